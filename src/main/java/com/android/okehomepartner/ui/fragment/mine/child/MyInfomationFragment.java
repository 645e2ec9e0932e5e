/*
 * Shows and edits a partner profile made of ten style checkboxes, a resume text field and a list
 * of the partner's cases. Each time the fragment resumes, UserDetailPost fetches the user detail
 * and sets whether the add button is enabled. When partnership is 1 it also fills the resume,
 * ticks the boxes whose labels appear in the saved style string, and calls DesignIdListPost to
 * load the case list into the RecyclerView. Checkbox events keep mStyleLists in step with the
 * ticked labels, and pressing Done on the resume field joins them with commas and sends them with
 * the resume through MofityInfoPost. Tapping a case opens a dialog to view it or delete it through
 * DeteleSchemePost. All four requests share one progress dialog and one TimeChecker, and each
 * stores a signature in Constants.SIGN before posting.
 */
package com.android.okehomepartner.ui.fragment.mine.child;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseFragment;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.DataBean;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.activity.MainActivity;
import com.android.okehomepartner.ui.view.AppPartnerAlertDialog;
import com.android.okehomepartner.ui.view.ClearEditText;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.JsonUtils;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The fragment is its own click listener for the back text and the add button, and its own
 * checked-change listener for all ten style checkboxes.
 */
public class MyInfomationFragment extends BaseFragment implements View.OnClickListener ,CompoundButton.OnCheckedChangeListener {

    private TextView topbar_textview_leftitle=null;
    private TextView topbar_textview_title=null;
    private ScrollView node_acceptance_scrollView=null;
    private CheckBox Jane_CheckBox=null,Chinese_CheckBox=null,Usa_CheckBox=null,Med_CheckBox=null,Japanese_CheckBox=null;
    private CheckBox fieldsandgardens_CheckBox=null,mashup_CheckBox=null,restore_CheckBox=null,modern_CheckBox=null,Ikea_CheckBox=null;
    private ClearEditText edittext_individualresume=null;
    private ProgressDrawableAlertDialog pDialogUtils=null;//进度条加载框
    private TimeChecker timeChecker=null;
    /**
     * Reused buffer for joining the ticked styles; it is cleared before each join, so older
     * presses leave nothing behind.
     */
    private StringBuilder  StyleStr=null;
    /**
     * Trimmed labels of the ticked checkboxes, in the order they were ticked; onCheckedChanged
     * adds and removes entries.
     */
    private List<String> mStyleLists=null;
    /**
     * The last comma-joined style string built in the Done handler.
     */
    private String adeptStyle = null;
    private FloatingActionButton add_fab=null;
    /**
     * The case list from the last DesignIdListPost success; adapter positions index into it for
     * both viewing and deleting.
     */
    private List<DataBean> dataBeanList=null;
    private RecyclerView recy=null;
    private SchemListAdapter schemListAdapter;
    private FormalUserInfo userInfo=null;

    /**
     * Attaches an empty arguments bundle; the fragment takes no parameters.
     */
    public static MyInfomationFragment newInstance() {
        Bundle args = new Bundle();
        MyInfomationFragment fragment = new MyInfomationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters: initData needs recy from initView, and addLinstener must run after
        // mStyleLists exists so that check events have a list to update.
        View view = inflater.inflate(R.layout.mine_myinfomation_fragment, container, false);
        initView(view);
        initData();
        addLinstener();
        return view;

    }

