/*
 * Backs a screen titled for paying the deposit and, once its view exists, asks the server for the
 * current user's details so that the "view deposit" link has them to pass on. onCreateView finds
 * the views and builds the timer and progress dialog, onViewCreated attaches click handling and
 * fires the request, and the response callback fills userInfo, which onClick later hands to
 * MarginPayedFragment. While the request runs, the progress dialog is also shared with
 * TimeOutHandler through its static field.
 */
package com.android.okehomepartner.ui.fragment.pay;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseFragment;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.activity.MainActivity;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.JsonUtils;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PaySucceedFragment extends BaseFragment implements View.OnClickListener {

    private TextView topbar_textview_leftitle;
    private TextView margin_check_tv;
    private TextView topbar_textview_title;
    //计时器
    private TimeChecker timeChecker = null;
    //加载可转动的
    private ProgressDrawableAlertDialog pDialogUtils = null;
    //个人信息
    private FormalUserInfo userInfo;

    /**
     * The Bundle is empty, so getArguments is non-null but carries no values.
     */
    public static PaySucceedFragment newInstance() {
        Bundle args = new Bundle();
        PaySucceedFragment fragment = new PaySucceedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay_succeed, container, false);
        // initView must run here, before onViewCreated, because it creates the timeChecker and
        // pDialogUtils that UserDetailPost uses.
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initListener();
        //具体信息查询请求
        UserDetailPost();
    }

    //初始化view
    private void initView(View view) {
        //计时器
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        //加载可转动的
        pDialogUtils = new ProgressDrawableAlertDialog(_mActivity);

        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText("缴纳保证金");
        margin_check_tv = (TextView) view.findViewById(R.id.margin_check_tv);
    }

    //监听
    private void initListener() {
        topbar_textview_leftitle.setOnClickListener(this);
        margin_check_tv.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                _mActivity.onBackPressed();
                break;
            case R.id.margin_check_tv://查看保证金

                // userInfo stays null until a response with code N000000 and a data object
                // arrives, so a tap before that passes null to MarginPayedFragment.newInstance;
                // message 2 goes to MainActivity's static handler after the new fragment is
                // started.
                start(MarginPayedFragment.newInstance(userInfo));
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);

                break;
        }
    }

    /**
     * 具体信息查询Post请求
     */
    public void UserDetailPost() {

        // params holds the common client fields and is the map that gets signed; parames is the
        // map handed to HttpClient.post.
        HashMap<String, String> parames = new HashMap<String, String>();
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("v", Constants.APPVERSION);
        params.put("t", Constants.TIME);
        LogUtils.e("UserDetailPost time =", Constants.TIME);
        params.put("deviceId", URLEntity.getInstance().getImei());
        params.put("platform", Constants.PLAFORM);
        params.put("deviceToken", Constants.DEVICETOKEN);
        params.put("client", Constants.CLIENT);
        // The dialog is published to TimeOutHandler and the timer started before the post; both
        // callbacks undo this by calling check, dismissing the dialog and clearing the static
        // field.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature is kept in the shared Constants.SIGN field, not in either local map.
        Constants.SIGN = SignUtil.getInstance().getSign(params);
        HttpClient.post("https://api.partner.example/api2/User/detail.koala", parames, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                timeChecker.check();
                pDialogUtils.dismiss();
                LogUtils.e("content_个人信息", "UserDetailPost---" + response);
                TimeOutHandler.pDialogUtils = null;


                JSONObject contentJson;
                try {
                    // Malformed text makes this throw JSONException; the catch only logs, so
                    // userInfo is unchanged and no toast appears.
                    contentJson = new JSONObject(response);
                    String code = contentJson.optString("code");
                    String message = contentJson.optString("message");

                    if (code.equals("N000000")) {
                        JSONObject data = contentJson.optJSONObject("data");
                        // With no data object the callback returns silently and userInfo keeps its
                        // previous value.
                        if (data == null || TextUtils.isEmpty(data.toString()))
                            return;
                        userInfo = JsonUtils.object(data.toString(), FormalUserInfo.class);

                    } else if (code.equals(Constants.STATUSTOKENERROR)) {//token错误
                        // optString yields the literal text "null" for a JSON null message, which
                        // is then not shown; this token-error branch and the generic branch behave
                        // the same.
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    } else {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }

                } catch (JSONException e) {
                    LogUtils.e("UserDetailPost", "用户信息查询异常 ");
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
}
