/*
 * Builds a partner's wallet screen from a FormalUserInfo passed in as a fragment argument. After
 * the view exists it posts a signed request for wallet status and balances. The JSON reply fills
 * fields such as kyc_status, stat_user and type_register, and picks which of three panels shows or
 * whether an open-wallet dialog appears; a second request fetches a return amount shown as text.
 * Partnership values 5, 6 and 7 set isUse to 2, which picks the smaller popup menu and shows an
 * extra choice in the open-wallet dialog. Most child screens are started with request code 1, so
 * their OK result reloads the wallet status. Both requests share one progress dialog and time
 * checker, published through the static TimeOutHandler.pDialogUtils while a request runs.
 */
package com.android.okehomepartner.ui.fragment.index.child.wallet.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.adapter.ViewPagerFragmentStateAdapter;
import com.android.okehomepartner.base.BaseFragment;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.activity.MainActivity;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 功能：钱包栏目
 */

public class MineWalletFragment extends BaseFragment implements OnClickListener {
    /**
     * Found in initView; zhengzaishenhe_text gets the register date when the reply reports
     * kyc_status "3".
     */
    private TextView topbar_textview_title, wallet_balance_text, submit_text, topbar_textview_leftitle, topbar_textview_righttitle,
            wallet_balance_all_text, zhengzaishenhe_text;
    private LinearLayout mine_card_text;
    private ImageView extract_money_image;
    /**
     * Created in initListener; started before each request and checked in each callback, so it
     * must exist before IsWalletUser or duihuanMoney runs.
     */
    private TimeChecker timeChecker = null;
    /**
     * One progress dialog shared by both requests; each shows it, and each success or failure
     * callback dismisses it.
     */
    private ProgressDrawableAlertDialog pDialogUtils = null;
    //获取用户基本信息
    private FormalUserInfo userInfo;
    //提取现金的数据接口
    private String walletBalanceStr, walletExpectStr, walletBalanceAllStr;
    //判断是否钱包用户，以及开通钱包的步骤
    private String kyc_status, stat_user, dt_register, oid_partner, no_idcard, name_user, type_register;
    /**
     * all_linear holds the normal wallet view, zhengzaishenhe_linear the under-review notice and
     * renzhengshibai_linear the remaining status with its resubmit button; the money_* rows open
     * the detail and expected-income screens.
     */
    private LinearLayout all_linear, zhengzaishenhe_linear, renzhengshibai_linear, money_expect_linear,
            money_detail_linear;
    //判断身份的结果（1 或 2）
    private int isUse = 1;
    /**
     * Built once in initdata by Popup or Popuptwo, depending on isUse at that moment, and shown by
     * the right title click.
     */
    private EasyPopup mCirclePop = null;
    private ViewPager mViewPager;
    /**
     * Built in initdata but replaced later in the same method by the anonymous adapter, which is
     * the one that backs the pager.
     */
    private ViewPagerFragmentStateAdapter mAdapter;
    private TabLayout mTabLayout;
    /**
     * fragments and titles are parallel lists: titles at index i is the tab label of page i, so
     * both must grow together or getPageTitle would go out of range.
     */
    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();


