/*
 * Wires MineHomeFragment to its view tree in two phases. The constructor looks up each id under
 * source in a fixed order, puts typed views into the fragment's fields, and keeps every view that
 * gets a click listener in a private field of its own. unbind reverses this: it drops the target,
 * nulls the fragment's view fields, then detaches each stored listener and nulls its holder.
 * onViewClick is the one handler behind every listener, so it tells rows apart by the tapped
 * view's id.
 */
package com.android.okehomepartner.ui.fragment.mine.child;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.okehomepartner.R;

/**
 * Binds MineHomeFragment's menu rows and sends taps on them to onViewClick; also loads the
 * default header drawable. unbind may run once, when the view is torn down.
 */
public class MineHomeFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from the constructor until unbind; unbind treats null here as proof that the
     * bindings were already cleared.
     */
    private MineHomeFragment target;

    /**
     * Owned by the binding, not by the fragment: each field keeps one view that got a listener so
     * unbind can remove it, including rows the fragment has no field for.
     */
    private View viewMineMessageFeedback;
    private View viewMineStar;
    private View viewMineShouBusiness;
    private View viewMineTuiTeam;
    private View viewMineShouPing;
    private View viewMineShouClient;
    private View viewMineAlreadyQ;
    private View viewMineAlreadyShi;
    private View viewMineProjectDesign;
    private View viewMineProjectOn;
    private View viewMineProjectOver;
    private View viewMineTuiFen;
    private View viewMineReceiveOrder;
    private View viewMineBaoOrder;
    private View viewMineShouTong;
    private View viewMineProjectQ;
    private View viewMineMonthNew;
    private View viewMineDesignTools;
    private View viewMineConstructionProject;
    private View viewMineOrder;
    private View viewMineAgreement;
    private View viewMineCase;
    private View viewLevelImage;
    private View viewMineMessageMoney;
    private View viewMineFeed;
    private View viewMineShouWallet;
    private View viewGoodsAdministerLinear;
    private View viewJoinServices;
    private View viewSupplyAdministerLinear;
    private View viewOrderWaitSend;
    private View viewOrderDelivered;
    private View viewOrderCompleted;
    private View viewOrderReturn;
    private View viewSetting;
    private View viewMineAlreadyQDesign;
    private View viewMineDesignToolsDesign;
    private View viewMineProjectDesignDesign;
    private View viewMineProjectOverDesign;
    private View viewMineProjectQDesign;
    private View viewMineModifyPass;
    private View viewMineAboutOke;
    private View viewMineAboutOkePartner;

    /**
     * Every lookup is required: a layout without one of these ids, or with a view of another
     * type, makes this constructor throw IllegalStateException naming the field or method.
     */
    @UiThread
    public MineHomeFragment_ViewBinding(final MineHomeFragment target, View source) {
        // Only unbind reads this field; the listeners below capture the constructor's target
        // parameter directly.
        this.target = target;

        // One local serves every clickable lookup; each view is copied into its private holder
        // before the next lookup replaces it.
        View view;
        // For a clickable row with a fragment field, the view is found once and then cast, so one
        // lookup both fills the field and receives the listener. The description string feeds only
        // the exception message, which is why it names the field and the method together.
        view = Utils.findRequiredView(source, R.id.mine_message_feedback, "field 'mMessageFeedback' and method 'onViewClick'");
        // The cast is checked here, at bind time, so a row changed to another container type stops
        // binding at once instead of failing on a later tap.
        target.mMessageFeedback = Utils.castView(view, R.id.mine_message_feedback, "field 'mMessageFeedback'", LinearLayout.class);
        viewMineMessageFeedback = view;
        // ButterKnife's DebouncingOnClickListener uses one shared flag: after a click it ignores
        // clicks on this and every other debounced view until a re-enable posted to the view has
        // run, so a quick double tap reaches onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the view that was tapped; every listener in this constructor forwards it
                // unchanged.
                target.onViewClick(p0);
            }
        });
        // Views the fragment only reads or updates, like this rating bar, are found and cast in
        // one call and get no listener, so no private holder keeps them.
        target.mStarCount = Utils.findRequiredViewAsType(source, R.id.star_count, "field 'mStarCount'", RatingBar.class);
        view = Utils.findRequiredView(source, R.id.mine_star, "field 'mStar' and method 'onViewClick'");
        target.mStar = Utils.castView(view, R.id.mine_star, "field 'mStar'", LinearLayout.class);
        viewMineStar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_shou_business, "field 'mBusiness' and method 'onViewClick'");
        target.mBusiness = Utils.castView(view, R.id.mine_shou_business, "field 'mBusiness'", LinearLayout.class);
        viewMineShouBusiness = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // Lookups run strictly in this order. If one throws, the fields set above stay set and
        // their listeners stay attached, and since the constructor never returns there is no
        // binding object whose unbind could clear them.
        view = Utils.findRequiredView(source, R.id.mine_tui_team, "field 'mTeam' and method 'onViewClick'");
        target.mTeam = Utils.castView(view, R.id.mine_tui_team, "field 'mTeam'", LinearLayout.class);
        viewMineTuiTeam = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_shou_ping, "field 'mShouPing' and method 'onViewClick'");
        target.mShouPing = Utils.castView(view, R.id.mine_shou_ping, "field 'mShouPing'", LinearLayout.class);
        viewMineShouPing = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // The field keeps its snake-case name as declared in MineHomeFragment; the message text
        // only repeats it.
        view = Utils.findRequiredView(source, R.id.mine_shou_client, "field 'mine_shou_client' and method 'onViewClick'");
        target.mine_shou_client = Utils.castView(view, R.id.mine_shou_client, "field 'mine_shou_client'", LinearLayout.class);
        viewMineShouClient = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_already_q, "field 'mAlreadyQian' and method 'onViewClick'");
        target.mAlreadyQian = Utils.castView(view, R.id.mine_already_q, "field 'mAlreadyQian'", LinearLayout.class);
        viewMineAlreadyQ = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_already_shi, "field 'mAlreadyShi' and method 'onViewClick'");
        target.mAlreadyShi = Utils.castView(view, R.id.mine_already_shi, "field 'mAlreadyShi'", LinearLayout.class);
        viewMineAlreadyShi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_project_design, "field 'mProjectDesign' and method 'onViewClick'");
        target.mProjectDesign = Utils.castView(view, R.id.mine_project_design, "field 'mProjectDesign'", LinearLayout.class);
        viewMineProjectDesign = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_project_on, "field 'mProjectOn' and method 'onViewClick'");
        target.mProjectOn = Utils.castView(view, R.id.mine_project_on, "field 'mProjectOn'", LinearLayout.class);
        viewMineProjectOn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // Ids and field names do not always match: mine_project_over fills mAlreadyOver,
        // mine_bao_order fills mBackOrder and mine_project_q fills mAlreadyQiang, so trace a tap
        // by id rather than by field.
        view = Utils.findRequiredView(source, R.id.mine_project_over, "field 'mAlreadyOver' and method 'onViewClick'");
        target.mAlreadyOver = Utils.castView(view, R.id.mine_project_over, "field 'mAlreadyOver'", LinearLayout.class);
        viewMineProjectOver = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_tui_fen, "field 'mFen' and method 'onViewClick'");
        target.mFen = Utils.castView(view, R.id.mine_tui_fen, "field 'mFen'", LinearLayout.class);
        viewMineTuiFen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_receive_order, "field 'mReceiveOrder' and method 'onViewClick'");
        target.mReceiveOrder = Utils.castView(view, R.id.mine_receive_order, "field 'mReceiveOrder'", LinearLayout.class);
        viewMineReceiveOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_bao_order, "field 'mBackOrder' and method 'onViewClick'");
        target.mBackOrder = Utils.castView(view, R.id.mine_bao_order, "field 'mBackOrder'", LinearLayout.class);
        viewMineBaoOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // mMessageWrapper gets no listener here; whatever the fragment does with it happens
        // outside this binding.
        target.mMessageWrapper = Utils.findRequiredViewAsType(source, R.id.mine_message_wrapper, "field 'mMessageWrapper'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.mine_shou_tong, "field 'mShouTong' and method 'onViewClick'");
        target.mShouTong = Utils.castView(view, R.id.mine_shou_tong, "field 'mShouTong'", LinearLayout.class);
        viewMineShouTong = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_project_q, "field 'mAlreadyQiang' and method 'onViewClick'");
        target.mAlreadyQiang = Utils.castView(view, R.id.mine_project_q, "field 'mAlreadyQiang'", LinearLayout.class);
        viewMineProjectQ = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_month_new, "field 'mMonthNew' and method 'onViewClick'");
        target.mMonthNew = Utils.castView(view, R.id.mine_month_new, "field 'mMonthNew'", LinearLayout.class);
        viewMineMonthNew = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // Both project wrapper views are bound without listeners and are nulled by unbind like the
        // rest, so the fragment can reach them only while bound.
        target.mProjectWrapper = Utils.findRequiredViewAsType(source, R.id.mine_project_wrapper, "field 'mProjectWrapper'", LinearLayout.class);
        target.mProjectWrapperText = Utils.findRequiredViewAsType(source, R.id.mine_project_wrapper_text, "field 'mProjectWrapperText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.mine_design_tools, "field 'mDesignTools' and method 'onViewClick'");
        target.mDesignTools = Utils.castView(view, R.id.mine_design_tools, "field 'mDesignTools'", LinearLayout.class);
        viewMineDesignTools = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_construction_project, "field 'mConstructionProjectLinear' and method 'onViewClick'");
        target.mConstructionProjectLinear = Utils.castView(view, R.id.mine_construction_project, "field 'mConstructionProjectLinear'", LinearLayout.class);
        viewMineConstructionProject = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // Again id and field differ: mine_order fills mCitymanagerOrderLinear.
        view = Utils.findRequiredView(source, R.id.mine_order, "field 'mCitymanagerOrderLinear' and method 'onViewClick'");
        target.mCitymanagerOrderLinear = Utils.castView(view, R.id.mine_order, "field 'mCitymanagerOrderLinear'", LinearLayout.class);
        viewMineOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // These three containers get no listener. goods_administer_linear, bound further down with
        // a listener only, is a different id from mine_goods_administer, so its taps report
        // goods_administer_linear, never mine_goods_administer.
        target.mGoodsAdministerLinear = Utils.findRequiredViewAsType(source, R.id.mine_goods_administer, "field 'mGoodsAdministerLinear'", LinearLayout.class);
        target.mOrderAdministerLinear = Utils.findRequiredViewAsType(source, R.id.mine_order_administer, "field 'mOrderAdministerLinear'", LinearLayout.class);
        target.mPlatformServicesLinear = Utils.findRequiredViewAsType(source, R.id.mine_platform_services, "field 'mPlatformServicesLinear'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.mine_agreement, "field 'mAgreementLinear' and method 'onViewClick'");
        target.mAgreementLinear = Utils.castView(view, R.id.mine_agreement, "field 'mAgreementLinear'", LinearLayout.class);
        viewMineAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_case, "field 'mCase' and method 'onViewClick'");
        target.mCase = Utils.castView(view, R.id.mine_case, "field 'mCase'", LinearLayout.class);
        viewMineCase = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.mProjectWrapperDesign = Utils.findRequiredViewAsType(source, R.id.mine_project_wrapper_design, "field 'mProjectWrapperDesign'", LinearLayout.class);
        // The only clickable binding cast to ImageView instead of LinearLayout, so the layout must
        // hold an ImageView or a subclass at level_image.
        view = Utils.findRequiredView(source, R.id.level_image, "field 'level_image' and method 'onViewClick'");
        target.level_image = Utils.castView(view, R.id.level_image, "field 'level_image'", ImageView.class);
        viewLevelImage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // mine_message_money fills mKeepMoney, while its text sits in the separate mKeepMoneyText
        // bound next.
        view = Utils.findRequiredView(source, R.id.mine_message_money, "field 'mKeepMoney' and method 'onViewClick'");
        target.mKeepMoney = Utils.castView(view, R.id.mine_message_money, "field 'mKeepMoney'", LinearLayout.class);
        viewMineMessageMoney = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.mKeepMoneyText = Utils.findRequiredViewAsType(source, R.id.mine_message_money_text, "field 'mKeepMoneyText'", TextView.class);
        // mConfirm gets no listener, so taps on it reach onViewClick only if the fragment attaches
        // one itself.
        target.mConfirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'mConfirm'", TextView.class);
        // From here on each row has a listener but no fragment field: the description names only
        // the method, no cast is made so any View type fits, and the private holder is the only
        // reference kept.
        view = Utils.findRequiredView(source, R.id.mine_feed, "method 'onViewClick'");
        viewMineFeed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // The wallet row is listened to but never stored on the fragment, so the fragment cannot
        // hide or change it through this binding.
        view = Utils.findRequiredView(source, R.id.mine_shou_wallet, "method 'onViewClick'");
        viewMineShouWallet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.goods_administer_linear, "method 'onViewClick'");
        viewGoodsAdministerLinear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.join_services, "method 'onViewClick'");
        viewJoinServices = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.supply_administer_linear, "method 'onViewClick'");
        viewSupplyAdministerLinear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // The four order-status rows are separate ids, so onViewClick sees order_wait_send,
        // order_delivered, order_completed or order_return rather than one shared id.
        view = Utils.findRequiredView(source, R.id.order_wait_send, "method 'onViewClick'");
        viewOrderWaitSend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.order_delivered, "method 'onViewClick'");
        viewOrderDelivered = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.order_completed, "method 'onViewClick'");
        viewOrderCompleted = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.order_return, "method 'onViewClick'");
        viewOrderReturn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting, "method 'onViewClick'");
        viewSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // The _design rows are distinct ids from mine_already_q, mine_design_tools,
        // mine_project_design, mine_project_over and mine_project_q above; a tap reports the
        // _design id, never the plain one.
        view = Utils.findRequiredView(source, R.id.mine_already_q_design, "method 'onViewClick'");
        viewMineAlreadyQDesign = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_design_tools_design, "method 'onViewClick'");
        viewMineDesignToolsDesign = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_project_design_design, "method 'onViewClick'");
        viewMineProjectDesignDesign = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_project_over_design, "method 'onViewClick'");
        viewMineProjectOverDesign = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_project_q_design, "method 'onViewClick'");
        viewMineProjectQDesign = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_modify_pass, "method 'onViewClick'");
        viewMineModifyPass = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_about_oke, "method 'onViewClick'");
        viewMineAboutOke = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // Last lookup: once it succeeds, every holder field is set, which unbind relies on when it
        // calls setOnClickListener without null checks.
        view = Utils.findRequiredView(source, R.id.mine_about_oke_partner, "method 'onViewClick'");
        viewMineAboutOkePartner = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        // The drawable is loaded from the source view's context once, at bind time; it is not a
        // view, so unbind leaves mHeadDefault set.
        Context context = source.getContext();
        target.mHeadDefault = ContextCompat.getDrawable(context, R.drawable.icon_head_default);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the field can be nulled first while the fragment's fields are still
        // reached through the local.
        MineHomeFragment target = this.target;
        // A second call fails here before any field or listener is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the fragment's view fields are null, so fragment code that runs
        // after unbind must check them before use; the views themselves are not changed by this
        // step.
        target.mMessageFeedback = null;
        target.mStarCount = null;
        target.mStar = null;
        target.mBusiness = null;
        target.mTeam = null;
        target.mShouPing = null;
        target.mine_shou_client = null;
        target.mAlreadyQian = null;
        target.mAlreadyShi = null;
        target.mProjectDesign = null;
        target.mProjectOn = null;
        target.mAlreadyOver = null;
        target.mFen = null;
        target.mReceiveOrder = null;
        target.mBackOrder = null;
        target.mMessageWrapper = null;
        target.mShouTong = null;
        target.mAlreadyQiang = null;
        target.mMonthNew = null;
        target.mProjectWrapper = null;
        target.mProjectWrapperText = null;
        target.mDesignTools = null;
        target.mConstructionProjectLinear = null;
        target.mCitymanagerOrderLinear = null;
        target.mGoodsAdministerLinear = null;
        target.mOrderAdministerLinear = null;
        target.mPlatformServicesLinear = null;
        target.mAgreementLinear = null;
        target.mCase = null;
        target.mProjectWrapperDesign = null;
        target.level_image = null;
        target.mKeepMoney = null;
        target.mKeepMoneyText = null;
        target.mConfirm = null;

        // Each listener is an anonymous class that captured target, so removing it drops the
        // view's path to the fragment; nulling the holder then drops the binding's path to the
        // view.
        viewMineMessageFeedback.setOnClickListener(null);
        viewMineMessageFeedback = null;
        viewMineStar.setOnClickListener(null);
        viewMineStar = null;
        viewMineShouBusiness.setOnClickListener(null);
        viewMineShouBusiness = null;
        viewMineTuiTeam.setOnClickListener(null);
        viewMineTuiTeam = null;
        viewMineShouPing.setOnClickListener(null);
        viewMineShouPing = null;
        viewMineShouClient.setOnClickListener(null);
        viewMineShouClient = null;
        viewMineAlreadyQ.setOnClickListener(null);
        viewMineAlreadyQ = null;
        viewMineAlreadyShi.setOnClickListener(null);
        viewMineAlreadyShi = null;
        viewMineProjectDesign.setOnClickListener(null);
        viewMineProjectDesign = null;
        viewMineProjectOn.setOnClickListener(null);
        viewMineProjectOn = null;
        viewMineProjectOver.setOnClickListener(null);
        viewMineProjectOver = null;
        viewMineTuiFen.setOnClickListener(null);
        viewMineTuiFen = null;
        viewMineReceiveOrder.setOnClickListener(null);
        viewMineReceiveOrder = null;
        viewMineBaoOrder.setOnClickListener(null);
        viewMineBaoOrder = null;
        viewMineShouTong.setOnClickListener(null);
        viewMineShouTong = null;
        viewMineProjectQ.setOnClickListener(null);
        viewMineProjectQ = null;
        viewMineMonthNew.setOnClickListener(null);
        viewMineMonthNew = null;
        viewMineDesignTools.setOnClickListener(null);
        viewMineDesignTools = null;
        viewMineConstructionProject.setOnClickListener(null);
        viewMineConstructionProject = null;
        viewMineOrder.setOnClickListener(null);
        viewMineOrder = null;
        viewMineAgreement.setOnClickListener(null);
        viewMineAgreement = null;
        viewMineCase.setOnClickListener(null);
        viewMineCase = null;
        viewLevelImage.setOnClickListener(null);
        viewLevelImage = null;
        viewMineMessageMoney.setOnClickListener(null);
        viewMineMessageMoney = null;
        // Rows without a fragment field are reachable only through these holders, so this is the
        // one place their listeners are removed.
        viewMineFeed.setOnClickListener(null);
        viewMineFeed = null;
        viewMineShouWallet.setOnClickListener(null);
        viewMineShouWallet = null;
        viewGoodsAdministerLinear.setOnClickListener(null);
        viewGoodsAdministerLinear = null;
        viewJoinServices.setOnClickListener(null);
        viewJoinServices = null;
        viewSupplyAdministerLinear.setOnClickListener(null);
        viewSupplyAdministerLinear = null;
        viewOrderWaitSend.setOnClickListener(null);
        viewOrderWaitSend = null;
        viewOrderDelivered.setOnClickListener(null);
        viewOrderDelivered = null;
        viewOrderCompleted.setOnClickListener(null);
        viewOrderCompleted = null;
        viewOrderReturn.setOnClickListener(null);
        viewOrderReturn = null;
        viewSetting.setOnClickListener(null);
        viewSetting = null;
        viewMineAlreadyQDesign.setOnClickListener(null);
        viewMineAlreadyQDesign = null;
        viewMineDesignToolsDesign.setOnClickListener(null);
        viewMineDesignToolsDesign = null;
        viewMineProjectDesignDesign.setOnClickListener(null);
        viewMineProjectDesignDesign = null;
        viewMineProjectOverDesign.setOnClickListener(null);
        viewMineProjectOverDesign = null;
        viewMineProjectQDesign.setOnClickListener(null);
        viewMineProjectQDesign = null;
        viewMineModifyPass.setOnClickListener(null);
        viewMineModifyPass = null;
        viewMineAboutOke.setOnClickListener(null);
        viewMineAboutOke = null;
        // After the last holder is cleared, the binding keeps no view and no target, and a second
        // unbind throws.
        viewMineAboutOkePartner.setOnClickListener(null);
        viewMineAboutOkePartner = null;
    }
}
