/*
 * Lets the user photograph or pick images for a construction node, uploads each one, then attaches
 * the collected photos with a remark to that node. onCreate takes the Node from the "node" extra
 * and binds a grid adapter to imageList. The add button checks camera and storage permission, then
 * an action sheet starts the camera or gallery picker; the picked file is uploaded and, on
 * success, its server id and path are appended to imageList. Submit turns those ids into a JSON
 * array string and posts it with the node id and remark, closing with RESULT_OK when the server
 * accepts it.
 */
package com.android.okehomepartner.ui.fragment.mine.foreman.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseActivity;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.Node;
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
import com.android.okehomepartner.utils.JsonUtils;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.PermissionFail;
import com.android.okehomepartner.utils.PermissionSuccess;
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

/*
 * 上传监理，包工头的施工照片
 */
public class UploadImageActivity extends BaseActivity implements View.OnClickListener, ActionSheet.ActionSheetListener {


    private ProgressDrawableAlertDialog pDialogUtils = null;
    private TimeChecker timeChecker = null;
    private NoScrollGridview gridview;
    private TextView topbar_textview_leftitle;
    private TextView topbar_textview_title;
    private ImageView image_add;
    private ClearEditText remark_edit;
    private TextView submit_text;
    private GridViewYanshouAdapter mImageAdapter;
    /**
     * Comma-joined photo objects before the brackets are added; rewritten on each submit.
     */
    private String substring;
    /**
     * Scratch list rebuilt from imageList on every SubmitCaseContent call, holding one map per
     * photo.
     */
    private List<HashMap<String, String>> hashMapLists;
    /**
     * Photos uploaded so far, in upload order; the grid adapter is built on this list and is
     * notified after each addition.
     */
    private List<YsImgList> imageList;
    private Node mNode;
    private static final int PER_CAMERA = 5;
    private String mRemarkStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_image);
        Bundle extras = getIntent().getExtras();
        // The launching Intent must carry a Node under "node"; its getNode().getId() later becomes
        // the nodeId sent on submit.
        mNode = (Node) extras.get("node");
        // initView must run first because it creates imageList and finds gridview, and both are
        // used on the next two lines.
        initView();
        mImageAdapter = new GridViewYanshouAdapter(UploadImageActivity.this,imageList);
        gridview.setAdapter(mImageAdapter);
    }

    private void initView() {
        hashMapLists = new ArrayList<HashMap<String, String>>();
        //设置超时机制
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        //显示网络请求的提示框
        pDialogUtils = new ProgressDrawableAlertDialog(UploadImageActivity.this);
        topbar_textview_leftitle = (TextView) findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_leftitle.setOnClickListener(this);
        topbar_textview_title = (TextView) findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText("上传施工照片");
        image_add = (ImageView) findViewById(R.id.image_add);
        image_add.setOnClickListener(this);
        remark_edit = (ClearEditText) findViewById(R.id.remark_edit);
        submit_text = (TextView) findViewById(R.id.submit_text);
        submit_text.setOnClickListener(this);
        gridview = (NoScrollGridview) findViewById(R.id.gridview);
        imageList = new ArrayList<YsImgList>();
    }

    //#*****************************图片相机************************
    @PermissionFail(requestCode = PER_CAMERA)
    private void grantPersmissionFail() {
        // Called when the permission tied to PER_CAMERA is refused; the only effect is a toast.
        showShortToast("照相机权限被拒绝");
    }

    @PermissionSuccess(requestCode = PER_CAMERA)
    private void grantPermissionSuccess() {

    }

    /**
     * Shows a cancelable sheet with a camera option and a gallery option; taps come back to
     * onOtherButtonClick because this activity is set as the listener.
     */
    public void showActionSheet(int actionId) {

        ActionSheet.createBuilder(UploadImageActivity.this, getSupportFragmentManager(), actionId)
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("去拍照", "去图库").setCancelableOnTouchOutside(true).setListener(this).show();
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, final int index, int position) {
        // index is zero-based, so adding 1 maps the first option to the system camera and the
        // second to the gallery picker; any other value does nothing.
        switch (index + 1) {
            case 1: //拍照回调方式一
                PictureSelector.create(this,Mode.SYSTEM_CAMERA).setListen(listen).start();
                break;

            case 2: //图库回调方式二
                PictureSelector.create(this,Mode.AS_WEIXIN_IMGCAPTRUE).setListen(listen).start();
                break;
        }
    }

    /**
     * 照相机的回调
     */
    OnPhotoPickFinsh listen = new OnPhotoPickFinsh() {
        @Override
        public void onPhotoPick(List<File> fileList) {
            // Only the first picked file is uploaded, so a multi-image pick adds one photo; an
            // empty list would throw IndexOutOfBoundsException.
            ImgUPload(fileList.get(0),-1);

        }
    };

    /**
     * 图片的上传
     */

    private String picture_photoId = null;
    private String picture_photoUrl = null;

    /**
     * Signs the common request fields into the shared Constants.SIGN, then uploads the file as
     * image/png. A response is used only when its code is N000000: the returned photoId and
     * photoPath become a list entry whose path is the API host plus photoPath, and the grid is
     * refreshed.
     */
    public void ImgUPload(File file, final int cuposition) {
        final HashMap<String, String> signmap = new HashMap<String, String>();
        /*传入公共参数*/
        signmap.put("v", Constants.APPVERSION);/*传入版本号*/
        signmap.put("t", Constants.TIME);/*传入时间*/
        LogUtils.e("ImgUPload time =", Constants.TIME);
        signmap.put("deviceId", URLEntity.getInstance().getImei());/*传入设备唯一标识*/
        signmap.put("platform", Constants.PLAFORM);/*传入平台类型*/
        signmap.put("deviceToken", Constants.DEVICETOKEN);/*传入设备令牌*/
        signmap.put("client", Constants.CLIENT);/*传入设备类型ID*/
        Constants.SIGN = SignUtil.getInstance().getSign(signmap);
        HttpClient.uploadFile("https://api.partner-app.example/api2/Photo/img.koala", file, MediaType.parse("image/png"), new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode,
                                  String content) {
                super.onSuccess(statusCode, content);
                // This upload never shows the dialog or starts the timer. It only clears the
                // static dialog reference, and leaves one registered by a submit still in
                // progress.
                if (TimeOutHandler.pDialogUtils != pDialogUtils) {
                    TimeOutHandler.pDialogUtils = null;
                }
                try {
                    /*解析字符串*/
                    JSONObject response = new JSONObject(
                            content);
                    String code = response.optString("code");
                    String message = response.optString("message");
                    JSONObject DataObject = response.optJSONObject("data");

                    // Only this code counts as success; every other code, including the
                    // token-error code, just shows the server message.
                    if (code.equals("N000000")) {
                        picture_photoId = DataObject.optString("photoId");
                        picture_photoUrl = DataObject.optString("photoPath");

                        YsImgList mYsImgList = new YsImgList();
                        mYsImgList.setId(picture_photoId);
                        mYsImgList.setImgPath("https://api.partner-app.example"+picture_photoUrl);

                        imageList.add(mYsImgList);
                        mImageAdapter.notifyDataSetChanged();

                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // On Android, optString returns the text "null" for a JSON null message,
                        // so that case shows no toast.
                        if (!message.equals("null")) {
                            UploadImageActivity.this.showShortToast(message);
                        }

                    } else {
                        if (!message.equals("null")) {
                            UploadImageActivity.this.showShortToast(message);
                        }

                    }
                } catch (JSONException e) {
                    LogUtils.e("RegisterActivity", "sendcode异常 ");
                }

            }


            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                if (TimeOutHandler.pDialogUtils != pDialogUtils) {
                    TimeOutHandler.pDialogUtils = null;
                }
                LogUtils.e("onFailure", "" + error.toString());

            }
        });
    }

    //@#*****************************图片相机************************

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                finish();
                break;

            case R.id.image_add: //添加照片
                // The action sheet appears only after both camera and external-storage read
                // permission are held, and its theme is applied just before it is shown.
                checkPermission(new CheckPermListener() {
                    @Override
                    public void superPermission() {
                        UploadImageActivity.this.setTheme(R.style.ActionSheetStyleiOS7);
                        showActionSheet(image_add.getId());
                    }
                }, R.string.sys_permiss, "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE");

                break;

            case R.id.submit_text: //提交
                mRemarkStr = remark_edit.getText().toString().trim();
                // With no photos, SubmitCaseContent shows a toast and returns "", and nothing is
                // sent.
                String photoIds = SubmitCaseContent();
                if (photoIds.isEmpty()) {
                    break;
                }
                // nodeId comes from the Node passed in at launch; the remark is trimmed but may be
                // empty, and is sent as it is.
                AddImage(mNode.getNode().getId(), photoIds, mRemarkStr);

                break;

        }

    }

    //添加施工照片
    public void AddImage(int nodeId, String photoIds, String des) {
        final HashMap<String, String> signmap = new HashMap<String, String>();
        final HashMap<String, String> map = new HashMap<>();
        /*传入公共参数*/
        signmap.put("v", Constants.APPVERSION);/*传入版本号*/
        signmap.put("t", Constants.TIME);/*传入时间*/
        LogUtils.e("AddSchemPost time =", Constants.TIME);
        signmap.put("deviceId", URLEntity.getInstance().getImei());/*传入设备唯一标识*/
        signmap.put("platform", Constants.PLAFORM);/*传入平台类型*/
        signmap.put("deviceToken", Constants.DEVICETOKEN);/*传入设备令牌*/
        signmap.put("client", Constants.CLIENT);/*传入设备类型ID*/
        signmap.put("nodeId", String.valueOf(nodeId));
        signmap.put("photoIds", photoIds);
        signmap.put("des", des);

        map.put("nodeId", String.valueOf(nodeId));
        map.put("photoIds", photoIds);
        map.put("des", des);
        /*显示网络请求的提示框*/
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(signmap);
        HttpClient.post("https://api.partner-app.example/api2/NodeDetail/addPlan.koala", map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode,
                                  String content) {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("content_上传施工照片", content);
                try {
                    /*解析字符串*/
                    JSONObject response = new JSONObject(
                            content);
                    String code = response.optString("code");
                    String message = response.optString("message");

                    // Success shows a long toast through the application context, then returns
                    // RESULT_OK to the caller and closes.
                    if (code.equals("N000000")) {
                        Toast.makeText(UploadImageActivity.this.getApplicationContext(), "成功", Toast.LENGTH_LONG).show();
                        setResult(RESULT_OK);
                        finish();


                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (!message.equals("null")) {
                            UploadImageActivity.this.showShortToast(message);
                        }

                    } else {
                        if (!message.equals("null")) {
                            UploadImageActivity.this.showShortToast(message);
                        }

                    }
                } catch (JSONException e) {
                    LogUtils.e("AddSchemPost", "添加案例失败异常 ");
                }

            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());

            }


        });
    }

    /**
     * 无条件提交案例->目前只做图片上传操作
     * 只需操作UI上是否有案例内容
     */
    public String SubmitCaseContent() {
        String case_content = "";
        if (null == hashMapLists) {
            hashMapLists = new ArrayList<>();
        }
        // Cleared so that repeated submits do not pile up entries from earlier calls.
        if (hashMapLists.size() > 0) {
            hashMapLists.clear();
        }

        for (int i = 0; i < imageList.size(); i++) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("photoId", String.valueOf(imageList.get(i).getId()));
            hashMapLists.add(hashMap);
        }
        if (hashMapLists == null)
            return case_content;
        //施工节点照片
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < hashMapLists.size(); i++) {
            String s = JsonUtils.hashMapToJson(hashMapLists.get(i));
            sb.append(s);
            sb.append(",");
        }
        if (sb.length() > 0) {
            // lastIndexOf finds the comma appended after the final object, so only that trailing
            // separator is removed, even if the serialized maps contain commas of their own.
            substring = sb.toString().substring(0, sb.toString().lastIndexOf(","));
            case_content = "[" + substring + "]";
        } else {
            showShortToast("图片不能为空");
        }
        return case_content;
    }

}
