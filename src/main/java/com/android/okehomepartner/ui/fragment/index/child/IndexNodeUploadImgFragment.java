/*
 * Lets the user attach photos to one project node and then submit them with a remark and a chosen
 * status. newInstance puts the node and project number into the arguments, and onCreate reads them
 * back. onCreateView then builds the views, fills in the labels and spinner choices, and wires up
 * the listeners. Tapping the grid's trailing cell opens an action sheet for the camera or gallery,
 * and each picked file is uploaded at once; on success its returned photo id goes into
 * hashMapLists and the file into imgpathLists. Submit joins those ids into a JSON array and posts
 * it with the remark, node id and state, and both requests share one progress dialog and time
 * checker.
 */
package com.android.okehomepartner.ui.fragment.index.child;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.adapter.GridViewAddImgesAdpter;
import com.android.okehomepartner.base.BaseBackFragment;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.NodeBean;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.view.ClearEditText;
import com.android.okehomepartner.ui.view.MyGridView;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.ui.view.popview.ActionSheet;
import com.android.okehomepartner.utils.JsonUtils;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.PermissionFail;
import com.android.okehomepartner.utils.PermissionSuccess;
import com.android.okehomepartner.utils.PermissionUtil;
import com.android.okehomepartner.utils.SignUtil;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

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
 * 上传节点照片
 */

