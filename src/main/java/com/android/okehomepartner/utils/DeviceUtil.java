package com.android.okehomepartner.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

/**
 * Facts about the device and the installed app.
 */
public class DeviceUtil {

    private DeviceUtil() {
    }

    /**
     * The app's versionName from the manifest, "" when it has none.
     */
    public static String getVersionName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isNetWorkConnected(Context context) {
        return Utils.isNetWorkConnected(context);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
