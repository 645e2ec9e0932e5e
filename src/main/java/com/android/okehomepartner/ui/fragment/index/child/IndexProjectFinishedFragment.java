/*
 * Shows the partner's finished projects in a pull-to-refresh list. On creation it checks
 * connectivity and then requests the user detail; the partnership value in that reply picks one of
 * two list requests, whose JSON array fills GrabAsingleAdapter. Each request shows the shared
 * progress dialog, publishes it through the static TimeOutHandler.pDialogUtils field and starts
 * timeChecker; each callback then calls check, dismisses the dialog and clears that field.
 * Pull-to-refresh and the retry button rerun the same chain, starting again from the user detail
 * request.
 */
package com.android.okehomepartner.ui.fragment.index.child;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseBackFragment;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.AsingleEntity;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.activity.MainActivity;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.JsonUtils;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;
import com.android.okehomepartner.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

/**
 * 首页已完成的项目
 */
public class IndexProjectFinishedFragment extends BaseBackFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private TimeChecker timeChecker = null;//网络请求超时机制
    private RecyclerView recyclerView=null;
    private SwipeRefreshLayout refreshLayout;//下拉刷新控件
    /**
     * Replaced as a whole by each successful list response and handed to the adapter; an empty
     * response leaves the previous list on screen.
     */
    private List<AsingleEntity> asingleEntityList = null;
    private GrabAsingleAdapter grabAsingleAdapter=null;
    private RelativeLayout neterror_relative = null;//网络异常提示
    private Button btn_loadingrefresh = null;//网络未连接时的刷新按钮
    /**
     * Copied from the user detail reply; values 1 to 5 pick a list request, and 0 or any other
     * value loads nothing.
     */
    private int partnership;
    private LinearLayout lv_not_data_rootview;//暂无数据

    /**
     * The arguments bundle is empty, so the fragment depends on no caller-supplied arguments.
     */
    public static IndexProjectFinishedFragment newInstance() {

        Bundle args = new Bundle();
        IndexProjectFinishedFragment fragment = new IndexProjectFinishedFragment();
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
        View view = inflater.inflate(R.layout.index_projectfinished_fragment,container,false);
        // Order matters: initData uses the views bound in initView and may start a request, and
        // addLinstener needs the same views to be non-null.
        initView(view);
        initData();
        addLinstener();
        return view;
    }

    private void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title.setText("已完成的项目");
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recy);
        neterror_relative = (RelativeLayout) view.findViewById(R.id.neterror_relative);
        btn_loadingrefresh = (Button) view.findViewById(R.id.btn_loadingrefresh);
        lv_not_data_rootview= (LinearLayout) $(view, R.id.lv_not_data_rootview);
    }

    private void initData() {
        // The checker and the dialog must exist before UserDetailPost runs, because every request
        // method shows the dialog and starts the checker without null checks.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());//网络请求的转圈控件
        LinearLayoutManager mLayoutManager=new LinearLayoutManager(_mActivity);
        recyclerView.setLayoutManager(mLayoutManager);
        // Each row gets a 1-pixel bottom offset (see MyItemDecoration), which leaves a thin gap
        // between rows.
        recyclerView.addItemDecoration(new MyItemDecoration());
        refreshLayout.setColorSchemeColors(Color.BLACK, Color.RED, Color.GREEN,Color.BLUE);
        grabAsingleAdapter=new GrabAsingleAdapter(getActivity());
        recyclerView.setAdapter(grabAsingleAdapter);
        grabAsingleAdapter.setAlwaysShowHead(true);
        grabAsingleAdapter.setAlwaysShowFoot(true);
        // When offline no request is sent; the error panel replaces the list until the retry
        // button or pull-to-refresh is used.
        if (!Utils.isNetWorkConnected(getActivity())) {
            neterror_relative.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            showShortToast("网络状态弱，请重试");
        }else {
            neterror_relative.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            UserDetailPost();
        }
       }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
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
                // Leaves the fragment first and then sends message 1 to the main activity's
                // handler, the same order the retry-free back path always uses.
                this._mActivity.onBackPressed();
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                break;
            case  R.id.btn_loadingrefresh:
                // Repeats the connectivity check from initData, so a retry while still offline
                // only shows the panel and toast again.
                if (!Utils.isNetWorkConnected(getActivity())) {
                    neterror_relative.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                    showShortToast("网络状态弱，请重试");
                }else {
                    neterror_relative.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    UserDetailPost();
                }
                break;
        }
    }

    //查询用户信息接口请求
    public void UserDetailPost() {
        // params is the POST body and stays empty here, while map gathers the device and version
        // fields that are signed into Constants.SIGN.
        HashMap<String, String> params = new HashMap<String, String>();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("v", Constants.APPVERSION);
        map.put("t", Constants.TIME);
        LogUtils.e("UserDetailPost time =", Constants.TIME);
        map.put("deviceId", URLEntity.getInstance().getImei());
        map.put("platform",Constants.PLAFORM);
        map.put("deviceToken",Constants.DEVICETOKEN);
        map.put("client", Constants.CLIENT);
        // The dialog is published to the static TimeOutHandler field before it is shown, so the
        // handler built for timeChecker can reach the same dialog instance.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature is written to a static shared by all requests, so it must be computed
        // right before the post that follows it.
        Constants.SIGN = SignUtil.getInstance().getSign(map);
        //POST请求
        HttpClient.post("https://api.partnerapp.example/api2/User/detail.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // Every callback, success or failure, calls check, dismisses and clears the static
                // dialog field in this same order, pairing with the start above.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject userdetailobject = new JSONObject(content);
                    String code = userdetailobject.optString("code");
                    String message = userdetailobject.optString("message");
                    // Only the N000000 code goes on to parse data; the token-error branch and
                    // every other code just show the server message.
                    if (code.equals("N000000")) {
                        JSONObject jsondata = userdetailobject.optJSONObject("data");
                        // A missing data object, or one with no keys, shows the "no data" view and
                        // stops, so no list request is made.
                        if (jsondata == null || jsondata.length() == 0) {
                            lv_not_data_rootview.setVisibility(View.VISIBLE);
                            return;
                        }
                        FormalUserInfo formalUserInfo = JsonUtils.object(jsondata.toString(), FormalUserInfo.class);
                        // Without a partner section no list request is sent and the list stays as
                        // it was.
                        if (formalUserInfo.getUserPartner()!=null){
                            partnership=formalUserInfo.getUserPartner().getPartnership();
                            // Example: partnership 1 requests page 0 with showType "3" from the
                            // first list endpoint; 2, 3, 4 or 5 request page "0" with showType "1"
                            // from the second; 0 does nothing.
                            switch (partnership){
                                case 0:
                                    break;
                                case 1:
                                    initFinishGrappsEds();
                                    break;
                                case 2:
                                    initFinishGrappingEds();
                                    break;
                                case 3:
                                    initFinishGrappingEds();
                                    break;
                                case 4:
                                    initFinishGrappingEds();
                                    break;
                                case 5:
                                    initFinishGrappingEds();
                                    break;
                            }
                        }
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // optString turns a JSON null into the text "null", so that exact text is
                        // skipped instead of being shown as a toast.
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    } else {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                } catch (JSONException exception) {
                    // Malformed JSON is only logged; the dialog is already dismissed, so the
                    // screen simply stays unchanged.
                    LogUtils.e("UserDetailPost", "用户信息查询异常 ");
                }
            }
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
                // Only the error panel is shown here; the list stays visible behind it.
                neterror_relative.setVisibility(View.VISIBLE);//当请求超时或者发生异常，显示
            }
        });
    }

    /**partnership为1时的已完成列表*/
    public void initFinishGrappsEds() {
        // Always loads page 0 only; the callback here requests no further pages.
        GrapsEdsPost(0,"3");
    }

    /**partnership为2至5时的已完成列表*/
    public void initFinishGrappingEds() {
        // Page and type are passed as strings here, unlike GrapsEdsPost, which takes an int page.
        GrapFinishedEdsPost("0","1");
    }
    /**已完成列表请求(ptr/grap/grapeds)*/
    public void GrapsEdsPost(final int pageNo,String showType) {
        // The body carries only pageNo and showType, while the signed map also holds the common
        // device fields; the same page and type values go into both.
        HashMap<String, String> params = new HashMap<String, String>();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("v", Constants.APPVERSION);
        map.put("t", Constants.TIME);
        LogUtils.e("LogOnPost time =", Constants.TIME);
        map.put("deviceId", URLEntity.getInstance().getImei());
        map.put("platform", Constants.PLAFORM);
        map.put("deviceToken", Constants.DEVICETOKEN);
        map.put("pageNo", String.valueOf(pageNo));
        map.put("showType", showType);
        map.put("client", Constants.CLIENT);
        params.put("pageNo", String.valueOf(pageNo));
        params.put("showType", showType);
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(map);
        //POST请求
        HttpClient.post("https://api.partnerapp.example/api2/ptr/grap/grapeds.koala", params , new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("content_shejishi", content);
                // The list is made visible before parsing, so it also shows after an error code or
                // a parse failure.
                recyclerView.setVisibility(View.VISIBLE);
                try {
                    JSONObject userdetailobject = new JSONObject(content);
                    String code = userdetailobject.optString("code");
                    String message = userdetailobject.optString("message");
                    if (code.equals("N000000")) {
                        JSONArray jsondata = userdetailobject.optJSONArray("data");
                        // Unlike the user detail request, an empty array only shows a toast and
                        // does not show the "no data" view.
                        if (jsondata == null || jsondata.length() == 0) {
                           showShortToast("暂无已完成的项目");
                            return;
                        }
                        // Parsed with fastjson, whereas GrapFinishedEdsPost parses the same entity
                        // type with Gson.
                        asingleEntityList = JSON.parseArray(jsondata.toString(),AsingleEntity.class);
                        grabAsingleAdapter.setData(asingleEntityList);
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    } else {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                } catch (JSONException exception) {
                    // A parse failure is only logged and the adapter keeps its old rows.
                    LogUtils.e("RegisterActivity", "sendcode异常 ");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
                neterror_relative.setVisibility(View.VISIBLE);//当请求超时或者发生异常，显示
                // Hides the list as well, unlike the user detail failure, so only the error panel
                // remains.
                recyclerView.setVisibility(View.GONE);
            }
        });
    }
