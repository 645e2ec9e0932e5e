/*
 * Home tab screen that implements IIndexView for IIndexPresenter. On init it prepares the image
 * loader and progress dialog, requests the banner, and fetches user info when a stored token
 * exists. A banner result leads to one of three states: hidden, a single static image in
 * mRollPager, or the auto-playing BannerLayout. The fragment listens on EventBus from onCreate to
 * onDestroy and reloads user info on LoginOutEvent. A tap on the spread entry sends users without
 * a token to LoginActivity.
 */
package com.android.okehomepartner.ui.fragment.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.ElvdouParterApplication;
import com.android.okehomepartner.entity.BannerResponse;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.event.LoginOutEvent;
import com.android.okehomepartner.mvp.KFragment;
import com.android.okehomepartner.ui.login.LoginActivity;
import com.android.okehomepartner.ui.view.BannerLayout;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.LogUtils;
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
 * 首页
 */

public class IndexTabFragment extends KFragment<IIndexView, IIndexPresenter> implements IIndexView {
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.bannerLayout)
    BannerLayout mBannerLayout;
    @BindView(R.id.rollPager)
    ImageView mRollPager;

    @BindView(R.id.topbar_textview_title)
    TextView mTitle;

    private ProgressDrawableAlertDialog mProgressDialog;

    /**
     * Token read from shared preferences by initData. An empty value gates both the user info load
     * and the login redirect.
     */
    private String token;

    public static IndexTabFragment newInstance() {
        return new IndexTabFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onLoginOutEvent receives events
        // between those two callbacks.
        EventBus.getDefault().register(this);
    }

    @Override
    public IIndexPresenter createPresenter() {
        return new IIndexPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_home;
    }

    @Override
    protected void init(@Nullable View view, @Nullable Bundle savedInstanceState) {
        initImageLoader(getContext());
        mTitle.setText("首页");
        mProgressDialog = new ProgressDrawableAlertDialog(getActivity());
        // The dialog must exist before this call, because the presenter calls showDialog straight
        // away.
        mPresenter.loadBanner();

        initData();
    }

    /**
     * Configures the global ImageLoader singleton that PushMessageAdapter also reads through
     * getInstance. It turns on memory and disk caching, below-normal thread priority, MD5-named
     * cache files and last-in-first-out task order. Empty URIs show the launcher icon.
     */
    public void initImageLoader(Context context) {
        // UIL
        DisplayImageOptions defaultImageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.ic_launcher)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context)
                .defaultDisplayImageOptions(defaultImageOptions)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();
        ImageLoader.getInstance().init(config);
    }

    private void initData() {
        // The stored value is turned into a String with an empty default, so a missing entry
        // yields "" and the request is skipped.
        token = String.valueOf(SPUtils.get(ElvdouParterApplication.getContext(), "token", ""));
        if (!TextUtils.isEmpty(token)) {
            mPresenter.loadUserInfo(token);
        }
    }


    @OnClick({R.id.partner_spread, R.id.partner_intro, R.id.apply, R.id.collapse_tv, R.id.partner_duty, R.id.supervision, R.id.foreman, R.id.designer, R.id.dresser, R.id.topbar_textview_title, R.id.topbar_textview_leftitle})
    public void onViewClicked(View view) {
        // Only partner_spread has a case; taps on any other bound id fall through and do nothing.
        switch (view.getId()) {
            case R.id.partner_spread:
                // An early return when Utils.isFastDoubleClick is true skips the login check for
                // that tap.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                if (TextUtils.isEmpty(token)) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;

        }
    }

    @Override
    public String getMark() {
        // Fixed mark that loadBanner sends with every banner request.
        return "1";
    }

    @Override
    public String getPageNo() {
        return null;
    }

    @Override
    public void onError(String e) {
        showShortToast(e);
    }

    @Override
    public void showDialog() {
        mProgressDialog.show();
    }

    @Override
    public void hideDialog() {
        mProgressDialog.hide();
    }

    @Override
    public void onLoadBannerSuccess(ArrayList<BannerResponse.BannerItem> info) {
        // Only the first item's image paths are used, and their count picks the layout. For
        // example, 0 hides the banner, 1 shows a static image, and 3 start the carousel.
        if (info.size() == 0) {
            mBannerLayout.stopAutoPlay();
            mBannerLayout.setVisibility(View.GONE);
            return;
        } else {
            ArrayList<String> adPhotoList = info.get(0).getImgPath();

            if (adPhotoList.size() == 0) {
                mBannerLayout.stopAutoPlay();
                mBannerLayout.setVisibility(View.GONE);
                return;
            } else if (adPhotoList.size() == 1) {
                mBannerLayout.stopAutoPlay();
                mBannerLayout.setVisibility(View.GONE);
                mRollPager.setVisibility(View.VISIBLE);
                SimpleImageLoader.displayImage(adPhotoList.get(0), mRollPager);
                mRollPager.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

            } else {
                mBannerLayout.setVisibility(View.VISIBLE);
                mRollPager.setVisibility(View.GONE);
                // With two or more paths, the carousel is shown and started, and mRollPager is
                // hidden in case an earlier one-image result showed it.
                mBannerLayout.startAutoPlay();

                mBannerLayout.setViewUrls(getActivity(), adPhotoList, null);
                mBannerLayout.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
                    @Override
                    public void onItemClick(int position) {

                    }
                });
            }
        }
    }

    @Override
    public void onLoadBannerFailure(String e) {
        showShortToast(e);
        mBannerLayout.stopAutoPlay();
        mBannerLayout.setVisibility(View.GONE);
    }

    @Override
    public void onLoadUserInfoSuccess(FormalUserInfo info) {
        LogUtils.e("mylog", "info=" + info);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The null check covers a stop before init created the dialog. A showing dialog is hidden
        // so it is not left open while the fragment is stopped.
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.hide();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOutEvent(LoginOutEvent event) {
        // Any tag other than 1 rereads the token and reloads user info when it is non-empty; tag 1
        // is ignored. The event is delivered on the main thread.
        if (event.getTag() != 1) {
            initData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
