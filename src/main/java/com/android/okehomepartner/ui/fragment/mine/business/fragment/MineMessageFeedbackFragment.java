/*
 * Shows the current user's customer feedback entries from the server in a list, and opens an
 * editor or a create screen for them. onCreateView finds the views and creates both lists;
 * onViewCreated then sends the request and attaches the adapter to mMessageFeedbackList, which
 * each response clears and refills. Tapping a row with status 1 or 2 opens
 * MessageFeedbackEditorFragment, and the top-right icon opens MessageFeedbackCreateFragment, both
 * with request code 1. onFragmentResult reloads the list when either screen returns RESULT_OK.
 * Every request shows the progress dialog and starts the TimeChecker, and both callbacks check the
 * timer and dismiss the dialog.
 */
package com.android.okehomepartner.ui.fragment.mine.business.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseFragment;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.MessageFeedback;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.activity.MainActivity;
import com.android.okehomepartner.ui.fragment.mine.business.adapter.MessageFeedbackAdapter;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MineMessageFeedbackFragment extends BaseFragment implements View.OnClickListener {

    private TextView topbar_textview_leftitle;
    private TextView topbar_textview_title;
    private ImageView topbar_imageview_righttitle;

    private LinearLayout not_data_rootview;
    private ListView list_view;

    private ProgressDrawableAlertDialog pDialogUtils = null;
    private TimeChecker timeChecker = null;

    /**
     * The row last tapped, set in the item click handler and passed to the editor.
     */
    private MessageFeedback mMessageFeedback;

    /**
     * The list handed to the adapter; it is only cleared and refilled, never reassigned.
     */
    private List<MessageFeedback> mMessageFeedbackList;
    private List<MessageFeedback> mMessageFeedbackServiceList;

    private MessageFeedbackAdapter mMessageFeedbackAdapter;

    public static MineMessageFeedbackFragment newInstance() {
        Bundle args = new Bundle();

        MineMessageFeedbackFragment fragment = new MineMessageFeedbackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_feedback, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getMessageFeedback();
        // The adapter wraps the list created in initView, so the clear and addAll made by a
        // response appear after notifyDataSetChanged.
        mMessageFeedbackAdapter = new MessageFeedbackAdapter(getActivity(), mMessageFeedbackList);
        list_view.setAdapter(mMessageFeedbackAdapter);

        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mMessageFeedback = (MessageFeedback) mMessageFeedbackAdapter.getItem(position);
                // Only statuses 1 and 2 open the editor; a tap on a row with any other status does
                // nothing.
                if (mMessageFeedback.getStatus() == 2 || mMessageFeedback.getStatus() == 1) {
                    startForResult(MessageFeedbackEditorFragment.newInstance(mMessageFeedback), 1);
                }
            }
        });
    }

    private void initView(View view) {
        // Dialog and timer are created here, in onCreateView, before onViewCreated sends the first
        // request that uses them.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());

        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_leftitle.setOnClickListener(this);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText("客户信息录入");
        topbar_imageview_righttitle = (ImageView) view.findViewById(R.id.topbar_imageview_righttitle);
        topbar_imageview_righttitle.setVisibility(View.VISIBLE);
        topbar_imageview_righttitle.setOnClickListener(this);

        list_view = (ListView) view.findViewById(R.id.list_view);

        not_data_rootview = (LinearLayout) $(view, R.id.lv_not_data_rootview);

        // Both lists must exist before onViewCreated builds the adapter from mMessageFeedbackList.
        mMessageFeedbackServiceList = new ArrayList<>();
        mMessageFeedbackList = new ArrayList<>();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                // Going back posts message 1 to MainActivity.HideHomeBarHanlder, while opening the
                // create screen below posts 2.
                _mActivity.onBackPressed();
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                break;

            case R.id.topbar_imageview_righttitle:
                // Request code 1 is the one onFragmentResult tests, so a successful create
                // triggers a reload.
                startForResult(MessageFeedbackCreateFragment.newInstance(), 1);
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, including a cancel, keeps the current list without
        // reloading.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            getMessageFeedback();
        }
    }

    /**
     * Unlike the business list, this request has no paging: params stays empty and signParams
     * holds only device and client fields, and each successful non-empty result replaces the whole
     * list.
     */
    public void getMessageFeedback() {
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> signParams = new HashMap<>();

        signParams.put("v", Constants.APPVERSION);
        signParams.put("t", Constants.TIME);
        LogUtils.e("LogOnPost time =", Constants.TIME);
        signParams.put("deviceId", URLEntity.getInstance().getImei());
        signParams.put("platform", Constants.PLAFORM);
        signParams.put("deviceToken", Constants.DEVICETOKEN);
        signParams.put("client", Constants.CLIENT);

        // The dialog is handed to TimeOutHandler before the timer starts, and both callbacks set
        // it back to null.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature goes into the shared Constants.SIGN field before the post, replacing any
        // earlier value.
        Constants.SIGN = SignUtil.getInstance().getSign(signParams);
        HttpClient.post("https://api.partner.example/api2/CustomerFeedback/listByUserId.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;

                LogUtils.e("content_客户信息录入列表", content.toString());

                JSONObject object;
                String code = "";
                String message = "";

                try {
                    object = new JSONObject(content);
                    code = object.optString("code");
                    message = object.optString("message");

                    if (code.equals("N000000")) {
                        JSONArray data = object.optJSONArray("data");
                        // The empty view follows the data array: shown when the array is missing
                        // or has no elements, hidden otherwise.
                        if (data != null && data.length() != 0) {
                            not_data_rootview.setVisibility(View.GONE);
                        } else {
                            not_data_rootview.setVisibility(View.VISIBLE);
                        }

                        // When the array is empty only the empty view changes;
                        // mMessageFeedbackList keeps whatever rows it already held.
                        if (data != null && data.length() > 0) {
                            mMessageFeedbackServiceList = JSON.parseArray(data.toString(), MessageFeedback.class);
                            if (mMessageFeedbackServiceList != null && mMessageFeedbackServiceList.size() > 0) {
                                // Cleared first, so a reload after the editor or create screen
                                // returns replaces rows instead of duplicating them.
                                mMessageFeedbackList.clear();
                                mMessageFeedbackList.addAll(mMessageFeedbackServiceList);
                                mMessageFeedbackAdapter.notifyDataSetChanged();
                            }
                        }
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // The toast is skipped when optString returns the text null.
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    } else {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                } catch (JSONException e) {
                    // A malformed body is only logged; the dialog was already dismissed before
                    // parsing began.
                    LogUtils.e("RegisterActivity", "sendcode异常 ");
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                // A failure leaves the list and the empty view as they were; it only checks the
                // timer, dismisses the dialog and logs the error.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + e.toString());
            }
        });
    }
}
