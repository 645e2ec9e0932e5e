/*
 * Shows the user's chat groups in a pull-to-refresh list, with two tabs whose codes "0" and "1"
 * are sent to the group endpoint. onCreateView binds the views, and initData checks the network
 * and then calls showGroupsOrLogin, which shows a login panel or calls RongyunGourpList. Tapping a
 * group calls RongyunUserList, which fills rongBenList with that group's members.
 * connectRongServer then connects to RongIM, registers a user-info provider that reads
 * rongBenList, and opens the group chat. The type field holds the current tab for refresh and
 * retry. EventBus login events re-run initData.
 */
package com.android.okehomepartner.ui.fragment.talk.child;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseFragment;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.entity.GroupBean;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.event.TalkEvent;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.SharedPreferanceUtils;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.activity.MainActivity;
import com.android.okehomepartner.ui.fragment.talk.RongBan;
import com.android.okehomepartner.ui.login.LoginActivity;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;
import com.android.okehomepartner.utils.Utils;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The fragment is its own refresh and click listener, so every button and tab tap below goes
 * through the single onClick switch.
 */
public class TalkHomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener {

    private List<Bitmap> bitmapList;
    private SwipeRefreshLayout refreshLayout;
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private TextView topbar_textview_righttitle = null;
    private TimeChecker timeChecker = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private RecyclerView recycle_group = null;
    private List<GroupBean> groupBeanlists;
    private LinearLayout lv_not_data_rootview;
    private RelativeLayout neterror_relative = null;
    private Button btn_loadingrefresh = null;
    private SharedPreferanceUtils mSharePreferanceUtils = null;
    private LinearLayoutCompat login_before_LinearLayoutCompat;
    private Button gologinorregister_btn = null;
    private TextView tv_xiangmu;
    private TextView tv_neibu;
    private View view_line_left;
    private View view_line_right;


    /**
     * Current tab code, kept in step with the tab taps in onClick; onRefresh and the retry button
     * reload with it, and RongyunGourpList sends it both in the URL and in the signed fields.
     */
    private String type = "0"; // 默认 访问项目群

    /**
     * Members of the group opened last. RongyunUserList rebuilds it, and the user-info provider
     * set up in connectRongServer searches it by Rongyun id.
     */
    private List<RongBan>  rongBenList = new ArrayList<RongBan>();

    /**
     * The arguments Bundle is empty; the fragment takes no parameters.
     */
    public static TalkHomeFragment newInstance() {
        Bundle args = new Bundle();

        TalkHomeFragment fragment = new TalkHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate, not onCreateView, so events arrive for the fragment's whole
        // life; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 当前fragment的布局
        View view = inflater.inflate(R.layout.talk_fragment_home, container, false);

        // initView must run first, because initData and AddLinstener use the views it looks up.
        initView(view);
        initData();
        AddLinstener();
        return view;
    }

    private void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_righttitle = (TextView) view.findViewById(R.id.topbar_textview_righttitle);
        topbar_textview_righttitle.setVisibility(View.VISIBLE);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title.setText("项目群");

