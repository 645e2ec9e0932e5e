/*
 * Collects a customer record (mobile, name, city, community, area, a room layout built from three
 * spinners and an intended date) and posts it to a save endpoint, returning RESULT_OK and closing
 * the screen when the server reports success. The city is not typed: tapping the city field
 * fetches a district list from the server, parses it with Gson into SelectCityEnity objects and
 * opens a SelectCityPicker, whose callback fills the field and sets mCityCode. Both requests share
 * one progress dialog and one TimeChecker. Each request publishes the dialog on
 * TimeOutHandler.pDialogUtils, starts the checker and stores a signature in Constants.SIGN before
 * posting, and each callback undoes that. initView must run before any click, because it creates
 * the checker and dialog that both requests use.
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

/*
    创建反馈信息
 */
public class MessageFeedbackCreateFragment extends BaseFragment implements View.OnClickListener {
    private TextView topbar_textview_leftitle;
    private TextView topbar_textview_title;
    private ClearEditText mobile_edit, name_edit, city_edit, cellName_edit, area_edit, intentionTime_edit;
    private TextView submit_text;
    /**
     * Built in initView; started before each request and checked in every success or failure
     * callback of both requests.
     */
    private TimeChecker timeChecker = null;
    /**
     * The one dialog shown during both requests; while a request is pending it is also held in the
     * static TimeOutHandler.pDialogUtils.
     */
    private ProgressDrawableAlertDialog pDialogUtils = null;
    /**
     * Replaced by each city-list response and handed straight to the picker, so every tap on the
     * city field fetches a fresh list.
     */
    private ArrayList<SelectCityEnity> mSelectProviceEnities;
    /**
     * -1 means no city has been picked yet, and submit refuses to post until the picker callback
     * sets a real code.
     */
    private int mCityCode = -1;
    private Spinner house_spinner, ting_sipnner, wei_sipnner;
    /**
     * Set by the house, hall and toilet spinner listeners and joined in that order into the info
     * field at submit.
     */
    private String roomStr = null;
    private String parlourStr = null;
    private String toiletStr = null;
    private String infoStr;
    /**
     * Today's year, month and day, set only to open the date picker at the current date; month
     * holds the 1-based month of the last pick.
     */
    int mYear;
    int mMonth;
    int mDay;
    int month;

