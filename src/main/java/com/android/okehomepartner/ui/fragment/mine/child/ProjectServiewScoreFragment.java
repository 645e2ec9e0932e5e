/*
 * Shows the score details of one project. The project id comes from the arguments, and the user's
 * partnership value is read from shared preferences. When the view is created, one request posts
 * the id to the score endpoint and fills the code, name, period, score and avatar views. From
 * inside that success callback a second request loads the project entity list, from one of two
 * endpoints chosen by partnership. The detail button opens the first loaded entity. It needs that
 * second request to have returned a non-empty array, or it only shows a toast.
 */
package com.android.okehomepartner.ui.fragment.mine.child;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseFragment;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.AsingleEntity;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.entity.PingFenTwoBean;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.SharedPreferanceUtils;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.activity.MainActivity;
import com.android.okehomepartner.ui.fragment.mine.designer.fragment.DesignerDetailFragment;
import com.android.okehomepartner.ui.fragment.mine.foreman.activity.ProjectGoingForemanDetailActivity;
import com.android.okehomepartner.ui.view.CircleImageView;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 项目评分的界面
 */

public class ProjectServiewScoreFragment extends BaseFragment implements View.OnClickListener {
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private TextView topbar_textview_righttitle = null;
    /**
     * Created in initView and shared by all three requests: start() runs before each post, and
     * check() runs in every success and failure callback.
     */
    private TimeChecker timeChecker = null;
    /**
     * One dialog reused by every request. It is also published to the static
     * TimeOutHandler.pDialogUtils while a request is pending, and that field is reset to null when
     * the callback runs.
     */
    private ProgressDrawableAlertDialog pDialogUtils = null;

    private SharedPreferanceUtils mSharePreferanceUtils;
    FormalUserInfo userInfo = null;

    private TextView projectcode_text;//项目编码
    private TextView name_text;//小区名称
    private TextView timer_text;//时间

    private CircleImageView designer_header;//设计师头像
    private TextView designer_name;//设计师名称

    private CircleImageView foreman_header;//工长头像
    private TextView foreman_name;//工长名称

    private CircleImageView majordomo_header;//管家头像
    private TextView majordomo_name;//管家名字

    private TextView kehu_text;//客户评分
    private TextView guanjia_text;//管家服务
    private TextView pingtaizhongxin_text;//平台中心
    private TextView zonghe_text;//综合得分

    private Button button; // 查看项目详情的按钮

    /**
     * Stays -1 until initView reads it from the stored user info. A value of 1 takes the
     * labour-and-materials path in the callbacks and in onClick; any other value, -1 included,
     * takes the labour-only path.
     */
    private int partnership = -1;//合作方式

    /**
     * Starts as an empty list in initView and is replaced only when a detail request returns a
     * non-empty data array. The detail button reads only index 0.
     */
    private List<AsingleEntity> loadedEntityList = null;
    private int ProjectId;


