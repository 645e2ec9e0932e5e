/*
 * Shows a partner's settlement agreement status and lets them preview or sign it through three
 * signed POST requests. When the view is created, the fragment fetches the state, keeps the
 * returned string in mState and updates the row label. Tapping the row then either previews a
 * signed agreement or opens a bottom dialog that offers signing or preview. Signing goes straight
 * to the sign request when the user has authentication data; otherwise it goes through an auth
 * screen opened with request code 1. Each successful preview or sign response opens a viewer with
 * request code 4, and returning from it fetches the state again so the label stays current.
 */
package com.android.okehomepartner.ui.fragment.mine.citymanager.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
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
import com.android.okehomepartner.ui.fragment.index.child.ShowSignCompactsFragment;
import com.android.okehomepartner.ui.fragment.mine.child.MineUserAuthFragment;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CityAgreementFragment extends BaseFragment implements View.OnClickListener {


    private TextView topbar_textview_leftitle;
    private TextView topbar_textview_title;

    /**
     * Holds the raw data string from the state response. It stays null until the first successful
     * response, so until then a tap on the row takes the sign-dialog path, not the preview path.
     */
    private String mState; // 协议状态 0：暂无协议、1：待签协议、2：已签协议

    private LinearLayout unwound_agreement_linear;
    private LinearLayout in_agreement_linear;
    private TextView in_agreement_state_text; // 入驻协议

    /**
     * Created in initView and published to the static TimeOutHandler.pDialogUtils before every
     * request, so each request method needs initView to have run first.
     */
    private ProgressDrawableAlertDialog pDialogUtils = null;
    /**
     * One checker, built on the shared TimeOutHandler.timeOutHandler, is used by all three
     * requests: start before posting, check in both callbacks.
     */
    private TimeChecker timeChecker = null;

    /**
     * Read from the arguments in onCreate. The state path calls getUserPartner on it and the sign
     * path calls getUserAuthentic, so newInstance needs a non-null value that has a partner
     * record.
     */
    private FormalUserInfo userInfo = null;

    /**
     * Stores the user info under the key userInfo, which onCreate reads back, so the value travels
     * in the arguments bundle and not in a constructor.
     */
    public static CityAgreementFragment newInstance(FormalUserInfo formalUserinfo) {

        Bundle args = new Bundle();

        CityAgreementFragment fragment = new CityAgreementFragment();
        args.putSerializable("userInfo", formalUserinfo);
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
        View view = inflater.inflate(R.layout.fragment_city_agreement, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so initView has already built the dialog and checker that
        // agreementState uses.
        agreementState(userInfo.getUserPartner().getUserId());
    }

    private void initView(View view) {

        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());

        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_leftitle.setOnClickListener(this);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText("入驻协议");

        in_agreement_linear = (LinearLayout) view.findViewById(R.id.in_agreement_linear);
        in_agreement_linear.setOnClickListener(this);

        in_agreement_state_text = (TextView) view.findViewById(R.id.in_agreement_state_text);
        unwound_agreement_linear = (LinearLayout) view.findViewById(R.id.unwound_agreement_linear);
        unwound_agreement_linear.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                _mActivity.onBackPressed();
                break;
            case R.id.in_agreement_linear:
                // A signed agreement (state 2) is only previewed. Any other state, including a
                // null mState before the state response arrives, opens the sign dialog. State 0
                // does not reach here because setData disables the row.
                if ("2".equals(mState)) {
                    seeAgreement();
                } else {
                    inAgreement();
                }
                break;
            case R.id.unwound_agreement_linear:
                showShortToast("即将上线，我们已经在路上，敬请期待");
                break;

        }
    }

    /**
     * Builds a bottom dialog with sign, preview and cancel actions; each action dismisses the
     * dialog after starting its own work.
     */
    private void inAgreement() {
        final LinearLayout contentView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
                R.layout.dialog_in_agreement, null);
        TextView signed_agreement_text = (TextView) contentView.findViewById(R.id.signed_agreement_text);
        TextView agreement_text = (TextView) contentView.findViewById(R.id.agreement_text);
        TextView cancel_text = (TextView) contentView.findViewById(R.id.cancel_text);
        final Dialog dialog = new Dialog(getActivity(), R.style.MyDialogStyle);
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.BOTTOM);
        dialog.show();
        // The window is sized to match the parent and anchored at the bottom before show, and the
        // content is attached after show.
        dialog.getWindow().setContentView(contentView);

        signed_agreement_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When authentication data is present, signing starts at once. Otherwise the auth
                // screen opens with request code 1, and onFragmentResult starts signing only if it
                // returns RESULT_OK.
                if (userInfo.getUserAuthentic() !=null){
                    ProjectAgreementSignPost();
                }else {
                    startForResult(MineUserAuthFragment.newInstance(0,userInfo),1);
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                }
                dialog.dismiss();
            }
        });

        agreement_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seeAgreement();
                dialog.dismiss();
            }
        });

        cancel_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * 查看入驻协议
     */
    public void seeAgreement() {
        // 创建请求参数
        HashMap<String, String> params = new HashMap<>();
        // 创建签名参数
        HashMap<String, String> signParams = new HashMap<>();
        // The signature covers only these fixed client fields, while the request body map stays
        // empty for the preview.
        signParams.put("v", Constants.APPVERSION);
        signParams.put("t", Constants.TIME);
        signParams.put("deviceToken", Constants.DEVICETOKEN);
        signParams.put("client", Constants.CLIENT);
        LogUtils.e("ContractSignPost time =", Constants.TIME);
        signParams.put("deviceId", URLEntity.getInstance().getImei());
        signParams.put("platform", Constants.PLAFORM);
        //超时处理
        TimeOutHandler.pDialogUtils = pDialogUtils;
        // The dialog is published to TimeOutHandler first so the timeout path can reach it; both
        // callbacks clear that static reference again.
        pDialogUtils.show();
        timeChecker.start();
        // The signature goes into the shared static Constants.SIGN rather than into params, and
        // each request method overwrites it just before its own post.
        Constants.SIGN = SignUtil.getInstance().getSign(signParams);
        // 请求
        HttpClient.post("https://api.partner-platform.example/api2/UserPartnerAgreement/preview.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // Stops the timeout check and hides the progress dialog before parsing, so a
                // malformed body still leaves the screen usable.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("content_查看入驻协议", content);
                try {
                    JSONObject contentObject = new JSONObject(content);
                    // A missing code reads as an empty string from optString and falls through to
                    // the last branch.
                    String code = contentObject.optString("code");

                    String codeMsg = contentObject.optString("message");

                    // N000000 is the success code. Data then holds the preview URL, which opens in
                    // the viewer with request code 4 so onFragmentResult refreshes the state on
                    // return.
                    if (code.equals("N000000")) {
                        String viewUrl = contentObject.optString("data");
                        startForResult(ShowSignCompactsFragment.newInstance(viewUrl,3), 4);
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // The token-error and generic branches behave the same: the server message
                        // is shown unless it is the literal text null.
                        if (!codeMsg.equals("null")) {
                            showShortToast(codeMsg);
                        }
                    } else {
                        if (!codeMsg.equals("null")) {
                            showShortToast(codeMsg);
                        }
                    }

                } catch (JSONException e) {
                    // A body that is not JSON is only logged, and nothing is shown to the user.
                    LogUtils.e("ProjectAgreementSignPost", "签署电子合同");
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                // Failure repeats the success cleanup so the progress dialog and the static
                // reference do not outlive the request.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + e.toString());
            }
        });
    }

    /**
     * 获取协议状态
     */
    public void agreementState(long userId) {
        // 创建请求参数
        HashMap<String, String> params = new HashMap<>();
        // 创建签名参数
        HashMap<String, String> signParams = new HashMap<>();
        signParams.put("v", Constants.APPVERSION);
        signParams.put("t", Constants.TIME);
        signParams.put("deviceToken", Constants.DEVICETOKEN);
        signParams.put("client", Constants.CLIENT);
        LogUtils.e("ContractSignPost time =", Constants.TIME);
        signParams.put("deviceId", URLEntity.getInstance().getImei());
        signParams.put("platform", Constants.PLAFORM);
        // Unlike the other two requests, this one both signs userId and sends it in the body.
        signParams.put("userId", userId + "");
        params.put("userId", userId + "");
        //超时处理
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(signParams);
        // 请求
        HttpClient.post("https://api.partner-platform.example/api2/UserPartnerAgreement/getSignState.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("content_获取协议状态", content);
                try {
                    JSONObject contentObject = new JSONObject(content);
                    String code = contentObject.optString("code");

                    String codeMsg = contentObject.optString("message");

                    if (code.equals("N000000")) {
                        // The raw data string is kept as mState for onClick and rendered by
                        // setData.
                        mState = contentObject.optString("data");
                        setData();
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (!codeMsg.equals("null")) {
                            showShortToast(codeMsg);
                        }
                    } else {
                        if (!codeMsg.equals("null")) {
                            showShortToast(codeMsg);
                        }
                    }

                } catch (JSONException e) {
                    LogUtils.e("ProjectAgreementSignPost", "签署电子合同");
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + e.toString());
            }
        });
    }

    /**
     * Maps the state to the row label and enables the row for 1 and 2. State 0 disables it so taps
     * are ignored. Any other value, such as an empty data field, leaves the label and enabled
     * state as they were.
     */
    private void setData() {
        if ("0".equals(mState)) {  // 0：暂无协议
            in_agreement_state_text.setText("暂无协议");
            in_agreement_linear.setEnabled(false);
        } else if ("1".equals(mState)) {   // 1：待签协议
            in_agreement_state_text.setText("待签协议");
            in_agreement_linear.setEnabled(true);
        } else if ("2".equals(mState)) {    //  2：已签协议
            in_agreement_state_text.setText("已签协议");
            in_agreement_linear.setEnabled(true);
        }
    }


    /**
     * Requests a signing URL and opens it in the viewer. It is reached from the sign dialog
     * directly, or from onFragmentResult after the auth screen returns RESULT_OK.
     */
    public void ProjectAgreementSignPost() {
        // 创建请求参数
        HashMap<String, String> params = new HashMap<>();
        // 创建签名参数
        HashMap<String, String> signParams = new HashMap<>();
        signParams.put("v", Constants.APPVERSION);
        signParams.put("t", Constants.TIME);
        signParams.put("deviceToken", Constants.DEVICETOKEN);
        signParams.put("client", Constants.CLIENT);
        LogUtils.e("ContractSignPost time =", Constants.TIME);
        signParams.put("deviceId", URLEntity.getInstance().getImei());
        signParams.put("platform", Constants.PLAFORM);
        //超时处理
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(signParams);
        // 请求
        HttpClient.post("https://api.partner-platform.example/api2/UserPartnerAgreement/sign.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("content_签署入驻协议", content);
                try {
                    JSONObject contentObject = new JSONObject(content);
                    String code = contentObject.optString("code");

                    String codeMsg = contentObject.optString("message");

                    if (code.equals("N000000")) {
                        String signUrl = contentObject.optString("data");
                        // Uses the same request code 4 as the preview, so after signing the state
                        // is fetched again and the row can switch to the signed label.
                        startForResult(ShowSignCompactsFragment.newInstance(signUrl,2), 4);
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (!codeMsg.equals("null")) {
                            showShortToast(codeMsg);
                        }
                    } else {
                        if (!codeMsg.equals("null")) {
                            showShortToast(codeMsg);
                        }
                    }

                } catch (JSONException e) {
                    LogUtils.e("ProjectAgreementSignPost", "签署电子合同");
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + e.toString());
            }
        });
    }


    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);

        // Code 1 means the auth screen has returned, and signing starts only when it reports success.
        // Code 4 means a viewer has returned, and the state is fetched again.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    ProjectAgreementSignPost();
                }
                break;
            case 4:
               // Refetches after either viewer closes, whether the user signed or only previewed.
               agreementState(userInfo.getUserPartner().getUserId());
                break;

        }
    }
}
