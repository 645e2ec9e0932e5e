/*
 * Shows the "my recommendations" page, which here has only a title bar whose back item pops the
 * page.
 */
package com.android.okehomepartner.ui.fragment.mine.child;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseFragment;

/**
 * 我的推荐
 */
public class MyRecommendPoilteFragment extends BaseFragment implements View.OnClickListener {
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;

    public static MyRecommendPoilteFragment newInstance() {
        Bundle args = new Bundle();
        MyRecommendPoilteFragment fragment = new MyRecommendPoilteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Builds the view in the same order as the other pages: bind the views, run the empty
        // initData, then attach the back listener.
        View view = inflater.inflate(R.layout.mine_recommend_poilte_fragment, container, false);
        initView(view);
        initData();
        addLinstener();
        return view;
    }

    private void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        // The back item is shown explicitly, and the title text is set in code rather than taken
        // from the layout.
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title.setText("我的推荐");
    }

    private void initData() {

    }

    private void addLinstener() {
        topbar_textview_leftitle.setOnClickListener(this);
    }

    /**
     * The back item is the only view given this listener, so any other id falls through with no
     * action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                _mActivity.onBackPressed();
                break;
        }
    }
}
