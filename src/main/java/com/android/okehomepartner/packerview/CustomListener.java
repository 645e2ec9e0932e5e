/*
 * Callback that receives a custom layout's view for the caller to set up.
 */
package com.android.okehomepartner.packerview;

import android.view.View;

/**
 * 自定义布局，这里给出回调
 */
public interface CustomListener {
    void customLayout(View v);
}
