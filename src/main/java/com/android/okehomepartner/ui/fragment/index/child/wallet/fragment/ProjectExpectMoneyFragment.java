/*
 * Shows the partner's projected project income as a list. After the view is built, it posts the
 * user id with a signed request while a progress dialog and a TimeChecker run. The code field of
 * the reply is read with org.json. On the success code, the data array is parsed with fastjson
 * into WalletBean objects and copied into the list the adapter holds. Error codes show the server
 * message as a toast.
 */
package com.android.okehomepartner.ui.fragment.index.child.wallet.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseFragment;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.entity.WalletBean;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.fragment.index.child.wallet.adapter.ProjectExpectMoneyAdapter;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 页面描述：项目预计收入页面
 */
public class ProjectExpectMoneyFragment extends BaseFragment implements View.OnClickListener {
    private TextView topbar_textview_leftitle;
    private TextView topbar_textview_title;
    private ListView list;
    private FormalUserInfo userInfo;
    /**
     * The list the adapter was given. It is only filled in place, never reassigned, so the adapter
     * keeps seeing its contents.
     */
    private List<WalletBean> mWalletBeanList;
    /**
     * Holds the parsed server result. It can be null after a reply whose data array is missing.
     */
    private List<WalletBean> mWalletBeanServiceList;
    private TimeChecker timeChecker = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private ProjectExpectMoneyAdapter mProjectExpectMoneyAdapter;

    /**
     * The user info goes in the arguments Bundle and is read back in onCreate.
     */
    public static ProjectExpectMoneyFragment newInstance(FormalUserInfo userInfo) {
        Bundle args = new Bundle();
        ProjectExpectMoneyFragment fragment = new ProjectExpectMoneyFragment();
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
        View view = inflater.inflate(R.layout.fragment_project_expect, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request is fired before the adapter is created here; the success callback calls
        // notifyDataSetChanged on that adapter.
        exoectMoney(userInfo.getUserPartner().getUserId() + "");
        // The adapter is bound to mWalletBeanList, which starts empty, so the list is blank until
        // a non-empty reply is copied in.
        mProjectExpectMoneyAdapter = new ProjectExpectMoneyAdapter(getActivity(), mWalletBeanList);
        list.setAdapter(mProjectExpectMoneyAdapter);
    }

    private void initView(View view) {
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(_mActivity);
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_leftitle.setOnClickListener(this);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText("项目预计收入");
        list = (ListView) view.findViewById(R.id.list);
        // Created here rather than at declaration, so a new view starts with empty lists.
        mWalletBeanList = new ArrayList<>();
        mWalletBeanServiceList = new ArrayList<>();
    }

    /**
     * Only userId goes in the body. The signature is built over userId plus the common app and
     * device fields and is stored in the shared Constants.SIGN.
     */
    public void exoectMoney(String userId) {
        HashMap<String, String> hashMap = new HashMap<>();
        HashMap<String, String> signMap = new HashMap<>();
        signMap.put("v", Constants.APPVERSION);
        signMap.put("t", Constants.TIME);
        signMap.put("deviceId", URLEntity.getInstance().getImei());
        signMap.put("platform", Constants.PLAFORM);
        signMap.put("deviceToken", Constants.DEVICETOKEN);
        signMap.put("client", Constants.CLIENT);
        signMap.put("userId", userId);
        hashMap.put("userId", userId);
        // The dialog is published to TimeOutHandler before the timer starts, and both callbacks
        // set it back to null.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(signMap);
        HttpClient.post("https://api.partner-app.example/api2/EstimatedIncome/commission.koala", hashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // Both callbacks call check() and dismiss the dialog before anything else, so a
                // parse error still leaves the dialog closed.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    LogUtils.e("content_项目预计收入", "content=" + content);
                    JSONTokener jsonTokener = new JSONTokener(content);
                    JSONObject jsData = (JSONObject) jsonTokener.nextValue();
                    String code = jsData.optString("code");
                    String message = jsData.optString("message");
                    if (code.equals("N000000")) {
                        // The reply is parsed a second time with fastjson so the data array can be
                        // mapped straight into WalletBean objects.
                        com.alibaba.fastjson.JSONObject json = JSON.parseObject(content);
                        JSONArray array = json.getJSONArray("data");
                        mWalletBeanServiceList = array == null ? null : JSONArray.parseArray(array.toString(), WalletBean.class);
                        // A null or empty result leaves the shown entries as they were and only
                        // shows the no-data toast.
                        if (mWalletBeanServiceList != null && mWalletBeanServiceList.size() > 0) {
                            // Clearing and refilling the same list, instead of assigning a new
                            // one, is what lets notifyDataSetChanged show the new rows.
                            mWalletBeanList.clear();
                            mWalletBeanList.addAll(mWalletBeanServiceList);
                            mProjectExpectMoneyAdapter.notifyDataSetChanged();
                        } else {
                            showShortToast("暂没有数据");
                        }
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // optString gives the text "null" for a JSON null message, which is
                        // skipped rather than shown.
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    } else {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                } catch (Exception e) {
                    // Any parse or cast error is only logged.
                    LogUtils.e("DresserPartnerRegisterPost", "失败 ");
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
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                _mActivity.onBackPressed();
                break;
            default:
                break;
        }
    }
}
