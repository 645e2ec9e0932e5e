/*
 * Connects the AddSubaccountActivity fields to their views and releases them again, as a
 * ButterKnife Unbinder. The constructor looks up each of the eleven ids and assigns the typed view
 * to the matching public field, and unbind nulls the same eleven fields. The activity creates this
 * object through ButterKnife.bind and calls unbind from onDestroy.
 */
package com.android.okehomepartner.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.okehomepartner.R;

public class AddSubaccountActivity_ViewBinding implements Unbinder {
  private AddSubaccountActivity target;

  @UiThread
  public AddSubaccountActivity_ViewBinding(AddSubaccountActivity target) {
    // Without an explicit root, the window's decor view is searched, so the layout must already be
    // set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSubaccountActivity_ViewBinding(AddSubaccountActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or the view is not of the
    // requested type; the string only names the field in that error.
    target.tv_name_index = Utils.findRequiredViewAsType(source, R.id.tv_name_index, "field 'tv_name_index'", TextView.class);
    target.tv_zhanghao_index = Utils.findRequiredViewAsType(source, R.id.tv_zhanghao_index, "field 'tv_zhanghao_index'", TextView.class);
    target.tv_yanzheng_index = Utils.findRequiredViewAsType(source, R.id.tv_yanzheng_index, "field 'tv_yanzheng_index'", TextView.class);
    target.tv_sex_index = Utils.findRequiredViewAsType(source, R.id.tv_sex_index, "field 'tv_sex_index'", TextView.class);
    target.ed_name = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'ed_name'", EditText.class);
    target.ed_zhanghao = Utils.findRequiredViewAsType(source, R.id.ed_zhanghao, "field 'ed_zhanghao'", EditText.class);
    target.ed_yanzheng = Utils.findRequiredViewAsType(source, R.id.ed_yanzheng, "field 'ed_yanzheng'", EditText.class);
    target.ed_sex = Utils.findRequiredViewAsType(source, R.id.ed_sex, "field 'ed_sex'", TextView.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    target.tv_send = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tv_send'", TextView.class);
    target.topbar_textview_leftitle = Utils.findRequiredViewAsType(source, R.id.topbar_textview_leftitle, "field 'topbar_textview_leftitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSubaccountActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name_index = null;
    target.tv_zhanghao_index = null;
    target.tv_yanzheng_index = null;
    target.tv_sex_index = null;
    target.ed_name = null;
    target.ed_zhanghao = null;
    target.ed_yanzheng = null;
    target.ed_sex = null;
    target.tv_submit = null;
    target.tv_send = null;
    target.topbar_textview_leftitle = null;
  }
}
