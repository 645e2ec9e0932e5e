/*
 * Shows a project's construction nodes as scrollable tabs, with one AcceptanceFragment per node.
 * onCreate reads the node, project id, identity and order from the intent extras, init wires up
 * the views and helpers, and getProjectForeman fetches the node list. Only a successful, non-empty
 * reply fills mNodeList and calls initContent, which builds the fragments and the pager adapter.
 * Both request methods share the progress dialog, the TimeChecker and the static
 * TimeOutHandler.pDialogUtils slot: they set these up before the post and release them in each
 * callback. The adapter reads mNodeList and tabFragments, and initContent fills both from the same
 * list, so their sizes match.
 */
package com.android.okehomepartner.ui.fragment.mine.foreman.activity;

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
import com.android.okehomepartner.entity.NodeBean;
import com.android.okehomepartner.entity.OrderBean;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.fragment.mine.foreman.fragment.AcceptanceFragment;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class AcceptanceActivity extends AppCompatActivity implements View.OnClickListener {
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private TimeChecker timeChecker = null;

    private TabLayout mTabTl;
    private ViewPager mContentVp;
    private ContentPagerAdapter contentAdapter;
    private List<Fragment> tabFragments;
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    /**
     * Backing list for the adapter's count and titles; it is refilled in place on each successful
     * reply, so the adapter keeps reading the same object.
     */
    private List<Node> mNodeList;
    /**
     * Holds the node list parsed from the most recent successful reply, before it is copied into
     * mNodeList.
     */
    private List<Node> mServiceNodeList;
    private NodeBean mNodeBean;
    /**
     * Stays 0 when the launching intent has no projectId extra, because getInt defaults to 0;
     * onCreate relies on this.
     */
    private int projectId = 0;
    private String identity;
    private OrderBean orderBean;
    private String context;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_construction_project_detail);
        Intent intent = getIntent();
        // The launching intent must carry extras; the node and orderBean entries may be absent,
        // and the title logic handles that.
        mNodeBean = (NodeBean) intent.getExtras().get("node");
        projectId = intent.getExtras().getInt("projectId");
        identity = intent.getExtras().getString("identity");
        orderBean = (OrderBean) intent.getExtras().get("orderBean");
        // init must run before the request, because getProjectForeman uses pDialogUtils and
        // timeChecker, which init creates.
        init();
        // A projectId of 0 means none was passed, so the order's project id is used instead; in
        // that case orderBean must be present.
        if (projectId ==0) {
            getProjectForeman(orderBean.getProjectId());
        } else {
            getProjectForeman(String.valueOf(projectId));
        }

    }

    private void init() {
        mServiceNodeList = new ArrayList<Node>();
        mNodeList = new ArrayList<Node>();
        // Created here, before any request calls start on it.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(this);
        mTabTl = (TabLayout) findViewById(R.id.tl_tab);
        mContentVp = (ViewPager) findViewById(R.id.vp_content);
        mTabTl.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabTl.setTabTextColors(ContextCompat.getColor(this, R.color.gray_text),
                ContextCompat.getColor(this, R.color.blue_text));
        mTabTl.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.blue_text));
        ViewCompat.setElevation(mTabTl, 10);
        // Once an adapter is set, the tabs take their labels from the adapter's getPageTitle.
        mTabTl.setupWithViewPager(mContentVp);
        topbar_textview_leftitle = (TextView) findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_leftitle.setOnClickListener(this);
        topbar_textview_title = (TextView) findViewById(R.id.topbar_textview_title);
        // The node name is preferred as the title, then the order's village; if both are null, the
        // layout's text stays.
        if (mNodeBean != null) {
            topbar_textview_title.setText(mNodeBean.getName());
        } else {
            if (orderBean != null) {
                topbar_textview_title.setText(orderBean.getVillage());
            }
        }

    }

    /**
     * Applies the same title rule as init, then jumps to page index without the scroll animation.
     */
    public void saveInfo(int index) {
        if (mNodeBean != null) {
            topbar_textview_title.setText(mNodeBean.getName());
        } else {
            if (orderBean != null) {
                topbar_textview_title.setText(orderBean.getVillage());
            }
        }
        mContentVp.setCurrentItem(index, false);
    }

    private void initContent() {
        tabFragments = new ArrayList<>();
        for (Node node : mNodeList) {
            ;
        }
        for (int i = 0; i < mNodeList.size(); i++) {
            // Each fragment receives its node, its position i and the int projectId field; that
            // field is still 0 when the id came from orderBean.
            tabFragments.add(AcceptanceFragment.newInstance(mNodeList.get(i), identity, i, projectId, orderBean));
        }

        // A new adapter replaces any earlier one each time the node list reloads.
        contentAdapter = new ContentPagerAdapter(getSupportFragmentManager());
        mContentVp.setAdapter(contentAdapter);
        // num is one-based, so a node with num 3 selects tab index 2; num must fall within the
        // number of tabs.
        if (mNodeBean != null) {
            mTabTl.getTabAt(mNodeBean.getNum() - 1).select();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Serves the pages from tabFragments and takes the count and titles from mNodeList, so both
     * lists must stay the same length.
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
            // Each tab label is the name of the Node nested inside the list entry.
            return mNodeList.get(position).getNode().getName();
        }
    }

    /**
     * 获取工长施工中项目详情
     */
    public void getProjectForeman(String projectId) {

        // paramMaps is the posted body and holds only projectId; paramMapssign adds the common
        // client fields and is used only to compute the signature.
        HashMap<String, String> paramMaps = new HashMap<String, String>();
        HashMap<String, String> paramMapssign = new HashMap<String, String>();
        paramMapssign.put("v", Constants.APPVERSION);
        paramMapssign.put("t", Constants.TIME);
        paramMapssign.put("deviceToken", Constants.DEVICETOKEN);
        paramMapssign.put("client", Constants.CLIENT);
        LogUtils.e("ContractSignPost time =", Constants.TIME);
        paramMapssign.put("deviceId", URLEntity.getInstance().getImei());
        paramMapssign.put("platform", Constants.PLAFORM);
        paramMapssign.put("projectId", projectId);

        paramMaps.put("projectId", projectId);
        LogUtils.e("paramMaps", paramMaps.toString());
        // The dialog is published to the shared TimeOutHandler slot so the timeout path can reach
        // it; both callbacks clear the slot again.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature is stored in the shared Constants.SIGN right before posting, so it
        // reflects this request's parameters.
        Constants.SIGN = SignUtil.getInstance().getSign(paramMapssign);
        HttpClient.post("https://api.partner.example/api2/project/getNodes.koala", paramMaps, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                // Each callback first calls check, which pairs with the earlier start, then
                // dismisses the dialog and clears the shared slot.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("content_获取工长进行中项目详情", response.toString());
                try {
                    // The reply is parsed twice: org.json reads code and message, and fastjson
                    // reads the data.node array into Node objects.
                    JSONObject jb = new JSONObject(response);
                    String code = jb.optString("code");
                    String message = jb.optString("message");
                    // N000000 is the success code.
                    if (code.equals("N000000")) {
                        com.alibaba.fastjson.JSONObject o=JSON.parseObject(response.toString());
                        com.alibaba.fastjson.JSONObject dataObject=o.getJSONObject("data");
                        JSONArray array=dataObject.getJSONArray("node");
                        mServiceNodeList = JSONArray.parseArray(array.toString(), Node.class);
                        // A missing or empty node list leaves the existing tabs and mNodeList
                        // unchanged.
                        if ( mServiceNodeList!= null && mServiceNodeList.size() > 0){
                            mNodeList.clear();
                            mNodeList.addAll(mServiceNodeList);
                            initContent();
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

            // A network failure is only logged, with no toast, and the current tabs stay as they
            // are.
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
     * 施工方案
     */
    public void getConstructionSchedule(int type, int nodeid, final Node node) {
        // Follows the same signing, dialog and timeout flow as getProjectForeman, with type and
        // nodeId as both the signed and the posted parameters.
        HashMap<String, String> paramMaps = new HashMap<String, String>();
        HashMap<String, String> paramMapssign = new HashMap<String, String>();
        paramMapssign.put("v", Constants.APPVERSION);
        paramMapssign.put("t", Constants.TIME);
        paramMapssign.put("deviceToken", Constants.DEVICETOKEN);
        paramMapssign.put("client", Constants.CLIENT);
        LogUtils.e("ContractSignPost time =", Constants.TIME);
        paramMapssign.put("deviceId", URLEntity.getInstance().getImei());
        paramMapssign.put("platform", Constants.PLAFORM);
        paramMapssign.put("type", String.valueOf(type));
        paramMapssign.put("nodeId", String.valueOf(nodeid));

        paramMaps.put("type", String.valueOf(type));
        paramMaps.put("nodeId", String.valueOf(nodeid));
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(paramMapssign);
        // The callbacks release the dialog and timer in the same order as in getProjectForeman.
        HttpClient.post("https://api.partner.example/api2/NodeDetail/list.koala", paramMaps, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("content_验收", response.toString());
                try {
                    JSONObject jb = new JSONObject(response);
                    String code = jb.optString("code");
                    String message = jb.optString("message");
                    if (code.equals("N000000")) {
                        // success needs no further handling
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // Feedback appears only for non-success codes: a long toast for a token
                        // error and a short one otherwise, skipped when the message is the string
                        // null.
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

            // A failure is only logged, after the shared dialog slot is cleared.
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
}
