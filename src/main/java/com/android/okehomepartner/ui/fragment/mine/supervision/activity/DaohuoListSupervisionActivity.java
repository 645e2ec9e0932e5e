/*
 * Shows a project's arrival list as an expandable list of material groups, with one tab per
 * material type, and lets the user pick materials before confirming arrival. onCreate reads the
 * project id, builds the views and loads the main-materials tab; each tab click, and each return
 * from the confirm screen, sets isType and calls getLingliao again. getLingliao parses the
 * response into mServiceMaterialList, refills mList (children) and mFather_list (headers) for
 * DaohuoAdapter, and then setType resets each material's type and selection. Adapter callbacks
 * keep group check and selection flags in step with their materials, and the confirm button hands
 * the list, project id, selected ids and current type to DaohuoSelecetActivity.
 */
package com.android.okehomepartner.ui.fragment.mine.supervision.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseActivity;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.LingliaoBean;
import com.android.okehomepartner.entity.Material;
import com.android.okehomepartner.entity.MaterialGroup;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.fragment.mine.foreman.activity.DaohuoListActivity;
import com.android.okehomepartner.ui.fragment.mine.foreman.activity.DaohuoSelecetActivity;
import com.android.okehomepartner.ui.fragment.mine.foreman.adapter.DaohuoAdapter;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 到货单页面
 */
