/*
 * Gives the wallet screens one request routine with a fixed order: copy the params and add the
 * client fields, publish and show the dialog, start the time checker, compute the sign, then post.
 * Both response paths first stop the checker and dismiss and unpublish the dialog, so neither
 * outcome leaves the dialog up.
 */
package com.android.okehomepartner.ui.fragment.index.child.wallet.fragment;

import com.android.okehomepartner.base.BaseFragment;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;

import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.HashMap;

/**
 * The wallet screens' request: signs params with the common client fields, posts them with the
 * screen's loading dialog and time-out, and hands the LianLian result (data.data) of a "N000000"
 * answer to the screen; another answer's message is shown as a toast.
 */
final class WalletPost {

    /**
     * Called only for a "N000000" answer, from the response handler; its argument is data.data and
     * is null when that inner value is not a JSON object.
     */
    interface Result {
        void onResult(JSONObject result);
    }

    private WalletPost() {
    }

    static void post(final BaseFragment screen, final ProgressDrawableAlertDialog pDialogUtils, final TimeChecker timeChecker,
                     String url, HashMap<String, String> params, final Result result) {
        // The copy keeps the client fields out of the caller's map, which is the map handed to
        // HttpClient.post below.
        HashMap<String, String> signMap = new HashMap<>(params);
        signMap.put("v", Constants.APPVERSION);
        signMap.put("t", Constants.TIME);
        signMap.put("deviceId", URLEntity.getInstance().getImei());
        signMap.put("platform", Constants.PLAFORM);
        signMap.put("deviceToken", Constants.DEVICETOKEN);
        signMap.put("client", Constants.CLIENT);
        // The dialog stays in the static TimeOutHandler.pDialogUtils for as long as the request
        // runs; a request started meanwhile replaces it there.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The sign goes to the shared static Constants.SIGN, not into params, and is written just
        // before the post; the next call overwrites it.
        Constants.SIGN = SignUtil.getInstance().getSign(signMap);
        HttpClient.post(url, params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    LogUtils.e("content_" + screen.getClass().getSimpleName(), "content=" + content);
                    // A body that is not a JSON object fails this cast. That, a missing outer data
                    // object, and any exception thrown inside onResult all land in the catch
                    // below, which only logs.
                    JSONObject json = (JSONObject) new JSONTokener(content).nextValue();
                    String code = json.optString("code");
                    String message = json.optString("message");
                    if (code.equals("N000000")) {
                        result.onResult(json.optJSONObject("data").optJSONObject("data"));
                    } else if (!message.equals("null")) {
                        screen.showShortToast(message);
                    }
                } catch (Exception e) {
                    LogUtils.e(screen.getClass().getSimpleName(), "失败 ");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // Failure ends the checker and dialog the same way but shows nothing to the user.
                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
            }
        });
    }
}
