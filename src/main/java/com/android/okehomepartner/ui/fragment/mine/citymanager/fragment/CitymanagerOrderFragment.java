/*
 * Shows a paged, pull-to-refresh list of orders for the user passed in the fragment arguments,
 * fetched from a remote endpoint. onCreateView finds the views and builds the adapter over
 * asingleEntityList. If the network is up it then requests page pageNum. Pull-down and the retry
 * button reset pageNum to 0, and pull-up raises it by one before each request. The response
 * handler parses OrderBean items into the shared list, clearing it first on page 0, and steps
 * pageNum back when a page adds nothing, so the next pull-up asks for the same page again. Tapping
 * an item with type "2" opens its detail fragment.
 */
package com.android.okehomepartner.ui.fragment.mine.citymanager.fragment;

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
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.entity.OrderBean;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.activity.MainActivity;
import com.android.okehomepartner.ui.fragment.mine.citymanager.adapter.CitymanagerOrderAdapter;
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

public class CitymanagerOrderFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>{

    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private PullToRefreshListView refreshLayout;
    /**
     * Page index of the latest request. Pull-down and the retry button set it to 0, pull-up raises
     * it, and the response handler lowers it again when a page brings no items.
     */
    private int pageNum = 0;
    private RelativeLayout neterror_relative = null;
    private Button btn_loadingrefresh = null;
    private LinearLayout lv_not_data_rootview;
    private FormalUserInfo userInfo;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private TimeChecker timeChecker = null;
    private CitymanagerOrderAdapter mProjectGoingFormanAdapter = null;
    /**
     * List handed to the adapter in initData. Afterwards it is only cleared and appended to, never
     * reassigned, and each append is followed by notifyDataSetChanged.
     */
    private List<OrderBean> asingleEntityList = null;
    /**
     * Holds the items parsed from the latest successful page; each parse replaces it before its
     * items are copied into asingleEntityList.
     */
    private List<OrderBean> loadedEntityList = null;
    private int mStateClick;


