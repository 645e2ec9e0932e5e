package com.android.okehomepartner.entity;

import java.util.List;

/**
 * Whole answer of the banner list call, as the sub-account screen parses it.
 */
public class SubAccountBannerBean {
    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A banner item of this answer; the same item the banner service maps.
     */
    public static class DataBean extends BannerResponse.BannerItem {

    }
}
