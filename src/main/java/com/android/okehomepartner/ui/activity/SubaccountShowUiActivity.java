/*
 * Fragment behind the sub-account home screen: it shows the user's name, sex and avatar, a banner
 * carousel, a drawer menu, share entry points and logout. The user comes from the fragment
 * arguments; if none was passed, UserDetailPost fetches it over HTTP. IndexBannerPost fills the
 * carousel on every start. Tapping the avatar runs a fixed chain: camera permission, then an
 * action sheet, then the photo picker, then upLoadHeader. The request methods write a signature
 * into the static Constants.SIGN and pass the progress dialog through the static
 * TimeOutHandler.pDialogUtils, which both callbacks clear.
 */
package com.android.okehomepartner.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseFragment;
import com.android.okehomepartner.base.ElvdouParterApplication;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.entity.SubAccountBannerBean;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.event.HeaderChangeEvent;
import com.android.okehomepartner.event.LogOutEvent;
import com.android.okehomepartner.event.LoginOutEvent;
import com.android.okehomepartner.event.QueremsgEvent;
import com.android.okehomepartner.event.TalkEvent;
import com.android.okehomepartner.manager.UserManager;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.SharedPreferanceUtils;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.fragment.mine.child.SettingsFragment;
import com.android.okehomepartner.ui.fragment.mine.child.YiJianfankuiFragment;
import com.android.okehomepartner.ui.home.CliengSharedView;
import com.android.okehomepartner.ui.home.PartnerSharedView;
import com.android.okehomepartner.ui.login.LoginActivity;
import com.android.okehomepartner.ui.view.AppPartnerAlertDialog;
import com.android.okehomepartner.ui.view.BannerLayout;
import com.android.okehomepartner.ui.view.CircleImageView;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.ui.view.TempIndexSharedView;
import com.android.okehomepartner.ui.view.popview.ActionSheet;
import com.android.okehomepartner.utils.JsonUtils;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.PermissionFail;
import com.android.okehomepartner.utils.PermissionSuccess;
import com.android.okehomepartner.utils.PermissionUtil;
import com.android.okehomepartner.utils.SPUtils;
import com.android.okehomepartner.utils.SignUtil;
import com.android.okehomepartner.utils.UpdateAppUtils;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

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

public class SubaccountShowUiActivity extends BaseFragment implements View.OnClickListener,ActionSheet.ActionSheetListener {
    /**
     * Bundle key under which newInstance stores the user and initData reads it back.
     */
    private static String USERINFO="userInfo";

