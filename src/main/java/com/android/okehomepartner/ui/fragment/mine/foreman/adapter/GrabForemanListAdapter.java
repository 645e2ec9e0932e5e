/*
 * Binds a list of AsingleEntity records to rows of the item_grab_two_foreman layout, showing a
 * project or order number, a status label, start time, house layout, area, community, style and
 * decoration type, plus a cancel and a sure button. getView reuses recycled rows through a
 * ViewHolder kept on the view tag and fills it from the entity's order and optional project. A
 * numeric state picks the status text and which button is enabled. Button clicks are forwarded,
 * with the row's entity and a code string, to the SwitchClickLiener given to setSwitchClickLiener;
 * with no receiver set, clicks do nothing.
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
 * Keeps the caller's list by reference, so the caller changes that list and then calls
 * notifyDataSetChanged for the rows to follow.
 */
public class GrabForemanListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mLayoutInflater;
    /**
     * The list passed to the constructor is stored as is and never null-checked, so a null list
     * makes getCount and getItem throw NullPointerException.
     */
    private List<AsingleEntity> mAsingleEntityList;

    /**
     * Scratch value written from the project or order state just before the status switch in
     * getView for each row that has an order; it carries nothing useful from one call to the next.
     */
    private int mState;

    public GrabForemanListAdapter(Context context, List<AsingleEntity> asingleEntityList) {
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
        // The position doubles as the id, so a row's id shifts whenever items are inserted or
        // removed ahead of it.
        return position;
    }

    /**
     * Click receiver, null until setSwitchClickLiener is called; the handlers read it at click
     * time, so it can be set after rows are already on screen.
     */
    public SwitchClickLiener switchClickLiener;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // No view to reuse: inflate a row, look up its views once and park them in a ViewHolder on
        // the tag, so later reuse skips findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the layout_ attributes on the XML root are not
            // applied.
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
            // A reused row still carries the text and button state of whatever entity it showed
            // before, which is why the null branches below call clearRow.
            holder = (ViewHolder) convertView.getTag();
        }

        // Final so the click listeners below can capture it; it may be null, and then both
        // callbacks receive null.
        final AsingleEntity item = mAsingleEntityList.get(position);

        // With a null item or a null order, every row field is cleared and both buttons are
        // disabled, and the listeners are still rebound.
        if (item != null) {
            OrderBean orderBean = item.getOrder();
            ProjectBean mProjectBean = item.getProject();
            if (orderBean != null) {
                // The project number is shown only when a project exists and its number is
                // non-null; otherwise the order's number is used, e.g. an entity with no project
                // shows orderBean.getNum().
                if (mProjectBean != null && mProjectBean.getProjectNum() != null) {
                    holder.mProjectNumber.setText(mProjectBean.getProjectNum());
                } else {
                    holder.mProjectNumber.setText(orderBean.getNum());
                }
                //  订单状态
                if (mProjectBean != null) {
                    // The project's state is used whenever a project is attached, even if its
                    // number was null above; the order's state is used only when there is no
                    // project.
                    mState = mProjectBean.getState();
                } else {
                    mState = orderBean.getState();
                }

                //判断是抢单是否失败
                if (!item.isFlag()) {
                    // A false flag overrides every state: the label reads as a failed grab, both
                    // buttons are greyed and disabled, and the state switch is skipped.
                    holder.mProjectNumberState.setText("抢单失败");
                    holder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                    holder.mCancel.setEnabled(false);
                    holder.mSure.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                    holder.mSure.setEnabled(false);
                } else {
                    // Every case sets the label and greys and disables cancel; only states 2, 3, 5
                    // and 6 make the sure button black and enabled. A state outside 0 to 14
                    // matches no case, so the label and buttons keep what the reused view had.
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
                        // For example, a project state of 2 gives an enabled black sure button
                        // while cancel stays grey and disabled.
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
                        // States 5 and 6 enable the sure button in the same way as 2 and 3.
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

                // A null or empty prestart time clears the field. Otherwise the value goes through
                // StringUtils.splitKeyWord with a space as separator.
                if (!TextUtils.isEmpty(orderBean.getPrestartTime())) {
                    holder.mTime.setText(StringUtils.splitKeyWord(orderBean.getPrestartTime(), " "));
                } else {
                    holder.mTime.setText("");
                }
                // Joins the three counts with unit characters, e.g. 3 rooms, 2 parlours and 1
                // toilet give 3室2厅1卫.
                holder.mHouseType.setText(orderBean.getRoomNum() + "室"
                        + orderBean.getParlourNum() + "厅"
                        + orderBean.getToiletNum() + "卫");
                /**
                 * 设置面积 例如:  22平方米
                 */
                holder.mArea.setText(orderBean.getArea() + "平方米");
                holder.mCommunity.setText(orderBean.getVillage());
                // The order must carry a combo that has a style; a null combo or style throws
                // NullPointerException while the row is bound.
                holder.mDecorateStyle.setText(orderBean.getProcombo().getProcombostyle().getName());
                /**
                 * 设置装修类型 0是新房装修 1是旧房改造 2是局部装修
                 */
                switch (orderBean.getDecoType()) {
                    // A decoType other than 0, 1 or 2 sets nothing, so the field keeps the text of
                    // the reused row.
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
                // Order missing: blank the row so the recycled view shows no data from its
                // previous entity.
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
                // Listeners are rebuilt on every getView call so a recycled row reports the entity
                // now at its position, not the one it was first built for; the cancel button sends
                // code 1.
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
                    // The sure button sends code 2 with the same captured entity.
                    switchClickLiener.switchClick(item, "2");
                }
            }
        });

        return convertView;
    }


    /**
     * Empties every text field and greys and disables both buttons; used for rows whose item or
     * order is null so nothing from a recycled view's old entity remains.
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
     * Receives row button clicks: the second argument is the string 1 from the cancel button or 2
     * from the sure button, and the entity is null for rows bound without an item.
     */
    public interface SwitchClickLiener {
        void switchClick(AsingleEntity asingleEntity, String isFlag);
    }

    /**
     * Replaces any earlier receiver; passing null makes later clicks do nothing.
     */
    public void setSwitchClickLiener(SwitchClickLiener switchClickLiener) {
        this.switchClickLiener = switchClickLiener;
    }

    /**
     * Holds the row's views on the convertView tag; filled once for each newly inflated row in
     * getView.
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
