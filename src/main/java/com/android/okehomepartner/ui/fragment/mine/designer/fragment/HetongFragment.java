/*
 * Shows the contract files of one order, either the decoration contracts (tag 0) or the contract
 * attachments (tag 1), as a list with a review state and actions for each entry. newInstance puts
 * orderId and tag into the arguments, onCreate reads them back, and onCreateView builds the views
 * and then calls getContractList. getContractList posts to a URL built from orderId and tag,
 * parses the reply into HeTongBean objects and installs a new FundsListAdapter. Each row opens
 * PdfFragment to view or upload a file. When an upload screen started with request code 1 returns,
 * onFragmentResult reloads the list.
 */
package com.android.okehomepartner.ui.fragment.mine.designer.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseBackFragment;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.HeTongBean;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.SharedPreferanceUtils;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.activity.MainActivity;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.PermissionUtil;
import com.android.okehomepartner.utils.SignUtil;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class HetongFragment extends BaseBackFragment implements View.OnClickListener {

    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private SharedPreferanceUtils mSharePreferanceUtils = null;

    private TimeChecker timeChecker = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private RecyclerView recy;
    private FundsListAdapter fundsListAdapter;
    /**
     * Both values come only from the arguments. The tag is reused by the title, the request URL,
     * the row button labels and every PdfFragment that this screen opens.
     */
    private int orderId;
    private List<HeTongBean> hetonglist = null;
    private int tag = -1;

    /**
     * The values go into the arguments bundle rather than into fields, so they are still there
     * when the fragment is recreated and onCreate runs again.
     */
    public static HetongFragment newInstance(int orderId, int tag) {
        Bundle args = new Bundle();
        HetongFragment fragment = new HetongFragment();
        args.putInt("orderId", orderId);
        args.putInt("tag", tag);
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back the keys written by newInstance. Bundle.getInt returns 0 for a missing key,
        // so the field's -1 default never survives this line.
        orderId = getArguments().getInt("orderId");
        tag = getArguments().getInt("tag");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.hetong_fragment, container, false);
        // The order matters: initView must find the views first, initListener builds the dialog
        // and timer that getContractList uses, and initdate starts the request last.
        initView(view);
        initListener();
        initdate();
        return view;
    }

    private void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        // A tag other than 0 or 1 leaves whatever title the layout already has.
        if (tag == 0) {
            topbar_textview_title.setText("装修合同");
        } else if (tag == 1) {
            topbar_textview_title.setText("合同附件");
        }
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        recy = (RecyclerView) view.findViewById(R.id.recy);
        mSharePreferanceUtils = new SharedPreferanceUtils(getActivity());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initListener() {
        // The timer is started before each request and checked in both response callbacks.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());

        topbar_textview_leftitle.setOnClickListener(this);
    }

    private void initdate() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        recy.setLayoutManager(layoutManager);
        // Asks for storage write permission with request code 3. The list is loaded right after
        // this call without waiting for the user's answer.
        PermissionUtil.needPermission(this, 3, "android.permission.WRITE_EXTERNAL_STORAGE");
        getContractList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                _mActivity.onBackPressed();
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;

            default:
                break;
        }
    }

    /**
     * Loads the list once per call and replaces the whole adapter each time, so it serves both the
     * first load and the reload after an upload.
     */
    public void getContractList() {
        HashMap<String, String> entity = new HashMap<String, String>();
        HashMap<String, String> loginparams = new HashMap<String, String>();
        //公共参数特有
        loginparams.put("v", Constants.APPVERSION);
        loginparams.put("t", Constants.TIME);
        LogUtils.e("RongyunUserList time =", Constants.TIME);
        loginparams.put("deviceId", URLEntity.getInstance().getImei());
        loginparams.put("platform", Constants.PLAFORM);
        loginparams.put("deviceToken", Constants.DEVICETOKEN);
        loginparams.put("client", Constants.CLIENT);
        // The shared static TimeOutHandler.pDialogUtils points at this dialog only while the
        // request is in flight. Both callbacks set it back to null.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature covers only the common parameters and is stored in the shared
        // Constants.SIGN. The posted body map stays empty, and orderId and tag are sent as path
        // segments instead.
        Constants.SIGN = SignUtil.getInstance().getSign(loginparams);
        // For example, orderId 42 and tag 1 give the path list/42/1.koala.
        HttpClient.post("https://api.service.example/api2/BespokeContract/list/" + orderId + "/" + tag + ".koala", entity,
                new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode,
                                content);
                        // The timer and dialog are closed before parsing, so a parse failure below
                        // still leaves the dialog dismissed.
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        try {
                            JSONTokener parser = new JSONTokener(content);
                            JSONObject object = new JSONObject(parser);
                            String code = object.optString("code");
                            String message = object.optString("message");
                            // On success without a data object the method returns early, and
                            // whatever adapter an earlier load installed stays on screen.
                            if (code.equals("N000000")) {
                                JSONObject data = object.optJSONObject("data");
                                if (data == null) {
                                    return;
                                }
                                JSONArray jsonArray = data.optJSONArray("BespokeContract");
                                // An empty array shows a toast but does not return, so an adapter
                                // with an empty list is still installed and clears any earlier
                                // rows.
                                if (jsonArray.length()==0){
                                    showShortToast("暂无装修合同");
                                }
                                // Gson builds a fresh list for each response, and a new adapter is
                                // attached, so the rows always match the latest reply.
                                final List<HeTongBean> list = new Gson().fromJson(jsonArray.toString(), new TypeToken<ArrayList<HeTongBean>>() {
                                }.getType());
                                    hetonglist = list;
                                    fundsListAdapter = new FundsListAdapter(getActivity(),R.layout.hetong_list_fragment,hetonglist);
                                    recy.setAdapter(fundsListAdapter);

                            } else if (code.equals(Constants.STATUSTOKENERROR)) {
                                // A token error and any other code are handled the same way: the
                                // server message is shown unless it is the text "null".
                                if (!message.equals("null")) {
                                    showShortToast(message);
                                }
                            } else {
                                if (!message.equals("null")) {
                                    showShortToast(message);
                                }
                            }
                        } catch (JSONException e) {
                            // A body that is not valid JSON is only logged, and the current list
                            // stays as it was.
                            LogUtils.e("RongyunGourpList",
                                    "sendcode异常 ");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        LogUtils.e("onFailure", e.toString() + "");
                    }
                });
    }


    /**
     * Binds each HeTongBean to a row of hetong_list_fragment. Rows are recycled, so each bind sets
     * the status text, the button visibility and the click listeners again.
     */
    private class FundsListAdapter extends CommonRecyclerAdapter<HeTongBean> {
        public FundsListAdapter(Context context, int itemLayoutId, List<HeTongBean> data) {
            super(context, itemLayoutId, data);
        }

        @Override
        public void onUpdate(BaseAdapterHelper helper, HeTongBean item, int position) {
            if (item != null) {
                helper.setText(R.id.community_value, item.getName());
                // State 0 and state 2 hide the upload/view button, and only state 1 shows it. A
                // state outside 0 to 2 sets neither the text nor the visibility, so that row keeps
                // what its recycled view last showed.
                switch (item.getState()) {
                    case 0:
                        helper.setText(R.id.shenhe_text, "待审核");
                        helper.setVisible(R.id.shangchuan_button, false);
                        break;
                    case 1:
                        helper.setText(R.id.shenhe_text, "审核通过");
                        helper.setVisible(R.id.shangchuan_button, true);
                        // An uploaded file (isUpload above 0) opens PdfFragment in mode 0 with
                        // start. Otherwise the button opens mode 1 through startForResult with
                        // request code 1, which onFragmentResult answers with a reload.
                        if (item.getIsUpload() > 0) {
                            if (tag == 0) {
                                helper.setText(R.id.shangchuan_button, "查看纸质合同");
                            } else if (tag == 1) {
                                helper.setText(R.id.shangchuan_button, "查看合同附件");
                            }
                            helper.setOnClickListener(R.id.shangchuan_button, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    start(PdfFragment.newInstance(item.getFullFilePath(), 0, item.getId(), tag));
                                }
                            });
                        } else {
                            if (tag == 0) {
                                helper.setText(R.id.shangchuan_button, "上传纸质合同");
                            } else if (tag == 1) {
                                helper.setText(R.id.shangchuan_button, "上传合同附件");
                            }
                            helper.setOnClickListener(R.id.shangchuan_button, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startForResult(PdfFragment.newInstance(item.getFullFilePath(), 1, item.getId(), tag), 1);
                                }
                            });
                        }
                        break;
                    case 2:
                        helper.setText(R.id.shenhe_text, "审核驳回");
                        helper.setVisible(R.id.shangchuan_button, false);
                        break;
                }
                // The second button is wired for every state and always opens PdfFragment in mode
                // 3.
                helper.setOnClickListener(R.id.chakan_button, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        start(PdfFragment.newInstance(item.getFullFilePath(), 3, item.getId(), tag));
                    }
                });
            }
        }

        /**
         * Reserves a 1 pixel strip below each item.
         */
        class MyItemDecoration extends RecyclerView.ItemDecoration {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                outRect.set(0, 0, 0, 1);

            }
        }
    }

    /**
     * Only request code 1, the upload screen, triggers a reload, and it does so whatever
     * resultCode comes back.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                getContractList();
                break;
        }
    }
}
