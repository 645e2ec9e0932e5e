/*
 * Child fragment that inflates its layout and, once the views are bound, shows three of its
 * sections; loadData does nothing. SelfTalentFragment_ViewBinding fills the three fields from the
 * same ids named in the @BindView annotations.
 */
package com.android.okehomepartner.views.self;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseChildFragment;

public class SelfTalentFragment extends BaseChildFragment {
    @BindView(R.id.mine_message_wrapper)
    LinearLayout mMessageWrapper;
    @BindView(R.id.mine_shou_tong)
    LinearLayout mTong;
    @BindView(R.id.mine_tui_fen)
    LinearLayout mFen;

    public static SelfTalentFragment newInstance() {
        return new SelfTalentFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_mine_designer;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Runs after binding, so the fields are non-null here. These calls force the three
        // sections visible whatever visibility the layout gives them.
        mTong.setVisibility(View.VISIBLE);
        mFen.setVisibility(View.VISIBLE);
        mMessageWrapper.setVisibility(View.VISIBLE);
    }

    @Override
    protected void loadData() {

    }
}
