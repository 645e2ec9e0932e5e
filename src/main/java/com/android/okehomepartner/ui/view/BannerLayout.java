/*
 * A FrameLayout that layers a ViewPager under a bottom strip holding a title and a row of dots.
 * setViewUrls copies the urls, rebuilds the dots, installs a new adapter, shows page 0 and
 * restarts the timer. After that, the pager's page-change listener keeps the dots and title in
 * step through showPage. Auto play is a single Runnable on the main looper that reposts itself
 * after each advance. restart, stopAutoPlay and window detach all remove it first, so at most one
 * advance is pending at a time.
 */
package com.android.okehomepartner.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播图: pages one image per url, shows a dot per page (and the page's title when titles
 * are given), moves to the next page every 3 s while auto play is on and reports taps with the
 * page's index.
 */
public class BannerLayout extends FrameLayout {

    /**
     * The index passed is the page's position in the url list given to setViewUrls.
     */
    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }

    private static final long INTERVAL = 3000;

    private final ViewPager mPager;
    private final LinearLayout mDots;
    private final TextView mTitle;
    /**
     * Uses the main looper, so the auto-play Runnable always runs on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * A private copy, so later changes to the caller's list do not change the adapter's count;
     * mTitles, by contrast, is held by reference.
     */
    private final List<String> mUrls = new ArrayList<>();
    private List<String> mTitles;
    private OnBannerItemClickListener mListener;
    private boolean mAutoPlay;

    /**
     * Advances one page and wraps from the last page to the first: with 3 urls, page 2 moves to (2
     * + 1) % 3 = 0. It reposts itself only while auto play is on and there are at least two pages,
     * so turning either off ends the loop.
     */
    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            if (mAutoPlay && mUrls.size() > 1) {
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mUrls.size(), true);
                mHandler.postDelayed(this, INTERVAL);
            }
        }
    };

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes below are dp values times density, truncated to whole pixels.
        float d = context.getResources().getDisplayMetrics().density;
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.HORIZONTAL);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        bottom.setPadding((int) (10 * d), (int) (6 * d), (int) (10 * d), (int) (6 * d));
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setSingleLine(true);
        mTitle.setVisibility(GONE);
        // The title takes the remaining width with weight 1, and the dots keep their natural width
        // to its right.
        bottom.addView(mTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        mDots = new LinearLayout(context);
        bottom.addView(mDots);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM;
        addView(bottom, lp);
        // Every page change, whether by swipe or by the timer, refreshes the dots and the title.
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
    }

    public void setViewUrls(Context context, List<String> urls, List<String> titles) {
        mUrls.clear();
        // A null list leaves the banner with no pages, no dots and no timer.
        if (urls != null) {
            mUrls.addAll(urls);
        }
        mTitles = titles;
        mDots.removeAllViews();
        float d = context.getResources().getDisplayMetrics().density;
        // The size test in the loop condition means that 0 or 1 urls produce no dots at all.
        for (int i = 0; i < mUrls.size() && mUrls.size() > 1; i++) {
            View dot = new View(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (7 * d), (int) (7 * d));
            lp.leftMargin = (int) (4 * d);
            mDots.addView(dot, lp);
        }
        // A fresh adapter each time makes the pager rebuild its pages from the new url list.
        mPager.setAdapter(new BannerAdapter());
        // Called directly, so the first dot and title are set without waiting for a page change.
        showPage(0);
        restart();
    }

    private void showPage(int position) {
        for (int i = 0; i < mDots.getChildCount(); i++) {
            // Each call gives every dot a new oval drawable: white for the current page,
            // half-transparent white (alpha 0x80) for the rest.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : 0x80FFFFFF);
            mDots.getChildAt(i).setBackground(dot);
        }
        // Titles match pages by index; a null list, or a list shorter than the pages, hides the
        // title on pages without one.
        if (mTitles != null && position < mTitles.size()) {
            mTitle.setText(mTitles.get(position));
            mTitle.setVisibility(VISIBLE);
        } else {
            mTitle.setVisibility(GONE);
        }
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        mListener = listener;
    }

    public void startAutoPlay() {
        mAutoPlay = true;
        restart();
    }

    public void stopAutoPlay() {
        mAutoPlay = false;
        mHandler.removeCallbacks(mNext);
    }

    private void restart() {
        mHandler.removeCallbacks(mNext);
        // Posting waits a full interval, so each restart moves the next advance to 3 s from now.
        if (mAutoPlay && mUrls.size() > 1) {
            mHandler.postDelayed(mNext, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the pending callback is removed and mAutoPlay stays as it was, so
        // onAttachedToWindow resumes the loop.
        mHandler.removeCallbacks(mNext);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restart();
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the page's ImageView itself.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView iv = new ImageView(container.getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The click reports the position captured when this page was created.
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(position);
                    }
                }
            });
            // Goes through the image loader's shared instance, which has to be initialised with a
            // configuration before any page is built.
            ImageLoader.getInstance().displayImage(mUrls.get(position), iv);
            container.addView(iv);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // A page the pager drops is removed here and rebuilt, image load included, if it comes
            // back.
            container.removeView((View) object);
        }
    }
}
