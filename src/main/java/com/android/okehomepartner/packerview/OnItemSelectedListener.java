/*
 * Callback receiving the index of the newly selected wheel item.
 */
package com.android.okehomepartner.packerview;

/**
 * 选中时回调方法
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
