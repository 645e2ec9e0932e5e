/*
 * Shows a bank-card binding form whose mode depends on the BankInfoBean passed in. With no bean,
 * or a bean without a card number, the form is editable and offers two six-box withdrawal-password
 * fields and a submit button. With a card number present, the stored values are shown disabled and
 * the password rows and submit button are hidden. Submitting checks the fields in order, then
 * posts the four card fields with a signature computed over them plus device and version values. A
 * success code reports RESULT_OK to the caller and closes the screen.
 */
package com.android.okehomepartner.ui.fragment.mine.child;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseFragment;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.BankInfoBean;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.view.PayPwdEditText;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.ui.view.popview.OptionPicker;
import com.android.okehomepartner.utils.CommonUtils;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Unlike the case-detail screen, this extends BaseFragment and does not subscribe to EventBus.
 * Results are returned to the opener only through setFragmentResult.
 */
public class MineChangeBankCardFragment extends BaseFragment implements View.OnClickListener {

    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private EditText nameofreceipt_ed = null;
    private EditText openbank_ed = null;
    private TextView person_bankcardnum_ed = null;
    private PayPwdEditText payPwdEditText = null;
    private PayPwdEditText repayPwdEditText = null;
    private Button submitBtn_bankcard = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    /**
     * Created in initData with the shared TimeOutHandler, started just before the bind request and
     * checked in both response callbacks.
     */
    private TimeChecker timeChecker = null;//计时器
    private BankInfoBean bankInfoBean = null;
    private View view_line5;
    private View view_line4;
    private RelativeLayout relativeLayout_WithDrawPwd;
    private RelativeLayout relativeLayout_ReWithDrawPwd;

