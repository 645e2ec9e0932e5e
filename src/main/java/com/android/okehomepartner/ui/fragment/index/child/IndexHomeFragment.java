/*
 * Builds a home screen with a banner carousel, a row of partner-role entries and an order-grab
 * row, and sets which of these show from the saved login token and from server replies. Loading
 * starts when onCreateView calls initData, which fetches the banner and, if a token is saved, also
 * the user detail and the order list; onActivityCreated and onResume each fetch the order list
 * again. All three request methods share one progress dialog, one TimeChecker and the static
 * TimeOutHandler.pDialogUtils slot. Fields written by the user-detail reply decide what the click
 * handlers do, and the order reply decides whether the grab row opens anything.
 */
package com.android.okehomepartner.ui.fragment.index.child;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseFragment;
import com.android.okehomepartner.base.ElvdouUserPermission;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.entity.SwipeCardBean;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.event.LoginOutEvent;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.SharedPreferanceUtils;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.activity.IndexGrabASingleFragment;
import com.android.okehomepartner.ui.activity.MainActivity;
import com.android.okehomepartner.ui.fragment.ReCommendPoliteFragment;
import com.android.okehomepartner.ui.login.LoginActivity;
import com.android.okehomepartner.ui.view.AppPartnerAlertDialog;
import com.android.okehomepartner.ui.view.BannerLayout;
import com.android.okehomepartner.ui.view.ExpandableLayout;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.JsonUtils;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;
import com.android.okehomepartner.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.lxz.photopicker.tools.SimpleImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 首页初始界面
 */