    /**
     * Stores the user info under the key "userInfo", where onCreate reads it back.
     */
    public static CitymanagerOrderFragment newInstance(FormalUserInfo userInfo) {
        Bundle args = new Bundle();
        CitymanagerOrderFragment fragment = new CitymanagerOrderFragment();
        args.putSerializable("userInfo",userInfo);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every request sends this user's getId() as operatorId, so the arguments must carry a
        // non-null FormalUserInfo.
        userInfo = (FormalUserInfo)getArguments().getSerializable("userInfo");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters here. initData sets the adapter on the list found by initView, and the
        // listener below needs the adapter that initData creates.
        View view = inflater.inflate(R.layout.fragment_grabforeman_list, container, false);
        initView(view);
        initData();
        addLinstener();
        mProjectGoingFormanAdapter.setSwitchClickLiener(new CitymanagerOrderAdapter.SwitchClickLiener() {
            @Override
            public void switchClick(OrderBean content, String type) {
                // Type "1" does nothing; only type "2" opens the detail screen for the tapped
                // order.
                if ("1".equals(type)){
                }else if ("2".equals(type)){
                    start(CitymanagerOrderDetailFragment.newInstance(content));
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
        topbar_textview_title.setText("我的订单");
        refreshLayout = (PullToRefreshListView) view.findViewById(R.id.list_view);
        // BOTH enables pull-down and pull-up, which drive onPullDownToRefresh (first page) and
        // onPullUpToRefresh (next page).
        refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        refreshLayout.setOnRefreshListener(this);
        neterror_relative = (RelativeLayout) view.findViewById(R.id.neterror_relative);
        btn_loadingrefresh = (Button)view.findViewById(R.id.btn_loadingrefresh);
        lv_not_data_rootview = (LinearLayout) view.findViewById(R.id.lv_not_data_rootview);
    }

    private void initData() {
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        asingleEntityList = new ArrayList<>();
        loadedEntityList=new ArrayList<>();
        mProjectGoingFormanAdapter = new CitymanagerOrderAdapter(getActivity(), asingleEntityList);
        refreshLayout.setAdapter(mProjectGoingFormanAdapter);
        // When offline, the error panel with the retry button is shown and no request is made
        // until btn_loadingrefresh is tapped.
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

        // Requests whatever page pageNum currently holds for this user.
        GrappingEdsPost(pageNum,userInfo.getId());
    }


    /**
     * Builds two maps. stringMap adds client and device fields to pageNo and operatorId and is
     * used only to compute the signature, which goes into the shared static Constants.SIGN.
     * params, holding just pageNo and operatorId, is what gets posted.
     */
    public void GrappingEdsPost(int pageNo, long operatorId) {
        Map<String, String> params = new HashMap<String, String>();
        Map<String, String> stringMap = new HashMap<String, String>();
        stringMap.put("v", Constants.APPVERSION);
        stringMap.put("t", Constants.TIME);
        LogUtils.e("LogOnPost time =", Constants.TIME);

        stringMap.put("deviceId", URLEntity.getInstance().getImei());
        stringMap.put("platform", Constants.PLAFORM);
        stringMap.put("deviceToken", Constants.DEVICETOKEN);
        stringMap.put("pageNo", String.valueOf(pageNo));
        stringMap.put("operatorId", String.valueOf(operatorId));
        stringMap.put("client", Constants.CLIENT);

        params.put("pageNo", String.valueOf(pageNo));
        params.put("operatorId", String.valueOf(operatorId));
        // The dialog is published to TimeOutHandler while the request runs, and both callbacks set
        // it back to null after dismissing it.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        // Each start is paired with timeChecker.check() at the top of both callbacks.
        timeChecker.start();
        String sign = SignUtil.getInstance().getSign(stringMap);
        Constants.SIGN = sign;
        HttpClient.post("https://api.partner-service.example/api2/partner/getOrderList.koala", params,new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("content_我的订单", content.toString());

                try {
                    JSONObject json = new JSONObject(content);
                    String code = json.optString("code");
                    String message = json.optString("message");

                    // "N000000" is the only code handled as success; every other code takes one of
                    // the error branches below.
                    if (code.equals("N000000")) {
                        JSONArray jsonArray = json.optJSONArray("data");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            loadedEntityList = JSON.parseArray(jsonArray.toString(), OrderBean.class);
                            if (loadedEntityList != null && loadedEntityList.size() > 0) {
                                // Page 0 replaces the list and later pages append to it. For
                                // example, page 0 with 10 orders leaves 10 rows, and a pull-up
                                // returning 10 more gives 20.
                                if (pageNum == 0) {
                                    asingleEntityList.clear();
                                }
                                asingleEntityList.addAll(loadedEntityList);
                                mProjectGoingFormanAdapter.notifyDataSetChanged();
                            }
                            lv_not_data_rootview.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                            } else {
                            showShortToast("暂无订单");
                            if (pageNum == 0) {
                                lv_not_data_rootview.setVisibility(View.VISIBLE);
                                refreshLayout.setVisibility(View.GONE);
                            }
                            // This decrement has no > 0 guard. An empty first page therefore
                            // leaves pageNum at -1, and the next pull-up requests page 0 again.
                            pageNum--;
                        }

                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // Error branches roll back only above 0, so a failed first page stays at
                        // 0.
                        if (pageNum > 0) {
                            pageNum--;
                        }
                         // optString turns a JSON null into the text "null", which is not shown as
                         // a toast.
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
                    // Runs on every outcome of a success callback, including parse errors, so the
                    // pull indicator always stops.
                    if (refreshLayout.isRefreshing()){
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
                LogUtils.e("onFailure", ""+error.toString());
                if (pageNum > 0) {
                    pageNum--;
                }
                //在这里可以将表示上下拉的scrollView停下来
                if (refreshLayout.isRefreshing()) {
                    // On failure the indicator stops 1000 ms later rather than at once.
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
     * Formats a millisecond timestamp as year-month-day text using Android's DateFormat.
     */
    public static String createName(long timestamp) {
        String format = "yyyy-MM-dd";
        return DateFormat.format(format, timestamp).toString();
    }
    private void addLinstener(){
        topbar_textview_leftitle.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        btn_loadingrefresh.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.topbar_textview_leftitle:
                // After going back, message 1 is sent to MainActivity's handler; opening a detail
                // sends 2.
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
                    // Retry starts again from page 0, so the response replaces the list instead of
                    // appending to it.
                    pageNum = 0;
                    GrappingEdsPost(pageNum,userInfo.getId());
                }
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
        pageNum=0;
        GrappingEdsPost(pageNum,userInfo.getId());
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
        // Increments before the request; the response handler undoes it if the page brings nothing
        // or fails.
        pageNum = pageNum + 1;
        GrappingEdsPost(pageNum,userInfo.getId());
    }


}
