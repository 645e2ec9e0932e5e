/*
 * Binds a bank card in two requests. Send checks the form, starts a 60-second countdown and posts
 * the card details to get an SMS code. Submit posts that code together with the token from the
 * send reply. Both go through post, which tags the WalletPost result as SEND or VERIFY and passes
 * it to onResult. A failed send reply stops the countdown and enables the button again. The
 * countdown is also cancelled when the view is destroyed.
 */
package com.android.okehomepartner.ui.fragment.index.child.wallet.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseFragment;
import com.android.okehomepartner.constants.ElvdouApi;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.ui.view.popview.OptionPicker;
import com.android.okehomepartner.utils.CommonUtils;
import com.android.okehomepartner.utils.ParamMatchUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 添加银行卡：选择银行、填写卡号、持卡人和预留手机号，发送并校验短信验证码后绑定到钱包。
 * On success it returns RESULT_OK to ExtractMoneyBankFragment (request 2), which reloads the cards.
 */
public class AddBankFragment extends BaseFragment implements View.OnClickListener {

    /**
     * This tag and VERIFY travel through post so onResult knows which reply it holds.
     */
    private static final int SEND = 1;
    private static final int VERIFY = 2;

    private TextView topbar_textview_leftitle, topbar_textview_title, bank_name_text, send_text, submit_text;
    private EditText card_no_edit, card_name_edit, bind_mob_edit, code_edit;
    /**
     * This is created in onViewCreated and passed, together with pDialogUtils, to every WalletPost
     * call.
     */
    private TimeChecker timeChecker = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    /**
     * This is started by the send button and cancelled on a failed send reply or in onDestroyView.
     */
    private SendSmsCodeCount mSendSmsCodeCount;
    /**
     * This comes from the arguments. Send and submit read getUserPartner().getUserId() from it, so
     * both need a non-null userInfo with a partner.
     */
    private FormalUserInfo userInfo;
    //-- 发送验证码后返回的token，校验时带回
    private String tokenCode;