    @BindView(R.id.iv_cehuakuang)
    ImageView iv_cehuakuang;//侧滑菜单
    @BindView(R.id.lv_cehua)
    LinearLayout lv_cehua;//侧滑
    @BindView(R.id.invite_custom)
    RelativeLayout mInviteCustom;
    @BindView(R.id.user_headerimg)
    CircleImageView mUserHeaderimg;//头像
    @BindView(R.id.confirm)
    TextView mConfirm;//用户名；用户性别
    @BindView(R.id.tv_yeji)
    TextView mTvYeji;
    @BindView(R.id.partner_copy)
    LinearLayout partner_copy;
    @BindView(R.id.partner_weChat_friend)
    LinearLayout mPartnerWeChatFriend;//微信好友
    @BindView(R.id.partner_weChat_circle)
    LinearLayout mPartnerWeChatCircle;//朋友圈
    @BindView(R.id.partner_wei_bo)
    LinearLayout mPartnerWeiBo;//微博
    @BindView(R.id.partner_img)
    ImageView partner_img;
    @BindView(R.id.custom_copy)
    LinearLayout custom_copy;
    @BindView(R.id.custom_weChat_friend)
    LinearLayout mCustomWeChatFriend;//微信好友
    @BindView(R.id.custom_weChat_circle)
    LinearLayout mCustomWeChatCircle;//朋友圈
    @BindView(R.id.custom_wei_bo)
    LinearLayout mCustomWeiBo;//微博
    @BindView(R.id.mine_tui_custom_ma)
    LinearLayout mMineTuiCustomMa;
    @BindView(R.id.clieng_img)
    ImageView clieng_img;
    @BindView(R.id.housekeeper_weChat_friend)
    LinearLayout mHousekeeper_weChat_friend;//微信好友
    @BindView(R.id.housekeeper_weChat_circle)
    LinearLayout mHousekeeper_weChat_circle;//朋友圈
    @BindView(R.id.housekeeper_wei_bo)
    LinearLayout mHousekeeper_wei_bo;//微博
    @BindView(R.id.design_weChat_friend)
    LinearLayout mDesign_weChat_friend;//微信好友
    @BindView(R.id.design_weChat_circle)
    LinearLayout mDesign_weChat_circle;//朋友圈
    @BindView(R.id.design_wei_bo)
    LinearLayout mDesign_wei_bo;//微博
    @BindView(R.id.work_weChat_friend)
    LinearLayout mWork_weChat_friend;//微信好友
    @BindView(R.id.work_weChat_circle)
    LinearLayout mWork_weChat_circle;//朋友圈
    @BindView(R.id.work_wei_bo)
    LinearLayout mWork_wei_bo;//微博
    @BindView(R.id.bannerLayout)
    BannerLayout mBannerLayout;//首页banner
    @BindView(R.id.mine_about_oke_partner)
    LinearLayout mMineAboutOkePartner;//关于OKE家合伙人
    @BindView(R.id.mine_feed)
    LinearLayout mMineFeed;//意见反馈
    @BindView(R.id.setting)
    ImageView mSetting;//设置
    /**
     * Found by hand in initView; it wraps lv_cehua, which the iv_cehuakuang button opens and
     * closes.
     */
    private DrawerLayout drawerLayout;
    private TextView versioncode_value;
    private long exitTime = 0;
    private final int PER_CAMERA = 3;
    private Button zhuxiao = null;
    private SharedPreferanceUtils mSharedPreferanceUtils = null;
    /**
     * One dialog shared by every request in this class; each request shows it and each callback
     * dismisses it.
     */
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private Gson gson;
    private List<SubAccountBannerBean.DataBean> mDataBeanList;
    private TimeChecker timeChecker = null;
    /**
     * Filled from the arguments or by UserDetailPost; stays null until the fetch succeeds, which
     * is why the tv_yeji click checks it.
     */
    FormalUserInfo userInfo = null;
    private Unbinder mBind;
    /**
     * These three lists are appended in the same loop, so index i in each one belongs to the same
     * banner entry and matches the carousel position passed to onItemClick.
     */
    private ArrayList<String> topurlArr = new ArrayList<>();
    private ArrayList<String> topurlTitle = new ArrayList<>();
    private ArrayList<String> imageUrlList = new ArrayList<>();

