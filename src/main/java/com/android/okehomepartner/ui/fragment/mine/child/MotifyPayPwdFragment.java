/*
 * Lets the user change the withdrawal password by entering the current password, the last six
 * digits of the ID card, and the new password twice, each in a PayPwdEditText. onCreateView
 * inflates the layout, binds the four inputs and the submit button, styles each input, creates the
 * progress dialog and timeout checker, and then attaches the click handlers. A submit tap reads
 * the four values, stops at the first empty one with a toast, and calls ResetPwdPost, which signs
 * and posts the request. Success goes back a page; any other result code shows the server message.
 */
package com.android.okehomepartner.ui.fragment.mine.child;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseFragment;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.view.PayPwdEditText;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 修改提现密码
 */
public class MotifyPayPwdFragment extends BaseFragment implements View.OnClickListener {
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;

    /**
     * The four inputs are read with getPwdText only on a submit tap, in this order: current, ID
     * suffix, new, repeat.
     */
    private PayPwdEditText currentPwd_EditText = null;
    private PayPwdEditText IdCardlastSixNum_EditText = null;
    private PayPwdEditText newPayPwd_EditText = null;
    private PayPwdEditText RenewPayPwd_EditText = null;

    private Button submitBtn_motify = null;

    /**
     * Shared by every submit. It is shown when a request starts and dismissed in both callbacks.
     */
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private TimeChecker timeChecker = null;//请求的超时管理

    /**
     * Returns a new instance with an empty argument bundle. This page reads no arguments.
     */
    public static MotifyPayPwdFragment newInstance() {
        Bundle args = new Bundle();
        MotifyPayPwdFragment fragment = new MotifyPayPwdFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initData styles the inputs that initView binds, so it must run after initView.
        View view = inflater.inflate(R.layout.mine_withdraw_pwd_fragment, container, false);
        initView(view);
        initData();
        addLinstener();
        return view;
    }

    private void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title.setText("提现密码更改");

        currentPwd_EditText = (PayPwdEditText) view.findViewById(R.id.currentPwd_EditText);
        IdCardlastSixNum_EditText = (PayPwdEditText) view.findViewById(R.id.IdCardlastSixNum_EditText);
        newPayPwd_EditText = (PayPwdEditText) view.findViewById(R.id.newPayPwd_EditText);
        RenewPayPwd_EditText = (PayPwdEditText) view.findViewById(R.id.RenewPayPwd_EditText);

