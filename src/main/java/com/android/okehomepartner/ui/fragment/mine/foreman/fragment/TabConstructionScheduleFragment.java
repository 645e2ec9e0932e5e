/*
 * Shows one construction node: its name, a state label, a date range and a list of progress
 * entries fetched from the server. newInstance packs the node and the supervision flag into
 * arguments, and onCreate reads them back. onViewCreated fills the header through setData, binds
 * the adapter to mNodeBeanList and then requests the entries with type 0 for the node's id. The
 * confirm text appears only for state 2 when the flag is not "1". Tapping it opens
 * UploadImageActivity for a result, and a RESULT_OK return fetches the entries again.
 */
package com.android.okehomepartner.ui.fragment.mine.foreman.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.android.okehomepartner.R;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.Node;
import com.android.okehomepartner.entity.NodeBean;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.fragment.mine.foreman.activity.UploadImageActivity;
import com.android.okehomepartner.ui.fragment.mine.foreman.adapter.ConstructionScheduleAdapter;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;
import com.android.okehomepartner.utils.StringUtils;
import com.android.okehomepartner.views.list.NoScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Description:施工进度
 */
public class TabConstructionScheduleFragment extends Fragment implements View.OnClickListener{
    private TextView state_text;
    private TextView date_text;
    private NoScrollListView mListview;
    /**
     * Rows the adapter shows. Responses refill this list in place, so the adapter built in
     * onViewCreated keeps working on the same object.
     */
    private List<NodeBean> mNodeBeanList;
    private TextView make_sure_text;
    private ConstructionScheduleAdapter mConstructionScheduleAdapter;
    private Node mNode ;
    private TextView name_text;
    /**
     * The list parsed from the latest response. It becomes null when the reply has no data array
     * and is only copied into mNodeBeanList when non-empty.
     */
    private List<NodeBean> mServiceNodeBeanList;
    private ProgressDrawableAlertDialog pDialogUtils=null;
    private TimeChecker timeChecker = null;
    /**
     * When this is "1", the confirm action stays hidden whatever the node's state.
     */
    private String isSupervision;

    public static TabConstructionScheduleFragment newInstance(Node node,String isSupervision){
        Bundle args = new Bundle();
        TabConstructionScheduleFragment fragment = new TabConstructionScheduleFragment();
        args.putSerializable("node",node);
        args.putString("isSupervision",isSupervision);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the values newInstance stored. getArguments must be non-null, so the fragment has
        // to be created through newInstance.
        mNode = (Node) getArguments().getSerializable("node");
        isSupervision = getArguments().getString("isSupervision");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_construction_schedule, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setData needs the views found in onCreateView. The adapter is bound before the request
        // so the notify call in the response has a list view to update.
        setData();
        mConstructionScheduleAdapter = new ConstructionScheduleAdapter(getActivity(),mNodeBeanList);
        mListview.setAdapter(mConstructionScheduleAdapter);
        // Type 0 and the node's id are also the arguments used to reload after a successful upload
        // in onActivityResult.
        getConstructionSchedule(0,mNode.getNode().getId());
    }

    private void initView(View view) {
        // A new dialog and timer are created each time the view is built and are shared by every
        // request this view makes.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        mNodeBeanList = new ArrayList<NodeBean>();
        mServiceNodeBeanList= new ArrayList<NodeBean>();
        state_text = (TextView) view.findViewById(R.id.state_text);
        date_text = (TextView) view.findViewById(R.id.date_text);
        mListview = (NoScrollListView) view.findViewById(R.id.listview);
        make_sure_text = (TextView) view.findViewById(R.id.make_sure_text);
        make_sure_text.setOnClickListener(this);
        name_text = (TextView) view.findViewById(R.id.name_text);

    }

    private void setData() {
        if(mNode != null){
            name_text.setText(mNode.getNode().getName());
            // States 0 to 4 each get a label, and only state 2 shows the confirm text. Any other
            // value leaves the label and the button as the layout had them.
            switch (mNode.getNode().getState()) {
                case 0:
                    state_text.setText("待支付款项");
                    make_sure_text.setVisibility(View.GONE);
                    break;
                case 1:
                    state_text.setText("待施工");
                    make_sure_text.setVisibility(View.GONE);
                    break;
                case 2:
                    state_text.setText("正在施工");
                    make_sure_text.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    state_text.setText("待验收");
                    make_sure_text.setVisibility(View.GONE);
                    break;
                case 4:
                    state_text.setText("已验收");
                    make_sure_text.setVisibility(View.GONE);
                    break;
            }
            // Both start and end times must be non-empty. Each is passed through
            // StringUtils.splitKeyWord with a space and the two are joined with "至"; otherwise
            // "--" is shown.
            if(!TextUtils.isEmpty(mNode.getNode().getStartTime())&& !TextUtils.isEmpty(mNode.getNode().getEntTime())){
                date_text.setText(StringUtils.splitKeyWord(mNode.getNode().getStartTime()," ")+"至"+StringUtils.splitKeyWord(mNode.getNode().getEntTime()," "));
            }else{
                date_text.setText("--");
            }

            // This runs after the state switch, so the supervision flag hides the button even when
            // state 2 has just made it visible.
            if("1".equals(isSupervision)){
                make_sure_text.setVisibility(View.GONE);
            }


        }
    }

