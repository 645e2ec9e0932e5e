/*
 * Lets the user pick photos with the camera or gallery, upload them to the server, then submit
 * their ids with a remark and a chosen date for one project. Photo taps from the grid adapter open
 * a permission check and an action sheet, and the picker result goes to ImgUPload, whose parsed
 * response is added to the adapter. Tapping submit reads the adapter's images and the remark, then
 * opens a date picker. Its listener formats the date and calls SubmitCaseContent, which joins the
 * photo ids and passes them to AddImage for the final post. Both requests share the progress
 * dialog, the timeChecker and the static TimeOutHandler.pDialogUtils, set before a request and
 * cleared in each callback.
 */
package com.android.okehomepartner.ui.activity;

import android.Manifest;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.android.okehomepartner.R;
import com.android.okehomepartner.adapter.ExternalGridViewYanshouAdapter;
import com.android.okehomepartner.base.BaseActivity;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.entity.UpLoadImgBean;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.view.ClearEditText;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.ui.view.popview.ActionSheet;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.PermissionFail;
import com.android.okehomepartner.utils.PermissionSuccess;
import com.android.okehomepartner.utils.SignUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.lxz.photopicker.camera.Mode;
import me.lxz.photopicker.camera.OnPhotoPickFinsh;
import me.lxz.photopicker.camera.PictureSelector;
import me.lxz.photopicker.view.NoScrollGridview;

import okhttp3.MediaType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Acts as its own listener for the action sheet's buttons and for clicks on the back and submit
 * views.
 */
public class ExternalBasisActivity extends BaseActivity implements ActionSheet.ActionSheetListener, View.OnClickListener {
    @BindView(R.id.topbar_textview_leftitle)
    TextView mTopbarTextviewLeftitle;
    @BindView(R.id.topbar_textview_title)
    TextView mTopbarTextviewTitle;
    @BindView(R.id.topbar_textview_righttitle)
    TextView mTopbarTextviewRighttitle;
    @BindView(R.id.gridview)
    NoScrollGridview gridview;
    @BindView(R.id.remark_edit)
    ClearEditText mRemarkEdit;
    @BindView(R.id.submit_text)
    TextView mSubmitText;
    /**
     * The same dialog is published to TimeOutHandler.pDialogUtils during a request, so the handler
     * can reach it while the request is pending.
     */
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private TimeChecker timeChecker = null;

    /**
     * Refreshed from the adapter before each pick and used only to count the images already
     * chosen.
     */
    private List<UpLoadImgBean> indexLists;
    private List<UpLoadImgBean> imageList;
    /**
     * Starts as the adapter's backing list, and is reassigned at submit to the adapter's current
     * list, which SubmitCaseContent later reads for ids.
     */
    private List<UpLoadImgBean> PhotoLists;
    /**
     * Holds the beans parsed from the most recent successful upload response.
     */
    private List<UpLoadImgBean> imageServiceList;
    private ExternalGridViewYanshouAdapter mImageAdapter;
    private int mAsingleEntityID;
    private String mRemarkStr;

