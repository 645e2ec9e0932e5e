/*
 * Serializable bean holding an arrival time string, a time id, a version, an int selection marker,
 * a boolean check flag and a list of Material items. The five-argument constructor fills it and
 * setters change it.
 */
package com.android.okehomepartner.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 领料内核
 *
 */

public class LingliaoBean implements Serializable{
    public boolean isIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }

    /**
     * The constructor does not set ischeck, so it starts false; isSelsct is the separate int
     * marker that the constructor does take.
     */
    private boolean ischeck;
    public String getArrivalTime() {
        return arrivalTime;
    }

    public int getIsSelsct() {
        return isSelsct;
    }

    /**
     * As the only constructor it removes the implicit no-argument one, so every creation must
     * supply all five values; the material list is stored by reference.
     */
    public LingliaoBean(String arrivalTime, int timeId, int version, int isSelsct, List<Material> materialArray) {
        this.arrivalTime = arrivalTime;
        this.timeId = timeId;
        this.version = version;
        this.isSelsct = isSelsct;
        this.materialArray = materialArray;
    }

    public void setIsSelsct(int isSelsct) {
        this.isSelsct = isSelsct;
    }

    private int isSelsct;
    private String arrivalTime;
    private int timeId;

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    private List<Material> materialArray;

    public int getTimeId() {
        return timeId;
    }

    public List<Material> getMaterialArray() {
        return materialArray;
    }

    public void setMaterialArray(List<Material> materialArray) {
        this.materialArray = materialArray;
    }

    public void setTimeId(int timeId) {
        this.timeId = timeId;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    private int version;
}