    /**
     * 查看进度
     */
    public void getConstructionSchedule(int type,int noideId){

        HashMap<String, String> params = new HashMap<String, String>();
        HashMap<String, String> SignParams = new HashMap<String, String>();

        SignParams.put("v", Constants.APPVERSION);
        SignParams.put("t", Constants.TIME);
        SignParams.put("deviceToken", Constants.DEVICETOKEN);
        SignParams.put("client", Constants.CLIENT);
        LogUtils.e("ContractSignPost time =", Constants.TIME);
        SignParams.put("deviceId", URLEntity.getInstance().getImei());
        SignParams.put("platform", Constants.PLAFORM);
        SignParams.put("type", String.valueOf(type));
        SignParams.put("nodeId", String.valueOf(noideId));

        params.put("type", String.valueOf(type));
        params.put("nodeId", String.valueOf(noideId));


        // The dialog goes into TimeOutHandler's static slot and the timer starts. Both callbacks
        // stop the timer, dismiss the dialog and clear the slot.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        //请求服务器
        Constants.SIGN = SignUtil.getInstance().getSign(SignParams);

        HttpClient.post("https://api.partner.example/api2/NodeDetail/list.koala",
                params, new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        LogUtils.e("content_获取施工进度", content.toString());
                        try {
                            // org.json reads code and message, and on success fastjson parses the
                            // same content a second time to get the data array as NodeBean
                            // objects.
                            JSONObject mJsonObject = new JSONObject(content);
                            String code = mJsonObject.optString("code");
                            String message = mJsonObject.optString("message");
                            if (code.equals("N000000")) {
                                com.alibaba.fastjson.JSONObject fastJsonObject = JSON.parseObject(content);
                                //获得data属性的jsonarray数组
                                com.alibaba.fastjson.JSONArray jsonArray = fastJsonObject.getJSONArray("data");
                                // A missing data array gives null. A null or empty result leaves
                                // the current rows on screen, and a non-empty one replaces all of
                                // them.
                                mServiceNodeBeanList = jsonArray == null ? null : JSONArray.parseArray(jsonArray.toString(), NodeBean.class);
                                if(mServiceNodeBeanList != null && mServiceNodeBeanList.size() >0){
                                    mNodeBeanList.clear();
                                    mNodeBeanList.addAll(mServiceNodeBeanList);
                                    mConstructionScheduleAdapter.notifyDataSetChanged();
                                }

                            } else if (code.equals(Constants.STATUSTOKENERROR)) {
                                // A token error shows a long toast and other codes a short one.
                                // Both skip the text "null" and skip the toast when the fragment
                                // is no longer attached to an activity.
                                if (!message.equals("null") && getActivity() != null) {
                                    Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                                }
                            } else if (!message.equals("null") && getActivity() != null) {
                                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            // A parse failure is only logged. The dialog was already dismissed
                            // above, so the screen keeps its earlier rows.
                            LogUtils.e("ProjectAgreementSignPost", "签署电子合同");
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        // On failure the list is left unchanged and nothing is retried. The user
                        // sees only that the dialog closes.
                        timeChecker.check();
                        pDialogUtils.dismiss();
                        TimeOutHandler.pDialogUtils = null;
                        LogUtils.e("onFailure", "" + error.toString());

                    }

                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.make_sure_text:
                // Request code 1 is the case onActivityResult handles. The node is passed so the
                // upload screen knows which node it belongs to.
                Intent intent = new Intent(getActivity(), UploadImageActivity.class);
                intent.putExtra("node",mNode);
                startActivityForResult(intent, 1);
                break;
        }

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            //上传图片页面返回
            case 1:
                // Only RESULT_OK reloads the entries, with the same type and node id as the first
                // load. A cancelled upload leaves the list as it was.
                if (resultCode == getActivity().RESULT_OK) {
                    getConstructionSchedule(0,mNode.getNode().getId());
                }
                break;
        }
    }


}
