/*
 * Shows the user's current primary and secondary partner identity and lets them apply for another
 * role or secondary identity. newInstance stores a FormalUserInfo in the arguments and onCreate
 * reads it back. onCreateView binds the views, then onViewCreated calls setData, which uses the
 * partnership code and the isOperation flag to label the identities and choose which selectors are
 * shown. onClick toggles "0"/"1" string flags held in fields; the confirm button either opens an
 * application activity (partnership 0) or sends the two flags through ForemanPartnerPost. The
 * fragment is registered on the default EventBus from onViewCreated until onDestroy, and a
 * BusinessEvent closes it after one second with RESULT_OK.
 */
package com.android.okehomepartner.ui.fragment.mine.child;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseFragment;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.event.BusinessEvent;
import com.android.okehomepartner.event.RefreshUserParther;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.activity.PartnerActivity;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.SignUtil;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.views.apply.ApplyActivity;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * @Description: 身份申请
 */
public class UserIdentityApplyFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Views looked up in initView; each one given this fragment as listener is handled in onClick
     * by its view id.
     */
    private TextView
            topbar_textview_leftitle,
            topbar_textview_title,
            identity_zhu_text,//身份
            identity_fu_text,//副身份
            business_text, design_text,//接订单的类型
            null_text, make_sure_text, bus_worker_text;//提交按钮
    /**
     * Together with bus_worker_text these seven selectors act as a single-choice group. The chosen
     * state is kept in the matching bus_*_str flag, not read back from the view.
     */
    private TextView bus_design_text, bus_foreman_text, bus_supervision_text, bus_cailiao_text, bus_jiaju_text, bus_city_text;//业务合伙人类型
    /**
     * setData hides identity_linear for partnership 0 and for roles 1, 2, 4, 6 and 7 when
     * isOperation is "1". It makes business_linear visible only for partnership 0.
     */
    private LinearLayout identity_linear, business_linear;  //副身份根据登录返回身份来进行显示
    /**
     * Filled in onCreate from the "info" argument; setData calls getUserPartner() on it, so the
     * fragment must be created through newInstance with a non-null user.
     */
    private FormalUserInfo userInfo;
    /**
     * Built in initView with TimeOutHandler.timeOutHandler and 10; started before each POST and
     * checked in both the success and failure callbacks.
     */
    private TimeChecker timeChecker = null;
    /**
     * Shown while a POST is pending; during that time it is also published in the static
     * TimeOutHandler.pDialogUtils, which both callbacks reset to null.
     */
    private ProgressDrawableAlertDialog pDialogUtils = null;
    /**
     * Each flag is "0" or "1". Selecting one selector in onClick resets the other six to "0", so
     * at most one is "1" after any click. The confirm branch reads them in a fixed order.
     */
    private String bus_design_str = "0", bus_foreman_str = "0", bus_supervision_str = "0", bus_cailiao_str = "0", bus_jiaju_str = "0", bus_city_str = "0", bus_worker_str = "0";
    /**
     * Copied from userInfo in setData. 0 sends the confirm button down the activity-launch path;
     * any other value sends it to ForemanPartnerPost.
     */
    private int partnership;//身份信息
    /**
     * Set to null at the start of each confirm tap, so a null value afterwards means no selector
     * was chosen.
     */
    private Intent intent = null;
    /**
     * Kept as a field, so keys from earlier taps stay in it. For example, a foreman tap stores
     * identity 3 and userPermiss 3; a later design tap overwrites identity with 1 but userPermiss
     * 3 remains.
     */
    private Bundle bundle = new Bundle();

    /**
     * Wraps the user in a Serializable argument under "info", which onCreate reads back; the
     * argument bundle is kept across fragment recreation.
     */
    public static UserIdentityApplyFragment newInstance(FormalUserInfo userInfo) {
        Bundle args = new Bundle();
        UserIdentityApplyFragment fragment = new UserIdentityApplyFragment();
        args.putSerializable("info", userInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, userInfo stays null and the later setData call cannot read a
        // partnership.
        if (getArguments() != null) {
            userInfo = (FormalUserInfo) getArguments().getSerializable("info");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_useridentity_apply, container, false);
        initView(v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs here, after onCreateView has called initView, because setData writes to the views
        // bound there.
        setData();
        // Guarded because onViewCreated can run again when the view is recreated, and EventBus
        // throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Besides binding views, it creates the timeout checker and the progress dialog that
     * ForemanPartnerPost depends on, so it must run before any confirm tap.
     */
    private void initView(View v) {
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        topbar_textview_leftitle = (TextView) v.findViewById(R.id.topbar_textview_leftitle);
        // The left top-bar item is made visible and acts as the back button via onClick.
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_leftitle.setOnClickListener(this);

        topbar_textview_title = (TextView) v.findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText("合伙人");

        identity_zhu_text = (TextView) v.findViewById(R.id.identity_zhu_text);
        identity_fu_text = (TextView) v.findViewById(R.id.identity_fu_text);
        identity_linear = (LinearLayout) v.findViewById(R.id.identity_linear);
        business_text = (TextView) v.findViewById(R.id.business_text);
        business_text.setOnClickListener(this);
        design_text = (TextView) v.findViewById(R.id.design_text);
        design_text.setOnClickListener(this);
        null_text = (TextView) v.findViewById(R.id.null_text);
        make_sure_text = (TextView) v.findViewById(R.id.make_sure_text);
        make_sure_text.setOnClickListener(this);

        business_linear = (LinearLayout) v.findViewById(R.id.business_linear);
        bus_design_text = (TextView) v.findViewById(R.id.bus_design_text);
        bus_design_text.setOnClickListener(this);
        bus_foreman_text = (TextView) v.findViewById(R.id.bus_foreman_text);
        bus_foreman_text.setOnClickListener(this);
        bus_supervision_text = (TextView) v.findViewById(R.id.bus_supervision_text);
        bus_supervision_text.setOnClickListener(this);
        bus_cailiao_text = (TextView) v.findViewById(R.id.bus_cailiao_text);
        bus_cailiao_text.setOnClickListener(this);
        bus_jiaju_text = (TextView) v.findViewById(R.id.bus_jiaju_text);
        bus_jiaju_text.setOnClickListener(this);
        bus_city_text = (TextView) v.findViewById(R.id.bus_city_text);
        bus_city_text.setOnClickListener(this);
        bus_worker_text = (TextView) v.findViewById(R.id.bus_worker_text);
        bus_worker_text.setOnClickListener(this);

    }

    /**
     * Maps partnership 0 to 7 onto a primary-identity label, then applies isOperation. Roles 1, 2,
     * 4, 6 and 7 share one layout pattern, and roles 3 and 5 share another. Example: partnership 3
     * with isOperation "1" shows the secondary label, hides business_text and presets
     * business_partner to "1". Any value outside 0 to 7 leaves the layout as inflated.
     */
    private void setData() {
        partnership = userInfo.getUserPartner().getPartnership();
        String isOperation = userInfo.getUserPartner().getIsOperation();
        userInfo.getUserPartner().getIsDesign();
        // Partnership 0 shows the business-type selectors instead of the secondary-identity row,
        // and confirm then launches an application screen.
        if (partnership == 0) {
            identity_zhu_text.setText("事业合伙人");
            identity_fu_text.setText("无");
            identity_linear.setVisibility(View.GONE);
            null_text.setVisibility(View.GONE);
            business_linear.setVisibility(View.VISIBLE);
        }
        if (partnership == 1) {
            identity_zhu_text.setText("设计师");
            // Written as "1".equals(...) so that a null isOperation falls into the else branch
            // instead of throwing.
            if ("1".equals(isOperation)) {
                identity_fu_text.setText("事业合伙人");
                identity_linear.setVisibility(View.GONE);
                null_text.setVisibility(View.VISIBLE);
                // Preset so that a later confirm posts isOperation "1" unless the user toggles
                // business_text off first.
                business_partner = "1";
            } else {
                identity_fu_text.setText("无");
                // Without the secondary identity, design_text is hidden, so only business_text can
                // be toggled before confirming.
                design_text.setVisibility(View.GONE);
                business_text.setEnabled(true);
            }
        }
        if (partnership == 2) {
            identity_zhu_text.setText("家装管家");
            if ("1".equals(isOperation)) {
                identity_fu_text.setText("事业合伙人");
                identity_linear.setVisibility(View.GONE);
                null_text.setVisibility(View.VISIBLE);
                business_partner = "1";
            } else {
                identity_fu_text.setText("无");
                design_text.setVisibility(View.GONE);
                business_text.setEnabled(true);
            }
        }
        if (partnership == 3) {
            identity_zhu_text.setText("工长");
            if ("1".equals(isOperation)) {
                identity_fu_text.setText("事业合伙人");
                // For roles 3 and 5 holding the secondary identity, business_text is hidden but
                // design_text stays visible, so only the design flag can still change.
                business_text.setVisibility(View.GONE);
                business_partner = "1";
            } else {
                identity_fu_text.setText("无");
            }
        }
        if (partnership == 4) {
            identity_zhu_text.setText("专业工匠");
            if ("1".equals(isOperation)) {
                identity_fu_text.setText("事业合伙人");
                identity_linear.setVisibility(View.GONE);
                null_text.setVisibility(View.VISIBLE);
                business_partner = "1";
            } else {
                identity_fu_text.setText("无");
                design_text.setVisibility(View.GONE);
                business_text.setEnabled(true);
            }
        }
        if (partnership == 5) {
            identity_zhu_text.setText("城市运营商");
            if ("1".equals(isOperation)) {
                identity_fu_text.setText("事业合伙人");
                business_text.setVisibility(View.GONE);
                business_partner = "1";
            } else {
                identity_fu_text.setText("无");
            }
        }
        if (partnership == 6) {
            identity_zhu_text.setText("材料供应商");
            if ("1".equals(isOperation)) {
                identity_fu_text.setText("事业合伙人");
                identity_linear.setVisibility(View.GONE);
                null_text.setVisibility(View.VISIBLE);
                business_partner = "1";
            } else {
                identity_fu_text.setText("无");
                design_text.setVisibility(View.GONE);
                business_text.setEnabled(true);
            }
        }
        if (partnership == 7) {
            identity_zhu_text.setText("家居供应商");
            if ("1".equals(isOperation)) {
                identity_fu_text.setText("事业合伙人");
                identity_linear.setVisibility(View.GONE);
                null_text.setVisibility(View.VISIBLE);
                business_partner = "1";
            } else {
                identity_fu_text.setText("无");
                design_text.setVisibility(View.GONE);
                business_text.setEnabled(true);
            }
        }
    }

    /**
     * Flags sent as isOperation and isDesign by ForemanPartnerPost. They start at "0" and are
     * changed by setData and by the business_text and design_text clicks.
     */
    String business_partner = "0";
    String design_parther = "0";

    @Override
    public void onClick(View v) {
        // Dispatches on view id. The only cases with side effects beyond this fragment are back,
        // confirm and BusinessEvent-driven closing; the rest only flip local flags and
        // backgrounds.
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                _mActivity.onBackPressed();
                break;
            case R.id.make_sure_text:
                // For partnership 0 the confirm button applies for a new role. For every other
                // value it updates the secondary identities on the server.
                if (partnership == 0) {
                    intent = null;
                    // The chain is checked in a fixed order and the first flag equal to "1" wins;
                    // single-choice clicks normally leave only one flag set.
                    if ("1".equals(bus_design_str)) {
                        bundle.putInt("identity", 1);
                        intent = new Intent(getActivity(), PartnerActivity.class);
                    } else if ("1".equals(bus_foreman_str)) {
                        bundle.putInt("identity", 3);
                        // Foreman and supervision also pass userPermiss, equal to their identity
                        // value, alongside identity.
                        bundle.putInt("userPermiss", 3);
                        intent = new Intent(getActivity(), PartnerActivity.class);
                    } else if ("1".equals(bus_supervision_str)) {
                        bundle.putInt("identity", 2);
                        bundle.putInt("userPermiss", 2);
                        intent = new Intent(getActivity(), PartnerActivity.class);
                    } else if ("1".equals(bus_cailiao_str)) {
                        bundle.putInt("identity", 6);
                        intent = new Intent(getActivity(), PartnerActivity.class);
                    } else if ("1".equals(bus_jiaju_str)) {
                        bundle.putInt("identity", 7);
                        intent = new Intent(getActivity(), PartnerActivity.class);
                    } else if ("1".equals(bus_city_str)) {
                        // City and worker open ApplyActivity, while the other five types open
                        // PartnerActivity.
                        bundle.putInt("identity", 5);
                        intent = new Intent(getActivity(), ApplyActivity.class);
                    } else if ("1".equals(bus_worker_str)) {
                        bundle.putInt("identity", 4);
                        intent = new Intent(getActivity(), ApplyActivity.class);
                    }
                    // nothing selected yet
                    if (intent == null) {
                        break;
                    }
                    // The user object is passed under "user" together with the identity chosen
                    // above.
                    bundle.putSerializable("user", userInfo);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    // Sends the current field values, not fresh view state; the field names are
                    // shadowed by the method parameters inside ForemanPartnerPost.
                    ForemanPartnerPost(business_partner, design_parther);
                }

                break;
            case R.id.design_text:
                // Plain on/off toggle; the background drawable mirrors the flag so the user sees
                // the current state.
                if ("1".equals(design_parther)) {
                    design_text.setBackgroundResource(R.drawable.background_white_round_gray);
                    design_parther = "0";
                } else {
                    design_text.setBackgroundResource(R.drawable.back_isselect);
                    design_parther = "1";
                }
                break;
            case R.id.business_text:
                if ("1".equals(business_partner)) {
                    business_text.setBackgroundResource(R.drawable.background_white_round_gray);
                    business_partner = "0";
                } else {
                    business_text.setBackgroundResource(R.drawable.back_isselect);
                    business_partner = "1";
                }
                break;
            // Tapping a selected type deselects it. Tapping an unselected type selects it and
            // resets the other six backgrounds and flags; the cases below repeat this pattern for
            // each type.
            case R.id.bus_design_text:
                if ("1".equals(bus_design_str)) {
                    bus_design_text.setBackgroundResource(R.drawable.background_white_round_gray);
                    bus_design_str = "0";
                } else {
                    bus_design_text.setBackgroundResource(R.drawable.back_isselect);
                    bus_design_str = "1";
                    bus_foreman_text.setBackgroundResource(R.drawable.background_white_round_gray);
                    bus_foreman_str = "0";
                    bus_supervision_text.setBackgroundResource(R.drawable.background_white_round_gray);
                    bus_supervision_str = "0";
                    bus_cailiao_text.setBackgroundResource(R.drawable.background_white_round_gray);
                    bus_cailiao_str = "0";
                    bus_jiaju_text.setBackgroundResource(R.drawable.background_white_round_gray);
                    bus_jiaju_str = "0";
                    bus_city_text.setBackgroundResource(R.drawable.background_white_round_gray);
                    bus_city_str = "0";
                    bus_worker_text.setBackgroundResource(R.drawable.background_white_round_gray);
                    bus_worker_str = "0";

                }
                break;
            case R.id.bus_foreman_text:
                if ("1".equals(bus_foreman_str)) {
                    bus_foreman_text.setBackgroundResource(R.drawable.background_white_round_gray);
                    bus_foreman_str = "0";
                } else {
                    bus_foreman_text.setBackgroundResource(R.drawable.back_isselect);
                    bus_foreman_str = "1";
                    bus_design_text.setBackgroundResource(R.drawable.background_white_round_gray);
                    bus_design_str = "0";
                    bus_supervision_text.setBackgroundResource(R.drawable.background_white_round_gray);
                    bus_supervision_str = "0";
                    bus_cailiao_text.setBackgroundResource(R.drawable.background_white_round_gray);
                    bus_cailiao_str = "0";
                    bus_jiaju_text.setBackgroundResource(R.drawable.background_white_round_gray);
                    bus_jiaju_str = "0";
                    bus_city_text.setBackgroundResource(R.drawable.background_white_round_gray);
                    bus_city_str = "0";
                    bus_worker_text.setBackgroundResource(R.drawable.background_white_round_gray);
                    bus_worker_str = "0";
                }
                break;
            case R.id.bus_supervision_text:
                if ("1".equals(bus_supervision_str)) {
                    bus_supervision_text.setBackgroundResource(R.drawable.background_white_round_gray);
                    bus_supervision_str = "0";
                } else {
                    bus_supervision_text.setBackgroundResource(R.drawable.back_isselect);
                    bus_supervision_str = "1";
                    bus_foreman_text.setBackgroundResource(R.drawable.background_white_round_gray);
                    bus_foreman_str = "0";
                    bus_design_text.setBackgroundResource(R.drawable.background_white_round_gray);
                    bus_design_str = "0";
                    bus_cailiao_text.setBackgroundResource(R.drawable.background_white_round_gray);
                    bus_cailiao_str = "0";
                    bus_jiaju_text.setBackgroundResource(R.drawable.background_white_round_gray);
                    bus_jiaju_str = "0";
                    bus_city_text.setBackgroundResource(R.drawable.background_white_round_gray);
                    bus_city_str = "0";
                    bus_worker_text.setBackgroundResource(R.drawable.background_white_round_gray);
                    bus_worker_str = "0";
                }
                break;
            case R.id.bus_cailiao_text:
                if ("1".equals(bus_cailiao_str)) {
                    bus_cailiao_text.setBackgroundResource(R.drawable.background_white_round_gray);
                    bus_cailiao_str = "0";
                } else {
                    bus_cailiao_text.setBackgroundResource(R.drawable.back_isselect);
                    bus_cailiao_str = "1";
                    bus_supervision_text.setBackgroundResource(R.drawable.background_white_round_gray);
                    bus_supervision_str = "0";
                    bus_foreman_text.setBackgroundResource(R.drawable.background_white_round_gray);
                    bus_foreman_str = "0";
                    bus_design_text.setBackgroundResource(R.drawable.background_white_round_gray);
                    bus_design_str = "0";
                    bus_jiaju_text.setBackgroundResource(R.drawable.background_white_round_gray);
                    bus_jiaju_str = "0";
                    bus_city_text.setBackgroundResource(R.drawable.background_white_round_gray);
                    bus_city_str = "0";
                    bus_worker_text.setBackgroundResource(R.drawable.background_white_round_gray);
                    bus_worker_str = "0";
                }
                break;
            case R.id.bus_jiaju_text:
                if ("1".equals(bus_jiaju_str)) {
                    bus_jiaju_text.setBackgroundResource(R.drawable.background_white_round_gray);
                    bus_jiaju_str = "0";
                } else {
                    bus_jiaju_text.setBackgroundResource(R.drawable.back_isselect);
                    bus_jiaju_str = "1";
                    bus_cailiao_text.setBackgroundResource(R.drawable.background_white_round_gray);
                    bus_cailiao_str = "0";
                    bus_supervision_text.setBackgroundResource(R.drawable.background_white_round_gray);
                    bus_supervision_str = "0";
                    bus_foreman_text.setBackgroundResource(R.drawable.background_white_round_gray);
                    bus_foreman_str = "0";
                    bus_design_text.setBackgroundResource(R.drawable.background_white_round_gray);
                    bus_design_str = "0";
                    bus_city_text.setBackgroundResource(R.drawable.background_white_round_gray);
                    bus_city_str = "0";
                    bus_worker_text.setBackgroundResource(R.drawable.background_white_round_gray);
                    bus_worker_str = "0";
                }
                break;
            case R.id.bus_city_text:
                if ("1".equals(bus_city_str)) {
                    bus_city_text.setBackgroundResource(R.drawable.background_white_round_gray);
                    bus_city_str = "0";
                } else {
                    bus_city_text.setBackgroundResource(R.drawable.back_isselect);
                    bus_city_str = "1";
                    bus_jiaju_text.setBackgroundResource(R.drawable.background_white_round_gray);
                    bus_jiaju_str = "0";
                    bus_cailiao_text.setBackgroundResource(R.drawable.background_white_round_gray);
                    bus_cailiao_str = "0";
                    bus_supervision_text.setBackgroundResource(R.drawable.background_white_round_gray);
                    bus_supervision_str = "0";
                    bus_foreman_text.setBackgroundResource(R.drawable.background_white_round_gray);
                    bus_foreman_str = "0";
                    bus_design_text.setBackgroundResource(R.drawable.background_white_round_gray);
                    bus_design_str = "0";
                    bus_worker_text.setBackgroundResource(R.drawable.background_white_round_gray);
                    bus_worker_str = "0";
                }
                break;
            case R.id.bus_worker_text:
                if ("1".equals(bus_worker_str)) {
                    bus_worker_text.setBackgroundResource(R.drawable.background_white_round_gray);
                    bus_worker_str = "0";
                } else {
                    bus_worker_text.setBackgroundResource(R.drawable.back_isselect);
                    bus_worker_str = "1";
                    bus_jiaju_text.setBackgroundResource(R.drawable.background_white_round_gray);
                    bus_jiaju_str = "0";
                    bus_cailiao_text.setBackgroundResource(R.drawable.background_white_round_gray);
                    bus_cailiao_str = "0";
                    bus_supervision_text.setBackgroundResource(R.drawable.background_white_round_gray);
                    bus_supervision_str = "0";
                    bus_foreman_text.setBackgroundResource(R.drawable.background_white_round_gray);
                    bus_foreman_str = "0";
                    bus_design_text.setBackgroundResource(R.drawable.background_white_round_gray);
                    bus_design_str = "0";
                    bus_city_text.setBackgroundResource(R.drawable.background_white_round_gray);
                    bus_city_str = "0";
                }
                break;
        }
    }

    /**
     * Delivered on the main thread, so the Handler below binds to the main looper. After 1000 ms
     * it sets RESULT_OK with an empty bundle and pops this fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusinessEvent(BusinessEvent event) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                setFragmentResult(RESULT_OK, new Bundle());
                _mActivity.onBackPressed();
            }

        }, 1 * 1000);
    }


    /**
     * Uses two maps. The signature map holds app, device and client metadata plus both flags, and
     * only feeds SignUtil, whose result goes to Constants.SIGN. The body map carries just
     * isOperation and isDesign. The dialog and the timeout checker start before the request, and
     * each callback stops them.
     */
    public void ForemanPartnerPost(String business_partner, String design_parther) {
        HashMap<String, String> mHashMap = new HashMap<>();
        HashMap<String, String> mSendCodeHashMap = new HashMap<>();
        mSendCodeHashMap.put("v", Constants.APPVERSION);
        mSendCodeHashMap.put("t", Constants.TIME);
        mSendCodeHashMap.put("deviceId", URLEntity.getInstance().getImei());
        mSendCodeHashMap.put("platform", Constants.PLAFORM);
        mSendCodeHashMap.put("deviceToken", Constants.DEVICETOKEN);
        mSendCodeHashMap.put("client", Constants.CLIENT);
        mSendCodeHashMap.put("isOperation", business_partner);
        mSendCodeHashMap.put("isDesign", design_parther);
        mHashMap.put("isOperation", business_partner);
        mHashMap.put("isDesign", design_parther);
        // Handed to TimeOutHandler before show() so the timeout path can reach the open dialog
        // while the request is pending.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();


        // Computed before HttpClient.post is called, so the signature covers this request's flags.
        Constants.SIGN = SignUtil.getInstance().getSign(mSendCodeHashMap);

        HttpClient.post("https://api.partner-app.example/api2/partner/updateUserPartner.koala", mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // Checking the timer and dismissing the dialog happen before parsing, so a parse
                // error still leaves the dialog closed.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    LogUtils.e("content:", "content=" + content);

                    JSONTokener jsonTokener = new JSONTokener(content);
                    // nextValue returns whatever JSON value comes first; a non-object reply makes
                    // the cast throw, which the catch below logs.
                    JSONObject object = (JSONObject) jsonTokener.nextValue();
                    // optString yields "" for a missing key, so a reply without "code" goes to the
                    // final else branch.
                    String code = object.optString("code");
                    String message = object.optString("message");
                    // On this code the new flags are copied into the shared userInfo and
                    // RefreshUserParther is posted so subscribers reload, then the screen closes.
                    if (code.equals("N000000")) {
                        EventBus.getDefault().post(new RefreshUserParther());
                        userInfo.getUserPartner().setIsDesign(design_parther);
                        userInfo.getUserPartner().setIsOperation(business_partner);
                        _mActivity.onBackPressed();

                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // Android's optString returns the text "null" for a JSON null value, so
                        // this check keeps that text from appearing as a toast.
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    } else {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.e("DresserPartnerRegisterPost", "失败 ");

                }
            }

            @Override
            public void onFailure(Throwable error) {
                // A network failure only stops the timer, closes the dialog and logs the error;
                // the flags and userInfo keep their values, so the user can tap confirm again.
                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters in onDestroy rather than onDestroyView, so the subscription set up in
        // onViewCreated lasts across view recreation and ends with the fragment itself.
        EventBus.getDefault().unregister(this);
    }
}
