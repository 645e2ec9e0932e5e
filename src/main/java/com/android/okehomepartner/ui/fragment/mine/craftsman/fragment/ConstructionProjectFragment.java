/*
 * Loads construction projects from the server into a pull-to-refresh list, one page per request.
 * initData creates the shared entity list and adapter, then loads page 0 if the network is up. A
 * pull-down reloads page 0, and a pull-up advances pageNum before requesting. GrapEdsPost signs
 * the request, shows a progress dialog watched by a TimeChecker, and on reply either replaces the
 * list (page 0) or appends to it. When a page brings nothing or fails, pageNum is stepped back so
 * the next pull-up asks for that page again.
 */
package com.android.okehomepartner.ui.fragment.mine.craftsman.fragment;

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

import com.alibaba.fastjson.JSON;
import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseFragment;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.AsingleEntity;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.activity.MainActivity;
import com.android.okehomepartner.ui.fragment.mine.craftsman.activity.ConstructionProjectDetailActivity;
import com.android.okehomepartner.ui.fragment.mine.craftsman.adapter.ConstructionProjectAdapter;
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

public class ConstructionProjectFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private LinearLayout lv_not_data_rootview;
    /**
     * Page of the last request, starting at 0; raised before a pull-up request and lowered when
     * that request yields nothing, so it tracks the last page actually loaded.
     */
    private int pageNum = 0;
    private int mStateClick;
    private PullToRefreshListView refreshLayout;
    private RelativeLayout neterror_relative = null;
    private Button btn_loadingrefresh = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private TimeChecker timeChecker = null;

    private ConstructionProjectAdapter mConstructionProjectAdapter = null;
    /**
     * The list handed to the adapter; it is only cleared and appended in place, never reassigned
     * after initData, so the adapter always sees the current rows.
     */
    private List<AsingleEntity> asingleEntityList = null;
    /**
     * Holds only the most recent page parsed from a reply and is reassigned on each one.
     */
    private List<AsingleEntity> loadedEntityList = null;

    public static ConstructionProjectFragment newInstance() {
        Bundle args = new Bundle();
        ConstructionProjectFragment mConstructionProjectFragment = new ConstructionProjectFragment();
        mConstructionProjectFragment.setArguments(args);
        return mConstructionProjectFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_construction_project, container, false);
        initView(rootView);
        initData();
        addLinstener();
        // Must follow initData, which creates the adapter. Only type "2", the confirm button, is
        // acted on here: it opens the detail activity with the tapped entity as an extra. Type "1"
        // from cancel does nothing.
        mConstructionProjectAdapter.setSwitchClickLiener(new ConstructionProjectAdapter.SwitchClickLiener() {
            @Override
            public void switchClick(AsingleEntity asingleEntity, String type) {
                if ("2".equals(type)) {
                    Intent mIntent = new Intent(getActivity(), ConstructionProjectDetailActivity.class);
                    mIntent.putExtra("asingleEntity",asingleEntity);
                    startActivity(mIntent);
                }
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title.setText("设计中的项目");
        refreshLayout = (PullToRefreshListView) view.findViewById(R.id.list_view);
        // BOTH enables pull-down and pull-up, which reach onPullDownToRefresh and
        // onPullUpToRefresh.
        refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        refreshLayout.setOnRefreshListener(this);
        neterror_relative = (RelativeLayout) view.findViewById(R.id.neterror_relative);
        btn_loadingrefresh = (Button) view.findViewById(R.id.btn_loadingrefresh);
        lv_not_data_rootview = (LinearLayout) $(view, R.id.lv_not_data_rootview);
    }
    private void initData() {
        // Requests start this checker and each reply path calls check on it.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        asingleEntityList = new ArrayList<>();
        loadedEntityList = new ArrayList<>();
        // The adapter receives the same list instance that later replies clear and fill.
        mConstructionProjectAdapter = new ConstructionProjectAdapter(getActivity(), asingleEntityList);

        refreshLayout.setAdapter(mConstructionProjectAdapter);
        // Without a connection the list is hidden behind the error panel and no request is made;
        // btn_loadingrefresh repeats this same check.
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
     * 设计中的项目列表项目
     */
    public void getDesigningList() {
        // Requests whatever page pageNum currently holds, which is 0 on the first load.
        GrapEdsPost(pageNum);
    }
    public void GrapEdsPost(final int pageNum) {
        // forsignparams carries the version, time and device fields plus pageNo and is only used
        // to compute the signature; params, holding just pageNo, is what gets posted.
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> forsignparams = new HashMap<>();
        forsignparams.put("v", Constants.APPVERSION);
        forsignparams.put("t", Constants.TIME);
        LogUtils.e("LogOnPost time =", Constants.TIME);
        forsignparams.put("deviceId", URLEntity.getInstance().getImei());
        forsignparams.put("platform",Constants.PLAFORM);
        forsignparams.put("deviceToken", Constants.DEVICETOKEN);
        forsignparams.put("pageNo", String.valueOf(pageNum));
        forsignparams.put("client", Constants.CLIENT);
        params.put("pageNo", String.valueOf(pageNum));
        // The dialog is handed to TimeOutHandler before the timer starts so a timeout can reach
        // it; each reply path clears it again.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature goes into the shared Constants.SIGN, not into params, so it has to be set
        // before the post and is overwritten by the next signed request.
        Constants.SIGN = SignUtil.getInstance().getSign(forsignparams);
        HttpClient.post("https://api.partner.example/api2/project/workerGetprojectList.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("content_项目施工列表", content);
                try {
                    // nextValue returns whichever JSON value comes first; a body that is not an
                    // object throws ClassCastException, which is caught below like a parse error.
                    JSONObject jsonObjectDesigningListJson = (JSONObject) new JSONTokener(content).nextValue();
                    String strCode = jsonObjectDesigningListJson.optString("code");
                    String strMsg = jsonObjectDesigningListJson.optString("message");
                    // Only code N000000 leads to list handling; every other code, the token error
                    // included, just steps the page back and shows the server message.
                    if (strCode.equals("N000000")) {
                        JSONArray designingListArray = jsonObjectDesigningListJson.optJSONArray("data");
                        if (designingListArray != null && designingListArray.length() > 0) {
                            loadedEntityList = JSON.parseArray(designingListArray.toString(), AsingleEntity.class);
                            // An array that parses to no entities changes no rows but still hides
                            // the empty view.
                            if (null != loadedEntityList && loadedEntityList.size() > 0) {
                                // This reads the method's pageNum parameter, the page that was
                                // requested: page 0 replaces the list and later pages append, e.g.
                                // a pull-up to page 2 adds its rows after those of pages 0 and 1.
                                if (pageNum == 0) {
                                    asingleEntityList.clear();
                                }
                                asingleEntityList.addAll(loadedEntityList);
                                mConstructionProjectAdapter.notifyDataSetChanged();
                            }
                            lv_not_data_rootview.setVisibility(View.GONE);
                        } else {
                            showShortToast("暂无施工中的项目");
                            // An empty page 0 clears the list and shows the empty view; an empty
                            // later page keeps the rows and rolls pageNum back, e.g. from 3 to 2,
                            // so the next pull-up asks for page 3 again.
                            if (ConstructionProjectFragment.this.pageNum == 0) {
                                asingleEntityList.clear();
                                mConstructionProjectAdapter.notifyDataSetChanged();
                                lv_not_data_rootview.setVisibility(View.VISIBLE);
                            } else {
                                lv_not_data_rootview.setVisibility(View.GONE);
                                ConstructionProjectFragment.this.pageNum--;
                            }
                        }
                    } else if (strCode.equals(Constants.STATUSTOKENERROR)){
                        if (ConstructionProjectFragment.this.pageNum > 0) {
                            ConstructionProjectFragment.this.pageNum--;
                        }
                        // optString yields the text "null" for a JSON null message, and that text
                        // is not shown.
                        if (!strMsg.equals("null")) showShortToast(strMsg);
                    } else {
                        if (ConstructionProjectFragment.this.pageNum > 0) {
                            ConstructionProjectFragment.this.pageNum--;
                        }
                        if (!strMsg.equals("null")) showShortToast(strMsg);
                    }
                } catch (JSONException e) {
                    LogUtils.e("RegisterActivity", "sendcode异常 ");
                    // A reply that can't be read counts as a failed page and is rolled back like
                    // the server errors.
                    if (ConstructionProjectFragment.this.pageNum > 0) {
                        ConstructionProjectFragment.this.pageNum--;
                    }
                } catch (ClassCastException e) {
                    LogUtils.e("RegisterActivity", "sendcode异常 ");
                    if (ConstructionProjectFragment.this.pageNum > 0) {
                        ConstructionProjectFragment.this.pageNum--;
                    }
                } finally {
                    // Runs on every success path so the pull indicator stops even after a parse
                    // error.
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
                if (refreshLayout.isRefreshing()) {
                    // On failure the indicator is stopped after a one-second delay instead of at
                    // once.
                    refreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.onRefreshComplete();
                        }
                    }, 1000);
                }
                // The test reads the requested page from the parameter but lowers the field.
                if (pageNum > 0) {
                    ConstructionProjectFragment.this.pageNum--;
                }
            }
        });
    }
    /**
     * Formats a millisecond timestamp as a yyyy-MM-dd date in the device's default time zone.
     */
    public static String createName(long milliSeconds) {
        return DateFormat.format("yyyy-MM-dd", milliSeconds).toString();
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
            case R.id.btn_loadingrefresh:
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
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down always restarts at page 0, so its reply replaces the whole list.
        pageNum = 0;
        GrapEdsPost(pageNum);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // pageNum advances before the request; the reply handlers step it back if the new page is
        // empty or fails.
        pageNum += 1;
        GrapEdsPost(pageNum);
    }
    /**
     * Posts an order id under the same signing scheme as GrapEdsPost; on success it reloads page
     * 0, otherwise it only shows the server message.
     */
    public void CancleOrder(String orderId) {
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> forsignparams = new HashMap<>();
        forsignparams.put("v", Constants.APPVERSION);
        forsignparams.put("t", Constants.TIME);
        forsignparams.put("deviceId", URLEntity.getInstance().getImei());
        forsignparams.put("platform",Constants.PLAFORM);
        forsignparams.put("deviceToken", Constants.DEVICETOKEN);
        forsignparams.put("client", Constants.CLIENT);
        forsignparams.put("orderId", orderId);
        params.put("orderId", orderId);
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(forsignparams);
        HttpClient.post("https://api.partner.example/api2/ptr/grap/grapeds.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("content", content);
                try {
                    // The JSONObject constructor is used here, so a body that is not an object
                    // surfaces as JSONException.
                    JSONObject jsonObjectCanclefarmerJson = new JSONObject(content);
                    String strCode = jsonObjectCanclefarmerJson.optString("code");
                    String strMsg = jsonObjectCanclefarmerJson.optString("message");
                    if (strCode.equals("N000000")) {
                        // Resetting pageNum before reloading makes the reply replace the list
                        // rather than append to it.
                        pageNum = 0;
                        GrapEdsPost(pageNum);
                    } else if (strCode.equals(Constants.STATUSTOKENERROR)) {
                        if (!strMsg.equals("null")) showShortToast(strMsg);
                    } else {
                        if (!strMsg.equals("null")) showShortToast(strMsg);
                    }
                } catch (JSONException e) {
                    LogUtils.e("RegisterActivity", "sendcode异常 ");
                } finally {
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
                super.onFailure(error);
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
