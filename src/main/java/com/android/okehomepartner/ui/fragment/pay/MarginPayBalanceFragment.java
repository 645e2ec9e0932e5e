/*
 * Shows a partner's deposit figures from a Margin passed in through the arguments and lets the
 * partner pay either the unpaid part of the margin or the remaining amount. A pay click posts the
 * chosen amount to the server under a progress dialog and a TimeChecker. On code N000000 the
 * returned order is turned into a JSON string and handed to MobileSecurePayer, which reports back
 * through mHandler with what 1. The handler then either opens the success screen or shows an
 * alert. The order of calls matters: newInstance stores the Margin, onCreate reads it,
 * onCreateView finds the views, and onViewCreated creates the dialog and checker before any click
 * can call PayMoney.
 */
package com.android.okehomepartner.ui.fragment.pay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseFragment;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.Margin;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.lianlianpay.utils.BaseHelper;
import com.android.okehomepartner.lianlianpay.utils.MobileSecurePayer;
import com.android.okehomepartner.lianlianpay.utils.PayOrder;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.activity.MainActivity;
import com.android.okehomepartner.ui.view.AppPartnerAlertDialog;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.JsonUtils;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Description:用于支付保证金和缴纳定金
 */

public class MarginPayBalanceFragment extends BaseFragment implements View.OnClickListener {
    private TextView topbar_textview_title, topbar_textview_leftitle;
    private TextView margin_balance_tv;
    private TextView margin_describe_tv;
    private TextView margin_payment_of_tv;
    private TextView margin_filling_tv;
    /**
     * Shortfall between the guarantee margin and the amount already paid, filled in by setdata and
     * sent when the margin button is clicked.
     */
    private String margin_payment_of_Str;
    /**
     * Left amount taken unchanged from the Margin and sent as is when the filling button is
     * clicked.
     */
    private String margin_filling_Str;
    /**
     * Read from the arguments in onCreate; setdata dereferences it without a null check, so the
     * fragment must be built through newInstance.
     */
    private Margin bailFunds;
    private TimeChecker timeChecker = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;

    /**
     * A Handler built with no Looper binds to the looper of the thread constructing the fragment;
     * PayMoney hands it to payAuth together with what 1.
     */
    private Handler mHandler = createHandler();/**连连handler*/

