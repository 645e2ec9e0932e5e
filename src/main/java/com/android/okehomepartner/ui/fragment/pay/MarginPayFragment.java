/*
 * Lets the user choose between paying a Margin's full amount or its guarantee-margin part, then
 * asks the server for a payment order and hands that order to MobileSecurePayer. The Margin
 * arrives through the newInstance arguments. The two option rows flip a pair of flags and rewrite
 * margin_money_tv, and that label's text is the amount PayMoney posts. A successful order reply is
 * turned into PayOrder JSON for payAuth, which reports back through mHandler, where ret_code
 * decides between the success fragment and an alert. Both network methods share the progress
 * dialog, the TimeChecker and the static TimeOutHandler.pDialogUtils slot.
 */
package com.android.okehomepartner.ui.fragment.pay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseFragment;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.entity.Margin;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.lianlianpay.utils.BaseHelper;
import com.android.okehomepartner.lianlianpay.utils.MobileSecurePayer;
import com.android.okehomepartner.lianlianpay.utils.PayOrder;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.SharedPreferanceUtils;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.activity.MainActivity;
import com.android.okehomepartner.ui.fragment.mine.child.MineUserAuthFragment;
import com.android.okehomepartner.ui.view.AppPartnerAlertDialog;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.JsonUtils;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 缴纳保证金
 */
