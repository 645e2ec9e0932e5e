/*
 * Carries one record with a user id, a double amount, an audit value, remarks and create and
 * update times as a Serializable bean. Every field starts at its Java default (0, 0.0 or null),
 * and no setter checks its input. Several fields are typed Object, so they hold whatever value is
 * set on them. toString joins all thirteen fields into one line.
 */
package com.android.okehomepartner.entity;

import java.io.Serializable;

public class RecordListBean implements Serializable {

    private int del;
    /**
     * Typed Object, like companyId, remark, opreator, auditRemark and createTime1, so callers must
     * check or cast the runtime type. Java serialization of this bean fails with
     * NotSerializableException unless whatever is stored here is itself Serializable or null.
     */
    private Object version;
    private Object companyId;
    private String createTime;
    private String updateTime;
    private int id;
    private int userId;
    /**
     * Held as a double, so decimal amounts are binary approximations: adding 0.1 and 0.2 gives
     * 0.30000000000000004, which matters if callers total several records.
     */
    private double amount;
    private Object remark;
    private Object opreator;
    private int audit;
    private Object auditRemark;
    /**
     * A second creation-time slot, typed Object and kept apart from the String createTime; nothing
     * in this class keeps the two in step.
     */
    private Object createTime1;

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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public Object getRemark() {
        return remark;
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }

    public Object getOpreator() {
        return opreator;
    }

    public void setOpreator(Object opreator) {
        this.opreator = opreator;
    }

    public int getAudit() {
        return audit;
    }

    public void setAudit(int audit) {
        this.audit = audit;
    }

    public Object getAuditRemark() {
        return auditRemark;
    }

    public void setAuditRemark(Object auditRemark) {
        this.auditRemark = auditRemark;
    }

    public Object getCreateTime1() {
        return createTime1;
    }

    public void setCreateTime1(Object createTime1) {
        this.createTime1 = createTime1;
    }

    @Override
    public String toString() {
        // Only createTime and updateTime are wrapped in single quotes, so a null one prints as
        // 'null' while the null Object fields print bare as null.
        return "RecordListBean{" +
                "del=" + del +
                ", version=" + version +
                ", companyId=" + companyId +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", id=" + id +
                ", userId=" + userId +
                ", amount=" + amount +
                ", remark=" + remark +
                ", opreator=" + opreator +
                ", audit=" + audit +
                ", auditRemark=" + auditRemark +
                ", createTime1=" + createTime1 +
                '}';
    }
}
