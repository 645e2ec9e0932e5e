/*
 * Shows a swipeable four-page guide of full-screen images and leads from the last page to the main
 * screen. Each image id in pics becomes a ResizableImageView handed to ViewPagerAdapter. The start
 * button is visible only while the last page is the current scroll position. Tapping it asks for
 * READ_PHONE_STATE through PermissionUtil, whose outcome arrives in one of the two annotated
 * methods: success opens MainActivity and closes the guide, while refusal shows a toast and leaves
 * the guide open.
 */
package com.android.okehomepartner.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.okehomepartner.R;
import com.android.okehomepartner.adapter.ViewPagerAdapter;
import com.android.okehomepartner.base.AppManager;
import com.android.okehomepartner.ui.view.ResizableImageView;
import com.android.okehomepartner.utils.PermissionFail;
import com.android.okehomepartner.utils.PermissionSuccess;
import com.android.okehomepartner.utils.PermissionUtil;

import java.util.ArrayList;
import java.util.List;

public class AppGuideActivity extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * A single toast, reused by showShortToast so that repeated messages replace its text instead
     * of queuing.
     */
    Toast toastShort;
    // 将引导图片的ID放入数组
    private final static int[] pics = {
            R.mipmap.app_pageone,
            R.mipmap.app_pagetwo,
            R.mipmap.app_pagethree,
            R.mipmap.app_pagefour};

    private ViewPager vp;
    private ViewPagerAdapter vpAdapter;
    private List<View> views;
    private Button btn_start;
    /**
     * Request code of the READ_PHONE_STATE request; the two annotated callbacks below match it.
     */
    private final int PER_READPHONE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appgudie_layout);
        AppManager.getAppManager().addActivity(this);
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        // 初始化引导图片列表
        views = new ArrayList<View>();
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // One page per entry, so adding an id to pics adds a page and moves the point where the
        // button appears.
        for (int i = 0; i < pics.length; i++) {
            ResizableImageView iv = new ResizableImageView(this);
            iv.setLayoutParams(mParams);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setAdjustViewBounds(true);
            iv.setImageResource(pics[i]);
            views.add(iv);
        }
        vp = (ViewPager) findViewById(R.id.viewpager);
        btn_start = (Button) findViewById(R.id.btn_start);
        // 初始化Adapter
        vpAdapter = new ViewPagerAdapter(views);
        vp.setAdapter(vpAdapter);
        // 绑定回调
        vp.addOnPageChangeListener(this);
        btn_start.setOnClickListener(this);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the page at the left edge during a drag. A swipe from index 2 toward 3 keeps
        // the button hidden until page 3 settles as that position, while a swipe back from 3 hides
        // it at once.
        if (position == pics.length - 1) {
            btn_start.setVisibility(View.VISIBLE);
        } else {
            btn_start.setVisibility(View.GONE);
        }

    }

    @Override
    public void onPageSelected(int position) {
    }


    @Override
    public void onClick(View v) {
        // The click does not navigate by itself; navigation happens only in the success callback
        // matched by PER_READPHONE.
        PermissionUtil.needPermission(AppGuideActivity.this, PER_READPHONE, Manifest.permission.READ_PHONE_STATE);
    }

    @PermissionSuccess(requestCode = PER_READPHONE)
    private void grantPermissionSuccess() {
        Intent intent = new Intent(AppGuideActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @PermissionFail(requestCode = PER_READPHONE)
    private void grantPersmissionFail() {
        showShortToast("获取手机信息权限被拒绝");
    }

    /**
     * Creates the toast on first use and later only updates its text and duration; gravity is set
     * on every call to keep it centred.
     */
    public Toast showShortToast(String message) {
        if (toastShort == null) {
            toastShort = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        } else {
            toastShort.setText(message);
            toastShort.setDuration(Toast.LENGTH_SHORT);
        }
        toastShort.setGravity(Gravity.CENTER, 0, 0);
        toastShort.show();
        return toastShort;
    }
}
