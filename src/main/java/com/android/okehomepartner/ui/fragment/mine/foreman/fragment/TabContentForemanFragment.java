/*
 * Shows one construction stage of a foreman's project and lets the foreman open its schedule,
 * acceptance and worker screens or start and finish the stage. onCreate reads the stage, the
 * order/project entity and a position from the arguments. onCreateView builds the views through
 * initView, which also requests the project's full stage list. onViewCreated then draws the stage
 * passed in, and the request's reply later replaces mNode with the stage at the stored position
 * and draws again. All three signed POSTs share one progress dialog and one TimeChecker, and the
 * static TimeOutHandler.pDialogUtils holds that dialog only while a request is outstanding.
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
import com.android.okehomepartner.entity.AsingleEntity;
import com.android.okehomepartner.entity.Node;
import com.android.okehomepartner.entity.OrderBean;
import com.android.okehomepartner.entity.ProjectBean;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.fragment.mine.foreman.activity.AcceptanceActivity;
import com.android.okehomepartner.ui.fragment.mine.foreman.activity.ConstructionScheduleActivity;
import com.android.okehomepartner.ui.fragment.mine.foreman.activity.OrganizeWorkersActivity;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.DateUtils;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * One instance is created per stage tab through newInstance. Its click handler picks an action
 * from the current label of make_sure_text, so the places that set that label also decide what the
 * next click does.
 */
public class TabContentForemanFragment extends Fragment implements View.OnClickListener {
    private TextView name_text;
    private TextView state_text;
    private TextView date_text;
    private TextView construction_schedule_text;
    private TextView acceptance_inspection_text;
    private TextView date_start_text;
    private TextView date_end_text;
    private TextView make_sure_text;
    private TextView organize_workers_text;
    private TextView workers_cost_text;
    /**
     * The stage being shown. It starts as the argument copy and is replaced by the server copy at
     * position index once getProjectForeman succeeds.
     */
    private Node mNode;
    private AsingleEntity mAsingleEntity;
    /**
     * Position of this tab's stage in the server's node list, used to pick mNode out of mNodeList.
     */
    private int index;
    /**
     * Created in initView and reused by every request in this fragment. It is shown before each
     * post and dismissed in both the success and failure callbacks.
     */
    private ProgressDrawableAlertDialog pDialogUtils = null;// 自定义对话框
    /**
     * Started before each post and checked first thing in each callback.
     */
    private TimeChecker timeChecker = null;
    /**
     * Raw result of parsing the server's node array. It is copied into mNodeList only when it is
     * non-empty.
     */
    private List mServiceNodeList = new ArrayList();//施工节点集合
    /**
     * Cleared and refilled from mServiceNodeList on each successful fetch, so it never accumulates
     * duplicates across fetches.
     */
    private ArrayList<Node> mNodeList = new ArrayList<>();//阶段列表集合
    //接收数据
    private int projectState;
    //通用变量
    private Intent intent = null;

