/*
 * Holds one penalty item; the list screen flips isSelect and isShow through the setters and reads
 * the other fields as they are.
 */
package com.android.okehomepartner.entity;

import java.io.Serializable;

/**
 * One penalty item. isSelect and isShow are "1" or "0" and are switched by the list screen.
 */
public class KoufaList implements Serializable {
    private int id;
    private String title;
    private String civilizedConstructionCodeTypeName;
    /**
     * A double, so summing the chosen amounts can carry binary rounding: 0.1 + 0.2 gives
     * 0.30000000000000004, and totals shown as money need rounding.
     */
    private double punishAmount;
    /**
     * These are strings, so checks have to use "1".equals(isSelect), which is also false while the
     * value is still null.
     */
    private String isSelect;
    private String isShow;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCivilizedConstructionCodeTypeName() {
        return civilizedConstructionCodeTypeName;
    }

    public void setCivilizedConstructionCodeTypeName(String civilizedConstructionCodeTypeName) {
        this.civilizedConstructionCodeTypeName = civilizedConstructionCodeTypeName;
    }

    public double getPunishAmount() {
        return punishAmount;
    }

    public void setPunishAmount(double punishAmount) {
        this.punishAmount = punishAmount;
    }

    public String getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }
}
