/*
 * Shows the sub-accounts of the user whose id arrives in the launching Intent. The list is pulled
 * again on every resume and after each swipe-to-refresh. SubaccountPresenter fetches the list and
 * calls pullList back with JSON, which is parsed and handed to SubaccountAdapter. The adapter then
 * calls back to swap between the list and an empty-state view, and to open an item's detail
 * screen. The top bar closes the screen or opens the add-sub-account screen.
 */
package com.android.okehomepartner.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.okehomepartner.R;
import com.android.okehomepartner.adapter.SubaccountAdapter;
import com.android.okehomepartner.base.BaseActivity;
import com.android.okehomepartner.entity.SubaccountListBean;
import com.android.okehomepartner.ui.activity.presenter.SubaccountPresenter;
import com.android.okehomepartner.ui.activity.presenter.SubaccountUiInterface;
import com.android.okehomepartner.utils.LogUtils;
import com.google.gson.Gson;

public class SubaccountActivity extends BaseActivity implements SubaccountUiInterface, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    public SubaccountPresenter mPresenter;
    public String mPhone;
    public SubaccountAdapter mAdapter;
    @BindView(R.id.rcy_subaccount)
    public RecyclerView mRecycleView;
    @BindView(R.id.lv_not_data_rootview)
    public LinearLayout lv_not_data_rootview;
    private Gson gson;
    @BindView(R.id.topbar_textview_leftitle)
    public TextView topbar_textview_leftitle;
    @BindView(R.id.topbar_textview_righttitle)
    public ImageView topbar_textview_righttitle;
    @BindView(R.id.topbar_textview_title)
    public TextView topbar_textview_title;
    @BindView(R.id.refresh_layout)
    public SwipeRefreshLayout refresh_layout;
    public String mUserid;
    /**
     * This is the extra key under which creatIntent stores the user id and initView reads it back.
     */
    public static String USERID = "mUserid";
    private Unbinder mBind;

    /**
     * Use this to start the screen: initView reads the id from the extras, so an Intent without
     * extras throws a NullPointerException there.
     */
    public static Intent creatIntent(Context context,String userid){
        Intent intent = new Intent(context,SubaccountActivity.class);
        intent.putExtra(USERID,userid);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subaccount);
        mBind = ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(layoutManager);
        mAdapter = new SubaccountAdapter(this);
        mRecycleView.setAdapter(mAdapter);
        refresh_layout.setOnRefreshListener(this);
        mPresenter = new SubaccountPresenter(this, this);
        mUserid = getIntent().getExtras().getString(USERID);
        gson = new Gson();
        topbar_textview_righttitle.setOnClickListener(this);
        topbar_textview_leftitle.setOnClickListener(this);
        // The adapter decides when the list is empty and calls these methods to swap between the
        // refresh layout and the "no data" view.
        mAdapter.setOnItemClickLitener(new SubaccountAdapter.OnItemClickLitener() {
            @Override
            public void hindNotDataView() {
                lv_not_data_rootview.setVisibility(View.GONE);
                refresh_layout.setVisibility(View.VISIBLE);
            }

            @Override
            public void showNotDataView() {
                lv_not_data_rootview.setVisibility(View.VISIBLE);
                refresh_layout.setVisibility(View.GONE);
                showShortToast("暂无数据");
            }

            @Override
            public void onClickView(String name,String id) {
                startActivity(SubaccountItemActivity.creatIntent(SubaccountActivity.this,id,name));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up changes made on the add or detail screens after
        // returning.
        mPresenter.PullList(mUserid);
    }

    @Override
    public void onRefresh() {
        // After one second the spinner is hidden and the reload is requested, so the spinner does
        // not wait for the presenter's response.
        mRecycleView.postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh_layout.setRefreshing(false);
                mPresenter.PullList(mUserid);
            }
        }, 1000);
    }

    @Override
    public void pullList(String data) {
        LogUtils.e("devuser", data);
        // The JSON is mapped onto SubaccountListBean, and only its data list is passed to the
        // adapter.
        SubaccountListBean subaccountListBean = gson.fromJson(data, SubaccountListBean.class);
        mAdapter.update(subaccountListBean.getData());
    }//拉到的List

    @Override
    public void pullMoreList(String data) {

    }

    @Override
    public void onClick(View v) {
        // The left top-bar item closes the screen and the right icon opens AddSubaccountActivity.
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                finish();
                break;
            case R.id.topbar_textview_righttitle:
                startActivity(AddSubaccountActivity.creatIntent(this));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife view bindings made in onCreate.
        mBind.unbind();
    }
}
