package com.android.okehomepartner.ui.fragment.index.child.wallet.fragment;

import android.os.Bundle;
import android.view.KeyEvent;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseActivity;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.ui.activity.MainActivity;

/**
 * Hosts RedeemFragment as the root of index_medecorate_fragment's container, passing on the
 * userInfo extra, and sends message 2 to MainActivity's home-bar handler when the back key is
 * pressed.
 */
public class RedeemActivity extends BaseActivity {

    private FormalUserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.index_medecorate_fragment);
        // Without extras no fragment is loaded and the screen stays empty.
        if (getIntent().getExtras() != null) {
            userInfo = (FormalUserInfo) getIntent().getExtras().getSerializable("userInfo");
            loadMultipleRootFragment(R.id.medecorate_layout, 0, RedeemFragment.newInstance(userInfo));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The message goes out before default back handling, which then finishes the activity
            // or pops a fragment.
            MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
        }
        return super.onKeyDown(keyCode, event);
    }
}
