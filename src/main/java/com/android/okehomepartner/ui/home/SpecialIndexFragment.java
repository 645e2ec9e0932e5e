/*
 * Drives the home tab. initData reads the saved token and either shows only the partner block to a
 * guest or asks the presenter for user info, whose partnership role and audit state then choose
 * which wrapper blocks are visible. loadData asks the presenter for banners, which appear as a
 * rotating carousel, a single clickable image, or nothing, depending on how many images come back.
 * Click handlers read the token and the audit value stored by the user-info callback to open
 * login, open a partner or apply screen, or show a pending-review toast. Pull-to-refresh runs both
 * loads again, and the fragment stays subscribed to the default EventBus from onCreate to
 * onDestroy.
 */
package com.android.okehomepartner.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.ElvdouParterApplication;
import com.android.okehomepartner.base.ElvdouUserPermission;
import com.android.okehomepartner.base.SpecialFragment;
import com.android.okehomepartner.entity.BannerResponse;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.event.LoginOutEvent;
import com.android.okehomepartner.ui.activity.MainActivity;
import com.android.okehomepartner.ui.fragment.index.child.GoPartnerFragment;
import com.android.okehomepartner.ui.fragment.index.child.IndexApplyFragment;
import com.android.okehomepartner.ui.fragment.index.child.IndexDetailFragment;
import com.android.okehomepartner.ui.login.LoginActivity;
import com.android.okehomepartner.ui.view.BannerLayout;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.SPUtils;
import com.android.okehomepartner.utils.Utils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;

import me.lxz.photopicker.tools.SimpleImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts both as the view the presenter reports results to and as the swipe-refresh listener, so
 * presenter callbacks and refreshes all land on this one instance.
 */
public class SpecialIndexFragment extends SpecialFragment<IIndexHomeView, IIndexHomePresenter> implements IIndexHomeView, SwipeRefreshLayout.OnRefreshListener  {


    @BindView(R.id.bannerLayout)
    BannerLayout mBannerLayout;

    @BindView(R.id.rollPager)
    ImageView mRollPager;
    @BindView(R.id.topbar_textview_title)
    TextView mTitle;

    @BindView(R.id.partner_wrapper)
    LinearLayout mPartnerWrapper;
    @BindView(R.id.specify_talent_wrapper)
    LinearLayout mTalentWrapper;
    @BindView(R.id.specify_designer_wrapper)
    LinearLayout mDesignerWrapper;
    @BindView(R.id.specify_foreman_wrapper)
    LinearLayout mForemanWrapper;
    @BindView(R.id.specify_housekeeper_wrapper)
    LinearLayout mHousekeeperWrapper;
    @BindView(R.id.specify_house_wrapper)
    LinearLayout mHouseWrapper;
    @BindView(R.id.specify_profession_wrapper)
    LinearLayout mProfessionWrapper;
    @BindView(R.id.specify_material_wrapper)
    LinearLayout mMaterialWrapper;
    @BindView(R.id.specify_city_wrapper)
    LinearLayout mCityWrapper;

    @BindView(R.id.specify_wrapper)
    LinearLayout mSpecifyWrapper;


    @BindView(R.id.invite_wrapper)
    LinearLayout mInviteWrapper;

    @BindView(R.id.search_apply)
    TextView mSearchApply;


    /**
     * 刷新加载
     **/
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * Login token from shared preferences; an empty value marks a guest, and each login-guarded
     * click branch tests it with TextUtils.isEmpty.
     */
    private String token;
    /**
     * Audit state of the partner record, -1 until user info arrives or when there is no partner
     * record; click handlers treat -1 and 2 as free to apply, 0 as under review, and ignore any
     * other value.
     */
    private int mAudit = -1;
    /**
     * Partnership role from the user info, -1 without a partner record; values 0 to 3 each select
     * one role block in onLoadUserInfoSuccess.
     */
    private int mRole = -1;


    /**
     * Toast text for the under-review case, built only when audit is 0; click handlers show it
     * only in that same case.
     */
    private String alertMessage;


    /**
     * Created in init and hidden in onStop; showDialog and hideDialog leave it untouched.
     */
    private ProgressDrawableAlertDialog mProgressDialog;

    public static SpecialIndexFragment newInstance() {
        return new SpecialIndexFragment();
    }


