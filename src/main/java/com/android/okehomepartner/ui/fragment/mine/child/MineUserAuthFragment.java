/*
 * Shows the real-name verification form, lets the user submit a name and ID number, and posts them
 * to the server. newInstance stores a tag and the user's FormalUserInfo in the arguments, and
 * onCreate reads them back. onCreateView inflates the layout, binds the views, creates the
 * progress dialog and timeout checker, and attaches the click handlers. Each onResume chooses
 * between the network-error panel and the form, and fills and locks the fields when the stored
 * info says the user is already verified. A submit tap validates the input and calls
 * UserAutenticPost, whose callbacks stop the timeout check, close the dialog, and then either
 * return RESULT_OK to the caller or show the server message.
 */
package com.android.okehomepartner.ui.fragment.mine.child;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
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
import com.android.okehomepartner.ui.view.ClearEditText;
import com.android.okehomepartner.ui.view.ElastticityScrollView;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.CodeUtils;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;
import com.android.okehomepartner.utils.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 我的实名认证Fragment
 */
public class MineUserAuthFragment extends BaseFragment implements View.OnClickListener {
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;


    private ClearEditText edittext_realname = null;
    private ClearEditText edittext_idcardnum = null;
    private Button realauth_submit = null;

    /**
     * Created once in initData and reused by every submit. Each request shows it, and both
     * callbacks dismiss it.
     */
    private ProgressDrawableAlertDialog pDialogUtils = null;
    /**
     * Started just before each post and checked in both callbacks, whether the request succeeds or
     * fails.
     */
    private TimeChecker timeChecker = null;//请求的超时管理

    /**
     * Shown instead of the scroll view when no network is found, either on resume or on a refresh
     * tap.
     */
    private RelativeLayout neterror_relative = null;
    private Button btn_loadingrefresh = null;

    private ElastticityScrollView elastticityScrollView = null;

    private RelativeLayout relative_moible = null;
    private RelativeLayout smscodenum_rylayout = null;
    private RelativeLayout relative_bankcardnum = null;

    /**
     * Read from the arguments in onCreate. If it is null or has no authentic record, the form
     * stays editable and the submit button stays visible.
     */
    FormalUserInfo formalUserInfo;//实名信息
    /**
     * Set from the arguments in onCreate, so this -1 is always replaced, and Bundle.getInt gives 0
     * if the key is absent. A value of 0 makes the back action send message 1; any other value
     * sends message 2.
     */
    private int tag = -1;//返回时用来决定发给首页栏的消息

    /**
     * Packs the tag and the info object into the argument bundle under the keys that onCreate
     * reads. The fragment must be created here, because otherwise getArguments() returns null in
     * onCreate.
     */
    public static MineUserAuthFragment newInstance(int tag, FormalUserInfo formalUserInfo) {
        Bundle args = new Bundle();
        MineUserAuthFragment fragment = new MineUserAuthFragment();
        args.putInt("tag", tag);
        args.putSerializable("formalUserInfo", formalUserInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tag = getArguments().getInt("tag");
        formalUserInfo = (FormalUserInfo) getArguments().getSerializable("formalUserInfo");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // addLinstener registers clicks on the views that initView binds, so it must run after
        // initView.
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        initData();//初始化一些数据
        addLinstener();
        return view;
    }


    protected int getLayoutId() {
        return R.layout.mine_realauth_fragment;
    }

    protected void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title.setText("实名认证");

        edittext_realname = (ClearEditText) view.findViewById(R.id.edittext_realname);
        edittext_idcardnum = (ClearEditText) view.findViewById(R.id.edittext_idcardnum);
        realauth_submit = (Button) view.findViewById(R.id.realauth_submit);

        neterror_relative = (RelativeLayout) view.findViewById(R.id.neterror_relative);
        btn_loadingrefresh = (Button) view.findViewById(R.id.btn_loadingrefresh);

        // This scroll view holds the form and is swapped with the network-error panel by onResume
        // and by the refresh button.
        elastticityScrollView = (ElastticityScrollView) view.findViewById(R.id.srcollview);

    }

