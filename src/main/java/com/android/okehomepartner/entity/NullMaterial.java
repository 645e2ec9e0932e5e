/*
 * Implements IMaterial with fixed empty values: String getters return the empty string, int
 * getters 0, the two Double getters 0.0, isSelect false and getYsImgList null, while every setter
 * does nothing. Returning empty strings instead of null lets display code print fields directly,
 * but the image list still needs a null check. Since the setters keep nothing, selection or
 * quantity changes made on this object are lost.
 */
package com.android.okehomepartner.entity;

import java.util.List;

/**
 * 材料NULL类
 *
 */

public class NullMaterial implements IMaterial {
    /**
     * This is the only getter here that returns null; iterating its result without a check throws
     * NullPointerException.
     */
    @Override
    public List<YsImgList> getYsImgList() {
        return null;
    }

    @Override
    public void setYsImgList(List<YsImgList> ysImgList) {

    }

    /**
     * The return type is the boxed Double, and 0.0 is autoboxed, so callers who unbox the result
     * get 0.0 without a NullPointerException.
     */
    @Override
    public Double getNum() {
        return 0.0;
    }

    @Override
    public String getBrandName() {
        return "";
    }

    @Override
    public int getCommodityId() {
        return 0;
    }

    @Override
    public Double getArrivalQuantity() {
        return 0.0;
    }

    @Override
    public String getModel() {
        return "";
    }

    @Override
    public int getCollecterId() {
        return 0;
    }

    @Override
    public int getState() {
        return 0;
    }

    @Override
    public String getCommodityName() {
        return "";
    }

    @Override
    public String getCode() {
        return "";
    }

    /**
     * Fields like iscollect, isInc and collectNum are strings and come back empty, so parsing them
     * as numbers, for example with Integer.parseInt, throws NumberFormatException.
     */
    @Override
    public String getIscollect() {
        return "";
    }

    @Override
    public int getEspecialcategory() {
        return 0;
    }

    @Override
    public String getAddItemId() {
        return "";
    }

    /**
     * getIsAll, getIsType, getIsAddState and getIsConfirm are int markers, and all of them read 0
     * here.
     */
    @Override
    public int getIsAll() {
        return 0;
    }

    @Override
    public String getStandard() {
        return "";
    }

    @Override
    public int getIsType() {
        return 0;
    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public String getBdsId() {
        return "";
    }

    @Override
    public String getCollectNum() {
        return "";
    }

    @Override
    public String getMobile() {
        return "";
    }

    @Override
    public String getUnit() {
        return "";
    }

    @Override
    public String getUnitName() {
        return "";
    }

    @Override
    public int getIsAddState() {
        return 0;
    }

    @Override
    public int getIsConfirm() {
        return 0;
    }

    @Override
    public String getIsInc() {
        return "";
    }

    @Override
    public String getImgUrl() {
        return "";
    }

    /**
     * isSelect always returns false and setSelect ignores its argument, so a list that toggles
     * selection on this item will never see it selected.
     */
    @Override
    public boolean isSelect() {
        return false;
    }

    @Override
    public String getProductPresentation() {
        return "";
    }

    @Override
    public void setAddItemId(String addItemId) {

    }

    @Override
    public void setNum(Double num) {

    }

    @Override
    public void setCode(String code) {

    }

    @Override
    public void setIsConfirm(int isConfirm) {

    }

    @Override
    public void setStandard(String standard) {

    }

    @Override
    public void setIscollect(String iscollect) {

    }

    @Override
    public void setUnit(String unit) {

    }

    @Override
    public void setIsAddState(int isAddState) {

    }

    @Override
    public void setCommodityName(String commodityName) {

    }

    @Override
    public void setProductPresentation(String productPresentation) {

    }

    @Override
    public void setEspecialcategory(int especialcategory) {

    }

    @Override
    public void setCommodityId(int commodityId) {

    }

    @Override
    public void setBdsId(String bdsId) {

    }

    /**
     * The quantity setters take Double, so a null argument is accepted and ignored rather than
     * unboxed.
     */
    @Override
    public void setArrivalQuantity(Double arrivalQuantity) {

    }

    @Override
    public void setIsType(int isType) {

    }

    @Override
    public void setState(int state) {

    }

    @Override
    public void setCollectNum(String collectNum) {

    }

    @Override
    public void setCollecterId(int collecterId) {

    }

    @Override
    public void setIsAll(int isAll) {

    }

    @Override
    public void setImgUrl(String imgUrl) {

    }

    @Override
    public void setUnitName(String unitName) {

    }

    @Override
    public void setSelect(boolean select) {

    }

    @Override
    public void setMobile(String mobile) {

    }

    @Override
    public void setModel(String model) {

    }

    @Override
    public void setIsInc(String isInc) {

    }

    @Override
    public void setBrandName(String brandName) {

    }

    /**
     * setId is ignored as well, so getId keeps returning 0 and this item cannot be matched to a
     * real record by id.
     */
    @Override
    public void setId(int id) {

    }
}
