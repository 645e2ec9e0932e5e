/*
 * Fills a list with NodeBean rows, each showing a creation time, a description and a grid of image
 * paths. Rows reuse recycled views through ViewHolder, so every bind resets each field rather than
 * relying on earlier content. Tapping a grid image opens ImageBigActivity with that image's path
 * under "url".
 */
package com.android.okehomepartner.ui.fragment.mine.foreman.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.entity.NodeBean;
import com.android.okehomepartner.ui.fragment.mine.foreman.activity.ImageBigActivity;

import java.util.List;

import me.lxz.photopicker.view.NoScrollGridview;

public class AcceptanceAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mLayoutInflater;
    private List<NodeBean> mNodeBeanList;
    private List<String> imageList;
    private GridViewAdapter gridViewAdapter;

    /**
     * The adapter keeps the caller's list itself, so changes to it appear after
     * notifyDataSetChanged.
     */
    public AcceptanceAdapter(Context context, List<NodeBean> nodeBean) {
        this.context = context;
        this.mNodeBeanList = nodeBean;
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
        // Row ids are just positions, so they shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent skips the ListView's layout params, so the row's root
            // size comes from the layout file alone.
            convertView = mLayoutInflater.inflate(R.layout.item_acceptance, null);
            holder.time_text = convertView.findViewById(R.id.time_text);
            holder.remark_text = convertView.findViewById(R.id.remark_text);
            holder.gridview = convertView.findViewById(R.id.gridview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NodeBean nodeBean = mNodeBeanList.get(position);
        // A null entry leaves the recycled view's previous texts and grid in place.
        if (nodeBean != null) {
            if (!TextUtils.isEmpty(nodeBean.getCreateTime())) {
                holder.time_text.setText(nodeBean.getCreateTime());
            } else {
                // An empty or null time shows "--", while an empty description shows blank text.
                holder.time_text.setText("--");
            }
            if (!TextUtils.isEmpty(nodeBean.getDes())) {
                holder.remark_text.setText(nodeBean.getDes());
            } else {
                holder.remark_text.setText("");
            }
            // imageList and gridViewAdapter are shared fields overwritten on each bind, so the
            // click listener below uses the local copy instead.
            imageList = nodeBean.getImgPath();
            if (imageList != null && imageList.size() > 0) {
                // images of this row, so a click opens this row's picture
                final List<String> rowImages = imageList;
                gridViewAdapter = new GridViewAdapter(context, imageList);
                holder.gridview.setAdapter(gridViewAdapter);
                holder.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String url = rowImages.get(position);
                        Intent intent = new Intent(context, ImageBigActivity.class);// 跳转图片详情
                        intent.putExtra("url", url);
                        context.startActivity(intent);

                    }
                });
            } else {
                // Clearing both adapter and listener stops a recycled view from showing or opening
                // a previous row's images.
                holder.gridview.setAdapter(null);
                holder.gridview.setOnItemClickListener(null);
            }
        }


        return convertView;


    }

    class ViewHolder {
        private TextView time_text, remark_text;
        private NoScrollGridview gridview;
    }
}
