/*
 * Loads and lists the partner's excess expected income records. onViewCreated sends the request
 * with the user id from the passed FormalUserInfo and then binds an adapter to mWalletBeanList.
 * The response later refills that same list in place and notifies the adapter. While the request
 * runs, a progress dialog is shown and published in TimeOutHandler's static slot, and a
 * TimeChecker is started. Both the success and failure callbacks stop the checker, dismiss the
 * dialog and clear the slot.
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
import com.android.okehomepartner.ui.fragment.index.child.wallet.adapter.ExcessExpectMoneyAdapter;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

public class ExcessExpectMoneyFragment extends BaseFragment implements View.OnClickListener {
    private TextView topbar_textview_leftitle;
    private TextView topbar_textview_title;
    private ListView list;
    /**
     * The list bound to the adapter; responses clear and refill it in place, so the adapter
     * reference stays valid.
     */
    private List<WalletBean> mWalletBeanList;
    /**
     * Holds the result of the latest parse. It is replaced on each response and may become null.
     */
    private List<WalletBean> mWalletBeanServiceList;
    private ExcessExpectMoneyAdapter mExcessExpectMoneyAdapter;
    private TimeChecker timeChecker = null;
    /**
     * Owned by this fragment, and also exposed through TimeOutHandler.pDialogUtils while a request
     * is pending.
     */
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private FormalUserInfo userInfo;

    public static ExcessExpectMoneyFragment newInstance( FormalUserInfo userInfo) {
        Bundle args = new Bundle();
        ExcessExpectMoneyFragment fragment = new ExcessExpectMoneyFragment();
        args.putSerializable("userInfo",userInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same "userInfo" key that newInstance writes.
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
        // The adapter is built right after the request is sent, over the empty list from initView;
        // the success callback notifies it after refilling that list.
        exoectMoney(userInfo.getUserPartner().getUserId()+"");
        mExcessExpectMoneyAdapter = new ExcessExpectMoneyAdapter(getActivity(), mWalletBeanList);
        list.setAdapter(mExcessExpectMoneyAdapter);
    }

    private void initView(View view) {
        // The checker and dialog are created here so they already exist when exoectMoney uses
        // them.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(_mActivity);
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_leftitle.setOnClickListener(this);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText("超额预计收入");
        list = (ListView) view.findViewById(R.id.list);
        mWalletBeanList = new ArrayList<>();
        mWalletBeanServiceList = new ArrayList<>();

    }

    public void exoectMoney(String userId) {
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> par = new HashMap<>();
        par.put("v", Constants.APPVERSION);
        par.put("t", Constants.TIME);
        par.put("deviceId", URLEntity.getInstance().getImei());
        par.put("platform", Constants.PLAFORM);
        par.put("deviceToken", Constants.DEVICETOKEN);
        par.put("client", Constants.CLIENT);
        // userId is both signed and posted; the other fields go only into the signature.
        par.put("userId", userId);
        params.put("userId", userId);
        // The dialog is published to TimeOutHandler before it is shown and before the checker
        // starts.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(par);
        HttpClient.post("https://api.partner-service.example/api2/EstimatedIncome/excess.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int status, String content) {
                super.onSuccess(status, content);
                // Cleanup runs before parsing, so the dialog closes even if parsing throws.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    LogUtils.e("content_超额预计收入", "content=" + content);
                    JSONTokener jsonParser = new JSONTokener(content);
                    // nextValue is cast to JSONObject; a non-object body throws, and the catch
                    // below handles it.
                    JSONObject baby = (JSONObject) jsonParser.nextValue();
                    String code = baby.optString("code");
                    String message = baby.optString("message");
                    if (code.equals("N000000")) {
                        // The data array is parsed again from the raw content with fastjson,
                        // separately from the org.json object used for the code and message.
                        JSONArray jsonArrays = JSON.parseObject(content).getJSONArray("data");
                        // A missing "data" array yields a null list instead of an empty one.
                        mWalletBeanServiceList = jsonArrays == null ? null : JSONArray.parseArray(jsonArrays.toString(),WalletBean.class);
                        // Only a non-empty result replaces the rows. A null or empty result keeps
                        // the current rows and shows "暂没有数据".
                        if (mWalletBeanServiceList != null && mWalletBeanServiceList.size() >0) {
                            mWalletBeanList.clear();
                            mWalletBeanList.addAll(mWalletBeanServiceList);
                            mExcessExpectMoneyAdapter.notifyDataSetChanged();
                        } else {
                            showShortToast("暂没有数据");
                        }
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // optString turns a JSON null message into the text "null", which is not
                        // toasted.
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    } else {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                } catch (Exception e) {
                    // Any exception during parsing or binding is only logged.
                    LogUtils.e("DresserPartnerRegisterPost", "失败 ");
                }

            }

            @Override
            public void onFailure(Throwable throwable) {
                // Failure runs the same checker, dialog and slot cleanup as success, but shows no
                // toast.
                super.onFailure(throwable);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + throwable.toString());
            }

        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                // Back pops this fragment through the host activity.
                _mActivity.onBackPressed();
                break;
            default:
                break;
        }

    }
}
