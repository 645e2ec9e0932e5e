/*
 * Shows figures for one account: five category cards with counts, and a pull-to-refresh list of
 * partners for the selected category. onCreate sets the layout and binds the views. initView then
 * builds the adapter and presenter before initData reads the intent extras and asks the presenter
 * for category "0", page 0. The presenter is handed this activity as its UI callback: pullList
 * parses a JSON reply, passes the list to the adapter and fills the card counts, while
 * pullMoreList appends a further page. The fields index and pageNum hold the current category and
 * page, and the card clicks and both pull gestures all share them.
 */
package com.android.okehomepartner.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.okehomepartner.R;
import com.android.okehomepartner.adapter.SubaccountInfoAdapter;
import com.android.okehomepartner.base.BaseActivity;
import com.android.okehomepartner.entity.SubaccountItemBean;
import com.android.okehomepartner.ui.activity.presenter.SubaccountPresenter;
import com.android.okehomepartner.ui.activity.presenter.SubaccountUiInterface;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class SubaccountItemActivity extends BaseActivity implements SubaccountUiInterface, View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    private Unbinder mBind;

    @BindView(R.id.topbar_textview_title)
    public TextView topbar_textview_title;
    @BindView(R.id.topbar_textview_leftitle)
    public TextView topbar_textview_leftitle;
    public String mUserid;
    public String mTitle;

    @BindView(R.id.lv_not_data_rootview)
    public LinearLayout lv_not_data_rootview;

    @BindView(R.id.tv_order_num)
    TextView mTvOrderNum;
    @BindView(R.id.cv_order)
    CardView mCvOrder;
    @BindView(R.id.tv_partner)
    TextView mTvPartner;
    @BindView(R.id.cv_partner)
    CardView mCvPartner;
    @BindView(R.id.tv_work_num)
    TextView mTvWorkNum;
    @BindView(R.id.cv_work)
    CardView mCvWork;
    @BindView(R.id.tv_design_num)
    TextView mTvDesignNum;
    @BindView(R.id.cv_design)
    CardView mCvDesign;
    @BindView(R.id.tv_housekeeper_num)
    TextView mTvHousekeeperNum;
    @BindView(R.id.cv_housekeeper)
    CardView mCvHousekeeper;
    @BindView(R.id.rcy_subaccount_info)
    PullToRefreshListView mRcySubaccountInfo;
    public SubaccountPresenter mPresenter;
    public SubaccountInfoAdapter mAdapter;
    private Gson gson;
    /**
     * Zero-based page of the current category. Card clicks and pull-down reset it to 0, pull-up
     * raises it before requesting, and pullMoreList lowers it again when the page comes back
     * empty.
     */
    private int pageNum = 0;
    /**
     * Category key sent to the presenter, one of "0" to "4". Card clicks set it, and it starts at
     * "0" to match the first load.
     */
    private String index = "0";
    /**
     * These extra keys are written by creatIntent and read back in initData. They are not final,
     * so reassigning either would break the pairing between the two.
     */
    public static String USERID = "mUserid";
    public static String TITLE = "mTitle";

    /**
     * Builds the intent this activity expects. initData calls getExtras() on it without a null
     * check, so the activity must be started with these extras.
     */
    public static Intent creatIntent(Context context, String mUserid, String mTitle) {
        Intent intent = new Intent(context, SubaccountItemActivity.class);
        intent.putExtra(USERID, mUserid);
        intent.putExtra(TITLE, mTitle);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks each bound view up in it and
        // throws if one is missing.
        setContentView(R.layout.activity_subaccount_info);

        mBind = ButterKnife.bind(this);
        // initView relies on the bound fields and creates the adapter and presenter that initData
        // then uses, so this order must hold.
        initView();
    }

    private void initView() {
        // BOTH enables pulling down, which calls onPullDownToRefresh, and pulling up, which calls
        // onPullUpToRefresh.
        mRcySubaccountInfo.setMode(PullToRefreshBase.Mode.BOTH);
        mRcySubaccountInfo.setOnRefreshListener(this);
        mAdapter = new SubaccountInfoAdapter(this);
        mRcySubaccountInfo.setAdapter(mAdapter);
        mPresenter = new SubaccountPresenter(this, this);
        mRcySubaccountInfo.isPullToRefreshEnabled();
        initData();

    }

    private void initData() {
        gson = new Gson();
        topbar_textview_leftitle.setOnClickListener(this);
        mCvOrder.setOnClickListener(this);
        mCvPartner.setOnClickListener(this);
        mCvWork.setOnClickListener(this);
        mCvDesign.setOnClickListener(this);
        mCvHousekeeper.setOnClickListener(this);
        mUserid = getIntent().getExtras().getString(USERID);
        mTitle = getIntent().getExtras().getString(TITLE);
        // TextUtils.isEmpty treats null and "" alike, so a missing title falls back to the fixed
        // title text in the else branch.
        if (!TextUtils.isEmpty(mTitle)) {
            topbar_textview_title.setText(mTitle + "的业绩");
        } else {
            topbar_textview_title.setText("我的业绩");
        }
        // The adapter holds this listener and decides when to call it. The two callbacks swap
        // which of the empty view and the list is visible, and only the empty case also shows a
        // toast.
        mAdapter.setOnItemClickLitener(new SubaccountInfoAdapter.OnItemClickLitener() {
            @Override
            public void showNotDataView() {
                lv_not_data_rootview.setVisibility(View.VISIBLE);
                mRcySubaccountInfo.setVisibility(View.GONE);
                showShortToast("暂无数据");
            }

            @Override
            public void hindNotDataView() {
                lv_not_data_rootview.setVisibility(View.GONE);
                mRcySubaccountInfo.setVisibility(View.VISIBLE);
            }
        });
        // The first load asks for category "0", page 0. The order card is highlighted below to
        // match it.
        mPresenter.PullachievementList(mUserid, "0", 0);
        mCvOrder.setBackground(getResources().getDrawable(R.drawable.shape_round_empty_bule));
        mCvPartner.setBackground(getResources().getDrawable(R.color.md_white));
        mCvWork.setBackground(getResources().getDrawable(R.color.md_white));
        mCvDesign.setBackground(getResources().getDrawable(R.color.md_white));
        mCvHousekeeper.setBackground(getResources().getDrawable(R.color.md_white));
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    public void pullList(String result) {
        // A refresh spinner runs only after a pull gesture. Loads started by onCreate or a card
        // click skip this, so the check avoids completing a refresh that never began.
        if (mRcySubaccountInfo.isRefreshing()) {
            mRcySubaccountInfo.onRefreshComplete();
        }
        SubaccountItemBean subaccountBean = gson.fromJson(result, SubaccountItemBean.class);
        // With any other code, the list and the counts keep their previous contents.
        if (subaccountBean.getCode().equals("N000000")) {
            SubaccountItemBean.DataBean.PartnerNumsBean partnerNums = subaccountBean.getData().getPartnerNums();
            // The partner list from this reply goes to update, while pullMoreList uses appendData
            // for later pages.
            mAdapter.update(subaccountBean.getData().getPartnerDTO());

            // The order count is set to "0" on every accepted reply, and the other four counts
            // come from partnerNums. When partnerNums is null, those four keep the values shown
            // before.
            mTvOrderNum.setText("0");
            if (partnerNums != null) {
                mTvPartner.setText(partnerNums.getBusinesspartnernum() + "");
                mTvWorkNum.setText(partnerNums.getForemannum() + "");
                mTvDesignNum.setText(partnerNums.getDesignpartnernum()+"");
                mTvHousekeeperNum.setText(partnerNums.getHousekeepernum()+"");
            }
        }
    }

    @Override
    public void pullMoreList(String result) {
        if (mRcySubaccountInfo.isRefreshing()) {
            mRcySubaccountInfo.onRefreshComplete();
        }
        SubaccountItemBean subaccountBean = gson.fromJson(result, SubaccountItemBean.class);
        if (subaccountBean.getCode().equals("N000000")) {
            // A null or empty page means there is no more data, so pageNum is stepped back and the
            // next pull-up asks for the same page again. For example, with pageNum 2, a pull-up
            // makes it 3, an empty reply returns it to 2, and the next pull-up requests 3 again.
            if (subaccountBean.getData().getPartnerDTO() != null && subaccountBean.getData().getPartnerDTO().size() != 0)
                mAdapter.appendData(subaccountBean.getData().getPartnerDTO());
            else pageNum--;
        }
    }

    @Override
    public void onClick(View v) {
        // Each card requests page 0 of its category, stores that category in index and resets
        // pageNum so that later pulls follow it. It then gives the clicked card the highlighted
        // background and the other four the white one. The categories are order "0", partner "1",
        // work "2", design "3" and housekeeper "4".
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                finish();
                break;
            case R.id.cv_order:
                mPresenter.PullachievementList(mUserid, "0", 0);
                index = "0";
                pageNum = 0;
                mCvOrder.setBackground(getResources().getDrawable(R.drawable.shape_round_empty_bule));
                mCvPartner.setBackground(getResources().getDrawable(R.color.md_white));
                mCvWork.setBackground(getResources().getDrawable(R.color.md_white));
                mCvDesign.setBackground(getResources().getDrawable(R.color.md_white));
                mCvHousekeeper.setBackground(getResources().getDrawable(R.color.md_white));
                break;
            case R.id.cv_partner:
                mPresenter.PullachievementList(mUserid, "1", 0);
                index = "1";
                pageNum = 0;
                mCvOrder.setBackground(getResources().getDrawable(R.color.md_white));
                mCvPartner.setBackground(getResources().getDrawable(R.drawable.shape_round_empty_bule));
                mCvWork.setBackground(getResources().getDrawable(R.color.md_white));
                mCvDesign.setBackground(getResources().getDrawable(R.color.md_white));
                mCvHousekeeper.setBackground(getResources().getDrawable(R.color.md_white));
                break;
            case R.id.cv_work:
                mPresenter.PullachievementList(mUserid, "2", 0);
                index = "2";
                pageNum = 0;
                mCvOrder.setBackground(getResources().getDrawable(R.color.md_white));
                mCvPartner.setBackground(getResources().getDrawable(R.color.md_white));
                mCvWork.setBackground(getResources().getDrawable(R.drawable.shape_round_empty_bule));
                mCvDesign.setBackground(getResources().getDrawable(R.color.md_white));
                mCvHousekeeper.setBackground(getResources().getDrawable(R.color.md_white));
                break;
            case R.id.cv_design:
                mPresenter.PullachievementList(mUserid, "3", 0);
                index = "3";
                pageNum = 0;
                mCvOrder.setBackground(getResources().getDrawable(R.color.md_white));
                mCvPartner.setBackground(getResources().getDrawable(R.color.md_white));
                mCvWork.setBackground(getResources().getDrawable(R.color.md_white));
                mCvDesign.setBackground(getResources().getDrawable(R.drawable.shape_round_empty_bule));
                mCvHousekeeper.setBackground(getResources().getDrawable(R.color.md_white));
                break;
            case R.id.cv_housekeeper:
                mPresenter.PullachievementList(mUserid, "4", 0);
                index = "4";
                pageNum = 0;
                mCvOrder.setBackground(getResources().getDrawable(R.color.md_white));
                mCvPartner.setBackground(getResources().getDrawable(R.color.md_white));
                mCvWork.setBackground(getResources().getDrawable(R.color.md_white));
                mCvDesign.setBackground(getResources().getDrawable(R.color.md_white));
                mCvHousekeeper.setBackground(getResources().getDrawable(R.drawable.shape_round_empty_bule));
                break;
            default:
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding after super.onDestroy nulls every bound view field, and calling it a second
        // time would throw IllegalStateException.
        mBind.unbind();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down reloads the current category from page 0.
        pageNum = 0;
        mPresenter.PullachievementList(mUserid, index, pageNum);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page number is raised before the request, so pullMoreList can undo it when the page
        // comes back empty.
        pageNum++;
        mPresenter.PullMoreachievementList(mUserid, index, pageNum);
    }
}
