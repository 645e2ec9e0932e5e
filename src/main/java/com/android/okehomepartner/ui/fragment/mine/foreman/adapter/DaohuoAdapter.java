/*
 * Drives an expandable list for material arrival checks. Each MaterialGroup in mFather_list is a
 * header, and the Material list at the same index in mList holds its children, so the two lists
 * must stay aligned by index. Headers show a required-arrival-time line and a group checkbox that
 * is hidden once every child has fully arrived. Children show product details, arrived quantity,
 * unit, check photos and a select toggle. The checkbox and each toggle report to SwitchClickLiener
 * with the group position and 0 for selected or 1 for deselected; the checkbox also reports to
 * AddressNoListener, and refresh re-runs notifyDataSetChanged through a Handler and re-expands one
 * group.
 */
package com.android.okehomepartner.ui.fragment.mine.foreman.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.entity.Material;
import com.android.okehomepartner.entity.MaterialGroup;
import com.android.okehomepartner.ui.fragment.mine.supervision.adapter.GridViewYanshouAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import me.lxz.photopicker.view.NoScrollGridview;

/**
 * 用途：到货验收
 */
public class DaohuoAdapter extends BaseExpandableListAdapter {
    /**
     * Group i here pairs with child list i in mList; getGroupCount uses this list's size, so mList
     * needs at least as many entries.
     */
    private List<MaterialGroup> mFather_list = null;
    private List<List<Material>> mList = null;
    private Context context;
    private LayoutInflater mLayoutInflater;
    private List<Material> mMaterialList;
    private GridViewYanshouAdapter gridViewAdapter;
    /**
     * Overwritten by every child bind, so it only ever holds the num of the last child displayed.
     */
    private Double collectNum;

