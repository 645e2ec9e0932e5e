package com.android.okehomepartner.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.android.okehomepartner.ui.activity.MainActivity;

import java.util.List;

/**
 * A bottom-bar tab holding its own stack of child pages. Back pops that stack, showing the bottom
 * bar again once the tab's own page is back; on the tab's root page it returns to the first tab
 * (OnBackToFirstListener, the host activity), and on the first tab's root it lets the activity close.
 */
public class BaseMainFragment extends BaseFragment {

    public interface OnBackToFirstListener {
        void onBackToFirstFragment();
    }

    protected OnBackToFirstListener _mBackToFirstListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnBackToFirstListener) {
            _mBackToFirstListener = (OnBackToFirstListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        _mBackToFirstListener = null;
    }

    @Override
    public boolean onBackPressedSupport() {
        if (getChildFragmentManager().getBackStackEntryCount() > 1) {
            popChild();
            if (getChildFragmentManager().getBackStackEntryCount() == 1) {
                // Back on the tab's own page: show the bottom bar, as the pages' back buttons do.
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
            }
            return true;
        }
        if (_mBackToFirstListener != null && !isFirstTab()) {
            _mBackToFirstListener.onBackToFirstFragment();
            return true;
        }
        return false;
    }

    /** Whether this is the first of the tabs loaded together into the activity. */
    private boolean isFirstTab() {
        if (getFragmentManager() == null) {
            return true;
        }
        List<Fragment> tabs = getFragmentManager().getFragments();
        return tabs.isEmpty() || tabs.get(0) == this;
    }
}
