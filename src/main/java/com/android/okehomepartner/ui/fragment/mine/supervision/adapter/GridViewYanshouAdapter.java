/*
 * Shows each YsImgList as one read-only photo cell, passing imgPath straight to Universal Image
 * Loader. Unlike GridViewYanqiAdapter, no base url is joined, so relative paths are not resolved.
 * A null list counts as empty, and recycled cells get their delete button hidden and their image
 * set again on each bind.
 */
package com.android.okehomepartner.ui.fragment.mine.supervision.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.entity.YsImgList;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 验收图片: read-only grid of uploaded photos whose imgPath is a full url. The caller owns the
 * list and tells the adapter when it changes.
 */
public class GridViewYanshouAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private final List<YsImgList> mList;

    public GridViewYanshouAdapter(Context context, List<YsImgList> list) {
        mInflater = LayoutInflater.from(context);
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero cells, so no position is asked of getItem or getView.
        return mList == null ? 0 : mList.size();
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
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_image, parent, false);
        }
        // Hidden on each bind because item_image is the layout shared with the editable grid.
        convertView.findViewById(R.id.delete_image).setVisibility(View.GONE);
        // imgPath is used unchanged; a relative path would reach the loader as it is.
        ImageLoader.getInstance().displayImage(mList.get(position).getImgPath(), (ImageView) convertView.findViewById(R.id.image));
        return convertView;
    }
}
