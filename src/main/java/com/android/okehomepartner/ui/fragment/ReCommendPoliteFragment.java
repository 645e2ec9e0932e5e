/*
 * Shows an invitation page in a WebView and turns the page's navigation into app actions.
 * onCreateView finds the views, sets up the WebView and its client, attaches listeners, then
 * loadData picks one of two pages from the "custom" argument, or shows the network-error panel
 * when offline. ExampleWebViewClient inspects each finished URL: a "#add" marker followed by a
 * phone number runs AddRecommendPost, and "#share" runs UserDetailPost. Both posts share the
 * progress dialog, the TimeChecker and TimeOutHandler's static pDialogUtils slot, which each
 * request sets before sending and clears in both callbacks. The top bar's left item goes back and
 * messages MainActivity's handler; the right item opens RecommendationListFragment.
 */
package com.android.okehomepartner.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseBackFragment;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.SharedPreferanceUtils;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.activity.MainActivity;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.DataVerifyUtils;
import com.android.okehomepartner.utils.DeviceUtil;
import com.android.okehomepartner.utils.JsonUtils;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;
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

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Fragment that hosts the invitation WebView and sends the signed recommendation and user-detail
 * posts triggered by the page; it relies on arguments built by newInstance.
 */
public class ReCommendPoliteFragment extends BaseBackFragment implements View.OnClickListener {


    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private TextView topbar_textview_rightitle = null;
    /**
     * Hosts the invitation page; it is stopped and destroyed in onDestroy, so it must not be used
     * after that.
     */
    private WebView mElvdouWebView = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    /**
     * Started before each post and checked in both its success and failure callbacks, so every
     * start is matched by exactly one check.
     */
    private TimeChecker timeChecker = null;
    private RelativeLayout neterror_relative = null;
    private LinearLayout refersh_view = null;
    private Button btn_loadingrefresh = null;
    /**
     * Passed as the value of the "active_recom" analytics event sent after a successful add.
     */
    int duration = 12000;
    /**
     * Attributes for that analytics event, filled in initData; if building them throws, the
     * exception is swallowed and the map may be null or only partly filled.
     */
    private Map<String, String> countParamHashMap = null;
    private SharedPreferanceUtils mSharedPreferanceUtils = null;

    /**
     * Read from the arguments in onCreate; it decides what the back item does after popping: -1
     * does nothing, 0 sends message 1, any other value sends message 2. Bundle.getInt returns 0
     * for a missing key, so a missing argument behaves like 0.
     */
    private int tag = -1;
    /**
     * Filled from the "data" object of a successful user-detail response.
     */
    private FormalUserInfo userInfo = null;


    /**
     * Selects the page: null or empty loads nothing, the exact text "custom" loads the first URL,
     * and any other text loads the second.
     */
    private String custom = null;

    /**
     * Packs the back-behaviour tag and the page selector into the arguments; onCreate dereferences
     * getArguments() directly, so the fragment must be created through this method.
     */
    public static ReCommendPoliteFragment newInstance(int tag, String customurl) {
        Bundle args = new Bundle();
        ReCommendPoliteFragment recommendpolitefragment = new ReCommendPoliteFragment();
        args.putInt("tag", tag);
        args.putString("custom", customurl);
        recommendpolitefragment.setArguments(args);
        return recommendpolitefragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With ADJUST_RESIZE the window shrinks rather than being covered when the soft keyboard
        // opens over the page.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        tag = getArguments().getInt("tag");
        custom = getArguments().getString("custom");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: initData and addLinstener use the views found by initView, and loadData
        // runs last so the WebViewClient is already attached when the first URL loads.
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        initData();
        addLinstener();
        loadData();
        return view;
    }

