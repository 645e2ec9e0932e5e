/*
 * Shows a project's delay requests fetched from the server and lets the user open, change, delete
 * or add them. onCreate reads the order entity and node from the intent, builds the views, starts
 * the list request and wires the adapter's row callbacks. Every child screen is started with
 * request code 1, so returning with RESULT_OK reloads the list. A delete is confirmed in a dialog,
 * posted to the server and followed by a reload on success. Both requests share one progress
 * dialog and one TimeChecker, and the dialog sits in the static TimeOutHandler.pDialogUtils only
 * while a request is pending.
 */
package com.android.okehomepartner.ui.fragment.mine.supervision.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseActivity;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.AsingleEntity;
import com.android.okehomepartner.entity.NodeBean;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.fragment.mine.supervision.adapter.YanqiListAdapter;
import com.android.okehomepartner.ui.view.AppPartnerAlertDialog;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 延期变更
 */
public class YanqiListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created in initView and reused by every request; it is shown before each post and dismissed
     * in both response callbacks.
     */
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private TimeChecker timeChecker = null;
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private ImageView topbar_textview_righttitle;
    private ListView list_view;
    private NodeBean mNodeBean;
    /**
     * Rows parsed from the latest successful list response, or null when the response had no data
     * array.
     */
    private List<NodeBean> mServiceNodeBeanList;
    /**
     * The list handed to the adapter; it is only cleared and refilled, never reassigned, so the
     * adapter keeps seeing the current rows.
     */
    private List<NodeBean> mNodeBeanList;
    private YanqiListAdapter mYanqiListAdapter;
    /**
     * Required extra: its project id keys both the list request and every reload, so a missing
     * entity fails at the first getProject() call.
     */
    private AsingleEntity mAsingleEntity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yanqilist);
        Intent intent = getIntent();


        // Must run before getYanqiList, which needs timeChecker, pDialogUtils and the empty
        // mNodeBeanList that initView creates.
        initView();
        mAsingleEntity = (AsingleEntity) intent.getSerializableExtra("mAsingleEntity");
        // Not used on this screen except to pass on to YanqiAddActivity.
        mNodeBean = (NodeBean) intent.getExtras().get("node");

        getYanqiList(mAsingleEntity.getProject().getId());
        // Built over the still-empty list; rows appear once the list response fills mNodeBeanList
        // and notifies the adapter.
        mYanqiListAdapter = new YanqiListAdapter(this, mNodeBeanList);
        list_view.setAdapter(mYanqiListAdapter);
        mYanqiListAdapter.setSwitchFunction(new YanqiListAdapter.SwitchFunction() {
            @Override
            public void swiButton(NodeBean item, int type) {
                // Type 1 opens the detail screen, type 2 asks to delete, and any other value opens
                // the change screen, which also needs the order entity.
                if (type == 1) {
                    Intent intent = new Intent(getApplicationContext(), YanqiDetailActivity.class);
                    intent.putExtra("nodeBean", item);
                    startActivityForResult(intent, 1);
                } else if (type == 2) {
                    showDeleteDialog(item);
                } else {
                    Intent intent = new Intent(getApplicationContext(), YanqiChangeActivity.class);
                    intent.putExtra("nodeBean", item);
                    intent.putExtra("mAsingleEntity", mAsingleEntity);
                    startActivityForResult(intent, 1);
                }

            }
        });
    }


    /**
     * The negative button has an empty handler, so cancelling only closes the dialog and sends
     * nothing.
     */
    public void showDeleteDialog(final NodeBean item) {
        new AppPartnerAlertDialog(this).builder().setMsg("是否删除")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Runs only after the user confirms; the row's id is the deleyId sent to
                        // the removal endpoint.
                        deleteYanqi(item.getId());
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three child screens use request code 1, so any of them returning RESULT_OK triggers
        // a fresh list load; other results leave the rows as they are.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            getYanqiList(mAsingleEntity.getProject().getId());
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Started before each request and checked in both callbacks; the handler and count are
        // passed through as given.
        this.timeChecker = new TimeChecker(
                TimeOutHandler.timeOutHandler, 10);
        this.pDialogUtils = new ProgressDrawableAlertDialog(YanqiListActivity.this);
        this.topbar_textview_leftitle = (TextView) findViewById(R.id.topbar_textview_leftitle);
        this.topbar_textview_leftitle.setVisibility(View.VISIBLE);
        this.topbar_textview_leftitle.setOnClickListener(this);
        this.topbar_textview_title = (TextView) findViewById(R.id.topbar_textview_title);
        this.topbar_textview_title.setText("延期变更");
        this.topbar_textview_righttitle = (ImageView) findViewById(R.id.topbar_textview_righttitle);
        this.topbar_textview_righttitle.setOnClickListener(this);
        this.list_view = (ListView) findViewById(R.id.list_view);

        // Both lists start empty, so the adapter never receives null even when no response has
        // arrived yet.
        mServiceNodeBeanList = new ArrayList<>();
        mNodeBeanList = new ArrayList<>();
    }

    /**
     * 延期列表
     */

    public void getYanqiList(int projectId) {
        String url = "https://api.partner-app.example/api2/projectDeley/pageJson.koala";
        HashMap<String, String> params = new HashMap<String, String>();
        // The signature is computed over this map of device and version fields plus projectId,
        // while only params, holding just projectId, is passed to post.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("v", Constants.APPVERSION);
        map.put("t", Constants.TIME);
        map.put("deviceToken", Constants.DEVICETOKEN);
        map.put("client", Constants.CLIENT);
        LogUtils.e("ContractSignPost time =", Constants.TIME);
        map.put("deviceId", URLEntity.getInstance().getImei());
        map.put("platform", Constants.PLAFORM);
        map.put("projectId", String.valueOf(projectId));
        params.put("projectId", String.valueOf(projectId));
        // Publishing the dialog statically lets the timeout handler reach it while the request is
        // pending; both callbacks set it back to null.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        this.timeChecker.start();
        // The result goes into the shared Constants.SIGN field rather than into params.
        Constants.SIGN = SignUtil.getInstance().getSign(map);
        HttpClient.post(url, params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("content_获取监理延期列表", content.toString());
                try {
                    JSONObject object = new JSONObject(content);
                    String code = object.optString("code");
                    String message = object.optString("message");
                    // Any code other than success or the token-error code falls to the last branch
                    // and only shows the server's message.
                    if (code.equals("N000000")) {
                        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(content);
                        JSONArray array = jsonObject.getJSONArray("data");
                        // A response without a data array yields null here, and the shown rows are
                        // then kept rather than cleared.
                        mServiceNodeBeanList = array == null ? null : JSONArray.parseArray(array.toString(), NodeBean.class);
                        // an empty result must also replace the shown rows, e.g. after deleting the last one
                        if (mServiceNodeBeanList != null) {
                            mNodeBeanList.clear();
                            mNodeBeanList.addAll(mServiceNodeBeanList);
                            mYanqiListAdapter.notifyDataSetChanged();
                        }
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // Skips the toast when the message is missing or is the literal text null;
                        // token errors use the long toast, all other errors the short one.
                        if (!message.equals("null")) {
                            Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG);
                            toast.show();
                        }
                    } else {
                        if (!message.equals("null")) {
                            Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    }

                } catch (JSONException e) {
                    LogUtils.e("ProjectAgreementSignPost", "签署电子合同");
                }
            }

            // On failure the dialog is dismissed and the error is logged, but the rows on screen
            // stay as they were.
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
     * 删除延期申请
     */
    public void deleteYanqi(int deleyId) {
        // Follows the same dialog, timer and signing steps as getYanqiList, keyed by the delay id
        // instead of the project id.
        String url = "https://api.partner-app.example/api2/projectDeley/remove.koala";
        HashMap<String, String> params = new HashMap<String, String>();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("v", Constants.APPVERSION);
        map.put("t", Constants.TIME);
        map.put("deviceToken", Constants.DEVICETOKEN);
        map.put("client", Constants.CLIENT);
        LogUtils.e("ContractSignPost time =", Constants.TIME);
        map.put("deviceId", URLEntity.getInstance().getImei());
        map.put("platform", Constants.PLAFORM);
        map.put("deleyId", String.valueOf(deleyId));
        params.put("deleyId", String.valueOf(deleyId));
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        this.timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(map);
        HttpClient.post(url, params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("content_删除延期申请", content.toString());
                try {
                    JSONObject object = new JSONObject(content);
                    String code = object.optString("code");
                    String message = object.optString("message");
                    if (code.equals("N000000")) {
                        // The list is reloaded from the server rather than the row being removed
                        // locally, so the screen matches the server's state after the delete.
                        getYanqiList(mAsingleEntity.getProject().getId());
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (!message.equals("null")) {
                            Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG);
                            toast.show();
                        }
                    } else {
                        if (!message.equals("null")) {
                            Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    }

                } catch (JSONException e) {
                    LogUtils.e("ProjectAgreementSignPost", "签署电子合同");
                }
            }

            // A failed delete leaves the list unchanged and shows no message to the user.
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:           //返回按钮
                finish();
                break;
            // The add screen gets the node and order entity from this screen's own intent, and a
            // RESULT_OK return reloads the list through onActivityResult.
            case R.id.topbar_textview_righttitle:
                Intent intent = new Intent(this, YanqiAddActivity.class);
                intent.putExtra("nodeBean", mNodeBean);
                intent.putExtra("mAsingleEntity", mAsingleEntity);
                startActivityForResult(intent, 1);
                break;
        }
    }

}
