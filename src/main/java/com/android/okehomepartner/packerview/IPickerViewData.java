/*
 * Items shown in a wheel picker supply their display text here.
 */
package com.android.okehomepartner.packerview;

/**
 * 滚轮选择的类继承这个接口，重写getPickerViewText方法，作为滚轮显示的文字
 */
public interface IPickerViewData {
    String getPickerViewText();
}
