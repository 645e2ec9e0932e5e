/*
 * Shows a paged list of events in a pull-to-refresh RecyclerView whose footer requests further
 * pages. onCreateView builds the views, adapter and listeners, then loadData either shows the
 * network-error panel or asks for page 0. EventActivityPost posts pageNo, shows a progress dialog,
 * starts a timeout checker, and on success parses the JSON page into EventBean objects that
 * replace or extend eventBeanList before it is handed to the adapter. pageIndex is shared state:
 * NextPost raises it before a request, and the callbacks either overwrite it with the server's
 * value or step it back when a later page fails. Tapping an item opens a detail fragment with that
 * event's title and url.
 */
package com.android.okehomepartner.ui.fragment.event.child.childpager;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseFragment;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.EventBean;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.activity.MainActivity;
import com.android.okehomepartner.ui.fragment.index.child.IndexDetailFragment;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;
import com.android.okehomepartner.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.OnItemClickListener;
import xyz.zpayh.adapter.OnLoadMoreListener;

/*
* @应用场景 Event首页
*
*/
public class
        EventHomeFragment
        extends BaseFragment
        implements
        SwipeRefreshLayout.OnRefreshListener,View.OnClickListener,
        OnLoadMoreListener {
    /**
     * Values for mState, which onLoadMore reads: LOAD_ADD lets the next page be fetched, and
     * LOAD_FAILED makes the adapter footer show a failure instead.
     */
    public static final int LOAD_ADD = 0;//添加
    public static final int LOAD_FAILED = 1;//加载失败
    public static final int LOAD_COMPLETED = 2;//加载完成
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private TextView topbar_textview_righttitle = null;

    private RecyclerView mRecy;
    private SwipeRefreshLayout refreshLayout;
    private HomeAdapter mAdapter;
    private int mState = LOAD_ADD;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private TimeChecker timeChecker = null;
    /**
     * Null until the first non-empty page arrives. A page-0 response replaces it, and a later page
     * replaces it with a new merged list, so the adapter is always given a fresh list.
     */
    private List<EventBean> eventBeanList = null;
    private RelativeLayout neterror_relative = null;//网络错误显示界面
    private Button btn_loadingrefresh = null;//加载界面，重新加载按钮
    /**
     * Holds the index of the last loaded page as reported by the server, or the page NextPost is
     * currently requesting.
     */
    private int pageIndex = 0;
    /**
     * Page total reported by the server. A response whose pageIndex is above this value ends
     * loading.
     */
    private int pageCount = 0;


    public static EventHomeFragment newInstance() {

        Bundle args = new Bundle();

        EventHomeFragment fragment = new EventHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: initData needs the views found by initView, addLinstener needs the
        // adapter created in initData, and loadData uses all of them.
        View view = inflater.inflate(R.layout.event_fragment_home, container, false);
        initView(view);
        initData();
        addLinstener();
        loadData();
        return view;
    }

    private void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_righttitle = (TextView) view.findViewById(R.id.topbar_textview_righttitle);
        topbar_textview_righttitle.setVisibility(View.VISIBLE);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title.setText("当前活动列表");
        neterror_relative = (RelativeLayout) view.findViewById(R.id.neterror_relative);
        btn_loadingrefresh = (Button) view.findViewById(R.id.btn_loadingrefresh);

        mRecy = (RecyclerView) view.findViewById(R.id.recy);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);

    }


    private void initData() {
        // Shared timeout watchdog. It is started before each request and stopped with check() in
        // both the success and failure callbacks.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        LinearLayoutManager manager = new LinearLayoutManager(_mActivity);
        mRecy.setLayoutManager(manager);
        //刷新进度条的颜色变动
        refreshLayout.setColorSchemeColors(Color.BLACK, Color.RED, Color.GREEN, Color.BLUE);
        mAdapter = new HomeAdapter(getActivity());
        mRecy.setAdapter(mAdapter);
        //总是显示头部与底部
        mAdapter.setAlwaysShowHead(true);
        mAdapter.setAlwaysShowFoot(true);
        mAdapter.openAutoLoadMore(false);
    }

    private void addLinstener() {
        refreshLayout.setOnRefreshListener(this);
        topbar_textview_leftitle.setOnClickListener(this);
        btn_loadingrefresh.setOnClickListener(this);
        mAdapter.setOnLoadMoreListener(this);
    }


    private void loadData() {
        // With no connection the list is hidden and only the error panel with its retry button is
        // shown. No request is sent in that case.
        if (!Utils.isNetWorkConnected(getActivity())) {
            neterror_relative.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            showShortToast("网络状态弱，请重试");
        } else {
            neterror_relative.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            initRefersh();
        }

    }

    //下拉刷新加载数据
    public void initRefersh() {
        // A refresh asks for page 0 without resetting pageIndex. A successful response then
        // overwrites pageIndex with the server's value.
        EventActivityPost(0);
    }

    public void EventActivityPost(int pageNo) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The time, device and app fields go only into the signing map, and the resulting
        // signature is left in Constants.SIGN. The request body itself carries only pageNo and
        // mark.
        Constants.TIME = URLEntity.getInstance().getT();
        HashMap<String, String> params_sign = new HashMap<String, String>();
        params_sign.put("v", Constants.APPVERSION);
        params_sign.put("t", Constants.TIME);
        LogUtils.e("EventActivityPost time =", Constants.TIME);
        params_sign.put("deviceToken", Constants.DEVICETOKEN);
        params_sign.put("deviceId", URLEntity.getInstance().getImei());
        params_sign.put("platform", Constants.PLAFORM);
        params_sign.put("client", Constants.CLIENT);
        params_sign.put("pageNo", String.valueOf(pageNo));
        params_sign.put("mark", Constants.ACITIVTYMARK);

        params.put("pageNo", String.valueOf(pageNo));
        params.put("mark", Constants.ACITIVTYMARK);
        // Exposes this dialog to the static timeout handler so it can be dismissed on timeout.
        // Both callbacks clear it again.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        //定时检测
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(params_sign);
        HttpClient.post("https://api.partner.example/api2/Market/activity.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                //移除定时器消息
                timeChecker.check();
                //隐藏加载动画
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject obj = (JSONObject) new JSONTokener(response).nextValue();
                    String code = obj.optString("code");
                    String message = obj.optString("message");
                    // This code is not N000000, so the else branch below also runs. It may step
                    // pageIndex back and toast the server message as well.
                    if (code.equals("没有活动"))
                    {
                        showShortToast("暂无活动列表数据");
                    }

                    if (code.equals("N000000")) {
                        JSONObject dataobj = obj.optJSONObject("data");
                        // The server's pageIndex replaces the local value, so a page-0 refresh
                        // corrects any count left over from earlier NextPost calls.
                        pageIndex = dataobj.optInt("pageIndex");
                        pageCount = dataobj.optInt("pageCount");
                        JSONArray objarray = dataobj.optJSONArray("data");
                        // An empty first page returns early. The list and adapter are left as they
                        // were, so entries from earlier loads stay on screen.
                        if (objarray.length() == 0 && pageIndex == 0) {
                            showShortToast("暂无活动列表数据");
                            return;
                        }
                        // Example: pageIndex 3 with pageCount 2, or an empty array on page 2,
                        // calls loadCompleted and adds nothing.
                        if (pageIndex > pageCount || objarray.length() <= 0) {
                            //停止刷新
                            mAdapter.loadCompleted();
                        } else {
                            Gson gson = new Gson();
                            List<EventBean> pageList = gson.fromJson(objarray.toString(), new TypeToken<ArrayList<EventBean>>() {
                            }.getType());
                            // Example: with 10 events already held, page 1 with 10 more gives a
                            // merged list of 20. Page 0 replaces the list outright.
                            if (pageIndex > 0 && eventBeanList != null) {
                                List<EventBean> merged = new ArrayList<EventBean>(eventBeanList);
                                merged.addAll(pageList);
                                eventBeanList = merged;
                            } else {
                                eventBeanList = pageList;
                            }
                            mAdapter.setData(eventBeanList);
                            // The listener is set again on every successful page. It reads the
                            // adapter's data at click time, so positions match the merged list.
                            mAdapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(@NonNull View itemview, int position) {
                                    // isFastDoubleClick comes from BaseFragment and drops repeated
                                    // taps so the detail fragment is not started twice.
                                    if (isFastDoubleClick()) {
                                        return;
                                    }
                                    // MainActivity's handler is notified before the detail
                                    // fragment is pushed. The back button in onClick sends 1 to
                                    // the same handler.
                                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                                    start(IndexDetailFragment.newInstance(mAdapter.getData().get(position).getTitle(), mAdapter.getData().get(position).getUrl(), 5));
                                }
                            });
                            // Re-arms onLoadMore so the next footer trigger fetches the following
                            // page.
                            mState = LOAD_ADD;
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // Only NextPost raised pageIndex (pageNo > 0); a refresh asks for page 0
                        // without resetting it, so it must not be stepped back.
                        if (pageNo > 0 && pageIndex > 0) {
                            pageIndex--;
                        }
                        // The toast is skipped for the token-error code and when the message is
                        // the literal text null.
                        if(!code.equals(Constants.STATUSTOKENERROR) &&!message.equals("null")){
                            showShortToast(message);
                        }
                    }
                } catch (Exception e) {
                    // This also catches failures from a missing data object or array. A failed
                    // later page rolls pageIndex back so the same page is requested next time.
                    LogUtils.e("IndexFragemnt banner", "数据获取异常 ");
                    if (pageNo > 0 && pageIndex > 0) {
                        pageIndex--;
                    }
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // Gives the same cleanup as a successful response, so the dialog and timer never
                // outlive the request. The error is only logged, with no toast.
                super.onFailure(error);
                //移除定时器消息
                timeChecker.check();
                //隐藏加载动画
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
                // Example: NextPost raised pageIndex from 2 to 3. On failure it returns to 2, and
                // the next load-more requests page 3 again.
                if (pageNo > 0 && pageIndex > 0) {
                    pageIndex--;
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_textview_leftitle:
                // Leaves this fragment and sends message 1 to MainActivity's handler, the
                // counterpart of the 2 sent when a detail page opens.
                _mActivity.onBackPressed();
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                break;
            case R.id.btn_loadingrefresh://错误加载重新加载按钮
                // Repeats the connectivity check from loadData, so a retry while still offline
                // keeps the error panel showing.
                if (!Utils.isNetWorkConnected(getActivity())) {
                    neterror_relative.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                    showShortToast("网络状态弱，请重试");
                } else {
                    neterror_relative.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    initRefersh();
                }
                break;
        }
    }



    //下拉刷新
    @Override
    public void onRefresh() {
        // The swipe spinner is stopped after one second, just before the request starts. The
        // progress dialog then shows the actual loading.
        mRecy.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
                initRefersh();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // The check runs one second after the footer triggers. It reads mState at that moment, not
        // when the trigger fired.
        mRecy.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState == LOAD_ADD) {
                    NextPost();
                } else if (mState == LOAD_FAILED) {
                    //加载失败
                    mAdapter.loadFailed();
                }
            }
        }, 1000);
    }

    public void NextPost() {
        // The counter is raised before the request and stepped back by the callbacks on failure.
        // Example: 2 becomes 3, and page 3 is posted.
        pageIndex = pageIndex + 1;
        EventActivityPost(pageIndex);
    }

    /**
     * Stops the swipe spinner only when it is showing. The progress dialog is not touched.
     */
    public void cancleLoading() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }


    /**
     * Binds each EventBean's first image into the event_img view of item_home using the shared
     * ImageLoader instance.
     */
    private class HomeAdapter extends BaseAdapter<EventBean> {
        private int mWidth;

        public HomeAdapter(Context context) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            mWidth = metrics.widthPixels;
        }

        @Override
        public void convert(BaseViewHolder viewHolder, EventBean eventBean, int position) {
            if (eventBean != null) {
                ImageView imageView=(ImageView) viewHolder.itemView.findViewById(R.id.event_img);
                // When imgPath is empty the loader receives a null URI, so the item gets no event
                // image.
                ImageLoader.getInstance().displayImage(eventBean.getImgPath().isEmpty() ? null : eventBean.getImgPath().get(0), imageView);
            }
        }
        @Override
        public void bind(BaseViewHolder holder, int position) {

        }

        @Override
        public int getLayoutRes(int viewType) {
            // Every view type uses the same row layout, so getLayoutRes does not depend on
            // viewType.
            return R.layout.item_home;
        }
    }



}
