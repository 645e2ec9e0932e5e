/*
 * Holds one activity's title, page url and image list with plain getters and setters; it is not
 * Serializable, and imgPath is handed out as the stored list, null until set.
 */
package com.android.okehomepartner.entity;

import java.util.List;

/**
 * One activity of the event list: title, page url and its images.
 */
public class EventBean {
    private String title;
    private String url;
    private List<String> imgPath;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<String> getImgPath() {
        return imgPath;
    }

    public void setImgPath(List<String> imgPath) {
        this.imgPath = imgPath;
    }
}
