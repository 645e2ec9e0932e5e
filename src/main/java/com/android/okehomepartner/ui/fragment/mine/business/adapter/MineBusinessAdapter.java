/*
 * Supplies a list view with one row per Business entry, built from the item_business layout.
 * getView inflates a row only when no recycled view is offered. It caches the row's nine text
 * views in a ViewHolder kept as the row's tag. It then copies the entry's fields into those views,
 * most of them unchanged. The state text is taken directly from the entry rather than mapped from
 * a status code.
 */
package com.android.okehomepartner.ui.fragment.mine.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.entity.Business;

import java.util.List;

public class MineBusinessAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mLayoutInflater;
    private List<Business> list;
    private int mState ;

    public MineBusinessAdapter(Context context, List<Business> list) {
        this.context = context;
        this.list = list;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Count and items come from the list reference given to the constructor, so a null list makes
     * these calls throw a NullPointerException.
     */
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, not entry identities.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only new rows pay for inflation and lookups, and recycled rows get the holder back from
        // their tag, which is set only in this branch.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_business, null);
            holder.project_number_text = (TextView) convertView.findViewById(R.id.project_number_text);
            holder.state_text = (TextView) convertView.findViewById(R.id.state_text);
            holder.mobile_text = (TextView) convertView.findViewById(R.id.mobile_text);
            holder.time_text = (TextView) convertView.findViewById(R.id.time_text);
            holder.housetype_text = (TextView) convertView.findViewById(R.id.housetype_text);
            holder.area_text = (TextView) convertView.findViewById(R.id.area_text);
            holder.decorate_style_text = (TextView) convertView.findViewById(R.id.decorate_style_text);
            holder.decorate_type_text = (TextView) convertView.findViewById(R.id.decorate_type_text);
            holder.community_text = (TextView) convertView.findViewById(R.id.community_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Business business = list.get(position);
        // A null entry leaves a recycled row showing its previous entry's data, since nothing is
        // cleared.
        if(business != null) {
            holder.project_number_text.setText(business.getNum());
            holder.state_text.setText(business.getState());
            holder.mobile_text.setText(business.getMobile());
            holder.time_text.setText(business.getCreateTime());
            holder.housetype_text.setText(business.getHouseTyoe());
            // The area value is joined with a square-metre unit suffix by string concatenation, so
            // an area of 120 is shown as 120 followed directly by the unit.
            holder.area_text.setText(business.getArea()+"平方米");
            holder.decorate_style_text.setText(business.getStyleName());
            holder.decorate_type_text.setText(business.getZxCategory());
            holder.community_text.setText(business.getVillage());

        }
        return convertView;
    }

    /**
     * Holds the nine views found once per inflated row, so getView can rebind without searching
     * the row again.
     */
    class ViewHolder {
        private TextView project_number_text;
        private TextView state_text;
        private TextView mobile_text;
        private TextView time_text;
        private TextView housetype_text;
        private TextView area_text;
        private TextView decorate_style_text;
        private TextView decorate_type_text;
        private TextView community_text;
    }
}
