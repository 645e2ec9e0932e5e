/*
 * Builds its whole layout in code in onCreate from the message, single flag and listener set by
 * the chained setters, so these must be set before the dialog is first shown. The share buttons
 * only report to the listener and never close the dialog. Closing is left to the listener, except
 * in single mode without one, where 知道了 dismisses.
 */
package com.android.okehomepartner.others;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 奖励分享框: a reward message with two share buttons (微信好友, 朋友圈). With setSingle(true)
 * a "知道了" button closes it through onNegtiveClick; otherwise it has no close button and
 * back / a touch outside reports onNegtiveClick.
 */
public class CommonDialog extends Dialog {

    public interface OnClickBottomListener {
        void onNegtiveClick();

        void onweixinClick();

        void onpengyouquanClick();
    }

    /**
     * Read only in onCreate; changes made after that are not shown.
     */
    private String message;
    private boolean single;
    private OnClickBottomListener listener;

    public CommonDialog(Context context) {
        super(context);
    }

    public CommonDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public CommonDialog setSingle(boolean single) {
        this.single = single;
        return this;
    }

    public CommonDialog setOnClickBottomListener(OnClickBottomListener listener) {
        this.listener = listener;
        return this;
    }

    private Button button(LinearLayout row, String text) {
        Button b = new Button(getContext());
        b.setText(text);
        // Zero width with weight 1 splits a row evenly: the two share buttons get half each, and
        // 知道了 fills its whole row.
        row.addView(b, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return b;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context c = getContext();
        // Converts dp to pixels; at density 3, 16 dp is 48 px.
        float d = c.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding((int) (16 * d), (int) (16 * d), (int) (16 * d), (int) (10 * d));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(10 * d);
        root.setBackground(bg);
        TextView msg = new TextView(c);
        msg.setText(message);
        // The size is in sp, the default unit of setTextSize(float).
        msg.setTextSize(22);
        msg.setTypeface(Typeface.DEFAULT_BOLD);
        // Opaque orange in ARGB.
        msg.setTextColor(0xFFFF7700);
        msg.setGravity(Gravity.CENTER);
        root.addView(msg);
        TextView hint = new TextView(c);
        hint.setText("分享给好友");
        hint.setGravity(Gravity.CENTER);
        hint.setPadding(0, (int) (10 * d), 0, (int) (6 * d));
        root.addView(hint);
        LinearLayout share = new LinearLayout(c);
        share.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(share);
        button(share, "微信好友").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the click does nothing and the dialog stays open.
                if (listener != null) {
                    listener.onweixinClick();
                }
            }
        });
        button(share, "朋友圈").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onpengyouquanClick();
                }
            }
        });
        if (single) {
            LinearLayout bottom = new LinearLayout(c);
            root.addView(bottom);
            button(bottom, "知道了").setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onNegtiveClick();
                    } else {
                        // With no listener, this click, back or an outside touch are the only ways
                        // the single-mode dialog closes.
                        dismiss();
                    }
                }
            });
        } else {
            // Fires on back or an outside touch but not on dismiss(), so a listener that dismisses
            // in onNegtiveClick is not called a second time.
            setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (listener != null) {
                        listener.onNegtiveClick();
                    }
                }
            });
        }
        // Must come before setContentView, or the window throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            // A transparent window lets the rounded white background show its corners instead of
            // the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
