/*
 * Shows a partner's in-progress projects in an expandable, swipe-to-refresh list and lets the
 * partner act on each row. On creation it first posts for the user detail, takes the partnership
 * value from it, and then loads the project list from one of two endpoints: GrapsEdsPost for
 * partnership 1, GrappingEdsPost for 2 or 3. Both fill asingleEntityList and replace the adapter.
 * The partnership also decides which action rows an expanded item shows, and those rows can start
 * agreement signing, node photo upload, node acceptance or a group chat. Every request shares one
 * progress dialog and timeout checker, and results from child fragments reload everything through
 * initData.
 */
package com.android.okehomepartner.ui.fragment.index.child;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andexert.expandablelayout.library.ExpandableLayoutItem;
import com.andexert.expandablelayout.library.ExpandableLayoutListView;
import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseBackFragment;
import com.android.okehomepartner.base.BaseFragment;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.AsingleEntity;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.entity.Group;
import com.android.okehomepartner.entity.NodeBean;
import com.android.okehomepartner.entity.ProjectBean;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.SharedPreferanceUtils;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.activity.MainActivity;
import com.android.okehomepartner.ui.fragment.mine.child.MineUserAuthFragment;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.JsonUtils;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;
import com.android.okehomepartner.utils.Utils;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Package:com.android.okehomepartner.ui.fragment.index.child
 * FileName:IndexGoingProjectFragment
 */
public class IndexGoingProjectFragment extends BaseBackFragment implements View.OnClickListener , AdapterView.OnItemClickListener , SwipeRefreshLayout.OnRefreshListener
{
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;

    /**
     * Filled in onCreate from the "title" argument and shown in the top bar by initView.
     */
    private String title;

    /**
     * Rebuilt from scratch on every successful list load; onItemClick and onFragmentResult use
     * whichever instance was set last.
     */
    private GrabsAsingleAdapter mGrabsAsingleAdapter = null;
    private ExpandableLayoutListView expandableLayoutListView = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    /**
     * Started before each request and checked in both callbacks, so start and check always come in
     * pairs around one post.
     */
    private TimeChecker timeChecker = null;
    private SharedPreferanceUtils mSharePreferanceUtils = null;
    /**
     * Replaced by each list response; onItemClick indexes into it by the clicked position, so it
     * must match what the current adapter shows.
     */
    private List<AsingleEntity> asingleEntityList = null;
    /**
     * Set by UserDetailPost; ProjectAgreementPost needs it to decide between the auth screen and
     * signing.
     */
    private FormalUserInfo userInfo;
    /**
     * Holds the id of the last agreement sent to ProjectAgreementSignPost; -1 until one is chosen.
     */
    private int pic = -1;
    private RelativeLayout neterror_relative = null;
    private Button btn_loadingrefresh =null;

