/*
 * Carries no data, so only its type distinguishes it.
 */
package com.android.okehomepartner.event;

public class MarginFresh {
    /**
     * 保证金刷新
     */
}
