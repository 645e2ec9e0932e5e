/*
 * Shows a read-only real-name verification screen. It displays the name and ID card number of the
 * UserAuthentic passed to newInstance. The back label pops the screen and sends message 2 to
 * MainActivity's handler.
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
import com.android.okehomepartner.entity.UserAuthentic;
import com.android.okehomepartner.ui.activity.MainActivity;

/**
 * 查看实名认证
 */
public class RealnameFragment extends BaseFragment implements View.OnClickListener {
    private TextView topbar_textview_leftitle;
    private TextView topbar_textview_title;
    private TextView name;
    private TextView idcard;

    /**
     * Set in onCreate from the arguments; it may be null, and initData checks for that.
     */
    private UserAuthentic mUserAuthentic;


    public static RealnameFragment newInstance(UserAuthentic userAuthentic) {
        Bundle args = new Bundle();
        RealnameFragment fragment = new RealnameFragment();
        args.putSerializable("userAuthentic", userAuthentic);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments built by newInstance; a missing key leaves the field null.
        mUserAuthentic = (UserAuthentic) getArguments().get("userAuthentic");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_realname, container, false);
        initView(view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the views from initView exist before they are filled. A null
        // entity leaves them at their layout defaults.
        initData();
    }

    private void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_leftitle.setOnClickListener(this);

        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setVisibility(View.VISIBLE);
        topbar_textview_title.setText("实名认证");

        name = (TextView) view.findViewById(R.id.tv_name);
        idcard = (TextView) view.findViewById(R.id.tv_idcard);
    }

    private void initData() {
        if (mUserAuthentic != null) {
            name.setText(mUserAuthentic.getName());
            idcard.setText(mUserAuthentic.getIdCard());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                _mActivity.onBackPressed();
                // Pops this screen first, then sends message 2 to the shared MainActivity handler.
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;
        }

    }


}
