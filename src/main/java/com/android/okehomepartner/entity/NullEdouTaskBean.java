/*
 * Implements IEdouTaskBean with fixed defaults: every String getter returns null, every int and
 * long getter returns 0, and every setter discards its argument, so written values never come
 * back. Callers can pass it wherever an IEdouTaskBean is expected instead of a null reference, but
 * they must still null-check the string fields before using them.
 */
package com.android.okehomepartner.entity;

public class NullEdouTaskBean implements IEdouTaskBean {

    @Override
    public int getCompletedMoney() {
        return 0;
    }

    @Override
    public String getINFO() {
        return null;
    }

    @Override
    public int getDEL() {
        return 0;
    }

    /**
     * Both time getters return 0L, so date formatting code should treat zero as no time before
     * displaying it.
     */
    @Override
    public long getCREATE_TIME() {
        return 0;
    }

    @Override
    public String getOPERATION() {
        return null;
    }

    @Override
    public int getCompleted() {
        return 0;
    }

    @Override
    public int getMONEY() {
        return 0;
    }

    @Override
    public long getUPDATE_TIME() {
        return 0;
    }

    @Override
    public String getNAME() {
        return null;
    }

    @Override
    public String getICON_URL() {
        return null;
    }

    @Override
    public int getUSER_TYPE() {
        return 0;
    }

    /**
     * Every amount and count is 0, so any integer division by one of these values, such as
     * completed over NUMBER, throws ArithmeticException.
     */
    @Override
    public int getTotalMoney() {
        return 0;
    }

    @Override
    public int getID() {
        return 0;
    }

    @Override
    public void setCREATE_TIME(long CREATE_TIME) {

    }

    @Override
    public void setTotalMoney(int totalMoney) {

    }

    @Override
    public void setID(int ID) {

    }

    @Override
    public void setINFO(String INFO) {

    }

    @Override
    public void setNUMBER(int NUMBER) {

    }

    @Override
    public int getNUMBER() {
        return 0;
    }

    @Override
    public void setCompleted(int completed) {

    }

    @Override
    public void setOPERATION(String OPERATION) {

    }

    @Override
    public void setDEL(int DEL) {

    }

    @Override
    public void setUSER_TYPE(int USER_TYPE) {

    }

    @Override
    public void setCompletedMoney(int completedMoney) {

    }

    @Override
    public void setICON_URL(String ICON_URL) {

    }

    @Override
    public void setMONEY(int MONEY) {

    }

    @Override
    public void setNAME(String NAME) {

    }

    @Override
    public void setUPDATE_TIME(long UPDATE_TIME) {

    }
}
