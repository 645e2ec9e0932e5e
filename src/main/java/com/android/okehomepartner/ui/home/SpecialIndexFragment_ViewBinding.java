/*
 * Binds SpecialIndexFragment to its inflated layout. The constructor looks up each required view
 * by resource id and stores it in the fragment's fields. It also hooks ten clickable views to the
 * fragment's single onViewClicked(View) handler through debouncing listeners. Those clickable
 * views are kept in this object's own fields so that unbind can remove their listeners after
 * clearing the fragment's references. target is the state the two share: it is set in the
 * constructor and nulled by unbind, so a second unbind fails.
 */
package com.android.okehomepartner.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.okehomepartner.R;
import com.android.okehomepartner.ui.view.BannerLayout;

public class SpecialIndexFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; it becomes null after unbind, which is how a repeated unbind call is
   * detected.
   */
  private SpecialIndexFragment target;

  /**
   * Click targets are held here so unbind can detach their listeners; of these, the fragment keeps
   * only search_apply as its own field.
   */
  private View mSearchApplyView;
  private View mTalentView;
  private View mDesignerView;
  private View mHousekeeperView;
  private View mForemanView;
  private View mProfessionCraftsmenView;
  private View mCityBusinessView;
  private View mBusinessMaterialView;
  private View mBusinessHomeView;
  private View mAboutPlatformView;

  @UiThread
  public SpecialIndexFragment_ViewBinding(final SpecialIndexFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has another type. The quoted
    // text names the fragment field in that error, so a layout that drops or retypes a view fails
    // at bind time rather than leaving a null field.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mBannerLayout = Utils.findRequiredViewAsType(source, R.id.bannerLayout, "field 'mBannerLayout'", BannerLayout.class);
    target.mRollPager = Utils.findRequiredViewAsType(source, R.id.rollPager, "field 'mRollPager'", ImageView.class);
    target.mPartnerWrapper = Utils.findRequiredViewAsType(source, R.id.partner_wrapper, "field 'mPartnerWrapper'", LinearLayout.class);
    target.mCityWrapper = Utils.findRequiredViewAsType(source, R.id.specify_city_wrapper, "field 'mCityWrapper'", LinearLayout.class);
    target.mDesignerWrapper = Utils.findRequiredViewAsType(source, R.id.specify_designer_wrapper, "field 'mDesignerWrapper'", LinearLayout.class);
    target.mForemanWrapper = Utils.findRequiredViewAsType(source, R.id.specify_foreman_wrapper, "field 'mForemanWrapper'", LinearLayout.class);
    target.mHouseWrapper = Utils.findRequiredViewAsType(source, R.id.specify_house_wrapper, "field 'mHouseWrapper'", LinearLayout.class);
    target.mHousekeeperWrapper = Utils.findRequiredViewAsType(source, R.id.specify_housekeeper_wrapper, "field 'mHousekeeperWrapper'", LinearLayout.class);
    target.mMaterialWrapper = Utils.findRequiredViewAsType(source, R.id.specify_material_wrapper, "field 'mMaterialWrapper'", LinearLayout.class);
    target.mProfessionWrapper = Utils.findRequiredViewAsType(source, R.id.specify_profession_wrapper, "field 'mProfessionWrapper'", LinearLayout.class);
    target.mTalentWrapper = Utils.findRequiredViewAsType(source, R.id.specify_talent_wrapper, "field 'mTalentWrapper'", LinearLayout.class);
    target.mSpecifyWrapper = Utils.findRequiredViewAsType(source, R.id.specify_wrapper, "field 'mSpecifyWrapper'", LinearLayout.class);
    target.mInviteWrapper = Utils.findRequiredViewAsType(source, R.id.invite_wrapper, "field 'mInviteWrapper'", LinearLayout.class);
    // view is reused for every clickable lookup, and each result is copied into its own field
    // before the variable is overwritten.
    View view;
    // search_apply is both a field and a click target, so it is found untyped first and then cast;
    // that way the error text can mention both uses.
    view = Utils.findRequiredView(source, R.id.search_apply, "field 'mSearchApply' and method 'onViewClicked'");
    target.mSearchApply = Utils.castView(view, R.id.search_apply, "field 'mSearchApply'", TextView.class);
    mSearchApplyView = view;
    // The debouncing listener drops clicks that arrive before the previous one has been handled,
    // so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.topbar_textview_title, "field 'mTitle'", TextView.class);
    // From here on the views are click targets only, and every one calls the same onViewClicked,
    // so the fragment must tell them apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.talent, "method 'onViewClicked'");
    mTalentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.designer, "method 'onViewClicked'");
    mDesignerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.housekeeper, "method 'onViewClicked'");
    mHousekeeperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.foreman, "method 'onViewClicked'");
    mForemanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.profession_craftsmen, "method 'onViewClicked'");
    mProfessionCraftsmenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.city_business, "method 'onViewClicked'");
    mCityBusinessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.business_material, "method 'onViewClicked'");
    mBusinessMaterialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.business_home, "method 'onViewClicked'");
    mBusinessHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_platform, "method 'onViewClicked'");
    mAboutPlatformView = view;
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
    // Reads target into a local before clearing the field, so the nulling below still reaches the
    // fragment while any later call sees null.
    SpecialIndexFragment target = this.target;
    // A second unbind call throws here instead of running into the already cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the fragment's view references means the fragment no longer holds the layout once
    // its view is gone.
    target.mRefreshLayout = null;
    target.mBannerLayout = null;
    target.mRollPager = null;
    target.mPartnerWrapper = null;
    target.mCityWrapper = null;
    target.mDesignerWrapper = null;
    target.mForemanWrapper = null;
    target.mHouseWrapper = null;
    target.mHousekeeperWrapper = null;
    target.mMaterialWrapper = null;
    target.mProfessionWrapper = null;
    target.mTalentWrapper = null;
    target.mSpecifyWrapper = null;
    target.mInviteWrapper = null;
    target.mSearchApply = null;
    target.mTitle = null;

    // Removing each listener breaks the link from the view back to the fragment, which the
    // anonymous listener holds; the field is released afterwards.
    mSearchApplyView.setOnClickListener(null);
    mSearchApplyView = null;
    mTalentView.setOnClickListener(null);
    mTalentView = null;
    mDesignerView.setOnClickListener(null);
    mDesignerView = null;
    mHousekeeperView.setOnClickListener(null);
    mHousekeeperView = null;
    mForemanView.setOnClickListener(null);
    mForemanView = null;
    mProfessionCraftsmenView.setOnClickListener(null);
    mProfessionCraftsmenView = null;
    mCityBusinessView.setOnClickListener(null);
    mCityBusinessView = null;
    mBusinessMaterialView.setOnClickListener(null);
    mBusinessMaterialView = null;
    mBusinessHomeView.setOnClickListener(null);
    mBusinessHomeView = null;
    mAboutPlatformView.setOnClickListener(null);
    mAboutPlatformView = null;
  }
}
