/*
 * Loads the asset info through Requests.run and records each call in mRunning so that cancel can
 * stop any still running.
 */
package com.android.okehomepartner.ui.fragment.mine;

import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.BankInfoBean;
import com.android.okehomepartner.model.Requests;
import com.android.okehomepartner.mvp.IModel;
import com.android.okehomepartner.mvp.IModelImpl;
import com.android.okehomepartner.service.GetAssetsInfoService;
import com.rxy.netlib.http.ApiResponse;
import com.rxy.netlib.http.RetrofitUtils;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The mine tab's asset (bank card / balance) info.
 */
public class MineModel implements IModel {
    /**
     * clear() disposes every recorded call but, unlike dispose(), leaves the container usable, so
     * getAssetsInfo still works after cancel.
     */
    private final CompositeDisposable mRunning = new CompositeDisposable();

    /**
     * The common parameters are signed and Constants.TOKEN is read on each call, not when the
     * model is built.
     */
    public void getAssetsInfo(IModelImpl<ApiResponse<BankInfoBean>, BankInfoBean> callback) {
        Requests.run(RetrofitUtils.getInstance().create(GetAssetsInfoService.class)
                .assetsinfo(Requests.sign(Requests.common()), Constants.TOKEN), callback, mRunning);
    }

    @Override
    public void cancel() {
        mRunning.clear();
    }
}
