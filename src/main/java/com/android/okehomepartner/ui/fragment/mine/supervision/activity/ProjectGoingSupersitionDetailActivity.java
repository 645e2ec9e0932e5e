/*
 * Shows the detail screen for one project passed in through the launching intent. It sends a
 * signed request for the project's nodes and builds one pager tab per returned node. When the
 * response's tag block is flagged, it opens a blocking confirmation popup and posts the user's
 * choices back, then reloads. The bottom bar opens option dialogs that launch other screens,
 * starts a group chat after a second signed request, and gates one list screen on the project
 * state. Each request overwrites the shared Constants.SIGN and, for most requests, hands
 * pDialogUtils to TimeOutHandler, so init must run before the first request.
 */
package com.android.okehomepartner.ui.fragment.mine.supervision.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.okehomepartner.R;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.AsingleEntity;
import com.android.okehomepartner.entity.BackFagBean;
import com.android.okehomepartner.entity.FagBean;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.entity.Group;
import com.android.okehomepartner.entity.Node;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.helper.PopUpDialog;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.SharedPreferanceUtils;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.activity.LookExternalbasisActivity;
import com.android.okehomepartner.ui.fragment.mine.foreman.activity.ClientMessageActivity;
import com.android.okehomepartner.ui.fragment.mine.foreman.activity.DesignMessageActivity;
import com.android.okehomepartner.ui.fragment.mine.foreman.activity.ShowSignCompactsActivity;
import com.android.okehomepartner.ui.fragment.mine.supervision.fragment.TabContentSupersitionFragment;
import com.android.okehomepartner.ui.fragment.talk.RongBan;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Handles clicks from the top-bar back item and the four bottom-bar items through onClick. It is
 * registered on the default EventBus from onCreate until onDestroy.
 */
