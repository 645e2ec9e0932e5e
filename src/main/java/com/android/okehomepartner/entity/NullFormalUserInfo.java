/*
 * Implements IFormalUserInfo with constant answers: each String and object getter returns null,
 * getId, getSex and getSubstate return 0, isFlag returns false, and each setter drops its
 * argument. Because nothing is stored, a value set on this object is never read back, and code
 * that writes through it loses the change without any error. It lets callers hold an
 * IFormalUserInfo reference instead of a null one, but its fields still need null checks.
 */
package com.android.okehomepartner.entity;

public class NullFormalUserInfo implements IFormalUserInfo {
    @Override
    public String getName() {
        return null;
    }

    @Override
    public long getId() {
        return 0;
    }

    @Override
    public String getMobile() {
        return null;
    }

    @Override
    public String getRongyunToken() {
        return null;
    }

    /**
     * Both token getters return null, so anything that sends or concatenates a token must check
     * for null first; plain concatenation would otherwise produce the text null.
     */
    @Override
    public String getToken() {
        return null;
    }

    @Override
    public String getLoginId() {
        return null;
    }

    @Override
    public String getHeadImg() {
        return null;
    }

    /**
     * getUserAuthentic and getUserPartner return null, so chained calls on their results throw
     * NullPointerException.
     */
    @Override
    public UserAuthentic getUserAuthentic() {
        return null;
    }

    @Override
    public String getIntegral() {
        return null;
    }

    @Override
    public UserPartner getUserPartner() {
        return null;
    }

    @Override
    public String getEmail() {
        return null;
    }

    @Override
    public String getAddress() {
        return null;
    }

    @Override
    public String getQq() {
        return null;
    }

    @Override
    public String getWechat() {
        return null;
    }

    @Override
    public String getGraduation() {
        return null;
    }

    @Override
    public String getIdcard() {
        return null;
    }

    @Override
    public String getResume() {
        return null;
    }

    /**
     * getSex and getSubstate return 0, which callers cannot tell apart from a real stored 0.
     */
    @Override
    public int getSex() {
        return 0;
    }

    @Override
    public int getSubstate() {
        return 0;
    }

    @Override
    public String getBackgroundAccount() {
        return null;
    }

    /**
     * isFlag is false here, and setFlag below ignores its argument, so the flag can never become
     * true on this object.
     */
    @Override
    public boolean isFlag() {
        return false;
    }

    @Override
    public String getInviteCode() {
        return null;
    }

    @Override
    public String getPartnerRecommend() {
        return null;
    }

    @Override
    public String getClientRecommend() {
        return null;
    }

    @Override
    public void setWechat(String wechat) {

    }

    @Override
    public void setInviteCode(String inviteCode) {

    }

    @Override
    public void setName(String Name) {

    }

    @Override
    public void setMobile(String mobile) {

    }

    /**
     * setId takes a long, matching getId, and is ignored like every other setter.
     */
    @Override
    public void setId(long id) {

    }

    @Override
    public void setEmail(String email) {

    }

    @Override
    public void setToken(String token) {

    }

    @Override
    public void setAddress(String address) {

    }

    @Override
    public void setRongyunToken(String rongyunToken) {

    }

    @Override
    public void setQq(String qq) {

    }

    @Override
    public void setHeadImg(String headImg) {

    }

    @Override
    public void setIdcard(String idCard) {

    }

    @Override
    public void setGraduation(String graduation) {

    }

    @Override
    public void setResume(String resume) {

    }

    @Override
    public void setSubstate(int substate) {

    }

    @Override
    public void setBackgroundAccount(String backgroundAccount) {

    }

    @Override
    public void setSex(int sex) {

    }

    @Override
    public void setLoginId(String loginId) {

    }

    @Override
    public void setIntegral(String integral) {

    }

    @Override
    public void setUserAuthentic(UserAuthentic userAuthentic) {

    }

    @Override
    public void setFlag(boolean selected) {

    }

    @Override
    public void setUserPartner(UserPartner userPartner) {

    }

    @Override
    public void setPartnerRecommend(String code) {

    }

    @Override
    public void setClientRecommend(String code) {

    }
}
