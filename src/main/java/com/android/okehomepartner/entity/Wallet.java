package com.android.okehomepartner.entity;

import java.util.List;

/**
 * "data" of the wallet detail answer.
 */
public class Wallet {
    private List<WalletBean> data;

    public List<WalletBean> getData() {
        return data;
    }

    public void setData(List<WalletBean> data) {
        this.data = data;
    }
}
