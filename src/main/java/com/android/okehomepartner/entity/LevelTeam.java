/*
 * Holds one team member's names, role text, phone and invitation time as five strings with plain
 * getters and setters; being Serializable, a row can be written whole.
 */
package com.android.okehomepartner.entity;

import java.io.Serializable;

/**
 * A person in my team: name (ruserName first), role text, phone and when the invitation was made.
 */
public class LevelTeam implements Serializable {
    private String userName;
    /**
     * userName and ruserName are set separately, so either can be null on its own.
     */
    private String ruserName;
    private String partnershipStr;
    private String phone;
    /**
     * createTime is text and is not parsed here.
     */
    private String createTime;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRuserName() {
        return ruserName;
    }

    public void setRuserName(String ruserName) {
        this.ruserName = ruserName;
    }

    public String getPartnershipStr() {
        return partnershipStr;
    }

    public void setPartnershipStr(String partnershipStr) {
        this.partnershipStr = partnershipStr;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
