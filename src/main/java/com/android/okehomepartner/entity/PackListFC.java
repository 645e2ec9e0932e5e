/*
 * Serializable holder for one list entry: a plain set of int and String properties with getters
 * and setters, plus a toString that prints every field. No field is validated or derived. Each
 * setter stores exactly what it gets, and each getter returns it. Because every field is an int or
 * a String, default Java serialization can write the whole object.
 */
package com.android.okehomepartner.entity;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so the runtime computes one from the class shape, and adding or
 * changing fields changes that id.
 */
public class PackListFC implements Serializable {
    private int id;
    private int    yuanID;
    private String name;
    private String des;
    private String unit;
    /**
     * Count held as an int, with no check on its sign or range.
     */
    private int    num;
    /**
     * Price kept as text, so any arithmetic on it needs parsing by the caller.
     */
    private String dirrPrices;
    private String isuser;
    private String isupdate;
    /**
     * The material id is a String, while id and yuanID are ints.
     */
    private String materialID;
    private String api;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getYuanID() {
        return yuanID;
    }

    public void setYuanID(int yuanID) {
        this.yuanID = yuanID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getDirrPrices() {
        return dirrPrices;
    }

    public void setDirrPrices(String dirrPrices) {
        this.dirrPrices = dirrPrices;
    }

    public String getIsuser() {
        return isuser;
    }

    public void setIsuser(String isuser) {
        this.isuser = isuser;
    }

    public String getIsupdate() {
        return isupdate;
    }

    public void setIsupdate(String isupdate) {
        this.isupdate = isupdate;
    }

    public String getMaterialID() {
        return materialID;
    }

    public void setMaterialID(String materialID) {
        this.materialID = materialID;
    }

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    /**
     * Wraps String fields in single quotes and leaves ints bare. A null String field prints inside
     * the quotes, as in name='null'.
     */
    @Override
    public String toString() {
        return "PackListFC{" +
                "id=" + id +
                ", yuanID=" + yuanID +
                ", name='" + name + '\'' +
                ", des='" + des + '\'' +
                ", unit='" + unit + '\'' +
                ", num=" + num +
                ", dirrPrices='" + dirrPrices + '\'' +
                ", isuser='" + isuser + '\'' +
                ", isupdate='" + isupdate + '\'' +
                ", materialID='" + materialID + '\'' +
                ", api='" + api + '\'' +
                '}';
    }
}
