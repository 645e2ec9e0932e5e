/*
 * Collects a delay-change request for one construction node: the node and its work order arrive as
 * Intent extras, the project's later nodes are fetched from the server, and the user edits new
 * start and end dates, can tick a box to reschedule those later nodes too, attaches photos and
 * writes a description. The date pickers write straight into the NodeBean objects, so validation
 * and submission read the edited dates back from mNodeBean and mNodeBeanList. Each picked photo is
 * uploaded at once, and its returned id is kept in mYsImgList for the final request. Submitting
 * checks every start/end pair, asks for confirmation, then posts the node fields, a JSON array of
 * node dates and the comma-joined photo ids; a success reply returns RESULT_OK and closes the
 * screen. Before posting, every request computes a signature from the common parameters plus its
 * own and stores it in the static Constants.SIGN.
 */
package com.android.okehomepartner.ui.fragment.mine.supervision.activity;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.android.okehomepartner.entity.YsImgList;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.fragment.mine.supervision.adapter.GridViewYanshouAdapter;
import com.android.okehomepartner.ui.fragment.mine.supervision.adapter.NodeBeanAdapter;
import com.android.okehomepartner.ui.view.AppPartnerAlertDialog;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.ui.view.popview.ActionSheet;
import com.android.okehomepartner.utils.DateUtils;
import com.android.okehomepartner.utils.JsonUtils;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.PermissionFail;
import com.android.okehomepartner.utils.PermissionSuccess;
import com.android.okehomepartner.utils.SignUtil;
import com.android.okehomepartner.views.list.NoScrollListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import me.lxz.photopicker.camera.Mode;
import me.lxz.photopicker.camera.OnPhotoPickFinsh;
import me.lxz.photopicker.camera.PictureSelector;
import me.lxz.photopicker.view.NoScrollGridview;

import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 延期变更申请界面
 */
public class YanqiAddActivity extends BaseActivity implements View.OnClickListener, ActionSheet.ActionSheetListener {

    //获取对象
    private NodeBean mNodeBean; //节点
    /**
     * Supplies the project id and order id used by both the node fetch and the submit request.
     */
    private AsingleEntity mAsingleEntity; //工单对象
    /**
     * Progress dialog shown during the node fetch and the submit. It is also handed to
     * TimeOutHandler through a static field while those requests run.
     */
    private ProgressDrawableAlertDialog pDialogUtils = null;
    /**
     * Started before the node fetch and the submit, and checked in both callbacks of each.
     */
    private TimeChecker timeChecker = null;
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private TextView name_text;
    private TextView date_plan_text;
    private TextView date_change_start_text; //选择开始时间
    private TextView date_change_end_text; //选择结束时间
    /**
     * The later node whose date is being edited. The adapter callback sets it before the picker
     * opens, and mjiedianDateListener writes the chosen date into it.
     */
    private NodeBean itemNodeBean;
    private CheckBox check_Box;
    private NoScrollListView listView;
    private NodeBeanAdapter mNodeBeanAdapter;
    private GridViewYanshouAdapter mGridViewAdapter;
    /**
     * Backing list of mNodeBeanAdapter. It is refilled with clear/addAll and never reassigned, so
     * the adapter keeps seeing the same instance.
     */
    private List<NodeBean> mNodeBeanList;
    /**
     * Reassigned to each parse result, so it can become null; only a non-empty result is copied
     * into mNodeBeanList.
     */
    private List<NodeBean> mSeviceNodeBeanList;
    private List<YsImgList> mYsImgList; //上传验收完图片数据
    /**
     * Rebuilt from scratch on every SubmitListContent call, so earlier submissions leave no
     * entries behind.
     */
    private List<HashMap<String, String>> hashMapLists; //待提交的节点时间数据
    private HashMap<String, String> map; //暂存的数据
    private NoScrollGridview gridview;
    private EditText des_text;
    private TextView sunmit_text; //提交
    private ImageView add_image;

    /**
     * Today's date, read once in initView and used as the starting selection of every date picker.
     * mMonth is zero-based, as Calendar returns it.
     */
    int mYear;
    int mMonth;
    int mDay;
    /**
     * One-based month computed by both date listeners before zero-padding.
     */
    int month;
    /**
     * Tells the shared mdateListener which field to update: 1 for the start date, 2 for the end
     * date. Any other value makes the listener do nothing.
     */
    private int isStart;
    private String dateStartStr;
    private String dateEndStr;
    private LinearLayout lv_et_text;
    private int isJiedianTag; //1 开始时间，2 结束时间

