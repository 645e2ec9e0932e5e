/*
 * Collects identity photos to open a wallet: two ID card sides for a person, or one business
 * licence photo when type_register is "2". Tapping a photo slot records its view id in pickingId
 * and opens the picker. The picked file goes to imgUpload, which uploads it at once and, on
 * success, stores the returned server path for that slot and shows the local file as a preview.
 * Submit checks that the needed paths are present, then posts them to the personal or enterprise
 * endpoint through WalletPost. frontPath and backPath are the state shared between the upload
 * callbacks and the submit check.
 */
package com.android.okehomepartner.ui.fragment.index.child.wallet.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseFragment;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.constants.ElvdouApi;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.activity.MainActivity;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import me.lxz.photopicker.camera.Mode;
import me.lxz.photopicker.camera.OnPhotoPickFinsh;
import me.lxz.photopicker.camera.PictureSelector;

import okhttp3.MediaType;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 开通钱包：上传证件照片。个人上传身份证正反面，企业（type_register "2"）上传营业执照。
 * Each picked photo is uploaded at once; submit sends the stored paths to the wallet and returns
 * RESULT_OK to the caller.
 */
public class OpenWalletIDImageFragment extends BaseFragment implements View.OnClickListener {

    private TextView topbar_textview_leftitle, topbar_textview_title, front_text, submit_text;
    private ImageView front_image, back_image;
    private TimeChecker timeChecker = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;

    /**
     * Only "2" selects the enterprise flow; any other value, null included, is treated as a
     * person.
     */
    private String type_register;
    private FormalUserInfo userInfo;
    //-- 正面(或营业执照)和反面上传后的地址
    private String frontPath, backPath;
    /**
     * View id of the slot being filled, set on each tap before the picker opens; it is -1 until
     * then.
     */
    private int pickingId = -1;

    public static OpenWalletIDImageFragment newInstance(String type_register, FormalUserInfo userInfo) {
        Bundle args = new Bundle();
        OpenWalletIDImageFragment fragment = new OpenWalletIDImageFragment();
        args.putString("type_register", type_register);
        args.putSerializable("userInfo", userInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type_register = getArguments().getString("type_register");
        userInfo = (FormalUserInfo) getArguments().getSerializable("userInfo");
    }

    private boolean isEnterprise() {
        return "2".equals(type_register);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_open_wallet_idimage, container, false);
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText("上传证件照片");
        front_text = (TextView) view.findViewById(R.id.front_text);
        front_image = (ImageView) view.findViewById(R.id.front_image);
        back_image = (ImageView) view.findViewById(R.id.back_image);
        submit_text = (TextView) view.findViewById(R.id.submit_text);
        if (isEnterprise()) {
            front_text.setText("营业执照照片");
            // The licence uses the front slot, so the back slot is hidden and backPath is not
            // needed for enterprises.
            view.findViewById(R.id.back_linear).setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(_mActivity);
        topbar_textview_leftitle.setOnClickListener(this);
        front_image.setOnClickListener(this);
        back_image.setOnClickListener(this);
        submit_text.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                _mActivity.onBackPressed();
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;
            case R.id.front_image:
            case R.id.back_image:
                pickingId = v.getId();
                // All picks share the one listener, so pickingId is what tells it which slot the
                // photo is for.
                PictureSelector.create(getActivity(), Mode.AS_WEIXIN_IMGCAPTRUE).setListen(listen).start();
                break;
            case R.id.submit_text:
                // A person needs both paths and an enterprise needs only frontPath; the paths are
                // set only by a successful upload, so a photo that was picked but failed to upload
                // still blocks submit.
                if (TextUtils.isEmpty(frontPath) || (!isEnterprise() && TextUtils.isEmpty(backPath))) {
                    showShortToast(isEnterprise() ? "请上传营业执照照片" : "请上传身份证正反面照片");
                    return;
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("user_id", userInfo.getUserPartner().getUserId() + "");
                params.put("sign_type", "RSA");
                if (isEnterprise()) {
                    // For an enterprise the licence path goes as unit_photo; otherwise the two
                    // sides go as front_card and back_card.
                    params.put("unit_photo", frontPath);
                } else {
                    params.put("front_card", frontPath);
                    params.put("back_card", backPath);
                }
                // The endpoint is chosen by the same enterprise test as the fields.
                submit(isEnterprise() ? ElvdouApi.WALLET_USERPHOTO_ENTERPRISE_ISOK : ElvdouApi.WALLET_USERPHOTO_ISOK, params);
                break;
        }
    }

    private OnPhotoPickFinsh listen = new OnPhotoPickFinsh() {
        @Override
        public void onPhotoPick(List<File> fileList) {
            // Only the first picked file is used; a null or empty pick does nothing.
            if (fileList != null && fileList.size() > 0) {
                // pickingId is copied into the upload call, so the answer is stored for the slot
                // that was current when the photo was picked.
                imgUpload(fileList.get(0), pickingId);
            }
        }
    };

    /**
     * 图片上传：the answer's data.photoPath is kept for the side that was tapped.
     */
    private void imgUpload(final File file, final int viewId) {
        // The sign covers only the common client fields; no userId is sent with the upload.
        HashMap<String, String> signMap = new HashMap<>();
        signMap.put("v", Constants.APPVERSION);
        signMap.put("t", Constants.TIME);
        signMap.put("deviceId", URLEntity.getInstance().getImei());
        signMap.put("platform", Constants.PLAFORM);
        signMap.put("deviceToken", Constants.DEVICETOKEN);
        signMap.put("client", Constants.CLIENT);
        // As in the other requests here, the dialog is parked in TimeOutHandler.pDialogUtils while
        // the upload runs and is cleared in each callback.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(signMap);
        // The file is sent as image/png, whatever the picker returned.
        HttpClient.uploadFile(ElvdouApi.ELVDOU_PHOTOUP, file, MediaType.parse("image/png"), new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject json = (JSONObject) new JSONTokener(content).nextValue();
                    String code = json.optString("code");
                    String message = json.optString("message");
                    if (code.equals("N000000")) {
                        // A missing data object makes optJSONObject return null; the resulting
                        // exception is caught below and only logged, so no path is stored.
                        String path = json.optJSONObject("data").optString("photoPath");
                        // Any id other than back_image, -1 included, fills the front slot.
                        if (viewId == R.id.back_image) {
                            backPath = path;
                            // The preview is shown from the local file only after the server has
                            // accepted it; a new upload for the same slot replaces both the path
                            // and the preview.
                            back_image.setImageURI(Uri.fromFile(file));
                        } else {
                            frontPath = path;
                            front_image.setImageURI(Uri.fromFile(file));
                        }
                    } else if (!message.equals("null")) {
                        showShortToast(message);
                    }
                } catch (Exception e) {
                    LogUtils.e("OpenWalletIDImageFragment", "上传失败 ");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                // On a network failure the slot keeps its earlier path, if it has one.
                showShortToast("图片上传失败，请重试");
            }
        });
    }

    private void submit(String url, HashMap<String, String> params) {
        WalletPost.post(this, pDialogUtils, timeChecker, url, params, new WalletPost.Result() {
            @Override
            public void onResult(JSONObject result) {
                // "0000" means the photos were accepted, and the caller gets RESULT_OK as this
                // page closes; any other code shows ret_msg and keeps the page open.
                if ("0000".equals(result.optString("ret_code"))) {
                    showShortToast("提交成功，请等待审核");
                    setFragmentResult(RESULT_OK, new Bundle());
                    _mActivity.onBackPressed();
                } else {
                    showShortToast(result.optString("ret_msg"));
                }
            }
        });
    }
}
