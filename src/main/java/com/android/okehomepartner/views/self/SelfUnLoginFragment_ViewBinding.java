/*
 * Attaches a click listener to each of five views in a SelfUnLoginFragment's layout and removes
 * those listeners on unbind. Each listener passes the clicked view to target.onViewClick. The five
 * views are kept in fields only so unbind can detach their listeners, since the fragment has no
 * fields of its own for them. A second unbind throws.
 */
package com.android.okehomepartner.views.self;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.okehomepartner.R;

public class SelfUnLoginFragment_ViewBinding implements Unbinder {
  private SelfUnLoginFragment target;

  /**
   * Held only so unbind can remove this view's listener.
   */
  private View shouWalletView;
  private View modifyPassView;
  private View inviteCustomView;
  private View invitePartnerView;
  private View tuiCustomMaView;

  @UiThread
  public SelfUnLoginFragment_ViewBinding(final SelfUnLoginFragment target, View source) {
    this.target = target;

    // Reused for each lookup. The error text names the method rather than a field, because no
    // fragment field receives these views.
    View view;
    view = Utils.findRequiredView(source, R.id.mine_shou_wallet, "method 'onViewClick'");
    shouWalletView = view;
    // The anonymous listener captures the constructor's final target parameter, not the field, so
    // clearing the field in unbind does not by itself cut it off. Removing the listener does that.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_modify_pass, "method 'onViewClick'");
    modifyPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_custom, "method 'onViewClick'");
    inviteCustomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_partner, "method 'onViewClick'");
    invitePartnerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_tui_custom_ma, "method 'onViewClick'");
    tuiCustomMaView = view;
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
    // The field itself is checked and nulled here, with no local copy. Nothing below needs the
    // fragment, because no fragment fields were bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching each listener drops the fragment reference it captured, so the views no longer
    // keep the fragment reachable through them.
    shouWalletView.setOnClickListener(null);
    shouWalletView = null;
    modifyPassView.setOnClickListener(null);
    modifyPassView = null;
    inviteCustomView.setOnClickListener(null);
    inviteCustomView = null;
    invitePartnerView.setOnClickListener(null);
    invitePartnerView = null;
    tuiCustomMaView.setOnClickListener(null);
    tuiCustomMaView = null;
  }
}
