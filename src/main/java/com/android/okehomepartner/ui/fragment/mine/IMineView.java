/*
 * Callbacks a view implements to supply the file to upload, show or hide a loading dialog, and
 * receive errors, photo updates, user details and bank info.
 */
package com.android.okehomepartner.ui.fragment.mine;

import com.android.okehomepartner.entity.BankInfoBean;
import com.android.okehomepartner.entity.FormalUserInfo;

import java.io.File;

public interface IMineView {

    File getUploadFile();

    void onError(String throwable);

    void showDialog();

    void hideDialog();

    void onMofityPhotoSuccess(String icon);

    void onUserDetailSuccess(FormalUserInfo object);

    void onAssetsInfoSuccess(BankInfoBean bean);
}
