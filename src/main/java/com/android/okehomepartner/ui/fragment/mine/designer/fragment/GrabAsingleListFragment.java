/*
 * Shows the current user's grabbed orders in a pull-to-refresh list. Each resume, and each press
 * of the reload button, first checks connectivity and then posts a user-detail request. That
 * response's partnership value, together with the TAG argument, decides which of two list
 * endpoints is posted, in every call made here for page 0 with showType "0". Both list responses
 * are parsed into AsingleEntity objects and passed to the inner adapter. The adapter builds each
 * row from the order and may then overwrite the status label using the cached user info. All
 * requests share one progress dialog and one TimeChecker: start and show before posting, then
 * check and dismiss in whichever callback runs.
 */
package com.android.okehomepartner.ui.fragment.mine.designer.fragment;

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
import android.util.DisplayMetrics;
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
 * 抢单列表
 */
public class GrabAsingleListFragment extends BaseBackFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;

    private ProgressDrawableAlertDialog pDialogUtils = null;
    private TimeChecker timeChecker = null;

    /**
     * Reassigned to the freshly parsed list only when a list response succeeds with a non-empty
     * array; an empty or failed response leaves it and the adapter as they were.
     */
    private List<AsingleEntity> asingleEntityList = null;

    private RecyclerView grabasingle_recy = null;

    private int mState = 0;//底部状态值
    public static final int LOAD_ADD = 0;
    public static final int LOAD_FAILED = 1;//加载失败
    public static final int LOAD_COMPLETED = 2;//加载完毕
    private RelativeLayout neterror_relative = null;
    private Button btn_loadingrefresh = null;

    /**
     * Filled by a successful user-detail response and read by the adapter while binding rows;
     * while it is null, rows show only the order-based status.
     */
    private FormalUserInfo formalUserInfo = null;

    private GrabAsingleAdapter grabAsingleAdapter = null;
    private SwipeRefreshLayout refreshLayout;

    /**
     * TAG argument; null when the fragment was built with the no-argument factory, and only
     * consulted when partnership is 3.
     */
    private String tag;

    /**
     * Cached from the user-detail response so that onRefresh can choose an endpoint without asking
     * again; it stays 0 until a response with a non-null user partner arrives.
     */
    private int partnership;

    private LinearLayout lv_not_data_rootview;

    /**
     * No TAG is stored, so getString later returns null and TextUtils.isEmpty treats it as empty;
     * with partnership 3 that selects the project endpoint.
     */
    public static GrabAsingleListFragment newInstance() {
        Bundle args = new Bundle();
        GrabAsingleListFragment fragment = new GrabAsingleListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Any non-empty tag makes a partnership-3 user load the grab endpoint instead of the project
     * endpoint.
     */
    public static GrabAsingleListFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("TAG", tag);
        GrabAsingleListFragment fragment = new GrabAsingleListFragment();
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
        View view = inflater.inflate(R.layout.index_grab_asinglelist_fragment, container, false);
        // Both factories set an arguments bundle, so getArguments is non-null for fragments
        // created through them.
        tag = getArguments().getString("TAG");
        // Order matters: the views must be looked up before initData configures them and before
        // addLinstener attaches click and refresh listeners.
        initView(view);
        initData();
        addLinstener();
        return view;
    }

    private void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title.setText("已抢单的项目");
        grabasingle_recy = (RecyclerView) view.findViewById(R.id.grabasingle_recy);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        neterror_relative = (RelativeLayout) view.findViewById(R.id.neterror_relative);
        btn_loadingrefresh = (Button) view.findViewById(R.id.btn_loadingrefresh);
        lv_not_data_rootview = (LinearLayout) $(view, R.id.lv_not_data_rootview);
    }

    private void initData() {
        // One checker and one dialog serve all three requests; each request starts and shows them,
        // and each callback checks and dismisses them.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());

        // Colours for the swipe-refresh spinner; they only affect its look.
        refreshLayout.setColorSchemeColors(Color.BLACK, Color.RED, Color.GREEN, Color.BLUE);
        LinearLayoutManager manager = new LinearLayoutManager(_mActivity);
        grabasingle_recy.setLayoutManager(manager);
        MyItemDecoration itemDecoration = new MyItemDecoration();

        grabasingle_recy.addItemDecoration(itemDecoration);
        // The adapter is built from the activity so it can read display metrics in its
        // constructor.
        grabAsingleAdapter = new GrabAsingleAdapter(getActivity());
        grabasingle_recy.setAdapter(grabAsingleAdapter);
        grabAsingleAdapter.setAlwaysShowHead(true);
        grabAsingleAdapter.setAlwaysShowFoot(true);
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
                _mActivity.onBackPressed();
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                break;

            // Reload repeats the onResume sequence: offline keeps the error panel and a toast,
            // online starts again from the user-detail request, because the list endpoint depends
            // on its result.
            case R.id.btn_loadingrefresh://重新加载
                if (!Utils.isNetWorkConnected(getActivity())) {
                    neterror_relative.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                    showShortToast("网络状态弱，请重试");
                    return;
                }
                neterror_relative.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                UserDetailPost();//用户信息
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen always fetches the user detail and
        // the list again; when offline, the error panel replaces the list and no request is sent.
        if (!Utils.isNetWorkConnected(getActivity())) {
            neterror_relative.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            showShortToast("网络状态弱，请重试");
            return;
        }
        neterror_relative.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        UserDetailPost();
    }

    /**
     * 用户信息查询
     */
    public void UserDetailPost() {
        // httpparams stays empty for this request, so the posted body carries nothing; the fields
        // in hashMap are used only to compute the signature.
        HashMap<String, String> httpparams = new HashMap<String, String>();
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("v", Constants.APPVERSION);
        hashMap.put("t", Constants.TIME);
        LogUtils.e("UserDetailPost time =", Constants.TIME);
        hashMap.put("deviceId", URLEntity.getInstance().getImei());
        hashMap.put("platform", Constants.PLAFORM);
        hashMap.put("deviceToken", Constants.DEVICETOKEN);
        hashMap.put("client", Constants.CLIENT);
        // The dialog is published through the static field while the request is in flight; both
        // callbacks set it back to null.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature is computed from hashMap and stored in the static Constants.SIGN before
        // posting.
        Constants.SIGN = SignUtil.getInstance().getSign(hashMap);
        HttpClient.post("https://api.partner.example/api2/User/detail.koala", httpparams, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // The timer check and the dialog dismissal run before parsing, so a parse error or
                // an early return does not leave the dialog showing.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;

                try {
                    JSONObject jobj = new JSONObject(content);
                    String status = jobj.optString("code");
                    String msg = jobj.optString("message");
                    // Only the code N000000 counts as success here; every other code just shows
                    // the message.
                    if (status.equals("N000000")) {
                        JSONObject jo = jobj.optJSONObject("data");
                        // A missing data object ends the flow silently: no list request is made
                        // and the old list stays on screen.
                        if (jo == null || TextUtils.isEmpty(jo.toString())) {
                            return;
                        } else {
                            formalUserInfo = JsonUtils.object(jo.toString(), FormalUserInfo.class);
                            // When the user partner is null, no list is requested and partnership
                            // keeps its previous value.
                            if (formalUserInfo.getUserPartner() != null) {
                                partnership = formalUserInfo.getUserPartner().getPartnership();
                                // 2 uses the project endpoint; 3 uses the project endpoint when
                                // tag is empty and the grab endpoint otherwise; 1, 5 and every
                                // other value use the grab endpoint. For example, partnership 3
                                // with newInstance("x") calls GrapEdsPost(0, "0").
                                switch (partnership) {
                                    case 1:
                                        initGrapEds();
                                        break;
                                    case 2:
                                        initGrappingEds();
                                        break;
                                    case 3:
                                        if (TextUtils.isEmpty(tag)) {
                                            initGrappingEds();
                                        } else {
                                            initGrapEds();
                                        }
                                        break;
                                    case 5:
                                        initGrapEds();
                                        break;
                                    default:
                                        initGrapEds();
                                        break;
                                }
                            }
                        }
                    } else if (status.equals(Constants.STATUSTOKENERROR)) {
                        if (!msg.equals("null"))
                            showShortToast(msg);
                    } else {
                        if (!msg.equals("null"))
                            showShortToast(msg);
                    }
                } catch (JSONException e) {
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
                neterror_relative.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The only page ever requested in this fragment is page 0 with showType "0"; later pages are
     * never asked for.
     */
    public void initGrapEds() {
        GrapEdsPost(0, "0");
    }

    public void initGrappingEds() {
        GrappingEdsPost(0, "0");
    }

    /**
     * 已抢单（所有）
     */
    public void GrapEdsPost(final int pageNo, final String showType) {
        // Signs and posts the grab-list request for one page, then fills the adapter from the data
        // array.
        HashMap<String, String> httpparams = new HashMap<String, String>();
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("v", Constants.APPVERSION);
        hashMap.put("t", Constants.TIME);
        LogUtils.e("LogOnPost time =", Constants.TIME);
        hashMap.put("deviceId", URLEntity.getInstance().getImei());
        hashMap.put("platform", Constants.PLAFORM);
        hashMap.put("deviceToken", Constants.DEVICETOKEN);
        // pageNo and showType go both into the signed map and into the posted body; the other
        // fields are only signed.
        hashMap.put("pageNo", String.valueOf(pageNo));
        hashMap.put("showType", showType);
        hashMap.put("client", Constants.CLIENT);
        httpparams.put("pageNo", String.valueOf(pageNo));
        httpparams.put("showType", showType);
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(hashMap);
        HttpClient.post("https://api.partner.example/api2/ptr/grap/grapeds.koala", httpparams, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("content_已抢单", content.toString());
                try {
                    JSONObject jobj = new JSONObject(content);
                    String status = jobj.optString("code");
                    String msg = jobj.optString("message");
                    if (status.equals("N000000")) {
                        JSONArray jsonArray = jobj.optJSONArray("data");
                        // A missing or empty array shows a toast but does not clear the adapter,
                        // so rows from an earlier load stay visible.
                        if (jsonArray != null && jsonArray.length() > 0) {
                            Gson gson = new Gson();
                            // The TypeToken keeps the generic element type that erasure would
                            // otherwise lose, so Gson builds AsingleEntity objects and not plain
                            // maps.
                            asingleEntityList = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<AsingleEntity>>() {
                            }.getType());
                            grabAsingleAdapter.setData(asingleEntityList);

                        } else {
                            showShortToast("暂无已抢单列表");
                        }
                    } else if (status.equals(Constants.STATUSTOKENERROR)) {
                        if (!msg.equals("null"))
                            showShortToast(msg);
                    } else {
                        if (!msg.equals("null"))
                            showShortToast(msg);
                    }
                } catch (JSONException e) {
                    LogUtils.e("RegisterActivity", "sendcode异常 ");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // Unlike the user-detail failure, this one only logs; the error panel stays hidden
                // and the current rows remain.
                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
            }
        });
    }

    /**
     * 已抢单（所有）监理,工长管理
     */
    public void GrappingEdsPost(final int pageNo, final String showType) {
        // Same signing and body as GrapEdsPost but posted to the project endpoint, and the
        // response is parsed with fastjson instead of Gson.
        HashMap<String, String> httpparams = new HashMap<String, String>();
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("v", Constants.APPVERSION);
        hashMap.put("t", Constants.TIME);
        LogUtils.e("LogOnPost time =", Constants.TIME);
        hashMap.put("deviceId", URLEntity.getInstance().getImei());
        hashMap.put("platform", Constants.PLAFORM);
        hashMap.put("deviceToken", Constants.DEVICETOKEN);
        hashMap.put("pageNo", String.valueOf(pageNo));
        hashMap.put("showType", showType);
        hashMap.put("client", Constants.CLIENT);
        httpparams.put("pageNo", String.valueOf(pageNo));
        httpparams.put("showType", showType);
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(hashMap);
        HttpClient.post("https://api.partner.example/api2/project/grapeds.koala", httpparams, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    LogUtils.e("content工长 监理_已抢单", content.toString());
                    JSONObject jobj = new JSONObject(content);
                    String status = jobj.optString("code");
                    String msg = jobj.optString("message");
                    if (status.equals("N000000")) {
                        JSONArray jarray = jobj.optJSONArray("data");
                        if (jarray != null && jarray.length() > 0) {
                            // parseArray maps each element of the data array to an AsingleEntity,
                            // giving the same list type as the Gson path.
                            asingleEntityList = JSON.parseArray(jarray.toString(), AsingleEntity.class);
                            grabAsingleAdapter.setData(asingleEntityList);
                        } else {
                            showShortToast("暂无已抢单列表");
                        }
                    } else if (status.equals(Constants.STATUSTOKENERROR)) {
                        if (!msg.equals("null"))
                            showShortToast(msg);
                    } else {
                        if (!msg.equals("null"))
                            showShortToast(msg);
                    }
                } catch (JSONException e) {
                    LogUtils.e("RegisterActivity", "sendcode异常 ");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // As with the grab endpoint, a failure here only dismisses the dialog and logs.
                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
            }
        });
    }

    /**
     * Adds a 1-pixel empty gap below every row and nothing on the other sides.
     */
    class MyItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0, 0, 0, 1);
        }
    }

    private static String createName(long createTime) {
        // Formats a millisecond timestamp in the device's default time zone; kk is the hour of the
        // day in the range 1–24.
        return DateFormat.format("yyyy-MM-dd kk:mm:ss", createTime).toString();
    }

    //片段Adapter
    private class GrabAsingleAdapter extends BaseAdapter<AsingleEntity> {
        private int mWidth;

        public GrabAsingleAdapter(Context context) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            mWidth = dm.widthPixels;
        }

        @Override
        public int getLayoutRes(int position) {
            // Every row uses the same layout whatever its position.
            return R.layout.index_asinglelist_item;
        }

        @Override
        public void bind(BaseViewHolder holder, int position) {
        }

        @Override
        public void convert(BaseViewHolder holder, AsingleEntity item, int position) {
            if (item.getOrder() != null) {
                // The chain sets each view in turn, so if getGrap() is null the exception comes
                // from the fourth argument after village, house type and area are already set; the
                // catch drops it and the status logic below still runs.
                try {
                    holder.setText(R.id.asingestate_value, item.getOrder().getVillage())
                            .setText(R.id.housetype_value, item.getOrder().getRoomNum() + "室" + item.getOrder().getParlourNum() + "厅" + item.getOrder().getToiletNum() + "卫")
                            .setText(R.id.housearea_value, item.getOrder().getArea() + "平方米")
                            .setText(R.id.projecttime_title, createName(item.getGrap().getGrapTime()));
                    // The project number is set only when it is non-empty; otherwise the view
                    // keeps its current text.
                    if (!TextUtils.isEmpty(item.getOrder().getNum()))
                        holder.setText(R.id.xiangmu_value,  item.getOrder().getNum());

                } catch (Exception e) {
                }


                // A false flag always gives the failure label. Otherwise closed == 1 wins over
                // state. State codes 0–7, 98 and 99 each map to a fixed label, and any other code
                // leaves the label unchanged.
                if (item.isFlag() == true) {
                    if (item.getOrder().getClosed() == 1) {
                        holder.setText(R.id.state_value, "已关闭");
                    } else {
                        if (item.getOrder().getState() == 0) {
                            holder.setText(R.id.state_value, "待支付定金");
                        } else if (item.getOrder().getState() == 1) {
                            holder.setText(R.id.state_value, "待选择设计师");
                        } else if (item.getOrder().getState() == 2) {
                            holder.setText(R.id.state_value, "设定设计师");
                        } else if (item.getOrder().getState() == 3) {
                            holder.setText(R.id.state_value, "设计师上传中");
                        } else if (item.getOrder().getState() == 4) {
                            holder.setText(R.id.state_value, "设计师上传完成");
                        } else if (item.getOrder().getState() == 5) {
                            holder.setText(R.id.state_value, "已签约");
                        } else if (item.getOrder().getState() == 6) {
                            holder.setText(R.id.state_value, "付款方式");
                        } else if (item.getOrder().getState() == 7) {
                            holder.setText(R.id.state_value, "已到账");
                        } else if (item.getOrder().getState() == 98) {
                            holder.setText(R.id.state_value, "完成");
                        } else if (item.getOrder().getState() == 99) {
                            holder.setText(R.id.state_value, "已关闭");
                        }
                    }
                } else {
                    holder.setText(R.id.state_value, "抢单失败");
                }

                // Without user info or a project, the order-based label set above is final.
                if (formalUserInfo == null) {
                    return;
                }

                if (item.getProject() == null) {
                    return;
                }

                // Partnership 2 compares the project's client id with the user's id. 0 gives the
                // waiting text in grey, a match gives the green text, and any other id gives the
                // orange text; each of these replaces the order-based label.
                if (2 == formalUserInfo.getUserPartner().getPartnership()) {
                    if (0 == item.getProject().getProjectClientId()) {
                        holder.setText(R.id.state_value, "状态:等待系统指定家装管家");
                        TextView stateTextView = (TextView) holder.itemView.findViewById(R.id.state_value);
                        stateTextView.setTextColor(Color.parseColor("#666666"));
                    } else if (item.getProject().getProjectClientId() == formalUserInfo.getId()) {
                        holder.setText(R.id.state_value, "状态:您是家装管家");
                        TextView stateTextView = (TextView) holder.itemView.findViewById(R.id.state_value);
                        stateTextView.setTextColor(Color.parseColor("#00CC00"));
                    } else {
                        holder.setText(R.id.state_value, "状态:系统未指定您");
                        TextView stateTextView = (TextView) holder.itemView.findViewById(R.id.state_value);
                        stateTextView.setTextColor(Color.parseColor("#FF6600"));
                    }
                } else if (3 == formalUserInfo.getUserPartner().getPartnership()) {
                    int gf = item.getProject().getForemanId();
                    if (0 == gf) {
                        holder.setText(R.id.state_value, "状态:等待系统指定工长");
                        TextView stateTextView = (TextView) holder.itemView.findViewById(R.id.state_value);
                        stateTextView.setTextColor(Color.parseColor("#666666"));
                    } else if (gf == formalUserInfo.getId()) {
                        holder.setText(R.id.state_value, "状态:您是工长");
                        TextView stateTextView = (TextView) holder.itemView.findViewById(R.id.state_value);
                        stateTextView.setTextColor(Color.parseColor("#00CC00"));
                    } else {
                        holder.setText(R.id.state_value, "状态:系统未指定您");
                        TextView stateTextView = (TextView) holder.itemView.findViewById(R.id.state_value);
                        stateTextView.setTextColor(Color.parseColor("#FF6600"));
                    }
                } else if (1 == formalUserInfo.getUserPartner().getPartnership()) {
                    holder.setText(R.id.state_value, item.getProject().getCreateTime());
                    TextView stateTextView = (TextView) holder.itemView.findViewById(R.id.state_value);
                    stateTextView.setTextColor(Color.parseColor("#666666"));
                }
            }


        }
    }

    @Override
    public void onRefresh() {
        // The Handler is created on the thread that calls onRefresh, and its message fires 2000 ms
        // later. It reuses the cached partnership and tag instead of fetching the user detail
        // again; until that detail has arrived, partnership is 0 and the default branch loads the
        // grab endpoint.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (partnership) {
                    case 1:
                        initGrapEds();
                        // The spinner is stopped right after the request is posted, before its
                        // response arrives.
                        cancleLoading();
                        break;
                    case 2:
                        initGrappingEds();
                        cancleLoading();
                        break;
                    case 3:
                        if (TextUtils.isEmpty(tag)) {
                            initGrappingEds();
                        } else {
                            initGrapEds();
                        }
                        cancleLoading();
                        break;
                    default:
                        initGrapEds();
                        cancleLoading();
                        break;
                }
            }
        }.sendEmptyMessageDelayed(0, 2000);
    }

    public void cancleLoading() {
        // This only stops the swipe indicator when it is showing; the progress dialog is handled
        // separately by the request callbacks.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }
}
