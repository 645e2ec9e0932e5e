/*
 * Shows a paged list of business orders fetched from the server, with pull-down to reload from
 * page 0 and pull-up to fetch the next page. onCreateView finds the views, then sets up the
 * dialog, timer and adapter, and loads page 0 only when the network check passes. After that, the
 * pull handlers and the retry button feed page numbers into getBusinessList. The shared pageNum
 * field is advanced before each pull-up and stepped back when that request fails or comes back
 * empty. mBusinessList is the object the adapter was given, so it is cleared and refilled in
 * place. Each request shows a progress dialog and starts a TimeChecker, and both response paths
 * check the timer and dismiss the dialog.
 */
package com.android.okehomepartner.ui.fragment.mine.business.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseFragment;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.Business;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.activity.MainActivity;
import com.android.okehomepartner.ui.fragment.mine.business.adapter.MineBusinessAdapter;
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
 * The fragment itself is the single listener for its clicks and for both pull directions of the
 * list.
 */
public class MineBusinessFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;

    private PullToRefreshListView refreshLayout;
    /**
     * Page index of the latest request: it starts at 0, pull-down and retry set it back to 0, and
     * pull-up increments it.
     */
    private int pageNum = 0;
    /**
     * Held as a string because it goes straight into the request and signature maps.
     */
    private String pageSize = "20";

    private RelativeLayout neterror_relative = null;
    private Button btn_loadingrefresh = null;

    private ProgressDrawableAlertDialog pDialogUtils = null;
    private TimeChecker timeChecker = null;

    private MineBusinessAdapter mMineBusinessAdapter = null;

    /**
     * Passed to the adapter once in initData and afterwards only cleared and appended to, never
     * reassigned.
     */
    private List<Business> mBusinessList = null;
    /**
     * Holds the most recently parsed page; it is reassigned on each non-empty response before its
     * rows are copied into mBusinessList.
     */
    private List<Business> mBusinessServiceList = null;

    public static MineBusinessFragment newInstance() {
        Bundle args = new Bundle();

        MineBusinessFragment fragment = new MineBusinessFragment();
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
        View view = inflater.inflate(R.layout.fragment_grabforeman_list, container, false);
        // initData reads refreshLayout and the error panel found by initView, so initView must run
        // first.
        initView(view);
        initData();
        addLinstener();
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
        topbar_textview_title.setText("我的业务");

        refreshLayout = (PullToRefreshListView) view.findViewById(R.id.list_view);
        // BOTH enables pull-down, handled by onPullDownToRefresh, and pull-up, handled by
        // onPullUpToRefresh.
        refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        refreshLayout.setOnRefreshListener(this);

        neterror_relative = (RelativeLayout) view.findViewById(R.id.neterror_relative);
        btn_loadingrefresh = (Button) view.findViewById(R.id.btn_loadingrefresh);
    }

    private void initData() {
        // Created once and reused: start and check bracket every request made by getBusinessList.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        mBusinessList = new ArrayList<>();
        mBusinessServiceList = new ArrayList<>();

        mMineBusinessAdapter = new MineBusinessAdapter(getActivity(), mBusinessList);
        refreshLayout.setAdapter(mMineBusinessAdapter);

        // Without a connection no request is sent, and the error panel with its retry button
        // replaces the list; onClick repeats this same check for the retry button.
        if (!Utils.isNetWorkConnected(getActivity())) {
            neterror_relative.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            showShortToast("网络状态弱，请重试");
        } else {
            neterror_relative.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            getBusinessList(pageNum, pageSize);
        }
    }

    /**
     * Posts one page request; on success it clears mBusinessList for page 0 or appends for later
     * pages. The final parameter page is what the callbacks test, while the field pageNum is what
     * they correct. For example, a pull-up from pageNum 2 sends page 3, and if that request fails
     * pageNum goes back to 2.
     */
    public void getBusinessList(final int page, String pageSize) {
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> signParams = new HashMap<>();

        // Only signParams, which carries the version, time, device, platform, token, client and
        // paging fields, is passed to getSign; params holds just the two paging values that are
        // posted.
        signParams.put("v", Constants.APPVERSION);
        signParams.put("t", Constants.TIME);
        LogUtils.e("LogOnPost time =", Constants.TIME);
        signParams.put("deviceId", URLEntity.getInstance().getImei());
        signParams.put("platform", Constants.PLAFORM);
        signParams.put("deviceToken", Constants.DEVICETOKEN);
        signParams.put("pageNo", String.valueOf(page));
        signParams.put("pageSize", pageSize);
        signParams.put("client", Constants.CLIENT);

        params.put("pageNo", String.valueOf(page));
        params.put("pageSize", pageSize);

        // The dialog is handed to TimeOutHandler before the timer starts, and both callbacks clear
        // it again after dismissing it.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature is written to the shared Constants.SIGN field before posting, so each
        // request overwrites the value left by the previous one.
        Constants.SIGN = SignUtil.getInstance().getSign(signParams);
        HttpClient.post("https://api.partner.example/api2/businessOrder/orderList.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);

                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;

                LogUtils.e("content_我的业务", content.toString());

                JSONObject object;
                String code = "";
                String message = "";

                try {
                    object = new JSONObject(content);
                    code = object.optString("code");
                    message = object.optString("message");

                    // Only this code changes the rows; any other code, or a parse error, just
                    // shows the message and rolls back a later page.
                    if (code.equals("N000000")) {
                        JSONArray data = object.optJSONArray("data");
                        // A missing or empty array: on page 0 the rows are cleared. pageNum is
                        // decremented here, so an empty pull-up at page 3 sets it back to 2 and
                        // the next pull-up asks for page 3 again.
                        if (data == null || data.length() <= 0) {
                            if (page == 0) {
                                mBusinessList.clear();
                                mMineBusinessAdapter.notifyDataSetChanged();
                            }
                            showShortToast("暂无进行中项目");
                            pageNum--;
                        } else {
                            // fastjson maps each element of the data array to a Business.
                            mBusinessServiceList = JSON.parseArray(data.toString(), Business.class);
                            if (mBusinessServiceList != null && mBusinessServiceList.size() > 0) {
                                // Page 0 replaces the rows on screen; later pages are appended
                                // after the rows already shown.
                                if (page == 0) {
                                    mBusinessList.clear();
                                }
                                mBusinessList.addAll(mBusinessServiceList);
                                mMineBusinessAdapter.notifyDataSetChanged();
                            }
                        }
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (page > 0) {
                            pageNum--;
                        }
                        // The toast is skipped when optString returns the text null.
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    } else {
                        if (page > 0) {
                            pageNum--;
                        }
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.e("RegisterActivity", "sendcode异常 ");
                    if (page > 0) {
                        pageNum--;
                    }
                } finally {
                    // Runs for every outcome of the success callback, including a parse error, so
                    // a pull gesture's indicator stops.
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.onRefreshComplete();
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                // The timer is checked and the dialog dismissed on failure exactly as on success.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;

                LogUtils.e("onFailure", "" + e.toString());
                if (page > 0) {
                    pageNum--;
                }
                if (refreshLayout.isRefreshing()) {
                    // On failure the indicator stops after 1000 ms. A failed later page undoes
                    // the increment, so the next pull-up asks for it again.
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
     * Formats a millisecond epoch time as yyyy-MM-dd in the device's time zone.
     */
    public static String createName(long createTime) {
        return DateFormat.format("yyyy-MM-dd", createTime).toString();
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
                // Goes back and posts message 1 to MainActivity.HideHomeBarHanlder.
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
                    // A retry always starts over at page 0, which replaces any rows still in the
                    // list.
                    pageNum = 0;
                    getBusinessList(pageNum, pageSize);
                }
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Page 0 makes the success path clear mBusinessList before adding the new rows.
        pageNum = 0;
        getBusinessList(pageNum, pageSize);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Incremented before the request is sent; getBusinessList steps it back if that page fails
        // or is empty.
        pageNum++;
        getBusinessList(pageNum, pageSize);
    }
}
