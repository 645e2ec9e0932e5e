/*
 * Shows the plan, construction-drawing and rendering photos of one order, and lets the user copy a
 * construction-package download link. onCreate reads the order id from the intent and builds the
 * views and empty lists in initView. It then posts one signed request and wires a click handler on
 * each grid that opens ImageBigActivity with a full image URL. When the response succeeds, it is
 * parsed into mDesignMessage and setData binds each photo list to a grid and decides whether the
 * copy-link button shows. The click handlers read the list and base-URL fields only at click time,
 * so they use whatever setData last stored.
 */
package com.android.okehomepartner.ui.fragment.mine.foreman.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseActivity;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.DesignMessage;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.entity.YsImgList;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.fragment.mine.supervision.adapter.GridViewYanqiAdapter;
import com.android.okehomepartner.ui.view.AppPartnerAlertDialog;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.lxz.photopicker.view.NoScrollGridview;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DesignMessageActivity extends BaseActivity {
    private TextView topbar_textview_leftitle;
    private TextView topbar_textview_title;
    private TextView planDesign_text;                // 设计类型
    private NoScrollGridview planDesign_gridview;
    private TextView executionDesign_text;           // 设计类型
    private NoScrollGridview executionDesign_gridview;
    private TextView renderingDesign_text;           // 设计类型
    private NoScrollGridview renderingDesign_gridview;
    /**
     * Filled only by a successful response whose data parses to a non-null object; setData and the
     * copy-link listener both read it.
     */
    private DesignMessage mDesignMessage;

    private GridViewYanqiAdapter planDesignAdapter;
    private List<YsImgList> planDesignList;
    private GridViewYanqiAdapter executionDesignAdapter;
    private List<YsImgList> executionDesignList;
    private GridViewYanqiAdapter renderingDesignAdapter;
    private List<YsImgList> renderingDesignList;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private TimeChecker timeChecker = null;
    /**
     * Prefix for plan and construction-drawing photos, while renderingurl is the prefix for
     * rendering photos; a photo's full URL is its prefix plus its getImgPath value.
     */
    private String baseUrl;
    private String renderingurl;
    private Button shigong_btn = null;
    private ClipboardManager mClipboardManager;
    private int mAsingleEntity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_design_message);
        // The launching intent must carry an Integer extra under this key, because the cast
        // unboxes it into an int; the value is sent as the orderId.
        mAsingleEntity = (Integer) getIntent().getExtras().get("mAsingleEntity");
        initView();
        // initView has to run first, because this request uses the progress dialog and time
        // checker that initView creates.
        getOrderList(mAsingleEntity);
        planDesign_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // setData replaces planDesignList with the list it passes to the adapter, so the
                // tapped position indexes the same photos the grid shows.
                String imgPath = planDesignList.get(position).getImgPath();
                Intent intent = new Intent(getApplicationContext(), ImageBigActivity.class);
                intent.putExtra("url", baseUrl + imgPath);
                startActivity(intent);
            }
        });
        executionDesign_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String imgPath = executionDesignList.get(position).getImgPath();
                Intent intent = new Intent(getApplicationContext(), ImageBigActivity.class);
                intent.putExtra("url", baseUrl + imgPath);
                startActivity(intent);
            }
        });
        renderingDesign_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String imgPath = renderingDesignList.get(position).getImgPath();
                Intent intent = new Intent(getApplicationContext(), ImageBigActivity.class);
                // Rendering photos are joined to renderingurl rather than baseUrl, matching the
                // prefix given to the rendering adapter in setData.
                intent.putExtra("url", renderingurl + imgPath);
                startActivity(intent);
            }
        });
    }

    private void initView() {
        /* 获取系统剪切板服务 */
        mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        topbar_textview_leftitle = (TextView) findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        // The checker gets the shared TimeOutHandler.timeOutHandler; getOrderList starts it and
        // both response callbacks call check on it.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(this);
        topbar_textview_leftitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topbar_textview_title = (TextView) findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText("设计信息");

        planDesign_text  = (TextView)findViewById(R.id.planDesign_text);            // 平面设计
        planDesign_gridview  = (NoScrollGridview)findViewById(R.id.planDesign_gridview);

        executionDesign_text  = (TextView)findViewById(R.id.executionDesign_text);  // 施工图设计
        executionDesign_gridview  = (NoScrollGridview)findViewById(R.id.executionDesign_gridview);

        renderingDesign_text  = (TextView)findViewById(R.id.renderingDesign_text);  // 效果图设计
        renderingDesign_gridview  = (NoScrollGridview)findViewById(R.id.renderingDesign_gridview);

        shigong_btn  = (Button)findViewById(R.id.shigong_btn);
        // The lists start empty rather than null, so a section missing from the response still
        // gets an adapter over an empty list in setData.
        planDesignList = new ArrayList<>();
        executionDesignList = new ArrayList<>();
        renderingDesignList = new ArrayList<>();
    }

    /**
     * Each of the three sections works the same way: a present section replaces the list with its
     * photos, while a null section hides its title and keeps the earlier list. An adapter is then
     * set only when the list is non-null, so a section whose getPhotos returns null gets no
     * adapter.
     */
    private void setData() {
        baseUrl = mDesignMessage.getBesurl();
        renderingurl = mDesignMessage.getRenderingurl();
        if (mDesignMessage.getPlanDesign() != null) {
            planDesignList = mDesignMessage.getPlanDesign().getPhotos();
        }else {
            planDesign_text.setVisibility(View.GONE);
        }
        if (planDesignList != null) {
            planDesignAdapter = new GridViewYanqiAdapter(this, planDesignList, baseUrl);
            planDesign_gridview.setAdapter(planDesignAdapter);
        }

        if (mDesignMessage.getExecutionDesign() != null) {
            executionDesignList = mDesignMessage.getExecutionDesign().getPhotos();
            // The button shows only when getIsConfirmExecution returns exactly 1. When the
            // construction section is null this branch is skipped and the button keeps its earlier
            // visibility.
            if (mDesignMessage.getExecutionDesign().getIsConfirmExecution() == 1) {
                shigong_btn.setVisibility(View.VISIBLE);
            }else {
                shigong_btn.setVisibility(View.GONE);
            }
        }else {
            executionDesign_text.setVisibility(View.GONE);
        }
        // This check runs after the one above and wins over it: an empty or null download URL
        // hides the button even when the confirm flag is 1.
        if (!TextUtils.isEmpty(mDesignMessage.getDownloadZipUrl())) {

            shigong_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL is copied as plain text; the listener reads mDesignMessage at click
                    // time, not when it is set up.
                    ClipData clipData = ClipData.newPlainText("DemoApp", mDesignMessage.getDownloadZipUrl());
                    mClipboardManager.setPrimaryClip(clipData);
                    showAlertMsgDialog("压缩包链接已经粘贴完毕", "DemoApp", "确定");
                }
            });
        }else {
            shigong_btn.setVisibility(View.GONE);
        }
        if (executionDesignList != null) {
            executionDesignAdapter = new GridViewYanqiAdapter(this, executionDesignList, baseUrl);
            executionDesign_gridview.setAdapter(executionDesignAdapter);
        }
        if (mDesignMessage.getRenderingDesign() != null) {
            renderingDesignList = mDesignMessage.getRenderingDesign().getPhotos();
        }else {
            renderingDesign_text.setVisibility(View.GONE);
        }
        if (renderingDesignList != null) {
            renderingDesignAdapter = new GridViewYanqiAdapter(this, renderingDesignList, renderingurl);
            renderingDesign_gridview.setAdapter(renderingDesignAdapter);
        }
    }
    /**
     * 获取设计信息
     *
     * @param orderId
     */
    public void getOrderList(int orderId) {
        // params carries only orderId, while signParams also holds the version, time, device and
        // client fields that go into the signature.
        Map<String, String> params = new HashMap<String, String>();
        Map<String, String> signParams = new HashMap<String, String>();
        signParams.put("v", Constants.APPVERSION);
        signParams.put("t", Constants.TIME);
        signParams.put("deviceToken", Constants.DEVICETOKEN);
        signParams.put("client", Constants.CLIENT);
        LogUtils.e("ContractSignPost time =", Constants.TIME);
        signParams.put("deviceId", URLEntity.getInstance().getImei());
        signParams.put("platform", Constants.PLAFORM);
        signParams.put("orderId", String.valueOf(orderId));


        params.put("orderId", String.valueOf(orderId));

        // The dialog is also published to the static TimeOutHandler field while the request is in
        // flight, and both callbacks set that field back to null.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature over signParams is stored in the shared static Constants.SIGN just before
        // posting.
        Constants.SIGN = SignUtil.getInstance().getSign(signParams);
        HttpClient.post("https://api.service.example/api2/project/getPlan.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // Success and failure both run the same three cleanup steps: stop-check the timer,
                // dismiss the dialog and clear the static handler field.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("content_获取设计信息",content.toString());
                try {
                    // org.json reads code and message. optString gives an empty string for a
                    // missing key, so a missing code falls through to the last branch.
                    JSONObject jsonObject = new JSONObject(content);
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    if (code.equals("N000000")) {
                        // The body is parsed again with fastjson to map the data object onto
                        // DesignMessage.
                        com.alibaba.fastjson.JSONObject datajsonObject = JSON.parseObject(content).getJSONObject("data");
                        mDesignMessage = com.alibaba.fastjson.JSONObject.parseObject(datajsonObject.toString(), DesignMessage.class);
                        if (mDesignMessage != null) {
                            setData();
                        }
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // A message whose text is the literal "null" produces no toast. The
                        // token-error branch differs from the general branch only in using the
                        // long toast length.
                        if (!message.equals("null")) {
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        if (!message.equals("null")) {
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON is only logged; the dialog has already been
                    // dismissed above.
                    LogUtils.e("ProjectAgreementSignPost", "签署电子合同");
                }

            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // On failure nothing is shown to the user and the grids keep their empty lists.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", error.toString() + "");
            }

        });
    }
    /**
     * 设计提示框
     *
     * @param msg
     * @param title
     */
    public void showAlertMsgDialog(String msg, String title, String ok) {

        // The positive button's listener does no work of its own, so the dialog only informs the
        // user.
        new AppPartnerAlertDialog(this).builder().setTitle(title)
                .setMsg(msg)
                .setPositiveButton(ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
    }
}
