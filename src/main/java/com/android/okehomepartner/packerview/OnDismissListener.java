/*
 * Callback invoked on dismissal, passing one object to the listener.
 */
package com.android.okehomepartner.packerview;

/**
 * 消失时回调方法
 */
public interface OnDismissListener {
    void onDismiss(Object o);
}
