package com.android.okehomepartner.base;

/**
 * A page started on top of another; back closes it (the fragment stack pops it) after hiding
 * the soft keyboard its inputs may have opened.
 */
public class BaseBackFragment extends BaseFragment {

    @Override
    public boolean onBackPressedSupport() {
        hideSoftInput();
        return super.onBackPressedSupport();
    }
}
