/*
 * Implements IEdouDetailBean over eleven fields named in upper case, and the getters keep that
 * spelling, as in getCURRENT_MONEY. Every field except CREATE_TIME and INFO is an int, and each
 * accessor passes its value through unchanged.
 */
package com.android.okehomepartner.entity;

import java.io.Serializable;

public class EdouDetailBean implements IEdouDetailBean, Serializable {

    private int DEL;
    private int ID;
    private int USER_ID;
    private int BUSINESS_TYPE;
    /**
     * CREATE_TIME is a String here but a long in EdouTaskBean, so times from the two beans can't
     * be compared without converting one side.
     */
    private String CREATE_TIME;
    private int USER_TYPE;
    private int E_WALLET_ID;
    private String INFO;
    /**
     * MONEY and CURRENT_MONEY are ints, so they hold no fraction and read 0 when never set.
     */
    private int MONEY;
    private int TYPE;
    private int CURRENT_MONEY;

    /**
     * Leaves every int at 0 and both strings null.
     */
    public EdouDetailBean() {
    }

    public int getMONEY() {
        return MONEY;
    }

    public void setMONEY(int MONEY) {
        this.MONEY = MONEY;
    }

    public int getUSER_TYPE() {
        return USER_TYPE;
    }

    public void setUSER_TYPE(int USER_TYPE) {
        this.USER_TYPE = USER_TYPE;
    }


    public int getE_WALLET_ID() {
        return E_WALLET_ID;
    }

    public void setE_WALLET_ID(int WALLET_ID) {
        this.E_WALLET_ID = WALLET_ID;
    }


    public int getBUSINESS_TYPE() {
        return BUSINESS_TYPE;
    }

    public void setBUSINESS_TYPE(int BUSINESS_TYPE) {
        this.BUSINESS_TYPE = BUSINESS_TYPE;
    }

    public int getUSER_ID() {
        return USER_ID;
    }

    public void setUSER_ID(int USER_ID) {
        this.USER_ID = USER_ID;
    }


    public int getDEL() {
        return DEL;
    }

    public void setDEL(int DEL) {
        this.DEL = DEL;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }


    public String getCREATE_TIME() {
        return CREATE_TIME;
    }

    public void setCREATE_TIME(String CREATE_TIME) {
        this.CREATE_TIME = CREATE_TIME;
    }


    public String getINFO() {
        return INFO;
    }

    public void setINFO(String INFO) {
        this.INFO = INFO;
    }


    public int getTYPE() {
        return TYPE;
    }

    public void setTYPE(int TYPE) {
        this.TYPE = TYPE;
    }


    public int getCURRENT_MONEY() {
        return CURRENT_MONEY;
    }

    public void setCURRENT_MONEY(int CURRENT_MONEY) {
        this.CURRENT_MONEY = CURRENT_MONEY;
    }
}
