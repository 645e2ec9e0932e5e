/*
 * Shows the bank cards bound to the current user, loaded from a payment endpoint, and lets the
 * user pick one to open the withdrawal screen or add a new card. newInstance stores the user,
 * balance string and partner id as arguments, and onCreate reads them back. onCreateView finds the
 * views; onViewCreated then builds the timer, dialog and lists in initListener, starts getBankList
 * and binds the adapter to mBankMessageList. getBankList signs and posts the request, showing a
 * progress dialog that it shares with TimeOutHandler through a static field, and on success
 * refills the bound list in place. A successful withdrawal closes this screen and passes the
 * result up; a successfully added card triggers a reload.
 */
package com.android.okehomepartner.ui.fragment.index.child.wallet.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseFragment;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.BankMessage;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.activity.MainActivity;
import com.android.okehomepartner.ui.fragment.index.child.wallet.adapter.BankAdapter;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;
import com.android.okehomepartner.views.list.NoScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ExtractMoneyBankFragment extends BaseFragment implements View.OnClickListener {

    //添加银行卡的Header
    private NoScrollListView bank_list;
    private LinearLayout add_bankcard_text;
    private TextView topbar_textview_title, topbar_textview_leftitle;
    //    银行卡的数据信息
    private BankAdapter mBankAdapter;
    /**
     * Holds the freshly parsed response; its contents are copied into mBankMessageList, never
     * displayed directly.
     */
    private List<BankMessage> mBankMessageServiceList;
    /**
     * The adapter is bound to this exact list object, so after initListener creates it, it is only
     * cleared and refilled; assigning a new list would leave the adapter showing the old one.
     */
    private List<BankMessage> mBankMessageList;

    //判断网络的类
    private TimeChecker timeChecker = null;
    //进度条的类
    private ProgressDrawableAlertDialog pDialogUtils = null;

    private FormalUserInfo userInfo;
    private String walletBalanceStr;
    private String oid_partner;

    /**
     * The keys written here must match the ones onCreate reads back.
     */
    public static ExtractMoneyBankFragment newInstance(FormalUserInfo userInfo, String walletBalanceStr, String oid_partner) {
        Bundle args = new Bundle();
        ExtractMoneyBankFragment fragment = new ExtractMoneyBankFragment();

        args.putSerializable("userInfo", userInfo);
        args.putString("walletBalanceStr", walletBalanceStr);
        args.putString("oid_partner", oid_partner);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Relies on the fragment having been built by newInstance, since getArguments is otherwise
        // null.
        userInfo = (FormalUserInfo) getArguments().getSerializable("userInfo");
        walletBalanceStr = getArguments().getString("walletBalanceStr");
        oid_partner = getArguments().getString("oid_partner");
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_extractmoney_bank, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 初始化监听器
        initListener();
        // getBankList uses timeChecker, pDialogUtils and both lists, all created by initListener,
        // so that call has to come first.
        getBankList(userInfo.getUserPartner().getUserId() + "", "RSA", "D");

        // The adapter wraps mBankMessageList itself, so the clear and addAll in getBankList become
        // visible once notifyDataSetChanged is called.
        mBankAdapter = new BankAdapter(getActivity(), mBankMessageList);
        bank_list.setAdapter(mBankAdapter);

        bank_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mBankMessageList, the same list the adapter shows; request code
                // 1 is handled in onFragmentResult.
                startForResult(ExtractMoneyFragment.newInstance(userInfo, mBankMessageList.get(position), walletBalanceStr, oid_partner), 1);
            }
        });

    }


    private void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText("我的银行卡");

        add_bankcard_text = (LinearLayout) view.findViewById(R.id.add_bankcard_text);

        bank_list = (NoScrollListView) view.findViewById(R.id.bank_list);

    }

    private void initListener() {

        // One checker per view; getBankList starts it and both response callbacks call check on
        // it.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(_mActivity);

        topbar_textview_leftitle.setOnClickListener(this);

        add_bankcard_text.setOnClickListener(this);
        mBankMessageServiceList = new ArrayList<BankMessage>();
        mBankMessageList = new ArrayList<>();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                _mActivity.onBackPressed();
                // The same back-then-message-1 pair is sent when a withdrawal succeeds, so both
                // ways of leaving this screen behave alike.
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                break;
            case R.id.add_bankcard_text:
                // Request code 2 makes a successful add reload the card list.
                startForResult(AddBankFragment.newInstance(userInfo), 2);
                break;
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only codes 1 and 2 are handled, and results other than RESULT_OK change nothing.
        switch (requestCode) {
            case 1:
                // The success is passed on to this fragment's caller before this screen closes.
                if (resultCode == RESULT_OK) {
                    setFragmentResult(resultCode, new Bundle());
                    _mActivity.onBackPressed();
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    // Reloads with the same user id, sign type and pay type as the first load.
                    getBankList(userInfo.getUserPartner().getUserId() + "", "RSA", "D");
                }
                break;
        }
    }


    /**
     * 通过userId获取相应的银行卡列表
     */
    public void getBankList(String userId, String signType, String payType) {
        // Two maps are built: mSendCodeHashMap adds the app, time, device and client fields to the
        // three request fields and is used only to compute the signature, while this one, the
        // posted body, carries just user_id, sign_type and pay_type.
        HashMap<String, String> mSendCodeParamHashMap = new HashMap<String, String>();

        HashMap<String, String> mSendCodeHashMap = new HashMap<String, String>();
        mSendCodeHashMap.put("v", Constants.APPVERSION);
        mSendCodeHashMap.put("t", Constants.TIME);
        mSendCodeHashMap.put("deviceId", URLEntity.getInstance().getImei());
        mSendCodeHashMap.put("platform", Constants.PLAFORM);
        mSendCodeHashMap.put("deviceToken", Constants.DEVICETOKEN);
        mSendCodeHashMap.put("client", Constants.CLIENT);
        mSendCodeHashMap.put("user_id", userId);
        mSendCodeHashMap.put("sign_type", signType);
        mSendCodeHashMap.put("pay_type", payType);
        LogUtils.e("mSendCodeHashMap", mSendCodeHashMap.toString());

        //创建请求的参数
        mSendCodeParamHashMap.put("user_id", userId);
        mSendCodeParamHashMap.put("sign_type", signType);
        mSendCodeParamHashMap.put("pay_type", payType);

        // 连接访问网络时的弹出窗口
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        //检查超时
        timeChecker.start();
        // Constants.SIGN is a shared static overwritten on every call; the second getSign call
        // only feeds the log.
        Constants.SIGN = SignUtil.getInstance().getSign(mSendCodeHashMap);
        LogUtils.e("mSendCodeHashMap", SignUtil.getInstance().getSign(mSendCodeHashMap));
        HttpClient.post("https://api.partner.example/api2/lianlian/userbankcard.koala", mSendCodeParamHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);

                //                    检查超时
                timeChecker.check();
                // 连接访问网络时的弹出窗口
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;

                try {
                    LogUtils.e("content_获取银行卡列表", "content=" + content);

                    // Content that is not a JSON object fails the cast or parse and lands in the
                    // catch below, after the dialog has already been dismissed.
                    JSONObject jsonObject = (JSONObject) new JSONTokener(content).nextValue();
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");

                    // Cards are read only from a response shaped like
                    // {"code":"N000000","data":{"data":{"ret_code":"0000","agreement_list":[...]}}};
                    // a missing inner data object makes the next access throw, and the catch
                    // handles it.
                    if (code.equals("N000000")) {
                        JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                        JSONObject jsonObject2 = jsonObject1.optJSONObject("data");

                        JSONArray bank_container_echarge = jsonObject2.optJSONArray("agreement_list");
                        String ret_code = jsonObject2.optString("ret_code");

                        if ("0000".equals(ret_code)) {
                            // A missing agreement_list makes bank_container_echarge null, so
                            // toString throws and the catch handles it.
                            mBankMessageServiceList = com.alibaba.fastjson.JSONArray.parseArray(bank_container_echarge.toString(), BankMessage.class);
                            // An empty or null result keeps the cards already shown instead of
                            // clearing the list.
                            if (mBankMessageServiceList != null && mBankMessageServiceList.size() > 0) {
                                mBankMessageList.clear();
                                mBankMessageList.addAll(mBankMessageServiceList);
                                mBankAdapter.notifyDataSetChanged();
                            }
                        }

                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // optString yields the text "null" for a JSON null, which is skipped here;
                        // an empty message would still be shown. The token-error branch and the
                        // general branch behave the same.
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    } else {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                } catch (Exception e) {
                    // Any parse or structure error is only logged; the user gets no message and
                    // the list is left as it was.
                    LogUtils.e("DresserPartnerRegisterPost", "失败 ");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // Failure runs the same timer and dialog cleanup as success, then only logs the
                // error, so the list stays unchanged.
                super.onFailure(error);

                //                    检查超时
                timeChecker.check();
                // 连接访问网络时的弹出窗口
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;

                LogUtils.e("onFailure", "" + error.toString());

            }
        });
    }


}
