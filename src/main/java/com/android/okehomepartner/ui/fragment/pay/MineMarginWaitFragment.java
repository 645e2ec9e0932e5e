/*
 * Shows the partner's margin summary (name, role and amount) and opens the margin payment screen.
 * onCreate takes the FormalUserInfo from the arguments, and onViewCreated wires the listeners
 * before getData issues a signed GET. On the success code, the response's "data" object is mapped
 * to a Margin with fastjson, and setData fills the views from it. The pay button is disabled and
 * greyed when the amount is empty or "0.00", and also when the response code is neither success
 * nor token error. mMargin stays null until a successful response arrives.
 */
package com.android.okehomepartner.ui.fragment.pay;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseFragment;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.entity.Margin;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.activity.MainActivity;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;

import java.util.HashMap;

import org.json.JSONObject;
import org.json.JSONTokener;

public class MineMarginWaitFragment extends BaseFragment implements View.OnClickListener {

    private FormalUserInfo userInfo;
    private Margin mMargin;

    private TextView topbar_textview_leftitle;
    private TextView topbar_textview_title;
    private TextView name_tv;
    private TextView margin_identity_tv;
    private TextView mMarginPay;
    private TextView margin_money_tv;
    /**
     * The argument key "userInfo" must match the key read in onCreate.
     */
    public static MineMarginWaitFragment newInstance(FormalUserInfo userInfo){
        Bundle args = new Bundle();
        MineMarginWaitFragment fragment = new MineMarginWaitFragment();
        args.putSerializable("userInfo", userInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This needs the arguments set by newInstance. A null userInfo only skips the name line in
        // setData and in the error branch.
        userInfo = (FormalUserInfo) getArguments().getSerializable("userInfo");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_margin_wait, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initListener creates timeChecker and pDialogUtils, which getData uses right away, so it
        // has to run first.
        initListener();

        getData();

    }

    private void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText("我的保证金");
        name_tv = (TextView) view.findViewById(R.id.name_tv);
        margin_identity_tv = (TextView) view.findViewById(R.id.margin_identity_tv);
        mMarginPay = (TextView) view.findViewById(R.id.margin_to_pay_tv);
        margin_money_tv = (TextView) view.findViewById(R.id.margin_money_tv);

    }

    private TimeChecker timeChecker = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;

    private void initListener() {
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(_mActivity);
        topbar_textview_leftitle.setOnClickListener(this);
        mMarginPay.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.topbar_textview_leftitle:
                _mActivity.onBackPressed();
                // Back sends what=1 here, while opening the payment screen below sends what=2.
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                break;
            case R.id.margin_to_pay_tv:
                // mMargin is null until getData succeeds, so a tap before that passes null to
                // MarginPayFragment.
                start(MarginPayFragment.newInstance(mMargin));
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;
            default:
                break;
        }
    }

    /**
     * Follows the same pattern as the other requests: the device fields go only into
     * Constants.SIGN, the query map stays empty, and the progress dialog and checker bracket the
     * call.
     */
    private void getData() {
        HashMap<String, String> params = new HashMap<>();

        HashMap<String, String> signprams = new HashMap<>();
        signprams.put("v", Constants.APPVERSION);
        signprams.put("t", Constants.TIME);
        LogUtils.e("UserDetailPost time =", Constants.TIME);
        signprams.put("deviceId", URLEntity.getInstance().getImei());
        signprams.put("platform", Constants.PLAFORM);
        signprams.put("deviceToken", Constants.DEVICETOKEN);
        signprams.put("client", Constants.CLIENT);
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();

        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(signprams);

        HttpClient.get("https://api.partner.example/api2/deposit/page.koala", params, new JsonResponseHandler(){
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("content_pay", content);
                try {
                    // nextValue() is cast to JSONObject. A body that is not an object throws here,
                    // and the catch below swallows it.
                    JSONObject job = (JSONObject) new JSONTokener(content).nextValue();
                    String code = job.optString("code");
                    String message = job.optString("message");
                    if (code.equals("N000000")) {
                        // The body is parsed a second time with fastjson, only to pull out "data".
                        // That object is re-serialized and then mapped to Margin.
                        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(content).getJSONObject("data");

                        mMargin = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.toString(), Margin.class);
                        LogUtils.e("mMargin", mMargin.toString());
                        setData();
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // token out
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    } else {
                        // For codes other than success or token error, the screen shows the name,
                        // a zero amount and a disabled grey pay button. The token-error branch
                        // leaves the views untouched.
                        if (userInfo != null){
                            name_tv.setText(String.format(getResources().getString(R.string.margin_name), userInfo.getName()));
                        }
                        margin_money_tv.setText("0.00元");
                        mMarginPay.setEnabled(false);
                        mMarginPay.setBackgroundColor(getResources().getColor(R.color.gray_view));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + e.toString());
            }
        });

    }
    /**
     * Called only after mMargin has been parsed. The null checks keep the name and the margin
     * fields independent of each other.
     */
    private void setData(){
        if (userInfo != null){
            name_tv.setText(String.format(getResources().getString(R.string.margin_name), userInfo.getName()));
        }
        if (mMargin != null){
            // An empty or null amount shows "0.00元" and disables payment. Any other text is shown
            // as received.
            if (!TextUtils.isEmpty(mMargin.getAmount())){
                margin_money_tv.setText(mMargin.getAmount()+"元");
            }else{
                margin_money_tv.setText("0.00元");
                mMarginPay.setEnabled(false);
                mMarginPay.setBackgroundColor(getResources().getColor(R.color.gray_view));
            }
            // 当钱是0.00的时候设置button不可用
            if ("0.00".equals(mMargin.getAmount())){
                mMarginPay.setEnabled(false);
                mMarginPay.setBackgroundColor(getResources().getColor(R.color.gray_view));
            }
            // Partner types 1 to 11 each map to a role label. Any other type leaves role null, and
            // String.format renders that as "null" in the identity line.
            String role = null;
            if (mMargin.getPartnerType() ==1){
                role = "设计师";
            }else if (mMargin.getPartnerType() == 2){
                role = "家装管家";
            }else if (mMargin.getPartnerType() == 3){
                role = "工长";
            }else if (mMargin.getPartnerType() == 4){
                role = "专业工匠-油工";
            }else if (mMargin.getPartnerType() == 5){
                role = "城市运营商";
            }else if (mMargin.getPartnerType() == 6){
                role = "材料供应商";
            }else if (mMargin.getPartnerType() == 7){
                role = "家居供应商";
            }else if (mMargin.getPartnerType() == 8){
                role = "专业工匠-木工";
            }else if (mMargin.getPartnerType() == 9){
                role = "专业工匠-电工";
            }else if (mMargin.getPartnerType() == 10){
                role = "专业工匠-瓦工";
            }else if (mMargin.getPartnerType() == 11){
                role = "专业工匠-安装工";
            }
            margin_identity_tv.setText(String.format(getResources().getString(R.string.margin_identity), role));
        }
    }
}