    /**
     * Request code matched by the permission success and failure handlers below.
     */
    private final int PER_CAMERA = 5;
    /**
     * Shared between the submit click, which seeds them with today, and the date listener, which
     * overwrites them with the chosen date.
     */
    int mYear;
    int mMonth;
    int mDay;
    private String time;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_externalbasis);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Defaults to -1 when the extra is missing, and is then sent as projectId "-1".
        mAsingleEntityID = getIntent().getIntExtra("mAsingleEntityID", -1);
        PhotoLists = new ArrayList<UpLoadImgBean>();
        indexLists = new ArrayList<UpLoadImgBean>();
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(this);
        mImageAdapter = new ExternalGridViewYanshouAdapter(this, PhotoLists);
        gridview.setAdapter(mImageAdapter);

        mTopbarTextviewLeftitle.setVisibility(View.VISIBLE);
        mTopbarTextviewTitle.setText("上传外部交底结果");
        mTopbarTextviewTitle.setVisibility(View.VISIBLE);

        mTopbarTextviewLeftitle.setOnClickListener(this);
        mSubmitText.setOnClickListener(this);

        mImageAdapter.setOnClickPhotoListener(new ExternalGridViewYanshouAdapter.OnClickPhotoListener() {
            @Override
            public void onAddPhoto() {
                // The action sheet is shown only after the callback confirms camera and storage
                // permissions.
                checkPermission(new CheckPermListener() {
                    @Override
                    public void superPermission() {
                        // Applies the sheet style to the activity before the sheet is built.
                        setTheme(R.style.ActionSheetStyleiOS7);
                        showActionSheet(gridview.getId());
                    }
                }, R.string.sys_phonecall, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);

            }

            @Override
            public void seePhoto(List<UpLoadImgBean> photoList, int position) {
                List<String> stringList = new ArrayList<>();
                for (UpLoadImgBean imgsEntity : photoList) {
                    // Photo paths in the beans are relative, so the server host is prefixed before
                    // the viewer loads them.
                    stringList.add("https://api.partner.example" + imgsEntity.getPhotoPath());
                }
                startActivity(PhotoViewPagerActivity.createCircleIntent(ExternalBasisActivity.this, stringList, position));
            }
        });
    }

    @PermissionFail(requestCode = PER_CAMERA)
    private void grantPersmissionFail() {
        showShortToast("照相机权限被拒绝");
    }

    @PermissionSuccess(requestCode = PER_CAMERA)
    private void grantPermissionSuccess() {

    }

    public void showActionSheet(int id) {
        ActionSheet.createBuilder(this, getSupportFragmentManager(), id)
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("去拍照", "去图库")
                .setCancelableOnTouchOutside(true)
                .setListener(this).show();
    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int position, int tag) {
        // The sheet reports a 0-based index, so incrementing it makes 1 the camera button and 2
        // the gallery button.
        position++;


        switch (position) {
            case 1:

                indexLists = mImageAdapter.getImageList();
                // At most 18 images are allowed in total, and the camera adds one image at a time.
                if (indexLists.size() < 18) {
                    PictureSelector.create(ExternalBasisActivity.this, Mode.SYSTEM_CAMERA)
                            .setListen(listen)
                            .start();
                } else {
                    showShortToast("最多可选18张图片");
                }

                break;
            case 2:
                indexLists = mImageAdapter.getImageList();
                if (indexLists.size() < 18) {
                    PictureSelector.create(ExternalBasisActivity.this, Mode.AS_WEIXIN_IMGCAPTRUE)
                            .setMaxFileCount(18 - indexLists.size())
                            .setListen(listen)
                            .start();
                } else {
                    showShortToast("最多可选18张图片");
                }
                break;
            default:
                break;

        }


    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle://返回事件
                finish();
                break;
            case R.id.submit_text:
                // Taking the adapter's list here makes the later id join use exactly the images
                // shown in the grid.
                PhotoLists = mImageAdapter.getImageList();
                if (PhotoLists.size() == 0) {
                    showShortToast("请上传图片");
                    return;
                }
                mRemarkStr = mRemarkEdit.getText().toString().trim();
                Calendar ca = Calendar.getInstance();
                mYear = ca.get(Calendar.YEAR);
                // Calendar.MONTH is 0-based, which is the form the DatePickerDialog constructor
                // expects, so it is passed unchanged.
                mMonth = ca.get(Calendar.MONTH);
                mDay = ca.get(Calendar.DAY_OF_MONTH);

                // Submission continues only from mdateListener, so dismissing the dialog sends
                // nothing.
                DatePickerDialog dialog = new DatePickerDialog(ExternalBasisActivity.this, mdateListener, mYear, mMonth, mDay);
                dialog.show();

                break;

        }
    }

    /**
     * Receives the picked or captured files and uploads them straight away.
     */
    OnPhotoPickFinsh listen = new OnPhotoPickFinsh() {
        @Override
        public void onPhotoPick(List<File> fileList) {
            ImgUPload(fileList);
        }
    };

    private List<UpLoadImgBean> imageServiceBeanList = new ArrayList<>();

    /**
     * Uploads the files as image/png parts and, on success, adds the returned beans to the adapter
     * so they appear in the grid.
     */
    public void ImgUPload(List<File> list) {
        Map<String, String> params = new HashMap<>();
        params.put("v", Constants.APPVERSION);
        params.put("t", Constants.TIME);
        LogUtils.e("ImgUPload time =", Constants.TIME);
        params.put("deviceId", URLEntity.getInstance().getImei());
        params.put("platform", Constants.PLAFORM);
        params.put("deviceToken", Constants.DEVICETOKEN);
        params.put("client", Constants.CLIENT);


        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature covers only the common client fields and is stored in Constants.SIGN
        // rather than passed to uploadFiles.
        Constants.SIGN = SignUtil.getInstance().getSign(params);
        HttpClient.uploadFiles("https://api.partner.example/api2/Photo/imgs.koala", list, MediaType.parse("image/png"), new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                LogUtils.e("上传图片", response);
                // Every callback pairs the timeChecker.start() with a check() and clears the
                // static dialog reference, whether it succeeds or fails.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    // A response that is not a JSON object fails the cast and ends in the generic
                    // catch below, which only logs it.
                    JSONObject jsonObject = (JSONObject) new JSONTokener(response).nextValue();
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    JSONArray jsonArray = jsonObject.optJSONArray("data");

                    if (code.equals("N000000")) {
                        // If "data" is absent, jsonArray is null and toString throws, which the
                        // catch also only logs.
                        imageServiceList = JSON.parseArray(jsonArray.toString(), UpLoadImgBean.class);
                        if (imageServiceList != null && imageServiceList.size() > 0) {
                            mImageAdapter.upData(imageServiceList);
                        }
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // optString yields the text "null" for a JSON null, so that literal
                        // suppresses the toast.
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    } else if (!message.equals("null")) {
                        showShortToast(message);
                    }
                } catch (Exception e) {
                    LogUtils.e("RegisterActivity", e.toString());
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
     * Builds the comma-joined photo id string from PhotoLists, posts it, and returns it.
     */
    public String SubmitCaseContent() {
        List<String> mImageIdsList = new ArrayList<String>();
        for (UpLoadImgBean imgsEntity : PhotoLists) {
            mImageIdsList.add(imgsEntity.getPhotoId());
        }
        StringBuffer sb = new StringBuffer();
        if (mImageIdsList.size() > 0) {
            for (int i = 0; i < mImageIdsList.size(); i++) {
                // Null or empty ids are skipped and every kept id gets a trailing comma, e.g. ids
                // "a", "" and "b" give "a,b,".
                if (mImageIdsList.get(i) != null && !mImageIdsList.get(i).isEmpty()) {
                    sb.append(mImageIdsList.get(i));
                    sb.append(",");
                }
            }
        }
        String strImageId = sb.toString();
        AddImage(strImageId);
        return strImageId;

    }

    /**
     * Runs only after the user confirms a date, and is the only path to the final submission.
     */
    private DatePickerDialog.OnDateSetListener mdateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mYear = year;
            // monthOfYear is 0-based, so a picked March arrives as 2 and becomes 3, padded to
            // "03". Day 7 becomes "07".
            mMonth = monthOfYear + 1;
            mDay = dayOfMonth;
            String buMon = mMonth < 10 ? "0" + mMonth : mMonth + "";
            String bufDay = mDay < 10 ? "0" + mDay : mDay + "";
            time = mYear + "-" + buMon + "-" + bufDay;
            SubmitCaseContent();

        }
    };

    /**
     * Posts the project id, the date string, the image ids and the remark, and on success closes
     * the screen with a result.
     */
    public void AddImage(String imageids) {
        Map<String, String> paramsVerift = new HashMap<String, String>();
        Map<String, String> params = new HashMap<String, String>();
        paramsVerift.put("v", Constants.APPVERSION);
        paramsVerift.put("t", Constants.TIME);
        LogUtils.e("AddSchemPost time =", Constants.TIME);
        paramsVerift.put("deviceId", URLEntity.getInstance().getImei());
        paramsVerift.put("platform", Constants.PLAFORM);
        paramsVerift.put("deviceToken", Constants.DEVICETOKEN);
        paramsVerift.put("client", Constants.CLIENT);
        paramsVerift.put("projectId", mAsingleEntityID + "");
        // time and mRemarkStr are set by the date listener and the submit click, which always run
        // before this method.
        paramsVerift.put("inputTime", time);
        paramsVerift.put("imgIds", imageids);
        paramsVerift.put("remarks", mRemarkStr);

        params.put("projectId", mAsingleEntityID + "");
        params.put("inputTime", time);
        params.put("imgIds", imageids);
        params.put("remarks", mRemarkStr);


        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature is taken over the common fields plus the four business fields, but only
        // the business fields are posted.
        Constants.SIGN = SignUtil.getInstance().getSign(paramsVerift);
        HttpClient.post("https://api.partner.example/api2/project/exterior.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);

                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    if (code.equals("N000000")) {
                        showShortToast("提交成功");
                        // The caller receives result code 4000 when the submission is accepted.
                        setResult(4000);
                        finish();
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    } else if (!message.equals("null")) {
                        showShortToast(message);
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
}
