/*
 * Shows the detail screen for one design order. The order entity passed in the arguments fills the
 * header fields, a countdown and a status label, and a signed POST loads the order's design-plan
 * steps into a RecyclerView through the inner adapter. The lifecycle sets the order of work:
 * onCreate restores the entity, onCreateView binds the views and registers for EventBus token
 * updates, and onViewCreated creates the progress dialog and checker before initData starts the
 * request. Both network calls share the progress dialog, the TimeChecker and the static
 * TimeOutHandler.pDialogUtils slot. The project-chat button fetches group members into
 * rongBenList, connects to RongIM and opens the group chat, whose user lookup reads that same
 * list.
 */
package com.android.okehomepartner.ui.fragment.mine.designer.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseBackFragment;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.AsingleEntity;
import com.android.okehomepartner.entity.DesignPlanBean;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.entity.Group;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.SharedPreferanceUtils;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.activity.MainActivity;
import com.android.okehomepartner.ui.fragment.index.child.IndexDetailFragment;
import com.android.okehomepartner.ui.fragment.talk.RongBan;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.AlignedTextUtils;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;
import com.android.okehomepartner.utils.StringUtils;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Handles its own clicks through onClick. Navigation uses start() and _mActivity, which come from
 * BaseBackFragment.
 */
public class DesignerDetailFragment extends BaseBackFragment implements
        View.OnClickListener {
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private LinearLayout linear_countdown;
    /**
     * The order detail passed to newInstance and restored in onCreate. initView, initData and
     * onClick all read it without fetching it again, so the screen shows the order as it was when
     * the fragment was created.
     */
    private AsingleEntity mAsingleEntity;
    private TextView time_day_value;
    private TextView time_hours_value;
    private TextView project_number_value;
    private TextView time_minutes_value;
    private TextView state_value;
    private TextView start_designtime_value;
    private TextView expect_fitmenttime_value;
    private TextView design_cycle_value;

    private TextView tv_number;
    private TextView tv_time;
    private TextView tv_yu_time;
    private TextView tv_she_time;
    private TextView tv_huxing;
    private TextView tv_measure;
    private TextView tv_xiaoqu;
    private TextView tv_fengge;
    private TextView tv_taochan;

    private TextView house_type_value;
    private TextView area_value;
    private TextView community_value;
    private TextView fitment_combo_value;
    private TextView combo_style;
    private TextView on_time_pay;
    private TextView design_tools;
    private TextView project_chat;
    private SharedPreferanceUtils mSharePreferanceUtils = null;
    private TextView hetongfujian;
    private TimeChecker timeChecker = null;
    private FrameLayout zhuangxiuhetong;
    private ImageView shenhe_img;
    /**
     * Both values are epoch milliseconds: designTime is the countdown target and now_time is the
     * moment initData ran. They are boxed Longs, so a null designTime makes the subtraction throw
     * inside initData's try block.
     */
    private Long designTime;
    private Long now_time;
    /**
     * The order state code taken from the entity. Below 5 the countdown is shown, from 5 up the
     * delivery label is shown instead, and the switch in initData maps the code to a status text.
     */
    private int mState;
    /**
     * Created in initListener, so it exists only after onViewCreated has run. Both POSTs show it
     * and dismiss it again in their callbacks.
     */
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private String orderId = null;
    private RecyclerView recycle_fundslist = null;
    private LinearLayout lin_youhui = null;
    private DesignListAdapter designListAdapter;
    /**
     * Step rows for the plan list. initData allocates it just before the request, and the response
     * handler fills it and hands the same list to a new adapter. The adapter's onUpdate reads its
     * size to find the last row.
     */
    private List<DesignPlanBean> designBeanList = null;
    /**
     * Chat members from the last successful member-list response. That response clears and refills
     * it, and the RongIM user-info provider reads it on each lookup, so its contents decide which
     * names and avatars the chat shows.
     */
    private List<RongBan> rongBenList = new ArrayList<RongBan>();

    /**
     * Stores the entity under the key asingleEntity, which onCreate reads back. Keeping it in the
     * arguments Bundle lets the framework hand it back when it recreates the fragment. The entity
     * must be Serializable for putSerializable.
     */
    public static DesignerDetailFragment newInstance(AsingleEntity ase) {
        Bundle args = new Bundle();
        args.putSerializable("asingleEntity", ase);
        DesignerDetailFragment fragment = new DesignerDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before onCreateView, because initView reads the order's village for the
        // title.
        mAsingleEntity = (AsingleEntity) getArguments().getSerializable("asingleEntity");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.designer_detail_fragment, container, false);
        initView(view);
        // Registered here and unregistered in onDestroyView, so onEvent receives token updates
        // only while the view exists. The pairing also keeps each view lifetime to one EventBus
        // registration.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initListener must come before initData, because it creates timeChecker and pDialogUtils,
        // which designPlanPost uses immediately.
        initListener();
        initData();
    }

    /**
     * Binds every view and sets the title from the entity, so mAsingleEntity must already be set.
     * It also creates the preference helper used by onEvent and connectRongServer.
     */
    private void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        // Concatenating with an empty string turns a null village into the text "null" instead of
        // passing null to setText.
        topbar_textview_title.setText("" + mAsingleEntity.getOrder().getVillage());
        linear_countdown = (LinearLayout) view
                .findViewById(R.id.linear_countdown);
        time_day_value = (TextView) view.findViewById(R.id.time_day_value);
        time_hours_value = (TextView) view.findViewById(R.id.time_hours_value);
        project_number_value = (TextView) view
                .findViewById(R.id.project_number_value);
        time_minutes_value = (TextView) view
                .findViewById(R.id.time_minutes_value);
        state_value = (TextView) view.findViewById(R.id.state_value);
        start_designtime_value = (TextView) view
                .findViewById(R.id.start_designtime_value);
        expect_fitmenttime_value = (TextView) view
                .findViewById(R.id.expect_fitmenttime_value);
        design_cycle_value = (TextView) view
                .findViewById(R.id.design_cycle_value);
        house_type_value = (TextView) view
                .findViewById(R.id.house_type_value);
        area_value = (TextView) view.findViewById(R.id.area_value);
        community_value = (TextView) view.findViewById(R.id.community_value);
        fitment_combo_value = (TextView) view
                .findViewById(R.id.fitment_combo_value);
        combo_style = (TextView) view.findViewById(R.id.combo_style);
        on_time_pay = (TextView) view.findViewById(R.id.on_time_pay);
        design_tools = (TextView) view.findViewById(R.id.design_tools);
        project_chat = (TextView) view.findViewById(R.id.project_chat);
        zhuangxiuhetong = (FrameLayout) view.findViewById(R.id.zhuangxiuhetong);
        shenhe_img = (ImageView) view.findViewById(R.id.shenhe_img);
        hetongfujian = (TextView) view.findViewById(R.id.hetongfujian);
        // Binds and labels the caption views. It must run before any tv_ field is used.
        textViewUisetting(view);
        recycle_fundslist = (RecyclerView) view.findViewById(R.id.recycle_fundslist);
        // A RecyclerView lays out nothing without a layout manager. This vertical manager is in
        // place before designPlanPost attaches the adapter.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        recycle_fundslist.setLayoutManager(linearLayoutManager);
        mSharePreferanceUtils = new SharedPreferanceUtils(getActivity());
    }

    /**
     * Each caption is padded with full-width spaces to the same nine characters before it goes
     * through AlignedTextUtils.formatStr, so the colons line up in one column.
     */
    private void textViewUisetting(View view) {
        tv_number = (TextView) view.findViewById(R.id.tv_number);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_yu_time = (TextView) view.findViewById(R.id.tv_yu_time);
        tv_she_time = (TextView) view.findViewById(R.id.tv_she_time);
        tv_huxing = (TextView) view.findViewById(R.id.tv_huxing);
        tv_measure = (TextView) view.findViewById(R.id.tv_measure);
        tv_xiaoqu = (TextView) view.findViewById(R.id.tv_xiaoqu);
        tv_fengge = (TextView) view.findViewById(R.id.tv_fengge);
        tv_taochan = (TextView) view.findViewById(R.id.tv_taochan);

        tv_number.setText(AlignedTextUtils.formatStr("项　目　编　号　："));
        tv_time.setText(AlignedTextUtils.formatStr("开始设计日期　　："));
        tv_yu_time.setText(AlignedTextUtils.formatStr("预计装修日期　　："));
        tv_she_time.setText(AlignedTextUtils.formatStr("设　计　周　期　："));
        tv_huxing.setText(AlignedTextUtils.formatStr("户　　　　　型　："));
        tv_measure.setText(AlignedTextUtils.formatStr("面　　　　　积　："));
        tv_xiaoqu.setText(AlignedTextUtils.formatStr("小　　　　　区　："));
        tv_fengge.setText(AlignedTextUtils.formatStr("套　餐　风　格　："));
        tv_taochan.setText(AlignedTextUtils.formatStr("装　修　套　餐　："));
    }

    /**
     * Receives a posted FormalUserInfo that carries a token. It updates the process-wide
     * Constants.TOKEN and the stored copy in preferences, so the two stay in step.
     */
    @Subscribe
    public void onEvent(FormalUserInfo account) {
        Constants.TOKEN = account.getToken();
        mSharePreferanceUtils.setToken(account.getToken());
    }

    private void initListener() {
        topbar_textview_leftitle.setOnClickListener(this);
        design_tools.setOnClickListener(this);
        project_chat.setOnClickListener(this);
        zhuangxiuhetong.setOnClickListener(this);
        shenhe_img.setOnClickListener(this);
        hetongfujian.setOnClickListener(this);
        // Passes the TimeOutHandler handler and the count 10 to TimeChecker. Each request calls
        // start() before posting and check() in both of its callbacks.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
    }

    /**
     * Fills the header from the entity, then starts the design-plan request for the order's id.
     */
    private void initData() {
        if (mAsingleEntity != null) {
            // The contract stamp appears only when the entity has a contract. States 0, 1 and 2
            // pick hetong_daishenhe, hetong_tongguo and hetong_bohui, and any other state leaves
            // the layout's image.
            if (mAsingleEntity.getHt() != null) {
                shenhe_img.setVisibility(View.VISIBLE);
                switch (mAsingleEntity.getHt().getState()) {
                    case 0:
                        shenhe_img.setImageResource(R.drawable.hetong_daishenhe);
                        break;
                    case 1:
                        shenhe_img.setImageResource(R.drawable.hetong_tongguo);
                        break;

                    case 2:
                        shenhe_img.setImageResource(R.drawable.hetong_bohui);
                        break;

                }
            }

            project_number_value.setText(mAsingleEntity.getOrder().getNum()
            );

            // Read once here; both the countdown visibility and the status label below depend on
            // it.
            mState = mAsingleEntity.getOrder().getState();

            now_time = System.currentTimeMillis();
            designTime = mAsingleEntity.getOrder().getDesigntime();
            LogUtils.e("now_time+designTime", now_time + "++" + designTime
            );
            // Splits the remaining milliseconds into whole days, hours and minutes by subtracting
            // each larger unit first. Example: a difference of 90,061,000 gives 1 day
            // (86,400,000), then 1 hour (3,600,000 of the remaining 3,661,000), then 1 minute
            // (60,000 of the remaining 61,000). The int unit constants stay below
            // Integer.MAX_VALUE, and multiplying them by the long counts widens the result to
            // long.
            try {
                long time_s = designTime - now_time;
                long days = time_s / (1000 * 60 * 60 * 24);
                long hours = (time_s - days * (1000 * 60 * 60 * 24))
                        / (1000 * 60 * 60);
                long minutes = (time_s - days * (1000 * 60 * 60 * 24) - hours
                        * (1000 * 60 * 60))
                        / (1000 * 60);

                // Division truncates toward zero, so a passed target gives zero or negative parts,
                // and days and hours are clamped to 0. Example: a difference of -3,600,000 gives 0
                // days and -1 hours, and both show 0.
                if (days <= 0) {
                    time_day_value.setText("0");
                } else {
                    time_day_value.setText("" + days);
                }
                if (hours <= 0) {
                    time_hours_value.setText("0");
                } else {
                    time_hours_value.setText("" + hours);
                }
                // Zero or negative minutes hide the minutes field rather than show 0. No later
                // code in this class makes the field visible again.
                if (minutes <= 0) {
                    time_minutes_value.setVisibility(View.GONE);
                } else {
                    time_minutes_value.setText(
                            "" + minutes );
                }

            } catch (Exception e) {
                // Any failure in the countdown, such as unboxing a null designTime, is only
                // logged. Fields already set keep their values, and the others keep the layout's
                // text.
                Log.e("ta", e.toString()
                );
            }

            // States below 5 show the countdown. From 5 on, the countdown is hidden and the
            // delivery label takes its place.
            if (mState < 5) {
                linear_countdown.setVisibility(View.VISIBLE);
                on_time_pay.setVisibility(View.GONE);
            } else {
                linear_countdown.setVisibility(View.GONE);
                on_time_pay.setVisibility(View.VISIBLE);
            }
            // An extensionFlag of 0 sets the delivery label to 逾期交付 in the red_time colour,
            // whichever of the two views is visible. Any other value keeps the layout's text.
            if (mAsingleEntity.getOrder().getExtensionFlag() == 0) {
                on_time_pay.setText("逾期交付");
                on_time_pay.setTextColor(getResources().getColor(R.color.red_time));
            }
            // Maps the order state to its label. States 0 and 1 share a label, as do 5 and 6. A
            // code without a case, such as 9, leaves the previous text in place.
            switch (mState) {
                case 0:
                    state_value.setText("待设定设计师");
                    break;
                case 1:
                    state_value.setText("待设定设计师");
                    break;
                case 2:
                    state_value.setText("待提交设计和预算");
                    break;

                case 3:
                    state_value.setText("待设计中心审核");
                    break;

                case 4:
                    state_value.setText("审核驳回");
                    break;
                case 5:
                case 6:
                    state_value.setText("待平台签合同");
                    break;
                case 7:
                    state_value.setText("待客户签合同");
                    break;
                case 8:
                    state_value.setText("待客户支付大定");
                    break;
                case 10:
                    state_value.setText("待客户支付首期款");
                    break;
                case 11:
                    state_value.setText("待选材");
                    break;
                case 12:
                    state_value.setText("待支付中期款");
                    break;

                case 98:
                    state_value.setText("已完成");
                    break;
                case 99:
                    state_value.setText("已关闭");
                    break;
            }

            start_designtime_value.setText(""
                    + mAsingleEntity.getOrder().getDesignstarttime());
            expect_fitmenttime_value.setText(StringUtils.splitKeyWord(mAsingleEntity
                    .getOrder()
                    .getPrestartTime(), " "));
            design_cycle_value.setText(""
                    + mAsingleEntity
                    .getOrder()
                    .getDesigndays() + "天");
            // Builds the room layout from three counts. Example: 3, 2 and 1 give 3室2厅1卫.
            house_type_value.setText(""
                    + mAsingleEntity.getOrder().getRoomNum()
                    + "室"
                    + mAsingleEntity.getOrder().getParlourNum()+ "厅"
                    + mAsingleEntity.getOrder().getToiletNum()
                    + "卫");
            // Example: an area of 89 becomes 89平方米.
            area_value.setText(mAsingleEntity.getOrder().getArea()
                    + "平方米");
            community_value.setText(mAsingleEntity.getOrder().getVillage()
            );
            // The style name comes from the package's style object, and the package name comes
            // from the package itself.
            combo_style.setText(""
                    + mAsingleEntity.getOrder().getProcombo()
                    .getProcombostyle().getName());
            fitment_combo_value.setText(""
                    + mAsingleEntity.getOrder().getProcombo()
                    .getName());

        }

        // A new list each time initData runs, which the response handler appends to. The request
        // sends the order's numeric id as orderId and also includes it in the signature.
        designBeanList = new ArrayList<>();
        designPlanPost(String.valueOf(mAsingleEntity.getOrder().getId()));
    }

    /**
     * Every branch except project chat sends message 2 to MainActivity.HideHomeBarHanlder after
     * leaving or opening a page.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                // Pops this fragment first, then signals MainActivity.
                _mActivity.onBackPressed();
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;
            // 设计工具
            case R.id.design_tools:
                // Opens the design-tool intro page in IndexDetailFragment with a title, a page
                // address and the flag 1.
                start(IndexDetailFragment.newInstance(
                        "设计工具介绍页",
                        "http://www.partner-app.example/temp/app2/design-tool.html", 1));

                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;
            case R.id.zhuangxiuhetong:
                // Only the second argument differs between the two contract entries: 0 here and 1
                // for hetongfujian below. Both pass the same order id.
                start(HetongFragment.newInstance(
                        mAsingleEntity.getOrder().getId(),0));
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;
            // 项目聊天
            case R.id.project_chat:
                Group group = mAsingleEntity.getGroup();

                // Without a group the click does nothing: no dialog and no request.
                if (null == group) {
                    return;
                }
                RongyunUserList(group);
                break;

            case R.id.hetongfujian:
                start(HetongFragment.newInstance(
                        mAsingleEntity.getOrder().getId(),1));
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;
        }
    }


    /**
     * Fetches the group's members, stores them in rongBenList and, on code N000000, connects to
     * RongIM to open the chat. The sign map holds the common client fields plus groupId. SignUtil
     * hashes it into Constants.SIGN just before posting, while the posted params carry only
     * groupId.
     */
    public void RongyunUserList(Group group) {
        HashMap<String, String> params = new HashMap<String, String>();
        HashMap<String, String> signs = new HashMap<String, String>();
        signs.put("v", Constants.APPVERSION);
        signs.put("t", Constants.TIME);
        LogUtils.e("RongyunUserList time =", Constants.TIME);
        signs.put("deviceId", URLEntity.getInstance().getImei());
        signs.put("platform", Constants.PLAFORM);
        signs.put("deviceToken", Constants.DEVICETOKEN);
        signs.put("client", Constants.CLIENT);
        signs.put("groupId", String.valueOf(group.getId()));

        params.put("groupId", String.valueOf(group.getId()));
        // Puts the dialog in TimeOutHandler's static slot, the same handler class given to
        // timeChecker. Both callbacks dismiss the dialog and then clear the slot.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // Computed after every sign field is in place. Constants.SIGN is shared, so designPlanPost
        // or any other request overwrites it.
        Constants.SIGN = SignUtil.getInstance().getSign(signs);
        HttpClient.post("https://api.partner-app.example/api2/rongyun/user.koala", params,
                new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        // Calls check() to pair with the start() made before the request, then
                        // closes the dialog.
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        // the response carries member tokens, so only the status is logged
                        LogUtils.e("content_项目群聊", String.valueOf(statusCode)
                        );
                        try {
                            JSONObject obj = new JSONObject(
                                    content);
                            String code = obj.optString("code");
                            String message = obj.optString("message");
                            // N000000 marks success. Each member's display name joins the name and
                            // the role with "--"; for example, name A with role B becomes A--B.
                            if (code.equals("N000000")) {
                                // Cleared first so that repeated taps replace the member list
                                // rather than append to it.
                                rongBenList.clear();
                                JSONArray jsonArray = obj.optJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                                    String token = jsonObject.optString("token");
                                    String name = jsonObject.optString("name");
                                    String roleName = jsonObject.optString("roleName");
                                    String header = jsonObject.optString("header");
                                    String rongyunId = jsonObject.optString("rongyunId");
                                    String roletoname = name + "--" + roleName;
                                    RongBan ration = new RongBan();
                                    ration.setToken(token);
                                    ration.setName(roletoname);
                                    ration.setHeader(header);
                                    ration.setRongyunId(rongyunId);
                                    rongBenList.add(ration);
                                }
                                // Connects only after rongBenList is filled, because the user-info
                                // provider installed on connect reads it.
                                connectRongServer(group);

                            } else if (code.equals(Constants.STATUSTOKENERROR)) {
                                // optString returns the text "null" for a JSON null message, and
                                // that text suppresses the toast. The token-error code and every
                                // other failure code behave the same way here.
                                if (!message.equals("null")) {
                                    showShortToast(message
                                    );
                                }

                            } else {
                                if (!message.equals("null")) {
                                    showShortToast(message
                                    );
                                }

                            }
                        } catch (JSONException e) {

                            // Malformed JSON is only logged. The dialog was already dismissed
                            // above.
                            LogUtils.e("RongyunGourpList", "sendcode异常 "
                            );
                        }

                    }

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        LogUtils.e("onFailure", "" + error.toString()
                        );

                    }

                });
    }

    /**
     * Connects RongIM with the token stored in preferences, not with any token from the member
     * list. On success it installs a user-info provider and opens the group chat. onTokenIncorrect
     * and onError have empty bodies, so a failed connect leaves the screen unchanged.
     */
    private void connectRongServer(final Group groupBean) {

        RongIM.connect(mSharePreferanceUtils.getRongyunToken(), new RongIMClient.ConnectCallback() {

            @Override
            public void onTokenIncorrect() {

            }

            @Override
            public void onSuccess(String userid) {


                // When RongIM.getInstance() is null, no provider is installed and no chat opens.
                if (RongIM.getInstance() != null) {
                    // resolves group members' names and avatars from the loaded member list
                    RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {

                        @Override
                        public UserInfo getUserInfo(String userId) {
                            for (int i = 0; i < rongBenList.size(); i++) {
                                if (userId.equals(rongBenList.get(i).getRongyunId())) {
                                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(String
                                            .valueOf(rongBenList.get(i).getRongyunId()), rongBenList.get(i).getName(), Uri.parse(rongBenList.get(i).getHeader())));
                                    return new UserInfo(String
                                            .valueOf(rongBenList.get(i).getRongyunId()), rongBenList.get(i).getName(), Uri.parse(rongBenList.get(i).getHeader()));
                                }
                            }
                            return null;
                        }

                    }, true);

                    // Asks the SDK to attach the sender's user info to messages. The chat then
                    // opens with the group id as the target and the group name as its title.
                    RongIM.getInstance().setMessageAttachedUserInfo(true);
                    RongIM.getInstance().startGroupChat(getActivity(),
                            String.valueOf(groupBean.getId()), groupBean.getGroupName()
                    );
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * Loads the order's design-plan steps and shows them in recycle_fundslist. Unlike the
     * member-list call, success is read from the boolean success field, and code is consulted only
     * on failure. Signing, the dialog and the checker follow the same pattern as RongyunUserList.
     */
    public void designPlanPost(String id) {
        HashMap<String, String> params = new HashMap<String, String>();
        HashMap<String, String> signs = new HashMap<String, String>();
        signs.put("v", Constants.APPVERSION);
        signs.put("t", Constants.TIME);
        signs.put("deviceToken", Constants.DEVICETOKEN);
        signs.put("client", Constants.CLIENT);
        LogUtils.e("FundsPost time =", Constants.TIME);
        signs.put("deviceId", URLEntity.getInstance().getImei());
        signs.put("platform", Constants.PLAFORM);
        signs.put("orderId", String.valueOf(id));

        params.put("orderId", String.valueOf(id));
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(signs);
        HttpClient.post("https://api.partner-app.example/api2/signPlan/findByOrderId.koala", params,
                new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);

                        timeChecker.check();
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;

                        try {
                            JSONObject obj = new JSONObject(
                                    content);
                            String code = obj.optString("code");
                            String message = obj.optString("message");
                            boolean flag = obj.optBoolean("success");
                            if (flag) {
                                JSONObject data = obj.optJSONObject("data");
                                int type = data.optInt("type");
                                String time = "";
                                int state = -1;
                                // Each step is a nested object read as text with optString. An
                                // absent key gives an empty string, so the step keeps state -1 and
                                // time "". Otherwise the text is parsed again as a JSONObject, and
                                // a time equal to the text null stays empty. Example: bookingRoom
                                // {"state":2,"time":"x"} yields state 2 and time x, shown as 已完成.
                                // A JSON null value gives the text null, which fails to parse and
                                // ends in the catch below.
                                String str_bookingRoom = data.optString("bookingRoom");
                                if (!str_bookingRoom.isEmpty()) {
                                    JSONObject json_bookingRoom = new JSONObject(str_bookingRoom);
                                    state = json_bookingRoom.optInt("state");
                                    if (!json_bookingRoom.optString("time").equals("null")) {
                                        time = json_bookingRoom.optString("time");
                                    }
                                }
                                String str_designer = data.optString("graphicArtistDesigner");
                                int state2 = -1;
                                String time2 = "";
                                if (!str_designer.isEmpty()) {
                                    JSONObject jsons_designer = new JSONObject(str_designer);
                                    state2 = jsons_designer.optInt("state");
                                    if (!jsons_designer.optString("time").equals("null")) {
                                        time2 = jsons_designer.optString("time");
                                    }
                                }

                                String str_budget = data.optString("budgetProgrammeConfirmation");
                                int state3 = -1;
                                String time3 = "";
                                if (!str_budget.isEmpty()) {
                                    JSONObject jsons_budget = new JSONObject(str_budget);
                                    state3 = jsons_budget.optInt("state");
                                    if (!jsons_budget.optString("time").equals("null")) {
                                        time3 = jsons_budget.optString("time");

                                    }
                                }
                                String str_signcontract = data.optString("signcontract");
                                int state_signcontract = -1;
                                String time_signcontract = "";
                                if (!str_signcontract.isEmpty()) {
                                    JSONObject json_signcontract = new JSONObject(str_signcontract);
                                    state_signcontract = json_signcontract.optInt("state");
                                    if (!json_signcontract.optString("time").equals("null")) {
                                        time_signcontract = json_signcontract.optString("time");
                                    }
                                }
                                String str_deliveryfixed = data.optString("deliveryfixed");
                                int state_deliveryfixed = -1;
                                String time_deliveryfixed = "";
                                if (!str_deliveryfixed.isEmpty()) {
                                    JSONObject json_deliveryfixed = new JSONObject(str_deliveryfixed);
                                    state_deliveryfixed = json_deliveryfixed.optInt("state");
                                    if (!json_deliveryfixed.optString("time").equals("null")) {
                                        time_deliveryfixed = json_deliveryfixed.optString("time");
                                    }
                                }
                                String str_effectiveDrawingDesign = data.optString("effectiveDrawingDesign");
                                int state_effectiveDrawingDesign = -1;
                                String time_effectiveDrawingDesign = "";
                                if (!str_effectiveDrawingDesign.isEmpty()) {
                                    JSONObject json_effectiveDrawingDesign = new JSONObject(str_effectiveDrawingDesign);
                                    state_effectiveDrawingDesign = json_effectiveDrawingDesign.optInt("state");
                                    if (!json_effectiveDrawingDesign.optString("time").equals("null")) {
                                        time_effectiveDrawingDesign = json_effectiveDrawingDesign.optString("time");
                                    }
                                }
                                String str_EffectMapValidation = data.optString("EffectMapValidation");
                                int state_EffectMapValidation = -1;
                                String time_effectiveEffectMapValidation = "";
                                if (!str_EffectMapValidation.isEmpty()) {
                                    JSONObject json_effectiveEffectMapValidation = new JSONObject(str_EffectMapValidation);
                                    state_EffectMapValidation = json_effectiveEffectMapValidation.optInt("state");
                                    if (!json_effectiveEffectMapValidation.optString("time").equals("null")) {
                                        time_effectiveEffectMapValidation = json_effectiveEffectMapValidation.optString("time");
                                    }
                                }
                                String str_constructionDrawingDesign = data.optString("constructionDrawingDesign");
                                int state_constructionDrawingDesign = -1;
                                String time_constructionDrawingDesign = "";
                                if (!str_constructionDrawingDesign.isEmpty()) {
                                    JSONObject json_constructionDrawingDesign = new JSONObject(str_constructionDrawingDesign);
                                    state_constructionDrawingDesign = json_constructionDrawingDesign.optInt("state");
                                    if (!json_constructionDrawingDesign.optString("time").equals("null")) {
                                        time_constructionDrawingDesign = json_constructionDrawingDesign.optString("time");
                                    }
                                }

                                // graphicDesignConfirmation is used only by type 2 lists, and
                                // EffectMapValidation only by type 1 lists.
                                String str_graphicDesignConfirmation = data.optString("graphicDesignConfirmation");
                                int state_graphicDesignConfirmation = -1;
                                String time_graphicDesignConfirmation = "";
                                if (!str_graphicDesignConfirmation.isEmpty()) {
                                    JSONObject json_str_graphic = new JSONObject(str_graphicDesignConfirmation);
                                    state_graphicDesignConfirmation = json_str_graphic.optInt("state");
                                    if (!json_str_graphic.optString("time").equals("null")) {
                                        time_graphicDesignConfirmation = json_str_graphic.optString("time");
                                    }
                                }
                                // The type picks the order of eight steps. Type 1 runs measuring,
                                // floor plan, budget, contract, deposit, renderings, rendering
                                // check and construction drawings. Type 2 adds a floor-plan check
                                // after the floor plan, moves renderings before the budget and
                                // drops the rendering check. Any other type adds nothing, and the
                                // adapter is still set on the empty list.
                                if (type == 1) {
                                    designBeanList.add(new DesignPlanBean(state, "预约量房", time));
                                    designBeanList.add(new DesignPlanBean(state2, "平面设计", time2));
                                    designBeanList.add(new DesignPlanBean(state3, "预算和方案确认", time3));
                                    designBeanList.add(new DesignPlanBean(state_signcontract, "签订合同", time_signcontract));
                                    designBeanList.add(new DesignPlanBean(state_deliveryfixed, "交付大定", time_deliveryfixed));
                                    designBeanList.add(new DesignPlanBean(state_effectiveDrawingDesign, "效果图设计", time_effectiveDrawingDesign));
                                    designBeanList.add(new DesignPlanBean(state_EffectMapValidation, "效果图确认", time_effectiveEffectMapValidation));
                                    designBeanList.add(new DesignPlanBean(state_constructionDrawingDesign, "施工图设计", time_constructionDrawingDesign));
                                } else if (type == 2) {
                                    designBeanList.add(new DesignPlanBean(state, "预约量房", time));
                                    designBeanList.add(new DesignPlanBean(state2, "平面设计", time2));
                                    designBeanList.add(new DesignPlanBean(state_graphicDesignConfirmation, "平面设计确认", time_graphicDesignConfirmation));
                                    designBeanList.add(new DesignPlanBean(state_effectiveDrawingDesign, "效果图设计", time_effectiveDrawingDesign));
                                    designBeanList.add(new DesignPlanBean(state3, "预算和方案确认", time3));
                                    designBeanList.add(new DesignPlanBean(state_signcontract, "签订合同", time_signcontract));
                                    designBeanList.add(new DesignPlanBean(state_deliveryfixed, "交付大定", time_deliveryfixed));
                                    designBeanList.add(new DesignPlanBean(state_constructionDrawingDesign, "施工图设计", time_constructionDrawingDesign));
                                }

                                // A new adapter wraps the same designBeanList, so the size check
                                // in onUpdate always matches this list.
                                designListAdapter = new DesignListAdapter(getActivity(), R.layout.recy_item_designplan, designBeanList);
                                recycle_fundslist.setAdapter(designListAdapter);
                            } else {
                                // A token error toasts the server message. Other failures toast it
                                // too, or show 暂无设计计划 when the message is the text null.
                                if (code.equals(Constants.STATUSTOKENERROR)) {
                                    if (!message.equals("null")) {
                                        showShortToast(message);
                                    }

                                } else {

                                    if (!message.equals("null")) {
                                        showShortToast(message

                                        );
                                    } else {
                                        showShortToast("暂无设计计划"
                                        );
                                    }

                                }
                            }
                        } catch (JSONException e) {

                            // Covers malformed bodies and step texts that fail to parse. All
                            // parsing happens before any row is added and before the adapter is
                            // set, so the list stays empty.
                            LogUtils.e("FundsPost", "获取设计计划失败"
                            );
                        }

                    }

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        LogUtils.e("onFailure", "" + error.toString()
                        );

                    }

                });
    }


    /**
     * Renders one timeline row per DesignPlanBean: a numbered dot, a step name, a status pill and
     * a time, with a connector below every row except the last.
     */
    private class DesignListAdapter extends CommonRecyclerAdapter<DesignPlanBean> {

        public DesignListAdapter(Context context, int layoutResId, List<DesignPlanBean> datas) {
            super(context, layoutResId, datas);
        }

        @Override
        public void onUpdate(BaseAdapterHelper helper, DesignPlanBean item, int position) {
            if (item != null) {
                TextView Dot_test = (TextView) helper.getView().findViewById(R.id.dot_test);
                TextView status_test = (TextView) helper.getView().findViewById(R.id.status_test);
                TextView name_test = (TextView) helper.getView().findViewById(R.id.name_test);
                LinearLayout lin = (LinearLayout) helper.getView().findViewById(R.id.lin);
                TextView timer_test = (TextView) helper.getView().findViewById(R.id.timer_test);
                // The casts assume the dot and status backgrounds in the item layout are shape
                // drawables. setColor then recolours them for each state.
                GradientDrawable dot_drawable = (GradientDrawable) Dot_test.getBackground();
                GradientDrawable status_drawable = (GradientDrawable) status_test.getBackground();

                // position is zero-based, so position + 1 equal to the size marks the last row.
                // For example, the eighth of eight rows has its connector hidden.
                if (position + 1 == designBeanList.size()) {
                    lin.setVisibility(View.GONE);
                } else {
                    lin.setVisibility(View.VISIBLE);
                }
                timer_test.setText(item.getTime());
                // States are 0 not started, 1 in progress, 2 done and 3 delayed (已延期). The default
                // branch also catches -1 for a missing step. It uses the not-started colours and
                // clears the status text.
                switch (item.getState()) {
                    case 0://未开始
                        dot_drawable.setColor(Color.WHITE);
                        Dot_test.setTextColor(Color.parseColor("#A1A6B2"));
                        status_drawable.setColor(Color.parseColor("#FFA1A6B2"));
                        status_test.setTextColor(Color.WHITE);
                        name_test.setTextColor(Color.parseColor("#A1A6B2"));
                        status_test.setText("未开始");
                        break;
                    case 1://进行中
                        dot_drawable.setColor(Color.WHITE);
                        Dot_test.setTextColor(Color.parseColor("#A1A6B2"));
                        status_drawable.setColor(Color.parseColor("#FFFFC801"));
                        status_test.setTextColor(Color.WHITE);
                        name_test.setTextColor(Color.parseColor("#A1A6B2"));
                        status_test.setText("进行中");
                        break;
                    case 2://完成
                        dot_drawable.setColor(Color.BLUE);
                        status_drawable.setColor(Color.BLUE);
                        Dot_test.setTextColor(Color.WHITE);
                        status_test.setTextColor(Color.WHITE);
                        name_test.setTextColor(Color.parseColor("#333333"));
                        status_test.setText("已完成");
                        break;
                    case 3:
                        dot_drawable.setColor(Color.parseColor("#FFF53A23"));
                        status_drawable.setColor(Color.parseColor("#FFF53A23"));
                        Dot_test.setTextColor(Color.WHITE);
                        status_test.setTextColor(Color.WHITE);
                        name_test.setTextColor(Color.parseColor("#333333"));
                        status_test.setText("已延期");
                        break;

                    default:
                        dot_drawable.setColor(Color.WHITE);
                        Dot_test.setTextColor(Color.parseColor("#A1A6B2"));
                        status_drawable.setColor(Color.parseColor("#FFA1A6B2"));
                        status_test.setTextColor(Color.WHITE);
                        name_test.setTextColor(Color.parseColor("#A1A6B2"));
                        status_test.setText("");
                        break;
                }
                name_test.setText(item.getName());
                // Dots are numbered from 1, so position 0 shows 1.
                int i = position + 1;
                Dot_test.setText(String.valueOf(i));
            }
        }
    }
}
