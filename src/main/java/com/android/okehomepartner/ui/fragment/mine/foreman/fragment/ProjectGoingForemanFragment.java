/*
 * Shows a foreman's in-progress projects as a paged pull-to-refresh list loaded from the server
 * with showType "2". onCreateView runs initView, initData and addLinstener in that order, then
 * hooks the adapter's click callback so that a state "2" item opens the detail screen. All loading
 * goes through GrappingEdsPost. It signs the parameters, shows a progress dialog watched by a
 * TimeChecker, and merges each returned page into asingleEntityList, the list the adapter draws
 * from. pageNum is shared by the refresh callbacks, the retry button and the response handlers,
 * and it decides whether a reply replaces the rows or appends to them.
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

/**
 * Description:工长进行中的项目列表
 */
public class ProjectGoingForemanFragment extends BaseFragment implements  View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {


    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private PullToRefreshListView refreshLayout;
    /**
     * Page index sent as pageNo, starting at 0. Pull-down and the retry button reset it to 0,
     * pull-up adds 1, and a page that comes back empty or fails to load takes 1 off again.
     */
    private int pageNum = 0;
    private RelativeLayout neterror_relative = null;
    private Button btn_loadingrefresh = null;
    private LinearLayout lv_not_data_rootview;
    private ProgressDrawableAlertDialog pDialogUtils=null;
    private TimeChecker timeChecker = null;
    private ProjectGoingFormanAdapter  mProjectGoingFormanAdapter =null;
    /**
     * This is the same list instance the adapter was built over. Responses change it in place with
     * clear and addAll, so the adapter never needs a new list, but notifyDataSetChanged must
     * follow each change.
     */
    private List<AsingleEntity> asingleEntityList = null;
    /**
     * Holds only the rows parsed from the latest non-empty response. It is replaced on every parse
     * and then copied into asingleEntityList.
     */
    private List<AsingleEntity> loadedEntityList=null;
    private int mStateClick;

