/*
 * Runs the wallet-opening step in which the user's phone number is checked by SMS code before the
 * wallet details page opens. onCreate reads the arguments packed by newInstance. judgmentIdentity
 * derives flag_send, and initView uses it with tag to show or hide the payment-password row.
 * Pressing send starts a 60-second countdown and posts a signed request to one of three endpoints;
 * a success response stores the returned token in tokenCode. Pressing next posts that token with
 * the typed code, and on success opens OpenWalletMessageFragment for result. When that page
 * returns RESULT_OK, this page passes the result back and closes as well.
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
 * 开通钱包：发送并校验手机验证码，成功后进入钱包信息页面。
 */

public class OpenWalletFragment extends BaseFragment implements View.OnClickListener {

    /**
     * 开通钱包
     */
    private TextView topbar_textview_leftitle; //返回
    /**
     * Title text view; initView sets it to the fixed page title.
     */
    private TextView topbar_textview_title; //标题

    /**
     * Phone input; its trimmed text is checked by check() and sent as mob_bind, then passed on to
     * the next page.
     */
    private ClearEditText mPhone;
    /**
     * Verification code input, read only when next is pressed.
     */
    private ClearEditText mCode;
    /**
     * Send button; SendSmsCodeCount disables it and shows the remaining seconds while the
     * countdown runs.
     */
    private TextView mSend;
    private TextView next;

    /**
     * Single countdown shared by all three send methods; each send calls start() on it again, and
     * onDestroyView cancels it.
     */
    private SendSmsCodeCount mSendSmsCodeCount;

    /**
     * Token from the last successful send response, set by whichever send method answered last. It
     * is null until one succeeds, and phoneCodeIsOK posts it as token.
     */
    private String tokenCode;
    /**
     * Created in initListener. phoneCodeIsOK starts it before its post, and both response paths
     * call check() on it.
     */
    private TimeChecker timeChecker = null;
    /**
     * Loading dialog shown only while the code check is running; it is also published to
     * TimeOutHandler.pDialogUtils during that time.
     */
    private ProgressDrawableAlertDialog pDialogUtils = null;

    /**
     * Either "0" or "1", set by judgmentIdentity. It is posted as flag_send when tag is 1 and
     * decides whether the password row appears when tag is 2.
     */
    private String flag_send = "0";

    /**
     * Read from the arguments; judgmentIdentity treats only the empty string as "not registered".
     * A null value counts as registered, because "".equals(null) is false.
     */
    private String type_register;
    //-- 风控参数内容
    private List<HashMap<String, String>> hashMapLists;




    //-- 传递的对象，个人信息
    private FormalUserInfo userInfo;


