/*
 * Shows the designer's signed-contract projects as a paged pull-to-refresh list. Pulling down
 * resets pageNum to 0, and pulling up increments it. Both then call GrapEdsPost with showType 2.
 * Results are merged into asingleEntityList, which DesigningAdapter renders. A failed, rejected or
 * unparsable page rolls pageNum back so the same page is asked for again. When the network is
 * down, the list is replaced by an error panel whose retry button repeats the load, and tapping an
 * entry whose switch type is "2" opens DesignerDetailFragment.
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
 * 签单项目
 */
public class SignedContractFragment extends BaseBackFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;

    /**
     * This is a zero-based page index. onPullUpToRefresh moves it forward before the request, and
     * the response callbacks move it back when the page could not be used.
     */
    private int pageNum = 0;

    private RelativeLayout neterror_relative = null;
    private Button btn_loadingrefresh = null;

    private ProgressDrawableAlertDialog pDialogUtils = null;

    private TimeChecker timeChecker = null;

    private PullToRefreshListView refreshLayout;
    private DesigningAdapter mDesigningAdapter = null;
    /**
     * This list is the adapter's backing list. It is changed in place with clear and addAll and
     * then notified, never reassigned.
     */
    private List<AsingleEntity> asingleEntityList = null;
    /**
     * Holds only the most recently parsed page before it is merged into asingleEntityList.
     */
    private List<AsingleEntity> loadedEntityList = null;

    private LinearLayout lv_not_data_rootview;

    private int mStateClick;

    public static SignedContractFragment newInstance() {
        Bundle args = new Bundle();
        SignedContractFragment fragment = new SignedContractFragment();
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


        View view = inflater.inflate(R.layout.designing_project_fragment, container, false);
        initView(view);
        initData();
        addLinstener();
        // The listener is attached after initData, because initData is what creates
        // mDesigningAdapter.
        mDesigningAdapter.setSwitchClickLiener(new DesigningAdapter.SwitchClickLiener() {
            @Override
            public void switchClick(AsingleEntity mEntity, String type) {

                if ("2".equals(type)) {
                    start(DesignerDetailFragment.newInstance(mEntity));
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                }
            }
        });

        return view;
    }

    private void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);

        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title.setText("已签合同的项目");
        refreshLayout = (PullToRefreshListView) view.findViewById(R.id.subscription_list_view);
        // Mode BOTH turns on both pull-down, which reloads page 0, and pull-up, which loads the
        // next page.
        refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        refreshLayout.setOnRefreshListener(this);
        lv_not_data_rootview = (LinearLayout) $(view, R.id.lv_not_data_rootview);
        neterror_relative = (RelativeLayout) view.findViewById(R.id.neterror_relative);
        btn_loadingrefresh = (Button) view.findViewById(R.id.btn_loadingrefresh);
    }


    private void initData() {
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        asingleEntityList = new ArrayList<>();
        loadedEntityList = new ArrayList<>();

        // The adapter starts on an empty list, and each response fills that same list.
        mDesigningAdapter = new DesigningAdapter(getActivity(), asingleEntityList);
        refreshLayout.setAdapter(mDesigningAdapter);

        // 判断网络状态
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
        // The showType is fixed at 2 for this screen. The page comes from the field as it stands
        // when the call is made.
        int showType = 2;

        GrapEdsPost(pageNum, showType + "");
    }

    /**
     * The parameter pageNum shadows the field inside this method and its callbacks. pageNo and
     * showType go both into the signed parameters and into the posted body.
     */
    public void GrapEdsPost(int pageNum, String showType) {
        HashMap<String, String> loginparams = new HashMap<String, String>();
        HashMap<String, String> entity = new HashMap<String, String>();
        loginparams.put("v", Constants.APPVERSION);
        loginparams.put("t", Constants.TIME);
        LogUtils.e("LogOnPost time =", Constants.TIME);
        loginparams.put("deviceId", URLEntity.getInstance().getImei());
        loginparams.put("platform", Constants.PLAFORM);
        loginparams.put("deviceToken", Constants.DEVICETOKEN);
        loginparams.put("pageNo", String.valueOf(pageNum));
        loginparams.put("showType", showType + "");
        loginparams.put("client", Constants.CLIENT);
        entity.put("pageNo", String.valueOf(pageNum));
        entity.put("showType", showType + "");
        // While the request is in flight, the shared TimeOutHandler.pDialogUtils points at this
        // dialog. Both callbacks clear it.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(loginparams);
        HttpClient.post("https://api.service.example/api2/ptr/grap/grapeds.koala", entity,
                new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode,
                                content);
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        LogUtils.e("content——已签合同", content);
                        try {
                            JSONTokener parser = new JSONTokener(content);
                            JSONObject object = new JSONObject(parser);
                            String code = object.optString("code");
                            String message = object.optString("message");
                            // A non-empty page 0 replaces the list and later pages are appended
                            // to it.
                            if (code.equals("N000000")) {
                                JSONArray datas = object.optJSONArray("data");
                                // A missing or empty data array ends the load. The empty-state
                                // view replaces the list only when the field pageNum is 0, and an
                                // empty later page keeps the rows already loaded.
                                if (datas == null || datas.length() <= 0) {
                                    showShortToast("暂无已签合同的项目");
                                    if (SignedContractFragment.this.pageNum == 0) {
                                        lv_not_data_rootview.setVisibility(View.VISIBLE);
                                        refreshLayout.setVisibility(View.GONE);
                                    } else {
                                        lv_not_data_rootview.setVisibility(View.GONE);
                                        refreshLayout.setVisibility(View.VISIBLE);
                                    }
                                    // The decrement happens even at page 0. For example, an empty
                                    // page 3 returns the field to 2, so the next pull-up asks for
                                    // page 3 again. An empty page 0 makes it -1, so the next
                                    // pull-up asks for page 0 again.
                                    SignedContractFragment.this.pageNum--;
                                    return;
                                }
                                loadedEntityList = new Gson().fromJson(datas.toString(),
                                        new TypeToken<ArrayList<AsingleEntity>>() {
                                        }.getType());
                                // Rows are merged only when Gson returned a non-empty list.
                                if (loadedEntityList != null) {
                                    if (loadedEntityList.size() > 0) {
                                        // This check uses the page the request was made with, not
                                        // the field.
                                        if (pageNum == 0) {
                                            asingleEntityList.clear();
                                        }
                                        asingleEntityList.addAll(loadedEntityList);
                                        mDesigningAdapter.notifyDataSetChanged();
                                    }

                                }

                                lv_not_data_rootview.setVisibility(View.GONE);
                                refreshLayout.setVisibility(View.VISIBLE);

                            } else if (code.equals(Constants.STATUSTOKENERROR)) {
                                // A token error rolls back the page but never below 0. The server
                                // message is shown unless it is the text "null".
                                if (SignedContractFragment.this.pageNum > 0) {
                                    SignedContractFragment.this.pageNum--;
                                }
                                if (!message.equals("null")) {
                                    showShortToast(message);
                                }
                            } else {
                                if (SignedContractFragment.this.pageNum > 0) {
                                    SignedContractFragment.this.pageNum--;
                                }
                                if (!message.equals("null")) {
                                    showShortToast(message);
                                }
                            }
                        } catch (JSONException e) {
                            LogUtils.e("RegisterActivity",
                                    "sendcode异常 ");
                            // A reply that is not valid JSON also rolls the page back, so the next
                            // pull-up retries the same page.
                            if (SignedContractFragment.this.pageNum > 0) {
                                SignedContractFragment.this.pageNum--;
                            }
                        } finally {
                            // The finally block runs on every path, including the early return for
                            // an empty page. The pull-to-refresh spinner is therefore always
                            // closed, one second later.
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
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        LogUtils.e("onFailure", e.toString() + "");
                        // A network failure rolls the page back the same way, and it also closes a
                        // running pull-to-refresh after one second.
                        if (SignedContractFragment.this.pageNum > 0) {
                            SignedContractFragment.this.pageNum--;
                        }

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
     * Formats a millisecond timestamp as year-month-day in the device's default time zone.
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
                _mActivity.onBackPressed();
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                break;

            // The retry button repeats the network check and reloads using the current pageNum,
            // without resetting it.
            case R.id.btn_loadingrefresh:
                // 判断网络状态
                if (!Utils.isNetWorkConnected(getActivity())) {
                    neterror_relative.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                    showShortToast("网络状态弱，请重试");
                } else {
                    neterror_relative.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);

                    getDesigningList();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down always restarts at page 0. The response then clears the list before adding
        // the new rows.
        pageNum = 0;
        getDesigningList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page advances before the request, and the callbacks step it back if that page fails
        // or comes back empty.
        pageNum = pageNum + 1;
        getDesigningList();
    }


}
