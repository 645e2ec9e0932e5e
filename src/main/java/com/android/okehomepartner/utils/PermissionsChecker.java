/*
 * Reports whether any of a set of Android permissions is still denied to the app, checking each
 * one through ContextCompat.
 */
package com.android.okehomepartner.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionsChecker {
    private final Context mContext;

    public PermissionsChecker(Context context) {
        // The application context is stored instead of the given one, so the checker does not keep
        // an Activity alive.
        mContext = context.getApplicationContext();
    }

    // 判断权限集合
    public boolean lacksPermissions(String... permissions) {
        // Stops at the first denied permission and logs its name; an empty argument list returns
        // false.
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                LogUtils.e("PermissionsChecker=", permission);
                return true;
            }
        }
        return false;
    }

    // 判断是否缺少权限
    private boolean lacksPermission(String permission) {
        return ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_DENIED;
    }
}
