/*
 * Hosts IndexPushMessageListFragment in the talk_container of its own layout; onCreateView only
 * inflates that layout and leaves loading the child to the lazy init hook.
 */
package com.android.okehomepartner.ui.fragment.talk;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseMainFragment;
import com.android.okehomepartner.ui.fragment.index.child.IndexPushMessageListFragment;

public class IndexPushMessageTabListFragment extends BaseMainFragment {


    public  static IndexPushMessageTabListFragment newInstance(){

        Bundle args = new Bundle();

        IndexPushMessageTabListFragment fragment = new IndexPushMessageTabListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.talk_fragment,container,false);

        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // On a fresh start the list fragment is loaded directly; after a state restore it is
        // loaded only when findChildFragment returns null, so a child the fragment manager already
        // restored is not placed into talk_container a second time.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.talk_container,IndexPushMessageListFragment.newInstance());
        } else {
            IndexPushMessageListFragment fragment = findChildFragment(IndexPushMessageListFragment.class);

            if (fragment == null) {
                loadRootFragment(R.id.talk_container,IndexPushMessageListFragment.newInstance());
            }
        }
    }
}
