/*
 * Lets a user apply to be a material or household supplier partner. It collects a phone number,
 * supply cycle, company name, province and supplier category, plus supplier entries that arrive
 * over EventBus and licence photos it uploads, then posts them as a signed registration. When no
 * token is stored, submitting first runs an SMS-code login, and a successful login either logs out
 * again or calls submitAudit once more. isBusiness and ViewId carry the image slot being filled
 * from the click, through the permission result and action sheet, to the photo-pick callback. Each
 * HttpClient call shows the shared progress dialog, registers it with TimeOutHandler, and clears
 * it in both callbacks.
 */
package com.android.okehomepartner.ui.fragment.index.child.suppliers.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.ElvdouParterApplication;
import com.android.okehomepartner.base.ElvdouUserPermission;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.entity.SupplierMessage;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.event.ApplySuccessEvent;
import com.android.okehomepartner.event.BusinessEvent;
import com.android.okehomepartner.event.ConfirmEvent;
import com.android.okehomepartner.event.LoginOutEvent;
import com.android.okehomepartner.event.RefreshUserParther;
import com.android.okehomepartner.event.SupplierMessageEvent;
import com.android.okehomepartner.event.TalkEvent;
import com.android.okehomepartner.manager.UserManager;
import com.android.okehomepartner.mvp.AppFragment;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.SharedPreferanceUtils;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.service.CodeService;
import com.android.okehomepartner.service.LoginService;
import com.android.okehomepartner.ui.fragment.index.child.suppliers.activity.SupplyMessageActivity;
import com.android.okehomepartner.ui.fragment.index.child.suppliers.adapter.SupplierMessageAdapter;
import com.android.okehomepartner.ui.view.AppPartnerAlertDialog;
import com.android.okehomepartner.ui.view.ClearEditText;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.ui.view.popview.ActionSheet;
import com.android.okehomepartner.utils.CodeUtils;
import com.android.okehomepartner.utils.JsonUtils;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.NetWorkUtils;
import com.android.okehomepartner.utils.ParamMatchUtils;
import com.android.okehomepartner.utils.PermissionFail;
import com.android.okehomepartner.utils.PermissionSuccess;
import com.android.okehomepartner.utils.PermissionUtil;
import com.android.okehomepartner.utils.SPUtils;
import com.android.okehomepartner.utils.SignUtil;
import com.android.okehomepartner.utils.ToastUtils;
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
import me.lxz.photopicker.tools.SimpleImageLoader;

import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 名称：申请材料供应商的Fragment
 */

public class MaterialSupplierFragment extends AppFragment implements View.OnClickListener, ActionSheet.ActionSheetListener {
    private TextView topbar_textview_leftitle;//返回箭头
    private TextView topbar_textview_title;//标题
    private Spinner type_spinner;//供应商分类
    private ClearEditText phone;//电话
    private ClearEditText timer_edit;//供货周期
    private ClearEditText company_name;//公司名称
    private Spinner address;//经营地址

    private TextView add_message;//添加供应信息
    private TextView add_message_one;//添加供应信息
    private ListView message_list;

    private ImageView business;//营业执照
    private ImageView authorization;//授权书

    private Button nextto_submit;//提交

    private SupplierMessageAdapter mSupplierMessageAdapter;
    /**
     * Created in initLinstener and handed to the adapter in init, so entries appended by
     * supplierMessageEvent show once notifyDataSetChanged is called. submitAudit needs at least
     * two entries in it.
     */
    private List<SupplierMessage> mSupplierMessageList;
    private SupplierMessage mSupplierMessage;

    /**
     * onCreate overwrites this default with the "identity" argument. Only 6 and 7 have branches in
     * applyType and submitAudit, so any other value leaves the title and category spinner unset
     * and makes submit send nothing.
     */
    private int userPermiss = 6;//用来记录用户身份
    /**
     * Set by the category spinner listener to the selected index plus an offset, written as text.
     * It stays null until a selection callback runs.
     */
    private String supplierType;
    private String phoneStr;
    private String timerStr;
    private String company_nameStr;
    /**
     * Holds the text of the selected province item. It is sent as "sheng" in the registration.
     */
    private String addressStr;

    /**
     * The photoId the upload endpoint returned for the licence image. It must be non-empty before
     * submitAudit will post.
     */
    private String businessStr;//上传的营业执照
    private String authorizationStr;//上传的授权书
    /**
     * Built in submitAudit as the licence id alone, or the licence and authorisation ids joined by
     * a comma.
     */
    private String contentStr;//业务需要的营业执照的连接

    /**
     * Reused buffer that SubmitCaseContent clears and refills on every call, so repeated submits
     * don't pile up old rows.
     */
    private List<HashMap<String, String>> hashMapLists;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    /**
     * Started before each HttpClient request except logout, and checked when it succeeds or fails.
     * It is built with TimeOutHandler's shared handler, which also receives the progress dialog
     * reference.
     */
    private TimeChecker timeChecker = null;

