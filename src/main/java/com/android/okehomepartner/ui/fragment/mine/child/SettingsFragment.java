/*
 * Shows the settings screen: a top bar, the app version name, links to the about page, privacy
 * policy and user agreement, and a logout row shown only while a token is stored. Logging out
 * starts from the confirm dialog or from an EventLogoutThread event and runs LogoutThread, which
 * signs the request parameters, shows a progress dialog guarded by a TimeChecker, and posts to the
 * logout endpoint. On a success code the callback clears the stored user data, posts logout
 * events, finishes and opens LoginActivity. The progress dialog is also held in the static
 * TimeOutHandler.pDialogUtils while a request is in flight.
 */
package com.android.okehomepartner.ui.fragment.mine.child;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseActivity;
import com.android.okehomepartner.base.ElvdouParterApplication;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.event.LogOutEvent;
import com.android.okehomepartner.event.LoginOutEvent;
import com.android.okehomepartner.event.QueremsgEvent;
import com.android.okehomepartner.event.TalkEvent;
import com.android.okehomepartner.manager.UserManager;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.SharedPreferanceUtils;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.activity.IndexDetailActivity;
import com.android.okehomepartner.ui.activity.MainActivity;
import com.android.okehomepartner.ui.fragment.event.EventLogoutThread;
import com.android.okehomepartner.ui.login.LoginActivity;
import com.android.okehomepartner.ui.view.AppPartnerAlertDialog;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SPUtils;
import com.android.okehomepartner.utils.SignUtil;
import com.android.okehomepartner.utils.UpdateAppUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * @describe 设置界面
 */
