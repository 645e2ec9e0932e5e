/*
 * Shows one project's stage nodes as swipeable tabs, one TabContentForemanFragment per node, with
 * bottom actions for project info, material acceptance, deductions and group chat. onCreate reads
 * the project entity and a partnership value from the intent, builds the views in init, and then
 * calls getProjectForeman, which posts the project id, parses the node list and calls initContent
 * to rebuild the fragments and pager adapter. saveInfo repeats that fetch and records a tab to
 * select afterwards. Each request signs its fields into Constants.SIGN, and the two requests that
 * show progress share one dialog, a TimeChecker and the static TimeOutHandler.pDialogUtils. Chat
 * first loads the group's members into rongBenList, then connects to RongIM, which looks up names
 * and avatars in that list.
 */
package com.android.okehomepartner.ui.fragment.mine.foreman.activity;

import android.annotation.SuppressLint;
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
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.entity.Group;
import com.android.okehomepartner.entity.Node;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.SharedPreferanceUtils;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.activity.LookExternalbasisActivity;
import com.android.okehomepartner.ui.activity.pinhgfenActivity;
import com.android.okehomepartner.ui.fragment.mine.foreman.fragment.TabContentForemanFragment;
import com.android.okehomepartner.ui.fragment.mine.supervision.activity.ZengxiangActivity;
import com.android.okehomepartner.ui.fragment.talk.RongBan;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ProjectGoingForemanDetailActivity extends AppCompatActivity implements View.OnClickListener {
    private TabLayout mTabTl;
    private ViewPager mContentVp;
    /**
     * Built in initContent from mNodeList, in the same order, so position i in the pager is both
     * tabFragments.get(i) and mNodeList.get(i).
     */
    private List<Fragment> tabFragments;
    private ContentPagerAdapter contentAdapter;
    /**
     * Holds the list last parsed from the server; it is copied into mNodeList only when it is
     * non-null and non-empty.
     */
    private List<Node> mServiceNodeList;
    /**
     * Feeds getCount and the tab titles, so it must change only together with a call to
     * initContent, which rebuilds tabFragments to match it.
     */
    private List<Node> mNodeList;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private TimeChecker timeChecker = null;
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private LinearLayout bottom_linear;
    private AsingleEntity mAsingleEntity;
    private TextView project_message_text, material_list_text, buckle_ticket_text, project_chat_text;
    private SharedPreferanceUtils mSharePreferanceUtils = null;
    private int partnership;
    /**
     * Read once from the intent's entity in init; refreshing the nodes does not update it. The
     * click handlers compare it against 8 and 12.
     */
    private int projectState = -1;
    /**
     * A value of -1 means no page to restore. saveInfo sets it, and initContent then selects that
     * page after each rebuild.
     */
    private int index = -1;
    /**
     * Members of the current chat group, refilled on each chat request and searched by the RongIM
     * user info provider.
     */
    private List<RongBan> rongBenList = new ArrayList<>();
    /**
     * Raised on each rebuild so that getItemId gives new ids, and the new fragments are not
     * confused with those from an earlier adapter.
     */
    private int contentGeneration = 0;

    /**
     * Both extras are required: a missing "partnership" value cannot be cast to int and throws.
     * init must run first because it creates the dialog, the TimeChecker and the preferences
     * helper that getProjectForeman and onEvent use. Registration happens before the first fetch.
     */
    @Override

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_construction_project_detail);
        Intent mIntent = getIntent();
        mAsingleEntity = (AsingleEntity) mIntent.getExtras().get("asingleEntity");
        partnership = (int) mIntent.getExtras().get("partnership");
        init();
        EventBus.getDefault().register(this);
        getProjectForeman(mAsingleEntity.getProject().getId());
    }

    @Override
    protected void onDestroy() {
        // Unregisters so that EventBus no longer delivers FormalUserInfo to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    //刷新订单接口
    public void saveInfo(int state) {
        // The refetch rebuilds the tabs on success; initContent then reads index to reselect the
        // given page.
        getProjectForeman(mAsingleEntity.getProject().getId());
        index = state;
    }

    private void init() {
        mServiceNodeList = new ArrayList();
        mNodeList = new ArrayList();
        // The TimeChecker is built with TimeOutHandler's shared handler and the value 10; start
        // and check wrap each request that shows the progress dialog.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(this);
        mTabTl = (TabLayout) findViewById(R.id.tl_tab);
        mContentVp = (ViewPager) findViewById(R.id.vp_content);
        //      设置TabLayout的模式
        mTabTl.setTabMode(TabLayout.MODE_SCROLLABLE);
        //项目信息
        project_message_text = (TextView) findViewById(R.id.project_message_text);
        project_message_text.setOnClickListener(this);
        //材料清单
        material_list_text = (TextView) findViewById(R.id.material_list_text);
        material_list_text.setOnClickListener(this);
        //扣款单
        buckle_ticket_text = (TextView) findViewById(R.id.buckle_ticket_text);
        buckle_ticket_text.setOnClickListener(this);
        //聊天
        project_chat_text = (TextView) findViewById(R.id.project_chat_text);
        project_chat_text.setOnClickListener(this);
        //tab字体选择器
        mTabTl.setTabTextColors(ContextCompat.getColor(this, R.color.gray_text), ContextCompat.getColor(this, R.color.blue_text));
        //tab选中项的下标颜色
        mTabTl.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.blue_text));
        //设置高度
        ViewCompat.setElevation(mTabTl, 10);
        //添加tab
        mTabTl.setupWithViewPager(mContentVp);
        topbar_textview_leftitle = (TextView) findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_leftitle.setOnClickListener(this);
        topbar_textview_title = (TextView) findViewById(R.id.topbar_textview_title);
        // The title bar shows the order's village field.
        topbar_textview_title.setText(mAsingleEntity.getOrder().getVillage());
        bottom_linear = (LinearLayout) findViewById(R.id.bottom_linear);
        bottom_linear.setVisibility(View.VISIBLE);
        mSharePreferanceUtils = new SharedPreferanceUtils(this);
        // Cached here and used by the material, deduction and project-info gates.
        projectState = mAsingleEntity.getProject().getState();
    }

    //保存收到的token
    @Subscribe
    public void onEvent(FormalUserInfo formalUserInfo) {
        // Stores a new token both in the shared Constants.TOKEN and in preferences, so later
        // requests and later launches see the same value.
        Constants.TOKEN = formalUserInfo.getToken();
        mSharePreferanceUtils.setToken(formalUserInfo.getToken());
    }

    /**
     * Makes one fragment per node and passes each its node, the project entity and its position,
     * then swaps in a new adapter. contentGeneration is increased before the adapter exists so
     * that every id it reports carries the new generation.
     */
    private void initContent() {
        tabFragments = new ArrayList<>();
        for (int i = 0; i < mNodeList.size(); i++) {
            tabFragments.add(TabContentForemanFragment.newInstance(mNodeList.get(i), mAsingleEntity, i));
        }
        contentGeneration++;
        contentAdapter = new ContentPagerAdapter(getSupportFragmentManager());
        mContentVp.setAdapter(contentAdapter);
        // Restores the page chosen through saveInfo. For example, saveInfo(2) followed by a
        // successful refresh opens the third tab again rather than the first.
        if (index != -1) {
            mContentVp.setCurrentItem(index);
        }
    }

    /**
     * A FragmentPagerAdapter over the shared lists. It keeps no state of its own, so a new
     * instance is created for each rebuild.
     */
    class ContentPagerAdapter extends FragmentPagerAdapter {

        public ContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns the prebuilt fragment, so getItem never creates a fragment; that happens in
         * initContent.
         */
        @Override
        public Fragment getItem(int position) {
            return tabFragments.get(position);
        }

        /**
         * Puts the generation in the upper 32 bits and the position in the lower. Generation 2 at
         * position 3 gives 2<<32 | 3 = 8589934595. The cast to long must come before the shift,
         * because an int shifted by 32 in Java is unchanged, and ids from different generations
         * would then collide.
         */
        @Override
        public long getItemId(int position) {
            return ((long) contentGeneration << 32) | position;
        }

        /**
         * Uses mNodeList rather than tabFragments; the two match in size because initContent
         * builds one from the other.
         */
        @Override
        public int getCount() {
            return mNodeList.size();
        }

        /**
         * The tab label is the name of the node's inner node object.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return mNodeList.get(position).getNode().getName();
        }

    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {
        // State thresholds differ per action. State 8 opens the material dialog (it is not < 8)
        // but still refuses deductions (it is not > 8); from 9 upward both open.
        switch (view.getId()) {
            case R.id.topbar_textview_leftitle:
                finish();
                break;
            case R.id.project_message_text:
                showProjectMessageDialog(mAsingleEntity);
                break;
            case R.id.material_list_text:
                //领料验收
                if (projectState < 8) {
                    Toast.makeText(this, "请在家装管家确认外部交底后进行领料验收", Toast.LENGTH_LONG).show();
                } else {
                    showMaterialDialog(mAsingleEntity);
                }
                break;
            case R.id.buckle_ticket_text:
                //违规扣款
                if (projectState > 8) {
                    Intent mIntent = new Intent(getApplicationContext(), WeiguiListActivity.class);
                    mIntent.putExtra("mAsingleEntity", mAsingleEntity);
                    startActivity(mIntent);
                } else {
                    Toast.makeText(this, "请等待外部交底", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.project_chat_text:
                //聊天
                final Group groupBean = mAsingleEntity.getGroup();
                if (groupBean == null) return;
                RongyunUserList(groupBean);
                break;

        }
    }

    /*
    * 获取群成员并进入聊天室
    * */
    public void RongyunUserList(final Group groupBean) {
        // content is signed and includes the app, device and time fields plus the groupId; params,
        // which is what is posted, holds only the groupId.
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> content = new HashMap<>();
        content.put("v", Constants.APPVERSION);
        content.put("t", Constants.TIME);
        LogUtils.e("RongyunUserList time =", Constants.TIME);
        content.put("deviceId", URLEntity.getInstance().getImei());
        content.put("platform", Constants.PLAFORM);
        content.put("deviceToken", Constants.DEVICETOKEN);
        content.put("client", Constants.CLIENT);
        content.put("groupId", String.valueOf(groupBean.getId()));
        params.put("groupId", String.valueOf(groupBean.getId()));
        Constants.SIGN = SignUtil.getInstance().getSign(content);

        HttpClient.post("https://api.partner.example/api2/rongyun/user.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // Resets the shared dialog reference even though this request did not show the
                // progress dialog.
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONTokener parser = new JSONTokener(content);
                    JSONObject json = new JSONObject(parser);
                    String code = json.optString("code");
                    String message = json.optString("message");
                    if (code.equals("N000000")) {
                        JSONArray data = json.optJSONArray("data");
                        // Clearing first ensures that members of a group opened earlier are not
                        // matched by the user info provider.
                        rongBenList.clear();
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject dataTemp = data.optJSONObject(i);
                            String token = dataTemp.optString("token");
                            String name = dataTemp.optString("name");
                            String roleName = dataTemp.optString("roleName");
                            String header = dataTemp.optString("header");
                            String rongyunId = dataTemp.optString("rongyunId");
                            // The displayed name joins the name and role with "--"; name "A" and
                            // role "B" become "A--B".
                            name = name + "--" + roleName;
                            RongBan rongBenTemp = new RongBan();
                            rongBenTemp.setToken(token);
                            rongBenTemp.setName(name);
                            rongBenTemp.setHeader(header);
                            rongBenTemp.setRongyunId(rongyunId);
                            rongBenList.add(rongBenTemp);
                        }
                        // Connects only after the member list is filled, because the user info
                        // provider registered there reads rongBenList.
                        connectRongServer(groupBean);
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (message.equals("null")) {

                        } else {
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        if (message.equals("null")) {

                        } else {
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.e("RongyunGourpList", "sendcode异常 ");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
            }
        });
    }

    private void connectRongServer(final Group groupBean) {
        // Connects with this user's own RongIM token from preferences, not with the per-member
        // tokens stored in rongBenList.
        RongIM.connect(mSharePreferanceUtils.getRongyunToken(), new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String s) {
                if (RongIM.getInstance() != null) {
                    // Resolves a user id by a linear search of rongBenList. On a match it
                    // refreshes the cache and returns the name and header image; ids not in the
                    // list give null.
                    RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                        @Override
                        public UserInfo getUserInfo(String s) {
                            for (int i = 0; i < rongBenList.size(); i++) {
                                if (s.equals(rongBenList.get(i).getRongyunId())) {
                                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(String.valueOf(rongBenList.get(i).getRongyunId()), rongBenList.get(i).getName(), Uri.parse(rongBenList.get(i).getHeader())));
                                    return new UserInfo(String.valueOf(rongBenList.get(i).getRongyunId()), rongBenList.get(i).getName(), Uri.parse(rongBenList.get(i).getHeader()));
                                }
                            }
                            return null;
                        }
                    }, true);
                    // Asks RongIM to attach the sender's user info to outgoing messages, then
                    // opens the group chat under the group's id and name.
                    RongIM.getInstance().setMessageAttachedUserInfo(true);
                    RongIM.getInstance().startGroupChat(ProjectGoingForemanDetailActivity.this, String.valueOf(groupBean.getId()), groupBean.getGroupName());
                }
            }

            // Connection errors and rejected tokens end here without any message to the user and
            // without opening the chat.
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }

            @Override
            public void onTokenIncorrect() {

            }
        });
    }

    /*
    项目信息
    * */
    private void showProjectMessageDialog(final AsingleEntity mAsingleEntity) {
        // Both branches inflate the same layout and differ only in which rows they reveal.
        // Partnership 3 shows the external, supplementary, agreement, foreman budget and
        // cooperation rows; any other value shows the responsibility, project budget and external
        // rows.
        if (partnership == 3) {
            LinearLayout mLinearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_project_message, null);
            // The rating row appears only past state 12; at 12 it stays hidden, and at 13 it opens
            // pinhgfenActivity with the project id.
            if (projectState > 12) {
                LinearLayout project_pingfen = (LinearLayout) mLinearLayout.findViewById(R.id.project_pingfen);
                project_pingfen.setVisibility(View.VISIBLE);
                project_pingfen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent mIntent = new Intent(getApplicationContext(), pinhgfenActivity.class);
                        mIntent.putExtra("id", mAsingleEntity.getProject().getId());
                        startActivity(mIntent);
                    }
                });
            }
            LinearLayout kehu_linear = (LinearLayout) mLinearLayout.findViewById(R.id.kehu_linear);
            LinearLayout sheji_linear = (LinearLayout) mLinearLayout.findViewById(R.id.sheji_linear);
            LinearLayout fabao_Linear = (LinearLayout) mLinearLayout.findViewById(R.id.fabao_linear);
            LinearLayout project_external = (LinearLayout) mLinearLayout.findViewById(R.id.project_external);
            project_external.setVisibility(View.VISIBLE);
            LinearLayout gongzhang_zengxiang_linear = (LinearLayout) mLinearLayout.findViewById(R.id.gongzhang_zengxiang_linear);
            gongzhang_zengxiang_linear.setVisibility(View.VISIBLE);
            fabao_Linear.setVisibility(View.VISIBLE);
            LinearLayout fabao_project_linear = (LinearLayout) mLinearLayout.findViewById(R.id.fabao_project_linear);
            fabao_project_linear.setVisibility(View.VISIBLE);
            LinearLayout peihe_linear = (LinearLayout) mLinearLayout.findViewById(R.id.peihe_project_linear);
            peihe_linear.setVisibility(View.VISIBLE);
            final Dialog dialog = new Dialog(this, R.style.MyDialogStyle);
            dialog.setCanceledOnTouchOutside(true);
            // The dialog is shown before its window gets the inflated layout as content.
            dialog.show();
            dialog.getWindow().setContentView(mLinearLayout);
            gongzhang_zengxiang_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(getApplicationContext(), ZengxiangActivity.class);
                    mIntent.putExtra("mAsingleEntity", mAsingleEntity);
                    startActivity(mIntent);
                    dialog.dismiss();
                }
            });
            // This row does not dismiss the dialog, so the dialog is still open when the user
            // returns.
            project_external.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(getApplicationContext(), LookExternalbasisActivity.class);
                    mIntent.putExtra("mAsingleEntityID", mAsingleEntity.getProject().getId());
                    startActivity(mIntent);
                }
            });
            kehu_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(getApplicationContext(), ClientMessageActivity.class);
                    mIntent.putExtra("mAsingleEntity", mAsingleEntity);
                    startActivity(mIntent);
                    dialog.dismiss();
                }
            });
            sheji_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(getApplicationContext(), DesignMessageActivity.class);
                    // Only the order id is passed, under the same "mAsingleEntity" key that other
                    // screens use for the whole entity.
                    mIntent.putExtra("mAsingleEntity", mAsingleEntity.getOrder().getId());
                    startActivity(mIntent);
                    dialog.dismiss();
                }
            });
            fabao_Linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Fetches the agreement preview URL by project id; the dialog closes at once,
                    // while the request shows its own progress.
                    seeAgreement(mAsingleEntity.getProject().getId());
                    dialog.dismiss();
                }
            });
            fabao_project_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The foreman budget page is opened in ShowSignCompactsActivity with the order
                    // id in its query and tag 4; the cooperation page below uses tag 5.
                    String url = "https://api.partner.example/pages/budget/foreman-list.html?orderId=" + mAsingleEntity.getOrder().getId();
                    Intent mIntent = new Intent(getApplicationContext(), ShowSignCompactsActivity.class);
                    mIntent.putExtra("webview_url", url);
                    mIntent.putExtra("tag", 4);
                    startActivity(mIntent);
                    dialog.dismiss();
                }
            });
            peihe_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = "https://api.partner.example/pages/budget/cooperate-list.html?orderId=" + mAsingleEntity.getOrder().getId();
                    Intent mIntent = new Intent(getApplicationContext(), ShowSignCompactsActivity.class);
                    mIntent.putExtra("webview_url", url);
                    mIntent.putExtra("tag", 5);
                    startActivity(mIntent);
                    dialog.dismiss();
                }
            });
        } else {
            LinearLayout mLinearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_project_message, null);
            if (projectState > 12) {
                LinearLayout project_pingfen = (LinearLayout) mLinearLayout.findViewById(R.id.project_pingfen);
                project_pingfen.setVisibility(View.VISIBLE);
                project_pingfen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent mIntent = new Intent(getApplicationContext(), pinhgfenActivity.class);
                        mIntent.putExtra("id", mAsingleEntity.getProject().getId());
                        startActivity(mIntent);
                    }
                });
            }
            LinearLayout kehu_linear = (LinearLayout) mLinearLayout.findViewById(R.id.kehu_linear);
            LinearLayout sheji_linear = (LinearLayout) mLinearLayout.findViewById(R.id.sheji_linear);
            LinearLayout zengxiang_linear = (LinearLayout) mLinearLayout.findViewById(R.id.zengxiang_linear);
            // The supplementary row is hidden in this branch, though its listener is still set.
            zengxiang_linear.setVisibility(View.GONE);
            LinearLayout zerenshu_linear = (LinearLayout) mLinearLayout.findViewById(R.id.zerenshu_linear);
            zerenshu_linear.setVisibility(View.VISIBLE);
            LinearLayout project_linear = (LinearLayout) mLinearLayout.findViewById(R.id.project_linear);
            project_linear.setVisibility(View.VISIBLE);
            LinearLayout project_external = (LinearLayout) mLinearLayout.findViewById(R.id.project_external);
            project_external.setVisibility(View.VISIBLE);
            final Dialog dialog = new Dialog(this, R.style.MyDialogStyle);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            dialog.getWindow().setContentView(mLinearLayout);
            kehu_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(getApplicationContext(), ClientMessageActivity.class);
                    mIntent.putExtra("mAsingleEntity", mAsingleEntity);
                    startActivity(mIntent);
                    dialog.dismiss();
                }
            });
            sheji_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(getApplicationContext(), DesignMessageActivity.class);
                    mIntent.putExtra("mAsingleEntity", mAsingleEntity.getOrder().getId());
                    startActivity(mIntent);
                    dialog.dismiss();
                }
            });
            zengxiang_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(getApplicationContext(), ZengxiangActivity.class);
                    mIntent.putExtra("mAsingleEntity", mAsingleEntity);
                    startActivity(mIntent);
                    dialog.dismiss();
                }
            });
            zerenshu_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    seeAgreement(mAsingleEntity.getProject().getId());
                    dialog.dismiss();
                }
            });
            project_external.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(getApplicationContext(), LookExternalbasisActivity.class);
                    mIntent.putExtra("mAsingleEntityID", mAsingleEntity.getProject().getId());
                    startActivity(mIntent);
                }
            });
            // Opens the project budget page with tag 6 and, unlike the agreement row, leaves the
            // dialog open.
            project_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = "https://api.partner.example/pages/budget/project-list.html?orderId=" + mAsingleEntity.getOrder().getId();
                    Intent mIntent = new Intent(getApplicationContext(), ShowSignCompactsActivity.class);
                    mIntent.putExtra("webview_url", url);
                    mIntent.putExtra("tag", 6);
                    startActivity(mIntent);
                }
            });
        }
    }

    /*
    电子协议预览
    * */
    public void seeAgreement(int Id) {
        // The project id is sent under the key "cid" in both the signed map and the posted map.
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> content = new HashMap<>();
        content.put("v", Constants.APPVERSION);
        content.put("t", Constants.TIME);
        content.put("deviceToken", Constants.DEVICETOKEN);
        content.put("client", Constants.CLIENT);
        LogUtils.e("ContractSignPost time =", Constants.TIME);
        content.put("deviceId", URLEntity.getInstance().getImei());
        content.put("platform", Constants.PLAFORM);
        content.put("cid", String.valueOf(Id));
        params.put("cid", String.valueOf(Id));
        // Publishes the dialog in the static TimeOutHandler.pDialogUtils while the request runs;
        // both callbacks call timeChecker.check, dismiss the dialog and clear the reference.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(content);
        HttpClient.post("https://api.partner.example/api2/ProjectAgreement/preview.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("content_预览协议", content);
                try {
                    JSONTokener parser = new JSONTokener(content);
                    JSONObject json = new JSONObject(parser);
                    String code = json.optString("code");
                    String message = json.optString("message");
                    // On the success code, data is used directly as the page URL and opened with
                    // tag 7.
                    if (code.equals("N000000")) {
                        String data = json.optString("data");
                        Intent mIntent = new Intent(getApplicationContext(), ShowSignCompactsActivity.class);
                        mIntent.putExtra("webview_url", data);
                        mIntent.putExtra("tag", 7);
                        startActivity(mIntent);
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // For both the token-error code and other codes, a toast shows the server
                        // message unless that message is the text "null".
                        if (message.equals("null")) {

                        } else {
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        if (message.equals("null")) {

                        } else {
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.e("ProjectAgreementSignPost", "签署电子合同");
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

    //    领料验收
    private void showMaterialDialog(final AsingleEntity mAsingleEntity) {
        // Two rows lead to separate lists. Each gets the project id under "mAsingleEntity" and a
        // type: 1 for the picking list and 2 for the arrival list. Either choice closes the
        // dialog.
        LinearLayout mLinearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_material, null);
        LinearLayout lingliao_linear = (LinearLayout) mLinearLayout.findViewById(R.id.lingliao_linear);
        LinearLayout daohuo_linear = (LinearLayout) mLinearLayout.findViewById(R.id.daohuo_linear);
        final Dialog dialog = new Dialog(this, R.style.MyDialogStyle);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.getWindow().setContentView(mLinearLayout);
        lingliao_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(getApplicationContext(), LingliaoListActivity.class);
                mIntent.putExtra("mAsingleEntity", mAsingleEntity.getProject().getId());
                mIntent.putExtra("type", 1);
                startActivity(mIntent);
                dialog.dismiss();
            }
        });
        daohuo_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(getApplicationContext(), DaohuoListActivity.class);
                mIntent.putExtra("mAsingleEntity", mAsingleEntity.getProject().getId());
                mIntent.putExtra("type", 2);
                startActivity(mIntent);
                dialog.dismiss();
            }
        });
    }

    /**
     * Loads the project's stage nodes. The project id is both signed and posted, and the call
     * shows the shared progress dialog and starts the TimeChecker.
     */
    public void getProjectForeman(int id) {
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> content = new HashMap<>();
        content.put("v", Constants.APPVERSION);
        content.put("t", Constants.TIME);
        content.put("deviceToken", Constants.DEVICETOKEN);
        content.put("client", Constants.CLIENT);
        LogUtils.e("ContractSignPost time =", Constants.TIME);
        content.put("deviceId", URLEntity.getInstance().getImei());
        content.put("platform", Constants.PLAFORM);
        content.put("projectId", String.valueOf(id));
        params.put("projectId", String.valueOf(id));
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(content);
        HttpClient.post("https://api.partner.example/api2/project/getNodes.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("content_获取工长进行中项目详情", content.toString());
                try {
                    // org.json reads only code and message; on success the body is parsed a second
                    // time with fastjson to map data.node onto Node objects.
                    JSONTokener parser = new JSONTokener(content);
                    JSONObject json = new JSONObject(parser);
                    String code = json.optString("code");
                    String message = json.optString("message");
                    if (code.equals("N000000")) {
                        com.alibaba.fastjson.JSONObject object = JSON.parseObject(content).getJSONObject("data");
                        com.alibaba.fastjson.JSONArray jsonArray = object.getJSONArray("node");
                        mServiceNodeList = com.alibaba.fastjson.JSONArray.parseArray(jsonArray.toString(), Node.class);
                        // Only a non-empty result replaces the tabs. An empty or null list leaves
                        // the current tabs, index and adapter unchanged.
                        if (mServiceNodeList != null && mServiceNodeList.size() > 0) {
                            mNodeList.clear();
                            mNodeList.addAll(mServiceNodeList);
                            initContent();
                        }
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (message.equals("null")) {

                        } else {
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        if (message.equals("null")) {

                        } else {
                            // Unlike the other requests in this file, this branch uses a short
                            // toast for messages other than the token error.
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.e("ProjectAgreementSignPost", "签署电子合同");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // The failure path undoes the same shared state as success; the tabs stay as they
                // were.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
            }
        });
    }
}
