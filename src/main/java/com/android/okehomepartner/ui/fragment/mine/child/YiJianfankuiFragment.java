/*
 * Lets the user write feedback text, attach photos and send both to the server. Tapping the add
 * image asks for camera and storage permission. Once granted, an action sheet offers camera or
 * gallery, and ImgUPload uploads the picked file. The id and path in its reply become a YsImgList
 * entry in imageList, which the grid adapter shows. Tapping submit needs non-empty text;
 * SubmitCaseContent then joins the uploaded photo ids and fankui posts them with the text. ViewId,
 * set only after permission is granted, gates the picker callback, and each request first stores
 * its signature in the shared Constants.SIGN field.
 */
package com.android.okehomepartner.ui.fragment.mine.child;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseActivity;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.entity.YsImgList;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.fragment.mine.supervision.adapter.GridViewYanshouAdapter;
import com.android.okehomepartner.ui.view.ClearEditText;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.ui.view.popview.ActionSheet;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.PermissionFail;
import com.android.okehomepartner.utils.PermissionSuccess;
import com.android.okehomepartner.utils.PermissionUtil;
import com.android.okehomepartner.utils.SignUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.lxz.photopicker.camera.Mode;
import me.lxz.photopicker.camera.OnPhotoPickFinsh;
import me.lxz.photopicker.camera.PictureSelector;
import me.lxz.photopicker.view.NoScrollGridview;

import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The activity is its own ActionSheet listener, so the sheet built in showActionSheet reports
 * button taps to onOtherButtonClick and closing to onDismiss.
 */
public class YiJianfankuiFragment extends BaseActivity implements View.OnClickListener ,ActionSheet.ActionSheetListener{

    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private TimeChecker timeChecker = null;
    private ClearEditText edittext_senderaddress;//意见反馈内容
    private Button btn_submit;//提交
    private NoScrollGridview noScrollgridview;
    private ImageView image_add;
    private GridViewYanshouAdapter mImageAdapter;
    /**
     * Successfully uploaded photos in upload order; the grid adapter holds this same list, so it
     * is changed in place and followed by notifyDataSetChanged rather than replaced.
     */
    private List<YsImgList> imageList;
    /**
     * Comma-terminated id string, rebuilt from empty on each SubmitCaseContent call.
     */
    private String substring = "";
    private List<HashMap<String, String>> hashMapLists;
    private final int PER_CAMERA = 3;

    /**
     * Builds the Intent that opens this screen; the caller starts it.
     */
    public static Intent newInstance(Context context) {
        return new Intent(context, YiJianfankuiFragment.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onekeyfix_layout);
        initView();
    }

    private void initView() {
        // Timer started before the feedback request and checked again when its reply or failure
        // arrives.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(this);
        topbar_textview_leftitle = (TextView) findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) findViewById(R.id.topbar_textview_title);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_leftitle.setOnClickListener(this);
        topbar_textview_title.setText("意见反馈");
        edittext_senderaddress = (ClearEditText)findViewById(R.id.edittext_senderaddress);
        btn_submit = (Button)findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
        noScrollgridview = (NoScrollGridview)findViewById(R.id.noScrollgridview);
        image_add = (ImageView)findViewById(R.id.image_add);
        image_add.setOnClickListener(this);

        // The adapter receives this exact list instance, so photos appended by later uploads show
        // up in the grid.
        imageList = new ArrayList<>();
        mImageAdapter = new GridViewYanshouAdapter(this , imageList);
        noScrollgridview.setAdapter(mImageAdapter);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                finish();
                break;
            case R.id.btn_submit://提交意见反馈:
                // Only trimmed text counts, so input made of spaces alone is rejected with the
                // toast below.
                if (!edittext_senderaddress.getText().toString().trim().equals("")){
                    String photoid = SubmitCaseContent();
                    // An empty id string means no photo has been uploaded; SubmitCaseContent has
                    // already shown its own toast, so nothing is sent.
                    if (photoid.length() > 0) {
                        // The text is trimmed again and sent as des, with isComplain fixed at "2".
                        fankui(edittext_senderaddress.getText().toString().trim(),
                                "2",photoid);
                    }
                }else {
                    showShortToast("请填写反馈信息");
                }
                break;
            case R.id.image_add://添加验收 图片
                // This does not open the picker; the sheet appears only from
                // grantPermissionSuccess once both permissions are granted, and a refusal goes to
                // grantPersmissionFail instead.
                PermissionUtil.needPermission(YiJianfankuiFragment.this, PER_CAMERA, Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE);

