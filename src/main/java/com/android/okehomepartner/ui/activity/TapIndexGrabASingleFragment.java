/*
 * A fragment that fills one order card from a SwipeCardBean. newInstance stores the bean, the user
 * info and a tag in the arguments, and onCreate reads them back. onCreateView inflates
 * item_swipe_card and binds every view field; onViewCreated then calls setData, which relies on
 * those bindings. setData writes the texts and sets which price and date rows are visible, based
 * on the partner's partnership value, the isDesign flag and the tag.
 */
package com.android.okehomepartner.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.entity.SwipeCardBean;
import com.android.okehomepartner.utils.DateUtils;

public class TapIndexGrabASingleFragment extends Fragment {
    private SwipeCardBean swipeCardBean;
    private FormalUserInfo userInfo;
    /**
     * Read only when partnership is 3 and isDesign is "1": a value of 1 shows the price row, and
     * any other value shows the order-date row.
     */
    private int isTag;

    private TextView index_asinglelocation_tv,//位置
            index_num_tv,//流水号
            index_asinglehome_tv,
            index_asinglesqure_tv,//面积
            decorate_type,//装修类型
            decorate_style,//装修风格
            price_text,//收入说明
            price_value,//收入金额
            date_value,//预约开工时间
            order_date_value;//下单时间

    private ImageView yaoqing_image;
    private LinearLayout price_linear, date_linear, order_date_linear;

    /**
     * An empty public constructor lets the framework recreate the fragment; the data comes back
     * from the arguments bundle, not from constructor parameters.
     */
    public TapIndexGrabASingleFragment() {
    }

    /**
     * 新的实例 传过来的参数 swipeCardBean
     */
    public static TapIndexGrabASingleFragment newInstance(SwipeCardBean swipeCardBean, FormalUserInfo userInfo, int tag) {
        // The keys "swipeCardBean", "userInfo" and "tag" must match the ones onCreate reads.
        Bundle args = new Bundle();
        TapIndexGrabASingleFragment fragment = new TapIndexGrabASingleFragment();
        args.putSerializable("swipeCardBean", swipeCardBean);
        args.putSerializable("userInfo", userInfo);
        args.putInt("tag", tag);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was built through newInstance; without arguments, getArguments()
        // would return null and this line would throw.
        swipeCardBean = (SwipeCardBean) getArguments().getSerializable("swipeCardBean");
        userInfo = (FormalUserInfo) getArguments().getSerializable("userInfo");
        isTag = getArguments().getInt("tag");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.item_swipe_card, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setData must run after initView has bound the view fields; it is called here, after
        // onCreateView returned.
        setData();
    }

    private void initView(View view) {
        yaoqing_image = (ImageView) view.findViewById(R.id.yaoqing_image);

        index_asinglelocation_tv = (TextView) view.findViewById(R.id.index_asinglelocation_tv);
        index_num_tv = (TextView) view.findViewById(R.id.index_num_tv);
        index_asinglehome_tv = (TextView) view.findViewById(R.id.index_asinglehome_tv);
        index_asinglesqure_tv = (TextView) view.findViewById(R.id.index_asinglesqure_tv);
        decorate_type = (TextView) view.findViewById(R.id.decorate_type);
        decorate_style = (TextView) view.findViewById(R.id.decorate_style);
        price_linear = (LinearLayout) view.findViewById(R.id.price_linear);
        price_text = (TextView) view.findViewById(R.id.price_text);
        price_value = (TextView) view.findViewById(R.id.price_value);
        date_linear = (LinearLayout) view.findViewById(R.id.date_linear);
        date_value = (TextView) view.findViewById(R.id.date_value);
        order_date_linear = (LinearLayout) view.findViewById(R.id.order_date_linear);
        order_date_value = (TextView) view.findViewById(R.id.order_date_value);
    }

    private void setData() {
        index_asinglelocation_tv.setText(swipeCardBean.getVillage());//位置
        index_num_tv.setText(swipeCardBean.getNum());//流水号
        // Example: room 3, parlour 2 and toilet 1 are joined into "3室2厅1卫".
        index_asinglehome_tv.setText(swipeCardBean.getRoomNum() + "室"
                        + swipeCardBean.getParlourNum() + "厅"
                        + swipeCardBean.getToiletNum() + "卫"
        );
        index_asinglesqure_tv.setText(swipeCardBean.getArea() + "平方米");
        // Only a decoration type of 0 counts as new-house decoration; every other value shows the
        // old-house text.
        if (swipeCardBean.getDecoType() == 0) {
            decorate_type.setText("新房装修");
        } else {
            decorate_type.setText("旧房装修");
        }

        decorate_style.setText(swipeCardBean.getStyleName());

        // The planned start time is passed through DateUtils.subString before display, while the
        // creation time is shown as received.
        date_value.setText(DateUtils.subString(swipeCardBean.getPrestartTime()));
        order_date_value.setText(swipeCardBean.getCreateTime());

        // 按合伙人身份决定显示哪些信息
        if (userInfo.getUserPartner().getPartnership() == 3) {
            date_linear.setVisibility(View.VISIBLE);
            price_value.setText(swipeCardBean.getFaBaoTotal() + "元");
            if ("1".equals(userInfo.getUserPartner().getIsDesign())) {
                if (isTag == 1) {
                    order_date_linear.setVisibility(View.GONE);
                    price_linear.setVisibility(View.VISIBLE);
                } else {
                    order_date_linear.setVisibility(View.VISIBLE);
                    price_linear.setVisibility(View.GONE);
                }
            }
        } else if (userInfo.getUserPartner().getPartnership() == 2) {
            // Partnership 2 shows both the price and date rows and relabels the price as expected
            // project income.
            price_linear.setVisibility(View.VISIBLE);
            date_linear.setVisibility(View.VISIBLE);
            price_text.setText("预计项目收入:");
            price_value.setText(swipeCardBean.getPreInCome() + "元");
        } else if (userInfo.getUserPartner().getPartnership() == 1) {
            // Partnership 1 shows the order-date and date rows and hides the price row.
            order_date_linear.setVisibility(View.VISIBLE);
            price_linear.setVisibility(View.GONE);
            date_linear.setVisibility(View.VISIBLE);
        } else if (userInfo.getUserPartner().getPartnership() == 5) {
            // Partnership 5 changes visibility only when isDesign is "1"; otherwise all three rows
            // keep their layout defaults.
            if ("1".equals(userInfo.getUserPartner().getIsDesign())) {
                date_linear.setVisibility(View.VISIBLE);
                order_date_linear.setVisibility(View.VISIBLE);
                price_linear.setVisibility(View.GONE);
            }
        } else {
            // Any other partnership hides price and date; the order-date row is left as the layout
            // sets it.
            price_linear.setVisibility(View.GONE);
            date_linear.setVisibility(View.GONE);

        }

        // Only an invite flag of 1 shows the invite image; any other value hides it.
        if (swipeCardBean.getInviteFlag() == 1) {
            //是 显示
            yaoqing_image.setVisibility(View.VISIBLE);
        } else {
            //否 隐藏
            yaoqing_image.setVisibility(View.GONE);
        }
    }


}
