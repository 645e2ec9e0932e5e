/*
 * Shows the partner profile from the FormalUserInfo passed in through the fragment arguments and
 * lets the user change the header image. onCreate reads the info, onCreateView finds the views,
 * and onViewCreated calls initData and then setData, in that order, because setData displays the
 * headerUrl that initData loads. A tap on the header asks for camera and storage permission, then
 * shows an action sheet, and the chosen photo goes to the listen callback and on to upLoadHeader.
 * That method uploads the file, stores the returned value under "header" and posts a
 * HeaderChangeEvent. The authentication row and the role row open child fragments for a result,
 * and onFragmentResult handles what they return.
 */
package com.android.okehomepartner.ui.fragment.mine.child;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseFragment;
import com.android.okehomepartner.base.ElvdouParterApplication;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.event.HeaderChangeEvent;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.SharedPreferanceUtils;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.activity.MainActivity;
import com.android.okehomepartner.ui.view.CircleImageView;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.ui.view.popview.ActionSheet;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.PermissionFail;
import com.android.okehomepartner.utils.PermissionSuccess;
import com.android.okehomepartner.utils.PermissionUtil;
import com.android.okehomepartner.utils.SPUtils;
import com.android.okehomepartner.utils.SignUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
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
 * 个人信息
 */

public class MinePersonWorkerDetailFragment extends BaseFragment implements View.OnClickListener, ActionSheet.ActionSheetListener {

    private TextView topbar_textview_title = null;
    private TextView topbar_textview_leftitle = null;
    private CircleImageView mHeader = null;
    private TextView company_name_ed = null;
    private TextView person_city_ed = null;
    private TextView person_userrolename_ed = null;
    private TextView person_area_ed = null;
    private TextView person_name_ed = null;
    private TextView person_phone_ed = null;
    private TextView person_size_of_the_stores_ed = null;
    private TextView company_create_time_ed = null;
    private TextView person_username_approve_ed = null;
    private LinearLayout linearLayout_withdrawpwd_motify = null;
    private LinearLayout linear_person_username_approve_ed = null;
    private View linear_person_username_approve_view = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private TimeChecker timeChecker = null;
    private SharedPreferanceUtils mSharePreferanceUtils = null;
    /**
     * Read from preferences in initData and displayed by setData; an upload changes the stored
     * value but not this field.
     */
    private String headerUrl;
    private LinearLayout company_create_time_linear;
    private LinearLayout person_size_of_the_stores_linear;
    private View person_size_of_the_stores_view;
    private LinearLayout person_name_linear;
    private View person_name_view;
    private LinearLayout member_as_of_right_linear;
    private TextView member_as_of_right_ed;
    private View member_as_of_right_view;
    private LinearLayout company_area_linear;
    private View company_area_view;
    private LinearLayout userrolename_linear;

    private final int PER_CAMERA = 3;
    /**
     * Stays false unless partnership is 5 and the authentication lookup succeeds.
     */
    private Boolean isName = false;
    /**
     * Stays null when no arguments were set; setData then fills nothing, and the role row does not
     * react to taps.
     */
    private FormalUserInfo userInfo;


    /**
     * Stores the info as a Serializable under "info", the same key onCreate reads back.
     */
    public static MinePersonWorkerDetailFragment newInstance(FormalUserInfo formalUserInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", formalUserInfo);
        MinePersonWorkerDetailFragment fragment = new MinePersonWorkerDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userInfo = (FormalUserInfo) getArguments().getSerializable("info");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mine_personinfomation_worker_fragment, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData must run first because it sets headerUrl, which setData displays.
        initData();
        setData();
    }

