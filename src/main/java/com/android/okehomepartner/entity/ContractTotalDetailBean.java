package com.android.okehomepartner.entity;

import java.io.Serializable;

/**
 * One line of the contract total: item name and its price text.
 */
public class ContractTotalDetailBean implements Serializable {
    private String name;
    private String price;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
