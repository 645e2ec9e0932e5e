package com.android.okehomepartner.ui.fragment.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseMainFragment;
import com.android.okehomepartner.ui.fragment.mine.child.MineHomeFragment;

/**
 * Mine tab container (MainActivity's third tab) that hosts MineHomeFragment in mine_container.
 */
public class MineFragment extends BaseMainFragment {


    public  static MineFragment newInstance(){

        Bundle args = new Bundle();

        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.mine_fragment,container,false);

        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // On first creation the root child is loaded. After a restore, the fragment manager may
        // already have brought it back, so it is loaded only if not found, which avoids a second
        // copy.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.mine_container,MineHomeFragment.newInstance());
        } else {
            MineHomeFragment fragment = findChildFragment(MineHomeFragment.class);

            if (fragment == null) {
                loadRootFragment(R.id.mine_container,MineHomeFragment.newInstance());
            }
        }
    }
}
