/*
 * Lets the user edit or delete an existing schedule-delay request for one project node. When the
 * screen opens, it loads the nodes that follow the current one and then fills the form from the
 * passed-in NodeBean. Changes to the delay dates, to the following nodes' dates, to the "isSign"
 * checkbox and to the attached photos are written back into that NodeBean, the adapter-backed
 * lists and the image list. Submitting validates the date ranges and posts the node list as a JSON
 * array string together with the photo ids. Both a successful modify and a successful delete end
 * the activity with RESULT_OK.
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
import com.android.okehomepartner.entity.DeleyModifyNodeDTOs;
import com.android.okehomepartner.entity.NodeBean;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.entity.YsImgList;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.fragment.mine.supervision.adapter.GridViewYanqiChangeAdapter;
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
 * 修改
 */

public class YanqiChangeActivity extends BaseActivity implements View.OnClickListener, ActionSheet.ActionSheetListener {
    /**
     * Progress dialog that is also registered in the static TimeOutHandler.pDialogUtils while a
     * request is in flight, and cleared from there in every callback.
     */
    private ProgressDrawableAlertDialog pDialogUtils = null;
    /**
     * Started before each post and checked in each callback; it is built in initView with
     * TimeOutHandler.timeOutHandler and the argument 10.
     */
    private TimeChecker timeChecker = null;
    /**
     * The delay record being edited, read from the "nodeBean" intent extra; its id is sent as
     * deleyId for both modify and delete.
     */
    private NodeBean mNodeBean;
    /**
     * Read from the "mAsingleEntity" intent extra; supplies the project id for both the node
     * lookup and the modify call, and the order id for the modify call.
     */
    private AsingleEntity mAsingleEntity;
    private NoScrollListView listView;
    private NoScrollGridview gridview;
    private TextView name_text;
    private TextView date_plan_text;
    private TextView date_change_start_text;
    private TextView date_change_end_text;
    private CheckBox check_Box;
    private EditText des_text;
    private TextView sunmit_text;
    /**
     * Row adapter for the following nodes; its SwitchDate callback is how a row asks for a new
     * start or end date.
     */
    private NodeBeanAdapter mNodeBeanAdapter;
    /**
     * Nodes after the current one; this same list instance backs mNodeBeanAdapter, so it is
     * refilled with clear/addAll rather than replaced.
     */
    private List<NodeBean> mNodeBeanList;
    /**
     * Holds the parsed "data" array of the node lookup; it can be null when the response has no
     * array.
     */
    private List<NodeBean> mSeviceNodeBeanList;
    /**
     * Points at the NodeBean's own photo list once setData runs; its entries are copied into
     * mYsImgListImage.
     */
    private List<YsImgList> mPhontImage;
    private GridViewYanqiChangeAdapter mGridViewAdapter;
    private ImageView add_image;
    /**
     * Images shown in the grid and the source of the photo ids sent on submit; this instance backs
     * mGridViewAdapter.
     */
    private List<YsImgList> mYsImgListImage;
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private LinearLayout reason_linear;
    private TextView reason_text;
    private TextView reason_title_text;
    private TextView topbar_textview_righttitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yanqi_change);
        // Both extras are cast straight to their types, and the rest of onCreate dereferences
        // them, so the launching screen must supply both.
        Intent intent = this.getIntent();
        mNodeBean = (NodeBean) intent.getSerializableExtra("nodeBean");
        mAsingleEntity = (AsingleEntity) intent.getSerializableExtra("mAsingleEntity");
        // initView creates mNodeBeanList and mYsImgListImage, so it has to run before the two
        // adapters below are built on those lists.
        initView();
        mNodeBeanAdapter = new NodeBeanAdapter(YanqiChangeActivity.this, mNodeBeanList);
        listView.setAdapter(mNodeBeanAdapter);
        // The NodeBean's base URL is handed to the grid adapter along with the image list.
        mGridViewAdapter = new GridViewYanqiChangeAdapter(YanqiChangeActivity.this, mYsImgListImage, mNodeBean.getBaseUrl());
        gridview.setAdapter(mGridViewAdapter);
        // setData runs only from this request's callbacks, on success, error code, parse failure
        // and network failure alike, so the form stays empty until the request returns.
        getJiedian(mAsingleEntity.getProject().getId(), mNodeBean.getNum());//获取当前节点之后的节点
        // Rows report which node was tapped and whether its start (type 1) or end (type 2) date
        // should change; the choice is parked in fields for mjiedianDateListener to read.
        mNodeBeanAdapter.setSwitchFunction(new NodeBeanAdapter.SwitchDate() {
            @Override
            public void swiDate(NodeBean nodeBean, int type) {
                isJiedianTag = type;
                if (itemNodeBean != null) {
                    itemNodeBean = null;
                }
                itemNodeBean = nodeBean;
                // Every picker opens on the day captured in initView, not on the node's current
                // date.
                DatePickerDialog startdialog = new DatePickerDialog(YanqiChangeActivity.this, mjiedianDateListener, mYear, mMonth, mDay);
                startdialog.show();
            }
        });
        mGridViewAdapter.setDeleImageLister(new GridViewYanqiChangeAdapter.DeleteImageLister() {
            @Override
            public void deleteImage(YsImgList ysImgList) {
                // After any removal the add button is shown again, because the count has dropped
                // below the eight-image limit enforced in ImgUPload.
                mYsImgListImage.remove(ysImgList);
                add_image.setVisibility(View.VISIBLE);
                mGridViewAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initView() {
        // The timeout checker is created once and reused by getJiedian, changeYanqi and
        // deleteYanqi.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(this);
        // Today's date is read once here and used as the initial selection of every date picker in
        // this screen.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        topbar_textview_leftitle = (TextView) findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_leftitle.setOnClickListener(this);
        topbar_textview_title = (TextView) findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText("延期变更修改");
        topbar_textview_righttitle = (TextView) findViewById(R.id.topbar_textview_righttitle);
        topbar_textview_righttitle.setText("删除");
        topbar_textview_righttitle.setOnClickListener(this);
        name_text = (TextView) findViewById(R.id.name_text);
        date_plan_text = (TextView) findViewById(R.id.date_plan_text);
        date_change_start_text = (TextView) findViewById(R.id.date_change_start_text);
        date_change_start_text.setOnClickListener(this);
        date_change_end_text = (TextView) findViewById(R.id.date_change_end_text);
        date_change_end_text.setOnClickListener(this);
        check_Box = (CheckBox) findViewById(R.id.check_Box);
        check_Box.setOnClickListener(this);
        listView = (NoScrollListView) findViewById(R.id.listView);
        // The following-node list starts hidden and is shown only when the checkbox is checked,
        // either by setData or by onClick.
        listView.setEnabled(false);
        listView.setFocusable(false);
        listView.setVisibility(View.GONE);
        gridview = (NoScrollGridview) findViewById(R.id.gridview);
        des_text = (EditText) findViewById(R.id.des_text);
        sunmit_text = (TextView) findViewById(R.id.sunmit_text);
        sunmit_text.setOnClickListener(this);
        add_image = (ImageView) findViewById(R.id.add_image);
        add_image.setOnClickListener(this);
        reason_title_text = (TextView) findViewById(R.id.reason_title_text);
        reason_linear = (LinearLayout) findViewById(R.id.reason_linear);
        reason_text = (TextView) findViewById(R.id.reason_text);
        // All four lists are created empty here, so later code can call clear, addAll and size on
        // them without null checks.
        mNodeBeanList = new ArrayList<NodeBean>();
        mSeviceNodeBeanList = new ArrayList<>();
        mPhontImage = new ArrayList<>();
        mYsImgListImage = new ArrayList<>();
    }

    /**
     * Fills the form from mNodeBean once the node lookup has finished; it is the only place the
     * checkbox, photo grid and reason section are first set.
     */
    private void setData() {
        name_text.setText(mNodeBean.getName());
        // The planned range is shown as two trimmed dates joined by "至", for example "start至end".
        date_plan_text.setText(DateUtils.subString(mNodeBean.getPlanStartTime()) + "至" + DateUtils.subString(mNodeBean.getPlanEndTime()));
        // Only the first delay DTO is displayed; the date listeners, the validation and the submit
        // list also use index 0.
        if (mNodeBean.getDeleyModifyNodeDTOs() != null && mNodeBean.getDeleyModifyNodeDTOs().size() > 0) {
            date_change_start_text.setText(DateUtils.subString(mNodeBean.getDeleyModifyNodeDTOs().get(0).getDeleyStartTime()));
            date_change_end_text.setText(DateUtils.subString(mNodeBean.getDeleyModifyNodeDTOs().get(0).getDeleyEndTime()));
        }
        // An isSign of "1" checks the box, but the node list is shown only if the lookup actually
        // returned following nodes.
        if (!TextUtils.isEmpty(mNodeBean.getIsSign()) && mNodeBean.getIsSign().equals("1")) {
            check_Box.setChecked(true);
            if (mNodeBeanList != null && mNodeBeanList.size() > 0) {
                listView.setVisibility(View.VISIBLE);
                mNodeBeanAdapter.notifyDataSetChanged();
            }
        } else {
            listView.setVisibility(View.GONE);
            check_Box.setChecked(false);
        }
        // mPhontImage is repointed at the NodeBean's photos, and those entries are then appended
        // to the grid's list, so existing photos keep their ids for SubmitIdsContent.
        mPhontImage = mNodeBean.getPhotos();
        if (mPhontImage != null && mPhontImage.size() > 0) {
            mYsImgListImage.addAll(mPhontImage);
            mGridViewAdapter.notifyDataSetChanged();
        }
        des_text.setText(mNodeBean.getDes());
        // The reason title and block are hidden entirely when the NodeBean has no reason text.
        if (!TextUtils.isEmpty(mNodeBean.getReason())) {
            reason_text.setText(mNodeBean.getReason());
        } else {
            reason_title_text.setVisibility(View.GONE);
            reason_linear.setVisibility(View.GONE);
        }
    }

    /**
     * Year, month and day of today, captured in initView and never updated.
     */
    int mYear;
    int mMonth;
    int mDay;
    /**
     * Shared scratch value for the 1-based month, written by both date listeners.
     */
    int month;
    /**
     * Set to 1 or 2 by onClick just before a picker is shown, so mdateListener knows whether the
     * start or end delay date was picked.
     */
    private int isStart;
    private String dateStartStr;
    private String dateEndStr;
    /**
     * Formats the picked day as year-MM-dd and stores it in the first delay DTO as well as in the
     * matching text view.
     */
    private DatePickerDialog.OnDateSetListener mdateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {
            // DatePicker months are zero-based, so a monthOfYear of 2 becomes month 3 and is
            // padded to "03"; a dayOfMonth of 9 likewise becomes "09".
            month = monthOfYear + 1;
            String month_str;
            if (month < 10)
                month_str = "0" + month;
            else
                month_str = month + "";
            String day_str;
            if (dayOfMonth < 10)
                day_str = "0" + dayOfMonth;
            else
                day_str = dayOfMonth + "";
            if (isStart == 1) {
                dateStartStr = year + "-" + month_str + "-" + day_str;
                // The value is written into the NodeBean's first DTO, because timeIsok and
                // SubmitListContent read the dates from there and not from the text view.
                mNodeBean.getDeleyModifyNodeDTOs().get(0).setDeleyStartTime(dateStartStr);
                date_change_start_text.setText(dateStartStr);
            } else if (isStart == 2) {
                dateEndStr = year + "-" + month_str + "-" + day_str;
                mNodeBean.getDeleyModifyNodeDTOs().get(0).setDeleyEndTime(dateEndStr);
                date_change_end_text.setText(dateEndStr);
            }

        }
    };
    /**
     * The following node whose row last opened a picker; mjiedianDateListener writes the picked
     * date into it.
     */
    private NodeBean itemNodeBean;
    private int isJiedianTag;
    /**
     * Same zero-padded year-MM-dd formatting as mdateListener, but the result goes into
     * itemNodeBean and the list is redrawn.
     */
    private DatePickerDialog.OnDateSetListener mjiedianDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {
            month = monthOfYear + 1;
            String month_str;
            if (month < 10)
                month_str = "0" + month;
            else
                month_str = month + "";
            String day_str;
            if (dayOfMonth < 10)
                day_str = "0" + dayOfMonth;
            else
                day_str = dayOfMonth + "";
            // isJiedianTag comes from the row's SwitchDate type: 1 sets the node's start time, 2
            // its end time through setEntTime.
            if (isJiedianTag == 1) {
                itemNodeBean.setStartTime(year + "-" + month_str + "-" + day_str);
                mNodeBeanAdapter.notifyDataSetChanged();
            } else if (isJiedianTag == 2) {
                itemNodeBean.setEntTime(year + "-" + month_str + "-" + day_str);
                mNodeBeanAdapter.notifyDataSetChanged();
            }
        }
    };


    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; the submit and delete paths each open a
        // confirmation dialog before any request is sent.
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                finish();
                break;
            case R.id.topbar_textview_righttitle:
                showDeleteDialog();
                break;
            case R.id.date_change_start_text:
                // isStart must be set before the dialog shows, since the shared listener branches
                // on it when a date is picked.
                isStart = 1;
                DatePickerDialog startdialog = new DatePickerDialog(this, mdateListener, mYear, mMonth, mDay);
                startdialog.show();
                break;
            case R.id.date_change_end_text:
                isStart = 2;
                DatePickerDialog enddialog = new DatePickerDialog(this, mdateListener, mYear, mMonth, mDay);
                enddialog.show();
                break;
            // The checkbox state is mirrored into mNodeBean's isSign ("1" or "0"), which
            // showSunmitDialog later sends unchanged.
            case R.id.check_Box:
                if (check_Box.isChecked()) {
                    listView.setVisibility(View.VISIBLE);
                    mNodeBeanAdapter.notifyDataSetChanged();
                    mNodeBean.setIsSign("1");
                } else {
                    listView.setVisibility(View.GONE);
                    mNodeBean.setIsSign("0");
                }
                break;
            case R.id.add_image:
                //相册
                checkPermission(new CheckPermListener() {
                                    @Override
                                    public void superPermission() {
                                        // The ActionSheet style theme is applied to the activity
                                        // before the sheet is built.
                                        setTheme(R.style.ActionSheetStyleiOS7);
                                        showActionSheet(add_image.getId());
                                    }
                                }, R.string.sys_phonecall, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE
                );

                break;
            // Submitting first runs the date checks in timeIsok; the confirm dialog appears only
            // if they pass.
            case R.id.sunmit_text://提交
                timeIsok();
                break;
        }
    }

    /**
     * Validates the edited delay range and then each following node's range, stopping at the first
     * failure; if a check fails, the start-after-end toast is shown and nothing is sent.
     */
    private void timeIsok() {
        List<DeleyModifyNodeDTOs> deleyModifyNodeDTOs = mNodeBean.getDeleyModifyNodeDTOs();
        // timeCompare gets the first DTO's start and end; a false result is reported with the
        // start-after-end toast.
        boolean jiedian_com = DateUtils.timeCompare(deleyModifyNodeDTOs.get(0).getDeleyStartTime(), mNodeBean.getDeleyModifyNodeDTOs().get(0).getDeleyEndTime());
        if (jiedian_com) {
            // Following nodes are checked even while the checkbox is unchecked and the list is
            // hidden, since mNodeBeanList is not cleared on uncheck.
            for (int i = 0; i < mNodeBeanList.size(); i++) {
                boolean textViewtime = DateUtils.timeCompare(mNodeBeanList.get(i).getStartTime(), mNodeBeanList.get(i).getEntTime());
                if (!textViewtime) {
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
     * Confirmation dialog for submit; only the positive button triggers the modify request, while
     * the negative one just closes the dialog.
     */
    public void showSunmitDialog() {
        new AppPartnerAlertDialog(YanqiChangeActivity.this).builder().setMsg("是否提交延期申请")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The form is flattened into request parameters here: the description
                        // comes from the text field, the node list and photo ids from the two
                        // builder methods, and deleyId from mNodeBean.
                        changeYanqi(mAsingleEntity.getProject().getId(), mNodeBean.getName(), mAsingleEntity.getOrder().getId(), mNodeBean.getIsSign(), mNodeBean.getNum(), des_text.getText().toString(), SubmitListContent(), SubmitIdsContent(), mNodeBean.getId());
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    /**
     * Reused across calls to SubmitListContent; it is emptied at the start of each call, so
     * repeated submits do not accumulate entries.
     */
    private List<HashMap<String, String>> hashMapLists;
    private HashMap<String, String> map;

    /**
     * Builds the "list" parameter as a JSON array string of maps with the keys num, startTime,
     * endTime and name: first the edited node with its delay dates, then each following node in
     * list order.
     */
    public String SubmitListContent() {
        String listContent = "";
        if (hashMapLists == null) {
            hashMapLists = new ArrayList<>();
        }
        // Clearing the reused list keeps a second submit attempt from repeating the first
        // attempt's entries.
        if (hashMapLists.size() > 0) {
            hashMapLists.clear();
        }
        map = new HashMap<>();
        // For the edited node, startTime and endTime come from the first delay DTO, not from the
        // planned times.
        map.put("num", String.valueOf(mNodeBean.getNum()));
        map.put("startTime", mNodeBean.getDeleyModifyNodeDTOs().get(0).getDeleyStartTime());
        map.put("endTime", mNodeBean.getDeleyModifyNodeDTOs().get(0).getDeleyEndTime());
        map.put("name", mNodeBean.getName());
        hashMapLists.add(map);
        // Each following node contributes its own start and end time; the end time is read through
        // getEntTime.
        for (int i = 0; i < mNodeBeanList.size(); i++) {
            map = new HashMap<>();
            map.put("num", String.valueOf(mNodeBeanList.get(i).getNum()));
            map.put("startTime", mNodeBeanList.get(i).getStartTime());
            map.put("endTime", mNodeBeanList.get(i).getEntTime());
            map.put("name", mNodeBeanList.get(i).getName());
            hashMapLists.add(map);
        }
        if (hashMapLists == null) {
            return listContent;
        }
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < hashMapLists.size(); i++) {
            list.append(JsonUtils.hashMapToJson(hashMapLists.get(i)));
            list.append(",");
        }
        if (list.length() > 0) {
            // The trailing comma is cut off at its last index before wrapping: two maps give
            // "{a},{b}," and then "[{a},{b}]". Because the edited node is always added, the result
            // is never an empty array.
            listContent = "[" + list.toString().substring(0, list.toString().lastIndexOf(",")) + "]";
        }
        return listContent;
    }

    /**
     * Collects the id of every image currently in the grid, both preloaded and newly uploaded, and
     * serialises them with fastjson as a JSON string array; an empty grid gives "[]".
     */
    public String SubmitIdsContent() {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < mYsImgListImage.size(); i++) {
            ids.add(mYsImgListImage.get(i).getId());
        }
        return JSON.toJSONString(ids);
    }

    /**
     * Asks the server for the nodes that come after node number num in the project; whatever the
     * outcome, it then calls setData to fill the form.
     */
    public void getJiedian(final int projectId, final int num) {

        HashMap<String, String> paramMaps = new HashMap<String, String>();
        // The signing map holds the common client fields plus the same projectId and num that go
        // into the request body.
        HashMap<String, String> httpSign = new HashMap<String, String>();
        httpSign.put("v", Constants.APPVERSION);
        httpSign.put("t", Constants.TIME);
        httpSign.put("deviceToken", Constants.DEVICETOKEN);
        httpSign.put("client", Constants.CLIENT);
        LogUtils.e("ContractSignPost time =", Constants.TIME);
        httpSign.put("deviceId", URLEntity.getInstance().getImei());
        httpSign.put("platform", Constants.PLAFORM);
        httpSign.put("projectId", String.valueOf(projectId));
        httpSign.put("num", String.valueOf(num));
        paramMaps.put("projectId", String.valueOf(projectId));
        paramMaps.put("num", String.valueOf(num));
        LogUtils.e("paramMaps", paramMaps.toString());
        // The dialog is placed in TimeOutHandler's static slot before showing, so the timeout
        // handler can reach it; each callback clears the slot again.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        TimeOutHandler.pDialogUtils.show();
        timeChecker.start();
        // The signature is computed from httpSign and stored in the shared Constants.SIGN field
        // before the post is issued.
        Constants.SIGN = SignUtil.getInstance().getSign(httpSign);
        HttpClient.post("https://api.homeapp.example/api2/NodeDetail/behindNodes.koala", paramMaps, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("content_" + "获取当前节点之后的节点", content.toString());
                try {
                    // 检验是否是json字符串
                    JSONObject object = new JSONObject(content);
                    String code = object.optString("code");
                    String msg = object.optString("message");
                    // "N000000" is the success code; only on that branch is the "data" array
                    // parsed into NodeBeans with fastjson.
                    if (code.equals("N000000")) {
                        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(content);
                        JSONArray jsonarray = jsonObject.getJSONArray("data");
                        // A missing "data" array leaves mSeviceNodeBeanList null rather than
                        // empty.
                        mSeviceNodeBeanList = jsonarray == null ? null : JSONArray.parseArray(jsonarray.toString(), NodeBean.class);
                        // The adapter's list is replaced only when the response holds at least one
                        // node; an empty or missing array keeps the current contents.
                        if (mSeviceNodeBeanList != null && mSeviceNodeBeanList.size() > 0) {//节点进度
                            mNodeBeanList.clear();
                            mNodeBeanList.addAll(mSeviceNodeBeanList);
                        }
                        // setData is also called on every error path below, so the form is filled
                        // from the passed-in NodeBean even when the lookup fails.
                        if (mNodeBean != null) {
                            setData();
                        }
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // The message is shown unless its text is the literal "null", which
                        // org.json's optString returns for a JSON null value.
                        if (!(msg.equals("null"))) {
                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                        }
                        if (mNodeBean != null) {
                            setData();
                        }
                    } else {
                        if (!(msg.equals("null"))) {
                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                        }
                        if (mNodeBean != null) {
                            setData();
                        }
                    }


                } catch (JSONException e) {
                    // A body that is not valid JSON is only logged, and the form is still filled
                    // from mNodeBean.
                    LogUtils.e("ProjectAgreementSignPost", "签署电子合同");
                    if (mNodeBean != null) {
                        setData();
                    }
                }

            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // Network failure performs the same timeout-check and dialog cleanup as success,
                // so the progress dialog is not left on screen.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
                if (mNodeBean != null) {
                    setData();
                }
            }
        });
    }

    /**
     * Posts the edited delay request; every argument is converted to a string and put into both
     * the request body and the signing map.
     */
    public void changeYanqi(final int projectId, final String name, final int orderId, final String isSign, final int num, String des, final String list, final String photoIds, final int deleyId) {

        HashMap<String, String> paramMaps = new HashMap<String, String>();
        HashMap<String, String> httpSign = new HashMap<String, String>();
        httpSign.put("v", Constants.APPVERSION);
        httpSign.put("t", Constants.TIME);
        httpSign.put("deviceToken", Constants.DEVICETOKEN);
        httpSign.put("client", Constants.CLIENT);
        LogUtils.e("ContractSignPost time =", Constants.TIME);
        httpSign.put("deviceId", URLEntity.getInstance().getImei());
        httpSign.put("platform", Constants.PLAFORM);
        httpSign.put("projectId", String.valueOf(projectId));
        httpSign.put("name", name);
        httpSign.put("orderId", String.valueOf(orderId));
        httpSign.put("isSign", isSign);
        httpSign.put("num", String.valueOf(num));
        httpSign.put("des", des);
        httpSign.put("list", list);
        httpSign.put("photoIds", photoIds);
        // deleyId is the id of the NodeBean being edited, the same value deleteYanqi sends.
        httpSign.put("deleyId", String.valueOf(deleyId));
        paramMaps.put("projectId", String.valueOf(projectId));
        paramMaps.put("name", name);
        paramMaps.put("orderId", String.valueOf(orderId));
        paramMaps.put("isSign", isSign);
        paramMaps.put("num", String.valueOf(num));
        paramMaps.put("des", des);
        paramMaps.put("list", list);
        paramMaps.put("photoIds", photoIds);
        paramMaps.put("deleyId", String.valueOf(deleyId));
        TimeOutHandler.pDialogUtils = pDialogUtils;
        TimeOutHandler.pDialogUtils.show();
        timeChecker.start();
        // As in getJiedian, the signature over all parameters is stored in Constants.SIGN just
        // before the post.
        Constants.SIGN = SignUtil.getInstance().getSign(httpSign);
        HttpClient.post("https://api.homeapp.example/api2/projectDeley/modify.koala", paramMaps, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("content_" + "修改延期申请", content.toString());
                try {
                    // 检验是否是json字符串
                    JSONObject object = new JSONObject(content);
                    String code = object.optString("code");
                    String msg = object.optString("message");
                    // On success, RESULT_OK is set and the screen closes; error codes only show a
                    // toast and leave the form open for another try.
                    if (code.equals("N000000")) {
                        setResult(RESULT_OK);
                        finish();
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (!(msg.equals("null"))) {
                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        if (!(msg.equals("null"))) {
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
     * Request code that the PermissionFail and PermissionSuccess handlers below are bound to.
     */
    private final int PER_CAMERA = 3;

    /**
     * Shows a toast when the camera permission is refused.
     */
    @PermissionFail(requestCode = PER_CAMERA)
    private void grantPersmissionFail() {
        showShortToast("照相机权限被拒绝");
    }

    @PermissionSuccess(requestCode = PER_CAMERA)
    private void grantPermissionSuccess() {

    }

    /***
     * 显示菜单栏方法
     */
    public void showActionSheet(int id) {
        // Builds the photo source sheet: "去拍照" at index 0 and "去图库" at index 1, with this activity
        // receiving the clicks and outside taps cancelling it.
        ActionSheet.createBuilder(this, getSupportFragmentManager(), id)
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("去拍照", "去图库")
                .setCancelableOnTouchOutside(true)
                .setListener(this).show();
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index, int pos) {
        // The button index is shifted by one, so index 0 maps to case 1 (system camera) and index
        // 1 to case 2 (gallery mode).
        switch (index + 1) {
            case 1: // 去拍照
                PictureSelector.create(this, Mode.SYSTEM_CAMERA).setListen(listen).start();
                break;
            case 2: // 去图库
                PictureSelector.create(this, Mode.AS_WEIXIN_IMGCAPTRUE).setListen(listen).start();

                break;
        }
    }

    OnPhotoPickFinsh listen = new OnPhotoPickFinsh() {
        @Override
        public void onPhotoPick(List<File> fileList) {
            // Only the first returned file is uploaded, even if the picker returns several.
            ImgUPload(fileList.get(0), -1);
        }
    };

    /**
     * Id and server path of the most recently uploaded photo, taken from the upload response.
     */
    private String picture_photoId = null;
    private String photoPath = null;

    /**
     * Uploads one image and, on success, appends it to the grid; it shows no progress dialog and
     * does not use the timeout checker.
     */
    public void ImgUPload(File file, final int fileFlag) {
        // Only the common client fields are signed here; the file itself is not part of the
        // signing map.
        HashMap<String, String> map = new HashMap<>();
        map.put("v", Constants.APPVERSION);
        map.put("t", Constants.TIME);
        LogUtils.e("ImgUPload time =", Constants.TIME);
        map.put("deviceId", URLEntity.getInstance().getImei());
        map.put("platform", Constants.PLAFORM);
        map.put("deviceToken", Constants.DEVICETOKEN);
        map.put("client", Constants.CLIENT);
        Constants.SIGN = SignUtil.getInstance().getSign(map);
        // The file is sent with the media type image/png regardless of the picked file's actual
        // format.
        HttpClient.uploadFile("https://api.homeapp.example/api2/Photo/img.koala", file, MediaType.parse("image/png"), new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // The shared TimeOutHandler dialog slot is cleared here even though this request
                // never set it.
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("content_" + "上传图片", content);
                try {
                    JSONObject object = new JSONObject(content);
                    String code = object.optString("code");
                    String msg = object.optString("message");
                    JSONObject objectData = object.optJSONObject("data");
                    if (code.equals("N000000")) {
                        // A new YsImgList is built from the returned photoId and photoPath, so its
                        // id is included the next time SubmitIdsContent runs.
                        picture_photoId = objectData.optString("photoId");
                        photoPath = objectData.optString("photoPath");
                        YsImgList items = new YsImgList();
                        items.setImgPath(photoPath);
                        items.setId(picture_photoId);
                        mYsImgListImage.add(items);
                        // The add button is hidden once the grid holds exactly eight images;
                        // deleting an image shows it again.
                        if (mYsImgListImage.size() == 8) {
                            add_image.setVisibility(View.GONE);
                        } else {
                            add_image.setVisibility(View.VISIBLE);
                        }
                        mGridViewAdapter.notifyDataSetChanged();
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (!(msg.equals("null"))) {
                            showShortToast(msg);
                        }
                    } else {
                        if (!(msg.equals("null"))) {
                            showShortToast(msg);
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.e("RegisterActivity", "sendcode异常 ");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
            }
        });
    }

    /**
     * Confirmation dialog for removing the delay request; the positive button sends mNodeBean's id
     * to deleteYanqi.
     */
    public void showDeleteDialog() {
        new AppPartnerAlertDialog(YanqiChangeActivity.this).builder().setMsg("是否删除")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteYanqi(mNodeBean.getId());
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    /**
     * Removes the delay record identified by deleyId, using the same signing, progress dialog and
     * timeout sequence as the other two posts.
     */
    public void deleteYanqi(final int deleyId) {

        HashMap<String, String> paramMaps = new HashMap<String, String>();
        HashMap<String, String> httpSign = new HashMap<String, String>();
        httpSign.put("v", Constants.APPVERSION);
        httpSign.put("t", Constants.TIME);
        httpSign.put("deviceToken", Constants.DEVICETOKEN);
        httpSign.put("client", Constants.CLIENT);
        LogUtils.e("ContractSignPost time =", Constants.TIME);
        httpSign.put("deviceId", URLEntity.getInstance().getImei());
        httpSign.put("platform", Constants.PLAFORM);
        httpSign.put("deleyId", String.valueOf(deleyId));
        paramMaps.put("deleyId", String.valueOf(deleyId));
        TimeOutHandler.pDialogUtils = pDialogUtils;
        TimeOutHandler.pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(httpSign);
        HttpClient.post("https://api.homeapp.example/api2/projectDeley/remove.koala", paramMaps, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("content_" + "删除延期申请", content.toString());
                try {
                    // 检验是否是json字符串
                    JSONObject object = new JSONObject(content);
                    String code = object.optString("code");
                    String msg = object.optString("message");
                    // On success, the result is set to RESULT_OK before finishing, as after a
                    // modify, so the caller is told of the change the same way.
                    if (code.equals("N000000")) {
                        setResult(RESULT_OK);
                        finish();
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (!(msg.equals("null"))) {
                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        if (!(msg.equals("null"))) {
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
}
