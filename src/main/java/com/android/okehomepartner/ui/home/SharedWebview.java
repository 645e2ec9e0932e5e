/*
 * A fragment that shows a share landing page in an embedded WebView and lets the user share it to
 * WeChat or WeChat Moments, copy a shortened invite link, or send a QR-code poster. newInstance
 * packs the share data, user, poster type and list position into arguments, and onCreate unpacks
 * them. onViewCreated then builds the invite link, starts loading it and wires the views. The
 * top-right button opens a bottom dialog whose icons route back into the same onClick. Share
 * results arrive in umShareListener, which reports a completed task and records the position,
 * while the poster bitmap bmp and the dialog are kept in fields shared between these steps.
 */
package com.android.okehomepartner.ui.home;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseActivity;
import com.android.okehomepartner.base.BaseFragment;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.CliengSharedBean;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.MDialog;
import com.android.okehomepartner.others.SharedPreferanceUtils;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.activity.MainActivity;
import com.android.okehomepartner.ui.view.AppPartnerAlertDialog;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.QRCodeUtil;
import com.android.okehomepartner.utils.SignUtil;
import com.android.okehomepartner.utils.Utils;
import com.huantansheng.easyphotos.EasyPhotos;
import com.just.library.AgentWeb;
import com.just.library.ChromeClientCallbackManager;
import com.just.library.WebDefaultSettingsManager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * A single onClick serves both the page's own views and the four icons inflated in show(). The
 * back-listener interface lets BaseActivity route the back key here while this fragment is
 * attached.
 */
public class SharedWebview extends BaseFragment implements View.OnClickListener, BaseActivity.FragmentBackListener {
    private ClipboardManager mClipboardManager;
    private CliengSharedBean data;
    private FormalUserInfo userInfo;
    private String webview_url;

    private AgentWeb mAgentWeb;
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private RelativeLayout neterror_relative = null;
    private Button btn_loadingrefresh = null;
    int duration = 12000;
    private String weburltitle, textBefore, textAfter;

    private TimeChecker timeChecker;

    private Map<String, String> countParamHashMap = null;
    private SharedPreferanceUtils mSharePreferanceUtils = null;

