/*
 * Lets a supervisor attach photos and a remark to the node passed in the intent, then submit them
 * as an acceptance result. Tapping the add image checks permissions and opens an action sheet; the
 * picker hands the chosen file to ImgUPload. A successful upload appends a YsImgList entry to
 * imageList, the same list the grid adapter shows. Submitting turns the uploaded photo ids into a
 * JSON array and posts it through AddImage, which finishes the activity with result 200 on
 * success. Both requests first write a signature into the static Constants.SIGN, and AddImage
 * registers its progress dialog in the static TimeOutHandler.pDialogUtils.
 */
package com.android.okehomepartner.ui.fragment.mine.supervision.activity;

import android.Manifest;
import android.content.Intent;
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

/**
 * 上传验收结果
 */
public class UploadYanshouActivity extends BaseActivity implements View.OnClickListener, ActionSheet.ActionSheetListener {
    private TextView topbar_textview_leftitle;
    private TextView topbar_textview_title;
    private ImageView image_add;
    private ClearEditText remark_edit;
    private TextView submit_text;
    private NoScrollGridview gridview;
    private GridViewYanshouAdapter mImageAdapter;
    /**
     * Rebuilt on every submit with one map per uploaded photo, each holding only the key photoId.
     */
    private List<HashMap<String, String>> hashMapLists;
    /**
     * Holds the joined JSON objects from the last submit, with the trailing comma cut off.
     */
    private String substring;
    /**
     * Trimmed remark captured when submit is tapped, sent as the des field; it may be empty.
     */
    private String mRemarkStr;

    private ProgressDrawableAlertDialog pDialogUtils = null;
    private TimeChecker timeChecker = null;

    /**
     * Request code that ties the two annotated permission handlers below together.
     */
    private final int PER_CAMERA=5;

    /**
     * Created in initView and passed by reference to the adapter in onCreate, so adding to it and
     * calling notifyDataSetChanged refreshes the grid.
     */
    private List<YsImgList> imageList;

    OnPhotoPickFinsh listen=new OnPhotoPickFinsh() {
        @Override
        public void onPhotoPick(List<File> images) {
            // Only the first picked file is uploaded, even if the picker returns several; -1 is
            // passed as the index.
            ImgUPload(images.get(0),-1);
        }
    };

