/*
 * Holds one display row of an online budget as twelve plain fields, set all at once by the single
 * constructor and afterwards changeable one by one through setters. There is no no-arg
 * constructor, so any code that builds a row must supply every value. No getter computes anything
 * from the other fields.
 */
package com.android.okehomepartner.entity;

/**
 * One row of the online budget: an item (type 0) or a main material (type 1) with its text,
 * quantity and price; isuser 1 is the original and 2 the changed item, number its place under the
 * title, title_name the room or "变更".
 */
public class TabLayoutTitleNameBean {
    private String name;
    private String des;
    private String unit;
    /**
     * Quantity and price (num, dirrPrices) are stored as text, so arithmetic on them needs a parse
     * first, and an unset value is null, not 0.
     */
    private String num;
    private String brandName;
    private String dirrPrices;
    private int isuser;
    private int isupdate;
    private int type;
    /**
     * Position under title_name as an int; nothing here checks that positions under one title are
     * unique or contiguous.
     */
    private int number;
    private String url;
    private String title_name;

    /**
     * Arguments follow field order. Eight of the twelve are Strings, so swapping two of them, say
     * name and des, still compiles and silently stores each in the other's field.
     */
    public TabLayoutTitleNameBean(String name, String des, String unit, String num, String brandName,
                                  String dirrPrices, int isuser, int isupdate, int type, int number,
                                  String url, String title_name) {
        this.name = name;
        this.des = des;
        this.unit = unit;
        this.num = num;
        this.brandName = brandName;
        this.dirrPrices = dirrPrices;
        this.isuser = isuser;
        this.isupdate = isupdate;
        this.type = type;
        this.number = number;
        this.url = url;
        this.title_name = title_name;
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

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getDirrPrices() {
        return dirrPrices;
    }

    public void setDirrPrices(String dirrPrices) {
        this.dirrPrices = dirrPrices;
    }

    public int getIsuser() {
        return isuser;
    }

    public void setIsuser(int isuser) {
        this.isuser = isuser;
    }

    public int getIsupdate() {
        return isupdate;
    }

    public void setIsupdate(int isupdate) {
        this.isupdate = isupdate;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle_name() {
        return title_name;
    }

    public void setTitle_name(String title_name) {
        this.title_name = title_name;
    }
}
