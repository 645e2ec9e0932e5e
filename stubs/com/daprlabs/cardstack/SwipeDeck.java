// Stand-in for the SwipeDeck card stack: shows the adapter's cards as a stack; dragging the top card left/right past a third of the width swipes it away.
package com.daprlabs.cardstack;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.FrameLayout;

public class SwipeDeck extends FrameLayout {
    private static final int MAX_VISIBLE = 3;

    public interface SwipeEventCallback {
        void cardSwipedLeft(int position);

        void cardSwipedRight(int position);

        void cardsDepleted();

        void cardActionDown();

        void cardActionUp();
    }

    private Adapter mAdapter;
    private SwipeEventCallback mCallback;
    private int mTopPosition;
    private View mTopCard;
    private float mDownX;
    private boolean mDragging;
    private final int mTouchSlop;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            layoutCards();
        }

        @Override
        public void onInvalidated() {
            layoutCards();
        }
    };

    public SwipeDeck(Context context) {
        this(context, null);
    }

    public SwipeDeck(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeDeck(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        mTopPosition = 0;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        layoutCards();
    }

    public void setEventCallback(SwipeEventCallback callback) {
        mCallback = callback;
    }

    /** Puts the card at this adapter position on top. */
    public void setSelection(int position) {
        if (mAdapter != null && position >= 0 && position < mAdapter.getCount()) {
            mTopPosition = position;
            layoutCards();
        }
    }

    public void setHardwareAccelerationEnabled(boolean enabled) {
        setLayerType(enabled ? LAYER_TYPE_HARDWARE : LAYER_TYPE_NONE, null);
    }

    private void layoutCards() {
        removeAllViews();
        mTopCard = null;
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        int last = Math.min(count, mTopPosition + MAX_VISIBLE) - 1;
        float step = 8 * getResources().getDisplayMetrics().density;
        for (int i = last; i >= mTopPosition; i--) {
            View card = mAdapter.getView(i, null, this);
            int depth = i - mTopPosition;
            card.setTranslationY(depth * step);
            card.setScaleX(1f - depth * 0.04f);
            addView(card, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
            mTopCard = card;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mTopCard == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDragging = false;
            if (mCallback != null) {
                mCallback.cardActionDown();
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
            mDragging = true;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mTopCard == null) {
            return false;
        }
        float dx = ev.getX() - mDownX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                mTopCard.setTranslationX(dx);
                mTopCard.setRotation(getWidth() == 0 ? 0 : 15f * dx / getWidth());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (mCallback != null) {
                    mCallback.cardActionUp();
                }
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dx) > getWidth() / 3f) {
                    swipe(dx < 0);
                } else {
                    mTopCard.setTranslationX(0);
                    mTopCard.setRotation(0);
                }
                return true;
            default:
                return false;
        }
    }

    private void swipe(boolean left) {
        int position = mTopPosition;
        mTopPosition++;
        // The swiped card is dropped at once and the stack is rebuilt with no fly-off animation,
        // unlike the SwipeDeck library, which animates the card off the screen.
        layoutCards();
        if (mCallback == null) {
            return;
        }
        if (left) {
            mCallback.cardSwipedLeft(position);
        } else {
            mCallback.cardSwipedRight(position);
        }
        if (mTopPosition >= mAdapter.getCount()) {
            mCallback.cardsDepleted();
        }
    }
}