    /**
     * Formats the picked date as year-MM-dd with zero-padded month and day. For example,
     * monthOfYear 8 becomes month 9 and is padded to "09", and dayOfMonth 12 stays "12". The
     * result is written into mNodeBean and its text view.
     */
    private DatePickerDialog.OnDateSetListener mdateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // DatePicker reports zero-based months, so one is added before formatting.
            month = monthOfYear + 1;
            String monthStr;
            String dayStr;
            if (month < 10) {
                monthStr = "0" + month;
            } else {
                monthStr = "" + month;
            }

            if (dayOfMonth < 10) {
                dayStr = "0" + dayOfMonth;
            } else {
                dayStr = "" + dayOfMonth;
            }

            if (isStart == 1) {  //开始时间
                dateStartStr = year + "-" + monthStr + "-" + dayStr;
                // Writing into mNodeBean is what makes the change count: timeIsok,
                // SubmitListContent and the submit all read the dates from this object, not from
                // the text view.
                mNodeBean.setStartTime(dateStartStr);
                date_change_start_text.setText(dateStartStr);
            } else if (isStart == 2){  //结束时间
                dateEndStr = year + "-" + monthStr + "-" + dayStr;
                mNodeBean.setEntTime(dateEndStr);
                date_change_end_text.setText(dateEndStr);
            }
        }
    };

    //后续节点列表选择时间
    private DatePickerDialog.OnDateSetListener mjiedianDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            month = monthOfYear + 1;
            String monthStr;
            String dayStr;
            if (month < 10) {
                monthStr = "0" + month;
            } else {
                monthStr = "" + month;
            }

            if (dayOfMonth < 10) {
                dayStr = "0" + dayOfMonth;
            } else {
                dayStr = "" + dayOfMonth;
            }
            if (isJiedianTag == 1) {  //开始时间
                itemNodeBean.setStartTime(year + "-" + monthStr + "-" + dayStr);
                mNodeBeanAdapter.notifyDataSetChanged();
            } else if (isJiedianTag == 2){  //结束时间
                itemNodeBean.setEntTime(year + "-" + monthStr + "-" + dayStr);
                mNodeBeanAdapter.notifyDataSetChanged();
            }
        }
    };
    /**
     * Request code that links the two annotated permission handlers below.
     */
    private final int PER_CAMERA = 3;
    /**
     * Receives the picked files from PictureSelector and uploads only the first one. An empty list
     * would throw at get(0).
     */
    OnPhotoPickFinsh listen = new OnPhotoPickFinsh() {

        @Override
        public void onPhotoPick(List<File> ls) {
            File file = ls.get(0);
            ImgUPload(file,-1);
        }
    };

    /**
     * initView must run first because it creates the lists the adapters wrap and the views setData
     * fills. Both Intent extras are dereferenced right away, so the Activity cannot start without
     * them. The node fetch is started before the adapters are attached, and its callback fills
     * mNodeBeanList and calls setData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yanqi_add);
        initView();
        //获取传入数据
        Intent intent = getIntent();
        mNodeBean = (NodeBean) intent.getSerializableExtra("nodeBean");
        mAsingleEntity = (AsingleEntity) intent.getSerializableExtra("mAsingleEntity");
        LogUtils.e("mNodeBean",mNodeBean.toString());
        getJiedian(mAsingleEntity.getProject().getId(),mNodeBean.getNum());
        mNodeBeanAdapter = new NodeBeanAdapter(this,mNodeBeanList);
        listView.setAdapter(mNodeBeanAdapter);
        mGridViewAdapter = new GridViewYanshouAdapter(this,mYsImgList);
        gridview.setAdapter(mGridViewAdapter);
        // Called by a later-node row with its NodeBean and a tag (1 start, 2 end). The tag and
        // node are stored first, because the shared picker listener reads both when the user
        // confirms.
        mNodeBeanAdapter.setSwitchFunction(new NodeBeanAdapter.SwitchDate() {
            @Override
            public void swiDate(NodeBean mNodeBean, int tag) {
                isJiedianTag = tag;
                if (itemNodeBean != null){
                    itemNodeBean = null;
                }
                itemNodeBean = mNodeBean;
                new DatePickerDialog(YanqiAddActivity.this, mjiedianDateListener,
                        mYear, mMonth, mDay).show();
            }
        });

    }

    /**
     * Binds the views and click listeners, reads today's date for the pickers, and creates the
     * three data lists. The later-node list starts hidden and disabled, and the checkbox starts
     * unticked; setData or the checkbox can reveal them.
     */
    private void initView() {
        // The TimeChecker is bound to the static TimeOutHandler instance.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler,10);
        pDialogUtils = new ProgressDrawableAlertDialog(this);
        //初始化系统时间
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        //控制标题及返回键显示
        topbar_textview_leftitle = (TextView) findViewById(R.id.topbar_textview_leftitle);
        lv_et_text = (LinearLayout) findViewById(R.id.lv_et_text);
        lv_et_text.setOnClickListener(this);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_leftitle.setOnClickListener(this);
        topbar_textview_title = (TextView) findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText("延期变更修改");
        name_text = (TextView) findViewById(R.id.name_text);
        date_plan_text = (TextView) findViewById(R.id.date_plan_text);
        date_change_start_text = (TextView) findViewById(R.id.date_change_start_text);
        date_change_start_text.setOnClickListener(this);
        date_change_end_text = (TextView) findViewById(R.id.date_change_end_text);
        date_change_end_text.setOnClickListener(this);
        check_Box = (CheckBox) findViewById(R.id.check_Box);
        check_Box.setOnClickListener(this);
        check_Box.setChecked(false);
        listView = (NoScrollListView) findViewById(R.id.listView);
        listView.setEnabled(false);
        listView.setVisibility(View.GONE);
        gridview = (NoScrollGridview) findViewById(R.id.gridview);
        des_text = (EditText) findViewById(R.id.des_text);
        sunmit_text = (TextView) findViewById(R.id.sunmit_text);
        sunmit_text.setOnClickListener(this);
        add_image = (ImageView) findViewById(R.id.add_image);
        add_image.setOnClickListener(this);
        //初始化列表数据
        mNodeBeanList = new ArrayList<NodeBean>();
        mSeviceNodeBeanList = new ArrayList<NodeBean>();
        mYsImgList = new ArrayList<>();
    }

    //显示节点数据
    private void setData() {
        name_text.setText(mNodeBean.getName());
        // The planned range is built from the same fields the pickers later overwrite. It is
        // filled once here and is not refreshed by the pickers.
        date_plan_text.setText(DateUtils.subString(mNodeBean.getStartTime())+"至"+DateUtils.subString(mNodeBean.getEntTime()));
        date_change_start_text.setText(DateUtils.subString(mNodeBean.getStartTime()));
        date_change_end_text.setText(DateUtils.subString(mNodeBean.getEntTime()));
        if (!TextUtils.isEmpty(mNodeBean.getIsSign()) && mNodeBean.getIsSign().equals("1")) {
            check_Box.setChecked(true);
            listView.setVisibility(View.VISIBLE);
            if (mNodeBeanList != null && mNodeBeanList.size() > 0) {
                mNodeBeanAdapter.notifyDataSetChanged();
            }
        } else {
            check_Box.setChecked(false);
        }
        des_text.setText(mNodeBean.getDes());
    }

    /**
     * Single click handler for the back button, the description container, both date fields, the
     * checkbox, submit and the add-photo button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                finish();
                break;
            case R.id.lv_et_text:
                // Tapping the surrounding container makes the description field focusable, so it
                // can then take input.
                des_text.setFocusable(true);
                des_text.setFocusableInTouchMode(true);
                break;
            case R.id.date_change_start_text:
                // isStart must be set before the dialog opens, since both date fields share
                // mdateListener.
                isStart = 1;
                new DatePickerDialog(this, mdateListener,
                        mYear, mMonth, mDay).show();
                break;
            case R.id.date_change_end_text:
                isStart = 2;
                new DatePickerDialog(this, mdateListener,
                        mYear, mMonth, mDay).show();
                break;
            // The CheckBox has already toggled when its click listener runs, so isChecked() gives
            // the new state. The state is mirrored into isSign ("1"/"0"). That value is sent with
            // the request and also decides whether later nodes go into the list payload.
            case R.id.check_Box:
                if (check_Box.isChecked()){
                    listView.setVisibility(View.VISIBLE);
                    mNodeBeanAdapter.notifyDataSetChanged();
                    mNodeBean.setIsSign("1");
                } else {
                    listView.setVisibility(View.GONE);
                    mNodeBean.setIsSign("0");
                }
                break;
            case R.id.sunmit_text:
                timeIsok();
                break;
            case R.id.add_image:
                // The action sheet opens only after checkPermission grants camera and storage
                // access. The iOS-style theme is applied right before the sheet is shown.
                checkPermission(new CheckPermListener() {
                    @Override
                    public void superPermission() {
                        setTheme(R.style.ActionSheetStyleiOS7);
                        showActionSheet(add_image.getId());
                    }
                }, R.string.sys_phonecall, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
        }
    }

    //判断时间是否合理
    private void timeIsok() {
        if (DateUtils.timeCompare(mNodeBean.getStartTime(),mNodeBean.getEntTime())){
            for (int i = 0; i < mNodeBeanList.size();i++){
                if (!DateUtils.timeCompare(mNodeBeanList.get(i).getStartTime(),mNodeBeanList.get(i).getEntTime())){
                    showShortToast("开始时间不能大于结束时间");
                    return;
                }
            }
            showSunmitDialog();
        } else {
            showShortToast("开始时间不能大于结束时间");
        }
    }

    /**
     * The confirm button gathers everything at click time, so any edits made while the dialog is
     * open are still included. Cancel just closes the dialog.
     */
    public void showSunmitDialog() {
        new AppPartnerAlertDialog(YanqiAddActivity.this).builder()
                .setMsg("是否提交延期申请")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addYanqi(mAsingleEntity.getProject().getId(),mNodeBean.getName(),mAsingleEntity.getOrder().getId(),mNodeBean.getIsSign(),
                                mNodeBean.getNum(),des_text.getText().toString(),SubmitListContent(),SubmitIdsContent());
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }

    //拼接提交的节点时间列表（JSON数组）
    public String SubmitListContent() {
        String content = "";
        if (hashMapLists == null){
            hashMapLists = new ArrayList<>();
        }
        if (hashMapLists.size() > 0){
            hashMapLists.clear();
        }
        // A new map per node is needed, since each added map stays referenced by hashMapLists.
        map = new HashMap<String, String>();
        // the node itself, then, when ticked, the nodes after it (as YanqiChangeActivity sends them)
        map.put("num",String.valueOf(mNodeBean.getNum()));
        map.put("startTime",mNodeBean.getStartTime());
        map.put("endTime",mNodeBean.getEntTime());
        map.put("name",mNodeBean.getName());
        hashMapLists.add(map);
        if (!DateUtils.timeCompare(mNodeBean.getStartTime(), mNodeBean.getEntTime())){
            showShortToast("开始时间不能大于结束时间");
        }
        if (check_Box.isChecked()) {
            for (int i = 0; i < mNodeBeanList.size();i++){
                map = new HashMap<String, String>();
                map.put("num",String.valueOf(mNodeBeanList.get(i).getNum()));
                map.put("startTime",mNodeBeanList.get(i).getStartTime());
                map.put("endTime",mNodeBeanList.get(i).getEntTime());
                map.put("name",mNodeBeanList.get(i).getName());
                hashMapLists.add(map);
                if (!DateUtils.timeCompare(mNodeBeanList.get(i).getStartTime(), mNodeBeanList.get(i).getEntTime())){
                    showShortToast("开始时间不能大于结束时间");
                }
            }
        }
        if (hashMapLists == null) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < hashMapLists.size(); i++) {
            sb.append(JsonUtils.hashMapToJson(hashMapLists.get(i)));
            sb.append(",");
        }
        if (sb.length() > 0) {
            content = "[" + sb.toString().substring(0, sb.toString().lastIndexOf(",")) + "]";
        }
        return content;
    }

    /**
     * Joins the uploaded photo ids with commas and drops the last comma. For example, ids 11 and
     * 12 give "11,12,", which becomes "11,12". With no photos the result is an empty string.
     */
    public String SubmitIdsContent() {
        String content = "";
        for (int i = 0; i < mYsImgList.size();i++){
            content += mYsImgList.get(i).getId() + ",";
        }
        if (content.length() > 0){
            content = content.substring(0, content.lastIndexOf(","));
        }
        return content;
    }

    /***
     * 获取节点
     *
     * @param projectId
     * @param num
     */
    public void getJiedian(int projectId,int num) {
        String url = "https://api.homedecor.example/api2/NodeDetail/behindNodes.koala";
        HashMap<String, String> paramsMap = new HashMap<>();
        HashMap<String, String> paramsMapAll = new HashMap<>();
        //公共加入参数
        paramsMapAll.put("v", Constants.APPVERSION);
        paramsMapAll.put("t", Constants.TIME);
        paramsMapAll.put("deviceToken", Constants.DEVICETOKEN);
        paramsMapAll.put("client", Constants.CLIENT);
        LogUtils.e("ContractSignPost time =", Constants.TIME);
        paramsMapAll.put("deviceId", URLEntity.getInstance().getImei());
        paramsMapAll.put("platform", Constants.PLAFORM);
        paramsMapAll.put("projectId", String.valueOf(projectId));
        paramsMapAll.put("num",String.valueOf(num));
        //非公共参数
        paramsMap.put("projectId", String.valueOf(projectId));
        paramsMap.put("num",String.valueOf(num));
        LogUtils.e("paramMaps", paramsMap.toString());
        // Makes the dialog reachable through TimeOutHandler's static field. Both callbacks set it
        // back to null.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature must be stored before HttpClient.post runs, since it lives in a shared
        // static field that later requests overwrite.
        Constants.SIGN = SignUtil.getInstance().getSign(paramsMapAll);
        HttpClient.post(url, paramsMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("content_获取当前节点之后的节点", content.toString());
                try {
                    JSONTokener jsonTokener = new JSONTokener(content);
                    // 此时还未读取任何json文本，直接读取就是一个JSONObject对象。
                    JSONObject jsonObject = new JSONObject(jsonTokener);
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    if (code.equals("N000000")) {
                        JSONArray jsonArray = JSON.parseObject(content).getJSONArray("data");
                        // A missing "data" array gives null. Only a non-empty list replaces
                        // mNodeBeanList's contents, so an empty or null result keeps what was
                        // there before.
                        mSeviceNodeBeanList = jsonArray == null ? null : JSONArray.parseArray(jsonArray.toString(), NodeBean.class);
                        if (mSeviceNodeBeanList != null && mSeviceNodeBeanList.size() > 0) {
                            mNodeBeanList.clear();
                            mNodeBeanList.addAll(mSeviceNodeBeanList);
                        }
                        if (mNodeBean != null){
                            setData();
                        }
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // optString turns a JSON null into the text "null", so the toast is
                        // skipped in that case.
                        if (!message.equals("null")) {
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                        }
                        if (mNodeBean != null){
                            setData();
                        }
                    } else {
                        if (!message.equals("null")) {
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        }
                        if (mNodeBean != null){
                            setData();
                        }
                    }

                } catch (JSONException e) {
                    LogUtils.e("ProjectAgreementSignPost", "签署电子合同");
                    if (mNodeBean != null){
                        setData();
                    }
                }
            }

            // 失败的时候调用该方法
            // throwable 错误信息
            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + throwable.toString());
                if (mNodeBean != null){
                    setData();
                }
            }
        });
    }


    /***
     * 添加延期
     *
     * @param list
     */
    public void addYanqi(int projectId,String name,int orderId,String isSign,int num,String des,String list,String photoIds) {
        String url = "https://api.homedecor.example/api2/projectDeley/add.koala";
        HashMap<String, String> paramsMap = new HashMap<>();
        HashMap<String, String> paramsMapAll = new HashMap<>();
        //公共加入参数
        paramsMapAll.put("v", Constants.APPVERSION);
        paramsMapAll.put("t", Constants.TIME);
        paramsMapAll.put("deviceToken", Constants.DEVICETOKEN);
        paramsMapAll.put("client", Constants.CLIENT);
        LogUtils.e("ContractSignPost time =", Constants.TIME);
        paramsMapAll.put("deviceId", URLEntity.getInstance().getImei());
        paramsMapAll.put("platform", Constants.PLAFORM);
        paramsMapAll.put("projectId", String.valueOf(projectId));
        paramsMapAll.put("name",name);
        paramsMapAll.put("orderId",String.valueOf(orderId));
        paramsMapAll.put("isSign",isSign);
        paramsMapAll.put("num",String.valueOf(num));
        paramsMapAll.put("des",des);
        paramsMapAll.put("list",list);
        paramsMapAll.put("photoIds",photoIds);
        //非公共参数
        paramsMap.put("projectId", String.valueOf(projectId));
        paramsMap.put("name",name);
        paramsMap.put("orderId",String.valueOf(orderId));
        paramsMap.put("isSign",isSign);
        paramsMap.put("num",String.valueOf(num));
        paramsMap.put("des",des);
        paramsMap.put("list",list);
        paramsMap.put("photoIds",photoIds);
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(paramsMapAll);
        HttpClient.post(url, paramsMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("content_添加延期申请", content.toString());
                try {
                    JSONTokener jsonTokener = new JSONTokener(content);
                    // 此时还未读取任何json文本，直接读取就是一个JSONObject对象。
                    JSONObject jsonObject = new JSONObject(jsonTokener);
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    // Only this branch closes the screen. On a parse error or a network failure
                    // the user stays on the form with their edits.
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

            // 失败的时候调用该方法
            // throwable 错误信息
            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + throwable.toString());
            }
        });
    }


    /**
     * Runs when the camera permission request with PER_CAMERA is refused.
     */
    @PermissionFail(requestCode = PER_CAMERA)
    private void grantPersmissionFail() {
        showShortToast("照相机权限被拒绝");
    }
    /**
     * Shows a two-button sheet: camera and gallery. The view id is passed through so
     * onOtherButtonClick receives it back.
     */
    public void showActionSheet(int addphoto) {
        ActionSheet.createBuilder(YanqiAddActivity.this, YanqiAddActivity.this.getSupportFragmentManager(), addphoto).setCancelButtonTitle("取消")
                .setOtherButtonTitles("去拍照", "去图库")
                .setCancelableOnTouchOutside(true).setListener(YanqiAddActivity.this).show();
    }

    private String picture_photoId = null;//用于上传照片后照片的id
    private String photoPath = null;

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index, int addphoto) {
        // The sheet's button index is zero-based. Adding one maps index 0 to the camera and index
        // 1 to the gallery picker. Other indexes do nothing.
        switch (index + 1) {
            case 1: { // 拍照
                PictureSelector.create(YanqiAddActivity.this, Mode.SYSTEM_CAMERA)
                        .setListen(listen)
                        .start();

            }
            break;
            case 2: { // 图库
                PictureSelector.create(YanqiAddActivity.this, Mode.AS_WEIXIN_IMGCAPTRUE)
                        .setListen(listen)
                        .start();
            }
            break;
        }
    }

    @PermissionSuccess(requestCode = PER_CAMERA)
    private void grantPermissionSuccess() {
    }
    /**
     * 上传照片
     *
     * @param file
     */
    public void ImgUPload(File file, final int i) {
        String url = "https://api.homedecor.example/api2/Photo/img.koala";
        HashMap<String, String> paramsMapAll = new HashMap<>();
        //公共加入参数
        paramsMapAll.put("v", Constants.APPVERSION);
        paramsMapAll.put("t", Constants.TIME);
        LogUtils.e("ImgUPload time =", Constants.TIME);
        paramsMapAll.put("deviceId", URLEntity.getInstance().getImei());
        paramsMapAll.put("platform", Constants.PLAFORM);
        paramsMapAll.put("deviceToken", Constants.DEVICETOKEN);
        paramsMapAll.put("client", Constants.CLIENT);

        Constants.SIGN = SignUtil.getInstance().getSign(paramsMapAll);

        HttpClient.uploadFile(url, file, MediaType.parse("image/png"), new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                TimeOutHandler.pDialogUtils = null;

                LogUtils.e("content_上传图片", content);
                try {
                    JSONTokener jsonTokener = new JSONTokener(content);
                    // 此时还未读取任何json文本，直接读取就是一个JSONObject对象。
                    JSONObject jsonObject = new JSONObject(jsonTokener);
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    // The photo fields are read from the "data" object of the reply.
                    JSONObject jsonObjectData = jsonObject.optJSONObject("data");
                    if (code.equals("N000000")) {
                        picture_photoId = jsonObjectData.optString("photoId");
                        photoPath = jsonObjectData.optString("photoPath");
                        YsImgList mImg = new YsImgList();
                        mImg.setImgPath("https://api.homedecor.example"+photoPath);
                        mImg.setId(picture_photoId);
                        mYsImgList.add(mImg);
                        // The add button hides when the list reaches exactly eight photos and is
                        // shown for any other count.
                        if (mYsImgList.size() == 8) {
                            add_image.setVisibility(View.GONE);
                        } else {
                            add_image.setVisibility(View.VISIBLE);
                        }
                        mGridViewAdapter.notifyDataSetChanged();
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    } else {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }

                } catch (JSONException e) {
                    LogUtils.e("RegisterActivity", "sendcode异常 ");
                }
            }

            // 失败的时候调用该方法
            // throwable 错误信息
            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + throwable.toString());
            }
        });

    }

}
