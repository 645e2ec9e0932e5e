/*
 * Shows the sign-in form as a fragment inside LoginActivity and acts as the ILoginView for
 * ILoginPresenter. Button clicks go to the presenter, which reads the phone, code and agreement
 * box back from the fields here. On success the user data is stored in UserManager and several
 * preference stores, the token is copied to Constants.TOKEN, events are posted on EventBus and the
 * fragment is removed. A progress dialog paired with a TimeChecker covers each request, and a
 * 60-second countdown disables the send-code button. While attached, the fragment registers as the
 * activity's back listener and turns on its interception; onDetach undoes both.
 */
package com.android.okehomepartner.ui.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.ElvdouParterApplication;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.event.LoginOutEvent;
import com.android.okehomepartner.event.TalkEvent;
import com.android.okehomepartner.manager.UserManager;
import com.android.okehomepartner.mvp.KFragment;
import com.android.okehomepartner.others.SharedPreferanceUtils;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.activity.MainActivity;
import com.android.okehomepartner.ui.view.ClearEditText;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.ui.web.WebActivity;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SPUtils;
import com.android.okehomepartner.utils.Utils;

import org.greenrobot.eventbus.EventBus;

public class LoginFragment extends KFragment<ILoginView, ILoginPresenter>
        implements View.OnClickListener, ILoginView, LoginActivity.FragmentBackListener {

    @BindView(R.id.checkbox_im) CheckBox mCheckBox;
    @BindView(R.id.phone) ClearEditText mPhone;
    @BindView(R.id.code) ClearEditText mCode;
    @BindView(R.id.send) TextView mSend;
    @BindView(R.id.submit) Button mSubmit;
    @BindView(R.id.tv_detail) TextView mDetail;

    /**
     * Created at the end of init and used by onLoginSuccess to store the rongyun token, the user
     * data and the token.
     */
    private SharedPreferanceUtils mSharePreferanceUtils = null;

    public static LoginFragment newInstance() {
        Bundle args = new Bundle();
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public ILoginPresenter createPresenter() {
        return new ILoginPresenter();
    }

    @Override
    protected void init(@Nullable View v, @Nullable Bundle savedInstanceState) {
        // initData must run before any request, because showDialog, hideDialog and startCount use
        // the objects it creates.
        initData();
        addLinstener();
        mSharePreferanceUtils = new SharedPreferanceUtils(getActivity());
    }

    @Override
    protected int getLayout() {
        return R.layout.login_fragment;
    }

    /**
     * One handler serves three ids. Cancel removes the form and sends message 1 to MainActivity's
     * handler, the same steps onBackForward takes.
     */
    @OnClick({R.id.cancel, R.id.send, R.id.submit}) @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                removeFragment();
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                break;
            case R.id.send:
                mPresenter.sendCode();
                break;
            case R.id.submit:
                mPresenter.login();
                break;
        }
    }

    private ProgressDrawableAlertDialog pDialogUtils = null;
    private SendSmsCodeCount mSendSmsCodeCount = null;
    private TimeChecker timeChecker = null;
    private String textView_addcontent = "《Acme家合伙人用户使用协议》";
    private String textView_addcontent2 = "《隐私政策》";

    private void initData() {
        // The shared timeout handler and 10 are passed as given; showDialog starts timeChecker and
        // hideDialog calls its check around each request.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        // Runs for 60000 ms in total with a tick every 100 ms; onTick shows how the displayed
        // seconds are derived.
        mSendSmsCodeCount = new SendSmsCodeCount(60000, 100);

        SpannableString spannableString = new SpannableString(textView_addcontent);

        // Turns the whole agreement title into a link that opens WebActivity, with the page
        // address in the bundle under "url".
        ClickableSpan mClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                // Ignores a rapid second tap so the page is not opened twice.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                Intent questionModifyIntent = new Intent(getActivity(), WebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://www.partner-app.example/app/app/agreement.html");
                questionModifyIntent.putExtras(bundle);
                startActivity(questionModifyIntent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.bgColor = Color.parseColor("#ffffffff");
                ds.setColor(Color.parseColor("#FF3C6AD1"));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }

        };

        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the title out of the
        // link.
        spannableString.setSpan(mClickableSpan, 0, textView_addcontent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString spannableString2 = new SpannableString(textView_addcontent2);

        // Same link setup for the privacy policy title, pointing at a different page.
        ClickableSpan mClickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                Intent questionModifyIntent = new Intent(getActivity(), WebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://life.partner-app.example/app/h5/contract/Acme_Protocols.html");
                questionModifyIntent.putExtras(bundle);
                startActivity(questionModifyIntent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.bgColor = Color.parseColor("#ffffffff");
                ds.setColor(Color.parseColor("#FF3C6AD1"));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }

        };

        spannableString2.setSpan(mClickableSpan2, 0, textView_addcontent2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The text is appended, so the two links follow whatever text the layout already gives
        // mDetail.
        mDetail.append(spannableString);
        mDetail.append("和");
        mDetail.append(spannableString2);
        // Without LinkMovementMethod, the TextView would not deliver taps to the ClickableSpans.
        mDetail.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void addLinstener() {
        // Only the code field is watched, so the submit state updates when the code is edited but
        // not when the phone is edited.
        mCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                setButtonBackground();
            }
        });
    }

    @Override
    public String getPhone() {
        return mPhone.getText().toString();
    }

    @Override
    public String getCode() {
        return mCode.getText().toString();
    }

    /**
     * Always returns null, so login passes no invite code.
     */
    @Override public String getInviteCode() {
        return null;
    }

    @Override
    public boolean getProfile() {
        return mCheckBox.isChecked();
    }


    @Override
    public void onError(String message) {
        showShortToast(message);
    }

    /**
     * Saves the user to UserManager and SPUtils and stores token, id, sex, name, mobile and avatar
     * as separate preferences. It copies the token into the static Constants.TOKEN and the
     * SharedPreferanceUtils store. It then posts the user and two events with argument 0, and
     * closes the form.
     */
    @Override
    public void onLoginSuccess(FormalUserInfo data) {
        /*save user info*/
        UserManager.getInstance().saveUserData(data);

        SPUtils.saveUserInfo(ElvdouParterApplication.getContext(),data);

        /*local preferances save user */
        SPUtils.put(ElvdouParterApplication.getContext(), "token", data.getToken());
        SPUtils.put(ElvdouParterApplication.getContext(), "userId", data.getId());
        SPUtils.put(ElvdouParterApplication.getContext(), "sex", data.getSex());
        SPUtils.put(ElvdouParterApplication.getContext(), "name", data.getName());
        SPUtils.put(ElvdouParterApplication.getContext(), "mobile", data.getMobile());
        Constants.TOKEN = data.getToken();
        SPUtils.put(ElvdouParterApplication.getContext(), "header", data.getHeadImg());
        mSharePreferanceUtils.setRongyunToken(data.getRongyunToken());
        mSharePreferanceUtils.setSaveUserInfo(data);
        mSharePreferanceUtils.setToken(data.getToken());
        LogUtils.i("mylog","token saved");
        // Posting the FormalUserInfo itself lets any subscriber for that type pick up the new
        // user.
        EventBus.getDefault().post(data);

        EventBus.getDefault().post(new LoginOutEvent(0));
        EventBus.getDefault().post(new TalkEvent(0));


        removeFragment();
    }

    @Override
    public void onSendCodeSuccess(String s) {
        showShortToast(s);
    }

    /**
     * The presenter calls showDialog and hideDialog in pairs. The dialog is placed in
     * TimeOutHandler's static field only while it is shown; hideDialog calls check on timeChecker,
     * then dismisses the dialog and clears that field.
     */
    @Override
    public void showDialog() {
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
    }

    @Override
    public void hideDialog() {
        timeChecker.check();
        pDialogUtils.dismiss();
        TimeOutHandler.pDialogUtils = null;
    }

    @Override
    public void startCount() {
        mSendSmsCodeCount.start();
    }

    /**
     * Drives the send button: disabled and showing the remaining seconds while running, then
     * re-enabled in green with the text "发送" at the end.
     */
    class SendSmsCodeCount extends CountDownTimer {

        public SendSmsCodeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            mSend.setEnabled(true);
            mSend.setTextColor(Color.parseColor("#79AB1C"));
            mSend.setGravity(Gravity.CENTER);
            mSend.setTextSize(14);
            mSend.setText("发送");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mSend.setEnabled(false);
            // Integer division floors the time left, so 59950 ms shows 59. Once fewer than 1000 ms
            // remain the result is 0, and the button is restored about a second before the timer's
            // own onFinish.
            long second = millisUntilFinished / 1000;
            if (second == 0) {
                onFinish();
            } else {
                mSend.setText("" + second);
                mSend.setTextColor(Color.parseColor("#B2B2B2"));
                mSend.setGravity(Gravity.CENTER);
                mSend.setTextSize(14);

            }
        }
    }



    /**
     * Makes submit clickable only when both trimmed fields are non-empty, so a phone made only of
     * spaces counts as empty.
     */
    private void setButtonBackground() {
        // 手机号和验证码都不为空时按钮才可点击
        String phone = mPhone.getText().toString().trim();
        String code = mCode.getText().toString().trim();
        if(phone.length()>0 && code.length()>0){
            mSubmit.setClickable(true);
            mSubmit.setBackgroundResource(R.drawable.layout_border_submitbtnlayout);
        }else{
            mSubmit.setClickable(false);
            mSubmit.setBackgroundResource(R.drawable.layout_border_submitbtnlayout);
        }
    }

    /**
     * Cancels the presenter's pending login work whenever the fragment stops.
     */
    @Override public void onStop() {
        super.onStop();
        mPresenter.cancel();
    }

    @Override
    public void onAttach(Context context) {
        // The host is cast to LoginActivity, so attaching to any other activity fails here.
        super.onAttach(context);
        ((LoginActivity) getActivity()).setBackListener(this);
        ((LoginActivity) getActivity()).setInterception(true);
    }

    /**
     * Reverses onAttach and cancels the countdown, so its ticks stop updating mSend after detach.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        LogUtils.i("LoginFragment","onDetach");
        ((LoginActivity) getActivity()).setBackListener(null);
        ((LoginActivity) getActivity()).setInterception(false);
        mSendSmsCodeCount.cancel();
    }

    /**
     * LoginActivity calls this on back press while the fragment is its listener; it behaves like
     * the cancel button.
     */
    @Override
    public void onBackForward() {
        removeFragment();
        MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
    }

}