public class DaohuoListSupervisionActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created in initView and started before every request; both response callbacks call check()
     * on it, and for that same span the static TimeOutHandler.pDialogUtils points at this screen's
     * dialog.
     */
    private TimeChecker timeChecker = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;

    private LinearLayout mNotData;
    private TextView topbar_textview_leftitle, topbar_textview_title;
    private LinearLayout zhucai_linear, chengpinjiaju_linear, dianqi_linear, buyishipin_linear, zhinenghuanbao_linear;
    private TextView zhucai_text, chengpinjiaju_text, dianqi_text, makesure_text, buyishipin_text, zhinenghuanbao_text;
    private View zhucai_view, chengpinjiaju_view, dianqi_view, buyishipin_view, zhinenghuanbao_view;
    private ExpandableListView lingliao_list;

    /**
     * Built once in onCreate from mList and mFather_list; the response handler and the listeners
     * call refresh or notifyDataSetChanged on it, so it must exist before any response is handled.
     */
    private DaohuoAdapter mDaohuoAdapter;
    private List<HashMap<String, String>> hashMapLists;
    private List<LingliaoBean> mServiceMaterialList;//服务后的材料
    private List<Material> mMaterialList;

    /**
     * Group headers, one for each inner list of mList at the same position; getLingliao clears and
     * refills both lists in place, so the adapter keeps reading the same list objects it was built
     * with.
     */
    private List<MaterialGroup> mFather_list = null;
    /**
     * Children of each group: one inner list for each response entry whose material array is not
     * empty, so a position here can differ from the entry's index in mServiceMaterialList.
     */
    private List<List<Material>> mList = null;


    /**
     * Besides picking the tab, this value is sent as material_type, stamped on every material by
     * setType and passed to the confirm screen.
     */
    private int isType = 8;//主材8，成品家具4，电器5，布艺饰品6，智能环保7
    private int mProjectId;//项目id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lingliao_supervision);
        // Precondition: the launching intent must carry an Integer extra under "mAsingleEntity";
        // without extras, or with another type, this cast-and-unbox line throws and the screen
        // never opens.
        mProjectId = (int) getIntent().getExtras().get("mAsingleEntity");
        initView();
        // Loads page 0 of the main-materials tab (isType starts at 8); the callbacks use
        // mDaohuoAdapter, which is created on the next line.
        getLingliao(mProjectId, isType, 0);//获取对应的
        mDaohuoAdapter = new DaohuoAdapter(this, mList, mFather_list);
        lingliao_list.setAdapter(mDaohuoAdapter);
        // A transparent cache colour hint keeps the list background from being painted over
        // while scrolling.
        lingliao_list.setCacheColorHint(Color.TRANSPARENT);
        // Removing the group indicator and the divider leaves the adapter's own views as the only
        // decoration, since groups cannot be collapsed anyway.
        lingliao_list.setGroupIndicator(null);
        lingliao_list.setDivider(null);
        initdata();
    }

    /**
     * Wires the adapter's two selection callbacks and the group-click guard; it must run after
     * mDaohuoAdapter exists, which onCreate ensures by calling it last.
     */
    private void initdata() {
        mDaohuoAdapter.setSwitchClickLiener(new DaohuoAdapter.SwitchClickLiener() {
            @Override
            public void switchClick(int position, int childPosition) {
                // The adapter reports a group position in mList/mFather_list, but empty entries
                // are skipped when groups are built, so the position is translated into an index
                // of mServiceMaterialList before its flags are touched.
                int serviceGroup = DaohuoListActivity.serviceIndex(mServiceMaterialList, position);
                if (mServiceMaterialList.get(serviceGroup).isIscheck()) {
                    mFather_list.get(position).setChecked(false);
                    mServiceMaterialList.get(serviceGroup).setIscheck(false);
                }
                // After a child toggle the entry's check flag always ends false. isSelsct ends 0
                // if any material is selected, 1 if none is, and is left unchanged for an empty
                // array.
                boolean notCheckCheckBox = false;
                boolean selectedOne = false;
                // Example with three materials, only the second selected: the first sets isSelsct
                // to 1 and notCheckCheckBox, the second sets selectedOne, the third sets 1 again;
                // afterwards selectedOne turns it to 0 and notCheckCheckBox clears both check
                // flags.
                for (int i = 0; i < mServiceMaterialList.get(serviceGroup).getMaterialArray().size(); i++) {
                    if (mServiceMaterialList.get(serviceGroup).getMaterialArray().get(i).isSelect()
                            ) {
                        selectedOne = true;
                    } else {
                        notCheckCheckBox = true;
                        mServiceMaterialList.get(serviceGroup).setIsSelsct(1);
                    }
                }
                // Placed after the loop so that a single selected material overrides the 1 written
                // for every unselected one.
                if (selectedOne) {
                    mServiceMaterialList.get(serviceGroup).setIsSelsct(0);
                }
                if (notCheckCheckBox) {
                    mFather_list.get(position).setChecked(false);
                    mServiceMaterialList.get(serviceGroup).setIscheck(false);
                }
                // Only the touched group is redrawn; other groups keep their state.
                mDaohuoAdapter.refresh(lingliao_list, position);
            }
        });
        lingliao_list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                return true;//返回true，只有父节点一直展开
            }
        });

        // Group-level toggle: checking a header selects every child in that group and sets
        // isSelsct to 0; unchecking deselects them all and sets it to 1, so the header and its
        // children always agree afterwards.
        mDaohuoAdapter.setAddressNoListener(new DaohuoAdapter.AddressNoListener() {
            @Override
            public void addressNo(boolean isCheck, int groupPosition) {
                if (isCheck) {
                    for (int i = 0; i < mList.get(groupPosition).size(); i++) {
                        mList.get(groupPosition).get(i).setSelect(true);
                    }
                    mFather_list.get(groupPosition).setChecked(true);
                    // Uses the same position-to-index translation as the child callback, because
                    // group positions skip entries with no materials.
                    mServiceMaterialList.get(DaohuoListActivity.serviceIndex(mServiceMaterialList, groupPosition)).setIsSelsct(0);
                } else {
                    for (int i = 0; i < mList.get(groupPosition).size(); i++) {
                        mList.get(groupPosition).get(i).setSelect(false);
                    }
                    mServiceMaterialList.get(DaohuoListActivity.serviceIndex(mServiceMaterialList, groupPosition)).setIsSelsct(1);
                    mFather_list.get(groupPosition).setChecked(false);
                }
                mDaohuoAdapter.refresh(lingliao_list, groupPosition);
            }
        });
    }


    /**
     * 初始化布局
     */
    private void initView() {
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);   //查看请求是否超时的工具类的初始化
        pDialogUtils = new ProgressDrawableAlertDialog(this);

        topbar_textview_leftitle = (TextView) findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_leftitle.setOnClickListener(this);
        topbar_textview_title = (TextView) findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setVisibility(View.VISIBLE);
        topbar_textview_title.setText("到货单");
        zhucai_linear = (LinearLayout) findViewById(R.id.zhucai_linear);
        zhucai_linear.setOnClickListener(this);
        zhucai_text = (TextView) findViewById(R.id.zhucai_text);
        zhucai_view = findViewById(R.id.zhucai_view);
        chengpinjiaju_linear = (LinearLayout) findViewById(R.id.chengpinjiaju_linear);
        chengpinjiaju_linear.setOnClickListener(this);
        chengpinjiaju_text = (TextView) findViewById(R.id.chengpinjiaju_text);
        chengpinjiaju_view = findViewById(R.id.chengpinjiaju_view);
        dianqi_linear = (LinearLayout) findViewById(R.id.dianqi_linear);
        dianqi_linear.setOnClickListener(this);
        dianqi_text = (TextView) findViewById(R.id.dianqi_text);
        dianqi_view = findViewById(R.id.dianqi_view);
        buyishipin_linear = (LinearLayout) findViewById(R.id.buyishipin_linear);
        buyishipin_linear.setOnClickListener(this);
        buyishipin_text = (TextView) findViewById(R.id.buyishipin_text);
        buyishipin_view = findViewById(R.id.buyishipin_view);
        zhinenghuanbao_linear = (LinearLayout) findViewById(R.id.zhinenghuanbao_linear);
        zhinenghuanbao_linear.setOnClickListener(this);
        zhinenghuanbao_text = (TextView) findViewById(R.id.zhinenghuanbao_text);
        zhinenghuanbao_view = findViewById(R.id.zhinenghuanbao_view);
        makesure_text = (TextView) findViewById(R.id.makesure_text);
        makesure_text.setOnClickListener(this);
        makesure_text.setText("确认到货");
        lingliao_list = (ExpandableListView) findViewById(R.id.daohuo_list);
        mNotData = (LinearLayout) findViewById(R.id.lv_not_data_rootview);
        // The data lists are created here, before the first request, and the callbacks and setType
        // assume they are never null; getLingliao later replaces mServiceMaterialList with the
        // parsed list but only clears and refills the other ones.
        mServiceMaterialList = new ArrayList<>();
        mMaterialList = new ArrayList<>();
        mFather_list = new ArrayList<MaterialGroup>();
        mList = new ArrayList<List<Material>>();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_textview_leftitle:
                finish();
                break;
            // Each tab case does the same thing: highlight its own text and underline, grey the
            // other four, set isType to its code and reload page 0 of that type.
            case R.id.zhucai_linear:
                zhucai_text.setTextColor(getResources().getColor(R.color.blue_text));
                zhucai_view.setBackgroundColor(getResources().getColor(R.color.blue_text));
                chengpinjiaju_text.setTextColor(getResources().getColor(R.color.gray_text));
                chengpinjiaju_view.setBackgroundColor(getResources().getColor(R.color.gray_back));
                dianqi_text.setTextColor(getResources().getColor(R.color.gray_text));
                dianqi_view.setBackgroundColor(getResources().getColor(R.color.gray_back));
                buyishipin_text.setTextColor(getResources().getColor(R.color.gray_text));
                buyishipin_view.setBackgroundColor(getResources().getColor(R.color.gray_back));
                zhinenghuanbao_text.setTextColor(getResources().getColor(R.color.gray_text));
                zhinenghuanbao_view.setBackgroundColor(getResources().getColor(R.color.gray_back));
                isType = 8;
                getLingliao(mProjectId, isType, 0);
                break;
            case R.id.chengpinjiaju_linear:
                zhucai_text.setTextColor(getResources().getColor(R.color.gray_text));
                zhucai_view.setBackgroundColor(getResources().getColor(R.color.gray_back));
                chengpinjiaju_text.setTextColor(getResources().getColor(R.color.blue_text));
                chengpinjiaju_view.setBackgroundColor(getResources().getColor(R.color.blue_text));
                dianqi_text.setTextColor(getResources().getColor(R.color.gray_text));
                dianqi_view.setBackgroundColor(getResources().getColor(R.color.gray_back));
                buyishipin_text.setTextColor(getResources().getColor(R.color.gray_text));
                buyishipin_view.setBackgroundColor(getResources().getColor(R.color.gray_back));
                zhinenghuanbao_text.setTextColor(getResources().getColor(R.color.gray_text));
                zhinenghuanbao_view.setBackgroundColor(getResources().getColor(R.color.gray_back));
                isType = 4;
                getLingliao(mProjectId, isType, 0);
                break;
            case R.id.dianqi_linear:
                zhucai_text.setTextColor(getResources().getColor(R.color.gray_text));
                zhucai_view.setBackgroundColor(getResources().getColor(R.color.gray_back));
                chengpinjiaju_text.setTextColor(getResources().getColor(R.color.gray_text));
                chengpinjiaju_view.setBackgroundColor(getResources().getColor(R.color.gray_back));
                dianqi_text.setTextColor(getResources().getColor(R.color.blue_text));
                dianqi_view.setBackgroundColor(getResources().getColor(R.color.blue_text));
                buyishipin_text.setTextColor(getResources().getColor(R.color.gray_text));
                buyishipin_view.setBackgroundColor(getResources().getColor(R.color.gray_back));
                zhinenghuanbao_text.setTextColor(getResources().getColor(R.color.gray_text));
                zhinenghuanbao_view.setBackgroundColor(getResources().getColor(R.color.gray_back));
                isType = 5;
                getLingliao(mProjectId, isType, 0);
                break;
            case R.id.buyishipin_linear:
                zhucai_text.setTextColor(getResources().getColor(R.color.gray_text));
                zhucai_view.setBackgroundColor(getResources().getColor(R.color.gray_back));
                chengpinjiaju_text.setTextColor(getResources().getColor(R.color.gray_text));
                chengpinjiaju_view.setBackgroundColor(getResources().getColor(R.color.gray_back));
                dianqi_text.setTextColor(getResources().getColor(R.color.gray_text));
                dianqi_view.setBackgroundColor(getResources().getColor(R.color.gray_back));
                buyishipin_text.setTextColor(getResources().getColor(R.color.blue_text));
                buyishipin_view.setBackgroundColor(getResources().getColor(R.color.blue_text));
                zhinenghuanbao_text.setTextColor(getResources().getColor(R.color.gray_text));
                zhinenghuanbao_view.setBackgroundColor(getResources().getColor(R.color.gray_back));
                isType = 6;
                getLingliao(mProjectId, isType, 0);
                break;
            case R.id.zhinenghuanbao_linear:
                zhucai_text.setTextColor(getResources().getColor(R.color.gray_text));
                zhucai_view.setBackgroundColor(getResources().getColor(R.color.gray_back));
                chengpinjiaju_text.setTextColor(getResources().getColor(R.color.gray_text));
                chengpinjiaju_view.setBackgroundColor(getResources().getColor(R.color.gray_back));
                dianqi_text.setTextColor(getResources().getColor(R.color.gray_text));
                dianqi_view.setBackgroundColor(getResources().getColor(R.color.gray_back));
                buyishipin_text.setTextColor(getResources().getColor(R.color.gray_text));
                buyishipin_view.setBackgroundColor(getResources().getColor(R.color.gray_back));
                zhinenghuanbao_text.setTextColor(getResources().getColor(R.color.blue_text));
                zhinenghuanbao_view.setBackgroundColor(getResources().getColor(R.color.blue_text));
                isType = 7;
                getLingliao(mProjectId, isType, 0);
                break;
            case R.id.makesure_text:
                // Confirm arrival: the selection is read from mServiceMaterialList at click time,
                // so it reflects every toggle made through the adapter callbacks.
                Intent mIntent = new Intent(this, DaohuoSelecetActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("mMaterialList", (Serializable) mServiceMaterialList);
                mBundle.putSerializable("mAsingleEntity", mProjectId);  //项目id
                // A JSON array string of the ids of selected, uncollected materials; it is "[]"
                // when nothing qualifies.
                mBundle.putString("collectIds", SubmitDaohuoContent());  //选中的材料id
                mBundle.putInt("isType", isType);
                mIntent.putExtras(mBundle);
                // Request code 1 is what onActivityResult checks before reloading the current tab.
                startActivityForResult(mIntent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code and data are ignored: any return from the confirm screen re-highlights
        // the tab for isType and reloads it, so materials marked as arrived there are fetched
        // fresh.
        if (requestCode == 1) {
            // Only the four non-main tabs are greyed here; when isType is 8 none of the branches
            // below runs and the main-materials tab keeps the colours it already had.
            chengpinjiaju_text.setTextColor(getResources().getColor(R.color.gray_text));
            chengpinjiaju_view.setBackgroundColor(getResources().getColor(R.color.gray_back));
            dianqi_text.setTextColor(getResources().getColor(R.color.gray_text));
            dianqi_view.setBackgroundColor(getResources().getColor(R.color.gray_back));
            buyishipin_text.setTextColor(getResources().getColor(R.color.gray_text));
            buyishipin_view.setBackgroundColor(getResources().getColor(R.color.gray_back));
            zhinenghuanbao_text.setTextColor(getResources().getColor(R.color.gray_text));
            zhinenghuanbao_view.setBackgroundColor(getResources().getColor(R.color.gray_back));
            if (isType == 4) {
                chengpinjiaju_text.setTextColor(getResources().getColor(R.color.blue_text));
                chengpinjiaju_view.setBackgroundColor(getResources().getColor(R.color.blue_text));
            } else if (isType == 5) {
                dianqi_text.setTextColor(getResources().getColor(R.color.blue_text));
                dianqi_view.setBackgroundColor(getResources().getColor(R.color.blue_text));
            } else if (isType == 6) {
                buyishipin_text.setTextColor(getResources().getColor(R.color.blue_text));
                buyishipin_view.setBackgroundColor(getResources().getColor(R.color.blue_text));
            } else if (isType == 7) {
                zhinenghuanbao_text.setTextColor(getResources().getColor(R.color.blue_text));
                zhinenghuanbao_view.setBackgroundColor(getResources().getColor(R.color.blue_text));
            }
            getLingliao(mProjectId, isType, 0);//获取对应的
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Stamps the given type on every material of every entry and clears every selection, then
     * expands and redraws each group; called after each load so the list opens fully expanded with
     * nothing selected.
     */
    private void setType(int type) {
        if (mServiceMaterialList != null && mServiceMaterialList.size() > 0) {
            for (int i = 0; i < mServiceMaterialList.size(); i++) {
                for (int j = 0; j < mServiceMaterialList.get(i).getMaterialArray().size(); j++) {
                    mServiceMaterialList.get(i).getMaterialArray().get(j).setIsType(type);
                    mServiceMaterialList.get(i).getMaterialArray().get(j).setSelect(false);
                }
            }
        }
        // Expanding each group here, together with onGroupClick returning true, is what keeps all
        // groups open, since the user cannot expand them by tapping.
        for (int i = 0; i < mFather_list.size(); i++) {
            lingliao_list.expandGroup(i);
            mDaohuoAdapter.refresh(lingliao_list, i);
        }
    }

    /**
     * 获取到货单
     *
     * @param id     项目id
     * @param type   材料类型
     * @param pageNo 翻页处理利用
     */

    public void getLingliao(int id, int type, int pageNo) {
        // Two maps are built: maps holds the request fields plus app version, time, device and
        // client fields and is only used to compute the signature, while params holds just
        // projectId, material_type and pageNo and is the body actually posted.
        HashMap<String, String> params = new HashMap();
        HashMap<String, String> maps = new HashMap<>();
        // The shared Constants.TIME is refreshed before signing so the signed time value is
        // current for this request.
        Constants.TIME = URLEntity.getInstance().getT();
        maps.put("v", Constants.APPVERSION);
        maps.put("t", Constants.TIME);
        LogUtils.e("SchemListPost time =", Constants.TIME);
        maps.put("deviceToken", Constants.DEVICETOKEN);
        maps.put("deviceId", URLEntity.getInstance().getImei());
        maps.put("platform", Constants.PLAFORM);
        maps.put("client", Constants.CLIENT);
        maps.put("projectId", String.valueOf(id));
        maps.put("material_type", String.valueOf(type));
        maps.put("pageNo", String.valueOf(pageNo));

        params.put("projectId", String.valueOf(id));
        params.put("material_type", String.valueOf(type));
        params.put("pageNo", String.valueOf(pageNo));
        // Handing the dialog to TimeOutHandler before showing it lets the timeout path dismiss it;
        // both callbacks set the field back to null once they have dismissed it themselves.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature is stored in the shared Constants.SIGN rather than added to params, so
        // HttpClient is expected to read it from there.
        Constants.SIGN = SignUtil.getInstance().getSign(maps);
        HttpClient.post("https://api.homeservice.example/api2/collectMaterial/findReceiveGoodsList.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String result) {
                super.onSuccess(statusCode, result);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("content_到货单", result);
                try {
                    // The body must be a JSON object; any other top-level value fails the cast and
                    // falls into the catch below, which only logs.
                    JSONObject jsonObject = (JSONObject) new JSONTokener(result).nextValue();
                    String code = jsonObject.optString("code");  //N000000为获取成功，其他的都是出错
                    String message = jsonObject.optString("message");
                    JSONArray jsonArray;
                    if (code.equals("N000000")) {
                        jsonArray = jsonObject.optJSONArray("data");
                        mServiceMaterialList.clear();
                        // A success code without a data array hides the list and the confirm
                        // button and resets selections through setType; mFather_list and mList are
                        // not cleared on this path.
                        if (jsonArray == null) {
                            mServiceMaterialList.clear();
                            showShortToast("暂无到货单");
                            lingliao_list.setVisibility(View.GONE);
                            makesure_text.setVisibility(View.GONE);
                            setType(isType);
                            return;
                        } else {//有数据时返回
                            makesure_text.setVisibility(View.VISIBLE);
                            mServiceMaterialList.clear();
                            mFather_list.clear();
                            mList.clear();
                            // Gson builds a new list, replacing the cleared one; from here on
                            // mServiceMaterialList is a different object from the one created in
                            // initView.
                            mServiceMaterialList = (List<LingliaoBean>) new Gson().fromJson(jsonArray.toString(), new TypeToken<ArrayList<LingliaoBean>>() {
                            }.getType());
                            //集合赋值
                            if (mServiceMaterialList != null && mServiceMaterialList.size() > 0) {
                                mMaterialList.clear();
                                for (int i = 0; i < mServiceMaterialList.size(); i++) {
                                    // Every entry starts with isSelsct -1, a value the callbacks
                                    // never write, so an entry the user has not touched can be
                                    // told apart from one set to 0 or 1.
                                    mServiceMaterialList.get(i).setIsSelsct(-1);
                                    mServiceMaterialList.get(i).setIscheck(false);
                                    // Entries with no materials get neither a header nor a child
                                    // list, which keeps mList and mFather_list the same length and
                                    // aligned by position.
                                    if (mServiceMaterialList.get(i).getMaterialArray().size() != 0) {
                                        mList.add(mServiceMaterialList.get(i).getMaterialArray());
                                        // Header text is chosen in order: the first material's
                                        // supplementary arrival time when its add state is 1,
                                        // otherwise the entry's arrival time, otherwise an empty
                                        // string.
                                        if (mServiceMaterialList.get(i).getMaterialArray().get(0).getIsAddState() == 1) {
                                            MaterialGroup mMaterialGroup = new MaterialGroup(mServiceMaterialList.get(i).getMaterialArray().get(0).getSupArrivalTime(), false);
                                            mFather_list.add(mMaterialGroup);
                                        } else if (mServiceMaterialList.get(i).getArrivalTime() != null) {
                                            MaterialGroup mMaterialGroup = new MaterialGroup(mServiceMaterialList.get(i).getArrivalTime(), false);
                                            mFather_list.add(mMaterialGroup);
                                        } else {
                                            MaterialGroup mMaterialGroup = new MaterialGroup("", false);
                                            mFather_list.add(mMaterialGroup);
                                        }
                                    }
                                }
                                // setType runs after both lists are rebuilt so that expanding and
                                // refreshing walks the new groups.
                                setType(isType);
                                mNotData.setVisibility(View.GONE);
                                lingliao_list.setVisibility(View.VISIBLE);
                            } else {
                                mNotData.setVisibility(View.VISIBLE);
                                lingliao_list.setVisibility(View.GONE);
                                makesure_text.setVisibility(View.GONE);
                                mMaterialList.clear();
                                mDaohuoAdapter.notifyDataSetChanged();
                            }
                        }
                    } else if (!code.equals(Constants.STATUSTOKENERROR)) { // token失效的情况不提示
                        // optString yields the literal text "null" for a JSON null message, so
                        // that case shows no toast.
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.e("SchemListPost", "数据获取异常 ");
                }
            }

            /**
             * 错误信息接口回调
             */
            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                // A failed request shows the no-data view but leaves the lists and the confirm
                // button as they were.
                mNotData.setVisibility(View.VISIBLE);
                lingliao_list.setVisibility(View.GONE);
                LogUtils.e("onFailure", throwable.toString() + "");
            }
        });
    }


    /**
     * Walks every material of every entry and collects the ids of those that are selected and
     * whose iscollect value is "0"; for example, materials with ids 12 and 15 selected and
     * uncollected, plus a selected one already collected, give ["12","15"].
     */
    public String SubmitDaohuoContent() {
        // This local list hides the mList field of the same name; it only gathers id strings and
        // never touches the adapter's children.
        List<String> mList = new ArrayList<String>();
        for (int i = 0; i < mServiceMaterialList.size(); i++) {
            for (int j = 0; j < mServiceMaterialList.get(i).getMaterialArray().size(); j++) {
                if (mServiceMaterialList.get(i).getMaterialArray().get(j).isSelect() && mServiceMaterialList.get(i).getMaterialArray().get(j).getIscollect().equals("0")) {
                    String id = String.valueOf((mServiceMaterialList.get(i).getMaterialArray().get(j).getId()));
                    mList.add(id);
                }
            }
        }
        // fastjson writes the ids as JSON strings, not numbers, because each id was converted with
        // String.valueOf.
        return JSON.toJSONString(mList);
    }
}