    /**
     * 1 selects the licence slot and 0 the authorisation slot. onClick sets it before asking for
     * permission, because grantPermissionSuccess only reads it after the permission result comes
     * back.
     */
    private int isBusiness = 1;//判断是上传 营业执照还是上传授权书
    private int audit = -1;//是否为合作人 -1表示非合作人 0表示其他合作人在审核中  1表示他已经是合作人
    private int partnerShip = -1;//判断你已经是哪种合作人
    private String token;
    private SharedPreferanceUtils mSharePreferanceUtils = null;
    /**
     * Drives the countdown text on the send-code button. It is created in initLinstener and
     * cancelled in onDestroy.
     */
    private SendSmsCodeCount mSendSmsCodeCount;

    /**
     * The bundle attached here is empty, so unless the caller adds entries, onCreate reads
     * identity 0 and a null user from it.
     */
    public static MaterialSupplierFragment newInstance() {
        Bundle args = new Bundle();
        MaterialSupplierFragment fragment = new MaterialSupplierFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getInt returns 0 when the key is missing, which matches neither the 6 nor the 7 branch.
        userPermiss = getArguments().getInt("identity");
        // Decides what happens after a successful registration: with null the relation dialog
        // opens, otherwise BusinessEvent is posted and the fragment closes. login keeps its user
        // in a local variable, so logging in here does not fill this field.
        userInfo = (FormalUserInfo) getArguments().getSerializable("user");
    }

    @Override
    protected int getLayout() {
        return R.layout.index_material_supplie_fragment;
    }

    /**
     * Order matters. Registering first lets entry events arrive, initView binds the views that
     * initLinstener and applyType use, and initLinstener creates mSupplierMessageList before the
     * adapter receives it.
     */
    @Override
    protected void init(@Nullable View parentView, @Nullable Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        initView(parentView);
        initLinstener();
        applyType();
        arreaProvince();
        mSupplierMessageAdapter = new SupplierMessageAdapter(getActivity(), mSupplierMessageList);
        message_list.setAdapter(mSupplierMessageAdapter);
    }

    /**
     * Binds the form and the inline login row. The send-code listener is attached here rather than
     * in initLinstener.
     */
    private void initView(View parentView) {
        topbar_textview_leftitle = (TextView) parentView.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title = (TextView) parentView.findViewById(R.id.topbar_textview_title);
        type_spinner = (Spinner) parentView.findViewById(R.id.type_spinner);
        phone = (ClearEditText) parentView.findViewById(R.id.phone);
        company_name = (ClearEditText) parentView.findViewById(R.id.company_name);
        address = (Spinner) parentView.findViewById(R.id.address);
        add_message = (TextView) parentView.findViewById(R.id.add_message);
        add_message_one = (TextView) parentView.findViewById(R.id.add_message_one);
        message_list = (ListView) parentView.findViewById(R.id.message_list);
        business = (ImageView) parentView.findViewById(R.id.business);
        authorization = (ImageView) parentView.findViewById(R.id.authorization);
        nextto_submit = (Button) parentView.findViewById(R.id.nextto_submit);

        login_linear = (LinearLayout) parentView.findViewById(R.id.login_linear);
        login_phone_edit = (ClearEditText) parentView.findViewById(R.id.login_phone_edit);
        code_edit = (ClearEditText) parentView.findViewById(R.id.code_edit);
        mSend = (TextView) parentView.findViewById(R.id.send_text);
        timer_edit = (ClearEditText) parentView.findViewById(R.id.timer);
        mSend.setOnClickListener(this);

        // SPUtils returns the stored object, so String.valueOf turns it into text. An empty string
        // means nobody is logged in.
        token = String.valueOf(SPUtils.get(ElvdouParterApplication.getContext(), "token", ""));
        mSharePreferanceUtils = new SharedPreferanceUtils(getActivity());
        // With a stored token the phone/code login row is hidden. Without one it stays visible,
        // because submitAudit will log in through it.
        if (!TextUtils.isEmpty(token)) {
            login_linear.setVisibility(View.GONE);
        }

    }

    private void initLinstener() {
        // The handler and the number 10 are passed straight to TimeChecker. Their meaning lives
        // inside that class.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        mSupplierMessageList = new ArrayList<>();
        topbar_textview_leftitle.setOnClickListener(this);
        add_message.setOnClickListener(this);
        add_message_one.setOnClickListener(this);
        business.setOnClickListener(this);
        authorization.setOnClickListener(this);
        nextto_submit.setOnClickListener(this);
        // Runs 60 × 1000 = 60000 ms with a tick every 100 ms. onTick shows whole seconds left, so
        // the label runs down from 60 or 59 to 1.
        mSendSmsCodeCount = new SendSmsCodeCount(60 * 1000, 100);


    }

