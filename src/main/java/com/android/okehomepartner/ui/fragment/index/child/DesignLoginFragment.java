/*
 * Runs the designer-partner application screen. It collects name, sex, city, years of service,
 * past employer, school, up to four design styles and a list of case entries, where each entry has
 * a description, VR text and uploaded photos. When no token is stored, a phone and SMS-code login
 * block is shown, and submitting logs in first and then registers; otherwise submitting registers
 * directly. Case entries live in viewList and are drawn by AddViewAdapter, while photos chosen
 * through ActionSheet and PictureSelector are uploaded by ImgUPload and appended to the entry at
 * viewId. Every HTTP call shares pDialogUtils, timeChecker and the static
 * TimeOutHandler.pDialogUtils, and signs its parameters into Constants.SIGN.
 */
package com.android.okehomepartner.ui.fragment.index.child;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.okehomepartner.R;
import com.android.okehomepartner.base.ElvdouParterApplication;
import com.android.okehomepartner.base.ElvdouUserPermission;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.DesignView;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.entity.SelectCityEnity;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.entity.UpLoadImgBean;
import com.android.okehomepartner.event.ApplySuccessEvent;
import com.android.okehomepartner.event.BusinessEvent;
import com.android.okehomepartner.event.ConfirmEvent;
import com.android.okehomepartner.event.LoginOutEvent;
import com.android.okehomepartner.event.RefreshUserParther;
import com.android.okehomepartner.event.TalkEvent;
import com.android.okehomepartner.manager.UserManager;
import com.android.okehomepartner.mvp.AppActivity;
import com.android.okehomepartner.mvp.AppFragment;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.SharedPreferanceUtils;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.service.CodeService;
import com.android.okehomepartner.service.LoginService;
import com.android.okehomepartner.ui.activity.MainActivity;
import com.android.okehomepartner.ui.view.AppPartnerAlertDialog;
import com.android.okehomepartner.ui.view.ClearEditText;
import com.android.okehomepartner.ui.view.ElastticityScrollView;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.ui.view.SelectCityPicker;
import com.android.okehomepartner.ui.view.popview.ActionSheet;
import com.android.okehomepartner.ui.view.popview.OptionPicker;
import com.android.okehomepartner.utils.AlignedTextUtils;
import com.android.okehomepartner.utils.CodeUtils;
import com.android.okehomepartner.utils.JsonUtils;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.NetWorkUtils;
import com.android.okehomepartner.utils.ParamMatchUtils;
import com.android.okehomepartner.utils.SPUtils;
import com.android.okehomepartner.utils.SignUtil;
import com.android.okehomepartner.utils.StringUtils;
import com.android.okehomepartner.utils.ToastUtils;
import com.android.okehomepartner.utils.Utils;
import com.android.okehomepartner.views.list.NoScrollListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rxy.netlib.http.ApiResponse;
import com.rxy.netlib.http.RetrofitUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.lxz.photopicker.camera.Mode;
import me.lxz.photopicker.camera.OnPhotoPickFinsh;
import me.lxz.photopicker.camera.PictureSelector;
import me.lxz.photopicker.view.NoScrollGridview;

import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The fragment is its own listener for view clicks, the sex RadioGroup, back presses forwarded by
 * MainActivity and ActionSheet button taps, so each of those callbacks below is reached through
 * the registrations made in addLinstener, initView, getView and showActionSheet.
 */
public class DesignLoginFragment extends AppFragment implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener,MainActivity.FragmentBackListener, ActionSheet.ActionSheetListener, CompoundButton.OnCheckedChangeListener {
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private ClearEditText edittext_realname = null;
    private RadioGroup radioGroup_sex = null;
    private RadioButton radio_sex_men = null;
    private RadioButton radio_sex_women = null;
    private ClearEditText edittext_selectcity = null;
    private RelativeLayout relative_lengthofservice = null;
    private ClearEditText edittext_lengthofservice = null;
    private View view_line4 = null;
    private RelativeLayout relative_workedin = null;
    private ClearEditText edittext_workedin = null;
    private View view_line5 = null;
    private RelativeLayout relative_graduate_institutions = null;
    private ClearEditText edittext_graduate_institutions = null;
    private View view_line6 = null;
    private Button nextto_submit = null;
    private boolean mIsClickable = true;
    /**
     * Started before a city list, registration, partner update or upload request, and check() is
     * called in both the success and failure callbacks of those requests; it is built with the
     * shared TimeOutHandler.timeOutHandler and the value 10.
     */
    private TimeChecker timeChecker = null;
    /**
     * One progress dialog shared by every request; while a request runs it is also published
     * through the static TimeOutHandler.pDialogUtils, and each callback dismisses it and sets that
     * static back to null.
     */
    private ProgressDrawableAlertDialog pDialogUtils = null;
    /**
     * Set by the RadioGroup listener, but overwritten at submit from the text of
     * edittext_selectsex, so the value picked in SelectSexOfService decides whether sex code 1 or
     * 2 is sent.
     */
    private String radio_sex_str = null;
    /**
     * Both codes stay -1 until setDada copies them from the user partner or the city picker
     * reports a choice; submit stops when both are still -1.
     */
    private int mProvinceCode = -1;
    private int mCityCode = -1;
    private SharedPreferanceUtils mSharePreferanceUtils = null;
    private String designFee = "10";
    private String canFree = "0";
    /**
     * Filled from the login response and set to -1 when the response has no user partner; login()
     * uses the pair to reject accounts that already hold or await a partner identity.
     */
    private int partnerShip = -1, audit = -1;
    /**
     * Read from SPUtils in initView and replaced by the login response; an empty value keeps the
     * login block visible and routes submit through login() before registering.
     */
    private String token;
    private TextView textView_realname, tv_phone, tv_code, textView_sex, textView_selectcity,
            textView_lengthofservice, textView_workedin, textView_graduate_institutions, edittext_selectsex;
    private LinearLayout myLinearLayout;
    private ImageView addcase_img;
    private NoScrollListView list_view;
    private ElastticityScrollView srcollview;
    private TextView textView_individualresume;
    private String edittext_realname_str, edittext_lengthofservice_str,
            edittext_workedin_str, edittext_graduate_institutions_str;
    private LinearLayout LlinearLayout_style;
    // 擅长风格选项
    private TextView Jane_CheckBox, Chinese_CheckBox, Usa_CheckBox,
            Med_CheckBox, Japanese_CheckBox;
    /**
     * Selection flags for the first five style options; each flag tracks whether its option's text
     * is currently held in mStyleLists and matches the blue or gray background shown.
     */
    private boolean Jane_CheckBox_isChenk = false,
            Chinese_CheckBox_isChenk = false, Usa_CheckBox_isChenk = false,
            Med_CheckBox_isChenk = false, Japanese_CheckBox_isChenk = false;
    // 擅长风格选项
    private TextView fieldsandgardens_CheckBox, mashup_CheckBox,
            restore_CheckBox, modern_CheckBox,Ikea_CheckBox;
    /**
     * Selection flags for the second five style options, kept in step with mStyleLists and the
     * colors in the same way as the first group.
     */
    private boolean fieldsandgardens_CheckBox_isChenk = false,
            mashup_CheckBox_isChenk = false, restore_CheckBox_isChenk = false,
            modern_CheckBox_isChenk = false,Ikea_CheckBox_isChenk = false;

    // 已选的擅长风格，最多4个
    private List<String> mStyleLists = null;
    /**
     * Comma-joined text of mStyleLists built at submit, for example A and B give A,B; it is a
     * field because login() also reads it when registration follows a login.
     */
    private String adeptStyle = null;
    private StringBuilder StyleStr = null;
    /**
     * Written only by UploadimgListener with the id of the clicked view.
     */
    private int curId;
    /**
     * City tree parsed from the district list response and handed to the city picker.
     */
    private ArrayList<SelectCityEnity> mSelectProviceEnities;
    /**
     * Model for the case list drawn by AddViewAdapter; initView seeds one blank entry, addcase_img
     * appends entries, the delete link removes them and ImgUPload adds photos to the entry at
     * viewId.
     */
    private List<DesignView> viewList = new ArrayList<>();
    private AddViewAdapter mAddViewAdapter;
    /**
     * User passed in the arguments; when present setDada prefills the form and a successful
     * registration closes the fragment, and when null the partner-choice dialog is shown after
     * registration.
     */
    private FormalUserInfo userInfo;
    private ClipboardManager mClipboard = null;
    /**
     * Flag strings sent to ForemanPartnerPost; business_partnerStr starts at 1 and is flipped by
     * the dialog's business row, and design_partherStr is set each time the dialog opens.
     */
    private String business_partnerStr = "1", design_partherStr = null; // 1 代表选中，0 是没选中
    /**
     * Rebuilt on every SubmitCaseContent call with one map per case entry before being serialized
     * into the case JSON.
     */
    private List<HashMap<String, String>> hashMapLists;
    private List<UpLoadImgBean> imageServiceList;
    private List<UpLoadImgBean> imageList;
    /**
     * Returns a new fragment without arguments; onCreate reads a Serializable named user from
     * getArguments(), so callers set an argument bundle before the fragment is created.
     */
    public static DesignLoginFragment newInstance() {
        return new DesignLoginFragment();
    }

