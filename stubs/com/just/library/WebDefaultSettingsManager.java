// Stand-in for AgentWeb 1.x: the default WebView settings (JavaScript, DOM storage, fit-to-screen, UTF-8, mixed content).
package com.just.library;

import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebDefaultSettingsManager {
    public static WebDefaultSettingsManager getInstance() {
        return new WebDefaultSettingsManager();
    }

    /** Applies the defaults to the WebView's settings. */
    public WebDefaultSettingsManager toSetting(WebView webView) {
        WebSettings s = webView.getSettings();
        s.setJavaScriptEnabled(true);
        s.setDomStorageEnabled(true);
        s.setUseWideViewPort(true);
        s.setLoadWithOverviewMode(true);
        s.setSupportZoom(true);
        s.setBuiltInZoomControls(false);
        s.setLoadsImagesAutomatically(true);
        s.setDefaultTextEncodingName("utf-8");
        s.setCacheMode(WebSettings.LOAD_DEFAULT);
        if (Build.VERSION.SDK_INT >= 21) {
            s.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        return this;
    }
}
