/*
 * A fragment screen for entering a decoration case: a title, city, village, a house type from
 * three spinners, an area, and a growing list of photo rows, each with a description. Tapping a
 * row's image asks for camera and storage permission, offers camera or gallery, uploads the first
 * picked file, and on success tags that row's ImageView with the server photoId and counts it in
 * uploadPhotoCount. Submit checks the fields, needs at least five uploaded photos, builds a JSON
 * array of photoId/des pairs by walking the row views, and posts it with the other fields. State
 * shared across calls: mark (row id counter), curId (which image was tapped), uploadPhotoCount,
 * and the static TimeOutHandler.pDialogUtils and Constants.SIGN, which each request sets before
 * sending.
 */
package com.android.okehomepartner.ui.fragment.mine.child;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseActivity;
import com.android.okehomepartner.base.BaseFragment;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.SelectCityEnity;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.view.ClearEditText;
import com.android.okehomepartner.ui.view.ElastticityScrollView;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.ui.view.popview.ActionSheet;
import com.android.okehomepartner.utils.JsonUtils;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.PermissionFail;
import com.android.okehomepartner.utils.PermissionSuccess;
import com.android.okehomepartner.utils.SignUtil;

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
 * 添加案例
 */
public class AddCaseFragment extends BaseFragment implements View.OnClickListener,ActionSheet.ActionSheetListener{
    private TextView topbar_textview_leftitle = null,topbar_textview_title = null;
    private Button topbar_textview_righttitle = null;
    private ClearEditText edittext_selectcity = null;
    private LinearLayout all_linear = null,myLinearLayout = null;
    /**
     * Progress dialog shown during each request; each request also places it in
     * TimeOutHandler.pDialogUtils and clears that static field again when the response or failure
     * arrives.
     */
    private ProgressDrawableAlertDialog pDialogUtils = null;
    /**
     * Started before each request and checked in both callbacks; built in initData with
     * TimeOutHandler.timeOutHandler and 10.
     */
    private TimeChecker timeChecker = null;
    private ArrayList<SelectCityEnity> mSelectProviceEnities;
    private ElastticityScrollView srcollview =null;
    private ClearEditText edittext_area = null;
    private ImageView addcase_img;
    private Spinner ting_sipnner,house_spinner,wei_sipnner;
    private ClearEditText edittext_casetitle,edittext_village;
    /**
     * Counter that numbers photo rows: the first row gets 0, and each tap on addcase_img raises it
     * before the next row is built. saveViewInstance uses its current value as the id of the row's
     * image, its delete icon and its ViewHolder.
     */
    private int  mark;
    private View childView;
    /**
     * Rebuilt on each SubmitCaseContent call with one map per photo row (keys photoId and des)
     * before it is turned into JSON.
     */
    private List<HashMap<String,String>> hashMapLists;
    private LayoutInflater inflater;
    private List<ViewHolder> ls_vh ;//用来保存view
    /**
     * Request code shared by the PermissionFail and PermissionSuccess handlers below.
     */
    private final int PER_CAMERA = 5;
    /**
     * picture_photoId keeps the photoId from the latest successful upload. roomStr, parlourStr and
     * toiletStr hold the current spinner choices and are joined into the houseType sent on submit.
     */
    private String picture_photoId,roomStr=null,parlourStr=null,toiletStr=null,substring;
    /**
     * uploadPhotoCount counts rows whose image carries an uploaded photoId; submit needs at least
     * 5. curId is the id of the image last tapped, which the upload callback uses to find the row
     * to update.
     */
    private int uploadPhotoCount,curId;
    /**
     * Builds the fragment with an empty argument Bundle; no arguments are read back in this class.
     */
    public static AddCaseFragment newInstance(){
        Bundle args = new Bundle();
        AddCaseFragment fragment = new AddCaseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: initView must find the views before initData fills the spinners and adds
        // the first row, and before addLinstener attaches click handlers to them.
        View view = inflater.inflate(R.layout.mine_addcase_fragment,container,false);
        initImageLoader(getActivity());
        initView(view);
        initData();
        addLinstener();
        return view;
    }
    private void initView(View view){
    //左边的title
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_righttitle = (Button) view.findViewById(R.id.nextto_submit);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_righttitle.setVisibility(View.VISIBLE);
        topbar_textview_title.setText("添加案例");
        edittext_casetitle = (ClearEditText) view.findViewById(R.id.edittext_casetitle);
        edittext_selectcity= (ClearEditText) view.findViewById(R.id.edittext_selectcity);
        edittext_village = (ClearEditText) view.findViewById(R.id.edittext_village);
        house_spinner = (Spinner) view.findViewById(R.id.house_spinner);
        ting_sipnner = (Spinner) view.findViewById(R.id.ting_sipnner);
        wei_sipnner = (Spinner) view.findViewById(R.id.wei_sipnner);
        myLinearLayout= (LinearLayout) view.findViewById(R.id.ll_dongtai_main);
        addcase_img = (ImageView) view.findViewById(R.id.addcase_img);
        all_linear = (LinearLayout) view.findViewById(R.id.all_linear);
        edittext_area = (ClearEditText) view.findViewById(R.id.edittext_area);
        srcollview = (ElastticityScrollView) view.findViewById(R.id.srcollview);
    }
    private void initData(){     //动态布局
        // TimeChecker is given the shared TimeOutHandler.timeOutHandler and the value 10; the same
        // instance is reused by every upload and submit.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler,10);

        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());

