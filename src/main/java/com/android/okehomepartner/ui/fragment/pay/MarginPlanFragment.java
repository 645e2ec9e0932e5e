/*
 * Shows the details of one margin-withdrawal record and lets the user submit the withdrawal again
 * when that record was rejected. newInstance puts the serialized BailFundsDraw into the arguments,
 * and onCreate reads it back. onCreateView binds the views, and onViewCreated wires the listeners
 * before setData chooses which sections to show from the record's state. To resubmit, the user
 * confirms a bottom dialog, which calls applyMoney to sign the device fields and post the request
 * behind a progress dialog and a TimeChecker. A success code opens a second dialog, and its button
 * posts MarginFresh on EventBus and leaves the screen.
 */
package com.android.okehomepartner.ui.fragment.pay;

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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseFragment;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.BailFundsDraw;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.event.MarginFresh;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.activity.MainActivity;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MarginPlanFragment extends BaseFragment implements View.OnClickListener {

    private TextView submit_money_text;
    private TextView submit_money_state_text;
    private LinearLayout transfer_linear;
    private TextView transfer_state_text;
    private TextView serial_number_text;
    private TextView type_text;
    private TextView type_value;
    private TextView margin_extract_again_tv;
    private TextView transfer_time_text;
    private LinearLayout extract_time_linear;
    private TextView extract_time_text;
    private LinearLayout apply_for_linear;
    private TextView apply_for_time_text;
    private TextView topbar_textview_leftitle;
    private TextView topbar_textview_title;
    private TextView transfer_state_type_text;
    private String submit_money_str;

    private BailFundsDraw mBailFundsDraw;

    /**
     * The argument key "bailFundsDraw" must match the key read in onCreate. Keeping the record in
     * the arguments lets it survive when the system recreates the fragment.
     */
    public static MarginPlanFragment newInstance(BailFundsDraw bailFundsDraw){
        Bundle args = new Bundle();
        MarginPlanFragment fragment = new MarginPlanFragment();
        args.putSerializable("bailFundsDraw", bailFundsDraw);
        fragment.setArguments(args);
        return  fragment;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This relies on the fragment being built through newInstance. Without arguments,
        // getArguments() returns null and this line throws.
        mBailFundsDraw = (BailFundsDraw) getArguments().getSerializable("bailFundsDraw");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_margin_plan, container, false);
        // The views are bound here, before onViewCreated runs, so setData and initListener find
        // them non-null.
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initListener must run first, because it also creates timeChecker and pDialogUtils, which
        // applyMoney uses without a null check.
        initListener();
        setData();
    }

    /**
     * The left top-bar text is made visible because it serves as the back button handled in
     * onClick.
     */
    private void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText("提取保证金详情");

        submit_money_text = (TextView) view.findViewById(R.id.submit_money_text);
        submit_money_state_text = (TextView) view.findViewById(R.id.submit_money_state_text);
        transfer_linear = (LinearLayout) view.findViewById(R.id.transfer_linear);
        transfer_state_text = (TextView) view.findViewById(R.id.transfer_state_text);
        serial_number_text = (TextView) view.findViewById(R.id.serial_number_text);
        type_text = (TextView) view.findViewById(R.id.type_text);
        type_value = (TextView) view.findViewById(R.id.type_value);
        margin_extract_again_tv = (TextView) view.findViewById(R.id.margin_extract_again_tv);
        transfer_time_text = (TextView) view.findViewById(R.id.transfer_time_text);
        extract_time_linear = (LinearLayout) view.findViewById(R.id.extract_time_linear);
        extract_time_text = (TextView) view.findViewById(R.id.extract_time_text);
        apply_for_linear = (LinearLayout) view.findViewById(R.id.apply_for_linear);
        apply_for_time_text = (TextView) view.findViewById(R.id.apply_for_time_text);
        transfer_state_type_text = (TextView) view.findViewById(R.id.transfer_state_type_text);

    }

    /**
     * Created in initListener. start() is called before each request and check() in both
     * callbacks, so each request is bracketed by the TimeOutHandler-based checker.
     */
    private TimeChecker timeChecker = null;
    /**
     * During a request this dialog is also published in the static TimeOutHandler.pDialogUtils,
     * and both callbacks reset that field to null after dismissing it.
     */
    private ProgressDrawableAlertDialog pDialogUtils = null;

    private void initListener() {
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(_mActivity);
        topbar_textview_leftitle.setOnClickListener(this);
        margin_extract_again_tv.setOnClickListener(this);
    }

    /**
     * A null record leaves the layout at its defaults. States 0 to 3 each reveal more sections;
     * any other value sets no status text but still fills the serial number and dates below. For
     * example, state 2 shows the transfer row and the rejection texts, and it is the only branch
     * that makes the resubmit button visible.
     */
    private void setData(){
        if (mBailFundsDraw != null){
            submit_money_str = mBailFundsDraw.getMoney();
            submit_money_text.setText(submit_money_str + "元");
            int stateId = mBailFundsDraw.getState();

            if (stateId == 0){ // 已申请
                submit_money_state_text.setText("已申请待审核");
                apply_for_linear.setVisibility(View.VISIBLE);
            }else if (stateId == 1){ // 已审核通过
                submit_money_state_text.setText("审核通过");
                apply_for_linear.setVisibility(View.VISIBLE);
                extract_time_linear.setVisibility(View.VISIBLE);
                transfer_state_type_text.setText("转账成功");
            }else if (stateId ==2 ){ // 已驳回
                submit_money_state_text.setText("已驳回");
                apply_for_linear.setVisibility(View.VISIBLE);
                extract_time_linear.setVisibility(View.VISIBLE);
                transfer_linear.setVisibility(View.VISIBLE);
                transfer_state_text.setText("您的提现申请被驳回");
                margin_extract_again_tv.setVisibility(View.VISIBLE);
                transfer_state_type_text.setText("申请被驳回");
                type_text.setText("提取申请审核被驳回");
                type_value.setText("您发起的提取保证金申请已被驳回");
            }else if (stateId == 3 ){ // 已到账
                submit_money_state_text.setText("已到账");
                apply_for_linear.setVisibility(View.VISIBLE);
                extract_time_linear.setVisibility(View.VISIBLE);
                transfer_linear.setVisibility(View.VISIBLE);
                // The transfer_state resource is a format template filled with the approval date
                // first and the amount second.
                transfer_state_text.setText(String.format(getResources().getString(R.string.transfer_state), mBailFundsDraw.getApprovDate(),submit_money_str));
            }
            // These four fields are filled for every state. Their rows stay hidden unless the
            // state branch above made the enclosing layout visible, as in state 0, where only
            // apply_for_linear is shown.
            serial_number_text.setText(mBailFundsDraw.getOldPayBill());
            transfer_time_text.setText(mBailFundsDraw.getApprovDate());
            extract_time_text.setText(mBailFundsDraw.getCheckDate());
            apply_for_time_text.setText(mBailFundsDraw.getApplyDate());
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.topbar_textview_leftitle:
                _mActivity.onBackPressed();
                // After going back, what=2 is sent to MainActivity's handler, the same value the
                // success dialog sends.
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;
            case R.id.margin_extract_again_tv:
                showMarginExtractDialog();
                break;
            default:
                break;
        }
    }

    /**
     * The dialog uses full-screen size with bottom gravity. Cancel only dismisses it, and confirm
     * starts the request.
     */
    private void showMarginExtractDialog(){
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_margin_extract, null);
        PopupWindow popupWindow = new PopupWindow(view,WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,false);
        //需要设置一下此参数，点击外边可消失
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_translucent));
        //设置点击窗口外边窗口消失
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        LinearLayout mExtractLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.dialog_margin_extract, null);
        final LinearLayout cancelLayout = (LinearLayout) mExtractLayout.findViewById(R.id.linear_cancel);
        final LinearLayout confirmLayout = (LinearLayout) mExtractLayout.findViewById(R.id.linear_make_sure);
        // These listeners belong to mExtractLayout, the view that is actually set as the dialog's
        // content.
        final Dialog dialog = new Dialog(getActivity(), R.style.MyDialogStyle);
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.BOTTOM);
        dialog.show();
        // The content view is set after show(), while the window size and gravity are set before
        // it.
        dialog.getWindow().setContentView(mExtractLayout);
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        confirmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request is asynchronous, so the dialog closes at once and the progress
                // dialog takes over.
                applyMoney();
                dialog.dismiss();
            }
        });
    }
    /**
     * Shown only for the success code in applyMoney. Its single button is the one way out of this
     * dialog.
     */
    private void showSucceedDialog(){
        LinearLayout mExtractLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.dialog_pay_succeed, null);
        final TextView view = (TextView) mExtractLayout.findViewById(R.id.sure);
        final Dialog dialog = new Dialog(getActivity(), R.style.MyDialogStyle);
        dialog.show();
        dialog.getWindow().setContentView(mExtractLayout);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // MarginFresh is posted before leaving so that subscribers elsewhere can reload
                // the margin data.
                EventBus.getDefault().post(new MarginFresh());
                _mActivity.onBackPressed();
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                dialog.dismiss();
            }
        });

    }
    /**
     * The request map stays empty. The device fields only feed the signature, which is stored in
     * the shared static Constants.SIGN rather than passed to post.
     */
    private void applyMoney(){
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> signprams = new HashMap<>();
        signprams.put("v", Constants.APPVERSION);
        signprams.put("t", Constants.TIME);
        LogUtils.e("UserDetailPost time =", Constants.TIME);
        signprams.put("deviceId", URLEntity.getInstance().getImei());
        signprams.put("platform", Constants.PLAFORM);
        signprams.put("deviceToken", Constants.DEVICETOKEN);
        signprams.put("client", Constants.CLIENT);

        // The dialog is published to TimeOutHandler before it is shown and before the checker
        // starts, so the timeout path can reach it.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();

        timeChecker.start();
        // The signature is computed over version, time, device id, platform, token and client just
        // before the post is issued.
        Constants.SIGN = SignUtil.getInstance().getSign(signprams);
        HttpClient.post("https://api.partner.example/api2/UserDisposit/getBail.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // The same order is kept in onFailure: stop the checker, dismiss the dialog, then
                // clear the static reference.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                // The screen may be gone by now; it then shows no result.
                if (!isAdded()) {
                    return;
                }
                LogUtils.e("content_申请提取保证金", content);
                JSONObject job;
                try {
                    job = new JSONObject(content);
                    // optString returns "" for a missing key, so a missing code falls into the
                    // final else branch.
                    String code = job.optString("code");
                    String message = job.optString("message");

                    // "N000000" is the only code that opens the success dialog. The token-error
                    // code and every other code take the same toast path.
                    if (code.equals("N000000")) {// 请求成功
                        showSucceedDialog();

                    } else if (code.equals(Constants.STATUSTOKENERROR)) {// token
                        // out
                        if (!message.equals("null")) {
                            // org.json's optString turns a JSON null into the text "null", so this
                            // check skips the toast for a null message.
                            showShortToast(message);
                        }
                    } else {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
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
}
