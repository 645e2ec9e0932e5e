/*
 * Shows the members of a chat group in a vertical list, loading them from one of two server
 * endpoints each time the screen resumes. The launching intent's targetId is sent as groupId. An
 * int extra tag of 1 selects the team-member endpoint, and any other value selects the plain
 * group-member endpoint. Each request starts the shared timeChecker, and both the success and
 * failure callbacks call its check. A good reply is parsed with Gson into a bean list and wrapped
 * in a new adapter that replaces the RecyclerView's current one, while server messages go to one
 * reused, centered toast.
 */
package com.android.okehomepartner.ui.activity;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.okehomepartner.R;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.GroupNumberBean;
import com.android.okehomepartner.entity.GroupTeamBean;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.view.CircleImageView;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 群成员列表
 */
public class GroupNumberActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Back button in the top bar; onClick finishes the activity when it is tapped.
     */
    private TextView topbar_textview_leftitle = null;

    private TextView topbar_textview_title = null;

    private RecyclerView group_number_recycleView = null;

    /**
     * Only one of these adapters is attached at a time, because each successful load builds a new
     * adapter and setAdapter swaps it in.
     */
    private GroupNumberListAdapter mGroupNumberListAdapter = null;
    private GroupTeamListAdapter mGroupTeamListAdapter = null;

    /**
     * Created on the first call to showShortToast and reused after that.
     */
    Toast toastShort;

    /**
     * Started before each request and checked in both of its callbacks; it is built in initData
     * with a value of 10.
     */
    private TimeChecker timeChecker = null;

    private ProgressDrawableAlertDialog pDialogUtils = null;

    /**
     * Reserves one pixel under each row, in addition to the standard divider added in initData.
     */
    class MyItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Left, top and right offsets are 0; only the bottom gets 1 pixel.
            outRect.set(0, 0, 0, 1);
        }

    }


    /**
     * Group id from the launching intent, read again on every onResume.
     */
    private String targetId = null;

    /**
     * Holds the result of the last plain member load and is replaced on each success.
     */
    private List<GroupNumberBean> groupNumberBeanList = null;
    /**
     * Holds the result of the last team member load and is replaced on each success.
     */
    private List<GroupTeamBean> groupTeamBeanList =  null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because initData configures the RecyclerView that
        // initView looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.talk_groupnumber_fragment);
        initView();
        initData();
        addLinstener();
    }

    private void initView(){

        topbar_textview_leftitle = (TextView) this.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) this.findViewById(R.id.topbar_textview_title);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title.setText("项目成员");

        group_number_recycleView = (RecyclerView) this.findViewById(R.id.group_number_recycleView);
    }

    private void initData(){

        // Created here, so it exists before onResume issues the first request.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(this);


        // Draws the standard vertical divider, and MyItemDecoration below adds a further one-pixel
        // gap.
        group_number_recycleView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        LinearLayoutManager layoutmanager = new LinearLayoutManager(this);
        group_number_recycleView.setLayoutManager(layoutmanager);
        group_number_recycleView.addItemDecoration(new MyItemDecoration());

        //图片加载器
        initImageLoader(this);
    }

    private void addLinstener(){
        topbar_textview_leftitle.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        // Loading here rather than in onCreate fetches the list again every time the activity
        // comes back to the foreground.
        super.onResume();

        // Without extras no request is made and the list stays empty.
        if(getIntent().getExtras() != null){
            targetId = getIntent().getExtras().getString("targetId");
            // Bundle.getInt returns 0 for a missing key, so only an explicit tag of 1 picks the
            // team endpoint.
            if(getIntent().getExtras().getInt("tag") == 1){
                RongyunTeamUserList(targetId);
            }else{
                RongyunUserList(targetId);
            }
        }


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.topbar_textview_leftitle:
                finish();
                break;
        }

    }

    /**
     * Tests only the first character and returns true for an ASCII letter, so "abc" gives true and
     * "1ab" gives false. The string must hold at least one character for charAt(0).
     */
    public static boolean check(String fstrData) {
        char c = fstrData.charAt(0);
        if(((c >= 'a') && (c <= 'z')) || ((c >= 'A') && (c <= 'Z'))){
            return true;
        }else{
            return false;
        }
    }
    /**
     * Fetches plain group members. signParams holds the version, time, device, platform, token and
     * client fields plus groupId and feeds SignUtil. params, the body that is posted, holds only
     * groupId.
     */
    public void RongyunUserList(String targetId){

        final HashMap<String,String> params = new HashMap<String,String>();
        final HashMap<String,String> signParams = new HashMap<String,String>();
        signParams.put("v", Constants.APPVERSION);
        signParams.put("t", Constants.TIME);
        LogUtils.e("RongyunUserList time =",Constants.TIME);
        signParams.put("deviceId", URLEntity.getInstance().getImei());
        signParams.put("platform", Constants.PLAFORM);
        signParams.put("deviceToken", Constants.DEVICETOKEN);
        signParams.put("client", Constants.CLIENT);
        signParams.put("groupId", targetId);

        params.put("groupId", targetId);

        // Started before the post so that either callback can call check on it.
        timeChecker.start();

        // The signature goes into the static Constants.SIGN field, which the app shares, and not
        // into params.
        Constants.SIGN = SignUtil.getInstance().getSign(signParams);
        // 域名
        String fullUrl = "https://api.partner.example/api2/rongyun/user.koala";

        HttpClient.post(fullUrl, params, new JsonResponseHandler(){

            @Override
            public void onSuccess(int statusCode, String response_data) {
                super.onSuccess(statusCode, response_data);
                timeChecker.check();

                try {

                    JSONObject jsonObject = new JSONObject(
                            response_data);// 生成Json对象

                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    // This endpoint signals success with the code N000000, while the team endpoint
                    // uses a boolean success flag instead.
                    if(code.equals("N000000")) {

                        JSONArray jsonArray = jsonObject.optJSONArray("data");

                        // The data array is turned back into text and parsed by Gson into
                        // GroupNumberBean objects.
                        groupNumberBeanList = new Gson().fromJson(jsonArray.toString(), new TypeToken<ArrayList<GroupNumberBean>>(){}.getType());

                        // A new adapter is built on each load rather than the old one being
                        // refreshed.
                        mGroupNumberListAdapter = new GroupNumberListAdapter(GroupNumberActivity.this, R.layout.talk_groupnumberlist_item, groupNumberBeanList);
                        group_number_recycleView.setAdapter(mGroupNumberListAdapter);

                    }else if(code.equals(Constants.STATUSTOKENERROR)){
                        // A message that is literally the text null is not shown; any other text,
                        // including an empty one, goes to the toast.
                        if(message.equals("null")){
                        }else{
                            showShortToast(message);
                        }
                    }else{
                        if(message.equals("null")){
                        }else{
                            showShortToast(message);
                        }
                    }
                } catch (JSONException e) {
                    // A malformed reply is logged and the user sees a generic parse-error toast.
                    LogUtils.e("RongyunGourpList","sendcode异常 " + e.toString());
                    showShortToast("数据解析异常");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                timeChecker.check();
                LogUtils.e("onFailure",""+error.toString());
            }

        });
    }

    /**
     * 群成员
     */
    private class GroupNumberListAdapter extends CommonRecyclerAdapter<GroupNumberBean> {
        public GroupNumberListAdapter(Context context, int layoutId, List<GroupNumberBean> list) {
            super( context, layoutId, list);
        }
        @Override
        public void onUpdate(BaseAdapterHelper helper, GroupNumberBean item, int position) {
            // Fills one row with the member's name, the avatar loaded through the ImageLoader set
            // up in initImageLoader, and the role name.
            helper.setText(R.id.groupnum_name, item.getName());
            CircleImageView header_img = (CircleImageView) helper.getView().findViewById(R.id.groupnum_headerimg);
            ImageLoader.getInstance().displayImage(item.getHeader(), header_img);
            helper.setText(R.id.group_partnership, item.getRoleName());
        }
    }
    /**
     * Same request setup and signing as RongyunUserList, but it posts to the team-member endpoint
     * and decodes GroupTeamBean items.
     */
    public void RongyunTeamUserList(String targetId){

        final HashMap<String,String> params = new HashMap<String,String>();
        final HashMap<String,String> signParams = new HashMap<String,String>();
        signParams.put("v", Constants.APPVERSION);
        signParams.put("t", Constants.TIME);
        LogUtils.e("RongyunUserList time =",Constants.TIME);
        signParams.put("deviceId", URLEntity.getInstance().getImei());
        signParams.put("platform", Constants.PLAFORM);
        signParams.put("deviceToken", Constants.DEVICETOKEN);
        signParams.put("client", Constants.CLIENT);
        signParams.put("groupId", targetId);

        params.put("groupId", targetId);

        timeChecker.start();

        Constants.SIGN = SignUtil.getInstance().getSign(signParams);
        // 域名
        String fullUrl = "https://api.partner.example/api2/UserGroup/members.koala";

        HttpClient.post(fullUrl, params, new JsonResponseHandler(){

            @Override
            public void onSuccess(int statusCode, String response_data) {
                super.onSuccess(statusCode, response_data);
                timeChecker.check();

                try {

                    JSONObject jsonObject = new JSONObject(
                            response_data);// 生成Json对象

                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    // optBoolean returns false when the field is absent, so a reply without
                    // success falls through to the code checks.
                    boolean success = jsonObject.optBoolean("success");
                    if(success == true) {

                        JSONArray jsonArray = jsonObject.optJSONArray("data");

                        // Same round trip as the plain list: the data array is turned back into
                        // text and parsed by Gson into GroupTeamBean objects.
                        groupTeamBeanList = new Gson().fromJson(jsonArray.toString(), new TypeToken<ArrayList<GroupTeamBean>>(){}.getType());

                        mGroupTeamListAdapter = new GroupTeamListAdapter(GroupNumberActivity.this, R.layout.talk_groupnumberlist_item, groupTeamBeanList);
                        group_number_recycleView.setAdapter(mGroupTeamListAdapter);

                    }else if(code.equals(Constants.STATUSTOKENERROR)){
                        if(message.equals("null")){
                        }else{
                            showShortToast(message);
                        }
                    }else{
                        if(message.equals("null")){
                        }else{
                            showShortToast(message);
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.e("RongyunGourpList","sendcode异常 " + e.toString());
                    showShortToast("数据解析异常");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                timeChecker.check();
                LogUtils.e("onFailure",""+error.toString());
            }

        });
    }

    /**
     * 团队群成员
     */
    private class GroupTeamListAdapter extends CommonRecyclerAdapter<GroupTeamBean> {
        public GroupTeamListAdapter(Context context, int layoutId, List<GroupTeamBean> mList) {
            super( context, layoutId, mList);
        }
        @Override
        public void onUpdate(BaseAdapterHelper helper, GroupTeamBean item, int position) {
            // Team rows use the nickname and the partnership text in the same row layout as plain
            // members.
            helper.setText(R.id.groupnum_name, item.getUserNickName());
            CircleImageView header_img = (CircleImageView) helper.getView().findViewById(R.id.groupnum_headerimg);

            ImageLoader.getInstance().displayImage(item.getHeadImg(), header_img);
            helper.setText(R.id.group_partnership, item.getPartnershipStr());
        }
    }

    /**
     * Because one Toast is reused, a new message replaces the text of the toast already showing
     * instead of queueing another; the duration and the centered gravity are set again on every
     * call.
     */
    public Toast  showShortToast(String strHint) {


        if(toastShort == null){
            toastShort = Toast.makeText(this,strHint,Toast.LENGTH_SHORT);
        }else{
            toastShort.setText(strHint);
            toastShort.setDuration(Toast.LENGTH_SHORT);
        }
        toastShort.setGravity(Gravity.CENTER,0,0);
        toastShort.show();
        return toastShort;
    }

    //图片加载器
    public void initImageLoader(Context context) {
        // An empty image URI shows the launcher icon, and loaded images are cached both in memory
        // and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.ic_launcher) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        // Loader threads run two steps below normal priority and the newest tasks are processed
        // first. Only one size of each image is kept in memory, and disk cache files are named by
        // the MD5 of the URI.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(options)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        // Sets up the process-wide singleton; initData calls this before any adapter can call
        // displayImage.
        ImageLoader.getInstance().init(config);

    }

}
