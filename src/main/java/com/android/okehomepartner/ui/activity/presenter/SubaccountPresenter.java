/*
 * Sends sub-account requests over HTTP and passes each raw response string to a UI callback. Every
 * request method builds two maps. The signed map holds the shared version, time and device fields
 * plus the request keys, and the posted map holds only the request keys. Before each post, the
 * method writes the static Constants.TIME and Constants.SIGN fields, shows the dialog, starts the
 * time checker and places the dialog in TimeOutHandler's static field. Both callbacks then stop
 * the checker, close the dialog and clear that field. On success the response goes to the
 * callback; on failure the error is only logged.
 */
package com.android.okehomepartner.ui.activity.presenter;

import android.content.Context;

import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;

import java.util.HashMap;

/**
 * @desc 我的子账户的具体实现接口
 */
public class SubaccountPresenter {
    /**
     * Set only by the SubaccountUiInterface constructor. The three list methods call it, so they
     * need a presenter built that way; otherwise this field stays null.
     */
    public SubaccountUiInterface mUIInterFace;
    /**
     * Set only by the AddSubaccountUiInterface constructor. sendCode and pushMessage call it, so
     * they need a presenter built that way.
     */
    public AddSubaccountUiInterface mAddUIInterFace;
    /**
     * One checker is shared by all requests from this presenter. It is started before each post
     * and checked in both callbacks.
     */
    public TimeChecker timeChecker;
    /**
     * The same dialog is reused for every request. While a request is pending it is also stored in
     * the static TimeOutHandler.pDialogUtils.
     */
    public ProgressDrawableAlertDialog pDialogUtils;

    public SubaccountPresenter(Context context,
                               SubaccountUiInterface subaccountUiInterface) {
        mUIInterFace = subaccountUiInterface;
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(context);
    }

    public SubaccountPresenter(Context context,
                               AddSubaccountUiInterface addsubaccountUiInterface) {
        mAddUIInterFace = addsubaccountUiInterface;
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(context);
    }

