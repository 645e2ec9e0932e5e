package com.android.okehomepartner.entity;

/**
 * An order offered for grabbing: the booked order plus its client (userId) and whether the partner
 * was invited to it (inviteFlag 1).
 */
public class SwipeCardBean extends OrderBean {
    private int userId;
    private int inviteFlag;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getInviteFlag() {
        return inviteFlag;
    }

    public void setInviteFlag(int inviteFlag) {
        this.inviteFlag = inviteFlag;
    }
}
