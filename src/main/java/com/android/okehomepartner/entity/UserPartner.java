/*
 * Serializable data holder for one partner's profile: ids, region codes and names, audit and
 * status values, company and contact details, flags and timestamps. Each of its 41 fields is
 * private and has a plain getter and setter pair that reads or stores the value unchanged, with no
 * validation, defaulting or cross-field checks. toString prints every field in declaration order.
 * Nothing in the class keeps related fields in step, for example the numeric province and its name
 * strings, so callers set each one themselves.
 */
package com.android.okehomepartner.entity;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so the runtime derives the id from
 * the class structure. Adding, removing or retyping a field changes that id, and instances
 * serialized before the change then fail to deserialize with InvalidClassException.
 */
public class UserPartner implements Serializable {


    /**
     * Unset int fields such as this one hold 0, which the class cannot tell apart from an explicit
     * 0 passed to the setter.
     */
    private int del;
    private int version;
    /**
     * Declared as Object, so the setter accepts any value and the getter returns it uncast.
     * Serializing an instance throws NotSerializableException if this or any other Object field
     * holds a value that is not Serializable.
     */
    private Object companyId;//企业id
    /**
     * Times are kept as raw Strings and nothing here parses or checks their format, so comparing
     * two of them compares text, not instants.
     */
    private String createTime;
    private String updateTime;
    /**
     * This is a long, while Workers stores its own userId as an int, and nothing copies one into
     * the other.
     */
    private long userId;
    private int partnership;//店长等级
    /**
     * These region ids are plain ints with no link to cityName, provinceName or sheng, so updating
     * one leaves the others as they were.
     */
    private int district;//区县id
    private int province;//省份id
    private int city;//城市id
    /**
     * Object-typed like companyId, while conutyName further down is a String; the two are set
     * separately.
     */
    private Object conuty;
    private int workingYears;
    private String workingIn;
    /**
     * A double, so fee values use binary floating point, and toString prints them in Java's
     * default double form, for example 1500.0 for 1500.
     */
    private double designFee;
    /**
     * Another Object field, so callers casting its value must know what type was stored through
     * setCanFree.
     */
    private Object canFree;
    private String adeptStyle;
    private int starLevel;
    private String resume;//简介
    private int audit;//审核状态
    /**
     * auditorId and auditTime are Objects, unlike createTime and updateTime, which are Strings.
     */
    private Object auditorId;//审核人id
    private Object auditTime;//审核时间
    private int status;//身份状态
    /**
     * isOperation and isDesign are Strings, whereas isGrabsingle and isPaydeposit are ints and
     * isHave is an Integer. Compare these Strings with equals, not ==.
     */
    private String isOperation;//运营标志
    private String isDesign;//设计标志
    private String headImg;// 头像
    private String name;// 姓名
    private String address;// 地址
    private String cityName;// 城市名
    private String provinceName;// 省份名
    private String legalPerson;// 法定代表人
    private String companyContacts;// 企业联系人
    private String mobile;// 企业联系电话
    private int aera;// 服务面积
    private int isGrabsingle;//是否允许抢单
    private int isPaydeposit;// 是否已交纳保证金
    /**
     * Boxed, so unlike the int flags around it, it starts as null rather than 0, and toString then
     * prints isHave=null.
     */
    private Integer isHave;// 是否具备供应范围
    private String supplierType;//供应商类型
    private String sheng;// 省
    private String companyName;// 公司名称
    private String conutyName;
    private String companyCreateTime;


    /**
     * Builds one line holding every field. String fields are wrapped in single quotes and other
     * fields are not, and null values print as the word null, so an unset String shows as 'null'
     * with quotes. A fresh instance starts UserPartner{del=0, version=0, companyId=null,
     * createTime='null', ...
     */
    @Override
    public String toString() {
        return "UserPartner{" +
                "del=" + del +
                ", version=" + version +
                ", companyId=" + companyId +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", userId=" + userId +
                ", partnership=" + partnership +
                ", district=" + district +
                ", province=" + province +
                ", city=" + city +
                ", conuty=" + conuty +
                ", workingYears=" + workingYears +
                ", workingIn='" + workingIn + '\'' +
                ", designFee=" + designFee +
                ", canFree=" + canFree +
                ", adeptStyle='" + adeptStyle + '\'' +
                ", starLevel=" + starLevel +
                ", resume='" + resume + '\'' +
                ", audit=" + audit +
                ", auditorId=" + auditorId +
                ", auditTime=" + auditTime +
                ", status=" + status +
                ", isOperation='" + isOperation + '\'' +
                ", isDesign='" + isDesign + '\'' +
                ", headImg='" + headImg + '\'' +
                ", name='" + name + '\'' +
                ", address='" + address + '\'' +
                ", cityName='" + cityName + '\'' +
                ", provinceName='" + provinceName + '\'' +
                ", legalPerson='" + legalPerson + '\'' +
                ", companyContacts='" + companyContacts + '\'' +
                ", mobile='" + mobile + '\'' +
                ", aera=" + aera +
                ", isGrabsingle=" + isGrabsingle +
                ", isPaydeposit=" + isPaydeposit +
                ", isHave=" + isHave +
                ", supplierType='" + supplierType + '\'' +
                ", sheng='" + sheng + '\'' +
                ", companyName='" + companyName + '\'' +
                ", conutyName='" + conutyName + '\'' +
                ", companyCreateTime='" + companyCreateTime + '\'' +
                '}';
    }

