/*
 * Adapter giving a wheel its item count, items by index and positions.
 */
package com.android.okehomepartner.packerview;

/**
 * 接口适配器。
 */
public interface WheelAdapter<T> {

	int getItemsCount();
	T getItem(int index);
	int indexOf(T o);
}
