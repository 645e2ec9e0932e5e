/*
 * A horizontal LinearLayout that keeps its tabs in mTabs, indexed by the position each tab is
 * given when added. addItem also marks only the first tab as selected and routes each tab's clicks
 * to select. setCurrentItem goes through select too. select keeps mCurrentPosition and the tabs'
 * selected states in step before it notifies the listener.
 */
package com.android.okehomepartner.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航栏: a row of {@link BottomBarTab}s of equal width. The first tab added starts
 * selected. Tapping a tab (or setCurrentItem) selects it: a different tab gives
 * onTabSelected(new, previous) then onTabUnselected(previous); the current tab gives
 * onTabReselected.
 */
public class BottomBar extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }

    private final List<BottomBarTab> mTabs = new ArrayList<>();
    private OnTabSelectedListener mListener;
    private int mCurrentPosition = 0;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // The bar is at least 50 dp high, e.g. 150 px at density 3. A background already set from
        // XML attributes is kept.
        setMinimumHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
    }

    public BottomBar addItem(final BottomBarTab tab) {
        tab.setTabPosition(mTabs.size());
        // Only the first tab starts selected, which matches mCurrentPosition's starting value of
        // 0.
        tab.setSelected(mTabs.isEmpty());
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(tab.getTabPosition());
            }
        });
        mTabs.add(tab);
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        return this;
    }

    private void select(int position) {
        // Out-of-range positions are ignored silently, and so is any call made before a tab
        // exists.
        if (position < 0 || position >= mTabs.size()) {
            return;
        }
        int pre = mCurrentPosition;
        if (position == pre) {
            if (mListener != null) {
                mListener.onTabReselected(position);
            }
            return;
        }
        // Selection state changes before the listener is called, so a listener that reads it sees
        // the new tab.
        mTabs.get(pre).setSelected(false);
        mTabs.get(position).setSelected(true);
        mCurrentPosition = position;
        if (mListener != null) {
            mListener.onTabSelected(position, pre);
            mListener.onTabUnselected(pre);
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mListener = listener;
    }

    public void setCurrentItem(int position) {
        select(position);
    }

    public BottomBarTab getItem(int index) {
        // Returns null for an out-of-range index rather than throwing.
        return index >= 0 && index < mTabs.size() ? mTabs.get(index) : null;
    }
}
