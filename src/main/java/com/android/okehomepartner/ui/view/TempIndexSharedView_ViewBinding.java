/*
 * Fills TempIndexSharedView's view fields from an inflated layout and clears them again. The
 * constructor looks up 25 views in source by id and writes each one straight into a field of
 * target, so those fields must be visible from this package. unbind undoes exactly the same
 * assignments and drops target. One binding object serves one construct-and-unbind cycle.
 */
package com.android.okehomepartner.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.okehomepartner.R;

/**
 * Binds the invite panel's web view and its share / copy rows. unbind may run once.
 */
public class TempIndexSharedView_ViewBinding implements Unbinder {
    /**
     * This holds the bound view until unbind; null here marks a binding that is already cleared,
     * which the check in unbind relies on.
     */
    private TempIndexSharedView target;


    /**
     * Every lookup is required: a layout without one of these ids, or with a view of another
     * type, makes this constructor throw IllegalStateException naming the field or method.
     */
    @UiThread
    public TempIndexSharedView_ViewBinding(final TempIndexSharedView target, View source) {
        // If any lookup below throws, construction fails, no binding object exists, and fields
        // assigned before the failing lookup stay set on target.
        this.target = target;

        // Only the web view is looked up as a WebView; every other id must be a LinearLayout. The
        // quoted string is used only for the error message.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.simple_webview, "field 'mWebView'", WebView.class);
        target.mInvitePartner = Utils.findRequiredViewAsType(source, R.id.invite_partner, "field 'mInvitePartner'", LinearLayout.class);
        target.mWorkWeChatFriend = Utils.findRequiredViewAsType(source, R.id.work_weChat_friend, "field 'mWorkWeChatFriend'", LinearLayout.class);
        target.mWorkWeChatCircle = Utils.findRequiredViewAsType(source, R.id.work_weChat_circle, "field 'mWorkWeChatCircle'", LinearLayout.class);
        target.mWorkWeiBo = Utils.findRequiredViewAsType(source, R.id.work_wei_bo, "field 'mWorkWeiBo'", LinearLayout.class);
        target.mWorkCopy = Utils.findRequiredViewAsType(source, R.id.work_copy, "field 'mWorkCopy'", LinearLayout.class);
        // The share rows come in four per audience (WeChat friend, WeChat circle, Weibo, copy) for
        // the work, partner, custom, design and housekeeper groups, giving 20 rows.
        target.mPartnerWeChatFriend = Utils.findRequiredViewAsType(source, R.id.partner_weChat_friend, "field 'mPartnerWeChatFriend'", LinearLayout.class);
        target.mPartnerWeChatCircle = Utils.findRequiredViewAsType(source, R.id.partner_weChat_circle, "field 'mPartnerWeChatCircle'", LinearLayout.class);
        target.mPartnerWeiBo = Utils.findRequiredViewAsType(source, R.id.partner_wei_bo, "field 'mPartnerWeiBo'", LinearLayout.class);
        target.mPartnerCopy = Utils.findRequiredViewAsType(source, R.id.partner_copy, "field 'mPartnerCopy'", LinearLayout.class);
        target.mCustomWeChatFriend = Utils.findRequiredViewAsType(source, R.id.custom_weChat_friend, "field 'mCustomWeChatFriend'", LinearLayout.class);
        target.mCustomWeChatCircle = Utils.findRequiredViewAsType(source, R.id.custom_weChat_circle, "field 'mCustomWeChatCircle'", LinearLayout.class);
        target.mCustomWeiBo = Utils.findRequiredViewAsType(source, R.id.custom_wei_bo, "field 'mCustomWeiBo'", LinearLayout.class);
        target.mCustomCopy = Utils.findRequiredViewAsType(source, R.id.custom_copy, "field 'mCustomCopy'", LinearLayout.class);
        // Alongside invite_partner, these invite_* ids are the four group headers; with the 20
        // share rows and the web view they make the 25 lookups.
        target.mInviteWork = Utils.findRequiredViewAsType(source, R.id.invite_work, "field 'mInviteWork'", LinearLayout.class);
        target.mInviteDesign = Utils.findRequiredViewAsType(source, R.id.invite_design, "field 'mInviteDesign'", LinearLayout.class);
        target.mDesignWeChatFriend = Utils.findRequiredViewAsType(source, R.id.design_weChat_friend, "field 'mDesignWeChatFriend'", LinearLayout.class);
        target.mDesignWeChatCircle = Utils.findRequiredViewAsType(source, R.id.design_weChat_circle, "field 'mDesignWeChatCircle'", LinearLayout.class);
        target.mDesignWeiBo = Utils.findRequiredViewAsType(source, R.id.design_wei_bo, "field 'mDesignWeiBo'", LinearLayout.class);
        target.mDesignCopy = Utils.findRequiredViewAsType(source, R.id.design_copy, "field 'mDesignCopy'", LinearLayout.class);
        target.mInviteHousekeeper = Utils.findRequiredViewAsType(source, R.id.invite_housekeeper, "field 'mInviteHousekeeper'", LinearLayout.class);
        target.mHousekeeperWeChatFriend = Utils.findRequiredViewAsType(source, R.id.housekeeper_weChat_friend, "field 'mHousekeeperWeChatFriend'", LinearLayout.class);
        target.mHousekeeperWeChatCircle = Utils.findRequiredViewAsType(source, R.id.housekeeper_weChat_circle, "field 'mHousekeeperWeChatCircle'", LinearLayout.class);
        target.mHousekeeperWeiBo = Utils.findRequiredViewAsType(source, R.id.housekeeper_wei_bo, "field 'mHousekeeperWeiBo'", LinearLayout.class);
        target.mHousekeeperCopy = Utils.findRequiredViewAsType(source, R.id.housekeeper_copy, "field 'mHousekeeperCopy'", LinearLayout.class);
    }

    /**
     * unbind nulls the same 25 fields that the constructor set.
     */
    @Override
    @CallSuper
    public void unbind() {
        TempIndexSharedView target = this.target;
        // A second call throws instead of silently nulling the fields of a target it no longer
        // holds.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is forgotten before its fields are cleared, so this binding no longer keeps the
        // view reachable.
        this.target = null;

        // After unbind, any code in the view that reads these fields gets null, so it must not
        // touch them once unbound.
        target.mWebView = null;
        target.mInvitePartner = null;
        target.mWorkWeChatFriend = null;
        target.mWorkWeChatCircle = null;
        target.mWorkWeiBo = null;
        target.mWorkCopy = null;
        target.mPartnerWeChatFriend = null;
        target.mPartnerWeChatCircle = null;
        target.mPartnerWeiBo = null;
        target.mPartnerCopy = null;
        target.mCustomWeChatFriend = null;
        target.mCustomWeChatCircle = null;
        target.mCustomWeiBo = null;
        target.mCustomCopy = null;
        target.mInviteWork = null;
        target.mInviteDesign = null;
        target.mDesignWeChatFriend = null;
        target.mDesignWeChatCircle = null;
        target.mDesignWeiBo = null;
        target.mDesignCopy = null;
        target.mInviteHousekeeper = null;
        target.mHousekeeperWeChatFriend = null;
        target.mHousekeeperWeChatCircle = null;
        target.mHousekeeperWeiBo = null;
        target.mHousekeeperCopy = null;
    }
}