    /**
     * Packs the three values into the arguments Bundle under the same keys that onCreate reads
     * back. Node and AsingleEntity travel as Serializable, and the Bundle survives the fragment
     * being recreated.
     */
    public static TabContentForemanFragment newInstance(Node node, AsingleEntity entity, int index) {
        Bundle bundle = new Bundle();
        TabContentForemanFragment tabContentFragment = new TabContentForemanFragment();
        bundle.putSerializable("node", node);
        bundle.putSerializable("mAsingleEntity", entity);
        bundle.putInt("index", index);
        tabContentFragment.setArguments(bundle);
        return tabContentFragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is only populated when the fragment is built through newInstance. A
        // fragment created any other way would fail here.
        mNode = (Node) getArguments().getSerializable("node");
        mAsingleEntity = (AsingleEntity) getArguments().getSerializable("mAsingleEntity");
        // Falls back to position 0 when no index was stored.
        index = getArguments().getInt("index", 0);
        LogUtils.e("-------------", index + "");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_foreman, container, false);
        // initView starts the stage-list request before the view is even returned. The reply can
        // therefore arrive after onViewCreated has drawn the argument stage.
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // First draw, from the stage passed in the arguments. A later fetch reply calls setData
        // again with the server copy.
        setData();
    }

    //初始化界面
    private void initView(View view) {
        // Each fragment gets its own checker, built on the shared static
        // TimeOutHandler.timeOutHandler and the value 10.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        state_text = (TextView) view.findViewById(R.id.state_text);
        date_text = (TextView) view.findViewById(R.id.date_text);
        construction_schedule_text = (TextView) view.findViewById(R.id.construction_schedule_text);
        // Four of the click targets are handled in onClick: schedule, acceptance, the start/finish
        // button and organize workers.
        construction_schedule_text.setOnClickListener(this);
        acceptance_inspection_text = (TextView) view.findViewById(R.id.acceptance_inspection_text);
        acceptance_inspection_text.setOnClickListener(this);
        date_start_text = (TextView) view.findViewById(R.id.date_start_text);
        date_end_text = (TextView) view.findViewById(R.id.date_end_text);
        make_sure_text = (TextView) view.findViewById(R.id.make_sure_text);
        make_sure_text.setOnClickListener(this);
        organize_workers_text = (TextView) view.findViewById(R.id.organize_workers_text);
        organize_workers_text.setOnClickListener(this);
        workers_cost_text = (TextView) view.findViewById(R.id.workers_cost_text);
        workers_cost_text.setOnClickListener(this);
        name_text = (TextView) view.findViewById(R.id.name_text);

        // Needs a non-null project in the entity, because the fetch is keyed by the project id.
        getProjectForeman(mAsingleEntity.getProject().getId());
    }

    /**
     * Does nothing while mNode is null. Otherwise it refreshes projectState, the title, the state
     * label, the button and the three date labels from mNode.
     */
    private void setData() {
        if (mNode != null) {
            OrderBean mOrder = mAsingleEntity.getOrder();
            ProjectBean mProject = mAsingleEntity.getProject();
            if (mProject != null) {
                // The project's state takes priority, and the order's state is used only when
                // there is no project. onClick compares this value with 8 before allowing a start.
                projectState = mProject.getState();
            } else {
                projectState = mOrder.getState();
            }
            name_text.setText(mNode.getNode().getName());
            // Stage states 0 and 1 offer an enabled start button, and 2 offers an enabled finish
            // button. States 3 to 5 show a greyed, disabled finish button, and any other state
            // leaves the label and button as they were.
            switch (mNode.getNode().getState()) {
                case 0:
                    state_text.setText("待支付款项");
                    make_sure_text.setText("确定开工");
                    make_sure_text.setBackgroundColor(getResources().getColor(R.color.blue_back));
                    make_sure_text.setEnabled(true);
                    break;
                case 1:
                    state_text.setText("待施工");
                    make_sure_text.setText("确定开工");
                    make_sure_text.setBackgroundColor(getResources().getColor(R.color.blue_back));
                    make_sure_text.setEnabled(true);
                    break;
                case 2:
                    state_text.setText("正在施工");
                    make_sure_text.setText("结束施工");
                    make_sure_text.setBackgroundColor(getResources().getColor(R.color.blue_back));
                    make_sure_text.setEnabled(true);
                    break;
                case 3:
                    state_text.setText("待验收");
                    make_sure_text.setText("结束施工");
                    make_sure_text.setBackgroundColor(getResources().getColor(R.color.gray_view));
                    make_sure_text.setEnabled(false);
                    break;
                case 4:
                    state_text.setText("已验收");
                    make_sure_text.setText("结束施工");
                    make_sure_text.setBackgroundColor(getResources().getColor(R.color.gray_view));
                    make_sure_text.setEnabled(false);
                    break;
                case 5:
                    state_text.setText("已验收");
                    make_sure_text.setText("结束施工");
                    make_sure_text.setBackgroundColor(getResources().getColor(R.color.gray_view));
                    make_sure_text.setEnabled(false);
                    break;
                default:
                    break;
            }
            // The planned range appears only when both planned times are non-empty. For example,
            // start S and end E display as subString(S) + "至" + subString(E); if either is missing
            // the label shows "--".
            if (TextUtils.isEmpty(mNode.getNode().getStartTime()) || TextUtils.isEmpty(mNode.getNode().getEntTime())) {

                date_text.setText("--");
            } else {

                date_text.setText(DateUtils.subString(mNode.getNode().getStartTime()) + "至" + DateUtils.subString(mNode.getNode().getEntTime()));
            }
            // Actual times are shown as received, without the DateUtils.subString trimming used
            // for the planned range.
            if (!TextUtils.isEmpty(mNode.getNode().getRealStartTime())) {
                date_start_text.setText(mNode.getNode().getRealStartTime());
            } else {
                date_start_text.setText("--");
            }
            if (!TextUtils.isEmpty(mNode.getNode().getRealEndTime())) {
                date_end_text.setText(mNode.getNode().getRealEndTime());
            } else {
                date_end_text.setText("--");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // make_sure_text is dispatched by its visible text, not by the stage state. If that text
        // is changed in one place and not the others, the button stops matching an action.
        switch (v.getId()) {
            //施工
            case R.id.construction_schedule_text: {//施工进度
                intent = new Intent(getActivity(), ConstructionScheduleActivity.class);
                intent.putExtra("node", mNode.getNode());
                intent.putExtra("projectId", mAsingleEntity.getProject().getId());
                // "0" marks the opener as the foreman side, not supervision, for the schedule
                // screen.
                intent.putExtra("isSupervision", "0");//是否为监理
                startActivity(intent);
                break;
            }
            case R.id.acceptance_inspection_text: {//验收
                intent = new Intent(getActivity(), AcceptanceActivity.class);
                intent.putExtra("node", mNode.getNode());
                intent.putExtra("projectId", mAsingleEntity.getProject().getId());
                // The acceptance screen receives identity "1" for this caller.
                intent.putExtra("identity", "1");
                startActivity(intent);
                break;
            }
            case R.id.make_sure_text: {
                if ("确定开工".equals(make_sure_text.getText().toString().trim())) {
                    // A start request is sent only when projectState is above 8. For example, a
                    // state of 9 posts nodeConfirm, while 8 or below shows a long toast and sends
                    // nothing.
                    if (projectState > 8) {
                        makeSureStart(mNode.getNode().getId(), mNode.getNode().getNum());
                    } else {
                        Toast.makeText(getActivity(), "请在家装管家确认外部交底后进行开工", Toast.LENGTH_LONG).show();
                    }
                } else if ("结束施工".equals(make_sure_text.getText().toString().trim())) {
                    // The finish request is always sent with type 0 from this screen.
                    makeSureFinish(mNode.getNode().getId(), 0);
                }
                break;
            }
            case R.id.organize_workers_text: {
                intent = new Intent(getActivity(), OrganizeWorkersActivity.class);
                intent.putExtra("node", mNode.getNode());
                startActivity(intent);
                break;
            }
        }
    }

    /*
       确定开工
      */
    public void makeSureStart(int id, int num) {
        // params is the request body. dataList is the signed set: the same stage fields plus
        // version, time, device token, client, device id and platform.
        HashMap<String, String> params = new HashMap<String, String>();
        HashMap<String, String> dataList = new HashMap<String, String>();
        dataList.put("v", Constants.APPVERSION);
        dataList.put("t", Constants.TIME);
        dataList.put("deviceToken", Constants.DEVICETOKEN);
        dataList.put("client", Constants.CLIENT);
        LogUtils.e("ContractSignPost time =", Constants.TIME);
        dataList.put("deviceId", URLEntity.getInstance().getImei());
        dataList.put("platform", Constants.PLAFORM);
        dataList.put("nodeId", String.valueOf(id));
        dataList.put("num", String.valueOf(num));
        params.put("nodeId", String.valueOf(id));
        params.put("num", String.valueOf(num));
        // The dialog is registered with TimeOutHandler, shown and timed before the post. Each
        // callback undoes this in reverse order: check the timer, dismiss the dialog, clear the
        // static field.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature over dataList is stored in the shared Constants.SIGN just before posting.
        // A concurrent request from another screen can overwrite it.
        Constants.SIGN = SignUtil.getInstance().getSign(dataList);
        HttpClient.post("https://api.decor-service.example/api2/project/nodeConfirm.koala", params, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // Runs before the isAdded() check, so the dialog and timer are released even when
                // the views are no longer updated.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                // The screen may be gone by now; its views then need no update.
                if (!isAdded()) {
                    return;
                }
                LogUtils.e("content_确定开工", content.toString());
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String code = jsonObject.optString("code");
                    String msg = jsonObject.optString("message");
                    // On success the local stage is set to state 2, and the views are put into the
                    // same state setData draws for 2. The device's current time is shown as the
                    // actual start, and the next click finishes the stage.
                    if (code.equals("N000000")) {
                        mNode.getNode().setState(2);
                        state_text.setText("正在施工");
                        date_start_text.setText(DateUtils.getNowTime());
                        make_sure_text.setText("结束施工");
                        make_sure_text.setBackgroundColor(getResources().getColor(R.color.blue_back));
                        make_sure_text.setEnabled(true);
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (!msg.equals("null") && getActivity() != null) {
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        if (!msg.equals("null") && getActivity() != null) {
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException ex) {
                    LogUtils.e("ProjectAgreementSignPost", "签署电子合同");
                }
            }

            // Network failures release the dialog and timer and only log the error. No message is
            // shown, and the button stays enabled for another try.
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

    /*
       结束施工
      */
    public void makeSureFinish(int id, int type) {
        // Signs and posts the same device fields as makeSureStart, with type in place of num.
        HashMap<String, String> params = new HashMap<String, String>();
        HashMap<String, String> dataList = new HashMap<String, String>();
        dataList.put("v", Constants.APPVERSION);
        dataList.put("t", Constants.TIME);
        dataList.put("deviceToken", Constants.DEVICETOKEN);
        dataList.put("client", Constants.CLIENT);
        LogUtils.e("ContractSignPost time =", Constants.TIME);
        dataList.put("deviceId", URLEntity.getInstance().getImei());
        dataList.put("platform", Constants.PLAFORM);
        dataList.put("nodeId", String.valueOf(id));
        dataList.put("type", String.valueOf(type));
        params.put("nodeId", String.valueOf(id));
        params.put("type", String.valueOf(type));
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(dataList);
        HttpClient.post("https://api.decor-service.example/api2/project/nodeFinish.koala", params, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                // The screen may be gone by now; its views then need no update.
                if (!isAdded()) {
                    return;
                }
                LogUtils.e("content_结束施工", content.toString());
                try {
                    JSONObject jsonObject = new JSONObject(content);

                    String code = jsonObject.optString("code");
                    String msg = jsonObject.optString("message");

                    // A success code alone does not mean the stage finished. If data equals
                    // "请先上传施工成果簿", that text is shown as a long toast and the views stay as they
                    // were.
                    if (code.equals("N000000")) {
                        String data = jsonObject.optString("data");
                        if (!TextUtils.isEmpty(data) && "请先上传施工成果簿".equals(data)) {
                            Toast.makeText(getActivity(), data, Toast.LENGTH_LONG).show();
                        } else {
                            // Shows the awaiting-acceptance label and the current time as the
                            // actual end, and disables the button. Its text stays "结束施工", and
                            // mNode's state is not changed here.
                            state_text.setText("待验收");
                            date_end_text.setText(DateUtils.getNowTime());
                            make_sure_text.setBackgroundColor(getResources().getColor(R.color.gray_view));
                            make_sure_text.setEnabled(false);
                        }
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (!msg.equals("null") && getActivity() != null) {
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        if (!msg.equals("null") && getActivity() != null) {
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException ex) {
                    LogUtils.e("ProjectAgreementSignPost", "签署电子合同");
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


    /*1获取工长进行中项目详情*/
    public void getProjectForeman(int id) {
        // Fetches every stage of the project with the same signing and dialog handling as the two
        // stage actions. On success it swaps in the server's stage at position index and redraws
        // through setData.
        HashMap<String, String> params = new HashMap<String, String>();
        HashMap<String, String> dataList = new HashMap<String, String>();
        dataList.put("v", Constants.APPVERSION);
        dataList.put("t", Constants.TIME);
        dataList.put("deviceToken", Constants.DEVICETOKEN);
        dataList.put("client", Constants.CLIENT);
        LogUtils.e("ContractSignPost time =", Constants.TIME);
        dataList.put("deviceId", URLEntity.getInstance().getImei());
        dataList.put("platform", Constants.PLAFORM);
        dataList.put("projectId", String.valueOf(id));
        params.put("projectId", String.valueOf(id));
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(dataList);
        HttpClient.post("https://api.decor-service.example/api2/project/getNodes.koala", params, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                // The screen may be gone by now; its views then need no update.
                if (!isAdded()) {
                    return;
                }
                LogUtils.e("content_获取工长进行中项目详情", content.toString());
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String code = jsonObject.optString("code");
                    jsonObject.optString("message");

                    if (code.equals("N000000")) {
                        // The reply is parsed a second time with fastjson, so the node array can
                        // be bound straight to Node objects.
                        com.alibaba.fastjson.JSONObject object = JSON.parseObject(content);

                        com.alibaba.fastjson.JSONObject jsonObject1 = object.getJSONObject("data");

                        // The stage list is read from data.node in the reply.
                        JSONArray jsonArray = jsonObject1.getJSONArray("node");
                        mServiceNodeList = JSONArray.parseArray(jsonArray.toString(), Node.class);
                        // An empty or missing list leaves mNodeList and mNode untouched, so the
                        // argument stage stays on screen.
                        if (mServiceNodeList != null && mServiceNodeList.size() > 0) {
                            mNodeList.clear();
                            mNodeList.addAll(mServiceNodeList);
                            // index must be a valid position in the returned list, for example 0
                            // to 4 for five stages.
                            mNode = mNodeList.get(index);
                            setData();
                        }
                    }
                } catch (JSONException ex) {
                    // Parse failures and non-success codes are silent here: no toast is shown and
                    // the first draw stays.
                    LogUtils.e("ProjectAgreementSignPost", "签署电子合同");
                }
            }

            // On failure only the dialog and timer are released, and the argument stage remains
            // displayed.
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
