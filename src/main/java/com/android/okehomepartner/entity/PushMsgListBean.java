/*
 * Holds one push message as an id, a title, a creation time kept as text and an extras string. The
 * four-argument constructor fills all of them, and plain getters and setters read or replace them
 * afterwards.
 */
package com.android.okehomepartner.entity;

public class PushMsgListBean {

    /**
     * Each argument is assigned straight to its field with no checks, so a null title, time or
     * extras string is stored as given.
     */
    public PushMsgListBean(int id, String title, String createTime, String extras) {
        this.ID = id;
        this.TITLE = title;
        this.CREATE_TIME = createTime;
        this.EXTRAS = extras;
    }

    private int ID;
    private String TITLE;
    private String CREATE_TIME;
    private String EXTRAS;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getTITLE() {
        return TITLE;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    public String getCREATE_TIME() {
        return CREATE_TIME;
    }

    public void setCREATE_TIME(String CREATE_TIME) {
        this.CREATE_TIME = CREATE_TIME;
    }

    public String getEXTRAS() {
        return EXTRAS;
    }

    public void setEXTRAS(String EXTRAS) {
        this.EXTRAS = EXTRAS;
    }
}
