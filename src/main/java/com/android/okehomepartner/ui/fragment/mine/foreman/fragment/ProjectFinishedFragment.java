/*
 * Shows finished projects as a paged pull-to-refresh list loaded by signed POST requests with
 * showType "1". Pulling down resets pageNum to zero and pulling up advances it. The response
 * handler reads pageNum to decide whether the page replaces or extends the adapter's list, and
 * steps it back when nothing usable arrives. Without a connection, a network-error panel replaces
 * the list, and its retry button reloads page zero. Tapping an item whose isDirectView is "2"
 * opens the detail screen with the entity and the partnership argument.
 */
package com.android.okehomepartner.ui.fragment.mine.foreman.fragment;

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
import com.android.okehomepartner.ui.fragment.mine.foreman.activity.ProjectGoingForemanDetailActivity;
import com.android.okehomepartner.ui.fragment.mine.foreman.adapter.ProjectGoingFormanAdapter;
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

public class ProjectFinishedFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private PullToRefreshListView refreshLayout;
    private LinearLayout lv_not_data_rootview;
    /**
     * Zero-based index of the last page requested, shared by the pull handlers, the retry button
     * and the response callbacks.
     */
    private int pageNum = 0;
    private RelativeLayout neterror_relative = null;
    private Button btn_loadingrefresh = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private TimeChecker timeChecker = null;
    private int mStateClick;
    private ProjectGoingFormanAdapter mProjectGoingFormanAdapter = null;
    /**
     * Backing list handed to the adapter in initData, so it is cleared and filled in place and the
     * adapter notified, rather than replaced.
     */
    private List<AsingleEntity> asingleEntityList = null;
    /**
     * Holds the entities parsed from the most recent non-empty data array.
     */
    private List<AsingleEntity> loadedEntityList = null;
    /**
     * Read from the arguments in onCreate and forwarded unchanged to the detail activity.
     */
    private int partnership;

    /**
     * Stores the type under the "partnership" key that onCreate reads back, so the fragment should
     * be built through this factory; without arguments getArguments() returns null.
     */
    public static ProjectFinishedFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        ProjectFinishedFragment fragment = new ProjectFinishedFragment();
        bundle.putInt("partnership", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        partnership = getArguments().getInt("partnership");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grabforeman_list, container, false);
        // initView must run first because initData uses the list and error views it finds.
        // initData must run before the listener below is set because it creates the adapter.
        initView(view);
        initData();
        addLinstener();

        mProjectGoingFormanAdapter.setSwitchClickLiener(new ProjectGoingFormanAdapter.SwitchClickLiener() {
            @Override
            public void switchClick(AsingleEntity asingleEntity, String isDirectView) {
                // Only the value "2" opens the detail screen; any other value is ignored here.
                if ("2".equals(isDirectView)) {
                    Intent intent = new Intent(getActivity(), ProjectGoingForemanDetailActivity.class);
                    intent.putExtra("asingleEntity", asingleEntity);
                    intent.putExtra("partnership", partnership);
                    startActivity(intent);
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

        topbar_textview_title.setText("已完成的项目");
        refreshLayout = (PullToRefreshListView) view.findViewById(R.id.list_view);
        refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        refreshLayout.setOnRefreshListener(this);

        neterror_relative = (RelativeLayout) view.findViewById(R.id.neterror_relative);
        btn_loadingrefresh = (Button) view.findViewById(R.id.btn_loadingrefresh);

        lv_not_data_rootview = (LinearLayout) $(view, R.id.lv_not_data_rootview);
    }

    private void initData() {
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());

        asingleEntityList = new ArrayList<>();
        loadedEntityList = new ArrayList<>();

        mProjectGoingFormanAdapter = new ProjectGoingFormanAdapter(getActivity(), asingleEntityList);
        refreshLayout.setAdapter(mProjectGoingFormanAdapter);

        // The first page is requested only when a connection is present; otherwise the error panel
        // replaces the list and nothing is sent.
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
     * Requests whatever page pageNum currently points to, which is zero when called from initData.
     */
    public void getDesigningList() {
        GrappingEdsPost(pageNum, "1");
    }

    /**
     * Signs the full parameter set, shows the progress dialog and starts the timeout checker, then
     * posts only pageNo and showType. Both callbacks call check on the checker, dismiss the dialog
     * and clear the shared dialog reference.
     */
    public void GrappingEdsPost(int page, String pattern) {
        final HashMap<String, String> parmsSign = new HashMap<>();
        HashMap<String, String> parmsHead = new HashMap<>();

        // The signature covers the common request fields; only paging and type are posted
        parmsSign.put("v", Constants.APPVERSION);
        parmsSign.put("t", Constants.TIME);
        LogUtils.e("LogOnPost time =", Constants.TIME);
        parmsSign.put("deviceId", URLEntity.getInstance().getImei());
        parmsSign.put("platform", Constants.PLAFORM);
        parmsSign.put("deviceToken", Constants.DEVICETOKEN);
        parmsSign.put("pageNo", String.valueOf(page));
        parmsSign.put("showType", pattern);
        parmsSign.put("client", Constants.CLIENT);

        parmsHead.put("pageNo", String.valueOf(page));
        parmsHead.put("showType", pattern);
        // The dialog is published on the shared TimeOutHandler for the duration of the request and
        // set back to null in both callbacks.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();

        // The signature is stored in the shared Constants.SIGN field before the post is issued.
        Constants.SIGN = SignUtil.getInstance().getSign(parmsSign);
        HttpClient.post("https://api.partner.example/api2/project/grapeds.koala", parmsHead, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("content_已完成——工长", content.toString());
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String code = jsonObject.optString("code");
                    String msg = jsonObject.optString("message");
                    // Only the code "N000000" counts as success. The token-error code and every
                    // other code are handled alike: a page past zero is stepped back and the
                    // server message is toasted.
                    if (code.equals("N000000")) {
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            loadedEntityList.clear();
                            // Each response parses the array into a fresh list, so
                            // loadedEntityList holds just this page.
                            loadedEntityList = JSON.parseArray(jsonArray.toString(), AsingleEntity.class);
                            if (loadedEntityList != null && loadedEntityList.size() > 0) {
                                // The first page replaces the list instead of appending to it
                                if (pageNum == 0) {
                                    asingleEntityList.clear();
                                }
                                asingleEntityList.addAll(loadedEntityList);
                                mProjectGoingFormanAdapter.notifyDataSetChanged();
                            }

                            lv_not_data_rootview.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        } else {

                            // An empty or missing data array on page zero shows the empty view; on
                            // a later page the list stays visible. Example: with pages 0 and 1
                            // loaded, a pull up sets pageNum to 2 and the server returns no data.
                            // The toast appears and pageNum drops back to 1, so the next pull up
                            // asks for page 2 again.
                            if (pageNum == 0) {
                                refreshLayout.setVisibility(View.GONE);
                                lv_not_data_rootview.setVisibility(View.VISIBLE);
                            } else {
                                refreshLayout.setVisibility(View.VISIBLE);
                                lv_not_data_rootview.setVisibility(View.GONE);
                            }
                            showShortToast("暂无已完成的项目");
                            pageNum--;
                        }

                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // Guarded so a failed first page leaves pageNum at zero.
                        if (pageNum > 0) {
                            pageNum--;
                        }
                        // The toast is skipped when the message text is the literal "null".
                        if (!msg.equals("null")) {
                            showShortToast(msg);
                        }
                    } else {
                        if (pageNum > 0) {
                            pageNum--;
                        }
                        if (!msg.equals("null")) {
                            showShortToast(msg);
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.e("ProjectFinishedFragment", "解析异常 " + e.toString());
                    // A response that is not valid JSON is treated like a failed page: the page
                    // index is stepped back and a generic error is shown.
                    if (pageNum > 0) {
                        pageNum--;
                    }
                    showShortToast("数据异常，请重试");
                } finally {
                    // Loads started by initData or the retry button are not pull gestures, so the
                    // indicator is closed only while a pull is in progress. Running in finally
                    // closes it on every path through the success handler.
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
                // Failures step back the page the same way as error codes, so a later pull up asks
                // for the page that failed again.
                if (pageNum > 0) {
                    pageNum--;
                }
                if (refreshLayout.isRefreshing()) {
                    // The refresh indicator is closed after a one-second delay instead of
                    // immediately.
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
     * Formats a millisecond timestamp as a year-month-day string with the platform DateFormat.
     */
    public static String createName(long time) {
        return DateFormat.format("yyyy-MM-dd", time).toString();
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
                // Leaves the screen first, then sends message 1 to the handler held in
                // MainActivity.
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
                    // Retry restarts from page zero, so a successful response clears the list
                    // before filling it.
                    pageNum = 0;
                    GrappingEdsPost(pageNum, "1");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting to zero makes the success handler clear the list before adding the fresh first
        // page.
        pageNum = 0;
        GrappingEdsPost(pageNum, "1");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Advanced before the request; it is stepped back if the page comes back empty or the
        // request fails.
        pageNum++;
        GrappingEdsPost(pageNum, "1");
    }
}
