/*
 * Serializable record of one project as a flat set of properties: del, version, create and update
 * times, identifiers (id, order, user, foreman, client), location codes, and state fields. Getters
 * and setters read and write the fields directly with no checks, and toString prints every field.
 * Several fields are typed Object, so they may hold any value, including null.
 */
package com.android.okehomepartner.entity;

import java.io.Serializable;

/**
 * Default serialization writes each field. An Object-typed field serializes only if its value is
 * Serializable or null; otherwise writing throws NotSerializableException.
 */
public class ProjectBean implements Serializable {

    /**
     * Stored as an int. Nothing in this class limits its values.
     */
    private int del;
    private int version;
    /**
     * An Object rather than a number, so it can be null, and numeric use needs a cast.
     */
    private Object companyId;
    /**
     * Times are kept as text, with no parsing or format check here.
     */
    private String createTime;
    private String updateTime;
    private int id;
    private int orderrId;
    private int userId;
    private String projectNum;
    /**
     * Unlike projectNum, projectName is an Object, so toString prints it unquoted through its own
     * toString, and callers must cast before using String methods.
     */
    private Object projectName;
    private int homeType;
    private int state;
    private String designNum;
    /**
     * Location codes are ints, so an unset code reads 0.
     */
    private int district;
    private int province;
    private int city;
    /**
     * Typed Object and may be null, unlike the int codes around it.
     */
    private Object conuty;
    private int foremanId;
    private int projectClientId;
    private int closeState;
    private Object des;
    private Object nodeUrl;

    public int getDel() {
        return del;
    }

    public void setDel(int del) {
        this.del = del;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOrderrId() {
        return orderrId;
    }

    public void setOrderrId(int orderrId) {
        this.orderrId = orderrId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getProjectNum() {
        return projectNum;
    }

    public void setProjectNum(String projectNum) {
        this.projectNum = projectNum;
    }

    public Object getProjectName() {
        return projectName;
    }

    public void setProjectName(Object projectName) {
        this.projectName = projectName;
    }

    public int getHomeType() {
        return homeType;
    }

    public void setHomeType(int homeType) {
        this.homeType = homeType;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getDesignNum() {
        return designNum;
    }

    public void setDesignNum(String designNum) {
        this.designNum = designNum;
    }

    public int getDistrict() {
        return district;
    }

    public void setDistrict(int district) {
        this.district = district;
    }

    public int getProvince() {
        return province;
    }

    public void setProvince(int province) {
        this.province = province;
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public Object getConuty() {
        return conuty;
    }

    public void setConuty(Object conuty) {
        this.conuty = conuty;
    }

    public int getForemanId() {
        return foremanId;
    }

    public void setForemanId(int foremanId) {
        this.foremanId = foremanId;
    }

    public int getProjectClientId() {
        return projectClientId;
    }

    public void setProjectClientId(int projectClientId) {
        this.projectClientId = projectClientId;
    }

    public int getCloseState() {
        return closeState;
    }

    public void setCloseState(int closeState) {
        this.closeState = closeState;
    }

    public Object getDes() {
        return des;
    }

    public void setDes(Object des) {
        this.des = des;
    }

    public Object getNodeUrl() {
        return nodeUrl;
    }

    public void setNodeUrl(Object nodeUrl) {
        this.nodeUrl = nodeUrl;
    }

    /**
     * Shows String fields in single quotes and all others bare. A null prints as null either way,
     * as in projectName=null or createTime='null'.
     */
    @Override
    public String toString() {
        return "ProjectBean{" +
                "del=" + del +
                ", version=" + version +
                ", companyId=" + companyId +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", id=" + id +
                ", orderrId=" + orderrId +
                ", userId=" + userId +
                ", projectNum='" + projectNum + '\'' +
                ", projectName=" + projectName +
                ", homeType=" + homeType +
                ", state=" + state +
                ", designNum='" + designNum + '\'' +
                ", district=" + district +
                ", province=" + province +
                ", city=" + city +
                ", conuty=" + conuty +
                ", foremanId=" + foremanId +
                ", projectClientId=" + projectClientId +
                ", closeState=" + closeState +
                ", des=" + des +
                ", nodeUrl=" + nodeUrl +
                '}';
    }
}
