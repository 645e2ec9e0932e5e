// Stand-in for the Fragmentation library: the shared fragment-stack work behind SupportActivity/SupportFragment.
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import java.util.List;

final class SupportHelper {
    static final String ARG_CONTAINER = "fragmentation_arg_container";
    /** Back-stack names of entries made by loadRootFragment start with this; back never pops them. */
    static final String ROOT = "fragmentation_root:";
    private static final String TAG = "Fragmentation";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private SupportHelper() {
    }

    static void post(Runnable r) {
        MAIN.post(r);
    }

    /** Commits and runs the transaction at once; inside a running transaction it runs when the manager next executes. */
    static void commit(FragmentManager fm, FragmentTransaction ft) {
        ft.commitAllowingStateLoss();
        execute(fm);
    }

    static void execute(FragmentManager fm) {
        try {
            fm.executePendingTransactions();
        } catch (IllegalStateException e) {
            Log.d(TAG, "transaction deferred: " + e.getMessage());
        }
    }

    static void bind(Fragment to, int containerId) {
        Bundle args = to.getArguments();
        if (args == null) {
            args = new Bundle();
            to.setArguments(args);
        }
        args.putInt(ARG_CONTAINER, containerId);
    }

    /** The container a fragment was loaded or started in, 0 for a fragment that is no stack member (e.g. a ViewPager page). */
    static int containerOf(Fragment f) {
        Bundle args = f.getArguments();
        int id = args == null ? 0 : args.getInt(ARG_CONTAINER, 0);
        if (id != 0) {
            return id;
        }
        if (f.getId() == 0 || (f.getTag() != null && f.getTag().startsWith("android:switcher:"))) {
            return 0;
        }
        View v = f.getView();
        return v != null && v.getParent() instanceof ViewPager ? 0 : f.getId();
    }

    static void loadRoot(FragmentManager fm, int containerId, Fragment to) {
        bind(to, containerId);
        String name = to.getClass().getName();
        commit(fm, fm.beginTransaction().add(containerId, to, name).addToBackStack(ROOT + name));
    }

    static void loadMultiple(FragmentManager fm, int containerId, int showPosition, Fragment... tos) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < tos.length; i++) {
            bind(tos[i], containerId);
            ft.add(containerId, tos[i], tos[i].getClass().getName());
            if (i != showPosition) {
                ft.hide(tos[i]);
            }
        }
        commit(fm, ft);
    }

    static void showHide(FragmentManager fm, Fragment show, Fragment hide) {
        FragmentTransaction ft = fm.beginTransaction().show(show);
        if (hide != null && hide != show) {
            ft.hide(hide);
        }
        commit(fm, ft);
    }

    /** Adds {@code to} on top of the stack {@code from} belongs to (walking up to a parent for pager pages), hiding what shows there. */
    static void start(Fragment from, Fragment to) {
        Fragment host = from;
        while (host != null && containerOf(host) == 0) {
            host = host.getParentFragment();
        }
        if (host == null || host.getFragmentManager() == null) {
            Log.w(TAG, "no container to start " + to.getClass().getSimpleName() + " in; load a root fragment first");
            return;
        }
        FragmentManager fm = host.getFragmentManager();
        int containerId = containerOf(host);
        bind(to, containerId);
        String name = to.getClass().getName();
        FragmentTransaction ft = fm.beginTransaction().add(containerId, to, name);
        for (Fragment f : fm.getFragments()) {
            if (f != null && f != to && f.isAdded() && !f.isHidden() && containerOf(f) == containerId) {
                ft.hide(f);
            }
        }
        commit(fm, ft.addToBackStack(name));
    }

    /** Pops the top entry of this manager unless it is a root entry. */
    static boolean popTop(FragmentManager fm) {
        int n = fm.getBackStackEntryCount();
        if (n == 0) {
            return false;
        }
        String name = fm.getBackStackEntryAt(n - 1).getName();
        if (name != null && name.startsWith(ROOT)) {
            return false;
        }
        fm.popBackStack();
        execute(fm);
        return true;
    }

    /** Pops down to the entry of {@code cls} (also removing it when inclusive). */
    static void popTo(FragmentManager fm, Class<?> cls, boolean inclusive) {
        String name = cls.getName();
        int n = fm.getBackStackEntryCount();
        for (int i = n - 1; i >= 0; i--) {
            FragmentManager.BackStackEntry e = fm.getBackStackEntryAt(i);
            if (name.equals(e.getName()) || (ROOT + name).equals(e.getName())) {
                fm.popBackStack(e.getId(), inclusive ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
                execute(fm);
                return;
            }
        }
        if (!inclusive && n > 0 && find(fm, cls) != null) {
            fm.popBackStack(fm.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            execute(fm);
        } else {
            Log.w(TAG, "popTo: " + cls.getSimpleName() + " is not in the stack");
        }
    }

    /** The top shown fragment of this manager, or null. */
    static Fragment top(FragmentManager fm) {
        List<Fragment> list = fm.getFragments();
        for (int i = list.size() - 1; i >= 0; i--) {
            Fragment f = list.get(i);
            if (f != null && f.isAdded() && !f.isHidden() && f.getUserVisibleHint()) {
                return f;
            }
        }
        return null;
    }

    /** The deepest shown fragment under this manager, or null. */
    static Fragment active(FragmentManager fm) {
        Fragment f = top(fm);
        if (f == null) {
            return null;
        }
        Fragment child = active(f.getChildFragmentManager());
        return child != null ? child : f;
    }

    /** Pops the deepest stack that has a non-root entry on top; false when there is none. */
    static boolean popDeepest(FragmentManager fm) {
        Fragment f = top(fm);
        return (f != null && popDeepest(f.getChildFragmentManager())) || popTop(fm);
    }

    static <T> T find(FragmentManager fm, Class<T> cls) {
        List<Fragment> list = fm.getFragments();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i) != null && list.get(i).getClass() == cls) {
                return cls.cast(list.get(i));
            }
        }
        return null;
    }
}
