/*
 * Shows the acceptance details of one construction node of a project: its name, state, date range
 * and a list of acceptance items. Once the view exists it sends two signed POST requests. One
 * loads the node's detail items into the list adapter; the other loads the project's node list,
 * picks the node at position index and fills the header views. Both requests share one progress
 * dialog, one timeout checker, the static TimeOutHandler.pDialogUtils slot and Constants.SIGN. The
 * confirm button opens an upload screen, and a reply of 200 reloads the details and marks the node
 * accepted.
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
import com.android.okehomepartner.entity.OrderBean;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.fragment.mine.foreman.adapter.AcceptanceAdapter;
import com.android.okehomepartner.ui.fragment.mine.supervision.activity.UploadYanshouActivity;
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
 * Implements OnClickListener so clicks on the confirm button are handled in onClick.
 */
public class AcceptanceFragment extends Fragment implements View.OnClickListener {
    private TextView state_text, date_text,name_text;
    private NoScrollListView mListview;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private TimeChecker timeChecker = null;
    private AcceptanceAdapter mAcceptanceAdapter;
    private String mContext;
    private String identity;
    /**
     * Backs the adapter, so it is cleared and refilled in place rather than reassigned; the
     * adapter keeps seeing the same list object.
     */
    private List<NodeBean> mNodeBeanList;
    /**
     * Holds the list freshly parsed from the detail response before it is copied into
     * mNodeBeanList.
     */
    private List<NodeBean> mServiceNodeBeanList;
    private TextView makesure_yanshou;
    /**
     * Starts as the node passed in the arguments; getProjectForeman replaces it with the server's
     * copy at position index.
     */
    private Node mNode;
    private OrderBean orderBean;
    /**
     * Position of this fragment's node within the node list returned by the getNodes request.
     */
    public int index = 0;
    List<Node> mServiceNodeList = new ArrayList<Node>();
    List<Node> mNodeList = new ArrayList<Node>();
    /**
     * Project id override: zero means the id is taken from orderBean instead.
     */
    private int poject;

    /**
     * Packs all inputs into the arguments bundle so onCreate can read them back under the same
     * keys; Node and OrderBean go in through putSerializable.
     */
    public static AcceptanceFragment newInstance(Node mNode,String identity,int index,int poject,OrderBean orderBean) {
        Bundle args = new Bundle();
        AcceptanceFragment fragment = new AcceptanceFragment();
        args.putSerializable("orderBean",orderBean);
        args.putSerializable("node", mNode);
        args.putString("identity", identity);
        args.putInt("index",index);
        args.putInt("poject",poject);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must have been set through newInstance, otherwise getArguments returns null
        // here.
        mNode = (Node) getArguments().getSerializable("node");
        index = getArguments().getInt("index");
        identity = getArguments().getString("identity");
        poject = getArguments().getInt("poject");
        orderBean = (OrderBean) getArguments().getSerializable("orderBean");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_acceptance, container,false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The detail request uses type 1 and the id of the node passed in, so mNode must be
        // non-null from the arguments.
        getConstructionSchedule(1, mNode.getNode().getId());
        // For example, poject 0 sends orderBean.getProjectId(), while poject 57 sends the string
        // "57".
        if (poject==0) {
            getProjectForeman(orderBean.getProjectId());
        }else {
            getProjectForeman(String.valueOf(poject));
        }

        // The adapter wraps mNodeBeanList by reference; getData later fills that same list and
        // notifies the adapter.
        mAcceptanceAdapter = new AcceptanceAdapter(getActivity(),mNodeBeanList);
        mListview.setAdapter(mAcceptanceAdapter);
    }


