/*
 * Opens the steward-side bottom tab home by giving KActivity a fresh MainFragment as its first
 * fragment.
 */
package com.android.okehomepartner.ui.activity;

import com.android.okehomepartner.mvp.KActivity;
import com.android.okehomepartner.mvp.KFragment;
import com.android.okehomepartner.ui.fragment.main.MainFragment;

/**
 * 管家端 首页底部TAB页面
 */
public class MainTabActivity extends KActivity {

    @Override
    protected KFragment getFirstFragment() {
        return MainFragment.newInstance();
    }
}
