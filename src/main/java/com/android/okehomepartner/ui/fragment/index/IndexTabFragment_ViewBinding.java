/*
 * Binds IndexTabFragment's views. The constructor looks up each required id in the inflated source
 * view and writes four fields into the fragment. It also attaches a debouncing click listener to
 * eleven views, all forwarding to onViewClicked. Each clickable view is kept in a field here so
 * unbind can detach its listener. unbind clears the fragment's fields and those listeners, and may
 * be called only once per binding.
 */
package com.android.okehomepartner.ui.fragment.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.okehomepartner.R;
import com.android.okehomepartner.ui.view.BannerLayout;

public class IndexTabFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private IndexTabFragment target;

  /**
   * Holds the clicked views only so unbind can remove their listeners.
   */
  private View mTitleView;
  private View mLeftTitleView;
  private View apply;
  private View collapse_tv;
  private View mPartnerSpreadView;
  private View partner_intro;
  private View partner_duty;
  private View dresser;
  private View designer;
  private View supervision;
  private View foreman;

  @UiThread
  public IndexTabFragment_ViewBinding(final IndexTabFragment target, View source) {
    this.target = target;

    View view;
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mBannerLayout = Utils.findRequiredViewAsType(source, R.id.bannerLayout, "field 'mBannerLayout'", BannerLayout.class);
    target.mRollPager = Utils.findRequiredViewAsType(source, R.id.rollPager, "field 'mRollPager'", ImageView.class);
    // The title is both a bound field and a click target, so one lookup serves both. castView
    // checks its type, and the same view then gets the listener.
    view = Utils.findRequiredView(source, R.id.topbar_textview_title, "field 'mTitle' and method 'onViewClicked'");
    target.mTitle = Utils.castView(view, R.id.topbar_textview_title, "field 'mTitle'", TextView.class);
    mTitleView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself.
    // doClick then forwards the clicked view to the fragment, whose switch picks by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The left title item is not stored on the fragment; only its listener is bound.
    view = Utils.findRequiredView(source, R.id.topbar_textview_leftitle, "method 'onViewClicked'");
    mLeftTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.apply, "method 'onViewClicked'");
    apply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collapse_tv, "method 'onViewClicked'");
    collapse_tv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the one view whose id onViewClicked actually handles.
    view = Utils.findRequiredView(source, R.id.partner_spread, "method 'onViewClicked'");
    mPartnerSpreadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.partner_intro, "method 'onViewClicked'");
    partner_intro = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.partner_duty, "method 'onViewClicked'");
    partner_duty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dresser, "method 'onViewClicked'");
    dresser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.designer, "method 'onViewClicked'");
    designer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.supervision, "method 'onViewClicked'");
    supervision = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.foreman, "method 'onViewClicked'");
    foreman = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexTabFragment target = this.target;
    // Reading and clearing target first makes a repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the fragment's references to this view hierarchy.
    target.mRefreshLayout = null;
    target.mBannerLayout = null;
    target.mRollPager = null;
    target.mTitle = null;

    // Each stored view's listener is removed before its reference is cleared, so the views stop
    // holding listeners that call back into the fragment.
    mTitleView.setOnClickListener(null);
    mTitleView = null;
    mLeftTitleView.setOnClickListener(null);
    mLeftTitleView = null;
    apply.setOnClickListener(null);
    apply = null;
    collapse_tv.setOnClickListener(null);
    collapse_tv = null;
    mPartnerSpreadView.setOnClickListener(null);
    mPartnerSpreadView = null;
    partner_intro.setOnClickListener(null);
    partner_intro = null;
    partner_duty.setOnClickListener(null);
    partner_duty = null;
    dresser.setOnClickListener(null);
    dresser = null;
    designer.setOnClickListener(null);
    designer = null;
    supervision.setOnClickListener(null);
    supervision = null;
    foreman.setOnClickListener(null);
    foreman = null;
  }
}