    private Node mNode;
    private String picture_photoId = null;
    private String picture_photoUrl = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_image);
        // The caller must put a Node under the key "node"; submit later reads its node id and
        // scheme id from it.
        mNode = (Node) this.getIntent().getExtras().get("node");
        // initView has to run before the adapter is built, because it creates imageList.
        initView();
        mImageAdapter = new GridViewYanshouAdapter(UploadYanshouActivity.this, imageList);
        gridview.setAdapter(mImageAdapter);

    }

    private void initView() {
        hashMapLists = new ArrayList<>();
        //初始化
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        //初始化
        pDialogUtils = new ProgressDrawableAlertDialog(this);
        topbar_textview_leftitle= (TextView) findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_leftitle.setOnClickListener(this);
        topbar_textview_title= (TextView) findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText("上传验收结果");
        image_add = (ImageView) findViewById(R.id.image_add);
        image_add.setOnClickListener(this);
        remark_edit= (ClearEditText) findViewById(R.id.remark_edit);
        submit_text= (TextView) findViewById(R.id.submit_text);
        submit_text.setOnClickListener(this);
        gridview = (NoScrollGridview) findViewById(R.id.gridview);
        imageList = new ArrayList<>();
    }


    /**
     * Runs when the camera permission request with code PER_CAMERA is denied, telling the user the
     * camera permission was refused.
     */
    @PermissionFail(requestCode = PER_CAMERA)
    private void grantPersmissionFail() {
        showShortToast("照相机权限被拒绝");
    }
    @PermissionSuccess(requestCode = PER_CAMERA)
    private void grantPermissionSuccess() {

    }


    public void showActionSheet(int id) {
        ActionSheet.createBuilder(this, getSupportFragmentManager(),id)
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("去拍照", "去图库")
                .setCancelableOnTouchOutside(true)
                .setListener(this).show();
    }
    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index,int mRequestCode) {
        // Shifting by one makes case 1 the first other-button title (take photo) and case 2 the
        // second (gallery); both routes return through the same listen callback.
        switch (index + 1) {
            case 1:
                // 去拍照
                PictureSelector.create(UploadYanshouActivity.this, Mode.SYSTEM_CAMERA)
                        .setListen(listen)
                        .start();
                break;

            case 2:
                //去图库
                PictureSelector.create(UploadYanshouActivity.this, Mode.AS_WEIXIN_IMGCAPTRUE)
                        .setListen(listen)
                        .start();
                break;

        }
    }


    /**
     * Signs the common request parameters into Constants.SIGN and uploads one file; no progress
     * dialog is shown for this request. On success the server's photo id and path become a new
     * grid entry.
     */
    public void ImgUPload(File filepathimg,final int index){
        HashMap<String,String> signParams = new HashMap<String, String>();
        signParams.put("v",Constants.APPVERSION);
        signParams.put("t",Constants.TIME);
        LogUtils.e("ImgUPload time =", Constants.TIME);
        signParams.put("deviceId", URLEntity.getInstance().getImei());
        signParams.put("platform",Constants.PLAFORM);
        signParams.put("deviceToken",Constants.DEVICETOKEN);
        signParams.put("client",Constants.CLIENT);
        Constants.SIGN = SignUtil.getInstance().getSign(signParams);



        // The file is always sent with type image/png, whether it came from the camera or the
        // gallery.
        HttpClient.uploadFile("https://api.partner.example/api2/Photo/img.koala", filepathimg, MediaType.parse("image/png"), new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                // Clears the shared dialog reference on both outcomes, even though this method
                // never sets it.
                TimeOutHandler.pDialogUtils = null;
                String code;
                String message;
                JSONObject jsonData;
                try {
                    JSONObject json = new JSONObject(response);
                    code = json.optString("code");
                    message = json.optString("message");
                    jsonData = json.optJSONObject("data");
                    if (code.equals("N000000")) {
                        picture_photoId = jsonData.optString("photoId");
                        picture_photoUrl = jsonData.optString("photoPath");
                        YsImgList ysImgList = new YsImgList();
                        ysImgList.setId(picture_photoId);
                        ysImgList.setImgPath("https://api.partner.example" + picture_photoUrl);
                        imageList.add(ysImgList);
                        mImageAdapter.notifyDataSetChanged();
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // optString returns the text "null" when the message field is JSON null,
                        // so this check stops that word from being toasted.
                        if(!message.equals("null") ){
                            showShortToast(message);
                        }
                    }else{
                        if(!message.equals("null") ){
                            showShortToast(message);
                        }
                    }
                } catch (JSONException exception) {
                    // A malformed response is only logged; no image is added and the user sees
                    // nothing.
                    LogUtils.e("RegisterActivity", "sendcode异常 ");

                }

            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
            }

        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                // Going back reports result 100 to the caller, unlike the 200 set after a
                // successful submit.
                setResult(100);
                finish();
                break;
            case R.id.image_add:
                // Only after the camera and storage permissions are granted does the callback
                // apply the action sheet style and show the sheet with the add image's id.
                checkPermission(new CheckPermListener() {
                    @Override
                    public void superPermission() {
                        setTheme(R.style.ActionSheetStyleiOS7);
                        showActionSheet(image_add.getId());
                    }
                }, R.string.sys_phonecall, Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
            case R.id.submit_text:
                // The remark is read here rather than in SubmitCaseContent, so it reflects the
                // text at the moment of tapping.
                mRemarkStr = remark_edit.getText().toString().trim();
                SubmitCaseContent();
                break;
        }
    }
    /**
     * 节点中上传新的图片
     */
    public void AddImage(int nodeId,String content,String des,int schemeId) {
        HashMap<String, String> map = new HashMap<String, String>();
        HashMap<String, String> signParams = new HashMap<String, String>();
        signParams.put("v", Constants.APPVERSION);
        signParams.put("t", Constants.TIME);
        LogUtils.e("AddSchemPost time =", Constants.TIME);
        signParams.put("deviceId", URLEntity.getInstance().getImei());
        signParams.put("platform", Constants.PLAFORM);
        signParams.put("deviceToken", Constants.DEVICETOKEN);
        signParams.put("client", Constants.CLIENT);

        signParams.put("nodeId",String.valueOf(nodeId));
        signParams.put("content",content);
        signParams.put("des",des);
        signParams.put("schemeId",String.valueOf(schemeId));


        map.put("nodeId",String.valueOf(nodeId));
        map.put("content",content);
        map.put("des",des);
        map.put("schemeId",String.valueOf(schemeId));


        // The dialog is published to TimeOutHandler before the timer starts, so the timeout path
        // can dismiss it; each callback undoes all three steps.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();

        Constants.SIGN = SignUtil.getInstance().getSign(signParams);
        HttpClient.post("https://api.partner.example/api2/NodeDetail/addAccept.koala", map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("content_"+"监理上传验收结果", response);
                String code;
                String message;
                try {
                    JSONObject json = new JSONObject(response);
                    code = json.optString("code");
                    message = json.optString("message");
                    if (code.equals("N000000")) {
                        // On success the caller receives result 200 with extra "result" = "200",
                        // and the screen closes.
                        Toast.makeText(getApplicationContext(), "成功", Toast.LENGTH_LONG).show();
                        Intent mIntent = new Intent();
                        mIntent.putExtra("result", "200");
                        setResult(200, mIntent);
                        finish();

                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if(!message.equals("null") ){
                            showShortToast(message);
                        }
                    }else{
                        if(!message.equals("null") ){
                            showShortToast(message);
                        }
                    }
                } catch (JSONException exception) {
                    // A parse failure only logs; the dialog has already been dismissed above, so
                    // the user can submit again.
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
     * Builds the photo list and starts the post, returning the JSON text it built, or "" when
     * there are no images. For example, two uploads with ids 11 and 12 give two one-key maps, each
     * converted by JsonUtils.hashMapToJson, joined by a comma and wrapped in square brackets.
     */
    public String SubmitCaseContent(){
        String SubmitjsonLists="";
        if (hashMapLists==null){
            hashMapLists = new ArrayList<>();
        }

        // Clearing first keeps a second tap from sending each photo id twice.
        if(hashMapLists.size()>0){
            hashMapLists.clear();
        }
        for(int i=0;i<imageList.size();i++){
            HashMap<String,String> hashMap=new HashMap<String, String>();
            hashMap.put("photoId", String.valueOf(imageList.get(i).getId()));
            hashMapLists.add(hashMap);

        }
        if(hashMapLists==null){
        return "";
     }

        StringBuilder sb = new StringBuilder();
        for(int i = 0;i<hashMapLists.size();i++){
            sb.append(JsonUtils.hashMapToJson(hashMapLists.get(i)));
            sb.append(",");
        }

        // The builder is empty only when imageList is empty, so this branch both blocks an empty
        // submit and shows the "images cannot be empty" toast.
        if(sb.length()>0){
            // Cutting at the last comma drops the separator added after the final object.
            substring = sb.toString().substring(0, sb.toString().lastIndexOf(","));
            SubmitjsonLists = "[" + substring + "]";
            AddImage(mNode.getNode().getId(),SubmitjsonLists,mRemarkStr,mNode.getNode().getSchemeId());
        }else{
            showShortToast("图片不能为空");
        }
        return SubmitjsonLists;
    }

}