    /**
     * Packs every argument under the key that onCreate reads back, so each key must stay identical
     * in both places. tag selects the send path in onClick: 1 uses sendCode and any other value
     * uses the modify paths.
     */
    public static OpenWalletFragment newInstance(String type_register, FormalUserInfo userInfo, String oid_partner, String stat_user,String name_user,String no_idcard, int tag) {
        Bundle args = new Bundle();
        OpenWalletFragment fragment = new OpenWalletFragment();
        args.putSerializable("userInfo", userInfo);
        args.putString("type_register", type_register);
        args.putString("oid_partner", oid_partner);
        args.putString("stat_user", stat_user);
        args.putString("name_user",name_user);
        args.putString("no_idcard",no_idcard);
        args.putInt("tag", tag);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dereferences getArguments() directly, so the fragment must be created through
        // newInstance, or another caller must set arguments. Otherwise this line throws.
        userInfo = (FormalUserInfo) getArguments().getSerializable("userInfo");
        type_register = getArguments().getString("type_register");
        oid_partner = getArguments().getString("oid_partner");
        stat_user = getArguments().getString("stat_user");
        name_user = getArguments().getString("name_user");
        no_idcard = getArguments().getString("no_idcard");
        // getInt returns 0 when the key is missing, which replaces the field's initial value of 1.
        tag=getArguments().getInt("tag");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_open_wallet, container, false);
        // Must run before initView, because initView reads flag_send to decide whether the
        // password row is shown.
        judgmentIdentity();
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are attached only after initView has found the views. This call also creates
        // the countdown, timer and dialog that the click handlers use.
        initListener();
        // Recomputes flag_send from the same userInfo and type_register, so the value does not
        // change from the earlier call.
        judgmentIdentity();

    }

    /**
     * Sets flag_send only when userInfo is non-null and otherwise leaves its initial "0". Example:
     * partnership 6 with type_register "" gives "0", and partnership 6 with "abc" gives "1".
     * Partnership 3 gives "0" whatever type_register holds.
     */
    private void judgmentIdentity(){
        if (userInfo != null) {
            // Assumes getUserPartner() is non-null whenever userInfo is set.
            if (userInfo.getUserPartner().getPartnership() == 5 || userInfo.getUserPartner().getPartnership() == 6 || userInfo.getUserPartner().getPartnership() == 7) {
                if ("".equals(type_register)) {
                    flag_send = "0";
                } else {
                    flag_send = "1";
                }
            } else {
                flag_send = "0";
            }
        }
    }

    /**
     * 初始化视图控件
     * @param view
     */
    private void initView(View view) {
        // The left top-bar item acts as the back button, and onClick closes the page from it.
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title= (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText("开通钱包");

        mPhone = (ClearEditText) view.findViewById(R.id.phone);
        mCode = (ClearEditText) view.findViewById(R.id.code);
        mSend = (TextView) view.findViewById(R.id.send);
        next = (TextView) view.findViewById(R.id.next);
        // The password row has three parts: the container, the input and a separate view. All
        // three switch visibility together.
        password_linear = (LinearLayout) view.findViewById(R.id.password_linear);
        password_edit = (ClearEditText) view.findViewById(R.id.password_edit);
        password_view = view.findViewById(R.id.password_view);
        // With tag 2 the row is made visible only when flag_send is "1". With tag 2 and flag "0"
        // nothing is changed, so the layout's own visibility applies. Any other tag always hides
        // the row.
        if(tag == 2){
            if ("1".equals(flag_send)) {
                password_linear.setVisibility(View.VISIBLE);
                password_edit.setVisibility(View.VISIBLE);
                password_view.setVisibility(View.VISIBLE);
            }
        }else{
            password_linear.setVisibility(View.GONE);
            password_edit.setVisibility(View.GONE);
            password_view.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        topbar_textview_leftitle.setOnClickListener(this);
        mSend.setOnClickListener(this);
        next.setOnClickListener(this);

        // Counts down 60000 ms and ticks every 100 ms. Ticking that often keeps the shown
        // whole-second value close to the real remaining time.
        mSendSmsCodeCount = new SendSmsCodeCount(60000, 100);

        // Uses the shared static TimeOutHandler.timeOutHandler, with 10 passed as its second
        // argument.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        // The dialog is bound to the hosting activity and reused for every code check.
        pDialogUtils = new ProgressDrawableAlertDialog(_mActivity);

    }

    /**
     * 2.安全短信验证码(点击发送)-
     */
    public void sendCode(final String sign_type, final String user_id, final String mob_bind, final String flag_send) {
        // The countdown starts before the request is sent, so the button stays disabled for the
        // full 60 s even if the request fails.
        mSendSmsCodeCount.start();
        // Two maps are built. The params map holds only the request fields and is what gets
        // posted. The other map adds the common client fields and is used only to compute the
        // signature.
        final HashMap<String, String> mSendCodeparamsHashMap = new HashMap<String, String>();
        final HashMap<String, String> mSendCodeHashMap = new HashMap<String, String>();

        mSendCodeHashMap.put("v", Constants.APPVERSION);
        mSendCodeHashMap.put("t", Constants.TIME);
        mSendCodeHashMap.put("deviceId", URLEntity.getInstance().getImei());
        mSendCodeHashMap.put("platform", Constants.PLAFORM);
        mSendCodeHashMap.put("deviceToken", Constants.DEVICETOKEN);
        mSendCodeHashMap.put("client", Constants.CLIENT);
        mSendCodeHashMap.put("sign_type", sign_type);
        mSendCodeHashMap.put("user_id", user_id);
        mSendCodeHashMap.put("mob_bind", mob_bind);
        mSendCodeHashMap.put("flag_send", flag_send);

        // Logs every field, including the phone number, under a fixed tag.
        LogUtils.e("mSendCodeHashMap", mSendCodeHashMap.toString());

        //--------------------------------------------------------------------------
        mSendCodeparamsHashMap.put("sign_type", sign_type);
        mSendCodeparamsHashMap.put("user_id", user_id);
        mSendCodeparamsHashMap.put("mob_bind", mob_bind);// 手机号
        mSendCodeparamsHashMap.put("flag_send", flag_send);
        //--------------------------------------------------------------------------


        Constants.SIGN = SignUtil.getInstance().getSign(mSendCodeHashMap);
        // Constants.SIGN is a shared static set from the full map just above. Each request
        // overwrites it, so it always holds the signature of the most recent call.
        LogUtils.e("mSendCodeHashMap", SignUtil.getInstance().getSign(mSendCodeHashMap));

        // Posts to the SMS-send endpoint. The handler updates only tokenCode or shows a toast, and
        // it does not touch the dialog.
        HttpClient.post("https://api.wallet-partner.example/api2/lianlian/smssend.koala", mSendCodeparamsHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {

                    LogUtils.e("content_钱包获取手机验证码", "content=" + content);

                    // Assumes the body is a JSON object. Anything else makes the cast or the
                    // tokenizer throw, and the catch below only logs.
                    JSONObject jsonObject = (JSONObject) new JSONTokener(content).nextValue();

                    // optString returns "" for a missing key, so these equals calls cannot throw.
                    // A JSON null message comes back as the text "null", which is why the branches
                    // below compare against it.
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");

                    // The token sits under data.data. If either level is missing, optJSONObject
                    // returns null and the next call throws into the catch, so tokenCode keeps its
                    // previous value.
                    if (code.equals("N000000")) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        JSONObject data2 = data.optJSONObject("data");
                        tokenCode = data2.optString("token");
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
            public void onFailure(Throwable e) {
                super.onFailure(e);

                // Clears the shared static dialog reference. The countdown keeps running, so the
                // user can retry only after it ends.
                TimeOutHandler.pDialogUtils = null;

                LogUtils.e("onFailure", "" + e.toString());

            }


        });
    }

    /**
     * 2.修改安全短信验证码(点击发送)-
     */
    public void modifysendCode(final String oid_partner, final String sign_type, final String user_id, final String mob_bind, final String flag_send) {
        // Same flow as sendCode, but oid_partner is added to both the signed map and the posted
        // fields. onClick calls it with flag_send "3" for partnerships other than 5 to 7 when tag
        // is not 1.
        mSendSmsCodeCount.start();
        final HashMap<String, String> mSendCodeparamsHashMap = new HashMap<String, String>();
        final HashMap<String, String> mSendCodeHashMap = new HashMap<String, String>();

        mSendCodeHashMap.put("v", Constants.APPVERSION);
        mSendCodeHashMap.put("t", Constants.TIME);
        mSendCodeHashMap.put("deviceId", URLEntity.getInstance().getImei());
        mSendCodeHashMap.put("platform", Constants.PLAFORM);
        mSendCodeHashMap.put("deviceToken", Constants.DEVICETOKEN);
        mSendCodeHashMap.put("client", Constants.CLIENT);
        mSendCodeHashMap.put("sign_type", sign_type);
        mSendCodeHashMap.put("user_id", user_id);
        mSendCodeHashMap.put("mob_bind", mob_bind);
        mSendCodeHashMap.put("flag_send", flag_send);
        // Including oid_partner in the signed map keeps the signature in line with the extra
        // posted field.
        mSendCodeHashMap.put("oid_partner", oid_partner);

        LogUtils.e("mSendCodeHashMap", mSendCodeHashMap.toString());

        //--------------------------------------------------------------------------
        mSendCodeparamsHashMap.put("sign_type", sign_type);
        mSendCodeparamsHashMap.put("user_id", user_id);
        mSendCodeparamsHashMap.put("mob_bind", mob_bind);// 手机号
        mSendCodeparamsHashMap.put("flag_send", flag_send);
        mSendCodeparamsHashMap.put("oid_partner", oid_partner);
        //--------------------------------------------------------------------------


        Constants.SIGN = SignUtil.getInstance().getSign(mSendCodeHashMap);
        LogUtils.e("mSendCodeHashMap", SignUtil.getInstance().getSign(mSendCodeHashMap));

        // Uses the same send endpoint as sendCode. Its response handling matches sendCode exactly,
        // so tokenCode is filled the same way.
        HttpClient.post("https://api.wallet-partner.example/api2/lianlian/smssend.koala", mSendCodeparamsHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {

                    LogUtils.e("content_钱包获取手机验证码", "content=" + content);

                    JSONObject jsonObject = (JSONObject) new JSONTokener(content).nextValue();

                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");

                    if (code.equals("N000000")) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        JSONObject data2 = data.optJSONObject("data");
                        tokenCode = data2.optString("token");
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
            public void onFailure(Throwable e) {
                super.onFailure(e);

                TimeOutHandler.pDialogUtils = null;

                LogUtils.e("onFailure", "" + e.toString());

            }


        });
    }

    /**
     * 2.修改安全短信验证码(点击发送)-输入密码进入
     */
    public void modifysendEnterCode(final String oid_partner, final String sign_type, final String user_id, final String pwd_pay, final String flag_check, final String risk_item, final String mob_bind) {
        // Path for partnership 5, 6 or 7 when tag is not 1. It posts the payment password,
        // flag_check and the risk string from SubmitCaseContent to a different endpoint and reads
        // the token from the same data.data path.
        mSendSmsCodeCount.start();
        final HashMap<String, String> mSendCodeparamsHashMap = new HashMap<String, String>();
        final HashMap<String, String> mSendCodeHashMap = new HashMap<String, String>();

        mSendCodeHashMap.put("v", Constants.APPVERSION);
        mSendCodeHashMap.put("t", Constants.TIME);
        mSendCodeHashMap.put("deviceId", URLEntity.getInstance().getImei());
        mSendCodeHashMap.put("platform", Constants.PLAFORM);
        mSendCodeHashMap.put("deviceToken", Constants.DEVICETOKEN);
        mSendCodeHashMap.put("client", Constants.CLIENT);
        mSendCodeHashMap.put("sign_type", sign_type);
        mSendCodeHashMap.put("user_id", user_id);
        mSendCodeHashMap.put("pwd_pay", pwd_pay);
        mSendCodeHashMap.put("flag_check", flag_check);
        mSendCodeHashMap.put("oid_partner", oid_partner);
        mSendCodeHashMap.put("risk_item", risk_item);
        mSendCodeHashMap.put("mob_bind", mob_bind);

        // 日志中不输出支付密码
        final HashMap<String, String> mSendCodeLogHashMap = new HashMap<String, String>(mSendCodeHashMap);
        mSendCodeLogHashMap.remove("pwd_pay");
        LogUtils.e("mSendCodeHashMap", mSendCodeLogHashMap.toString());

        //--------------------------------------------------------------------------
        mSendCodeparamsHashMap.put("sign_type", sign_type);
        mSendCodeparamsHashMap.put("user_id", user_id);
        mSendCodeparamsHashMap.put("pwd_pay", pwd_pay);// 支付密码
        mSendCodeparamsHashMap.put("flag_check", flag_check);
        mSendCodeparamsHashMap.put("oid_partner", oid_partner);
        mSendCodeparamsHashMap.put("risk_item", risk_item);// 风控参数
        mSendCodeparamsHashMap.put("mob_bind", mob_bind);// 安全手机号
        //--------------------------------------------------------------------------


        Constants.SIGN = SignUtil.getInstance().getSign(mSendCodeHashMap);
        // The signature covers pwd_pay, risk_item and the common fields, although only the request
        // fields are posted.
        LogUtils.e("mSendCodeHashMap", SignUtil.getInstance().getSign(mSendCodeHashMap));

        // Posts to the password-authorisation endpoint instead of the SMS-send endpoint. Success
        // still yields a token that next uses the same way.
        HttpClient.post("https://api.wallet-partner.example/api2/lianlian/pwdauth.koala", mSendCodeparamsHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {

                    LogUtils.e("content_钱包获取手机验证码", "content=" + content);

                    JSONObject jsonObject = (JSONObject) new JSONTokener(content).nextValue();

                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");

                    if (code.equals("N000000")) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        JSONObject data2 = data.optJSONObject("data");
                        // Stores the token exactly as the other send methods do, so phoneCodeIsOK
                        // does not need to know which endpoint produced it.
                        tokenCode = data2.optString("token");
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
            public void onFailure(Throwable e) {
                super.onFailure(e);

                TimeOutHandler.pDialogUtils = null;

                LogUtils.e("onFailure", "" + e.toString());

            }


        });
    }

    /**
     * 3.手机验证码是否正确-
     */
    public void phoneCodeIsOK(final String sign_type, final String user_id, final String token, final String verify_code) {
        // Checks the typed code against the token from the last send. If no send has succeeded
        // yet, token is null and is placed into both maps as null.
        final HashMap<String, String> mGetCodeparamsHashMap = new HashMap<String, String>();
        final HashMap<String, String> mGetVerifyCodeHashMap = new HashMap<String, String>();

        mGetVerifyCodeHashMap.put("v", Constants.APPVERSION);
        mGetVerifyCodeHashMap.put("t", Constants.TIME);
        mGetVerifyCodeHashMap.put("deviceId", URLEntity.getInstance().getImei());
        mGetVerifyCodeHashMap.put("platform", Constants.PLAFORM);
        mGetVerifyCodeHashMap.put("deviceToken", Constants.DEVICETOKEN);
        mGetVerifyCodeHashMap.put("client", Constants.CLIENT);
        mGetVerifyCodeHashMap.put("sign_type", sign_type);
        mGetVerifyCodeHashMap.put("user_id", user_id);
        mGetVerifyCodeHashMap.put("token", token);
        mGetVerifyCodeHashMap.put("verify_code", verify_code);

        LogUtils.e("mSendCodeHashMap", mGetVerifyCodeHashMap.toString());


        //--------------------------------------------------------------------------
        mGetCodeparamsHashMap.put("sign_type", sign_type);
        mGetCodeparamsHashMap.put("user_id", user_id);
        mGetCodeparamsHashMap.put("token", token);
        mGetCodeparamsHashMap.put("verify_code", verify_code);// 验证码
        //--------------------------------------------------------------------------


        Constants.SIGN = SignUtil.getInstance().getSign(mGetVerifyCodeHashMap);
        LogUtils.e("mSendCodeHashMap", SignUtil.getInstance().getSign(mGetVerifyCodeHashMap));

        // Publishing the dialog in the static field lets TimeOutHandler reach it if the timer
        // fires. Both response paths set the field back to null once they finish.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();

        // The timer starts after the dialog is shown and before the post, and each response path
        // calls check() on it first.
        timeChecker.start();

        HttpClient.post("https://api.wallet-partner.example/api2/lianlian/smscheck.koala", mGetCodeparamsHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);

                // Stops the timeout check and removes the dialog before parsing, so a parse
                // failure still leaves the screen usable.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;

                try {

                    LogUtils.e("content_验证手机验证码", "content=" + content);

                    JSONObject jsonObject = (JSONObject) new JSONTokener(content).nextValue();

                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");

                    // Success needs two codes: the outer code must match "N000000" and the inner
                    // ret_code must match "0000". Anything else shows a message.
                    if (code.equals("N000000")) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        JSONObject data2 = data.optJSONObject("data");

                        String ret_code = data2.optString("ret_code");
                        String ret_msg = data2.optString("ret_msg");
                        // This token comes from the check response, not from the send response,
                        // and it is the one handed to the next page.
                        mToken = data2.optString("token");

                        // On success the next page opens for result with request code 1. It
                        // receives the token, the trimmed phone number and the identity arguments
                        // this page got from newInstance.
                        if ("0000".equals(ret_code)) {

//--【跳转】--（成功）
                            startForResult(OpenWalletMessageFragment.newInstance(type_register, userInfo, mToken, mPhone.getText().toString().trim(), oid_partner, stat_user,name_user,no_idcard,tag), 1);

                        } else {
                            // Shows the inner ret_msg. optString gives "" when it is missing, so
                            // an empty toast can appear.
                            showShortToast("" + ret_msg);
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

                } catch (Exception e) {

                    LogUtils.e("DresserPartnerRegisterPost", "失败 ");

                }

            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);

                // The failure path undoes the same three steps as the success path, so the dialog
                // and static reference never outlive the request.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;

                LogUtils.e("onFailure", "" + e.toString());

            }


        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the countdown so that onTick and onFinish no longer update mSend after the view
        // has gone.
        if (mSendSmsCodeCount != null) {
            mSendSmsCodeCount.cancel();
        }
    }

    /**
     * fragment返回数据时触发
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data data
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        // Only request code 1 with RESULT_OK is handled; any other result leaves this page open.
        super.onFragmentResult(requestCode, resultCode, data);

        // This acts only when request 1 returns RESULT_OK. The same RESULT_OK is then passed back
        // before this page closes, so both pages leave together.
        if (requestCode == 1 && resultCode == RESULT_OK) {

            // Passes RESULT_OK back before closing, so the caller can close in turn and both pages
            // leave together.
            setFragmentResult(RESULT_OK, new Bundle());
//-----直接关闭这两个界面
            //-- 关闭
            _mActivity.onBackPressed();
            // Sends message 2 to the main activity's static handler, just as the back button does
            // after closing.
            MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);

        }
    }

    /**
     * 短信倒计时
     */
    class SendSmsCodeCount extends CountDownTimer  //计时显示类
    {
        /**
         * onCreate does not create this timer; initListener creates it with 60000 ms and a 100 ms
         * interval.
         */
        public SendSmsCodeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        @Override
        public void onFinish()//结束的时候
        {
            // Restores the idle look: the button is enabled, the fixed colour and size are set and
            // the label returns to "发送".
            mSend.setEnabled(true);
            mSend.setTextColor(Color.parseColor("#79AB1C"));
            mSend.setGravity(Gravity.CENTER);
            mSend.setTextSize(14);
            mSend.setText("发送");
        }

        @Override
        public void onTick(long millisUntilFinished) //每次计时
        {
            // Disabled again on every tick, so the button cannot be pressed while the countdown is
            // running.
            mSend.setEnabled(false);
            // Integer division drops the fraction. For example, 59950 ms shows 59 and 999 ms gives
            // 0, so the 0 branch calls onFinish early. CountDownTimer later calls onFinish again,
            // which simply repeats the same reset.
            final long mTime = millisUntilFinished / 1000;
            if (mTime == 0) {
                onFinish();
            } else {
                mSend.setText(mTime + "");
                mSend.setTextColor(Color.parseColor("#B2B2B2"));
                mSend.setGravity(Gravity.CENTER);
                mSend.setTextSize(14);

            }
        }

    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: back closes the page, send requests a code, and next checks the
        // code.
        switch (v.getId()) {
             case R.id.topbar_textview_leftitle:
                //-- 关闭
                _mActivity.onBackPressed();
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;

            case R.id.send:
                // An empty or invalid phone number stops the send before the countdown starts, so
                // the button stays usable.
                if (!check(mPhone.getText().toString().trim())) {
                    break;
                }
                // tag 1 sends with flag_send from judgmentIdentity. Otherwise partnership 5 to 7
                // goes through password authorisation with flag_check "1", and all other
                // partnerships use modifysendCode with flag_send "3".
                if(tag == 1){
                    sendCode("RSA", userInfo.getUserPartner().getUserId() + "", mPhone.getText().toString().trim(), flag_send);
                }else{

                    if(userInfo.getUserPartner().getPartnership() == 5 || userInfo.getUserPartner().getPartnership() == 6 || userInfo.getUserPartner().getPartnership() == 7){
                        // The password is read from password_edit, and the risk string is built
                        // fresh at the moment of sending.
                        modifysendEnterCode(oid_partner, "RSA", userInfo.getUserPartner().getUserId() + "", password_edit.getText().toString().trim(), "1", SubmitCaseContent(), mPhone.getText().toString().trim());
                    }else{
                        modifysendCode(oid_partner,"RSA",userInfo.getUserPartner().getUserId() + "", mPhone.getText().toString().trim(), "3");
                    }
                }
                break;

            case R.id.next:

                // Posts whatever tokenCode holds from the last successful send, together with the
                // trimmed typed code. The phone number is not checked again here.
                phoneCodeIsOK("RSA",userInfo.getUserPartner().getUserId() + "", tokenCode, mCode.getText().toString().trim());
                break;
        }
    }

    /**
     * 生成风控参数：以当前时间作为注册时间，转换为JSON字符串。
     * @return
     */
    public String SubmitCaseContent() {
        // Builds the risk_item text from a single map that holds the current time formatted as
        // "yyyy-MM-dd HH:mm:ss". The map is converted to JSON with JsonUtils.hashMapToJson.
        String submitReason = "";
        String user_info_dt_register = "";  //注册时间

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        user_info_dt_register = sdf.format(new Date());//注册时间

        // The list is created lazily and cleared on each call, so it holds exactly one map when
        // the joining loop below runs.
        if (hashMapLists == null) {
            hashMapLists = new ArrayList<>();
        }
        if (hashMapLists.size() > 0) {
            hashMapLists.clear();
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_info_dt_register", user_info_dt_register);

        hashMapLists.add(hashMap);

        if (hashMapLists == null) {
            return submitReason;
        }
        // Appends each map's JSON followed by a comma and then removes the last comma. For
        // example, entries A and B give "A,B,", which becomes "A,B". With the single entry here,
        // the result is just A.
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < hashMapLists.size(); i++) {
            stringBuffer.append(JsonUtils.hashMapToJson(hashMapLists.get(i)));
            stringBuffer.append(",");
        }

        if (stringBuffer.length() > 0) {
            // lastIndexOf finds the trailing comma added in the loop. Any commas inside the JSON
            // come earlier, so they are kept.
            submitReason = stringBuffer.toString().substring(0, stringBuffer.toString().lastIndexOf(","));
        }

        return submitReason;
    }

    //---------------------------------------------------------------------------------
    /**
     * 检查手机号
     */
    private boolean check(String phone) {

        // Empty or blank input gets its own message before the format check runs.
        if (TextUtils.isEmpty(phone)) {
            showShortToast("请填写手机号");
            return false;
        }

        // Format validation is delegated to ParamMatchUtils.isPhoneAvailable; a false result shows
        // a message and blocks the send.
        if (!ParamMatchUtils.isPhoneAvailable(phone)) {
            showShortToast("请填写正确的手机号");
            return false;
        }
        return true;
    }

    /**
     * Read from the arguments, posted by both modify send paths and passed on to the next page.
     */
    private String oid_partner;
    /**
     * Payment-password input, read as pwd_pay when partnership is 5 to 7 and tag is not 1.
     */
    private ClearEditText password_edit;

    private LinearLayout password_linear;
    private View password_view;

    private String no_idcard;
    private String name_user;
    private String stat_user;
    /**
     * Token returned by a successful code check and passed to OpenWalletMessageFragment.
     */
    private String mToken;

    private String nowTime;

    /**
     * Chooses the send path in onClick and the password row's visibility in initView. The initial
     * 1 is always replaced in onCreate by the argument value, or by 0 if the key is missing.
     */
    private int tag = 1;
}