    protected void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_rightitle = (TextView) view.findViewById(R.id.topbar_textview_righttitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_rightitle.setVisibility(View.VISIBLE);
        topbar_textview_title.setText(R.string.recommendpolite_title);
        topbar_textview_leftitle.setText(R.string.back_left_title);
        // The right item shows only an icon as its background and has no text; its click is
        // handled in onClick.
        topbar_textview_rightitle.setBackgroundResource(R.mipmap.partner_share_icon);
        mElvdouWebView = (WebView) view.findViewById(R.id.recommendpolite_webview);
        neterror_relative = (RelativeLayout) view.findViewById(R.id.neterror_relative);
        refersh_view = (LinearLayout) view.findViewById(R.id.refersh_view);
        btn_loadingrefresh = (Button) view.findViewById(R.id.btn_loadingrefresh);


    }

    @JavascriptInterface
    @SuppressLint("SetJavaScriptEnabled")
    protected void initData() {
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);///超时的时间点
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        mSharedPreferanceUtils = new SharedPreferanceUtils(getActivity());
        WebSettings webSettings = mElvdouWebView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);//是否允许执行js
        webSettings.setSupportZoom(true);//放大或缩放
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);//打开页面时，自适应屏幕
        webSettings.setLoadWithOverviewMode(true);//打开页面时，最大化缩小
        webSettings.setAppCacheEnabled(true);//此webview可使用缓存
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true); // 设置可以访问文件
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);//默认中等页面大小
        webSettings.setDefaultFontSize(16); //设置默认字体大小
        //给webView 设置WebViewClient对象来接收各种通知和请求
        try {
            // The client must be set before any loadUrl call so that onPageFinished reaches
            // ExampleWebViewClient and the "#add" and "#share" markers are caught.
            mElvdouWebView.setWebViewClient(new ExampleWebViewClient());
            countParamHashMap = new HashMap<String, String>();
            countParamHashMap.put("channel", "xiaomi");
            countParamHashMap.put("city", Constants.CITY);

            // Sends "0" as the user when no stored user info exists, otherwise the stored id as
            // text.
            countParamHashMap.put("user", mSharedPreferanceUtils.getUserInfo() == null ? "0" : String.valueOf(mSharedPreferanceUtils.getUserInfo().getId()));
        } catch (Exception e) {

        }


    }

    protected void addLinstener() {
        topbar_textview_leftitle.setOnClickListener(this);
        topbar_textview_rightitle.setOnClickListener(this);
        btn_loadingrefresh.setOnClickListener(this);


    }

    /**
     * Offline shows the error panel and hides the web area; online does the reverse and then loads
     * the page chosen by custom.
     */
    private void loadData() {
        if (!DeviceUtil.isNetWorkConnected(getActivity())) {
            neterror_relative.setVisibility(View.VISIBLE);
            refersh_view.setVisibility(View.GONE);
        } else {
            neterror_relative.setVisibility(View.GONE);
            refersh_view.setVisibility(View.VISIBLE);

            // Returning here still leaves the web area visible, so an empty selector shows a blank
            // page rather than the error panel.
            if (TextUtils.isEmpty(custom)) {
                return;
            }
            if (custom.equals("custom")) {
                mElvdouWebView.loadUrl("http://partner-home.example/temp/app2/invitation2.html");

            } else {
                mElvdouWebView.loadUrl("http://www.invite-portal.example/temp/app2/invitation.html");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                // A tag of -1 makes the back item inert, since no branch below runs.
                if (tag == -1) {
                    return;
                }
                if (tag == 0) {
                    _mActivity.onBackPressed();
                    // The popped fragment tells MainActivity's handler what to do with its home
                    // bar: message 1 for tag 0, message 2 for any other tag.
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);

                } else {
                    _mActivity.onBackPressed();
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                }
                break;
            case R.id.topbar_textview_righttitle:

                // Drops rapid repeat taps, as judged by isFastDoubleClick, so the list fragment is
                // not pushed twice.
                if (isFastDoubleClick()){
                    return;
                }
                start(RecommendationListFragment.newInstance());

                break;
            case R.id.btn_loadingrefresh:
                // Retry repeats loadData's network check and page choice, so the two must stay in
                // step when URLs or rules change.
                if (!DeviceUtil.isNetWorkConnected(getActivity())) {
                    neterror_relative.setVisibility(View.VISIBLE);
                    refersh_view.setVisibility(View.GONE);
                } else {
                    neterror_relative.setVisibility(View.GONE);
                    refersh_view.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(custom)) {
                        return;
                    }
                    if (custom.equals("custom")) {
                        mElvdouWebView.loadUrl("http://partner-home.example/temp/app2/invitation2.html");


                    } else {
                        mElvdouWebView.loadUrl("http://www.invite-portal.example/temp/app2/invitation.html");

                    }
                }


                break;
        }
    }

    /**
     * Watches finished page loads; the page signals actions by navigating to a URL that carries a
     * marker.
     */
    private class ExampleWebViewClient extends WebViewClient {

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书校验失败时不继续加载
            handler.cancel();
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);
            // "#add" is tested first, so a URL containing both markers runs only the add; for
            // example "invitation.html#add5551234" gives indexOf plus 4, the position just past
            // the marker, so phoneStr is "5551234", which verifyTelNum then checks.
            if (url.contains("#add")) {
                String phoneStr = url.substring(url.indexOf("#add") + 4, url.length());


                if (!DataVerifyUtils.verifyTelNum(phoneStr)) {
                    showShortToast("请输入手机号");
                    return;

                } else {
                    // Only a number that passes verifyTelNum is posted; otherwise a toast is shown
                    // and nothing is sent.
                    AddRecommendPost(phoneStr);

                }

            } else if (url.contains("#share")) {
                UserDetailPost();

            }
        }
    }

    /**
     * Posts the phone number as a recommendation; the body holds only "phone", while the signature
     * covers the device and client fields as well.
     */
    public void AddRecommendPost(final String phoneStr) {
        HashMap<String, String> paramshash = new HashMap<>();


        // Refreshes the shared Constants.TIME; UserDetailPost does not refresh it and signs with
        // whatever value it holds at that moment.
        Constants.TIME = URLEntity.getInstance().getT();
        HashMap<String, String> singhash = new HashMap<>();
        singhash.put("v", Constants.APPVERSION);
        singhash.put("t", Constants.TIME);
        LogUtils.e("AddRecommendPost time =", Constants.TIME);

        singhash.put("deviceId", URLEntity.getInstance().getImei());
        singhash.put("platform", Constants.PLAFORM);
        singhash.put("deviceToken", Constants.DEVICETOKEN);
        singhash.put("client", Constants.CLIENT);


        singhash.put("phone", phoneStr);


        paramshash.put("phone", phoneStr);


        // The dialog is placed in TimeOutHandler's static field before it is shown and the checker
        // starts, and both callbacks set the field back to null.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature is stored globally in Constants.SIGN, not in paramshash, and must be
        // computed before HttpClient.post is called.
        Constants.SIGN = SignUtil.getInstance().getSign(singhash);
        HttpClient.post("https://api.partner-home.example/api2/Recommend/add.koala", paramshash, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                // Check, dismiss, then clear the static slot; onFailure repeats the same three
                // steps so neither outcome leaves the dialog up or the checker running.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {


                    JSONTokener jsonTokener = new JSONTokener(response);

                    JSONObject jsonobj = new JSONObject(jsonTokener);
                    String code = jsonobj.optString("code");
                    String message = jsonobj.optString("message");
                    // "N000000" marks success: the analytics event is recorded with
                    // countParamHashMap and duration, then a toast confirms.
                    if (code.equals("N000000")) {
                        MobclickAgent.onEventValue(getActivity(), "active_recom", countParamHashMap, duration);
                        showShortToast("成功发送短信邀请码");


                    } else {

                        if (code.equals("10161007")) {
                            // The comparison with the text "null" skips the toast when the message
                            // field is a JSON null, which optString returns as "null".
                            if (!message.equals("null")) {
                                showShortToast(message);

                            }


                        } else if (code.equals(Constants.STATUSTOKENERROR)) {

                            // On a token error the stored login flag, user info, city and sign-in
                            // value are cleared, but only inside this message check, so a token
                            // error whose message is a JSON null leaves them in place.
                            if (!message.equals("null")) {

                                mSharedPreferanceUtils.setIsLogin("");
                                mSharedPreferanceUtils.setSaveUserInfo(null);
                                mSharedPreferanceUtils.setSelectCity("");
                                mSharedPreferanceUtils.setSignIn("");

                                showShortToast(message);


                            }
                        } else {
                            if (!message.equals("null")) {
                                showShortToast(message);
                            }
                        }

                    }


                } catch (JSONException e) {
                    // Parse failures are only logged; the dialog has already been dismissed above.
                    LogUtils.e("AddRecommendPost", "添加推荐数据获取异常 ");

                }


            }

            @Override
            public void onFailure(Throwable error) {

                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", error.toString() + "");


            }


        });


    }

    /**
     * Requests the user's details with an empty body, signed with the same device and client
     * fields as the add request, and stores the result in userInfo.
     */
    public void UserDetailPost() {
        HashMap<String, String> paramshash = new HashMap<>();


        HashMap<String, String> singhash = new HashMap<>();
        singhash.put("v", Constants.APPVERSION);
        // Uses Constants.TIME as last set elsewhere, for example by AddRecommendPost, rather than
        // fetching a fresh value.
        singhash.put("t", Constants.TIME);
        LogUtils.e("UserDetailPost time =", Constants.TIME);

        singhash.put("deviceId", URLEntity.getInstance().getImei());
        singhash.put("platform", Constants.PLAFORM);
        singhash.put("deviceToken", Constants.DEVICETOKEN);
        singhash.put("client", Constants.CLIENT);


        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(singhash);
        HttpClient.post("https://api.partner-home.example/api2/User/detail.koala", paramshash, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {


                    JSONTokener jsonTokener = new JSONTokener(response);

                    JSONObject jsonobj = new JSONObject(jsonTokener);
                    String code = jsonobj.optString("code");
                    String message = jsonobj.optString("message");
                    if (code.equals("N000000")) {

                        JSONObject jsonObject = jsonobj.optJSONObject("data");
                        if (TextUtils.isEmpty(jsonObject.toString())) {

                            return;
                        }

                        // The "data" object is converted to FormalUserInfo through JsonUtils and
                        // kept in the field.
                        userInfo = JsonUtils.object(jsonObject.toString(), FormalUserInfo.class);


                    } else {
                        // Unlike AddRecommendPost, a token error here only shows the message and
                        // does not clear the stored session.
                        if (code.equals(Constants.STATUSTOKENERROR)) {

                            if (!message.equals("null")) {
                                showShortToast(message);


                            }
                        } else {
                            if (!message.equals("null")) {
                                showShortToast(message);
                            }
                        }

                    }


                } catch (JSONException e) {
                    LogUtils.e("UserDetailPost", "用户信息查询异常 ");

                }


            }

            @Override
            public void onFailure(Throwable error) {

                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", error.toString() + "");


            }


        });


    }

    /**
     * Builds a web share card with the given title, description and launcher icon, then opens a
     * board offering the WEIXIN and WEIXIN_CIRCLE targets; tapping one starts a second ShareAction
     * for that platform, which reports back through umShareListener.
     */
    private void shareApp(String title, String content, String url) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setDescription(content);//描述
        web.setThumb(new UMImage(getActivity(), R.mipmap.ic_launcher));
        new ShareAction(getActivity()).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                new ShareAction(getActivity()).setPlatform(share_media).setCallback(umShareListener).withMedia(web).share();
            }
        }).open();
    }

    /**
     * Turns the share SDK's result, error and cancel callbacks into toasts; the start callback
     * does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            showShortToast("分享活动成功啦");

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showShortToast("分享失败啦");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showShortToast("分享取消了");
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to UMShareAPI so the share SDK learns the outcome when the
        // target app returns.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onDestroy() {

        // Loading is stopped before the WebView is destroyed, and both happen before
        // super.onDestroy.
        mElvdouWebView.stopLoading();
        mElvdouWebView.destroy();

        super.onDestroy();
    }

    /**
     * Layout inflated in onCreateView; it must contain every view id that initView looks up.
     */
    protected int getLayoutId() {
        return R.layout.recommendpolite_fragment;

    }
}
