package com.android.okehomepartner.model;

import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.mvp.IModelImpl;
import com.android.okehomepartner.utils.SignUtil;
import com.rxy.netlib.http.ApiResponse;

import java.util.HashMap;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * What the Retrofit models share: the signed common parameters and running a call with its
 * answer on the main thread.
 */
public final class Requests {

    private Requests() {
    }

    /**
     * A fresh request time in Constants.TIME and the common signed parameters (v, t, deviceId,
     * platform, deviceToken, client) to which a model adds its own before signing.
     */
    public static HashMap<String, String> common() {
        Constants.TIME = URLEntity.getInstance().getT();
        HashMap<String, String> map = new HashMap<>();
        map.put("v", Constants.APPVERSION);
        map.put("t", Constants.TIME);
        map.put("deviceId", URLEntity.getInstance().getImei());
        map.put("platform", Constants.PLAFORM);
        map.put("deviceToken", Constants.DEVICETOKEN);
        map.put("client", Constants.CLIENT);
        return map;
    }

    public static String sign(HashMap<String, String> params) {
        return SignUtil.getInstance().getSign(params);
    }

    /**
     * Runs call on the io scheduler and reports to callback on the main thread; the callback is
     * kept in running so the model's cancel can stop it.
     */
    public static <R extends ApiResponse<T>, T> void run(Observable<R> call, IModelImpl<R, T> callback,
                                                          CompositeDisposable running) {
        running.add(callback);
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }
}