    /**
     * Sets an empty arguments bundle; the fragment reads no arguments.
     */
    public static MessageFeedbackCreateFragment newInstance() {
        Bundle args = new Bundle();
        MessageFeedbackCreateFragment mFragment = new MessageFeedbackCreateFragment();
        mFragment.setArguments(args);
        return mFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_message_feedback_create, container, false);
        // Every view field is assigned here before the view is returned, so click and spinner
        // handlers can use them without null checks.
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initView(View view) {

        // The checker and dialog are created first because every later network call shows the
        // dialog and starts the checker.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_leftitle.setOnClickListener(this);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText("创建客户信息");
        mobile_edit = (ClearEditText) view.findViewById(R.id.mobile_edit);
        name_edit = (ClearEditText) view.findViewById(R.id.name_edit);
        city_edit = (ClearEditText) view.findViewById(R.id.city_edit);
        city_edit.setOnClickListener(this);
        cellName_edit = (ClearEditText) view.findViewById(R.id.cellName_edit);
        area_edit = (ClearEditText) view.findViewById(R.id.area_edit);
        intentionTime_edit = (ClearEditText) view.findViewById(R.id.intentionTime_edit);
        intentionTime_edit.setOnClickListener(this);
        submit_text = (TextView) view.findViewById(R.id.submit_text);
        submit_text.setOnClickListener(this);

        house_spinner = (Spinner) view.findViewById(R.id.house_spinner);
        ting_sipnner = (Spinner) view.findViewById(R.id.ting_sipnner);
        wei_sipnner = (Spinner) view.findViewById(R.id.wei_sipnner);
        // Each spinner's adapter and its listener read the same string-array resource, so the
        // position a listener gets indexes the array the adapter showed.
        String[] rooms = getActivity().getResources().getStringArray(R.array.str_rooms);
        String[] hall = getActivity().getResources().getStringArray(R.array.str_hall);
        String[] wei = getActivity().getResources().getStringArray(R.array.str_wei);
        house_spinner.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, android.R.id.text1, rooms));
        ting_sipnner.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, android.R.id.text1, hall));
        wei_sipnner.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, android.R.id.text1, wei));
        house_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String[] rooms = getActivity().getResources().getStringArray(R.array.str_rooms);
                // The selected position always falls within this array because the adapter was
                // built from the same resource.
                roomStr = rooms[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ting_sipnner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String[] hall = getActivity().getResources().getStringArray(R.array.str_hall);
                parlourStr = hall[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        wei_sipnner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String[] wei = getActivity().getResources().getStringArray(R.array.str_wei);
                toiletStr = wei[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Back, submit, date field and city field each have their own branch; other views fall
        // through with no action.
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                // After going back, message 2 is sent to MainActivity's static handler.
                _mActivity.onBackPressed();
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;
            case R.id.submit_text:

                // Checks run in order (mobile, name, city, community, area, date) and only the
                // first failing one shows its toast, because each branch returns; fields are only
                // tested for being empty, not for format.
                if (TextUtils.isEmpty(mobile_edit.getText().toString())) {
                    showShortToast("请填写客户联系方式");
                    return;
                } else if (TextUtils.isEmpty(name_edit.getText().toString())) {
                    showShortToast("请填写客户姓名");
                    return;
                } else if (mCityCode == -1) {
                    showShortToast("请选择城市");
                    return;
                } else if (TextUtils.isEmpty(cellName_edit.getText().toString())) {
                    showShortToast("请填写小区");
                    return;
                } else if (TextUtils.isEmpty(area_edit.getText().toString())) {
                    showShortToast("请填写面积");
                    return;
                } else if (TextUtils.isEmpty(intentionTime_edit.getText().toString())) {
                    showShortToast("请选择装修意向时间");
                    return;
                }
                // The three spinner strings are joined with no separator: spinner texts A, B and C
                // give the info value ABC.
                infoStr = roomStr + parlourStr + toiletStr;
                creatFeedback(mobile_edit.getText().toString(), name_edit.getText().toString(), mCityCode, cellName_edit.getText().toString(), infoStr, area_edit.getText().toString(), intentionTime_edit.getText().toString());

                break;
            case R.id.intentionTime_edit:
                // Calendar.MONTH is zero-based and DatePickerDialog also expects a zero-based
                // month, so it is passed on unchanged.
                final Calendar ca = Calendar.getInstance();
                mYear = ca.get(Calendar.YEAR);
                mMonth = ca.get(Calendar.MONTH);
                mDay = ca.get(Calendar.DAY_OF_MONTH);
                new DatePickerDialog(getActivity(), mdateListener, mYear, mMonth, mDay).show();

                break;
            case R.id.city_edit:
                // The keyboard is hidden first because the picker opens over the form once the
                // city list arrives.
                hideSoftInput();
                DistrictStoreListPost();
                break;
        }
    }


    //日期选择回调，填入意向时间

    private DatePickerDialog.OnDateSetListener mdateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int day) {
            // monthOfYear is zero-based, so one is added, and the month and day are zero-padded to
            // two digits: monthOfYear 2 and day 5 give -03-05 after the year.
            month = monthOfYear + 1;
            String m_month = "", m_day = "";
            if (month < 10) {
                m_month = "0" + month;
            } else {
                m_month = "" + month;
            }
            if (day < 10) {
                m_day = "0" + day;
            } else {
                m_day = "" + day;
            }
            // The field holds year-month-day text, the intentionTime value that submit sends.
            intentionTime_edit.setText(year + "-" + m_month + "-" + m_day);

        }
    };

    /**
     * 创建反馈信息
     *
     * @param mobile
     * @param name
     * @param city
     * @param cellName
     * @param info
     * @param area
     * @param intentionTime
     */
    public void creatFeedback(String mobile, String name, int city, String cellName, String info, String area, String intentionTime) {
        // signParams holds the common client fields plus every form field, while params holds only
        // the form fields; the signature is computed over signParams, so it covers the same values
        // that are posted.
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> signParams = new HashMap<>();
        signParams.put("v", Constants.APPVERSION);//版本号
        signParams.put("t", Constants.TIME);//时间戳
        LogUtils.e("DistrictStoreListPost time =", Constants.TIME);
        signParams.put("deviceId", URLEntity.getInstance().getImei());//设备号
        signParams.put("platform", Constants.PLAFORM);
        signParams.put("deviceToken", Constants.DEVICETOKEN);
        signParams.put("client", Constants.CLIENT);
        signParams.put("mobile", mobile);
        signParams.put("name", name);
        signParams.put("city", String.valueOf(city));
        signParams.put("cellName", cellName);
        signParams.put("info", info);
        signParams.put("area", area);
        signParams.put("intentionTime", intentionTime);

        params.put("mobile", mobile);
        params.put("name", name);
        params.put("city", String.valueOf(city));
        params.put("cellName", cellName);
        params.put("info", info);
        params.put("area", area);
        params.put("intentionTime", intentionTime);
        // The dialog is put on the shared static field before it is shown, and both callbacks set
        // the field back to null once the request ends.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature is stored in the shared Constants.SIGN just before the post, so a later
        // request overwrites it with its own.
        Constants.SIGN = SignUtil.getInstance().getSign(signParams);
        HttpClient.post("https://api.partner.example/api2/CustomerFeedback/save.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // Every callback checks the timer, dismisses the dialog and clears the static
                // dialog field before handling the body.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("content_创建客户信息", content);
                try {
                    JSONTokener jsonTokener = new JSONTokener(content);
                    JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
                    // optString gives an empty string for a missing code, which matches neither
                    // named code and falls to the last branch.
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    // On the success code, RESULT_OK is handed back and the screen is closed. Any
                    // other code only shows the server message.
                    if (code.equals("N000000")) {
                        showShortToast("创建成功");
                        setFragmentResult(RESULT_OK, new Bundle());
                        _mActivity.onBackPressed();
                    } else if (code.equals(Constants.STATUSERROR)) {
                        // A JSON null message comes back from optString as the text "null", which
                        // this check skips; the status-error branch and the last branch act the
                        // same way.
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    } else {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                } catch (Exception e) {
                    // A body that is not a JSON object fails the cast or parse here. Such a
                    // failure is logged and the user sees a failure toast.
                    LogUtils.e("DistrictStoreListPost", "sendcode异常 ");
                    showShortToast("创建失败");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // On a transport failure the dialog is closed and the error is only logged; no
                // toast is shown, and the form keeps its contents so the user can submit again.
                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
            }

        });
    }

    /**
     * 城市
     */
    public void DistrictStoreListPost() {
        // The request carries isType 1 in both the signed and the posted maps; apart from that it
        // follows the same dialog, timer and signature steps as the save request.
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> signParams = new HashMap<>();
        signParams.put("v", Constants.APPVERSION);//版本号
        signParams.put("t", Constants.TIME);//时间戳
        LogUtils.e("DistrictStoreListPost time =", Constants.TIME);
        signParams.put("deviceId", URLEntity.getInstance().getImei());//设备号
        signParams.put("platform", Constants.PLAFORM);
        signParams.put("deviceToken", Constants.DEVICETOKEN);
        signParams.put("client", Constants.CLIENT);
        signParams.put("isType", "1");
        params.put("isType", "1");
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(signParams);
        HttpClient.post("https://api.partner.example/api2/District/storelist.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("content_城市", content);
                try {
                    JSONTokener jsonTokener = new JSONTokener(content);
                    JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    if (code.equals("N000000")) {
                        // The data array is parsed with a TypeToken into a list of SelectCityEnity
                        // and the picker opens at once. If data is absent, the null array throws
                        // inside the try, so only a log line results and no picker appears.
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        mSelectProviceEnities = new Gson().fromJson(jsonArray.toString(), new TypeToken
                                <ArrayList<SelectCityEnity>>() {
                        }.getType());
                        getSelectCity(mSelectProviceEnities);
                    } else if (code.equals(Constants.STATUSERROR)) {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    } else {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                } catch (Exception e) {
                    // Unlike the save request, a parse failure here shows no toast, so the city
                    // field just stays unchanged.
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
     * 城市
     */
    private void getSelectCity(ArrayList<SelectCityEnity> mSelectProviceEnities) {
        // The picker is half-screen with accent-coloured cancel and submit texts; a new picker is
        // built for every fetched list.
        SelectCityPicker cityPicker = new SelectCityPicker(getActivity(), mSelectProviceEnities);
        cityPicker.setHalfScreen(true);
        cityPicker.setCancelTextColor(R.color.colorAccent);
        cityPicker.setSubmitTextColor(R.color.colorAccent);
        cityPicker.setOnCitySelectListener(new SelectCityPicker.OnCitySelectListener() {

            @Override
            public void onCitySelect(String province, String city, String district, String town, int proviceCode, int
                    cityCode, int disCode, int townCode) {
                // The field text depends on which names are empty: province alone, province-city,
                // province-city-district, or otherwise all four joined, so a province P with city
                // C and no district shows P-C.
                if (!province.equals("") && city.equals("") && district.equals("") && town.equals("")) {
                    city_edit.setText(province);
                } else if (!province.equals("") && !city.equals("") && !district.equals("") && town.equals("")) {
                    city_edit.setText(province + "-" + city + "-" + district);
                } else if (!province.equals("") && !city.equals("") && district.equals("") && town.equals("")) {
                    city_edit.setText(province + "-" + city);
                } else {
                    city_edit.setText(province + "-" + city + "-" + district + "-" + town);

                }
                // The most specific nonzero code wins: town, then district, then city, then
                // province, so townCode 0, disCode 0 and cityCode 7 set mCityCode to 7.
                if (townCode == 0) {
                    if (disCode == 0) {
                        if (cityCode == 0) {
                            mCityCode = proviceCode;
                        } else {
                            mCityCode = cityCode;
                        }
                    } else {
                        mCityCode = disCode;
                    }
                } else {
                    mCityCode = townCode;
                }
            }
        });
        // Shown only after the listener is attached, so any selection reaches the field and
        // mCityCode.
        cityPicker.show();


    }

}
