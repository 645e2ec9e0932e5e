/*
 * Binds a list of AsingleEntity records to rows of item_grab_foreman, each showing a project
 * number, a status label, order details and two buttons. getView reuses a recycled row's
 * ViewHolder and reads the status code from the project when one is attached, or from the order
 * otherwise. It then writes the label text and the buttons' colors and enabled flags from that
 * code. Both buttons report back through the one SwitchClickLiener set by setSwitchClickLiener,
 * passing the row's entity and a string that tells the two buttons apart. The list is held by
 * reference, so the caller owns it, and its changes appear only once the rows are rebound.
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
 * 工长订单item
 */
public class ProjectGoingFormanAdapter extends BaseAdapter {
    /**
     * Kept to look up color resources while binding; the inflater is derived from it once in the
     * constructor.
     */
    private Context context;
    private LayoutInflater mLayoutInflater;
    /**
     * Backing list; getCount, getItem and getView all index into it directly, so adapter positions
     * are list indices.
     */
    private List<AsingleEntity> mAsingleEntityList;//赋值

    /**
     * Receiver for both button clicks; while it is null, taps on either button do nothing.
     */
    public SwitchClickLiener switchClickLiener;
    /**
     * Scratch value for the status code of the row being bound; getView assigns it on both
     * branches before the switch reads it, so no code carries over from one row to the next.
     */
    private int mState;

    /**
     * Callback for the two row buttons: pay_type is "1" when the cancel button was tapped and "2"
     * for the sure button, and the bound entity is passed with it.
     */
    public interface SwitchClickLiener {
        public void switchClick(AsingleEntity mAsingleEntity, String pay_type);
    }

    //更改状态监听
    public void setSwitchClickLiener(SwitchClickLiener switchClickLiener) {
        // Replaces any earlier listener; the row click handlers read this field at click time, so
        // rows already on screen use the new listener without being rebound.
        this.switchClickLiener = switchClickLiener;
    }

    public ProjectGoingFormanAdapter(Context context, List<AsingleEntity> mAsingleEntityList) {
        // Stores the caller's list without copying it, so later additions or removals show up in
        // getCount once the list view is refreshed.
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
        // The position doubles as the id, so an item's id changes whenever entries before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // No recycled row is available: the layout is inflated and its children found once, then
        // cached in a ViewHolder stored as the view's tag, so later binds of this view skip the
        // lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_grab_foreman, null);
            holder.mProjectNumber = (TextView) convertView.findViewById(R.id.project_number_value);
            holder.mProjectNumberState = (TextView) convertView.findViewById(R.id.project_number_state);
            holder.mTime = (TextView) convertView.findViewById(R.id.time_value);
            holder.mHouseType = (TextView) convertView.findViewById(R.id.house_type_value);
            holder.mArea = (TextView) convertView.findViewById(R.id.area_value);
            holder.mDecorateStyle = (TextView) convertView.findViewById(R.id.decorate_style_value);
            holder.mDecorateType = (TextView) convertView.findViewById(R.id.decorate_type_value);
            holder.mCommunity = (TextView) convertView.findViewById(R.id.community_value);
            //选中和点击事件
            holder.mCancel = (TextView) convertView.findViewById(R.id.cancel_button);
            holder.mSure = (TextView) convertView.findViewById(R.id.sure_button);
            holder.mView = convertView.findViewById(R.id.view_vertical);
            convertView.setTag(holder);
        } else {
            // Recycled row: the ViewHolder cached on first inflation is reused, so the values
            // written below replace what an earlier item left in these views.
            holder = (ViewHolder) convertView.getTag();
        }

        // Final so that the click listeners created below can capture it; a null entry still gets
        // listeners and is passed to the callback as null.
        final AsingleEntity item = mAsingleEntityList.get(position);

