/*
 * Shows a user's refund total and refund records on a wallet page. initView finds the total text
 * and the list, and initData, run from onViewCreated, creates the progress dialog and timeout
 * checker. moneyDetail and exoectMoney each post the userId, show the dialog while waiting and
 * handle the reply. moneyDetail writes the total into duihuan_text; exoectMoney parses the data
 * array into JifenDuiHuanBean items under one expandable group and installs a fresh adapter on the
 * RecyclerView. Both request methods rely on the dialog, the checker and the views, so they must
 * be called only after onViewCreated.
 */
package com.android.okehomepartner.ui.fragment.index.child.wallet.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.android.okehomepartner.R;
import com.android.okehomepartner.adapter.ExpandableItemAdapter;
import com.android.okehomepartner.base.BaseFragment;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.entity.GroupQianbaoBean;
import com.android.okehomepartner.entity.JifenDuiHuanBean;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;
import com.android.okehomepartner.utils.Utils;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class RefundFragment extends BaseFragment implements View.OnClickListener {
    private RelativeLayout neterror_relative = null;
    private Button btn_loadingrefresh = null;
    /**
     * Created in initData and shared by both request methods, which show it before posting and
     * dismiss it in either callback.
     */
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private TimeChecker timeChecker = null;

    private FormalUserInfo userInfo;
    /**
     * Found by the id duihuan_btn; moneyDetail writes the refund total into it, and initView
     * attaches this fragment as its click listener.
     */
    private TextView duihuan_text = null;
    private RecyclerView shouru_recy = null;
    private ExpandableItemAdapter shouruadapter = null;
    /**
     * Starts as an empty list in initData and is replaced by the parsed list on each successful
     * exoectMoney reply.
     */
    private List<JifenDuiHuanBean> mWalletServiceList;


    /**
     * Stores the user object as a Serializable under the "userInfo" key that onCreate reads back.
     */
    public static RefundFragment newInstance(FormalUserInfo userInfo) {
        Bundle args = new Bundle();
        RefundFragment fragment = new RefundFragment();
        args.putSerializable("userInfo", userInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // getArguments() is used without a null check, so the fragment must be created through
        // newInstance.
        userInfo = (FormalUserInfo) args.getSerializable("userInfo");
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        /**将布局文件转化为View对象*/
        View view = inflater.inflate(R.layout.designing_refund_project_fragment, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData runs after initView, so the views already exist; the dialog and checker it
        // creates are needed by moneyDetail and exoectMoney.
        initData();
    }

    private void initView(View view) {
        duihuan_text = (TextView) view.findViewById(R.id.duihuan_btn);
        duihuan_text.setOnClickListener(this);
        shouru_recy = (RecyclerView) view.findViewById(R.id.shouru_recy);
    }

    private void initData() {
        mWalletServiceList = new ArrayList<>();

        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        LinearLayoutManager linearManager = new LinearLayoutManager(getActivity());
        linearManager.setOrientation(LinearLayoutManager.VERTICAL);
        //没有网络时提示用户
        if (!Utils.isNetWorkConnected(getActivity())) {
            // Without a connection only this toast is shown; setup still completes and nothing is
            // retried.
            showShortToast("网络状态弱，请重试");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.duihuan_btn:


                break;
        }
    }

    /**
     * 查询退款总额
     */
    public void moneyDetail(final long userId) {
        HashMap<String, String> mSendCodeHashMap = new HashMap<String, String>();
        HashMap<String, String> mSendCodeHashMapHead = new HashMap<String, String>();
        mSendCodeHashMapHead.put("v", Constants.APPVERSION);
        mSendCodeHashMapHead.put("t", Constants.TIME);
        LogUtils.e("LogOnPost time =", Constants.TIME);
        mSendCodeHashMapHead.put("deviceId", URLEntity.getInstance().getImei());
        mSendCodeHashMapHead.put("platform", Constants.PLAFORM);
        mSendCodeHashMapHead.put("deviceToken", Constants.DEVICETOKEN);
        mSendCodeHashMapHead.put("client", Constants.CLIENT);
        // userId goes into both maps: the form body sent by post and the header map that feeds
        // only the signature. For example, userId 42 is sent as the string "42" in both.
        mSendCodeHashMapHead.put("userId", String.valueOf(userId));
        mSendCodeHashMap.put("userId", String.valueOf(userId));
        // The static dialog handoff is the same as in exoectMoney: set before show and cleared in
        // both callbacks.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature is stored in the shared Constants.SIGN before the post is issued.
        Constants.SIGN = SignUtil.getInstance().getSign(mSendCodeHashMapHead);
        HttpClient.post("https://api.partner-app.example/life/integral/queryRefundTotal", mSendCodeHashMap, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("content_查询退款总额", content);
                try {
                    JSONTokener jsonParser = new JSONTokener(content);
                    JSONObject person = (JSONObject) jsonParser.nextValue();
                    String statuscode = person.optString("code");
                    String message = person.optString("message");
                    // On success the data field is read as text: a value of 12.5 shows as "¥12.5",
                    // and a missing data field gives an empty string, so only "¥" appears.
                    if (statuscode.equals("N000000")) {
                        String frozenBalance = person.optString("data");
                        duihuan_text.setText("¥" + frozenBalance);



                    } else if (statuscode.equals(Constants.STATUSTOKENERROR)) {
                        // Token errors are handled like any other failure code: the message is
                        // toasted unless it is the literal text "null".
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }

                    } else {
						if (!message.equals("null")) {
                            showShortToast(message);
                        }

                    }
                } catch (JSONException | ClassCastException e) {
                    // Only JSON parse errors and a non-object body are caught here; both are
                    // logged and the user is asked to retry.
                    LogUtils.e("RefundFragment", "查询退款总额解析异常 " + e.toString());
                    showShortToast("数据加载失败，请重试");
                }

            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // The failure path undoes the same state as success: the checker is checked, the
                // dialog dismissed and the static reference cleared.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
            }

        });
    }

    /**
     * @param userId 查询退款记录(积分收入)
     */
    public void exoectMoney(final long userId) {
        // The request setup mirrors moneyDetail; only the endpoint and the handling of the reply
        // differ.
        HashMap<String, String> mSendCodeHashMap = new HashMap<String, String>();
        HashMap<String, String> mSendCodeHashMapHead = new HashMap<String, String>();
        mSendCodeHashMapHead.put("v", Constants.APPVERSION);
        mSendCodeHashMapHead.put("t", Constants.TIME);
        mSendCodeHashMapHead.put("deviceId", URLEntity.getInstance().getImei());
        mSendCodeHashMapHead.put("platform", Constants.PLAFORM);
        mSendCodeHashMapHead.put("deviceToken", Constants.DEVICETOKEN);
        mSendCodeHashMapHead.put("client", Constants.CLIENT);
        mSendCodeHashMapHead.put("userId", String.valueOf(userId));
        mSendCodeHashMap.put("userId", String.valueOf(userId));
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(mSendCodeHashMapHead);
        HttpClient.post("https://api.partner-app.example/life/integral/queryRefundRecord", mSendCodeHashMap, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    // The body is parsed twice: org.json reads code and message, and fastjson
                    // reads the data array below.
                    LogUtils.e("content_查询退款记录", "content=" + content);
                    JSONTokener jsonParser = new JSONTokener(content);
                    JSONObject person = (JSONObject) jsonParser.nextValue();
                    String statuscode = person.optString("code");
                    String message = person.optString("message");
                    if (statuscode.equals("N000000")) {
                        com.alibaba.fastjson.JSONObject result = JSON.parseObject(content);
                        // If data is missing, getJSONArray returns null and toString throws, which
                        // the catch below turns into the retry toast; an empty array instead
                        // yields an empty list and the no-data toast.
                        JSONArray jsonArray = result.getJSONArray("data");
                        // Replaces the field with the parsed list, so the list created in initData
                        // is discarded.
                        mWalletServiceList = JSONArray.parseArray(jsonArray.toString(), JifenDuiHuanBean.class);
                        if (mWalletServiceList != null && mWalletServiceList.size() > 0) {
                            List<MultiItemEntity> res = new ArrayList<>();
                            // All records go under this single group header in response order, so
                            // res holds exactly one top-level item.
                            GroupQianbaoBean myGroupQianbao = new GroupQianbaoBean("积分收入");// 第一个总头部
                            for (int j = 0; j < mWalletServiceList.size(); j++) {
                                myGroupQianbao.addSubItem(mWalletServiceList.get(j));
                            }
                            res.add(myGroupQianbao);
                            // A new adapter and layout manager are built on every successful
                            // reply, replacing whatever the list showed before.
                            shouruadapter = new ExpandableItemAdapter(res);
                            // With a span count of 1, both branches of the lookup return 1, so
                            // every row spans the full width; the type-2 rule only has an effect
                            // if this count is raised.
                            final GridLayoutManager manager = new GridLayoutManager(_mActivity, 1);
                            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                @Override
                                public int getSpanSize(int position) {
                                    // 类型为2的条目占一格，其余占满整行
                                    return shouruadapter.getItemViewType(position) == 2 ? 1 : manager.getSpanCount();
                                }
                            });
                            shouru_recy.setLayoutManager(manager);
                            // Turns off nested scrolling, so the RecyclerView does not pass scroll
                            // events to a nested-scrolling parent.
                            shouru_recy.setNestedScrollingEnabled(false);
                            shouru_recy.setAdapter(shouruadapter);
                            // expandAll acts on the adapter's data, which is the one group built
                            // above, so its records appear beneath the header without a tap.
                            shouruadapter.expandAll();
                            // 设置默认展开
                        } else {
                            showShortToast("暂没有数据");
                        }


                    } else if (statuscode.equals(Constants.STATUSTOKENERROR)) {
						if (!message.equals("null")) {
                            showShortToast(message);
                        }

                    } else {
						if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                } catch (Exception e) {
                    // Catches any exception, including the missing data array case, logs it and
                    // asks the user to retry.
                    LogUtils.e("RefundFragment", "查询退款记录解析异常 " + e.toString());
                    showShortToast("数据加载失败，请重试");
                }

            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // The cleanup matches moneyDetail's failure path; no retry is attempted.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
            }

        });
    }


}
