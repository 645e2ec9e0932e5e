/*
 * Shows a project's construction progress as one tab per node. onCreate reads the OrderBean and
 * isSupervision extras, init builds the views, dialog and timer, and getProjectForeman then
 * requests the project's nodes. A non-empty reply fills mNodeList, and initContent creates one
 * TabConstructionScheduleFragment per node behind a ViewPager linked to a scrollable TabLayout.
 * getConstructionSchedule posts one node's detail request with a type flag and only surfaces error
 * messages. Both requests write their signature to the shared Constants.SIGN and publish the
 * dialog through TimeOutHandler while they run.
 */
package com.android.okehomepartner.ui.fragment.mine.citymanager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.android.okehomepartner.R;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.Node;
import com.android.okehomepartner.entity.OrderBean;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.fragment.mine.foreman.fragment.TabConstructionScheduleFragment;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ConstructionScheduleCityActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_construction_project_detail);
        Intent intent = getIntent();
        // Both extras must be present; the order bean supplies the title in init and the project
        // id for the first request.
        mOrderBean = (OrderBean) intent.getExtras().get("orderBean");
        isSupervision = (String) intent.getExtras().get("isSupervision");
        // init must run before the request because it creates the dialog and timer the request
        // uses, and the title reads mOrderBean, which must already be set.
        init();
        getProjectForeman(mOrderBean.getProjectId());
    }

    @Override
    protected void onDestroy() {
        // Passes the dialog to TimeOutHandler.release before teardown; the getProjectForeman
        // callbacks check isDestroyed so a late reply does not touch it.
        TimeOutHandler.release(pDialogUtils);
        super.onDestroy();
    }

    /**
     * Built in initContent with one fragment per node, in the same order and size as mNodeList,
     * which the adapter counts from.
     */
    private List<Fragment> tabFragments;

    private ContentPagerAdapter contentAdapter;

    private ProgressDrawableAlertDialog pDialogUtils = null;
    private TimeChecker timeChecker = null;
    private TabLayout mTabTl;
    private ViewPager mContentVp;
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private OrderBean mOrderBean;
    private String isSupervision;
    private String context;
    /**
     * mServiceNodeList receives each parsed reply; mNodeList holds the nodes the tabs show and is
     * replaced only by a non-empty reply.
     */
    private List<Node> mServiceNodeList;
    private List<Node> mNodeList;

    private void init() {
        mServiceNodeList = new ArrayList<>();
        mNodeList = new ArrayList<>();
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(this);
        mTabTl = (TabLayout) findViewById(R.id.tl_tab);
        mContentVp = (ViewPager) findViewById(R.id.vp_content);
        // Scrollable mode lets a long node list extend past the screen width instead of squeezing
        // the tabs.
        mTabTl.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabTl.setTabTextColors(ContextCompat.getColor(this, R.color.gray_text), ContextCompat.getColor(this, R.color.blue_text));
        mTabTl.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.blue_text));
        //添加投影
        ViewCompat.setElevation(mTabTl, 10);
        // Linked now, before any adapter exists; the tabs appear once initContent sets the
        // adapter, with titles from getPageTitle.
        mTabTl.setupWithViewPager(mContentVp);
        topbar_textview_leftitle = (TextView) findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_leftitle.setOnClickListener(this);
        topbar_textview_title = (TextView) findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText(mOrderBean.getVillage());
    }

    /**
     * Rebuilds the tab fragments from mNodeList and installs a new adapter; with three nodes the
     * pager gets three fragments and three titles. It runs right after mNodeList is refilled,
     * which keeps getItem and getCount in step.
     */
    private void initContent() {
        tabFragments = new ArrayList<>();
        for (Node mNode : mNodeList) {
            tabFragments.add(TabConstructionScheduleFragment.newInstance(mNode, isSupervision));
        }
        contentAdapter = new ContentPagerAdapter(getSupportFragmentManager());
        mContentVp.setAdapter(contentAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                finish();
                break;
        }
    }

    /**
     * getCount reads mNodeList while getItem reads tabFragments, so the two lists must have equal
     * length whenever the adapter is in use.
     */
    class ContentPagerAdapter extends FragmentPagerAdapter {
        public ContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return tabFragments.get(position);
        }

        @Override
        public int getCount() {
            return mNodeList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The tab title is the name of the inner node object that each Node wraps.
            return mNodeList.get(position).getNode().getName();
        }
    }

    /**
     * Requests the nodes of one project. Only projectId is posted; paramMaps adds the common
     * version, time, device and client fields for the signature alone.
     */
    public void getProjectForeman(final String projcetId) {
        HashMap<String, String> paramsMap = new HashMap<>();
        HashMap<String, String> paramMaps = new HashMap<>();
        paramMaps.put("v", Constants.APPVERSION);
        paramMaps.put("t", Constants.TIME);
        paramMaps.put("deviceToken", Constants.DEVICETOKEN);
        paramMaps.put("client", Constants.CLIENT);
        LogUtils.e("ContractSignPost time =", Constants.TIME);
        paramMaps.put("deviceId", URLEntity.getInstance().getImei());
        paramMaps.put("platform", Constants.PLAFORM);
        paramMaps.put("projectId", projcetId);
        paramsMap.put("projectId", projcetId);
        // Shown here and dismissed by whichever callback runs, unless the activity has already
        // been destroyed.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(paramMaps);
        HttpClient.post("https://api.decor.example/api2/project/getNodes.koala", paramsMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String result) {
                super.onSuccess(statusCode, result);
                timeChecker.check();
                // The timer is always checked first, but a reply that arrives after onDestroy
                // returns before touching the dialog or views.
                if (isDestroyed()) {
                    return;
                }
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("content_获取施工进度", result.toString());
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String strCode = jsonObject.optString("code");
                    String strMsg = jsonObject.optString("message");
                    if (strCode.equals("N000000")) {
                        // The reply is parsed again with fastjson so the node array maps straight
                        // onto Node objects; org.json is used only for code and message.
                        com.alibaba.fastjson.JSONObject object = JSON.parseObject(result);
                        com.alibaba.fastjson.JSONObject mData = object.getJSONObject("data");
                        JSONArray jsonArray = mData.getJSONArray("node");
                        mServiceNodeList = JSONArray.parseArray(jsonArray.toString(), Node.class);
                        // An empty node list leaves mNodeList and the tabs unchanged, so an empty
                        // first reply shows no tabs.
                        if (mServiceNodeList != null && mServiceNodeList.size() > 0) {
                            mNodeList.clear();
                            mNodeList.addAll(mServiceNodeList);
                            initContent();
                        }
                    } else if (strCode.equals(Constants.STATUSTOKENERROR)) {
                        // The token error code shows its message in a long toast and other codes
                        // in a short one; the text "null" from a JSON null message is skipped.
                        if (!strMsg.equals("null")) {
                            Toast.makeText(getApplicationContext(), strMsg, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        if (!strMsg.equals("null")) {
                            Toast.makeText(getApplicationContext(), strMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (org.json.JSONException e) {
                    // Only org.json parse errors land here, and the user gets a generic toast.
                    LogUtils.e("ConstructionScheduleCity", "获取施工进度数据解析失败: " + e.toString());
                    Toast.makeText(getApplicationContext(), "数据解析失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                timeChecker.check();
                // Same destroyed check as in onSuccess, applied before the dialog is dismissed.
                if (isDestroyed()) {
                    return;
                }
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
            }
        });
    }


    /**
     * Posts the detail request for one node, sending flag as type and nodeId as strings; mNode is
     * not sent. A successful reply is only logged, and only error codes reach the user as toasts.
     */
    public void getConstructionSchedule(int flag, int nodeId, Node mNode) {
        HashMap<String, String> paramsMap = new HashMap<>();
        HashMap<String, String> paramMaps = new HashMap<>();
        paramMaps.put("v", Constants.APPVERSION);
        paramMaps.put("t", Constants.TIME);
        paramMaps.put("deviceToken", Constants.DEVICETOKEN);
        paramMaps.put("client", Constants.CLIENT);
        LogUtils.e("ContractSignPost time =", Constants.TIME);
        paramMaps.put("deviceId", URLEntity.getInstance().getImei());
        paramMaps.put("platform", Constants.PLAFORM);
        paramMaps.put("type", String.valueOf(flag));
        paramMaps.put("nodeId", String.valueOf(nodeId));
        paramsMap.put("type", String.valueOf(flag));
        paramsMap.put("nodeId", String.valueOf(nodeId));
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature covers the common fields plus type and nodeId and is written to the shared
        // Constants.SIGN before the post.
        Constants.SIGN = SignUtil.getInstance().getSign(paramMaps);
        HttpClient.post("https://api.decor.example/api2/NodeDetail/list.koala", paramsMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String result) {
                super.onSuccess(statusCode, result);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("content_获取施工进度", result.toString());
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String strCode = jsonObject.optString("code");
                    String strMsg = jsonObject.optString("message");
                    if (!strCode.equals("N000000")) {
                        if (strCode.equals(Constants.STATUSTOKENERROR)) {
                            if (!strMsg.equals("null")) {
                                Toast.makeText(getApplicationContext(), strMsg, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            if (!strMsg.equals("null")) {
                                Toast.makeText(getApplicationContext(), strMsg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } catch (org.json.JSONException e) {
                    // A parse failure is only logged, with no message to the user.
                    LogUtils.e("ProjectAgreementSignPost", "签署电子合同");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // A network failure closes the dialog and logs the error; nothing is shown to the
                // user.
                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
            }
        });
    }
}
