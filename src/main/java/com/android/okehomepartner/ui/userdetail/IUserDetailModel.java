/*
 * Fetches the current user's details on each getUserInfo call and reports the result to the given
 * callback through Requests.run. Cancel clears mRunning, the container passed to every such call.
 */
package com.android.okehomepartner.ui.userdetail;

import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.model.Requests;
import com.android.okehomepartner.mvp.IModel;
import com.android.okehomepartner.mvp.IModelImpl;
import com.android.okehomepartner.service.IndexService;
import com.rxy.netlib.http.ApiResponse;
import com.rxy.netlib.http.RetrofitUtils;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The logged-in user's details (User/detail.koala) through IndexService.userInfo, which sends the
 * t and token headers that UserDetailService leaves out.
 */
public class IUserDetailModel implements IModel {
    private final CompositeDisposable mRunning = new CompositeDisposable();

    public void getUserInfo(IModelImpl<ApiResponse<FormalUserInfo>, FormalUserInfo> callback) {
        // The signature is computed from the common parameters. TIME and TOKEN are read from
        // Constants when the call is made.
        String sign = Requests.sign(Requests.common());
        Requests.run(RetrofitUtils.getInstance().create(IndexService.class)
                .userInfo(Constants.TIME, Constants.TOKEN, sign), callback, mRunning);
    }

    @Override
    public void cancel() {
        mRunning.clear();
    }
}
