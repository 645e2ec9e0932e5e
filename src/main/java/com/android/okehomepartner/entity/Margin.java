/*
 * Carries a margin account as five plain fields with paired getters and setters. The amounts are
 * kept as text, so any sum or difference over them needs the text parsed first.
 */
package com.android.okehomepartner.entity;

import java.io.Serializable;

/**
 * Margin account ("bailFunds"): the due margin, the amount paid so far and what is left to pay, as
 * decimal text.
 */
public class Margin implements Serializable {
    private int partnerType;
    /**
     * Stored as given; the getter returns the same text with no formatting or rounding, so a
     * caller must parse it before comparing it with the other amounts.
     */
    private String amount;
    private String guaranteeMargin;
    private String selfAmount;
    private String leftAmount;

    public int getPartnerType() {
        return partnerType;
    }

    public void setPartnerType(int partnerType) {
        this.partnerType = partnerType;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getGuaranteeMargin() {
        return guaranteeMargin;
    }

    public void setGuaranteeMargin(String guaranteeMargin) {
        this.guaranteeMargin = guaranteeMargin;
    }

    public String getSelfAmount() {
        return selfAmount;
    }

    public void setSelfAmount(String selfAmount) {
        this.selfAmount = selfAmount;
    }

    public String getLeftAmount() {
        return leftAmount;
    }

    public void setLeftAmount(String leftAmount) {
        this.leftAmount = leftAmount;
    }
}
