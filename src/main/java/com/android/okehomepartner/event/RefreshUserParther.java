/*
 * Carries no data, so only its type distinguishes it.
 */
package com.android.okehomepartner.event;

public class RefreshUserParther {
    /**
     * 更新企业
     */
}
