/*
 * Lets the user file a complaint against a penalty record (Koufa) passed in the intent under
 * "koufa". The record's fields and images are shown read-only. The user picks photos by camera or
 * gallery; each photo is uploaded at once and its returned path is appended to mPhontImage. Submit
 * posts the trimmed description, the record's orderId and id, and the comma-joined paths.
 * mPhontImage is shared by the upload callback, the grid adapter's delete callback and
 * SubmitImagePath, so removing a thumbnail also drops it from the submission; an accepted
 * submission returns RESULT_OK and finishes.
 */
package com.android.okehomepartner.ui.fragment.mine.foreman.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseActivity;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.Koufa;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.entity.YsImgList;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.fragment.mine.foreman.adapter.GridViewAdapter;
import com.android.okehomepartner.ui.fragment.mine.supervision.adapter.GridViewYanqiChangeAdapter;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.ui.view.popview.ActionSheet;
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

/**
 申诉单
 */
public class ShensuAddActivity extends BaseActivity implements View.OnClickListener, ActionSheet.ActionSheetListener {

    /**
     * Progress dialog shown while the complaint is submitted; the image upload never shows it.
     */
    private ProgressDrawableAlertDialog pDialogUtils = null;
    /**
     * Started before the submit request and checked in both of its callbacks; built in initView
     * from TimeOutHandler.timeOutHandler and 10.
     */
    private TimeChecker timeChecker = null;
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;

    private ImageView add_image;
    /**
     * Read-only grid adapter for the penalty's own images; only created when the record carries an
     * image list.
     */
    private GridViewAdapter mGridViewAdapter;

    /**
     * Penalty record read from the intent extras; supplies the displayed fields and the orderId
     * and id sent on submit.
     */
    private Koufa koufa;

    private EditText des_text;
    private TextView name_text;
    private TextView type_text;
    private TextView project_text;
    private TextView money_text;

    private TextView submit_text;

    private TextView des_koufa_text;

    private NoScrollGridview gridview_shensu;

    /**
     * Editable grid over mPhontImage; its delete callback removes entries from that same list
     * object.
     */
    private GridViewYanqiChangeAdapter mGridViewYanqiChangeAdapter;
    private NoScrollGridview gridview_koufa;

    private String typeStr = "";
    private String projectStr = "" ;
    /**
     * Captured only at submit time, after trimming the edit text.
     */
    private String desStr;

    /**
     * Uploaded complaint photos in pick order, each holding the server's photoPath and photoId;
     * created in initView, so the adapter in onCreate must be built after initView.
     */
    private List<YsImgList> mPhontImage;

