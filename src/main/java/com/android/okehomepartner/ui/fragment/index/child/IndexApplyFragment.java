/*
 * Shows the state of the user's partner application as a three-step progress strip, filled from
 * one user-detail request. onCreateView binds the views, then initData either shows the
 * network-error panel or calls UserDetailPost; the refresh button repeats that same check.
 * UserDetailPost shows a progress dialog, starts timeChecker and puts the dialog in the static
 * TimeOutHandler.pDialogUtils. Both response callbacks first call check, dismiss the dialog and
 * clear that holder. On success code N000000 the partnership value picks the headline wording and
 * the audit value picks how the steps, two connector lines and an extra money row look; any other
 * code only toasts the server message.
 */
package com.android.okehomepartner.ui.fragment.index.child;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseBackFragment;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.activity.MainActivity;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.DeviceUtil;
import com.android.okehomepartner.utils.JsonUtils;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The fragment is its own click listener for the back text and the refresh button; _mActivity and
 * showShortToast are inherited from BaseBackFragment. Every view field is filled once in initView
 * and written later from the network callback. Each field therefore keeps whatever the most recent
 * response set until the view hierarchy is inflated again.
 */
public class IndexApplyFragment extends BaseBackFragment implements View.OnClickListener {

    /**
     * Top bar pair: initView forces the left item visible so it can act as the back control
     * handled in onClick, and gives the title fixed text.
     */
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    /**
     * Headline above the strip. It is made visible as soon as a partner record arrives, but its
     * text is set only inside the partnership cases, so an unhandled partnership value leaves the
     * layout's text in place.
     */
    private TextView applytitle;
    /**
     * First step of the strip (badge, label, status). Every audit branch of every partnership
     * draws it as done: success badge, 提交申请 label and 已提交 status in green #98cb00.
     */
    private TextView applyprogress_num;
    private TextView applyprogress_value;
    private TextView progress_status;
    /**
     * Second step. Every branch gives it the index_applying_select badge, the 审核资料 label and an
     * orange #ff6e01 status, which reads 正在审核 except in partnership 0's rejected branch.
     */
    private TextView applying_num;
    private TextView applyapplying_value;
    private TextView applying_status;
    /**
     * Third step, the outcome. Its badge is index_apply_fail for audit 0 and 2 and
     * index_applying_select for audit 1 and for unmatched values, and its status colour follows:
     * grey #999999 with the fail badge, orange #ff6e01 with the select badge.
     */
    private TextView applyfailorcheng_num;
    private TextView applyfailorchengvalue;
    private TextView applyfailorcheng_status;

    private RelativeLayout neterror_relative = null;//错误界面
    /**
     * Content area that is toggled against neterror_relative. initData and the refresh tap always
     * set the two to opposite visibility, so after either runs exactly one of them is shown.
     */
    private RelativeLayout refersh_view = null;
    private Button btn_loadingrefresh = null;//刷新按钮

    /**
     * Created once in initData for the hosting activity. While a request runs, this same instance
     * is also reachable through the static TimeOutHandler.pDialogUtils; both callbacks set that
     * holder back to null.
     */
    private ProgressDrawableAlertDialog pDialogUtils = null;//界面加载提示
    /**
     * Built in initData on the shared TimeOutHandler.timeOutHandler. start is called right before
     * each post, and check is the first call in both onSuccess and onFailure.
     */
    private TimeChecker timeChecker = null;//判断请求时间是否过长

    /**
     * Connector lines of the strip. view_line is set green in every audit branch. view_line_apply
     * is green only when audit is 1 and grey for 0, 2 and any other value.
     */
    private ImageView view_line;
    private ImageView view_line_apply;

    /**
     * Extra row and its separator. Only the pending branch (audit 0) of partnerships 3 to 7 makes
     * them visible. No code in this class sets them back to hidden.
     */
    private RelativeLayout mMoney;
    private ImageView mMoneyLine;