public class IndexHomeFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Carousel used when the banner reply has more than one entry; a single entry is shown in
     * rollPager_Imageview instead.
     */
    private BannerLayout bannerLayout;
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private TextView topbar_textview_righttitle = null;
    /**
     * Image URLs for the carousel. initData replaces it with a new list before each banner
     * request, and the banner reply appends only URLs not already in it.
     */
    private ArrayList<String> imageUrlList = null;
    private ArrayList<String> Urls = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    /**
     * Started before each request and checked in every reply and failure callback. It is built in
     * initData with TimeOutHandler.timeOutHandler and the value 10.
     */
    private TimeChecker timeChecker = null;
    /**
     * Wraps SharedPreferences. The saved token decides whether the user counts as logged in, and
     * the role-audit flag decides whether the apply panel may reappear.
     */
    private SharedPreferanceUtils mSharePreferanceUtils = null;
    /**
     * Target URLs parallel to imageUrlList and topurlTitle. All three are appended together, so
     * index i in each refers to the same banner entry and a carousel position can index straight
     * into them.
     */
    private ArrayList<String> topurlArr = null;
    private ArrayList<String> topurlTitle = null;
    private ImageView rollPager_Imageview = null;
    private LinearLayout index_partnerintro_linear, index_guide_linear, index_extendgift_linear, partner_login_layout,
            partner_dresser_linear2, partner_designer_linear2, partner_supervision_linear2, partner_foreman_linear2,
            partner_designer_linear1, partner_supervision_linear1, partner_foreman_linear1;
    private RelativeLayout grap_display_ry, relativeLayout_partner, relativeLayout_Applypartner;
    private TextView grab_left_title, grab_center_value, partnername,grab_see, see_myapply;
    private ImageView partner_cancel;
    private ExpandableLayout topartner_ExpandableLayout;
    /**
     * Audit state from the user-detail reply: 0 pending, 1 approved, 2 rejected, and 2 when the
     * user has no partner record. It stays -1 until the first successful detail reply, so a click
     * before then takes the default branch in onClick.
     */
    private int mAudit = -1;
    private String identity, caseIdentity,alertMessage;
    /**
     * Parsed user detail, passed to the grab-order page. It is null until UserDetailPost succeeds.
     */
    private FormalUserInfo userInfo = null;
    /**
     * Partner role code from the detail reply, or -1 when the reply has no partner record. It
     * selects the outer switch that lays out the partner and grab rows.
     */
    private int userPermiss = 0;
    /**
     * Order list from the last non-empty grab reply. While it is null, the grab row click does
     * nothing, and the approved-role layouts show the no-orders text.
     */
    private List<SwipeCardBean> swipeCardBeanList = null;
    private SwipeRefreshLayout refresh_layout;



    /**
     * Creates the fragment with an empty arguments Bundle. No parameters are read back from it.
     */
    public static IndexHomeFragment newInstance() {
        Bundle args = new Bundle();
        IndexHomeFragment fragment = new IndexHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the @Subscribe methods below get
        // events for the fragment's whole life, including while no view exists.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: initView must bind the views and create the handler before initData
        // touches them, and before addLinstenr sets listeners on them.
        View view = inflater.inflate(R.layout.index_fragment_home, container, false);
        initView(view);
        initData();
        addLinstenr();
        LogUtils.e("devuser","onCreateView");
        return view;
    }

    /**
     * Binds every view field from the inflated layout. The grab row starts disabled until an order
     * reply with data enables it.
     */
    private void initView(View view) {

        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_righttitle = (TextView) view.findViewById(R.id.topbar_textview_righttitle);
        topbar_textview_righttitle.setVisibility(View.GONE);

        topbar_textview_title.setText("首页");
        topbar_textview_righttitle.setBackgroundResource(R.mipmap.index_msgcenter_topbar_icon);
        bannerLayout = (BannerLayout) view.findViewById(R.id.bannerLayout);
        index_partnerintro_linear = (LinearLayout) view.findViewById(R.id.index_partnerintro_linear);
        index_guide_linear = (LinearLayout) view.findViewById(R.id.index_guide_linear);
        index_extendgift_linear = (LinearLayout) view.findViewById(R.id.index_extendgift_linear);
        rollPager_Imageview = (ImageView) view.findViewById(R.id.rollPager_Imageview);
        relativeLayout_partner = (RelativeLayout) view.findViewById(R.id.relativeLayout_partner);
        relativeLayout_Applypartner = (RelativeLayout) view.findViewById(R.id.relativeLayout_Applypartner);
        grap_display_ry = (RelativeLayout) view.findViewById(R.id.grap_display_ry);
        // Disabled until GrapingPost receives a non-empty order array. onClick also checks
        // swipeCardBeanList before opening the grab page.
        grap_display_ry.setEnabled(false);
        see_myapply = (TextView) view.findViewById(R.id.see_myapply);
        partner_cancel = (ImageView) view.findViewById(R.id.partner_cancel);
        topartner_ExpandableLayout = (ExpandableLayout) view.findViewById(R.id.topartner_ExpandableLayout);
        partner_login_layout = (LinearLayout) view.findViewById(R.id.partner_login_layout);

        partner_designer_linear1 = (LinearLayout) view.findViewById(R.id.partner_designer_linear1);
        partner_designer_linear2 = (LinearLayout) view.findViewById(R.id.partner_designer_linear2);
        partner_supervision_linear1 = (LinearLayout) view.findViewById(R.id.partner_supervision_linear1);
        partner_supervision_linear2 = (LinearLayout) view.findViewById(R.id.partner_supervision_linear2);
        partner_foreman_linear1 = (LinearLayout) view.findViewById(R.id.partner_foreman_linear1);
        partner_foreman_linear2 = (LinearLayout) view.findViewById(R.id.partner_foreman_linear2);
        partner_dresser_linear2 = (LinearLayout) view.findViewById(R.id.partner_dresser_linear2);
        grab_left_title = (TextView) view.findViewById(R.id.grab_left_title);
        grab_center_value = (TextView) view.findViewById(R.id.grab_center_value);
        grab_see = (TextView) view.findViewById(R.id.grab_see);
        partnername = (TextView) view.findViewById(R.id.partnername);
        refresh_layout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);

        // Configures the global ImageLoader singleton again each time a view is created.
        initImageLoader(getActivity());
        // Assigns the static PartnerApplyStatusHanlder to a handler tied to this instance. Message
        // 1 re-runs initData, which lets MPARTNERAPPLYSTATUSHHANLDER refresh this screen from
        // elsewhere.
        PartnerApplyStatusHanlder = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        initData();
                        break;
                }
            }
        };

    }


    /**
     * Re-creates the preference wrapper, timer, dialog and banner URL list on every call, then
     * requests the banner. A saved token picks the path: an empty token shows the logged-out
     * layout directly, and any other token fetches user detail and orders, whose replies lay out
     * the rows.
     */
    private void initData() {
        mSharePreferanceUtils = new SharedPreferanceUtils(getActivity());
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        // A new dialog each time, so a dialog still showing from an earlier call is no longer
        // referenced by pDialogUtils.
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        imageUrlList = new ArrayList<>();
        // Sent first because it refreshes Constants.TIME, which UserDetailPost and GrapingPost put
        // into their signed maps without refreshing it themselves.
        IndexBannerPost();

        LogUtils.i("mylog", "token=" + mSharePreferanceUtils.getToken());
        // Logged-out layout: every role entry and the login prompt show, the grab row shows only
        // its centre text, and the apply link and expandable panel are hidden.
        if (mSharePreferanceUtils.getToken().equals("")) {
            relativeLayout_partner.setVisibility(View.VISIBLE);
            partner_dresser_linear2.setVisibility(View.VISIBLE);
            partner_designer_linear2.setVisibility(View.VISIBLE);
            partner_supervision_linear2.setVisibility(View.VISIBLE);
            partner_foreman_linear2.setVisibility(View.VISIBLE);
            grab_left_title.setVisibility(View.GONE);
            grab_center_value.setVisibility(View.VISIBLE);
            grap_display_ry.setVisibility(View.VISIBLE);
            partner_login_layout.setVisibility(View.VISIBLE);
            grab_see.setVisibility(View.GONE);
            see_myapply.setVisibility(View.GONE);
            topartner_ExpandableLayout.setVisibility(View.GONE);

        } else {

            // The two requests run at the same time. If the detail reply arrives before the order
            // reply, an approved user's layout shows the no-orders text until GrapingPost replaces
            // it.
            UserDetailPost();
            GrapingPost("0");
        }
    }

    /**
     * This fragment is the click listener for the top-bar button, the three menu entries, seven
     * partner-role entries, the grab row, the apply link and the cancel icon; onClick dispatches
     * on view id. It is also the refresh listener.
     */
    private void addLinstenr() {
        index_partnerintro_linear.setOnClickListener(this);
        topbar_textview_righttitle.setOnClickListener(this);
        index_guide_linear.setOnClickListener(this);
        index_extendgift_linear.setOnClickListener(this);


        partner_dresser_linear2.setOnClickListener(this);
        partner_designer_linear1.setOnClickListener(this);
        partner_designer_linear2.setOnClickListener(this);
        partner_supervision_linear1.setOnClickListener(this);
        partner_supervision_linear2.setOnClickListener(this);
        partner_foreman_linear1.setOnClickListener(this);
        partner_foreman_linear2.setOnClickListener(this);

        grap_display_ry.setOnClickListener(this);
        see_myapply.setOnClickListener(this);
        partner_cancel.setOnClickListener(this);

        // A pull gesture calls onRefresh, which reloads after a fixed delay.
        refresh_layout.setOnRefreshListener(this);

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 初始化imageLoader
     */
    // 为了加载网络图片
    @Override
    public void initImageLoader(Context context) {
        // Options: an empty image URI shows the launcher icon, and images are cached in memory and
        // on disk.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.ic_launcher)
                .cacheInMemory(true).cacheOnDisk(true)
                .build();
        // One cached size per image in memory, MD5 file names on disk, thread priority 3, and
        // newest tasks loaded first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context).defaultDisplayImageOptions(defaultOptions)
                .threadPriority(3).denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * 得到轮播图
     */
    public void IndexBannerPost() {

        // paramMaps, holding only mark, is what gets posted. The larger map is used only to
        // compute the signature.
        HashMap<String, String> paramMaps = new HashMap<String, String>();
        // Stores a fresh timestamp in the shared Constants.TIME. Later requests read this value,
        // so they reuse the time set by the most recent banner call.
        Constants.TIME = URLEntity.getInstance().getT();
        HashMap<String, String> mIndexBannerHashMap = new HashMap<String, String>();
        mIndexBannerHashMap.put("v", Constants.APPVERSION);
        mIndexBannerHashMap.put("t", Constants.TIME);
        LogUtils.e("IndexBannerPost time =", Constants.TIME);
        mIndexBannerHashMap.put("deviceToken", Constants.DEVICETOKEN);
        mIndexBannerHashMap.put("deviceId", URLEntity.getInstance().getImei());
        mIndexBannerHashMap.put("platform", Constants.PLAFORM);
        mIndexBannerHashMap.put("client", Constants.CLIENT);
        mIndexBannerHashMap.put("mark", Constants.MARK);
        paramMaps.put("mark", Constants.MARK);
        // Gives the static timeout handler access to this dialog while the request is in flight.
        // Both callbacks set it back to null.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature is written to the shared static Constants.SIGN before the post starts.
        Constants.SIGN = SignUtil.getInstance().getSign(mIndexBannerHashMap);
        HttpClient.post("https://api.sample-home.example/api2/banner/list.koala", paramMaps, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // Runs before parsing, so the timer and dialog are handled even when the body
                // fails to parse.
                timeChecker.check();
                pDialogUtils.hide();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONTokener jsonT = new JSONTokener(content);
                    // nextValue must yield an object. Any other top-level value throws a
                    // ClassCastException, which the catch below only logs.
                    JSONObject jsonOBJ = (JSONObject) jsonT.nextValue();
                    String code = jsonOBJ.optString("code");
                    String message = jsonOBJ.optString("message");
                    // N000000 is the success code. A success reply without a data array makes
                    // length() throw, and the catch logs it.
                    if (code.equals("N000000")) {
                        JSONArray optJSONArray = jsonOBJ.optJSONArray("data");
                        topurlArr = new ArrayList<String>();
                        topurlTitle = new ArrayList<String>();
                        // For each entry, the first imgPath element is the image. Its url and
                        // title are kept only when that image is new, so the three lists stay the
                        // same length. For example, entries with images A, B, A give imageUrlList
                        // [A, B], and the third entry's url is dropped.
                        for (int i = 0; i < optJSONArray.length(); i++) {
                            JSONArray imgPathArray = optJSONArray.optJSONObject(i).optJSONArray("imgPath");
                            if (!imageUrlList.contains(imgPathArray.optString(0))) {
                                imageUrlList.add(imgPathArray.optString(0));
                                topurlArr.add(optJSONArray.optJSONObject(i).optString("url"));
                                topurlTitle.add(optJSONArray.optJSONObject(i).optString("title"));
                            }

                            // Checked on every pass, so with one entry the static image is shown.
                            // With two or more entries, the carousel is reloaded once per entry
                            // with the list built so far and ends up holding the whole list.
                            if (optJSONArray.length() == 1) {
                                bannerLayout.stopAutoPlay();
                                bannerLayout.setVisibility(View.GONE);
                                rollPager_Imageview.setVisibility(View.VISIBLE);
                                SimpleImageLoader.displayImage(imgPathArray.optString(0), rollPager_Imageview);
                                // For a single banner, the loop only acts at j == 0, so a tap
                                // opens the first title and URL. Message 2 to MainActivity's
                                // handler is sent before each child page starts.
                                rollPager_Imageview.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // With one banner entry, topurlArr holds at most one item,
                                        // so this loop runs once.
                                        for (int j = 0; j < topurlArr.size(); j++) {
                                            if (j == 0) {
                                                if (!Utils.isFastDoubleClick()) {
                                                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                                                    start(IndexDetailFragment.newInstance(topurlTitle.get(0), topurlArr.get(j), 0));
                                                }
                                            }
                                        }

                                    }
                                });
                            } else {
                                // More than one entry: the carousel is shown and the static image
                                // hidden.
                                rollPager_Imageview.setVisibility(View.GONE);
                                bannerLayout.setVisibility(View.VISIBLE);
                                bannerLayout.startAutoPlay();
                                // The null third argument is passed as is. Only the URL list and
                                // activity are supplied.
                                bannerLayout.setViewUrls(getActivity(), imageUrlList, null);
                            }
                            // Set on every pass; the last assignment is the one that stays. A
                            // tapped position p opens topurlTitle[p] with topurlArr[p], and a
                            // position past the list's end matches no j and does nothing.
                            bannerLayout.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
                                @Override
                                public void onItemClick(int position) {

                                    // Scans for j equal to the position instead of indexing
                                    // directly. The outcome is the same, and an out-of-range
                                    // position is skipped without an exception.
                                    for (int j = 0; j < topurlArr.size(); j++) {
                                        if (position == j) {
                                            if (!Utils.isFastDoubleClick()) {
                                                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                                                start(IndexDetailFragment.newInstance(topurlTitle.get(position), topurlArr.get(j), 0));
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    } else if (!code.equals(Constants.STATUSTOKENERROR) && !message.equals("null")) {
                        // optString turns a JSON null message into the text null, so this check
                        // suppresses that case. A token-error code shows no toast here.
                        showShortToast(message);
                    }
                } catch (Exception e) {
                    // Any failure in parsing or laying out the banner only writes a log line. The
                    // screen keeps its previous banner.
                    LogUtils.e("IndexFragemnt banner", "数据获取异常 ");
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                // dismiss here, while the success path calls hide.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + e.toString());
            }
        });
    }

    //用户信息状态查询接口
    public void UserDetailPost() {
        // Posts an empty parameter map. The device fields are only signed. Constants.TIME is read,
        // not refreshed, so it comes from the last IndexBannerPost.
        HashMap<String, String> paramMaps = new HashMap<String, String>();
        HashMap<String, String> mLogOnHashMap = new HashMap<String, String>();
        mLogOnHashMap.put("v", Constants.APPVERSION);
        mLogOnHashMap.put("t", Constants.TIME);
        LogUtils.e("UserDetailPost time =", Constants.TIME);
        mLogOnHashMap.put("deviceId", URLEntity.getInstance().getImei());
        mLogOnHashMap.put("platform", Constants.PLAFORM);
        mLogOnHashMap.put("deviceToken", Constants.DEVICETOKEN);
        mLogOnHashMap.put("client", Constants.CLIENT);
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(mLogOnHashMap);
        // The reply sets the role, audit state and identity strings, then shows or hides the
        // partner, apply and grab views for each role and audit pair.
        HttpClient.post("https://api.sample-home.example/api2/User/detail.koala", paramMaps, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONTokener jsonT = new JSONTokener(content);
                    // Unlike the banner reply, this parses through the JSONObject constructor, so
                    // a non-object body raises JSONException, which the catch handles.
                    JSONObject jsonOBJ = new JSONObject(jsonT);
                    String code = jsonOBJ.optString("code");
                    String message = jsonOBJ.optString("message");
                    if (code.equals("N000000")) {
                        JSONObject dataLoginobj = jsonOBJ.optJSONObject("data");
                        // JsonUtils maps the data object onto FormalUserInfo. If data is missing,
                        // dataLoginobj is null and toString throws a NullPointerException, which
                        // the JSONException catch does not cover.
                        userInfo = JsonUtils.object(dataLoginobj.toString(), FormalUserInfo.class);
                        // No partner record gives role -1 and audit 2. A non-partner is then
                        // handled as rejected in onClick, so the role entries open the apply
                        // pages.
                        userPermiss = userInfo.getUserPartner() == null ? -1 : userInfo.getUserPartner().getPartnership();
                        mAudit = userInfo.getUserPartner()== null ? 2 : userInfo.getUserPartner().getAudit();
                        // Label for the current role. onClick compares it with 业务达人 to decide
                        // whether an approved partner may apply for another role.
                        identity = ElvdouUserPermission.curIdentity(userPermiss);
                        //审核状态 audit 为 0审核中，1为审核成功，2为审核不通过
                        if (mAudit == 0) {
                            // Toast text for clicks while an application is pending. It keeps its
                            // old value when a later reply has another audit state.
                            alertMessage  = identity + "合伙人身份审核中,不能申请其他合伙人身份.";
                        }

                        if (mAudit == 1) {
                             // Toast text for approved partners who are not 业务达人 and tap another
                             // role. Like alertMessage, it is only overwritten when audit is 1.
                             caseIdentity = "您已申请"+identity+"合伙人身份";
                        }

                        LogUtils.e("UserDetailPost audit", "" + mAudit);

                        // Role codes, per the comment below: 0 业务达人, 1 设计师, 2 家装管家, 3 工长. Any
                        // other code, or an audit state outside 0 to 2, matches no case, and the
                        // views keep whatever they showed before.
                        switch (userPermiss) {
                            //身份：0:业务达人;1.设计师;2.家装管家;3.工长
                            case -1:  //不是合伙人
                                // A user with no partner record gets the same layout as a
                                // logged-out user, plus the text for not being a partner yet. The
                                // grab row stays visible but cannot open the grab page while
                                // swipeCardBeanList is null.
                                relativeLayout_partner.setVisibility(View.VISIBLE);
                                partner_dresser_linear2.setVisibility(View.VISIBLE);
                                partner_designer_linear2.setVisibility(View.VISIBLE);
                                partner_supervision_linear2.setVisibility(View.VISIBLE);
                                partner_foreman_linear2.setVisibility(View.VISIBLE);
                                grab_left_title.setVisibility(View.GONE);
                                grab_center_value.setVisibility(View.VISIBLE);
                                grab_see.setVisibility(View.GONE);
                                grab_center_value.setText("您还不是合伙人");
                                partner_login_layout.setVisibility(View.VISIBLE);
                                grap_display_ry.setVisibility(View.VISIBLE);
                                see_myapply.setVisibility(View.GONE);
                                topartner_ExpandableLayout.setVisibility(View.GONE);
                                break;
                            case 0:   //业务达人审核流程
                                // For 业务达人, pending and rejected look almost the same: all role
                                // entries plus the red link to view the application. Only approval
                                // hides the entries.
                                switch (mAudit) {
                                    case 0://审核中
                                        relativeLayout_partner.setVisibility(View.VISIBLE);
                                        relativeLayout_Applypartner.setVisibility(View.GONE);
                                        partner_dresser_linear2.setVisibility(View.VISIBLE);
                                        partner_designer_linear2.setVisibility(View.VISIBLE);
                                        partner_supervision_linear2.setVisibility(View.VISIBLE);
                                        partner_foreman_linear2.setVisibility(View.VISIBLE);
                                        grab_left_title.setVisibility(View.GONE);
                                        partner_login_layout.setVisibility(View.VISIBLE);
                                        grab_center_value.setVisibility(View.VISIBLE);
                                        grab_see.setVisibility(View.GONE);
                                        grap_display_ry.setVisibility(View.VISIBLE);
                                        relativeLayout_Applypartner.setVisibility(View.GONE);
                                        see_myapply.setText("查看我的申请>>");
                                        grab_center_value.setText("您还不是合伙人");
                                        see_myapply.setTextColor(Color.RED);
                                        see_myapply.setVisibility(View.VISIBLE);
                                        topartner_ExpandableLayout.setVisibility(View.GONE);
                                        break;
                                    case 1: //审核通过
                                        // Approved 业务达人: role entries and the login prompt are
                                        // hidden, the grab row explains that only the other three
                                        // roles can take orders, and the expandable panel opens.
                                        relativeLayout_partner.setVisibility(View.GONE);
                                        partner_dresser_linear2.setVisibility(View.GONE);
                                        partner_designer_linear2.setVisibility(View.GONE);
                                        partner_supervision_linear2.setVisibility(View.GONE);
                                        partner_foreman_linear2.setVisibility(View.GONE);
                                        relativeLayout_Applypartner.setVisibility(View.GONE);
                                        grab_left_title.setVisibility(View.GONE);
                                        grap_display_ry.setVisibility(View.VISIBLE);
                                        partner_login_layout.setVisibility(View.GONE);
                                        grap_display_ry.setVisibility(View.VISIBLE);
                                        grab_center_value.setVisibility(View.VISIBLE);
                                        // Text: only designers, foremen and home stewards can take
                                        // orders.
                                        grab_center_value.setText("只有设计师、工长、家装管家才可以抢单");
                                        grab_see.setVisibility(View.GONE);
                                        see_myapply.setVisibility(View.GONE);
                                        topartner_ExpandableLayout.setVisibility(View.VISIBLE);
                                        break;
                                    case 2: //审核不通过
                                        // Rejected: every role entry shows again so the user can
                                        // apply anew, with the red link to the earlier
                                        // application.
                                        relativeLayout_partner.setVisibility(View.VISIBLE);
                                        partner_dresser_linear2.setVisibility(View.VISIBLE);
                                        partner_designer_linear2.setVisibility(View.VISIBLE);
                                        partner_supervision_linear2.setVisibility(View.VISIBLE);
                                        partner_foreman_linear2.setVisibility(View.VISIBLE);
                                        grab_left_title.setVisibility(View.GONE);
                                        grab_center_value.setVisibility(View.VISIBLE);
                                        partner_login_layout.setVisibility(View.VISIBLE);
                                        see_myapply.setText("查看我的申请>>");
                                        grab_center_value.setText("您还不是合伙人");
                                        grap_display_ry.setVisibility(View.VISIBLE);
                                        relativeLayout_Applypartner.setVisibility(View.GONE);
                                        see_myapply.setTextColor(Color.RED);
                                        grab_see.setVisibility(View.GONE);
                                        see_myapply.setVisibility(View.VISIBLE);
                                        topartner_ExpandableLayout.setVisibility(View.GONE);
                                        break;

                                }

                                break;

                            case 1: //设计师
                                // 设计师 role. Pending and rejected show the same views. Approved
                                // hides the role entries and shows the partner name and the grab
                                // row.
                                switch (mAudit) {
                                    case 0: //审核中
                                        partner_dresser_linear2.setVisibility(View.VISIBLE);
                                        partner_designer_linear2.setVisibility(View.VISIBLE);
                                        partner_supervision_linear2.setVisibility(View.VISIBLE);
                                        partner_foreman_linear2.setVisibility(View.VISIBLE);
                                        grab_left_title.setVisibility(View.GONE);
                                        relativeLayout_Applypartner.setVisibility(View.GONE);
                                        grab_center_value.setVisibility(View.VISIBLE);
                                        grab_see.setVisibility(View.GONE);
                                        relativeLayout_partner.setVisibility(View.VISIBLE);
                                        grap_display_ry.setVisibility(View.VISIBLE);
                                        partner_login_layout.setVisibility(View.VISIBLE);
                                        see_myapply.setVisibility(View.VISIBLE);
                                        see_myapply.setText("查看我的申请>>");
                                        grab_center_value.setText("您还不是合伙人");
                                        see_myapply.setTextColor(Color.RED);
                                        topartner_ExpandableLayout.setVisibility(View.GONE);
                                        break;
                                    case 1: //申请成功
                                        partner_dresser_linear2.setVisibility(View.GONE);
                                        partner_designer_linear2.setVisibility(View.GONE);
                                        partner_supervision_linear2.setVisibility(View.GONE);
                                        partner_foreman_linear2.setVisibility(View.GONE);

                                        // Depends on the order reply having already set
                                        // swipeCardBeanList. If it has not, the no-orders text
                                        // shows until GrapingPost replaces it.
                                        if (swipeCardBeanList == null) {

                                            grab_left_title.setVisibility(View.GONE);
                                            grab_center_value.setVisibility(View.VISIBLE);
                                            grab_see.setVisibility(View.GONE);
                                            grab_center_value.setText("暂无订单信息");
                                        } else {
                                            grab_left_title.setVisibility(View.VISIBLE);
                                            grab_center_value.setVisibility(View.GONE);
                                            grab_see.setVisibility(View.VISIBLE);
                                        }

                                        partner_login_layout.setVisibility(View.GONE);
                                        grap_display_ry.setVisibility(View.VISIBLE);
                                        partnername.setVisibility(View.VISIBLE);
                                        // The apply panel reappears only if the user has not
                                        // dismissed it: the partner_cancel click stores a
                                        // non-empty role-audit value, and that hides the panel
                                        // from then on.
                                        if (mSharePreferanceUtils.getRoleAduit().equals("")) {
                                            relativeLayout_Applypartner.setVisibility(View.VISIBLE);
                                        }

                                        // The partner entry row is hidden because this role is
                                        // already approved. partnername reports the role instead.
                                        relativeLayout_partner.setVisibility(View.GONE);
                                        partnername.setText("您已是设计师合伙人");
                                        see_myapply.setVisibility(View.GONE);
                                        topartner_ExpandableLayout.setVisibility(View.GONE);
                                        break;

                                    case 2: //申请失败
                                        partner_dresser_linear2.setVisibility(View.VISIBLE);
                                        partner_designer_linear2.setVisibility(View.VISIBLE);
                                        partner_supervision_linear2.setVisibility(View.VISIBLE);
                                        partner_foreman_linear2.setVisibility(View.VISIBLE);
                                        grab_left_title.setVisibility(View.GONE);
                                        partner_login_layout.setVisibility(View.VISIBLE);
                                        grab_center_value.setVisibility(View.VISIBLE);
                                        grap_display_ry.setVisibility(View.VISIBLE);
                                        relativeLayout_partner.setVisibility(View.VISIBLE);
                                        relativeLayout_Applypartner.setVisibility(View.GONE);
                                        grab_see.setVisibility(View.GONE);
                                        see_myapply.setText("查看我的申请>>");
                                        grab_center_value.setText("您还不是合伙人");
                                        see_myapply.setTextColor(Color.RED);
                                        see_myapply.setVisibility(View.VISIBLE);
                                        topartner_ExpandableLayout.setVisibility(View.GONE);

                                        break;

                                }

                                break;
                            case 2://家装管家
                                switch (mAudit) {
                                    case 0: //审核中
                                        // 家装管家 pending: same views as the other pending cases.
                                        partner_dresser_linear2.setVisibility(View.VISIBLE);
                                        partner_designer_linear2.setVisibility(View.VISIBLE);
                                        partner_supervision_linear2.setVisibility(View.VISIBLE);
                                        partner_foreman_linear2.setVisibility(View.VISIBLE);
                                        grab_left_title.setVisibility(View.GONE);
                                        relativeLayout_partner.setVisibility(View.VISIBLE);
                                        partner_login_layout.setVisibility(View.VISIBLE);
                                        grap_display_ry.setVisibility(View.VISIBLE);
                                        grab_left_title.setVisibility(View.GONE);
                                        grab_center_value.setVisibility(View.VISIBLE);
                                        grab_see.setVisibility(View.GONE);

                                        relativeLayout_Applypartner.setVisibility(View.GONE);
                                        see_myapply.setVisibility(View.VISIBLE);
                                        see_myapply.setText("查看我的申请>>");
                                        grab_center_value.setText("您还不是合伙人");
                                        see_myapply.setTextColor(Color.RED);
                                        topartner_ExpandableLayout.setVisibility(View.GONE);
                                        break;

                                    case 1://合伙人申请成功
                                        relativeLayout_partner.setVisibility(View.GONE);
                                        partner_dresser_linear2.setVisibility(View.GONE);
                                        partner_designer_linear2.setVisibility(View.GONE);
                                        partner_supervision_linear2.setVisibility(View.GONE);
                                        partner_foreman_linear2.setVisibility(View.GONE);
                                        // Same order-dependent choice as for the designer: a null
                                        // list shows the no-orders text.
                                        if (swipeCardBeanList == null) {
                                            grab_left_title.setVisibility(View.GONE);
                                            grab_center_value.setVisibility(View.VISIBLE);
                                            grab_see.setVisibility(View.GONE);

                                            grab_center_value.setText("暂无订单信息");
                                        } else {
                                            grab_left_title.setVisibility(View.VISIBLE);
                                            grab_center_value.setVisibility(View.GONE);
                                            grab_see.setVisibility(View.VISIBLE);
                                        }
                                        partner_login_layout.setVisibility(View.GONE);
                                        grap_display_ry.setVisibility(View.VISIBLE);
                                        partnername.setVisibility(View.VISIBLE);
                                        // Same dismissal check as for the designer: a stored
                                        // role-audit value keeps the apply panel hidden.
                                        if (mSharePreferanceUtils.getRoleAduit().equals("")) {
                                            relativeLayout_Applypartner.setVisibility(View.VISIBLE);
                                        }
                                        partnername.setText("家装管家合伙人");
                                        // Unlike the approved designer, the application link stays
                                        // visible here and gets a cancel-icon background; its text
                                        // is not changed.
                                        see_myapply.setVisibility(View.VISIBLE);
                                        see_myapply.setBackgroundResource(R.drawable.i_img_cancel);
                                        topartner_ExpandableLayout.setVisibility(View.GONE);

                                        break;
                                    case 2: //申请失败
                                        // 家装管家 rejected shows every role entry and the login
                                        // prompt again.
                                        relativeLayout_partner.setVisibility(View.VISIBLE);
                                        partner_dresser_linear2.setVisibility(View.VISIBLE);
                                        partner_designer_linear2.setVisibility(View.VISIBLE);
                                        partner_supervision_linear2.setVisibility(View.VISIBLE);
                                        grap_display_ry.setVisibility(View.VISIBLE);
                                        partner_foreman_linear2.setVisibility(View.VISIBLE);

                                        grab_left_title.setVisibility(View.GONE);
                                        relativeLayout_Applypartner.setVisibility(View.GONE);
                                        grab_center_value.setVisibility(View.VISIBLE);
                                        see_myapply.setVisibility(View.VISIBLE);
                                        see_myapply.setText("查看我的申请>>");
                                        grab_center_value.setText("您还不是合伙人");
                                        see_myapply.setTextColor(Color.RED);
                                        grab_see.setVisibility(View.GONE);
                                        partner_login_layout.setVisibility(View.VISIBLE);
                                        // Runs after the earlier VISIBLE call for the same view,
                                        // so in this state the application link ends up hidden.
                                        see_myapply.setVisibility(View.GONE);
                                        topartner_ExpandableLayout.setVisibility(View.GONE);
                                        break;
                                }
                                break;

                            case 3: //工长
                                switch (mAudit) {
                                    case 0: //审核中
                                        // 工长 pending: same views as the other roles' pending
                                        // layouts.
                                        relativeLayout_partner.setVisibility(View.VISIBLE);
                                        partner_dresser_linear2.setVisibility(View.VISIBLE);
                                        partner_designer_linear2.setVisibility(View.VISIBLE);
                                        partner_supervision_linear2.setVisibility(View.VISIBLE);
                                        partner_foreman_linear2.setVisibility(View.VISIBLE);
                                        grab_left_title.setVisibility(View.GONE);
                                        partner_login_layout.setVisibility(View.VISIBLE);
                                        grab_center_value.setVisibility(View.VISIBLE);
                                        grab_see.setVisibility(View.GONE);
                                        grap_display_ry.setVisibility(View.VISIBLE);
                                        relativeLayout_Applypartner.setVisibility(View.GONE);
                                        see_myapply.setVisibility(View.VISIBLE);
                                        see_myapply.setText("查看我的申请>>");
                                        grab_center_value.setText("您还不是合伙人");
                                        see_myapply.setTextColor(Color.RED);
                                        topartner_ExpandableLayout.setVisibility(View.GONE);
                                        break;

                                    case 1: //工长申请成功后
                                        // Approved 工长: role entries and the login prompt are
                                        // hidden, and the grab row depends on swipeCardBeanList as
                                        // for the other approved roles.
                                        relativeLayout_partner.setVisibility(View.GONE);
                                        partner_dresser_linear2.setVisibility(View.GONE);
                                        partner_designer_linear2.setVisibility(View.GONE);
                                        partner_supervision_linear2.setVisibility(View.GONE);
                                        partner_foreman_linear2.setVisibility(View.GONE);
                                        partner_login_layout.setVisibility(View.GONE);

                                        if (swipeCardBeanList == null) {
                                            grab_left_title.setVisibility(View.GONE);
                                            grab_center_value.setVisibility(View.VISIBLE);
                                            grab_see.setVisibility(View.GONE);
                                            grab_center_value.setText("暂无订单信息");
                                        } else {
                                            grab_left_title.setVisibility(View.VISIBLE);
                                            grab_center_value.setVisibility(View.GONE);
                                            grab_see.setVisibility(View.VISIBLE);
                                        }
                                        partnername.setVisibility(View.VISIBLE);
                                        partnername.setText("您已是工长合伙人");
                                        grap_display_ry.setVisibility(View.VISIBLE);
                                        see_myapply.setVisibility(View.VISIBLE);
                                        // The apply panel returns only while no dismissal is
                                        // stored in preferences.
                                        if (mSharePreferanceUtils.getRoleAduit().equals("")) {
                                            relativeLayout_Applypartner.setVisibility(View.VISIBLE);
                                        }
                                        topartner_ExpandableLayout.setVisibility(View.GONE);
                                        break;

                                    case 2: //审核不成功
                                        // Rejected 工长: role entries and the red application link
                                        // are visible again.
                                        relativeLayout_partner.setVisibility(View.VISIBLE);
                                        partner_dresser_linear2.setVisibility(View.VISIBLE);
                                        partner_designer_linear2.setVisibility(View.VISIBLE);
                                        partner_supervision_linear2.setVisibility(View.VISIBLE);
                                        partner_foreman_linear2.setVisibility(View.VISIBLE);
                                        grab_left_title.setVisibility(View.GONE);
                                        relativeLayout_Applypartner.setVisibility(View.GONE);
                                        grab_center_value.setVisibility(View.VISIBLE);
                                        grab_see.setVisibility(View.GONE);

                                        see_myapply.setVisibility(View.VISIBLE);
                                        see_myapply.setText("查看我的申请>>");
                                        grab_center_value.setText("您还不是合伙人");
                                        see_myapply.setTextColor(Color.RED);
                                        grap_display_ry.setVisibility(View.VISIBLE);
                                        partner_login_layout.setVisibility(View.VISIBLE);
                                        topartner_ExpandableLayout.setVisibility(View.GONE);
                                        break;
                                }
                                break;

                        }
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (!message.equals("null")) {
                            // A token-error code still toasts its message in this method, while
                            // the banner reply suppresses it.
                            showShortToast(message);
                        }

                    } else {
                        if (!message.equals("null")) {
                            showShortToast(message);

                        }

                    }
                } catch (JSONException e) {
                    // Only JSON parse errors reach this log. The views keep their previous state.
                    LogUtils.e("UserDetailPost", "用户信息查询异常 ");
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                // Failure path: the timer is checked and the dialog dismissed, the same as after a
                // successful reply.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + e.toString());
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Each branch first checks Utils.isFastDoubleClick, so a second tap soon after the first
        // is ignored.
        switch (v.getId()) {
            case R.id.topbar_textview_righttitle:
                if (!Utils.isFastDoubleClick()) {
                    start(IndexPushMessageListFragment.newInstance());
                }
                break;
            case R.id.partner_cancel:
                if (!Utils.isFastDoubleClick()) {
                    // Saves a non-empty role-audit flag. The approved-role layouts then keep the
                    // apply panel hidden on every later refresh, not just now.
                    mSharePreferanceUtils.setRoleAduit("roleaduit");
                    relativeLayout_Applypartner.setVisibility(View.GONE);

                }

                break;

            case R.id.grap_display_ry:  //抢单
                // A click does nothing until an order reply has filled swipeCardBeanList. The grab
                // row's enabled flag is also set only by GrapingPost.
                if (!Utils.isFastDoubleClick() && swipeCardBeanList != null) {
                    // Request code 2 matches the case handled in onFragmentResult.
                    startForResult(IndexGrabASingleFragment.newInstance(userInfo), 2);
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                }

                break;

            case R.id.see_myapply:

                if (!Utils.isFastDoubleClick()) {
                    // Reloads this screen's data before opening the application page, so the
                    // layout is current when the user comes back.
                    initData();
                    start(IndexApplyFragment.newInstance());
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                }

                break;

            case R.id.partner_designer_linear1:  //设计师 分点击
                if (!Utils.isFastDoubleClick()) {
                    // The same decision applies to every role entry below: no token opens the
                    // login activity. Otherwise mAudit decides: 0 toasts alertMessage; 1 opens the
                    // apply page only for a 业务达人 and otherwise toasts caseIdentity; 2 and any
                    // other value, including the initial -1, open the apply page with this entry's
                    // role code.
                    if (mSharePreferanceUtils.getToken().equals("")) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    } else {
                        //不同的审核状态，跳转不同的页面
                        switch (mAudit) {
                            // Pending: the toast explains that another role cannot be applied for
                            // yet.
                            case 0:
                                showShortToast(alertMessage);
                                break;

                            case 1:
                                // Only an approved 业务达人 may apply for another role; here code 1 is
                                // the designer page.
                                if (identity.equals("业务达人")) {
                                    start(GoPartnerFragment.newInstance(1));
                                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                                } else {
                                    showShortToast(caseIdentity);
                                }
                                break;

                            // Rejected, or no partner record at all, since the detail reply maps
                            // that case to audit 2.
                            case 2:
                                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                                start(GoPartnerFragment.newInstance(1));
                                break;
                            // Covers mAudit still being -1 when the detail reply has not arrived
                            // or has failed.
                            default:
                                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                                start(GoPartnerFragment.newInstance(1));
                                break;
                        }
                    }
                }
                break;

            // 家装管家 entry from the first row. It behaves like the designer entry but passes role
            // code 2.
            case R.id.partner_supervision_linear1:  //家装管家分点击
                if (!Utils.isFastDoubleClick()) {
                    if (mSharePreferanceUtils.getToken().equals("")) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    } else {
                        //不同的审核状态，跳转不同的页面
                        switch (mAudit) {
                            case 0://合伙人身份审核中
                                showShortToast(alertMessage);
                                break;
                            case 1:
                                if (identity.equals("业务达人")) {
                                    start(GoPartnerFragment.newInstance(2));
                                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                                } else {
                                    showShortToast(caseIdentity);
                                }
                                break;

                            case 2: //审核不通过
                                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                                start(GoPartnerFragment.newInstance(2));
                                break;
                            default:
                                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                                start(GoPartnerFragment.newInstance(2));
                                break;
                        }
                    }
                }

                break;

            // 工长 entry from the first row, with role code 3.
            case R.id.partner_foreman_linear1:  //工长 分点击
                if (!Utils.isFastDoubleClick()) {
                    if (mSharePreferanceUtils.getToken().equals("")) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    } else {
                        //不同的审核状态，跳转不同的页面
                        switch (mAudit) {
                            case 0:
                                showShortToast(alertMessage);
                                break;
                            case 1:
                                if (identity.equals("业务达人")) {
                                    start(GoPartnerFragment.newInstance(3));
                                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                                } else {
                                    showShortToast(caseIdentity);
                                }
                                break;

                            case 2: //审核不通过
                                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                                start(GoPartnerFragment.newInstance(3));
                                break;
                            default:
                                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                                start(GoPartnerFragment.newInstance(3));
                                break;
                        }
                    }
                }

                break;


            case R.id.partner_dresser_linear2: // 业务达人 partner_dresser_linear2
                if (!Utils.isFastDoubleClick()) {
                    if (mSharePreferanceUtils.getToken().equals("")) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    } else {
                        // 业务达人 entry: approved users get no action at all, and every other
                        // non-pending state opens the apply page with code 0.
                        LogUtils.e("click audit", "" + mAudit);
                        switch (mAudit) {
                            case 0:
                                // 0审核中
                                showShortToast(alertMessage);
                                break;
                            // Approved: nothing happens and nothing is shown.
                            case 1:
                                // 1审核通过
                                break;
                            case 2:
                                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                                start(GoPartnerFragment.newInstance(0)); // 业务达人
                                break;
                            default:
                                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                                start(GoPartnerFragment.newInstance(0)); // 业务达人
                                break;
                        }
                    }
                }
                break;
            // Second-row designer entry. Its logic matches partner_designer_linear1, including
            // role code 1.
            case R.id.partner_designer_linear2: // 设计师 partner_designer_linear2
                if (!Utils.isFastDoubleClick()) {
                    if (mSharePreferanceUtils.getToken().equals("")) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    } else {
                        //不同的审核状态，跳转不同的页面
                        switch (mAudit) {

                            case 0:
                                showShortToast(alertMessage);
                                break;
                            case 1:
                                if (identity.equals("业务达人")) {
                                    start(GoPartnerFragment.newInstance(1));
                                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                                } else {
                                    showShortToast(caseIdentity);
                                }
                                break;

                            case 2: //审核不通过
                                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                                start(GoPartnerFragment.newInstance(1));
                                break;
                            default:
                                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                                start(GoPartnerFragment.newInstance(1));
                                break;
                        }
                    }
                }
                break;

            // Second-row 家装管家 entry, matching partner_supervision_linear1 with role code 2.
            case R.id.partner_supervision_linear2: // 家装管家 partner_supervision_linear2
                if (!Utils.isFastDoubleClick()) {
                    if (mSharePreferanceUtils.getToken().equals("")) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    } else {
                        //不同的审核状态，跳转不同的页面
                        switch (mAudit) {
                            case 0:
                                showShortToast(alertMessage);
                                break;
                            case 1:
                                if (identity.equals("业务达人")) {
                                    start(GoPartnerFragment.newInstance(2));
                                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                                } else {
                                    showShortToast(caseIdentity);
                                }
                                break;

                            case 2: //审核不通过
                                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                                start(GoPartnerFragment.newInstance(2));
                                break;
                            default:
                                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                                start(GoPartnerFragment.newInstance(2));
                                break;
                        }
                    }
                }
                break;
            // Second-row 工长 entry, matching partner_foreman_linear1 with role code 3.
            case R.id.partner_foreman_linear2: //工长 partner_foreman_linear2
                if (!Utils.isFastDoubleClick()) {
                    if (mSharePreferanceUtils.getToken().equals("")) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    } else {
                        //不同的审核状态，跳转不同的页面
                        switch (mAudit) {
                            case 0:
                                showShortToast(alertMessage);
                                break;

                            case 1:
                                if (identity.equals("业务达人")) {
                                    start(GoPartnerFragment.newInstance(3));
                                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                                } else {
                                    showShortToast(caseIdentity);
                                }
                                break;
                            case 2: //审核不通过
                                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                                start(GoPartnerFragment.newInstance(3));
                                break;
                            default:
                                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                                start(GoPartnerFragment.newInstance(3));
                                break;
                        }
                    }
                }
                break;

            // Opens the partner introduction page. No login is needed.
            case R.id.index_partnerintro_linear: //合伙人介绍

                if (!Utils.isFastDoubleClick()) {
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    start(PartnerPlanFragment.newInstance());
                }
                break;
            // Opens the beginner guide page. No login is needed.
            case R.id.index_guide_linear: //新手引导

                if (!Utils.isFastDoubleClick()) {
                    start(MyDutyFragment.newInstance());
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                }

                break;
            case R.id.index_extendgift_linear:

                if (!Utils.isFastDoubleClick()) {
                    // The referral-gift page needs a token. Without one, the login activity starts
                    // with request code 1.
                    if (mSharePreferanceUtils.getToken().equals("")) {
                        startActivityForResult(new Intent(getActivity(), LoginActivity.class), 1);
                    } else {
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                        // Opens the referral page with the arguments 0 and partner.
                        start(ReCommendPoliteFragment.newInstance(0,"partner"));
                    }
                }

                break;


        }
    }

    @Override
    public void onRefresh() {
        // The reload waits 3000 ms after the pull, then runs initData and stops the spinner. The
        // Handler is created on the calling thread, so the Runnable runs there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
                // Stopped here rather than in the reply callbacks, so the spinner ends after the
                // fixed delay whether or not the requests have finished.
                refresh_layout.setRefreshing(false);
            }
        }, 3000);
    }


    /*展示弹框*/
    public void showAlertMsgDialog(String text, String titile, String positiveTxt) {

        // The parameters are message text, then title, then button label. The button's listener
        // adds no action of its own.
        final AppPartnerAlertDialog dialog = new AppPartnerAlertDialog(getActivity()).builder().setTitle(titile).setMsg(text).setPositiveButton(positiveTxt, new OnClickListener
                () {

            @Override
            public void onClick(View v) {


            }
        });


        dialog.show();
    }

    //订单查询
    public void GrapingPost(final String pageNo) {


        // Posts only pageNo. The signed map also carries the device fields and the Constants.TIME
        // set by the most recent banner request.
        HashMap<String, String> paramMaps = new HashMap<>();
        HashMap<String, String> mLogOnHashMap = new HashMap<>();
        mLogOnHashMap.put("v", Constants.APPVERSION);
        mLogOnHashMap.put("t", Constants.TIME);
        LogUtils.e("GrapingPost time =", Constants.TIME);
        mLogOnHashMap.put("deviceId", URLEntity.getInstance().getImei());
        mLogOnHashMap.put("platform", Constants.PLAFORM);
        mLogOnHashMap.put("deviceToken", Constants.DEVICETOKEN);
        // Both call sites in this screen pass page 0, so only the first page is fetched here.
        mLogOnHashMap.put("pageNo", pageNo);
        mLogOnHashMap.put("client", Constants.CLIENT);
        paramMaps.put("pageNo", pageNo);
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(mLogOnHashMap);
        // A success reply decides whether the grab row is active. An empty array disables it, and
        // a non-empty array fills swipeCardBeanList and shows the title and see views.
        HttpClient.post("https://api.sample-home.example/api2/ptr/grap/grapping.koala", paramMaps, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONTokener jsonT = new JSONTokener(content);
                    JSONObject jsonOBJ = new JSONObject(jsonT);
                    String code = jsonOBJ.optString("code");
                    String message = jsonOBJ.optString("message");
                    if (code.equals("N000000")) {
                        JSONArray datajsonArray = jsonOBJ.optJSONArray("data");
                        // A missing data array leaves the grab row and swipeCardBeanList as they
                        // were.
                        if (datajsonArray != null) {
                            // An empty array disables the row and shows the no-orders text. It
                            // does not clear swipeCardBeanList, so a list from an earlier reply
                            // stays set.
                            if (datajsonArray.length() == 0) {
                                grap_display_ry.setEnabled(false);
                                grab_left_title.setVisibility(View.GONE);
                                grab_center_value.setVisibility(View.VISIBLE);
                                grab_see.setVisibility(View.GONE);
                                grab_center_value.setText("暂无订单信息");

                            } else {

                                // Gson maps the array onto SwipeCardBean objects. A TypeToken is
                                // needed because the generic list type is erased at runtime.
                                swipeCardBeanList = new Gson().fromJson(datajsonArray.toString(),
                                        new TypeToken<ArrayList<SwipeCardBean>>() {
                                        }.getType());


                                // Enabling the row lets the grab page open. The onClick branch
                                // also checks that this list is non-null.
                                grap_display_ry.setEnabled(true);
                                grab_left_title.setVisibility(View.VISIBLE);
                                grab_center_value.setVisibility(View.GONE);
                                grab_see.setVisibility(View.VISIBLE);

                            }

                        }

                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }

                    } else {
                        if (!message.equals("null")) {
                            showShortToast(message);

                        }

                    }
                } catch (JSONException e) {
                    LogUtils.e("RegisterActivity", "sendcode异常 ");
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + e.toString());
            }
        });
    }


    /**
     * Static slot for the current instance's refresh handler, assigned in initView. It keeps the
     * last assigned instance, and it is null until a view has been created.
     */
    public static Handler PartnerApplyStatusHanlder = null;
    /**
     * Static relay: other code can send message 1 here without a reference to the fragment. It is
     * forwarded to PartnerApplyStatusHanlder, which re-runs initData. Created with the no-argument
     * Handler constructor, it uses the Looper of the thread that first loads this class.
     */
    public static Handler MPARTNERAPPLYSTATUSHHANLDER = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The null check covers messages that arrive before any view of this fragment
                    // has been created.
                    if (PartnerApplyStatusHanlder != null) {
                        PartnerApplyStatusHanlder.sendEmptyMessage(1);
                    }

                    break;
            }
        }
    };


    @Override
    public void onStop() {
        // Clears the pull-to-refresh spinner when the fragment stops. The delayed reload from
        // onRefresh is not cancelled and still runs.
        if (refresh_layout.isRefreshing()) {
            refresh_layout.setRefreshing(false);
        }
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e("devuser","onResume");
        // Re-fetches page 0 of orders each time the fragment resumes, and shows a short toast.
        GrapingPost("0");
        showShortToast("刷新了resu");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.e("devuser","onActivityCreated");
        // Runs after onCreateView, so this order request comes in addition to the one initData
        // made when a token was saved.
        GrapingPost("0");
        showShortToast("刷新了creat");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOutEvent(LoginOutEvent event)
    {
        // Tag 1 restores the logged-out layout, which matches the empty-token branch of initData
        // and also hides the apply panel. Any other tag reloads everything and sends message 1 to
        // MainActivity's handler.
        if (event.getTag() == 1) {
            relativeLayout_Applypartner.setVisibility(View.GONE);
            relativeLayout_partner.setVisibility(View.VISIBLE);
            partner_dresser_linear2.setVisibility(View.VISIBLE);
            partner_designer_linear2.setVisibility(View.VISIBLE);
            partner_supervision_linear2.setVisibility(View.VISIBLE);
            partner_foreman_linear2.setVisibility(View.VISIBLE);
            grab_left_title.setVisibility(View.GONE);
            grab_center_value.setVisibility(View.VISIBLE);
            grap_display_ry.setVisibility(View.VISIBLE);
            partner_login_layout.setVisibility(View.VISIBLE);
            grab_see.setVisibility(View.GONE);
            see_myapply.setVisibility(View.GONE);
            topartner_ExpandableLayout.setVisibility(View.GONE);

        } else {
            // Reads the token again, so a login that saved one through onEvent leads to the detail
            // and order requests.
            initData();
            MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
        }
    }
    @Subscribe
    public void onEvent(FormalUserInfo formalUserInfo) {
        // The token from the event is stored both in the static Constants.TOKEN and in
        // preferences, which are where initData and onClick check login. With the default thread
        // mode, this runs on the thread that posts the event.
        Constants.TOKEN = formalUserInfo.getToken();
        mSharePreferanceUtils.setToken(formalUserInfo.getToken());
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Request code 2 comes from the grab-row click. An OK result only writes a log line.
        switch (requestCode) {
            case 2:
                if (resultCode == RESULT_OK) {
                    LogUtils.e("devuser","onCreateView");

                }
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; after this, the fragment gets no more EventBus
        // events.
        EventBus.getDefault().unregister(this);
    }


}
