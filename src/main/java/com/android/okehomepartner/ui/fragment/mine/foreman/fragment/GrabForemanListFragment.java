/*
 * Shows a paged, pull-to-refresh list of the foreman's grabbed projects, loaded by a signed POST
 * request. newInstance stores the user info in the arguments, and onCreate reads it back.
 * onCreateView builds the views and an adapter over asingleEntityList, then sends the first
 * request if the device is online. Pull-down and the retry button reset pageNum to 0, and pull-up
 * increments it. The response handler replaces the rows on page 0 and appends them on later pages,
 * and it rolls pageNum back when a page fails or comes back empty. The progress dialog is shared
 * through the static TimeOutHandler.pDialogUtils while a request is in flight, and a TimeChecker
 * is started before each request and checked when it ends.
 */
package com.android.okehomepartner.ui.fragment.mine.foreman.fragment;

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
import com.android.okehomepartner.ui.fragment.mine.foreman.adapter.GrabForemanListAdapter;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;
import com.android.okehomepartner.utils.Utils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class GrabForemanListFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    /**
     * Zero-based page index sent as pageNo. Pull-up raises it before sending, pull-down and retry
     * set it to 0, and the response handler lowers it again when the requested page yields
     * nothing, so the next pull-up asks for the same index.
     */
    private int pageNum = 0;
    private PullToRefreshListView refreshLayout;

    private RelativeLayout neterror_relative = null;
    private Button btn_loadingrefresh = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private TimeChecker timeChecker = null;
    private int mStateClick;

    private GrabForemanListAdapter mGrabForemanListAdapter = null;
    /**
     * Backing list handed to the adapter; it is only cleared or appended in place, never
     * reassigned, so notifyDataSetChanged sees the changes.
     */
    private List<AsingleEntity> asingleEntityList = null;
    /**
     * Holds the last page parsed from the response; each successful parse replaces it.
     */
    private List<AsingleEntity> loadedEntityList = null;

    private FormalUserInfo userInfo;
    /**
     * 无数据的时候显示的视图  显示的界面
     **/
    private LinearLayout lv_not_data_rootview;

    /**
     * Stores userInfo under the key "userInfo", which onCreate reads back, so the fragment needs
     * to be created here for getArguments to be non-null.
     */
    public static GrabForemanListFragment newInstance(FormalUserInfo userInfo) {

        Bundle args = new Bundle();
        GrabForemanListFragment fragment = new
                GrabForemanListFragment();
        args.putSerializable("userInfo", userInfo);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userInfo = (FormalUserInfo) getArguments().getSerializable("userInfo");
    }

    /**
     * UI视图的初始化
     *
     * @return
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grabforeman_list, container, false);

        // Order matters: initView finds the views that initData uses, and initData creates the
        // adapter that the listener below is attached to.
        initView(view);

        initData();

        addLinstener();

        mGrabForemanListAdapter.setSwitchClickLiener(new GrabForemanListAdapter.SwitchClickLiener() {
            @Override
            public void switchClick(AsingleEntity asingleEntity, String state) {
                // Only state "2" is handled: it opens the detail fragment for that row and sends
                // message 2 to MainActivity's handler; other states do nothing.
                if ("2".equals(state)) {//查看详情
                    start(GrabForemanDetailFragment.newInstance(asingleEntity, userInfo));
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

    /**
     * UI控件的初始化
     *
     * @param view
     */
    private void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);

        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title.setText("已抢单的项目");

        refreshLayout = (PullToRefreshListView) view.findViewById(R.id.list_view);
        // BOTH enables the pull-down callback (reload page 0) and the pull-up callback (next
        // page).
        refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        refreshLayout.setOnRefreshListener(this);


        neterror_relative = (RelativeLayout) view.findViewById(R.id.neterror_relative);
        btn_loadingrefresh = (Button) view.findViewById(R.id.btn_loadingrefresh);

        /**无数据情况下用的*/
        lv_not_data_rootview = $(view, R.id.lv_not_data_rootview);

    }

    /**
     * 数据的初始化
     */
    private void initData() {
        // Created once per view; each request starts it and both response callbacks check it.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());

        asingleEntityList = new ArrayList<>();
        loadedEntityList = new ArrayList<>();

        // The adapter keeps a reference to asingleEntityList, so later clear/addAll calls show up
        // after notifyDataSetChanged.
        mGrabForemanListAdapter = new GrabForemanListAdapter(getActivity(), asingleEntityList);
        refreshLayout.setAdapter(mGrabForemanListAdapter);

        // When offline at start, only the error panel is shown and no request is sent;
        // btn_loadingrefresh repeats this check.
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

    /**
     * 已抢单列表网络请求
     **/
    public void getDesigningList() {
        // Requests the current pageNum with showType "0", the only showType this class sends.
        GrappingEdsPost(pageNum, "0");
    }

    /**
     * @param pageNum  分页index
     * @param showType 状态
     * @title: 已抢单项目列表
     */
    public void GrappingEdsPost(int pageNum, String showType) {

        // params is the POST body, while paramsSign adds version, time, device and client fields
        // to the same pageNo and showType and is used only to compute the signature.
        Map<String, String> params = new HashMap<String, String>();
        Map<String, String> paramsSign = new HashMap<String, String>();
        paramsSign.put("v", Constants.APPVERSION);
        paramsSign.put("t", Constants.TIME);
        LogUtils.e("LogOnPost time =", Constants.TIME);
        paramsSign.put("deviceId", URLEntity.getInstance().getImei());
        paramsSign.put("platform", Constants.PLAFORM);
        paramsSign.put("deviceToken", Constants.DEVICETOKEN);
        paramsSign.put("pageNo", String.valueOf(pageNum));
        paramsSign.put("showType", showType);
        paramsSign.put("client", Constants.CLIENT);

        params.put("pageNo", String.valueOf(pageNum));
        params.put("showType", showType);

        // The dialog is published through the static TimeOutHandler field for the length of the
        // request; both callbacks reset it to null.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature covers pageNo and showType, so it is recomputed for every request and
        // stored in the static Constants.SIGN rather than passed to the post.
        Constants.SIGN = SignUtil.getInstance().getSign(paramsSign);

        HttpClient.post("https://api.partner.example/api2/project/grapeds.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;

                LogUtils.e("content_已抢单——工长", content.toString());
                try {
                    JSONObject jsonObjectsms = new JSONObject(content);
                    String code = jsonObjectsms.optString("code");
                    String message = jsonObjectsms.optString("message");
                    // "N000000" is treated as success; the "data" array is then parsed with
                    // fastjson into AsingleEntity objects.
                    if (code.equals("N000000")) {
                        JSONArray designingJsonArray = jsonObjectsms.optJSONArray("data");
                        if (designingJsonArray != null && designingJsonArray.length() > 0) {
                            loadedEntityList = JSON.parseArray(designingJsonArray.toString(), AsingleEntity.class);
                            if (loadedEntityList != null && loadedEntityList.size() > 0) {
                                // Checks the field, not the pageNum argument: after a pull-down
                                // (0) the rows replace the list, and after a pull-up to 1 they are
                                // appended.
                                if (GrabForemanListFragment.this.pageNum == 0) {
                                    asingleEntityList.clear();
                                }
                                asingleEntityList.addAll(loadedEntityList);
                                mGrabForemanListAdapter.notifyDataSetChanged();
                                lv_not_data_rootview.setVisibility(View.GONE);
                                refreshLayout.setVisibility(View.VISIBLE);
                            }
                        } else {//没有数据,显示无数据界面
                            showShortToast("暂无已抢单列表");
                            if (GrabForemanListFragment.this.pageNum == 0) {//当前第一页数据没有显示没数据
                                refreshLayout.setVisibility(View.GONE);
                                lv_not_data_rootview.setVisibility(View.VISIBLE);
                            } else {//翻页的数据,只show出来,当前页数据
                                refreshLayout.setVisibility(View.VISIBLE);
                                lv_not_data_rootview.setVisibility(View.GONE);
                            }
                            // Steps back the page that returned nothing, e.g. pull-up to 3 gives 2
                            // again. This decrement has no >0 guard, so an empty first page leaves
                            // pageNum at -1 until a pull-down or retry sets it to 0.
                            GrabForemanListFragment.this.pageNum--;
                        }
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (GrabForemanListFragment.this.pageNum > 0) {
                            GrabForemanListFragment.this.pageNum--;
                        }
                        // Skips the toast when the message is the text "null", which optString
                        // returns for a JSON null value.
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    } else {
                        if (GrabForemanListFragment.this.pageNum > 0) {
                            GrabForemanListFragment.this.pageNum--;
                        }
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                } catch (JSONException e1) {
                    LogUtils.e("RegisterActivity", "sendcode异常 ");
                    if (GrabForemanListFragment.this.pageNum > 0) {
                        GrabForemanListFragment.this.pageNum--;
                    }
                } finally {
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
                if (GrabForemanListFragment.this.pageNum > 0) {
                    GrabForemanListFragment.this.pageNum--;
                }
                if (refreshLayout.isRefreshing()) {
                    //下拉刷新放置动画时间  可修改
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
     * ===================备注：时间戳转换成日期的函数
     *
     * @param times =====毫秒的单位=====
     * @return 返回值是String 类型的Date
     */
    public static String createName(long times) {
        return DateFormat.format("yyyy-MM-dd", times).toString();
    }

    /**
     * 监听
     */
    private void addLinstener() {
        topbar_textview_leftitle.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        btn_loadingrefresh.setOnClickListener(this);
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {

        int id = v.getId();
        // Back arrow: pops the fragment through the activity and sends message 1 to MainActivity's
        // handler, the counterpart of the message 2 sent when opening details.
        if (id == R.id.topbar_textview_leftitle) {
            _mActivity.onBackPressed();
            MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);

        } else if (id == R.id.btn_loadingrefresh) {
            if (!Utils.isNetWorkConnected(getActivity())) {
                neterror_relative.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
                showShortToast("网络状态弱，请重试");
            } else {
                neterror_relative.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                // The retry reloads from page 0, so a successful reply clears the list before
                // adding rows.
                GrabForemanListFragment.this.pageNum = 0;
                GrappingEdsPost(pageNum, "0");
            }
        }

    }

    /**
     * 下拉刷新
     *
     * @param refreshView
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting to 0 makes the response handler clear the list before adding the new rows.
        GrabForemanListFragment.this.pageNum = 0;
        GrappingEdsPost(pageNum, "0");
    }

    /**
     * 上拉加载更多
     *
     * @param refreshView
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Incremented before the request; if that page fails or is empty, the response handler
        // decrements it back.
        GrabForemanListFragment.this.pageNum++;
        GrappingEdsPost(pageNum, "0");
    }
}
