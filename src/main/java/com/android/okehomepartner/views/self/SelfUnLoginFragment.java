/*
 * Screen for a user who is not logged in. Each of its five clickable entries opens LoginActivity
 * rather than its own feature. It keeps no view fields, and initView and loadData are empty.
 */
package com.android.okehomepartner.views.self;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseChildFragment;
import com.android.okehomepartner.ui.login.LoginActivity;

public class SelfUnLoginFragment extends BaseChildFragment {


    public static SelfUnLoginFragment newInstance() {
        return new SelfUnLoginFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_mine_un_login;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
    }

    /**
     * The clicked view's id is never read, so all five ids lead to the same login screen.
     * SelfUnLoginFragment_ViewBinding routes the clicks here.
     */
    @OnClick({R.id.invite_partner, R.id.mine_shou_wallet, R.id.mine_tui_custom_ma, R.id.mine_modify_pass, R.id.invite_custom})
    public void onViewClick(View view) {
        login();
    }


    @Override
    protected void loadData() {

    }

    private void login() {
        // Uses getActivity() as the Intent's context, so this needs the fragment to be attached
        // when the click arrives.
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }
}