    private void initView(View view) {
        mNodeBeanList = new ArrayList<>();
        mServiceNodeBeanList = new ArrayList<>();
        state_text = (TextView)view. findViewById(R.id.state_text);
        date_text = (TextView) view.findViewById(R.id.date_text);
        mListview = (NoScrollListView) view.findViewById(R.id.listview);
        // Timeout checker bound to the shared TimeOutHandler with the argument 10; both requests
        // start it and check it in their callbacks.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        makesure_yanshou = (TextView) view.findViewById(R.id.makesure_yanshou);
        makesure_yanshou.setOnClickListener(this);
        name_text = (TextView) view.findViewById(R.id.name_text);
    }
    //解析验收明细并刷新列表
    private void getData(String response) {
        // Only code N000000 updates the list; any exception while parsing is caught and logged,
        // leaving the list as it was.
        try {
            JSONObject valueMain = (JSONObject) new JSONTokener(response).nextValue();
            String code = valueMain.optString("code");
            if (code.equals("N000000")) {
                // The response is parsed a second time, with fastjson, to map the data array onto
                // NodeBean objects.
                mServiceNodeBeanList = JSONArray.parseArray(JSON.parseObject(response).getJSONArray("data").toString(), NodeBean.class);
                // An empty or missing array keeps the items already shown rather than clearing the
                // list.
                if (mServiceNodeBeanList != null && mServiceNodeBeanList.size() > 0) {
                    //处理数据
                    mNodeBeanList.clear();
                    // Copying into the adapter's own list after the clear keeps items from piling
                    // up across reloads.
                    mNodeBeanList.addAll(mServiceNodeBeanList);
                    mAcceptanceAdapter.notifyDataSetChanged();
                }

            }
        } catch (Exception e) {
            LogUtils.e("getData", "" + e.toString());
        }
    }
    /**
     * Fills the header from mNode; it is called from the getNodes success path after mNode has
     * been replaced with server data.
     */
    private void setData() {
        if (mNode != null){
            name_text.setText(mNode.getNode().getName());
            // States 0 to 4 map to label texts and only state 3 shows the confirm button; any
            // other value leaves both the label and the button as they were.
            switch (mNode.getNode().getState()) {
                case 0:
                    state_text.setText("待支付款项");
                    makesure_yanshou.setVisibility(View.GONE);
                    break;
                case 1:
                    state_text.setText("待施工");
                    makesure_yanshou.setVisibility(View.GONE);
                    break;
                case 2:
                    state_text.setText("正在施工");
                    makesure_yanshou.setVisibility(View.GONE);
                    break;
                case 3:
                    state_text.setText("待验收");
                    makesure_yanshou.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    state_text.setText("已验收");
                    makesure_yanshou.setVisibility(View.GONE);
                    break;
            }
            // This check runs after the switch, so it overrides the button shown for state 3.
            if ("1".equals(identity)) {//身份为1时隐藏确认验收按钮
                makesure_yanshou.setVisibility(View.GONE);
            }

            // If either time is missing the header shows "--"; otherwise the start time is cut by
            // StringUtils.splitKeyWord on a space and joined to the end time.
            if (TextUtils.isEmpty(mNode.getNode().getStartTime())||TextUtils.isEmpty(mNode.getNode().getEntTime())){
                date_text.setText("--");
            }else {

                date_text.setText(StringUtils.splitKeyWord(mNode.getNode().getStartTime()," ")+"至"+mNode.getNode().getEntTime());
            }
        }


    }

