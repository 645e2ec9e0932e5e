/*
 * Shows a server-provided agreement page in a WebView and can report completion back to the screen
 * that opened it. onCreate reads the page address and a numeric tag from the launching Intent,
 * then finds the views, configures the WebView and attaches click listeners. Each onResume checks
 * connectivity: offline shows the network-error panel, while online schedules a load 500 ms later
 * with a title chosen by tag. When a loaded page's URL ends in "#back" the activity returns
 * RESULT_OK and closes, and the refresh button either retries the load or closes when still
 * offline.
 */
package com.android.okehomepartner.ui.fragment.mine.foreman.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseActivity;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.Utils;

/*
 * 显示签署协议
 */
public class ShowSignCompactsActivity extends BaseActivity implements View.OnClickListener {
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private WebView mShowSignCompactsWebView = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private TimeChecker timeChecker = null;
    private RelativeLayout neterror_relative = null;
    private Button btn_loadingrefresh = null;
    /**
     * Page address taken from the "webview_url" extra; every load in this file uses it unchanged,
     * whatever the tag.
     */
    private String webview_url;
    /**
     * Chooses only the top-bar title; getIntExtra falls back to 0 when the "tag" extra is absent,
     * and 0 lands in the final branch of onResume.
     */
    private int tag = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.showsigncompacts_webviewlayout);
        Intent intent = getIntent();
        webview_url = intent.getStringExtra("webview_url");
        tag = intent.getIntExtra("tag",0);
        initView();
        initData();
        addLinstener();
    }

    /**
     * Views have to be found here before initData runs, because initData configures
     * mShowSignCompactsWebView; the left top-bar text is made visible because onClick uses it as
     * the close control.
     */
    protected void initView() {
        topbar_textview_leftitle = (TextView) findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) findViewById(R.id.topbar_textview_title);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        mShowSignCompactsWebView = (WebView) findViewById(R.id.showsigncompacts_webview);
        neterror_relative = (RelativeLayout) findViewById(R.id.neterror_relative);
        btn_loadingrefresh = (Button) findViewById(R.id.btn_loadingrefresh);
        initData();
        addLinstener();
    }

    @SuppressLint({"SetJavaScriptEnabled", "InlinedApi", "NewApi"})
    protected void initData() {
        /*设置超时机制*/
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        /*显示网络请求的提示框*/
        pDialogUtils = new ProgressDrawableAlertDialog(ShowSignCompactsActivity.this);
        // These settings let the page run scripts and let scripts open windows, allow zooming, lay
        // the page out at its declared viewport width and then scale it to fit, and keep DOM,
        // database and app-cache storage.
        mShowSignCompactsWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mShowSignCompactsWebView.getSettings().setJavaScriptEnabled(true);
        mShowSignCompactsWebView.getSettings().setSupportZoom(true);
        mShowSignCompactsWebView.getSettings().setBuiltInZoomControls(true);
        mShowSignCompactsWebView.getSettings().setUseWideViewPort(true);
        mShowSignCompactsWebView.getSettings().setLoadWithOverviewMode(true);
        mShowSignCompactsWebView.getSettings().setAppCacheEnabled(true);
        mShowSignCompactsWebView.getSettings().setDomStorageEnabled(true);
        mShowSignCompactsWebView.getSettings().setDatabaseEnabled(true);
        mShowSignCompactsWebView.getSettings().setAllowFileAccess(true);
        mShowSignCompactsWebView.getSettings().setAllowContentAccess(true);
        // Mixed-content mode exists only from API 21 on; compatibility mode lets a secure page
        // load some insecure sub-resources as the platform decides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mShowSignCompactsWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Installing this client keeps navigation inside this WebView and routes SSL errors and
        // page-finished events to the handlers below.
        mShowSignCompactsWebView.setWebViewClient(new WebViewClientClass());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!Utils.isNetWorkConnected(this)) {
            neterror_relative.setVisibility(View.VISIBLE);
            mShowSignCompactsWebView.setVisibility(View.GONE);
        } else {
            neterror_relative.setVisibility(View.GONE);
            mShowSignCompactsWebView.setVisibility(View.VISIBLE);
            // The load is posted 500 ms later on the WebView's queue; connectivity is checked only
            // before posting, so the load still runs if the network drops in between.
            mShowSignCompactsWebView.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // Tags 1 to 7 each set their own title, and any other value, including the
                    // default 0, uses the same title as tag 1; every branch loads the same URL.
                    if (tag == 1){
                        topbar_textview_title.setText("签署协议书");
                        mShowSignCompactsWebView.loadUrl(webview_url);
                    }else if (tag ==2){
                        topbar_textview_title.setText("责任书");
                        mShowSignCompactsWebView.loadUrl(webview_url);
                    }else if (tag == 3){
                        topbar_textview_title.setText("入驻协议");
                        mShowSignCompactsWebView.loadUrl(webview_url);
                    }else if (tag == 4){
                        topbar_textview_title.setText("发包项目");
                        mShowSignCompactsWebView.loadUrl(webview_url);
                    }else if (tag == 5){
                        topbar_textview_title.setText("配合项目");
                        mShowSignCompactsWebView.loadUrl(webview_url);
                    }else if (tag == 6){
                        topbar_textview_title.setText("项目清单");
                        mShowSignCompactsWebView.loadUrl(webview_url);
                    }else if (tag == 7){
                        topbar_textview_title.setText("发包协议");
                        mShowSignCompactsWebView.loadUrl(webview_url);
                    }else{
                        topbar_textview_title.setText("签署协议书");
                        mShowSignCompactsWebView.loadUrl(webview_url);
                    }
                }
            }, 500);
        }
    }

    protected void addLinstener() {
        topbar_textview_leftitle.setOnClickListener(this);
        btn_loadingrefresh.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_loadingrefresh: {
                // Still offline: the error panel stays visible, the activity closes and a toast
                // asks the user to try again.
                if (!Utils.isNetWorkConnected(this)) {
                    neterror_relative.setVisibility(View.VISIBLE);
                    finish();
                    showShortToast("网络状态弱，请重试");
                } else {
                    // If online, it swaps visibility and loads the URL into the web view.
                    neterror_relative.setVisibility(View.GONE);
                    mShowSignCompactsWebView.setVisibility(View.VISIBLE);
                    mShowSignCompactsWebView.loadUrl(webview_url);
                }
            }
            break;
            // The left top-bar text acts as the back control and closes without setting a result.
            case R.id.topbar_textview_leftitle: {
                finish();
            }
            break;
        }
    }

    /**
     * Function:WebView的客户端，重写方法进行相关操作
     */

    private class WebViewClientClass extends WebViewClient {
        /**
         * Nothing happens when a page starts loading.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        /**
         * 证书校验失败时取消加载
         */
        @Override

        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false makes the WebView load each navigated URL itself instead of passing
            // it to another app.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // A page marks the flow as done by navigating to a URL ending in "#back", and the
            // caller then receives RESULT_OK; any other finished page leaves the activity open.
            if(url.endsWith("#back"))
            {
                setResult(RESULT_OK);
                finish();
            }
        }

    }
}
