/*
 * Declares the fourteen get and set pairs that EdouTaskBean implements. Upper-case and camel-case
 * names are mixed, and implementors must match each spelling exactly.
 */
package com.android.okehomepartner.entity;

public interface IEdouTaskBean {
    int getDEL();

    void setDEL(int DEL);

    /**
     * Times are long in this contract, unlike the String CREATE_TIME of IEdouDetailBean.
     */
    long getCREATE_TIME();

    void setCREATE_TIME(long CREATE_TIME);

    void setUPDATE_TIME(long UPDATE_TIME);

    long getUPDATE_TIME();

    String getNAME();

    void setNAME(String NAME);

    int getUSER_TYPE();

    void setUSER_TYPE(int USER_TYPE);

    String getICON_URL();

    void setICON_URL(String ICON_URL);

    int getNUMBER();

    void setNUMBER(int NUMBER);

    int getCompletedMoney();

    void setCompletedMoney(int completedMoney);

    int getMONEY();

    void setMONEY(int MONEY);

    int getID();

    void setID(int ID);

    String getOPERATION();

    void setOPERATION(String OPERATION);

    String getINFO();

    void setINFO(String INFO);

    int getTotalMoney();

    void setTotalMoney(int totalMoney);

    int getCompleted();

    void setCompleted(int completed);
}
