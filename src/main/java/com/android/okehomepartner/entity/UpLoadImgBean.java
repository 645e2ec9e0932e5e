package com.android.okehomepartner.entity;

import java.io.Serializable;

/**
 * An uploaded photo as the upload call answers it: its id and its path on the server.
 */
public class UpLoadImgBean implements Serializable {
    private String photoId;
    private String photoPath;

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }
}
