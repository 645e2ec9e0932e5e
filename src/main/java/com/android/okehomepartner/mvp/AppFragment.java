package com.android.okehomepartner.mvp;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.okehomepartner.base.ElvdouParterApplication;
import com.android.okehomepartner.utils.PermissionUtil;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * A page of the MVP screens: the layout getLayout() is inflated and bound (ButterKnife) and init
 * sets it up. When hosted by AppActivity/KActivity as the first page, its arguments hold the
 * activity's intent extras.
 */
public abstract class AppFragment extends SupportFragment {
    private Unbinder mUnbinder;
    private Toast mToast;

    protected abstract int getLayout();

    protected abstract void init(@Nullable View view, @Nullable Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    /** Opens fragment on top of this page. */
    protected void addFragment(SupportFragment fragment) {
        start(fragment);
    }

    /** Closes this page; when it is the first page of its activity, the activity closes. */
    protected void removeFragment() {
        hideSoftInput();
        if (getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public Toast showShortToast(String msg) {
        if (mToast == null) {
            mToast = Toast.makeText(getActivity() != null ? getActivity() : ElvdouParterApplication.getContext(),
                    msg, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(msg);
        }
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
        return mToast;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
