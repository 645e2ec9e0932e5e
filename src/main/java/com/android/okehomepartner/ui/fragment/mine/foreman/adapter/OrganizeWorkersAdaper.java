/*
 * Lists workers as rows showing avatar, name, trade and phone, reusing rows through a ViewHolder
 * kept in the row tag. Each row's delete icon hands that row's Workers object to the
 * SwitchClickLiener set by setSwitchClickLiener, and the tap is ignored while no listener is set.
 * The avatar, name and phone all come from the worker's nested user object.
 */
package com.android.okehomepartner.ui.fragment.mine.foreman.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.entity.Workers;
import com.android.okehomepartner.ui.view.CircleImageView;

import io.rong.imageloader.core.ImageLoader;

import java.util.List;

/**
 * 删除工匠
 */
public class OrganizeWorkersAdaper extends BaseAdapter {

    private Context context;
    private LayoutInflater mLayoutInflater;
    private List<Workers> mWorkersList;

    public OrganizeWorkersAdaper(Context context,List<Workers> mWorkersList){
        this.context=context;
        this.mWorkersList=mWorkersList;
        mLayoutInflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mWorkersList.size();
    }

    @Override
    public Object getItem(int position) {
        return mWorkersList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, so ids follow list order.
        return position;
    }
    private int mState;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if(convertView==null){
            holder=new ViewHolder();
            convertView=mLayoutInflater.inflate(R.layout.item_organize_workers,null);
            holder.user_headerimg=(CircleImageView) convertView.findViewById(R.id.user_headerimg);
            holder.name_text=(TextView) convertView.findViewById(R.id.name_text);
            holder.work_type_text=(TextView) convertView.findViewById(R.id.work_type_text);
            holder.phone_text=(TextView) convertView.findViewById(R.id.phone_text);
            holder.delete_image=(ImageView) convertView.findViewById(R.id.delete_image);

            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }

        // item is final so the delete listener can capture it. The listener is set again on every
        // bind, so a recycled row reports the worker it now shows.
        final Workers item=mWorkersList.get(position);
        if(item!=null){
            // Every non-null worker needs a user here, since its avatar, name and phone are all
            // read from it.
            ImageLoader.getInstance().displayImage(item.getUser().getHeadImg(),holder.user_headerimg);
            holder.name_text.setText(item.getUser().getName());

            // workType 0 to 4 map to plumber-electrician, painter, tiler, carpenter and installer;
            // any other value leaves the text unchanged.
            switch (item.getWorkType()){
                case 0 : holder.work_type_text.setText("水电工"); break;
                case 1 : holder.work_type_text.setText("油工"); break;
                case 2 : holder.work_type_text.setText("瓦工"); break;
                case 3 : holder.work_type_text.setText("木工"); break;
                case 4 : holder.work_type_text.setText("安装工"); break;
            }
            holder.phone_text.setText(item.getUser().getMobile());
        }

        holder.delete_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(switchClickLiener!=null){
                    switchClickLiener.switchClick(item);
                }
            }
        });
        return convertView;
    }

    public interface SwitchClickLiener {
        void switchClick(Workers entity);
    }

    public SwitchClickLiener switchClickLiener;

    public void setSwitchClickLiener(SwitchClickLiener switchClickLiener) {
        this.switchClickLiener = switchClickLiener;
    }

    /**
     * Caches a row's views so findViewById runs only when the row is first inflated.
     */
    class ViewHolder{
        private CircleImageView user_headerimg;
        private TextView name_text;
        private TextView work_type_text;
        private TextView phone_text;
        private ImageView delete_image;
    }
}