    /**
     * Returns a fragment with an empty argument Bundle. Nothing in this class reads the arguments,
     * so every instance starts in the same state.
     */
    public static IndexApplyFragment newInstance() {
        Bundle args = new Bundle();
        IndexApplyFragment fragment = new IndexApplyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only delegates to the base class; all view and request setup happens in onCreateView.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the layout without attaching it, then runs the setup steps in a fixed order.
     * initView must come first because initData toggles views and may start the request whose
     * callbacks write them. Listeners are attached last. When a connection exists, the request is
     * already running by the time the view is returned.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.index_applystatus_fragment, container, false);
        initView(view);
        initData();
        addLinstener();
        return view;
    }

    /**
     * Looks up each view by id and casts it to its expected widget type. The casts assume the
     * layout's element types; a mismatch throws ClassCastException here, during onCreateView,
     * rather than later in the callback.
     */
    private void initView(View view) {
        mMoney = (RelativeLayout) view.findViewById(R.id.money);
        mMoneyLine = (ImageView) view.findViewById(R.id.view_line_money);
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        // Without this the back text could stay hidden, and the only way out through onClick would
        // be lost.
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        // Title text means "My applications".
        topbar_textview_title.setText("我的申请");
        neterror_relative = (RelativeLayout) view.findViewById(R.id.neterror_relative);
        refersh_view = (RelativeLayout) view.findViewById(R.id.refersh_view);
        btn_loadingrefresh = (Button) view.findViewById(R.id.btn_loadingrefresh);
        applytitle = (TextView) view.findViewById(R.id.applytitle);
        applyprogress_num = (TextView) view.findViewById(R.id.applyprogress_num);
        applyprogress_value = (TextView) view.findViewById(R.id.applyprogress_value);
        progress_status = (TextView) view.findViewById(R.id.progress_status);
        applying_num = (TextView) view.findViewById(R.id.applying_num);
        applyapplying_value = (TextView) view.findViewById(R.id.applyapplying_value);
        applying_status = (TextView) view.findViewById(R.id.applying_status);
        applyfailorcheng_num = (TextView) view.findViewById(R.id.applyfailorcheng_num);
        applyfailorchengvalue = (TextView) view.findViewById(R.id.applyfailorchengvalue);
        applyfailorcheng_status = (TextView) view.findViewById(R.id.applyfailorcheng_status);
        view_line = (ImageView) view.findViewById(R.id.view_line);
        view_line_apply = (ImageView) view.findViewById(R.id.view_line_apply);
    }

    /**
     * Creates the timeout checker and the progress dialog before any request, because
     * UserDetailPost calls show() and start() on them without null checks. It then picks between
     * the error panel and loading. Calling UserDetailPost before this has run would throw
     * NullPointerException.
     */
    private void initData() {
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        // The dialog is bound to getActivity(), which is non-null during onCreateView, the only
        // caller.
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        // Without a connection the error panel replaces the content and no request is sent. The
        // refresh button inside that panel reruns this same check through onClick.
        if (!DeviceUtil.isNetWorkConnected(getActivity())) {
            neterror_relative.setVisibility(View.VISIBLE);
            refersh_view.setVisibility(View.GONE);
        } else {
            neterror_relative.setVisibility(View.GONE);
            refersh_view.setVisibility(View.VISIBLE);
            // Reached only when connected. The strip is filled asynchronously when the response
            // arrives.
            UserDetailPost();
        }

    }

    /**
     * Exactly two views get this fragment as listener. Any other clickable view in the layout gets
     * no listener from this class.
     */
    private void addLinstener() {
        topbar_textview_leftitle.setOnClickListener(this);
        btn_loadingrefresh.setOnClickListener(this);
    }

    /**
     * Dispatches on the clicked view's id. Only the two registered ids have cases, and an
     * unmatched id falls through the switch with no effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                // Navigation goes back first, then message what=1 is posted to MainActivity's
                // static HideHomeBarHanlder. The message is sent even if the back press has
                // already removed this fragment.
                _mActivity.onBackPressed();
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                break;
            case R.id.btn_loadingrefresh:
                // Same connectivity branch as initData, but the existing dialog and checker are
                // reused rather than rebuilt. Each tap while connected sends a fresh request and
                // redraws the strip from its response.
                if (!DeviceUtil.isNetWorkConnected(getActivity())) {
                    neterror_relative.setVisibility(View.VISIBLE);
                    refersh_view.setVisibility(View.GONE);
                } else {
                    neterror_relative.setVisibility(View.GONE);
                    refersh_view.setVisibility(View.VISIBLE);
                    UserDetailPost();
                }
                break;

        }

    }

    /**
     * Builds and signs the request parameters, shows the dialog, starts the checker and posts to
     * the user-detail endpoint; results arrive on the anonymous JsonResponseHandler below. It is
     * public but has a precondition: initData must already have created pDialogUtils and
     * timeChecker.
     */
    public void UserDetailPost() {
        // mURLEntity is the map passed to HttpClient.post. map collects the fields fed to SignUtil
        // for the signature.
        Map<String, String> mURLEntity = new HashMap<String, String>();
        Map<String, String> map = new HashMap<String, String>();
        // The keys v, t, deviceId, platform, deviceToken and client take their values from
        // app-wide Constants and the URLEntity singleton. Changing any of them changes the
        // signature computed from map.
        map.put("v", Constants.APPVERSION);
        map.put("t", Constants.TIME);
        LogUtils.e("UserDetailPost time =", Constants.TIME);
        map.put("deviceId", URLEntity.getInstance().getImei());
        map.put("platform", Constants.PLAFORM);
        map.put("deviceToken", Constants.DEVICETOKEN);
        map.put("client", Constants.CLIENT);
        // The dialog is placed in the static holder before show(), so the holder already refers to
        // it while the request is in flight. Both callbacks reset the holder to null.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        // The dialog is shown and the checker started before the post goes out. Both are therefore
        // active by the time either callback runs, and each callback relies on that when it calls
        // check and dismiss.
        pDialogUtils.show();
        timeChecker.start();
        // The signature of map is written to the static Constants.SIGN rather than kept locally.
        // Other code can read it, and each call here overwrites the previous value.
        Constants.SIGN = SignUtil.getInstance().getSign(map);
        // The post is asynchronous. onSuccess and onFailure each start by undoing the dialog,
        // checker and holder setup done above, then diverge.
        HttpClient.post("https://api.partner.example/api2/User/detail.koala", mURLEntity, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // Cleanup comes before parsing so that the dialog closes even when the body cannot
                // be used.
                timeChecker.check();
                pDialogUtils.dismiss();
                // Dropping the static reference here means the holder only points at this
                // fragment's dialog while a request is outstanding.
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("content_个人信息", content);
                try {
                    // JSONTokener.nextValue returns the body's top-level JSON value, and the cast
                    // assumes an object. An array or a bare string throws ClassCastException, and
                    // a malformed body throws JSONException; the catch below logs both.
                    JSONObject jsonResponse = (JSONObject) new JSONTokener(content).nextValue();
                    // optString returns an empty string for a missing key, so code and message are
                    // never null. The equals calls below cannot throw for that reason.
                    String code = jsonResponse.optString("code");
                    String message = jsonResponse.optString("message");
                    // N000000 is the only code that leads to drawing the strip. Every other code
                    // ends in the toast branches below.
                    if (code.equals("N000000")) {
                        JSONObject data = jsonResponse.optJSONObject("data");
                        if (TextUtils.isEmpty(data.toString())) {
                            return;
                        }
                        // JsonUtils maps data onto FormalUserInfo. The strip is drawn only when
                        // getUserPartner() is non-null; without a partner record neither the
                        // headline nor any step changes.
                        FormalUserInfo userDetailEntity = JsonUtils.object(data.toString(), FormalUserInfo.class);
                        /** 当userDetailEntity.getUserPartner()不为null时显示*/
                        if (userDetailEntity.getUserPartner() != null) {
                            // Visibility is set before the partnership switch, so the headline
                            // appears even for a partnership value that no case handles.
                            applytitle.setVisibility(View.VISIBLE);
                            // audit is read once and shared by the nested switch inside every
                            // partnership case. Per the inline note, 0 means pending, 1 approved
                            // and 2 rejected.
                            int audit = userDetailEntity.getUserPartner().getAudit();//0审核中，1审核通过，2审核驳回
                            // Partnership values 0 to 7 each get their own headline wording and
                            // nested audit switch. Any other value matches no case, so only the
                            // headline's visibility changes. Beyond the wording, partnerships 3 to
                            // 7 differ from 0 to 2 only in the pending state, where they also
                            // reveal the money row and relabel the last badge 4.
                            switch (userDetailEntity.getUserPartner().getPartnership()) {
                                /** 0家事业合伙人*/
                                case 0:
                                    // The headline inserts updateTime between fixed text: an
                                    // updateTime of T produces 您与T申请了 followed by this
                                    // partnership's name.
                                    applytitle.setText("您与" + userDetailEntity.getUserPartner().getUpdateTime() + "申请了OKE家事业合伙人合伙人");
                                    switch (audit) {
                                        /** 审核中*/
                                        case 0:
                                            // Pending: step one is drawn as done and step two as
                                            // active in orange. Step three shows 等待审核结果 twice in
                                            // grey with the fail badge. Only view_line is green,
                                            // so the strip visibly stops at the second step.
                                            applying_num.setBackgroundResource(R.drawable.index_applying_select);
                                            applyapplying_value.setText("审核资料");
                                            applying_status.setText("正在审核");
                                            applying_status.setTextColor(Color.parseColor("#ff6e01"));
                                            applyprogress_num.setBackgroundResource(R.drawable.index_applysuccess_selected);
                                            applyprogress_value.setText("提交申请");
                                            progress_status.setText("已提交");
                                            progress_status.setTextColor(Color.parseColor("#98cb00"));
                                            applyfailorcheng_num.setBackgroundResource(R.drawable.index_apply_fail);
                                            applyfailorchengvalue.setText("等待审核结果");
                                            applyfailorcheng_status.setText("等待审核结果");
                                            applyfailorcheng_status.setTextColor(Color.parseColor("#999999"));
                                            view_line.setBackgroundColor(Color.parseColor("#98cb00"));
                                            view_line_apply.setBackgroundColor(Color.parseColor("#999999"));
                                            break;
                                        /** 审核通过*/
                                        case 1:
                                            // Approved: step three switches to the select badge
                                            // with orange 审核通过. This is the only audit state in
                                            // which view_line_apply turns green, so audit 1 gives
                                            // two green connectors and audit 0 gives one.
                                            applying_num.setBackgroundResource(R.drawable.index_applying_select);
                                            applyapplying_value.setText("审核资料");
                                            applying_status.setText("正在审核");
                                            applying_status.setTextColor(Color.parseColor("#ff6e01"));
                                            applyfailorcheng_num.setBackgroundResource(R.drawable.index_applying_select);
                                            applyfailorchengvalue.setText("审核结果");
                                            applyfailorcheng_status.setText("审核通过");
                                            applyfailorcheng_status.setTextColor(Color.parseColor("#ff6e01"));
                                            applyprogress_num.setBackgroundResource(R.drawable.index_applysuccess_selected);
                                            applyprogress_value.setText("提交申请");
                                            progress_status.setText("已提交");
                                            progress_status.setTextColor(Color.parseColor("#98cb00"));
                                            view_line.setBackgroundColor(Color.parseColor("#98cb00"));
                                            view_line_apply.setBackgroundColor(Color.parseColor("#98cb00"));
                                            break;
                                        /** 审核驳回*/
                                        case 2:
                                            // Rejected: step three gets the fail badge, 审核失败 as
                                            // label and 请重新提交申请 as grey status, and
                                            // view_line_apply stays grey.
                                            applying_num.setBackgroundResource(R.drawable.index_applying_select);
                                            applyapplying_value.setText("审核资料");
                                            // In this partnership the middle status reads 审核驳回.
                                            // The rejected branches of partnerships 1 to 7 keep
                                            // 正在审核 in the same place.
                                            applying_status.setText("审核驳回");
                                            applying_status.setTextColor(Color.parseColor("#ff6e01"));
                                            applyfailorcheng_num.setBackgroundResource(R.drawable.index_apply_fail);
                                            applyfailorchengvalue.setText("审核失败");
                                            applyfailorcheng_status.setText("请重新提交申请");
                                            applyfailorcheng_status.setTextColor(Color.parseColor("#999999"));
                                            view_line.setBackgroundColor(Color.parseColor("#98cb00"));
                                            view_line_apply.setBackgroundColor(Color.parseColor("#999999"));
                                            applyprogress_num.setBackgroundResource(R.drawable.index_applysuccess_selected);
                                            applyprogress_value.setText("提交申请");
                                            progress_status.setText("已提交");
                                            progress_status.setTextColor(Color.parseColor("#98cb00"));
                                            break;
                                        /** 默认审核通过*/
                                        default:
                                            // Any audit value other than 0, 1 or 2 ends here. It
                                            // gets the approved texts and badges but a grey
                                            // view_line_apply; audit 5, for example, shows 审核通过
                                            // with only view_line green.
                                            applyprogress_num.setBackgroundResource(R.drawable.index_applysuccess_selected);
                                            applyprogress_value.setText("提交申请");
                                            progress_status.setText("已提交");
                                            progress_status.setTextColor(Color.parseColor("#98cb00"));
                                            view_line.setBackgroundColor(Color.parseColor("#98cb00"));
                                            view_line_apply.setBackgroundColor(Color.parseColor("#999999"));
                                            applying_num.setBackgroundResource(R.drawable.index_applying_select);
                                            applyapplying_value.setText("审核资料");
                                            applying_status.setText("正在审核");
                                            applying_status.setTextColor(Color.parseColor("#ff6e01"));
                                            applyfailorcheng_num.setBackgroundResource(R.drawable.index_applying_select);
                                            applyfailorchengvalue.setText("审核结果");
                                            applyfailorcheng_status.setText("审核通过");
                                            applyfailorcheng_status.setTextColor(Color.parseColor("#ff6e01"));
                                            break;
                                    }

                                    // Without this break, control would fall into case 1,
                                    // overwrite the headline and redraw the strip for the designer
                                    // wording.
                                    break;
                                /** 设计师合伙人*/
                                case 1:
                                    // Headline for partnership 1. The nested audit branches set
                                    // the same views to the same values as partnership 0's, except
                                    // the rejected middle status.
                                    applytitle.setText("您与" + userDetailEntity.getUserPartner().getUpdateTime() + "申请了OKE家设计师合伙人");
                                    switch (audit) {
                                        /** 审核中*/
                                        case 0:
                                            // Pending for partnership 1: steps one and two active,
                                            // step three grey and waiting, view_line_apply grey.
                                            // The money row is not touched for this partnership.
                                            applying_num.setBackgroundResource(R.drawable.index_applying_select);
                                            applyapplying_value.setText("审核资料");
                                            applying_status.setText("正在审核");
                                            applying_status.setTextColor(Color.parseColor("#ff6e01"));
                                            applyprogress_num.setBackgroundResource(R.drawable.index_applysuccess_selected);
                                            applyprogress_value.setText("提交申请");
                                            progress_status.setText("已提交");
                                            progress_status.setTextColor(Color.parseColor("#98cb00"));
                                            applyfailorcheng_num.setBackgroundResource(R.drawable.index_apply_fail);
                                            applyfailorchengvalue.setText("等待审核结果");
                                            applyfailorcheng_status.setText("等待审核结果");
                                            applyfailorcheng_status.setTextColor(Color.parseColor("#999999"));
                                            view_line.setBackgroundColor(Color.parseColor("#98cb00"));
                                            view_line_apply.setBackgroundColor(Color.parseColor("#999999"));
                                            break;
                                        /** 审核通过*/
                                        case 1:
                                            // Approved for partnership 1: outcome badge and status
                                            // turn orange and both connectors green.
                                            applying_num.setBackgroundResource(R.drawable.index_applying_select);
                                            applyapplying_value.setText("审核资料");
                                            applying_status.setText("正在审核");
                                            applying_status.setTextColor(Color.parseColor("#ff6e01"));
                                            applyfailorcheng_num.setBackgroundResource(R.drawable.index_applying_select);
                                            applyfailorchengvalue.setText("审核结果");
                                            applyfailorcheng_status.setText("审核通过");
                                            applyfailorcheng_status.setTextColor(Color.parseColor("#ff6e01"));
                                            applyprogress_num.setBackgroundResource(R.drawable.index_applysuccess_selected);
                                            applyprogress_value.setText("提交申请");
                                            progress_status.setText("已提交");
                                            progress_status.setTextColor(Color.parseColor("#98cb00"));
                                            view_line.setBackgroundColor(Color.parseColor("#98cb00"));
                                            view_line_apply.setBackgroundColor(Color.parseColor("#98cb00"));
                                            break;
                                        /** 审核驳回*/
                                        case 2:
                                            // Rejected for partnership 1: step two keeps 正在审核, so
                                            // only step three and the grey view_line_apply show
                                            // the failure.
                                            applying_num.setBackgroundResource(R.drawable.index_applying_select);
                                            applyapplying_value.setText("审核资料");
                                            applying_status.setText("正在审核");
                                            applying_status.setTextColor(Color.parseColor("#ff6e01"));
                                            applyfailorcheng_num.setBackgroundResource(R.drawable.index_apply_fail);
                                            applyfailorchengvalue.setText("审核失败");
                                            applyfailorcheng_status.setText("请重新提交申请");
                                            applyfailorcheng_status.setTextColor(Color.parseColor("#999999"));
                                            view_line.setBackgroundColor(Color.parseColor("#98cb00"));
                                            view_line_apply.setBackgroundColor(Color.parseColor("#999999"));
                                            applyprogress_num.setBackgroundResource(R.drawable.index_applysuccess_selected);
                                            applyprogress_value.setText("提交申请");
                                            progress_status.setText("已提交");
                                            progress_status.setTextColor(Color.parseColor("#98cb00"));
                                            break;
                                        /** 默认审核通过*/
                                        default:
                                            // Unmatched audit value for partnership 1: approved
                                            // texts and badges, but view_line_apply grey.
                                            applyprogress_num.setBackgroundResource(R.drawable.index_applysuccess_selected);
                                            applyprogress_value.setText("提交申请");
                                            progress_status.setText("已提交");
                                            progress_status.setTextColor(Color.parseColor("#98cb00"));
                                            view_line.setBackgroundColor(Color.parseColor("#98cb00"));
                                            view_line_apply.setBackgroundColor(Color.parseColor("#999999"));
                                            applying_num.setBackgroundResource(R.drawable.index_applying_select);
                                            applyapplying_value.setText("审核资料");
                                            applying_status.setText("正在审核");
                                            applying_status.setTextColor(Color.parseColor("#ff6e01"));
                                            applyfailorcheng_num.setBackgroundResource(R.drawable.index_applying_select);
                                            applyfailorchengvalue.setText("审核结果");
                                            applyfailorcheng_status.setText("审核通过");
                                            applyfailorcheng_status.setTextColor(Color.parseColor("#ff6e01"));
                                            break;
                                    }
                                    break;
                                /** 家装管家合伙人*/
                                case 2:
                                    // Headline for partnership 2. Its audit branches draw the
                                    // strip exactly as partnership 1's do.
                                    applytitle.setText("您与" + userDetailEntity.getUserPartner().getUpdateTime() + "申请了OKE家家装管家合伙人");
                                    switch (audit) {
                                        /** 审核中*/
                                        case 0:
                                            // Pending for partnership 2: step three shows the
                                            // waiting texts with the fail badge, and only
                                            // view_line is green.
                                            applying_num.setBackgroundResource(R.drawable.index_applying_select);
                                            applyapplying_value.setText("审核资料");
                                            applying_status.setText("正在审核");
                                            applying_status.setTextColor(Color.parseColor("#ff6e01"));
                                            applyprogress_num.setBackgroundResource(R.drawable.index_applysuccess_selected);
                                            applyprogress_value.setText("提交申请");
                                            progress_status.setText("已提交");
                                            progress_status.setTextColor(Color.parseColor("#98cb00"));
                                            applyfailorcheng_num.setBackgroundResource(R.drawable.index_apply_fail);
                                            applyfailorchengvalue.setText("等待审核结果");
                                            applyfailorcheng_status.setText("等待审核结果");
                                            applyfailorcheng_status.setTextColor(Color.parseColor("#999999"));
                                            view_line.setBackgroundColor(Color.parseColor("#98cb00"));
                                            view_line_apply.setBackgroundColor(Color.parseColor("#999999"));
                                            break;
                                        /** 审核通过*/
                                        case 1:
                                            // Approved for partnership 2: the connectors are set
                                            // before step one here, but the order has no effect
                                            // since each call targets a different view.
                                            applying_num.setBackgroundResource(R.drawable.index_applying_select);
                                            applyapplying_value.setText("审核资料");
                                            applying_status.setText("正在审核");
                                            applying_status.setTextColor(Color.parseColor("#ff6e01"));
                                            applyfailorcheng_num.setBackgroundResource(R.drawable.index_applying_select);
                                            applyfailorchengvalue.setText("审核结果");
                                            applyfailorcheng_status.setText("审核通过");
                                            applyfailorcheng_status.setTextColor(Color.parseColor("#ff6e01"));
                                            view_line.setBackgroundColor(Color.parseColor("#98cb00"));
                                            view_line_apply.setBackgroundColor(Color.parseColor("#98cb00"));
                                            applyprogress_num.setBackgroundResource(R.drawable.index_applysuccess_selected);
                                            applyprogress_value.setText("提交申请");
                                            progress_status.setText("已提交");
                                            progress_status.setTextColor(Color.parseColor("#98cb00"));
                                            break;
                                        /** 审核驳回*/
                                        case 2:
                                            // Rejected for partnership 2: same outcome texts as
                                            // the other partnerships, with 正在审核 left on step two.
                                            applying_num.setBackgroundResource(R.drawable.index_applying_select);
                                            applyapplying_value.setText("审核资料");
                                            applying_status.setText("正在审核");
                                            applying_status.setTextColor(Color.parseColor("#ff6e01"));
                                            applyfailorcheng_num.setBackgroundResource(R.drawable.index_apply_fail);
                                            applyfailorchengvalue.setText("审核失败");
                                            applyfailorcheng_status.setText("请重新提交申请");
                                            applyfailorcheng_status.setTextColor(Color.parseColor("#999999"));
                                            view_line.setBackgroundColor(Color.parseColor("#98cb00"));
                                            view_line_apply.setBackgroundColor(Color.parseColor("#999999"));
                                            applyprogress_num.setBackgroundResource(R.drawable.index_applysuccess_selected);
                                            applyprogress_value.setText("提交申请");
                                            progress_status.setText("已提交");
                                            progress_status.setTextColor(Color.parseColor("#98cb00"));
                                            break;
                                        /** 默认审核通过*/
                                        default:
                                            // Unmatched audit value for partnership 2 falls back
                                            // to the approved look with a grey view_line_apply.
                                            applyprogress_num.setBackgroundResource(R.drawable.index_applysuccess_selected);
                                            applyprogress_value.setText("提交申请");
                                            progress_status.setText("已提交");
                                            progress_status.setTextColor(Color.parseColor("#98cb00"));
                                            view_line.setBackgroundColor(Color.parseColor("#98cb00"));
                                            view_line_apply.setBackgroundColor(Color.parseColor("#999999"));
                                            applying_num.setBackgroundResource(R.drawable.index_applying_select);
                                            applyapplying_value.setText("审核资料");
                                            applying_status.setText("正在审核");
                                            applying_status.setTextColor(Color.parseColor("#ff6e01"));
                                            applyfailorcheng_num.setBackgroundResource(R.drawable.index_applying_select);
                                            applyfailorchengvalue.setText("审核结果");
                                            applyfailorcheng_status.setText("审核通过");
                                            applyfailorcheng_status.setTextColor(Color.parseColor("#ff6e01"));
                                            break;
                                    }
                                    break;
                                /** 工长合伙人*/
                                case 3:
                                    // Headline for partnership 3. From this case to case 7, the
                                    // pending branch also brings in the money row.
                                    applytitle.setText("您与" + userDetailEntity.getUserPartner().getUpdateTime() + "申请了OKE家工长合伙人");
                                    switch (audit) {
                                        /**  审核中*/
                                        case 0:
                                            // Pending for partnership 3 draws the usual waiting
                                            // strip and additionally adds the money row and
                                            // relabels the outcome badge.
                                            applying_num.setBackgroundResource(R.drawable.index_applying_select);
                                            applyapplying_value.setText("审核资料");
                                            applying_status.setText("正在审核");
                                            applying_status.setTextColor(Color.parseColor("#ff6e01"));
                                            applyprogress_num.setBackgroundResource(R.drawable.index_applysuccess_selected);
                                            applyprogress_value.setText("提交申请");
                                            progress_status.setText("已提交");
                                            progress_status.setTextColor(Color.parseColor("#98cb00"));
                                            // The money row and its line are made visible only
                                            // here, in the pending branch of partnerships 3 to 7.
                                            // The approved, rejected and fallback branches leave
                                            // their visibility as it already is.
                                            mMoney.setVisibility(View.VISIBLE);
                                            mMoneyLine.setVisibility(View.VISIBLE);
                                            // With the money row shown, the outcome badge text
                                            // becomes 4 so that it reads as the fourth step. Later
                                            // branches set the badge's background but never its
                                            // text.
                                            applyfailorcheng_num.setText("4");
                                            applyfailorcheng_num.setBackgroundResource(R.drawable.index_apply_fail);
                                            applyfailorchengvalue.setText("等待审核结果");
                                            applyfailorcheng_status.setText("等待审核结果");
                                            applyfailorcheng_status.setTextColor(Color.parseColor("#999999"));
                                            view_line.setBackgroundColor(Color.parseColor("#98cb00"));
                                            view_line_apply.setBackgroundColor(Color.parseColor("#999999"));
                                            break;
                                        /**  审核通过*/
                                        case 1:
                                            // Approved for partnership 3: both connectors green
                                            // and outcome orange. Neither the money row nor the
                                            // badge text is changed here.
                                            applying_num.setBackgroundResource(R.drawable.index_applying_select);
                                            applyapplying_value.setText("审核资料");
                                            applying_status.setText("正在审核");
                                            applying_status.setTextColor(Color.parseColor("#ff6e01"));
                                            applyfailorcheng_num.setBackgroundResource(R.drawable.index_applying_select);
                                            applyfailorchengvalue.setText("审核结果");
                                            applyfailorcheng_status.setText("审核通过");
                                            applyfailorcheng_status.setTextColor(Color.parseColor("#ff6e01"));
                                            view_line.setBackgroundColor(Color.parseColor("#98cb00"));
                                            view_line_apply.setBackgroundColor(Color.parseColor("#98cb00"));
                                            applyprogress_num.setBackgroundResource(R.drawable.index_applysuccess_selected);
                                            applyprogress_value.setText("提交申请");
                                            progress_status.setText("已提交");
                                            progress_status.setTextColor(Color.parseColor("#98cb00"));
                                            break;
                                        /** 审核驳回*/
                                        case 2:
                                            // Rejected for partnership 3: fail badge with the
                                            // resubmit prompt, and view_line_apply grey.
                                            applying_num.setBackgroundResource(R.drawable.index_applying_select);
                                            applyapplying_value.setText("审核资料");
                                            applying_status.setText("正在审核");
                                            applying_status.setTextColor(Color.parseColor("#ff6e01"));
                                            applyfailorcheng_num.setBackgroundResource(R.drawable.index_apply_fail);
                                            applyfailorchengvalue.setText("审核失败");
                                            applyfailorcheng_status.setText("请重新提交申请");
                                            applyfailorcheng_status.setTextColor(Color.parseColor("#999999"));
                                            view_line.setBackgroundColor(Color.parseColor("#98cb00"));
                                            view_line_apply.setBackgroundColor(Color.parseColor("#999999"));
                                            applyprogress_num.setBackgroundResource(R.drawable.index_applysuccess_selected);
                                            applyprogress_value.setText("提交申请");
                                            progress_status.setText("已提交");
                                            progress_status.setTextColor(Color.parseColor("#98cb00"));
                                            break;
                                        /** 默认审核通过*/
                                        default:
                                            // Unmatched audit value for partnership 3: approved
                                            // look with view_line_apply grey, money row untouched.
                                            applyprogress_num.setBackgroundResource(R.drawable.index_applysuccess_selected);
                                            applyprogress_value.setText("提交申请");
                                            progress_status.setText("已提交");
                                            progress_status.setTextColor(Color.parseColor("#98cb00"));
                                            view_line.setBackgroundColor(Color.parseColor("#98cb00"));
                                            view_line_apply.setBackgroundColor(Color.parseColor("#999999"));
                                            applying_num.setBackgroundResource(R.drawable.index_applying_select);
                                            applyapplying_value.setText("审核资料");
                                            applying_status.setText("正在审核");
                                            applying_status.setTextColor(Color.parseColor("#ff6e01"));
                                            applyfailorcheng_num.setBackgroundResource(R.drawable.index_applying_select);
                                            applyfailorchengvalue.setText("审核结果");
                                            applyfailorcheng_status.setText("审核通过");
                                            applyfailorcheng_status.setTextColor(Color.parseColor("#ff6e01"));
                                            break;
                                    }
                                    break;
                                /** 专业工匠合伙人*/
                                case 4:
                                    // Headline for partnership 4; the four audit branches mirror
                                    // partnership 3's, including the pending money row.
                                    applytitle.setText("您与" + userDetailEntity.getUserPartner().getUpdateTime() + "申请了OKE家专业工匠合伙人");
                                    switch (audit) {
                                        /** 审核中*/
                                        case 0:
                                            // Pending for partnership 4: waiting strip plus the
                                            // money row and the outcome badge relabelled.
                                            applying_num.setBackgroundResource(R.drawable.index_applying_select);
                                            applyapplying_value.setText("审核资料");
                                            applying_status.setText("正在审核");
                                            applying_status.setTextColor(Color.parseColor("#ff6e01"));
                                            applyprogress_num.setBackgroundResource(R.drawable.index_applysuccess_selected);
                                            applyprogress_value.setText("提交申请");
                                            progress_status.setText("已提交");
                                            progress_status.setTextColor(Color.parseColor("#98cb00"));
                                            // Visible only for a pending application from
                                            // partnerships 3 to 7; e.g. partnership 4 with audit 0
                                            // shows the row, while partnership 4 with audit 1 does
                                            // not change it.
                                            mMoney.setVisibility(View.VISIBLE);
                                            mMoneyLine.setVisibility(View.VISIBLE);
                                            // Same relabelling as for partnership 3: the outcome
                                            // badge now reads 4.
                                            applyfailorcheng_num.setText("4");
                                            applyfailorcheng_num.setBackgroundResource(R.drawable.index_apply_fail);
                                            applyfailorchengvalue.setText("等待审核结果");
                                            applyfailorcheng_status.setText("等待审核结果");
                                            applyfailorcheng_status.setTextColor(Color.parseColor("#999999"));
                                            view_line.setBackgroundColor(Color.parseColor("#98cb00"));
                                            view_line_apply.setBackgroundColor(Color.parseColor("#999999"));
                                            break;
                                        /** 审核通过*/
                                        case 1:
                                            // Approved for partnership 4: the only state here in
                                            // which view_line_apply turns green.
                                            applying_num.setBackgroundResource(R.drawable.index_applying_select);
                                            applyapplying_value.setText("审核资料");
                                            applying_status.setText("正在审核");
                                            applying_status.setTextColor(Color.parseColor("#ff6e01"));
                                            applyfailorcheng_num.setBackgroundResource(R.drawable.index_applying_select);
                                            applyfailorchengvalue.setText("审核结果");
                                            applyfailorcheng_status.setText("审核通过");
                                            applyfailorcheng_status.setTextColor(Color.parseColor("#ff6e01"));
                                            view_line.setBackgroundColor(Color.parseColor("#98cb00"));
                                            view_line_apply.setBackgroundColor(Color.parseColor("#98cb00"));
                                            applyprogress_num.setBackgroundResource(R.drawable.index_applysuccess_selected);
                                            applyprogress_value.setText("提交申请");
                                            progress_status.setText("已提交");
                                            progress_status.setTextColor(Color.parseColor("#98cb00"));
                                            break;
                                        /** 审核驳回*/
                                        case 2:
                                            // Rejected for partnership 4: step two keeps 正在审核 and
                                            // step three shows 审核失败 with the grey resubmit prompt.
                                            applying_num.setBackgroundResource(R.drawable.index_applying_select);
                                            applyapplying_value.setText("审核资料");
                                            applying_status.setText("正在审核");
                                            applying_status.setTextColor(Color.parseColor("#ff6e01"));
                                            applyfailorcheng_num.setBackgroundResource(R.drawable.index_apply_fail);
                                            applyfailorchengvalue.setText("审核失败");
                                            applyfailorcheng_status.setText("请重新提交申请");
                                            applyfailorcheng_status.setTextColor(Color.parseColor("#999999"));
                                            view_line.setBackgroundColor(Color.parseColor("#98cb00"));
                                            view_line_apply.setBackgroundColor(Color.parseColor("#999999"));
                                            applyprogress_num.setBackgroundResource(R.drawable.index_applysuccess_selected);
                                            applyprogress_value.setText("提交申请");
                                            progress_status.setText("已提交");
                                            progress_status.setTextColor(Color.parseColor("#98cb00"));
                                            break;
                                        /** 默认审核通过*/
                                        default:
                                            // Unmatched audit value for partnership 4 uses the
                                            // approved texts with a grey second connector.
                                            applyprogress_num.setBackgroundResource(R.drawable.index_applysuccess_selected);
                                            applyprogress_value.setText("提交申请");
                                            progress_status.setText("已提交");
                                            progress_status.setTextColor(Color.parseColor("#98cb00"));
                                            view_line.setBackgroundColor(Color.parseColor("#98cb00"));
                                            view_line_apply.setBackgroundColor(Color.parseColor("#999999"));
                                            applying_num.setBackgroundResource(R.drawable.index_applying_select);
                                            applyapplying_value.setText("审核资料");
                                            applying_status.setText("正在审核");
                                            applying_status.setTextColor(Color.parseColor("#ff6e01"));
                                            applyfailorcheng_num.setBackgroundResource(R.drawable.index_applying_select);
                                            applyfailorchengvalue.setText("审核结果");
                                            applyfailorcheng_status.setText("审核通过");
                                            applyfailorcheng_status.setTextColor(Color.parseColor("#ff6e01"));
                                            break;
                                    }
                                    break;
                                /** 城市运营商合伙人*/
                                case 5:
                                    // Headline for partnership 5; its audit branches repeat
                                    // partnership 3's view changes.
                                    applytitle.setText("您与" + userDetailEntity.getUserPartner().getUpdateTime() + "申请了OKE家城市运营商合伙人");
                                    switch (audit) {
                                        /** 审核中*/
                                        case 0:
                                            // Pending for partnership 5: waiting strip with the
                                            // money row revealed.
                                            applying_num.setBackgroundResource(R.drawable.index_applying_select);
                                            applyapplying_value.setText("审核资料");
                                            applying_status.setText("正在审核");
                                            applying_status.setTextColor(Color.parseColor("#ff6e01"));
                                            applyprogress_num.setBackgroundResource(R.drawable.index_applysuccess_selected);
                                            applyprogress_value.setText("提交申请");
                                            progress_status.setText("已提交");
                                            progress_status.setTextColor(Color.parseColor("#98cb00"));
                                            // Money row shown in the pending state, as for
                                            // partnerships 3 and 4.
                                            mMoney.setVisibility(View.VISIBLE);
                                            mMoneyLine.setVisibility(View.VISIBLE);
                                            // Outcome badge relabelled 4 alongside the money row.
                                            applyfailorcheng_num.setText("4");
                                            applyfailorcheng_num.setBackgroundResource(R.drawable.index_apply_fail);
                                            applyfailorchengvalue.setText("等待审核结果");
                                            applyfailorcheng_status.setText("等待审核结果");
                                            applyfailorcheng_status.setTextColor(Color.parseColor("#999999"));
                                            view_line.setBackgroundColor(Color.parseColor("#98cb00"));
                                            view_line_apply.setBackgroundColor(Color.parseColor("#999999"));
                                            break;
                                        /** 审核通过*/
                                        case 1:
                                            // Approved for partnership 5: step three orange, both
                                            // connectors green.
                                            applying_num.setBackgroundResource(R.drawable.index_applying_select);
                                            applyapplying_value.setText("审核资料");
                                            applying_status.setText("正在审核");
                                            applying_status.setTextColor(Color.parseColor("#ff6e01"));
                                            applyfailorcheng_num.setBackgroundResource(R.drawable.index_applying_select);
                                            applyfailorchengvalue.setText("审核结果");
                                            applyfailorcheng_status.setText("审核通过");
                                            applyfailorcheng_status.setTextColor(Color.parseColor("#ff6e01"));
                                            applyprogress_num.setBackgroundResource(R.drawable.index_applysuccess_selected);
                                            applyprogress_value.setText("提交申请");
                                            progress_status.setText("已提交");
                                            progress_status.setTextColor(Color.parseColor("#98cb00"));
                                            view_line.setBackgroundColor(Color.parseColor("#98cb00"));
                                            view_line_apply.setBackgroundColor(Color.parseColor("#98cb00"));
                                            break;
                                        /** 审核驳回*/
                                        case 2:
                                            // Rejected for partnership 5: fail badge, grey outcome
                                            // status and grey view_line_apply.
                                            applying_num.setBackgroundResource(R.drawable.index_applying_select);
                                            applyapplying_value.setText("审核资料");
                                            applying_status.setText("正在审核");
                                            applying_status.setTextColor(Color.parseColor("#ff6e01"));
                                            applyfailorcheng_num.setBackgroundResource(R.drawable.index_apply_fail);
                                            applyfailorchengvalue.setText("审核失败");
                                            applyfailorcheng_status.setText("请重新提交申请");
                                            applyfailorcheng_status.setTextColor(Color.parseColor("#999999"));
                                            view_line.setBackgroundColor(Color.parseColor("#98cb00"));
                                            view_line_apply.setBackgroundColor(Color.parseColor("#999999"));
                                            applyprogress_num.setBackgroundResource(R.drawable.index_applysuccess_selected);
                                            applyprogress_value.setText("提交申请");
                                            progress_status.setText("已提交");
                                            progress_status.setTextColor(Color.parseColor("#98cb00"));
                                            break;
                                        /** 默认审核通过*/
                                        default:
                                            // Unmatched audit value for partnership 5 shows the
                                            // approved look but keeps view_line_apply grey.
                                            applyprogress_num.setBackgroundResource(R.drawable.index_applysuccess_selected);
                                            applyprogress_value.setText("提交申请");
                                            progress_status.setText("已提交");
                                            progress_status.setTextColor(Color.parseColor("#98cb00"));
                                            view_line.setBackgroundColor(Color.parseColor("#98cb00"));
                                            view_line_apply.setBackgroundColor(Color.parseColor("#999999"));
                                            applying_num.setBackgroundResource(R.drawable.index_applying_select);
                                            applyapplying_value.setText("审核资料");
                                            applying_status.setText("正在审核");
                                            applying_status.setTextColor(Color.parseColor("#ff6e01"));
                                            applyfailorcheng_num.setBackgroundResource(R.drawable.index_applying_select);
                                            applyfailorchengvalue.setText("审核结果");
                                            applyfailorcheng_status.setText("审核通过");
                                            applyfailorcheng_status.setTextColor(Color.parseColor("#ff6e01"));
                                            break;
                                    }
                                    break;
                                /** 材料供应商合伙人*/
                                case 6:
                                    // Headline for partnership 6. Unlike cases 0 to 5, this
                                    // wording and case 7's end without the 合伙人 suffix.
                                    applytitle.setText("您与" + userDetailEntity.getUserPartner().getUpdateTime() + "申请了OKE家材料供应商");
                                    switch (audit) {
                                        /** 审核中*/
                                        case 0:
                                            // Pending for partnership 6: waiting strip plus the
                                            // money row.
                                            applying_num.setBackgroundResource(R.drawable.index_applying_select);
                                            applyapplying_value.setText("审核资料");
                                            applying_status.setText("正在审核");
                                            applying_status.setTextColor(Color.parseColor("#ff6e01"));
                                            applyprogress_num.setBackgroundResource(R.drawable.index_applysuccess_selected);
                                            applyprogress_value.setText("提交申请");
                                            progress_status.setText("已提交");
                                            progress_status.setTextColor(Color.parseColor("#98cb00"));
                                            // Money row revealed for a pending partnership 6
                                            // application.
                                            mMoney.setVisibility(View.VISIBLE);
                                            mMoneyLine.setVisibility(View.VISIBLE);
                                            // Outcome badge relabelled 4 to follow the extra row.
                                            applyfailorcheng_num.setText("4");
                                            applyfailorcheng_num.setBackgroundResource(R.drawable.index_apply_fail);
                                            applyfailorchengvalue.setText("等待审核结果");
                                            applyfailorcheng_status.setText("等待审核结果");
                                            applyfailorcheng_status.setTextColor(Color.parseColor("#999999"));
                                            view_line.setBackgroundColor(Color.parseColor("#98cb00"));
                                            view_line_apply.setBackgroundColor(Color.parseColor("#999999"));
                                            break;
                                        /** 审核通过*/
                                        case 1:
                                            // Approved for partnership 6: both connectors green,
                                            // outcome orange.
                                            applying_num.setBackgroundResource(R.drawable.index_applying_select);
                                            applyapplying_value.setText("审核资料");
                                            applying_status.setText("正在审核");
                                            applying_status.setTextColor(Color.parseColor("#ff6e01"));
                                            applyfailorcheng_num.setBackgroundResource(R.drawable.index_applying_select);
                                            applyfailorchengvalue.setText("审核结果");
                                            applyfailorcheng_status.setText("审核通过");
                                            applyfailorcheng_status.setTextColor(Color.parseColor("#ff6e01"));
                                            applyprogress_num.setBackgroundResource(R.drawable.index_applysuccess_selected);
                                            applyprogress_value.setText("提交申请");
                                            progress_status.setText("已提交");
                                            progress_status.setTextColor(Color.parseColor("#98cb00"));
                                            view_line.setBackgroundColor(Color.parseColor("#98cb00"));
                                            view_line_apply.setBackgroundColor(Color.parseColor("#98cb00"));
                                            break;
                                        /** 审核驳回*/
                                        case 2:
                                            // Rejected for partnership 6: step three carries the
                                            // failure and the resubmit prompt in grey.
                                            applying_num.setBackgroundResource(R.drawable.index_applying_select);
                                            applyapplying_value.setText("审核资料");
                                            applying_status.setText("正在审核");
                                            applying_status.setTextColor(Color.parseColor("#ff6e01"));
                                            applyfailorcheng_num.setBackgroundResource(R.drawable.index_apply_fail);
                                            applyfailorchengvalue.setText("审核失败");
                                            applyfailorcheng_status.setText("请重新提交申请");
                                            applyfailorcheng_status.setTextColor(Color.parseColor("#999999"));
                                            view_line.setBackgroundColor(Color.parseColor("#98cb00"));
                                            view_line_apply.setBackgroundColor(Color.parseColor("#999999"));
                                            applyprogress_num.setBackgroundResource(R.drawable.index_applysuccess_selected);
                                            applyprogress_value.setText("提交申请");
                                            progress_status.setText("已提交");
                                            progress_status.setTextColor(Color.parseColor("#98cb00"));
                                            break;
                                        /** 默认审核通过*/
                                        default:
                                            // Unmatched audit value for partnership 6: approved
                                            // texts with a grey view_line_apply.
                                            applyprogress_num.setBackgroundResource(R.drawable.index_applysuccess_selected);
                                            applyprogress_value.setText("提交申请");
                                            progress_status.setText("已提交");
                                            progress_status.setTextColor(Color.parseColor("#98cb00"));
                                            view_line.setBackgroundColor(Color.parseColor("#98cb00"));
                                            view_line_apply.setBackgroundColor(Color.parseColor("#999999"));
                                            applying_num.setBackgroundResource(R.drawable.index_applying_select);
                                            applyapplying_value.setText("审核资料");
                                            applying_status.setText("正在审核");
                                            applying_status.setTextColor(Color.parseColor("#ff6e01"));
                                            applyfailorcheng_num.setBackgroundResource(R.drawable.index_applying_select);
                                            applyfailorchengvalue.setText("审核结果");
                                            applyfailorcheng_status.setText("审核通过");
                                            applyfailorcheng_status.setTextColor(Color.parseColor("#ff6e01"));
                                            break;
                                    }
                                    break;
                                /** 家居供应商合伙人*/
                                case 7:
                                    // Headline for partnership 7, the last handled value; larger
                                    // partnership values reach no case.
                                    applytitle.setText("您与" + userDetailEntity.getUserPartner().getUpdateTime() + "申请了OKE家家居供应商");
                                    switch (audit) {
                                        /** 审核中*/
                                        case 0:
                                            // Pending for partnership 7: waiting strip, money row
                                            // and relabelled outcome badge.
                                            applying_num.setBackgroundResource(R.drawable.index_applying_select);
                                            applyapplying_value.setText("审核资料");
                                            applying_status.setText("正在审核");
                                            applying_status.setTextColor(Color.parseColor("#ff6e01"));
                                            applyprogress_num.setBackgroundResource(R.drawable.index_applysuccess_selected);
                                            applyprogress_value.setText("提交申请");
                                            progress_status.setText("已提交");
                                            progress_status.setTextColor(Color.parseColor("#98cb00"));
                                            // Last branch that reveals the money row; partnership
                                            // 7 pending.
                                            mMoney.setVisibility(View.VISIBLE);
                                            mMoneyLine.setVisibility(View.VISIBLE);
                                            // Outcome badge relabelled 4, as in the other pending
                                            // branches of partnerships 3 to 7.
                                            applyfailorcheng_num.setText("4");
                                            applyfailorcheng_num.setBackgroundResource(R.drawable.index_apply_fail);
                                            applyfailorchengvalue.setText("等待审核结果");
                                            applyfailorcheng_status.setText("等待审核结果");
                                            applyfailorcheng_status.setTextColor(Color.parseColor("#999999"));
                                            view_line.setBackgroundColor(Color.parseColor("#98cb00"));
                                            view_line_apply.setBackgroundColor(Color.parseColor("#999999"));
                                            break;
                                        /** 审核通过*/
                                        case 1:
                                            // Approved for partnership 7: the second connector
                                            // turns green only here.
                                            applying_num.setBackgroundResource(R.drawable.index_applying_select);
                                            applyapplying_value.setText("审核资料");
                                            applying_status.setText("正在审核");
                                            applying_status.setTextColor(Color.parseColor("#ff6e01"));
                                            applyfailorcheng_num.setBackgroundResource(R.drawable.index_applying_select);
                                            applyfailorchengvalue.setText("审核结果");
                                            applyfailorcheng_status.setText("审核通过");
                                            applyfailorcheng_status.setTextColor(Color.parseColor("#ff6e01"));
                                            applyprogress_num.setBackgroundResource(R.drawable.index_applysuccess_selected);
                                            applyprogress_value.setText("提交申请");
                                            progress_status.setText("已提交");
                                            progress_status.setTextColor(Color.parseColor("#98cb00"));
                                            view_line.setBackgroundColor(Color.parseColor("#98cb00"));
                                            view_line_apply.setBackgroundColor(Color.parseColor("#98cb00"));
                                            break;
                                        /** 审核驳回*/
                                        case 2:
                                            // Rejected for partnership 7: same outcome texts and
                                            // colours as the other rejected branches from
                                            // partnership 1 on.
                                            applying_num.setBackgroundResource(R.drawable.index_applying_select);
                                            applyapplying_value.setText("审核资料");
                                            applying_status.setText("正在审核");
                                            applying_status.setTextColor(Color.parseColor("#ff6e01"));
                                            applyfailorcheng_num.setBackgroundResource(R.drawable.index_apply_fail);
                                            applyfailorchengvalue.setText("审核失败");
                                            applyfailorcheng_status.setText("请重新提交申请");
                                            applyfailorcheng_status.setTextColor(Color.parseColor("#999999"));
                                            view_line.setBackgroundColor(Color.parseColor("#98cb00"));
                                            view_line_apply.setBackgroundColor(Color.parseColor("#999999"));
                                            applyprogress_num.setBackgroundResource(R.drawable.index_applysuccess_selected);
                                            applyprogress_value.setText("提交申请");
                                            progress_status.setText("已提交");
                                            progress_status.setTextColor(Color.parseColor("#98cb00"));
                                            break;
                                        /** 默认审核通过*/
                                        default:
                                            // Unmatched audit value for partnership 7 falls back
                                            // to the approved look with a grey view_line_apply.
                                            applyprogress_num.setBackgroundResource(R.drawable.index_applysuccess_selected);
                                            applyprogress_value.setText("提交申请");
                                            progress_status.setText("已提交");
                                            progress_status.setTextColor(Color.parseColor("#98cb00"));
                                            view_line.setBackgroundColor(Color.parseColor("#98cb00"));
                                            view_line_apply.setBackgroundColor(Color.parseColor("#999999"));
                                            applying_num.setBackgroundResource(R.drawable.index_applying_select);
                                            applyapplying_value.setText("审核资料");
                                            applying_status.setText("正在审核");
                                            applying_status.setTextColor(Color.parseColor("#ff6e01"));
                                            applyfailorcheng_num.setBackgroundResource(R.drawable.index_applying_select);
                                            applyfailorchengvalue.setText("审核结果");
                                            applyfailorcheng_status.setText("审核通过");
                                            applyfailorcheng_status.setTextColor(Color.parseColor("#ff6e01"));
                                            break;
                                    }
                                    // Ends the last partnership case; control then leaves the try
                                    // block with nothing further to do.
                                    break;
                            }
                        }
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // The token-error code is handled the same way as any other failing code:
                        // toast the server message. Android's org.json optString returns the text
                        // "null" for a JSON null value, and that text is skipped so the user never
                        // sees a literal null.
                        if (!message.equals("null")) {
                            IndexApplyFragment.this.showShortToast(message);
                        }
                    } else {
                        // Any other code also toasts the message, unless it is the "null" text.
                        // The strip keeps its previous contents because no view is touched on this
                        // path.
                        if (!message.equals("null")) {
                            IndexApplyFragment.this.showShortToast(message);
                        }
                    }
                } catch (Exception e) {
                    // Exceptions from parsing, the cast, deserialisation or view updates end here.
                    // The dialog was already dismissed at the top of onSuccess, so the user sees
                    // whatever part of the strip was set before the throw.
                    LogUtils.e("exception", e.toString());
                    LogUtils.e("UserDetailPost", "用户信息查询异常 ");
                }
            }


            // Transport-level failure: the same cleanup as onSuccess, then a log line. No toast or
            // error panel is shown, so the strip keeps its previous state and the user can only
            // retry from the error panel after the next offline check.
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // The cleanup order matches onSuccess, so the checker, the dialog and the static
                // holder are reset no matter which callback runs.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
            }
        });
    }
}
