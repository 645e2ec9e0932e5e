/*
 * Hosts the wallet screen. It reads the serialized user info from the launching intent, loads
 * MineWalletFragment with it as the root fragment in the layout container, and notifies
 * MainActivity's handler when the back key is pressed.
 */
package com.android.okehomepartner.ui.fragment.index.child.wallet.fragment;

import android.os.Bundle;
import android.view.KeyEvent;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseActivity;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.ui.activity.MainActivity;

public class MinewalletActivity extends BaseActivity {
    private FormalUserInfo userInfo = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.index_medecorate_fragment);
        // Without extras no fragment is loaded and the container stays empty.
        if (getIntent().getExtras() != null) {
            userInfo = (FormalUserInfo) getIntent().getSerializableExtra("userInfo");
            loadMultipleRootFragment(R.id.medecorate_layout, 0, MineWalletFragment.newInstance(userInfo));
        }

    }

    /**
     * 退出键拦截
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Sends message 1 first, and the key event is still passed to the default handling.
            MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
        }
        return super.onKeyDown(keyCode, event);
    }

}
