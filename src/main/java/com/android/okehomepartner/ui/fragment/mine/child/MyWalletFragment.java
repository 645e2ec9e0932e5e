/*
 * Shows a partner's wallet. On creation it requests the asset summary (available balance, frozen
 * amount and card number) and the first page of withdrawal records, and fills two labels and a
 * RecyclerView with them. A tap on the withdraw button fetches the user's details first. It then
 * runs a chain of checks on partner record, audit state, cached balance and card binding before it
 * opens a full-screen withdrawal dialog that submits an amount and a pay password. A successful
 * withdrawal, or a return from the bind-card or identity screen, reloads both the summary and the
 * record list. All four requests share one TimeChecker and the static Constants.SIGN, three of
 * them share one loading dialog, and the withdraw checks read the bankInfoBean left by the last
 * summary request.
 */
package com.android.okehomepartner.ui.fragment.mine.child;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseFragment;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.BankInfoBean;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.entity.RecordListBean;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.activity.MainActivity;
import com.android.okehomepartner.ui.view.AppPartnerAlertDialog;
import com.android.okehomepartner.ui.view.ClearEditText;
import com.android.okehomepartner.ui.view.ElastticityScrollView;
import com.android.okehomepartner.ui.view.PayPwdEditText;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.ui.view.SingleBtnDialog;
import com.android.okehomepartner.utils.CodeUtils;
import com.android.okehomepartner.utils.JsonUtils;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 我的钱包页面
 */
public class MyWalletFragment extends BaseFragment implements View.OnClickListener {
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private Button withdraw_Btn = null;
    /**
     * Recreated each time the withdrawal dialog is built, and tied to that dialog's send-code
     * button.
     */
    private SendSmsCodeCount mSendSmsCodeCount = null;
    private TextView mWalletMoneyTotal = null;
    private TextView wallet_blockedfund_value = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private TimeChecker timeChecker = null;// 超时处理
    private RecyclerView payrecodeList_recyclerView = null;
    private LayoutInflater inflater;
    /**
     * Filled only by getInfoOPost and read by UserDetailPost, WithDrawDialog and the bind-card
     * prompt. A withdraw tap made before the summary arrives sees null here and is told the
     * balance is insufficient.
     */
    private BankInfoBean bankInfoBean = null;
    private RecordListAdapter mRecordListAdapter;
    /**
     * Replaced as a whole by each successful record request, never appended to.
     */
    private List<RecordListBean> recordListBeans = null;
    /**
     * The withdrawal dialog built most recently. The close paths in WithDrawDialog, UserDetailPost
     * and DrawIngPost all act on it.
     */
    private AlertDialog mAlertDialog;
    private int index = 0;
    private boolean isRefresh = false;
    private boolean isLoad = false;
    /**
     * Set by UserDetailPost. The dialog's next button does nothing while this is null, and it is
     * passed on to the identity screen.
     */
    private FormalUserInfo formalUserInfo = null;

