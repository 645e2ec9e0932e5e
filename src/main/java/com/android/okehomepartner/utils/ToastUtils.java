/*
 * Shows a short toast centred on the screen instead of at its default bottom position.
 */
package com.android.okehomepartner.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toasts shown in the middle of the screen.
 */
public class ToastUtils {

    private ToastUtils() {
    }

    /**
     * Must be called on a thread that has a Looper, normally the main thread.
     */
    public static void showCenterShort(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
