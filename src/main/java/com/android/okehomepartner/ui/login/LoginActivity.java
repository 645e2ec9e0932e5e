package com.android.okehomepartner.ui.login;

import com.android.okehomepartner.mvp.KActivity;
import com.android.okehomepartner.mvp.KFragment;

/**
 * 登录：hosts LoginFragment as its only page; closing that page closes the activity. The back-key
 * interception LoginFragment installs (FragmentBackListener, setBackListener, setInterception) is
 * BaseActivity's: while it is on, back goes to LoginFragment.onBackForward.
 */
public class LoginActivity extends KActivity {

    @Override
    protected KFragment getFirstFragment() {
        return LoginFragment.newInstance();
    }
}
