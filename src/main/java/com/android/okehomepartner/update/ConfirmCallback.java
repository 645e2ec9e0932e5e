package com.android.okehomepartner.update;

/**
 * Called by ConfirmDialog when the user accepts the update.
 */
public interface ConfirmCallback {
    void callback();
}
