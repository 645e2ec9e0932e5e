/*
 * Shows a paged, pull-to-refresh list of a supervisor's in-progress projects, fetched as JSON with
 * showType "2" and drawn by ProjectGoingSupersitionAdapter over asingleEntityList. When the
 * network is up, onCreateView wires the views, creates the adapter and requests page 0. Pull-down,
 * the reload button, a RESULT_OK return from the detail screen and a GoingEvent from EventBus all
 * restart at page 0, while pull-up asks for the next page. The pageNum field tracks the last page
 * requested and is stepped back when a page comes back empty or fails, so the next pull-up asks
 * for it again. A progress dialog and a TimeChecker run for each request and are ended in both
 * callbacks.
 */
package com.android.okehomepartner.ui.fragment.mine.supervision.fragment;

import android.app.Activity;
import android.content.Intent;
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
import com.android.okehomepartner.base.BaseFragment;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.AsingleEntity;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.event.GoingEvent;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.activity.MainActivity;
import com.android.okehomepartner.ui.fragment.mine.supervision.activity.ProjectGoingSupersitionDetailActivity;
import com.android.okehomepartner.ui.fragment.mine.supervision.adapter.ProjectGoingSupersitionAdapter;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;
import com.android.okehomepartner.utils.Utils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 监理进行中项目列表
 */
public class ProjectGoingSupersitionFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private PullToRefreshListView refreshLayout;
    /**
     * Index of the last page requested, where 0 is the first page. It is raised before a pull-up
     * request and lowered again on an empty, unparsable or failed response.
     */
    private int pageNum = 0;
    private RelativeLayout neterror_relative = null;
    private Button btn_loadingrefresh = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private TimeChecker timeChecker = null;
    private ProjectGoingSupersitionAdapter mProjectGoingSupersitionAdapter = null;
    /**
     * Backing list shared with the adapter. It is cleared and refilled in place so the adapter
     * keeps seeing the same instance.
     */
    private List<AsingleEntity> asingleEntityList = null;
    /**
     * Holds only the page most recently parsed from a response, before it is appended to
     * asingleEntityList.
     */
    private List<AsingleEntity> loadedEntityList = null;
    private int mStateClick;
    private LinearLayout lv_not_data_rootview;

    public static ProjectGoingSupersitionFragment newInstance() {
        Bundle args = new Bundle();
        ProjectGoingSupersitionFragment fragment = new ProjectGoingSupersitionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard is needed because EventBus throws if the same subscriber is registered twice.
        // The matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grabforeman_list, container, false);
        initView(view);
        initData();
        addLinstener();
        // This must run after initData, because the adapter is created there. Only rows reporting
        // status "2" open the detail screen, and request code 1 is matched in onActivityResult and
        // onFragmentResult to reload the list.
        mProjectGoingSupersitionAdapter.setSwitchClickLiener(new ProjectGoingSupersitionAdapter.SwitchClickLiener() {
            @Override
            public void switchClick(AsingleEntity asingleEntity, String statue) {
                if (!"1".equals(statue) && "2".equals(statue)) {
                    Intent intent = new Intent(getActivity(), ProjectGoingSupersitionDetailActivity.class);
                    intent.putExtra("asingleEntity", asingleEntity);
                    startActivityForResult(intent, 1);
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
        //顶部
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title.setText("进行中的项目");

        refreshLayout = (PullToRefreshListView) view.findViewById(R.id.list_view);
        // 初始化PullToRefreshListView上拉刷新下拉加载
        refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        // 上拉下拉监听
        refreshLayout.setOnRefreshListener(this);

        neterror_relative = (RelativeLayout) view.findViewById(R.id.neterror_relative);//网络异常
        btn_loadingrefresh = (Button) view.findViewById(R.id.btn_loadingrefresh);
        lv_not_data_rootview = (LinearLayout) $(view, R.id.lv_not_data_rootview);

    }

    private void initData() {
        // Created before any request, since GrappingEdsPost starts it and both callbacks check it.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        asingleEntityList = new ArrayList<>();
        loadedEntityList = new ArrayList<>();
        // The adapter gets the same list that later responses change, so notifyDataSetChanged is
        // enough to show new rows.
        mProjectGoingSupersitionAdapter = new ProjectGoingSupersitionAdapter(getActivity(),asingleEntityList);
        refreshLayout.setAdapter(mProjectGoingSupersitionAdapter);
        // Without a connection, the error panel with its reload button replaces the list and no
        // request is made.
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
     * Resets paging and loads the first page of projects with showType "2".
     */
    public void getDesigningList() {
        pageNum = 0;
        GrappingEdsPost(pageNum,"2");//项目性质 1待开工，2进行中，3已完成
    }



    /**
     * Builds two maps. params_SignEntity holds app, device and paging fields and is only used to
     * compute the signature stored in Constants.SIGN. params_GrappingForePost holds just pageNo
     * and showType and is the body that is posted. Inside this method and its callbacks, a bare
     * pageNum is the parameter (the page requested), while
     * ProjectGoingSupersitionFragment.this.pageNum is the paging field.
     */
    public void GrappingEdsPost(int pageNum,String showType) {//监理进行中
        HashMap<String, String> params_GrappingForePost = new HashMap<String, String>();
        HashMap<String, String> params_SignEntity = new HashMap<String, String>();
        params_SignEntity.put("v", Constants.APPVERSION);
        params_SignEntity.put("t", Constants.TIME);
        LogUtils.e("LogOnPost time =", Constants.TIME);
        params_SignEntity.put("deviceId", URLEntity.getInstance().getImei());
        params_SignEntity.put("platform", Constants.PLAFORM);//1.ios 2.android,3.web
        params_SignEntity.put("deviceToken", Constants.DEVICETOKEN);//设备标识
        params_SignEntity.put("pageNo", String.valueOf(pageNum));
        params_SignEntity.put("showType", showType);//项目性质 1待开工，2进行中，3已完成
        params_SignEntity.put("client", Constants.CLIENT);
        params_GrappingForePost.put("pageNo", String.valueOf(pageNum));
        params_GrappingForePost.put("showType", showType);//项目性质 1待开工，2进行中，3已完成

        // The dialog is published to the shared TimeOutHandler while the request is pending. Both
        // callbacks dismiss it and clear this reference.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();

        // The signature is computed before the post is issued.
        Constants.SIGN = SignUtil.getInstance().getSign(params_SignEntity);
        HttpClient.post("https://api.partner.example/api2/project/grapeds.koala", params_GrappingForePost, new JsonResponseHandler() {
            @Override
            public void onSuccess(int i, String s) {
                super.onSuccess(i, s);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("content_进行中——监理", s.toString());
                try {
                    JSONObject json = new JSONObject(s);
                    String code = json.optString("code");
                    String message = json.optString("message");
                    // "N000000" is the success code. Any other code only shows the server message
                    // as a toast, unless the message is the literal text "null".
                    if (code.equals("N000000")) {
                        JSONArray data = json.optJSONArray("data");
                        if (data != null && data.length() > 0) {
                            loadedEntityList = com.alibaba.fastjson.JSON.parseArray(data.toString(), AsingleEntity.class);
                            if (loadedEntityList != null) {
                                if (loadedEntityList.size() > 0) {
                                    // This checks the requested page, not the field, so a page-0
                                    // response replaces the list and any later page is appended.
                                    if (pageNum == 0) {
                                        asingleEntityList.clear();
                                    }
                                    asingleEntityList.addAll(loadedEntityList);
                                    mProjectGoingSupersitionAdapter.notifyDataSetChanged();
                                }
                            }
                            lv_not_data_rootview.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        } else {
                            //data为空时-item代码隐藏
                            showShortToast("暂无进行中项目");
                            // Example: a pull-up from page 0 sets the field to 1. If page 1
                            // returns no data, the list stays visible and the field drops back to
                            // 0, so the next pull-up asks for page 1 again. If page 0 itself is
                            // empty, the empty-data view replaces the list and the field goes to
                            // -1, so the next pull-up requests page 0.
                            if (ProjectGoingSupersitionFragment.this.pageNum == 0) {
                                lv_not_data_rootview.setVisibility(View.VISIBLE);
                                refreshLayout.setVisibility(View.GONE);
                            } else {
                                lv_not_data_rootview.setVisibility(View.GONE);
                                refreshLayout.setVisibility(View.VISIBLE);
                            }
                            ProjectGoingSupersitionFragment.this.pageNum--;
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
                } catch (JSONException e) {
                    // A malformed body rolls paging back like an empty page does, but never below
                    // 0.
                    LogUtils.e("RegisterActivity", "sendcode异常 ");
                    if (ProjectGoingSupersitionFragment.this.pageNum > 0) {
                        ProjectGoingSupersitionFragment.this.pageNum--;
                    }
                } finally {
                    // Runs for every outcome, so the pull-to-refresh header is always closed after
                    // a response.
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.onRefreshComplete();
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // On network failure, paging is stepped back (never below 0) so the same page is
                // requested again next time.
                super.onFailure(throwable);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", throwable.toString() + "");
                if (ProjectGoingSupersitionFragment.this.pageNum > 0) {
                    ProjectGoingSupersitionFragment.this.pageNum--;
                }
                if (refreshLayout.isRefreshing()) {
                    // Completion is posted 1000 ms later here, unlike the success path, which
                    // completes at once.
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

    public static String createName(long timestamp) {
        // Formats a millisecond timestamp as a yyyy-MM-dd date string.
        return DateFormat.format("yyyy-MM-dd", timestamp).toString();
    }
    private void addLinstener() {
        topbar_textview_leftitle.setOnClickListener(this);
        // The same listener was already set in initView; setting it again just replaces it with
        // the same object.
        refreshLayout.setOnRefreshListener(this);
        btn_loadingrefresh.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_loadingrefresh://重新加载
                // Repeats initData's network check: offline shows the error panel, online hides it
                // and reloads page 0.
                if (!Utils.isNetWorkConnected(getActivity())) {
                    neterror_relative.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                    showShortToast("网络状态弱，请重试");
                } else {
                    neterror_relative.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    pageNum = 0;
                    GrappingEdsPost(pageNum,"2");//项目性质 1待开工，2进行中，3已完成
                }
                break;
            case R.id.topbar_textview_leftitle:
                //退出
                _mActivity.onBackPressed();
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                break;
            default:
                break;
        }
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshBase) {
        // Pull-down always restarts from the first page, which replaces the list when the response
        // arrives.
        pageNum = 0;
        GrappingEdsPost(pageNum, "2");//项目性质 1待开工，2进行中，3已完成
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshBase) {
        // The field is raised before the request, and GrappingEdsPost's callbacks lower it again
        // if that page yields nothing.
        pageNum++;
        GrappingEdsPost(pageNum, "2");//项目性质 1待开工，2进行中，3已完成
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Request code 1 is the one used when a list row opens the detail screen, and a RESULT_OK
        // return reloads page 0. onActivityResult applies the same check.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {

            getDesigningList();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            LogUtils.e("devuser","---------------------");
            getDesigningList();
        }
    }


    /**
     * TabContentSupersitionFragment posts this after an external-clarification result. It is
     * delivered on the main thread, so the views and dialog can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoingRefresh(GoingEvent event){
        getDesigningList();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消订阅
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
