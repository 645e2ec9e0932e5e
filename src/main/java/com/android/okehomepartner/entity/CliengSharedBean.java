/*
 * Carries one article as seven string fields with plain getters and setters; title and imagePath
 * fill the list row, contenTlink is the page to open, and the other four are the sharing texts.
 */
package com.android.okehomepartner.entity;

import java.io.Serializable;

/**
 * One shareable article: list title and image, the page link, and the texts used when it is
 * shared.
 */
public class CliengSharedBean implements Serializable {
    private String title;
    private String imagePath;
    /**
     * The name contenTlink is kept as it stands in its getter and setter.
     */
    private String contenTlink;
    private String mainTitle;
    private String subTitle;
    /**
     * textBefore and textAfter stay null when not set, so joining them around other text with +
     * and no null check writes "null" into the result.
     */
    private String textBefore;
    private String textAfter;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getContenTlink() {
        return contenTlink;
    }

    public void setContenTlink(String contenTlink) {
        this.contenTlink = contenTlink;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getTextBefore() {
        return textBefore;
    }

    public void setTextBefore(String textBefore) {
        this.textBefore = textBefore;
    }

    public String getTextAfter() {
        return textAfter;
    }

    public void setTextAfter(String textAfter) {
        this.textAfter = textAfter;
    }
}