    @Override
    public IIndexHomePresenter createPresenter() {
        return new IIndexHomePresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so the subscription spans the
        // fragment's whole lifetime rather than only its view.
        EventBus.getDefault().register(this);
    }


    @Override
    protected void init(@Nullable View view, @Nullable Bundle savedInstanceState) {
        // Configures the global ImageLoader singleton before any banner image is requested through
        // the loaders used below.
        initImageLoader(getContext());
        mTitle.setText("首页");
        mProgressDialog = new ProgressDrawableAlertDialog(getActivity());
    }

    @Override
    protected void initData() {
        // The empty-string default plus String.valueOf turns the stored object into text, so a
        // missing token normally reads as empty and takes the guest branch.
        token = String.valueOf(SPUtils.get(ElvdouParterApplication.getContext(), "token", ""));
        // Guest layout: only the partner wrapper stays visible, while every role block, the
        // search-apply entry, invite and specify blocks are hidden.
        if (TextUtils.isEmpty(token)) {
            mPartnerWrapper.setVisibility(View.VISIBLE);
            mTalentWrapper.setVisibility(View.GONE);
            mDesignerWrapper.setVisibility(View.GONE);
            mForemanWrapper.setVisibility(View.GONE);
            mHousekeeperWrapper.setVisibility(View.GONE);
            mHouseWrapper.setVisibility(View.GONE);
            mProfessionWrapper.setVisibility(View.GONE);
            mMaterialWrapper.setVisibility(View.GONE);
            mCityWrapper.setVisibility(View.GONE);
            mSearchApply.setVisibility(View.GONE);
            mInviteWrapper.setVisibility(View.GONE);
            mSpecifyWrapper.setVisibility(View.GONE);
        } else {
            // For a logged-in user the layout is decided later in onLoadUserInfoSuccess or left as
            // is on failure, so the wrappers keep their current visibility until then.
            mPresenter.loadUserInfo(token);
        }
    }

    @Override
    protected void loadData() {
        // The result comes back through onLoadBannerSuccess or onLoadBannerFailure.
        mPresenter.loadBanner();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_index_tab;
    }

