package com.android.okehomepartner.entity;

/**
 * A member of a team chat group: nick name, head image url and role text.
 */
public class GroupTeamBean {
    private String userNickName;
    private String headImg;
    private String partnershipStr;

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getPartnershipStr() {
        return partnershipStr;
    }

    public void setPartnershipStr(String partnershipStr) {
        this.partnershipStr = partnershipStr;
    }
}
