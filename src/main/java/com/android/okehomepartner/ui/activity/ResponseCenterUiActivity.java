/*
 * Shows a paged, pull-to-refresh list of client records from a remote endpoint, alongside a side
 * drawer with the user's name, avatar and version, plus menu links, avatar upload and logout.
 * onCreate reads the user object from the arguments. onCreateView calls initView, which binds
 * views and then initData, which fills the drawer (from the arguments or via UserDetailPost) and
 * requests page 0. Pull-down resets pageNum to 0 and pull-up increments it; each response replaces
 * or extends asingleEntityList, which the adapter renders. Before sending, each request stores a
 * signature in Constants.SIGN and shows pDialogUtils, registering it in TimeOutHandler until a
 * callback clears it.
 */
package com.android.okehomepartner.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseFragment;
import com.android.okehomepartner.base.ElvdouParterApplication;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.ClientBean;
import com.android.okehomepartner.entity.FormalUserInfo;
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
import com.android.okehomepartner.ui.fragment.mine.child.MineClientLookFragment;
import com.android.okehomepartner.ui.fragment.mine.child.MyZxingFragment;
import com.android.okehomepartner.ui.fragment.mine.child.YiJianfankuiFragment;
import com.android.okehomepartner.ui.fragment.mine.foreman.adapter.ClientGoingFormanAdapter;
import com.android.okehomepartner.ui.home.CliengSharedView;
import com.android.okehomepartner.ui.login.LoginActivity;
import com.android.okehomepartner.ui.view.AppPartnerAlertDialog;
import com.android.okehomepartner.ui.view.CircleImageView;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.ui.view.popview.ActionSheet;
import com.android.okehomepartner.utils.JsonUtils;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.PermissionFail;
import com.android.okehomepartner.utils.PermissionSuccess;
import com.android.okehomepartner.utils.PermissionUtil;
import com.android.okehomepartner.utils.SPUtils;
import com.android.okehomepartner.utils.SignUtil;
import com.android.okehomepartner.utils.UpdateAppUtils;
import com.android.okehomepartner.utils.Utils;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 应答中心列表
 */

