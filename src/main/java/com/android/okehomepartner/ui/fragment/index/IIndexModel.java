/*
 * Builds signed requests for the home page and hands each Retrofit call to Requests.run, together
 * with the caller's callback. Calls from banner and userInfo are collected in one
 * CompositeDisposable, so cancel drops all of them at once.
 */
package com.android.okehomepartner.ui.fragment.index;

import com.android.okehomepartner.entity.BannerResponse;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.manager.UserManager;
import com.android.okehomepartner.model.Requests;
import com.android.okehomepartner.mvp.IModel;
import com.android.okehomepartner.mvp.IModelImpl;
import com.android.okehomepartner.service.IndexService;
import com.rxy.netlib.http.ApiResponse;
import com.rxy.netlib.http.RetrofitUtils;

import java.util.ArrayList;
import java.util.HashMap;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Home page data: the banner list for a mark and the logged-in user's details.
 */
public class IIndexModel implements IModel {
    /**
     * clear() disposes the running calls but, unlike dispose(), still accepts new ones, so the
     * model stays usable after cancel.
     */
    private final CompositeDisposable mRunning = new CompositeDisposable();

    public void banner(String mark, IModelImpl<ApiResponse<ArrayList<BannerResponse.BannerItem>>,
            ArrayList<BannerResponse.BannerItem>> callback) {
        HashMap<String, String> params = Requests.common();
        // mark goes into the map before signing, so the signature covers it; it is also passed as
        // its own argument.
        params.put("mark", mark);
        Requests.run(RetrofitUtils.getInstance().create(IndexService.class)
                .banner(Requests.sign(params), UserManager.getInstance().getToken(), mark), callback, mRunning);
    }

    public void userInfo(String token, IModelImpl<ApiResponse<FormalUserInfo>, FormalUserInfo> callback) {
        HashMap<String, String> params = Requests.common();
        // Only the common fields are signed, and the "t" sent is read from that same map, so it
        // matches the signed value.
        Requests.run(RetrofitUtils.getInstance().create(IndexService.class)
                .userInfo(params.get("t"), token, Requests.sign(params)), callback, mRunning);
    }

    @Override
    public void cancel() {
        mRunning.clear();
    }
}
