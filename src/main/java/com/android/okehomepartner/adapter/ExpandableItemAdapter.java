/*
 * Shows a foldable list: mData holds the top-level items in order, and rebuild flattens them into
 * mShown, the list RecyclerView actually sees, by placing each expanded group's sub-items right
 * after it. Row views are built in code rather than inflated. onBindViewHolder fills them by child
 * index, so the child order made in onCreateViewHolder must match the order read there. Tapping a
 * header, or calling expandAll, changes the groups' expanded flags, rebuilds mShown and refreshes
 * the whole list.
 */
package com.android.okehomepartner.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.okehomepartner.entity.GroupQianbaoBean;
import com.android.okehomepartner.entity.JifenDuiHuanBean;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 可展开的记录列表: each GroupQianbaoBean is a header row (tap to fold / unfold) followed, while
 * expanded, by its JifenDuiHuanBean records (order number, time, amount). Item types are the
 * entities' own (header 0, record 1).
 */
public class ExpandableItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<MultiItemEntity> mData;
    private final List<MultiItemEntity> mShown = new ArrayList<>();

    public ExpandableItemAdapter(List<MultiItemEntity> data) {
        // A null list becomes an empty one. Otherwise the caller's list is kept by reference, so
        // changes to it appear only after the next rebuild.
        mData = data == null ? new ArrayList<MultiItemEntity>() : data;
        rebuild();
    }

    /**
     * Example: [G1 expanded with records r1 and r2, G2 collapsed] flattens to [G1, r1, r2, G2], a
     * count of 4. Items that are not groups are copied as they are.
     */
    private void rebuild() {
        mShown.clear();
        for (MultiItemEntity item : mData) {
            mShown.add(item);
            if (item instanceof GroupQianbaoBean && ((GroupQianbaoBean) item).isExpanded()) {
                mShown.addAll(((GroupQianbaoBean) item).getSubItems());
            }
        }
    }

    /**
     * Flags every group first, then flattens and refreshes once.
     */
    public void expandAll() {
        for (MultiItemEntity item : mData) {
            if (item instanceof GroupQianbaoBean) {
                ((GroupQianbaoBean) item).setExpanded(true);
            }
        }
        rebuild();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions index the flattened mShown, not mData.
        return mShown.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        return mShown.size();
    }

    /**
     * A positive weight sets width 0 so the view takes its share of the free space; weight 0 wraps
     * the content. Each view is appended as the parent's last child.
     */
    private static TextView text(LinearLayout parent, float sp, int color, float weight) {
        TextView tv = new TextView(parent.getContext());
        tv.setTextSize(sp);
        tv.setTextColor(color);
        parent.addView(tv, new LinearLayout.LayoutParams(weight > 0 ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return tv;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context c = parent.getContext();
        // Converts the dp paddings to pixels; for example, 15 dp at density 2 is 30 px.
        float d = c.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(c);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding((int) (15 * d), (int) (12 * d), (int) (15 * d), (int) (12 * d));
        // Group row: child 0 is the title, stretched by weight, and child 1 is the fold label. Any
        // other view type gets the record layout: child 0 is a vertical column holding the order
        // number and time, and child 1 is the amount.
        if (viewType == GroupQianbaoBean.TYPE_GROUP) {
            row.setBackgroundColor(0xFFF2F2F2);
            text(row, 16, Color.BLACK, 1f);
            text(row, 14, 0xFF999999, 0f);
        } else {
            row.setBackgroundColor(Color.WHITE);
            LinearLayout left = new LinearLayout(c);
            left.setOrientation(LinearLayout.VERTICAL);
            row.addView(left, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            text(left, 15, 0xFF333333, 0f);
            text(left, 12, 0xFF999999, 0f);
            text(row, 16, 0xFFFF7700, 0f);
        }
        // RecyclerView.ViewHolder is abstract, so an empty subclass is used; it holds no fields,
        // and binding finds views by index.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        LinearLayout row = (LinearLayout) holder.itemView;
        MultiItemEntity item = mShown.get(position);
        if (item instanceof GroupQianbaoBean) {
            final GroupQianbaoBean group = (GroupQianbaoBean) item;
            ((TextView) row.getChildAt(0)).setText(group.getTitle());
            ((TextView) row.getChildAt(1)).setText(group.isExpanded() ? "收起" : "展开");
            // Set again on every bind so a recycled row toggles the group it now shows.
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    group.setExpanded(!group.isExpanded());
                    // Rebuilding is needed because the row count changes by the group's number of
                    // sub-items. A full refresh also updates the label text.
                    rebuild();
                    notifyDataSetChanged();
                }
            });
        } else if (item instanceof JifenDuiHuanBean) {
            JifenDuiHuanBean record = (JifenDuiHuanBean) item;
            // The indices follow the record layout made in onCreateViewHolder.
            LinearLayout left = (LinearLayout) row.getChildAt(0);
            ((TextView) left.getChildAt(0)).setText("订单号：" + (record.getOrderNum() == null ? "" : record.getOrderNum()));
            ((TextView) left.getChildAt(1)).setText(record.getCreateTime());
            ((TextView) row.getChildAt(1)).setText(record.getAmount());
        }
    }
}
