/*
 * Binds NodeBean entries to the item_jiedian row layout, the same one used for delay nodes. Each
 * row shows the node's name with its start and end times passed through DateUtils.subString, and
 * rows are recycled through the ViewHolder stored as the view tag. Each bind attaches listeners to
 * the two date fields. These report the row's NodeBean together with 1 or 2 to the SwitchDate
 * callback, and without a callback the taps are ignored.
 */
package com.android.okehomepartner.ui.fragment.mine.supervision.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.entity.NodeBean;
import com.android.okehomepartner.utils.DateUtils;

import java.util.List;

public class NodeBeanAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<NodeBean> nodeBeanList;
    /**
     * Public, and also set via setSwitchFunction; it stays null until assigned.
     */
    public SwitchDate switchDate;

    /**
     * Stores the caller's list reference, so a null list makes getCount throw.
     */
    public NodeBeanAdapter(Context context, List<NodeBean> nodeBeanList) {
        this.mContext = context;
        this.nodeBeanList = nodeBeanList;
        mLayoutInflater = LayoutInflater.from(mContext);
    }


    @Override
    public int getCount() {
        return nodeBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return nodeBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids shift when the list changes.
        return i;
    }


    class ViewHolder {
        private TextView name_text;
        private TextView date_change_start_text;
        private TextView date_change_end_text;


    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // Inflation and view lookup happen only for a new row; recycled rows read the holder back
        // from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_jiedian, null);
            holder.name_text = (TextView) convertView.findViewById(R.id.name_text);
            holder.date_change_start_text = (TextView) convertView.findViewById(R.id.date_change_start_text);
            holder.date_change_end_text = (TextView) convertView.findViewById(R.id.date_change_end_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        final NodeBean item = nodeBeanList.get(i);
        if (item != null) {

            holder.name_text.setText(item.getName());


            holder.date_change_start_text.setText(DateUtils.subString(item.getStartTime()));
            // The end time comes from getEntTime, and both values go through DateUtils.subString
            // before display.
            holder.date_change_end_text.setText(DateUtils.subString(item.getEntTime()));

        }

        // Set outside the null check and rebuilt on each bind so the captured item always matches
        // the current position.
        holder.date_change_start_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (switchDate != null) {
                    switchDate.swiDate(item, 1);
                }
            }
        });


        holder.date_change_end_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (switchDate != null) {
                    switchDate.swiDate(item, 2);
                }
            }
        });

        return convertView;
    }


    /**
     * 将点击的节点及日期类型（1 开始，2 结束）回调出去
     */
    public interface SwitchDate {
        /**
         * In the calls this adapter makes, type is always 1 or 2.
         */
        void swiDate(NodeBean nodeBean, int type);
    }

    /**
     * Replaces any earlier callback; null turns the date taps off.
     */
    public void setSwitchFunction(SwitchDate switchDate) {
        this.switchDate = switchDate;
    }

}
