/*
 * Holds an item list id, a day count and an added-item name, each behind a plain accessor with no
 * checks.
 */
package com.android.okehomepartner.entity;

import java.io.Serializable;

public class BackFagBean implements Serializable {
    /**
     * Both ints read 0 until their setters run.
     */
    private int  itemListId;//物料ID
    private int day;//周期
    private String  addItemName;

    public int getItemListId() {
        return itemListId;
    }

    public void setItemListId(int itemListId) {
        this.itemListId = itemListId;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getAddItemName() {
        return addItemName;
    }

    public void setAddItemName(String addItemName) {
        this.addItemName = addItemName;
    }
}
