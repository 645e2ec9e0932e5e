package com.android.okehomepartner.entity;

import java.io.Serializable;

/**
 * A contract file: state is its signing step, isUpload > 0 once photos of the signed paper are
 * uploaded, fullFilePath the pdf url.
 */
public class HeTongBean implements Serializable {
    private int id;
    private String name;
    private int state;
    private int isUpload;
    private String fullFilePath;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }

    public String getFullFilePath() {
        return fullFilePath;
    }

    public void setFullFilePath(String fullFilePath) {
        this.fullFilePath = fullFilePath;
    }
}
