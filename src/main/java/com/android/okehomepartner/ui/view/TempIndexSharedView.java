/*
 * Provides an invitation panel: a custom layout holding a WebView and buttons grouped by invitee
 * role (customers, partners, foremen, designers, housekeepers). A click either opens
 * WebViewActivity on an invitation page, shares a role-specific link to WeChat through Umeng's
 * ShareAction, shows a "coming soon" toast, or loads a "copy" page into the embedded WebView. On
 * those copy pages, SimpleWebViewClient catches each link, splits it into prefix text, long URL
 * and suffix text, and passes the long URL to getConversion. getConversion posts the URL to a
 * short-link service and puts prefix + short link + suffix on the clipboard. setUerInfo must be
 * called before any click, since it supplies the Activity, user, timeout checker, progress dialog
 * and clipboard manager that the handlers use.
 */
package com.android.okehomepartner.ui.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.okehomepartner.R;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.activity.WebViewActivity;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Acts as its own click listener, so one switch in onClick dispatches every share and copy button
 * by view id.
 */
public class TempIndexSharedView extends RelativeLayout implements View.OnClickListener {
    private Unbinder mUnBinder;
    @BindView(R.id.simple_webview)
    WebView mWebView;
    @BindView(R.id.invite_partner)
    LinearLayout mInvitePartner;
    @BindView(R.id.work_weChat_friend)
    LinearLayout mWorkWeChatFriend;
    @BindView(R.id.work_weChat_circle)
    LinearLayout mWorkWeChatCircle;
    @BindView(R.id.work_wei_bo)
    LinearLayout mWorkWeiBo;
    @BindView(R.id.work_copy)
    LinearLayout mWorkCopy;
    @BindView(R.id.partner_weChat_friend)
    LinearLayout mPartnerWeChatFriend;
    @BindView(R.id.partner_weChat_circle)
    LinearLayout mPartnerWeChatCircle;
    @BindView(R.id.partner_wei_bo)
    LinearLayout mPartnerWeiBo;
    @BindView(R.id.partner_copy)
    LinearLayout mPartnerCopy;
    @BindView(R.id.custom_weChat_friend)
    LinearLayout mCustomWeChatFriend;
    @BindView(R.id.custom_weChat_circle)
    LinearLayout mCustomWeChatCircle;
    @BindView(R.id.custom_wei_bo)
    LinearLayout mCustomWeiBo;
    @BindView(R.id.custom_copy)
    LinearLayout mCustomCopy;
    // 邀请项目经理
    @BindView(R.id.invite_work)
    LinearLayout mInviteWork;
    // 邀请设计师
    @BindView(R.id.invite_design)
    LinearLayout mInviteDesign;
    @BindView(R.id.design_weChat_friend)
    LinearLayout mDesignWeChatFriend;
    @BindView(R.id.design_weChat_circle)
    LinearLayout mDesignWeChatCircle;
    @BindView(R.id.design_wei_bo)
    LinearLayout mDesignWeiBo;
    @BindView(R.id.design_copy)
    LinearLayout mDesignCopy;
    // 邀请管家
    @BindView(R.id.invite_housekeeper)
    LinearLayout mInviteHousekeeper;
    @BindView(R.id.housekeeper_weChat_friend)
    LinearLayout mHousekeeperWeChatFriend;
    @BindView(R.id.housekeeper_weChat_circle)
    LinearLayout mHousekeeperWeChatCircle;
    @BindView(R.id.housekeeper_wei_bo)
    LinearLayout mHousekeeperWeiBo;
    @BindView(R.id.housekeeper_copy)
    LinearLayout mHousekeeperCopy;
    /**
     * Its getId() is added to every shared foreman, designer and housekeeper URL and to each long
     * URL taken from copy pages.
     */
    private FormalUserInfo userInfo;
    /**
     * Created in setUerInfo with TimeOutHandler.timeOutHandler; started before each short-link
     * request and checked when a response arrives.
     */
    private TimeChecker timeChecker;
    private ProgressDrawableAlertDialog pDialogUtils;
    private ClipboardManager mClipboardManager;
    /**
     * A single Toast kept across calls, so a new message replaces the previous text instead of
     * queueing another toast.
     */
    Toast toastShort;
    /**
     * Host Activity used to start activities, build share actions and dialogs, and reach the
     * clipboard; it is null until setUerInfo runs.
     */
    public Activity mActivity;

