/*
 * Makes the presenter in onCreate and attaches the fragment to it as view V, then detaches it in
 * onDestroy. It binds the layout with ButterKnife in onCreateView, unbinds it in onDestroyView,
 * and calls init once the view exists. On the first show, onLazyInitView calls initData and then
 * loadData, so both can use the views and the presenter.
 */
package com.android.okehomepartner.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.okehomepartner.mvp.IPresenter;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * An MVP page that loads lazily: the presenter is made and attached on creation, the bound
 * layout is set up by init, and initData then loadData run the first time the page is shown.
 */
public abstract class SpecialFragment<V, P extends IPresenter<V>> extends SupportFragment {
    protected P mPresenter;
    private Unbinder mUnbinder;
    private Toast mToast;

    public abstract P createPresenter();

    protected abstract int getLayout();

    protected abstract void init(@Nullable View view, @Nullable Bundle savedInstanceState);

    /** First-show work that reads the current state (e.g. the login). */
    protected abstract void initData();

    /** First-show loading of the page's content. */
    protected abstract void loadData();

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast is unchecked, so a subclass must itself implement V. The presenter exists
        // before any view, so init can use it.
        mPresenter = createPresenter();
        mPresenter.attachView((V) this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view, savedInstanceState);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // initData runs before loadData, so loading can rely on the state initData read.
        initData();
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            // Cleared so a later view creation binds afresh, and a repeat onDestroyView does
            // nothing.
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        // Detached before super.onDestroy, so the presenter stops reaching this fragment before it
        // is gone.
        mPresenter.detachView();
        super.onDestroy();
    }

    public Toast showShortToast(String msg) {
        if (mToast == null) {
            // When the fragment is detached, the application context is used. The single toast is
            // reused, so a new message replaces the one showing.
            mToast = Toast.makeText(getActivity() != null ? getActivity() : ElvdouParterApplication.getContext(),
                    msg, Toast.LENGTH_SHORT);
        } else {
            // The duration stays short, as the toast was made that way.
            mToast.setText(msg);
        }
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
        return mToast;
    }
}
