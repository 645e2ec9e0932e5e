/*
 * Serializable bean for a user's identity verification. It holds the user id, a name, an ID card
 * number and an authenticated flag, plus five String fields named picture, cardFront, cardRear,
 * cardHandFront and cardHandRear. It also keeps del, version and create and update times. No
 * setter checks its input. signCa, audited and companyId are typed Object and take any value set
 * on them, while authenticated is a primitive boolean that reads false until it is set.
 */
package com.android.okehomepartner.entity;

import java.io.Serializable;

public class UserAuthentic implements Serializable {

    private int del;
    private int version;
    private Object companyId;
    /**
     * Times are kept as Strings with no parsing or format check, so sorting them as text matches
     * time order only when every value uses the same fixed-width format.
     */
    private String createTime;
    private String updateTime;
    /**
     * A long, while RecordListBean keeps userId as an int; copying into that int needs an explicit
     * cast, and ids above 2147483647 would wrap to negative numbers.
     */
    private long userId;
    private String name;
    private String idCard;
    /**
     * A primitive boolean, so an unset value cannot be told apart from an explicit false;
     * isAuthenticated returns false for both.
     */
    private boolean authenticated;
    private Object signCa;
    private String picture;
    private String cardFront;
    private String cardRear;
    private String cardHandFront;
    private String cardHandRear;
    /**
     * Typed Object, unlike the boolean authenticated, so it can hold null, a Boolean, a number or
     * any other value. Java serialization of the bean fails with NotSerializableException if the
     * stored value is not Serializable.
     */
    private Object audited;

    public int getDel() {
        return del;
    }

    public void setDel(int del) {
        this.del = del;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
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

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public boolean isAuthenticated() {
        return authenticated;
    }

    public void setAuthenticated(boolean authenticated) {
        this.authenticated = authenticated;
    }

    public Object getSignCa() {
        return signCa;
    }

    public void setSignCa(Object signCa) {
        this.signCa = signCa;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getCardFront() {
        return cardFront;
    }

    public void setCardFront(String cardFront) {
        this.cardFront = cardFront;
    }

    public String getCardRear() {
        return cardRear;
    }

    public void setCardRear(String cardRear) {
        this.cardRear = cardRear;
    }

    public String getCardHandFront() {
        return cardHandFront;
    }

    public void setCardHandFront(String cardHandFront) {
        this.cardHandFront = cardHandFront;
    }

    public String getCardHandRear() {
        return cardHandRear;
    }

    public void setCardHandRear(String cardHandRear) {
        this.cardHandRear = cardHandRear;
    }

    public Object getAudited() {
        return audited;
    }

    public void setAudited(Object audited) {
        this.audited = audited;
    }

    @Override
    public String toString() {
        // Every field appears in full, including name and idCard, so wherever this string is
        // logged or shown those values are written out too.
        return "UserAuthentic{" +
                "del=" + del +
                ", version=" + version +
                ", companyId=" + companyId +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", userId=" + userId +
                ", name='" + name + '\'' +
                ", idCard='" + idCard + '\'' +
                ", authenticated=" + authenticated +
                ", signCa=" + signCa +
                ", picture='" + picture + '\'' +
                ", cardFront='" + cardFront + '\'' +
                ", cardRear='" + cardRear + '\'' +
                ", cardHandFront='" + cardHandFront + '\'' +
                ", cardHandRear='" + cardHandRear + '\'' +
                ", audited=" + audited +
                '}';
    }
}
