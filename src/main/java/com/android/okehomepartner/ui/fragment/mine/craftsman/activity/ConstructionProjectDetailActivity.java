/*
 * Shows the nodes of one project as tabs, each backed by a ConstructionProjectDetailFragment.
 * onCreate reads the AsingleEntity extra, init sets up the tab strip and top bar, and getProject
 * posts the project id. On a success code with a non-empty data array, the nodes are copied into
 * mNodeList and initContent builds one fragment per node and sets the pager adapter. Until then
 * the pager has no adapter and shows nothing. Both callbacks stop the timer and return early if
 * the activity is already destroyed.
 */
package com.android.okehomepartner.ui.fragment.mine.craftsman.activity;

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
import com.android.okehomepartner.entity.AsingleEntity;
import com.android.okehomepartner.entity.NodeBean;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.fragment.mine.craftsman.fragment.ConstructionProjectDetailFragment;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * @描述: 描述:进行中项目详情.
 */
public class ConstructionProjectDetailActivity extends AppCompatActivity implements View.OnClickListener {

    private TabLayout mTabTl;
    private ViewPager mContentVp;
    private ContentPagerAdapter contentAdapter;
    private List<Fragment> tabFragments;
    private AsingleEntity mAsingleEntity;
    /**
     * The node list the adapter reads for page count and titles; it is filled only from a
     * non-empty response.
     */
    private List<NodeBean> mNodeList;
    /**
     * Parsed response nodes; set to null when the response has no data array.
     */
    private List<NodeBean> mServiceNodeList;

    private ProgressDrawableAlertDialog pDialogUtils = null;
    private TimeChecker timeChecker = null;
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_construction_project_detail);
        // The extras must hold "asingleEntity" with a project and an order, because init reads the
        // order's village and onCreate reads the project id.
        mAsingleEntity = (AsingleEntity) getIntent().getExtras().get("asingleEntity");
        init();
        getProject(mAsingleEntity.getProject().getId());

    }

    @Override
    protected void onDestroy() {
        // The dialog is handed to TimeOutHandler.release before the activity is torn down.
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
        // Scrollable mode lets any number of node tabs fit by scrolling instead of squeezing them.
        mTabTl.setTabMode(TabLayout.MODE_SCROLLABLE);
        // 设置Tab未选中和选中时的文字颜色
        mTabTl.setTabTextColors(ContextCompat.getColor(this, R.color.gray_text), ContextCompat.getColor(this, R.color.blue_text));
        // 设置Tab指示器的颜色
        mTabTl.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.blue_text));
        ViewCompat.setElevation(mTabTl, 10f);

        // TabLayout和ViewPager相关联。
        mTabTl.setupWithViewPager(mContentVp);

        topbar_textview_leftitle = (TextView) findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_leftitle.setOnClickListener(this);
        topbar_textview_title = (TextView) findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText(mAsingleEntity.getOrder().getVillage());
    }

    private void initContent() {
        // Builds one fragment per node, in mNodeList order, passing each node with the project id,
        // so tabFragments and mNodeList have equal length.
        tabFragments = new ArrayList<>();

        for (NodeBean entity : mNodeList) {
            tabFragments.add(ConstructionProjectDetailFragment.newInstance(entity, mAsingleEntity.getProject().getId()));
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

    //获取历史节点
    public void getProject(int projectId) {
        // Same signing scheme as other requests: stringMap holds client fields plus projectId for
        // the signature in Constants.SIGN, while only projectId is posted.
        Map<String, String> params = new HashMap<String, String>();
        Map<String, String> stringMap = new HashMap<String, String>();
        stringMap.put("v", Constants.APPVERSION);
        stringMap.put("t", Constants.TIME);
        stringMap.put("deviceToken", Constants.DEVICETOKEN);
        stringMap.put("client", Constants.CLIENT);
        LogUtils.e("ContractSignPost time =", Constants.TIME);
        stringMap.put("deviceId", URLEntity.getInstance().getImei());
        stringMap.put("platform", Constants.PLAFORM);
        stringMap.put("projectId", String.valueOf(projectId));

        params.put("projectId", String.valueOf(projectId));
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        String sign = SignUtil.getInstance().getSign(stringMap);
        Constants.SIGN = sign;
        HttpClient.post("https://api.partner-service.example/api2/project/getHisNodes.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                // Placed after timeChecker.check() so the timer is stopped even when the activity
                // is already gone and the UI must not be touched.
                if (isDestroyed()) {
                    return;
                }
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                com.android.okehomepartner.utils.LogUtils.e("content_获取专业工匠进行中项目详情", content.toString());

                try {
                    JSONObject json = new JSONObject(content);
                    String code = json.optString("code");
                    String message = json.optString("message");

                    if (code.equals("N000000")) {
                        com.alibaba.fastjson.JSONObject jsonob = JSON.parseObject(content);
                        JSONArray nodes = jsonob.getJSONArray("data");

                        mServiceNodeList = nodes == null ? null : JSONArray.parseArray(nodes.toString(), NodeBean.class);
                        // A missing or empty node array leaves mNodeList and the pager unchanged.
                        if (mServiceNodeList != null && mServiceNodeList.size() > 0) {
                            mNodeList.clear();
                            mNodeList.addAll(mServiceNodeList);
                            initContent();
                        }

                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // A token error shows its message as a long toast, and any other failure
                        // code as a short one. Both skip the text "null" that optString gives for
                        // a JSON null.
                        if (!message.equals("null")) {
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        if (!message.equals("null")) {
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    // Parse errors are only logged; the dialog has already been dismissed above.
                    LogUtils.e("ProjectAgreementSignPost", "签署电子合同");
                }

            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                timeChecker.check();
                if (isDestroyed()) {
                    return;
                }
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());

            }
        });
    }

    class ContentPagerAdapter extends FragmentPagerAdapter {
        // 创建ViewPager的页面集合。

        public ContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Items come from tabFragments while the count comes from mNodeList; this holds
            // because initContent builds one fragment per node.
            return tabFragments.get(position);
        }

        @Override
        public int getCount() {
            return mNodeList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Each tab is labelled with its node's name.
            return mNodeList.get(position).getName();
        }
    }

}
