/*
 * Wires five clickable views inside the fragment's root view so that every click on them reaches
 * the fragment's onViewClick. The constructor looks each view up by id, keeps it in its own field
 * and attaches a debouncing listener. unbind later removes those listeners and drops the
 * references. unbind must follow construction and may run only once.
 */
package com.android.okehomepartner.ui.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.okehomepartner.R;

public class MineUnLoginFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private MineUnLoginFragment target;

  private View view7f090424;

  private View view7f0903fd;

  private View view7f090306;

  private View view7f09030b;

  private View view7f090428;

  @UiThread
  public MineUnLoginFragment_ViewBinding(final MineUnLoginFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from source; the quoted text names the bound method in that error
    // message.
    view = Utils.findRequiredView(source, R.id.mine_shou_wallet, "method 'onViewClick'");
    view7f090424 = view;
    // Suppresses rapid repeat clicks before forwarding one to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five listeners pass the clicked view itself, so onViewClick must tell them apart by
        // its id.
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_modify_pass, "method 'onViewClick'");
    view7f0903fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_custom, "method 'onViewClick'");
    view7f090306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_partner, "method 'onViewClick'");
    view7f09030b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_tui_custom_ma, "method 'onViewClick'");
    view7f090428 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A repeated unbind fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the anonymous class's reference to the fragment, so the views
    // no longer keep it reachable.
    view7f090424.setOnClickListener(null);
    view7f090424 = null;
    view7f0903fd.setOnClickListener(null);
    view7f0903fd = null;
    view7f090306.setOnClickListener(null);
    view7f090306 = null;
    view7f09030b.setOnClickListener(null);
    view7f09030b = null;
    view7f090428.setOnClickListener(null);
    view7f090428 = null;
  }
}
