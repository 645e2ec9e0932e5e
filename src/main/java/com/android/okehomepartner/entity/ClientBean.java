/*
 * Holds one client lead with its ids, contacts, progress state and type, each a private field with
 * a plain getter and setter.
 */
package com.android.okehomepartner.entity;

import java.io.Serializable;

/**
 * A client lead followed by the response centre: state 0 to 7 is its progress, type 0 valid and 1
 * invited.
 */
public class ClientBean implements Serializable {
    /**
     * apiId and weUserId are separate ids; neither is derived from the other here.
     */
    private int apiId;
    private int weUserId;
    private String name;
    private String mobile;
    private String tmobile;
    /**
     * Both state and type are ints that default to 0, so a lead with neither of them set reads as
     * state 0 and as type valid.
     */
    private int state;
    private int type;

    public int getApiId() {
        return apiId;
    }

    public void setApiId(int apiId) {
        this.apiId = apiId;
    }

    public int getWeUserId() {
        return weUserId;
    }

    public void setWeUserId(int weUserId) {
        this.weUserId = weUserId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTmobile() {
        return tmobile;
    }

    public void setTmobile(String tmobile) {
        this.tmobile = tmobile;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