    /**
     * Chooses a layout by partnership: 5 fills every row, while 6 and 7 hide the area, legal
     * person, contact, store size, creation time and authentication rows and show a supplier type.
     * Any other value, or a null userInfo, leaves the layout's default text in place.
     */
    private void setData() {
        if (userInfo != null && userInfo.getUserPartner().getPartnership() == 5) {//城市运营商

            // Any exception here, for example from a missing authentication object, leaves isName
            // false, so the row shows the not-authenticated text.
            try {
                isName = userInfo.getUserAuthentic().isAuthenticated();
            } catch (Exception e) {

            }

            ImageLoader.getInstance().displayImage(headerUrl, mHeader);

            // An empty or null value leaves the layout's default text unchanged; each field below
            // follows the same rule.
            if (!TextUtils.isEmpty(userInfo.getUserPartner().getCompanyName()))
                company_name_ed.setText(userInfo.getUserPartner().getCompanyName());

            if (!TextUtils.isEmpty(userInfo.getUserPartner().getConutyName()))
                person_city_ed.setText(userInfo.getUserPartner().getConutyName());

            if (userInfo.getUserPartner()!=null) {
                // Audit 0 and 2 disable the role row, and a disabled view does not pass taps on to
                // onClick, so no identity change can start. Any other value keeps the row enabled.
                int status = userInfo.getUserPartner().getAudit();
                if (status == 0) {
                    person_userrolename_ed.setText("城市运营商正在审核");//0 审核中
                    person_userrolename_ed.setTextColor(getResources().getColor(R.color.bel_red_text));
                    userrolename_linear.setEnabled(false);
                } else if (status == 2) {//2 未通过
                    person_userrolename_ed.setText("认证失败");
                    person_userrolename_ed.setTextColor(Color.RED);
                    userrolename_linear.setEnabled(false);
                } else {
                    person_userrolename_ed.setText("城市运营商");
                    person_userrolename_ed.setTextColor(getResources().getColor(R.color.tab_bottom_tvcolor_pressed));
                }
            }

            if (!TextUtils.isEmpty(userInfo.getAddress()))
                person_area_ed.setText(userInfo.getAddress());


            if (!TextUtils.isEmpty(userInfo.getUserPartner().getLegalPerson()))
                member_as_of_right_ed.setText(userInfo.getUserPartner().getLegalPerson());

            if (!TextUtils.isEmpty(userInfo.getUserPartner().getCompanyContacts()))
                person_name_ed.setText(userInfo.getUserPartner().getCompanyContacts());

            if (!TextUtils.isEmpty(userInfo.getUserPartner().getMobile()))
                person_phone_ed.setText(userInfo.getUserPartner().getMobile());


            // Appends the area unit to the number; for example 120 is shown as 120平方米.
            if (!TextUtils.isEmpty(userInfo.getUserPartner().getAera() + ""))
                person_size_of_the_stores_ed.setText(userInfo.getUserPartner().getAera() + "平方米");

            if (!TextUtils.isEmpty(userInfo.getUserPartner().getCompanyCreateTime()))
                company_create_time_ed.setText(userInfo.getUserPartner().getCompanyCreateTime());


            // The label text set here is also the test onClick uses to decide whether to open
            // authentication, so both places must use the same string.
            if (isName) {
                person_username_approve_ed.setText("已认证");
                linear_person_username_approve_ed.setEnabled(false);
            } else {
                person_username_approve_ed.setText("未认证");
                linear_person_username_approve_ed.setEnabled(true);
            }


        }else if (userInfo != null && userInfo.getUserPartner().getPartnership() == 6){//供应商


            // Supplier profiles hide the rows and their divider views that only operators use.
            company_area_linear.setVisibility(View.GONE);
            company_area_view.setVisibility(View.GONE);

            member_as_of_right_linear.setVisibility(View.GONE);
            member_as_of_right_view.setVisibility(View.GONE);

            person_name_linear.setVisibility(View.GONE);
            person_name_view.setVisibility(View.GONE);


            person_size_of_the_stores_linear.setVisibility(View.GONE);
            person_size_of_the_stores_view.setVisibility(View.GONE);

            company_create_time_linear.setVisibility(View.GONE);

            linear_person_username_approve_ed.setVisibility(View.GONE);
            linear_person_username_approve_view.setVisibility(View.GONE);

            ImageLoader.getInstance().displayImage(headerUrl, mHeader);

            if (!TextUtils.isEmpty(userInfo.getUserPartner().getCompanyName()))
                company_name_ed.setText(userInfo.getUserPartner().getCompanyName());

            if (!TextUtils.isEmpty(userInfo.getUserPartner().getSheng()))
                person_city_ed.setText(userInfo.getUserPartner().getSheng());

            if (userInfo.getUserPartner()!=null){
                String type = userInfo.getUserPartner().getSupplierType();
                // Only codes 11 and 12 are mapped; any other code leaves the role text from the
                // layout.
                if ("11".equals(type)){//供应商类型 11 主材 12 辅材
                    person_userrolename_ed.setText("主材供应商");
                }else if ("12".equals(type)){
                    person_userrolename_ed.setText("辅材供应商");
                }
            }

            if (!TextUtils.isEmpty(userInfo.getUserPartner().getMobile()))
                person_phone_ed.setText(userInfo.getUserPartner().getMobile());


        }else if (userInfo != null && userInfo.getUserPartner().getPartnership() == 7){//供应商


            // This hides the same rows as the partnership 6 branch; only the supplier type codes
            // differ.
            company_area_linear.setVisibility(View.GONE);
            company_area_view.setVisibility(View.GONE);

            member_as_of_right_linear.setVisibility(View.GONE);
            member_as_of_right_view.setVisibility(View.GONE);

            person_name_linear.setVisibility(View.GONE);
            person_name_view.setVisibility(View.GONE);


            person_size_of_the_stores_linear.setVisibility(View.GONE);
            person_size_of_the_stores_view.setVisibility(View.GONE);

            company_create_time_linear.setVisibility(View.GONE);

            linear_person_username_approve_ed.setVisibility(View.GONE);
            linear_person_username_approve_view.setVisibility(View.GONE);

            ImageLoader.getInstance().displayImage(headerUrl, mHeader);

            if (!TextUtils.isEmpty(userInfo.getUserPartner().getCompanyName()))
                company_name_ed.setText(userInfo.getUserPartner().getCompanyName());

            if (!TextUtils.isEmpty(userInfo.getUserPartner().getSheng()))
                person_city_ed.setText(userInfo.getUserPartner().getSheng());

            if (userInfo.getUserPartner() != null) {
                String type = userInfo.getUserPartner().getSupplierType();
                // Six codes from 21 to 26 are mapped; an unknown code leaves the role text
                // unchanged.
                if ("21".equals(type)) {//供应商类型 21 成品家居 22 定制家居 23 布艺饰品 24 家电 25 智能环保 26 成品定制
                    person_userrolename_ed.setText("成品家居供应商");
                } else if ("22".equals(type)) {
                    person_userrolename_ed.setText("定制家居供应商");
                } else if ("23".equals(type)) {
                    person_userrolename_ed.setText("布艺饰品供应商");
                } else if ("24".equals(type)) {
                    person_userrolename_ed.setText("家电供应商");
                } else if ("25".equals(type)) {
                    person_userrolename_ed.setText("智能环保供应商");
                } else if ("26".equals(type)) {
                    person_userrolename_ed.setText("成品定制供应商");
                }
            }

            if (!TextUtils.isEmpty(userInfo.getUserPartner().getMobile()))
                person_phone_ed.setText(userInfo.getUserPartner().getMobile());
        }
    }

