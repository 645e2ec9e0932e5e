/*
 * Collects a city-operator partner application and passes it to the presenter, which reads the
 * form through the getters below. A submit click with no stored token calls the presenter's login.
 * onLoginSuccess then saves the user and logs out accounts whose partner record is pending or
 * approved. Otherwise it submits with the new token. The city picker fills three parallel arrays
 * (names, Oneids, Threeids) that share one index, and getProvince and getConuty map the picked
 * text back to ids. After onApplySuccess, a dialog picks extra partner roles and
 * ForemanPartnerPost posts them directly. A 60-second countdown locks the send-code button.
 */
package com.android.okehomepartner.views.apply.manager;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.percent.PercentFrameLayout;
import android.support.percent.PercentRelativeLayout;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.ElvdouParterApplication;
import com.android.okehomepartner.base.ElvdouUserPermission;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.CityList;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.event.ApplySuccessEvent;
import com.android.okehomepartner.event.BusinessEvent;
import com.android.okehomepartner.event.ConfirmEvent;
import com.android.okehomepartner.event.LoginOutEvent;
import com.android.okehomepartner.event.RefreshUserParther;
import com.android.okehomepartner.event.TalkEvent;
import com.android.okehomepartner.manager.UserManager;
import com.android.okehomepartner.mvp.KFragment;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.SharedPreferanceUtils;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.view.AppPartnerAlertDialog;
import com.android.okehomepartner.ui.view.ClearEditText;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.ui.view.popview.OptionPicker;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SPUtils;
import com.android.okehomepartner.utils.SignUtil;
import com.android.okehomepartner.utils.Utils;
import com.android.okehomepartner.views.apply.ApplyActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CityManagerFragment extends KFragment<ICityManagerView, ICityManagerPresenter> implements ICityManagerView {
    @BindView(R.id.back)
    TextView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.person)
    ClearEditText mPerson;
    @BindView(R.id.company)
    ClearEditText mCompany;
    @BindView(R.id.phone)
    ClearEditText mPhone;
    @BindView(R.id.city)
    ClearEditText mCity;
    @BindView(R.id.contact_person)
    ClearEditText mContactPerson;
    @BindView(R.id.tel)
    ClearEditText mTel;
    @BindView(R.id.area)
    ClearEditText mArea;
    @BindView(R.id.time)
    ClearEditText mTime;
    @BindView(R.id.code)
    ClearEditText mCode;
    @BindView(R.id.address)
    ClearEditText mAddress;
    @BindView(R.id.send)
    TextView mSend;

    /**
     * Started by changeCodeState and cancelled in onDetach so it stops updating mSend once the
     * fragment leaves.
     */
    private SendSmsCodeCount mSendSmsCodeCount;
    private SharedPreferanceUtils mSharedPreferanceUtils;
    /**
     * Read once in init; empty means the phone and code rows stay visible and submit logs in
     * first. onLoginSuccess does not update this field; it submits with the login result's token
     * directly.
     */
    private String token;
    private List<CityList> cityList;
    /**
     * names, Oneids and Threeids are rebuilt together in onCityListSuccess, so index i in each
     * refers to the same CityList entry; they stay null until the first list arrives.
     */
    private String[] names;
    private int[] Oneids, Threeids;
    private List<CityList> cityServiceList;

    /**
     * Set to today's date on each time-field click to open the date picker there.
     */
    int mYear;
    int mMonth;
    int mDay;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private TimeChecker timeChecker = null;
    /**
     * partnerShip and audit keep -1 to mean "no partner record" until a login result is read.
     */
    private int partnerShip = -1;
    private int audit = -1;
    @BindView(R.id.codeWrapper)
    PercentRelativeLayout mCodeWrapper;
    @BindView(R.id.phoneWrapper)
    PercentFrameLayout mPhoneWrapper;
    @BindView(R.id.area_title)
    TextView mAreaTitle;
    @BindView(R.id.code_title)
    TextView mCodeTitle;
    /**
     * Writes the chosen date as year-MM-dd with zero padding, for example monthOfYear 2 and day 5
     * give "03" and "05"; the picker's month is 0-based, hence the +1.
     */
    private DatePickerDialog.OnDateSetListener mdateListener = new DatePickerDialog.OnDateSetListener() {

        @SuppressWarnings("deprecation")
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {

            // This assigns the shared month field, not a local variable.
            month = monthOfYear + 1;
            String monthStr = "";
            String dayStr = "";
            if (month < 10) {
                monthStr = "0" + month;
            } else {
                monthStr = month + "";
            }
            if (dayOfMonth < 10) {
                dayStr = "0" + dayOfMonth;
            } else {
                dayStr = dayOfMonth + "";
            }
            mTime.setText(year + "-" + monthStr + "-" + dayStr);

        }
    };
    /**
     * Taken from the "user" argument; when non-null the business-partner row is hidden in the role
     * dialog and a BusinessEvent follows a successful update.
     */
    private FormalUserInfo userInfo;
    int month;
    /**
     * Set in back() so the negative button's listener can finish the activity.
     */
    private ApplyActivity applyActivity;
    /**
     * "1" when the business-partner row is selected, "0" otherwise; it starts selected and the
     * dialog row toggles it.
     */
    private String business_partnerStr = "1";

    /**
     * Set by showSelectPartherDialog: "1" for msg 3 or 5, otherwise "0".
     */
    private String design_partherStr = null;

    public static CityManagerFragment newInstance() {
        return new CityManagerFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userInfo = (FormalUserInfo) getArguments().getSerializable("user");
    }

    @Override
    public ICityManagerPresenter createPresenter() {
        return new ICityManagerPresenter();
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_city_manager;
    }

    @Override
    protected void init(View root, Bundle savedInstanceState) {
        mTitle.setText("申请城市运营商合伙人");
        mBack.setVisibility(View.VISIBLE);
        // The city field is filled only by the picker, so typing and focus are disabled and a tap
        // reaches the click handler instead of opening the keyboard.
        mCity.setInputType(InputType.TYPE_NULL);
        mCity.setFocusableInTouchMode(false);
        mCity.setFocusable(false);
        // Runs 60,000 ms with a tick every 100 ms; onTick shows whole seconds only.
        mSendSmsCodeCount = new SendSmsCodeCount(1000 * 60, 100);
        mSharedPreferanceUtils = new SharedPreferanceUtils(getActivity());
        token = (String) SPUtils.get(ElvdouParterApplication.getContext(), "token", "");
        // A stored token means the user is already logged in, so phone and SMS code are not
        // needed.
        if (!TextUtils.isEmpty(token)) {
            mPhoneWrapper.setVisibility(View.GONE);
            mCodeWrapper.setVisibility(View.GONE);
        }
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        cityList = new ArrayList<>();
        cityServiceList = new ArrayList<>();
    }

    @OnClick({R.id.back, R.id.city, R.id.send, R.id.submit, R.id.time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                back(getActivity());
                break;
            case R.id.city:
                // Ignores rapid repeat taps so the city list is not requested twice.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                mPresenter.getCityList();
                break;
            case R.id.send:
                mPresenter.code();
                break;
            case R.id.submit:
                // Without a token the presenter's login runs first, and onLoginSuccess continues
                // to submit with the returned token.
                if (TextUtils.isEmpty(token)) {
                    mPresenter.login();
                } else {
                    mPresenter.submit(token);
                }
                break;
            case R.id.time:
                hideSoftInput();
                Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                new DatePickerDialog(getActivity(), mdateListener, mYear, mMonth,
                        mDay).show();
                break;
        }
    }

    @Override
    public String getPhone() {
        return mPhone.getText().toString().trim();
    }

    @Override
    public String getCompany() {
        return mCompany.getText().toString().trim();
    }

    /**
     * Finds the picked text in names and returns the matching Oneids entry, e.g. names
     * ["A-B-C","D-E-F"] with text "D-E-F" gives Oneids[1]. Returns "" before any list has loaded;
     * if the text matches no entry, realPosition stays 0 and the first entry's id is returned.
     */
    @Override
    public String getProvince() {
        int realPosition = 0;
        String position = mCity.getText().toString().trim();
        if (names == null || names.length == 0) {
            return "";
        }
        for (int i = 0; i < names.length; i++) {
            if (position.equals(names[i])) {
                realPosition = i;
                break;
            }
        }
        return String.valueOf(Oneids[realPosition]);
    }

    @Override
    public String getConutyName() {
        return mCity.getText().toString().trim();
    }

    /**
     * Same lookup as getProvince, but returns the Threeids entry for the matched index, with the
     * same "" and index-0 fallbacks.
     */
    @Override
    public String getConuty() {
        int realPosition = 0;
        String position = mCity.getText().toString().trim();
        if (names == null || names.length == 0) {
            return "";
        }
        for (int i = 0; i < names.length; i++) {
            if (position.equals(names[i])) {
                realPosition = i;
                break;
            }
        }
        return String.valueOf(Threeids[realPosition]);
    }

    @Override
    public String getProvinceName() {
        // Returns the text before the first "-". For example, "A-B-C" gives "A"; no city picked gives "".
        return mCity.getText().toString().trim().split("-")[0];
    }

    @Override
    public String getPerson() {
        return mPerson.getText().toString().trim();
    }

    /**
     * Unlike getPerson, getPhone and getCompany, this and the following getters return the text
     * untrimmed.
     */
    @Override
    public String getContact() {
        return mContactPerson.getText().toString();
    }

    @Override
    public String getTel() {
        return mTel.getText().toString();
    }

    @Override
    public String getArea() {
        return mArea.getText().toString();
    }


    @Override
    public String getTime() {
        return mTime.getText().toString();
    }

    @Override
    public String getCode() {
        return mCode.getText().toString();
    }

    @Override
    public String getAddress() {
        return mAddress.getText().toString();
    }

    @Override
    public void onError(String err) {
        showShortToast(err);
    }

    /**
     * Each entry becomes "one-two-three"; getProvinceName later splits on "-" to take the first
     * part. A new list replaces all three arrays, so text picked from an earlier list may no
     * longer match and falls back to index 0.
     */
    @Override
    public void onCityListSuccess(List<CityList> cityList) {
        names = new String[cityList.size()];
        Oneids = new int[cityList.size()];
        Threeids = new int[cityList.size()];
        for (int i = 0; i < cityList.size(); i++) {
            names[i] = cityList.get(i).getOne_name() + "-" + cityList.get(i).getTwo_name() + "-" + cityList.get(i).getThree_name();
            Oneids[i] = cityList.get(i).getOne_id();
            Threeids[i] = cityList.get(i).getThree_id();
        }
        selectCity(names);
    }

    @Override
    public void onSendCodeSuccess(String msg) {
        showShortToast(msg);
    }

    /**
     * Saves the user to UserManager and to the SPUtils keys token, userId, sex, name and mobile,
     * then posts the user, LoginOutEvent(0) and TalkEvent(0).
     */
    @Override
    public void onLoginSuccess(FormalUserInfo userInfo) {
        UserManager.getInstance().saveUserData(userInfo);
        SPUtils.saveUserInfo(ElvdouParterApplication.getContext(), userInfo);
        SPUtils.put(ElvdouParterApplication.getContext(), "token", userInfo.getToken());
        SPUtils.put(ElvdouParterApplication.getContext(), "userId", userInfo.getId());
        SPUtils.put(ElvdouParterApplication.getContext(), "sex", userInfo.getSex());
        SPUtils.put(ElvdouParterApplication.getContext(), "name", userInfo.getName());
        SPUtils.put(ElvdouParterApplication.getContext(), "mobile", userInfo.getMobile());
        EventBus.getDefault().post(userInfo);
        EventBus.getDefault().post(new LoginOutEvent(0));
        EventBus.getDefault().post(new TalkEvent(0));
        // No partner record yields -1 for both values, which always falls through to submit.
        partnerShip = userInfo.getUserPartner() == null ? -1 : userInfo.getUserPartner().getPartnership();
        audit = userInfo.getUserPartner() == null ? -1 : userInfo.getUserPartner().getAudit();
        // audit 0 is handled as under review and audit 1 as already a partner; each shows a toast
        // naming the current identity, logs out with the new token, and stops before submitting.
        // Any other audit value (for example 2) still submits.
        if (partnerShip != -1 && audit == 0) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(ElvdouUserPermission.curIdentity(partnerShip)).append("合伙人身份审核中,不能申请其他合伙人身份.");
            showShortToast(stringBuffer.toString());
            mPresenter.loginOut(userInfo.getToken());
            return;
        }
        if (partnerShip != -1 && audit == 1) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("您已是").append(ElvdouUserPermission.curIdentity(partnerShip)).append("合伙人,不能申请其他合伙人身份.");
            showShortToast(stringBuffer.toString());
            mPresenter.loginOut(userInfo.getToken());
            return;
        }
        mPresenter.submit(userInfo.getToken());
    }

    /**
     * Shows the role dialog with 5, which sets the design flag to "1", then posts
     * ApplySuccessEvent and RefreshUserParther.
     */
    @Override
    public void onApplySuccess() {
        showSelectPartherDialog(5);
        EventBus.getDefault().post(new ApplySuccessEvent());
        EventBus.getDefault().post(new RefreshUserParther());
    }

    /**
     * 合伙人身份选择
     */
    private void showSelectPartherDialog(int msg) {
        // The whole dialog layout is inflated without a parent and then set as the window content
        // after show().
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.dialog_select_relation, null);
        final LinearLayout linear_business_partner = (LinearLayout) view.findViewById(R.id.linear_business_partner);
        final ImageView image_business_partner = (ImageView) view.findViewById(R.id.image_business_partner);
        TextView make_sure = (TextView) view.findViewById(R.id.make_sure);
        // For msg 3 or 5 the design flag becomes "1" and, when userInfo is present, the
        // business-partner row is hidden so only its current business_partnerStr value is sent.
        if (msg == 3 || msg == 5) {
            if (userInfo != null) {
                linear_business_partner.setVisibility(View.GONE);
            }
            design_partherStr = "1";
        } else {
            design_partherStr = "0";
        }

        Dialog dialog = new Dialog(getActivity(), R.style.MyDialogStyle);
        dialog.show();
        dialog.getWindow().setContentView(view);
        // Each tap flips business_partnerStr between "1" and "0" and swaps the row background and
        // icon to match. The field persists across dialog openings, so a later dialog starts from
        // the last choice.
        linear_business_partner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (business_partnerStr.equals("1")) {
                    linear_business_partner.setBackground(getActivity().getResources().getDrawable(R.mipmap.dialog_unselect));
                    image_business_partner.setImageResource(R.mipmap.unselect);
                    business_partnerStr = "0";
                } else {
                    linear_business_partner.setBackground(getActivity().getResources().getDrawable(R.mipmap.dialog_isselect));
                    image_business_partner.setImageResource(R.mipmap.isselect);
                    business_partnerStr = "1";
                }
            }
        });

        // Sends the current flag pair, then closes the dialog whatever the request outcome.
        make_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForemanPartnerPost(business_partnerStr, design_partherStr);
                dialog.dismiss();
            }
        });
    }

    /**
     * Builds two maps. mSendCodeHashMap holds the common client fields plus both flags and is used
     * only to compute the signature, which is stored in the shared Constants.SIGN before the post.
     * params, the request body, carries only isOperation and isDesign.
     */
    public void ForemanPartnerPost(String isOperation, String isDesign) {
        HashMap<String, String> params = new HashMap<String, String>();
        HashMap<String, String> mSendCodeHashMap = new HashMap<String, String>();
        mSendCodeHashMap.put("v", Constants.APPVERSION);
        mSendCodeHashMap.put("t", Constants.TIME);
        mSendCodeHashMap.put("deviceId", URLEntity.getInstance().getImei());
        mSendCodeHashMap.put("platform", Constants.PLAFORM);
        mSendCodeHashMap.put("deviceToken", Constants.DEVICETOKEN);
        mSendCodeHashMap.put("client", Constants.CLIENT);
        mSendCodeHashMap.put("isOperation", isOperation);
        mSendCodeHashMap.put("isDesign", isDesign);
        LogUtils.e("mSendCodeHashMap", mSendCodeHashMap.toString());
        params.put("isOperation", isOperation);
        params.put("isDesign", isDesign);
        Constants.SIGN = SignUtil.getInstance().getSign(mSendCodeHashMap);
        LogUtils.e("mSendCodeHashMap", SignUtil.getInstance().getSign(mSendCodeHashMap));
        HttpClient.post("https://api.homeapp.example/api2/partner/updateUserPartner.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // Both the success and failure paths clear TimeOutHandler.pDialogUtils.
                TimeOutHandler.pDialogUtils = null;
                // 返回客户端 的Json 字符串;
                try {
                    LogUtils.e("content:", "content=" + content);
                    // A response that is not a JSON object makes the cast throw; the catch below
                    // only logs, so the user sees nothing.
                    Object json = new JSONTokener(content).nextValue();
                    JSONObject jsonObject = (JSONObject) json;
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    // On "N000000" the fragment posts ConfirmEvent(1), adds BusinessEvent when
                    // userInfo exists, and removes itself. Every other code only toasts the
                    // message. Android's optString turns a JSON null into the text "null", which
                    // is skipped.
                    if (code.equals("N000000")) {
                        EventBus.getDefault().post(new ConfirmEvent(1));
                        if (userInfo != null) {
                            EventBus.getDefault().post(new BusinessEvent());
                        }
                        removeFragment();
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

    @Override
    public void onApplyFailure(String err) {
        showShortToast(err);
    }

    /**
     * Starts the countdown; calling start again while running restarts it from 60 seconds.
     */
    @Override
    public void changeCodeState() {
        mSendSmsCodeCount.start();
    }

    /**
     * Clears the user from UserManager, SharedPreferanceUtils and the SPUtils keys, then posts
     * LoginOutEvent(1) and TalkEvent(1).
     */
    @Override
    public void onLoginOutSuccess() {
        UserManager.getInstance().saveUserData(null);
        mSharedPreferanceUtils.setToken("");
        mSharedPreferanceUtils.setIsLogin("");
        mSharedPreferanceUtils.setSaveUserInfo(null);
        mSharedPreferanceUtils.setSelectCity("");
        mSharedPreferanceUtils.setSignIn("");
        mSharedPreferanceUtils.setRoleAduit("");
        mSharedPreferanceUtils.setGrabasingleNum(0);
        SPUtils.put(ElvdouParterApplication.getContext(), "token", "");
        SPUtils.put(ElvdouParterApplication.getContext(), "header", "");
        SPUtils.put(ElvdouParterApplication.getContext(), "sex", 0);
        SPUtils.put(ElvdouParterApplication.getContext(), "name", "");
        SPUtils.put(ElvdouParterApplication.getContext(), "mobile", "");
        EventBus.getDefault().post(new LoginOutEvent(1));
        EventBus.getDefault().post(new TalkEvent(1));
    }

    /**
     * Drives the send button: disabled with a grey seconds count while running, re-enabled with
     * the "发送" label when finished.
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
            // Integer division truncates, e.g. 59,950 ms shows 59. Under 1,000 ms left it shows 0,
            // so onFinish is called early to restore the button; the timer's own onFinish later
            // only reapplies the same state.
            long seconds = millisUntilFinished / 1000;
            if (seconds == 0) {
                onFinish();
            } else {
                mSend.setText("" + seconds);
                mSend.setTextColor(Color.parseColor("#B2B2B2"));
                mSend.setGravity(Gravity.CENTER);
                mSend.setTextSize(14);
            }
        }
    }

    /**
     * The option picked here becomes mCity's text, and getProvince and getConuty later match it
     * against names.
     */
    public void selectCity(String[] city) {
        final OptionPicker picker = new OptionPicker(getActivity(), city);
        picker.setAnimationStyle(R.style.CustomPopup);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(String option, int index) {
                //更新布局
                mCity.setText(option);
                InputMethodManager imm = (InputMethodManager) mCity.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                //隐藏软盘
                imm.hideSoftInputFromWindow(mCity.getWindowToken(), 0);

            }
        });
        picker.show();
    }

    /**
     * The cast requires the context to be an ApplyActivity. The continue button has an empty
     * listener, so only the give-up button finishes the activity.
     */
    private void back(Context context) {
        applyActivity = (ApplyActivity) context;
        new AppPartnerAlertDialog(context).builder().setTitle("合作人申请").
                setMsg("您正在申请成为OKE家合伙\n人,确定要放弃吗?").setPositiveButton("继续申请",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).setNegativeButton("放弃", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyActivity.finish();
            }
        }).show();
    }

    /**
     * Lets callers show the same give-up confirmation as the back button.
     */
    public void onKeyDown(Context context) {
        back(context);
    }

    /**
     * Cancelling here keeps the timer from updating mSend after the fragment is detached.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mSendSmsCodeCount.cancel();
    }
}
