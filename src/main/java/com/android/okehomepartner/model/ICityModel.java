/*
 * Fetches the two city lists. Each method builds the common parameters, signs them, calls
 * ApplyService and hands the call to Requests.run, which tracks the callback in mRunning so cancel
 * can stop it.
 */
package com.android.okehomepartner.model;

import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.CityList;
import com.android.okehomepartner.entity.SelectCityEnity;
import com.android.okehomepartner.manager.UserManager;
import com.android.okehomepartner.mvp.IModel;
import com.android.okehomepartner.mvp.IModelImpl;
import com.android.okehomepartner.service.ApplyService;
import com.rxy.netlib.http.ApiResponse;
import com.rxy.netlib.http.RetrofitUtils;

import java.util.HashMap;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The city lists of the application forms.
 */
public class ICityModel implements IModel {
    /**
     * clear() disposes the tracked callbacks but leaves the container open, so the model can still
     * run requests after cancel.
     */
    private final CompositeDisposable mRunning = new CompositeDisposable();

    /**
     * Provinces with their cities open to city operators (District/partner.koala).
     */
    public void getCityList(IModelImpl<ApiResponse<List<CityList>>, List<CityList>> callback) {
        // common() must run first: it refreshes Constants.TIME, which the next call sends as the
        // time argument.
        HashMap<String, String> params = Requests.common();
        Requests.run(RetrofitUtils.getInstance().create(ApplyService.class)
                .cityList(Constants.TIME, UserManager.getInstance().getToken(), Requests.sign(params)),
                callback, mRunning);
    }

    /**
     * The cities served (District/storelist.koala, isType 1).
     */
    public void cityList(IModelImpl<ApiResponse<List<SelectCityEnity>>, List<SelectCityEnity>> callback) {
        HashMap<String, String> params = Requests.common();
        // Added before signing so the signature covers it; the same "1" is also passed to
        // normalCityList.
        params.put("isType", "1");
        // deviceId is read from the signed map, so the value sent matches the value signed.
        Requests.run(RetrofitUtils.getInstance().create(ApplyService.class)
                .normalCityList(Constants.CLIENT, Constants.PLAFORM, params.get("deviceId"), Constants.APPVERSION,
                        Constants.TIME, UserManager.getInstance().getToken(), "1", Requests.sign(params)),
                callback, mRunning);
    }

    @Override
    public void cancel() {
        mRunning.clear();
    }
}
