/*
 * Drives the home screen's banner and user-info loading. Each method shows the view's dialog, asks
 * IIndexHomeModel for data and routes the result back to IIndexHomeView callbacks. The dialog is
 * hidden on every outcome.
 */
package com.android.okehomepartner.ui.home;

import com.android.okehomepartner.entity.BannerResponse;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.mvp.IModelImpl;
import com.android.okehomepartner.mvp.IPresenter;
import com.rxy.netlib.http.ApiResponse;

import java.util.ArrayList;

public class IIndexHomePresenter extends IPresenter<IIndexHomeView> {

    private IIndexHomeModel mIIndexModel = new IIndexHomeModel();

    @Override
    protected void cancel() {

    }

    public void loadBanner() {
        // The banner set is selected by the mark the view supplies.
        String mark = getView().getMark();
        getView().showDialog();
        mIIndexModel.banner(mark, new IModelImpl<ApiResponse<ArrayList<BannerResponse.BannerItem>>, ArrayList<BannerResponse.BannerItem>>() {
            @Override
            protected void onSuccess(ArrayList<BannerResponse.BannerItem> data) {
                getView().hideDialog();
                getView().onLoadBannerSuccess(data);
            }

            @Override
            protected void onSuccess() {
                getView().hideDialog();
            }

            @Override
            protected void onFailure(String code, String msg) {
                getView().hideDialog();
                getView().onLoadBannerFailure(msg);
            }
        });
    }

    public void loadUserInfo(String token) {
        getView().showDialog();
        mIIndexModel.userInfo(token, new IModelImpl<ApiResponse<FormalUserInfo>, FormalUserInfo>() {
            @Override
            protected void onSuccess(FormalUserInfo data) {
                getView().hideDialog();
                getView().onLoadUserInfoSuccess(data);
            }

            @Override
            protected void onSuccess() {
                getView().hideDialog();
            }

            @Override
            protected void onFailure(String code, String msg) {
                // User-info failures are reported through onError, not through
                // onLoadUserInfoFailure.
                getView().hideDialog();
                getView().onError(msg);
            }
        });
    }
}
