/*
 * Shows a service-rating form for one project and submits the choices. onCreate reads projectId,
 * then onCreateView builds the views and starts two signed POSTs: one fetches the progress value
 * for the bubble bar, the other fetches groups of score items. The groups fill ScoreListAdapter,
 * and each row gets a nested Scoreitemdapter whose three-way radio choices are written into the
 * shared map, keyed by outer row position and then inner index. Submit flattens that map into JSON
 * and posts it; on success a reward dialog offers WEIXIN sharing through Umeng.
 */
package com.android.okehomepartner.ui.fragment.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseFragment;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.OrderBean;
import com.android.okehomepartner.entity.PingfenBean;
import com.android.okehomepartner.entity.ProjectBean;
import com.android.okehomepartner.entity.ScoreBean;
import com.android.okehomepartner.entity.ScoreListBean;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.CommonDialog;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.activity.MainActivity;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.BubbleProgressView;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

/**
 * 服務評分
 */
public class ServiewScoreFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Assigned nowhere in this class; projectId below is what the requests use.
     */
    private ProjectBean projectBean;
    /**
     * Read from the arguments in onCreate and passed to both initial requests.
     */
    private int projectId;
    private RecyclerView score_recy;
    /**
     * Fed the numeric data field from the progress request.
     */
    private BubbleProgressView numberprogressbar;
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private TextView topbar_textview_righttitle = null;
    /**
     * Started before each request and checked in both callbacks; it is built with the shared
     * TimeOutHandler.
     */
    private TimeChecker timeChecker = null;
    /**
     * One progress dialog is shared by all three requests and is also published on the static
     * TimeOutHandler.pDialogUtils while a request is pending.
     */
    private ProgressDrawableAlertDialog pDialogUtils = null;

    /**
     * One ScoreListBean per group in the response; dityProList appends to it and then hands it to
     * scoreListadapter.
     */
    private List<ScoreListBean> mScoreList = null;
    /**
     * Holds the most recently parsed group; each loop pass replaces it before it is wrapped in a
     * ScoreListBean.
     */
    private List<ScoreBean> mScoreneanList = null;
    private ScoreListAdapter scoreListadapter = null;
    private Scoreitemdapter scoreitemadapter = null;
    private List<PingfenBean> mPingfenList = null;
    /**
     * Rebuilt on each submit from the non-null entries of map, then serialised to JSON.
     */
    private List<PingfenBean> mPingfenListwo = null;
    /**
     * Selections by group: the key is the outer adapter position, and the list is indexed by inner
     * position. It is padded with nulls so any index can be set directly.
     */
    private Map<Integer, List<PingfenBean>> map = null;
    private OrderBean orderBean = null;

    /**
     * The int is boxed to an Integer by putSerializable, and getInt in onCreate reads it back.
     */
    public static ServiewScoreFragment newInstance(int projectId) {
        Bundle args = new Bundle();
        ServiewScoreFragment fragment = new ServiewScoreFragment();
        args.putSerializable("projectId", projectId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is only filled by newInstance, so the fragment must be created through it.
        projectId = getArguments().getInt("projectId");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before initDate, because initDate uses score_recy, pDialogUtils and
        // timeChecker, which initView creates.
        View view = inflater.inflate(R.layout.main_servicescore_fragment, container, false);
        initView(view);
        initDate();
        addLinstener();
        return view;

    }

    private void initView(View view) {
        score_recy = (RecyclerView) view.findViewById(R.id.score_recy);
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_righttitle = (TextView) view.findViewById(R.id.topbar_textview_righttitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title.setText("服务评分");
        topbar_textview_righttitle.setText("提交");
        // The submit button is restyled as a white-text pill with a gray rounded background.
        topbar_textview_righttitle.setTextColor(getResources().getColor(R.color.white));
        topbar_textview_righttitle.setBackgroundResource(R.drawable.shape_round_gray);
        topbar_textview_righttitle.setPadding(20, 5, 20, 5);
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        numberprogressbar = (BubbleProgressView) view.findViewById(R.id.number_progress_bar);
    }

    private void initDate() {
        map = new HashMap<Integer, List<PingfenBean>>();
        mPingfenListwo = new ArrayList<PingfenBean>();
        mScoreList = new ArrayList<ScoreListBean>();
        // Outer list is vertical with nested scrolling off, so it scrolls with its parent instead
        // of on its own.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        score_recy.setLayoutManager(manager);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        score_recy.setNestedScrollingEnabled(false);
        scoreListadapter = new ScoreListAdapter(_mActivity);
        score_recy.setAdapter(scoreListadapter);
        // Both requests are fired back to back and share one dialog and one TimeChecker; they can
        // finish in either order.
        dityProList(projectId);
        showProgress(projectId);

    }

    private void addLinstener() {
        topbar_textview_righttitle.setOnClickListener(this);
        topbar_textview_leftitle.setOnClickListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Fetches the rating progress for projectId and animates the bubble bar to it.
     */
    public void showProgress(int projectId) {
        // map is the posted body and carries only projectId. map1 adds the common client fields
        // and is used only to compute the signature.
        HashMap<String, String> map = new HashMap<>();
        HashMap<String, String> map1 = new HashMap<>();
        map1.put("v", Constants.APPVERSION);
        map1.put("t", Constants.TIME);
        map1.put("deviceId", URLEntity.getInstance().getImei());
        map1.put("platform", Constants.PLAFORM);
        map1.put("deviceToken", Constants.DEVICETOKEN);
        map1.put("client", Constants.CLIENT);
        map1.put("projectId", String.valueOf(projectId));
        map.put("projectId", String.valueOf(projectId));

        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature goes into the shared static Constants.SIGN just before posting.
        Constants.SIGN = SignUtil.getInstance().getSign(map1);
        HttpClient.post("https://api.partner-app.example/api2/scoreOrder/showProgress", map, new JsonResponseHandler() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                // The timer is checked and the dialog released before parsing, so they are cleared
                // even when the body fails to parse.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject jsonRootObject = new JSONObject(response);
                    String code = jsonRootObject.optString("code");
                    String message = jsonRootObject.optString("message");
                    if (code.equals("N000000")) {
                        // data is read as a double and narrowed to float for the animated setter.
                        double aDouble = jsonRootObject.optDouble("data");
                        numberprogressbar.setProgressWithAnim(Float.valueOf((float) aDouble));
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // optString yields the text "null" when the message is JSON null, so this
                        // check suppresses that toast; an absent key gives an empty string, which
                        // is still shown.
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    } else {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                } catch (JSONException e) {
                    Log.e("NewProList", e.toString());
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
     * Loads the score items for projectId and fills the outer list with one row per group.
     */
    public void dityProList(int projectId) {
        HashMap<String, String> map = new HashMap<>();
        HashMap<String, String> map1 = new HashMap<>();
        map1.put("v", Constants.APPVERSION);
        map1.put("t", Constants.TIME);
        map1.put("deviceId", URLEntity.getInstance().getImei());
        map1.put("platform", Constants.PLAFORM);
        map1.put("deviceToken", Constants.DEVICETOKEN);
        map1.put("client", Constants.CLIENT);
        map1.put("projectId", String.valueOf(projectId));

        map.put("projectId", String.valueOf(projectId));
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // Signs the same common fields plus projectId as showProgress; the posted body again
        // carries only projectId.
        Constants.SIGN = SignUtil.getInstance().getSign(map1);
        HttpClient.post("https://api.partner-app.example/api2/scoreOrder/showScoreOrder", map, new JsonResponseHandler() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);

                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject jsonRootObject = new JSONObject(response);
                    String code = jsonRootObject.optString("code");
                    String message = jsonRootObject.optString("message");
                    if (code.equals("N000000")) {
                        JSONObject obj = jsonRootObject.optJSONObject("data");
                        // scoreOrderItems is an array of arrays, one inner array per group.
                        JSONArray arrat = obj.optJSONArray("scoreOrderItems");
                        for (int i = 0; i < arrat.length(); i++) {
                            // Each inner array becomes its own list. For example, [[a,b],[c]]
                            // yields two rows, holding two items and one item.
                            mScoreneanList = new Gson().fromJson(arrat.get(i).toString(), new TypeToken<ArrayList<ScoreBean>>() {
                            }.getType());
                            ScoreListBean listBean = new ScoreListBean(mScoreneanList);
                            mScoreList.add(listBean);
                        }
                        // The adapter is given the whole accumulated list once, after the loop has
                        // finished.
                        scoreListadapter.setData(mScoreList);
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
                    Log.e("NewProList", e.toString());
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

    @Override
    public void onClick(View v) {
        // The back button pops the fragment and then sends message 1 to MainActivity's static
        // handler.
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                _mActivity.onBackPressed();
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                break;
            case R.id.topbar_textview_righttitle:
                // Cleared first so that repeated submits do not send entries twice.
                mPingfenListwo.clear();
                // HashMap values come in no fixed key order, so groups may appear in any order in
                // the JSON. Inside a group the inner order is kept.
                for (List<PingfenBean> pingfenList : map.values()) {
                    for (int p = 0; p < pingfenList.size(); p++) {
                        // Skips the null padding, and rows whose level did not match a known case.
                        // Only items whose row has been bound by Scoreitemdapter.convert are in
                        // map.
                        if (pingfenList.get(p) != null) {
                            mPingfenListwo.add(pingfenList.get(p));
                        }
                    }
                }
                Gson gson = new Gson();
                // Gson serialises each PingfenBean's fields into a JSON array string.
                String json = gson.toJson(mPingfenListwo);
                commitScoreOrder(json);
                break;

        }


    }

    /**
     * Posts the serialised selections and shows the reward dialog on success.
     */
    public void commitScoreOrder(String json) {
        HashMap<String, String> map = new HashMap<>();
        HashMap<String, String> map1 = new HashMap<>();
        map1.put("v", Constants.APPVERSION);
        map1.put("t", Constants.TIME);
        map1.put("deviceId", URLEntity.getInstance().getImei());
        map1.put("platform", Constants.PLAFORM);
        map1.put("deviceToken", Constants.DEVICETOKEN);
        map1.put("client", Constants.CLIENT);
        // The JSON string is both signed and sent under the same key. String.valueOf turns a null
        // argument into the text "null".
        map1.put("scoreOptionsDTO", String.valueOf(json));
        map.put("scoreOptionsDTO", String.valueOf(json));
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(map1);
        HttpClient.post("https://api.partner-app.example/api2/scoreOrder/commitScoreOrder", map, new JsonResponseHandler() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject jsonRootObject = new JSONObject(response);
                    String code = jsonRootObject.optString("code");
                    String message = jsonRootObject.optString("message");
                    if (code.equals("N000000")) {
                        // Only this success code leads to the reward dialog; every other code just
                        // shows the server message.
                        doalog();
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
                    Log.e("NewProList", e.toString());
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
     * Single-mode dialog. Close dismisses it and backs out of the fragment, and the two share
     * buttons send the same title, text and page to the two WEIXIN targets.
     */
    public void doalog() {
        final CommonDialog dialog = new CommonDialog(_mActivity);
        dialog.setMessage("+2500 e豆").setSingle(true).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {

            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
                // Backing out follows the dialog's dismissal, so the rating screen closes after a
                // submit.
                _mActivity.onBackPressed();
            }

            @Override
            public void onweixinClick() {
                // Type 0 selects the WEIXIN chat target in shareApp.
                shareApp("一站搞定成品家，为您省钱又省心", "下载体验ACME合伙人，一键开启智能环保家装之旅", "http://www.partner-app.example/temp/app2/b/9.html", 0);
            }

            @Override
            public void onpengyouquanClick() {
                // Type 1 selects WEIXIN_CIRCLE.
                shareApp("一站搞定成品家，为您省钱又省心", "下载体验ACME合伙人，一键开启智能环保家装之旅", "http://www.partner-app.example/temp/app2/b/9.html", 1);
            }
        }).show();
        Display d = _mActivity.getWindowManager().getDefaultDisplay(); //获取屏幕宽、高用
        // The width is set after show(), once the dialog's window attributes exist.
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值

        // 80% of the screen width; on a 1080 px wide display the dialog becomes 864 px.
        p.width = (int) (d.getWidth() * 0.8);    //宽度设置为屏幕的0.8
        dialog.getWindow().setAttributes(p);     //设置生效

    }

    /**
     * Reports the outcome of shareApp as a toast; onStart does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            showShortToast("分享活动成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showShortToast("分享失败啦");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showShortToast("分享取消了");
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
    };

    /**
     * Builds a web link card with a title, a description and the launcher icon as thumbnail. Type
     * 0 shares to WEIXIN, and any other value to WEIXIN_CIRCLE.
     */
    private void shareApp(String title, String description, String url, int type) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setDescription(description);//描述
        UMImage umImage = new UMImage(getActivity(), R.mipmap.ic_launcher);//分享图片
        web.setThumb(umImage);  //本地缩略图
        new ShareAction(getActivity())
                .setPlatform(type == 0 ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(umShareListener)
                .withMedia(web)
                .share();
    }

    /**
     * Outer rows: each is one score group with a category title and its own nested list of items.
     */
    class ScoreListAdapter extends BaseAdapter<ScoreListBean> {
        private int mWidth;

        public ScoreListAdapter(Context context) {
            // Screen width is captured from the display metrics at construction.
            mWidth = context.getResources().getDisplayMetrics().widthPixels;
        }

        @Override
        public int getLayoutRes(int viewType) {
            return R.layout.item_item_servicescore;
        }

        @Override
        public void convert(BaseViewHolder holder, ScoreListBean item, final int position1) {
            // Empty groups get neither a title nor an inner list.
            if (item.getmScorelist().size() != 0) {
                // The category is taken from the first item's scoreType, "1" to "7". Any other
                // value leaves title_text unchanged.
                switch (item.getmScorelist().get(0).getScoreType()) {
                    case "1":
                        holder.setText(R.id.title_text, "服务类");
                        break;
                    case "2":
                        holder.setText(R.id.title_text, "施工进度类");
                        break;
                    case "3":
                        holder.setText(R.id.title_text, "施工环境与家装环境布置");
                        break;
                    case "4":
                        holder.setText(R.id.title_text, "成品保护");
                        break;
                    case "5":
                        holder.setText(R.id.title_text, "质量");
                        break;
                    case "6":
                        holder.setText(R.id.title_text, "装修效果");
                        break;
                    case "7":
                        holder.setText(R.id.title_text, "施工配合");
                        break;

                }
                // Reassigned on every bind of an outer row.
                mPingfenList = new ArrayList<PingfenBean>();
                RecyclerView score_recy = (RecyclerView) holder.itemView.findViewById(R.id.item_recy);
                LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                score_recy.setLayoutManager(manager);
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                score_recy.setNestedScrollingEnabled(false);
                // A new inner adapter is made on each bind, with position1 as its key into map.
                // That is how its selections are grouped for submit.
                scoreitemadapter = new Scoreitemdapter(_mActivity, position1);
                score_recy.setAdapter(scoreitemadapter);
                // The inner adapter gets the group's ScoreBean objects themselves, so level
                // changes made in its listener persist on them across rebinds.
                scoreitemadapter.setData(item.getmScorelist());
            }
        }

        @Override
        public void bind(BaseViewHolder holder, int position) {
        }


        @Override
        public void setEmptyLayout(int resId) {
        }
    }

    /**
     * Inner rows: each shows one score item with three radio buttons. It stores the selected level
     * as a PingfenBean in map, under the outer position passed in at construction.
     */
    class Scoreitemdapter extends BaseAdapter<ScoreBean> {
        private int mWidth;
        /**
         * Key into the fragment's map for this group.
         */
        private int father_index;

        public Scoreitemdapter(Context context, int position) {
            mWidth = context.getResources().getDisplayMetrics().widthPixels;
            father_index = position;
        }

        @Override
        public int getLayoutRes(int viewType) {
            return R.layout.item_servicescore;
        }

        @Override
        public void convert(BaseViewHolder holder, final ScoreBean item, final int index) {
            holder.setText(R.id.title_text, item.getScoreName());
            RadioGroup radioGroup = (RadioGroup) holder.itemView.findViewById(R.id.radio);
            RadioButton radioButton1 = (RadioButton) holder.itemView.findViewById(R.id.radio1);
            RadioButton radioButton2 = (RadioButton) holder.itemView.findViewById(R.id.radio2);
            RadioButton radioButton3 = (RadioButton) holder.itemView.findViewById(R.id.radio3);
            // The old listener is removed first. Otherwise the setChecked calls below would fire a
            // listener captured for a different recycled item and overwrite its entry.
            radioGroup.setOnCheckedChangeListener(null);
            PingfenBean pingfenBean = null;
            // Levels "1" to "3" map to buttons 1 to 3 with the same number. "0" selects the middle
            // button and records level 2. Any other value leaves pingfenBean null.
            switch (item.getScoreLevel()) {
                case "0":
                    pingfenBean = new PingfenBean(item.getDetailId(), item.getScoreOrderId(), 2);
                    radioButton2.setChecked(true);
                    break;
                case "1":
                    pingfenBean = new PingfenBean(item.getDetailId(), item.getScoreOrderId(), 1);
                    radioButton1.setChecked(true);
                    break;
                case "2":
                    pingfenBean = new PingfenBean(item.getDetailId(), item.getScoreOrderId(), 2);
                    radioButton2.setChecked(true);
                    break;
                case "3":
                    pingfenBean = new PingfenBean(item.getDetailId(), item.getScoreOrderId(), 3);
                    radioButton3.setChecked(true);
                    break;

            }
            // The group's list is created on first use, so map only holds groups whose rows have
            // been bound.
            List<PingfenBean> pingfenList = map.get(father_index);
            if (pingfenList == null) {
                pingfenList = new ArrayList<PingfenBean>();
                map.put(father_index, pingfenList);
            }
            // Pads with nulls up to index. For example, index 2 on an empty list adds three nulls,
            // and the set then replaces slot 2.
            while (pingfenList.size() <= index) {
                pingfenList.add(null);
            }
            // Rebinding a row replaces its entry with a fresh bean built from the item's current
            // level.
            pingfenList.set(index, pingfenBean);
            // Attached only after the initial check, so it reacts only to the user's taps.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.radio1:
                            // Updates both the submitted bean and the item's own level string, so
                            // a later rebind restores the same button.
                            map.get(father_index).get(index).setScoreLevel(1);
                            item.setScoreLevel("1");
                            break;
                        case R.id.radio2:
                            map.get(father_index).get(index).setScoreLevel(2);
                            item.setScoreLevel("2");
                            break;
                        case R.id.radio3:
                            map.get(father_index).get(index).setScoreLevel(3);
                            item.setScoreLevel("3");
                            break;
                    }
                }
            });
        }

        @Override
        public void bind(BaseViewHolder holder, int position) {
        }


        @Override
        public void setEmptyLayout(int resId) {
        }
    }
}
