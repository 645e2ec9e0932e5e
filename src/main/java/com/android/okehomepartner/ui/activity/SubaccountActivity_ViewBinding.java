/*
 * Binds six views of SubaccountActivity's layout into its fields with ButterKnife and clears them
 * again on unbind. The one-argument constructor looks the views up under the activity's window
 * decor view, so it has to run after the content view is set. Each lookup throws if an id is
 * missing or the view has a different type.
 */
package com.android.okehomepartner.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.okehomepartner.R;

public class SubaccountActivity_ViewBinding implements Unbinder {
  private SubaccountActivity target;

  @UiThread
  public SubaccountActivity_ViewBinding(SubaccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubaccountActivity_ViewBinding(SubaccountActivity target, View source) {
    this.target = target;

    target.topbar_textview_title = Utils.findRequiredViewAsType(source, R.id.topbar_textview_title, "field 'topbar_textview_title'", TextView.class);
    target.topbar_textview_leftitle = Utils.findRequiredViewAsType(source, R.id.topbar_textview_leftitle, "field 'topbar_textview_leftitle'", TextView.class);
    target.topbar_textview_righttitle = Utils.findRequiredViewAsType(source, R.id.topbar_textview_righttitle, "field 'topbar_textview_righttitle'", ImageView.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SwipeRefreshLayout.class);
    // The field name and the id differ here: mRecycleView is filled from R.id.rcy_subaccount.
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.rcy_subaccount, "field 'mRecycleView'", RecyclerView.class);
    target.lv_not_data_rootview = Utils.findRequiredViewAsType(source, R.id.lv_not_data_rootview, "field 'lv_not_data_rootview'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubaccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means this instance holds no activity after unbinding, and a
    // second call hits the null check above.
    this.target = null;

    target.topbar_textview_title = null;
    target.topbar_textview_leftitle = null;
    target.topbar_textview_righttitle = null;
    target.refresh_layout = null;
    target.mRecycleView = null;
    target.lv_not_data_rootview = null;
  }
}