/**已完成列表请求(project/grapeds)*/
public void GrapFinishedEdsPost(String pageNo,String showType) {
    // Builds the same signed map and body as GrapsEdsPost, except for the endpoint and the use of
    // string arguments.
    HashMap<String, String> params = new HashMap<String, String>();
    HashMap<String, String> map = new HashMap<String, String>();
    map.put("v", Constants.APPVERSION);
    map.put("t", Constants.TIME);
    LogUtils.e("LogOnPost time =", Constants.TIME);
    map.put("deviceId", URLEntity.getInstance().getImei());
    map.put("platform", Constants.PLAFORM);
    map.put("deviceToken", Constants.DEVICETOKEN);
    map.put("pageNo", pageNo);
    map.put("showType", showType);
    map.put("client", Constants.CLIENT);
    params.put("pageNo", pageNo);
    params.put("showType", showType);
    TimeOutHandler.pDialogUtils = pDialogUtils;
    pDialogUtils.show();
    timeChecker.start();
    Constants.SIGN = SignUtil.getInstance().getSign(map);
    //POST请求
    HttpClient.post("https://api.partnerapp.example/api2/project/grapeds.koala", params, new JsonResponseHandler() {
        @Override
        public void onSuccess(int statusCode, String content) {
            super.onSuccess(statusCode, content);
            timeChecker.check();
            pDialogUtils.dismiss();
            TimeOutHandler.pDialogUtils = null;
            try {
                JSONObject userdetailobject = new JSONObject(content);
                String code = userdetailobject.optString("code");
                String message = userdetailobject.optString("message");
                if (code.equals("N000000")) {
                    JSONArray jsondata = userdetailobject.optJSONArray("data");
                    // Shown for any N000000 reply, including an empty array, so earlier rows stay
                    // visible beside the toast.
                    recyclerView.setVisibility(View.VISIBLE);
                    // A null or zero-length array takes the toast branch; otherwise Gson needs the
                    // TypeToken so that the elements become AsingleEntity objects rather than
                    // generic maps.
                    if (jsondata != null && jsondata.length() > 0) {
                        Gson gson = new Gson();
                        asingleEntityList = gson.fromJson(jsondata.toString(), new TypeToken<ArrayList<AsingleEntity>>() {
                        }.getType());
                        grabAsingleAdapter.setData(asingleEntityList);
                    } else {
                        showShortToast("暂无已完成的项目");
                    }
                } else if (code.equals(Constants.STATUSTOKENERROR)) {
                    if (!message.equals("null")) {
                        showShortToast(message);
                    }
                } else {
                    if (!message.equals("null")) {
                        showShortToast(message);
                    }
                }
            } catch (JSONException exception) {
                LogUtils.e("RegisterActivity", "sendcode异常 ");
            }
        }

        @Override
        public void onFailure(Throwable error) {
            super.onFailure(error);
            timeChecker.check();
            pDialogUtils.dismiss();
            TimeOutHandler.pDialogUtils = null;
            LogUtils.e("onFailure", "" + error.toString());
            neterror_relative.setVisibility(View.VISIBLE);//当请求超时或者发生异常，显示
            // Same failure handling as GrapsEdsPost: the dialog is dismissed, the error panel
            // shown and the list hidden.
            recyclerView.setVisibility(View.GONE);
        }
    });
}
    //下拉刷新
    @Override
    public void onRefresh() {
       // The Handler binds to the thread that calls onRefresh, so cancleLoading runs on that
       // thread 2000 ms after the pull.
       new Handler() {
            public void handleMessage(Message msg) {
                cancleLoading();
            }
        }.sendEmptyMessageDelayed(0, 2000);
    }
    public void cancleLoading() {
        // Reloads only if the spinner is still active after the delay; the spinner is stopped
        // right after the request is started, without waiting for its reply.
        if (refreshLayout.isRefreshing()) {
            UserDetailPost();
        }
        //停止刷新
        refreshLayout.setRefreshing(false);
    }
    /**
     * Formats a millisecond timestamp with the pattern yyyy-MM-dd kk:mm:ss through Android's
     * DateFormat.
     */
    private static String createName(long timeStamp) {
        return DateFormat.format("yyyy-MM-dd kk:mm:ss", timeStamp).toString();
    }
    /**
     * Binds each AsingleEntity to the index_asinglelist_item layout; rows come only from setData
     * calls made by the two list requests.
     */
    private class GrabAsingleAdapter extends BaseAdapter<AsingleEntity> {
        private int mWidth;
        public GrabAsingleAdapter(Context context) {
            // Stores the screen width in pixels once, when the adapter is created.
            mWidth = context.getResources().getDisplayMetrics().widthPixels;
        }
        @Override
        public int getLayoutRes(int viewType) {
            return R.layout.index_asinglelist_item;
        }

        @Override
        public void bind(BaseViewHolder holder, int position) {
        }
        @Override
        public void convert(BaseViewHolder holder, AsingleEntity entity, int position) {
            // An entity without an order is bound with no values, so that row keeps whatever its
            // view already shows.
            if (entity.getOrder()!=null){
                try {
                              // The setters are chained, so an exception in one getter stops all
                              // later fields; the catch below ignores it and the row stays partly
                              // filled. Example: room number 3 shows "3居室", area 90 shows "90m²",
                              // and the state always reads the fixed finished text.
                              holder.setText(R.id.asingestate_value,entity.getOrder().getVillage())
                                .setText(R.id.housetype_value,entity.getOrder().getRoomNum()+"居室")
                                .setText(R.id.housearea_value,entity.getOrder().getArea()+"m²")
                                .setText(R.id.projecttime_title,entity.getOrder().getCreateTime())
                                .setText(R.id.state_value,"已完成");
                                // The message-type title is hidden only when the whole chain above
                                // completes without an exception.
                                holder.setVisibility(R.id.msgtype_title,View.GONE);
                } catch (Exception exception){
            }
          }
        }
    }
    class MyItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only the bottom offset is set, to 1 pixel, so items have no side or top spacing.
            outRect.set(0, 0, 0, 1);
        }
    }
}
