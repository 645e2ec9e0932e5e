/*
 * Shows the designer-partner menu as a child fragment: it inflates fragment_mine_designer and,
 * once the generated binder has filled the fourteen LinearLayout fields, switches every one of
 * them to VISIBLE in initView. Taps on twelve of those entries arrive through the debounced
 * listeners the binder installs and are routed to onViewClick by view id. The two wrapper rows are
 * bound for visibility only. myCase guards against a fast repeated tap and then posts message 2 to
 * MainActivity's static handler.
 */
package com.android.okehomepartner.views.self;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseChildFragment;
import com.android.okehomepartner.ui.activity.MainActivity;
import com.android.okehomepartner.utils.Utils;

public class SelfDesignFragment extends BaseChildFragment {


    /**
     * These fields are filled by SelfDesignFragment_ViewBinding; each id must exist in the
     * inflated layout, or the binder throws while binding.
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
     * Takes no arguments, so the fragment carries no state from its creator.
     */
    public static SelfDesignFragment newInstance() {
        return new SelfDesignFragment();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int getLayout() {
        // SelfHouseKeeperFragment inflates this same layout and shows a different subset of its
        // entries.
        return R.layout.fragment_mine_designer;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Runs after binding, so every field here is non-null; entries not bound in this class
        // keep whatever visibility the layout gives them.
        mProjectWrapper.setVisibility(View.VISIBLE);
        mMessageWrapper.setVisibility(View.VISIBLE);
        mTeam.setVisibility(View.VISIBLE);
        mTong.setVisibility(View.VISIBLE);
        mPing.setVisibility(View.VISIBLE);
        mAlreadyQian.setVisibility(View.VISIBLE);
        mProjectDesign.setVisibility(View.VISIBLE);
        mAlreadyQiang.setVisibility(View.VISIBLE);
        mAlreadyShi.setVisibility(View.VISIBLE);
        mAlreadyOver.setVisibility(View.VISIBLE);
        mDesignTools.setVisibility(View.VISIBLE);
        mFen.setVisibility(View.VISIBLE);
        mStar.setVisibility(View.VISIBLE);
        mCase.setVisibility(View.VISIBLE);
    }

    /**
     * These twelve ids match the listeners in the binder; the two wrapper rows are not listed, so
     * tapping them never reaches this method.
     */
    @OnClick({R.id.mine_design_tools, R.id.mine_project_design, R.id.mine_project_q, R.id.mine_already_q, R.id.mine_already_shi,
            R.id.mine_shou_tong, R.id.mine_shou_ping, R.id.mine_project_over, R.id.mine_tui_team, R.id.mine_tui_fen, R.id.mine_star, R.id.mine_case})
    public void onViewClick(View v) {
        // 各入口暂无点击处理
        switch (v.getId()) {
            default:
                break;
        }
    }

    private void myCase() {
        // Returns early when Utils.isFastDoubleClick reports a rapid repeat, so only the first of
        // two quick taps posts the message.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
    }
}
