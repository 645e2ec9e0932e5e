/*
 * Connects a TempIndexFragment to its inflated layout. The constructor looks up each required view
 * under the given root and writes the typed ones into the fragment's fields. It gives each
 * clickable one a debouncing listener that forwards the tapped view to the fragment's single
 * onViewClicked method. Every view that receives a listener is also kept in a field of this
 * object, so unbind can later detach those listeners after it has cleared the fragment's own
 * fields. The constructor must run on the main thread once the layout exists, and unbind may run
 * only once per instance.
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

/**
 * Implements the ButterKnife Unbinder contract. One instance covers one binding of a fragment to
 * one view tree: the constructor creates it, and a single unbind call tears it down, after which
 * it holds no views and cannot be used again.
 */
public class TempIndexFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled. It is set in the constructor and nulled by unbind,
     * which treats a null value here as proof of an earlier call and throws.
     */
    private TempIndexFragment target;

    /**
     * Each field in this run keeps one view that got a click listener in the constructor. unbind
     * needs them for two reasons: it clears the fragment's fields before removing listeners, and
     * many of these views, such as the one found under R.id.talent, have no fragment field at all.
     */
    private View view7f090756;
    private View view7f0906d0;
    private View view7f0906ad;
    private View view7f0904ab;
    private View view7f09013e;
    private View view7f0904b4;
    private View view7f0907a5;
    private View view7f0901c9;
    private View view7f0902ad;
    private View view7f090270;
    private View view7f09050d;
    private View view7f09013a;
    private View view7f0900f5;
    private View view7f0900ec;
    private View view7f090051;
    private View view7f090726;
    private View view7f090720;
    private View view7f090721;
    private View view7f090725;
    private View view7f09071f;
    private View view7f09071e;
    private View view7f09071d;
    private View view7f090724;
    private View view7f090722;
    private View view7f090723;
    private View view7f090732;
    private View view7f090737;
    private View view7f090735;
    private View view7f09072c;
    private View view7f090738;
    private View view7f090728;
    private View view7f090742;
    private View view7f090746;
    private View view7f090744;
    private View view7f09073e;
    private View view7f090743;
    private View view7f090741;
    private View view7f090740;
    private View view7f09073f;
    private View view7f090759;
    private View view7f090760;
    private View view7f09075c;
    private View view7f09075d;
    private View view7f09075e;
    private View view7f09075b;
    private View view7f09075a;
    private View view7f090758;
    private View view7f090711;
    private View view7f09071b;
    private View view7f09074d;
    private View view7f090734;
    private View view7f09072f;
    private View view7f090730;
    private View view7f090733;
    private View view7f09072d;
    private View view7f090729;
    private View view7f09072b;
    private View view7f09072a;
    private View view7f090751;
    private View view7f090754;
    private View view7f090752;
    private View view7f090750;
    private View view7f090755;
    private View view7f09074f;
    private View view7f09071a;
    private View view7f090713;
    private View view7f090714;
    private View view7f090718;
    private View view7f090712;
    private View view7f090716;
    private View view7f090717;
    private View view7f090715;
    private View view7f09072e;
    private View view7f090790;
    private View view7f090792;
    private View view7f09078f;
    private View view7f090791;
    private View view7f090793;
    private View view7f090731;
    private View view7f09071c;

    /**
     * Lookups use the required variants from ButterKnife's Utils. These throw
     * IllegalStateException, quoting the given description, when an id is absent or the view has
     * the wrong class, so a layout that drops or retypes one of these ids fails here instead of
     * leaving a null field. Steps run in sequence, so a throw partway through leaves the fields
     * and listeners set so far on target in place, and no instance exists to unbind them. The
     * main-thread mark follows from attaching listeners to live views.
     */
    @UiThread
    public TempIndexFragment_ViewBinding(final TempIndexFragment target, View source) {
        // Kept so unbind can reach the fragment. The listeners below capture the final constructor
        // parameter, not this field, so they would keep calling the fragment after this field is
        // cleared; that is why unbind detaches each one explicitly.
        this.target = target;

        // Scratch reference reused by every lookup that also needs a listener. Each such view is
        // found, cast into a fragment field when it has one, copied into its own field here, and
        // only then given its listener.
        View view;
        // Typed lookups like this one find and cast in one call and attach no listener. Nothing
        // for them is stored in this object, and unbind only nulls the fragment field.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        // BannerLayout is an app class, so this call throws if the element under R.id.bannerLayout
        // is any other view class, even a parent class of BannerLayout.
        target.mBannerLayout = Utils.findRequiredViewAsType(source, R.id.bannerLayout, "field 'mBannerLayout'", BannerLayout.class);
        target.mRollPager = Utils.findRequiredViewAsType(source, R.id.rollPager, "field 'mRollPager'", ImageView.class);
        // Every lookup from here through mSpecifySupplier expects a LinearLayout. Changing any of
        // these elements in the layout to another ViewGroup makes the bind throw at that line,
        // even if the fragment only uses it as a generic container.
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
        target.mSpecifyPlaceholder = Utils.findRequiredViewAsType(source, R.id.specify_placeholder, "field 'mSpecifyPlaceholder'", LinearLayout.class);
        target.mSpecifySupplier = Utils.findRequiredViewAsType(source, R.id.specify_supplier, "field 'mSpecifySupplier'", LinearLayout.class);
        // For a view that is both a field and a click target, the untyped view is fetched once.
        // The description names both uses, so a missing id produces a message that points at the
        // field and at onViewClicked together.
        view = Utils.findRequiredView(source, R.id.specify_share, "field 'mSpecifyShare' and method 'onViewClicked'");
        // castView checks the class of the view already found and reports a mismatch as an
        // IllegalStateException naming mSpecifyShare. Because it runs before the view is stored
        // and before the listener is attached, a failed cast leaves no listener on this view.
        target.mSpecifyShare = Utils.castView(view, R.id.specify_share, "field 'mSpecifyShare'", LinearLayout.class);
        // Kept here rather than read back later from target.mSpecifyShare, because unbind nulls
        // that fragment field before it removes this listener.
        view7f090756 = view;
        // DebouncingOnClickListener accepts a click only while a flag shared by all such listeners
        // is set. It clears the flag, posts a reset to the view and then calls doClick, so a
        // double tap yields one onViewClicked call. The same shared flag means two different bound
        // views tapped in the same moment also yield only one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Every listener in this constructor forwards to this same method with the tapped
                // view. onViewClicked therefore has to tell the sources apart from the view it is
                // passed; a tap on the view under R.id.search_apply reaches it the same way as one
                // on R.id.specify_share, differing only in that argument.
                target.onViewClicked(clickedView);
            }
        });
        // mInviteParther is bound without a listener, so it has no field in this object and unbind
        // handles it by nulling the fragment field alone.
        target.mInviteParther = Utils.findRequiredViewAsType(source, R.id.invite_partner, "field 'mInviteParther'", LinearLayout.class);
        // Same find, cast, store, listen sequence as for mSpecifyShare, but the cast here expects
        // a TextView, so a LinearLayout under R.id.search_apply would fail the bind.
        view = Utils.findRequiredView(source, R.id.search_apply, "field 'mSearchApply' and method 'onViewClicked'");
        target.mSearchApply = Utils.castView(view, R.id.search_apply, "field 'mSearchApply'", TextView.class);
        view7f0906d0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The lookups from here through mOrderImage fill fields only, a mix of TextView,
        // LinearLayout and ImageView. None gets a listener, so tapping them never reaches
        // onViewClicked through this binding.
        target.mPartnerCount = Utils.findRequiredViewAsType(source, R.id.partner_count, "field 'mPartnerCount'", TextView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.topbar_textview_title, "field 'mTitle'", TextView.class);
        target.mOrderWrapper = Utils.findRequiredViewAsType(source, R.id.order_wrapper, "field 'mOrderWrapper'", LinearLayout.class);
        target.mOrderMessage = Utils.findRequiredViewAsType(source, R.id.order_message, "field 'mOrderMessage'", TextView.class);
        target.mOrderRob = Utils.findRequiredViewAsType(source, R.id.order_rob, "field 'mOrderRob'", TextView.class);
        target.mOrderImage = Utils.findRequiredViewAsType(source, R.id.order_image, "field 'mOrderImage'", ImageView.class);
        // mRob is a click target while mOrderRob above is not. unbind nulls both fragment fields,
        // but only this one has a stored view and a listener to remove.
        view = Utils.findRequiredView(source, R.id.rob, "field 'mRob' and method 'onViewClicked'");
        target.mRob = Utils.castView(view, R.id.rob, "field 'mRob'", LinearLayout.class);
        view7f0906ad = view;
        // As with every listener here, it is attached only after the view is stored in its field,
        // so each listener that exists has a stored reference that unbind can use to remove it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Field-only lookup between two click targets; the order of lookups only decides which
        // fields are already set if a later one throws.
        target.mPartnerApplyWrapper = Utils.findRequiredViewAsType(source, R.id.partner_apply_wrapper, "field 'mPartnerApplyWrapper'", LinearLayout.class);
        // mPartnerCancel is an ImageView click target, and its listener goes on the same view
        // object written into the fragment field, so the fragment can change that view's
        // visibility and the listener follows it.
        view = Utils.findRequiredView(source, R.id.partner_cancel, "field 'mPartnerCancel' and method 'onViewClicked'");
        target.mPartnerCancel = Utils.castView(view, R.id.partner_cancel, "field 'mPartnerCancel'", ImageView.class);
        view7f0904ab = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Plain LinearLayout fields with no listener; unbind nulls them with the other fields.
        target.mCustomCopy = Utils.findRequiredViewAsType(source, R.id.custom_copy, "field 'mCustomCopy'", LinearLayout.class);
        target.mPartnerCopy = Utils.findRequiredViewAsType(source, R.id.partner_copy, "field 'mPartnerCopy'", LinearLayout.class);
        target.mPartnerName = Utils.findRequiredViewAsType(source, R.id.partner_name, "field 'mPartnerName'", TextView.class);
        // mDivider uses the untyped lookup, so no class check is made and any view class under
        // R.id.divider satisfies it; only an absent id makes this line throw.
        target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
        // Another field-only LinearLayout; a different class under R.id.foreman_duo_wrapper aborts
        // the bind here, before the click targets that follow are wired.
        target.mForemanDuoWrapper = Utils.findRequiredViewAsType(source, R.id.foreman_duo_wrapper, "field 'mForemanDuoWrapper'", LinearLayout.class);
        // clieng_img and partner_img, the two fields without the m prefix, are ImageView click
        // targets bound by the same find, cast, store, listen sequence as mSpecifyShare.
        view = Utils.findRequiredView(source, R.id.clieng_img, "field 'clieng_img' and method 'onViewClicked'");
        target.clieng_img = Utils.castView(view, R.id.clieng_img, "field 'clieng_img'", ImageView.class);
        view7f09013e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Stored in its own field like clieng_img above, because unbind clears target.partner_img
        // before it detaches this listener.
        view = Utils.findRequiredView(source, R.id.partner_img, "field 'partner_img' and method 'onViewClicked'");
        target.partner_img = Utils.castView(view, R.id.partner_img, "field 'partner_img'", ImageView.class);
        view7f0904b4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // From here on, the views are needed only as click sources. The description names just the
        // method, no fragment field is written, and the stored field in this object is the only
        // reference through which unbind can remove the listener.
        view = Utils.findRequiredView(source, R.id.talent, "method 'onViewClicked'");
        view7f0907a5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Same click-only pattern: if R.id.designer is absent, the bind throws here and every view
        // after it in the constructor is left without a listener.
        view = Utils.findRequiredView(source, R.id.designer, "method 'onViewClicked'");
        view7f0901c9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.housekeeper, "method 'onViewClicked'");
        view7f0902ad = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.foreman, "method 'onViewClicked'");
        view7f090270 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.profession_craftsmen, "method 'onViewClicked'");
        view7f09050d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Each click-only lookup needs only the id to exist under source; its class is never
        // checked, so any clickable or non-clickable view class works.
        view = Utils.findRequiredView(source, R.id.city_business, "method 'onViewClicked'");
        view7f09013a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.business_material, "method 'onViewClicked'");
        view7f0900f5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.business_home, "method 'onViewClicked'");
        view7f0900ec = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.about_platform, "method 'onViewClicked'");
        view7f090051 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The views from here through the one under R.id.specify_designer_talk share the
        // specify_designer prefix. Each is found, stored and routed to onViewClicked, and one more
        // view with that prefix is bound at the very end of the constructor.
        view = Utils.findRequiredView(source, R.id.specify_designer_work_picture, "method 'onViewClicked'");
        view7f090726 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.specify_designer_method, "method 'onViewClicked'");
        view7f090720 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.specify_designer_ping, "method 'onViewClicked'");
        view7f090721 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.specify_designer_time, "method 'onViewClicked'");
        view7f090725 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.specify_designer_liu, "method 'onViewClicked'");
        view7f09071f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.specify_designer_house, "method 'onViewClicked'");
        view7f09071e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.specify_designer_ce, "method 'onViewClicked'");
        view7f09071d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.specify_designer_team, "method 'onViewClicked'");
        view7f090724 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.specify_designer_share, "method 'onViewClicked'");
        view7f090722 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.specify_designer_talk, "method 'onViewClicked'");
        view7f090723 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The specify_foreman ids are bound in several places: this run ends at
        // R.id.specify_foreman_bao, a second run follows R.id.specify_money, and two more appear
        // near the end. Anyone looking for where a foreman view gets its listener must check all
        // of these places.
        view = Utils.findRequiredView(source, R.id.specify_foreman_shi, "method 'onViewClicked'");
        view7f090732 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.specify_foreman_yan, "method 'onViewClicked'");
        view7f090737 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.specify_foreman_work_right, "method 'onViewClicked'");
        view7f090735 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.specify_foreman_ling, "method 'onViewClicked'");
        view7f09072c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.specify_foreman_yin, "method 'onViewClicked'");
        view7f090738 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.specify_foreman_bao, "method 'onViewClicked'");
        view7f090728 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The specify_housekeeper run, ending at R.id.specify_housekeeper_share. Like the runs
        // around it, it attaches listeners only and writes no fragment field.
        view = Utils.findRequiredView(source, R.id.specify_housekeeper_work, "method 'onViewClicked'");
        view7f090742 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.specify_housekeeper_yan, "method 'onViewClicked'");
        view7f090746 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.specify_housekeeper_work_right, "method 'onViewClicked'");
        view7f090744 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.specify_housekeeper_ce, "method 'onViewClicked'");
        view7f09073e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.specify_housekeeper_work_ce, "method 'onViewClicked'");
        view7f090743 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.specify_housekeeper_team, "method 'onViewClicked'");
        view7f090741 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.specify_housekeeper_talk, "method 'onViewClicked'");
        view7f090740 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.specify_housekeeper_share, "method 'onViewClicked'");
        view7f09073f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Views under the specify_talent prefix through R.id.specify_talent_activity. The earlier
        // R.id.talent click target and the R.id.specify_talent_wrapper field are separate ids with
        // their own bindings.
        view = Utils.findRequiredView(source, R.id.specify_talent_ce, "method 'onViewClicked'");
        view7f090759 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.specify_talent_yin, "method 'onViewClicked'");
        view7f090760 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.specify_talent_share, "method 'onViewClicked'");
        view7f09075c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.specify_talent_talk, "method 'onViewClicked'");
        view7f09075d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.specify_talent_team, "method 'onViewClicked'");
        view7f09075e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.specify_talent_money, "method 'onViewClicked'");
        view7f09075b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.specify_talent_cur_activity, "method 'onViewClicked'");
        view7f09075a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.specify_talent_activity, "method 'onViewClicked'");
        view7f090758 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // These three ids, R.id.specify_activity, R.id.specify_cur_activity and
        // R.id.specify_money, carry no group word after specify_, yet they feed the same
        // onViewClicked as the prefixed ones.
        view = Utils.findRequiredView(source, R.id.specify_activity, "method 'onViewClicked'");
        view7f090711 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.specify_cur_activity, "method 'onViewClicked'");
        view7f09071b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.specify_money, "method 'onViewClicked'");
        view7f09074d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Second foreman run, from R.id.specify_foreman_work_picture to R.id.specify_foreman_ce.
        // Counting all its places, the specify_foreman prefix has more listeners in this
        // constructor than any other prefix.
        view = Utils.findRequiredView(source, R.id.specify_foreman_work_picture, "method 'onViewClicked'");
        view7f090734 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.specify_foreman_method, "method 'onViewClicked'");
        view7f09072f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.specify_foreman_ping, "method 'onViewClicked'");
        view7f090730 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.specify_foreman_time, "method 'onViewClicked'");
        view7f090733 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.specify_foreman_liu, "method 'onViewClicked'");
        view7f09072d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.specify_foreman_cao, "method 'onViewClicked'");
        view7f090729 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.specify_foreman_house, "method 'onViewClicked'");
        view7f09072b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.specify_foreman_ce, "method 'onViewClicked'");
        view7f09072a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The six specify_profession views, through R.id.specify_profession_clothes, are bound the
        // same click-only way.
        view = Utils.findRequiredView(source, R.id.specify_profession_work, "method 'onViewClicked'");
        view7f090751 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.specify_profession_yan, "method 'onViewClicked'");
        view7f090754 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.specify_profession_work_right, "method 'onViewClicked'");
        view7f090752 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.specify_profession_money, "method 'onViewClicked'");
        view7f090750 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.specify_profession_yin, "method 'onViewClicked'");
        view7f090755 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.specify_profession_clothes, "method 'onViewClicked'");
        view7f09074f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The specify_city run of eight click-only views, ending at R.id.specify_city_ruzhu.
        // mCityWrapper was looked up earlier as a typed field, separately from these.
        view = Utils.findRequiredView(source, R.id.specify_city_yi, "method 'onViewClicked'");
        view7f09071a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.specify_city_eye, "method 'onViewClicked'");
        view7f090713 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.specify_city_money, "method 'onViewClicked'");
        view7f090714 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.specify_city_work, "method 'onViewClicked'");
        view7f090718 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.specify_city_area, "method 'onViewClicked'");
        view7f090712 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.specify_city_talk, "method 'onViewClicked'");
        view7f090716 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.specify_city_team, "method 'onViewClicked'");
        view7f090717 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.specify_city_ruzhu, "method 'onViewClicked'");
        view7f090715 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.specify_foreman_master_ce, "method 'onViewClicked'");
        view7f09072e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The supplier_ ids are looked up under the same source as the rest, so they must exist in
        // that layout whatever the fragment later shows or hides; an absent one throws here.
        view = Utils.findRequiredView(source, R.id.supplier_operation_guide, "method 'onViewClicked'");
        view7f090790 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.supplier_results_to_share, "method 'onViewClicked'");
        view7f090792 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.supplier_delivery_process, "method 'onViewClicked'");
        view7f09078f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.supplier_operation_specification, "method 'onViewClicked'");
        view7f090791 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.supplier_talent_talk, "method 'onViewClicked'");
        view7f090793 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The last two bindings return to the foreman and designer prefixes. Their place in the
        // sequence matters only for which earlier listeners stay attached if one of these lookups
        // throws.
        view = Utils.findRequiredView(source, R.id.specify_foreman_qunliao, "method 'onViewClicked'");
        view7f090731 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.specify_designer_cao, "method 'onViewClicked'");
        view7f09071c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Read into a local first, because the field is nulled before the fragment's fields are
        // cleared below.
        TempIndexFragment target = this.target;
        // A second call finds null here and throws, so callers must call unbind exactly once for
        // each instance the constructor returned.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other step, so if a later step throws, the binding already counts as
        // released and a repeat call throws here instead of running the clearing twice.
        this.target = null;

        // Only fields the constructor wrote are nulled. Click-only views never had a fragment
        // field, so they appear solely in the listener section below.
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
        target.mSpecifyPlaceholder = null;
        target.mSpecifySupplier = null;
        // mSpecifyShare and the other click targets that have fields are nulled here. Their
        // listeners are removed later through this object's own fields, since these fragment
        // fields are already null by then.
        target.mSpecifyShare = null;
        target.mInviteParther = null;
        target.mSearchApply = null;
        target.mPartnerCount = null;
        target.mTitle = null;
        target.mOrderWrapper = null;
        target.mOrderMessage = null;
        target.mOrderRob = null;
        target.mOrderImage = null;
        target.mRob = null;
        target.mPartnerApplyWrapper = null;
        target.mPartnerCancel = null;
        target.mCustomCopy = null;
        target.mPartnerCopy = null;
        target.mPartnerName = null;
        target.mDivider = null;
        target.mForemanDuoWrapper = null;
        // clieng_img and partner_img close the field section. At this point every fragment field
        // the constructor wrote is null, while the listeners are still attached.
        target.clieng_img = null;
        target.partner_img = null;

        // Passing null removes the anonymous listener, which holds the fragment through the
        // captured constructor parameter, so this view no longer reaches the fragment. Nulling the
        // field next makes this object drop the view as well.
        view7f090756.setOnClickListener(null);
        view7f090756 = null;
        view7f0906d0.setOnClickListener(null);
        view7f0906d0 = null;
        view7f0906ad.setOnClickListener(null);
        view7f0906ad = null;
        view7f0904ab.setOnClickListener(null);
        view7f0904ab = null;
        view7f09013e.setOnClickListener(null);
        view7f09013e = null;
        view7f0904b4.setOnClickListener(null);
        view7f0904b4 = null;
        // Listeners on click-only views, starting with the one under R.id.talent, can be removed
        // only through these stored fields, because this binding gave the fragment no reference to
        // those views.
        view7f0907a5.setOnClickListener(null);
        view7f0907a5 = null;
        view7f0901c9.setOnClickListener(null);
        view7f0901c9 = null;
        view7f0902ad.setOnClickListener(null);
        view7f0902ad = null;
        view7f090270.setOnClickListener(null);
        view7f090270 = null;
        view7f09050d.setOnClickListener(null);
        view7f09050d = null;
        view7f09013a.setOnClickListener(null);
        view7f09013a = null;
        view7f0900f5.setOnClickListener(null);
        view7f0900f5 = null;
        view7f0900ec.setOnClickListener(null);
        view7f0900ec = null;
        view7f090051.setOnClickListener(null);
        view7f090051 = null;
        // The pairs follow the order in which the constructor attached the listeners, so each
        // removal here can be matched to its lookup there.
        view7f090726.setOnClickListener(null);
        view7f090726 = null;
        view7f090720.setOnClickListener(null);
        view7f090720 = null;
        view7f090721.setOnClickListener(null);
        view7f090721 = null;
        view7f090725.setOnClickListener(null);
        view7f090725 = null;
        view7f09071f.setOnClickListener(null);
        view7f09071f = null;
        view7f09071e.setOnClickListener(null);
        view7f09071e = null;
        view7f09071d.setOnClickListener(null);
        view7f09071d = null;
        view7f090724.setOnClickListener(null);
        view7f090724 = null;
        view7f090722.setOnClickListener(null);
        view7f090722 = null;
        view7f090723.setOnClickListener(null);
        view7f090723 = null;
        // Every stored field is non-null once the constructor has returned normally, so each
        // setOnClickListener call here has a view to act on.
        view7f090732.setOnClickListener(null);
        view7f090732 = null;
        view7f090737.setOnClickListener(null);
        view7f090737 = null;
        view7f090735.setOnClickListener(null);
        view7f090735 = null;
        view7f09072c.setOnClickListener(null);
        view7f09072c = null;
        view7f090738.setOnClickListener(null);
        view7f090738 = null;
        view7f090728.setOnClickListener(null);
        view7f090728 = null;
        view7f090742.setOnClickListener(null);
        view7f090742 = null;
        view7f090746.setOnClickListener(null);
        view7f090746 = null;
        view7f090744.setOnClickListener(null);
        view7f090744 = null;
        view7f09073e.setOnClickListener(null);
        view7f09073e = null;
        view7f090743.setOnClickListener(null);
        view7f090743 = null;
        view7f090741.setOnClickListener(null);
        view7f090741 = null;
        view7f090740.setOnClickListener(null);
        view7f090740 = null;
        view7f09073f.setOnClickListener(null);
        view7f09073f = null;
        view7f090759.setOnClickListener(null);
        view7f090759 = null;
        view7f090760.setOnClickListener(null);
        view7f090760 = null;
        view7f09075c.setOnClickListener(null);
        view7f09075c = null;
        view7f09075d.setOnClickListener(null);
        view7f09075d = null;
        view7f09075e.setOnClickListener(null);
        view7f09075e = null;
        view7f09075b.setOnClickListener(null);
        view7f09075b = null;
        view7f09075a.setOnClickListener(null);
        view7f09075a = null;
        view7f090758.setOnClickListener(null);
        view7f090758 = null;
        view7f090711.setOnClickListener(null);
        view7f090711 = null;
        view7f09071b.setOnClickListener(null);
        view7f09071b = null;
        view7f09074d.setOnClickListener(null);
        view7f09074d = null;
        view7f090734.setOnClickListener(null);
        view7f090734 = null;
        view7f09072f.setOnClickListener(null);
        view7f09072f = null;
        view7f090730.setOnClickListener(null);
        view7f090730 = null;
        view7f090733.setOnClickListener(null);
        view7f090733 = null;
        view7f09072d.setOnClickListener(null);
        view7f09072d = null;
        view7f090729.setOnClickListener(null);
        view7f090729 = null;
        view7f09072b.setOnClickListener(null);
        view7f09072b = null;
        view7f09072a.setOnClickListener(null);
        view7f09072a = null;
        // Removing a listener does not change the view's other state; a view the fragment made
        // visible or hidden stays that way, it just no longer forwards taps.
        view7f090751.setOnClickListener(null);
        view7f090751 = null;
        view7f090754.setOnClickListener(null);
        view7f090754 = null;
        view7f090752.setOnClickListener(null);
        view7f090752 = null;
        view7f090750.setOnClickListener(null);
        view7f090750 = null;
        view7f090755.setOnClickListener(null);
        view7f090755 = null;
        view7f09074f.setOnClickListener(null);
        view7f09074f = null;
        view7f09071a.setOnClickListener(null);
        view7f09071a = null;
        view7f090713.setOnClickListener(null);
        view7f090713 = null;
        view7f090714.setOnClickListener(null);
        view7f090714 = null;
        view7f090718.setOnClickListener(null);
        view7f090718 = null;
        view7f090712.setOnClickListener(null);
        view7f090712 = null;
        view7f090716.setOnClickListener(null);
        view7f090716 = null;
        view7f090717.setOnClickListener(null);
        view7f090717 = null;
        view7f090715.setOnClickListener(null);
        view7f090715 = null;
        view7f09072e.setOnClickListener(null);
        view7f09072e = null;
        // The supplier views are detached like the others; after this, taps on them do nothing
        // through this binding even if the view tree stays on screen.
        view7f090790.setOnClickListener(null);
        view7f090790 = null;
        view7f090792.setOnClickListener(null);
        view7f090792 = null;
        view7f09078f.setOnClickListener(null);
        view7f09078f = null;
        view7f090791.setOnClickListener(null);
        view7f090791 = null;
        view7f090793.setOnClickListener(null);
        view7f090793 = null;
        view7f090731.setOnClickListener(null);
        view7f090731 = null;
        // The final pair undoes the last listener attached in the constructor. After it runs,
        // every stored view field is null, and the guard at the top of this method rejects any
        // further call.
        view7f09071c.setOnClickListener(null);
        view7f09071c = null;
    }
}
