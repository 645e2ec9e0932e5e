/*
 * Lets the user set a new payment password. When the next button is tapped, the two entries are
 * compared. If they match, a signed POST sends the partner id, the fixed sign type "RSA", the
 * partner's user id, the new password, the token and a risk-control JSON string. oid_partner and
 * token come in through the arguments set by newInstance. On the success code a toast is shown,
 * RESULT_OK is handed back to the calling fragment and the page closes; other codes show the
 * server message.
 */
package com.android.okehomepartner.ui.fragment.index.child.wallet.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.android.okehomepartner.utils.SignUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

public class PasswordBackFragment extends BaseFragment implements View.OnClickListener {

    private TextView topbar_textview_leftitle, topbar_textview_title;
    private TimeChecker timeChecker = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private TextView next_text;
    private ClearEditText password_edit, password_repeat_edit;
    private String oid_partner;
    private String token;
    /**
     * Reused buffer of risk-control entries. SubmitCaseContent clears and refills it on each call,
     * so between calls it holds a single map.
     */
    private List<HashMap<String, String>> hashMapLists;
    private FormalUserInfo userInfo;

    /**
     * All three values go into the arguments bundle and are read back in onCreate, so they survive
     * the system recreating the fragment.
     */
    public static PasswordBackFragment newInstance(FormalUserInfo userInfo, String oid_partner, String token) {
        Bundle args = new Bundle();
        PasswordBackFragment fragment = new PasswordBackFragment();
        args.putSerializable("userInfo", userInfo);
        args.putString("oid_partner", oid_partner);
        args.putString("token", token);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userInfo = (FormalUserInfo) getArguments().getSerializable("userInfo");
        oid_partner = getArguments().getString("oid_partner");
        token = getArguments().getString("token");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_password_back, container, false);

