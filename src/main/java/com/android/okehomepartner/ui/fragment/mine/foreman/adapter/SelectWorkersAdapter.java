/*
 * Binds a list of Workers to item_select_workers rows showing avatar, name, trade, phone and a
 * selection marker. getView reuses a cached ViewHolder, fills the row from the worker and its
 * user, and hands taps on the marker to the SwitchClickLiener along with that worker. The adapter
 * only reads isSelect; changing the selection and refreshing the list is left to whoever handles
 * the callback.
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

public class SelectWorkersAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mLayoutInflater;
    /**
     * Held by reference, not copied; positions index straight into it.
     */
    private List<Workers> mWorkersList;//赋值
    private int mState;
    public SwitchClickLiener switchClickLiener;

    public interface SwitchClickLiener {
        public void switchClick(Workers mWorkers);
    }

    //更改状态监听
    public void setSwitchClickLiener(SwitchClickLiener switchClickLiener) {
        // Taps read this field when they happen, so setting it after rows are shown still takes
        // effect.
        this.switchClickLiener = switchClickLiener;
    }

    public SelectWorkersAdapter(Context context, List<Workers> mWorkersList) {
        this.context = context;
        this.mWorkersList = mWorkersList;
        mLayoutInflater = LayoutInflater.from(context);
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // First use of this view: the layout is inflated and its children cached in a ViewHolder
        // tag; later binds reuse them.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_select_workers, null);
            holder.user_headerimg = (CircleImageView) convertView.findViewById(R.id.user_headerimg);
            holder.name_text = (TextView) convertView.findViewById(R.id.name_text);
            holder.work_type_text = (TextView) convertView.findViewById(R.id.work_type_text);
            holder.phone_text = (TextView) convertView.findViewById(R.id.phone_text);
            //选中和点击事件
            holder.select_image = (ImageView) convertView.findViewById(R.id.select_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Workers item = mWorkersList.get(position);

        if (item != null) {
            // Avatar, name and phone all come from item.getUser(), which must be non-null for any
            // non-null worker; the image loader puts the head image URL into the circular view.
            ImageLoader.getInstance().displayImage(item.getUser().getHeadImg(), holder.user_headerimg);
            holder.name_text.setText(item.getUser().getName());
            // Trade codes 0 to 4 pick one of five labels; any other code leaves the text from this
            // view's previous row.
            switch (item.getWorkType()){   //工种
                case 0:   //水电工
                    holder.work_type_text.setText("水电工");
                    break;
                case 1:   //油工
                    holder.work_type_text.setText("油工");
                    break;
                case 2:   //瓦工
                    holder.work_type_text.setText("瓦工");
                    break;
                case 3:   //木工
                    holder.work_type_text.setText("木工");
                    break;
                case 4:   //安装工
                    holder.work_type_text.setText("安装工");
                    break;
            }
            // The marker is set on both branches, so a recycled row never shows another worker's
            // selection.
            if(item.isSelect()) {
                holder.select_image.setImageResource(R.drawable.icon_select);
            }else {
                holder.select_image.setImageResource(R.drawable.icon_unselect);
            }
            holder.phone_text.setText(item.getUser().getMobile());
        }

        // Rebound on each call so the tap reports the worker now in this row; nothing happens
        // until a listener is set.
        holder.select_image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (switchClickLiener != null) {
                    switchClickLiener.switchClick(item);
                }
            }
        });

        return convertView;

    }

    class ViewHolder {
        //头像  姓名  工种  电话  选中
        private CircleImageView user_headerimg;
        private TextView name_text, work_type_text, phone_text;
        private ImageView select_image;
    }

}
