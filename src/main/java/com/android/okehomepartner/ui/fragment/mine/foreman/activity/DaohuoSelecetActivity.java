/*
 * Lists the materials of an arrival note so each can be accepted. The user enters the received
 * quantity, toggles a flag and attaches photos for each material. Materials come from the
 * launching intent and are filtered per time group in initdata. The kept groups fill two parallel
 * lists: header texts in mFather_list and child material lists in mList. The adapter renders both
 * lists and writes edits straight into the Material objects. On confirmation,
 * showcityAlertMsgDialog builds the material maps in listmap and calls makesurePost to send
 * arrival times. Only when that succeeds does makesure send the confirmation, with the photo
 * entries gathered in substring1 by onActivityResult.
 */
package com.android.okehomepartner.ui.fragment.mine.foreman.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseActivity;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.LingliaoBean;
import com.android.okehomepartner.entity.Material;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.entity.YsImgList;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.activity.MainActivity;
import com.android.okehomepartner.ui.fragment.mine.supervision.activity.SubmitImageActivity;
import com.android.okehomepartner.ui.fragment.mine.supervision.adapter.GridViewYanshouAdapter;
import com.android.okehomepartner.ui.view.AppPartnerAlertDialog;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.lxz.photopicker.view.NoScrollGridview;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 到货单开始验收，列表
 */
public class DaohuoSelecetActivity extends BaseActivity implements View.OnClickListener, MainActivity.FragmentBackListener {

    private TextView topbar_textview_leftitle, makesure_text;
    private TextView topbar_textview_title;
    /**
     * mMaterialList is the raw input from the intent. mMaterialListTwo gets one rebuilt bean per
     * kept group, and each bean holds the same filtered list that goes into mList. Quantity and
     * flag edits made in the adapter are therefore visible when the confirm dialog walks
     * mMaterialListTwo.
     */
    private List<LingliaoBean> mMaterialList,mMaterialListTwo;
    //当前材料状态
    private int isType;
    /**
     * Reassigned for every kept group in initdata, so it only ever refers to the last group's
     * filtered list. The same instance is shared by that group's bean and its mList entry.
     */
    private List<Material> mMaterialSelected;
    private ExpandableListView caselist_recy;
    /**
     * Built only when the header and child lists have equal size. If it was never built,
     * onActivityResult's notifyDataSetChanged would hit a null reference.
     */
    private SelectedAdpter selectadapter;
    //收货单id
    private String collectIds;
    //当前到货单的aSingleEntity
    private int mAsingleEntity;
    /**
     * Replaced each time a child row with photos is bound, so it holds only the adapter from the
     * most recent bind.
     */
    private GridViewYanshouAdapter gridViewAdapter;
    /**
     * 请求限制
     */
    private TimeChecker timeChecker = null;//时间监测器
    /**
     * 加载进度条
     */
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private String arrivalQuantity = null;//实收数量

    private List<String> datas = null;//本地图片集合

    private List<String> imagelist = null;//网络图片集合

    /**
     * Parallel to mList: index i here is the header text of child group i. The adapter takes its
     * group count from this list.
     */
    private List<String> mFather_list = null;//父listview集合

    private List<List<Material>> mList = null;//子listview集合

