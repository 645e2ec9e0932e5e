/*
 * Callback contract the presenter drives: dialog control, the mark sent with banner requests, and
 * one result method per load, with failures delivered as code strings.
 */
package com.android.okehomepartner.ui.fragment.index;

import com.android.okehomepartner.entity.BannerResponse;
import com.android.okehomepartner.entity.FormalUserInfo;

import java.util.ArrayList;

public interface IIndexView {

    void onError(String e);

    void showDialog();

    void hideDialog();

    String getMark();

    String getPageNo();

    void onLoadBannerSuccess(ArrayList<BannerResponse.BannerItem> info);

    void onLoadBannerFailure(String e);

    void onLoadUserInfoSuccess(FormalUserInfo preUserInfo);
}
