/*
 * Shows a grid of arrival photos, lets the user preview a photo or add one, uploads each added
 * image, and hands the resulting photo paths and ids back to the calling screen. onCreate runs
 * initview, which reads the intent extras, then initData, which splits the incoming YsImgList into
 * two index-aligned lists of paths and ids, then addLinstener. Tapping the add cell opens an
 * action sheet, onOtherButtonClick starts the picker, and listen passes the picked file to
 * ImgUPload. A successful upload appends the server path and id to those two lists together.
 * Submitting returns both lists with result code 2.
 */
package com.android.okehomepartner.ui.fragment.mine.supervision.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.adapter.GoActivityUtils;
import com.android.okehomepartner.adapter.GridViewAddImgesPathAdpter;
import com.android.okehomepartner.adapter.UpLoadGridView;
import com.android.okehomepartner.base.BaseActivity;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.entity.YsImgList;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.SharedPreferanceUtils;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.activity.PhotoViewPagerActivity;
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

import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SubmitImageActivity extends BaseActivity implements View.OnClickListener, ActionSheet.ActionSheetListener {
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private ClearEditText edittext_senderaddress = null;
    private GridViewAddImgesPathAdpter gridViewAddImgesAdpter;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private TimeChecker timeChecker = null;
    private int projectid = 0;
    private Button btn_submit = null;
    private TextView tv_detail;

    private int collecterId;
    private SharedPreferanceUtils mSharedPreferanceUtils = null;
    /**
     * Local files of images whose upload succeeded, appended in onSuccess in the same order as the
     * new paths.
     */
    private List<File> datas = null;
    /**
     * Grid position of the add cell last tapped; set in onItemClick and read by listen when the
     * picker returns.
     */
    private int ViewId = -1;
    /**
     * Copied from the "position" extra and sent back unchanged as "tag", so the caller can find
     * the item it opened.
     */
    private int tag = -1;
    private int groupPosition = -1;
    private List<YsImgList> YsImgList;
    /**
     * Paths shown in the grid; the entry at index i belongs to the id at index i in photoIdList.
     */
    private List<String> picture_photoPathlist;
    private String picture_photoPath;
    private UpLoadGridView noScrollgridview;
    private List<String> photoIdList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submitimage);
        initview();
        initData();
        addLinstener();

    }


    private void initview() {
        // Asks for camera and storage access up front under PER_CAMERA; the outcome arrives
        // through onRequestPermissionsResult and the annotated callbacks below.
        PermissionUtil.needPermission(this, PER_CAMERA, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        topbar_textview_leftitle = (TextView) findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) findViewById(R.id.topbar_textview_title);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        tv_detail = (TextView) findViewById(R.id.tv_detail);
        topbar_textview_title.setText("到货图片上传");
        noScrollgridview = (UpLoadGridView) findViewById(R.id.noScrollgridview);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        YsImgList = new ArrayList<>();
        // Both positions default to 0 when the caller omits them.
        tag = getIntent().getIntExtra("position", 0);
        groupPosition = getIntent().getIntExtra("groupPosition", 0);
        // Replaces the list made on the line above with the caller's list; initData iterates it,
        // so the caller must supply this extra.
        YsImgList = (java.util.List<com.android.okehomepartner.entity.YsImgList>) getIntent().getSerializableExtra("YsImgList");
        collecterId = getIntent().getIntExtra("collecterId", 0);
        picture_photoPathlist = new ArrayList<>();

    }


    /**
     * 初始化数据
     */
    private void initData() {
        // Started before each upload and checked in both upload callbacks.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(this);
        mSharedPreferanceUtils = new SharedPreferanceUtils(this);
        photoIdList = new ArrayList<>();
        datas = new ArrayList<>();
        //取出图片信息集合的图片Id和图片路径
        for (int i = 0; i < YsImgList.size(); i++) {
            picture_photoPathlist.add(YsImgList.get(i).getImgPath());
            photoIdList.add(YsImgList.get(i).getImageId());
        }
        gridViewAddImgesAdpter = new GridViewAddImgesPathAdpter(picture_photoPathlist, this);
        //照片上限为5
        gridViewAddImgesAdpter.setMaxImages(5);

        noScrollgridview.setAdapter(gridViewAddImgesAdpter);
        gridViewAddImgesAdpter.setDeleImageLister(new GridViewAddImgesPathAdpter.DeleteImageLister() {
            @Override
            public void deleteImage(int position) {
                // Removes the id at the deleted grid position so ids stay aligned with paths; with
                // ids [a, b, c] and position 1, i=1 matches, b is removed, and the extra increment
                // ends the loop, leaving [a, c].
                for (int i = 0; i < photoIdList.size(); i++) {
                    if (position == i) {//找到集合对应的Id，从集合中删除
                        photoIdList.remove(i);
                        i++;
                    }
                }
            }
        });

    }

    /**
     * 设置点击事件
     */
    private void addLinstener() {
        topbar_textview_leftitle.setOnClickListener(this);
        btn_submit.setOnClickListener(this);

        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点击已有图片时预览，否则选择拍照或图库
                if (picture_photoPathlist.size() >= position + 1) {
                    GoActivityUtils.GoPhotoViewpagerActivity(PhotoViewPagerActivity.createCircleIntent(
                            SubmitImageActivity.this, picture_photoPathlist, position), SubmitImageActivity.this, view);
                } else {
                    //请求相机权限
                    PermissionUtil.needPermission(SubmitImageActivity.this, PER_CAMERA, Manifest.permission.CAMERA);
                    // The action sheet style is applied to the activity theme before the sheet is
                    // shown.
                    setTheme(R.style.ActionSheetStyleiOS7);
                    showActionSheet(position);
                    ViewId = position;
                }
            }
        });

    }

    /**
     * A final field with a constant value, so it can serve as the request code in the permission
     * annotations.
     */
    private final int PER_CAMERA = 5;

    /**
     * 获取相机权限失败的回调
     */
    @PermissionFail(requestCode = PER_CAMERA)
    private void grantPersmissionFail() {
        showShortToast("照相机权限被拒绝");
    }

    /**
     * 获取相机权限成功的回调
     */
    @PermissionSuccess(requestCode = PER_CAMERA)
    private void grantPermissionSuccess() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the result to PermissionUtil, which calls the method annotated with the matching
        // request code.
        PermissionUtil.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                finish();
                break;
            case R.id.btn_submit://返回图片路径和Id给上一页

                // tag 是被点击的数据位置
                intent = new Intent();
                // The casts work because both lists are created as ArrayList in initview and
                // initData.
                intent.putStringArrayListExtra("data", (ArrayList<String>) picture_photoPathlist);
                intent.putStringArrayListExtra("id", (ArrayList<String>) photoIdList);
                intent.putExtra("collecterId", collecterId);
                intent.putExtra("tag", tag);
                intent.putExtra("groupPosition", groupPosition);

                // Result code 2 tells the caller that this screen returned photo data.
                setResult(2, intent);
                finish();

                break;
            default:
                break;
        }


    }

    public void showActionSheet(int position) {
        ActionSheet.createBuilder(this, getSupportFragmentManager(), position)
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("去拍照", "去图库")
                .setCancelableOnTouchOutside(true)
                .setListener(this).show();
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    OnPhotoPickFinsh listen = new OnPhotoPickFinsh() {

        @Override
        public void onPhotoPick(List<File> list) {
            // Only the first picked file is uploaded, tagged with the add cell stored in ViewId.
            ImgUPload(list.get(0), ViewId);
        }


    };

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index, int position) {
        // Index 0 is the "去拍照" button and opens the system camera; index 1 is the "去图库" button and
        // opens the picker in its other mode; any other index does nothing.
        switch (index + 1) {
            case 1: {
                PictureSelector
                        .create(SubmitImageActivity.this, Mode.SYSTEM_CAMERA)
                        .setListen(listen)
                        .start();

                break;
            }
            case 2: {
                PictureSelector
                        .create(SubmitImageActivity.this, Mode.AS_WEIXIN_IMGCAPTRUE)
                        .setListen(listen)
                        .start();
                break;
            }
        }
    }

    /**
     * 图片上传
     */
    public void ImgUPload(final File imgpathfile, final int position) {
        //拼接签名参数
        HashMap<String, String> map = new HashMap<String, String>();
        // Parameters used to compute the request signature; the map is not passed to uploadFile,
        // only the resulting signature is kept, in Constants.SIGN.
        map.put("v", Constants.APPVERSION);
        map.put("t", Constants.TIME);
        LogUtils.e("ImgUPload time =", Constants.TIME);
        map.put("deviceId", URLEntity.getInstance().getImei());
        map.put("platform", Constants.PLAFORM);
        map.put("deviceToken", Constants.DEVICETOKEN);
        map.put("client", Constants.CLIENT);
        // Gives the dialog to the static TimeOutHandler field; both callbacks reset it to null
        // once the upload ends.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(map);
        //url,imgpathfile文件资源，MediaType.parse("image/png")类型
        HttpClient.uploadFile("https://api.partner.example/api2/Photo/img.koala", imgpathfile, MediaType.parse("image/png"), new JsonResponseHandler() {
            @Override
            public void onSuccess(int rspCode, String rspContent) {
                super.onSuccess(rspCode, rspContent);
                // Each callback first checks the timer, then closes the dialog, before reading the
                // reply.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONTokener jsonTokener = new JSONTokener(rspContent);
                    JSONObject jsonObject = new JSONObject(jsonTokener);
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    JSONObject jsonObjectData = jsonObject.optJSONObject("data");

                    // "N000000" marks success; the returned id and path are appended together,
                    // which keeps both lists aligned, and the grid is then refreshed.
                    if (code.equals("N000000")) {
                        picture_photoPath = jsonObjectData.optString("photoPath");
                        String photoId = jsonObjectData.optString("photoId");

                        photoIdList.add(photoId);
                        // The server returns a relative path, so the server origin is put in front
                        // of it to form the URL the grid loads.
                        picture_photoPathlist.add("https://api.partner.example" + picture_photoPath);

                        datas.add(imgpathfile);
                        gridViewAddImgesAdpter.notifyDataSetChanged();
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // optString yields the text "null" for a JSON null message, so no toast is
                        // shown in that case.
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    } else {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }

                } catch (JSONException e) {
                    // An unreadable reply is only logged; the dialog is already closed and the
                    // lists stay unchanged.
                    LogUtils.e("RegisterActivity", "sendcode异常 ");
                }

            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                // On a network failure the timer is checked, the dialog closed and the error
                // logged; no photo is added.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", e.toString() + "");
            }
        });
    }
}
