/*
 * A ViewPager that can still intercept multi-finger gestures after a child has asked it not to
 * intercept. requestDisallowInterceptTouchEvent records the last flag it was given, and
 * dispatchTouchEvent lifts that flag for events with more than one pointer.
 */
package com.android.okehomepartner.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MultiTouchViewPager extends ViewPager {

    /**
     * Holds the last value passed to requestDisallowInterceptTouchEvent, so dispatchTouchEvent
     * knows whether it must restore the flag.
     */
    private boolean mIsDisallowIntercept = false;

    public MultiTouchViewPager(Context context) {
        super(context);
    }

    public MultiTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        mIsDisallowIntercept = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {

        // 多指触摸时暂时允许拦截，分发后恢复
        if (ev.getPointerCount() > 1 && mIsDisallowIntercept) {
            // The flag is cleared for this one event only and then set back to true, so the
            // child's request still holds for later single-finger events.
            requestDisallowInterceptTouchEvent(false);
            boolean handled = super.dispatchTouchEvent(ev);
            requestDisallowInterceptTouchEvent(true);
            return handled;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }
}