    /**
     * The arguments bundle is empty, so the fragment takes no inputs.
     */
    public static MyWalletFragment newInstance() {
        Bundle args = new Bundle();
        MyWalletFragment fragment = new MyWalletFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mine_mywallet_fragment, container, false);
        // initView must run before initData, because initData configures the RecyclerView that
        // initView looks up. initData also starts both data requests.
        initView(view);
        initData();
        addLinstener();
        return view;
    }

    private void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title.setText("我的钱包");
        withdraw_Btn = (Button) view.findViewById(R.id.withdraw_Btn);
        mWalletMoneyTotal = (TextView) view.findViewById(R.id.wallet_Moneytotal_tv);
        wallet_blockedfund_value = (TextView) view.findViewById(R.id.wallet_blockedfund_value);
        payrecodeList_recyclerView = (RecyclerView) view.findViewById(R.id.payrecodeList_recyclerView);
    }

    private void initData() {
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());// 实列化加载动画
        // Kept in a field because WithDrawDialog inflates its layout with it, so that dialog can
        // only be built after initData has run.
        inflater = (LayoutInflater) getActivity().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        payrecodeList_recyclerView.setLayoutManager(linearLayoutManager);
        payrecodeList_recyclerView.addItemDecoration(new MyItemDecoration());
        // Both requests start at once and share pDialogUtils and timeChecker, so whichever reply
        // arrives first dismisses the loading dialog while the other may still be pending.
        getInfoOPost();
        RecordListPost(0);
    }

    private void addLinstener() {
        topbar_textview_leftitle.setOnClickListener(this);
        withdraw_Btn.setOnClickListener(this);
    }

    /**
     * 获取资产信息
     */
    public void getInfoOPost() {
        // The body map stays empty. The common device and version fields go only into urlParams,
        // which is used solely to compute the signature.
        HashMap<String, String> params = new HashMap<String, String>();
        final HashMap<String, String> urlParams = new HashMap<String, String>();
        urlParams.put("v", Constants.APPVERSION);
        urlParams.put("t", Constants.TIME);
        LogUtils.e("getInfoOPost time =", Constants.TIME);
        urlParams.put("deviceId", URLEntity.getInstance().getImei());
        urlParams.put("platform", Constants.PLAFORM);
        urlParams.put("deviceToken", Constants.DEVICETOKEN);
        urlParams.put("client", Constants.CLIENT);
        // Puts this fragment's dialog into the static TimeOutHandler field before showing it. Each
        // callback below sets the field back to null.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // Constants.SIGN is one static value, so each request in this class overwrites the
        // signature stored by the one before it.
        Constants.SIGN = SignUtil.getInstance().getSign(urlParams);// 获取签名
        String url = "https://api.partner.example/api2/ptr/asset/getinfo.koala";
        HttpClient.post(url, params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                // Both callbacks report back to the same TimeChecker that was started before the
                // post.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject obj = new JSONObject(response);
                    String code = obj.optString("code");
                    String message = obj.optString("message");
                    // N000000 is the success code checked in all four replies handled in this
                    // class.
                    if (code.equals("N000000")) {
                        JSONObject object = obj.optJSONObject("data");
                        // A success reply without a data object returns here and leaves
                        // bankInfoBean and both labels unchanged.
                        if (object == null)
                            return;
                        bankInfoBean = JsonUtils.object(object.toString(), BankInfoBean.class);
                        if (bankInfoBean != null) {
                            // Appending "" turns whatever the getters return into display text,
                            // with no formatting.
                            mWalletMoneyTotal.setText(bankInfoBean.getBalance() + "");
                            wallet_blockedfund_value.setText(bankInfoBean.getFrost() + "");
                        } else {
                            // If JsonUtils yields null, both labels fall back to 0.00, and
                            // bankInfoBean stays null for the withdraw checks.
                            mWalletMoneyTotal.setText("0.00");
                            wallet_blockedfund_value.setText("0.00");
                        }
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
                    // A parse failure is only logged. The loading dialog has already been
                    // dismissed because dismiss runs before the try block.
                    LogUtils.e("MofityInfoPost", "sendcode异常 ");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // Failure mirrors success: it checks the timer, dismisses the dialog and clears
                // the static field.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", error.toString() + "");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                // Pops this fragment first, then sends message 1 to MainActivity's handler.
                _mActivity.onBackPressed();
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                break;
            case R.id.withdraw_Btn:// 提现
                // Withdrawing always fetches fresh user details first. The balance and card
                // checks, though, use the bankInfoBean cached by the last getInfoOPost.
                UserDetailPost();
                break;
        }
    }

    /**
     * 查询用户信息
     */
    public void UserDetailPost() {
        HashMap<String, String> params = new HashMap<String, String>();
        final HashMap<String, String> urlParams = new HashMap<String, String>();
        urlParams.put("v", Constants.APPVERSION);
        urlParams.put("t", Constants.TIME);
        LogUtils.e("UserDetailPost time =", Constants.TIME);
        urlParams.put("deviceId", URLEntity.getInstance().getImei());
        urlParams.put("platform", Constants.PLAFORM);
        urlParams.put("deviceToken", Constants.DEVICETOKEN);
        urlParams.put("client", Constants.CLIENT);
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(urlParams);// 获取签名
        String url = "https://api.partner.example/api2/User/detail.koala";
        HttpClient.post(url, params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject obj = new JSONObject(response);
                    String code = obj.optString("code");
                    String message = obj.optString("message");
                    // A success code starts the checks. Each failing check shows a one-button
                    // dialog and stops there.
                    if (code.equals("N000000")) {
                        JSONObject mjsonObject = obj.optJSONObject("data");
                        // A missing data object is shown as insufficient balance rather than as an
                        // error.
                        if (mjsonObject == null || TextUtils.isEmpty(mjsonObject.toString())) {
                            showSingleAlertMsgDialog("提现失败", "您当前账户余额不足", "我知道了");
                            return;
                        }
                        // Stored in the field so the withdrawal dialog's next button can later
                        // test identity verification on it.
                        formalUserInfo = JsonUtils.object(mjsonObject.toString(), FormalUserInfo.class);

                        // No partner record means the user is sent to apply first. Because of this
                        // return, the -1 fallbacks below only matter when the getters themselves
                        // return -1.
                        if (formalUserInfo.getUserPartner() == null) {
                            showSingleAlertMsgDialog("提现失败", "您当前不是合伙人，请在首页点击《成为合伙人》，申请成功后即可提现", "我知道了");
                            return;
                        }
                        int mPartnership = formalUserInfo.getUserPartner() == null ? -1 : formalUserInfo.getUserPartner().getPartnership();// 合伙人类型 -1代表没申请成为合伙人
                        int mAudit = formalUserInfo.getUserPartner() == null ? -1 : formalUserInfo.getUserPartner().getAudit();// 审核状态 -1表示根本没申请 0未审核 1通过 2未通过
                        // A partnership or audit value of -1 counts as never having applied.
                        if (mPartnership == -1 || mAudit == -1) {
                            showSingleAlertMsgDialog("提现失败", "您当前不是合伙人，请在首页点击《成为合伙人》，申请成功后即可提现", "我知道了");
                        } else {// 申请了 判断是否审核通过
                            // Only audit values 0 (pending) and 2 (rejected) are refused here. A
                            // value of 1, or any value other than -1, 0 or 2, goes on to the
                            // balance checks.
                            if (mAudit == 0 || mAudit == 2) {// 未审核或者未通过
                                showSingleAlertMsgDialog("提现失败", "您当前不是合伙人，请在首页点击《成为合伙人》，申请成功后即可提现", "我知道了");
                            } else {// 审核通过了 继续判断金额大小
                                // bankInfoBean is null when the summary has not loaded or failed
                                // to parse.
                                if (bankInfoBean == null) {// 数据出错了
                                    showSingleAlertMsgDialog("提现失败", "您当前账户余额不足", "我知道了");
                                } else {
                                    // The cached balance is compared with 0 exactly. Any non-zero
                                    // value goes on to the card check.
                                    if (bankInfoBean.getBalance() == 0) {// 可用余额为0
                                        showSingleAlertMsgDialog("提现失败", "您当前账户余额不足", "我知道了");
                                    } else {// 有余额的情况下 判断有没有绑定
                                        String mCardno = bankInfoBean.getCardNo();
                                        // An empty card number opens the bind-card prompt. Its
                                        // positive button opens MineChangeBankCardFragment with
                                        // request code 1, and onFragmentResult reloads the wallet
                                        // on return.
                                        if (TextUtils.isEmpty(mCardno)) {// 未绑定银行卡
                                            showDoubleAlertMsgDialog("绑卡提示", "提现需要去绑定银行卡，您要绑定银行卡吗？", "前往绑卡", "我知道了");
                                            if (mAlertDialog != null && mAlertDialog.isShowing()) {
                                                mAlertDialog.cancel();
                                            }
                                        } else {
                                            // This line is reached only by an approved partner who
                                            // has a non-zero cached balance and a card number.
                                            WithDrawDialog(getActivity());
                                        }
                                    }
                                }
                            }
                        }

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
                    LogUtils.e("UserDetailPost", "用户信息查询异常 ");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", error.toString() + "");
            }
        });
    }

    /**
     * Builds a new dialog from its own layout on every call and stores it in mAlertDialog. Needs
     * inflater from initData and a non-empty card number in bankInfoBean.
     */
    public void WithDrawDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogStyle);
        final View mView = inflater.inflate(R.layout.mine_withdraw_alertdialog_fragment, null);
        TextView mTopbar_leftitle = (TextView) mView.findViewById(R.id.topbar_textview_leftitle);
        TextView mTopbar_Title = (TextView) mView.findViewById(R.id.topbar_textview_title);
        mTopbar_leftitle.setVisibility(View.VISIBLE);
        mTopbar_Title.setText("提现");
        // The dialog's own back item closes it without submitting. The dialog is made
        // non-cancelable below, so this is the plain way out.
        mTopbar_leftitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAlertDialog != null && mAlertDialog.isShowing()) {
                    mAlertDialog.cancel();
                }
            }
        });
        ElastticityScrollView withdraw_one_display = (ElastticityScrollView) mView.findViewById(R.id.withdraw_one_display);
        ElastticityScrollView withdraw_two_display = (ElastticityScrollView) mView.findViewById(R.id.withdraw_two_display);
        // Only the first panel, with amount and pay password, is shown. The second panel, with the
        // SMS code, stays gone, but its buttons are still wired below.
        withdraw_one_display.setVisibility(View.VISIBLE);
        withdraw_two_display.setVisibility(View.GONE);
        final PayPwdEditText payPwdEditText = (PayPwdEditText) mView.findViewById(R.id.withdraw_edittext_pwd);
        final ClearEditText cashWithDrawEditText = (ClearEditText) mView.findViewById(R.id.cash_withdrawal_amount_editext);
        Button mNextWithDrawBtn = (Button) mView.findViewById(R.id.withdraw_btn_nextto);
        TextView withdraw_info_value = (TextView) mView.findViewById(R.id.withdraw_info_value);
        // Shows the last four characters of the decrypted card number. For example, a decrypted
        // value of length 16 is cut as substring(12, 16). The number is decrypted three times:
        // once for the text and twice for the bounds.
        withdraw_info_value.setText(bankInfoBean == null ? "" : "尾号" + CodeUtils.aesDecrypt(bankInfoBean.getCardNo(), CodeUtils.password).substring
                (CodeUtils.aesDecrypt(bankInfoBean.getCardNo(), CodeUtils.password).length() - 4, CodeUtils.aesDecrypt(bankInfoBean.getCardNo(), CodeUtils.password).length()));
        // ==第二种提现方式
        Button submitBtn_withdraw = (Button) mView.findViewById(R.id.submitBtn_withdraw);
        Button cashwithdrawal_amount_Btn = (Button) mView.findViewById(R.id.cashwithdrawal_amount_Btn);
        // Runs for 60 000 ms with a 100 ms tick, so the seconds label follows the remaining time
        // closely.
        mSendSmsCodeCount = new SendSmsCodeCount(60000, 100, cashwithdrawal_amount_Btn);
        final ClearEditText smsCode_editext = (ClearEditText) mView.findViewById(R.id.smsCode_editext);
        payPwdEditText.initStyle(R.drawable.edit_num_bg, 6, 0.33f, Color.parseColor("#79AB1C"), Color.parseColor("#000000"), 20);
        mNextWithDrawBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The pay password is checked first, so an empty password is reported even when
                // the amount is also empty.
                String mPayPassword = payPwdEditText.getPwdText();
                String mCashWithdrawalAmount = cashWithDrawEditText.getText().toString().trim();
                if (TextUtils.isEmpty(mPayPassword)) {
                    showShortToast("请输入支付密码");
                } else {
                    // The zero checks compare the exact text after trimming.
                    if (TextUtils.isEmpty(mCashWithdrawalAmount)) {
                        showShortToast("请输入提现金额");
                    } else if (mCashWithdrawalAmount.equals("0")) {
                        showShortToast("输入提现金额无效,请重新输入");
                    } else if (mCashWithdrawalAmount.equals("0.0")) {
                        showShortToast("输入提现金额无效,请重新输入");
                    } else if (mCashWithdrawalAmount.equals("0.00")) {
                        showShortToast("输入提现金额无效,请重新输入");
                    } else {
                        //  直接去提现接口 形参一 提现金额 形参二 支付密码 形参三 变量alertdialog
                        if (formalUserInfo == null)
                            return;
                        // A user without identity verification goes to MineUserAuthFragment with
                        // request code 2. Message 2 is sent to MainActivity's handler and the
                        // dialog closes. onFragmentResult reloads the wallet on return.
                        if (formalUserInfo.getUserAuthentic() == null) {
                            startForResult(MineUserAuthFragment.newInstance(1, formalUserInfo), 2);
                            MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                            if (mAlertDialog != null && mAlertDialog.isShowing()) {
                                mAlertDialog.cancel();
                            }
                            return;
                        }
                        // Passes the current dialog so the success callback can close that same
                        // dialog even if the field changes later.
                        DrawIngPost(mCashWithdrawalAmount, mPayPassword, mAlertDialog);
                    }
                }
            }
        });
        // Starts the countdown, which disables this button, and shows a toast saying the code was
        // sent.
        cashwithdrawal_amount_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 60秒倒计时
                mSendSmsCodeCount.start();
                showShortToast("验证码已发送");
            }
        });
        submitBtn_withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only checks that some code was typed, then closes the dialog.
                String mAuthCode = smsCode_editext.getText().toString().trim();
                if (TextUtils.isEmpty(mAuthCode)) {
                    showShortToast("请输入验证码");
                } else {
                    if (mAlertDialog != null && mAlertDialog.isShowing()) {
                        mAlertDialog.cancel();
                    }
                }
            }
        });
        // The dialog is created only after every listener is attached, and the listeners read
        // mAlertDialog when they are clicked. So they always see this new dialog.
        mAlertDialog = builder.create();
        mAlertDialog.setView(mView, 0, 0, 0, 0);
        // Back and outside touches do not close the dialog. Only the back item, the submit paths
        // and a successful withdrawal close it.
        mAlertDialog.setCancelable(false);
        mAlertDialog.show();
    }

    /**
     * 提现
     */
    public void DrawIngPost(String balance, String drawPwd, final AlertDialog mAlertDialog) {
        // Unlike the other requests, the amount and pay password go into both the signed map and
        // the request body.
        HashMap<String, String> params = new HashMap<String, String>();
        final HashMap<String, String> urlParams = new HashMap<String, String>();
        urlParams.put("v", Constants.APPVERSION);
        urlParams.put("t", Constants.TIME);
        LogUtils.e("DrawIngPost time =", Constants.TIME);
        urlParams.put("deviceId", URLEntity.getInstance().getImei());
        urlParams.put("platform", Constants.PLAFORM);
        urlParams.put("deviceToken", Constants.DEVICETOKEN);
        urlParams.put("client", Constants.CLIENT);
        urlParams.put("balance", balance);
        urlParams.put("drawPwd", drawPwd);
        params.put("balance", balance);
        params.put("drawPwd", drawPwd);
        // No loading dialog is shown here, so the withdrawal dialog stays on screen and usable
        // while the request runs.
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(urlParams);// 获取签名
        String url = "https://api.partner.example/api2/ptr/asset/drawing.koala";
        HttpClient.post(url, params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                timeChecker.check();
                try {
                    JSONObject obj = new JSONObject(response);
                    String code = obj.optString("code");
                    String message = obj.optString("message");
                    // On success, the dialog passed in is closed and both the summary and the
                    // first record page are reloaded. Any other code leaves the dialog open so the
                    // user can try again.
                    if (code.equals("N000000")) {
                        if (mAlertDialog != null && mAlertDialog.isShowing()) {
                            mAlertDialog.cancel();
                        }
                        getInfoOPost();
                        RecordListPost(0);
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
                    LogUtils.e("MofityInfoPost", "sendcode异常 ");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // Failure only checks the timer and logs. The withdrawal dialog stays open.
                timeChecker.check();
                LogUtils.e("onFailure", error.toString() + "");
            }
        });
    }

    /**
     * 获取提现记录
     */
    public void RecordListPost(int pageNo) {
        // The body carries only pageNo. The common fields are used just for the signature, as in
        // the other requests.
        HashMap<String, String> params = new HashMap<String, String>();
        final HashMap<String, String> urlParams = new HashMap<String, String>();
        urlParams.put("v", Constants.APPVERSION);
        urlParams.put("t", Constants.TIME);
        LogUtils.e("RecordListPost time =", Constants.TIME);
        urlParams.put("deviceId", URLEntity.getInstance().getImei());
        urlParams.put("platform", Constants.PLAFORM);
        urlParams.put("deviceToken", Constants.DEVICETOKEN);
        // The signature always covers the pageNo argument as given, even when the body sends 0
        // instead.
        urlParams.put("pageNo", String.valueOf(pageNo));
        urlParams.put("client", Constants.CLIENT);
        // isRefresh takes precedence over isLoad. The body carries the requested page only when
        // isLoad is set and isRefresh is not. For example, RecordListPost(3) sends 3 in that case
        // and 0 in every other case.
        if (isRefresh) {
            params.put("pageNo", String.valueOf(0));
        } else if (isLoad) {
            params.put("pageNo", String.valueOf(pageNo));
        } else {
            params.put("pageNo", String.valueOf(0));
        }
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(urlParams);// 获取签名
        String url = "https://api.partner.example/api2/ptr/asset/recard.koala";
        HttpClient.post(url, params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject obj = new JSONObject(response);
                    String code = obj.optString("code");
                    String message = obj.optString("message");
                    if (code.equals("N000000")) {
                        JSONObject mJSONObject = obj.optJSONObject("data");
                        // A missing data object, or an empty or missing inner data array, returns
                        // early and leaves the previous adapter and rows on screen.
                        if (mJSONObject == null)
                            return;
                        JSONArray mJSONArray = mJSONObject.optJSONArray("data");
                        if (mJSONArray == null || mJSONArray.length() == 0)
                            return;
                        // Gson needs the TypeToken subclass to keep the ArrayList<RecordListBean>
                        // element type at runtime.
                        recordListBeans = new Gson().fromJson(mJSONArray.toString(), new TypeToken<ArrayList<RecordListBean>>() {
                        }.getType());
                        // A new adapter replaces the old one on every non-empty reply, so the list
                        // shows only the page just fetched.
                        mRecordListAdapter = new RecordListAdapter(getActivity(), R.layout.mine_recordlist_item, recordListBeans);
                        payrecodeList_recyclerView.setAdapter(mRecordListAdapter);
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
                    LogUtils.e("RecordListPost", "获取提现记录列表数据失败");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", error.toString() + "");
            }
        });
    }

    /**
     * 显示双按钮弹框
     */
    public void showDoubleAlertMsgDialog(String title, String msg, String positiveMsg, String negativeMsg) {
        // The positive button opens MineChangeBankCardFragment with the cached bankInfoBean and
        // request code 1. The negative button's handler is empty.
        new AppPartnerAlertDialog(getActivity()).builder()
                .setTitle(title)
                .setMsg(msg)
                .setPositiveButton(positiveMsg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //前往绑卡
                        startForResult(MineChangeBankCardFragment.newInstance(bankInfoBean), 1);
                    }
                })
                .setNegativeButton(negativeMsg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }

    /**
     * Shows a titled message with one button whose handler is empty. Every failed withdraw check
     * in UserDetailPost uses it.
     */
    public void showSingleAlertMsgDialog(String title, String msg, String positiveMsg) {
        SingleBtnDialog singleBtnDialog = new SingleBtnDialog(getActivity())
                .builder()
                .setTitle(title)
                .setMsg(msg)
                .setPositiveButton(positiveMsg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        singleBtnDialog.setCancelable(false);
        singleBtnDialog.show();
    }

    /**
     * 更换银行卡 或者 身份验证 返回后 调用此方法重新请求接口
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Request code 1 comes from the bind-card prompt and 2 from the identity screen. Both
        // reload the summary and the first record page, so the next withdraw tap sees the updated
        // bankInfoBean.
        switch (requestCode) {
            case 1:
                getInfoOPost();
                RecordListPost(0);
                break;
            case 2:// 身份验证
                getInfoOPost();
                RecordListPost(0);
                break;
            default:
                break;
        }
    }

    /**
     * Adds a 1-pixel gap under each record row and no other offset.
     */
    class MyItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0, 0, 0, 1);
        }
    }

    /**
     * Countdown for the send-code button. It keeps the button disabled and shows the remaining
     * whole seconds, then restores the green "发送" label and enables the button again.
     */
    class SendSmsCodeCount extends CountDownTimer {

        Button mSendsmsicon_Btn;

        public SendSmsCodeCount(long millisInFuture, long countDownInterval, Button mSendsmsicon_Btn) {
            super(millisInFuture, countDownInterval);
            this.mSendsmsicon_Btn = mSendsmsicon_Btn;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The button is disabled again on every tick, so it stays unusable for the whole
            // countdown.
            mSendsmsicon_Btn.setEnabled(false);
            // Integer division rounds down: 59 950 ms shows 59, and anything under 1000 ms gives
            // 0. A 0 ends the display early by calling onFinish directly. CountDownTimer still
            // calls onFinish itself when the time runs out, which sets the same state again.
            long miao = millisUntilFinished / 1000;
            if (miao == 0) {
                onFinish();
            } else {
                mSendsmsicon_Btn.setText(miao + "");
                mSendsmsicon_Btn.setTextColor(Color.parseColor("#B2B2B2"));
                mSendsmsicon_Btn.setGravity(Gravity.CENTER);
                mSendsmsicon_Btn.setTextSize(14);
            }
        }

        @Override
        public void onFinish() {
            // Turns the button back on and restores its colour, gravity, size and text, undoing
            // what onTick set.
            mSendsmsicon_Btn.setEnabled(true);
            mSendsmsicon_Btn.setTextColor(Color.parseColor("#79AB1C"));
            mSendsmsicon_Btn.setGravity(Gravity.CENTER);
            mSendsmsicon_Btn.setTextSize(14);
            mSendsmsicon_Btn.setText("发送");
        }
    }

    private class RecordListAdapter extends CommonRecyclerAdapter<RecordListBean> {

        /**
         * Binds each RecordListBean to the mine_recordlist_item layout that RecordListPost passes
         * in.
         */
        public RecordListAdapter(Context context, int layoutId, List<RecordListBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void onUpdate(BaseAdapterHelper helper, RecordListBean item, int position) {
            // A null item leaves the recycled row exactly as it was.
            if (item != null) {
                // Shows the amount with a 元 suffix and the creation time as returned by the
                // getters.
                helper.setText(R.id.drawing_amount, item.getAmount() + " 元")
                        .setText(R.id.asingestate_value, item.getCreateTime());
                // Audit 0, 1 and 2 map to processing (grey), success (green) and failed (red). Any
                // other value leaves the state text and colour unchanged.
                switch (item.getAudit()) {
                    case 0:
                        helper.setText(R.id.state_value, "提现处理中");
                        helper.setTextColor(R.id.state_value, Color.parseColor("#666666"));
                        break;
                    case 1:
                        helper.setText(R.id.state_value, "提现成功");
                        helper.setTextColor(R.id.state_value, Color.parseColor("#79AB1C"));
                        break;
                    case 2:
                        helper.setText(R.id.state_value, "提现失败");
                        helper.setTextColor(R.id.state_value, Color.RED);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
