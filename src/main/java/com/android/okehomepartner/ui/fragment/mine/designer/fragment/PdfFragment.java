/*
 * Shows a contract's material in one of three modes chosen by the flage argument: mode 0 asks the
 * server for the contract's images and shows them in a grid, mode 1 lets the user add photos,
 * upload them and submit their ids, and mode 3 renders a PDF, downloading it to external storage
 * first when no copy is there. In upload mode a row's add button opens an action sheet, the chosen
 * camera or gallery files go to ImgUPload, and the returned images are added to that row while
 * their ids build up in mBuilder. The submit button checks that each row has images and then sends
 * the ids through RepairPost. Each request signs its values into Constants.SIGN and shares one
 * progress dialog and one TimeChecker, which it starts before the call and checks in either
 * callback.
 */
package com.android.okehomepartner.ui.fragment.mine.designer.fragment;

import android.Manifest;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseBackFragment;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.DesignView;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.entity.UpLoadImgBean;
import com.android.okehomepartner.entity.YusuanqingdanBean;
import com.android.okehomepartner.mvp.AppActivity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.fragment.index.child.DesignLoginAdapter;
import com.android.okehomepartner.ui.fragment.mine.designer.adapter.GridAdapter;
import com.android.okehomepartner.ui.view.ClearEditText;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.ui.view.popview.ActionSheet;
import com.android.okehomepartner.utils.HttpDown;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.PermissionFail;
import com.android.okehomepartner.utils.PermissionSuccess;
import com.android.okehomepartner.utils.PermissionUtil;
import com.android.okehomepartner.utils.SignUtil;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.lxz.photopicker.camera.Mode;
import me.lxz.photopicker.camera.OnPhotoPickFinsh;
import me.lxz.photopicker.camera.PictureSelector;
import me.lxz.photopicker.view.NoScrollGridview;

import okhttp3.MediaType;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Also listens to the action sheet, so the camera or gallery choice for a row comes back to
 * onOtherButtonClick.
 */
public class PdfFragment extends BaseBackFragment implements View.OnClickListener, ActionSheet.ActionSheetListener {

    private ImageView addcase_img;
    /**
     * Display mode read from the arguments: 0 preview, 1 upload, 3 PDF; mode 2 sets up nothing,
     * and the -1 default is replaced in onCreate.
     */
    private int flage = -1;
    /**
     * Only mode 3 reads it; the text after its last slash is the local file name of the PDF.
     */
    private String url = null;
    private TextView topbar_textview_leftitle = null;//返回
    private TextView topbar_textview_title = null;//标题
    private Button nextto_submit;//提交
    private PDFView pdfView;
    private ListView list_view;
    /**
     * One DesignView per list row; onCreateView adds exactly one, so the submit check and uploads
     * work on row 0.
     */
    private List<DesignView> viewList = new ArrayList<>();
    private DesignLoginAdapter gridViewAdapter;
    private ProgressDrawableAlertDialog pDialogUtils = null;    //进度框
    private TimeChecker timeChecker = null;//时间监测计时器
    private AddViewAdapter mAddViewAdapter;
    private String picture_photoPath;//相机图片路径
    private int curId;
    /**
     * Contract record id, sent as "id" by both Select and RepairPost.
     */
    private int id;
    private LinearLayout liner;
    private GridView planDesign_Scrollgridview;
    /**
     * Created in innitData and handed to the first row as its image list.
     */
    private List<UpLoadImgBean> imageList;
    private List<UpLoadImgBean> imageServiceList;
    private StringBuilder mBuilder = null;
    /**
     * 0 for paper contract, 1 for contract attachment; it picks the title text and the "type"
     * value RepairPost sends.
     */
    private int tag;
    private HttpDown http;

