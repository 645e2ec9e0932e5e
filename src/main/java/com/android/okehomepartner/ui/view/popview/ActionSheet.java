/*
 * Builder gathers titles, the outside-touch flag and the listener into a private ActionSheet, and
 * Builder.show builds a fresh view tree and Dialog and shows it. Options go in one rounded card
 * and the cancel button in another below it; the window sits at the bottom at full width. The
 * mCancel field links the click handlers to the dismiss listener: an option click clears it before
 * closing, so onDismiss reports isCancel false only in that case. Every other way of closing
 * leaves it true.
 */
package com.android.okehomepartner.ui.view.popview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部操作菜单 (iOS style): a column of option buttons over a separate cancel button at the
 * bottom of the screen. An option click closes the sheet and reports the option's index
 * (from 0) with the tag given to createBuilder; every close reports onDismiss, with isCancel
 * false only when an option was chosen.
 */
public class ActionSheet {

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index, int tag);
    }

    private final Context mContext;
    private final int mTag;
    /**
     * Used unless setCancelButtonTitle replaces it; a null title shows empty text.
     */
    private String mCancelTitle = "取消";
    /**
     * An empty array means no option card is built, only the cancel card.
     */
    private String[] mOtherTitles = new String[0];
    /**
     * Defaults to false, so a tap outside does not close the sheet unless the builder enables it.
     */
    private boolean mCancelableOnTouchOutside;
    private ActionSheetListener mListener;
    private Dialog mDialog;
    /**
     * Starts true; only an option click sets it false, and nothing resets it.
     */
    private boolean mCancel = true;

    private ActionSheet(Context context, int tag) {
        mContext = context;
        mTag = tag;
    }

    /** fragmentManager is the caller's; the sheet itself is a dialog and needs none. */
    public static Builder createBuilder(Context context, FragmentManager fragmentManager, int tag) {
        // Each call makes a new sheet. The tag is stored and passed back in onOtherButtonClick, so
        // one listener can tell several sheets apart.
        return new Builder(new ActionSheet(context, tag));
    }

    public static class Builder {
        private final ActionSheet sheet;

        Builder(ActionSheet sheet) {
            this.sheet = sheet;
        }

        public Builder setCancelButtonTitle(String title) {
            sheet.mCancelTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            // A null array becomes empty, and calling this with no arguments also gives an empty
            // array, so show builds no option card either way.
            sheet.mOtherTitles = titles == null ? new String[0] : titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            sheet.mCancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            sheet.mListener = listener;
            return this;
        }

        /**
         * The sheet is built and shown here, and the same sheet is returned so the caller can
         * dismiss it later.
         */
        public ActionSheet show() {
            sheet.show();
            return sheet;
        }
    }

    /**
     * When topLine is set, a divider goes above the button. Each button is 50 dp tall, for example
     * 100 px at density 2.
     */
    private TextView button(LinearLayout block, String text, int color, boolean topLine) {
        float d = mContext.getResources().getDisplayMetrics().density;
        if (topLine) {
            View line = new View(mContext);
            line.setBackgroundColor(0xFFDDDDDD);
            // The divider is one raw pixel high at any density.
            block.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        TextView tv = new TextView(mContext);
        tv.setText(text);
        tv.setTextSize(17);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        block.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * d)));
        return tv;
    }

    /**
     * Each block is a white card with a 10 dp corner radius and 10 dp margins on the left, right
     * and bottom. The bottom margin makes the gap between the two cards and below the last one.
     */
    private LinearLayout block(LinearLayout root) {
        float d = mContext.getResources().getDisplayMetrics().density;
        LinearLayout block = new LinearLayout(mContext);
        block.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(10 * d);
        block.setBackground(bg);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins((int) (10 * d), 0, (int) (10 * d), (int) (10 * d));
        root.addView(block, lp);
        return block;
    }

    private void show() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        if (mOtherTitles.length > 0) {
            LinearLayout others = block(root);
            for (int i = 0; i < mOtherTitles.length; i++) {
                // Each listener needs its own final copy of the loop index, so every option
                // reports its own position.
                final int index = i;
                // Dividers go only between options (i > 0), never above the first one.
                button(others, mOtherTitles[i], 0xFF007AFF, i > 0).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This is set before dismiss so that onDismiss sees a chosen option.
                        // onOtherButtonClick then gets the index, for example 2 for the third
                        // title.
                        mCancel = false;
                        dismiss();
                        if (mListener != null) {
                            mListener.onOtherButtonClick(ActionSheet.this, index, mTag);
                        }
                    }
                });
            }
        }
        // The cancel card has a single button and no divider. Its click leaves mCancel true, so
        // onDismiss reports a cancel.
        button(block(root), mCancelTitle, 0xFFFF3B30, false).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        // The back key also closes the sheet, and so does a tap outside when it is enabled. Both
        // reach onDismiss with isCancel true.
        mDialog.setCanceledOnTouchOutside(mCancelableOnTouchOutside);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mListener != null) {
                    mListener.onDismiss(ActionSheet.this, mCancel);
                }
            }
        });
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The window is anchored to the bottom, and its width is set to fill the screen below.
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        mDialog.show();
    }

    /**
     * This does nothing before show or once the dialog is closed.
     */
    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
