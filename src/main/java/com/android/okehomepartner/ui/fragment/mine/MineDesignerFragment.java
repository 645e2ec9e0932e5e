/*
 * Designer's "mine" page, built from ButterKnife-bound LinearLayout entries that initView makes
 * visible, with clicks routed to onViewClick. getLayout, initView and loadData override
 * BaseChildFragment hooks; loadData only reads the stored token. Field binding and click listeners
 * live in MineDesignerFragment_ViewBinding.
 */
package com.android.okehomepartner.ui.fragment.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseChildFragment;
import com.android.okehomepartner.base.ElvdouParterApplication;
import com.android.okehomepartner.ui.activity.MainActivity;
import com.android.okehomepartner.utils.SPUtils;
import com.android.okehomepartner.utils.Utils;

public class MineDesignerFragment extends BaseChildFragment {

    /**
     * Filled by the MineDesignerFragment_ViewBinding constructor and reset to null by its unbind,
     * so these are usable only between those two calls.
     */
    @BindView(R.id.mine_project_wrapper)
    LinearLayout mProjectWrapper;
    @BindView(R.id.mine_message_wrapper)
    LinearLayout mMessageWrapper;
    @BindView(R.id.mine_shou_tong)
    LinearLayout mTong;
    @BindView(R.id.mine_shou_ping)
    LinearLayout mPing;
    @BindView(R.id.mine_project_q)
    LinearLayout mAlreadyQiang;
    @BindView(R.id.mine_project_design)
    LinearLayout mProjectDesign;
    @BindView(R.id.mine_already_q)
    LinearLayout mAlreadyQian;
    @BindView(R.id.mine_already_shi)
    LinearLayout mAlreadyShi;
    @BindView(R.id.mine_project_over)
    LinearLayout mAlreadyOver;
    @BindView(R.id.mine_design_tools)
    LinearLayout mDesignTools;
    @BindView(R.id.mine_tui_team)
    LinearLayout mTeam;
    @BindView(R.id.mine_tui_fen)
    LinearLayout mFen;
    @BindView(R.id.mine_star)
    LinearLayout mStar;
    @BindView(R.id.mine_case)
    LinearLayout mCase;
    /**
     * Login token read from shared preferences in loadData.
     */
    private String token;

    @Override
    protected int getLayout() {
        return R.layout.fragment_mine_designer;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Relies on the bound fields being set, so it must run after the view binding constructor
        // has filled them.
        mProjectWrapper.setVisibility(View.VISIBLE);
        mMessageWrapper.setVisibility(View.VISIBLE);
        mTong.setVisibility(View.VISIBLE);
        mPing.setVisibility(View.VISIBLE);
        mAlreadyQiang.setVisibility(View.VISIBLE);
        mProjectDesign.setVisibility(View.VISIBLE);
        mAlreadyQiang.setVisibility(View.VISIBLE);
        mAlreadyShi.setVisibility(View.VISIBLE);
        mAlreadyOver.setVisibility(View.VISIBLE);
        mDesignTools.setVisibility(View.VISIBLE);
        mTeam.setVisibility(View.VISIBLE);
        mFen.setVisibility(View.VISIBLE);
        mStar.setVisibility(View.VISIBLE);
        mCase.setVisibility(View.VISIBLE);
    }

    @Override
    protected void loadData() {
        // Falls back to an empty string when no "token" value is stored.
        token = (String) SPUtils.get(ElvdouParterApplication.getContext(), "token", "");
    }

    /**
     * Bound to twelve ids; the project and message wrappers are not listed and get no click
     * handler. Each click reaches here through the debounced listeners that the binding class
     * attaches.
     */
    @OnClick({R.id.mine_case, R.id.mine_tui_team, R.id.mine_tui_fen, R.id.mine_star, R.id.mine_project_q,
            R.id.mine_project_design, R.id.mine_design_tools, R.id.mine_already_q, R.id.mine_already_shi,
            R.id.mine_shou_tong, R.id.mine_project_over, R.id.mine_shou_ping})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.mine_case:
                break;
            case R.id.mine_tui_team:

                break;
            case R.id.mine_tui_fen:

                break;
            case R.id.mine_star:

                break;
            case R.id.mine_project_q:

                break;
            case R.id.mine_project_design:

                break;
            case R.id.mine_design_tools:

                break;
            case R.id.mine_already_q:

                break;
            case R.id.mine_already_shi:

                break;
            case R.id.mine_shou_tong:

                break;
            case R.id.mine_project_over:

                break;
            case R.id.mine_shou_ping:

                break;
        }
    }

    private void myCase() {
        // Returns early on a rapid second tap, then sends message 2 to MainActivity's static
        // handler.
        if (Utils.isFastDoubleClick()) return;
        //我的案例
        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
    }
}
