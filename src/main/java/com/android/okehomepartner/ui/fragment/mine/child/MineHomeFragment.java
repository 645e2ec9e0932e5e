/*
 * Builds the "mine" tab of the app: a profile header, shortcut rows that depend on the account's
 * role, and navigation to many child screens. On view creation it binds the views and prepares the
 * progress dialog and timeout checker. If a stored token exists, it then calls the user-detail and
 * bank-info endpoints. The detail response fills the partnership, audit, token and userInfo
 * fields, which decide which rows are visible and where each tap leads. EventBus events (a posted
 * FormalUserInfo, refresh, logout, avatar change, certification change) re-run the same display or
 * reload logic. Taps are split between ButterKnife's onViewClick and onClick for the listeners set
 * in addLinstener. An avatar upload runs from the camera-permission callback through an action
 * sheet and the photo picker to a file upload.
 */
package com.android.okehomepartner.ui.fragment.mine.child;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseFragment;
import com.android.okehomepartner.base.ElvdouParterApplication;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.BankInfoBean;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.entity.LevelBean;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.event.ConfirmEvent;
import com.android.okehomepartner.event.HeaderChangeEvent;
import com.android.okehomepartner.event.LoginOutEvent;
import com.android.okehomepartner.event.Refresh;
import com.android.okehomepartner.event.RefreshUserParther;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.SharedPreferanceUtils;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.activity.MainActivity;
import com.android.okehomepartner.ui.activity.SubaccountActivity;
import com.android.okehomepartner.ui.activity.SubaccountShowUiFragment;
import com.android.okehomepartner.ui.fragment.ReCommendPoliteFragment;
import com.android.okehomepartner.ui.fragment.index.child.IndexDetailFragment;
import com.android.okehomepartner.ui.fragment.index.child.IndexProjectFinishedFragment;
import com.android.okehomepartner.ui.fragment.index.child.PartnerPlanFragment;
import com.android.okehomepartner.ui.fragment.index.child.wallet.fragment.MinewalletActivity;
import com.android.okehomepartner.ui.fragment.index.child.wallet.fragment.SignInFragment;
import com.android.okehomepartner.ui.fragment.mine.business.fragment.MineBusinessFragment;
import com.android.okehomepartner.ui.fragment.mine.business.fragment.MineMessageFeedbackFragment;
import com.android.okehomepartner.ui.fragment.mine.citymanager.fragment.CityAgreementFragment;
import com.android.okehomepartner.ui.fragment.mine.citymanager.fragment.CitymanagerOrderFragment;
import com.android.okehomepartner.ui.fragment.mine.craftsman.fragment.ConstructionProjectFragment;
import com.android.okehomepartner.ui.fragment.mine.designer.fragment.DesignCaseFragment;
import com.android.okehomepartner.ui.fragment.mine.designer.fragment.DesigningProjectFragment;
import com.android.okehomepartner.ui.fragment.mine.designer.fragment.GrabAsingleListFragment;
import com.android.okehomepartner.ui.fragment.mine.designer.fragment.SignedContractFragment;
import com.android.okehomepartner.ui.fragment.mine.foreman.fragment.GrabForemanListFragment;
import com.android.okehomepartner.ui.fragment.mine.foreman.fragment.ProjectFinishedFragment;
import com.android.okehomepartner.ui.fragment.mine.foreman.fragment.ProjectGoingForemanFragment;
import com.android.okehomepartner.ui.fragment.mine.supervision.fragment.GrabSupersitionListFragment;
import com.android.okehomepartner.ui.fragment.mine.supervision.fragment.ProjectGoingSupersitionFragment;
import com.android.okehomepartner.ui.fragment.pay.MarginPayedFragment;
import com.android.okehomepartner.ui.login.LoginActivity;
import com.android.okehomepartner.ui.view.AppPartnerAlertDialog;
import com.android.okehomepartner.ui.view.CircleImageView;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.ui.view.popview.ActionSheet;
import com.android.okehomepartner.utils.JsonUtils;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.PermissionFail;
import com.android.okehomepartner.utils.PermissionSuccess;
import com.android.okehomepartner.utils.SPUtils;
import com.android.okehomepartner.utils.SignUtil;
import com.android.okehomepartner.views.team.TeamActivity;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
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
 * Serves as click listener for the views wired by hand in addLinstener and as listener for the
 * photo-source action sheet, while ButterKnife routes the remaining rows to onViewClick. Most
 * handlers first check for a login token and open LoginActivity instead of the target screen when
 * it is empty.
 */
public class MineHomeFragment extends BaseFragment implements View.OnClickListener, ActionSheet.ActionSheetListener {

  /**
   * Growth-level data filled by getLevel. It stays null until that request succeeds and is handed
   * as it stands to LevelFragment when the level badge is tapped.
   */
  private LevelBean levelBean;
  // 填充页面的数据
  private TextView topbar_textview_title = null;
  private TextView topbar_textview_righttitle = null;
  // 会员的Icon
  private CircleImageView user_headerimg = null;
  // 会员名称信息
  private TextView nickName = null;
  private RelativeLayout relativeLayout_personinfo = null;
  private RelativeLayout relativeLayout_recommend_poilte = null;
  private RelativeLayout relativeLayout_minezxing = null;
  private RelativeLayout relativeLayout_mybankcard = null;
  private RelativeLayout rl_setting_login_before = null;
  private Button gologinorregister_btn = null;
  //个人中心服务商入口
  private RelativeLayout rv_subaccount = null;
  // 绑定银行卡的状态
  private TextView bancardinfo_stats;
  // 数据的写入
  private BankInfoBean bankInfoBean = null;
  private Button exchange_button;
  private Button signin_button;
  // 获取SharedPreferenceUtils
  private SharedPreferanceUtils mSharePreferanceUtils = null;
  // 客户端的推荐
  private String clientRecommend;
  // 合伙人的推荐
  private String partnerRecommend;
  // 超时检查
  private TimeChecker timeChecker = null;
  /**
   * Progress dialog shown by UserDetailPost and ImgMotifyUPload and dismissed in both of their
   * callbacks. While a request runs it is also published through the static
   * TimeOutHandler.pDialogUtils. Every initData call replaces it.
   */
  private ProgressDrawableAlertDialog pDialogUtils = null;
  // 相机权限请求码
  private final int PER_CAMERA = 3;
  /**
   * Path string taken from the data field of a successful avatar upload response.
   */
  private String picture_photoPath = null;
  // 当前选择图片的控件
  private int ViewId = -1;

  // 获取工人基本信息
  FormalUserInfo userInfo = null;
  /**
   * Role code copied from the user's partner record. -1 means no profile has been applied, and it
   * is restored on logout. Click handlers branch on 1 to 3, the visibility code on 0 to 7, and the
   * detail response also checks 35.
   */
  private int partnership = -1;
  /**
   * Audit state from the partner record, -1 before any profile is loaded. 0 labels the account as
   * in certification and 2 as certification failed. The role blocks apply only when it is neither,
   * and 1 also enables the star rating.
   */
  private int audit = -1;
  /**
   * Handle returned by ButterKnife.bind in onCreateView and released in onDestroy.
   */
  private Unbinder mUnBinder;
  private String isDesign;
  /**
   * When this holds the string "1", the message-feedback row is shown. Any other value, including
   * null, hides it, in both onEvent and UserDetailPost.
   */
  private String isOperation;

  /**
   * Token read from SPUtils under the key "token" by loadData and by the non-logout path of
   * onLoginOutEvent, and set to an empty string on logout. shouldLogin and a few rows test this
   * field, while most rows read SharedPreferanceUtils.getToken() instead, so the two sources can
   * disagree.
   */
  private String token;
  /**
   * Visible only when isOperation is "1"; the partnership 0 branches also turn it on.
   */
  @BindView(R.id.mine_message_feedback)
  LinearLayout mMessageFeedback;
  @BindView(R.id.star_count)
  RatingBar mStarCount;
  @BindView(R.id.mine_star)
  LinearLayout mStar;
  @BindView(R.id.mine_shou_business)
  LinearLayout mBusiness;
  @BindView(R.id.mine_tui_team)
  LinearLayout mTeam;
  @BindView(R.id.mine_shou_ping)
  LinearLayout mShouPing;
  @BindView(R.id.mine_shou_client)
  LinearLayout mine_shou_client;//我的客户
  @BindView(R.id.mine_already_q)
  LinearLayout mAlreadyQian;//已签约
  @BindView(R.id.mine_already_shi)
  LinearLayout mAlreadyShi;//施工中
  @BindView(R.id.mine_project_design)
  LinearLayout mProjectDesign;//设计中项目
  @BindView(R.id.mine_project_on)
  LinearLayout mProjectOn;//进行中的项目
  @BindView(R.id.mine_project_over)
  LinearLayout mAlreadyOver;//已完成的项目
  @BindView(R.id.mine_tui_fen)
  LinearLayout mFen;//推广分享
  @BindView(R.id.mine_receive_order)
  LinearLayout mReceiveOrder;//我接单
  @BindView(R.id.mine_bao_order)
  LinearLayout mBackOrder;//已回单
  @BindView(R.id.mine_message_wrapper)
  LinearLayout mMessageWrapper;
  @BindView(R.id.mine_shou_tong)
  LinearLayout mShouTong;
  @BindView(R.id.mine_project_q)
  LinearLayout mAlreadyQiang;//已抢的项目
  @BindView(R.id.mine_month_new)
  LinearLayout mMonthNew;//本月新单
  @BindView(R.id.mine_project_wrapper)
  LinearLayout mProjectWrapper;
  @BindView(R.id.mine_project_wrapper_text)
  TextView mProjectWrapperText;
  @BindView(R.id.mine_design_tools)
  LinearLayout mDesignTools;//设计工具
  /**
   * Looked up by hand in initView rather than bound by ButterKnife, and handled in onClick, where
   * it only shows a coming-soon toast.
   */
  private LinearLayout mine_shou_edou;//我的E豆
  @BindView(R.id.mine_construction_project)
  LinearLayout mConstructionProjectLinear;
  @BindView(R.id.mine_order)
  LinearLayout mCitymanagerOrderLinear;
  @BindView(R.id.mine_goods_administer)
  LinearLayout mGoodsAdministerLinear;
  @BindView(R.id.mine_order_administer)
  LinearLayout mOrderAdministerLinear;
  @BindView(R.id.mine_platform_services)
  LinearLayout mPlatformServicesLinear;
  @BindView(R.id.mine_agreement)
  LinearLayout mAgreementLinear;
  @BindView(R.id.mine_case)
  LinearLayout mCase;
  @BindView(R.id.mine_project_wrapper_design)
  LinearLayout mProjectWrapperDesign;
  @BindView(R.id.level_image)
  ImageView level_image;
  // header默认
  @BindDrawable(R.drawable.icon_head_default)
  Drawable mHeadDefault;
  /**
   * Grade chosen by setLevel. Because it is a field, a call where no growth entry matches keeps
   * the grade from the previous call, which starts at 0.
   */
  private int mGrade;
  //剩余保证金
  @BindView(R.id.mine_message_money)
  LinearLayout mKeepMoney;
  /**
   * Margin hint text. It is shown only when the partner's isGrabsingle is 2 and isHave is 1, and
   * hidden in every other case, including a missing partner record.
   */
  @BindView(R.id.mine_message_money_text)
  TextView mKeepMoneyText;
  /**
   * Certification status label. It reads in certification, certification failed or not certified,
   * and it is hidden once audit is 1 or on logout.
   */
  @BindView(R.id.confirm)
  TextView mConfirm;