    /**
     * The key "bailFunds" must match the one onCreate reads back.
     */
    public static MarginPayBalanceFragment newInstance(Margin bailFunds) {
        Bundle args = new Bundle();
        MarginPayBalanceFragment fragment = new MarginPayBalanceFragment();
        args.putSerializable("bailFunds", bailFunds);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was not created by newInstance, and this line
        // then throws.
        bailFunds = (Margin) getArguments().getSerializable("bailFunds");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_margin_balance_pay, container, false);
        initView(inflate);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dialog and checker are made before setdata runs, so both exist by the time any
        // enabled button can be clicked.
        initListener();
        setdata();
    }

    private void initView(View inflate) {
        topbar_textview_leftitle = (TextView) inflate.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title = (TextView) inflate.findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText("补缴保证金");
        margin_balance_tv = (TextView) inflate.findViewById(R.id.margin_balance_tv);
        margin_describe_tv = (TextView) inflate.findViewById(R.id.margin_describe_tv);
        margin_payment_of_tv = (TextView) inflate.findViewById(R.id.margin_payment_of_tv);
        margin_filling_tv = (TextView) inflate.findViewById(R.id.margin_filling_tv);
    }

    private void initListener() {
        // The checker shares the static TimeOutHandler.timeOutHandler; PayMoney starts it and the
        // success callback checks it.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(_mActivity);
        topbar_textview_leftitle.setOnClickListener(this);
        margin_payment_of_tv.setOnClickListener(this);
        margin_filling_tv.setOnClickListener(this);
    }

    private void setdata() {
        // Both amounts are strings from Margin; the paid amount is shown with the unit appended
        // and no reformatting.
        margin_balance_tv.setText(bailFunds.getSelfAmount() + "元");//设置已经缴纳的定金
        // The amount is sent as Double's own text form, not the two-decimal form shown elsewhere.
        // For example, a margin of "5000" with "3000" paid gives "2000.0". A zero difference is
        // caught by the check below, so the button is disabled.
        margin_payment_of_Str = new BigDecimal(bailFunds.getGuaranteeMargin()).subtract(new BigDecimal(bailFunds.getSelfAmount())).doubleValue()+"";
        // When the margin or more has already been paid, the screen shows 0.00 and the button is
        // disabled. The zero or negative string kept in margin_payment_of_Str can then never reach
        // PayMoney.
        if(Double.parseDouble(bailFunds.getGuaranteeMargin())-Double.parseDouble(bailFunds.getSelfAmount())<=0){
            margin_describe_tv.setText(String.format(getResources().getString(R.string.margin_describe), "0.00"));
            margin_payment_of_tv.setText(String.format(getResources().getString(R.string.margin_payment_of), "0.00"));
            margin_payment_of_tv.setBackgroundColor(getResources().getColor(R.color.gray_back));
            margin_payment_of_tv.setEnabled(false);
        }else {
            // The raw shortfall string, such as "2000.0", is put into both format strings.
            margin_describe_tv.setText(String.format(getResources().getString(R.string.margin_describe), margin_payment_of_Str));
            margin_payment_of_tv.setText(String.format(getResources().getString(R.string.margin_payment_of), margin_payment_of_Str));
        }

        // The left amount is neither checked nor formatted, so the filling button stays enabled
        // whatever its value.
        margin_filling_Str = bailFunds.getLeftAmount();
        margin_filling_tv.setText(String.format(getResources().getString(R.string.margin_filling), margin_filling_Str));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_textview_leftitle:
                _mActivity.onBackPressed();
                break;
            case R.id.margin_payment_of_tv:
                // This branch is reachable only while the button is enabled, meaning the shortfall
                // is positive.
                PayMoney(margin_payment_of_Str);
                break;
            case R.id.margin_filling_tv:
                PayMoney(margin_filling_Str);
                break;
        }

    }

    /**
     * Builds two maps. param holds the device and version fields plus money and is used only to
     * compute Constants.SIGN. params holds only money and is the body that gets posted.
     */
    private void PayMoney(String str) {
        Map<String, String> params = new HashMap<String, String>();
        final Map<String, String> param = new HashMap<String, String>();
        param.put("v", Constants.APPVERSION);
        param.put("t", Constants.TIME);
        LogUtils.e("UserDetailPost time =", Constants.TIME);
        param.put("deviceId", URLEntity.getInstance().getImei());
        param.put("platform", Constants.PLAFORM);
        param.put("deviceToken", Constants.DEVICETOKEN);
        param.put("client", Constants.CLIENT);
        param.put("money", str);
        params.put("money", str);
        // Publishes this dialog through the static field so the timeout handler can reach it; the
        // success callback clears the field again.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature is computed after every param entry is in place, so it covers the money
        // value too.
        Constants.SIGN = SignUtil.getInstance().getSign(param);
        HttpClient.post("https://api.partner.example/api2/UserDisposit/dispositPay.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // check runs before the response is parsed, so a malformed body still passes
                // through the checker and closes the dialog.
                timeChecker.check();
                pDialogUtils.dismiss();
                LogUtils.e("content_jiaonadingjin", "UserDetailPost---" + content);
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject responsestr = new JSONObject(content);
                    String code = responsestr.optString("code");
                    String messagereason = responsestr.optString("message");
                    // Only this code leads to payment. The data object is mapped to PayOrder and
                    // re-serialized by BaseHelper before it is passed to payAuth, whose what value
                    // 1 matches the handler case.
                    if (code.equals("N000000")) {
                        PayOrder orders = JsonUtils.object(responsestr.optJSONObject("data").toString(), PayOrder.class);
                        final String content4Pay = BaseHelper.toJSONString(orders);
                        LogUtils.e("content4Pay", content4Pay);
                        MobileSecurePayer msp = new MobileSecurePayer();
                        msp.payAuth(content4Pay, mHandler, 1, getActivity(), false);
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // optString yields the text "null" for a JSON null; that text is
                        // suppressed, while an empty message is still toasted.
                        if (!messagereason.equals("null")) {
                            showShortToast(messagereason);
                        }
                    } else {
                        if (!messagereason.equals("null")) {
                            showShortToast(messagereason);
                        }
                    }
                } catch (JSONException e) {
                    // A malformed body is only logged; the user sees no message.
                    LogUtils.e("PayMoney", "缴纳定金异常");
                }

            }
        });
    }

    /**
     * 连连支付回调handler
     */
    private Handler createHandler() {
        return new Handler() {
            public void handleMessage(Message msg) {
                // msg.obj is cast to String before the switch, so any message posted here must
                // carry a String or null.
                String strRet = (String) msg.obj;
                switch (msg.what) {
                    case 1: {
                        JSONObject objContent;
                        String retCode;
                        objContent = BaseHelper.string2JSON(strRet);
                        String retMsg = objContent.optString("ret_msg");
                        retCode = objContent.optString("ret_code");
                        LogUtils.e("retMsg",retMsg);

                        // On 0000 the success fragment is started, message 2 is sent to
                        // MainActivity.HideHomeBarHanlder, and ret_msg is shown in a dialog.
                        if ("0000".equals(retCode)) {
                            start(PaySucceedFragment.newInstance());
                            MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                            showAlertMsgDialog(retMsg, "支付结果", 0);
                        } else if ("2008".equals(retCode)) {
                            // result_pay 为“PROCESSING”，交易的状态处理中
                            String result_pay = objContent.optString("result_pay");
                            // For 2008 a dialog appears only when result_pay equals PROCESSING,
                            // ignoring case; otherwise nothing is shown.
                            if ("PROCESSING".equalsIgnoreCase(result_pay)) {
                                showAlertMsgDialog(result_pay, "支付结果", 1);
                            }
                        } else if ("1004".equals(retCode)) {
                            String result_pay = objContent.optString("result_pay");
                            if ("PROCESSING".equalsIgnoreCase(result_pay)) {
                                // For 1004 the fixed text is shown only when result_pay is
                                // PROCESSING; any other result_pay shows nothing.
                                showAlertMsgDialog("身份证号格式有误", "支付结果", 1);//身份证号格式有误
                            }
                        } else {
                            // Any other return code shows ret_msg as it came back.
                            showAlertMsgDialog(retMsg, "支付结果", 1);
                        }
                    }
                    break;
                }
                // Messages with any what other than 1 fall through to here without any handling.
                super.handleMessage(msg);
            }
        };
    }
    /**
     * Builds a fresh AppPartnerAlertDialog on each call, with the given title and message and a
     * confirm button whose listener does nothing.
     */
    public void showAlertMsgDialog(String msg, String title, int type) {
        AppPartnerAlertDialog dialog = new AppPartnerAlertDialog(getActivity());
        dialog.builder()
                .setTitle(title)
                .setMsg(msg)
                .setPositiveButton("确定", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                })
                .show();
    }

}
