/*
 * Lets the user record acceptance of one construction node. The screen holds a growing list of
 * rows, each with a case photo and a description, and it submits them only once at least three
 * rows carry an uploaded photo. The add and delete buttons insert or remove rows in
 * myLinearLayout, keeping ls_vh and mark in step. Tapping a row's image stores its view id in
 * curId and opens an action sheet; the file picked from the camera or gallery goes to ImgUPload,
 * whose response tags the matching ImageView with the server photo id. Submit collects the tagged
 * rows into a JSON array through SubmitCaseContent, and NodeAcceptancePost sends it, closing the
 * screen on success.
 */
package com.android.okehomepartner.ui.fragment.index.child;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseFragment;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.NodeBean;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.view.ClearEditText;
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
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.lxz.photopicker.camera.Mode;
import me.lxz.photopicker.camera.OnPhotoPickFinsh;
import me.lxz.photopicker.camera.PictureSelector;
import me.lxz.photopicker.tools.SimpleImageLoader;

import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 节点工序验收Fragment(添加删除案例图片时)
 */
public class IndexNodeAcceptanceFragment extends BaseFragment implements View.OnClickListener, ActionSheet.ActionSheetListener {
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private android.widget.Button acceptance_finished_submit;

    /**
     * Started before each request and checked in both the success and failure callbacks of
     * ImgUPload and NodeAcceptancePost.
     */
    private TimeChecker timeChecker = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;

    /**
     * Parent of all case rows, in display order; SubmitCaseContent and the upload callback read
     * each row through fixed child indexes.
     */
    private LinearLayout myLinearLayout;
    private View childView;
    private LayoutInflater inflater;
    /**
     * One holder per row, appended in saveViewInstance and removed from the end on delete, so its
     * last entry is taken to belong to the last row.
     */
    private List<ViewHolder> ls_vh;
    private ImageView imageView = null;
    /**
     * Insert index of the newest row, also used as its image's view id; it is 0 for the row made
     * in initData, goes up on add and down on delete.
     */
    private int mark = 0;
    private NodeBean nodeBean = null;

    private TextView project_number_value;
    private TextView nodeprogress_value;

    private String proNum = null;
    /**
     * View id of the image whose picker is open, read later by the upload callback to find which
     * row gets the photo id.
     */
    private int curId;
    private android.widget.Button bt_add;
    private android.widget.Button bt_del;
    private List<HashMap<String, String>> hashMapLists;
    /**
     * Only tested for null before submit; its content is never read.
     */
    private StringBuilder mStringBuilder = null;
    private String picture_photoId = null;
    HashMap<String, String> extraMap;
    /**
     * Number of rows whose image holds a photo id tag; it rises only when an untagged image gets a
     * tag, so replacing a row's photo does not count twice. Submit needs at least 3.
     */
    private int upLoadCount;

    /**
     * The node and project number travel in the arguments bundle, which onCreate reads back.
     */
    public static IndexNodeAcceptanceFragment newInstance(String Pronum, NodeBean nodeBean) {
        Bundle args = null;
        IndexNodeAcceptanceFragment fragment = new IndexNodeAcceptanceFragment();
        args = new Bundle();
        args.putSerializable("nodeBean", nodeBean);
        args.putString("proNum", Pronum);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null unless setArguments was called, so this fragment has to be built
        // through newInstance.
        nodeBean = (NodeBean) getArguments().getSerializable("nodeBean");
        proNum = getArguments().getString("proNum");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: initView finds the views, initData then adds the first row to
        // myLinearLayout, and addLinstener needs the buttons found by initView.
        View view = inflater.inflate(R.layout.index_node_acceptance_layout, container, false);
        initView(view);
        initData();
        addLinstener();
        return view;
    }

