package com.android.okehomepartner.entity;

/**
 * Has no fields, so instances never differ from one another.
 */
public class NullZengxiang implements IZengxiang {
    @Override
    public int getId() {
        return 0;
    }

    @Override
    public void setId(int id) {

    }

    @Override
    public String getRemark() {
        return "";
    }

    @Override
    public void setRemark(String remark) {

    }

    @Override
    public String getCode() {
        return "";
    }

    @Override
    public void setCode(String code) {

    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void setType(int type) {

    }

    @Override
    public int getState() {
        return 0;
    }

    @Override
    public void setState(int state) {

    }

    /**
     * Amounts are carried as Strings, so the default here is an empty string, not 0.
     */
    @Override
    public String getAddMngProjectAmount() {
        return "";
    }

    @Override
    public void setAddMngProjectAmount(String addMngProjectAmount) {

    }

    @Override
    public String getSubMngPackageAmount() {
        return "";
    }

    @Override
    public void setSubMngPackageAmount(String subMngPackageAmount) {

    }

    @Override
    public String getDismantleAmount() {
        return "";
    }

    @Override
    public void setDismantleAmount(String dismantleAmount) {

    }

    /**
     * Returns 0 like the other int properties.
     */
    @Override
    public int getWordState() {
        return 0;
    }

    @Override
    public void setWordState(int wordState) {

    }

    @Override
    public String getAddWorkerPackageAmount() {
        return "";
    }

    @Override
    public void setAddWorkerPackageAmount(String addWorkerPackageAmount) {

    }

    @Override
    public String getSubWorkerPackageAmount() {
        return "";
    }

    @Override
    public void setSubWorkerPackageAmount(String subWorkerPackageAmount) {

    }

    @Override
    public String getUpdateTime() {
        return "";
    }

    @Override
    public void setUpdateTime(String updateTime) {

    }

    /**
     * Unlike the other amounts, this one is an int and defaults to 0.
     */
    @Override
    public int getAddItemAmount() {
        return 0;
    }

    /**
     * Drops the value, so getAddItemAmount stays 0.
     */
    @Override
    public void setAddItemAmount(int addItemAmount) {

    }
}
