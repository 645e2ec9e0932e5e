/*
 * Lets a user create a sub-account from a name, a phone number, an SMS verification code and a sex
 * choice, and hands them to a SubaccountPresenter. The presenter is built with this activity as
 * its UI callback, so replies come back through sendCode and addInfo as raw JSON strings that are
 * parsed with Gson. A successful code request starts a 60-second countdown that disables the send
 * button. Submitting runs judge first, which both validates the input and fills the phone, code
 * and name fields that pushMessage then sends. The user id is taken once, at setup, from
 * UserManager's stored user data.
 */
package com.android.okehomepartner.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseActivity;
import com.android.okehomepartner.entity.AddSubAccountBean;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.entity.SubaccountBean;
import com.android.okehomepartner.manager.UserManager;
import com.android.okehomepartner.ui.activity.presenter.AddSubaccountUiInterface;
import com.android.okehomepartner.ui.activity.presenter.SubaccountPresenter;
import com.android.okehomepartner.ui.view.AppPartnerAlertDialog;
import com.android.okehomepartner.ui.view.popview.OptionPicker;
import com.android.okehomepartner.utils.AlignedTextUtils;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.ParamMatchUtils;
import com.google.gson.Gson;

public class AddSubaccountActivity extends BaseActivity implements AddSubaccountUiInterface, View.OnClickListener {
    @BindView(R.id.tv_name_index)
    public TextView tv_name_index;
    @BindView(R.id.tv_zhanghao_index)
    public TextView tv_zhanghao_index;
    @BindView(R.id.tv_yanzheng_index)
    public TextView tv_yanzheng_index;
    @BindView(R.id.tv_sex_index)
    public TextView tv_sex_index;
    @BindView(R.id.ed_name)
    public EditText ed_name;
    @BindView(R.id.ed_zhanghao)
    public EditText ed_zhanghao;
    @BindView(R.id.ed_yanzheng)
    public EditText ed_yanzheng;
    @BindView(R.id.ed_sex)
    public TextView ed_sex;
    @BindView(R.id.tv_submit)
    public TextView tv_submit;
    @BindView(R.id.tv_send)
    public TextView tv_send;
    @BindView(R.id.topbar_textview_leftitle)
    public TextView topbar_textview_leftitle;
    /**
     * judge copies phone, code and name from the inputs on each submit; sex is set only by the
     * picker and stays null until an option is chosen, which makes judge fail.
     */
    private String phone;
    private String code;
    private String name;
    private String sex;
    private Gson gson;
    private SendSmsCodeCount mSendSmsCodeCount;
    private FormalUserInfo mUserInfo;
    private String mUserid;
    private SubaccountPresenter mPresenter;
    private Unbinder mBind;

    public static Intent creatIntent(Context context) {
        return new Intent(context, AddSubaccountActivity.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addsubaccount);
        mBind = ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mPresenter = new SubaccountPresenter(this, this);
        // 60,000 ms in total with a tick every 100 ms, so the label is refreshed about ten times a
        // second while it shows whole seconds.
        mSendSmsCodeCount = new SendSmsCodeCount(60000, 100);
        mUserInfo = UserManager.getInstance().getUserData();
        // getId is called on the result without a null check, so UserManager must already hold
        // user data when this screen opens.
        mUserid = mUserInfo.getId() + "";
        gson = new Gson();
        tv_name_index.setText(AlignedTextUtils.formatStr("姓　名／昵　称　："));
        tv_zhanghao_index.setText(AlignedTextUtils.formatStr("登　录　账　号　："));
        tv_yanzheng_index.setText(AlignedTextUtils.formatStr("验　　证　　码　："));
        tv_sex_index.setText(AlignedTextUtils.formatStr("性　　　　　　别　："));
        tv_send.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        topbar_textview_leftitle.setOnClickListener(this);
        ed_sex.setOnClickListener(this);
    }

    /**
     * Drives the send button: while it runs, tv_send is disabled and shows the remaining whole
     * seconds in grey; when it finishes, the button is enabled again and shows the send label in
     * green.
     */
    class SendSmsCodeCount extends CountDownTimer {
        public SendSmsCodeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tv_send.setEnabled(true);
            tv_send.setTextColor(Color.parseColor("#79AB1C"));
            tv_send.setGravity(Gravity.CENTER);
            tv_send.setTextSize(14);
            tv_send.setText("发送");

        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_send.setEnabled(false);
            // Integer division truncates: 59,950 ms left gives 59, and anything under 1,000 ms
            // gives 0.
            long sec = millisUntilFinished / 1000;
            // At 0 the button is restored at once, so the label never shows 0; the timer's own
            // onFinish then repeats the same settings.
            if (sec == 0) {
                onFinish();
            } else {
                tv_send.setText("" + sec);
                tv_send.setTextColor(Color.parseColor("#B2B2B2"));
                tv_send.setGravity(Gravity.CENTER);
                tv_send.setTextSize(14);
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ed_sex:
                Selectsex();
                break;
            case R.id.tv_send:
                // Only the phone format is checked before a code is requested; the other fields
                // are checked on submit.
                if (!ParamMatchUtils.isPhoneAvailable(ed_zhanghao.getText().toString())) {
                    showShortToast("请填写正确的手机号");
                    return;
                }
                // The countdown does not start here; it starts only when the reply reaches
                // sendCode with a true state, so a refused request leaves the button usable.
                mPresenter.sendCode(ed_zhanghao.getText().toString());
                break;
            case R.id.topbar_textview_leftitle:
                finish();
                break;
            case R.id.tv_submit:
                // judge has to run before pushMessage because it copies the current input into
                // phone, code and name.
                if (!judge()) {
                    return;
                } else {
                    mPresenter.pushMessage(phone, code, sex, name, mUserid);
                }
                break;
        }
    }

