package com.android.okehomepartner.entity;

import java.io.Serializable;

/**
 * One page image of a budget list; imgpath is relative to the server.
 */
public class YusuanqingdanBean implements Serializable {
    private String imgpath;

    public String getImgpath() {
        return imgpath;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }
}
