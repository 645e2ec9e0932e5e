/*
 * Runs the home tab: it loads banners, a partner count, the user's partner record and an
 * unread-message count from the server, then shows or hides groups of panels based on the login
 * token and the record's role and audit values. initData is the one reload entry point. onResume,
 * a delayed pull-to-refresh, fragment and activity results, and login EventBus events all call it.
 * initData reads the token and userId from SPUtils and starts requests whose callbacks update
 * views on arrival. UserDetailPost fills the shared fields mRole, mAudit, isOperation, userInfo
 * and alertMessage, which onViewClicked later reads to gate navigation. Every request signs its
 * parameters into the static Constants.SIGN just before it is sent.
 */
package com.android.okehomepartner.ui.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseFragment;
import com.android.okehomepartner.base.ElvdouParterApplication;
import com.android.okehomepartner.base.ElvdouUserPermission;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.entity.SwipeCardBean;
import com.android.okehomepartner.entity.SwipeCardBeanAll;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.event.ApplySuccessEvent;
import com.android.okehomepartner.event.ConfirmEvent;
import com.android.okehomepartner.event.LoginOutEvent;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.SharedPreferanceUtils;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.activity.IndexGrabASingleActivity;
import com.android.okehomepartner.ui.activity.MainActivity;
import com.android.okehomepartner.ui.activity.SubaccountShowUiFragment;
import com.android.okehomepartner.ui.fragment.event.child.EventDetailFragment;
import com.android.okehomepartner.ui.fragment.event.child.childpager.EventHomeFragment;
import com.android.okehomepartner.ui.fragment.index.child.GoPartnerFragment;
import com.android.okehomepartner.ui.fragment.index.child.IndexApplyFragment;
import com.android.okehomepartner.ui.fragment.index.child.IndexDetailFragment;
import com.android.okehomepartner.ui.fragment.index.child.PartnerPlanFragment;
import com.android.okehomepartner.ui.fragment.pay.MarginPayedFragment;
import com.android.okehomepartner.ui.fragment.talk.child.TalkHomeFragment;
import com.android.okehomepartner.ui.login.LoginActivity;
import com.android.okehomepartner.ui.view.BannerLayout;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.JsonUtils;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SPUtils;
import com.android.okehomepartner.utils.SignUtil;
import com.android.okehomepartner.views.team.TeamActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.math.BigDecimal;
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

