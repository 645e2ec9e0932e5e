/*
 * Shows a list of DeleyModifyNodeDTOs records, one item_jiedian row each, with the name and the
 * modified start and end times passed through DateUtils.subString. Rows are recycled through a
 * ViewHolder kept in the view's tag. Tapping the start or end time forwards the row's record to
 * the SwitchDate callback with 1 or 2; clicks do nothing until a callback is set.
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

public class TiaozhengAdapter extends BaseAdapter {

    private Context mContext;
    private List<DeleyModifyNodeDTOs> mList;
    private LayoutInflater mLayoutInflater;
    /**
     * Read when a date is tapped, so it may be set after rows are bound, either directly or
     * through setSwitchFunction.
     */
    public SwitchDate switchDate;

    public TiaozhengAdapter(Context mContext, List<DeleyModifyNodeDTOs> mList) {
        this.mContext = mContext;
        this.mList = mList;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView == null) {
            mHolder = new ViewHolder();

            convertView = mLayoutInflater.inflate(R.layout.item_jiedian, null);
            mHolder.name_text = (TextView) convertView.findViewById(R.id.name_text);
            mHolder.date_change_start_text = (TextView) convertView.findViewById(R.id.date_change_start_text);
            mHolder.date_change_end_text = (TextView) convertView.findViewById(R.id.date_change_end_text);

            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        // Final so both listeners can capture it. A null entry skips the texts but still gets
        // listeners, which then pass null.
        final DeleyModifyNodeDTOs item = mList.get(position);
        if (item != null) {
            mHolder.name_text.setText(item.getName());
            mHolder.date_change_start_text.setText(DateUtils.subString(item.getModifyStartTime()));
            mHolder.date_change_end_text.setText(DateUtils.subString(item.getModifyEndTime()));
        }

        // Listeners are reset on each bind so a recycled row reports its current record. funId 1
        // means the start time was tapped, 2 the end time.
        mHolder.date_change_start_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (switchDate != null) {
                    switchDate.swiDate(item, 1);
                }
            }
        });

        mHolder.date_change_end_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (switchDate != null) {
                    switchDate.swiDate(item, 2);
                }
            }
        });

        return convertView;
    }

    public void setSwitchFunction(SwitchDate switchDate) {
        this.switchDate = switchDate;
    }

    public interface SwitchDate {
        void swiDate(DeleyModifyNodeDTOs item, int funId);
    }

    class ViewHolder {
        private TextView name_text;
        private TextView date_change_start_text;
        private TextView date_change_end_text;
    }

}
