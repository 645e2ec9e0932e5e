/*
 * Shows a paged list of client records from the server with pull-to-refresh and pull-up loading,
 * and routes each row's action to a detail screen, a share screen, a scanner, a phone call or an
 * SMS. The view setup creates the adapter over asingleEntityList, and GrappingEdsPost fills that
 * same list from the response, so the adapter only needs notifyDataSetChanged. The pageNum field
 * is the page cursor shared by pull-down, pull-up, the retry button and the response callbacks,
 * which step it back when a request gives nothing new. A progress dialog and a TimeChecker bracket
 * each request and are closed in both the success and failure callbacks.
 */
package com.android.okehomepartner.ui.fragment.mine.child;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.telephony.PhoneNumberUtils;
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
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.activity.MainActivity;
import com.android.okehomepartner.ui.fragment.mine.foreman.adapter.ClientGoingFormanAdapter;
import com.android.okehomepartner.ui.home.CliengSharedView;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.PermissionUtil;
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
 * Hosts the list screen and receives its own view clicks and both pull directions of the
 * PullToRefreshListView.
 */
public class MineClientFragment extends BaseFragment implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {

    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private PullToRefreshListView refreshLayout;
    /**
     * Zero-based page index sent as pageNo; reset to 0 on pull-down and retry, raised by one on
     * pull-up.
     */
    private int pageNum = 0;
    private RelativeLayout neterror_relative = null;
    private Button btn_loadingrefresh = null;
    /**
     * One dialog reused for every request; it is also handed to TimeOutHandler while a request is
     * in flight.
     */
    private ProgressDrawableAlertDialog pDialogUtils = null;
    /**
     * Started before each post and checked in both callbacks, driving the shared TimeOutHandler
     * with the value 10.
     */
    private TimeChecker timeChecker = null;
    private int mStateClick;
    private ClientGoingFormanAdapter mProjectGoingFormanAdapter = null;

    /**
     * Backing list owned by the adapter; the response code only clears and appends to it, never
     * replaces it, so the adapter keeps seeing the same object.
     */
    private List<ClientBean> asingleEntityList = null;
    /**
     * Holds just the rows parsed from the latest response, reassigned on every page.
     */
    private List<ClientBean> loadedEntityList = null;

    private FormalUserInfo userInfo;

    private LinearLayout lv_not_data_rootview;