public class ResponseCenterUiActivity extends BaseFragment implements View.OnClickListener, ActionSheet.ActionSheetListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Bottom button that opens the exit confirmation; LogoutThread runs only if the positive
     * button of that dialog is tapped.
     */
    private Button zhuxiao;
    private LinearLayout layout_head;
    private long exitTime = 0;


    /**
     * Filled in initData with the installed app's version name.
     */
    private TextView versioncode_value;
    private LinearLayout mine_tui_custom_ma;
    //侧滑菜单
    LinearLayout lv_cehua;
    /**
     * Root drawer; onClick opens and closes lv_cehua inside it, so lv_cehua has to be a drawer
     * child of this layout for openDrawer and closeDrawer to work.
     */
    private DrawerLayout drawerLayout;
    ImageView iv_cehuakuang;
    CircleImageView mUserHeaderimg;
    TextView mConfirm;
    LinearLayout mMineAboutOkePartner;
    LinearLayout mMineFeed;
    LinearLayout mMineTuiCustomMa;
    //权限授权常量
    private final int PER_CAMERA = 0x03;
    /**
     * Made visible only when the user has a non-null background account; otherwise it keeps the
     * visibility set in the layout.
     */
    TextView name_text;
    //进度条弹出框
    private ProgressDrawableAlertDialog pDialogUtils = null;
    /**
     * Created in initData with TimeOutHandler.timeOutHandler and 10. The list, detail and upload
     * requests call start before sending and check in both callbacks; LogoutThread never starts
     * it.
     */
    private TimeChecker timeChecker = null;
    /**
     * Bundle key shared by newInstance and onCreate; both must use the same key for the argument
     * to round-trip.
     */
    private static String USERINFO = "userInfo";
    /**
     * Null when the fragment is built without user data, in which case initData requests the
     * profile and UserDetailPost assigns it; the tag 2 handler passes on whatever it holds at that
     * moment.
     */
    FormalUserInfo userInfo = null;

    private Gson gson;
    //列表适配器
    private ClientGoingFormanAdapter mProjectGoingFormanAdapter = null;
    /**
     * Backing list handed to the adapter. It is cleared and appended in place, never reassigned,
     * so the adapter keeps rendering the same instance.
     */
    private List<ClientBean> asingleEntityList = null;
    /**
     * Holds only the most recent non-empty page parsed from the server; it is reassigned per
     * response and is not rendered directly.
     */
    private List<ClientBean> loadedEntityList = null;
    /**
     * Zero-based index of the last page requested. Pull-down sets it to 0 and pull-up increments
     * it before the request; the callbacks roll it back when a page fails or comes back empty.
     */
    private int pageNum = 0;
    private SharedPreferanceUtils mSharedPreferanceUtils = null;
    /**
     * Set to Mode.BOTH in initView, so both pull directions reach the OnRefreshListener2 callbacks
     * in this class.
     */
    private PullToRefreshListView refreshLayout;

    /**
     * Empty-state view, shown instead of the list only when page 0 returns no rows.
     */
    private LinearLayout lv_not_data_rootview;
    /**
     * Network error panel; whenever initData or the retry button checks connectivity, it is given
     * the opposite visibility to refreshLayout.
     */
    private RelativeLayout neterror_relative;


    private Button btn_loadingrefresh;

    /**
     * Stores userui as a Serializable argument under USERINFO. Passing null is allowed and makes
     * initData fetch the profile from the server instead.
     */
    public static ResponseCenterUiActivity newInstance(FormalUserInfo userui) {
        Bundle args = new Bundle();
        args.putSerializable(USERINFO, userui);
        ResponseCenterUiActivity fragment = new ResponseCenterUiActivity();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: the fragment is created through newInstance, because the arguments bundle
        // is read here without a null check.
        userInfo = (FormalUserInfo) getArguments().getSerializable(USERINFO);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_responsecenter, container, false);
        // initView also runs initData and the first list request, so network calls start while the
        // view is still being created.
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initView(View view) {

        zhuxiao = (Button) view.findViewById(R.id.zhuxiao);
        layout_head = (LinearLayout) view.findViewById(R.id.layout_head);
        versioncode_value = (TextView) view.findViewById(R.id.versioncode_value);
        mine_tui_custom_ma = (LinearLayout) view.findViewById(R.id.mine_tui_custom_ma);
        lv_cehua = (LinearLayout) view.findViewById(R.id.lv_cehua);
        drawerLayout = (DrawerLayout) view.findViewById(R.id.drawer_root);
        iv_cehuakuang = (ImageView) view.findViewById(R.id.iv_cehuakuang);
        mUserHeaderimg = (CircleImageView) view.findViewById(R.id.user_headerimg);
        mConfirm = (TextView) view.findViewById(R.id.confirm);
        name_text = (TextView) view.findViewById(R.id.name_text);
        mMineAboutOkePartner = (LinearLayout) view.findViewById(R.id.mine_about_oke_partner);
        mMineFeed = (LinearLayout) view.findViewById(R.id.mine_feed);
        mMineTuiCustomMa = (LinearLayout) view.findViewById(R.id.mine_tui_custom_ma);

        iv_cehuakuang.setOnClickListener(this);
        mUserHeaderimg.setOnClickListener(this);
        mine_tui_custom_ma.setOnClickListener(this);
        mMineTuiCustomMa.setOnClickListener(this);
        mMineAboutOkePartner.setOnClickListener(this);
        mMineFeed.setOnClickListener(this);
        zhuxiao.setOnClickListener(this);

        neterror_relative = (RelativeLayout) view.findViewById(R.id.neterror_relative);
        btn_loadingrefresh = (Button) view.findViewById(R.id.btn_loadingrefresh);
        btn_loadingrefresh.setOnClickListener(this);
        lv_not_data_rootview = (LinearLayout) $(view, R.id.lv_not_data_rootview);
        refreshLayout = (PullToRefreshListView) view.findViewById(R.id.list_view);
        refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        refreshLayout.setOnRefreshListener(this);

        // Has to run after every lookup above, because initData writes to the drawer views and
        // sets the adapter on refreshLayout.
        initData();

    }


    /**
     * Order matters: pDialogUtils and timeChecker are created before UserDetailPost or
     * getDesigningList can run, since both requests show the dialog and start the checker straight
     * away.
     */
    private void initData() {
        versioncode_value.setText(UpdateAppUtils.getAPPLocalVersionName(getActivity()));
        gson = new Gson();
        mSharedPreferanceUtils = new SharedPreferanceUtils(getActivity());
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(_mActivity);
        //个人信息
        if (null == userInfo) {
            // Without user data the drawer header stays blank until UserDetailPost's success
            // callback fills mConfirm and the avatar.
            UserDetailPost();
        } else {
            // Sex codes 1 and 2 map to the two labels; any other code leaves sex null, so no
            // bracketed label is appended.
            String sex = null;
            if (userInfo.getSex() == 1) {
                sex = "男";
            }
            if (userInfo.getSex() == 2) {
                sex = "女";
            }

            StringBuffer strBuffer = new StringBuffer();
            // Example: name empty and sex 1 gives the mobile number followed by the bracketed
            // label; with name "A" and sex 0 the text is just "A".
            strBuffer.append(TextUtils.isEmpty(userInfo.getName()) ? userInfo.getMobile() : userInfo.getName());
            if (!TextUtils.isEmpty(sex)) {
                strBuffer.append("(");
                strBuffer.append(sex);
                strBuffer.append(")");
            }
            mConfirm.setText(strBuffer.toString());
            // Only null is checked, so an empty account string still makes name_text visible with
            // blank text.
            if (null != userInfo.getBackgroundAccount()) {
                name_text.setVisibility(View.VISIBLE);
                name_text.setText(userInfo.getBackgroundAccount());
            }
            ImageLoader.getInstance().displayImage(userInfo.getHeadImg(), mUserHeaderimg);

        }

        //进行中Adapter设置
        asingleEntityList = new ArrayList<ClientBean>();
        loadedEntityList = new ArrayList<ClientBean>();
        // The adapter receives asingleEntityList itself, so rows change only through clear and
        // addAll on that list followed by notifyDataSetChanged.
        mProjectGoingFormanAdapter = new ClientGoingFormanAdapter(getActivity(), asingleEntityList);
        refreshLayout.setAdapter(mProjectGoingFormanAdapter);
        // Connectivity is checked once here. When offline, the list is hidden and no request is
        // sent until the retry button succeeds.
        if (Utils.isNetWorkConnected(getActivity())) {
            neterror_relative.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            getDesigningList();
        } else {
            neterror_relative.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            showShortToast("网络状态弱，请重试");
        }
        //客户跟进查看客户相关信息
        mProjectGoingFormanAdapter.setSwitchClickLiener(new ClientGoingFormanAdapter.SwitchClickLiener() {

            @Override
            public void switchClick(final ClientBean clientBean, final String tag, final String phone, int position) {
                // Tags are string codes from the adapter: 1 opens the client's order view, 2 the
                // share view, 3 a QR page, 4 a call and 5 an SMS; any other tag does nothing.
                if ("1".equals(tag)) {
                    // An apiId of 0 is treated as "no order attached", so a toast replaces
                    // navigation.
                    if (clientBean.getApiId() != 0) {
                        start(MineClientLookFragment.newInstance(clientBean));
                    } else {
                        showShortToast("暂无订单信息");
                    }

                } else if ("2".equals(tag)) {
                    start(CliengSharedView.newInstance(userInfo, position));
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                } else if ("3".equals(tag)) {
                    startActivity(MyZxingFragment.newInstance(getActivity(), 1));
                } else if ("4".equals(tag)) {
                    // The permission request does not block: the confirm dialog is built right
                    // away. The choice between calling and dialing is made inside the confirm
                    // handler, so it reflects the permission state at the moment of the tap.
                    PermissionUtil.needPermission(getActivity(),
                            PER_CAMERA, Manifest.permission.CALL_PHONE);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("确定呼叫？");
                    builder.setMessage("号码:" + phone);
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mSharedPreferanceUtils.setCallPhone(phone, 1);
                            // Example: with CALL_PHONE granted, ACTION_CALL places the call
                            // directly; when it is denied, ACTION_DIAL only opens the dialer with
                            // the number filled in, which needs no permission.
                            String action = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED ? Intent.ACTION_CALL : Intent.ACTION_DIAL;
                            Intent intent = new Intent(action, Uri.parse("tel:" + phone));
                            startActivity(intent);
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                } else if ("5".equals(tag)) {
                    PermissionUtil.needPermission(getActivity(),
                            PER_CAMERA, Manifest.permission.SEND_SMS);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("确定发送短信？");
                    builder.setMessage("号码:" + phone);
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A number that fails isGlobalPhoneNumber is dropped silently: nothing
                            // is stored and no SMS screen opens.
                            if (PhoneNumberUtils.isGlobalPhoneNumber(phone)) {
                                mSharedPreferanceUtils.setCallMsg(phone, 1);
                                // ACTION_SENDTO with an smsto: URI opens a message composer for
                                // the number rather than sending anything itself.
                                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri
                                        .parse("smsto:" + phone));
                                startActivity(intent);
                            }
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
            }
        });

    }

    /**
     * 应答中心数据
     */
    public void getDesigningList() {
        // Requests whatever page pageNum currently holds; initData calls it while pageNum is still
        // 0.
        GrappingEdsPost(pageNum);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zhuxiao:
                //提示是否退出
                showAlertMsgDialog("是否退出应用?", "OKE家合伙人", "确定", "取消");
                break;
            // The same icon toggles the drawer, closing lv_cehua if it is open and opening it
            // otherwise.
            case R.id.iv_cehuakuang:
                //侧滑菜单
                if (drawerLayout.isDrawerOpen(lv_cehua)) {
                    drawerLayout.closeDrawer(lv_cehua);
                } else {
                    drawerLayout.openDrawer(lv_cehua);
                }
                break;
            case R.id.btn_loadingrefresh:
                //网络重试
                if (Utils.isNetWorkConnected(getActivity())) {
                    neterror_relative.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    // Resetting to 0 makes the success handler clear the old rows instead of
                    // appending to them.
                    pageNum = 0;
                    GrappingEdsPost(pageNum);
                } else {
                    neterror_relative.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                    showShortToast("网络状态弱，请重试");
                }
                break;
            case R.id.mine_about_oke_partner:
                startActivity(IndexDetailActivity.newInstance(getActivity()));
                break;
            case R.id.mine_feed:
                startActivity(YiJianfankuiFragment.newInstance(getActivity()));
                break;
            // Only asks for camera and storage-read permission; the photo action sheet appears
            // from grantPermissionSuccess once PermissionUtil reports success.
            case R.id.user_headerimg:
                //上传图片权限请求授权
                PermissionUtil.needPermission(ResponseCenterUiActivity.this, PER_CAMERA,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
            case R.id.mine_tui_custom_ma:
                // Reuses IndexDetailActivity with a title, a page URL and type 2 to open the
                // agreement page; the about entry uses the overload that takes only a context.
                startActivity(IndexDetailActivity.newInstance(getActivity(), "OKE家用户服务协议", "http://www.partner-site.example/temp/app/agreement.html", 2));
                break;
            default:

                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancle) {
    }

    /**
     * ActionSheet reports a zero-based index, so adding 1 maps the first other button (camera) to
     * case 1 and the second (gallery) to case 2; any other index is ignored.
     */
    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index, int tag) {
        switch (index + 1) {
            case 1:
                try {
                    // Opening the system camera can throw, so the failure is logged and reported
                    // by toast instead of propagating.
                    PictureSelector.create(getActivity(), Mode.SYSTEM_CAMERA).setListen(listen).start();
                } catch (Exception e) {
                    LogUtils.e("onOtherButtonClick", "" + e.toString());
                    showShortToast("无法打开相机");
                }
                break;
            case 2:
                PictureSelector.create(getActivity(), Mode.AS_WEIXIN_IMGCAPTRUE).setListen(listen).start();
                break;
        }
    }

    /**
     * Invoked through PermissionUtil's annotation dispatch for request code PER_CAMERA. It sets
     * the sheet theme first, then shows the sheet and records the avatar id that listen checks
     * later.
     */
    @PermissionSuccess(requestCode = PER_CAMERA)
    private void grantPermissionSuccess() {
        // The theme is applied to the activity before the sheet is created, so the sheet is built
        // with ActionSheetStyleiOS7.
        getActivity().setTheme(R.style.ActionSheetStyleiOS7);
        showActionSheet(mUserHeaderimg.getId());
        ViewId = mUserHeaderimg.getId();
    }

    public void showActionSheet(int btnId) {
        // The two other buttons, camera then gallery, match the two cases in onOtherButtonClick;
        // this fragment is the listener, so taps and dismissal come back to it.
        ActionSheet.createBuilder(getActivity(), getFragmentManager(), btnId).setCancelButtonTitle("取消").setOtherButtonTitles("去拍照", "去图库").setCancelableOnTouchOutside(true).setListener(this).show();
    }

    /**
     * One picker callback for both camera and gallery. Only the first file is used, and only when
     * ViewId marks the avatar as the target.
     */
    OnPhotoPickFinsh listen = new OnPhotoPickFinsh() {
        @Override
        public void onPhotoPick(List<File> d) {
            if (ViewId == R.id.user_headerimg) {
                // Precondition: the picker delivers a non-empty list; the first file is the one
                // uploaded.
                upLoadHeader(d.get(0), ViewId);
            }
        }
    };

    /**
     * Called for request code PER_CAMERA when a requested permission is denied; the action sheet
     * is then not shown.
     */
    @PermissionFail(requestCode = PER_CAMERA)
    private void grantPersmissionFail() {
        showShortToast("照相机权限被拒绝");
    }

    /**
     * Stays -1 until grantPermissionSuccess sets it, so listen ignores any pick result that
     * arrives before that.
     */
    private int ViewId = -1;

    /**
     * 上传图片
     */
    public void upLoadHeader(final File imgfile, final int ViewId) {
        // Uploads imgfile as image/png. The ViewId parameter shadows the field and is captured by
        // the callback, so later changes to the field do not affect how this upload's result is
        // handled.
        String parternurl = "https://api.partner-backend.example/api2/User/photo.koala";
        // This header map is never passed to uploadFile; its only use here is to compute
        // Constants.SIGN.
        HashMap<String, String> paramsMaphead = new HashMap<String, String>();
        paramsMaphead.put("v", Constants.APPVERSION);
        paramsMaphead.put("t", Constants.TIME);
        LogUtils.e("ImgMotifyUPload time =", Constants.TIME);
        paramsMaphead.put("deviceId", URLEntity.getInstance().getImei());
        paramsMaphead.put("platform", Constants.PLAFORM);
        paramsMaphead.put("deviceToken", Constants.DEVICETOKEN);
        paramsMaphead.put("client", Constants.CLIENT);
        // The dialog is registered with TimeOutHandler before the timer starts, so TimeOutHandler
        // holds it while the request is in flight; both callbacks set it back to null.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature covers Constants.TIME as it was last set; in this class, only LogoutThread
        // refreshes TIME before signing.
        Constants.SIGN = SignUtil.getInstance().getSign(paramsMaphead);
        HttpClient.uploadFile(parternurl, imgfile, MediaType.parse("image/png"), new JsonResponseHandler() {
            @Override
            public void onSuccess(int code, String content) {
                super.onSuccess(code, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject json = new JSONObject(content);
                    String code1 = json.optString("code");
                    String message = json.optString("message");
                    // N000000 is the success code checked by these handlers. On success, the
                    // returned data string is saved under the header preference key, a
                    // HeaderChangeEvent is posted and the local file is shown immediately.
                    if (code1.equals("N000000")) {
                        if (ViewId == R.id.user_headerimg) {
                            String header = json.optString("data");
                            SPUtils.put(ElvdouParterApplication.getContext(), "header", header);
                            EventBus.getDefault().post(new HeaderChangeEvent());
                            SimpleImageLoader.displayImage(imgfile, mUserHeaderimg);
                        }
                    } else if (code1.equals(Constants.STATUSTOKENERROR)) {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    } else {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged; the dialog was already dismissed before
                    // parsing began.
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
     * Fetches the current user's profile with an empty body. On success it parses data into
     * userInfo and redraws the header text and avatar the same way initData does, but does not
     * touch name_text.
     */
    public void UserDetailPost() {
        String parternurl = "https://api.partner-backend.example/api2/User/detail.koala";
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        HashMap<String, String> paramsMaphead = new HashMap<String, String>();
        paramsMaphead.put("v", Constants.APPVERSION);
        paramsMaphead.put("t", Constants.TIME);
        LogUtils.e("UserDetailPost time =", Constants.TIME);
        paramsMaphead.put("deviceId", URLEntity.getInstance().getImei());
        paramsMaphead.put("platform", Constants.PLAFORM);
        paramsMaphead.put("deviceToken", Constants.DEVICETOKEN);
        paramsMaphead.put("client", Constants.CLIENT);
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(paramsMaphead);
        HttpClient.post(parternurl, paramsMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int code, String content) {
                super.onSuccess(code, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                LogUtils.e("content_个人信息", "UserDetailPost---" + content);
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject JSO = new JSONObject(content);
                    String code1 = JSO.optString("code");
                    String message = JSO.optString("message");
                    if (code1.equals("N000000")) {
                        JSONObject info = JSO.optJSONObject("data");
                        if (TextUtils.isEmpty(info.toString())) {
                            return;
                        }
                        // Assigning the field means a later share-view tap (tag 2) passes the
                        // fetched profile instead of null.
                        userInfo = JsonUtils.object(info.toString(), FormalUserInfo.class);
                        String sex = null;
                        if (userInfo.getSex() == 1) {
                            sex = "男";
                        }
                        if (userInfo.getSex() == 2) {
                            sex = "女";
                        }
                        StringBuffer strBuffer = new StringBuffer();
                        strBuffer.append(TextUtils.isEmpty(userInfo.getName()) ? userInfo.getMobile() : userInfo.getName());
                        if (!TextUtils.isEmpty(sex)) {
                            strBuffer.append("(");
                            strBuffer.append(sex);
                            strBuffer.append(")");
                        }
                        mConfirm.setText(strBuffer.toString());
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
    /**
     * 应答中心
     */

    public void GrappingEdsPost(final int pageNum) {
        // Inside this method, pageNum is the parameter, i.e. the page requested;
        // ResponseCenterUiActivity.this.pageNum is the field the callbacks roll back. Both hold
        // the same value at call time, because every caller passes the field.
        String responseCenterUrl = "https://api.partner-backend.example/api2/CustomerFeedback/responseCenter.koala";
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        HashMap<String, String> paramsMaphead = new HashMap<String, String>();
        //头部
        paramsMaphead.put("v", Constants.APPVERSION);
        paramsMaphead.put("t", Constants.TIME);
        LogUtils.e("LogOnPost time =", Constants.TIME);
        paramsMaphead.put("deviceId", URLEntity.getInstance().getImei());
        paramsMaphead.put("platform", Constants.PLAFORM);
        paramsMaphead.put("deviceToken", Constants.DEVICETOKEN);
        // page and pagesize go into both the signed header map and the posted body, so the
        // signature is computed over the same paging values that are sent.
        paramsMaphead.put("page", String.valueOf(pageNum));
        // Page size is fixed at 10 rows in both maps.
        paramsMaphead.put("pagesize", String.valueOf(10));
        paramsMaphead.put("client", Constants.CLIENT);

        //body
        paramsMap.put("page", String.valueOf(pageNum));
        paramsMap.put("pagesize", String.valueOf(10));
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(paramsMaphead);
        HttpClient.post(responseCenterUrl, paramsMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int code, String content) {
                super.onSuccess(code, content);

                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("content_客户信息跟踪", content.toString());
                try {
                    JSONObject json = new JSONObject(content);
                    String code1 = json.optString("code");
                    String message = json.optString("message");
                    if (code1.equals("N000000")) {

                        JSONObject data = json.optJSONObject("data");
                        // Rows sit two levels deep, under data.data; a missing inner array is
                        // handled like an empty page.
                        JSONArray data_list = data.optJSONArray("data");

                        if (data_list != null && data_list.length() > 0) {
                            // fastjson maps each element to a ClientBean; the result replaces
                            // loadedEntityList instead of being merged into it.
                            loadedEntityList = JSON.parseArray(data_list.toString(), ClientBean.class);
                            if (loadedEntityList != null && loadedEntityList.size() > 0) {
                                // Page 0 replaces the shown rows, while later pages append.
                                // Example: a pull-down returning 10 rows leaves 10 rows, and a
                                // pull-up that then returns 4 leaves 14.
                                if (pageNum == 0) {
                                    asingleEntityList.clear();
                                }
                                asingleEntityList.addAll(loadedEntityList);
                                mProjectGoingFormanAdapter.notifyDataSetChanged();
                            }
                            // Any non-empty array hides the empty-state view, whichever page it
                            // came from.
                            lv_not_data_rootview.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        } else {
                            // An empty page 0 swaps the list for the empty-state view; an empty
                            // later page keeps the rows already shown.
                            if (ResponseCenterUiActivity.this.pageNum == 0) {
                                lv_not_data_rootview.setVisibility(View.VISIBLE);
                                refreshLayout.setVisibility(View.GONE);
                            } else {
                                lv_not_data_rootview.setVisibility(View.GONE);
                                refreshLayout.setVisibility(View.VISIBLE);
                            }
                            showShortToast("暂无进行中项目");
                            // Rolls the field back so the next pull-up asks for the same page
                            // again. Example: at page 2 a pull-up requests 3; if that page is
                            // empty the field returns to 2, and the next pull-up requests 3 again.
                            ResponseCenterUiActivity.this.pageNum--;
                        }

                    } else if (code1.equals(Constants.STATUSTOKENERROR)) {
                        // Error responses roll the field back only while it is above 0, so a
                        // failed page 0 leaves it at 0.
                        if (ResponseCenterUiActivity.this.pageNum > 0) {
                            ResponseCenterUiActivity.this.pageNum--;
                        }
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    } else {
                        if (ResponseCenterUiActivity.this.pageNum > 0) {
                            ResponseCenterUiActivity.this.pageNum--;
                        }
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.e("RegisterActivity", "sendcode异常 ");
                    if (ResponseCenterUiActivity.this.pageNum > 0) {
                        ResponseCenterUiActivity.this.pageNum--;
                    }
                } finally {
                    // Runs whether parsing succeeded or threw, so the pull indicator is closed for
                    // every response that reaches onSuccess.
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.onRefreshComplete();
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
                // A network failure rolls back the page the same way an error response does, so
                // the next pull-up retries it.
                if (ResponseCenterUiActivity.this.pageNum > 0) {
                    ResponseCenterUiActivity.this.pageNum--;
                }
                if (refreshLayout.isRefreshing()) {
                    // The completion is posted with a 1000 ms delay on the list view's own queue,
                    // so it runs on the UI thread after this callback has returned.
                    refreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.onRefreshComplete();
                        }
                    }, 1000);
                }
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting to 0 makes the response replace the current rows instead of appending to them.
        pageNum = 0;
        GrappingEdsPost(pageNum);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Incremented before the request; the callbacks decrement it again if this page fails or
        // comes back empty.
        pageNum++;
        GrappingEdsPost(pageNum);
    }


    /**
     * The first button text (leftTv) goes to the positive action, which calls LogoutThread; the
     * negative button's listener has an empty body.
     */
    public void showAlertMsgDialog(String body, String title, final String leftTv, final String rightTv) {
        new AppPartnerAlertDialog(getActivity()).builder().setTitle(title).setMsg(body)
                .setPositiveButton(leftTv, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LogoutThread();
                    }
                }).setNegativeButton(rightTv, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        }).show();
    }

    /**
     * Logs the session out on the server. On success it wipes stored login state, notifies other
     * screens and moves to the login screen; on failure nothing is changed locally.
     */
    public void LogoutThread() {
        String parternurl = "https://api.partner-backend.example/api2/Login/logout.koala";
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        HashMap<String, String> paramsMaphead = new HashMap<String, String>();
        // Unlike the other requests here, this one refreshes Constants.TIME before signing, so the
        // signature uses a fresh timestamp.
        Constants.TIME = URLEntity.getInstance().getT();
        paramsMaphead.put("v", Constants.APPVERSION);
        paramsMaphead.put("t", Constants.TIME);
        LogUtils.e("sign time =", Constants.TIME);
        paramsMaphead.put("deviceId", URLEntity.getInstance().getImei());
        paramsMaphead.put("deviceToken", Constants.DEVICETOKEN);
        paramsMaphead.put("client", Constants.CLIENT);
        paramsMaphead.put("platform", Constants.PLAFORM);
        Constants.SIGN = SignUtil.getInstance().getSign(paramsMaphead);
        LogUtils.e("LogoutThread sign = ", Constants.SIGN);
        // The dialog is shown and registered with TimeOutHandler, but timeChecker is not started
        // for this request.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        HttpClient.post(parternurl, paramsMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int code, String content) {
                super.onSuccess(code, content);
                LogUtils.e("mylog", "login_out" + content);
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    // nextValue returns whatever JSON value the body starts with; a body that is
                    // not an object fails the cast, and the catch of Exception absorbs that.
                    JSONObject json = (JSONObject) new JSONTokener(content).nextValue();
                    String code1 = json.optString("code");
                    String message = json.optString("message");
                    // This branch compares against Constants.STATUSOK, whereas the other handlers
                    // in this class compare against the literal N000000.
                    if (code1.equals(Constants.STATUSOK)) {
                        // Clears the session from both stores: user data, token, login flag, saved
                        // info, city, sign-in, role audit and a counter through
                        // SharedPreferanceUtils, then the token, avatar, sex, name and mobile keys
                        // through SPUtils.
                        UserManager.getInstance().saveUserData(null);
                        mSharedPreferanceUtils.setToken("");
                        mSharedPreferanceUtils.setIsLogin("");
                        mSharedPreferanceUtils.setSaveUserInfo(null);
                        mSharedPreferanceUtils.setSelectCity("");
                        mSharedPreferanceUtils.setSignIn("");
                        mSharedPreferanceUtils.setRoleAduit("");
                        mSharedPreferanceUtils.setGrabasingleNum(0);
                        SPUtils.put(ElvdouParterApplication.getContext(), "token", "");
                        SPUtils.put(ElvdouParterApplication.getContext(), "header", "");
                        SPUtils.put(ElvdouParterApplication.getContext(), "sex", 0);
                        SPUtils.put(ElvdouParterApplication.getContext(), "name", "");
                        SPUtils.put(ElvdouParterApplication.getContext(), "mobile", "");
                        // Message 1 to MainActivity's handler and the four EventBus posts are sent
                        // before this screen is left, so subscribers learn of the logout first.
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                        EventBus.getDefault().post(new LoginOutEvent(1));
                        EventBus.getDefault().post(new TalkEvent(1));
                        EventBus.getDefault().post(new LogOutEvent(1));
                        EventBus.getDefault().post(new QueremsgEvent());
                        _mActivity.onBackPressed();
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    } else if (code1.equals(Constants.STATUSTOKENERROR)) {
                        if (!message.equals("null")) {
                            mSharedPreferanceUtils.setIsLogin("");
                            mSharedPreferanceUtils.setSaveUserInfo(null);
                            mSharedPreferanceUtils.setSelectCity("");
                            mSharedPreferanceUtils.setSignIn("");
                            showShortToast(message);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.e("LogoutThread", "token获取异常 ");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // A failed logout only hides the dialog and logs the error; the stored session
                // data is left untouched.
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
            }
        });
    }
}
