/*
 * Shows a user's team in three tabs: chat groups, direct members and indirect members. The member
 * tabs go through ITeamPresenter, which calls back onLoadDirectSuccess, onLoadIndirectSuccess or
 * onError. The page counters and the isLoad flag, set before each request, decide whether a reply
 * replaces the list or extends it. The group tab calls HTTP endpoints directly: RongyunGourpList
 * fills the group list, and a row click runs RongyunUserList for that group's members.
 * connectRongServer then connects to RongIM and opens the group chat, resolving sender names from
 * rongBenList. ButterKnife binds the views in onCreateView and releases them in onDestroyView.
 */
package com.android.okehomepartner.views.team;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.ElvdouParterApplication;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.GroupEntity;
import com.android.okehomepartner.entity.TeamResponse;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.mvp.KFragment;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.SharedPreferanceUtils;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.fragment.talk.RongBan;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SPUtils;
import com.android.okehomepartner.utils.SignUtil;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The fragment is both its own ITeamView and the pull-to-refresh listener, so presenter replies
 * and list gestures share the same tab and page fields.
 */
public class TeamFragment extends KFragment<ITeamView, ITeamPresenter> implements ITeamView, PullToRefreshBase.OnRefreshListener2<ListView> {


    /**
     * Pull-to-refresh list that shows the direct and indirect member tabs. It is hidden while the
     * group tab is showing.
     */
    @BindView(R.id.teamList)
    PullToRefreshListView refreshLayout;


