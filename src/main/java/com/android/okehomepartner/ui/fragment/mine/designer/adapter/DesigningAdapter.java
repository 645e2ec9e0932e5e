/*
 * Shows design orders (AsingleEntity wrapping an OrderBean) as list rows and reports taps on the
 * cancel and confirm text to a listener. getView fills the number, start time, community, room
 * layout and area from the order. It then picks a status label from the closed flag or the numeric
 * state, and sets decoration style and type text. Both buttons pass the row's item to
 * SwitchClickLiener, with "1" for cancel and "2" for confirm, and do nothing until a listener is
 * set. Rows are recycled through a ViewHolder kept in each view's tag.
 */
package com.android.okehomepartner.ui.fragment.mine.designer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.entity.AsingleEntity;
import com.android.okehomepartner.entity.OrderBean;

import java.util.List;

public class DesigningAdapter extends BaseAdapter {
    private Context context;
    private List<AsingleEntity> mAsingleEntityList;
    private LayoutInflater mLayoutInflater;
    /**
     * Holds only the state of the row bound most recently; each getView overwrites it and reads it
     * within the same call.
     */
    private int mState;

    /**
     * Optional callback that stays null until set; being public, it can also be assigned directly.
     */
    public SwitchClickLiener switchClickLiener;

    /**
     * Receives the tapped row's entity and an action code string: "1" from the cancel text, "2"
     * from the confirm text.
     */
    public interface SwitchClickLiener {
        void switchClick( AsingleEntity asingleEntity, String state);
    }

    public void setSwitchClickLiener(SwitchClickLiener switchClickLiener) {
        this.switchClickLiener = switchClickLiener;


    }


    public DesigningAdapter(Context context, List<AsingleEntity> mAsingleEntityList) {
        this.context = context;
        // Kept by reference, so the caller's list is what getCount and getView read; it must not
        // be null.
        this.mAsingleEntityList = mAsingleEntityList;
        mLayoutInflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return mAsingleEntityList.size();
    }

