/*
 * Holds an item list id, an order id and an added-item name, each behind a plain unchecked
 * accessor.
 */
package com.android.okehomepartner.entity;

import java.io.Serializable;

/**
 * Shares itemListId and addItemName with BackFagBean but carries orderId where that class has day;
 * no conversion links the two types.
 */
public class FagBean implements Serializable {
    private int itemListId;//物料ID
    private int orderId;//工单ID
    private String addItemName;


    public int getItemListId() {
        return itemListId;
    }

    public void setItemListId(int itemListId) {
        this.itemListId = itemListId;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getAddItemName() {
        return addItemName;
    }

    public void setAddItemName(String addItemName) {
        this.addItemName = addItemName;
    }
}
