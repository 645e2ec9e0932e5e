/*
 * Builds a grid of image files plus a trailing "add" cell. Positions below the list size show the
 * files; the one extra position shows the add icon. Cells are recycled, so each bind resets the
 * scale type and hides the delete icon.
 */
package com.android.okehomepartner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.okehomepartner.R;

import java.io.File;
import java.util.List;

import me.lxz.photopicker.tools.SimpleImageLoader;

/**
 * Grid of picked image files followed by one "add" cell, dropped once maxImages files are shown.
 * The caller owns the list and tells the adapter when it changes.
 */
public class GridViewAddImgesAdpter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<File> datas;
    private int maxImages = 9;

    public GridViewAddImgesAdpter(List<File> datas, Context context) {
        this.datas = datas;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        int size = datas == null ? 0 : datas.size();
        // With maxImages 9: 3 files give 4 cells, 9 files give 9 cells with no add cell, and a
        // null list gives just the add cell.
        return size >= maxImages ? size : size + 1;
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no item and returns null.
        return datas != null && position < datas.size() ? datas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.onekeyfix_image_grid, parent, false);
        }
        ImageView image = (ImageView) view.findViewById(R.id.item_grida_image);
        view.findViewById(R.id.delete_image).setVisibility(View.GONE);
        if (datas != null && position < datas.size()) {
            // Photos crop to fill the cell, while the add icon stretches (FIT_XY). The scale type
            // is set each time because a recycled view may last have shown the other kind of cell.
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            SimpleImageLoader.displayImage(datas.get(position), image);
        } else {
            SimpleImageLoader.displayFromDrawable(R.mipmap.icon_addpic_unfocused, image);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        return view;
    }
}
