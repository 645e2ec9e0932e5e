/*
 * Shows the partner duties web page in a WebView with JavaScript enabled, keeping link clicks
 * inside that view. Connectivity is checked on each resume: offline swaps the page for an error
 * panel and sets mNeedReload, and the next resume while online reloads the page once. The retry
 * button reloads the page when online, and the back button first steps back through the WebView
 * history before leaving the fragment.
 */
package com.android.okehomepartner.ui.fragment.index.child;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseBackFragment;
import com.android.okehomepartner.ui.activity.MainActivity;
import com.android.okehomepartner.ui.view.ElastticityScrollView;
import com.android.okehomepartner.utils.DeviceUtil;

/**
 * 合伙人职责
 */
public class MyDutyFragment extends BaseBackFragment implements View.OnClickListener {
    private static final String ARG_ITEM = "arg_item";
    private WebView myDuty_webview;
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    /**
     * The address reloaded on resume; initData and the retry button load the same address from a
     * string literal instead of this field.
     */
    private String url = "http://partnerapp.example/temp/app2/responsibility.html";
    private RelativeLayout neterror_relative = null;//网络异常提示
    private ElastticityScrollView refersh_view = null;
    private Button btn_loadingrefresh = null;//网络未连接时的刷新按钮
    /**
     * Set only in onResume while offline and cleared only there after a reload, so a successful
     * retry click leaves it set and the next online resume loads the page again.
     */
    private boolean mNeedReload = false;//网络未连接时进入过该界面，恢复后需重新加载
    public static MyDutyFragment newInstance() {

        Bundle args = new Bundle();
        MyDutyFragment fragment = new MyDutyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.index_myduty_fragment, container, false);
        initView(view);
        initData();
        addLinstener();
        return view;
    }

    private void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title.setText("合伙人职责");
        myDuty_webview = (WebView) view.findViewById(R.id.myduty_webview);
        neterror_relative = (RelativeLayout) view.findViewById(R.id.neterror_relative);
        refersh_view = (ElastticityScrollView) view.findViewById(R.id.refersh_view);
        btn_loadingrefresh = (Button) view.findViewById(R.id.btn_loadingrefresh);
    }

    private void initData() {
        // Loading starts before the connectivity check in onResume, so the first load is tried
        // even while offline.
        myDuty_webview.loadUrl("http://partnerapp.example/temp/app2/responsibility.html");
        WebSettings settings = myDuty_webview.getSettings();
        settings.setJavaScriptEnabled(true);
        //重写webview,点击页面的链接时不跳转浏览器,在本webview中加载,覆写shouldOverrideUrlLoading 方法
        myDuty_webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loadUrl keeps navigation inside this WebView instead of
                // handing the link to another app.
                view.loadUrl(url);
                return true;
            }
        });
    }

    private void addLinstener() {
        topbar_textview_leftitle.setOnClickListener(this);
        btn_loadingrefresh.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();//进入该界面，判断网络连接状态
        // Runs on every resume, so returning to this screen after the connection changes swaps
        // between the page and the error panel.
        if (!DeviceUtil.isNetWorkConnected(getActivity())) {
            neterror_relative.setVisibility(View.VISIBLE);
            refersh_view.setVisibility(View.GONE);
            mNeedReload = true;
        }else {
            neterror_relative.setVisibility(View.GONE);
            refersh_view.setVisibility(View.VISIBLE);
            if (mNeedReload) {
                myDuty_webview.loadUrl(url);
                mNeedReload = false;
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_loadingrefresh:
                // While offline the panel stays up and mNeedReload is left unchanged.
                if (!DeviceUtil.isNetWorkConnected(getActivity())) {
                    neterror_relative.setVisibility(View.VISIBLE);
                    refersh_view.setVisibility(View.GONE);
                }else {
                    neterror_relative.setVisibility(View.GONE);
                    refersh_view.setVisibility(View.VISIBLE);
                    myDuty_webview.loadUrl("http://partnerapp.example/temp/app2/responsibility.html");
                }
                break;
            case R.id.topbar_textview_leftitle:
                // Back walks the WebView history first; only when no earlier page is left does it
                // leave the fragment and then send message 1 to the main activity's handler.
                if (myDuty_webview.canGoBack()) {
                    myDuty_webview.goBack();
                } else {
                    this._mActivity.onBackPressed();
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                }
                break;
        }
    }
}
