/*
 * Holds one payment order as Gson reads it from server JSON. Each field is tied by @SerializedName
 * to its snake_case key, and Serializable lets the order travel in an Intent or Bundle.
 */
package com.android.okehomepartner.lianlianpay.utils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A LianLian authenticated-payment order as the server hands it out ("data" of
 * UserDisposit/dispositPay.koala); BaseHelper.toJSONString turns it back into the payer's
 * request text.
 */
public class PayOrder implements Serializable {
    /**
     * Gson matches the quoted key, not the field name. Renaming a field is harmless, but changing
     * a key string breaks parsing.
     */
    @SerializedName("oid_partner") private String oidPartner;
    @SerializedName("sign_type") private String signType;
    @SerializedName("sign") private String sign;
    @SerializedName("busi_partner") private String busiPartner;
    @SerializedName("no_order") private String noOrder;
    @SerializedName("dt_order") private String dtOrder;
    @SerializedName("name_goods") private String nameGoods;
    @SerializedName("info_order") private String infoOrder;
    /**
     * Kept as a String, so the amount passes through exactly as sent, with no floating-point
     * rounding.
     */
    @SerializedName("money_order") private String moneyOrder;
    @SerializedName("notify_url") private String notifyUrl;
    @SerializedName("valid_order") private String validOrder;
    @SerializedName("risk_item") private String riskItem;
    @SerializedName("user_id") private String userId;
    @SerializedName("id_type") private String idType;
    @SerializedName("id_no") private String idNo;
    @SerializedName("acct_name") private String acctName;
    @SerializedName("flag_modify") private String flagModify;
    @SerializedName("card_no") private String cardNo;
    @SerializedName("no_agree") private String noAgree;
}
