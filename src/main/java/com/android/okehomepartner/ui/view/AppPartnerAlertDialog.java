/*
 * Builds an alert dialog entirely in code. builder() creates a rounded white panel: a content
 * column with title and message text views that stay hidden until set, a divider, and a row of two
 * equal-width hidden buttons. It wraps the panel in a title-less Dialog that is 85% of the screen
 * wide. The setters fill in and reveal those views and return this for chaining. builder() must
 * therefore run first, or the setters meet null fields.
 */
package com.android.okehomepartner.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示框: title, message and up to two buttons (negative left, positive right). Used as
 * new AppPartnerAlertDialog(ctx).builder().setTitle(..).setMsg(..).setPositiveButton(..).show().
 * A button click closes the dialog and then calls the listener given for it. With no button set,
 * show() adds a "确定" that only closes.
 */
public class AppPartnerAlertDialog {

    protected final Context context;
    protected Dialog dialog;
    /** Holds title, message and any rows a subclass adds above the buttons. */
    protected LinearLayout content;
    protected TextView txtTitle;
    protected TextView txtMsg;
    protected Button btnNeg;
    protected Button btnPos;
    protected float density;

    public AppPartnerAlertDialog(Context context) {
        this.context = context;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Rounds a dp value to the nearest pixel; at density 2.75, dp(10) = (int)(27.5 + 0.5) = 28.
     */
    protected int dp(float v) {
        return (int) (v * density + 0.5f);
    }

    /**
     * Appends a centred text view at the bottom of content and hides it, so the caller decides
     * when it shows; each new row sits below the earlier ones.
     */
    protected TextView addText(float sp, int color, boolean bold) {
        TextView tv = new TextView(context);
        tv.setTextSize(sp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, dp(6), 0, dp(6));
        if (bold) {
            tv.setTypeface(Typeface.DEFAULT_BOLD);
        }
        tv.setVisibility(View.GONE);
        content.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return tv;
    }

    /**
     * Each button has width 0 and weight 1, so one visible button fills the row and two split it
     * evenly; GONE buttons take no room.
     */
    private Button makeButton(LinearLayout row, int color) {
        Button b = new Button(context);
        b.setBackgroundColor(Color.TRANSPARENT);
        b.setTextColor(color);
        b.setTextSize(16);
        b.setVisibility(View.GONE);
        row.addView(b, new LinearLayout.LayoutParams(0, dp(48), 1f));
        return b;
    }

    public AppPartnerAlertDialog builder() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(10));
        root.setBackground(bg);

        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(dp(18), dp(14), dp(18), dp(12));
        root.addView(content);
        // Title and message are the first rows of content, so rows a subclass adds after
        // super.builder() appear beneath them.
        txtTitle = addText(18, Color.BLACK, true);
        txtMsg = addText(15, 0xFF333333, false);

        View line = new View(context);
        line.setBackgroundColor(0xFFDDDDDD);
        // The divider is 1 px high, not 1 dp.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(row);
        btnNeg = makeButton(row, 0xFF666666);
        btnPos = makeButton(row, 0xFF79AB1C);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        // The transparent background and the width are applied only when the dialog has a window;
        // the transparent background lets the rounded corners show.
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            // The width is 85% of the screen width in pixels; for example, 1080 px gives 918 px.
            lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
            window.setAttributes(lp);
        }
        return this;
    }

    public AppPartnerAlertDialog setTitle(String title) {
        // A null or empty title shows 提示 instead, while setMsg turns null into an empty string.
        txtTitle.setText(TextUtils.isEmpty(title) ? "提示" : title);
        txtTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public AppPartnerAlertDialog setMsg(String msg) {
        txtMsg.setText(msg == null ? "" : msg);
        txtMsg.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Empty text falls back to the default label. Each call replaces the button's earlier click
     * listener.
     */
    protected void bindButton(Button button, String text, String fallback, final View.OnClickListener listener) {
        button.setText(TextUtils.isEmpty(text) ? fallback : text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so anything the listener opens
                // or finishes happens after this dialog has closed.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    public AppPartnerAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        bindButton(btnPos, text, "确定", listener);
        return this;
    }

    public AppPartnerAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        bindButton(btnNeg, text, "取消", listener);
        return this;
    }

    /**
     * dialog is null until builder() runs.
     */
    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void show() {
        // Button visibility is the only record of whether a button setter was called.
        if (btnPos.getVisibility() != View.VISIBLE && btnNeg.getVisibility() != View.VISIBLE) {
            bindButton(btnPos, null, "确定", null);
        }
        // Over an Activity that is finishing, the call does nothing, and the default button bound
        // above is never seen.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog.show();
    }
}