    /**
     * The only path that fills the "userInfo" argument that onCreate reads back, so the fragment
     * must be built here.
     */
    public static MineClientFragment newInstance(FormalUserInfo userInfo) {
        Bundle args = new Bundle();
        MineClientFragment fragment = new MineClientFragment();
        args.putSerializable("userInfo",userInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null if the fragment was created without newInstance, and this line
        // would then throw.
        userInfo = (FormalUserInfo) getArguments().getSerializable("userInfo");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_client_list, container, false);
        // Order matters: initData uses refreshLayout from initView, and the adapter listener below
        // needs the adapter created in initData.
        initView(mView);
        initData();
        addLinstener();
        // The adapter reports a row action as a code string: "1" detail view, "2" share view, "3"
        // scanner, "4" call, "5" SMS; any other code does nothing.
        mProjectGoingFormanAdapter.setSwitchClickLiener(new ClientGoingFormanAdapter.SwitchClickLiener() {
            @Override
            public void switchClick(ClientBean clientBean, String str, final String phone, int position) {
                if("1".equals(str)){
                    start(MineClientLookFragment.newInstance(clientBean));
                }else if("2".equals(str)){
                    start(CliengSharedView.newInstance(userInfo,position));
                    // Message 2 goes to MainActivity's shared handler alongside opening the share
                    // view; the back button sends 1.
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                }else if("3".equals(str)){
                    // MyZxingFragment.newInstance here yields something passed to startActivity,
                    // not a fragment pushed with start.
                    startActivity(MyZxingFragment.newInstance(getActivity(),1));
                }else if("4".equals(str)){
                    // The permission request is made before the dialog, and the call still runs
                    // when the user confirms even if it was not granted yet.
                    PermissionUtil.needPermission(getActivity(), 3, Manifest.permission.CALL_PHONE);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("确定呼叫？").setMessage("号码:"+phone);
                    builder.setPositiveButton("确认",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent1 = new Intent();
                            intent1.setAction(Intent.ACTION_CALL);
                            Uri date = Uri.parse("tel:" + phone);
                            intent1.setData(date);
                            try {
                                startActivity(intent1);
                            } catch (SecurityException e) {
                                showShortToast("没有拨打电话权限");
                            }
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();

                }else if("5".equals(str)){
                    PermissionUtil.needPermission(getActivity(), 3, Manifest.permission.SEND_SMS);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("确定发送短信？").setMessage("号码:"+phone);
                    builder.setPositiveButton("确认",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The SMS screen opens only when the number passes
                            // PhoneNumberUtils.isGlobalPhoneNumber; otherwise confirming silently
                            // does nothing.
                            if(PhoneNumberUtils.isGlobalPhoneNumber(String.valueOf(phone))){
                                Intent intent2 =new Intent();
                                intent2.setAction(Intent.ACTION_SENDTO);
                                Uri date = Uri.parse("smsto:" + phone);
                                intent2.setData(date);
                                startActivity(intent2);
                            }
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();

                }
            }
        });
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title.setText("客户信息跟踪");
        refreshLayout = (PullToRefreshListView) view.findViewById(R.id.list_view);
        refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        refreshLayout.setOnRefreshListener(this);

        neterror_relative = (RelativeLayout) view.findViewById(R.id.neterror_relative);
        btn_loadingrefresh = (Button) view.findViewById(R.id.btn_loadingrefresh);
        //暂无数据布局
        lv_not_data_rootview = $(view, R.id.lv_not_data_rootview);
    }


    private void initData() {
        // Created once per view, so every later request reuses the same checker and dialog.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        asingleEntityList = new ArrayList<ClientBean>();
        loadedEntityList = new ArrayList<ClientBean>();
        mProjectGoingFormanAdapter = new ClientGoingFormanAdapter(getActivity(), asingleEntityList);
        refreshLayout.setAdapter(mProjectGoingFormanAdapter);
        // With no connection the list is hidden behind the error panel and no request is made;
        // btn_loadingrefresh retries via onClick.
        if (!Utils.isNetWorkConnected(getActivity())) {//网络不大好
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
     * Requests the page currently held in the pageNum field.
     */
    public void getDesigningList() {
        GrappingEdsPost(pageNum);
    }


    /**
     * The parameter pageNum shadows the field: inside the callbacks, the bare pageNum is the page
     * this request asked for, while MineClientFragment.this.pageNum is the live cursor that may be
     * adjusted.
     */
    public void GrappingEdsPost(int pageNum) {
        HashMap<String, String> prms = new HashMap<String, String>();
        // Only the signing map carries the device and version fields; the posted body carries just
        // pageNo and pageSize, with a fixed page size of 10.
        HashMap<String, String> signprms = new HashMap<String, String>();
        signprms.put("v", Constants.APPVERSION);
        signprms.put("t", Constants.TIME);
        LogUtils.e("LogOnPost time =", Constants.TIME);
        signprms.put("deviceId", URLEntity.getInstance().getImei());
        signprms.put("platform", Constants.PLAFORM);
        signprms.put("deviceToken", Constants.DEVICETOKEN);
        signprms.put("pageNo", String.valueOf(pageNum));
        signprms.put("pageSize", String.valueOf(10));
        signprms.put("client", Constants.CLIENT);
        prms.put("pageNo", String.valueOf(pageNum));
        prms.put("pageSize", String.valueOf(10));
        // Publishes the dialog to the static TimeOutHandler for the life of this request; both
        // callbacks clear it again.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature is computed from signprms and stored in the global Constants.SIGN just
        // before the post.
        Constants.SIGN = SignUtil.getInstance().getSign(signprms);
        HttpClient.post("https://api.homepartner.example/api2/CustomerFeedback/queryCustomerAll.koala", prms, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                // Each callback first checks the timer and dismisses the dialog, so a timeout and
                // a response both end the same UI state.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("content_客户信息跟踪", response.toString());
                try {
                    JSONObject jsonobject = new JSONObject(response);
                    String code = jsonobject.optString("code");
                    String message = jsonobject.optString("message");
                    // "N000000" marks success; the rows sit in a nested array at data.data.
                    if (code.equals("N000000")) {
                        JSONObject data = jsonobject.optJSONObject("data");
                        JSONArray sessionArray = data.optJSONArray("data");
                        if (sessionArray != null && sessionArray.length() > 0) {
                            loadedEntityList = JSON.parseArray(sessionArray.toString(),
                                    ClientBean.class);
                            if (loadedEntityList != null && loadedEntityList.size() > 0) {
                                // Uses the requested page, not the live field: page 0 replaces the
                                // list, later pages append, so pull-down shows fresh rows while
                                // pull-up extends them.
                                if (pageNum == 0) {
                                    asingleEntityList.clear();
                                }
                                asingleEntityList.addAll(loadedEntityList);
                                mProjectGoingFormanAdapter.notifyDataSetChanged();
                            }
                            lv_not_data_rootview.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        } else {//暂无订单
                            // An empty first page shows the no-data layout; an empty later page
                            // keeps the already loaded rows visible.
                            if (MineClientFragment.this.pageNum == 0) {
                                lv_not_data_rootview.setVisibility(View.VISIBLE);
                                refreshLayout.setVisibility(View.GONE);
                            } else {
                                lv_not_data_rootview.setVisibility(View.GONE);
                                refreshLayout.setVisibility(View.VISIBLE);
                            }
                            showShortToast("暂无进行中项目");
                            // Steps the cursor back so the next pull-up asks for the same page
                            // again; for example, an empty page 3 returns the field to 2 and the
                            // next pull-up requests 3 once more.
                            MineClientFragment.this.pageNum--;
                        }
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // optString yields the text "null" for a JSON null message, so that text
                        // is not shown as a toast.
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                        // On any error the cursor is rolled back, but never below 0, so a failed
                        // pull-up can be retried with the same page number.
                        if (MineClientFragment.this.pageNum > 0) {
                            MineClientFragment.this.pageNum--;
                        }
                    } else {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                        if (MineClientFragment.this.pageNum > 0) {
                            MineClientFragment.this.pageNum--;
                        }
                    }
                } catch (JSONException ex) {
                    LogUtils.e("RegisterActivity", "sendcode异常 ");
                    // A malformed response is treated like a failed page: logged and the cursor
                    // rolled back if above 0.
                    if (MineClientFragment.this.pageNum > 0) {
                        MineClientFragment.this.pageNum--;
                    }
                } finally {
                    // Runs after every parse outcome so the pull indicator never stays spinning.
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.onRefreshComplete();
                    }

                }

            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + e.toString());
                // A network failure undoes the page advance, keeping the field at the last page
                // that actually loaded.
                if (MineClientFragment.this.pageNum > 0) {
                    MineClientFragment.this.pageNum--;
                }
                if (refreshLayout.isRefreshing()) {
                    // On failure the indicator is closed after one second instead of at once,
                    // unlike the success path.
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
     * Formats a millisecond timestamp with Android's DateFormat as year-month-day joined by
     * hyphens.
     */
    public static String createName(long time) {
        return DateFormat.format("yyyy-MM-dd", time).toString();
    }


    private void addLinstener() {
        this.topbar_textview_leftitle.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        btn_loadingrefresh.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                // Leaves the screen first, then tells MainActivity's handler with message 1.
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
                    // A retry starts again from the first page, so the response replaces the list
                    // instead of appending.
                    pageNum = 0;
                    GrappingEdsPost(pageNum);
                }
                break;

        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down always reloads from page 0, which clears the list when rows come back.
        pageNum = 0;
        GrappingEdsPost(pageNum);
    }

    /**
     * 上拉加载
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up asks for the next page. Its rows are appended to the ones shown now.
        pageNum++;
        GrappingEdsPost(pageNum);
    }
}