    private int tag = -1;
    private RelativeLayout shareapp_topbarRinght = null;
    private int type = -1;
    private Bitmap bmp = null;
    private MDialog dialog = null;
    private int posion = -1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced without a check, so the fragment must be built through
        // newInstance or given the same four keys.
        data = (CliengSharedBean) getArguments().getSerializable("data");
        userInfo = (FormalUserInfo) getArguments().getSerializable("userInfo");
        // type picks the poster background in makeSharePoster; only 0 to 4 are handled there.
        type = getArguments().getInt("type");
        // posion is passed to setClientSharedweb after a successful share, and -1 means nothing is
        // recorded.
        posion = getArguments().getInt("posion");

    }

    /**
     * Arguments are stored as Serializable or int extras so Android can re-create the fragment
     * with the same data after a configuration change.
     */
    public static SharedWebview newInstance(CliengSharedBean data, FormalUserInfo userInfo, int type, int posion) {
        Bundle args = new Bundle();
        SharedWebview fragment = new SharedWebview();
        args.putSerializable("data", data);
        args.putSerializable("userInfo", userInfo);
        args.putInt("type", type);
        args.putInt("posion", posion);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The share link repeats the user id as both userid and invite, with type and rtype fixed
        // at 1. For example, link "…/a" and id 42 give "…/a?userid=42&invite=42&type=1&rtype=1".
        // The same string is rebuilt in onClick and makeSharePoster, so change all of them
        // together. It assumes getContenTlink has no query string of its own.
        webview_url = data.getContenTlink() + "?userid=" + userInfo.getId() + "&invite=" + userInfo.getId() + "&type=" + 1 + "&rtype=" + 1;
        // weburltitle decides more than the top-bar text: when it is empty, the title and share
        // button are driven by onPageFinished instead of initData.
        weburltitle = data.getTitle();

        // textBefore and textAfter wrap the shortened link placed on the clipboard by
        // getConversion.
        textBefore = data.getTextBefore();
        textAfter = data.getTextAfter();
        // Loading starts here, before initView. The title callback and WebViewClientClass use
        // views that initView assigns. The WebView fills the root view.
        mAgentWeb = AgentWeb.with(_mActivity, this)
                .setAgentWebParent((ViewGroup) view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setReceivedTitleCallback(mCallback)
                .setWebSettings(WebDefaultSettingsManager.getInstance())
                .setWebViewClient(new WebViewClientClass())
                .setSecurityType(AgentWeb.SecurityType.strict)
                .createAgentWeb()
                .ready()
                .go(webview_url);
        // initView has to run before initData and addLinstener, because both use the views it
        // looks up.
        initView(view);
        initData();
        addLinstener();
    }


    /**
     * Passed to AgentWeb in onViewCreated, so it fires for each page title the WebView reports,
     * including pages reached by following links.
     */
    protected ChromeClientCallbackManager.ReceivedTitleCallback mCallback = new ChromeClientCallbackManager.ReceivedTitleCallback() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The shortened title is held in a local variable only. The line below always writes
            // weburltitle, whatever the page reports.
            if (topbar_textview_title != null && !TextUtils.isEmpty(title) && title.length() > 10) {
                title = title.substring(0, 10) + "...";
            }
            // the top bar always shows the title passed in with the share data
            topbar_textview_title.setText(weburltitle);

        }
    };

    /**
     * Inflated by onCreateView. The layout must contain the top bar, share button, error panel and
     * retry button that initView finds.
     */
    protected int getLayoutId() {
        return R.layout.indexvr_webviewlayout;
    }

    protected void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        // A placeholder shown until initData or onPageFinished sets a real title.
        topbar_textview_title.setText("正在载入...");
        shareapp_topbarRinght = (RelativeLayout) view.findViewById(R.id.shareapp_topbarRinght);
        neterror_relative = (RelativeLayout) view.findViewById(R.id.neterror_relative);
        btn_loadingrefresh = (Button) view.findViewById(R.id.btn_loadingrefresh);
    }

    @SuppressLint({"SetJavaScriptEnabled", "InlinedApi", "NewApi"})
    protected void initData() {
        // The checker is shared with TimeOutHandler. getConversion starts it and checks it when
        // the response arrives.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        mClipboardManager = (ClipboardManager) _mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        pDialogUtils = new ProgressDrawableAlertDialog(_mActivity);
        // A non-empty share title shows the share button at once. With an empty title the button's
        // visibility is decided per page in onPageFinished.
        if (!weburltitle.equals("")) {
            shareapp_topbarRinght.setVisibility(View.VISIBLE);
            topbar_textview_title.setText(weburltitle);
        }
        mSharePreferanceUtils = new SharedPreferanceUtils(_mActivity);
        // Holds channel, city and the stored user id, or "0" when no user is saved.
        countParamHashMap = new HashMap<String, String>();
        countParamHashMap.put("channel", "xiaomi");
        countParamHashMap.put("city", Constants.CITY);
        countParamHashMap.put("user", mSharePreferanceUtils.getUserInfo() == null ? "0" : String.valueOf(mSharePreferanceUtils.getUserInfo().getId()));
        // Offline, the error panel covers the page and no poster is built, so the retry button is
        // the way to get both.
        if (!Utils.isNetWorkConnected(_mActivity)) {
            neterror_relative.setVisibility(View.VISIBLE);
        } else {
            neterror_relative.setVisibility(View.GONE);
            // Also rerun by the retry button and by shareApp when bmp is still null.
            makeSharePoster();
        }
    }

    /**
     * The four share icons are not wired here. show() attaches them each time it builds the
     * dialog.
     */
    protected void addLinstener() {
        topbar_textview_leftitle.setOnClickListener(this);
        btn_loadingrefresh.setOnClickListener(this);
        shareapp_topbarRinght.setOnClickListener(this);
    }

    /**
     * The four icon cases call dialog.dismiss(), so they rely on show() having assigned dialog
     * first.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_textview_leftitle:
                // The double-click guard keeps one tap from popping the back stack twice or
                // opening two dialogs.
                if (isFastDoubleClick()) {
                    return;
                }
                mAgentWeb.getWebCreator().get();
                _mActivity.onBackPressed();
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;
            // If the device is still offline, retry leaves the page with a toast. If it is online,
            // it hides the panel, reloads the invite link and rebuilds the poster.
            case R.id.btn_loadingrefresh:
                if (!Utils.isNetWorkConnected(_mActivity)) {
                    neterror_relative.setVisibility(View.VISIBLE);
                    _mActivity.onBackPressed();
                    showShortToast("网络状态弱，请重试");
                } else {
                    neterror_relative.setVisibility(View.GONE);
                    mAgentWeb.getWebCreator().get().loadUrl(webview_url);
                    makeSharePoster();
                }
                break;
            case R.id.shareapp_topbarRinght:
                if (isFastDoubleClick()) {
                    return;
                }
                show();
                break;
            case R.id.wechat_img:
                if (isFastDoubleClick()) {
                    return;
                }
                dialog.dismiss();
                // Tag 0 selects WeChat in shareUtils. The link is built the same way as
                // webview_url.
                shareUtils(0, data.getMainTitle(), data.getSubTitle(), data.getContenTlink() + "?userid=" + userInfo.getId() + "&invite=" + userInfo.getId() + "&type=" + 1 + "&rtype=" + 1);
                break;
            case R.id.circle_img:
                if (isFastDoubleClick()) {
                    return;
                }
                dialog.dismiss();
                // Tag 1 selects WeChat Moments.
                shareUtils(1, data.getMainTitle(), data.getSubTitle(), data.getContenTlink() + "?userid=" + userInfo.getId() + "&invite=" + userInfo.getId() + "&type=" + 1 + "&rtype=" + 1);
                break;
            case R.id.cop_img:
                if (isFastDoubleClick()) {
                    return;
                }
                dialog.dismiss();
                // Here the separators are written as %26 rather than &. The text sent as longUrl
                // is therefore a single query parameter whose inner pairs stay encoded. For
                // example, id 42 gives "…?userid=42%26invite=42%26type=1%26rtype=1".
                getConversion(data.getContenTlink() + "?userid=" + userInfo.getId() + "%26invite=" + userInfo.getId() + "%26type=" + 1 + "%26rtype=" + 1);
                break;
            case R.id.erweima_img:
                if (isFastDoubleClick()) {
                    return;
                }
                dialog.dismiss();
                // Shares the poster image instead of a web link.
                shareApp();
                break;

        }
    }

    /**
     * bmp is a field, so a poster built earlier is reused and not redrawn on each share.
     */
    private void shareApp() {
        // bmp is the poster prepared in makeSharePoster.
        if (bmp == null) {
            makeSharePoster();
        }
        // The image is built from whatever bmp holds after the rebuild attempt. For a type outside
        // 0 to 4, nothing assigns it.
        UMImage image = new UMImage(_mActivity, bmp);
        new ShareAction(mActivity).setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(umShareListener)
                .withMedia(image)
                .share();
    }

    /**
     * tag is a parameter that shadows the field of the same name. 0 means WeChat and any other
     * value means WeChat Moments.
     */
    private void shareUtils(int tag, String title, String dec, String url) {

        UMWeb mWeb = new UMWeb(url);
        mWeb.setTitle(title);
        mWeb.setDescription(dec);
        // Every web share uses the same bundled thumbnail, whatever the page is.
        UMImage umImage = new UMImage(mActivity, R.mipmap.client);
        mWeb.setThumb(umImage);
        new ShareAction(mActivity).setPlatform(tag == 0 ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(umShareListener)
                .withMedia(mWeb)
                .share();
    }

    /**
     * One listener is shared by both the web-link shares and the poster share, so every share type
     * counts toward the task report.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {

            MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);

            showShortToast("分享活动成功啦");
            // The server is told a task was done only on success. Error and cancel just show a
            // toast.
            executeetask();
            if (posion != -1) {
                // The position is passed as both arguments of setClientSharedweb.
                mSharePreferanceUtils.setClientSharedweb(posion, posion);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showShortToast("分享失败啦");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showShortToast("分享取消了");
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
    };

    /**
     * Turns the long invite link into a short one through the server, then puts it on the
     * clipboard between textBefore and textAfter.
     */
    public void getConversion(String url) {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        HashMap<String, String> signMap = new HashMap<String, String>();
        signMap.put("v", Constants.APPVERSION);
        signMap.put("t", Constants.TIME);
        LogUtils.e("getInfoOPost time =", Constants.TIME);

        signMap.put("deviceId", URLEntity.getInstance().getImei());
        signMap.put("platform",
                Constants.PLAFORM);

        signMap.put("deviceToken", Constants.DEVICETOKEN);
        signMap.put("client", Constants.CLIENT);// 客户端类型
        // longUrl goes into the signature map as well as the request body, so the signature covers
        // the link being shortened.
        signMap.put("longUrl", url);
        paramMap.put("longUrl",
                url);

        // TimeOutHandler is given the progress dialog before the checker starts, which lets a
        // timeout dismiss the dialog this call opened.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();

        timeChecker.start();

        // The signature is written to the static Constants.SIGN just before the post. The map
        // itself is never sent.
        Constants.SIGN = SignUtil.getInstance().getSign(signMap);

        HttpClient.post("https://api.partner-app.example/api2/shorturl/getUrl.koala", paramMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);

                LogUtils.e("mylog", "getInfoPost---" + response);
                // On success, the checker is checked, the dialog is dismissed and the static
                // reference is cleared, in that order, to end the timeout tracking for this
                // request.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                JSONObject jsonData = null;
                try {
                    jsonData = new JSONObject(response);
                    String errcode = jsonData.optString("code");
                    // Only the code N000000 counts as success. The data field is then the short
                    // link. For example, textBefore "A ", data "S" and textAfter " B" copy "A S
                    // B".
                    if (errcode != null && errcode.equals("N000000")) {
                        String data = jsonData.optString("data");

                        ClipData clip = ClipData.newPlainText("OKeHomePartner", textBefore + data + textAfter);
                        mClipboardManager.setPrimaryClip(clip);
                        showAlertMsgDialog("内容已经粘贴完毕", "OKE家", "确定");
                    } else {
                        showShortToast("复制失败，请重试");
                    }
                } catch (JSONException e) {
                    LogUtils.e("getConversion", "获取短链接异常");
                    showShortToast("复制失败，请重试");
                }
            }

            // The failure path only logs the error.
            public void onFailure(java.lang.Throwable error) {
                super.onFailure(error);
                LogUtils.e("onFailure", error.toString() + "");
            }
        });
    }

    /**
     * Builds the poster in bmp: a background chosen by type plus a QR code of the invite link.
     * shareApp sends it, and initData and the retry button rebuild it.
     */
    public void makeSharePoster() {

        Bitmap mbitmap = null;

        // The QR code encodes the same invite link that the page loads and the web shares send.
        String s = data.getContenTlink() + "?userid=" + userInfo.getId() + "&invite=" + userInfo.getId() + "&type=" + 1 + "&rtype=" + 1;
        switch (type) {
            case 0:

                // The decoded resource is copied with mutable set to true so the QR code can be
                // drawn onto it. RGB_565 stores no alpha and uses two bytes per pixel.
                bmp = BitmapFactory.decodeResource(_mActivity.getResources(), R.drawable.yonghuimg).copy(Bitmap.Config.RGB_565, true);
                mbitmap = QRCodeUtil.createQRImage(s);


                break;
            case 1:


                bmp = BitmapFactory.decodeResource(_mActivity.getResources(), R.drawable.hehuorenimg).copy(Bitmap.Config.RGB_565, true);
                mbitmap = QRCodeUtil.createQRImage(s);


                break;
            case 2:
                bmp = BitmapFactory.decodeResource(_mActivity.getResources(), R.drawable.shejishi).copy(Bitmap.Config.RGB_565, true);
                mbitmap = QRCodeUtil.createQRImage(s);

                break;

            case 3:
                bmp = BitmapFactory.decodeResource(_mActivity.getResources(), R.drawable.gongzhang).copy(Bitmap.Config.RGB_565, true);
                mbitmap = QRCodeUtil.createQRImage(s);

                break;
            case 4:
                bmp = BitmapFactory.decodeResource(_mActivity.getResources(), R.drawable.jiazhaungguanjia).copy(Bitmap.Config.RGB_565, true);
                mbitmap = QRCodeUtil.createQRImage(s);
                break;

        }

        // The QR bitmap is drawn onto bmp, and bmp is what shareApp hands to the share action.
        EasyPhotos.addWatermark(mbitmap, bmp, 1800, 40, 200, false);

    }

    /**
     * Keeps all navigation inside this WebView, stops loading on any certificate error, and drives
     * the title and share button for pages opened without a share title.
     */
    private class WebViewClientClass extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                view.loadUrl(request.getUrl().toString());
            } else {
                view.loadUrl(request.toString());
            }
            // Returning true after calling loadUrl tells the WebView the app handled the link, so
            // the page never opens in an outside browser.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

            // cancel() refuses the connection, so a page with a certificate error never loads
            // here.
            handler.cancel();

        }

        @Override
        public void onPageFinished(WebView view, String url) {

            // When the fragment was opened with a share title, this callback leaves the top bar
            // alone.
            if (weburltitle.equals("")) {
                topbar_textview_title.setText(view.getTitle());

                // The share button appears only on pages whose URL carries "?id=". For example,
                // "…/detail?id=7" shows it, while "…/list" hides it.
                if (url.contains("?id=")) {
                    shareapp_topbarRinght.setVisibility(View.VISIBLE);
                } else {
                    shareapp_topbarRinght.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * With interception on, BaseActivity routes the back key to onBackForward while this fragment
     * is attached.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((BaseActivity) _mActivity).setBackListener(this);
        ((BaseActivity) _mActivity).setInterception(true);

    }

    /**
     * Clearing the listener and interception on detach returns back handling to the activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        ((BaseActivity) _mActivity).setBackListener(null);
        ((BaseActivity) _mActivity).setInterception(false);
    }

    /**
     * Does the same as the top-bar back text, but without the double-click guard.
     */
    @Override
    public void onBackForward() {
        mAgentWeb.getWebCreator().get();
        _mActivity.onBackPressed();
        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
    }

    /**
     * The share library's result must be forwarded here so that umShareListener receives its
     * callbacks.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(_mActivity).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        // Pausing the WebView with the fragment stops page timers and media while the fragment is
        // hidden.
        mAgentWeb.getWebCreator().get().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mAgentWeb.getWebCreator().get().onResume();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The WebView is destroyed before super.onDestroyView, while its view tree is still in
        // place.
        mAgentWeb.getWebCreator().get().destroy();
        super.onDestroyView();

    }

    /**
     * Reports the completed share task, with id "1", to the server after each successful share.
     */
    public void executeetask() {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        HashMap<String, String> signMap = new HashMap<String, String>();
        signMap.put("v", Constants.APPVERSION);
        signMap.put("t", Constants.TIME);
        signMap.put("deviceToken", Constants.DEVICETOKEN);
        signMap.put("client", Constants.CLIENT);// 客户端类型
        LogUtils.e("UserDetailPost time =", Constants.TIME);

        signMap.put("deviceId", URLEntity.getInstance().getImei());
        signMap.put("platform",
                Constants.PLAFORM);
        // taskId is placed in both the body and the signature map, so the signed values match the
        // ones sent.
        paramMap.put("taskId",
                "1");

        signMap.put("taskId",
                "1");
        // As in getConversion, the signature goes through the static Constants.SIGN.
        Constants.SIGN = SignUtil.getInstance().getSign(signMap);
        HttpClient.post("https://api.partner-app.example/api2/eTask/executeETask.koala", paramMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                // This request opens no progress dialog, so only the static dialog reference is
                // cleared.
                TimeOutHandler.pDialogUtils = null;
                JSONObject jsonData = null;
                try {
                    jsonData = new JSONObject(response);
                    String errcode = jsonData.optString("code");
                    String message = jsonData.optString("message");
                    // Success is silent. Any other code shows the server message, and the
                    // token-error code is handled the same way as the others.
                    if (errcode == null || !errcode.equals("N000000")) {
                        if (errcode != null && errcode.equals(Constants.STATUSTOKENERROR)) {
                            // optString returns the text "null" for a JSON null, so that string is
                            // skipped and no "null" toast appears.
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
                    LogUtils.e("UserDetailPost", "获取用户信息异常");
                }

            }

        });
    }

    /**
     * Used after a copy succeeds to confirm that the text is on the clipboard. The button listener
     * does nothing, so the dialog simply closes.
     */
    public void showAlertMsgDialog(String msg, String title, String ok) {
        new AppPartnerAlertDialog(mActivity).builder().setTitle(title)
                .setMsg(msg)
                .setPositiveButton(ok,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }

                        }).show();
    }

    /**
     * A new dialog and content view are built on each call, and the field is replaced so that
     * onClick dismisses the latest one.
     */
    public void show() {
        //使用自定义样式的dialog
        dialog = new MDialog(_mActivity);
        View contentView = LayoutInflater.from(_mActivity).inflate(R.layout.dialog_shared, null);

        // Each icon uses this fragment as its listener, so a tap lands in onClick under the icon's
        // id.
        contentView.findViewById(R.id.wechat_img).setOnClickListener(this);
        contentView.findViewById(R.id.circle_img).setOnClickListener(this);
        contentView.findViewById(R.id.cop_img).setOnClickListener(this);
        contentView.findViewById(R.id.erweima_img).setOnClickListener(this);
        dialog.setView(contentView);

        Window window = dialog.getWindow();
        // If there is no window, the method returns without showing the dialog.
        if (window == null) {
            return;
        }
        //在底部
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        // Lifts the bottom-aligned dialog slightly off the screen edge.
        params.y = 20;
        window.setAttributes(params);

        dialog.show();

    }
}