public class SettingsFragment extends BaseActivity implements View.OnClickListener {
    private TextView topbar_textview_leftitle = null;//返回
    private TextView topbar_textview_title = null;//标题
    private RelativeLayout mRelativeLayout_loginout = null;//退出登录
    private RelativeLayout mPushmessage_relative = null;//推送消息根布局
    private ToggleButton toggleButton_pushmessage = null;//推送消息布局
    private RelativeLayout relativeLayout_aboutelvdou = null;//关于
    private RelativeLayout relativeLayout_disclaimer = null;//隐私政策
    private RelativeLayout relativeLayout_disclaimer1 = null;//用户协议
    /**
     * Wraps the stored token and login flags; it is read in initData to choose the logout row's
     * visibility and cleared after logout.
     */
    private SharedPreferanceUtils mSharedPreferanceUtils = null;
    /**
     * Shown while the logout request runs and dismissed in both response callbacks; it is created
     * in initData, so initData must run before LogoutThread.
     */
    private ProgressDrawableAlertDialog pDialogUtils = null;
    /**
     * Started when the logout request is sent and checked in both callbacks.
     */
    private TimeChecker mTimeChecker = null;
    private Activity mActivity;
    private String index;
    TextView versioncode_value = null;//版本号

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets LoginEvent receive EventLogoutThread posts; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        setContentView(R.layout.mine_settings_fragment);
        initView();
        addLinstener();
        initView();
    }

    /**
     * Returns an explicit Intent with no extras, so the "index" extra read in initView is null
     * when the screen is opened this way.
     */
    public static Intent newInstance(Context context) {

        return new Intent(context, SettingsFragment.class);
    }

    /**
     * Finds the views and sets the title, then runs initData and addLinstener. The view fields
     * must be set before either runs, because both dereference them.
     */
    protected void initView() {
        topbar_textview_leftitle = (TextView) findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) findViewById(R.id.topbar_textview_title);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title.setText("设置");
        mPushmessage_relative = (RelativeLayout) findViewById(R.id.pushmessage_relative);
        toggleButton_pushmessage = (ToggleButton) findViewById(R.id.toggleButton_pushmessage);
        mRelativeLayout_loginout = (RelativeLayout) findViewById(R.id.relativeLayout_loginout);
        relativeLayout_aboutelvdou = (RelativeLayout) findViewById(R.id.relativeLayout_aboutelvdou);
        relativeLayout_disclaimer = (RelativeLayout) findViewById(R.id.relativeLayout_disclaimer);
        relativeLayout_disclaimer1 = (RelativeLayout) findViewById(R.id.relativeLayout_disclaimer1);
        versioncode_value = (TextView) findViewById(R.id.versioncode_value);
        index = getIntent().getStringExtra("index");
        initData();
        addLinstener();
    }

    protected void initData() {
        // Built with the shared TimeOutHandler handler and the value 10. The same handler later
        // gets this screen's progress dialog through TimeOutHandler.pDialogUtils.
        mTimeChecker = new TimeChecker(TimeOutHandler.timeOutHandler,10);
        pDialogUtils = new ProgressDrawableAlertDialog(this);
        mSharedPreferanceUtils = new SharedPreferanceUtils(this);
        // The logout row appears only while a non-empty token is stored; an empty or missing token
        // hides it with GONE.
        if (!TextUtils.isEmpty(mSharedPreferanceUtils.getToken())) {
            mRelativeLayout_loginout.setVisibility(View.VISIBLE);
        } else {
            mRelativeLayout_loginout.setVisibility(View.GONE);
        }
        LogUtils.e("mylog", "version=" + UpdateAppUtils.getAPPLocalVersionName(this));
        LogUtils.e("mylog", "version_code=" + UpdateAppUtils.getAPPLocalVersion(this));
        // Shows the version name reported by UpdateAppUtils; the two log lines above print the
        // same name and the version code.
        versioncode_value.setText(UpdateAppUtils.getAPPLocalVersionName(this));
    }

    protected void addLinstener() {
        topbar_textview_leftitle.setOnClickListener(this);//返回
        mRelativeLayout_loginout.setOnClickListener(this);//退出登陆
        relativeLayout_aboutelvdou.setOnClickListener(this);//关于
        relativeLayout_disclaimer.setOnClickListener(this);//隐私声明
        relativeLayout_disclaimer1.setOnClickListener(this);//服务协议
        toggleButton_pushmessage.setOnClickListener(this);//消息推送

    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle://返回
                finish();
                break;
            case R.id.relativeLayout_loginout://退出登陆
                // The arguments are message, title, positive label and negative label, in the
                // order showAlertMsgDialog takes them.
                showAlertMsgDialog("是否退出应用?", "Sample家合伙人", "确定", "取消");
                break;
            case R.id.relativeLayout_aboutelvdou://关于
                // Each document row opens IndexDetailActivity with a page title, a page URL and an
                // int. The about page passes 1 and both policy pages pass 2.
                startActivity(IndexDetailActivity.newInstance(this, "关于Sample家", "http://homeapp.example/temp/app2/aboutus.html",1));
                break;
            case R.id.relativeLayout_disclaimer:
                //隐私声明
                startActivity(IndexDetailActivity.newInstance(this, "隐私政策", "http://life.homeapp.example/app/h5/contract/Sample_Protocols.html", 2));
                break;
            case R.id.relativeLayout_disclaimer1:
                //服务协议
                startActivity(IndexDetailActivity.newInstance(this, "用户协议", "http://www.homeapp.example/h5/agreement/index.html",2));
                break;
        }
    }

    public void showAlertMsgDialog(String msg, String title, String positive, String negative) {
        // The positive button starts the logout request; the negative button's handler is empty,
        // so it performs no action.
        new AppPartnerAlertDialog(this).builder().setTitle(title).setMsg(msg).setPositiveButton(positive, new View.OnClickListener() {
            public void onClick(View v) {
                LogoutThread();
            }
        }).setNegativeButton(negative, new View.OnClickListener() {
            public void onClick(View v) {
            }
        }).show();

    }

    /**
     * Runs on the main thread whatever thread posted the event, so any EventLogoutThread post
     * starts the same logout request as confirming the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginEvent(EventLogoutThread event) {
      LogoutThread();

    }

    /**
     * Sends the logout request. The parameter map sent with the post is empty; only signparams is
     * signed, and the time stamp and signature are written into the static Constants.TIME and
     * Constants.SIGN fields.
     */
    public void LogoutThread() {

        HashMap<String, String> params = new HashMap<String, String>();
        HashMap<String, String> signparams = new HashMap<String, String>();

        // Takes a fresh time stamp from URLEntity and stores it in Constants before adding it as
        // "t". The signature computed below therefore covers the same time value that is left in
        // Constants.TIME.
        Constants.TIME = URLEntity.getInstance().getT();
        signparams.put("v", Constants.APPVERSION);
        signparams.put("t", Constants.TIME);
        LogUtils.e("sign time =", Constants.TIME);
        signparams.put("deviceId", URLEntity.getInstance().getImei());
        signparams.put("deviceToken", Constants.DEVICETOKEN);
        signparams.put("client", Constants.CLIENT);
        signparams.put("platform", Constants.PLAFORM);
        Constants.SIGN = SignUtil.getInstance().getSign(signparams);
        LogUtils.e("LogoutThread sign = ", Constants.SIGN);

        // Publishes the dialog to the static handler field before showing it. Both callbacks set
        // the field back to null after dismissing.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        mTimeChecker.start();

        HttpClient.post("https://api.homeapp.example/api2/Login/logout.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int code, String response) {
                super.onSuccess(code, response);
                LogUtils.e("mylog", "login_out" + response);
                // Runs before parsing, so the TimeChecker is checked and the dialog dismissed even
                // if parsing throws.
                mTimeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    // If the response is not a JSON object, the cast throws ClassCastException.
                    // The catch block below only logs it, and the user stays logged in.
                    Object json = new JSONTokener(response).nextValue();
                    JSONObject object = (JSONObject) json;
                    String status = object.optString("code");
                    String message = object.optString("message");
                    // On the success code, every stored session value is cleared: the UserManager
                    // data, the preference wrapper's fields, and the token, header, sex, name and
                    // mobile keys in SPUtils. The logout row is hidden as well.
                    if (status.equals(Constants.STATUSOK)) {


                        UserManager.getInstance().saveUserData(null);
                        mSharedPreferanceUtils.setToken("");
                        mSharedPreferanceUtils.setIsLogin("");
                        mSharedPreferanceUtils.setSaveUserInfo(null);
                        mRelativeLayout_loginout.setVisibility(View.GONE);
                        mSharedPreferanceUtils.setSelectCity("");
                        mSharedPreferanceUtils.setSignIn("");
                        mSharedPreferanceUtils.setRoleAduit("");
                        mSharedPreferanceUtils.setGrabasingleNum(0);
                        SPUtils.put(ElvdouParterApplication.getContext(), "token", "");
                        SPUtils.put(ElvdouParterApplication.getContext(), "header", "");
                        SPUtils.put(ElvdouParterApplication.getContext(), "sex", 0);
                        SPUtils.put(ElvdouParterApplication.getContext(), "name", "");
                        SPUtils.put(ElvdouParterApplication.getContext(), "mobile", "");

                        // Sends an empty message with what = 1 to MainActivity's static handler.
                        MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);

                        // Posts four events so other registered subscribers can react to the
                        // logout.
                        EventBus.getDefault().post(new LoginOutEvent(1));
                        EventBus.getDefault().post(new TalkEvent(1));
                        EventBus.getDefault().post(new LogOutEvent(1));
                        EventBus.getDefault().post(new QueremsgEvent());



                        // Finishes this screen and then launches LoginActivity; the context stays
                        // usable for startActivity after finish is called.
                        SettingsFragment.this.finish();
                        startActivity(new Intent(SettingsFragment.this, LoginActivity.class));
                    } else if (status.equals(Constants.STATUSTOKENERROR) && !message.equals("null")) {
                        mSharedPreferanceUtils.setToken("");
                        mSharedPreferanceUtils.setIsLogin("");
                        mSharedPreferanceUtils.setSaveUserInfo(null);
                        mSharedPreferanceUtils.setSelectCity("");
                        mSharedPreferanceUtils.setSignIn("");
                        showShortToast(message);

                        SettingsFragment.this.finish();
                    }

                } catch (Exception e) {
                    LogUtils.e("LogoutThread", "token获取异常 ");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                mTimeChecker.check();
                pDialogUtils.dismiss();
                LogUtils.e("onFailure", "" + error.toString());
                TimeOutHandler.pDialogUtils = null;
            }
        });


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so events are no longer delivered to this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
