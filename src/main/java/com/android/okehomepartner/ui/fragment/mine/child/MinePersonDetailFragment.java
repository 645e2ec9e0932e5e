/*
 * Shows the signed-in partner's profile and lets the user edit it: avatar, name, sex, resume,
 * designer styles and verification status, all built from a FormalUserInfo passed in the fragment
 * arguments. onCreateView binds and finds the views, creates the helpers and the image loader,
 * wires the click handlers, and then loadData fills the fields and reveals rows according to the
 * partner's role (partnership) and audit state. Edits reach the server at different moments: sex
 * as soon as it is picked, the avatar after a photo is chosen, and the name, resume and styles
 * when the user leaves through either top-bar button. Each request builds a signed parameter map,
 * stores the signature in Constants.SIGN, runs timeChecker and, for every request except the sex
 * change, shows the shared progress dialog. Successful replies post EventBus events, and results
 * from the verification and identity-apply screens come back through onFragmentResult.
 */
package com.android.okehomepartner.ui.fragment.mine.child;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseFragment;
import com.android.okehomepartner.base.ElvdouParterApplication;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.event.HeaderChangeEvent;
import com.android.okehomepartner.event.Refresh;
import com.android.okehomepartner.event.RefreshUserParther;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.SharedPreferanceUtils;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.activity.MainActivity;
import com.android.okehomepartner.ui.view.CircleImageView;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.ui.view.popview.ActionSheet;
import com.android.okehomepartner.ui.view.popview.OptionPicker;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.PermissionFail;
import com.android.okehomepartner.utils.PermissionSuccess;
import com.android.okehomepartner.utils.PermissionUtil;
import com.android.okehomepartner.utils.SPUtils;
import com.android.okehomepartner.utils.SignUtil;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.lxz.photopicker.camera.Mode;
import me.lxz.photopicker.camera.OnPhotoPickFinsh;
import me.lxz.photopicker.camera.PictureSelector;
import me.lxz.photopicker.tools.SimpleImageLoader;

import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Acts as the click listener for its own views and as the ActionSheet listener for the
 * avatar-source sheet, so onClick and onOtherButtonClick receive events from views and sheets this
 * class creates itself.
 */
public class MinePersonDetailFragment extends BaseFragment implements View.OnClickListener, ActionSheet.ActionSheetListener {

    /**
     * The two top-bar labels and the avatar (mHeader) are injected by ButterKnife.bind in
     * onCreateView. Every other view field is looked up by findViewById in initView, so those
     * fields stay null until initView has run and must not be touched earlier.
     */
    @BindView(R.id.topbar_textview_leftitle)
    TextView topbar_textview_leftitle;
    @BindView(R.id.topbar_textview_righttitle)
    TextView topbar_textview_righttitle;
    private TextView topbar_textview_title = null;
    /**
     * The role row is made clickable in initView. loadData disables it while the audit is pending
     * or has failed, and a disabled view does not deliver the click that would open the identity
     * application screen.
     */
    private RelativeLayout relativeLayout_userrolename = null;
    private RelativeLayout relativeLayout_realname = null;
    private EditText person_realname_ed = null;
    private RelativeLayout relativeLayout_personsex = null;
    private EditText personsex_ed = null;
    /**
     * Shows the role label that loadData derives from partnership and audit, such as the role
     * name, a pending text or the failure text.
     */
    private TextView person_userrolename_ed = null;
    private View view_userrolename = null;
    private TextView person_city_ed = null;
    private TextView person_works_year_ed = null;
    private TextView person_worked_area_ed = null;
    private TextView person_graduate_school_ed = null;
    private TextView person_information_ed = null;
    /**
     * The resume as loaded. It is set only when the server resume is non-empty and otherwise stays
     * "". On leaving the page the current resume text is compared with it to decide whether a
     * resume post is needed.
     */
    private String mInformation = "";

    /**
     * The phone row and field are filled from userInfo.getMobile(). No handler registered in this
     * class sends a changed phone number to the server.
     */
    private RelativeLayout relativeLayout_person_phonenum = null;
    private EditText person_phonenum_ed = null;
    /**
     * Ten tappable labels that form the designer style grid. The trimmed text of each label is the
     * style name that goes into mStyleLists and, joined with commas, into adeptStyle sent to the
     * server.
     */
    private TextView Jane_CheckBox;
    private TextView Chinese_CheckBox;
    private TextView Usa_CheckBox;
    private TextView Med_CheckBox;
    private TextView Japanese_CheckBox;
    private TextView fieldsandgardens_CheckBox;
    private TextView mashup_CheckBox;
    private TextView restore_CheckBox;
    private TextView modern_CheckBox;
    private TextView Ikea_CheckBox;
    /**
     * One selection flag per style label. Each flag mirrors whether that label is currently chosen
     * and decides which branch its click handler takes: deselect and remove, or try to add.
     */
    private boolean Jane_CheckBox_isChenk = false;
    private boolean Chinese_CheckBox_isChenk = false;
    private boolean Usa_CheckBox_isChenk = false;
    private boolean Med_CheckBox_isChenk = false;
    private boolean Japanese_CheckBox_isChenk = false;
    private boolean fieldsandgardens_CheckBox_isChenk = false;
    private boolean mashup_CheckBox_isChenk = false;
    private boolean restore_CheckBox_isChenk = false;
    private boolean modern_CheckBox_isChenk = false;
    private boolean Ikea_CheckBox_isChenk = false;
    /**
     * Avatar URL read in initData from the SPUtils key "header". upLoadHeader writes the new URL
     * to the same key after a successful upload.
     */
    private String headerUrl;
    /**
     * For designers, adeptStyle first holds the server's comma-separated style string, and on
     * leaving it is overwritten with the joined current selection before being compared with
     * oldAdeptStyle.
     */
    private String adeptStyle;
    /**
     * Baseline copy of the loaded style string. It is never changed after loadData, so comparing
     * it with the rebuilt adeptStyle tells whether the styles were edited.
     */
    private String oldAdeptStyle;
    /**
     * mStyleLists is the live selection, prefilled in loadData and edited by the style clicks.
     * mOldStyleLists receives the same prefilled entries during loading and is not changed by the
     * clicks.
     */
    private List<String> mStyleLists = null;
    private List<String> mOldStyleLists = null;
    /**
     * Builder used by onClick to join mStyleLists with commas before the trailing comma is cut
     * off.
     */
    private StringBuilder StyleStr = null;
    private TextView person_username_approve_ed = null;//实名认证

    /**
     * Withdraw-password row. loadData shows it for approved or default-audit roles and hides it
     * when the user has no userPartner; tapping it only shows a coming-soon toast.
     */
    private RelativeLayout relativeLayout_withdrawpwd_motify = null;

    /**
     * Divider views that loadData reveals together with their matching rows, so a row and its
     * divider always change visibility in the same branch.
     */
    private View view_information = null;
    private View view_phonenum = null;
    private View view_card = null;
    private View view_username_approve = null;
    private View view_age = null;
    private View view_city = null;
    private View view_works_year = null;
    private View view_worked_area = null;
    private View view_graduate_school = null;
    @BindView(R.id.header)
    CircleImageView mHeader;
    /**
     * The age row is shown only for the craftsman role, and its field displays the working-years
     * value.
     */
    private RelativeLayout relativeLayout_age = null;
    private TextView person_age_ed = null;
    private RelativeLayout relativeLayout_city = null;//城市
    //工作年限
    private RelativeLayout relativeLayout_works_year = null;
    //出没区域
    private RelativeLayout relativeLayout_worked_area = null;
    //毕业院校
    private RelativeLayout relativeLayout_graduate_school = null;

    /**
     * Resume row, shown for the business-partner and designer roles.
     */
    private RelativeLayout relativeLayout_person_information = null;//个人简介
    private RelativeLayout relativeLayout_username_approve = null;
    /**
     * The bank-card views are looked up in initView, but nothing in this class fills them or
     * attaches handlers to them.
     */
    private RelativeLayout relativeLayout_bankcard = null;
    private TextView person_bankcard_tv = null;
    private TextView person_changebankcard_info = null;
    /**
     * Container of the style grid, made visible only in the designer branches of loadData.
     */
    private LinearLayout LlinearLayout_style = null;
    /**
     * Whether the user has passed real-name verification. It stays false when the lookup in
     * loadData throws, because that exception is swallowed.
     */
    private Boolean isName = false;
    /**
     * Profile passed through newInstance and read in onCreate. loadData does nothing when it is
     * null.
     */
    private FormalUserInfo userInfo;

    /**
     * Progress dialog shown around most requests. While a request runs it is also stored in the
     * static TimeOutHandler.pDialogUtils, and each reply callback dismisses it and clears that
     * reference.
     */
    private ProgressDrawableAlertDialog pDialogUtils = null;
    /**
     * Created in initData with TimeOutHandler.timeOutHandler and the value 10. start() is called
     * before each request and check() in every reply callback, success or failure.
     */
    private TimeChecker timeChecker = null;
    private SharedPreferanceUtils mSharePreferanceUtils = null;
    /**
     * Holds the ButterKnife binding created in onCreateView so that onDestroy can release it.
     */
    private Unbinder mUnBinder;
    /**
     * Name as loaded. It is the baseline for deciding whether ModifyNickNameThread must run on
     * leaving, and a null name is treated as an empty string there.
     */
    private String mRealname;
    private final int PER_CAMERA = 3;


