/*
 * Shows the current activity page in a WebView and lets a logged-in user share it. On view
 * creation the fragment configures the WebView and, if the device is online, posts a request for
 * page 0 of activities. A successful reply is parsed with Gson, its first entry is kept in
 * okeHomeActivityBean, and that entry's URL is loaded and its title put in the top bar. The share
 * button needs both a stored user and that loaded entry, and hands a share link to the Umeng share
 * board. While a request runs, the progress dialog is published through the static
 * TimeOutHandler.pDialogUtils, and both callbacks clear it.
 */
package com.android.okehomepartner.ui.fragment.event.child;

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
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseFragment;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.entity.OkeHomeActivityBean;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.SharedPreferanceUtils;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.activity.MainActivity;
import com.android.okehomepartner.ui.login.LoginActivity;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;
import com.android.okehomepartner.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

@SuppressWarnings("deprecation")
public class EventDetailFragment extends BaseFragment implements View.OnClickListener {
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_righttitle = null;
    private TextView topbar_textview_title = null;
    private WebView mEventdetail_webview = null;
    /**
     * Progress dialog shown from the start of a request until its success or failure callback.
     */
    private ProgressDrawableAlertDialog pDialogUtils = null;
    /**
     * Built in initData on TimeOutHandler.timeOutHandler; started before each request and checked
     * in both response callbacks.
     */
    private TimeChecker timeChecker = null;
    /**
     * Set only by a successful load; it stays null until then, and the share button refuses to
     * share while it is null.
     */
    private OkeHomeActivityBean okeHomeActivityBean = null;
    private RelativeLayout neterror_relative = null;
    private Button btn_loadingrefresh = null;
    private LinearLayout lv_not_data_rootview = null;
    /**
     * Whole parsed page from the last successful response; only its first element is used.
     */
    private List<OkeHomeActivityBean> okeHomeActivityBeanList = null;
    private SharedPreferanceUtils mSharePreferanceUtils = null;
    /**
     * Read once in initData; null means no stored login, which makes the share button open
     * LoginActivity instead of sharing.
     */
    private FormalUserInfo userInfo = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Attaches an empty Bundle so getArguments() is non-null; nothing is read from it.
     */
    public static EventDetailFragment newInstance() {
        Bundle args = new Bundle();
        EventDetailFragment fragment = new EventDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // initView also runs initData, so the WebView setup and the first request are started
        // before this method returns.
        initView(view);
        addLinstener();
        return view;

    }

    protected void initView(View contentView) {// 这里是初始化控件
        topbar_textview_leftitle = (TextView) contentView.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_righttitle = (TextView) contentView.findViewById(R.id.topbar_textview_righttitle);
        // The right top-bar item acts as the share button; its click goes to onClick.
        topbar_textview_righttitle.setText("分享");
        topbar_textview_righttitle.setVisibility(View.VISIBLE);
        topbar_textview_title = (TextView) contentView.findViewById(R.id.topbar_textview_title);
        // Placeholder title; a successful load replaces it with the activity title, and whatever
        // it holds is used as the share title.
        topbar_textview_title.setText("当期活动");
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        mEventdetail_webview = (WebView) contentView.findViewById(R.id.eventdetail_webview);
        neterror_relative = (RelativeLayout) contentView.findViewById(R.id.neterror_relative);

        btn_loadingrefresh = (Button) contentView.findViewById(R.id.btn_loadingrefresh);
        lv_not_data_rootview = $(contentView, R.id.lv_not_data_rootview);
        initData();
        addLinstener();
    }

