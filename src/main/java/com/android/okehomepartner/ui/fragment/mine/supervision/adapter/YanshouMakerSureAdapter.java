/*
 * Shows Material rows on a confirm screen, with an add-image button on each row that hands the
 * row's entry to a caller-supplied AddImageClickLiener. Rows are inflated from
 * item_yanshou_makesure and reused through a ViewHolder kept in the view tag. Each bind fills in
 * the text, an optional picture, a grid of the entry's ysImgList, the locked panel and the select
 * icon. Tapping the isUse panel flips the entry's select flag directly on the caller's Material
 * objects. Until a listener is set through setAddImageClickLiener or the public field, taps on
 * add_image do nothing.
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
 * 商品确认验收
 */
public class YanshouMakerSureAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference; callers that change it must call notifyDataSetChanged so rows are
     * rebuilt.
     */
    private List<Material> mMaterialList;

    private LayoutInflater mLayoutInflater;
    /**
     * Reassigned on each bind of a row with pictures, so it refers only to the grid adapter made
     * last.
     */
    private GridViewYanshouAdapter gridViewAdapter;

    // 添加图片
    public interface AddImageClickLiener {
        /**
         * Receives the Material of the row whose add-image button was tapped.
         */
        void addImageClick(Material yanshouImg);
    }

    /**
     * Public and nullable; the tap handler checks for null, so leaving it unset is allowed.
     */
    public AddImageClickLiener addImageClickLiener;

    public YanshouMakerSureAdapter(Context mContext, List<Material> mList) {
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
        // The position doubles as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // With no recycled view, one is inflated and its children are cached in a holder stored as
        // the view tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_yanshou_makesure, null);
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
            // Only this layout has the add_image button, so this holder has one more field than
            // the one in YanshouAdapter.
            holder.add_image = (ImageView) convertView.findViewById(R.id.add_image);
            convertView.setTag(holder);
        } else {
            // A recycled view already carries its holder in the tag.
            holder = (ViewHolder) convertView.getTag();
        }
        final Material item = mMaterialList.get(position);
        // A null entry skips all binding and the view is returned as it was.
        if (item != null) {
            // Visibility is set in both branches because a recycled view may carry the opposite
            // state from another row.
            if (!TextUtils.isEmpty(item.getImgUrl())) {
                holder.image_view.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(item.getImgUrl(), holder.image_view);
            } else {
                holder.image_view.setVisibility(View.GONE);
            }
            holder.type_text.setText(item.getCommodityName());
            holder.brands_text.setText(item.getBrandName());
            // Appending an empty string gives setText a CharSequence, so numbers show as digits
            // instead of being read as resource ids.
            holder.specification_text.setText(item.getStandard() + "");
            holder.num_text.setText(item.getNum() + "");
            holder.num_edit.setText(item.getCollectNum() + "");
            // Putting the literal first keeps a null isInc from throwing; only the string 1 shows
            // the label.
            if ("1".equals(item.getIsInc())) {
                holder.zengxiang_text.setVisibility(View.VISIBLE);
            } else {
                holder.zengxiang_text.setVisibility(View.GONE);
            }

            //根据商品状态，显示不同的数据
            holder.num_edit.setFocusableInTouchMode(false);
            // Touch focus is switched off just before this, and together with the plain background
            // the quantity field stays read-only.
            holder.num_edit.setBackgroundResource(R.color.mq_white);
            holder.isUse_linear.setVisibility(View.VISIBLE);
            // Here the lock depends on state rather than isConfirm: any state above 3 (for example
            // 4) shows the done panel and disables the toggle, while 3 or less keeps it active.
            if (item.getState() > 3) {
                holder.yiyanshou_linear.setVisibility(View.VISIBLE);
                holder.isUse_linear.setEnabled(false);
            } else {
                holder.yiyanshou_linear.setVisibility(View.GONE);
                holder.isUse_linear.setEnabled(true);
            }
            // The icon follows the model flag, so a recycled row shows its new entry's selection.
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

            // The holder variable is assigned in two branches, so a final copy is needed for the
            // anonymous listener.
            final ViewHolder finalViewHolder = holder;
            // Replaced on every bind so the toggle acts on this position's item, not on the entry
            // the recycled view last showed.
            holder.isUse_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Updates the Material flag and the icon together, without a
                    // notifyDataSetChanged, so only this row changes.
                    if (item.isSelect()) {
                        finalViewHolder.isUse_text.setBackgroundResource(R.drawable.icon_unselect);
                        item.setSelect(false);
                    } else {
                        finalViewHolder.isUse_text.setBackgroundResource(R.drawable.icon_select);
                        item.setSelect(true);
                    }
                }
            });

            // Also rebound on every call, so the tap reports this position's item even after the
            // view was recycled from another row.
            holder.add_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, the tap is ignored.
                    if (addImageClickLiener != null) {
                        addImageClickLiener.addImageClick(item);
                    }
                }
            });

        }
        return convertView;
    }

    /**
     * Per-row cache of child views, including the add-image button.
     */
    class ViewHolder {
        private TextView type_text, brands_text, specification_text, num_text;
        private TextView isUse_text, zengxiang_text;
        private EditText num_edit;
        private LinearLayout yiyanshou_linear, isUse_linear;
        private ImageView image_view, add_image;
        private NoScrollGridview gridview;
    }

    /**
     * Replaces any earlier listener; passing null stops taps from being reported.
     */
    public void setAddImageClickLiener(AddImageClickLiener liener) {
        this.addImageClickLiener = liener;
    }
}