    private void initView(View view) {
        topbar_textview_leftitle=(TextView)view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title=(TextView)view.findViewById(R.id.topbar_textview_title);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        // The left title is made visible because its click handler acts as the back button.
        topbar_textview_title.setText("我的资料");
        Jane_CheckBox=(CheckBox)view.findViewById(R.id.Jane_CheckBox);
        Chinese_CheckBox=(CheckBox)view.findViewById(R.id.Chinese_CheckBox);
        Usa_CheckBox=(CheckBox)view.findViewById(R.id.Usa_CheckBox);
        Med_CheckBox=(CheckBox)view.findViewById(R.id.Med_CheckBox);
        Japanese_CheckBox=(CheckBox)view.findViewById(R.id.Japanese_CheckBox);
        fieldsandgardens_CheckBox=(CheckBox)view.findViewById(R.id.fieldsandgardens_CheckBox);
        mashup_CheckBox=(CheckBox)view.findViewById(R.id.mashup_CheckBox);
        restore_CheckBox=(CheckBox)view.findViewById(R.id.restore_CheckBox);
        modern_CheckBox=(CheckBox)view.findViewById(R.id.modern_CheckBox);
        Ikea_CheckBox=(CheckBox)view.findViewById(R.id.Ikea_CheckBox);
        node_acceptance_scrollView=(ScrollView)view.findViewById(R.id.node_acceptance_scrollView);
        edittext_individualresume=(ClearEditText)view.findViewById(R.id.edittext_individualresume);
        recy=(RecyclerView)view.findViewById(R.id.node_acceptance_RecyclerView);
        add_fab=(FloatingActionButton)view.findViewById(R.id.add_fab);

    }

    private void initData() {
        // Started before each request and checked in both callbacks of that request.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        // Created here so the Done handler and the checkbox callback never see them before the
        // listeners are attached.
        StyleStr=new StringBuilder();
        mStyleLists=new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        recy.setLayoutManager(layoutManager);
        // Each row gets the 1-pixel bottom offset from MyItemDecoration.
        recy.addItemDecoration(new MyItemDecoration());
    }

