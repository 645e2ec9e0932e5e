/*
 * Holds one record with an int partnerId, type, busiId and seleced, and two times: grapTime as a
 * long and selecedTime as an Object. It also carries del, version, companyId and string create and
 * update times. Accessors pass values through, and toString prints all eleven fields.
 */
package com.android.okehomepartner.entity;

import java.io.Serializable;

public class GrapBean implements Serializable {

    private int del;
    /**
     * version, companyId and selecedTime are typed Object, so readers must test the runtime type
     * before casting.
     */
    private Object version;
    private Object companyId;
    private String createTime;
    private String updateTime;
    private int partnerId;
    private int type;
    private int busiId;
    private int seleced;
    /**
     * grapTime is a long while selecedTime is an Object, and createTime and updateTime are
     * strings. None of these times can be compared with another until they are converted to one
     * form.
     */
    private long grapTime;
    private Object selecedTime;

    public int getDel() {
        return del;
    }

    public void setDel(int del) {
        this.del = del;
    }

    public Object getVersion() {
        return version;
    }

    public void setVersion(Object version) {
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

    public int getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(int partnerId) {
        this.partnerId = partnerId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getBusiId() {
        return busiId;
    }

    public void setBusiId(int busiId) {
        this.busiId = busiId;
    }

    public int getSeleced() {
        return seleced;
    }

    public void setSeleced(int seleced) {
        this.seleced = seleced;
    }

    public long getGrapTime() {
        return grapTime;
    }

    public void setGrapTime(long grapTime) {
        this.grapTime = grapTime;
    }

    public Object getSelecedTime() {
        return selecedTime;
    }

    public void setSelecedTime(Object selecedTime) {
        this.selecedTime = selecedTime;
    }

    @Override
    public String toString() {
        // Object and numeric fields print bare and strings print inside single quotes, so a null
        // string shows as 'null'.
        return "GrapBean{" +
                "del=" + del +
                ", version=" + version +
                ", companyId=" + companyId +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", partnerId=" + partnerId +
                ", type=" + type +
                ", busiId=" + busiId +
                ", seleced=" + seleced +
                ", grapTime=" + grapTime +
                ", selecedTime=" + selecedTime +
                '}';
    }
}
