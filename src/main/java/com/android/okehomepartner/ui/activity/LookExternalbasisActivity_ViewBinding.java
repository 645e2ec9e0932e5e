/*
 * Wires LookExternalbasisActivity's ten @BindView fields to their layout views and clears them
 * again on unbind. The one-argument constructor uses the window's decor view as the search root
 * and delegates to the two-argument one. That constructor looks up each id with
 * Utils.findRequiredViewAsType, which fails with the given field description if a view is missing
 * or has the wrong type. unbind must be called at most once.
 */
package com.android.okehomepartner.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.okehomepartner.R;
import com.android.okehomepartner.ui.view.ElastticityScrollView;

public class LookExternalbasisActivity_ViewBinding implements Unbinder {
  private LookExternalbasisActivity target;

  @UiThread
  public LookExternalbasisActivity_ViewBinding(LookExternalbasisActivity target) {
    // The decor view covers the whole window, so every id in the content layout can be found under
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LookExternalbasisActivity_ViewBinding(LookExternalbasisActivity target, View source) {
    this.target = target;

    // The quoted string names the field in the error message raised when the view is absent or is
    // not a TextView.
    target.mTopbarTextviewLeftitle = Utils.findRequiredViewAsType(source, R.id.topbar_textview_leftitle, "field 'mTopbarTextviewLeftitle'", TextView.class);
    target.ev_root = Utils.findRequiredViewAsType(source, R.id.ev_root, "field 'ev_root'", ElastticityScrollView.class);
    target.lv_not_data_rootview = Utils.findRequiredViewAsType(source, R.id.lv_not_data_rootview, "field 'lv_not_data_rootview'", LinearLayout.class);
    target.mTopbarTextviewTitle = Utils.findRequiredViewAsType(source, R.id.topbar_textview_title, "field 'mTopbarTextviewTitle'", TextView.class);
    target.mTopbarTextviewRighttitle = Utils.findRequiredViewAsType(source, R.id.topbar_textview_righttitle, "field 'mTopbarTextviewRighttitle'", TextView.class);
    target.mNameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'mNameText'", TextView.class);
    target.mDateText = Utils.findRequiredViewAsType(source, R.id.date_text, "field 'mDateText'", TextView.class);
    target.mListview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListview'", GridView.class);
    target.tv_jiazhuangguanjia = Utils.findRequiredViewAsType(source, R.id.tv_jiazhuangguanjia, "field 'tv_jiazhuangguanjia'", TextView.class);
    target.tv_beizhu = Utils.findRequiredViewAsType(source, R.id.tv_beizhu, "field 'tv_beizhu'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LookExternalbasisActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently nulling an activity
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be collected even if the activity object is still
    // referenced.
    target.mTopbarTextviewLeftitle = null;
    target.ev_root = null;
    target.lv_not_data_rootview = null;
    target.mTopbarTextviewTitle = null;
    target.mTopbarTextviewRighttitle = null;
    target.mNameText = null;
    target.mDateText = null;
    target.mListview = null;
    target.tv_jiazhuangguanjia = null;
    target.tv_beizhu = null;
  }
}