    @SuppressLint({"SetJavaScriptEnabled", "InlinedApi", "NewApi"})
    protected void initData() {
        // timeChecker and pDialogUtils must exist before EventActivityPost is called further down,
        // because that method uses both.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        mSharePreferanceUtils = new SharedPreferanceUtils(getActivity());
        // Snapshot of the stored user; a login made after this point is not seen by this fragment
        // instance.
        userInfo = mSharePreferanceUtils.getUserInfo();
        mEventdetail_webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mEventdetail_webview.getSettings().setJavaScriptEnabled(true);
        mEventdetail_webview.getSettings().setSupportZoom(true); //支持缩放
        mEventdetail_webview.getSettings().setBuiltInZoomControls(true); //启用内置缩放控件
        mEventdetail_webview.getSettings().setUseWideViewPort(true);//将图片调整到适合webview的大小
        mEventdetail_webview.getSettings().setLoadWithOverviewMode(true);//适合页面
        mEventdetail_webview.getSettings().setAppCacheEnabled(true);  //启用缓存
        mEventdetail_webview.getSettings().setDomStorageEnabled(true);
        mEventdetail_webview.getSettings().setDatabaseEnabled(true);
        // File and content URL access are all turned off, so pages in this WebView cannot read
        // local files or content providers.
        mEventdetail_webview.getSettings().setAllowFileAccess(false);
        mEventdetail_webview.getSettings().setAllowContentAccess(false);
        mEventdetail_webview.getSettings().setAllowFileAccessFromFileURLs(false);
        mEventdetail_webview.getSettings().setAllowUniversalAccessFromFileURLs(false);
        // setMixedContentMode exists only from API 21; compatibility mode lets an HTTPS page load
        // some HTTP subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mEventdetail_webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mEventdetail_webview.setWebViewClient(new WebViewClientClass());//在WebView中而不是默认浏览器
        // When offline, the error panel with its retry button replaces the WebView and no request
        // is sent; the retry click repeats this check.
        if (!Utils.isNetWorkConnected(getActivity())) {
            neterror_relative.setVisibility(View.VISIBLE);
            mEventdetail_webview.setVisibility(View.GONE);
        } else { //有网络
            neterror_relative.setVisibility(View.GONE);
            mEventdetail_webview.setVisibility(View.VISIBLE);
            // Only page 0 is ever requested from this fragment.
            EventActivityPost(0);
        }

    }

    protected void addLinstener() {
        topbar_textview_leftitle.setOnClickListener(this);
        btn_loadingrefresh.setOnClickListener(this);
        topbar_textview_righttitle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                // Sends message 1 to MainActivity's static HideHomeBarHanlder before the back
                // press pops this screen.
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                _mActivity.onBackPressed();
                break;
            case R.id.btn_loadingrefresh:
                // Retry: while still offline, the panel stays and a toast asks the user to try
                // again; otherwise the WebView is shown and page 0 is requested again.
                if (!Utils.isNetWorkConnected(getActivity())) {
                    neterror_relative.setVisibility(View.VISIBLE);
                    showShortToast("网络状态弱，请重试");
                } else {
                    neterror_relative.setVisibility(View.GONE);
                    mEventdetail_webview.setVisibility(View.VISIBLE);
                    EventActivityPost(0);
                }
                break;
            case R.id.topbar_textview_righttitle://分享活动
                //判断用户是否登陆
                if (userInfo == null) {
                    // No stored user: open the login screen and return without sharing.
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                // Nothing has loaded yet, so there is no activity URL to share.
                if (okeHomeActivityBean == null) {//当前活动数据为null
                    showShortToast("暂无活动！");
                    return;
                }
                // The activity URL is passed through Uri.encode so its own ?, & and = characters
                // do not break the outer query, which also carries the user id and type=1.
                shareApp(topbar_textview_title.getText().toString(), "倍增收益，平台保障，项目管理，全程托管，获客体系，平台提供，签单转单，平台负责", "http://www.partner-app.example/temp/app2/user/share.html?url=" + Uri.encode(okeHomeActivityBean.getUrl()) + "&userid=" + userInfo.getId() + "&type=1");
                break;
            default:
                break;
        }
    }


