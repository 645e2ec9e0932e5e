/*
 * Shows an order's project list, fetched by a signed POST for the orderId in the intent extras:
 * the construction list when tag is 1, the cooperation list for any other tag. The response's data
 * array is parsed into ProjectList groups. setData flattens them into mUseProjectList, one Project
 * row per third-level item, and addTitle adds one tab per group. Tabs and rows stay in step both
 * ways: picking a tab scrolls to that group's first row, and when scrolling stops the tab of the
 * first visible row is selected. isScroll keeps that programmatic selection from scrolling the
 * list back. A TextView above the list acts as a sticky header whose text and vertical offset
 * follow the rows beneath it.
 */
package com.android.okehomepartner.ui.fragment.mine.foreman.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.android.okehomepartner.R;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.Project;
import com.android.okehomepartner.entity.ProjectList;
import com.android.okehomepartner.entity.ProjectListChildChildren;
import com.android.okehomepartner.entity.ProjectListChildren;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.fragment.mine.foreman.adapter.StickyExampleAdapter;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Implements OnClickListener so that onClick can close the screen when the top bar's left item is
 * tapped.
 */
public class ConstructionProjectActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Top-level groups from the last response that had data. Index i matches tab i because
     * addTitle adds tabs in this order, so the scroll listener uses it to map a rootname to a tab
     * index.
     */
    private List<ProjectList> mProjectList;
    /**
     * Raw parse result of the response's data array; it is null when the response has no data
     * array.
     */
    private List<ProjectList> mServiceProjectList;
    /**
     * Collects the rows that setData builds; they are then appended to mUseProjectList.
     */
    private List<Project> mTempProjectList;

    private TextView topbar_textview_leftitle,topbar_textview_title;
    private TabLayout tl_tab;
    private RecyclerView rvStickyExample;

    private int orderId;
    /**
     * True only while the scroll listener is selecting a tab, so that onTabSelected does not
     * scroll in response.
     */
    private boolean isScroll = false;
    private int tag = 1;//1-施工项目，其他-配合项目

    //TimeOutHandler用到的
    private ProgressDrawableAlertDialog pDialogUtils = null;
    /**
     * Started before each request and checked in both the success and failure callbacks.
     */
    private TimeChecker timeChecker = null;

    /**
     * Scratch references that setData reassigns in its loops; the lists created here are replaced
     * on first use.
     */
    List<ProjectListChildren> projectListChildren = new ArrayList<ProjectListChildren>();
    List<ProjectListChildChildren> projectListChildChildren = new ArrayList<ProjectListChildChildren>();
    /**
     * Flat row list handed to the adapter. Its indices are the adapter positions used by the tab
     * and scroll code.
     */
    private List<Project> mUseProjectList;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_construction_project);

        //获取到intent
        Intent intent = getIntent();
        // Both extras must be present and hold Integers, since the (int) casts unbox them
        // directly.
        orderId = (int) intent.getExtras().get("orderId");
        // Read before initView, because initView picks the title text from tag.
        tag=(int)intent.getExtras().get("tag");
        initView();

        if (tag==1){
            getConstructionProject(orderId);
        }else {
            getCooperateProject(orderId);
        }


        // A second scroll listener, for the sticky header, is attached later by initRecyclerView
        // when data arrives.
        rvStickyExample.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Acts only when scrolling stops, so the tab is not changed on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                    if (manager instanceof LinearLayoutManager) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
                        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                        //滚动停止时选中第一个可见条目所属的标签
                        for (int i = 0; i < mProjectList.size(); i++) {
                            // Rows are built group by group, so the group whose rootname matches
                            // the first visible row gives the tab index. Example: groups A with 3
                            // rows and B with 2 rows; first visible position 4 is a B row, so i =
                            // 1 and tab 1 is selected.
                            if (mUseProjectList.get(firstVisibleItemPosition).getRootname().equals(mProjectList.get(i).getRootname())) {
                                // The flag is raised around select() so that onTabSelected skips
                                // MoveToPosition; otherwise the list would jump to the group's
                                // first row.
                                isScroll = true;
                                tl_tab.getTabAt(i).select();
                                isScroll = false;
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }
    private void initView() {

        //timechecker接口请求加载失败
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        // Created once and shared by both request methods; TimeOutHandler receives it through its
        // static field before each request.
        pDialogUtils = new ProgressDrawableAlertDialog(this);

        // Created here, before any request starts, so the callbacks and setData can append to
        // them.
        mProjectList = new ArrayList<>();
        mServiceProjectList = new ArrayList<>();
        mTempProjectList = new ArrayList<>();
        mUseProjectList = new ArrayList<>();

        // The left top-bar item is made visible and routed to onClick, where it finishes the
        // activity.
        topbar_textview_leftitle=(TextView)findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_leftitle.setOnClickListener(this);
        topbar_textview_title=(TextView)findViewById(R.id.topbar_textview_title);
        if (tag==1){
            topbar_textview_title.setText("施工项目清单");
        }else {
            topbar_textview_title.setText("配合项目清单");
        }

        rvStickyExample = (RecyclerView) findViewById(R.id.rv_sticky_example);
        tl_tab = (TabLayout) findViewById(R.id.tl_tab);
        // Unselected tabs use the gray text color; the selected tab and the indicator use blue.
        tl_tab.setTabTextColors(ContextCompat.getColor(this, R.color.gray_text),ContextCompat.getColor(this, R.color.blue_text));
        tl_tab.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.blue_text));
    }


    /**
     * 获取施工项目清单
     *
     * @param orderId
     */
    public void getConstructionProject(int orderId) {


        // params is the request body and carries only ORDERID. signParams adds the client fields
        // that the signature is computed over.
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> signParams = new HashMap<>();

        signParams.put("v", Constants.APPVERSION);
        signParams.put("t", Constants.TIME);
        signParams.put("deviceToken", Constants.DEVICETOKEN);
        signParams.put("client", Constants.CLIENT);
        LogUtils.e("ContractSignPost time =", Constants.TIME);
        signParams.put("deviceId",URLEntity.getInstance().getImei());
        signParams.put("platform", Constants.PLAFORM);
        signParams.put("ORDERID",String.valueOf(orderId));

        params.put("ORDERID",String.valueOf(orderId));


        //真正请求
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();

        //计算签名
        Constants.SIGN = SignUtil.getInstance().getSign(signParams);

        // Only params is posted. The signature computed just above is held in the shared
        // Constants.SIGN field.
        HttpClient.post("https://api.partner.example/api2/FeiFaBao/projectList.koala", params, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);

                //请求成功停表
                timeChecker.check();
                // The dialog is closed before parsing, so a malformed body still leaves the dialog
                // dismissed.
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;

                LogUtils.e("content_获取施工项目清单", response.toString());
                //项目清单内容
                try {
                    // org.json's optString returns an empty string for missing keys. fastjson then
                    // parses the same text again to get the data array.
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");

                    // Only this code leads to parsing. A response with a missing or empty data
                    // array leaves the rows and tabs unchanged.
                    if (code.equals("N000000")) {
                        com.alibaba.fastjson.JSONObject obj = JSON.parseObject(response);
                        //得到一个json数组:
                        JSONArray array = obj.getJSONArray("data");
                        //把json数组解析成项目列表
                        mServiceProjectList = array == null ? null : JSONArray.parseArray(array.toString(), ProjectList.class);
                        if (mServiceProjectList != null && mServiceProjectList.size() > 0) {
                            // Clearing first means mProjectList holds only this response's groups.
                            // setData builds the rows before addTitle adds the tabs that index
                            // into them.
                            mProjectList.clear();
                            mProjectList.addAll(mServiceProjectList);
                            setData(mProjectList);
                            addTitle(mProjectList);
                        }
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // A token-error code shows its message as a long toast and any other code
                        // as a short one; a message equal to the text "null" is not shown.
                        if (!message.equals("null")) {
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        if (!message.equals("null")) {
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        }
                    }

                } catch (JSONException e) {
                    // Logs fixed text only; the exception's details are dropped.
                    LogUtils.e("ProjectAgreementSignPost", "签署电子合同");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                //如果请求失败停表
                timeChecker.check();
                // Mirrors the success path, so the dialog and the static dialog reference are
                // released on failure too.
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
            }


        });

    }
    /**
     * 获取配合项目清单
     *
     * @param orderId
     */
    public void getCooperateProject(int orderId) {


        // Follows the same signing, dialog and parsing steps as getConstructionProject. Only the
        // endpoint path and the log label differ, and the result replaces mProjectList the same
        // way.
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> signParams = new HashMap<>();

        signParams.put("v", Constants.APPVERSION);
        signParams.put("t", Constants.TIME);
        signParams.put("deviceToken", Constants.DEVICETOKEN);
        signParams.put("client", Constants.CLIENT);
        LogUtils.e("ContractSignPost time =", Constants.TIME);
        signParams.put("deviceId",URLEntity.getInstance().getImei());
        signParams.put("platform", Constants.PLAFORM);
        signParams.put("ORDERID",String.valueOf(orderId));

        params.put("ORDERID",String.valueOf(orderId));


        //真正请求
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();

        //计算签名
        Constants.SIGN = SignUtil.getInstance().getSign(signParams);

        HttpClient.post("https://api.partner.example/api2/FeiFaBao/matchProjectList.koala", params, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);

                //请求成功停表
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;

                LogUtils.e("content_获取配合项目清单", response.toString());
                //项目清单内容
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");

                    if (code.equals("N000000")) {
                        com.alibaba.fastjson.JSONObject obj = JSON.parseObject(response);
                        //得到一个json数组:
                        JSONArray array = obj.getJSONArray("data");
                        //把json数组解析成项目列表
                        mServiceProjectList = array == null ? null : JSONArray.parseArray(array.toString(), ProjectList.class);
                        if (mServiceProjectList != null && mServiceProjectList.size() > 0) {
                            mProjectList.clear();
                            mProjectList.addAll(mServiceProjectList);
                            setData(mProjectList);
                            addTitle(mProjectList);
                        }
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (!message.equals("null")) {
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        if (!message.equals("null")) {
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        }
                    }

                } catch (JSONException e) {
                    LogUtils.e("ProjectAgreementSignPost", "签署电子合同");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                //如果请求失败停表
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
            }


        });

    }

    /**
     * Adds one tab per group in list order, so a tab's index equals its group's index. Each call
     * adds more tabs and another listener; none are removed here.
     */
    private void addTitle(List<ProjectList> dataList) {
        for (int i = 0; i < dataList.size(); i++) {
            tl_tab.addTab(tl_tab.newTab().setText(dataList.get(i).getRootname()));
        }

        // The listener is attached after the tabs are added, so TabLayout's automatic selection of
        // the first added tab triggers no scroll.
        tl_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A selection made by the scroll listener arrives with isScroll true and is
                // ignored here.
                if (!isScroll) {
                    // Finds the first row with the tab's rootname, which is where that group
                    // starts, and returns at the first match. Example: with groups A (3 rows) and
                    // B (2 rows), tab B gives i = 3.
                    for (int i = 0; i < mUseProjectList.size(); i++) {
                        if (tab.getText().toString().equals(mUseProjectList.get(i).getRootname())) {
                            MoveToPosition((LinearLayoutManager) rvStickyExample.getLayoutManager(), rvStickyExample, i);
                            return;
                        }
                    }

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Scrolls inview so that row inPosition comes into view, and puts it at the top edge when it
     * is already on screen. The case is chosen from the first and last visible positions.
     */
    public static void MoveToPosition(LinearLayoutManager inmanager, RecyclerView inview, int inPosition) {

        int firstItem = inmanager.findFirstVisibleItemPosition();

        int lastItem = inmanager.findLastVisibleItemPosition();

        // Target at or above the first visible row: scrollToPosition brings it into view at the
        // top.
        if (inPosition <= firstItem) {

            inview.scrollToPosition(inPosition);

        } else if (inPosition <= lastItem) {

            // Target on screen: the child index is taken as its distance from the first visible
            // position, and scrolling by that child's top moves it to the top edge. Example: first
            // = 2, target = 5, child 3 has top 240, so the list scrolls by 240.
            int movePosition = inPosition - firstItem;

            View child = inview.getChildAt(movePosition);

            int top = child.getTop();

            inview.scrollBy(0, top);

        } else if (inPosition == 0) {

            inview.scrollToPosition(inPosition);

        } else {

            // Target below the last visible row: scrolling to the row after it leaves the target
            // above the bottom edge rather than as the last visible row.
            inview.scrollToPosition(inPosition+1);

        }

    }


    /**
     * Flattens groups, then children, then items into Project rows, copying the group's rootname
     * and the child's name into each row. Example: a group whose children hold 2 and 3 items
     * yields 5 rows sharing that rootname.
     */
    private void setData(List<ProjectList> poses) {
        if (poses != null && poses.size() > 0){
            for (int i = 0; i < poses.size(); i++) {
                //二级分类
                projectListChildren = poses.get(i).getProjectListChildren();

                // Both child lists must be non-null. An empty list simply yields no rows for that
                // level.
                for (int j = 0; j < projectListChildren.size(); j++) {
                    //三级条目
                    projectListChildChildren = projectListChildren.get(j).getProjectListChildChildren();

                    for (int k = 0; k < projectListChildChildren.size(); k++) {
                        Project project = new Project();
                        project.setRootname(poses.get(i).getRootname());
                        project.setName(projectListChildren.get(j).getName());


                        project.setTitle(projectListChildChildren.get(k).getTitle());
                        project.setDescription(projectListChildChildren.get(k).getDescription());
                        project.setImagePath(projectListChildChildren.get(k).getImagePath());
                        project.setBrandName(projectListChildChildren.get(k).getBrandName());
                        project.setStandard(projectListChildChildren.get(k).getStandard());
                        project.setUnit(projectListChildChildren.get(k).getUnit());
                        project.setNum(projectListChildChildren.get(k).getNum());
                        project.setFlag(projectListChildChildren.get(k).getFlag());

                        mTempProjectList.add(project);

                    }

                }
            }
        }


            // Runs even when poses is empty, and appends to mUseProjectList rather than replacing
            // its contents.
            mUseProjectList.addAll(mTempProjectList);

        // A fresh layout manager and adapter are installed over mUseProjectList on each call.
        initRecyclerView();
    }

    private void initRecyclerView() {
        // The header view must be measured before its width and height become meaningful offsets
        // in onScrolled.
        final TextView tvStickyHeaderView = (TextView) findViewById(R.id.tv_sticky_header_view);
        rvStickyExample.setLayoutManager(new LinearLayoutManager(this));
        rvStickyExample.setAdapter(new StickyExampleAdapter(this, mUseProjectList));
        rvStickyExample.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Looks at the row 5 px below the list's top, at the header's horizontal center.
                // When that row has a content description, the header shows it as its text.
                View stickyInfoView = recyclerView.findChildViewUnder(tvStickyHeaderView.getMeasuredWidth() / 2, 5);

                if (stickyInfoView != null && stickyInfoView.getContentDescription() != null) {
                    tvStickyHeaderView.setText(String.valueOf(stickyInfoView.getContentDescription()));
                }

                // Looks at the row just below the header's bottom edge. Its tag, when set, is an
                // Integer matching one of the adapter's sticky status constants.
                View transInfoView = recyclerView.findChildViewUnder(tvStickyHeaderView.getMeasuredWidth() / 2, tvStickyHeaderView.getMeasuredHeight() + 1);

                if (transInfoView != null && transInfoView.getTag() != null) {
                    int transViewStatus = (int) transInfoView.getTag();
                    // Example: header height 60 and the next row's top at 40 give dealtY = -20.
                    // The header moves up 20 px, so the incoming section header appears to push it
                    // out.
                    int dealtY = transInfoView.getTop() - tvStickyHeaderView.getMeasuredHeight();

                    //2-条目带吸顶头部，3-条目不带吸顶头部
                    if (transViewStatus == StickyExampleAdapter.HAS_STICKY_VIEW) {
                        // Applies the offset only while that row's top is still below the list's
                        // top edge; otherwise the header is reset to its normal place.
                        if (transInfoView.getTop() > 0) {
                            tvStickyHeaderView.setTranslationY(dealtY);
                        } else {
                            tvStickyHeaderView.setTranslationY(0);
                        }
                    } else if (transViewStatus == StickyExampleAdapter.NONE_STICKY_VIEW) {
                        // A row without its own sticky header keeps the header at its normal
                        // position.
                        tvStickyHeaderView.setTranslationY(0);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the top bar's left item is handled; other views fall through the switch and nothing
        // happens.
        switch (view.getId()) {
            case R.id.topbar_textview_leftitle:
                finish();
                break;
        }
    }


}