                break;
        }
    }

    /**
     * Returns the ids of all uploaded photos joined by commas, or an empty string plus a toast
     * when there are none. For ids 11 and 12 the loop builds "11,12," and cutting at the last
     * comma gives "11,12".
     */
    public String SubmitCaseContent() {
        String str = "";
        //拼接已上传图片的id，以逗号分隔
        if (hashMapLists == null) {
            hashMapLists = new ArrayList<HashMap<String, String>>();
        }
        if (hashMapLists.size() > 0) {
            hashMapLists.clear();
        }
        // Reset first so ids from an earlier submit attempt are not repeated.
        substring = "";
        for (int i = 0; i < imageList.size(); i++) {
            substring = substring + imageList.get(i).getId() + ",";
        }

        if (hashMapLists == null) {
            return str;
        } else {
            if (substring.length() > 0) {
                // Drops the trailing comma that the loop appends after every id.
                str = substring.toString().substring(0, substring.toString().lastIndexOf(","));
            } else {
                showShortToast("图片不能为空");
            }
        }
        return str;
    }

    /**
     * Posts the feedback text, complaint flag and comma-joined photo ids. paramMaps adds the
     * version, time, device and client fields and is used only to compute the signature; paramsMap
     * holds just the three request fields and is the body that is posted.
     */
    public void fankui(String des, String isComplain, String photoid) {
        HashMap<String, String> paramsMap = new HashMap<>();
        HashMap<String, String> paramMaps = new HashMap<>();
        paramMaps.put("v", Constants.APPVERSION);
        paramMaps.put("t", Constants.TIME);
        paramMaps.put("deviceId", URLEntity.getInstance().getImei());
        paramMaps.put("platform", Constants.PLAFORM);
        paramMaps.put("deviceToken", Constants.DEVICETOKEN);
        paramMaps.put("client", Constants.CLIENT);
        paramMaps.put("des", des);
        paramMaps.put("isComplain", isComplain);
        paramMaps.put("photoid", photoid);

        paramsMap.put("des", des);
        paramsMap.put("isComplain", isComplain);
        paramsMap.put("photoid", photoid);

        LogUtils.e("paramMaps", paramsMap.toString());
        // Publishes the dialog through the static TimeOutHandler field while the request runs;
        // both callbacks set it back to null.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // Computed only after all fields are in paramMaps and before the post is issued, because
        // it lives in the shared Constants.SIGN, which the next request overwrites.
        Constants.SIGN = SignUtil.getInstance().getSign(paramMaps);
        HttpClient.post("https://api.decor.example/api2/Repair/add.koala", paramsMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String result) {
                super.onSuccess(statusCode, result);
                // On both success and failure, the timer started before the post is checked and
                // the progress dialog is closed.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("意见反馈", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String strCode = jsonObject.optString("code");
                    String strMsg = jsonObject.optString("message");
                    // N000000 is the success code, and the screen closes after the toast. For the
                    // token error code and any other code the server message is shown instead.
                    // optString yields the text "null" for a JSON null message, and that case is
                    // skipped.
                    if (strCode.equals("N000000")) {
                        showShortToast("反馈成功");
                        finish();
                    } else if (strCode.equals(Constants.STATUSTOKENERROR)) {
                        if (!strMsg.equals("null")) {
                            showShortToast(strMsg);

                        }
                    } else {
                        if (!strMsg.equals("null")) {
                            showShortToast(strMsg);
                        }
                    }
                } catch (org.json.JSONException e) {
                    // A malformed reply is only logged; the user sees no message and the screen
                    // stays open.
                    LogUtils.e("RegisterActivity", "sendcode异常 ");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // A network failure closes the dialog without telling the user; the entered text
                // and uploaded photos stay for another attempt.
                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
            }
        });
    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index, int type) {
        // The sheet numbers its other buttons from 0, so adding one maps the first title set in
        // showActionSheet to case 1 (camera) and the second to case 2 (gallery).
        int i = index + 1;
        switch (i) {
            case 1://拍照上传
                try {
                    // Opening the camera can throw; the exception becomes a toast instead of a
                    // crash.
                    PictureSelector.create(this, Mode.SYSTEM_CAMERA) .setListen(listen) .start();
                } catch (Exception e) {
                    showShortToast("无法打开相机");
                }
                break;
            case 2://图库选择
                PictureSelector.create(this, Mode.AS_WEIXIN_IMGCAPTRUE) .setListen(listen)  .start();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    /**
     * Picker callback shared by camera and gallery. Only the first returned file is uploaded, and
     * only while ViewId equals the add image id, which grantPermissionSuccess sets.
     */
    OnPhotoPickFinsh listen = new OnPhotoPickFinsh() {
        @Override
        public void onPhotoPick(List<File> fileList) {
            if (ViewId == R.id.image_add) {
                ImgUPload(fileList.get(0), ViewId);
            }
        }
    };

    /**
     * Runs when both permissions requested in onClick are granted. It applies the sheet style to
     * the activity theme before the sheet is built, then records the add image id as ViewId.
     */
    @PermissionSuccess(requestCode = PER_CAMERA)
    private void grantPermissionSuccess(){
        setTheme(R.style.ActionSheetStyleiOS7);
        showActionSheet(image_add.getId());
        ViewId = image_add.getId();
    }

    public void showActionSheet(int id) {
        // This activity is the sheet's listener, and tapping outside the sheet closes it.
        ActionSheet.createBuilder(this, getSupportFragmentManager(), id) .setCancelButtonTitle("取消") .setOtherButtonTitles("去拍照", "去图库") .setCancelableOnTouchOutside(true) .setListener(this).show();
    }

    @PermissionFail(requestCode = PER_CAMERA)
    private void grantPersmissionFail(){
    showShortToast("照相机权限被拒绝");
    }

    /**
     * Stays -1 until permission is first granted, so the picker callback uploads nothing before
     * that.
     */
    private int ViewId = -1;
    /**
     * Id and server-relative path from the last successful upload; each new upload overwrites
     * them.
     */
    private String picture_photoId = null;
    private String picture_photoUrl = null;

    //图片上传成功,保存地址
    public void ImgUPload(File file, final int viewId) {
        HashMap<String, String> paramMaps = new HashMap<>();
        paramMaps.put("v", Constants.APPVERSION);
        paramMaps.put("t", Constants.TIME);
        LogUtils.e("ImgUPload time =", Constants.TIME);
        paramMaps.put("deviceId", URLEntity.getInstance().getImei());
        paramMaps.put("platform", Constants.PLAFORM);
        paramMaps.put("deviceToken", Constants.DEVICETOKEN);
        paramMaps.put("client", Constants.CLIENT);
        Constants.SIGN = SignUtil.getInstance().getSign(paramMaps);
        HttpClient.uploadFile("https://api.decor.example/api2/Photo/img.koala", file, MediaType.parse("image/png"), new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String result) {
                super.onSuccess(statusCode, result);
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String strCode = jsonObject.optString("code");
                    String strMsg = jsonObject.optString("message");
                    JSONObject jsonData = jsonObject.optJSONObject("data");
                    if (strCode.equals("N000000")) {
                        picture_photoId = jsonData.optString("photoId");
                        picture_photoUrl = jsonData.optString("photoPath");
                        YsImgList ysImgList = new YsImgList();
                        ysImgList.setId(picture_photoId);
                        // The returned photoPath is relative, so the host is prefixed to form the
                        // full image path stored for the grid.
                        ysImgList.setImgPath("https://api.decor.example"+picture_photoUrl);
                        // Appends to the list the adapter holds and refreshes it;
                        // SubmitCaseContent later reads this entry's id.
                        imageList.add(ysImgList);
                        mImageAdapter.notifyDataSetChanged();
                    } else if (strCode.equals(Constants.STATUSTOKENERROR)) {
                        if (!strMsg.equals("null")) {
                            showShortToast(strMsg);
                        }
                    } else {
                        if (!strMsg.equals("null")) {
                            showShortToast(strMsg);
                        }
                    }
                } catch (org.json.JSONException e) {
                    LogUtils.e("RegisterActivity", "sendcode异常 ");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                TimeOutHandler.pDialogUtils = null;
                // An upload failure is only logged; no photo is added and no toast is shown.
                LogUtils.e("onFailure", "" + error.toString());
            }
        });
    }


}
