/*
 * Callbacks that receive the raw response strings from SubaccountPresenter's sendCode and
 * pushMessage requests.
 */
package com.android.okehomepartner.ui.activity.presenter;

public interface AddSubaccountUiInterface {
    void addInfo(String response);

    void sendCode(String response);
}
