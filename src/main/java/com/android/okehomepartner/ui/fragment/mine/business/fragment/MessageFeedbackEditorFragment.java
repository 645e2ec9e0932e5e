/*
 * Shows one customer feedback record for viewing or editing and posts edits back to the server.
 * The record arrives as a serialized argument built by newInstance and is read in onCreate.
 * setData fills the widgets from initView once the view exists, and status 1 locks every input.
 * Tapping the city field fetches a district list for a city picker, whose choice sets mCityCode;
 * tapping the date field opens a date dialog. Submit checks the required fields, joins the three
 * spinner values into one info string and sends a signed update; a success code sets a result and
 * goes back.
 */
package com.android.okehomepartner.ui.fragment.mine.business.fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseFragment;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.MessageFeedback;
import com.android.okehomepartner.entity.SelectCityEnity;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.activity.MainActivity;
import com.android.okehomepartner.ui.view.ClearEditText;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.ui.view.SelectCityPicker;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * One onClick serves the back arrow, the date field, the city field and the submit button, told
 * apart by view id.
 */
public class MessageFeedbackEditorFragment extends BaseFragment implements View.OnClickListener {


    private TextView topbar_textview_leftitle;
    private TextView topbar_textview_title;

    private ClearEditText mobile_edit,name_edit,city_edit,cellName_edit,area_edit,intentionTime_edit;
    private TextView submit_text,des_text;
    private Spinner house_spinner,ting_sipnner,wei_sipnner;
    private MessageFeedback messageFeedback;
    /**
     * Holds the list parsed from the last city request; it is replaced on every successful fetch.
     */
    private ArrayList<SelectCityEnity> mSelectProviceEnities;
    /**
     * mYear, mMonth and mDay only seed the date dialog and are overwritten with today's values on
     * each tap of the date field.
     */
    int mYear;
    int mMonth;
    int mDay;
    private TimeChecker timeChecker = null;
    private  ProgressDrawableAlertDialog pDialogUtils = null;
    /**
     * -1 means no city chosen; setData replaces it with the record's city and the picker replaces
     * it with the chosen code.
     */
    private int mCityCode = -1;
    /**
     * Filled from the record in setData and from the spinner listeners; submit joins them in room,
     * parlour, toilet order.
     */
    private String roomStr=null,parlourStr=null,toiletStr=null;
    /**
     * One-based month from the last date pick; the dialog listener writes it.
     */
    int month;

    /**
     * The key "messageFeedback" must match the one onCreate reads, so the fragment should be
     * created through this method.
     */
    public static MessageFeedbackEditorFragment newInstance(MessageFeedback messageFeedback){
        Bundle args = new Bundle();
        MessageFeedbackEditorFragment fragment = new MessageFeedbackEditorFragment();
        args.putSerializable("messageFeedback",messageFeedback);
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes arguments were set by newInstance; the record is kept for setData and for its id
        // on submit.
        messageFeedback = (MessageFeedback) getArguments().getSerializable("messageFeedback");

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_message_feedback_editor, container, false);

