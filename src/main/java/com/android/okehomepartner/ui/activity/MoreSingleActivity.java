/*
 * Shows a screen with a fixed top-bar title and, as soon as it is created, posts one grab request
 * for business id "0" to a fixed endpoint. onCreate sets the layout, registers the activity with
 * AppManager, finds the top-bar views, builds the progress dialog and timeout checker, sends the
 * request, then wires the back button. The request shows the dialog and starts the checker. Both
 * response handlers call check on the checker and dismiss the dialog. A success code returns
 * RESULT_OK and closes the screen.
 */
package com.android.okehomepartner.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.AppManager;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MoreSingleActivity extends Activity implements View.OnClickListener{
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    /**
     * Created in initData and handed to TimeOutHandler's static field for each request; the
     * response handlers dismiss it and then clear this reference.
     */
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private TimeChecker timeChecker = null;
    Toast toastShort;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_moreasinglelist_activity);
        AppManager.getAppManager().addActivity(this);
        initView();
        initData();
        addLinstener();
    }

    private void initView() {
        topbar_textview_leftitle = (TextView) findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title=(TextView)findViewById(R.id.topbar_textview_title);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title.setText("已抢单列表");

    }

    private void initData() {
        // Both objects must exist before GrapsPost below runs, because GrapsPost starts the
        // checker and shows the dialog straight away.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(MoreSingleActivity.this);
        GrapsPost("0");
    }
    private void addLinstener() {
        topbar_textview_leftitle.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.topbar_textview_leftitle:
                finish();
                break;
        }
    }

    // Posts a grab request for the given business id
    public void GrapsPost(String busiId) {
        // signmap holds every field that feeds the signature, while pasams holds only busiId, the
        // single field actually posted.
        Map<String, String> pasams = new HashMap<String, String>();
        Map<String, String> signmap = new HashMap<String, String>();
        signmap.put("v", Constants.APPVERSION);
        signmap.put("t", Constants.TIME);
        LogUtils.e("LogOnPost time =", Constants.TIME);

        signmap.put("deviceId", URLEntity.getInstance().getImei());
        signmap.put("platform", Constants.PLAFORM);
        signmap.put("deviceToken", Constants.DEVICETOKEN);
        signmap.put("busiId", busiId);
        signmap.put("client", Constants.CLIENT);
        pasams.put("busiId", busiId);
        // The dialog is handed to the shared TimeOutHandler before the checker starts, so that
        // handler refers to the dialog of the current request.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature covers all seven signmap entries and is kept in the global Constants.SIGN
        // rather than added to pasams; it is assigned before the post is issued.
        String sign = SignUtil.getInstance().getSign(signmap);
        Constants.SIGN = sign;
        String url = "https://api.partner-app.example/api2/ptr/grap/grapeds.koala";
        HttpClient.post(url, pasams, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                // Same cleanup as onFailure: check the checker, then dismiss the dialog and drop
                // the reference.
                timeChecker.check();
                pDialogUtils.dismiss();
                pDialogUtils = null;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optString gives an empty string for a missing key, so the equals calls below
                    // never see null.
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    // On success, RESULT_OK tells the calling activity the grab went through, a
                    // toast confirms it, and the screen closes.
                    if (code.equals("N000000")) {
                        setResult(RESULT_OK);
                        showShortToast("抢单成功");
                    finish();
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // optString turns a JSON null into the text "null", so that value is
                        // skipped instead of shown.
                        if(!message.equals("null")){
                        showShortToast(message);
                        }
                    } else {
                        if(!message.equals("null")){
                        showShortToast(message);
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.e("MoreSingleActivity", "GrapsPost异常 " + e.toString());
                    showShortToast("数据异常");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                pDialogUtils = null;
                // Failures are only logged: no toast is shown and the screen stays open.
                LogUtils.e("onFailure", error.toString() + "");
            }
        });
    }



    /**
     * Reuses one Toast: the first call creates it and later calls change its text, so quick
     * successive messages replace each other. Each toast is centred and then returned.
     */
    public Toast showShortToast(String text) {
        if (toastShort == null) {
            toastShort = Toast.makeText(MoreSingleActivity.this, text, Toast.LENGTH_SHORT);
        } else {
            toastShort.setText(text);
            toastShort.setDuration(Toast.LENGTH_SHORT);
        }
        toastShort.setGravity(Gravity.CENTER, 0, 0);
        toastShort.show();
        return toastShort;
    }


}
