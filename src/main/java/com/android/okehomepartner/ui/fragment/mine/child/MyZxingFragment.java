/*
 * An activity that fetches the user's details, draws a QR code for an invite link onto a bundled
 * background image, shows it and lets the user share it. onCreate sets the layout and runs
 * initView, initData and addLinstener in that order. initView reads the type extra that
 * newInstance stores and picks the title, and initData starts UserDetailPost. The response handler
 * fills the bmp field, which shareApp reads when the right top-bar button is tapped.
 * onActivityResult forwards results to the share SDK.
 */
package com.android.okehomepartner.ui.fragment.mine.child;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseActivity;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.JsonUtils;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.QRCodeUtil;
import com.android.okehomepartner.utils.SignUtil;
import com.huantansheng.easyphotos.EasyPhotos;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MyZxingFragment extends BaseActivity implements View.OnClickListener {

    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private TextView topbar_textview_riet = null;
    private ImageView ivTwoCode;

    private TimeChecker timeChecker = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    /**
     * Background image carrying the QR code; it is null until a successful response with a client
     * recommendation, and shareApp does nothing while it is null.
     */
    private Bitmap bmp = null;
    /**
     * Type extra from the intent, -1 when absent; only 1 selects the client title, and any other
     * value gives the partner title.
     */
    private int type;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_zxing_fragment);

        initView();
        initData();
        addLinstener();

    }


    /**
     * Builds the intent that starts this activity; the type put here is read back in initView.
     */
    public static Intent newInstance(Context context, int type) {
        Intent intent = new Intent(context, MyZxingFragment.class);
        intent.putExtra("type", type);
        return intent;
    }

    private void initView() {
        type = getIntent().getIntExtra("type", -1);
        topbar_textview_leftitle = (TextView) findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) findViewById(R.id.topbar_textview_title);

        topbar_textview_riet = (TextView) findViewById(R.id.topbar_textview_righttitle);
        // The share icon is set as the right title's background, making that view the share button
        // handled in onClick.
        topbar_textview_riet.setBackground(getResources().getDrawable(R.mipmap.nproject_nvbar_share_ico));

        topbar_textview_leftitle.setVisibility(View.VISIBLE);

        if (type == 1) {
            topbar_textview_title.setText("客户二维码");
        } else {
            topbar_textview_title.setText("合伙人二维码");
        }
        ivTwoCode = (ImageView) findViewById(R.id.iv_two_code);

    }

    private void initData() {

        // Dialog and checker must exist before UserDetailPost runs, because it shows the one and
        // starts the other.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(this);
        UserDetailPost();
    }

    private void addLinstener() {
        topbar_textview_leftitle.setOnClickListener(this);
        topbar_textview_riet.setOnClickListener(this);

    }


    /**
     * 获取用户信息
     *
     */
    public void UserDetailPost() {
        // Headers go out empty; the collected parameters only feed the signature, which is stored
        // in the static Constants.SIGN.
        HashMap<String, String> headers = new HashMap<String, String>();
        HashMap<String, String> signparams = new HashMap<String, String>(); //签名保存数组
        signparams.put("v", Constants.APPVERSION);
        signparams.put("t", Constants.TIME);
        LogUtils.e("UserDetailPost time =", Constants.TIME);
        signparams.put("deviceId", URLEntity.getInstance().getImei());
        signparams.put("platform", Constants.PLAFORM);
        signparams.put("deviceToken", Constants.DEVICETOKEN);
        signparams.put("client", Constants.CLIENT);
        // The dialog is published in the static TimeOutHandler.pDialogUtils for the length of the
        // request and cleared again in both callbacks.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(signparams);
        HttpClient.post("https://api.homeservice.example/api2/User/detail.koala", headers, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                // The time check and dialog are closed before parsing, so they end even when the
                // body is malformed.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject mJsonObject = new JSONObject(response);
                    String code = mJsonObject.optString("code");
                    String message = mJsonObject.optString("message");
                    // Only "N000000" counts as success; a token error and any other code both just
                    // toast the message.
                    if (code.equals("N000000")) {
                        JSONObject data = mJsonObject.optJSONObject("data");
                        // Missing or non-object data ends quietly, leaving bmp unchanged.
                        if (data == null || TextUtils.isEmpty(data.toString())) {
                            return;
                        }
                        FormalUserInfo info = JsonUtils.object(data.toString(), FormalUserInfo.class);
                        LogUtils.e("mylog", "rec=" + info.getClientRecommend() + "       " + info.getPartnerRecommend());
                        Resources res = getResources();
                        // With no client recommendation the method stops before building anything,
                        // so bmp keeps its value; the recommendation text itself is not put into
                        // the link.
                        if (TextUtils.isEmpty(info.getClientRecommend())) {
                            return;
                        }
                        // decodeResource returns an immutable bitmap, so a mutable RGB_565 copy is
                        // made for the QR code to be drawn onto; this copy is the bitmap later
                        // shown and shared.
                        bmp = BitmapFactory.decodeResource(res, R.drawable.yonghuimg).copy(Bitmap.Config.RGB_565, true);
                        // The link carries the user id twice, as userid and invite, with the extra
                        // pairs written as %26, the percent-encoded ampersand. Its type=1 is fixed
                        // and does not follow the activity's type field; e.g. id 57 gives
                        // userid=57%26invite=57%26type=1%26rtype=1.
                        EasyPhotos.addWatermark(QRCodeUtil.createQRImage("http://www.homeservice.example/h5/article/6.htm?userid=" + info.getId() + "%26invite=" + info.getId() + "%26type=1%26rtype=1"),
                                bmp, 1800, 40, 200, false);
                        // The same bmp object is both displayed here and wrapped later by
                        // shareApp.
                        ivTwoCode.setImageBitmap(bmp);
                    } else if (code.equals(Constants.STATUSTOKENERROR)){
                        // The literal text null, which is how a JSON null message reads back, is
                        // not toasted.
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    } else {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.e("UserDetailPost", "查询异常 ");
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                // After a failure bmp keeps its value, so the share button does nothing unless an
                // earlier response drew the code.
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


            case R.id.topbar_textview_leftitle: {
                // Back closes this activity directly.
                finish();
            }
            break;

            case R.id.topbar_textview_righttitle: {

                shareApp("", "", "");
            }
            break;

            default: {

            }
            break;


        }
    }

    private void shareApp(String text, String url, String shareLogo) {


        // The share image wraps bmp as it is when the share button is tapped, so nothing is shared
        // until the request has drawn the QR code.
        if (bmp == null) {
            return;
        }
        final UMImage image = new UMImage(this, bmp);
        // The board lists the two platforms; tapping one starts a second ShareAction for that
        // platform with the same image, and the outcome is reported through umShareListener.
        new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                new ShareAction(MyZxingFragment.this).setPlatform(share_media)//传入平台
                        .setCallback(umShareListener)//回调监听器
                        .withMedia(image)
                        .share();
            }
        }).open();

    }

    /**
     * Created along with the activity, so it exists before any share starts; each outcome only
     * shows a toast, and onStart does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            showShortToast("分享活动成功啦");

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showShortToast("分享失败啦" + platform.toString() + t.toString());

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showShortToast("分享取消了" + platform.toString());

        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the share SDK so it receives the results of activities it
        // launched.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }
}
