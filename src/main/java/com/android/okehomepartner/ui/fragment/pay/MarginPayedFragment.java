/*
 * Shows a partner's paid deposit: the balances, one flow record, a list of entries, and buttons to
 * pay more, withdraw or view the repayment plan. The user info comes in through the fragment
 * arguments. getData posts a signed request, parses the reply into MarginDetail, splits it into
 * bailFunds and mBailFundsDraw, and renders it through setData and the list adapter. A withdrawal
 * goes through a confirmation dialog, then applyMoney, then a success dialog whose button reloads
 * the data; any MarginFresh event also reloads it. Both requests use the progress dialog and
 * TimeChecker made in initListener, so initListener must run before either request.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseFragment;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.BailFundsDraw;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.entity.MaeginList;
import com.android.okehomepartner.entity.Margin;
import com.android.okehomepartner.entity.MarginDetail;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.event.MarginFresh;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.activity.MainActivity;
import com.android.okehomepartner.ui.fragment.mine.child.MineUserAuthFragment;
import com.android.okehomepartner.ui.fragment.pay.adapter.MarginListAdapter;
import com.android.okehomepartner.ui.view.ElastticityScrollView;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 保证金  已交
 */
public class MarginPayedFragment extends BaseFragment implements View.OnClickListener {

    private TextView topbar_textview_leftitle;
    private TextView topbar_textview_title;   //title

    private TextView margin_balance_tv;    //保证金金额
    private TextView margin_rules_tv;      //保证金规则
    private TextView margin_replenish_tv;  //保证金补缴
    private TextView margin_extract_tv;          //保证金提取
    private ListView margin_list;
    private TextView margin_extract_plan_tv;         //保证金还款方案

//    数据填充
    private TextView type_tv;     //类型
    private TextView serial_number_tv;     //流水号
    private TextView money_tv;      //金额
    private TextView source_tv;    //流程来源
    private TextView date_tv;     // 日期
    private TextView time_tv;   //时间
    private ElastticityScrollView elastticityScrollView;
    private TextView margin_balance_describe_tv;    //保证金状态描述
    private TextView money_one_text;       //应交纳保证金金额
    private TextView money_two_text;      // 首期应交纳保证金金额
    private TextView money_three_text;     //待交纳保证金金额

    private TextView text_one;
    private TextView text_two;
    private TextView text_three;

    private TimeChecker timeChecker = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private String identityStr;

    private MarginListAdapter mMarginListAdapter;
    /**
     * Backing list handed to mMarginListAdapter. It is created in initListener, so it stays null
     * until onViewCreated has run that method.
     */
    private List<MaeginList> list;
    private List<MaeginList> seviceList;

    /**
     * Whole parsed reply of the list request. It is replaced on each successful load and never
     * cleared, so after an error reply or a failure the fields below keep the last loaded values.
     */
    private MarginDetail mMarginDetail=null;
    /**
     * Null until the first successful load. While it is null, setData leaves the pay-more and
     * extract buttons in their layout state, and onClick passes it as is to the pay fragments.
     */
    private Margin bailFunds=null;  //保证金信息
    /**
     * Single flow record. Its state decides which of the extract and plan buttons setData shows,
     * and its details fill the record row when the state is 3.
     */
    private BailFundsDraw mBailFundsDraw=null; //保证金流水


    /**
     * Read from the arguments in onCreate and used by setData and onClick, so the fragment has to
     * be built through newInstance for the arguments to hold it.
     */
    private FormalUserInfo userInfo;  //用户个人信息

    /**
     * Stores userInfo as a Serializable under the "userInfo" key, the same key onCreate reads
     * back.
     */
    public static MarginPayedFragment newInstance(FormalUserInfo userInfo) {
        Bundle bundle = new Bundle();
        MarginPayedFragment marginPayedFragment = new MarginPayedFragment();
        bundle.putSerializable("userInfo",userInfo);
        marginPayedFragment.setArguments(bundle);
        return marginPayedFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userInfo= (FormalUserInfo) getArguments().getSerializable("userInfo");
        // Registered here and unregistered in onDestroy, so MarginFresh events reach
        // onMarginRefresh at any point between these two callbacks.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_margin_payed, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run before the adapter is built, because initListener creates list, which the
        // adapter receives. It also creates the dialog and TimeChecker that getData uses two lines
        // later.
        initListener();

        mMarginListAdapter = new MarginListAdapter(getActivity(), list);
        margin_list.setAdapter(mMarginListAdapter);

        getData();    //获取数据

        margin_list.setFocusable(false);
    }




