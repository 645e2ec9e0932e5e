/*
 * Shows the deduction records of one order, whose entity arrives in the launching intent. onCreate
 * reads that entity, builds the views and the two lists in initView, then fetches the first page
 * with getWeigui. A successful response refills koufaList in place, and mKoufaAdapter wraps that
 * same list, so notifyDataSetChanged shows the new rows. Tapping a record's appeal action opens
 * either a new-appeal form or the appeal details. A RESULT_OK from the add screen triggers a fresh
 * fetch.
 */
package com.android.okehomepartner.ui.fragment.mine.foreman.activity;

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
import com.android.okehomepartner.ui.fragment.mine.foreman.adapter.KoufaForemanAdapter;
import com.android.okehomepartner.ui.fragment.mine.supervision.activity.WeiguiAddProjectActivity;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

public class WeiguiListActivity extends BaseActivity implements View.OnClickListener {
    private ListView list_view;
    private LinearLayout lv_not_data_rootview;
    private TimeChecker timeChecker = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private TextView topbar_textview_leftitle;
    private TextView topbar_textview_title;
    private TextView topbar_textview_righttitle;
    /**
     * Holds the records parsed from the latest successful response; koufaList copies from it.
     */
    private List<Koufa> koufaServiceList;
    private KoufaForemanAdapter mKoufaAdapter;
    /**
     * Backs mKoufaAdapter for the activity's whole life; it is cleared and refilled but never
     * reassigned, so the adapter always reads the current rows.
     */
    private List<Koufa> koufaList;
    private AsingleEntity mAsingleEntity;
    private KoufaProject koufaProject;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weigui);
        // Requires an extras bundle carrying an AsingleEntity under "mAsingleEntity"; the id of
        // its order keys every request this screen sends.
        mAsingleEntity = (AsingleEntity) getIntent().getExtras().get("mAsingleEntity");
        initView();

        // Requests page 0 with pageSize 100, the only page this screen ever asks for.
        getWeigui(mAsingleEntity.getOrder().getId(), 0, 100);
        mKoufaAdapter = new KoufaForemanAdapter(this, koufaList);
        list_view.setAdapter(mKoufaAdapter);
        // An isDetail of "0" opens the form for a new appeal; any other value, null included,
        // opens the existing appeal's details. Both screens get the Koufa under "koufa".
        mKoufaAdapter.setShensuClickLiener(new KoufaForemanAdapter.ShensuLiener() {
            @Override
            public void shensuClick(Koufa koufa) {
                if ( "0".equals(koufa.getIsDetail())) {
                    Intent shensu = new Intent(getApplicationContext(), ShensuAddActivity.class);
                    shensu.putExtra("koufa",koufa);
                    startActivity(shensu);
                } else {
                    Intent shensu = new Intent(getApplicationContext(), ShensuDetailActivity.class);
                    shensu.putExtra("koufa",koufa);
                    startActivity(shensu);
                }
            }
        });
    }

    private void initView() {
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(this);
        topbar_textview_leftitle = findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_leftitle.setOnClickListener(this);

        topbar_textview_title = findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setVisibility(View.VISIBLE);
        topbar_textview_title.setText("违规扣罚单");
        list_view = findViewById(R.id.list_view);
        lv_not_data_rootview = findViewById(R.id.lv_not_data_rootview);
        // Both lists must exist before onCreate builds the adapter around koufaList and sends the
        // first request.
        koufaServiceList = new ArrayList<>();
        koufaList = new ArrayList<>();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                finish();
                break;
                /*添加*/
            case R.id.topbar_textview_righttitle:
                // Request code 1 is matched in onActivityResult, which reloads the list when the
                // add screen finishes with RESULT_OK.
                Intent intent = new Intent(WeiguiListActivity.this, WeiguiAddProjectActivity.class);
                intent.putExtra("asingleEntity", mAsingleEntity);
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancelled add screen, keeps the list as it is.
        if (requestCode==1&&resultCode==RESULT_OK){
            getWeigui(mAsingleEntity.getOrder().getId(), 0, 100);

        }
    }

    /*获取列表*/
    public void getWeigui(int orderId, int page, int pageSize) {
        HashMap<String, String> paramMaps = new HashMap<String, String>();
        // TIME is refreshed before signing so the "t" inside the signature matches the globally
        // stored value.
        Constants.TIME = URLEntity.getInstance().getT();
        // The signature covers the shared client fields plus the same orderId, page and pageSize
        // that go in the request body.
        HashMap<String, String> signparamMaps = new HashMap<>();
        signparamMaps.put("v", Constants.APPVERSION);
        signparamMaps.put("t", Constants.TIME);
        LogUtils.e("SchemListPost time =", Constants.TIME);
        signparamMaps.put("deviceToken", Constants.DEVICETOKEN);
        signparamMaps.put("deviceId", URLEntity.getInstance().getImei());
        signparamMaps.put("platform", Constants.PLAFORM);
        signparamMaps.put("client", Constants.CLIENT);
        signparamMaps.put("orderId", String.valueOf(orderId));
        signparamMaps.put("page", String.valueOf(page));
        signparamMaps.put("pageSize", String.valueOf(pageSize));

        paramMaps.put("orderId", String.valueOf(orderId));
        paramMaps.put("page", String.valueOf(page));
        paramMaps.put("pageSize", String.valueOf(pageSize));
        LogUtils.e("paramMaps", paramMaps.toString());
        // The dialog is shared through the static TimeOutHandler.pDialogUtils; both callbacks
        // dismiss it and reset that field to null once the request ends.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();

        // The signature is kept in the global Constants.SIGN, not in paramMaps.
        Constants.SIGN = SignUtil.getInstance().getSign(signparamMaps);
        HttpClient.post("https://api.partner.example/api2/ConstructionPunish/pageJson.koala", paramMaps, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // Timer and dialog are settled before parsing, so an exception below still leaves
                // no dialog on screen.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("content_违规扣罚单", content);
                try {
                    JSONObject jsonobject = (JSONObject) new JSONTokener(content).nextValue();
                    String code = jsonobject.optString("code");
                    String msg = jsonobject.optString("message");
                    // "N000000" marks success; fastjson then maps the data object onto
                    // KoufaProject, whose inner data list holds the records.
                    if (code.equals("N000000")) {
                        com.alibaba.fastjson.JSONObject data1 = JSON.parseObject(content).getJSONObject("data");
                        koufaProject = com.alibaba.fastjson.JSONObject.parseObject(data1.toString(), KoufaProject.class);
                        koufaServiceList = koufaProject.getData();

                        // A null or empty list shows the empty view and hides the list view,
                        // without clearing koufaList.
                        if (koufaServiceList != null && koufaServiceList.size() > 0) {
                            // Clearing first makes a reload replace rows instead of appending: 3
                            // old rows and 2 new ones leave exactly 2.
                            koufaList.clear();
                            koufaList.addAll(koufaServiceList);
                            mKoufaAdapter.notifyDataSetChanged();
                            lv_not_data_rootview.setVisibility(View.GONE);
                            list_view.setVisibility(View.VISIBLE);
                        } else {
                            showShortToast("暂无扣罚单");
                            lv_not_data_rootview.setVisibility(View.VISIBLE);
                            list_view.setVisibility(View.GONE);
                        }
                    } else {
                        // Token-error codes show no toast; otherwise a JSON null message, which
                        // optString returns as the text "null", is skipped.
                        if (!code.equals(Constants.STATUSTOKENERROR)) {
                            if (msg.equals("null")) {

                            } else {
                                showShortToast(msg);
                            }

                        }
                    }

                } catch (Exception e) {
                    // Any parse problem, such as a missing data object or a reply that is not a
                    // JSON object, is only logged and the list keeps its previous state.
                    LogUtils.e("SchemListPost", "数据获取异常 ");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // A failed request is only logged; the list and its visibility stay unchanged.
                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", error.toString() + "");
            }

        });
    }
}
