/*
 * Holds one account record: int del and userId, a float balance, string timestamps, bank name,
 * card number, bank user and drawPwd, plus three Object-typed fields. Accessors pass values
 * straight through, and toString joins all twelve fields into one line.
 */
package com.android.okehomepartner.entity;

import java.io.Serializable;

public class BankInfoBean implements Serializable {

    private int del;
    /**
     * version, companyId and frost are typed Object, so readers must check the runtime type before
     * casting or a ClassCastException follows.
     */
    private Object version;
    private Object companyId;
    private String createTime;
    private String updateTime;
    private int userId;
    /**
     * A float keeps about seven significant digits, so 12345678.9 comes back as 12345679.0; larger
     * amounts lose their low digits.
     */
    private float balance;
    private Object frost;
    private String bankName;
    private String cardNo;
    private String bankUser;
    private String drawPwd;

    public int getDel() {
        return del;
    }

    public void setDel(int del) {
        this.del = del;
    }

    public Object getVersion() {
        return version;
    }

    public void setVersion(Object version) {
        this.version = version;
    }

    public Object getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Object companyId) {
        this.companyId = companyId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public float getBalance() {
        return balance;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public Object getFrost() {
        return frost;
    }

    public void setFrost(Object frost) {
        this.frost = frost;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getBankUser() {
        return bankUser;
    }

    public void setBankUser(String bankUser) {
        this.bankUser = bankUser;
    }

    public String getDrawPwd() {
        return drawPwd;
    }

    public void setDrawPwd(String drawPwd) {
        this.drawPwd = drawPwd;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and the others are printed bare. A null
        // string therefore shows as 'null', while a null Object field shows as null.
        return "BankInfoBean{" +
                "del=" + del +
                ", version=" + version +
                ", companyId=" + companyId +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", userId=" + userId +
                ", balance=" + balance +
                ", frost=" + frost +
                ", bankName='" + bankName + '\'' +
                ", cardNo='" + cardNo + '\'' +
                ", bankUser='" + bankUser + '\'' +
                ", drawPwd='" + drawPwd + '\'' +
                '}';
    }
}
