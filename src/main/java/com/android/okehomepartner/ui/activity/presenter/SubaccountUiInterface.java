/*
 * Callbacks that receive raw list responses from SubaccountPresenter; pullList serves both the
 * first load and refresh.
 */
package com.android.okehomepartner.ui.activity.presenter;

public interface SubaccountUiInterface {
    void pullList(String response);

    void pullMoreList(String response);

}