    //    工地阶段通知
    public void getConstructionSchedule(int type, int nodeId) {
        // 封装post
        HashMap<String, String> paramMaps = new HashMap<String, String>();
        // The sign map carries the common client fields plus this request's own fields, while only
        // type and nodeId go into the posted body map.
        HashMap<String, String> paramForSignMaps = new HashMap<String, String>();
        paramForSignMaps.put("v", Constants.APPVERSION);
        paramForSignMaps.put("t", Constants.TIME);
        paramForSignMaps.put("deviceToken", Constants.DEVICETOKEN);
        paramForSignMaps.put("client", Constants.CLIENT);
        LogUtils.e("ContractSignPost time =", Constants.TIME);
        paramForSignMaps.put("deviceId", URLEntity.getInstance().getImei());
        paramForSignMaps.put("platform", Constants.PLAFORM);
        paramForSignMaps.put("type", String.valueOf(type));
        paramForSignMaps.put("nodeId", String.valueOf(nodeId));

        paramMaps.put("type", String.valueOf(type));
        paramMaps.put("nodeId", String.valueOf(nodeId));
        // Placing the dialog in the static TimeOutHandler slot lets the timeout path reach it;
        // both the success and failure callbacks clear the slot again.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();

        timeChecker.start();
        // The signature is written to the shared Constants.SIGN field before the post is issued.
        Constants.SIGN = SignUtil.getInstance().getSign(paramForSignMaps);
        LogUtils.e("debugTag", "type:" + type + "------------nodeId:" + nodeId);
        HttpClient.post("https://api.renovation.example/api2/NodeDetail/list.koala", paramMaps, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                // Each callback stops the timeout check and dismisses the dialog before it handles
                // the body.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("content_验收", response.toString());
                try {
                    JSONObject valueMain = new JSONObject(
                            response);
                    String code = valueMain.optString("code");
                    String message = valueMain.optString("message");
                    // A success code hands the whole raw response to getData. A token error shows
                    // the message as a long toast and other codes as a short one. The toast is
                    // skipped when the message is the literal "null" or the fragment has no
                    // activity.
                    if (code.equals("N000000")) {
                        getData(response);
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (!message.equals("null") && getActivity() != null) {
                            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        if (!message.equals("null") && getActivity() != null) {
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.e("ProjectAgreementSignPost",
                            "签署电子合同");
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.makesure_yanshou:
                Intent intent = new Intent(getActivity(), UploadYanshouActivity.class);
                intent.putExtra("node", mNode);
                // Request code 1 is the one matched in onActivityResult.
                startActivityForResult(intent, 1);
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to request 1 with result code 200 and a "result" extra equal to "200". It
        // then reloads the details and sets the accepted label locally, without fetching the node
        // list again.
        switch (requestCode) {
            case 1:
                switch (resultCode) {
                    case 200:
                        if (data != null) {
                            Bundle extras = data.getExtras();
                            String result = extras.getString("result");
                            if (result.equals("200")) {
                                getConstructionSchedule(1, mNode.getNode().getId());
                                state_text.setText("已验收");
                                makesure_yanshou.setVisibility(View.GONE);
                            }
                        }

                        break;
                }
                break;
        }
    }
    /**
     * Loads the project's nodes; projectId is the only body field and is also included in the
     * signature.
     */
    public void getProjectForeman(String projectId) {
        // 封装post
        HashMap<String, String> paramMaps = new HashMap<String, String>();
        HashMap<String, String> paramForSignMaps = new HashMap<String, String>();
        paramForSignMaps.put("v", Constants.APPVERSION);
        paramForSignMaps.put("t", Constants.TIME);
        paramForSignMaps.put("deviceToken", Constants.DEVICETOKEN);
        paramForSignMaps.put("client", Constants.CLIENT);
        LogUtils.e("ContractSignPost time =", Constants.TIME);
        paramForSignMaps.put("deviceId", URLEntity.getInstance().getImei());
        paramForSignMaps.put("platform", Constants.PLAFORM);
        paramForSignMaps.put("projectId", projectId);
        paramMaps.put("projectId", projectId);
        LogUtils.e("paramMaps", paramMaps.toString());
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();

        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(paramForSignMaps);
        HttpClient.post("https://api.renovation.example/api2/project/getNodes.koala", paramMaps, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("content_获取工长进行中项目详情", response.toString());
                try {
                    JSONObject valueMain = new JSONObject(
                            response);
                    String code = valueMain.optString("code");
                    String message = valueMain.optString("message");
                    if (code.equals("N000000")) {

                        // The node array sits under data.node, and fastjson maps each entry onto
                        // Node.
                        JSONArray node = JSON.parseObject(response).getJSONObject("data").getJSONArray("node");
                        mServiceNodeList= JSONArray.parseArray(node.toString(), Node.class);

                        if (mServiceNodeList != null && mServiceNodeList.size() > 0) {
                            //处理数据
                            mNodeList.clear();
                            mNodeList.addAll(mServiceNodeList);
                            // index must be below the number of returned nodes; for example, with
                            // three nodes only indexes 0 to 2 work.
                            mNode=mNodeList.get(index);
                            // The header is filled only when at least one node came back.
                            setData();
                        }

                    }
                } catch (JSONException e) {
                    LogUtils.e("ProjectAgreementSignPost",
                            "签署电子合同");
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

}
