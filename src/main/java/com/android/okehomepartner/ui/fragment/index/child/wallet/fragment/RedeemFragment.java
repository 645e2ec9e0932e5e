/*
 * Lets the user turn integral points into a withdrawal. The user types an amount, and
 * onViewClicked wraps it with the user's id from the fragment arguments into a JSON string.
 * withdrawIntegral then signs a header map, shows a progress dialog, starts the timeout checker
 * and posts that JSON. The response callback dismisses the dialog, toasts the outcome and pops the
 * fragment on success. onCreateView runs initView and the ButterKnife bind, and only then does
 * onViewCreated's initListener create the dialog and checker that withdrawIntegral needs.
 */
package com.android.okehomepartner.ui.fragment.index.child.wallet.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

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
import com.android.okehomepartner.ui.view.ClearEditText;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;
import com.google.gson.Gson;
import com.zyyoona7.popup.EasyPopup;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

public class RedeemFragment extends BaseFragment implements View.OnClickListener {

    private TextView topbar_textview_leftitle;
    private TextView topbar_textview_title;
    private TextView topbar_textview_righttitle;
    private EasyPopup mCirclePop;
    /**
     * Read from the "userInfo" argument in onCreate; its id becomes the userId sent with each
     * withdrawal.
     */
    private FormalUserInfo userInfo;
    /**
     * Both stay null until initListener runs in onViewCreated; withdrawIntegral and its callbacks
     * dereference them, so a request made before then throws a NullPointerException.
     */
    private TimeChecker timeChecker = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    @BindView(R.id.edit)
    ClearEditText edit;
    @BindView(R.id.button)
    Button button;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; unbinding a
     * second time makes the binding throw IllegalStateException.
     */
    Unbinder unbinder;

    /**
     * Stores the user object as a Serializable under the "userInfo" key that onCreate reads back.
     */
    public static RedeemFragment newInstance(FormalUserInfo userInfo) {
        Bundle args = new Bundle();
        RedeemFragment fragment = new RedeemFragment();
        args.putSerializable("userInfo", userInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is used without a null check, so the fragment must be created through
        // newInstance or another call that sets arguments.
        Bundle args = getArguments();
        userInfo = (FormalUserInfo) args.getSerializable("userInfo");
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        /**将布局文件转化为View对象*/
        View view = inflater.inflate(R.layout.fragment_redeem, container, false);
        // initView looks up the top-bar views by id, and ButterKnife then binds edit and button on
        // the same inflated view; both steps finish before the view is returned.
        initView(view);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the top-bar views found in initView already exist when
        // listeners are attached.
        initListener();
    }

    private void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText("积分兑换");
        topbar_textview_righttitle = (TextView) view.findViewById(R.id.topbar_textview_righttitle);
        // The right title shows an image background instead of text.
        topbar_textview_righttitle.setBackgroundResource(R.mipmap.gengduo);
    }


    private void initListener() {
        topbar_textview_leftitle.setOnClickListener(this);
        // The checker and dialog are created once per view and reused by every request in
        // withdrawIntegral.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(_mActivity);
        topbar_textview_righttitle.setOnClickListener(this);
    }


    /**
     * 提现
     */
    public void withdrawIntegral(String info) {
        HashMap<String, String> mSendCodeHashMap = new HashMap<String, String>();
        // These header fields feed only the signature; the JSON body itself is added under
        // lifeCityCopartnerDTO, so the signature covers the exact string that is posted.
        HashMap<String, String> mSendCodeHashMapHead = new HashMap<>();
        mSendCodeHashMapHead.put("v", Constants.APPVERSION);
        mSendCodeHashMapHead.put("t", Constants.TIME);
        mSendCodeHashMapHead.put("deviceId", URLEntity.getInstance().getImei());
        mSendCodeHashMapHead.put("platform", Constants.PLAFORM);
        mSendCodeHashMapHead.put("deviceToken", Constants.DEVICETOKEN);
        mSendCodeHashMapHead.put("client", Constants.CLIENT);
        mSendCodeHashMapHead.put("lifeCityCopartnerDTO", info);
        // The static TimeOutHandler.pDialogUtils holds this dialog only while a request is
        // pending: it is set here before show and cleared in both onSuccess and onFailure.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature is written to the shared Constants.SIGN before the post is issued; the log
        // call on the next line computes it a second time for output.
        Constants.SIGN = SignUtil.getInstance().getSign(mSendCodeHashMapHead);
        LogUtils.e("mSendCodeHashMap", SignUtil.getInstance().getSign(mSendCodeHashMapHead));
        // posttwo takes the JSON string itself rather than a parameter map.
        HttpClient.posttwo("https://api.partner-app.example/life/integral/integralWithdrawal", info, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // Each outcome first calls timeChecker.check() and dismisses the dialog, matching
                // the start and show done before the post.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONTokener jsonParser = new JSONTokener(content);
                    JSONObject person = (JSONObject) jsonParser.nextValue();
                    String statuscode = person.optString("code");
                    String message = person.optString("message");
                    // Only the code N000000 counts as success; it shows a toast and pops the
                    // fragment with onBackPressed.
                    if (statuscode.equals("N000000")) {
                       showShortToast("提现成功");
                        _mActivity.onBackPressed();
                    } else if (statuscode.equals(Constants.STATUSTOKENERROR)) {
                        // Token errors and every other code get the same handling: the server
                        // message is toasted unless it is the literal text "null".
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }

                    } else {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }

                    }
                } catch (Exception e) {
                    // Reached when the body is not JSON or its top value is not an object
                    // (ClassCastException); the failure is only logged and the user sees no toast.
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
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                // Pops the fragment, then sends an empty message with what = 1 to MainActivity's
                // static HideHomeBarHanlder.
                _mActivity.onBackPressed();
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @OnClick(R.id.button)
    public void onViewClicked() {
        // Whitespace-only input trims to "" and is rejected; any other text is sent as typed, with
        // no numeric check here.
        String trim = edit.getText().toString().trim();
        if (trim.equals("")) {
            showShortToast("请输入积分");
            return;
        }
        // Example: input " 500 " with user id 12 gives a JSON object with integral "500" and
        // userId "12", both as JSON strings because the map holds String values.
        Gson gson = new Gson();
        Map<String, String> map = new HashMap<>();
        map.put("integral", trim);
        map.put("userId", String.valueOf(userInfo.getId()));
        withdrawIntegral(gson.toJson(map));

    }
}
