/*
 * Shows a partner's project scores in a list with two modes: projects already scored and projects
 * still waiting for a score. On creation the fragment reads the mode argument and the saved user
 * info, builds the top bar and tabs, then loads the history list at once. After that, tab
 * selection switches between the two loaders. Each loader posts a page-1 request and shows a
 * progress dialog timed by a TimeChecker. It then parses the JSON reply with Gson into the shared
 * mScoredList and installs a newly built adapter on the RecyclerView, whose rows open a
 * per-project score fragment keyed by projectId.
 */
package com.android.okehomepartner.ui.fragment.mine.child;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseFragment;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.entity.ScoredBean;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.SharedPreferanceUtils;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.activity.MainActivity;
import com.android.okehomepartner.ui.fragment.mine.ServiewScoreFragment;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class MinScoreFragment extends BaseFragment implements View.OnClickListener {
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private TextView topbar_textview_righttitle = null;
    private TimeChecker timeChecker = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private SharedPreferanceUtils mSharePreferanceUtils;
    FormalUserInfo userInfo = null;
    /**
     * Partnership type read from the saved user info in initView. A value of 1 makes history rows
     * show the booking order number instead of the project number.
     */
    private int partnership = -1;
    private RecyclerView recy;
    /**
     * Replaced as a whole by whichever loader answered last; the adapter built in that callback
     * gets this list.
     */
    private List<ScoredBean> mScoredList;
    private TextView text_size;
    private ShowScoredProjectAdapter mShowScoredProjectAdapter;
    private Show2ScoredProjectAdapter mShow2ScoredProjectAdapter;
    private TabLayout tab_lay;
    private FormalUserInfo mUserInfo = new FormalUserInfo();
    private TextView title_text;

    /**
     * Mode given to newInstance: 1 hides the tab bar, 2 shows it, and any other value leaves the
     * layout's default visibility.
     */
    private int flage = -1;

    /**
     * Stores the mode as a boxed Integer under "flage". onCreate reads it back with getInt, which
     * accepts that Integer.
     */
    public static MinScoreFragment newInstance(int flage) {
        Bundle args = new Bundle();
        MinScoreFragment fragment = new MinScoreFragment();
        args.putSerializable("flage", flage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flage = getArguments().getInt("flage");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.main_score_fragment, container, false);
        // initView runs first because initDate and addLinstener use the views, the timer and the
        // dialog it looks up.
        initView(rootView);
        initDate();

        // The tab listener is attached only after initDate has added the tabs. So the first load
        // comes from the direct call in initDate, not from a selection callback.
        addLinstener();
        return rootView;
    }

    private void initView(View rootView) {
        mSharePreferanceUtils = new SharedPreferanceUtils(getActivity());
        userInfo = mSharePreferanceUtils.getUserInfo();
        // Read once here; the history adapter checks it for each row title.
        partnership = userInfo.getUserPartner().getPartnership();
        topbar_textview_leftitle = (TextView) rootView.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) rootView.findViewById(R.id.topbar_textview_title);
        topbar_textview_righttitle = (TextView) rootView.findViewById(R.id.topbar_textview_righttitle);
        tab_lay = (TabLayout) rootView.findViewById(R.id.tab_lay);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title.setText("我的评分");
        topbar_textview_righttitle.setText("帮助");
        topbar_textview_righttitle.setTextColor(getResources().getColor(R.color.white));
        topbar_textview_righttitle.setPadding(20, 5, 20, 5);
        // Timer built on TimeOutHandler's shared handler with a limit of 10. Each request calls
        // start on it and each callback calls check.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        recy = (RecyclerView) rootView.findViewById(R.id.recy);
        text_size = (TextView) rootView.findViewById(R.id.text_size);
        title_text = (TextView) rootView.findViewById(R.id.title_text);

    }

    private void initDate() {

        title_text.setText("历史项目评分:");
        // With flage 1 the screen stays on history, because the tabs that switch to pending items
        // are hidden.
        if (flage == 1) {
            tab_lay.setVisibility(View.GONE);
        } else if (flage == 2) {
            tab_lay.setVisibility(View.VISIBLE);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        recy.setLayoutManager(linearLayoutManager);

        tab_lay.addTab(tab_lay.newTab().setText("历史评分"));
        tab_lay.addTab(tab_lay.newTab().setText("待评分项目"));
        // Loads history immediately, matching the tab at position 0 and the title set above.
        showScoredProjectList();

    }

    private void addLinstener() {
        topbar_textview_righttitle.setOnClickListener(this);
        topbar_textview_leftitle.setOnClickListener(this);
        tab_lay.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions follow the addTab order in initDate: 0 is history and 1 is pending
                // items.
                switch (tab.getPosition()) {
                    case 0:
                        title_text.setText("历史项目评分:");
                        showScoredProjectList();
                        break;
                    case 1:
                        title_text.setText("待评价项目：");
                        show2ScoredProjectList();
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * 待评分项目
     */
    public void show2ScoredProjectList() {
        // signParams carries the device and client fields plus pageNo for the signature, while
        // params sends only pageNo. Both loaders always ask for page 1.
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> signParams = new HashMap<String, String>();

        signParams.put("v", Constants.APPVERSION);
        signParams.put("t", Constants.TIME);
        signParams.put("deviceId", URLEntity.getInstance().getImei());
        signParams.put("platform", Constants.PLAFORM);
        signParams.put("deviceToken", Constants.DEVICETOKEN);
        signParams.put("client", Constants.CLIENT);
        signParams.put("pageNo", String.valueOf(1));

        params.put("pageNo", String.valueOf(1));
        // The dialog is published in the static TimeOutHandler.pDialogUtils field for as long as
        // the request runs; both callbacks set it back to null.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature goes into the shared static Constants.SIGN rather than into params, and it
        // is computed before the post is issued.
        Constants.SIGN = SignUtil.getInstance().getSign(signParams);


        HttpClient.post("https://api.homeservice.example/api2/scoreOrder/show2ScoreProject", params, new JsonResponseHandler() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // The timer check, the dialog dismissal and clearing the static field come before
                // parsing, so the dialog closes even when the body throws JSONException.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    LogUtils.e("content_待评分", "content=" + content);
                    JSONObject jsonObject = new JSONObject(content);
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    // Code N000000 marks success. The data array is mapped to ScoredBean objects
                    // through a TypeToken for ArrayList<ScoredBean>.
                    if (code.equals("N000000")) {
                        JSONArray array = jsonObject.optJSONArray("data");
                        Gson gson = new Gson();
                        mScoredList = gson.fromJson(array.toString(), new TypeToken<ArrayList<ScoredBean>>() {
                        }.getType());
                        // For example, a data array of three elements shows 共计：3条 and three rows.
                        text_size.setText("共计：" + mScoredList.size() + "条");
                        // A new adapter replaces whatever the RecyclerView held, so switching tabs
                        // also swaps the row layout to item_score.
                        mShow2ScoredProjectAdapter = new Show2ScoredProjectAdapter();
                        mShow2ScoredProjectAdapter.setData(mScoredList);
                        recy.setAdapter(mShow2ScoredProjectAdapter);
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // optString turns a JSON null message into the text "null", and this check
                        // keeps that text out of the toast.
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    } else {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }

                } catch (JSONException je) {
                    Log.e("NewProList", je.toString());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // On network failure the teardown matches the success path but the list is left
                // alone, so the rows from the previous load stay on screen.
                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
            }
        });


    }

    /**
     * 历史评分
     */
    public void showScoredProjectList() {
        // Same request flow as show2ScoredProjectList. It differs only in endpoint, log tag and
        // the adapter built from the reply, which uses item_historyscore rows.
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> signParams = new HashMap<String, String>();

        signParams.put("v", Constants.APPVERSION);
        signParams.put("t", Constants.TIME);
        signParams.put("deviceId", URLEntity.getInstance().getImei());
        signParams.put("platform", Constants.PLAFORM);
        signParams.put("deviceToken", Constants.DEVICETOKEN);
        signParams.put("client", Constants.CLIENT);
        signParams.put("pageNo", String.valueOf(1));

        params.put("pageNo", String.valueOf(1));
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(signParams);


        HttpClient.post("https://api.homeservice.example/api2/scoreOrder/showScoredProject", params, new JsonResponseHandler() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // Teardown runs before parsing here too, so a malformed reply still closes the
                // dialog.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    LogUtils.e("content_历史评分", "content=" + content);
                    JSONObject jsonObject = new JSONObject(content);
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    if (code.equals("N000000")) {
                        JSONArray array = jsonObject.optJSONArray("data");
                        Gson gson = new Gson();
                        mScoredList = gson.fromJson(array.toString(), new TypeToken<ArrayList<ScoredBean>>() {
                        }.getType());
                        text_size.setText("共计：" + mScoredList.size() + "条");
                        mShowScoredProjectAdapter = new ShowScoredProjectAdapter();
                        mShowScoredProjectAdapter.setData(mScoredList);
                        recy.setAdapter(mShowScoredProjectAdapter);
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {

                        // A JSON null message comes back from optString as "null" and is skipped;
                        // any other message is toasted.
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }

                    } else {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }

                } catch (JSONException je) {
                    Log.e("NewProList", je.toString());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // Failure leaves mScoredList and the current adapter unchanged; only the error
                // text is logged.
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
        switch (v.getId()) {
            // After the back navigation, empty message 1 is posted to
            // MainActivity.HideHomeBarHanlder.
            case R.id.topbar_textview_leftitle:
                _mActivity.onBackPressed();
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                break;
        }
    }

    //合伙人历史项目评分
    class ShowScoredProjectAdapter extends BaseAdapter<ScoredBean> {
        /**
         * No per-view-type setup; all binding happens in convert.
         */
        @Override
        public void bind(BaseViewHolder viewHolder, int viewType) {
        }

        /**
         * Binds one history row. The title depends on partnership (1 gives the bespoke order
         * number, otherwise the project number), bullets prefix area, layout and community, and
         * the award gets the 元 suffix. For room 3, parlour 2, toilet 1 the layout text is "\t•
         * \t3室2厅1卫".
         */
        @Override
        public void convert(BaseViewHolder viewHolder, final ScoredBean item, int position) {
            if (partnership == 1) {
                viewHolder.setText(R.id.title_text, item.getBespokeOrderNum());
            } else {
                viewHolder.setText(R.id.title_text, item.getProjectNum());
            }

            viewHolder.setText(R.id.area_text, "\t• \t" + item.getArea());
            viewHolder.setText(R.id.housetype_text, "\t• \t" + item.getRoomNum() + "室" +
                    item.getParlourNum() + "厅" + item.getToiletNum() + "卫");
            viewHolder.setText(R.id.community_text, "\t• \t" + item.getVillage());
            viewHolder.setText(R.id.score_text, "综合评分：" + String.valueOf(item.getTotalScore()));
            viewHolder.setText(R.id.price_text, item.getAward() + "元");
            viewHolder.setText(R.id.timer_text, item.getUpdateTime());
            LinearLayout lin = (LinearLayout) viewHolder.itemView.findViewById(R.id.lin);
            // The listener captures this row's item, so a tap opens ProjectServiewScoreFragment
            // for that row's projectId.
            lin.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            start(ProjectServiewScoreFragment.newInstance(item.getProjectId()));
                        }
                    });
        }

        @Override
        public int getLayoutRes(int viewType) {
            // Every view type uses the same history row layout.
            return R.layout.item_historyscore;
        }

    }

    //合伙人待评分项目
    class Show2ScoredProjectAdapter extends BaseAdapter<ScoredBean> {
        /**
         * Nothing to prepare per view type; convert fills each row.
         */
        @Override
        public void bind(BaseViewHolder viewHolder, int viewType) {
        }

        /**
         * Binds one pending row. Area with ㎡, the room layout and the community are packed into
         * one text separated by four tabs. For example, area 90 with 3/2/1 rooms gives
         * "90㎡\t\t\t\t3室2厅1卫\t\t\t\t" followed by the village.
         */
        @Override
        public void convert(BaseViewHolder viewHolder, final ScoredBean item, int position) {

            viewHolder.setText(R.id.timer_text, "项目施工时间：" + item.getStartTime());
            viewHolder.setText(R.id.name_text, item.getProjectNum());
            viewHolder.setText(R.id.tetx, item.getArea()
                    + "㎡" + "\t\t\t\t" + item.getRoomNum() + "室" +
                    item.getParlourNum() + "厅" + item.getToiletNum() + "卫" + "\t\t\t\t" + item.getVillage());
            LinearLayout lin = (LinearLayout) viewHolder.itemView.findViewById(R.id.lin);
            // Pending rows open ServiewScoreFragment rather than the history detail fragment,
            // again keyed by the captured item's projectId.
            lin.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            start(ServiewScoreFragment.newInstance(item.getProjectId()));
                        }
                    });
        }

        @Override
        public int getLayoutRes(int viewType) {
            // Every view type uses the same pending row layout.
            return R.layout.item_score;
        }

    }
}