        initView(v);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs here, not in onCreate, because setData needs the widgets bound by initView and the
        // record read in onCreate.
        setData(messageFeedback);

    }

    private void initView(View v){
        // The timer and the progress dialog are shared by the update request and the city request,
        // so both start and stop them the same way.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());

        topbar_textview_leftitle = (TextView) v.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_leftitle.setOnClickListener(this);

        topbar_textview_title = (TextView) v.findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText("查看客户信息");

        mobile_edit = (ClearEditText) v.findViewById(R.id.mobile_edit);
        name_edit = (ClearEditText) v.findViewById(R.id.name_edit);
        city_edit = (ClearEditText) v.findViewById(R.id.city_edit);
        cellName_edit = (ClearEditText) v.findViewById(R.id.cellName_edit);
        area_edit = (ClearEditText) v.findViewById(R.id.area_edit);
        intentionTime_edit = (ClearEditText) v.findViewById(R.id.intentionTime_edit);
        submit_text = (TextView) v.findViewById(R.id.submit_text);
        submit_text.setOnClickListener(this);
        des_text = (TextView) v.findViewById(R.id.des_text);

        house_spinner = (Spinner)v.findViewById(R.id.house_spinner);
        ting_sipnner = (Spinner)v.findViewById(R.id.ting_sipnner);
        wei_sipnner = (Spinner)v.findViewById(R.id.wei_sipnner);
        // The adapters and the selection listeners read the same three arrays, so a spinner
        // position maps to the same entry in both.
        String[] rooms =  getActivity().getResources().getStringArray(R.array.str_rooms);
        String[] parlours = getActivity().getResources().getStringArray(R.array.str_hall);
        String[] toilets = getActivity().getResources().getStringArray(R.array.str_wei);
        ArrayAdapter house_adapter = new ArrayAdapter(getActivity(),android.R.layout.simple_spinner_dropdown_item, android.R.id.text1, rooms);
        ArrayAdapter ting_adapter = new ArrayAdapter(getActivity(),android.R.layout.simple_spinner_dropdown_item, android.R.id.text1, parlours);
        ArrayAdapter wei_adapter = new ArrayAdapter(getActivity(),android.R.layout.simple_spinner_dropdown_item, android.R.id.text1, toilets);
        house_spinner.setAdapter(house_adapter);
        ting_sipnner.setAdapter(ting_adapter);
        wei_sipnner.setAdapter(wei_adapter);

        house_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String[] rooms = getActivity().getResources().getStringArray(R.array.str_rooms);
                // Stores the chosen entry text, not the position; this text is what submit joins
                // into the info string.
                roomStr = rooms[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        ting_sipnner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String[] parlours = getActivity().getResources().getStringArray(R.array.str_hall);
                parlourStr = parlours[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        wei_sipnner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String[] toilets = getActivity().getResources().getStringArray(R.array.str_wei);
                toiletStr = toilets[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private DatePickerDialog.OnDateSetListener mdateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            // The dialog reports zero-based months, so one is added before formatting.
            month = monthOfYear + 1;

            String mMonth="";
            if (month < 10) {
                mMonth = "0" + month;
            }else {
                mMonth = ""+month;
            } //判断月的小于10，就得加上0


            String mDay="";
            if (dayOfMonth < 10) {
                mDay = "0" + dayOfMonth;
            }else {
                mDay = dayOfMonth +"";
            } //判断日时间是否小于10，就得加上0

            // For example monthOfYear 2 and dayOfMonth 5 give month 3, padded to "03" and "05", so
            // the field shows year-03-05.
            intentionTime_edit.setText(year + "-" + mMonth + "-" + mDay);
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.topbar_textview_leftitle:
                // Leaves the screen, then sends message 2 to MainActivity's static handler.
                _mActivity.onBackPressed();
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;
            case R.id.intentionTime_edit:
                // The dialog always opens on today's date, not on the date already in the field.
                final Calendar ca = Calendar.getInstance();
                mYear = ca.get(Calendar.YEAR);
                mMonth = ca.get(Calendar.MONTH);
                mDay = ca.get(Calendar.DAY_OF_MONTH);
                new DatePickerDialog(getActivity(), mdateListener, mYear, mMonth, mDay).show();
                break;
            case R.id.city_edit:
                // The keyboard is hidden before the request and picker, since the city field is an
                // edit text that may hold focus.
                hideSoftInput();
                DistrictStoreListPost();
                break;
            case R.id.submit_text:
                // Checks stop at the first failing field with a toast and no request; the spinners
                // are not checked because their values come from setData or the listeners.
                if (TextUtils.isEmpty(mobile_edit.getText().toString())){
                    showShortToast("请填写客户联系方式");
                    return;
                }
                if (TextUtils.isEmpty(name_edit.getText().toString())){
                    showShortToast("请填写客户姓名");
                    return;
                }
                // Catches the case where no city code is set; a record loaded in setData already
                // carries its own code.
                if (mCityCode == -1){
                    showShortToast("请选择城市");
                    return;
                }

                if (TextUtils.isEmpty(cellName_edit.getText().toString())){
                    showShortToast("请填写小区");
                    return;
                }
                if (TextUtils.isEmpty(area_edit.getText().toString())){
                    showShortToast("请填写面积");
                    return;
                }
                if (TextUtils.isEmpty(intentionTime_edit.getText().toString())){
                    showShortToast("请选择装修意向时间");
                    return;
                }
                // Joined with no separator in room, parlour, toilet order and kept in the infoStr
                // field.
                infoStr = roomStr + parlourStr + toiletStr;
                submitFeedback(messageFeedback.getId()
                        ,mobile_edit.getText().toString()
                        ,name_edit.getText().toString()
                        ,mCityCode
                        ,cellName_edit.getText().toString()
                        ,infoStr
                        ,area_edit.getText().toString()
                        ,intentionTime_edit.getText().toString());
                break;

        }

    }

    private void setData(MessageFeedback messageFeedback){
        // Status 1 makes the record read-only: edits lose focusability, spinners are disabled and
        // submit is hidden.
        if (messageFeedback.getStatus()==1){
            mobile_edit.setFocusable(false);
            name_edit.setFocusable(false);
            city_edit.setFocusable(false);
            cellName_edit.setFocusable(false);
            area_edit.setFocusable(false);
            intentionTime_edit.setFocusable(false);
            house_spinner.setEnabled(false);
            ting_sipnner.setEnabled(false);
            wei_sipnner.setEnabled(false);
            submit_text.setVisibility(View.GONE);
        }else {
            // Click listeners for the city and date fields are attached only to editable records,
            // so read-only records never open a picker.
            city_edit.setOnClickListener(this);
            intentionTime_edit.setOnClickListener(this);
        }

        mobile_edit.setText(messageFeedback.getMobile());
        name_edit.setText(messageFeedback.getName());
        city_edit.setText(messageFeedback.getCityName());
        mCityCode = messageFeedback.getCity();
        cellName_edit.setText(messageFeedback.getCellName());
        // Info is read by fixed position: characters 0, 2 and 4 must each be a single digit, for
        // the room, parlour and toilet counts.
        roomStr = messageFeedback.getInfo().substring(0,1);
        parlourStr = messageFeedback.getInfo().substring(2,3);
        toiletStr = messageFeedback.getInfo().substring(4,5);
        // A non-digit at any of those positions makes Integer.parseInt throw, and a string shorter
        // than five characters makes substring throw.
        int roomPosition = Integer.parseInt(roomStr);
        int parlourPosition = Integer.parseInt(parlourStr);
        int toiletPostion = Integer.parseInt(toiletStr);
        // Counts are one-based and spinner positions zero-based, so a count of 3 selects position
        // 2; a count of 0 would give position -1.
        house_spinner.setSelection(roomPosition-1,true);
        ting_sipnner.setSelection(parlourPosition-1,true);
        wei_sipnner.setSelection(toiletPostion-1,true);
        area_edit.setText(messageFeedback.getArea());
        intentionTime_edit.setText(messageFeedback.getIntentionTime());
        des_text.setText(messageFeedback.getDes());
    }

    /**
     * Holds the last info string built on submit.
     */
    private String infoStr;
    public void submitFeedback(int id,
                               String mobile,
                               final String name,
                               int city,
                               String cellName,
                               String info,
                               String area,
                               String intentionTime) {

        // signData carries the common client fields plus the same form fields as postData;
        // postData carries only the form fields.
        HashMap<String, String> postData = new HashMap<String, String>();
        HashMap<String, String> signData = new HashMap<String, String>();
        signData.put("v", Constants.APPVERSION);
        signData.put("t", Constants.TIME);
        LogUtils.e("DistrictStoreListPost time =", Constants.TIME);
        signData.put("deviceId", URLEntity.getInstance().getImei());
        signData.put("platform", Constants.PLAFORM);
        signData.put("deviceToken", Constants.DEVICETOKEN);
        signData.put("client", Constants.CLIENT);

        signData.put("id", "" + id);
        signData.put("mobile", mobile);
        signData.put("name", name);
        signData.put("city", "" + city);
        signData.put("cellName", cellName);
        signData.put("info", info);
        signData.put("area", area);
        signData.put("intentionTime", intentionTime);


        postData.put("id", "" + id);
        postData.put("mobile", mobile);
        postData.put("name", name);
        postData.put("city", "" + city);
        postData.put("cellName", cellName);
        postData.put("info", info);
        postData.put("area", area);
        postData.put("intentionTime", intentionTime);

        // The dialog is published in TimeOutHandler's static field while the request runs, and the
        // timer starts; both callbacks undo this.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();

        // The signature is computed from signData and stored in the shared Constants.SIGN before
        // the post, so it must be set ahead of the call.
        Constants.SIGN = SignUtil.getInstance().getSign(signData);


        HttpClient.post("https://api.partner-service.example/api2/CustomerFeedback/update.koala", postData, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // Success and failure both check the timer, dismiss the dialog and clear the
                // static field, so the dialog never stays up after a reply.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("content_重新编辑客户信息", content);
                try {
                    // The cast assumes the body is a JSON object; any other body throws, and the
                    // catch below only logs it.
                    JSONObject jsonObject = (JSONObject) new JSONTokener(content).nextValue();
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");

                    // "N000000" is the success code here; for any other code the server message is
                    // shown unless it is the text "null".
                    if (code.equals("N000000")) {
                        showShortToast("提交成功");
                        // The result is set before going back so the previous screen receives it.
                        setFragmentResult(RESULT_OK, new Bundle());
                        _mActivity.onBackPressed();


                    } else if (code.equals(Constants.STATUSERROR)) {

                        if (!message.equals("null")) {
                            showShortToast(message);
                        }

                    } else {
                        if(!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.e("DistrictStoreListPost", "sendcode异常 ");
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
     * Requests the city list with isType "1", sent both in the signed fields and in the form body,
     * and opens the picker with the reply.
     */
    public void DistrictStoreListPost() {

        HashMap<String, String> postData = new HashMap<String, String>();
        HashMap<String, String> signData = new HashMap<String, String>();
        signData.put("v", Constants.APPVERSION);
        signData.put("t", Constants.TIME);
        LogUtils.e("DistrictStoreListPost time =", Constants.TIME);
        signData.put("deviceId", URLEntity.getInstance().getImei());
        signData.put("platform", Constants.PLAFORM);
        signData.put("deviceToken", Constants.DEVICETOKEN);
        signData.put("client", Constants.CLIENT);
        signData.put("isType", "1");

        postData.put("isType", "1");

        // Same dialog, timer and signing steps as submitFeedback, using this request's own sign
        // fields.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();

        Constants.SIGN = SignUtil.getInstance().getSign(signData);


        HttpClient.post("https://api.partner-service.example/api2/District/storelist.koala", postData, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // Mirrors submitFeedback: the timer is checked, the dialog dismissed and the
                // static field cleared before the body is read.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("content_城市", content);
                try {
                    JSONObject jsonObject = (JSONObject) new JSONTokener(content).nextValue();
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");

                    if (code.equals("N000000")) {
                        // If "data" is missing, optJSONArray returns null and the toString call
                        // throws; the catch logs it and no picker opens.
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        Gson gson = new Gson();
                        // Gson maps the array into SelectCityEnity objects through a TypeToken,
                        // because a generic list type cannot be passed as a plain class.
                        mSelectProviceEnities = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<SelectCityEnity>>() {
                        }.getType());

                        // The picker opens only after a successful fetch, so each tap on the city
                        // field costs one request.
                        getSelectCity(mSelectProviceEnities);
                    } else if (code.equals(Constants.STATUSERROR)) {

                        if (!message.equals("null")) {
                            showShortToast(message);
                        }

                    } else {
                        if(!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.e("DistrictStoreListPost", "sendcode异常 ");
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
     * 城市选择
     */
    private void getSelectCity(final ArrayList<SelectCityEnity> mSelectProviceEnities) {
        // The picker is built from the freshly fetched list; cancel and submit text use the accent
        // colour.
        SelectCityPicker picker = new SelectCityPicker(getActivity(), mSelectProviceEnities);
        picker.setHalfScreen(true);
        picker.setCancelTextColor(R.color.colorAccent);
        picker.setSubmitTextColor(R.color.colorAccent);
        picker.setOnCitySelectListener(new SelectCityPicker.OnCitySelectListener() {
            @Override
            public void onCitySelect(String province,
                                     String city,
                                     String district,
                                     String town,
                                     int provinceCode,
                                     int cityCode,
                                     int districtCode,
                                     int townCode) {
                // The field text joins the non-empty names with "-": only a province shows "P",
                // with a city "P-C", with a district "P-C-D"; every other mix falls to the last
                // branch and shows all four names.
                if (!province.equals("") && city.equals("") && district.equals("") && town.equals(""))
                {
                    city_edit.setText(province);
                }else if (!province.equals("") && !city.equals("") && !district.equals("") && town.equals(""))
                {
                    city_edit.setText(province + "-" + city + "-" + district);
                }else if (!province.equals("") && !city.equals("") && district.equals("") && town.equals(""))
                {
                    city_edit.setText(province + "-" + city);
                } else {
                    city_edit.setText(province + "-" + city + "-" + district + "-" + town);
                }

                // use the most specific non-zero code
                mCityCode = townCode==0?(districtCode==0?(cityCode==0?provinceCode:cityCode):districtCode):townCode;
            }
        });
        // The selection callback runs only after the user confirms in the picker; until then
        // mCityCode keeps its old value.
        picker.show();
    }
}
