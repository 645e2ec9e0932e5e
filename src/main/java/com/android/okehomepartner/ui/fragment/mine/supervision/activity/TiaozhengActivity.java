/*
 * Loads a project's pending change to its construction schedule, shows its review state, lets the
 * user pick new start and end dates for each node, and then cancels the change or submits the
 * edited node list. onCreate reads the project from the intent and requests the node list; the
 * response becomes a NodeBean, and setData copies its nodes into the list the adapter shows. When
 * a date row is tapped, the adapter callback records the item and which field it targets, and the
 * date dialog's listener writes the chosen date back into that item. Each of the three requests
 * follows the same sequence: build a signing map, store the signature in Constants.SIGN, register
 * and show the progress dialog, start timeChecker, then check the timer and dismiss the dialog in
 * both callbacks.
 */
package com.android.okehomepartner.ui.fragment.mine.supervision.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseActivity;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.AsingleEntity;
import com.android.okehomepartner.entity.DeleyModifyNodeDTOs;
import com.android.okehomepartner.entity.NodeBean;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.fragment.mine.supervision.adapter.TiaozhengAdapter;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.DateUtils;
import com.android.okehomepartner.utils.JsonUtils;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;
import com.android.okehomepartner.views.list.NoScrollListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 调整施工计划
 */

