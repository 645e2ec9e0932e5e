/*
 * Binds the back and title TextViews of a SettingFragment and sends clicks on back, service
 * profile and logout to onViewClick. The back view both fills a field and gets a listener, so it
 * is found once and then cast. Unbind sets the fields to null and detaches the listeners; a second
 * call throws.
 */
package com.android.okehomepartner.views.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.okehomepartner.R;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  private View backView;
  private View serviceProfileView;
  private View loginOutView;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener. castView throws if the view is not a
    // TextView.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClick'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", TextView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    // The title has no click handler, so it is only stored in the field.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.service_profile, "method 'onViewClick'");
    serviceProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_out, "method 'onViewClick'");
    loginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the fragment's fields can still be cleared after this.target is set to
    // null.
    SettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;

    // Removing each listener drops the fragment reference it captured through the final
    // constructor parameter.
    backView.setOnClickListener(null);
    backView = null;
    serviceProfileView.setOnClickListener(null);
    serviceProfileView = null;
    loginOutView.setOnClickListener(null);
    loginOutView = null;
  }
}
