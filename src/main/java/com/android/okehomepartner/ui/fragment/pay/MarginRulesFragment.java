/*
 * Shows a static page with the top-bar title 保证金规则 and a visible left back item wired to this
 * fragment. Clicking back pops through the host activity's back handling, then sends message 2 to
 * MainActivity.HideHomeBarHanlder. The page reads no arguments and keeps no state beyond its two
 * top-bar views.
 */
package com.android.okehomepartner.ui.fragment.pay;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseFragment;
import com.android.okehomepartner.ui.activity.MainActivity;

/**
 * 保证金规则：the rules of the security deposit, opened from MarginPayedFragment. The text is
 * the layout's own.
 */
public class MarginRulesFragment extends BaseFragment implements View.OnClickListener {

    private TextView topbar_textview_leftitle;
    private TextView topbar_textview_title;

    /**
     * The Bundle is empty; nothing in this fragment reads arguments.
     */
    public static MarginRulesFragment newInstance() {
        Bundle args = new Bundle();
        MarginRulesFragment fragment = new MarginRulesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_margin_rules, container, false);
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        // Shown explicitly because it is the only way back offered by this page; its click goes to
        // onClick below.
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_leftitle.setOnClickListener(this);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        // The title is set in code, not taken from the layout.
        topbar_textview_title.setText("保证金规则");
        return view;
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other view are ignored.
        if (v.getId() == R.id.topbar_textview_leftitle) {
            // _mActivity comes from BaseFragment; back is delegated to it rather than popping the
            // fragment directly.
            _mActivity.onBackPressed();
            // Back on MarginPayedFragment, a sub-page: the bar stays hidden.
            MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
        }
    }
}
