/*
 * Callbacks the settings presenter uses to tell its screen whether logout succeeded or failed.
 */
package com.android.okehomepartner.views.setting;

import com.android.okehomepartner.mvp.IModel;

public interface ISettingView extends IModel {
    void onLoginOutSuccess();
    void onLoginOutFailure(String msg);
}
