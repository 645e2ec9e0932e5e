/*
 * Fills the three LinearLayout fields of a SelfTalentFragment from the given root view and sets
 * them to null on unbind. A missing id or a view of the wrong type makes the constructor throw.
 * Calling unbind a second time throws IllegalStateException.
 */
package com.android.okehomepartner.views.self;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.okehomepartner.R;

public class SelfTalentFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null marks the bindings as cleared.
   */
  private SelfTalentFragment target;

  @UiThread
  public SelfTalentFragment_ViewBinding(SelfTalentFragment target, View source) {
    this.target = target;

    target.mMessageWrapper = Utils.findRequiredViewAsType(source, R.id.mine_message_wrapper, "field 'mMessageWrapper'", LinearLayout.class);
    target.mTong = Utils.findRequiredViewAsType(source, R.id.mine_shou_tong, "field 'mTong'", LinearLayout.class);
    target.mFen = Utils.findRequiredViewAsType(source, R.id.mine_tui_fen, "field 'mFen'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelfTalentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so a repeated unbind is rejected by the check above.
    this.target = null;

    target.mMessageWrapper = null;
    target.mTong = null;
    target.mFen = null;
  }
}
