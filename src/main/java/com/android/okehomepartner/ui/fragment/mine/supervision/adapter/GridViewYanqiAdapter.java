/*
 * Shows each YsImgList as one read-only photo cell, building the image url from the item's imgPath
 * through fullUrl. The constructor turns a null baseUrl into an empty string before fullUrl ever
 * sees it. fullUrl is package-visible and static so GridViewYanqiChangeAdapter joins urls the same
 * way.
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
 * Read-only grid of photos whose imgPath is relative to baseUrl (a path that is already a full
 * url is shown as it is).
 */
public class GridViewYanqiAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private final List<YsImgList> mList;
    private final String mBaseUrl;

    public GridViewYanqiAdapter(Context context, List<YsImgList> list, String baseUrl) {
        mInflater = LayoutInflater.from(context);
        mList = list;
        // Without this, Java string concatenation would turn a null base into the text "null" at
        // the front of every relative path.
        mBaseUrl = baseUrl == null ? "" : baseUrl;
    }

    /**
     * No separator is added, so baseUrl "B/" with path "a.jpg" gives "B/a.jpg", and "B" with
     * "a.jpg" gives "Ba.jpg". A path starting with "http", which includes "https", is returned
     * unchanged. A null path stays null instead of becoming baseUrl + "null".
     */
    static String fullUrl(String baseUrl, String path) {
        if (path == null) {
            return null;
        }
        return path.startsWith("http") ? path : baseUrl + path;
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
        convertView.findViewById(R.id.delete_image).setVisibility(View.GONE);
        // A null imgPath reaches displayImage as a null uri.
        ImageLoader.getInstance().displayImage(fullUrl(mBaseUrl, mList.get(position).getImgPath()),
                (ImageView) convertView.findViewById(R.id.image));
        return convertView;
    }
}