    //下拉刷新
    public void PullachievementList(final String userid, String partnertype,int pageNo) {
        HashMap<String, String> params = new HashMap<String, String>();
        // 获取当前时间;
        Constants.TIME = URLEntity.getInstance().getT();

        //参与签名的参数
        HashMap<String, String> mparams = new HashMap<String, String>();
        mparams.put("v", Constants.APPVERSION);
        mparams.put("t", Constants.TIME);
        mparams.put("deviceId", URLEntity.getInstance().getImei());
        mparams.put("platform", Constants.PLAFORM);
        mparams.put("deviceToken", Constants.DEVICETOKEN);
        mparams.put("client", Constants.CLIENT);
        mparams.put("partnertype", partnertype);
        mparams.put("userid", userid);
        mparams.put("pageNo", String.valueOf(pageNo));
        // Request keys are put into both maps with the same values. The page number is sent as
        // text; for example, pageNo 2 becomes "2".
        mparams.put("pageSize", "10");

        // The posted body carries only the four request keys; the shared device and version fields
        // appear only in the signed map.
        params.put("pageSize", "10");
        params.put("userid", userid);
        params.put("partnertype", partnertype);
        params.put("pageNo", String.valueOf(pageNo));
        //超时加载框
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature is computed only once mparams is complete and is stored in the static
        // Constants.SIGN; it is not passed to post directly.
        Constants.SIGN = SignUtil.getInstance().getSign(mparams);
        HttpClient.post("https://api.partner-app.example/api2/SubAccountShar/queryPartnersList.koala", params,
                new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, String response) {
                        super.onSuccess(statusCode, response);
                        // 去除超时判断
                        timeChecker.check();
                        // 去除加载框
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        // The UI callback runs after the dialog has been closed and the static
                        // dialog slot cleared.
                        mUIInterFace.pullList(response);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        // 去除超时判断
                        timeChecker.check();
                        // 去除加载框
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        // On failure only a log line is written; no UI callback runs, so the
                        // screen keeps whatever it last showed.
                        LogUtils.e("onFailure", "" + error.toString());
                    }
                });
    }

    //上拉更多
    public void PullMoreachievementList(final String userid, String partnertype,int pageNo) {
        HashMap<String, String> params = new HashMap<String, String>();
        // 获取当前时间;
        Constants.TIME = URLEntity.getInstance().getT();

        //参与签名的参数
        HashMap<String, String> mparams = new HashMap<String, String>();
        mparams.put("v", Constants.APPVERSION);
        mparams.put("t", Constants.TIME);
        mparams.put("deviceId", URLEntity.getInstance().getImei());
        mparams.put("platform", Constants.PLAFORM);
        mparams.put("deviceToken", Constants.DEVICETOKEN);
        mparams.put("client", Constants.CLIENT);
        mparams.put("partnertype", partnertype);
        mparams.put("userid", userid);
        mparams.put("pageNo", String.valueOf(pageNo));
        mparams.put("pageSize", "10");
        params.put("userid", userid);
        params.put("partnertype", partnertype);
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", "10");
        //超时加载框
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(mparams);
        HttpClient.post("https://api.partner-app.example/api2/SubAccountShar/queryPartnersList.koala", params,
                new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, String response) {
                        super.onSuccess(statusCode, response);
                        // 去除超时判断
                        timeChecker.check();
                        // 去除加载框
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        // Appending pages is left to the UI; this method only hands over the raw
                        // response.
                        mUIInterFace.pullMoreList(response);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        // 去除超时判断
                        timeChecker.check();
                        // 去除加载框
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        LogUtils.e("onFailure", "" + error.toString());
                    }
                });
    }

    /**
     * 第一次加载
     */
    public void PullList(final String userid) {
        HashMap<String, String> params = new HashMap<String, String>();
        // 获取当前时间;
        Constants.TIME = URLEntity.getInstance().getT();

        //参与签名的参数
        HashMap<String, String> mparams = new HashMap<String, String>();
        mparams.put("v", Constants.APPVERSION);
        mparams.put("t", Constants.TIME);
        mparams.put("deviceId", URLEntity.getInstance().getImei());
        mparams.put("platform", Constants.PLAFORM);
        mparams.put("deviceToken", Constants.DEVICETOKEN);
        mparams.put("client", Constants.CLIENT);
        // The signed map and the posted map must use the same "userId" spelling so the signature
        // covers the posted value.
        mparams.put("userId", userid);

        params.put("userId", userid);
        //超时加载框
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(mparams);
        HttpClient.post("https://api.partner-app.example/api2/SubAccountShar/querySubAccount.koala", params,
                new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, String response) {
                        super.onSuccess(statusCode, response);
                        // 去除超时判断
                        timeChecker.check();
                        // 去除加载框
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        mUIInterFace.pullList(response);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        // 去除超时判断
                        timeChecker.check();
                        // 去除加载框
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        LogUtils.e("onFailure", "" + error.toString());
                    }
                });
    }

    /**
     * 发送验证码
     */
    public void sendCode(String subaccount) {
        HashMap<String, String> params = new HashMap<String, String>();
        // 获取当前时间;
        Constants.TIME = URLEntity.getInstance().getT();

        //参与签名的参数
        HashMap<String, String> mparams = new HashMap<String, String>();
        mparams.put("v", Constants.APPVERSION);
        mparams.put("t", Constants.TIME);
        mparams.put("deviceId", URLEntity.getInstance().getImei());
        mparams.put("platform", Constants.PLAFORM);
        mparams.put("deviceToken", Constants.DEVICETOKEN);
        mparams.put("client", Constants.CLIENT);
        mparams.put("subAccount", subaccount);

        params.put("subAccount", subaccount);
        //超时加载框
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(mparams);
        HttpClient.post("https://api.partner-app.example/api2/SubAccountShar/checkSubAccount.koala", params,
                new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, String response) {
                        super.onSuccess(statusCode, response);
                        // 去除超时判断
                        timeChecker.check();
                        // 去除加载框
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        // The response is logged only after the UI callback returns.
                        mAddUIInterFace.sendCode(response);
                        LogUtils.e("devlog", "" + response.toString());
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        // 去除超时判断
                        timeChecker.check();
                        // 去除加载框
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        LogUtils.e("onFailure", "" + error.toString());
                    }
                });
    }

    /**
     * Sends the sub-account creation request to createSubAccount; the response goes to addInfo.
     * The map keys are lowercase ("subaccount", "subsex", "subname") except "userId", even though
     * the parameter names use camel case.
     */
    public void pushMessage(String subAccount, String code, String subSex, String subName, String userId) {

        HashMap<String, String> params = new HashMap<String, String>();
        // 获取当前时间;
        Constants.TIME = URLEntity.getInstance().getT();

        //参与签名的参数
        HashMap<String, String> mparams = new HashMap<String, String>();
        mparams.put("v", Constants.APPVERSION);
        mparams.put("t", Constants.TIME);
        mparams.put("deviceId", URLEntity.getInstance().getImei());
        mparams.put("platform", Constants.PLAFORM);
        mparams.put("deviceToken", Constants.DEVICETOKEN);
        mparams.put("client", Constants.CLIENT);
        mparams.put("subaccount", subAccount);
        mparams.put("code", code);
        mparams.put("subsex", subSex);
        mparams.put("subname", subName);
        mparams.put("userId", userId);

        // The posted body repeats the five request keys from the signed map, with identical
        // values.
        params.put("subaccount", subAccount);
        params.put("code", code);
        params.put("subsex", subSex);
        params.put("subname", subName);
        params.put("userId", userId);
        //超时加载框
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(mparams);
        HttpClient.post("https://api.partner-app.example/api2/SubAccountShar/createSubAccount.koala", params,
                new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, String response) {
                        super.onSuccess(statusCode, response);
                        // 去除超时判断
                        timeChecker.check();
                        // 去除加载框
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        mAddUIInterFace.addInfo(response);
                        LogUtils.e("devlog", "" + response.toString());
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        // 去除超时判断
                        timeChecker.check();
                        // 去除加载框
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        // As in the other requests, a failed creation is only logged, and addInfo
                        // is not called.
                        LogUtils.e("onFailure", "" + error.toString());
                    }
                });
    }
}
