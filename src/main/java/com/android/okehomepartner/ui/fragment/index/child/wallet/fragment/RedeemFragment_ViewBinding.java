/*
 * Connects RedeemFragment's edit and button fields to views in the inflated layout and sends
 * button clicks to onViewClicked through a debouncing listener. unbind reverses this by nulling
 * the fields and removing the listener. A second call to unbind throws IllegalStateException
 * because target is already null.
 */
package com.android.okehomepartner.ui.fragment.index.child.wallet.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.okehomepartner.R;
import com.android.okehomepartner.ui.view.ClearEditText;

public class RedeemFragment_ViewBinding implements Unbinder {
  private RedeemFragment target;

  /**
   * Holds the button so that unbind can remove its click listener.
   */
  private View view2131296503;

  @UiThread
  public RedeemFragment_ViewBinding(final RedeemFragment target, View source) {
    this.target = target;

    View view;
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onViewClicked'");
    target.button = Utils.castView(view, R.id.button, "field 'button'", Button.class);
    view2131296503 = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a fast
    // double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RedeemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit = null;
    target.button = null;

    view2131296503.setOnClickListener(null);
    view2131296503 = null;
  }
}
