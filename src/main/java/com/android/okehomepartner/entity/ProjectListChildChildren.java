/*
 * Describes one leaf item of a three-level tree, with its text details and quantity, read and
 * written through paired getters and setters with nothing computed. Being Serializable, an item
 * can be passed whole through Java serialization.
 */
package com.android.okehomepartner.entity;

import java.io.Serializable;

/**
 * Third level of the project tree: one item with its material data.
 */
public class ProjectListChildChildren implements Serializable {
    private String title;
    private String description;
    private String imagePath;
    private String brandName;
    private String standard;
    private String unit;
    /**
     * A primitive double, so a missing quantity reads 0.0 and cannot be told apart from a real
     * zero.
     */
    private double num;
    /**
     * An int code read through getFlag; its meaning is not defined here, and it defaults to 0.
     */
    private int flag;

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

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