    /**
     * Filled by onActivityResult with one map per photo result: collectId plus a JSON array of the
     * returned image ids. Entries are only appended, never removed here. The whole list is
     * serialised as the "list" parameter of makesure.
     */
    private List<Map<String, String>> substring1;
    private List<String> listmap1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initview must run before initdata, because initdata writes into the lists and the
        // ExpandableListView created there. listener then wires the clicks.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daohuo_selecet);
        initview();
        initdata();
        listener();
    }

    private void listener() {
        makesure_text.setOnClickListener(this);
        topbar_textview_leftitle.setOnClickListener(this);
    }

    private void initview() {
        //实例化请求限制监测器
        timeChecker = new TimeChecker( TimeOutHandler.timeOutHandler , 10);
        //实例化加载进度条
        pDialogUtils = new ProgressDrawableAlertDialog(this);
        topbar_textview_leftitle = (TextView) findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title = (TextView) findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setVisibility(View.VISIBLE);
        topbar_textview_title.setText("到货单");
        caselist_recy = (ExpandableListView) findViewById(R.id.caselist_recy);
        makesure_text = (TextView) findViewById(R.id.makesure_text);
        datas = new ArrayList<>();//本地图片集合
        mFather_list = new ArrayList<>();//父listview集合
        mList = new ArrayList<>();//子listview集合
        substring1 = new ArrayList<>();
        mMaterialListTwo = new ArrayList<>();
    }

    private void initdata() {
        Intent intent = getIntent();
        // Unchecked cast of the serialised extra; it is null when the extra is absent, and that
        // case is handled by the size check below.
        mMaterialList = (List<LingliaoBean>) intent.getSerializableExtra("mMaterialList");
        // The extra must be present as an Integer, because a missing extra fails when it is
        // unboxed into the int field.
        mAsingleEntity = (Integer) intent.getSerializableExtra("mAsingleEntity");
        //收货单id
        collectIds = intent.getStringExtra("collectIds");
        //当前材料状态
        isType = intent.getIntExtra("isType", -1);
        // Keeps only groups whose material array is non-empty and whose isSelsct is 0. Each kept
        // group adds exactly one entry to mFather_list, mList and mMaterialListTwo.
        if (mMaterialList!=null&&mMaterialList.size()>0) {
            for (int i = 0; i < mMaterialList.size(); i++) {
                if (mMaterialList.get(i).getMaterialArray().size()!=0) {
                    if (mMaterialList.get(i).getIsSelsct()==0) {

                        mMaterialSelected = new ArrayList<>();
                        //遍历每一项，找到组下的孩子
                        for (int j = 0; j < mMaterialList.get(i).getMaterialArray().size(); j++) {
                            List<Material> materialListAll = new ArrayList<>();
                            Material material = mMaterialList.get(i).getMaterialArray().get(j);
                            //选中、iscollect为"0"且isAll不为2的材料
                            if (material.isSelect()&&material.getIscollect().equals("0") &&material.getIsAll()!=2) {
                                // The select flag is reused on this screen as the checkbox state
                                // toggled by isUse_linear. Clearing it makes every row start
                                // unchecked.
                                material.setSelect(false);
                                materialListAll.add(material);
                                mMaterialSelected.add(material);
                            }
                        }
                        LingliaoBean lingliaobean;
                        // The header source is chosen from the first material of the unfiltered
                        // array. With isAddState 1, the header and bean take that material's
                        // supArrivalTime and id. Otherwise they take the group's arrivalTime and
                        // timeId.
                        if (mMaterialList.get(i).getMaterialArray().get(0).getIsAddState()==1) {
                            mFather_list.add(mMaterialList.get(i).getMaterialArray().get(0).getSupArrivalTime());
                            lingliaobean=new LingliaoBean(mMaterialList.get(i).getMaterialArray().get(0).getSupArrivalTime(),mMaterialList.get(i).getMaterialArray().get(0).getId(),mMaterialList.get(i).getVersion(),mMaterialList.get(i).getIsSelsct(),mMaterialSelected);
                        }else {
                            lingliaobean=new LingliaoBean(mMaterialList.get(i).getArrivalTime(),mMaterialList.get(i).getTimeId(),mMaterialList.get(i).getVersion(),mMaterialList.get(i).getIsSelsct(),mMaterialSelected);
                            // A null arrival time becomes "" so a header entry is still added and
                            // the two parallel lists stay the same length.
                            if (mMaterialList.get(i).getArrivalTime()!=null){
                                mFather_list.add(mMaterialList.get(i).getArrivalTime());
                            }else {
                                mFather_list.add("");
                            }
                        }
                        mMaterialListTwo.add(lingliaobean);
                        mList.add(mMaterialSelected);
                    }
                }

            }
        }
        // Without matching sizes the adapter would index past one of the lists. In that case the
        // list is left without an adapter.
        if (mList.size() != mFather_list.size()) {
            return;
        }

        selectadapter = new SelectedAdpter(this, mList, mFather_list);
        caselist_recy.setAdapter(selectadapter);
        caselist_recy.setCacheColorHint(Color.TRANSPARENT);
        caselist_recy.setGroupIndicator(null);
        caselist_recy.setDivider(null);
        // All groups start expanded. The group click listener below returns true, which consumes
        // the click so groups cannot be collapsed.
        for (int i = 0; i < mFather_list.size(); i++) {
            caselist_recy.expandGroup(i);
        }
        caselist_recy.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                showAlertMsgDialog();
                break;
            case R.id.makesure_text:
                // Clearing focus fires the quantity field's focus-loss listener. That writes a
                // quantity still being typed into its Material before validation and submission.
                caselist_recy.clearFocus();//先保存正在输入的数量
                // Every material in every group needs at least one photo. The first one without
                // photos shows a toast and stops the confirmation. Groups with no children pass
                // this check.
                for (int i = 0; i < mList.size() ; i++) {
                    for (int j = 0; j < mList.get(i).size(); j++) {
                        if (mList.get(i).get(j).getYsImgList().size() == 0) {
                            showShortToast("请添加图片");
                            return;
                        }
                    }
                }
                showcityAlertMsgDialog("是否确认到货？", "", "确定", "取消");

                break;
        }
    }

    /**
     * 到货单同意提交接口
     *
     * @param list
     */
    public void makesure(String list,String collectIds,int materialType,int projectId) {
        Map<String, String> paramMaps = new HashMap<String, String>();
        Constants.TIME = URLEntity.getInstance().getT();
        //参与加密参数
        Map<String, String> cryptParamMaps = new HashMap<String, String>();
        cryptParamMaps.put("v", Constants.APPVERSION);
        cryptParamMaps.put("t", Constants.TIME);
        LogUtils.e("SchemListPost time =", Constants.TIME);
        cryptParamMaps.put("deviceToken", Constants.DEVICETOKEN);
        cryptParamMaps.put("deviceId", URLEntity.getInstance().getImei());
        cryptParamMaps.put("platform", Constants.PLAFORM);
        cryptParamMaps.put("client", Constants.CLIENT);
        cryptParamMaps.put("collectIds", collectIds);
        cryptParamMaps.put("materialType", String.valueOf(materialType));
        cryptParamMaps.put("projectId", String.valueOf(projectId));
        cryptParamMaps.put("list", list);
        paramMaps.put("collectIds", collectIds);
        paramMaps.put("materialType", String.valueOf(materialType));
        paramMaps.put("projectId", String.valueOf(projectId));
        paramMaps.put("list", list);
        LogUtils.e("paramMaps_确认到货", paramMaps.toString());
        //设置请求监听
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();//开始加载
        timeChecker.start();//开始计时
        //执行请求
        Constants.SIGN = SignUtil.getInstance().getSign(cryptParamMaps);
        HttpClient.post("https://api.partner.example/api2/collectMaterial/confirmReceiveGoods.koala", paramMaps, new JsonResponseHandler() {
            @Override
            public void onSuccess(int httpStatusCode, String content) {
                super.onSuccess(httpStatusCode, content);
                //停止计时
                timeChecker.check();
                //释放加载进度条
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("content_确认到货", content);
                try {
                    JSONObject json = (JSONObject) new JSONTokener(content).nextValue();
                    String statuscode = json.optString("code");
                    String message = json.optString("message");
                    // Code "N000000" counts as success and closes the screen. A token-error code
                    // or a message of the literal text "null" shows nothing. Any other message is
                    // toasted. Parse errors are only logged.
                    if (statuscode.equals("N000000")) {
                        finish();
                    } else  if (statuscode.equals(Constants.STATUSTOKENERROR)) {
                    } else if (message.equals("null")) {
                    } else {
                        showShortToast(message);
                    }
                } catch (Exception e) {
                    LogUtils.e("SchemListPost", "数据获取异常 ");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                //停止计时
                timeChecker.check();
                //释放加载进度条
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
            }
        });
    }

    /**
     * 到货单同意提交接口修改收货时间
     *
     * @param list
     */
    public void makesurePost(String list) {
        Map<String, String> paramMaps = new HashMap<String, String>();
        Constants.TIME = URLEntity.getInstance().getT();
        //参与加密参数
        Map<String, String> cryptParamMaps = new HashMap<String, String>();
        cryptParamMaps.put("v", Constants.APPVERSION);
        cryptParamMaps.put("t", Constants.TIME);
        LogUtils.e("SchemListPost time =", Constants.TIME);
        cryptParamMaps.put("deviceToken", Constants.DEVICETOKEN);
        cryptParamMaps.put("deviceId", URLEntity.getInstance().getImei());
        cryptParamMaps.put("platform", Constants.PLAFORM);
        cryptParamMaps.put("client", Constants.CLIENT);
        cryptParamMaps.put("list", list);
        paramMaps.put("list", list);
        LogUtils.e("paramMaps", paramMaps.toString());
        //设置请求监听
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();//开始加载
        timeChecker.start();//开始计时
        //执行请求
        Constants.SIGN = SignUtil.getInstance().getSign(cryptParamMaps);
        HttpClient.post("https://api.partner.example/api2/collectMaterial/confirmArrivalTime.koala", paramMaps, new JsonResponseHandler() {
            @Override
            public void onSuccess(int httpStatusCode, String content) {
                super.onSuccess(httpStatusCode, content);
                //停止计时
                timeChecker.check();
                //释放加载进度条
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("content_确认到货", content);
                try {
                    JSONObject json = (JSONObject) new JSONTokener(content).nextValue();
                    String statuscode = json.optString("code");
                    String message = json.optString("message");
                    if (statuscode.equals("N000000")) {
                        //收货时间已修改，再确认到货
                        makesure(JSON.toJSONString(substring1), JSON.toJSONString(listmap), isType, mAsingleEntity);
                    } else  if (statuscode.equals(Constants.STATUSTOKENERROR)) {
                    } else if (message.equals("null")) {
                    } else {
                        showShortToast(message);
                    }
                } catch (Exception e) {
                    LogUtils.e("SchemListPost", "数据获取异常 ");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                //停止计时
                timeChecker.check();
                //释放加载进度条
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
            }
        });
    }

    /**
     * Back navigation routed from MainActivity asks for the same confirmation as the top-bar back
     * text.
     */
    @Override
    public void onBackForward() {
        showAlertMsgDialog();
    }

    /**
     * 内部类
     */
    private class SelectedAdpter extends BaseExpandableListAdapter {
        private Context context;

        private LayoutInflater mLayoutInflater;

        List<String> mFather_list = null;
        List<List<Material>> mList = null;

        public SelectedAdpter(Context context, List<List<Material>> list,
                              List<String> father_list) {
            this.mLayoutInflater = LayoutInflater.from(context);
            this.mList = list;
            this.mFather_list = father_list;
            this.context = context;
        }

        @Override
        public int getGroupCount() {
            return mFather_list.size();
        }

        @Override
        public int getChildrenCount(int j) {
            return mList.get(j).size();
        }

        @Override
        public Object getGroup(int i) {
            return mFather_list.get(i);
        }

        @Override
        public Object getChild(int i, int j) {
            return mList.get(i).get(j);
        }

        @Override
        public long getGroupId(int i) {
            return i;
        }

        @Override
        public long getChildId(int i, int j) {
            return j;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Header text: if the first child has isAddState 1, it shows that child's supArrivalTime,
         * or a prompt when that is null. Otherwise it shows the group's entry from mFather_list. A
         * group with no children leaves the text as inflated or recycled.
         */
        @Override
        public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {

            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService("layout_inflater");
                view = inflater.inflate(
                        R.layout.item_lingliao_father, null);
            }
            TextView textview = (TextView) view.findViewById(R.id.timer_test);
            if (mList.get(i).size()!=0) {
                if (mList.get(i).get(0).getIsAddState()==1){
                    String supArrivalTime = mList.get(i).get(0).getSupArrivalTime();
                    if (supArrivalTime!=null){
                        textview.setText("以下材料要求到货时间:"+supArrivalTime);
                    }else {
                        textview.setText("点击填写到货时间");
                    }
                }else {
                    textview.setText("以下材料要求到货时间:"+getGroup(i).toString());
                }
            }
            return view;
        }

        @Override
        public View getChildView(final int i, final int j, boolean b, View view, ViewGroup viewGroup) {
            final ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                view = mLayoutInflater.inflate(R.layout.item_daohuoselected, null);
                holder.image_view = (ImageView) view.findViewById(R.id.image_view);//图片
                holder.type_text = (TextView) view.findViewById(R.id.type_text);//品类
                holder.brands_text = (TextView) view.findViewById(R.id.brands_text);//品牌
                holder.specification_text = (TextView) view.findViewById(R.id.specification_text);//规格
                holder.num_text = (TextView) view.findViewById(R.id.num_text);//动态显示数量
                holder.num_edit = (EditText) view.findViewById(R.id.num_edit);//实收数量
                holder.yiyanshou_linear = (LinearLayout) view.findViewById(R.id.yiyanshou_linear);//屏幕控制模块是否为已验收
                holder.isUse_linear = (LinearLayout) view.findViewById(R.id.isUse_linear);//有无改动
                holder.isUse_text = (TextView) view.findViewById(R.id.isUse_text);//有无改动图片
                holder.zengxiang_text = (TextView) view.findViewById(R.id.zengxiang_text);
                holder.danwei_text = (TextView) view.findViewById(R.id.danwei_text);//单位
                holder.danwei_lin = (LinearLayout) view.findViewById(R.id.danwei_lin);//单位布局
                holder.daohuuo_img = (ImageView) view.findViewById(R.id.daohuuo_img);//到货图片
                holder.gridview = (NoScrollGridview) view.findViewById(R.id.gridview);//多图片上传
                holder.chanpinbaohan_text = (TextView) view.findViewById(R.id.chanpinbaohan_text);//产品包含字段
                holder.xinghao_text = (TextView) view.findViewById(R.id.xinghao_text);//型号
                holder.type1_text = (TextView) view.findViewById(R.id.type1_text);//产品型号字段

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            final Material material = mList.get(i).get(j);
            //产品名称
            holder.type_text.setText(material.getCommodityName());
            //品牌
            holder.brands_text.setText(material.getBrandName());
            //产品包含
            holder.chanpinbaohan_text.setText(material.getProductPresentation());
            //产品规格
            holder.specification_text.setText(material.getStandard() + "");
            //型号
            holder.xinghao_text.setText(material.getModel());
            // The model text is shown only for materials whose isType is 1; otherwise the view is
            // hidden.
            if (material.getIsType()==1){
                holder.xinghao_text.setText(material.getModel());
                holder.xinghao_text.setVisibility(View.VISIBLE);
            }else {
                holder.xinghao_text.setVisibility(View.GONE);
            }
            //单位
            if (material.getUnitName()!=null){
                holder.danwei_text.setText(material.getUnitName());
            }else {
                holder.danwei_text.setText(material.getCommodityName());
            }

            //有无改动
            final TextView isUse_text = (TextView) view.findViewById(R.id.isUse_text);
            // The icon mirrors the select flag, and clicking the row flips both the flag and the
            // icon. The confirm dialog later sends a checked material as isAll "2" and an
            // unchecked one as "1".
            isUse_text.setBackgroundResource(material.isSelect() ? R.drawable.icon_select : R.drawable.icon_unselect);
            holder.isUse_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (material.isSelect()){
                        isUse_text.setBackgroundResource(R.drawable.icon_unselect);
                        material.setSelect(false);
                    }else {
                        isUse_text.setBackgroundResource(R.drawable.icon_select);
                        material.setSelect(true);
                    }
                }
            });
            NoScrollGridview gridview = (NoScrollGridview) view.findViewById(R.id.gridview);
            final ImageView add_image = (ImageView) view.findViewById(R.id.add_image);
            // The add button hides once a material has more than four photos. Example: with 4
            // photos it is visible; with 5 it is gone.
            if (material.getYsImgList().size()>4){
                add_image.setVisibility(View.GONE);
            }else {
                add_image.setVisibility(View.VISIBLE);
            }
            // Opens the photo screen with request code 1, passing the current photos, child index
            // as "position", group index and material id. The result comes back through
            // onActivityResult.
            add_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("YsImgList", (Serializable) material.getYsImgList());
                    intent.putExtra("position", j);
                    intent.putExtra("groupPosition", i);
                    intent.putExtra("collecterId", material.getId());
                    intent.setClass(DaohuoSelecetActivity.this, SubmitImageActivity.class);
                    startActivityForResult(intent, 1);
                }
            });
            if (material.getYsImgList() != null && material.getYsImgList().size() > 0) {
                gridview.setVisibility(View.VISIBLE);
                gridViewAdapter = new GridViewYanshouAdapter(DaohuoSelecetActivity.this, material.getYsImgList());
                gridview.setAdapter(gridViewAdapter);
            } else {
                gridview.setVisibility(View.GONE);
            }
            // 给数量赋值======================================================
            final EditText num_edit = (EditText) view.findViewById(R.id.num_edit);
            // A null quantity shows as empty text, so a recycled row does not keep the previous
            // material's number.
            if (material.getArrivalQuantity() != null) {
                holder.num_edit.setText(material.getArrivalQuantity() + "");
            } else {
                holder.num_edit.setText("");
            }
            // The position tag and the focus listener are both replaced on every bind. A recycled
            // EditText therefore only writes to the material it currently shows.
            HashMap<String, Integer> mhmp = new HashMap<>();
            mhmp.put("groupPosition", i);
            mhmp.put("childPosition", j);
            holder.num_edit.setTag(mhmp);
            holder.num_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Runs when the field loses focus. Empty text is ignored, and text that is not
                    // a number is dropped via NumberFormatException. Otherwise it is parsed as a
                    // double and stored, e.g. "12.5" becomes 12.5 on the Material.
                    if (!hasFocus) {
                        HashMap<String, Integer> mhmp = (HashMap<String, Integer>) holder.num_edit.getTag();
                        int groupPosition = mhmp.get("groupPosition");
                        int childPosition = mhmp.get("childPosition");
                        if (groupPosition == i && childPosition == j) {
                            if (holder.num_edit.getText().toString().equals("") || holder.num_edit.getText().toString().length() < 1) {
                                return;
                            } else {
                                List<Material> materialList = mList.get(i);
                                Material data = materialList.get(j);
                                try {
                                    data.setArrivalQuantity((Double.parseDouble(holder.num_edit.getText().toString())));
                                } catch (NumberFormatException e) {
                                    return;
                                }
                                // Writes the same object back into its slot, since the Material
                                // was already updated in place.
                                materialList.set(j, data);
                            }

                        }
                    }
                }
            });

            return view;
        }

        @Override
        public boolean isChildSelectable(int arg0, int arg1) {
            // Children are not selectable; all interaction in a row goes through its own views'
            // listeners.
            return false;
        }

        class ViewHolder {
            private LinearLayout yiyanshou_linear, isUse_linear, danwei_lin;
            private ImageView image_view, daohuuo_img;
            private TextView type_text, brands_text, specification_text, num_text, zengxiang_text,
                    danwei_text, isUse_text, chanpinbaohan_text,
                    xinghao_text, type1_text;
            private EditText num_edit;
            private NoScrollGridview gridview;
        }

    }

    /**
     * Handles only the photo screen's result, with request 1 and result 2. The target material's
     * photos are replaced by one YsImgList per returned local path. A {collectId, file} entry is
     * appended to substring1 with the returned ids as JSON, and the list is refreshed. Missing
     * position extras default to 0, which points at the first group and child.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 2) {
            imagelist = new ArrayList<>();
            Map<String, String> newmap = new HashMap<String, String>();
            Map<String, String> oldmap = new HashMap<String, String>();
            datas = data.getStringArrayListExtra("data");
            imagelist = data.getStringArrayListExtra("id");
            int collecterId = data.getIntExtra("collecterId", 0);
            int childposition = data.getIntExtra("tag", 0);
            int groupposition = data.getIntExtra("groupPosition", 0);
            mList.get(groupposition).get(childposition).getYsImgList().clear();
            // Example: two returned paths produce two photo entries, each holding only the path
            // with empty or zero other fields.
            if (datas.size() > 0) {
                for (int i = 0; i < datas.size(); i++) {
                    YsImgList ysimgList = new YsImgList("", "", 0, Long.parseLong("0"), "", "", datas.get(i), 0, "");
                    mList.get(groupposition).get(childposition).getYsImgList().add(ysimgList);
                }
            }
            String json = JSON.toJSONString(imagelist);
            oldmap.put("collectId", String.valueOf(collecterId));
            oldmap.put("file", json);
            substring1.add(oldmap);
            selectadapter.notifyDataSetChanged();
        }
    }

    /**
     * Confirmation dialog with caller-supplied texts. The positive button builds listmap and the
     * arrival-time list, then starts makesurePost. The negative button only closes the dialog.
     */
    public void showcityAlertMsgDialog(String msg, String title, String ss, String cz) {
        new AppPartnerAlertDialog(this).builder()
                .setTitle(title)
                .setMsg(msg)
                .setPositiveButton(ss, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // One map per material in every kept group. A null quantity is sent as the
                        // text "null" because String.valueOf receives a null object.
                        listmap = new ArrayList<Map<String, String>>();
                        for (int i = 0; i <mMaterialListTwo.size() ; i++) {
                            for (int j = 0; j < mMaterialListTwo.get(i).getMaterialArray().size(); j++) {
                                Material mMaterial = mMaterialListTwo.get(i).getMaterialArray().get(j);
                                Map<String, String> finalmap = new HashMap<String, String>();
                                if (mMaterial.isSelect()){
                                    finalmap.put("isAll", "2");
                                }else {
                                    finalmap.put("isAll", "1");
                                }
                                finalmap.put("id", mMaterial.getId() + "");
                                finalmap.put("arrivalQuantity", String.valueOf(mMaterial.getArrivalQuantity()));
                                finalmap.put("isInc", mMaterial.getIsInc() + "");
                                finalmap.put("commodityId", String.valueOf(mMaterial.getCommodityId()));
                                finalmap.put("isAddState", String.valueOf(mMaterial.getIsAddState()));
                                listmap.add(finalmap);
                            }
                        }
                        //修改收货时间
                        List<Map<String, String>> mapList=new ArrayList<>();
                        // One entry per kept group, with the id and arrival time read back from
                        // the bean built in initdata.
                        for (int i = 0; i < mMaterialListTwo.size(); i++) {
                            Map<String, String> param = new HashMap<String, String>();
                            param.put("id", mMaterialListTwo.get(i).getTimeId() + "");
                            param.put("arrivalTime", mMaterialListTwo.get(i).getArrivalTime());
                            mapList.add(param);
                        }
                        String json = JSON.toJSONString(mapList);
                        makesurePost(json);
                    }
                })
                .setNegativeButton(cz, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .show();
    }

    /**
     * Asks before leaving; only the positive button finishes the activity.
     */
    public void showAlertMsgDialog() {
        new AppPartnerAlertDialog(this).builder()
                .setTitle("")
                .setMsg("是否确认返回?")
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .show();
    }

    //自定义分割线
    class MyItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0, 0, 0, 1);

        }

    }
    /**
     * Built when the confirm dialog's positive button is pressed and read in makesurePost's
     * success callback. It stays null until the dialog has been confirmed.
     */
    private List<Map<String, String>> listmap;
}
