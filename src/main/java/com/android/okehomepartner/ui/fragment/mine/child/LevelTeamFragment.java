/*
 * Shows a team page: a header with a grade badge and five team counts sits above a paged list of
 * team members loaded from a remote query endpoint. onCreateView builds the views, then
 * onViewCreated attaches the header and requests page 0. Each successful response fills the header
 * and appends its members to one list that the inner adapter reads directly. Pull-down clears that
 * list and restarts at page 0, while pull-up asks for the next page. A progress dialog and a
 * timeout checker, shared through a static field on TimeOutHandler, wrap every request.
 */
package com.android.okehomepartner.ui.fragment.mine.child;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseFragment;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.LevelBean;
import com.android.okehomepartner.entity.LevelTeam;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.view.AppPartnerAlertDialog;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.DateUtils;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Acts as its own click listener for the two top-bar controls and its own refresh listener for
 * both pull directions of the list.
 */
public class LevelTeamFragment extends BaseFragment implements View.OnClickListener,PullToRefreshBase.OnRefreshListener2<ListView> {

  
    private TextView topbar_textview_leftitle;
    private TextView topbar_textview_title;
    private ImageView topbar_imageview_righttitle;
    private PullToRefreshListView refresh_list;
    private LevelTeamAdapter mLevelTeamAdapter;
    private LevelBean levelBean;
    /**
     * The adapter holds this list by reference, and it gathers every loaded page until a pull-down
     * clears it.
     */
    private  List<LevelTeam> teamList ;
    /**
     * Points at the member list of the latest response only.
     */
    private  List<LevelTeam> teamServiceList ;

    //headerview中的控件
    private ImageView level_image;
    private TextView tuandui_text;
    private TextView zhijie_text;
    private TextView jianjie_text;
    private TextView shiye_text;
    private TextView yaoqing_text;

    private TimeChecker timeChecker = null ;
    private ProgressDrawableAlertDialog pDialogUtils = null;

    /**
     * Grade read from the latest response; only used to pick the header badge.
     */
    private int mGrade = 0;
    /**
     * Index of the last page that loaded with a success code; pull-up requests the page after it.
     */
    private int pageNum = 0;

    public LevelTeamFragment() {
    }

    public static LevelTeamFragment newInstance() {
        Bundle args = new Bundle();
        LevelTeamFragment fragment = new LevelTeamFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_level_team, container, false);
        initView(view);
        return view;
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // addHeader needs refresh_list from initView and runs before the first request, so the
        // header is in place before setData assigns the first adapter.
        super.onViewCreated(view, savedInstanceState);

