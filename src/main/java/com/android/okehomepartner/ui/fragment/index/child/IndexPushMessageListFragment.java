/*
 * Shows the user's push messages as a paged pull-to-refresh list and handles the actions on them:
 * mark one read, mark all read, delete one, or open a detail dialog that routes by the message's
 * pushCode. MessageListPost fills the shared pushMsgEntities list, and the adapter is built over
 * that same list. pageNo tracks the last page requested and is stepped back when a load-more does
 * not succeed. Readmsg and AllReadmsg reload page 0 and then call QueryReadmsg, which passes the
 * unread count to MainActivity; Delmsg only refreshes that count. Every request shows the shared
 * progress dialog, stores it in TimeOutHandler.pDialogUtils and starts timeChecker, and each
 * callback undoes all three; EventBus registration spans onCreateView to onDestroy.
 */
package com.android.okehomepartner.ui.fragment.index.child;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseBackFragment;
import com.android.okehomepartner.base.ElvdouParterApplication;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.AsingleEntity;
import com.android.okehomepartner.entity.PushMsgEntity;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.event.LogOutEvent;
import com.android.okehomepartner.event.NotificaEvent;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.ItemRemoveRecyclerView;
import com.android.okehomepartner.others.OnItemClickListener;
import com.android.okehomepartner.others.SharedPreferanceUtils;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.activity.IndexGrabASingleActivity;
import com.android.okehomepartner.ui.activity.MainActivity;
import com.android.okehomepartner.ui.fragment.index.PushMessageAdapter;
import com.android.okehomepartner.ui.fragment.mine.foreman.activity.DesignMessageActivity;
import com.android.okehomepartner.ui.fragment.mine.foreman.activity.LingliaoListActivity;
import com.android.okehomepartner.ui.fragment.mine.foreman.activity.ProjectGoingForemanDetailActivity;
import com.android.okehomepartner.ui.fragment.mine.foreman.fragment.GrabForemanDetailFragment;
import com.android.okehomepartner.ui.fragment.mine.supervision.activity.LingliaoSupervisionListActivity;
import com.android.okehomepartner.ui.fragment.mine.supervision.activity.ProjectGoingSupersitionDetailActivity;
import com.android.okehomepartner.ui.view.MsgAppPartnerAlertDialog;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.JsonUtils;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SPUtils;
import com.android.okehomepartner.utils.SignUtil;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.BezierRadarHeader;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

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
 * Message center screen; it takes _mActivity from BaseBackFragment for its views, and QueryReadmsg
 * casts the host to MainActivity, so any other host activity fails there with a
 * ClassCastException.
 */
public class IndexPushMessageListFragment extends BaseBackFragment implements View.OnClickListener {


    /**
     * Top bar: the left title acts as the back button and the right title as mark-all-read, both
     * routed through onClick once addLinstener has run.
     */
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private TextView topbar_textview_righttitle = null;
    /**
     * Custom RecyclerView whose OnItemClickListener reports both a plain item click and a delete
     * click by adapter position.
     */
    private ItemRemoveRecyclerView recy = null;
    /**
     * One progress dialog shared by all five requests; each request shows it and each callback
     * dismisses it.
     */
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private SharedPreferanceUtils mSharePreferanceUtils = null;
    /**
     * Started before every request and checked in every callback; initData builds it from
     * TimeOutHandler.timeOutHandler and the value 10.
     */
    private TimeChecker timeChecker = null;

    /**
     * Backing list for the adapter; click positions index into it, so it must stay in step with
     * what the adapter shows. It is cleared and refilled in place and never replaced.
     */
    private List<PushMsgEntity> pushMsgEntities;
    private PushMessageAdapter adapter;
    /**
     * Holds only the entity parsed last; each loop pass in MessageListPost overwrites it.
     */
    private PushMsgEntity pushmsg;
    private RefreshLayout refreshLayout;
    /**
     * Index of the page requested last, with 0 as the first page. Example: two load-mores ask for
     * pages 1 and 2; if page 2 fails, pageNo drops back to 1, so the next load-more asks for page
     * 2 again.
     */
    private int pageNo = 0;
    /**
     * Set from the extras of the message whose dialog was opened last and read later by that
     * dialog's button; -1 until a dialog is shown.
     */
    private int pushCode = -1;

