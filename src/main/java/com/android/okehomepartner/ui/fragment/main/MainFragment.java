/*
 * Creates or recovers the four tab fragments in init and keeps them in one array indexed by
 * bottom-bar position. The bottom bar's listener then shows the chosen fragment and hides the
 * previous one, so all four stay alive in main_container and only their visibility changes.
 */
package com.android.okehomepartner.ui.fragment.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.android.okehomepartner.R;
import com.android.okehomepartner.mvp.KFragment;
import com.android.okehomepartner.ui.fragment.event.EventTabFragment;
import com.android.okehomepartner.ui.fragment.index.IndexTabFragment;
import com.android.okehomepartner.ui.fragment.mine.MineTabFragment;
import com.android.okehomepartner.ui.fragment.talk.TalkTabFragment;
import com.android.okehomepartner.ui.view.BottomBar;
import com.android.okehomepartner.ui.view.BottomBarTab;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * MainTabActivity's root: the four MVP tabs (首页 / 消息 / 活动 / 我的) in main_container, one
 * shown at a time, switched by the bottom bar.
 */
public class MainFragment extends KFragment<IMainView, IMainPresenter> implements IMainView {

    /**
     * The index equals the bottom-bar position, so the order must match the addItem calls: 0 首页, 1
     * 消息, 2 活动, 3 我的.
     */
    private SupportFragment[] mFragments = new SupportFragment[4];

    public static MainFragment newInstance() {
        Bundle args = new Bundle();
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public IMainPresenter createPresenter() {
        return new IMainPresenter();
    }

    /**
     * The layout must contain main_container and bottomBar, both used by init.
     */
    @Override
    protected int getLayout() {
        return R.layout.fragment_main;
    }

    @Override
    protected void init(@Nullable View view, @Nullable Bundle savedInstanceState) {
        // After a restore the tabs are found again instead of being added a second time.
        mFragments[0] = findChildFragment(IndexTabFragment.class);
        // The index tab stands for all four: if it is absent, all are created; if it is present,
        // the other three are looked up by class.
        if (mFragments[0] == null) {
            mFragments[0] = IndexTabFragment.newInstance();
            mFragments[1] = TalkTabFragment.newInstance();
            mFragments[2] = EventTabFragment.newInstance();
            mFragments[3] = MineTabFragment.newInstance();
            // Fragmentation's loadMultipleRootFragment adds all four to main_container and shows
            // the one at position 0, hiding the rest.
            loadMultipleRootFragment(R.id.main_container, 0, mFragments);
        } else {
            mFragments[1] = findChildFragment(TalkTabFragment.class);
            mFragments[2] = findChildFragment(EventTabFragment.class);
            mFragments[3] = findChildFragment(MineTabFragment.class);
        }
        BottomBar bottomBar = (BottomBar) view.findViewById(R.id.bottomBar);
        bottomBar.addItem(new BottomBarTab(getActivity(), "首页"))
                .addItem(new BottomBarTab(getActivity(), "消息"))
                .addItem(new BottomBarTab(getActivity(), "活动"))
                .addItem(new BottomBarTab(getActivity(), "我的"));
        bottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                // For example, tapping 我的 while 首页 is shown gives position 3 and prePosition 0, so
                // mFragments[3] is shown and mFragments[0] hidden.
                showHideFragment(mFragments[position], mFragments[prePosition]);
            }

            @Override
            public void onTabUnselected(int position) {
            }

            // Tapping the tab already shown changes nothing.
            @Override
            public void onTabReselected(int position) {
            }
        });
    }
}
