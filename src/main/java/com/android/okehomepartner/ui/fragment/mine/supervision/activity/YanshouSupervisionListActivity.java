/*
 * Lists the materials of one project that await acceptance, grouped into seven category tabs, and
 * starts the confirmation screen for the chosen ones. getYanshou posts the project id, category
 * and page to the server and copies the returned materials into mMaterialList, the list the
 * adapter displays. Switching tabs reloads the list with that tab's category. The confirm button
 * collects the selected items not yet accepted and opens YanshouMakerSureActivity for a result. A
 * RESULT_OK reply reloads the current category.
 */
package com.android.okehomepartner.ui.fragment.mine.supervision.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseActivity;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.AsingleEntity;
import com.android.okehomepartner.entity.Material;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.fragment.mine.supervision.adapter.YanshouAdapter;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 验收单
 */

public class YanshouSupervisionListActivity extends BaseActivity implements View.OnClickListener {


    private TabLayout tl_tab;
    private TextView topbar_textview_leftitle;
    private TextView topbar_textview_title;
    private TextView makesure_text;
    private ListView yanshou_list;
    /**
     * Replaced on each successful load by the freshly parsed list; only its contents are copied
     * into mMaterialList.
     */
    private List<Material> mServiceMaterialList;//返回的服务器数据
    private List<Material> mYanshouMaterialList;//需要验收的辅材
    private List<Material> mTempYanshouMaterialList;//需要验收的辅材
    private YanshouAdapter mYanshouAdapter;
    /**
     * The adapter holds this exact list, so each load clears and refills it instead of assigning a
     * new one.
     */
    private List<Material> mMaterialList;
    private ProgressDrawableAlertDialog pDialogUtils = null;

