/*
 * Requests an SMS code. The phone is AES-encrypted with CodeUtils.HEX, added to the signed common
 * parameters and sent through CodeService, with the callback tracked so cancel can stop it.
 */
package com.android.okehomepartner.model;

import com.android.okehomepartner.mvp.IModel;
import com.android.okehomepartner.mvp.IModelImpl;
import com.android.okehomepartner.service.CodeService;
import com.android.okehomepartner.utils.CodeUtils;
import com.rxy.netlib.http.ApiResponse;
import com.rxy.netlib.http.RetrofitUtils;

import java.util.HashMap;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Asks the backend to send an SMS code to a phone number (sent AES-encrypted).
 */
public class ICodeModel implements IModel {
    private final CompositeDisposable mRunning = new CompositeDisposable();

    public void sendCode(String phone, IModelImpl<ApiResponse<String>, String> callback) {
        // The encrypted value, not the raw number, is both signed and sent, so the two must stay
        // the same string.
        String mobile = CodeUtils.encryptAES(phone, CodeUtils.HEX);
        HashMap<String, String> params = Requests.common();
        params.put("mobile", mobile);
        Requests.run(RetrofitUtils.getInstance().create(CodeService.class)
                .sendCode(Requests.sign(params), mobile), callback, mRunning);
    }

    @Override
    public void cancel() {
        mRunning.clear();
    }
}
