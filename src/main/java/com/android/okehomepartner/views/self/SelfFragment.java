/*
 * Shows the user's own page: avatar, nickname, certification label, star rating and a login
 * button, with a child fragment in frame_content. initData reads the current user from UserManager
 * and fills the header area by login state. On every onResume, loadContent chooses the child
 * fragment from the same cached state: mUserInfo, partnerShip and the partner flag. A
 * LoginOutEvent delivered on the main thread resets or reloads that cached state and runs initData
 * again. The child area changes only on the next onResume.
 */
package com.android.okehomepartner.views.self;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseChildFragment;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.event.LoginOutEvent;
import com.android.okehomepartner.manager.UserManager;
import com.android.okehomepartner.mvp.KFragment;
import com.android.okehomepartner.ui.login.LoginActivity;
import com.android.okehomepartner.ui.view.CircleImageView;
import com.android.okehomepartner.views.profile.ProfileFragment;
import com.android.okehomepartner.views.setting.SettingFragment;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelfFragment extends KFragment<SelfView, SelfPresenter> {

    /**
     * Supplies the presenter that pairs with this view in the KFragment base.
     */
    @Override
    public SelfPresenter createPresenter() {
        return new SelfPresenter();
    }


    @BindView(R.id.user_headerimg)
    CircleImageView mHeader;
    @BindView(R.id.nickName)
    TextView mNickName;
    @BindView(R.id.star_count)
    RatingBar mStarCount;
    @BindView(R.id.login)
    Button mLoginButton;
    @BindView(R.id.frame_content)
    FrameLayout mFrameContent;
    @BindView(R.id.frame_design)
    FrameLayout mFrameDesign;
    @BindView(R.id.confirm)
    TextView mConfirm;


    /**
     * -1 means not read yet or logged out; loadContent acts only on 0 and 1, and setConfirm treats
     * -1 as never applied.
     */
    private int partnerShip = -1;//0,达人， 1，设计

    /**
     * setConfirm reacts only to 0 and 2; any other value leaves mConfirm's text as it was.
     */
    private int audit = -1;//0,认证中 2，认证失败

    /**
     * Null means nobody is logged in; setNick and setStar dereference it without checks, so they
     * are called only from the logged-in branch.
     */
    private FormalUserInfo mUserInfo;

    @Override
    protected void init(@Nullable View view, @Nullable Bundle savedInstanceState) {
        initData();
    }

    private void initData() {
        mUserInfo = UserManager.getInstance().getUserData();
        // This branch clears the avatar and nickname, so a logout leaves no previous values shown.
        if (mUserInfo == null) { //未登陆
            // Cancelling first stops a pending Picasso load from writing the old avatar into the
            // view after it has been cleared.
            Picasso.with(getContext()).cancelRequest(mHeader);
            mHeader.setImageDrawable(null);
            mNickName.setText("");
            mLoginButton.setVisibility(View.VISIBLE);
            mConfirm.setVisibility(View.GONE);
            mStarCount.setVisibility(View.GONE);
        } else { // 已登录
            // partnerShip and audit are read only when a user exists; on logout they are reset by
            // onLoginOutEvent instead.
            partnerShip = UserManager.getInstance().getPartnership();
            audit = UserManager.getInstance().getAudit();
            mLoginButton.setVisibility(View.GONE);
            // Shown here, but setConfirm hides it again when the user is already a partner.
            mConfirm.setVisibility(View.VISIBLE);
            Picasso.with(getContext()).load(mUserInfo.getHeadImg()).into(mHeader);
            setNick();
            setConfirm();
            setStar();
        }
    }


    private void setNick() {
        // Example: name "Li" with sex 1 gives "Li(男)" and with sex 2 gives "Li(女)"; any other sex
        // value shows the name alone.
        String nickname = mUserInfo.getName();
        int sex = mUserInfo.getSex(); // 1 -- 男   2 --女
        StringBuilder conNic = new StringBuilder();
        conNic.append(nickname);
        if (sex == 1) {
            conNic.append("(").append("男").append(")");
        }
        if (sex == 2) {
            conNic.append("(").append("女").append(")");
        }
        mNickName.setText(conNic.toString());
    }

    /**
     * Non-partner cases: partnerShip -1 shows 未认证; otherwise audit 0 shows 认证中 and audit 2 shows
     * 认证失败. Partners get no label at all.
     */
    private void setConfirm() {
        boolean isPartner = UserManager.getInstance().isPartner();
        if (!isPartner) { //非合伙人
            if (partnerShip == -1) { // 未成为合伙人
                mConfirm.setText("未认证");
            } else {
                if (audit == 0) {
                    mConfirm.setText("认证中");
                }
                if (audit == 2) {
                    mConfirm.setText("认证失败");
                }
            }
        } else { //是合伙人
            mConfirm.setVisibility(View.GONE);
        }
    }

    private void setStar() {
        boolean isPartner = UserManager.getInstance().isPartner();
        if (isPartner) { //是合伙人 显示等级
            mStarCount.setVisibility(View.VISIBLE);
            //评星等级，未评级时按3星显示
            int level = mUserInfo.getUserPartner().getStarLevel() == 0 ? 3 : mUserInfo.getUserPartner().getStarLevel();
            mStarCount.setNumStars(level);
            mStarCount.setRating(level);
        } else { //非合伙人，不显示等级
            mStarCount.setVisibility(View.GONE);
        }


    }

    /**
     * Child choice: no user, or a user who is not a partner, gets SelfUnLoginFragment; a partner
     * with partnerShip 0 gets SelfTalentFragment and with 1 gets SelfDesignFragment. A partner
     * with any other value gets no new child, so frame_content keeps its current one.
     */
    private void loadContent() {
        FragmentManager fragmentManager = getChildFragmentManager();
        BaseChildFragment baseChildFragment = null;
        if (mUserInfo == null) { //未登陆
            baseChildFragment = SelfUnLoginFragment.newInstance();
        } else { //登陆
            boolean isPartner = UserManager.getInstance().isPartner();
            if (isPartner) { // 合伙人界面
                if (partnerShip == 0) { // 达人
                    baseChildFragment = SelfTalentFragment.newInstance();
                } else if (partnerShip == 1) { //设计
                    baseChildFragment = SelfDesignFragment.newInstance();
                }
            } else { //非合伙人界面
                baseChildFragment = SelfUnLoginFragment.newInstance();
            }
        }

        if (baseChildFragment != null) {
            // replace swaps out whatever child is in frame_content; because this runs on every
            // onResume, a fresh child instance is created each time.
            fragmentManager.beginTransaction().replace(R.id.frame_content, baseChildFragment).commit();
        }
    }


    @OnClick({R.id.setting, R.id.user_headerimg, R.id.login})
    public void onViewClick(View v) {
        // Only the two login paths build an Intent; the other branches open fragments through
        // addFragment.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.setting:
                addFragment(SettingFragment.newInstance());
                break;
            case R.id.user_headerimg:
                // The avatar doubles as a login entry when nobody is logged in, and as the way
                // into the profile page otherwise.
                if (mUserInfo == null) { //未登陆
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else { //跳去个人信息页面
                    addFragment(ProfileFragment.newInstance());
                }
                break;
            case R.id.login:
                intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                break;
        }
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_self;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Choosing the child here, rather than in init, lets returning from login or settings
        // rebuild frame_content from the latest state.
        loadContent();
    }


    /**
     * Delivered on the main thread because initData changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOutEvent(LoginOutEvent event) {
        // 1 退出登陆，其他为登陆
        if (event.getTag() == 1) {
            // Resetting all three cached fields sends initData into its logged-out branch and
            // makes the next loadContent pick SelfUnLoginFragment.
            partnerShip = -1;
            audit = -1;
            mUserInfo = null;
        } else {
            // Refreshes the shared Constants.TOKEN from UserManager before the profile is
            // reloaded; initData then reads partnerShip and audit again in its logged-in branch.
            Constants.TOKEN = UserManager.getInstance().getToken();
            mUserInfo = UserManager.getInstance().getUserData();
            partnerShip = UserManager.getInstance().getPartnership();
        }
        // Only the header area is redrawn here; the child fragment follows on the next onResume.
        initData();
    }
}