public class MarginPayFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Read from the fragment arguments in onCreate; the option rows and setData take both
     * displayed amounts from it.
     */
    private Margin mMargin ;
    private TextView topbar_textview_leftitle;
    private TextView topbar_textview_title;
    private LinearLayout type_linear;
    private LinearLayout linear_margin_all;
    private ImageView image_margin_all;
    private LinearLayout linear_margin_staging;
    private ImageView image_margin_staging;
    private TextView margin_make_sure;
    private TextView margin_money_tv;

    private TextView margin_text;

    /**
     * Built in initLister; PayMoney and UserDetailPost start it before posting and call check() in
     * onSuccess.
     */
    private TimeChecker timeChecker = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    /**
     * Kept as the opposite of isMarginStaging by every branch of onClick; true means the full
     * amount is selected and shown.
     */
    private boolean isMarginAll = true;
    private boolean isMarginStaging = false;

    /**
     * Filled only by a successful UserDetailPost reply, so it stays null until then;
     * showUserAuthDialog passes it to MineUserAuthFragment as is.
     */
    FormalUserInfo userInfo = null;
    private SharedPreferanceUtils mSharePreferanceUtils = null;


    /**
     * new Instance
     */
    public static MarginPayFragment newInstance( Margin margin ) {

        // The Margin is stored under the key "margin", and onCreate reads the same key, so the two
        // strings must stay equal.
        Bundle mBundle = new Bundle();
        MarginPayFragment mFragment = new MarginPayFragment();
        mBundle.putSerializable("margin", margin);
        mFragment.setArguments(mBundle);
        return mFragment;
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() is non-null only when the fragment was built through newInstance; a
        // Margin that is not Serializable could not be put into the Bundle.
        mMargin  = (Margin) getArguments().getSerializable("margin");
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView runs here, before onViewCreated, so every view field is set before initLister
        // attaches listeners to them.
        View view = inflater.inflate(R.layout.fragment_margin_pay, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Creates the progress dialog and TimeChecker before the click listeners are set, so
        // PayMoney never runs without them.
        initLister();

        setData();
    }

    /**
     * 初始化控件
     */
    private void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText("缴纳保证金");
        type_linear = (LinearLayout) view.findViewById(R.id.type_linear);
        linear_margin_all = (LinearLayout) view.findViewById(R.id.linear_margin_all);
        image_margin_all = (ImageView) view.findViewById(R.id.image_margin_all);
        linear_margin_staging = (LinearLayout) view.findViewById(R.id.linear_margin_staging);
        image_margin_staging = (ImageView) view.findViewById(R.id.image_margin_staging);
        margin_money_tv = (TextView) view.findViewById(R.id.margin_money_tv);
        margin_make_sure = (TextView) view.findViewById(R.id.margin_make_sure);
        margin_text = (TextView) view.findViewById(R.id.margin_text);
    }

    /**
     * 初始化监听器
     */
    private void initLister () {
        // These helpers need a live activity, which is why they are built here and not in field
        // initializers.
        mSharePreferanceUtils = new SharedPreferanceUtils(getActivity());
        // TimeOutHandler.timeOutHandler is passed with the limit 10; the dismissal on timeout
        // relies on TimeOutHandler.pDialogUtils, which each request sets just before showing the
        // dialog.
        timeChecker=new TimeChecker(TimeOutHandler.timeOutHandler,10);
        pDialogUtils = new ProgressDrawableAlertDialog(_mActivity);
        topbar_textview_leftitle.setOnClickListener(this);
        linear_margin_all.setOnClickListener(this);
        linear_margin_staging.setOnClickListener(this);
        margin_make_sure.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle: {
                _mActivity.onBackPressed();
                // Message 2 is sent to MainActivity's static handler after going back, the same as
                // each time this fragment moves to another screen.
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;
            }
            case  R.id.linear_margin_all :
                // Each tap on this row flips the selection whatever its current state: when full
                // payment is selected, the staging row becomes selected and the label switches to
                // getGuaranteeMargin(); otherwise it switches back to getAmount().
                if(isMarginAll){
                    isMarginAll = false ;
                    isMarginStaging = true ;
                    linear_margin_all.setBackground(getActivity().getResources().getDrawable(R.mipmap.dialog_unselect));
                    image_margin_all.setImageResource(R.mipmap.unselect);
                    linear_margin_staging.setBackground(getActivity().getResources().getDrawable(R.mipmap.dialog_isselect));
                    image_margin_staging.setImageResource(R.mipmap.isselect);
                    margin_money_tv.setText("" + mMargin.getGuaranteeMargin());
                } else {
                    isMarginAll = true ;
                    isMarginStaging = false ;
                    linear_margin_all.setBackground(getActivity().getResources().getDrawable(R.mipmap.dialog_isselect));
                    image_margin_all.setImageResource(R.mipmap.isselect);
                    linear_margin_staging.setBackground(getActivity().getResources().getDrawable(R.mipmap.dialog_unselect));
                    image_margin_staging.setImageResource(R.mipmap.unselect);
                    margin_money_tv.setText("" + mMargin.getAmount());
                }

                break ;
            case  R.id.linear_margin_staging:
                //分批
                if(isMarginStaging){
                    isMarginAll = true ;
                    isMarginStaging = false ;
                    linear_margin_all.setBackground(getActivity().getResources().getDrawable(R.mipmap.dialog_isselect));
                    image_margin_all.setImageResource(R.mipmap.isselect);
                    linear_margin_staging.setBackground(getActivity().getResources().getDrawable(R.mipmap.dialog_unselect));
                    image_margin_staging.setImageResource(R.mipmap.unselect);
                    margin_money_tv.setText("" + mMargin.getAmount());
                } else {
                    isMarginAll = false ;
                    isMarginStaging = true ;
                    linear_margin_all.setBackground(getActivity().getResources().getDrawable(R.mipmap.dialog_unselect));
                    image_margin_all.setImageResource(R.mipmap.unselect);
                    linear_margin_staging.setBackground(getActivity().getResources().getDrawable(R.mipmap.dialog_isselect));
                    image_margin_staging.setImageResource(R.mipmap.isselect);
                    margin_money_tv.setText("" + mMargin.getGuaranteeMargin());
                }
                break ;
            case R.id.margin_make_sure :
                // Sends whatever margin_money_tv shows, so the amount paid always follows the last
                // row tapped.
                PayMoney();
                break ;
            default:
                break;
        }
    }

    /**
     * 设置数据
     */
    private void setData () {
        // Runs before any click, so the first amount shown is getAmount(), matching
        // isMarginAll starting true.
        if ( mMargin != null ) {
            margin_money_tv.setText("" + mMargin.getAmount());
        }
    }


    /**
     * A Handler made with the no-argument constructor delivers to the looper of the thread that
     * creates the fragment, so payment results are handled on that thread.
     */
    private Handler mHandler = createHandler();
    private Handler createHandler() {
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String strRet = (String) msg.obj;
                // 连连支付结果
                if (msg.what == 1) {
                    // msg.obj is cast to String above, so the payer must post its result as a
                    // String for this parsing to work.
                    JSONObject objContent = BaseHelper.string2JSON(strRet);
                    String retCode = objContent.optString("ret_code");
                    String retMsg = objContent.optString("ret_msg");
                    // 成功
                    if ("0000".equals(retCode)) {

                        start(PaySucceedFragment.newInstance());
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                        showAlertMsgDialog(retMsg, "支付结果", 0);
                    } else if ("2008".equals(retCode)) {// 处理中

                        String result_pay = objContent.optString("result_pay");
                        // For "2008" an alert appears only when result_pay is PROCESSING, ignoring
                        // case; any other result_pay shows nothing.
                        if ("PROCESSING"
                                .equalsIgnoreCase(result_pay)) {
                            showAlertMsgDialog(result_pay, "支付结果", 1);
                        }
                    } else if ("1004".equals(retCode)) {

                        String result_pay = objContent.optString("result_pay");
                        // For "1004" with result_pay PROCESSING the fixed ID-number message is
                        // shown instead of ret_msg; otherwise nothing is shown.
                        if ("PROCESSING"
                                .equalsIgnoreCase(result_pay))
                            showAlertMsgDialog("身份证号格式有误",  "支付结果", 1);
                    } else {
                        showAlertMsgDialog(retMsg, "支付结果", 1);
                    }
                }
                super.handleMessage(msg);
            }
        };
    }
    /**
     * 展示提示框
     * @param msg
     * @param title
     * @param type
     */
    public void showAlertMsgDialog(String msg, String title, int type) {
        // Shows the title and message with one 确定 button whose listener does nothing.
        AppPartnerAlertDialog mAlertDialog = new AppPartnerAlertDialog(getActivity()).builder()
                .setTitle(title)
                .setMsg(msg);
        mAlertDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mAlertDialog.show();
    }


    public void showUserAuthDialog(String msg) {

        AppPartnerAlertDialog mAlertDialog = new AppPartnerAlertDialog(getActivity()).builder()
                .setMsg(msg);
        mAlertDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Request code 1 matches the check in onFragmentResult, so a result from this
                // screen can restart the payment.
                startForResult(MineUserAuthFragment.newInstance(1, userInfo), 1);
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
            }
        });

        mAlertDialog.setNegativeButton("知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mAlertDialog.show();
    }

    /**
     * 支付保证金
     */
    private void PayMoney() {
        HashMap<String, String> maps = new HashMap<String, String>();
        HashMap<String, String> paramss = new HashMap<String, String>();
        // paramss is used only to build the signature; the post itself sends maps, which carries
        // only money.
        paramss.put("v", Constants.APPVERSION);
        paramss.put("t", Constants.TIME);
        LogUtils.e("UserDetailPost time =", Constants.TIME);
        paramss.put("deviceId", URLEntity.getInstance().getImei());
        paramss.put("platform", Constants.PLAFORM);
        paramss.put("deviceToken", Constants.DEVICETOKEN);
        paramss.put("client", Constants.CLIENT);
        // The label text is sent as-is, e.g. if getAmount() returns 5000 and full payment is
        // selected, money is "5000" in both maps.
        paramss.put("money" , margin_money_tv.getText().toString());
        maps.put("money",  margin_money_tv.getText().toString());
        // Setting the shared slot before show() lets the timeout handler dismiss this dialog;
        // onSuccess clears the slot again.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature is written to the shared Constants.SIGN rather than returned with the
        // request, so it must be computed before the post is made.
        Constants.SIGN = SignUtil.getInstance().getSign(paramss);
        HttpClient.post("https://api.partner.example/api2/UserDisposit/dispositPay.koala", maps,
                new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        // check() and dismiss() run before parsing, so the dialog closes even when
                        // the body is not valid JSON.
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        LogUtils.e("content_jiaonadingjin", "UserDetailPost---" + content);
                        TimeOutHandler.pDialogUtils = null;
                        try {
                            JSONTokener tokener = new JSONTokener(content);
                            JSONObject json = new JSONObject(tokener);
                            String code = json.optString("code");
                            String message = json.optString("message");
                            if (code.equals("N000000")) {
                                JSONObject dataJson = json.optJSONObject("data");

                                // The data object is mapped to PayOrder and serialized back to
                                // JSON, which is the payInfo string payAuth takes.
                                PayOrder orderData = JsonUtils.object(dataJson.toString(), PayOrder.class);
                                String payInfo = BaseHelper
                                        .toJSONString(orderData);
                                MobileSecurePayer msp = new MobileSecurePayer();
                                // mHandler with code 1 is where the payer reports the outcome; see
                                // the what == 1 check in createHandler.
                                msp.payAuth(payInfo,
                                        mHandler,
                                        1,
                                        getActivity(), false);
                            } else if(code.equals("10161008")) {

                                // Code 10161008 leads to the auth prompt; confirming it opens
                                // MineUserAuthFragment, and an accepted result starts PayMoney
                                // again.
                                showUserAuthDialog("您还没有认证哦，请先去认证~");
                            }else if (code.equals(Constants.STATUSTOKENERROR)) {
                                // A message equal to the literal text "null" is not shown as a
                                // toast.
                                if(!message.equals("null")){
                                    showShortToast(message);
                                }
                            } else {
                                if(!message.equals("null")){
                                    showShortToast(message);
                                }
                            }
                        } catch (JSONException e) {
                            // A reply that fails to parse is only logged; the user gets no message
                            // in that case.
                            LogUtils.e("PayMoney", "缴纳定金异常");

                        }

                    }
                });
    }







    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);

        // Only a result from the auth screen opened with request code 1 and carrying result code
        // -1 retries the payment; any other result is ignored.
        if (requestCode == 1 && resultCode == -1) {

            PayMoney();
        }

    }

    /**
     * Fetches the user's details into userInfo, using the same dialog, timer and signing steps as
     * PayMoney, but with an empty request map.
     */
    public void UserDetailPost() {
        HashMap<String, String> maps = new HashMap<String, String>();
        HashMap<String, String> paramss = new HashMap<String, String>();
        paramss.put("v", Constants.APPVERSION);
        paramss.put("t", Constants.TIME);
        LogUtils.e("UserDetailPost time =", Constants.TIME);
        paramss.put("deviceId", URLEntity.getInstance().getImei());
        paramss.put("platform", Constants.PLAFORM);
        paramss.put("deviceToken", Constants.DEVICETOKEN);
        paramss.put("client", Constants.CLIENT);
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(paramss);
        HttpClient.post("https://api.partner.example/api2/User/detail.koala", maps,
                new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        LogUtils.e("mylog_gerenxinxi", "UserDetailPost---" + content);
                        TimeOutHandler.pDialogUtils = null;
                        try {
                            JSONTokener tokener = new JSONTokener(content);
                            JSONObject json = new JSONObject(tokener);
                            String code = json.optString("code");
                            String message = json.optString("message");
                            if (code.equals("N000000")) {
                                JSONObject dataJson = json.optJSONObject("data");

                                // Returns without changing userInfo when the data object prints as
                                // an empty string.
                                if (TextUtils.isEmpty(dataJson.toString())) {
                                    return;
                                }
                                // This is the only place userInfo is assigned in this fragment.
                                userInfo = JsonUtils.object(dataJson.toString(), FormalUserInfo.class);
                            } else if (code.equals(Constants.STATUSTOKENERROR)) {
                                if(!message.equals("null")){
                                    showShortToast(message);
                                }
                            } else {
                                if(!message.equals("null")){
                                    showShortToast(message);
                                }
                            }
                        } catch (JSONException e) {
                            // As in PayMoney, a parse failure is only logged and leaves userInfo
                            // unchanged.
                            LogUtils.e("UserDetailPost", "用户信息查询异常 ");

                        }

                    }
                });
    }


}
