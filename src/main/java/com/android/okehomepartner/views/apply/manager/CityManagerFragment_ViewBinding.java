/*
 * Binds the fragment's layout views to the target's fields and routes clicks on the city, time,
 * back, send and submit views to the target's onViewClicked. The constructor finds each view by
 * resource id in source and throws if a required view is absent or of the wrong type. It also
 * keeps each clickable view in a field so unbind can later detach its listener. unbind may run
 * only once after binding: it nulls the target's fields and removes the listeners, which hold
 * references back to the fragment.
 */
package com.android.okehomepartner.views.apply.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.percent.PercentFrameLayout;
import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.okehomepartner.R;
import com.android.okehomepartner.ui.view.ClearEditText;

public class CityManagerFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here means the bindings have
   * already been cleared.
   */
  private CityManagerFragment target;

  /**
   * This and the next four views are the click sources, held only so unbind can remove their
   * listeners; each is assigned once in the constructor.
   */
  private View view2131689736;

  private View view2131689830;

  private View view2131689831;

  private View view2131689829;

  private View view2131689738;

  @UiThread
  public CityManagerFragment_ViewBinding(final CityManagerFragment target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the exception thrown when the id is missing or the view
    // is not a ClearEditText.
    target.mCompany = Utils.findRequiredViewAsType(source, R.id.company, "field 'mCompany'", ClearEditText.class);
    // The city view is both a field and a click source, so it is found once as a plain View, cast
    // for the field and then stored for unbind.
    view = Utils.findRequiredView(source, R.id.city, "field 'mCity' and method 'onViewClicked'");
    target.mCity = Utils.castView(view, R.id.city, "field 'mCity'", ClearEditText.class);
    view2131689736 = view;
    // The debouncing listener collapses rapid repeated taps into one call; all five listeners call
    // the same onViewClicked, so the target must tell them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddress'", ClearEditText.class);
    target.mPerson = Utils.findRequiredViewAsType(source, R.id.person, "field 'mPerson'", ClearEditText.class);
    target.mContactPerson = Utils.findRequiredViewAsType(source, R.id.contact_person, "field 'mContactPerson'", ClearEditText.class);
    target.mTel = Utils.findRequiredViewAsType(source, R.id.tel, "field 'mTel'", ClearEditText.class);
    target.mAreaTitle = Utils.findRequiredViewAsType(source, R.id.area_title, "field 'mAreaTitle'", TextView.class);
    target.mArea = Utils.findRequiredViewAsType(source, R.id.area, "field 'mArea'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.time, "field 'mTime' and method 'onViewClicked'");
    target.mTime = Utils.castView(view, R.id.time, "field 'mTime'", ClearEditText.class);
    view2131689738 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", ClearEditText.class);
    target.mCodeTitle = Utils.findRequiredViewAsType(source, R.id.code_title, "field 'mCodeTitle'", TextView.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'mCode'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", TextView.class);
    view2131689830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.send, "field 'mSend' and method 'onViewClicked'");
    target.mSend = Utils.castView(view, R.id.send, "field 'mSend'", TextView.class);
    view2131689831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPhoneWrapper = Utils.findRequiredViewAsType(source, R.id.phoneWrapper, "field 'mPhoneWrapper'", PercentFrameLayout.class);
    target.mCodeWrapper = Utils.findRequiredViewAsType(source, R.id.codeWrapper, "field 'mCodeWrapper'", PercentRelativeLayout.class);
    // The submit view is only a click source with no field on the target, so it is stored here and
    // nowhere else.
    view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
    view2131689829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CityManagerFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCompany = null;
    target.mCity = null;
    target.mAddress = null;
    target.mPerson = null;
    target.mContactPerson = null;
    target.mTel = null;
    target.mAreaTitle = null;
    target.mArea = null;
    target.mTime = null;
    target.mPhone = null;
    target.mCodeTitle = null;
    target.mCode = null;
    target.mBack = null;
    target.mTitle = null;
    target.mSend = null;
    target.mPhoneWrapper = null;
    target.mCodeWrapper = null;

    // Removing the listeners drops the anonymous listeners that capture target, so the views stop
    // referencing the fragment.
    view2131689736.setOnClickListener(null);
    view2131689736 = null;
    view2131689738.setOnClickListener(null);
    view2131689738 = null;
    view2131689830.setOnClickListener(null);
    view2131689830 = null;
    view2131689831.setOnClickListener(null);
    view2131689831 = null;
    view2131689829.setOnClickListener(null);
    view2131689829 = null;
  }
}
