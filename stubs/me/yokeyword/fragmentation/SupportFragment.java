// Stand-in for the Fragmentation library: a support Fragment that starts/pops fragments in its container, lazy-inits on first show and passes results back.
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SupportFragment extends Fragment {
    public static final int RESULT_CANCELED = 0;
    public static final int RESULT_OK = -1;

    protected SupportActivity _mActivity;

    private Bundle mSavedState;
    private boolean mViewReady, mVisible, mLazyDone, mPaused;
    private SupportFragment mResultTarget;
    private int mRequestCode;
    private int mResultCode = RESULT_CANCELED;
    private Bundle mResultData;

    @Override
    public void onAttach(Context context) {
        if (!(context instanceof SupportActivity)) {
            throw new IllegalStateException(context.getClass().getSimpleName() + " must extend SupportActivity");
        }
        _mActivity = (SupportActivity) context;
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedState = savedInstanceState;
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewReady = true;
        updateVisible();
        SupportHelper.post(new Runnable() {
            @Override
            public void run() {
                if (isAdded() && getView() != null) {
                    onEnterAnimationEnd(savedInstanceState);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        mPaused = false;
        updateVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPaused = true;
        updateVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisible();
    }

    @Override
    public void onDestroyView() {
        mViewReady = false;
        updateVisible();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        final SupportFragment target = mResultTarget;
        if (target != null && isRemoving()) {
            mResultTarget = null;
            final int requestCode = mRequestCode;
            final int resultCode = mResultCode;
            final Bundle data = mResultData != null ? mResultData : new Bundle();
            SupportHelper.post(new Runnable() {
                @Override
                public void run() {
                    if (target.isAdded()) {
                        target.onFragmentResult(requestCode, resultCode, data);
                    }
                }
            });
        }
    }

    private void updateVisible() {
        boolean visible = mViewReady && isAdded() && !isHidden() && getUserVisibleHint() && !mPaused && parentVisible();
        if (visible == mVisible) {
            return;
        }
        mVisible = visible;
        if (visible) {
            if (!mLazyDone) {
                mLazyDone = true;
                onLazyInitView(mSavedState);
            }
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        if (isAdded()) {
            for (Fragment f : getChildFragmentManager().getFragments()) {
                if (f instanceof SupportFragment) {
                    ((SupportFragment) f).updateVisible();
                }
            }
        }
    }

    private boolean parentVisible() {
        Fragment p = getParentFragment();
        if (p == null) {
            return true;
        }
        return p instanceof SupportFragment ? ((SupportFragment) p).mVisible : !p.isHidden() && p.getUserVisibleHint();
    }

    /** Called once, the first time this fragment is shown. */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    /** Called after the view is created, once the start transition is over (no animation here: next main-loop turn). */
    public void onEnterAnimationEnd(@Nullable Bundle savedInstanceState) {
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    public final boolean isSupportVisible() {
        return mVisible;
    }

    /** Return true when this fragment handled back itself. */
    public boolean onBackPressedSupport() {
        return false;
    }

    public void start(SupportFragment toFragment) {
        SupportHelper.start(this, toFragment);
    }

    /** Starts {@code toFragment}; when it is popped, this fragment gets onFragmentResult(requestCode, its result code, its bundle). */
    public void startForResult(SupportFragment toFragment, int requestCode) {
        toFragment.mResultTarget = this;
        toFragment.mRequestCode = requestCode;
        start(toFragment);
    }

    public void setFragmentResult(int resultCode, Bundle bundle) {
        mResultCode = resultCode;
        mResultData = bundle;
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    public void pop() {
        if (getFragmentManager() != null) {
            SupportHelper.popTop(getFragmentManager());
        }
    }

    public void popChild() {
        SupportHelper.popTop(getChildFragmentManager());
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        if (getFragmentManager() != null) {
            SupportHelper.popTo(getFragmentManager(), targetFragmentClass, includeTargetFragment);
        }
    }

    public void popToChild(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        SupportHelper.popTo(getChildFragmentManager(), targetFragmentClass, includeTargetFragment);
    }

    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        SupportHelper.loadRoot(getChildFragmentManager(), containerId, toFragment);
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... toFragments) {
        SupportHelper.loadMultiple(getChildFragmentManager(), containerId, showPosition, toFragments);
    }

    public void showHideFragment(SupportFragment showFragment, SupportFragment hideFragment) {
        SupportHelper.showHide(getChildFragmentManager(), showFragment, hideFragment);
    }

    public <T extends SupportFragment> T findFragment(Class<T> fragmentClass) {
        return getFragmentManager() == null ? null : SupportHelper.find(getFragmentManager(), fragmentClass);
    }

    public <T extends SupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return SupportHelper.find(getChildFragmentManager(), fragmentClass);
    }

    public SupportFragment getTopFragment() {
        Fragment f = getFragmentManager() == null ? null : SupportHelper.top(getFragmentManager());
        return f instanceof SupportFragment ? (SupportFragment) f : null;
    }

    public void hideSoftInput() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        View view = focus != null ? focus : getView() != null ? getView() : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showSoftInput(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
