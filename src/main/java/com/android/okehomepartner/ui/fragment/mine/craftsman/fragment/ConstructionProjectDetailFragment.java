/*
 * Shows one construction node's stage and date range. newInstance packs the node and a project id
 * into the arguments, and onCreate reads the node back. onCreateView inflates tab_craftsman and
 * looks up the text views, and onViewCreated then fills them, relying on onCreateView having run
 * first.
 */
package com.android.okehomepartner.ui.fragment.mine.craftsman.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.entity.NodeBean;

public class ConstructionProjectDetailFragment extends Fragment {
    private NodeBean mNode;
    private TextView state_text;
    private TextView date_text;
    private TextView money_text;

    /**
     * Arguments are restored when the fragment is re-created, so the node travels in the Bundle,
     * which requires NodeBean to be Serializable.
     */
    public static ConstructionProjectDetailFragment newInstance(NodeBean mNodeBean, int projectId) {
        Bundle args = new Bundle();
        ConstructionProjectDetailFragment mConstructionProjectDetailFragment = new ConstructionProjectDetailFragment();
        args.putSerializable("node", mNodeBean);
        args.putInt("projectId", projectId);
        mConstructionProjectDetailFragment.setArguments(args);
        return mConstructionProjectDetailFragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is set only when the fragment came from newInstance; a null node is
        // tolerated by setData, which then leaves the views untouched.
        mNode = (NodeBean) getArguments().getSerializable("node");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tab_craftsman, container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setData();
    }

    private void initView(View rootView) {
        state_text = (TextView) rootView.findViewById(R.id.state_text);
        date_text = (TextView) rootView.findViewById(R.id.date_text);
        money_text = (TextView) rootView.findViewById(R.id.money_text);
    }

    private void setData() {
        if (mNode != null) {
            // A state outside 0 to 4 matches no case and leaves the label as the layout sets it.
            switch (mNode.getState()) {
                // 0=待支付,1=待施工,2=正在施工,3=待验收,4:已验收

                case 0:
                    state_text.setText("待支付款项");
                    break;
                case 1:
                    state_text.setText("待施工");
                    break;
                case 2:
                    state_text.setText("正在施工");
                    break;
                case 3:
                    state_text.setText("待验收");
                    break;
                case 4:
                    state_text.setText("已验收");
                    break;
            }
            // The range is shown only when both ends are non-empty, e.g. start "a" and end "b"
            // give "a至b"; otherwise the text is "--".
            if (!TextUtils.isEmpty(mNode.getStartTime()) && !TextUtils.isEmpty(mNode.getEntTime())) {
                date_text.setText(mNode.getStartTime()+"至"+mNode.getEntTime());
            } else
                date_text.setText("--");
        }
    }
}