    public String getCompanyCreateTime() {
        return companyCreateTime;
    }

    /**
     * Like every setter here, stores the argument as is, including null or empty strings; nothing
     * trims or checks it.
     */
    public void setCompanyCreateTime(String companyCreateTime) {
        this.companyCreateTime = companyCreateTime;
    }

    public String getConutyName() {
        return conutyName;
    }

    public void setConutyName(String conutyName) {
        this.conutyName = conutyName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getSheng() {
        return sheng;
    }

    public void setSheng(String sheng) {
        this.sheng = sheng;
    }

    public String getSupplierType() {
        return supplierType;
    }

    public void setSupplierType(String supplierType) {
        this.supplierType = supplierType;
    }

    /**
     * Returns the Integer as stored, so int x = getIsHave() before any setIsHave call throws
     * NullPointerException on unboxing.
     */
    public Integer getIsHave() {
        return isHave;
    }

    public void setIsHave(Integer isHave) {
        this.isHave = isHave;
    }

    public int getIsGrabsingle() {
        return isGrabsingle;
    }

    public void setIsGrabsingle(int isGrabsingle) {
        this.isGrabsingle = isGrabsingle;
    }

    public int getIsPaydeposit() {
        return isPaydeposit;
    }

    public void setIsPaydeposit(int isPaydeposit) {
        this.isPaydeposit = isPaydeposit;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getAera() {
        return aera;
    }

    public void setAera(int aera) {
        this.aera = aera;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public void setLegalPerson(String legalPerson) {
        this.legalPerson = legalPerson;
    }

    public String getCompanyContacts() {
        return companyContacts;
    }

    public void setCompanyContacts(String companyContacts) {
        this.companyContacts = companyContacts;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getIsOperation() {
        return isOperation;
    }

    public void setIsOperation(String isOperation) {
        this.isOperation = isOperation;
    }

    public String getIsDesign() {
        return isDesign;
    }

    public void setIsDesign(String isDesign) {
        this.isDesign = isDesign;
    }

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

    /**
     * Callers must cast the returned Object. Its runtime type is whatever was last passed to
     * setCompanyId, and it is null before any call.
     */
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

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getPartnership() {
        return partnership;
    }

    public void setPartnership(int partnership) {
        this.partnership = partnership;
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

    public int getWorkingYears() {
        return workingYears;
    }

    public void setWorkingYears(int workingYears) {
        this.workingYears = workingYears;
    }

    public String getWorkingIn() {
        return workingIn;
    }

    public void setWorkingIn(String workingIn) {
        this.workingIn = workingIn;
    }

    public double getDesignFee() {
        return designFee;
    }

    public void setDesignFee(double designFee) {
        this.designFee = designFee;
    }

    public Object getCanFree() {
        return canFree;
    }

    public void setCanFree(Object canFree) {
        this.canFree = canFree;
    }

    public String getAdeptStyle() {
        return adeptStyle;
    }

    public void setAdeptStyle(String adeptStyle) {
        this.adeptStyle = adeptStyle;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(int starLevel) {
        this.starLevel = starLevel;
    }

    public String getResume() {
        return resume;
    }

    public void setResume(String resume) {
        this.resume = resume;
    }

    public int getAudit() {
        return audit;
    }

    public void setAudit(int audit) {
        this.audit = audit;
    }

    public Object getAuditorId() {
        return auditorId;
    }

    public void setAuditorId(Object auditorId) {
        this.auditorId = auditorId;
    }

    public Object getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(Object auditTime) {
        this.auditTime = auditTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


}
