package com.android.okehomepartner.utils;

import android.util.Log;

import com.android.okehomepartner.constants.Constants;

/**
 * Log output that is switched by Constants.IS_SHOW_LOG_CONSTANTS (a compile-time constant, so
 * reading it never loads Constants).
 */
public class LogUtils {

    private LogUtils() {
    }

    public static void e(String tag, Object msg) {
        if (Constants.IS_SHOW_LOG_CONSTANTS) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, Object msg) {
        if (Constants.IS_SHOW_LOG_CONSTANTS) {
            Log.i(tag, String.valueOf(msg));
        }
    }
}
