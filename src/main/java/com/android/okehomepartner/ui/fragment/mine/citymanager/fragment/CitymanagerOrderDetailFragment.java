/*
 * Shows the details of one order passed in as a serializable OrderBean and links to its
 * construction schedule and acceptance screens. onCreate reads the order from the arguments,
 * initView binds the views and titles the bar with the community name, and onViewCreated fills the
 * fields through setData. Numeric state and decoration-type codes become fixed labels. Both links
 * open only when the order already has a project id.
 */
package com.android.okehomepartner.ui.fragment.mine.citymanager.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseFragment;
import com.android.okehomepartner.entity.OrderBean;
import com.android.okehomepartner.ui.fragment.mine.citymanager.activity.ConstructionScheduleCityActivity;
import com.android.okehomepartner.ui.fragment.mine.foreman.activity.AcceptanceActivity;

public class CitymanagerOrderDetailFragment extends BaseFragment implements View.OnClickListener {

    private TextView mProjectNumber;
    private TextView mTime;
    private TextView mHouseType;
    private TextView mArea;
    private TextView mDecorateStyle;
    private TextView mDecorateType;
    private TextView mCommunity;
    private TextView acceptance_inspection_text;
    private TextView construction_schedule_text;
    private TextView topbar_textview_leftitle;
    private TextView topbar_textview_title;

    private TextView mProjectNumberState;
    /**
     * Copied from the order in setData and used only to pick the state label.
     */
    private int mState;

    /**
     * Reused for whichever activity a click opens.
     */
    private Intent intent = null;

    private OrderBean orderBean; // 订单详情

    /**
     * Stores the order under the key orderBean, which onCreate reads back.
     */
    public static CitymanagerOrderDetailFragment newInstance(OrderBean orderBean) {

        Bundle args = new Bundle();
        CitymanagerOrderDetailFragment fragment = new CitymanagerOrderDetailFragment();
        args.putSerializable("orderBean", orderBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderBean = (OrderBean) getArguments().getSerializable("orderBean");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_city_manager_detail, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setData();
    }

    private void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_leftitle.setOnClickListener(this);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        // Dereferences the order directly, so a non-null order from newInstance is required before
        // setData's null check is ever reached.
        topbar_textview_title.setText(orderBean.getVillage());

        mProjectNumber = (TextView) view.findViewById(R.id.project_number_value);
        mProjectNumberState = (TextView) view.findViewById(R.id.project_number_state);
        mTime = (TextView) view.findViewById(R.id.time_value);
        mHouseType = (TextView) view.findViewById(R.id.house_type_value);
        mArea = (TextView) view.findViewById(R.id.area_value);
        mDecorateStyle = (TextView) view.findViewById(R.id.decorate_style_value);
        mDecorateType = (TextView) view.findViewById(R.id.decorate_type_value);
        mCommunity = (TextView) view.findViewById(R.id.community_value);

        // 施工进度
        construction_schedule_text = (TextView) view.findViewById(R.id.construction_schedule_text);
        construction_schedule_text.setOnClickListener(this);
        // 验收检查
        acceptance_inspection_text = (TextView) view.findViewById(R.id.acceptance_inspection_text);
        acceptance_inspection_text.setOnClickListener(this);
    }

    private void setData() {
        if (orderBean != null) {
            mProjectNumber.setText(orderBean.getNum());

            mState = orderBean.getState();
            // Several codes share a label: 0 and 1, 5 and 6, 12 and 13, 14 and 15. Codes with no
            // case, such as 9, leave the label unchanged.
            switch (mState) {
                case 0:
                    mProjectNumberState.setText("待设定设计师");
                    break;
                case 1:
                    mProjectNumberState.setText("待设定设计师");
                    break;
                case 2:
                    mProjectNumberState.setText("待提交设计和预算");
                    break;
                case 3:
                    mProjectNumberState.setText("待设计中心审核");
                    break;
                case 4:
                    mProjectNumberState.setText("审核驳回");
                    break;
                case 5:
                    mProjectNumberState.setText("待平台签合同");
                    break;
                case 6:
                    mProjectNumberState.setText("待平台签合同");
                    break;
                case 7:
                    mProjectNumberState.setText("待客户签合同");
                    break;
                case 8:
                    mProjectNumberState.setText("待客户支付大定");
                    break;
                case 10:
                    mProjectNumberState.setText("待客户支付首期款");
                    break;
                case 11:
                    mProjectNumberState.setText("待选材");
                    break;
                case 12:
                    mProjectNumberState.setText("待支付中期款");
                    break;
                case 13:
                    mProjectNumberState.setText("待支付中期款");
                    break;
                case 14:
                    mProjectNumberState.setText("待支付尾款");
                    break;
                case 15:
                    mProjectNumberState.setText("待支付尾款");
                    break;
                case 98:
                    mProjectNumberState.setText("已完成");
                    break;
                case 99:
                    mProjectNumberState.setText("已关闭");
                    break;
            }

            mTime.setText(orderBean.getPrestartTime());
            // Builds the layout from three counts, each followed by its unit character. For
            // example, counts 3, 2 and 1 give 3室2厅1卫.
            mHouseType.setText(orderBean.getRoomNum() + "室" + orderBean.getParlourNum() + "厅" + orderBean.getToiletNum() + "卫");
            // Appends the unit text directly after the area value, with no space.
            mArea.setText(orderBean.getArea() + "平方米");
            mCommunity.setText(orderBean.getVillage());

            mDecorateStyle.setText(orderBean.getStyleName());
            // Only 0, 1 and 2 have labels, and any other decoration type leaves the field
            // unchanged.
            switch (orderBean.getDecoType()) {
                case 0:
                    mDecorateType.setText("新房装修");
                    break;
                case 1:
                    mDecorateType.setText("旧房改造");
                    break;
                case 2:
                    mDecorateType.setText("局部装修");
                    break;
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                _mActivity.onBackPressed();
                break;
            case R.id.construction_schedule_text:  // 施工进度
                // TextUtils.isEmpty treats both a null and an empty project id as not yet under
                // construction, so the schedule screen opens only when the order has a project id.
                if (!TextUtils.isEmpty(orderBean.getProjectId())) {
                    intent = new Intent(getActivity(), ConstructionScheduleCityActivity.class);
                    // The schedule screen gets the whole order as its only extra.
                    intent.putExtra("orderBean", orderBean);
                    startActivity(intent);
                } else {
                    showShortToast("还未开始施工");
                }
                break;
            case R.id.acceptance_inspection_text:  // 验收检查
                if (!TextUtils.isEmpty(orderBean.getProjectId())) {
                    intent = new Intent(getActivity(), AcceptanceActivity.class);
                    // The acceptance screen receives the project id as its own extra as well as
                    // inside the full order.
                    intent.putExtra("projectId", orderBean.getProjectId());
                    intent.putExtra("orderBean", orderBean);
                    startActivity(intent);
                } else {
                    showShortToast("还未开始施工");
                }
                break;
        }
    }


}