    private void initView(View view) {
//      标题栏
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText("我的保证金");
//      中间模块
        margin_balance_tv = (TextView) view.findViewById(R.id.margin_balance_tv);
        margin_rules_tv= (TextView) view.findViewById(R.id.margin_rules_tv);
        margin_replenish_tv= (TextView) view.findViewById(R.id.margin_replenish_tv);
        margin_extract_tv = (TextView) view.findViewById(R.id.margin_extract_tv);
        margin_list= (ListView) view.findViewById(R.id.margin_list);
        margin_extract_plan_tv= (TextView) view.findViewById(R.id.margin_extract_plan_tv);
//      数据填充
        type_tv=(TextView)view.findViewById(R.id.type_tv);
        serial_number_tv=(TextView)view.findViewById(R.id.serial_number_tv);
        money_tv=(TextView)view.findViewById(R.id.money_tv);
        source_tv=(TextView)view.findViewById(R.id.source_tv);
        date_tv=(TextView)view.findViewById(R.id.date_tv);
        time_tv=(TextView)view.findViewById(R.id.time_tv);
        elastticityScrollView = (ElastticityScrollView) view.findViewById(R.id.elastticityScrollView);
        //金额显示
        margin_balance_describe_tv= (TextView) view.findViewById(R.id.margin_balance_describe_tv);    //保证金状态描述
        money_one_text= (TextView) view.findViewById(R.id.money_one_text);
        money_two_text= (TextView) view.findViewById(R.id.money_two_text);
        money_three_text= (TextView) view.findViewById(R.id.money_three_text);

        text_one= (TextView) view.findViewById(R.id.text_one);
        text_two= (TextView) view.findViewById(R.id.text_two);
        text_three= (TextView) view.findViewById(R.id.text_three);
    }

