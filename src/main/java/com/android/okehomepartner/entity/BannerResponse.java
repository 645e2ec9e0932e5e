package com.android.okehomepartner.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holder of the banner item type; the banner list answer is a list of BannerItem.
 */
public class BannerResponse {
    /**
     * One banner: its images, the page it opens (url) and the page title.
     */
    public static class BannerItem implements Serializable {
        private String title;
        private String helperTitle;
        private String url;
        private ArrayList<String> imgPath;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getHelperTitle() {
            return helperTitle;
        }

        public void setHelperTitle(String helperTitle) {
            this.helperTitle = helperTitle;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public ArrayList<String> getImgPath() {
            return imgPath;
        }

        public void setImgPath(ArrayList<String> imgPath) {
            this.imgPath = imgPath;
        }
    }
}
