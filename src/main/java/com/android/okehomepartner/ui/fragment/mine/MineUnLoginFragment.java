/*
 * Shows the "mine" screen for a user who may not be logged in, and sends each of five entries to
 * LoginActivity when no token is stored. The token is read once in initView(), so this fragment
 * does not see a later login until its view is set up again.
 */
package com.android.okehomepartner.ui.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseChildFragment;
import com.android.okehomepartner.manager.UserManager;
import com.android.okehomepartner.ui.login.LoginActivity;

public class MineUnLoginFragment extends BaseChildFragment {
    private String token;

    public static MineUnLoginFragment newInstance() {
        return new MineUnLoginFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_mine_un_login;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        token = UserManager.getInstance().getToken();

    }



    @Override
    protected void loadData() {

    }

    /**
     * Every case applies the same rule: an empty or null token opens login, and a non-empty token
     * leaves the click with no effect here.
     */
    @OnClick({R.id.mine_modify_pass, R.id.mine_tui_custom_ma, R.id.mine_shou_wallet, R.id.invite_custom, R.id.invite_partner})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.mine_modify_pass:
                if (TextUtils.isEmpty(token)) {
                    login();
                }
                break;
            case R.id.mine_tui_custom_ma:
                if (TextUtils.isEmpty(token)) {
                    login();
                }
                break;
            case R.id.mine_shou_wallet:
                if (TextUtils.isEmpty(token)) {
                    login();
                }
                break;
            case R.id.invite_custom:
                if (TextUtils.isEmpty(token)) {
                    login();
                }
                break;
            case R.id.invite_partner:
                if (TextUtils.isEmpty(token)) {
                    login();
                }
                break;

        }
    }

    /**
     * Starts LoginActivity from the host activity without waiting for a result, so the token field
     * is not refreshed afterwards.
     */
    private void login() {
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }
}
