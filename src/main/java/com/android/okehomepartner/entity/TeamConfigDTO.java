/*
 * Serializable settings object for one team level, holding a grade and five int counts. Each field
 * starts at 0, and no setter checks range or consistency, so nothing here makes total equal the
 * sum of the other counts.
 */
package com.android.okehomepartner.entity;

import java.io.Serializable;

/**
 * 团队成员配制
 */
public class TeamConfigDTO implements Serializable {
    /**
     * total : 团队人数
     * directInvitation : 直接邀请
     * indirectInvitation : 间接邀请
     * businessPartner : 商务合伙人
     * invitingUsers : 邀请用户
     */
    private int grade;
    private int total;
    private int directInvitation;
    private int indirectInvitation;
    private int businessPartner;
    private int invitingUsers;

    @Override
    public String toString() {
        return "TeamConfigDTO{" +
                "grade=" + grade +
                ", total=" + total +
                ", directInvitation=" + directInvitation +
                ", indirectInvitation=" + indirectInvitation +
                ", businessPartner=" + businessPartner +
                ", invitingUsers=" + invitingUsers +
                '}';
    }

    /**
     * grade is the one field the notes above leave out; like the counts it is a plain int that
     * defaults to 0, so a config whose grade was never set cannot be told apart from grade 0.
     */
    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getDirectInvitation() {
        return directInvitation;
    }

    public void setDirectInvitation(int directInvitation) {
        this.directInvitation = directInvitation;
    }

    public int getIndirectInvitation() {
        return indirectInvitation;
    }

    public void setIndirectInvitation(int indirectInvitation) {
        this.indirectInvitation = indirectInvitation;
    }

    public int getBusinessPartner() {
        return businessPartner;
    }

    public void setBusinessPartner(int businessPartner) {
        this.businessPartner = businessPartner;
    }

    public int getInvitingUsers() {
        return invitingUsers;
    }

    public void setInvitingUsers(int invitingUsers) {
        this.invitingUsers = invitingUsers;
    }
}