        initView(view);
        return view;
    }

    /**
     * 初始化控件
     *
     * @param view
     */
    private void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_leftitle.setOnClickListener(this);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText("找回密码");
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(_mActivity);
        password_edit = (ClearEditText) view.findViewById(R.id.password_edit);
        password_repeat_edit = (ClearEditText) view.findViewById(R.id.password_repeat_edit);
        next_text = (TextView) view.findViewById(R.id.next_text);
        next_text.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                _mActivity.onBackPressed();
                break;
            case R.id.next_text:
                // Both entries are trimmed before the checks, so surrounding spaces are neither
                // compared nor sent, and an all-space entry counts as empty. The second entry
                // needs no separate empty check, because it must equal a non-empty first one.
                if (password_edit.getText().toString().trim().isEmpty()) {
                    this.showShortToast("请输入密码");
                } else if (password_edit.getText().toString().trim().equals(password_repeat_edit.getText().toString().trim())) {
                    // The user id comes from the partner record inside userInfo and becomes a
                    // string by concatenation. The risk string is built fresh on each tap, so its
                    // timestamp is the submit time.
                    passwordBack(oid_partner, "RSA", userInfo.getUserPartner().getUserId() + "", password_edit.getText().toString().trim(), token, SubmitCaseContent());
                } else {
                    this.showShortToast("两次输入的密码不一致");
                }

                break;
        }
    }

    /**
     * Posts the password change. mSendCodeHashMap carries the common client fields plus all six
     * request values and is used only to compute Constants.SIGN. mHashMap holds just the six
     * values that are actually posted.
     */
    public void passwordBack(String oid_partner, String sign_type, String user_id, String pwd_pay_new, String token, String risk_item) {
        //请求参数
        HashMap<String, String> mHashMap = new HashMap<>();
        //加入签名的键值对
        HashMap<String, String> mSendCodeHashMap = new HashMap<>();
        mSendCodeHashMap.put("v", Constants.APPVERSION);// App版本
        mSendCodeHashMap.put("t", Constants.TIME);
        mSendCodeHashMap.put("deviceId", URLEntity.getInstance().getImei());
        mSendCodeHashMap.put("platform", Constants.PLAFORM);//操作系统
        mSendCodeHashMap.put("deviceToken", Constants.DEVICETOKEN); //设备号,唯一标识
        mSendCodeHashMap.put("client", Constants.CLIENT);
        mSendCodeHashMap.put("oid_partner", oid_partner);
        mSendCodeHashMap.put("sign_type", sign_type);
        mSendCodeHashMap.put("user_id", user_id);
        mSendCodeHashMap.put("token", token);
        mSendCodeHashMap.put("pwd_pay_new", pwd_pay_new);
        mSendCodeHashMap.put("risk_item", risk_item);
        mHashMap.put("oid_partner", oid_partner);
        mHashMap.put("sign_type", sign_type);
        mHashMap.put("user_id", user_id);
        mHashMap.put("token", token);
        mHashMap.put("pwd_pay_new", pwd_pay_new);
        mHashMap.put("risk_item", risk_item);
        Constants.SIGN = SignUtil.getInstance().getSign(mSendCodeHashMap);
        // The signature is computed again here only to write it to the log.
        LogUtils.e("mSendCodeHashMap", SignUtil.getInstance().getSign(mSendCodeHashMap));
        /***
         * 网络请求
         */
        HttpClient.post("https://api.partner-app.example/api2/lianlian/paypwdset.koala", mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);

                try {
                    LogUtils.e("content_找回密码", "content=" + content);
                    //检测返回的JSON是否有效
                    JSONTokener jsonTokener = new JSONTokener(content);
                    //强转为json对象
                    JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
                    //获取返回码
                    String code = jsonObject.optString("code");
                    //获取返回码描述
                    String message = jsonObject.optString("message");
                    if (code.equals("N000000")) {
                        JSONObject dataObj = jsonObject.optJSONObject("data");
                        JSONObject object = dataObj.optJSONObject("data");
                        PasswordBackFragment.this.showShortToast("密码设置成功");
                        // RESULT_OK with an empty bundle tells the fragment that opened this one
                        // that the password was set. onBackPressed then closes this page.
                        PasswordBackFragment.this.setFragmentResult(RESULT_OK, new Bundle());
                        PasswordBackFragment.this._mActivity.onBackPressed();
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {

                        if (!message.equals("null")) {
                            showShortToast(message);
                        }

                    } else {
                        if (!message.equals("null")) {
                            //弹出错误提示
                            showShortToast(message);
                        }
                    }

                } catch (Exception e) {
                    // Invalid JSON, or any other error while handling the reply, is reported to
                    // the user as a failed password change.
                    LogUtils.e("DresserPartnerRegisterPost", "失败 ");
                    PasswordBackFragment.this.showShortToast("密码设置失败");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // A network failure only clears the shared dialog reference and logs the error;
                // the user gets no message.
                super.onFailure(error);
                //通知超时处理程序,超时处理完成,等待动画已消失
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
            }
        });
    }

    /**
     * Builds the risk_item value: one map whose key user_info_dt_register holds the current time
     * as yyyy-MM-dd HH:mm:ss, turned into JSON by JsonUtils.hashMapToJson. Each map's JSON is
     * followed by a comma and the last comma is cut off. With the one map here, the text "X,"
     * becomes just "X", where X is that map's JSON.
     */
    public String SubmitCaseContent() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
        String contentString = "";
        // 风控参数
        if (hashMapLists == null)
            hashMapLists = new ArrayList<>();
        // Clearing before the add keeps one entry per call instead of piling up timestamps from
        // earlier submits.
        if (hashMapLists.size() > 0) {
            hashMapLists.clear();
        }
        HashMap<String, String> hashmap = new HashMap<String, String>();
        hashmap.put("user_info_dt_register", format.format(new Date()));
        hashMapLists.add(hashmap);

        if (hashMapLists != null) {
            StringBuilder stringBuilder = new StringBuilder();
            // 编写json数据
            for (int i = 0; i < hashMapLists.size(); i++) {
                stringBuilder
                        .append(JsonUtils.hashMapToJson(hashMapLists.get(i)));
                stringBuilder.append(",");
            }
            // The length check guards the cut. With no entries the builder is empty, lastIndexOf
            // would give -1, and contentString stays "".
            if (stringBuilder.length() > 0) {
                contentString = stringBuilder.toString().substring(0,
                        stringBuilder.toString().lastIndexOf(","));
            }
        }
        return contentString;
    }

}