        submitBtn_motify = (Button) view.findViewById(R.id.submitBtn_motify);
    }

    private void initData() {
        // Same timeout setup as the real-name page: one checker on the shared TimeOutHandler,
        // reused for each request.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);//启动新的http前先初始化超时时间和超时需要传递的信息
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        // All four inputs get the same style arguments.
        currentPwd_EditText.initStyle(R.drawable.edit_num_bg, 6, 0.33f, Color.parseColor("#79AB1C"), Color.parseColor("#000000"), 20);
        // The finish listeners are empty, so completing an input triggers nothing. Values are only
        // read when submit is tapped.
        currentPwd_EditText.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {

            }
        });
        IdCardlastSixNum_EditText.initStyle(R.drawable.edit_num_bg, 6, 0.33f, Color.parseColor("#79AB1C"), Color.parseColor("#000000"), 20);
        IdCardlastSixNum_EditText.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {
            }
        });
        newPayPwd_EditText.initStyle(R.drawable.edit_num_bg, 6, 0.33f, Color.parseColor("#79AB1C"), Color.parseColor("#000000"), 20);
        newPayPwd_EditText.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {
            }
        });

        RenewPayPwd_EditText.initStyle(R.drawable.edit_num_bg, 6, 0.33f, Color.parseColor("#79AB1C"), Color.parseColor("#000000"), 20);
        RenewPayPwd_EditText.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {
            }
        });
    }


    private void addLinstener() {
        topbar_textview_leftitle.setOnClickListener(this);
        submitBtn_motify.setOnClickListener(this);
    }

    /**
     * Back just pops the page. Unlike the real-name page, there is no tag and no message to
     * MainActivity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                _mActivity.onBackPressed();
                break;
            case R.id.submitBtn_motify:
                // The values are used exactly as getPwdText returns them, with no trimming.
                String currentPwd = currentPwd_EditText.getPwdText();
                String IdCardlastSixNum = IdCardlastSixNum_EditText.getPwdText();
                String newPayPwd = newPayPwd_EditText.getPwdText();
                String RenewPayPwd = RenewPayPwd_EditText.getPwdText();

                // The checks run in field order and only test for emptiness. The first empty field
                // shows its toast and stops the submit. The repeated password is only checked for
                // being present and is not sent.
                if (TextUtils.isEmpty(currentPwd)) {
                    showShortToast("请输入当前密码");
                    return;
                }
                if (TextUtils.isEmpty(IdCardlastSixNum)) {
                    showShortToast("请输入身份证后6位");
                    return;
                }
                if (TextUtils.isEmpty(newPayPwd)) {
                    showShortToast("请输入新密码");
                    return;
                }
                if (TextUtils.isEmpty(RenewPayPwd)) {
                    showShortToast("请再次输入新密码");
                    return;
                }
                // The ID-suffix value is passed on and sent under the key idCard.
                ResetPwdPost(currentPwd, IdCardlastSixNum, newPayPwd);
                break;
        }
    }

    /**
     * 修改提现密码
     */
    public void ResetPwdPost(String currentPwd, String idCardLastSix, String newPwd) {
        // As in the real-name request, retMap carries the version, time, device, platform and
        // client fields and the three entries, used for the signature, and params is the post
        // body with the entries. The signature goes into the shared Constants.SIGN.
        HashMap<String, String> params = new HashMap<String, String>();
        HashMap<String, String> retMap = new HashMap<String, String>();
        retMap.put("v", Constants.APPVERSION);
        retMap.put("t", Constants.TIME);
        LogUtils.e("ResetPwdPost time =", Constants.TIME);
        retMap.put("deviceId", URLEntity.getInstance().getImei());
        retMap.put("platform", Constants.PLAFORM);
        retMap.put("deviceToken", Constants.DEVICETOKEN);
        retMap.put("client", Constants.CLIENT);
        retMap.put("oldPwd", currentPwd);
        retMap.put("idCard", idCardLastSix);
        retMap.put("newPwd", newPwd);
        params.put("oldPwd", currentPwd);
        params.put("idCard", idCardLastSix);
        params.put("newPwd", newPwd);

        // The dialog is published to the static TimeOutHandler.pDialogUtils, then shown, and then
        // the timer starts. Both callbacks stop the timer, dismiss the dialog and clear the field
        // before reading the body.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(retMap);
        HttpClient.post("https://api.partner.example/api2/ptr/asset/resetPwd.koala", params,
                new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, String response) {
                        super.onSuccess(statusCode, response);
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        try {
                            JSONObject jsonObd = new JSONObject(response);
                            String codeid = jsonObd.optString("code");
                            String message = jsonObd.optString("message");
                            // Only the success code leaves the page. Constants.STATUSTOKENERROR
                            // and every other code just show the message, and skip it when
                            // optString returned the text null for a JSON null.
                            if (codeid.equals("N000000")) {
                                //提现密码修改成功后直接返回
                                _mActivity.onBackPressed();
                            } else if (codeid.equals(Constants.STATUSTOKENERROR)) {
                                if (!message.equals("null")) {
                                    showShortToast(message);
                                }
                            } else {
                                if (!message.equals("null")) {
                                    showShortToast(message);
                                }
                            }
                        } catch (JSONException e) {
                            // A body that is not valid JSON is only logged, under the
                            // MofityInfoPost tag. By then the dialog is already closed.
                            LogUtils.e("MofityInfoPost", "sendcode异常 ");
                        }

                    }

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        // Failure shows no toast and only logs the error after the same cleanup as
                        // success.
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        LogUtils.e("onFailure", "" + error.toString());
                    }
                }
        );
    }

}
