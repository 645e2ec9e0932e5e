/*
 * Shows the added or removed work items of one order in a single list, with two tabs to switch
 * between the two kinds. The order comes from the intent extras. getZengxiang posts its id with an
 * item type of 0 or 1 and, on success, refills listZengxiang, the list instance the adapter was
 * built with, so the adapter is only told to refresh. The field type holds the current tab and
 * decides the request, the detail page address and the request code used when opening the detail
 * screen. onActivityResult uses that code to reload the matching list after a RESULT_OK return.
 */
package com.android.okehomepartner.ui.fragment.mine.supervision.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseActivity;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.AsingleEntity;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.entity.Zengxiang;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.SharedPreferanceUtils;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.fragment.mine.supervision.adapter.ZengxiangAdapter;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * type is 0 for added items and 1 for removed items, and starts at 0 to match the first request in
 * onCreate.
 */
public class ZengxiangActivity extends BaseActivity implements View.OnClickListener {
    private TextView topbar_textview_leftitle, topbar_textview_title;
    private ListView list_view;
    /**
     * listServiceZengxiang is reassigned to each parsed reply, while listZengxiang is the instance
     * the adapter reads, so it is cleared and refilled in place rather than replaced.
     */
    private List<Zengxiang> listServiceZengxiang, listZengxiang;
    private ZengxiangAdapter mZengxiangAdapter;
    private LinearLayout lv_not_data_rootview;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private TimeChecker timeChecker = null;
    private SharedPreferanceUtils mSharePreferanceUtils = null;
    private LinearLayout zengxiang, jianxiang;
    private int type = 0;
    /**
     * Read from the stored user info in onCreate; only the values 2 and 3 produce a detail page
     * address in the click callback.
     */
    int partnership = -1;//注册合伙人类型，默认

