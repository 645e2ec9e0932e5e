/*
 * Lists the workers attached to one construction node and lets the foreman remove a worker or go
 * pick new ones. onCreate reads the node from the intent, builds the views and empty lists, and
 * loads the list if the network is up. It then binds mList to the adapter and routes each adapter
 * switch click to a confirm dialog. Confirming calls deleteWorkers, whose success reloads the list
 * through getWorksList. The right-hand title opens SelectWorkersActivity with request code 1, and
 * an RESULT_OK result reloads the list the same way.
 */
package com.android.okehomepartner.ui.fragment.mine.foreman.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseActivity;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.NodeBean;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.entity.Workers;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.fragment.mine.foreman.adapter.OrganizeWorkersAdaper;
import com.android.okehomepartner.ui.view.AppPartnerAlertDialog;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;
import com.android.okehomepartner.utils.Utils;
import com.android.okehomepartner.views.list.NoScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class OrganizeWorkersActivity extends BaseActivity implements View.OnClickListener {
    private TextView topbar_textview_leftitle;
    private TextView topbar_textview_title;
    private TextView topbar_textview_righttitle;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private TimeChecker timeChecker = null;
    private NoScrollListView mListView;
    private OrganizeWorkersAdaper mOrganizeWorkersAdaper;
    /**
     * Holds the list parsed from the latest response. It is null when the response had no data
     * array.
     */
    private List<Workers> mServiceList;
    /**
     * The list handed to the adapter in onCreate; each response refills this same object in place
     * instead of replacing the field.
     */
    private List<Workers> mList;
    private NodeBean mNodeBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organize_workers);
        // The intent must carry a NodeBean under "node"; its getId value is the nodeId for every
        // request in this screen.
        mNodeBean = (NodeBean) getIntent().getExtras().get("node");
        initView();
        // initData creates the progress dialog and time checker that getWorksList and
        // deleteWorkers both use, so it must run before either can be called.
        initData();
        // The success handler of getWorksList calls notifyDataSetChanged on this adapter, so the
        // adapter must exist before that response is handled.
        mOrganizeWorkersAdaper = new OrganizeWorkersAdaper(this, mList);
        mListView.setAdapter(mOrganizeWorkersAdaper);
        // A switch click in a row does not delete right away; it goes through the confirm dialog,
        // and only the positive button calls deleteWorkers.
        mOrganizeWorkersAdaper.setSwitchClickLiener(new OrganizeWorkersAdaper.SwitchClickLiener() {
            @Override
            public void switchClick(final Workers item) {
                    showAlertMsgDialog("删除后该施工人员自动脱离当前项目", "删除施工人员",item);

            }
        });

    }



    private void initView() {
        topbar_textview_leftitle = (TextView) findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_leftitle.setOnClickListener(this);
        topbar_textview_title = (TextView) findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText("工人组织");
        topbar_textview_righttitle = (TextView) findViewById(R.id.topbar_textview_righttitle);
        topbar_textview_righttitle.setTextColor(getResources().getColor(R.color.black_text));
        topbar_textview_righttitle.setText("选择");
        topbar_textview_righttitle.setOnClickListener(this);
        mListView = (NoScrollListView)findViewById(R.id.listview);
        mServiceList = new ArrayList<>();
        mList = new ArrayList<>();
    }

    private void initData() {
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(this);
        // When the network check fails, only a toast is shown, but the dialog and checker have
        // already been created, so later reloads from deletion or selection still work.
        if (!Utils.isNetWorkConnected(this)) {
            showShortToast("网络状态弱，请重试");
        } else {
            getWorksList(mNodeBean.getId());
        }


    }
    /**
     * Lists the workers of the given node. It posts a signed request in the same way as
     * deleteWorkers, then fills mList from the data array and refreshes the adapter.
     */
    public void getWorksList(int nodeId) {
        Map<String, String> params = new HashMap<String, String>();
        Map<String, String> signParams = new HashMap<String, String>();
        signParams.put("v", Constants.APPVERSION);
        signParams.put("t", Constants.TIME);
        LogUtils.e("LogOnPost time =", Constants.TIME);
        signParams.put("deviceId", URLEntity.getInstance().getImei());
        signParams.put("platform", Constants.PLAFORM);
        signParams.put("deviceToken", Constants.DEVICETOKEN);
        signParams.put("client", Constants.CLIENT);
        signParams.put("nodeId", String.valueOf(nodeId));

        // The request body holds only nodeId, while the signature also covers the version, time,
        // device and client fields.
        params.put("nodeId", String.valueOf(nodeId));
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature is stored in the shared static Constants.SIGN just before posting, so it
        // matches this request's signParams.
        Constants.SIGN = SignUtil.getInstance().getSign(signParams);

        HttpClient.post("https://api.service.example/api2/NodeWorker/getWorkerList.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // As in deleteWorkers, both callbacks stop-check the timer, dismiss the dialog and
                // clear the static TimeOutHandler reference before doing anything else.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("content_组织工人",content.toString());
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    if (code.equals("N000000")) {
                        JSONArray datajsonObject = JSON.parseObject(content).getJSONArray("data");
                        // A missing or null data field gives a null list, while an empty array
                        // gives an empty list.
                        mServiceList = datajsonObject == null ? null : JSONArray.parseArray(datajsonObject.toString(), Workers.class );
                        // 列表为空时也要清空，否则删除最后一名工人后仍会显示
                        if (mServiceList != null) {
                            // An empty array clears mList and the rows disappear. A null list
                            // skips this block, so the rows from the previous load stay on screen.
                            mList.clear();
                            mList.addAll(mServiceList);
                            mOrganizeWorkersAdaper.notifyDataSetChanged();
                        }
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // Token errors and other codes are handled alike: the message is toasted
                        // unless its text is the literal "null".
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    } else {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                }  catch (JSONException e) {
                    LogUtils.e("RegisterActivity", "sendcode异常 ");
                }

            }
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", error.toString() + "");
            }

        });
    }

    /**
     * Removes one worker from the node. The worker's user id is sent as partnerId, and both ids
     * are included in the body and in the signature.
     */
    public void deleteWorkers(int nodeId, int partnerId) {
        Map<String, String> params = new HashMap<String, String>();
        Map<String, String> signParams = new HashMap<String, String>();
        signParams.put("v", Constants.APPVERSION);
        signParams.put("t", Constants.TIME);
        LogUtils.e("LogOnPost time =", Constants.TIME);
        signParams.put("deviceId", URLEntity.getInstance().getImei());
        signParams.put("platform", Constants.PLAFORM);
        signParams.put("deviceToken", Constants.DEVICETOKEN);
        signParams.put("client", Constants.CLIENT);
        signParams.put("nodeId", String.valueOf(nodeId));
        signParams.put("partnerId", String.valueOf(partnerId));

        params.put("nodeId", String.valueOf(nodeId));
        params.put("partnerId", String.valueOf(partnerId));
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(signParams);

        HttpClient.post("https://api.service.example/api2/NodeWorker/delete.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("content_删除工人",content.toString());
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    if (code.equals("N000000")) {
                        // A successful delete does not remove the row locally; it reloads the
                        // whole list from the server, so the screen shows the server's state.
                        getWorksList(mNodeBean.getId());

                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    } else {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                }  catch (JSONException e) {
                    LogUtils.e("RegisterActivity", "sendcode异常 ");
                }

            }
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", error.toString() + "");
            }

        });
    }

    /**
     * 解绑提示框
     *
     * @param msg
     * @param title
     */
    public void showAlertMsgDialog(String msg, String title, final Workers item) {

        // The negative button's listener does no work of its own, so cancelling leaves the list
        // unchanged.
        new AppPartnerAlertDialog(this).builder().setTitle(title)
                .setMsg(msg)
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The node id comes from the field mNodeBean, and the worker from the row
                        // that raised the switch click, captured through the final item parameter.
                        deleteWorkers(mNodeBean.getId(), item.getUserId());
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle: {
                finish();
                break;
            }
            // The current node is passed on so the selection screen works on the same node;
            // request code 1 is matched in onActivityResult.
            case R.id.topbar_textview_righttitle: {
                Intent intent = new Intent(this, SelectWorkersActivity.class);
                intent.putExtra("node", mNodeBean);
                startActivityForResult(intent, 1);
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is reloaded only for request code 1 with RESULT_OK; a cancelled selection
        // leaves the list as it was.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                getWorksList(mNodeBean.getId());
            }

        }
    }
}
