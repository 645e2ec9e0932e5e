/*
 * Shows one project's list of materials to collect for one of three material tabs. The user can
 * change collect quantities and arrival dates, and the screen sends the uncollected items back to
 * the server. getLingliao posts the project id, tab type and page, then refills three shared
 * structures: mServiceMaterialList holds every bean in the response, while mFather_list (group
 * headers) and mList (child materials) hold only beans that have at least one material, so group
 * positions skip empty beans. The adapter is built on the same mFather_list and mList instances,
 * which is why the loader clears and refills them and never assigns new lists. Edits to dates,
 * quantities and selections are written into these objects, SubmitLingliaoContent turns them into
 * a JSON array for makesure, and a successful confirm reloads the current tab.
 */
package com.android.okehomepartner.ui.fragment.mine.foreman.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseActivity;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.FagBean;
import com.android.okehomepartner.entity.LingliaoBean;
import com.android.okehomepartner.entity.Material;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.DatePicker;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.fragment.mine.foreman.adapter.LingliaoAdapter;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 领料单列表
 */

public class LingliaoListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Expandable list whose groups show arrival-date headers and whose children are the materials
     * of each group.
     */
    private ExpandableListView lingliao_list;
    /**
     * Created in initView with the shared TimeOutHandler; each request starts it and each response
     * callback checks it.
     */
    private TimeChecker timeChecker = null;
    private LingliaoAdapter mLingliaoAdapter;
    /**
     * Progress dialog shown during each request; it is also placed in the static
     * TimeOutHandler.pDialogUtils while a request is pending and removed from there when the
     * callback runs.
     */
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private List<FagBean> tagBeanList = null;
    /**
     * Header text for each visible group, one entry per bean with a non-empty material array; it
     * holds an empty string when the bean's arrival time is null.
     */
    private List<String> mFather_list = null;
    /**
     * Child materials for each visible group, kept parallel to mFather_list: index i of both lists
     * belongs to the same bean.
     */
    private List<List<Material>> mList = null;
    /**
     * Every bean from the last successful load, including beans with no materials; groupBean maps
     * a visible group position back into this list.
     */
    private List<LingliaoBean> mServiceMaterialList;
    private List<Material> mMaterialList;
    /**
     * Project id read from the launching intent and sent as projectId in both requests.
     */
    private int mAsingleEntity;
    private TextView topbar_textview_leftitle, topbar_textview_title;
    /**
     * Submission payload, rebuilt on every SubmitLingliaoContent call; it holds per-group maps and
     * per-material maps side by side.
     */
    private List<HashMap<String, Object>> hashMapLists;
    private LinearLayout zhucai_linear, fucai_linear, dingzhijiaju_linear;
    private TextView zhucai_text, fucai_text, dingzhijiaju_text;
    private View zhucai_view, fucai_view, dingzhijiaju_view;
    /**
     * Selected tab: 1, 2 or 3. It is sent as the material type, it picks the tolerance in getNum,
     * and the value 2 turns on the selection filter in SubmitLingliaoContent.
     */
    private int isType = 1;
    private TextView makesure_text;
    /**
     * Collect quantity the user typed, as text; set when the field loses focus and parsed in
     * getNum.
     */
    private String numEdit;
    /**
     * Planned quantity of the material being edited, as text, captured by the adapter callback
     * before getNum reads it.
     */
    private String collectN;
    /**
     * Bottom bar made visible by a successful load and hidden when that load returns no beans.
     */
    private LinearLayout lin_buttom;
    private TextView designAmounttext, budgetAmounttext;
    private String designAmount, budgetAmount;
    /**
     * Empty-state view, shown only when a successful load returns no beans.
     */
    private LinearLayout mNotData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lingliao);
        // Callers must supply an Integer extra under this key; it becomes the project id for every
        // request made from this screen.
        mAsingleEntity = (Integer) getIntent().getExtras().get("mAsingleEntity");
        // initView must run first, because it creates the lists, dialog and timer that getLingliao
        // and the adapter below use.
        initView();
        // Loads tab 1, page 0. The response arrives through a callback, so the adapter is built on
        // the still-empty lists and shows the data once the loader refills those same instances.
        getLingliao(mAsingleEntity, 1,0);
        // The adapter receives mList and mFather_list here; later loads clear and refill these
        // exact instances so the adapter keeps seeing current data.
        mLingliaoAdapter = new LingliaoAdapter(this, mList, mFather_list);
        lingliao_list.setAdapter(mLingliaoAdapter);
        lingliao_list.setCacheColorHint(Color.TRANSPARENT);
        lingliao_list.setGroupIndicator(null);
        lingliao_list.setDivider(null);
        lingliao_list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // The date picker opens only while the group's first material has iscollect "0",
                // the same value SubmitLingliaoContent requires before it sends a material.
                if(  mList.get(groupPosition).get(0).getIscollect().equals("0")){
                    SelectProjectDate(groupPosition);
                }
                // Returning true consumes the tap, so clicking a group never expands or collapses
                // it; setType expands every group after each load instead.
                return true;
            }
        });
        mLingliaoAdapter.setSwitchClickLiener(new LingliaoAdapter.SwitchClickLiener() {
            @Override
            public void switchClick(Material material, boolean hasFocus, int groupPosition, int childPosition) {
                //自己提量数量
                collectN = material.getNum()+"";
                //修改后的数量，校验浮动范围
                if (!hasFocus){
                    // Validation runs only when the quantity field loses focus, after collectN has
                    // already been set from the planned quantity.
                    numEdit = material.getCollectNum()+"";
                    getNum(isType,material,groupPosition,childPosition);
                }
            }
        });
        //设置拨打电话号码监听
        mLingliaoAdapter.setPhoneClickLiener(new LingliaoAdapter.PhoneClickLiener() {
            @Override
            public void phoneClick(final String phone) {
                // Requests CALL_PHONE at runtime. If granted, the confirmation dialog in CallPhone
                // opens; if denied, only a short toast appears.
                XXPermissions.with(LingliaoListActivity.this) .permission("android.permission.CALL_PHONE") .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        CallPhone(phone);
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        showShortToast("权限被拒绝");
                    }
                });
            }
        });
    }

    /**
     * 选择到货日期
     */
    public void SelectProjectDate(final int position) {
        DatePicker picker = new DatePicker(LingliaoListActivity.this);
        Calendar calendar = Calendar.getInstance();
        final int nowyear = calendar.get(Calendar.YEAR);
        final int nowmontho = calendar.get(Calendar.MONTH);
        final int nowdayo = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar months are zero-based, so one is added; the day is also advanced by one, which
        // makes both the preselected date and the comparison date the day after today.
        final int nowmontho1 = nowmontho + 1;
        final int nowdayo1 = nowdayo + 1;
        picker.setSelectedItem(nowyear, nowmontho1, nowdayo1);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                //将获取到的日期回传到对话框显示
                if (timeCompare(year+"-"+month+"-"+day,nowyear+"-"+nowmontho1+"-"+nowdayo1)==1){
                    // Group positions count only non-empty beans, so groupBean is needed to find
                    // the matching entry in mServiceMaterialList; the null and size checks cover a
                    // position with no match.
                    LingliaoBean group = groupBean(mServiceMaterialList, position);
                    if ( group != null && group.getMaterialArray().size()!=0){
                        // When the first material has isAddState 1, the date is stored per
                        // material as supArrivalTime, and only on that first material; otherwise
                        // it is stored on the bean and written into the group header text.
                        if (group.getMaterialArray().get(0).getIsAddState()==1){
                            //重新选择时间
                            group.getMaterialArray().get(0).setSupArrivalTime(year+"-"+month+"-"+day);
                            mList.get(position).get(0).setSupArrivalTime(year+"-"+month+"-"+day);
                        }else{
                            //重新选择时间
                            group.setArrivalTime(year+"-"+month+"-"+day);
                            mFather_list.set(position,year+"-"+month+"-"+day);
                        }
                        // Redraws only this group so the new date or header appears at once.
                        mLingliaoAdapter.refresh(lingliao_list, position);
                    }
                }else{
                    showShortToast("请重新选择时间");
                }
            }
        });
        picker.show();
    }

    /**
     * Returns the bean at a visible group position, skipping beans whose material array is empty,
     * or null when the position is past the last non-empty bean. The post-decrement only runs for
     * non-empty beans because of the short-circuit: with beans [A empty, B, C] and position 1, A
     * is skipped without counting, B compares 1 and leaves 0, and C compares 0 and is returned.
     */
    public static LingliaoBean groupBean(List<LingliaoBean> list, int position) {
        for (LingliaoBean bean : list) {
            if (bean.getMaterialArray().size() != 0 && position-- == 0) {
                return bean;
            }
        }
        return null;
    }
    /**
     * Compares two yyyy-MM-dd strings by parsed time. It returns 1 when timeA is later, 2 when
     * both are the same day, 3 when timeA is earlier, and 0 when either string fails to parse,
     * because the exception is swallowed. Unpadded parts such as month 3 still parse with this
     * pattern, and the formatter is lenient by default, so a day of 32 rolls into the next month
     * instead of failing.
     */
    public static int timeCompare(String timeA, String timeB) {
        int ret = 0;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date dt1 = df.parse(timeA);
            Date dt2 = df.parse(timeB);
            if (dt2.getTime() < dt1.getTime()) {
                //dt1在dt2的后面, dateA>dateB, 返回1
                ret = 1;
            } else if (dt2.getTime() == dt1.getTime()) {
                //dt1在dt2同一天
                ret = 2;
            } else if (dt2.getTime() > dt1.getTime()) {
                //dt1在dt2的前面, dateA<dateB,返回3
                ret = 3;
            }
        } catch (Exception e) {
        }
        return ret;
    }
    /**
     * Checks the typed collect quantity against the planned quantity for the given tab, then
     * either keeps it or resets it to the plan. Tab 1 allows about ±10% and tab 2 about ±30%;
     * other tabs are not checked. The bounds are rounded outward and then widened by one through
     * strict comparisons. Example for tab 1 with plan 7: ceil(7.7)=8 and floor(6.3)=6, so 5 < x <
     * 9 passes, 8.5 is kept, and 9 is reset to 7.
     */
    @SuppressLint("WrongConstant")
    private void getNum(int isType, Material list,int groupPosition,int childPosition) {
        // Both fields must hold numeric text at this point; Double.parseDouble throws
        // NumberFormatException otherwise.
        double collectNum = Double.parseDouble(collectN);
        double numEdis = Double.parseDouble(numEdit);
        if (isType == 1){
            //主材1.1
            double ceil = Math.ceil(collectNum * 1.1);
            double floor = Math.floor(collectNum * 0.9);
            if (numEdis<(ceil+1)&&numEdis>(floor-1)){
                // Accepted: the edited material's own collect quantity is written to the child at
                // this position in mList.
                mList.get(groupPosition).get(childPosition).setCollectNum(list.getCollectNum());
            }else{
                // Rejected: after the toast, the child's collect quantity falls back to its
                // planned quantity and the whole list redraws to show it.
                Toast.makeText(this,"上下浮动不超过10%",Toast.LENGTH_SHORT).show();
                mList.get(groupPosition).get(childPosition).setCollectNum(String.valueOf(list.getNum()));
                mLingliaoAdapter.notifyDataSetChanged();
            }
        }else if (isType==2){
            //辅材1.3
            double ceil = Math.ceil(collectNum * 1.3);
            double floor = Math.floor(collectNum * 0.7);
            if (numEdis<(ceil+1)&&numEdis>(floor-1)){
                list.setCollectNum(list.getCollectNum());
                mList.get(groupPosition).get(childPosition).setCollectNum(list.getCollectNum());
            }else{
                Toast.makeText(this,"上下浮动不超过30%",Toast.LENGTH_LONG).show();
                mList.get(groupPosition).get(childPosition).setCollectNum(String.valueOf(list.getNum()));
                mLingliaoAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Binds the views and click handlers and creates the shared list instances; onCreate relies on
     * this running before the first load and before the adapter is built.
     */
    private void initView() {
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(this);

        topbar_textview_leftitle = (TextView) findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_leftitle.setOnClickListener(this);

        topbar_textview_title = (TextView) findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setVisibility(View.VISIBLE);
        topbar_textview_title.setText("领料单");

        zhucai_linear = (LinearLayout) findViewById(R.id.zhucai_linear);
        zhucai_linear.setOnClickListener(this);

        fucai_linear = (LinearLayout) findViewById(R.id.fucai_linear);
        fucai_linear.setOnClickListener(this);

        dingzhijiaju_linear = (LinearLayout) findViewById(R.id.dingzhijiaju_linear);
        dingzhijiaju_linear.setOnClickListener(this);

        lingliao_list = (ExpandableListView) findViewById(R.id.lingliao_list);

        zhucai_text = (TextView) findViewById(R.id.zhucai_text);
        zhucai_view = findViewById(R.id.zhucai_view);

        fucai_text = (TextView) findViewById(R.id.fucai_text);
        fucai_view = findViewById(R.id.fucai_view);

        dingzhijiaju_text = (TextView) findViewById(R.id.dingzhijiaju_text);
        dingzhijiaju_view = findViewById(R.id.dingzhijiaju_view);

        makesure_text = (TextView) findViewById(R.id.makesure_text);

        lin_buttom = (LinearLayout) findViewById(R.id.lin_buttom);


        designAmounttext = (TextView) findViewById(R.id.designAmount);
        budgetAmounttext = (TextView) findViewById(R.id.budgetAmount);

        mNotData = (LinearLayout) findViewById(R.id.lv_not_data_rootview);


        makesure_text.setOnClickListener(this);


        // These lists are created only once; later code clears and refills them, so the references
        // handed to the adapter stay the live data.
        tagBeanList = new ArrayList<FagBean>();
        mFather_list = new ArrayList<String>();
        mServiceMaterialList = new ArrayList<LingliaoBean>();
        mMaterialList = new ArrayList<Material>();
        mList = new ArrayList<List<Material>>();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /*左边*/
            case R.id.topbar_textview_leftitle: {
                finish();
                break;
            }
            case R.id.zhucai_linear: {
                zhucai_text.setTextColor(LingliaoListActivity.this.getResources().getColor(R.color.blue_text));
                zhucai_view.setBackgroundColor(LingliaoListActivity.this.getResources().getColor(R.color.blue_text));

                fucai_text.setTextColor(LingliaoListActivity.this.getResources().getColor(R.color.gray_text));
                fucai_view.setBackgroundColor(LingliaoListActivity.this.getResources().getColor(R.color.gray_back));

                dingzhijiaju_text.setTextColor(LingliaoListActivity.this.getResources().getColor(R.color.gray_text));
                dingzhijiaju_view.setBackgroundColor(LingliaoListActivity.this.getResources().getColor(R.color.gray_back));

                // isType is set before the load so that setType, getNum and SubmitLingliaoContent
                // all use the new tab once the response arrives.
                isType = 1;
                getLingliao(mAsingleEntity, 1,0);

                break;
            }
            case R.id.fucai_linear: {
                zhucai_text.setTextColor(LingliaoListActivity.this.getResources().getColor(R.color.gray_text));
                zhucai_view.setBackgroundColor(LingliaoListActivity.this.getResources().getColor(R.color.gray_back));

                fucai_text.setTextColor(LingliaoListActivity.this.getResources().getColor(R.color.blue_text));
                fucai_view.setBackgroundColor(LingliaoListActivity.this.getResources().getColor(R.color.blue_text));

                dingzhijiaju_text.setTextColor(LingliaoListActivity.this.getResources().getColor(R.color.gray_text));
                dingzhijiaju_view.setBackgroundColor(LingliaoListActivity.this.getResources().getColor(R.color.gray_back));

                isType = 2;

                getLingliao(mAsingleEntity, 2,0);
                break;
            }
            case R.id.dingzhijiaju_linear: {
                zhucai_text.setTextColor(LingliaoListActivity.this.getResources().getColor(R.color.gray_text));
                zhucai_view.setBackgroundColor(LingliaoListActivity.this.getResources().getColor(R.color.gray_back));

                fucai_text.setTextColor(LingliaoListActivity.this.getResources().getColor(R.color.gray_text));
                fucai_view.setBackgroundColor(LingliaoListActivity.this.getResources().getColor(R.color.gray_back));

                dingzhijiaju_text.setTextColor(LingliaoListActivity.this.getResources().getColor(R.color.blue_text));
                dingzhijiaju_view.setBackgroundColor(LingliaoListActivity.this.getResources().getColor(R.color.blue_text));

                isType = 3;

                getLingliao(mAsingleEntity, 3,0);
                break;
            }
            case R.id.makesure_text: {
               SubmitLingliaoContent();
                break;
            }
            default: {
                break;
            }
        }
    }

    //点击类型
    private void setType(int isType) {
        // Stamps the current tab on every material and clears every selection flag, so all
        // materials start unselected after a load; the tab-2 submission filter reads that flag.
        if (mServiceMaterialList != null && mServiceMaterialList.size() > 0) {
            for (int j = 0; j < mServiceMaterialList.size(); j++) {
                for (int i = 0; i < mServiceMaterialList.get(j).getMaterialArray().size(); i++) {
                    mServiceMaterialList.get(j).getMaterialArray().get(i).setIsType(isType);
                    mServiceMaterialList.get(j).getMaterialArray().get(i).setSelect(false);
                }
            }
        }

        // Expands every group, because group taps are consumed and cannot expand them, and
        // refreshes each one so the new data shows.
        for (int j = 0; j < mFather_list.size(); j++) {
            lingliao_list.expandGroup(j);
            mLingliaoAdapter.refresh(lingliao_list, j);
        }

        mLingliaoAdapter.notifyDataSetChanged();

    }

    /*
     * 获取领料单列表
     */

    public void getLingliao(int projectId, final int material_type,int pageNo) {

        // 参数
        final HashMap<String, String> paramMaps = new HashMap<String, String>();
        //向参数map中插入参数

        //获取时间戳
        Constants.TIME = URLEntity.getInstance().getT();

        // The signature is computed over signMaps, which holds the shared client fields plus the
        // same three request fields put into paramMaps; the timestamp and signature are written to
        // static fields in Constants before the post.
        final HashMap<String, String> signMaps = new HashMap<String, String>();
        signMaps.put("v", Constants.APPVERSION);
        signMaps.put("t", Constants.TIME);
        signMaps.put("deviceToken", Constants.DEVICETOKEN);
        signMaps.put("deviceId", URLEntity.getInstance().getImei());
        signMaps.put("platform", Constants.PLAFORM);
        signMaps.put("client", Constants.CLIENT);
        signMaps.put("projectId", String.valueOf(projectId));
        signMaps.put("material_type", String.valueOf(material_type));
        signMaps.put("pageNo", String.valueOf(pageNo));
        paramMaps.put("projectId", String.valueOf(projectId));
        paramMaps.put("material_type", String.valueOf(material_type));
        paramMaps.put("pageNo", String.valueOf(pageNo));
        //设置progressDrawable
        TimeOutHandler.pDialogUtils = pDialogUtils;
        //向进度条控件中，显示内容
        pDialogUtils.show();
        //超时时设置超时信息
        timeChecker.start();
        //设置请求签名
        Constants.SIGN = SignUtil.getInstance().getSign(signMaps);
        // The response handled below carries code, message, a data array of beans and a data2
        // object holding the two amount totals.
        HttpClient.post("https://api.partner.example/api2/collectMaterial/findMaterialBytypeList.koala", paramMaps,
                new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        //操作定时器（不处理内容）
                        timeChecker.check();
                        //让dialog消失
                        pDialogUtils.dismiss();
                        // Removes the shared reference, so the timeout handler no longer points at
                        // this dialog after the response.
                        TimeOutHandler.pDialogUtils = null;
                        //获取服务器返回的json值
                        LogUtils.e("content_领料单", content);

                        try {

                            //操作json
                            JSONObject jsonObject = (JSONObject) new JSONTokener(content).nextValue();
                            //获取json的code值，判断成功状态
                            String code = jsonObject.optString("code");
                            //获取json的message信息，提示服务器返回的执行结果信息
                            String message = jsonObject.optString("message");

                            //如果执行是否成功的状态为“N000000”，为执行成功
                            if (code.equals("N000000")) {
                                // Success branch. The bar is shown before parsing. If data2 is
                                // absent, optJSONObject returns null and the next line throws into
                                // the catch, so all three lists keep the previous load.
                                lin_buttom.setVisibility(View.VISIBLE);
                                //使用Gson方法，解析json数据
                                // 1 通过jsonObject的optJSONArray方法获取json对象中的data作为jsonArry对象返回
                                JSONArray dataJsonArray = jsonObject.optJSONArray("data");
                                JSONObject dataJsonObject2 = jsonObject.optJSONObject("data2");
                                // The totals are shown as text exactly as the server returns them,
                                // with no number formatting.
                                designAmount = dataJsonObject2.optString("designAmount");
                                budgetAmount = dataJsonObject2.optString("budgetAmount");
                                designAmounttext.setText("设计变更领料金额:" + designAmount + "元");
                                budgetAmounttext.setText("预算/选材领料金额:" + budgetAmount + "元");
                                // 2 通过Gson的fromJson方法  指定json生成的对象   然后指定对象中的list集合（使用TypeToken）
                                //TypeToken中的泛型 与json中的data中的名称一致
                                mServiceMaterialList.clear();
                                // A new Gson result replaces the old list. Unlike mList and
                                // mFather_list, this field is never passed to the adapter, so it
                                // can be reassigned.
                                mServiceMaterialList = new Gson().fromJson(dataJsonArray.toString(),
                                        new TypeToken<ArrayList<LingliaoBean>>() {
                                        }.getType());
                                // Cleared in place before refilling, so the adapter's lists
                                // reflect only this response.
                                mFather_list.clear();
                                mList.clear();
                                if (mServiceMaterialList != null && mServiceMaterialList.size() > 0) {
                                    mMaterialList.clear();

                                    // 一级下标
                                    for (int j = 0; j < mServiceMaterialList.size(); j++) {
                                        // 2 判断列表中是否有数据
                                        if ((mServiceMaterialList.get(j).getMaterialArray()).size() != 0) {
                                            // 3 获取二级数据（商品列表）
                                            mList.add(mServiceMaterialList.get(j).getMaterialArray());
                                            // 4 获取一级的时间值，判断是否为null
                                            if (mServiceMaterialList.get(j).getArrivalTime() != null) {
                                                // 将父标题的内容装载到list集合中
                                                mFather_list.add(mServiceMaterialList.get(j).getArrivalTime());
                                            } else {
                                                // An empty header is added even when the arrival
                                                // time is null, which keeps mFather_list the same
                                                // length as mList.
                                                mFather_list.add("");
                                            }
                                        }

                                    }
                                    // setType runs only after both lists are filled, because it
                                    // expands one group for each header.
                                    setType(isType);
                                    mNotData.setVisibility(View.GONE);
                                } else {
                                    // Empty response: the lists were already cleared above, so the
                                    // redraw shows no groups at all.
                                    showShortToast("暂无领料单");
                                    mNotData.setVisibility(View.VISIBLE);
                                    lin_buttom.setVisibility(View.GONE);
                                    mMaterialList.clear();
                                    mLingliaoAdapter.notifyDataSetChanged();
                                }
                            } else if (!code.equals(Constants.STATUSTOKENERROR) && !message.equals("null")) {
                                //自定义Toast
                                showShortToast(message);
                            }

                        } catch (Exception e) {
                            // Any parse or access error ends here with a log entry; the dialog was
                            // already dismissed above.
                            LogUtils.e("SchemListPost", e.toString());
                        }
                    }

                    //请求失败
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        //操作定时器（不处理内容）
                        timeChecker.check();
                        //让dialog消失
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        // A network failure only logs the error; the lists keep the previous load
                        // and no message is shown.
                        LogUtils.e("onFailure", error.toString() + "");

                    }

                });
    }
    /**
     * Builds the confirm payload from materials whose iscollect is "0" and posts it through
     * makesure. A bean whose first material has isAddState other than 1 becomes one map with
     * arrivalTime, version, timeId and materialArray. A bean whose first material has isAddState 1
     * becomes one map per material, each with its own supArrivalTime sent as arrivalTime. On tab
     * 2, materials with especialcategory 1 are included only when selected.
     */
    public void SubmitLingliaoContent() {
        // Created once and emptied on each call, so every submission starts from an empty payload.
        if (hashMapLists == null) {
            hashMapLists = new ArrayList<HashMap<String, Object>>();
        }
        if (hashMapLists.size() > 0) {
            hashMapLists.clear();
        }
        for (int j = 0; j < mServiceMaterialList.size(); j++) {
            //三级目录集合
            Map<String, Object> MaterialArrayList = new HashMap<String, Object>();

            if (mServiceMaterialList.get(j).getMaterialArray().size() != 0) {
                //判断是只有一个时间，还是多个时间
                if (mServiceMaterialList.get(j).getMaterialArray().get(0).getIsAddState() != 1) {
                    List<HashMap<String, String>> MaterialList = new ArrayList<HashMap<String, String>>();


                    for (int i = 0; i < mServiceMaterialList.get(j).getMaterialArray().size(); i++) {
                        Material mFilterEntity = mServiceMaterialList.get(j).getMaterialArray().get(i);
                        if (isType == 2) {
                            if (mFilterEntity.getIscollect().equals("0")) {
                                //增专用
                                if (mFilterEntity.getEspecialcategory() == 1) {
                                    //辅材
                                    if (mFilterEntity.isSelect()) {
                                        // In each entry, num carries the user's collect quantity
                                        // and planNum the planned quantity; a null code or
                                        // addItemId is stored as a null value.
                                        HashMap<String, String> MaterialList1 = new HashMap<String, String>();
                                        MaterialList1.put("commodityId", String.valueOf(mFilterEntity.getCommodityId()));
                                        MaterialList1.put("num", String.valueOf(mFilterEntity.getCollectNum()));
                                        MaterialList1.put("budgetDetailId", String.valueOf(mFilterEntity.getBdsId()));
                                        MaterialList1.put("isInc", mFilterEntity.getIsInc());
                                        MaterialList1.put("planNum", String.valueOf(mFilterEntity.getNum()));
                                        MaterialList1.put("isAddState", String.valueOf(mFilterEntity.getIsAddState()));
                                        if (mFilterEntity.getCode() == null) {
                                            MaterialList1.put("code", null);
                                        } else {
                                            MaterialList1.put("code", String.valueOf(mFilterEntity.getCode()));
                                        }
                                        if (mFilterEntity.getAddItemId() == null) {
                                            MaterialList1.put("addItemId", null);
                                        } else {
                                            MaterialList1.put("addItemId", String.valueOf(mFilterEntity.getAddItemId()));
                                        }
                                        MaterialList.add(MaterialList1);
                                    }

                                } else {
                                    // On tab 2, materials with any other especialcategory value
                                    // are included whether or not they are selected.
                                    HashMap<String, String> MaterialList1 = new HashMap<String, String>();
                                    MaterialList1.put("commodityId", String.valueOf(mFilterEntity.getCommodityId()));
                                    MaterialList1.put("num", String.valueOf(mFilterEntity.getCollectNum()));
                                    MaterialList1.put("budgetDetailId", String.valueOf(mFilterEntity.getBdsId()));
                                    MaterialList1.put("isInc", mFilterEntity.getIsInc());
                                    MaterialList1.put("planNum", String.valueOf(mFilterEntity.getNum()));
                                    MaterialList1.put("isAddState", String.valueOf(mFilterEntity.getIsAddState()));
                                    if (mFilterEntity.getCode() == null) {
                                        MaterialList1.put("code", null);
                                    } else {
                                        MaterialList1.put("code", String.valueOf(mFilterEntity.getCode()));
                                    }
                                    if (mFilterEntity.getAddItemId() == null) {
                                        MaterialList1.put("addItemId", null);
                                    } else {
                                        MaterialList1.put("addItemId", String.valueOf(mFilterEntity.getAddItemId()));
                                    }
                                    MaterialList.add(MaterialList1);
                                }
                            }
                        } else {
                            // Tabs 1 and 3 use no selection filter: every material with iscollect
                            // "0" is included.
                            if (mFilterEntity.getIscollect().equals("0")) {
                                HashMap<String, String> MaterialList1 = new HashMap<String, String>();
                                MaterialList1.put("isAddState", String.valueOf(mFilterEntity.getIsAddState()));
                                MaterialList1.put("commodityId", String.valueOf(mFilterEntity.getCommodityId()));
                                MaterialList1.put("num", String.valueOf(mFilterEntity.getCollectNum()));
                                MaterialList1.put("budgetDetailId", String.valueOf(mFilterEntity.getBdsId()));
                                MaterialList1.put("isInc", mFilterEntity.getIsInc());
                                MaterialList1.put("planNum", String.valueOf(mFilterEntity.getNum()));
                                if (mFilterEntity.getCode() == null) {
                                    MaterialList1.put("code", null);
                                } else {
                                    MaterialList1.put("code", String.valueOf(mFilterEntity.getCode()));
                                }
                                if (mFilterEntity.getAddItemId() == null) {
                                    MaterialList1.put("addItemId", null);
                                } else {
                                    MaterialList1.put("addItemId", String.valueOf(mFilterEntity.getAddItemId()));
                                }
                                MaterialList.add(MaterialList1);
                            }
                        }
                    }

                    // A group with entries needs a bean-level arrival time. If it is null, the
                    // toast appears and the whole submission stops, so no request is sent, not
                    // even for groups already gathered.
                    if (MaterialList.size() != 0) {
                        if (mServiceMaterialList.get(j).getArrivalTime()==null){
                            showShortToast("请选择时间");
                            return;
                        }
                        MaterialArrayList.put("arrivalTime", mServiceMaterialList.get(j).getArrivalTime());
                        MaterialArrayList.put("version", mServiceMaterialList.get(j).getVersion());
                        MaterialArrayList.put("timeId", mServiceMaterialList.get(j).getTimeId());
                        MaterialArrayList.put("materialArray", MaterialList);
                        // The Map was created as a HashMap, so this cast holds.
                        hashMapLists.add((HashMap<String, Object>) MaterialArrayList);
                    }
                } else {
                    // Per-material shape: each qualifying material becomes its own top-level
                    // entry, and a null supArrivalTime is sent as null without the prompt used for
                    // groups.
                    for (int i = 0; i < mServiceMaterialList.get(j).getMaterialArray().size(); i++) {
                        Map<String, Object> MaterialList = new HashMap<String, Object>();
                        Material mFilterEntity = mServiceMaterialList.get(j).getMaterialArray().get(i);
                        // Same tab-2 rule as the group shape: especialcategory 1 needs a
                        // selection, other categories go in anyway.
                        if (isType == 2) {

                            if (mFilterEntity.getIscollect().equals("0")) {
                                //增专用
                                if (mFilterEntity.getEspecialcategory() == 1) {
                                    //辅材
                                    if (mFilterEntity.isSelect()) {

                                        MaterialList.put("commodityId", String.valueOf(mFilterEntity.getCommodityId()));
                                        MaterialList.put("num", String.valueOf(mFilterEntity.getCollectNum()));
                                        MaterialList.put("budgetDetailId", String.valueOf(mFilterEntity.getBdsId()));
                                        MaterialList.put("isInc", mFilterEntity.getIsInc());
                                        MaterialList.put("planNum", String.valueOf(mFilterEntity.getNum()));
                                        MaterialList.put("isAddState", String.valueOf(mFilterEntity.getIsAddState()));
                                        if (mFilterEntity.getSupArrivalTime() == null) {
                                            MaterialList.put("arrivalTime", null);
                                        } else {
                                            MaterialList.put("arrivalTime", String.valueOf(mFilterEntity.getSupArrivalTime()));
                                        }
                                        if (mFilterEntity.getCode() == null) {
                                            MaterialList.put("code", null);
                                        } else {
                                            MaterialList.put("code", String.valueOf(mFilterEntity.getCode()));
                                        }
                                        if (mFilterEntity.getAddItemId() == null) {
                                            MaterialList.put("addItemId", null);
                                        } else {
                                            MaterialList.put("addItemId", String.valueOf(mFilterEntity.getAddItemId()));
                                        }

                                    }
                                } else {
                                    {

                                        MaterialList.put("commodityId", String.valueOf(mFilterEntity.getCommodityId()));
                                        MaterialList.put("num", String.valueOf(mFilterEntity.getCollectNum()));
                                        MaterialList.put("budgetDetailId", String.valueOf(mFilterEntity.getBdsId()));
                                        MaterialList.put("isInc", mFilterEntity.getIsInc());
                                        MaterialList.put("planNum", String.valueOf(mFilterEntity.getNum()));
                                        MaterialList.put("isAddState", String.valueOf(mFilterEntity.getIsAddState()));
                                        if (mFilterEntity.getSupArrivalTime() == null) {
                                            MaterialList.put("arrivalTime", null);
                                        } else {
                                            MaterialList.put("arrivalTime", String.valueOf(mFilterEntity.getSupArrivalTime()));
                                        }
                                        if (mFilterEntity.getCode() == null) {
                                            MaterialList.put("code", null);
                                        } else {
                                            MaterialList.put("code", String.valueOf(mFilterEntity.getCode()));
                                        }
                                        if (mFilterEntity.getAddItemId() == null) {
                                            MaterialList.put("addItemId", null);
                                        } else {
                                            MaterialList.put("addItemId", String.valueOf(mFilterEntity.getAddItemId()));
                                        }
                                    }
                                }


                            }
                        } else {

                            // Tabs 1 and 3 again take every material with iscollect "0", with its
                            // own arrival time attached.
                            if (mFilterEntity.getIscollect().equals("0")) {
                                MaterialList.put("isAddState", String.valueOf(mFilterEntity.getIsAddState()));
                                MaterialList.put("commodityId", String.valueOf(mFilterEntity.getCommodityId()));
                                MaterialList.put("num", String.valueOf(mFilterEntity.getCollectNum()));
                                MaterialList.put("budgetDetailId", String.valueOf(mFilterEntity.getBdsId()));
                                MaterialList.put("isInc", mFilterEntity.getIsInc());
                                if (mFilterEntity.getSupArrivalTime() == null) {
                                    MaterialList.put("arrivalTime", null);
                                } else {
                                    MaterialList.put("arrivalTime", String.valueOf(mFilterEntity.getSupArrivalTime()));
                                }
                                MaterialList.put("planNum", String.valueOf(mFilterEntity.getNum()));
                                if (mFilterEntity.getCode() == null) {
                                    MaterialList.put("code", null);
                                } else {
                                    MaterialList.put("code", String.valueOf(mFilterEntity.getCode()));
                                }
                                if (mFilterEntity.getAddItemId() == null) {
                                    MaterialList.put("addItemId", null);
                                } else {
                                    MaterialList.put("addItemId", String.valueOf(mFilterEntity.getAddItemId()));
                                }
                            }
                        }
                        // A material that did not qualify leaves its map empty, and empty maps are
                        // dropped here.
                        if (MaterialList.size() != 0) {
                            hashMapLists.add((HashMap<String, Object>) MaterialList);
                        }
                    }
                }
            }
        }

        // No material qualified, so no request is made and no message is shown.
        if (hashMapLists.isEmpty()) {
            return;
        }
        Gson gson = new Gson();
        //最终进行请求的数据类型
        String list = gson.toJson(hashMapLists);

        // Sent with the current tab as the material type; list is the JSON text of hashMapLists.
        makesure(mAsingleEntity, isType, list);
    }

    //确认领料
    public void makesure(int projectId, int material_type, String list) {
        // 参数
        final HashMap<String, String> paramMaps = new HashMap<String, String>();
        //向参数map中插入参数
        //获取时间戳
        Constants.TIME = URLEntity.getInstance().getT();
        // Same signing sequence as getLingliao, but here the type key is materialType and the JSON
        // list is signed along with the other fields.
        final HashMap<String, String> signMaps = new HashMap<String, String>();
        signMaps.put("v", Constants.APPVERSION);
        signMaps.put("t", Constants.TIME);
        LogUtils.e("SchemListPost time =" , Constants.TIME  );
        signMaps.put("deviceToken", Constants.DEVICETOKEN);
        signMaps.put("deviceId", URLEntity.getInstance().getImei());
        signMaps.put("platform", Constants.PLAFORM);
        signMaps.put("client", Constants.CLIENT);
        signMaps.put("projectId" , String.valueOf(projectId));
        signMaps.put("materialType", String.valueOf(material_type));
        signMaps.put("list", list);
        paramMaps.put("projectId" , String.valueOf(projectId));
        paramMaps.put("materialType", String.valueOf(material_type));
        paramMaps.put("list", list);
        LogUtils.e("paramMaps_确认",""+paramMaps.toString());
        //设置progressDrawable
        TimeOutHandler.pDialogUtils = pDialogUtils;
        //向进度条控件中，显示内容
        pDialogUtils.show();
        //超时时设置超时信息
        timeChecker.start();
        //设置请求签名
        Constants.SIGN = SignUtil.getInstance().getSign(signMaps);
        // On the success code the current tab is reloaded from page 0 so the list reflects the
        // confirmation. Any other code shows the server message, unless the code is the
        // token-error code or the message is the text null.
        HttpClient.post("https://api.partner.example/api2/collectMaterial/confirmCollectMaterial.koala", paramMaps,
                new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        //操作定时器（不处理内容）
                        timeChecker.check();
                        //让dialog消失
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        //获取服务器返回的json值
                        LogUtils.e("content_确认领料", content);
                        try {
                            JSONObject jsonObject = (JSONObject) new JSONTokener(content).nextValue();
                            String code = jsonObject.optString("code");
                            String message = jsonObject.optString("message");
                            if (code.equals("N000000")) {
                                getLingliao(mAsingleEntity, isType,0);
                            } else if (!code.equals(Constants.STATUSTOKENERROR) && !message.equals("null")) {
                                showShortToast(message);
                            }
                        } catch (Exception e) {
                            // Parse errors are only logged; no reload happens, so the list stays
                            // as it was before the submission.
                            LogUtils.e("SchemListPost", "数据获取异常 ");
                        }
                    }

                    //请求失败
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        //操作定时器（不处理内容）
                        timeChecker.check();
                        //让dialog消失
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        // A network failure only logs the error; the edited quantities and dates
                        // stay in memory, so the user can submit again.
                        LogUtils.e("onFailure", error.toString() + "");

                    }

                });
    }




    //拨打电话
    private void CallPhone(final String callPhone) {

        // Asks for confirmation first. The positive button opens the dialer with a tel: URI for
        // the number, so the user still places the call there; the negative button only closes the
        // dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("确定拨打电话？");//设置对话框标题

        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {//添加确定按钮

            @Override

            public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件

                //跳转拨号页面
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + callPhone);
                intent.setData(data);
                startActivity(intent);
            }

        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {//添加返回按钮

            @Override

            public void onClick(DialogInterface dialog, int which) {//响应事件

                dialog.dismiss();
            }

        });


        builder.show();//显示此对话框

    }



}
