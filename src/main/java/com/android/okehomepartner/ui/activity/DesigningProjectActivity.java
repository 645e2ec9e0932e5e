/*
 * Shows its screen by loading a new DesigningProjectFragment into the projectinfo_layout container
 * through BaseActivity's loadMultipleRootFragment, passing 0 as the index argument.
 */
package com.android.okehomepartner.ui.activity;

import android.os.Bundle;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseActivity;
import com.android.okehomepartner.ui.fragment.mine.designer.fragment.DesigningProjectFragment;

public class DesigningProjectActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_designing_project);
        loadMultipleRootFragment(R.id.projectinfo_layout, 0, DesigningProjectFragment.newInstance());
    }
}