    /**
     * Stores the profile in the arguments under the key "info", and onCreate reads the same key
     * back. FormalUserInfo must therefore be Serializable, as putSerializable requires, and the
     * key must match in both places.
     */
    public static MinePersonDetailFragment newInstance(FormalUserInfo o) {
        Bundle args = new Bundle();
        args.putSerializable("info", o);
        MinePersonDetailFragment fragment = new MinePersonDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, userInfo stays null and loadData skips all filling, leaving the
        // layout defaults on screen.
        if (getArguments() != null) {
            userInfo = (FormalUserInfo) getArguments().getSerializable("info");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mine_personinfo_fragment, container, false);
        // The order of these calls matters. Views must be bound and found before anything touches
        // them; initData must create mStyleLists before loadData adds to it; initImageLoader must
        // configure the loader before loadData calls displayImage; and addLinstener needs the
        // views found by initView.
        mUnBinder = ButterKnife.bind(this, view);
        initView(view);
        initImageLoader(getContext());
        initData();
        addLinstener();
        loadData();
        return view;
    }

    private void initView(View view) {
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        // Both top-bar buttons are made visible. In onClick the left one and the right one
        // (labelled 保存, save) run the same save-and-leave sequence.
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_righttitle.setVisibility(View.VISIBLE);
        topbar_textview_righttitle.setText("保存");
        topbar_textview_title.setText("个人信息");
        relativeLayout_userrolename = (RelativeLayout) view.findViewById(R.id.relativeLayout_userrolename);
        relativeLayout_userrolename.setOnClickListener(this);
        person_userrolename_ed = (TextView) view.findViewById(R.id.person_userrolename_ed);
        person_age_ed = (TextView) view.findViewById(R.id.person_age_ed);
        person_city_ed = (TextView) view.findViewById(R.id.person_city_ed);
        // Lets a long city text scroll inside its view instead of being cut off.
        person_city_ed.setMovementMethod(ScrollingMovementMethod.getInstance());
        person_works_year_ed = (TextView) view.findViewById(R.id.person_works_year_ed);
        person_worked_area_ed = (TextView) view.findViewById(R.id.person_worked_area_ed);
        person_graduate_school_ed = (TextView) view.findViewById(R.id.person_graduate_school_ed);
        person_information_ed = (TextView) view.findViewById(R.id.person_information_ed);
        relativeLayout_realname = (RelativeLayout) view.findViewById(R.id.relativeLayout_realname);
        person_realname_ed = (EditText) view.findViewById(R.id.person_realname_ed);
        relativeLayout_personsex = (RelativeLayout) view.findViewById(R.id.relativeLayout_personsex);
        personsex_ed = (EditText) view.findViewById(R.id.personsex_ed);
        // TYPE_NULL stops the soft keyboard from opening, so a tap on this field only opens the
        // sex picker through onClick.
        personsex_ed.setInputType(InputType.TYPE_NULL);//不弹出软键盘
        relativeLayout_person_phonenum = (RelativeLayout) view.findViewById(R.id.relativeLayout_person_phonenum);
        person_phonenum_ed = (EditText) view.findViewById(R.id.person_phonenum_ed);
        person_username_approve_ed = (TextView) view.findViewById(R.id.person_username_approve_ed);
        person_bankcard_tv = (TextView) view.findViewById(R.id.person_bankcard_tv);
        person_changebankcard_info = (TextView) view.findViewById(R.id.person_changebankcard_info);
        view_userrolename = view.findViewById(R.id.view_userrolename);
        // The withdraw-password row is looked up here, and its visibility is set later by
        // loadData.
        relativeLayout_withdrawpwd_motify = (RelativeLayout) view.findViewById(R.id.relativeLayout_withdrawpwd_motify);

        view_city = view.findViewById(R.id.view_city);
        view_works_year = view.findViewById(R.id.view_works_year);
        view_worked_area = view.findViewById(R.id.view_worked_area);
        view_graduate_school = view.findViewById(R.id.view_graduate_school);
        view_information = view.findViewById(R.id.view_information);
        view_phonenum = view.findViewById(R.id.view_phonenum);
        view_card = view.findViewById(R.id.view_card);
        view_username_approve = view.findViewById(R.id.view_username_approve);
        view_age = view.findViewById(R.id.view_age);
        relativeLayout_age = (RelativeLayout) view.findViewById(R.id.relativeLayout_age);
        //城市
        relativeLayout_city = (RelativeLayout) view.findViewById(R.id.relativeLayout_city);
        //工作年限
        relativeLayout_works_year = (RelativeLayout) view.findViewById(R.id.relativeLayout_works_year);
        //出没区域
        relativeLayout_worked_area = (RelativeLayout) view.findViewById(R.id.relativeLayout_worked_area);
        //毕业院校
        relativeLayout_graduate_school = (RelativeLayout) view.findViewById(R.id.relativeLayout_graduate_school);

        relativeLayout_person_information = (RelativeLayout) view.findViewById(R.id.relativeLayout_person_information);

        relativeLayout_username_approve = (RelativeLayout) view.findViewById(R.id.relativeLayout_username_approve);
        relativeLayout_bankcard = (RelativeLayout) view.findViewById(R.id.relativeLayout_bankcard);

        // The style grid container and its ten labels are looked up here; the container stays
        // hidden unless a designer branch in loadData shows it.
        LlinearLayout_style = (LinearLayout) view.findViewById(R.id.LlinearLayout_style);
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

    }

    private void initData() {
        // The helpers are created per view, so each time the view is rebuilt it gets a fresh
        // dialog, a fresh time checker and empty style lists.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        mSharePreferanceUtils = new SharedPreferanceUtils(getActivity());
        // String.valueOf turns whatever SPUtils returns into text. The default is an empty string
        // when no avatar URL has been stored yet.
        headerUrl = String.valueOf(SPUtils.get(ElvdouParterApplication.getContext(), "header", ""));

        // Created here so that loadData can add the prefilled styles and onClick can join them.
        // Because this runs on every onCreateView, a rebuilt view starts with an empty selection
        // before loadData fills it.
        mStyleLists = new ArrayList<String>();
        mOldStyleLists = new ArrayList<String>();
        StyleStr = new StringBuilder();

    }

    /**
     * 加载判断当前用户的职位信息和其他信息
     */
    private void loadData() {
        // Everything below depends on userInfo. The basic fields (avatar, sex, name, phone) are
        // filled for every user, and the role-specific rows follow.
        if (null != userInfo) {
            // Any exception from the authentication lookup, for example a null UserAuthentic,
            // leaves isName at false.
            try {
                isName = userInfo.getUserAuthentic().isAuthenticated();
            } catch (Exception e) {
            }
            // initImageLoader has already run at this point. With an empty headerUrl, the loader
            // shows the launcher icon configured by showImageForEmptyUri.
            ImageLoader.getInstance().displayImage(headerUrl, mHeader);
            // Sex codes: 1 shows 男 (male), 2 shows 女 (female), and any other value shows 请选择
            // (please choose). ModifySexThread sends the same codes back to the server.
            if (userInfo.getSex() == 1) {
                personsex_ed.setText("男");
            } else if (userInfo.getSex() == 2) {
                personsex_ed.setText("女");
            } else {
                personsex_ed.setText("请选择");
            }
            // The loaded name is kept in mRealname so that the leave handler can tell whether it
            // was edited.
            mRealname = userInfo.getName();
            person_realname_ed.setText(mRealname);
            person_phonenum_ed.setText(userInfo.getMobile());

            // Role rows are chosen by two numbers from userPartner: partnership picks the role (0
            // business partner, 1 designer, 2 home-decoration steward, 3 foreman, 4 craftsman, 5
            // city operator, per the case comments) and audit picks the state. For every role,
            // audit 0 (under review) and 2 (failed) only set a label and disable the role row,
            // while 1 (approved) and any other value reveal that role's rows. For example,
            // partnership 1 with audit 7 takes the default branch and shows the full designer
            // form.
            if (userInfo.getUserPartner() != null) {
                int audit = userInfo.getUserPartner().getAudit();
                int designerTypeTitle = userInfo.getUserPartner().getPartnership();
                switch (designerTypeTitle) {
                    // Business partner: approval shows city, resume, phone, verification status
                    // and the withdraw row, but none of the working-years, area, school or style
                    // rows.
                    case 0: //事业合伙人
                        switch (audit) {
                            // Pending review: the label is shown in bel_red_text and the role row
                            // is disabled, so a tap cannot open the identity application screen.
                            case 0://审核中
                                person_userrolename_ed.setText("事业合伙人正在审核");
                                person_userrolename_ed.setTextColor(getResources().getColor(R.color.bel_red_text));
                                relativeLayout_userrolename.setEnabled(false);
                                break;
                            case 1: //审核通过
                                person_userrolename_ed.setText("事业合伙人");

                                // An empty city is written as an empty string, which replaces
                                // whatever the layout showed before.
                                relativeLayout_city.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(userInfo.getUserPartner().getCityName())) {
                                    person_city_ed.setText(userInfo.getUserPartner().getCityName());
                                } else {
                                    person_city_ed.setText("");
                                }
                                view_city.setVisibility(View.VISIBLE);
                                relativeLayout_person_information.setVisibility(View.VISIBLE);

                                if (!TextUtils.isEmpty(userInfo.getUserPartner().getResume())) {
                                    // Prefixing with "" turns the resume into a String. That value
                                    // becomes the baseline the leave handler compares the edited
                                    // resume against.
                                    mInformation = "" + userInfo.getUserPartner().getResume();
                                    person_information_ed.setText(mInformation);
                                } else {
                                    person_information_ed.setText("");
                                }
                                view_information.setVisibility(View.VISIBLE);
                                //手机号
                                relativeLayout_person_phonenum.setVisibility(View.VISIBLE);
                                // The phone was already set above for every user. Here an empty
                                // mobile number is written as an empty string.
                                if (!TextUtils.isEmpty(userInfo.getMobile())) {
                                    person_phonenum_ed.setText(userInfo.getMobile());
                                } else {
                                    person_phonenum_ed.setText("");
                                }
                                view_phonenum.setVisibility(View.VISIBLE);
                                relativeLayout_username_approve.setVisibility(View.VISIBLE);
                                // The verification label comes from isName: 已认证 (verified) or 未认证
                                // (not verified). The click handler later reads this exact text to
                                // choose which screen to open.
                                if (isName) {
                                    person_username_approve_ed.setText("已认证");
                                } else {
                                    person_username_approve_ed.setText("未认证");
                                }
                                view_username_approve.setVisibility(View.VISIBLE);
                                relativeLayout_withdrawpwd_motify.setVisibility(View.VISIBLE);
                                view_userrolename.setVisibility(View.VISIBLE);
                                break;
                            case 2://审核失败
                                // Failure shows 认证失败 in Color.RED, while the pending state uses
                                // the bel_red_text resource. Both disable the role row.
                                person_userrolename_ed.setText("认证失败");
                                person_userrolename_ed.setTextColor(Color.RED);
                                relativeLayout_userrolename.setEnabled(false);
                                break;
                            // Any audit value other than 0, 1 or 2 is handled exactly like
                            // approval for this role.
                            default:
                                person_userrolename_ed.setText("事业合伙人");
                                relativeLayout_city.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(userInfo.getUserPartner().getCityName())) {
                                    person_city_ed.setText(userInfo.getUserPartner().getCityName());
                                } else {
                                    person_city_ed.setText("");
                                }
                                view_city.setVisibility(View.VISIBLE);

                                relativeLayout_person_information.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(userInfo.getUserPartner().getResume())) {
                                    mInformation = "" + userInfo.getUserPartner().getResume();
                                    person_information_ed.setText(mInformation);
                                } else {
                                    person_information_ed.setText("");
                                }
                                view_information.setVisibility(View.VISIBLE);
                                //手机号
                                relativeLayout_person_phonenum.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(userInfo.getMobile())) {
                                    person_phonenum_ed.setText(userInfo.getMobile());
                                } else {
                                    person_phonenum_ed.setText("");
                                }
                                view_phonenum.setVisibility(View.VISIBLE);
                                relativeLayout_username_approve.setVisibility(View.VISIBLE);
                                if (isName) {
                                    person_username_approve_ed.setText("已认证");
                                } else {
                                    person_username_approve_ed.setText("未认证");
                                }
                                view_username_approve.setVisibility(View.VISIBLE);
                                relativeLayout_withdrawpwd_motify.setVisibility(View.VISIBLE);
                                view_userrolename.setVisibility(View.VISIBLE);
                                break;
                        }
                        break;
                    // Designer: the widest form. On top of the common rows it adds working years,
                    // working area, graduate school and the style grid with its prefilled
                    // selection.
                    case 1: //设计师
                        switch (audit) {
                            case 0://审核中
                                person_userrolename_ed.setText("设计师正在审核");
                                person_userrolename_ed.setTextColor(getResources().getColor(R.color.bel_red_text));
                                relativeLayout_userrolename.setEnabled(false);
                                break;
                            case 1: //审核通过
                                person_userrolename_ed.setText("设计师");
                                view_userrolename.setVisibility(View.VISIBLE);
                                relativeLayout_city.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(userInfo.getUserPartner().getCityName())) {
                                    person_city_ed.setText(userInfo.getUserPartner().getCityName());
                                } else {
                                    person_city_ed.setText("");
                                }
                                view_city.setVisibility(View.VISIBLE);
                                relativeLayout_works_year.setVisibility(View.VISIBLE);
                                // Whatever getWorkingYears returns is turned into text by
                                // concatenation before it is shown.
                                if (!TextUtils.isEmpty(userInfo.getUserPartner().getWorkingYears() + "")) {
                                    person_works_year_ed.setText(userInfo.getUserPartner().getWorkingYears() + "");
                                } else {
                                    person_works_year_ed.setText("");
                                }
                                view_works_year.setVisibility(View.VISIBLE);

