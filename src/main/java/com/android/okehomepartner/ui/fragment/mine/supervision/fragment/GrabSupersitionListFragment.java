/*
 * Shows a paged, pull-to-refresh list of grabbed projects for the user passed in at creation,
 * loading one page from the server per request. onCreateView builds the views, then initData
 * creates the adapter over asingleEntityList and loads page 0 if the network is up. Pull down and
 * the retry button reset pageNum to 0, pull up increments it, and every path goes through
 * GrappingEdsPost. The response handler clears the list on page 0 or appends to it otherwise, then
 * notifies the adapter; empty or failed pages step pageNum back. A progress dialog and a
 * TimeChecker bracket each request and share the dialog through a static field on TimeOutHandler.
 */
package com.android.okehomepartner.ui.fragment.mine.supervision.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseFragment;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.AsingleEntity;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.activity.MainActivity;
import com.android.okehomepartner.ui.fragment.mine.foreman.adapter.GrabForemanTwoListAdapter;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;
import com.android.okehomepartner.utils.Utils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 已抢单的项目列表
 */

public class GrabSupersitionListFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>{

    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private PullToRefreshListView refreshLayout;
    /**
     * Zero-based page index sent as pageNo. Pull up increments it before the request is sent, so
     * the handlers decrement it again when that page brings nothing back.
     */
    private int pageNum = 0;
    private RelativeLayout neterror_relative = null;
    private Button btn_loadingrefresh = null;
    private LinearLayout lv_not_data_rootview;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private TimeChecker timeChecker = null;
    private GrabForemanTwoListAdapter mGrabForemanListAdapter = null;
    /**
     * The one list instance the adapter was built with. It is only ever cleared and refilled in
     * place; reassigning it would leave the adapter showing a stale list.
     */
    private List<AsingleEntity> asingleEntityList = null;
    /**
     * Replaced with each freshly parsed page before that page is copied into asingleEntityList.
     */
    private List<AsingleEntity> loadedEntityList = null;

    /**
     * Read from the arguments in onCreate and passed on to the detail fragment when a row is
     * opened.
     */
    private FormalUserInfo userInfo;
    private int mStateClick;


