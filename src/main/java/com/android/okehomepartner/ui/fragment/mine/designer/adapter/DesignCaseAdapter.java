/*
 * Binds a list of DataBean design cases to list rows, each showing one image plus the title, area,
 * house type and address text. getView reuses a recycled row through the ViewHolder stored as its
 * tag, so each field is set or cleared on every bind to keep values from the row's earlier item
 * from showing. Images load asynchronously through the ImageLoader singleton, which must be
 * initialized before getView runs.
 */
package com.android.okehomepartner.ui.fragment.mine.designer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.entity.DataBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DesignCaseAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Held by reference and never copied, so changes the caller makes appear after
     * notifyDataSetChanged; getCount reads its size directly, so it must not be null.
     */
    private List<DataBean> list;

    public DesignCaseAdapter(Context context,List<DataBean> list) {
        this.mContext = context;
        this.list = list;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it does not stay with an item if the list is reordered.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = mLayoutInflater.inflate(R.layout.item_design_case, null);
            // These lookups run only when a new row is inflated; later binds reuse the views
            // cached in the tag.
            viewHolder.image_design_case = view.findViewById(R.id.image_design_case);
            viewHolder.style_design_case = view.findViewById(R.id.style_design_case);
            viewHolder.area_design_case = view.findViewById(R.id.area_design_case);
            viewHolder.pattern_design_case = view.findViewById(R.id.pattern_design_case);
            viewHolder.address_design_case = view.findViewById(R.id.address_design_case);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        DataBean dataBean = list.get(i);
        if (dataBean != null) {

            List<DataBean.ContentsBean> contentsBeen = dataBean.getContents();


            // getContents() may be empty, in which case no image is shown. Only the first image
            // path is shown.
            if (!contentsBeen.isEmpty() && contentsBeen.get(0).getImgPath().size()>0) {
                ImageLoader.getInstance().displayImage(contentsBeen.get(0).getImgPath().get(0), viewHolder.image_design_case);

            } else {
                // Cancelling matters for recycled rows: a load started for the row's earlier item
                // could otherwise finish later and put the wrong picture here.
                ImageLoader.getInstance().cancelDisplayTask(viewHolder.image_design_case);
                viewHolder.image_design_case.setImageDrawable(null);
            }

            if (!TextUtils.isEmpty(dataBean.getTitle())) {
                viewHolder.style_design_case.setText(dataBean.getTitle());
            } else {
                viewHolder.style_design_case.setText("");
            }

            if (!TextUtils.isEmpty(dataBean.getArea() + "")) {
                // For example, an area of 120 is shown as 120平方米.
                viewHolder.area_design_case.setText(String.format("%s平方米",
                        dataBean.getArea()+""));
            }

            if (!TextUtils.isEmpty(dataBean.getHouseType())) {
                viewHolder.pattern_design_case.setText(dataBean.getHouseType());
            } else {
                viewHolder.pattern_design_case.setText("");
            }
            if (!TextUtils.isEmpty(dataBean.getAddress())) {
                viewHolder.address_design_case.setText(dataBean.getAddress());
            } else {
                viewHolder.address_design_case.setText("");
            }
        }

        return view;
    }

    class ViewHolder {
        private ImageView image_design_case;
        private TextView style_design_case;
        private TextView area_design_case;
        private TextView pattern_design_case;
        private TextView address_design_case;
    }
}
