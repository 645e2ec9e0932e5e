/*
 * Shows Project material entries in a RecyclerView, grouping consecutive entries under two levels
 * of heading: rootname for the sticky header and name for the material_style line.
 * onBindViewHolder fills either the image block or the text-only block, depending on whether an
 * image path exists. It then compares each entry with the one before it to decide which headings
 * to show. Each row view is tagged with FIRST_STICKY_VIEW, HAS_STICKY_VIEW or NONE_STICKY_VIEW and
 * given its rootname as content description. Grouping only works when entries with equal rootnames
 * and names are adjacent.
 */
package com.android.okehomepartner.ui.fragment.mine.foreman.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.entity.Project;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class StickyExampleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Entries in display order; headings come from comparing neighbours, so the order of this list
     * decides the grouping.
     */
    private List<Project> stickyExampleModels;

    public StickyExampleAdapter(Context context, List<Project> stickyExampleModels) {
        this.context = context;
        this.stickyExampleModels = stickyExampleModels;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the layout's own params apply
        // while the RecyclerView does the attaching.
        View view = LayoutInflater.from(context).inflate(R.layout.item_project, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever returns RecyclerViewHolder, so this check passes for every
        // holder this adapter creates.
        if (holder instanceof RecyclerViewHolder) {
            RecyclerViewHolder recyclerViewHolder = (RecyclerViewHolder) holder;
            Project stickyExampleModel = stickyExampleModels.get(position);
            recyclerViewHolder.material_style.setText(stickyExampleModel.getName());
            // A non-empty image path shows the image block and hides the other; an empty or null
            // path shows the text-only block, which has no brand, standard or picture fields.
            if (!TextUtils.isEmpty(stickyExampleModel.getImagePath())) {
                recyclerViewHolder.image_linear.setVisibility(View.VISIBLE);
                recyclerViewHolder.no_image_linear.setVisibility(View.GONE);
                recyclerViewHolder.brands_text.setText(stickyExampleModel.getBrandName());
                recyclerViewHolder.specification_text.setText(stickyExampleModel.getStandard());
                recyclerViewHolder.unit_text.setText(stickyExampleModel.getUnit());
                recyclerViewHolder.num_text.setText(stickyExampleModel.getNum()+"");
                recyclerViewHolder.instruction_text.setText(stickyExampleModel.getDescription());
                ImageLoader.getInstance().displayImage(stickyExampleModel.getImagePath(),recyclerViewHolder.image);
                recyclerViewHolder.title_text.setText(stickyExampleModel.getTitle());
            }else {   //说明没有图片
                recyclerViewHolder.image_linear.setVisibility(View.GONE);
                recyclerViewHolder.no_image_linear.setVisibility(View.VISIBLE);
                recyclerViewHolder.instruction_no_image_text.setText(stickyExampleModel.getDescription());
                recyclerViewHolder.unit_no_image_text.setText(stickyExampleModel.getUnit());
                recyclerViewHolder.num_no_image_text.setText(stickyExampleModel.getNum()+"");
                recyclerViewHolder.title_no_image_text.setText(stickyExampleModel.getTitle());
            }
            /*************    分类的头部的显示控制    ***************************************/
            if (position == 0) {
                //第一个view应该总是显示sticky的view
                recyclerViewHolder.tvStickyHeader.setVisibility(View.VISIBLE);
                // The first row has no predecessor to compare with, so it always opens both a
                // group header and a material heading.
                recyclerViewHolder.material_style.setVisibility(View.VISIBLE);
                recyclerViewHolder.tvStickyHeader.setText(stickyExampleModel.getRootname());
                // The tag is one of the int constants below, boxed as Integer, recording whether
                // this row starts a group.
                recyclerViewHolder.itemView.setTag(FIRST_STICKY_VIEW);
            } else {
                // Shows the material heading only where the name changes, e.g. names [A, A, B]
                // give headings on rows 0 and 2; TextUtils.equals treats two nulls as equal.
                if (!TextUtils.equals(stickyExampleModel.getName(), stickyExampleModels.get(position - 1).getName())) {
                    //如果两个item不是同一个级别的，则后者总是要显示它的级别
                    recyclerViewHolder.material_style.setVisibility(View.VISIBLE);
                } else {
                    recyclerViewHolder.material_style.setVisibility(View.GONE);
                }
                // Same test on rootname: rootnames [X, X, Y] give tags FIRST, NONE, HAS and
                // headers on rows 0 and 2. Each branch sets both visibility and tag, so a recycled
                // holder never keeps a previous row's header.
                if (!TextUtils.equals(stickyExampleModel.getRootname(), stickyExampleModels.get(position - 1).getRootname())) {
                    //如果分类不是同一个级别的，则后者总是要显示它的级别
                    recyclerViewHolder.tvStickyHeader.setVisibility(View.VISIBLE);
                    recyclerViewHolder.tvStickyHeader.setText(stickyExampleModel.getRootname());
                    recyclerViewHolder.itemView.setTag(HAS_STICKY_VIEW);
                } else {
                    recyclerViewHolder.tvStickyHeader.setVisibility(View.GONE);
                    recyclerViewHolder.itemView.setTag(NONE_STICKY_VIEW);
                }

            }

            // Every row carries its group name here, not only header rows, so the current group
            // can be read from any visible row.
            recyclerViewHolder.itemView.setContentDescription(stickyExampleModel.getRootname());
        }
    }

    /**
     * 第一个item显示HOLDER
     */
    public static final int FIRST_STICKY_VIEW = 1;
    /**
     * 有stickyView的HOLDER
     */
    public static final int HAS_STICKY_VIEW = 2;
    /**
     * 没有StickyView的HOLDER
     */
    public static final int NONE_STICKY_VIEW = 3;

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return stickyExampleModels == null ? 0 : stickyExampleModels.size();
    }

    /**
     * Holds the views for both row variants; the constructor looks up every child once, so binding
     * only sets values.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView brands_text,title_text,specification_text,unit_text,num_text,instruction_text,material_style,tvStickyHeader,
        title_no_image_text,instruction_no_image_text,unit_no_image_text,num_no_image_text;
        public LinearLayout image_linear,no_image_linear;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            tvStickyHeader = (TextView) itemView.findViewById(R.id.tv_sticky_header_view);
            /******************* 获取有图的值 ***********************************/
            image_linear = (LinearLayout) itemView.findViewById(R.id.image_linear);
            material_style = (TextView)itemView.findViewById(R.id.material_style);
            title_text = (TextView)itemView.findViewById(R.id.title_text);
            brands_text = (TextView)itemView.findViewById(R.id.brands_text);
            specification_text = (TextView)itemView.findViewById(R.id.specification_text);
            unit_text = (TextView)itemView.findViewById(R.id.unit_text);
            num_text = (TextView)itemView.findViewById(R.id.num_text);
            instruction_text = (TextView)itemView.findViewById(R.id.instruction_text);
            /******************* 获取没图的值 ***********************************/
            title_no_image_text = (TextView)itemView.findViewById(R.id.title_no_image_text);
            no_image_linear = (LinearLayout) itemView.findViewById(R.id.no_image_linear);
            instruction_no_image_text = (TextView)itemView.findViewById(R.id.instruction_no_image_text);
            unit_no_image_text = (TextView)itemView.findViewById(R.id.unit_no_image_text);
            num_no_image_text = (TextView)itemView.findViewById(R.id.num_no_image_text);
            image = (ImageView) itemView.findViewById(R.id.image);
        }
    }
}
