/*
 * Holds one design case with its texts, state and the ordered parts of its content; each part is a
 * nested ContentsBean with a text and its images, so one case answer fills both types.
 */
package com.android.okehomepartner.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A design case of the designer. address is "city-community", houseType has the room, hall and
 * bath digits at 0, 2 and 4, state 2 is rejected with the reason in stateDES.
 */
public class DataBean implements Serializable {
    private int id;
    private String title;
    /**
     * Splitting on "-" gives the city at index 0 and the community at index 1, so "A-B" yields A
     * and B.
     */
    private String address;
    private String area;
    /**
     * Reading the counts takes charAt(0), charAt(2) and charAt(4), so the value needs at least
     * five characters; for example, "3x2x1" gives room 3, hall 2 and bath 1.
     */
    private String houseType;
    private int state;
    private String stateDES;
    /**
     * contents and each imgPath are returned as the stored lists and stay null until set, so a
     * case without parts has to be handled as null, not only as empty.
     */
    private List<ContentsBean> contents;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStateDES() {
        return stateDES;
    }

    public void setStateDES(String stateDES) {
        this.stateDES = stateDES;
    }

    public List<ContentsBean> getContents() {
        return contents;
    }

    public void setContents(List<ContentsBean> contents) {
        this.contents = contents;
    }

    /**
     * One part of a case: its text and images.
     */
    public static class ContentsBean implements Serializable {
        private String des;
        private List<String> imgPath;

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public List<String> getImgPath() {
            return imgPath;
        }

        public void setImgPath(List<String> imgPath) {
            this.imgPath = imgPath;
        }
    }
}