    /**
     * Long-pressing a view registered for a context menu records it as the paste target; the cast
     * means only ClearEditText views can be registered, and the menu has the single paste item.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        vrEdit = (ClearEditText) v;//粘贴到长按的输入框
        menu.add(0, R.menu.menu_copy, 0, "粘贴");  //groupId, itemId, order, title
    }

    /**
     * Any selected context item pastes into the view remembered by onCreateContextMenu; the
     * clipboard manager is fetched lazily on first use.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        pasteToResult();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Joins the coerced text of every clipboard item in order, so items ab and cd paste as abcd.
     * With an empty clipboard a toast is shown and temp stays empty, so the target field is set to
     * empty text.
     */
    private void pasteToResult(){
        if(mClipboard==null){
            mClipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);//获取剪切板管理器
        }
        String temp="";
        //先判断系统剪切板是否有内容
        boolean isSystemClipboardAvaiable=mClipboard.hasPrimaryClip();
        if (!isSystemClipboardAvaiable) {
            Toast.makeText(getActivity(), "您的剪切板里没有内容", Toast.LENGTH_SHORT).show();
        } else {
            // 获取ClipData
            ClipData clipData=mClipboard.getPrimaryClip();//得到带剪切板数据的ClipData
            //从ClipData中获取数据
            int count=clipData.getItemCount();
            for(int i=0;i<count;i++){
                //把数据集合到一起
                CharSequence str=clipData.getItemAt(i).coerceToText(getActivity());//把clipData内容转换成字符序列
                Log.i("mengdd", "item : " + i + ": " + str);
                temp=temp+str;
            }
        }
        // Runs on both branches, so the target field is always overwritten, even with an empty
        // string.
        vrEdit.setText(temp);
    }
    private ClearEditText vrEdit;
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }



    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Pulls the prefill user from the arguments before the base class inflates the layout and
     * calls init.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userInfo = (FormalUserInfo) getArguments().getSerializable("user");
    }

    /**
     * Layout id the base AppFragment inflates before calling init.
     */
    @Override
    protected int getLayout() {
        return R.layout.fragment_design_login;
    }

    /**
     * The order matters: initView finds the views and seeds the first case entry, initData creates
     * the timers, dialog and lists that listeners and requests use, addLinstener wires clicks, and
     * setDada fills fields from userInfo.
     */
    @Override
    protected void init(@Nullable View view, @Nullable Bundle savedInstanceState) {
        // 初始化页面数据
        initView(view);
        // 初始化判断数据
        initData();
        // 页面事件处理
        addLinstener();
        setDada();
        // The adapter is created only after initView has seeded viewList, so the list starts with
        // one blank case entry.
        mAddViewAdapter = new AddViewAdapter(getActivity(), viewList);
        list_view.setAdapter(mAddViewAdapter);

    }

    /**
     * Prefills the form from the user passed in arguments: sex code 1 checks the men button and
     * any other value checks the women button. The city codes and name come from the user partner,
     * and the city field is disabled so its picker cannot replace them.
     */
    private void setDada() {
        if(userInfo!=null){
            edittext_realname.setText(userInfo.getName());
            if(userInfo.getSex()==1){
                radio_sex_men.setChecked(true);
            }else{
                radio_sex_women.setChecked(true);
            }
            // Assumes getUserPartner() is non-null whenever a user was passed in.
            mProvinceCode= userInfo.getUserPartner().getProvince();
            mCityCode=userInfo.getUserPartner().getCity();
            edittext_selectcity.setText(userInfo.getUserPartner().getCityName());
            edittext_selectcity.setEnabled(false);
        }
    }

    /**
     * Seeds one blank case entry, binds all views, pads the labels, makes the city and years
     * fields pick-only and hides the login block when a token already exists.
     */
    private void initView(View view) {
        // Added before the adapter exists so the first render shows one empty case form.
        DesignView designView = new DesignView();
        designView.setDes("");
        designView.setVr("");
        viewList.add(designView);
        textView_realname = (TextView) view.findViewById(R.id.textView_realname);
        tv_phone = (TextView) view.findViewById(R.id.tv_phone);
        tv_code = (TextView) view.findViewById(R.id.tv_code);
        textView_sex = (TextView) view.findViewById(R.id.textView_sex);
        textView_selectcity = (TextView) view.findViewById(R.id.textView_selectcity);
        textView_lengthofservice = (TextView) view.findViewById(R.id.textView_lengthofservice);
        textView_workedin = (TextView) view.findViewById(R.id.textView_workedin);
        textView_graduate_institutions = (TextView) view.findViewById(R.id.textView_graduate_institutions);
        // Each label is passed through AlignedTextUtils.formatStr, and the full-width spaces
        // inside the literals pad the labels to a common length.
        textView_realname.setText(AlignedTextUtils.formatStr("姓名/昵称　:"));
        tv_phone.setText(AlignedTextUtils.formatStr("手　机　号:"));
        tv_code.setText(AlignedTextUtils.formatStr("验　证　码:"));
        textView_sex.setText(AlignedTextUtils.formatStr("性　　　别:"));
        textView_selectcity.setText(AlignedTextUtils.formatStr("所在城市　:"));
        textView_lengthofservice.setText(AlignedTextUtils.formatStr("从业年限　:"));
        textView_workedin.setText(AlignedTextUtils.formatStr("曾就职于　:"));
        textView_graduate_institutions.setText(AlignedTextUtils.formatStr("毕业院校　:"));
        edittext_selectsex = (EditText) view.findViewById(R.id.edittext_selectsex);
        list_view = (NoScrollListView) view.findViewById(R.id.list_view);
        srcollview = (ElastticityScrollView) view.findViewById(R.id.srcollview);

        Jane_CheckBox = (TextView) view.findViewById(R.id.Jane_CheckBox);
        Chinese_CheckBox = (TextView) view.findViewById(R.id.Chinese_CheckBox);
        Usa_CheckBox = (TextView) view.findViewById(R.id.Usa_CheckBox);
        Med_CheckBox = (TextView) view.findViewById(R.id.Med_CheckBox);
        Japanese_CheckBox = (TextView) view.findViewById(R.id.Japanese_CheckBox);
        fieldsandgardens_CheckBox = (TextView) view.findViewById(R.id.fieldsandgardens_CheckBox);
        mashup_CheckBox = (TextView) view.findViewById(R.id.mashup_CheckBox);
        restore_CheckBox = (TextView) view.findViewById(R.id.restore_CheckBox);
        modern_CheckBox = (TextView) view.findViewById(R.id.modern_CheckBox);
        Ikea_CheckBox = (TextView) view.findViewById(R.id.Ikea_CheckBox);
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title.setText("正在载入");
        edittext_realname = (ClearEditText) view.findViewById(R.id.edittext_realname);
        radioGroup_sex = (RadioGroup) view.findViewById(R.id.radioGroup_sex);
        radio_sex_men = (RadioButton) view.findViewById(R.id.radio_sex_men);
        radio_sex_women = (RadioButton) view.findViewById(R.id.radio_sex_women);
        edittext_selectcity = (ClearEditText) view.findViewById(R.id.edittext_selectcity);
        // TYPE_NULL plus no focus means the city field never opens a keyboard and acts only as a
        // button for the city picker.
        edittext_selectcity.setInputType(InputType.TYPE_NULL);
        edittext_selectcity.setFocusableInTouchMode(false);
        edittext_selectcity.setFocusable(false);
        relative_lengthofservice = (RelativeLayout) view.findViewById(R.id.relative_lengthofservice);
        edittext_lengthofservice = (ClearEditText) view.findViewById(R.id.edittext_lengthofservice);
        // Years of service is chosen from a picker, so TYPE_NULL blocks typing while the field
        // stays focusable and receives initial focus.
        edittext_lengthofservice.setInputType(InputType.TYPE_NULL);
        edittext_lengthofservice.setFocusableInTouchMode(true);
        edittext_lengthofservice.setFocusable(true);
        edittext_lengthofservice.requestFocus();
        view_line4 = view.findViewById(R.id.view_line4);
        relative_workedin = (RelativeLayout) view.findViewById(R.id.relative_workedin);
        edittext_workedin = (ClearEditText) view.findViewById(R.id.edittext_workedin);
        view_line5 = view.findViewById(R.id.view_line5);
        myLinearLayout = (LinearLayout) view.findViewById(R.id.ll_dongtai_main);

        addcase_img = (ImageView) view.findViewById(R.id.addcase_img);
        relative_graduate_institutions = (RelativeLayout) view.findViewById(R.id.relative_graduate_institutions);
        edittext_graduate_institutions = (ClearEditText) view.findViewById(R.id.edittext_graduate_institutions);
        view_line6 = view.findViewById(R.id.view_line6);
        LlinearLayout_style = (LinearLayout) view.findViewById(R.id.LlinearLayout_style);
        nextto_submit = (Button) view.findViewById(R.id.nextto_submit);
        // 验证码登录
        mTel = (ClearEditText) view.findViewById(R.id.tel);
        mCode = (ClearEditText) view.findViewById(R.id.code);
        mInviteCode = (ClearEditText) view.findViewById(R.id.invite_code);
        mSend = (TextView) view.findViewById(R.id.send);
        mLoginWrapper = (LinearLayout) view.findViewById(R.id.loginWrapper);
        // String.valueOf turns whatever SPUtils returns into text, with an empty string as the
        // default when no token is stored.
        token = String.valueOf(SPUtils.get(ElvdouParterApplication.getContext(), "token", ""));
        // A stored token means the user is logged in, so the phone, code and invite fields are
        // hidden and submit registers directly.
        if (!TextUtils.isEmpty(token)) {
            mLoginWrapper.setVisibility(View.GONE);
        }
        mSend.setOnClickListener(this);
    }

    /**
     * Creates the per-screen objects that later handlers rely on and turns on the
     * designer-specific rows: years, employer, styles, school and the add-case button.
     */
    private void initData() {
        imageServiceList = new ArrayList<>();
        imageList=new ArrayList<>();
        mStyleLists = new ArrayList<String>();
        StyleStr = new StringBuilder();
        // A 60 000 ms countdown ticking every 100 ms, started when an SMS code request goes out.
        mSendSmsCodeCount = new SendSmsCodeCount(60 * 1000, 100);
        // The timer shares TimeOutHandler.timeOutHandler with the static dialog reference so a
        // timed-out request can reach the current progress dialog.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        mSharePreferanceUtils = new SharedPreferanceUtils(getActivity());
        hashMapLists = new ArrayList<>();
        // 设计师合伙人申请页面
        topbar_textview_title.setText("申请设计师合伙人");
        // 从业年限
        relative_lengthofservice.setVisibility(View.VISIBLE);
        // 曾就职于
        relative_workedin.setVisibility(View.VISIBLE);
        // 擅长风格
        LlinearLayout_style.setVisibility(View.VISIBLE);
        view_line4.setVisibility(View.VISIBLE);
        view_line5.setVisibility(View.VISIBLE);
        view_line6.setVisibility(View.VISIBLE);
        // 毕业院校
        relative_graduate_institutions.setVisibility(View.VISIBLE);
        addcase_img.setVisibility(View.VISIBLE);
    }

    /**
     * The employer and school fields take typed text, so only the pick-only fields, the buttons
     * and the ten style options get click handlers here.
     */
    private void addLinstener() {
        topbar_textview_leftitle.setOnClickListener(this);
        edittext_selectcity.setOnClickListener(this);
        edittext_lengthofservice.setOnClickListener(this);
        edittext_selectsex.setOnClickListener(this);
        nextto_submit.setOnClickListener(this);
        radioGroup_sex.setOnCheckedChangeListener(this);

        addcase_img.setOnClickListener(this);
        Jane_CheckBox.setOnClickListener(this);
        Chinese_CheckBox.setOnClickListener(this);
        Usa_CheckBox.setOnClickListener(this);
        Med_CheckBox.setOnClickListener(this);
        Japanese_CheckBox.setOnClickListener(this);
        fieldsandgardens_CheckBox.setOnClickListener(this);
        mashup_CheckBox.setOnClickListener(this);
        restore_CheckBox.setOnClickListener(this);
        modern_CheckBox.setOnClickListener(this);
        Ikea_CheckBox.setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            buttonView.getId();
        }
    }

    /**
     * Stores the checked button's text; submit later replaces it with the picker field text before
     * choosing the sex code.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == radio_sex_men.getId()) {
            radio_sex_str = radio_sex_men.getText().toString();
        } else if (checkedId == radio_sex_women.getId()) {
            radio_sex_str = radio_sex_women.getText().toString();
        }
    }

    /**
     * Dispatches every click the fragment registered: back, city, years and sex pickers, sending
     * the code, submit, the ten style toggles and adding a case entry.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                showAlertMsgDialog();
                break;
            // Opening the city picker first fetches the district list from the server; the picker
            // only appears after that response is parsed.
            case R.id.edittext_selectcity:
                hideSoftInput();
                /** 获得城市列表数据 */
                DistrictStoreListPost();
                break;
            case R.id.edittext_lengthofservice:
                hideSoftInput();
                /** 选择从业年限 */
                SelectLengthOfService();
                break;
            case R.id.edittext_selectsex:
                hideSoftInput();
                /** 选择性别 */
                SelectSexOfService();
                break;
            case R.id.send:
                sendCode();
                break;
            case R.id.nextto_submit:
                // Submit checks the fields in a fixed order and stops at the first failure with a
                // toast: name, city text, city codes, sex, years, employer, school, case photos,
                // case descriptions, then at least one style.
                try {
                    if (Utils.isFastDoubleClick()) {
                        return;
                    }
                    View focused = getActivity().getCurrentFocus();
                    if (focused != null) {
                        focused.clearFocus();
                    }
                    // The validated values go into fields rather than locals because login()
                    // reuses them when registration has to wait for a login response.
                    edittext_realname_str = edittext_realname.getText().toString().trim();
                    if (TextUtils.isEmpty(edittext_realname_str)) {
                        showShortToast("请填写姓名/昵称");
                        nextto_submit.setEnabled(true);
                        return;
                    }
                    String edittext_selectcity_str = edittext_selectcity.getText()
                            .toString().trim();
                    edittext_lengthofservice_str = StringUtils.regHanzi(edittext_lengthofservice
                            .getText().toString().trim());
                    edittext_workedin_str = edittext_workedin.getText().toString()
                            .trim();
                    if (TextUtils.isEmpty(edittext_selectcity_str)) {
                        showShortToast("请选择城市");
                        nextto_submit.setEnabled(true);
                        return;
                    } else {
                        /** 未选到城市编码时不提交 */
                        if (mProvinceCode == -1 && mCityCode == -1) {
                            nextto_submit.setEnabled(true);
                            return;
                        }
                    }
                    // Sex comes from the picker text field, overriding anything the RadioGroup
                    // listener stored.
                    radio_sex_str = edittext_selectsex.getText().toString();
                    if (TextUtils.isEmpty(radio_sex_str)) {
                        nextto_submit.setEnabled(true);
                        showShortToast("请选择性别");
                        return;
                    }
                    edittext_graduate_institutions_str = edittext_graduate_institutions
                            .getText().toString().trim();
                    if (TextUtils.isEmpty(edittext_lengthofservice_str)) {
                        showShortToast("请选择从业年限");
                        nextto_submit.setEnabled(true);
                        return;
                    }
                    if (TextUtils.isEmpty(edittext_workedin_str)) {
                        nextto_submit.setEnabled(true);
                        showShortToast("请填写曾就职于");
                        return;
                    }
                    if (TextUtils.isEmpty(edittext_graduate_institutions_str)) {
                        nextto_submit.setEnabled(true);
                        showShortToast("请填写毕业院校");
                        return;
                    }
                    // SubmitCaseContent returns an empty string when a case has no photos or
                    // nothing could be built, 1 when a case lacks a description, and otherwise the
                    // case JSON; each call rebuilds hashMapLists and may show its own toast.
                    if (TextUtils.isEmpty(SubmitCaseContent())) {
                        nextto_submit.setEnabled(true);
                        showShortToast("请上传案例照片");
                        return;
                    }
                    if ("1".equals(SubmitCaseContent())) {
                        nextto_submit.setEnabled(true);
                        showShortToast("请上传案例描述");
                        return;
                    }
                    // Joins the chosen styles with commas and trims the trailing one, so the list
                    // A, B, C becomes A,B,C,.
                    if (mStyleLists != null && mStyleLists.size() > 0) {
                        StyleStr.setLength(0);
                        for (int i = 0; i < mStyleLists.size(); i++) {
                            StyleStr.append(mStyleLists.get(i)).append(",");
                        }
                        // The substring up to the last comma gives A,B,C.
                        adeptStyle = StyleStr.toString().substring(0, StyleStr.toString().lastIndexOf(","));
                    }else{
                        nextto_submit.setEnabled(true);
                        showShortToast("至少选择一种风格");
                        return;
                    }
                    // With no stored token the login request runs first, and its success handler
                    // performs the registration with the values saved above.
                    if (TextUtils.isEmpty(token)) {
                        login();
                    } else {
                        // The picked text 先生 maps to sex code 1 and any other choice to 2; the
                        // years text has the character 年 removed, so 5年 is sent as 5.
                        if (radio_sex_str.equals("先生")) {
                            DesignerPartnerRegisterPost("1", edittext_realname_str, SubmitCaseContent(), mProvinceCode, mCityCode,
                                    designFee, edittext_graduate_institutions_str, edittext_workedin_str,
                                    edittext_lengthofservice_str.replace("年", ""), "1", canFree, adeptStyle); // 性别 先生
                        } else {
                            DesignerPartnerRegisterPost("1", edittext_realname_str, SubmitCaseContent(), mProvinceCode, mCityCode,
                                    designFee, edittext_graduate_institutions_str, edittext_workedin_str,
                                    edittext_lengthofservice_str.replace("年", ""), "2", canFree, adeptStyle); // 性别 女士
                        }
                    }
                }catch (Exception e){
                    LogUtils.e("nextto_submit",""+e.getLocalizedMessage());
                }
                break;
            // Every style option follows the same toggle: a selected option turns gray and its
            // text is removed from mStyleLists, while an unselected one is added and turned blue
            // only if fewer than four styles are held.
            case R.id.Jane_CheckBox:
                if (Jane_CheckBox_isChenk) {
                    Jane_CheckBox_isChenk = false;
                    Jane_CheckBox.setBackgroundResource(R.color.gray_back);
                    Jane_CheckBox.setTextColor(getResources().getColor(R.color.black_text));
                    for (int i = 0; i < mStyleLists.size(); i++) {
                        if (mStyleLists.get(i).equals(Jane_CheckBox.getText().toString())) {
                            mStyleLists.remove(i);
                        }
                    }
                } else {
                    Jane_CheckBox_isChenk = true;
                    // With four styles already chosen, the flag set just above is reset at once,
                    // so a fifth tap leaves the option gray and mStyleLists unchanged.
                    if (mStyleLists.size() < 4) {
                        if (Jane_CheckBox_isChenk) {
                            mStyleLists.add(Jane_CheckBox.getText().toString().trim());
                            Jane_CheckBox.setBackgroundResource(R.color.blue_back);
                            Jane_CheckBox.setTextColor(getResources().getColor(R.color.mq_white));
                        }
                    } else {
                        Jane_CheckBox_isChenk = false;
                        Jane_CheckBox.setBackgroundResource(R.color.gray_back);
                        Jane_CheckBox.setTextColor(getResources().getColor(R.color.black_text));
                    }
                }
                break;
            // Same toggle and four-style cap as the first option, applied to this option's flag
            // and text.
            case R.id.Chinese_CheckBox:
                if (Chinese_CheckBox_isChenk) {
                    Chinese_CheckBox_isChenk = false;
                    Chinese_CheckBox.setBackgroundResource(R.color.gray_back);
                    Chinese_CheckBox.setTextColor(getResources().getColor(R.color.black_text));
                    for (int i = 0; i < mStyleLists.size(); i++) {
                        if (mStyleLists.get(i).equals(Chinese_CheckBox.getText().toString())) {
                            mStyleLists.remove(i);
                        }
                    }
                } else {
                    Chinese_CheckBox_isChenk = true;
                    if (mStyleLists.size() < 4) {
                        if (Chinese_CheckBox_isChenk) {
                            mStyleLists.add(Chinese_CheckBox.getText().toString().trim());
                            Chinese_CheckBox.setBackgroundResource(R.color.blue_back);
                            Chinese_CheckBox.setTextColor(getResources().getColor(R.color.mq_white));
                        }
                    } else {
                        Chinese_CheckBox_isChenk = false;
                        Chinese_CheckBox.setBackgroundResource(R.color.gray_back);
                        Chinese_CheckBox.setTextColor(getResources().getColor(R.color.black_text));
                    }
                }
                break;
            case R.id.Usa_CheckBox:
                if (Usa_CheckBox_isChenk) {
                    Usa_CheckBox_isChenk = false;
                    Usa_CheckBox.setBackgroundResource(R.color.gray_back);
                    Usa_CheckBox.setTextColor(getResources().getColor(R.color.black_text));
                    for (int i = 0; i < mStyleLists.size(); i++) {
                        if (mStyleLists.get(i).equals(Usa_CheckBox.getText().toString())) {
                            mStyleLists.remove(i);
                        }
                    }
                } else {
                    Usa_CheckBox_isChenk = true;
                    if (mStyleLists.size() < 4) {
                        if (Usa_CheckBox_isChenk) {
                            mStyleLists.add(Usa_CheckBox.getText().toString().trim());
                            Usa_CheckBox.setBackgroundResource(R.color.blue_back);
                            Usa_CheckBox.setTextColor(getResources().getColor(R.color.mq_white));
                        }
                    } else {
                        Usa_CheckBox_isChenk = false;
                        Usa_CheckBox.setBackgroundResource(R.color.gray_back);
                        Usa_CheckBox.setTextColor(getResources().getColor(R.color.black_text));
                    }
                }
                break;
            // Same toggle and four-style cap, keyed on this option's own flag and label text.
            case R.id.Med_CheckBox:
                if (Med_CheckBox_isChenk) {
                    Med_CheckBox_isChenk = false;
                    Med_CheckBox.setBackgroundResource(R.color.gray_back);
                    Med_CheckBox.setTextColor(getResources().getColor(R.color.black_text));
                    for (int i = 0; i < mStyleLists.size(); i++) {
                        if (mStyleLists.get(i).equals(Med_CheckBox.getText().toString())) {
                            mStyleLists.remove(i);
                        }
                    }
                } else {
                    Med_CheckBox_isChenk = true;
                    if (mStyleLists.size() < 4) {
                        if (Med_CheckBox_isChenk) {
                            mStyleLists.add(Med_CheckBox.getText().toString().trim());
                            Med_CheckBox.setBackgroundResource(R.color.blue_back);
                            Med_CheckBox.setTextColor(getResources().getColor(R.color.mq_white));
                        }
                    } else {
                        Med_CheckBox_isChenk = false;
                        Med_CheckBox.setBackgroundResource(R.color.gray_back);
                        Med_CheckBox.setTextColor(getResources().getColor(R.color.black_text));
                    }
                }
                break;
            case R.id.Japanese_CheckBox:
                if (Japanese_CheckBox_isChenk) {
                    Japanese_CheckBox_isChenk = false;
                    Japanese_CheckBox.setBackgroundResource(R.color.gray_back);
                    Japanese_CheckBox.setTextColor(getResources().getColor(R.color.black_text));
                    for (int i = 0; i < mStyleLists.size(); i++) {
                        if (mStyleLists.get(i).equals(Japanese_CheckBox.getText().toString())) {
                            mStyleLists.remove(i);
                        }
                    }
                } else {
                    Japanese_CheckBox_isChenk = true;
                    if (mStyleLists.size() < 4) {
                        if (Japanese_CheckBox_isChenk) {
                            mStyleLists.add(Japanese_CheckBox.getText().toString().trim());
                            Japanese_CheckBox.setBackgroundResource(R.color.blue_back);
                            Japanese_CheckBox.setTextColor(getResources().getColor(R.color.mq_white));
                        }
                    } else {
                        Japanese_CheckBox_isChenk = false;
                        Japanese_CheckBox.setBackgroundResource(R.color.gray_back);
                        Japanese_CheckBox.setTextColor(getResources().getColor(R.color.black_text));
                    }
                }
                break;
            // Options in the second group share mStyleLists with the first group, so the cap of
            // four counts selections across all ten options.
            case R.id.fieldsandgardens_CheckBox:
                if (fieldsandgardens_CheckBox_isChenk) {
                    fieldsandgardens_CheckBox_isChenk = false;
                    fieldsandgardens_CheckBox.setBackgroundResource(R.color.gray_back);
                    fieldsandgardens_CheckBox.setTextColor(getResources().getColor(R.color.black_text));
                    for (int i = 0; i < mStyleLists.size(); i++) {
                        if (mStyleLists.get(i).equals(fieldsandgardens_CheckBox.getText().toString())) {
                            mStyleLists.remove(i);
                        }
                    }
                } else {
                    fieldsandgardens_CheckBox_isChenk = true;
                    if (mStyleLists.size() < 4) {
                        if (fieldsandgardens_CheckBox_isChenk) {
                            mStyleLists.add(fieldsandgardens_CheckBox.getText().toString().trim());
                            fieldsandgardens_CheckBox.setBackgroundResource(R.color.blue_back);
                            fieldsandgardens_CheckBox.setTextColor(getResources().getColor(R.color.mq_white));
                        }
                    } else {
                        fieldsandgardens_CheckBox_isChenk = false;
                        fieldsandgardens_CheckBox.setBackgroundResource(R.color.gray_back);
                        fieldsandgardens_CheckBox.setTextColor(getResources().getColor(R.color.black_text));
                    }
                }
                break;
            case R.id.mashup_CheckBox:
                if (mashup_CheckBox_isChenk) {
                    mashup_CheckBox_isChenk = false;
                    mashup_CheckBox.setBackgroundResource(R.color.gray_back);
                    mashup_CheckBox.setTextColor(getResources().getColor(R.color.black_text));
                    for (int i = 0; i < mStyleLists.size(); i++) {
                        if (mStyleLists.get(i).equals(mashup_CheckBox.getText().toString())) {
                            mStyleLists.remove(i);
                        }
                    }
                } else {
                    mashup_CheckBox_isChenk = true;
                    if (mStyleLists.size() < 4) {
                        if (mashup_CheckBox_isChenk) {
                            mStyleLists.add(mashup_CheckBox.getText().toString().trim());
                            mashup_CheckBox.setBackgroundResource(R.color.blue_back);
                            mashup_CheckBox.setTextColor(getResources().getColor(R.color.mq_white));
                        }
                    } else {
                        mashup_CheckBox_isChenk = false;
                        mashup_CheckBox.setBackgroundResource(R.color.gray_back);
                        mashup_CheckBox.setTextColor(getResources().getColor(R.color.black_text));
                    }
                }
                break;
            case R.id.restore_CheckBox:
                if (restore_CheckBox_isChenk) {
                    restore_CheckBox_isChenk = false;
                    restore_CheckBox.setBackgroundResource(R.color.gray_back);
                    restore_CheckBox.setTextColor(getResources().getColor(R.color.black_text));
                    for (int i = 0; i < mStyleLists.size(); i++) {
                        if (mStyleLists.get(i).equals(restore_CheckBox.getText().toString())) {
                            mStyleLists.remove(i);
                        }
                    }
                } else {
                    restore_CheckBox_isChenk = true;
                    if (mStyleLists.size() < 4) {
                        if (restore_CheckBox_isChenk) {
                            mStyleLists.add(restore_CheckBox.getText().toString().trim());
                            restore_CheckBox.setBackgroundResource(R.color.blue_back);
                            restore_CheckBox.setTextColor(getResources().getColor(R.color.mq_white));
                        }
                    } else {
                        restore_CheckBox_isChenk = false;
                        restore_CheckBox.setBackgroundResource(R.color.gray_back);
                        restore_CheckBox.setTextColor(getResources().getColor(R.color.black_text));
                    }
                }
                break;
            case R.id.modern_CheckBox:
                if (modern_CheckBox_isChenk) {
                    modern_CheckBox_isChenk = false;
                    modern_CheckBox.setBackgroundResource(R.color.gray_back);
                    modern_CheckBox.setTextColor(getResources().getColor(R.color.black_text));
                    for (int i = 0; i < mStyleLists.size(); i++) {
                        if (mStyleLists.get(i).equals(modern_CheckBox.getText().toString())) {
                            mStyleLists.remove(i);
                        }
                    }
                } else {
                    modern_CheckBox_isChenk = true;
                    if (mStyleLists.size() < 4) {
                        if (modern_CheckBox_isChenk) {
                            mStyleLists.add(modern_CheckBox.getText().toString().trim());
                            modern_CheckBox.setBackgroundResource(R.color.blue_back);
                            modern_CheckBox.setTextColor(getResources().getColor(R.color.mq_white));
                        }
                    } else {
                        modern_CheckBox_isChenk = false;
                        modern_CheckBox.setBackgroundResource(R.color.gray_back);
                        modern_CheckBox.setTextColor(getResources().getColor(R.color.black_text));
                    }
                }
                break;
            case R.id.Ikea_CheckBox:
                if (Ikea_CheckBox_isChenk) {
                    Ikea_CheckBox_isChenk = false;
                    Ikea_CheckBox.setBackgroundResource(R.color.gray_back);
                    Ikea_CheckBox.setTextColor(getResources().getColor(R.color.black_text));
                    for (int i = 0; i < mStyleLists.size(); i++) {
                        if (mStyleLists.get(i).equals(Ikea_CheckBox.getText().toString())) {
                            mStyleLists.remove(i);
                        }
                    }
                } else {
                    Ikea_CheckBox_isChenk = true;
                    if (mStyleLists.size() < 4) {
                        if (Ikea_CheckBox_isChenk) {
                            mStyleLists.add(Ikea_CheckBox.getText().toString().trim());
                            Ikea_CheckBox.setBackgroundResource(R.color.blue_back);
                            Ikea_CheckBox.setTextColor(getResources().getColor(R.color.mq_white));
                        }
                    } else {
                        Ikea_CheckBox_isChenk = false;
                        Ikea_CheckBox.setBackgroundResource(R.color.gray_back);
                        Ikea_CheckBox.setTextColor(getResources().getColor(R.color.black_text));
                    }
                }
                break;
            // Appends a blank case entry with empty description and VR text; notifying the adapter
            // adds its form to the list.
            case R.id.addcase_img:
                /** 新增一条案例 */
                DesignView designView = new DesignView();
                designView.setDes("");
                designView.setVr("");
                designView.setImage(imageList);
                viewList.add(designView);
                mAddViewAdapter.notifyDataSetChanged();

                break;

        }
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        if (!NetWorkUtils.isNetworkAvailable()) {
            ToastUtils.showCenterShort(ElvdouParterApplication.getContext(), "网络信号弱,请稍后重试");
            return;
        }
        // 校验
        String tel = mTel.getText().toString().trim();
        if (check(tel) == false) {
            return;
        }
        // 发送成功倒计时
        mSendSmsCodeCount.start();
        // This map is used only to compute the signature; the request itself carries the signature
        // and the encrypted number.
        HashMap<String, String> urlParams = new HashMap<>();

        urlParams.put("v", Constants.APPVERSION);
        urlParams.put("t", Constants.TIME);
        urlParams.put("deviceId", URLEntity.getInstance().getImei());
        urlParams.put("platform", Constants.PLAFORM);
        urlParams.put("deviceToken", Constants.DEVICETOKEN);

        // aes加密
        String aesMobile = CodeUtils.encryptAES(tel, CodeUtils.HEX);
        urlParams.put("mobile", aesMobile);
        urlParams.put("client", Constants.CLIENT);

        String sign = SignUtil.getInstance().getSign(urlParams);

        RetrofitUtils.getInstance()
                .create(CodeService.class)
                .sendCode(sign, aesMobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<String>>() {
                    @Override
                    public void accept(@NonNull ApiResponse<String> stringApiResponse) throws Exception {
                        // Any response code other than N000000 counts as failure: cancelling the
                        // timer and calling onFinish directly re-enables the send button at once
                        // instead of waiting the full minute.
                        if (!"N000000".equals(stringApiResponse.getCode())) {
                            mSendSmsCodeCount.cancel();
                            mSendSmsCodeCount.onFinish();
                            showShortToast("验证码发送失败，请重试");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mSendSmsCodeCount.cancel();
                        mSendSmsCodeCount.onFinish();
                        showShortToast("验证码发送失败，请重试");
                    }
                });
    }

    /**
     * 登录逻辑以及校验
     */
    private void login() {
        if (!NetWorkUtils.isNetworkAvailable()) {
            ToastUtils.showCenterShort(ElvdouParterApplication.getContext(), "网络信号弱,请稍后重试");
            return;
        }
        String tel = mTel.getText().toString().trim();
        String code = mCode.getText().toString();
        String inviteCode = mInviteCode.getText().toString();
        // The combined check shows its own toast, so a false result just ends the login attempt.
        if (check(tel, code) == false) {
            return;
        }
        HashMap<String, String> urlParams = new HashMap<>();
        // 提交页面信息
        urlParams.put("v", Constants.APPVERSION);
        urlParams.put("t", Constants.TIME);
        urlParams.put("deviceId", URLEntity.getInstance().getImei());
        urlParams.put("platform", Constants.PLAFORM);
        urlParams.put("deviceToken", Constants.DEVICETOKEN);

        // aes加密
        String aesLoginonAPI = CodeUtils.encryptAES(tel, CodeUtils.HEX);
        urlParams.put("loginonAPI", aesLoginonAPI);
        urlParams.put("code", code);
        // 邀请码
        urlParams.put("invite", inviteCode);
        urlParams.put("client", Constants.CLIENT);

        String sign = SignUtil.getInstance().getSign(urlParams);
        RetrofitUtils.getInstance()
                .create(LoginService.class)
                .login(sign, aesLoginonAPI, code, inviteCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<FormalUserInfo>>() {
                    @Override
                    public void accept(@NonNull ApiResponse<FormalUserInfo> formalUserInfoApiResponse) throws Exception {
                        // On the accepted code the session is stored in Constants.TOKEN,
                        // UserManager and SPUtils before events are posted, so subscribers that
                        // read stored user data see the new login.
                        if (formalUserInfoApiResponse.getCode().equals("N000000")) {
                            FormalUserInfo formalUserInfo = formalUserInfoApiResponse.getData();
                            // 存储用户信息
                            Constants.TOKEN = formalUserInfo.getToken();
                            UserManager.getInstance().saveUserData(formalUserInfo);
                            // sp也要存储信息
                            SPUtils.saveUserInfo(ElvdouParterApplication.getContext(),formalUserInfo);
                            SPUtils.put(ElvdouParterApplication.getContext(), "token", formalUserInfo.getToken());
                            SPUtils.put(ElvdouParterApplication.getContext(), "userId", formalUserInfo.getId());
                            SPUtils.put(ElvdouParterApplication.getContext(), "sex", formalUserInfo.getSex());
                            SPUtils.put(ElvdouParterApplication.getContext(), "name", formalUserInfo.getName());
                            SPUtils.put(ElvdouParterApplication.getContext(), "mobile", formalUserInfo.getMobile());
                            EventBus.getDefault().post(formalUserInfo);
                            EventBus.getDefault().post(new LoginOutEvent(0));
                            EventBus.getDefault().post(new TalkEvent(0));
                            // A missing user partner maps both values to -1, which leads to the
                            // registration branch.
                            partnerShip = formalUserInfo.getUserPartner() == null ? -1 : formalUserInfo.getUserPartner().getPartnership();
                            audit = formalUserInfo.getUserPartner() == null ? -1 : formalUserInfo.getUserPartner().getAudit();

                            // A partner identity under review (audit 0) or approved (audit 1)
                            // blocks the new application, so the fresh session is logged out
                            // again. For example, partnership 2 with audit 0 shows the
                            // under-review message, while partnership 2 with audit 2 falls through
                            // to registration.
                            if (partnerShip != -1 && audit == 0) {
                                String curMsg = new StringBuffer().
                                        append(ElvdouUserPermission.curIdentity(partnerShip)).
                                        append("合伙人身份审核中,不能申请其他合伙人身份.").
                                        toString();
                                showShortToast(curMsg);
                                LogoutThread();
                                return;
                            } else if (partnerShip != -1 && audit == 1) {
                                String curMsg = new StringBuffer().append("您已是").
                                        append(ElvdouUserPermission.curIdentity(partnerShip)).
                                        append("合伙人,不能申请其他合伙人身份.").
                                        toString();
                                showShortToast(curMsg);
                                LogoutThread();
                                return;
                            } else {
                                // Keeping the new token means a second submit on this screen
                                // registers directly instead of logging in again.
                                token = formalUserInfo.getToken();
                                // 注册设计师合伙人
                                if (radio_sex_str.equals("先生")) {
                                    DesignerPartnerRegisterPost("1", edittext_realname_str, SubmitCaseContent(), mProvinceCode, mCityCode,//参数
                                            designFee, edittext_graduate_institutions_str, edittext_workedin_str,
                                            edittext_lengthofservice_str.replace("年", ""), "1", canFree, adeptStyle); // 性别 先生
                                } else {
                                    DesignerPartnerRegisterPost("1", edittext_realname_str, SubmitCaseContent(), mProvinceCode, mCityCode,//参数
                                            designFee, edittext_graduate_institutions_str, edittext_workedin_str,
                                            edittext_lengthofservice_str.replace("年", ""), "2", canFree, adeptStyle); // 性别 女士
                                }
                            }
                        } else {
                            showShortToast("申请失败，请重试");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LogUtils.i("mylog","error_message="+throwable.getMessage());
                        showShortToast("申请失败，请重试");
                    }
                });
    }

    /**
     * 判断验证信息格式
     *
     * @param tel
     * @param code
     * @return
     */
    private boolean check(String tel, String code) {
        if (check(tel) == false) {
            return false;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showCenterShort(ElvdouParterApplication.getContext(), "请输入验证码");
            return false;
        }
        if (ParamMatchUtils.isCodeAvailable(code) == false) {
            ToastUtils.showCenterShort(ElvdouParterApplication.getContext(), "验证码格式不正确");
            return false;
        }
        return true;
    }

    /**
     * 判断手机号格式
     *
     * @param tel
     * @return
     */
    private boolean check(String tel) {
        if (TextUtils.isEmpty(tel)) {
            ToastUtils.showCenterShort(ElvdouParterApplication.getContext(), "请填写手机号");
            return false;
        }
        if (ParamMatchUtils.isPhoneAvailable(tel) == false) {
            ToastUtils.showCenterShort(ElvdouParterApplication.getContext(), "请填写手机号");
            return false;
        }
        return true;
    }

    /**
     * Ends the session on the server. It refreshes Constants.TIME from URLEntity before signing,
     * so the signature uses a new timestamp, and it posts an empty parameter map.
     */
    public void LogoutThread() {
        HashMap<String, String> urlParams = new HashMap<String, String>();
        HashMap<String, String> mHashMap = new HashMap<String, String>();

        Constants.TIME = URLEntity.getInstance().getT();
        mHashMap.put("v", Constants.APPVERSION);
        mHashMap.put("t", Constants.TIME);
        LogUtils.e("sign time =", Constants.TIME);
        mHashMap.put("deviceId", URLEntity.getInstance().getImei());
        mHashMap.put("deviceToken", Constants.DEVICETOKEN);
        mHashMap.put("client", Constants.CLIENT);
        mHashMap.put("platform", Constants.PLAFORM);

        Constants.SIGN = SignUtil.getInstance().getSign(mHashMap); // 签名
        LogUtils.e("LogoutThread sign = ", Constants.SIGN);

        // Unlike the other requests here, the logout request does not start timeChecker; the
        // dialog is still published to TimeOutHandler and cleared in both callbacks.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        HttpClient.post("https://api.partner.example/api2/Login/logout.koala",
                urlParams, new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        LogUtils.e("onSuccess", "" + content);
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        {
                            try {
                                JSONObject jsobj = (JSONObject) new JSONTokener(content).nextValue();
                                String code = jsobj.optString("code");
                                String message = jsobj.optString("message");
                                // On STATUSOK every stored session value is cleared in both
                                // SharedPreferanceUtils and SPUtils, then events with the value 1
                                // are posted, mirroring the value 0 events sent on login.
                                if (code.equals(Constants.STATUSOK)) {
                                    UserManager.getInstance().saveUserData(null);
                                    mSharePreferanceUtils.setToken("");
                                    mSharePreferanceUtils.setIsLogin("");
                                    mSharePreferanceUtils.setSaveUserInfo(null);
                                    mSharePreferanceUtils.setSelectCity("");
                                    mSharePreferanceUtils.setSignIn("");
                                    mSharePreferanceUtils.setRoleAduit("");
                                    mSharePreferanceUtils.setGrabasingleNum(0);
                                    SPUtils.put(ElvdouParterApplication.getContext(), "token", "");
                                    SPUtils.put(ElvdouParterApplication.getContext(), "header", "");
                                    SPUtils.put(ElvdouParterApplication.getContext(), "sex", 0);
                                    SPUtils.put(ElvdouParterApplication.getContext(), "name", "");
                                    SPUtils.put(ElvdouParterApplication.getContext(), "mobile", "");
                                    EventBus.getDefault().post(new LoginOutEvent(1));
                                    EventBus.getDefault().post(new TalkEvent(1));
                                } else {
                                    // On a token error only the login flag, saved user, city and
                                    // sign-in values are cleared, and only when the message is not
                                    // the text null.
                                    if (code.equals(Constants.STATUSTOKENERROR)) {
                                        if (!message.equals("null")) {
                                            mSharePreferanceUtils.setIsLogin("");// 更改为退出状态
                                            mSharePreferanceUtils.setSaveUserInfo(null);
                                            mSharePreferanceUtils.setSelectCity("");
                                            mSharePreferanceUtils.setSignIn("");
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                LogUtils.e("LogoutThread", "token获取异常 ");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        LogUtils.e("onFailure", "" + error.toString());
                    }
                });
    }

    /**
     * Fetches the district list with isType 1 and opens the city picker from the result; the
     * dialog and timer run until either callback fires.
     */
    public void DistrictStoreListPost() {
        HashMap<String, String> urlParams = new HashMap<String, String>();
        HashMap<String, String> mSendCodeHashMap = new HashMap<String, String>();
        mSendCodeHashMap.put("v", Constants.APPVERSION);
        mSendCodeHashMap.put("t", Constants.TIME);
        LogUtils.e("DistrictStoreListPost time =", Constants.TIME);
        mSendCodeHashMap.put("deviceId", URLEntity.getInstance().getImei());
        mSendCodeHashMap.put("platform", Constants.PLAFORM);
        mSendCodeHashMap.put("deviceToken", Constants.DEVICETOKEN);
        mSendCodeHashMap.put("client", Constants.CLIENT);
        mSendCodeHashMap.put("isType", "1");

        urlParams.put("isType", "1");
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        // 设置定时器
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(mSendCodeHashMap); // 签名
        HttpClient.post("https://api.partner.example/api2/District/storelist.koala", urlParams,
                new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        LogUtils.e("content_城市", content);
                        {
                            try {
                                JSONObject jsobj = (JSONObject) new JSONTokener(content).nextValue();
                                String code = jsobj.optString("code");
                                String message = jsobj.optString("message");
                                // The data array is parsed with Gson into SelectCityEnity objects;
                                // if data is absent, data.toString throws, and the catch below
                                // only logs it.
                                if (code.equals("N000000")) {
                                    JSONArray data = jsobj.optJSONArray("data");
                                    Gson mGson = new Gson();
                                    mSelectProviceEnities = mGson.fromJson(data.toString(),
                                            new TypeToken<ArrayList<SelectCityEnity>>() {
                                            }.getType());
                                    getSelectCity(mSelectProviceEnities);
                                } else {
                                    // Both branches show the server message, skipping it when the
                                    // message is the text null.
                                    if (code.equals(Constants.STATUSERROR)) {
                                        if (!message.equals("null")) {
                                            showShortToast(message);
                                        }
                                    } else {
                                        if (!message.equals("null")) {
                                            showShortToast(message);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                LogUtils.e("DistrictStoreListPost", "sendcode异常 ");
                            }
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
     * Builds the half-screen picker from the parsed tree; the listener writes the label and both
     * codes, with the label shaped by which names are empty.
     */
    private void getSelectCity(ArrayList<SelectCityEnity> mSelectProviceEnities) {
        SelectCityPicker mPickerview = new SelectCityPicker(getActivity(), mSelectProviceEnities);
        mPickerview.setHalfScreen(true);
        mPickerview.setCancelTextColor(R.color.colorAccent);
        mPickerview.setSubmitTextColor(R.color.colorAccent);
        mPickerview
                .setOnCitySelectListener(new SelectCityPicker.OnCitySelectListener() {
                    @Override
                    public void onCitySelect(String provinceName, String cityName,
                                             String districtName, String streetName, int provinceCode, int cityCode,
                                             int districtCode, int streetCode) {
                        // Examples: P with the other names empty shows P; P, C, D with no street
                        // shows P-C-D; P and C with no district shows P-C; any other combination
                        // joins all four names.
                        if (!provinceName.equals("") && cityName.equals("")
                                && districtName.equals("") && streetName.equals("")) {
                            edittext_selectcity.setText(provinceName);
                        } else if (!provinceName.equals("") && !cityName.equals("")
                                && !districtName.equals("") && streetName.equals("")) {
                            edittext_selectcity.setText(provinceName + "-" + cityName
                                    + "-" + districtName);
                        } else if (!provinceName.equals("") && !cityName.equals("")
                                && districtName.equals("") && streetName.equals("")) {
                            edittext_selectcity.setText(provinceName + "-" + cityName);
                        } else {
                            edittext_selectcity.setText(provinceName + "-" + cityName
                                    + "-" + districtName + "-" + streetName);
                        }
                        // Example: cityCode 12 with district and street 0 gives 12; adding
                        // districtCode 34 gives 34; only a province code 5 gives 5.
                        mProvinceCode = provinceCode;
                        // 取最细一级的非零编码，都为零时用省编码
                        mCityCode = streetCode == 0 ? (districtCode == 0 ? (cityCode != 0 ? cityCode : provinceCode) : districtCode) : streetCode;
                    }
                });
        mPickerview.show();
    }

    /**
     * 选择从业年限
     */
    public void SelectLengthOfService() {
        final String[] mStans = getActivity().getResources().getStringArray(R.array.str_lengthofService);
        OptionPicker mPicker = new OptionPicker(getActivity(), mStans);
        mPicker.setAnimationStyle(R.style.CustomPopup);
        mPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(String option, int position) {
                edittext_lengthofservice.setText(option);
                // The field is focusable, so the keyboard is hidden explicitly after picking.
                InputMethodManager imm = (InputMethodManager) edittext_lengthofservice.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edittext_lengthofservice.getWindowToken(), 0);
            }
        });
        mPicker.show();
    }

    /**
     * 选择性别
     */
    public void SelectSexOfService() {
        final String[] mStans = getActivity().getResources().getStringArray(R.array.sta_sex);
        OptionPicker mPicker = new OptionPicker(getActivity(), mStans);
        mPicker.setAnimationStyle(R.style.CustomPopup);
        mPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(String option, int position) {
                edittext_selectsex.setText(option);
                InputMethodManager imm = (InputMethodManager) edittext_selectsex.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edittext_selectsex.getWindowToken(), 0);
            }
        });
        mPicker.show();
    }

    /**
     * 提交案例内容
     */
    public String SubmitCaseContent() {
        String mCaseStr = "";
        if (hashMapLists == null) {
            hashMapLists = new ArrayList<HashMap<String, String>>();
        }
        if (hashMapLists.size() > 0) {
            hashMapLists.clear();
        }
        for (int i = 0; i < viewList.size(); i++) {
            HashMap<String, String> map = new HashMap<>();
            // A missing description returns 1 at once, and entries after it are not examined.
            if (!TextUtils.isEmpty(viewList.get(i).getDes())) {
                map.put("res", viewList.get(i).getDes());
                map.put("vr", viewList.get(i).getVr());
                if (viewList.get(i).getImage() != null && viewList.get(i).getImage().size() > 0) {
                    String ids="";
                    // Joins the photo ids with commas and drops the trailing comma, so photos 7
                    // and 9 give 7,9.
                    for (int j = 0; j < viewList.get(i).getImage().size(); j++) {
                              ids+=viewList.get(i).getImage().get(j).getPhotoId()+",";
                    }
                    map.put("ids", ids.substring(0, ids.lastIndexOf(",")));
                    hashMapLists.add(map);
                }else{
                    // An entry with a description but no photos returns an empty string, which
                    // submit treats as missing photos.
                    showShortToast("案例图片不能为空");
                    return "";
                }
            }else{
                showShortToast("案例描述不能为空");
                return "1";
            }
        }
        if (hashMapLists == null) {
            return mCaseStr;
        }
        StringBuilder mListJSON = new StringBuilder();
        for (int i = 0; i < hashMapLists.size(); i++) {
            mListJSON.append(JsonUtils.hashMapToJson(hashMapLists.get(i)));
            mListJSON.append(",");
        }
        // Example: two entries produce [{...},{...}]. An empty viewList leaves mListJSON empty, so
        // an empty string comes back with the photo prompt.
        if (mListJSON.length() > 0) {
            mCaseStr = "["
                    + mListJSON.toString().substring(0,
                    mListJSON.toString().lastIndexOf(","))
                    + "]";
        }else{
            showShortToast("案例图片不能为空");
        }
        return mCaseStr;
    }

    /**
     * 提交达人合作人数据
     *
     * @param realname
     * @param provinceCode
     * @param cityCode
     * @param resume       （个人简介）
     * @param radio_sex_str
     */
    public void DresserPartnerRegisterPost(String operation, String realname, int provinceCode, int cityCode,
                                           String resume, String radio_sex_str) {
        HashMap<String, String> urlParams = new HashMap<>();
        // mHashMap is signed and urlParams is posted; both carry the same form fields, and only
        // the signed map adds the version, time and device fields.
        HashMap<String, String> mHashMap = new HashMap<>();

        mHashMap.put("v", Constants.APPVERSION);
        mHashMap.put("t", Constants.TIME);
        LogUtils.e("PartnerRegisterPost time =", Constants.TIME);
        mHashMap.put("deviceId", URLEntity.getInstance().getImei());
        mHashMap.put("platform", Constants.PLAFORM);
        mHashMap.put("deviceToken", Constants.DEVICETOKEN);
        mHashMap.put("client", Constants.CLIENT);

        mHashMap.put("name", realname);
        mHashMap.put("sex", radio_sex_str);
        mHashMap.put("partnership", operation);
        mHashMap.put("resume", resume);
        mHashMap.put("province", String.valueOf(provinceCode));
        mHashMap.put("city", String.valueOf(cityCode));

        urlParams.put("name", realname);
        urlParams.put("sex", radio_sex_str);
        urlParams.put("partnership", operation);
        urlParams.put("resume", resume);
        urlParams.put("province", String.valueOf(provinceCode));
        urlParams.put("city", String.valueOf(cityCode));

        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(mHashMap); // 签名
        HttpClient.post("https://api.partner.example/api2/partner/register2.koala",
                urlParams, new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        timeChecker.check();
                        {
                            JSONObject jsobj;
                            try {
                                LogUtils.e("content:", "content=" + content);
                                jsobj = (JSONObject) new JSONTokener(content).nextValue();
                                String code = jsobj.optString("code");
                                String message = jsobj.optString("message");
                                if (code.equals("N000000")) {
                                    showCofirmDialog("业务");
                                } else {
                                    if (code.equals(Constants.STATUSTOKENERROR)) {
                                        if (!message.equals("null")) {
                                            showShortToast(message);
                                        }
                                    } else {
                                        if (!message.equals("null")) {
                                            showShortToast(message);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                LogUtils.e("DresserPartnerRegisterPost", "注册达人合作人失败 ");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        timeChecker.check();
                        LogUtils.e("onFailure", "" + error.toString());
                    }
                });
    }


    /**
     * @param realname
     * @param mSelectDesignFee
     * @param provinceCode
     * @param cityCode
     * @param graduation
     * @param resume
     * @param radio_sex_str
     */
    public void DesignerPartnerRegisterPost(String operation, String realname, String resume, int provinceCode, int cityCode,
                                            String mSelectDesignFee, String graduation, String workingCompany, String workingYears,
                                            String radio_sex_str, String canFree, String styleStr) {
        HashMap<String, String> urlParams = new HashMap<>();
        HashMap<String, String> mHashMap = new HashMap<>();

        mHashMap.put("v", Constants.APPVERSION);
        mHashMap.put("t", Constants.TIME);
        LogUtils.e("DesignerPartnerRegisterPost time =", Constants.TIME);
        mHashMap.put("deviceId", URLEntity.getInstance().getImei());
        mHashMap.put("platform", Constants.PLAFORM);
        mHashMap.put("deviceToken", Constants.DEVICETOKEN);
        mHashMap.put("client", Constants.CLIENT);

        mHashMap.put("name", realname);
        mHashMap.put("content", resume);
        mHashMap.put("sex", radio_sex_str);
        mHashMap.put("partnership", operation);
        mHashMap.put("province", String.valueOf(provinceCode));
        mHashMap.put("city", String.valueOf(cityCode));
        mHashMap.put("workingIn", workingCompany);
        mHashMap.put("workingYears", workingYears);
        mHashMap.put("graduation", graduation);
        mHashMap.put("adeptStyle", styleStr);

        urlParams.put("name", realname);
        urlParams.put("content", resume);
        urlParams.put("sex", radio_sex_str);
        urlParams.put("province", String.valueOf(provinceCode));
        urlParams.put("city", String.valueOf(cityCode));
        urlParams.put("partnership", operation);
        urlParams.put("workingIn", workingCompany);
        urlParams.put("workingYears", workingYears);
        urlParams.put("graduation", graduation);
        urlParams.put("adeptStyle", styleStr);

        // The dialog is published before the request and cleared in both callbacks, matching the
        // other requests that use timeChecker.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(mHashMap); // 签名
        HttpClient.post("https://api.partner.example/api2/partner/register2.koala",
                urlParams, new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        {
                            JSONObject jsobj;
                            try {
                                LogUtils.e("content:", "content=" + content);
                                jsobj = (JSONObject) new JSONTokener(content).nextValue();
                                String code = jsobj.optString("code");
                                String message = jsobj.optString("message");
                                // On the accepted code a user without prefilled info gets the
                                // partner-choice dialog, and a prefilled user posts BusinessEvent
                                // and closes; both paths then post ApplySuccessEvent and
                                // RefreshUserParther.
                                if (code.equals("N000000")) {
                                    if (userInfo == null) {
                                        showSelectPartherDialog(1);
                                    } else {
                                        EventBus.getDefault().post(new BusinessEvent());
                                        removeFragment();
                                    }
                                    EventBus.getDefault().post(new ApplySuccessEvent());
                                    EventBus.getDefault().post(new RefreshUserParther());
                                } else {
                                    // Both non-success branches show the server message unless it
                                    // is the text null.
                                    if (code.equals(Constants.STATUSTOKENERROR)) {
                                        if (!message.equals("null")) {
                                            showShortToast(message);
                                        }
                                    } else {
                                        if (!message.equals("null")) {
                                            showShortToast(message);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                LogUtils.e("DresserPartnerRegisterPost", "注册达人合作人失败 ");
                            }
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
     * 按返回键弹出提示框
     */
    public void showAlertMsgDialog() {
        // 创建退出对话框
        new AppPartnerAlertDialog(getActivity())
                .builder().setTitle("合作人申请")
                .setMsg("您正在申请成为OKE家合伙\n人,确定要放弃吗?").setPositiveButton("继续申请", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).setNegativeButton("放弃", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
                hideSoftInput();
            }
        }).show();

    }

    /**
     * Shows the submitted-application notice with the partner type inserted into the title;
     * confirming posts ConfirmEvent(1) and closes the fragment.
     */
    public void showCofirmDialog(String stype) {
        // 创建申请成功提示框
        new AppPartnerAlertDialog(getActivity()).builder().setTitle("您的" + stype + "合伙人申请已成功提交")
                .setMsg(getString(R.string.partner_regiest)).setNegativeButton("好的", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ConfirmEvent(1));
                removeFragment();
            }
        }).show();
    }


    private LinearLayout mLoginWrapper;
    private ClearEditText mTel;
    private ClearEditText mCode;
    private ClearEditText mInviteCode;
    private TextView mSend;
    private SendSmsCodeCount mSendSmsCodeCount;

    /**
     * Shows the follow-up choice dialog after registration. design_partherStr becomes 1 only when
     * the argument is 3, and the call in this class passes 1, so it sends 0.
     */
    private void showSelectPartherDialog(int i) {
        LinearLayout unitsViewLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.dialog_select_relation, null);
        LinearLayout linear_business_partner = (LinearLayout) unitsViewLayout.findViewById(R.id.linear_business_partner);
        ImageView image_business_partner = (ImageView) unitsViewLayout.findViewById(R.id.image_business_partner);
        TextView make_sure = (TextView) unitsViewLayout.findViewById(R.id.make_sure);
        if (i == 3) {
            design_partherStr = "1";
        } else {
            design_partherStr = "0";
        }

        // The dialog is shown before its content view is set, so the window exists when
        // setContentView is called.
        Dialog dialog = new Dialog(getActivity(), R.style.MyDialogStyle);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(unitsViewLayout);
        linear_business_partner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the business row flips business_partnerStr between 1 and 0 and swaps the
                // row background and check icon; the value persists in the field if the dialog
                // opens again.
                if (business_partnerStr.equals("1")) {
                    linear_business_partner.setBackground(getActivity().getResources().getDrawable(R.mipmap.dialog_unselect));
                    image_business_partner.setImageResource(R.mipmap.unselect);
                    business_partnerStr = "0";
                } else {
                    linear_business_partner.setBackground(getActivity().getResources().getDrawable(R.mipmap.dialog_isselect));
                    image_business_partner.setImageResource(R.mipmap.isselect);
                    business_partnerStr = "1";
                }
            }
        });
        // Confirming sends both flags to ForemanPartnerPost and closes the dialog without waiting
        // for the response.
        make_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForemanPartnerPost(business_partnerStr, design_partherStr);
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends the isOperation and isDesign flags to the partner-update endpoint; the accepted code
     * posts ConfirmEvent(1) and closes the fragment, and other codes show the server message.
     */
    public void ForemanPartnerPost(String isOperation, String isDesign) {

        HashMap<String, String> urlParams = new HashMap<String, String>();
        HashMap<String, String> mSendCodeHashMap = new HashMap<String, String>();
        // 提交页面信息
        mSendCodeHashMap.put("v", Constants.APPVERSION);
        mSendCodeHashMap.put("t", Constants.TIME);
        mSendCodeHashMap.put("deviceId", URLEntity.getInstance().getImei());
        mSendCodeHashMap.put("platform", Constants.PLAFORM);
        mSendCodeHashMap.put("deviceToken", Constants.DEVICETOKEN);
        mSendCodeHashMap.put("client", Constants.CLIENT);
        mSendCodeHashMap.put("isOperation", isOperation);
        mSendCodeHashMap.put("isDesign", isDesign);
        LogUtils.e("mSendCodeHashMap", mSendCodeHashMap.toString());

        urlParams.put("isOperation", isOperation);
        urlParams.put("isDesign", isDesign);
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature is computed twice, once to store and once to log, from the same map.
        Constants.SIGN = SignUtil.getInstance().getSign(mSendCodeHashMap); // 签名
        LogUtils.e("mSendCodeHashMap", SignUtil.getInstance().getSign(mSendCodeHashMap));
        HttpClient.post("https://api.partner.example/api2/partner/updateUserPartner.koala",
                urlParams, new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;

                        {
                            JSONObject jsobj;
                            try {
                                LogUtils.e("content:", "content=" + content);
                                jsobj = (JSONObject) new JSONTokener(content).nextValue();
                                String code = jsobj.optString("code");
                                String message = jsobj.optString("message");
                                if (code.equals("N000000")) {
                                    EventBus.getDefault().post(new ConfirmEvent(1));
                                    removeFragment();
                                } else {
                                    if (code.equals(Constants.STATUSTOKENERROR)) {
                                        if (!message.equals("null")) {
                                            showShortToast(message);
                                        }
                                    } else {
                                        if (!message.equals("null")) {
                                            showShortToast(message);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                LogUtils.e("DresserPartnerRegisterPost", "失败 ");
                            }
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

    @Override
    public void onBackForward() {
        showAlertMsgDialog();
    }

    /**
     * Drives the send button during the code cooldown. It must be started only after initView has
     * bound mSend, and onDetach cancels it.
     */
    class SendSmsCodeCount extends CountDownTimer {

        public SendSmsCodeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            mSend.setEnabled(true);
            mSend.setTextColor(Color.parseColor("#79AB1C"));
            mSend.setGravity(Gravity.CENTER);
            mSend.setTextSize(14);
            mSend.setText("发送");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mSend.setEnabled(false);
            long l = millisUntilFinished / 1000;
            if (l == 0) {
                onFinish();
            } else {
                mSend.setText(l + "");
                mSend.setTextColor(Color.parseColor("#B2B2B2"));
                mSend.setGravity(Gravity.CENTER);
                mSend.setTextSize(14);
            }
        }
    }


    // 案例列表
    public class AddViewAdapter extends BaseAdapter {

        private Context mContext;
        private LayoutInflater mLayoutInflater;
        private List<DesignView> list;
        /**
         * Replaced on every bind that has photos, so it refers to the grid adapter of the row
         * bound most recently.
         */
        private DesignLoginAdapter gridViewAdapter;
        private List<UpLoadImgBean> imgList;

        public AddViewAdapter(Context context, List<DesignView> list) {
            mContext = context;
            this.list = list;
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder1 viewHolder = null;
            final DesignView item = (DesignView) getItem(position);
            if (null == convertView) {
                viewHolder = new ViewHolder1();
                convertView = mLayoutInflater.inflate(R.layout.index_design_item, null);
                viewHolder.des_edit = (ClearEditText) convertView.findViewById(R.id.des_edit);
                viewHolder.vr_edit = (ClearEditText) convertView.findViewById(R.id.vr_edit);
                viewHolder.gridview = (NoScrollGridview) convertView.findViewById(R.id.gridview);
                viewHolder.add_image = (ImageView) convertView.findViewById(R.id.add_image);
                viewHolder.delete_text = (TextView) convertView.findViewById(R.id.delete_text);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder1) convertView.getTag();
            }
            if(item!=null){
                if(!TextUtils.isEmpty(item.getVr())){
                    viewHolder.vr_edit.setText(item.getVr());
                }else{
                    viewHolder.vr_edit.setText("");
                }
                if(!TextUtils.isEmpty(item.getDes())){
                    viewHolder.des_edit.setText(item.getDes());
                }else{
                    viewHolder.des_edit.setText("");
                }
                imgList = item.getImage();
                // The photo grid appears only when the entry has photos; deleting one removes it
                // from the entry's list and redraws the whole case list.
                if (imgList != null && imgList.size() > 0) {
                    viewHolder.gridview.setVisibility(View.VISIBLE);
                    gridViewAdapter = new DesignLoginAdapter(getActivity(), imgList);
                    viewHolder.gridview.setAdapter(gridViewAdapter);
                    gridViewAdapter.setDeleImageLister(new DesignLoginAdapter.DeleteImageLister() {
                        @Override
                        public void deleteImage(UpLoadImgBean upLoadImgBean) {
                            item.getImage().remove(upLoadImgBean);
                            mAddViewAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    viewHolder.gridview.setVisibility(View.GONE);
                }
            }
            ViewHolder1 finalViewHolder = viewHolder;
            // Each bind replaces the listener, so the closure always writes to the item currently
            // shown in this row.
            viewHolder.des_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if(!hasFocus){
                        // Edits reach the DesignView only when a field loses focus. Submit
                        // clears the current focus first, so text still being typed is saved
                        // before SubmitCaseContent reads it.
                        item.setDes(finalViewHolder.des_edit.getText().toString());
                    }
                }
            });
            viewHolder.vr_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if(!hasFocus){
                        item.setVr(finalViewHolder.vr_edit.getText().toString());
                    }

                }
            });
            // Asks for camera and storage permission first, then opens the photo source sheet for
            // this row's position.
            viewHolder.add_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((AppActivity) getActivity()).checkPermission(new AppActivity.CheckPermListener() {
                        @Override
                        public void superPermission() {
                            getActivity().setTheme(R.style.ActionSheetStyleiOS7);
                            showActionSheet(position);
                        }
                    }, R.string.sys_phonecall, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);

                }
            });
            // Removes this entry from viewList, so its text and photos are dropped from the next
            // SubmitCaseContent.
            viewHolder.delete_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewList.remove(item);
                    mAddViewAdapter.notifyDataSetChanged();
                }
            });
            return convertView;
        }

        class ViewHolder1 {

            private ClearEditText des_edit;
            private ClearEditText vr_edit;
            private NoScrollGridview gridview;
            private ImageView add_image;
            private TextView delete_text;
        }
    }

    /**
     * 显示ActionSheet（自定义选择条项）
     */
    public void showActionSheet(int position) {
        viewId = position;
        ActionSheet.createBuilder(getActivity(), getFragmentManager(), position)
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("去拍照", "去图库")
                .setCancelableOnTouchOutside(true).setListener(this).show();
    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index, int position) {
        switch (index) {
            case 0:
                // An entry with no photo list yet may open either source, and the gallery allows
                // the full 18.
                if(viewList.get(position).getImage()!=null){
                    if(viewList.get(position).getImage().size()<18){
                        PictureSelector
                                .create(getActivity(), Mode.SYSTEM_CAMERA)
                                .setListen(listen)
                                .start();
                    }else{
                        showShortToast("最多可选18张图片");
                    }
                }else{
                    PictureSelector
                            .create(getActivity(), Mode.SYSTEM_CAMERA)
                            .setListen(listen)
                            .start();
                }

                break;
            case 1:
                if(viewList.get(position).getImage()!=null){
                    if(viewList.get(position).getImage().size()<18){
                        PictureSelector
                                .create(getActivity(), Mode.AS_WEIXIN_IMGCAPTRUE)
                                .setMaxFileCount(18-viewList.get(position).getImage().size())
                                .setListen(listen)
                                .start();
                    }else{
                        showShortToast("最多可选18张图片");
                    }
                }else{
                    PictureSelector
                            .create(getActivity(), Mode.AS_WEIXIN_IMGCAPTRUE)
                            .setMaxFileCount(18)
                            .setListen(listen)
                            .start();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Every picked or captured file list is uploaded straight away, and the result lands on the
     * entry at viewId.
     */
    OnPhotoPickFinsh listen = new OnPhotoPickFinsh() {
        @Override
        public void onPhotoPick(List<File> list) {
            ImgUPload(list);
        }
    };
    /**
     * Uses the clicked view's id both as curId and as the position passed to the action sheet.
     */
    View.OnClickListener UploadimgListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            curId = v.getId();
            LogUtils.e("mylog", "curId=" + curId);
            ((AppActivity) getActivity()).checkPermission(new AppActivity.CheckPermListener() {
                @Override
                public void superPermission() {
                    getActivity().setTheme(R.style.ActionSheetStyleiOS7);
                    showActionSheet(v.getId());
                }
            }, R.string.sys_phonecall, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);

        }
    };
    private List<UpLoadImgBean> imageServiceBeanList = new ArrayList<>();
    private List<UpLoadImgBean> imagePoList = new ArrayList<>();
    /**
     * Row that receives the next upload result; it starts at 0 and is updated by showActionSheet.
     */
    private int viewId=0;
    /**
     * Uploads the picked files as image/png after signing only the device and version fields, then
     * appends the returned photo records to the entry at viewId.
     */
    public void ImgUPload(List<File> file) {
        HashMap<String, String> mSendCodeHashMap = new HashMap<String, String>();

        // 提交页面信息
        mSendCodeHashMap.put("v", Constants.APPVERSION);
        mSendCodeHashMap.put("t", Constants.TIME);
        LogUtils.e("ImgUPload time =", Constants.TIME);
        mSendCodeHashMap.put("deviceId", URLEntity.getInstance().getImei());
        mSendCodeHashMap.put("platform", Constants.PLAFORM);
        mSendCodeHashMap.put("deviceToken", Constants.DEVICETOKEN);
        mSendCodeHashMap.put("client", Constants.CLIENT);

        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        // 设置定时器
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(mSendCodeHashMap); // 签名
        HttpClient.uploadFiles("https://api.partner.example/api2/Photo/imgs.koala",
                file, MediaType.parse("image/png"), new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        LogUtils.e("上传图片", content);
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        try {
                            JSONObject jsobj = (JSONObject) new JSONTokener(content).nextValue();
                            String code = jsobj.optString("code");
                            String message = jsobj.optString("message");
                            JSONArray data = jsobj.optJSONArray("data");
                            if (code.equals("N000000")) {
                                // The data array is parsed with fastjson; an empty result leaves
                                // the entry unchanged.
                                imageServiceList = JSON.parseArray(data.toString(), UpLoadImgBean.class);
                                if(imageServiceList!=null && imageServiceList.size() > 0){
                                    imagePoList = new ArrayList<>();
                                    // The entry is looked up by viewId when the response arrives,
                                    // not when the upload starts.
                                    imagePoList=viewList.get(viewId).getImage();

                                    // Existing photos get the new records appended; an entry with
                                    // no photos takes the parsed list as its own.
                                    if(imagePoList!=null && imagePoList.size()>0){
                                        imagePoList.addAll(imageServiceList);
                                        viewList.get(viewId).setImage(imagePoList);
                                        mAddViewAdapter.notifyDataSetChanged();
                                    }else{
                                        viewList.get(viewId).setImage(imageServiceList);
                                        mAddViewAdapter.notifyDataSetChanged();
                                    }

                                }
                            } else {
                                if (code.equals(Constants.STATUSTOKENERROR)) {
                                    if (!message.equals("null")) {
                                        showShortToast(message);
                                    }
                                } else {
                                    if (!message.equals("null")) {
                                        showShortToast(message);
                                    }
                                }
                            }

                        } catch (Exception e) {
                            LogUtils.e("RegisterActivity", e.toString());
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

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onDetach() {
        // Cancelling the countdown stops later ticks from updating mSend after the fragment has
        // detached.
        super.onDetach();
        mSendSmsCodeCount.cancel();
    }

}
