/*
 * Shows construction progress nodes as rows of item_construction_schedule, each with the node's
 * creation time, its description and a grid of its images that does not scroll on its own. getView
 * reuses rows through a ViewHolder kept in the view tag. On every bind it either builds a new
 * GridViewAdapter over the node's image paths or removes the grid adapter when the node has no
 * images.
 */
package com.android.okehomepartner.ui.fragment.mine.foreman.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.entity.NodeBean;

import java.util.List;

import me.lxz.photopicker.view.NoScrollGridview;

/**
 * 用途：施工进度
 */
public class ConstructionScheduleAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    /**
     * Held by reference; the caller changes it and then calls notifyDataSetChanged for the rows to
     * follow.
     */
    private List<NodeBean> mNodeBeanList;
    private Context context;
    /**
     * Reassigned on each bind, so this field and the one below only ever hold the most recently
     * bound row's images and grid adapter.
     */
    private List<String> imageList;
    private GridViewAdapter gridViewAdapter;

    public ConstructionScheduleAdapter(Context context, List<NodeBean> mNodeBeanList) {
        this.context = context;
        this.mNodeBeanList = mNodeBeanList;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mNodeBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return mNodeBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_construction_schedule, null);
            viewHolder.time_text = (TextView) convertView.findViewById(R.id.time_text);
            viewHolder.remark_text = (TextView) convertView.findViewById(R.id.remark_text);
            viewHolder.gridview = (NoScrollGridview) convertView.findViewById(R.id.gridview);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        NodeBean bean = mNodeBeanList.get(position);
        if (bean != null) {
            // Missing times show the "--" placeholder. Empty descriptions below set an empty
            // string rather than being skipped, so a recycled row never shows stale text.
            if (!TextUtils.isEmpty(bean.getCreateTime())) {
                viewHolder.time_text.setText(bean.getCreateTime());
            } else {
                viewHolder.time_text.setText("--");
            }
            if (!TextUtils.isEmpty(bean.getDes())) {
                viewHolder.remark_text.setText(bean.getDes());
            } else {
                viewHolder.remark_text.setText("");
            }
            imageList = bean.getImgPath();
            // Every bind creates a new grid adapter. Nodes without images get a null adapter, so a
            // recycled row's grid drops the previous node's pictures.
            if (imageList != null && imageList.size() > 0) {
                gridViewAdapter = new GridViewAdapter(context, imageList);
                viewHolder.gridview.setAdapter(gridViewAdapter);
                viewHolder.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    }
                });
            } else {
                viewHolder.gridview.setAdapter(null);
            }

        }
        return convertView;
    }


    /**
     * Caches the two text views and the grid found when the row is first inflated.
     */
    class ViewHolder {
        private TextView time_text, remark_text;
        private NoScrollGridview gridview;

    }
}
