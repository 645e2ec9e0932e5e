package com.android.okehomepartner.ui.view.wheel;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部滚轮选择框: a bottom sheet with a "取消" / "确定" bar over the wheels a subclass builds in
 * makeCenterView. "确定" runs onSubmit (subclasses report the choice there after calling super,
 * which closes the sheet); "取消" only closes it.
 */
public abstract class WheelPicker {

    protected final Activity activity;
    protected final int screenWidthPixels;
    protected int textSize = 16;
    protected int textColorNormal = 0xFF999999;
    protected boolean lineVisible = true;
    protected int offset = 2;

    private int cancelTextColor = 0xFF666666;
    private int submitTextColor = 0xFF79AB1C;
    private boolean halfScreen;
    private int animationStyle;
    private Dialog dialog;

    public WheelPicker(Activity activity) {
        this.activity = activity;
        this.screenWidthPixels = activity.getResources().getDisplayMetrics().widthPixels;
    }

    @NonNull
    protected abstract View makeCenterView();

    protected void onSubmit() {
        dismiss();
    }

    /** The sheet takes half the screen's height instead of just what its wheels need. */
    public void setHalfScreen(boolean halfScreen) {
        this.halfScreen = halfScreen;
    }

    /** Takes a colour resource id (R.color.x) or a colour value. */
    public void setCancelTextColor(int color) {
        cancelTextColor = resolveColor(color);
    }

    /** Takes a colour resource id (R.color.x) or a colour value. */
    public void setSubmitTextColor(int color) {
        submitTextColor = resolveColor(color);
    }

    public void setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
    }

    private int resolveColor(int color) {
        // app resource ids all start with 0x7f; a colour value that happens to as well would be
        // a half-transparent one, which these bars never use
        if ((color >>> 24) == 0x7f) {
            return ContextCompat.getColor(activity, color);
        }
        return color;
    }

    private TextView barButton(String text, int color) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setTextSize(16);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        int p = (int) (14 * activity.getResources().getDisplayMetrics().density);
        tv.setPadding(p, p / 2, p, p / 2);
        return tv;
    }

    public void show() {
        if (activity.isFinishing()) {
            return;
        }
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(activity);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(0xFFF5F5F5);
        TextView cancel = barButton("取消", cancelTextColor);
        TextView submit = barButton("确定", submitTextColor);
        bar.addView(cancel);
        bar.addView(new View(activity), new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(submit);
        root.addView(bar);
        LinearLayout.LayoutParams centerLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                halfScreen ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT, halfScreen ? 1f : 0f);
        centerLp.gravity = Gravity.CENTER;
        root.addView(makeCenterView(), centerLp);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit();
            }
        });

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
            if (animationStyle != 0) {
                window.setWindowAnimations(animationStyle);
            }
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = halfScreen ? activity.getResources().getDisplayMetrics().heightPixels / 2
                    : WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