        recycle_group = (RecyclerView) view.findViewById(R.id.recycle_group);
        recycle_group.addItemDecoration(new MyItemDecoration());
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);

        neterror_relative = (RelativeLayout) view.findViewById(R.id.neterror_relative);
        btn_loadingrefresh = (Button) view.findViewById(R.id.btn_loadingrefresh);

        login_before_LinearLayoutCompat = (LinearLayoutCompat) view.findViewById(R.id.login_before_LinearLayoutCompat);
        gologinorregister_btn = (Button) view.findViewById(R.id.gologinorregister_btn);


        lv_not_data_rootview = (LinearLayout) $(view, R.id.lv_not_data_rootview);
        tv_xiangmu = (TextView) $(view, R.id.tv_xiangmu);
        tv_neibu = (TextView) $(view, R.id.tv_neibu);
        view_line_left = $(view, R.id.view_line_left);
        view_line_right= $(view, R.id.view_line_right);

    }

    private void initData() {

        // One checker is shared by both requests: start() runs before each request and check()
        // runs in both the success and failure callbacks.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        mSharePreferanceUtils = new SharedPreferanceUtils(getActivity());

        bitmapList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            bitmapList.add(bitmap);
        }

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recycle_group.setLayoutManager(manager);
        refreshLayout.setColorSchemeColors(Color.BLACK, Color.RED, Color.GREEN, Color.BLUE);
        // Offline hides the list and the refresh layout and shows the error panel; only the retry
        // button in onClick leaves that state.
        if (!Utils.isNetWorkConnected(getActivity())) {
            neterror_relative.setVisibility(View.VISIBLE);
            recycle_group.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
        } else {
            neterror_relative.setVisibility(View.GONE);
            mSharePreferanceUtils.getToken();


            showGroupsOrLogin("0");

        }
    }

    /** Shows the login panel when no token is stored, otherwise the list, and loads the tab. */
    private void showGroupsOrLogin(String tab) {
        // An empty stored token counts as logged out. The list and refresh layout are then hidden
        // and no request is made.
        if (mSharePreferanceUtils.getToken().equals("")) {

            recycle_group.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
            login_before_LinearLayoutCompat.setVisibility(View.VISIBLE);
        } else {
            recycle_group.setVisibility(View.VISIBLE);
            login_before_LinearLayoutCompat.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            RongyunGourpList(tab);
        }
    }


    private void AddLinstener() {
        refreshLayout.setOnRefreshListener(this);
        btn_loadingrefresh.setOnClickListener(this);
        gologinorregister_btn.setOnClickListener(this);
        topbar_textview_leftitle.setOnClickListener(this);
        tv_xiangmu.setOnClickListener(this);
        tv_neibu.setOnClickListener(this);

    }

    /**
     * 项目群列表
     */
    public void RongyunGourpList(final String mType) {

        // params stays empty because the tab goes in the URL query; the sign map holds the
        // version, time, device and client fields plus the tab, and its signature is stored in
        // Constants.SIGN before the GET is sent.
        HashMap<String, String> params = new HashMap<String, String>();
        HashMap<String, String> sign = new HashMap<String, String>();

        sign.put("v", Constants.APPVERSION);
        sign.put("t", Constants.TIME);
        LogUtils.e("RongyunGourpList time =", Constants.TIME);
        sign.put("deviceId", URLEntity.getInstance().getImei());
        sign.put("platform", Constants.PLAFORM);
        sign.put("deviceToken", Constants.DEVICETOKEN);
        sign.put("client", Constants.CLIENT);
        sign.put("type", mType);

        // While the request runs, the dialog is published in the static TimeOutHandler field. Each
        // callback dismisses it and sets the field back to null.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();//开始监听 超时
        Constants.SIGN = SignUtil.getInstance().getSign(sign);

        HttpClient.get("https://api.partner.example/api2/rongyun/group.koala?type=" + mType, params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.i("content_群聊列表", "RongyunGourpList=" + content);
                timeChecker.check();//取消 超时
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;

                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String code = jsonObject.optString("code");
                    String msg = jsonObject.optString("message");
                    JSONArray data = jsonObject.optJSONArray("data");
                    // "N000000" is the success code. A missing data array becomes an empty list,
                    // and the empty view then shows for both a missing array and a zero-length
                    // one. For example, data of [] gives an adapter with no rows plus the empty
                    // view.
                    if (code.equals("N000000")) {

                        groupBeanlists = data == null ? new ArrayList<GroupBean>() : new Gson().fromJson(data.toString(), new TypeToken<ArrayList<GroupBean>>() {
                        }.getType());

                        if (data == null || data.length() == 0) {
                            lv_not_data_rootview.setVisibility(View.VISIBLE);
                        } else {
                            lv_not_data_rootview.setVisibility(View.GONE);
                        }

                        // A new adapter is built on each load over the same list object stored in
                        // groupBeanlists, so the click position indexes that field directly.
                        GroupViewAdapter groupViewAdapter = new GroupViewAdapter(getActivity(), R.layout.talk_gourplist_item, groupBeanlists);
                        recycle_group.setAdapter(groupViewAdapter);
                        groupViewAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(RecyclerView.ViewHolder holder, View itemView, int position) {
                                GroupBean groupBean = groupBeanlists.get(position);
                                if (groupBean == null) {
                                    return;
                                }

                                // Opening a chat takes two steps: this member fetch, then
                                // connectRongServer from its success branch.
                                RongyunUserList(groupBean);//用户列表,融云


                            }
                        });


                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (!msg.equals("null")) showShortToast(msg);

                    } else {
                        if (!msg.equals("null")) showShortToast(msg);
                    }
                } catch (JSONException e) {
                    LogUtils.e("RongyunGourpList", "sendcode异常 ");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                timeChecker.check();//取消 超时
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
            }
        });
    }

    /**
     * 用户列表
     */
    public void RongyunUserList(final GroupBean mGroupBean) {

        // Unlike the group list, this is a POST. groupId goes both into the signed fields and into
        // the form params, and the numeric id becomes text by appending "".
        HashMap<String, String> params = new HashMap<String, String>();
        HashMap<String, String> sign = new HashMap<String, String>();

        sign.put("v", Constants.APPVERSION);
        sign.put("t", Constants.TIME);
        LogUtils.e("RongyunUserList time =", Constants.TIME);
        sign.put("deviceId", URLEntity.getInstance().getImei());
        sign.put("platform", Constants.PLAFORM);
        sign.put("deviceToken", Constants.DEVICETOKEN);
        sign.put("client", Constants.CLIENT);
        sign.put("groupId", mGroupBean.getId()+"");

        params.put("groupId", mGroupBean.getId()+"");

        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();//开始监听 超时
        Constants.SIGN = SignUtil.getInstance().getSign(sign);

        HttpClient.post("https://api.partner.example/api2/rongyun/user.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);

                timeChecker.check();//取消 超时
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("content_群聊成员", content.toString());

                try {
                    JSONObject jsonObject = new JSONObject(content);

                    String code = jsonObject.optString("code");
                    String msg = jsonObject.optString("message");
                    if (code.equals("N000000")) {

                        // The chat opens only on the success code; other codes just show a toast
                        // and leave rongBenList untouched.
                        JSONArray data = jsonObject.optJSONArray("data");
                        // The list is cleared first, so the provider sees only this group's
                        // members. The loop condition also covers a missing data array, which
                        // leaves the list empty.
                        rongBenList.clear();
                        for (int i = 0; data != null && i < data.length(); i++) {
                            JSONObject object = data.optJSONObject(i);
                            String token = object.optString("token");
                            String name = object.optString("name");
                            String roleName = object.optString("roleName");
                            String header = object.optString("header");
                            String rongyunId = object.optString("rongyunId");

                            // The display name joins name and role with "--". For example, name A
                            // with role B is shown in chat as "A--B".
                            String nameAndRole = name + "--" + roleName;
                            RongBan rongBean = new RongBan();
                            rongBean.setToken(token);
                            rongBean.setName(nameAndRole);
                            rongBean.setHeader(header);
                            rongBean.setRongyunId(rongyunId);
                            rongBenList.add(rongBean);
                        }

                        //跳转 聊天 界面
                        connectRongServer(mGroupBean);

                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (!msg.equals("null")) showShortToast(msg);

                    } else {
                        if (!msg.equals("null")) showShortToast(msg);
                    }

                } catch (JSONException e) {
                    LogUtils.e("RongyunGourpList", "sendcode异常 ");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                timeChecker.check();//取消 超时
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;

                LogUtils.e("onFailure", "" + error.toString());
            }
        });
    }

    /**
     * 刷新监听器
     */
    @Override
    public void onRefresh() {
        // The reload starts 2000 ms after the pull. cancleLoading runs right after the request is
        // sent, not when its reply arrives, so the spinner closes while the request dialog is
        // still showing.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                //加载数据
                RongyunGourpList(type);
                // 加载完数据设置为不刷新状态，将下拉进度收起来
                cancleLoading();
            }
        }.sendEmptyMessageDelayed(0, 2000);
    }

    /**
     * 加载数据，关闭加载状态，让当前下拉刷新消失
     */
    public void cancleLoading() {
        // Calling setRefreshing(false) only when refreshing makes this harmless for reloads that
        // did not start from a pull.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //重新加载数据
            case R.id.btn_loadingrefresh:
                // Retry re-checks connectivity. Online, it shows the login panel when no token is
                // stored, otherwise it reloads the current tab.
                if (!Utils.isNetWorkConnected(getActivity())) {
                    // A retry while still offline keeps the error panel visible and shows a toast
                    // asking the user to try again.
                    neterror_relative.setVisibility(View.VISIBLE);
                    recycle_group.setVisibility(View.GONE);
                    showShortToast("网络状态弱，请重试");
                } else {
                    neterror_relative.setVisibility(View.GONE);
                    // Passing type makes the retry reload the tab the user last chose, not always
                    // "0".
                    showGroupsOrLogin(type);
                }
                break;
            case R.id.gologinorregister_btn:
                //登录或者注册//防止2次点击
                if (isFastDoubleClick()) {
                    return;
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            // Going back first closes this fragment. Message 1 then goes to MainActivity's
            // handler, the same message the logout event sends.
            case R.id.topbar_textview_leftitle:
                // 隐藏 当前fragment
                _mActivity.onBackPressed();
                // 显示. 导航栏
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);

                break;
            // The request uses the literal code, so the order of the two steps doesn't change it.
            // type must still be updated so that refresh and retry stay on this tab.
            case R.id.tv_neibu:  //内部
                view_line_left.setVisibility(View.INVISIBLE);
                view_line_right.setVisibility(View.VISIBLE);
                RongyunGourpList("1");
                type="1";
                break;

            // Mirrors the other tab: the left underline marks tab "0", the right one marks tab
            // "1".
            case R.id.tv_xiangmu: // 项目
                view_line_left.setVisibility(View.VISIBLE);
                view_line_right.setVisibility(View.INVISIBLE);
                RongyunGourpList("0");
                type="0";
                break;
            default:
                break;
        }
    }

    /**
     * item 的 分割线
     */
    class MyItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * The offset is in pixels, so each row leaves a 1 px gap at the bottom whatever the screen
         * density.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            //预留 一个像素 （所以就差1px的线）
            outRect.set(0, 0, 0, 1);
        }
    }


    /**
     * 项目讨论组
     */
    private class GroupViewAdapter extends CommonRecyclerAdapter<GroupBean> {
        public GroupViewAdapter(Context context, int layoutResId, List<GroupBean> data) {
            super(context, layoutResId, data);
        }

        /**
         * Null items are left unbound. Otherwise the row shows group name, village and creation
         * time straight from the bean, with no formatting.
         */
        @Override
        public void onUpdate(BaseAdapterHelper helper, GroupBean item, int position) {
            if (item == null) {
                return;
            }

            helper.setText(R.id.projectnum_value, item.getGroupName())
                    .setText(R.id.village_name, item.getVillage())
                    .setText(R.id.time_text, item.getCreateTime())
            ;

            // For every bound row this asks RongIM for the group conversation list. The callback
            // only checks for null or logs the error and sets nothing on the row.
            RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
                @Override
                public void onSuccess(List<Conversation> conversationList) {
                    if (conversationList == null) {
                        return;
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    LogUtils.e("chatlog", errorCode.toString());
                }
            }, Conversation.ConversationType.GROUP);
        }
    }


    /**
     * 会话列表
     */
    public class ConversationListAdapterEx extends ConversationListAdapter {


        public ConversationListAdapterEx(Context context) {
            super(context);
        }

        @Override
        protected View newView(Context context, int position, ViewGroup group) {
            View result = super.newView(context, position, group);

            return result;
        }

        /**
         * The unread type is changed before super.bindView, so the parent's binding shows
         * discussion conversations with REMIND_ONLY.
         */
        @Override
        protected void bindView(View v, int position, UIConversation data) {
            if (data.getConversationType().equals(Conversation.ConversationType.DISCUSSION)) {
                data.setUnreadType(UIConversation.UnreadRemindType.REMIND_ONLY);
            }
            super.bindView(v, position, data);
        }


    }


    /**
     * The format puts a newline between the date and the time, so the result spans two lines.
     */
    private static String createName(long time) {
        return DateFormat.format("yyyy-MM-dd\nkk:mm:ss", time).toString();
    }


    /**
     * Connects with the Rongyun token from shared preferences rather than the member tokens in
     * rongBenList. The chat opens only from onSuccess, so rongBenList must already be filled when
     * this is called.
     */
    private void connectRongServer(final GroupBean mGroupBean){
        RongIM.connect(mSharePreferanceUtils.getRongyunToken(), new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String s) {

                // The provider and the group chat are set up only when RongIM has an instance;
                // otherwise a successful connect does nothing further.
                if (RongIM.getInstance() != null) {

                /**
                 * 设置用户信息的提供者，供 RongIM 调用获取用户名称和头像信息。
                 */
                RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {

                    @Override
                    public UserInfo getUserInfo(String rongyunId) {
                        // Linear search by Rongyun id. A match both refreshes RongIM's cache and
                        // returns a fresh UserInfo, with the header text parsed as a Uri for the
                        // avatar. An id not in the current group returns null.
                        for (int i = 0; i < rongBenList.size(); i++) {
                            if (rongyunId.equals(rongBenList.get(i).getRongyunId())) {
                                //使用 刷新用户缓存数据的方法刷新用户缓存数据（当用户数据信息发生更改时，您可以使用该方法刷新用户的缓存数据。）
                                RongIM.getInstance().refreshUserInfoCache(new UserInfo(String.valueOf(rongBenList.get(i).getRongyunId()),
                                        rongBenList.get(i).getName(), Uri.parse(rongBenList.get(i).getHeader())));
                                return new UserInfo(String.valueOf(rongBenList.get(i).getRongyunId()),
                                        rongBenList.get(i).getName(), Uri.parse(rongBenList.get(i).getHeader()));
                            }
                        }
                        return null;
                    }

                }, true);
                // Together with the caching flag passed to setUserInfoProvider, this sends the
                // sender's info along with messages. The chat is then opened with the numeric
                // group id as text and the group's name as its title.
                RongIM.getInstance().setMessageAttachedUserInfo(true);
                RongIM.getInstance().startGroupChat(getActivity(), String.valueOf(mGroupBean.getId()), mGroupBean.getGroupName());
            }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // A failed connect is only logged, and no chat opens.
                LogUtils.e("chatlog", errorCode.toString());
            }

            @Override
            public void onTokenIncorrect() {

            }
        });
    }

    /**
     * Runs on the main thread because initData touches views. Tag 1 only reloads; any other tag
     * also sends message 1 to MainActivity's bar handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOutEvent(TalkEvent mTalkEvent) {
        if (mTalkEvent.getTag() == 1) {
            initData();

        }else {
            initData();
            MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
        }
    }

    /**
     * Copies the new token into Constants.TOKEN and preferences. This does not reload the list;
     * the next initData or retry sees the token through showGroupsOrLogin.
     */
    @Subscribe
    public void onEvent(FormalUserInfo formalUserInfo) {
        Constants.TOKEN = formalUserInfo.getToken();
        mSharePreferanceUtils.setToken(formalUserInfo.getToken());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register call in onCreate, so the fragment stops
        // receiving events only when it is destroyed.
        EventBus.getDefault().unregister(this);
    }

}