    /**
     * A null argument is allowed; onCreate then reads null and initData takes the fully editable
     * branch.
     */
    public static MineChangeBankCardFragment newInstance(BankInfoBean bankInfoBean) {
        Bundle args = new Bundle();
        args.putSerializable("bankInfoBean", bankInfoBean);
        MineChangeBankCardFragment fragment = new MineChangeBankCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bankInfoBean = (BankInfoBean) getArguments().getSerializable("bankInfoBean");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mine_changbankcard_fragment, container, false);
        initView(view);
        initData();
        addLinstener();
        return view;
    }

    private void initView(View view) {
        topbar_textview_leftitle = view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = view.findViewById(R.id.topbar_textview_title);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title.setText("绑定银行卡");
        nameofreceipt_ed = view.findViewById(R.id.nameofreceipt_ed);
        openbank_ed = view.findViewById(R.id.openbank_ed);
        // TYPE_NULL keeps the soft keyboard from opening on the bank field, so its text can only
        // come from the picker opened by selectOpenBankCard.
        openbank_ed.setInputType(InputType.TYPE_NULL);
        person_bankcardnum_ed = view.findViewById(R.id.person_bankcardnum_ed);
        payPwdEditText = view.findViewById(R.id.payPwdEditText);
        repayPwdEditText = view.findViewById(R.id.repayPwdEditText);
        submitBtn_bankcard = view.findViewById(R.id.submitBtn_bankcard);
        view_line5 = view.findViewById(R.id.view_line5);
        view_line4 = view.findViewById(R.id.view_line4);
        relativeLayout_WithDrawPwd = view.findViewById(R.id.relativeLayout_WithDrawPwd);
        relativeLayout_ReWithDrawPwd = view.findViewById(R.id.relativeLayout_ReWithDrawPwd);
    }

    private void initData() {
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        // Both password boxes are styled identically so the entry and confirmation fields look
        // alike.
        payPwdEditText.initStyle(R.drawable.edit_num_bg, 6, 0.33f, Color.parseColor("#79AB1C"), Color.parseColor("#000000"), 20);
        repayPwdEditText.initStyle(R.drawable.edit_num_bg, 6, 0.33f, Color.parseColor("#79AB1C"), Color.parseColor("#000000"), 20);
        // The first two branches differ only in that the second clears the card-number text. The
        // payee-name field is not touched in either, so it keeps its layout's enabled state.
        if (bankInfoBean == null) {
            submitBtn_bankcard.setVisibility(View.VISIBLE);
            person_bankcardnum_ed.setEnabled(true);
            openbank_ed.setEnabled(true);
            relativeLayout_WithDrawPwd.setVisibility(View.VISIBLE);
            relativeLayout_ReWithDrawPwd.setVisibility(View.VISIBLE);
            view_line4.setVisibility(View.VISIBLE);
            view_line5.setVisibility(View.VISIBLE);
        } else if (bankInfoBean.getCardNo() == null) {
            submitBtn_bankcard.setVisibility(View.VISIBLE);
            person_bankcardnum_ed.setEnabled(true);
            openbank_ed.setEnabled(true);
            relativeLayout_WithDrawPwd.setVisibility(View.VISIBLE);
            relativeLayout_ReWithDrawPwd.setVisibility(View.VISIBLE);
            view_line4.setVisibility(View.VISIBLE);
            view_line5.setVisibility(View.VISIBLE);
            person_bankcardnum_ed.setText("");
        } else {
            person_bankcardnum_ed.setText(bankInfoBean.getCardNo());
            nameofreceipt_ed.setText(bankInfoBean.getBankUser());
            nameofreceipt_ed.setEnabled(false);
            person_bankcardnum_ed.setEnabled(false);
            openbank_ed.setText(bankInfoBean.getBankName());
            openbank_ed.setEnabled(false);
            relativeLayout_WithDrawPwd.setVisibility(View.GONE);
            relativeLayout_ReWithDrawPwd.setVisibility(View.GONE);
            view_line4.setVisibility(View.GONE);
            view_line5.setVisibility(View.GONE);
            submitBtn_bankcard.setVisibility(View.GONE);
        }
    }


    private void addLinstener() {
        topbar_textview_leftitle.setOnClickListener(this);
        submitBtn_bankcard.setOnClickListener(this);
        person_bankcardnum_ed.setOnClickListener(this);
        openbank_ed.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                // The keyboard is hidden before going back so it does not stay open over the
                // previous screen.
                hideSoftInput();
                _mActivity.onBackPressed();
                break;
            case R.id.submitBtn_bankcard:
                // Checks run in a fixed order and the first failure shows a toast and returns, so
                // only one message appears. For example, name "张三", a bank chosen, card number
                // filled, payPwd "123456" and repayPwd "123455" fails at the comparison: both
                // boxes are cleared and nothing is posted.
                String name = nameofreceipt_ed.getText().toString().trim();
                String openbank = openbank_ed.getText().toString().trim();
                String person_bankcardnum = person_bankcardnum_ed.getText().toString().trim();
                // The passwords are not trimmed, unlike the text fields. An empty confirmation
                // with a filled first password fails the equality check rather than an emptiness
                // check.
                String payPwd = payPwdEditText.getPwdText();
                String repayPwd = repayPwdEditText.getPwdText();
                if (TextUtils.isEmpty(name)) {
                    showShortToast("请输入收款姓名");
                    return;
                }
                if (TextUtils.isEmpty(openbank)) {
                    showShortToast("请选择银行卡名称");
                    return;
                }
                if (TextUtils.isEmpty(person_bankcardnum)) {
                    showShortToast("请输入银行卡号");
                    return;
                }
                if (TextUtils.isEmpty(payPwd)) {
                    showShortToast("请输入支付密码");
                    return;
                }
                if (!payPwd.equals(repayPwd)) {
                    showShortToast("输入支付密码不一致");
                    payPwdEditText.clearText();
                    repayPwdEditText.clearText();
                    return;
                }
                BankCardBindPost(openbank, name, person_bankcardnum, payPwd);
                break;
            case R.id.openbank_ed:
                selectOpenBankCard();
                break;
        }
    }

    public void selectOpenBankCard() {
        // The options come from the str_banks array resource. The chosen label is written as-is
        // into the bank field, and the keyboard is hidden in case it was open.
        String[] str_banks = CommonUtils.getStringArray(R.array.str_banks);
        OptionPicker picker = new OptionPicker(getActivity(), str_banks);
        picker.setAnimationStyle(R.style.CustomPopup);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(String option, int position) {
                openbank_ed.setText(option);
                InputMethodManager imm = (InputMethodManager) openbank_ed.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(openbank_ed.getWindowToken(), 0);
            }
        });
        picker.show();
    }


    /*
     * 绑定银行卡
     * */
    public void BankCardBindPost(final String bankName, final String bankUser, final String cardNo, final String drawPwd) {
        // params carries only the four card fields, while sign_params adds the version, time,
        // device id, platform, device token and client values. The signature therefore covers more
        // than this map sends.
        final HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> sign_params = new HashMap<>(); //只用做SIGN签名的Map变量
        sign_params.put("v", Constants.APPVERSION);
        sign_params.put("t", Constants.TIME);
        LogUtils.e("BankCardBindPost time =", Constants.TIME);
        sign_params.put("deviceId", URLEntity.getInstance().getImei());
        sign_params.put("platform", Constants.PLAFORM);
        sign_params.put("deviceToken", Constants.DEVICETOKEN);
        sign_params.put("client", Constants.CLIENT);
        sign_params.put("bankName", bankName);
        sign_params.put("bankUser", bankUser);
        sign_params.put("cardNo", cardNo);
        sign_params.put("drawPwd", drawPwd);

        params.put("bankName", bankName);
        params.put("bankUser", bankUser);
        params.put("cardNo", cardNo);
        params.put("drawPwd", drawPwd);

        // Publishing the dialog through the static TimeOutHandler field lets the timeout path
        // dismiss it. Both callbacks reset the field to null once the request ends.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature is recomputed on every submit because the card fields change. It is
        // written to the shared static Constants.SIGN just before the post.
        Constants.SIGN = SignUtil.getInstance().getSign(sign_params);
        HttpClient.post("https://api.decor-service.example/api2/ptr/asset/bindcard.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                // Each completion checks the timer and dismisses the dialog before parsing, so the
                // spinner goes away whatever the body contains.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    // Only this code counts as success: an empty result bundle with RESULT_OK goes
                    // to the opener, then the fragment pops itself.
                    if (code.equals("N000000")) {
                        setFragmentResult(RESULT_OK, new Bundle());
                        _mActivity.onBackPressed();
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    } else {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                } catch (JSONException e) {
                    // Unparseable bodies are logged and reported to the user with a toast. The
                    // dialog is already dismissed.
                    LogUtils.e("BankCardBindPost", "银行卡绑定失败 ");
                    showShortToast("银行卡绑定失败");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // Network failures only dismiss the dialog and log the error, so the user gets no
                // toast and the form stays filled for another try.
                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
            }
        });
    }


}
