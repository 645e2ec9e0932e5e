package com.android.okehomepartner.mvp;

/**
 * An AppActivity whose page is an MVP KFragment.
 */
public abstract class KActivity extends AppActivity {

    @Override
    protected abstract KFragment getFirstFragment();
}
