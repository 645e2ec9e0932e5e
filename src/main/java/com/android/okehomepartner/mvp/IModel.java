package com.android.okehomepartner.mvp;

/**
 * A model owns requests; cancel stops those still running so their callbacks never arrive.
 */
public interface IModel {
    void cancel();
}