    public TempIndexSharedView(Context context) {
        super(context);
        // All three constructors call init, so the layout is inflated and bound whether the view
        // is built in code or from XML.
        init();
    }

    public TempIndexSharedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TempIndexSharedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Passing this as the root attaches layout_invite directly under this RelativeLayout;
        // ButterKnife then resolves every @BindView field from it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_invite, this);
        mUnBinder = ButterKnife.bind(this, view);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        // Without this client, links on the copy pages would navigate inside the WebView instead
        // of reaching shouldOverrideUrlLoading.
        mWebView.setWebViewClient(new SimpleWebViewClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        initData();
    }

    /**
     * Registers only the four per-role buttons (WeChat friend, WeChat circle, Weibo, copy) of each
     * of the five groups, twenty listeners in total.
     */
    private void initData() {
        mCustomWeChatFriend.setOnClickListener(this);
        mCustomWeChatCircle.setOnClickListener(this);
        mCustomWeiBo.setOnClickListener(this);
        mCustomCopy.setOnClickListener(this);
        mPartnerWeChatFriend.setOnClickListener(this);
        mPartnerWeChatCircle.setOnClickListener(this);
        mPartnerWeiBo.setOnClickListener(this);
        mPartnerCopy.setOnClickListener(this);
        mWorkWeChatFriend.setOnClickListener(this);
        mWorkWeChatCircle.setOnClickListener(this);
        mWorkWeiBo.setOnClickListener(this);
        mWorkCopy.setOnClickListener(this);
        mDesignWeChatFriend.setOnClickListener(this);
        mDesignWeChatCircle.setOnClickListener(this);
        mDesignWeiBo.setOnClickListener(this);
        mDesignCopy.setOnClickListener(this);
        mHousekeeperWeChatFriend.setOnClickListener(this);
        mHousekeeperWeChatCircle.setOnClickListener(this);
        mHousekeeperWeiBo.setOnClickListener(this);
        mHousekeeperCopy.setOnClickListener(this);
    }

    public void setUerInfo(Activity mActivity, FormalUserInfo userInfo) {
        this.mActivity = mActivity;
        this.userInfo = userInfo;
        // The checker and dialog are rebuilt on every call, so calling this again replaces the
        // previous instances.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler,
                10);
        pDialogUtils = new ProgressDrawableAlertDialog(mActivity);
        // Kept for getConversion, which writes the assembled share text here when the short-link
        // request succeeds.
        mClipboardManager = (android.content.ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
    }


    /**
     * A value of 0 for i shares to a WeChat chat and any other value to WeChat Moments; e.g.
     * work_weChat_friend passes 0 and work_weChat_circle passes 1. The thumbnail is always
     * R.mipmap.client.
     */
    private void shareUtils(int i, String title, String description, String url) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(description);
        web.setThumb(new UMImage(mActivity, R.mipmap.client));

