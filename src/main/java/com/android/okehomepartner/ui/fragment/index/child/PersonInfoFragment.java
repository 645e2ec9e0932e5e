/*
 * A form screen for applying as one of four partner types, chosen by the integer "userPermiss"
 * argument (0 to 3), which decides both which fields are visible and which register request is
 * sent. init builds the views, applies the per-type visibility, wires the listeners, prefills from
 * an optional passed-in user and binds AddViewAdapter over viewList, the list of case entries
 * (description plus uploaded photos). Submitting validates the fields and builds the case JSON
 * with SubmitCaseContent. If a token is already stored it posts the register request at once;
 * otherwise it first logs in with phone and SMS code and posts from the login callback. The
 * requests share pDialogUtils, timeChecker and the static Constants.SIGN and
 * TimeOutHandler.pDialogUtils slots, and photo picks flow from the ActionSheet through ImgUPload
 * into the case at viewId.
 */
package com.android.okehomepartner.ui.fragment.index.child;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import java.io.Serializable;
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
 * 个人资料-基本信息
 */
public class PersonInfoFragment extends AppFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, MainActivity.FragmentBackListener, ActionSheet.ActionSheetListener, CompoundButton.OnCheckedChangeListener {

    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private ClearEditText edittext_realname = null;
    private RadioGroup radioGroup_sex = null;
    private RadioButton radio_sex_men = null;
    private RadioButton radio_sex_women = null;
    private ClearEditText edittext_idcardnum = null;
    private ClearEditText edittext_selectcity = null;
    private RelativeLayout relative_individualresume = null;
    private View view_individualresume;
    private ClearEditText edittext_individualresume = null;
    private RelativeLayout relative_lengthofservice = null;
    private ClearEditText edittext_lengthofservice = null;
    private EditText edittext_shiye = null;
    private View view_line4 = null;
    private RelativeLayout relative_workedin = null;
    private ClearEditText edittext_workedin = null;
    private View view_line5 = null;
    private RelativeLayout relative_graduate_institutions = null;
    private ClearEditText edittext_graduate_institutions = null;
    private View view_line6 = null;
    private Button nextto_submit = null;
    /**
     * Partner type that drives both layout and submission. It is read in onCreate with
     * Bundle.getInt, which returns 0 for a missing key, so after onCreate a bundle without the key
     * gives case 0 rather than -1.
     */
    private int userPermiss = -1;
    private ClearEditText mTel;
    private ClearEditText mCode;
    private ClearEditText mInviteCode;
    private LinearLayout mLoginWrapper;
    private TextView text1;
    private View view1;
    private ImageView img1;
    private View childView;
    /**
     * Declared with a default of true but not read by any code in this class.
     */
    private boolean mIsClickable = true;
    private TimeChecker timeChecker = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    /**
     * Field values captured when submit is pressed. They are kept as fields because login's
     * success callback runs later and reuses them to send the same register request the user
     * filled in.
     */
    private String edittext_realname_str, radio_sex_str, edittext_lengthofservice_str, edittext_workedin_str, edittext_graduate_institutions_str, individualresume_str;
    /**
     * Region codes from the city picker or from the prefilled user. Submit treats the city as
     * unchosen only when both are still -1.
     */
    private int mProvinceCode = -1;
    /**
     * Holds the most specific nonzero code the picker returned, not necessarily a city-level code;
     * see getSelectCity.
     */
    private int mCityCode = -1;
    private ArrayList<SelectCityEnity> mSelectProviceEnities;
    /**
     * Used by LogoutThread to wipe the stored session after a forced logout.
     */
    private SharedPreferanceUtils mSharePreferanceUtils = null;
    /**
     * Passed into DesignerPartnerRegisterPost as designFee, with canFree below passed the same way
     * as canFree.
     */
    private String designFee = "10";
    private String canFree = "0";
    private TextView uploadcase_title;
    private LinearLayout myLinearLayout;
    private ImageView addcase_img;
    private ImageView imageView = null;
    private int mark = 0;
    private String picture_photoId = null;
    private int partnerShip = -1;
    private int audit = -1;
    /**
     * Style labels picked from the ten style checkboxes, kept to at most four by the click
     * handling in onClick.
     */
    private List<String> mStyleLists = null;
    private String adeptStyle = null;
    /**
     * Buffer used to join mStyleLists into adeptStyle with commas before the designer request is
     * sent.
     */
    private StringBuilder StyleStr = null;
    /**
     * Case entries shared by reference with AddViewAdapter, so adding, removing or editing here is
     * what the list shows after notifyDataSetChanged. initView seeds one empty entry so the form
     * opens with a case ready to fill.
     */
    private List<DesignView> viewList = new ArrayList<>();
    /**
     * Flags sent as isOperation and isDesign by ForemanPartnerPost. The business flag starts at
     * "1" and flips between "1" and "0" each time its row is tapped in the post-registration
     * dialog.
     */
    private String business_partnerStr = "1";
    private String design_partherStr = "0";
    private NoScrollListView list_view;
    private AddViewAdapter mAddViewAdapter;
    private LayoutInflater inflater;

