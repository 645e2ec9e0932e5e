/*
 * Feeds a photo grid whose last cell is kept as a placeholder that opens the add-photo action. The
 * list passed to the constructor becomes the backing list and receives that placeholder. upData
 * merges new photos into it ahead of the placeholder, and getImageList hands back the photos
 * without it. Each real cell loads its image from a fixed base address plus the photo path and
 * shows a delete badge that removes the item in place. Taps on images are forwarded to
 * OnClickPhotoListener.
 */
package com.android.okehomepartner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.entity.UpLoadImgBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import me.lxz.photopicker.tools.SimpleImageLoader;

public class ExternalGridViewYanshouAdapter extends BaseAdapter {
    /**
     * Receives add-photo and view-photo taps; it may stay null, in which case taps on an image do
     * nothing.
     */
    public OnClickPhotoListener onClickPhotoListener;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<UpLoadImgBean> imageList = new ArrayList<>();
    /**
     * Result holder reused by getImageList; it is cleared and refilled on every call, so a list
     * returned earlier changes as well.
     */
    private List<UpLoadImgBean> waibuimageList = new ArrayList<>();


    public ExternalGridViewYanshouAdapter(Context context, List<UpLoadImgBean> mlist) {
        mContext = context;
        // No copy is made: the caller's list is the backing list and gets the placeholder appended
        // below.
        imageList = mlist;
        // trailing placeholder item that shows the "add photo" button
        imageList.add(new UpLoadImgBean());
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void upData(List<UpLoadImgBean> mlist) {
        // A single new photo is inserted at index 0, ahead of existing photos, so the placeholder
        // stays last. Otherwise the placeholder is taken off the end, the photos are appended and
        // a fresh placeholder is added. For example, [a, P] with input [b, c] becomes [a, b, c,
        // P].
        if (mlist.size() == 1) {
            imageList.addAll(0, mlist);
        } else {
            imageList.remove(imageList.size() - 1);
            imageList.addAll(mlist);
            UpLoadImgBean upLoadImgBean = new UpLoadImgBean();
            imageList.add(upLoadImgBean);

        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public Object getItem(int position) {
        return imageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        private ImageView image;
        private ImageView delete_image;
    }

    public List<UpLoadImgBean> getImageList() {
        waibuimageList.clear();
        // Copies every item except the last, which is the placeholder; for example, [a, b, P]
        // yields [a, b].
        for (int i = 0; i < imageList.size(); i++) {
            if (i != imageList.size() - 1) {
                waibuimageList.add(imageList.get(i));
            }
        }
        return waibuimageList;
    }

    public void setOnClickPhotoListener(OnClickPhotoListener onClickPhotoListener) {
        this.onClickPhotoListener = onClickPhotoListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_image, null);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.delete_image = (ImageView) convertView.findViewById(R.id.delete_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String imgUrl = imageList.get(position).getPhotoPath();
        holder.delete_image.setVisibility(View.VISIBLE);
        holder.delete_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured when the cell is bound; the list shrinks at once, and
                // the notify call rebinds cells so that later positions shift down by one.
                imageList.remove(position);
                notifyDataSetChanged();
            }
        });
        // The last position is the placeholder: it shows the add icon, hides the delete badge and
        // calls onAddPhoto.
        if (position == imageList.size() - 1) {
            SimpleImageLoader.displayFromDrawable(R.mipmap.icon_addpic_unfocused, holder.image);
            holder.delete_image.setVisibility(View.GONE);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onClickPhotoListener != null) {
                        onClickPhotoListener.onAddPhoto();
                    }
                }
            });
        } else {
            // A white fill replaces any image left in a recycled cell while the network load runs.
            holder.image.setImageResource(R.color.md_white);
            ImageLoader.getInstance().displayImage("https://api.partner.example" + imgUrl, holder.image);
            holder.delete_image.setVisibility(View.VISIBLE);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickPhotoListener != null) {
                        // The whole backing list is passed, including the trailing placeholder,
                        // together with the tapped index.
                        onClickPhotoListener.seePhoto(imageList, position);
                    }
                }
            });
        }
        return convertView;
    }

    public interface OnClickPhotoListener {
        void onAddPhoto();

        void seePhoto(List<UpLoadImgBean> photoImage, int position);
    }

}