    private TimeChecker timeChecker = null;
    /**
     * Category sent to the server: the tab position plus one, starting at 1 for the first tab.
     */
    private int isType = 1;//确定是那种辅材确认收货的
    private AsingleEntity mAsingleEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yanshou_supervision);
        Intent mIntent = getIntent();
        // Read before any request, because every load needs the project id from this entity.
        mAsingleEntity = (AsingleEntity) mIntent.getExtras().get("mAsingleEntity");
        initView();
        addTab();
        //默认请求主材
        getYanshou(mAsingleEntity.getProject().getId(), isType, 0);
        mYanshouAdapter = new YanshouAdapter(this, mMaterialList);
        yanshou_list.setAdapter(mYanshouAdapter);
        tl_tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //标签位置+1 对应后台的材料类型
                isType = tl_tab.getSelectedTabPosition() + 1;
                getYanshou(mAsingleEntity.getProject().getId(), isType, 0);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }

    private void initView() {
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(this);
        topbar_textview_leftitle = (TextView) findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_leftitle.setOnClickListener(this);
        topbar_textview_title = (TextView) findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText("验收单");
        tl_tab = (TabLayout) findViewById(R.id.tab_title);
        tl_tab.setTabTextColors(
                ContextCompat.getColor(this, R.color.gray_text),
                ContextCompat.getColor(this, R.color.blue_text));
        tl_tab.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.blue_text));
        yanshou_list = (ListView) findViewById(R.id.yanshou_list);
        makesure_text = (TextView) findViewById(R.id.makesure_text);
        makesure_text.setOnClickListener(this);
        mServiceMaterialList = new ArrayList<>();
        mMaterialList = new ArrayList<>();
        mYanshouMaterialList = new ArrayList<>();
        mTempYanshouMaterialList = new ArrayList<>();
    }

    //材料分类标签
    private void addTab() {
        // The order of these tabs sets the material type codes; inserting or reordering a tab
        // changes which category each position requests.
        tl_tab.addTab(tl_tab.newTab().setText("主材"));
        tl_tab.addTab(tl_tab.newTab().setText("辅材"));
        tl_tab.addTab(tl_tab.newTab().setText("定制家具"));
        tl_tab.addTab(tl_tab.newTab().setText("成品家具"));
        tl_tab.addTab(tl_tab.newTab().setText("电器"));
        tl_tab.addTab(tl_tab.newTab().setText("布艺饰品"));
        tl_tab.addTab(tl_tab.newTab().setText("智能环保"));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                finish();
                break;
            case R.id.makesure_text:
                getYanshouList();
                break;
        }
    }

    private void getYanshouList() {
        // Both lists are emptied first so repeated presses do not pile up items.
        mYanshouMaterialList.clear();
        mTempYanshouMaterialList.clear();
        for (int i = 0; i < mMaterialList.size(); i++) {

            if (mMaterialList.get(i).isSelect()) {
                // Only items that are selected and whose collect flag is "0" are passed on;
                // selected items with any other flag are skipped without notice.
                if (mMaterialList.get(i).getIscollect().equals("0")) {
                    mTempYanshouMaterialList.add(mMaterialList.get(i));
                }
            }
        }
        mYanshouMaterialList.addAll(mTempYanshouMaterialList);

        if (mYanshouMaterialList != null && mYanshouMaterialList.size() > 0) {
            Intent intent = new Intent(YanshouSupervisionListActivity.this, YanshouMakerSureActivity.class);
            intent.putExtra("yanshouList", (Serializable) mYanshouMaterialList);
            intent.putExtra("isType", isType);
            intent.putExtra("mAsingleEntity", mAsingleEntity);
            // Request code 1 is matched in onActivityResult.
            startActivityForResult(intent, 1);
        } else {
            showShortToast("请选择需要验收的");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads page 0 of the current category after a confirmed acceptance, so the accepted
        // items show their new state.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            getYanshou(mAsingleEntity.getProject().getId(), isType, 0);
        }
    }

    /**
     * Signs the client fields plus projectId, material_type and pageNo and stores the result in
     * Constants.SIGN, but posts only the three business values. The dialog and the timer follow
     * the same order as in the confirmation screen: set, show and start before the request, then
     * check, dismiss and clear in each callback.
     */
    public void getYanshou(int projectId, int materialType, int pageNo) {

        HashMap<String, String> paramMaps = new HashMap<>();
        //Time需要每次更新一下
        Constants.TIME = URLEntity.getInstance().getT();
        HashMap<String, String> map = new HashMap<>();
        map.put("v", Constants.APPVERSION);
        map.put("t", Constants.TIME);
        LogUtils.e("SchemListPost time =", Constants.TIME);
        map.put("deviceToken", Constants.DEVICETOKEN);
        map.put("deviceId", URLEntity.getInstance().getImei());
        map.put("platform", Constants.PLAFORM);
        map.put("client", Constants.CLIENT);
        map.put("projectId", String.valueOf(projectId));
        map.put("material_type", String.valueOf(materialType));
        map.put("pageNo", String.valueOf(pageNo));
        paramMaps.put("projectId", String.valueOf(projectId));
        paramMaps.put("material_type", String.valueOf(materialType));
        paramMaps.put("pageNo", String.valueOf(pageNo));

        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        //Java后台需要使用的signToken，作为验证标识
        Constants.SIGN = SignUtil.getInstance().getSign(map);
        HttpClient.post("https://api.partner-home.example/api2/collectMaterial/findAccInsList.koala", paramMaps, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("content_验收单", content);
                try {
                    JSONTokener jsonParser = new JSONTokener(content);
                    JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    if (code.equals("N000000")) {
                        // The data array is read again with fastjson and mapped to Material
                        // objects.
                        JSONArray array = JSON.parseObject(content).getJSONArray("data");
                        mServiceMaterialList.clear();
                        mServiceMaterialList = JSON.parseArray(array.toString(), Material.class);
                        LogUtils.e("mServiceMaterialList", mServiceMaterialList.toString());
                        // An empty result clears the shown list and tells the user there are no
                        // acceptance sheets; otherwise the list is replaced with the new items.
                        if (mServiceMaterialList != null && mServiceMaterialList.size() > 0) {
                            mMaterialList.clear();
                            mMaterialList.addAll(mServiceMaterialList);
                            mYanshouAdapter.notifyDataSetChanged();
                        } else {
                            showShortToast("暂无验收单");
                            mMaterialList.clear();
                            mYanshouAdapter.notifyDataSetChanged();
                        }

                    } else {
                        // Error codes show the server message unless the code is the token-error
                        // code or the message is the text "null"; the list is left as it was.
                        if (!code.equals(Constants.STATUSTOKENERROR) && !message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                } catch (Exception e) {
                    // A parse failure empties the list and shows an error toast.
                    LogUtils.e("SchemListPost", "数据获取异常 ");
                    mMaterialList.clear();
                    mYanshouAdapter.notifyDataSetChanged();
                    showShortToast("数据获取异常");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // On a network failure the list keeps its previous contents.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", error.toString() + "");
            }
        });
    }
}
