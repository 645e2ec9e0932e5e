/*
 * Holds one change item of a project as thirteen plain fields, each with a getter and setter and
 * no other logic. The class declares nothing but accessors, so any method IZengxiang requires is
 * met by one of them. It is Serializable, and every field is a String or a primitive.
 */
package com.android.okehomepartner.entity;

import java.io.Serializable;

/**
 * An added or removed item (type 0 to 3) of a project, with its amounts; state and wordState are
 * its approval and document states.
 */
public class Zengxiang implements IZengxiang, Serializable {
    private int id;
    private String code;
    private int state;
    /**
     * type is a bare int; nothing here checks that it stays within the documented range.
     */
    private int type;
    private String updateTime;
    private String remark;
    /**
     * Kept apart from state: one may change while the other stays the same.
     */
    private int wordState;
    /**
     * Add amounts come first, then the sub amounts and the dismantle amount. Nothing here computes
     * a net, so a total such as add minus sub must be built by the caller after parsing the text
     * values.
     */
    private String addWorkerPackageAmount;
    private String addMngProjectAmount;
    /**
     * Unlike the other amounts, addItemAmount is an int. It holds no fraction, reads 0 when unset
     * and needs no parse, while the String amounts read null when unset.
     */
    private int addItemAmount;
    private String subWorkerPackageAmount;
    private String subMngPackageAmount;
    private String dismantleAmount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getWordState() {
        return wordState;
    }

    public void setWordState(int wordState) {
        this.wordState = wordState;
    }

    public String getAddWorkerPackageAmount() {
        return addWorkerPackageAmount;
    }

    public void setAddWorkerPackageAmount(String addWorkerPackageAmount) {
        this.addWorkerPackageAmount = addWorkerPackageAmount;
    }

    public String getAddMngProjectAmount() {
        return addMngProjectAmount;
    }

    public void setAddMngProjectAmount(String addMngProjectAmount) {
        this.addMngProjectAmount = addMngProjectAmount;
    }

    public int getAddItemAmount() {
        return addItemAmount;
    }

    public void setAddItemAmount(int addItemAmount) {
        this.addItemAmount = addItemAmount;
    }

    public String getSubWorkerPackageAmount() {
        return subWorkerPackageAmount;
    }

    public void setSubWorkerPackageAmount(String subWorkerPackageAmount) {
        this.subWorkerPackageAmount = subWorkerPackageAmount;
    }

    public String getSubMngPackageAmount() {
        return subMngPackageAmount;
    }

    public void setSubMngPackageAmount(String subMngPackageAmount) {
        this.subMngPackageAmount = subMngPackageAmount;
    }

    public String getDismantleAmount() {
        return dismantleAmount;
    }

    public void setDismantleAmount(String dismantleAmount) {
        this.dismantleAmount = dismantleAmount;
    }
}
