/*
 * Pairs a title with a page address; unlike most entities here it does not implement Serializable,
 * so Java serialization rejects it.
 */
package com.android.okehomepartner.entity;

/**
 * An activity page: title and url.
 */
public class OkeHomeActivityBean {
    private String title;
    private String url;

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
}
