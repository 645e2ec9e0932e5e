/*
 * Forms one flat list row that combines a root name and a second-level name with one item's
 * details, set and read through plain getters and setters. The fields from title to flag have the
 * same names and types as in ProjectListChildChildren, so an item's values line up one to one with
 * this row.
 */
package com.android.okehomepartner.entity;

/**
 * One flattened row of the project tree for the sticky list: root and second-level names plus the
 * item.
 */
public class Project {
    /**
     * Both group names are stored on every row rather than in a separate header object.
     */
    private String rootname;
    private String name;
    private String title;
    private String description;
    private String imagePath;
    private String brandName;
    private String standard;
    private String unit;
    /**
     * A primitive double, so an unset count reads 0.0 rather than null.
     */
    private double num;
    private int flag;

    public String getRootname() {
        return rootname;
    }

    public void setRootname(String rootname) {
        this.rootname = rootname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public double getNum() {
        return num;
    }

    public void setNum(double num) {
        this.num = num;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
