/*
 * Shows a penalty record (Koufa) from the intent under "koufa" together with the complaint filed
 * against it. setData fills the penalty fields and images, then requests page 0, pageSize 100 of
 * complaint records for the record's id. The response code is read with org.json, the data object
 * is mapped with fastjson into KoufaProject, and when its list is non-empty it is copied into
 * mKoufaList and setKoufaData shows the first entry's images, remark and any rejection reason.
 * onClick handles only the back item.
 */
package com.android.okehomepartner.ui.fragment.mine.foreman.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseActivity;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.Koufa;
import com.android.okehomepartner.entity.KoufaProject;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.fragment.mine.foreman.adapter.GridViewAdapter;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.lxz.photopicker.view.NoScrollGridview;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 申诉单
 */
public class ShensuDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shown only while the complaint lookup runs, and published to TimeOutHandler.pDialogUtils for
     * that time.
     */
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private TimeChecker timeChecker = null;
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;

    private GridViewAdapter mGridViewAdapter;

    private Koufa koufa;
    private TextView name_text ;
    private TextView type_text ;
    private TextView project_text ;
    private TextView money_text ;

    private TextView des_koufa_text;

    /**
     * Adapter for the complaint's own images, separate from mGridViewAdapter, which shows the
     * penalty images.
     */
    private GridViewAdapter mGridViewShensuAdapter;

    private NoScrollGridview gridview_shensu;
    private NoScrollGridview gridview_koufa;

    private TextView des_shensu_text;
    private TextView reason_des_text;
    private TextView reason_text;

    /**
     * Replaced by the parsed list on each successful response, so the empty list made in initView
     * is only a starting value.
     */
    private List<Koufa> mKoufaServiceList;
    private KoufaProject mKoufaProject;
    /**
     * Holds a copy of the last non-empty result; setKoufaData reads only its first element.
     */
    private List<Koufa> mKoufaList;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shensu_detail);
        // initView before setData: setData writes into the views and lists initView creates, and
        // the request it starts fills mKoufaList.
        initView();
        koufa = (Koufa) getIntent().getExtras().get("koufa");
        setData();
    }

    private void initView() {
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(ShensuDetailActivity.this);

        topbar_textview_leftitle = (TextView) findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_leftitle.setOnClickListener(this);

        topbar_textview_title = (TextView) findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText("申诉单");

        name_text = (TextView) findViewById(R.id.name_text);
        type_text = (TextView) findViewById(R.id.type_text);
        project_text = (TextView) findViewById(R.id.project_text);
        money_text = (TextView) findViewById(R.id.money_text);


        gridview_koufa = (NoScrollGridview) findViewById(R.id.gridview_koufa);
        des_koufa_text = (TextView) findViewById(R.id.des_koufa_text);
        gridview_shensu = (NoScrollGridview) findViewById(R.id.gridview_shensu);
        des_shensu_text = (TextView) findViewById(R.id.des_shensu_text);
        reason_des_text = (TextView) findViewById(R.id.reason_des_text);
        reason_text = (TextView) findViewById(R.id.reason_text);
        mKoufaServiceList = new ArrayList<>();
        mKoufaList = new ArrayList<>();
    }

    private void setData() {
        if (koufa != null) {
            name_text.setText(koufa.getOffenders());
            type_text.setText(koufa.getViolationsTypes());
            project_text.setText(koufa.getViolations());
            // e.g. punishAmount 150 displays as "150元".
            money_text.setText(koufa.getPunishAmount()+"元");

            if (koufa.getConstructionPunishImages() != null) {
                mGridViewAdapter = new GridViewAdapter(this, koufa.getConstructionPunishImages());
                gridview_koufa.setAdapter(mGridViewAdapter);
            }

            des_koufa_text.setText(koufa.getOffendersRemark());

            // Page 0 with size 100 for this penalty's id; only the first returned record is ever
            // displayed.
            getShensuDetail(0,koufa.getId(),100);
        }
    }

    /**
     * Precondition: mKoufaList holds at least one element; the only caller checks that the parsed
     * list is non-empty before copying it in.
     */
    private void setKoufaData() {
        if (mKoufaList.get(0).getComplaintRecordImages() != null) {
            mGridViewShensuAdapter = new GridViewAdapter(this, mKoufaList.get(0).getComplaintRecordImages());
            gridview_shensu.setAdapter(mGridViewShensuAdapter);
        }
        des_shensu_text.setText(mKoufaList.get(0).getRemark());

        // The rejection reason and its label are only made visible when the reason is non-empty;
        // otherwise they keep their layout visibility.
        if (!TextUtils.isEmpty(mKoufaList.get(0).getReasonForRejection())) {
            reason_text.setVisibility(View.VISIBLE);
            reason_des_text.setVisibility(View.VISIBLE);
            reason_text.setText(mKoufaList.get(0).getReasonForRejection());
        }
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
         * Signs page, pageSize and constructionPunishId together with the common device and
         * version fields, but posts only those three; the sign goes into Constants.SIGN just
         * before the call. Dialog and timer are started before posting and undone in both
         * callbacks.
         */
        public void getShensuDetail(int page,int constructionPunishId,int pageSize) {
            HashMap<String, String> paramMaps = new HashMap<String, String>();
            HashMap<String, String> signParamMaps = new HashMap<String, String>();

            signParamMaps.put("v", Constants.APPVERSION);// 接口版本
            signParamMaps.put("t", Constants.TIME);// 秒
            signParamMaps.put("deviceToken",Constants.DEVICETOKEN);
            signParamMaps.put("client", Constants.CLIENT);
            LogUtils.e("ContractSignPost time =",Constants.TIME);
            signParamMaps.put("deviceId", URLEntity.getInstance().getImei());
            signParamMaps.put("platform", Constants.PLAFORM);
            signParamMaps.put("page", String.valueOf(page));
            signParamMaps.put("pageSize",String.valueOf(pageSize));
            signParamMaps.put("constructionPunishId",String.valueOf(constructionPunishId));

            paramMaps.put("page", String.valueOf(page));
            paramMaps.put("pageSize",String.valueOf(pageSize));
            paramMaps.put("constructionPunishId",String.valueOf(constructionPunishId));

            LogUtils.e("paramMaps",paramMaps.toString());
            TimeOutHandler.pDialogUtils = pDialogUtils;
            pDialogUtils.show();
            timeChecker.start();
            Constants.SIGN = SignUtil.getInstance().getSign(signParamMaps);


            HttpClient.post("https://api.partner.example/api2/ComplaintRecord/pageJson.koala", paramMaps, new JsonResponseHandler() {
                @Override
                public void onSuccess(int statusCode, String content) {
                    super.onSuccess(statusCode, content);
                    timeChecker.check();
                    pDialogUtils.dismiss();
                    TimeOutHandler.pDialogUtils = null;
                    LogUtils.e("content_获取申诉详情", content.toString());


                    JSONTokener jsonparser = new JSONTokener(content);
                    JSONObject jb = null;
                    try {
                        jb = new JSONObject(jsonparser);
                        String responseCode = jb.optString("code");
                        String msg = jb.optString("message");
                        // The data object is parsed again with fastjson into KoufaProject; a
                        // success with an empty or missing list leaves the earlier display
                        // untouched.
                        if (responseCode.equals("N000000")) {
                            com.alibaba.fastjson.JSONObject object = JSON.parseObject(content);
                            com.alibaba.fastjson.JSONObject jsonObject = object.getJSONObject("data");
                            mKoufaProject = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.toString(),KoufaProject.class);
                            mKoufaServiceList = mKoufaProject.getData();
                            if (mKoufaServiceList != null && mKoufaServiceList.size() > 0){
                                // Clearing before addAll makes a repeated response replace the
                                // list instead of appending to it.
                                mKoufaList.clear();
                                mKoufaList.addAll(mKoufaServiceList);
                                setKoufaData();

                            }
                        }else if(responseCode.equals(Constants.STATUSTOKENERROR)){

                            if(!msg.equals("null")){
                                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                            }
                        }else{
                            if(!msg.equals("null")){
                                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (JSONException e) {
                        LogUtils.e("ProjectAgreementSignPost", "签署电子合同");
                    }

                }

                @Override
                public void onFailure(Throwable e) {
                    super.onFailure(e);
                    timeChecker.check();
                    pDialogUtils.dismiss();
                    TimeOutHandler.pDialogUtils = null;
                    LogUtils.e("onFailure", "" + e.toString());
                }
            });
        }

}
