/*
 * Looks up ten LinearLayout sections in a SelfHouseKeeperFragment's inflated view and stores them
 * in that fragment's fields, then sets those fields back to null on unbind. The constructor has to
 * run after the layout exists, because every lookup is required and throws if its id is absent.
 * Unbind may run only once: it clears target first, so a second call fails the null check.
 */
package com.android.okehomepartner.views.self;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.okehomepartner.R;

public class SelfHouseKeeperFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It is null after unbind, and that null is how a repeated
   * unbind is detected.
   */
  private SelfHouseKeeperFragment target;

  @UiThread
  public SelfHouseKeeperFragment_ViewBinding(SelfHouseKeeperFragment target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws an exception naming the field if the id is missing
    // from source or the view is not a LinearLayout, so the layout and these ten fields must stay
    // in step.
    target.mAlreadyQiang = Utils.findRequiredViewAsType(source, R.id.mine_project_q, "field 'mAlreadyQiang'", LinearLayout.class);
    target.mAlreadyOver = Utils.findRequiredViewAsType(source, R.id.mine_project_over, "field 'mAlreadyOver'", LinearLayout.class);
    target.mProjectOn = Utils.findRequiredViewAsType(source, R.id.mine_project_on, "field 'mProjectOn'", LinearLayout.class);
    target.mProjectWrapper = Utils.findRequiredViewAsType(source, R.id.mine_project_wrapper, "field 'mProjectWrapper'", LinearLayout.class);
    target.mMessageWrapper = Utils.findRequiredViewAsType(source, R.id.mine_message_wrapper, "field 'mMessageWrapper'", LinearLayout.class);
    target.mTong = Utils.findRequiredViewAsType(source, R.id.mine_shou_tong, "field 'mTong'", LinearLayout.class);
    target.mPing = Utils.findRequiredViewAsType(source, R.id.mine_shou_ping, "field 'mPing'", LinearLayout.class);
    target.mTeam = Utils.findRequiredViewAsType(source, R.id.mine_tui_team, "field 'mTeam'", LinearLayout.class);
    target.mFen = Utils.findRequiredViewAsType(source, R.id.mine_tui_fen, "field 'mFen'", LinearLayout.class);
    target.mStar = Utils.findRequiredViewAsType(source, R.id.mine_star, "field 'mStar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelfHouseKeeperFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so any later unbind call fails the null check above
    // instead of touching a released fragment.
    this.target = null;

    target.mAlreadyQiang = null;
    target.mAlreadyOver = null;
    target.mProjectOn = null;
    target.mProjectWrapper = null;
    target.mMessageWrapper = null;
    target.mTong = null;
    target.mPing = null;
    target.mTeam = null;
    target.mFen = null;
    target.mStar = null;
  }
}
