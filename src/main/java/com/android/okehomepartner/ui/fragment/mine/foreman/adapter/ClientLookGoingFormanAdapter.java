/*
 * Turns a list of OrderBean records into rows of item_clientlook_foreman_item, one row per entry.
 * Each row shows the order number, a status label picked from the numeric state, the start date,
 * the room layout, area, community, package style and decoration type. getView inflates a row only
 * once and keeps its TextViews in a ViewHolder stored as the view tag, so recycled rows skip the
 * lookups. The adapter reads the caller's list directly, so changes to that list appear only after
 * notifyDataSetChanged. Taps on a row's design button go through the optional SwitchClickLiener,
 * with that row's OrderBean and the string "1".
 */
package com.android.okehomepartner.ui.fragment.mine.foreman.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.entity.OrderBean;
import com.android.okehomepartner.utils.StringUtils;

import java.util.List;

public class ClientLookGoingFormanAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    /**
     * Kept by reference, not copied: getCount and getView read the caller's list on every call, so
     * it must be non-null.
     */
    private List<OrderBean> mAsingleEntityList;//订单列表
    private Context context;
    private int mState;


    public ClientLookGoingFormanAdapter(Context context, List<OrderBean> mAsingleEntityList) {
        this.context = context;
        this.mAsingleEntityList = mAsingleEntityList;
        mLayoutInflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return mAsingleEntityList.size();
    }

    @Override
    public Object getItem(int position) {
        return mAsingleEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and are not tied to a
        // particular order.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // Only a new row is inflated and has its views looked up; a recycled convertView already
        // carries its ViewHolder in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_clientlook_foreman_item, null);
            viewHolder.mProjectNumber = (TextView) convertView.findViewById(R.id.project_number_value);
            viewHolder.mProjectNumberState = (TextView) convertView.findViewById(R.id.project_number_state);
            viewHolder.mTime = (TextView) convertView.findViewById(R.id.time_value);
            viewHolder.mHouseType = (TextView) convertView.findViewById(R.id.house_type_value);
            viewHolder.mArea = (TextView) convertView.findViewById(R.id.area_value);
            viewHolder.mDecorateStyle = (TextView) convertView.findViewById(R.id.decorate_style_value);
            viewHolder.mDecorateType = (TextView) convertView.findViewById(R.id.decorate_type_value);
            viewHolder.mCommunity = (TextView) convertView.findViewById(R.id.community_value);
            viewHolder.design_btn = (TextView) convertView.findViewById(R.id.design_btn);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final OrderBean item = mAsingleEntityList.get(position);
        // A null entry leaves every field of a recycled row showing the previous order's values.
        if (item != null) {
            viewHolder.mProjectNumber.setText(item.getNum());
            //订单状态
            int state = item.getState();
            // Several states share one label: 0/1, 5/6, 12/13 and 14/15. Any other value, such as
            // 9, falls to default and leaves the label unchanged, so a recycled row keeps the text
            // of the order it showed before.
            switch (state) {
                case 0:
                    viewHolder.mProjectNumberState.setText("待设定设计师");
                    break;
                case 1:
                    viewHolder.mProjectNumberState.setText("待设定设计师");
                    break;
                case 2:
                    viewHolder.mProjectNumberState.setText("待提交设计和预算");
                    break;
                case 3:
                    viewHolder.mProjectNumberState.setText("待设计中心审核");
                    break;
                case 4:
                    viewHolder.mProjectNumberState.setText("审核驳回");
                    break;
                case 5:
                    viewHolder.mProjectNumberState.setText("待平台签合同");
                    break;
                case 6:
                    viewHolder.mProjectNumberState.setText("待平台签合同");
                    break;
                case 7:
                    viewHolder.mProjectNumberState.setText("待客户签合同");
                    break;
                case 8:
                    viewHolder.mProjectNumberState.setText("待客户支付大定");
                    break;
                case 10:
                    viewHolder.mProjectNumberState.setText("待客户支付首期款");
                    break;
                case 11:
                    viewHolder.mProjectNumberState.setText("待选材");
                    break;
                case 12:
                    viewHolder.mProjectNumberState.setText("待支付中期款");
                    break;
                case 13:
                    viewHolder.mProjectNumberState.setText("待支付中期款");
                    break;
                case 14:
                    viewHolder.mProjectNumberState.setText("待支付尾款");
                    break;
                case 15:
                    viewHolder.mProjectNumberState.setText("待支付尾款");
                    break;
                case 98:
                    viewHolder.mProjectNumberState.setText("已完成");
                    break;
                case 99:
                    viewHolder.mProjectNumberState.setText("已关闭");
                    break;
                default:
                    break;
            }
            // Null or empty start time clears the field, so a recycled row does not keep an older
            // date; otherwise the value and a space separator go to StringUtils.splitKeyWord.
            if (TextUtils.isEmpty(item.getPrestartTime())) {
                viewHolder.mTime.setText("");
            } else {
                viewHolder.mTime.setText(StringUtils.splitKeyWord(item.getPrestartTime(), " "));
            }
            // The listener is set again on every bind so it captures the current item; a row
            // recycled from position 3 to position 7 then reports position 7's order.
            viewHolder.design_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (switchClickLiener != null) {
                        switchClickLiener.switchClick(item, "1");
                    }
                }
            });
            // Concatenates the three counts with unit characters; for example, 3 rooms, 2 parlours
            // and 1 toilet give "3室2厅1卫".
            viewHolder.mHouseType.setText(item.getRoomNum() + "室" + item.getParlourNum() + "厅" + item.getToiletNum() + "卫");
            viewHolder.mArea.setText(item.getArea() + "平方米");
            viewHolder.mCommunity.setText(item.getVillage());
            // Follows two getters in a chain, so both the procombo and its style must be non-null
            // for every shown order.
            viewHolder.mDecorateStyle.setText(item.getProcombo().getProcombostyle().getName());
            //定装类型 0-新房  1-旧房  2-局部
            switch (item.getDecoType()) {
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

        return convertView;
    }

    /**
     * Public and optional; while it is null, design-button taps do nothing.
     */
    public SwitchClickLiener switchClickLiener;

    public void setSwitchClickLiener(SwitchClickLiener switchClickLiener) {
        this.switchClickLiener = switchClickLiener;
    }

    public interface SwitchClickLiener {
        void switchClick(OrderBean orderBean, String state);
    }

    /**
     * Holds the row's views found at inflation, so rebinding does not call findViewById again.
     */
    class ViewHolder {
        private View mView;
        private TextView mProjectNumber, mProjectNumberState, mTime, mHouseType, mArea, mDecorateStyle, mDecorateType, mCommunity, design_btn;
        private TextView mSure;
        private TextView mCancel;
    }
}
