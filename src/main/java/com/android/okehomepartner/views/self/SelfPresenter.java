/*
 * Presenter typed to SelfView; cancel is empty, so it has nothing to release.
 */
package com.android.okehomepartner.views.self;

import com.android.okehomepartner.mvp.IPresenter;

public class SelfPresenter extends IPresenter<SelfView> {
    @Override
    protected void cancel() {

    }
}