public class ProjectGoingSupersitionDetailActivity extends AppCompatActivity implements View.OnClickListener {
    private TabLayout mTabTl;
    private ViewPager mContentVp;
    private ContentPagerAdapter contentAdapter;
    /**
     * Counter raised each time a ContentPagerAdapter is built; it is mixed into the adapter's item
     * ids so pages of a replaced adapter get ids the new adapter never reuses.
     */
    private int adapterGeneration = 0;
    /**
     * Runs parallel to mNodeList: index i holds the fragment for node i. It is rebuilt as a whole
     * in initContent.
     */
    private List<Fragment> tabFragments;
    /**
     * Holds only the fragment created last by initContent.
     */
    private TabContentSupersitionFragment mFragment;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    /**
     * Started before each request that shows the progress dialog and checked in that request's
     * success and failure callbacks.
     */
    private TimeChecker timeChecker = null;
    private TextView topbar_textview_leftitle = null;//返回键
    private TextView topbar_textview_title = null;//标题
    /**
     * The raw node list parsed from the latest node response; mNodeList copies it only when it is
     * non-empty.
     */
    private List<Node> mServiceNodeList;
    /**
     * Items for the confirmation popup, kept so the same popup can be reopened after a failed
     * confirmation.
     */
    private List<FagBean> tagBeanList = null;
    private AsingleEntity mAsingleEntity;
    /**
     * Backs the adapter's count and titles. It is cleared and refilled in place, so the list
     * object never changes.
     */
    private List<Node> mNodeList;
    //底部导航栏
    private TextView project_message_text;//项目信息
    private TextView material_list_text;//材料单
    private TextView project_chat_text;//项目聊天
    private TextView buckle_ticket_text;//违规监理查看
    private LinearLayout bottom_linear;
    private SharedPreferanceUtils mSharePreferanceUtils = null;
    /**
     * Copied once from the project in init and never refreshed by later reloads; -1 until then.
     */
    private int projectState = -1;//项目的状态

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_construction_project_detail);
        // The launching intent must carry the entity under the key asingleEntity, because init and
        // the request below both dereference it.
        mAsingleEntity = (AsingleEntity) getIntent().getExtras().get("asingleEntity");
        // Runs before the request because the request uses pDialogUtils and timeChecker, which
        // init creates.
        init();
        // Lets onEvent receive FormalUserInfo posts until onDestroy unregisters.
        EventBus.getDefault().register(this);
        // First load of the nodes; the pager stays empty until this response arrives.
        getProjectForeman(mAsingleEntity.getProject().getId());
    }

    private void init() {
        mServiceNodeList = new ArrayList<Node>();
        tagBeanList = new ArrayList<FagBean>();
        mNodeList = new ArrayList<Node>();
        // Built with the shared TimeOutHandler.timeOutHandler and 10; the timing behind that
        // number lives in TimeChecker.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(ProjectGoingSupersitionDetailActivity.this);

        mTabTl = (TabLayout) findViewById(R.id.tl_tab);
        mContentVp = (ViewPager) findViewById(R.id.vp_content);
        // Scrollable mode lets any number of node tabs fit in one row.
        mTabTl.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabTl.setTabTextColors(ContextCompat.getColor(this, R.color.gray_text),
                ContextCompat.getColor(this, R.color.blue_text));
        mTabTl.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.blue_text));
        ViewCompat.setElevation(mTabTl, 10f);
        // Ties the tab row to the pager, so the tab titles come from
        // ContentPagerAdapter.getPageTitle once initContent installs an adapter.
        mTabTl.setupWithViewPager(mContentVp);
        //返回键
        topbar_textview_leftitle = (TextView) findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_leftitle.setOnClickListener(this);
        //标题
        topbar_textview_title = (TextView) findViewById(R.id.topbar_textview_title);
        // The screen title is the order's village value.
        topbar_textview_title.setText(mAsingleEntity.getOrder().getVillage());
        //项目信息
        project_message_text = (TextView) findViewById(R.id.project_message_text);
        project_message_text.setOnClickListener(this);
        // 材料单
        material_list_text = (TextView) findViewById(R.id.material_list_text);
        material_list_text.setOnClickListener(this);
        //项目聊天
        project_chat_text = (TextView) findViewById(R.id.project_chat_text);
        project_chat_text.setOnClickListener(this);
        // 违规监理查看
        buckle_ticket_text = (TextView) findViewById(R.id.buckle_ticket_text);
        buckle_ticket_text.setOnClickListener(this);
        //底布导航栏
        bottom_linear = (LinearLayout) findViewById(R.id.bottom_linear);
        // The bottom bar is forced visible here, whatever the layout's default is.
        bottom_linear.setVisibility(View.VISIBLE);
        mSharePreferanceUtils = new SharedPreferanceUtils(ProjectGoingSupersitionDetailActivity.this);
        // Read once here; onClick compares it with 8 to decide whether the violation list may
        // open.
        projectState = mAsingleEntity.getProject().getState();

    }

    /**
     * Any FormalUserInfo posted on the default bus replaces both the global token and the stored
     * copy, so requests made after the post use the new token.
     */
    @Subscribe
    public void onEvent(FormalUserInfo info) {
        Constants.TOKEN = info.getToken();
        mSharePreferanceUtils.setToken(info.getToken());
    }

    /**
     * Builds one fragment per node, then installs a fresh adapter. Callers refill mNodeList first,
     * so three nodes give three fragments and three tabs.
     */
    private void initContent() {
        tabFragments = new ArrayList<>();
        for (Node nodeList : mNodeList) {
            mFragment = TabContentSupersitionFragment.newInstance(nodeList, mAsingleEntity);
            tabFragments.add(mFragment);
        }
        // A new adapter each time means a new generation, so pages from the previous load are not
        // picked up again.
        contentAdapter = new ContentPagerAdapter(getSupportFragmentManager());
        mContentVp.setAdapter(contentAdapter);
    }

    // FragmentPagerAdapter
    class ContentPagerAdapter extends FragmentPagerAdapter {
        /**
         * Taken from the pre-incremented outer counter, so the first adapter has generation 1, the
         * second 2, and so on.
         */
        private final long generation = ++adapterGeneration;

        public ContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Relies on tabFragments having the same size as mNodeList, which initContent ensures
            // by building both from the same list.
            return tabFragments.get(position);
        }

        @Override
        public int getCount() {
            // The count comes from mNodeList while the items come from tabFragments; initContent
            // keeps the two in step.
            return mNodeList.size();
        }

        @Override
        public long getItemId(int position) {
            // FragmentPagerAdapter finds existing fragments by a tag built from this id.
            // Generation 2 at position 3 gives (2 << 32) + 3 = 8589934595, which no page of
            // generation 1 can produce, so the new fragments are used instead of stale ones.
            return (generation << 32) + position;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The tab title is the name of the node nested inside each list entry.
            return mNodeList.get(position).getNode().getName();
        }
    }

    public void onClick(View v) {
        // The dispatch is by view id; any other id falls to default and does nothing.
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                finish();
                break;
            case R.id.project_message_text://项目信息
                showProjectMessageDialog(mAsingleEntity);
                break;
            case R.id.material_list_text://材料单
                showMaterialDialog(mAsingleEntity);
                break;
            case R.id.project_chat_text://项目聊天
                Group groupBean = mAsingleEntity.getGroup();
                // Without a group on the entity, the chat item does nothing and sends no request.
                if (groupBean == null) {
                    return;
                }
                RongyunUserList(groupBean);
                break;
            case R.id.buckle_ticket_text: //违规监理查看
                // Strictly greater than 8: at state 8 only the toast appears, and at 9 the list
                // screen opens.
                if (projectState > 8) {//状态大于8才能查看
                    Intent intent = new Intent(getApplicationContext(), WeiguiSupervisionListActivity.class);
                    intent.putExtra("asingleEntity", mAsingleEntity);
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "请等待外部交底", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 材料单布局
     */
    private void showMaterialDialog(final AsingleEntity mAsingleEntity) {
        // Inflates the material options into a dialog that closes on an outside touch; each row
        // starts a screen and dismisses the dialog.
        final LinearLayout dialogView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_material, null);
        LinearLayout lingliao_linear = (LinearLayout) dialogView.findViewById(R.id.lingliao_linear);
        LinearLayout daohuo_linear = (LinearLayout) dialogView.findViewById(R.id.daohuo_linear);
        LinearLayout yanshou_linear = (LinearLayout) dialogView.findViewById(R.id.yanshou_linear);
        // Hiding this row leaves only the pick-up and arrival rows to tap.
        yanshou_linear.setVisibility(View.GONE);  // 验收
        final Dialog dialog = new Dialog(ProjectGoingSupersitionDetailActivity.this, R.style.MyDialogStyle);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // The inflated view is set on the dialog's window after show.
        dialog.getWindow().setContentView(dialogView);
        lingliao_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), LingliaoSupervisionListActivity.class);
                // Passes the project id, an int, under the key mAsingleEntity rather than the
                // entity itself, so the target screen must read an int.
                intent.putExtra("mAsingleEntity", mAsingleEntity.getProject().getId());
                // Request code 1 makes onActivityResult reload the nodes when this screen returns.
                startActivityForResult(intent, 1); // 领料
                dialog.dismiss();
            }
        });
        daohuo_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), DaohuoListSupervisionActivity.class);
                intent.putExtra("mAsingleEntity", mAsingleEntity.getProject().getId());
                // Started without a result, so returning from this screen triggers no reload.
                startActivity(intent);
                dialog.dismiss();
            }
        });
        yanshou_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), YanshouSupervisionListActivity.class);
                intent.putExtra("mAsingleEntity", mAsingleEntity);
                startActivity(intent);
                dialog.dismiss();
            }
        });
    }

    /**
     * 项目聊天——————----------------------------------------------------------------
     */
    private List<RongBan> rongBenList = new ArrayList<>();

    /**
     * Posts the group id with a signature, turns each returned member into a RongBan, then
     * connects to the chat server and opens the group chat. This request shows no progress dialog.
     */
    public void RongyunUserList(final Group groupBean) {
        final HashMap<String, String> params = new HashMap<String, String>();
        HashMap<String, String> signparams = new HashMap<String, String>();//加密所用的参数集合
        {
            signparams.put("v", Constants.APPVERSION);
            signparams.put("t", Constants.TIME);
            LogUtils.e("RongyunUserList time =", Constants.TIME);
            signparams.put("deviceId", URLEntity.getInstance().getImei());
            signparams.put("platform", Constants.PLAFORM);
            signparams.put("deviceToken", Constants.DEVICETOKEN);
            signparams.put("client", Constants.CLIENT);
            signparams.put("groupId", String.valueOf(groupBean.getId()));
            params.put("groupId", String.valueOf(groupBean.getId()));
            Constants.SIGN = SignUtil.getInstance().getSign(signparams);
        }

        HttpClient.post("https://api.partnerapp.example/api2/rongyun/user.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                // No dialog was handed to TimeOutHandler for this request; clearing the reference
                // keeps it from pointing at an earlier request's dialog.
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONTokener jsonParser = new JSONTokener(response);
                    JSONObject person = new JSONObject(jsonParser);
                    String code = person.optString("code");
                    String message = person.optString("message");
                    // N000000 is the code these handlers treat as success; any other code only
                    // shows the server message.
                    if (code.equals("N000000")) {
                        JSONArray jasonArray = person.optJSONArray("data");
                        // The list is emptied only on success, so a failed response keeps the
                        // members from the last successful load.
                        rongBenList.clear();
                        for (int i = 0; i < jasonArray.length(); i++) { // { {}, {}, {}} 数组
                            JSONObject object = jasonArray.optJSONObject(i);
                            String token = object.optString("token");
                            String name = object.optString("name");
                            String roleName = object.optString("roleName");
                            String header = object.optString("header");
                            String rongyunId = object.optString("rongyunId");
                            // The display name joins the name and role with two dashes: name A
                            // with role B becomes A--B.
                            String combine = name + "--" + roleName;
                            RongBan rbean = new RongBan();
                            rbean.setToken(token);
                            rbean.setName(combine);
                            rbean.setHeader(header);
                            rbean.setRongyunId(rongyunId);
                            rongBenList.add(rbean);
                        }
                        // Connecting only after the loop ensures the provider can find every
                        // member of this response.
                        connectRongServer(groupBean);
                    } else {
                        if (code.equals(Constants.STATUSTOKENERROR)) {
                            // Skips the toast when the message is the literal text null, which
                            // org.json's optString returns for a JSON null value.
                            if (!message.equals("null")) {
                                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            if (!message.equals("null")) {
                                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.e("RongyunGourpList", "sendcode异常 ");
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                TimeOutHandler.pDialogUtils = null;
                // 返回失败信息
                LogUtils.e("onFailure", e.toString() + "");
            }
        });
    }

    /**
     * 链接融云服务器
     *
     * @param groupBean
     */
    private void connectRongServer(final Group groupBean) {
        // Connects with the Rongyun token stored in preferences, not a token from the member list.
        RongIM.connect(mSharePreferanceUtils.getRongyunToken(), new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
            }

            @Override
            public void onSuccess(String userid) {

                if (RongIM.getInstance() != null) {

                    // Resolves a chat user id by a linear scan of rongBenList on rongyunId and
                    // returns null for ids not in the list. The second argument, true, lets the
                    // SDK cache the answers.
                    RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                        @Override
                        public UserInfo getUserInfo(String userId) {
                            for (int i = 0; i < rongBenList.size(); i++) {
                                if (userId.equals(rongBenList.get(i).getRongyunId())) {
                                    // Pushes the found member into the SDK cache, then returns an
                                    // equal UserInfo built from the same fields.
                                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(String.valueOf(rongBenList.get(i).getRongyunId()), rongBenList.get(i).getName(), Uri.parse(rongBenList.get(i).getHeader())));
                                    return (new UserInfo(String.valueOf(rongBenList.get(i).getRongyunId()), rongBenList.get(i).getName(), Uri.parse(rongBenList.get(i).getHeader())));
                                }
                            }
                            return null;
                        }
                    }, true);

                    RongIM.getInstance().setMessageAttachedUserInfo(true); //设置消息体内是否携带用户信息


                    // Opens the group chat using the group's id as a string and its name as the
                    // title.
                    RongIM.getInstance().startGroupChat(ProjectGoingSupersitionDetailActivity.this, String.valueOf(groupBean.getId()), groupBean.getGroupName());

                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * 项目信息对话框
     *
     * @param mAsingleEntity
     */
    private void showProjectMessageDialog(final AsingleEntity mAsingleEntity) {
        //客户
        final LinearLayout dialogView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_project_message, null);
        LinearLayout kehu_linear = (LinearLayout) dialogView.findViewById(R.id.kehu_linear);
        //设计
        LinearLayout sheji_linear = (LinearLayout) dialogView.findViewById(R.id.sheji_linear);
        //增项
        LinearLayout zengxiang_linear = (LinearLayout) dialogView.findViewById(R.id.zengxiang_linear);
        // The added-items, responsibility, budget and external-basis rows are forced visible,
        // whatever the layout's default is.
        zengxiang_linear.setVisibility(View.VISIBLE);
        //责任书
        LinearLayout zerenshu_linear = (LinearLayout) dialogView.findViewById(R.id.zerenshu_linear);
        zerenshu_linear.setVisibility(View.VISIBLE);
        //预算单
        LinearLayout project_linear = (LinearLayout) dialogView.findViewById(R.id.project_linear);
        project_linear.setVisibility(View.VISIBLE);
        //外部技术依据查看
        LinearLayout project_external = (LinearLayout) dialogView.findViewById(R.id.project_external);
        project_external.setVisibility(View.VISIBLE);
        final Dialog dialog = new Dialog(ProjectGoingSupersitionDetailActivity.this, R.style.MyDialogStyle);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.getWindow().setContentView(dialogView);

        // 外部技术依据查看
        project_external.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), LookExternalbasisActivity.class); //外部技术依据查看
                // Sends only the project id, under the key mAsingleEntityID.
                intent.putExtra("mAsingleEntityID", mAsingleEntity.getProject().getId());
                startActivity(intent);
            }
        });
        //客户
        kehu_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ClientMessageActivity.class);
                // The customer screen receives the whole entity, while the design screen below
                // receives only the order id under the same key.
                intent.putExtra("mAsingleEntity", mAsingleEntity);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        //设计
        sheji_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), DesignMessageActivity.class);
                intent.putExtra("mAsingleEntity", mAsingleEntity.getOrder().getId());
                startActivity(intent);
                dialog.dismiss();
            }
        });
        //增项
        zengxiang_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ZengxiangActivity.class);
                intent.putExtra("mAsingleEntity", mAsingleEntity);
                startActivity(intent);
                dialog.dismiss();


            }
        });
        //责任书
        zerenshu_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The project id is sent to seeAgreement as cid.
                seeAgreement(mAsingleEntity.getProject().getId());
                dialog.dismiss();
            }
        });

        //预算单
        project_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The budget page address is built by appending the order id as the orderId query
                // value.
                String url = "https://api.partnerapp.example/pages/budget/project-list.html" + "?orderId=" + mAsingleEntity.getOrder().getId();

                Intent intent = new Intent(getApplicationContext(), ShowSignCompactsActivity.class);
                intent.putExtra("webview_url", url);
                // ShowSignCompactsActivity is opened with tag 6 here and tag 2 from seeAgreement,
                // so that screen can tell the two callers apart.
                intent.putExtra("tag", 6);
                startActivity(intent);
            }
        });
    }

    /**
     * 查看项目责任状
     */
    public void seeAgreement(int cid) {
        // 请求参数
        final HashMap<String, String> params = new HashMap<String, String>();
        HashMap<String, String> signparams = new HashMap<String, String>();//加密所用的参数集合
        {
            signparams.put("v", Constants.APPVERSION);
            signparams.put("t", Constants.TIME);
            signparams.put("deviceToken", Constants.DEVICETOKEN);
            signparams.put("client", Constants.CLIENT);
            LogUtils.e("ContractSignPost time =", Constants.TIME);
            signparams.put("deviceId", URLEntity.getInstance().getImei());
            signparams.put("platform", Constants.PLAFORM);
            signparams.put("cid", String.valueOf(cid));
            params.put("cid", String.valueOf(cid));

            // Publishes this dialog to TimeOutHandler so the timeout path can reach it; both
            // callbacks clear the reference again.
            TimeOutHandler.pDialogUtils = pDialogUtils;
            pDialogUtils.show();
            timeChecker.start();
            Constants.SIGN = SignUtil.getInstance().getSign(signparams);
        }

        HttpClient.post("https://api.partnerapp.example/api2/ProjectAgreement/preview.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                // Each callback checks the timer, dismisses the dialog and clears the shared
                // reference, so no branch leaves the dialog open.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("content_预览协议", response);
                try {
                    JSONTokener jsonParser = new JSONTokener(response);
                    JSONObject person = new JSONObject(jsonParser);
                    String code = person.optString("code");
                    String message = person.optString("message");
                    if (code.equals("N000000")) {
                        // On success, the data field is a plain string used directly as the page
                        // address.
                        String contractUrl = person.optString("data");
                        Intent intent = new Intent(getApplicationContext(), ShowSignCompactsActivity.class);
                        intent.putExtra("webview_url", contractUrl);
                        intent.putExtra("tag", 2);
                        startActivity(intent);
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (!message.equals("null")) {
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        if (!message.equals("null")) {
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.e("ProjectAgreementSignPost", "签署电子合同");
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                // 返回失败信息
                LogUtils.e("onFailure", e.toString() + "");
            }

        });
    }

    /**
     * 获取监理进行中项目详情
     *
     * @param projectId
     */
    public void getProjectForeman(int projectId) {
        // 请求参数
        final HashMap<String, String> params = new HashMap<String, String>();
        HashMap<String, String> signparams = new HashMap<String, String>();//加密所用的参数集合
        {
            signparams.put("v", Constants.APPVERSION);
            signparams.put("t", Constants.TIME);
            signparams.put("deviceToken", Constants.DEVICETOKEN);
            signparams.put("client", Constants.CLIENT);
            LogUtils.e("ContractSignPost time =", Constants.TIME);
            signparams.put("deviceId", URLEntity.getInstance().getImei());
            signparams.put("platform", Constants.PLAFORM);
            signparams.put("projectId", String.valueOf(projectId));
            params.put("projectId", String.valueOf(projectId));
            TimeOutHandler.pDialogUtils = pDialogUtils;
            pDialogUtils.show();
            timeChecker.start();
            Constants.SIGN = SignUtil.getInstance().getSign(signparams);
        }

        HttpClient.post("https://api.partnerapp.example/api2/project/getNodes.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("content_获取监理进行中项目详情", response.toString());
                try {
                    JSONTokener jsonParser = new JSONTokener(response);
                    JSONObject person = new JSONObject(jsonParser);
                    String code = person.optString("code");
                    String message = person.optString("message");
                    if (code.equals("N000000")) {
                        // The body is parsed a second time with fastjson: org.json supplies the
                        // code and message, and fastjson maps the data block.
                        com.alibaba.fastjson.JSONObject rootJson = JSON.parseObject(response);
                        com.alibaba.fastjson.JSONObject jsonObject = rootJson.getJSONObject("data");
                        com.alibaba.fastjson.JSONArray timerNode = jsonObject.getJSONArray("node");
                        com.alibaba.fastjson.JSONObject tag = jsonObject.getJSONObject("tag");
                        // The tag's success flag alone decides whether the popup opens; an empty
                        // node list does not stop it.
                        boolean success = tag.getBoolean("success");
                        mServiceNodeList = com.alibaba.fastjson.JSONArray.parseArray(timerNode.toString(), Node.class);
                        // A null or empty node list leaves the current tabs untouched instead of
                        // clearing them.
                        if (mServiceNodeList != null && mServiceNodeList.size() > 0) {
                            mNodeList.clear();
                            mNodeList.addAll(mServiceNodeList);
                            initContent();
                        }
                        if (success) {
                            com.alibaba.fastjson.JSONArray array = tag.getJSONArray("data");
                            Gson gson = new Gson();
                            // A TypeToken is needed so Gson keeps the FagBean element type of the
                            // generic list.
                            tagBeanList = gson.fromJson(array.toString(), new TypeToken<ArrayList<FagBean>>() {
                            }.getType());
                            doalog(tagBeanList);
                        }

                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (!message.equals("null")) {
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        if (!message.equals("null")) {
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.e("ProjectAgreementSignPost", "签署电子合同");
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                // 返回失败信息
                LogUtils.e("onFailure", e.toString() + "");
            }

        });
    }

    /**
     * 将Map存储的对象,转换为json格式的字符串
     *
     * @param maps
     * @param <T>  对象的类型
     * @return json格式的字符串
     */
    public static <T> String mapToJson(Map<Integer, BackFagBean> maps) {
        Gson gson = new Gson();//创建gson对象
        List<BackFagBean> list = new ArrayList<BackFagBean>();//实例化list。
        //  由于传过来的是map，所以要遍历取值
        for (BackFagBean tag : maps.values()) {
            list.add(tag);
        }
        return gson.toJson(list);//这是json格式的字符串
    }

    /**
     * 弹出框————去确认
     */
    private void doalog(List<FagBean> tagBeanList) {
        //自定义对话框
        PopUpDialog popDialog = new PopUpDialog(ProjectGoingSupersitionDetailActivity.this, tagBeanList);
        // Builds the views and prepares the UI before show; the listener is attached after show.
        popDialog.onCreateView();//添加的视图
        popDialog.setUiBeforShow();

        //设置参数
        popDialog.setCanceledOnTouchOutside(false);
        popDialog.setCancelable(false);  //false，不返回,不屏蔽，能返回,能屏蔽
        popDialog.show();
        popDialog.setOnItemClickLitener(new PopUpDialog.OnItemClickLitener() {

            public void OnClick(Map<Integer, BackFagBean> mapList) {

                // The map of choices is converted to a JSON array string and posted for the
                // current project.
                setTimerPost(mAsingleEntity.getProject().getId(), mapToJson(mapList));
            }
        });
    }

    /**
     * 确认增项节点施工天数
     *
     * @param projectId
     * @param list      确认结果的json字符串
     */
    public void setTimerPost(int projectId, String list) {
        // 请求参数
        final HashMap<String, String> params = new HashMap<String, String>();
        HashMap<String, String> signparams = new HashMap<String, String>();//加密所用的参数集合
        {
            signparams.put("v", Constants.APPVERSION);
            signparams.put("t", Constants.TIME);
            signparams.put("deviceToken", Constants.DEVICETOKEN);
            signparams.put("client", Constants.CLIENT);
            LogUtils.e("ContractSignPost time =", Constants.TIME);
            signparams.put("deviceId", URLEntity.getInstance().getImei());
            signparams.put("platform", Constants.PLAFORM);
            signparams.put("projectId", String.valueOf(projectId));
            params.put("projectId", String.valueOf(projectId));
            // The JSON string is both signed and sent, so the signature covers the user's choices.
            signparams.put("list", list);
            params.put("list", list);
            TimeOutHandler.pDialogUtils = pDialogUtils;
            pDialogUtils.show();
            timeChecker.start();
            Constants.SIGN = SignUtil.getInstance().getSign(signparams);
        }

        HttpClient.post("https://api.partnerapp.example/api2/project/confirmDay.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("确认增项节点施工天数", response);
                try {
                    JSONTokener jsonParser = new JSONTokener(response);
                    JSONObject person = new JSONObject(jsonParser);
                    String code = person.optString("code");
                    String message = person.optString("message");
                    if (code.equals("N000000")) {
                        //重新请求数据
                        getProjectForeman(mAsingleEntity.getProject().getId());
                        Toast.makeText(getApplicationContext(), "确认成功", Toast.LENGTH_LONG).show();
                    } else {
                        // A token error only shows the message; any other error code reopens the
                        // popup with the same items so the user can retry.
                        if (code.equals(Constants.STATUSTOKENERROR)) {
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();

                        } else {
                            doalog(tagBeanList); //请求失败返回
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        }

                    }
                } catch (JSONException e) {
                    LogUtils.e("setTimerPost", "确认增项节点施工天数");
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                // 返回失败信息
                LogUtils.e("onFailure", e.toString() + "");
                // A network failure also reopens the popup with the last items, since the popup
                // itself cannot be cancelled.
                doalog(tagBeanList); //请求失败返回
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1, the material pick-up screen, triggers a reload, whatever the result
        // code is.
        if (requestCode == 1) {
            getProjectForeman(mAsingleEntity.getProject().getId());

        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before teardown so no FormalUserInfo event reaches the destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
