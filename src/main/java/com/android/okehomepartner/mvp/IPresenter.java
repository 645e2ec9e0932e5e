package com.android.okehomepartner.mvp;

/**
 * Base presenter: KFragment attaches its view after creation and detaches it (cancelling the
 * presenter's requests first) when it is destroyed.
 */
public abstract class IPresenter<V> {
    private V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        cancel();
        mView = null;
    }

    public boolean isViewAttached() {
        return mView != null;
    }

    protected V getView() {
        return mView;
    }

    /** Stops the requests of this presenter's models. */
    protected abstract void cancel();
}
