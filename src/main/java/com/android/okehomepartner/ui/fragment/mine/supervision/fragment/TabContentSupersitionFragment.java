/*
 * Shows one construction node of a project as a tab page: the node's name, a state label, its date
 * range, and links to the schedule, acceptance, external clarification, delay and plan-adjustment
 * screens. The node and its project entity arrive as Serializable arguments through newInstance
 * and are read back in onCreate, so the fragment has to be built through newInstance. When the
 * project state is 8, only the external-clarification link stays visible. The delay and adjust
 * links are further gated by projectState, which setData computes. A completed external
 * clarification posts GoingEvent, which makes the in-progress list reload, and then closes the
 * host activity.
 */
package com.android.okehomepartner.ui.fragment.mine.supervision.fragment;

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

import com.android.okehomepartner.R;
import com.android.okehomepartner.entity.AsingleEntity;
import com.android.okehomepartner.entity.Node;
import com.android.okehomepartner.entity.OrderBean;
import com.android.okehomepartner.entity.ProjectBean;
import com.android.okehomepartner.event.GoingEvent;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.activity.ExternalBasisActivity;
import com.android.okehomepartner.ui.fragment.mine.foreman.activity.AcceptanceActivity;
import com.android.okehomepartner.ui.fragment.mine.foreman.activity.ConstructionScheduleActivity;
import com.android.okehomepartner.ui.fragment.mine.supervision.activity.TiaozhengActivity;
import com.android.okehomepartner.ui.fragment.mine.supervision.activity.YanqiListActivity;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.DateUtils;
import com.android.okehomepartner.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class TabContentSupersitionFragment extends Fragment implements View.OnClickListener {

    //状态
    private TextView state_text;
    /**
     * 时间
     */
    private TextView date_text;
    /**
     * 施工进度
     */
    private TextView construction_schedule_text;
    /**
     * 验收进度
     */
    private TextView acceptance_inspection_text;
    /**
     * 外部澄清
     */
    private TextView external_clarificaiton_text;
    /**
     * 节点延期
     */
    private TextView delay_text;


    /**
     * 节点调整
     */
    private TextView adjust_text;

    /**
     * Node wrapper whose getNode() supplies the name, state and times, and the object passed to
     * the schedule, acceptance and delay screens.
     */
    private Node mNode;

    private TextView name_text;
    /**
     * Node state code, which setData maps to a label.
     */
    private int state;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private TimeChecker timeChecker = null;
    /**
     * Reused for whichever screen the latest click opens.
     */
    private Intent intent = null;
    private AsingleEntity mAsingleEntity;
    /**
     * State of the project, or of the order when the entity has no project. It is set in setData
     * and read by the delay and adjust click handlers.
     */
    private int projectState;

    /**
     * Both values are stored as Serializable, so Node and AsingleEntity must implement
     * Serializable. onCreate reads them back under the same keys.
     */
    public static TabContentSupersitionFragment newInstance(Node node, AsingleEntity mAsingleEntity) {
        Bundle args = new Bundle();
        TabContentSupersitionFragment fragment = new TabContentSupersitionFragment();
        args.putSerializable("node", node);
        args.putSerializable("mAsingleEntity", mAsingleEntity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() holds these keys only when the fragment was created through newInstance.
        mNode = (Node) getArguments().getSerializable("node");
        mAsingleEntity = (AsingleEntity) getArguments().getSerializable("mAsingleEntity");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_supersition, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setData();
        // State 8 hides every action except external clarification. This line reads getProject()
        // directly, so the entity needs a project at this point.
        if (mAsingleEntity.getProject().getState() == 8) {
            external_clarificaiton_text.setVisibility(View.VISIBLE);
            construction_schedule_text.setVisibility(View.GONE);
            acceptance_inspection_text.setVisibility(View.GONE);
            delay_text.setVisibility(View.GONE);
            adjust_text.setVisibility(View.GONE);
        }
    }

    private void initView(View view) {
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        state_text = (TextView) view.findViewById(R.id.state_text);
        date_text = (TextView) view.findViewById(R.id.date_text);
        construction_schedule_text = (TextView) view.findViewById(R.id.construction_schedule_text);
        construction_schedule_text.setOnClickListener(this);
        acceptance_inspection_text = (TextView) view.findViewById(R.id.acceptance_inspection_text);
        acceptance_inspection_text.setOnClickListener(this);
        external_clarificaiton_text = (TextView) view.findViewById(R.id.external_clarificaiton_text);
        external_clarificaiton_text.setOnClickListener(this);
        delay_text = (TextView) view.findViewById(R.id.delay_text);
        delay_text.setOnClickListener(this);
        adjust_text = (TextView) view.findViewById(R.id.adjust_text);
        adjust_text.setOnClickListener(this);
        name_text = (TextView) view.findViewById(R.id.name_text);
    }

    /**
     * Does nothing when no node was passed, which leaves the layout's default texts in place and
     * projectState at 0.
     */
    private void setData() {
        if (mNode != null) {
            name_text.setText(mNode.getNode().getName());
            state = mNode.getNode().getState();
            // States 4 and 5 share one label, and any value outside 0–5 leaves the label
            // unchanged.
            switch (state) {
                case 0:
                    state_text.setText("待支付款项");
                    break;
                case 1:
                    state_text.setText("待施工");
                    break;
                case 2:
                    state_text.setText("正在施工");
                    break;
                case 3:
                    state_text.setText("待验收");
                    break;
                case 4:
                    state_text.setText("已验收");
                    break;
                case 5:
                    state_text.setText("已验收");
                    break;
            }
            // Both start and end times must be non-empty. Each is passed through
            // DateUtils.subString and the two are joined by "至"; otherwise "--" is shown.
            if (!TextUtils.isEmpty(mNode.getNode().getStartTime()) && !TextUtils.isEmpty(mNode.getNode().getEntTime())) {
                date_text.setText(DateUtils.subString(mNode.getNode().getStartTime()) + "至" + DateUtils.subString(mNode.getNode().getEntTime()));
            } else {
                date_text.setText("--");
            }

            OrderBean orderBean = mAsingleEntity.getOrder();
            ProjectBean projectBean = mAsingleEntity.getProject();
            // Falls back to the order's state when the entity carries no project.
            if (projectBean != null) {
                projectState = projectBean.getState();
            } else {
                projectState = orderBean.getState();
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e("devuser", "--------------------------------------" + requestCode + "------------" + resultCode);
        // Only request 100 (external clarification) with result code 4000 counts as done. Posting
        // GoingEvent makes ProjectGoingSupersitionFragment reload its list, and then the host
        // activity is closed.
        if (requestCode == 100 && resultCode == 4000) {
            EventBus.getDefault().post(new GoingEvent());
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.construction_schedule_text://施工进度
                // The schedule and acceptance screens receive the node, the project id and a fixed
                // extra ("isSupervision" "1" or "identity" "2").
                intent = new Intent(getActivity(), ConstructionScheduleActivity.class);
                intent.putExtra("node", mNode.getNode());
                intent.putExtra("projectId", mAsingleEntity.getProject().getId());
                intent.putExtra("isSupervision", "1");
                startActivity(intent);
                break;
            case R.id.acceptance_inspection_text://验收信息
                intent = new Intent(getActivity(), AcceptanceActivity.class);
                intent.putExtra("node", mNode.getNode());
                intent.putExtra("projectId", mAsingleEntity.getProject().getId());
                intent.putExtra("identity", "2");
                startActivity(intent);
                break;
            case R.id.external_clarificaiton_text://外部澄清
                intent = new Intent(getActivity(), ExternalBasisActivity.class);
                intent.putExtra("mAsingleEntityID", mAsingleEntity.getProject().getId());
                // Started for a result so that onActivityResult can react to request code 100.
                startActivityForResult(intent, 100);
                break;
            case R.id.delay_text://延期申请
                // Example: a projectState of 9 or higher opens the delay list, while 8 or lower
                // only shows a toast asking the user to wait for the external briefing.
                if (projectState > 8) {
                    intent = new Intent(getActivity(), YanqiListActivity.class);
                    intent.putExtra("mAsingleEntity", mAsingleEntity);
                    intent.putExtra("node", mNode.getNode());
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "请等待外部交底", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.adjust_text://施工计划调整
                // Only projectState 11 opens the adjustment screen. Any other state shows a toast
                // pointing the user to a delay request instead.
                if (projectState == 11) {
                    intent = new Intent(getActivity(), TiaozhengActivity.class);
                    intent.putExtra("mAsingleEntity", mAsingleEntity);
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "当前状态无法调整施工计划，请申请延期变更", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}
