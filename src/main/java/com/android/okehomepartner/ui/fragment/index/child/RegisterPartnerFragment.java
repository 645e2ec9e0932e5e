/*
 * Collects a partner applicant's real name, ID-card number, sex and five photos (portrait, ID
 * front and back, held ID front and back), uploading each photo as soon as it is picked and
 * finally posting only the name and ID number. A tap on a photo view stores that view's id in
 * ViewId, requests camera and storage permission, opens an action sheet offering camera or
 * gallery, and the picker callback uploads the first returned file; a successful upload fills the
 * path and id fields for that view and shows the image. Submit requires all text fields, a sex and
 * all five photo paths, and then posts unless the user is already authenticated. Both requests
 * share one progress dialog and one TimeChecker, and expose the dialog through the static
 * TimeOutHandler.pDialogUtils while they run. While attached, the fragment registers with
 * MainActivity so that back presses open a confirmation dialog instead of leaving directly.
 */
package com.android.okehomepartner.ui.fragment.index.child;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseBackFragment;
import com.android.okehomepartner.constants.Constants;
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
import com.android.okehomepartner.ui.view.popview.ActionSheet;
import com.android.okehomepartner.utils.CodeUtils;
import com.android.okehomepartner.utils.DataVerifyUtils;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.PermissionFail;
import com.android.okehomepartner.utils.PermissionSuccess;
import com.android.okehomepartner.utils.PermissionUtil;
import com.android.okehomepartner.utils.SignUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import me.lxz.photopicker.camera.Mode;
import me.lxz.photopicker.camera.OnPhotoPickFinsh;
import me.lxz.photopicker.camera.PictureSelector;
import me.lxz.photopicker.tools.SimpleImageLoader;

import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 注册合伙人页面
 */
