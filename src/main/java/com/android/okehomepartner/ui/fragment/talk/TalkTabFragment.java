/*
 * Gives the KFragment base the talk_fragment_home layout and a new TalkPresenter; its init hook is
 * empty, so the screen adds no behaviour beyond what the base class and the layout provide.
 */
package com.android.okehomepartner.ui.fragment.talk;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.android.okehomepartner.R;
import com.android.okehomepartner.mvp.KFragment;

public class TalkTabFragment extends KFragment<ITalkView, TalkPresenter> {


    public static TalkTabFragment newInstance() {

        Bundle args = new Bundle();

        TalkTabFragment fragment = new TalkTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Receives the inflated view and saved state but uses neither.
     */
    @Override
    protected void init(@Nullable View view, @Nullable Bundle savedInstanceState) {
    }

    @Override
    protected int getLayout() {
        return R.layout.talk_fragment_home;
    }

    @Override
    public TalkPresenter createPresenter() {
        return new TalkPresenter();
    }


}
