/*
 * Shows the partner's refund total and refund records. After the view is built, two signed POST
 * requests are sent at once with the user id from the fragment arguments. One reply fills the
 * header text with the total; the other fills a horizontal list with OrderRefundBean rows. Both
 * requests share one progress dialog and one TimeChecker, and a pending-request counter lets the
 * dialog close only when the last of the two replies, success or failure, has come back. Any reply
 * code other than the success code shows the server message as a toast.
 */
package com.android.okehomepartner.ui.fragment.index.child.wallet.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.android.okehomepartner.base.BaseFragment;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.entity.OrderRefundBean;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;
import com.android.okehomepartner.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class OrderRefundFragment extends BaseFragment implements View.OnClickListener {
    private RelativeLayout neterror_relative = null;
    private Button btn_loadingrefresh = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private TimeChecker timeChecker = null;

    private TextView duihuan_text = null;
    private RecyclerView shouru_recy = null;
    private List<OrderRefundBean> mWalletServiceList;
    private ShopAdapter shouruadapter = null;
    private FormalUserInfo userInfo;
    /**
     * Counts requests started but not yet answered. Each request method raises it before posting
     * and finishRequest lowers it, so with both requests in flight it goes 0, 1, 2 and returns to
     * 0 only after the second reply.
     */
    private int pendingRequests = 0;


    /**
     * The user is stored in the arguments bundle under "userInfo" and read back in onCreate.
     * Building the fragment any other way leaves getArguments() null.
     */
    public static OrderRefundFragment newInstance(FormalUserInfo userInfo) {
        Bundle args = new Bundle();
        OrderRefundFragment fragment = new OrderRefundFragment();
        args.putSerializable("userInfo", userInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userInfo = (FormalUserInfo) getArguments().getSerializable("userInfo");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.designing_orderrefund_project_fragment, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts here, after initView has found the views, because the reply handlers
        // write into duihuan_text and shouru_recy.
        initData();
    }

    private void initView(View view) {
        duihuan_text = (TextView) view.findViewById(R.id.duihuan_btn);
        duihuan_text.setOnClickListener(this);
        shouru_recy = (RecyclerView) view.findViewById(R.id.shouru_recy);
    }

    private void initData() {
        mWalletServiceList = new ArrayList<>();
        // The checker gets the shared TimeOutHandler and the value 10; finishRequest calls check
        // on it once both replies are in.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // When offline only a toast appears and neither request is sent, so the dialog is never
        // shown and the counter stays 0.
        if (!Utils.isNetWorkConnected(getActivity())) {
            this.showShortToast("网络状态弱，请重试");

        } else {
            // Both posts go out at once and may be answered in either order, which is why
            // completion is tracked with pendingRequests rather than per request.
            moneyDetail(userInfo.getId());
            exoectMoney(userInfo.getId());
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
     * Called first in every success and failure callback. The guard keeps the counter from going
     * below zero on an extra callback. Only when it reaches 0 does this mark the timeout check,
     * hide the dialog and clear the static dialog reference that TimeOutHandler was given when the
     * request started.
     */
    private void finishRequest() {
        if (pendingRequests > 0) {
            pendingRequests--;
        }
        if (pendingRequests == 0) {
            //超时检查标记
            timeChecker.check();
            //等待动画消失
            pDialogUtils.dismiss();
            //通知超时处理程序,超时处理完成,等待动画已消失
            TimeOutHandler.pDialogUtils = null;
        }
    }

    /**
     * Fetches the refund total. mSendCodeHashMap holds the common client fields plus userId and is
     * used only to compute the signature stored in Constants.SIGN before posting. The body
     * actually posted is mHashMap, which holds userId alone.
     */
    public void moneyDetail(long id) {
        //请求参数
        HashMap<String, String> mHashMap = new HashMap<>();
        //加入签名的键值对
        HashMap<String, String> mSendCodeHashMap = new HashMap<>();
        mSendCodeHashMap.put("v", Constants.APPVERSION);// App版本
        mSendCodeHashMap.put("t", Constants.TIME);
        LogUtils.e("LogOnPost time =", Constants.TIME);
        mSendCodeHashMap.put("deviceId", URLEntity.getInstance().getImei());

        mSendCodeHashMap.put("platform", Constants.PLAFORM);//操作系统
        mSendCodeHashMap.put("deviceToken", Constants.DEVICETOKEN); //设备号,唯一标识
        mSendCodeHashMap.put("client", Constants.CLIENT);
        mSendCodeHashMap.put("userId", String.valueOf(id));

        mHashMap.put("userId", String.valueOf(id));

        //用于网络超时检测
        TimeOutHandler.pDialogUtils = pDialogUtils;

        // The counter is raised before the post is sent, so the finishRequest call in the reply
        // always finds this request counted.
        pendingRequests++;
        //显示用户等待
        pDialogUtils.show();
        //启动超时检查
        timeChecker.start();
        /***
         *网络请求
         */
        Constants.SIGN = SignUtil.getInstance().getSign(mSendCodeHashMap);
        HttpClient.post("https://api.partner-app.example/life/integral/queryRefundTotal", mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // finishRequest runs before parsing, so the dialog is released even when the body
                // is not valid JSON.
                finishRequest();
                LogUtils.e("content_查询退款总额", content);
                try {
                    //检测返回的JSON是否有效
                    JSONTokener jsonTokener = new JSONTokener(content);
                    //强转为json对象
                    JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
                    //获取返回码
                    String code = jsonObject.optString("code");
                    //获取返回码描述
                    String message = jsonObject.optString("message");
                    // On the success code the data field is read as text and shown as an amount:
                    // data "12.5" gives "¥12.5", and a missing field gives just "¥" because
                    // optString returns an empty string.
                    if (code.equals("N000000")) {
                        //如果成功
                        String data = jsonObject.optString("data");
                        duihuan_text.setText("¥" + data + "");


                    } else if (code.equals(Constants.STATUSTOKENERROR)) {

                        // A message equal to the text "null" is not shown. Apart from that, the
                        // token-error branch does the same as the generic branch below.
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }

                    } else {
                        if (!message.equals("null")) {
                            //弹出错误提示
                            showShortToast(message);
                        }
                    }
                } catch (JSONException | ClassCastException e) {
                    // A body that is not JSON, or whose top value is not an object, ends up here.
                    // It is only logged, and the header keeps its layout text.
                    LogUtils.e("RegisterActivity", "sendcode异常 ");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // A network failure also counts as an answer, so the dialog can still close once
                // the other request finishes.
                finishRequest();
                LogUtils.e("onFailure", "" + error.toString());
            }
        });
    }

    /**
     * Fetches the refund records with the same signing, counter and dialog handling as
     * moneyDetail, then fills shouru_recy.
     */
    public void exoectMoney(long id) {
        //请求参数
        HashMap<String, String> mHashMap = new HashMap<>();
        //加入签名的键值对
        HashMap<String, String> mSendCodeHashMap = new HashMap<>();
        mSendCodeHashMap.put("v", Constants.APPVERSION);// App版本
        mSendCodeHashMap.put("t", Constants.TIME);
        mSendCodeHashMap.put("deviceId", URLEntity.getInstance().getImei());

        mSendCodeHashMap.put("platform", Constants.PLAFORM);//操作系统
        mSendCodeHashMap.put("deviceToken", Constants.DEVICETOKEN); //设备号,唯一标识
        mSendCodeHashMap.put("client", Constants.CLIENT);
        mSendCodeHashMap.put("userId", String.valueOf(id));

        mHashMap.put("userId", String.valueOf(id));

        //用于网络超时检测
        TimeOutHandler.pDialogUtils = pDialogUtils;

        pendingRequests++;
        //显示用户等待
        pDialogUtils.show();
        //启动超时检查
        timeChecker.start();
        /***
         *网络请求
         */
        Constants.SIGN = SignUtil.getInstance().getSign(mSendCodeHashMap);
        HttpClient.post("https://api.partner-app.example/life/integral/queryRefundRecord", mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                finishRequest();
                try {
                    LogUtils.e("content_查询退款记录", "content=" + content);
                    //检测返回的JSON是否有效
                    JSONTokener jsonTokener = new JSONTokener(content);
                    //强转为json对象
                    JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
                    //获取返回码
                    String code = jsonObject.optString("code");
                    //获取返回码描述
                    String message = jsonObject.optString("message");
                    if (code.equals("N000000")) {
                        // The body is parsed a second time with fastjson so the data array can be
                        // mapped straight to OrderRefundBean objects.
                        com.alibaba.fastjson.JSONObject json = JSON.parseObject(content);
                        JSONArray pager = json.getJSONArray("data");
                        //如果成功
                        mWalletServiceList = JSONArray.parseArray(pager.toString(), OrderRefundBean.class);

                        // An empty array shows the no-data toast and sets no adapter. A missing
                        // data array throws on pager.toString() and reaches the catch, which shows
                        // the same toast.
                        if (mWalletServiceList != null && mWalletServiceList.size() > 0) {
                            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(OrderRefundFragment.this.getActivity());
                            // Rows scroll sideways. Nested scrolling is turned off so that the
                            // list does not take part in a parent's scrolling.
                            mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//横向滑动

                            shouruadapter = new ShopAdapter();
                            shouru_recy.setLayoutManager(mLinearLayoutManager);
                            shouru_recy.setNestedScrollingEnabled(false);
                            shouru_recy.setAdapter(shouruadapter);
                        } else {
                            showShortToast("暂没有数据");
                        }


                    } else if (code.equals(Constants.STATUSTOKENERROR)) {

                        if (!message.equals("null")) {
                            showShortToast(message);
                        }

                    } else {
                        if (!message.equals("null")) {
                            //弹出错误提示
                            showShortToast(message);
                        }
                    }
                } catch (Exception e) {
                    // Any parse or mapping error is logged and reported to the user as no data.
                    LogUtils.e("DresserPartnerRegisterPost", "失败 " + e.toString());
                    showShortToast("暂没有数据");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                finishRequest();
                LogUtils.e("onFailure", "" + error.toString());
            }
        });
    }

    /**
     * Binds one OrderRefundBean per row, taken from mWalletServiceList as it stood when the
     * adapter was built.
     */
    public class ShopAdapter extends BaseQuickAdapter<OrderRefundBean, BaseViewHolder> {

        public ShopAdapter() {
            super(R.layout.item_orderrefund_fragment, mWalletServiceList);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderRefundBean item) {
            // Type 1 shows the final-payment label and any other type shows empty text. Create
            // time and amount get fixed prefixes, so amount 100 gives "积分100".
            helper.setText(R.id.bianhao_text, item.getOrderNum())
                    .setText(R.id.type_text, item.getType() == 1 ? "尾款" : "")
                    .setText(R.id.timer_text, "时间" + item.getCreateTime())
                    .setText(R.id.jifen_text, "积分" + item.getAmount());
            // States 1, 2 and 3 map to refunding, succeeded and failed. Any other state sets no
            // text on R.id.type.
            switch (item.getState()) {
                case 1:
                    helper.setText(R.id.type, "退款中");

                    break;
                case 2:
                    helper.setText(R.id.type, "退款成功");

                    break;
                case 3:
                    helper.setText(R.id.type, "退款失败");

                    break;
            }

        }
    }

}