        hashMapLists = new ArrayList<>();

        ls_vh=new ArrayList<ViewHolder>();

        final String rooms[] = getActivity().getResources().getStringArray(R.array.str_rooms);
        String hall[] = getActivity().getResources().getStringArray(R.array.str_hall);
        String wei[] = getActivity().getResources().getStringArray(R.array.str_wei);
        // Each spinner shows its string array in the platform's simple dropdown item layout.
        house_spinner.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item
                , android.R.id.text1, rooms));

        ting_sipnner.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item
                , android.R.id.text1, hall));

        wei_sipnner.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item
                , android.R.id.text1, wei));

        // Each listener reads its string array again and keeps the chosen entry. If the three
        // choices are A, B and C, the houseType sent is "ABC", with no separator.
        house_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String rooms[] = getActivity().getResources().getStringArray(R.array.str_rooms);
                roomStr = rooms[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        ting_sipnner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String hall[] = getActivity().getResources().getStringArray(R.array.str_hall);
                parlourStr = hall[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        wei_sipnner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String wei[] = getActivity().getResources().getStringArray(R.array.str_wei);
                toiletStr = wei[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //把第一张照片添加上
        inflater= LayoutInflater.from(getActivity());
        //动态布局解析器
        childView = inflater.inflate(R.layout.index_registerpartner_item, null);
        // The first photo row goes in at index mark, which is still 0 here, so it becomes the
        // first child of the container and gets id 0 in saveViewInstance.
        myLinearLayout.addView(childView,mark);
        saveViewInstance(childView);
    }
    /**
     * Only the back title, the submit button and the add-row image are wired here; each row's
     * image and delete icon get their listeners in saveViewInstance.
     */
    private void addLinstener(){
        topbar_textview_leftitle.setOnClickListener(this);
        topbar_textview_righttitle.setOnClickListener(this);
        addcase_img.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.topbar_textview_leftitle:
                hideSoftInput();
                _mActivity.onBackPressed();
                break;
            case R.id.addcase_img:
                // mark is raised before the new row is built, so the new row's image and delete
                // icon get an id no earlier row has used.
                mark++;
                //动态布局解析器
                childView = inflater.inflate(R.layout.index_registerpartner_item, null);
                myLinearLayout.addView(childView);
                saveViewInstance(childView);
                // This scrolls right away; saveViewInstance also posts a scroll that runs after
                // the new row is laid out.
                srcollview.fullScroll(View.FOCUS_DOWN);
                break;
            case R.id.nextto_submit://提交

                // Checks run in the order shown, and the first failing check ends the click, so
                // only one message shows at a time.
                String casetitle = edittext_casetitle.getText().toString().trim();
                String selectcity = edittext_selectcity.getText().toString().trim();
                String village = edittext_village.getText().toString().trim();
                String area =edittext_area.getText().toString().trim();
               // An empty title, city, village or area ends the click without a message.
               if(TextUtils.isEmpty(casetitle)){
                   return;
               }
               else if(TextUtils.isEmpty(selectcity)){
                   return;
               }
               else if(TextUtils.isEmpty(village)){
                   return;
               }
               else if(TextUtils.isEmpty(roomStr+parlourStr+toiletStr)){
                   return;
               }
               else if(TextUtils.isEmpty(area)){
                   return;
               }
                else if(uploadPhotoCount==0){
                   showShortToast("请添加案例图片");
                   return;
               }
                else if(uploadPhotoCount<5){
                   showShortToast("请至少添加5张案例图片");
                   return;
               }
               else{
                   // The address joins city and village with a hyphen: city "A" and village "B"
                   // give "A-B". The content is the JSON array built by SubmitCaseContent.
                   AddSchemPost(selectcity+"-"+village,area,SubmitCaseContent(),roomStr+parlourStr+toiletStr,casetitle);
               }
                break;
        }
    }
    /**
     * Bound to request code PER_CAMERA; shows a toast saying camera permission was refused.
     */
    @PermissionFail(requestCode = PER_CAMERA)
    private void grantPersmissionFail(){
        showShortToast("照相机权限被拒绝");
    }
    @PermissionSuccess(requestCode = PER_CAMERA)
    private void grantPermissionSuccess(){
    }

    /**
     * The id passed in, which is the tapped image's id, is handed to the ActionSheet builder. This
     * fragment listens for the button clicks.
     */
    public void showActionSheet(int id){

        ActionSheet.createBuilder(getActivity(), getFragmentManager(),id)
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("去拍照","去图库")
                .setCancelableOnTouchOutside(true)
                .setListener(this).show();
    }
    @Override
    public void onDismiss(ActionSheet botActionSheet, boolean isCancel) {
    }
    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index, int other) {
        // index is the 0-based position among the other buttons: 0 ("去拍照") opens the system
        // camera, and 1 ("去图库") opens the picker in Mode.AS_WEIXIN_IMGCAPTRUE. Both report back
        // through listen.
        switch (index+1){
            case 1:
                PictureSelector.create(getActivity(), Mode.SYSTEM_CAMERA).setListen(listen).start();
                break;
            case 2:
                PictureSelector.create(getActivity() , Mode.AS_WEIXIN_IMGCAPTRUE).setListen(listen).start();
                break;
        }
    }
    /**
     * Only the first returned file is uploaded. Which row it lands in is decided later by curId,
     * not by anything passed here.
     */
    OnPhotoPickFinsh listen = new OnPhotoPickFinsh() {
        @Override
        public void onPhotoPick(List<File> selectedFiles) {
            //图片上传到服务端，成功后显示到当前点击的Imageview上
            ImgUPload(selectedFiles.get(0),-1);
        }
    };
    /**
     * Uploads one image file as image/png and, if the server answers with code N000000, attaches
     * the returned photoId to the row image whose id equals curId and shows the local file in it.
     */
    public void ImgUPload(final File imgpathfile, int img_id){
        HashMap<String,String> map = new HashMap<>();
        map.put("v", Constants.APPVERSION);
        map.put("t", Constants.TIME);
        LogUtils.e("ImgUPload time =", Constants.TIME);
        map.put("deviceId", URLEntity.getInstance().getImei());
        map.put("platform", Constants.PLAFORM);
        map.put("deviceToken" , Constants.DEVICETOKEN);
        map.put("client", Constants.CLIENT);
        // The static field must be set before show so TimeOutHandler can reach this dialog while
        // the request runs; both callbacks clear it again.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The map is used only to compute the signature, which is stored in the shared
        // Constants.SIGN rather than passed to uploadFile, so it must be set before the call.
        Constants.SIGN = SignUtil.getInstance().getSign(map);
        HttpClient.uploadFile("https://api.homepartner.example/api2/Photo/img.koala", imgpathfile, MediaType.parse("image/png"), new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, String response) {
                        super.onSuccess(statusCode, response);
                        // Every response first stops the timeout check and closes the dialog,
                        // whatever the result code.
                        timeChecker.check();//根据标志 判断线程执行状态
                        pDialogUtils.dismiss();//关闭进度条
                        TimeOutHandler.pDialogUtils = null;//将静态引用置为空
                        try {
                            JSONTokener jsonTokener = new JSONTokener(response);
                            JSONObject jsonObject = new JSONObject(jsonTokener);
                            String status = jsonObject.optString("code");
                            String msg = jsonObject.optString("message");
                            JSONObject object =jsonObject.optJSONObject("data");
                            // "N000000" is the success code here; any other code falls through to
                            // showing the server message.
                            if(status.equals("N000000"))
                            {
                                picture_photoId = object.optString("photoId");
                                // Walks each row along a fixed nesting path: LinearLayout, first
                                // RelativeLayout, LinearLayout, LinearLayout, RelativeLayout, and
                                // finally its first child as the ImageView. A row whose layout
                                // breaks this path is skipped.
                                int count = myLinearLayout.getChildCount();
                                for (int i = 0; i < count; i++) {
                                    View v = myLinearLayout.getChildAt(i);
                                    if(v instanceof LinearLayout){

                                        View ll= ((LinearLayout)v).getChildAt(0);
                                        if(ll instanceof RelativeLayout){
                                            View linear2= ((RelativeLayout)ll).getChildAt(0);
                                            if(linear2 instanceof LinearLayout){
                                                View linear3= ((LinearLayout)linear2).getChildAt(0);
                                                if(linear3 instanceof LinearLayout){
                                                    View relative2= ((LinearLayout)linear3).getChildAt(0);
                                                    if(relative2 instanceof RelativeLayout){
                                                        View imageviewchild = ((RelativeLayout)relative2).getChildAt(0);
                                                        if(imageviewchild instanceof ImageView){
                                                            if(imageviewchild.getId()==curId){
                                                                // The count rises only when the image had no tag
                                                                // yet. Replacing the photo in a row that already
                                                                // holds one swaps the photoId but leaves
                                                                // uploadPhotoCount unchanged: two uploads into row 0
                                                                // still count as 1.
                                                                if (imageviewchild.getTag()==null){
                                                                    uploadPhotoCount++;
                                                                }
                                                                imageviewchild.setTag(picture_photoId);

                                                                SimpleImageLoader.displayImage(imgpathfile, (ImageView) imageviewchild);
                                                                // Stops at the first image with the matching id, so
                                                                // at most one row is updated per upload.
                                                                return;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }else {
                                // optString gives the text "null" when the server sends a JSON
                                // null message, so that case shows no toast. Other messages are
                                // shown as toasts.
                                if (status.equals(Constants.STATUSTOKENERROR)){
                                    if (!msg.equals("null")){
                                        showShortToast(msg);
                                    }
                                }else {
                                    if (!msg.equals("null")){
                                        showShortToast(msg);
                                    }
                                }
                            }
                        }catch (JSONException e){
                            LogUtils.e("RegisterActivity","sendcode异常 ");
                        }
                    }
                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                        timeChecker.check();//根据标志 判断线程执行状态
                        pDialogUtils.dismiss();//关闭进度条
                        TimeOutHandler.pDialogUtils = null;//将静态引用置为空
                        LogUtils.e("onFailure", e.toString() + "");
                    }
                });
    }
    /**
     * Sends the case. The signature covers the common client fields plus the five form fields, but
     * the POST body carries only the five form fields.
     */
    public void AddSchemPost(String address,String area,String content,String houseType,String title){
        HashMap<String,String> map = new HashMap<>();
        // map is the POST body. sign exists only to compute Constants.SIGN.
        HashMap<String,String> sign = new HashMap<>();
        sign.put("v", Constants.APPVERSION);
        sign.put("t", Constants.TIME);
        LogUtils.e("AddSchemPost time =", Constants.TIME);
        sign.put("deviceId", URLEntity.getInstance().getImei());
        sign.put("platform", Constants.PLAFORM);
        sign.put("deviceToken" , Constants.DEVICETOKEN);
        sign.put("client", Constants.CLIENT);
        sign.put("address", address);
        sign.put("area", area);
        sign.put("content", content);
        sign.put("houseType", houseType);
        sign.put("title", title);

        map.put("address", address);
        map.put("area", area);
        map.put("content", content);
        map.put("houseType", houseType);
        map.put("title", title);
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature is stored in the shared static field before post runs, as in ImgUPload.
        Constants.SIGN = SignUtil.getInstance().getSign(sign);
        HttpClient.post("https://api.homepartner.example/api2/scheme/add.koala", map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                timeChecker.check();//根据标志 判断线程执行状态
                pDialogUtils.dismiss();//关闭进度条
                TimeOutHandler.pDialogUtils = null;//将静态引用置为空
                try {
                    JSONTokener jsonTokener = new JSONTokener(response);
                    JSONObject jsonObject = new JSONObject(jsonTokener);
                    String status = jsonObject.optString("code");
                    String msg = jsonObject.optString("message");
                    // On N000000 the fragment result is set and the screen closes. On any other
                    // code it stays open with the form intact.
                    if(status.equals("N000000"))
                    {
                        // RESULT_OK is set before going back, so the previous screen receives it.
                        setFragmentResult(RESULT_OK,new Bundle());
                        _mActivity.onBackPressed();

                    }else {
                        // Server messages are shown unless optString returned the text "null".
                        if (status.equals(Constants.STATUSTOKENERROR)){
                            if (!msg.equals("null")){
                                showShortToast(msg);
                            }
                        }else {
                            if (!msg.equals("null")){
                                showShortToast(msg);
                            }
                        }
                    }
                }catch (JSONException e){
                    LogUtils.e("AddSchemPost","添加案例失败异常 ");
                }
            }
            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                timeChecker.check();//根据标志 判断线程执行状态
                pDialogUtils.dismiss();//关闭进度条
                TimeOutHandler.pDialogUtils = null;//将静态引用置为空
                LogUtils.e("onFailure", e.toString() + "");
            }
        });
    }

    /**
     * Used to post the scroll in saveViewInstance to the main thread queue, so it runs after the
     * pending layout.
     */
    private Handler handler = new Handler();
    /**
     * 保存所创建的View
     */
    private void saveViewInstance(View view) {
        // One ViewHolder per row, with the row's mark value as its id.
        ViewHolder vholder = new ViewHolder();
        vholder.setId(mark);
        final ImageView add_img=(ImageView) view.findViewById(R.id.item_grida_image);
        ClearEditText edittext_des=(ClearEditText) view.findViewById(R.id.edittext_fill_remarks);
        ImageView iv_delete = (ImageView) view.findViewById(R.id.del);
        iv_delete.setVisibility(View.VISIBLE);
        // The delete icon gets the same id as the row's image. The click handler finds the row to
        // remove by comparing this id.
        iv_delete.setId(mark);
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks in each row for the second child of its top RelativeLayout and removes the
                // first row whose child id equals the clicked icon's id.
                int count = myLinearLayout.getChildCount();
                for (int i = 0; i < count; i++) {
                    View view2 = myLinearLayout.getChildAt(i);
                    if(view2 instanceof LinearLayout){
                        Log.e("tupian","1");
                        LinearLayout linearlayout=(LinearLayout)view2;
                        View view3= linearlayout.getChildAt(0);
                        if(view3 instanceof RelativeLayout){
                            Log.e("tupian","2");
                            RelativeLayout relativeLayout1=(RelativeLayout)view3;
                            View imageviewchild = relativeLayout1.getChildAt(1);
                            if(imageviewchild instanceof ImageView){
                                Log.e("tupian","3");
                                if (imageviewchild.getId()==v.getId()){
                                    Log.e("tupian","4");
                                    myLinearLayout.removeView(view2);
                                    // The count is kept from going below zero. It is lowered once
                                    // for a removed row that holds an uploaded photo.
                                    if (uploadPhotoCount>0 && add_img.getTag()!=null){
                                        uploadPhotoCount--;
                                    }
                                 return;
                                }
                            }
                        }
                    }
                }
            }
        });
        // The image id is the link between a tap (curId) and the later upload callback that
        // searches for this id.
        add_img.setId(mark);
        add_img.setOnClickListener(UploadimgListener);
        vholder.setAddCaseImg(add_img);
        vholder.setClearEditText(edittext_des);
        ls_vh.add(vholder);

        // Posting defers the scroll until the newly added row has been measured, so fullScroll
        // reaches the real new bottom.
        handler.post(new Runnable() {
            @Override
            public void run() {
                srcollview.fullScroll(View.FOCUS_DOWN);
            }
        });
    }
    /**
     * Shared click handler for every row image. It records which image was tapped and, once the
     * permission check calls back, opens the camera/gallery sheet.
     */
    View.OnClickListener UploadimgListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // Stored before the permission check and the picker, because the upload callback reads
            // curId only when the upload finishes. The image tapped most recently is the one that
            // gets updated.
            curId=v.getId();
            LogUtils.e("mylog","curId="+curId);
            ((BaseActivity)getActivity()).checkPermission(new BaseActivity.CheckPermListener() {
                @Override
                public void superPermission() {
                    // The activity theme is switched to ActionSheetStyleiOS7 right before the
                    // sheet is built.
                    getActivity().setTheme(R.style.ActionSheetStyleiOS7);
                    showActionSheet(v.getId());
                }
            }, R.string.sys_phonecall, "android.permission.CAMERA" ,"android.permission.READ_EXTERNAL_STORAGE");
        }
    };
    /**
     * 把已上传图片的案例项及其描述拼成JSON数组字符串
     */
    public String SubmitCaseContent() {
        // Returns "" when no row has an uploaded photo, and then also shows a toast. Otherwise it
        // returns a bracketed, comma-joined list of the per-row maps.
        String caseStringData ="";
        if(hashMapLists==null){
            hashMapLists = new ArrayList<>();
        }
        // Clearing first keeps rows from an earlier submit attempt out of the new content.
        if(hashMapLists.size()>0){
            hashMapLists.clear();
        }
        for (int i = 0; i < myLinearLayout.getChildCount(); i++) {
            HashMap<String,String> meMap = new HashMap<>();
            View v = myLinearLayout.getChildAt(i);
            if(v instanceof LinearLayout){
                View ll= ((LinearLayout)v).getChildAt(0);
                if(ll instanceof RelativeLayout){
                    View linear2= ((RelativeLayout)ll).getChildAt(0);
                    if(linear2 instanceof LinearLayout){
                        View linear3= ((LinearLayout)linear2).getChildAt(0);
                        if(linear3 instanceof LinearLayout){
                            View relative2= ((LinearLayout)linear3).getChildAt(0);
                            if(relative2 instanceof RelativeLayout){
                                View imageviewchild = ((RelativeLayout)relative2).getChildAt(0);
                                if(imageviewchild instanceof ImageView){
                                    // An untagged image gives "null" through String.valueOf, so
                                    // this test skips every row without an uploaded photo, and
                                    // such a row adds no map at all.
                                    if (TextUtils.isEmpty(String.valueOf(imageviewchild.getTag())) ||
                                            String.valueOf(imageviewchild.getTag()).equals("null")){
                                        continue;
                                    }else{
                                        meMap.put("photoId", String.valueOf(imageviewchild.getTag()));
                                    }
                                } }
                        }
                        // The description is read from the second child of the same inner
                        // LinearLayout, then its first RelativeLayout and that layout's first
                        // child.
                        View line_edit = ((LinearLayout)linear2).getChildAt(1);
                        if(line_edit instanceof LinearLayout){
                            View relative2= ((LinearLayout)line_edit).getChildAt(0);
                            if(relative2 instanceof RelativeLayout){
                                View edittextchild = ((RelativeLayout)relative2).getChildAt(0);
                                if(edittextchild instanceof ClearEditText){
                                    meMap.put("des",((ClearEditText)edittextchild).getText().toString());
                                }
                            }
                        }
                    }
                }
            }
            // Every child that was not skipped adds one map, which stays empty if the view path
            // did not match.
            hashMapLists.add(meMap);
        }
        if(hashMapLists==null){
            return "";
        }
        // Each map is turned into JSON by JsonUtils.hashMapToJson and followed by a comma.
        StringBuilder strb= new StringBuilder();
        for (int i = 0; i < hashMapLists.size(); i++) {
            strb.append(JsonUtils.hashMapToJson(hashMapLists.get(i))).append(",");

        }
        // The trailing comma is the last character, so cutting at lastIndexOf(",") removes only
        // that comma: "{a},{b}," becomes "[{a},{b}]".
        if(strb.length()>0){
            substring = strb.toString().substring(0, strb.toString().lastIndexOf(","));
            caseStringData="["+substring+"]";
        }else {
            // An empty builder means no map was collected; the toast says case pictures cannot be
            // empty, and "" is returned.
            showShortToast("案例图片不能为空");
        }
        return caseStringData;
    }

    /**
     * Per-row record of the mark id, the row's image and its description field. saveViewInstance
     * adds one to ls_vh for each row it builds.
     */
    private class   ViewHolder implements Serializable{
        public int id;
        public ImageView addcase_img;
        public ClearEditText clearEditText;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public ImageView getAddCaseImg() {
            return addcase_img;
        }

        public void setAddCaseImg(ImageView addcase_img) {
            this.addcase_img = addcase_img;
        }

        public ClearEditText getClearEditText() {
            return clearEditText;
        }

        public void setClearEditText(ClearEditText clearEditText) {
            this.clearEditText = clearEditText;
        }


    }
}
