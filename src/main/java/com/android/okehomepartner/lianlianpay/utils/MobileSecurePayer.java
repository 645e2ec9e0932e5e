package com.android.okehomepartner.lianlianpay.utils;

import android.app.Activity;
import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the LianLian Pay SDK (billing: no payment can be made here). Every payment ends
 * unpaid: the caller's handler gets message {@code what} whose obj is the payer's result JSON,
 * ret_code "1006" (the user left the payment) for a readable order, "1001" (bad request) for a
 * request that is not a JSON order.
 */
public class MobileSecurePayer {
    public static final String RET_CODE_CANCELLED = "1006";
    public static final String RET_CODE_BAD_REQUEST = "1001";

    /**
     * Starts the authenticated payment of the order text content. The result reaches handler
     * later, on the handler's thread, as a message with the given what. Returns whether the
     * payment was started.
     */
    public boolean payAuth(String content, Handler handler, int what, Activity activity, boolean isTestMode) {
        if (handler == null) {
            return false;
        }
        JSONObject result = new JSONObject();
        try {
            JSONObject order = content == null ? null : BaseHelper.string2JSON(content);
            if (order == null || order.length() == 0) {
                result.put("ret_code", RET_CODE_BAD_REQUEST);
                result.put("ret_msg", "商户请求参数校验错误");
            } else {
                result.put("ret_code", RET_CODE_CANCELLED);
                result.put("ret_msg", "用户中途取消支付");
                result.put("oid_partner", order.optString("oid_partner"));
                result.put("no_order", order.optString("no_order"));
                result.put("money_order", order.optString("money_order"));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        handler.sendMessage(handler.obtainMessage(what, result.toString()));
        return true;
    }
}
