// Stand-in for AgentWeb 1.x: puts a WebView (with an optional progress bar) into the given parent and loads a URL.
package com.just.library;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class AgentWeb {
    public enum SecurityType {
        default_check, strict
    }

    private final WebView mWebView;
    private final FrameLayout mFrame;

    private AgentWeb(Builder b) {
        Activity activity = b.mActivity;
        mFrame = new FrameLayout(activity);
        mWebView = new WebView(activity);
        mFrame.addView(mWebView, new FrameLayout.LayoutParams(-1, -1));
        final ProgressBar progress;
        if (b.mIndicator) {
            progress = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            progress.setMax(100);
            int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, activity.getResources().getDisplayMetrics());
            mFrame.addView(progress, new FrameLayout.LayoutParams(-1, h, Gravity.TOP));
        } else {
            progress = null;
        }
        (b.mSettings != null ? b.mSettings : WebDefaultSettingsManager.getInstance()).toSetting(mWebView);
        mWebView.setWebViewClient(b.mWebViewClient != null ? b.mWebViewClient : new WebViewClient());
        final ChromeClientCallbackManager.ReceivedTitleCallback titleCallback = b.mTitleCallback;
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progress != null) {
                    progress.setProgress(newProgress);
                    progress.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (titleCallback != null) {
                    titleCallback.onReceivedTitle(view, title);
                }
            }
        });
        if (b.mSecurityType == SecurityType.strict) {
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            mWebView.removeJavascriptInterface("accessibility");
            mWebView.removeJavascriptInterface("accessibilityTraversal");
        }
        b.mParent.addView(mFrame, b.mLayoutParams != null ? b.mLayoutParams : new ViewGroup.LayoutParams(-1, -1));
    }

    public static Builder with(Activity activity, Fragment fragment) {
        return new Builder(activity);
    }

    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        mWebView.loadUrl(url);
        return this;
    }

    public WebCreator getWebCreator() {
        return new WebCreator();
    }

    /** Access to the created WebView. */
    public final class WebCreator {
        public WebView get() {
            return mWebView;
        }
    }

    public static final class Builder {
        private final Activity mActivity;
        private ViewGroup mParent;
        private ViewGroup.LayoutParams mLayoutParams;
        private boolean mIndicator;
        private ChromeClientCallbackManager.ReceivedTitleCallback mTitleCallback;
        private WebDefaultSettingsManager mSettings;
        private WebViewClient mWebViewClient;
        private SecurityType mSecurityType = SecurityType.default_check;

        private Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            mParent = parent;
            mLayoutParams = layoutParams;
            return this;
        }

        public Builder useDefaultIndicator() {
            mIndicator = true;
            return this;
        }

        public Builder setReceivedTitleCallback(ChromeClientCallbackManager.ReceivedTitleCallback callback) {
            mTitleCallback = callback;
            return this;
        }

        public Builder setWebSettings(WebDefaultSettingsManager settings) {
            mSettings = settings;
            return this;
        }

        public Builder setWebViewClient(WebViewClient client) {
            mWebViewClient = client;
            return this;
        }

        public Builder setSecurityType(SecurityType type) {
            mSecurityType = type;
            return this;
        }

        public AgentWeb createAgentWeb() {
            if (mParent == null) {
                throw new IllegalStateException("setAgentWebParent first");
            }
            return new AgentWeb(this);
        }
    }
}
