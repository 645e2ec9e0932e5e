/*
 * Holds one node's name, number and two date pairs as plain fields; the deley pair and the modify
 * pair are kept apart, so both can be shown for the same node.
 */
package com.android.okehomepartner.entity;

import java.io.Serializable;

/**
 * One node of a delay or schedule change: its new (deley) or adjusted (modify) start and end
 * dates, "yyyy-MM-dd".
 */
public class DeleyModifyNodeDTOs implements Serializable {
    private String name;
    private int num;
    /**
     * The dates are zero-padded and fixed width, so String.compareTo orders two of them as the
     * calendar does, and a start that is not after its end gives a result of 0 or less.
     */
    private String deleyStartTime;
    private String deleyEndTime;
    private String modifyStartTime;
    private String modifyEndTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getDeleyStartTime() {
        return deleyStartTime;
    }

    public void setDeleyStartTime(String deleyStartTime) {
        this.deleyStartTime = deleyStartTime;
    }

    public String getDeleyEndTime() {
        return deleyEndTime;
    }

    public void setDeleyEndTime(String deleyEndTime) {
        this.deleyEndTime = deleyEndTime;
    }

    public String getModifyStartTime() {
        return modifyStartTime;
    }

    public void setModifyStartTime(String modifyStartTime) {
        this.modifyStartTime = modifyStartTime;
    }

    public String getModifyEndTime() {
        return modifyEndTime;
    }

    public void setModifyEndTime(String modifyEndTime) {
        this.modifyEndTime = modifyEndTime;
    }
}
