/*
 * Runs the two-step identity check for resetting a wallet payment password: the user enters name,
 * ID number, bank card and phone, requests an SMS code, then submits that code. sendCode posts the
 * identity fields and keeps the token from the reply in tokenCode. nextCode posts that token with
 * the typed code, and on success opens PasswordBackFragment for a result. When that child returns
 * with request code 1, this page pops as well. The inner countdown timer keeps the send button
 * disabled and shows the seconds left.
 */
package com.android.okehomepartner.ui.fragment.index.child.wallet.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.android.okehomepartner.ui.view.ClearEditText;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.JsonUtils;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.ParamMatchUtils;
import com.android.okehomepartner.utils.SignUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 页面描述：找回密码页面
 */
public class PasswordForgetFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Left top-bar item, used as the back button.
     */
    private TextView topbar_textview_leftitle;
    private TextView topbar_textview_title;
    private ClearEditText name_edit;
    private ClearEditText idcard_edit;
    private ClearEditText bankcard_edit;
    private ClearEditText phone_edit;
    private ClearEditText code_edit;
    private TextView mSend;
    private TextView next_text;
    private String oidpartner;
    /**
     * Token from a successful code check, passed on to PasswordBackFragment.
     */
    private String mToken;
    private FormalUserInfo userInfo;
    private TimeChecker timeChecker = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private SendSmsCodeCount mSendSmsCodeCount;
    /**
     * Reused for each send; SubmitCaseContent clears it so it holds exactly one map per request.
     */
    private List<HashMap<String, String>> hashMapLists;
    /**
     * Token from the last successful sendCode reply. It stays null until one arrives, and nextCode
     * sends whatever value it holds.
     */
    private String tokenCode;

    /**
     * Both values are put in the arguments Bundle and read back in onCreate, so they survive the
     * fragment being recreated.
     */
    public static PasswordForgetFragment newInstance(FormalUserInfo userInfo, String oidpartner) {
        Bundle args = new Bundle();
        PasswordForgetFragment fragment = new PasswordForgetFragment();
        args.putSerializable("userInfo", userInfo);
        args.putString("oid_partner", oidpartner);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is only non-null when the fragment is built through newInstance.
        userInfo = (FormalUserInfo) getArguments().getSerializable("userInfo");
        oidpartner = getArguments().getString("oid_partner");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_password_forget, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_leftitle.setOnClickListener(this);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText("找回密码");
        name_edit = (ClearEditText) view.findViewById(R.id.name_edit);
        idcard_edit = (ClearEditText) view.findViewById(R.id.idcard_edit);
        bankcard_edit = (ClearEditText) view.findViewById(R.id.bankcard_edit);
        phone_edit = (ClearEditText) view.findViewById(R.id.phone_edit);
        code_edit = (ClearEditText) view.findViewById(R.id.code_edit);
        mSend = (TextView) view.findViewById(R.id.send_text);
        mSend.setOnClickListener(this);
        next_text = (TextView) view.findViewById(R.id.next_text);
        next_text.setOnClickListener(this);
        // 60000 ms total with a tick every 100 ms, so the displayed second count is refreshed ten
        // times a second.
        mSendSmsCodeCount = new SendSmsCodeCount(60000, 100);
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(_mActivity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_text:
                // The verify code is sent without any local check. tokenCode may still be null if
                // no send has succeeded yet.
                nextCode(oidpartner, "RSA", userInfo.getUserPartner().getUserId() + "", tokenCode, code_edit.getText().toString().trim());
                break;
            case R.id.send_text:
                // Only the phone number is validated; name, ID and card are posted as typed,
                // possibly empty.
                if (check(phone_edit.getText().toString().trim())) {
                    // The last argument is the risk_item string built by SubmitCaseContent at the
                    // moment of the click.
                    sendCode(oidpartner, "RSA", userInfo.getUserPartner().getUserId() + "", bankcard_edit.getText().toString().trim(), phone_edit.getText().toString().trim(), name_edit.getText().toString().trim(), idcard_edit.getText().toString().trim(), SubmitCaseContent());
                }
                break;
            case R.id.topbar_textview_leftitle:
                _mActivity.onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the risk_item value: one JSON object per map in hashMapLists, joined by commas. With
     * the single map built here, the result looks like {"user_info_dt_register":"yyyy-MM-dd
     * HH:mm:ss"} filled with the current local time.
     */
    public String SubmitCaseContent() {
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // 放置上传的bean
        if (hashMapLists == null) {
            hashMapLists = new ArrayList<HashMap<String, String>>();
        }
        // Clearing first means repeated sends never pile up old timestamp entries.
        if (hashMapLists.size() > 0) {
            hashMapLists.clear();
        }
        HashMap<String, String> user_info_dt_registerHashMap = new HashMap<String, String>();
        user_info_dt_registerHashMap.put("user_info_dt_register", simpleDateFormat.format(date));
        hashMapLists.add(user_info_dt_registerHashMap);
        // 转换一下实体模型
        if (hashMapLists == null) {
            return "";
        }
        StringBuilder entity = new StringBuilder();
        for (int i = 0; i < hashMapLists.size(); i++) {
            entity.append(JsonUtils.hashMapToJson(hashMapLists.get(i)));
            entity.append(",");
        }
        String caseContentString = "";
        if (entity.length() > 0) {
            // Cuts off the final separator: for one entry "A," becomes "A", and for two entries
            // "A,B," becomes "A,B".
            caseContentString = entity.toString().substring(0, entity.toString().lastIndexOf(","));
        }
        return caseContentString;
    }

    /**
     * Returns false and shows a toast on an empty phone or one rejected by ParamMatchUtils; the
     * two cases get different messages.
     */
    private boolean check(String phone) {
        if (TextUtils.isEmpty(phone)) {
            showShortToast("请填写手机号");
            return false;
        } else if (!ParamMatchUtils.isPhoneAvailable(phone)) {
            showShortToast("请填写正确的手机号");
            return false;
        }
        return true;
    }

    //发送验证码
    public void sendCode(String oid_partner, String sign_type, String user_id, String card_no,
                         String bind_mob, String acct_name, String id_no, String risk_item) {
        // The countdown starts before the request and whatever its outcome, so the button stays
        // locked for the full minute even when sending fails.
        mSendSmsCodeCount.start();
        //参数
        HashMap<String, String> hashMap = new HashMap<>();
        //sign参数
        HashMap<String, String> mSendCodeHashMap = new HashMap<>();
        // The signed map is the common app/device fields plus every request field, while the
        // posted body holds only the request fields.
        mSendCodeHashMap.put("v", Constants.APPVERSION);
        mSendCodeHashMap.put("t", Constants.TIME);
        mSendCodeHashMap.put("deviceId", URLEntity.getInstance().getImei());
        mSendCodeHashMap.put("platform", Constants.PLAFORM);
        mSendCodeHashMap.put("deviceToken", Constants.DEVICETOKEN);
        mSendCodeHashMap.put("client", Constants.CLIENT);
        mSendCodeHashMap.put("oid_partner", oid_partner);
        mSendCodeHashMap.put("sign_type", sign_type);
        mSendCodeHashMap.put("user_id", user_id);
        mSendCodeHashMap.put("card_no", card_no);
        mSendCodeHashMap.put("bind_mob", bind_mob);
        mSendCodeHashMap.put("acct_name", acct_name);
        mSendCodeHashMap.put("id_no", id_no);
        mSendCodeHashMap.put("risk_item", risk_item);

        hashMap.put("oid_partner", oid_partner);
        hashMap.put("sign_type", sign_type);
        hashMap.put("user_id", user_id);
        hashMap.put("card_no", card_no);
        hashMap.put("bind_mob", bind_mob);
        hashMap.put("acct_name", acct_name);
        hashMap.put("id_no", id_no);
        hashMap.put("risk_item", risk_item);
        // The signature goes into the static Constants.SIGN, shared by all screens and overwritten
        // on each request.
        Constants.SIGN = SignUtil.getInstance().getSign(mSendCodeHashMap);
        //请求获取验证码接口
        HttpClient.post("https://api.partner-app.example/api2/lianlian/bankpaypwdset.koala", hashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    LogUtils.e("content_绑定银行卡授权申请", "content=" + content);
                    JSONTokener jsonTokener = new JSONTokener(content);
                    JSONObject jsData = (JSONObject) jsonTokener.nextValue();
                    String code = jsData.optString("code");
                    String message = jsData.optString("message");
                    // On this code the token is read from the nested path data.data.token; any
                    // other code leaves tokenCode unchanged.
                    if (code.equals("N000000")) {
                        JSONObject data = jsData.optJSONObject("data");
                        JSONObject obj = data.optJSONObject("data");
                        tokenCode = obj.optString("token");
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // optString returns the text "null" for a JSON null message, so that text
                        // is not shown as a toast.
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    } else {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                } catch (Exception e) {
                    // Parse failures, including a missing nested data object, are only logged; the
                    // user sees nothing.
                    LogUtils.e("DresserPartnerRegisterPost", "失败 ");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
            }

        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the timer so its callbacks no longer write to mSend once the view is gone.
        if (mSendSmsCodeCount != null) {
            mSendSmsCodeCount.cancel();
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Request code 1 is the one used when starting PasswordBackFragment, so finishing that
        // flow also closes this page.
        if (requestCode == 1) {
            _mActivity.onBackPressed();
        }
    }

    //校验验证码
    public void nextCode(String oid_partner, String sign_type, String user_id, String token, String verify_code) {
        //参数
        HashMap<String, String> hashMap = new HashMap<>();
        //sign参数
        HashMap<String, String> mSendCodeHashMap = new HashMap<>();
        mSendCodeHashMap.put("v", Constants.APPVERSION);
        mSendCodeHashMap.put("t", Constants.TIME);
        mSendCodeHashMap.put("deviceId", URLEntity.getInstance().getImei());
        mSendCodeHashMap.put("platform", Constants.PLAFORM);
        mSendCodeHashMap.put("deviceToken", Constants.DEVICETOKEN);
        mSendCodeHashMap.put("client", Constants.CLIENT);
        mSendCodeHashMap.put("oid_partner", oid_partner);
        mSendCodeHashMap.put("sign_type", sign_type);
        mSendCodeHashMap.put("user_id", user_id);
        mSendCodeHashMap.put("token", token);
        mSendCodeHashMap.put("verify_code", verify_code);

        hashMap.put("oid_partner", oid_partner);
        hashMap.put("sign_type", sign_type);
        hashMap.put("user_id", user_id);
        hashMap.put("token", token);
        hashMap.put("verify_code", verify_code);
        // Same signing scheme as sendCode, with token and verify_code in place of the identity
        // fields.
        Constants.SIGN = SignUtil.getInstance().getSign(mSendCodeHashMap);
        //请求校验验证码接口
        HttpClient.post("https://api.partner-app.example/api2/lianlian/paypwdverify.koala", hashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    LogUtils.e("content_ 绑定银行卡授权验证", "content=" + content);
                    JSONTokener jsonTokener = new JSONTokener(content);
                    JSONObject jsData = (JSONObject) jsonTokener.nextValue();
                    String code = jsData.optString("code");
                    String message = jsData.optString("message");
                    if (code.equals("N000000")) {
                        JSONObject data = jsData.optJSONObject("data");
                        JSONObject obj = data.optJSONObject("data");
                        // Taken from data.data.token of the verify reply; this is a separate token
                        // from tokenCode.
                        mToken = obj.optString("token");
                        // Opened for a result so onFragmentResult can close this page when the
                        // child returns.
                        startForResult(PasswordBackFragment.newInstance(userInfo, oidpartner, mToken), 1);
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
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
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
            }

        });
    }

    /* 定义一个倒计时的内部类 */
    class SendSmsCodeCount extends CountDownTimer {
        /**
         * @param millisInFuture    总时间
         * @param countDownInterval 间隔时间
         */
        public SendSmsCodeCount(long millisInFuture, long countDownInterval) {
            // Passes the total and tick interval straight to CountDownTimer; this class only
            // changes how mSend looks.
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the idle state: enabled, green text, centred, 14 sp, label "发送".
            mSend.setEnabled(true);
            mSend.setTextColor(Color.parseColor("#79AB1C"));
            mSend.setGravity(Gravity.CENTER);
            mSend.setTextSize(14);
            mSend.setText("发送");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disabled on every tick, so the button cannot be tapped while the count runs.
            mSend.setEnabled(false);
            // Whole seconds, rounded down: 59950 ms shows 59 and 1500 ms shows 1.
            long second = millisUntilFinished / 1000;
            // In the last second the value rounds to 0, so onFinish is called early to restore the
            // button instead of showing 0.
            if (second == 0) {
                onFinish();
            } else {
                mSend.setText(second + "");
                mSend.setTextColor(Color.parseColor("#B2B2B2"));
                mSend.setGravity(Gravity.CENTER);
                mSend.setTextSize(14);
            }
        }
    }
}