public class RegisterPartnerFragment extends BaseBackFragment implements
        OnClickListener,ActionSheet.ActionSheetListener,
        OnCheckedChangeListener, MainActivity.FragmentBackListener {

    /**
     * Obtained from the system service in initData and used only by IdCardInfoDialog, so that
     * dialog can only be built after initData has run.
     */
    private LayoutInflater inflater;

    /**
     * Holds the dialog most recently built by IdCardInfoDialog so its own button can cancel it;
     * each call replaces the reference.
     */
    private AlertDialog mAlertDialog;
    /**
     * 公共控件
     */
    private TextView topbar_textview_leftitle = null, topbar_textview_title = null;

    /**
     * 引导用户所控件
     */
    private ImageView round_headimg = null, IdcardFrontImg_ImageView = null,
            IdcardReverseImg_ImageView = null, IdcardHandInFrontImg_ImageView = null,
            IdcardHandInReverseImg_ImageView = null;
    private Button nextto_submit = null;
    /**
     * Replaced in onCreate by the "userPermiss" argument (Bundle.getInt yields 0 when the key is
     * absent), and submit is ignored while it still equals -1.
     */
    private int userPermiss = -1;
    private ClearEditText edittext_realname = null, edittext_idcardnum = null;

    private RadioGroup radioGroup_sex = null;
    private RadioButton radio_sex_men = null, radio_sex_women = null;
    /**
     * Text of the chosen sex, taken from the checked radio button or, for authenticated users,
     * from sex_value; submit requires it to be non-empty but does not send it.
     */
    private String radio_sex_str = null;

    /**
     * Started before each request and checked in both callbacks of that request.
     */
    private TimeChecker timeChecker = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private TextView upload_handinidcard_demo = null;
    private TextView sex_value = null;

    /**
     * Each path stays null until the server accepts the matching upload; submit refuses to
     * continue while any of the five is empty.
     */
    private String picture_photoPath = null, cardFront_photoPath = null,
            cardRear_photoPath = null, cardHandFront_photoPath = null,
            cardHandRear_photoPath = null;

    /**
     * Filled together with the matching path on each successful upload; the submit checks look
     * only at the paths.
     */
    private String picture_photoId = null, cardFront_photoId = null,
            cardRear_photoId = null, cardHandFront_photoId = null,
            cardHandRear_photoId = null;

    /**
     * 权限的请求码
     */
    private final int PER_CAMERA = 4;

    /**
     * Id of the photo view the user last tapped; onClick writes it, and both the
     * permission-success handler and the picker callback read it to decide where the picked photo
     * belongs.
     */
    private int ViewId = -1;

    /**
     * Read from the arguments in onCreate; when present, initData uses its authentication data to
     * decide whether name, ID number and sex are fixed or editable.
     */
    private FormalUserInfo formalUserInfo=null;
    /**
     * 实例化fragment
     *
     * @return
     */
    public static RegisterPartnerFragment newInstance(int userPermiss, FormalUserInfo formalUserInfo) {
        // Packs the permission value and the user info into the arguments so onCreate can read
        // them back after recreation as well as on first creation.
        Bundle bundle = new Bundle();
        RegisterPartnerFragment fragment = new RegisterPartnerFragment();
        bundle.putInt("userPermiss", userPermiss);
        bundle.putSerializable("formalUserInfo",formalUserInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getInt without a default returns 0 when the key is missing, so -1 survives only
        // if onCreate never runs.
        userPermiss = getArguments().getInt("userPermiss");

         // May be null; initData and the submit path both check for null before using it.
         formalUserInfo= (FormalUserInfo) getArguments().getSerializable("formalUserInfo");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run first because initData writes into the views it looks up, and
        // listeners are attached last, after initData has set each view's initial state.
        View view = inflater.inflate(R.layout.index_register_partner_fragment, container, false);
        initView(view);
        initImageLoader(getActivity());
        initData();
        addLinstener();
        return view;
    }

    private void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title.setText("注册合伙人");

        edittext_realname = (ClearEditText) view.findViewById(R.id.edittext_realname);
        edittext_idcardnum = (ClearEditText) view.findViewById(R.id.edittext_idcardnum);

        radioGroup_sex = (RadioGroup) view.findViewById(R.id.radioGroup_sex);
        radio_sex_men = (RadioButton) view.findViewById(R.id.radio_sex_men);
        radio_sex_women = (RadioButton) view.findViewById(R.id.radio_sex_women);

        round_headimg = (ImageView) view.findViewById(R.id.round_headimg);
        IdcardFrontImg_ImageView = (ImageView) view.findViewById(R.id.IdcardFrontImg_ImageView);
        IdcardReverseImg_ImageView = (ImageView) view.findViewById(R.id.IdcardReverseImg_ImageView);
        IdcardHandInFrontImg_ImageView = (ImageView) view.findViewById(R.id.IdcardHandInFrontImg_ImageView);
        IdcardHandInReverseImg_ImageView = (ImageView) view.findViewById(R.id.IdcardHandInReverseImg_ImageView);
        nextto_submit = (Button) view.findViewById(R.id.nextto_submit);
        upload_handinidcard_demo = (TextView) view.findViewById(R.id.upload_handinidcard_demo);
        sex_value = (TextView) view.findViewById(R.id.sex_value);
    }

    private void initData() {
        // Stored in a field for IdCardInfoDialog, which inflates its content view with it.
        inflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        // One checker is shared by the upload and submit requests; each request calls start before
        // sending and check in its callbacks.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());

        try {
            // Without user info, the fields and sex controls keep their layout defaults.
            if(formalUserInfo==null){
                return;
            }
            // The exception is caught by the catch below, which then shows the sex radio group
            // just as the unauthenticated branch does.
            if (formalUserInfo.getUserAuthentic() == null) {
                throw new IllegalStateException("Didn't find any formalUserInfo!");
            }
            // For an authenticated user, name and ID number are filled from the server and locked,
            // and sex is shown as fixed text instead of the radio group.
            if(formalUserInfo.getUserAuthentic().isAuthenticated()){
                edittext_realname.setText(formalUserInfo.getUserAuthentic().getName());
                edittext_idcardnum.setText(formalUserInfo.getUserAuthentic().getIdCard());
                sex_value.setVisibility(View.VISIBLE);
                edittext_realname.setEnabled(false);
                edittext_realname.setFocusable(false);
                edittext_realname.setFocusableInTouchMode(false);
                edittext_idcardnum.setEnabled(false);
                edittext_idcardnum.setFocusable(false);
                edittext_idcardnum.setFocusableInTouchMode(false);
                // Only a sex value of 2 shows 女; any other value, including 0, shows 男.
                if(formalUserInfo.getSex() ==2){
                    sex_value.setText("女");
                }else{
                    sex_value.setText("男");
                }
                // Copying the shown text lets submit's sex check pass even though the radio group
                // is hidden and its listener never fires.
                radio_sex_str = sex_value.getText().toString();
                radioGroup_sex.setVisibility(View.GONE);
            }else{
                sex_value.setVisibility(View.GONE);
                radioGroup_sex.setVisibility(View.VISIBLE);
                sex_value.setVisibility(View.GONE);
                edittext_realname.setFocusableInTouchMode(true);
                edittext_realname.setFocusable(true);
                edittext_realname.requestFocus();
                edittext_idcardnum.setFocusableInTouchMode(true);
                edittext_idcardnum.setFocusable(true);
                edittext_idcardnum.requestFocus();
            }
        }catch (Exception e){
            // Any exception in the block above, including a missing authentication object, falls
            // back to showing the radio group so sex can still be chosen.
            sex_value.setVisibility(View.GONE);
            radioGroup_sex.setVisibility(View.VISIBLE);
        }
    }

    private void addLinstener() {
        topbar_textview_leftitle.setOnClickListener(this);
        round_headimg.setOnClickListener(this);
        radioGroup_sex.setOnCheckedChangeListener(this);
        IdcardFrontImg_ImageView.setOnClickListener(this);
        IdcardReverseImg_ImageView.setOnClickListener(this);
        IdcardHandInFrontImg_ImageView.setOnClickListener(this);
        IdcardHandInReverseImg_ImageView.setOnClickListener(this);
        upload_handinidcard_demo.setOnClickListener(this);

        nextto_submit.setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Stores the visible text of the checked button, so radio_sex_str holds the same kind of
        // value that initData copies from sex_value; any other id leaves it unchanged.
        if (checkedId == radio_sex_men.getId()) {
            radio_sex_str = radio_sex_men.getText().toString();
        } else if (checkedId == radio_sex_women.getId()) {
            radio_sex_str = radio_sex_women.getText().toString();
        }

    }

    /**
     * 提示用户如何拍照之类
     */
    public void IdCardInfoDialog(Context context) {
        // Builds an uncancelable hint dialog whose only way out is its own button, which cancels
        // the dialog held in mAlertDialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogStyle);
        View view = inflater.inflate(R.layout.index_partner_register_idcard_info, null);
        Button hintinfo_btn = (Button) view.findViewById(R.id.hintinfo_btn);
        hintinfo_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAlertDialog != null && mAlertDialog.isShowing()) {
                    mAlertDialog.cancel();
                }
            }

        });
        mAlertDialog = builder.create();
        // The zero spacing makes the inflated view fill the dialog without extra padding.
        mAlertDialog.setView(view, 0, 0, 0, 0);
        // Back and outside touches are disabled, so the button inside the view is the only way to
        // close it.
        mAlertDialog.setCancelable(false);
        mAlertDialog.show();
    }

    /**
     * 底部浮出菜单，提供对应的功能
     * @param viewId 照片放在那个标签上
     */
    public void showActionSheet(int viewId) {
        // The tapped view's id is passed to the builder; the button choice comes back to
        // onOtherButtonClick because this fragment is the listener.
        ActionSheet.createBuilder(getActivity(), getFragmentManager(),viewId)
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("去拍照", "去图库")
                .setCancelableOnTouchOutside(true).setListener(this).show();
    }

    /**
     * 上传类型
     * 先拍照再上传，
     * 或者图库拿已有的图片上传
     */
    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index, int pos) {
        // Buttons are indexed from 0, so adding 1 maps 去拍照 (index 0) to case 1 and 去图库 (index 1)
        // to case 2; pos is not used and any other index does nothing.
        switch (index+1) {
            case 1:
                /**
                 * 直接进入系统相机模式
                 */
                PictureSelector.create(getActivity(), Mode.SYSTEM_CAMERA).setListen(listen).start();
                // Both modes return their result through the same listen callback, which uploads
                // the picked file.
                break;
            case 2:
                /**
                 * 直接图库
                 */
                PictureSelector.create(getActivity(), Mode.AS_WEIXIN_IMGCAPTRUE).setListen(listen).start();
                // The gallery path reuses the same callback as the camera path, so both sources
                // are handled identically after picking.
                break;
        }
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
    }

    /**
     * 照片拍摄的回调函数，获取照片
     */
    OnPhotoPickFinsh listen = new OnPhotoPickFinsh() {
        // Runs after the picker returns its files.
        @Override
        public void onPhotoPick(List<File> imgfiles) {
            // Every known photo view gets the same call with the first file and the current
            // ViewId, so only the first of several selected files is uploaded; an unknown or unset
            // id (-1) uploads nothing, and an empty list would make get(0) throw.
            switch (ViewId) {
                case R.id.round_headimg:
                    ImgUPload( imgfiles.get(0),ViewId);
                    break;
                case R.id.IdcardFrontImg_ImageView:
                    ImgUPload( imgfiles.get(0),ViewId);
                    break;
                case R.id.IdcardReverseImg_ImageView:
                    ImgUPload( imgfiles.get(0),ViewId);
                    break;
                case R.id.IdcardHandInFrontImg_ImageView:
                    ImgUPload( imgfiles.get(0),ViewId);
                    break;
                case R.id.IdcardHandInReverseImg_ImageView:
                    ImgUPload( imgfiles.get(0),ViewId);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * 上传图片，成功后保存返回的路径和编号，并显示在对应的控件上
     * ViewId 图片所属控件的id
     */
    public void ImgUPload(File imgpathfile, final int ViewId) {
        // These values are used only to compute the signature; the upload call itself receives
        // just the URL, the file, the media type and the handler.
        HashMap<String, String> deviceInfo = new HashMap<String, String>();
        deviceInfo.put("v", Constants.APPVERSION);
        deviceInfo.put("t", Constants.TIME);
        LogUtils.e("ImgUPload time =", Constants.TIME);
        deviceInfo.put("deviceId", URLEntity.getInstance().getImei());
        deviceInfo.put("platform", Constants.PLAFORM);
        deviceInfo.put("deviceToken", Constants.DEVICETOKEN);
        deviceInfo.put("client", Constants.CLIENT);
        // The dialog is exposed through the static TimeOutHandler field while the request runs,
        // and both callbacks reset that field to null after dismissing it.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature is written into the shared static Constants.SIGN right before the request
        // starts, overwriting any earlier value.
        Constants.SIGN = SignUtil.getInstance().getSign(deviceInfo);

        // Every file is sent with the image/png media type, whether it came from the camera or the
        // gallery.
        HttpClient.uploadFile("https://api.homeapp.example/api2/Photo/img.koala", imgpathfile, MediaType.parse("image/png"), new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // Each callback first checks the timer, then dismisses the dialog and clears the
                // shared reference, so the progress state is reset on success and on failure
                // alike.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject json = new JSONObject(content);
                    // optString returns an empty string for missing keys, so the equals calls
                    // below cannot see a null code or message.
                    String code = json.optString("code");
                    String message = json.optString("message");
                    JSONObject data = json.optJSONObject("data");
                    if (code.equals("N000000")) {
                        // This ViewId is the final parameter captured when the upload began, not
                        // the field, so a tap on another photo view during the upload does not
                        // redirect this result.
                        switch (ViewId) {
                            case R.id.round_headimg:
                                picture_photoPath = data.optString("photoPath");
                                picture_photoId = data.optString("photoId");
                                // The local file is displayed rather than the returned server
                                // path, so what the user sees is the file that was uploaded.
                                SimpleImageLoader.displayImage(imgpathfile, round_headimg);
                                break;
                            case R.id.IdcardFrontImg_ImageView:
                                cardFront_photoPath = data.optString("photoPath");
                                cardFront_photoId = data.optString("photoId");
                                SimpleImageLoader.displayImage(imgpathfile, IdcardFrontImg_ImageView);
                                break;
                            case R.id.IdcardReverseImg_ImageView:
                                cardRear_photoPath = data.optString("photoPath");
                                cardRear_photoId = data.optString("photoId");
                                SimpleImageLoader.displayImage(imgpathfile, IdcardReverseImg_ImageView);
                                break;
                            case R.id.IdcardHandInFrontImg_ImageView:
                                cardHandFront_photoPath = data.optString("photoPath");
                                cardHandFront_photoId = data.optString("photoId");
                                SimpleImageLoader.displayImage(imgpathfile, IdcardHandInFrontImg_ImageView);
                                break;
                            case R.id.IdcardHandInReverseImg_ImageView:
                                cardHandRear_photoPath = data.optString("photoPath");
                                cardHandRear_photoId = data.optString("photoId");
                                SimpleImageLoader.displayImage(imgpathfile, IdcardHandInReverseImg_ImageView);
                                break;
                            default:
                                break;
                        }
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // A message equal to the text "null" is treated as absent and no toast is
                        // shown.
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    } else {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                } catch (JSONException ex) {
                    // A response that is not valid JSON is only logged, leaving every path and id
                    // for that view unchanged.
                    LogUtils.e("RegisterActivity", "sendcode异常 ");
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                // Same reset sequence as the success branch, so a network failure leaves no dialog
                // open and no stored state changed.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + e.toString());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The top-left item asks for confirmation before leaving; photo views start the pick flow;
        // the demo text shows the hint dialog; the submit button validates and posts.
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                showAlertMsgDialog();
                break;
            case R.id.round_headimg:
                // ViewId must be set before asking for permission because the permission-success
                // handler reads it to know which view to fill.
                ViewId = round_headimg.getId();
                // The request code matches the one on the @PermissionSuccess and @PermissionFail
                // handlers below, which is how the result reaches them.
                PermissionUtil.needPermission(this,PER_CAMERA,Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
            case R.id.IdcardFrontImg_ImageView:
                ViewId = IdcardFrontImg_ImageView.getId();
                PermissionUtil.needPermission(this,PER_CAMERA,Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
            case R.id.IdcardReverseImg_ImageView:
                ViewId = IdcardReverseImg_ImageView.getId();
                PermissionUtil.needPermission(this,PER_CAMERA,Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
            case R.id.IdcardHandInFrontImg_ImageView:
                ViewId = IdcardHandInFrontImg_ImageView.getId();
                PermissionUtil.needPermission(this,PER_CAMERA,Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
            case R.id.IdcardHandInReverseImg_ImageView:
                ViewId = IdcardHandInReverseImg_ImageView.getId();
                PermissionUtil.needPermission(this,PER_CAMERA,Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
            case R.id.upload_handinidcard_demo: {
                IdCardInfoDialog(getActivity());
            }
            break;

            case R.id.nextto_submit:
                // Submit does nothing while userPermiss still holds its initial -1.
                if(userPermiss==-1){
                    return;
                }
                // Inputs are trimmed, so input made only of spaces counts as empty in the checks
                // that follow.
                String realName=edittext_realname.getText().toString().trim();
                String idCardNum=edittext_idcardnum.getText().toString().trim();
                if(TextUtils.isEmpty(realName)){
                    showShortToast("请填写真实姓名");
                    return;
                }
                if (TextUtils.isEmpty(idCardNum)) {
                    showShortToast("请填写身份证号");
                    return;
                }
                // Checks the ID format only after the emptiness checks, so each problem gets its
                // own toast.
                if (!DataVerifyUtils.isIDCard(idCardNum)) {
                    showShortToast("请填写正确的身份证号");
                    return;
                }
                // Photos are checked in on-screen order: portrait, ID front, ID back, held front,
                // held back; the first missing one is the only one reported.
                if (TextUtils.isEmpty(picture_photoPath)) {
                    showShortToast("请上传照片");
                    return;
                }
                if (TextUtils.isEmpty(cardFront_photoPath)) {
                    showShortToast("请上传身份证正面照片");
                    return;
                }
                if (TextUtils.isEmpty(cardRear_photoPath)) {
                    showShortToast("请上传身份证反面照片");
                    return;
                }
                if (TextUtils.isEmpty(cardHandFront_photoPath)) {
                    showShortToast("请上传手持身份证正面照片");
                    return;
                }
                if (TextUtils.isEmpty(cardHandRear_photoPath)) {
                    showShortToast("请上传手持身份证反面照片");
                    return;
                }

                // An authenticated user passes every check above and then returns here silently,
                // so no post is sent for them.
                if(formalUserInfo!=null && formalUserInfo.getUserAuthentic()!=null){
                    if(formalUserInfo.getUserAuthentic().isAuthenticated()){
                        return;
                    }
                }

                // The sex check runs after the photo checks; for authenticated users radio_sex_str
                // was already set by initData.
                if(TextUtils.isEmpty(radio_sex_str)){
                    showShortToast("请选择性别");
                    return ;
                }

                /**
                 * 提交认证
                 */
                UserAutenticPost(idCardNum,realName);

            default:
                break;
        }
    }

    /**
     * Called after PermissionUtil reports that the requested permissions were granted for
     * PER_CAMERA.
     */
    @PermissionSuccess(requestCode = PER_CAMERA)
    private void grantPermissionSuccess(){
        /**
         * 进入其他处理事件
         */
        switch (ViewId) {
            // In every case the activity theme is set first, then the action sheet is opened with
            // the id of the view that ViewId names; an unknown ViewId opens nothing.
            case R.id.round_headimg:
                getActivity().setTheme(R.style.ActionSheetStyleiOS7);
                showActionSheet(round_headimg.getId());
                break;
            case R.id.IdcardFrontImg_ImageView:
                getActivity().setTheme(R.style.ActionSheetStyleiOS7);
                showActionSheet(IdcardFrontImg_ImageView.getId());
                break;
            case R.id.IdcardReverseImg_ImageView:
                getActivity().setTheme(R.style.ActionSheetStyleiOS7);
                showActionSheet(IdcardReverseImg_ImageView.getId());
                break;
            case R.id.IdcardHandInFrontImg_ImageView:
                getActivity().setTheme(R.style.ActionSheetStyleiOS7);
                showActionSheet(IdcardHandInFrontImg_ImageView.getId());
                break;
            case R.id.IdcardHandInReverseImg_ImageView:
                getActivity().setTheme(R.style.ActionSheetStyleiOS7);
                showActionSheet(IdcardHandInReverseImg_ImageView.getId());
                break;
            default:
                break;
        }

    }

    /**
     * Only a toast is shown; ViewId keeps its value until the next tap.
     */
    @PermissionFail(requestCode = PER_CAMERA)
    private void grantPersmissionFail(){
        showShortToast("照相机权限被拒绝");
    }

    /**
     * The positive button leaves the screen through the activity's back handling and then hides
     * the keyboard; the negative button's handler is empty.
     */
    public void showAlertMsgDialog() {
        new AppPartnerAlertDialog(getActivity()).builder()
                .setTitle("合作人申请").setMsg("您正在申请成为绿豆合伙\n人,确定要放弃吗?")
                .setPositiveButton("放弃", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        _mActivity.onBackPressed();
                        hideSoftInput();
                    }
                }).setNegativeButton("继续申请", new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }


    /**
     * 	提交身份信息
     */
    public void UserAutenticPost(String idCard, final String name) {
        // params holds only what is sent, while deviceInfo holds the device fields plus the same
        // idCard and name for computing the signature.
        HashMap<String, String> params = new HashMap<String, String>();
        HashMap<String, String> deviceInfo = new HashMap<String, String>();
        deviceInfo.put("v", Constants.APPVERSION);
        deviceInfo.put("t", Constants.TIME);
        LogUtils.e("UserAutenticPost time =", Constants.TIME);
        deviceInfo.put("deviceId", URLEntity.getInstance().getImei());
        deviceInfo.put("platform", Constants.PLAFORM);
        deviceInfo.put("deviceToken", Constants.DEVICETOKEN);
        // The ID number goes through CodeUtils.encryptAES with CodeUtils.password, and the result
        // replaces the raw number in both maps, so the same value is signed and sent.
        String temp_idcard= CodeUtils.encryptAES(idCard,CodeUtils.password);
        deviceInfo.put("idCard", temp_idcard);
        deviceInfo.put("name", name);
        deviceInfo.put("client", Constants.CLIENT);

        params.put("idCard", temp_idcard);
        params.put("name", name);
        // Same progress and timer handling as ImgUPload: the dialog is exposed while the request
        // runs and cleared in both callbacks.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(deviceInfo);
        HttpClient.post("https://api.homeapp.example/api2/User/userautentic.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject json = new JSONObject(content);
                    String code = json.optString("code");
                    String message = json.optString("message");
                    // On the success code nothing else happens here: the screen stays open and no
                    // fields change.
                    if (code.equals("N000000")) {

                    } else {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                } catch (JSONException ex) {
                    // A malformed response is only logged; the user sees no message.
                    LogUtils.e("UserAutenticPost", "sendcode异常 ");
                }

            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                // Same reset as the upload failure path; the error is only logged, with no toast.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + e.toString());
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        // Registering as back listener and turning interception on lets MainActivity hand back
        // presses to onBackForward while this fragment is attached.
        super.onAttach(context);
        ((MainActivity)getActivity()).setBackListener(this);
        ((MainActivity)getActivity()).setInterception(true);
    }

    @Override
    public void onDetach() {
        // Clears the listener and turns interception off, so later back presses reach the
        // activity's normal handling.
        super.onDetach();
        ((MainActivity)getActivity()).setBackListener((MainActivity.FragmentBackListener) null);
        ((MainActivity)getActivity()).setInterception(false);
    }

    @Override
    public void onBackForward() {
        // A back press asks for confirmation through the same dialog as the top-bar back item.
        showAlertMsgDialog();
    }
}
