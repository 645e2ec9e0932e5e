/*
 * A FrameLayout holding a full-size centred title and a small badge pinned near the top centre.
 * BottomBar assigns the tab's index through the package-private setter and toggles its selection,
 * which this class shows as a title colour. setUnreadCount clamps the count and formats the badge
 * text.
 */
package com.android.okehomepartner.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * One tab of {@link BottomBar}: its title (green while selected, grey otherwise) and a red badge
 * with the unread count, hidden at 0 and shown as "99+" above 99.
 */
public class BottomBarTab extends FrameLayout {

    private static final int COLOR_SELECTED = 0xFF79AB1C;
    private static final int COLOR_NORMAL = 0xFF888888;

    private final TextView mTitle;
    private final TextView mBadge;
    /**
     * Stays -1 until BottomBar.addItem sets the index.
     */
    private int mTabPosition = -1;
    private int mUnreadCount;

    public BottomBarTab(Context context, String title) {
        super(context);
        float d = context.getResources().getDisplayMetrics().density;
        mTitle = new TextView(context);
        mTitle.setText(title);
        mTitle.setTextSize(13);
        mTitle.setTextColor(COLOR_NORMAL);
        mTitle.setGravity(Gravity.CENTER);
        addView(mTitle, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mBadge = new TextView(context);
        mBadge.setTextColor(Color.WHITE);
        mBadge.setTextSize(10);
        mBadge.setGravity(Gravity.CENTER);
        // The minimum width equals the 16 dp height, and the corner radius is half of that. A
        // one-digit count therefore shows as a circle, and longer text as a pill.
        mBadge.setMinWidth((int) (16 * d));
        mBadge.setPadding((int) (3 * d), 0, (int) (3 * d), 0);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.RED);
        bg.setCornerRadius(8 * d);
        mBadge.setBackground(bg);
        mBadge.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (16 * d));
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        // Centred horizontally, then pushed 28 dp to the right, so the badge sits to the upper
        // right of the middle of the tab.
        lp.leftMargin = (int) (28 * d);
        lp.topMargin = (int) (3 * d);
        addView(mBadge, lp);
    }

    @Override
    public void setSelected(boolean selected) {
        // Calls super so the View's own selected state stays in step with the colour set here.
        super.setSelected(selected);
        mTitle.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
    }

    void setTabPosition(int position) {
        mTabPosition = position;
    }

    int getTabPosition() {
        return mTabPosition;
    }

    public void setUnreadCount(int count) {
        // Negative counts clamp to 0 and hide the badge; for example, 5 shows "5" and 150 shows
        // "99+".
        mUnreadCount = Math.max(count, 0);
        if (mUnreadCount == 0) {
            mBadge.setVisibility(GONE);
        } else {
            mBadge.setText(mUnreadCount > 99 ? "99+" : String.valueOf(mUnreadCount));
            mBadge.setVisibility(VISIBLE);
        }
    }
}
