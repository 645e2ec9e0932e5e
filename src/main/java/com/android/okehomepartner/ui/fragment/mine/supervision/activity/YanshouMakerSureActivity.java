/*
 * Shows the materials chosen for acceptance, lets the user attach photos to each one, and then
 * submits the acceptance for the project. Tapping a row's add-image control points mYsImgList at
 * that material's image list, asks for camera and storage permission, and shows an action sheet.
 * The picked photo is uploaded by ImgUPload, and the server's reply is appended to that same list.
 * The confirm button runs SubmitDaohuoContent, which turns each material's image ids into a JSON
 * payload for makesure. A successful submit sets RESULT_OK and closes the screen, so the calling
 * screen can reload.
 */
package com.android.okehomepartner.ui.fragment.mine.supervision.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseActivity;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.AsingleEntity;
import com.android.okehomepartner.entity.Material;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.entity.YsImgList;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.fragment.mine.supervision.adapter.YanshouMakerSureAdapter;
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

import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 确认验收
 */

public class YanshouMakerSureActivity extends BaseActivity implements View.OnClickListener, ActionSheet.ActionSheetListener {

    private TabLayout tl_tab;
    private TextView topbar_textview_leftitle;
    private TextView topbar_textview_title;
    private TextView makesure_text;
    private ListView yanshou_list;
    private List<Material> mYanshouMaterialList;//需要验收的辅材
    private YanshouMakerSureAdapter mYanshouMakerSureAdapter;
    private int isType;//确定是那种辅材确认收货的
    private AsingleEntity mAsingleEntity;
    /**
     * Points at the image list of the material being edited. ImgUPload appends to whatever list
     * this references, so it must be set to the tapped item's list before a photo is picked.
     */
    private List<YsImgList> mYsImgList;
    /**
     * Reused across submits; it is cleared and refilled with one map per material on every
     * SubmitDaohuoContent call.
     */
    private List<HashMap<String, String>> hashMapLists;
    private TimeChecker timeChecker = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yanshou_supervision);
        initView();
        Intent mIntent = getIntent();
        // The default of 1 applies when the caller sends no type.
        isType = mIntent.getIntExtra("isType", 1);//1 为主材， 2为辅材
        // This runs after initView, which gives mYanshouMaterialList a new empty list; reading the
        // extra here replaces it with the passed list, and the reverse order would leave the
        // screen empty.
        mYanshouMaterialList = (List<Material>) mIntent.getSerializableExtra("yanshouList");
        mAsingleEntity = (AsingleEntity) mIntent.getExtras().get("mAsingleEntity");
        mYanshouMakerSureAdapter = new YanshouMakerSureAdapter(this, mYanshouMaterialList);
        yanshou_list.setAdapter(mYanshouMakerSureAdapter);
        mYanshouMakerSureAdapter.setAddImageClickLiener(new YanshouMakerSureAdapter.AddImageClickLiener() {
            @Override
            public void addImageClick(final Material item) {
                // Captured before the permission check so the uploaded photo lands on this row,
                // not on one tapped earlier.
                mYsImgList = item.getYsImgList();
                //激活相机权限
                checkPermission(new YanshouMakerSureActivity.CheckPermListener() {
                    @Override
                    public void superPermission() {
                        setTheme(R.style.ActionSheetStyleiOS7);
                        // The material id travels through the action sheet and comes back in
                        // onOtherButtonClick.
                        showActionSheet(item.getId());
                    }
                }, R.string.sys_phonecall, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        });
    }

    private void initView() {
        // Shared timer, started before the request in makesure and checked in both of its
        // callbacks.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(this);
        topbar_textview_leftitle = (TextView) findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_leftitle.setOnClickListener(this);
        topbar_textview_title = (TextView) findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText("验收单");
        tl_tab = (TabLayout) findViewById(R.id.tab_title);
        tl_tab.setVisibility(View.GONE);
        makesure_text = (TextView) findViewById(R.id.makesure_text);
        makesure_text.setOnClickListener(this);
        yanshou_list = (ListView) findViewById(R.id.yanshou_list);
        mYanshouMaterialList = new ArrayList<>();
        mYsImgList = new ArrayList<>();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                finish();
                break;
            case R.id.makesure_text:
                SubmitDaohuoContent();
                break;
        }
    }

    /**
     * Builds the submit payload and returns it, or returns "" when nothing was sent. For each
     * material the ids of its images, e.g. "a" and "b", become the string ["a","b"] under "file",
     * next to the material id under "collectId". Each map is turned into JSON by
     * JsonUtils.hashMapToJson and followed by a comma, and the text before the last comma is
     * wrapped in brackets: maps {A} and {B} give "{A},{B}," and then "[{A},{B}]". An empty
     * material list sends no request.
     */
    public String SubmitDaohuoContent() {
        String param = "";
        List<String> imgId = new ArrayList<>();
        if (hashMapLists == null)
            hashMapLists = new ArrayList<HashMap<String, String>>();
        if (hashMapLists.size() > 0)
            hashMapLists.clear();
        for (int i = 0; i < mYanshouMaterialList.size(); i++) {
            HashMap<String, String> map = new HashMap<>();
            mYsImgList = mYanshouMaterialList.get(i).getYsImgList();

            // One material without images stops the whole submit: a toast is shown and nothing is
            // posted, even for materials already processed.
            if (mYsImgList.size() == 0) {
                showShortToast("验收图片不能为空");
                return "";
            } else {
                // imgId is shared by all materials, so it is cleared here and serialized before
                // the next material reuses it.
                imgId.clear();
                //收集每张验收图片的id
                for (int k = 0; k < mYsImgList.size(); k++) {
                    imgId.add(mYsImgList.get(k).getId());
                }

                map.put("collectId", String.valueOf(mYanshouMaterialList.get(i).getId()));
                map.put("file", JSON.toJSONString(imgId));
                hashMapLists.add(map);
            }
        }

        if (hashMapLists == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < hashMapLists.size(); i++) {
            String json = JsonUtils.hashMapToJson(hashMapLists.get(i));
            sb.append(json);
            sb.append(",");
        }
        if (sb.length() > 0) {
            param = "[" + sb.toString().substring(0, sb.toString().lastIndexOf(",")) + "]";
            makesure(param, isType, mAsingleEntity.getProject().getId());
        }

        return param;
    }


    //确认验收
    public void makesure(String param, int materialType, int projectId) {

        // The signature is computed over map, which holds the client fields (version, time, device
        // token, device id, platform, client) plus the three business values. Only paramMaps, with
        // list, materialType and projectId, is posted. The signature is stored in the shared
        // Constants.SIGN before the request starts.
        HashMap<String, String> paramMaps = new HashMap<>();
        //Time需要每次更新一下
        Constants.TIME = URLEntity.getInstance().getT();
        HashMap<String, String> map = new HashMap<>();
        map.put("v", Constants.APPVERSION);
        map.put("t", Constants.TIME);
        LogUtils.e("SchemListPost time =", Constants.TIME);
        map.put("deviceToken", Constants.DEVICETOKEN);
        map.put("deviceId", URLEntity.getInstance().getImei());
        map.put("platform", Constants.PLAFORM);
        map.put("client", Constants.CLIENT);
        map.put("list", param);
        paramMaps.put("list", param);
        map.put("materialType", String.valueOf(materialType));
        map.put("projectId", String.valueOf(projectId));
        paramMaps.put("materialType", String.valueOf(materialType));
        paramMaps.put("projectId", String.valueOf(projectId));
        LogUtils.e("paramMaps", paramMaps.toString());

        // The dialog is handed to TimeOutHandler's static field, shown, and the timer started;
        // both callbacks undo this by checking the timer, dismissing the dialog and clearing the
        // field.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        //Java后台需要使用的signToken，作为验证标识
        Constants.SIGN = SignUtil.getInstance().getSign(map);
        HttpClient.post("https://api.partner-home.example/api2/collectMaterial/accInsGoods.koala", paramMaps, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("content_确认验收", content);
                try {
                    JSONTokener jsonParser = new JSONTokener(content);
                    JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    // "N000000" is the success code; RESULT_OK tells the list screen to reload the
                    // current material type.
                    if (code.equals("N000000")) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // Other codes show the server message, except for the token-error code or
                        // when the message is the text "null".
                        if (!code.equals(Constants.STATUSTOKENERROR) && !message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                } catch (Exception e) {
                    // A parse error is only logged, because the dialog has already been dismissed
                    // above.
                    LogUtils.e("SchemListPost", "数据获取异常 ");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", error.toString() + "");
            }
        });
    }

    /**
     * Request code linking the two annotated permission handlers below.
     */
    final private int PER_CAMERA = 3;

    @PermissionFail(requestCode = PER_CAMERA)
    private void grantPersmissionFail() {
        //申请权限失败
        showShortToast("照相机权限被拒绝");
    }

    @PermissionSuccess(requestCode = PER_CAMERA)
    private void grantPermissionSuccess() {
        //申请权限成功
    }

    @SuppressWarnings("deprecation")
    public void showActionSheet(int material_id) {
        ActionSheet.createBuilder(this, getSupportFragmentManager(), material_id)
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("去拍照", "去图库")
                .setCancelableOnTouchOutside(true)
                .setListener(this).show();

    }

    //选好图片后上传第一张
    OnPhotoPickFinsh listen = new OnPhotoPickFinsh() {
        @Override
        public void onPhotoPick(List<File> mFiles) {
            // Only the first picked file is uploaded, so the picker must return at least one file.
            ImgUPload(mFiles.get(0), -1);
        }
    };

    /**
     * Hold the id and the relative path from the latest successful upload.
     */
    private String picture_photoId = null;
    private String photoPath = null;

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index, int materialId) {
        // The sheet index starts at zero: index 0 (去拍照) becomes case 1 and opens the camera, and
        // index 1 (去图库) becomes case 2 and opens the gallery picker. Any other index does nothing.
        switch (index + 1) {
            case 1:
                PictureSelector.create(this, Mode.SYSTEM_CAMERA).setListen(listen).start();
                break;
            case 2:
                PictureSelector.create(this, Mode.AS_WEIXIN_IMGCAPTRUE).setListen(listen).start();
                break;
            default:
                break;
        }
    }

    /**
     * 上传图片的方法（只选择一张图片进行上传）
     */


    public void ImgUPload(File file, final int selectNum) {
        //构造Map集合
        HashMap<String, String> paramMaps = new HashMap<>();

        // Unlike makesure, this method does not refresh the time, so the last Constants.TIME is
        // signed. The upload call itself receives the file and an image/png type.
        paramMaps.put("v", Constants.APPVERSION);
        paramMaps.put("t", Constants.TIME);
        LogUtils.e("ImgUPload time =", Constants.TIME);
        paramMaps.put("deviceId", URLEntity.getInstance().getImei());
        paramMaps.put("platform", Constants.PLAFORM);
        paramMaps.put("deviceToken", Constants.DEVICETOKEN);
        paramMaps.put("client", Constants.CLIENT);
        //Java后台需要使用的signToken，作为验证标识
        Constants.SIGN = SignUtil.getInstance().getSign(paramMaps);
        HttpClient.uploadFile("https://api.partner-home.example/api2/Photo/img.koala", file, MediaType.parse("image/png"), new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // No progress dialog is shown for uploads; only the shared field is cleared.
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("content_上传图片", content);
                try {
                    JSONTokener jsonParser = new JSONTokener(content);
                    JSONObject jsonObject = new JSONObject(jsonParser);
                    String codefromserver = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    JSONObject codedata = jsonObject.optJSONObject("data");
                    // On success the photo id and the host-prefixed path become a new YsImgList
                    // entry appended to mYsImgList, and the adapter refresh shows it under that
                    // material.
                    if (codefromserver.equals("N000000")) {
                        picture_photoId = codedata.optString("photoId");
                        photoPath = codedata.optString("photoPath");
                        YsImgList mysImgList = new YsImgList();
                        mysImgList.setId(picture_photoId);
                        mysImgList.setImgPath("https://api.partner-home.example" + photoPath);
                        mYsImgList.add(mysImgList);
                        mYanshouMakerSureAdapter.notifyDataSetChanged();
                    } else {
                        // On failure the server message is shown unless it is the text "null",
                        // whether or not the code is the token-error code.
                        if (codefromserver.equals(Constants.STATUSTOKENERROR)) {
                            if (!message.equals("null"))
                                showShortToast(message);
                        } else {
                            if (message.equals("null")) {

                            } else {
                                showShortToast(message);
                            }
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.e("RegisterActivity", "sendcode异常 ");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", error.toString() + "");
            }

        });
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }


}
