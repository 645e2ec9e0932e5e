/*
 * Presenter for the settings screen. It sends a logout request through ILoginModel and reports the
 * outcome to the view. Both success callbacks, with and without a payload, lead to
 * onLoginOutSuccess; a failure passes only its message on.
 */
package com.android.okehomepartner.views.setting;

import com.android.okehomepartner.mvp.IModelImpl;
import com.android.okehomepartner.mvp.IPresenter;
import com.android.okehomepartner.ui.login.ILoginModel;
import com.rxy.netlib.http.ApiResponse;

public class ISettingPresenter extends IPresenter<ISettingView> {

    /**
     * Created with the presenter, so one model instance serves every logout call this presenter
     * makes.
     */
    private ILoginModel mILoginModel = new ILoginModel();

    @Override
    protected void cancel() {

    }

    public void loginOut(String token) {
        mILoginModel.loginOut(token, new IModelImpl<ApiResponse<Object>, Object>() {
            @Override
            protected void onSuccess() {
                // A success without a body is handled exactly like one with a body.
                getView().onLoginOutSuccess();
            }

            @Override
            protected void onSuccess(Object o) {
                getView().onLoginOutSuccess();
            }

            @Override
            protected void onFailure(String errCode, String errMsg) {
                // errCode is dropped; only errMsg reaches the view.
                getView().onLoginOutFailure(errMsg);
            }
        });
    }
}
