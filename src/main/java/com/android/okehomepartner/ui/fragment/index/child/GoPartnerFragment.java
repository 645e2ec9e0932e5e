/*
 * Shows a partner-application web page in a WebView and chooses the page either from an explicit
 * URL argument or from a partner-type code, userPermiss. onCreateView builds the views and lets
 * initData configure the WebView and pick the URL. It then loads that URL after 500 ms when the
 * network is up, and shows an error panel when it is not. WebViewClientClass watches each finished
 * page URL. A "#submitApply" fragment is parsed into form fields and posted through
 * applyCityManager, while a URL ending in "#apply" opens an application notice dialog or the apply
 * screen for the current type. userPermiss also selects the share text and the target screen the
 * dialog launches, and isShow stops repeated "#apply" handling once the user has agreed.
 */
package com.android.okehomepartner.ui.fragment.index.child;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseBackFragment;
import com.android.okehomepartner.base.BaseFragment;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.event.ApplySuccessEvent;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.SharedPreferanceUtils;
import com.android.okehomepartner.ui.activity.IndexDetailActivity;
import com.android.okehomepartner.ui.activity.MainActivity;
import com.android.okehomepartner.ui.activity.PartnerActivity;
import com.android.okehomepartner.ui.view.ConfirmDialog;
import com.android.okehomepartner.ui.view.PartnerPlainAlertDialog;
import com.android.okehomepartner.utils.CommonUtils;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;
import com.android.okehomepartner.utils.Utils;
import com.android.okehomepartner.views.apply.ApplyActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 立即加入/申请合伙人
 *
 */
