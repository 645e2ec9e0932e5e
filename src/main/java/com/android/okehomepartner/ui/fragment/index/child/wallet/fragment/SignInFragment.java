/*
 * Check-in screen for a points wallet: it shows the wallet balance, a seven-day consecutive
 * check-in strip and a horizontal list of tasks, and lets the user check in for the day. When the
 * view is created, three independent POST requests run (balance, check-in status, task list), and
 * each success handler writes straight into the widgets that initView bound. A check-in request,
 * when the server answers with the success code, triggers the balance and status queries again so
 * the screen reflects the new state. The fields signDays and isSign are shared between the status
 * handler and the check-in handler, which uses signDays to pick the reward shown in its toast.
 */
package com.android.okehomepartner.ui.fragment.index.child.wallet.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseFragment;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.EdouTaskBean;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.activity.MainActivity;
import com.android.okehomepartner.ui.home.CliengSharedView;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Description:签到界面
 */

public class SignInFragment extends BaseFragment implements View.OnClickListener {

    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    /**
     * Raw balance string from the "data" field of the last successful wallet query; set only by
     * QueryEWallet.
     */
    private String EWallet = null;
    private TextView EWallet_text = null;
    private Button signin_button = null;
    private TextView edou_task = null;
    private FormalUserInfo userInfo;
    /**
     * Replaced wholesale by each successful task query; the empty list created in initData is only
     * a placeholder until then.
     */
    private List<EdouTaskBean> mEdouTaskList = null;
    private RecyclerView task_recy;
    private TextView e_one_text, e_two_text, e_three_text, e_four_text, e_five_text, e_sex_text, e_seven_text;
    /**
     * Whether the server reports today as already checked in; written only by QueryESignPost.
     */
    private boolean isSign = false;
    /**
     * Consecutive check-in count from the last status query; stays 0 until that response arrives,
     * and mESign reads it to choose the reward amount.
     */
    private int signDays = 0;

    /**
     * Reward per day of the seven-day cycle, indexed by signDays modulo its size; filled in
     * initView.
     */
    private List<Integer> Edou_list = null;
    private SignListAdapter mSignListAdapter;

    /**
     * The fragment must be built here: onCreate reads the "userInfo" argument, and getArguments()
     * would be null for a fragment constructed directly.
     */
    public static SignInFragment newInstance(FormalUserInfo userInfo) {

        Bundle args = new Bundle();
        SignInFragment fragment = new SignInFragment();
        args.putSerializable("userInfo", userInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // userInfo is passed on to EdouTaskFragment and CliengSharedView when the user navigates
        // away.
        userInfo = (FormalUserInfo) getArguments().getSerializable("userInfo");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.signin_fragment, container, false);
        // initView must run first because initData sets the layout manager on task_recy, and the
        // request callbacks it starts write into the text views and the button bound here.
        initView(view);
        initImageLoader(getActivity());
        initData();
        // Listeners are attached last, after all three views they use have been looked up.
        addLinstener();
        return view;
    }

    private void addLinstener() {
        topbar_textview_leftitle.setOnClickListener(this);
        signin_button.setOnClickListener(this);
        edou_task.setOnClickListener(this);
    }

    private void initData() {
        mEdouTaskList = new ArrayList<>();
        //使用线性布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        //设置布局方向
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        //设置为LinearLayoutManager显示
        task_recy.setLayoutManager(linearLayoutManager);
        // The three queries are sent without waiting for one another, so their responses may
        // arrive in any order; each handler updates only its own widgets.
        QueryEWallet();
        QueryESignPost();
        QueryTask();
    }

