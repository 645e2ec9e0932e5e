/*
 * Binds the six annotated view fields of ExternalBasisActivity by id and clears them on unbind.
 * The single-argument constructor uses the activity window's decor view as the lookup root.
 */
package com.android.okehomepartner.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.okehomepartner.R;
import com.android.okehomepartner.ui.view.ClearEditText;

import me.lxz.photopicker.view.NoScrollGridview;

public class ExternalBasisActivity_ViewBinding implements Unbinder {
  private ExternalBasisActivity target;

  @UiThread
  public ExternalBasisActivity_ViewBinding(ExternalBasisActivity target) {
    // The whole window is used as the root, so any view id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExternalBasisActivity_ViewBinding(ExternalBasisActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the exception text
    // names the field.
    target.mTopbarTextviewLeftitle = Utils.findRequiredViewAsType(source, R.id.topbar_textview_leftitle, "field 'mTopbarTextviewLeftitle'", TextView.class);
    target.mTopbarTextviewTitle = Utils.findRequiredViewAsType(source, R.id.topbar_textview_title, "field 'mTopbarTextviewTitle'", TextView.class);
    target.mTopbarTextviewRighttitle = Utils.findRequiredViewAsType(source, R.id.topbar_textview_righttitle, "field 'mTopbarTextviewRighttitle'", TextView.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", NoScrollGridview.class);
    target.mRemarkEdit = Utils.findRequiredViewAsType(source, R.id.remark_edit, "field 'mRemarkEdit'", ClearEditText.class);
    target.mSubmitText = Utils.findRequiredViewAsType(source, R.id.submit_text, "field 'mSubmitText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExternalBasisActivity target = this.target;
    // A second unbind call throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views after unbinding.
    target.mTopbarTextviewLeftitle = null;
    target.mTopbarTextviewTitle = null;
    target.mTopbarTextviewRighttitle = null;
    target.gridview = null;
    target.mRemarkEdit = null;
    target.mSubmitText = null;
  }
}
