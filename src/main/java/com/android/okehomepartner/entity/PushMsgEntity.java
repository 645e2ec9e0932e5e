/*
 * Wraps one pushed message as plain fields whose upper-case names carry into the accessors, such
 * as getIS_READ. Nothing here parses EXTRAS or changes the read flag by itself.
 */
package com.android.okehomepartner.entity;

/**
 * One push message of the message centre. EXTRAS is a JSON text; IS_READ 0 is unread.
 */
public class PushMsgEntity {
    private int ID;
    private String TITLE;
    private String TEXT;
    /**
     * Kept as raw text; a caller must parse it, for example with org.json JSONObject, and handle a
     * parse failure on empty or malformed text.
     */
    private String EXTRAS;
    private String CREATE_TIME;
    private int IS_READ;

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

    public String getTEXT() {
        return TEXT;
    }

    public void setTEXT(String TEXT) {
        this.TEXT = TEXT;
    }

    public String getEXTRAS() {
        return EXTRAS;
    }

    public void setEXTRAS(String EXTRAS) {
        this.EXTRAS = EXTRAS;
    }

    public String getCREATE_TIME() {
        return CREATE_TIME;
    }

    public void setCREATE_TIME(String CREATE_TIME) {
        this.CREATE_TIME = CREATE_TIME;
    }

    public int getIS_READ() {
        return IS_READ;
    }

    public void setIS_READ(int IS_READ) {
        this.IS_READ = IS_READ;
    }
}
