/*
 * Serializable holder for one worker row: a work type, an int user id, the nested UserPartner
 * profile, and a selection flag that starts false. Serializing it also serializes the nested
 * UserPartner.
 */
package com.android.okehomepartner.entity;

import java.io.Serializable;

/**
 * 工人
 */
public class Workers implements Serializable {

    private boolean isSelect;
    private int workType;
    /**
     * This is an int, while UserPartner.userId is a long, and the two are set independently.
     */
    private int userId;
    private UserPartner user;

    @Override
    public String toString() {
        return "Workers{" +
                "workType=" + workType +
                ", userId=" + userId +
                ", user=" + user +
                ", isSelect=" + isSelect +
                '}';
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getWorkType() {
        return workType;
    }

    public void setWorkType(int workType) {
        this.workType = workType;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public UserPartner getUser() {
        return user;
    }

    public void setUser(UserPartner user) {
        this.user = user;
    }

}
