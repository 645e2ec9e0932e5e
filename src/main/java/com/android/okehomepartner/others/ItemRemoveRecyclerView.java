/*
 * Adds swipe-to-reveal delete buttons to a RecyclerView by reading drags in onInterceptTouchEvent
 * and wiring click listeners each time a row is attached. mOpenDelete holds the single delete view
 * that is shown, and closeDelete hides it and forgets it. The attach and detach callbacks keep
 * recycled rows in line with that field. Row taps and delete taps are turned into adapter
 * positions and passed to the listener given to setOnItemClickListener.
 */
package com.android.okehomepartner.others;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.android.okehomepartner.R;

/**
 * 侧滑删除列表: swiping a row to the left shows its delete button (the row's R.id.delete_text
 * view), swiping right or tapping another row hides it again. A tap on a row reports
 * onItemClick, a tap on its delete button onDeleteClick.
 */
public class ItemRemoveRecyclerView extends RecyclerView {

    /**
     * While this is null, taps still close an open delete but nothing is reported.
     */
    private OnItemClickListener mListener;
    /**
     * This is the delete view now shown, or null. Rows are matched against it by identity, through
     * their R.id.delete_text view.
     */
    private View mOpenDelete;
    /**
     * Together with mDownY, this is where the gesture started; later moves are measured from here.
     */
    private float mDownX;
    private float mDownY;
    /**
     * This is the row under the finger at ACTION_DOWN. It is cleared once a swipe is handled, so
     * one gesture toggles a row at most once.
     */
    private View mDownChild;
    private final int mTouchSlop;

    public ItemRemoveRecyclerView(Context context) {
        this(context, null);
    }

    public ItemRemoveRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // This runs every time a row view is attached, recycled views included, so its listeners
        // are bound again to the current row.
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull final View row) {
                View delete = row.findViewById(R.id.delete_text);
                if (delete != null) {
                    // A recycled row may still show a delete from its last use; only the tracked
                    // open one stays visible.
                    delete.setVisibility(delete == mOpenDelete ? VISIBLE : GONE);
                    delete.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is read at click time, so earlier inserts or removals
                            // are taken into account. NO_POSITION skips the callback.
                            int position = getChildAdapterPosition(row);
                            closeDelete();
                            if (mListener != null && position != NO_POSITION) {
                                mListener.onDeleteClick(position);
                            }
                        }
                    });
                }
                row.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // While any delete is open, a tap on any row only closes it and is not
                        // reported as an item click.
                        if (mOpenDelete != null) {
                            closeDelete();
                            return;
                        }
                        int position = getChildAdapterPosition(row);
                        if (mListener != null && position != NO_POSITION) {
                            mListener.onItemClick(v, position);
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View row) {
                // When the row holding the open delete detaches, the delete is closed. Otherwise
                // the reused view would show it at another position.
                if (mOpenDelete != null && row.findViewById(R.id.delete_text) == mOpenDelete) {
                    closeDelete();
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    private void closeDelete() {
        if (mOpenDelete != null) {
            mOpenDelete.setVisibility(GONE);
            mOpenDelete = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // getAction() is not masked, so pointer events from a second finger match neither case and
        // go straight to the superclass.
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = e.getX();
                mDownY = e.getY();
                mDownChild = findChildViewUnder(e.getX(), e.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = e.getX() - mDownX;
                // A move counts as a swipe only when it passes the slop and is more horizontal
                // than vertical. For example, dx -40 and dy 10 with a slop of 24 qualifies, but dx
                // -40 and dy 50 is left to scrolling.
                if (mDownChild != null && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(e.getY() - mDownY)) {
                    View delete = mDownChild.findViewById(R.id.delete_text);
                    if (delete != null) {
                        // A left swipe opens this row's delete after closing any other one. A
                        // right swipe closes it only if it is the open one. Any other direction
                        // still consumes the gesture.
                        if (dx < 0 && delete != mOpenDelete) {
                            closeDelete();
                            delete.setVisibility(VISIBLE);
                            mOpenDelete = delete;
                        } else if (dx > 0 && delete == mOpenDelete) {
                            closeDelete();
                        }
                        mDownChild = null;
                        // Returning true intercepts the gesture, so the child gets a cancel and
                        // the drag does not end as a row click.
                        return true;
                    }
                }
                break;
        }
        // For anything else, RecyclerView's own intercept decides, and it takes vertical drags for
        // scrolling.
        return super.onInterceptTouchEvent(e);
    }
}
