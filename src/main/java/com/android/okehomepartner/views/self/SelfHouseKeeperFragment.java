/*
 * Shows a house-keeper variant of the menu as a child fragment. It inflates the same
 * fragment_mine_designer layout as SelfDesignFragment and, in initView, turns ten bound entries
 * VISIBLE. Among them is mine_project_on, which the designer variant does not bind. The class
 * declares no click handler, so taps on these entries are not handled here.
 */
package com.android.okehomepartner.views.self;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseChildFragment;

public class SelfHouseKeeperFragment extends BaseChildFragment {

    /**
     * Filled by ButterKnife's generated binder for this class; each id must exist in
     * fragment_mine_designer.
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
    @BindView(R.id.mine_project_on)
    LinearLayout mProjectOn;
    @BindView(R.id.mine_project_over)
    LinearLayout mAlreadyOver;
    @BindView(R.id.mine_tui_team)
    LinearLayout mTeam;
    @BindView(R.id.mine_tui_fen)
    LinearLayout mFen;
    @BindView(R.id.mine_star)
    LinearLayout mStar;


    /**
     * Takes no arguments, so the fragment carries no state from its creator.
     */
    public static SelfHouseKeeperFragment newInstance() {
        return new SelfHouseKeeperFragment();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int getLayout() {
        // Shared with SelfDesignFragment, so entries this class does not bind keep the visibility
        // set in that layout.
        return R.layout.fragment_mine_designer;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Runs after binding; only these ten entries are forced visible.
        mProjectWrapper.setVisibility(View.VISIBLE);
        mMessageWrapper.setVisibility(View.VISIBLE);
        mTeam.setVisibility(View.VISIBLE);
        mPing.setVisibility(View.VISIBLE);
        mTong.setVisibility(View.VISIBLE);
        mFen.setVisibility(View.VISIBLE);
        mStar.setVisibility(View.VISIBLE);
        mAlreadyOver.setVisibility(View.VISIBLE);
        mAlreadyQiang.setVisibility(View.VISIBLE);
        mProjectOn.setVisibility(View.VISIBLE);
    }

}