        //添加头布局
        addHeader();
        getLevelTeam(pageNum);
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_textview_leftitle:
                _mActivity.onBackPressed();
                break;
            case R.id.topbar_imageview_righttitle:
                showDialog();
                break;
            default:
                break;
        }
    }

    private void initView(View view ) {
        // One timeout watcher per view, reused by every request: it is started before each request
        // and checked in both callbacks.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(_mActivity);

        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_leftitle.setOnClickListener(this);

        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText("我的团队");

        topbar_imageview_righttitle = (ImageView) view.findViewById(R.id.topbar_imageview_righttitle);
        topbar_imageview_righttitle.setVisibility(View.VISIBLE);
        topbar_imageview_righttitle.setImageResource(R.drawable.icon_shuoming);
        topbar_imageview_righttitle.setOnClickListener(this);

        teamList = new ArrayList<>();
        // A null adapter means no page has loaded yet; setData creates it on the first successful
        // response.
        mLevelTeamAdapter = null;
        teamServiceList = new ArrayList<>();

        refresh_list = (PullToRefreshListView) view.findViewById(R.id.refresh_list);
        // BOTH enables pull-down, which reloads from page 0, and pull-up, which loads the next
        // page.
        refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        refresh_list.setOnRefreshListener(this);

    }


    private void addHeader() {
        View headerView = View.inflate(getActivity(), R.layout.item_level_header, null);
        level_image = (ImageView) headerView.findViewById(R.id.level_image);
        tuandui_text = (TextView) headerView.findViewById(R.id.tuandui_text);
        zhijie_text = (TextView) headerView.findViewById(R.id.zhijie_text);
        jianjie_text = (TextView) headerView.findViewById(R.id.jianjie_text);
        shiye_text = (TextView) headerView.findViewById(R.id.shiye_text);
        yaoqing_text = (TextView) headerView.findViewById(R.id.yaoqing_text);
        refresh_list.getRefreshableView().addHeaderView(headerView);
    }

    private void setData(LevelBean levelBean) {
        // Grades 0 to 6 each pick a badge; any other value leaves the badge image as it was.
        mGrade = levelBean.getTeamConfigDTO().getGrade();
        switch (mGrade) {
            case 0:
                level_image.setImageResource(R.drawable.icon_chuji_team);
                break;
            case 1:
                level_image.setImageResource(R.drawable.icon_zhongji_team);
                break;
            case 2:
                level_image.setImageResource(R.drawable.icon_gaoji_team);
                break;
            case 3:
                level_image.setImageResource(R.drawable.icon_huangjin_team);
                break;
            case 4:
                level_image.setImageResource(R.drawable.icon_baijin_team);
                break;
            case 5:
                level_image.setImageResource(R.drawable.icon_zuanshi_team);
                break;
            case 6:
                level_image.setImageResource(R.drawable.icon_huangguan_team);
                break;
            default:
                break;
        }
        // Concatenating with an empty string turns each count into a String, so setText always
        // gets text to show.
        tuandui_text.setText(levelBean.getTeamConfigDTO().getTotal()+"");
        zhijie_text.setText(levelBean.getTeamConfigDTO().getDirectInvitation()+"");
        jianjie_text.setText(levelBean.getTeamConfigDTO().getIndirectInvitation()+"");
        shiye_text.setText(levelBean.getTeamConfigDTO().getBusinessPartner()+"");
        yaoqing_text.setText(levelBean.getTeamConfigDTO().getInvitingUsers()+"");

        // The response's list replaces teamServiceList and its items are appended to teamList, so
        // a page of 10 rows after a page of 10 leaves 20 rows.
        teamServiceList.clear();
        teamServiceList = levelBean.getRecommendList().getData();
        teamList.addAll(teamServiceList);
        // The adapter wraps teamList itself, so later pages only need notifyDataSetChanged.
        if (mLevelTeamAdapter == null) {
            mLevelTeamAdapter = new LevelTeamAdapter(getActivity(),teamList);
            refresh_list.setAdapter(mLevelTeamAdapter);
        } else {
            mLevelTeamAdapter.notifyDataSetChanged();
        }

    }

    /**
     * pageNo goes both into params, which are posted, and into paramsSign, which also holds the
     * common fields; the signature computed from paramsSign is written to the shared
     * Constants.SIGN rather than into params.
     */
    private void getLevelTeam(final int pageNo) {
        HashMap<String, String> params = new HashMap<String, String>();
        HashMap<String, String> paramsSign = new HashMap<String, String>();
        //公共参数
        paramsSign.put("v", Constants.APPVERSION);        // app版本号
        paramsSign.put("t", Constants.TIME);            // 时间
        LogUtils.e("LogOnPost time =", Constants.TIME);
        paramsSign.put("deviceId", URLEntity.getInstance().getImei()); //设备号
        paramsSign.put("platform", Constants.PLAFORM);    //平台名称
        paramsSign.put("deviceToken", Constants.DEVICETOKEN);
        paramsSign.put("client", Constants.CLIENT);        //客户端名称

        //接口参数
        paramsSign.put("pageNo",String.valueOf(pageNo)); //页码
        params.put("pageNo", String.valueOf(pageNo));

        // Publishing the dialog through the static field lets the timeout handler reach it; each
        // callback dismisses it and clears the field again.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();

        Constants.SIGN = SignUtil.getInstance().getSign(paramsSign);
        HttpClient.post("https://api.partner.example/api2/Recommend/queryTeam.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                // Stops before touching any views once the fragment has no activity; in that case
                // the pull indicator is not ended.
                if (getActivity() == null) {
                    return;
                }
                LogUtils.e("content_获取等级团队", content.toString());
                try {
                    JSONObject mResponseObject = new JSONObject(content);
                    String code = mResponseObject.optString("code");
                    String message = mResponseObject.optString("message");
                    // Only this code counts as success, and only here does pageNum advance. With
                    // pageNum 2, a pull-up asks for 3; if the code is an error, pageNum stays 2
                    // and the next pull-up asks for 3 again.
                    if (code.equals("N000000")) {
                        // The body is parsed a second time with fastjson, taking its data object
                        // and binding it to LevelBean.
                        com.alibaba.fastjson.JSONObject levelTeamJsonObject = JSON.parseObject(content).getJSONObject("data");
                        levelBean = com.alibaba.fastjson.JSONObject.parseObject(levelTeamJsonObject.toString(), LevelBean.class);
                        setData(levelBean);
                        pageNum = pageNo;
                    }else if(code.equals(Constants.STATUSTOKENERROR)){
                        // The token error code and every other code are handled the same way: the
                        // server message is shown unless it is the text "null".
                        if (!message.equals("null")) showShortToast(message);
                    }else{
                        if (!message.equals("null")) showShortToast(message);
                    }
                }catch(JSONException e){
                    LogUtils.e("RegisterActivity", "sendcode异常 ");
                }finally {
                    // The finally block ends the pull indicator in all three cases: after success,
                    // after an error code, or after a JSONException.
                    if (refresh_list.isRefreshing()) {
                        refresh_list.onRefreshComplete();
                    }
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // A network failure leaves teamList and pageNum unchanged, so the same page can be
                // requested again.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;

                LogUtils.e("onFailure", error.toString() + "");
                if (refresh_list.isRefreshing()) {
                    refresh_list.onRefreshComplete();
                }
            }

        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The list is cleared and the adapter notified before the request, so old rows disappear
        // at once and page 0 refills the list from scratch.
        teamList.clear();
        if (mLevelTeamAdapter != null) {
            mLevelTeamAdapter.notifyDataSetChanged();
        }
        pageNum = 0;
        getLevelTeam(pageNum);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // pageNum is not changed here; it advances only when the response carries the success
        // code.
        getLevelTeam(pageNum + 1);
    }

    /**
     * Opens the explanation dialog for the top-right icon; the listener on its only button is
     * empty.
     */
    private void showDialog() {
        new AppPartnerAlertDialog(getActivity())
                .builder()
                .setMsg("1.我的团队主要包含事业合伙人的级别、发展合伙人的数量统计、发展客户的数量统计" + "\n" +
                                "2.我的团队中统计直接邀请的事业合伙人数量和简介邀请的事业合伙人数量" + "\n" +
                                "3.可以在我的团队中查看发展事业合伙人、邀请客户的明细、联系电话、邀请时间等明细。"
                )
                .setNegativeButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();

    }

    /**
     * Adapter over the fragment's teamList; each row's id is its position.
     */
    public class LevelTeamAdapter extends BaseAdapter {
        private Context mContext;
        private LayoutInflater mLayoutInflater;
        private List<LevelTeam> list;

        public LevelTeamAdapter(Context context, List<LevelTeam> list) {
            this.mContext = context;
            this.list = list;
            mLayoutInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses rows: a new row is inflated and its five text views are cached in a
            // ViewHolder stored as the tag, while a recycled row reads that holder back.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mLayoutInflater.inflate(R.layout.item_level_team, null);
                holder.rusername_text = (TextView) convertView.findViewById(R.id.rusername_text);
                holder.partnershipstr_text = (TextView) convertView.findViewById(R.id.partnershipstr_text);
                holder.phone_text = (TextView) convertView.findViewById(R.id.phone_text);
                holder.time_year_text = (TextView) convertView.findViewById(R.id.time_year_text);
                holder.time_hour_text = (TextView) convertView.findViewById(R.id.time_hour_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            LevelTeam levelTeam = list.get(position);
            // A null entry sets no text, so a recycled row keeps whatever it showed before.
            if (levelTeam != null) {
                    // Falls back to userName when ruserName is null or empty.
                    if(!TextUtils.isEmpty(levelTeam.getRuserName())){
                            holder.rusername_text.setText(levelTeam.getRuserName());
                        }else{
                            holder.rusername_text.setText(levelTeam.getUserName());
                    }
                holder.partnershipstr_text.setText(levelTeam.getPartnershipStr());
                holder.phone_text.setText(DateUtils.setPhone(levelTeam.getPhone()));
                // The creation time is split across two views, one filled by DateUtils.subString
                // and the other by DateUtils.subStringEnd.
                holder.time_year_text.setText(DateUtils.subString(levelTeam.getCreateTime()));
                holder.time_hour_text.setText(DateUtils.subStringEnd(levelTeam.getCreateTime()));
            }
            return convertView;
        }

        class ViewHolder {
            private TextView rusername_text;
            private TextView partnershipstr_text;
            private TextView phone_text;
            private TextView time_year_text;
            private TextView time_hour_text;
        }
    }
}
