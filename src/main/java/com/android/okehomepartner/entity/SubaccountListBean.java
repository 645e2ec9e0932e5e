/*
 * Models a response envelope for a list of sub-accounts, mapped by Gson: the outer object holds a
 * code, a message, a success flag and a data list of DataBean rows. Every field carries @Expose
 * and @SerializedName, so each JSON key matches its Java name and the field is still mapped when
 * Gson is built with excludeFieldsWithoutExposeAnnotation. A missing JSON key leaves its field at
 * the Java default, such as null for data or false for success, so callers must check success and
 * a null data list before iterating.
 */
package com.android.okehomepartner.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubaccountListBean {

    @Expose
    @SerializedName("code")
    private String code;
    @Expose
    @SerializedName("message")
    private Object message;
    @Expose
    @SerializedName("success")
    private boolean success;
    @Expose
    @SerializedName("data")
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One sub-account row inside data; it is declared static, so Gson can create it without an
     * enclosing SubaccountListBean instance.
     */
    public static class DataBean {

        @Expose
        @SerializedName("id")
        private int id;
        @Expose
        @SerializedName("createTime")
        private long createTime;
        @Expose
        @SerializedName("del")
        private int del;
        @Expose
        @SerializedName("updateTime")
        private long updateTime;
        @Expose
        @SerializedName("subaccount")
        private String subaccount;
        /**
         * The counts subcomernum, subordernum, subpartnernum and subteamnum are ints. A JSON null
         * for any of them leaves the field at 0, so a zero cannot be told apart from a missing
         * value.
         */
        @Expose
        @SerializedName("subcomernum")
        private int subcomernum;
        @Expose
        @SerializedName("subname")
        private String subname;
        @Expose
        @SerializedName("subordernum")
        private int subordernum;
        @Expose
        @SerializedName("subpartnernum")
        private int subpartnernum;
        @Expose
        @SerializedName("subsex")
        private int subsex;
        /**
         * Typed Object, unlike the int subsex, so Gson keeps whatever JSON type arrives in its
         * generic form.
         */
        @Expose
        @SerializedName("substate")
        private Object substate;
        @Expose
        @SerializedName("subteamnum")
        private int subteamnum;
        @Expose
        @SerializedName("userId")
        private int userId;
        /**
         * The four counts businessPartnerNum, designPartnerNum, foreManNum and housekeeperNum are
         * Strings, unlike the int counts above. A caller doing arithmetic on them must parse them
         * first and handle a null or non-numeric value.
         */
        @Expose
        @SerializedName("businessPartnerNum")
        private String businessPartnerNum;
        @Expose
        @SerializedName("designPartnerNum")
        private String designPartnerNum;
        @Expose
        @SerializedName("foreManNum")
        private String foreManNum;
        @Expose
        @SerializedName("housekeeperNum")
        private String housekeeperNum;

        public String getBusinessPartnerNum() {
            return businessPartnerNum;
        }

        public void setBusinessPartnerNum(String businessPartnerNum) {
            this.businessPartnerNum = businessPartnerNum;
        }

        public String getDesignPartnerNum() {
            return designPartnerNum;
        }

        public void setDesignPartnerNum(String designPartnerNum) {
            this.designPartnerNum = designPartnerNum;
        }

        public String getForeManNum() {
            return foreManNum;
        }

        public void setForeManNum(String foreManNum) {
            this.foreManNum = foreManNum;
        }

        public String getHousekeeperNum() {
            return housekeeperNum;
        }

        public void setHousekeeperNum(String housekeeperNum) {
            this.housekeeperNum = housekeeperNum;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getDel() {
            return del;
        }

        public void setDel(int del) {
            this.del = del;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public String getSubaccount() {
            return subaccount;
        }

        public void setSubaccount(String subaccount) {
            this.subaccount = subaccount;
        }

        public int getSubcomernum() {
            return subcomernum;
        }

        public void setSubcomernum(int subcomernum) {
            this.subcomernum = subcomernum;
        }

        public String getSubname() {
            return subname;
        }

        public void setSubname(String subname) {
            this.subname = subname;
        }

        public int getSubordernum() {
            return subordernum;
        }

        public void setSubordernum(int subordernum) {
            this.subordernum = subordernum;
        }

        public int getSubpartnernum() {
            return subpartnernum;
        }

        public void setSubpartnernum(int subpartnernum) {
            this.subpartnernum = subpartnernum;
        }

        public int getSubsex() {
            return subsex;
        }

        public void setSubsex(int subsex) {
            this.subsex = subsex;
        }

        public Object getSubstate() {
            return substate;
        }

        public void setSubstate(Object substate) {
            this.substate = substate;
        }

        public int getSubteamnum() {
            return subteamnum;
        }

        public void setSubteamnum(int subteamnum) {
            this.subteamnum = subteamnum;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }
}