        new ShareAction(mActivity).setPlatform(i == 0 ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).withMedia(web).share();
    }

    /**
     * Reports the share outcome through a centred toast; onStart does nothing.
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

    /**
     * Re-centres and shows the toast on every call because setGravity is applied after either
     * branch; the Toast is built from mActivity, so this needs setUerInfo first.
     */
    public Toast showShortToast(String text) {
        if (toastShort == null) {
            toastShort = Toast.makeText(mActivity, text, Toast.LENGTH_SHORT);
        } else {
            toastShort.setText(text);
            toastShort.setDuration(Toast.LENGTH_SHORT);
        }
        toastShort.setGravity(Gravity.CENTER, 0, 0);
        toastShort.show();
        return toastShort;
    }

    /**
     * Intercepts every URL the embedded WebView tries to load; it always returns true, so the
     * WebView never navigates itself.
     */
    private class SimpleWebViewClient extends WebViewClient {


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Emptiness is tested on the untrimmed url, but the split works on the trimmed copy.
            String titleurl = url.trim();
            if (!TextUtils.isEmpty(url)) {
                // The link carries the text before, the long url and the text after, separated by "text"
                String[] splitUrl = titleurl.split("text");
                // String.split drops trailing empty pieces, so a link ending in "text" with
                // nothing after it yields three parts and is ignored here without any request.
                if (splitUrl.length < 4) {
                    return true;
                }
                try {
                    sharedString1 = URLDecoder.decode(splitUrl[1], "utf-8");
                    sharedUrl = splitUrl[2] + "%26userid=" + userInfo.getId();
                    sharedString2 = URLDecoder.decode(splitUrl[3], "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    return true;
                }
                getConversion(sharedUrl);
            }
            return true;
        }
    }

    /**
     * Written by SimpleWebViewClient and read later in getConversion's success callback; each
     * field holds its last value until the next intercepted link overwrites it.
     */
    String sharedString1, sharedString2, sharedUrl;

    @Override
    public void onClick(View view) {
        // The customer and partner buttons open WebViewActivity with a label and a last argument
        // of "0", "1" or "3" depending on the button. Foreman, designer and housekeeper buttons
        // share directly, and their copy buttons load a page into the embedded WebView.
        switch (view.getId()) {
            //Invite Owner
            case R.id.custom_weChat_friend:
                // Both WeChat buttons here open the same page and differ only in the last argument
                // passed to WebViewActivity.
                mActivity.startActivity(WebViewActivity.createIntent(mActivity, "http://www.site.example/h5/invitation/", "邀请客户", "0"));
                break;
            case R.id.custom_weChat_circle:
                mActivity.startActivity(WebViewActivity.createIntent(mActivity, "http://www.site.example/h5/invitation/", "邀请客户", "1"));
                break;
            case R.id.custom_wei_bo:
                showShortToast("即将上线，我们已经在路上，敬请期待");
                break;
            case R.id.custom_copy:
                mActivity.startActivity(WebViewActivity.createIntent(mActivity, "http://www.site.example/h5/copy/", "邀请客户", "3"));
                break;
            //Invite Partners
            case R.id.partner_weChat_friend:
                mActivity.startActivity(WebViewActivity.createIntent(mActivity, "http://www.site.example/h5/invitation/indexInv.html", "邀请事业合伙人", "0"));
                break;
            case R.id.partner_weChat_circle:
                mActivity.startActivity(WebViewActivity.createIntent(mActivity, "http://www.site.example/h5/invitation/indexInv.html", "邀请事业合伙人", "1"));
                break;
            case R.id.partner_wei_bo:
                showShortToast("即将上线，我们已经在路上，敬请期待");
                break;
            case R.id.partner_copy:
                mActivity.startActivity(WebViewActivity.createIntent(mActivity, "http://www.site.example/h5/copy/indexCopy.html", "邀请事业合伙人", "3"));
                break;
            // Invite foreman
            case R.id.work_weChat_friend:
                // userid and invite both carry the current user's id; the friend and circle cases
                // differ only in the first argument to shareUtils.
                shareUtils(0,"赚钱才是硬道理，机会不等人，就差你了","订单有保障，验收合格即结算！加入0门槛，入驻全免费！","http://www.site.example/h5/article/foreman.html?userid=" + userInfo.getId() + "&invite=" + userInfo.getId() + "&type=1&rtype=1");
                break;
            case R.id.work_weChat_circle:
                shareUtils(1,"赚钱才是硬道理，机会不等人，就差你了","订单有保障，验收合格即结算！加入0门槛，入驻全免费！","http://www.site.example/h5/article/foreman.html?userid=" + userInfo.getId() + "&invite=" + userInfo.getId() + "&type=1&rtype=1");
                break;
            case R.id.work_wei_bo:
                showShortToast("即将上线，我们已经在路上，敬请期待");
                break;
            case R.id.work_copy:
                // The copy page is shown in this view's own WebView, so its links go through
                // SimpleWebViewClient and from there to getConversion.
                mWebView.loadUrl("http://www.site.example/h5/article/foremanCopy.html");
                break;
            //Invite Designer
            case R.id.design_weChat_circle:
                shareUtils(1,"无需坐班，不用打卡，您的未来你做主","家庭事业两不误，倍增收益轻松拿！加入0门槛，入驻全免费！","http://www.site.example/h5/article/stylist.html?userid=" + userInfo.getId() + "&invite=" + userInfo.getId() + "&type=1&rtype=1");
                break;
            case R.id.design_wei_bo:
                showShortToast("即将上线，我们已经在路上，敬请期待");
                break;
            case R.id.design_weChat_friend:
                shareUtils(0,"无需坐班，不用打卡，您的未来你做主","家庭事业两不误，倍增收益轻松拿！加入0门槛，入驻全免费！","http://www.site.example/h5/article/stylist.html?userid=" + userInfo.getId() + "&invite=" + userInfo.getId() + "&type=1&rtype=1");
                break;
            case R.id.design_copy:
                mWebView.loadUrl("http://www.site.example/h5/article/stylistCopy.html");
                break;
            // housekeeper
            case R.id.housekeeper_weChat_friend:
                shareUtils(0,"来了你就赚了，机会只留给有远见的人","收入有保障，工作获认可！加入0门槛，入驻全免费！","http://www.site.example/h5/article/steward.html?userid=" + userInfo.getId() + "&invite=" + userInfo.getId() + "&type=1&rtype=1");
                break;
            case R.id.housekeeper_weChat_circle:
                shareUtils(1,"来了你就赚了，机会只留给有远见的人","收入有保障，工作获认可！加入0门槛，入驻全免费！","http://www.site.example/h5/article/steward.html?userid=" + userInfo.getId() + "&invite=" + userInfo.getId() + "&type=1&rtype=1");
                break;
            case R.id.housekeeper_wei_bo:
                showShortToast("即将上线，我们已经在路上，敬请期待");
                break;
            case R.id.housekeeper_copy:
                mWebView.loadUrl("http://www.site.example/h5/article/stewardCopy.html");
                break;
        }
    }


    // Shortens the long url and copies the share text to the clipboard
    public void getConversion(String longUrl) {
        // Only params, holding just longUrl, is sent as the request body; finalParams adds the
        // version, time, device and client fields and is used solely to compute the signature.
        HashMap<String, String> params = new HashMap<>();

        HashMap<String, String> finalParams = new HashMap<>();

        finalParams.put("v", Constants.APPVERSION);
        finalParams.put("t", Constants.TIME);
        LogUtils.e("getInfoOPost time =", Constants.TIME);
        finalParams.put("deviceId", URLEntity.getInstance().getImei());
        finalParams.put("platform", Constants.PLAFORM);
        finalParams.put("deviceToken", Constants.DEVICETOKEN);
        finalParams.put("client", Constants.CLIENT);
        finalParams.put("longUrl", longUrl);

        params.put("longUrl", longUrl);
        // The dialog is published to the static TimeOutHandler field before it is shown, and the
        // success callback clears that field again after dismissing it.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();

        // The signature goes into the shared static Constants.SIGN rather than into params, so it
        // is overwritten by each signed request.
        Constants.SIGN = SignUtil.getInstance().getSign(finalParams);
        HttpClient.post("https://api.site.example/api2/shorturl/getUrl.koala",
                params, new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        LogUtils.e("mylog", "getInfoPost---" + content);

                        // The response first checks the timer, dismisses the progress dialog and
                        // clears the static dialog reference, all before the body is parsed.
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        String resultCode;
                        try {
                            JSONObject pObject = new JSONObject(
                                    content);
                            resultCode = pObject.optString("code");
                            if (resultCode.equals("N000000")) {
                                String shotUrl = pObject.optString("data");
                                android.content.ClipData clipData = android.content.ClipData.newPlainText("OKeHomePartner", sharedString1 + shotUrl + sharedString2);
                                mClipboardManager.setPrimaryClip(clipData);
                                showAlertMsgDialog("内容已经粘贴完毕", "OKE家","确定");
                            } else {
                                showShortToast("复制失败，请重试");
                            }
                        } catch (JSONException e) {
                            LogUtils.e("getConversion", "获取短链接异常");
                            showShortToast("复制失败，请重试");
                        }

                    }

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        LogUtils.e("onFailure", error.toString() + "");
                    }
                });

    }

    /**
     * The arguments come in the order message, title, button label, as in getConversion's call
     * with the message first and "OKE家" as title. The button listener is empty, so tapping it only
     * closes the dialog through the builder's own handling, if it has any.
     */
    public void showAlertMsgDialog(String KText, String KTitle, String KBtnText) {
        AppPartnerAlertDialog builder = new AppPartnerAlertDialog(mActivity).builder()
                .setTitle(KTitle)
                .setMsg(KText)
                .setPositiveButton(KBtnText, new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
        builder.show();
    }


}