    /**
     * Returns a fragment with an empty argument Bundle; nothing in this class reads arguments
     * back.
     */
    public static ProjectGoingForemanFragment newInstance(){
        Bundle args = new Bundle();
        ProjectGoingForemanFragment fragment = new ProjectGoingForemanFragment();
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
        // The order matters. initView finds the views that initData fills and hides, and initData
        // creates the adapter that the click listener below is attached to.
        View view = inflater.inflate(R.layout.fragment_grabforeman_list, container, false);
        initView(view);
        initData();
        addLinstener();
        mProjectGoingFormanAdapter.setSwitchClickLiener(new ProjectGoingFormanAdapter.SwitchClickLiener() {
            @Override
            public void switchClick(AsingleEntity mAsingleEntity, String mStateClickStr) {
                // Only a click reporting state "2" opens the detail activity, passing the clicked
                // entity and partnership 3. Any other state string does nothing.
                if("2".equals(mStateClickStr)){
                    Intent intent = new Intent(getActivity(),ProjectGoingForemanDetailActivity.class);
                    intent.putExtra("asingleEntity",mAsingleEntity);
                    intent.putExtra("partnership",3);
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
        topbar_textview_title  = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title.setText("进行中的项目");
        refreshLayout = (PullToRefreshListView) view.findViewById(R.id.list_view);
        // BOTH turns on pull-down and pull-up, which arrive at onPullDownToRefresh and
        // onPullUpToRefresh through the listener set on the next line.
        refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        refreshLayout.setOnRefreshListener(this);
        neterror_relative = (RelativeLayout) view.findViewById(R.id.neterror_relative);
        btn_loadingrefresh = (Button) view.findViewById(R.id.btn_loadingrefresh);
        lv_not_data_rootview = (LinearLayout) $(view, R.id.lv_not_data_rootview);
    }

    private void initData() {
        // The dialog and timer are created once here and reused by every request GrappingEdsPost
        // makes, including pull-down, pull-up and retry.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        asingleEntityList = new ArrayList<AsingleEntity>();
        loadedEntityList = new ArrayList<AsingleEntity>();
        mProjectGoingFormanAdapter = new ProjectGoingFormanAdapter(getActivity(),asingleEntityList);
        refreshLayout.setAdapter(mProjectGoingFormanAdapter);

        // With no network, the error panel replaces the list and no request is sent. The retry
        // button in onClick repeats the same check before loading.
        if(!Utils.isNetWorkConnected(getActivity())){
            neterror_relative.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            showShortToast("网络状态弱，请重试");
        }else{
            neterror_relative.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            getDesigningList();
        }

    }

    /**
     * 加载进行中的项目
     */
    public void getDesigningList(){

        // Requests the current pageNum with showType "2", the same showType every call site in
        // this fragment uses.
        GrappingEdsPost(pageNum,"2");

    }

    /**
     * pageNo goes into both the request body and the signed map, and the success handler compares
     * that captured value, not the live pageNum, when deciding whether to clear old rows.
     */
    public void GrappingEdsPost(int pageNo,final String showType){
        HashMap<String, String> params = new HashMap<String, String>();
        HashMap<String, String> SignParams = new HashMap<String, String>();

        // The signature map carries version, time, device, platform, token and client fields plus
        // the same pageNo and showType as the body, while params carries only those two.
        // Constants.SIGN is set from this map just before posting.
        SignParams.put("v", Constants.APPVERSION);
        SignParams.put("t", Constants.TIME);
        LogUtils.e("LogOnPost time =", Constants.TIME);
        SignParams.put("deviceId", URLEntity.getInstance().getImei());
        SignParams.put("platform", Constants.PLAFORM);
        SignParams.put("deviceToken", Constants.DEVICETOKEN);
        SignParams.put("pageNo", String.valueOf(pageNo));
        SignParams.put("showType", showType);
        SignParams.put("client", Constants.CLIENT);

        params.put("pageNo", String.valueOf(pageNo));
        params.put("showType", showType);

        // The dialog goes into TimeOutHandler's static slot and the timer starts before the
        // request. Both callbacks stop the timer, dismiss the dialog and empty the slot again.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        //请求服务器
        Constants.SIGN = SignUtil.getInstance().getSign(SignParams);
        HttpClient.post("https://api.partner.example/api2/project/grapeds.koala",
                params, new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        LogUtils.e("content_进行中——工长", content.toString());
                        try {
                            final JSONObject mJsonObject = new JSONObject(content);
                            String code = mJsonObject.optString("code");
                            String message = mJsonObject.optString("message");
                            // Only "N000000" counts as success. The token-error code and any other
                            // code take the branches below, which show the server message and
                            // leave the list untouched.
                            if (code.equals("N000000")) {
                                JSONArray mSuccessArray = mJsonObject.optJSONArray("data");
                                if (mSuccessArray != null && mSuccessArray.length() > 0) {
                                    loadedEntityList = JSON.parseArray(mSuccessArray.toString(), AsingleEntity.class);
                                    if (loadedEntityList != null && loadedEntityList.size() > 0) {
                                        // Page 0 clears the old rows before adding, so pull-down
                                        // and retry replace the list, while any later page
                                        // appends. Example: 10 rows shown, pull-up asks for pageNo
                                        // 1 and gets 10 rows, and the list grows to 20.
                                        if (pageNo == 0) {
                                            asingleEntityList.clear();
                                        }
                                        asingleEntityList.addAll(loadedEntityList);
                                        mProjectGoingFormanAdapter.notifyDataSetChanged();
                                    }

                                    lv_not_data_rootview.setVisibility(View.GONE);
                                    refreshLayout.setVisibility(View.VISIBLE);
                                } else {
                                    // Empty data on the first page swaps the list for the
                                    // empty-state view. On a later page the list stays visible
                                    // with its earlier rows and only the toast appears.
                                    if (pageNum == 0) {
                                        lv_not_data_rootview.setVisibility(View.VISIBLE);
                                        refreshLayout.setVisibility(View.GONE);
                                    } else {
                                        lv_not_data_rootview.setVisibility(View.GONE);
                                        refreshLayout.setVisibility(View.VISIBLE);
                                    }
                                    showShortToast("暂无进行中项目");
                                    pageNum--;

                                }
                            } else if (code.equals(Constants.STATUSTOKENERROR)) {
                                // Both error branches show the message unless it is the text
                                // "null", and they step a raised page number back only while it is
                                // above 0, so page 0 stays at 0.
                                if (pageNum > 0) pageNum--;
                                if (!message.equals("null")) {
                                    showShortToast(message);
                                }
                            } else {
                                if (pageNum > 0) pageNum--;
                                if (!message.equals("null")) {
                                    showShortToast(message);
                                }
                            }

                        } catch (JSONException e) {
                            LogUtils.e("RegisterActivity", "sendcode异常 ");
                            if (pageNum > 0) pageNum--;
                        }finally {
                            // The finally block ends the pull animation straight away whatever the
                            // outcome, including a reply that fails to parse as JSON.
                            if(refreshLayout.isRefreshing()){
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
                        LogUtils.e("onFailure",  "" +  error.toString());
                        if (pageNum > 0) pageNum--;
                        if(refreshLayout.isRefreshing()){
                            // On failure the spinner stops after 1000 ms, the list is left as it
                            // was, and a pull-up page number is taken back.
                            refreshLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Call onRefreshComplete when the list has been refreshed.
                                    refreshLayout.onRefreshComplete();
                                }
                            }, 1000);

                        }
                    }

                });
    }



    /**
     * Formats a millisecond timestamp with the pattern yyyy-MM-dd through Android's DateFormat, in
     * the device's default time zone.
     */
    public static String createName(long sj) {
        return DateFormat.format("yyyy-MM-dd", sj).toString();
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
                // The back item closes this screen through the host activity, then sends message 1
                // to MainActivity.HideHomeBarHanlder.
                _mActivity.onBackPressed();
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                break;
            case R.id.btn_loadingrefresh:
                if(!Utils.isNetWorkConnected(getActivity())){
                    neterror_relative.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                    showShortToast("网络状态弱，请重试");
                }else{
                    neterror_relative.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    // With a network, the retry resets to page 0 so the reply clears and reloads
                    // the whole list rather than appending.
                    pageNum=0;
                    GrappingEdsPost(pageNum,"2");
                }

                break;
        }
    }

    /**
     * 下拉实现刷新数据
     *
     * @param refreshView
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down restarts from page 0. The success handler then clears the existing rows before
        // adding the new page.
        pageNum = 0;
        GrappingEdsPost(pageNum,"2");

    }

    /**
     * 上拉实现刷新数据
     *
     * @param refreshView
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page number is raised before the request; the empty-page and failure paths lower it again.
        pageNum = pageNum + 1;
        GrappingEdsPost(pageNum,"2");

    }

}
