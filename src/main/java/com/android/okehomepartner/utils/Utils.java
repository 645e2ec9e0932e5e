package com.android.okehomepartner.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

/**
 * Network state and click throttling.
 */
public class Utils {
    /** Clicks closer together than this count as one. */
    private static final long DOUBLE_CLICK_MS = 500;
    private static long sLastClickTime = -1;

    private Utils() {
    }

    public static boolean isNetWorkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * True when called again within 500 ms (uptime clock) of the last accepted click; the caller
     * then ignores the click.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.uptimeMillis();
        if (sLastClickTime >= 0 && now - sLastClickTime < DOUBLE_CLICK_MS) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }
}