public class TempIndexFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Pull-to-refresh container. initView registers this fragment as its listener, and the delayed
     * runnable in onRefresh turns its spinner off.
     */
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * Single static banner image. It is visible only when the banner response holds exactly one
     * entry; the empty and multi-entry paths hide it.
     */
    @BindView(R.id.rollPager)
    ImageView mRollPager;

    /**
     * Auto-playing carousel. IndexBannerPost uses it when the banner response has more than one
     * entry and stops and hides it when the response has zero or one.
     */
    @BindView(R.id.bannerLayout)
    BannerLayout mBannerLayout;
    /**
     * Top-bar title. initView and logout set the default text, and UserDetailPost replaces it with
     * a role-based title for approved partners.
     */
    @BindView(R.id.topbar_textview_title)
    TextView mTitle;

    /**
     * "Become a partner" area. It is shown when logged out, while audit is 0 or 2, and after an
     * ApplySuccessEvent, and hidden in every approved-role branch from 0 to 7.
     */
    @BindView(R.id.partner_wrapper)
    LinearLayout mPartnerWrapper;
    /**
     * Partner label. UserDetailPost sets it to the "you are already a … partner" text for approved
     * users, and logout resets it to the invitation text.
     */
    @BindView(R.id.partner_name)
    TextView mPartnerName;
    /**
     * Close button for the apply banner. It is visible only for approved users who have not
     * dismissed the banner before; tapping it stores the dismissal per user.
     */
    @BindView(R.id.partner_cancel)
    ImageView mPartnerCancel;
    /**
     * Apply banner row. It is hidden when showPartner is true or right after partner_cancel is
     * tapped, and logout makes it visible again.
     */
    @BindView(R.id.partner_apply_wrapper)
    LinearLayout mPartnerApplyWrapper;
    /**
     * Bound by ButterKnife, then assigned again in initView through $. Both lookups use the same
     * id in the same view tree.
     */
    @BindView(R.id.clieng_img)
    ImageView clieng_img;
    @BindView(R.id.partner_img)
    ImageView partner_img;

    /**
     * Panel group shown only when mRole is 3 and the audit is neither 0 nor 2.
     */
    @BindView(R.id.specify_foreman_wrapper)
    LinearLayout mForemanWrapper;
    /**
     * Not annotated, so ButterKnife does not bind it; initView assigns it through $, and it is
     * null until onCreateView has run. Every approved-role branch makes it visible, and the
     * logged-out, pending and audit-2 layouts hide it.
     */
    public LinearLayout mInviteWrapper;
    /**
     * Panel group shown only for role 4 in the approved branch.
     */
    @BindView(R.id.specify_profession_wrapper)
    LinearLayout mProfessionWrapper;
    /**
     * Panel group shown only for role 2 in the approved branch.
     */
    @BindView(R.id.specify_housekeeper_wrapper)
    LinearLayout mHousekeeperWrapper;
    @BindView(R.id.specify_house_wrapper)
    LinearLayout mHouseWrapper;
    @BindView(R.id.specify_material_wrapper)
    LinearLayout mMaterialWrapper;
    /**
     * Panel group shown only for role 1 in the approved branch.
     */
    @BindView(R.id.specify_designer_wrapper)
    LinearLayout mDesignerWrapper;
    /**
     * Panel group shown only for role 5 in the approved branch.
     */
    @BindView(R.id.specify_city_wrapper)
    LinearLayout mCityWrapper;
    /**
     * Shared row of specify_* entries. Roles 1 to 5 make it visible; roles 0, 6 and 7, the
     * logged-out layout and the pending layout hide it.
     */
    @BindView(R.id.specify_wrapper)
    LinearLayout mSpecifyWrapper;
    /**
     * Supplier row. Only roles 6 and 7 show it; logout, the logged-out layout and the pending
     * layout hide it.
     */
    @BindView(R.id.specify_supplier)
    LinearLayout mSpecifySupplier;
    /**
     * Share entry in the specify row. It is shown only when isOperation equals "1", and
     * mSpecifyPlaceholder takes its slot otherwise.
     */
    @BindView(R.id.specify_share)
    LinearLayout mSpecifyShare;
    /**
     * Filler for the share slot. It is set INVISIBLE rather than GONE when the share entry is
     * hidden, so it keeps its layout space and the row's spacing stays the same.
     */
    @BindView(R.id.specify_placeholder)
    LinearLayout mSpecifyPlaceholder;
    /**
     * Filled by UserIndexFitment with the HTML-formatted partner count.
     */
    @BindView(R.id.partner_count)
    TextView mPartnerCount;
    /**
     * Search/apply link. It is visible while audit is 0 or 2 and after an ApplySuccessEvent;
     * tapping it opens IndexApplyFragment.
     */
    @BindView(R.id.search_apply)
    TextView mSearchApply;
    @BindView(R.id.foreman_duo_wrapper)
    LinearLayout mForemanDuoWrapper;
    /**
     * Panel group shown only for role 0 in the approved branch.
     */
    @BindView(R.id.specify_talent_wrapper)
    LinearLayout mTalentWrapper;
    /**
     * Separator under the apply banner. In most approved-role branches it follows showPartner, and
     * it is always VISIBLE when the banner is dismissed.
     */
    @BindView(R.id.divider)
    View mDivider;
    /**
     * Grab-order entry. GrapingPost enables it only when at least one of the two order lists it
     * receives is non-empty.
     */
    @BindView(R.id.rob)
    LinearLayout mRob;
    /**
     * Order area. Roles 1, 2 and 3 show it; role 0, role 5, audit 2 and logout hide it.
     */
    @BindView(R.id.order_wrapper)
    LinearLayout mOrderWrapper;
    @BindView(R.id.partner_copy)
    LinearLayout mPartnerCopy;
    @BindView(R.id.custom_copy)
    LinearLayout mCustomCopy;
    @BindView(R.id.order_rob)
    TextView mOrderRob;
    /**
     * Enabled and disabled together with mRob by GrapingPost.
     */
    @BindView(R.id.order_message)
    TextView mOrderMessage;
    /**
     * Switched by GrapingPost between the "has orders" and "no orders" icons.
     */
    @BindView(R.id.order_image)
    ImageView mOrderImage;
    /**
     * Shown only in the role 6/7 branch of UserDetailPost.
     */
    @BindView(R.id.invite_partner)
    LinearLayout mInviteParther;

    /**
     * Audit value of the partner record. It is -1 when there is no record or after logout.
     * UserDetailPost gives 0 and 2 their own layouts and treats every other value as approved;
     * onViewClicked opens application pages only for -1 or 2.
     */
    private int mAudit = -1;
    /**
     * Partnership value from the partner record, or -1 when none. UserDetailPost lays out panels
     * for 0 to 7 and sends 35 to a separate screen; the specify_money case also switches on it.
     */
    private int mRole = -1;
    /**
     * String flag from the partner record that defaults to "0"; only the value "1" switches the
     * share entry on in place of its placeholder.
     */
    private String isOperation = "0";
    private String isDesign = "0";
    /**
     * Stored user id read by initData, with -1L when nothing is stored. -1 skips reading the
     * per-user banner-dismissal flag.
     */
    private long userId;
    /**
     * Per-user dismissal flag, stored in SPUtils under the key String.valueOf(userId). It becomes
     * true after partner_cancel and survives restarts because initData reads it back.
     */
    private boolean showPartner;
    /**
     * Parsed detail response. It is null until UserDetailPost first succeeds, and it is passed
     * as-is to the share views, MarginPayedFragment and the grab activity.
     */
    private FormalUserInfo userInfo;
    /**
     * Toast text built when the audit is 0 or an application succeeds. The application cases of
     * onViewClicked show it while mAudit is 0.
     */
    private String alertMessage;
    /**
     * Created in initData, so partner_cancel and onEvent rely on initData having run first;
     * onResume guarantees that once the fragment is resumed.
     */
    private SharedPreferanceUtils mSharePreferanceUtils;
    private Unbinder mUnBinder;
    /**
     * Login token copy. An empty value means logged out, which selects the logged-out layout and
     * the login-gated click branches; logout sets it to "".
     */
    private String token;
    /**
     * First order list from GrapingPost. It stays null until that request succeeds, and the rob
     * click returns early while it is null.
     */
    private List<SwipeCardBean> swipeCardBeanList;
    /**
     * Second order list from GrapingPost. It is consulted only when the first list is empty, to
     * decide whether mRob is enabled.
     */
    private List<SwipeCardBean> swipeCardTwoBeanList;
    /**
     * Progress dialog created anew by each initData; the UserDetailPost failure callback dismisses
     * it and sets it to null.
     */
    private ProgressDrawableAlertDialog pDialogUtils = null;
    /**
     * Created in initData with TimeOutHandler.timeOutHandler and 10. QueryReadmsg success and
     * UserDetailPost failure call check() on it.
     */
    private TimeChecker timeChecker = null;
    /**
     * Banner target addresses. Index i here, in topurlTitle and in imageUrlList describes the same
     * banner entry, and the click listeners rely on that alignment.
     */
    private ArrayList<String> topurlArr = null;
    private ArrayList<String> topurlTitle = null;
    private ArrayList<String> imageUrlList = null;
    /**
     * Mirror of setUserVisibleHint. It decides whether a non-logout LoginOutEvent reloads the data
     * at once.
     */
    private boolean isVisible;
    /**
     * Runs the delayed pull-to-refresh reload. onDestroy clears its queue so a pending reload
     * cannot run after the views are unbound.
     */
    private final Handler mRefreshHandler = new Handler();

    /**
     * Builds an instance with no arguments; the fragment loads all its state itself through
     * initData.
     */
    public static TempIndexFragment newInstance() {
        return new TempIndexFragment();
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
    }

    /**
     * Registers for EventBus events here and unregisters in onDestroy, so the subscriber methods
     * stay active for the fragment's whole lifetime, not only while its view exists.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
        return super.getLayoutInflater(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 初始化视图
        View view = inflater.inflate(R.layout.fragment_index_tab, container, false);
        // Binding has to come before initView, because initView calls into mTitle and
        // mRefreshLayout, which are null until ButterKnife fills them.
        mUnBinder = ButterKnife.bind(this, view);
        initView(view);
        return view;
    }


    /**
     * Completes view setup that ButterKnife does not cover. It looks up the unannotated invite
     * wrapper, sets the default title and wires the refresh listener. Data loading is left to
     * initData, which onResume calls.
     */
    private void initView(View view) {
        // invite_wrapper has no @BindView, so it is looked up by hand. Later visibility calls on
        // mInviteWrapper depend on this assignment.
        mInviteWrapper = $(view, R.id.invite_wrapper);
        clieng_img = $(view, R.id.clieng_img);
        partner_img = $(view, R.id.partner_img);

        mTitle.setText("OKE家合伙人");
        mRefreshLayout.setOnRefreshListener(this);
        // 初始化图片加载器
        initImageLoader(getActivity());
    }

    /**
     * Central reload. It recreates the preference helper, timeout checker and progress dialog,
     * then starts the banner and partner-count requests whether or not the user is logged in. If
     * the stored token is empty it applies the logged-out layout at once. Otherwise it starts the
     * user-detail and unread-count requests, whose callbacks set the layout when they arrive.
     * Callers include onResume, onRefresh, both result callbacks and LoginOutEvent.
     */
    private void initData() {
        mSharePreferanceUtils = new SharedPreferanceUtils(getActivity());
        // A new checker is built on every reload, so each round of requests gets its own.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        // Cleared here, and replaced again by IndexBannerPost when its response arrives.
        imageUrlList = new ArrayList<>();
        //首页banner
        IndexBannerPost();
        //获取首页装修情况数据
        UserIndexFitment();
        // String.valueOf turns the stored value into text. The "" default means a missing token is
        // treated as logged out by the isEmpty check below.
        token = String.valueOf(SPUtils.get(ElvdouParterApplication.getContext(), "token", ""));
        // The stored value is cast to long, and the -1L default marks "no user". The cast assumes
        // the preference was written as a long.
        userId = (long) SPUtils.get(ElvdouParterApplication.getContext(), "userId", -1L);
        // When userId is -1, showPartner keeps whatever value it had from an earlier reload.
        if (userId != -1) {
            showPartner = (boolean) SPUtils.get(ElvdouParterApplication.getContext(), String.valueOf(userId), false);
        }
        // Logged-out layout. It shows only the partner invitation area and hides every role group,
        // the specify rows, the supplier row, the invite area and the search/apply link.
        if (TextUtils.isEmpty(token)) {
            mPartnerWrapper.setVisibility(View.VISIBLE);
            mForemanDuoWrapper.setVisibility(View.GONE);
            mTalentWrapper.setVisibility(View.GONE);
            mDesignerWrapper.setVisibility(View.GONE);
            mForemanWrapper.setVisibility(View.GONE);
            mHousekeeperWrapper.setVisibility(View.GONE);
            mHouseWrapper.setVisibility(View.GONE);
            mProfessionWrapper.setVisibility(View.GONE);
            mMaterialWrapper.setVisibility(View.GONE);
            mCityWrapper.setVisibility(View.GONE);
            mSearchApply.setVisibility(View.GONE);
            mInviteWrapper.setVisibility(View.GONE);
            mSpecifyWrapper.setVisibility(View.GONE);
            mSpecifySupplier.setVisibility(View.GONE);
        } else {
            //用户详情
            UserDetailPost();

            //  未读消息
            QueryReadmsg();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public Toast showShortToast(String msgText) {
        return super.showShortToast(msgText);
    }

    /**
     * One handler for every listed id. Most cases send message 2 to
     * MainActivity.HideHomeBarHanlder and push a fragment. The application cases (talent,
     * designer, housekeeper, foreman, profession_craftsmen, business_home, business_material,
     * city_business) share one gate: with no token, or with mAudit -1 or 2, they open
     * GoPartnerFragment with a fixed index. mAudit 0 shows alertMessage as a toast, and any other
     * audit value does nothing. For example, a logged-in user with mAudit 1 gets no response.
     */
    @OnClick({R.id.talent, R.id.designer, R.id.housekeeper, R.id.foreman, R.id.profession_craftsmen, R.id.city_business, R.id.business_material, R.id.business_home, R.id.about_platform, R.id.search_apply, R.id.rob, R.id.partner_cancel, R.id.partner_img, R.id.clieng_img, R.id.specify_activity, R.id.specify_cur_activity, R.id.specify_money, R.id.specify_share, R.id.specify_city_eye, R.id.specify_city_yi, R.id.specify_city_money, R.id.specify_city_team, R.id.specify_city_work, R.id.specify_city_area, R.id.specify_city_talk, R.id.specify_city_ruzhu, R.id.specify_designer_work_picture, R.id.specify_designer_liu, R.id.specify_designer_method, R.id.specify_designer_talk, R.id.specify_designer_team, R.id.specify_designer_time, R.id.specify_designer_ping, R.id.specify_designer_cao, R.id.specify_designer_ce, R.id.specify_designer_house, R.id.specify_designer_share, R.id.specify_foreman_yin, R.id.specify_foreman_yan, R.id.specify_foreman_time, R.id.specify_foreman_shi, R.id.specify_foreman_work_picture, R.id.specify_foreman_work_right, R.id.specify_foreman_liu, R.id.specify_foreman_method, R.id.specify_foreman_qunliao, R.id.specify_foreman_ping, R.id.specify_foreman_bao, R.id.specify_foreman_cao, R.id.specify_foreman_ling, R.id.specify_foreman_house, R.id.specify_foreman_ce, R.id.specify_foreman_master_ce, R.id.specify_housekeeper_team, R.id.specify_housekeeper_talk, R.id.specify_housekeeper_work, R.id.specify_housekeeper_yan, R.id.specify_housekeeper_share, R.id.specify_housekeeper_work_right, R.id.specify_housekeeper_ce, R.id.specify_housekeeper_work_ce, R.id.specify_profession_yan, R.id.specify_profession_yin, R.id.specify_profession_work, R.id.specify_profession_money, R.id.specify_profession_work_right, R.id.specify_profession_clothes, R.id.specify_talent_ce, R.id.specify_talent_money, R.id.specify_talent_talk, R.id.specify_talent_team, R.id.specify_talent_yin, R.id.specify_talent_share, R.id.specify_talent_cur_activity, R.id.specify_talent_activity, R.id.supplier_operation_specification, R.id.supplier_operation_guide, R.id.supplier_delivery_process, R.id.supplier_talent_talk, R.id.supplier_results_to_share})

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Dismisses the apply banner for good. It writes a role-audit marker and sets the
            // per-user flag that initData reads back into showPartner.
            case R.id.partner_cancel:
                if (isFastDoubleClick()) {
                    return;
                }
                mSharePreferanceUtils.setRoleAduit("roleaduit");
                if (userId != -1) {
                    // Saved only when a user id is known; with userId -1 the banner hides for this
                    // session only, because nothing is stored.
                    SPUtils.put(ElvdouParterApplication.getContext(), String.valueOf(userId), true);
                }
                mPartnerApplyWrapper.setVisibility(View.GONE);
                mDivider.setVisibility(View.VISIBLE);
                break;
            // Passes userInfo as cached, which is still null if UserDetailPost has not yet
            // succeeded, together with the literal -1.
            case R.id.clieng_img:
                start(CliengSharedView.newInstance(userInfo, -1));
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;
            case R.id.partner_img:
                start(PartnerSharedView.newInstance(userInfo));
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;
            // Opens the application page and starts a fresh user-detail request, so mAudit, mRole
            // and the layout get refreshed.
            case R.id.search_apply:
                if (isFastDoubleClick()) {
                    return;
                }
                start(IndexApplyFragment.newInstance());
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                //用户详情
                UserDetailPost();
                break;
            // Opens the grab-order flow only after GrapingPost has produced a list. That request
            // is made only from a successful UserDetailPost, which sets userInfo first, so
            // userInfo is non-null once the list exists.
            case R.id.rob:
                if (isFastDoubleClick()) {
                    return;
                }
                if (swipeCardBeanList == null) {
                    return;
                }
                // getIsGrabsingle() equal to 2 routes to MarginPayedFragment with request code 2.
                // Any other value, or a missing partner record, opens IndexGrabASingleActivity
                // with request code 1. Each code is handled in onFragmentResult or
                // onActivityResult.
                if (userInfo.getUserPartner() != null && userInfo.getUserPartner().getIsGrabsingle() == 2) {
                    startForResult(MarginPayedFragment.newInstance(userInfo), 2);
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                } else {
                    Intent intent = new Intent(getActivity(), IndexGrabASingleActivity.class);
                    intent.putExtra("userInfo", userInfo);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.about_platform:
                if (isFastDoubleClick()) {
                    return;
                }
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                start(PartnerPlanFragment.newInstance());
                break;
            // Application gate with index 0. The sibling cases below repeat the same structure
            // with indexes 1, 2, 3, 4, 7, 6 and 14.
            case R.id.talent:
                if (isFastDoubleClick()) {
                    return;
                }
                if (TextUtils.isEmpty(token)) {
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    start(GoPartnerFragment.newInstance(0));
                } else {
                    if (mAudit == -1 || mAudit == 2) {
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                        start(GoPartnerFragment.newInstance(0));
                    } else {
                        if (mAudit == 0) {
                            showShortToast(alertMessage);
                        }
                    }
                }
                break;
            case R.id.designer:
                if (isFastDoubleClick()) {
                    return;
                }
                if (TextUtils.isEmpty(token)) {
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    start(GoPartnerFragment.newInstance(1));
                } else {
                    if (mAudit == -1 || mAudit == 2) {
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                        start(GoPartnerFragment.newInstance(1));
                    } else {
                        if (mAudit == 0) {
                            showShortToast(alertMessage);
                        }
                    }
                }
                break;
            case R.id.housekeeper:
                if (isFastDoubleClick()) {
                    return;
                }
                if (TextUtils.isEmpty(token)) {
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    start(GoPartnerFragment.newInstance(2));
                } else {
                    if (mAudit == -1 || mAudit == 2) {
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                        start(GoPartnerFragment.newInstance(2));
                    } else {
                        if (mAudit == 0) {
                            showShortToast(alertMessage);
                        }
                    }
                }
                break;
            case R.id.foreman:
                if (isFastDoubleClick()) {
                    return;
                }
                if (TextUtils.isEmpty(token)) {
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    start(GoPartnerFragment.newInstance(3));
                } else {
                    if (mAudit == -1 || mAudit == 2) {
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                        start(GoPartnerFragment.newInstance(3));
                    } else {
                        if (mAudit == 0) {
                            showShortToast(alertMessage);
                        }
                    }
                }
                break;
            case R.id.profession_craftsmen:
                if (isFastDoubleClick()) {
                    return;
                }
                if (TextUtils.isEmpty(token)) {
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    start(GoPartnerFragment.newInstance(4));
                } else {
                    if (mAudit == -1 || mAudit == 2) {
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                        start(GoPartnerFragment.newInstance(4));
                    } else {
                        if (mAudit == 0) {
                            showShortToast(alertMessage);
                        }
                    }
                }
                break;
            case R.id.business_home:
                if (isFastDoubleClick()) {
                    return;
                }
                // Same gate as talent with index 7. The only difference is that the logged-out
                // path pushes the fragment before sending the bar message.
                if (TextUtils.isEmpty(token)) {
                    start(GoPartnerFragment.newInstance(7));
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                } else {
                    if (mAudit == -1 || mAudit == 2) {
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                        start(GoPartnerFragment.newInstance(7));
                    } else {
                        if (mAudit == 0) {
                            showShortToast(alertMessage);
                        }
                    }
                }
                break;
            case R.id.business_material:
                if (isFastDoubleClick()) {
                    return;
                }
                if (TextUtils.isEmpty(token)) {
                    start(GoPartnerFragment.newInstance(6));
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                } else {
                    if (mAudit == -1 || mAudit == 2) {
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                        start(GoPartnerFragment.newInstance(6));
                    } else {
                        if (mAudit == 0) {
                            showShortToast(alertMessage);
                        }
                    }
                }
                break;
            // From here on, most specify_* cases open GoPartnerFragment with a fixed page address.
            // They have no double-click guard and no login check, so they work the same in every
            // state where their row is visible.
            case R.id.specify_foreman_yin:
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                start(GoPartnerFragment.newInstance("http://partner-site.example/temp/app2/d/4/5.html"));
                break;
            case R.id.specify_foreman_yan:
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                start(GoPartnerFragment.newInstance("http://partner-site.example/temp/app2/d/4/2.html"));
                break;
            case R.id.specify_foreman_house:
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                start(GoPartnerFragment.newInstance("http://partner-site.example/temp/app2/d/4/14.html"));
                break;
            case R.id.specify_foreman_time:
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                start(GoPartnerFragment.newInstance("http://partner-site.example/temp/app2/d/4/11.html"));
                break;
            case R.id.specify_foreman_work_picture:
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                start(GoPartnerFragment.newInstance("http://partner-site.example/temp/app2/d/4/8.html"));
                break;
            case R.id.specify_foreman_work_right:
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                start(GoPartnerFragment.newInstance("http://partner-site.example/temp/app2/d/4/3.html"));
                break;
            case R.id.specify_foreman_liu:
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                start(GoPartnerFragment.newInstance("http://partner-site.example/temp/app2/d/4/12.html"));
                break;
            case R.id.specify_foreman_bao:
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                start(GoPartnerFragment.newInstance("http://partner-site.example/temp/app2/d/4/6.html"));
                break;
            case R.id.specify_foreman_cao:
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                start(GoPartnerFragment.newInstance("http://partner-site.example/temp/app2/d/4/13.html"));
                break;
            case R.id.specify_foreman_ling:
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                start(GoPartnerFragment.newInstance("http://partner-site.example/temp/app2/d/4/4.html"));
                break;
            case R.id.specify_foreman_ce:
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                start(GoPartnerFragment.newInstance("http://partner-site.example/temp/app2/d/4/15.html"));
                break;
            // Uses the same page address as specify_designer_ce further down, so both entries open
            // the same page.
            case R.id.specify_foreman_master_ce:
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                start(GoPartnerFragment.newInstance("http://partner-site.example/temp/app2/d/2/8.html"));
                break;
            case R.id.specify_foreman_method:
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                start(GoPartnerFragment.newInstance("http://partner-site.example/temp/app2/d/4/9.html"));
                break;
            case R.id.specify_foreman_ping:
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                start(GoPartnerFragment.newInstance("http://partner-site.example/temp/app2/d/4/10.html"));
                break;
            // The chat entries of every group (foreman, designer, housekeeper, city, talent,
            // supplier) open TalkHomeFragment with no login check.
            case R.id.specify_foreman_qunliao:
                start(TalkHomeFragment.newInstance());
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;
            case R.id.specify_foreman_shi:
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                start(GoPartnerFragment.newInstance("http://partner-site.example/temp/app2/d/4/1.html"));
                break;
            case R.id.specify_designer_work_picture:
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                start(GoPartnerFragment.newInstance("http://partner-site.example/temp/app2/d/2/1.html"));
                break;
            case R.id.specify_designer_liu:
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                start(GoPartnerFragment.newInstance("http://partner-site.example/temp/app2/d/2/5.html"));
                break;
            case R.id.specify_designer_method:
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                start(GoPartnerFragment.newInstance("http://partner-site.example/temp/app2/d/2/2.html"));
                break;
            case R.id.specify_designer_house:
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                start(GoPartnerFragment.newInstance("http://partner-site.example/temp/app2/d/2/7.html"));
                break;
            case R.id.specify_designer_time:
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                start(GoPartnerFragment.newInstance("http://partner-site.example/temp/app2/d/2/4.html"));
                break;
            case R.id.specify_designer_talk:
                start(TalkHomeFragment.newInstance());
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;
            // The team entries are the only specify_* cases that check login: an empty token opens
            // LoginActivity, otherwise TeamActivity starts. No bar message is sent for either.
            case R.id.specify_designer_team:
                if (TextUtils.isEmpty(token)) {
                    login();
                } else {
                    startActivity(new Intent(getActivity(), TeamActivity.class));
                }
                break;
            case R.id.specify_designer_ping:
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                start(GoPartnerFragment.newInstance("http://partner-site.example/temp/app2/d/2/3.html"));
                break;
            case R.id.specify_designer_ce:
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                start(GoPartnerFragment.newInstance("http://partner-site.example/temp/app2/d/2/8.html"));
                break;
            case R.id.specify_designer_cao:
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                start(GoPartnerFragment.newInstance("http://partner-site.example/temp/app2/d/2/6.html"));
                break;
            // The share entries of several groups only show a "coming soon" toast and navigate
            // nowhere.
            case R.id.specify_designer_share:
                showShortToast("即将上线，我们已经在路上，敬请期待");
                break;
            case R.id.city_business:
                if (isFastDoubleClick()) {
                    return;
                }
                if (TextUtils.isEmpty(token)) {
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    start(GoPartnerFragment.newInstance(14));
                } else {
                    if (mAudit == -1 || mAudit == 2) {
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                        start(GoPartnerFragment.newInstance(14));
                    } else {
                        if (mAudit == 0) {
                            showShortToast(alertMessage);
                        }
                    }
                }
                break;
            case R.id.specify_housekeeper_yan:
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                start(GoPartnerFragment.newInstance("http://partner-site.example/temp/app2/d/3/2.html"));
                break;
            case R.id.specify_housekeeper_team:
                if (TextUtils.isEmpty(token)) {
                    login();
                } else {
                    startActivity(new Intent(getActivity(), TeamActivity.class));
                }
                break;
            case R.id.specify_housekeeper_talk:
                start(TalkHomeFragment.newInstance());
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;
            case R.id.specify_housekeeper_work:
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                start(GoPartnerFragment.newInstance("http://partner-site.example/temp/app2/d/3/1.html"));
                break;
            case R.id.specify_housekeeper_share:
                showShortToast("即将上线，我们已经在路上，敬请期待");
                break;
            case R.id.specify_housekeeper_work_right:
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                start(GoPartnerFragment.newInstance("http://partner-site.example/temp/app2/d/3/3.html"));
                break;
            case R.id.specify_housekeeper_ce:
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                start(GoPartnerFragment.newInstance("http://partner-site.example/temp/app2/d/3/4.html"));
                break;
            case R.id.specify_housekeeper_work_ce:
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                start(GoPartnerFragment.newInstance("http://partner-site.example/temp/app2/d/3/5.html"));
                break;
            // Both activity-list entries (this one and specify_talent_activity) push
            // EventHomeFragment; the cur_activity entries push EventDetailFragment instead.
            case R.id.specify_activity:
                start(EventHomeFragment.newInstance());
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;
            case R.id.specify_cur_activity:
                start(EventDetailFragment.newInstance());
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;
            case R.id.specify_city_eye:
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                start(GoPartnerFragment.newInstance("http://partner-site.example/temp/app2/d/6/2.html"));
                break;
            case R.id.specify_city_yi:
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                start(GoPartnerFragment.newInstance("http://partner-site.example/temp/app2/d/6/1.html"));
                break;
            case R.id.specify_city_money:
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                start(GoPartnerFragment.newInstance("http://partner-site.example/temp/app2/d/6/3.html"));
                break;
            case R.id.specify_city_team:
                if (TextUtils.isEmpty(token)) {
                    login();
                } else {
                    startActivity(new Intent(getActivity(), TeamActivity.class));
                }
                break;
            case R.id.specify_city_work:
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                start(GoPartnerFragment.newInstance("http://partner-site.example/temp/app2/d/6/4.html"));
                break;
            case R.id.specify_city_area:
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                start(GoPartnerFragment.newInstance("http://partner-site.example/temp/app2/d/6/5.html"));
                break;
            case R.id.specify_city_talk:
                start(TalkHomeFragment.newInstance());
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;
            case R.id.specify_city_ruzhu:
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                start(GoPartnerFragment.newInstance("http://partner-site.example/temp/app2/agreement/6.html"));
                break;
            case R.id.specify_profession_yan:
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                start(GoPartnerFragment.newInstance("http://partner-site.example/temp/app2/d/5/2.html"));
                break;
            case R.id.specify_profession_yin:
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                start(GoPartnerFragment.newInstance("http://partner-site.example/temp/app2/d/5/5.html"));
                break;
            case R.id.specify_profession_work:
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                start(GoPartnerFragment.newInstance("http://partner-site.example/temp/app2/d/5/1.html"));
                break;
            case R.id.specify_profession_money:
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                start(GoPartnerFragment.newInstance("http://partner-site.example/temp/app2/d/5/4.html"));
                break;
            case R.id.specify_profession_work_right:
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                start(GoPartnerFragment.newInstance("http://partner-site.example/temp/app2/d/5/3.html"));
                break;
            case R.id.specify_profession_clothes:
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                start(GoPartnerFragment.newInstance("http://partner-site.example/temp/app2/d/5/6.html"));
                break;
            case R.id.specify_share:
                showShortToast("即将上线，我们已经在路上，敬请期待");
                break;
            case R.id.specify_talent_ce:
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                start(GoPartnerFragment.newInstance("http://partner-site.example/temp/app2/d/1/1.html"));
                break;
            case R.id.specify_talent_money:
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                start(GoPartnerFragment.newInstance("http://partner-site.example/temp/app2/d/1/3.html"));
                break;
            case R.id.specify_talent_talk:
                start(TalkHomeFragment.newInstance());
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;
            case R.id.specify_talent_team:
                if (TextUtils.isEmpty(token)) {
                    login();
                } else {
                    startActivity(new Intent(getActivity(), TeamActivity.class));
                }
                break;
            case R.id.specify_talent_yin:
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                start(GoPartnerFragment.newInstance("http://partner-site.example/temp/app2/d/1/2.html"));
                break;
            case R.id.specify_talent_share:
                showShortToast("即将上线，我们已经在路上，敬请期待");
                break;
            case R.id.specify_talent_cur_activity:
                start(EventDetailFragment.newInstance());
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;
            case R.id.specify_talent_activity:
                start(EventHomeFragment.newInstance());
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;
            case R.id.supplier_operation_specification:
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                start(GoPartnerFragment.newInstance("http://partner-site.example/temp/app2/d/7/1.html"));
                break;
            case R.id.supplier_operation_guide:
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                start(GoPartnerFragment.newInstance("http://partner-site.example/temp/app2/d/7/3.html"));
                break;
            case R.id.supplier_delivery_process:
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                start(GoPartnerFragment.newInstance("http://partner-site.example/temp/app2/d/7/2.html"));
                break;
            case R.id.supplier_talent_talk:
                start(TalkHomeFragment.newInstance());
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;
            case R.id.supplier_results_to_share:
                showShortToast("即将上线，我们已经在路上，敬请期待");
                break;
            // The bar message is sent before the role check, so roles outside 1 to 5 send it
            // without opening any page. The ifs are independent, but only one can match because
            // mRole holds a single value. For example, mRole 3 opens exactly one page.
            case R.id.specify_money:
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                if (mRole == 1) {
                    start(GoPartnerFragment.newInstance("http://partner-site.example/temp/app2/d/2/9.html"));
                }
                if (mRole == 2) {
                    start(GoPartnerFragment.newInstance("http://partner-site.example/temp/app2/d/3/6.html"));
                }
                if (mRole == 3) {
                    start(GoPartnerFragment.newInstance("http://partner-site.example/temp/app2/d/4/7.html"));
                }
                if (mRole == 4) {
                    start(GoPartnerFragment.newInstance("http://partner-site.example/temp/app2/d/5/7.html"));
                }
                if (mRole == 5) {
                    start(GoPartnerFragment.newInstance("http://partner-site.example/temp/app2/d/6/6.html"));
                }
                break;
        }
    }

    /**
     * Shares a web link through the Umeng ShareAction with a fixed title, description and
     * thumbnail. A share_media_type of 0 targets SHARE_MEDIA.WEIXIN and any other value targets
     * SHARE_MEDIA.WEIXIN_CIRCLE. Results are reported through umShareListener.
     */
    private void shareUtils(int share_media_type, String name, String bio, String url) {
        UMWeb web = new UMWeb(url);
        web.setTitle("一站搞定成品家，OKE家邀您体验像“买成衣一样方便“的全屋整装");//标题
        web.setDescription("OKE家方案设计全免费，招募本地百名业主，向幸福装修出发");//描述
        web.setThumb(new UMImage(getActivity(), R.mipmap.client));

        new ShareAction(getActivity()).
                setPlatform(share_media_type == 0 ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.WEIXIN_CIRCLE).
                setCallback(umShareListener).
                withMedia(web).
                share();
    }

    /**
     * Share callbacks: success, error and cancel each show their own toast, and onStart does
     * nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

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

    /**
     * Request code 2 comes from the MarginPayedFragment started by the rob case and reloads
     * whatever the result code. Request code 1 reloads only on RESULT_OK.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    initData();
                }
                break;
            case 2:
                initData();
                break;
        }
    }

    /**
     * Receives the result of the grab activity started with request code 1. Only RESULT_OK
     * triggers a reload, so backing out leaves the current data as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            initData();
        }
    }

    /**
     * Waits 3000 ms, then reloads and stops the spinner. The spinner stops as soon as the requests
     * are started, before their responses arrive, because the callbacks run asynchronously.
     */
    @Override
    public void onRefresh() {
        mRefreshHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
                mRefreshLayout.setRefreshing(false);
            }
        }, 3000L);
    }

    // 首页未读消息查询
    public void QueryReadmsg() {
        // The request body is empty. The signed fields come from Constants, and the result goes
        // into the shared Constants.SIGN rather than into the call. When called from initData,
        // Constants.TIME is the value that IndexBannerPost refreshed just before, because initData
        // starts that request first.
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> signParams = new HashMap<>();
        signParams.put("v", Constants.APPVERSION);
        signParams.put("t", Constants.TIME);
        LogUtils.e("LogOnPost time =", Constants.TIME);
        signParams.put("deviceId", URLEntity.getInstance().getImei());
        signParams.put("platform", Constants.PLAFORM);
        signParams.put("deviceToken", Constants.DEVICETOKEN);
        signParams.put("client", Constants.CLIENT);
        Constants.SIGN = SignUtil.getInstance().getSign(signParams);
        HttpClient.post("https://api.partner-site.example/api2/push/queryUnreadNumber.koala", params, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // On success the timeout checker is notified and the static dialog reference in
                // TimeOutHandler is cleared. The failure path only clears the reference.
                timeChecker.check();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    // "N000000" is the success code that every request in this class checks. Here
                    // data is read as an int count.
                    if (code.equals("N000000")) {
                        boolean isSuccess = jsonObject.optBoolean("success");
                        if (isSuccess) {
                            int msgCount = jsonObject.optInt("data");
                            // A count of 0 makes no call, so a badge set earlier is left
                            // unchanged. The null check covers a response that arrives after the
                            // fragment has detached, and the cast assumes the host is
                            // MainActivity.
                            if (msgCount != 0 && getActivity() != null) {
                                ((MainActivity) getActivity()).updateMsgCount(msgCount);
                            }
                        }
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // org.json's optString returns the text "null" for a JSON null field, so
                        // the toast is skipped in that case. A missing field gives "" and still
                        // shows an empty toast.
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    } else {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                } catch (JSONException e) {
                    // A malformed body is only logged; the view and count stay as they were.
                    LogUtils.e("RegisterActivity", "sendcode异常 ");
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + e.toString());
            }
        });
    }

    //用户信息查询
    public void UserDetailPost() {
        // Fetches the user record and turns it into layout state. With no partner record, role and
        // audit fall back to -1 and the flags to "0". A sub-account state or role 35 opens
        // SubaccountShowUiFragment and finishes the host. Audit 0 gives the pending layout and
        // audit 2 the re-apply layout. Any other audit posts ConfirmEvent(3) and lays out panels
        // for roles 0 to 7.
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> signParams = new HashMap<>();
        signParams.put("v", Constants.APPVERSION);
        signParams.put("t", Constants.TIME);
        LogUtils.e("UserDetailPost time =", Constants.TIME);
        signParams.put("deviceId", URLEntity.getInstance().getImei());
        signParams.put("platform", Constants.PLAFORM);
        signParams.put("deviceToken", Constants.DEVICETOKEN);
        signParams.put("client", Constants.CLIENT);
        Constants.SIGN = SignUtil.getInstance().getSign(signParams);
        HttpClient.post("https://api.partner-site.example/api2/User/detail.koala", params, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_个人信息", content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    if (code.equals("N000000")) {
                        JSONObject json = jsonObject.optJSONObject("data");
                        // userInfo is replaced on every successful response, so later clicks
                        // always use the latest record.
                        userInfo = JsonUtils.object(json.toString(), FormalUserInfo.class);
                        mRole = userInfo.getUserPartner() == null ? -1 : userInfo.getUserPartner().getPartnership();
                        mAudit = userInfo.getUserPartner() == null ? -1 : userInfo.getUserPartner().getAudit();
                        isOperation = userInfo.getUserPartner() == null ? "0" : userInfo.getUserPartner().getIsOperation();
                        isDesign = userInfo.getUserPartner() == null ? "0" : userInfo.getUserPartner().getIsDesign();

                        // getSubstate 1 starts the sub-account screen with mode 1 and finishes the
                        // host activity. The method does not return here.
                        if (userInfo.getSubstate() == 1) {
                            //子账号
                            startActivity(SubaccountShowUiFragment.creatIntent(getActivity(), userInfo, 1));
                            getActivity().finish();
                        }
                        // Role 35 starts the same screen with mode 2 and finishes the host
                        // activity.
                        if (mRole == 35) {
                            startActivity(SubaccountShowUiFragment.creatIntent(getActivity(), userInfo, 2));
                            getActivity().finish();
                        }
                        // With no partner record the method stops, and panel visibility stays as
                        // earlier code left it.
                        if (mRole == -1) return;
                        // Pending-audit layout. alertMessage is prepared for the application-click
                        // toasts, and every role group is hidden behind the invitation and
                        // search/apply link.
                        if (mAudit == 0) {
                            alertMessage = new StringBuffer().append(ElvdouUserPermission.curIdentity(mRole)).append("合伙人身份审核中,不能申请其他合伙人身份.").toString();
                            mSearchApply.setVisibility(View.VISIBLE);
                            mPartnerCancel.setVisibility(View.GONE);
                            mPartnerWrapper.setVisibility(View.VISIBLE);
                            mForemanDuoWrapper.setVisibility(View.GONE);
                            mTalentWrapper.setVisibility(View.GONE);
                            mDesignerWrapper.setVisibility(View.GONE);
                            mForemanWrapper.setVisibility(View.GONE);
                            mHousekeeperWrapper.setVisibility(View.GONE);
                            mHouseWrapper.setVisibility(View.GONE);
                            mProfessionWrapper.setVisibility(View.GONE);
                            mMaterialWrapper.setVisibility(View.GONE);
                            mCityWrapper.setVisibility(View.GONE);
                            mInviteWrapper.setVisibility(View.GONE);
                            mSpecifyWrapper.setVisibility(View.GONE);
                            mSpecifySupplier.setVisibility(View.GONE);
                        } else if (mAudit == 2) {
                            EventBus.getDefault().post(new ConfirmEvent(2));
                            mForemanDuoWrapper.setVisibility(View.GONE);
                            mPartnerWrapper.setVisibility(View.VISIBLE);
                            mTalentWrapper.setVisibility(View.GONE);
                            mDesignerWrapper.setVisibility(View.GONE);
                            mForemanWrapper.setVisibility(View.GONE);
                            mHousekeeperWrapper.setVisibility(View.GONE);
                            mHouseWrapper.setVisibility(View.GONE);
                            mProfessionWrapper.setVisibility(View.GONE);
                            mMaterialWrapper.setVisibility(View.GONE);
                            mCityWrapper.setVisibility(View.GONE);
                            mSearchApply.setVisibility(View.VISIBLE);
                            mPartnerCancel.setVisibility(View.GONE);
                            mInviteWrapper.setVisibility(View.GONE);
                            mSpecifyWrapper.setVisibility(View.GONE);
                            mOrderWrapper.setVisibility(View.GONE);
                            mDivider.setVisibility(View.VISIBLE);
                        } else {
                            EventBus.getDefault().post(new ConfirmEvent(3));
                            mSearchApply.setVisibility(View.GONE);
                            // Until the user dismisses it, the apply banner offers its close
                            // button; after dismissal it stays hidden and the divider shows.
                            if (!showPartner) {
                                mPartnerCancel.setVisibility(View.VISIBLE);
                            } else {
                                mPartnerApplyWrapper.setVisibility(View.GONE);
                                mDivider.setVisibility(View.VISIBLE);
                            }
                            mTitle.setText("OKE家" + ElvdouUserPermission.splitTitle(mRole));
                            mPartnerName.setText(new StringBuffer().append("您已是").append(ElvdouUserPermission.curIdentity(mRole)).append("合伙人").toString());

                            if (mRole == 0) {
                                mForemanDuoWrapper.setVisibility(View.GONE);
                                mPartnerWrapper.setVisibility(View.GONE);
                                mTalentWrapper.setVisibility(View.VISIBLE);
                                mDesignerWrapper.setVisibility(View.GONE);
                                mForemanWrapper.setVisibility(View.GONE);
                                mHousekeeperWrapper.setVisibility(View.GONE);
                                mHouseWrapper.setVisibility(View.GONE);
                                mProfessionWrapper.setVisibility(View.GONE);
                                mMaterialWrapper.setVisibility(View.GONE);
                                mCityWrapper.setVisibility(View.GONE);
                                mInviteWrapper.setVisibility(View.VISIBLE);
                                mSpecifyWrapper.setVisibility(View.GONE);
                                mOrderWrapper.setVisibility(View.GONE);
                                mDivider.setVisibility(showPartner ? View.VISIBLE : View.GONE);
                            }
                            // Roles 1, 2 and 3 are the only roles that request the grab-order
                            // list; it decides whether the rob entry and its icon are active.
                            if (mRole == 1) {
                                GrapingPost("0");
                                mForemanDuoWrapper.setVisibility(View.GONE);
                                mPartnerWrapper.setVisibility(View.GONE);
                                mTalentWrapper.setVisibility(View.GONE);
                                mDesignerWrapper.setVisibility(View.VISIBLE);
                                mForemanWrapper.setVisibility(View.GONE);
                                mHousekeeperWrapper.setVisibility(View.GONE);
                                mHouseWrapper.setVisibility(View.GONE);
                                mProfessionWrapper.setVisibility(View.GONE);
                                mMaterialWrapper.setVisibility(View.GONE);
                                mCityWrapper.setVisibility(View.GONE);
                                mInviteWrapper.setVisibility(View.VISIBLE);
                                mSpecifyWrapper.setVisibility(View.VISIBLE);
                                mOrderWrapper.setVisibility(View.VISIBLE);
                                mDivider.setVisibility(showPartner ? View.VISIBLE : View.GONE);
                                // The same isOperation test appears in the role 1 to 5 branches:
                                // "1" shows the share entry, and any other value hides it and
                                // leaves the INVISIBLE placeholder in its place.
                                if (isOperation.equals("1")) {
                                    mSpecifyShare.setVisibility(View.VISIBLE);
                                    mSpecifyPlaceholder.setVisibility(View.GONE);
                                } else {
                                    mSpecifyShare.setVisibility(View.GONE);
                                    mSpecifyPlaceholder.setVisibility(View.INVISIBLE);
                                }
                            }
                            if (mRole == 2) {
                                GrapingPost("0");
                                mForemanDuoWrapper.setVisibility(View.GONE);
                                mPartnerWrapper.setVisibility(View.GONE);
                                mTalentWrapper.setVisibility(View.GONE);
                                mDesignerWrapper.setVisibility(View.GONE);
                                mForemanWrapper.setVisibility(View.GONE);
                                mHousekeeperWrapper.setVisibility(View.VISIBLE);
                                mHouseWrapper.setVisibility(View.GONE);
                                mProfessionWrapper.setVisibility(View.GONE);
                                mMaterialWrapper.setVisibility(View.GONE);
                                mCityWrapper.setVisibility(View.GONE);
                                mInviteWrapper.setVisibility(View.VISIBLE);
                                mSpecifyWrapper.setVisibility(View.VISIBLE);
                                mOrderWrapper.setVisibility(View.VISIBLE);
                                mDivider.setVisibility(showPartner ? View.VISIBLE : View.GONE);
                                if (isOperation.equals("1")) {
                                    mSpecifyShare.setVisibility(View.VISIBLE);
                                    mSpecifyPlaceholder.setVisibility(View.GONE);
                                } else {
                                    mSpecifyShare.setVisibility(View.GONE);
                                    mSpecifyPlaceholder.setVisibility(View.INVISIBLE);
                                }
                            }
                            if (mRole == 3) {
                                GrapingPost("0");
                                mPartnerWrapper.setVisibility(View.GONE);
                                mTalentWrapper.setVisibility(View.GONE);
                                mForemanWrapper.setVisibility(View.VISIBLE);
                                mHousekeeperWrapper.setVisibility(View.GONE);
                                mHouseWrapper.setVisibility(View.GONE);
                                mProfessionWrapper.setVisibility(View.GONE);
                                mMaterialWrapper.setVisibility(View.GONE);
                                mCityWrapper.setVisibility(View.GONE);
                                mInviteWrapper.setVisibility(View.VISIBLE);
                                mSpecifyWrapper.setVisibility(View.VISIBLE);
                                mOrderWrapper.setVisibility(View.VISIBLE);
                                mDivider.setVisibility(showPartner ? View.VISIBLE : View.GONE);
                                if (isOperation.equals("1")) {
                                    mForemanDuoWrapper.setVisibility(View.GONE);
                                    mSpecifyShare.setVisibility(View.VISIBLE);
                                    mSpecifyPlaceholder.setVisibility(View.GONE);
                                } else {
                                    mForemanDuoWrapper.setVisibility(View.GONE);
                                    mSpecifyShare.setVisibility(View.GONE);
                                    mSpecifyPlaceholder.setVisibility(View.INVISIBLE);
                                }
                            }
                            if (mRole == 4) {
                                mProfessionWrapper.setVisibility(View.VISIBLE);
                                mForemanDuoWrapper.setVisibility(View.GONE);
                                mPartnerWrapper.setVisibility(View.GONE);
                                mTalentWrapper.setVisibility(View.GONE);
                                mDesignerWrapper.setVisibility(View.GONE);
                                mForemanWrapper.setVisibility(View.GONE);
                                mHouseWrapper.setVisibility(View.GONE);
                                mMaterialWrapper.setVisibility(View.GONE);
                                mCityWrapper.setVisibility(View.GONE);
                                mInviteWrapper.setVisibility(View.VISIBLE);
                                mSpecifyWrapper.setVisibility(View.VISIBLE);
                                mDivider.setVisibility(showPartner ? View.VISIBLE : View.GONE);
                                if (isOperation.equals("1")) {
                                    mSpecifyShare.setVisibility(View.VISIBLE);
                                    mSpecifyPlaceholder.setVisibility(View.GONE);
                                } else {
                                    mSpecifyShare.setVisibility(View.GONE);
                                    mSpecifyPlaceholder.setVisibility(View.INVISIBLE);
                                }
                            }
                            if (mRole == 5) {
                                mProfessionWrapper.setVisibility(View.GONE);
                                mForemanDuoWrapper.setVisibility(View.GONE);
                                mPartnerWrapper.setVisibility(View.GONE);
                                mTalentWrapper.setVisibility(View.GONE);
                                mDesignerWrapper.setVisibility(View.GONE);
                                mForemanWrapper.setVisibility(View.GONE);
                                mHouseWrapper.setVisibility(View.GONE);
                                mProfessionWrapper.setVisibility(View.GONE);
                                mMaterialWrapper.setVisibility(View.GONE);
                                mCityWrapper.setVisibility(View.VISIBLE);
                                mInviteWrapper.setVisibility(View.VISIBLE);
                                mSpecifyWrapper.setVisibility(View.VISIBLE);
                                mOrderWrapper.setVisibility(View.GONE);
                                if (isOperation.equals("1")) {
                                    mSpecifyShare.setVisibility(View.VISIBLE);
                                    mSpecifyPlaceholder.setVisibility(View.GONE);
                                } else {
                                    mSpecifyShare.setVisibility(View.GONE);
                                    mSpecifyPlaceholder.setVisibility(View.INVISIBLE);
                                }
                            }
                            // Roles 6 and 7 share one layout. The invite area and the
                            // invite-partner entry show, and the supplier row replaces the specify
                            // row.
                            if (mRole == 6 || mRole == 7) {
                                mProfessionWrapper.setVisibility(View.GONE);
                                mForemanDuoWrapper.setVisibility(View.GONE);
                                mPartnerWrapper.setVisibility(View.GONE);
                                mTalentWrapper.setVisibility(View.GONE);
                                mDesignerWrapper.setVisibility(View.GONE);
                                mForemanWrapper.setVisibility(View.GONE);
                                mHouseWrapper.setVisibility(View.GONE);
                                mProfessionWrapper.setVisibility(View.GONE);
                                mMaterialWrapper.setVisibility(View.GONE);
                                mCityWrapper.setVisibility(View.GONE);
                                mInviteWrapper.setVisibility(View.VISIBLE);
                                mInviteParther.setVisibility(View.VISIBLE);
                                mSpecifyWrapper.setVisibility(View.GONE);
                                mSpecifySupplier.setVisibility(View.VISIBLE);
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
                    LogUtils.e("UserDetailPost", "用户信息查询异常 ");
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                // Network failure notifies the timeout checker and dismisses and drops the
                // progress dialog created in initData.
                timeChecker.check();
                if (pDialogUtils != null) {
                    pDialogUtils.dismiss();
                    pDialogUtils = null;
                }
                LogUtils.i("mylog", "UserDetailPost=onFailure");
            }
        });
    }

    //首页广告
    public void IndexBannerPost() {
        // The only request that refreshes Constants.TIME before signing; the others reuse whatever
        // value was last set. The mark value is sent in the body and also included in the signed
        // fields.
        HashMap<String, String> params = new HashMap<>();
        Constants.TIME = URLEntity.getInstance().getT();
        HashMap<String, String> signParams = new HashMap<>();
        signParams.put("v", Constants.APPVERSION);
        signParams.put("t", Constants.TIME);
        LogUtils.e("IndexBannerPost time =", Constants.TIME);
        signParams.put("deviceToken", Constants.DEVICETOKEN);
        signParams.put("deviceId", URLEntity.getInstance().getImei());
        signParams.put("platform", Constants.PLAFORM);
        signParams.put("client", Constants.CLIENT);
        signParams.put("mark", Constants.MARK);
        params.put("mark", Constants.MARK);
        Constants.SIGN = SignUtil.getInstance().getSign(signParams);
        HttpClient.post("https://api.partner-site.example/api2/banner/list.koala", params, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    // Parsed with JSONTokener.nextValue and cast. A body that is not an object
                    // raises ClassCastException, which the catch-all below logs like any other
                    // error.
                    JSONObject jsonObject = (JSONObject) new JSONTokener(content).nextValue();
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    if (code.equals("N000000")) {
                        JSONArray data = jsonObject.optJSONArray("data");
                        // Fresh lists for every response, so banners from an earlier reload do not
                        // pile up.
                        topurlArr = new ArrayList<>();
                        topurlTitle = new ArrayList<>();
                        imageUrlList = new ArrayList<>();
                        // An empty list hides both the carousel and the single image, and the loop
                        // below does not run.
                        if (data.length() == 0) {
                            mBannerLayout.stopAutoPlay();
                            mBannerLayout.setVisibility(View.GONE);
                            mRollPager.setVisibility(View.GONE);
                        }
                        // Entries whose first image address was already seen are dropped from all
                        // three lists together, which keeps the lists index-aligned. For example,
                        // with entries A, B, A' where A' repeats A's image, the lists hold two
                        // items, and index 1 refers to entry B.
                        for (int i = 0; i < data.length(); i++) {
                            JSONArray imgPath = data.optJSONObject(i).optJSONArray("imgPath");
                            if (!imageUrlList.contains(imgPath.optString(0))) {
                                imageUrlList.add(imgPath.optString(0));
                                topurlArr.add(data.optJSONObject(i).optString("url"));
                                topurlTitle.add(data.optJSONObject(i).optString("title"));
                            }

                            // The test uses the raw entry count, not the deduplicated one. For
                            // example, two entries sharing one image still take the carousel path,
                            // with a one-image list.
                            if (data.length() == 1) {
                                mBannerLayout.stopAutoPlay();
                                mBannerLayout.setVisibility(View.GONE);
                                mRollPager.setVisibility(View.VISIBLE);
                                SimpleImageLoader.displayImage(imgPath.optString(0), mRollPager);
                                // Clicking the single image opens IndexDetailFragment for the
                                // first entry. An empty address only sends bar message 1 and opens
                                // nothing.
                                mRollPager.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (topurlArr.size() > 0) {
                                            if (isFastDoubleClick()) {
                                                return;
                                            }
                                            if (TextUtils.isEmpty(topurlArr.get(0))) {
                                                MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                                            } else {
                                                start(IndexDetailFragment.newInstance(topurlTitle.get(0), topurlArr.get(0), 0));
                                                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                                            }
                                        }
                                    }
                                });
                            } else {
                                // This runs on every loop pass, so the last call hands the
                                // carousel the complete deduplicated image list.
                                mRollPager.setVisibility(View.GONE);
                                mBannerLayout.setVisibility(View.VISIBLE);
                                mBannerLayout.startAutoPlay();
                                mBannerLayout.setViewUrls(getActivity(), imageUrlList, null);
                            }
                            // The listener is replaced on each pass; the last one remains. The
                            // click position is matched to an index in topurlArr, and a position
                            // at or beyond its size does nothing. An empty address sends message 1
                            // and returns.
                            mBannerLayout.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    for (int index = 0; index < topurlArr.size(); index++) {
                                        if (position == index) {
                                            if (isFastDoubleClick()) {
                                                return;
                                            }
                                            if (TextUtils.isEmpty(topurlArr.get(index))) {
                                                MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                                                return;
                                            } else {
                                                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                                                start(IndexDetailFragment.newInstance(topurlTitle.get(position), topurlArr.get(index), 0));
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    } else {
                        // Non-success codes show the message as a toast, except the token-error
                        // code, which stays silent.
                        if (!code.equals(Constants.STATUSTOKENERROR)) {
                            if (!message.equals("null")) {
                                showShortToast(message);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Catches every exception, including the ClassCastException from the cast
                    // above, and only logs it.
                    LogUtils.e("IndexFragemnt banner", "数据获取异常 ");
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                LogUtils.i("mylog", "IndexBannerPost=onFailure");
            }
        });
    }

    // 退出登录及其他登录状态事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOutEvent(LoginOutEvent event) {
        // Tag 1 resets role, audit and token and restores the logged-out layout, including the
        // title, label and apply banner. Any other tag reloads only while the fragment is
        // user-visible and then sends message 1 to the home bar handler.
        if (event.getTag() == 1) {
            mAudit = -1;
            mRole = -1;
            token = "";
            mOrderWrapper.setVisibility(View.GONE);
            mPartnerWrapper.setVisibility(View.VISIBLE);
            mForemanDuoWrapper.setVisibility(View.GONE);
            mTalentWrapper.setVisibility(View.GONE);
            mDesignerWrapper.setVisibility(View.GONE);
            mForemanWrapper.setVisibility(View.GONE);
            mHousekeeperWrapper.setVisibility(View.GONE);
            mHouseWrapper.setVisibility(View.GONE);
            mProfessionWrapper.setVisibility(View.GONE);
            mMaterialWrapper.setVisibility(View.GONE);
            mCityWrapper.setVisibility(View.GONE);
            mSearchApply.setVisibility(View.GONE);
            mPartnerCancel.setVisibility(View.GONE);
            mPartnerName.setText("成为合伙人");
            mTitle.setText("OKE家合伙人");
            mPartnerApplyWrapper.setVisibility(View.VISIBLE);
            mInviteWrapper.setVisibility(View.GONE);
            mSpecifyWrapper.setVisibility(View.GONE);
            mSpecifySupplier.setVisibility(View.GONE);

        } else {
            // When not visible, the reload waits for the next onResume, which calls initData
            // again.
            if (isVisible) {
                initData();
            }
            MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
        }
    }

    /**
     * Keeps the visibility hint in isVisible, which onLoginOutEvent checks before reloading.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        LogUtils.e("mylog", "isVisible=" + isVisible);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    /**
     * Subscribed without a thread mode, so it runs on the posting thread. It copies the token into
     * Constants.TOKEN and the preferences, and needs mSharePreferanceUtils, which initData
     * creates.
     */
    @Subscribe
    public void onEvent(FormalUserInfo user) {
        Constants.TOKEN = user.getToken();
        mSharePreferanceUtils.setToken(user.getToken());
    }

    /**
     * Every resume reloads everything, so coming back from any pushed screen or activity refreshes
     * the banners, counts and role layout.
     */
    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    //获取首页装修情况数据
    public void UserIndexFitment() {
        // Fetches the partner count with a GET and shows it in red inside the count text. divide
        // by 1 with ROUND_HALF_UP keeps the value's own scale, so the value does not change, and
        // intValue then truncates. For example, "123.6" stays 123.6 and is shown as 123.
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> signParams = new HashMap<>();
        signParams.put("v", Constants.APPVERSION);
        signParams.put("t", Constants.TIME);
        LogUtils.e("UserDetailPost time =", Constants.TIME);
        signParams.put("deviceId", URLEntity.getInstance().getImei());
        signParams.put("platform", Constants.PLAFORM);
        signParams.put("deviceToken", Constants.DEVICETOKEN);
        signParams.put("client", Constants.CLIENT);
        Constants.SIGN = SignUtil.getInstance().getSign(signParams);
        HttpClient.get("https://api.partner-site.example/api2/index/fitment.koala", params, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("mylog", "UserIndexFitment=" + content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    if (code.equals("N000000")) {
                        String data = jsonObject.optString("data");
                        // data must be a numeric string for the BigDecimal constructor.
                        BigDecimal userAmount = new BigDecimal(data);
                        BigDecimal b1 = new BigDecimal("1");
                        BigDecimal b2 = userAmount.divide(b1, BigDecimal.ROUND_HALF_UP);
                        mPartnerCount.setText(Html.fromHtml("已经有<font color='red'>" + b2.intValue() + "</font>人成为OKE家合伙人"));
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
                    LogUtils.e("UserDetailPost", "用户信息查询异常 ");
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                LogUtils.i("mylog", "UserIndexFitment=onFailure");
            }
        });
    }

    //可抢单
    public void GrapingPost(String pageNo) {
        // Fetches the grab-order page for pageNo, sent in the body and also included in the signed
        // fields. The data object is parsed with fastjson into SwipeCardBeanAll, and the rob entry
        // is enabled when the first list is non-empty, or when it is empty and the second list is
        // non-null and non-empty. For example, an empty first list and a second list of size 2
        // enables it with the "has orders" icon.
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> signParams = new HashMap<>();
        signParams.put("v", Constants.APPVERSION);
        signParams.put("t", Constants.TIME);
        LogUtils.e("GrapingPost time =", Constants.TIME);
        signParams.put("deviceId", URLEntity.getInstance().getImei());
        signParams.put("platform", Constants.PLAFORM);
        signParams.put("deviceToken", Constants.DEVICETOKEN);
        signParams.put("pageNo", pageNo);
        signParams.put("client", Constants.CLIENT);
        params.put("pageNo", pageNo);
        Constants.SIGN = SignUtil.getInstance().getSign(signParams);
        HttpClient.post("https://api.partner-site.example/api2/ptr/grap/grapping.koala", params, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_获取可抢单列表", content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    if (code.equals("N000000")) {
                        // Parses the raw body again with fastjson just to extract the data object;
                        // the org.json object above only provided the code and message.
                        SwipeCardBeanAll swipeCardAll = com.alibaba.fastjson.JSONObject.parseObject(JSON.parseObject(content).getJSONObject("data").toString(), SwipeCardBeanAll.class);
                        swipeCardBeanList = swipeCardAll.getBespokeOrder();
                        swipeCardTwoBeanList = swipeCardAll.getBespokeOrderTwo();
                        if (swipeCardBeanList.size() == 0) {
                            if (swipeCardTwoBeanList == null) {
                                mRob.setEnabled(false);
                                mOrderMessage.setEnabled(false);
                                mOrderImage.setImageResource(R.drawable.icon_order_null);
                            } else {
                                if (swipeCardTwoBeanList.size() == 0) {
                                    mRob.setEnabled(false);
                                    mOrderMessage.setEnabled(false);
                                    mOrderImage.setImageResource(R.drawable.icon_order_null);
                                } else {
                                    mRob.setEnabled(true);
                                    mOrderMessage.setEnabled(true);
                                    mOrderImage.setImageResource(R.drawable.icon_order_have);
                                }
                            }
                        } else {
                            mRob.setEnabled(true);
                            mOrderMessage.setEnabled(true);
                            mOrderImage.setImageResource(R.drawable.icon_order_have);
                        }
                    } else {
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
                    LogUtils.e("GrapingPost", "sendcode异常 ");
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                LogUtils.i("mylog", "GrapingPost=onFailure");
            }
        });
    }

    /**
     * Opens the login screen without asking for a result. The new login state arrives through
     * LoginOutEvent and through onResume.
     */
    private void login() {
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    /**
     * Clears pending refresh runnables before unbinding, so the delayed reload cannot run against
     * unbound views, then unregisters from EventBus to match onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mRefreshHandler.removeCallbacksAndMessages(null);
        mUnBinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    //接收申请成功状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ApplyEvent(ApplySuccessEvent event) {
        // Switches to the pending-audit layout as soon as an application succeeds, without a
        // server round trip. mAudit is not changed, so the click gate keeps using the old value
        // until the next UserDetailPost. alertMessage is built from the current mRole.
        alertMessage = new StringBuffer().append(ElvdouUserPermission.curIdentity(mRole)).append("合伙人身份审核中,不能申请其他合伙人身份.").toString();
        mSearchApply.setVisibility(View.VISIBLE);
        mPartnerCancel.setVisibility(View.GONE);
        mPartnerWrapper.setVisibility(View.VISIBLE);
        mForemanDuoWrapper.setVisibility(View.GONE);
        mTalentWrapper.setVisibility(View.GONE);
        mDesignerWrapper.setVisibility(View.GONE);
        mForemanWrapper.setVisibility(View.GONE);
        mHousekeeperWrapper.setVisibility(View.GONE);
        mHouseWrapper.setVisibility(View.GONE);
        mProfessionWrapper.setVisibility(View.GONE);
        mMaterialWrapper.setVisibility(View.GONE);
        mCityWrapper.setVisibility(View.GONE);
        mInviteWrapper.setVisibility(View.GONE);
        mSpecifyWrapper.setVisibility(View.GONE);
        mSpecifySupplier.setVisibility(View.GONE);
    }
}
