package com.android.okehomepartner.ui.fragment.index;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseMainFragment;
import com.android.okehomepartner.ui.home.TempIndexFragment;

/**
 * Home tab container (MainActivity's first tab) that hosts TempIndexFragment in index_container.
 */
public class IndexFragment extends BaseMainFragment {


    public  static IndexFragment newInstance(){

        Bundle args = new Bundle();

        IndexFragment fragment = new IndexFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.index_fragment,container,false);

        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // On first creation the root child is loaded. After a restore, the fragment manager may
        // already have brought it back, so it is loaded only if not found, which avoids a second
        // copy.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.index_container,TempIndexFragment.newInstance());
        } else {
            TempIndexFragment fragment = findChildFragment(TempIndexFragment.class);

            if (fragment == null) {
                loadRootFragment(R.id.index_container,TempIndexFragment.newInstance());
            }
        }
    }
}