    @Override
    public Object getItem(int i) {
        return mAsingleEntityList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, so it does not follow an item when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = mLayoutInflater.inflate(R.layout.designing_project_item, null);
            // The ten lookups run only for newly inflated rows; recycled rows get them from the
            // tag.
            viewHolder.mProjectNumber = (TextView) view.findViewById(R.id.project_number_value);
            viewHolder.mDesignTime = (TextView) view.findViewById(R.id.design_time_value);
            viewHolder.mProjectNumberState = ((TextView) view.findViewById(R.id.project_number_state));
            viewHolder.mHouseType = ((TextView) view.findViewById(R.id.house_type_value));
            viewHolder.mArea = ((TextView) view.findViewById(R.id.area_value));
            viewHolder.mDecorateStyle = ((TextView) view.findViewById(R.id.decorate_style_value));
            viewHolder.mDecorateType = ((TextView) view.findViewById(R.id.decorate_type_value));
            viewHolder.mCommunity = ((TextView) view.findViewById(R.id.community_value));
            viewHolder.mCancel = ((TextView) view.findViewById(R.id.cancel_button));
            viewHolder.mSure = ((TextView) view.findViewById(R.id.sure_button));
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Declared final so the click listeners below can capture it; if it is null the text is
        // left alone, but the buttons still get listeners that pass null.
        final AsingleEntity item = mAsingleEntityList.get(i);
        if (item != null) {
            //订单信息
            OrderBean order = item.getOrder();
            if (order != null) {
                // For example, roomNum 3, parlourNum 2 and toiletNum 1 give 3室2厅1卫.
                viewHolder.mHouseType.setText(
                        order.getRoomNum() + "室" + order.getParlourNum() + "厅" + order.getToiletNum() + "卫");
                // For example, an area of 95 is shown as 95平方米.
                viewHolder.mArea.setText(order.getArea()
                        + "平方米");
                viewHolder.mCommunity.setText(order.getVillage());
                viewHolder.mProjectNumber.setText(order.getNum());
                viewHolder.mDesignTime.setText(order.getDesignstarttime());
                // 判断关闭状态
                if (item.getOrder().getClosed() == 1) {
                    viewHolder.mProjectNumberState.setText("已关闭");
                    viewHolder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                    viewHolder.mDecorateStyle.setText("");
                    viewHolder.mDecorateType.setText("");
                } else {
                    // 判断订单状态
                    mState = order.getState();
                    // Some states share a label: 0 and 1, 5 and 6, 12 and 13, 14 and 15. Values
                    // not listed, such as 9, show an empty label. Every listed state greys out the cancel
                    // text.
                    switch (mState) {
                        // Labels go to the status view while the state number stays hidden; for
                        // example, state 7 shows 待客户签合同.
                        case 0:
                            viewHolder.mProjectNumberState.setText("待设定设计师");
                            viewHolder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                            break;
                        case 1:
                            viewHolder.mProjectNumberState.setText("待设定设计师");
                            viewHolder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                            break;
                        case 2:
                            viewHolder.mProjectNumberState.setText("待提交设计和预算");
                            viewHolder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                            break;
                        case 3:
                            viewHolder.mProjectNumberState.setText("待设计中心审核");
                            viewHolder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                            break;
                        case 4:
                            viewHolder.mProjectNumberState.setText("审核驳回");
                            viewHolder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                            break;
                        case 5:
                            viewHolder.mProjectNumberState.setText("待平台签合同");
                            viewHolder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                            break;
                        case 6:
                            viewHolder.mProjectNumberState.setText("待平台签合同");
                            viewHolder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                            break;
                        case 7:
                            viewHolder.mProjectNumberState.setText("待客户签合同");
                            viewHolder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                            break;
                        case 8:
                            viewHolder.mProjectNumberState.setText("待客户支付大定");
                            viewHolder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                            break;
                        case 10:
                            viewHolder.mProjectNumberState.setText("待客户支付首期款");
                            viewHolder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                            break;
                        case 11:
                            viewHolder.mProjectNumberState.setText("待选材");
                            viewHolder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                            break;
                        case 12:
                            viewHolder.mProjectNumberState.setText("待支付中期款");
                            viewHolder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                            break;
                        case 13:
                            viewHolder.mProjectNumberState.setText("待支付中期款");
                            viewHolder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                            break;
                        case 14:
                            viewHolder.mProjectNumberState.setText("待支付尾款");
                            viewHolder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                            break;
                        case 15:
                            viewHolder.mProjectNumberState.setText("待支付尾款");
                            viewHolder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                            break;
                        case 98:
                            viewHolder.mProjectNumberState.setText("已完成");
                            viewHolder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                            break;
                        // State 99 shows the same closed label as a closed flag of 1.
                        case 99:
                            viewHolder.mProjectNumberState.setText("已关闭");
                            viewHolder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                            break;
                        // Clearing the label stops a recycled row from showing the status of the
                        // order it last displayed.
                        default:
                            viewHolder.mProjectNumberState.setText("");
                            break;
                    }
                    // The style name is read through the package's style object, and only when the
                    // order has a package.
                    if (order.getProcombo() != null) {
                        viewHolder.mDecorateStyle.setText(order.getProcombo().getProcombostyle().getName());
                    }
                    int decoType = order.getDecoType();
                    // Three decoration types map to labels; for example, decoType 1 shows 旧房改造.
                    switch (decoType) {
                        case 0:
                            viewHolder.mDecorateType.setText("新房装修");
                            break;
                        case 1:
                            viewHolder.mDecorateType.setText("旧房改造");
                            break;
                        case 2:
                            viewHolder.mDecorateType.setText("局部装修");
                            break;
                    }

                }
            }
        }
        // 取消按钮
        viewHolder.mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (switchClickLiener != null) {
                    // Code "1" tells the listener the cancel text was tapped.
                    switchClickLiener.switchClick( item,"1");
                }
            }
        });
        //确定按钮
        viewHolder.mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (switchClickLiener != null) {
                    // Code "2" tells the listener the confirm text was tapped.
                    switchClickLiener.switchClick( item,"2");

                }
            }
        });
        return view;
    }

    /**
     * Caches the row's ten text views so getView skips findViewById on recycled rows.
     */
    class ViewHolder {
        private TextView mProjectNumber;
        private TextView mDesignTime;
        private TextView mProjectNumberState;
        private TextView mHouseType;
        private TextView mArea;
        private TextView mDecorateStyle;
        private TextView mDecorateType;
        private TextView mCommunity;
        private TextView mCancel;
        private TextView mSure;
    }

}
