/*
 * Implements IEdouTaskBean with fourteen fields: long CREATE_TIME and UPDATE_TIME, int counters
 * and amounts, and strings for NAME, ICON_URL, OPERATION and INFO. Three fields, completedMoney,
 * totalMoney and completed, use lower camel case while the rest are upper case. Each accessor's
 * name follows its field's spelling exactly.
 */
package com.android.okehomepartner.entity;

import java.io.Serializable;

public class EdouTaskBean implements Serializable, IEdouTaskBean {

    /**
     * Times are longs here, unlike the String CREATE_TIME of EdouDetailBean, and this class fixes
     * no unit for them.
     */
    private long CREATE_TIME;
    private int DEL;
    private long UPDATE_TIME;
    private String NAME;
    private int USER_TYPE;
    private String ICON_URL;
    private int NUMBER;
    /**
     * completedMoney, totalMoney and completed are plain ints. This class never derives them from
     * each other or from MONEY and NUMBER, so whatever fills the bean must keep them consistent.
     */
    private int completedMoney;
    private int MONEY;
    private int ID;
    private String OPERATION;
    private String INFO;
    private int totalMoney;
    private int completed;

    /**
     * Leaves every number at 0 and every string null until the setters run.
     */
    public EdouTaskBean() {
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public long getCREATE_TIME() {
        return CREATE_TIME;
    }

    public void setCREATE_TIME(long CREATE_TIME) {
        this.CREATE_TIME = CREATE_TIME;
    }

    public int getDEL() {
        return DEL;
    }

    public void setDEL(int DEL) {
        this.DEL = DEL;
    }

    public long getUPDATE_TIME() {
        return UPDATE_TIME;
    }

    public void setUPDATE_TIME(long UPDATE_TIME) {
        this.UPDATE_TIME = UPDATE_TIME;
    }


    public int getUSER_TYPE() {
        return USER_TYPE;
    }

    public void setUSER_TYPE(int USER_TYPE) {
        this.USER_TYPE = USER_TYPE;
    }

    public String getICON_URL() {
        return ICON_URL;
    }

    public void setICON_URL(String ICON_URL) {
        this.ICON_URL = ICON_URL;
    }

    public int getNUMBER() {
        return NUMBER;
    }

    public void setNUMBER(int NUMBER) {
        this.NUMBER = NUMBER;
    }

    public int getCompletedMoney() {
        return completedMoney;
    }

    public void setCompletedMoney(int completedMoney) {
        this.completedMoney = completedMoney;
    }

    public int getMONEY() {
        return MONEY;
    }

    public void setMONEY(int MONEY) {
        this.MONEY = MONEY;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getOPERATION() {
        return OPERATION;
    }

    public void setOPERATION(String OPERATION) {
        this.OPERATION = OPERATION;
    }

    public String getINFO() {
        return INFO;
    }

    public void setINFO(String INFO) {
        this.INFO = INFO;
    }

    public int getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(int totalMoney) {
        this.totalMoney = totalMoney;
    }

    public int getCompleted() {
        return completed;
    }

    public void setCompleted(int completed) {
        this.completed = completed;
    }
}