  /**
   * Creates the fragment with an empty argument bundle; nothing in the fragment reads arguments.
   */
  public static MineHomeFragment newInstance() {

    Bundle args = new Bundle();

    MineHomeFragment fragment = new MineHomeFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registration happens before any view exists, and onDestroy performs the matching unregister.
    // Subscriber methods run on the main thread because each is declared with ThreadMode.MAIN.
    EventBus.getDefault().register(this);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.mine_fragment_home, container, false);
    mUnBinder = ButterKnife.bind(this, view);
    initView(view);
    initData();
    loadData();
    addLinstener();
    return view;
  }

  /**
   * Handles a Refresh event by rebuilding the helpers (which also resets the bank-card label to
   * unbound), reloading from the stored token and re-attaching the same listeners. The layout
   * itself is not inflated again.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventRefresh(Refresh event) {
    initData();
    loadData();
    addLinstener();
  }

  /**
   * 初始化控件
   */
  private void initView(View view) {
    // Views not covered by @BindView are found here. The settings icon is drawn as the background
    // of the right-hand title view, which onClick treats as the settings button.
    topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
    topbar_textview_righttitle = (TextView) view.findViewById(R.id.topbar_textview_righttitle);
    topbar_textview_righttitle.setVisibility(View.VISIBLE);
    topbar_textview_title.setText("我的");
    topbar_textview_righttitle
        .setBackgroundResource(R.drawable.ic_settings_grey_500_24dp);
    user_headerimg = (CircleImageView) view.findViewById(R.id.user_headerimg);
    relativeLayout_personinfo = (RelativeLayout) view.findViewById(R.id.relativeLayout_personinfo);
    relativeLayout_recommend_poilte = (RelativeLayout) view
        .findViewById(R.id.relativeLayout_recommend_poilte);
    relativeLayout_minezxing = (RelativeLayout) view.findViewById(R.id.relativeLayout_minezxing);
    rl_setting_login_before = (RelativeLayout) view.findViewById(R.id.rl_setting_login_before);
    relativeLayout_mybankcard = (RelativeLayout) view.findViewById(R.id.relativeLayout_mybankcard);
    gologinorregister_btn = (Button) view.findViewById(R.id.gologinorregister_btn);
    nickName = (TextView) view.findViewById(R.id.nickName);
    bancardinfo_stats = (TextView) view.findViewById(R.id.bancardinfo_stats);
    signin_button = (Button) view.findViewById(R.id.signin_button);
    // The sign-in button starts hidden, although onClick still keeps a handler for it.
    signin_button.setVisibility(View.GONE);
    exchange_button = $(view,R.id.exchange_button);
    mine_shou_edou = (LinearLayout) view.findViewById(R.id.mine_shou_edou);
    rv_subaccount = $(view, R.id.rv_subaccount);
    // Configures the global ImageLoader every time the view is created, before any avatar is
    // displayed through it.
    initImageLoader(getActivity());
  }

  /**
   * 初始化数据
   */
  private void initData() {
    // Each call replaces the preference wrapper, the timeout checker (built on the shared
    // TimeOutHandler handler with 10) and the progress dialog. Request callbacks read these fields
    // when they run, so a response can reach instances created after its request started.
    mSharePreferanceUtils = new SharedPreferanceUtils(getActivity());
    timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
    pDialogUtils = new ProgressDrawableAlertDialog(_mActivity);
    // Resets the bank-card label; getInfoPost switches it to view card once the server returns
    // data.
    bancardinfo_stats.setText("未绑定");
  }

  /**
   * Shows realName when nickname is empty. Otherwise it shows nickname plus a gender suffix: sex 1
   * appends (男), sex 2 appends (女), and any other value appends nothing. For example, nickname
   * "abc" with sex 2 gives "abc(女)".
   */
  private void setNick(int sex, String nickname, String realName) {
    if (TextUtils.isEmpty(nickname)) {
      nickName.setText(realName);
    } else {
      StringBuffer sb = new StringBuffer();
      sb.append(nickname);
      if (sex == 1) {
        sb.append("(男)");
      }
      if (sex == 2) {
        sb.append("(女)");
      }
      nickName.setText(sb.toString());
    }
  }

  /**
   * 添加监听器.
   */
  private void addLinstener() {
    // Attaches this fragment to the views handled in onClick. A second call, as onEventRefresh
    // makes, sets the same listener again on each view.
    topbar_textview_righttitle.setOnClickListener(this);
    relativeLayout_personinfo.setOnClickListener(this);
    // 修改头像
    user_headerimg.setOnClickListener(this);
    relativeLayout_recommend_poilte.setOnClickListener(this);
    relativeLayout_minezxing.setOnClickListener(this);
    relativeLayout_mybankcard.setOnClickListener(this);
    gologinorregister_btn.setOnClickListener(this);
    rv_subaccount.setOnClickListener(this);
    //签到
    signin_button.setOnClickListener(this);
    //我的E豆
    mine_shou_edou.setOnClickListener(this);
  }

  /**
   * ButterKnife sends every listed id to onViewClick. Some ids ending in _design open the same
   * screens as their plain counterparts without the fast-tap and token checks, while
   * mine_design_tools_design repeats both checks.
   */
  @OnClick({R.id.mine_shou_ping, R.id.mine_tui_team, R.id.mine_month_new, R.id.mine_star,
      R.id.mine_shou_tong, R.id.mine_message_feedback, R.id.mine_shou_business, R.id.mine_feed,
      R.id.mine_tui_fen, R.id.mine_shou_wallet, R.id.mine_case, R.id.mine_project_on,
      R.id.mine_project_over, R.id.mine_shou_client, R.id.mine_already_q, R.id.mine_project_design,
      R.id.mine_project_q, R.id.mine_receive_order, R.id.mine_bao_order, R.id.mine_design_tools,
      R.id.mine_already_shi,R.id.goods_administer_linear,R.id.join_services,R.id.level_image,
      R.id.supply_administer_linear,R.id.mine_construction_project,
      R.id.order_wait_send,R.id.order_delivered,R.id.order_completed,R.id.order_return,
      R.id.setting,R.id.mine_agreement,R.id.mine_message_money,
      R.id.mine_already_q_design,R.id.mine_design_tools_design,R.id.mine_project_design_design,
      R.id.mine_project_over_design,R.id.mine_project_q_design,R.id.mine_modify_pass,
      R.id.mine_about_oke,R.id.mine_about_oke_partner,R.id.mine_order})
  public void onViewClick(View view) {
    switch (view.getId()) {
      // Evaluation screen. Partnership 1 and 3 open MinScoreFragment with 1, and partnership 2
      // opens it with 2. Any other role pushes nothing but still sends message 2 to MainActivity's
      // handler.
      case R.id.mine_shou_ping://我的评价方法
        if (isFastDoubleClick()) {
          return;
        }
        // Login gate shared by most rows: an empty token from SharedPreferanceUtils opens
        // LoginActivity instead of the target screen, and no handler message is sent on that path.
        if (mSharePreferanceUtils.getToken().equals("")) {
          startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
          switch (partnership) {
            case 1: {
              start(MinScoreFragment.newInstance(1));
              break;
            }
            case 2: {
              start(MinScoreFragment.newInstance(2));
              break;
            }
            case 3: {
              start(MinScoreFragment.newInstance(1));
              break;
            }
            default:
              break;
          }
          // Message 2 to MainActivity's static handler accompanies the child-screen pushes
          // throughout this fragment.
          MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
        }
        break;
      case R.id.mine_month_new:
        // Placeholder row: it only toasts that the feature is coming soon, with no login check.
        showShortToast("即将上线，我们已经在路上，敬请期待");
        break;
      case R.id.mine_tui_team:
        //推荐团队
        if (TextUtils.isEmpty(token)) {
          login();
        } else {
          startActivity(new Intent(getActivity(), TeamActivity.class));
        }
        break;
      case R.id.mine_star:
        if (isFastDoubleClick()) {
          return;
        }
        if (mSharePreferanceUtils.getToken().equals("")) {
          startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
          //我的星级
          start(MyStarFragment.newInstance());
          MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
        }
        break;
      case R.id.mine_shou_tong:
        showShortToast("即将上线,我们已经在路上，敬请期待");
        break;
      // The message-feedback and business rows open their screens without any login or fast-tap
      // check.
      case R.id.mine_message_feedback:
        //消息反馈
        start(MineMessageFeedbackFragment.newInstance());
        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
        break;
      //商机
      case R.id.mine_shou_business:
        start(MineBusinessFragment.newInstance());
        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
        break;
      case R.id.mine_shou_wallet:
        if (isFastDoubleClick()) {
          return;
        }
        if (mSharePreferanceUtils.getToken().equals("")) {
          startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
          // The wallet opens only when a profile is loaded (partnership not -1) and its audit is
          // neither 0 nor 2. The activity receives userInfo as the "userInfo" extra. For example,
          // partnership 3 with audit 0 only gets the not-a-partner toast.
          if (partnership != -1) {
            if (audit == 0 || audit == 2) {
              showShortToast("您还不是合伙人");
            } else {
              startActivity(new Intent(_mActivity, MinewalletActivity.class).putExtra("userInfo", userInfo));
              MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
            }
          } else {
            showShortToast("您还不是合伙人");
          }
        }
        break;
      case R.id.mine_case:
        if (isFastDoubleClick()) {
          return;
        }
        if (mSharePreferanceUtils.getToken().equals("")) {
          startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
          // Reads userInfo's id for the case list, so it depends on a profile having been received
          // after login.
          start(DesignCaseFragment.newInstance(userInfo.getId()));
          MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
        }
        break;
      case R.id.mine_feed: //意见反馈
        if (isFastDoubleClick()) {
          return;
        }
        if (mSharePreferanceUtils.getToken().equals("")) {
          startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
          // The feedback screen is started from the Intent that YiJianfankuiFragment.newInstance
          // builds from the activity.
          startActivity(YiJianfankuiFragment.newInstance(getActivity()));
        }
        break;
      case R.id.mine_project_on://进行中
        if (isFastDoubleClick()) {
          return;
        }
        if (mSharePreferanceUtils.getToken().equals("")) {
          startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
          // Ongoing projects: partnership 1 opens the grab list, 2 the supervision list and 3 the
          // foreman list. Other codes push nothing, but the handler message is still sent.
          switch (partnership) {
            case 1:
              start(GrabAsingleListFragment.newInstance());
              break;
            case 2:
              start(ProjectGoingSupersitionFragment.newInstance());
              break;
            case 3:
              start(ProjectGoingForemanFragment.newInstance());
              break;
          }
          MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
        }
        break;
      case R.id.mine_project_over:
        if (isFastDoubleClick()) {
          return;
        }
        if (mSharePreferanceUtils.getToken().equals("")) {
          startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
          // Finished projects: partnership 2 and 3 open ProjectFinishedFragment with the role
          // code, and every other value, including -1, opens IndexProjectFinishedFragment.
          if (partnership == 2 || partnership == 3) {
            start(ProjectFinishedFragment.newInstance(partnership));
          } else {
            start(IndexProjectFinishedFragment.newInstance());
          }
          MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
        }
        break;
      case R.id.mine_tui_fen: {
        showShortToast("即将上线，我们已经在路上，敬请期待");
      }
      break;
      case R.id.mine_shou_client:
        // Opens the client list with whatever userInfo currently holds, without a token or
        // fast-tap check.
        start(MineClientFragment.newInstance(userInfo));
        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
        break;
      case R.id.mine_already_q://已签约
        if (isFastDoubleClick()) {
          return;
        }
        if (mSharePreferanceUtils.getToken().equals("")) {
          startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
          start(SignedContractFragment.newInstance());
          MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
        }
        break;
      // Designer-layout variant of the signed-contract row: same target as mine_already_q, without
      // the fast-tap and token checks.
      case R.id.mine_already_q_design://已签约
        start(SignedContractFragment.newInstance());
        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
        break;
      case R.id.mine_already_shi://施工中,设计
        showShortToast("即将上线,我们已经在路上，敬请期待");
        break;
      case R.id.mine_project_design://设计中
        if (isFastDoubleClick()) {
          return;
        }
        if (mSharePreferanceUtils.getToken().equals("")) {
          startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
          start(DesigningProjectFragment.newInstance());
          MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
        }
        break;
      case R.id.mine_project_design_design://设计师设计中
        start(DesigningProjectFragment.newInstance());
        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
        break;
      case R.id.mine_project_q://抢单列表
        if (isFastDoubleClick()) {
          return;
        }
        if (mSharePreferanceUtils.getToken().equals("")) {
          startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
          // Grab lists per role: partnership 1 takes no arguments, while 2 and 3 receive userInfo.
          // Any other code pushes nothing.
          switch (partnership) {
            case 1:
              start(GrabAsingleListFragment.newInstance());
              break;
            case 2:
              start(GrabSupersitionListFragment.newInstance(userInfo));
              break;
            case 3:
              start(GrabForemanListFragment.newInstance(userInfo));
              break;
          }
          MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
        }
        break;
      case R.id.mine_project_q_design://抢单列表
        // The designer-layout grab list passes the "tag" argument to GrabAsingleListFragment,
        // unlike the plain row's no-argument call.
        start(GrabAsingleListFragment.newInstance("tag"));
        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
        break;
      case R.id.mine_receive_order:
        showShortToast("即将上线,我们已经在路上，敬请期待");
        break;
      case R.id.mine_bao_order:
        showShortToast("即将上线,我们已经在路上，敬请期待");
        break;
      case R.id.mine_design_tools://设计工具
        if (isFastDoubleClick()) {
          return;
        }
        if (mSharePreferanceUtils.getToken().equals("")) {
          startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
          // Opens the shared detail page with a title, a page address and 0; the designer-layout
          // id repeats the same call.
          start(IndexDetailFragment.newInstance("设计工具介绍页", "http://homedecor.example/temp/app2/design-tool.html", 0)
          );
          MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
        }
        break;
      case R.id.mine_design_tools_design://设计工具
        if (isFastDoubleClick()) {
          return;
        }
        if (mSharePreferanceUtils.getToken().equals("")) {
          startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
          start(IndexDetailFragment.newInstance("设计工具介绍页", "http://homedecor.example/temp/app2/design-tool.html", 0)
          );
          MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
        }
        break;
      case R.id.mine_construction_project:
        //工长我的项目
        if (isFastDoubleClick()) {
          return;
        }
        if (mSharePreferanceUtils.getToken().equals("")) {
          startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
          start(ConstructionProjectFragment.newInstance());
          MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
        }
        break;
      case R.id.mine_order:
        //城市经理我的订单
        if (isFastDoubleClick()) {
          return;
        }
        if (mSharePreferanceUtils.getToken().equals("")) {
          startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
          // The city-manager order list receives userInfo as it stands.
          start(CitymanagerOrderFragment.newInstance(userInfo));
          MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
        }
        break;
      case R.id.goods_administer_linear:
        // Each of these order and goods entries is a placeholder that only toasts that the feature
        // is coming soon.
        showShortToast("即将上线，我们已经在路上，敬请期待");
        break;
      case R.id.supply_administer_linear:
        showShortToast("即将上线，我们已经在路上，敬请期待");
        break;
      case R.id.join_services:
        showShortToast("即将上线，我们已经在路上，敬请期待");
        break;
      case R.id.order_wait_send:
        showShortToast("即将上线，我们已经在路上，敬请期待");
        break;
      case R.id.order_delivered:
        showShortToast("即将上线，我们已经在路上，敬请期待");
        break;
      case R.id.order_completed:
        showShortToast("即将上线，我们已经在路上，敬请期待");
        break;
      case R.id.order_return:
        showShortToast("即将上线，我们已经在路上，敬请期待");
        break;
      case R.id.mine_agreement:
        if (isFastDoubleClick()) {
          return;
        }
        // The agreement and margin rows gate on the token field through login(), while the
        // password row starts LoginActivity directly.
        if (TextUtils.isEmpty(token)) {
          login();
        } else {
          start(CityAgreementFragment.newInstance(userInfo));
          MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
        }
        break;
      case R.id.setting:
        if (isFastDoubleClick()) {
          return;
        }
        // Settings is launched as an activity for result with request code 2, using the Intent
        // that SettingsFragment.newInstance builds; no login check applies.
        startActivityForResult(SettingsFragment.newInstance(getActivity()),
            2);
        break;
      case R.id.mine_message_money:
        if (isFastDoubleClick()) {
          return;
        }
        if (TextUtils.isEmpty(token)) {
          login();
        } else {
          start(MarginPayedFragment.newInstance(userInfo));
          MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
        }
        break;
      case R.id.level_image:
        // Passes levelBean, which is still null when getLevel has not succeeded or was never
        // called for this role.
        start(LevelFragment.newInstance(levelBean));
        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
        break;
      case R.id.mine_modify_pass:
        if (TextUtils.isEmpty(token)) {
          startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
          // Even for a logged-in user, changing the password only shows the coming-soon toast.
          showShortToast("即将上线,我们已经在路上，敬请期待");
        }
        break;
      case R.id.mine_about_oke:
        // The about page opens with no login or fast-tap check and sends no handler message.
        start(IndexDetailFragment.newInstance("关于示例家", "http://homedecor.example/temp/app2/aboutus.html", 0));
        break;
      case R.id.mine_about_oke_partner:
        if (isFastDoubleClick()) {
          return;
        }
        // Here the handler message is sent before the partner-plan screen is pushed, and there is
        // no login check.
        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
        start(PartnerPlanFragment.newInstance());
        break;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onHeaderEvent(HeaderChangeEvent event) {
    // Shows the avatar URL cached under "header" in SPUtils, which onEvent and UserDetailPost
    // write. An empty value leaves the current image unchanged.
    String header = String.valueOf(SPUtils.get(ElvdouParterApplication.getContext(), "header", ""));
    if (!TextUtils.isEmpty(header)) {
      ImageLoader.getInstance().displayImage(header, user_headerimg);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(FormalUserInfo fui) {
    // Applies a FormalUserInfo posted on the bus. It stores the object, copies its token into
    // Constants.TOKEN, persists the avatar, chat token, user info and token, then rebuilds the
    // header and role rows. Its role blocks touch fewer rows than UserDetailPost's, so rows they
    // do not mention keep their previous visibility.
    userInfo = fui;
    Constants.TOKEN = fui.getToken();
    SPUtils.put(ElvdouParterApplication.getContext(), "header", fui.getHeadImg());
    // 保存个人信息
    mSharePreferanceUtils.setRongyunToken(fui.getRongyunToken());
    mSharePreferanceUtils.setSaveUserInfo(fui);
    mSharePreferanceUtils.setToken(fui.getToken());
    // Switches the header to the logged-in look: the login prompt is hidden, and the avatar, name
    // and status label are shown.
    rl_setting_login_before.setVisibility(View.GONE);
    ImageLoader.getInstance().displayImage(fui.getHeadImg(), user_headerimg);
    user_headerimg.setVisibility(View.VISIBLE);
    nickName.setVisibility(View.VISIBLE);
    mConfirm.setVisibility(View.VISIBLE);
    if (userInfo == null) {
      mine_shou_client.setVisibility(View.GONE);
    } else {
      mine_shou_client.setVisibility(View.VISIBLE);
    }
    // Gender suffix: sex 1 gives 男, sex 2 gives 女, and any other value leaves it null, so no
    // parentheses are added.
    String sex = null;
    if (userInfo.getSex() == 1) {
      sex = "男";
    }
    if (userInfo.getSex() == 2) {
      sex = "女";
    }
    StringBuffer sb = new StringBuffer();
    // The display name comes from the authentic record's name when that record exists, and from
    // the mobile number otherwise. For example, name "abc" with sex 1 shows "abc(男)".
    if (fui.getUserAuthentic() != null) {
      ImageLoader.getInstance().displayImage(fui.getHeadImg(), user_headerimg);
      sb.append(fui.getUserAuthentic().getName());
      if (!TextUtils.isEmpty(sex)) {
        sb.append("(");
        sb.append(sex);
        sb.append(")");
      }
      nickName.setText(sb.toString());
    } else {
      ImageLoader.getInstance().displayImage(fui.getHeadImg(), user_headerimg);
      sb.append(fui.getMobile());
      if (!TextUtils.isEmpty(sex)) {
        sb.append("(");
        sb.append(sex);
        sb.append(")");
      }
      nickName.setText(sb.toString());
    }
    // Without a partner record the method stops after the header. The chat profile, margin hint,
    // role rows, star rating and handler message are all left as they were.
    if (fui.getUserPartner() == null) {
      return;
    }
    // Registers a RongIM user-info provider and passes true so RongIM caches what it returns. It
    // answers only for the current user's id and returns null for any other id.
    RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {

      @Override
      public UserInfo getUserInfo(String s) {
        // userInfo is read when RongIM calls back, not when the provider is registered, so after
        // logout sets it to null the provider returns null for every id.
        if (userInfo == null || !String.valueOf(userInfo.getId()).equals(s)) {
          return null;
        }
        return new UserInfo(s, userInfo.getName(), Uri.parse(userInfo.getHeadImg()));
      }
    }, true);
    // 刷新用户缓存数据，在获取自己的昵称等级时用此方法刷新自己的缓存数据。
    RongIM.getInstance().setCurrentUserInfo(
        new UserInfo(String.valueOf(userInfo.getId()), userInfo.getName(), Uri.parse(userInfo.getHeadImg())));

    if (userInfo.getUserPartner() != null) {
      if (userInfo.getUserPartner().getIsGrabsingle() == 2) {
        // isHave is an object value, so it is null-checked before the comparison with 1 to avoid
        // unboxing a null; only isGrabsingle 2 with isHave 1 shows the hint.
        if(userInfo.getUserPartner().getIsHave()!=null){
          if(userInfo.getUserPartner().getIsHave()==1){
            mKeepMoneyText.setVisibility(View.VISIBLE);
          }else{
            mKeepMoneyText.setVisibility(View.GONE);
          }
        } else {
          mKeepMoneyText.setVisibility(View.GONE);
        }
      } else {
        mKeepMoneyText.setVisibility(View.GONE);
      }
    } else {
      mKeepMoneyText.setVisibility(View.GONE);
    }
    // Role fields are copied from the partner record, which is non-null here because of the early
    // return above.
    clientRecommend = fui.getClientRecommend();
    partnerRecommend = fui.getPartnerRecommend();
    partnership = (fui.getUserPartner().getPartnership());
    isDesign = userInfo.getUserPartner().getIsDesign();
    isOperation = userInfo.getUserPartner().getIsOperation();
    audit = fui.getUserPartner().getAudit();
    LogUtils.e("mylog", "partnership=" + partnership + "...audit=" + audit);
    // Rows for partnership 0 apply only when audit is exactly 1, while the blocks for roles 1 to 6
    // accept any audit other than 0 and 2.
    if (partnership == 0 && audit == 1) {//客户
      mMessageWrapper.setVisibility(View.VISIBLE);
      mShouTong.setVisibility(View.VISIBLE);
      mFen.setVisibility(View.VISIBLE);
      mStar.setVisibility(View.GONE);
      mBusiness.setVisibility(View.VISIBLE);
      mMessageFeedback.setVisibility(View.VISIBLE);
    }
    //申报了是设计师
    if (partnership == 1 && audit != 0 && audit != 2) {

      mProjectWrapper.setVisibility(View.VISIBLE);
      mMessageWrapper.setVisibility(View.VISIBLE);
      mTeam.setVisibility(View.VISIBLE);
      mFen.setVisibility(View.VISIBLE);
      mShouPing.setVisibility(View.VISIBLE);
      mShouTong.setVisibility(View.VISIBLE);
      mAlreadyOver.setVisibility(View.VISIBLE);
      mShouPing.setVisibility(View.VISIBLE);
      mAlreadyQian.setVisibility(View.VISIBLE);
      mAlreadyShi.setVisibility(View.GONE);
      mProjectDesign.setVisibility(View.VISIBLE);//设计中
      mProjectOn.setVisibility(View.GONE);
      mAlreadyQiang.setVisibility(View.VISIBLE);
      mKeepMoney.setVisibility(View.VISIBLE);
      mConstructionProjectLinear.setVisibility(View.GONE);
    }
    //申报了是监理员
    if (partnership == 2 && audit != 0 && audit != 2) {
      mProjectWrapper.setVisibility(View.VISIBLE);
      mMessageWrapper.setVisibility(View.VISIBLE);
      mShouTong.setVisibility(View.VISIBLE);
      mShouPing.setVisibility(View.VISIBLE);
      mProjectOn.setVisibility(View.VISIBLE);
      mAlreadyOver.setVisibility(View.VISIBLE);
      mShouPing.setVisibility(View.VISIBLE);
      mTeam.setVisibility(View.VISIBLE);
      mFen.setVisibility(View.VISIBLE);
      mKeepMoney.setVisibility(View.VISIBLE);
      mConstructionProjectLinear.setVisibility(View.GONE);
    }
    //申报了是工长
    if (partnership == 3 && audit != 0 && audit != 2) {
      mProjectWrapper.setVisibility(View.VISIBLE);
      mMessageWrapper.setVisibility(View.VISIBLE);
      mShouPing.setVisibility(View.VISIBLE);
      mShouTong.setVisibility(View.VISIBLE);
      mFen.setVisibility(View.VISIBLE);
      mShouPing.setVisibility(View.VISIBLE);
      mAlreadyOver.setVisibility(View.VISIBLE);
      mProjectOn.setVisibility(View.VISIBLE);
      mKeepMoney.setVisibility(View.VISIBLE);
      mConstructionProjectLinear.setVisibility(View.GONE);
      mAgreementLinear.setVisibility(View.VISIBLE);
    }
    //申报了是城市经理
    if (partnership == 4 && audit != 0 && audit != 2) {
      mProjectWrapper.setVisibility(View.VISIBLE);
      mMessageWrapper.setVisibility(View.VISIBLE);
      mShouTong.setVisibility(View.VISIBLE);//我的客户
      mAlreadyQiang.setVisibility(View.GONE);
      mProjectOn.setVisibility(View.GONE);
      mAlreadyOver.setVisibility(View.GONE);//合同信息
      mKeepMoney.setVisibility(View.VISIBLE);
      mReceiveOrder.setVisibility(View.GONE);
      mBackOrder.setVisibility(View.GONE);
      mAgreementLinear.setVisibility(View.GONE);//签约城市经理
      mFen.setVisibility(View.VISIBLE);//宣传分享
      mConstructionProjectLinear.setVisibility(View.VISIBLE);
    }
    //申报了是服务商
    if (partnership == 5 && audit != 0 && audit != 2) {
      rv_subaccount.setVisibility(View.VISIBLE);
      mProjectWrapper.setVisibility(View.VISIBLE);
      mMessageWrapper.setVisibility(View.VISIBLE);
      mAlreadyQiang.setVisibility(View.GONE);//已抢项目
      mShouTong.setVisibility(View.VISIBLE);//我的客户
      mMonthNew.setVisibility(View.GONE);//本月新单
      mAlreadyShi.setVisibility(View.GONE);
      mTeam.setVisibility(View.VISIBLE);
      mKeepMoney.setVisibility(View.VISIBLE);
      mAlreadyOver.setVisibility(View.GONE);
      mBusiness.setVisibility(View.GONE);
      mConstructionProjectLinear.setVisibility(View.GONE);
      mCitymanagerOrderLinear.setVisibility(View.VISIBLE);
      mAgreementLinear.setVisibility(View.VISIBLE);//签约服务商
    }
    //申报了是家私提供商加盟
    if (partnership == 6 && audit != 0 && audit != 2) {
      mProjectWrapper.setVisibility(View.GONE);
      mShouTong.setVisibility(View.GONE);//我的客户
      mMonthNew.setVisibility(View.GONE);//本月新单
      mKeepMoney.setVisibility(View.VISIBLE);
      mAlreadyShi.setVisibility(View.GONE);
      mAlreadyOver.setVisibility(View.GONE);
      mBusiness.setVisibility(View.GONE);
      mAlreadyQiang.setVisibility(View.GONE);
      mMessageWrapper.setVisibility(View.VISIBLE);
      mFen.setVisibility(View.GONE);
      mTeam.setVisibility(View.GONE);
      mShouPing.setVisibility(View.GONE);
      mAlreadyQian.setVisibility(View.GONE);
      mProjectDesign.setVisibility(View.GONE);
      mProjectOn.setVisibility(View.GONE);
      mReceiveOrder.setVisibility(View.GONE);
      mBackOrder.setVisibility(View.GONE);
      mAgreementLinear.setVisibility(View.VISIBLE);
      mConstructionProjectLinear.setVisibility(View.GONE);
      relativeLayout_minezxing.setVisibility(View.GONE);
      mGoodsAdministerLinear.setVisibility(View.VISIBLE);
      mOrderAdministerLinear.setVisibility(View.VISIBLE);
      mPlatformServicesLinear.setVisibility(View.VISIBLE);
      mFen.setVisibility(View.VISIBLE);
    }
    //达人
    if (partnership == 7 && audit == 1&&audit!=0&&audit!= 2) {
      mProjectWrapper.setVisibility(View.GONE);
      mShouTong.setVisibility(View.GONE);//我的客户
      mMonthNew.setVisibility(View.GONE);//本月新单
      mKeepMoney.setVisibility(View.VISIBLE);
      mAlreadyShi.setVisibility(View.GONE);
      mAlreadyOver.setVisibility(View.GONE);
      mBusiness.setVisibility(View.GONE);
      mAlreadyQiang.setVisibility(View.GONE);
      mFen.setVisibility(View.GONE);
      mTeam.setVisibility(View.GONE);
      mShouPing.setVisibility(View.GONE);
      mAlreadyQian.setVisibility(View.GONE);
      mProjectDesign.setVisibility(View.GONE);
      mProjectOn.setVisibility(View.GONE);
      mReceiveOrder.setVisibility(View.GONE);
      mBackOrder.setVisibility(View.GONE);
      mAgreementLinear.setVisibility(View.VISIBLE);
      mMessageWrapper.setVisibility(View.VISIBLE);
      mConstructionProjectLinear.setVisibility(View.GONE);
      relativeLayout_minezxing.setVisibility(View.GONE);
      mFen.setVisibility(View.VISIBLE);
      mGoodsAdministerLinear.setVisibility(View.VISIBLE);
      mOrderAdministerLinear.setVisibility(View.VISIBLE);
      mPlatformServicesLinear.setVisibility(View.VISIBLE);
    }
    // Star rating applies to approved accounts whose role is not 0. The star row is then hidden
    // again for roles 4, 5, 6 and 7, leaving it visible for 1, 2 and 3.
    if ((partnership != 0) && (audit == 1)) {
      mStar.setVisibility(View.VISIBLE);
      mStarCount.setVisibility(View.VISIBLE);
      // A starLevel of 0 is shown as 3 stars fully rated; otherwise starLevel sets both the count
      // and the rating. For example, starLevel 4 gives 4 stars rated 4.
      mStarCount.setNumStars(userInfo.getUserPartner().getStarLevel() != 0 ? userInfo.getUserPartner().getStarLevel()
          : 3);
      mStarCount.setRating(userInfo.getUserPartner().getStarLevel() == 0 ? 3 : userInfo
          .getUserPartner().getStarLevel());
      //服务商、城市经理、家私提供商和达人不显示我的星级
      if (partnership == 5 || partnership == 4 || partnership == 6 || partnership == 7) {
        mStar.setVisibility(View.GONE);
      }
    } else {
      mStar.setVisibility(View.GONE);
    }

    if ("1".equals(isOperation)) {
      mMessageFeedback.setVisibility(View.VISIBLE);
    } else {
      mMessageFeedback.setVisibility(View.GONE);
    }

    // The design-case row is shown only for partnership 1 with audit 1 and hidden for everything
    // else.
    if (partnership == 1 && audit == 1) {
      mCase.setVisibility(View.VISIBLE);
    } else {
      mCase.setVisibility(View.GONE);
    }

    // Message 1 to MainActivity's handler follows each applied profile; the re-login path in
    // onLoginOutEvent sends the same message.
    MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
  }

  //获取个人信息后，更新个人信息
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onRefreshUserDetail(RefreshUserParther event) {
    // RefreshUserParther only re-requests the user detail; bank info is not reloaded.
    UserDetailPost();
  }

  /**
   * 退出登录后的通知
   *
   * @param event
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLoginOutEvent(LoginOutEvent event) {
    // Tag 1 resets everything tied to the account. The cached profile and role codes return to
    // null and -1, the token field is emptied, the default avatar comes back and the role rows are
    // hidden. Any other tag is treated as a new login and reloads both the profile and the bank
    // info.
    if (event.getTag() == 1) {
      //退出登录
      userInfo = null;
      partnership = -1;
      audit = -1;
      rv_subaccount.setVisibility(View.GONE);
      rl_setting_login_before.setVisibility(View.VISIBLE);
      nickName.setVisibility(View.GONE);
      mConfirm.setVisibility(View.GONE);
      mStarCount.setVisibility(View.GONE);
      token = "";
      user_headerimg.setImageDrawable(mHeadDefault);
      mMessageWrapper.setVisibility(View.GONE);
      mKeepMoney.setVisibility(View.GONE);
      mShouTong.setVisibility(View.GONE);
      mFen.setVisibility(View.GONE);
      mProjectWrapper.setVisibility(View.GONE);
      mTeam.setVisibility(View.GONE);
      mShouPing.setVisibility(View.GONE);
      mAlreadyQian.setVisibility(View.GONE);
      mAlreadyShi.setVisibility(View.GONE);
      mProjectDesign.setVisibility(View.GONE);
      mProjectOn.setVisibility(View.GONE);
      mAlreadyOver.setVisibility(View.GONE);
      mStar.setVisibility(View.GONE);
      mCase.setVisibility(View.GONE);
      mReceiveOrder.setVisibility(View.GONE);
      mBackOrder.setVisibility(View.GONE);
      mBusiness.setVisibility(View.GONE);
      relativeLayout_minezxing.setVisibility(View.GONE);
      mGoodsAdministerLinear.setVisibility(View.GONE);
      mOrderAdministerLinear.setVisibility(View.GONE);
      mPlatformServicesLinear.setVisibility(View.GONE);
      mProjectWrapperDesign.setVisibility(View.GONE);
      level_image.setVisibility(View.GONE);
    } else {
      //其他用户登录
      token = (String) SPUtils.get(ElvdouParterApplication.getContext(), "token", "");
      UserDetailPost();
      getInfoPost();
      MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
    }
  }

  /**
   * 检查令牌，有令牌获取用户详情，无令牌则隐藏个人信息
   */
  private void loadData() {
    // Decides the start state: with no stored token the header shows the login prompt and default
    // avatar; with one, the profile and bank info are requested, and their responses fill the
    // screen.
    token = (String) SPUtils.get(ElvdouParterApplication.getContext(), "token", "");
    if (TextUtils.isEmpty(token)) {
      rl_setting_login_before.setVisibility(View.VISIBLE);
      nickName.setVisibility(View.GONE);
      mStarCount.setVisibility(View.GONE);
      mConfirm.setVisibility(View.GONE);
      user_headerimg.setImageDrawable(mHeadDefault);
      mCase.setVisibility(View.GONE);
    } else {
      UserDetailPost();
      getInfoPost();
    }
  }

  /**
   * Shows a two-option sheet (take photo, gallery) with a cancel button that can be dismissed by
   * touching outside. The choice comes back to this fragment in onOtherButtonClick.
   */
  public void showActionSheet(int titleID) {
    ActionSheet.createBuilder(this.getActivity(), getFragmentManager(), titleID).setCancelButtonTitle("取消")
        .setOtherButtonTitles("去拍照", "去图库").setCancelableOnTouchOutside(true).setListener(this)
        .show();
  }

  @PermissionSuccess(requestCode = PER_CAMERA)
  private void grantPermissionSuccess() {
    // Runs when camera permission for PER_CAMERA is granted. It applies the sheet theme to the
    // activity before showing it, then records the avatar as the pick target; the pick result
    // arrives later through listen and reads that target.
    getActivity().setTheme(R.style.ActionSheetStyleiOS7);
    showActionSheet(user_headerimg.getId());
    ViewId = user_headerimg.getId();
  }

  @PermissionFail(requestCode = PER_CAMERA)
  private void grantPersmissionFail() {
    // On refusal only a toast is shown, and no sheet or picker opens.
    showShortToast("照相机权限被拒绝");
  }

  /**
   * Dismissal and cancel need no handling; ViewId keeps whatever was last set.
   */
  @Override
  public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
  }

  @Override
  public void onOtherButtonClick(ActionSheet actionSheet, int index, int otherId) {
    // Sheet buttons are zero-based, so index 0 (take photo) maps to case 1 and index 1 (gallery)
    // to case 2. Camera start failures are caught, logged and reported with a toast; gallery start
    // errors are not caught here.
    switch (index + 1) {
      case 1:
        try {
          PictureSelector.create(getActivity(), Mode.SYSTEM_CAMERA).setListen(listen).start();
        } catch (Exception e) {
          LogUtils.e("onOtherButtonClick", "" + e.toString());
          showShortToast("无法打开相机");
        }
        break;
      case 2:
        // 添加类型为Mode.AS_WEIXIN_IMGCAPTRUE 来设置开启微信图片裁剪功能
        PictureSelector.create(getActivity(), Mode.AS_WEIXIN_IMGCAPTRUE).setListen(listen)
            .start();
        break;
    }
  }

  private void getLevel() {
    // Requests growth data with an empty body. On the success code it maps data into levelBean and
    // updates the badge; other codes and failures only reach empty branches or a log line.
    HashMap<String, String> params = new HashMap<String, String>();
    HashMap<String, String> paramHeaders = new HashMap<String, String>();
    paramHeaders.put("v", Constants.APPVERSION);
    paramHeaders.put("t", Constants.TIME);
    LogUtils.e("LogOnPost time =", Constants.TIME);
    paramHeaders.put("deviceId", URLEntity.getInstance().getImei());
    paramHeaders.put("platform", Constants.PLAFORM);
    paramHeaders.put("deviceToken", Constants.DEVICETOKEN);
    paramHeaders.put("client", Constants.CLIENT);
    // The signature of the header map is written to the shared Constants.SIGN before the post. The
    // header map itself is not passed to HttpClient.post, and the three other requests here repeat
    // the same preparation.
    Constants.SIGN = SignUtil.getInstance().getSign(paramHeaders);
    HttpClient.post("https://api.homedecor.example/api2/Recommend/growthSystem.koala", params, new JsonResponseHandler() {
      @Override
      public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        LogUtils.e("content_获取等级", content.toString());
        try {
          // 解析data
          JSONTokener jsonTokener = new JSONTokener(content);
          JSONObject jsonObject = new JSONObject(jsonTokener);
          String code = jsonObject.optString("code");
          String message = jsonObject.optString("message");
          if (code.equals("N000000")) {
            // The code check uses org.json, while the data object is parsed again with fastjson
            // and mapped onto LevelBean.
            com.alibaba.fastjson.JSONObject jsdata = JSON.parseObject(content).getJSONObject("data");
            levelBean = com.alibaba.fastjson.JSONObject.parseObject(jsdata.toString(), LevelBean.class);
            setLevel(levelBean);
          } else if (code.equals(Constants.STATUSTOKENERROR)) {
            if (!message.equals("null")) {
            } else {
            }
          } else {
            if (!message.equals("null")) {
            } else {
            }
          }

        } catch (JSONException e) {
          LogUtils.e("RegisterActivity", "sendcode异常 ");
        }
      }

      @Override
      public void onFailure(Throwable error) {
        super.onFailure(error);
        // A failure is only logged; the badge keeps its previous state.
        LogUtils.e("onFailure", "" + error.toString());
      }
    });
  }

  private void setLevel(LevelBean result) {
    if (result!=null){
      // Takes the grade of the last growth entry whose partnersNumber is at most count, so list
      // order decides the result. Example: thresholds 0, 5 and 10 with grades 0, 1 and 2, and
      // count 7: the first two entries match, so mGrade ends as 1.
      for (int i = 0; i < result.getGrowthList().size(); i++) {

        if (result.getCount() >= result.getGrowthList().get(i).getPartnersNumber()) {
          mGrade = result.getGrowthList().get(i).getGrade();
        }
      }
      level_image.setVisibility(View.VISIBLE);
      // Grades 0 to 6 each map to a badge drawable. Any other grade leaves the image unchanged,
      // although the badge has already been made visible.
      switch (mGrade) {
        case 0:
          level_image.setImageResource(R.drawable.icon_chuji_mine);
          break;
        case 1:
          level_image.setImageResource(R.drawable.icon_zhongji_mine);
          break;
        case 2:
          level_image.setImageResource(R.drawable.icon_gaoji_mine);
          break;
        case 3:
          level_image.setImageResource(R.drawable.icon_huangjin_mine);
          break;
        case 4:
          level_image.setImageResource(R.drawable.icon_baijin_mine);
          break;
        case 5:
          level_image.setImageResource(R.drawable.icon_zuanshi_mine);
          break;
        case 6:
          level_image.setImageResource(R.drawable.icon_huangguan_mine);
          break;
      }
    }
  }

  /**
   * 个人信息
   */
  public void UserDetailPost() {
    // Fetches the signed-in user's detail with an empty body. It shows the progress dialog and
    // starts the timeout checker first, and both callbacks stop the checker and dismiss the dialog
    // before doing anything else.
    HashMap<String, String> params = new HashMap<String, String>();
    HashMap<String, String> paramHeaders = new HashMap<String, String>();
    paramHeaders.put("v", Constants.APPVERSION);
    paramHeaders.put("t", Constants.TIME);
    LogUtils.e("UserDetailPost time =", Constants.TIME);
    paramHeaders.put("deviceId", URLEntity.getInstance().getImei());
    paramHeaders.put("platform", Constants.PLAFORM);
    paramHeaders.put("deviceToken", Constants.DEVICETOKEN);
    paramHeaders.put("client", Constants.CLIENT);
    // The dialog is published through TimeOutHandler's static field while this request runs and is
    // set back to null in each callback.
    TimeOutHandler.pDialogUtils = pDialogUtils;
    pDialogUtils.show();
    timeChecker.start();
    Constants.SIGN = SignUtil.getInstance().getSign(paramHeaders);
    HttpClient.post("https://api.homedecor.example/api2/User/detail.koala", params,
        new JsonResponseHandler() {
          @Override
          public void onSuccess(int statusCode, String content) {
            super.onSuccess(statusCode, content);
            timeChecker.check();
            pDialogUtils.dismiss();
            LogUtils.e("content_个人信息", "UserDetailPost---");
            TimeOutHandler.pDialogUtils = null;
            try {
              // 解析data
              JSONTokener jsonTokener = new JSONTokener(content);
              JSONObject jsonObject = new JSONObject(jsonTokener);
              String code = jsonObject.optString("code");
              String message = jsonObject.optString("message");
              if (code.equals("N000000")) {
                JSONObject jsdata = jsonObject.optJSONObject(
                    "data");
                if (TextUtils.isEmpty(jsdata.toString())) {
                  return;
                }
                userInfo = JsonUtils.object(jsdata.toString(),
                    FormalUserInfo.class);
                // Substate 1 finishes the host activity and opens the Intent from
                // SubaccountShowUiFragment.creatIntent with mode 1. The method does not return
                // there, so the view updates below still run.
                if (userInfo.getSubstate() == 1) {
                  getActivity().finish();
                  startActivity( SubaccountShowUiFragment.creatIntent(getActivity(),userInfo, 1));
                }
                // 用户头像变化,通过本地缓存数据变化
                user_headerimg.setVisibility(View.VISIBLE);
                nickName.setVisibility(View.VISIBLE);
                mConfirm.setVisibility(View.VISIBLE);
                rl_setting_login_before.setVisibility(View.GONE);
                mine_shou_client.setVisibility(View.VISIBLE);
                String sex = null;
                if (userInfo.getSex() == 1) {
                  sex = "男";
                }
                if (userInfo.getSex() == 2) {
                  sex = "女";
                }
                StringBuffer sb = new StringBuffer();
                LogUtils.e("name_fan", userInfo.getName());
                // The name falls back to the mobile number when it is empty, then the gender
                // suffix is added. For example, an empty name with sex 2 shows the mobile number
                // followed by (女).
                sb.append(TextUtils.isEmpty(userInfo.getName())?userInfo.getMobile():userInfo.getName());
                if (!TextUtils.isEmpty(sex)) {
                  sb.append("(");
                  sb.append(sex);
                  sb.append(")");
                }
                nickName.setText(sb.toString());
                ImageLoader.getInstance().displayImage(userInfo.getHeadImg(), user_headerimg);
                // Caches the avatar URL under "header" for onHeaderEvent.
                SPUtils.put(ElvdouParterApplication.getContext(), "header", userInfo.getHeadImg());
                clientRecommend = userInfo.getClientRecommend();
                partnerRecommend = userInfo.getPartnerRecommend();
                if (userInfo.getUserPartner() != null) {
                  partnership = userInfo.getUserPartner().getPartnership();
                  audit = userInfo.getUserPartner().getAudit();
                  isDesign = userInfo.getUserPartner().getIsDesign();
                  isOperation = userInfo.getUserPartner().getIsOperation();
                  // The level badge is requested for partnership 0 or when isOperation is "1", and
                  // hidden otherwise. For example, partnership 3 with isOperation "0" hides it,
                  // while partnership 3 with "1" calls getLevel.
                  if (partnership != 0 && !"1".equals(userInfo.getUserPartner().getIsOperation())) {
                    level_image.setVisibility(View.GONE);
                  } else {
                    getLevel();
                  }
                  if ("1".equals(isOperation)) {
                    mMessageFeedback.setVisibility(View.VISIBLE);
                  } else {
                    mMessageFeedback.setVisibility(View.GONE);
                  }
                  // Partnership 35 leaves this screen for the sub-account view with mode 2, again
                  // without returning from the callback.
                  if (partnership == 35) {
                    getActivity().finish();
                    startActivity( SubaccountShowUiFragment.creatIntent(getActivity(),userInfo, 2));
                  }
                  //申报了是客户
                  if (partnership == 0 && (audit != 0 && audit != 2)) {//客户信息
                    mFen.setVisibility(View.VISIBLE);
                    mProjectWrapper.setVisibility(View.GONE);
                    mTeam.setVisibility(View.GONE);
                    mShouPing.setVisibility(View.GONE);
                    mAlreadyQian.setVisibility(View.GONE);
                    mAlreadyShi.setVisibility(View.GONE);
                    mProjectDesign.setVisibility(View.GONE);
                    mProjectOn.setVisibility(View.GONE);
                    mAlreadyOver.setVisibility(View.GONE);
                    mKeepMoney.setVisibility(View.GONE);
                    mReceiveOrder.setVisibility(View.GONE);
                    mBackOrder.setVisibility(View.GONE);
                    mShouTong.setVisibility(View.GONE);
                    mAlreadyQiang.setVisibility(View.GONE);
                    mMonthNew.setVisibility(View.GONE);
                    mBusiness.setVisibility(View.VISIBLE);
                    mConstructionProjectLinear.setVisibility(View.GONE);
                    //客户商机
                    mMessageFeedback.setVisibility(View.VISIBLE);
                  }
                  //申报了是设计师
                  if (partnership == 1 && (audit != 0 && audit != 2)) {
                    mProjectWrapper.setVisibility(View.VISIBLE);
                    mTeam.setVisibility(View.VISIBLE);
                    mShouPing.setVisibility(View.VISIBLE);
                    mAlreadyQian.setVisibility(View.VISIBLE);
                    mAlreadyShi.setVisibility(View.GONE);
                    mProjectDesign.setVisibility(View.VISIBLE);
                    mFen.setVisibility(View.VISIBLE);
                    mAlreadyOver.setVisibility(View.VISIBLE);
                    mAlreadyQiang.setVisibility(View.VISIBLE);
                    mShouPing.setVisibility(View.VISIBLE);
                    mProjectOn.setVisibility(View.GONE);
                    mKeepMoney.setVisibility(View.VISIBLE);
                    mReceiveOrder.setVisibility(View.GONE);
                    mBackOrder.setVisibility(View.GONE);
                    mShouTong.setVisibility(View.GONE);
                    mMonthNew.setVisibility(View.GONE);
                    mBusiness.setVisibility(View.GONE);
                    mConstructionProjectLinear.setVisibility(View.GONE);
                  }
                  //申报了是监理员
                  if (partnership == 2 && (audit != 0 && audit != 2)) {
                    mProjectWrapper.setVisibility(View.VISIBLE);
                    mShouPing.setVisibility(View.VISIBLE);
                    mProjectOn.setVisibility(View.VISIBLE);
                    mAlreadyOver.setVisibility(View.VISIBLE);
                    mTeam.setVisibility(View.VISIBLE);
                    mFen.setVisibility(View.VISIBLE);
                    mAlreadyQiang.setVisibility(View.VISIBLE);//已抢
                    mShouPing.setVisibility(View.VISIBLE);
                    mAlreadyQian.setVisibility(View.GONE);
                    mAlreadyShi.setVisibility(View.GONE);
                    mProjectDesign.setVisibility(View.GONE);//设计中
                    mKeepMoney.setVisibility(View.VISIBLE);
                    mReceiveOrder.setVisibility(View.GONE);
                    mBackOrder.setVisibility(View.GONE);
                    mShouTong.setVisibility(View.GONE);//我的客户
                    mMonthNew.setVisibility(View.GONE);//本月新单
                    mBusiness.setVisibility(View.GONE);
                    mConstructionProjectLinear.setVisibility(View.GONE);
                  }
                  //申报了是工长
                  if (partnership == 3 && (audit != 0 && audit != 2)) {
                    mMessageWrapper.setVisibility(View.VISIBLE);
                    mProjectWrapper.setVisibility(View.VISIBLE);
                    mShouPing.setVisibility(View.VISIBLE);
                    mAlreadyOver.setVisibility(View.VISIBLE);
                    mProjectOn.setVisibility(View.VISIBLE);
                    mKeepMoney.setVisibility(View.VISIBLE);
                    mFen.setVisibility(View.VISIBLE);
                    mAlreadyQiang.setVisibility(View.VISIBLE);//已抢
                    mShouPing.setVisibility(View.VISIBLE);
                    mShouTong.setVisibility(View.VISIBLE);
                    mTeam.setVisibility(View.GONE);
                    mAlreadyQian.setVisibility(View.GONE);
                    mAlreadyShi.setVisibility(View.GONE);
                    mProjectDesign.setVisibility(View.GONE);
                    mReceiveOrder.setVisibility(View.GONE);
                    mBackOrder.setVisibility(View.GONE);
                    mMonthNew.setVisibility(View.GONE);
                    mBusiness.setVisibility(View.GONE);
                    mConstructionProjectLinear.setVisibility(View.GONE);
                    mAgreementLinear.setVisibility(View.VISIBLE);
                  }
                  //申报了是城市经理
                  if (partnership == 4 && (audit != 0 && audit != 2)) {
                    mProjectWrapper.setVisibility(View.VISIBLE);
                    mMessageWrapper.setVisibility(View.VISIBLE);
                    mShouTong.setVisibility(View.VISIBLE);
                    mProjectOn.setVisibility(View.GONE);
                    mKeepMoney.setVisibility(View.VISIBLE);
                    mAlreadyOver.setVisibility(View.GONE);
                    mReceiveOrder.setVisibility(View.GONE);
                    mBackOrder.setVisibility(View.GONE);
                    mFen.setVisibility(View.VISIBLE);//宣传分享
                    mAlreadyQiang.setVisibility(View.GONE);//已抢
                    mMonthNew.setVisibility(View.GONE);
                    mBusiness.setVisibility(View.GONE);
                    mTeam.setVisibility(View.GONE);
                    mShouPing.setVisibility(View.GONE);
                    mAlreadyQian.setVisibility(View.GONE);
                    mAlreadyShi.setVisibility(View.GONE);
                    mProjectDesign.setVisibility(View.GONE);
                    mAgreementLinear.setVisibility(View.GONE);
                    mConstructionProjectLinear.setVisibility(View.VISIBLE);
                  }
                  //申报了是服务商
                  if (partnership == 5 && (audit != 0 && audit != 2)) {
                    rv_subaccount.setVisibility(View.VISIBLE);
                    mProjectWrapper.setVisibility(View.VISIBLE);
                    mMessageWrapper.setVisibility(View.VISIBLE);
                    mShouTong.setVisibility(View.VISIBLE);
                    mMonthNew.setVisibility(View.GONE);
                    mKeepMoney.setVisibility(View.VISIBLE);
                    mAlreadyShi.setVisibility(View.GONE);
                    mAlreadyOver.setVisibility(View.GONE);
                    mBusiness.setVisibility(View.VISIBLE);
                    mAlreadyQiang.setVisibility(View.GONE);
                    mFen.setVisibility(View.GONE);
                    mTeam.setVisibility(View.VISIBLE);
                    mShouPing.setVisibility(View.GONE);
                    mAlreadyQian.setVisibility(View.GONE);
                    mProjectDesign.setVisibility(View.GONE);
                    mProjectOn.setVisibility(View.GONE);
                    mReceiveOrder.setVisibility(View.GONE);
                    mBackOrder.setVisibility(View.GONE);
                    mConstructionProjectLinear.setVisibility(View.GONE);
                    mCitymanagerOrderLinear.setVisibility(View.VISIBLE);
                    mAgreementLinear.setVisibility(View.VISIBLE);
                  }
                  //申报了是家私提供商
                  if (partnership == 6 && (audit != 0 && audit != 2)) {
                    mProjectWrapper.setVisibility(View.GONE);
                    mShouTong.setVisibility(View.GONE);//我的客户
                    mMonthNew.setVisibility(View.GONE);//本月新单
                    mKeepMoney.setVisibility(View.VISIBLE);
                    mAlreadyShi.setVisibility(View.GONE);
                    mAlreadyOver.setVisibility(View.GONE);
                    mBusiness.setVisibility(View.GONE);
                    mAlreadyQiang.setVisibility(View.GONE);
                    mFen.setVisibility(View.GONE);
                    mTeam.setVisibility(View.GONE);
                    mShouPing.setVisibility(View.GONE);
                    mAlreadyQian.setVisibility(View.GONE);
                    mProjectDesign.setVisibility(View.GONE);
                    mProjectOn.setVisibility(View.GONE);
                    mReceiveOrder.setVisibility(View.GONE);
                    mBackOrder.setVisibility(View.GONE);
                    mAgreementLinear.setVisibility(View.VISIBLE);
                    mMessageWrapper.setVisibility(View.VISIBLE);
                    mConstructionProjectLinear.setVisibility(View.GONE);
                    relativeLayout_minezxing.setVisibility(View.GONE);
                    mFen.setVisibility(View.VISIBLE);
                    mGoodsAdministerLinear.setVisibility(View.VISIBLE);
                    mOrderAdministerLinear.setVisibility(View.VISIBLE);
                    mPlatformServicesLinear.setVisibility(View.VISIBLE);
                  }
                  //申报了是达人
                  if (partnership == 7 && audit!=0&&audit!=2) {
                    mProjectWrapper.setVisibility(View.GONE);
                    mShouTong.setVisibility(View.GONE);//我的客户
                    mMonthNew.setVisibility(View.GONE);//本月新单
                    mKeepMoney.setVisibility(View.VISIBLE);
                    mAlreadyShi.setVisibility(View.GONE);
                    mAlreadyOver.setVisibility(View.GONE);
                    mBusiness.setVisibility(View.GONE);
                    mAlreadyQiang.setVisibility(View.GONE);
                    mFen.setVisibility(View.GONE);
                    mTeam.setVisibility(View.GONE);
                    mShouPing.setVisibility(View.GONE);
                    mAlreadyQian.setVisibility(View.GONE);
                    mProjectDesign.setVisibility(View.GONE);
                    mProjectOn.setVisibility(View.GONE);
                    mMessageWrapper.setVisibility(View.VISIBLE);
                    mReceiveOrder.setVisibility(View.GONE);
                    mAgreementLinear.setVisibility(View.VISIBLE);
                    mBackOrder.setVisibility(View.GONE);
                    mConstructionProjectLinear.setVisibility(View.GONE);
                    relativeLayout_minezxing.setVisibility(View.GONE);
                    mFen.setVisibility(View.VISIBLE);
                    mGoodsAdministerLinear.setVisibility(View.VISIBLE);
                    mOrderAdministerLinear.setVisibility(View.VISIBLE);
                    mPlatformServicesLinear.setVisibility(View.VISIBLE);
                  }
                  // Status label: audit 0 with a known role reads in certification, and audit 2
                  // reads certification failed. Audit 1 hides the label in the next block.
                  if (partnership != -1 && audit == 0) {
                    mConfirm.setText("认证中");
                  }
                  if (audit == 2) {
                    mConfirm.setText("认证失败");
                  }
                  LogUtils.i("mylog", "partnership=" + partnership + ">>>>audit=" + audit);
                  // For audit 1 this block runs after the role blocks and forces the message
                  // wrapper, client and share rows visible for every role. For example,
                  // partnership 6 first hides mShouTong, and it is shown again here.
                  if (partnership != -1 && audit == 1) {
                    mStarCount.setVisibility(View.VISIBLE);
                    mStarCount.setNumStars(userInfo.getUserPartner().getStarLevel() != 0 ? userInfo.getUserPartner().getStarLevel() : 3);
                    mStarCount.setRating(userInfo.getUserPartner().getStarLevel() == 0 ? 3 : userInfo.getUserPartner().getStarLevel());
                    mConfirm.setVisibility(View.GONE);
                    mStar.setVisibility(View.VISIBLE);
                    mMessageWrapper.setVisibility(View.VISIBLE);
                    mShouTong.setVisibility(View.VISIBLE);
                    mFen.setVisibility(View.VISIBLE);
                    //服务商和城市经理,信用不显示,合伙人和客户显示
                    if (partnership == 5 || partnership == 6 || partnership == 7) {
                      mStar.setVisibility(View.GONE);
                    }
                    if (partnership == 4 || partnership == 0) {
                      mStar.setVisibility(View.GONE);
                    }
                  } else {
                    mStar.setVisibility(View.GONE);
                  }

                  if (partnership == 1 && audit == 1) {
                    mCase.setVisibility(View.VISIBLE);
                  } else {
                    mCase.setVisibility(View.GONE);
                  }
                  //是否显示保证金提示
                  if (userInfo.getUserPartner() != null) {
                    // Same margin-hint rule as in onEvent. Here the null check and the comparison
                    // are joined with &&, so a null isHave never reaches the comparison.
                    if (userInfo.getUserPartner().getIsGrabsingle() == 2) {
                      if (userInfo.getUserPartner().getIsHave() != null && userInfo.getUserPartner().getIsHave() == 1) {
                        mKeepMoneyText.setVisibility(View.VISIBLE);
                      } else {
                        mKeepMoneyText.setVisibility(View.GONE);
                      }
                    } else {
                      mKeepMoneyText.setVisibility(View.GONE);
                    }
                  } else {
                    mKeepMoneyText.setVisibility(View.GONE);
                  }
                } else {
                  // With no partner record only the not-certified label is set. partnership, audit
                  // and the role rows keep their previous values.
                  mConfirm.setVisibility(View.VISIBLE);
                  mConfirm.setText("未认证");
                }
              } else if (code.equals(Constants.STATUSTOKENERROR)) {
                // The token-error and other-error branches both toast the server message unless it
                // is the literal text "null", which optString returns for a JSON null.
                if (!message.equals("null")) {
                  showShortToast(message);
                }
              } else {
                if (!message.equals("null")) {
                  showShortToast(message);
                }
              }

            } catch (JSONException e) {
              LogUtils.e("UserDetailPost", "用户信息查询异常 ");
            }
          }

          @Override
          public void onFailure(Throwable error) {
            super.onFailure(error);
            // A failure only stops the checker, closes the dialog and clears the shared reference;
            // the screen keeps its previous state.
            timeChecker.check();
            pDialogUtils.dismiss();
            TimeOutHandler.pDialogUtils = null;
            LogUtils.e("onFailure", "" + error.toString());
          }
        });
  }

  /**
   * 上传修改的头像
   */
  public void ImgMotifyUPload(File imgfile, final int ViewId) {
    // Uploads the picked image as image/png, after the same signed-header preparation, with the
    // dialog and timeout checker active. The ViewId parameter shadows the field, so the success
    // branch checks the value captured when the upload started.
    HashMap<String, String> paramHeaders = new HashMap<String, String>();
    paramHeaders.put("v", Constants.APPVERSION);
    paramHeaders.put("t", Constants.TIME);
    LogUtils.e("ImgMotifyUPload time =", Constants.TIME);
    paramHeaders.put("deviceId", URLEntity.getInstance().getImei());
    paramHeaders.put("platform", Constants.PLAFORM);
    paramHeaders.put("deviceToken", Constants.DEVICETOKEN);
    paramHeaders.put("client", Constants.CLIENT);
    TimeOutHandler.pDialogUtils = pDialogUtils;
    pDialogUtils.show();
    timeChecker.start();
    Constants.SIGN = SignUtil.getInstance().getSign(paramHeaders);
    HttpClient.uploadFile("https://api.homedecor.example/api2/User/photo.koala", imgfile,
        MediaType.parse("image/png"),
        new JsonResponseHandler() {
          @Override
          public void onSuccess(int statusCode, String content) {
            super.onSuccess(statusCode, content);
            timeChecker.check();
            pDialogUtils.dismiss();
            TimeOutHandler.pDialogUtils = null;
            try {
              // 解析data
              JSONTokener jsonTokener = new JSONTokener(content);
              JSONObject jsonObject = new JSONObject(jsonTokener);
              String code = jsonObject.optString("code");
              String message = jsonObject.optString("message");
              if (code.equals("N000000")) {
                // Only an avatar upload updates the header. The server's data string is kept in
                // picture_photoPath, and the local file is displayed directly instead of being
                // downloaded again.
                if (ViewId == R.id.user_headerimg) {

                  picture_photoPath = jsonObject.optString("data");
                  // 本地照片设置显示
                  SimpleImageLoader.displayImage(imgfile, user_headerimg);
                  user_headerimg.setVisibility(View.VISIBLE);
                }
              } else if (code.equals(Constants.STATUSTOKENERROR)) {
                if (!message.equals("null")) {
                  showShortToast(message);
                } else {
                }
              } else {
                if (!message.equals("null")) {
                  showShortToast(message);
                } else {
                }
              }

            } catch (JSONException e) {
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

  @Override
  public void initImageLoader(Context context) {
    // Default display options cache images in memory and on disk and show the launcher icon for an
    // empty URI. The loader runs at NORM_PRIORITY - 2 (that is, 3), keeps one size per image in
    // memory, names disk files by MD5 and processes the newest request first (LIFO).
    DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
        .showImageForEmptyUri(R.mipmap.ic_launcher).cacheInMemory(true).cacheOnDisk(true).build();
    ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
        .defaultDisplayImageOptions(defaultOptions).threadPriority(Thread.NORM_PRIORITY - 2)
        .denyCacheImageMultipleSizesInMemory()
        .diskCacheFileNameGenerator(new Md5FileNameGenerator())
        .tasksProcessingOrder(QueueProcessingType.LIFO).build();
    ImageLoader.getInstance().init(config);
  }

  //图片选择监听
  OnPhotoPickFinsh listen = new OnPhotoPickFinsh() {
    @Override
    public void onPhotoPick(List<File> photoList) {
      // Uploads only the first picked file, and only when the avatar is the pick target; any other
      // ViewId ignores the result.
      if (ViewId == R.id.user_headerimg) {
        ImgMotifyUPload(photoList.get(0),
            ViewId);
      }
    }
  };

  @Override
  public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    super.onFragmentResult(requestCode, resultCode, data);
    // Request code 2, used when the avatar opens a profile editor, dismisses the dialog on
    // RESULT_OK. Code 3, used by the bank-card screen, reloads both the profile and the bank info
    // on RESULT_OK.
    switch (requestCode) {
      case 2:
        if (resultCode == RESULT_OK) {
          if (pDialogUtils != null) {
            pDialogUtils.dismiss();
          }
        }
        break;
      case 3:
        if (resultCode == RESULT_OK) {
          UserDetailPost();
          getInfoPost();
        }
        break;
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.gologinorregister_btn:
        // 已经登录，但token不匹配 或者未登录的状态
        if (isFastDoubleClick()) {
          return;
        }
        startActivity(new Intent(getActivity(), LoginActivity.class));
        break;
      case R.id.relativeLayout_personinfo:
        if (isFastDoubleClick()) {
          return;
        }
        // The personal-info row opens MinePersonDetailFragment without a request code, unlike the
        // avatar path below.
        if (mSharePreferanceUtils.getToken().equals("")) {
          startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
          MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
          start(MinePersonDetailFragment.newInstance(userInfo));
        }
        break;
      case R.id.relativeLayout_recommend_poilte:
        if (isFastDoubleClick()) {
          return;
        }
        if (mSharePreferanceUtils.getToken().equals("")) {
          startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
          start(ReCommendPoliteFragment.newInstance(0, "partner"));
          MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
        }
        break;
      case R.id.relativeLayout_minezxing:
        if (isFastDoubleClick()) {
          return;
        }
        if (mSharePreferanceUtils.getToken().equals("")) {
          startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
          //进入我的二维码
          startActivity(MyZxingFragment.newInstance(getActivity(),1));
        }
        break;
      case R.id.relativeLayout_mybankcard:
        if (isFastDoubleClick()) {
          return;
        }
        if (mSharePreferanceUtils.getToken().equals("")) {
          // On the logged-out path the handler message is still sent before LoginActivity starts.
          MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
          startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
          // Opens the bank-card screen with request code 3 and the loaded bankInfoBean, which is
          // null until getInfoPost succeeds.
          startForResult(MineChangeBankCardFragment.newInstance(bankInfoBean), 3);
          MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
        }

        break;
      case R.id.topbar_textview_righttitle:
        if (isFastDoubleClick()) {
          return;
        }
        startActivityForResult(SettingsFragment.newInstance(getActivity()),
            2);
        break;
      case R.id.user_headerimg://修改头像
        if (isFastDoubleClick()) {
          return;
        }
        // Tapping the avatar opens a profile editor, not the photo picker. Partnership 5, 6 and 7
        // get MinePersonWorkerDetailFragment, and every other case, including a missing partner
        // record, gets MinePersonDetailFragment; both use request code 2.
        if (shouldLogin()) {
          login();
        } else {
          //判定用户的身份,如果是服务商、家私提供商或达人,则调用MinePersonWorkerDetailFragment进行个人资料修改
          if (userInfo.getUserPartner() != null) {
            if (userInfo.getUserPartner().getPartnership() == 5
                || userInfo.getUserPartner().getPartnership() == 6
                || userInfo.getUserPartner().getPartnership() == 7) {
              MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
              startForResult(MinePersonWorkerDetailFragment.newInstance(userInfo), 2);
            } else {
              MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
              startForResult(MinePersonDetailFragment.newInstance(userInfo), 2);
            }
          } else {
            MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
            startForResult(MinePersonDetailFragment.newInstance(userInfo), 2);
          }
        }
        break;
      case R.id.signin_button:
        // Sign-in gates on the stored token but has no fast-tap check.
        if (mSharePreferanceUtils.getToken().equals("")) {
          startActivity(new Intent(getActivity(), LoginActivity.class));
          return;
        }
        start(SignInFragment.newInstance(userInfo));
        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
        break;
      case R.id.mine_shou_edou:
        if (isFastDoubleClick()) {
          return;
        }
        showShortToast("即将上线，我们已经在路上，敬请期待");
        break;
      case R.id.rv_subaccount:
        if (isFastDoubleClick()) {
          return;
        }
        // Passes the user id as a string. It needs userInfo loaded; the row is made visible only
        // by the partnership 5 branches.
        startActivity(SubaccountActivity.creatIntent(getActivity(),"" + userInfo.getId()));
        break;
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Undoes the EventBus registration from onCreate and the ButterKnife binding from
    // onCreateView.
    EventBus.getDefault().unregister(this);
    mUnBinder.unbind();
  }

  /**
   * 获取银行卡的状态信息
   */
  public void getInfoPost() {
    // Fetches bank-card info with the same signed-header preparation but without the dialog or
    // timeout checker. On success it still sets the static TimeOutHandler.pDialogUtils to null, a
    // field it shares with UserDetailPost, which loadData starts just before it.
    HashMap<String, String> params = new HashMap<String, String>();
    HashMap<String, String> paramHeaders = new HashMap<String, String>();
    paramHeaders.put("v", Constants.APPVERSION);
    paramHeaders.put("t", Constants.TIME);
    LogUtils.e("getInfoOPost time =", Constants.TIME);
    paramHeaders.put("deviceId", URLEntity.getInstance().getImei());
    paramHeaders.put("platform", Constants.PLAFORM);
    paramHeaders.put("deviceToken", Constants.DEVICETOKEN);
    paramHeaders.put("client", Constants.CLIENT);
    Constants.SIGN = SignUtil.getInstance().getSign(paramHeaders);
    HttpClient.post("https://api.homedecor.example/api2/ptr/asset/getinfo.koala", params,
        new JsonResponseHandler() {
          @Override
          public void onSuccess(int statusCode, String content) {
            super.onSuccess(statusCode, content);
            LogUtils.e("mylog", "getInfoPost---" + content);
            TimeOutHandler.pDialogUtils = null;
            try {
              // 解析data
              JSONTokener jsonTokener = new JSONTokener(content);
              JSONObject jsonObject = new JSONObject(jsonTokener);
              String code = jsonObject.optString("code");
              String message = jsonObject.optString("message");
              if (code.equals("N000000")) {
                JSONObject jsdata = jsonObject.optJSONObject(
                    "data");
                if (TextUtils.isEmpty(jsdata.toString())) {
                  return;
                }
                bankInfoBean = JsonUtils.object(jsdata.toString(),
                    BankInfoBean.class);
                // Any returned data object marks the card as bound: the label switches to view
                // card, and the parsed bean is kept for the bank-card screen.
                bancardinfo_stats.setText("查看银行卡");
              } else if (code.equals(Constants.STATUSTOKENERROR)) {
                if (!message.equals("null")) {
                  showShortToast(message);
                } else {
                }
              } else {
                if (!message.equals("null")) {
                  showShortToast(message);
                } else {
                }
              }

            } catch (JSONException e) {
              LogUtils.e("MofityInfoPost", "sendcode异常 ");
            }
          }

          @Override
          public void onFailure(Throwable error) {
            super.onFailure(error);
            LogUtils.e("onFailure", "" + error.toString());
          }
        });
  }
  //    友盟所需参数
  private UMShareListener umShareListener = new UMShareListener() {
    // Share results are only reported by toasts for success, error and cancel; the start callback
    // does nothing.
    @Override
    public void onResult(SHARE_MEDIA platform) {
      showShortToast("分享成功啦");
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
      showShortToast("分享失败啦");
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
      showShortToast("分享取消了");
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {

    }
  };

  /**
   * 分享 type 0:使用客户端图标作缩略图 其他：使用应用图标
   *
   * @param type
   */
  private void shareApp(String title, String msg, String registerUrl, final int type) {
    // Builds a web share card with a title, description and link. Its thumbnail is the client icon
    // for type 0 and the launcher icon otherwise. It opens a board limited to WeChat and WeChat
    // Moments, and the share itself runs in the board callback with a new ShareAction for the
    // chosen platform that reports to umShareListener.
    UMWeb web;
    //分享网页类型
    web = new UMWeb(registerUrl);
    web.setTitle(title);//标题
    web.setDescription(msg);//描述
    if (type == 0) {
      UMImage image = new UMImage(getActivity(), R.mipmap.client);
      web.setThumb(image);  //缩略图
    } else {
      UMImage image = new UMImage(getActivity(), R.mipmap.ic_launcher);
      web.setThumb(image);  //缩略图
    }
    new ShareAction(getActivity()).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
        .setShareboardclickCallback(new ShareBoardlistener() {
          @Override
          public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            new ShareAction(getActivity()).setPlatform(share_media).setCallback(umShareListener)
                .withMedia(web)
                .share();
          }
        }).open();
  }

  private boolean shouldLogin() {
    // True when the token field is null or empty; the avatar tap uses it to decide whether to log
    // in first.
    if (TextUtils.isEmpty(token)) {
      return true;
    } else {
      return false;
    }
  }

  private void login() {
    // Opens the login screen with no extras; the login result reaches this fragment later through
    // the bus events.
    startActivity(new Intent(getActivity(), LoginActivity.class));
  }

  // 确认code状态码发生变化
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onConfirmEvent(ConfirmEvent event) {
    // Types 1 and 2 only change the status label. Any other type hides the label and calls
    // loadData, which reloads the profile and bank info when a token is stored. The dialog is
    // dismissed in every case.
    if (event.type == 1) {
      mConfirm.setText("认证中");
    } else if (event.type == 2) {
      mConfirm.setText("认证失败");
    } else {
      mConfirm.setVisibility(View.GONE);
      loadData();
    }
    if (pDialogUtils != null) {
      pDialogUtils.dismiss();
    }
  }

  /**
   * 两个选项提示框
   *
   * @param msg
   * @param title
   */
  public void showAlertMsgDialog(String msg, String title, String status) {
    // One-button dialog whose button text is status. Tapping the button starts MainActivity and
    // finishes the current host activity.
    new AppPartnerAlertDialog(getActivity()).builder().setTitle(title).setMsg(msg).setPositiveButton(status,
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Intent intent = new Intent(_mActivity, MainActivity.class);
            startActivity(intent);
            _mActivity.finish();
          }
        }).show();
  }

}
