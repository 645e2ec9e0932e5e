/*
 * Shows a caller-supplied document URL in a WebView, titles the top bar by a numeric tag, and
 * falls back to a network-error panel when offline. Callers build it through newInstance, whose
 * bundle onCreate reads back into webview_url and tag. The page loads from onResume after a 500 ms
 * delay, so it is loaded again on each resume that finds a connection. WebViewClientClass watches
 * finished pages: one whose URL ends in "#back" sets RESULT_OK with an empty bundle and leaves the
 * screen, and a certificate error cancels the load.
 */
package com.android.okehomepartner.ui.fragment.index.child;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseFragment;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.Utils;

public class ShowSignCompactsFragment extends BaseFragment implements View.OnClickListener {

    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private WebView mShowSignCompactsWebView = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private TimeChecker timeChecker = null;
    private String webview_url;//跳转过来的url
    private RelativeLayout neterror_relative = null;//网络延迟布局
    private Button btn_loadingrefresh = null;//重新加载点击按钮
    /**
     * Values 1 to 6 pick one of six titles; any other value, including the default 0, gets the
     * same title as 1.
     */
    private int tag = 0;//显示标题

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is used without a null check, so the fragment must be created through
        // newInstance or onCreate throws.
        webview_url = getArguments().getString("webview_url");
        tag = getArguments().getInt("tag");
    }

    public static ShowSignCompactsFragment newInstance(String webview_url, int tag) {
        Bundle args = new Bundle();
        ShowSignCompactsFragment fragment = new ShowSignCompactsFragment();
        args.putString("webview_url", webview_url);
        args.putInt("tag", tag);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout comes from the overridable getLayoutId rather than a fixed resource.
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        initData();
        addLinstener();
        return view;
    }

    protected void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        mShowSignCompactsWebView = (WebView) view.findViewById(R.id.showsigncompacts_webview);
        neterror_relative = (RelativeLayout) view.findViewById(R.id.neterror_relative);
        btn_loadingrefresh = (Button) view.findViewById(R.id.btn_loadingrefresh);
        initData();
        addLinstener();
    }

    @SuppressLint({ "SetJavaScriptEnabled", "InlinedApi", "NewApi" })
    protected void initData() {
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        mShowSignCompactsWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mShowSignCompactsWebView.getSettings().setJavaScriptEnabled(true);
        // 设置出现缩放工具
        mShowSignCompactsWebView.getSettings().setSupportZoom(true);
        mShowSignCompactsWebView.getSettings().setBuiltInZoomControls(true);
        // 扩大比例的缩放
        mShowSignCompactsWebView.getSettings().setUseWideViewPort(true);
        // A wide viewport together with overview mode starts a page wider than the screen zoomed
        // out to fit its width, and the zoom settings above let the user zoom back in.
        mShowSignCompactsWebView.getSettings().setLoadWithOverviewMode(true);

        // Enables the page's client-side storage (app cache, DOM storage, database) and its access
        // to file and content URLs.
        mShowSignCompactsWebView.getSettings().setAppCacheEnabled(true);
        mShowSignCompactsWebView.getSettings().setDomStorageEnabled(true);
        mShowSignCompactsWebView.getSettings().setDatabaseEnabled(true);
        mShowSignCompactsWebView.getSettings().setAllowFileAccess(true);
        mShowSignCompactsWebView.getSettings().setAllowContentAccess(true);

        //设置背景颜色
        mShowSignCompactsWebView.setBackgroundColor(getResources().getColor(R.color.md_white));
        //设置背景透明
        mShowSignCompactsWebView.getBackground().setAlpha(0);
        //混合内容按兼容模式加载
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mShowSignCompactsWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mShowSignCompactsWebView.setWebViewClient(new WebViewClientClass());
    }

    /**
     * 只要显示就检测网络
     */
    @Override
    public void onResume() {
        super.onResume();
        //判断网络状态是否可用
        if (!Utils.isNetWorkConnected(getActivity())) {

            neterror_relative.setVisibility(View.VISIBLE);
            mShowSignCompactsWebView.setVisibility(View.GONE);
        } else {
            neterror_relative.setVisibility(View.GONE);
            mShowSignCompactsWebView.setVisibility(View.VISIBLE);
            // The 500 ms post defers the load until after resume; every branch loads the same URL
            // and differs only in title. For example, tag 4 sets the fourth title, while tag 7
            // falls to the final else branch and gets the tag-1 title.
            mShowSignCompactsWebView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (tag == 1) {
                        topbar_textview_title.setText("签署协议书");
                        mShowSignCompactsWebView.loadUrl(webview_url);
                    } else if(tag == 2){
                        topbar_textview_title.setText("协议预览");
                        mShowSignCompactsWebView.loadUrl(webview_url);
                    }else if(tag == 3){
                        topbar_textview_title.setText("入驻协议");
                        mShowSignCompactsWebView.loadUrl(webview_url);
                    }else if(tag == 4){
                        topbar_textview_title.setText("施工项目清单");
                        mShowSignCompactsWebView.loadUrl(webview_url);
                    }else if(tag == 5){
                        topbar_textview_title.setText("配合项目清单");
                        mShowSignCompactsWebView.loadUrl(webview_url);
                    }else if(tag == 6){
                        topbar_textview_title.setText("项目清单");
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
            case R.id.topbar_textview_leftitle:
                _mActivity.onBackPressed();
                break;
            case R.id.btn_loadingrefresh:
                // Offline, refresh does not retry: it shows the error panel, pops the fragment and
                // shows a weak-network toast.
                if (!Utils.isNetWorkConnected(getActivity())) {
                    neterror_relative.setVisibility(View.VISIBLE);
                    _mActivity.onBackPressed();
                    showShortToast("网络状态弱，请重试");
                } else {
                    neterror_relative.setVisibility(View.GONE);
                    mShowSignCompactsWebView.setVisibility(View.VISIBLE);
                    // Online, both views are reset and the original URL is reloaded, which
                    // discards any in-page navigation.
                    mShowSignCompactsWebView.loadUrl(webview_url);
                }
                break;
        }
    }

    /**
     * Subclasses can override this to inflate a different layout; it must still contain the view
     * ids that initView looks up.
     */
    protected int getLayoutId() {

        return R.layout.showsigncompacts_webviewlayout;
    }

    private class WebViewClientClass extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // 页面以#back结尾时返回上一页并回传结果
            if (url.endsWith("#back")) {
                setFragmentResult(RESULT_OK, new Bundle());
                _mActivity.onBackPressed();
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书错误时停止加载
            handler.cancel();
        }

        @Override
        // 复写shouldOverrideUrlLoading()方法，使得打开网页时不调用系统浏览器， 而是在本WebView中显示
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets this WebView load the link itself without an explicit loadUrl,
            // and every such link still reaches onPageFinished for the "#back" check.
            return false;
        }
    }

}
