/*
 * Describes one material entry with its product details, quantities, flags and photo list. The
 * entry is read and written only through paired getters and setters, and is also exposed through
 * the IMaterial type it implements. No method computes, checks or links fields, and the object is
 * mutable. Being Serializable, it can be passed as a whole, with its photo list, through Java
 * serialization.
 */
package com.android.okehomepartner.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One material of a project's material lists (pick-up, arrival, acceptance): the product, its
 * quantities, its arrival date and photos.
 */
public class Material implements IMaterial, Serializable {
    /**
     * A primitive int, so a missing id reads 0 rather than null; the same holds for every int flag
     * and id below.
     */
    private int id;
    private String code;
    private String model;
    private String brandName;
    /**
     * Serializing this object also serializes this list and each element in it, so serialization
     * succeeds only if the list and every element are serializable.
     */
    private List<YsImgList> ysImgList;
    /**
     * A selection mark kept on the entry itself, so it travels with the entry when the entry is
     * passed on or serialized; it starts false.
     */
    private boolean select;
    private int state;
    /**
     * Boxed Double, so it can be null when no quantity was set; unboxing null into a double throws
     * NullPointerException.
     */
    private Double num;
    /**
     * A text flag, while the similar isAll, isAddState and isConfirm are ints, so compare
     * iscollect and isInc with equals, not ==.
     */
    private String iscollect;
    private int collecterId;
    /**
     * Held as text, unlike the Double num; parse it before any arithmetic with num.
     */
    private String collectNum;
    private String addItemId;
    /**
     * Same boxed type as num; compare the two through doubleValue after a null check, since ==
     * between two Double objects compares references, not values.
     */
    private Double arrivalQuantity;
    private String commodityName;
    private String isInc;
    private int isAll;
    private int isAddState;
    private int isConfirm;
    private int commodityId;
    private String bdsId;
    private String mobile;
    private String standard;
    private String imgUrl;
    private String productPresentation;
    private String unitName;
    private int especialcategory;
    private int isType;
    private String unit;
    /**
     * Stored as text, not as a date or milliseconds; any ordering or date arithmetic needs parsing
     * first.
     */
    private String supArrivalTime;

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

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from the returned list
     * changes this entry.
     */
    public List<YsImgList> getYsImgList() {
        return ysImgList;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here too.
     */
    public void setYsImgList(List<YsImgList> ysImgList) {
        this.ysImgList = ysImgList;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public Double getNum() {
        return num;
    }

    public void setNum(Double num) {
        this.num = num;
    }

    public String getIscollect() {
        return iscollect;
    }

    public void setIscollect(String iscollect) {
        this.iscollect = iscollect;
    }

    public int getCollecterId() {
        return collecterId;
    }

    public void setCollecterId(int collecterId) {
        this.collecterId = collecterId;
    }

    public String getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(String collectNum) {
        this.collectNum = collectNum;
    }

    public String getAddItemId() {
        return addItemId;
    }

    public void setAddItemId(String addItemId) {
        this.addItemId = addItemId;
    }

    public Double getArrivalQuantity() {
        return arrivalQuantity;
    }

    public void setArrivalQuantity(Double arrivalQuantity) {
        this.arrivalQuantity = arrivalQuantity;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public String getIsInc() {
        return isInc;
    }

    public void setIsInc(String isInc) {
        this.isInc = isInc;
    }

    public int getIsAll() {
        return isAll;
    }

    public void setIsAll(int isAll) {
        this.isAll = isAll;
    }

    public int getIsAddState() {
        return isAddState;
    }

    public void setIsAddState(int isAddState) {
        this.isAddState = isAddState;
    }

    public int getIsConfirm() {
        return isConfirm;
    }

    public void setIsConfirm(int isConfirm) {
        this.isConfirm = isConfirm;
    }

    public int getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(int commodityId) {
        this.commodityId = commodityId;
    }

    public String getBdsId() {
        return bdsId;
    }

    public void setBdsId(String bdsId) {
        this.bdsId = bdsId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getProductPresentation() {
        return productPresentation;
    }

    public void setProductPresentation(String productPresentation) {
        this.productPresentation = productPresentation;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public int getEspecialcategory() {
        return especialcategory;
    }

    public void setEspecialcategory(int especialcategory) {
        this.especialcategory = especialcategory;
    }

    public int getIsType() {
        return isType;
    }

    public void setIsType(int isType) {
        this.isType = isType;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getSupArrivalTime() {
        return supArrivalTime;
    }

    public void setSupArrivalTime(String supArrivalTime) {
        this.supArrivalTime = supArrivalTime;
    }
}