    /**
     * Builds the fragment and puts the user into its arguments; a null user is allowed and makes
     * initData fetch the details instead.
     */
    public static SubaccountShowUiActivity newInstance(FormalUserInfo userInfo) {
        Bundle args = new Bundle();
        args.putSerializable(USERINFO,userInfo);
        SubaccountShowUiActivity fragment = new SubaccountShowUiActivity();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_subaccountshow, container, false);
        // Binding must come before initView, because initView attaches listeners to the @BindView
        // fields.
        mBind = ButterKnife.bind(this, view);
        initView(view, savedInstanceState);
        return view;
    }

    private void initView(View view, @Nullable Bundle savedInstanceState) {
        zhuxiao = (Button) view.findViewById(R.id.zhuxiao);
        versioncode_value = (TextView) view.findViewById(R.id.versioncode_value);
        clieng_img = (ImageView) view.findViewById(R.id.clieng_img);
        partner_img = (ImageView) view.findViewById(R.id.partner_img);
        drawerLayout = (DrawerLayout) view.findViewById(R.id.drawer_root);
        // Not covered by @BindView, so it must be looked up here, before initData calls setUerInfo
        // on it.
        invite_wrapper = (TempIndexSharedView) view.findViewById(R.id.invite_wrapper);

        clieng_img.setOnClickListener(this);
        zhuxiao.setOnClickListener(this);
        partner_img.setOnClickListener(this);
        iv_cehuakuang.setOnClickListener(this);
        mTvYeji.setOnClickListener(this);
        mSetting.setOnClickListener(this);
        mUserHeaderimg.setOnClickListener(this);
        mInviteCustom.setOnClickListener(this);
        mMineTuiCustomMa.setOnClickListener(this);
        mMineAboutOkePartner.setOnClickListener(this);
        mMineFeed.setOnClickListener(this);
        initData();
    }

    /**
     * Creates the helpers, including the dialog and the TimeChecker, that the request methods use
     * later, so it must run before any of them.
     */
    private void initData() {
        versioncode_value.setText(UpdateAppUtils.getAPPLocalVersionName(getActivity()));
        mSharedPreferanceUtils = new SharedPreferanceUtils(getActivity());

        //页面初始化个人信息
        userInfo = (FormalUserInfo) getArguments().getSerializable(USERINFO);
        gson = new Gson();
        // Each request calls start() before sending and check() in both callbacks.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);//检查http网络请求时间
        pDialogUtils = new ProgressDrawableAlertDialog(_mActivity);//网络链接可视化
        // With no user passed in, the header is filled only when UserDetailPost returns; otherwise
        // it is filled at once from the argument.
        if (userInfo == null) {
            UserDetailPost();
        } else {
            invite_wrapper.setUerInfo(getActivity(),userInfo);
            String sex = null;//显示是否男女
            // Sex 1 adds 男 and sex 2 adds 女; any other value adds no suffix, so the text is just
            // the name.
            if (userInfo.getSex() == 1) {
                sex = "男";
            }
            if (userInfo.getSex() == 2) {
                sex = "女";
            }
            StringBuffer buffer=new StringBuffer();
            // Falls back to the mobile number when the name is empty; for example, an empty name
            // with sex 1 gives the mobile followed by (男).
            if(TextUtils.isEmpty(userInfo.getName())){
                buffer.append(userInfo.getMobile());
            }else {
                buffer.append(userInfo.getName());
            }
            if (!TextUtils.isEmpty(sex)) {
                buffer
                        .append("(")
                        .append(sex)
                        .append(")");
            }
            mConfirm.setText(buffer.toString());
            ImageLoader.getInstance().displayImage(userInfo.getHeadImg(), mUserHeaderimg);
        }
        // Runs in both branches; the banner request does not wait for UserDetailPost, so the two
        // run at the same time.
        IndexBannerPost();
    }

    private TempIndexSharedView invite_wrapper;
    /**
     * Set to the avatar view id once camera permission is granted, and -1 before that; the picker
     * listener only uploads when it holds the avatar id.
     */
    private int ViewId = -1;

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.setting :
                // Ignores a quick repeat tap so that Settings is not opened twice.
                if(isFastDoubleClick()){
                    return;
                }
                // Started for a result with request code 2; this class does not handle that result
                // itself.
                startActivityForResult(SettingsFragment.newInstance(getActivity()), 2);
                break;
            case R.id.user_headerimg:
                // Asks for camera and storage access; the answer comes back through
                // grantPermissionSuccess or grantPersmissionFail, not through this call.
                PermissionUtil.needPermission(this, PER_CAMERA, Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
            case R.id.tv_yeji:
                // userInfo is still null until the details are loaded, so the tap does nothing
                // then.
                if (userInfo == null) {
                    break;
                }
                // The id is turned into a string by appending an empty string, and the label 我 is
                // passed along.
                startActivity(SubaccountItemActivity.creatIntent(getActivity(), userInfo.getId()+"","我"));
                break;
            case R.id.zhuxiao:
                showAlertMsgDialog("是否退出应用?", "OKE家合伙人", "确定", "取消");
                break;
            case R.id.partner_img:
                // Passes userInfo as it is, even if it is still null.
                start(PartnerSharedView.newInstance(userInfo));
                break;
            case R.id.mine_tui_custom_ma:
                startActivity(IndexDetailActivity.newInstance(getActivity(), "OKE家用户服务协议", "http://www.homeportal.example/temp/app/agreement.html",2));
                break;
            case R.id.clieng_img:
                start(CliengSharedView.newInstance(userInfo, -1));
                break;
            case R.id.mine_feed:
                startActivity(YiJianfankuiFragment.newInstance(getActivity()));
                break;
            case R.id.mine_about_oke_partner:
                startActivity(IndexDetailActivity.newInstance(getActivity()));
                break;
            case R.id.iv_cehuakuang:
                // Toggles the drawer: if the menu panel is open it closes, otherwise it opens.
                if (drawerLayout.isDrawerOpen(lv_cehua)) {
                    drawerLayout.closeDrawer(lv_cehua);
                } else {
                    drawerLayout.openDrawer(lv_cehua);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in onCreateView.
        mBind.unbind();
    }

    //相机，相册
    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index, int tag) {
        // The action sheet gives a 0-based index for its buttons; adding 1 makes 1 the first
        // button (去拍照, camera) and 2 the second (去图库, picker).
        int which = index + 1;
        switch (which) {
            case 1:
                // Starting the system camera can throw, for example when no camera app is present;
                // the error becomes a toast instead of a crash.
                try {
                    PictureSelector.create(getActivity(), Mode.SYSTEM_CAMERA)
                            .setListen(listen)
                            .start();
                } catch (Exception e) {
                    showShortToast("无法打开相机");
                }
                break;
            case 2:
                PictureSelector.create(getActivity(), Mode.AS_WEIXIN_IMGCAPTRUE)
                        .setListen(listen)
                        .start();
                break;
        }
    }
    //相机
    @PermissionSuccess(requestCode = PER_CAMERA)
    private void grantPermissionSuccess() {
        // The theme is set before showActionSheet so that the sheet is built with the iOS-style
        // look.
        getActivity().setTheme(R.style.ActionSheetStyleiOS7);
        showActionSheet(mUserHeaderimg.getId());
        // Set after the sheet is shown; this is still in time, because a photo can only be picked
        // after the user taps a sheet button.
        ViewId = mUserHeaderimg.getId();
    }

    /**
     * Passes this fragment as the listener, so button taps come to onOtherButtonClick and closing
     * the sheet comes to onDismiss.
     */
    public void showActionSheet(int id) {
        ActionSheet.createBuilder(getActivity(), getFragmentManager(), id)
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("去拍照", "去图库")
                .setCancelableOnTouchOutside(true)
                .setListener(this)
                .show();
    }

    OnPhotoPickFinsh listen = new OnPhotoPickFinsh() {
        @Override
        public void onPhotoPick(List<File> data) {
            // Only the first returned file is uploaded, and only while ViewId holds the avatar id.
            if (ViewId == R.id.user_headerimg) {
                upLoadHeader(data.get(0), ViewId);
            }
        }
    };

    @PermissionFail(requestCode = PER_CAMERA)
    private void grantPersmissionFail() {
        showShortToast("照相机权限被拒绝");
    }
    /**
     * 修改用户头像
     */
    public void upLoadHeader(final File imgfile, final int ViewId) {//修改用户头像
        // Signs the standard device parameters, shows the dialog and starts the timer, then
        // uploads the file as image/png; it reuses whatever Constants.TIME was last stored,
        // without refreshing it.
        HashMap<String, String> signParams = new HashMap<String, String>();
        signParams.put("v", Constants.APPVERSION);
        signParams.put("t", Constants.TIME);
        LogUtils.e("ImgMotifyUPload time =", Constants.TIME);
        signParams.put("deviceId", URLEntity.getInstance().getImei());
        signParams.put("platform", Constants.PLAFORM);
        signParams.put("deviceToken", Constants.DEVICETOKEN);
        signParams.put("client", Constants.CLIENT);

        // Published before the dialog is shown, so the timeout side can reach the same dialog;
        // both callbacks set it back to null.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();

        // The signature goes into the static Constants.SIGN; it is not added to any parameter map
        // here.
        Constants.SIGN = SignUtil.getInstance().getSign(signParams);
        HttpClient.uploadFile("https://api.homeservice.example/api2/User/photo.koala", imgfile,
                MediaType.parse("image/png"), new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, String response) {
                        super.onSuccess(statusCode, response);
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        try {
                            JSONObject json = new JSONObject(response);
                            String code = json.optString("code");
                            String message = json.optString("message");
                            // On this code, the returned data string is saved under the header key
                            // and HeaderChangeEvent is sent to other listeners; the local file is
                            // shown at once rather than downloaded again.
                            if (code.equals("N000000")) {
                                if(ViewId==R.id.user_headerimg){
                                    String data = json.optString("data");
                                    SPUtils.put(ElvdouParterApplication.getContext(),"header",data);
                                    EventBus.getDefault().post(new HeaderChangeEvent());
                                    SimpleImageLoader.displayImage(imgfile, mUserHeaderimg);
                                }
                            } else if (code.equals(Constants.STATUSTOKENERROR)) {
                                // A message equal to the text null is not shown; both error
                                // branches behave the same way.
                                if (message.equals("null") == false)
                                    showShortToast(message);
                            } else {
                                if (message.equals("null") == false)
                                    showShortToast(message);
                            }
                        } catch (JSONException e) {
                            LogUtils.e("ImgMotifyUPload", "修改用户头像异常 ");
                        }
                    }
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        // Stops the timer and clears the shared dialog the same way onSuccess
                        // does, so a failed upload does not leave the spinner up.
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        LogUtils.e("onFailure", "" + error.toString());
                    }
                });
    }
    /**
     * Shows a toast for success, error and cancel; onStart does nothing.
     */
    private UMShareListener umShareListener=new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            showShortToast("分享成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            showShortToast("分享失败啦");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            showShortToast("分享取消了");
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };

    /**
     * Builds one web link with a title, description and thumbnail, then opens a share board with
     * two platforms; the tapped platform receives the link through umShareListener.
     */
    private void shareApp(String title, String content, String url, int res) {
        final UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setDescription(content);//描述
        // res 0 picks the client thumbnail; any other value picks the launcher icon.
        if (res==0) {
            web.setThumb(new UMImage(getActivity(), R.mipmap.client));  //缩略图
        } else {
            web.setThumb(new UMImage(getActivity(), R.mipmap.ic_launcher));  //缩略图
        }

        new ShareAction (getActivity()).setDisplayList( SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA media) {
                        // A new ShareAction is built for the chosen platform, because the board's
                        // own action only controls what the board lists.
                        new ShareAction(getActivity()).setPlatform(media).setCallback(umShareListener)
                                .withMedia(web)
                                .share();
                    }
                }
                ).open () ;
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancle) {

    }

    /**
     * Same signing and dialog steps as upLoadHeader, but with an empty body map, so the server
     * identifies the user only from what HttpClient sends alongside it.
     */
    public void UserDetailPost() {

        HashMap<String, String> params = new HashMap<String, String>();
        HashMap<String, String> signParams = new HashMap<String, String>();
        signParams.put("v", Constants.APPVERSION);
        signParams.put("t", Constants.TIME);
        LogUtils.e("UserDetailPost time =", Constants.TIME);
        signParams.put("deviceId", URLEntity.getInstance().getImei());
        signParams.put("platform", Constants.PLAFORM);
        signParams.put("deviceToken", Constants.DEVICETOKEN);
        signParams.put("client", Constants.CLIENT);
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(signParams);
        HttpClient.post("https://api.homeservice.example/api2/User/detail.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                // The response body is logged before it is parsed.
                LogUtils.e("content_个人信息", "UserDetailPost---" + content);
                String sex = null;
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject json = new JSONObject(content);
                    String code = json.optString("code");
                    String message = json.optString("message");
                    if (code.equals("N000000")) {
                        JSONObject data = json.optJSONObject("data");
                        // Returns early when the data object is missing; the header then keeps its
                        // layout text.
                        if (data == null || TextUtils.isEmpty(data.toString())) {
                            return;
                        }
                        // Replaces the userInfo field, so the tv_yeji and share clicks use the
                        // fetched user from here on.
                        userInfo = JsonUtils.object(data.toString(), FormalUserInfo.class);
                        invite_wrapper.setUerInfo(getActivity(),userInfo);
                        // This repeats the name and sex formatting from initData; keep the two in
                        // step.
                        if (userInfo.getSex() == 1) {
                            sex = "男";
                        }
                        if (userInfo.getSex() == 2) {
                            sex = "女";
                        }
                        StringBuffer buffer=new StringBuffer();
                        if(TextUtils.isEmpty(userInfo.getName())){
                            buffer.append(userInfo.getMobile());
                        }else {
                            buffer.append(userInfo.getName());
                        }
                        if (!TextUtils.isEmpty(sex)) {
                            buffer
                                    .append("(")
                                    .append(sex)
                                    .append(")");
                        }
                        mConfirm.setText(buffer.toString());
                        ImageLoader.getInstance().displayImage(userInfo.getHeadImg(), mUserHeaderimg);
                    }
                } catch (JSONException e) {
                    LogUtils.e("UserDetailPost", "用户信息查询异常 ");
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

    /*首页轮播图*/
    public void IndexBannerPost() {

        // Unlike the other requests, this one shows no dialog and starts no timer; it first
        // refreshes Constants.TIME from URLEntity and then signs.
        HashMap<String, String> params = new HashMap<String, String>();
        Constants.TIME = URLEntity.getInstance().getT();
        HashMap<String, String> signParams = new HashMap<String, String>();
        signParams.put("v", Constants.APPVERSION);
        signParams.put("t", Constants.TIME);
        LogUtils.e("IndexBannerPost time =", Constants.TIME);
        signParams.put("deviceToken", Constants.DEVICETOKEN);
        signParams.put("deviceId", URLEntity.getInstance().getImei());
        signParams.put("platform", Constants.PLAFORM);
        signParams.put("client", Constants.CLIENT);
        // mark is placed both in the signed set and in the request body.
        signParams.put("mark", Constants.MARK);
        params.put("mark", Constants.MARK);
        Constants.SIGN = SignUtil.getInstance().getSign(signParams);


        HttpClient.post("https://api.homeservice.example/api2/banner/list.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.i("devlog", content);
                // Parsed with Gson into a bean; the code is then compared with N000000, and
                // nothing is shown for any other code.
                SubAccountBannerBean subAccountBannerBean = gson.fromJson(content, SubAccountBannerBean.class);
                if (subAccountBannerBean.getCode().equals("N000000")) {
                    mDataBeanList = subAccountBannerBean.getData();
                    // The lists are appended without being cleared first, so calling this again
                    // adds the entries a second time.
                    for (SubAccountBannerBean.DataBean b : mDataBeanList) {
                        topurlArr.add(b.getUrl());
                        topurlTitle.add(b.getHelperTitle());
                        // Only the first image path of each entry goes into the carousel.
                        imageUrlList.add(b.getImgPath().get(0));
                    }
                    // The carousel becomes visible only after a successful load; on failure only a
                    // log line is written.
                    mBannerLayout.setVisibility(View.VISIBLE);
                    mBannerLayout.startAutoPlay();
                    mBannerLayout.setViewUrls(getActivity(), imageUrlList, null);
                    mBannerLayout.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            if (isFastDoubleClick()) {
                                return;
                            }
                            // The position indexes the lists filled above, which opens the tapped
                            // entry's title and URL.
                            startActivity(IndexDetailActivity.newInstance(getActivity(), topurlTitle.get(position), topurlArr.get(position),0));
                        }
                    });
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                LogUtils.i("mylog", "IndexBannerPost=onFailure");

            }
        });
    }

    /**
     * The positive button starts LogoutThread; the negative listener adds no action of its own.
     */
    public void showAlertMsgDialog(String msg, String title,
                                   String positiveButtonTitle, String negativeButtonTitle) {

        new AppPartnerAlertDialog(getActivity()).builder().setTitle(title)
                .setMsg(msg).setPositiveButton(positiveButtonTitle, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LogoutThread();
            }
        }).setNegativeButton(negativeButtonTitle, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        }).show();
    }

    /**
     * Signs with a fresh Constants.TIME and shows the dialog but starts no timer, so
     * timeChecker.check is not called in its callbacks.
     */
    public void LogoutThread() {

        HashMap<String, String> params = new HashMap<String, String>();
        HashMap<String, String> signParams = new HashMap<String, String>();
        Constants.TIME = URLEntity.getInstance().getT();
        signParams.put("v", Constants.APPVERSION);
        signParams.put("t", Constants.TIME);
        LogUtils.e("sign time =", Constants.TIME);
        signParams.put("deviceId", URLEntity.getInstance().getImei());
        signParams.put("deviceToken", Constants.DEVICETOKEN);
        signParams.put("client", Constants.CLIENT);
        signParams.put("platform", Constants.PLAFORM);
        Constants.SIGN = SignUtil.getInstance().getSign(signParams);
        LogUtils.e("LogoutThread sign = ", Constants.SIGN);
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        HttpClient.post("https://api.homeservice.example/api2/Login/logout.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("mylog", "login_out" + content);
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;

                try {
                    // Parsed with JSONTokener and cast to JSONObject; a body that is not an object
                    // lands in the catch below.
                    JSONObject json = (JSONObject) new JSONTokener(content).nextValue();
                    String code = json.optString("code");
                    String message = json.optString("message");
                    // On success, the stored user, token, login flag, city, sign-in flag, role,
                    // grab count and cached profile keys are cleared before anyone is told.
                    if (code.equals(Constants.STATUSOK)) {
                        UserManager.getInstance().saveUserData(null);//保存null数据
                        mSharedPreferanceUtils.setToken("");//token
                        mSharedPreferanceUtils.setIsLogin("");//是否登录
                        mSharedPreferanceUtils.setSaveUserInfo(null);//保存个人信息 null数据
                        mSharedPreferanceUtils.setSelectCity("");
                        mSharedPreferanceUtils.setSignIn("");//是否签到
                        mSharedPreferanceUtils.setRoleAduit("");//角色
                        mSharedPreferanceUtils.setGrabasingleNum(0);//抢单
                        SPUtils.put(ElvdouParterApplication.getContext(), "token", "");
                        SPUtils.put(ElvdouParterApplication.getContext(), "header", "");
                        SPUtils.put(ElvdouParterApplication.getContext(), "sex", 0);
                        SPUtils.put(ElvdouParterApplication.getContext(), "name", "");
                        SPUtils.put(ElvdouParterApplication.getContext(), "mobile", "");
                        // Message 1 goes to MainActivity's static handler; the events that follow
                        // tell other screens that the user is logged out.
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);//底部bar是否可点击
                        EventBus.getDefault().post(new LoginOutEvent(1));
                        EventBus.getDefault().post(new TalkEvent(1));
                        EventBus.getDefault().post(new LogOutEvent(1));
                        EventBus.getDefault().post(new QueremsgEvent());
                        // Leaves this screen first and then opens the login screen.
                        _mActivity.onBackPressed();
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (message.equals("null") == false) {

                            mSharedPreferanceUtils.setIsLogin("");//是否登录
                            mSharedPreferanceUtils.setSaveUserInfo(null);//保存个人信息 null数据
                            mSharedPreferanceUtils.setSelectCity("");
                            mSharedPreferanceUtils.setSignIn("");//是否签到
                            showShortToast(message);

                        }
                    }
                } catch (Exception e) {
                    LogUtils.e("LogoutThread", "token获取异常 ");
                }
            }

            // Closes the dialog and clears the shared reference; the stored login state is left as
            // it was.
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
            }
        });
    }

}
