/*
 * Shows a fixed web page in a WebView inside a back-navigable fragment, and swaps it for a
 * network-error panel when no connection is found. onCreateView finds the views, starts the page
 * load and attaches the click listeners. onResume then rechecks connectivity each time the
 * fragment becomes visible, but it only changes which view is shown. The top-bar back item first
 * steps back through the WebView's own history and leaves the screen only when there is none. The
 * share item sends the page's current URL to the share board, and the outcome comes back through
 * umShareListener and onActivityResult.
 */
package com.android.okehomepartner.ui.fragment.index.child;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseBackFragment;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.others.SharedPreferanceUtils;
import com.android.okehomepartner.ui.activity.MainActivity;
import com.android.okehomepartner.utils.DeviceUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class PartnerPlanFragment extends BaseBackFragment implements View.OnClickListener {

    private static final String ARG_ITEM = "arg_item";
    private WebView tbsContent;
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private RelativeLayout shareapp_topbarRinght = null;
    /**
     * Start page, loaded once in initData and again by the refresh button; sharing uses the
     * WebView's current URL instead, which differs once the user has followed a link.
     */
    private String url = "http://company.example/temp/app2/a/index.html";
    private RelativeLayout neterror_relative = null;
    private Button btn_loadingrefresh = null;
    private SharedPreferanceUtils mSharePreferanceUtils;//获取共享参数操作类
    private FormalUserInfo userInfo = null;

    /**
     * The arguments bundle is left empty; this fragment takes no parameters.
     */
    public static PartnerPlanFragment newInstance() {
        Bundle args = new Bundle();
        PartnerPlanFragment fragment = new PartnerPlanFragment();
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
        View view = inflater.inflate(R.layout.index_partner_plan_fragment, container, false);
        // initView must run first, because initData and addLinstener dereference the view fields
        // it assigns and would throw NullPointerException otherwise.
        initView(view);
        initData();
        addLinstener();
        return view;
    }

    /**
     * 初始化页面上的控控件
     *
     * @param view
     */
    private void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        // The left top-bar item is shown with empty text and acts as the back control handled in
        // onClick.
        topbar_textview_leftitle.setVisibility(View.VISIBLE);

        topbar_textview_leftitle.setText("");
        shareapp_topbarRinght = (RelativeLayout) view.findViewById(R.id.shareapp_topbarRinght);
        shareapp_topbarRinght.setVisibility(View.VISIBLE);

        topbar_textview_title.setText("示例平台简介");
        tbsContent = (WebView) view.findViewById(R.id.tbsContent);
        neterror_relative = (RelativeLayout) view.findViewById(R.id.neterror_relative);
        btn_loadingrefresh = (Button) view.findViewById(R.id.btn_loadingrefresh);
    }

    /**
     * 初始化各种值
     */
    private void initData() {
        mSharePreferanceUtils = new SharedPreferanceUtils(getActivity());
        userInfo = mSharePreferanceUtils.getUserInfo();
        tbsContent.getSettings().setJavaScriptEnabled(true); //开启javascript功能
        //使用 WebViewClient,目的是避免webview渲染网页到系统自带的浏览器
        tbsContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Loading every link into this same WebView and returning true keeps all
                // navigation in its history, which is what lets the back item step through it with
                // canGoBack/goBack.
                webView.loadUrl(url);
                return true;
            }
        });
        //url为服务器链接
        tbsContent.loadUrl(url);
    }

    /**
     * 只要显示就检测网络
     */
    @Override
    public void onResume() {
        super.onResume();
        //判断网络状态是否可用
        if (!DeviceUtil.isNetWorkConnected(getActivity())) {
            neterror_relative.setVisibility(View.VISIBLE);
            tbsContent.setVisibility(View.GONE);
        } else {
            neterror_relative.setVisibility(View.GONE);
            tbsContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 给页面上控件添加监听
     */
    private void addLinstener() {
        topbar_textview_leftitle.setOnClickListener(this);
        btn_loadingrefresh.setOnClickListener(this);
        shareapp_topbarRinght.setOnClickListener(this);
    }

    /**
     * 控件点击监听
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                // Example: after following two links, two presses go back to the start page, and a
                // third posts message 1 to MainActivity's handler and then pops the fragment.
                if (tbsContent.canGoBack()) {
                    tbsContent.goBack();
                } else {
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                    _mActivity.onBackPressed();
                }
                break;
            case R.id.btn_loadingrefresh://断网重新加载渲染
                // Unlike onResume, the connected branch reloads url, so it returns to the start
                // page even if the user had navigated further.
                if (!DeviceUtil.isNetWorkConnected(getActivity())) {
                    neterror_relative.setVisibility(View.VISIBLE);
                    tbsContent.setVisibility(View.GONE);
                } else {
                    neterror_relative.setVisibility(View.GONE);
                    tbsContent.setVisibility(View.VISIBLE);
                    tbsContent.loadUrl(url);
                }
                break;
            case R.id.shareapp_topbarRinght://分享
                shareApp("全程托管式互联网家装服务平台",
                        "全新模式，让您告别无利时代；全程托管服务，保证您轻松获益",
                        tbsContent.getUrl());
                break;
        }
    }

    /**
     * 调用友盟分享到微信分享自己
     */
    private void shareApp(String shareTitle, String shareConents, String url) {
        // The single UMWeb item is final so that the board callback below can capture it and share
        // the same item on whichever platform is picked.
        final UMWeb web = new UMWeb(url);
        web.setTitle(shareTitle);//标题
        web.setDescription(shareConents);//描述
        // The app's launcher icon is used as the thumbnail.
        UMImage image = new UMImage(getActivity(), R.mipmap.ic_launcher);//资源文件
        web.setThumb(image);  //缩略图
        // The board offers only the WEIXIN and WEIXIN_CIRCLE platforms; picking one starts a
        // second ShareAction bound to that platform, and its outcome goes to umShareListener.
        new ShareAction(getActivity()).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        new ShareAction(getActivity()).setPlatform(share_media)
                                .setCallback(umShareListener).withMedia(web).share();
                    }
                }).open();
    }

    /**
     * 友盟注册回调
     */
    private UMShareListener umShareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Success, failure and cancellation each only show a short toast; onStart does
            // nothing.
            showShortToast("分享活动成功啦");
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showShortToast("分享失败啦");
        }
        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showShortToast("分享取消了");
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first so the base fragment keeps its own result handling before the result is
        // passed on to the share SDK.
        super.onActivityResult(requestCode, resultCode, data);
        // 分享结果需转交给友盟处理
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }
}
