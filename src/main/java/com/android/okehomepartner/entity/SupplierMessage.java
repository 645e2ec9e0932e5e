/*
 * Serializable bean describing what a supplier can custom-produce, at what price and in which
 * district. Every numeric field uses a wrapper type, so each starts as null rather than 0.
 * Unboxing an unset one into a primitive throws NullPointerException. No setter checks its input.
 */
package com.android.okehomepartner.entity;

import java.io.Serializable;

public class SupplierMessage implements Serializable {

    private Long userId;
    private String commodityType;//商品定制类型
    private String craft;//定制工艺
    private String period;//	定制周期
    private String protectLevel;//环保等级
    /**
     * A Double, so null means no price was set; arithmetic on it auto-unboxes and throws
     * NullPointerException when it is null.
     */
    private Double price;//        车间报价
    private String brand;//        特有品牌工艺
    /**
     * 0 means yes and 1 means no, the reverse of a 1-is-true reading, so isno == 1 means the item
     * cannot be made. Null means the value was never set, and comparing a null isno with ==
     * against an int throws NullPointerException.
     */
    private Integer isno;//        是否可生产特高柜 0是  1否
    private Integer district;//     可服务城市编码
    /**
     * Stored as given, with no link to district; nothing in this class keeps the two consistent.
     */
    private String ssx;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getCommodityType() {
        return commodityType;
    }

    public void setCommodityType(String commodityType) {
        this.commodityType = commodityType;
    }

    public String getCraft() {
        return craft;
    }

    public void setCraft(String craft) {
        this.craft = craft;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getProtectLevel() {
        return protectLevel;
    }

    public void setProtectLevel(String protectLevel) {
        this.protectLevel = protectLevel;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public Integer getIsno() {
        return isno;
    }

    public void setIsno(Integer isno) {
        this.isno = isno;
    }

    public Integer getDistrict() {
        return district;
    }

    public void setDistrict(Integer district) {
        this.district = district;
    }

    public String getSsx() {
        return ssx;
    }

    public void setSsx(String ssx) {
        this.ssx = ssx;
    }

    @Override
    public String toString() {
        // String fields are quoted and wrapper fields are not, so an unset price prints as
        // price=null and an unset brand as brand='null'.
        return "SupplierMessage{" +
                "userId=" + userId +
                ", commodityType='" + commodityType + '\'' +
                ", craft='" + craft + '\'' +
                ", period='" + period + '\'' +
                ", protectLevel='" + protectLevel + '\'' +
                ", price=" + price +
                ", brand='" + brand + '\'' +
                ", isno=" + isno +
                ", district=" + district +
                ", ssx='" + ssx + '\'' +
                '}';
    }
}
