/*
 * Shows one client's details and a paged list of that client's orders, all from a single detail
 * request. The ClientBean passed to newInstance supplies the title and the apiId, weUserId and
 * type request fields. onCreateView wires the views, builds the adapter and, when the network is
 * up, requests page 0. Each request shows a progress dialog and starts a timeout check, and both
 * response callbacks stop them. A response fills the detail text views and either replaces or
 * extends the shared order list, with the pageNum field as the single page cursor: pull-down and
 * the retry button reset it to 0, pull-up advances it, and empty or failed responses step it back.
 */
package com.android.okehomepartner.ui.fragment.mine.child;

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
import com.android.okehomepartner.entity.ClientBean;
import com.android.okehomepartner.entity.OrderBean;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.activity.MainActivity;
import com.android.okehomepartner.ui.fragment.mine.foreman.adapter.ClientLookGoingFormanAdapter;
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
 * Acts as its own click listener and pull-to-refresh listener, so both refresh directions end in
 * GrappingEdsPost with different page numbers.
 */
public class MineClientLookFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * 标题栏左边控件
     */
    private TextView topbar_textview_leftitle = null;

    /**
     * 标题栏中间控件
     */
    private TextView topbar_textview_title = null;
    /**
     * 请求分页编号
     */
    private int pageNum = 0;

    private RelativeLayout neterror_relative = null;  //网络错误提示
    private Button btn_loadingrefresh = null; //网络错误时，刷新请求数据

    private ProgressDrawableAlertDialog pDialogUtils = null; //网络加载中进程圈
    private TimeChecker timeChecker = null; //响应超时检测

    private ClientLookGoingFormanAdapter mProjectGoingFormanAdapter = null;  //订单列表适配器
    private PullToRefreshListView refreshLayout;
    private LinearLayout lv_not_data_rootview;

    /**
     * The adapter is built on this list, so it is changed in place with clear and addAll and then
     * announced with notifyDataSetChanged, never reassigned.
     */
    private List<OrderBean> asingleEntityList = null; //列表显示的订单集合
    /**
     * Holds only the most recent non-empty page parsed by fastjson and is overwritten by each such
     * response.
     */
    private List<OrderBean> loadedEntityList = null; //接口返回的订单集合


    private TextView project_number_value, project_number_state, name_value, house_city_value, community_value, type_value, area_value,
            timer_value, creattimer_value;  //手机号，信息状态，姓名，城市，小区，装修类型，面积，装修时间，创建时间
    /**
     * Read in onCreate without a null check, so the fragment needs creation through newInstance;
     * the title and every request read it.
     */
    private ClientBean clientbean;

    /**
     * Stores the bean as a Serializable under the key "clientbean", the same key onCreate reads
     * back.
     */
    public static MineClientLookFragment newInstance(ClientBean clientBean) {
        Bundle args = new Bundle();
        MineClientLookFragment fragment = new MineClientLookFragment();
        args.putSerializable("clientbean", clientBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        clientbean = (ClientBean) getArguments().getSerializable("clientbean");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clientlook_list, container, false);
        initView(view);
        initData();
        addLinstener();
        // Set only after initData, because that is where the adapter is created; before it
        // mProjectGoingFormanAdapter is null.
        mProjectGoingFormanAdapter.setSwitchClickLiener(new ClientLookGoingFormanAdapter.SwitchClickLiener() {
            @Override
            public void switchClick(OrderBean orderBean, String state) {
                // Only state "1" opens SigningOrderFragment for the tapped order; every other
                // state is ignored.
                if (state.equals("1")) {

                    start(SigningOrderFragment.newInstance(orderBean));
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
        // The left title acts as the back control, handled in onClick.
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        // Needs clientbean, which is why onCreate must run before onCreateView.
        topbar_textview_title.setText(clientbean.getName());
        refreshLayout = (PullToRefreshListView) view.findViewById(R.id.list_view);
        // BOTH enables pull-down, routed to onPullDownToRefresh, and pull-up, routed to
        // onPullUpToRefresh.
        refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        refreshLayout.setOnRefreshListener(this);
        neterror_relative = (RelativeLayout) view.findViewById(R.id.neterror_relative);
        btn_loadingrefresh = (Button) view.findViewById(R.id.btn_loadingrefresh);
        lv_not_data_rootview = (LinearLayout) $(view, R.id.lv_not_data_rootview);
        //手机号，信息状态，姓名，城市，小区，装修类型，面积，装修时间，创建时间
        project_number_value = (TextView) view.findViewById(R.id.project_number_value);
        project_number_state = (TextView) view.findViewById(R.id.project_number_state);
        name_value = (TextView) view.findViewById(R.id.name_value);
        house_city_value = (TextView) view.findViewById(R.id.house_city_value);
        community_value = (TextView) view.findViewById(R.id.community_value);
        type_value = (TextView) view.findViewById(R.id.type_value);
        area_value = (TextView) view.findViewById(R.id.area_value);
        timer_value = (TextView) view.findViewById(R.id.timer_value);
        creattimer_value = (TextView) view.findViewById(R.id.creattimer_value);
    }

    private void initData() {
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        asingleEntityList = new ArrayList<>();
        loadedEntityList = new ArrayList<>();
        // Bound to asingleEntityList, which starts empty until the first non-empty response.
        mProjectGoingFormanAdapter = new ClientLookGoingFormanAdapter(getActivity(), asingleEntityList);
        refreshLayout.setAdapter(mProjectGoingFormanAdapter);

        //判断网络是否连接上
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
     * 请求当前页的客户详情数据
     */
    public void getDesigningList() {
        // Requests whatever page the cursor holds, without moving it.
        GrappingEdsPost(pageNum);
    }


    /**
     * 获取客户跟踪详情
     */
    public void GrappingEdsPost(final int pageNums) {
        // map is the POST body; signMaps carries the same five request fields plus app, device and
        // time fields and is used only to compute the signature.
        HashMap<String, String> map = new HashMap<String, String>();
        HashMap<String, String> signMaps = new HashMap<String, String>();
        signMaps.put("v", Constants.APPVERSION);
        signMaps.put("t", Constants.TIME);
        LogUtils.e("LogOnPost time =", Constants.TIME);
        signMaps.put("deviceId", URLEntity.getInstance().getImei());
        signMaps.put("platform", Constants.PLAFORM);
        signMaps.put("deviceToken", Constants.DEVICETOKEN);
        signMaps.put("pageNo", String.valueOf(pageNums));
        // The page size is fixed at 10 and must match in both maps, or the signature covers
        // different values than the body sends.
        signMaps.put("pageSize", String.valueOf(10));
        signMaps.put("client", Constants.CLIENT);

        map.put("pageNo", String.valueOf(pageNums));
        map.put("pageSize", String.valueOf(10));

        signMaps.put("apiId", String.valueOf(clientbean.getApiId()));
        map.put("apiId", String.valueOf(clientbean.getApiId()));

        signMaps.put("weUserId", String.valueOf(clientbean.getWeUserId()));
        map.put("weUserId", String.valueOf(clientbean.getWeUserId()));

        signMaps.put("type", String.valueOf(clientbean.getType()));
        map.put("type", String.valueOf(clientbean.getType()));

        // Publishes the dialog to the static TimeOutHandler field so the timeout side can reach
        // it; both callbacks set it back to null.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show(); //显示进程圈
        timeChecker.start(); //计时响应超时开始计时
        // The signature is computed before posting and kept in the global Constants.SIGN, so each
        // new request overwrites the previous one.
        Constants.SIGN = SignUtil.getInstance().getSign(signMaps);
        HttpClient.post("https://api.partner.example/api2/CustomerFeedback/queryCustomerDetails.koala", map, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String content) {
                // All cleanup runs before parsing, so a JSON error still leaves the dialog closed
                // and the timer stopped.
                super.onSuccess(statusCode, content);
                timeChecker.check();  //取消超时控制
                pDialogUtils.dismiss(); //关闭进程圈
                TimeOutHandler.pDialogUtils = null; //取消进程圈，释放资源
                LogUtils.e("content_客户信息跟踪", content.toString());

                try {
                    JSONObject respJson = new JSONObject(content);
                    String returnCode = respJson.optString("code");
                    String message = respJson.optString("message");
                    // "N000000" is the only code treated as success; every other code falls to the
                    // branches below.
                    if (returnCode.equals("N000000")) {
                        JSONObject dataObject = respJson.optJSONObject("data");
                        // Labels the client as 有效信息 and takes the city from cityName and the
                        // creation time from submissionTime; optString gives "" for a missing key,
                        // which blanks that view.
                        if (dataObject.optJSONObject("CustomerFeedbackDTO") != null) {
                            JSONObject CustomerFeedbackDTOObject = dataObject.optJSONObject("CustomerFeedbackDTO");
                            project_number_value.setText(CustomerFeedbackDTOObject.optString("mobile"));//手机号
                            project_number_state.setText("有效信息");
                            name_value.setText(CustomerFeedbackDTOObject.optString("name"));//姓名
                            house_city_value.setText(CustomerFeedbackDTOObject.optString("cityName"));//城市
                            community_value.setText(CustomerFeedbackDTOObject.optString("cellName"));//小区名称
                            type_value.setText(CustomerFeedbackDTOObject.optString("info"));//装修类型
                            area_value.setText(CustomerFeedbackDTOObject.optString("area"));//面积
                            timer_value.setText(CustomerFeedbackDTOObject.optString("intentionTime"));  //装修时间
                            creattimer_value.setText(CustomerFeedbackDTOObject.optString("submissionTime"));//创建时间

                        }
                        // Checked second, so when both DTOs are present these values overwrite the
                        // ones above; the city key here is city and the creation time is
                        // createTime.
                        if (dataObject.optJSONObject("ApiRecommendDTO") != null) {
                            JSONObject ApiRecommendDTOObject = dataObject.optJSONObject("ApiRecommendDTO");
                            project_number_value.setText(ApiRecommendDTOObject.optString("mobile"));//手机号
                            project_number_state.setText("邀请信息");
                            name_value.setText(ApiRecommendDTOObject.optString("name"));//姓名
                            house_city_value.setText(ApiRecommendDTOObject.optString("city"));//城市
                            community_value.setText(ApiRecommendDTOObject.optString("cellName"));//小区名称
                            type_value.setText(ApiRecommendDTOObject.optString("info"));//装修类型
                            area_value.setText(ApiRecommendDTOObject.optString("area"));//面积
                            timer_value.setText(ApiRecommendDTOObject.optString("intentionTime"));  //装修时间
                            creattimer_value.setText(ApiRecommendDTOObject.optString("createTime"));//创建时间

                        }

                        JSONObject BespokeOrderDTOObject = dataObject.optJSONObject("BespokeOrderDTO");
                        // A missing BespokeOrderDTO yields a null array and is handled like an
                        // empty page.
                        JSONArray bespokeOrderArray = BespokeOrderDTOObject != null ? BespokeOrderDTOObject.optJSONArray("data") : null;
                        if (null != bespokeOrderArray && bespokeOrderArray.length() > 0) {
                            loadedEntityList = JSON.parseArray(bespokeOrderArray.toString(), OrderBean.class);
                            // A non-empty page 0 replaces the whole shown list; later pages are appended.
                            if (null != loadedEntityList && loadedEntityList.size() > 0) {
                                if (pageNums == 0) {
                                    asingleEntityList.clear();
                                }
                                asingleEntityList.addAll(loadedEntityList);
                                mProjectGoingFormanAdapter.notifyDataSetChanged();
                            }

                            // Any non-empty array shows the list and hides the empty-data view.
                            lv_not_data_rootview.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);

                        } else {
                            // Reads the cursor field, not pageNums. At cursor 0 the empty-data
                            // view replaces the list; on later pages the list keeps its earlier
                            // rows.
                            if (pageNum == 0) {
                                lv_not_data_rootview.setVisibility(View.VISIBLE);
                                refreshLayout.setVisibility(View.GONE);
                            } else {
                                lv_not_data_rootview.setVisibility(View.GONE);
                                refreshLayout.setVisibility(View.VISIBLE);
                            }
                            // Steps the cursor back on every empty page, so the next pull-up asks
                            // for the same page again: cursor 3 becomes 2 and the next pull-up
                            // asks for 3. At cursor 0 it becomes -1 and the next pull-up asks for
                            // 0.
                            --pageNum;
                        }


                    } else if (returnCode.equals(Constants.STATUSTOKENERROR)) {
                        // Rolls back only a later-page request whose step still stands. For
                        // example, a pull-up sends page 3, then a pull-down resets the cursor to
                        // 0; since pageNum 0 ≠ 3, nothing is undone.
                        if (pageNums > 0 && pageNum == pageNums) {
                            --pageNum;
                        }

                        // optString returns the text "null" for a JSON null field, and that text
                        // is not shown.
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }

                    } else {
                        if (pageNums > 0 && pageNum == pageNums) {
                            --pageNum;
                        }
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }

                    }
                } catch (JSONException e) {
                    // Views filled before the exception keep their new text; only the page step is
                    // undone, with the same guard.
                    LogUtils.e("RegisterActivity", "sendcode异常 ");
                    if (pageNums > 0 && pageNum == pageNums) {
                        --pageNum;
                    }
                } finally {
                    // Runs on every path, including the exception, so the pull indicator never
                    // stays spinning after a response.
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.onRefreshComplete();
                    }
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                timeChecker.check();  //取消超时控制
                pDialogUtils.dismiss(); //关闭进程圈
                TimeOutHandler.pDialogUtils = null; //取消进程圈，释放资源

                // Transport failure: no body was parsed, so the list and detail views keep what
                // they showed.
                LogUtils.e("onFailure", "" + error.toString());

                // A failed pull-up gives back its page step, so the next pull-up asks for the same page.
                if (pageNums > 0 && pageNum == pageNums) {
                    --pageNum;
                }

                if (refreshLayout.isRefreshing()) {
                    // The indicator is ended after 1000 ms rather than at once, and only if a pull
                    // is still in progress.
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
     * 将时间戳格式化为日期
     *
     * @param time 时间戳
     * @return yyyy-MM-dd 格式的日期
     */
    public static String createName(long time) {
        // Formats epoch milliseconds in the device's default time zone; for example, 0 gives
        // "1970-01-01" in a UTC zone.
        return DateFormat.format("yyyy-MM-dd", time).toString();
    }

    /**
     * 设置监听器
     */
    private void addLinstener() {
        topbar_textview_leftitle.setOnClickListener(this);
        // Registers the same listener that initView already set.
        refreshLayout.setOnRefreshListener(this);
        btn_loadingrefresh.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_loadingrefresh:  //网络错误，刷新页面

                // Same network check as initData, but a successful retry also resets the cursor to
                // 0, so the response replaces the list.
                if (!Utils.isNetWorkConnected(getActivity())) {
                    neterror_relative.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                    showShortToast("网络状态弱，请重试");
                } else {
                    neterror_relative.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    pageNum = 0;
                    GrappingEdsPost(pageNum);
                }
                break;
            case R.id.topbar_textview_leftitle:
                // Pops this fragment through the activity, then sends what 2 to the main
                // activity's handler.
                _mActivity.onBackPressed();

                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;
            default:
                break;
        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A non-empty page-0 response clears the shown list and replaces it.
        pageNum = 0;
        GrappingEdsPost(pageNum);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up advances the page before requesting. An empty or failed response undoes this
        // step.
        ++pageNum;
        GrappingEdsPost(pageNum);
    }
}