    private void initListener() {
        // TimeChecker gets TimeOutHandler's shared handler and 10. Each request calls start before
        // posting and check once a reply or failure arrives.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(_mActivity);

        list = new ArrayList<MaeginList>();
        seviceList = new ArrayList<MaeginList>();

        topbar_textview_leftitle.setOnClickListener(this);
        margin_rules_tv.setOnClickListener(this);
        margin_replenish_tv.setOnClickListener(this);
        margin_extract_tv.setOnClickListener(this);
        margin_extract_plan_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
//            顶部导航栏
            case R.id.topbar_textview_leftitle:
                _mActivity.onBackPressed();
                break;
//            保证金规则
            case R.id.margin_rules_tv:
                start(MarginRulesFragment.newInstance());
                // Every navigation in this fragment sends the same empty message 2 to
                // MainActivity's shared handler right after start.
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;
//            保证金补缴
            case R.id.margin_replenish_tv:
                // A partner whose isPaydeposit is 2 goes to MarginPayBalanceFragment. Any other
                // value, or no partner record, goes to MarginPayFragment. Both get the current
                // bailFunds.
                if (userInfo.getUserPartner()!=null&&userInfo.getUserPartner().getIsPaydeposit()==2){
                    start(MarginPayBalanceFragment.newInstance(bailFunds));
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                }else {
                    start(MarginPayFragment.newInstance(bailFunds));
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                }

                break;
//            保证金提取
            case R.id.margin_extract_tv:

                // Reachable only while margin_extract_tv is visible and enabled, which setData
                // decides.
                showMarginExtractDialog();
                break;
//            保证金还款计划
            case R.id.margin_extract_plan_tv:
                // setData makes this button visible only in cases where a flow record exists, and
                // that record is what the plan fragment receives.
                start(MarginPlanFragment.newInstance(mBailFundsDraw));
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;

        }
    }

    /**
     * 获取数据
     */
    private void getData() {
        // The body map stays empty. The common fields only feed the signature, which is written to
        // the shared Constants.SIGN before posting.
        HashMap<String, String> requestDataMap = new HashMap<String, String>();
        HashMap<String, String> commonParamMap = new HashMap<String, String>();
        commonParamMap.put("v", Constants.APPVERSION);
        commonParamMap.put("t", Constants.TIME);
        LogUtils.e("UserDetailPost time =", Constants.TIME);
        commonParamMap.put("deviceId", URLEntity.getInstance().getImei());
        commonParamMap.put("platform", Constants.PLAFORM);
        commonParamMap.put("deviceToken", Constants.DEVICETOKEN);
        commonParamMap.put("client", Constants.CLIENT);
        // Publishing the dialog to TimeOutHandler lets the timeout path dismiss it. Both the reply
        // handler and the failure handler clear it again.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(commonParamMap);
        HttpClient.post("https://api.partner-app.example/api2/UserDisposit/list.koala",requestDataMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("content_保证金列表", content);
                try {
                    JSONTokener jsonTokener = new JSONTokener(content);
                    JSONObject jsonObj = new JSONObject(jsonTokener);
                    // optString gives an empty string for a missing key, so a reply with no code
                    // falls through to the last branch. A JSON null message comes out as the text
                    // "null", which the checks below use to skip the toast.
                    String code = jsonObj.optString("code");
                    String msg = jsonObj.optString("message");
                    if (code.equals("N000000")) {   //判断success
                        // org.json above only reads code and message. fastjson parses the same
                        // text again to bind the data object to MarginDetail.
                        com.alibaba.fastjson.JSONObject object1 = JSON.parseObject(content);
                        com.alibaba.fastjson.JSONObject object2= object1.getJSONObject("data");
                        mMarginDetail= com.alibaba.fastjson.JSONObject.parseObject(object2.toString(), MarginDetail.class);

                        bailFunds=mMarginDetail.getBailFunds();
                        mBailFundsDraw=mMarginDetail.getBailFundsDraw();
                        // Both fields are set before setData and the adapter update, so both read
                        // this reply's values.
                        setData();    //跟新字段
                        // Replaces the adapter's rows with the list from this reply.
                        mMarginListAdapter.updata(mMarginDetail.getList());    //跟新list

                    } else if (code.equals(Constants.STATUSTOKENERROR)) {//token失效
                        if (!msg.equals("null")) {
                            showShortToast(msg);
                        }
                    } else {
                        if (!msg.equals("null")) {
                            showShortToast(msg);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }finally {
                    // Runs after every reply, including error codes and parse errors, so the
                    // screen is redrawn from whatever was last loaded. On success this means
                    // setData runs twice with the same values.
                    setData();
                }
            }

            @Override
            public void onFailure( Throwable error) {
                super.onFailure( error);
                // Unlike the reply path, failure does not call setData, so the screen keeps its
                // previous state.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
            }
        });
    }


    /**
     * 设置数据(控制按钮)
     */
    private void setData(){
        //判断按钮是否能点击
        if (bailFunds!=null){
            //保证金补缴  根据余额判断
            if (Double.parseDouble(bailFunds.getLeftAmount())>0){
                // setData rebuilds button states and texts from bailFunds, mBailFundsDraw and
                // userInfo, and may run repeatedly. Pay-more is enabled only while leftAmount
                // parses to above zero. For example, "120.50" turns it blue and clickable, while
                // "0" or "-1" greys it out and disables it. Both amounts here must be numeric
                // strings, since parseDouble throws NumberFormatException on anything else.
                margin_replenish_tv.setBackgroundResource(R.color.blue_back);
                margin_replenish_tv.setEnabled(true);

            }else {
                margin_replenish_tv.setBackgroundResource(R.color.gray_text_select);
                margin_replenish_tv.setEnabled(false);
            }

//            保证金提取 条件1.（判断本人金额是否大于0） 2.还款流水表状态
            if (Double.parseDouble(bailFunds.getSelfAmount())>0){            //条件一

                // With a positive self amount, a flow record in state 0, 1 or 2 swaps the extract
                // button for the plan button. Any other state, or no record, shows the extract
                // button yellow and enabled.
                if (mBailFundsDraw!=null) {    // 条件二 判断流水

                    if (mBailFundsDraw.getState() == 0||mBailFundsDraw.getState()==1||mBailFundsDraw.getState()==2) {

                        margin_extract_plan_tv.setVisibility(View.VISIBLE);
                        margin_extract_tv.setVisibility(View.GONE);

                    } else  {
                        margin_extract_plan_tv.setVisibility(View.GONE);
                        margin_extract_tv.setVisibility(View.VISIBLE);
                        margin_extract_tv.setBackgroundResource(R.color.yellow_text);
                        margin_extract_tv.setEnabled(true);

                    }

                } else {
                    margin_extract_plan_tv.setVisibility(View.GONE);
                    margin_extract_tv.setVisibility(View.VISIBLE);
                    margin_extract_tv.setBackgroundResource(R.color.yellow_text);
                    margin_extract_tv.setEnabled(true);
                }
            }else {
                // With a self amount of zero or less, any flow record shows the plan button.
                // Without one, the extract button shows grey and disabled. When a record exists,
                // the hidden extract button keeps whatever enabled state it had before.
                if (mBailFundsDraw!=null){
                    margin_extract_plan_tv.setVisibility(View.VISIBLE);
                    margin_extract_tv.setVisibility(View.GONE);
                }else {
                    margin_extract_plan_tv.setVisibility(View.GONE);
                    margin_extract_tv.setVisibility(View.VISIBLE);
                    margin_extract_tv.setBackgroundResource(R.color.gray_text_select);
                    margin_extract_tv.setEnabled(false);
                }
            }

        }

        // For no partner record, or any partnership value outside 1 to 7, identityStr keeps its
        // earlier value, which is null on the first call.
        if (userInfo.getUserPartner() != null) {
        // Maps partnership values 1 to 7 to the role name that goes into the status line below.
        if (userInfo.getUserPartner().getPartnership() == 1) {
            identityStr = "设计师";
        } else if (userInfo.getUserPartner().getPartnership() == 2) {
            identityStr = "家装管家";
        } else if (userInfo.getUserPartner().getPartnership() == 3) {
            identityStr = "工长";
        }else if(userInfo.getUserPartner().getPartnership()==4)	{
            identityStr="专业工匠";
        } else if (userInfo.getUserPartner().getPartnership() == 5) {
            identityStr = "城市运营商";
        } else if(userInfo.getUserPartner().getPartnership()==6)	{
            identityStr="材料供应商";
        } else if(userInfo.getUserPartner().getPartnership()==7)	{
            identityStr="家居供应商";
        }
        }

        // Without bailFunds, all four amounts read zero. With it, the strings are shown as sent,
        // and only the balance gets the 元 suffix.
        if (bailFunds!=null){
            margin_balance_tv.setText(bailFunds.getSelfAmount()+"元");

            money_one_text.setText(bailFunds.getAmount());
            money_two_text.setText(bailFunds.getGuaranteeMargin());
            money_three_text.setText(bailFunds.getLeftAmount());
        }else {
            margin_balance_tv.setText("0.00元");
            money_one_text.setText("0.00");
            money_two_text.setText("0.00");
            money_three_text.setText("0.00");
        }

// Partnership 5 gets its own fixed labels and does not use identityStr. Every other case,
// including no partner record, formats identityStr into the status_description string resource.
if(userInfo.getUserPartner()!=null&&userInfo.getUserPartner().getPartnership()==5) {  //判断是否是城市运营商
    margin_balance_describe_tv.setText("城市运营商已交信誉保证金金额");
    text_one.setText("应交信誉保证金金额");
    text_two.setText("首期应交信誉保证金金额");
    text_three.setText("待交信誉保证金金额");
}else {
    margin_balance_describe_tv.setText(String.format(getResources().getString(R.string.status_description), identityStr));
    text_one.setText("应交保证金金额");
    text_two.setText("首期应交保证金金额");
    text_three.setText("待交保证金金额");
}

     //保证金流水
        if (mBailFundsDraw!=null){
            // Only a state-3 record fills the row, as an expense of the drawn money with the old
            // pay bill as its serial number. For any other state, or no record, the row keeps its
            // layout texts or whatever an earlier load put there.
            if (mBailFundsDraw.getState() == 3){

                type_tv.setText("支出");
                type_tv.setBackgroundResource(R.mipmap.icon_expend);
                money_tv.setText("-"+mBailFundsDraw.getMoney()+"元");
                money_tv.setTextColor(mContext.getResources().getColor(R.color.blue_back));
                serial_number_tv.setText(mBailFundsDraw.getOldPayBill());
                source_tv.setText("提现");
                if (mBailFundsDraw.getApprovDate()!=null){
                    try {
                        // Expects a timestamp of at least 19 characters. Characters 0 to 9 go to
                        // the date and 10 to 18 to the time, so the time text starts with whatever
                        // sits at index 10. A shorter string makes substring throw, and the empty
                        // catch leaves the texts as they were. If only the second call throws, the
                        // date is already updated.
                        date_tv.setText(mBailFundsDraw.getApprovDate().substring(0,10));  //日期
                        time_tv.setText(mBailFundsDraw.getApprovDate().substring(10,19));  //时间
                    }catch (Exception e){}
                }

            }
        }



    }


    /**
     * 提取保证金
     */
    private void showMarginExtractDialog() {
        // Builds the withdrawal confirmation. The window size and gravity are applied before show,
        // and the inflated content view after it.
        LinearLayout mContentView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.dialog_margin_extract, null);
        LinearLayout linear_cancel= (LinearLayout) mContentView.findViewById(R.id.linear_cancel);
        LinearLayout linear_make_sure= (LinearLayout) mContentView.findViewById(R.id.linear_make_sure);
        final Dialog dialog = new Dialog(getActivity(),R.style.MyDialogStyle);

        Window window = dialog.getWindow();

        // MATCH_PARENT for both width and height, and the dialog sits at the bottom of the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.BOTTOM);
        dialog.show();
        dialog.getWindow().setContentView(mContentView);

        linear_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

