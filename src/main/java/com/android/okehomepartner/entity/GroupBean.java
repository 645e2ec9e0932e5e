package com.android.okehomepartner.entity;

/**
 * A project chat group in the talk list: the group plus its community and creation time.
 */
public class GroupBean extends Group {
    private String village;
    private String createTime;

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
