/*
 * Holds one team chat group as plain fields; unlike Group, it is not Serializable.
 */
package com.android.okehomepartner.entity;

/**
 * A team chat group: id, name, member count and the IM group id.
 */
public class GroupEntity {
    /**
     * groupId is an int and rongyunGroupId is a String, two separate ids; neither is derived from
     * the other here.
     */
    private int groupId;
    private String groupName;
    /**
     * Defaults to 0 when not set, and nothing here keeps it in step with any member list.
     */
    private int memberCount;
    private String rongyunGroupId;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public String getRongyunGroupId() {
        return rongyunGroupId;
    }

    public void setRongyunGroupId(String rongyunGroupId) {
        this.rongyunGroupId = rongyunGroupId;
    }
}
