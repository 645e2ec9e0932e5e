/*
 * Edits an existing design case: the fragment receives a DataBean through its arguments, fills the
 * title, city, community, area and three house-type spinners from it, and manages a vertical list
 * of photo rows that each hold an image and a description. Tapping a row's image records its id,
 * asks for camera and storage permissions, offers camera or picker, uploads the chosen file and
 * stores the returned photoId as that image's tag. Pressing the right title text validates the
 * form, serializes the tagged rows into a JSON array string and posts the case; success posts an
 * event, sets a fragment result and pops back. Both requests share one progress dialog and one
 * TimeChecker, created in initData.
 */
package com.android.okehomepartner.ui.fragment.mine.designer.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseActivity;
import com.android.okehomepartner.base.BaseFragment;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.DataBean;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.event.CaseEvevt;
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

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DesignEditorCaseFragment extends BaseFragment implements View.OnClickListener, ActionSheet.ActionSheetListener {

    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private TextView topbar_textview_righttitle = null;
    private Spinner house_spinner;
    private Spinner ting_sipnner;
    private Spinner wei_sipnner;
    /**
     * Room, hall and toilet values sent together as houseType; setData fills them from the
     * DataBean, and each spinner's selection listener overwrites its own field with the chosen
     * array entry.
     */
    private String roomStr = null;
    private String parlourStr = null;
    private String toiletStr = null;
    private EditText title;
    private EditText city;
    private EditText community;
    private EditText area;
    private LinearLayout myLinearLayout;
    private ImageView addcase_img;
    /**
     * Request code that ties the two permission handlers below to this fragment's camera request.
     */
    private final int PER_CAMERA = 5;
    private LayoutInflater inflater;
    private View childView;
    /**
     * One holder is added per row by saveViewInstance; deleting a row removes its view but leaves
     * its holder in this list.
     */
    private List<ViewHolder> ls_vh;
    /**
     * Id given to the newest row's image and delete views. It only grows, so a row added later
     * never reuses an earlier row's id, even after deletions; the first row gets 0.
     */
    private int mark = 0; // 用来计算加载次数
    /**
     * Id of the image whose click started the current pick and upload; the upload callback
     * compares each row's image id with it to find the row to update.
     */
    private int curId;
    /**
     * Number of rows whose image carries an uploaded photoId. It rises on a row's first successful
     * upload and falls when such a row is deleted. Submit needs at least 5, and photos already in
     * the DataBean are not counted.
     */
    private int uploadPhotoCount;
    /**
     * Rebuilt by SubmitCaseContent on every submit, with one map per row.
     */
    private List<HashMap<String,String>> hashMapLists;
    private DataBean mDataBean;
    private DataBean.ContentsBean mContentsBean;
    private List<DataBean.ContentsBean> mContentsBeanList;
    /**
     * Id of the edited case, sent as the id parameter; it stays 0 when no DataBean was passed.
     */
    private int mDataBeanID;

    /**
     * Stores the bean under the key that onCreate reads back, so the fragment needs to be created
     * here for its arguments to exist.
     */
    public static DesignEditorCaseFragment newInstance(DataBean dataBean) {
        Bundle args = new Bundle();
        DesignEditorCaseFragment fragment = new DesignEditorCaseFragment();
        args.putSerializable("dataBean",dataBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the fragment was not created through newInstance, getArguments returns null and this
        // line throws.
        mDataBean = (DataBean) getArguments().getSerializable("dataBean");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.design_editor_case_fragment,container, false);
        // initView has to run before initData, because initData sets adapters on the spinners and
        // adds the first row to myLinearLayout.
        initImageLoader(getActivity());
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the spinners already have adapters and the first row exists
        // when the bean's values are applied.
        setData();
    }

    private ElastticityScrollView mine_personinfo_scrollview;
    /**
     * Binds the views and registers this fragment as click listener for the back text, the
     * completion text and the add-row image, which onClick tells apart by view id.
     */
    private void initView(View v) {
        topbar_textview_leftitle = (TextView) v.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) v.findViewById(R.id.topbar_textview_title);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_leftitle.setOnClickListener(this);
        topbar_textview_title.setText("案例编辑");
        topbar_textview_righttitle = (TextView) v.findViewById(R.id.topbar_textview_righttitle);
        topbar_textview_righttitle.setText("完成");
        topbar_textview_righttitle.setOnClickListener(this);
        house_spinner = (Spinner) v.findViewById(R.id.house_spinner);
        ting_sipnner = (Spinner) v.findViewById(R.id.ting_sipnner);
        wei_sipnner = (Spinner) v.findViewById(R.id.wei_sipnner);
        title = (EditText) v.findViewById(R.id.title_case);
        city = (EditText) v.findViewById(R.id.city);
        community = (EditText) v.findViewById(R.id.community);
        area = (EditText) v.findViewById(R.id.area);
        myLinearLayout = (LinearLayout) v.findViewById(R.id.ll_dongtai_main);
        addcase_img = (ImageView) v.findViewById(R.id.addcase_img);
        addcase_img.setOnClickListener(this);
        mine_personinfo_scrollview = (ElastticityScrollView)v.findViewById(R.id.mine_personinfo_scrollview);
    }
    private TimeChecker timeChecker=null;
    private ProgressDrawableAlertDialog pDialogUtils=null;
    private void initData() {
        // Shared by both requests: started before each call and checked again in each success and
        // failure callback.
        timeChecker=new TimeChecker(TimeOutHandler.timeOutHandler,10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        hashMapLists = new ArrayList<>();
        ls_vh = new ArrayList<>();
        mContentsBeanList = new ArrayList<>();
        final String[] strings = getActivity().getResources().getStringArray(R.array.str_rooms);
        final String[] string_ts = getActivity().getResources().getStringArray(R.array.str_hall);
        final String[] string_ws = getActivity().getResources().getStringArray(R.array.str_wei);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_dropdown_item, android.R.id.text1, strings);
        ArrayAdapter<String> arrayAdapter_ts = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_dropdown_item, android.R.id.text1, string_ts);
        ArrayAdapter<String> arrayAdapter_ws = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_dropdown_item, android.R.id.text1, string_ws);
        house_spinner.setAdapter(arrayAdapter);
        ting_sipnner.setAdapter(arrayAdapter_ts);
        wei_sipnner.setAdapter(arrayAdapter_ws);
        // Re-reads the array on each selection so roomStr always equals the chosen entry; the
        // other two listeners do the same for parlourStr and toiletStr.
        house_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                final String[] strings = getActivity().getResources().getStringArray(R.array.str_rooms);
                roomStr = strings[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        ting_sipnner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                final String[] string_ts = getActivity().getResources().getStringArray(R.array.str_hall);
                parlourStr = string_ts[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        wei_sipnner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                final String[] string_ws = getActivity().getResources().getStringArray(R.array.str_wei);
                toiletStr = string_ws[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Inflates the first photo row at index mark, which is 0 here, so the form always opens
        // with one empty row.
        inflater = LayoutInflater.from(getActivity());
        childView = inflater.inflate(R.layout.design_editor_case_item, null);
        myLinearLayout.addView(childView, mark);
        saveViewInstance(childView);
    }

    /**
     * Applies the bean only when one was passed; without it the fields stay empty and the id stays
     * 0.
     */
    private void setData() {
        if(null!=mDataBean){
            mDataBeanID = mDataBean.getId();
            title.setText(""+mDataBean.getTitle());
            String cityStr = mDataBean.getAddress();
            LogUtils.e("cityStr",cityStr);
            // The address is split at its first dash: for A-B the city field gets A and the
            // community field gets B. Without a dash the whole value goes to city and community is
            // cleared. Submit joins them again with a dash.
            if (cityStr.contains("-")) {
                String city_before = cityStr.substring(0, cityStr.indexOf("-"));
                city.setText(city_before);
                String comrunity_after = cityStr.substring(cityStr.indexOf("-")+1);
                community.setText(comrunity_after);
            }else {
                city.setText(cityStr);
                community.setText("");
            }
            // Appends the unit that onClick later cuts off at its first character, so an area of
            // 120 shows as 120平方米 and is sent back as 120.
            area.setText(mDataBean.getArea()+"平方米");
            // houseType has to hold single digits at indexes 0, 2 and 4, each at least 1: for
            // digits 3, 2 and 1 the spinners select positions 2, 1 and 0. A non-digit makes
            // parseInt throw, and a string shorter than five characters makes substring throw.
            roomStr = mDataBean.getHouseType().substring(0,1);
            parlourStr = mDataBean.getHouseType().substring(2,3);
            toiletStr = mDataBean.getHouseType().substring(4,5);
            int room = Integer.parseInt(roomStr);
            int parlour = Integer.parseInt(parlourStr);
            int toilet = Integer.parseInt(toiletStr);
            house_spinner.setSelection(room-1,true);
            ting_sipnner.setSelection(parlour-1,true);
            wei_sipnner.setSelection(toilet-1,true);
        }
    }
    @Override
    public void onOptionsMenuClosed(Menu menu) {
        super.onOptionsMenuClosed(menu);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                // The keyboard is hidden before leaving so it does not stay open over the previous
                // screen.
                hideSoftInput();
                _mActivity.onBackPressed();
                break;
            case R.id.topbar_textview_righttitle:
                String titleStr = title.getText().toString().trim();
                String cityStr = city.getText().toString().trim();
                String communityStr = community.getText().toString().trim();
                String areaStr = area.getText().toString().trim();
                // 去掉面积后面的单位，没有单位时使用原值
                int unitIndex = areaStr.indexOf("平");
                String areaSubStr = unitIndex >= 0 ? areaStr.substring(0, unitIndex) : areaStr;
                if(TextUtils.isEmpty(titleStr)){
                    showShortToast("标题不能为空");
                    return;
                }
                if(TextUtils.isEmpty(cityStr)){
                    showShortToast("城市不能为空");
                    return;
                }
                if(TextUtils.isEmpty(communityStr)){
                    showShortToast("小区不能为空");
                    return;
                }
                if(TextUtils.isEmpty(roomStr+parlourStr+toiletStr)){
                    showShortToast("户型不能为空");
                    return;
                }
                if(TextUtils.isEmpty(areaSubStr)){
                    showShortToast("面积不能为空");
                    return;
                }
                // A count of zero gets its own message before the general minimum of five photos
                // is checked.
                if(0==uploadPhotoCount){
                    showShortToast("请添加案例图片");
                    return;
                }
                if(uploadPhotoCount<5){
                    showShortToast("请至少添加5张案例图片");
                    return;
                }
                // SubmitCaseContent runs only after every check passes; the house type is the
                // three spinner values concatenated, and the address is city and community joined
                // by a dash.
                AddSchemPost(cityStr+"-"+communityStr,areaSubStr,SubmitCaseContent(),
                        roomStr+parlourStr+toiletStr,titleStr,mDataBeanID);
                break;
            case R.id.addcase_img:
                // mark is raised before inflating, so the new row's image and delete button get an
                // id that no earlier row has.
                ++mark;
                childView = inflater.inflate(R.layout.design_editor_case_item, null);
                myLinearLayout.addView(childView);
                saveViewInstance(childView);
                // Scrolls to the bottom so the appended row is visible.
                mine_personinfo_scrollview.fullScroll(View.FOCUS_DOWN);
                break;
        }
    }

    /**
     * Shows a toast when the permission request with code PER_CAMERA is refused; the success
     * counterpart below is empty.
     */
    @PermissionFail(requestCode = PER_CAMERA)
    private void grantPersmissionFail() {
        showShortToast("照相机权限被拒绝");
    }
    @PermissionSuccess(requestCode = PER_CAMERA)
    private void grantPermissionSuccess() {
    }
    /**
     * The id passed is the clicked image's id; the sheet shows cancel plus two buttons, which
     * onOtherButtonClick maps by index.
     */
    public void showActionSheet(int id) {
        ActionSheet.createBuilder(getActivity(), getFragmentManager(), id)
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("去拍照", "去图库")
                .setCancelableOnTouchOutside(true)
                .setListener(this).show();
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index, int position) {
        // index is 0 for the first extra button, so case 1 opens the system camera and case 2 the
        // other picker mode; any other value does nothing.
        switch (index + 1) {
            case 1:
                PictureSelector.create(getActivity(), Mode.SYSTEM_CAMERA).setListen(listen).start();
                break;
            case 2:
                PictureSelector.create(getActivity(),Mode.AS_WEIXIN_IMGCAPTRUE).setListen(listen).start();
                break;
        }
    }
    /**
     * Expects at least one file and uploads only the first; the row it belongs to is found later
     * through curId.
     */
    OnPhotoPickFinsh listen = new OnPhotoPickFinsh() {
        @Override
        public void onPhotoPick(List<File> resultList) {
            ImgUPload(resultList.get(0), -1);
        }
    };
    private String picture_photoId=null;
    /**
     * Signs the common request parameters, shows the shared progress dialog and uploads the file
     * as image/png. On success it walks every row of myLinearLayout to its image, and only the
     * image whose id equals curId receives the new photoId as tag and the picked file as preview.
     */
    public void ImgUPload(final File imgpathfile , int position_id) {
        HashMap<String, String> signmap = new HashMap<>();
        signmap.put("v",Constants.APPVERSION);
        signmap.put("t",Constants.TIME);
        LogUtils.e("ImgUPload time =",Constants.TIME);
        signmap.put("deviceId", URLEntity.getInstance().getImei());
        signmap.put("platform",Constants.PLAFORM);
        signmap.put("deviceToken",Constants.DEVICETOKEN);
        signmap.put("client",Constants.CLIENT);
        // The static TimeOutHandler holds the dialog only while the request runs; every callback
        // sets it back to null.
        TimeOutHandler.pDialogUtils=pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature over these parameters is stored in the shared Constants.SIGN before the
        // request starts.
        Constants.SIGN = SignUtil.getInstance().getSign(signmap);
        HttpClient.uploadFile("https://api.partner.example/api2/Photo/img.koala",
                imgpathfile, MediaType.parse("image/png"), new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        // The timer is checked and the dialog dismissed before the body is parsed,
                        // so the dialog closes even when parsing fails.
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            String codes = jsonObject.optString("code");
                            String messages = jsonObject.optString("message");
                            JSONObject datas_json = jsonObject.optJSONObject("data");
                            if (codes.equals("N000000")) {
                                picture_photoId = datas_json.optString("photoId");
                                // The image sits at row, child 0, child 0, child 0 (a
                                // RelativeLayout), child 0. This path has to match the item
                                // layout, and SubmitCaseContent walks the same one.
                                int childCount = myLinearLayout.getChildCount();
                                for (int i = 0; i < childCount; i++) {
                                    View childAt = myLinearLayout.getChildAt(i);
                                    if (childAt instanceof LinearLayout) {
                                        LinearLayout linearLayout1 = (LinearLayout) childAt;
                                        View childAt1 = linearLayout1.getChildAt(0);

                                        if (childAt1 instanceof LinearLayout) {
                                            LinearLayout linearLayout2 = (LinearLayout) childAt1;
                                            View childAt2 = linearLayout2.getChildAt(0);
                                            if (childAt2 instanceof LinearLayout) {
                                                LinearLayout linearLayout3 = (LinearLayout) childAt2;
                                                View childAt3 = linearLayout3.getChildAt(0);
                                                if (childAt3 instanceof RelativeLayout) {
                                                    RelativeLayout relativeLayout = (RelativeLayout) childAt3;
                                                    View childAt4 = relativeLayout.getChildAt(0);
                                                    if (childAt4 instanceof ImageView) {
                                                        ImageView imageView = (ImageView) relativeLayout.getChildAt(0);
                                                        if(imageView.getId()==curId){
                                                            // A null tag means the row had no uploaded photo
                                                            // yet, so replacing the photo in the same row does
                                                            // not raise the count twice.
                                                            if(null==imageView.getTag()){
                                                                uploadPhotoCount++;
                                                            }
                                                            imageView.setTag(picture_photoId);
                                                            SimpleImageLoader.displayImage(imgpathfile, imageView);
                                                            // Stops at the first match; ids are distinct because
                                                            // mark only grows.
                                                            return;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                }
                            } else if (codes.equals(Constants.STATUSTOKENERROR)) {
                                // Both non-success branches show the server message unless it is
                                // the text null.
                                if (!messages.equals("null")) {
                                    showShortToast(messages);
                                }
                            } else {
                                if (!messages.equals("null")) {
                                    showShortToast(messages);
                                }
                            }
                        } catch (JSONException e) {
                            LogUtils.e("RegisterActivity", "sendcode异常 ");
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        super.onFailure(throwable);
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils=null;
                        LogUtils.e("onFailure", "" + throwable.toString());
                    }
                });
    }
    /**
     * Posts the case fields. The signature is computed over the common parameters plus the same
     * six fields that are posted, and the id is sent as its decimal text.
     */
    public void AddSchemPost(String address,String area,String content,String housetype,String title,int id) {
        HashMap paramsMap = new HashMap();
        HashMap<String, String> signsMap = new HashMap<>();
        signsMap.put("v",Constants.APPVERSION);
        signsMap.put("t",Constants.TIME);
        LogUtils.e("AddSchemPost time =",Constants.TIME);
        signsMap.put("deviceId", URLEntity.getInstance().getImei());
        signsMap.put("platform",Constants.PLAFORM);
        signsMap.put("deviceToken",Constants.DEVICETOKEN);
        signsMap.put("client",Constants.CLIENT);
        signsMap.put("address",address);
        signsMap.put("area",area);
        signsMap.put("content",content);
        signsMap.put("houseType",housetype);
        signsMap.put("title",title);
        signsMap.put("id",""+id);
        paramsMap.put("address",address);
        paramsMap.put("area",area);
        paramsMap.put("content",content);
        paramsMap.put("houseType",housetype);
        paramsMap.put("title",title);
        paramsMap.put("id",""+id);
        TimeOutHandler.pDialogUtils=pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(signsMap);
        // Both callbacks check the timer, close the dialog and clear the static dialog reference
        // first, exactly as in ImgUPload.
        HttpClient.post("https://api.partner.example/api2/scheme/add.koala", paramsMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String codes = jsonObject.optString("code");
                    String messages = jsonObject.optString("message");
                    if (codes.equals("N000000")) {
                        // Listeners on the default EventBus receive a CaseEvevt before the result
                        // is set and the fragment pops itself.
                        EventBus.getDefault().post(new CaseEvevt("11"));
                        Bundle bundle = new Bundle();
                        // 回传结果，在'栈顶'fragment的onFragmentResult()中处理回调
                        setFragmentResult(RESULT_OK, bundle);
                        _mActivity.onBackPressed();
                    } else if (codes.equals(Constants.STATUSTOKENERROR)) {
                        if (!messages.equals("null")) {
                            showShortToast(messages);
                        }
                    } else {
                        if (!messages.equals("null")) {
                            showShortToast(messages);
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.e("AddSchemPost", "添加案例失败异常 ");
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + throwable.toString());
            }
        });
    }
    /**
     * curId is recorded before the permission check, so the later upload can find the row even
     * though it finishes after this click. Once camera and storage permissions pass, the
     * action-sheet theme is applied and the sheet opens with the image's id.
     */
    View.OnClickListener UploadimgListener = new View.OnClickListener() {

        @Override
        public void onClick(final View view) {
            curId = view.getId();
            LogUtils.e("mylog","curId="+curId);
            ((BaseActivity) getActivity()).checkPermission(new BaseActivity.CheckPermListener() {
                @Override
                public void superPermission() {
                    getActivity().setTheme(R.style.ActionSheetStyleiOS7);
                    showActionSheet(view.getId());
                }
            }, R.string.sys_phonecall, "android.permission.CAMERA",
                    "android.permission.READ_EXTERNAL_STORAGE");
        }
    };
    /**
     * Gives a row's image and its delete button the same id, mark. The delete handler matches rows
     * through it, and the upload callback matches it against curId; the holder keeps both views.
     */
    private void saveViewInstance(View v) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.setId(mark);
        final ImageView addcase_img = (ImageView) v.findViewById(R.id.item_grida_image);
        ClearEditText clearEditText = (ClearEditText) v.findViewById(R.id.edittext_fill_remarks);
        ImageView del = (ImageView) v.findViewById(R.id.del);
        del.setVisibility(View.VISIBLE);
        del.setId(mark);
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Searches the rows for the one whose child 0, child 2 image carries the clicked
                // id and removes it. The count drops only when this row's captured image already
                // has a photoId tag, and never below zero.
                int childCount = myLinearLayout.getChildCount();
                boolean isfound = false;
                for (int i = 0; i < childCount; i++) {
                    View childAt = myLinearLayout.getChildAt(i);
                    if (childAt instanceof LinearLayout) {
                        LinearLayout linearLayout1 = (LinearLayout) childAt;
                        View childAt1 = linearLayout1.getChildAt(0);
                        if (childAt1 instanceof LinearLayout) {
                            LinearLayout linearLayout2 = (LinearLayout) childAt1;
                            View childAt2 = linearLayout2.getChildAt(2);
                            if (childAt2 instanceof ImageView) {
                                ImageView imageView = (ImageView) childAt2;
                                if (imageView.getId() == v.getId()) {
                                    isfound = true;
                                    myLinearLayout.removeView(childAt);
                                    if(uploadPhotoCount>0 && null!=addcase_img.getTag()){
                                        uploadPhotoCount--;
                                    }
                                    break;
                                }
                            }
                        }

                    }
                    // The outer loop stops right after the removal, since the child list has
                    // changed.
                    if (isfound) {
                        break;
                    }
                }
            }
        });
        addcase_img.setId(mark);
        addcase_img.setOnClickListener(UploadimgListener);
        viewHolder.setAddCaseImg(addcase_img);
        viewHolder.setClearEditText(clearEditText);
        ls_vh.add(viewHolder);
    }
    /**
     * Plain holder that saveViewInstance fills for each row.
     */
    private class ViewHolder implements Serializable {
        public int id; // 用来标记该view对应在UI上的位置，也就是你添加的顺序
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
    /**
     * Builds the content parameter as a JSON array string with one object per row, holding photoId
     * and des.
     */
    public String SubmitCaseContent() {
        String case_content = "";
        // hashMapLists is recreated if null and emptied if filled, so repeated submits never carry
        // rows from an earlier attempt.
        if (null == hashMapLists) {
            hashMapLists = new ArrayList<>();
        }
        if (hashMapLists.size() > 0) {
            hashMapLists.clear();
        }
        int childCount = myLinearLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            HashMap<String, String> hashMap = new HashMap();
            View childAt = myLinearLayout.getChildAt(i);
            if (childAt instanceof LinearLayout) {
                LinearLayout linearLayout1 = (LinearLayout) childAt;
                View childAt1 = linearLayout1.getChildAt(0);
                if (childAt1 instanceof LinearLayout) {
                    LinearLayout linearLayout2 = (LinearLayout) childAt1;
                    View childAt2 = linearLayout2.getChildAt(0);
                    if (childAt2 instanceof LinearLayout) {
                        LinearLayout linearLayout3 = (LinearLayout) childAt2;
                        View childAt3 = linearLayout3.getChildAt(0);
                        if (childAt3 instanceof RelativeLayout) {
                            RelativeLayout relativeLayout = (RelativeLayout) childAt3;
                            View childAt4 = relativeLayout.getChildAt(0);
                            if (childAt4 instanceof ImageView) {
                                // String.valueOf turns a null tag into the text null, so the two
                                // checks together skip rows without an uploaded photo; continue
                                // drops that whole row, description included.
                                if (!TextUtils.isEmpty(String.valueOf(childAt4.getTag()))&&!String.valueOf(childAt4.getTag()).equals("null")) {
                                    hashMap.put("photoId", String.valueOf(childAt4.getTag()));
                                }else{
                                    continue;
                                }
                            }
                        }
                    }
                    // The description sits at row, child 0, child 1, child 0, child 0 and is
                    // stored under des even when empty.
                    View childAt5 = linearLayout2.getChildAt(1);
                    if (childAt5 instanceof LinearLayout) {
                        LinearLayout linearLayout5 = (LinearLayout) childAt5;
                        View childAt6 = linearLayout5.getChildAt(0);
                        if (childAt6 instanceof RelativeLayout) {
                            RelativeLayout relativeLayout = (RelativeLayout) childAt6;
                            View childAt7 = relativeLayout.getChildAt(0);
                            if (childAt7 instanceof ClearEditText) {
                                hashMap.put("des", ((ClearEditText) childAt7).getText()
                                        .toString());
                            }
                        }
                    }
                }
            }
            // A child that is not a LinearLayout still adds an empty map here.
            hashMapLists.add(hashMap);
        }
        if (null == hashMapLists) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Each map is converted by JsonUtils.hashMapToJson and followed by a comma; the last comma
        // is then cut off and brackets added, so two rows give [first,second].
        for (int i = 0; i < hashMapLists.size(); i++) {
            stringBuilder.append(JsonUtils.hashMapToJson(hashMapLists.get(i)));
            stringBuilder.append(",");
        }
        if(stringBuilder.length()>0){
            case_content = "[" + stringBuilder.toString().substring(0, stringBuilder.toString().lastIndexOf(","))+"]";
        }else{
            // With no maps the toast is shown and an empty string is returned to the caller.
            showShortToast("案例图片不能为空");
        }
        return case_content;
    }

}