    /**
     * Click handler for per-case image views built in saveViewInstance. It records the view id,
     * asks for camera and storage permission, and only once granted opens the photo action sheet,
     * passing that id as the case position.
     */
    View.OnClickListener UploadimgListener = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {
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
    /**
     * Last view id seen by UploadimgListener; only written and logged.
     */
    private int curId;

    /**
     * Input filter that drops the whole inserted chunk if any character in it is a UTF-16
     * surrogate. Returning "" replaces the insertion with nothing, and null keeps it unchanged. A
     * pasted "ab" plus an emoji made of a surrogate pair is rejected entirely, while plain Chinese
     * text lies in the Basic Multilingual Plane and passes through.
     */
    public static InputFilter EMOJI_FILTER = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                int type = Character.getType(source.charAt(i));
                if (type == Character.SURROGATE) {
                    return "";
                }
            }
            return null;
        }
    };
    private CheckBox Jane_CheckBox, Chinese_CheckBox, Usa_CheckBox, Med_CheckBox, Japanese_CheckBox, fieldsandgardens_CheckBox, mashup_CheckBox, restore_CheckBox, modern_CheckBox, Ikea_CheckBox;
    private TextView textView_realname, tv_phone, tv_code, textView_sex, textView_selectcity, textView_individualresume, textView_lengthofservice, textView_workedin, textView_graduate_institutions;
    private LinearLayout LlinearLayout_style;
    /**
     * Login token read once from SPUtils in initView. It hides the phone and code inputs when
     * present and decides at submit whether to post directly or log in first.
     */
    private String token;
    private TextView mSend;
    /**
     * Sixty-second countdown that locks the send-code button; created in initData and cancelled in
     * onDetach.
     */
    private SendSmsCodeCount mSendSmsCodeCount;
    /**
     * Existing user passed in arguments. When non-null, the name, sex and city are prefilled, the
     * city is locked, and the success handling of cases 2 and 3 changes.
     */
    private FormalUserInfo userInfo;

    /**
     * Returns a fragment without arguments. onCreate reads "userPermiss" and "user" from
     * getArguments(), so the caller has to attach a Bundle before the fragment is created.
     */
    public static PersonInfoFragment newInstance() {
        return new PersonInfoFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.index_person_info_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Pulls the partner type and the optional user out of the arguments before init runs, so
     * initData and setDada can already branch on them.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userPermiss = getArguments().getInt("userPermiss");
        userInfo = (FormalUserInfo) getArguments().getSerializable("user");
    }

    @Override
    protected void init(@Nullable View view, @Nullable Bundle savedInstanceState) {
        initView(view);
        initData();
        addLinstener();
        setDada();
        mAddViewAdapter = new AddViewAdapter(getActivity(), viewList);
        list_view.setAdapter(mAddViewAdapter);
    }

    /**
     * Prefills the form from userInfo. Sex code 1 checks the men radio and any other value checks
     * the women radio. The province, city and city name are taken from getUserPartner(), so a
     * passed user must carry partner data. The city field is disabled so the prefilled region
     * cannot be changed.
     */
    private void setDada() {
        if (userInfo != null) {
            edittext_realname.setText(userInfo.getName());
            if (userInfo.getSex() == 1) {
                radio_sex_men.setChecked(true);
            } else {
                radio_sex_women.setChecked(true);
            }
            mProvinceCode = userInfo.getUserPartner().getProvince();
            mCityCode = userInfo.getUserPartner().getCity();
            edittext_selectcity.setText(userInfo.getUserPartner().getCityName());
            edittext_selectcity.setEnabled(false);
        }
    }

    private void initView(View view) {
        // Seed case with empty description and VR text. Its image list is left unset, unlike cases
        // added with the add button.
        DesignView designView = new DesignView();
        designView.setDes("");
        designView.setVr("");
        viewList.add(designView);
        view1 = view.findViewById(R.id.view1);
        img1 = view.findViewById(R.id.img1);
        text1 = view.findViewById(R.id.text1);
        textView_realname = (TextView) view.findViewById(R.id.textView_realname);
        tv_phone = (TextView) view.findViewById(R.id.tv_phone);
        tv_code = (TextView) view.findViewById(R.id.tv_code);
        textView_sex = (TextView) view.findViewById(R.id.textView_sex);
        textView_selectcity = (TextView) view.findViewById(R.id.textView_selectcity);
        textView_individualresume = (TextView) view.findViewById(R.id.textView_individualresume);
        textView_lengthofservice = (TextView) view.findViewById(R.id.textView_lengthofservice);
        textView_workedin = (TextView) view.findViewById(R.id.textView_workedin);
        textView_graduate_institutions = (TextView) view.findViewById(R.id.textView_graduate_institutions);
        // Labels are run through AlignedTextUtils.formatStr, with full-width spaces already
        // padding the shorter labels so all of them match in width.
        textView_realname.setText(AlignedTextUtils.formatStr("姓名/昵称　:"));
        tv_phone.setText(AlignedTextUtils.formatStr("手　机　号:"));
        tv_code.setText(AlignedTextUtils.formatStr("验　证　码:"));
        textView_sex.setText(AlignedTextUtils.formatStr("性　　　别:"));
        textView_selectcity.setText(AlignedTextUtils.formatStr("所在城市　:"));
        textView_individualresume.setText(AlignedTextUtils.formatStr("个人简介　:"));
        textView_lengthofservice.setText(AlignedTextUtils.formatStr("从业年限　:"));
        textView_workedin.setText(AlignedTextUtils.formatStr("曾就职于　:"));
        textView_graduate_institutions.setText(AlignedTextUtils.formatStr("毕业院校　:"));
        list_view = (NoScrollListView) view.findViewById(R.id.list_view);
        Jane_CheckBox = (CheckBox) view.findViewById(R.id.Jane_CheckBox);
        Chinese_CheckBox = (CheckBox) view.findViewById(R.id.Chinese_CheckBox);
        Usa_CheckBox = (CheckBox) view.findViewById(R.id.Usa_CheckBox);
        Med_CheckBox = (CheckBox) view.findViewById(R.id.Med_CheckBox);
        Japanese_CheckBox = (CheckBox) view.findViewById(R.id.Japanese_CheckBox);
        fieldsandgardens_CheckBox = (CheckBox) view.findViewById(R.id.fieldsandgardens_CheckBox);
        mashup_CheckBox = (CheckBox) view.findViewById(R.id.mashup_CheckBox);
        restore_CheckBox = (CheckBox) view.findViewById(R.id.restore_CheckBox);
        modern_CheckBox = (CheckBox) view.findViewById(R.id.modern_CheckBox);
        Ikea_CheckBox = (CheckBox) view.findViewById(R.id.Ikea_CheckBox);
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title.setText("正在载入");
        edittext_realname = (ClearEditText) view.findViewById(R.id.edittext_realname);
        edittext_idcardnum = (ClearEditText) view.findViewById(R.id.edittext_idcardnum);
        radioGroup_sex = (RadioGroup) view.findViewById(R.id.radioGroup_sex);
        radio_sex_men = (RadioButton) view.findViewById(R.id.radio_sex_men);
        radio_sex_women = (RadioButton) view.findViewById(R.id.radio_sex_women);
        edittext_selectcity = (ClearEditText) view.findViewById(R.id.edittext_selectcity);
        // The city field accepts no typing and never takes focus; a click only opens the region
        // picker through DistrictStoreListPost.
        edittext_selectcity.setInputType(InputType.TYPE_NULL);//取消弹出键盘
        edittext_selectcity.setFocusableInTouchMode(false);//输入框不会获取焦点
        edittext_selectcity.setFocusable(false);//输入框不再获取焦点
        relative_individualresume = (RelativeLayout) view.findViewById(R.id.relative_individualresume);
        view_individualresume = view.findViewById(R.id.view_individualresume);
        edittext_individualresume = (ClearEditText) view.findViewById(R.id.edittext_individualresume);
        relative_lengthofservice = (RelativeLayout) view.findViewById(R.id.relative_lengthofservice);
        edittext_lengthofservice = (ClearEditText) view.findViewById(R.id.edittext_lengthofservice);
        edittext_shiye = (EditText) view.findViewById(R.id.edittext_shiye);
        // Work-years and sex fields also get no keyboard, but stay focusable so a tap delivers
        // onClick to open their pickers. Both call requestFocus, and the later call leaves focus
        // on edittext_shiye.
        edittext_lengthofservice.setInputType(InputType.TYPE_NULL);//取消弹出键盘
        edittext_lengthofservice.setFocusableInTouchMode(true);
        edittext_lengthofservice.setFocusable(true);
        edittext_lengthofservice.requestFocus();
        edittext_shiye.setInputType(InputType.TYPE_NULL);//取消弹出键盘
        edittext_shiye.setFocusableInTouchMode(true);
        edittext_shiye.setFocusable(true);
        edittext_shiye.requestFocus();
        view_line4 = view.findViewById(R.id.view_line4);
        relative_workedin = (RelativeLayout) view.findViewById(R.id.relative_workedin);
        edittext_workedin = (ClearEditText) view.findViewById(R.id.edittext_workedin);
        view_line5 = view.findViewById(R.id.view_line5);
        uploadcase_title = view.findViewById(R.id.uploadcase_title);
        myLinearLayout = view.findViewById(R.id.ll_dongtai_main);
        addcase_img = view.findViewById(R.id.addcase_img);
        relative_graduate_institutions = (RelativeLayout) view.findViewById(R.id.relative_graduate_institutions);
        edittext_graduate_institutions = (ClearEditText) view.findViewById(R.id.edittext_graduate_institutions);
        view_line6 = view.findViewById(R.id.view_line6);
        LlinearLayout_style = (LinearLayout) view.findViewById(R.id.LlinearLayout_style);
        nextto_submit = (Button) view.findViewById(R.id.nextto_submit);

        mTel = (ClearEditText) view.findViewById(R.id.tel);
        mCode = (ClearEditText) view.findViewById(R.id.code);
        mInviteCode = (ClearEditText) view.findViewById(R.id.invite_code);
        mSend = (TextView) view.findViewById(R.id.send);
        mLoginWrapper = view.findViewById(R.id.loginWrapper);
        // SPUtils returns the default "" when no token is saved. A non-empty token means the user
        // is logged in, so the phone, code and invite inputs are hidden.
        token = String.valueOf(SPUtils.get(ElvdouParterApplication.getContext(), "token", ""));
        if (!TextUtils.isEmpty(token)) {
            mLoginWrapper.setVisibility(View.GONE);
        }
        // Only the send button is wired here; the other click listeners are set in addLinstener.
        mSend.setOnClickListener(this);
    }

    /**
     * Creates the working lists, the countdown, timeChecker, the progress dialog and the
     * preference helper, then shows or hides field groups for the current partner type. It runs
     * after initView because every branch touches views found there.
     */
    private void initData() {
        imageServiceList = new ArrayList<>();
        imageList = new ArrayList<>();
        mStyleLists = new ArrayList<>();
        StyleStr = new StringBuilder();
        // 60 * 1000 = 60000 ms total with a 100 ms tick, so the label refreshes several times per
        // displayed second.
        mSendSmsCodeCount = new SendSmsCodeCount(60 * 1000, 100);
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        mSharePreferanceUtils = new SharedPreferanceUtils(getActivity());
        // Only the personal introduction field gets the surrogate filter; the other text fields
        // accept any input.
        edittext_individualresume.setFilters(new InputFilter[]{EMOJI_FILTER});//个人简介
        try {
            //设置topbar标题
            if (userPermiss != -1) {
                // Case 0 hides the case upload area and the work fields and shows the
                // introduction. Case 1 shows work years, previous employer, school, styles and
                // case uploads. Cases 2 and 3 show work years and case uploads but not employer or
                // school. Any other value leaves the inflated layout as it is.
                switch (userPermiss) {
                    case 0:
                        view1.setVisibility(View.GONE);
                        img1.setVisibility(View.GONE);
                        text1.setVisibility(View.GONE);
                        topbar_textview_title.setText("申请事业合伙人");
                        relative_individualresume.setVisibility(View.VISIBLE);
                        relative_lengthofservice.setVisibility(View.GONE);
                        relative_workedin.setVisibility(View.GONE);
                        relative_graduate_institutions.setVisibility(View.GONE);
                        relative_individualresume.setVisibility(View.VISIBLE);
                        view_individualresume.setVisibility(View.VISIBLE);
                        view_line4.setVisibility(View.GONE);
                        view_line5.setVisibility(View.GONE);
                        view_line6.setVisibility(View.GONE);
                        uploadcase_title.setVisibility(View.GONE);
                        addcase_img.setVisibility(View.GONE);
                        break;
                    case 1:
                        view1.setVisibility(View.VISIBLE);
                        img1.setVisibility(View.VISIBLE);
                        text1.setVisibility(View.VISIBLE);
                        topbar_textview_title.setText("申请设计师合伙人");
                        relative_individualresume.setVisibility(View.GONE);
                        relative_lengthofservice.setVisibility(View.VISIBLE);
                        relative_workedin.setVisibility(View.VISIBLE);
                        LlinearLayout_style.setVisibility(View.VISIBLE);
                        view_line4.setVisibility(View.VISIBLE);
                        view_line5.setVisibility(View.VISIBLE);
                        view_line6.setVisibility(View.VISIBLE);
                        relative_graduate_institutions.setVisibility(View.VISIBLE);
                        uploadcase_title.setVisibility(View.VISIBLE);
                        addcase_img.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        view1.setVisibility(View.VISIBLE);
                        img1.setVisibility(View.VISIBLE);
                        text1.setVisibility(View.VISIBLE);
                        topbar_textview_title.setText("申请家装管家合伙人");
                        relative_individualresume.setVisibility(View.GONE);
                        relative_lengthofservice.setVisibility(View.VISIBLE);
                        relative_workedin.setVisibility(View.GONE);
                        view_line4.setVisibility(View.VISIBLE);
                        view_line5.setVisibility(View.VISIBLE);
                        view_line6.setVisibility(View.GONE);
                        relative_graduate_institutions.setVisibility(View.GONE);
                        uploadcase_title.setVisibility(View.VISIBLE);
                        addcase_img.setVisibility(View.VISIBLE);
                        list_view.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        view1.setVisibility(View.VISIBLE);
                        img1.setVisibility(View.VISIBLE);
                        text1.setVisibility(View.VISIBLE);
                        topbar_textview_title.setText("申请工长合伙人");
                        relative_individualresume.setVisibility(View.GONE);
                        relative_lengthofservice.setVisibility(View.VISIBLE);
                        relative_workedin.setVisibility(View.GONE);
                        view_line4.setVisibility(View.VISIBLE);
                        view_line5.setVisibility(View.VISIBLE);
                        view_line6.setVisibility(View.GONE);
                        relative_graduate_institutions.setVisibility(View.GONE);
                        uploadcase_title.setVisibility(View.VISIBLE);
                        addcase_img.setVisibility(View.VISIBLE);
                        list_view.setVisibility(View.VISIBLE);
                        break;
                }
            }
        } catch (Exception e) {
            // If anything in the switch throws, the remaining visibility changes are skipped and
            // only the sex radio group is forced visible.
            radioGroup_sex.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Each style checkbox gets both listeners. onCheckedChanged does nothing with the event, so
     * the selection bookkeeping happens in the onClick cases, which run after the box has toggled.
     */
    private void addLinstener() {
        topbar_textview_leftitle.setOnClickListener(this);
        edittext_selectcity.setOnClickListener(this);
        edittext_lengthofservice.setOnClickListener(this);
        edittext_shiye.setOnClickListener(this);
        nextto_submit.setOnClickListener(this);
        radioGroup_sex.setOnCheckedChangeListener(this);
        addcase_img.setOnClickListener(this);
        Jane_CheckBox.setOnCheckedChangeListener(this);
        Jane_CheckBox.setOnClickListener(this);
        Chinese_CheckBox.setOnCheckedChangeListener(this);
        Chinese_CheckBox.setOnClickListener(this);
        Usa_CheckBox.setOnCheckedChangeListener(this);
        Usa_CheckBox.setOnClickListener(this);
        Med_CheckBox.setOnCheckedChangeListener(this);
        Med_CheckBox.setOnClickListener(this);
        Japanese_CheckBox.setOnCheckedChangeListener(this);
        Japanese_CheckBox.setOnClickListener(this);
        fieldsandgardens_CheckBox.setOnCheckedChangeListener(this);
        fieldsandgardens_CheckBox.setOnClickListener(this);
        mashup_CheckBox.setOnCheckedChangeListener(this);
        mashup_CheckBox.setOnClickListener(this);
        restore_CheckBox.setOnCheckedChangeListener(this);
        restore_CheckBox.setOnClickListener(this);
        modern_CheckBox.setOnCheckedChangeListener(this);
        modern_CheckBox.setOnClickListener(this);
        Ikea_CheckBox.setOnCheckedChangeListener(this);
        Ikea_CheckBox.setOnClickListener(this);

    }

    /**
     * Every branch is empty, so checking a style box changes nothing here; mStyleLists is
     * maintained in onClick.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.Jane_CheckBox:
                    break;
                case R.id.Chinese_CheckBox:
                    break;
                case R.id.Usa_CheckBox:
                    break;
                case R.id.Med_CheckBox:
                    break;
                case R.id.Japanese_CheckBox:
                    break;
                case R.id.fieldsandgardens_CheckBox:
                    break;
                case R.id.mashup_CheckBox:
                    break;
                case R.id.restore_CheckBox:
                    break;
                case R.id.modern_CheckBox:
                    break;
                case R.id.Ikea_CheckBox:
                    break;
            }

        }
    }

    /**
     * Central click dispatcher for the back label, send-code button, style checkboxes, add-case
     * button, the three picker fields and submit.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.topbar_textview_leftitle:
                showAlertMsgDialog();
                break;
            //发送验证码
            case R.id.send:
                sendCode();
                break;
            //简约现代
            case R.id.Jane_CheckBox:
                // Cap of four styles. Below four, a checked box adds its trimmed text and an
                // unchecked box removes any matching entry. At four or more, the box is forced
                // unchecked and its entry removed. Trace: with three picked, ticking a fourth
                // makes the size 4; ticking a fifth then hits the else branch and is unchecked
                // with nothing to remove, while unticking one of the four also goes through the
                // else branch and removes it.
                if (mStyleLists.size() < 4) {
                    if (Jane_CheckBox.isChecked() == true) {
                        mStyleLists.add(Jane_CheckBox.getText().toString().trim());
                    } else {
                        Jane_CheckBox.setChecked(false);
                        for (int i = 0; i < mStyleLists.size(); i++) {
                            if (mStyleLists.get(i).equals(Jane_CheckBox.getText().toString())) {
                                mStyleLists.remove(i);
                            }
                        }
                    }
                } else {
                    Jane_CheckBox.setChecked(false);
                    for (int i = 0; i < mStyleLists.size(); i++) {
                        if (mStyleLists.get(i).equals(Jane_CheckBox.getText().toString())) {
                            mStyleLists.remove(i);
                        }
                    }
                }
                break;
            //中式禅意
            case R.id.Chinese_CheckBox:
                // The remaining nine style cases repeat the same cap-of-four bookkeeping, each
                // with its own checkbox.
                if (mStyleLists.size() < 4) {
                    if (Chinese_CheckBox.isChecked() == true) {
                        mStyleLists.add(Chinese_CheckBox.getText().toString().trim());
                    } else {
                        Chinese_CheckBox.setChecked(false);
                        for (int i = 0; i < mStyleLists.size(); i++) {
                            if (mStyleLists.get(i).equals(Chinese_CheckBox.getText().toString())) {
                                mStyleLists.remove(i);
                            }
                        }
                    }
                } else {
                    Chinese_CheckBox.setChecked(false);
                    for (int i = 0; i < mStyleLists.size(); i++) {
                        if (mStyleLists.get(i).equals(Chinese_CheckBox.getText().toString())) {
                            mStyleLists.remove(i);
                        }
                    }
                }
                break;
            //轻奢美式
            case R.id.Usa_CheckBox:
                if (mStyleLists.size() < 4) {
                    if (Usa_CheckBox.isChecked() == true) {
                        mStyleLists.add(Usa_CheckBox.getText().toString().trim());
                    } else {
                        Usa_CheckBox.setChecked(false);
                        for (int i = 0; i < mStyleLists.size(); i++) {
                            if (mStyleLists.get(i).equals(Usa_CheckBox.getText().toString())) {
                                mStyleLists.remove(i);
                            }
                        }
                    }
                } else {
                    Usa_CheckBox.setChecked(false);
                    for (int i = 0; i < mStyleLists.size(); i++) {
                        if (mStyleLists.get(i).equals(Usa_CheckBox.getText().toString())) {
                            mStyleLists.remove(i);
                        }
                    }
                }
                break;
            //浪漫地中海
            case R.id.Med_CheckBox:
                if (mStyleLists.size() < 4) {
                    if (Med_CheckBox.isChecked() == true) {
                        mStyleLists.add(Med_CheckBox.getText().toString().trim());
                    } else {
                        Med_CheckBox.setChecked(false);
                        for (int i = 0; i < mStyleLists.size(); i++) {
                            if (mStyleLists.get(i).equals(Med_CheckBox.getText().toString())) {
                                mStyleLists.remove(i);
                            }
                        }
                    }
                } else {
                    Med_CheckBox.setChecked(false);
                    for (int i = 0; i < mStyleLists.size(); i++) {
                        if (mStyleLists.get(i).equals(Med_CheckBox.getText().toString())) {
                            mStyleLists.remove(i);
                        }
                    }
                }
                break;
            //日式简居
            case R.id.Japanese_CheckBox:
                if (mStyleLists.size() < 4) {
                    if (Japanese_CheckBox.isChecked() == true) {
                        mStyleLists.add(Japanese_CheckBox.getText().toString().trim());
                    } else {
                        Japanese_CheckBox.setChecked(false);
                        for (int i = 0; i < mStyleLists.size(); i++) {
                            if (mStyleLists.get(i).equals(Japanese_CheckBox.getText().toString())) {
                                mStyleLists.remove(i);
                            }
                        }
                    }
                } else {
                    Japanese_CheckBox.setChecked(false);
                    for (int i = 0; i < mStyleLists.size(); i++) {
                        if (mStyleLists.get(i).equals(Japanese_CheckBox.getText().toString())) {
                            mStyleLists.remove(i);
                        }
                    }
                }

                break;
            //田园风光
            case R.id.fieldsandgardens_CheckBox:

                if (mStyleLists.size() < 4) {
                    if (fieldsandgardens_CheckBox.isChecked() == true) {
                        mStyleLists.add(fieldsandgardens_CheckBox.getText().toString().trim());
                    } else {
                        fieldsandgardens_CheckBox.setChecked(false);
                        for (int i = 0; i < mStyleLists.size(); i++) {
                            if (mStyleLists.get(i).equals(fieldsandgardens_CheckBox.getText().toString())) {
                                mStyleLists.remove(i);
                            }
                        }
                    }
                } else {
                    fieldsandgardens_CheckBox.setChecked(false);
                    for (int i = 0; i < mStyleLists.size(); i++) {
                        if (mStyleLists.get(i).equals(fieldsandgardens_CheckBox.getText().toString())) {
                            mStyleLists.remove(i);
                        }
                    }
                }

                break;
            //混搭
            case R.id.mashup_CheckBox:
                if (mStyleLists.size() < 4) {
                    if (mashup_CheckBox.isChecked() == true) {
                        mStyleLists.add(mashup_CheckBox.getText().toString().trim());
                    } else {
                        mashup_CheckBox.setChecked(false);
                        for (int i = 0; i < mStyleLists.size(); i++) {
                            if (mStyleLists.get(i).equals(mashup_CheckBox.getText().toString())) {
                                mStyleLists.remove(i);
                            }
                        }
                    }
                } else {
                    mashup_CheckBox.setChecked(false);
                    for (int i = 0; i < mStyleLists.size(); i++) {
                        if (mStyleLists.get(i).equals(mashup_CheckBox.getText().toString())) {
                            mStyleLists.remove(i);
                        }
                    }
                }
                break;
            //质朴
            case R.id.restore_CheckBox:
                if (mStyleLists.size() < 4) {
                    if (restore_CheckBox.isChecked() == true) {
                        mStyleLists.add(restore_CheckBox.getText().toString().trim());
                    } else {
                        restore_CheckBox.setChecked(false);
                        for (int i = 0; i < mStyleLists.size(); i++) {
                            if (mStyleLists.get(i).equals(restore_CheckBox.getText().toString())) {
                                mStyleLists.remove(i);
                            }
                        }
                    }
                } else {
                    restore_CheckBox.setChecked(false);
                    for (int i = 0; i < mStyleLists.size(); i++) {
                        if (mStyleLists.get(i).equals(restore_CheckBox.getText().toString())) {
                            mStyleLists.remove(i);
                        }
                    }
                }
                break;
            //摩登
            case R.id.modern_CheckBox:
                if (mStyleLists.size() < 4) {
                    if (modern_CheckBox.isChecked() == true) {
                        mStyleLists.add(modern_CheckBox.getText().toString().trim());
                    } else {
                        modern_CheckBox.setChecked(false);
                        for (int i = 0; i < mStyleLists.size(); i++) {
                            if (mStyleLists.get(i).equals(modern_CheckBox.getText().toString())) {
                                mStyleLists.remove(i);
                            }
                        }
                    }
                } else {
                    modern_CheckBox.setChecked(false);
                    for (int i = 0; i < mStyleLists.size(); i++) {
                        if (mStyleLists.get(i).equals(modern_CheckBox.getText().toString())) {
                            mStyleLists.remove(i);
                        }
                    }
                }
                break;
            //宜家
            case R.id.Ikea_CheckBox:
                if (mStyleLists.size() < 4) {
                    if (Ikea_CheckBox.isChecked() == true) {
                        mStyleLists.add(Ikea_CheckBox.getText().toString().trim());
                    } else {
                        Ikea_CheckBox.setChecked(false);
                        for (int i = 0; i < mStyleLists.size(); i++) {
                            if (mStyleLists.get(i).equals(Ikea_CheckBox.getText().toString())) {
                                mStyleLists.remove(i);
                            }
                        }
                    }
                } else {
                    Ikea_CheckBox.setChecked(false);
                    for (int i = 0; i < mStyleLists.size(); i++) {
                        if (mStyleLists.get(i).equals(Ikea_CheckBox.getText().toString())) {
                            mStyleLists.remove(i);
                        }
                    }
                }
                break;

            //添加案例
            case R.id.addcase_img:
                // Adds another empty case whose image list starts as the imageList created in
                // initData, then refreshes the list so the new entry appears.
                DesignView designView = new DesignView();
                designView.setDes("");
                designView.setVr("");
                designView.setImage(imageList);
                viewList.add(designView);
                mAddViewAdapter.notifyDataSetChanged();
                break;

            //所在地区
            case R.id.edittext_selectcity:
                // The keyboard is hidden before the region list is fetched, because the picker
                // opens only after the network reply.
                hideSoftInput();
                DistrictStoreListPost();
                break;
            //性别
            case R.id.edittext_shiye:
                hideSoftInput();
                Selectsex();
                break;
            //从业年限
            case R.id.edittext_lengthofservice:
                hideSoftInput();
                SelectLengthOfService();
                break;
            //下一步
            case R.id.nextto_submit:
                // Ignores rapid double taps, then disables submit while validating or posting.
                // Each validation return re-enables it, and the catch below re-enables it if any
                // step throws.
                try {
                    if (Utils.isFastDoubleClick()) return;
                    nextto_submit.setEnabled(false);
                    edittext_realname_str = edittext_realname.getText().toString().trim();
                    if (TextUtils.isEmpty(edittext_realname_str)) {
                        showShortToast("请填写姓名/昵称");
                        nextto_submit.setEnabled(true);
                        return;
                    }
                    //申请类型
                    if (userPermiss != -1) {
                        // Common checks for every type, in order: a non-empty city text, at least
                        // one region code set, and a chosen sex. Only the first and third show a
                        // toast; a city text with both codes still -1 returns silently.
                        String com = edittext_selectcity.getText().toString().trim();
                        edittext_lengthofservice_str = StringUtils.regHanzi(edittext_lengthofservice.getText().toString().trim());
                        edittext_workedin_str = edittext_workedin.getText().toString().trim();
                        if (TextUtils.isEmpty(com)) {
                            showShortToast("请选择城市");
                            nextto_submit.setEnabled(true);
                            return;
                        }
                        if (mProvinceCode == -1 && mCityCode == -1) {
                            nextto_submit.setEnabled(true);
                            return;
                        }
                        radio_sex_str = edittext_shiye.getText().toString().trim();
                        if (TextUtils.isEmpty(radio_sex_str)) {
                            showShortToast("请选择性别");
                            nextto_submit.setEnabled(true);
                            return;
                        }
                        switch (userPermiss) {
                            // Case 0 needs only the introduction besides the common fields. A
                            // stored token posts straight away; otherwise login posts after it
                            // succeeds, using the fields stored above.
                            case 0://事业合伙人
                                individualresume_str = edittext_individualresume.getText().toString().trim();
                                if (TextUtils.isEmpty(individualresume_str)) {
                                    nextto_submit.setEnabled(true);
                                    showShortToast("请填写个人简介");
                                    return;
                                }
                                if (!TextUtils.isEmpty(token)) {
                                    // The sex picker text "先生" maps to sex "1" and any other
                                    // choice to "2"; the other cases use the same mapping.
                                    if (radio_sex_str.equals("先生")) {
                                        DresserPartnerRegisterPost("0", edittext_realname_str, mProvinceCode, mCityCode, individualresume_str, "1");
                                    } else {
                                        DresserPartnerRegisterPost("0", edittext_realname_str, mProvinceCode, mCityCode, individualresume_str, "2");
                                    }
                                } else {
                                    login();
                                }
                                break;
                            case 1://设计师合伙人
                                // Designer checks run in this order: work years, previous
                                // employer, school, case photos, case descriptions, then at least
                                // one style. SubmitCaseContent is rebuilt on each call and shows
                                // its own toast as well, so a failing case can produce two
                                // messages.
                                edittext_graduate_institutions_str = edittext_graduate_institutions.getText().toString().trim();
                                if (TextUtils.isEmpty(edittext_lengthofservice_str)) {
                                    showShortToast("请选择工龄");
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


                                // An empty return means a case has a description but no photos (or
                                // there are no cases), and "1" means a case lacks a description.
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
                                // Joins the picked styles and cuts at the last comma. ["A","B"]
                                // becomes "A,B," and then "A,B". StyleStr is not cleared in this
                                // method.
                                if (mStyleLists != null && mStyleLists.size() > 0) {
                                    for (int i = 0; i < mStyleLists.size(); i++) {
                                        StyleStr.append(mStyleLists.get(i)).append(",");
                                    }
                                    adeptStyle = StyleStr.toString().substring(0, StyleStr.toString().lastIndexOf(","));
                                } else {
                                    nextto_submit.setEnabled(true);
                                    showShortToast("至少选择一种风格");
                                    return;
                                }
                                if (!TextUtils.isEmpty(token)) {
                                    if (radio_sex_str.equals("先生")) {
                                        // Any "年" character is removed from the work-years text
                                        // before sending. designFee and canFree go in as the field
                                        // values "10" and "0".
                                        DesignerPartnerRegisterPost("1", edittext_realname_str, SubmitCaseContent(), mProvinceCode, mCityCode, designFee, edittext_graduate_institutions_str, edittext_workedin_str, edittext_lengthofservice_str.replace("年", ""), "1", canFree, adeptStyle);
                                    } else {
                                        DesignerPartnerRegisterPost("1", edittext_realname_str, SubmitCaseContent(), mProvinceCode, mCityCode, designFee, edittext_graduate_institutions_str, edittext_workedin_str, edittext_lengthofservice_str.replace("年", ""), "2", canFree, adeptStyle);
                                    }
                                } else {
                                    login();
                                }
                                break;
                            case 2://家装管家合伙人
                                // Cases 2 and 3 share the same checks: work years, then case
                                // photos, then case descriptions. They differ only in the request
                                // method called.
                                if (TextUtils.isEmpty(edittext_lengthofservice_str)) {
                                    nextto_submit.setEnabled(true);
                                    showShortToast("请选择工龄");
                                    return;
                                }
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
                                if (!TextUtils.isEmpty(token)) {
                                    if (radio_sex_str.equals("先生")) {
                                        SuperVisionPartnerRegisterPost("2", edittext_realname_str, SubmitCaseContent(), mProvinceCode, mCityCode, edittext_lengthofservice_str.replace("年", ""), "1");
                                    } else {
                                        SuperVisionPartnerRegisterPost("2", edittext_realname_str, SubmitCaseContent(), mProvinceCode, mCityCode, edittext_lengthofservice_str.replace("年", ""), "2");
                                    }
                                } else {
                                    login();
                                }
                                break;
                            case 3://工长合伙人
                                if (TextUtils.isEmpty(edittext_lengthofservice_str)) {
                                    nextto_submit.setEnabled(true);
                                    showShortToast("请选择工龄");
                                    return;
                                }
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
                                if (!TextUtils.isEmpty(token)) {
                                    if (radio_sex_str.equals("先生")) {
                                        ForemanPartnerRegisterPost("3", edittext_realname_str, SubmitCaseContent(), mProvinceCode, mCityCode, edittext_lengthofservice_str.replace("年", ""), "1");
                                    } else {
                                        ForemanPartnerRegisterPost("3", edittext_realname_str, SubmitCaseContent(), mProvinceCode, mCityCode, edittext_lengthofservice_str.replace("年", ""), "2");
                                    }
                                } else {
                                    login();
                                }
                                break;
                        }
                    }
                } catch (Exception e) {
                    // Any exception during validation or request setup is logged and submit is
                    // made usable again; the form state is left as it was.
                    LogUtils.e("nextto_submit", "" + e.getLocalizedMessage());
                    nextto_submit.setEnabled(true);
                }


                break;
        }


    }

    /**
     * Requests an SMS code for the typed phone. It checks the network and the phone format first,
     * and starts the countdown before the call so the button locks at once. The phone is
     * AES-encrypted with CodeUtils and signed together with the common device fields. A
     * non-success reply or an error cancels the timer and calls onFinish to unlock the button
     * immediately.
     */
    private void sendCode() {
        if (!NetWorkUtils.isNetworkAvailable()) {
            ToastUtils.showCenterShort(ElvdouParterApplication.getContext(), "网络信号弱,请稍后重试");
            return;
        }
        String tel = mTel.getText().toString().trim();
        if (!check(tel)) {
            return;
        }
        mSendSmsCodeCount.start();
        HashMap<String, String> map = new HashMap<>();
        map.put("v", Constants.APPVERSION);
        map.put("t", Constants.TIME);
        map.put("deviceId", URLEntity.getInstance().getImei());
        map.put("platform", Constants.PLAFORM);
        map.put("deviceToken", Constants.DEVICETOKEN);
        String mobile = CodeUtils.encryptAES(tel, CodeUtils.HEX);
        map.put("mobile", mobile);
        map.put("client", Constants.CLIENT);
        String sign = SignUtil.getInstance().getSign(map);
        RetrofitUtils.getInstance().create(CodeService.class).sendCode(sign, mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<String>>() {
                    @Override
                    public void accept(@NonNull ApiResponse<String> apiRespons) throws Exception {
                        if (!"N000000".equals(apiRespons.getCode())) {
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
     * Countdown on the send button: disabled and grey while ticking, green "发送" when finished.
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
            mSend.setTextSize(14f);
            mSend.setText("发送");
        }

        /**
         * Shows the whole seconds left. At 59950 ms it shows "59"; once under 1000 ms the integer
         * division gives 0, so onFinish runs early and the button is restored before the timer's
         * own finish.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            mSend.setEnabled(false);
            long l = millisUntilFinished / 1000;
            if (l == 0) {
                onFinish();
            } else {
                mSend.setText("" + (millisUntilFinished / 1000));
                mSend.setTextColor(Color.parseColor("#B2B2B2"));
                mSend.setGravity(Gravity.CENTER);
                mSend.setTextSize(14f);
            }
        }
    }

    /**
     * Logs in with phone, SMS code and optional invite code, then continues the pending
     * application. On success the token and user data go into Constants.TOKEN, UserManager and
     * SPUtils, and login events are posted. An account already holding a partner role that is
     * under review (audit 0) or approved (audit 1) gets a toast and is logged out again. Otherwise
     * the register request matching userPermiss is sent with the values stored at submit.
     */
    private void login() {
        if (!NetWorkUtils.isNetworkAvailable()) {
            ToastUtils.showCenterShort(ElvdouParterApplication.getContext(), "网络信号弱,请稍后重试");
            nextto_submit.setEnabled(true);
            return;
        }
        String tel = mTel.getText().toString().trim();
        String code = mCode.getText().toString();
        String invite = mInviteCode.getText().toString();
        if (!check(tel, code)) {
            nextto_submit.setEnabled(true);
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("v", Constants.APPVERSION);
        map.put("t", Constants.TIME);
        map.put("deviceId", URLEntity.getInstance().getImei());
        map.put("platform", Constants.PLAFORM);
        map.put("deviceToken", Constants.DEVICETOKEN);
        // The encrypted phone is both signed and sent as loginonAPI, matching the format used by
        // sendCode.
        String loginonAPI = CodeUtils.encryptAES(tel, CodeUtils.HEX);
        map.put("loginonAPI", loginonAPI);
        map.put("code", code);
        map.put("invite", invite);
        map.put("client", Constants.CLIENT);
        String sign = SignUtil.getInstance().getSign(map);
        RetrofitUtils.getInstance().create(LoginService.class).login(sign, loginonAPI, code, invite)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<FormalUserInfo>>() {
                    @Override
                    public void accept(@NonNull ApiResponse<FormalUserInfo> apiRespons) throws Exception {
                        if (apiRespons.getCode().equals("N000000")) {
                            FormalUserInfo data = apiRespons.getData();
                            Constants.TOKEN = data.getToken();
                            UserManager.getInstance().saveUserData(data);
                            SPUtils.saveUserInfo(ElvdouParterApplication.getContext(), data);
                            SPUtils.put(ElvdouParterApplication.getContext(), "token", data.getToken());
                            SPUtils.put(ElvdouParterApplication.getContext(), "userId", data.getId());
                            SPUtils.put(ElvdouParterApplication.getContext(), "sex", data.getSex());
                            SPUtils.put(ElvdouParterApplication.getContext(), "name", data.getName());
                            SPUtils.put(ElvdouParterApplication.getContext(), "mobile", data.getMobile());
                            EventBus.getDefault().post(data);
                            EventBus.getDefault().post(new LoginOutEvent(0));
                            EventBus.getDefault().post(new TalkEvent(0));
                            // -1 stands for "no partner record", which lets both status checks
                            // below fall through to the register call.
                            partnerShip = data.getUserPartner() == null ? -1 : data.getUserPartner().getPartnership();
                            audit = data.getUserPartner() == null ? -1 : data.getUserPartner().getAudit();
                            if (partnerShip != -1 && audit == 0) {
                                String tip = new StringBuffer().append(ElvdouUserPermission.curIdentity(partnerShip)).append("合伙人身份审核中,不能申请其他合伙人身份.").toString();
                                showShortToast(tip);
                                LogoutThread();
                                return;
                            } else if (partnerShip != -1 && audit == 1) {
                                String string = new StringBuffer().append("您已是").append(ElvdouUserPermission.curIdentity(partnerShip)).append("合伙人,不能申请其他合伙人身份.").toString();
                                showShortToast(string);
                                LogoutThread();
                                return;
                            }

                            // Separate ifs, not a switch; only the one matching userPermiss fires.
                            // The stored submit fields are reused because this callback runs after
                            // onClick has returned.
                            if (userPermiss == 0) {
                                if (radio_sex_str.equals("先生")) {
                                    DresserPartnerRegisterPost("0", edittext_realname_str, mProvinceCode, mCityCode, individualresume_str, "1");
                                } else {
                                    DresserPartnerRegisterPost("0", edittext_realname_str, mProvinceCode, mCityCode, individualresume_str, "2");
                                }
                            }
                            if (userPermiss == 1) {
                                if (radio_sex_str.equals("先生")) {
                                    DesignerPartnerRegisterPost("1", edittext_realname_str, SubmitCaseContent(), mProvinceCode, mCityCode, designFee, edittext_graduate_institutions_str, edittext_workedin_str, edittext_lengthofservice_str.replace("年", ""), "1", canFree, adeptStyle);
                                } else {
                                    DesignerPartnerRegisterPost("1", edittext_realname_str, SubmitCaseContent(), mProvinceCode, mCityCode, designFee, edittext_graduate_institutions_str, edittext_workedin_str, edittext_lengthofservice_str.replace("年", ""), "2", canFree, adeptStyle);
                                }
                            }
                            if (userPermiss == 2) {
                                if (radio_sex_str.equals("先生")) {
                                    SuperVisionPartnerRegisterPost("2", edittext_realname_str, SubmitCaseContent(), mProvinceCode, mCityCode, edittext_lengthofservice_str.replace("年", ""), "1");
                                } else {
                                    SuperVisionPartnerRegisterPost("2", edittext_realname_str, SubmitCaseContent(), mProvinceCode, mCityCode, edittext_lengthofservice_str.replace("年", ""), "2");
                                }
                            }
                            if (userPermiss == 3) {
                                if (radio_sex_str.equals("先生")) {
                                    ForemanPartnerRegisterPost("3", edittext_realname_str, SubmitCaseContent(), mProvinceCode, mCityCode, edittext_lengthofservice_str.replace("年", ""), "1");
                                } else {
                                    ForemanPartnerRegisterPost("3", edittext_realname_str, SubmitCaseContent(), mProvinceCode, mCityCode, edittext_lengthofservice_str.replace("年", ""), "2");
                                }
                            }
                        } else {
                            // A non-success login code or a transport error re-enables submit so
                            // the user can retry.
                            showShortToast("申请失败，请重试");
                            nextto_submit.setEnabled(true);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LogUtils.i("mylog", "error_message=" + throwable.getMessage());
                        showShortToast("申请失败，请重试");
                        nextto_submit.setEnabled(true);
                    }
                });
    }

    /**
     * Checks the phone first, then that the code is non-empty and passes
     * ParamMatchUtils.isCodeAvailable. It stops at the first failure with a centred toast.
     */
    private boolean check(String tel, String code) {
        if (!check(tel)) {
            return false;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showCenterShort(ElvdouParterApplication.getContext(), "请输入验证码");
            return false;
        }

        if (!ParamMatchUtils.isCodeAvailable(code)) {
            ToastUtils.showCenterShort(ElvdouParterApplication.getContext(), "验证码格式不正确");
            return false;
        }
        return true;
    }

    /**
     * An empty phone and a phone rejected by isPhoneAvailable show the same toast.
     */
    private boolean check(String tel) {
        if (TextUtils.isEmpty(tel)) {
            ToastUtils.showCenterShort(ElvdouParterApplication.getContext(), "请填写手机号");
            return false;
        }
        if (!ParamMatchUtils.isPhoneAvailable(tel)) {
            ToastUtils.showCenterShort(ElvdouParterApplication.getContext(), "请填写手机号");
            return false;
        }
        return true;
    }

    /**
     * Logs out on the server after login finds an existing partner role. It refreshes
     * Constants.TIME from URLEntity before signing, and sends an empty body with the signature
     * kept in Constants.SIGN. A success code clears the stored token, user info and preferences
     * and posts logout events with value 1; a token-error code clears a smaller set of
     * preferences.
     */
    public void LogoutThread() {
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> mSendCodeHashMap = new HashMap<String, String>();
        Constants.TIME = URLEntity.getInstance().getT();
        mSendCodeHashMap.put("v", Constants.APPVERSION);
        mSendCodeHashMap.put("t", Constants.TIME);
        LogUtils.e("sign time =", Constants.TIME);
        mSendCodeHashMap.put("deviceId", URLEntity.getInstance().getImei());
        mSendCodeHashMap.put("deviceToken", Constants.DEVICETOKEN);
        mSendCodeHashMap.put("client", Constants.CLIENT);
        mSendCodeHashMap.put("platform", Constants.PLAFORM);
        Constants.SIGN = SignUtil.getInstance().getSign(mSendCodeHashMap);
        LogUtils.e("LogoutThread sign = ", Constants.SIGN);
        // Handing the dialog to TimeOutHandler lets the shared timeout handler dismiss it. Both
        // callbacks null the slot again once the request ends.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        HttpClient.post("https://api.partner.example/api2/Login/logout.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("onSuccess", "" + content);
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                String code, message;
                try {
                    JSONTokener jsonParser = new JSONTokener(content);
                    JSONObject mJsonObject = (JSONObject) jsonParser.nextValue();
                    code = mJsonObject.optString("code");
                    message = mJsonObject.optString("message");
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
                        //登入状态改变事件 0 代表登入，1代表退出
                        EventBus.getDefault().post(new LoginOutEvent(1));
                        EventBus.getDefault().post(new TalkEvent(1));
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // optString yields the literal "null" when the message is JSON null, so
                        // that text is treated as "no message".
                        if (!message.equals("null")) {
                            mSharePreferanceUtils.setIsLogin("");
                            mSharePreferanceUtils.setSaveUserInfo(null);
                            mSharePreferanceUtils.setSelectCity("");
                            mSharePreferanceUtils.setSignIn("");
                        }
                    }
                } catch (Exception e) {
                    LogUtils.e("LogoutThread", "token获取异常 ");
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


    //获取城市
    public void DistrictStoreListPost() {
        // Fetches the region tree and opens the city picker with it. The signed map always holds
        // the common device fields plus the request parameters, here isType "1", while only the
        // parameters go in the body. The dialog and timeChecker start before the post and are
        // stopped in both callbacks.
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> mSendCodeHashMap = new HashMap<String, String>();
        mSendCodeHashMap.put("v", Constants.APPVERSION);
        mSendCodeHashMap.put("t", Constants.TIME);
        LogUtils.e("DistrictStoreListPost time =", Constants.TIME);
        mSendCodeHashMap.put("deviceId", URLEntity.getInstance().getImei());
        mSendCodeHashMap.put("platform", Constants.PLAFORM);
        mSendCodeHashMap.put("deviceToken", Constants.DEVICETOKEN);
        mSendCodeHashMap.put("client", Constants.CLIENT);
        mSendCodeHashMap.put("isType", "1");
        params.put("isType", "1");
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(mSendCodeHashMap);
        HttpClient.post("https://api.partner.example/api2/District/storelist.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("content_城市", content);
                String code, message;

                try {
                    JSONTokener jsonParser = new JSONTokener(content);
                    JSONObject mJsonObject = (JSONObject) jsonParser.nextValue();
                    code = mJsonObject.optString("code");
                    message = mJsonObject.optString("message");
                    if (code.equals("N000000")) {
                        JSONArray jsonArray = mJsonObject.optJSONArray("data");
                        // The "data" array is mapped to SelectCityEnity objects with Gson and
                        // handed straight to the picker. A missing array makes jsonArray null, and
                        // the resulting exception is caught and only logged.
                        mSelectProviceEnities = new Gson().fromJson(jsonArray.toString(), new TypeToken<ArrayList<SelectCityEnity>>() {
                        }.getType());
                        getSelectCity(mSelectProviceEnities);
                    } else if (code.equals(Constants.STATUSERROR)) {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    } else {
                        if (!message.equals("null")) {
                            //失败的时候提示
                            showShortToast(message);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.e("DistrictStoreListPost", "sendcode异常 ");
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
     * Shows the half-screen region picker. On selection it writes a dash-joined label and stores
     * the province code plus the most specific nonzero code.
     */
    private void getSelectCity(ArrayList<SelectCityEnity> lists) {

        SelectCityPicker picker = new SelectCityPicker(getActivity(), lists);
        picker.setHalfScreen(true);
        picker.setCancelTextColor(R.color.colorAccent);
        picker.setSubmitTextColor(R.color.colorAccent);
        picker.setOnCitySelectListener(new SelectCityPicker.OnCitySelectListener() {
            @Override
            public void onCitySelect(String province, String city, String district, String street, int provinceCode, int cityCode, int districtCode, int streetCode) {
                // Label forms: province only; province-city-district; province-city; anything else
                // prints all four parts, including empty ones.
                if (!province.equals("") && city.equals("") && district.equals("") && street.equals("")) {
                    edittext_selectcity.setText(province);
                } else if (!province.equals("") && !city.equals("") && !district.equals("") && street.equals("")) {
                    edittext_selectcity.setText(province + "-" + city + "-" + district);
                } else if (!province.equals("") && !city.equals("") && district.equals("") && street.equals("")) {
                    edittext_selectcity.setText(province + "-" + city);
                } else {
                    edittext_selectcity.setText(province + "-" + city + "-" + district + "-" + street);
                }
                mProvinceCode = provinceCode;
                // 取最细一级的非零编码，全为零时退回省编码
                mCityCode = (streetCode == 0 ? (districtCode == 0 ? (cityCode == 0 ? provinceCode : cityCode) : districtCode) : streetCode);
            }
        });
        picker.show();
    }


    /**
     * Opens a list picker over the str_lengthofService array and writes the picked text into the
     * work-years field, which submit later strips of "年".
     */
    public void SelectLengthOfService() {
        String[] basement = getActivity().getResources().getStringArray(R.array.str_lengthofService);
        OptionPicker picker = new OptionPicker(getActivity(), basement);
        picker.setAnimationStyle(R.style.CustomPopup);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(String option, int index) {
                edittext_lengthofservice.setText(option);
                InputMethodManager imm = (InputMethodManager) edittext_lengthofservice.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edittext_lengthofservice.getWindowToken(), 0);
            }
        });

        picker.show();
    }


    /**
     * Same picker pattern over the sta_sex array. The picked text is compared with "先生" at submit
     * to choose sex "1" or "2".
     */
    public void Selectsex() {
        String[] basement = getActivity().getResources().getStringArray(R.array.sta_sex);
        OptionPicker picker = new OptionPicker(getActivity(), basement);
        picker.setAnimationStyle(R.style.CustomPopup);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(String option, int index) {
                edittext_shiye.setText(option);
                InputMethodManager imm = (InputMethodManager) edittext_shiye.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edittext_shiye.getWindowToken(), 0);
            }
        });

        picker.show();
    }

    /**
     * Rebuilt on every SubmitCaseContent call; holds one map per case.
     */
    private List<HashMap<String, String>> hashMapLists;

    /**
     * Serialises viewList into the case JSON or returns a marker. For each case it checks the
     * description first, returning "1" with a toast when it is empty, then the photos, returning
     * "" with a toast when there are none. Otherwise it stores "res" as the description and "ids"
     * as the comma-joined photo ids, e.g. ids 5 and 6 become "5,6". The maps are then joined as
     * "[m1,m2]" using JsonUtils.hashMapToJson. An empty viewList gives "" with the photo toast.
     */
    public String SubmitCaseContent() {
        String result = "";
        if (hashMapLists == null) {
            hashMapLists = new ArrayList<>();
        }
        if (hashMapLists.size() > 0) {
            hashMapLists.clear();
        }
        for (int i = 0; i < viewList.size(); i++) {
            HashMap<String, String> map = new HashMap<>();
            if (!TextUtils.isEmpty(viewList.get(i).getDes())) {
                map.put("res", viewList.get(i).getDes());
                if (viewList.get(i).getImage() != null && viewList.get(i).getImage().size() > 0) {
                    String image = "";
                    for (int k = 0; k < viewList.get(i).getImage().size(); k++) {
                        image = image + viewList.get(i).getImage().get(k).getPhotoId() + ",";
                    }
                    map.put("ids", image.substring(0, image.lastIndexOf(",")));
                } else {
                    showShortToast("案例图片不能为空");
                    return "";
                }
            } else {
                showShortToast("案例描述不能为空");
                return "1";
            }
            hashMapLists.add(map);
        }
        if (hashMapLists == null) {
            return "";
        }
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < hashMapLists.size(); i++) {
            buffer.append(JsonUtils.hashMapToJson(hashMapLists.get(i)));
            buffer.append(",");
        }
        if (buffer.length() > 0) {
            result = "[" + buffer.toString().substring(0, buffer.toString().lastIndexOf(",")) + "]";
        } else {
            showShortToast("案例图片不能为空");
        }
        return result;
    }

    //申请事业合伙人
    public void DresserPartnerRegisterPost(final String Partnership, final String name, final int province, int city, final String Resume, String sex) {
        // Sends the case 0 application with name, sex, partnership, introduction, province and
        // city. The same values go into the signed map and the body. On a success code it shows
        // the confirmation dialog, and other codes toast the server message.
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> mSendCodeHashMap = new HashMap<String, String>();
        mSendCodeHashMap.put("v", Constants.APPVERSION);
        mSendCodeHashMap.put("t", Constants.TIME);
        LogUtils.e("PartnerRegisterPost time =", Constants.TIME);
        mSendCodeHashMap.put("deviceId", URLEntity.getInstance().getImei());
        mSendCodeHashMap.put("platform", Constants.PLAFORM);
        mSendCodeHashMap.put("deviceToken", Constants.DEVICETOKEN);
        mSendCodeHashMap.put("client", Constants.CLIENT);
        mSendCodeHashMap.put("name", name);
        mSendCodeHashMap.put("sex", sex);
        mSendCodeHashMap.put("partnership", Partnership);
        mSendCodeHashMap.put("resume", Resume);
        mSendCodeHashMap.put("province", String.valueOf(province));
        mSendCodeHashMap.put("city", String.valueOf(city));
        params.put("name", name);
        params.put("sex", sex);
        params.put("partnership", Partnership);
        params.put("resume", Resume);
        params.put("province", String.valueOf(province));
        params.put("city", String.valueOf(city));
        Constants.SIGN = SignUtil.getInstance().getSign(mSendCodeHashMap);
        HttpClient.post("https://api.partner.example/api2/partner/register2.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                String code, message;
                try {
                    LogUtils.e("content:", "content=" + content);
                    JSONTokener jsonParser = new JSONTokener(content);
                    JSONObject mJsonObject = (JSONObject) jsonParser.nextValue();
                    code = mJsonObject.optString("code");
                    message = mJsonObject.optString("message");
                    if (code.equals("N000000")) {
                        showCofirmDialog("业务");
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    } else {
                        if (!message.equals("null")) {
                            //失败的时候提示
                            showShortToast(message);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.e("DresserPartnerRegisterPost", "注册达人合作人失败 ");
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


    //申请设计师合伙人
    public void DesignerPartnerRegisterPost(String Partnership, final String name, String content, final int province,
                                            final int city, String designFee, final String graduation, final String workingIn, final String workingYears, String sex,
                                            String canFree, String adeptStyle) {
        // Sends the designer application with the case JSON, school, employer, work years and
        // adeptStyle, showing the progress dialog during the call. A success code opens the
        // business-role dialog with type 1; other codes toast the server message.
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> mSendCodeHashMap = new HashMap<String, String>();
        mSendCodeHashMap.put("v", Constants.APPVERSION);
        mSendCodeHashMap.put("t", Constants.TIME);
        LogUtils.e("DesignerPartnerRegisterPost time =", Constants.TIME);
        mSendCodeHashMap.put("deviceId", URLEntity.getInstance().getImei());
        mSendCodeHashMap.put("platform", Constants.PLAFORM);
        mSendCodeHashMap.put("deviceToken", Constants.DEVICETOKEN);
        mSendCodeHashMap.put("client", Constants.CLIENT);
        mSendCodeHashMap.put("name", name);
        mSendCodeHashMap.put("content", content);
        mSendCodeHashMap.put("sex", sex);
        mSendCodeHashMap.put("partnership", Partnership);
        mSendCodeHashMap.put("province", String.valueOf(province));
        mSendCodeHashMap.put("city", String.valueOf(city));
        mSendCodeHashMap.put("workingIn", workingIn);
        mSendCodeHashMap.put("workingYears", workingYears);
        mSendCodeHashMap.put("graduation", graduation);
        mSendCodeHashMap.put("adeptStyle", adeptStyle);
        params.put("name", name);
        params.put("content", content);
        params.put("sex", sex);
        params.put("province", String.valueOf(province));
        params.put("city", String.valueOf(city));
        params.put("partnership", Partnership);
        params.put("workingIn", workingIn);
        params.put("workingYears", workingYears);
        params.put("graduation", graduation);
        params.put("adeptStyle", adeptStyle);
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(mSendCodeHashMap);
        HttpClient.post("https://api.partner.example/api2/partner/register2.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                String code, message;
                try {
                    LogUtils.e("content:", "content=" + content);
                    JSONTokener jsonParser = new JSONTokener(content);
                    JSONObject mJsonObject = (JSONObject) jsonParser.nextValue();
                    code = mJsonObject.optString("code");
                    message = mJsonObject.optString("message");
                    if (code.equals("N000000")) {
                        showSelectPartherDialog(1);
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    } else {
                        if (!message.equals("null")) {
                            //失败的时候提示
                            showShortToast(message);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.e("DresserPartnerRegisterPost", "注册达人合作人失败 ");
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

    //申请家装管家合伙人
    public void SuperVisionPartnerRegisterPost(String Partnership, String name, String content, int province, int city, String workingYears, String sex) {
        // Sends the case 2 application with case JSON and work years. On success, a fresh
        // applicant (no userInfo) gets the role dialog with type 2, while an existing user just
        // closes the screen. Both paths post ApplySuccessEvent and RefreshUserParther.
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> mSendCodeHashMap = new HashMap<String, String>();
        mSendCodeHashMap.put("v", Constants.APPVERSION);
        mSendCodeHashMap.put("t", Constants.TIME);
        LogUtils.e("DesignerPartnerRegisterPost time =", Constants.TIME);
        mSendCodeHashMap.put("deviceId", URLEntity.getInstance().getImei());
        mSendCodeHashMap.put("platform", Constants.PLAFORM);
        mSendCodeHashMap.put("deviceToken", Constants.DEVICETOKEN);
        mSendCodeHashMap.put("client", Constants.CLIENT);
        mSendCodeHashMap.put("name", name);
        mSendCodeHashMap.put("content", content);
        mSendCodeHashMap.put("sex", sex);
        mSendCodeHashMap.put("partnership", Partnership);
        mSendCodeHashMap.put("province", String.valueOf(province));
        mSendCodeHashMap.put("city", String.valueOf(city));
        mSendCodeHashMap.put("workingYears", workingYears);
        params.put("name", name);
        params.put("content", content);
        params.put("sex", sex);
        params.put("province", String.valueOf(province));
        params.put("city", String.valueOf(city));
        params.put("partnership", Partnership);
        params.put("workingYears", workingYears);
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(mSendCodeHashMap);
        HttpClient.post("https://api.partner.example/api2/partner/register2.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                String code, message;
                try {
                    LogUtils.e("content:", "content=" + content);
                    JSONTokener jsonParser = new JSONTokener(content);
                    JSONObject mJsonObject = (JSONObject) jsonParser.nextValue();
                    message = mJsonObject.optString("message");
                    code = mJsonObject.optString("code");
                    if (code.equals("N000000")) {
                        if (userInfo == null) {
                            showSelectPartherDialog(2);
                        } else {
                            removeFragment();
                        }
                        EventBus.getDefault().post(new ApplySuccessEvent());
                        EventBus.getDefault().post(new RefreshUserParther());
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    } else {
                        if (!message.equals("null")) {
                            //失败的时候提示
                            showShortToast(message);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.e("DresserPartnerRegisterPost", "注册达人合作人失败 ");
                    // Here a parse failure also shows a toast, not just a log line.
                    showShortToast("注册达人合作人失败");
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

    //申请工长合伙人
    public void ForemanPartnerRegisterPost(String Partnership, String name, String content, int province, int city, String workingYears, String sex) {
        // Sends the case 3 application with the same fields as case 2. On success it opens the
        // role dialog with type 3, posts the refresh events and saves userPermiss in SPUtils.
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> mSendCodeHashMap = new HashMap<String, String>();
        mSendCodeHashMap.put("v", Constants.APPVERSION);
        mSendCodeHashMap.put("t", Constants.TIME);
        LogUtils.e("DesignerPartnerRegisterPost time =", Constants.TIME);
        mSendCodeHashMap.put("deviceId", URLEntity.getInstance().getImei());
        mSendCodeHashMap.put("platform", Constants.PLAFORM);
        mSendCodeHashMap.put("deviceToken", Constants.DEVICETOKEN);
        mSendCodeHashMap.put("client", Constants.CLIENT);
        mSendCodeHashMap.put("name", name);
        mSendCodeHashMap.put("content", content);
        mSendCodeHashMap.put("sex", sex);
        mSendCodeHashMap.put("partnership", Partnership);
        mSendCodeHashMap.put("province", String.valueOf(province));
        mSendCodeHashMap.put("city", String.valueOf(city));
        mSendCodeHashMap.put("workingYears", workingYears);
        params.put("name", name);
        params.put("content", content);
        params.put("sex", sex);
        params.put("province", String.valueOf(province));
        params.put("city", String.valueOf(city));
        params.put("partnership", Partnership);
        params.put("workingYears", workingYears);
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(mSendCodeHashMap);
        HttpClient.post("https://api.partner.example/api2/partner/register2.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                String code, message;
                try {
                    LogUtils.e("content:", "content=" + content);
                    JSONTokener jsonParser = new JSONTokener(content);
                    JSONObject mJsonObject = (JSONObject) jsonParser.nextValue();
                    code = mJsonObject.optString("code");
                    message = mJsonObject.optString("message");
                    if (code.equals("N000000")) {
                        showSelectPartherDialog(3);
                        EventBus.getDefault().post(new ApplySuccessEvent());
                        EventBus.getDefault().post(new RefreshUserParther());
                        SPUtils.put(ElvdouParterApplication.getContext(), "userPermiss", userPermiss);
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    } else {
                        if (!message.equals("null")) {
                            //失败的时候提示
                            showShortToast(message);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.e("DresserPartnerRegisterPost", "注册达人合作人失败 ");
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
     * 放弃申请 弹出提示
     */
    public void showAlertMsgDialog() {
        // Back and the top-left label both lead here. The keep-applying button has an empty
        // handler, and the abandon button removes the fragment and then hides the keyboard.
        new AppPartnerAlertDialog(getActivity()).builder()
                .setTitle("合作人申请")
                .setMsg("您正在申请成为Acme合伙\n人,确定要放弃吗?")
                .setPositiveButton("继续申请", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setNegativeButton("放弃", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeFragment();
                        hideSoftInput();
                    }
                }).show();
    }

    /**
     * Confirmation shown after a case 0 success. Pressing its only button posts ConfirmEvent(1)
     * and closes the fragment; the title embeds the given role word.
     */
    public void showCofirmDialog(String userplaer) {
        new AppPartnerAlertDialog(getActivity()).builder()
                .setTitle("您的" + userplaer + "合伙人申请已成功提交")
                .setMsg(getString(R.string.partner_regiest))
                .setNegativeButton("好的", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new ConfirmEvent(1));
                        removeFragment();
                    }
                }).show();
    }

    /**
     * 弹出选择界面
     */
    private void showSelectPartherDialog(int type) {
        // Builds a custom dialog for choosing whether to also take the business role. For type 3
        // with an existing user the business row is hidden, and the design flag is forced to "0".
        // Confirming sends both flags through ForemanPartnerPost and closes the dialog.
        LinearLayout cardoneLinearLayout = (LinearLayout) LayoutInflater.from(getActivity())
                .inflate(R.layout.dialog_select_relation, null);
        LinearLayout linear_business_partner = (LinearLayout) cardoneLinearLayout.findViewById(R.id.linear_business_partner);
        ImageView image_business_partner = (ImageView) cardoneLinearLayout.findViewById(R.id.image_business_partner);
        TextView MakeSure = (TextView) cardoneLinearLayout.findViewById(R.id.make_sure);
        if (type == 3) {
            if (userInfo != null) {
                linear_business_partner.setVisibility(View.GONE);
            }
            design_partherStr = "0";
        }
        final Dialog mDialog = new Dialog(getActivity(), R.style.MyDialogStyle);
        mDialog.show();
        // The content view is set after show, on the dialog's window.
        mDialog.getWindow().setContentView(cardoneLinearLayout);

        linear_business_partner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle: the flag starts at "1", so the first tap shows the unselected drawable
                // and sets "0", and a second tap restores "1" and the selected look.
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
        MakeSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForemanPartnerPost(business_partnerStr, design_partherStr);
                mDialog.dismiss();
            }
        });
    }


    /**
     * 更新合伙人的业务/设计身份选择
     */
    public void ForemanPartnerPost(String business_partnerStr, String design_partherStr) {
        // Updates the partner record with isOperation and isDesign. On success it posts
        // ConfirmEvent(1), also posts BusinessEvent when an existing user is editing, and closes
        // the fragment; other codes toast the server message.
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> mSendCodeHashMap = new HashMap<String, String>();
        mSendCodeHashMap.put("v", Constants.APPVERSION);
        mSendCodeHashMap.put("t", Constants.TIME);
        mSendCodeHashMap.put("deviceId", URLEntity.getInstance().getImei());
        mSendCodeHashMap.put("platform", Constants.PLAFORM);
        mSendCodeHashMap.put("deviceToken", Constants.DEVICETOKEN);
        mSendCodeHashMap.put("client", Constants.CLIENT);
        mSendCodeHashMap.put("isOperation", business_partnerStr);
        mSendCodeHashMap.put("isDesign", design_partherStr);
        LogUtils.e("mSendCodeHashMap", mSendCodeHashMap.toString());
        params.put("isOperation", business_partnerStr);
        params.put("isDesign", design_partherStr);
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(mSendCodeHashMap);
        // Computes the signature a second time only to log it.
        LogUtils.e("mSendCodeHashMap", SignUtil.getInstance().getSign(mSendCodeHashMap));
        HttpClient.post("https://api.partner.example/api2/partner/updateUserPartner.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                String code, message;
                try {
                    LogUtils.e("content:", "content=" + content);
                    JSONTokener jsonParser = new JSONTokener(content);
                    JSONObject mJsonObject = (JSONObject) jsonParser.nextValue();
                    code = mJsonObject.optString("code");
                    message = mJsonObject.optString("message");
                    if (code.equals("N000000")) {
                        //合伙人选中状态改变事件
                        EventBus.getDefault().post(new ConfirmEvent(1));
                        //更新各合伙人选中状态
                        if (userInfo != null)
                            EventBus.getDefault().post(new BusinessEvent());
                        removeFragment();
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    } else {
                        if (!message.equals("null")) {
                            //失败的时候提示
                            showShortToast(message);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.e("DresserPartnerRegisterPost", "失败 ");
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

    //返回键监听
    @Override
    public void onBackForward() {
        // The hardware back key goes through the same abandon-confirmation dialog as the top-left
        // label.
        showAlertMsgDialog();
    }


    /**
     * Wires one case row view: the delete icon and the image view both take the id in mark, and
     * the image view opens the photo sheet through UploadimgListener. A holder for the row is
     * appended to ls_vh.
     */
    private void saveViewInstance(View mChoiceDeliveryModeView) {
        ViewHolder Upviewholder = new ViewHolder();
        Upviewholder.setId(mark);
        final ImageView addcase_img = (ImageView) mChoiceDeliveryModeView.findViewById(R.id.item_grida_image);
        final ClearEditText clearEditText = (ClearEditText) mChoiceDeliveryModeView.findViewById(R.id.edittext_fill_remarks);
        ImageView del = (ImageView) mChoiceDeliveryModeView.findViewById(R.id.del);
        del.setVisibility(View.VISIBLE);
        del.setId(mark);
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the row whose delete icon was tapped. Among the children of
                // myLinearLayout, it looks for a LinearLayout whose first child is a LinearLayout
                // whose child at index 2 is an ImageView with the tapped view's id, and removes
                // only the first match.
                for (int j = 0; j < myLinearLayout.getChildCount(); j++) {
                    View childAt = myLinearLayout.getChildAt(j);
                    if (childAt instanceof LinearLayout) {
                        View childAt2 = ((LinearLayout) childAt).getChildAt(0);
                        if (childAt2 instanceof LinearLayout) {
                            View childAt3 = ((LinearLayout) childAt2).getChildAt(2);
                            if (childAt3 instanceof ImageView) {
                                if (childAt3.getId() == v.getId()) {
                                    myLinearLayout.removeView(childAt);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        });
        imageView = addcase_img;
        addcase_img.setId(mark);
        addcase_img.setOnClickListener(UploadimgListener);
        Upviewholder.setAddCaseImg(addcase_img);
        Upviewholder.setClearEditText(clearEditText);
        ls_vh.add(Upviewholder);

    }

    /**
     * imageList seeds the image list of cases added with the add button; imageServiceList receives
     * the parsed upload reply.
     */
    private List<UpLoadImgBean> imageList, imageServiceList;
    private List<ViewHolder> ls_vh;

    /*findviewbyid得到的view*/
    private class ViewHolder implements Serializable {
        /**
         * Row holder for saveViewInstance, carrying the row id, image view and description field.
         */
        public int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public ImageView addcase_img;

        public ImageView getAddCaseImg() {
            return addcase_img;
        }

        public void setAddCaseImg(ImageView addcase_img) {
            this.addcase_img = addcase_img;
        }

        public ClearEditText clearEditText;

        public ClearEditText getClearEditText() {
            return clearEditText;
        }

        public void setClearEditText(ClearEditText clearEditText) {
            this.clearEditText = clearEditText;
        }
    }

    //当前选择图片的案例位置
    private int viewId = 0;

    /**
     * Opens the camera/gallery sheet and records the target case first, so the later upload knows
     * where its images go.
     */
    public void showActionSheet(int viewId) {
        this.viewId = viewId;
        ActionSheet.createBuilder(getActivity(), getFragmentManager(), viewId)
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("去拍照", "去图库")
                .setCancelableOnTouchOutside(true)
                .setListener(this).show();
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {


    }

    /**
     * 监听Action事件
     *
     * @param actionSheet
     * @param index
     */
    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index, int position) {
        // index is zero-based, so +1 makes camera 1 and gallery 2. Each case is capped at 18
        // images: the gallery gets 18 minus the current count, so with 5 images at most 13 more
        // can be picked, and at 18 a toast blocks the pick.
        switch (index + 1) {
            case 1:
                if (viewList.get(position).getImage() != null) {
                    if (viewList.get(position).getImage().size() < 18) {
                        PictureSelector.create(getActivity(), Mode.SYSTEM_CAMERA).setListen(listen).start();
                    } else {
                        showShortToast("最多可选18张图片");
                    }
                } else {
                    PictureSelector.create(getActivity(), Mode.SYSTEM_CAMERA).setListen(listen).start();
                }
                break;
            case 2:
                if (viewList.get(position).getImage() != null) {
                    if (viewList.get(position).getImage().size() < 18) {
                        PictureSelector.create(getActivity(), Mode.AS_WEIXIN_IMGCAPTRUE).setMaxFileCount(18 - viewList.get(position).getImage().size()).setListen(listen).start();
                    } else {
                        showShortToast("最多可选18张图片");
                    }
                } else {
                    PictureSelector.create(getActivity(), Mode.AS_WEIXIN_IMGCAPTRUE).setMaxFileCount(18).setListen(listen).start();
                }
                break;
        }
    }


    /**
     * Forwards every finished pick, from camera or gallery, to ImgUPload.
     */
    OnPhotoPickFinsh listen = new OnPhotoPickFinsh() {
        @Override
        public void onPhotoPick(List<File> files) {
            ImgUPload(files);
        }
    };

    /**
     * Uploads the picked files with media type image/png and a signed header set in
     * Constants.SIGN. On success the returned beans are parsed with fastjson and appended to the
     * images of case viewId, or set as its list when it has none, after which the list is
     * refreshed. An empty result changes nothing.
     */
    public void ImgUPload(List<File> files) {
        HashMap<String, String> mSendCodeHashMap = new HashMap<String, String>();
        mSendCodeHashMap.put("v", Constants.APPVERSION);
        mSendCodeHashMap.put("t", Constants.TIME);
        LogUtils.e("ImgUPload time =", Constants.TIME);
        mSendCodeHashMap.put("deviceId", URLEntity.getInstance().getImei());
        mSendCodeHashMap.put("platform", Constants.PLAFORM);
        mSendCodeHashMap.put("deviceToken", Constants.DEVICETOKEN);
        mSendCodeHashMap.put("client", Constants.CLIENT);
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(mSendCodeHashMap);
        HttpClient.uploadFiles("https://api.partner.example/api2/Photo/imgs.koala", files, MediaType.parse("image/png"), new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("上传图片", content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                String code, message;
                try {
                    JSONTokener jsonParser = new JSONTokener(content);
                    JSONObject mJsonObject = (JSONObject) jsonParser.nextValue();
                    code = mJsonObject.optString("code");
                    message = mJsonObject.optString("message");
                    JSONArray jsonArray = mJsonObject.optJSONArray("data");
                    if (code.equals("N000000")) {
                        imageServiceList = JSON.parseArray(jsonArray.toString(), UpLoadImgBean.class);
                        if (imageServiceList != null && imageServiceList.size() > 0) {
                            imagePoList = new ArrayList<>();
                            // The case's own list is reused, so addAll grows it in place before it
                            // is set back and the adapter is refreshed.
                            imagePoList = viewList.get(viewId).getImage();
                            if (imagePoList != null && imagePoList.size() > 0) {
                                imagePoList.addAll(imageServiceList);
                                viewList.get(viewId).setImage(imagePoList);
                                mAddViewAdapter.notifyDataSetChanged();
                            } else {
                                viewList.get(viewId).setImage(imageServiceList);
                                mAddViewAdapter.notifyDataSetChanged();
                            }
                        }
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // 提示信息
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    } else {
                        if (!message.equals("null")) {
                            //失败的时候提示
                            showShortToast(message);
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
    public void onDetach() {
        super.onDetach();
        // Stops the countdown so that no further ticks update mSend after the fragment leaves its
        // activity.
        mSendSmsCodeCount.cancel();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }

    private List<UpLoadImgBean> imageServiceBeanList = new ArrayList<>(), imagePoList = new ArrayList<>();

    /**
     * List adapter over the shared viewList. Each row shows a case description, its photo grid, an
     * add-photo button and a delete link, and writes edits straight back into the DesignView of
     * that row.
     */
    public class AddViewAdapter extends BaseAdapter {
        private Context mContext;
        private LayoutInflater mLayoutInflater;
        private List<DesignView> list;
        private List<UpLoadImgBean> imgList;
        /**
         * Replaced on each bind, so it refers to the grid adapter of the row bound last.
         */
        private DesignLoginAdapter gridViewAdapter;

        public AddViewAdapter(Context context, List<DesignView> list) {
            this.mContext = context;
            this.list = list;
            this.mLayoutInflater = LayoutInflater.from(context);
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

        /**
         * Binds a row, reusing recycled views through the tag holder. The old text watcher is
         * removed before setText because it still points at the previous item; otherwise filling
         * the new text would overwrite that item's description. The new watcher is added after
         * setText for the same reason.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mLayoutInflater.inflate(R.layout.index_design_item, null);
                holder.des_edit = (ClearEditText) convertView.findViewById(R.id.des_edit);
                holder.vr_edit = (ClearEditText) convertView.findViewById(R.id.vr_edit);
                holder.gridview = (NoScrollGridview) convertView.findViewById(R.id.gridview);
                holder.add_image = (ImageView) convertView.findViewById(R.id.add_image);
                holder.delete_text = convertView.findViewById(R.id.delete_text);
                holder.vr_linear = convertView.findViewById(R.id.vr_linear);
                holder.vr_view = convertView.findViewById(R.id.vr_view);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final ViewHolder finalViewHolder = holder;
            final DesignView item = list.get(position);
            if (holder.desWatcher != null) {
                holder.des_edit.removeTextChangedListener(holder.desWatcher);
            }
            // VR input and its container are always hidden, though the VR text is still loaded
            // into the field.
            holder.vr_edit.setVisibility(View.GONE);
            holder.vr_linear.setVisibility(View.GONE);
            holder.vr_view.setVisibility(View.GONE);
            if (item != null) {
                if (!TextUtils.isEmpty(item.getVr())) {
                    holder.vr_edit.setText(item.getVr());
                } else {
                    holder.vr_edit.setText("");
                }
                if (!TextUtils.isEmpty(item.getDes())) {
                    holder.des_edit.setText(item.getDes());
                } else {
                    holder.des_edit.setText("");
                }
                imgList = item.getImage();
                if (imgList != null && imgList.size() > 0) {
                    holder.gridview.setVisibility(View.VISIBLE);
                    // A new grid adapter is built per bind. Deleting a photo removes that bean
                    // from the case's own list and refreshes the whole list, which rebuilds the
                    // grid.
                    gridViewAdapter = new DesignLoginAdapter(getActivity(), imgList);
                    holder.gridview.setAdapter(gridViewAdapter);
                    gridViewAdapter.setDeleImageLister(new DesignLoginAdapter.DeleteImageLister() {
                        @Override
                        public void deleteImage(UpLoadImgBean imgBean) {
                            item.getImage().remove(imgBean);
                            mAddViewAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    holder.gridview.setVisibility(View.GONE);
                }
            }
            holder.desWatcher = new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    LogUtils.e("demo_user", finalViewHolder.des_edit.getText().toString());
                    item.setDes(finalViewHolder.des_edit.getText().toString());
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            holder.des_edit.addTextChangedListener(holder.desWatcher);
            // Focus loss writes the description again, so the item holds the final text even if a
            // change slipped past the watcher.
            holder.des_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        item.setDes(finalViewHolder.des_edit.getText().toString());
                    }
                }
            });

            // Asks for camera and storage permission, then opens the photo sheet with this row's
            // position as the target case.
            holder.add_image.setOnClickListener(new View.OnClickListener() {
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
            // Removes this case from the shared viewList. Deleting the last one leaves the list
            // empty, and SubmitCaseContent then returns "" with a photo toast.
            holder.delete_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewList.remove(item);
                    mAddViewAdapter.notifyDataSetChanged();
                }
            });
            return convertView;
        }

        class ViewHolder {
            private ImageView add_image;
            private TextView delete_text;
            private ClearEditText des_edit;
            private ClearEditText vr_edit;
            private NoScrollGridview gridview;
            private LinearLayout vr_linear;
            private View vr_view;
            /**
             * Watcher kept on the holder so the next bind of this recycled view can detach it.
             */
            private TextWatcher desWatcher;
        }


    }

}
