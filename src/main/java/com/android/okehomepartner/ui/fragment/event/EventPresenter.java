/*
 * Presenter typed on IEventView; its cancel hook is empty, so cancelling releases nothing.
 */
package com.android.okehomepartner.ui.fragment.event;

import com.android.okehomepartner.mvp.IPresenter;

public class EventPresenter extends IPresenter<IEventView> {
    @Override
    protected void cancel() {
    }
}