                                relativeLayout_worked_area.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(userInfo.getUserPartner().getWorkingIn())) {
                                    person_worked_area_ed.setText(userInfo.getUserPartner().getWorkingIn());
                                } else {
                                    person_worked_area_ed.setText("");
                                }
                                view_worked_area.setVisibility(View.VISIBLE);

                                relativeLayout_graduate_school.setVisibility(View.VISIBLE);
                                // Graduate school is read from userInfo itself, not from
                                // userPartner like the other role fields.
                                if (!TextUtils.isEmpty(userInfo.getGraduation())) {
                                    person_graduate_school_ed.setText(userInfo.getGraduation());
                                } else {
                                    person_graduate_school_ed.setText("");
                                }
                                view_graduate_school.setVisibility(View.VISIBLE);
                                relativeLayout_person_information.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(userInfo.getUserPartner().getResume())) {
                                    mInformation = "" + userInfo.getUserPartner().getResume();
                                    person_information_ed.setText(mInformation);
                                } else {
                                    person_information_ed.setText("");
                                }
                                view_information.setVisibility(View.VISIBLE);
                                //手机号
                                relativeLayout_person_phonenum.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(userInfo.getMobile())) {
                                    person_phonenum_ed.setText(userInfo.getMobile());
                                } else {
                                    person_phonenum_ed.setText("");
                                }
                                view_phonenum.setVisibility(View.VISIBLE);
                                LlinearLayout_style.setVisibility(View.VISIBLE);
                                // Both copies start from the same server string. adeptStyle is
                                // replaced by the joined selection when leaving, while
                                // oldAdeptStyle stays as the baseline.
                                adeptStyle = (userInfo.getUserPartner().getAdeptStyle());
                                oldAdeptStyle = (userInfo.getUserPartner().getAdeptStyle());
                                // Each label is matched by substring: it is preselected when its
                                // trimmed text appears anywhere in adeptStyle. For example, with
                                // adeptStyle "A,B", the labels whose texts are A and B are
                                // selected. Each match turns the label blue, sets its flag and
                                // adds its text to both lists. The same test is repeated for each
                                // of the ten labels below.
                                if (!TextUtils.isEmpty(adeptStyle) && adeptStyle.contains(Jane_CheckBox.getText().toString().trim())) {
                                    Jane_CheckBox.setBackgroundResource(R.color.blue_back);
                                    Jane_CheckBox_isChenk = true;
                                    mStyleLists.add(Jane_CheckBox.getText().toString().trim());
                                    mOldStyleLists.add(Jane_CheckBox.getText().toString().trim());
                                }
                                if (!TextUtils.isEmpty(adeptStyle) && adeptStyle.contains(Chinese_CheckBox.getText().toString().trim())) {
                                    Chinese_CheckBox.setBackgroundResource(R.color.blue_back);
                                    Chinese_CheckBox_isChenk = true;
                                    mStyleLists.add(Chinese_CheckBox.getText().toString().trim());
                                    mOldStyleLists.add(Chinese_CheckBox.getText().toString().trim());
                                }
                                if (!TextUtils.isEmpty(adeptStyle) && adeptStyle.contains(Usa_CheckBox.getText().toString().trim())) {
                                    Usa_CheckBox.setBackgroundResource(R.color.blue_back);
                                    Usa_CheckBox_isChenk = true;
                                    mStyleLists.add(Usa_CheckBox.getText().toString().trim());
                                    mOldStyleLists.add(Usa_CheckBox.getText().toString().trim());
                                }
                                if (!TextUtils.isEmpty(adeptStyle) && adeptStyle.contains(Med_CheckBox.getText().toString().trim())) {
                                    Med_CheckBox.setBackgroundResource(R.color.blue_back);
                                    Med_CheckBox_isChenk = true;
                                    mStyleLists.add(Med_CheckBox.getText().toString().trim());
                                    mOldStyleLists.add(Med_CheckBox.getText().toString().trim());
                                }
                                if (!TextUtils.isEmpty(adeptStyle) && adeptStyle.contains(Japanese_CheckBox.getText().toString().trim())) {
                                    Japanese_CheckBox.setBackgroundResource(R.color.blue_back);
                                    Japanese_CheckBox_isChenk = true;
                                    mStyleLists.add(Japanese_CheckBox.getText().toString().trim());
                                    mOldStyleLists.add(Japanese_CheckBox.getText().toString().trim());
                                }
                                if (!TextUtils.isEmpty(adeptStyle) && adeptStyle.contains(fieldsandgardens_CheckBox.getText().toString().trim())) {
                                    fieldsandgardens_CheckBox.setBackgroundResource(R.color.blue_back);
                                    fieldsandgardens_CheckBox_isChenk = true;
                                    mStyleLists.add(fieldsandgardens_CheckBox.getText().toString().trim());
                                    mOldStyleLists.add(fieldsandgardens_CheckBox.getText().toString().trim());
                                }
                                if (!TextUtils.isEmpty(adeptStyle) && adeptStyle.contains(mashup_CheckBox.getText().toString().trim())) {
                                    mashup_CheckBox.setBackgroundResource(R.color.blue_back);
                                    mashup_CheckBox_isChenk = true;
                                    mStyleLists.add(mashup_CheckBox.getText().toString().trim());
                                    mOldStyleLists.add(mashup_CheckBox.getText().toString().trim());
                                }
                                if (!TextUtils.isEmpty(adeptStyle) && adeptStyle.contains(restore_CheckBox.getText().toString().trim())) {
                                    restore_CheckBox.setBackgroundResource(R.color.blue_back);
                                    restore_CheckBox_isChenk = true;
                                    mStyleLists.add(restore_CheckBox.getText().toString().trim());
                                    mOldStyleLists.add(restore_CheckBox.getText().toString().trim());
                                }
                                if (!TextUtils.isEmpty(adeptStyle) && adeptStyle.contains(modern_CheckBox.getText().toString().trim())) {
                                    modern_CheckBox.setBackgroundResource(R.color.blue_back);
                                    modern_CheckBox_isChenk = true;
                                    mStyleLists.add(modern_CheckBox.getText().toString().trim());
                                    mOldStyleLists.add(modern_CheckBox.getText().toString().trim());
                                }
                                if (!TextUtils.isEmpty(adeptStyle) && adeptStyle.contains(Ikea_CheckBox.getText().toString().trim())) {
                                    Ikea_CheckBox.setBackgroundResource(R.color.blue_back);
                                    Ikea_CheckBox_isChenk = true;
                                    mStyleLists.add(Ikea_CheckBox.getText().toString().trim());
                                    mOldStyleLists.add(Ikea_CheckBox.getText().toString().trim());
                                }
                                // An approved designer also gets the verification status, the
                                // withdraw row and the role divider, like the other approved
                                // roles.
                                relativeLayout_username_approve.setVisibility(View.VISIBLE);
                                if (isName) {
                                    person_username_approve_ed.setText("已认证");
                                } else {
                                    person_username_approve_ed.setText("未认证");
                                }
                                view_username_approve.setVisibility(View.VISIBLE);
                                relativeLayout_withdrawpwd_motify.setVisibility(View.VISIBLE);
                                view_userrolename.setVisibility(View.VISIBLE);
                                break;
                            case 2://审核失败
                                person_userrolename_ed.setText("认证失败");
                                person_userrolename_ed.setTextColor(Color.RED);
                                relativeLayout_userrolename.setEnabled(false);
                                break;
                            // The designer default branch repeats the approved branch, including
                            // the style prefill, so an unknown audit value still gives the full
                            // designer form.
                            default:
                                person_userrolename_ed.setText("设计师");
                                view_userrolename.setVisibility(View.VISIBLE);
                                relativeLayout_city.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(userInfo.getUserPartner().getCityName())) {
                                    person_city_ed.setText(userInfo.getUserPartner().getCityName());
                                } else {
                                    person_city_ed.setText("");
                                }
                                view_city.setVisibility(View.VISIBLE);
                                relativeLayout_works_year.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(userInfo.getUserPartner().getWorkingYears() + "")) {
                                    person_works_year_ed.setText(userInfo.getUserPartner().getWorkingYears() + "");
                                } else {
                                    person_works_year_ed.setText("");
                                }
                                view_works_year.setVisibility(View.VISIBLE);

                                relativeLayout_worked_area.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(userInfo.getUserPartner().getWorkingIn())) {
                                    person_worked_area_ed.setText(userInfo.getUserPartner().getWorkingIn());
                                } else {
                                    person_worked_area_ed.setText("");
                                }
                                view_worked_area.setVisibility(View.VISIBLE);

                                relativeLayout_graduate_school.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(userInfo.getGraduation())) {
                                    person_graduate_school_ed.setText(userInfo.getGraduation());
                                } else {
                                    person_graduate_school_ed.setText("");
                                }
                                view_graduate_school.setVisibility(View.VISIBLE);
                                relativeLayout_person_information.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(userInfo.getUserPartner().getResume())) {
                                    mInformation = "" + userInfo.getUserPartner().getResume();
                                    person_information_ed.setText(mInformation);
                                } else {
                                    person_information_ed.setText("");
                                }
                                view_information.setVisibility(View.VISIBLE);
                                //手机号
                                relativeLayout_person_phonenum.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(userInfo.getMobile())) {
                                    person_phonenum_ed.setText(userInfo.getMobile());
                                } else {
                                    person_phonenum_ed.setText("");
                                }
                                view_phonenum.setVisibility(View.VISIBLE);
                                LlinearLayout_style.setVisibility(View.VISIBLE);
                                // Only one branch runs per load, so this prefill and the one in
                                // the approved branch never both add entries to the lists.
                                adeptStyle = (userInfo.getUserPartner().getAdeptStyle());
                                oldAdeptStyle = (userInfo.getUserPartner().getAdeptStyle());
                                if (!TextUtils.isEmpty(adeptStyle) && adeptStyle.contains(Jane_CheckBox.getText().toString().trim())) {
                                    Jane_CheckBox.setBackgroundResource(R.color.blue_back);
                                    Jane_CheckBox_isChenk = true;
                                    mStyleLists.add(Jane_CheckBox.getText().toString().trim());
                                    mOldStyleLists.add(Jane_CheckBox.getText().toString().trim());
                                }
                                if (!TextUtils.isEmpty(adeptStyle) && adeptStyle.contains(Chinese_CheckBox.getText().toString().trim())) {
                                    Chinese_CheckBox.setBackgroundResource(R.color.blue_back);
                                    Chinese_CheckBox_isChenk = true;
                                    mStyleLists.add(Chinese_CheckBox.getText().toString().trim());
                                    mOldStyleLists.add(Chinese_CheckBox.getText().toString().trim());
                                }
                                if (!TextUtils.isEmpty(adeptStyle) && adeptStyle.contains(Usa_CheckBox.getText().toString().trim())) {
                                    Usa_CheckBox.setBackgroundResource(R.color.blue_back);
                                    Usa_CheckBox_isChenk = true;
                                    mStyleLists.add(Usa_CheckBox.getText().toString().trim());
                                    mOldStyleLists.add(Usa_CheckBox.getText().toString().trim());
                                }
                                if (!TextUtils.isEmpty(adeptStyle) && adeptStyle.contains(Med_CheckBox.getText().toString().trim())) {
                                    Med_CheckBox.setBackgroundResource(R.color.blue_back);
                                    Med_CheckBox_isChenk = true;
                                    mStyleLists.add(Med_CheckBox.getText().toString().trim());
                                    mOldStyleLists.add(Med_CheckBox.getText().toString().trim());
                                }
                                if (!TextUtils.isEmpty(adeptStyle) && adeptStyle.contains(Japanese_CheckBox.getText().toString().trim())) {
                                    Japanese_CheckBox.setBackgroundResource(R.color.blue_back);
                                    Japanese_CheckBox_isChenk = true;
                                    mStyleLists.add(Japanese_CheckBox.getText().toString().trim());
                                    mOldStyleLists.add(Japanese_CheckBox.getText().toString().trim());
                                }
                                if (!TextUtils.isEmpty(adeptStyle) && adeptStyle.contains(fieldsandgardens_CheckBox.getText().toString().trim())) {
                                    fieldsandgardens_CheckBox.setBackgroundResource(R.color.blue_back);
                                    fieldsandgardens_CheckBox_isChenk = true;
                                    mStyleLists.add(fieldsandgardens_CheckBox.getText().toString().trim());
                                    mOldStyleLists.add(fieldsandgardens_CheckBox.getText().toString().trim());
                                }
                                if (!TextUtils.isEmpty(adeptStyle) && adeptStyle.contains(mashup_CheckBox.getText().toString().trim())) {
                                    mashup_CheckBox.setBackgroundResource(R.color.blue_back);
                                    mashup_CheckBox_isChenk = true;
                                    mStyleLists.add(mashup_CheckBox.getText().toString().trim());
                                    mOldStyleLists.add(mashup_CheckBox.getText().toString().trim());
                                }
                                if (!TextUtils.isEmpty(adeptStyle) && adeptStyle.contains(restore_CheckBox.getText().toString().trim())) {
                                    restore_CheckBox.setBackgroundResource(R.color.blue_back);
                                    restore_CheckBox_isChenk = true;
                                    mStyleLists.add(restore_CheckBox.getText().toString().trim());
                                    mOldStyleLists.add(restore_CheckBox.getText().toString().trim());
                                }
                                if (!TextUtils.isEmpty(adeptStyle) && adeptStyle.contains(modern_CheckBox.getText().toString().trim())) {
                                    modern_CheckBox.setBackgroundResource(R.color.blue_back);
                                    modern_CheckBox_isChenk = true;
                                    mStyleLists.add(modern_CheckBox.getText().toString().trim());
                                    mOldStyleLists.add(modern_CheckBox.getText().toString().trim());
                                }
                                if (!TextUtils.isEmpty(adeptStyle) && adeptStyle.contains(Ikea_CheckBox.getText().toString().trim())) {
                                    Ikea_CheckBox.setBackgroundResource(R.color.blue_back);
                                    Ikea_CheckBox_isChenk = true;
                                    mStyleLists.add(Ikea_CheckBox.getText().toString().trim());
                                    mOldStyleLists.add(Ikea_CheckBox.getText().toString().trim());
                                }
                                relativeLayout_username_approve.setVisibility(View.VISIBLE);
                                if (isName) {
                                    person_username_approve_ed.setText("已认证");
                                } else {
                                    person_username_approve_ed.setText("未认证");
                                }
                                view_username_approve.setVisibility(View.VISIBLE);
                                relativeLayout_withdrawpwd_motify.setVisibility(View.VISIBLE);
                                view_userrolename.setVisibility(View.VISIBLE);
                                break;
                        }
                        break;
                    // Home-decoration steward: approval or an unknown audit shows city, working
                    // years, phone, verification and withdraw rows, with no resume, area, school
                    // or style rows.
                    case 2: //家装管家
                        switch (audit) {
                            case 0://审核中
                                person_userrolename_ed.setText("家装管家正在审核");
                                person_userrolename_ed.setTextColor(getResources().getColor(R.color.bel_red_text));
                                relativeLayout_userrolename.setEnabled(false);
                                break;
                            case 1: //审核通过
                                person_userrolename_ed.setText("家装管家");
                                view_userrolename.setVisibility(View.VISIBLE);
                                relativeLayout_city.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(userInfo.getUserPartner().getCityName())) {
                                    person_city_ed.setText(userInfo.getUserPartner().getCityName());
                                } else {
                                    person_city_ed.setText("");
                                }
                                view_city.setVisibility(View.VISIBLE);
                                relativeLayout_works_year.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(userInfo.getUserPartner().getWorkingYears() + "")) {
                                    person_works_year_ed.setText(userInfo.getUserPartner().getWorkingYears() + "");
                                } else {
                                    person_works_year_ed.setText("");
                                }
                                view_works_year.setVisibility(View.VISIBLE);
                                //手机号
                                relativeLayout_person_phonenum.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(userInfo.getMobile())) {
                                    person_phonenum_ed.setText(userInfo.getMobile());
                                } else {
                                    person_phonenum_ed.setText("");
                                }
                                view_phonenum.setVisibility(View.VISIBLE);
                                relativeLayout_username_approve.setVisibility(View.VISIBLE);
                                if (isName) {
                                    person_username_approve_ed.setText("已认证");
                                } else {
                                    person_username_approve_ed.setText("未认证");
                                }
                                view_username_approve.setVisibility(View.VISIBLE);
                                relativeLayout_withdrawpwd_motify.setVisibility(View.VISIBLE);
                                view_userrolename.setVisibility(View.VISIBLE);
                                break;
                            case 2://审核失败
                                person_userrolename_ed.setText("认证失败");
                                person_userrolename_ed.setTextColor(Color.RED);
                                relativeLayout_userrolename.setEnabled(false);
                                break;
                            default:
                                person_userrolename_ed.setText("家装管家");
                                view_userrolename.setVisibility(View.VISIBLE);
                                relativeLayout_city.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(userInfo.getUserPartner().getCityName())) {
                                    person_city_ed.setText(userInfo.getUserPartner().getCityName());
                                } else {
                                    person_city_ed.setText("");
                                }
                                view_city.setVisibility(View.VISIBLE);
                                relativeLayout_works_year.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(userInfo.getUserPartner().getWorkingYears() + "")) {
                                    person_works_year_ed.setText(userInfo.getUserPartner().getWorkingYears() + "");
                                } else {
                                    person_works_year_ed.setText("");
                                }
                                view_works_year.setVisibility(View.VISIBLE);

                                //手机号
                                relativeLayout_person_phonenum.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(userInfo.getMobile())) {
                                    person_phonenum_ed.setText(userInfo.getMobile());
                                } else {
                                    person_phonenum_ed.setText("");
                                }
                                view_phonenum.setVisibility(View.VISIBLE);
                                relativeLayout_username_approve.setVisibility(View.VISIBLE);
                                if (isName) {
                                    person_username_approve_ed.setText("已认证");
                                } else {
                                    person_username_approve_ed.setText("未认证");
                                }
                                view_username_approve.setVisibility(View.VISIBLE);
                                relativeLayout_withdrawpwd_motify.setVisibility(View.VISIBLE);
                                view_userrolename.setVisibility(View.VISIBLE);
                                break;
                        }
                        break;
                    // Foreman: the same rows as the steward. The approved label reads 工长, while
                    // the pending label reads 工长合伙人.
                    case 3: //工长
                        switch (audit) {
                            case 0://审核中
                                person_userrolename_ed.setText("工长合伙人正在审核");
                                person_userrolename_ed.setTextColor(getResources().getColor(R.color.bel_red_text));
                                relativeLayout_userrolename.setEnabled(false);
                                break;
                            case 1: //审核通过
                                person_userrolename_ed.setText("工长");
                                view_userrolename.setVisibility(View.VISIBLE);
                                relativeLayout_city.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(userInfo.getUserPartner().getCityName())) {
                                    person_city_ed.setText(userInfo.getUserPartner().getCityName());
                                } else {
                                    person_city_ed.setText("");
                                }
                                view_city.setVisibility(View.VISIBLE);
                                relativeLayout_works_year.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(userInfo.getUserPartner().getWorkingYears() + "")) {
                                    person_works_year_ed.setText(userInfo.getUserPartner().getWorkingYears() + "");
                                } else {
                                    person_works_year_ed.setText("");
                                }
                                view_works_year.setVisibility(View.VISIBLE);
                                //手机号
                                relativeLayout_person_phonenum.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(userInfo.getMobile())) {
                                    person_phonenum_ed.setText(userInfo.getMobile());
                                } else {
                                    person_phonenum_ed.setText("");
                                }
                                view_phonenum.setVisibility(View.VISIBLE);
                                relativeLayout_username_approve.setVisibility(View.VISIBLE);
                                if (isName) {
                                    person_username_approve_ed.setText("已认证");
                                } else {
                                    person_username_approve_ed.setText("未认证");
                                }
                                view_username_approve.setVisibility(View.VISIBLE);
                                relativeLayout_withdrawpwd_motify.setVisibility(View.VISIBLE);
                                view_userrolename.setVisibility(View.VISIBLE);
                                break;
                            case 2://审核失败
                                person_userrolename_ed.setText("认证失败");
                                person_userrolename_ed.setTextColor(Color.RED);
                                relativeLayout_userrolename.setEnabled(false);
                                break;
                            default:
                                person_userrolename_ed.setText("工长");
                                view_userrolename.setVisibility(View.VISIBLE);
                                relativeLayout_city.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(userInfo.getUserPartner().getCityName())) {
                                    person_city_ed.setText(userInfo.getUserPartner().getCityName());
                                } else {
                                    person_city_ed.setText("");
                                }
                                view_city.setVisibility(View.VISIBLE);
                                relativeLayout_works_year.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(userInfo.getUserPartner().getWorkingYears() + "")) {
                                    person_works_year_ed.setText(userInfo.getUserPartner().getWorkingYears() + "");
                                } else {
                                    person_works_year_ed.setText("");
                                }
                                view_works_year.setVisibility(View.VISIBLE);

                                //手机号
                                relativeLayout_person_phonenum.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(userInfo.getMobile())) {
                                    person_phonenum_ed.setText(userInfo.getMobile());
                                } else {
                                    person_phonenum_ed.setText("");
                                }
                                view_phonenum.setVisibility(View.VISIBLE);
                                relativeLayout_username_approve.setVisibility(View.VISIBLE);
                                if (isName) {
                                    person_username_approve_ed.setText("已认证");
                                } else {
                                    person_username_approve_ed.setText("未认证");
                                }
                                view_username_approve.setVisibility(View.VISIBLE);
                                relativeLayout_withdrawpwd_motify.setVisibility(View.VISIBLE);
                                view_userrolename.setVisibility(View.VISIBLE);
                                break;
                        }
                        break;
                    // Craftsman: shows the age row instead of a working-years row, together with
                    // city, phone, verification and withdraw rows.
                    case 4: //专业工匠

                        switch (audit) {
                            case 0://审核中
                                person_userrolename_ed.setText("专业工匠正在审核");
                                person_userrolename_ed.setTextColor(getResources().getColor(R.color.bel_red_text));
                                relativeLayout_userrolename.setEnabled(false);
                                break;
                            case 1: //审核通过
                                person_userrolename_ed.setText("专业工匠");
                                view_userrolename.setVisibility(View.VISIBLE);
                                relativeLayout_age.setVisibility(View.VISIBLE);
                                // The age field is filled from getWorkingYears(), not from any age
                                // value.
                                if (!TextUtils.isEmpty(userInfo.getUserPartner().getWorkingYears() + "")) {
                                    person_age_ed.setText(userInfo.getUserPartner().getWorkingYears() + "");
                                } else {
                                    person_age_ed.setText("");
                                }
                                view_age.setVisibility(View.VISIBLE);
                                relativeLayout_city.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(userInfo.getUserPartner().getCityName())) {
                                    person_city_ed.setText(userInfo.getUserPartner().getCityName());
                                } else {
                                    person_city_ed.setText("");
                                }
                                view_city.setVisibility(View.VISIBLE);
                                //手机号
                                relativeLayout_person_phonenum.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(userInfo.getMobile())) {
                                    person_phonenum_ed.setText(userInfo.getMobile());
                                } else {
                                    person_phonenum_ed.setText("");
                                }
                                view_phonenum.setVisibility(View.VISIBLE);
                                relativeLayout_username_approve.setVisibility(View.VISIBLE);
                                if (isName) {
                                    person_username_approve_ed.setText("已认证");
                                } else {
                                    person_username_approve_ed.setText("未认证");
                                }
                                view_username_approve.setVisibility(View.VISIBLE);
                                relativeLayout_withdrawpwd_motify.setVisibility(View.VISIBLE);
                                view_userrolename.setVisibility(View.VISIBLE);
                                break;
                            case 2://审核失败
                                person_userrolename_ed.setText("认证失败");
                                person_userrolename_ed.setTextColor(Color.RED);
                                relativeLayout_userrolename.setEnabled(false);
                                break;
                            default:
                                // The default branch for craftsmen shows the same rows as
                                // approval, including the age row filled from the working-years
                                // value.
                                person_userrolename_ed.setText("专业工匠");
                                view_userrolename.setVisibility(View.VISIBLE);
                                relativeLayout_age.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(userInfo.getUserPartner().getWorkingYears() + "")) {
                                    person_age_ed.setText(userInfo.getUserPartner().getWorkingYears() + "");
                                } else {
                                    person_age_ed.setText("");
                                }
                                view_age.setVisibility(View.VISIBLE);
                                relativeLayout_city.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(userInfo.getUserPartner().getCityName())) {
                                    person_city_ed.setText(userInfo.getUserPartner().getCityName());
                                } else {
                                    person_city_ed.setText("");
                                }
                                view_city.setVisibility(View.VISIBLE);

                                //手机号
                                relativeLayout_person_phonenum.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(userInfo.getMobile())) {
                                    person_phonenum_ed.setText(userInfo.getMobile());
                                } else {
                                    person_phonenum_ed.setText("");
                                }
                                view_phonenum.setVisibility(View.VISIBLE);
                                relativeLayout_username_approve.setVisibility(View.VISIBLE);
                                if (isName) {
                                    person_username_approve_ed.setText("已认证");
                                } else {
                                    person_username_approve_ed.setText("未认证");
                                }
                                view_username_approve.setVisibility(View.VISIBLE);
                                relativeLayout_withdrawpwd_motify.setVisibility(View.VISIBLE);
                                view_userrolename.setVisibility(View.VISIBLE);
                                break;
                        }

                        break;
                    // City operator: approval only shows the role label, the withdraw row and the
                    // role divider. No profile rows are revealed for this role.
                    case 5: //城市运营商
                        switch (audit) {
                            case 0://审核中
                                person_userrolename_ed.setText("城市运营商正在审核");
                                person_userrolename_ed.setTextColor(getResources().getColor(R.color.bel_red_text));
                                relativeLayout_userrolename.setEnabled(false);
                                break;
                            case 1: //审核通过
                                person_userrolename_ed.setText("城市运营商");
                                relativeLayout_withdrawpwd_motify.setVisibility(View.VISIBLE);
                                view_userrolename.setVisibility(View.VISIBLE);
                                break;
                            case 2://审核失败
                                person_userrolename_ed.setText("认证失败");
                                person_userrolename_ed.setTextColor(Color.RED);
                                relativeLayout_userrolename.setEnabled(false);
                                break;
                            default:
                                person_userrolename_ed.setText("城市运营商");
                                relativeLayout_withdrawpwd_motify.setVisibility(View.VISIBLE);
                                view_userrolename.setVisibility(View.VISIBLE);
                                break;
                        }
                        break;
                    // An unknown partnership value leaves every role row in its layout default
                    // state and the role label untouched.
                    default:
                        break;
                }

            } else {  //未认证
                relativeLayout_withdrawpwd_motify.setVisibility(View.GONE);
                view_userrolename.setVisibility(View.GONE);
                person_username_approve_ed.setText("未认证");
            }

        }

    }

    /**
     * Sets up the Universal Image Loader singleton used by loadData. Images are cached in memory
     * and on disk, the launcher icon stands in for an empty URI, and loader threads run at
     * NORM_PRIORITY - 2 (5 - 2 = 3). Only one size per image is kept in memory, disk file names
     * are MD5 hashes of the URI, and queued tasks are served last-in-first-out, so the newest
     * request loads first.
     */
    @Override
    public void initImageLoader(Context context) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.ic_launcher)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(options)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);
    }

    private void addLinstener() {
        topbar_textview_leftitle.setOnClickListener(this);
        topbar_textview_righttitle.setOnClickListener(this);

        personsex_ed.setOnClickListener(this);
        relativeLayout_withdrawpwd_motify.setOnClickListener(this);
        relativeLayout_username_approve.setOnClickListener(this);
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

    /**
     * Tapping the avatar first asks for camera and storage-read permission. The outcome arrives at
     * grantPermissionSuccess or grantPersmissionFail through PER_CAMERA.
     */
    @OnClick(R.id.header)
    public void onViewClick() {
        PermissionUtil.needPermission(this, PER_CAMERA, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @PermissionSuccess(requestCode = PER_CAMERA)
    private void grantPermissionSuccess() {
        // Applies the iOS-7 sheet theme to the activity before the sheet is built, so the sheet
        // picks up that style.
        getActivity().setTheme(R.style.ActionSheetStyleiOS7);
        showActionSheet(mHeader.getId());
        // listen uploads only when ViewId equals R.id.header, and until this line runs ViewId is
        // -1. The assignment comes after showActionSheet but before the user can pick a photo.
        ViewId = mHeader.getId();
    }

    /**
     * viewId is passed to the sheet as its id and comes back as ViewId in onOtherButtonClick.
     * Button order fixes the indexes there: "去拍照" is 0 and "去图库" is 1.
     */
    public void showActionSheet(int viewId) {
        // Tapping outside the sheet cancels it. onDismiss does nothing in that case, so no photo
        // flow starts.
        ActionSheet.createBuilder(getActivity(), getFragmentManager(), viewId)
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("去拍照", "去图库")
                .setCancelableOnTouchOutside(true).setListener(this).show();
    }

    @PermissionFail(requestCode = PER_CAMERA)
    private void grantPersmissionFail() {
        // Denial only shows a toast, and no sheet is opened.
        showShortToast("照相机权限被拒绝");
    }

    @Override
    public void onClick(View view) {
        // One dispatcher for every registered view, keyed by view id.
        switch (view.getId()) {
            case R.id.topbar_textview_leftitle:
                // Back button: saves changed fields, then leaves. The name is posted only when the
                // trimmed text differs from the loaded name, with a null name counting as "".
                String realName = person_realname_ed.getText().toString().trim();
                if (!realName.equals(mRealname == null ? "" : mRealname)) {
                    ModifyNickNameThread(realName);
                    String sex = personsex_ed.getText().toString().trim();
                }
                // Prefixing with "" keeps the comparison below working on a String.
                String information = "" + person_information_ed.getText().toString().trim();
                // Approved designers (partnership 1 and audit exactly 1) must keep at least one
                // style. With none selected, a toast shows and the return keeps the page open.
                // Every other user, including designers with other audit values, takes the
                // resume-only path.
                if (userInfo.getUserPartner() != null && userInfo.getUserPartner().getPartnership() == 1 && userInfo.getUserPartner().getAudit() == 1) {

                    if (mStyleLists != null && mStyleLists.size() > 0) {

                        // Joining example: the list ["A", "B"] appends "A,B," to the builder, and
                        // the substring up to the last comma (index 3) gives "A,B".
                        for (int i = 0; i < mStyleLists.size(); i++) {
                            StyleStr.append(mStyleLists.get(i)).append(",");
                        }
                        adeptStyle = StyleStr.toString().substring(0, StyleStr.toString().lastIndexOf(","));
                        // The design post sends styles and resume together and runs when either
                        // one changed. For example, an unchanged resume with edited styles still
                        // posts both.
                        if (!mInformation.equals(information) || !adeptStyle.equals(oldAdeptStyle)) {
                            MofityDesignInfoPost(adeptStyle, information);
                        }
                    } else {
                        showShortToast("至少选择一种风格");
                        return;
                    }
                } else {
                    // Non-designers post only when the resume text differs from the loaded one.
                    if (!mInformation.equals(information)) {
                        MofityInfoPost(information);
                    }
                }
                // The posts are asynchronous, so the page closes without waiting for their
                // replies. Message 1 then goes to MainActivity.HideHomeBarHanlder.
                _mActivity.onBackPressed();
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                break;
            case R.id.topbar_textview_righttitle:

                // The save button runs the same sequence as the back button, so the two cases must
                // be kept in step whenever either is changed.
                String realName1 = person_realname_ed.getText().toString().trim();
                if (!realName1.equals(mRealname == null ? "" : mRealname)) {
                    ModifyNickNameThread(realName1);
                    String sex = personsex_ed.getText().toString().trim();
                }
                String information1 = "" + person_information_ed.getText().toString().trim();
                if (userInfo.getUserPartner() != null && userInfo.getUserPartner().getPartnership() == 1 && userInfo.getUserPartner().getAudit() == 1) {

                    if (mStyleLists != null && mStyleLists.size() > 0) {

                        for (int i = 0; i < mStyleLists.size(); i++) {
                            StyleStr.append(mStyleLists.get(i)).append(",");
                        }
                        adeptStyle = StyleStr.toString().substring(0, StyleStr.toString().lastIndexOf(","));
                        if (!mInformation.equals(information1) || !adeptStyle.equals(oldAdeptStyle)) {
                            MofityDesignInfoPost(adeptStyle, information1);
                        }

                    } else {
                        showShortToast("至少选择一种风格");
                        // Returning here skips onBackPressed, so the user stays on the page to
                        // choose a style.
                        return;
                    }
                } else {
                    if (!mInformation.equals(information1)) {
                        MofityInfoPost(information1);
                    }
                }
                _mActivity.onBackPressed();
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);

                break;

            case R.id.personsex_ed: // 性别
                // Sex is picked from a list and saved at once. See selectSex.
                selectSex();
                break;

            case R.id.relativeLayout_withdrawpwd_motify:// 支付密码
                // The payment-password row only shows a coming-soon toast.
                showShortToast("即将上线，我们已经在路上，敬请期待");

                break;

            case R.id.relativeLayout_username_approve:// 实名认证,未认证
                // When the label equals 未认证, MineUserAuthFragment opens for request code 1, which
                // is handled in onFragmentResult. Any other label opens RealnameFragment with the
                // stored authentication data. Both paths send message 2 to HideHomeBarHanlder.
                if ("未认证".equals(person_username_approve_ed.getText())) {
                    startForResult(MineUserAuthFragment.newInstance(1, userInfo), 1);
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                } else {
                    start(RealnameFragment.newInstance(userInfo.getUserAuthentic()));
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                }
                break;

            case R.id.Jane_CheckBox:
                // Style toggle, repeated for each label below. A selected label turns gray with
                // black text, and the entries equal to its text are removed from mStyleLists. An
                // unselected label is added only while fewer than four styles are chosen. Example:
                // with four styles chosen, tapping a fifth sets its flag, fails the size test, and
                // is reset to gray and unselected.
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
                    // The flag was set just above, so only the size test decides whether the style
                    // is added.
                    if (mStyleLists.size() < 4 && Jane_CheckBox_isChenk) {
                        mStyleLists.add(Jane_CheckBox.getText().toString().trim());
                        Jane_CheckBox.setBackgroundResource(R.color.blue_back);
                        Jane_CheckBox.setTextColor(getResources().getColor(R.color.mq_white));
                    } else {
                        Jane_CheckBox_isChenk = false;
                        Jane_CheckBox.setBackgroundResource(R.color.gray_back);
                        Jane_CheckBox.setTextColor(getResources().getColor(R.color.black_text));
                    }
                }
                break;

            case R.id.Chinese_CheckBox:
                // Same toggle for this label: deselect and remove when selected, otherwise add
                // only while fewer than four styles are chosen.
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
                    if (mStyleLists.size() < 4 && Chinese_CheckBox_isChenk) {
                        mStyleLists.add(Chinese_CheckBox.getText().toString().trim());
                        Chinese_CheckBox.setBackgroundResource(R.color.blue_back);
                        Chinese_CheckBox.setTextColor(getResources().getColor(R.color.mq_white));
                    } else {
                        Chinese_CheckBox_isChenk = false;
                        Chinese_CheckBox.setBackgroundResource(R.color.gray_back);
                        Chinese_CheckBox.setTextColor(getResources().getColor(R.color.black_text));
                    }
                }
                break;

            case R.id.Usa_CheckBox:
                // Same toggle for this label; a successful add uses blue_back with mq_white text.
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
                    if (mStyleLists.size() < 4 && Usa_CheckBox_isChenk) {
                        mStyleLists.add(Usa_CheckBox.getText().toString().trim());
                        Usa_CheckBox.setBackgroundResource(R.color.blue_back);
                        Usa_CheckBox.setTextColor(getResources().getColor(R.color.mq_white));
                    } else {
                        Usa_CheckBox_isChenk = false;
                        Usa_CheckBox.setBackgroundResource(R.color.gray_back);
                        Usa_CheckBox.setTextColor(getResources().getColor(R.color.black_text));
                    }
                }
                break;

            case R.id.Med_CheckBox:
                // Same toggle for this label; the four-item cap counts every selected style,
                // including those prefilled by loadData.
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
                    if (mStyleLists.size() < 4 && Med_CheckBox_isChenk) {
                        mStyleLists.add(Med_CheckBox.getText().toString().trim());
                        Med_CheckBox.setBackgroundResource(R.color.blue_back);
                        Med_CheckBox.setTextColor(getResources().getColor(R.color.mq_white));
                    } else {
                        Med_CheckBox_isChenk = false;
                        Med_CheckBox.setBackgroundResource(R.color.gray_back);
                        Med_CheckBox.setTextColor(getResources().getColor(R.color.black_text));
                    }
                }
                break;

            case R.id.Japanese_CheckBox:
                // Same toggle for this label; deselection does not depend on the cap.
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
                    if (mStyleLists.size() < 4 && Japanese_CheckBox_isChenk) {
                        mStyleLists.add(Japanese_CheckBox.getText().toString().trim());
                        Japanese_CheckBox.setBackgroundResource(R.color.blue_back);
                        Japanese_CheckBox.setTextColor(getResources().getColor(R.color.mq_white));
                    } else {
                        Japanese_CheckBox_isChenk = false;
                        Japanese_CheckBox.setBackgroundResource(R.color.gray_back);
                        Japanese_CheckBox.setTextColor(getResources().getColor(R.color.black_text));
                    }
                }
                break;

            case R.id.fieldsandgardens_CheckBox:
                // Same toggle for this label; the list order follows the order in which styles
                // were added, and the joined adeptStyle uses that order.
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
                    if (mStyleLists.size() < 4 && fieldsandgardens_CheckBox_isChenk) {
                        mStyleLists.add(fieldsandgardens_CheckBox.getText().toString().trim());
                        fieldsandgardens_CheckBox.setBackgroundResource(R.color.blue_back);
                        fieldsandgardens_CheckBox.setTextColor(getResources().getColor(R.color.mq_white));
                    } else {
                        fieldsandgardens_CheckBox_isChenk = false;
                        fieldsandgardens_CheckBox.setBackgroundResource(R.color.gray_back);
                        fieldsandgardens_CheckBox.setTextColor(getResources().getColor(R.color.black_text));
                    }
                }
                break;

            case R.id.mashup_CheckBox:
                // Same toggle for this label.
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
                    if (mStyleLists.size() < 4 && mashup_CheckBox_isChenk) {
                        mStyleLists.add(mashup_CheckBox.getText().toString().trim());
                        mashup_CheckBox.setBackgroundResource(R.color.blue_back);
                        mashup_CheckBox.setTextColor(getResources().getColor(R.color.mq_white));
                    } else {
                        mashup_CheckBox_isChenk = false;
                        mashup_CheckBox.setBackgroundResource(R.color.gray_back);
                        mashup_CheckBox.setTextColor(getResources().getColor(R.color.black_text));
                    }
                }
                break;

            case R.id.restore_CheckBox:
                // Same toggle for this label.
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
                    if (mStyleLists.size() < 4 && restore_CheckBox_isChenk) {
                        mStyleLists.add(restore_CheckBox.getText().toString().trim());
                        restore_CheckBox.setBackgroundResource(R.color.blue_back);
                        restore_CheckBox.setTextColor(getResources().getColor(R.color.mq_white));
                    } else {
                        restore_CheckBox_isChenk = false;
                        restore_CheckBox.setBackgroundResource(R.color.gray_back);
                        restore_CheckBox.setTextColor(getResources().getColor(R.color.black_text));
                    }
                }
                break;

            case R.id.modern_CheckBox:
                // Same toggle for this label.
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
                    if (mStyleLists.size() < 4 && modern_CheckBox_isChenk) {
                        mStyleLists.add(modern_CheckBox.getText().toString().trim());
                        modern_CheckBox.setBackgroundResource(R.color.blue_back);
                        modern_CheckBox.setTextColor(getResources().getColor(R.color.mq_white));
                    } else {
                        modern_CheckBox_isChenk = false;
                        modern_CheckBox.setBackgroundResource(R.color.gray_back);
                        modern_CheckBox.setTextColor(getResources().getColor(R.color.black_text));
                    }
                }
                break;

            case R.id.Ikea_CheckBox:
                // Same toggle for this label, the last of the ten.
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
                    if (mStyleLists.size() < 4 && Ikea_CheckBox_isChenk) {
                        mStyleLists.add(Ikea_CheckBox.getText().toString().trim());
                        Ikea_CheckBox.setBackgroundResource(R.color.blue_back);
                        Ikea_CheckBox.setTextColor(getResources().getColor(R.color.mq_white));
                    } else {
                        Ikea_CheckBox_isChenk = false;
                        Ikea_CheckBox.setBackgroundResource(R.color.gray_back);
                        Ikea_CheckBox.setTextColor(getResources().getColor(R.color.black_text));
                    }
                }
                break;
            case R.id.relativeLayout_userrolename:// 用户身份申请
                // Opens the identity application screen for request code 2 only when the user
                // already has a userPartner. Otherwise the tap does nothing.
                if (userInfo.getUserPartner() != null) {
                    startForResult(UserIdentityApplyFragment.newInstance(userInfo), 2);
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Receives results from the screens started with startForResult in onClick, matched by the
        // request codes used there.
        switch (requestCode) {
            case 1:
                // Code 1, verification: on success the label becomes 已认证 and the row is disabled,
                // so no further screen opens from it, and RefreshUserParther is posted for
                // listeners to reload.
                if (resultCode == RESULT_OK) {
                    person_username_approve_ed.setText("已认证");
                    relativeLayout_username_approve.setEnabled(false);
                    EventBus.getDefault().post(new RefreshUserParther());
                }
                break;
            case 2:
                // Code 2, identity application: on success this page passes RESULT_OK with an
                // empty bundle on to its own caller and then closes.
                if (resultCode == RESULT_OK) {
                    setFragmentResult(RESULT_OK, new Bundle());
                    _mActivity.onBackPressed();
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                }
                break;
        }
    }


    /**
     * Shows a two-option picker (男, 女). The chosen text is written to the field and sent at once
     * with ModifySexThread, so sex is saved independently of the top-bar buttons.
     */
    public void selectSex() {
        String[] sexes = new String[]{
                "男", "女"};
        OptionPicker picker = new OptionPicker(getActivity(), sexes);
        picker.setAnimationStyle(R.style.CustomPopup);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(String option, int i) {
                personsex_ed.setText(option);
                // Hides any soft keyboard still attached to the sex field's window after the pick.
                final InputMethodManager imm = (InputMethodManager)
                        personsex_ed.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(personsex_ed.getWindowToken(), 0);
                String sex = personsex_ed.getText().toString().trim();
                ModifySexThread(sex);
            }
        });
        picker.show();
    }

    /**
     * Posts the designer's styles and resume together. The form carries only adeptStyle and
     * resume, while the signed map also holds the common fields v, t, deviceId, platform,
     * deviceToken and client. The signature is stored in Constants.SIGN before HttpClient.post is
     * called, and the current Constants.TIME is reused rather than refreshed.
     */
    public void MofityDesignInfoPost(String adeptStyle, String resume) {

        HashMap<String, String> params = new HashMap<String, String>();
        HashMap<String, String> signparams = new HashMap<String, String>();
        signparams.put("v", Constants.APPVERSION);
        signparams.put("t", Constants.TIME);
        LogUtils.e("LogOnPost time =", Constants.TIME);
        signparams.put("deviceId", URLEntity.getInstance().getImei());
        signparams.put("platform", Constants.PLAFORM);
        signparams.put("deviceToken", Constants.DEVICETOKEN);
        signparams.put("adeptStyle", adeptStyle);
        signparams.put("resume", resume);
        signparams.put("client", Constants.CLIENT);

        params.put("adeptStyle", adeptStyle);
        params.put("resume", resume);

        // The dialog is registered with TimeOutHandler before it is shown. Both reply callbacks
        // dismiss it and clear that reference.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();

        Constants.SIGN = SignUtil.getInstance().getSign(signparams);
        // The reply may arrive after this page has closed, because onClick calls onBackPressed
        // right after starting the post.
        HttpClient.post("https://api.partnerapp.example/api2/partner/modify.koala", params, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject jo = new JSONObject(content);
                    String code = jo.optString("code");
                    String message = jo.optString("message");

                    // N000000 counts as success and posts Refresh(true). Token-error and other
                    // codes both show the server message, unless optString returned the text
                    // "null", which org.json yields for a JSON null value.
                    if (code.equals("N000000")) {
                        EventBus.getDefault().post(new Refresh(true));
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
                    LogUtils.e("MofityInfoPost", "sendcode异常 ");
                }
            }

            // Network failure: the time check is stopped, the dialog closed and the error logged.
            // No toast is shown.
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
     * 修改个人信息
     *
     * @param resume
     */
    public void MofityInfoPost(String resume) {

        // Same flow as MofityDesignInfoPost, but the form and the signature carry only the resume.
        // It is used for every user except approved designers.
        HashMap<String, String> params = new HashMap<String, String>();
        HashMap<String, String> signparams = new HashMap<String, String>();
        signparams.put("v", Constants.APPVERSION);
        signparams.put("t", Constants.TIME);
        LogUtils.e("LogOnPost time =", Constants.TIME);
        signparams.put("deviceId", URLEntity.getInstance().getImei());
        signparams.put("platform", Constants.PLAFORM);
        signparams.put("deviceToken", Constants.DEVICETOKEN);
        signparams.put("resume", resume);
        signparams.put("client", Constants.CLIENT);

        params.put("resume", resume);

        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();

        Constants.SIGN = SignUtil.getInstance().getSign(signparams);
        HttpClient.post("https://api.partnerapp.example/api2/partner/modify.koala", params, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject jo = new JSONObject(content);
                    String code = jo.optString("code");
                    String message = jo.optString("message");

                    // Success posts Refresh(true). Failure codes show the server message unless it
                    // is the text "null".
                    if (code.equals("N000000")) {
                        EventBus.getDefault().post(new Refresh(true));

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
                    LogUtils.e("MofityInfoPost", "sendcode异常 ");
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
     * 修改性别
     */
    public void ModifySexThread(String sex) {

        HashMap<String, String> params = new HashMap<String, String>();
        // Fetches a fresh timestamp into the shared Constants.TIME before signing, unlike the
        // resume and avatar posts, which reuse the current value.
        Constants.TIME = URLEntity.getInstance().getT();
        HashMap<String, String> signparams = new HashMap<String, String>();
        signparams.put("v", Constants.APPVERSION);
        signparams.put("t", Constants.TIME);
        LogUtils.e("UserModifyThread time =", Constants.TIME);
        signparams.put("deviceId", URLEntity.getInstance().getImei());
        signparams.put("platform", Constants.PLAFORM);
        signparams.put("deviceToken", Constants.DEVICETOKEN);
        signparams.put("client", Constants.CLIENT);
        // Any text other than 男 is sent as 2. So the picker's 男 maps to 1 and 女 to 2, matching the
        // codes loadData reads.
        if (sex.equals("男")) {
            signparams.put("sex", String.valueOf(1));
            params.put("sex", String.valueOf(1));
        } else {
            signparams.put("sex", String.valueOf(2));
            params.put("sex", String.valueOf(2));
        }
        // No progress dialog is shown for this request, so the callbacks only call
        // timeChecker.check().
        timeChecker.start();

        Constants.SIGN = SignUtil.getInstance().getSign(signparams);
        LogUtils.e("UserModifyThread sign = ", Constants.SIGN);

        HttpClient.post("https://api.partnerapp.example/api2/User/modify.koala", params, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("UserDetailThread =》onSuccess", "" + content);
                timeChecker.check();

                try {
                    JSONObject jo = new JSONObject(content);
                    String code = jo.optString("code");
                    String message = jo.optString("message");

                    // On success the new code is cached under the SPUtils key "sex", and both
                    // HeaderChangeEvent and RefreshUserParther are posted.
                    if (code.equals("N000000")) {
                        if (sex.equals("男")) {
                            SPUtils.put(ElvdouParterApplication.getContext(), "sex", "1");
                        } else {
                            SPUtils.put(ElvdouParterApplication.getContext(), "sex", "2");
                        }
                        EventBus.getDefault().post(new HeaderChangeEvent());
                        EventBus.getDefault().post(new RefreshUserParther());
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
                    LogUtils.e("ModifySexThread", "修改异常 ");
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
     * 修改昵称
     *
     * @param nickName
     */
    public void ModifyNickNameThread(String nickName) {

        HashMap<String, String> params = new HashMap<String, String>();
        // Sends the name to the same user-modify endpoint as ModifySexThread, with a fresh
        // timestamp and the progress dialog shown.
        Constants.TIME = URLEntity.getInstance().getT();
        HashMap<String, String> signparams = new HashMap<String, String>();
        signparams.put("v", Constants.APPVERSION);
        signparams.put("t", Constants.TIME);
        LogUtils.e("UserModifyThread time =", Constants.TIME);
        signparams.put("deviceId", URLEntity.getInstance().getImei());
        signparams.put("platform", Constants.PLAFORM);
        signparams.put("name", nickName);
        signparams.put("deviceToken", Constants.DEVICETOKEN);
        signparams.put("client", Constants.CLIENT);
        params.put("name", nickName);
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();

        Constants.SIGN = SignUtil.getInstance().getSign(signparams);
        LogUtils.e("UserModifyThread sign = ", Constants.SIGN);

        HttpClient.post("https://api.partnerapp.example/api2/User/modify.koala", params, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("ModifyNickNameThread =》onSuccess", "" + content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject jo = new JSONObject(content);
                    String code = jo.optString("code");
                    String message = jo.optString("message");

                    // Success posts Refresh(true). mRealname is not updated here, so it keeps the
                    // value from loading.
                    if (code.equals("N000000")) {
                        EventBus.getDefault().post(new Refresh(true));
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
                    LogUtils.e("ModifyMobileThread", "修改异常 ");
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
    public void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in onCreateView.
        mUnBinder.unbind();
    }

    /**
     * Closing the sheet needs no action.
     */
    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index, int ViewId) {
        // The ViewId parameter here is the id passed to showActionSheet, while listen reads the
        // field of the same name. index 0 becomes case 1 (camera) and index 1 becomes case 2
        // (gallery picker).
        switch (index + 1) {
            case 1:
                // If the camera cannot start, a toast says so and no upload follows.
                try {
                    PictureSelector.create(getActivity(), Mode.SYSTEM_CAMERA)
                            .setListen(listen)
                            .start(); //拍照
                } catch (Exception e) {
                    showShortToast("无法打开相机");
                }

                break;
            case 2:
                // The gallery picker reports through the same listen callback as the camera.
                PictureSelector.create(getActivity(), Mode.AS_WEIXIN_IMGCAPTRUE)
                        .setListen(listen)
                        .start();
                break;
            default:
                break;
        }
    }

    /**
     * Picker callback for both sources. Only the first returned file is uploaded, so the list must
     * hold at least one file, and only when the sheet was opened for the avatar.
     */
    OnPhotoPickFinsh listen = new OnPhotoPickFinsh() {
        @Override
        public void onPhotoPick(List<File> filePaths) {
            if (ViewId == R.id.header) {
                upLoadHeader(filePaths.get(0), ViewId);
            }
        }
    };
    /**
     * Id of the view whose photo is being picked. It is -1 until grantPermissionSuccess sets it.
     */
    private int ViewId = -1;

    /**
     * Uploads one image as image/png, signing only the common fields. On success the returned data
     * string becomes the cached avatar URL under "header", HeaderChangeEvent is posted, and
     * mHeader shows the local file directly instead of reloading the URL.
     */
    public void upLoadHeader(final File imgfile, final int ViewId) {

        HashMap<String, String> signMaps = new HashMap<String, String>();
        signMaps.put("v", Constants.APPVERSION);
        signMaps.put("t", Constants.TIME);
        LogUtils.e("ImgMotifyUPload time =", Constants.TIME);
        signMaps.put("deviceId", URLEntity.getInstance().getImei());
        signMaps.put("platform", Constants.PLAFORM);
        signMaps.put("deviceToken", Constants.DEVICETOKEN);
        signMaps.put("client", Constants.CLIENT);

        // Same dialog and time-check handling as the other posts. Both callbacks dismiss the
        // dialog and clear its reference.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();

        Constants.SIGN = SignUtil.getInstance().getSign(signMaps);
        // MediaType.parse设置类型
        HttpClient.uploadFile("https://api.partnerapp.example/api2/User/photo.koala", imgfile, MediaType.parse("image/png"), new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject jo = new JSONObject(content);
                    String code = jo.optString("code");
                    String message = jo.optString("message");
                    if (code.equals("N000000")) {
                        // The final ViewId parameter is captured by the callback, so the result is
                        // applied only for uploads that were started for the avatar.
                        if (ViewId == R.id.header) {
                            String header = jo.optString("data");
                            SPUtils.put(ElvdouParterApplication.getContext(), "header", header);
                            EventBus.getDefault().post(new HeaderChangeEvent());
                            SimpleImageLoader.displayImage(imgfile, mHeader);
                        }
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // Failure codes show the server message unless it is the text "null". The
                        // avatar on screen and the cached URL stay unchanged.
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    } else {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.e("ImgMotifyUPload", "修改用户头像异常 ");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // Upload failure is only logged, and the avatar keeps its old image.
                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
            }

        });
    }
}
