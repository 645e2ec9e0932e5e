/*
 * Binds thirty views of SubaccountShowUiActivity's layout into its fields with ButterKnife and
 * nulls the same thirty on unbind. Only the two-argument constructor exists, so the caller has to
 * supply the root view to search. Each lookup throws if its id is absent or the view has another
 * type. unbind can run only once, since it clears target before nulling the fields and a second
 * call throws IllegalStateException.
 */
package com.android.okehomepartner.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.okehomepartner.R;
import com.android.okehomepartner.ui.view.BannerLayout;
import com.android.okehomepartner.ui.view.CircleImageView;

public class SubaccountShowUiActivity_ViewBinding implements Unbinder {
  private SubaccountShowUiActivity target;

  @UiThread
  public SubaccountShowUiActivity_ViewBinding(SubaccountShowUiActivity target, View source) {
    this.target = target;

    // BannerLayout and CircleImageView are this app's own view classes. findRequiredViewAsType
    // casts to them, so the layout must declare these types or a subclass.
    target.mBannerLayout = Utils.findRequiredViewAsType(source, R.id.bannerLayout, "field 'mBannerLayout'", BannerLayout.class);
    target.lv_cehua = Utils.findRequiredViewAsType(source, R.id.lv_cehua, "field 'lv_cehua'", LinearLayout.class);
    // The partner, custom, work, housekeeper and design groups each bind three rows, suffixed
    // weChat friend, weChat circle and wei bo. iv_cehuakuang sits between the partner rows only in
    // declaration order, which has no effect on binding.
    target.mPartnerWeChatFriend = Utils.findRequiredViewAsType(source, R.id.partner_weChat_friend, "field 'mPartnerWeChatFriend'", LinearLayout.class);
    target.iv_cehuakuang = Utils.findRequiredViewAsType(source, R.id.iv_cehuakuang, "field 'iv_cehuakuang'", ImageView.class);
    target.mPartnerWeChatCircle = Utils.findRequiredViewAsType(source, R.id.partner_weChat_circle, "field 'mPartnerWeChatCircle'", LinearLayout.class);
    target.mPartnerWeiBo = Utils.findRequiredViewAsType(source, R.id.partner_wei_bo, "field 'mPartnerWeiBo'", LinearLayout.class);
    target.mCustomWeChatFriend = Utils.findRequiredViewAsType(source, R.id.custom_weChat_friend, "field 'mCustomWeChatFriend'", LinearLayout.class);
    target.mCustomWeChatCircle = Utils.findRequiredViewAsType(source, R.id.custom_weChat_circle, "field 'mCustomWeChatCircle'", LinearLayout.class);
    target.mCustomWeiBo = Utils.findRequiredViewAsType(source, R.id.custom_wei_bo, "field 'mCustomWeiBo'", LinearLayout.class);
    target.mTvYeji = Utils.findRequiredViewAsType(source, R.id.tv_yeji, "field 'mTvYeji'", TextView.class);
    target.mSetting = Utils.findRequiredViewAsType(source, R.id.setting, "field 'mSetting'", ImageView.class);
    target.mUserHeaderimg = Utils.findRequiredViewAsType(source, R.id.user_headerimg, "field 'mUserHeaderimg'", CircleImageView.class);
    target.mConfirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'mConfirm'", TextView.class);
    target.mInviteCustom = Utils.findRequiredViewAsType(source, R.id.invite_custom, "field 'mInviteCustom'", RelativeLayout.class);
    target.mMineTuiCustomMa = Utils.findRequiredViewAsType(source, R.id.mine_tui_custom_ma, "field 'mMineTuiCustomMa'", LinearLayout.class);
    target.mMineAboutOkePartner = Utils.findRequiredViewAsType(source, R.id.mine_about_oke_partner, "field 'mMineAboutOkePartner'", LinearLayout.class);
    target.mMineFeed = Utils.findRequiredViewAsType(source, R.id.mine_feed, "field 'mMineFeed'", LinearLayout.class);
    target.custom_copy = Utils.findRequiredViewAsType(source, R.id.custom_copy, "field 'custom_copy'", LinearLayout.class);
    target.partner_copy = Utils.findRequiredViewAsType(source, R.id.partner_copy, "field 'partner_copy'", LinearLayout.class);
    // The quoted field name only labels the error message thrown on a failed lookup. The binding
    // itself goes by the id and the assignment target.
    target.mWork_weChat_friend = Utils.findRequiredViewAsType(source, R.id.work_weChat_friend, "field 'mWork_weChat_friend'", LinearLayout.class);
    target.mWork_weChat_circle = Utils.findRequiredViewAsType(source, R.id.work_weChat_circle, "field 'mWork_weChat_circle'", LinearLayout.class);
    target.mWork_wei_bo = Utils.findRequiredViewAsType(source, R.id.work_wei_bo, "field 'mWork_wei_bo'", LinearLayout.class);
    target.mHousekeeper_weChat_friend = Utils.findRequiredViewAsType(source, R.id.housekeeper_weChat_friend, "field 'mHousekeeper_weChat_friend'", LinearLayout.class);
    target.mHousekeeper_weChat_circle = Utils.findRequiredViewAsType(source, R.id.housekeeper_weChat_circle, "field 'mHousekeeper_weChat_circle'", LinearLayout.class);
    target.mHousekeeper_wei_bo = Utils.findRequiredViewAsType(source, R.id.housekeeper_wei_bo, "field 'mHousekeeper_wei_bo'", LinearLayout.class);
    target.mDesign_weChat_friend = Utils.findRequiredViewAsType(source, R.id.design_weChat_friend, "field 'mDesign_weChat_friend'", LinearLayout.class);
    target.mDesign_weChat_circle = Utils.findRequiredViewAsType(source, R.id.design_weChat_circle, "field 'mDesign_weChat_circle'", LinearLayout.class);
    target.mDesign_wei_bo = Utils.findRequiredViewAsType(source, R.id.design_wei_bo, "field 'mDesign_wei_bo'", LinearLayout.class);
    target.clieng_img = Utils.findRequiredViewAsType(source, R.id.clieng_img, "field 'clieng_img'", ImageView.class);
    target.partner_img = Utils.findRequiredViewAsType(source, R.id.partner_img, "field 'partner_img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target into a local lets the field be cleared first, while the activity's view
    // fields stay reachable through the local.
    SubaccountShowUiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the activity must not touch these
    // views after unbind.
    target.mBannerLayout = null;
    target.lv_cehua = null;
    target.mPartnerWeChatFriend = null;
    target.iv_cehuakuang = null;
    target.mPartnerWeChatCircle = null;
    target.mPartnerWeiBo = null;
    target.mCustomWeChatFriend = null;
    target.mCustomWeChatCircle = null;
    target.mCustomWeiBo = null;
    target.mTvYeji = null;
    target.mSetting = null;
    target.mUserHeaderimg = null;
    target.mConfirm = null;
    target.mInviteCustom = null;
    target.mMineTuiCustomMa = null;
    target.mMineAboutOkePartner = null;
    target.mMineFeed = null;
    target.custom_copy = null;
    target.partner_copy = null;
    target.mWork_weChat_friend = null;
    target.mWork_weChat_circle = null;
    target.mWork_wei_bo = null;
    target.mHousekeeper_weChat_friend = null;
    target.mHousekeeper_weChat_circle = null;
    target.mHousekeeper_wei_bo = null;
    target.mDesign_weChat_friend = null;
    target.mDesign_weChat_circle = null;
    target.mDesign_wei_bo = null;
    target.clieng_img = null;
    target.partner_img = null;
  }
}
