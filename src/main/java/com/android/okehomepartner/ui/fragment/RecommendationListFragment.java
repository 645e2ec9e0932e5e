/*
 * Shows the user's invitation records as a paged list: it fetches each page from a remote endpoint
 * and binds every record into a RecyclerView row. onCreateView finds the views, builds the helpers
 * and adapter, then registers listeners. onResume, the retry button and pull-to-refresh all
 * request page 0, while load-more asks for the page after pageIndex. Each successful reply
 * overwrites pageIndex and pageCount with the server's values, appends the parsed records to
 * allrecommentEntityList and may hand that list to the adapter. A static TimeOutHandler field
 * holds the progress dialog only while a request is outstanding.
 */
package com.android.okehomepartner.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseFragment;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.RecommentEntity;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.SharedPreferanceUtils;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;
import com.android.okehomepartner.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.OnLoadMoreListener;

/**
 * The fragment is its own click, refresh and load-more listener, so addLinstener registers this
 * for each of them.
 */
public class RecommendationListFragment extends BaseFragment implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private TimeChecker timeChecker = null;
    private RecyclerView mRecommendationRecyclerView = null;
    /**
     * Holds only the most recently parsed page and is replaced on each successful reply.
     */
    private List<RecommentEntity> mRecommentEntities = null;
    /**
     * Index of the last page the server reported; NextPost adds one to it, and a successful reply
     * overwrites it.
     */
    private int pageIndex = 0;
    private SwipeRefreshLayout mSwipeRefreshLayout = null;
    //数据未加载完毕
    public static final int LOAD_ADD = 0;
    //数据加载失败
    public static final int LOAD_FAILED = 1;
    //数据加载完毕
    public static final int LOAD_COMPLETED = 2;
    /**
     * Gate for load-more: LOAD_ADD lets onLoadMore send the next request, and LOAD_FAILED makes it
     * show the adapter's failure state instead.
     */
    private int mState = LOAD_ADD;
    private RelativeLayout mNo_data_relative = null;
    private RelativeLayout neterror_relative = null;
    private Button btn_loadingrefresh2 = null;
    private SharedPreferanceUtils mSharedPreferanceUtils = null;
    /**
     * Page count reported by the server; a page is appended only while pageIndex does not exceed
     * it.
     */
    private int pageCount = 0;
    private RecommendListAdapter recommendListAdapter = null;
    /**
     * Every record received since the last reset, in arrival order; this is the list passed to the
     * adapter.
     */
    private List<RecommentEntity> allrecommentEntityList = new ArrayList<>();

    public static RecommendationListFragment newInstance() {
        Bundle args = new Bundle();
        RecommendationListFragment fragment = new RecommendationListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run first, because initData and addLinstener use the views it finds.
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        initData();
        addLinstener();
        return view;
    }

    protected void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title.setText("我的邀请记录");
        mRecommendationRecyclerView = (RecyclerView) view.findViewById(R.id.recommendation_RecyclerView);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_view);
        mNo_data_relative = (RelativeLayout) view.findViewById(R.id.no_data_relative);
        neterror_relative = (RelativeLayout) view.findViewById(R.id.neterror_relative);
        btn_loadingrefresh2 = (Button) view.findViewById(R.id.btn_loadingrefresh2);
    }

    protected void initData() {
        // A single checker serves every request: it is started when a request is sent and checked
        // in both response callbacks.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        mSharedPreferanceUtils = new SharedPreferanceUtils(getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        mRecommendationRecyclerView.setLayoutManager(linearLayoutManager);
        mRecommendationRecyclerView.addItemDecoration(new MyItemDecoration());
        mSwipeRefreshLayout.setColorSchemeColors(Color.BLACK, Color.RED, Color.GREEN, Color.BLUE);
        recommendListAdapter = new RecommendListAdapter(getActivity());
        mRecommendationRecyclerView.setAdapter(recommendListAdapter);
        // The adapter is told to keep its header and footer rows shown.
        recommendListAdapter.setAlwaysShowHead(true);
        recommendListAdapter.setAlwaysShowFoot(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This check runs on every resume. When offline, the error panel replaces the list. When
        // online, the accumulated records are cleared before page 0 is requested, so returning to
        // the screen does not stack a second copy of the records.
        if (!Utils.isNetWorkConnected(getActivity())) {
            neterror_relative.setVisibility(View.VISIBLE);
            mSwipeRefreshLayout.setVisibility(View.GONE);
        } else {
            neterror_relative.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            allrecommentEntityList.clear();
            FirstPost();
        }
    }

    /**
     * Sends a request for page 0 and does not touch pageIndex, which the reply then sets.
     */
    public void FirstPost() {
        RecommendListPost(0);
    }

    protected void addLinstener() {
        topbar_textview_leftitle.setOnClickListener(this);
        btn_loadingrefresh2.setOnClickListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        recommendListAdapter.setOnLoadMoreListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.topbar_textview_leftitle:
                _mActivity.onBackPressed();
                break;
            case R.id.btn_loadingrefresh2:
                // The retry button runs the same network check as onResume. Unlike onResume, it
                // leaves allrecommentEntityList as it is before requesting page 0.
                if (!Utils.isNetWorkConnected(getActivity())) {
                    neterror_relative.setVisibility(View.VISIBLE);
                    mSwipeRefreshLayout.setVisibility(View.GONE);
                    showShortToast("网络状态弱，请重试");
                } else {
                    neterror_relative.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                    FirstPost();
                }

                break;
        }
    }

    /**
     * 获取我的邀请记录列表数据post方法
     */
    public void RecommendListPost(int pageNo) {
        // SignParams feeds only the signature; params is the request body and carries just pageNo.
        HashMap<String, String> SignParams = new HashMap<>();
        HashMap<String, String> params = new HashMap<>();

        // The request timestamp is stored in the shared Constants.TIME before it goes into the
        // signed fields.
        Constants.TIME = URLEntity.getInstance().getT();
        SignParams.put("v", Constants.APPVERSION);
        SignParams.put("t", Constants.TIME);
        LogUtils.e("RecommendListPost time =", Constants.TIME);
        SignParams.put("deviceId", URLEntity.getInstance().getImei());
        SignParams.put("platform", Constants.PLAFORM);
        SignParams.put("deviceToken", Constants.DEVICETOKEN);
        SignParams.put("client", Constants.CLIENT);

        SignParams.put("pageNo", String.valueOf(pageNo));
        params.put("pageNo", String.valueOf(pageNo));

        // The dialog is handed to the static TimeOutHandler before it is shown, so the timeout
        // path can reach it; both callbacks clear that field again.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature is stored in Constants.SIGN instead of being added to params.
        Constants.SIGN = SignUtil.getInstance().getSign(SignParams);
        HttpClient.post("https://api.homeservice.example/api2/Recommend/page.koala", params, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;

                try {
                    Object json;
                    JSONTokener jsonParser = new JSONTokener(response);
                    json = jsonParser.nextValue();
                    // A reply that is not a JSON object throws here. The catch then marks the load
                    // as failed and leaves the list as it was.
                    JSONObject jsonObj = (JSONObject) json;
                    String getcode = jsonObj.optString("code");
                    String message = jsonObj.optString("message");

                    // N000000 is the success code; any other code shows the server message unless
                    // that message is the text null.
                    if (getcode.equals("N000000")) {
                        JSONObject data = jsonObj.optJSONObject("data");
                        // If the reply has no data object, data is null here and the catch block
                        // marks the load as failed.
                        pageIndex = data.optInt("pageIndex");
                        pageCount = data.optInt("pageCount");
                        JSONArray jsonArray = data.optJSONArray("data");
                        // An empty page only shows a toast; mState and the adapter's footer state
                        // are left unchanged.
                        if (jsonArray.length() == 0) {
                            showShortToast("暂无邀请数据");
                        } else {
                            // Example: with pageIndex 2 and pageCount 3 the page is appended; with
                            // pageIndex 4 and pageCount 3 the list is marked complete instead.
                            if (pageIndex <= pageCount && jsonArray.length() > 0) {
                                mRecommentEntities = new Gson().fromJson(jsonArray.toString(), new TypeToken<ArrayList<RecommentEntity>>() {
                                }.getType());
                                // Pages accumulate here across requests. The delayed refresh and
                                // resume clear this list before asking for page 0 again.
                                allrecommentEntityList.addAll(mRecommentEntities);
                                // Whether the adapter already holds every accumulated record is
                                // decided by RecommentEntity.equals. If it does, the adapter is
                                // marked complete rather than given the list again.
                                if (recommendListAdapter.getData().containsAll(allrecommentEntityList)) { //不要再次添加重复的数据
                                    recommendListAdapter.loadCompleted();
                                    showShortToast("已经到最后一条");
                                } else {
                                    recommendListAdapter.setData(allrecommentEntityList);
                                }
                                // Resetting to LOAD_ADD lets the next scroll to the footer fetch
                                // the following page.
                                mState = LOAD_ADD;
                            } else {
                                showShortToast("已经到最后一条了");
                                recommendListAdapter.loadCompleted();
                            }

                        }

                    } else if (getcode.equals(Constants.STATUSTOKENERROR)) {

                        // Android's org.json optString returns the text null for a JSON null
                        // value; in that case no toast is shown and mState keeps its earlier
                        // value.
                        if (!message.equals("null")) {
                            showShortToast(message);
                            mState = LOAD_FAILED;
                            recommendListAdapter.loadCompleted();
                        }

                    } else {
                        if (!message.equals("null")) {
                            showShortToast(message);
                            mState = LOAD_FAILED;
                            recommendListAdapter.loadCompleted();
                        }
                    }

                } catch (Exception e) {
                    // Parse errors, a cast failure or a missing data object all end here, and the
                    // footer is switched to its completed state.
                    mState = LOAD_FAILED;
                    recommendListAdapter.loadCompleted();
                    LogUtils.e("RecommendListPost", "" + e.toString());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // On a network failure the dialog is dismissed and mState becomes LOAD_FAILED, so
                // the next load-more shows the adapter's failure state.
                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                mState = LOAD_FAILED;
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
            }

        });
    }

    /**
     * Formats epoch milliseconds as date and time; kk gives the hour as 1 to 24.
     */
    private static String createName(long now) {
        return DateFormat.format("yyyy-MM-dd kk:mm:ss", now).toString();
    }

    @Override
    public void onRefresh() {
        // After one second the accumulated records are cleared, the swipe spinner is stopped, and
        // page 0 is requested behind the progress dialog.
        mRecommendationRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (allrecommentEntityList != null && allrecommentEntityList.size() > 0) {
                    allrecommentEntityList.clear(); //清空已加载数据后重新请求第一页
                }
                mSwipeRefreshLayout.setRefreshing(false);
                FirstPost();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // mState is read when the delayed task runs, not when the scroll happened, so a reply that
        // arrives within that second decides the outcome.
        mRecommendationRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState == LOAD_ADD) {
                    NextPost();
                } else if (mState == LOAD_FAILED) { //上拉加载失败
                    recommendListAdapter.loadFailed();
                }
            }
        }, 1000);
    }

    public void NextPost() {
        // Example: if the last reply reported pageIndex 1, this requests page 2.
        pageIndex = pageIndex + 1;
        RecommendListPost(pageIndex);
    }

    protected int getLayoutId() {
        return R.layout.recommendationlist_fragment;
    }

    class MyItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Leaves a one-pixel gap below every row.
            outRect.set(0, 0, 0, 1);
        }
    }

    /**
     * Every row uses the same item layout, whatever its view type.
     */
    private class RecommendListAdapter extends BaseAdapter<RecommentEntity> {

        private int mWidth;

        public RecommendListAdapter(Context context) {
            // Captures the screen width in pixels once, when the adapter is created.
            mWidth = context.getResources().getDisplayMetrics().widthPixels;
        }

        @Override
        public int getLayoutRes(int type) {
            return R.layout.app_recommendlist_item;
        }

        @Override
        public void bind(BaseViewHolder holder, int type) {

        }

        @Override
        public void convert(BaseViewHolder holder, RecommentEntity data, int position) {

            // A null record leaves the row's views as they were.
            if (data != null) {
                holder.setText(R.id.recommend_phone, "手机号 " + data.getPhone())
                        .setText(R.id.recommend_date, data.getCreateTime() + "   发起邀请");
                String Partnershipstr = data.getPartnershipStr();
                // A null or empty partnership string shows the registered status; otherwise the
                // server's text follows the status prefix.
                String pstr = TextUtils.isEmpty(Partnershipstr) ? "状态：已注册" : "状态：" + Partnershipstr;
                holder.setText(R.id.recommendstate, pstr);
            }
        }
    }
}