public class GoPartnerFragment extends BaseBackFragment implements View.OnClickListener {
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private TextView topbar_textview_righttitle = null;
    private FormalUserInfo userInfo = null;
    private WebView mIndexPartner_webview = null;
    private RelativeLayout neterror_relative = null;
    private Button btn_loadingrefresh = null;
    /**
     * Stays -1 when the fragment was built with the url factory. With no url, -1 makes initData
     * load the general page, and in onPageFinished it makes the "#apply" handler return at once.
     */
    private int userPermiss = -1;// 0=事业合伙人，1=设计师，2=家装管家，3=工长，4=专业工匠，6=材料供应商，7=家居供应商，14=城市运营商
    /**
     * Chosen once in initData. The delayed load in onCreateView and the refresh button both load
     * this same value.
     */
    private String webview_url;
    private SharedPreferanceUtils mSharePreferanceUtils;
    /**
     * Set to true when the user agrees in the notice dialog for types 0 to 3. After that, every
     * later "#apply" page finish is ignored for the rest of this fragment's life.
     */
    private boolean isShow = false;
    /**
     * When non-empty, it replaces the type-based page. onPageFinished then copies each loaded
     * document's title into the top bar.
     */
    private String mUrl;
    private ProgressBar mProgressBar;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This needs arguments set by one of the newInstance factories. The url factory leaves
        // "userPermiss" unset, so the default -1 applies, and the int factory leaves "url" null.
        userPermiss = getArguments().getInt("userPermiss", -1);
        mUrl= getArguments().getString("url");
    }

    /**
     * Builds a fragment whose page, title and share text come from the partner-type code. mUrl
     * stays null, so initData uses its switch.
     */
    public static GoPartnerFragment newInstance(int userPermiss) {
        Bundle args = new Bundle();
        GoPartnerFragment fragment = new GoPartnerFragment();
        args.putInt("userPermiss", userPermiss);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Builds a fragment for an explicit page. userPermiss stays -1, so the share button uses the
     * default text and "#apply" URLs are not handled.
     */
    public static GoPartnerFragment newInstance(String url) {
        Bundle args = new Bundle();
        GoPartnerFragment fragment = new GoPartnerFragment();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run first, because initData writes the title and configures the WebView
        // found there, and addLinstener needs the same views.
        View view = inflater.inflate(R.layout.index_go_partner_fragment, container, false);
        initView(view);
        initData();
        addLinstener();
        // If there is no network, only the error panel is shown and nothing is loaded. The refresh
        // button can load the page later.
        if (!Utils.isNetWorkConnected(getActivity())) {
            neterror_relative.setVisibility(View.VISIBLE);
            mIndexPartner_webview.setVisibility(View.GONE);
        } else {
            neterror_relative.setVisibility(View.GONE);
            mIndexPartner_webview.setVisibility(View.VISIBLE);
            // The load is posted 500 ms after view creation. webview_url was already fixed by
            // initData above, so the runnable always sees the final value.
            mIndexPartner_webview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mIndexPartner_webview.loadUrl(webview_url);

                }
            }, 500);
        }
        return view;
    }

    private void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        // This placeholder title is replaced in initData for known type codes, or in
        // onPageFinished when an explicit url was given. With no url and an unknown code it stays
        // as it is.
        topbar_textview_title.setText("正在载入...");
        topbar_textview_righttitle = (TextView) view.findViewById(R.id.topbar_textview_righttitle);
        // The right-hand top-bar item is used as the share button; onClick handles it under its
        // own id.
        topbar_textview_righttitle.setBackgroundResource(R.mipmap.nproject_nvbar_share_ico);
        mIndexPartner_webview = (WebView) view.findViewById(R.id.indexpartner_webview);
        neterror_relative = (RelativeLayout) view.findViewById(R.id.neterror_relative);
        btn_loadingrefresh = (Button) view.findViewById(R.id.btn_loadingrefresh);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progressBar_bg);
    }

    /**
     * webview加载进度条
     */
    private void setWebProgressBar() {
        //设置WebChromeClient类
        mIndexPartner_webview.setWebChromeClient(new WebChromeClient() {


            // A progress of 100 hides the bar, and any other value shows it with that value. Each
            // new load therefore makes the bar appear again from its first callback.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                //载入进度改变而触发

                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    mProgressBar.setProgress(newProgress);//设置进度值
                }
            }
        });
    }

    /**
     * Reads the saved user info and enables JavaScript, zoom, wide viewport, DOM, database and
     * app-cache storage, and file and content access. It then fixes webview_url and, for known
     * codes, the top-bar title.
     */
    private void initData() {
        mSharePreferanceUtils = new SharedPreferanceUtils(getActivity());
        userInfo = mSharePreferanceUtils.getUserInfo();
        mIndexPartner_webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mIndexPartner_webview.getSettings().setJavaScriptEnabled(true);
        mIndexPartner_webview.getSettings().setSupportZoom(true);
        mIndexPartner_webview.getSettings().setBuiltInZoomControls(true);
        mIndexPartner_webview.getSettings().setUseWideViewPort(true);
        mIndexPartner_webview.getSettings().setLoadWithOverviewMode(true);
        // 开启 DOM storage API 功能
        mIndexPartner_webview.getSettings().setDomStorageEnabled(true);
        //开启 database storage API 功能
        mIndexPartner_webview.getSettings().setDatabaseEnabled(true);
        //开启 Application Caches 功能
        mIndexPartner_webview.getSettings().setAppCacheEnabled(true);
        mIndexPartner_webview.getSettings().setAllowFileAccess(true);
        mIndexPartner_webview.getSettings().setAllowContentAccess(true);
        // On API 21 and above, compatibility mode lets an https page load some http resources,
        // because the type pages are plain http.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//允许https页面加载http内容
            mIndexPartner_webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Without this client, none of the hash-fragment handling or SSL behaviour below would
        // run.
        mIndexPartner_webview.setWebViewClient(new WebViewClientClass());
        // 没有传入url时，按userPermiss选择要加载的页面和标题
        if (TextUtils.isEmpty(mUrl)) {
            // Type codes map to different page numbers: for example, code 14 loads the page ending
            // "5.html", not "14.html". Any code not listed, including -1, falls to default and
            // keeps the loading title.
            switch (userPermiss) {
                case 0: // 事业合伙人
                    webview_url = "http://partner-site.example/temp/app2/j/1.html";
                    topbar_textview_title.setText("申请事业合伙人");
                    break;
                case 14: //城市运营商
                    webview_url = "http://partner-site.example/temp/app2/j/5.html";
                    topbar_textview_title.setText("申请城市运营商合伙人");
                    break;
                case 1: //设计师
                    webview_url = "http://partner-site.example/temp/app2/j/2.html";
                    topbar_textview_title.setText("申请设计师合伙人");
                    break;
                case 6: //材料供应商
                    webview_url = "http://partner-site.example/temp/app2/j/7.html";
                    topbar_textview_title.setText("申请成为材料供应商");
                    break;
                case 7: //家居供应商
                    webview_url = "http://partner-site.example/temp/app2/j/8.html";
                    topbar_textview_title.setText("申请成为家居供应商");
                    break;
                case 2: //家装管家
                    webview_url = "http://partner-site.example/temp/app2/j/3.html";
                    topbar_textview_title.setText("申请家装管家合伙人");
                    break;
                case 3: //工长
                    webview_url = "http://partner-site.example/temp/app2/j/4.html";
                    topbar_textview_title.setText("申请工长合伙人");
                    break;
                case 4: //专业工匠
                    webview_url = "http://partner-site.example/temp/app2/j/6.html";
                    topbar_textview_title.setText("申请专业工匠合伙人");
                    break;
                default:
                    webview_url = "http://partner-site.example/app1.html";
                    break;
            }
        } else {
            // With an explicit url, the switch is skipped entirely and no title is set here.
            webview_url = mUrl;
        }
        // The progress bar client is attached after the URL is chosen but before the delayed load
        // starts, so the first progress callbacks are caught.
        setWebProgressBar();
    }

    /**
     * Interprets page URLs when loading finishes. The page signals actions by changing the hash
     * fragment, and this client turns those signals into native requests, dialogs or screens.
     */
    private class WebViewClientClass extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Returning the default result lets the WebView follow links itself instead of handing
            // them to another app.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The document title is used only for explicit-url pages, because type pages already
            // received a fixed title in initData.
            if(!TextUtils.isEmpty(mUrl)){
                topbar_textview_title.setText(view.getTitle());
            }
            LogUtils.e("mylog", "view.getUrl()=" + view.getUrl());
            // Example: "x.html#submitApplyname=A&tel=1" splits on "#" into two parts. The second
            // part loses "submitApply", and splitting on "&" gives "name=A" and "tel=1", which
            // become params {name=A, tel=1}.
            if (view.getUrl().contains("#submitApply")) {// 城市运营商：解析 # 后的表单参数并提交
                String[] arr = view.getUrl().split("#");
                // A URL with more than one "#" gives more than two parts and is ignored without
                // any request being sent.
                if (arr.length == 2) {
                    HashMap<String, String> params = new HashMap<>();
                    String[] arr2 = arr[1].replace("submitApply", "").split("&");
                    for (int i = 0; i < arr2.length; i++) {
                        String each = arr2[i];
                        // Pieces without "=" are skipped. The key ends at the first "=", so
                        // "a=b=c" gives key "a" and value "b=c". Values are not URL-decoded, and a
                        // repeated key keeps its last value.
                        if (each.indexOf("=") < 0) {
                            continue;
                        }
                        params.put(each.substring(0, each.indexOf("=")), each.substring(each.indexOf("=") + 1, each.length()));
                    }
                    // "partnership" is forced to "5" after parsing, which overrides any value the
                    // page supplied under that key.
                    params.put("partnership", "5");
                    applyCityManager(params);

                }
            }
            // "#apply" has to be the very end of the URL. A URL such as "#apply&x" does not match.
            if (view.getUrl().endsWith("#apply")) {
                // 页面点击申请：按合伙人类型弹出申请说明，城市运营商直接进入申请页
                if (userPermiss == -1){
                    return;
                }
                if (isShow){
                    return;
                }
                // Code 14 skips the dialog: it opens ApplyActivity with identity 5 and leaves this
                // fragment. Every other listed code shows its own notice text. Each branch first
                // checks isFastDoubleClick, so two finishes in quick succession act only once.
                switch (userPermiss) {
                    case 14://城市运营商
                        if (BaseFragment.isFastDoubleClick()) return;
                        Bundle param = new Bundle();
                        param.putInt("identity", 5);
                        Intent intent = new Intent(getActivity(), ApplyActivity.class);
                        intent.putExtras(param);
                        startActivity(intent);
                        _mActivity.onBackPressed();
                        break;
                    case 7:// 家居供应商
                        if (BaseFragment.isFastDoubleClick()) return;
                        showAlertMsgDialog(userPermiss, "示例平台家居供应商申请说明", CommonUtils.getString(R.string.household_supplier_content));
                        break;
                    case 6:// 材料供应商
                        if (BaseFragment.isFastDoubleClick()) return;
                        showAlertMsgDialog(userPermiss, "示例平台材料供应商申请说明", CommonUtils.getString(R.string.material_supplier_content));
                        break;
                    case 2:// 家装管家
                        if (BaseFragment.isFastDoubleClick()) return;
                        showAlertMsgDialog(userPermiss, "示例平台家装管家申请说明", CommonUtils.getString(R.string.supervision_declare_content));
                        break;
                    case 3:// 工长
                        if (BaseFragment.isFastDoubleClick()) return;
                        showAlertMsgDialog(userPermiss, "示例平台工长申请说明", CommonUtils.getString(R.string.foreman_declare_content));
                        break;
                    case 4:// 专业工匠
                        if (BaseFragment.isFastDoubleClick()) return;
                        showAlertMsgDialog(userPermiss, "示例平台专业工匠申请说明", CommonUtils.getString(R.string.profession_declare_content));
                        break;

                    case 1:// 设计师
                        if (BaseFragment.isFastDoubleClick()) return;
                        showAlertMsgDialog(userPermiss, "示例平台设计师申请说明", CommonUtils.getString(R.string.designer_declare_content));
                        break;
                    case 0:// 事业合伙人
                        if (BaseFragment.isFastDoubleClick()) return;
                        showAlertMsgDialog(userPermiss, "示例平台事业合伙人申请说明", CommonUtils.getString(R.string.dresser_declare_content));
                        break;

                }

            }

        }

        /**
         * Cancelling the handler stops the load on any certificate error, so the page simply does
         * not appear.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书有误时不继续加载
            handler.cancel();
        }
    }


    private void addLinstener() {
        topbar_textview_leftitle.setOnClickListener(this);
        btn_loadingrefresh.setOnClickListener(this);
        topbar_textview_righttitle.setOnClickListener(this);
    }

    /**
     * web端点击提交表单--城市运营商
     */
    public void applyCityManager(HashMap<String, String> params) {
        // The signed map holds the common client fields plus the form fields. Because putAll comes
        // last, a form field with the same key, such as "t", replaces the common value. The
        // signature is stored in the static Constants.SIGN, while only the form params are passed
        // to the post call.
        HashMap<String, String> signParams = new HashMap<>();
        signParams.put("v", Constants.APPVERSION);
        signParams.put("t", Constants.TIME);
        LogUtils.e("PartnerRegisterPost time =", Constants.TIME);
        signParams.put("deviceId", URLEntity.getInstance().getImei());
        signParams.put("platform", Constants.PLAFORM);
        signParams.put("deviceToken", Constants.DEVICETOKEN);
        signParams.put("client", Constants.CLIENT);
        signParams.putAll(params);
        Constants.SIGN = SignUtil.getInstance().getSign(signParams);
        String url = "https://api.partner-site.example/api2/partner/register2.koala";
        HttpClient.post(url, params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    //0.json数据转化为JSONObject对象，处理自己的逻辑
                    LogUtils.e("content:", "content=" + content);
                    JSONTokener jsonTokener = new JSONTokener(content);
                    // A response that is not a JSON object makes this cast throw. The catch block
                    // below then only logs, so the user sees no message.
                    JSONObject returnObject = (JSONObject) jsonTokener.nextValue();
                    String code = returnObject.optString("code");
                    String message = returnObject.optString("message");//返回提示文字
                    // "N000000" means the application was accepted. The fragment shows a toast,
                    // posts ApplySuccessEvent on the default EventBus for other subscribers, and
                    // closes.
                    if (code.equals("N000000")) {
                        showShortToast("申请成功");
                        EventBus.getDefault().post(new ApplySuccessEvent());
                        _mActivity.onBackPressed();

                    } else if (code.equals(Constants.STATUSTOKENERROR)) {//token错误
                        // A message equal to the literal text "null" is not shown. Otherwise the
                        // server's message is shown as a toast.
                        if (!message.equals("null")) {
                            showShortToast(message);

                        }
                    } else {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }

                } catch (Exception ex) {
                    LogUtils.e("DresserPartnerRegisterPost", "注册达人合作人失败 ");
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                LogUtils.e("onFailure", "" + e.toString());
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                _mActivity.onBackPressed();
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                return;
            case R.id.btn_loadingrefresh:
                if (Utils.isNetWorkConnected(getActivity())) {
                    mIndexPartner_webview.loadUrl(webview_url);
                }
                break;
            case R.id.topbar_textview_righttitle:
                switch (userPermiss) {
                    case 0: // 事业合伙人
                        shareApp(
                                "无需坐班，不用打卡，月入超万元",
                                "敢来就敢赚！示例平台全国业务合伙人火爆招募中",
                                mIndexPartner_webview.getUrl());
                        break;
                    case 14: // 城市运营商
                        shareApp(
                                "告别无利时代，从加盟示例平台开始",
                                "倍增收益，平台保障，项目管理，全程托管，获客体系，平台保障，签单转单，平台负责",
                                mIndexPartner_webview.getUrl());
                        break;
                    case 1:// 设计师
                        shareApp(
                                "无需坐班，不用打卡，月入超万元",
                                "敢来就敢赚！示例平台全国设计师合伙人火爆招募中",
                                mIndexPartner_webview.getUrl());
                        break;
                    case 6: // 材料供应商
                    // Both supplier codes share the same text and fall through to one call.
                    case 7: // 家居供应商
                        shareApp(
                                "突破传统渠道，从加盟示例平台开始",
                                "示例平台全国供应商火爆招募中，加入我们，携手共赢",
                                mIndexPartner_webview.getUrl());
                        break;
                    case 4: // 工匠
                        shareApp(
                                "高手招募，虚位以待，就等你来",
                                "示例平台全国专业工匠合伙人火爆招募中，即刻加入，邀你月入万元",
                                mIndexPartner_webview.getUrl());
                        break;
                    case 2: // 家装管家
                        shareApp(
                                "倍增收入不是梦，加入我们，一同启程",
                                "敢来就敢赚！示例平台全国家装管家合伙人火爆招募中",
                                mIndexPartner_webview.getUrl());
                        break;
                    case 3: // 工长
                        shareApp(
                                "新模式，高收入，家装传奇，等你开启",
                                "赚钱才是硬道理，收入有保障，工作获认可",
                                mIndexPartner_webview.getUrl());
                        break;
                    // This branch covers -1 from the url factory and any unlisted code.
                    default:
                        shareApp(
                                "无需坐班，不用打开，月入超万元",
                                "敢来就敢赚！示例平台全国业务合伙人火爆招募中",
                                mIndexPartner_webview.getUrl());
                        break;
                }
                break;
            default:
                return;
        }

        // This runs only after refresh or share. Without a network, it shows the error panel,
        // leaves the fragment and asks the user to retry. Otherwise it hides the panel and shows
        // the WebView.
        if (!Utils.isNetWorkConnected(getActivity())) {
            neterror_relative.setVisibility(View.VISIBLE);
            _mActivity.onBackPressed();
            showShortToast("网络状态弱，请重试");
        } else {
            neterror_relative.setVisibility(View.GONE);
            mIndexPartner_webview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 分享
     */
    private void shareApp(String title, String description, String url) {
        // The share board offers only the two WeChat targets. Once one is picked, a second
        // ShareAction sends the same UMWeb to that platform and reports back through
        // umShareListener, with the app icon as the thumbnail.
        final UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(description);
        web.setThumb(new UMImage(getActivity(), R.mipmap.ic_launcher));
        new ShareAction(getActivity()).setDisplayList(
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                new ShareAction(getActivity()).setPlatform(share_media)
                        .setCallback(umShareListener)
                        .withMedia(web)
                        .share();
            }
        })
                .open();
    }

    /**
     * Shows a toast for a share's success, error or cancel. The start callback does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            //分享成功的回调
            showShortToast("分享活动成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            //分享失败的回调
            showShortToast("分享失败啦");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showShortToast("分享取消了");
        }
    };

    /**
     * Both dialogs are created on first use and then reused for the fragment's lifetime.
     */
    private PartnerPlainAlertDialog partnerPlainAlertDialog = null;
    private ConfirmDialog ponfirmDialog = null;

    /**
     * @param userPermiss 申请合伙人的编号
     * @param title       要显示 合伙人 的title
     * @param msg         要显示 合伙人 的说明
     */
    public void showAlertMsgDialog(final int userPermiss, String title, String msg) {
        // The title and message are applied only when the dialog is first built. The buttons and
        // links are attached again on every call, so the positive action always uses the
        // userPermiss passed to this call.
        if (partnerPlainAlertDialog == null) {
            partnerPlainAlertDialog = new PartnerPlainAlertDialog(getActivity()).builder()
                    .setTitle(title)
                    .setMsg(msg);
        }
        // Agreeing opens the next screen. Codes 0, 2 and 3 pass "userPermiss", while codes 1, 6
        // and 7 pass "identity" with the same number to PartnerActivity. Code 4 opens
        // ApplyActivity with identity 4, and code 14 opens it with identity 5. Only codes 0 to 3
        // set isShow.
        partnerPlainAlertDialog.setPositiveButton("同意,继续", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent it = null;
                Bundle bundle = new Bundle();
                switch (userPermiss) {
                    case 0:
                        isShow = true;
                        bundle.putInt("userPermiss", 0);
                        it = new Intent(getActivity(), PartnerActivity.class);
                        break;
                    case 1:
                        isShow = true;
                        bundle.putInt("identity", 1);
                        it = new Intent(getActivity(), PartnerActivity.class);
                        break;
                    case 2:
                        isShow = true;
                        bundle.putInt("userPermiss", 2);
                        it = new Intent(getActivity(), PartnerActivity.class);
                        break;
                    case 3:
                        isShow = true;
                        bundle.putInt("userPermiss", 3);
                        it = new Intent(getActivity(), PartnerActivity.class);
                        break;
                    case 4:
                        bundle.putInt("identity", 4);
                        it = new Intent(getActivity(), ApplyActivity.class);
                        break;
                    case 14:
                        bundle.putInt("identity", 5);
                        it = new Intent(getActivity(), ApplyActivity.class);
                        break;
                    case 6:
                        bundle.putInt("identity", 6);
                        it = new Intent(getActivity(), PartnerActivity.class);
                        break;
                    case 7:
                        bundle.putInt("identity", 7);
                        it = new Intent(getActivity(), PartnerActivity.class);
                        break;
                }
                it.putExtras(bundle);
                startActivity(it);

            }
        }).setNegativeButton("不同意", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).setCheck(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).setTerms(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).setTerms(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlertDialog();
            }
        });
        // Showing only when the dialog is not already visible keeps repeated "#apply" finishes
        // from stacking dialogs.
        if (!partnerPlainAlertDialog.getDialog().isShowing()) {
            partnerPlainAlertDialog.show();
        }
    }

    /**
     * Opens a dialog with two agreement links. Each link opens an IndexDetailActivity page with a
     * title, an address and mode 2, and the dismiss action does nothing.
     */
    public void showAlertDialog() {

        if (ponfirmDialog == null) {
            ponfirmDialog = new ConfirmDialog(getActivity())
                    .builder();
        }
        ponfirmDialog
                .setDismis(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setTerms(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The "terms" link opens the service cooperation agreement, while the
                        // "check" link below opens the user service agreement.
                        startActivity(IndexDetailActivity.newInstance(getActivity(),
                                "示例平台用户服务合作协议", "http://www.partner-site.example/h5/agreement/index.html", 2));
                    }
                }).setCheck(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(IndexDetailActivity.newInstance(getActivity(),
                        "示例平台用户服务协议", "http://www.agreement-site.example/temp/app/agreement.html", 2));
            }
        });
        // As with the notice dialog, the dialog is shown only if it is not already on screen.
        if (!ponfirmDialog.getDialog().isShowing()) {
            ponfirmDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stopping and destroying the WebView here releases it with the fragment. The WebView must
        // not be used after this call.
        mIndexPartner_webview.stopLoading();
        mIndexPartner_webview.destroy();

        // The notice dialog is dismissed, and its reference cleared, only if it is still showing
        // when the fragment is destroyed.
        if (partnerPlainAlertDialog != null) {
            if (partnerPlainAlertDialog.getDialog() != null & partnerPlainAlertDialog.getDialog().isShowing()) {
                partnerPlainAlertDialog.getDialog().dismiss();
                partnerPlainAlertDialog = null;
            }
        }
    }
}
