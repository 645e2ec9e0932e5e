/*
 * Reports whether a network connection is up, using the application context so callers need no
 * Context of their own.
 */
package com.android.okehomepartner.utils;

import com.android.okehomepartner.base.ElvdouParterApplication;

/**
 * Network check against the application context.
 */
public class NetWorkUtils {

    private NetWorkUtils() {
    }

    public static boolean isNetworkAvailable() {
        return Utils.isNetWorkConnected(ElvdouParterApplication.getContext());
    }
}
