/*
 * Runs the form for applying as a professional craftsman partner. It fills the fields from an
 * optional FormalUserInfo argument, exposes the entered values through getters the presenter
 * reads, and turns button taps into presenter calls. With no stored token, submit logs in first.
 * onLoginSuccess saves the user, then logs out again if the account already holds a partner role
 * that is under review or approved, and otherwise submits with the new token. After a successful
 * application, a user without the argument sees a dialog that posts a follow-up request over
 * HttpClient. A user with the argument triggers a BusinessEvent and the fragment is removed. An
 * inner CountDownTimer locks and relabels the send button for 60 seconds after a code request.
 */
package com.android.okehomepartner.views.apply.profession;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.ElvdouParterApplication;
import com.android.okehomepartner.base.ElvdouUserPermission;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.entity.SelectCityEnity;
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
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.view.AppPartnerAlertDialog;
import com.android.okehomepartner.ui.view.ClearEditText;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.ui.view.SelectCityPicker;
import com.android.okehomepartner.ui.view.popview.OptionPicker;
import com.android.okehomepartner.utils.AlignedTextUtils;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SPUtils;
import com.android.okehomepartner.utils.SignUtil;
import com.android.okehomepartner.utils.Utils;
import com.android.okehomepartner.views.apply.ApplyActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ProfessionFragment extends KFragment<IProfessionView, IProfessionPresenter> implements IProfessionView {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.back)
    TextView mBack;

    @BindView(R.id.codeWrapper)
    PercentRelativeLayout mCodeWrapper;
    @BindView(R.id.phoneWrapper)
    PercentFrameLayout mPhoneWrapper;
    @BindView(R.id.an)
    RadioButton mAn;
    @BindView(R.id.mu)
    RadioButton mMu;
    @BindView(R.id.wa)
    RadioButton mWa;
    @BindView(R.id.you)
    RadioButton mYou;
    @BindView(R.id.water)
    RadioButton mWater;
    @BindView(R.id.nickName)
    ClearEditText mNickName;
    @BindView(R.id.phone)
    ClearEditText mPhone;
    @BindView(R.id.city)
    ClearEditText mCity;
    @BindView(R.id.code)
    ClearEditText mCode;
    @BindView(R.id.age)
    ClearEditText mAge;
    @BindView(R.id.male)
    RadioButton mMale;
    @BindView(R.id.female)
    RadioButton mFemale;
    @BindView(R.id.send)
    TextView mSend;
    @BindView(R.id.code_title)
    TextView code_title;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_phone)
    TextView tv_phone;

    @BindView(R.id.tv_city)
    TextView tv_city;

    @BindView(R.id.tv_sex)
    TextView tv_sex;

    @BindView(R.id.tv_ago)
    TextView tv_ago;
    @BindView(R.id.et_sex)
    EditText et_sex;
    /**
     * Built in init, started by changeCodeState and cancelled in onDetach, so it lives only while
     * the fragment is attached.
     */
    private SendSmsCodeCount mSendSmsCodeCount;
    private SharedPreferanceUtils mSharedPreferanceUtils;
    /**
     * Read once in init. An empty value means no session: the phone and code rows stay visible and
     * submit logs in before submitting.
     */
    private String token;
    /**
     * Province and city codes stay -1 until the argument or the city picker sets them. getProvince
     * and getCity then hand the presenter "-1" as text.
     */
    private int mProvinceCode = -1;
    private int mCityCode = -1;
    /**
     * Filled only in onLoginSuccess from the logged-in user's partner record. -1 stands for no
     * partner record.
     */
    private int partnerShip=-1;
    private int audit=-1;
    /**
     * Taken from the "user" argument. When non-null it pre-fills the form, locks the city field
     * and changes what onApplySuccess does.
     */
    private FormalUserInfo userInfo;
    public static ProfessionFragment newInstance() {
        return new ProfessionFragment();
    }

    @Override
    public IProfessionPresenter createPresenter() {
        return new IProfessionPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must return a Bundle here, because newInstance sets none and this call
        // would otherwise fail. The "user" entry itself may be absent, which leaves userInfo null.
        userInfo = (FormalUserInfo) getArguments().getSerializable("user");

    }


    @Override
    protected void init(@Nullable View view, @Nullable Bundle savedInstanceState) {
        mTitle.setText("申请专业工匠合伙人");
        mBack.setVisibility(View.VISIBLE);
        // The city field takes no typing or focus. Its text only comes from setDada or the picker
        // opened by the city tap.
        mCity.setInputType(InputType.TYPE_NULL);
        mCity.setFocusableInTouchMode(false);
        mCity.setFocusable(false);
        // 60,000 ms in total with a tick every 100 ms. onTick reduces each tick to whole seconds.
        mSendSmsCodeCount = new SendSmsCodeCount(60 * 1000, 100);
        mSharedPreferanceUtils = new SharedPreferanceUtils(getActivity());
        token = (String) SPUtils.get(ElvdouParterApplication.getContext(), "token", "");
        // A stored token makes phone and code unnecessary, since submit then passes that token
        // straight to the presenter.
        if (!TextUtils.isEmpty(token)) {
            mPhoneWrapper.setVisibility(View.GONE);
            mCodeWrapper.setVisibility(View.GONE);
        }
        setDada();
        setUi(view);
        // Must exist before any city tap, because that branch shows this dialog.
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
    }

    private void setUi(View vi) {
        tv_name.setText(AlignedTextUtils.formatStr("姓名/昵称　:"));
        tv_phone.setText(AlignedTextUtils.formatStr("手　机　号:"));
        code_title.setText(AlignedTextUtils.formatStr("验　证　码:"));
        tv_sex.setText(AlignedTextUtils.formatStr("性　　　别:"));
        tv_city.setText(AlignedTextUtils.formatStr("所在城市　:"));
        tv_ago.setText(AlignedTextUtils.formatStr("年　　　龄:"));
        // TYPE_NULL keeps the keyboard from typing into the sex field. It stays focusable so taps
        // reach onViewClicked, where the option picker supplies its value.
        et_sex.setInputType(InputType.TYPE_NULL);
        et_sex.setFocusableInTouchMode(true);
        et_sex.setFocusable(true);
        et_sex.requestFocus();
    }

    private void setDada() {
        // A null userInfo leaves every field blank for a new applicant.
        if (userInfo!=null){
            mNickName.setText(userInfo.getName());
            // Sex 1 checks the male button and writes "先生", which getSex maps back to "1". Any
            // other value checks the female button and leaves the et_sex text as it is.
            if (userInfo.getSex()==1){
                mMale.setChecked(true);
                et_sex.setText("先生");
            }else  mFemale.setChecked(true);
            // Requires getUserPartner() to be non-null whenever userInfo is present. The city is
            // then locked so the stored codes cannot change.
            mProvinceCode=userInfo.getUserPartner().getProvince();
            mCityCode=userInfo.getUserPartner().getCity();
            mCity.setText(userInfo.getUserPartner().getCityName());
            mCity.setEnabled(false);

        }
    }

    @OnClick({R.id.send, R.id.back, R.id.submit, R.id.city,R.id.et_sex})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                back(getActivity());
                break;
            case R.id.send:
                mPresenter.code();
                break;
            case R.id.city:
                // Stops a quick second tap from issuing another cityList request and showing the
                // progress dialog again.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                mPresenter.cityList();
                // Hands the dialog to the static TimeOutHandler field. onCityListSuccess clears it
                // once the list arrives.
                TimeOutHandler.pDialogUtils= pDialogUtils;
                pDialogUtils.show();
                break;
            case R.id.submit:
                // Without a token, login comes first, and onLoginSuccess decides whether submit is
                // then called with the new token.
                if (TextUtils.isEmpty(token)) {
                    mPresenter.login();
                } else {
                    mPresenter.submit(token);
                }
                break;
            case R.id.et_sex:
                hideSoftInput();
                Selectsex();
                break;
            default:
                break;

        }
    }
    private void getSelectCity(ArrayList<SelectCityEnity> list) {
        SelectCityPicker picker = new SelectCityPicker(getActivity(), list);
        picker.setHalfScreen(true);
        picker.setCancelTextColor(R.color.colorAccent);
        picker.setSubmitTextColor(R.color.colorAccent);
        picker.setOnCitySelectListener(new SelectCityPicker.OnCitySelectListener() {
            @Override
            public void onCitySelect(String province, String city, String county, String town, int provinceId, int cityId, int countyId, int townId) {
                // Builds the display text from the parts that are filled in. For example, "A",
                // "B", "", "" falls to the third branch and gives "A-B". Any mix not matched here
                // joins all four with dashes.
                if (!province.equals("") && city.equals("") && county.equals("") && town.equals("")) {
                    mCity.setText(province);
                } else if (!province.equals("") && !city.equals("") && !county.equals("") && town.equals("")) {
                    mCity.setText(province + "-" + city + "-" + county);
                } else if (!province.equals("") && !city.equals("") && county.equals("") && town.equals("")) {
                    mCity.setText(province + "-" + city);
                } else {
                    mCity.setText(province + "-" + city + "-" + county + "-" + town);
                }
                mProvinceCode = provinceId;
                // Keeps the most specific non-zero id among town, city and province, and countyId
                // is never used. For example, town 0 and city 12 give 12, while town 0, city 0 and
                // province 5 give 5.
                mCityCode = townId == 0 ? (cityId == 0 ? provinceId : cityId) : townId;
            }
        });
        picker.show();
    }

    public void  Selectsex() {
        // Options come from R.array.sta_sex. The picked text goes into et_sex, where getSex
        // compares it with "先生".
        String[] data = getActivity().getResources().getStringArray(R.array.sta_sex);

        OptionPicker picker = new OptionPicker(getActivity(),data);

        picker.setAnimationStyle(R.style.CustomPopup);

        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(String item,int Position) {

                et_sex.setText(item);

                // Closes any keyboard left open once a value has been chosen.
                InputMethodManager inputMethodManager = (InputMethodManager)
                        et_sex.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(et_sex.getWindowToken(), 0);

            }
        });

        picker.show();
    }

    @Override
    public String getPhone() {
        return mPhone.getText().toString();
    }

    @Override
    public String getWork() {
        // Maps the trade radio buttons to codes "0" to "4", testing them in this order so the
        // first checked one wins. "-1" means none is checked.
        if (mWater.isChecked()) {
            return "0";
        }
        if (mYou.isChecked()) {
            return "1";
        }
        if (mWa.isChecked()) {
            return "2";
        }
        if (mMu.isChecked()) {
            return "3";
        }
        if (mAn.isChecked()) {
            return "4";
        }
        return "-1";
    }

    @Override
    public String getName() {
        return mNickName.getText().toString().trim();
    }

    @Override
    public String getCity() {
        return String.valueOf(mCityCode);
    }

    @Override
    public String getProvince() {
        return String.valueOf(mProvinceCode);
    }

    @Override
    public String getSex() {

        // Only the exact text "先生" yields "1". Any other text, empty included, yields "2".
        if(et_sex.getText().toString().equals("先生"))
            return  "1";
        else return "2";

    }

    @Override
    public String getAge() {
        return mAge.getText().toString();
    }

    @Override
    public String getCode() {
        return mCode.getText().toString();
    }

    @Override
    public void onError(String msg) {
        showShortToast(msg);
    }

    @Override
    public void onCityListSuccess(List<SelectCityEnity> list) {
        // Closes the progress dialog shown at the city tap and drops the static reference. The
        // cast requires the presenter to deliver an ArrayList, otherwise it throws
        // ClassCastException.
        pDialogUtils.dismiss();
        TimeOutHandler.pDialogUtils=null;
        getSelectCity((ArrayList<SelectCityEnity>) list);
    }

    @Override
    public void onSendCodeSuccess(String msg) {
        showShortToast(msg);
    }

    @Override
    public void onLoginSuccess(FormalUserInfo formalUserInfo) {
        // Stores the session in UserManager and SPUtils, so a later init reads the new token and
        // hides the phone and code rows.
        UserManager.getInstance().saveUserData(formalUserInfo);
        SPUtils.saveUserInfo(ElvdouParterApplication.getContext(), formalUserInfo);
        SPUtils.put(ElvdouParterApplication.getContext(), "token", formalUserInfo.getToken());
        SPUtils.put(ElvdouParterApplication.getContext(), "userId", formalUserInfo.getId());
        SPUtils.put(ElvdouParterApplication.getContext(), "sex", formalUserInfo.getSex());
        SPUtils.put(ElvdouParterApplication.getContext(), "name", formalUserInfo.getName());
        SPUtils.put(ElvdouParterApplication.getContext(), "mobile", formalUserInfo.getMobile());
        // Other subscribers receive the user object, plus LoginOutEvent and TalkEvent with 0.
        // onLoginOutSuccess posts the same event types with 1.
        EventBus.getDefault().post(formalUserInfo);
        EventBus.getDefault().post(new LoginOutEvent(0));
        EventBus.getDefault().post(new TalkEvent(0));
        // A user without a partner record gets -1 for both values and so falls through to submit.
        partnerShip=formalUserInfo.getUserPartner()==null?-1:formalUserInfo.getUserPartner().getPartnership();
        audit=formalUserInfo.getUserPartner()==null?-1:formalUserInfo.getUserPartner().getAudit();
        // An existing role with audit 0 (pending) or 1 (approved) blocks a new application. A
        // toast names the role and the presenter logs out with the new token. Any other audit
        // value, or no role at all, submits.
        if(partnerShip !=-1 && audit==0)
        {
            showShortToast(new StringBuffer().append(ElvdouUserPermission.curIdentity(partnerShip))
                    .append("合伙人身份审核中,不能申请其他合伙人身份.").toString());
            mPresenter.loginOut(formalUserInfo.getToken());
        }
        else if(partnerShip !=-1 && audit==1){
            showShortToast(new StringBuffer().append("您已是").append(ElvdouUserPermission.curIdentity(partnerShip))
                .append("合伙人,不能申请其他合伙人身份.").toString());
            mPresenter.loginOut(formalUserInfo.getToken());
        }
        else {
            mPresenter.submit(formalUserInfo.getToken());
        }
    }

    @Override
    public void onApplySuccess() {

        // Applicants who came without the argument pick extra partner roles in a dialog. Those who
        // came with it trigger a BusinessEvent and leave this screen.
        if (userInfo==null){
            showSelectPartherDialog(4);
        }
        else {
            EventBus.getDefault().post(new BusinessEvent());
            removeFragment();
        }
        // Posted on both paths after the branch above.
        EventBus.getDefault().post(new ApplySuccessEvent());
        EventBus.getDefault().post(new RefreshUserParther());

    }

    /**
     * Fields rather than locals, so a toggle survives into a later showing of the dialog.
     * design_partherStr is not changed anywhere here, so isDesign is always sent as "0".
     */
    private String business_partnerStr="1";//运营合伙人  是否选中
    private String design_partherStr="0";//设计合伙人 是否选中
    private void showSelectPartherDialog(final int index) {
        //对话框
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        LinearLayout loginView = (LinearLayout) inflater.inflate(R.layout.dialog_select_relation, null);
        final LinearLayout business_partner= (LinearLayout) loginView.findViewById(R.id.linear_business_partner);
        final ImageView image_business_partner= (ImageView) loginView.findViewById(R.id.image_business_partner);
        final TextView apply = (TextView) loginView.findViewById(R.id.make_sure);
        // The dialog is shown before its content is set, and then uses the inflated layout as its
        // window content.
        final Dialog dialog = new Dialog(getActivity(),R.style.MyDialogStyle);
        dialog.show();
        dialog.getWindow().setContentView(loginView);

        business_partner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the flag between "1" and "0" and swaps the row background and
                // icon to match.
                if(business_partnerStr.equals("1")){
                    business_partner.setBackground(getActivity().getResources().getDrawable(R.mipmap.dialog_unselect));
                    image_business_partner.setImageResource(R.mipmap.unselect);
                    business_partnerStr="0";
                }
                else {
                    business_partner.setBackground(getActivity().getResources().getDrawable(R.mipmap.dialog_isselect));
                    image_business_partner.setImageResource(R.mipmap.isselect);
                    business_partnerStr="1";
                }

            }
        });

        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current flags, then closes the dialog whatever the request's outcome.
                ForemanPartnerPost(business_partnerStr,design_partherStr);
                dialog.dismiss();
            }
        });

    }
    /**
     * Builds two maps. The signed one holds client metadata plus both flags, and its signature is
     * stored in the static Constants.SIGN. Only the two flags go in the POST body.
     */
    public void ForemanPartnerPost(String isOperation,String isDesign) {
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
        HttpClient.post("https://api.homeservice.example/api2/partner/updateUserPartner.koala", params,
                new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        // Drops the static dialog reference on every response, the same as
                        // onFailure does.
                        TimeOutHandler.pDialogUtils = null;
                        try {
                            LogUtils.e("content:", "content=" + content);
                            // The cast needs a JSON object at top level. Any other content, or a
                            // parse error, is caught and only logged.
                            JSONObject jsonObject = (JSONObject) new JSONTokener(content).nextValue();
                            String code = jsonObject.optString("code");
                            String message = jsonObject.optString("message");

                            // "N000000" counts as success: a ConfirmEvent(1) is posted and this
                            // fragment is removed. For every other code the message is toasted,
                            // except when optString returns the text "null" for a JSON null
                            // message.
                            if (code.equals("N000000")) {
                                EventBus.getDefault().post(new ConfirmEvent(1));
                                removeFragment();
                            } else if (code.equals(Constants.STATUSTOKENERROR)) {
                                if (message.equals("null")) {
                                } else {
                                    showShortToast(message);
                                }
                            } else if (message.equals("null")) {
                            } else {
                                showShortToast(message);
                            }
                        } catch (Exception e) {
                            LogUtils.e("DresserPartnerRegisterPost", "失败 ");
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        // A transport failure clears the static reference and logs, with no
                        // message to the user.
                        TimeOutHandler.pDialogUtils= null;
                        LogUtils.e("onFailure", "" + error.toString());
                    }
                });
    }


    @Override
    public void onApplyFailure() {

    }

    @Override
    public void changeCodeState() {
        mSendSmsCodeCount.start();
    }

    @Override
    public void onLoginOutSuccess() {
        // Wipes the saved user and the stored session keys, so the next init finds an empty token
        // and shows the phone and code rows again.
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

    private ApplyActivity applyActivity;

    /**
     * The context must be an ApplyActivity because of this cast. "继续申请" only closes the dialog,
     * while "放弃" finishes the whole activity.
     */
    private void back(Context context) {
        applyActivity = (ApplyActivity) context;
        new AppPartnerAlertDialog(context).builder().setTitle("合作人申请")
                .setMsg("您正在申请成为OKE家合伙\n人,确定要放弃吗?")
                .setPositiveButton("继续申请", new View.OnClickListener() {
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
     * Lets the host activity route its back key to the same confirmation dialog.
     */
    public void onKeyDown(Context context) {
        back(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops the countdown so its callbacks no longer update mSend once the fragment is
        // detached.
        mSendSmsCodeCount.cancel();
    }


    /**
     * One progress dialog per fragment, created in init and shared by the city request and the
     * TimeOutHandler field.
     */
    private ProgressDrawableAlertDialog pDialogUtils = null;
    @Override
    protected int getLayout() {
        return R.layout.fragment_profession;
    }

    /**
     * 验证码
     */
    class SendSmsCodeCount extends CountDownTimer {


        public SendSmsCodeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override

        public void onFinish() {
            // Puts the send button back to its enabled, green "发送" state. It can run twice, from
            // onTick and from the timer itself, and simply repeats the same settings.
            mSend.setEnabled(true);
            mSend.setTextColor(Color.parseColor("#79AB1C"));
            mSend.setGravity(Gravity.CENTER);
            mSend.setTextSize(14);
            mSend.setText("发送");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mSend.setEnabled(false);
            // Integer division truncates the remaining time. For example, 59,950 ms shows 59, and
            // anything under 1,000 ms gives 0, which restores the button at once instead of
            // showing "0".
            long seconds = millisUntilFinished / 1000L;
            if (seconds == 0) {
                onFinish();
            } else {
                mSend.setText(seconds + "");
                mSend.setTextColor(Color.parseColor("#B2B2B2"));
                mSend.setGravity(Gravity.CENTER);
                mSend.setTextSize(14);
            }
        }
    }
}
