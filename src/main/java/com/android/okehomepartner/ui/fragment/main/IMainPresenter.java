/*
 * Presenter typed to IMainView whose cancel override does nothing.
 */
package com.android.okehomepartner.ui.fragment.main;

import com.android.okehomepartner.mvp.IPresenter;

public class IMainPresenter extends IPresenter<IMainView> {


    @Override
    protected void cancel() {

    }


}
