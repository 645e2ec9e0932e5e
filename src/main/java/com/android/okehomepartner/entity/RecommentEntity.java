package com.android.okehomepartner.entity;

import java.io.Serializable;

/**
 * A person the user recommended: phone, when the invitation was made and the role reached so far
 * (empty while only registered). Equal when all three match, so a page loaded twice is not added
 * twice to the list.
 */
public class RecommentEntity implements Serializable {
    private String phone;
    private String createTime;
    private String partnershipStr;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPartnershipStr() {
        return partnershipStr;
    }

    public void setPartnershipStr(String partnershipStr) {
        this.partnershipStr = partnershipStr;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RecommentEntity that = (RecommentEntity) o;
        return eq(phone, that.phone) && eq(createTime, that.createTime) && eq(partnershipStr, that.partnershipStr);
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(new Object[]{phone, createTime, partnershipStr});
    }

    private static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
