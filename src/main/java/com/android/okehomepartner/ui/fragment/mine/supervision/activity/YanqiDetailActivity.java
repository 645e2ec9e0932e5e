/*
 * Shows a read-only summary of the NodeBean passed as the "nodeBean" extra. The summary covers its
 * name, planned range, first changed range, sign state, node list, photos, description and reason.
 * onCreate builds the views first and fills them through setData only when that extra is present.
 * showDeleteDialog asks for confirmation and then calls deleteYanqi with the bean's id. A
 * successful removal returns RESULT_OK to the caller and closes the screen.
 */
package com.android.okehomepartner.ui.fragment.mine.supervision.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseActivity;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.DeleyModifyNodeDTOs;
import com.android.okehomepartner.entity.NodeBean;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.entity.YsImgList;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.fragment.mine.supervision.adapter.GridViewYanqiAdapter;
import com.android.okehomepartner.ui.fragment.mine.supervision.adapter.JiedianAdapter;
import com.android.okehomepartner.ui.view.AppPartnerAlertDialog;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.DateUtils;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;
import com.android.okehomepartner.views.list.NoScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.lxz.photopicker.view.NoScrollGridview;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class YanqiDetailActivity extends BaseActivity implements View.OnClickListener {
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private TimeChecker timeChecker = null;
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private TextView topbar_textview_righttitle;
    private TextView name_text;
    private TextView date_plan_text;
    private TextView date_change_start_text;
    private TextView date_change_end_text;
    private CheckBox check_Box;
    private NoScrollListView listView;
    private NoScrollGridview gridview;
    private TextView des_text;
    private TextView reason_text;
    private TextView sunmit_text;
    /**
     * Filled from the intent in onCreate. It is read by setData and by the delete confirmation, so
     * both need it to be non-null.
     */
    private NodeBean mNodeBean;
    private List<DeleyModifyNodeDTOs> deleyModifyNodeDTOs;
    private JiedianAdapter mJiedianAdapter;
    private GridViewYanqiAdapter mGridViewAdapter;
    private List<YsImgList> mPhontImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yanqi_detail);
        initView();
        // initView runs first so every view exists before setData writes to it; if the extra is
        // absent, the views keep their layout defaults.
        mNodeBean = (NodeBean) getIntent().getSerializableExtra("nodeBean");
        if (mNodeBean != null) {
            setData();
        }
    }

    private void initView() {
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(this);
        topbar_textview_leftitle = (TextView) this.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_leftitle.setOnClickListener(this);
        topbar_textview_title = (TextView) this.findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText("延期变更修改");

        name_text = (TextView) this.findViewById(R.id.name_text);
        date_plan_text = (TextView) this.findViewById(R.id.date_plan_text);
        date_change_start_text = (TextView) this.findViewById(R.id.date_change_start_text);
        date_change_end_text = (TextView) this.findViewById(R.id.date_change_end_text);
        check_Box = (CheckBox)findViewById(R.id.check_Box);
        listView = (NoScrollListView)findViewById(R.id.listView);
        listView.setFocusable(false) ;
        gridview = (NoScrollGridview)findViewById(R.id.gridview);
        des_text = (TextView)findViewById(R.id.des_text);
        reason_text = (TextView)findViewById(R.id.reason_text);
        sunmit_text = (TextView)findViewById(R.id.sunmit_text);
        sunmit_text.setOnClickListener(this);

        deleyModifyNodeDTOs = new ArrayList<>();
        mPhontImage = new ArrayList<>();


    }

    private void setData() {
        name_text.setText(mNodeBean.getName());
        // Each of the two planned times goes through DateUtils.subString, and the results are
        // joined with "至" into one range string.
        date_plan_text.setText(DateUtils.subString(mNodeBean.getPlanStartTime()) + "至" + DateUtils.subString(mNodeBean.getPlanEndTime()));
        // The changed start and end dates come from the first entry of getDeleyModifyNodeDTOs, when
        // that list holds at least one entry.
        if (mNodeBean.getDeleyModifyNodeDTOs() != null && mNodeBean.getDeleyModifyNodeDTOs().size() > 0) {
            date_change_start_text.setText(DateUtils.subString(mNodeBean.getDeleyModifyNodeDTOs().get(0).getDeleyStartTime()));
            date_change_end_text.setText(DateUtils.subString(mNodeBean.getDeleyModifyNodeDTOs().get(0).getDeleyEndTime()));
        }
        if (!TextUtils.isEmpty(mNodeBean.getIsSign()) && mNodeBean.getIsSign().equals("1")) {//是否签约电子合同 1是

            check_Box.setChecked(true);
            // The bean's list replaces the empty one from initView. The node list gets an adapter
            // only when the bean is signed and the list is non-empty, so otherwise it stays empty.
            deleyModifyNodeDTOs = mNodeBean.getDeleyModifyNodeDTOs();
            if (deleyModifyNodeDTOs != null && deleyModifyNodeDTOs.size() > 0) {
                mJiedianAdapter = new JiedianAdapter(this, deleyModifyNodeDTOs);
                listView.setAdapter(mJiedianAdapter);
            }

        } else {
            check_Box.setChecked(false);
        }
        // Disabled after setting, so the box only reflects isSign and cannot be toggled by the
        // user.
        check_Box.setEnabled(false);

        // Photos replace the empty list from initView; the grid adapter also gets the bean's base
        // URL and is attached only when there is at least one photo.
        mPhontImage = mNodeBean.getPhotos();
        if (mPhontImage != null && mPhontImage.size() > 0) {
            mGridViewAdapter = new GridViewYanqiAdapter(this, mPhontImage,mNodeBean.getBaseUrl());
            gridview.setAdapter(mGridViewAdapter);
        }

        des_text.setText(mNodeBean.getDes());
        reason_text.setText(mNodeBean.getReason());

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                finish();
                break;
            case R.id.sunmit_text:

                break;
            case R.id.topbar_textview_righttitle:
                showDeleteDialog();
                break;
        }
    }


    public void showDeleteDialog() {

        new AppPartnerAlertDialog(this).builder()
                .setMsg("是否删除")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The bean's id is sent as the deleyId; cancelling runs the empty negative
                        // handler and nothing is sent.
                        deleteYanqi(mNodeBean.getId());
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }

    /**
     * @param deleyId 删除延期申请
     */
    public void deleteYanqi(int deleyId) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Unlike getWeigui, this does not refresh Constants.TIME; the "t" entry uses whatever
        // value the shared field holds at this point.
        HashMap<String, String> mSignMap = new HashMap<String, String>();
        mSignMap.put("v", Constants.APPVERSION);
        mSignMap.put("t", Constants.TIME);
        mSignMap.put("deviceToken", Constants.DEVICETOKEN);
        mSignMap.put("client", Constants.CLIENT);
        LogUtils.e("ContractSignPost time =", Constants.TIME);
        mSignMap.put("deviceId", URLEntity.getInstance().getImei());
        mSignMap.put("platform", Constants.PLAFORM);
        // deleyId goes into both maps, so the signed values match the posted one.
        mSignMap.put("deleyId", String.valueOf(deleyId));
        params.put("deleyId", String.valueOf(deleyId));

        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();

        // Like the list request, the signature is handed over through shared Constants.SIGN and
        // must be set before HttpClient.post runs.
        Constants.SIGN = SignUtil.getInstance().getSign(mSignMap);

        HttpClient.post("https://api.partner-service.example/api2/projectDeley/remove.koala", params,
                new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int status, String content) {
                        super.onSuccess(status, content);
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        LogUtils.e("content_删除延期申请", content.toString());
                        try {
                            JSONTokener parser = new JSONTokener(content);
                            // The JSONObject constructor throws JSONException when the content is
                            // not an object; the catch only logs it, and the dialog has already
                            // been dismissed.
                            JSONObject json = new JSONObject(parser);
                            String code = json.optString("code");
                            String message = json.optString("message");
                            // On "N000000", RESULT_OK lets the caller know the record was removed
                            // before this screen closes.
                            if (code.equals("N000000")) {
                                setResult(RESULT_OK);
                                finish();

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
                    public void onFailure(Throwable arg0) {
                        super.onFailure(arg0);
                        // The failure path releases the same shared state as success: it checks
                        // the timer, dismisses the dialog and clears the handler's reference to
                        // it.
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        LogUtils.e("onFailure", "" + arg0.toString());
                    }
                });
    }

}
