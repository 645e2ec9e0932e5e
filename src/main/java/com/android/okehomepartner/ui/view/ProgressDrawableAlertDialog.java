/*
 * Keeps one lazily built Dialog and sends show and dismiss through onMain, so the Dialog is
 * touched on the main thread whichever thread calls. getDialog builds the view on first use and
 * reuses it on later shows. isShowing reads the dialog directly without switching threads.
 */
package com.android.okehomepartner.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 网络请求时的加载框: a spinning progress drawable with "加载中..." in a small rounded box. The
 * dialog is made on first show; show/dismiss/hide may be called from any thread.
 */
public class ProgressDrawableAlertDialog {

    private final Context mContext;
    /**
     * Bound to the main looper whatever thread constructs this object, so runnables posted from
     * worker threads run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Dialog mDialog;

    public ProgressDrawableAlertDialog(Context context) {
        mContext = context;
    }

    private Dialog getDialog() {
        if (mDialog == null) {
            // Sizes are dp times density; at density 3 the padding is 60 px, the corner radius 24
            // px and the text gap 30 px.
            float d = mContext.getResources().getDisplayMetrics().density;
            LinearLayout box = new LinearLayout(mContext);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            int p = (int) (20 * d);
            box.setPadding(p, p, p, p);
            GradientDrawable bg = new GradientDrawable();
            // Alpha 0xCC is about 80% opaque black.
            bg.setColor(0xCC000000);
            bg.setCornerRadius(8 * d);
            box.setBackground(bg);
            box.addView(new ProgressBar(mContext));
            TextView text = new TextView(mContext);
            text.setText("加载中...");
            text.setTextColor(Color.WHITE);
            text.setPadding(0, (int) (10 * d), 0, 0);
            box.addView(text);
            mDialog = new Dialog(mContext);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(box);
            // Touches outside do not close it; the back key still can, because cancelable is left
            // at its default.
            mDialog.setCanceledOnTouchOutside(false);
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // The window background is transparent and the dim is zero, so only the rounded
                // box shows and the screen behind is not darkened.
                window.setDimAmount(0f);
            }
        }
        return mDialog;
    }

    private void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // On the main thread every pending posted runnable is dropped before r runs, so a show
            // queued earlier from a worker cannot reopen the dialog after a direct dismiss. Off
            // the main thread, r is queued behind the earlier posts.
            mHandler.removeCallbacksAndMessages(null);
            r.run();
        } else {
            mHandler.post(r);
        }
    }

    public void show() {
        onMain(new Runnable() {
            @Override
            public void run() {
                // When the context is an activity that is finishing, nothing is shown and no
                // dialog is built.
                if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
                    return;
                }
                Dialog dialog = getDialog();
                // Repeated show calls leave a single dialog up.
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        });
    }

    public void dismiss() {
        onMain(new Runnable() {
            @Override
            public void run() {
                if (mDialog != null && mDialog.isShowing()) {
                    try {
                        mDialog.dismiss();
                    } catch (IllegalArgumentException e) {
                        // the window was already removed together with its activity
                    }
                }
            }
        });
    }

    public void hide() {
        // This is an alias for dismiss and does not call Dialog.hide.
        dismiss();
    }

    public boolean isShowing() {
        // This is false before the first show. Called off the main thread right after show, it can
        // still be false until the posted runnable runs.
        return mDialog != null && mDialog.isShowing();
    }
}
