/*
 * Drives the three server calls behind the "mine" screen for an IMineView: asset/bank info, user
 * detail and a profile photo upload. Each public method shows the view's progress dialog and hands
 * an IModelImpl callback to its model. On success the callback hides the dialog and passes the
 * result to the view; on failure it hides the dialog and passes the error message to the view's
 * onError. The constructor creates the three models once, they live as long as the presenter, and
 * cancel() stops all of them together.
 */
package com.android.okehomepartner.ui.fragment.mine;

import com.android.okehomepartner.entity.BankInfoBean;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.mvp.IModelImpl;
import com.android.okehomepartner.mvp.IPresenter;
import com.android.okehomepartner.ui.userdetail.IUpLoadImgModel;
import com.android.okehomepartner.ui.userdetail.IUserDetailModel;
import com.rxy.netlib.http.ApiResponse;

import java.io.File;

public class MinePresenter extends IPresenter<IMineView> {

    /**
     * One model per request type; cancel() dereferences all three, which relies on the constructor
     * having set every one of them.
     */
    MineModel mineModel=null;
    IUserDetailModel iUserDetailModel=null;
    IUpLoadImgModel iUpLoadImgModel=null;

    public MinePresenter() {
        mineModel=new MineModel();
        iUserDetailModel=new IUserDetailModel();
        iUpLoadImgModel=new IUpLoadImgModel();
    }

    public void bankinfo(){
        getView().showDialog();
        mineModel.getAssetsInfo(new IModelImpl<ApiResponse<BankInfoBean>, BankInfoBean>() {
            @Override
            protected void onSuccess() {

            }

            @Override
            protected void onSuccess(BankInfoBean result) {
                // The dialog is hidden on both the success and the failure path, so each
                // showDialog() here is matched by one hideDialog() once the model reports back.
                getView().hideDialog();
                getView().onAssetsInfoSuccess(result);
            }

            @Override
            protected void onFailure(String code, String message) {
                getView().hideDialog();
                getView().onError(message);
            }

        });
    }
    public void userdetail(){
        getView().showDialog();
        iUserDetailModel.getUserInfo(new IModelImpl<ApiResponse<FormalUserInfo>, FormalUserInfo>() {
            @Override
            protected void onSuccess() {

            }

            @Override
            protected void onSuccess(FormalUserInfo result) {
                getView().hideDialog();
                getView().onUserDetailSuccess(result);
            }

            @Override
            protected void onFailure(String code, String message) {
                getView().hideDialog();
                getView().onError(message);
            }

        });
    }
    public void mofityphoto(){
        getView().showDialog();
        // The file is read from the view at call time; MineTabFragment returns the first picked
        // image, or null when nothing has been picked yet.
        File uploadFile=getView().getUploadFile();
        iUpLoadImgModel.mofityPhoto(uploadFile, new IModelImpl<ApiResponse<String>, String>() {
            @Override
            protected void onSuccess() {

            }

            @Override
            protected void onSuccess(String result) {
                getView().hideDialog();
                getView().onMofityPhotoSuccess(result);
            }

            @Override
            protected void onFailure(String code, String message) {
                getView().hideDialog();
                getView().onError(message);
            }

        });
    }

    @Override
    protected void cancel() {
        mineModel.cancel();
        iUserDetailModel.cancel();
        iUpLoadImgModel.cancel();
    }
}
