/*
 * Connects MineTabFragment's annotated fields and its ViewOnClick handler to the views of an
 * inflated layout. The constructor looks up each required id under the given root view and casts
 * it to its field's declared type. For each clickable id it installs a debouncing click listener
 * that forwards the clicked view to target.ViewOnClick. The clickable views are kept in fields so
 * that unbind() can detach their listeners. unbind() also nulls the fragment's view fields and can
 * run only once per binding.
 */
package com.android.okehomepartner.ui.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.okehomepartner.R;
import com.android.okehomepartner.ui.view.CircleImageView;

public class MineTabFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; unbind() sets it to null, which is how a second unbind() is detected.
   */
  private MineTabFragment target;

  /**
   * Each of these holds a clickable view only so that unbind() can remove its listener; they are
   * separate from the fragment's own fields.
   */
  private View topbarRighttitleView;
  private View userHeaderimgView;
  private View personinfoView;
  private View mywalletView;
  private View mystarView;
  private View recommendPoilteView;
  private View zxingView;
  private View mybankcardView;
  private View designtoolsView;
  private View prograpsView;
  private View prograpingView;
  private View prograpfinishedView;
  private View settingLoginBeforeView;
  private View goLoginOrRegisterView;
  private View mineCaseView;

  /**
   * Runs on the UI thread with source as the root of the fragment's inflated layout.
   * Utils.findRequiredView throws if an id is missing from that layout and uses the quoted
   * description in its message, so any id bound here must exist in the layout.
   */
  @UiThread
  public MineTabFragment_ViewBinding(final MineTabFragment target, View source) {
    this.target = target;

    target.topbar_textview_leftitle = Utils.findRequiredViewAsType(source, R.id.topbar_textview_leftitle, "field 'topbar_textview_leftitle'", TextView.class);
    target.topbar_textview_title = Utils.findRequiredViewAsType(source, R.id.topbar_textview_title, "field 'topbar_textview_title'", TextView.class);
    // Reused for each clickable view: the view is found once, cast into the fragment field, stored
    // for unbind(), then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.topbar_textview_righttitle, "field 'topbar_textview_righttitle' and method 'ViewOnClick'");
    // castView checks the found view against the field's type, so if a widget's class changes in
    // the layout, the field type here and in the fragment has to change with it.
    target.topbar_textview_righttitle = Utils.castView(view, R.id.topbar_textview_righttitle, "field 'topbar_textview_righttitle'", TextView.class);
    topbarRighttitleView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the next
    // main-loop pass, so a quick double tap reaches ViewOnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_headerimg, "field 'user_headerimg' and method 'ViewOnClick'");
    target.user_headerimg = Utils.castView(view, R.id.user_headerimg, "field 'user_headerimg'", CircleImageView.class);
    userHeaderimgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    // nickName has no click handler, so it is found and cast in one step with
    // findRequiredViewAsType and is not kept for unbind().
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nickName, "field 'nickName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relativeLayout_personinfo, "field 'relativeLayout_personinfo' and method 'ViewOnClick'");
    target.relativeLayout_personinfo = Utils.castView(view, R.id.relativeLayout_personinfo, "field 'relativeLayout_personinfo'", RelativeLayout.class);
    personinfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    // The layout id and the field name differ here (mine_shou_wallet fills
    // relativeLayout_mywallet), and the cast is to LinearLayout, matching the field's type rather
    // than its name.
    view = Utils.findRequiredView(source, R.id.mine_shou_wallet, "field 'relativeLayout_mywallet' and method 'ViewOnClick'");
    target.relativeLayout_mywallet = Utils.castView(view, R.id.mine_shou_wallet, "field 'relativeLayout_mywallet'", LinearLayout.class);
    mywalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_star, "field 'relativeLayout_mystar' and method 'ViewOnClick'");
    target.relativeLayout_mystar = Utils.castView(view, R.id.mine_star, "field 'relativeLayout_mystar'", LinearLayout.class);
    mystarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relativeLayout_recommend_poilte, "field 'relativeLayout_recommend_poilte' and method 'ViewOnClick'");
    target.relativeLayout_recommend_poilte = Utils.castView(view, R.id.relativeLayout_recommend_poilte, "field 'relativeLayout_recommend_poilte'", RelativeLayout.class);
    recommendPoilteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    // mine_feed is bound to relativeLayout_myinformation without a listener, so clicks on it never
    // reach ViewOnClick.
    target.relativeLayout_myinformation = Utils.findRequiredViewAsType(source, R.id.mine_feed, "field 'relativeLayout_myinformation'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.relativeLayout_minezxing, "field 'relativeLayout_minezxing' and method 'ViewOnClick'");
    target.relativeLayout_minezxing = Utils.castView(view, R.id.relativeLayout_minezxing, "field 'relativeLayout_minezxing'", RelativeLayout.class);
    zxingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relativeLayout_mybankcard, "field 'relativeLayout_mybankcard' and method 'ViewOnClick'");
    target.relativeLayout_mybankcard = Utils.castView(view, R.id.relativeLayout_mybankcard, "field 'relativeLayout_mybankcard'", RelativeLayout.class);
    mybankcardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_design_tools, "field 'relativeLayout_designtools' and method 'ViewOnClick'");
    target.relativeLayout_designtools = Utils.castView(view, R.id.mine_design_tools, "field 'relativeLayout_designtools'", LinearLayout.class);
    designtoolsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_project_q, "field 'relativeLayout_prograps' and method 'ViewOnClick'");
    target.relativeLayout_prograps = Utils.castView(view, R.id.mine_project_q, "field 'relativeLayout_prograps'", LinearLayout.class);
    prograpsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    // mine_project_on is cast to RelativeLayout, while its neighbours mine_project_q and
    // mine_project_over are cast to LinearLayout; each cast has to match the layout's actual
    // widget.
    view = Utils.findRequiredView(source, R.id.mine_project_on, "field 'relativeLayout_prograping' and method 'ViewOnClick'");
    target.relativeLayout_prograping = Utils.castView(view, R.id.mine_project_on, "field 'relativeLayout_prograping'", RelativeLayout.class);
    prograpingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_project_over, "field 'relativeLayout_prograpfinished' and method 'ViewOnClick'");
    target.relativeLayout_prograpfinished = Utils.castView(view, R.id.mine_project_over, "field 'relativeLayout_prograpfinished'", LinearLayout.class);
    prograpfinishedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_login_before, "field 'rl_setting_login_before' and method 'ViewOnClick'");
    target.rl_setting_login_before = Utils.castView(view, R.id.rl_setting_login_before, "field 'rl_setting_login_before'", RelativeLayout.class);
    settingLoginBeforeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gologinorregister_btn, "field 'gologinorregister_btn' and method 'ViewOnClick'");
    target.gologinorregister_btn = Utils.castView(view, R.id.gologinorregister_btn, "field 'gologinorregister_btn'", Button.class);
    goLoginOrRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    // mine_case gets a click listener but has no fragment field, so only this local reference
    // tracks it for unbind().
    view = Utils.findRequiredView(source, R.id.mine_case, "method 'ViewOnClick'");
    mineCaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared, so the fragment's fields can still be nulled
    // after this.target becomes null.
    MineTabFragment target = this.target;
    // A second unbind() finds target already null and throws instead of clearing the bindings
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields drops its references into the layout, so code that reads
    // them after unbind() sees null.
    target.topbar_textview_leftitle = null;
    target.topbar_textview_title = null;
    target.topbar_textview_righttitle = null;
    target.user_headerimg = null;
    target.nickName = null;
    target.relativeLayout_personinfo = null;
    target.relativeLayout_mywallet = null;
    target.relativeLayout_mystar = null;
    target.relativeLayout_recommend_poilte = null;
    target.relativeLayout_myinformation = null;
    target.relativeLayout_minezxing = null;
    target.relativeLayout_mybankcard = null;
    target.relativeLayout_designtools = null;
    target.relativeLayout_prograps = null;
    target.relativeLayout_prograping = null;
    target.relativeLayout_prograpfinished = null;
    target.rl_setting_login_before = null;
    target.gologinorregister_btn = null;

    // Each listener is removed before its reference is dropped; the listeners capture target, so
    // leaving them attached would keep the fragment reachable from the views.
    topbarRighttitleView.setOnClickListener(null);
    topbarRighttitleView = null;
    userHeaderimgView.setOnClickListener(null);
    userHeaderimgView = null;
    personinfoView.setOnClickListener(null);
    personinfoView = null;
    mywalletView.setOnClickListener(null);
    mywalletView = null;
    mystarView.setOnClickListener(null);
    mystarView = null;
    recommendPoilteView.setOnClickListener(null);
    recommendPoilteView = null;
    zxingView.setOnClickListener(null);
    zxingView = null;
    mybankcardView.setOnClickListener(null);
    mybankcardView = null;
    designtoolsView.setOnClickListener(null);
    designtoolsView = null;
    prograpsView.setOnClickListener(null);
    prograpsView = null;
    prograpingView.setOnClickListener(null);
    prograpingView = null;
    prograpfinishedView.setOnClickListener(null);
    prograpfinishedView = null;
    settingLoginBeforeView.setOnClickListener(null);
    settingLoginBeforeView = null;
    goLoginOrRegisterView.setOnClickListener(null);
    goLoginOrRegisterView = null;
    mineCaseView.setOnClickListener(null);
    mineCaseView = null;
  }
}
