/*
 * Declares get and set pairs for a user profile: a long id, contact and account strings, an int
 * sex and substate, a boolean flag, and nested UserAuthentic and UserPartner objects.
 */
package com.android.okehomepartner.entity;

public interface IFormalUserInfo {

    /**
     * The id is a long, wider than the int ids used by other beans here, so narrowing it to int
     * can drop high bits.
     */
    long getId();

    void setId(long id);

    String getLoginId();


    void setLoginId(String loginId);

    String getMobile();

    void setMobile(String mobile);

    int getSex();

    void setSex(int sex);

    String getHeadImg();

    void setHeadImg(String headImg);

    String getQq();

    void setQq(String qq);

    String getEmail();

    void setEmail(String email);

    String getInviteCode();

    void setInviteCode(String inviteCode);

    String getClientRecommend();

    void setClientRecommend(String clientRecommend);

    String getToken();

    void setToken(String token);

    String getAddress();

    void setAddress(String address);

    /**
     * The nested types are passed by reference through this contract, which does not require them
     * to be non-null.
     */
    UserAuthentic getUserAuthentic();

    void setUserAuthentic(UserAuthentic userAuthentic);

    UserPartner getUserPartner();

    void setUserPartner(UserPartner userPartner);

    String getGraduation();

    void setGraduation(String graduation);

    String getPartnerRecommend();

    void setPartnerRecommend(String partnerRecommend);

    boolean isFlag();

    void setFlag(boolean flag);

    String getWechat();

    void setWechat(String wechat);

    String getResume();

    void setResume(String resume);

    String getRongyunToken();

    void setRongyunToken(String rongyunToken);

    int getSubstate();

    void setSubstate(int substate);

    String getBackgroundAccount();

    void setBackgroundAccount(String backgroundAccount);

    /**
     * integral is a String, not a number, so arithmetic on it needs parsing first.
     */
    String getIntegral();

    void setIntegral(String integral);

    String getIdcard();

    void setIdcard(String idcard);

    String getName();

    void setName(String name);

}
