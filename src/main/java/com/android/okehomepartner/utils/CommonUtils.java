package com.android.okehomepartner.utils;

import com.android.okehomepartner.base.ElvdouParterApplication;

/**
 * Resource text read through the application context.
 */
public class CommonUtils {

    private CommonUtils() {
    }

    public static String getString(int resId) {
        return ElvdouParterApplication.getContext().getResources().getString(resId);
    }

    public static String[] getStringArray(int resId) {
        return ElvdouParterApplication.getContext().getResources().getStringArray(resId);
    }
}