    Unbinder unbinder;
    /**
     * Active member tab: -1 before any member tab is chosen, 1 for direct members and 2 for
     * indirect members. The refresh handlers request nothing for any other value.
     */
    private int recommendType = -1;
    private String token;
    /**
     * Zero-based page indexes, one per member tab, so one tab's position is unaffected by paging
     * in the other. A tab click or a pull-down resets the tab's counter to 0.
     */
    private int pageDirectNo = 0;
    private int pageIndirectNo = 0;
    /**
     * true when the next reply is a load-more page to append, false when the reply should replace
     * the list. Each gesture and each tab click sets it before its request goes out.
     */
    private boolean isLoad = true;
    /**
     * Started before each group request and checked in that request's callbacks. TimeOutHandler
     * holds the progress dialog while a request is running.
     */
    private TimeChecker timeChecker = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private SharedPreferanceUtils mSharePreferanceUtils = null;
    @BindView(R.id.back)
    TextView mBack;
    @BindView(R.id.direct)
    RadioButton mDirect;
    @BindView(R.id.indirect)
    RadioButton mIndirect;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.group)
    RadioButton group;

    /**
     * Adapter for the member tabs. A new instance replaces it on each direct or indirect tab
     * click.
     */
    private TeamAdapter mAdapter;
    @BindView(R.id.view_left)
    View view_left;
    @BindView(R.id.view_center)
    View viewCenter;
    @BindView(R.id.view_right)
    View view_right;
    @BindView(R.id.recycle_group)
    RecyclerView recycleGroup;
    /**
     * Empty-state view for the group tab. It is shown when the group list comes back empty.
     */
    @BindView(R.id.lv_not_data_rootview)
    View lv_not_data_rootview;
    /**
     * Same view as recycleGroup, looked up by id in init. This is the reference that gets the
     * layout manager and the group adapters.
     */
    private RecyclerView recycle_group = null;
    /**
     * Groups from the last successful list request. Row clicks index into it by position.
     */
    private List<GroupEntity> groupBeanlists;

    public static TeamFragment newInstance() {
        return new TeamFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_team;
    }

    @Override
    public ITeamPresenter createPresenter() {
        return new ITeamPresenter();
    }


    /**
     * Runs with the views already bound. It sets the title, helpers and list mode, reads the saved
     * login token, and finishes on the group tab.
     */
    @Override
    protected void init(@Nullable View view, @Nullable Bundle savedInstanceState) {

        mBack.setVisibility(View.VISIBLE);
        mTitle.setText("我的团队");
        mSharePreferanceUtils = new SharedPreferanceUtils(getActivity());
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        // BOTH turns on pull-down, which reloads page 0, and pull-up, which loads the next page.
        refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        refreshLayout.setOnRefreshListener(this);
        recycle_group = (RecyclerView) view.findViewById(R.id.recycle_group);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycle_group.setLayoutManager(layoutManager);
        token = (String) SPUtils.get(ElvdouParterApplication.getContext(), "token", "");
        // Only runs when a member tab was already chosen. It requests page pageDirectNo.
        if (recommendType != -1) {
            mPresenter.loadRecommend(recommendType, token, pageDirectNo);
        }


        mAdapter = new TeamAdapter(getContext());
        refreshLayout.setAdapter(mAdapter);
        // Finishing on the group tab means each run of init starts a group list request.
        setLing(0);
    }

    /**
     * Switches the visible tab. 0 shows the group list and the left indicator, and refetches
     * groups for the stored user id. 1 shows the member list with the centre indicator. Any other
     * value shows the member list with the right indicator. No member data is loaded here; callers
     * do that.
     */
    public void setLing(int a) {
        if (a == 0) {
            view_left.setVisibility(View.VISIBLE);
            viewCenter.setVisibility(View.GONE);
            view_right.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
            recycleGroup.setVisibility(View.VISIBLE);
            RongyunGourpList(mSharePreferanceUtils.getUserInfo().getId() + "");
        } else if (a == 1) {
            view_left.setVisibility(View.GONE);
            viewCenter.setVisibility(View.VISIBLE);
            view_right.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            recycleGroup.setVisibility(View.GONE);
        } else {
            view_left.setVisibility(View.GONE);
            viewCenter.setVisibility(View.GONE);
            view_right.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.VISIBLE);
            recycleGroup.setVisibility(View.GONE);
        }

    }

    /**
     * Reload: resets the active tab's counter to 0 and clears isLoad so the reply replaces the
     * list. If no member tab is chosen, nothing is requested.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        //刷新
        isLoad = false;
        if (recommendType == 1) {
            //直接推荐人
            pageDirectNo = 0;
            mPresenter.loadRecommend(recommendType, token, pageDirectNo);
        } else if (recommendType == 2) {
            //间接推荐人
            pageIndirectNo = 0;
            mPresenter.loadRecommend(recommendType, token, pageIndirectNo);
        }
    }

    /**
     * Load-more: advances the active tab's counter before requesting, for example pageDirectNo 0
     * becomes 1. onError steps it back if the request fails.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        //加载更多
        isLoad = true;
        if (recommendType == 1) {
            //直接推荐人
            pageDirectNo++;
            mPresenter.loadRecommend(recommendType, token, pageDirectNo);
        } else if (recommendType == 2) {
            //间接推荐人
            pageIndirectNo++;
            mPresenter.loadRecommend(recommendType, token, pageIndirectNo);
        }
    }

    @Override
    public void onLoadDirectSuccess(TeamResponse teamResponse) {
        // Replies can arrive after onDestroyView has unbound the views; they are dropped here.
        if (refreshLayout == null) {
            return;
        }
        // Replace mode (pull-down or tab click) hands the page to updataLast and clears the mirror
        // list before refilling it. Append mode adds the page after the existing rows.
        if (!isLoad) {
            mAdapter.updataLast(teamResponse.getData());
            if (mDirectData.size() > 0) {
                mDirectData.clear();
            }
        } else {
            mAdapter.addLast(teamResponse.getData());
        }
        mDirectData.addAll(teamResponse.getData());
        // Only this page is checked. If page 0 gave 10 rows and page 1 gives 0, the toast appears
        // and the 10 rows stay.
        if (teamResponse.getData().size() == 0) {
            showShortToast("没有更多数据了");
        } else {
            lv_not_data_rootview.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }
        mAdapter.notifyDataSetChanged();
        // The refresh indicator is only ended when a pull gesture started it. Tab-click loads do
        // not start it.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.onRefreshComplete();
        }
    }

    @Override
    public void onLoadIndirectSuccess(TeamResponse teamResponse) {
        if (refreshLayout == null) {
            return;
        }
        if (!isLoad) {
            mAdapter.updataLast(teamResponse.getData());
            if (mIndirectData.size() > 0) {
                mIndirectData.clear();
            }
        } else {
            mAdapter.addLast(teamResponse.getData());
        }
        mIndirectData.addAll(teamResponse.getData());
        mAdapter.notifyDataSetChanged();
        //间接推荐人
        if(mIndirectData.size() == 0){
            showShortToast("暂无邀请列表");
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.onRefreshComplete();
        }
    }

    /**
     * Shows the message. If a pull was in progress and it was a load-more, the page advance is
     * undone so the next pull-up retries the same page, for example pageIndirectNo 3 goes back to
     * 2. The > 0 checks keep the counter from going below 0 here.
     */
    @Override
    public void onError(String msg) {
        showShortToast(msg);
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            if (isLoad) {
                if (recommendType == 1 && pageDirectNo > 0) {
                    pageDirectNo--;
                } else if (recommendType == 2 && pageIndirectNo > 0) {
                    pageIndirectNo--;
                }
            }
            refreshLayout.onRefreshComplete();
        }
    }


    /**
     * Binds the ButterKnife fields to the view returned by the superclass. unbinder keeps the
     * handle for onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Member tabs set recommendType, reset their counter to 0 and clear isLoad before loading, so
     * the first reply replaces the new adapter's empty content. The group tab only switches views,
     * and setLing(0) refetches the group list.
     */
    @OnClick({R.id.back, R.id.indirect, R.id.group, R.id.direct})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                removeFragment();
                break;
            case R.id.direct:
                //获取直接推荐人
                recommendType = 1;
                if (mDirectData != null) {
                    // A new adapter is created so the other tab's rows don't linger. The tab is
                    // then reloaded from its first page.
                    mAdapter = new TeamAdapter(getContext());
                    refreshLayout.setAdapter(mAdapter);
                    setLing(1);
                }
                pageDirectNo = 0;
                isLoad = false;
                mPresenter.loadRecommend(recommendType, token, pageDirectNo);
                break;
            case R.id.indirect:
                //获取间接推荐人
                recommendType = 2;
                if (mIndirectData != null) {
                    mAdapter = new TeamAdapter(getContext());
                    refreshLayout.setAdapter(mAdapter);
                    setLing(2);
                }
                pageIndirectNo = 0;
                isLoad = false;
                mPresenter.loadRecommend(recommendType, token, pageIndirectNo);
                break;
            case R.id.group:
                setLing(0);
                break;
        }
    }


    /**
     * Copies of the rows loaded for each tab. They are cleared in replace mode, extended in append
     * mode, and kept across adapter swaps.
     */
    private ArrayList<TeamResponse.TeamDetail> mDirectData = new ArrayList<>();
    private ArrayList<TeamResponse.TeamDetail> mIndirectData = new ArrayList<>();
    /**
     * Members of the group opened most recently. RongyunUserList rebuilds it, and the RongIM user
     * info provider reads it to resolve sender names and avatars.
     */
    private List<RongBan> rongBenList = new ArrayList<>();


    // 群聊列表
    public void RongyunGourpList(String userId) {
        // params is what the request sends, userId only. signparams adds the version, time and
        // device fields and is used only to compute Constants.SIGN just before the request is
        // issued.
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> signparams = new HashMap<>();
        signparams.put("v", Constants.APPVERSION);
        signparams.put("t", Constants.TIME);
        LogUtils.e("RongyunGourpList time =", Constants.TIME);
        signparams.put("deviceId", URLEntity.getInstance().getImei());
        signparams.put("platform", Constants.PLAFORM);
        signparams.put("deviceToken", Constants.DEVICETOKEN);
        signparams.put("client", Constants.CLIENT);
        signparams.put("userId", userId);
        params.put("userId", userId);
        // The dialog is handed to TimeOutHandler for the length of the request and cleared again
        // in both callbacks.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(signparams);
        HttpClient.get("https://api.partner.example/api2/UserGroup/list.koala", params, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);

                LogUtils.i("content_群聊列表", "RongyunGourpList=" + response.toString());
                // Every reply first checks the timer and dismisses the dialog. The dialog
                // therefore closes even when the view is gone and the reply is dropped below.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                if (lv_not_data_rootview == null) {
                    return;
                }
                try {
                    JSONObject root = new JSONObject(response.toString());
                    String code = root.optString("code");
                    String message = root.optString("message");
                    boolean flag = root.optBoolean("success");
                    JSONArray gourpArray = root.optJSONArray("data");
                    // When success is false, nothing is parsed. The server message is toasted in
                    // both branches unless optString returned the text "null".
                    if (flag) {
                        Gson gson = new Gson();
                        // A missing data array becomes an empty list, so the adapter and the click
                        // handler get a list, not null.
                        if (gourpArray == null) {
                            groupBeanlists = new ArrayList<GroupEntity>();
                        } else {
                            groupBeanlists = gson.fromJson(gourpArray.toString(), new TypeToken<ArrayList<GroupEntity>>() {
                            }.getType());
                        }

                        if (gourpArray == null || gourpArray.length() == 0) {
                            lv_not_data_rootview.setVisibility(View.VISIBLE);
                        } else {
                            lv_not_data_rootview.setVisibility(View.GONE);
                        }

                        // A new adapter is built on every reply, because each switch to the group
                        // tab refetches.
                        GroupViewAdapter groupViewAdapter = new GroupViewAdapter(getActivity(), R.layout.team_gourplist_item, groupBeanlists);
                        recycle_group.setAdapter(groupViewAdapter);

                        groupViewAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int position) {
                                if(groupBeanlists.get(position) == null){
                                    return;
                                }
                                // Stores the numeric group id in preferences and fetches members
                                // with it. The RongIM group id is passed along to open the chat
                                // itself.
                                int groupId = groupBeanlists.get(position).getGroupId();
                                String groupName = groupBeanlists.get(position).getGroupName();
                                String rongyunGroupId = groupBeanlists.get(position).getRongyunGroupId();
                                //存储群聊组id
                                mSharePreferanceUtils.setTeamRrongyun(groupId);
                                //获取群成员并进入群聊
                                RongyunUserList(String.valueOf(groupId),groupName,rongyunGroupId);
                            }
                        });

                    } else {
                        if (code.equals(Constants.STATUSTOKENERROR)) {
                            if (!message.equals("null")) {
                                showShortToast(message);
                            }

                        } else {
                            if (!message.equals("null")) {
                                showShortToast(message);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged; the user sees no message.
                    LogUtils.e("RongyunGourpList", "sendcode异常 ");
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

    // 融云群聊天用户列表
    public void RongyunUserList(String groupId, String groupName, String rongyunGroupId) {
        // Same signing scheme as the group list, but keyed on groupId and sent as POST. The
        // members it returns fill rongBenList before the chat opens.
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> signparams = new HashMap<>();
        signparams.put("v", Constants.APPVERSION);
        signparams.put("t", Constants.TIME);
        LogUtils.e("RongyunUserList time =", Constants.TIME);
        signparams.put("deviceId", URLEntity.getInstance().getImei());
        signparams.put("platform", Constants.PLAFORM);
        signparams.put("deviceToken", Constants.DEVICETOKEN);
        signparams.put("client", Constants.CLIENT);
        signparams.put("groupId", groupId);
        params.put("groupId", groupId);
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(signparams);
        HttpClient.post("https://api.partner.example/api2/UserGroup/members.koala", params, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);

                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("content_群聊成员", response.toString());
                try {
                    JSONObject root = new JSONObject(response.toString());
                    String code = root.optString("code");
                    String message = root.optString("message");
                    boolean flag = root.optBoolean("success");
                    if (flag) {
                        JSONArray data = root.optJSONArray("data");
                        // Cleared first, so members of a group opened earlier cannot answer
                        // provider lookups for this group.
                        rongBenList.clear();
                        RongBan info = null;
                        // This local token holds each member's token from the reply. It shadows
                        // the fragment's login token field.
                        String token = null;
                        String userNickName = null;
                        String roleName = null;
                        String headImg = null;
                        String rongyunUserId = null;
                        String name = null;
                        for (int i = 0; data != null && i < data.length(); i++) {
                            JSONObject object = data.optJSONObject(i);
                            token = object.optString("token");
                            userNickName = object.optString("userNickName");
                            roleName = object.optString("roleName");
                            headImg = object.optString("headImg");
                            rongyunUserId = object.optString("rongyunUserId");
                            // The display name joins nickname and role: nickname "A" and role "B"
                            // give "A--B".
                            name = userNickName + "--" + roleName;
                            info = new RongBan();
                            info.setToken(token);
                            info.setName(name);
                            info.setHeader(headImg);
                            info.setRongyunId(rongyunUserId);
                            rongBenList.add(info);
                        }

                        // Runs even when data is missing, which opens the chat with an empty
                        // member list.
                        connectRongServer( String.valueOf(rongyunGroupId),groupName);

                    } else {
                        if (code.equals(Constants.STATUSTOKENERROR)) {
                            if (!message.equals("null")) {
                                showShortToast(message);
                            }

                        } else {
                            if (!message.equals("null")) {
                                showShortToast(message);
                            }
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.e("RongyunGourpList", "sendcode异常 ");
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
     * 链接融云服务器
     */
    private void connectRongServer(String groupId, String groupName) {
        // Uses the stored RongIM token, not the fragment's login token.
        String token = mSharePreferanceUtils.getRongyunToken();

        //连接融云服务器
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {


            }

            @Override
            public void onSuccess(String s) {
                // The connection can complete after the fragment has left its activity; in that
                // case no chat is opened.
                if (RongIM.getInstance() == null || getActivity() == null) {
                    return;
                }
                //设置好友信息的提供者
                RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                    @Override
                    public UserInfo getUserInfo(String s) {
                        UserInfo info = null;
                        for (int i = 0; i < rongBenList.size(); i++) {
                            if (s.equals(rongBenList.get(i).getRongyunId())) {

                                RongIM.getInstance().refreshUserInfoCache(new UserInfo(String.valueOf(rongBenList.get(i).getRongyunId())
                                        , rongBenList.get(i).getName(), Uri.parse(rongBenList.get(i).getHeader())));
                                info = new UserInfo(String.valueOf(rongBenList.get(i).getRongyunId())
                                        , rongBenList.get(i).getName(), Uri.parse(rongBenList.get(i).getHeader()));
                                return info;
                            }
                        }
                        return null;
                    }
                }, true);
                // Attaches the current user's info to outgoing messages, then opens the group chat
                // with the group name plus the suffix "?team" as its title.
                RongIM.getInstance().setMessageAttachedUserInfo(true);
                RongIM.getInstance().startGroupChat(getActivity(), groupId, groupName + "?team");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtils.e("teamchat", errorCode.toString());
            }
        });
    }


    //自定义适配
    private class GroupViewAdapter extends CommonRecyclerAdapter<GroupEntity> {

        public GroupViewAdapter(Context context, int layoutId, List<GroupEntity> datas) {
            super(context, layoutId, datas);

        }

        /**
         * Fills a row with the group's name and its member count as text. A null item leaves the
         * row as it was.
         */
        @Override
        public void onUpdate(BaseAdapterHelper helper, GroupEntity item, int position) {
            if (item != null) {
                helper.setText(R.id.projectnum_value, item.getGroupName())
                        .setText(R.id.village_name, item.getMemberCount() + "");
                // 获取当前用户的所有会话
                RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
                    @Override
                    public void onSuccess(List<Conversation> conversations) {
                        if (conversations == null) {
                            return;
                        }

                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        LogUtils.e("teamchat", errorCode.toString());
                    }
                }, Conversation.ConversationType.GROUP);
            }
        }
    }

}
