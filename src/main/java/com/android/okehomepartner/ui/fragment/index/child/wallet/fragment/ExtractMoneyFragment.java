/*
 * Shows the withdrawal form, checks the amount and pay password on the device, then posts the
 * request through WalletPost and closes on success. The card, balance text and partner id arrive
 * in the arguments Bundle built by args, which onCreate unpacks. onCreateView labels the page for
 * a card when bank is set and for the enterprise account when it is null. The submit click in
 * onClick is the only path into extractMoney, so every request has passed the amount and password
 * checks first.
 */
package com.android.okehomepartner.ui.fragment.index.child.wallet.fragment;

import android.os.Bundle;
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
import com.android.okehomepartner.entity.BankMessage;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.activity.MainActivity;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;

import java.math.BigDecimal;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 提现：把钱包余额中的一笔金额提到所选银行卡（no_agree）。Without a card (the enterprise subclass)
 * the amount goes to the enterprise's own settlement account. On success RESULT_OK goes back to
 * the caller, which closes itself and reloads the wallet.
 */
public class ExtractMoneyFragment extends BaseFragment implements View.OnClickListener {

    private TextView topbar_textview_leftitle, topbar_textview_title, bank_text, balance_text, all_text, submit_text;
    private EditText money_edit, password_edit;
    /**
     * Built in onViewCreated and handed to WalletPost, together with pDialogUtils, for each
     * request.
     */
    private TimeChecker timeChecker = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;

    /**
     * Protected so the enterprise subclass shares them; a null bank selects the enterprise flow in
     * both onCreateView and extractMoney.
     */
    protected FormalUserInfo userInfo;
    protected BankMessage bank;
    /**
     * Balance as text: it is shown on the page, copied into the amount field by all_text and
     * parsed again at each submit.
     */
    private String walletBalanceStr;
    private String oid_partner;

    public static ExtractMoneyFragment newInstance(FormalUserInfo userInfo, BankMessage bank, String walletBalanceStr, String oid_partner) {
        ExtractMoneyFragment fragment = new ExtractMoneyFragment();
        fragment.setArguments(args(userInfo, bank, walletBalanceStr, oid_partner));
        return fragment;
    }