    private AsingleEntity mAsingleEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zengxiang);

        // The caller must pass an AsingleEntity under this key; its order id is used for every
        // list request on this screen.
        mAsingleEntity = (AsingleEntity) getIntent().getExtras().get("mAsingleEntity");

        // initView must run first because it creates the dialog, timeout checker, preferences
        // helper and both lists that getZengxiang and the partnership lookup use.
        initView();
        addLinstener();
        getZengxiang(mAsingleEntity.getOrder().getId(), 0);

        partnership = mSharePreferanceUtils.getUserInfo().getUserPartner().getPartnership();
        // The adapter receives the same listZengxiang instance that getZengxiang later clears and
        // refills, along with type and partnership as they stand at this point.
        mZengxiangAdapter = new ZengxiangAdapter(this, listZengxiang, type, partnership);
        list_view.setAdapter(mZengxiangAdapter);
        mZengxiangAdapter.setCheck(new ZengxiangAdapter.checkListing() {
            @Override
            public void checkListing(Zengxiang zengxiang) {
                // 根据增减项类型和合伙人类型拼接详情页地址
                String url = null;
                // The page comes from type and the type query value from partnership: 2 maps to 1
                // and 3 maps to 2. For example, type 1 with partnership 3 and item id 15 gives the
                // subtraction page with addItemId=15&type=2. Any other partnership leaves url
                // null.
                if (type == 0) {//增项
                    if (partnership == 2) {
                        url = "https://api.partner-app.example/pages/budget/increase-b.html?addItemId=" + zengxiang.getId() + "&type=" + 1;
                    } else if (partnership == 3) {
                        url = "https://api.partner-app.example/pages/budget/increase-b.html?addItemId=" + zengxiang.getId() + "&type=" + 2;
                    }
                } else if (type == 1) {//减项
                    if (partnership == 2) {
                        url = "https://api.partner-app.example/pages/budget/subtraction-b.html?addItemId=" + zengxiang.getId() + "&type=" + 1;
                    } else if (partnership == 3) {
                        url = "https://api.partner-app.example/pages/budget/subtraction-b.html?addItemId=" + zengxiang.getId() + "&type=" + 2;
                    }
                }
                Intent intent = new Intent(getApplicationContext(),
                        ZengxiangWebActivity.class);
                intent.putExtra("webview_url", url);
                intent.putExtra("zengxiang", zengxiang);
                intent.putExtra("type", type);
                // The request code is the current type, 0 or 1, which onActivityResult maps back
                // to the kind of list to reload.
                startActivityForResult(intent, type);
            }
        });

    }

    // 给监听事件加监听
    private void addLinstener() {
        topbar_textview_leftitle.setOnClickListener(this);

        zengxiang.setOnClickListener(this);
        jianxiang.setOnClickListener(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is the type that was active when the detail screen was opened, so a
        // RESULT_OK return reloads that kind of item; any other code or result leaves the list as
        // it is.
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    getZengxiang(mAsingleEntity.getOrder().getId(), 0);
                }
                break;
            case 1:
                if (resultCode == RESULT_OK) {
                    getZengxiang(mAsingleEntity.getOrder().getId(), 1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {

        mSharePreferanceUtils = new SharedPreferanceUtils(ZengxiangActivity.this);
        // Each request starts this checker, and both response callbacks call check on it; it
        // reports to the shared timeout handler.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(this);

        topbar_textview_leftitle = (TextView) findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_leftitle.setOnClickListener(this);
        topbar_textview_title = (TextView) findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setVisibility(View.VISIBLE);
        topbar_textview_title.setText("增减项管理");

        list_view = (ListView) findViewById(R.id.list_view);

        listServiceZengxiang = new ArrayList<>();
        listZengxiang = new ArrayList<>();

        lv_not_data_rootview = (LinearLayout) findViewById(R.id.lv_not_data_rootview);

        // The tab id is spelled zengxaing in the layout, matching the case label in onClick.
        zengxiang = (LinearLayout) findViewById(R.id.zengxaing);
        jianxiang = (LinearLayout) findViewById(R.id.jianxiang);
    }

    /**
     * 方法名：getZengxiang
     * 功能：区分增减项
     */
    public void getZengxiang(int orderId, final int state) {
        // Two maps are built: params carries only orderId and itemType and is the request body,
        // while paramss adds the version, time, device and client fields and is used only to
        // compute the signature.
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> paramss = new HashMap<>();
        paramss.put("v", Constants.APPVERSION);
        paramss.put("t", Constants.TIME);
        paramss.put("deviceToken", Constants.DEVICETOKEN);
        paramss.put("client", Constants.CLIENT);

        LogUtils.e("ContractSignPost time =", Constants.TIME);
        paramss.put("deviceId", URLEntity.getInstance().getImei());
        paramss.put("platform", Constants.PLAFORM);
        paramss.put("orderId", String.valueOf(orderId));
        params.put("orderId", String.valueOf(orderId));
        paramss.put("itemType", String.valueOf(state));
        params.put("itemType", String.valueOf(state));

        // The shared timeout handler is given this dialog while the request runs, and each
        // callback dismisses it and clears the reference again.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();

        // The signature goes into the shared Constants.SIGN field and is not put into params.
        Constants.SIGN = SignUtil.getInstance().getSign(paramss);
        HttpClient.post("https://api.partner-app.example/api2/AddItemList/getListAddSubItem.koala",
                params, new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, String response) {
                        super.onSuccess(statusCode, response);
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        LogUtils.e("content_增项", response);
                        try {
                            JSONObject contentObject = new JSONObject(response);
                            String code = contentObject.optString("code");
                            String msg = contentObject.optString("message");
                            // N000000 marks success, after which the data array is parsed by
                            // fastjson into Zengxiang objects.
                            if (code.equals("N000000")) {
                                JSONArray jsonArray = contentObject.optJSONArray("data");
                                listServiceZengxiang = JSON.parseArray(jsonArray.toString(), Zengxiang.class);
                                // An empty result shows the empty view and hides the list without
                                // clearing listZengxiang, so earlier items stay in the adapter but
                                // are not visible.
                                if (listServiceZengxiang != null && listServiceZengxiang.size() > 0) {
                                    listZengxiang.clear();

                                    for (int i = 0; i < listServiceZengxiang.size(); i++) {
                                        //给增减项集合赋值每一个集合都有数据类型，每一个Zengxiang对应的Type相同
                                        //点击跳转的时候接口需要传递该型区分增减项
                                        listServiceZengxiang.get(i).setType(state);
                                    }
                                    // Items are copied in after each one has been given the
                                    // requested state, so every entry in the adapter carries the
                                    // kind that was asked for.
                                    listZengxiang.addAll(listServiceZengxiang);
                                    mZengxiangAdapter.notifyDataSetChanged();
                                    lv_not_data_rootview.setVisibility(View.GONE);
                                    list_view.setVisibility(View.VISIBLE);
                                } else {
                                    showShortToast("暂无设计变更列表");
                                    lv_not_data_rootview.setVisibility(View.VISIBLE);
                                    list_view.setVisibility(View.GONE);
                                }
                            } else if (code.equals(Constants.STATUSTOKENERROR)) {
                                // 接口返回token失效
                                if (!msg.equals("null")) {
                                    Toast.makeText(getApplicationContext(), msg,
                                            Toast.LENGTH_LONG).show();

                                }
                            } else {
                                if (!msg.equals("null")) {
                                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();

                                }
                            }

                        } catch (JSONException e) {
                            LogUtils.e("ProjectAgreementSignPost", "签署电子合同");
                        }

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                        // Failure tears down the timeout check and the dialog in the same way as
                        // success, and leaves the list unchanged.
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        LogUtils.e("onFailure", e.toString() + "");
                    }
                });

    }

    /**
     * 添加监听事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.topbar_textview_leftitle:
                finish();
                break;
            // Switching tabs swaps the two backgrounds, sets type and reloads. type must be set
            // before the call because the detail click and its request code read it later.
            case R.id.zengxaing://增项
                zengxiang.setBackgroundResource(R.mipmap.discount_group);
                jianxiang.setBackgroundResource(R.mipmap.discount_writ);
                type = 0;
                getZengxiang(mAsingleEntity.getOrder().getId(), type);
                break;
            case R.id.jianxiang://减项
                // This mirrors the added-items case with the backgrounds reversed and type 1, so
                // onActivityResult reloads removed items when a detail screen opened from here
                // returns RESULT_OK.
                jianxiang.setBackgroundResource(R.mipmap.discount_group);
                zengxiang.setBackgroundResource(R.mipmap.discount_writ);
                type = 1;
                getZengxiang(mAsingleEntity.getOrder().getId(), type);
                break;
            default:
                break;
        }

    }


}