        if (item != null) {
            // Rows are filled only when the entity has an order; a project, when present, supplies
            // the number and the status code, otherwise the number is blanked and the order's own
            // status is used.
            OrderBean order = item.getOrder();
            ProjectBean project = item.getProject();
            if (order != null) {
                if (project != null) {
                    holder.mProjectNumber.setText(project.getProjectNum());
                    mState = project.getState();
                } else {
                    holder.mProjectNumber.setText("");
                    mState = order.getState();
                }
                // Codes 0 to 14 each pick a label, and in every one of these cases cancel is
                // grayed and disabled while sure is black and enabled, so only the label varies. A
                // code outside that range matches no case and leaves the label and button state as
                // this view last had them.
                switch (mState) {
                    case 0:   //待确定
                        holder.mProjectNumberState.setText("待确定");
                        holder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                        holder.mCancel.setEnabled(false);
                        holder.mSure.setTextColor(context.getResources().getColor(R.color.black_text));
                        holder.mSure.setEnabled(true);
                        break;
                    case 1:   //待选择监理
                        holder.mProjectNumberState.setText("待选择监理");
                        holder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                        holder.mCancel.setEnabled(false);
                        holder.mSure.setTextColor(context.getResources().getColor(R.color.black_text));
                        holder.mSure.setEnabled(true);
                        break;
                    case 2:   //待平台签署监理责任书
                        holder.mProjectNumberState.setText("待平台签署监理责任书");
                        holder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                        holder.mCancel.setEnabled(false);
                        holder.mSure.setTextColor(context.getResources().getColor(R.color.black_text));
                        holder.mSure.setEnabled(true);
                        break;
                    case 3:   //待监理签署责任书
                        holder.mProjectNumberState.setText("待监理签署责任书");
                        holder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                        holder.mCancel.setEnabled(false);
                        holder.mSure.setTextColor(context.getResources().getColor(R.color.black_text));
                        holder.mSure.setEnabled(true);
                        break;
                    case 4:   //待选择工长
                        holder.mProjectNumberState.setText("待选择工长");
                        holder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                        holder.mCancel.setEnabled(false);
                        holder.mSure.setTextColor(context.getResources().getColor(R.color.black_text));
                        holder.mSure.setEnabled(true);
                        break;
                    case 5:   //待平台签署工长协议书
                        holder.mProjectNumberState.setText("待平台签署工长协议书");
                        holder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                        holder.mCancel.setEnabled(false);
                        holder.mSure.setTextColor(context.getResources().getColor(R.color.black_text));
                        holder.mSure.setEnabled(true);
                        break;
                    case 6:   //待工长签署协议书
                        holder.mProjectNumberState.setText("待工长签署协议书");
                        holder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                        holder.mCancel.setEnabled(false);
                        holder.mSure.setTextColor(context.getResources().getColor(R.color.black_text));
                        holder.mSure.setEnabled(true);
                        break;
                    case 7:   //待内部交底
                        holder.mProjectNumberState.setText("待内部交底");
                        holder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                        holder.mCancel.setEnabled(false);
                        holder.mSure.setTextColor(context.getResources().getColor(R.color.black_text));
                        holder.mSure.setEnabled(true);
                        break;
                    case 8:   //待外部交底
                        holder.mProjectNumberState.setText("待外部交底");
                        holder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                        holder.mCancel.setEnabled(false);
                        holder.mSure.setTextColor(context.getResources().getColor(R.color.black_text));
                        holder.mSure.setEnabled(true);
                        break;
                    case 9:   //待设置施工节点
                        holder.mProjectNumberState.setText("待设置施工节点");
                        holder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                        holder.mCancel.setEnabled(false);
                        holder.mSure.setTextColor(context.getResources().getColor(R.color.black_text));
                        holder.mSure.setEnabled(true);
                        break;
                    case 10:   //待支付
                        holder.mProjectNumberState.setText("待支付");
                        holder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                        holder.mCancel.setEnabled(false);
                        holder.mSure.setTextColor(context.getResources().getColor(R.color.black_text));
                        holder.mSure.setEnabled(true);
                        break;
                    case 11:   //待施工
                        holder.mProjectNumberState.setText("待施工");
                        holder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                        holder.mCancel.setEnabled(false);
                        holder.mSure.setTextColor(context.getResources().getColor(R.color.black_text));
                        holder.mSure.setEnabled(true);
                        break;
                    case 12:   //施工中
                        holder.mProjectNumberState.setText("施工中");
                        holder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                        holder.mCancel.setEnabled(false);
                        holder.mSure.setTextColor(context.getResources().getColor(R.color.black_text));
                        holder.mSure.setEnabled(true);
                        break;
                    case 13:   //已完工
                        holder.mProjectNumberState.setText("已完工");
                        holder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                        holder.mCancel.setEnabled(false);
                        holder.mSure.setTextColor(context.getResources().getColor(R.color.black_text));
                        holder.mSure.setEnabled(true);
                        break;
                    case 14:   //已关闭
                        holder.mProjectNumberState.setText("已关闭");
                        holder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                        holder.mCancel.setEnabled(false);
                        holder.mSure.setTextColor(context.getResources().getColor(R.color.black_text));
                        holder.mSure.setEnabled(true);
                        break;
                }
                // A non-empty start time is set after passing through StringUtils.splitKeyWord
                // with a space separator; an empty one clears the text.
                if (!TextUtils.isEmpty(order.getPrestartTime())) {
                    holder.mTime.setText(StringUtils.splitKeyWord(order.getPrestartTime(), " "));
                } else {
                    holder.mTime.setText("");
                }
                // Counts are concatenated with unit characters, e.g. 3 rooms, 2 parlours and 1
                // toilet give "3室2厅1卫".
                holder.mHouseType.setText(order.getRoomNum() + "室" + order.getParlourNum() + "厅" + order.getToiletNum() + "卫");
                // The area value is followed by the square-metre unit text.
                holder.mArea.setText(order.getArea() + "平方米");
                holder.mCommunity.setText(order.getVillage());
                // Requires getProcombo() and its getProcombostyle() to return objects; the style
                // name is read from the second one.
                holder.mDecorateStyle.setText(order.getProcombo().getProcombostyle().getName());
                // Codes 0, 1 and 2 each set one of three labels; any other code leaves the text
                // this view already showed.
                switch (order.getDecoType()) {   //装修类型
                    case 0:  //新房装修
                        holder.mDecorateType.setText("新房装修");
                        break;
                    case 1:  //旧房改造
                        holder.mDecorateType.setText("旧房改造");
                        break;
                    case 2:  //局部装修
                        holder.mDecorateType.setText("局部装修");
                        break;
                }
            }
        }

        // Listeners are replaced on every bind rather than once at inflation, so a recycled view
        // reports the entity it currently shows, not the one it was created for.
        holder.mCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (switchClickLiener != null) {
                    switchClickLiener.switchClick(item, "1");
                }
            }
        });

        // For codes 0 to 14 cancel is disabled, and a disabled view delivers no clicks, so from
        // those rows only this handler's "2" reaches the callback.
        holder.mSure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (switchClickLiener != null) {
                    switchClickLiener.switchClick(item, "2");
                }
            }
        });

        return convertView;

    }

    /**
     * Cached child views of one row, found once per inflated view; mCancel and mSure are the two
     * buttons wired to the callback.
     */
    class ViewHolder {
        private TextView mProjectNumber;
        private TextView mProjectNumberState;
        private TextView mTime;
        private TextView mHouseType;
        private TextView mArea;
        private TextView mDecorateStyle;
        private TextView mDecorateType;
        private TextView mCommunity;
        private TextView mCancel, mSure;
        private View mView;
    }

}