    /**
     * Handles the reply to a code request. A null parse result is ignored. Otherwise a false state
     * shows the server's message in a dialog, and a true state starts the countdown.
     */
    @Override
    public void sendCode(String t) {
        SubaccountBean subaccountBean = gson.fromJson(t, SubaccountBean.class);
        if (subaccountBean != null) {
            boolean isture = subaccountBean.getData().isSate();
            String message = subaccountBean.getData().getMessage();
            if (!isture) {
                showAlertMsgDialog(message, "OKE家合伙人", "确定");
            } else {
                mSendSmsCodeCount.start();
            }
        }

    }

    /**
     * Counts as success only when code equals "N000000" and data is null; that case shows a toast
     * and closes the screen. With that code and non-null data, data is cast to String and shown as
     * the failure reason. Any other code shows message if present, else data, else a generic
     * failure text.
     */
    @Override
    public void addInfo(String t) {
        AddSubAccountBean addSubAccountBean = gson.fromJson(t, AddSubAccountBean.class);
        if (addSubAccountBean == null) {
            showAlertMsgDialog("创建子账号失败", "创建失败", "重新创建");
            return;
        }
        if (addSubAccountBean.getCode().equals("N000000")) {
            if (addSubAccountBean.getData() != null) {
                showAlertMsgDialog((String) addSubAccountBean.getData(), "创建失败", "重新创建");
            } else {
                showShortToast("创建成功");
                finish();
            }
        } else {
            if (addSubAccountBean.getMessage() != null) {
                showAlertMsgDialog(addSubAccountBean.getMessage(), "创建失败", "重新创建");
            } else {
                if (addSubAccountBean.getData() != null) {
                    showAlertMsgDialog((String) addSubAccountBean.getData(), "创建失败", "重新创建");
                } else {
                    showAlertMsgDialog("创建子账号失败", "创建失败", "重新创建");
                }

            }

        }

        // The raw reply is logged on every path except a null parse, which returns early.
        LogUtils.e("devuser", t);
    }

    /**
     * Checks run in order (name, phone present, phone format, code, sex) and stop at the first
     * failure with a toast, so each tap shows at most one message. Name, phone and code are stored
     * even when a later check fails.
     */
    public boolean judge() {
        name = ed_name.getText().toString().trim();
        phone = ed_zhanghao.getText().toString().trim();
        code = ed_yanzheng.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showShortToast("请填写姓名");
            return false;
        }
        if (TextUtils.isEmpty(phone)) {
            showShortToast("请填写手机号");
            return false;
        }
        if (!ParamMatchUtils.isPhoneAvailable(phone)) {
            showShortToast("请填写正确的手机号");
            return false;
        }
        if (TextUtils.isEmpty(code)) {
            showShortToast("请填写验证码");
            return false;
        }
        if (TextUtils.isEmpty(sex)) {
            showShortToast("请选择性别");
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled before unbind because its callbacks write to tv_send, which
        // unbinding sets to null.
        mSendSmsCodeCount.cancel();
        mBind.unbind();
    }

    /**
     * Used by both reply handlers to show every error message in a dialog with one button.
     */
    public void showAlertMsgDialog(String msg, String title, String btnText) {
        new AppPartnerAlertDialog(AddSubaccountActivity.this).builder().setTitle(title).setMsg(msg).setPositiveButton(btnText, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        }).show();
    }

    /**
     * Options come from the sta_sex string array. Picking the entry equal to "先生" stores "1" and
     * any other entry stores "0"; the chosen text is then shown in ed_sex in the text_gray_1
     * colour.
     */
    public void Selectsex() {
        String[] str_sex = getResources().getStringArray(R.array.sta_sex);
        OptionPicker picker = new OptionPicker(this, str_sex);
        picker.setAnimationStyle(R.style.CustomPopup);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(String text, int position) {
                if (text.equals("先生")) {
                    sex = "1";
                } else {
                    sex = "0";
                }
                ed_sex.setText(text);
                ed_sex.setTextColor(getResources().getColor(R.color.text_gray_1));
            }
        });
        picker.show();

    }
}