    @SuppressLint({"SetJavaScriptEnabled", "InlinedApi", "NewApi"})
    protected void initData() {
        // The checker gets the shared TimeOutHandler and is reused for every request this fragment
        // sends.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);//启动新的http前先初始化超时时间和超时需要传递的信息
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());

    }


    /**
     * Runs on every return to the page, so the form state is rebuilt each time from the current
     * network state and formalUserInfo.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!Utils.isNetWorkConnected(getActivity())) {//没有网络
            neterror_relative.setVisibility(View.VISIBLE);
            elastticityScrollView.setVisibility(View.GONE);
        } else {//已经联网
            neterror_relative.setVisibility(View.GONE);
            elastticityScrollView.setVisibility(View.VISIBLE);
            // The submit button stays visible in three cases: there is no info, there is no
            // authentic record, or the record is not yet authenticated. In these cases the fields
            // keep whatever they already hold.
            if (formalUserInfo == null) {
                realauth_submit.setVisibility(View.VISIBLE);
            } else {
                if (formalUserInfo.getUserAuthentic() == null) {
                    realauth_submit.setVisibility(View.VISIBLE);
                } else {
                    // An authenticated record fills both fields with the stored name and ID and
                    // hides the submit button. It also disables the fields and turns off focus,
                    // including in touch mode, so they cannot be edited.
                    if (formalUserInfo.getUserAuthentic().isAuthenticated()) {//已经实名认证
                        realauth_submit.setVisibility(View.GONE);

                        edittext_realname.setText(formalUserInfo.getUserAuthentic().getName());
                        edittext_realname.setEnabled(false);
                        edittext_realname.setFocusable(false);
                        edittext_realname.setFocusableInTouchMode(false);

                        edittext_idcardnum.setText(formalUserInfo.getUserAuthentic().getIdCard());
                        edittext_idcardnum.setEnabled(false);
                        edittext_idcardnum.setFocusable(false);
                        edittext_idcardnum.setFocusableInTouchMode(false);
                    } else {
                        realauth_submit.setVisibility(View.VISIBLE);

                    }
                }
            }

        }

    }

    protected void addLinstener() {
        topbar_textview_leftitle.setOnClickListener(this);
        btn_loadingrefresh.setOnClickListener(this);
        realauth_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                // Both branches go back first. The tag only decides which message
                // MainActivity.HideHomeBarHanlder receives: 1 for a tag of 0, and 2 otherwise.
                if (tag == 0) {
                    _mActivity.onBackPressed();
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                } else {
                    _mActivity.onBackPressed();
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                }
                break;
            case R.id.realauth_submit:
                // A tap that isFastDoubleClick reports as repeated is ignored before any input is
                // read.
                if (isFastDoubleClick()) {
                    return;
                }
                // Both inputs are trimmed, so a field holding only spaces counts as empty and gets
                // the toast below.
                final String realname = edittext_realname.getText().toString().trim();
                final String idcardnum = edittext_idcardnum.getText().toString().trim();
                if (TextUtils.isEmpty(realname)) {
                    showLongToast("请填写真实姓名");
                    return;
                }
                if (TextUtils.isEmpty(idcardnum)) {
                    showLongToast("请填写身份证号");
                    return;
                }
                // This check guarantees at least 11 characters, which the substring(0, 11) split
                // in UserAutenticPost requires. A 10-character value stops here with a toast.
                if (idcardnum.length() < 11) {
                    showLongToast("请填写正确的身份证号");
                    return;
                }
                // The ID number is the first argument and the name the second.
                UserAutenticPost(idcardnum, realname);
                break;
            case R.id.btn_loadingrefresh:
                if (isFastDoubleClick()) {
                    return;
                }
                // If the network is still down, the panel stays shown and the page backs out
                // before the toast. Otherwise only the two panels are swapped, and the onResume
                // fill logic is not run again.
                if (!Utils.isNetWorkConnected(getActivity())) {
                    neterror_relative.setVisibility(View.VISIBLE);
                    elastticityScrollView.setVisibility(View.GONE);
                    _mActivity.onBackPressed();//既然网络失败了那么需要进行一此页面的回退

                    showShortToast("网络状态弱，请重试");
                } else {
                    neterror_relative.setVisibility(View.GONE);
                    elastticityScrollView.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }

    }

    /**
     * 实名认证，身份证号分两段加密后提交
     */
    public void UserAutenticPost(String idcardnum, String realname) {
        // retMap is only fed to the signer and holds the common request fields plus the three
        // entries. params is the body actually posted and holds only the three entries.
        HashMap<String, String> params = new HashMap<String, String>();
        HashMap<String, String> retMap = new HashMap<String, String>();
        retMap.put("v", Constants.APPVERSION);
        retMap.put("t", Constants.TIME);
        LogUtils.e("UserAutenticPost time =", Constants.TIME);
        retMap.put("deviceId", URLEntity.getInstance().getImei());
        retMap.put("platform", Constants.PLAFORM);
        retMap.put("deviceToken", Constants.DEVICETOKEN);

        // Example: an 18-character ID splits into its first 11 characters and its remaining 7. An
        // 11-character ID leaves the second part empty. Each part is AES-encrypted separately with
        // CodeUtils.HEX, and both the signature and the body carry only the encrypted forms.
        String idCard1 = idcardnum.substring(0,11);
        String idCard2 = idcardnum.substring(11);
        String idCard3 = CodeUtils.encryptAES(idCard1, CodeUtils.HEX);
        String idCard4 = CodeUtils.encryptAES(idCard2, CodeUtils.HEX);
        retMap.put("idCard1", idCard3);
        retMap.put("idCard2", idCard4);
        retMap.put("name", realname);
        retMap.put("client", Constants.CLIENT);
        params.put("idCard1", idCard3);
        params.put("idCard2", idCard4);
        params.put("name", realname);

        // The dialog is published through the static TimeOutHandler.pDialogUtils before the timer
        // starts, and both callbacks set that field back to null.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature is computed over retMap, not params. It is written to the shared static
        // Constants.SIGN just before the post.
        Constants.SIGN = SignUtil.getInstance().getSign(retMap);
        HttpClient.post("https://api.partner.example/api2/User/userautentic.koala", params,
                new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, String response) {
                        super.onSuccess(statusCode, response);
                        // The timeout check and the dialog are ended before the body is parsed, so
                        // the dialog is closed even when parsing fails.
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        try {
                            JSONObject jsonObd = new JSONObject(response);
                            String codeid = jsonObd.optString("code");
                            String message = jsonObd.optString("message");
                            // On the success code, RESULT_OK with an empty bundle is set before
                            // onBackPressed leaves the page.
                            if (codeid.equals("N000000")) {
                                setFragmentResult(Activity.RESULT_OK, new Bundle());
                                _mActivity.onBackPressed();
                            } else {
                                // No toast is shown when the message is the text null, which is
                                // what optString returns for a JSON null value.
                                if (!message.equals("null")) {
                                    showShortToast(message);
                                }
                            }
                        } catch (JSONException e) {
                            // A body that is not valid JSON is only logged, and the user sees no
                            // message.
                            LogUtils.e("UserAutenticPost", "sendcode异常 ");
                        }
                    }


                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        // Failure does the same cleanup as success, in the same order, and only
                        // logs the error without telling the user.
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        LogUtils.e("onFailure", "" + error.toString());
                    }
                }
        );
    }
}