    private void addLinstener() {
        topbar_textview_leftitle.setOnClickListener(this);
        add_fab.setOnClickListener(this);
        Jane_CheckBox.setOnCheckedChangeListener(this);
        Chinese_CheckBox.setOnCheckedChangeListener(this);
        Usa_CheckBox.setOnCheckedChangeListener(this);
        Med_CheckBox.setOnCheckedChangeListener(this);
        Japanese_CheckBox.setOnCheckedChangeListener(this);
        fieldsandgardens_CheckBox.setOnCheckedChangeListener(this);
        mashup_CheckBox.setOnCheckedChangeListener(this);
        restore_CheckBox.setOnCheckedChangeListener(this);
        modern_CheckBox.setOnCheckedChangeListener(this);
        Ikea_CheckBox.setOnCheckedChangeListener(this);
        edittext_individualresume.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is handled; any other action returns false and keeps the
                // default editor handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    //点击完成按钮时的逻辑
                    ((InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                            v.getWindowToken(), 0);
                    if (mStyleLists == null) {
                        return true;
                    } else {
                        // Clears the shared buffer so that earlier Done presses do not pile up.
                        StyleStr.setLength(0);
                        for (int i = 0; i < mStyleLists.size(); i++) {
                            StyleStr.append(mStyleLists.get(i)).append(",");
                        }
                        //未选择风格时没有分隔符
                        int lastComma = StyleStr.toString().lastIndexOf(",");
                        // Example: ticked [A, B] builds "A,B,", the last comma is at index 3, so
                        // the result is "A,B". With nothing ticked the buffer is empty,
                        // lastIndexOf gives -1 and the result is "".
                        adeptStyle = lastComma < 0 ? "" : StyleStr.toString().substring(0, lastComma);
                        String resume=edittext_individualresume.getText().toString().trim();

                        // Posts when either the styles or the trimmed resume is non-empty. When
                        // both are empty it returns false and sends nothing.
                        if(!TextUtils.isEmpty(adeptStyle) ||  !TextUtils.isEmpty(resume)) {
                            MofityInfoPost(adeptStyle,resume);
                        }else {
                            return false;
                        }
                        return true;
                    }

                }
                return false;
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches every time the fragment resumes, so the form and the case list reload after
        // returning from a pushed fragment.
        UserDetailPost();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.topbar_textview_leftitle:
                // Goes back first, then sends message 1 to MainActivity's static handler.
                _mActivity.onBackPressed();
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                break;

            case R.id.add_fab:
                //点击添加案例按钮
                startForResult(AddCaseFragment.newInstance(), 1);
                break;
            default:
                break;
        }
    }

    /**
     * Posts an empty body map. Only signMap carries the device fields, and only its signature is
     * kept. Unlike DesignIdListPost and DeteleSchemePost, it reads Constants.TIME as it stands and
     * does not refresh it from URLEntity first.
     */
    public void UserDetailPost() {

        HashMap<String, String> map = new HashMap<String, String>();
        HashMap<String,String> signMap=new HashMap<String,String>();
        signMap.put("v",Constants.APPVERSION);
        signMap.put("t",Constants.TIME);
        LogUtils.e("UserDetailPost time =", Constants.TIME);
        signMap.put("deviceId", URLEntity.getInstance().getImei());
        signMap.put("platform", Constants.PLAFORM);
        signMap.put("deviceToken", Constants.DEVICETOKEN);
        signMap.put("client", Constants.CLIENT);

        // The shared dialog is published in the static TimeOutHandler.pDialogUtils while the
        // request is open, and both callbacks clear it again.
        TimeOutHandler.pDialogUtils= pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature is stored globally in Constants.SIGN just before the post, so each request
        // overwrites the value set by the one before.
        Constants.SIGN= SignUtil.getInstance().getSign(signMap);

        HttpClient.post("https://api.homeservice.example/api2/User/detail.koala", map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                // Timer check, dismissal and clearing the static reference all happen before
                // parsing, so a JSONException still leaves the dialog closed.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils= null;
                try {
                    JSONObject object = new JSONObject(response);
                    String code= object.optString("code");
                    String message= object.optString("message");
                    // The profile is read only on this code. The token-error code and every other
                    // code just toast the message.
                    if(code.equals("N000000")){
                        //返回个人中心信息
                        JSONObject jsonObject=object.optJSONObject("data");
                        // A data object that is present but empty prints as "{}", so this check
                        // stops only a non-null object whose text is empty.
                        if(TextUtils.isEmpty(jsonObject.toString())){
                            return;
                        }
                        userInfo= JsonUtils.object(jsonObject.toString(),FormalUserInfo.class);
                        if(userInfo==null){
                            return;
                        }
                        if(userInfo.getUserPartner()==null){
                            return;
                        }

                        // An audit value of 1 enables adding cases; any other value disables the
                        // add button.
                        if(userInfo.getUserPartner().getAudit()==1){
                            //审核通过后可添加案例
                            add_fab.setEnabled(true);
                        }else{
                            add_fab.setEnabled(false);
                        }

                        // Only partnership 1 fills the form and loads cases. For any other value
                        // it returns and leaves the fields as they are.
                        if(userInfo.getUserPartner().getPartnership()==1){
                            // Passes the user id as designId, so the case list loads while the
                            // form is being filled.
                            DesignIdListPost(userInfo.getId());
                            edittext_individualresume.setText(userInfo.getUserPartner().getResume());//简历
                            String adeptstlyestr=userInfo.getUserPartner().getAdeptStyle();
                            // A null style becomes "" so that split and contains below do not
                            // throw.
                            if(adeptstlyestr==null){
                                adeptstlyestr="";
                            }
                            List<String> ListAdept=Arrays.asList(adeptstlyestr.split(","));//分割后的list
                            // Matching is by substring of the whole saved string; for example, a
                            // saved "A,B" ticks a box labelled "A". setChecked fires
                            // onCheckedChanged only when the state actually changes, which adds
                            // the label to mStyleLists. Boxes are only ever ticked here and never
                            // unticked.
                            if(adeptstlyestr.contains(Jane_CheckBox.getText().toString().trim())){
                                Jane_CheckBox.setChecked(true);
                            }

                            if(adeptstlyestr.contains(Chinese_CheckBox.getText().toString().trim())){
                                Chinese_CheckBox.setChecked(true);
                            }
                            if(adeptstlyestr.contains(Usa_CheckBox.getText().toString().trim())){
                                Usa_CheckBox.setChecked(true);
                            }
                            if(adeptstlyestr.contains(Med_CheckBox.getText().toString().trim())){
                                Med_CheckBox.setChecked(true);
                            }
                            if(adeptstlyestr.contains(Japanese_CheckBox.getText().toString().trim())){
                                Japanese_CheckBox.setChecked(true);
                            }
                            if(adeptstlyestr.contains(fieldsandgardens_CheckBox.getText().toString().trim())){
                                fieldsandgardens_CheckBox.setChecked(true);
                            }
                            if(adeptstlyestr.contains(mashup_CheckBox.getText().toString().trim())){
                                mashup_CheckBox.setChecked(true);
                            }
                            if(adeptstlyestr.contains(restore_CheckBox.getText().toString().trim())){
                                restore_CheckBox.setChecked(true);
                            }
                            if(adeptstlyestr.contains(modern_CheckBox.getText().toString().trim())){
                                modern_CheckBox.setChecked(true);
                            }
                            if(adeptstlyestr.contains(Ikea_CheckBox.getText().toString().trim())){
                                Ikea_CheckBox.setChecked(true);
                            }

                        }else {
                            return;
                        }




                    }else if(code.equals(Constants.STATUSTOKENERROR)){
                        // org.json optString returns the text "null" for a JSON null, so that text
                        // is skipped. A missing message gives "" and an empty toast is still
                        // shown.
                        if(!message.equals("null")){
                            showShortToast(message);
                        }
                    }else{
                        if(!message.equals("null")){
                            showShortToast(message);
                        }
                    }

                }catch (JSONException e) {
                    // Malformed JSON is only logged and the form is left as it was.
                    LogUtils.e("UserDetailPost", "用户信息查询异常 ");
                }

            }

            @Override
            public void onFailure(Throwable error) {
                // A network failure does the same cleanup as success, so the dialog and the timer
                // never stay open.
                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils= null;
                LogUtils.e("onFailure", "" + error.toString());
            }

        });
    }

    /**
     * The position comes from the adapter and indexes dataBeanList. View pushes
     * MineCaseDetailFragment with that bean, and delete posts the bean's id.
     */
    public void showAlertMsgDialog(final int position){
        new AppPartnerAlertDialog(getActivity()).builder()
                .setTitle("案例列表").setMsg("案例查看与删除")
                .setPositiveButton("查看", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DataBean dataBean=dataBeanList.get(position);
                        start(MineCaseDetailFragment.newInstance(dataBean));
                    }
                }).setNegativeButton("删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeteleSchemePost(dataBeanList.get(position).getId());
            }
        }).show();

    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A tick adds the trimmed label of the matching box. Each case reads its own box, so the
        // label always comes from the box that fired.
        if(isChecked){
            switch (buttonView.getId()){

                case R.id.Jane_CheckBox:
                    mStyleLists.add(Jane_CheckBox.getText().toString().trim());
                    break;
                case R.id.Chinese_CheckBox:
                    mStyleLists.add(Chinese_CheckBox.getText().toString().trim());
                    break;
                case R.id.Usa_CheckBox:
                    mStyleLists.add(Usa_CheckBox.getText().toString().trim());
                    break;
                case R.id.Med_CheckBox:
                    mStyleLists.add(Med_CheckBox.getText().toString().trim());
                    break;
                case R.id.Japanese_CheckBox:
                    mStyleLists.add(Japanese_CheckBox.getText().toString().trim());
                    break;
                case R.id.fieldsandgardens_CheckBox:
                    mStyleLists.add(fieldsandgardens_CheckBox.getText().toString().trim());
                    break;
                case R.id.mashup_CheckBox:
                    mStyleLists.add(mashup_CheckBox.getText().toString().trim());
                    break;
                case R.id.restore_CheckBox:
                    mStyleLists.add(restore_CheckBox.getText().toString().trim());
                    break;
                case R.id.modern_CheckBox:
                    mStyleLists.add(modern_CheckBox.getText().toString().trim());
                    break;
                case R.id.Ikea_CheckBox:
                    mStyleLists.add(Ikea_CheckBox.getText().toString().trim());
                    break;


            }
        }else{
            // An untick removes the first entry equal to the box's trimmed label, using
            // List.remove(Object), so no switch is needed for the ten boxes.
            mStyleLists.remove(buttonView.getText().toString().trim());
        }
    }

    /**
     * Only request 1 with RESULT_OK, which comes back from AddCaseFragment, refetches the detail;
     * that call reloads the case list too.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if(requestCode==1 && resultCode==Activity.RESULT_OK){
            UserDetailPost();
        }


    }

    /**
     * Binds each case's title into the row's name view; click handling is attached after
     * construction in DesignIdListPost.
     */
    private class SchemListAdapter extends CommonRecyclerAdapter<DataBean> {

        public SchemListAdapter(Context context, int layoutResId, @Nullable List<DataBean> data) {
            super(context, layoutResId, data);
        }

        @Override
        public void onUpdate(BaseAdapterHelper helper, DataBean item, int position) {
            helper.setText(R.id.establishedcase_name,item.getTitle());
        }
    }


    //修改擅长风格与个人简介
    public void MofityInfoPost(String adeptStyle,String resume) {
        // Both values go into the posted map and into signMap, so the signature covers what is
        // sent along with the device fields.
        HashMap<String, String> map = new HashMap<String, String>();
        HashMap<String,String> signMap=new HashMap<String,String>();
        signMap.put("v",Constants.APPVERSION);
        signMap.put("t",Constants.TIME);
        // Like UserDetailPost, it signs with Constants.TIME as it stands.
        LogUtils.e("LogOnPost time =", Constants.TIME);
        signMap.put("deviceId", URLEntity.getInstance().getImei());
        signMap.put("platform", Constants.PLAFORM);
        signMap.put("deviceToken", Constants.DEVICETOKEN);

        signMap.put("adeptStyle",adeptStyle);
        signMap.put("resume",resume);
        signMap.put("client", Constants.CLIENT);
        //post 提交
        map.put("adeptStyle",adeptStyle);

        map.put("resume",resume);
        TimeOutHandler.pDialogUtils= pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN= SignUtil.getInstance().getSign(signMap);

        HttpClient.post("https://api.homeservice.example/api2/partner/modify.koala", map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils= null;
                try {
                    JSONObject object = new JSONObject(response);
                    String code= object.optString("code");
                    String message= object.optString("message");
                    // On success nothing else happens: the ticked boxes and the resume already
                    // show what was sent. Other codes toast the message unless it is the text
                    // "null".
                    if(!code.equals("N000000")) {
                        if(code.equals(Constants.STATUSTOKENERROR)){
                            if(!message.equals("null")){
                                showShortToast(message);
                            }
                        }else{
                            if(!message.equals("null")){
                                showShortToast(message);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A response that is not JSON is only logged.
                    LogUtils.e("MofityInfoPost", "sendcode异常 ");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // On failure the dialog and timer are cleaned up and the error is logged; the form
                // keeps the user's edits.
                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils= null;
                LogUtils.e("onFailure", "" + error.toString());
            }

        });
    }


    /**
     * Called from UserDetailPost's success handler after that request's dialog was dismissed, so
     * it shows the shared dialog and starts the timer again. It refreshes Constants.TIME from
     * URLEntity before signing.
     */
    public void DesignIdListPost(Long designId) {
        HashMap<String, String> map = new HashMap<String, String>();
        Constants.TIME=URLEntity.getInstance().getT();
        HashMap<String,String> signMap=new HashMap<String,String>();
        signMap.put("v",Constants.APPVERSION);
        signMap.put("t",Constants.TIME);
        LogUtils.e("SchemListPost time =", Constants.TIME);
        signMap.put("deviceToken", Constants.DEVICETOKEN);
        signMap.put("deviceId", URLEntity.getInstance().getImei());
        signMap.put("platform", Constants.PLAFORM);

        signMap.put("client", Constants.CLIENT);
        signMap.put("designId",String.valueOf(designId));
        map.put("designId",String.valueOf(designId));
        // isDesign is sent as "1" in both maps so that the signed and posted values agree.
        signMap.put("isDesign","1");
        map.put("isDesign","1");
        //post提交

        TimeOutHandler.pDialogUtils= pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN= SignUtil.getInstance().getSign(signMap);

        HttpClient.post("https://api.homeservice.example/api2/scheme/designlist.koala", map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils= null;
                try {
                    // JSONTokener.nextValue is cast to JSONObject. A response that is an array or
                    // a bare value throws ClassCastException, and the catch of Exception below
                    // handles it.
                    JSONObject object = (JSONObject) new JSONTokener(response).nextValue();
                    String code= object.optString("code");
                    String message= object.optString("message");
                    if(code.equals("N000000")) {
                        JSONArray jsonArray=object.optJSONArray("data");
                        Gson gson = new Gson();
                    /*定义一个类型标识，方便Gson将Json串转换为对应的类型*/
                        Type type = new TypeToken<ArrayList<DataBean>>() {
                        }.getType();
                        // The TypeToken keeps the generic element type that erasure would lose, so
                        // Gson builds DataBean items rather than maps.
                        dataBeanList=gson.fromJson(jsonArray.toString(),type);
                        // A new adapter is built on each load and replaces the previous one, so
                        // the list always matches dataBeanList.
                        schemListAdapter=new SchemListAdapter(getActivity(),R.layout.mine_addcaselist_item,dataBeanList);
                        recy.setAdapter(schemListAdapter);

                        schemListAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
                                if(dataBeanList==null){
                                    return;
                                }
                                // The tapped position is passed on, and the dialog reads the
                                // matching bean from dataBeanList when a button is pressed.
                                showAlertMsgDialog(position);

                            }
                        });

                    }else if(!code.equals(Constants.STATUSTOKENERROR) && !message.equals("null")){
                        showShortToast(message);
                    }
                } catch (Exception e) {
                    // Parse, cast and Gson errors are all caught here and only logged, leaving the
                    // old list on screen.
                    LogUtils.e("SchemListPost", "数据获取异常 ");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // Failure cleanup matches the other requests, so the shared dialog is always
                // dismissed.
                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils= null;
                LogUtils.e("onFailure", "" + error.toString());
            }

        });
    }

    /**
     * Deletes the case with this id. It refreshes Constants.TIME from URLEntity before signing, as
     * DesignIdListPost does.
     */
    public void DeteleSchemePost(int id) {
        HashMap<String, String> map = new HashMap<String, String>();
        Constants.TIME=URLEntity.getInstance().getT();
        HashMap<String,String> signMap=new HashMap<String,String>();
        signMap.put("v",Constants.APPVERSION);
        signMap.put("t",Constants.TIME);
        LogUtils.e("DeteleSchemePost time =", Constants.TIME);
        signMap.put("deviceToken", Constants.DEVICETOKEN);
        signMap.put("deviceId", URLEntity.getInstance().getImei());
        signMap.put("platform", Constants.PLAFORM);

        signMap.put("client", Constants.CLIENT);
        signMap.put("id",String.valueOf(id));
        // The id is sent as a string in both the posted map and the signed map.
        map.put("id",String.valueOf(id));
        //post提交
        TimeOutHandler.pDialogUtils= pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN= SignUtil.getInstance().getSign(signMap);

        HttpClient.post("https://api.homeservice.example/api2/scheme/del.koala", map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils= null;
                try {
                    JSONObject object = (JSONObject) new JSONTokener(response).nextValue();
                    String code= object.optString("code");
                    String message= object.optString("message");
                    // After a delete on this code, the detail is refetched, which in turn reloads
                    // the case list through DesignIdListPost.
                    if(code.equals("N000000")) {
                        //刷新个人信息列表
                        UserDetailPost();

                    }else if(!code.equals(Constants.STATUSTOKENERROR) && !message.equals("null")){
                        showShortToast(message);
                    }
                } catch (Exception e) {
                    // Any parse or cast error is only logged and the list is not refreshed.
                    LogUtils.e("DeteleSchemePost", "数据获取异常 ");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // Failure cleanup releases the dialog and the timer; the case stays in the list.
                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils= null;
                LogUtils.e("onFailure", "" + error.toString());
            }

        });
    }


    /**
     * Leaves a 1-pixel gap below every row of the case list.
     */
    class MyItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Left, top, right, bottom: only the bottom offset is set, to 1.
            outRect.set(0, 0, 0, 1);

        }

    }

}
