/*
 * Shows the user's expected income in three categories fetched from the server, and routes taps to
 * detail screens. The user info travels from newInstance through the arguments bundle to onCreate.
 * Once initView has built the views, onViewCreated uses the partner's user id to start the
 * request. A progress dialog is shared with TimeOutHandler through a static field and paired with
 * a TimeChecker. Both response callbacks stop the checker, dismiss the dialog and clear that
 * field.
 */
package com.android.okehomepartner.ui.fragment.index.child.wallet.fragment;

import android.os.Bundle;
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
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.activity.MainActivity;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;

import java.util.HashMap;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 描述：预计收入界面
 */
public class MoneyExpectFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Set in onCreate from the arguments. Its partner's user id keys the request, and it is passed
     * on to each detail screen.
     */
    private FormalUserInfo userInfo;
    private TextView topbar_textview_leftitle, topbar_textview_title, project_expect_money_text,
            invite_expect_money_text, excess_expect_money_text, instructions_text;
    private LinearLayout project_expect_money_linear, invite_expect_money_linear, excess_expect_money_linear;
    /**
     * Created in initView, started when the request is sent and checked in both callbacks.
     */
    private TimeChecker timeChecker = null;
    /**
     * Stored in TimeOutHandler's static field only while a request is pending.
     */
    private ProgressDrawableAlertDialog pDialogUtils = null;

    /**
     * 创建带用户信息参数的实例。
     *
     * @param userInfo
     * @return MoneyExpectFragment
     */
    public static MoneyExpectFragment newInstance(FormalUserInfo userInfo) {
        MoneyExpectFragment fragment = new MoneyExpectFragment();
        Bundle args = new Bundle();
        args.putSerializable("userInfo", userInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was built by newInstance; otherwise getArguments() returns null and
        // this line throws.
        userInfo = (FormalUserInfo) getArguments().getSerializable("userInfo");


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_expect, container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after initView, so the text views the response writes to already exist. It requires
        // userInfo and its partner to be non-null, and the empty-string concatenation turns the id
        // into a string.
        exoectMoney(userInfo.getUserPartner().getUserId() + "");
    }

    private void initView(View view) {
        // Built with the shared TimeOutHandler handler and the value 10.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(_mActivity);
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_leftitle.setOnClickListener(this);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText("预计收入");
        project_expect_money_linear = (LinearLayout) view.findViewById(R.id.project_expect_money_linear);
        project_expect_money_linear.setOnClickListener(this);
        project_expect_money_text = (TextView) view.findViewById(R.id.project_expect_money_text);
        invite_expect_money_linear = (LinearLayout) view.findViewById(R.id.invite_expect_money_linear);
        invite_expect_money_linear.setOnClickListener(this);
        invite_expect_money_text = (TextView) view.findViewById(R.id.invite_expect_money_text);
        excess_expect_money_linear = (LinearLayout) view.findViewById(R.id.excess_expect_money_linear);
        excess_expect_money_linear.setOnClickListener(this);
        excess_expect_money_text = (TextView) view.findViewById(R.id.excess_expect_money_text);
        instructions_text = (TextView) view.findViewById(R.id.instructions_text);
        instructions_text.setOnClickListener(this);

    }

    //网络请求
    public void exoectMoney(String userId) {
        // Only the user id is sent as a body parameter. The second map holds client and device
        // fields plus the user id. It is used only to compute the signature stored in the shared
        // Constants.SIGN just before the post. The dialog is registered with TimeOutHandler and
        // shown, and the checker is started, before the call, so that both callbacks can undo
        // these steps.
        HashMap<String, String> params = new HashMap<String, String>();
        HashMap<String, String> extraParams3 = new HashMap<String, String>();
        extraParams3.put("v", Constants.APPVERSION);
        extraParams3.put("t", Constants.TIME);
        extraParams3.put("deviceId", URLEntity.getInstance().getImei());
        extraParams3.put("platform", Constants.PLAFORM);
        extraParams3.put("deviceToken", Constants.DEVICETOKEN);
        extraParams3.put("client", Constants.CLIENT);
        extraParams3.put("userId", userId);
        params.put("userId", userId);
        TimeOutHandler.pDialogUtils = pDialogUtils;
        //加载当前dialog
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(extraParams3);
        HttpClient.post("https://api.partner.example/api2/EstimatedIncome/detail.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // Undoes the setup done before the post, in the same order in both callbacks.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    LogUtils.e("content_预计收入", "content=" + content);
                    // A body that is not a JSON object makes this cast throw, and a missing data
                    // object makes the setText calls below throw. Both cases end in the catch,
                    // which only logs.
                    JSONObject json = (JSONObject) new JSONTokener(content).nextValue();
                    String code = json.optString("code");
                    String message = json.optString("message");
                    if (code.equals("N000000")) {
                        JSONObject dataJson = json.optJSONObject("data");
                        // optString gives an empty string for a missing key, so a missing field
                        // shows just the currency sign; for example, commission 120.00 is shown as
                        // ¥120.00.
                        project_expect_money_text.setText("¥" + dataJson.optString("commission"));
                        invite_expect_money_text.setText("¥" + dataJson.optString("inviting"));
                        excess_expect_money_text.setText("¥" + dataJson.optString("excess"));
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // optString returns the text "null" for a JSON null message, which this
                        // check filters out. The token error branch behaves the same as the
                        // generic one.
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
                super.onFailure(error);
                // Same cleanup as onSuccess; the error is only logged, and nothing is shown to the
                // user.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", error.toString() + "");
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each card opens its detail fragment with the same userInfo, and the instructions link
        // opens one without arguments. Every forward navigation sends message 2 to
        // MainActivity.hideHomeBarHanlder.
        switch (view.getId()) {
            case R.id.excess_expect_money_linear:
                start(ExcessExpectMoneyFragment.newInstance(userInfo));
                MainActivity.hideHomeBarHanlder.sendEmptyMessage(2);
                break;
            case R.id.instructions_text:
                start(InstructionsFragment.newInstance());
                MainActivity.hideHomeBarHanlder.sendEmptyMessage(2);
                break;
            case R.id.invite_expect_money_linear:
                start(InviteExpectMoneyFragment.newInstance(userInfo));
                MainActivity.hideHomeBarHanlder.sendEmptyMessage(2);
                break;
            case R.id.project_expect_money_linear:
                start(ProjectExpectMoneyFragment.newInstance(userInfo));
                MainActivity.hideHomeBarHanlder.sendEmptyMessage(2);
                break;
            case R.id.topbar_textview_leftitle:
                // The back title pops this screen and then sends message 1 instead of 2.
                _mActivity.onBackPressed();
                MainActivity.hideHomeBarHanlder.sendEmptyMessage(1);

                break;
        }
    }
}
