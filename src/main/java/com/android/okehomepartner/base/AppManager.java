package com.android.okehomepartner.base;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Stack;

/**
 * The stack of started activities. Entries are weak and finished ones are dropped when a new one
 * is added, so the stack never keeps a closed screen alive.
 */
public class AppManager {
    private static AppManager sInstance;
    private final Stack<WeakReference<Activity>> mActivities = new Stack<>();

    private AppManager() {
    }

    public static synchronized AppManager getAppManager() {
        if (sInstance == null) {
            sInstance = new AppManager();
        }
        return sInstance;
    }

    public synchronized void addActivity(Activity activity) {
        for (Iterator<WeakReference<Activity>> it = mActivities.iterator(); it.hasNext(); ) {
            Activity a = it.next().get();
            if (a == null || a.isFinishing() || a == activity) {
                it.remove();
            }
        }
        mActivities.push(new WeakReference<>(activity));
    }
}