    /**
     * Finds each view and registers this fragment as the click listener for five of them: the back
     * title, the header, the withdraw row, the authentication row and the role row.
     */
    private void initView(View view) {
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setOnClickListener(this);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        // Replaces the title in the shared top bar layout with this screen's own heading.
        topbar_textview_title.setText("个人信息");

        mHeader = (CircleImageView) view.findViewById(R.id.header);
        mHeader.setOnClickListener(this);

        company_name_ed = (TextView) view.findViewById(R.id.company_name_ed);
        person_city_ed = (TextView) view.findViewById(R.id.person_city_ed);
        person_userrolename_ed = (TextView) view.findViewById(R.id.person_userrolename_ed);
        person_area_ed = (TextView) view.findViewById(R.id.person_area_ed);

        member_as_of_right_linear = (LinearLayout) view.findViewById(R.id.member_as_of_right_linear);
        member_as_of_right_ed = (TextView) view.findViewById(R.id.member_as_of_right_ed);
        member_as_of_right_view = view.findViewById(R.id.member_as_of_right_view);


        person_name_linear = (LinearLayout) view.findViewById(R.id.person_name_linear);
        person_name_ed = (TextView) view.findViewById(R.id.person_name_ed);
        person_name_view = view.findViewById(R.id.person_name_view);

        person_phone_ed = (TextView) view.findViewById(R.id.person_phone_ed);

        person_size_of_the_stores_linear = (LinearLayout) view.findViewById(R.id.person_size_of_the_stores_linear);
        person_size_of_the_stores_ed = (TextView) view.findViewById(R.id.person_size_of_the_stores_ed);
        person_size_of_the_stores_view = view.findViewById(R.id.person_size_of_the_stores_view);

        company_create_time_linear = (LinearLayout) view.findViewById(R.id.company_create_time_linear);
        company_create_time_ed = (TextView) view.findViewById(R.id.company_create_time_ed);

        person_username_approve_ed = (TextView) view.findViewById(R.id.person_username_approve_ed);
        linear_person_username_approve_view = view.findViewById(R.id.linear_person_username_approve_view);

        linearLayout_withdrawpwd_motify = (LinearLayout) view.findViewById(R.id.linearLayout_withdrawpwd_motify);
        linearLayout_withdrawpwd_motify.setOnClickListener(this);

        linear_person_username_approve_ed = (LinearLayout) view.findViewById(R.id.linear_person_username_approve_ed);
        linear_person_username_approve_ed.setOnClickListener(this);

        company_area_linear = (LinearLayout) view.findViewById(R.id.company_area_linear);
        company_area_view = view.findViewById(R.id.company_area_view);

        userrolename_linear = (LinearLayout) view.findViewById(R.id.userrolename_linear);
        userrolename_linear.setOnClickListener(this);
    }

