/*
 * Holds one Koufa record as a Serializable bean: the violation type and text, the offenders and
 * their remark, the penalty amount, state, appeal count, complaint flag with two image lists,
 * order and record ids, and a nested list of KoufaList entries. Every field is private behind a
 * plain getter and setter with no validation or copying, so lists handed in are stored and
 * returned by reference. toString is the only member that reads all the fields together.
 */
package com.android.okehomepartner.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 扣罚记录
 *
 */

public class Koufa implements Serializable {
    /**
     * Builds a one-line debug string; String fields are wrapped in single quotes while numbers,
     * the flag and lists are not, and a null list prints as the word null.
     */
    @Override
    public String toString() {
        return "Koufa{" +
                "name='" + name + '\'' +
                ", list=" + list +
                ", isSele='" + isSele + '\'' +
                ", createTime='" + createTime + '\'' +
                ", violationsTypes='" + violationsTypes + '\'' +
                ", violations='" + violations + '\'' +
                ", constructionPunishImages=" + constructionPunishImages +
                ", complaintRecordImages=" + complaintRecordImages +
                ", offenders='" + offenders + '\'' +
                ", punishAmount=" + punishAmount +
                ", offendersRemark='" + offendersRemark + '\'' +
                ", state=" + state +
                ", appealTime=" + appealTime +
                ", complaintFlag=" + complaintFlag +
                ", id=" + id +
                ", orderId=" + orderId +
                ", remark='" + remark + '\'' +
                ", reasonForRejection='" + reasonForRejection + '\'' +
                ", isDetail='" + isDetail + '\'' +
                '}';
    }

    /**
     * isDetail and isSele are strings rather than booleans, so whatever marker values callers use
     * must be compared as strings.
     */
    private String isDetail;

    public String getIsDetail() {
        return isDetail;
    }

    public void setIsDetail(String isDetail) {
        this.isDetail = isDetail;
    }

    /**
     * The boolean getter uses the is prefix, so JavaBeans-style property mapping sees this
     * property as complaintFlag.
     */
    public boolean isComplaintFlag() {
        return complaintFlag;
    }

    public void setComplaintFlag(boolean complaintFlag) {
        this.complaintFlag = complaintFlag;
    }

    private boolean complaintFlag;
    private List<String> complaintRecordImages;

    /**
     * Returns the stored list itself, so changes made through the returned reference change this
     * bean.
     */
    public List<String> getComplaintRecordImages() {
        return complaintRecordImages;
    }

    public void setComplaintRecordImages(List<String> complaintRecordImages) {
        this.complaintRecordImages = complaintRecordImages;
    }

    private String remark;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    private String reasonForRejection;

    public String getReasonForRejection() {
        return reasonForRejection;
    }

    public void setReasonForRejection(String reasonForRejection) {
        this.reasonForRejection = reasonForRejection;
    }

    private int orderId;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Unlike createTime, which is a string, appealTime is an int.
     */
    private int appealTime;

    public int getAppealTime() {
        return appealTime;
    }

    public void setAppealTime(int appealTime) {
        this.appealTime = appealTime;
    }

    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    private String createTime;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    private String violationsTypes;

    public String getViolationsTypes() {
        return violationsTypes;
    }

    public void setViolationsTypes(String violationsTypes) {
        this.violationsTypes = violationsTypes;
    }

    private String violations;

    public String getViolations() {
        return violations;
    }

    public void setViolations(String violations) {
        this.violations = violations;
    }

    /**
     * Image lists are string lists; nothing here checks that entries are non-null or non-empty.
     */
    private List<String> constructionPunishImages;

    public List<String> getConstructionPunishImages() {
        return constructionPunishImages;
    }

    public void setConstructionPunishImages(List<String> constructionPunishImages) {
        this.constructionPunishImages = constructionPunishImages;
    }

    private String offenders;

    public String getOffenders() {
        return offenders;
    }

    public void setOffenders(String offenders) {
        this.offenders = offenders;
    }

    /**
     * punishAmount is a double, so sums of many amounts can carry binary rounding error; format it
     * before display.
     */
    private double punishAmount;

    public double getPunishAmount() {
        return punishAmount;
    }

    public void setPunishAmount(double punishAmount) {
        this.punishAmount = punishAmount;
    }

    private String offendersRemark;

    public String getOffendersRemark() {
        return offendersRemark;
    }

    public void setOffendersRemark(String offendersRemark) {
        this.offendersRemark = offendersRemark;
    }

    private String isSele;

    public String getIsSele() {
        return isSele;
    }

    public void setIsSele(String isSele) {
        this.isSele = isSele;
    }

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Nested entries of type KoufaList; the field stays null until set, since no constructor or
     * initializer creates the list.
     */
    private List<KoufaList> list;

    public List<KoufaList> getList() {
        return list;
    }

    public void setList(List<KoufaList> list) {
        this.list = list;
    }

}
