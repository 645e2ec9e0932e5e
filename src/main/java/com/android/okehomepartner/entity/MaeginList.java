/*
 * Keeps one margin transaction record as plain fields with a getter and setter each; nothing is
 * computed or checked, so every value, including the codes, is stored exactly as set.
 */
package com.android.okehomepartner.entity;

import java.io.Serializable;

/**
 * One margin transaction. payDeduction 0 is money paid in, else paid out; description 0 online, 1
 * offline, 2 after-sales repair, 3 withdrawal; updateTime in milliseconds.
 */
public class MaeginList implements Serializable {
    /**
     * An int, so a record whose value was never set reads 0 and counts as money paid in.
     */
    private int payDeduction;
    private String moneyOrder;
    private String oldPaybill;
    private int description;
    /**
     * A long so millisecond counts fit: an int stops at 2147483647 ms, which is under 25 days.
     */
    private long updateTime;

    public int getPayDeduction() {
        return payDeduction;
    }

    public void setPayDeduction(int payDeduction) {
        this.payDeduction = payDeduction;
    }

    public String getMoneyOrder() {
        return moneyOrder;
    }

    public void setMoneyOrder(String moneyOrder) {
        this.moneyOrder = moneyOrder;
    }

    public String getOldPaybill() {
        return oldPaybill;
    }

    public void setOldPaybill(String oldPaybill) {
        this.oldPaybill = oldPaybill;
    }

    public int getDescription() {
        return description;
    }

    public void setDescription(int description) {
        this.description = description;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