    /**
     * Stores userInfo in the arguments under "userInfo", the key onCreate reads back.
     */
    public static MineWalletFragment newInstance(FormalUserInfo userInfo) {
        Bundle args = new Bundle();
        MineWalletFragment fragment = new MineWalletFragment();
        args.putSerializable("userInfo", userInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the fragment having been built through newInstance, since no other path puts
        // "userInfo" in the arguments.
        userInfo = (FormalUserInfo) getArguments().getSerializable("userInfo");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_minewallet, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initListener must run first because it creates timeChecker and pDialogUtils, which both
        // requests use at once. IsWalletUser only sends the request, so initdata runs before the
        // reply and sees type_register still unset.
        initListener();
        IsWalletUser(userInfo.getUserPartner().getUserId() + "", "RSA");
        initdata();
    }

    private void initdata() {
        // Runs before the wallet reply, with type_register still Java null; for partnership 5 to 7
        // the card row stays hidden until the reply calls judgmentIdentity again.
        judgmentIdentity();
        // Example: partnership 6 gives isUse 2 and the two-item popup; partnership 3 gives isUse 1
        // and the three-item popup.
        if (isUse == 2) {
            Popuptwo();
        } else {
            Popup();
        }
        // Requested right after the wallet status, so both replies may arrive in either order.
        duihuanMoney(userInfo.getUserPartner().getUserId());
        mAdapter = new ViewPagerFragmentStateAdapter(getFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // The pager holds a single page, the 积分 fragment, labelled by the matching titles entry.
        fragments.add(JifenshouruFragment.newInstance(userInfo));
        titles.add("积分");

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The child fragment manager makes the pages children of this fragment rather than of the
        // activity.
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                // Returns the stored instance, so the same fragment object is reused when the
                // adapter asks for the page again.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position,
                                    Object object) {
                // Only defers to the base adapter, which saves the page's state and removes it.
                super.destroyItem(container, position, object);
            }

            @Override
            @Nullable
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }

        });

        // Builds the tabs from getCount and getPageTitle; with one page this is a single tab named
        // 积分.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * Two-item menu for isUse 2: the detail and expected-income entries, without the withdraw
     * entry that Popup adds.
     */
    private void Popuptwo() {
        mCirclePop = EasyPopup.create()
                .setContentView(_mActivity, R.layout.layout_centertwo_pop)
                .setWidth(180)
                .setAnimationStyle(R.style.RightTop2PopAnim)
                .setFocusAndOutsideEnable(true)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup basePopup) {
                        TextView jiufang_text = (TextView) view.findViewById(R.id.jiufang_text);
                        jiufang_text.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Dismisses before pushing the detail screen; the jubu entry below
                                // pushes first and dismisses afterwards.
                                mCirclePop.dismiss();
                                start(WalletDetailFragment.newInstance(userInfo));
                                // Message 2 follows each child push, while the back button sends
                                // 1.
                                MainActivity.hideHomeBarHanlder.sendEmptyMessage(2);
                            }
                        });
                        TextView jubu_text = (TextView) view.findViewById(R.id.jubu_text);
                        jubu_text.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                start(MoneyExpectFragment.newInstance(userInfo));
                                MainActivity.hideHomeBarHanlder.sendEmptyMessage(2);
                                mCirclePop.dismiss();
                            }
                        });
                    }
                })
                .apply();
    }

    /**
     * Looks up and caches the views; only submit_text gets its click listener here, the rest are
     * wired in initListener.
     */
    private void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText("我的钱包");
        wallet_balance_text = (TextView) view.findViewById(R.id.wallet_balance_text);//钱包余额
        mine_card_text = (LinearLayout) view.findViewById(R.id.mine_card_text);//我的银行卡
        extract_money_image = (ImageView) view.findViewById(R.id.extract_money_image);//提现按钮
        all_linear = (LinearLayout) view.findViewById(R.id.all_linear);
        zhengzaishenhe_linear = (LinearLayout) view.findViewById(R.id.zhengzaishenhe_linear);
        zhengzaishenhe_text = (TextView) view.findViewById(R.id.zhengzaishenhe_text);
        renzhengshibai_linear = (LinearLayout) view.findViewById(R.id.renzhengshibai_linear);
        submit_text = (TextView) view.findViewById(R.id.submit_text);
        submit_text.setOnClickListener(this);
        money_detail_linear = (LinearLayout) view.findViewById(R.id.money_detail_linear);
        money_expect_linear = (LinearLayout) view.findViewById(R.id.money_expect_linear);
        mViewPager = (ViewPager) view.findViewById(R.id.viewpager2);
        mTabLayout = (TabLayout) view.findViewById(R.id.tablayout);
        wallet_balance_all_text = (TextView) view.findViewById(R.id.wallet_balance_all_text);
        topbar_textview_righttitle=(TextView)view.findViewById(R.id.topbar_textview_righttitle);
        // The right title shows its icon as a background and opens mCirclePop when clicked.
        topbar_textview_righttitle.setBackgroundResource(R.mipmap.gengduo);

    }

    /**
     * Three-item menu for isUse 1. The withdraw entry passes the current walletBalanceStr and
     * oid_partner, which stay null until the wallet reply has been handled.
     */
    private void Popup() {
        mCirclePop = EasyPopup.create()
                .setContentView(_mActivity, R.layout.layout_center_pop)
                .setWidth(180)
                .setAnimationStyle(R.style.RightTop2PopAnim)
                .setFocusAndOutsideEnable(true)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup basePopup) {
                        TextView xinfang_text = (TextView) view.findViewById(R.id.xinfang_text);
                        xinfang_text.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mCirclePop.dismiss();
                                // Request code 1 makes an OK result from the bank screen reload
                                // the wallet status in onFragmentResult.
                                startForResult(ExtractMoneyBankFragment.newInstance(userInfo, walletBalanceStr, oid_partner), 1);
                                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                            }
                        });
                        TextView jiufang_text = (TextView) view.findViewById(R.id.jiufang_text);
                        jiufang_text.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mCirclePop.dismiss();
                                start(WalletDetailFragment.newInstance(userInfo));
                                MainActivity.hideHomeBarHanlder.sendEmptyMessage(2);
                            }
                        });
                        TextView jubu_text = (TextView) view.findViewById(R.id.jubu_text);
                        jubu_text.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                start(MoneyExpectFragment.newInstance(userInfo));
                                MainActivity.hideHomeBarHanlder.sendEmptyMessage(2);
                                mCirclePop.dismiss();
                            }
                        });
                    }
                })
                .apply();
    }

    /**
     * Sets the click listeners and creates the timer and dialog that later requests use;
     * onViewCreated calls it before any request.
     */
    private void initListener() {
        topbar_textview_leftitle.setOnClickListener(this);
        mine_card_text.setOnClickListener(this);
        extract_money_image.setOnClickListener(this);
        // Passes the shared TimeOutHandler.timeOutHandler and the value 10 as given.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(_mActivity);
        money_detail_linear.setOnClickListener(this);
        money_expect_linear.setOnClickListener(this);
        topbar_textview_righttitle.setOnClickListener(this);
    }

    /**
     * 判断身份
     */
    private void judgmentIdentity() {
        // With no userInfo, isUse keeps its last value, 1 at first, and the card row is left as it
        // is.
        if (userInfo != null) {
            // Example: partnership 5 hides the card row and sets isUse 2; any value outside 5 to 7
            // shows it and sets isUse 1.
            if (userInfo.getUserPartner().getPartnership() == 5 || userInfo.getUserPartner().getPartnership() == 6 || userInfo.getUserPartner().getPartnership() == 7) {
                isUse = 2;
                mine_card_text.setVisibility(View.GONE);
                // Compares with the text "null", which Android's optString gives when the server
                // sends a JSON null; a Java null type_register, as before any reply, does not
                // match.
                if ("null".equals(type_register)) {
                    mine_card_text.setVisibility(View.VISIBLE);
                }
            } else {
                isUse = 1;
                mine_card_text.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 判断这个用户是否 是 用户钱包或者 是 用户营业执照
     */

    public void IsWalletUser(String user_id, String sign_type) {
        // map carries the common client fields plus the parameters and is used only to compute the
        // sign; mSendCodeHashMap carries only user_id and sign_type and is the body posted.
        HashMap<String, String> mSendCodeHashMap = new HashMap<>();
        HashMap<String, String> map = new HashMap<>();
        map.put("v", Constants.APPVERSION);
        map.put("t", Constants.TIME);
        map.put("deviceId", URLEntity.getInstance().getImei());
        map.put("platform", Constants.PLAFORM);
        map.put("deviceToken", Constants.DEVICETOKEN);
        map.put("client", Constants.CLIENT);
        map.put("user_id", user_id);
        map.put("sign_type", sign_type);
        LogUtils.e("mSendCodeHashMap", map.toString() + "");
        mSendCodeHashMap.put("user_id", user_id);
        mSendCodeHashMap.put("sign_type", sign_type);
        // Publishes the dialog on the static field while the request runs; both callbacks set it
        // back to null.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The sign goes into the shared Constants.SIGN just before the post, and duihuanMoney
        // writes the same field.
        Constants.SIGN = SignUtil.getInstance().getSign(map);
        LogUtils.e("mSendCodeHashMap", SignUtil.getInstance().getSign(map));
        HttpClient.post("https://api.partner-app.example/api2/EstimatedIncome/introduction.koala", mSendCodeHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // Checks the timer and releases the dialog before parsing, so a parse failure
                // still clears them.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    LogUtils.e("content_判断是否钱包用户", "content=" + content);
                    JSONTokener jsonTokener = new JSONTokener(content);
                    // The cast expects a JSON object at the top; any other content throws and ends
                    // in the catch, which only logs.
                    JSONObject jb = (JSONObject) jsonTokener.nextValue();
                    String code = jb.optString("code");
                    String message = jb.optString("message");
                    // On "N000000" the fields come from data and its nested singleuserquery; if
                    // either is absent, the null dereference is caught below and the screen stays
                    // unchanged.
                    if (code.equals("N000000")) {
                        JSONObject dataString = jb.optJSONObject("data");
                        JSONObject singleObject = dataString
                                .optJSONObject("singleuserquery");
                        String ret_code = singleObject.optString("ret_code");
                        kyc_status = singleObject.optString("kyc_status");
                        stat_user = singleObject.optString("stat_user");
                        walletBalanceStr = dataString.optString("balance");
                        walletBalanceAllStr = dataString.optString("sum");
                        walletExpectStr = dataString.optString("income");
                        dt_register = singleObject.optString("dt_register");
                        oid_partner = singleObject.optString("oid_partner");
                        no_idcard = singleObject.optString("no_idcard");
                        name_user = singleObject.optString("name_user");
                        // Every field is stored before judgmentIdentity runs, so that call sees
                        // the server's type_register.
                        type_register = singleObject.optString("type_register");
                        judgmentIdentity();
                        // Example: kyc_status "1" or "4", or stat_user "1" or "2", shows the
                        // wallet panel; kyc_status "3" shows the review notice with dt_register;
                        // any other pair, such as "5" with "0", shows the failure panel. A
                        // ret_code other than "0000" hides the wallet and offers to open one.
                        if ("0000".equals(ret_code)) {
                            //判断审核状态和绑卡状态
                            if ("1".equals(kyc_status) || "4".equals(kyc_status) || "2".equals(stat_user) || "1".equals(stat_user)) {
                                all_linear.setVisibility(View.VISIBLE);
                                wallet_balance_text.setText(walletBalanceStr);
                                // Plain text comparison: a balance of "0.00" disables the withdraw
                                // button, while any other text, such as "12.50", enables it.
                                if (walletBalanceStr.equals("0.00")) {
                                    extract_money_image.setEnabled(false);
                                } else {
                                    extract_money_image.setEnabled(true);
                                }
                            } else if ("3".equals(kyc_status)) {
                                all_linear.setVisibility(View.GONE);
                                zhengzaishenhe_linear.setVisibility(View.VISIBLE);
                                // Fills the wallet_zhengzaishenhe string resource with dt_register
                                // through String.format.
                                zhengzaishenhe_text.setText(String.format(getResources().getString(R.string.wallet_zhengzaishenhe), dt_register));
                            } else {
                                // The failure panel holds submit_text, whose click is handled in
                                // onClick by kyc_status and stat_user.
                                all_linear.setVisibility(View.GONE);
                                zhengzaishenhe_linear.setVisibility(View.GONE);
                                renzhengshibai_linear.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // No wallet found for this user, so the open-wallet dialog is offered
                            // instead.
                            all_linear.setVisibility(View.GONE);
                            showDialog();
                        }
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // Skips the toast when the message is the text "null" that optString gives
                        // for a JSON null.
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    } else {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                } catch (Exception e) {
                    // Any parse error only logs, leaving the panels as they were.
                    LogUtils.e("DresserPartnerRegisterPost", "失败 ");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // On failure the timer and dialog are released the same way, and the panels keep
                // their earlier state.
                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", error.toString() + "");
            }
        });
    }

    /**
     * 调用弹出框
     */
    private void showDialog() {
        // Inflated without a parent and set as the dialog's content after show.
        LinearLayout DialogView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.dialog_two_textview, null);
        final TextView open_wallet_text = (TextView) DialogView.findViewById(R.id.open_wallet_text);
        final TextView open_wallet_personal_text = (TextView) DialogView.findViewById(R.id.open_wallet_personal_text);
        final Dialog dialog = new Dialog(getActivity(), R.style.MyDialogStyle);
        // The enterprise choice, open_wallet_text, appears only for isUse 2; the personal choice
        // is always shown.
        if (isUse == 2) {
            open_wallet_text.setVisibility(View.VISIBLE);
        } else {
            open_wallet_text.setVisibility(View.GONE);
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // Content is set after show, on the window the dialog has then created.
        dialog.getWindow().setContentView(DialogView);
        open_wallet_text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // type_register is overwritten before it is passed: "2" for the enterprise choice
                // here, an empty string for the personal one below; both pass mode 1, while
                // resubmit in onClick passes 2.
                type_register = "2";
                startForResult(OpenWalletFragment.newInstance(type_register, userInfo, oid_partner, stat_user, name_user, no_idcard, 1), 1);
                dialog.dismiss();
            }
        });
        open_wallet_personal_text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                type_register = "";
                startForResult(OpenWalletFragment.newInstance(type_register, userInfo, oid_partner, stat_user, name_user, no_idcard, 1), 1);
                dialog.dismiss();
            }
        });
    }
    /**
     * 返还金额接口
     */
    public void duihuanMoney(long user_id) {
        // Same signed-post pattern as IsWalletUser, but keyed "userId" and with no sign_type.
        HashMap<String, String> mSendCodeHashMap = new HashMap<>();
        HashMap<String, String> map = new HashMap<>();
        map.put("v", Constants.APPVERSION);
        map.put("t", Constants.TIME);
        map.put("deviceId", URLEntity.getInstance().getImei());
        map.put("platform", Constants.PLAFORM);
        map.put("deviceToken", Constants.DEVICETOKEN);
        map.put("client", Constants.CLIENT);
        map.put("userId", String.valueOf(user_id));
        mSendCodeHashMap.put("userId",  String.valueOf(user_id));
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // Overwrites the shared Constants.SIGN that IsWalletUser also sets.
        Constants.SIGN = SignUtil.getInstance().getSign(map);
        HttpClient.post("https://api.partner-app.example/life/integral/queryBackAmount", mSendCodeHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONTokener jsonTokener = new JSONTokener(content);
                    JSONObject jb = (JSONObject) jsonTokener.nextValue();
                    String code = jb.optString("code");
                    String message = jb.optString("message");
                    if (code.equals("N000000")) {
                        String data = jb.optString("data");
                        // Example: data "35.00" shows "返还额度：35.00"; the value is shown as
                        // received.
                        wallet_balance_all_text.setText("返还额度：" + data);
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
                LogUtils.e("onFailure", error.toString() + "");
            }
        });
    }

    /**
     * 返回数据，刷新钱包用户信息
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        // Passes the result to the base class before checking it.
        super.onFragmentResult(requestCode, resultCode, data);
        // Every child is started with request code 1, so any of them finishing with RESULT_OK
        // reloads the wallet status. The return amount from duihuanMoney is not reloaded.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            IsWalletUser(userInfo.getUserPartner().getUserId() + "", "RSA");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                // Goes back first, then sends message 1, the reverse of the 2 sent when a child
                // opens.
                _mActivity.onBackPressed();
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                break;
            case R.id.extract_money_image://提取现金
                // Example: isUse 1 with type_register "null" opens the bank withdraw screen;
                // otherwise kyc_status "3" only shows a toast, "4" opens the enterprise withdraw
                // screen, and anything else opens the wallet setup with mode 1.
                if (isUse == 1 && "null".equals(type_register)) {
                    startForResult(ExtractMoneyBankFragment.newInstance(userInfo, walletBalanceStr, oid_partner), 1);
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                } else if (kyc_status.equals("3")) {
                    showShortToast("您的信息正在审核中");
                } else if (kyc_status.equals("4")) {
                    startForResult(ExtractMoneyEnterpriseFragment.newInstance(userInfo, walletBalanceStr, oid_partner), 1);
                } else {
                    startForResult(OpenWalletFragment.newInstance(type_register, userInfo, oid_partner, stat_user, name_user, no_idcard, 1), 1);
                }
                break;
            case R.id.money_detail_linear://明细
                start(WalletDetailFragment.newInstance(userInfo));
                MainActivity.hideHomeBarHanlder.sendEmptyMessage(2);
                break;
            case R.id.money_expect_linear://预期进帐

                start(MoneyExpectFragment.newInstance(userInfo));
                MainActivity.hideHomeBarHanlder.sendEmptyMessage(2);
                break;
            case R.id.topbar_textview_righttitle:
                topbar_textview_righttitle.setCompoundDrawablePadding(R.mipmap.gengduo);
                // Shows whichever popup initdata built, anchored to the right title.
                mCirclePop.showAtAnchorView(topbar_textview_righttitle, 2, 0, 0, 0);
                break;
            case R.id.submit_text://重新提交
                // Example: kyc_status "5" with stat_user "2" opens the ID image upload; with
                // stat_user "0" or "1", or any other kyc_status, it reopens the wallet form with
                // mode 2.
                if ("5".equals(kyc_status) && !"0".equals(stat_user) && !"1".equals(stat_user)) {
                    //上传身份证件正反面
                    startForResult(OpenWalletIDImageFragment.newInstance(type_register, userInfo), 1);
                    MainActivity.hideHomeBarHanlder.sendEmptyMessage(2);
                } else {
                    startForResult(OpenWalletFragment.newInstance(type_register, userInfo, oid_partner, stat_user, name_user, no_idcard, 2), 1);
                    MainActivity.hideHomeBarHanlder.sendEmptyMessage(2);
                }
                break;
            case R.id.mine_card_text://我的银行卡
                // Opens the same bank screen as the popup's withdraw entry, with request code 1 so
                // an OK result reloads the status.
                startForResult(ExtractMoneyBankFragment.newInstance(userInfo, walletBalanceStr, oid_partner), 1);
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;
            default:
                break;

        }
    }
}
