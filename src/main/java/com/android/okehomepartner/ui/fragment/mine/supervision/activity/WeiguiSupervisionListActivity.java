/*
 * Shows the list of Koufa records for the order carried in the "asingleEntity" extra and keeps it
 * current. onCreate reads that entity, builds the views, starts getWeigui and binds a KoufaAdapter
 * to koufaList. getWeigui posts a signed request, and its callback copies the returned records
 * into koufaList and switches between the list and the empty-data view. The add button opens
 * WeiguiAddProjectActivity for result, and a RESULT_OK return reloads the list. Tapping an item's
 * appeal action opens ShensuDetailActivity with that Koufa.
 */
package com.android.okehomepartner.ui.fragment.mine.supervision.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseActivity;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.AsingleEntity;
import com.android.okehomepartner.entity.Koufa;
import com.android.okehomepartner.entity.KoufaProject;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.fragment.mine.foreman.activity.ShensuDetailActivity;
import com.android.okehomepartner.ui.fragment.mine.supervision.adapter.KoufaAdapter;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

public class WeiguiSupervisionListActivity extends BaseActivity implements
        View.OnClickListener {

    private ListView list_view;
    private LinearLayout lv_not_data_rootview;
    private TextView topbar_textview_title,
            topbar_textview_leftitle,//返回按钮
            topbar_textview_righttitle;//新增
    /**
     * Started just before each request and checked in both the success and failure callbacks;
     * built in initView with TimeOutHandler.timeOutHandler and the value 10.
     */
    private TimeChecker timeChecker = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private KoufaProject koufaProject;
    /**
     * Backing list handed to mKoufaAdapter, so it must be changed in place (clear/addAll) and
     * never reassigned, or the adapter would keep showing the old list.
     */
    private List<Koufa> koufaList ;
    /**
     * Holds the records from the latest successful response; it is replaced on every success and
     * then copied into koufaList.
     */
    private List<Koufa> koufaServiceList;
    private AsingleEntity mAsingleEntity;
    private KoufaAdapter mKoufaAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weigui);
        // The launching intent must carry extras with an "asingleEntity" value, and its order must
        // be non-null for the request below; otherwise onCreate throws.
        mAsingleEntity = (AsingleEntity) getIntent().getExtras()
                .get("asingleEntity");
        initView();
        // Always asks for page 0 with a page size of 100; this activity never requests later
        // pages, so only the first 100 records can appear.
        getWeigui(mAsingleEntity.getOrder().getId(), 0, 100);
        // koufaList was created in initView, so the adapter is bound to the same instance that the
        // response callback fills later.
        mKoufaAdapter = new KoufaAdapter(this, koufaList);
        list_view.setAdapter(mKoufaAdapter);
        mKoufaAdapter.setShensuClickLiener(new KoufaAdapter.ShensuLiener() {
            @Override
            public void shensuClick(Koufa koufa) {
                Intent intent = new Intent(getApplicationContext(),
                        ShensuDetailActivity.class);
                intent.putExtra("koufa", koufa);
                startActivity(intent);
            }
        });

    }

    private void initView() {
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(this);

        topbar_textview_leftitle = (TextView) this
                .findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_leftitle.setOnClickListener(this);

        topbar_textview_title = (TextView) this
                .findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setVisibility(View.VISIBLE);
        topbar_textview_title.setText("违规扣罚单");

        topbar_textview_righttitle = (TextView) this
                .findViewById(R.id.topbar_textview_righttitle);
        topbar_textview_righttitle.setBackgroundResource(R.drawable.tianjia);
        topbar_textview_righttitle.setOnClickListener(this);

        list_view = (ListView) this.findViewById(R.id.list_view);
        lv_not_data_rootview = (LinearLayout) this
                .findViewById(R.id.lv_not_data_rootview);

        // Both lists start empty, so the adapter has a valid list before any response arrives.
        koufaServiceList = new ArrayList<>();
        koufaList = new ArrayList<>();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                finish();
                break;
            case R.id.topbar_textview_righttitle://新增
                Intent intent = new Intent(this, WeiguiAddProjectActivity.class);
                intent.putExtra("asingleEntity", mAsingleEntity);
                // Request code 1 is the value onActivityResult checks to decide whether to reload.
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Reloads from page 0 after the add screen reports RESULT_OK; cancelled or failed
            // returns leave the list as it is.
            getWeigui(mAsingleEntity.getOrder().getId(), 0, 100);
        }
    }

    /**
     * @param orderId
     * @param page
     * @param pageSize 请求违规扣罚单列表
     */
    public void getWeigui(int orderId, int page, int pageSize) {
        // params carries only the three query values, while mSignMap also holds the client fields,
        // and only mSignMap is signed.
        HashMap<String, String> params = new HashMap<String, String>();
        // Refreshes the shared timestamp before signing, so the "t" entry in the signed map is
        // current.
        Constants.TIME = URLEntity.getInstance().getT();
        HashMap<String, String> mSignMap = new HashMap<String, String>();
        mSignMap.put("v", Constants.APPVERSION);
        mSignMap.put("t", Constants.TIME);
        LogUtils.e("SchemListPost time =", Constants.TIME);
        mSignMap.put("deviceToken", Constants.DEVICETOKEN);
        mSignMap.put("deviceId",
                URLEntity.getInstance().getImei());
        mSignMap.put("platform", Constants.PLAFORM);
        mSignMap.put("client",
                Constants.CLIENT);

        mSignMap.put("orderId", String.valueOf(orderId));
        mSignMap.put("page", String.valueOf(page));
        mSignMap.put("pageSize", String.valueOf(pageSize));

        params.put("orderId", String.valueOf(orderId));
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));

        LogUtils.e("paramMaps", params.toString());

        // Gives the shared timeout handler this dialog, so it can reach it while the request is
        // pending; both callbacks clear it again.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();

        // The signature is stored in shared Constants.SIGN, not passed to post, so it must be
        // computed before the call is made.
        Constants.SIGN = SignUtil.getInstance().getSign(mSignMap);
        HttpClient.post("https://api.partner-service.example/api2/ConstructionPunish/pageJson.koala", params,
                new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int status, String content) {
                        super.onSuccess(status, content);
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        LogUtils.e("content_违规扣罚单", content);
                        try {

                            JSONTokener parser = new JSONTokener(content);
                            // The cast throws if the content is not a JSON object; the catch below
                            // turns that into a log line and leaves the screen unchanged.
                            JSONObject json = (JSONObject) parser.nextValue();
                            String code = json.optString("code");
                            String message = json.optString("message");
                            // Only "N000000" counts as success; the content is then parsed again
                            // with fastjson so that "data" can be mapped onto KoufaProject.
                            if (code.equals("N000000")) {
                                com.alibaba.fastjson.JSONObject result = JSON
                                        .parseObject(content);
                                com.alibaba.fastjson.JSONObject data = result
                                        .getJSONObject("data");
                                koufaProject = com.alibaba.fastjson.JSONObject
                                        .parseObject(data.toString(),
                                                KoufaProject.class);

                                // A missing "data" object throws on the line above and ends up in
                                // the catch; a null record list falls into the empty branch.
                                koufaServiceList = koufaProject.getData();

                                // With one or more records the list is refilled and shown. With
                                // none, koufaList keeps its earlier contents and only the list
                                // view is hidden in favour of the empty view.
                                if (koufaServiceList != null && koufaServiceList.size() > 0) {
                                    koufaList.clear();
                                    koufaList.addAll(koufaServiceList);
                                    mKoufaAdapter.notifyDataSetChanged();
                                    lv_not_data_rootview
                                            .setVisibility(View.GONE);
                                    list_view.setVisibility(View.VISIBLE);
                                } else {
                                    showShortToast("暂无扣罚单");
                                    lv_not_data_rootview
                                            .setVisibility(View.VISIBLE);
                                    list_view.setVisibility(View.GONE);
                                }
                            } else if (!code.equals(Constants.STATUSTOKENERROR) && !message.equals("null")) {
                                showShortToast(message);
                            }
                        } catch (Exception e) {
                            LogUtils.e("SchemListPost", "数据获取异常 ");
                        }
                    }

                    @Override
                    public void onFailure(Throwable arg0) {
                        super.onFailure(arg0);
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        LogUtils.e("onFailure", "" + arg0.toString());
                    }
                });
    }

}
