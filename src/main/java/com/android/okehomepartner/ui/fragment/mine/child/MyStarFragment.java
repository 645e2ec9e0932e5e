/*
 * Shows the user's star level on a rating bar sized to the star drawable, starting at 3 and
 * replaced by the value from a user-detail request. onCreateView inflates the layout, then
 * initView sizes the bar, initData builds the progress dialog and time checker and fires
 * UserDetailPost, and addLinstener wires the back button. initView has to run before the request
 * because the response writes to mRatingBar. The request and its callbacks share the dialog
 * through the static TimeOutHandler.pDialogUtils, and the signature goes into the static
 * Constants.SIGN.
 */
package com.android.okehomepartner.ui.fragment.mine.child;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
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

public class MyStarFragment extends BaseFragment implements View.OnClickListener {

    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;

    private RatingBar mRatingBar = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private TimeChecker timeChecker = null;
    /**
     * Partnership value read from the last response; only 1 lets the server's star level reach the
     * bar.
     */
    private int partnership;
    /**
     * Pixel height of the decoded star drawable, used as the rating bar's height; it stays 0 if
     * decoding throws.
     */
    private int starsImgHeight;


    /**
     * The argument bundle is empty and nothing reads it back, so every instance starts the same.
     */
    public static MyStarFragment newInstance() {
        Bundle args = new Bundle();
        MyStarFragment fragment = new MyStarFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mine_mystar_fragment, container, false);
        initView(view);
        initData();
        addLinstener();
        return view;

    }

    private void initView(View view) {

        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title.setText("我的星级");
        mRatingBar = (RatingBar) view.findViewById(R.id.ratingbar);
        // The drawable is decoded only to read its height; a null bitmap would throw on getHeight
        // and land in the catch, leaving the height 0.
        try {
            Bitmap bmp = BitmapFactory.decodeResource(getResources(),R.drawable.star);
            starsImgHeight = bmp.getHeight();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The cast requires the rating bar's parent in the layout to be a LinearLayout. Width
        // wraps the stars while height matches one star image, e.g. a 48-pixel star gives a
        // 48-pixel-tall bar.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRatingBar.getLayoutParams();
        params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        params.height = starsImgHeight;
        mRatingBar.setLayoutParams(params);
        // 3 is shown until the response arrives, and it stays if the request fails or the user's
        // partnership is not 1.
        mRatingBar.setRating((float) 3.0);
    }

    private void initData() {
        pDialogUtils = new ProgressDrawableAlertDialog(getContext());
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        UserDetailPost();
    }

    private void addLinstener() {
        topbar_textview_leftitle.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.topbar_textview_leftitle: {
                _mActivity.onBackPressed();
                //隐藏底部
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);

            }
            break;

            default: {

            }
            break;


        }
    }

    /**
     * 获取用户信息
     *
     */
    public void UserDetailPost() {
        // Headers go out empty; the collected parameters only feed the signature.
        HashMap<String, String> headers = new HashMap<String, String>();
        HashMap<String, String> signparams = new HashMap<String, String>(); //签名保存数组
        signparams.put("v", Constants.APPVERSION);
        signparams.put("t", Constants.TIME);
        LogUtils.e("UserDetailPost time =", Constants.TIME);
        signparams.put("deviceId", URLEntity.getInstance().getImei());
        signparams.put("platform", Constants.PLAFORM);
        signparams.put("deviceToken", Constants.DEVICETOKEN);
        signparams.put("client", Constants.CLIENT);
        // The dialog is published in the static TimeOutHandler field before it is shown, and both
        // callbacks clear it again.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature is stored in the static Constants.SIGN rather than passed to post.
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
                    // A body that is not a JSON object throws JSONException, caught below.
                    JSONObject mJsonObject = new JSONObject(response);
                    String code = mJsonObject.optString("code");
                    String message = mJsonObject.optString("message");
                    // Only "N000000" counts as success; a token error and any other code both just
                    // toast the message.
                    if (code.equals("N000000")) {
                        JSONObject data = mJsonObject.optJSONObject("data");
                        // Missing or non-object data ends quietly and leaves the current rating.
                        if (data == null || TextUtils.isEmpty(data.toString())) {
                            return;
                        }
                        FormalUserInfo info = JsonUtils.object(data.toString(), FormalUserInfo.class);
                        if (info.getUserPartner() != null) {
                            partnership = info.getUserPartner().getPartnership();
                            if (partnership == 1) {
                                // A star level of 0 is shown as 3: a level of 4 shows 4 stars, a
                                // level of 0 shows 3.
                                mRatingBar.setRating((float) (info.getUserPartner().getStarLevel() == 0 ? 3.0 : info.getUserPartner().getStarLevel()));

                            }
                        }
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
                    LogUtils.e("UserDetailPost", "用户信息查询异常 ");
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                // Failure does the same cleanup as success, and the rating keeps what it showed
                // before.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + throwable.toString());
            }
        });
    }

}
