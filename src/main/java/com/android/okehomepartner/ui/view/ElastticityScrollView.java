/*
 * Moves the ScrollView's only child with translationY rather than by scrolling. mPulling records
 * that an offset is in effect. While it is, move events change the offset instead of reaching the
 * ScrollView.
 */
package com.android.okehomepartner.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 弹性ScrollView: when dragged past its top or bottom the content follows at half the finger's
 * distance and springs back on release.
 */
public class ElastticityScrollView extends android.widget.ScrollView {

    private float mLastY;
    private boolean mPulling;

    public ElastticityScrollView(Context context) {
        super(context);
    }

    public ElastticityScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ElastticityScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean atTop() {
        return getScrollY() <= 0;
    }

    private boolean atBottom() {
        View child = getChildAt(0);
        // With no child, the view counts as being at the bottom; otherwise the visible bottom edge
        // must reach the child's height.
        return child == null || getScrollY() + getHeight() >= child.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View child = getChildAt(0);
        if (child == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // dy is the change since the previous event, because mLastY is updated on each
                // move.
                float dy = ev.getY() - mLastY;
                mLastY = ev.getY();
                float offset = child.getTranslationY();
                if (mPulling || (dy > 0 && atTop()) || (dy < 0 && atBottom())) {
                    // The child moves half the finger's distance; for example, a 40 px drag past
                    // the top gives a 20 px offset.
                    float next = offset + dy / 2f;
                    // When a pull reverses across zero, the offset stops at 0 instead of flipping
                    // to the other side. That move then falls through to the ScrollView.
                    if (mPulling && (offset > 0) != (next > 0) && offset != 0) {
                        next = 0;
                    }
                    mPulling = next != 0;
                    child.setTranslationY(next);
                    if (mPulling) {
                        // The event is consumed so the ScrollView does not scroll while the child
                        // is offset.
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPulling || child.getTranslationY() != 0) {
                    mPulling = false;
                    // The child springs back over 250 ms, and the up event still goes on to the
                    // ScrollView.
                    child.animate().translationY(0).setDuration(250).start();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