    /**
     * Stores all four values in the arguments bundle under the keys onCreate reads back; onCreate
     * reads getArguments() with no null check, so the fragment has to be built through this
     * method.
     */
    public static PdfFragment newInstance(String url, int flage, int id, int tag) {
        Bundle args = new Bundle();
        PdfFragment fragment = new PdfFragment();
        args.putString("url", url);
        args.putInt("flage", flage);
        args.putInt("id", id);
        args.putInt("tag", tag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so every field that innitData switches on is already set when
        // the view is built.
        url = getArguments().getString("url");
        flage = getArguments().getInt("flage");
        id = getArguments().getInt("id");
        tag = getArguments().getInt("tag");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must come before innitData, because innitData sets titles and visibility on the
        // views that initView looks up.
        View view = inflater.inflate(R.layout.pad_fragment, container, false);
        initView(view);
        innitData();
        initListener();
        mAddViewAdapter = new AddViewAdapter(getActivity(), viewList);
        list_view.setAdapter(mAddViewAdapter);
        // The single starting row has empty description and VR text and uses imageList, which
        // exists only after innitData has run.
        DesignView designView = new DesignView();
        designView.setDes("");
        designView.setVr("");
        designView.setImage(imageList);
        viewList.add(designView);
        return view;
    }

    private void innitData() {
        // One checker serves all three requests; each one starts it before the call and calls
        // check in both its success and failure callbacks.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        imageList = new ArrayList<>();
        mBuilder = new StringBuilder();
        switch (flage) {
            case 0://预览
                // Select is asynchronous, so the grid becomes visible right away and gets its
                // adapter later, when the response arrives.
                Select(id);
                planDesign_Scrollgridview.setVisibility(View.VISIBLE);
                if (tag == 0) {
                    topbar_textview_title.setText("查看纸质合同");
                } else if (tag == 1) {
                    topbar_textview_title.setText("查看合同附件");
                }
                pdfView.setVisibility(View.GONE);
                liner.setVisibility(View.GONE);
                break;
            case 1://上传

                if (tag == 0) {
                    topbar_textview_title.setText("上传纸质合同");
                } else if (tag == 1) {
                    topbar_textview_title.setText("上传合同附件");
                }
                pdfView.setVisibility(View.GONE);
                planDesign_Scrollgridview.setVisibility(View.GONE);
                liner.setVisibility(View.VISIBLE);

                break;
            case 2:

                break;
            case 3://电子合同
                if (tag == 0) {
                    topbar_textview_title.setText("电子合同");
                } else if (tag == 1) {
                    topbar_textview_title.setText("电子合同");
                }
                // Takes the text after the last slash, e.g. ".../docs/a.pdf" gives "a.pdf"; with
                // no slash, lastIndexOf returns -1, the start becomes 0 and the whole url is used.
                final String fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
                // The PDF is kept under "download/" in the external storage root, so later
                // openings of the same file name load the copy on disk and skip the download.
                final String pdfName = Environment.getExternalStorageDirectory() + "/download/";
                File file = new File(pdfName + fileName);
                if (!file.exists()) {
                    // The download runs on its own thread because Android does not allow network
                    // calls on the main thread; when it ends, the handler message moves the PDF
                    // loading back to the handler's thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            http = new HttpDown();
                            msg = http.download(url, pdfName, fileName);
                            handler.sendEmptyMessage(0);
                        }
                    }).start();

                } else {
                    loaduri(pdfName, fileName, null);
                }
                pdfView.setVisibility(View.VISIBLE);
                planDesign_Scrollgridview.setVisibility(View.GONE);
                liner.setVisibility(View.GONE);
                break;
        }
    }

    private String msg;
    /**
     * Built with the default constructor, so it runs on the looper of the thread that creates the
     * fragment. It ignores the message contents, works out the same directory and file name as
     * innitData's mode 3, and loads that file.
     */
    private Handler handler = new Handler() {
        private int process;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
            String pdfName = Environment.getExternalStorageDirectory() + "/download/";
            loaduri(pdfName, fileName, null);
        }
    };

    /**
     * 加载本地PDF文件
     */
    private void loaduri(String pdfName, String filename, Uri intent) {
        // Builds a file Uri from directory plus name and opens the document at page 0 with
        // double-tap zoom and annotation rendering on; the load-complete callback does nothing.
        Uri uri = Uri.fromFile(new File(pdfName, filename));
        pdfView.setVisibility(View.VISIBLE);
        pdfView.fromUri(uri)
                .defaultPage(0)
                .enableDoubletap(true)
                .enableAnnotationRendering(true)
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {


                    }
                })
                .enableDoubletap(true)
                .load();
    }

    /**
     * Binds one row per DesignView. Each row gets its own image grid through a new
     * DesignLoginAdapter, and its add button opens the action sheet for that row's position.
     */
    public class AddViewAdapter extends BaseAdapter {
        private LayoutInflater mLayoutInflater;
        private Context mContext;
        private List<DesignView> list;
        private List<UpLoadImgBean> imgList;

        public AddViewAdapter(Context context, List<DesignView> list) {
            this.mContext = context;
            this.list = list;
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder1 holder1 = null;
            // Standard holder reuse: the row is inflated and its views looked up only once, and
            // recycled rows take the holder back from their tag.
            if (convertView == null) {
                holder1 = new ViewHolder1();
                convertView = mLayoutInflater.inflate(R.layout.index_hetong_item, null);
                holder1.des_edit = (ClearEditText) convertView.findViewById(R.id.des_edit);
                holder1.vr_edit = (ClearEditText) convertView.findViewById(R.id.vr_edit);
                holder1.gridview = (NoScrollGridview) convertView.findViewById(R.id.gridview);
                holder1.add_image = (ImageView) convertView.findViewById(R.id.add_image);
                holder1.delete_text = (TextView) convertView.findViewById(R.id.delete_text);
                convertView.setTag(holder1);
            } else {
                holder1 = (ViewHolder1) convertView.getTag();
            }

            DesignView designView = list.get(position);
            if (designView != null) {
                // imgList and gridViewAdapter are adapter and fragment fields, so after a pass
                // they hold the last row that was bound, not a particular one.
                imgList = designView.getImage();
                if (imgList != null && imgList.size() > 0) {
                    holder1.gridview.setVisibility(View.VISIBLE);
                    gridViewAdapter = new DesignLoginAdapter(getActivity(), imgList);
                    holder1.gridview.setAdapter(gridViewAdapter);
                    // A delete removes the image from the row's own list, drops its id from the
                    // comma list so a later submit leaves it out, and redraws the whole list so
                    // the grid is rebuilt.
                    gridViewAdapter.setDeleImageLister(new DesignLoginAdapter.DeleteImageLister() {
                        @Override
                        public void deleteImage(UpLoadImgBean upLoadImgBean) {
                            designView.getImage().remove(upLoadImgBean);
                            removePhotoId(String.valueOf(upLoadImgBean.getPhotoId()));
                            mAddViewAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    holder1.gridview.setVisibility(View.GONE);
                }
            }
            holder1.add_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The permission request does not block: the sheet opens right away, and the
                    // result only matters through the annotated methods, where a refusal shows a
                    // toast.
                    PermissionUtil.needPermission(getActivity(), PER_CAMERA,
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE);
                    getActivity().setTheme(R.style.ActionSheetStyleiOS7);
                    showActionSheet(position);
                }
            });
            return convertView;
        }

        class ViewHolder1 {
            private ClearEditText des_edit;
            private ClearEditText vr_edit;
            private NoScrollGridview gridview;
            private ImageView add_image;
            private TextView delete_text;
        }
    }

    /**
     * The leading comma makes an index in the search text equal the id's start in mBuilder. With
     * "12,15," and id 15, ",15," is found at 3 and delete(3, 6) leaves "12,". With id 12 it
     * deletes (0, 3) and leaves "15,". The commas stop 2 from matching inside 12, and an id that
     * is absent (-1) changes nothing.
     */
    private void removePhotoId(String photoId) {
        int at = ("," + mBuilder.toString()).indexOf("," + photoId + ",");
        if (at >= 0) {
            mBuilder.delete(at, at + photoId.length() + 1);
        }
    }

    private void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        addcase_img = (ImageView) view.findViewById(R.id.addcase_img);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        pdfView = (PDFView) view.findViewById(R.id.pdfView);
        nextto_submit = (Button) view.findViewById(R.id.nextto_submit);
        liner = (LinearLayout) view.findViewById(R.id.liner);
        list_view = (ListView) view.findViewById(R.id.list_view);
        planDesign_Scrollgridview = (GridView) view.findViewById(R.id.planDesign_Scrollgridview);
    }

    private void initListener() {
        topbar_textview_leftitle.setOnClickListener(this);
        addcase_img.setOnClickListener(this);
        nextto_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Back closes the fragment, the addcase_img case does nothing, and submit checks the rows
        // and posts.
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                _mActivity.onBackPressed();
                break;
            case R.id.addcase_img:

                break;
            case R.id.nextto_submit:
                // Each row needs at least one image; otherwise a toast appears and no request is
                // sent.
                for (int i = 0; i < viewList.size(); i++) {
                    if (viewList.get(i).getImage().size() == 0) {
                        showShortToast("合同不能为空");
                        return;
                    }
                }
                RepairPost(id);
                break;
        }
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index, final int p) {
        // index is the zero-based button position, so +1 maps "take photo" to 1 and "gallery" to
        // 2; p is the row position the sheet was built with.
        switch (index + 1) {
            case 1:
                if (viewList.get(p).getImage() != null) {
                    // A row holds at most 100 images: at 100 only a toast appears, and the gallery
                    // limit is what is left, e.g. 97 images allow 3 more.
                    if (viewList.get(p).getImage().size() < 100) {
                        PictureSelector.create(getActivity(), Mode.SYSTEM_CAMERA)
                                .setListen(listen).start();
                    } else {
                        showShortToast("最多可选100张图片");
                    }
                } else {
                    PictureSelector.create(getActivity(), Mode.SYSTEM_CAMERA)
                            .setListen(listen).start();
                }
                break;
            case 2:

                if (viewList.get(p).getImage() != null) {
                    if (viewList.get(p).getImage().size() < 100) {
                        PictureSelector.create(getActivity(), Mode.AS_WEIXIN_IMGCAPTRUE)
                                .setMaxFileCount(100 - viewList.get(p).getImage().size()).setListen(listen).start();
                    } else {
                        showShortToast("最多可选100张图片");
                    }
                } else {
                    PictureSelector.create(getActivity(), Mode.AS_WEIXIN_IMGCAPTRUE)
                            .setMaxFileCount(100).setListen(listen).start();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Both camera and gallery results end here; the row that receives them is viewId, set earlier
     * by showActionSheet.
     */
    OnPhotoPickFinsh listen = new OnPhotoPickFinsh() {
        @Override
        public void onPhotoPick(List<File> files) {
            ImgUPload(files);
        }
    };
    /**
     * The same request code links the needPermission call to the two annotated handlers below.
     */
    private final int PER_CAMERA = 5;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // BaseFragment passes the result to PermissionUtil, which runs the annotated methods below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Nothing to do when the grant comes back, since the action sheet is already open by then.
     */
    @PermissionSuccess(requestCode = PER_CAMERA)
    private void grantPermissionSuccess() {
    }

    @PermissionFail(requestCode = PER_CAMERA)
    private void grantPersmissionFail() {
        showShortToast("照相机权限被拒绝");
    }

    //--------------添加图片--------------
    View.OnClickListener UploadimgListener = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {
            curId = v.getId();

            LogUtils.e("mylog", "curId=" + curId);

            ((AppActivity) getActivity()).checkPermission(new AppActivity.CheckPermListener() {
                @Override
                public void superPermission() {

                    getActivity().setTheme(R.style.ActionSheetStyleiOS7);
                    showActionSheet(v.getId());

                }
            }, R.string.sys_phonecall, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);


        }
    };
    /**
     * Row that the next upload result goes to; showActionSheet writes it and ImgUPload's success
     * callback reads it.
     */
    private int viewId = 0;
    private List<UpLoadImgBean> imageServiceBeanList = new ArrayList<>();
    private List<UpLoadImgBean> imagePoList = new ArrayList<>();

    /**
     * p travels through the builder and comes back as the p argument of onOtherButtonClick.
     */
    public void showActionSheet(int p) {
        viewId = p;
        ActionSheet.createBuilder(getActivity(), getFragmentManager(), p)
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("去拍照", "去图库")
                .setCancelableOnTouchOutside(true).setListener(this).show();
    }

    //上传图片
    public void ImgUPload(List<File> files) {
        // The map only serves to work out Constants.SIGN, which has to be set before the request
        // is made.
        Map<String, String> signmap = new HashMap<String, String>();
        signmap.put("v", Constants.APPVERSION);
        signmap.put("t", Constants.TIME);
        LogUtils.e("ImgUPload time =", Constants.TIME);
        signmap.put("deviceId", URLEntity.getInstance().getImei());
        signmap.put("platform", Constants.PLAFORM);
        signmap.put("deviceToken", Constants.DEVICETOKEN);
        signmap.put("client", Constants.CLIENT);
        // Gives the dialog to TimeOutHandler so a timeout can dismiss it; both callbacks dismiss
        // it and then clear this reference.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(signmap);
        // Sends all the picked files in one request, each with the image/png media type.
        HttpClient.uploadFiles("https://api.partner.example/api2/Photo/imgs.koala", files, MediaType.parse("image/png"), new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                LogUtils.e("上传图片", response);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                JSONObject json;
                try {
                    JSONTokener jsonTokener = new JSONTokener(response);
                    // A response that is not a JSON object fails the cast; the catch below logs it
                    // and the rows stay as they were.
                    json = (JSONObject) jsonTokener.nextValue();
                    String code = json.optString("code");
                    String message = json.optString("message");
                    JSONArray jobj_data = json.optJSONArray("data");
                    // Only a code equal to "N000000" adds the returned images; fastjson turns the
                    // "data" array into UpLoadImgBean objects.
                    if (code.equals("N000000")) {
                        imageServiceList = JSON.parseArray(jobj_data.toString(), UpLoadImgBean.class);
                        if (imageServiceList != null && imageServiceList.size() > 0) {
                            imagePoList = new ArrayList<>();
                            // If the row already has images, the new ones are appended to its
                            // list; if not, the server's list becomes the row's list.
                            imagePoList = viewList.get(viewId).getImage();
                            if (imagePoList != null && imagePoList.size() > 0) {
                                imagePoList.addAll(imageServiceList);
                                viewList.get(viewId).setImage(imagePoList);
                                mAddViewAdapter.notifyDataSetChanged();
                            } else {
                                viewList.get(viewId).setImage(imageServiceList);
                                mAddViewAdapter.notifyDataSetChanged();
                            }

                            for (int i = 0; i < imageServiceList.size(); i++) {
                                // Photo ids collect here, each followed by a comma, e.g. ids 12
                                // and 15 give "12,15,". RepairPost sends this text as imageId.
                                // Deleting an image removes its id; nothing else clears mBuilder.
                                mBuilder.append(imageServiceList.get(i).getPhotoId()).append(",");
                            }
                        }
                    } else {
                        // Both branches show the server message unless its text is "null", which
                        // is how optString reads a JSON null.
                        if (code.equals(Constants.STATUSTOKENERROR)) {
                            if (!message.equals("null")) {
                                showShortToast(message);
                            }
                        } else {
                            if (!message.equals("null")) {
                                showShortToast(message);
                            }
                        }
                    }

                } catch (Exception e) {

                    LogUtils.e("RegisterActivity", e.toString());

                }
            }

            // On a network failure the dialog is closed and the error only logged, so the user
            // sees no message.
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

    //提交合同图片
    public void RepairPost(int id) {
        // params is what gets posted; signmap holds the same id, imageId and type plus the device
        // and version fields, so the signature covers the posted values.
        Map<String, String> params = new HashMap<String, String>();
        Map<String, String> signmap;
        // Takes a fresh time value before signing, since "t" is part of the signed map.
        Constants.TIME = URLEntity.getInstance().getT();
        signmap = new HashMap<String, String>();
        signmap.put("v", Constants.APPVERSION);
        signmap.put("t", Constants.TIME);
        LogUtils.e("RepairPost time =", Constants.TIME);
        signmap.put("deviceId", URLEntity.getInstance().getImei());
        signmap.put("platform", Constants.PLAFORM);
        signmap.put("deviceToken", Constants.DEVICETOKEN);
        signmap.put("client", Constants.CLIENT);

        signmap.put("id", String.valueOf(id));
        // Sends the comma list as it stands, e.g. "12,15,", trailing comma included.
        signmap.put("imageId", mBuilder.toString());
        params.put("imageId", mBuilder.toString());
        params.put("id", String.valueOf(id));
        // A tag other than 0 or 1 sends no "type" at all.
        switch (tag) {
            case 0://纸质合同
                params.put("type", "0");
                signmap.put("type", "0");
                break;
            case 1://合同附件
                params.put("type", "1");
                signmap.put("type", "1");
                break;
        }
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(signmap);
        HttpClient.post("https://api.partner.example/api2/BespokeContract/SavePaper.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                JSONObject json;
                try {
                    JSONTokener jsonTokener = new JSONTokener(response);
                    json = (JSONObject) jsonTokener.nextValue();
                    String code = json.optString("code");
                    String message = json.optString("message");
                    String success = json.optString("success");
                    // This reply is judged by its "success" field, not by the code that the other
                    // two requests check; on "true" a toast is shown and the fragment closes.
                    if (success.equals("true")) {
                        showShortToast("上传成功！");
                        _mActivity.onBackPressed();
                    } else {
                        if (code.equals(Constants.STATUSTOKENERROR)) {
                            if (!message.equals("null")) {
                                showShortToast(message);
                            }
                        } else {
                            if (!message.equals("null")) {
                                showShortToast(message);
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtils.e("RepairPost", "添加失败 ");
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

    //查询合同图片
    public void Select(int id) {
        // Only the contract id is posted; the signed map adds the same device and version fields
        // used by the other requests.
        Map<String, String> params = new HashMap<String, String>();
        Map<String, String> signmap;
        Constants.TIME = URLEntity.getInstance().getT();
        signmap = new HashMap<String, String>();
        signmap.put("v", Constants.APPVERSION);
        signmap.put("t", Constants.TIME);
        LogUtils.e("RepairPost time =", Constants.TIME);
        signmap.put("deviceId", URLEntity.getInstance().getImei());
        signmap.put("platform", Constants.PLAFORM);
        signmap.put("deviceToken", Constants.DEVICETOKEN);
        signmap.put("client", Constants.CLIENT);

        signmap.put("id", String.valueOf(id));
        params.put("id", String.valueOf(id));
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(signmap);
        HttpClient.post("https://api.partner.example/api2/BespokeContract/preview.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                JSONObject json;
                try {
                    JSONTokener jsonTokener = new JSONTokener(response);
                    json = (JSONObject) jsonTokener.nextValue();
                    String code = json.optString("code");
                    String message = json.optString("message");
                    if (code.equals("N000000")) {
                        // getJSONArray throws when "data" is missing or not an array. In that case
                        // the exception is logged and the grid gets no adapter.
                        JSONArray jObj = json.getJSONArray("data");
                        List<YusuanqingdanBean> rlujiaList = new ArrayList<>();
                        Gson gson = new Gson();
                        // Gson needs the TypeToken to keep the element type, so the list holds
                        // YusuanqingdanBean objects that GridAdapter then shows in the preview
                        // grid.
                        rlujiaList = gson.fromJson(jObj.toString(),
                                new TypeToken<ArrayList<YusuanqingdanBean>>() {
                                }.getType());
                        planDesign_Scrollgridview.setAdapter(new GridAdapter(getActivity(), rlujiaList));
                    } else {
                        if (code.equals(Constants.STATUSTOKENERROR)) {
                            if (!message.equals("null")) {
                                showShortToast(message);
                            }
                        } else {
                            if (!message.equals("null")) {
                                showShortToast(message);
                            }
                        }

                    }
                } catch (Exception e) {
                    LogUtils.e("Select", e.toString());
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
}
