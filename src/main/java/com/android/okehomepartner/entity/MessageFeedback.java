/*
 * Stores one client message as plain fields with paired getters and setters. Nothing is derived,
 * so the room, hall and bath counts must be read out of the info text by the caller, and the
 * status code is only stored, not enforced.
 */
package com.android.okehomepartner.entity;

import java.io.Serializable;

/**
 * A client message left for the partner. info holds the room, hall and bath digits at positions 0,
 * 2 and 4; status 1 is read-only.
 */
public class MessageFeedback implements Serializable {
    private int id;
    private int status;
    private String mobile;
    private String name;
    /**
     * The city as a numeric code; cityName carries the readable name separately, and this class
     * does not keep the two in step.
     */
    private int city;
    private String cityName;
    private String cellName;
    /**
     * Kept as one string; a caller reading positions 0, 2 and 4 needs a text at least five
     * characters long, since charAt(4) on a shorter text throws StringIndexOutOfBoundsException.
     */
    private String info;
    private String area;
    private String intentionTime;
    /**
     * Times are text as set; they are not parsed or validated.
     */
    private String createTime;
    private String des;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCellName() {
        return cellName;
    }

    public void setCellName(String cellName) {
        this.cellName = cellName;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getIntentionTime() {
        return intentionTime;
    }

    public void setIntentionTime(String intentionTime) {
        this.intentionTime = intentionTime;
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
}
