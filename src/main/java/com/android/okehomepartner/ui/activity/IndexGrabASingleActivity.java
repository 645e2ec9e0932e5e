/*
 * Shows the orders a partner can grab as swipeable pages and sends a grab request for the page on
 * screen. onCreate reads the user from the intent, builds the views, derives grapType from the
 * partnership and requests the list with page "0". A successful list response fills two card
 * lists, and initContent turns one of them into fragments for one of two pagers, chosen by isTag
 * when the partnership is 3. The grab button posts the selected card's id. On success the list is
 * requested again and a dialog opens whose button pushes a new-order message, posts
 * ApplySuccessEvent, drops the card locally and then rebuilds the pager or closes with RESULT_OK.
 */
package com.android.okehomepartner.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.okehomepartner.R;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.entity.SwipeCardBean;
import com.android.okehomepartner.entity.SwipeCardBeanAll;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.event.ApplySuccessEvent;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.SharedPreferanceUtils;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.ui.view.SingleBtnDialog;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.PushTheadUtil;
import com.android.okehomepartner.utils.SignUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 抢单页面
 */
public class IndexGrabASingleActivity extends AppCompatActivity implements View.OnClickListener {
    /******
     * 业务接单相关
     *
     **********************/
    private TabLayout mTabTl;
    /**
     * First pager. It shows swipeCardBeanList and is linked to mTabTl, so a tab position is also
     * the index of a card in that list.
     */
    private ViewPager mContentVp;
    private ContentPagerAdapter contentAdapter;
    /**
     * Sent as grapType with each grab request. onCreate replaces this default through setgrapType,
     * and tapping either project tab replaces it again.
     */
    private String grapType = "1";
    /**
     * Page count returned by both adapters. initContent sets it to the size of the list it just
     * turned into fragments, so it must always change together with that fragment list.
     */
    private int tabSize;
    private List<Fragment> tabFragments;
    private ImageView limit_asingle_im;
    /**
     * Second tab row and pager. They are used only for partnership 3 with isTag 2 and are fed from
     * swipeCardBeanTwoList.
     */
    private TabLayout mTabTlTwo;
    private ViewPager mContentVpTwo;
    private ContentPagerTwoAdapter contentTwoAdapter;
    private List<Fragment> tabTwoFragments;
    /**
     * Both requests share the loading dialog and the timeout checker. Each request shows the
     * dialog, starts the checker and hands the dialog to TimeOutHandler, and each response undoes
     * all three.
     */
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private TimeChecker timeChecker = null;
    private TextView topbar_textview_leftitle = null, topbar_textview_title = null;
    private ImageView topbar_textview_righttitle;//右边标题