    /**
     * The int is stored with putSerializable, so it is autoboxed to an Integer; onCreate reads it
     * back with getInt.
     */
    public static ProjectServiewScoreFragment newInstance(int ProjectId) {
        Bundle args = new Bundle();
        ProjectServiewScoreFragment fragment = new ProjectServiewScoreFragment();
        args.putSerializable("ProjectId", ProjectId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is non-null only when the fragment was built through newInstance.
        ProjectId = getArguments().getInt("ProjectId");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView has to run before initDate, because the request callbacks read partnership and
        // write into the views that initView looks up. The request starts again every time the
        // view is recreated.
        View mView = inflater.inflate(R.layout.main_projectservicescore_fragment, container, false);
        initView(mView);
        initDate();
        addLinstener();
        return mView;
    }

    private void initView(View view) {
        loadedEntityList = new ArrayList<AsingleEntity>();
        mSharePreferanceUtils = new SharedPreferanceUtils(getActivity());
        userInfo = mSharePreferanceUtils.getUserInfo();

        // Reads through getUserPartner() with no null check, so stored user info with partner data
        // is a precondition for opening this screen.
        partnership = userInfo.getUserPartner().getPartnership();
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_righttitle = (TextView) view.findViewById(R.id.topbar_textview_righttitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title.setText("项目评分详情");

        // Wires the checker to the shared timeout handler.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());

        projectcode_text = (TextView) view.findViewById(R.id.projectcode_text);
        name_text = (TextView) view.findViewById(R.id.name_text);
        timer_text = (TextView) view.findViewById(R.id.timer_text);

        designer_header = (CircleImageView) view.findViewById(R.id.designer_header);
        designer_name = (TextView) view.findViewById(R.id.designer_name);

        foreman_header = (CircleImageView) view.findViewById(R.id.foreman_header);
        foreman_name = (TextView) view.findViewById(R.id.foreman_name);

        majordomo_header = (CircleImageView) view.findViewById(R.id.majordomo_header);
        majordomo_name = (TextView) view.findViewById(R.id.majordomo_name);

        kehu_text = (TextView) view.findViewById(R.id.kehu_text);
        guanjia_text = (TextView) view.findViewById(R.id.guanjia_text);
        pingtaizhongxin_text = (TextView) view.findViewById(R.id.pingtaizhongxin_text);
        zonghe_text = (TextView) view.findViewById(R.id.zonghe_text);
        button = (Button) view.findViewById(R.id.button);
    }

    private void initDate() {
      dityProList(ProjectId);
    }

    private void addLinstener() {
        // The right title gets this listener, but onClick has no case for its id, so its clicks do
        // nothing.
        topbar_textview_righttitle.setOnClickListener(this);
        topbar_textview_leftitle.setOnClickListener(this);
        button.setOnClickListener(this);

    }

    /**
     * Nothing reloads here; data is fetched only when the view is created.
     */
    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * 获取评分的项目信息
     * */
    public void dityProList(int projectid) {
        // The posted map carries only projectId. The version, time, device and client fields go
        // only into mapsign, which feeds the signature.
        HashMap<String, String> map = new HashMap<String, String>();
        // Refreshes the static Constants.TIME so the "t" entry in the signed map uses a fresh
        // value for this request.
        Constants.TIME = URLEntity.getInstance().getT();
        HashMap<String, String> mapsign = new HashMap<>();
        mapsign.put("v", Constants.APPVERSION);
        mapsign.put("t", Constants.TIME);
        LogUtils.e("getPlanPost time =", Constants.TIME);
        mapsign.put("deviceId", URLEntity.getInstance().getImei());
        mapsign.put("platform", Constants.PLAFORM);
        mapsign.put("client", Constants.CLIENT);
        mapsign.put("deviceToken", Constants.DEVICETOKEN);
        mapsign.put("projectId", String.valueOf(projectid));


        map.put("projectId", String.valueOf(projectid));

        // The dialog is handed to TimeOutHandler before it is shown and before the timer starts,
        // so the timeout path has a dialog to act on.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature over mapsign is written to the shared static Constants.SIGN. Each of the
        // three request methods overwrites it.
        Constants.SIGN = SignUtil.getInstance().getSign(mapsign);

        HttpClient.post("https://api.homeservice.example/api2/scoreOrder/showProject", map, new JsonResponseHandler() {
            @Override
            @SuppressLint("ResourceAsColor")
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                // Stops the timer and closes the dialog before parsing, so a malformed body still
                // leaves the UI unblocked.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optString gives "" for a missing key and "null" for a JSON null, which is
                    // why the branches below compare the message against the text "null".
                    String erroCode = jsonObject.optString("code");
                    String showerroText = jsonObject.optString("message");
                    // "N000000" is the only code treated as success; every other code, token error
                    // included, just toasts the message.
                    if (erroCode.equals("N000000")) {
                        PingFenTwoBean pingFenTwoBean = JSON.parseObject(jsonObject.optJSONObject("data").toString(), PingFenTwoBean.class);
                        // Chains the entity request from inside this callback. With partnership 1
                        // the response's besorderId is turned into a string (e.g. 57 becomes
                        // "57"); otherwise the fragment's own ProjectId is sent.
                        if (partnership == 1) { //包工包料
                            grapptojectProList(pingFenTwoBean.getBesorderId()+"");
                        } else { //包工不包料
                            ptojectProList(ProjectId);
                        }

                        // Partnership 1 shows the bespoke order number; other values show the
                        // project number.
                        if (partnership == 1) { //包工包料
                            projectcode_text.setText(pingFenTwoBean.getBespokeOrderNum()+"");
                        } else { //包工不包料
                            projectcode_text.setText(pingFenTwoBean.getProjectNum());
                        }

                        name_text.setText(pingFenTwoBean.getVillage()+"");
                        // Each score gets the suffix 分, so a userScore of 4.5 prints "4.5分".
                        // Because of string concatenation, a null score prints "null分".
                        kehu_text.setText(pingFenTwoBean.getUserScore()+"分");
                        guanjia_text.setText(pingFenTwoBean.getSupervisorScore()+"分");
                        pingtaizhongxin_text.setText(pingFenTwoBean.getCenterScore()+"分");
                        zonghe_text.setText(pingFenTwoBean.getTotalScore() +"分");
                        // Joins the two times with 至, e.g. start "A" and end "B" give "A至B".
                        timer_text.setText(pingFenTwoBean.getStartTime()+"至"+pingFenTwoBean.getEndTime());

                        // The avatars load asynchronously through the Universal Image Loader
                        // singleton.
                        ImageLoader.getInstance().displayImage(pingFenTwoBean.getDesignerHeadImg(), designer_header);
                        designer_name.setText(pingFenTwoBean.getDesignerName());
                        ImageLoader.getInstance().displayImage(pingFenTwoBean.getForemanHeadImg(), foreman_header);
                        foreman_name.setText(pingFenTwoBean.getForemanName());
                        ImageLoader.getInstance().displayImage(pingFenTwoBean.getSupervisorHeadImg(), majordomo_header);
                        majordomo_name.setText(pingFenTwoBean.getSupervisorName());
                    } else if (erroCode.equals(Constants.STATUSTOKENERROR)) {
                        if (!showerroText.equals("null"))
                            showShortToast(showerroText);
                    } else {
                        if (!showerroText.equals("null"))
                            showShortToast(showerroText);
                    }
                } catch (JSONException e) {
                    // Parse errors are only logged; the dialog was already dismissed above.
                    Log.e("NewProList", e.toString());
                }

            }

            /**
             * 程序异常是自动调用
             *
             * @param error
             */
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // Same cleanup as on success, so a network failure also stops the timer and clears
                // the static dialog reference.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
            }
        });


    }



    /*
    * 限包工不包料
    * */
    public void ptojectProList(int projectid) {
        // Used on the labour-only path. It loads the entity list by project id from the
        // grapedsById endpoint and shares the signing, dialog and timer steps of the other
        // requests.
        HashMap<String, String> map = new HashMap<String, String>();
        Constants.TIME = URLEntity.getInstance().getT();
        HashMap<String, String> mapsign = new HashMap<>();
        mapsign.put("v", Constants.APPVERSION);
        mapsign.put("t", Constants.TIME);
        LogUtils.e("getPlanPost time =", Constants.TIME);
        mapsign.put("deviceId", URLEntity.getInstance().getImei());
        mapsign.put("platform", Constants.PLAFORM);
        mapsign.put("client", Constants.CLIENT);
        mapsign.put("deviceToken", Constants.DEVICETOKEN);
        mapsign.put("projectId", String.valueOf(projectid));

        map.put("projectId", String.valueOf(projectid));


        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(mapsign);



        HttpClient.post("https://api.homeservice.example/api2/project/grapedsById", map, new JsonResponseHandler() {
            @Override
            @SuppressLint("ResourceAsColor")
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                timeChecker.check();
                pDialogUtils.dismiss();
                // The dialog shown in ptojectProList closes here. It was shown again after the
                // score callback had dismissed it.
                TimeOutHandler.pDialogUtils = null;

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String erroCode = jsonObject.optString("code");
                    String showerroText = jsonObject.optString("message");
                    if (erroCode.equals("N000000")) {
                            JSONArray mArrayList = jsonObject.optJSONArray("data");
                            // A missing or empty array keeps the previous list, so the detail
                            // button keeps showing its toast.
                            if (null != mArrayList && mArrayList.length() > 0) {
                                // Parsed with fastjson into AsingleEntity objects.
                                loadedEntityList = JSON.parseArray(mArrayList.toString(), AsingleEntity.class);

                            }

                    } else if (erroCode.equals(Constants.STATUSTOKENERROR)) {
                        if (!showerroText.equals("null"))
                            showShortToast(showerroText);
                    } else {
                        if (!showerroText.equals("null"))
                            showShortToast(showerroText);
                    }
                } catch (JSONException e) {
                    Log.e("NewProList", e.toString());
                }

            }

            /**
             * 程序异常是自动调用
             *
             * @param error
             */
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
     * 限包工包料
     * */
    public void grapptojectProList(String asingServiceId) {
        // Used on the labour-and-materials path. The besorderId from the score response serves as
        // both the signed and the posted key.
        HashMap<String, String> map = new HashMap<String, String>();
        Constants.TIME = URLEntity.getInstance().getT();
        HashMap<String, String> mapsign = new HashMap<>();
        mapsign.put("v", Constants.APPVERSION);
        mapsign.put("t", Constants.TIME);
        LogUtils.e("getPlanPost time =", Constants.TIME);
        mapsign.put("deviceId", URLEntity.getInstance().getImei());
        mapsign.put("platform", Constants.PLAFORM);
        mapsign.put("client", Constants.CLIENT);
        mapsign.put("deviceToken", Constants.DEVICETOKEN);
        mapsign.put("besorderId", String.valueOf(asingServiceId));

        map.put("besorderId", String.valueOf(asingServiceId));


        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(mapsign);



        HttpClient.post("https://api.homeservice.example/api2/ptr/grap/grapedsById", map, new JsonResponseHandler() {
            @Override
            @SuppressLint("ResourceAsColor")
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String erroCode = jsonObject.optString("code");
                    String showerroText = jsonObject.optString("message");
                    if (erroCode.equals("N000000")) {
                        JSONArray mArrayList = jsonObject.optJSONArray("data");
                        if (null != mArrayList && mArrayList.length() > 0) {
                            // Gson needs the TypeToken to keep the generic type, so the result is
                            // an ArrayList of AsingleEntity rather than untyped maps.
                            Gson gson = new Gson();
                            loadedEntityList = gson.fromJson(mArrayList.toString(),
                                    new TypeToken<ArrayList<AsingleEntity>>() {
                                    }.getType());
                        }

                    } else if (erroCode.equals(Constants.STATUSTOKENERROR)) {
                        if (!showerroText.equals("null"))
                            showShortToast(showerroText);
                    } else {
                        if (!showerroText.equals("null"))
                            showShortToast(showerroText);
                    }
                } catch (JSONException e) {
                    Log.e("NewProList", e.toString());
                }

            }

            /**
             * 程序异常是自动调用
             *
             * @param error
             */
            @Override
            public void onFailure(Throwable error) {
                // Same failure cleanup as the other two requests.
                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
            }
        });


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_textview_leftitle://返回
                // After going back, message 1 goes to MainActivity's static handler; the detail
                // path below sends 2.
                _mActivity.onBackPressed();
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                break;
            case R.id.button://跳转详情
                // An empty list means no detail request has succeeded with data yet, or none
                // returned any items, so a toast replaces navigation.
                if (loadedEntityList.size() != 0) {
                    if (partnership == 1) {//包工包料
                        // Partnership 1 pushes DesignerDetailFragment in the same activity with
                        // the first entity and sends message 2.
                        start(DesignerDetailFragment.newInstance(loadedEntityList.get(0)));
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    } else {
                        // Other partnership values open ProjectGoingForemanDetailActivity. It gets
                        // the first entity plus the partnership value so that screen can tell the
                        // paths apart.
                        Intent intent = new Intent(getActivity(), ProjectGoingForemanDetailActivity.class);
                        intent.putExtra("asingleEntity", loadedEntityList.get(0));
                        intent.putExtra("partnership",partnership);
                        startActivity(intent);
                    }
                }else showShortToast("暂无项目详情");
                break;


        }

    }
}
