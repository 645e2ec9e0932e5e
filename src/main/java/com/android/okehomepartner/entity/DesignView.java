/*
 * Holds a des text, a vr string and a list of UpLoadImgBean images, with plain accessors and a
 * toString that prints all three.
 */
package com.android.okehomepartner.entity;

import java.io.Serializable;
import java.util.List;

public class DesignView implements Serializable {
    private String des;
    private String vr;
    private List<UpLoadImgBean> image;

    @Override
    public String toString() {
        return "DesignView{" +
                "des='" + des + '\'' +
                ", vr='" + vr + '\'' +
                ", image=" + image +
                '}';
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getVr() {
        return vr;
    }

    public void setVr(String vr) {
        this.vr = vr;
    }

    /**
     * Returns the stored list itself; it is null until setImage runs, and edits to it change this
     * object.
     */
    public List<UpLoadImgBean> getImage() {
        return image;
    }

    public void setImage(List<UpLoadImgBean> image) {
        this.image = image;
    }
}