    /**
     * These two lists keep their identity for the activity's lifetime. A list response clears and
     * refills them instead of replacing them.
     */
    private List<SwipeCardBean> swipeCardBeanList;//总订单
    private List<SwipeCardBean> swipeCardBeanTwoList;
    private SharedPreferanceUtils mSharePreferanceUtils = null;
    /**
     * Counts confirmed grabs during this activity instance, starting at 0. Each confirm increments
     * it and then saves it to shared preferences.
     */
    private int itemNum = 0;
    PushTheadUtil pushTheadUtil = null;
    /**
     * Card details for the push message. initContent overwrites them for every card it visits.
     */
    HashMap<String, String> extraMap = null;
    /**
     * Comma-terminated user ids of the cards in the current list; ids 7 and 9 give "7,9,". The
     * push call receives them.
     */
    private StringBuilder mUserIdBuilder = null;
    private LinearLayout project_design_linear, project_gongcheng_linear, title;//第一位项目，第二位项目
    private TextView project_gongcheng_text, project_design_text;//第一位项目，第二位项目
    private View project_gongcheng_view, project_design_view;//下线标示
    /**
     * Chooses the list and pager when the partnership is 3. For other partnerships the project
     * tabs are hidden, so it stays 1 and only the first list is used.
     */
    private int isTag = 1;// 1 工程项目2 设计项目
    /**
     * Lists from the last successful list response. They are copied into swipeCardBeanList and
     * swipeCardBeanTwoList and are null when the response lacks them.
     */
    private List<SwipeCardBean> swipeCardServiceBeanList;//服务订单
    private List<SwipeCardBean> swipeCardServiceBeanTwoList;//服务订单
    /**
     * Read from the intent extra "userInfo". init, setgrapType, initContent, onClick and the
     * confirm button all read its partnership, so the extra has to be present.
     */
    private FormalUserInfo userInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.index_activity_grab_asingle);
        userInfo = (FormalUserInfo) getIntent().getSerializableExtra("userInfo");
        // init must run first because it creates the lists, dialog and checker that GrapingPost
        // and its response use.
        init();
        setgrapType();
        // The argument is sent as pageNo, so "0" asks for the first page.
        GrapingPost("0");
    }

    //设置项目类型
    private void setgrapType() {
        // Partnership 5 or 1 gives grapType "0", and any other value gives "1". For partnership 3
        // the project tabs set it again when tapped.
        int type = userInfo.getUserPartner().getPartnership();
        if (type == 5 || type == 1) {
            grapType = "0";
        } else {
            grapType = "1";
        }
    }

    private void init() {
        swipeCardBeanList = new ArrayList<>();
        swipeCardBeanTwoList = new ArrayList<>();
        swipeCardServiceBeanList = new ArrayList<>();
        swipeCardServiceBeanTwoList = new ArrayList<>();
        mSharePreferanceUtils = new SharedPreferanceUtils(this);
        pushTheadUtil = new PushTheadUtil(IndexGrabASingleActivity.this);
        extraMap = new HashMap<>();
        mUserIdBuilder = new StringBuilder();
        /****初始化超时*****/
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(IndexGrabASingleActivity.this);
        mTabTl = (TabLayout) findViewById(R.id.tl_tab);
        mContentVp = (ViewPager) findViewById(R.id.vp_content);
        // Scrollable mode lets any number of order tabs fit in one row. Only this first tab row
        // gets these colours and the elevation.
        mTabTl.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabTl.setTabTextColors(ContextCompat.getColor(this, R.color.gray_text), ContextCompat.getColor(this, R.color.blue_text));
        mTabTl.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.blue_text));
        ViewCompat.setElevation(mTabTl, 10);
        // Linking tabs to the pager builds one tab per adapter page. This is what lets onClick use
        // the selected tab position as a list index.
        mTabTl.setupWithViewPager(mContentVp);

        mTabTlTwo = (TabLayout) findViewById(R.id.tl_tab_two);
        mContentVpTwo = (ViewPager) findViewById(R.id.vp_contentTwo);
        mTabTlTwo.setupWithViewPager(mContentVpTwo);
        topbar_textview_leftitle = (TextView) findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_leftitle.setOnClickListener(this);
        topbar_textview_righttitle = (ImageView) findViewById(R.id.topbar_textview_righttitle);
        topbar_textview_righttitle.setOnClickListener(this);
        topbar_textview_title = (TextView) findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText("抢单页面");
        title = (LinearLayout) findViewById(R.id.title);
        project_gongcheng_linear = (LinearLayout) findViewById(R.id.project_gongcheng_linear);
        project_gongcheng_linear.setOnClickListener(this);
        project_gongcheng_text = (TextView) findViewById(R.id.project_gongcheng_text);
        project_gongcheng_view = findViewById(R.id.project_gongcheng_view);

        project_design_linear = (LinearLayout) findViewById(R.id.project_design_linear);
        project_design_linear.setOnClickListener(this);
        project_design_text = (TextView) findViewById(R.id.project_design_text);
        project_design_view = findViewById(R.id.project_design_view);
        limit_asingle_im = (ImageView) findViewById(R.id.limit_asingle_im);
        limit_asingle_im.setOnClickListener(this);

        // 非合伙人类型 3 时隐藏项目切换栏
        int type = userInfo.getUserPartner().getPartnership();
        // With this switcher hidden, the project tabs cannot be tapped, so isTag and the grapType
        // from setgrapType stay as they are.
        if (type != 3) {
            title.setVisibility(View.GONE);
        }
    }


    /*****可接单列表 *****/
    public void GrapingPost(String type) {
        // params is the body that gets posted. paramssign holds the same pageNo plus the client
        // fields and is used only to compute the signature.
        final HashMap<String, String> params = new HashMap<String, String>();
        final HashMap<String, String> paramssign = new HashMap<String, String>();
        paramssign.put("v", Constants.APPVERSION);
        paramssign.put("t", Constants.TIME);
        LogUtils.e("GrapingPost time =", Constants.TIME);
        paramssign.put("deviceId", URLEntity.getInstance().getImei());
        paramssign.put("platform", Constants.PLAFORM);
        paramssign.put("deviceToken", Constants.DEVICETOKEN);
        paramssign.put("pageNo", type);
        paramssign.put("client", Constants.CLIENT);

        params.put("pageNo", type);
        // 超时判断
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature goes into the shared Constants.SIGN field rather than into params, and the
        // next request overwrites it.
        Constants.SIGN = SignUtil.getInstance().getSign(paramssign);

        HttpClient.post("https://api.partner-app.example/api2/ptr/grap/grapping.koala", params, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_可抢单列表", "GrapingPost=" + content);
                // 超时处理
                timeChecker.check();
                // The dialog is dismissed and detached from TimeOutHandler before the body is
                // parsed, so a body that fails to parse leaves no dialog on screen.
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;

                try {
                    JSONObject jsonObj = new JSONObject(content);
                    // optString yields an empty string for a missing key, so a response without a
                    // code falls through to the last branch.
                    String code = jsonObj.optString("code");
                    String message = jsonObj.optString("message");
                    if (code.equals("N000000")) {
                        // Only the N000000 branch reads data. It turns "data" into text and parses
                        // it again into SwipeCardBeanAll, whose two order lists feed the two
                        // pagers.
                        com.alibaba.fastjson.JSONObject obj = JSON.parseObject(content).getJSONObject("data");
                        String str = obj.toString();
                        SwipeCardBeanAll swipeCardBeanAll = com.alibaba.fastjson.JSONObject.parseObject(str, SwipeCardBeanAll.class);
                        swipeCardServiceBeanList = swipeCardBeanAll.getBespokeOrder();
                        swipeCardServiceBeanTwoList = swipeCardBeanAll.getBespokeOrderTwo();
                        /**
                         * 服务订单
                         **/
                        swipeCardBeanList.clear();
                        // A null or empty list from the server leaves the matching shown list
                        // empty, because it was cleared just before.
                        if (swipeCardServiceBeanList != null && swipeCardServiceBeanList.size() > 0) {
                            swipeCardBeanList.addAll(swipeCardServiceBeanList);
                        }
                        swipeCardBeanTwoList.clear();
                        if (swipeCardServiceBeanTwoList != null && swipeCardServiceBeanTwoList.size() > 0) {
                            swipeCardBeanTwoList.addAll(swipeCardServiceBeanTwoList);
                        }
                        // Rebuilds fragments and adapters from the refreshed lists. This also
                        // resets mUserIdBuilder and rewrites extraMap.
                        initContent();

                    } else if (code.equals(Constants.STATUSTOKENERROR)) {

                        // optString turns a JSON null into the text "null", so that case shows
                        // nothing. Any other message, even an empty one, is toasted.
                        if (message.equals("null")) {

                        } else {
                            showShortToast(message);
                        }

                    } else {

                        // Codes other than N000000 and the token-error code get the same handling
                        // as the token error.
                        if (message.equals("null")) {

                        } else {
                            showShortToast(message);
                        }
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON only produces this log line. The lists and
                    // pagers keep their previous content, since parsing fails before they are
                    // touched.
                    LogUtils.e("GrapingPost", "sendcode异常 ");

                }
            }

            @Override
            public void onFailure(Throwable error) {
                // A network failure clears the dialog and checker the same way as success but
                // leaves the lists and pagers as they were.
                super.onFailure(error);
                /******
                 * 隐藏
                 * 加载对话框*/
                timeChecker.check();
                /*超时处理*/
                if (pDialogUtils != null) {
                    pDialogUtils.dismiss();
                }
                TimeOutHandler.pDialogUtils = null;

                LogUtils.i("mylog", "GrapingPost=onFailure");
            }
        });
    }

    private void initContent() {
        // Fresh fragment lists are made on every call, so the pagers get new fragments for exactly
        // the current cards.
        tabFragments = new ArrayList<>();
        tabTwoFragments = new ArrayList<>();
        mUserIdBuilder.setLength(0);
        // For partnership 3, isTag picks the list and shows only its pager. Other partnerships
        // always use the first list and leave both pagers' visibility as the layout sets it.
        if (userInfo.getUserPartner().getPartnership() == 3) {
            if (isTag == 1) {
                // Each order overwrites the same extraMap keys, so only the last order's details
                // survive; showAlertMsgDialog uses them only when the grabbed order is not found.
                // The id builder is emptied at the start of each call, so it holds only the ids
                // of the current list.
                for (SwipeCardBean swipeCardBean : swipeCardBeanList) {
                    mUserIdBuilder.append(swipeCardBean.getUserId()).append(",");
                    putCardExtras(extraMap, swipeCardBean);
                }
                mContentVp.setVisibility(View.VISIBLE);
                mContentVpTwo.setVisibility(View.GONE);
                for (SwipeCardBean swipeCardBean : swipeCardBeanList) {
                    // Fragments are created in list order, so page i shows card i. The grab button
                    // depends on this.
                    tabFragments.add(TapIndexGrabASingleFragment.newInstance(swipeCardBean, userInfo, isTag));
                }
                // tabSize is set before the adapter is attached because the adapter reads it as
                // its page count.
                tabSize = swipeCardBeanList.size();
                // A new adapter is attached on each call, so the pager loads its pages from the
                // new fragment list.
                contentAdapter = new ContentPagerAdapter(getSupportFragmentManager());
                mContentVp.setAdapter(contentAdapter);
            } else {
                for (SwipeCardBean swipeCardBean : swipeCardBeanTwoList) {
                    mUserIdBuilder.append(swipeCardBean.getUserId()).append(",");
                    putCardExtras(extraMap, swipeCardBean);
                }
                mContentVp.setVisibility(View.GONE);
                mContentVpTwo.setVisibility(View.VISIBLE);
                for (SwipeCardBean swipeCardBean : swipeCardBeanTwoList) {
                    tabTwoFragments.add(TapIndexGrabASingleFragment.newInstance(swipeCardBean, userInfo, isTag));
                }
                tabSize = swipeCardBeanTwoList.size();
                contentTwoAdapter = new ContentPagerTwoAdapter(getSupportFragmentManager());
                mContentVpTwo.setAdapter(contentTwoAdapter);
            }
        } else {
            for (SwipeCardBean swipeCardBean : swipeCardBeanList) {
                mUserIdBuilder.append(swipeCardBean.getUserId()).append(",");
                putCardExtras(extraMap, swipeCardBean);
            }

            for (SwipeCardBean swipeCardBean : swipeCardBeanList) {
                tabFragments.add(TapIndexGrabASingleFragment.newInstance(swipeCardBean, userInfo, isTag));
            }
            tabSize = swipeCardBeanList.size();
            contentAdapter = new ContentPagerAdapter(getSupportFragmentManager());
            mContentVp.setAdapter(contentAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                finish();
                break;
            case R.id.topbar_textview_righttitle:
                //刷新列表
                GrapingPost("0");
                break;

            case R.id.limit_asingle_im:
                // The card to grab is the one at the selected tab of the pager initContent is
                // showing. The second list and tab row are used only for partnership 3 with isTag
                // 2.
                if (userInfo.getUserPartner().getPartnership() == 3) {
                    if (isTag == 1) {
                        // With no cards, a toast is shown and no request is sent.
                        if (swipeCardBeanList == null || swipeCardBeanList.size() == 0) {
                            showShortToast("暂无订单！");
                            return;
                        } else {
                            // The selected tab position indexes the list directly. This holds
                            // because tabs, pages and cards share one order.
                            PtrGrapPost(swipeCardBeanList.get(mTabTl.getSelectedTabPosition()).getId(), grapType);
                        }
                    } else {
                        if (swipeCardBeanTwoList == null || swipeCardBeanTwoList.size() == 0) {
                            showShortToast("暂无订单！");
                            return;
                        } else {
                            PtrGrapPost(swipeCardBeanTwoList.get(mTabTlTwo.getSelectedTabPosition()).getId(), grapType);
                        }
                    }
                } else {
                    if (swipeCardBeanList == null || swipeCardBeanList.size() == 0) {
                        showShortToast("暂无订单！");
                        return;
                    } else {
                        PtrGrapPost(swipeCardBeanList.get(mTabTl.getSelectedTabPosition()).getId(), grapType);
                    }
                }


                break;
            case R.id.project_gongcheng_linear:
                // Tapping a project tab sets both isTag and grapType and rebuilds from the lists
                // already loaded. No new request is made.
                isTag = 1;
                grapType = "1";
                initContent();
                // The chosen tab gets blue text and its underline. The other gets grey text and
                // loses its underline.
                project_gongcheng_text.setTextColor(getResources().getColor(R.color.blue_text));
                project_gongcheng_view.setVisibility(View.VISIBLE);
                project_design_text.setTextColor(getResources().getColor(R.color.gray_text));
                project_design_view.setVisibility(View.GONE);
                break;
            case R.id.project_design_linear:
                isTag = 2;
                grapType = "0";
                initContent();
                project_gongcheng_text.setTextColor(getResources().getColor(R.color.gray_text));
                project_gongcheng_view.setVisibility(View.GONE);
                project_design_text.setTextColor(getResources().getColor(R.color.blue_text));
                project_design_view.setVisibility(View.VISIBLE);
                break;
        }
    }

    Toast toastShort;

    /**
     * Reuses one Toast. The first call creates it, and later calls change its text and duration on
     * the same instance.
     */
    public Toast showShortToast(String msg) {
        if (toastShort == null) {
            toastShort = Toast.makeText(IndexGrabASingleActivity.this, msg,
                    Toast.LENGTH_SHORT);
        } else {
            toastShort.setText(msg);
            toastShort.setDuration(Toast.LENGTH_SHORT);
        }
        // Gravity is set on every call, so the reused toast is always centred.
        toastShort.setGravity(Gravity.CENTER, 0, 0);
        toastShort.show();
        return toastShort;
    }

    /*****抢单 *****/
    public void PtrGrapPost(final int busiId, String grapType) {
        // busiId is the selected card's id. The grapType parameter, not the field, is what gets
        // sent, though onClick passes the field's value.
        final HashMap<String, String> params = new HashMap<String, String>();
        final HashMap<String, String> paramssign = new HashMap<String, String>();
        paramssign.put("v", Constants.APPVERSION);
        paramssign.put("t", Constants.TIME);
        LogUtils.e("LogOnPost time =", Constants.TIME);
        paramssign.put("deviceId", URLEntity.getInstance().getImei());
        paramssign.put("platform", Constants.PLAFORM);
        paramssign.put("deviceToken", Constants.DEVICETOKEN);
        // busiId and grapType go into both the posted body and the signed map.
        paramssign.put("busiId", String.valueOf(busiId));
        paramssign.put("client", Constants.CLIENT);
        paramssign.put("grapType", grapType);
        params.put("busiId", String.valueOf(busiId));
        params.put("grapType", grapType);
        // 超时判断
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(paramssign);
        HttpClient.post("https://api.partner-app.example/api2/ptr/grap/grap.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);

                /******
                 * 隐藏
                 * 加载对话框*/
                timeChecker.check();
                // As in GrapingPost, the dialog and checker end before the body is parsed.
                pDialogUtils.dismiss();
                /*超时处理*/
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject jsonObj = new JSONObject(content);
                    String code = jsonObj.optString("code");
                    String message = jsonObj.optString("message");
                    if (code.equals("N000000")) {

                        //抢单后刷新列表
                        GrapingPost("0");
                        // The list is requested again before the dialog opens, and its response
                        // can rebuild the lists, extraMap and mUserIdBuilder while the dialog is
                        // up. showAlertMsgDialog therefore copies what it needs as soon as it
                        // opens, and busiId lets the confirm step remove this card.
                        showAlertMsgDialog("抢单成功", "您可以在："
                                + "我的>我抢单的项目查看\n"
                                + "中查看抢单信息", "好的", busiId);
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {

                        if (message.equals("null")) {

                        } else {
                            // Grab errors appear as long toasts through the application context,
                            // not through showShortToast.
                            Toast.makeText(IndexGrabASingleActivity.this.getApplicationContext(), message, Toast.LENGTH_LONG).show();
                        }

                    } else {
                        if (message.equals("null")) {

                        } else {
                            Toast.makeText(IndexGrabASingleActivity.this.getApplicationContext(), message, Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.e("RegisterActivity", "sendcode异常 ");

                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);

                /******
                 * 隐藏
                 * 加载对话框*/
                timeChecker.check();
                pDialogUtils.dismiss();
                /*超时处理*/
                TimeOutHandler.pDialogUtils = null;

                LogUtils.e("onFailure", error.toString() + "");
            }
        });
    }


    public void showAlertMsgDialog(String title, String msg, String possiveText, final int busiId) {

        // The grabbed card's details and the user ids are captured when the dialog is built. This
        // happens before the refresh started in PtrGrapPost can rewrite extraMap and reset
        // mUserIdBuilder.
        final HashMap<String, String> grabbedExtras = grabbedOrderExtras(busiId);
        // The copy keeps the current ids, and later resets of mUserIdBuilder do not reach it.
        final StringBuilder grabbedUserIds = new StringBuilder(mUserIdBuilder);
        final SingleBtnDialog alert = new SingleBtnDialog(this).builder()
                .setTitle(title)
                .setMsg(msg)
                .setPositiveButton(possiveText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Every press of the button raises the in-memory counter by one and stores
                        // the new value.
                        int newGrabasingleNum = ++itemNum;
                        mSharePreferanceUtils.setGrabasingleNum(newGrabasingleNum);
                        //推送抢单消息
                        pushTheadUtil.getPushMsg(0, grabbedExtras, "新订单", "新订单!地址：" + grabbedExtras.get("village")
                                        + ("，点击查看订单详情 >>"),
                                "示例应用", grabbedUserIds);
                        EventBus.getDefault().post(new ApplySuccessEvent());
                        // The card is removed from the same list onClick took it from, chosen by
                        // partnership and isTag. Only the first card with that id is removed, and
                        // the loop stops there.
                        if (userInfo.getUserPartner().getPartnership() == 3) {
                            if (isTag == 1) {
                                if (null != swipeCardBeanList && swipeCardBeanList.size() > 0) {
                                    for (int i = 0; i < swipeCardBeanList.size(); i++) {
                                        if (swipeCardBeanList.get(i).getId() == busiId) {
                                            swipeCardBeanList.remove(i);
                                            break;
                                        }
                                    }
                                }
                            } else {
                                if (null != swipeCardBeanTwoList && swipeCardBeanTwoList.size() > 0) {
                                    for (int i = 0; i < swipeCardBeanTwoList.size(); i++) {
                                        if (swipeCardBeanTwoList.get(i).getId() == busiId) {
                                            swipeCardBeanTwoList.remove(i);
                                            break;
                                        }
                                    }
                                }
                            }
                        } else {
                            if (null != swipeCardBeanList && swipeCardBeanList.size() > 0) {
                                for (int i = 0; i < swipeCardBeanList.size(); i++) {
                                    if (swipeCardBeanList.get(i).getId() == busiId) {
                                        swipeCardBeanList.remove(i);
                                        break;
                                    }
                                }
                            }
                        }

                        // The pager is rebuilt while either list still holds orders. When both are
                        // empty, the screen closes with RESULT_OK.
                        if (swipeCardBeanList != null && swipeCardBeanList.size() > 0) {
                            // Old pages are removed and the fragment list is cleared before
                            // initContent attaches a new adapter built from the shortened list.
                            // initContent still picks its list by isTag, not by which list is
                            // non-empty here.
                            mContentVp.removeAllViews();
                            tabFragments.clear();
                            initContent();
                        } else {
                            if (swipeCardBeanTwoList != null && swipeCardBeanTwoList.size() > 0) {
                                mContentVpTwo.removeAllViews();
                                tabTwoFragments.clear();
                                initContent();
                            } else {
                                //接订单完毕  关闭当前界面
                                setResult(RESULT_OK);
                                finish();
                            }
                        }
                    }
                });
        alert.setCancelable(false);
        alert.show();

    }

    /**
     * Puts a card's details under the keys the new-order push carries. With area 89 this gives
     * "89平方米", and roomNum 3, parlourNum 2, toiletNum 1 gives "3室2厅1卫".
     */
    static void putCardExtras(HashMap<String, String> map, SwipeCardBean swipeCardBean) {
        map.put("area", swipeCardBean.getArea() + "平方米");
        map.put("village", swipeCardBean.getVillage());
        map.put("roomNum", swipeCardBean.getRoomNum() + "室" + swipeCardBean.getParlourNum() + "厅" + swipeCardBean.getToiletNum() + "卫");
        // Numeric fields pass through + "" so they become text. A null object would become "null".
        map.put("decoType", swipeCardBean.getDecoType() + "");
        map.put("styleName", swipeCardBean.getStyleName());
        map.put("prestartTime", swipeCardBean.getPrestartTime());
        map.put("inviteFlag", swipeCardBean.getInviteFlag() + "");
        map.put("faBaoMoney", swipeCardBean.getFaBaoMoney() + "");
        map.put("preInCome", swipeCardBean.getPreInCome() + "");
        map.put("num", swipeCardBean.getNum() + "");
        map.put("createTime", swipeCardBean.getCreateTime() + "");
    }

    /**
     * Looks up the grabbed card in the list onClick took it from. If no card has that id, for
     * instance after a refresh already dropped it, the shared extraMap holding the last visited
     * card's details is returned instead.
     */
    private HashMap<String, String> grabbedOrderExtras(int busiId) {
        // Uses the same list choice as onClick: the second list only for partnership 3 with isTag
        // other than 1.
        List<SwipeCardBean> list = (userInfo.getUserPartner().getPartnership() == 3 && isTag != 1)
                ? swipeCardBeanTwoList : swipeCardBeanList;
        for (SwipeCardBean swipeCardBean : list) {
            if (swipeCardBean.getId() == busiId) {
                HashMap<String, String> map = new HashMap<>();
                putCardExtras(map, swipeCardBean);
                return map;
            }
        }
        return extraMap;
    }

    /**
     * Adapter for the second pager. Its pages come from tabTwoFragments and its count from the
     * shared tabSize.
     */
    class ContentPagerTwoAdapter extends FragmentStatePagerAdapter {
        public ContentPagerTwoAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Hands back the fragment initContent already built rather than creating one.
            return tabTwoFragments.get(position);
        }

        @Override
        public int getCount() {
            return tabSize;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "1111";
        }
    }

    /**
     * Adapter for the first pager. It reads tabFragments and the same tabSize, which matches this
     * list only while the first list was the last one built.
     */
    class ContentPagerAdapter extends FragmentStatePagerAdapter {
        public ContentPagerAdapter(FragmentManager fm) {
            super(fm);
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            // The position is a direct index into tabFragments, so it stays below tabSize while
            // both come from the same initContent call.
            return tabFragments.get(position);
        }

        @Override
        public int getCount() {
            return tabSize;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "1111";
        }
    }


}
