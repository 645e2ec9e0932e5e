/*
 * Lists Zengxiang records, one row per record, each showing the update time, a status label, a
 * code, a phase label, a money line and a remark. The money line depends on the partnership value
 * given at construction. With 2, the chaichu block is hidden and a project or package amount is
 * shown; with 3, the chaichu amount and a worker-package amount are shown. In each case the
 * record's type, 0 or 1, picks the amount and a matching text color. Rows are reused through a
 * ViewHolder in the view tag, and tapping check_text passes the row's record to the checkListing
 * callback set through setCheck.
 */
package com.android.okehomepartner.ui.fragment.mine.supervision.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.entity.Zengxiang;

import java.util.List;

/**
 * 增项Adapter
 */
public class ZengxiangAdapter extends BaseAdapter {

    private Context context;
    private List<Zengxiang> list;
    private LayoutInflater mLayoutInflater;
    private int type = -1;
    /**
     * Fixed for the adapter's life, and read on every bind to choose the money layout; only 2 and
     * 3 are handled.
     */
    private int partnership = -1;

    /**
     * There is no setter for partnership, so showing the rows under a different value needs a new
     * adapter.
     */
    public ZengxiangAdapter(Context mContext, List<Zengxiang> mList, int mType, int mPartnership) {
        context = mContext;
        list = mList;
        type = mType;
        partnership = mPartnership;
        mLayoutInflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        // The list is the caller's own, so changes to it show only after notifyDataSetChanged.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // With no recycled view, one is inflated and its children are looked up once and stored in
        // a holder in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_zengxiang, null);
            holder.time_text = (TextView) convertView.findViewById(R.id.time_text);
            holder.state_text = (TextView) convertView.findViewById(R.id.state_text);
            holder.num_text = (TextView) convertView.findViewById(R.id.num_text);
            holder.wordstate_text = (TextView) convertView.findViewById(R.id.wordstate_text);
            holder.fabaomoney_text = (TextView) convertView.findViewById(R.id.fabaomoney_text);
            holder.del_text = (TextView) convertView.findViewById(R.id.del_text);
            holder.check_text = (TextView) convertView.findViewById(R.id.check_text);

            holder.cycle_time_text = (TextView) convertView.findViewById(R.id.cycle_time_text);
            holder.cycle_time_linear = (LinearLayout) convertView.findViewById(R.id.cycle_time_linear);
            holder.chaichu_lin = (LinearLayout) convertView.findViewById(R.id.chaichu_lin);
            holder.fabao_name = (TextView) convertView.findViewById(R.id.fabao_name);
            holder.chaichumoney_text = (TextView) convertView.findViewById(R.id.chaichumoney_text);
            convertView.setTag(holder);
        } else {
            // A recycled view brings back the holder stored when it was inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        final Zengxiang item = list.get(position);
        // A null record skips binding and the view is returned unchanged.
        if (item != null) {
            holder.time_text.setText(item.getUpdateTime() + "");
            // State codes 1, 2, 3, 4, 5 and 7 each map to one fixed status label.
            switch (item.getState()) {
                case 1:
                    holder.state_text.setText("待家装管家确认");
                    break;
                case 2:
                    holder.state_text.setText("待工程中心审核");
                    break;
                case 3:
                    holder.state_text.setText("待用户确认");
                    break;
                case 4:
                    holder.state_text.setText("已完成");
                    break;
                case 5:
                    holder.state_text.setText("已作废");
                    break;
                case 7:
                    holder.state_text.setText("已驳回");
                    break;
            }
            holder.num_text.setText(item.getCode());
            // wordState 0 and 1 each select a phase label.
            switch (item.getWordState()) {
                case 0:
                    holder.wordstate_text.setText("施工前增项");
                    break;
                case 1:
                    holder.wordstate_text.setText("施工中增项");
                    break;
            }

            //type;1增项-减少  0增项-增加
            if (partnership == 2) {
                holder.chaichu_lin.setVisibility(View.GONE);
                if (item.getType() == 0) {
                    holder.fabao_name.setText("预计项目收入:");
                    holder.fabao_name.setTextColor(holder.fabao_name.getResources().getColor(R.color.actionsheet_red));
                    holder.fabaomoney_text.setText(item.getAddMngProjectAmount() + "元");
                } else if (item.getType() == 1) {
                    holder.fabao_name.setText("预计发包减少:");
                    holder.fabao_name.setTextColor(holder.fabao_name.getResources().getColor(R.color.radio_button_selected_color));
                    holder.fabaomoney_text.setText(item.getSubMngPackageAmount() + "元");
                }
            }
            else if (partnership == 3) {


                // Only partnership 3 shows the chaichu block, filled from dismantleAmount as
                // given, with no unit suffix added.
                holder.chaichu_lin.setVisibility(View.VISIBLE);
                holder.chaichumoney_text.setText(item.getDismantleAmount());
                // Type 0 shows addWorkerPackageAmount in red, and type 1 shows
                // subWorkerPackageAmount in the radio-selected color, each followed by the unit
                // suffix.
                if (item.getType() == 0) {
                    holder.fabao_name.setText("预计发包金额:");
                    holder.fabao_name.setTextColor(holder.fabao_name.getResources().getColor(R.color.actionsheet_red));
                    holder.fabaomoney_text.setText(item.getAddWorkerPackageAmount() + "元");
                } else if (item.getType() == 1) {
                    holder.fabao_name.setText("预计发包减少:");
                    holder.fabao_name.setTextColor(holder.fabao_name.getResources().getColor(R.color.radio_button_selected_color));
                    holder.fabaomoney_text.setText(item.getSubWorkerPackageAmount () + "元");
                }
            }

            // 更新日期
            holder.cycle_time_text.setText(item.getUpdateTime()+"");
            // The remark fills del_text; cycle_time_text above shows the same update time as
            // time_text.
            holder.del_text.setText(item.getRemark());
            //审核
            holder.check_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no callback set, taps on check_text are ignored.
                    if (check != null) {
                        check.checkListing(item);
                    }
                }
            });
        }
        return convertView;
    }


    /**
     * Per-row cache of child views; cycle_time_linear is looked up but no binding step reads it.
     */
    class ViewHolder {
        private TextView time_text, state_text, del_text, num_text, wordstate_text, fabao_name;
        private TextView fabaomoney_text, check_text, cycle_time_text, chaichumoney_text;
        private LinearLayout cycle_time_linear, chaichu_lin;

    }


    public interface checkListing {
        /**
         * Implemented by whoever handles the check button; it receives the Zengxiang of the tapped
         * row.
         */
        void checkListing(Zengxiang item);
    }

    /**
     * Public and nullable; setCheck or direct assignment fills it.
     */
    public checkListing check;

    /**
     * Replaces any previous callback; passing null makes taps do nothing.
     */
    public void setCheck(checkListing mCheck) {
        this.check = mCheck;
    }


}