    /**
     * Both lists are stored by reference, so changes the caller makes show after the next
     * notifyDataSetChanged.
     */
    public DaohuoAdapter(Context context, List<List<Material>> mList, List<MaterialGroup> mFather_list) {
        this.context = context;
        this.mList = mList;
        this.mFather_list = mFather_list;
        mLayoutInflater = LayoutInflater.from(context);
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Created without a Looper, so it posts to the looper of the thread that builds the adapter;
     * any message, whatever its content, triggers notifyDataSetChanged.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            notifyDataSetChanged();
            super.handleMessage(msg);
        }
    };

    // 刷新列表的方式，在方法中调用handler即可
    public void refresh(ExpandableListView listView, int groupPosition) {
        // The data refresh is queued to run later, while the collapse and expand run at once, so
        // the group's children are laid out again even if that group was already open.
        handler.sendMessage(new Message());
        listView.collapseGroup(groupPosition);
        listView.expandGroup(groupPosition);

    }

    @Override
    public int getGroupCount() {
        return mFather_list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Indexes mList by the group position, which is why mList must be aligned with
        // mFather_list.
        return mList.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mFather_list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are unique only within a group, and hasStableIds below reports false, so the
        // list does not rely on ids across data changes.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // Header views do not use a holder, so both views are looked up again on every bind.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_daohuo_father, null);
        }
        final CheckBox isUse_text = (CheckBox) convertView.findViewById(R.id.isUse_text);
        final TextView timerText = (TextView) convertView.findViewById(R.id.timer_test);
        // The header text, checkbox and click listener are bound when the group has children,
        // and cleared when it has none.
        if (mList.get(groupPosition).size() != 0) {
            // Only the first child is checked: when it has isAddState 1, its supArrivalTime
            // supplies the time, or a blank line if that is null. Otherwise the group's title is
            // shown as the time.
            if (mList.get(groupPosition).get(0).getIsAddState() == 1) {
                String value = mList.get(groupPosition).get(0).getSupArrivalTime();
                if (value != null) {
                    timerText.setText("以下材料要求到货时间:" + value);
                } else {
                    timerText.setText("");
                }
            } else {
                timerText.setText("以下材料要求到货时间:" + mFather_list.get(groupPosition).getTitle());

            }
            // The checkbox is reset from the group's flag on every bind, so a recycled header
            // cannot keep another group's tick.
            if (mFather_list.get(groupPosition).getChecked()) {
                isUse_text.setChecked(true);
            } else {
                isUse_text.setChecked(false);
            }
            // 统计已全部到货的item个数，全部到货时隐藏勾选框
            int yishouhuo = 0;
            for (int i = 0; i < mList.get(groupPosition).size(); i++) {
                if (mList.get(groupPosition).get(i).getIsAll() == 2) {
                    yishouhuo++;
                }
            }
            // Counts children whose isAll is 2. For example, values 2, 2, 1 give 2 of 3, so the
            // checkbox stays visible; three 2s hide it.
            if (yishouhuo == mList.get(groupPosition).size()) {
                isUse_text.setVisibility(View.GONE);
            } else {
                isUse_text.setVisibility(View.VISIBLE);
            }

            // By the time this listener runs, the CheckBox has already toggled, so isChecked gives
            // the new state: ticked sends (true, 0), unticked sends (false, 1). The group's
            // checked flag is not updated here, so listeners must store it or the next bind resets
            // the box.
            isUse_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isUse_text.isChecked()) {
                        if (addressNoListener != null) {
                            addressNoListener.addressNo(true, groupPosition);
                        }
                        if (switchClickLiener != null) {
                            switchClickLiener.switchClick(groupPosition, 0);
                        }
                    } else {
                        if (addressNoListener != null) {
                            addressNoListener.addressNo(false, groupPosition);
                        }
                        if (switchClickLiener != null) {
                            switchClickLiener.switchClick(groupPosition, 1);
                        }
                    }
                }
            });
        } else {
            // An empty group clears the text, hides the box and drops the listener, so a header
            // recycled from a non-empty group cannot fire callbacks.
            timerText.setText("");
            isUse_text.setVisibility(View.GONE);
            isUse_text.setOnClickListener(null);
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // Child rows are inflated once; their views, including the gift-type title, are cached in
        // a ViewHolder stored as the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_daohuo, null);
            viewHolder.image_view = (ImageView) convertView.findViewById(R.id.image_view);
            viewHolder.type_text = (TextView) convertView.findViewById(R.id.type_text);
            viewHolder.brands_text = (TextView) convertView.findViewById(R.id.brands_text);
            viewHolder.specification_text = (TextView) convertView.findViewById(R.id.specification_text);
            viewHolder.num_text = (TextView) convertView.findViewById(R.id.num_text);
            viewHolder.num_edit = (EditText) convertView.findViewById(R.id.num_edit);
            viewHolder.yiyanshou_linear = (LinearLayout) convertView.findViewById(R.id.yiyanshou_linear);
            viewHolder.isUse_linear = (LinearLayout) convertView.findViewById(R.id.isUse_linear);
            viewHolder.isUse_text = (TextView) convertView.findViewById(R.id.isUse_text);
            viewHolder.zengxiang_text = (TextView) convertView.findViewById(R.id.zengxiang_text);
            viewHolder.danwei_text = (TextView) convertView.findViewById(R.id.danwei_text);
            viewHolder.danwei_lin = (LinearLayout) convertView.findViewById(R.id.danwei_lin);
            viewHolder.daohuuo_img = (ImageView) convertView.findViewById(R.id.daohuuo_img);
            viewHolder.gridview = (NoScrollGridview) convertView.findViewById(R.id.gridview);
            viewHolder.chanpinbaohan_text = (TextView) convertView.findViewById(R.id.chanpinbaohan_text);
            viewHolder.xinghao_text = (TextView) convertView.findViewById(R.id.xinghao_text);
            //调赠类型标题
            viewHolder.type1_text = (TextView) convertView.findViewById(R.id.type1_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Read through the same aligned indices as getChild.
        final Material item = mList.get(groupPosition).get(childPosition);

        if (item != null) {
            //1-调赠
            if (item.getIsAddState() == 1) {
                viewHolder.type1_text.setVisibility(View.VISIBLE);
            } else {
                viewHolder.type1_text.setVisibility(View.GONE);
            }
            // An empty URL hides the image view; otherwise ImageLoader fills it from the URL.
            if (!TextUtils.isEmpty(item.getImgUrl())) {
                viewHolder.image_view.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(item.getImgUrl(), viewHolder.image_view);//图片展示
            } else {
                viewHolder.image_view.setVisibility(View.GONE);
            }
            viewHolder.xinghao_text.setText(item.getModel());
            // A null arrival quantity shows as "0" in the read-only quantity field.
            if (item.getArrivalQuantity() != null) {
                viewHolder.num_edit.setText(String.valueOf(item.getArrivalQuantity()));
            } else {
                viewHolder.num_edit.setText("0");
            }
            // Prefers unitName and falls back to unit when it is null.
            if (item.getUnitName() != null) {
                viewHolder.danwei_text.setText(item.getUnitName());
            } else {
                viewHolder.danwei_text.setText(item.getUnit());
            }
            //展示到货图片集合
            if (item.getYsImgList() != null && item.getYsImgList().size() > 0) {
                viewHolder.gridview.setVisibility(View.VISIBLE);
                gridViewAdapter = new GridViewYanshouAdapter(context, item.getYsImgList());
                viewHolder.gridview.setAdapter(gridViewAdapter);
            } else {
                viewHolder.gridview.setVisibility(View.GONE);
            }
            //产品包含信息
            viewHolder.chanpinbaohan_text.setText(item.getProductPresentation());
            viewHolder.type_text.setText(item.getCommodityName());
            viewHolder.brands_text.setText(item.getBrandName());
            // Appending "" turns the values into text; a num of 12 shows as "12.0", since num is a
            // Double.
            viewHolder.specification_text.setText(item.getStandard() + "");
            viewHolder.num_text.setText(item.getNum() + "");
            // Binding also copies num, as text, into the item's collectNum, so only children that
            // have been displayed carry that value.
            collectNum = item.getNum();
            item.setCollectNum(collectNum + "");
            // The constant comes first, so a null isInc simply hides the gift tag.
            if ("1".equals(item.getIsInc())) {
                viewHolder.zengxiang_text.setVisibility(View.VISIBLE);
            } else {
                viewHolder.zengxiang_text.setVisibility(View.GONE);
            }

            // The quantity field is made non-editable by touch and given a white background on
            // every bind.
            viewHolder.num_edit.setFocusableInTouchMode(false);
            viewHolder.num_edit.setBackgroundResource(R.color.mq_white);
            // Reset to visible on every bind because case 2 below hides it; without this, a
            // recycled row would keep the toggle hidden.
            viewHolder.isUse_linear.setVisibility(View.VISIBLE);
            //是否到货 0-全部未到货 1-部分到货 2-全部到货
            switch (item.getIsAll()) {
                case 0:
                    viewHolder.yiyanshou_linear.setVisibility(View.GONE);
                    viewHolder.isUse_linear.setEnabled(true);
                    break;
                case 1:
                    viewHolder.yiyanshou_linear.setVisibility(View.VISIBLE);
                    viewHolder.daohuuo_img.setBackgroundResource(R.drawable.icon_bufendaohuo);
                    viewHolder.isUse_linear.setEnabled(true);
                    break;
                case 2:
                    viewHolder.isUse_linear.setVisibility(View.GONE);
                    viewHolder.yiyanshou_linear.setVisibility(View.VISIBLE);
                    viewHolder.daohuuo_img.setBackgroundResource(R.drawable.icon_yidaohuo);
                    break;
            }
            // The select state lives on the Material itself, so it survives row recycling and is
            // redrawn from the item on each bind.
            if (item.isSelect()) {
                viewHolder.isUse_text.setBackgroundResource(R.drawable.icon_select);
            } else {
                viewHolder.isUse_text.setBackgroundResource(R.drawable.icon_unselect);
            }
            // The click flips the item's flag and icon directly without refreshing the list, then
            // reports 0 for newly selected or 1 for deselected, the same codes the group checkbox
            // uses.
            viewHolder.isUse_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.isSelect()) {
                        viewHolder.isUse_text.setBackgroundResource(R.drawable.icon_unselect);
                        item.setSelect(false);
                        if (switchClickLiener != null) {
                            switchClickLiener.switchClick(groupPosition, 1);
                        }
                    } else {
                        viewHolder.isUse_text.setBackgroundResource(R.drawable.icon_select);
                        item.setSelect(true);
                        if (switchClickLiener != null) {
                            switchClickLiener.switchClick(groupPosition, 0);
                        }
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Public and optional; while it is null, checkbox and toggle clicks only change local state.
     */
    public SwitchClickLiener switchClickLiener;

    public void setSwitchClickLiener(SwitchClickLiener switchClickLiener) {
        this.switchClickLiener = switchClickLiener;
    }

    public interface SwitchClickLiener {
        /**
         * In the callers above, visable is 0 after a selection and 1 after a deselection.
         */
        void switchClick(int groupPosition, int visable);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows do not count as selectable by the list, so taps on them are handled only by
        // the isUse_linear listener.
        return false;
    }

    /**
     * Called only from the group checkbox, with its new checked state and the group position.
     */
    private AddressNoListener addressNoListener;

    public AddressNoListener getAddressNoListener() {
        return addressNoListener;
    }

    public void setAddressNoListener(AddressNoListener addressNoListener) {
        this.addressNoListener = addressNoListener;
    }

    public interface AddressNoListener {
        void addressNo(boolean bol, int groupPosition);
    }

    /**
     * Caches every child-row view found at inflation, so rebinding does not search the layout
     * again.
     */
    class ViewHolder {

        private ImageView image_view, daohuuo_img;
        private TextView type_text, xinghao_text, brands_text, specification_text, num_text,
                isUse_text, zengxiang_text, danwei_text, chanpinbaohan_text, type1_text;
        private EditText num_edit;
        private LinearLayout yiyanshou_linear, isUse_linear, danwei_lin;
        private NoScrollGridview gridview;
    }

}
