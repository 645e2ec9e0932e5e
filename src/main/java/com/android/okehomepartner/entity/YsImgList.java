/*
 * Holds one photo record as nine plain fields with two ways to build it: empty, for filling
 * through setters, or with every value at once. It is Serializable and all its fields are Strings
 * or primitives, so it can be written out whole with Java serialization.
 */
package com.android.okehomepartner.entity;

import java.io.Serializable;

/**
 * A photo attached to a material, node or complaint: its id, the picture id, the image url and its
 * record data. Photos picked on the phone have only imgPath (a local file path) until uploaded.
 */
public class YsImgList implements Serializable {
    private String id;
    private String imageId;
    private int type;
    private long createTime;
    private String name;
    private String des;
    private String imgPath;
    /**
     * state and type are bare ints; this class gives no names to their values and checks no range.
     */
    private int state;
    private String remark;

    /**
     * Leaves every String null and type, state and createTime at 0.
     */
    public YsImgList() {
    }

    /**
     * Arguments follow field order. Six are Strings, so swapping two of them, such as id and
     * imageId, still compiles and stores each in the wrong field.
     */
    public YsImgList(String id, String imageId, int type, long createTime, String name, String des,
                     String imgPath, int state, String remark) {
        this.id = id;
        this.imageId = imageId;
        this.type = type;
        this.createTime = createTime;
        this.name = name;
        this.des = des;
        this.imgPath = imgPath;
        this.state = state;
        this.remark = remark;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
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

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