    /**
     * 初始化ImageLoader，用于显示图片。
     */
    @SuppressWarnings("deprecation")
    public void initImageLoader(Context context) {
        // Empty image URIs fall back to the launcher icon, and loaded images are cached both in
        // memory and on disk.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.ic_launcher)
                .cacheInMemory(true).cacheOnDisk(true).build();
        // Runs loads below normal thread priority, keeps one cached size per image in memory,
        // names disk files by MD5, and serves the newest requests first (LIFO).
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context)
                .defaultDisplayImageOptions(defaultOptions).threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }


    @Override
    public String getMark() {
        return "1";
    }

    @Override
    public String getPageNo() {
        return null;
    }

    /**
     * 点击事件
     *
     * @param view view
     */
    @OnClick({R.id.designer, R.id.talent, R.id.housekeeper, R.id.foreman, R.id.business_material, R.id.business_home, R.id.city_business, R.id.profession_craftsmen, R.id.about_platform, R.id.search_apply})
    public void onViewClicked(View view) {
        // The four role cards share one flow: ignore fast double clicks, send guests to
        // LoginActivity, let audit -1 or 2 open GoPartnerFragment(0), and toast alertMessage when
        // audit is 0. Example: a logged-in user with no partner record has mAudit -1, so tapping
        // talent opens GoPartnerFragment.
        switch (view.getId()) {
            case R.id.designer:
                if (Utils.isFastDoubleClick()) return;
                if (TextUtils.isEmpty(token)) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    if (mAudit == -1 || mAudit == 2) {
                        // Message 2 to MainActivity.HideHomeBarHanlder is sent each time this
                        // fragment starts a child page, here just before the start call.
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                        start(GoPartnerFragment.newInstance(0));
                    } else if (mAudit == 0) {
                        showShortToast(alertMessage);
                    }
                }
                break;
            case R.id.talent:
                if (Utils.isFastDoubleClick()) return;
                if (TextUtils.isEmpty(token)) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    if (mAudit == -1 || mAudit == 2) {
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                        start(GoPartnerFragment.newInstance(0));
                    } else if (mAudit == 0) {
                        showShortToast(alertMessage);
                    }
                }
                break;
            case R.id.housekeeper:
                if (Utils.isFastDoubleClick()) return;
                if (TextUtils.isEmpty(token)) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    if (mAudit == -1 || mAudit == 2) {
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                        start(GoPartnerFragment.newInstance(0));
                    } else if (mAudit == 0) {
                        showShortToast(alertMessage);
                    }
                }
                break;
            case R.id.foreman:
                if (Utils.isFastDoubleClick()) return;
                if (TextUtils.isEmpty(token)) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    if (mAudit == -1 || mAudit == 2) {

                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                        start(GoPartnerFragment.newInstance(0));
                    } else if (mAudit == 0) {
                        showShortToast(alertMessage);
                    }
                }
                break;
            // These four business entries only show a coming-soon toast; they check neither login
            // nor double clicks.
            case R.id.business_material:

                showShortToast("即将上线，我们已经在路上，敬请期待");

                break;
            case R.id.business_home:
                showShortToast("即将上线，我们已经在路上，敬请期待");

                break;
            case R.id.city_business:
                showShortToast("即将上线，我们已经在路上，敬请期待");

                break;
            case R.id.profession_craftsmen:
                showShortToast("即将上线，我们已经在路上，敬请期待");

                break;
            case R.id.about_platform:

                // Acts only for guests, who are sent to login; for a logged-in user the click has
                // no effect.
                if (Utils.isFastDoubleClick()) return;
                if (TextUtils.isEmpty(token)) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.search_apply:
                if (Utils.isFastDoubleClick()) return;
                // Opens the apply page without checking the token; this entry is only made visible
                // for a logged-in user whose audit is 0.
                start(IndexApplyFragment.newInstance());
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;

        }

    }

    @Override
    public void onError(String message) {
        // Presenter errors reach the user only as a short toast.
        showShortToast(message);
    }

    @Override
    public void onLoadBannerSuccess(ArrayList<BannerResponse.BannerItem> data) {
        ArrayList<String> images;
        // Three layouts follow from the image count of the first banner item. Example: 0 items or
        // 0 images hides both views, 1 image shows the static ImageView, and 3 images show the
        // auto-playing carousel.
        if (data.size() == 0) {
            mBannerLayout.stopAutoPlay();
            mBannerLayout.setVisibility(View.GONE);
            mRollPager.setVisibility(View.GONE);
        } else {
            // Only the first banner item is read: its image list fills the views and its title and
            // URL feed the detail page.
            images = data.get(0).getImgPath();
            if (images.size() == 0) {
                mBannerLayout.stopAutoPlay();
                mBannerLayout.setVisibility(View.GONE);
                mRollPager.setVisibility(View.GONE);
            } else if (images.size() == 1) {
                mBannerLayout.stopAutoPlay();
                mBannerLayout.setVisibility(View.GONE);
                mRollPager.setVisibility(View.VISIBLE);
                SimpleImageLoader.displayImage(images.get(0), mRollPager);
                // The listener captures the data list, so a click opens IndexDetailFragment with
                // the first item's title, URL and 0.
                mRollPager.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Utils.isFastDoubleClick()) return;
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                        start(IndexDetailFragment.newInstance(data.get(0).getTitle(), data.get(0).getUrl(), 0));
                    }
                });
            } else {
                // The carousel is shown and the single image hidden before autoplay starts and the
                // image URLs are set.
                mBannerLayout.setVisibility(View.VISIBLE);
                mRollPager.setVisibility(View.GONE);
                mBannerLayout.startAutoPlay();
                mBannerLayout.setViewUrls(getActivity(), images, null);
                mBannerLayout.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
                    @Override
                    public void onItemClick(int position) {

                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                        start(IndexDetailFragment.newInstance(data.get(0).getTitle(), data.get(0).getUrl(), 0));
                    }
                });
            }
        }
    }

    @Override
    public void onLoadBannerFailure(String message) {
        // On failure the carousel is stopped and hidden, while the single-image view keeps
        // whatever visibility it had.
        showShortToast(message);
        mBannerLayout.stopAutoPlay();
        mBannerLayout.setVisibility(View.GONE);
    }

    @Override
    public void onLoadUserInfoSuccess(FormalUserInfo info) {
        if (info != null) {
            // Role and audit both fall back to -1 when the user has no partner record, which
            // leaves the click handlers in the may-apply state.
            mRole = info.getUserPartner() == null ? -1 : info.getUserPartner().getPartnership();
            mAudit = info.getUserPartner() == null ? -1 : info.getUserPartner().getAudit();
            // With no role the layout is not touched, so the visibility from the XML or an earlier
            // call stays in place.
            if (mRole == -1) {

            } else {

                if (mAudit == 0) {
                    // The role name from ElvdouUserPermission.curIdentity is joined to fixed text;
                    // the role blocks are left as they are and only the search-apply entry is
                    // revealed.
                    alertMessage = new StringBuffer().append(ElvdouUserPermission.curIdentity(mRole)).append("合伙人身份审核中,不能申请其他合伙人身份.").toString();
                    mSearchApply.setVisibility(View.VISIBLE);
                } else {

                    // For any audit other than 0, roles 0 to 3 each show exactly one of the
                    // talent, designer, housekeeper or foreman blocks plus invite and specify, and
                    // hide the rest; other role values change nothing. Example: role 2 with audit
                    // 1 shows housekeeper, invite and specify.
                    if (mRole == 0) {
                        mPartnerWrapper.setVisibility(View.GONE);
                        mTalentWrapper.setVisibility(View.VISIBLE);
                        mDesignerWrapper.setVisibility(View.GONE);
                        mForemanWrapper.setVisibility(View.GONE);
                        mHousekeeperWrapper.setVisibility(View.GONE);
                        mHouseWrapper.setVisibility(View.GONE);
                        mProfessionWrapper.setVisibility(View.GONE);
                        mMaterialWrapper.setVisibility(View.GONE);
                        mCityWrapper.setVisibility(View.GONE);
                        mInviteWrapper.setVisibility(View.VISIBLE);
                        mSpecifyWrapper.setVisibility(View.VISIBLE);
                    }
                    if (mRole == 1) {
                        mPartnerWrapper.setVisibility(View.GONE);
                        mTalentWrapper.setVisibility(View.GONE);
                        mDesignerWrapper.setVisibility(View.VISIBLE);
                        mForemanWrapper.setVisibility(View.GONE);
                        mHousekeeperWrapper.setVisibility(View.GONE);
                        mHouseWrapper.setVisibility(View.GONE);
                        mProfessionWrapper.setVisibility(View.GONE);
                        mMaterialWrapper.setVisibility(View.GONE);
                        mCityWrapper.setVisibility(View.GONE);
                        mInviteWrapper.setVisibility(View.VISIBLE);
                        mSpecifyWrapper.setVisibility(View.VISIBLE);
                    }
                    if (mRole == 2) {
                        mPartnerWrapper.setVisibility(View.GONE);
                        mTalentWrapper.setVisibility(View.GONE);
                        mDesignerWrapper.setVisibility(View.GONE);
                        mForemanWrapper.setVisibility(View.GONE);
                        mHousekeeperWrapper.setVisibility(View.VISIBLE);
                        mHouseWrapper.setVisibility(View.GONE);
                        mProfessionWrapper.setVisibility(View.GONE);
                        mMaterialWrapper.setVisibility(View.GONE);
                        mCityWrapper.setVisibility(View.GONE);
                        mInviteWrapper.setVisibility(View.VISIBLE);
                        mSpecifyWrapper.setVisibility(View.VISIBLE);
                    }
                    if (mRole == 3) {
                        mPartnerWrapper.setVisibility(View.GONE);
                        mTalentWrapper.setVisibility(View.GONE);
                        mDesignerWrapper.setVisibility(View.GONE);
                        mForemanWrapper.setVisibility(View.VISIBLE);
                        mHousekeeperWrapper.setVisibility(View.GONE);
                        mHouseWrapper.setVisibility(View.GONE);
                        mProfessionWrapper.setVisibility(View.GONE);
                        mMaterialWrapper.setVisibility(View.GONE);
                        mCityWrapper.setVisibility(View.GONE);
                        mInviteWrapper.setVisibility(View.VISIBLE);
                        mSpecifyWrapper.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void onLoadUserInfoFailure(String message) {
        showShortToast(message);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides an open dialog when the fragment stops so it does not stay on screen; the same
        // instance is kept for later use.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.hide();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOutEvent(LoginOutEvent event) {
        event.getTag();
    }

    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this); //反注册EventBus
    }


    @Override
    public void onRefresh() {
        // Banners and user info are requested again, but the spinner is cleared at once without
        // waiting for either callback to arrive.
        loadData();
        initData();
        mRefreshLayout.setRefreshing(false);
    }
}
