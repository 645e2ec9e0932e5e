/*
 * Declares the get and set pairs that EdouDetailBean implements, so callers can reach the same
 * eleven values through the interface type.
 */
package com.android.okehomepartner.entity;

public interface IEdouDetailBean {
    int getDEL();

    void setDEL(int DEL);

    int getID();

    void setID(int ID);

    int getUSER_ID();

    void setUSER_ID(int USER_ID);

    int getBUSINESS_TYPE();

    void setBUSINESS_TYPE(int BUSINESS_TYPE);

    int getE_WALLET_ID();

    void setE_WALLET_ID(int WALLET_ID);

    int getUSER_TYPE();

    void setUSER_TYPE(int USER_TYPE);

    /**
     * CREATE_TIME is a String in this contract, so implementors can't store it as a number.
     */
    String getCREATE_TIME();

    void setCREATE_TIME(String CREATE_TIME);

    String getINFO();

    void setINFO(String INFO);

    int getMONEY();

    void setMONEY(int MONEY);

    int getTYPE();

    void setTYPE(int TYPE);

    int getCURRENT_MONEY();

    void setCURRENT_MONEY(int CURRENT_MONEY);
}