    /**
     * Every clickable view in the form uses this one handler, which dispatches on the view id.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                // Back does not close at once. It opens a confirmation dialog, and only its "give
                // up" button removes the fragment.
                showAlertMsgDialog();
                break;
            case R.id.add_message:
                // Uses a plain startActivity, not startActivityForResult. New entries reach this
                // fragment only through supplierMessageEvent.
                intent = new Intent(getActivity(), SupplyMessageActivity.class);
                startActivity(intent);
                break;
            case R.id.add_message_one:
                intent = new Intent(getActivity(), SupplyMessageActivity.class);
                startActivity(intent);
                break;
            case R.id.business://上传营业执照
                // The slot flag must be set before the permission request, because the success
                // callback runs later and reads it.
                isBusiness = 1;
                // PER_CAMERA matches this request to the @PermissionSuccess and @PermissionFail
                // handlers below.
                PermissionUtil.needPermission(this, PER_CAMERA, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
            case R.id.authorization://上传授权书
                isBusiness = 0;
                PermissionUtil.needPermission(this, PER_CAMERA, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
                break;

            case R.id.nextto_submit:
                submitAudit();
                break;

            case R.id.send_text:  //获取验证码
                sendCode();

                break;
        }
    }

    /**
     * Checks the network and the login phone field, starts the button countdown, then asks the
     * server to SMS a code. The signature covers the common device fields and the encrypted
     * mobile, but the request itself carries only the signature and the encrypted mobile.
     */
    private void sendCode() {


        if (!NetWorkUtils.isNetworkAvailable()) {
            ToastUtils.showCenterShort(ElvdouParterApplication.getContext(), "网络信号弱,请稍后重试");
            return;
        }

        String mobile = login_phone_edit.getText().toString().trim();
        if (!check(mobile)) {
            return;
        }

        // The countdown starts before the request is sent. A failed send stops it and frees the
        // send button again.
        mSendSmsCodeCount.start();

        HashMap<String, String> mSendCodeHashMap = new HashMap<>();
        mSendCodeHashMap.put("v", Constants.APPVERSION);
        mSendCodeHashMap.put("t", Constants.TIME);

        mSendCodeHashMap.put("deviceId", URLEntity.getInstance().getImei());
        mSendCodeHashMap.put("platform", Constants.PLAFORM);
        mSendCodeHashMap.put("deviceToken", Constants.DEVICETOKEN);
        // The same ciphertext goes into the signed map and the request, so the server can check
        // the signature against the mobile it receives.
        String encryptMobile = CodeUtils.encryptAES(mobile, CodeUtils.HEX);

        mSendCodeHashMap.put("mobile", encryptMobile);
        mSendCodeHashMap.put("client", Constants.CLIENT);
        String sign = SignUtil.getInstance().getSign(mSendCodeHashMap);

        RetrofitUtils.getInstance().create(CodeService.class).sendCode(sign, encryptMobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<String>>() {
                    @Override
                    public void accept(@NonNull ApiResponse<String> response) throws Exception {
                        // Only "N000000" counts as sent. Any other code, or a transport error
                        // below, resets the button.
                        if (!"N000000".equals(response.getCode())) {
                            mSendSmsCodeCount.cancel();
                            // CountDownTimer.cancel stops ticking without calling onFinish, so it
                            // is called here to re-enable the button and restore its "发送" label.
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
     * Returns false after a toast when the number is empty or ParamMatchUtils rejects its format.
     * Both cases show the same prompt.
     */
    private boolean check(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showCenterShort(ElvdouParterApplication.getContext(), "请填写手机号");
            return false;
        }

        if (!ParamMatchUtils.isPhoneAvailable(mobile)) {
            ToastUtils.showCenterShort(ElvdouParterApplication.getContext(), "请填写手机号");
            return false;
        }

        return true;
    }

    /**
     * Tests only for empty text. Any non-empty cycle passes.
     */
    private boolean checkTimer(String timer) {
        if (TextUtils.isEmpty(timer)) {
            ToastUtils.showCenterShort(ElvdouParterApplication.getContext(), "请填写供货周期");
            return false;
        }


        return true;
    }

    /**
     * Stops at the first failure: mobile first, then empty code, then code format. Each failure
     * shows its own toast.
     */
    private boolean check(String mobile, String code) {
        if (!check(mobile)) {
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
     * Runs only from submitAudit when no token is stored. It reads the inline login row, not the
     * contact phone field, and leaves the code untrimmed. In the signed map the encrypted mobile
     * goes under "loginonAPI", with an empty "invite". The call sends the signature, ciphertext,
     * code and an empty invite.
     */
    private void login() {

        if (!NetWorkUtils.isNetworkAvailable()) {
            ToastUtils.showCenterShort(ElvdouParterApplication.getContext(), "网络信号弱,请稍后重试");
            return;
        }

        String mobile = login_phone_edit.getText().toString().trim();
        String code = code_edit.getText().toString();
        if (!check(mobile, code)) {
            return;
        }

        HashMap<String, String> mLoginHashMap = new HashMap<>();
        mLoginHashMap.put("v", Constants.APPVERSION);
        mLoginHashMap.put("t", Constants.TIME);

        mLoginHashMap.put("deviceId", URLEntity.getInstance().getImei());
        mLoginHashMap.put("platform", Constants.PLAFORM);
        mLoginHashMap.put("deviceToken", Constants.DEVICETOKEN);


        String encryptMobile = CodeUtils.encryptAES(mobile, CodeUtils.HEX);

        mLoginHashMap.put("loginonAPI", encryptMobile);
        mLoginHashMap.put("code", code);
        mLoginHashMap.put("invite", "");
        mLoginHashMap.put("client", Constants.CLIENT);
        String sign = SignUtil.getInstance().getSign(mLoginHashMap);

        RetrofitUtils.getInstance().create(LoginService.class).login(sign, encryptMobile, code, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<FormalUserInfo>>() {
                    @Override
                    public void accept(@NonNull ApiResponse<FormalUserInfo> response) throws Exception {
                        String code = response.getCode();
                        if (code.equals("N000000")) {

                            FormalUserInfo userInfo = response.getData();
                            // The token is saved under the "token" key that submitAudit rereads.
                            // So the call at the end of this branch passes the token check as long
                            // as the server returned a non-empty token.
                            Constants.TOKEN = userInfo.getToken();
                            UserManager.getInstance().saveUserData(userInfo);
                            SPUtils.saveUserInfo(ElvdouParterApplication.getContext(), userInfo);

                            SPUtils.put(ElvdouParterApplication.getContext(), "token", userInfo.getToken());
                            SPUtils.put(ElvdouParterApplication.getContext(), "userId", userInfo.getId());
                            SPUtils.put(ElvdouParterApplication.getContext(), "sex", userInfo.getSex());
                            SPUtils.put(ElvdouParterApplication.getContext(), "name", userInfo.getName());
                            SPUtils.put(ElvdouParterApplication.getContext(), "mobile", userInfo.getMobile());

                            // Posting the user object and the two events with 0 tells other
                            // subscribers that a login happened.
                            EventBus.getDefault().post(userInfo);
                            EventBus.getDefault().post(new LoginOutEvent(0));//登陆成功
                            EventBus.getDefault().post(new TalkEvent(0));//登陆成功
                            // A missing partner record gives -1 for both values. For example, a
                            // null partner falls through to submitAudit. A partner with audit 0
                            // gets the "under review" toast and is logged out. One with audit 1
                            // gets the "already a partner" toast and is logged out.
                            partnerShip = userInfo.getUserPartner() == null ? -1 : userInfo.getUserPartner().getPartnership();
                            audit = userInfo.getUserPartner() == null ? -1 : userInfo.getUserPartner().getAudit();

                            if (partnerShip != -1 && audit == 0) {

                                StringBuffer stringBuffer = new StringBuffer();
                                stringBuffer.append(ElvdouUserPermission.curIdentity(partnerShip)).append("合伙人身份审核中,不能申请其他合伙人身份.");
                                showShortToast(stringBuffer.toString());
                                // Undoes the login just stored, because this account may not apply
                                // for another partner type. The return skips the submission.
                                LogoutThread();
                                return;

                            } else if (partnerShip != -1 && audit == 1) {
                                StringBuffer stringBuffer = new StringBuffer();
                                stringBuffer.append("您已是").append(ElvdouUserPermission.curIdentity(partnerShip)).append("合伙人,不能申请其他合伙人身份.");
                                showShortToast(stringBuffer.toString());
                                LogoutThread();
                                return;
                            }
                            // Picks the submission back up, now with a stored token.
                            submitAudit();

                        } else {
                            showShortToast("申请失败，请重试");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                        String message = throwable.getMessage();
                        LogUtils.i("mylog", "error_message=" + message);
                        showShortToast("申请失败，请重试");
                    }
                });

    }



    /**
     * 注销的接口
     */
    public void LogoutThread() {
        HashMap<String, String> mLogoutMap = new HashMap<String, String>();
        HashMap<String, String> mSendCodeHashMap = new HashMap<String, String>();

        // Constants.TIME is refreshed only here in this class. The other requests sign with
        // whatever value it holds at that moment.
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
        // The progress dialog is handed to TimeOutHandler, then cleared in both callbacks, but no
        // timeChecker is started for this request.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();

        HttpClient.post("https://api.partner-service.example/api2/Login/logout.koala", mLogoutMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("onSuccess", "" + content);
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    // JSONTokener.nextValue can return a non-object. The cast then throws, and the
                    // catch below logs it.
                    JSONObject jsonObject_result = (JSONObject) new JSONTokener(
                            content).nextValue();
                    String code = jsonObject_result.optString("code");

                    String message = jsonObject_result.optString("message");

                    // Compares against Constants.STATUSOK, while the other handlers in this class
                    // compare against the literal "N000000".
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
                        EventBus.getDefault().post(new LoginOutEvent(1));//退出登录
                        EventBus.getDefault().post(new TalkEvent(1));//退出登录

                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // optString turns a JSON null into the text "null". This check treats that
                        // as no message.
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

    /**
     * 提交信息
     */
    private void submitAudit() {
        token = String.valueOf(SPUtils.get(ElvdouParterApplication.getContext(), "token", ""));
        if (TextUtils.isEmpty(token)) {
            login();
            return;
        }
        // Emptiness is tested on the raw text and the stored value is trimmed afterwards. The same
        // pattern follows for the cycle and the company name.
        if (TextUtils.isEmpty(phone.getText().toString())) {
            showShortToast("请填写联系电话");
            return;
        }
        phoneStr = phone.getText().toString().trim();
        if (TextUtils.isEmpty(timer_edit.getText().toString())) {
            showShortToast("请填写供货周期");
            return;
        }
        timerStr = timer_edit.getText().toString().trim();
        if (TextUtils.isEmpty(company_name.getText().toString())) {
            showShortToast("请填写公司名称");
            return;
        }
        company_nameStr = company_name.getText().toString().trim();
        if (mSupplierMessageList == null) {
            showShortToast("请添加供应信息");
            return;
        }
        // One entry is rejected with the "at least two" toast. Two or more pass.
        if (mSupplierMessageList.size() < 2) {
            showShortToast("供应信息至少两条");
            return;
        }


        // Only the licence is required. The authorisation photo is added when present.
        if (TextUtils.isEmpty(businessStr)) {
            showShortToast("请上传营业执照");
            return;
        }

        // For example, licence id "A" and authorisation id "B" give "A,B". With no authorisation
        // the content is just "A".
        if (!TextUtils.isEmpty(authorizationStr)) {
            contentStr = businessStr + "," + authorizationStr;
        } else {
            contentStr = businessStr;
        }

        // The branch picks the partnership value sent to the server: 6 sends "6" and 7 sends "7".
        // Any other value ends without a request or a toast.
        switch (userPermiss) {
            case 6:
                DesignerPartnerMaterialPost("6", supplierType, phoneStr, company_nameStr, addressStr, SubmitCaseContent(), contentStr, timerStr);
                break;
            case 7:
                DesignerPartnerMaterialPost("7", supplierType, phoneStr, company_nameStr, addressStr, SubmitCaseContent(), contentStr, timerStr);
                break;
        }

    }

    /**
     * 供应信息的JSON封装
     */
    public String SubmitCaseContent() {
        if (hashMapLists == null) {
            hashMapLists = new ArrayList<HashMap<String, String>>();
        }
        // Clearing first keeps a second submit from sending the earlier rows again.
        if (hashMapLists.size() > 0) {
            hashMapLists.clear();
        }
        for (int i = 0; i < mSupplierMessageList.size(); i++) {
            HashMap<String, String> mhashMap = new HashMap<>();
            mhashMap.put("userId", mSupplierMessageList.get(i).getUserId() + "");//< 用户id >
            mhashMap.put("commodityType", mSupplierMessageList.get(i).getCommodityType());//< 商品分类 >
            mhashMap.put("craft", mSupplierMessageList.get(i).getCraft());//< 商品工艺 >
            mhashMap.put("period", mSupplierMessageList.get(i).getPeriod());//< 供货周期>
            mhashMap.put("protectLevel", mSupplierMessageList.get(i).getProtectLevel());//< 保内级别>
            mhashMap.put("price", mSupplierMessageList.get(i).getPrice() + "");//< 参考价格 >
            mhashMap.put("brand", mSupplierMessageList.get(i).getBrand());//< 品牌 >
            mhashMap.put("isno", mSupplierMessageList.get(i).getIsno() + "");//< 是否有效 >
            mhashMap.put("district", mSupplierMessageList.get(i).getDistrict() + "");//< 供应区域 >
            mhashMap.put("ssx", mSupplierMessageList.get(i).getSsx());//< 所在市 >
            hashMapLists.add(mhashMap);
        }
        if (hashMapLists == null) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < hashMapLists.size(); i++) {
            String json = JsonUtils.hashMapToJson(hashMapLists.get(i));
            builder.append(json);
            builder.append(",");
        }

        if (builder.length() > 0) {
            // For example, a builder holding "{a},{b}," is cut at its last comma to "{a},{b}" and
            // returned as "[{a},{b}]".
            return "[" + builder.toString().substring(0, builder.toString().lastIndexOf(",")) + "]";
        }

        showShortToast("供应信息不能为空");

        return "";
    }

    /**
     * 供应商合作人入驻
     */

    public void DesignerPartnerMaterialPost(String partnership, String supplierType, String mobile, String companyName, String sheng,
                                            String supplierMessageDTOs, String content, String supplyCycle) {
        HashMap<String, String> mDesignerPartnerMap = new HashMap<String, String>();
        HashMap<String, String> mSendCodeHashMap = new HashMap<String, String>();


        mSendCodeHashMap.put("v", Constants.APPVERSION);
        mSendCodeHashMap.put("t", Constants.TIME);
        mSendCodeHashMap.put("deviceId", URLEntity.getInstance().getImei());
        mSendCodeHashMap.put("platform", Constants.PLAFORM);
        mSendCodeHashMap.put("deviceToken", Constants.DEVICETOKEN);
        mSendCodeHashMap.put("client", Constants.CLIENT);

        mSendCodeHashMap.put("partnership", partnership);//合伙人类型
        mSendCodeHashMap.put("supplierType", supplierType);//供应商分类
        mSendCodeHashMap.put("mobile", mobile);//联系方式
        mSendCodeHashMap.put("sheng", sheng);//供货地址
        mSendCodeHashMap.put("supplierMessageDTOs", supplierMessageDTOs);//供应信息
        mSendCodeHashMap.put("content", content);//营业执照，逗号隔开
        mSendCodeHashMap.put("companyName", companyName);//公司名称
        mSendCodeHashMap.put("supplyCycle", supplyCycle);//供货周期


        mDesignerPartnerMap.put("partnership", partnership);//合伙人类型
        mDesignerPartnerMap.put("supplierType", supplierType);//供应商分类
        mDesignerPartnerMap.put("mobile", mobile);//联系方式
        mDesignerPartnerMap.put("sheng", sheng);//供货地址
        mDesignerPartnerMap.put("supplierMessageDTOs", supplierMessageDTOs);//供应信息
        mDesignerPartnerMap.put("content", content);//营业执照，逗号隔开
        mDesignerPartnerMap.put("companyName", companyName);//公司名称
        mDesignerPartnerMap.put("supplyCycle", supplyCycle);//供货周期


        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature is computed after the dialog and timer start and stored in the shared
        // Constants.SIGN. It is not passed to the post call.
        Constants.SIGN = SignUtil.getInstance().getSign(mSendCodeHashMap);
        HttpClient.post("https://api.partner-service.example/api2/partner/register3.koala", mDesignerPartnerMap,
                new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        // Checking the timer before dismissing stops the timeout path once a reply
                        // arrives. The failure callback does the same.
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;

                        try {

                            LogUtils.e("content_材料家具运营商", content);

                            JSONObject jsonObject_result = (JSONObject) new JSONTokener(content).nextValue();
                            String code = jsonObject_result.optString("code");

                            String message = jsonObject_result.optString("message");

                            if (code.equals("N000000")) {


                                // userInfo comes only from the fragment arguments, so this branch
                                // depends on how the fragment was opened, not on the login done
                                // here.
                                if (userInfo==null){
                                    // 1 is not 3, so the dialog sets design_partherStr to "0".
                                    showSelectPartherDialog(1);
                                }else {
                                    EventBus.getDefault().post(new BusinessEvent());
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
     * Starts as "1" (selected) and is flipped by the dialog row. Being a field, it keeps its last
     * state if the dialog is shown again.
     */
    private String business_partnerStr = "1";
    /**
     * Filled by showSelectPartherDialog from its argument before the dialog is shown.
     */
    private String design_partherStr = null;
    private FormalUserInfo userInfo;
    /**
     * 展示业务关联的dialog
     */
    private void showSelectPartherDialog(int designer) {
        LinearLayout view = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.dialog_select_relation, null);
        LinearLayout linear_business_partner = (LinearLayout) view.findViewById(R.id.linear_business_partner);
        ImageView image_business_partner = (ImageView) view.findViewById(R.id.image_business_partner);
        TextView makeSureView = (TextView) view.findViewById(R.id.make_sure);

        if (designer == 3) {
            design_partherStr = "1";
        } else {
            design_partherStr = "0";
        }

        // The dialog is shown before its window content is set to the inflated layout.
        final Dialog dialog = new Dialog(getActivity(), R.style.MyDialogStyle);
        dialog.show();
        dialog.getWindow().setContentView(view);

        linear_business_partner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap swaps both the row background and the check icon and flips the flag
                // between "1" and "0", so what is shown and what is sent stay in step.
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


        makeSureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request goes out before the fragment is removed. Its success handler also
                // calls removeFragment and hideSoftInput.
                ForemanPartnerPost(business_partnerStr, design_partherStr);
                dialog.dismiss();
                removeFragment();
                hideSoftInput();
            }
        });

    }

    /**
     * 更新合伙人的业务关联
     */

    public void ForemanPartnerPost(String isOperation, String isDesign) {

        HashMap<String, String> mDesignerPartnerMap = new HashMap<String, String>();
        HashMap<String, String> mSendCodeHashMap = new HashMap<String, String>();


        mSendCodeHashMap.put("v", Constants.APPVERSION);
        mSendCodeHashMap.put("t", Constants.TIME);
        mSendCodeHashMap.put("deviceId", URLEntity.getInstance().getImei());
        mSendCodeHashMap.put("platform", Constants.PLAFORM);
        mSendCodeHashMap.put("deviceToken", Constants.DEVICETOKEN);
        mSendCodeHashMap.put("client", Constants.CLIENT);

        mSendCodeHashMap.put("isOperation", isOperation);
        mSendCodeHashMap.put("isDesign", isDesign);


        LogUtils.e("mSendCodeHashMap", mSendCodeHashMap.toString());


        mDesignerPartnerMap.put("isOperation", isOperation);
        mDesignerPartnerMap.put("isDesign", isDesign);


        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(mSendCodeHashMap);
        // The signature is computed a second time here, only so it can be logged.
        LogUtils.e("mSendCodeHashMap", SignUtil.getInstance().getSign(mSendCodeHashMap));

        HttpClient.post("https://api.partner-service.example/api2/partner/updateUserPartner.koala", mDesignerPartnerMap,
                new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;

                        try {

                            LogUtils.e("content:", "content=" + content);

                            JSONObject jsonObject_result = (JSONObject) new JSONTokener(content).nextValue();
                            String code = jsonObject_result.optString("code");

                            String message = jsonObject_result.optString("message");

                            if (code.equals("N000000")) {
                                EventBus.getDefault().post(new ConfirmEvent(1));
                                removeFragment();
                                hideSoftInput();


                            } else if (code.equals(Constants.STATUSTOKENERROR)) {
                                if (!message.equals("null")) {
                                    showShortToast(message);
                                }

                            } else {
                                if (!message.equals("null")) {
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

    /**
     * 接收添加信息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void supplierMessageEvent(SupplierMessageEvent event) {

        add_message.setVisibility(View.GONE);
        message_list.setVisibility(View.VISIBLE);
        mSupplierMessage = new SupplierMessage();
        mSupplierMessage = event.getSupplierMessage();

        if (mSupplierMessage != null) {
            mSupplierMessageList.add(mSupplierMessage);
            mSupplierMessageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 根据权限来判断是申请哪种合伙人 设置为spinner的样式和赋值
     */
    private void applyType() {
        switch (userPermiss) {
            case 6:
                topbar_textview_title.setText("申请材料供应商");
                String[] goodsTypes = getActivity().getResources().getStringArray(R.array.apply_type);
                type_spinner.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, android.R.id.text1, goodsTypes));
                type_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        supplierType = (i + 11) + "";
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

                break;

            case 7:
                topbar_textview_title.setText("申请家居供应商");
                String[] TypeGoods = getActivity().getResources().getStringArray(R.array.household_type);
                type_spinner.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, android.R.id.text1, TypeGoods));
                type_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        supplierType = (i + 21) + "";
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

                break;
        }
    }

    /**
     * 经营地址
     */
    private void arreaProvince() {
        String[] arreaProvince = getActivity().getResources().getStringArray(R.array.arrea_province);
        address.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, android.R.id.text1, arreaProvince));
        address.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // getSelectedItem returns an Object, so + "" turns it into the item text.
                addressStr = adapterView.getSelectedItem() + "";
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * The continue button's handler has an empty body, so the form stays open as it is. Only "放弃"
     * removes the fragment and hides the keyboard.
     */
    public void showAlertMsgDialog() {
        new AppPartnerAlertDialog(getActivity()).builder().setTitle("合作人申请")
                .setMsg("您正在申请成为优家合伙\n人,确定要放弃吗?")
                .setPositiveButton("继续申请", new View.OnClickListener() {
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
     * Index 0 is the first button ("去拍照") and goes to the system camera. Index 1 ("去图库") goes to
     * the gallery picker. Both report through listen.
     */
    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index, int view) {
        switch (index + 1) {
            case 1:
                // Any exception from starting the camera picker is reported with a toast, and the
                // sheet closes with nothing picked.
                try {
                    PictureSelector.create(getActivity(), Mode.SYSTEM_CAMERA).setListen(listen).start();
                } catch (Exception ex) {
                    showShortToast("无法打开相机");
                }
                break;
            case 2:
                // Unlike the camera branch, this start is not wrapped in a try block.
                PictureSelector.create(getActivity(), Mode.AS_WEIXIN_IMGCAPTRUE).setListen(listen).start();
                break;
        }
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean b) {

    }

    /**
     * 图库监听事件
     */
    OnPhotoPickFinsh listen = new OnPhotoPickFinsh() {
        @Override
        public void onPhotoPick(List<File> list) {
            switch (ViewId) {
                case R.id.business://营业执照
                    upLoadHeader(list.get(0), ViewId);
                    break;
                case R.id.authorization://授权书
                    upLoadHeader(list.get(0), ViewId);
                    break;
            }
        }
    };

    /**
     * The request code onClick passes to needPermission; the annotated success and fail handlers
     * are matched by it.
     */
    private final int PER_CAMERA = 3;

    /**
     * Sets the activity theme before building the sheet, then shows the sheet and records the
     * slot. ViewId is set right after the sheet opens, so it is already in place when the user
     * picks a photo.
     */
    @PermissionSuccess(requestCode = PER_CAMERA)
    private void grantPermissionSuccess() {
        getActivity().setTheme(R.style.ActionSheetStyleiOS7);
        if (isBusiness == 1) {
            showActionSheet(business.getId());
            ViewId = business.getId();
        } else if (isBusiness == 0) {
            showActionSheet(authorization.getId());
            ViewId = authorization.getId();
        }
    }

    /**
     * This fragment is the sheet's listener, so button taps come back to onOtherButtonClick.
     */
    public void showActionSheet(int id) {
        ActionSheet.createBuilder(getActivity(), getFragmentManager(), id).setCancelButtonTitle("取消").setOtherButtonTitles("去拍照", "去图库").setCancelableOnTouchOutside(true).setListener(this).show();
    }

    /**
     * Runs when camera or storage access is refused. No sheet is shown and the slot id keeps its
     * earlier value.
     */
    @PermissionFail(requestCode = PER_CAMERA)
    private void grantPersmissionFail() {
        showShortToast("照相机权限被拒绝");
    }

    /**
     * Holds the view id of the slot being filled. It is -1 until a permission grant sets it.
     */
    private int ViewId = -1;

    /**
     * 上传营业执照或授权书的图片
     */
    public void upLoadHeader(final File imgfile, final int viewId) {
        HashMap<String, String> mSendCodeHashMap = new HashMap<String, String>();
        mSendCodeHashMap.put("v", Constants.APPVERSION);
        mSendCodeHashMap.put("t", Constants.TIME);
        LogUtils.e("ImgMotifyUPload time =", Constants.TIME);
        mSendCodeHashMap.put("deviceId", URLEntity.getInstance().getImei());
        mSendCodeHashMap.put("platform", Constants.PLAFORM);
        mSendCodeHashMap.put("deviceToken", Constants.DEVICETOKEN);
        mSendCodeHashMap.put("client", Constants.CLIENT);

        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(mSendCodeHashMap);

        HttpClient.uploadFile("https://api.partner-service.example/api2/Photo/img.koala", imgfile, MediaType.parse("image/png"), new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;

                LogUtils.e("content_zhaopian", content);
                try {
                    JSONObject jsonObject_result = new JSONObject(
                            content);
                    String code = jsonObject_result.optString("code");

                    String message = jsonObject_result.optString("message");

                    if (code.equals("N000000")) {
                        JSONObject jsonObject_data = jsonObject_result
                                .optJSONObject("data");
                        String photoId = jsonObject_data.optString("photoId");//接口返回的证件id
                        LogUtils.e("photoId", photoId);

                        // Uses the viewId captured when the upload started, not the ViewId field.
                        // A pick for the other slot made while this upload is running cannot
                        // redirect this result.
                        switch (viewId) {
                            case R.id.business:
                                SimpleImageLoader.displayImage(imgfile, business);//营业执照
                                businessStr = photoId;
                                break;
                            case R.id.authorization:
                                SimpleImageLoader.displayImage(imgfile, authorization);//授权书
                                authorizationStr = photoId;
                                break;
                        }

                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }

                    } else {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }

                    }
                } catch (JSONException e1) {
                    LogUtils.e("ImgMotifyUPload", "修改用户头像异常 ");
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
     * Unregistering mirrors the registration in init. Cancelling the countdown stops its ticks
     * from touching the send button after the fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mSendSmsCodeCount != null) {
            mSendSmsCodeCount.cancel();
        }
    }

    /**
     * Bound in initView and used by sendCode and login. The row holding them is hidden when a
     * token is already stored.
     */
    private LinearLayout login_linear;
    private ClearEditText login_phone_edit;//电话号
    private ClearEditText code_edit;//验证码
    private TextView mSend;//发送验证码


    /**
     * An inner class so its callbacks can reach mSend. Each tick disables the button and shows
     * whole seconds left: 59,900 ms gives 59. Any remainder under 1000 ms gives 0, which calls
     * onFinish at once.
     */
    class SendSmsCodeCount extends CountDownTimer {

        // 参数一是计时的时间，参数二是计时的间隔
        public SendSmsCodeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Also called directly from sendCode's failure paths and from onTick. It re-enables the
         * button and restores the green "发送" label.
         */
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
            // The button is disabled on every tick, so it stays locked even if onFinish ran
            // earlier, for example after a failed send.
            mSend.setEnabled(false);
            long l = millisUntilFinished / 1000;
            if (l == 0) {
                onFinish();
            } else {
                mSend.setText("" + l);
                mSend.setTextColor(Color.parseColor("#B2B2B2"));
                mSend.setGravity(Gravity.CENTER);
                mSend.setTextSize(14);
            }
        }
    }
}
