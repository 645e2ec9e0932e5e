/*
 * An AppFragment that wraps a WebView. newInstance stores the url in the arguments; init wires the
 * title bar and the two clients, then loads the url, or shows a toast and removes itself when the
 * url is empty. The back button and system back both go through onBackPressedSupport, which uses
 * up the press while the WebView has history. onDestroyView destroys the WebView and nulls the
 * field, which is why onBackPressedSupport checks it for null.
 */
package com.android.okehomepartner.ui.web;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.mvp.AppFragment;

/**
 * A web page with a back button and the page's title. Links open in the same view; back first
 * goes back in the page's history, then closes the page.
 */
public class WebFragment extends AppFragment implements View.OnClickListener {

    private WebView mWebView;
    private TextView mTitle;
    private ProgressBar mProgressBar;

    public static WebFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        WebFragment fragment = new WebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_web;
    }

    @Override
    protected void init(@Nullable View view, @Nullable Bundle savedInstanceState) {
        view.findViewById(R.id.back).setOnClickListener(this);
        mTitle = (TextView) view.findViewById(R.id.title);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        mWebView = (WebView) view.findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the url here and returning true keeps link navigation inside this
                // WebView.
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // The bar shows while the page loads and hides once progress reaches 100.
                mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                mTitle.setText(title);
            }
        });
        String url = getArguments() == null ? null : getArguments().getString("url");
        // Covers both a missing "url" argument and an empty one.
        if (TextUtils.isEmpty(url)) {
            showShortToast("请求地址有误");
            removeFragment();
        } else {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        // onBackPressedSupport returns true when it stepped back in the page history; the fragment
        // is removed only when it returns false.
        if (v.getId() == R.id.back && !onBackPressedSupport()) {
            removeFragment();
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            // Stop first, then destroy; nulling the field afterwards makes later back presses skip
            // the WebView.
            mWebView.stopLoading();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroyView();
    }
}
