/*
 * Bundles a construction node's schedule, state and photo data with two lists of change records of
 * the same DeleyModifyNodeDTOs type, all as plain fields with paired getters and setters. All
 * dates are text, and no method compares planned with actual dates or works out a delay, so
 * callers must do that after parsing. Being Serializable, the whole node, with its lists, can be
 * passed through Java serialization.
 */
package com.android.okehomepartner.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A construction node of a project, and also a delay or schedule change of it. startTime/entTime
 * are the node's dates, plan* the planned ones, real* the actual ones; isSign is "1" when an
 * e-contract is signed.
 */
public class NodeBean implements Serializable {
    private int id;
    private int num;
    private String name;
    private int state;
    private int schemeId;
    /**
     * Every date field here is a String, so order or span between them is known only after
     * parsing; plain string comparison orders them chronologically only when all share one
     * fixed-width format.
     */
    private String startTime;
    private String entTime;
    private String planStartTime;
    private String planEndTime;
    private String realStartTime;
    private String realEndTime;
    private String createTime;
    private String des;
    private String reason;
    /**
     * A String, not a boolean: testing with "1".equals(getIsSign()) checks for the signed value
     * and also handles null without throwing.
     */
    private String isSign;
    /**
     * modifyType and isConfirmExecution are int codes that read 0 when unset.
     */
    private int modifyType;
    private int isConfirmExecution;
    private String baseUrl;
    /**
     * Serializing the node also serializes these lists and their elements, so it succeeds only
     * when every element is serializable.
     */
    private List<String> imgPath;
    private List<YsImgList> photos;
    /**
     * The two change lists share one element type, DeleyModifyNodeDTOs, so the list a record sits
     * in is what tells the two kinds apart here.
     */
    private List<DeleyModifyNodeDTOs> deleyModifyNodeDTOs;
    private List<DeleyModifyNodeDTOs> bespokeModifyNodeDTOs;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getSchemeId() {
        return schemeId;
    }

    public void setSchemeId(int schemeId) {
        this.schemeId = schemeId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEntTime() {
        return entTime;
    }

    public void setEntTime(String entTime) {
        this.entTime = entTime;
    }

    public String getPlanStartTime() {
        return planStartTime;
    }

    public void setPlanStartTime(String planStartTime) {
        this.planStartTime = planStartTime;
    }

    public String getPlanEndTime() {
        return planEndTime;
    }

    public void setPlanEndTime(String planEndTime) {
        this.planEndTime = planEndTime;
    }

    public String getRealStartTime() {
        return realStartTime;
    }

    public void setRealStartTime(String realStartTime) {
        this.realStartTime = realStartTime;
    }

    public String getRealEndTime() {
        return realEndTime;
    }

    public void setRealEndTime(String realEndTime) {
        this.realEndTime = realEndTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getIsSign() {
        return isSign;
    }

    public void setIsSign(String isSign) {
        this.isSign = isSign;
    }

    public int getModifyType() {
        return modifyType;
    }

    public void setModifyType(int modifyType) {
        this.modifyType = modifyType;
    }

    public int getIsConfirmExecution() {
        return isConfirmExecution;
    }

    public void setIsConfirmExecution(int isConfirmExecution) {
        this.isConfirmExecution = isConfirmExecution;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Returns the stored list, not a copy, so edits made through it change this node.
     */
    public List<String> getImgPath() {
        return imgPath;
    }

    public void setImgPath(List<String> imgPath) {
        this.imgPath = imgPath;
    }

    public List<YsImgList> getPhotos() {
        return photos;
    }

    public void setPhotos(List<YsImgList> photos) {
        this.photos = photos;
    }

    /**
     * Like the other list getters, returns the stored reference, which is null if the list was
     * never set, so check it before iterating.
     */
    public List<DeleyModifyNodeDTOs> getDeleyModifyNodeDTOs() {
        return deleyModifyNodeDTOs;
    }

    public void setDeleyModifyNodeDTOs(List<DeleyModifyNodeDTOs> deleyModifyNodeDTOs) {
        this.deleyModifyNodeDTOs = deleyModifyNodeDTOs;
    }

    public List<DeleyModifyNodeDTOs> getBespokeModifyNodeDTOs() {
        return bespokeModifyNodeDTOs;
    }

    public void setBespokeModifyNodeDTOs(List<DeleyModifyNodeDTOs> bespokeModifyNodeDTOs) {
        this.bespokeModifyNodeDTOs = bespokeModifyNodeDTOs;
    }
}
