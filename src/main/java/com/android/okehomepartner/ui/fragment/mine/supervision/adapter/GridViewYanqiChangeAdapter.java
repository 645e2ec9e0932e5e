/*
 * Shows each YsImgList as an editable photo cell whose url comes from
 * GridViewYanqiAdapter.fullUrl, with its delete button visible. A click on that button passes the
 * row's item to the DeleteImageLister set through setDeleImageLister. The adapter never changes
 * mList itself, so removing the item and calling notifyDataSetChanged are up to the listener.
 * Until a listener is set, delete clicks do nothing.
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
 * Editable grid of photos whose imgPath is relative to baseUrl: each photo has a delete button
 * that hands the photo to the DeleteImageLister (the caller removes it and refreshes).
 */
public class GridViewYanqiChangeAdapter extends BaseAdapter {

    /**
     * Receives the exact YsImgList object from mList, so the listener can remove it by identity.
     */
    public interface DeleteImageLister {
        void deleteImage(YsImgList ysImgList);
    }

    private final LayoutInflater mInflater;
    private final List<YsImgList> mList;
    private final String mBaseUrl;
    /**
     * Not final and null until setDeleImageLister is called; it can be set or replaced after the
     * adapter is attached, because each click reads it at click time.
     */
    private DeleteImageLister mDeleteLister;

    public GridViewYanqiChangeAdapter(Context context, List<YsImgList> list, String baseUrl) {
        mInflater = LayoutInflater.from(context);
        mList = list;
        mBaseUrl = baseUrl == null ? "" : baseUrl;
    }

    public void setDeleImageLister(DeleteImageLister lister) {
        mDeleteLister = lister;
    }

    @Override
    public int getCount() {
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
        // Captured as final so the click listener refers to the item bound at this position, not
        // to whatever position the recycled view later shows.
        final YsImgList item = mList.get(position);
        ImageLoader.getInstance().displayImage(GridViewYanqiAdapter.fullUrl(mBaseUrl, item.getImgPath()),
                (ImageView) convertView.findViewById(R.id.image));
        View delete = convertView.findViewById(R.id.delete_image);
        // Made visible on every bind so the cell does not depend on the shared item_image layout's
        // default.
        delete.setVisibility(View.VISIBLE);
        // Setting a new listener on each bind replaces the one left by the cell's previous
        // position.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDeleteLister != null) {
                    mDeleteLister.deleteImage(item);
                }
            }
        });
        return convertView;
    }
}