    private void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title.setText("签到");
        EWallet_text = (TextView) view.findViewById(R.id.EWallet_text);
        // Seven amounts, one per day of the strip; with signDays 2 before checking in, mESign
        // shows Edou_list.get(2) = 175, which is the third day's reward.
        Edou_list = new ArrayList<>();
        Edou_list.add(100);
        Edou_list.add(125);
        Edou_list.add(175);
        Edou_list.add(250);
        Edou_list.add(500);
        Edou_list.add(700);
        Edou_list.add(1000);
        e_one_text = (TextView) view.findViewById(R.id.e_one_text);
        e_two_text = (TextView) view.findViewById(R.id.e_two_text);
        e_three_text = (TextView) view.findViewById(R.id.e_three_text);
        e_four_text = (TextView) view.findViewById(R.id.e_four_text);
        e_five_text = (TextView) view.findViewById(R.id.e_five_text);
        // The seven day labels are updated by signDaysText according to the consecutive-day count.
        e_sex_text = (TextView) view.findViewById(R.id.e_sex_text);
        e_seven_text = (TextView) view.findViewById(R.id.e_seven_text);
        signin_button = (Button) view.findViewById(R.id.signin_button);
        task_recy = (RecyclerView) view.findViewById(R.id.task_recy);
        edou_task = (TextView) view.findViewById(R.id.edou_task);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.signin_button://签到
                mESign();
                break;
            case R.id.edou_task:
                start(EdouTaskFragment.newInstance(userInfo));
                break;
            case R.id.topbar_textview_leftitle:
                // Pops this fragment first, then sends what 1 to MainActivity's shared handler.
                _mActivity.onBackPressed();
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                break;
            default:
                break;
        }
    }


    /**
     * e豆钱包
     */
    public void QueryEWallet() {
        // The request body map stays empty; the common fields go only into extendedParams, which
        // feed the signature.
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> extendedParams = new HashMap<>();
        extendedParams.put("v", Constants.APPVERSION);
        extendedParams.put("t", Constants.TIME);
        extendedParams.put("deviceToken", Constants.DEVICETOKEN);
        extendedParams.put("client", Constants.CLIENT);
        LogUtils.e("UserDetailPost time =", Constants.TIME);
        extendedParams.put("deviceId", URLEntity.getInstance().getImei());
        extendedParams.put("platform", Constants.PLAFORM);
        // The signature is stored in the static Constants.SIGN, so it is shared state that each
        // query overwrites just before posting.
        Constants.SIGN = SignUtil.getInstance().getSign(extendedParams);
        //发出请求数据
        HttpClient.post("https://api.partner.example/api2/eWallet/queryEWallet.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String responseString) {

                super.onSuccess(statusCode, responseString);
                // Clears the static dialog reference held by TimeOutHandler whenever a response
                // arrives.
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject object = new JSONObject(responseString);
                    String code = object.optString("code");
                    String message = object.optString("message");
                    // "N000000" is the success code; every other code, the token-error code
                    // included, only shows the server message.
                    if (code.equals("N000000")) {//请求成功
                        EWallet = object.optString("data");
                        if (EWallet != null) {
                            EWallet_text.setText("e豆余额:" + EWallet);
                        }

                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // The toast is skipped when the message is the literal text "null", which
                        // optString returns for a JSON null value.
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }

                    } else {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON is only logged, so the balance text keeps its
                    // previous value.
                    LogUtils.e("UserDetailPost", "获取用户信息异常");
                }
            }


        });
    }


    /**
     * e豆签到
     */
    public void mESign() {
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> extendedParams = new HashMap<>();
        extendedParams.put("v", Constants.APPVERSION);
        extendedParams.put("t", Constants.TIME);
        extendedParams.put("deviceToken", Constants.DEVICETOKEN);
        extendedParams.put("client", Constants.CLIENT);
        LogUtils.e("UserDetailPost time =", Constants.TIME);
        extendedParams.put("deviceId", URLEntity.getInstance().getImei());
        extendedParams.put("platform", Constants.PLAFORM);
        Constants.SIGN = SignUtil.getInstance().getSign(extendedParams);
        //发出请求数据
        HttpClient.post("https://api.partner.example/api2/eSign/eSign.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String responseString) {

                super.onSuccess(statusCode, responseString);
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject object = new JSONObject(responseString);
                    String code = object.optString("code");
                    String message = object.optString("message");
                    // optBoolean returns false when "success" is missing, so in that case no toast
                    // is shown, but the two refresh queries below still run.
                    boolean success = object.optBoolean("success");
                    if (code.equals("N000000")) {//请求成功
                        if (success) {
                            String data = object.optString("data");
                            // A frozen account shows a toast and returns early, so neither the
                            // balance nor the status is refreshed.
                            if (data.equals("账户已冻结")) {
                                showShortToast("账户已冻结");
                                return;
                            } else if (!data.equals("今日已签到")) {
                                // signDays still holds the count from before this check-in; for
                                // example, with 6 days it shows 1000, and with 7 it wraps to index
                                // 0 and shows 100.
                                showShortToast("签到成功+" + Edou_list.get(signDays % Edou_list.size()));

                            }

                        }
                        // Re-queries balance and status so the label, the day strip and the button
                        // catch up with the server after a check-in or an already-checked-in
                        // answer.
                        QueryEWallet();
                        QueryESignPost();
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
                    LogUtils.e("UserDetailPost", "获取用户信息异常");
                }
            }


        });
    }

    //查询连续签到
    public void QueryESignPost() {
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> extendedParams = new HashMap<>();
        extendedParams.put("v", Constants.APPVERSION);
        extendedParams.put("t", Constants.TIME);
        extendedParams.put("deviceToken", Constants.DEVICETOKEN);
        extendedParams.put("client", Constants.CLIENT);
        LogUtils.e("UserDetailPost time =", Constants.TIME);
        extendedParams.put("deviceId", URLEntity.getInstance().getImei());
        extendedParams.put("platform", Constants.PLAFORM);
        Constants.SIGN = SignUtil.getInstance().getSign(extendedParams);
        //发出请求数据
        HttpClient.post("https://api.partner.example/api2/eSign/queryESign.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String responseString) {

                super.onSuccess(statusCode, responseString);
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject object = new JSONObject(responseString);
                    String code = object.optString("code");
                    String message = object.optString("message");
                    if (code.equals("N000000")) {//请求成功
                        // optJSONObject returns null when "data" is missing or is not an object,
                        // and then nothing on screen changes.
                        JSONObject data = object.optJSONObject("data");
                        if (data != null) {
                            signDays = data.optInt("signDays");
                            isSign = data.optBoolean("isSign");
                            // The strip is refreshed before the button so that both reflect the
                            // same response.
                            signDaysText(signDays);
                            if (isSign) {
                                // When checked in, the button gets a gray background and the "已签到"
                                // label; the not-checked-in branch changes only the text.
                                signin_button.setBackgroundResource(R.drawable.button_gray);
                                signin_button.setText("已签到");
                            } else {
                                signin_button.setText("签到");
                            }
                        }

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
                    LogUtils.e("UserDetailPost", "获取用户信息异常");
                }
            }


        });
    }

    /**
     * Marks the first signDays labels as checked in, in order from day one. For 3, days one to
     * three change. A count of 0, or any count above 7, matches no case and leaves every label as
     * it was. Labels are never set back, so a shorter count after a longer one keeps the earlier
     * marks.
     */
    private void signDaysText(int signDays) {
        switch (signDays) {
            case 1:
                e_one_text.setText("已签到");
                break;
            case 2:
                e_one_text.setText("已签到");
                e_two_text.setText("已签到");
                break;
            case 3:
                e_one_text.setText("已签到");
                e_two_text.setText("已签到");
                e_three_text.setText("已签到");
                break;
            case 4:
                e_one_text.setText("已签到");
                e_two_text.setText("已签到");
                e_three_text.setText("已签到");
                e_four_text.setText("已签到");
                break;
            case 5:
                e_one_text.setText("已签到");
                e_two_text.setText("已签到");
                e_three_text.setText("已签到");
                e_four_text.setText("已签到");
                e_five_text.setText("已签到");
                break;
            case 6:
                e_one_text.setText("已签到");
                e_two_text.setText("已签到");
                e_three_text.setText("已签到");
                e_four_text.setText("已签到");
                e_five_text.setText("已签到");
                e_sex_text.setText("已签到");
                break;
            case 7:
                e_one_text.setText("已签到");
                e_two_text.setText("已签到");
                e_three_text.setText("已签到");
                e_four_text.setText("已签到");
                e_five_text.setText("已签到");
                e_sex_text.setText("已签到");
                e_seven_text.setText("已签到");
                break;
        }
    }

    /**
     * 任务列表
     */
    public void QueryTask() {
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> extendedParams = new HashMap<>();
        extendedParams.put("v", Constants.APPVERSION);
        extendedParams.put("t", Constants.TIME);
        extendedParams.put("deviceToken", Constants.DEVICETOKEN);
        extendedParams.put("client", Constants.CLIENT);
        LogUtils.e("UserDetailPost time =", Constants.TIME);
        extendedParams.put("deviceId", URLEntity.getInstance().getImei());
        extendedParams.put("platform", Constants.PLAFORM);
        Constants.SIGN = SignUtil.getInstance().getSign(extendedParams);
        //发出请求数据
        HttpClient.post("https://api.partner.example/api2/eTask/queryETask.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String responseString) {

                super.onSuccess(statusCode, responseString);
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject object = new JSONObject(responseString);
                    String code = object.optString("code");
                    String message = object.optString("message");
                    if (code.equals("N000000")) {//请求成功
                        // A missing or non-array "data" becomes an empty array, so Gson yields an
                        // empty list and the RecyclerView is shown empty.
                        JSONArray data = object.optJSONArray("data");
                        if (data == null) data = new JSONArray();
                        mEdouTaskList = new Gson().fromJson(data.toString(), new TypeToken<ArrayList<EdouTaskBean>>() {
                        }.getType());
                        // A new adapter is built and attached on every successful query, replacing
                        // the previous one together with its click listener.
                        mSignListAdapter = new SignListAdapter(getActivity(), R.layout.item_signin, mEdouTaskList);
                        task_recy.setAdapter(mSignListAdapter);
                        mSignListAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(RecyclerView.ViewHolder vh, View view, int position) {
                                start(CliengSharedView.newInstance(userInfo, -1));
                                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                            }
                        });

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
                    LogUtils.e("UserDetailPost", "获取用户信息异常");
                }
            }


        });
    }

    /**
     * Binds one EdouTaskBean per row of item_signin: the name, the amount with a leading "+", the
     * operation text and the icon loaded from its URL.
     */
    private class SignListAdapter extends CommonRecyclerAdapter<EdouTaskBean> {

        public SignListAdapter(@NonNull Context context, int layoutResId, List<EdouTaskBean> data) {
            super(context, layoutResId, data);
        }

        @Override
        public void onUpdate(BaseAdapterHelper helper, EdouTaskBean item, int position) {

            // Null entries, for example from null elements in the JSON array, are left unbound, so
            // the row keeps whatever the layout or a recycled view already shows.
            if (item != null) {
                //绑定数据
                helper.setText(R.id.title_name, item.getNAME())
                        .setText(R.id.price_text, "+" + item.getMONEY()).setText(R.id.info_text, item.getOPERATION() + "");
                helper.setImageUrl(R.id.icon_img, item.getICON_URL());

            }
        }
    }
}
