/*
 * Shows a partner's wallet income and expense records in a pull-to-refresh list, fetched once when
 * the view is created and again from a retry button. newInstance packs the user into the arguments
 * and onCreate reads it back. onCreateView finds the views and onViewCreated then builds the
 * adapter and starts the request, so the views exist before any data code touches them.
 * moneyDetail shows a loading dialog, starts a timeout checker, signs the request and posts it.
 * Both response callbacks stop the checker, dismiss the dialog and end any running refresh
 * animation.
 */
package com.android.okehomepartner.ui.fragment.index.child.wallet.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseFragment;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.entity.Wallet;
import com.android.okehomepartner.entity.WalletBean;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.activity.MainActivity;
import com.android.okehomepartner.ui.fragment.index.child.wallet.adapter.WalletDetailAdapter;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;
import com.android.okehomepartner.utils.Utils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class WalletDetailFragment extends BaseFragment implements View.OnClickListener {

    //导航条
    private TextView topbar_textview_leftitle = null; //左上方的“<”返回
    private TextView topbar_textview_title = null; //标题

    //下拉刷新
    private PullToRefreshListView refreshLayout;
    //下拉刷新相关
    private int pageNum = 0;

    private RelativeLayout neterror_relative = null; //网络有问题布局
    private Button btn_loadingrefresh = null;


    /**
     * Last parsed response body; its getData() list is what feeds mWalletBeanServiceList.
     */
    private Wallet mWallet;
    private FormalUserInfo userInfo;
    //加载对话框
    private ProgressDrawableAlertDialog pDialogUtils = null;
    //无网络超时处理
    private TimeChecker timeChecker = null;
    //收支明细列表适配
    private WalletDetailAdapter mWalletDetailAdapter = null;
    /**
     * Backing list handed to the adapter once; moneyDetail appends into this same instance, so new
     * rows show after notifyDataSetChanged without a new adapter.
     */
    private List<WalletBean> mWalletBeanList = null;
    /**
     * Records from the most recent response before they are copied into mWalletBeanList; can be
     * null when the response carries no list.
     */
    private List<WalletBean> mWalletBeanServiceList = null;


    /**
     * Preferred way to create the fragment: the user is stored as a Serializable argument under
     * "userInfo", which onCreate reads back under the same key.
     */
    public static WalletDetailFragment newInstance(FormalUserInfo userInfo){
        Bundle args = new Bundle();
        WalletDetailFragment fragment = new WalletDetailFragment();
        args.putSerializable("userInfo",userInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the fragment to come from newInstance; without arguments getArguments() returns
        // null and this line throws.
        userInfo = (FormalUserInfo)getArguments().getSerializable("userInfo");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.designing_project_fragment,container,false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so refreshLayout and the error panel found by initView are
        // already set when initData uses them.
        initData();
    }


    private void initView(View mRootView){
        topbar_textview_leftitle = (TextView) mRootView.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) mRootView.findViewById(R.id.topbar_textview_title);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_leftitle.setOnClickListener(this);
        topbar_textview_title.setText("收支明细");
        //listView初始化
        refreshLayout = (PullToRefreshListView) mRootView.findViewById(R.id.subscription_list_view);
        neterror_relative = (RelativeLayout)mRootView.findViewById(R.id.neterror_relative);
        btn_loadingrefresh = (Button)mRootView.findViewById(R.id.btn_loadingrefresh);
        btn_loadingrefresh.setOnClickListener(this);
    }

    private void initData() {
        //超时处理
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        //加载中...
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());

        // The adapter keeps a reference to this exact list, so later appends must go into it
        // rather than replace it.
        mWalletBeanList = new ArrayList<>();
        mWalletBeanServiceList = new ArrayList<>();
        mWalletDetailAdapter = new WalletDetailAdapter(getActivity(),mWalletBeanList);
        refreshLayout.setAdapter(mWalletDetailAdapter);

        //判断网络连接状态
        if (!Utils.isNetWorkConnected(getActivity())) {
            // Offline: show the error panel with its retry button in place of the list, and send
            // no request.
            neterror_relative.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            showShortToast("网络状态弱，请重试");
        } else {
            // Online: show the list and request page 0 with a page size of 1000 for this partner's
            // user id.
            neterror_relative.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            //发送请求，取钱包资金明细
            moneyDetail(userInfo.getUserPartner().getUserId(),0,1000);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_loadingrefresh:
                // Retry repeats the same connectivity check and the same request that initData
                // makes.
                if (!Utils.isNetWorkConnected(getActivity())) {
                    neterror_relative.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                    showShortToast("网络状态弱，请重试");
                } else {
                    neterror_relative.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    moneyDetail(userInfo.getUserPartner().getUserId(),0,1000);
                }
                break;
            case R.id.topbar_textview_leftitle:
                // Pops back first, then sends message 1 to MainActivity's static handler.
                _mActivity.onBackPressed();
                MainActivity.hideHomeBarHanlder.sendEmptyMessage(1);
                break;
            default:
                break;
        }
    }


    /*
    * 钱包资金明细
    * */
    public void moneyDetail(long userId,int page,int pgaeSize){
        // params is the posted body with only userId, page and pagesize; signParams holds those
        // three plus version, time, device and client fields and is used only to compute the
        // signature.
        HashMap<String,String> params = new HashMap<String,String>();
        HashMap<String,String> signParams = new HashMap<String,String>();
        signParams.put("v", Constants.APPVERSION);
        signParams.put("t", Constants.TIME);
        LogUtils.e("LogOnPost time =", Constants.TIME);
        signParams.put("deviceId", URLEntity.getInstance().getImei());
        signParams.put("platform", Constants.PLAFORM);
        signParams.put("deviceToken", Constants.DEVICETOKEN);
        signParams.put("client", Constants.CLIENT);
        signParams.put("userId", String.valueOf(userId));
        signParams.put("page", String.valueOf(page));
        signParams.put("pagesize", String.valueOf(pgaeSize));

        params.put("userId", String.valueOf(userId));
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(pgaeSize));

        // Publishes this dialog in the static TimeOutHandler field before the checker starts; each
        // callback sets it back to null after dismissing.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();

        // The signature is stored in the shared static Constants.SIGN rather than added to params.
        Constants.SIGN = SignUtil.getInstance().getSign(signParams);
        HttpClient.post("https://api.partner.example/api2/incomeExpensesRecord/pageJson.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("content_钱包资金明细", content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // optString gives an empty string when "code" is missing, so the equals calls
                    // below never see null.
                    String statuTis = jsonObject.optString("code");
                    String msg = jsonObject.optString("message");
                    // Success code: fastjson parses "data" into a Wallet, and its records are
                    // appended to the displayed list.
                    if (statuTis.equals("N000000")) {
                        com.alibaba.fastjson.JSONObject retJson = JSON.parseObject(content).getJSONObject("data");
                        mWallet = com.alibaba.fastjson.JSONObject.parseObject(retJson.toString(), Wallet.class);
                        mWalletBeanServiceList = mWallet.getData();
                        // A response without a record list leaves the rows already shown
                        // unchanged.
                        if (mWalletBeanServiceList != null){
                            mWalletBeanList.addAll(mWalletBeanServiceList);
                            mWalletDetailAdapter.notifyDataSetChanged();
                        }
                    }else if (statuTis.equals(Constants.STATUSTOKENERROR)) {//token 异常
                        // org.json's optString returns the text "null" for a JSON null message, so
                        // that case shows no toast.
                        if (msg.equals("null")) {
                        } else {
                            showShortToast(msg);
                        }

                    } else {
                        // Any other code is handled like the token error: only a real message is
                        // shown.
                        if (msg.equals("null")) {
                        } else {
                            showShortToast(msg);
                        }

                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged and the user sees no message, but the finally
                    // block still runs.
                    LogUtils.e("RegisterActivity", "sendcode异常 ");
                }finally {
                    // Runs on every path of onSuccess, including parse errors, so the
                    // pull-to-refresh header is stopped whenever it was spinning.
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.onRefreshComplete();
                    }
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
                // On failure the spinner is stopped 1000 ms later instead of at once.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.onRefreshComplete();
                        }
                    }, 1000);
                }
            }
        });
    }
}
