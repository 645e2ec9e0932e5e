/*
 * Holds one margin withdrawal as plain private fields, each with its own getter and setter;
 * nothing is computed here, so a screen reads state to pick the step and the date strings to fill
 * it in.
 */
package com.android.okehomepartner.entity;

import java.io.Serializable;

/**
 * Margin withdrawal record ("bailFundsDraw" of the margin detail). State 0 to 2 is in progress and
 * 3 is paid out; the dates are "yyyy-MM-dd HH:mm:ss" strings.
 */
public class BailFundsDraw implements Serializable {
    /**
     * An int defaults to 0, so a record whose state was never set reads as in progress, not as
     * paid out.
     */
    private int state;
    /**
     * The amount is kept as text, so any sum or comparison needs parsing first.
     */
    private String money;
    private String oldPayBill;
    /**
     * The dates are fixed width and zero-padded, so String.compareTo orders them as time.
     */
    private String applyDate;
    private String checkDate;
    private String approvDate;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getOldPayBill() {
        return oldPayBill;
    }

    public void setOldPayBill(String oldPayBill) {
        this.oldPayBill = oldPayBill;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public String getCheckDate() {
        return checkDate;
    }

    public void setCheckDate(String checkDate) {
        this.checkDate = checkDate;
    }

    public String getApprovDate() {
        return approvDate;
    }

    public void setApprovDate(String approvDate) {
        this.approvDate = approvDate;
    }
}
