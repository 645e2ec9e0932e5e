/*
 * Loads one page of the user's referrals from TeamService. It builds the common request
 * parameters, adds the type and page, signs the map and hands the call to Requests.run. Every
 * running call is tracked in one CompositeDisposable, which cancel empties.
 */
package com.android.okehomepartner.views.team;

import com.android.okehomepartner.entity.TeamResponse;
import com.android.okehomepartner.model.Requests;
import com.android.okehomepartner.mvp.IModel;
import com.android.okehomepartner.mvp.IModelImpl;
import com.android.okehomepartner.service.TeamService;
import com.rxy.netlib.http.ApiResponse;
import com.rxy.netlib.http.RetrofitUtils;

import java.util.HashMap;

import io.reactivex.disposables.CompositeDisposable;

/**
 * One page of the user's referrals: recommendType 1 direct, 2 indirect.
 */
public class ITeamModel implements IModel {
    private final CompositeDisposable mRunning = new CompositeDisposable();

    public void loadRecommend(int recommendType, String token, int pageNo,
                              IModelImpl<ApiResponse<TeamResponse>, TeamResponse> callback) {
        // recommendType and pageNo go into the map before Requests.sign(params) is called, so the
        // map it receives holds them. The "t" value passed first is read from the same map.
        HashMap<String, String> params = Requests.common();
        params.put("recommendType", String.valueOf(recommendType));
        params.put("pageNo", String.valueOf(pageNo));
        Requests.run(RetrofitUtils.getInstance().create(TeamService.class)
                .recommend(params.get("t"), token, Requests.sign(params), recommendType, pageNo),
                callback, mRunning);
    }

    @Override
    public void cancel() {
        // clear, unlike dispose, disposes the running calls and leaves the container usable, so
        // loadRecommend may be called again after cancel.
        mRunning.clear();
    }
}
