/*
 * Binds fourteen views of SubaccountItemActivity's layout into the activity's fields with
 * ButterKnife and nulls them on unbind. The one-argument constructor searches the window decor
 * view, so it works only after setContentView. Each lookup throws when an id is absent or the view
 * is not of the requested type, so a layout that lacks one of the five cards or the list fails at
 * bind time. unbind may run only once: it clears target first, so a second call finds null and
 * throws IllegalStateException.
 */
package com.android.okehomepartner.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.okehomepartner.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class SubaccountItemActivity_ViewBinding implements Unbinder {
  private SubaccountItemActivity target;

  @UiThread
  public SubaccountItemActivity_ViewBinding(SubaccountItemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubaccountItemActivity_ViewBinding(SubaccountItemActivity target, View source) {
    this.target = target;

    target.topbar_textview_title = Utils.findRequiredViewAsType(source, R.id.topbar_textview_title, "field 'topbar_textview_title'", TextView.class);
    target.topbar_textview_leftitle = Utils.findRequiredViewAsType(source, R.id.topbar_textview_leftitle, "field 'topbar_textview_leftitle'", TextView.class);
    target.lv_not_data_rootview = Utils.findRequiredViewAsType(source, R.id.lv_not_data_rootview, "field 'lv_not_data_rootview'", LinearLayout.class);
    // Count text views and their cards are bound in pairs: the TextView shows the number and the
    // CardView takes the clicks.
    target.mTvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'mTvOrderNum'", TextView.class);
    target.mCvOrder = Utils.findRequiredViewAsType(source, R.id.cv_order, "field 'mCvOrder'", CardView.class);
    target.mTvPartner = Utils.findRequiredViewAsType(source, R.id.tv_partner, "field 'mTvPartner'", TextView.class);
    target.mCvPartner = Utils.findRequiredViewAsType(source, R.id.cv_partner, "field 'mCvPartner'", CardView.class);
    target.mTvWorkNum = Utils.findRequiredViewAsType(source, R.id.tv_work_num, "field 'mTvWorkNum'", TextView.class);
    target.mCvWork = Utils.findRequiredViewAsType(source, R.id.cv_work, "field 'mCvWork'", CardView.class);
    target.mTvDesignNum = Utils.findRequiredViewAsType(source, R.id.tv_design_num, "field 'mTvDesignNum'", TextView.class);
    target.mCvDesign = Utils.findRequiredViewAsType(source, R.id.cv_design, "field 'mCvDesign'", CardView.class);
    target.mTvHousekeeperNum = Utils.findRequiredViewAsType(source, R.id.tv_housekeeper_num, "field 'mTvHousekeeperNum'", TextView.class);
    target.mCvHousekeeper = Utils.findRequiredViewAsType(source, R.id.cv_housekeeper, "field 'mCvHousekeeper'", CardView.class);
    // The list is looked up as a PullToRefreshListView, the wrapper type that initView configures
    // with setMode and setOnRefreshListener.
    target.mRcySubaccountInfo = Utils.findRequiredViewAsType(source, R.id.rcy_subaccount_info, "field 'mRcySubaccountInfo'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubaccountItemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields set in the constructor are cleared. mBind, the presenter, the adapter and
    // the activity's other non-view fields are left as they are.
    target.topbar_textview_title = null;
    target.topbar_textview_leftitle = null;
    target.lv_not_data_rootview = null;
    target.mTvOrderNum = null;
    target.mCvOrder = null;
    target.mTvPartner = null;
    target.mCvPartner = null;
    target.mTvWorkNum = null;
    target.mCvWork = null;
    target.mTvDesignNum = null;
    target.mCvDesign = null;
    target.mTvHousekeeperNum = null;
    target.mCvHousekeeper = null;
    target.mRcySubaccountInfo = null;
  }
}
