/*
 * Runs the phone-and-code sign-in: it pulls input from ILoginView, validates it and checks that a
 * network is available. It then calls ILoginModel to log in or ICodeModel to send a verification
 * code. Each request shows the view's dialog before the call and hides it in both the success and
 * failure callbacks. The result, or the model's error message, is then handed back to the view. A
 * validation or network failure ends the call early with a message through onError, and no request
 * is made.
 */
package com.android.okehomepartner.ui.login;

import android.text.TextUtils;

import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.model.ICodeModel;
import com.android.okehomepartner.mvp.IModelImpl;
import com.android.okehomepartner.mvp.IPresenter;
import com.android.okehomepartner.utils.NetWorkUtils;
import com.android.okehomepartner.utils.ParamMatchUtils;
import com.rxy.netlib.http.ApiResponse;

public class ILoginPresenter extends IPresenter<ILoginView> {

    private ILoginModel mILoginModel = new ILoginModel();
    private ICodeModel mICodeModel = new ICodeModel();

    /**
     * Called by the view when it stops; only mILoginModel is reached here.
     */
    @Override protected void cancel() {
        mILoginModel.cancel();
    }

    public void login() {
        String phone = getView().getPhone();
        String code = getView().getCode();
        String invite = getView().getInviteCode();
        // Input is validated before the network check, so an empty phone reports the missing
        // number even while offline.
        if (!check(phone, code, getView().getProfile())) return;
        if (!NetWorkUtils.isNetworkAvailable()) {
            getView().onError("网络信号弱,请稍后重试");
            return;
        }
        getView().showDialog();
        mILoginModel.login(phone, code, invite, new IModelImpl<ApiResponse<FormalUserInfo>, FormalUserInfo>() {
            @Override protected void onSuccess(FormalUserInfo response) {
                getView().hideDialog();
                getView().onLoginSuccess(response);
            }

            @Override protected void onFailure(String code, String message) {
                getView().hideDialog();
                getView().onError(message);
            }

            // The no-argument success callback is left empty; the login result arrives through
            // onSuccess(FormalUserInfo).
            @Override protected void onSuccess() {
            }
        });
    }

    /**
     * Checks stop at the first failure and show only its message, in this order: phone empty,
     * phone format, code empty, code format, agreement box unticked.
     */
    private boolean check(String phone, String code, boolean profile) {
        if (TextUtils.isEmpty(phone)) {
            getView().onError("请填写手机号");
            return false;
        } else if (!ParamMatchUtils.isPhoneAvailable(phone)) {
            getView().onError("请填写正确的手机号");
            return false;
        } else if (TextUtils.isEmpty(code)) {
            getView().onError("请输入验证码");
            return false;
        } else if (!ParamMatchUtils.isCodeAvailable(code)) {
            getView().onError("验证码格式不正确");
            return false;
        } else if (!profile) {
            getView().onError("请勾选Acme家用户协议");
            return false;
        }
        return true;
    }

    /**
     * Phone-only form of the checks above, used before a code is sent.
     */
    private boolean check(String phone) {
        if (TextUtils.isEmpty(phone)) {
            getView().onError("请填写手机号");
            return false;
        } else if (!ParamMatchUtils.isPhoneAvailable(phone)) {
            getView().onError("请填写正确的手机号");
            return false;
        }
        return true;
    }

    public void sendCode() {
        // Unlike login, the network check comes first here, so an offline user sees the network
        // message even with an empty phone field.
        if (!NetWorkUtils.isNetworkAvailable()) {
            getView().onError("网络信号弱,请稍后重试");
            return;
        }
        String phone = getView().getPhone();
        if (!check(phone)) return;
        // The countdown starts before the request, so it keeps running even when sending the code
        // fails.
        getView().startCount();
        getView().showDialog();
        mICodeModel.sendCode(phone, new IModelImpl<ApiResponse<String>, String>() {
            @Override
            protected void onSuccess(String response) {
                getView().hideDialog();
                getView().onSendCodeSuccess("验证码已发送");
            }

            @Override
            protected void onFailure(String code, String message) {
                getView().hideDialog();
                getView().onError(message);
            }

            @Override
            protected void onSuccess() {
            }
        });
    }
}