    /**
     * Package-level so ExtractMoneyEnterpriseFragment can build the same Bundle with a null bank;
     * the keys must match those read in onCreate.
     */
    static Bundle args(FormalUserInfo userInfo, BankMessage bank, String walletBalanceStr, String oid_partner) {
        Bundle args = new Bundle();
        args.putSerializable("userInfo", userInfo);
        args.putSerializable("bank", bank);
        args.putString("walletBalanceStr", walletBalanceStr);
        args.putString("oid_partner", oid_partner);
        return args;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userInfo = (FormalUserInfo) getArguments().getSerializable("userInfo");
        bank = (BankMessage) getArguments().getSerializable("bank");
        walletBalanceStr = getArguments().getString("walletBalanceStr");
        oid_partner = getArguments().getString("oid_partner");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_extract_money, container, false);
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        bank_text = (TextView) view.findViewById(R.id.bank_text);
        balance_text = (TextView) view.findViewById(R.id.balance_text);
        all_text = (TextView) view.findViewById(R.id.all_text);
        money_edit = (EditText) view.findViewById(R.id.money_edit);
        password_edit = (EditText) view.findViewById(R.id.password_edit);
        submit_text = (TextView) view.findViewById(R.id.submit_text);
        if (bank != null) {
            topbar_textview_title.setText("提现");
            String cardNo = bank.getCard_no() == null ? "" : bank.getCard_no();
            // Shows only the last four digits: "6222021234" gives "1234", a number shorter than
            // four digits is shown whole, and a null number shows nothing after 尾号.
            bank_text.setText(bank.getBank_name() + " (尾号" + cardNo.substring(Math.max(0, cardNo.length() - 4)) + ")");
        } else {
            topbar_textview_title.setText("企业提现");
            // Without a partner record or a company name, the label ends at 提现到企业账户.
            String company = userInfo.getUserPartner() == null ? null : userInfo.getUserPartner().getCompanyName();
            bank_text.setText("提现到企业账户" + (TextUtils.isEmpty(company) ? "" : "：" + company));
        }
        // An empty or null balance shows as 0.00.
        balance_text.setText("可提现金额 ¥" + (TextUtils.isEmpty(walletBalanceStr) ? "0.00" : walletBalanceStr));
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(_mActivity);
        topbar_textview_leftitle.setOnClickListener(this);
        all_text.setOnClickListener(this);
        submit_text.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                hideSoftInput();
                _mActivity.onBackPressed();
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;
            case R.id.all_text:
                money_edit.setText(walletBalanceStr);
                break;
            case R.id.submit_text:
                BigDecimal money;
                try {
                    // Empty or non-numeric text throws NumberFormatException and only shows the
                    // prompt; no request is sent.
                    money = new BigDecimal(money_edit.getText().toString().trim());
                } catch (NumberFormatException e) {
                    showShortToast("请输入提现金额");
                    return;
                }
                BigDecimal balance;
                try {
                    // A null or unreadable balance counts as zero, so any positive amount is then
                    // refused below.
                    balance = new BigDecimal(walletBalanceStr);
                } catch (Exception e) {
                    balance = BigDecimal.ZERO;
                }
                // Checked after cutting to two decimals, so 0.004 becomes 0.00 and is refused, as
                // is any negative amount.
                if (money.setScale(2, BigDecimal.ROUND_DOWN).signum() <= 0) {
                    showShortToast("提现金额须大于0");
                    return;
                }
                // Compares the amount as typed with the balance: 50.5 against a balance of 100.00
                // passes, and 100.01 is refused.
                if (money.compareTo(balance) > 0) {
                    showShortToast("提现金额不能大于可提现金额");
                    return;
                }
                String pwd = password_edit.getText().toString().trim();
                if (TextUtils.isEmpty(pwd)) {
                    showShortToast("请输入支付密码");
                    return;
                }
                // Sends the amount cut, not rounded, to two decimals as plain text: 12.349 goes as
                // "12.34", and 1E+2 goes as "100.00".
                extractMoney(money.setScale(2, BigDecimal.ROUND_DOWN).toPlainString(), pwd);
                break;
        }
    }

    /**
     * 组合提现申请。The pay password is signed and posted but never logged.
     */
    private void extractMoney(String money_order, String pwd_pay) {
        HashMap<String, String> params = new HashMap<>();
        // user_id comes from the partner record, so userInfo and its partner must be set.
        params.put("user_id", userInfo.getUserPartner().getUserId() + "");
        params.put("sign_type", "RSA");
        // A missing oid_partner is sent as an empty string.
        params.put("oid_partner", oid_partner == null ? "" : oid_partner);
        params.put("money_order", money_order);
        params.put("pwd_pay", pwd_pay);
        if (bank != null) {
            // Only the card flow carries no_agree; the enterprise request has the same fields
            // without it.
            params.put("no_agree", bank.getNo_agree());
        }
        WalletPost.post(this, pDialogUtils, timeChecker, ElvdouApi.WALLET_BANK_EXTRACT_MONEY, params, new WalletPost.Result() {
            @Override
            public void onResult(JSONObject result) {
                // "0000" in ret_code is success; any other code shows ret_msg and leaves the form
                // filled for another try.
                if ("0000".equals(result.optString("ret_code"))) {
                    showShortToast("提现申请已提交");
                    hideSoftInput();
                    // The result is set before onBackPressed so the caller receives RESULT_OK when
                    // this page closes.
                    setFragmentResult(RESULT_OK, new Bundle());
                    _mActivity.onBackPressed();
                } else {
                    showShortToast(result.optString("ret_msg"));
                }
            }
        });
    }
}
