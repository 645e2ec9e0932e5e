package com.android.okehomepartner.mvp;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;

import com.android.okehomepartner.base.BaseActivity;

/**
 * An activity showing one page, getFirstFragment(), which gets the activity's intent extras as
 * its arguments. Closing that page closes the activity.
 */
public abstract class AppActivity extends BaseActivity {
    /** Id of the page container; outside the resource id ranges, so it never clashes with a layout id. */
    protected static final int CONTAINER_ID = 0x00A0F001;

    protected abstract AppFragment getFirstFragment();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER_ID);
        setContentView(container);
        if (savedInstanceState == null) {
            AppFragment first = getFirstFragment();
            if (first != null) {
                Bundle extras = getIntent().getExtras();
                if (extras != null) {
                    Bundle args = first.getArguments();
                    if (args == null) {
                        first.setArguments(new Bundle(extras));
                    } else {
                        args.putAll(extras);
                    }
                }
                loadRootFragment(CONTAINER_ID, first);
            }
        }
    }
}
