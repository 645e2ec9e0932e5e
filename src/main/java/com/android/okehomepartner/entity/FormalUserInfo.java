/*
 * Holds the logged-in user as plain fields with a getter and setter each, plus the nested
 * authentication and partner beans. The login and detail answers fill it, and it is written to and
 * read back from the preferences as one object. It implements IFormalUserInfo, so code typed by
 * that interface can hold it. Nothing here derives one field from another.
 */
package com.android.okehomepartner.entity;

import java.io.Serializable;

/**
 * The logged-in user as the login and user detail calls answer it; kept in the preferences by Java
 * serialization, so it and its nested beans are Serializable.
 */
public class FormalUserInfo implements IFormalUserInfo, Serializable {
    /**
     * With no serialVersionUID declared, Java derives one from the class's shape, so adding,
     * removing or retyping a field makes copies stored before the change fail to read back with
     * InvalidClassException.
     */
    private long id;
    private String loginId;
    private String mobile;
    /**
     * An int, so an unset sex reads as 0.
     */
    private int sex;
    private String headImg;
    private String qq;
    private String email;
    private String inviteCode;
    private String clientRecommend;
    /**
     * token and rongyunToken are separate strings; neither is set from the other here.
     */
    private String token;
    private String address;
    /**
     * Either nested bean may be null, and a null one is written and read back as null.
     */
    private UserAuthentic userAuthentic;
    private UserPartner userPartner;
    private String graduation;
    private String partnerRecommend;
    /**
     * This boolean gets isFlag rather than getFlag, following the JavaBeans naming for booleans,
     * and it defaults to false.
     */
    private boolean flag;
    private String wechat;
    private String resume;
    private String rongyunToken;
    /**
     * An int that reads 0 when the answer did not set it.
     */
    private int substate;
    private String backgroundAccount;
    /**
     * integral is text, so any arithmetic on it needs parsing first.
     */
    private String integral;
    private String idcard;
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getClientRecommend() {
        return clientRecommend;
    }

    public void setClientRecommend(String clientRecommend) {
        this.clientRecommend = clientRecommend;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public UserAuthentic getUserAuthentic() {
        return userAuthentic;
    }

    public void setUserAuthentic(UserAuthentic userAuthentic) {
        this.userAuthentic = userAuthentic;
    }

    public UserPartner getUserPartner() {
        return userPartner;
    }

    public void setUserPartner(UserPartner userPartner) {
        this.userPartner = userPartner;
    }

    public String getGraduation() {
        return graduation;
    }

    public void setGraduation(String graduation) {
        this.graduation = graduation;
    }

    public String getPartnerRecommend() {
        return partnerRecommend;
    }

    public void setPartnerRecommend(String partnerRecommend) {
        this.partnerRecommend = partnerRecommend;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getResume() {
        return resume;
    }

    public void setResume(String resume) {
        this.resume = resume;
    }

    public String getRongyunToken() {
        return rongyunToken;
    }

    public void setRongyunToken(String rongyunToken) {
        this.rongyunToken = rongyunToken;
    }

    public int getSubstate() {
        return substate;
    }

    public void setSubstate(int substate) {
        this.substate = substate;
    }

    public String getBackgroundAccount() {
        return backgroundAccount;
    }

    public void setBackgroundAccount(String backgroundAccount) {
        this.backgroundAccount = backgroundAccount;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
