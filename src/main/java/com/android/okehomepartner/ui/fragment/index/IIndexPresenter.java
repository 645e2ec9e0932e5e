/*
 * Drives the home screen's two network loads, the banner images and the signed-in user's profile,
 * and passes each result from IIndexModel to the attached IIndexView. Each load shows the progress
 * dialog before the model call and hides it in every callback path. Both methods therefore expect
 * a view to be attached when they run and when the reply arrives.
 */
package com.android.okehomepartner.ui.fragment.index;

import com.android.okehomepartner.entity.BannerResponse;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.mvp.IModelImpl;
import com.android.okehomepartner.mvp.IPresenter;
import com.rxy.netlib.http.ApiResponse;

import java.util.ArrayList;

public class IIndexPresenter extends IPresenter<IIndexView> {
    private IIndexModel mIIndexModel;

    public IIndexPresenter() {
        mIIndexModel = new IIndexModel();
    }

    @Override
    protected void cancel() {

    }

    /**
     * The banner request is keyed by the view's mark string. On failure the view receives the code
     * argument rather than the message.
     */
    public void loadBanner() {
        String mark = getView().getMark();
        getView().showDialog();
        mIIndexModel.banner(mark, new IModelImpl<ApiResponse<ArrayList<BannerResponse.BannerItem>>, ArrayList<BannerResponse.BannerItem>>() {
            @Override
            protected void onSuccess(ArrayList<BannerResponse.BannerItem> response) {
                getView().hideDialog();
                getView().onLoadBannerSuccess(response);
            }

            @Override
            protected void onFailure(String message, String code) {
                getView().hideDialog();
                getView().onLoadBannerFailure(code);
            }

            @Override
            protected void onSuccess() {
                getView().hideDialog();
            }
        });

    }

    /**
     * The token goes straight to the model, and failures reach the view's generic onError as the
     * code string. The fragment calls this only when its stored token is non-empty.
     */
    public void loadUserInfo(String token) {
        getView().showDialog();
        mIIndexModel.userInfo(token, new IModelImpl<ApiResponse<FormalUserInfo>, FormalUserInfo>() {
            @Override
            protected void onSuccess(FormalUserInfo response) {
                getView().hideDialog();
                getView().onLoadUserInfoSuccess(response);
            }

            @Override
            protected void onFailure(String message, String code) {
                getView().hideDialog();
                getView().onError(code);
            }

            @Override
            protected void onSuccess() {
                getView().hideDialog();
            }
        });

    }
}
