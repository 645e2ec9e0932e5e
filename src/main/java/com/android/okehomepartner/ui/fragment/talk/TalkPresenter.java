/*
 * Presenter for ITalkView whose only override, cancel, has an empty body.
 */
package com.android.okehomepartner.ui.fragment.talk;

import com.android.okehomepartner.mvp.IPresenter;

public class TalkPresenter extends IPresenter<ITalkView> {

    @Override
    protected void cancel() {

    }

}
