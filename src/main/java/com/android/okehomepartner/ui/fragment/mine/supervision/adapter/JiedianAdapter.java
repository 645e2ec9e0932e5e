/*
 * Binds a list of DeleyModifyNodeDTOs to rows of item_jiedian, showing each node's name and its
 * delay start and end times trimmed by DateUtils.subString. getView reuses recycled rows through
 * ViewHolder tags. It attaches click listeners to the two date fields, and these hand the row's
 * item and a type code to the SwitchDate callback. The callback is read at click time, so
 * setSwitchFunction may be called before or after the list is shown; while it is null, taps do
 * nothing.
 */
package com.android.okehomepartner.ui.fragment.mine.supervision.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.entity.DeleyModifyNodeDTOs;
import com.android.okehomepartner.utils.DateUtils;

import java.util.List;

public class JiedianAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<DeleyModifyNodeDTOs> deleyModifyNodeDTOs;
    /**
     * Public, and also set through setSwitchFunction; it stays null until assigned.
     */
    public SwitchDate switchDate;

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list appear
     * after notifyDataSetChanged. A null list makes getCount throw a NullPointerException.
     */
    public JiedianAdapter(Context context, List<DeleyModifyNodeDTOs> deleyModifyNodeDTOs) {
        this.mContext = context;
        this.deleyModifyNodeDTOs = deleyModifyNodeDTOs;
        mLayoutInflater = LayoutInflater.from(mContext);
    }


    @Override
    public int getCount() {
        return deleyModifyNodeDTOs.size();
    }

    @Override
    public Object getItem(int i) {
        return deleyModifyNodeDTOs.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable when items are added or removed.
        return i;
    }


    class ViewHolder {
        private TextView name_text;
        private TextView date_change_start_text;
        private TextView date_change_end_text;


    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        final JiedianAdapter.ViewHolder holder;

        // Inflates only when no recycled row is offered. Otherwise the views found earlier are
        // read back from the tag, which avoids repeating the findViewById lookups.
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


        final DeleyModifyNodeDTOs item = deleyModifyNodeDTOs.get(i);
        if (item != null) {

            holder.name_text.setText(item.getName());


            holder.date_change_start_text.setText(DateUtils.subString(item.getDeleyStartTime()));
            holder.date_change_end_text.setText(DateUtils.subString(item.getDeleyEndTime()));

        }

        // Listeners are reassigned on every bind so a recycled row reports the item now at its
        // position, not the one it was first built for. Type 1 marks the start field.
        holder.date_change_start_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (switchDate != null) {
                    switchDate.swiDate(item, 1);
                }
            }
        });


        // Same pattern with type 2 for the end field, so one callback can tell which of the two
        // dates was tapped.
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
        void swiDate(DeleyModifyNodeDTOs item, int type);
    }

    /**
     * Replaces any earlier callback; passing null turns the date taps off.
     */
    public void setSwitchFunction(SwitchDate switchDate) {
        this.switchDate = switchDate;
    }

}
