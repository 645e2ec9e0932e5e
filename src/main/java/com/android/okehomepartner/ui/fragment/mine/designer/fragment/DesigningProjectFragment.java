/*
 * Shows the designer's in-progress projects in a pull-to-refresh list and pages them in from a
 * signed POST request. Setup and the retry button check the network first and then request the
 * page held in pageNum. Pull-down resets to page 0 and pull-up moves to the next page. GrapEdsPost
 * fills the list that the adapter also holds, so one notifyDataSetChanged call redraws it. Empty
 * or failed responses move pageNum back. CancleOrder posts an order id and, when the response code
 * matches, reloads page 0 with showType "2".
 */
package com.android.okehomepartner.ui.fragment.mine.designer.fragment;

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

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseBackFragment;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.AsingleEntity;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.activity.MainActivity;
import com.android.okehomepartner.ui.fragment.mine.designer.adapter.DesigningAdapter;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;
import com.android.okehomepartner.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
 * Description:设计中的项目
 */

public class DesigningProjectFragment extends BaseBackFragment implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private PullToRefreshListView refreshLayout;
    /**
     * Zero-based index of the page last requested. Pull-up raises it before the request, and the
     * response handlers lower it again when nothing is added.
     */
    private int pageNum = 0;
    private RelativeLayout neterror_relative = null;
    private Button btn_loadingrefresh = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    /**
     * Started before every request and checked at the start of both callbacks, so each response
     * ends the timing that its request began.
     */
    private TimeChecker timeChecker = null;
    private LinearLayout lv_not_data_rootview;
    private DesigningAdapter mDesigningAdapter = null;
    /**
     * The same list object is passed to DesigningAdapter. It is only cleared and appended in
     * place, never reassigned, so the adapter keeps seeing its contents.
     */
    private List<AsingleEntity> asingleEntityList = null;
    /**
     * Replaced by each parsed response and then copied into asingleEntityList.
     */
    private List<AsingleEntity> loadedEntityList = null;
    private int mStateClick;

    /**
     * Arguments are an empty Bundle; the fragment reads nothing from them.
     */
    public static DesigningProjectFragment newInstance() {
        Bundle args = new Bundle();
        DesigningProjectFragment fragment = new DesigningProjectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View viewRoot = inflater.inflate(R.layout.designing_project_fragment,
                container, false);
        // Order matters here: initData uses refreshLayout from initView and creates
        // mDesigningAdapter. The adapter must exist before the switch listener is set below.
        initView(viewRoot);
        initData();
        addLinstener();
        mDesigningAdapter.setSwitchClickLiener(new DesigningAdapter.SwitchClickLiener() {
            @Override
            public void switchClick(AsingleEntity aSingleDetailEntity, String type) {
                // Type "1" does nothing. Type "2" opens the detail page for the tapped entity and
                // sends message 2 to the home bar handler.
                if ("1".equals(type)) {
                } else if ("2".equals(type)) {
                    start(DesignerDetailFragment.newInstance(aSingleDetailEntity));
                    //发送handler隐藏home
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                }
            }
        });
        return viewRoot;
    }

    private void initView(View viewRoot) {
        topbar_textview_leftitle = (TextView) viewRoot.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) viewRoot.findViewById(R.id.topbar_textview_title);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title.setText("设计中的项目");
        refreshLayout = (PullToRefreshListView) viewRoot.findViewById(R.id.subscription_list_view);
        // BOTH enables pulling down and up, which reach onPullDownToRefresh and onPullUpToRefresh
        // through the listener set on the next line.
        refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        refreshLayout.setOnRefreshListener(this);
        neterror_relative = (RelativeLayout) viewRoot.findViewById(R.id.neterror_relative);
        btn_loadingrefresh = (Button) viewRoot.findViewById(R.id.btn_loadingrefresh);
        // Looks the view up through the base class helper $ instead of findViewById.
        lv_not_data_rootview = (LinearLayout) $(viewRoot, R.id.lv_not_data_rootview);
    }

    private void initData() {
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        asingleEntityList = new ArrayList<>();
        loadedEntityList = new ArrayList<>();
        // The adapter is built on asingleEntityList, which starts empty, before any request has
        // returned.
        mDesigningAdapter = new DesigningAdapter(getActivity(), asingleEntityList);
        refreshLayout.setAdapter(mDesigningAdapter);
        // When offline, the error view replaces the list and no request is sent. The retry button
        // in onClick repeats the same check.
        if (!Utils.isNetWorkConnected(getActivity())) {//网络异常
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
     * Requests whatever page pageNum holds, which is 0 on first load.
     */
    public void getDesigningList() {
        GrapEdsPost(pageNum, "1");
    }

    /**
     * mapSing holds the common fields plus pageNo and showType and is used only to compute the
     * sign. The POST body in params carries just pageNo and showType.
     */
    public void GrapEdsPost(int pageNo, String showType) {
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> mapSing = new HashMap<>();
        //公共参数
        mapSing.put("v", Constants.APPVERSION);
        mapSing.put("t", Constants.TIME);
        LogUtils.e("LogOnPost time =", Constants.TIME);
        mapSing.put("deviceId", URLEntity.getInstance().getImei());
        mapSing.put("platform", Constants.PLAFORM);
        mapSing.put("deviceToken", Constants.DEVICETOKEN);
        mapSing.put("pageNo", String.valueOf(pageNo));
        mapSing.put("showType", showType);
        mapSing.put("client", Constants.CLIENT);
        //PostBody
        params.put("pageNo", String.valueOf(pageNo));
        params.put("showType", showType);
        // Hands the dialog to the static TimeOutHandler field. Both callbacks clear it again after
        // dismissing the dialog.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        //开始计时
        timeChecker.start();
        //获取sign
        Constants.SIGN = SignUtil.getInstance().getSign(mapSing);
        HttpClient.post("https://api.sample.example/api2/ptr/grap/grapeds.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                //取消计时
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("content_设计中", content);
                try {
                    JSONTokener jsonTokener = new JSONTokener(content);
                    JSONObject payInfoObj = new JSONObject(jsonTokener);
                    String code = payInfoObj.optString("code");
                    String message = payInfoObj.optString("message");
                    // Only this code reads the data array. Any other code, or a JSON error, leaves
                    // the list as it is.
                    if (code.equals("N000000")) {
                        JSONArray dataArray = payInfoObj.optJSONArray("data");
                        if (dataArray != null && dataArray.length() > 0) {
                            // Gson turns the JSON array text into an ArrayList of AsingleEntity
                            // using the TypeToken's generic type.
                            loadedEntityList = new Gson().fromJson(dataArray.toString(), new TypeToken<ArrayList<AsingleEntity>>() {
                            }.getType());
                            if (loadedEntityList != null
                                    && loadedEntityList.size() > 0) {
                                // Page 0 replaces the list and later pages append to it. Example:
                                // page 0 returns 10 items, giving 10 rows; pull-up page 1 returns
                                // 5, giving 15.
                                if (pageNo == 0) {
                                    asingleEntityList.clear();
                                }
                                asingleEntityList.addAll(loadedEntityList);
                                mDesigningAdapter.notifyDataSetChanged();
                            }
                            lv_not_data_rootview.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        } else {
                            // An absent or empty data array shows the empty view only when pageNum
                            // is 0, then lowers pageNum without a lower bound. Example: pull-up to
                            // page 3 returns nothing, so pageNum becomes 2; an empty page 0 makes
                            // it -1, and the next pull-up requests 0.
                            showShortToast("暂无设计中的项目");
                            if (pageNum == 0) {
                                lv_not_data_rootview.setVisibility(View.VISIBLE);
                                refreshLayout.setVisibility(View.GONE);
                            } else {
                                lv_not_data_rootview.setVisibility(View.GONE);
                                refreshLayout.setVisibility(View.VISIBLE);
                            }
                            pageNum = pageNum - 1;
                        }
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // For this and any other code the page moves back only when above 0. The
                        // message is shown unless it is the literal text "null".
                        if (pageNum > 0) {
                            pageNum = pageNum - 1;
                        }
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    } else {
                        if (pageNum > 0) {
                            pageNum = pageNum - 1;
                        }
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                } catch (JSONException e) {
                    // A malformed body is logged and the page moves back, the same as a rejected
                    // code.
                    LogUtils.e("RegisterActivity", "sendcode异常 ");
                    if (pageNum > 0) {
                        pageNum = pageNum - 1;
                    }
                } finally {
                    // Runs after every success path, so the pull indicator stops right away here,
                    // unlike the delayed stop in onFailure.
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.onRefreshComplete();
                    }
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                //取消计时
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
                // The failed page is given back so the next pull-up asks for it again. Example:
                // the request for page 2 fails, pageNum returns to 1, and pull-up asks for 2
                // again.
                if (pageNum > 0) {
                    pageNum = pageNum - 1;
                }
                if (refreshLayout.isRefreshing()) {
                    // The refresh indicator is stopped after a 1000 ms delay instead of right
                    // away.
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
     * Formats a millisecond timestamp as year-month-day text.
     */
    public static String createName(long time) {
        return DateFormat.format("yyyy-MM-dd", time).toString();
    }

    private void addLinstener() {
        topbar_textview_leftitle.setOnClickListener(this);
        // The same listener was already set in initView, so this call changes nothing.
        refreshLayout.setOnRefreshListener(DesigningProjectFragment.this);
        btn_loadingrefresh.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:// 退出
                // Message 1 pairs with message 2, which is sent when the detail page opens.
                _mActivity.onBackPressed();
                //发送handler修改home
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                break;
            case R.id.btn_loadingrefresh:
                // This switches between the error view and the list, and requests the list when
                // connected.
                if (!Utils.isNetWorkConnected(getActivity())) {//网络异常
                    neterror_relative.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                    showShortToast("网络状态弱，请重试");
                } else {
                    neterror_relative.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    getDesigningList();
                }
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting to 0 makes the success handler clear the list before adding the new rows.
        pageNum = 0;
        GrapEdsPost(pageNum, "1");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up advances the page before the request; an empty result or a failed request
        // moves it back.
        pageNum = pageNum + 1;
        GrapEdsPost(pageNum, "1");
    }

    /**
     * Signs the common fields plus orderId and posts only orderId, following the same
     * sign-then-post steps as GrapEdsPost.
     */
    public void CancleOrder(String oderID) {
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> mapSing = new HashMap<>();
        //公共参数
        mapSing.put("v", Constants.APPVERSION);
        mapSing.put("t", Constants.TIME);
        mapSing.put("deviceId", URLEntity.getInstance().getImei());
        mapSing.put("platform", Constants.PLAFORM);
        mapSing.put("deviceToken", Constants.DEVICETOKEN);
        mapSing.put("client", Constants.CLIENT);
        mapSing.put("orderId", oderID);
        //PostBody
        params.put("orderId", oderID);
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        //开始计时
        timeChecker.start();
        //获取sign
        Constants.SIGN = SignUtil.getInstance().getSign(mapSing);
        HttpClient.post("https://api.sample.example/api2/ptr/grap/grapeds.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                //取消计时
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("content", content);
                try {
                    JSONTokener jsonTokener = new JSONTokener(content);
                    JSONObject payInfoObj = new JSONObject(jsonTokener);
                    String code = payInfoObj.optString("code");
                    String message = payInfoObj.optString("message");
                    if (code.equals("N000000")) {
                        // A matching code starts a new list request for page 0 with showType "2",
                        // so the current rows are cleared and replaced.
                        pageNum = 0;
                        GrapEdsPost(pageNum, "2");
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    } else {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.e("RegisterActivity", "sendcode异常 ");
                } finally {
                    // On every success path the refresh indicator is stopped after 1000 ms, as in
                    // the failure handler.
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                refreshLayout.onRefreshComplete();
                            }
                        }, 1000);
                    }
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // pageNum is left unchanged here because this request did not advance a page.
                super.onFailure(error);
                //取消计时
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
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
}