    /**
     * Posts a request for one page of activities and, on success, loads the first activity into
     * the WebView. The request is signed from a wider parameter set than the one that is posted.
     */
    public void EventActivityPost(final int pageNo) {
        String url = "https://api.partner-app.example/api2/Market/activity.koala";
        HashMap<String, String> postParams = new HashMap<>();
        // The timestamp is stored in the shared Constants.TIME and signed below as "t".
        Constants.TIME = URLEntity.getInstance().getT();

        // 构造加密Map
        HashMap<String, String> signParams = new HashMap<>();
        // The version, device and client fields go only into the signature input; the posted map
        // carries just mark and pageNo.
        signParams.put("v", Constants.APPVERSION);
        signParams.put("t", Constants.TIME);
        LogUtils.e("EventActivityPost time =", Constants.TIME);
        signParams.put("deviceToken", Constants.DEVICETOKEN);
        signParams.put("deviceId", URLEntity.getInstance().getImei());
        signParams.put("platform", Constants.PLAFORM);
        signParams.put("client", Constants.CLIENT);
        signParams.put("pageNo", pageNo + "");
        signParams.put("mark", Constants.ACITIVTYMARK);

        // 构造发送请求的Map
        postParams.put("mark", Constants.ACITIVTYMARK);
        postParams.put("pageNo", pageNo + "");


        // Publish the dialog through the static field before showing it; both callbacks reset the
        // field to null, so it refers to this dialog only while a request is in flight.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature is written to the static Constants.SIGN, not into postParams, and is
        // already set when HttpClient.post is invoked.
        Constants.SIGN = SignUtil.getInstance().getSign(signParams);

        HttpClient.post(url, postParams, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, final String content) {
                super.onSuccess(statusCode, content);
                // Cleanup comes before parsing so the dialog is closed and the static field
                // cleared even if parsing throws.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    // The body must be a JSON object; any other top-level value makes this cast
                    // throw, and the catch below handles it.
                    JSONObject jsonObject = (JSONObject) new JSONTokener(
                            content).nextValue();
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    // This code shows a toast and reveals the empty-data view.
                    if (code.equals("没有活动")) {
                        showShortToast("暂无活动详情");
                        lv_not_data_rootview.setVisibility(View.VISIBLE);
                    }

                    // Success: the list is in data.data of the reply.
                    if (code.equals("N000000")) {
                        JSONArray jsonArray = jsonObject.optJSONObject("data").optJSONArray("data");
                        // An empty page leaves the WebView blank and the title unchanged.
                        if (jsonArray.length() == 0) {
                            return;
                        } else {
                            /*开始解析数据*/
                            okeHomeActivityBeanList = new Gson().fromJson(jsonArray.toString(),
                                    new TypeToken<ArrayList<OkeHomeActivityBean>>() {
                                    }.getType());
                            if (okeHomeActivityBeanList == null) {
                                return;
                            }
                            // Only the first activity is kept; a page of 3 entries shows entry 0
                            // and ignores the other two.
                            okeHomeActivityBean = okeHomeActivityBeanList.get(0);
                            // An entry without a URL is kept as okeHomeActivityBean, so sharing is
                            // enabled, but nothing is loaded and the title is not changed.
                            if (TextUtils.isEmpty(okeHomeActivityBean.getUrl())) {
                                return;
                            }
                            mEventdetail_webview.loadUrl(okeHomeActivityBean.getUrl());
                            topbar_textview_title.setText(okeHomeActivityBean.getTitle());

                        }
                    } else if (code.equals(Constants.STATUSTOKENERROR) || message.equals("null")) {
                        // The token error code, or a message that is literally the text null, ends
                        // handling without a toast.
                        return;
                    } else {
                        // Any other code shows the server's message as a toast.
                        showShortToast(message);
                    }
                } catch (Exception ex) {
                    // Every exception in parsing ends up here, for example a NullPointerException
                    // when the reply has no data object; it is only logged.
                    LogUtils.e("IndexFragemnt banner", "数据获取异常 ");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // Same cleanup as on success; the failure is only logged, and no error view or
                // toast is shown.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", error.toString() + "");
            }


        });


    }

    protected int getLayoutId() {
        return R.layout.event_fragment_detail;
    }


    //Web视图
    private class WebViewClientClass extends WebViewClient {
        // 这个是为了覆盖webview的默认处理行为的，只返回false时，webview会使用默认的处理行为。即实现在本地webview加载url，禁止调用第三方应用处理。
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Loading the link here and returning true keeps navigation inside this WebView rather
            // than handing it to another app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                view.loadUrl(request.getUrl().toString());  //处理超链接
            } else {
                view.loadUrl(request.toString());
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }


        // 证书校验失败时不加载页面
        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            // cancel() rejects the page, and no error view or message is shown to the user.
            handler.cancel();
        }
    }

    /**
     * Created when the fragment is constructed, so it is ready before any share; each outcome
     * shows a toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            showShortToast("分享活动成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The toast includes the platform and the throwable's text.
            showShortToast("分享失败啦" + platform.toString() + t.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showShortToast("分享取消了" + platform.toString());
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

    };

    /*友盟分享*/
    private void shareApp(String title, String description, String shareUrl) {
        // The shared card uses the given title and description, with the app launcher icon as its
        // thumbnail.
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(title);//标题
        web.setDescription(description);//描述
        web.setThumb(new UMImage(getActivity(), R.mipmap.ic_launcher));
        // The board lists the two platforms WEIXIN and WEIXIN_CIRCLE; picking one starts a second
        // ShareAction bound to that platform.
        new ShareAction(getActivity()).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // umShareListener reports the result of this second action, which shares
                        // the same web card built above.
                        new ShareAction(getActivity()).setPlatform(share_media)
                                .setCallback(umShareListener)
                                .withMedia(web)
                                .share();
                    }
                }).open();

    }

}
