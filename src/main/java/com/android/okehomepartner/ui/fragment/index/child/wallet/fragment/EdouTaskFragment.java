/*
 * Shows the user's e-bean balance and a list of e-bean tasks, using a FormalUserInfo passed in
 * through the fragment arguments. onCreateView finds the views and then calls initData, which sets
 * a vertical layout manager and sends two independent POST requests. QueryEWallet fills
 * EWallet_text with the balance, and QueryTask installs a fresh SignListAdapter on edoutask_recy.
 * Before posting, each request computes a signature from a parameter map into the static
 * Constants.SIGN. Each task row's button either shows a finished state or opens the sharing screen
 * with the stored userInfo. The top bar offers back navigation and the detail screen.
 */
package com.android.okehomepartner.ui.fragment.index.child.wallet.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class EdouTaskFragment extends BaseFragment implements View.OnClickListener{

    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private TextView topbar_textview_righttitle = null;
    /**
     * Raw balance text from the last successful QueryEWallet response.
     */
    private String EWallet = null;
    private TextView EWallet_text = null;
    private RecyclerView edoutask_recy = null;
    /**
     * QueryTask replaces this list with the parsed response; the empty list made in initData is
     * never handed to an adapter.
     */
    private List<EdouTaskBean> mEdouTaskList = null;
    private SignListAdapter mTaskListAdapter = null;
    /**
     * Read back in onCreate and passed to CliengSharedView when any task's complete button is
     * tapped.
     */
    private FormalUserInfo userInfo = null;

    /**
     * Stores userInfo as a Serializable under "userInfo". onCreate reads that same key, so the two
     * strings must stay equal.
     */
    public static EdouTaskFragment newInstance(FormalUserInfo userInfo) {
        Bundle args = new Bundle();
        EdouTaskFragment fragment = new EdouTaskFragment();
        args.putSerializable("userInfo", userInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the fragment having been created through newInstance, since that is where the
        // arguments bundle is set.
        userInfo = (FormalUserInfo) getArguments().getSerializable("userInfo");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.edoutask_fragment, container, false);
        // initView must run first because initData and addLinstener dereference the views it
        // assigns.
        initView(view);
        initImageLoader(getActivity());
        initData();
        addLinstener();
        return view;
    }

    private void addLinstener() {
        topbar_textview_leftitle.setOnClickListener(this);
        topbar_textview_righttitle.setOnClickListener(this);
    }

    private void initData() {
        mEdouTaskList = new ArrayList<>();
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The layout manager is set now, while the adapter is only attached once QueryTask's
        // response arrives.
        edoutask_recy.setLayoutManager(mLinearLayoutManager);
        // The two requests do not depend on each other. Whichever answers first updates only its
        // own view.
        QueryEWallet();
        QueryTask();
    }

    //初始化控件
    private void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_righttitle = (TextView) view.findViewById(R.id.topbar_textview_righttitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title.setText("我的e豆");
        topbar_textview_righttitle.setText("明细");
        EWallet_text = (TextView) view.findViewById(R.id.EWallet_text);
        edoutask_recy = (RecyclerView) view.findViewById(R.id.edoutask_recy);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.topbar_textview_leftitle:
                _mActivity.onBackPressed();
                // After popping this fragment, posts message 1 to MainActivity's static handler;
                // the complete-button listener posts 2 instead.
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                break;
            case R.id.topbar_textview_righttitle:
                start(EdouDetailFragment.newInstance());
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the e-bean balance and writes it into EWallet_text prefixed with "e豆余额:".
     */
    public void QueryEWallet() {
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> par = new HashMap<>();
        // par carries version, time, device token, client, device id and platform, and is used
        // only to compute the signature.
        par.put("v", Constants.APPVERSION);
        par.put("t", Constants.TIME);
        par.put("deviceToken", Constants.DEVICETOKEN);
        par.put("client", Constants.CLIENT);
        LogUtils.e("UserDetailPost time =", Constants.TIME);
        par.put("deviceId", URLEntity.getInstance().getImei());
        par.put("platform", Constants.PLAFORM);
        // The signature goes into the static Constants.SIGN just before the post; QueryTask
        // overwrites the same field.
        Constants.SIGN = SignUtil.getInstance().getSign(par);
        // params stays an empty map here; nothing is added to the posted body.
        HttpClient.post("https://api.partner-service.example/api2/eWallet/queryEWallet.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int status, String content) {
                super.onSuccess(status, content);
                // Clears the shared dialog reference in TimeOutHandler, although this fragment
                // never sets one.
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONTokener jsonParser = new JSONTokener(content);
                    JSONObject baby = new JSONObject(jsonParser);
                    String code = baby.optString("code");
                    String message = baby.optString("message");
                    // "N000000" marks success; every other code falls through to the toast
                    // branches.
                    if (code.equals("N000000")) {
                        EWallet = baby.optString("data");
                        if (EWallet != null){
                            EWallet_text.setText("e豆余额:" + EWallet);
                        }
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // org.json's optString renders a JSON null as the text "null", so this
                        // check avoids toasting that placeholder.
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    } else {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                } catch (JSONException e) {
                    // A malformed response is only logged, and the balance text keeps its previous
                    // value.
                    LogUtils.e("UserDetailPost", "获取用户信息异常");
                }
            }
        });
    }

    /**
     * Fetches the task list, signing the request the same way as QueryEWallet and posting an
     * equally empty params map.
     */
    public void QueryTask() {
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> par = new HashMap<>();
        par.put("v", Constants.APPVERSION);
        par.put("t", Constants.TIME);
        par.put("deviceToken", Constants.DEVICETOKEN);
        par.put("client", Constants.CLIENT);
        LogUtils.e("UserDetailPost time =", Constants.TIME);
        par.put("deviceId", URLEntity.getInstance().getImei());
        par.put("platform", Constants.PLAFORM);
        Constants.SIGN = SignUtil.getInstance().getSign(par);
        HttpClient.post("https://api.partner-service.example/api2/eTask/queryETask.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int status, String content) {
                super.onSuccess(status, content);
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONTokener jsonParser = new JSONTokener(content);
                    JSONObject baby = new JSONObject(jsonParser);
                    String code = baby.optString("code");
                    String message = baby.optString("message");
                    if (code.equals("N000000")) {
                        JSONArray data = baby.optJSONArray("data");
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the generic type
                        // ArrayList<EdouTaskBean>, so Gson builds typed beans instead of maps.
                        mEdouTaskList = gson.fromJson(data.toString(), new TypeToken<ArrayList<EdouTaskBean>>() {
                        }.getType());
                        // A new adapter is created on every successful response and replaces the
                        // previous one, instead of an existing adapter being notified.
                        mTaskListAdapter = new SignListAdapter(getActivity(), R.layout.item_edoutask,mEdouTaskList);
                        edoutask_recy.setAdapter(mTaskListAdapter);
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
     * Binds one EdouTaskBean per row of item_edoutask and switches the row's complete button
     * between its done and open states.
     */
    private class SignListAdapter extends CommonRecyclerAdapter<EdouTaskBean> {
        public SignListAdapter(@NonNull Context context,int layoutId, List<EdouTaskBean> data) {
            super(context,layoutId, data);
        }

        //完成任务按钮点击事件
        private View.OnClickListener mCompleteButtonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(CliengSharedView.newInstance(userInfo, -1));
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
            }
        };

        @SuppressLint("ResourceType")
        @Override
        public void onUpdate(BaseAdapterHelper helper, EdouTaskBean item, int position) {
            // A null item gets no binding at all.
            if (item != null) {
                helper.setText(R.id.task_name_text, item.getNAME())
                        .setText(R.id.task_info_text, item.getINFO() + ",可获得"+ item.getMONEY())
                        .setText(R.id.task_completed_text, "(" + item.getCompleted() + "/" + item.getNUMBER() + ")")
                        .setText(R.id.totalMoney,item.getCompletedMoney()+"/"+item.getTotalMoney());
                // When completed money equals total money, the button reads "已完成", uses the done
                // colours and is disabled. Otherwise it reads "去完成", is enabled and gets the
                // shared listener.
                if (item.getCompletedMoney() == item.getTotalMoney()) {//完成按钮状态改变
                    helper.setText(R.id.complete_btn, "已完成")
                            .setBackgroundColor(R.id.complete_btn, getResources().getColor(R.color.complete_btn_color))
                            .setTextColor(R.id.complete_btn, getResources().getColor(R.color.complete_text_color))
                            .setEnabled(R.id.complete_btn, false);
                } else {//完成按钮状态改变
                    helper.setText(R.id.complete_btn, "去完成")
                            .setBackgroundColor(R.id.complete_btn, getResources().getColor(R.color.complete_btn_color_f))
                            .setTextColor(R.id.complete_btn, getResources().getColor(R.color.complete_text_color_f))
                            .setEnabled(R.id.complete_btn, true)
                            .setOnClickListener(R.id.complete_btn, mCompleteButtonClickListener);
                }
            }
        }
    }
}
