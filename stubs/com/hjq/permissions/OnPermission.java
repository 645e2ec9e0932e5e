// Stand-in for XXPermissions: the callback of a runtime-permission request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {
    /** Granted permissions; isAll is true when every requested one was granted. */
    void hasPermission(List<String> granted, boolean isAll);

    /** Denied permissions; quick is true when one was denied for good ("don't ask again"). */
    void noPermission(List<String> denied, boolean quick);
}
