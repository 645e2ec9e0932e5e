/*
 * Contract between ILoginPresenter and its screen: input getters, result callbacks, and the dialog
 * and countdown controls the presenter drives.
 */
package com.android.okehomepartner.ui.login;

import com.android.okehomepartner.entity.FormalUserInfo;

public interface ILoginView {

    String getPhone();

    String getCode();

    String getInviteCode();

    boolean getProfile();

    void onError(String message);

    void onLoginSuccess(FormalUserInfo data);

    void onSendCodeSuccess(String s);

    void showDialog();

    void hideDialog();

    void startCount();
}