    /**
     * userInfo goes in as a Serializable argument, so it is still there when the fragment is
     * re-created.
     */
    public static AddBankFragment newInstance(FormalUserInfo userInfo) {
        Bundle args = new Bundle();
        AddBankFragment fragment = new AddBankFragment();
        args.putSerializable("userInfo", userInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is non-null when the fragment comes from newInstance, which always sets a
        // Bundle.
        userInfo = (FormalUserInfo) getArguments().getSerializable("userInfo");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_bank, container, false);
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText("添加银行卡");
        bank_name_text = (TextView) view.findViewById(R.id.bank_name_text);
        card_no_edit = (EditText) view.findViewById(R.id.card_no_edit);
        card_name_edit = (EditText) view.findViewById(R.id.card_name_edit);
        bind_mob_edit = (EditText) view.findViewById(R.id.bind_mob_edit);
        code_edit = (EditText) view.findViewById(R.id.code_edit);
        send_text = (TextView) view.findViewById(R.id.send_text);
        submit_text = (TextView) view.findViewById(R.id.submit_text);
        // The holder and the phone default to the logged-in partner; both stay editable.
        if (userInfo != null) {
            if (userInfo.getUserPartner() != null && userInfo.getUserPartner().getName() != null) {
                card_name_edit.setText(userInfo.getUserPartner().getName());
            }
            if (userInfo.getMobile() != null) {
                bind_mob_edit.setText(userInfo.getMobile());
            }
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(_mActivity);
        // The countdown runs 60000 ms and calls onTick every 100 ms. onTick shows whole seconds,
        // so the text changes about once every ten ticks.
        mSendSmsCodeCount = new SendSmsCodeCount(60000, 100);
        topbar_textview_leftitle.setOnClickListener(this);
        bank_name_text.setOnClickListener(this);
        send_text.setOnClickListener(this);
        submit_text.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                hideSoftInput();
                _mActivity.onBackPressed();
                break;
            case R.id.bank_name_text:
                // The bank names come from str_banks. The picked text is what send later posts as
                // bank_name.
                OptionPicker picker = new OptionPicker(_mActivity, CommonUtils.getStringArray(R.array.str_banks));
                picker.setAnimationStyle(R.style.CustomPopup);
                picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String option, int position) {
                        bank_name_text.setText(option);
                    }
                });
                picker.show();
                break;
            case R.id.send_text:
                if (!checkCard()) {
                    return;
                }
                HashMap<String, String> params = new HashMap<>();
                // The + "" turns the numeric id into a string for the map.
                params.put("user_id", userInfo.getUserPartner().getUserId() + "");
                params.put("sign_type", "RSA");
                params.put("bank_name", bank_name_text.getText().toString().trim());
                params.put("card_no", card_no_edit.getText().toString().trim());
                params.put("acct_name", card_name_edit.getText().toString().trim());
                params.put("bind_mob", bind_mob_edit.getText().toString().trim());
                // The countdown starts before the reply arrives; a failed send reply in onResult
                // stops it again.
                mSendSmsCodeCount.start();
                post(SEND, ElvdouApi.WALLET_BANK_PHONE_CODE, params);
                break;
            case R.id.submit_text:
                if (!checkCard()) {
                    return;
                }
                // tokenCode is set only by a successful send reply, so a missing or empty token
                // also blocks this step.
                if (TextUtils.isEmpty(tokenCode)) {
                    showShortToast("请先获取验证码");
                    return;
                }
                String code = code_edit.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    showShortToast("请输入验证码");
                    return;
                }
                HashMap<String, String> verify = new HashMap<>();
                verify.put("user_id", userInfo.getUserPartner().getUserId() + "");
                verify.put("sign_type", "RSA");
                verify.put("token", tokenCode);
                verify.put("verify_code", code);
                // The verify map carries only the user id, sign type, token and code; the card
                // details went with the send request.
                post(VERIFY, ElvdouApi.WALLET_BANK_PHONE_CODE_ISOK, verify);
                break;
        }
    }

    /**
     * Checks the card fields in screen order and toasts the first one missing.
     */
    private boolean checkCard() {
        if (TextUtils.isEmpty(bank_name_text.getText().toString().trim())) {
            showShortToast("请选择银行");
            return false;
        }
        // Only the length is checked, not whether the text is digits. For example, 11 characters
        // are rejected and 12 are accepted.
        if (card_no_edit.getText().toString().trim().length() < 12) {
            showShortToast("请输入正确的银行卡号");
            return false;
        }
        if (TextUtils.isEmpty(card_name_edit.getText().toString().trim())) {
            showShortToast("请输入持卡人姓名");
            return false;
        }
        if (!ParamMatchUtils.isPhoneAvailable(bind_mob_edit.getText().toString().trim())) {
            showShortToast("请填写正确的手机号");
            return false;
        }
        return true;
    }

    private void post(final int what, String url, HashMap<String, String> params) {
        WalletPost.post(this, pDialogUtils, timeChecker, url, params, new WalletPost.Result() {
            @Override
            public void onResult(JSONObject result) {
                // what is captured so that one shared callback can tell a SEND reply from a VERIFY
                // reply.
                AddBankFragment.this.onResult(what, result);
            }
        });
    }

    private void onResult(int what, JSONObject result) {
        // ret_code "0000" is LianLian's own success inside a successful call.
        if (!"0000".equals(result.optString("ret_code"))) {
            // The server text is shown as it is; a missing ret_msg gives an empty toast.
            showShortToast(result.optString("ret_msg"));
            if (what == SEND) {
                mSendSmsCodeCount.cancel();
                // CountDownTimer.cancel() does not call onFinish, so it is called here by hand to
                // restore the send button.
                mSendSmsCodeCount.onFinish();
            }
            return;
        }
        if (what == SEND) {
            // Kept for submit; a later successful send replaces it.
            tokenCode = result.optString("token");
            showShortToast("验证码已发送");
        } else {
            showShortToast("银行卡添加成功");
            hideSoftInput();
            // The result is set before the back press pops this fragment, so the caller receives
            // it.
            setFragmentResult(RESULT_OK, new Bundle());
            _mActivity.onBackPressed();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mSendSmsCodeCount != null) {
            // This stops ticks that would otherwise keep writing to send_text after the view is
            // gone.
            mSendSmsCodeCount.cancel();
        }
    }

    /**
     * 短信倒计时：60秒内发送按钮不可点击。
     */
    class SendSmsCodeCount extends CountDownTimer {
        public SendSmsCodeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            send_text.setEnabled(true);
            send_text.setTextColor(Color.parseColor("#79AB1C"));
            send_text.setText("发送");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division rounds down. For example, 59950 ms left shows 59, and anything
            // under 1000 ms gives 0, which restores the button before the timer ends.
            long second = millisUntilFinished / 1000;
            if (second == 0) {
                onFinish();
            } else {
                send_text.setEnabled(false);
                send_text.setTextColor(Color.parseColor("#B2B2B2"));
                send_text.setText("" + second);
            }
        }
    }
}