    /**
     * Arguments stay empty; the fragment reads none.
     */
    public static IndexPushMessageListFragment newInstance() {
        Bundle args = new Bundle();
        IndexPushMessageListFragment fragment = new IndexPushMessageListFragment();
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
        // initView must run first, because initData and addLinstener both use recy and
        // refreshLayout, which it looks up.
        View view = inflater.inflate(R.layout.index_pushmessagelist_fragment, container, false);
        initView(view);
        initData();
        addLinstener();
        // The guard keeps a rebuilt view from registering twice, which EventBus rejects with an
        // exception. Registering after initData means the sticky NotificaEvent handler runs after
        // the first page load has started.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    private void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_righttitle = (TextView) view.findViewById(R.id.topbar_textview_righttitle);
        topbar_textview_title.setText("消息中心");
        topbar_textview_righttitle.setText("标记已读");


        // The layout's refresh_layout view must implement RefreshLayout, or this cast fails.
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refresh_layout);
        recy = (ItemRemoveRecyclerView) view.findViewById(R.id.recy);
        refreshLayout.setEnableLoadMore(true); // 设置为false的话上拉就不能加载更多
        // 下拉刷新头
        refreshLayout.setRefreshHeader(new BezierRadarHeader(_mActivity).setEnableHorizontalDrag(true));
        // 设置 footer主题
        refreshLayout.setRefreshFooter(new BallPulseFooter(_mActivity).setSpinnerStyle(SpinnerStyle.Scale));
    }

    private void initData() {
        mSharePreferanceUtils = new SharedPreferanceUtils(getActivity());
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());

        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        recy.setLayoutManager(layoutManager);
        // Adds a 1-pixel gap below each row; see MyItemDecoration.
        recy.addItemDecoration(new MyItemDecoration());
        pushMsgEntities = new ArrayList<PushMsgEntity>();
        // Loads page 0 only when a non-empty token is stored; without one it only shows a toast,
        // and the list stays empty until a refresh, load-more or event starts a request.
        if (!TextUtils.isEmpty(String.valueOf(SPUtils.get(ElvdouParterApplication.getContext(), "token", "")))) {
            MessageListPost(0);
        } else {
            showShortToast("请登录");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LogOutEvent(LogOutEvent event) {
        if (event.getTag() == 1) {
            pushMsgEntities.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * RecyclerView Item的分割线
     */
    class MyItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Reserves 1 pixel under every item and draws nothing, so whatever lies behind the
            // items shows through the gap.
            outRect.set(0, 0, 0, 1);
        }
    }

    /**
     * Because the subscription is sticky, the last posted NotificaEvent is also delivered on
     * registration. Marking all read and loading page 0 then start together, and AllReadmsg's
     * success reloads page 0 a second time.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveEventBus(NotificaEvent notificaEvent) {
        AllReadmsg();
        MessageListPost(0);
    }


    private void addLinstener() {
        topbar_textview_righttitle.setOnClickListener(this);
        topbar_textview_leftitle.setOnClickListener(this);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resets the page before the request so that a later load-more continues from page
                // 1.
                pageNo = 0;
                MessageListPost(pageNo);
                // Ends the spinner after a 2000 ms delay whether or not the request has answered
                // by then; the same holds for finishLoadMore below.
                refreshlayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Pre-increment: with pageNo at 0, this asks for page 1 and leaves pageNo at 1
                // straight away. The callbacks step it back if the load does not succeed.
                MessageListPost(++pageNo);
                refreshlayout.finishLoadMore(2000);
            }
        });

        recy.setOnItemClickListener(
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Marks the message read on the server and opens the dialog at once
                        // without waiting. When Readmsg succeeds, page 0 is reloaded, which
                        // replaces the list under the open dialog.
                        Readmsg(pushMsgEntities.get(position).getID());
                        showAlertMsgDialog(pushMsgEntities.get(position).getEXTRAS(), pushMsgEntities.get(position).getTITLE(), pushMsgEntities.get(position).getTEXT(), pushMsgEntities.get(position).getCREATE_TIME());

                    }

                    @Override
                    public void onDeleteClick(int position) {
                        // The ID is read before removeItem so that it belongs to the clicked
                        // message. The row leaves the screen at once, and Delmsg's success only
                        // refreshes the unread count, so the list is not reloaded.
                        Delmsg(pushMsgEntities.get(position).getID());
                        adapter.removeItem(position);
                    }
                }

        );
    }

    @Override
    public void onClick(View v) {
        // Dispatches the two top-bar taps by view ID; any other view falls through without action.
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                _mActivity.onBackPressed();
                break;
            case R.id.topbar_textview_righttitle:
                AllReadmsg();
                break;
        }
    }

    /**
     * 消息列表
     */
    public void MessageListPost(final int pageno) {

        // param is the body actually posted. prm2 carries the same page plus the device and app
        // fields, and is used only to compute the signature stored in the static Constants.SIGN
        // before the post.
        HashMap<String, String> param = new HashMap<>();
        HashMap<String, String> prm2 = new HashMap<>();
        prm2.put("v", Constants.APPVERSION);
        prm2.put("t", Constants.TIME);
        LogUtils.e("LogOnPost time =", Constants.TIME);
        prm2.put("deviceId", URLEntity.getInstance().getImei());
        prm2.put("platform", Constants.PLAFORM);
        prm2.put("deviceToken", Constants.DEVICETOKEN);
        prm2.put("page", String.valueOf(pageno));
        prm2.put("client", Constants.CLIENT);
        param.put("page", String.valueOf(pageno));
        // The dialog is placed in the static TimeOutHandler.pDialogUtils while the request is
        // open; both callbacks set it back to null.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(prm2);
        HttpClient.post("https://api.partner-app.example/api2/push/queryList.koala", param, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    final String code = jsonObject.optString("code");
                    final String message = jsonObject.optString("message");
                    // Only code N000000 counts as success; the other two branches differ only in
                    // name and both show the server message.
                    if (code.equals("N000000")) {

                        int count = jsonObject.optInt("count");

                        JSONObject data = jsonObject.optJSONObject("data");
                        // The page items sit in data.list, not at the top level of the response.
                        JSONArray jsonArray = data.optJSONArray("list");

                        // An empty or missing list leaves both the items and pageNo unchanged and
                        // only shows a toast; on page 0 this means the old items stay visible.
                        if (jsonArray != null && jsonArray.length() > 0) {
                            // 第一页时清除旧数据
                            if (pageno == 0) {
                                // Only a page-0 load replaces the list; any other page appends.
                                // Example: 10 items on screen and page 1 returns 10 more, so the
                                // list holds 20.
                                pushMsgEntities.clear();
                            }

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonobject1 = jsonArray.optJSONObject(i);
                                // Each array element is turned back into text and mapped onto
                                // PushMsgEntity by JsonUtils.
                                pushmsg = JsonUtils.object(jsonobject1.toString(), PushMsgEntity.class);
                                pushMsgEntities.add(pushmsg);
                            }

                            // A new adapter is built only when none exists or the RecyclerView
                            // holds a different one. Otherwise the existing adapter already wraps
                            // pushMsgEntities and just needs a notify.
                            if (adapter == null || recy.getAdapter() != adapter) {
                                adapter = new PushMessageAdapter(_mActivity, pushMsgEntities);
                                recy.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            showShortToast("暂无数据");
                        }

                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // Only a load-more (pageno > 0) raised pageNo; MessageListPost(0) callers
                        // don't always reset it, so those must not step it back.
                        if (pageno > 0 && pageNo > 0) {
                            pageNo--;
                        }
                        // Skips the toast when the server sends message as JSON null, which
                        // optString returns as the text "null".
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    } else {
                        if (pageno > 0 && pageNo > 0) {
                            pageNo--;
                        }
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                } catch (JSONException jse) {
                    // A response that fails to parse logs and steps back pageNo the same way,
                    // leaving the list untouched.
                    LogUtils.e("RegisterActivity", "sendcode异常 ");
                    if (pageno > 0 && pageNo > 0) {
                        pageNo--;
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
                // A network failure leaves the list as it was and undoes the load-more page step.
                if (pageno > 0 && pageNo > 0) {
                    pageNo--;
                }
            }
        });
    }

    /**
     * 删除消息
     */

    public void Delmsg(int id) {
        // Uses the same signing pattern as MessageListPost, with the message ID both signed and
        // posted.
        HashMap<String, String> param = new HashMap<>();
        HashMap<String, String> prm2 = new HashMap<>();
        prm2.put("v", Constants.APPVERSION);
        prm2.put("t", Constants.TIME);
        LogUtils.e("LogOnPost time =", Constants.TIME);
        prm2.put("deviceId", URLEntity.getInstance().getImei());
        prm2.put("platform", Constants.PLAFORM);
        prm2.put("deviceToken", Constants.DEVICETOKEN);
        prm2.put("client", Constants.CLIENT);
        prm2.put("id", String.valueOf(id));
        param.put("id", String.valueOf(id));
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(prm2);
        HttpClient.post("https://api.partner-app.example/api2/push/delMsg.koala", param, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    final String code = jsonObject.optString("code");
                    final String message = jsonObject.optString("message");
                    if (code.equals("N000000")) {
                        boolean success = jsonObject.optBoolean("success");
                        // A delete only counts as done when both code N000000 and success true are
                        // present. It then refreshes only the unread badge, because the row was
                        // already removed locally.
                        if (success) {
                            QueryReadmsg();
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
                } catch (JSONException jse) {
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
            }
        });
    }


    /**
     * 单个消息已读
     */

    public void Readmsg(int id) {
        // Marks one message read by ID and then reloads, so the list shows its new read state.
        HashMap<String, String> param = new HashMap<>();
        HashMap<String, String> prm2 = new HashMap<>();
        prm2.put("v", Constants.APPVERSION);
        prm2.put("t", Constants.TIME);
        LogUtils.e("LogOnPost time =", Constants.TIME);
        prm2.put("deviceId", URLEntity.getInstance().getImei());
        prm2.put("platform", Constants.PLAFORM);
        prm2.put("deviceToken", Constants.DEVICETOKEN);
        prm2.put("client", Constants.CLIENT);
        prm2.put("id", String.valueOf(id));
        param.put("id", String.valueOf(id));
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(prm2);
        HttpClient.post("https://api.partner-app.example/api2/push/updateRead.koala", param, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    final String code = jsonObject.optString("code");
                    final String message = jsonObject.optString("message");
                    if (code.equals("N000000")) {
                        boolean success = jsonObject.optBoolean("success");
                        if (success) {
                            // Example: with pages 0 to 2 loaded, pageNo is 2. After a success,
                            // only page 0 is fetched, its clear drops the other items, and the
                            // next load-more asks for page 1.
                            pageNo = 0;
                            MessageListPost(pageNo);
                            // Runs next to the reload rather than after it, so the badge count and
                            // the list update independently.
                            QueryReadmsg();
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
                } catch (JSONException jse) {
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
            }
        });
    }
    /**
     * 全部消息已读
     */

    public void AllReadmsg() {
        // Carries no ID, and the posted body map stays empty; only the signing map holds the app
        // and device fields.
        HashMap<String, String> param = new HashMap<>();
        HashMap<String, String> prm2 = new HashMap<>();
        prm2.put("v", Constants.APPVERSION);
        prm2.put("t", Constants.TIME);
        LogUtils.e("LogOnPost time =", Constants.TIME);
        prm2.put("deviceId", URLEntity.getInstance().getImei());
        prm2.put("platform", Constants.PLAFORM);
        prm2.put("deviceToken", Constants.DEVICETOKEN);
        prm2.put("client", Constants.CLIENT);
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(prm2);
        HttpClient.post("https://api.partner-app.example/api2/push/updateAllRead.koala", param, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    final String code = jsonObject.optString("code");
                    final String message = jsonObject.optString("message");
                    if (code.equals("N000000")) {
                        boolean success = jsonObject.optBoolean("success");
                        if (success) {
                            // Same follow-up as Readmsg: reset to page 0, reload, then refresh the
                            // unread count.
                            pageNo = 0;
                            MessageListPost(pageNo);
                            QueryReadmsg();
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
                } catch (JSONException jse) {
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
            }
        });
    }

    /**
     * 查看未读消息数量
     */

    public void QueryReadmsg() {
        // Fetches the unread message count and passes it to the host activity's badge.
        HashMap<String, String> param = new HashMap<>();
        HashMap<String, String> prm2 = new HashMap<>();
        prm2.put("v", Constants.APPVERSION);
        prm2.put("t", Constants.TIME);
        LogUtils.e("LogOnPost time =", Constants.TIME);
        prm2.put("deviceId", URLEntity.getInstance().getImei());
        prm2.put("platform", Constants.PLAFORM);
        prm2.put("deviceToken", Constants.DEVICETOKEN);
        prm2.put("client", Constants.CLIENT);
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(prm2);
        HttpClient.post("https://api.partner-app.example/api2/push/queryUnreadNumber.koala", param, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    final String code = jsonObject.optString("code");
                    final String message = jsonObject.optString("message");
                    if (code.equals("N000000")) {
                        boolean success = jsonObject.optBoolean("success");
                        if (success) {
                            // Here data is a plain number, unlike the object in the list response;
                            // optInt gives 0 when it is missing or not numeric.
                            int unReadCount = jsonObject.optInt("data");
                            // The callback can arrive after the fragment has left its activity, so
                            // the count is dropped when there is no activity.
                            if (getActivity() != null) {
                                ((MainActivity) getActivity()).updateMsgCount(unReadCount);
                            }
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
                } catch (JSONException jse) {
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
            }
        });
    }


    /**
     * Parses the extras, decides whether the detail button applies, and builds the dialog. Any
     * exception, including extras that are not a JSON object (where the cast throws), ends in the
     * catch below with a toast.
     */
    public void showAlertMsgDialog(String extras, String tital, String text, String creattime) {
        try {
            final JSONObject jsonOBJ = (JSONObject) new JSONTokener(extras).nextValue();
            // A missing pushCode reads as 0. That code gets no detail button and has no case in
            // the switch.
            pushCode = jsonOBJ.optInt("pushCode");
            // 只有这些推送类型显示"查看详情"按钮
            String Showhome="false";
            // Every code outside this set also lacks a case in the switch below, so a new code has
            // to be added in both places.
            if (pushCode == 400 || pushCode == 402 || pushCode == 403 || pushCode == 407 || pushCode == 408 || pushCode == 411  || pushCode == 414 || pushCode == 500 ) {
                Showhome="true";
            }
            /***
             * IForeman(3),
             ISupervise(2),
             */
            final int partnership = mSharePreferanceUtils.getUserInfo().getUserPartner().getPartnership();
            new MsgAppPartnerAlertDialog(getActivity()).builder()
                    .setTitle("ACME合伙人")
                    .setMsg(tital)
                    .setMsg2(text)
                    .settxt_data(creattime)
                    .setPositiveButton(Showhome, "查看详情", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Switches on the field, which holds this dialog's code as long as no
                            // other dialog has been opened since.
                            switch (pushCode) {
                                case 400:  // 派单推送
                                    // Passes the stored user info and starts with request code 1.
                                    Intent intent = new Intent(getActivity(), IndexGrabASingleActivity.class);
                                    intent.putExtra("userInfo", mSharePreferanceUtils.getUserInfo());
                                    startActivityForResult(intent, 1);
                                    break;
                                case 402: // H5合伙人升级
                                    String url = jsonOBJ.optString("url");
                                    // Sends empty message 2 to MainActivity.HideHomeBarHanlder, as
                                    // cases 407 and 500 also do, then starts GoPartnerFragment
                                    // with the url from the extras.
                                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                                    start(GoPartnerFragment.newInstance(url));
                                    break;
                                case 403 : //  融云的群组
                                    // The group ID is an int in the extras and is turned into a
                                    // string for RongIM; the chat opens only once the connection
                                    // succeeds.
                                    int rongyunid = jsonOBJ.optInt("id");
                                    String name = jsonOBJ.optString("groupName");
                                    //连接融云服务器
                                    connectRongServer(rongyunid, name);
                                    break;

                            case 407: //  设多工地
                                // The nested project object is written back to text and parsed by
                                // Gson into the AsingleEntity that the detail fragment expects.
                                AsingleEntity asingleEntity3 = new Gson().fromJson(jsonOBJ.optJSONObject("project").toString(), AsingleEntity.class);
                                start(GrabForemanDetailFragment.newInstance(asingleEntity3,mSharePreferanceUtils.getUserInfo()));
                                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                                break;
                            case 408: // 设计师派单
                                // The order ID goes into the extra named mAsingleEntity as an int.
                                int orderId = jsonOBJ.optInt("orderId");
                                Intent intent4 = new Intent(getActivity(), DesignMessageActivity.class);
                                intent4.putExtra("mAsingleEntity",orderId);
                                startActivity(intent4);
                                break;
                            case 411: // 监理派单 施工师派单
                                int projectId = jsonOBJ.optInt("projectId");
                                // A partnership of 3 opens LingliaoListActivity with type 1; every
                                // other value opens LingliaoSupervisionListActivity without a
                                // type.
                                if (partnership == 3) {
                                    Intent intent3 = new Intent(getActivity(), LingliaoListActivity.class);
                                    intent3.putExtra("mAsingleEntity", projectId);
                                    intent3.putExtra("type", 1);
                                    startActivity(intent3);
                                } else {
                                    Intent intent3 = new Intent(getActivity(), LingliaoSupervisionListActivity.class);
                                    intent3.putExtra("mAsingleEntity", projectId);
                                    startActivity(intent3);
                                }
                                break;

                                case 414://确认物料 - 待开工阶段
                                     AsingleEntity datasList= new Gson().fromJson(jsonOBJ.optJSONObject("project").toString(), AsingleEntity.class);

                                    // Only partnership values 2 and 3 lead anywhere; for any other
                                    // value the project is parsed and nothing opens.
                                    if (partnership == 2) {
                                        Intent intentS = new Intent(getActivity(), ProjectGoingSupersitionDetailActivity.class);
                                        intentS.putExtra("asingleEntity",datasList);
                                        startActivityForResult(intentS, 1);
                                    }else if(partnership == 3){
                                        Intent intentF = new Intent(getActivity(), ProjectGoingForemanDetailActivity.class);
                                        intentF.putExtra("asingleEntity", datasList);
                                        intentF.putExtra("partnership", partnership);
                                        startActivity(intentF);
                        }
                                    break;

                           case 500://其他类型, 有url则直接跳
                                int id = jsonOBJ.optInt("id");
                                String url1 = jsonOBJ.optString("url");
                                // optString returns an empty string when url is absent, so a
                                // missing or empty url falls back to a page built from the ID.
                                // Example: ID 57 gives the dowrite page with id=57 appended, and a
                                // missing ID gives id=0.
                                if (!url1.equals("")) {
                                    start(IndexDetailFragment.newInstance("", url1, 6));
                                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                                } else {
                                    start(IndexDetailFragment.newInstance("", "https://api.partner-app.example/pages/dowrite/index.html?id=" + id, 6));
                                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                                }
                                break;



                            }
                        }
                    }).setNegativeButton("确定", new View.OnClickListener() {
                // Empty listener: the 确定 button starts no action in this fragment.
                @Override
                public void onClick(View v) {
                }
            }).show();

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while parsing extras or building the dialog ends here, so a malformed
            // message shows a toast rather than a dialog.
            showShortToast("消息数据异常");
        }

    }

    private void connectRongServer(final int rongyunid, final String name) {

        // Connects with the Rong token from SharedPreferanceUtils before opening the group chat.
        // Errors are only logged, and an incorrect token is ignored.
        RongIM.connect(mSharePreferanceUtils.getRongyunToken(), new RongIMClient.ConnectCallback() {

            @Override
            public void onSuccess(String s) {
                if (RongIM.getInstance() != null) {
                    // Turns on attached user info before the chat opens, using the same ID and
                    // group name the message carried.
                    RongIM.getInstance().setMessageAttachedUserInfo(true);
                    RongIM.getInstance().startGroupChat(getActivity(), String.valueOf(rongyunid), name);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtils.e("devtag", errorCode.toString());
            }

            @Override
            public void onTokenIncorrect() {

            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onCreateView, so the subscription lasts until the
        // fragment itself is destroyed, not just its view.
        EventBus.getDefault().unregister(this);
    }
}
