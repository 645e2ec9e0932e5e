package com.android.okehomepartner.ui.userdetail;

import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.model.Requests;
import com.android.okehomepartner.mvp.IModel;
import com.android.okehomepartner.mvp.IModelImpl;
import com.android.okehomepartner.service.UserDetailService;
import com.rxy.netlib.http.ApiResponse;
import com.rxy.netlib.http.RetrofitUtils;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The logged-in user's details (User/detail.koala).
 */
public class IUserDetailModel implements IModel {
    private final CompositeDisposable mRunning = new CompositeDisposable();

    public void getUserInfo(IModelImpl<ApiResponse<FormalUserInfo>, FormalUserInfo> callback) {
        Requests.run(RetrofitUtils.getInstance().create(UserDetailService.class)
                .userDetail(Requests.sign(Requests.common())), callback, mRunning);
    }

    @Override
    public void cancel() {
        mRunning.clear();
    }
}
