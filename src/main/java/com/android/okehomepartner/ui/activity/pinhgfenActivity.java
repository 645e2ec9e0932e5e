/*
 * An activity that shows ProjectServiewScoreFragment for the "id" extra in medecorate_layout. When
 * the back key is pressed, it sends message 2 to MainActivity's handler and then lets the default
 * handling run.
 */
package com.android.okehomepartner.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseActivity;
import com.android.okehomepartner.ui.fragment.mine.child.ProjectServiewScoreFragment;

/**
 * @desc 我的项目评分二级页面
 */
public class pinhgfenActivity extends BaseActivity {
    /**
     * Stays -1 when the intent has no extras; in that case no fragment is loaded.
     */
    int id = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.index_medecorate_fragment);
        if (getIntent().getExtras() != null) {
            id = getIntent().getExtras().getInt("id");
            loadMultipleRootFragment(R.id.medecorate_layout, 0, ProjectServiewScoreFragment.newInstance(id));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按下的如果是BACK
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            // Sent on every back key event, including repeats, before super handles the key.
            MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
        }
        return super.onKeyDown(keyCode, event);
    }
}
