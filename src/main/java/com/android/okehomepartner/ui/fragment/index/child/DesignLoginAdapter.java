/*
 * Shows a list of uploaded photos. getView reuses rows through a ViewHolder kept in each view's
 * tag, loads each photo from a fixed host plus the bean's stored path, and shows a delete icon on
 * every row. Tapping that icon only passes the row's bean to the listener set through
 * setDeleImageLister. The adapter never removes the item itself, so the caller must change the
 * list and call notifyDataSetChanged.
 */
package com.android.okehomepartner.ui.fragment.index.child;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.entity.UpLoadImgBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DesignLoginAdapter extends BaseAdapter {

    /**
     * Held by reference, so getCount and getView always read the owner's current list contents.
     */
    private List<UpLoadImgBean> list;

    private Context context;

    private LayoutInflater mLayoutInflater;

    public DesignLoginAdapter(Context context, List<UpLoadImgBean> list) {
        this.context = context;
        this.list = list;
        mLayoutInflater = LayoutInflater.from(context);

    }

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
        // The row position doubles as the id, so ids shift when an earlier item is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // A null convertView means there is no recycled row, so one is inflated and its two image
        // views are cached in the tag; otherwise the cached holder is reused and findViewById runs
        // once per row view.
        if (convertView == null) {
            holder = new ViewHolder();

            view = mLayoutInflater.inflate(R.layout.item_image, null);
            holder.image = (ImageView) view
                    .findViewById(R.id.image);
            holder.delete_image = (ImageView) view
                    .findViewById(R.id.delete_image);


            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        // Final so the click listener below captures this row's bean. A new listener is set on
        // each bind, replacing the one left from the recycled row's old position.
        final UpLoadImgBean item = list.get(position);


        ImageLoader.getInstance().displayImage("https://api.acmehome.example" + item.getPhotoPath(), holder.image);
        holder.delete_image.setVisibility(View.VISIBLE);

        holder.delete_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleImageLister != null) {
                    deleImageLister.deleteImage(item);
                }
            }
        });
        return view;
    }

    class ViewHolder {
        private ImageView image, delete_image;

    }

    public interface DeleteImageLister {
        void deleteImage(UpLoadImgBean toFellowBean);
    }

    /**
     * Null until set; while null, delete taps are ignored.
     */
    public DeleteImageLister deleImageLister;

    public void setDeleImageLister(DeleteImageLister deleImageLister) {
        this.deleImageLister = deleImageLister;
    }
}