    private void initData() {
        // The checker is started before each upload and checked in both upload callbacks.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        // The same dialog is shown during an upload and handed to TimeOutHandler.
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());//获得实例
        mSharePreferanceUtils = new SharedPreferanceUtils(getActivity());

        //获取头像地址
        headerUrl = String.valueOf(SPUtils.get(ElvdouParterApplication.getContext(), "header", ""));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.linearLayout_withdrawpwd_motify:
                this.showShortToast("即将上线，我们已经在路上，敬请期待");
                break;
            case R.id.header:
                // The result comes back under PER_CAMERA and is sent to grantPermissionSuccess or
                // grantPersmissionFail.
                PermissionUtil.needPermission(this, PER_CAMERA, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
            case R.id.topbar_textview_leftitle:
                // Goes back first and then sends message 1, the reverse of the child-opening cases
                // below, which send message 2.
                _mActivity.onBackPressed();
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);//显示首页bar
                break;


            case R.id.linear_person_username_approve_ed:
                // Opens authentication only while the label shows the not-authenticated text;
                // setData or a successful result may set it to authenticated instead.
                if ("未认证".equals(person_username_approve_ed.getText())) {
                    // Request code 1 links to the first case in onFragmentResult.
                    startForResult(MineUserAuthFragment.newInstance(1, userInfo), 1);
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);//隐藏首页bar
                }
                break;

            case R.id.userrolename_linear:
                // Needs a loaded partner, so a fragment built without info ignores this tap.
                if (userInfo != null && userInfo.getUserPartner() != null) {
                    // Request code 2 links to the second case in onFragmentResult.
                    startForResult(UserIdentityApplyFragment.newInstance(userInfo), 2);//身份变更
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);//隐藏首页bar

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Nothing changes unless resultCode is RESULT_OK, so a cancelled child leaves this screen
        // as it was.
        switch (requestCode) {
            case 1://实名认证
                if (resultCode == RESULT_OK) {
                    // Updates the label and disables the row, the same as setData does for an
                    // authenticated user, so the row cannot be opened again.
                    person_username_approve_ed.setText("已认证");
                    linear_person_username_approve_ed.setEnabled(false);
                }
                break;

            case 2://身份变更
                if (resultCode == RESULT_OK) {
                    // Passes RESULT_OK up with an empty bundle and then closes this screen, so the
                    // fragment that opened it gets the identity change result.
                    setFragmentResult(RESULT_OK, new Bundle());
                    _mActivity.onBackPressed();
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);//显示首页bar

                }
                break;
        }
    }


    /**
     * Prompt for an action when a button is clicked.
     *
     * @param actionSheet ActionSheet
     * @param index       The index is 0 for the otherButtonTitles[0], the index is 1 for
     *                    otherButtonTitles[1], and so on.
     */
    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index, int extra) {
        // Adds one to the zero-based index: index 0 is the first button ("去拍照") and runs case 1,
        // and index 1 is the second ("去图库") and runs case 2.
        switch (index + 1) {
            //拍照
            case 1:
                // If the camera cannot start, the sheet closes and a toast says so.
                try {
                    PictureSelector.create(getActivity(), Mode.SYSTEM_CAMERA)
                            .setListen(listen).start();
                } catch (Exception e) {
                    showShortToast("无法打开相机");
                }
                break;

            //图库
            case 2:
                // The gallery call has no try block, so an exception from it is not caught here.
                PictureSelector.create(getActivity(), Mode.AS_WEIXIN_IMGCAPTRUE)
                        .setListen(listen).start();
                break;
        }
    }

    /**
     * Interface to listen for a panelButton dismissing.
     *
     * @param actionSheet ActionSheet
     */
    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    /**
     * Stays -1 until permission is granted; listen uploads only when this equals the header id, so
     * a photo picked in any other state is ignored.
     */
    private int ViewId = -1;
    /**
     * Both picker modes report back through this one callback.
     */
    OnPhotoPickFinsh listen = new OnPhotoPickFinsh() {
        @Override
        public void onPhotoPick(List<File> photoFiles) {
            // Only the first file in the list is uploaded.
            if (ViewId == R.id.header) {
                ///此处回调，得到选取的头像文件
                upLoadHeader(photoFiles.get(0), ViewId);
            }
        }
    };

    /*照相机权限获取成功时调用*/
    @PermissionSuccess(requestCode = PER_CAMERA)
    private void grantPermissionSuccess() {
        // Sets the theme before the sheet is built so the sheet uses that style.
        getActivity().setTheme(R.style.ActionSheetStyleiOS7);
        showActionSheet(mHeader.getId());
        // Set after the sheet is shown, but the picker starts only when a button is tapped, so the
        // id is in place by the time the callback runs.
        ViewId = mHeader.getId();
    }

    public void showActionSheet(int viewId) {
        // The button order here decides the indexes handled in onOtherButtonClick, and tapping
        // outside the sheet cancels it.
        ActionSheet.createBuilder(getActivity(), getFragmentManager(), viewId)
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("去拍照", "去图库")
                .setCancelableOnTouchOutside(true)
                .setListener(this).show();
    }

    @PermissionFail(requestCode = PER_CAMERA)
    private void grantPersmissionFail() {
        showShortToast("照相机权限被拒绝");
    }

    /**
     * 更换头像接口
     */
    public void upLoadHeader(final File imgfile, final int ViewId) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("v", Constants.APPVERSION);
        map.put("t", Constants.TIME);
        LogUtils.e("ImgMotifyUPload time =", Constants.TIME);
        map.put("deviceId", URLEntity.getInstance().getImei());
        map.put("platform", Constants.PLAFORM);
        map.put("deviceToken", Constants.DEVICETOKEN);
        map.put("client", Constants.CLIENT);
        // Gives the timeout handler this dialog; both callbacks clear the reference again.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(map);

        HttpClient.uploadFile("https://api.partner.example/api2/User/photo.koala", imgfile, MediaType.parse("image/png"), new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // Stops the timer and closes the dialog before the body is parsed, so a parse
                // failure still leaves the screen usable.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject bootJson = new JSONObject(content);
                    String code = bootJson.optString("code");
                    String message = bootJson.optString("message");
                    // On this code the "data" string replaces the stored "header" value,
                    // subscribers are told through HeaderChangeEvent, and the local file is shown
                    // at once without a new download.
                    if (code.equals("N000000")) {
                        if (ViewId == R.id.header) {
                            String getHeadCode = bootJson.optString("data");
                            SPUtils.put(ElvdouParterApplication.getContext(), "header", getHeadCode);
                            EventBus.getDefault().post(new HeaderChangeEvent());
                            SimpleImageLoader.displayImage(imgfile, mHeader);
                        }
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // optString gives the text "null" for a JSON null, and that text is never
                        // shown as a toast.
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    } else {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }

                } catch (JSONException e) {
                    // A body that is not valid JSON is only logged; the user sees no message.
                    LogUtils.e("ImgMotifyUPload", "修改用户头像异常 ");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // Does the same cleanup as onSuccess and only logs the error, with no toast.
                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());

            }
        });

    }
}
