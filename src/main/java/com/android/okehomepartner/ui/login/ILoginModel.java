/*
 * Builds the signed parameters for the phone-and-code login and for logout, then hands each
 * Retrofit call with its callback to Requests.run. mRunning is passed along with every call, and
 * cancel clears it.
 */
package com.android.okehomepartner.ui.login;

import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.model.Requests;
import com.android.okehomepartner.mvp.IModel;
import com.android.okehomepartner.mvp.IModelImpl;
import com.android.okehomepartner.service.LoginService;
import com.android.okehomepartner.utils.CodeUtils;
import com.rxy.netlib.http.ApiResponse;
import com.rxy.netlib.http.RetrofitUtils;

import java.util.HashMap;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Login with phone and SMS code, and logout.
 */
public class ILoginModel implements IModel {
    /**
     * CompositeDisposable.clear disposes the current entries but leaves the container usable, so
     * login can run again after cancel.
     */
    private final CompositeDisposable mRunning = new CompositeDisposable();

    /**
     * The phone goes AES-encrypted as loginonAPI; a null or empty invite code is not sent.
     */
    public void login(String phone, String code, String invite,
                      IModelImpl<ApiResponse<FormalUserInfo>, FormalUserInfo> callback) {
        String loginonAPI = CodeUtils.encryptAES(phone, CodeUtils.HEX);
        // Example: invite "" or null gives null, so the key is left out of the signed map and null
        // is passed to the service.
        String inviteCode = invite == null || invite.length() == 0 ? null : invite;
        // The request fields are put into the map before Requests.sign, so the signature covers
        // the encrypted phone, the code and any invite; the same values are also passed to the
        // service as separate arguments.
        HashMap<String, String> params = Requests.common();
        params.put("loginonAPI", loginonAPI);
        params.put("code", code);
        if (inviteCode != null) {
            params.put("invite", inviteCode);
        }
        Requests.run(RetrofitUtils.getInstance().create(LoginService.class)
                .login(Requests.sign(params), loginonAPI, code, inviteCode), callback, mRunning);
    }

    public void loginOut(String token, IModelImpl<ApiResponse<Object>, Object> callback) {
        HashMap<String, String> params = Requests.common();
        // Only the common parameters are signed; the token goes as its own argument. The "t" value
        // put into params by Requests.common is sent too, matching the one that was signed.
        Requests.run(RetrofitUtils.getInstance().create(LoginService.class)
                .loginOut(token, Requests.sign(params), params.get("t")), callback, mRunning);
    }

    @Override
    public void cancel() {
        mRunning.clear();
    }
}