public class IndexNodeUploadImgFragment extends BaseBackFragment implements View.OnClickListener, ActionSheet
        .ActionSheetListener{

    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private TimeChecker timeChecker = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    /**
     * Value sent as "state" on submit, rewritten by the spinner listener. For node state 1 it
     * equals the picked position (0 to 2); for node state 2, positions 0 and 1 map to 1 and 2. It
     * stays 0 if no listener branch sets it.
     */
    private int state = 0;//默认

    //相机权限

    private final int PER_CAMERA = 4;
    private ArrayAdapter<String> stringArrayAdapter;
    /**
     * Files already accepted by the server, in upload order; the grid's extra "add" cell sits at
     * index size(), which the click listener relies on.
     */
    private List<File> imgpathLists;
    private NodeBean nodeBean = null;
    private String proNum = null;
    private Button uploadsimg_submit;//提交上传
    private ClearEditText edittext_fill_remarks;//填写备注
    private TextView project_number_value;//项目编码
    private TextView nodeprogress_value;//节点进度

    private MyGridView noScrollgridview;
    private Spinner selectnode_spinner;
    private GridViewAddImgesAdpter gridViewAddImgesAdpter;

    /**
     * Replaced by a fresh map on every successful upload; it holds a single "photoId" entry before
     * being appended to hashMapLists.
     */
    private HashMap<String, String> mPhotoIdsHashMap = null;
    /**
     * One map per accepted photo, appended together with imgpathLists so the two lists keep the
     * same order and length.
     */
    private List<HashMap<String, String>> hashMapLists;
    /**
     * Reused buffer that onClick empties and refills on every submit.
     */
    private StringBuilder mPhotoIdstringBuilder = null;

    /**
     * The node and project number go into the arguments bundle, which the framework keeps when it
     * recreates the fragment; onCreate reads them back under the same keys.
     */
    public static IndexNodeUploadImgFragment newInstance(String proNum,NodeBean nodeBean) {
        Bundle args = new Bundle();
        IndexNodeUploadImgFragment fragment = new IndexNodeUploadImgFragment();
        args.putSerializable("nodeBean",nodeBean);
        args.putString("proNum",proNum);
        fragment.setArguments(args);
        return fragment;
    }

    public IndexNodeUploadImgFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // NodeBean travels as a Serializable; if the argument is absent this yields null, and
        // initData then stops after creating the shared helpers.
        nodeBean= (NodeBean) getArguments().getSerializable("nodeBean");
        proNum= getArguments().getString("proNum");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        // initView must run first because initData and addLinstener read the view fields it
        // assigns.
        View threeView = inflater.inflate(R.layout.index_node_upload_layout, container, false);
        initView(threeView);
        initData();
        addLinstener();
        return threeView;
    }

    private void initView(View threeView) {
        topbar_textview_leftitle = (TextView) threeView.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) threeView.findViewById(R.id.topbar_textview_title);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title.setText("上传节点照片");
        noScrollgridview = (MyGridView) threeView.findViewById(R.id.noScrollgridview);
        selectnode_spinner = (Spinner) threeView.findViewById(R.id.selectnode_spinner);
        edittext_fill_remarks = (ClearEditText) threeView.findViewById(R.id.edittext_fill_remarks);
        uploadsimg_submit = (Button) threeView.findViewById(R.id.uploadsimg_submit);
        project_number_value = (TextView) threeView.findViewById(R.id.project_number_value);
        nodeprogress_value = (TextView) threeView.findViewById(R.id.nodeprogress_value);

    }

    /**
     * Shared by both picker modes; only the first file in the picked list is uploaded, so each
     * pick produces one upload request.
     */
    OnPhotoPickFinsh listen = new OnPhotoPickFinsh() {
        @Override
        public void onPhotoPick(List<File> data) {
            ImgUPload(data.get(0));
        }
    };


    private void initData() {
        // One checker and one dialog serve both requests: each request shows the dialog and starts
        // the checker, and each callback checks it and dismisses the dialog.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        hashMapLists = new ArrayList<>();
        mPhotoIdstringBuilder = new StringBuilder();

        // The helpers above are created before this return, so the submit handler's null guards
        // pass even without a node; the adapter, labels and spinner are left unset in that case.
        if(nodeBean == null) return;
        imgpathLists = new ArrayList<>();
        gridViewAddImgesAdpter = new GridViewAddImgesAdpter(imgpathLists, getActivity());
        noScrollgridview.setAdapter(gridViewAddImgesAdpter);
        //项目编号
        String pronumber = proNum;
        // A null or empty project number shows as blank text.
        if (!TextUtils.isEmpty(pronumber)) {
            this.project_number_value.setText(pronumber);
        } else {
            this.project_number_value.setText("");
        }
        //节点进度
        nodeprogress_value.setText(nodeBean.getName());

        // Spinner choices depend on the node's state. State 1 loads the first string array and
        // preselects entry 0, and state 2 loads the second array. Any other state leaves the
        // spinner without an adapter, so state keeps its default of 0.
        switch (nodeBean.getState()) {
            case 1:
                String[] first_project = getActivity().getResources().getStringArray(R.array.projectnode_select1);
                stringArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout
                        .simple_spinner_dropdown_item, android.R.id.text1, first_project);
                selectnode_spinner.setAdapter(stringArrayAdapter);
                selectnode_spinner.setSelection(0);
                break;
            case 2:
                String[] projectnode_select = getActivity().getResources().getStringArray(R.array.projectnode_select2);
                stringArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout
                        .simple_spinner_dropdown_item, android.R.id.text1, projectnode_select);
                selectnode_spinner.setAdapter(stringArrayAdapter);
                break;
        }

    }
    /**
     * Sets up the Universal Image Loader singleton with memory and disk caching, MD5-named disk
     * files, one cached size per image, a lowered thread priority and LIFO order, so the newest
     * requests load first.
     */
    @Override
    public void initImageLoader(Context context) {
        //创建默认的ImageLoader配置参数
        DisplayImageOptions options = new
                DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.ic_launcher)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration
                .Builder(context)
                .defaultDisplayImageOptions(options)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new
                        Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        //初始化ImageLoader
        ImageLoader.getInstance().init(configuration);
    }

    private void addLinstener() {
        topbar_textview_leftitle.setOnClickListener(this);
        uploadsimg_submit.setOnClickListener(this);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the trailing add cell reacts; taps on photos already shown do nothing. The
                // permission request is issued and the sheet is shown right away, without waiting
                // for the grant result.
                if (position == imgpathLists.size()) {
                    //动态权限申请
                    PermissionUtil.needPermission(getActivity(),
                            PER_CAMERA, "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE");
                    // The theme is applied to the activity just before the sheet is created.
                    getActivity().setTheme(R.style.ActionSheetStyleiOS7);
                    showActionSheet(position);
                }

            }
        });


        selectnode_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Translates the spinner position into the submitted state. Example: with node
                // state 2, picking the second entry (position 1) sets state to 2.
                switch (nodeBean.getState()) {
                    case 1:
                        switch (position) {
                            case 0:
                                state = 0;
                                break;
                            case 1:
                                state = 1;
                                break;
                            case 2:
                                state = 2;
                                break;
                            default:
                                break;
                        }
                        break;
                    case 2:
                        switch (position) {
                            case 0:
                                state = 1;
                                selectnode_spinner.setSelection(0);
                                break;
                            case 1:
                                state = 2;
                                selectnode_spinner.setSelection(1);
                                break;
                        }
                        break;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * 照相权限申请 失败
     */
    @PermissionFail(requestCode = PER_CAMERA)
    private void grantPersmissionFail() {
        // Runs when the request made with PER_CAMERA (the code used in the grid click handler) is
        // denied; the user only gets a toast.
        showShortToast("照相机权限被拒绝");
    }

    /**
     * 照相权限申请 成功
     */
    @PermissionSuccess(requestCode = PER_CAMERA)
    private void grantPermissionSuccess() {
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                // The back arrow closes this screen through the hosting activity.
                _mActivity.onBackPressed();
                break;
            case R.id.uploadsimg_submit:
                String remarks = edittext_fill_remarks.getText().toString().trim(); //备注信息
                // The guards stop a submit when initData did not run, or when there is no node id
                // to send.
                if(hashMapLists == null) return;
                if(mPhotoIdstringBuilder == null) return;
                if(nodeBean == null) return;
                //每次提交重新拼接，避免重复提交时照片重复
                mPhotoIdstringBuilder.setLength(0);
                for(int i=0; i < hashMapLists.size(); i++){
                    HashMap<String, String> hashMap = hashMapLists.get(i);
                    String hashMapToJson = JsonUtils.hashMapToJson(hashMap);
                    mPhotoIdstringBuilder.append(hashMapToJson).append(",");
                }
                if(mPhotoIdstringBuilder.length()>0) {
                    // Removes the trailing comma before wrapping the result in brackets. Example:
                    // two maps whose JSON texts are j1 and j2 build "j1,j2,", which is cut to
                    // "j1,j2" and sent as "[j1,j2]".
                    String substring = mPhotoIdstringBuilder.toString().substring(0, mPhotoIdstringBuilder.toString().lastIndexOf(","));
                    // The photo id array and the state selected at that moment are sent, together
                    // with the trimmed remark.
                    addPlanPost(remarks, nodeBean.getId(), "[" + substring + "]", state);
                }else
                    showShortToast("请上传图片");
                break;
        }


    }


    /**
     * 上传图片框
     *
     * @param position
     */
    public void showActionSheet(int position) {
        // This fragment is registered as the listener, so taps on the two non-cancel buttons
        // arrive in onOtherButtonClick; touching outside dismisses the sheet.
        ActionSheet.createBuilder(getActivity(), getFragmentManager(), position)
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("去拍照", "去图库")
                .setCancelableOnTouchOutside(true).setListener(this).show();
    }


    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index, int positionnext) {
        // index counts the non-cancel buttons from 0, so 0 opens the system camera and 1 opens the
        // gallery-style picker; both report back through listen.
        switch (index + 1) {
            case 1:
                PictureSelector.create(getActivity(), Mode.SYSTEM_CAMERA).setListen(listen).start();
                break;
            case 2:
                PictureSelector.create(getActivity(), Mode.AS_WEIXIN_IMGCAPTRUE).setListen(listen).start();
                break;
        }

    }

    /**
     * Uploads one file as image/png. The parameter map is not passed to uploadFile; it only feeds
     * the signature, which is stored in Constants.SIGN before the request starts.
     */
    public void ImgUPload(final File imgpathfile) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("v", Constants.APPVERSION);
        paramsMap.put("t", Constants.TIME);
        LogUtils.e("ImgUPload time =", Constants.TIME);
        paramsMap.put("deviceId", URLEntity.getInstance().getImei());
        paramsMap.put("platform", Constants.PLAFORM);
        paramsMap.put("deviceToken", Constants.DEVICETOKEN);
        paramsMap.put("client", Constants.CLIENT);

        // Publishes this screen's dialog in TimeOutHandler's static field (the checker was built
        // with that handler); both callbacks clear it again.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(paramsMap);
        HttpClient.uploadFile("https://api.partner.example/api2/Photo/img.koala", imgpathfile, MediaType.parse
                ("image/png"), new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String responseBody) {
                super.onSuccess(statusCode, responseBody);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject jsonObject = new JSONObject(responseBody);
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    JSONObject jsonData = jsonObject.optJSONObject("data");
                    // Only on code "N000000" are the photo id and the file recorded, which keeps
                    // the grid and the submitted ids in step; any other code leaves both lists
                    // unchanged.
                    if (code.equals("N000000")) {
                        mPhotoIdsHashMap = new HashMap<String, String>();
                        jsonData.optString("photoPath");
                        String photoId = jsonData.optString("photoId");
                        mPhotoIdsHashMap.put("photoId",photoId);
                        hashMapLists.add(mPhotoIdsHashMap);
                        imgpathLists.add(imgpathfile);
                        gridViewAddImgesAdpter.notifyDataSetChanged();

                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // Any other code shows the server's message, unless that message is the
                        // literal text "null".
                        if (!message.equals("null"))
                            showShortToast(message);
                    } else {
                        if (!message.equals("null"))
                            showShortToast(message);
                    }

                } catch (JSONException e) {
                    // A body that is not valid JSON ends here with a generic failure toast.
                    LogUtils.e("ImgUPload", "sendcode异常 ");
                    showShortToast("上传失败");
                }

            }

            @Override
            public void onFailure(Throwable error) {
                // On a network failure the upload only closes the dialog and logs the error; no
                // toast is shown and nothing is recorded.
                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());

            }
        });
    }

    //提交节点照片信息
    public void addPlanPost(String remarks, int nodeBeanId, String photoIds, int selectnode_spinner_state) {
        // The body sent to the server (paramsMap) carries only the four business fields, while
        // mparamsMap adds the common client fields and is used only to compute the signature
        // stored in Constants.SIGN.
        HashMap<String, String> paramsMap = new HashMap<>();
        HashMap<String, String> mparamsMap = new HashMap<>();
        mparamsMap.put("v", Constants.APPVERSION);
        mparamsMap.put("t", Constants.TIME);
        LogUtils.e("LogOnPost time =", Constants.TIME);
        mparamsMap.put("deviceId", URLEntity.getInstance().getImei());
        mparamsMap.put("platform", Constants.PLAFORM);
        mparamsMap.put("deviceToken", Constants.DEVICETOKEN);
        mparamsMap.put("client", Constants.CLIENT);
        mparamsMap.put("des", remarks);
        mparamsMap.put("nodeId", String.valueOf(nodeBeanId));
        mparamsMap.put("photoIds", photoIds);
        mparamsMap.put("state", String.valueOf(selectnode_spinner_state));

        paramsMap.put("des", remarks);
        paramsMap.put("nodeId", String.valueOf(nodeBeanId));
        paramsMap.put("photoIds", photoIds);
        paramsMap.put("state", String.valueOf(selectnode_spinner_state));

        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(mparamsMap);
        HttpClient.post("https://api.partner.example/api2/NodeDetail/addPlan.koala", paramsMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String responseBody) {
                super.onSuccess(statusCode, responseBody);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject jsonObject = new JSONObject(responseBody);
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    // The screen closes only on code "N000000"; any other code shows the server
                    // message and keeps the entered data for another try.
                    if (code.equals("N000000")) {
                        showShortToast("上传成功");
                        // The result is set before popping so the caller receives it when this
                        // fragment closes.
                        setFragmentResult(RESULT_OK,new Bundle());
                        _mActivity.onBackPressed();

                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (!message.equals("null"))
                            showShortToast(message);
                    } else {
                        if (!message.equals("null"))
                            showShortToast(message);
                    }

                } catch (JSONException e) {
                    // An unparsable reply shows the same failure toast as a network error.
                    LogUtils.e("RegisterActivity", "sendcode异常 ");
                    showShortToast("上传失败");
                }

            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // Unlike a failed photo upload, a failed submit tells the user with a toast before
                // closing the dialog.
                showShortToast("上传失败");
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());

            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the case where initData returned early and never created the list.
        if (imgpathLists != null) {
            imgpathLists.clear();
        }
    }

}
