/*
 * Shows a grid of remote photos from the adapter's own list of URLs, which updata replaces. Each
 * cell loads its URL through the shared Universal Image Loader, which must already be set up, as
 * ElvdouParterApplication does. A tap starts ImageBigActivity with the URL under the extra key
 * "url".
 */
package com.android.okehomepartner.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.ui.fragment.mine.foreman.activity.ImageBigActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 外部交底图片: a grid of photo urls; tapping a photo opens it full size in ImageBigActivity.
 */
public class LookExternalAdapter extends BaseAdapter {

    private final Context mContext;
    private final LayoutInflater mInflater;
    /**
     * Filled with a copy, so later changes to the caller's list don't show until the next updata.
     */
    private final List<String> mUrls = new ArrayList<>();

    public LookExternalAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /** Replaces the photos shown with urls. */
    public void updata(List<String> urls) {
        mUrls.clear();
        if (urls != null) {
            mUrls.addAll(urls);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mUrls.size();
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
            convertView = mInflater.inflate(R.layout.item_image, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.image);
        // A recycled cell has no delete control here.
        convertView.findViewById(R.id.delete_image).setVisibility(View.GONE);
        final String url = mUrls.get(position);
        ImageLoader.getInstance().displayImage(url, image);
        // A new listener is attached on every bind so a recycled cell opens the URL of its current
        // position.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is started from the adapter's context, the one passed to the
                // constructor.
                Intent intent = new Intent(mContext, ImageBigActivity.class);
                intent.putExtra("url", url);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }
}