public class TiaozhengActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Progress dialog shown during each request; it is also put into the static
     * TimeOutHandler.pDialogUtils for the length of the request.
     */
    private ProgressDrawableAlertDialog pDialogUtils = null;
    /**
     * Started just before each post and checked in both the success and failure callbacks.
     */
    private TimeChecker timeChecker = null;
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private NoScrollListView list_view;
    private TextView state_text;
    private LinearLayout reason_linear;
    private TextView reason_text;
    private TextView cancel_text;
    private TextView submit_text;
    private TiaozhengAdapter mTiaozhengAdapter;
    /**
     * Holds the node list reference taken from the latest server NodeBean; it is only read to
     * refill mNodeBeanList.
     */
    private List<DeleyModifyNodeDTOs> mServiceNodeBeanList;
    /**
     * The list instance the adapter was built with; it is never reassigned after initView, only
     * cleared and refilled, so the adapter keeps seeing the current data.
     */
    private List<DeleyModifyNodeDTOs> mNodeBeanList;
    private NodeBean mNodeBean;
    /**
     * Rebuilt from scratch on every submit by SubmitListContent; map is just the last row built
     * there.
     */
    private List<HashMap<String, String>> hashMapLists;
    private HashMap<String, String> map;
    private AsingleEntity mAsingleEntity;
    /**
     * Set by the adapter callback: 1 sends the picked date to the start time, 2 to the end time,
     * and any other value makes the date listener do nothing.
     */
    private int isJiedianTag;
    /**
     * The node the open date dialog will write into; each new tap replaces it.
     */
    private DeleyModifyNodeDTOs itemDeleyModifyNodeDTOs;
    int month;
    /**
     * Initial dialog date, set only in initView to today (month zero-based as Calendar.MONTH), so
     * every dialog opens on the current date rather than the node's own date.
     */
    int mYear;
    int mMonth;
    int mDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tiaozheng);
        Intent intent = getIntent();
        // initView must run first: it creates the dialog, timer and mNodeBeanList that
        // getTiaozheng and the adapter use.
        initView();
        // The launching intent must carry an AsingleEntity with a project under "mAsingleEntity";
        // its project id keys all three requests.
        mAsingleEntity = (AsingleEntity) intent.getSerializableExtra("mAsingleEntity");
        getTiaozheng(mAsingleEntity.getProject().getId());
        // The adapter starts on the empty list; the fetch response fills it through setData.
        mTiaozhengAdapter = new TiaozhengAdapter(TiaozhengActivity.this, mNodeBeanList);
        list_view.setAdapter(mTiaozhengAdapter);
        mTiaozhengAdapter.setSwitchFunction(new TiaozhengAdapter.SwitchDate() {
            @Override
            public void swiDate(DeleyModifyNodeDTOs item, int isJiedian) {
                // Remember which field and which node the tap was for, so the shared listener
                // knows where to write the date.
                isJiedianTag = isJiedian;
                if (itemDeleyModifyNodeDTOs != null) {
                    itemDeleyModifyNodeDTOs = null;
                }
                itemDeleyModifyNodeDTOs = item;
                /** 显示日期对话框 */
                new DatePickerDialog(TiaozhengActivity.this, mjiedianDateListener, mYear, mMonth, mDay).show();
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initView() {
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(TiaozhengActivity.this);
        topbar_textview_leftitle = (TextView) findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_leftitle.setOnClickListener(TiaozhengActivity.this);
        topbar_textview_title = (TextView) findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText("调整施工计划");
        list_view = (NoScrollListView) findViewById(R.id.list_view);
        state_text = (TextView) findViewById(R.id.state_text);
        reason_linear = (LinearLayout) findViewById(R.id.reason_linear);
        reason_text = (TextView) findViewById(R.id.reason_text);
        cancel_text = (TextView) findViewById(R.id.cancel_text);
        cancel_text.setOnClickListener(TiaozhengActivity.this);
        submit_text = (TextView) findViewById(R.id.submit_text);
        submit_text.setOnClickListener(TiaozhengActivity.this);
        mServiceNodeBeanList = new ArrayList<>();
        mNodeBeanList = new ArrayList<>();
        //日历默认日期
        Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
    }

    /*设置数据*/
    private void setData() {
        // The two switches run in order and the second overrides the first. Example: state 2 with
        // modifyType 0 first shows the reason and submit, then the second switch hides state_text
        // and the reason again and shows cancel and submit. State or type values outside 0 to 2
        // leave those views as they were.
        switch (mNodeBean.getState()) {
            case 0://未审核
                state_text.setText("未审核");
                reason_linear.setVisibility(View.GONE);
                submit_text.setVisibility(View.GONE);
                break;
            case 1://审核通过
                state_text.setText("审核通过");
                reason_linear.setVisibility(View.GONE);
                submit_text.setVisibility(View.GONE);
                break;
            case 2://审核驳回
                state_text.setText("审核驳回");
                reason_linear.setVisibility(View.VISIBLE);
                reason_text.setText(mNodeBean.getReason());
                submit_text.setVisibility(View.VISIBLE);
                break;
        }
        // Type 1 shows only the "放弃调整" label; type 2 hides cancel and offers submit only when the
        // review was rejected (state 2).
        switch (mNodeBean.getModifyType()) {
            case 0:
                cancel_text.setVisibility(View.VISIBLE);
                submit_text.setVisibility(View.VISIBLE);
                state_text.setVisibility(View.GONE);
                reason_linear.setVisibility(View.GONE);
                break;
            case 1:
                state_text.setText("放弃调整");
                state_text.setVisibility(View.VISIBLE);
                cancel_text.setVisibility(View.GONE);
                submit_text.setVisibility(View.GONE);
                reason_linear.setVisibility(View.GONE);
                break;
            case 2:
                cancel_text.setVisibility(View.GONE);
                if (mNodeBean.getState() == 2) {
                    submit_text.setVisibility(View.VISIBLE);
                } else {
                    submit_text.setVisibility(View.GONE);
                }
                break;
        }
        mServiceNodeBeanList = mNodeBean.getBespokeModifyNodeDTOs();
        // A null or empty node list from the server leaves the currently shown rows untouched.
        if (mServiceNodeBeanList != null && mServiceNodeBeanList.size() > 0) {
            mNodeBeanList.clear();
            mNodeBeanList.addAll(mServiceNodeBeanList);
            mTiaozhengAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取调整施工计划列表
     *
     * @param projectId project_id
     */
    public void getTiaozheng(int projectId) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The signing map holds the app, device and time fields plus projectId, while only
        // projectId goes into the posted body.
        HashMap<String, String> parms_sign = new HashMap<String, String>();
        parms_sign.put("v", Constants.APPVERSION);
        parms_sign.put("t", Constants.TIME);
        parms_sign.put("deviceToken", Constants.DEVICETOKEN);
        parms_sign.put("client", Constants.CLIENT);
        LogUtils.e("ContractSignPost time =", Constants.TIME);
        parms_sign.put("deviceId", URLEntity.getInstance().getImei());
        parms_sign.put("platform", Constants.PLAFORM);
        parms_sign.put("projectId", String.valueOf(projectId));
        params.put("projectId", String.valueOf(projectId));
        // Registered before show so TimeOutHandler can reach the dialog; both callbacks clear it
        // again.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature is kept in the shared static Constants.SIGN rather than added to params,
        // so it is overwritten by whichever request signs last.
        Constants.SIGN = SignUtil.getInstance().getSign(parms_sign);
        HttpClient.post("https://api.partner-service.example/api2/NodeDetail/modifyNodeList.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // Stop the timer and drop the dialog before parsing, so the spinner goes away even
                // when the body is malformed.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("content_获取调整施工计划列表", content.toString());
                try {
                    JSONObject json = new JSONObject(content);
                    String strCode = json.optString("code");
                    String msg = json.optString("message");
                    // "N000000" is the success code; every other code only shows the server
                    // message.
                    if (strCode.equals("N000000")) {
                        com.alibaba.fastjson.JSONObject nodeBeanObj = JSON.parseObject(content).getJSONObject("data");
                        // The "data" object is turned back into a string and parsed as a NodeBean;
                        // a missing "data" leaves mNodeBean null and the screen unchanged.
                        mNodeBean = nodeBeanObj == null ? null : com.alibaba.fastjson.JSONObject.parseObject(nodeBeanObj.toString(), NodeBean.class);
                        if (mNodeBean != null) {
                            setData();
                        }
                    } else if (strCode.equals(Constants.STATUSTOKENERROR)) {
                        // A message whose text is exactly "null" is not shown.
                        if (!msg.equals("null")) {
                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        if (!msg.equals("null")) {
                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.e("ProjectAgreementSignPost", "签署电子合同");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // Network failures only clean up the timer and dialog and log the error; nothing
                // is shown to the user.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
            }
        });
    }

    /**
     * 取消调整施工计划
     *
     * @param projectId project_id
     */
    public void cancelTiaozheng(int projectId) {
        // Same request pattern as getTiaozheng but to the cancel endpoint, with only projectId as
        // payload.
        HashMap<String, String> params = new HashMap<String, String>();
        HashMap<String, String> parms_sign = new HashMap<String, String>();
        parms_sign.put("v", Constants.APPVERSION);
        parms_sign.put("t", Constants.TIME);
        parms_sign.put("deviceToken", Constants.DEVICETOKEN);
        parms_sign.put("client", Constants.CLIENT);
        LogUtils.e("ContractSignPost time =", Constants.TIME);
        parms_sign.put("deviceId", URLEntity.getInstance().getImei());
        parms_sign.put("platform", Constants.PLAFORM);
        parms_sign.put("projectId", String.valueOf(projectId));
        params.put("projectId", String.valueOf(projectId));
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(parms_sign);
        HttpClient.post("https://api.partner-service.example/api2/NodeDetail/cancelModifyNode.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("content_取消调整施工计划", content.toString());
                try {
                    JSONObject json = new JSONObject(content);
                    String strCode = json.optString("code");
                    String msg = json.optString("message");
                    if (strCode.equals("N000000")) {
                        // Closes without setResult, so the caller sees the default result, unlike
                        // a successful submit.
                        finish();
                    } else if (strCode.equals(Constants.STATUSTOKENERROR)) {
                        if (!msg.equals("null")) {
                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        if (!msg.equals("null")) {
                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.e("ProjectAgreementSignPost", "签署电子合同");
                }
            }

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
     * 校验开始时间不大于结束时间后提交
     */
    private void timeIsok() {
        // Checks each node in order and stops at the first one for which DateUtils.timeCompare
        // returns false, so no request is sent while any row fails.
        for (int i = 0; i < mNodeBeanList.size(); i++) {
            if (!DateUtils.timeCompare(mNodeBeanList.get(i).getModifyStartTime(), mNodeBeanList.get(i).getModifyEndTime())) {
                showShortToast("开始时间不能大于结束时间");
                return;
            }
        }
        // An empty string means there were no nodes; SubmitListContent has already shown the
        // toast, so the submit is skipped.
        String list = SubmitListContent();
        if (!list.isEmpty()) {
            submitYanqi(mAsingleEntity.getProject().getId(), list);
        }
    }

    /**
     * Builds the "list" payload: one JSON object per node with num, startTime, endTime and name,
     * joined into a JSON array string. Example: two nodes give "{a},{b}," in the builder, and
     * cutting at the last comma yields "[{a},{b}]".
     */
    public String SubmitListContent() {
        String content = "";
        if (hashMapLists == null) {
            hashMapLists = new ArrayList<HashMap<String, String>>();
        }
        // Clearing the reused list means a second submit does not send the rows twice.
        if (hashMapLists.size() > 0) {
            hashMapLists.clear();
        }
        for (int i = 0; i < mNodeBeanList.size(); i++) {
            map = new HashMap<String, String>();
            // num is sent as a string, like every other field, because the map holds only strings.
            map.put("num", String.valueOf(mNodeBeanList.get(i).getNum()));
            map.put("startTime", mNodeBeanList.get(i).getModifyStartTime());
            map.put("endTime", mNodeBeanList.get(i).getModifyEndTime());
            map.put("name", mNodeBeanList.get(i).getName());
            hashMapLists.add(map);
        }
        if (hashMapLists == null)
            return "";
        StringBuilder sBuilder = new StringBuilder();
        for (int i = 0; i < hashMapLists.size(); i++) {
            sBuilder.append(JsonUtils.hashMapToJson(hashMapLists.get(i)));
            sBuilder.append(",");
        }
        // The builder is empty only when mNodeBeanList is empty; then "" is returned and the
        // caller skips the request.
        if (sBuilder.length() > 0) {
            content = "[" + sBuilder.toString().substring(0, sBuilder.toString().lastIndexOf(",")) + "]";
        } else {
            showShortToast("信息不能为空");
        }
        return content;
    }

    /**
     * 提交调整时间
     *
     * @param projectId projectId
     */
    public void submitYanqi(int projectId, String list) {
        HashMap<String, String> params = new HashMap<String, String>();
        HashMap<String, String> parms_sign = new HashMap<String, String>();
        parms_sign.put("v", Constants.APPVERSION);
        parms_sign.put("t", Constants.TIME);
        parms_sign.put("deviceToken", Constants.DEVICETOKEN);
        parms_sign.put("client", Constants.CLIENT);
        LogUtils.e("ContractSignPost time =", Constants.TIME);
        parms_sign.put("deviceId", URLEntity.getInstance().getImei());
        parms_sign.put("platform", Constants.PLAFORM);
        parms_sign.put("projectId", String.valueOf(projectId));
        // The JSON list goes into both the signed map and the posted body, so the signature covers
        // the submitted dates.
        parms_sign.put("list", list);
        params.put("projectId", String.valueOf(projectId));
        params.put("list", list);
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(parms_sign);
        HttpClient.post("https://api.partner-service.example/api2/NodeDetail/addModifyNode.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("content_提交调整施工计划", content.toString());
                try {
                    JSONObject json = new JSONObject(content);
                    String strCode = json.optString("code");
                    String msg = json.optString("message");
                    if (strCode.equals("N000000")) {
                        // RESULT_OK tells the launching screen the schedule change was submitted
                        // before this screen closes.
                        setResult(RESULT_OK);
                        finish();
                    } else if (strCode.equals(Constants.STATUSTOKENERROR)) {
                        if (!msg.equals("null")) {
                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        if (!msg.equals("null")) {
                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.e("ProjectAgreementSignPost", "签署电子合同");
                }
            }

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
     * 日期控件的事件
     */
    private DatePickerDialog.OnDateSetListener mjiedianDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // The picker's month is zero-based, so 1 is added; month index 2 becomes 3 and is
            // padded to "03", and day 5 becomes "05", giving a year-MM-dd string.
            month = monthOfYear + 1;
            String monthStr = null;
            if (month < 10) {
                monthStr = "0" + month;
            } else {
                monthStr = month + "";
            }
            String dayStr = null;
            if (dayOfMonth < 10) {
                dayStr = "0" + dayOfMonth;
            } else {
                dayStr = dayOfMonth + "";
            }
            // The date goes into the item stored by the adapter callback, and notifyDataSetChanged
            // redraws the rows so the new value shows up.
            if (isJiedianTag == 1) {
                itemDeleyModifyNodeDTOs.setModifyStartTime(year + "-" + monthStr + "-" + dayStr);
                mTiaozhengAdapter.notifyDataSetChanged();
            } else if (isJiedianTag == 2) {
                itemDeleyModifyNodeDTOs.setModifyEndTime(year + "-" + monthStr + "-" + dayStr);
                mTiaozhengAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Back closes the screen, cancel sends the cancel request, and submit validates the dates
        // before sending.
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                finish();
                break;
            case R.id.cancel_text:
                cancelTiaozheng(mAsingleEntity.getProject().getId());
                break;
            case R.id.submit_text://提交
                timeIsok();
                break;
        }
    }
}