    /**
     * Request code that ties the PermissionFail and PermissionSuccess handlers below to the camera
     * permission request.
     */
    private final int PER_CAMERA = 3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shensu_add);

        // initView must come first: setData writes into the views it looks up, and the adapter
        // below needs the list it creates.
        initView();
        koufa = (Koufa) getIntent().getExtras().get("koufa");
        setData();
        mGridViewYanqiChangeAdapter = new GridViewYanqiChangeAdapter(ShensuAddActivity.this, mPhontImage,"https://api.partner.example");
        gridview_shensu.setAdapter(mGridViewYanqiChangeAdapter);
        // Deleting a thumbnail removes that entry from mPhontImage, so SubmitImagePath no longer
        // includes its path.
        mGridViewYanqiChangeAdapter.setDeleImageLister(new GridViewYanqiChangeAdapter.DeleteImageLister() {
            @Override
            public void deleteImage(YsImgList imageItem) {
                mPhontImage.remove(imageItem);
                mGridViewYanqiChangeAdapter.notifyDataSetChanged();
            }
        });

    }

    private void initView() {
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(ShensuAddActivity.this);

        topbar_textview_leftitle = (TextView) findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_leftitle.setOnClickListener(this);

        topbar_textview_title = (TextView) findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText("申诉单");

        gridview_shensu = (NoScrollGridview) findViewById(R.id.gridview_shensu);
        add_image = (ImageView) findViewById(R.id.add_image);
        add_image.setOnClickListener(this);

        name_text = (TextView) findViewById(R.id.name_text);
        type_text = (TextView) findViewById(R.id.type_text);
        project_text = (TextView) findViewById(R.id.project_text);
        money_text = (TextView) findViewById(R.id.money_text);

        des_text = (EditText) findViewById(R.id.des_text);
        submit_text = (TextView) findViewById(R.id.submit_text);
        submit_text.setOnClickListener(this);

        gridview_koufa = (NoScrollGridview) findViewById(R.id.gridview_koufa);
        des_koufa_text = (TextView) findViewById(R.id.des_koufa_text);
        mPhontImage = new ArrayList<>();
    }

    private void setData() {
        if (koufa != null) {
            name_text.setText(koufa.getOffenders());
            type_text.setText(koufa.getViolationsTypes());
            project_text.setText(koufa.getViolations());
            // Amount gets a 元 suffix, e.g. punishAmount 200 displays "200元".
            money_text.setText(koufa.getPunishAmount() + "元");

            // Penalty images are optional; without them gridview_koufa gets no adapter.
            if (koufa.getConstructionPunishImages() != null) {
                mGridViewAdapter = new GridViewAdapter(this, koufa.getConstructionPunishImages());
                gridview_koufa.setAdapter(mGridViewAdapter);
            }

            des_koufa_text.setText(koufa.getOffendersRemark());
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                finish();
                break;

            case R.id.add_image:
                // Camera and storage permission are requested together; the photo action sheet is
                // opened only from this callback, after switching to the iOS7-style ActionSheet
                // theme.
                checkPermission(new CheckPermListener() {
                    @Override
                    public void superPermission() {
                        setTheme(R.style.ActionSheetStyleiOS7);
                        showActionSheet(add_image.getId());
                    }
                }, R.string.sys_phonecall, Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE);
                break;

            case R.id.submit_text:
                // Submission goes ahead even with an empty description and no photos; images is
                // then the empty string.
                desStr = des_text.getText().toString().trim();
                addShensu(desStr,koufa.getOrderId(),koufa.getId(),SubmitImagePath());
                break;

        }
    }



    /**
     * Joins the uploaded photo paths into one comma-separated string for the complaint request.
     * Each path is followed by a comma, then the last comma is cut: paths "a.png" and "b.png"
     * build "a.png,b.png," and return "a.png,b.png"; a single "a.png" returns "a.png".
     */
    public String SubmitImagePath() {
        String imageString = "";
        for (int i = 0; i < mPhontImage.size(); i++) {
            imageString = imageString + mPhontImage.get(i).getImgPath() + ",";
        }
        // no images picked: nothing to strip
        if (imageString.lastIndexOf(",") < 0) {
            return imageString;
        }
        imageString = imageString.substring(0, imageString.lastIndexOf(","));
        return imageString;
    }
    /**
     * Runs when the PER_CAMERA request is denied; only shows a toast, so the action sheet does not
     * open.
     */
    @PermissionFail(requestCode = PER_CAMERA)
    private void grantPersmissionFail(){
        showShortToast("照相机权限被拒绝");
    }


    /**
     * id is handed to the builder and comes back in onOtherButtonClick; the camera button is
     * listed first, the gallery second.
     */
    public void showActionSheet(int id) {
        ActionSheet.createBuilder(ShensuAddActivity.this, getSupportFragmentManager(), id)
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("去拍照", "去图库")
                .setCancelableOnTouchOutside(true)
                .setListener(this).show();
    }

    /**
     * Picker callback for both camera and gallery; only the first file of the result is uploaded,
     * so one pick adds at most one photo.
     */
    OnPhotoPickFinsh listen = new OnPhotoPickFinsh() {

        @Override
        public void onPhotoPick(List<File> photoFileList) {
            ImgUPload(photoFileList.get(0), -1);
        }
    };

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    /**
     * index is zero-based over the other buttons, so index+1 maps 0 to the camera ("去拍照") and 1 to
     * the gallery ("去图库"); any other value does nothing.
     */
    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index, int id) {
        switch (index + 1) {
            case 1:
                PictureSelector.create(ShensuAddActivity.this, Mode.SYSTEM_CAMERA).setListen(listen).start();
                break;

            case 2:
                PictureSelector.create(ShensuAddActivity.this, Mode.AS_WEIXIN_IMGCAPTRUE).setListen(listen).start();
                break;

            default:
                break;
        }
    }

    /**
     * Values from the most recent successful upload; each is also copied into a new YsImgList
     * entry.
     */
    private String picture_photoId = null;
    private String photoPath = null;

    /**
     * Uploads one photo file as image/png and, on success, appends the returned path and id to
     * mPhontImage and refreshes the grid. The sign is computed over the common device and version
     * fields only and stored in the shared Constants.SIGN before the upload starts. No progress
     * dialog is shown, yet both callbacks clear TimeOutHandler.pDialogUtils.
     */
    public void ImgUPload(File path, int index) {
        HashMap<String, String> signParamMaps = new HashMap<String, String>();
        signParamMaps.put("v", Constants.APPVERSION);// 接口版本
        signParamMaps.put("t", Constants.TIME);// 秒
        LogUtils.e("ImgUPload time =",Constants.TIME);
        signParamMaps.put("deviceId", URLEntity.getInstance().getImei());
        signParamMaps.put("platform", Constants.PLAFORM);
        signParamMaps.put("deviceToken",Constants.DEVICETOKEN);
        signParamMaps.put("client", Constants.CLIENT);
        Constants.SIGN = SignUtil.getInstance().getSign(signParamMaps);

        HttpClient.uploadFile("https://api.partner.example/api2/Photo/img.koala", path, MediaType.parse("image/png"), new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("content_上传图片",content);
                try {
                    JSONTokener jsonParser = new JSONTokener(content);
                    JSONObject object = null;
                    object = new JSONObject(jsonParser);
                    String code = object.optString("code");
                    String message = object.optString("message");
                    JSONObject contentobj = object.optJSONObject("data");
                    // Only code N000000 adds a photo; photoPath and photoId are read with
                    // optString, which yields "" when a key is absent.
                    if (code.equals("N000000")) {
                        picture_photoId = contentobj.optString("photoId");
                        photoPath = contentobj.optString("photoPath");
                        YsImgList imgList = new YsImgList();
                        imgList.setImgPath(photoPath);
                        imgList.setId(picture_photoId);
                        mPhontImage.add(imgList);
                        mGridViewYanqiChangeAdapter.notifyDataSetChanged();
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    } else {

                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.e("RegisterActivity", "sendcode异常 ");
                    showShortToast("图片上传失败");
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + e.toString());
                showShortToast("图片上传失败");
            }
        });
    }



    /**
     * Posts the complaint. signParamMaps holds the common device and version fields plus the four
     * request fields, while paramMaps sends only remark, orderId, constructionPunishId and images;
     * the sign is stored in Constants.SIGN right before posting. The dialog is published to
     * TimeOutHandler.pDialogUtils and timeChecker started before the call, and both callbacks undo
     * this in the same order: check the timer, dismiss, clear the shared slot.
     */
    public void addShensu(String remark,int orderId,int constructionPunishId,String images) {
        HashMap<String, String> paramMaps = new HashMap<String, String>();
        HashMap<String, String> signParamMaps = new HashMap<String, String>();

        signParamMaps.put("v", Constants.APPVERSION);// 接口版本
        signParamMaps.put("t", Constants.TIME);// 秒
        signParamMaps.put("deviceToken",Constants.DEVICETOKEN);
        signParamMaps.put("client", Constants.CLIENT);
        LogUtils.e("ContractSignPost time =",Constants.TIME);
        signParamMaps.put("deviceId", URLEntity.getInstance().getImei());
        signParamMaps.put("platform", Constants.PLAFORM);
        signParamMaps.put("remark", remark);
        signParamMaps.put("orderId",String.valueOf(orderId));
        signParamMaps.put("constructionPunishId",String.valueOf(constructionPunishId));
        signParamMaps.put("images",images);

        paramMaps.put("remark", remark);
        paramMaps.put("orderId",String.valueOf(orderId));
        paramMaps.put("constructionPunishId",String.valueOf(constructionPunishId));
        paramMaps.put("images",images);

        LogUtils.e("paramMaps",paramMaps.toString());
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(signParamMaps);


        HttpClient.post("https://api.partner.example/api2/ComplaintRecord/create.koala", paramMaps, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("content_提交申诉", content.toString());


                JSONTokener jsonparser = new JSONTokener(content);
                JSONObject jb = null;
                try {
                    jb = new JSONObject(jsonparser);
                    String responseCode = jb.optString("code");
                    String msg = jb.optString("message");
                    // Accepted: the caller receives RESULT_OK and this screen closes.
                    if (responseCode.equals("N000000")) {
                        showShortToast("添加成功");
                        setResult(RESULT_OK);
                        finish();
                    }else if(responseCode.equals(Constants.STATUSTOKENERROR)){

                        if(!msg.equals("null")){
                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                        }
                    }else{
                        if(!msg.equals("null")){
                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.e("ProjectAgreementSignPost", "签署电子合同");
                    showShortToast("提交失败");
                }

            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + e.toString());
            }
        });
    }

    /**
     * Empty: the action sheet is opened only from the checkPermission callback in onClick.
     */
    @PermissionSuccess(requestCode = PER_CAMERA)
    private void grantPermissionSuccess(){
    }

}
