// Stand-in for Umeng share: the share targets, with their display name and the app that must be installed.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("微信", "com.tencent.mm"),
    WEIXIN_CIRCLE("微信朋友圈", "com.tencent.mm");

    private final String mShowWord;
    private final String mPackage;

    SHARE_MEDIA(String showWord, String appPackage) {
        mShowWord = showWord;
        mPackage = appPackage;
    }

    public String getShowWord() {
        return mShowWord;
    }

    public String getAppPackage() {
        return mPackage;
    }
}