//        确定  申请提现
        linear_make_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming starts the withdrawal request and closes this dialog at once, without
                // waiting for the reply.
                applyMoney();  //申请提现
                dialog.dismiss();
            }
        });
    }

    /**
     * 提现成功
     */
    private void showSucceedDialog() {
        // Shown only after a successful withdrawal reply. Its button reloads the deposit data
        // before the dialog closes, which is how the screen picks up the withdrawal.
        LinearLayout mContentView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.dialog_pay_succeed, null);
        TextView sure= (TextView) mContentView.findViewById(R.id.sure);
        final Dialog dialog = new Dialog(getActivity(),R.style.MyDialogStyle);

        dialog.show();
        dialog.getWindow().setContentView(mContentView);

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
                dialog.dismiss();
            }
        });

    }


    /**
     * 刷新界面
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarginRefresh(MarginFresh event) {
        // MarginFresh events are delivered on the main thread, so getData can show the progress
        // dialog and touch views directly.
        getData();
    }

    /**
     * 申请提现
     */
    private void applyMoney(){
        // Signs and posts the same way as getData, with an empty body and the same progress dialog
        // and TimeChecker.
        HashMap<String, String> requestDataMap = new HashMap<String, String>();
        HashMap<String, String> commonParamMap = new HashMap<String, String>();
        commonParamMap.put("v", Constants.APPVERSION);
        commonParamMap.put("t", Constants.TIME);
        LogUtils.e("UserDetailPost time =", Constants.TIME);
        commonParamMap.put("deviceId", URLEntity.getInstance().getImei());
        commonParamMap.put("platform", Constants.PLAFORM);
        commonParamMap.put("deviceToken", Constants.DEVICETOKEN);
        commonParamMap.put("client", Constants.CLIENT);
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(commonParamMap);
        HttpClient.post("https://api.partner-app.example/api2/UserDisposit/getBail.koala",requestDataMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("content_申请提取保证金", content);
                try {
                    JSONTokener jsonTokener = new JSONTokener(content);
                    JSONObject jsonObj = new JSONObject(jsonTokener);
                    String code = jsonObj.optString("code");
                    String msg = jsonObj.optString("message");
                    if (code.equals("N000000")) {   //判断success
                        // The data is not reloaded here. The reload happens when the success
                        // dialog's button is tapped.
                        showSucceedDialog();
                    } else if (code.equals("10161008")) {
                        // For code 10161008, opens MineUserAuthFragment with 1 and userInfo and
                        // asks for a result under request code 7.
                        startForResult(MineUserAuthFragment.newInstance(1, userInfo), 7);
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {//token失效
                        if (!msg.equals("null")) {
                            showShortToast(msg);
                        }
                    } else {
                        if (!msg.equals("null")) {
                            showShortToast(msg);
                        }
                    }

                } catch (JSONException e) {
                    // There is no finally here, unlike getData, so no outcome of this request
                    // redraws the screen by itself.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure( Throwable error) {
                super.onFailure( error);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
            }
        });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the bus stops delivering events to this
        // fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

}
