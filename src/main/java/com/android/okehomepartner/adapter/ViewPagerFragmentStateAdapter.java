/*
 * Fragment-state pager adapter whose count is zero, so a pager using it shows no pages and never
 * asks getItem, which returns null, for a fragment.
 */
package com.android.okehomepartner.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class ViewPagerFragmentStateAdapter extends FragmentStatePagerAdapter {

    public ViewPagerFragmentStateAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return null;
    }

    @Override
    public int getCount() {
        return 0;
    }
}
