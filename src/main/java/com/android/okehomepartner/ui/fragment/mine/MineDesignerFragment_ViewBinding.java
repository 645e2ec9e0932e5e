/*
 * Wires MineDesignerFragment's @BindView fields and its onViewClick handler to the views under a
 * given root view. The constructor looks up each id and stores the view in the fragment field. For
 * the twelve clickable entries it also keeps the view in a private field and attaches a debounced
 * listener that forwards to onViewClick. unbind reverses this: it clears the fragment fields,
 * detaches each listener and drops the saved views, and it can succeed only once per binding.
 */
package com.android.okehomepartner.ui.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.okehomepartner.R;

public class MineDesignerFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private MineDesignerFragment target;

  /**
   * Saved views let unbind remove each click listener from the same view it was set on, after the
   * matching fragment field has already been nulled.
   */
  private View mTongView;
  private View mPingView;
  private View mAlreadyQiangView;
  private View mProjectDesignView;
  private View mAlreadyQianView;
  private View mAlreadyShiView;
  private View mAlreadyOverView;
  private View mDesignToolsView;
  private View mTeamView;
  private View mFenView;
  private View mStarView;
  private View mCaseView;

  /**
   * Meant for the UI thread; a missing id or a view of the wrong type throws, and the quoted
   * string names the field or method in that error.
   */
  @UiThread
  public MineDesignerFragment_ViewBinding(final MineDesignerFragment target, View source) {
    this.target = target;

    View view;
    // The two wrapper layouts only get a field; they have no click listener, so no view is saved
    // for them.
    target.mProjectWrapper = Utils.findRequiredViewAsType(source, R.id.mine_project_wrapper, "field 'mProjectWrapper'", LinearLayout.class);
    target.mMessageWrapper = Utils.findRequiredViewAsType(source, R.id.mine_message_wrapper, "field 'mMessageWrapper'", LinearLayout.class);
    // findRequiredView followed by castView lets one lookup serve both the field and the listener;
    // the text names both in case the view is missing.
    view = Utils.findRequiredView(source, R.id.mine_shou_tong, "field 'mTong' and method 'onViewClick'");
    target.mTong = Utils.castView(view, R.id.mine_shou_tong, "field 'mTong'", LinearLayout.class);
    mTongView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession before forwarding to
    // onViewClick; the anonymous listener captures target, which is why unbind must detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The same lookup, cast, save and listener steps repeat for each remaining clickable entry,
    // each bound to its own id.
    view = Utils.findRequiredView(source, R.id.mine_shou_ping, "field 'mPing' and method 'onViewClick'");
    target.mPing = Utils.castView(view, R.id.mine_shou_ping, "field 'mPing'", LinearLayout.class);
    mPingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_project_q, "field 'mAlreadyQiang' and method 'onViewClick'");
    target.mAlreadyQiang = Utils.castView(view, R.id.mine_project_q, "field 'mAlreadyQiang'", LinearLayout.class);
    mAlreadyQiangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_project_design, "field 'mProjectDesign' and method 'onViewClick'");
    target.mProjectDesign = Utils.castView(view, R.id.mine_project_design, "field 'mProjectDesign'", LinearLayout.class);
    mProjectDesignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_already_q, "field 'mAlreadyQian' and method 'onViewClick'");
    target.mAlreadyQian = Utils.castView(view, R.id.mine_already_q, "field 'mAlreadyQian'", LinearLayout.class);
    mAlreadyQianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_already_shi, "field 'mAlreadyShi' and method 'onViewClick'");
    target.mAlreadyShi = Utils.castView(view, R.id.mine_already_shi, "field 'mAlreadyShi'", LinearLayout.class);
    mAlreadyShiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_project_over, "field 'mAlreadyOver' and method 'onViewClick'");
    target.mAlreadyOver = Utils.castView(view, R.id.mine_project_over, "field 'mAlreadyOver'", LinearLayout.class);
    mAlreadyOverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_design_tools, "field 'mDesignTools' and method 'onViewClick'");
    target.mDesignTools = Utils.castView(view, R.id.mine_design_tools, "field 'mDesignTools'", LinearLayout.class);
    mDesignToolsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_tui_team, "field 'mTeam' and method 'onViewClick'");
    target.mTeam = Utils.castView(view, R.id.mine_tui_team, "field 'mTeam'", LinearLayout.class);
    mTeamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_tui_fen, "field 'mFen' and method 'onViewClick'");
    target.mFen = Utils.castView(view, R.id.mine_tui_fen, "field 'mFen'", LinearLayout.class);
    mFenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_star, "field 'mStar' and method 'onViewClick'");
    target.mStar = Utils.castView(view, R.id.mine_star, "field 'mStar'", LinearLayout.class);
    mStarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_case, "field 'mCase' and method 'onViewClick'");
    target.mCase = Utils.castView(view, R.id.mine_case, "field 'mCase'", LinearLayout.class);
    mCaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineDesignerFragment target = this.target;
    // Because target is cleared just below, a second unbind fails here instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the fragment holds no views once its layout is gone.
    target.mProjectWrapper = null;
    target.mMessageWrapper = null;
    target.mTong = null;
    target.mPing = null;
    target.mAlreadyQiang = null;
    target.mProjectDesign = null;
    target.mAlreadyQian = null;
    target.mAlreadyShi = null;
    target.mAlreadyOver = null;
    target.mDesignTools = null;
    target.mTeam = null;
    target.mFen = null;
    target.mStar = null;
    target.mCase = null;

    // Removing the listeners drops their captured reference to the fragment; each saved view is
    // then cleared.
    mTongView.setOnClickListener(null);
    mTongView = null;
    mPingView.setOnClickListener(null);
    mPingView = null;
    mAlreadyQiangView.setOnClickListener(null);
    mAlreadyQiangView = null;
    mProjectDesignView.setOnClickListener(null);
    mProjectDesignView = null;
    mAlreadyQianView.setOnClickListener(null);
    mAlreadyQianView = null;
    mAlreadyShiView.setOnClickListener(null);
    mAlreadyShiView = null;
    mAlreadyOverView.setOnClickListener(null);
    mAlreadyOverView = null;
    mDesignToolsView.setOnClickListener(null);
    mDesignToolsView = null;
    mTeamView.setOnClickListener(null);
    mTeamView = null;
    mFenView.setOnClickListener(null);
    mFenView = null;
    mStarView.setOnClickListener(null);
    mStarView = null;
    mCaseView.setOnClickListener(null);
    mCaseView = null;
  }
}
