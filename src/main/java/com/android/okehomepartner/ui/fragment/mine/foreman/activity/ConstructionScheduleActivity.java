/*
 * Shows a project's construction nodes as swipeable tabs, one TabConstructionScheduleFragment per
 * node. onCreate reads the NodeBean, project id and supervision flag from the launching Intent,
 * then init wires the views, and getProjectForeman posts the project id to the server. A
 * successful reply fills mNodeList and calls initContent, which builds the fragments, attaches
 * ContentPagerAdapter and selects the tab matching the NodeBean's number. Both network methods
 * share one progress dialog and one TimeChecker, and hand the dialog to TimeOutHandler's static
 * field while a request is pending.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.android.okehomepartner.R;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.Node;
import com.android.okehomepartner.entity.NodeBean;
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

public class ConstructionScheduleActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Supplies the title text and, through getNum, the one-based index of the tab selected first.
     */
    private NodeBean mNodeBean;
    private TabLayout mTabTl;
    private ViewPager mContentVp;
    private List<Fragment> tabFragments;
    private LinearLayout bottom_linear;
    private ContentPagerAdapter contentAdapter;
    private int projectId;
    private String isSupervision;
    /**
     * Holds whatever the last parse returned; it may be null or empty, which is why only a
     * non-empty result is copied into mNodeList.
     */
    private List<Node> mServiceNodeList;
    /**
     * The list the adapter reads. It is created once and refilled in place, so the adapter always
     * sees the current contents.
     */
    private List<Node> mNodeList;

    /**
     * 处理中对话框
     */
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private TimeChecker timeChecker = null;

    private String context;

    /**
     * 通用头部的左标题
     */
    private TextView topbar_textview_leftitle = null;
    /**
     * 标题
     */
    private TextView topbar_textview_title = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_construction_project_detail);
        Intent mIntent = getIntent();
        // All three extras are read from the same Bundle, so the Intent must carry extras and a
        // NodeBean under "node"; init reads its name straight away.
        mNodeBean = (NodeBean) mIntent.getExtras().get("node");
        projectId = mIntent.getExtras().getInt("projectId");
        isSupervision = (String) mIntent.getExtras().get("isSupervision");
        // init must run before the request so the dialog, TimeChecker and lists exist when the
        // response handler uses them.
        init();
        getProjectForeman(projectId);
    }

    @Override
    protected void onDestroy() {
        // Gives TimeOutHandler the dialog so it can release it when the activity goes away while a
        // request may still be showing it.
        TimeOutHandler.release(pDialogUtils);
        super.onDestroy();
    }

    private void init() {
        mServiceNodeList = new ArrayList<>();
        mNodeList = new ArrayList<>();

        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(this);
        mTabTl = (TabLayout) findViewById(R.id.tl_tab);
        mContentVp = (ViewPager) findViewById(R.id.vp_content);
        mTabTl.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabTl.setTabTextColors(ContextCompat.getColor(this, R.color.gray_text), ContextCompat.getColor(this, R.color
                .blue_text));
        mTabTl.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.blue_text));
        ViewCompat.setElevation(mTabTl, 10);
        // Linking the tabs to the pager here means tabs are produced from the adapter's page
        // titles once initContent sets an adapter; until then no tabs exist.
        mTabTl.setupWithViewPager(mContentVp);
        topbar_textview_leftitle = (TextView) findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_leftitle.setOnClickListener(this);
        topbar_textview_title = (TextView) findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText(mNodeBean.getName());
        bottom_linear = (LinearLayout) findViewById(R.id.bottom_linear);
        // The bottom bar in the shared layout is not used on this screen.
        bottom_linear.setVisibility(View.GONE);
    }

    /**
     * Builds fragments in the same order as mNodeList, so page i and tab i both describe node i.
     */
    private void initContent() {
        tabFragments = new ArrayList<>();
        for (Node mNode : mNodeList) {
            tabFragments.add(TabConstructionScheduleFragment.newInstance(mNode, isSupervision));
        }
        contentAdapter = new ContentPagerAdapter(getSupportFragmentManager());
        mContentVp.setAdapter(contentAdapter);
        // Converts the one-based node number to a zero-based tab index: a number of 3 selects the
        // third tab at index 2. The number must lie between 1 and the node count, or getTabAt
        // yields no tab.
        mTabTl.getTabAt(mNodeBean.getNum() - 1).select();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.topbar_textview_leftitle) {
            finish();
        }
    }

    /**
     * Loads the project's node list. The signature is computed over map2, the shared client fields
     * plus projectId, and stored in Constants.SIGN before the post; only map, holding projectId,
     * is sent as the body.
     */
    public void getProjectForeman(final int projectId) {
        HashMap<String, String> map = new HashMap<String, String>();
        HashMap<String, String> map2 = new HashMap<String, String>();
        map2.put("v", Constants.APPVERSION);
        map2.put("t", Constants.TIME);
        map2.put("deviceToken", Constants.DEVICETOKEN);
        map2.put("client", Constants.CLIENT);
        LogUtils.e("ContractSignPost time =", Constants.TIME);
        map2.put("deviceId", URLEntity.getInstance().getImei());
        map2.put("platform", Constants.PLAFORM);
        map2.put("projectId", String.valueOf(projectId));

        map.put("projectId", String.valueOf(projectId));

        // The dialog is published to TimeOutHandler's shared field before it is shown and the
        // checker started, so it is reachable while the request is pending.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();

        Constants.SIGN = SignUtil.getInstance().getSign(map2);
        String url = "https://api.renovation.example/api2/project/getNodes.koala";
        HttpClient.post(url, map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                // The checker is called before the destroyed test, so it runs even when the
                // activity has already been closed.
                timeChecker.check();
                // The reply can arrive after the user has left; touching the dialog or views of a
                // destroyed activity is skipped.
                if (isDestroyed()) {
                    return;
                }
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("content_获取工长进行中项目详情", response.toString());
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");

                    // The status is read with org.json, but the data is parsed again with fastjson
                    // to map the node array straight onto Node objects.
                    if (code.equals("N000000")) {//成功
                        com.alibaba.fastjson.JSONObject json = JSON.parseObject(response);
                        com.alibaba.fastjson.JSONObject data = json.getJSONObject("data");
                        JSONArray node = data.getJSONArray("node");
                        mServiceNodeList = JSONArray.parseArray(node.toString(), Node.class);
                        // An empty or missing node array leaves the pager without an adapter, so
                        // the screen shows no tabs.
                        if (mServiceNodeList != null && mServiceNodeList.size() > 0) {
                            mNodeList.clear();
                            mNodeList.addAll(mServiceNodeList);
                            initContent();
                        }
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // optString turns a JSON null into the text "null", so that case is not
                        // shown as a toast.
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
            public void onFailure(Throwable paramThrowable) {
                super.onFailure(paramThrowable);
                timeChecker.check();
                if (isDestroyed()) {
                    return;
                }
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + paramThrowable.toString());
            }
        });
    }

    /**
     * Posts a node type and id using the same signing, dialog and checker steps as
     * getProjectForeman. A non-success code shows the server message as a toast; a success reply
     * only closes the dialog.
     */
    public void getConstructionSchedule(final int type,final int nodeId,final Node mNode) {
        HashMap<String, String> map = new HashMap<String, String>();
        HashMap<String, String> map2 = new HashMap<String, String>();
        map2.put("v", Constants.APPVERSION);
        map2.put("t", Constants.TIME);
        map2.put("deviceToken", Constants.DEVICETOKEN);
        map2.put("client", Constants.CLIENT);
        LogUtils.e("ContractSignPost time =", Constants.TIME);
        map2.put("deviceId", URLEntity.getInstance().getImei());
        map2.put("platform", Constants.PLAFORM);
        map2.put("type", String.valueOf(type));
        map2.put("nodeId", String.valueOf(nodeId));

        map.put("type", String.valueOf(type));
        map.put("nodeId", String.valueOf(nodeId));;

        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();

        Constants.SIGN = SignUtil.getInstance().getSign(map2);
        String url = "https://api.renovation.example/api2/NodeDetail/list.koala";
        HttpClient.post(url, map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                // Unlike getProjectForeman, this handler dismisses the dialog without first
                // checking whether the activity has been destroyed.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("content_获取施工进度", response.toString());
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    if (code.equals("N000000")) {//成功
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
            public void onFailure(Throwable paramThrowable) {
                super.onFailure(paramThrowable);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + paramThrowable.toString());
            }
        });
    }

    /**
     * Counts pages from mNodeList but returns fragments from tabFragments; initContent builds both
     * from the same list, so their sizes and order match.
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
            // The tab title is the name of the inner object from each Node's getNode, not a field
            // of the Node itself.
            return mNodeList.get(position).getNode().getName();
        }
    }

}
