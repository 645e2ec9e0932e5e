/*
 * Shows each url string in the list as one photo cell loaded through Universal Image Loader, with
 * the cell's delete button hidden so the grid cannot be edited. getCount treats a null list as
 * empty, and getView reuses recycled cells, setting both the delete button and the image again on
 * each bind.
 */
package com.android.okehomepartner.ui.fragment.mine.foreman.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.okehomepartner.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Read-only grid of photos given by their full urls.
 */
public class GridViewAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private final List<String> mUrls;

    public GridViewAdapter(Context context, List<String> urls) {
        mInflater = LayoutInflater.from(context);
        mUrls = urls;
    }

    @Override
    public int getCount() {
        // The list is held by reference and read live, so the caller's later changes show after
        // notifyDataSetChanged; a null list gives zero cells.
        return mUrls == null ? 0 : mUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return mUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with parent but attachToRoot false lets the grid's layout params apply
            // while the grid itself adds the cell.
            convertView = mInflater.inflate(R.layout.item_image, parent, false);
        }
        // Set on every bind rather than left to the shared item_image layout's default, so a
        // reused cell never shows the button.
        convertView.findViewById(R.id.delete_image).setVisibility(View.GONE);
        ImageLoader.getInstance().displayImage(mUrls.get(position), (ImageView) convertView.findViewById(R.id.image));
        return convertView;
    }
}
