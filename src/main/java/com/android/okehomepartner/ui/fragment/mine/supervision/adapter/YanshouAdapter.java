/*
 * Binds a list of Material entries to list rows, reusing inflated rows through a ViewHolder kept
 * in each row's tag. For each row, getView fills in the name, brand, standard and quantities, an
 * optional picture and a grid of the entry's ysImgList pictures. It then sets the confirmed panel
 * and the selection icon from the entry. The only state a row changes is each Material's select
 * flag, toggled by tapping the isUse panel. The adapter holds the caller's list itself, not a
 * copy, so callers read those flags from the same objects.
 */
package com.android.okehomepartner.ui.fragment.mine.supervision.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.entity.Material;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import me.lxz.photopicker.view.NoScrollGridview;

/**
 * 验收Adapter
 */
public class YanshouAdapter extends BaseAdapter {

    private Context context;
    /**
     * getCount and getView read this list directly, so the caller must call notifyDataSetChanged
     * after changing it.
     */
    private List<Material> mMaterialList;

    private LayoutInflater mLayoutInflater;
    /**
     * A new instance replaces this each time a row with images is bound, so it refers to the grid
     * adapter of whichever row was bound last.
     */
    private GridViewYanshouAdapter gridViewAdapter;


    private int collectNum;

    public YanshouAdapter(Context mContext, List<Material> mList) {
        context = mContext;
        mMaterialList = mList;

        mLayoutInflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return mMaterialList.size();
    }

    @Override
    public Object getItem(int position) {
        return mMaterialList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they are not stable when entries are inserted, removed or
        // reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A null convertView means no recycled row is available, so one is inflated and its child
        // views are cached in a holder; later binds then skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_yanshou, null);
            holder.image_view = (ImageView) convertView.findViewById(R.id.image_view);
            holder.type_text = (TextView) convertView.findViewById(R.id.type_text);
            holder.brands_text = (TextView) convertView.findViewById(R.id.brands_text);
            holder.specification_text = (TextView) convertView.findViewById(R.id.specification_text);
            holder.num_text = (TextView) convertView.findViewById(R.id.num_text);
            holder.num_edit = (EditText) convertView.findViewById(R.id.num_edit);
            holder.yiyanshou_linear = (LinearLayout) convertView.findViewById(R.id.yiyanshou_linear);

            holder.isUse_linear = (LinearLayout) convertView.findViewById(R.id.isUse_linear);
            holder.isUse_text = (TextView) convertView.findViewById(R.id.isUse_text);
            holder.zengxiang_text = (TextView) convertView.findViewById(R.id.zengxiang_text);
            holder.gridview = (NoScrollGridview) convertView.findViewById(R.id.gridview);

            convertView.setTag(holder);
        } else {
            // For a recycled row, the holder built when it was first inflated is still in its tag.
            holder = (ViewHolder) convertView.getTag();
        }
        final Material item = mMaterialList.get(position);
        // Null entries are not bound, and the returned view keeps whatever it showed before (or
        // its layout defaults if just inflated).
        if (item != null) {
            // Each visibility is set in both branches because the view may be recycled from a row
            // where the opposite case held.
            if (!TextUtils.isEmpty(item.getImgUrl())) {
                holder.image_view.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(item.getImgUrl(), holder.image_view);
            } else {
                holder.image_view.setVisibility(View.GONE);
            }
            holder.type_text.setText(item.getCommodityName());
            holder.brands_text.setText(item.getBrandName());
            // Concatenating with an empty string turns the value into text, so a numeric value is
            // shown as digits rather than passed to setText as a resource id.
            holder.specification_text.setText(item.getStandard() + "");
            holder.num_text.setText(item.getNum() + "");
            holder.num_edit.setText(item.getCollectNum() + "");
            // Putting the literal first means a null isInc does not throw; any value other than
            // the string 1 hides the label.
            if ("1".equals(item.getIsInc())) {
                holder.zengxiang_text.setVisibility(View.VISIBLE);
            } else {
                holder.zengxiang_text.setVisibility(View.GONE);
            }

            //根据商品状态，显示不同的数据
            holder.num_edit.setFocusableInTouchMode(false);
            // With touch focus switched off just before this and a plain background set here, the
            // quantity field is display-only in every row.
            holder.num_edit.setBackgroundResource(R.color.mq_white);
            holder.isUse_linear.setVisibility(View.VISIBLE);
            // Only isConfirm equal to 1 locks the row: it shows the confirmed panel and disables
            // the toggle panel. A disabled view does not deliver taps to its click listener, so
            // that entry's select flag cannot change from here.
            if (item.getIsConfirm() == 1) {
                holder.yiyanshou_linear.setVisibility(View.VISIBLE);
                holder.isUse_linear.setEnabled(false);
            } else {
                holder.yiyanshou_linear.setVisibility(View.GONE);
                holder.isUse_linear.setEnabled(true);
            }
            // The icon is drawn from the model flag, not from the view, so a recycled row shows
            // the state of its new entry.
            if (item.isSelect()) {
                holder.isUse_text.setBackgroundResource(R.drawable.icon_select);
            } else {
                holder.isUse_text.setBackgroundResource(R.drawable.icon_unselect);
            }

            //验收图片
            if (item.getYsImgList() != null && item.getYsImgList().size() > 0) {
                holder.gridview.setVisibility(View.VISIBLE);
                gridViewAdapter = new GridViewYanshouAdapter(context, item.getYsImgList());
                holder.gridview.setAdapter(gridViewAdapter);
            } else {
                holder.gridview.setVisibility(View.GONE);
            }

            // The anonymous listener needs an effectively final reference, and holder is assigned
            // in both branches above, so it does not qualify.
            final ViewHolder finalViewHolder = holder;
            // A new listener is attached on every bind so it captures this row's current item, not
            // the entry the recycled view showed before.
            holder.isUse_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the flag on the Material and swaps the icon in place, without
                    // notifyDataSetChanged, so no other row is redrawn.
                    if (item.isSelect()) {
                        finalViewHolder.isUse_text.setBackgroundResource(R.drawable.icon_unselect);
                        item.setSelect(false);
                    } else {
                        finalViewHolder.isUse_text.setBackgroundResource(R.drawable.icon_select);
                        item.setSelect(true);
                    }
                }
            });

        }
        return convertView;
    }

    /**
     * Caches one inflated row's child views; one is created per inflated row and reused for every
     * later bind of that view.
     */
    class ViewHolder {
        private TextView type_text, brands_text, specification_text, num_text;
        private TextView isUse_text, zengxiang_text;
        private EditText num_edit;
        private LinearLayout yiyanshou_linear, isUse_linear;
        private ImageView image_view;
        private NoScrollGridview gridview;
    }

}
