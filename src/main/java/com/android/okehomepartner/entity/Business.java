/*
 * Holds one business row as nine string fields with plain getters and setters; a list screen only
 * reads them, and none of them is parsed or checked here.
 */
package com.android.okehomepartner.entity;

import java.io.Serializable;

/**
 * One row of "my business": every value is shown as text, the state too.
 */
public class Business implements Serializable {
    /**
     * num is text, so sorting rows by it orders "10" before "9".
     */
    private String num;
    /**
     * The state is text, so it is compared with equals and never as a number; a missing state
     * stays null.
     */
    private String state;
    private String mobile;
    private String createTime;
    /**
     * The name houseTyoe is used as it stands by its getter and setter.
     */
    private String houseTyoe;
    private String area;
    private String styleName;
    private String zxCategory;
    private String village;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getHouseTyoe() {
        return houseTyoe;
    }

    public void setHouseTyoe(String houseTyoe) {
        this.houseTyoe = houseTyoe;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getStyleName() {
        return styleName;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public String getZxCategory() {
        return zxCategory;
    }

    public void setZxCategory(String zxCategory) {
        this.zxCategory = zxCategory;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }
}
