/*
 * Shows a web page in a WebView under a top bar whose title and share button depend on an integer
 * tag. newInstance packs the url, title, tag and an optional close-activity flag into the
 * arguments Bundle, and onCreate reads them back. onCreateView then runs initView, initData and
 * addLinstener in that order, because each later step uses the views found by initView. onResume
 * loads the url half a second later when online, or shows an error panel when offline. Page URLs
 * ending in #back or #detail drive navigation or open customer chat, and the share button sends a
 * link to WeChat through the Umeng share board.
 */
package com.android.okehomepartner.ui.fragment.index.child;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.others.SharedPreferanceUtils;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.activity.MainActivity;
import com.android.okehomepartner.ui.login.LoginActivity;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.Utils;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.HashMap;
import java.util.Map;

public class IndexDetailFragment extends BaseFragment implements View.OnClickListener {
    private String webview_url;

    private TextView topbar_textview_leftitle = null, topbar_textview_title = null;
    private RelativeLayout shareapp_topbarRinght = null;
    private WebView mIndexdetail_webview = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;

    private TimeChecker timeChecker = null;

    private RelativeLayout neterror_relative = null;
    private Button btn_loadingrefresh = null;

    /**
     * Stays -1 only if a caller passes -1, since newInstance always stores a tag. Tags 0, 1, 2 and
     * 5 choose default titles, and tags 0 and 6 also change back and share handling.
     */
    private int tag = -1;
    private String title;
    /**
     * Sent as the event value with the chat analytics event in conversation.
     */
    int duration = 12000;
    /**
     * Built in initData with channel, city and user id, and sent with the chat analytics event.
     */
    private Map<String, String> countParamHashMap = null;
    private SharedPreferanceUtils mSharePreferanceUtils = null;
    private FormalUserInfo userInfo;
    private String indexDetailAcitivty;//非空时返回键直接关闭所在的activity


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must come from newInstance; a fragment created any other way has no Bundle
        // to read here.
        webview_url = getArguments().getString("webview_url");
        tag = getArguments().getInt("tag");
        title = getArguments().getString("title");
        // Only the four-argument newInstance stores this key, so it is null when the
        // three-argument form is used.
        indexDetailAcitivty = getArguments().getString("indexDetailAcitivty");
    }

    /**
     * Without indexDetailAcitivty, the back button pops this fragment instead of finishing the
     * activity.
     */
    public static IndexDetailFragment newInstance(String title, String webview_url, int tag) {
        Bundle args = new Bundle();
        IndexDetailFragment mIndexDetailFragment = new IndexDetailFragment();
        args.putString("webview_url", webview_url);
        args.putString("title", title);
        args.putInt("tag", tag);
        mIndexDetailFragment.setArguments(args);
        return mIndexDetailFragment;
    }

    public static IndexDetailFragment newInstance(String title, String webview_url, int tag, String indexDetailAcitivty) {
        Bundle args = new Bundle();
        IndexDetailFragment mIndexDetailFragment = new IndexDetailFragment();
        args.putString("webview_url", webview_url);
        args.putString("title", title);
        args.putString("indexDetailAcitivty", indexDetailAcitivty);
        args.putInt("tag", tag);
        mIndexDetailFragment.setArguments(args);
        return mIndexDetailFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);

        // Order matters: initData and addLinstener both use the view fields that initView assigns.
        initView(view);
        initData();
        addLinstener();
        return view;
    }


    protected void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);

        // A placeholder that initData replaces only for tags 0, 1, 2 and 5; for other tags, such
        // as 6, it stays on screen.
        topbar_textview_title.setText("正在载入...");
        mIndexdetail_webview = (WebView) view.findViewById(R.id.indexdetail_webview);
        shareapp_topbarRinght = (RelativeLayout) view.findViewById(R.id.shareapp_topbarRinght);
        neterror_relative = (RelativeLayout) view.findViewById(R.id.neterror_relative);

        btn_loadingrefresh = (Button) view.findViewById(R.id.btn_loadingrefresh);

    }

    /**
     * Installed at the end of initData, so with tag -1 the WebView keeps its default client.
     */
    private class WebViewClientClass extends WebViewClient {


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书出错时不继续加载
            handler.cancel();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // When a page goes to a URL ending in #back, this sets an OK result with an empty
            // Bundle and then goes back.
            if (url.endsWith("#back")) {
                setFragmentResult(RESULT_OK, new Bundle());
                _mActivity.onBackPressed();
            }
            // This check is separate from #back. #detail opens customer chat through conversation,
            // and #join is matched first so that it does nothing.
            if (url.endsWith("#join")) {
                // #join 不做处理
            } else if (url.endsWith("#detail")) {
                conversation();
            }

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Returning false lets the WebView load every link itself instead of passing it to
            // another app.
            return false;
        }

    }

    @SuppressLint({"SetJavaScriptEnabled", "InlinedApi", "NewApi"})
    protected void initData() {
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        // These settings are applied before any load, which onResume schedules later.
        mIndexdetail_webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        //支持javascript
        mIndexdetail_webview.getSettings().setJavaScriptEnabled(true);
        mIndexdetail_webview.getSettings().setSupportZoom(true);
        mIndexdetail_webview.getSettings().setBuiltInZoomControls(true);
        mIndexdetail_webview.getSettings().setUseWideViewPort(true);
        mIndexdetail_webview.getSettings().setLoadWithOverviewMode(true);
        mIndexdetail_webview.getSettings().setAppCacheEnabled(true);
        mIndexdetail_webview.getSettings().setDomStorageEnabled(true);
        mIndexdetail_webview.getSettings().setDatabaseEnabled(true);
        mIndexdetail_webview.getSettings().setAllowFileAccess(true);
        mIndexdetail_webview.getSettings().setAllowContentAccess(true);
        // Mixed content mode exists only from Lollipop on. Compatibility mode lets an HTTPS page
        // load some HTTP sub-resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mIndexdetail_webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // With tag -1, the method returns here, so the title, user info, analytics map and
        // WebViewClient are all left unset.
        if (tag == -1) {
            return;
        }
        // Each known tag shows the passed title, or a fixed default when the title is empty. Tags
        // 0 and 5 show the share button and 1 and 2 hide it; any other tag leaves the layout's
        // share visibility.
        switch (tag) {
            case 0:
                if (title.equals("")) {
                    topbar_textview_title.setText("首页详情");
                } else {
                    topbar_textview_title.setText(title);
                }
                shareapp_topbarRinght.setVisibility(View.VISIBLE);

                break;
            case 1:
                if (title.equals("")) {
                    topbar_textview_title.setText("ACME家简介");
                } else {
                    topbar_textview_title.setText(title);
                }
                shareapp_topbarRinght.setVisibility(View.GONE);

                break;
            case 2:
                if (title.equals("")) {
                    topbar_textview_title.setText("ACME家用户服务协议");
                } else {
                    topbar_textview_title.setText(title);
                }
                shareapp_topbarRinght.setVisibility(View.GONE);

                break;
            case 5:
                if (title.equals("")) {
                    topbar_textview_title.setText("活动详情");
                } else {
                    topbar_textview_title.setText(title);
                }
                shareapp_topbarRinght.setVisibility(View.VISIBLE);

                break;

        }
        mSharePreferanceUtils = new SharedPreferanceUtils(getActivity());
        // userInfo is read once here, and the share handler uses this copy to choose between login
        // and sharing.
        userInfo = mSharePreferanceUtils.getUserInfo();
        countParamHashMap = new HashMap<String, String>();
        countParamHashMap.put("channel", "xiaomi");
        countParamHashMap.put("city", Constants.CITY);
        // The user id is "0" when no user is stored.
        countParamHashMap.put("user", mSharePreferanceUtils.getUserInfo() == null ? "0" : String.valueOf(mSharePreferanceUtils.getUserInfo().getId()));
        mIndexdetail_webview.setWebViewClient(new WebViewClientClass());
    }


    @Override
    public void onResume() {
        super.onResume();
        // Connectivity is checked on every resume, so the panel and the WebView swap visibility
        // each time the fragment comes back.
        if (!Utils.isNetWorkConnected(getActivity())) {
            neterror_relative.setVisibility(View.VISIBLE);
            mIndexdetail_webview.setVisibility(View.GONE);
        } else {
            neterror_relative.setVisibility(View.GONE);
            mIndexdetail_webview.setVisibility(View.VISIBLE);
            // The load is posted 500 ms later on the WebView's queue and runs on every resume, so
            // returning to this fragment reloads the page.
            mIndexdetail_webview.postDelayed(new Runnable() {

                public void run() {
                    mIndexdetail_webview.loadUrl(webview_url);
                }
            }, 500);

        }
    }

    protected void addLinstener() {
        topbar_textview_leftitle.setOnClickListener(this);
        btn_loadingrefresh.setOnClickListener(this);
        shareapp_topbarRinght.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                // A non-empty flag finishes the whole activity. Otherwise the fragment pops back,
                // and MainActivity's handler gets message 1 for tags 0 and 6 or message 2 for
                // every other tag.
                if (!TextUtils.isEmpty(indexDetailAcitivty)) {
                    getActivity().finish();
                } else {
                    if (tag == 0 || tag == 6) {
                        _mActivity.onBackPressed();
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                    } else {

                        _mActivity.onBackPressed();
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);

                    }
                }

                break;
            case R.id.btn_loadingrefresh:
                // Offline, refresh leaves this screen. Online, it shows the WebView and loads
                // the page.
                if (!Utils.isNetWorkConnected(getActivity())) {
                    neterror_relative.setVisibility(View.VISIBLE);
                    _mActivity.onBackPressed();
                    showShortToast("网络状态弱，请重试");
                } else {
                    neterror_relative.setVisibility(View.GONE);
                    mIndexdetail_webview.setVisibility(View.VISIBLE);
                    mIndexdetail_webview.loadUrl(webview_url);
                }

                break;
            case R.id.shareapp_topbarRinght:
                // With no stored user, the share button opens login instead of sharing.
                if (userInfo == null) {

                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    // Wraps the page url in a share-page link together with the user id and type
                    // 1; Uri.encode keeps the page's own query intact, so a url of a?b=1 with id 7
                    // becomes url=a%3Fb%3D1&userid=7&type=1.
                    String shareUrl = "http://www.acmehome.example/temp/app2/user/share.html?url=" + Uri.encode(webview_url) + "&" + "userid=" + userInfo.getId()+"&type="+1;
                    // Tag 6 shares the raw page url with an empty description; every other tag
                    // shares the wrapped link with the fixed description.
                    if (tag == 6) {
                        shareApp(mIndexdetail_webview.getTitle(), "", webview_url);
                    } else {
                        shareApp(mIndexdetail_webview.getTitle(), "倍增收益，平台保障，项目管理，全程托管，获客体系，平台提供，签单转单，平台负责", shareUrl);
                    }
                }

        }

    }

    private void conversation() {
        // Logs the chat event with the channel, city and user map and the duration value, then
        // opens the chat screen built by MQIntentBuilder.
        MobclickAgent.onEventValue(getActivity(), "user_onlinecs", countParamHashMap, duration);
        Intent intent = new MQIntentBuilder(getActivity()).build();
        startActivity(intent);


    }

    /**
     * Opens a board limited to WeChat chat and Moments. The share itself starts only when the user
     * picks one, and it reuses this UMWeb with the launcher icon as its thumbnail.
     */
    private void shareApp(String title, String description, String webUrl) {
        final UMWeb web = new UMWeb(webUrl);
        web.setTitle(title);//标题
        web.setThumb(new UMImage(getActivity(), R.mipmap.ic_launcher));  //缩略图
        web.setDescription(description);//描述

        new ShareAction(getActivity())
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        new ShareAction(getActivity()).setPlatform(share_media).setCallback(umShareListener)
                                .withMedia(web)
                                .share();
                    }
                }).open();


    }

    /**
     * Reports the share outcome with toasts for success, error and cancel; onStart does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            showShortToast("分享活动成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            showShortToast("分享失败啦");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            showShortToast("分享取消了");
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to UMShareAPI, which the share library uses to deliver
        // umShareListener callbacks after the target app returns.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * This layout must contain every id that initView looks up.
     */
    protected int getLayoutId() {
        return R.layout.index_fragment_detail;
    }
}