    private void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title.setText("节点工序验收");
        acceptance_finished_submit = (Button) view.findViewById(R.id.acceptance_finished_submit);
        myLinearLayout = (LinearLayout) view.findViewById(R.id.ll_dongtai_main);
        project_number_value = (TextView) view.findViewById(R.id.project_number_value);
        nodeprogress_value = (TextView) view.findViewById(R.id.nodeprogress_value);
        bt_add = (Button) view.findViewById(R.id.bt_add);
        bt_del = (Button) view.findViewById(R.id.bt_del);
        initImageLoader(getActivity()); // 初始化ImageLoader
    }


    private void initData() {
        // Shares TimeOutHandler's static handler, so the timeout path can reach the dialog that
        // the request methods publish on TimeOutHandler.pDialogUtils.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        ls_vh = new ArrayList<ViewHolder>();
        hashMapLists = new ArrayList<>();
        mStringBuilder = new StringBuilder();
        inflater = LayoutInflater.from(getActivity());
        // The first row is created here with mark still 0, so its image gets id 0 and index 0 in
        // the container.
        childView = inflater.inflate(R.layout.index_node_acceptancelistview_item, null);// 获取控件的布局
        myLinearLayout.addView(childView, mark);
        saveViewInstance(childView);

        project_number_value.setText(TextUtils.isEmpty(proNum) ? "" : proNum);
        // Without a node the progress label stays blank; submit also refuses to run while nodeBean
        // is null.
        if (nodeBean == null)
            return;
        else {
            nodeprogress_value.setText(nodeBean.getName());
        }
    }

    @Override
    public void initImageLoader(Context context) {
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.mipmap.ic_launcher).cacheInMemory(true)
                .cacheOnDisk(true).build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).defaultDisplayImageOptions(options).threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();
        ImageLoader.getInstance().init(config);
    }

    private void addLinstener() {
        topbar_textview_leftitle.setOnClickListener(this);
        acceptance_finished_submit.setOnClickListener(this);
        bt_add.setOnClickListener(this);
        bt_del.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                _mActivity.onBackPressed();
                break;
            case R.id.acceptance_finished_submit:
                // The null checks only stop the click; the photo count checks also show a toast,
                // one for none and one for fewer than three.
                if (nodeBean == null) {
                    return;
                } else if (hashMapLists == null) {
                    return;
                } else if (mStringBuilder == null) {
                    return;
                } else if (upLoadCount == 0) {
                    showShortToast("请上传案例照片");
                    return;
                } else if (upLoadCount < 3) {
                    showShortToast("至少上传三张案例照片");
                    return;
                } else {
                    //这里进行调取接口
                    NodeAcceptancePost(SubmitCaseContent(), nodeBean.getId(), nodeBean.getSchemeId());
                }
                break;
            case R.id.bt_add:
                // The new row goes to index mark, right after the previous newest row, and
                // saveViewInstance gives its image id mark.
                mark += 1;
                childView = inflater.inflate(R.layout.index_node_acceptancelistview_item, null); // 获取控件的布局
                myLinearLayout.addView(childView, mark);
                saveViewInstance(childView);
                break;
            case R.id.bt_del:
                // 用于删除布局中上一条子view对象
                if (myLinearLayout.getChildCount() > 0) {
                    myLinearLayout.removeViewAt(myLinearLayout.getChildCount() - 1);
                    mark--;
                    // The count drops only when the removed row's holder had a photo tag, so
                    // deleting an empty row keeps upLoadCount as it was.
                    if (upLoadCount > 0 && ls_vh.size() > 0 && ls_vh.get(ls_vh.size() - 1).getUploadimg().getTag() != null) {
                        upLoadCount = upLoadCount - 1;
                    }
                    if (ls_vh.size() > 0) {
                        ls_vh.remove(ls_vh.size() - 1);
                    }
                }
                break;
        }
    }

    /**
     * Rebuilds hashMapLists from the current rows and returns them as a JSON array string, or an
     * empty string (plus a toast) when no row produced a map.
     */
    public String SubmitCaseContent() {
        String params = "";
        if (hashMapLists == null)
            hashMapLists = new ArrayList<HashMap<String, String>>();
        if (hashMapLists.size() > 0)
            hashMapLists.clear();
        // Each row is expected to be LinearLayout > LinearLayout > LinearLayout > RelativeLayout >
        // ImageView for the photo, and the same second level's child 1 > RelativeLayout >
        // ClearEditText for the description.
        for (int i = 0; i < myLinearLayout.getChildCount(); i++) {
            HashMap<String, String> hashMap = new HashMap<String, String>();
            View comstruct_caseoption = myLinearLayout.getChildAt(i);//获取myLinearLayout的索引进行遍历
            if (comstruct_caseoption instanceof LinearLayout) {//判断myLinearLayout是否为Linearout
                LinearLayout linearLayout = (LinearLayout) comstruct_caseoption;//实例化
                View caseoption_line1 = linearLayout.getChildAt(0);
                if (caseoption_line1 instanceof LinearLayout) {//判断
                    LinearLayout line1 = (LinearLayout) caseoption_line1;//实例化
                    View ceshi1 = line1.getChildAt(0);
                    if (ceshi1 instanceof LinearLayout) {//判断
                        LinearLayout ceshi2 = (LinearLayout) ceshi1;//实例化
                        View ceshi3 = ceshi2.getChildAt(0);
                        if (ceshi3 instanceof RelativeLayout) {//判断ceshi3是否为RelativeLayout
                            RelativeLayout ceshi4 = (RelativeLayout) ceshi3;//实例化
                            View ceshi5 = ceshi4.getChildAt(0);
                            if (ceshi5 instanceof ImageView) {//判断ceshi5是否为ImageView
                                ImageView ceshi6 = (ImageView) ceshi5;//实例化
                                // 没有上传图片的条目不提交
                                if (TextUtils.isEmpty(String.valueOf(ceshi6.getTag()))
                                        || String.valueOf(ceshi6.getTag()).equals("null")) {
                                    // Skipping here also skips the add below, so an untagged row
                                    // leaves no entry at all rather than an empty map.
                                    continue;
                                }
                                String photoId = String.valueOf(ceshi6.getTag());
                                hashMap.put("photoId", photoId);
                            }
                        }
                    }
                    // Read only after the photo check passes, so a row reaching this line has a
                    // photo id; an empty description is still sent as an empty string.
                    View ceshi1_line2 = line1.getChildAt(1);
                    if (ceshi1_line2 instanceof LinearLayout) {//判断
                        LinearLayout ceshi1_line2_t = (LinearLayout) ceshi1_line2;
                        View ceshi1_line2_t2 = ceshi1_line2_t.getChildAt(0);
                        if (ceshi1_line2_t2 instanceof RelativeLayout) {//判断
                            RelativeLayout ceshi1_line2_t3 = (RelativeLayout) ceshi1_line2_t2;
                            View ceshi1_line2_edittext1 = ceshi1_line2_t3.getChildAt(0);
                            if (ceshi1_line2_edittext1 instanceof ClearEditText) { //判断
                                ClearEditText clearEditext = (ClearEditText) ceshi1_line2_edittext1;
                                hashMap.put("des", clearEditext.getText().toString());
                            }
                        }
                    }
                }
            }
            // A row whose views do not match the expected shape still adds a map, possibly an
            // empty one.
            hashMapLists.add(hashMap);
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < hashMapLists.size(); i++) {
            stringBuilder.append(JsonUtils.hashMapToJson(hashMapLists.get(i)));
            stringBuilder.append(",");
        }
        // Each map's JSON is followed by a comma; cutting at the last comma drops the trailing
        // one, e.g. three maps give "[m1,m2,m3]".
        if (stringBuilder.length() > 0) {
            params = "[" + stringBuilder.toString().substring(0, stringBuilder.toString().lastIndexOf(",")) + "]";
        } else
            showShortToast("案例图片不能为空");
        return params;
    }

    /**************************************************** 添加案例 *************************************************************/
    private void saveViewInstance(View layout) {
        // Registers a new row: its image gets view id mark and the upload click listener, and the
        // holder keeps the image and edit text for the delete logic.
        ViewHolder newinst = new ViewHolder();
        newinst.setId(mark);
        ImageView uploadimg = (ImageView) layout.findViewById(R.id.item_grida_image); // 案例图片
        ClearEditText clearEditext = (ClearEditText) layout.findViewById(R.id.edittext_fill_remarks);

        imageView = uploadimg;
        // This id is what curId and the upload callback compare against, so it links a tapped
        // image to the row that receives the photo id.
        imageView.setId(mark);
        imageView.setOnClickListener(UploadimgListener);
        newinst.setUploadimg(uploadimg);
        newinst.setClearEditText(clearEditext);

        ls_vh.add(newinst);
    }

    /**
     * Pairs a row's image and description field with the mark value it was created under.
     */
    private class ViewHolder implements Serializable {
        public int id;
        public ImageView uploadimg;
        public ClearEditText clearEditText;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public ImageView getUploadimg() {
            return uploadimg;
        }

        public void setUploadimg(ImageView uploadimg) {
            this.uploadimg = uploadimg;
        }

        public ClearEditText getClearEditText() {
            return clearEditText;
        }

        public void setClearEditText(ClearEditText clearEditText) {
            this.clearEditText = clearEditText;
        }
    }

    /**************************************************** 上传图片 *************************************************************/
    private final int PER_CAMERA = 4;

    /**
     * Stores the tapped image's id before the sheet opens; the sheet is shown right after asking
     * for camera and storage permission, without waiting for the answer.
     */
    View.OnClickListener UploadimgListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            curId = v.getId();
            PermissionUtil.needPermission(IndexNodeAcceptanceFragment.this.getActivity(), PER_CAMERA, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
            IndexNodeAcceptanceFragment.this.getActivity().setTheme(R.style.ActionSheetStyleiOS7);
            showActionSheet(v.getId());
        }
    };

    /**
     * Runs when the camera or storage request under code 4 is refused; only a toast is shown.
     */
    @PermissionFail(requestCode = PER_CAMERA)
    private void grantPersmissionFail() {
        showShortToast("照相机权限被拒绝");
    }

    /**
     * Nothing extra runs on grant; the action sheet is already open by then.
     */
    @PermissionSuccess(requestCode = PER_CAMERA)
    private void grantPermissionSuccess() {

    }

    /**
     * The image id is passed to the sheet builder, but onOtherButtonClick does not read it and
     * relies on curId.
     */
    public void showActionSheet(int id) {
        ActionSheet.createBuilder(getActivity(), getFragmentManager(), id)
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("去拍照", "去图库")
                .setCancelableOnTouchOutside(true).setListener(this).show();

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index, int ID) {
        // index 0 is the first button, "去拍照", which opens the system camera; index 1, "去图库", opens
        // the gallery picker.
        switch (index + 1) {
            case 1: {
                PictureSelector.create(getActivity(), Mode.SYSTEM_CAMERA)
                        .setListen(listen)
                        .start();
            }
            break;
            case 2: {
                PictureSelector.create(getActivity(), Mode.AS_WEIXIN_IMGCAPTRUE)
                        .setListen(listen)
                        .start();
            }
            break;
        }
    }

    /**
     * Only the first returned file is uploaded, even if the picker gives several.
     */
    OnPhotoPickFinsh listen = new OnPhotoPickFinsh() {
        @Override
        public void onPhotoPick(List<File> result) {
            ImgUPload(result.get(0));
        }
    };

    /**
     * Dismissing the sheet needs no cleanup; curId simply keeps the last tapped id.
     */
    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancle) {

    }

    //上传图片
    public void ImgUPload(final File imgpathfile) {
        // These header values are used only to compute the signature; the upload call itself gets
        // just the file and media type.
        HashMap<String, String> extraMap = new HashMap<String, String>(); //请求头
        extraMap.put("v", Constants.APPVERSION); //版本
        extraMap.put("t", Constants.TIME);
        LogUtils.e("ImgUPload time =", Constants.TIME);
        extraMap.put("deviceId", URLEntity.getInstance().getImei());
        extraMap.put("platform", Constants.PLAFORM);
        extraMap.put("deviceToken", Constants.DEVICETOKEN);
        extraMap.put("client", Constants.CLIENT);

        // Publishing the dialog lets the timeout side dismiss it; both callbacks clear the field
        // again.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature is kept in the static Constants.SIGN, shared by every request that signs
        // this way, so it is set right before the call.
        Constants.SIGN = SignUtil.getInstance().getSign(extraMap); //生产签名
        HttpClient.uploadFile("https://api.partner-app.example/api2/Photo/img.koala", imgpathfile, MediaType.parse("image/png"), new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                // Each response path stops the timer and closes the dialog before parsing, so a
                // parse error does not leave the dialog open.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject jsonObject1 = new JSONObject(response);
                    String code = jsonObject1.optString("code");
                    String message = jsonObject1.optString("message");
                    JSONObject data = jsonObject1.optJSONObject("data");
                    // "N000000" is the only code treated as success; every other code just shows
                    // the server message.
                    if (code.equals("N000000")) {
                        data.optString("photoPath"); // 图片地址
                        picture_photoId = data.optString("photoId"); // 图片id
                        // Walks the rows through the same fixed child path as SubmitCaseContent to
                        // find the image whose id equals curId, and stops at the first match.
                        int count = myLinearLayout.getChildCount();
                        for (int i = 0; i < count; i++) {
                            View v = myLinearLayout.getChildAt(i);
                            if (v instanceof LinearLayout) {
                                LinearLayout linearLayout = (LinearLayout) v;//实例化
                                View ceshi1 = linearLayout.getChildAt(0);
                                if (ceshi1 instanceof LinearLayout) {//判断
                                    LinearLayout ceshi2 = (LinearLayout) ceshi1;//实例化
                                    View ceshi3 = ceshi2.getChildAt(0);
                                    if (ceshi3 instanceof LinearLayout) {//判断ceshi3是否为LinearLayout
                                        LinearLayout ceshi4 = (LinearLayout) ceshi3;//实例化
                                        View ceshi5 = ceshi4.getChildAt(0);
                                        if (ceshi5 instanceof RelativeLayout) {
                                            RelativeLayout ceshi6 = (RelativeLayout) ceshi5;
                                            View ceshi7 = ceshi6.getChildAt(0);
                                            if (ceshi7 instanceof ImageView) {
                                                ImageView ceshi8 = (ImageView) ceshi7;
                                                if (ceshi8.getId() == curId) {
                                                    // Counted only for a first upload, e.g. two uploads
                                                    // to the same row leave upLoadCount at 1 while the
                                                    // tag takes the newer id.
                                                    if (ceshi8.getTag() == null)
                                                        upLoadCount = upLoadCount + 1;
                                                    ceshi8.setTag(picture_photoId);
                                                    SimpleImageLoader.displayImage(imgpathfile, ceshi8);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // optString gives the text "null" for a JSON null, so that message is not
                        // shown.
                        if (!message.equals("null"))
                            showShortToast(message);
                    } else if (!message.equals("null"))
                        showShortToast(message);
                } catch (JSONException ex) {
                    // A malformed response body is logged and reported as a failed upload; the row
                    // keeps its old tag.
                    LogUtils.e("ImgUPload", "sendcode异常 ");
                    showShortToast("图片上传失败");
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // Network failure only closes the dialog and logs; the row and upLoadCount stay as
                // they were.
                super.onFailure(e);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", e.toString() + "");
            }
        });
    }

    /**************************************************** 节点验收接口 *************************************************************/
    public void NodeAcceptancePost(String content, int nodeId, int schemeId) {
        // Body fields of the request: schemeId, nodeId and the JSON array from SubmitCaseContent.
        HashMap<String, String> Map = new HashMap<String, String>();

        HashMap<String, String> extraMap = new HashMap<String, String>(); //请求头
        extraMap.put("v", Constants.APPVERSION); //版本
        extraMap.put("t", Constants.TIME);
        LogUtils.e("NodeAcceptancePost time =", Constants.TIME);
        extraMap.put("deviceId", URLEntity.getInstance().getImei());
        extraMap.put("platform", Constants.PLAFORM);
        extraMap.put("deviceToken", Constants.DEVICETOKEN);
        extraMap.put("client", Constants.CLIENT);
        // The signature covers the same three body fields plus the header values, so both maps
        // have to carry identical values.
        extraMap.put("content", content);
        extraMap.put("nodeId", String.valueOf(nodeId));
        extraMap.put("schemeId", String.valueOf(schemeId));
        Map.put("schemeId", String.valueOf(schemeId));
        Map.put("nodeId", String.valueOf(nodeId));
        Map.put("content", content);
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // Computed right before sending because Constants.SIGN is overwritten by every signed
        // request, including uploads.
        Constants.SIGN = SignUtil.getInstance().getSign(extraMap); //生产签名
        HttpClient.post("https://api.partner-app.example/api2/NodeDetail/addAccept.koala", Map, new JsonResponseHandler() {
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
                    // On success the fragment pops itself with the back action; the rows are not
                    // cleared first.
                    if (code.equals("N000000")) {
                        _mActivity.onBackPressed();
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (!message.equals("null"))
                            showShortToast(message);
                    } else if (!message.equals("null"))
                        showShortToast(message);
                } catch (JSONException ex) {
                    // A parse error is only logged here, unlike the upload path, so the user sees
                    // no message.
                    LogUtils.e("PushToPost", "sendcode异常 ");
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // On failure the screen stays open with its rows, so submit can be pressed again.
                super.onFailure(e);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", e.toString() + "");
            }
        });
    }

}
