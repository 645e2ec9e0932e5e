/*
 * Screen for picking construction workers for one project node, received through the intent extra
 * "node". initView builds the views and the empty lists, then initData posts a signed request
 * whose callback fills mList with every returned worker and copies those of work type 0 into
 * mIdentityList, which the adapter shows. Each trade tab refills mIdentityList from mList by one
 * work type, and the adapter's switch callback adds or removes workers in mSelectList. The confirm
 * button joins the chosen user ids with commas and posts them for the node; on success the screen
 * returns RESULT_OK and closes.
 */
package com.android.okehomepartner.ui.fragment.mine.foreman.activity;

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
import com.android.okehomepartner.ui.fragment.mine.foreman.adapter.SelectWorkersAdapter;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;
import com.android.okehomepartner.utils.Utils;
import com.android.okehomepartner.views.list.NoScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 选择施工人员
 */
public class SelectWorkersActivity extends BaseActivity implements View.OnClickListener {
    private TextView topbar_textview_leftitle, topbar_textview_title, topbar_textview_righttitle; // 头部标题
    private NoScrollListView mListView;// 列表
    private TextView water_electrician_text, bricklayer_text, woodworking_text, oil_text, installation_text; // 顶部筛选
    private TextView make_select_text;//确定选择
    private TimeChecker timeChecker = null; // 检查超时
    private ProgressDrawableAlertDialog pDialogUtils = null; // 进度条
    /**
     * Holds the raw list parsed from the server; it is null when the response has no "data" array.
     */
    private List<Workers> mServiceList;//网络获取的列表
    private SelectWorkersAdapter mSelectWorkersAdapter;//列表适配器
    /**
     * The list the adapter shows. The tabs and the load callback clear and refill this same object
     * rather than replacing it, then call notifyDataSetChanged, so the adapter's data keeps
     * matching it.
     */
    private List<Workers> mIdentityList;//列表数据
    /**
     * Every worker from the last successful load, kept so each trade tab can filter again without
     * a new request.
     */
    private List<Workers> mList;//列表数据
    /**
     * The selection is kept here because the adapter's switch callback reports one worker per
     * toggle. It is not cleared when a tab changes, so picks from several trades are sent
     * together.
     */
    private List<Workers> mSelectList;//用于保存选择的人员,因点击监听只能返回一个
    /**
     * Node taken from the intent; its id is sent with both the list request and the add request.
     */
    private NodeBean mNodeBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_workers);
        // Assumes the caller put a NodeBean under "node" in the extras; the activity cannot load
        // or submit without its id.
        mNodeBean = (NodeBean)getIntent().getExtras().get("node");
        // initView must run first because it creates the lists that initData's request callback
        // writes into.
        initView();
        // The request only starts here; its callback runs later and uses mSelectWorkersAdapter,
        // which is assigned just below.
        initData();

        // The adapter receives mIdentityList, which is empty until the load callback fills it.
        mSelectWorkersAdapter = new SelectWorkersAdapter(SelectWorkersActivity.this, mIdentityList);
        mListView.setAdapter(mSelectWorkersAdapter);

        // Toggling flips the worker's select flag and keeps mSelectList in step with it, so the
        // flag and the list always agree for that worker object.
        mSelectWorkersAdapter.setSwitchClickLiener(new SelectWorkersAdapter.SwitchClickLiener() {
            @Override
            public void switchClick(Workers worker) {
                if (worker.isSelect()) {
                    worker.setSelect(false);
                    mSelectList.remove(worker);
                    mSelectWorkersAdapter.notifyDataSetChanged();
                } else {
                    worker.setSelect(true);
                    mSelectList.add(worker);
                    mSelectWorkersAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Binds the title bar, the five trade tabs, the confirm button and the list, and creates the
     * four lists used by the rest of the screen.
     */
    private void initView() {
        //头部标题
        topbar_textview_leftitle = (TextView) findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_leftitle.setOnClickListener(this);
        topbar_textview_title = (TextView) findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText("选择施工人员");
        topbar_textview_righttitle = (TextView) findViewById(R.id.topbar_textview_righttitle);
        topbar_textview_righttitle.setTextColor(getResources().getColor(R.color.black_text)); // 黑色文字
        topbar_textview_righttitle.setText("邀请工匠");
        topbar_textview_righttitle.setOnClickListener(this);

        //施工人员筛选
        water_electrician_text = (TextView) findViewById(R.id.water_electrician_text);//水电工
        water_electrician_text.setOnClickListener(this);  //设置监听
        bricklayer_text = (TextView) findViewById(R.id.bricklayer_text);//瓦工
        bricklayer_text.setOnClickListener(this);  //设置监听
        woodworking_text = (TextView) findViewById(R.id.woodworking_text);//木工
        woodworking_text.setOnClickListener(this);  //设置监听
        oil_text = (TextView) findViewById(R.id.oil_text);//油工
        oil_text.setOnClickListener(this);  //设置监听
        installation_text = (TextView) findViewById(R.id.installation_text);//安装工
        installation_text.setOnClickListener(this);  //设置监听
        //确定选择
        make_select_text = (TextView) findViewById(R.id.make_select_text);
        make_select_text.setOnClickListener(this);
        mListView = (NoScrollListView) findViewById(R.id.listview);

        mServiceList = new ArrayList<>();
        mIdentityList = new ArrayList<>();
        mList = new ArrayList<>();
        mSelectList = new ArrayList<>();
    }

    // 按钮点击
    @Override
    public void onClick(View v) {
        // The five trade cases share one pattern: highlight the tapped tab blue, gray the other
        // four, rebuild mIdentityList from mList, refresh, and show a toast when the trade has no
        // workers.
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle: {//头部左侧
                finish();
            }
            break;
            case R.id.water_electrician_text: {//水电工
                water_electrician_text.setTextColor(getResources().getColor(R.color.blue_text));
                bricklayer_text.setTextColor(getResources().getColor(R.color.gray_text));
                woodworking_text.setTextColor(getResources().getColor(R.color.gray_text));
                oil_text.setTextColor(getResources().getColor(R.color.gray_text));
                installation_text.setTextColor(getResources().getColor(R.color.gray_text));

                // Clearing before filtering makes each tap replace the shown list. Work type 0
                // pairs with this tab, then 1 to 4 with bricklayer, woodworking, oil and
                // installation.
                mIdentityList.clear();
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).getWorkType() == 0) {
                        mIdentityList.add(mList.get(i));
                    }
                }
                mSelectWorkersAdapter.notifyDataSetChanged();
                if (mIdentityList.size() == 0) {
                    showShortToast("暂无可选择的水电工");
                }
            }
            break;
            case R.id.bricklayer_text: {//瓦工
                water_electrician_text.setTextColor(getResources().getColor(R.color.gray_text));
                bricklayer_text.setTextColor(getResources().getColor(R.color.blue_text));
                woodworking_text.setTextColor(getResources().getColor(R.color.gray_text));
                oil_text.setTextColor(getResources().getColor(R.color.gray_text));
                installation_text.setTextColor(getResources().getColor(R.color.gray_text));

                mIdentityList.clear();
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).getWorkType() == 1) {
                        mIdentityList.add(mList.get(i));
                    }
                }
                mSelectWorkersAdapter.notifyDataSetChanged();
                if (mIdentityList.size() == 0) {
                    showShortToast("暂无可选择的瓦工");
                }
            }
            break;
            case R.id.woodworking_text: {//木工
                water_electrician_text.setTextColor(getResources().getColor(R.color.gray_text));
                bricklayer_text.setTextColor(getResources().getColor(R.color.gray_text));
                woodworking_text.setTextColor(getResources().getColor(R.color.blue_text));
                oil_text.setTextColor(getResources().getColor(R.color.gray_text));
                installation_text.setTextColor(getResources().getColor(R.color.gray_text));

                mIdentityList.clear();
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).getWorkType() == 2) {
                        mIdentityList.add(mList.get(i));
                    }
                }
                mSelectWorkersAdapter.notifyDataSetChanged();
                if (mIdentityList.size() == 0) {
                    showShortToast("暂无可选择的木工");
                }

            }
            break;
            case R.id.oil_text: {//油工
                water_electrician_text.setTextColor(getResources().getColor(R.color.gray_text));
                bricklayer_text.setTextColor(getResources().getColor(R.color.gray_text));
                woodworking_text.setTextColor(getResources().getColor(R.color.gray_text));
                oil_text.setTextColor(getResources().getColor(R.color.blue_text));
                installation_text.setTextColor(getResources().getColor(R.color.gray_text));

                mIdentityList.clear();
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).getWorkType() == 3) {
                        mIdentityList.add(mList.get(i));
                    }
                }
                mSelectWorkersAdapter.notifyDataSetChanged();
                if (mIdentityList.size() == 0) {
                    showShortToast("暂无可选择的油工");
                }
            }
            break;
            case R.id.installation_text: {//安装工
                water_electrician_text.setTextColor(getResources().getColor(R.color.gray_text));
                bricklayer_text.setTextColor(getResources().getColor(R.color.gray_text));
                woodworking_text.setTextColor(getResources().getColor(R.color.gray_text));
                oil_text.setTextColor(getResources().getColor(R.color.gray_text));
                installation_text.setTextColor(getResources().getColor(R.color.blue_text));

                mIdentityList.clear();
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).getWorkType() == 4) {
                        mIdentityList.add(mList.get(i));
                    }
                }
                // Here the empty-list toast comes before the refresh; both steps run either way,
                // so the order makes no difference.
                if (mIdentityList.size() == 0) {
                    showShortToast("暂无可选择的安装工");
                }
                mSelectWorkersAdapter.notifyDataSetChanged();
            }
            break;
            case R.id.make_select_text: {//确定选择的施工人员
                // A tap with nothing selected sends no request.
                if (mSelectList != null && mSelectList.size() > 0) {
                    String ids = "";
                    StringBuilder strBuilder = new StringBuilder();
                    // Each id is followed by a comma. For user ids 12 and 34 the builder holds
                    // "12,34,".
                    for (int i = 0; i < mSelectList.size(); i++) {
                        strBuilder.append(mSelectList.get(i).getUserId());
                        strBuilder.append(",");  //人员id之间以，分隔
                    }
                    if (strBuilder.length() > 0) {
                        // Cutting at the last comma drops the trailing one, so "12,34," becomes
                        // "12,34". The length check is true whenever at least one worker was
                        // appended.
                        ids = strBuilder.toString().substring(0, strBuilder.toString().lastIndexOf(","));
                    }
                    addWorks(mNodeBean.getId(), ids);
                }
            }
            break;
            default:
                break;
        }
    }

    //加载数据
    private void initData() {

        // The checker is given the shared TimeOutHandler.timeOutHandler and 10; both requests
        // start it and check it on every response.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);  //判断超时链接时间
        pDialogUtils = new ProgressDrawableAlertDialog(this);

        // With no connection only a toast appears and the list stays empty; nothing retries the
        // load.
        if (!Utils.isNetWorkConnected(this)) {//判断是否有网络连接
            showShortToast("网络状态弱，请重试");
        } else {
            getWorksList(mNodeBean.getId());
        }
    }

    /**
     * Loads the workers for a node. Every request field goes into sign_params so the signature
     * covers it, but only nodeId is put in the posted params.
     */
    public void getWorksList(int nodeId) {
        String url = "https://api.partner.example/api2/NodeWorker/getList.koala";

        HashMap<String, String> params = new HashMap<String, String>();//创建HashMap-->网络请求参数

        //构建sign签名时需要的参数
        HashMap<String, String> sign_params = new HashMap<String, String>();
        // These common client fields take part in the signature without being posted in params.
        sign_params.put("v", Constants.APPVERSION);//应用程序版本
        sign_params.put("t", Constants.TIME);//时间戳
        LogUtils.e("LogOnPost time =", Constants.TIME);
        sign_params.put("deviceId", URLEntity.getInstance().getImei());//设备IMEI号
        sign_params.put("platform", Constants.PLAFORM);//android操作系统标志位
        sign_params.put("deviceToken", Constants.DEVICETOKEN);//设备标识
        sign_params.put("client", Constants.CLIENT);//系统标识

        // The node id is put in both maps so the signed value and the sent value match.
        sign_params.put("nodeId", String.valueOf(nodeId));//节点id ----必传项
        params.put("nodeId", String.valueOf(nodeId));//节点id ----必传项

        // The dialog is published to TimeOutHandler before it is shown; both callbacks set the
        // field back to null once the request ends.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show(); //加载进度条
        timeChecker.start(); //开始判断网络连接超时

        // The signature is stored in the shared Constants.SIGN before the post is issued, after
        // all signed fields are set.
        Constants.SIGN = SignUtil.getInstance().getSign(sign_params); //生成请求签名

        //发起网络请求
        HttpClient.post(url, params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // The timeout check runs before the dialog is dismissed and before the body is
                // parsed.
                timeChecker.check();//解析数据前，判断网络时间有没有超时
                pDialogUtils.dismiss();//数据请求返回之后，取消进度条
                TimeOutHandler.pDialogUtils = null;

                LogUtils.e("content_选择施工人员", content.toString());//服务器返回的原始数据

                try {
                    // org.json reads only the status fields; fastjson parses the same content
                    // again below to map the data array to Workers.
                    JSONObject object = new JSONObject(content);
                    String code = object.optString("code");//状态码
                    String message = object.optString("message");//返回消息
                    // "N000000" marks success; every other code only shows the server's message.
                    if (code.equals("N000000")) {//数据正确，返回(N000000)
                        //用fastjson解析
                        com.alibaba.fastjson.JSONObject job = JSON.parseObject(content);
                        //取出data数组
                        JSONArray ja = job.getJSONArray("data");
                        //解析为施工人员列表
                        mServiceList = ja == null ? null : JSONArray.parseArray(ja.toString(), Workers.class);

                        // An empty or null result leaves mList and the shown list untouched and
                        // shows no toast.
                        if (mServiceList != null && mServiceList.size() > 0) {
                            mList.clear();
                            mList.addAll(mServiceList);

                            // Only type 0 workers are shown at first, which matches the
                            // water-electrician tab's default selection.
                            for (int i = 0; i < mList.size(); i++) {
                                if (mList.get(i).getWorkType() == 0) {
                                    mIdentityList.add(mList.get(i));
                                }
                            }
                            mSelectWorkersAdapter.notifyDataSetChanged();
                            if (mIdentityList.size() == 0) {
                                showShortToast("暂无可选择的水电工");
                            }
                        }
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {//token 失效
                        // optString turns a JSON null into the text "null", so this check keeps
                        // that word out of the toast.
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    } else {//其他情况的异常
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                } catch (JSONException ex) {
                    // A body that is not valid JSON is only logged; the user sees no message.
                    LogUtils.e("RegisterActivity", "sendcode异常 ");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // A failed request ends the timeout check and the dialog the same way a success
                // does, but the user gets no toast.
                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
            }
        });
    }

    /**
     * Posts the comma-joined user ids for a node, following the same signing, dialog and timeout
     * steps as getWorksList.
     */
    public void addWorks(int nodeId, String ids) {
        String url = "https://api.partner.example/api2/NodeWorker/addWorker.koala";

        HashMap<String, String> params = new HashMap<String, String>();//创建HashMap-->网络请求参数

        //构建sign签名时需要的参数
        HashMap<String, String> sign_params = new HashMap<String, String>();
        sign_params.put("v", Constants.APPVERSION);//应用程序版本
        sign_params.put("t", Constants.TIME);//时间戳
        LogUtils.e("LogOnPost time =", Constants.TIME);
        sign_params.put("deviceId", URLEntity.getInstance().getImei());//设备IMEI号
        sign_params.put("platform", Constants.PLAFORM);//android操作系统标志位
        sign_params.put("deviceToken", Constants.DEVICETOKEN);//设备标识
        sign_params.put("client", Constants.CLIENT);//系统标识

        sign_params.put("nodeId", String.valueOf(nodeId));//节点id ----必传项
        // Both nodeId and ids are signed and posted, so the signature covers both values the
        // server receives.
        sign_params.put("ids", ids);//施工人员id ----必传项
        params.put("nodeId", String.valueOf(nodeId));//节点id ----必传项
        params.put("ids", ids);//施工人员id ----必传项

        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show(); //加载进度条
        timeChecker.start(); //开始判断网络连接超时

        Constants.SIGN = SignUtil.getInstance().getSign(sign_params); //生成请求签名

        //发起网络请求
        HttpClient.post(url, params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                timeChecker.check();//解析数据前，判断网络时间有没有超时
                pDialogUtils.dismiss();//数据请求返回之后，取消进度条
                TimeOutHandler.pDialogUtils = null;

                LogUtils.e("content_选择施工人员", content.toString());//服务器返回的原始数据

                try {
                    JSONObject object = new JSONObject(content);
                    String code = object.optString("code");//状态码
                    String message = object.optString("message");//返回消息
                    // On success the caller receives RESULT_OK and the screen closes. On any other
                    // code the selection is kept, so the user can tap confirm again.
                    if (code.equals("N000000")) {//数据正确，返回(N000000)
                        showShortToast("添加成功");
                        setResult(RESULT_OK);
                        finish();
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {//token 失效
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    } else {//其他情况的异常
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                } catch (JSONException ex) {
                    LogUtils.e("RegisterActivity", "sendcode异常 ");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // The checker and the shared dialog field are reset so the next request starts
                // from a clean state.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
            }
        });
    }

}
