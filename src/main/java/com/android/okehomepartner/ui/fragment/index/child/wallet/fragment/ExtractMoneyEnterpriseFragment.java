package com.android.okehomepartner.ui.fragment.index.child.wallet.fragment;

import com.android.okehomepartner.entity.FormalUserInfo;

/**
 * 企业提现：kyc_status 4 (enterprise) wallets withdraw to the enterprise's own account, so no card
 * is chosen; the form and the request are ExtractMoneyFragment's without no_agree.
 */
public class ExtractMoneyEnterpriseFragment extends ExtractMoneyFragment {

    public static ExtractMoneyEnterpriseFragment newInstance(FormalUserInfo userInfo, String walletBalanceStr, String oid_partner) {
        ExtractMoneyEnterpriseFragment fragment = new ExtractMoneyEnterpriseFragment();
        fragment.setArguments(args(userInfo, null, walletBalanceStr, oid_partner));
        return fragment;
    }
}
