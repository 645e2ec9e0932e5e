/*
 * A static-only helper that reads the display metrics of the given context's resources.
 */
package com.android.okehomepartner.others;

import android.content.Context;

/**
 * Screen size in pixels.
 */
public class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
