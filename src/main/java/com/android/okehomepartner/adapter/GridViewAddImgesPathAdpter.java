/*
 * Adapts a list of image paths for a grid that ends with an add cell until maxImages paths are
 * held. Path cells load their image through ImageLoader and show a delete badge. Deleting removes
 * the path from the shared list, tells DeleteImageLister the index and refreshes the grid. The
 * list can be swapped through notifyDataSetChanged(List).
 */
package com.android.okehomepartner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.okehomepartner.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import me.lxz.photopicker.tools.SimpleImageLoader;

public class GridViewAddImgesPathAdpter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<String> datas;
    private Context context;
    /**
     * Upper bound on cells; once the paths reach it, the add cell is dropped. getCount reads it on
     * every call, so a change shows on the next refresh.
     */
    private  int maxImages=9;
    /**
     * Optional; when it is null, deleting only updates the list.
     */
    public DeleteImageLister deleImageLister;
    public GridViewAddImgesPathAdpter(List<String> datas, Context context) {

        this.datas=datas;
        this.context=context;
        inflater = LayoutInflater.from(context);
    }

    public int getMaxImages() {
        return maxImages;
    }

    public void setMaxImages(int maxImages) {
        this.maxImages = maxImages;
    }

    @Override
    public int getCount() {
        // With maxImages 9, eight paths give nine cells: eight images plus the add cell. Nine
        // paths give a count of 10, which exceeds the limit, so only the nine images show and
        // there is no add cell.
        int count = datas == null ? 1 : datas.size() + 1;
        if (count > maxImages) {
            return datas.size();
        }
        return count;
    }

    @Override
    public Object getItem(int i) {

        return null;
    }

    @Override
    public long getItemId(int i) {

        return 0;
    }

    public void notifyDataSetChanged(List<String> datas) {
        // Replaces the backing list. A null list is allowed: getCount then returns 1 and the grid
        // shows only the add cell.
        this.datas=datas;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null){
            view = inflater.inflate(R.layout.onekeyfix_image_grid, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Positions inside the path list are image cells; the position equal to the list size, or
        // any position when the list is null, is the add cell.
        if (datas!=null&&position<datas.size()) {
            if(position == (datas.size() - 1)) {
                holder.delete_image.setVisibility(View.GONE);
            }
            holder.delete_image.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(datas.get(position),holder.ivimage);
        } else {
            // 最后一个显示加号图片
            holder.delete_image.setVisibility(View.GONE);
            SimpleImageLoader.displayFromDrawable(R.mipmap.icon_addpic_unfocused,holder.ivimage);
            holder.ivimage.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        holder.delete_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list is changed in place, so the caller's list loses the path as well; the
                // listener gets the index after the removal has happened.
                datas.remove(position);
                if (deleImageLister!=null){
                    deleImageLister.deleteImage(position);
                }
                notifyDataSetChanged(datas);
            }
        });

        return view;
    }

    public void setDeleImageLister(DeleteImageLister deleImageLister) {
        this.deleImageLister = deleImageLister;
    }

    public interface DeleteImageLister{
        void deleteImage(int postion);
    }

    public class ViewHolder {
        public final View root;
        public final ImageView ivimage;
        public final ImageView delete_image;
        public ViewHolder(View root){
            this.ivimage=(ImageView) root.findViewById(R.id.item_grida_image);
            this.delete_image=(ImageView) root.findViewById(R.id.delete_image);
            this.root=root;
        }
    }
}
