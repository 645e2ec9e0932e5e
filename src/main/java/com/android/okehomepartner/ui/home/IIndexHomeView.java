/*
 * Callbacks the home screen implements for IIndexHomePresenter: it supplies the banner mark, shows
 * and hides the loading dialog, and receives banner and user-info results or errors.
 */
package com.android.okehomepartner.ui.home;

import com.android.okehomepartner.entity.BannerResponse;
import com.android.okehomepartner.entity.FormalUserInfo;

import java.util.ArrayList;

public interface IIndexHomeView {

    String getMark();

    String getPageNo();

    void showDialog();

    void hideDialog();

    void onLoadBannerSuccess(ArrayList<BannerResponse.BannerItem> data);

    void onLoadBannerFailure(String msg);

    void onLoadUserInfoSuccess(FormalUserInfo data);

    void onLoadUserInfoFailure(String msg);

    void onError(String msg);

}