    /**
     * The user goes under the "userInfo" key that onCreate reads back. A fragment built without
     * this factory has no arguments, so onCreate would fail on getArguments().
     */
    public static GrabSupersitionListFragment newInstance(FormalUserInfo userInfo) {

        Bundle args = new Bundle();
        GrabSupersitionListFragment fragment = new GrabSupersitionListFragment();
        args.putSerializable("userInfo", userInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userInfo = (FormalUserInfo) getArguments().getSerializable("userInfo");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Order matters: initView must find refreshLayout before initData attaches the adapter to
        // it. initData must create the adapter before the click listener is set on it below.
        View view = inflater.inflate(R.layout.fragment_grabforeman_list, container, false);
        initView(view);
        initData();
        addLinstener();
        mGrabForemanListAdapter.setSwitchClickLiener(new GrabForemanTwoListAdapter.SwitchClickLiener() {

            @Override
            public void switchClick(AsingleEntity savedDetailsBean, String saveStatus) {
                // Only rows reporting saveStatus "2" open the detail screen; any other status is
                // ignored.
                if ("2".equals(saveStatus)) {
                    start(GrabSupersitionDetailFragment.newInstance(savedDetailsBean,userInfo));
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                }
            }
        });
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initView(View view) {

        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);

        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title.setText("已抢单的项目");


        refreshLayout = (PullToRefreshListView) view.findViewById(R.id.list_view);
        // BOTH enables pull down, handled by onPullDownToRefresh, and pull up, handled by
        // onPullUpToRefresh.
        refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        refreshLayout.setOnRefreshListener(this);

        neterror_relative = (RelativeLayout) view.findViewById(R.id.neterror_relative);
        btn_loadingrefresh = (Button) view.findViewById(R.id.btn_loadingrefresh);

        lv_not_data_rootview = (LinearLayout) $(view, R.id.lv_not_data_rootview);
    }

    private void initData() {
        // Created once per view and reused for every request, paired with the same TimeOutHandler
        // that receives the dialog in GrappingEdsPost.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        asingleEntityList = new ArrayList<>();
        loadedEntityList = new ArrayList<>();
        mGrabForemanListAdapter = new GrabForemanTwoListAdapter(getActivity(), asingleEntityList);
        refreshLayout.setAdapter(mGrabForemanListAdapter);

        // When offline, the error panel replaces the list and nothing is requested until the retry
        // button is pressed.
        if (!Utils.isNetWorkConnected(getActivity())) {
            neterror_relative.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            showShortToast("网络状态弱，请重试");
        } else {
            neterror_relative.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            getDesigningList();
        }
    }

    public void getDesigningList() {
        GrappingEdsPost(pageNum, "0");
    }

    /**
     * Two maps are built: the signature is computed over the full defaultParams set and stored in
     * Constants.SIGN, while the posted body carries only pageNo and showType. Every caller here
     * passes showType "0".
     */
    public void GrappingEdsPost(int pageNo, String showType) {
        HashMap<String, String> params = new HashMap<String, String>();
        HashMap<String, String> defaultParams = new HashMap<String, String>();
        defaultParams.put("v", Constants.APPVERSION);
        defaultParams.put("t", Constants.TIME);
        LogUtils.e("LogOnPost time =", Constants.TIME);
        defaultParams.put("deviceId", URLEntity.getInstance().getImei());
        defaultParams.put("platform", Constants.PLAFORM);
        defaultParams.put("deviceToken", Constants.DEVICETOKEN);
        defaultParams.put("pageNo", String.valueOf(pageNo));
        defaultParams.put("showType", showType);
        defaultParams.put("client", Constants.CLIENT);

        params.put("pageNo", String.valueOf(pageNo));
        params.put("showType", showType);

        // Publishes this dialog to the static field on TimeOutHandler for the duration of the
        // request; both callbacks clear it again.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();

        // Started just before the post; each callback calls check() before touching the UI.
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(defaultParams);
        HttpClient.post("https://api.partner-app.example/api2/project/grapeds.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;

                LogUtils.e("content_已抢单——监理", response.toString());
                try {
                    JSONObject json = new JSONObject(response);
                    String code = json.optString("code");
                    String message = json.optString("message");
                    // Only this code is treated as success; every other code falls into the
                    // message branches below.
                    if (code.equals("N000000")) {
                        JSONArray jsonArray = json.optJSONArray("data");
                        // A missing or empty data array is handled by the else branch below as "no
                        // rows", not as an error.
                        if (jsonArray != null && jsonArray.length() > 0) {
                            // fastjson maps each array element to an AsingleEntity.
                            loadedEntityList = JSON.parseArray(jsonArray.toString(), AsingleEntity.class);
                            if (loadedEntityList != null && loadedEntityList.size() > 0) {
                                // Page 0 replaces the adapter's backing list in place and later
                                // pages are appended. The adapter keeps the same list instance
                                // it was built with.
                                if (pageNo == 0) {
                                    asingleEntityList.clear();
                                }
                                asingleEntityList.addAll(loadedEntityList);
                                mGrabForemanListAdapter.notifyDataSetChanged();
                            }
                            // Hidden whenever the server returned rows, whichever page was
                            // requested.
                            lv_not_data_rootview.setVisibility(View.GONE);
                        } else {
                            showShortToast("暂无已抢单列表");

                            // When the first page is empty, the list is hidden and the no-data
                            // view shown. On a later page, the rows already loaded stay visible.
                            if (pageNum == 0) {
                                refreshLayout.setVisibility(View.GONE);
                                lv_not_data_rootview.setVisibility(View.VISIBLE);
                            } else {
                                refreshLayout.setVisibility(View.VISIBLE);
                                lv_not_data_rootview.setVisibility(View.GONE);
                            }
                            pageNum--;
                        }
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (pageNum > 0) {
                            pageNum--;
                        }
                        // optString turns a JSON null into the text "null", so that text is
                        // skipped rather than shown as a toast.
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    } else {
                        if (pageNum > 0) {
                            pageNum--;
                        }
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.e("RegisterActivity", "sendcode异常 ");
                    if (pageNum > 0) {
                        pageNum--;
                    }
                } finally {
                    // Runs on every success-path outcome, including parse errors, so the pull
                    // indicator never stays spinning.
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.onRefreshComplete();
                    }
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;

                LogUtils.e("onFailure", "" + error.toString());
                if (pageNum > 0) {
                    pageNum--;
                }
                // On network failure, the pull indicator is closed after a 1000 ms delay instead
                // of immediately.
                if (refreshLayout.isRefreshing()) {

                    refreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.onRefreshComplete();
                        }
                    }, 1000);
                }
            }
        });
    }

    /**
     * 将时间戳转化成日期
     */
    public static String createName(long timestamp) {
        // Formats epoch milliseconds as year-month-day using the device's default time zone.
        return DateFormat.format("yyyy-MM-dd", timestamp).toString();
    }

    private void addLinstener() {
        topbar_textview_leftitle.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);

        btn_loadingrefresh.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                // Leaves this screen, then sends message 1, where opening a detail row sends
                // message 2.
                _mActivity.onBackPressed();
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                break;
            case R.id.btn_loadingrefresh:
                if (!Utils.isNetWorkConnected(getActivity())) {
                    neterror_relative.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                    showShortToast("网络状态弱，请重试");
                } else {
                    neterror_relative.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    // Reset to 0 so the response replaces the whole list instead of appending to
                    // it.
                    pageNum = 0;
                    GrappingEdsPost(pageNum, "0");
                }
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting to 0 makes the response clear and reload the list from the first page.
        pageNum = 0;
        GrappingEdsPost(pageNum, "0");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Example: after pages 0 and 1 have loaded, pageNum is 1 and this requests page 2. If that
        // request fails, pageNum drops back to 1, so the next pull up asks for page 2 again.
        pageNum++;
        GrappingEdsPost(pageNum, "0");
    }


}
