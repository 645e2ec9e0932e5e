/*
 * Shows selectable, expandable KoufaList entries as rows of item_koufa_list, each with a title, a
 * collapsible description, a selection icon and an expand icon. Both states live on the item
 * itself as string flags: "1" means on, and anything else, including null, means off. A tap flips
 * the flag on the item and updates the icons in place, so the choices are held in the list passed
 * to the constructor. Only expand and collapse taps are reported, through the optional
 * ShowDescribe callback.
 */
package com.android.okehomepartner.ui.fragment.mine.supervision.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.entity.KoufaList;

import java.util.List;

public class KoufaListAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<KoufaList> list;
    /**
     * Null until setShowDescribe is called; only expand toggles notify it.
     */
    public ShowDescribe showDescribe;

    public KoufaListAdapter(Context context, List<KoufaList> list) {
        this.mContext = context;
        this.list = list;
        mLayoutInflater = LayoutInflater.from(mContext);
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    class ViewHolder {
        private ImageView isselect_image;
        private TextView title_text;
        private TextView describe_text;
        private ImageView show_image;

    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_koufa_list, null);
            holder.isselect_image = (ImageView) convertView.findViewById(R.id.isselect_image);
            holder.title_text = (TextView) convertView.findViewById(R.id.title_text);
            holder.describe_text = (TextView) convertView.findViewById(R.id.describe_text);
            holder.show_image = (ImageView) convertView.findViewById(R.id.show_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        final KoufaList item = list.get(i);
        if (item != null) {
            holder.title_text.setText(item.getTitle());
            holder.describe_text.setText(item.getCivilizedConstructionCodeTypeName());

            // "1".equals(...) is null-safe, so an item whose flag was never set shows the
            // unselected icon.
            if ("1".equals(item.getIsSelect())) {
                holder.isselect_image.setImageResource(R.drawable.icon_select);
            }else {
                holder.isselect_image.setImageResource(R.drawable.icon_unselect);
            }

            // Example: an isShow of "1" shows icon_top with the description visible, while "0" or
            // null shows icon_down and hides the description.
            if ("1".equals(item.getIsShow())) {
                holder.show_image.setImageResource(R.drawable.icon_top);
                holder.describe_text.setVisibility(View.VISIBLE);
            }else {
                holder.show_image.setImageResource(R.drawable.icon_down);
                holder.describe_text.setVisibility(View.GONE);
            }


            // Re-created on each bind so the closure holds the current item and holder. The icon
            // changes in place instead of the whole row being rebound.
            holder.isselect_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("1".equals(item.getIsSelect())) {
                        item.setIsSelect("0");
                        holder.isselect_image.setImageResource(R.drawable.icon_unselect);
                    }else {
                        item.setIsSelect("1");
                        holder.isselect_image.setImageResource(R.drawable.icon_select);
                    }
                }
            });

            // Showing or hiding the description changes the row's height, which is why the owner
            // is told afterwards.
            holder.show_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("1".equals(item.getIsShow())) {
                        item.setIsShow("0");
                        holder.show_image.setImageResource(R.drawable.icon_down);
                        holder.describe_text.setVisibility(View.GONE);
                    }else {
                        item.setIsShow("1");
                        holder.show_image.setImageResource(R.drawable.icon_top);
                        holder.describe_text.setVisibility(View.VISIBLE);
                    }

                    // Called after the item and the views are updated, so the listener sees the
                    // new state.
                    if(showDescribe != null){
                        showDescribe.showDescribeListener();
                    }

                }
            });
        }
        return convertView;
    }

    public interface ShowDescribe {
        public void showDescribeListener();
    }

    /**
     * Replaces any earlier listener.
     */
    public void setShowDescribe(ShowDescribe showDescribe) {
        this.showDescribe = showDescribe;
    }

}
