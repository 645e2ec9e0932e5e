// Stand-in for the Fragmentation library: an AppCompatActivity that loads root fragments and routes back through the fragment stacks.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import me.yokeyword.fragmentation.anim.DefaultVerticalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportActivity extends AppCompatActivity {
    private FragmentAnimator mFragmentAnimator;

    /** The transition set for this activity's fragments (kept as settings; this stand-in switches fragments without animation). */
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultVerticalAnimator();
    }

    public FragmentAnimator getFragmentAnimator() {
        if (mFragmentAnimator == null) {
            mFragmentAnimator = onCreateFragmentAnimator();
        }
        return mFragmentAnimator.copy();
    }

    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        mFragmentAnimator = fragmentAnimator;
    }

    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        SupportHelper.loadRoot(getSupportFragmentManager(), containerId, toFragment);
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... toFragments) {
        SupportHelper.loadMultiple(getSupportFragmentManager(), containerId, showPosition, toFragments);
    }

    public void showHideFragment(SupportFragment showFragment, SupportFragment hideFragment) {
        SupportHelper.showHide(getSupportFragmentManager(), showFragment, hideFragment);
    }

    /** Starts a fragment on top of the activity's top fragment. */
    public void start(SupportFragment toFragment) {
        Fragment top = SupportHelper.top(getSupportFragmentManager());
        if (top != null) {
            SupportHelper.start(top, toFragment);
        }
    }

    public void pop() {
        SupportHelper.popTop(getSupportFragmentManager());
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        SupportHelper.popTo(getSupportFragmentManager(), targetFragmentClass, includeTargetFragment);
    }

    public <T extends SupportFragment> T findFragment(Class<T> fragmentClass) {
        return SupportHelper.find(getSupportFragmentManager(), fragmentClass);
    }

    public SupportFragment getTopFragment() {
        Fragment f = SupportHelper.top(getSupportFragmentManager());
        return f instanceof SupportFragment ? (SupportFragment) f : null;
    }

    /** Asks the shown fragment and then its parents; when none handles it, onBackPressedSupport runs. */
    @Override
    public void onBackPressed() {
        for (Fragment f = SupportHelper.active(getSupportFragmentManager()); f != null; f = f.getParentFragment()) {
            if (f instanceof SupportFragment && ((SupportFragment) f).onBackPressedSupport()) {
                return;
            }
        }
        onBackPressedSupport();
    }

    /** Pops the deepest fragment stack that has something above its root; finishes the activity when there is none. */
    public void onBackPressedSupport() {
        if (!SupportHelper.popDeepest(getSupportFragmentManager())) {
            finish();
        }
    }
}
