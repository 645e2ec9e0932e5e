/*
 * Records one refund as plain fields with getters and setters. Its type and state codes are only
 * stored; nothing here maps them to text or enforces their ranges.
 */
package com.android.okehomepartner.entity;

import java.io.Serializable;

/**
 * One points refund record: type 1 is the final payment, state 1 refunding, 2 done, 3 failed.
 */
public class OrderRefundBean implements Serializable {
    private String orderNum;
    private int type;
    private String createTime;
    /**
     * The amount is text; parse it before summing or comparing.
     */
    private String amount;
    /**
     * An int, so an unset state reads 0, which is outside the listed 1 to 3.
     */
    private int state;

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