    private TextView shou;
    private TextView zhan;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Taken from the user detail response: 1 uses the GrapsEdsPost list, while 2 and 3 use
     * GrappingEdsPost. It also picks which row fields and action layouts appear. It stays 0 when
     * no partner data arrives, and then no list is loaded and refresh only stops the spinner.
     */
    private int partnership;
    private String proviewUrl = null;
    /**
     * Stores the title in the arguments bundle so onCreate can read it back after the fragment is
     * recreated; onCreate expects arguments to exist, so build the fragment through this method.
     */
    public static IndexGoingProjectFragment newInstance(String title)
    {

        Bundle args = new Bundle();
        args.putString("title" , title);
        IndexGoingProjectFragment fragment = new IndexGoingProjectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // getArguments() is only non-null when the fragment was built by newInstance or otherwise
        // given arguments.
        title = getArguments().getString("title");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater , @Nullable ViewGroup container , @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.index_goingproject_fragment , container , false);
        // initView must run before initData, because initData sets the visibility of the list and
        // error views and configures refreshLayout; listeners are attached last.
        initView(view);
        initData();
        addLinstener();
        return view;
    }

    private void initView(View v)
    {
        topbar_textview_leftitle = (TextView) v.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) v.findViewById(R.id.topbar_textview_title);

        // The left top-bar text acts as the back control handled in onClick.
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title.setText(title);

        // The list and the error panel are toggled against each other: one is VISIBLE while the
        // other is GONE.
        expandableLayoutListView = (ExpandableLayoutListView) v.findViewById(R.id.listview);
        refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.tempfrag_swiperefresh);
        neterror_relative = (RelativeLayout) v.findViewById(R.id.neterror_relative);
        btn_loadingrefresh = (Button) v.findViewById(R.id.btn_loadingrefresh);
    }

    /**
     * Sets up the dialog, the timeout checker and preferences, then either shows the network-error
     * panel or starts the request chain with UserDetailPost. It is called again from
     * onFragmentResult, so each call makes a new dialog and checker and fetches again.
     */
    private void initData()
    {
        //活动超时检测
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler , 10);
        // The checker is built with TimeOutHandler.timeOutHandler and 10;
        // TimeOutHandler.pDialogUtils is set to this dialog around each request.
        pDialogUtils = new ProgressDrawableAlertDialog(getContext());
        mSharePreferanceUtils = new SharedPreferanceUtils(getActivity());

        // The refresh spinner cycles through these four colours.
        refreshLayout.setColorSchemeColors(Color.BLACK , Color.RED , Color.GREEN , Color.BLUE);

        // With no connection the list is hidden and the retry button panel is shown, and no
        // request is made until the button is pressed.
        if (!Utils.isNetWorkConnected(getActivity()))
        {
            neterror_relative.setVisibility(View.VISIBLE);
            expandableLayoutListView.setVisibility(View.GONE);
        }else {
            neterror_relative.setVisibility(View.GONE);
            expandableLayoutListView.setVisibility(View.VISIBLE);
            UserDetailPost();
        }

    }

    /**
     * The fragment itself handles back/retry clicks, list item clicks and pull-to-refresh.
     */
    private void addLinstener()
    {
        topbar_textview_leftitle.setOnClickListener(this);
        expandableLayoutListView.setOnItemClickListener(this);
        btn_loadingrefresh.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.topbar_textview_leftitle:
                // Pops this fragment and then sends an empty message with what = 1 to
                // MainActivity's static handler.
                _mActivity.onBackPressed();
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                break;
            // Retry repeats initData's connectivity check; it shows a toast when still offline and
            // starts UserDetailPost again otherwise.
            case R.id.btn_loadingrefresh :
                if (!Utils.isNetWorkConnected(getActivity()))
                {
                    neterror_relative.setVisibility(View.VISIBLE);
                    expandableLayoutListView.setVisibility(View.GONE);
                    showShortToast("网络状态弱，请重试");
                }else {
                    neterror_relative.setVisibility(View.GONE);
                    expandableLayoutListView.setVisibility(View.VISIBLE);
                    UserDetailPost();
                }
                break;

        }
    }

    /**
     * 获取用户信息
     */
    public void UserDetailPost()
    {
        // The posted body is empty; tokenparams only feeds the signature stored in Constants.SIGN.
        HashMap<String , String> params = new HashMap<String , String>();
        HashMap<String , String> tokenparams = new HashMap<String , String>();
        tokenparams.put("v" , Constants.APPVERSION);
        tokenparams.put("t" , Constants.TIME);
        LogUtils.e("UserDetailPost time =" , Constants.TIME);
        tokenparams.put("deviceId" , URLEntity.getInstance().getImei());
        tokenparams.put("platform" , Constants.PLAFORM);
        tokenparams.put("deviceToken" , Constants.DEVICETOKEN);
        tokenparams.put("client" , Constants.CLIENT);
        // Publishes this dialog through the static TimeOutHandler.pDialogUtils field while the
        // request is pending; both callbacks set it back to null.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature goes into the shared static Constants.SIGN, not into the posted params, so
        // whatever reads it sees the value from the latest request made.
        Constants.SIGN = SignUtil.getInstance().getSign(tokenparams);
        HttpClient.post("https://api.partner.example/api2/User/detail.koala" , params , new JsonResponseHandler()
        {
            @Override
            public void onSuccess(int statusCode , String response)
            {
                super.onSuccess(statusCode , response);
                // The callback order is the same in every request here: check the timer, close the
                // dialog, clear the shared dialog reference, then parse.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("content_jinxingzhong" , response);
                try
                {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    // "N000000" is the success code for every endpoint in this class; anything
                    // else only shows the server message.
                    if (code.equals("N000000"))
                    {
                        JSONObject data = jsonObject.optJSONObject("data");
                        // An absent or empty data object ends the chain silently: no list is
                        // loaded and partnership keeps its old value.
                        if (data == null || TextUtils.isEmpty(data.toString()))
                        {
                            return;
                        }
                        // userInfo is kept for ProjectAgreementPost, which checks
                        // getUserAuthentic() before signing.
                        userInfo = JsonUtils.object(data.toString() , FormalUserInfo.class);

                        // Without partner data, partnership is not updated and no list request is
                        // made.
                        if (userInfo.getUserPartner() != null)
                        {
                            partnership = userInfo.getUserPartner().getPartnership();
                            // For example partnership 3 calls initGrappingEds, which posts page 0
                            // with showType "2" to the grapeds endpoint under project/;
                            // partnership 1 posts the same values to the one under ptr/grap/.
                            // Other values load nothing.
                            switch (partnership)
                            {
                                case 1:
                                    initGrappsEds();
                                    break;
                                case 2:
                                    initGrappingEds();
                                    break;
                                case 3:
                                    initGrappingEds();
                                    break;
                                default:
                                    break;
                            }
                        }

                    } else if (code.equals(Constants.STATUSTOKENERROR))
                    {
                        // The token-error branch and the generic branch act the same way: they
                        // show the message unless it is the literal text "null".
                        if (!message.equals("null"))
                        {
                            showShortToast(message);
                        }
                    } else
                    {
                        if (!message.equals("null"))
                        {
                            showShortToast(message);
                        }

                    }
                } catch (JSONException e)
                {
                    // Parse errors are only logged, and the dialog has already been closed above.
                    LogUtils.e("UserDetailPost" , "用户信息查询异常 ");
                }
            }

            @Override
            public void onFailure(Throwable error)
            {
                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure" , "" + error.toString());
                // On transport failure the list is replaced by the network-error panel, and the
                // retry button restarts from UserDetailPost.
                neterror_relative.setVisibility(View.VISIBLE);
                expandableLayoutListView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 获取进行中的项目列表
     */
    public void initGrappsEds()
    {
       // Always loads the first page (0) with showType "2"; no later pages are requested anywhere
       // here.
       GrapsEdsPost(0, "2");
    }

    /**
     * 获取进行中的项目列表
     */
    public void initGrappingEds()
    {
        // Used for partnership 2 and 3, with the same fixed page 0 and showType "2" as
        // initGrappsEds.
        GrappingEdsPost (0, "2");
    }

    /**
     * 获取进行中的项目列表
     */
    public void GrappingEdsPost(int pageno, String showType)
    {

        // Unlike UserDetailPost, pageNo and showType go both into the signed tokenparams and into
        // the posted body.
        HashMap<String, String> params = new HashMap<String, String>();
        HashMap<String, String> tokenparams = new HashMap<String, String>();
        tokenparams.put("v", Constants.APPVERSION);
        tokenparams.put("t", Constants.TIME);
        LogUtils.e("LogOnPost time =", Constants.TIME);
        tokenparams.put("deviceId", URLEntity.getInstance().getImei());
        tokenparams.put("platform", Constants.PLAFORM);
        tokenparams.put("deviceToken", Constants.DEVICETOKEN);
        tokenparams.put("pageNo", String.valueOf(pageno));
        tokenparams.put("showType", showType);
        tokenparams.put("client", Constants.CLIENT);
        //记录参数
        params.put("pageNo", String.valueOf(pageno));
        params.put("showType", showType );
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(tokenparams);
        // Differs from GrapsEdsPost only in the endpoint path and in the toast shown for an empty
        // array.
        HttpClient.post("https://api.partner.example/api2/project/grapeds.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response)
            {
                super.onSuccess(statusCode, response);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    if (code.equals("N000000"))
                    {
                        // A missing or empty array shows a toast and keeps the previous adapter
                        // and list, so older rows stay visible.
                        JSONArray data = jsonObject.optJSONArray("data");
                        if(data == null || data.length() == 0)
                        {
                            showShortToast("暂无进行中的项目列表数据");
                            return;
                        }
                        // Gson turns the JSON array text into an ArrayList of AsingleEntity, which
                        // replaces the shared list.
                        asingleEntityList = new Gson().fromJson(data.toString(), new TypeToken<ArrayList<AsingleEntity>>() {}.getType()) ;
                        if (asingleEntityList == null)
                        {
                            showShortToast("暂时为空");
                            return;
                        }
                        // This check is reached only after a non-empty JSON array, and it still
                        // falls through to set an adapter.
                        if(asingleEntityList.size() == 0 )
                        {
                            showShortToast("暂时为空");
                        }
                        // A new adapter is built each time instead of updating the old one, so row
                        // state and expansion are reset.
                        mGrabsAsingleAdapter = new GrabsAsingleAdapter(getActivity() , R.layout.index_goingproject_fragment_row , asingleEntityList);
                        expandableLayoutListView.setAdapter(mGrabsAsingleAdapter);

                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    } else {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                } catch (JSONException e) {
                    // The log tag and text are the same for both list requests, so the log does
                    // not show which one failed.
                    LogUtils.e("RegisterActivity" , "sendcode异常 ");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
                neterror_relative.setVisibility(View.VISIBLE);
                expandableLayoutListView.setVisibility(View.GONE);
            }
        });

    }

    /**
     * 进行中列表
     */
    public void GrapsEdsPost(int pageno, String showType)
    {
        // Builds the same request as GrappingEdsPost, with the same parameter layout.
        HashMap<String, String> params = new HashMap<String, String>();
        HashMap<String, String> tokenparams = new HashMap<String , String>();
        tokenparams.put("v" , Constants.APPVERSION);
        tokenparams.put("t" , Constants.TIME);
        LogUtils.e("LogOnPost time =" , Constants.TIME);
        tokenparams.put("deviceId" , URLEntity.getInstance().getImei());
        tokenparams.put("platform" , Constants.PLAFORM);
        tokenparams.put("deviceToken" , Constants.DEVICETOKEN);
        tokenparams.put("pageNo", String.valueOf(pageno));
        tokenparams.put("showType", showType);
        tokenparams.put("client", Constants.CLIENT);
        //记录参数
        params.put("pageNo", String.valueOf(pageno));
        params.put("showType", showType);
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(tokenparams);
        // Serves partnership 1; its list feeds the same adapter and row layout.
        HttpClient.post("https://api.partner.example/api2/ptr/grap/grapeds.koala" , params , new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    if (code.equals("N000000")) {
                        JSONArray data = jsonObject.optJSONArray("data");
                        // Here the empty-array toast is the same text as the Gson-null case below.
                        if(data == null || data.length() == 0)
                        {
                            showShortToast("暂时为空");
                            return;
                        }
                        // Overwrites asingleEntityList, which onItemClick and the chat listener
                        // read by position.
                        asingleEntityList = new Gson().fromJson(data.toString(), new TypeToken<ArrayList<AsingleEntity>>() {}.getType()) ;

                        if (asingleEntityList == null)
                        {
                            showShortToast("暂时为空");
                            return;
                        }
                        if(asingleEntityList.size() == 0 )
                        {
                            showShortToast("暂时为空");
                        }
                        mGrabsAsingleAdapter = new GrabsAsingleAdapter(getActivity() , R.layout.index_goingproject_fragment_row , asingleEntityList);
                        expandableLayoutListView.setAdapter(mGrabsAsingleAdapter);
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    } else {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.e("RegisterActivity", "sendcode异常 ");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
                neterror_relative.setVisibility(View.VISIBLE);
                expandableLayoutListView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Binds one AsingleEntity to a row of index_goingproject_fragment_row through the
     * CommonAdapter helper; the list view calls onUpdate for each visible row.
     */
    private class GrabsAsingleAdapter extends CommonAdapter<AsingleEntity> {

        public GrabsAsingleAdapter(Context context , int layoutId){
            super(context , layoutId);
        }

        /**
         * The only constructor used here; it receives the freshly parsed list.
         */
        public GrabsAsingleAdapter(Context context , int layoutId , List<AsingleEntity> data){
            super(context , layoutId , data);
        }

        @Override
        public void onUpdate(BaseAdapterHelper helper , AsingleEntity item , int position){

            // Rows whose order is null are not bound at all, and the project fields below also
            // depend on the order being present.
            if(item.getOrder() != null)
            {
                // Village, room count with a "居室" suffix and area with a superscript-two metre
                // suffix always come from the order.
                helper.setText(R.id.ahousingestate_value , item.getOrder().getVillage())
                        .setText(R.id.housetype_value , item.getOrder().getRoomNum() + "居室")
                        .setText(R.id.housearea_value , item.getOrder().getArea() + "m\u00B2");

                // Partnership 1 takes the number and time from the order, while 2 and 3 take them
                // from the project when it exists; for any other value these two fields are not
                // set.
                switch (partnership)
                {
                    case 1:
                        helper.setText(R.id.projectnum_value , item.getOrder().getNum())
                                .setText(R.id.projecttime_value , item.getOrder().getCreateTime());
                        break;
                    case 2:
                        if (item.getProject() != null)
                        {
                            helper.setText(R.id.projectnum_value , item.getProject().getProjectNum())
                                    .setText(R.id.projecttime_value , item.getProject().getCreateTime());
                        }
                        break;
                    case 3:
                        if (item.getProject() != null)
                        {
                            helper.setText(R.id.projectnum_value , item.getProject().getProjectNum())
                                    .setText(R.id.projecttime_value , item.getProject().getCreateTime());
                        }
                        break;
                }
            }

        }
    }


    /**
     * Gets the row view for the clicked position, fills its action rows from that item's project
     * and node state according to partnership, and attaches click listeners to them. Case 2 or 3
     * with a null project returns before any listener is attached.
     */
    @Override
    public void onItemClick(AdapterView<?> parent , View view , final int position , long id)
    {

        // Calls the adapter again with the clicked view as convertView to get the bound row, then
        // looks up the action sub-views inside it.
        final View convertView = mGrabsAsingleAdapter.getView(position , view , null);
        final ExpandableLayoutItem item = (ExpandableLayoutItem) convertView.findViewById(R.id.row);

        final RelativeLayout projectTalkDisplayLayout = (RelativeLayout) convertView.findViewById(R.id.projecttalk_display_ry);
        final TextView uploadDotImgSee = (TextView) convertView.findViewById(R.id.uploadDotImg_see);

        final RelativeLayout signedAgreementDisplayLayout = (RelativeLayout) convertView.findViewById(R.id.SignedAgreement_display_ry);
        final TextView signedAgreementSee = (TextView) convertView.findViewById(R.id.SignedAgreement_see);

        final RelativeLayout uploadDotImgDisplayLayout = (RelativeLayout) convertView.findViewById(R.id.uploadDotImg_display_ry);
        final TextView uploadDotImgNum = (TextView) convertView.findViewById(R.id.uploadDotImg_num);

        final RelativeLayout supervisionProtocolDisplayLayout = (RelativeLayout) convertView.findViewById(R.id.supervision_protocol_display_ry);
        final TextView supervisionProtocolSee = (TextView) convertView.findViewById(R.id.Ssupervision_protocol_see);

        final RelativeLayout nodeAcceptanceDisplayLayout = (RelativeLayout) convertView.findViewById(R.id.NodeAccepTance_display_ry);
        final TextView nodeAcceptanceSee = (TextView) convertView.findViewById(R.id.NodeAccepTance_see);
        final TextView nodeAcceptanceLeftTitle = (TextView) convertView.findViewById(R.id.NodeAccepTance_left_title);

        // position indexes the shared list directly, so the list and the adapter must hold the
        // same items.
        final AsingleEntity asingleEntity = asingleEntityList.get(position);
        final ProjectBean projectBean = asingleEntity.getProject();
        // The result of getGrap() is not used.
        asingleEntity.getGrap();
        final NodeBean nodeBean = asingleEntity.getNode();

        // Both labels show the node name followed by ">", or the no-node text when the item has no
        // node.
        uploadDotImgNum.setText(nodeBean == null ? "无节点施工" : nodeBean.getName() + ">");
        nodeAcceptanceLeftTitle.setText(nodeBean == null ? "无节点施工" : nodeBean.getName() + ">");


        // Partnership 1 shows only the discussion row, 2 adds supervision protocol and node
        // acceptance, and 3 adds signed agreement and node photo upload; any other value leaves
        // visibility unchanged.
        switch (partnership)
        {
            case 1:
                projectTalkDisplayLayout.setVisibility(View.VISIBLE);
                signedAgreementDisplayLayout.setVisibility(View.GONE);
                uploadDotImgDisplayLayout.setVisibility(View.GONE);
                //监管协议
                supervisionProtocolDisplayLayout.setVisibility(View.GONE);
                //节点验收
                nodeAcceptanceDisplayLayout.setVisibility(View.GONE);
                break;
            case 2:
                projectTalkDisplayLayout.setVisibility(View.VISIBLE);
                signedAgreementDisplayLayout.setVisibility(View.GONE);
                uploadDotImgDisplayLayout.setVisibility(View.GONE);
                //监管协议
                supervisionProtocolDisplayLayout.setVisibility(View.VISIBLE);
                //节点验收
                nodeAcceptanceDisplayLayout.setVisibility(View.VISIBLE);

                // Returning here skips attaching all five click listeners for this row.
                if (projectBean == null)
                {
                    return;
                }
                try
                {
                    // Project state 3 marks the supervision protocol as signable and enables its
                    // row; below 3 it is unsigned and above 3 signed, both disabled. For example
                    // state 5 shows "已签署" in the pressed tab colour.
                    if(projectBean.getState()==3)
                    {
                        supervisionProtocolSee.setText("待签署");
                        supervisionProtocolDisplayLayout.setEnabled(true);
                        supervisionProtocolSee.setTextColor(getActivity().getResources().getColor(android.R.color.holo_orange_dark));
                    }else if(projectBean.getState() < 3){
                        supervisionProtocolSee.setText("未签署");
                        supervisionProtocolDisplayLayout.setEnabled(false);
                        supervisionProtocolSee.setTextColor(getActivity().getResources().getColor(R.color.tab_bottom_tvcolor_pressed));
                    } else if (projectBean.getState() > 3)
                    {
                        supervisionProtocolSee.setText("已签署");
                        supervisionProtocolDisplayLayout.setEnabled(false);
                        supervisionProtocolSee.setTextColor(getActivity().getResources().getColor(R.color.tab_bottom_tvcolor_pressed));
                    }

                    // This break inside the try leaves the partnership switch, so the listeners
                    // below are still attached.
                    if (nodeBean == null)
                    {
                        break;
                    }
                    // Node states 0 to 5 each set a label, an enabled flag and a colour; only
                    // state 3 enables node acceptance. Other states leave the label as it was.
                    switch (nodeBean.getState())
                    {
                        case 0:
                            nodeAcceptanceSee.setText("待支付款项");
                            nodeAcceptanceDisplayLayout.setEnabled(false);
                            nodeAcceptanceSee.setTextColor(Color.RED);
                            break;
                        case 1:
                            nodeAcceptanceSee.setText("待施工");
                            nodeAcceptanceDisplayLayout.setEnabled(false);
                            nodeAcceptanceSee.setTextColor(Color.RED);
                            // This colour call overrides the red set just above, so state 1 shows
                            // in dark grey.
                            nodeAcceptanceSee.setTextColor(getActivity().getResources().getColor(android.R.color.darker_gray));
                            break;
                        case 2:
                            nodeAcceptanceSee.setText("正在施工");
                            nodeAcceptanceDisplayLayout.setEnabled(false);
                            nodeAcceptanceSee.setTextColor(getActivity().getResources().getColor(android.R.color.darker_gray));
                            break;
                        case 3:
                            nodeAcceptanceSee.setText("待验收");
                            nodeAcceptanceDisplayLayout.setEnabled(true);
                            nodeAcceptanceSee.setTextColor(Color.RED);
                            break;
                        case 4:
                            nodeAcceptanceSee.setText("已验收");
                            nodeAcceptanceDisplayLayout.setEnabled(false);
                            nodeAcceptanceSee.setTextColor(getActivity().getResources().getColor(R.color.tab_bottom_tvcolor_pressed));
                            break;
                        case 5:
                            nodeAcceptanceSee.setText("已评价");
                            nodeAcceptanceDisplayLayout.setEnabled(false);
                            nodeAcceptanceSee.setTextColor(getActivity().getResources().getColor(R.color.tab_bottom_tvcolor_pressed));
                            break;
                    }
                } catch (Exception e)
                {

                }
                // Any exception in the case 2 block is caught and ignored, leaving the row partly
                // updated before the listeners are attached.
                break;
            // Partnership 3 compares the project state against 6 instead of 3: 6 is signable,
            // above 6 signed, below 6 unsigned.
            case 3:
                projectTalkDisplayLayout.setVisibility(View.VISIBLE);
                signedAgreementDisplayLayout.setVisibility(View.VISIBLE);
                uploadDotImgDisplayLayout.setVisibility(View.VISIBLE);
                //监管协议
                supervisionProtocolDisplayLayout.setVisibility(View.GONE);
                //节点验收
                nodeAcceptanceDisplayLayout.setVisibility(View.GONE);

                if (projectBean == null)
                {
                    return;
                }
                if (projectBean.getState() == 6)
                {
                    signedAgreementSee.setText("待签署");
                    signedAgreementDisplayLayout.setEnabled(true);
                    signedAgreementSee.setTextColor(getActivity().getResources().getColor(android.R.color.holo_orange_dark));
                } else if (projectBean.getState() > 6)
                {
                    signedAgreementSee.setText("已签署");
                    signedAgreementDisplayLayout.setEnabled(false);
                    signedAgreementSee.setTextColor(getActivity().getResources().getColor(R.color.tab_bottom_tvcolor_pressed));
                } else if (projectBean.getState() < 6)
                {
                    signedAgreementSee.setText("未签署");
                    signedAgreementDisplayLayout.setEnabled(false);
                    signedAgreementSee.setTextColor(getActivity().getResources().getColor(R.color.tab_bottom_tvcolor_pressed));
                }

                // Like case 2, a missing node leaves the switch, and the listeners are still
                // attached below.
                if (nodeBean == null)
                {
                    break;
                }

                // For upload, node states 1 and 2 enable the row, while 0 and 3 to 5 disable it.
                if (nodeBean != null)
                {
                    switch (nodeBean.getState())
                    {
                        case 0:
                            uploadDotImgSee.setText("待支付款项");
                            uploadDotImgDisplayLayout.setEnabled(false);
                            uploadDotImgSee.setTextColor(Color.RED);
                            break;
                        case 1:
                            uploadDotImgSee.setText("待施工");
                            uploadDotImgDisplayLayout.setEnabled(true);
                            uploadDotImgSee.setTextColor(getActivity().getResources().getColor(android.R.color.darker_gray));
                            // Red overrides the dark grey set on the line above; case 2 does the
                            // same.
                            uploadDotImgSee.setTextColor(Color.RED);
                            break;
                        case 2:
                            uploadDotImgSee.setText("正在施工");
                            uploadDotImgDisplayLayout.setEnabled(true);
                            uploadDotImgSee.setTextColor(getActivity().getResources().getColor(android.R.color.darker_gray));
                            uploadDotImgSee.setTextColor(Color.RED);
                            break;
                        case 3:
                            uploadDotImgSee.setText("施工完毕");
                            uploadDotImgDisplayLayout.setEnabled(false);
                            uploadDotImgSee.setTextColor(getActivity().getResources().getColor(R.color.tab_bottom_tvcolor_pressed));
                            break;
                        case 4:
                            uploadDotImgSee.setText("已验收");
                            uploadDotImgDisplayLayout.setEnabled(false);
                            uploadDotImgSee.setTextColor(getActivity().getResources().getColor(R.color.tab_bottom_tvcolor_pressed));
                            break;
                        case 5:
                            uploadDotImgSee.setText("已评价");
                            uploadDotImgDisplayLayout.setEnabled(false);
                            uploadDotImgSee.setTextColor(getActivity().getResources().getColor(R.color.tab_bottom_tvcolor_pressed));
                            break;
                    }
                }
                break;
        }

        //项目讨论实现项目讨论功能
        projectTalkDisplayLayout.setOnClickListener(new View.OnClickListener() {

            // The listener reads the item again from asingleEntityList by the captured position,
            // so a list reloaded since the click decides the group.
            @Override
            public void onClick(View v)
            {
                // isFastDoubleClick guards every action row here against repeated taps starting
                // duplicate requests.
                if (BaseFragment.isFastDoubleClick())
                {
                    return;
                }

                if (asingleEntityList == null)
                    return;

                // Items without a group do nothing; otherwise the group's members are fetched and
                // a chat is opened.
                final Group group = asingleEntityList.get(position).getGroup();
                if (group == null)
                {
                    return;
                }
                RongyunUserList(group);


            }
        });

        //已签约实现合同展示
        signedAgreementDisplayLayout.setOnClickListener(new View.OnClickListener() {

            // Only partnership 3 starts agreement loading from this row; the supervision row does
            // the same for partnership 2.
            @Override
            public void onClick(View v)
            {
                if (BaseFragment.isFastDoubleClick())
                {
                    return;
                }
                if (projectBean == null)
                    return;
                    // The project id is passed to ProjectAgreementPost, which picks the agreement
                    // to sign from the returned list.
                    if (partnership==3)
                    {
                        ProjectAgreementPost(projectBean.getId());
                    }

            }
        });

        //上传图片实现节点上传图片功能
        uploadDotImgDisplayLayout.setOnClickListener(new View.OnClickListener() {
            // Opens the node upload screen for this project number and node with request code 1;
            // onFragmentResult then reloads.
            @Override
            public void onClick(View v)
            {
                if (BaseFragment.isFastDoubleClick())
                {
                    return;
                }
                if (projectBean == null)
                    return;

                if (nodeBean == null)
                {
                    return;
                }

                // startForResult makes onFragmentResult receive request code 1 when the upload
                // screen returns.
                startForResult(IndexNodeUploadImgFragment.newInstance(projectBean.getProjectNum() , nodeBean) , 1);
            }
        });

        //监管协议实现展示监管协议详情
        supervisionProtocolDisplayLayout.setOnClickListener(new View.OnClickListener() {
            // The row is disabled unless the project state is 3, so normally only a signable
            // protocol reaches this listener.
            @Override
            public void onClick(View v)
            {
                if (BaseFragment.isFastDoubleClick())
                {
                    return;
                }


                if (projectBean == null)
                {
                    return;
                }
                // Partnership 2 reaches the same agreement flow as the signed-agreement row does
                // for 3.
                if (partnership==2)
                {
                    ProjectAgreementPost(projectBean.getId());
                }
            }
        });

        //节点验收
        nodeAcceptanceDisplayLayout.setOnClickListener(new View.OnClickListener() {
            // Opens node acceptance with request code 2, which onFragmentResult handles with the
            // same full reload.
            @Override
            public void onClick(View v)
            {
                if (BaseFragment.isFastDoubleClick())
                {
                    return;
                }
                if (projectBean == null)
                {
                    return;
                }

                if (nodeBean == null)
                {
                    return;
                }

                // Request code 2 is also used by the user-auth screen in ProjectAgreementPost, and
                // both are handled the same way.
                startForResult(IndexNodeAcceptanceFragment.newInstance(projectBean.getProjectNum() , nodeBean) , 2);
            }
        });

    }

    /**
     * Waits 2000 ms on a Handler made on the calling thread, then starts the list request for the
     * current partnership and stops the spinner straight away, without waiting for the response.
     */
    @Override
    public void onRefresh()
    {

        //模拟耗时任务
        new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                // Partnership 2 and 3 both use initGrappingEds; any other value only stops the
                // spinner.
                switch (partnership)
                {
                    case 1:
                        initGrappsEds();
                        cancleLoading();
                        break;
                    case 2:
                        initGrappingEds();
                        cancleLoading();
                        break;
                    case 3:
                        initGrappingEds();
                        cancleLoading();
                        break;
                    default:
                        cancleLoading();
                        break;
                }
            }
        }.sendEmptyMessageDelayed(0 , 2000);
    }

    /**
     * setRefreshing(false) is only called while a refresh is running, so the call is harmless when
     * nothing is spinning.
     */
    public void cancleLoading()
    {
        if (refreshLayout.isRefreshing())
        {
            refreshLayout.setRefreshing(false);
        }
    }

    //项目合同
    public void ProjectAgreementPost(int id)
    {
        // The body is empty; the project id goes in the URL path and is not part of the signed
        // parameters.
        HashMap<String , String> postparams = new HashMap<String , String>();
        HashMap<String , String> params = new HashMap<String , String>();
        params.put("v" , Constants.APPVERSION);
        params.put("t" , Constants.TIME);
        params.put("deviceToken" , Constants.DEVICETOKEN);
        params.put("client" , Constants.CLIENT);
        LogUtils.e("ProjectAgreementPost time =" , Constants.TIME);
        params.put("deviceId" , URLEntity.getInstance().getImei());
        params.put("platform" , Constants.PLAFORM);
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(params);
        // The id is added into the path, so id 42 requests the agreement list for project 42.
        HttpClient.post("https://api.partner.example/api2/ProjectAgreement/list/"+id+".koala" , postparams ,
                new JsonResponseHandler()
                {

                    @Override
                    public void onSuccess(int statusCode , String response)
                    {
                        super.onSuccess(statusCode , response);
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        try
                        {
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.optString("code");
                            String message = jsonObject.optString("message");
                            // On success the agreements sit in data.data; the loop stops at the
                            // first one that is ready to sign and matches this partnership.
                            if (code.equals("N000000"))
                            {
                                JSONObject data = jsonObject.optJSONObject("data");
                                JSONArray dataarray = data.optJSONArray("data");
                                if(dataarray == null)
                                {
                                    return;
                                }
                                // A signState of "2" plus type 1 for partnership 2, or type 2 for
                                // partnership 3, is needed. For example partnership 3 skips a type
                                // 1 agreement and keeps looking.
                                for(int i = 0 ; i < dataarray.length() ; i++)
                                {
                                    JSONObject dataobject = dataarray.optJSONObject(i);
                                    String signState  = dataobject.optString("signState");

                                    int type = dataobject.optInt("type");

                                    if(signState.equals("2"))
                                    {
                                        // Without userInfo nothing happens. Without UserAuthentic
                                        // the auth screen opens with request code 2. Otherwise the
                                        // agreement id is stored in pic and signing starts with
                                        // type 1.
                                        if(partnership == 2 && type == 1)
                                        {
                                            if (userInfo == null)
                                                return;

                                            if (userInfo.getUserAuthentic() == null)
                                            {
                                                startForResult(MineUserAuthFragment.newInstance(1 , userInfo) , 2);
                                                return;
                                            } else
                                            {
                                                // optInt gives 0 when "id" is missing, and that 0
                                                // would then be sent as the cid.
                                                pic = dataobject.optInt("id");
                                                ProjectAgreementSignPost(pic , 1);
                                                return;
                                            }
                                        }else if(partnership == 3 && type == 2)
                                        {
                                            if (userInfo == null)
                                                return;

                                            if (userInfo.getUserAuthentic() == null)
                                            {
                                                startForResult(MineUserAuthFragment.newInstance(1 , userInfo) , 2);
                                                return;
                                            } else
                                            {
                                                pic = dataobject.optInt("id");
                                                ProjectAgreementSignPost(pic , 2);
                                                return;
                                            }
                                        }
                                    }
                                }
                            } else if (code.equals(Constants.STATUSTOKENERROR))
                            {
                                if (!message.equals("null"))
                                {
                                    showShortToast(message);
                                }
                            } else
                            {
                                if (!message.equals("null"))
                                {
                                    showShortToast(message);
                                }

                            }
                        } catch (JSONException e)
                        {
                            LogUtils.e("RegisterActivity" , "sendcode异常 ");
                        }
                    }

                    @Override
                    public void onFailure(Throwable error)
                    {
                        super.onFailure(error);
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        LogUtils.e("onFailure" , "" + error.toString());
                        // On failure the list is swapped for the network-error panel, just as the
                        // list requests do.
                        neterror_relative.setVisibility(View.VISIBLE);
                        expandableLayoutListView.setVisibility(View.GONE);
                    }
                });
    }

    //合同签署
    public void ProjectAgreementSignPost(final int id , final int type)
    {
        // The agreement id is sent as "cid" both in the signed token parameters and in the posted
        // body.
        HashMap<String , String> contractparams = new HashMap<String , String>();
        HashMap<String , String> tokenparams = new HashMap<String , String>();
        tokenparams.put("v" , Constants.APPVERSION);
        tokenparams.put("t" , Constants.TIME);
        tokenparams.put("deviceToken" , Constants.DEVICETOKEN);
        tokenparams.put("client" , Constants.CLIENT);
        LogUtils.e("ContractSignPost time =" , Constants.TIME);
        tokenparams.put("deviceId" , URLEntity.getInstance().getImei());
        tokenparams.put("platform" , Constants.PLAFORM);
        tokenparams.put("cid" , String.valueOf(id));
        contractparams.put("cid" , String.valueOf(id));
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(tokenparams);
        // On success the "data" string is passed as a URL to ShowSignCompactsFragment with the
        // same type, under request code 4.
        HttpClient.post("https://api.partner.example/api2/ProjectAgreement/sign.koala" , contractparams ,
                new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode , String response)
                    {
                        super.onSuccess(statusCode , response);
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;

                        try
                        {
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.optString("code");
                            String message = jsonObject.optString("message");
                            if (code.equals("N000000"))
                            {
                                // Both branches read the same field; only the type argument, 1 or
                                // 2, differs.
                                if (type == 1)
                                {
                                    final String url = jsonObject.optString("data");
                                    startForResult(ShowSignCompactsFragment.newInstance(url,1) , 4);
                                }else {
                                    final String url = jsonObject.optString("data");
                                    startForResult(ShowSignCompactsFragment.newInstance(url,2) , 4);
                                }

                            } else if (code.equals(Constants.STATUSTOKENERROR))
                            {
                                if (!message.equals("null"))
                                {
                                    showShortToast(message);
                                }
                            } else
                            {
                                if (!message.equals("null"))
                                {
                                    showShortToast(message);
                                }

                            }
                        } catch (JSONException e)
                        {
                            LogUtils.e("ProjectAgreementSignPost" , "签署电子合同");
                        }
                    }

                    @Override
                    public void onFailure(Throwable error)
                    {
                        super.onFailure(error);
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        // Unlike the list requests, a failure here only logs and leaves the list
                        // on screen.
                        LogUtils.e("onFailure" , "" + error.toString());

                    }
                });
    }

    /**
     * Request codes 1, 2 and 4 all restart initData and notify the current adapter; the refetched
     * list arrives later and replaces that adapter. Other codes are ignored.
     */
    @Override
    public void onFragmentResult(int requestCode , int resultCode , Bundle data)
    {
        super.onFragmentResult(requestCode , resultCode , data);
        switch (requestCode)
        {
            case 1:
                // initData re-checks the network and, if connected, runs UserDetailPost and then
                // the list request, which rebuilds the adapter.
                initData();
                mGrabsAsingleAdapter.notifyDataSetChanged();
                break;
            case 2:
                initData();
                mGrabsAsingleAdapter.notifyDataSetChanged();
                break;
            case 4:
                initData();
                mGrabsAsingleAdapter.notifyDataSetChanged();
                break;
        }
    }

    //查询聊天人员列表
    public void RongyunUserList(final Group group)
    {
        // Posts the group id and gets back a list of user tokens for the chat service.
        HashMap<String , String> params = new HashMap<String , String>();
        HashMap<String , String> tokenparams = new HashMap<String , String>();
        tokenparams.put("v" , Constants.APPVERSION);
        tokenparams.put("t" , Constants.TIME);
        LogUtils.e("RongyunUserList time =" , Constants.TIME);
        tokenparams.put("deviceId" , URLEntity.getInstance().getImei());
        tokenparams.put("platform" , Constants.PLAFORM);
        tokenparams.put("deviceToken" , Constants.DEVICETOKEN);
        tokenparams.put("client" , Constants.CLIENT);
        tokenparams.put("groupId" , String.valueOf(group.getId()));
        params.put("groupId" , String.valueOf(group.getId()));
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(tokenparams);
        HttpClient.post("https://api.partner.example/api2/rongyun/user.koala" , params , new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode , String response)
            {
                super.onSuccess(statusCode , response);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try
                {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    if (code.equals("N000000"))
                    {
                        JSONArray data = jsonObject.optJSONArray("data");
                        // connectRongServer is called once for every entry returned, each time
                        // with that entry's token and the same group.
                        for (int i = 0 ; i < data.length() ; i++)
                        {
                            JSONObject object = data.optJSONObject(i);
                            //融云用户token
                            final String token = object.optString("token");
                            // Each connection that succeeds opens the group chat.
                            connectRongServer(token , group);

                        }

                    } else if (code.equals(Constants.STATUSTOKENERROR))
                    {
                        if (!message.equals("null"))
                        {
                            showShortToast(message);
                        }
                    } else
                    {
                        if (!message.equals("null"))
                        {
                            showShortToast(message);
                        }

                    }
                } catch (JSONException e)
                {
                    LogUtils.e("RongyunGourpList" , "sendcode异常 ");
                }
            }

            // A failed lookup closes the dialog and only logs, and no chat is opened.
            @Override
            public void onFailure(Throwable error)
            {
                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure" , "" + error.toString());

            }
        });
    }

    /**
     * 连接融云服务器
     *
     * @param token
     * @param group
     */
    private void connectRongServer(String token , final Group group)
    {

        // Connects the RongIM client with the given token and, once connected, opens the group
        // conversation named after the group.
        RongIM.connect(token , new RongIMClient.ConnectCallback() {
            // An incorrect token is ignored with no message to the user.
            @Override
            public void onTokenIncorrect()
            {


            }

            @Override
            public void onSuccess(String userId)
            {
                // The chat is started only when RongIM.getInstance() returns an instance, using
                // the group id as a string and the group name as title.
                if (RongIM.getInstance() != null)

                    RongIM.getInstance().startGroupChat(getActivity() , String.valueOf(group.getId()) , group.getGroupName());

            }

            @Override
            public void onError(RongIMClient.ErrorCode code)
            {
                // Connection errors are only logged with their error code.
                LogUtils.e("mylog" , "code=" + code);
            }
        });
    }

}
