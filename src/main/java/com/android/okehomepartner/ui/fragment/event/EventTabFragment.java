package com.android.okehomepartner.ui.fragment.event;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.android.okehomepartner.R;
import com.android.okehomepartner.mvp.KFragment;

public class EventTabFragment extends KFragment<IEventView, EventPresenter> {

    /**
     * Attaches an empty Bundle so getArguments() returns a non-null bundle; no argument is read
     * from it.
     */
    public static EventTabFragment newInstance() {
        Bundle args = new Bundle();
        EventTabFragment fragment = new EventTabFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Fragment for the event tab: it inflates event_fragment_home, does no setup in init, and
     * creates a fresh EventPresenter each time createPresenter is called.
     */
    @Override
    protected int getLayout() {
        return R.layout.event_fragment_home;
    }

    @Override
    protected void init(@Nullable View view, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public EventPresenter createPresenter() {
        return new EventPresenter();
    }
}
