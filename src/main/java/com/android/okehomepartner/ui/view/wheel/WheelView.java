/*
 * A ScrollView that works as a one-choice wheel. rebuild turns mItems into a column of
 * equal-height TextViews, with mOffset blank rows at each end so the first and last items can
 * reach the middle slot. onMeasure makes the view exactly 2 * mOffset + 1 rows tall. While the
 * user scrolls, onScrollChanged recolours the row nearest the middle. On lift, onTouchEvent starts
 * mSettle, which waits for the scroll to stop and then calls select to snap to a row and notify
 * the listener. Item i sits in the middle slot at scroll offset i * mItemHeight, because the blank
 * rows above put item 0 there at offset 0.
 */
package com.android.okehomepartner.ui.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮: a vertical list of texts showing offset rows above and below the selected row, which sits
 * between two lines. Scrolling stops on a row; tapping a row selects it too. The listener hears
 * only selections made by the user; setItems does not call it.
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        /**
         * isUserScroll is select's byUser flag; every call in this class passes true.
         */
        void onSelected(boolean isUserScroll, int selectedIndex, String item);
    }

    private final LinearLayout mViews;
    private final List<String> mItems = new ArrayList<>();
    private final Paint mLinePaint = new Paint();
    private OnWheelViewListener mListener;
    private int mOffset = 1;
    private int mSelectedIndex;
    private int mTextSize = 16;
    private int mColorNormal = 0xFF999999;
    private int mColorFocus = Color.BLACK;
    private boolean mLineVisible = true;
    /**
     * Row height in pixels, set by rebuild from mTextSize; for example, 16 sp at scaledDensity 3
     * gives (int) (16 * 3 * 2.4) = 115.
     */
    private int mItemHeight;

    private final Runnable mSettle = new Runnable() {
        // The scroll offset seen on the previous poll; -1 means there has been no poll yet.
        private int mLastY = -1;

        @Override
        public void run() {
            int y = getScrollY();
            // A fling is still moving, so poll again in 50 ms; the wheel settles only when two
            // polls 50 ms apart read the same offset.
            if (y != mLastY) {
                mLastY = y;
                postDelayed(this, 50);
                return;
            }
            // Reset so the next lift starts polling afresh.
            mLastY = -1;
            if (mItemHeight > 0 && !mItems.isEmpty()) {
                // Snap to the nearest row; for example, y = 300 with 115 px rows gives 2.61, which
                // rounds to item 3.
                select(Math.round(y / (float) mItemHeight), true);
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        mViews = new LinearLayout(context);
        mViews.setOrientation(LinearLayout.VERTICAL);
        addView(mViews);
        mLinePaint.setColor(0xFF536DFE);
        mLinePaint.setStrokeWidth(2);
        setWillNotDraw(false);
        // Built even with no items, so the blank offset rows and mItemHeight exist before the
        // first measure.
        rebuild();
    }

    public void setTextSize(int sp) {
        mTextSize = sp;
        rebuild();
    }

    public void setTextColor(int normal, int focus) {
        mColorNormal = normal;
        mColorFocus = focus;
        // Recolours only; the row count and heights do not change, so no rebuild is needed.
        highlight(mSelectedIndex);
    }

    public void setLineVisible(boolean visible) {
        mLineVisible = visible;
        invalidate();
    }

    public void setLineColor(int color) {
        mLinePaint.setColor(color);
        invalidate();
    }

    public void setOffset(int offset) {
        // A negative offset is clamped to 0, which means no blank rows and a view one row tall.
        mOffset = Math.max(offset, 0);
        rebuild();
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        mListener = listener;
    }

    public void setItems(List<String> items) {
        setItems(items, 0);
    }

    public void setItems(List<String> items, int index) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        // The index is clamped into range. With an empty list, min(index, -1) and then max(0, -1)
        // give 0. The listener is not called here.
        mSelectedIndex = Math.max(0, Math.min(index, mItems.size() - 1));
        rebuild();
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    private void rebuild() {
        mItemHeight = (int) (mTextSize * getResources().getDisplayMetrics().scaledDensity * 2.4f);
        mViews.removeAllViews();
        // Creates size + 2 * mOffset rows; for example, 3 items with offset 2 give 7 rows, and the
        // two at each end stay blank with no click listener.
        for (int i = -mOffset; i < mItems.size() + mOffset; i++) {
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine(true);
            tv.setTextSize(mTextSize);
            if (i >= 0 && i < mItems.size()) {
                tv.setText(mItems.get(i));
                final int index = i;
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        select(index, true);
                    }
                });
            }
            mViews.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mItemHeight));
        }
        highlight(mSelectedIndex);
        requestLayout();
        // The scroll waits until after the requested layout, because ScrollView clamps scrollTo to
        // the child's current, not yet measured, height.
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, mSelectedIndex * mItemHeight);
            }
        });
    }

    /**
     * Child i shows item i - mOffset, so the match subtracts the offset.
     */
    private void highlight(int index) {
        for (int i = 0; i < mViews.getChildCount(); i++) {
            ((TextView) mViews.getChildAt(i)).setTextColor(i - mOffset == index ? mColorFocus : mColorNormal);
        }
    }

    private void select(int index, boolean byUser) {
        if (mItems.isEmpty()) {
            return;
        }
        // The clamp keeps whatever index a caller passes inside the list.
        mSelectedIndex = Math.max(0, Math.min(index, mItems.size() - 1));
        highlight(mSelectedIndex);
        // The smooth scroll fires onScrollChanged, which keeps the highlight in step while the
        // view moves.
        smoothScrollTo(0, mSelectedIndex * mItemHeight);
        if (mListener != null) {
            mListener.onSelected(byUser, mSelectedIndex, mItems.get(mSelectedIndex));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The given height spec is ignored; for example, offset 1 always gives exactly 3 rows.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mItemHeight * (mOffset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mItemHeight > 0) {
            // Only the colour follows the scroll; mSelectedIndex changes only when mSettle or a
            // tap calls select.
            highlight(Math.round(t / (float) mItemHeight));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // Removing any pending poll first stops repeated lifts from queuing several pollers.
            removeCallbacks(mSettle);
            postDelayed(mSettle, 50);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLineVisible && mItemHeight > 0) {
            // The canvas is in content coordinates, so adding getScrollY keeps both lines fixed
            // around the middle slot on screen.
            float top = getScrollY() + mOffset * mItemHeight;
            canvas.drawLine(0, top, getWidth(), top, mLinePaint);
            canvas.drawLine(0, top + mItemHeight, getWidth(), top + mItemHeight, mLinePaint);
        }
    }
}
