package com.android.okehomepartner.ui.web;

import com.android.okehomepartner.mvp.AppActivity;
import com.android.okehomepartner.mvp.AppFragment;

/**
 * Shows the page of the intent extra "url" (the agreements linked from LoginFragment) in a
 * WebFragment.
 */
public class WebActivity extends AppActivity {

    @Override
    protected AppFragment getFirstFragment() {
        return WebFragment.newInstance(getIntent().getStringExtra("url"));
    }
}
