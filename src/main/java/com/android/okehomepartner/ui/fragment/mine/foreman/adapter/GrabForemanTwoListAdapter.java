/*
 * Fills rows of the item_grab_two_foreman layout from a list of AsingleEntity records: number,
 * status label, start time, house layout, area, community, style, decoration type and two action
 * buttons. getView recycles rows through a ViewHolder stored as the view tag and reads each row's
 * data from the entity's order, preferring the attached project for the number and state. The
 * state and a success flag decide the status text and whether the sure button is enabled. Clicks
 * go to the SwitchClickLiener set through setSwitchClickLiener, together with the entity and a
 * code string, and are dropped when none is set.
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
import com.android.okehomepartner.entity.AsingleEntity;
import com.android.okehomepartner.entity.OrderBean;
import com.android.okehomepartner.entity.ProjectBean;
import com.android.okehomepartner.utils.StringUtils;

import java.util.List;

/**
 * The list given to the constructor is held by reference, so edits the caller makes to it show up
 * once notifyDataSetChanged is called.
 */
public class GrabForemanTwoListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mLayoutInflater;
    /**
     * Never null-checked: a null list makes getCount and getItem throw NullPointerException.
     */
    private List<AsingleEntity> mAsingleEntityList;

    /**
     * Set from the project or order state right before the status switch for each row that has an
     * order; no other code reads it, and its value between calls means nothing.
     */
    private int mState;

    public GrabForemanTwoListAdapter(Context context, List<AsingleEntity> asingleEntityList) {
        this.context = context;
        this.mAsingleEntityList = asingleEntityList;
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
        // Ids are just positions, so an item's id changes when entries before it are added or
        // removed.
        return position;
    }

    /**
     * Stays null until setSwitchClickLiener is called; the click handlers look it up when clicked,
     * so setting it after rows are shown still works.
     */
    public SwitchClickLiener switchClickLiener;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Nothing to recycle: inflate a new row, resolve its views once and store them in a
        // ViewHolder on the tag so reuse avoids repeated findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null parent, the root element's layout_ attributes in the XML are ignored.
            convertView = mLayoutInflater.inflate(R.layout.item_grab_two_foreman, null);
            holder.mProjectNumber = (TextView) convertView.findViewById(R.id.project_number_value);
            holder.mProjectNumberState = (TextView) convertView.findViewById(R.id.project_number_state);
            holder.mTime = (TextView) convertView.findViewById(R.id.time_value);
            holder.mHouseType = (TextView) convertView.findViewById(R.id.house_type_value);
            holder.mArea = (TextView) convertView.findViewById(R.id.area_value);
            holder.mDecorateStyle = (TextView) convertView.findViewById(R.id.decorate_style_value);
            holder.mDecorateType = (TextView) convertView.findViewById(R.id.decorate_type_value);
            holder.mCommunity = (TextView) convertView.findViewById(R.id.community_value);

            holder.mCancel = (TextView) convertView.findViewById(R.id.cancel_button);
            holder.mSure = (TextView) convertView.findViewById(R.id.sure_button);
            holder.mView = convertView.findViewById(R.id.view_vertical);

            convertView.setTag(holder);
        } else {
            // The reused row still shows its previous entity's values, so each branch below has to
            // overwrite them, which is why null cases call clearRow.
            holder = (ViewHolder) convertView.getTag();
        }

        // Final so the anonymous listeners can capture it; a null entry here reaches the callback
        // as null.
        final AsingleEntity item = mAsingleEntityList.get(position);

        // A null item or null order clears every row field and disables both buttons, and the
        // listeners are still set.
        if (item != null) {
            OrderBean orderBean = item.getOrder();
            ProjectBean mProjectBean = item.getProject();
            if (orderBean != null) {
                // The project number is used only when a project exists and its number is
                // non-null, e.g. a project with a null number falls back to orderBean.getNum().
                if (mProjectBean != null && mProjectBean.getProjectNum() != null) {
                    holder.mProjectNumber.setText(mProjectBean.getProjectNum());
                } else {
                    holder.mProjectNumber.setText(orderBean.getNum());
                }
                //  订单状态
                if (mProjectBean != null) {
                    // Any attached project supplies the state, even one whose number was null; the
                    // order's state is read only when the project is absent.
                    mState = mProjectBean.getState();
                } else {
                    mState = orderBean.getState();
                }

                //判断是抢单是否失败
                if (!item.isFlag()) {
                    // When the flag is false, the label shows a failed grab and both buttons are
                    // greyed and disabled regardless of state, and the switch below is skipped.
                    holder.mProjectNumberState.setText("抢单失败");
                    holder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                    holder.mCancel.setEnabled(false);
                    holder.mSure.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                    holder.mSure.setEnabled(false);
                } else {
                    // Cancel is greyed and disabled in every case; the sure button becomes black
                    // and enabled only for states 2, 3, 5 and 6. States outside 0 to 14 match no
                    // case and leave the label and buttons as the reused view had them.
                    switch (mState) {
                        case 0:
                            holder.mProjectNumberState.setText("待确定");
                            holder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                            holder.mCancel.setEnabled(false);
                            holder.mSure.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                            holder.mSure.setEnabled(false);
                            break;
                        case 1:
                            holder.mProjectNumberState.setText("待选择监理");
                            holder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                            holder.mCancel.setEnabled(false);
                            holder.mSure.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                            holder.mSure.setEnabled(false);
                            break;
                        // Example: a project with state 2 yields an enabled black sure button,
                        // cancel still grey and disabled.
                        case 2:
                            holder.mProjectNumberState.setText("待平台签署监理责任书");
                            holder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                            holder.mCancel.setEnabled(false);
                            holder.mSure.setTextColor(context.getResources().getColor(R.color.black_text));
                            holder.mSure.setEnabled(true);
                            break;
                        case 3:
                            holder.mProjectNumberState.setText("待监理签署责任书");
                            holder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                            holder.mCancel.setEnabled(false);
                            holder.mSure.setTextColor(context.getResources().getColor(R.color.black_text));
                            holder.mSure.setEnabled(true);
                            break;
                        case 4:
                            holder.mProjectNumberState.setText("待选择工长");
                            holder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                            holder.mCancel.setEnabled(false);
                            holder.mSure.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                            holder.mSure.setEnabled(false);
                            break;
                        // States 5 and 6 enable the sure button like states 2 and 3.
                        case 5:
                            holder.mProjectNumberState.setText("待平台签署工长协议书");
                            holder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                            holder.mCancel.setEnabled(false);
                            holder.mSure.setTextColor(context.getResources().getColor(R.color.black_text));
                            holder.mSure.setEnabled(true);
                            break;
                        case 6:
                            holder.mProjectNumberState.setText("待工长签署协议书");
                            holder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                            holder.mCancel.setEnabled(false);
                            holder.mSure.setTextColor(context.getResources().getColor(R.color.black_text));
                            holder.mSure.setEnabled(true);
                            break;
                        case 7:
                            holder.mProjectNumberState.setText("待内部交底");
                            holder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                            holder.mCancel.setEnabled(false);
                            holder.mSure.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                            holder.mSure.setEnabled(false);
                            break;
                        case 8:
                            holder.mProjectNumberState.setText("待外部交底");
                            holder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                            holder.mCancel.setEnabled(false);
                            holder.mSure.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                            holder.mSure.setEnabled(false);
                            break;
                        case 9:
                            holder.mProjectNumberState.setText("待设置施工节点");
                            holder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                            holder.mCancel.setEnabled(false);
                            holder.mSure.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                            holder.mSure.setEnabled(false);
                            break;
                        case 10:
                            holder.mProjectNumberState.setText("待支付");
                            holder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                            holder.mCancel.setEnabled(false);
                            holder.mSure.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                            holder.mSure.setEnabled(false);
                            break;
                        case 11:
                            holder.mProjectNumberState.setText("待施工");
                            holder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                            holder.mCancel.setEnabled(false);
                            holder.mSure.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                            holder.mSure.setEnabled(false);
                            break;
                        case 12:
                            holder.mProjectNumberState.setText("施工中");
                            holder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                            holder.mCancel.setEnabled(false);
                            holder.mSure.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                            holder.mSure.setEnabled(false);
                            break;
                        case 13:
                            holder.mProjectNumberState.setText("已完工");
                            holder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                            holder.mCancel.setEnabled(false);
                            holder.mSure.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                            holder.mSure.setEnabled(false);
                            break;
                        case 14:
                            holder.mProjectNumberState.setText("已关闭");
                            holder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                            holder.mCancel.setEnabled(false);
                            holder.mSure.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                            holder.mSure.setEnabled(false);
                            break;

                    }
                }

                // Null or empty prestart times clear the field. Any other value is passed to
                // StringUtils.splitKeyWord with a space separator.
                if (!TextUtils.isEmpty(orderBean.getPrestartTime())) {
                    holder.mTime.setText(StringUtils.splitKeyWord(orderBean.getPrestartTime(), " "));
                } else {
                    holder.mTime.setText("");
                }
                // Counts joined with unit characters, e.g. 4 rooms, 1 parlour and 2 toilets give
                // 4室1厅2卫.
                holder.mHouseType.setText(orderBean.getRoomNum() + "室"
                        + orderBean.getParlourNum() + "厅"
                        + orderBean.getToiletNum() + "卫");
                /**
                 * 设置面积 例如:  22平方米
                 */
                holder.mArea.setText(orderBean.getArea() + "平方米");
                holder.mCommunity.setText(orderBean.getVillage());
                // A null combo or a null style on it throws NullPointerException here, so the
                // order must carry both.
                holder.mDecorateStyle.setText(orderBean.getProcombo().getProcombostyle().getName());
                /**
                 * 设置装修类型 0是新房装修 1是旧房改造 2是局部装修
                 */
                switch (orderBean.getDecoType()) {
                    // Any decoType besides 0, 1 and 2 leaves the field untouched, keeping the
                    // reused row's text.
                    case 0:
                        holder.mDecorateType.setText("新房装修");
                        break;
                    case 1:
                        holder.mDecorateType.setText("旧房改造");
                        break;
                    case 2:
                        holder.mDecorateType.setText("局部装修");
                        break;
                }

            } else {
                // No order: wipe the row so the recycled view does not show the previous entity.
                clearRow(holder);
            }
        } else {
            clearRow(holder);
        }

        /**
         *
         * 1 抛弃
         */
        holder.mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // New listeners are set on every bind so a recycled row passes the entity now at
                // its position; the cancel button reports code 1.
                if (switchClickLiener != null) {
                    switchClickLiener.switchClick(item, "1");
                }
            }
        });
        /**
         * 2  抢单
         */
        holder.mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (switchClickLiener != null) {
                    // The sure button reports code 2 with the same captured entity.
                    switchClickLiener.switchClick(item, "2");
                }
            }
        });

        return convertView;
    }


    /**
     * Sets every text field to empty and greys and disables both buttons; called for rows with a
     * null item or order so stale content from the reused view is removed.
     */
    private void clearRow(ViewHolder holder) {
        holder.mProjectNumber.setText("");
        holder.mProjectNumberState.setText("");
        holder.mTime.setText("");
        holder.mHouseType.setText("");
        holder.mArea.setText("");
        holder.mCommunity.setText("");
        holder.mDecorateStyle.setText("");
        holder.mDecorateType.setText("");
        holder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
        holder.mCancel.setEnabled(false);
        holder.mSure.setTextColor(context.getResources().getColor(R.color.gray_text_select));
        holder.mSure.setEnabled(false);
    }

    /**
     * Row button callback: the second argument is the string 1 for cancel or 2 for sure, and the
     * entity is null when the row had no item.
     */
    public interface SwitchClickLiener {
        void switchClick(AsingleEntity asingleEntity, String isFlag);
    }

    /**
     * Overwrites any previous receiver; null turns later clicks into no-ops.
     */
    public void setSwitchClickLiener(SwitchClickLiener switchClickLiener) {
        this.switchClickLiener = switchClickLiener;
    }

    /**
     * Row views cached on the convertView tag, resolved once for each inflated row in getView.
     */
    class ViewHolder {
        private TextView mProjectNumber;//项目编号

        private TextView mProjectNumberState;//项目状态

        private View mView;//view用来分割 view和抛弃  抢单

        private TextView mCancel;
        private TextView mSure;

        //中间部分
        private TextView mTime;//开始时间

        private TextView mHouseType;//房屋类型

        private TextView mArea;//area

        private TextView mCommunity;//小区

        private TextView mDecorateStyle;//装修风格

        private TextView mDecorateType;//装修类型
    }
}
