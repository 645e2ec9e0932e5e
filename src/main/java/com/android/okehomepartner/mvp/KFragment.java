package com.android.okehomepartner.mvp;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.android.okehomepartner.event.TestEvent;
import com.android.okehomepartner.utils.LogUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * An AppFragment driven by a presenter: createPresenter's presenter gets this fragment as its
 * view on creation and is detached (its requests cancelled) when the fragment is destroyed.
 */
public abstract class KFragment<V, P extends IPresenter<V>> extends AppFragment {
    protected P mPresenter;

    public abstract P createPresenter();

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        mPresenter.attachView((V) this);
    }

    @Override
    public void onDestroy() {
        mPresenter.detachView();
        super.onDestroy();
    }

    /** Test event of the EventBus index; subclasses that register with EventBus receive it here. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TestEvent event) {
        LogUtils.i(getClass().getSimpleName(), "TestEvent received");
    }
}
