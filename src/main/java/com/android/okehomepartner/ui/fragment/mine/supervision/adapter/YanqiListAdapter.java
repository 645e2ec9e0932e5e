/*
 * Lists NodeBean entries, one item_yanshou_list row each, showing a state label, the planned and
 * changed date ranges, photos and a description. getView recycles rows through a ViewHolder, maps
 * the node's state to a label and to which actions are visible, and builds a nested photo grid
 * with GridViewYanqiAdapter when the node has photos. Taps on the detail, delete and modify texts
 * forward the node and an action code to the SwitchFunction callback, if one is set.
 */
package com.android.okehomepartner.ui.fragment.mine.supervision.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.entity.NodeBean;
import com.android.okehomepartner.entity.YsImgList;

import java.util.List;

import me.lxz.photopicker.view.NoScrollGridview;

public class YanqiListAdapter extends BaseAdapter {

    private Context mContext;
    private List<NodeBean> mList;
    private LayoutInflater mLayoutInflater;
    /**
     * Read when an action is tapped, so it may be set after rows are bound, either directly or
     * through setSwitchFunction.
     */
    public SwitchFunction switchFunction;
    /**
     * Holds only the photo list of the most recently bound row; each bind that has a node
     * overwrites it.
     */
    private List<YsImgList> imageList;
    /**
     * Likewise holds only the grid adapter created by the latest bind that had photos.
     */
    private GridViewYanqiAdapter gridViewAdapter;


    public YanqiListAdapter(Context mContext, List<NodeBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView == null) {
            mHolder = new ViewHolder();

            // Inflated with a null parent, so the root's XML layout parameters are not resolved
            // against the list.
            convertView = mLayoutInflater.inflate(R.layout.item_yanshou_list, null);
            mHolder.name_text = (TextView) convertView.findViewById(R.id.name_text);
            mHolder.state_text = (TextView) convertView.findViewById(R.id.state_text);
            mHolder.date_plan_text = (TextView) convertView.findViewById(R.id.date_plan_text);
            mHolder.date_change_text = (TextView) convertView.findViewById(R.id.date_change_text);
            mHolder.gridview = (NoScrollGridview) convertView.findViewById(R.id.gridview);
            mHolder.des_text = (TextView) convertView.findViewById(R.id.des_text);
            mHolder.detail_text = (TextView) convertView.findViewById(R.id.detail_text);
            mHolder.detlete_text = (TextView) convertView.findViewById(R.id.detlete_text);
            mHolder.modify_text = (TextView) convertView.findViewById(R.id.modify_text);
            mHolder.text_linear = (LinearLayout) convertView.findViewById(R.id.text_linear);

            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        final NodeBean item = mList.get(position);
        if (item != null) {
            mHolder.name_text.setText(item.getName());
            // States 0 and 1 show detail_text and hide text_linear; state 2 hides detail_text and
            // shows text_linear. Any other state matches no case, so the recycled row keeps its
            // earlier label and visibility.
            switch (item.getState()) {
                case 0:
                    mHolder.state_text.setText("待审核");
                    mHolder.detail_text.setVisibility(View.VISIBLE);
                    mHolder.text_linear.setVisibility(View.GONE);
                    break;
                case 1:
                    mHolder.state_text.setText("审核通过");
                    mHolder.detail_text.setVisibility(View.VISIBLE);
                    mHolder.text_linear.setVisibility(View.GONE);
                    break;
                case 2:
                    mHolder.state_text.setText("审核驳回");
                    mHolder.detail_text.setVisibility(View.GONE);
                    mHolder.text_linear.setVisibility(View.VISIBLE);
                    break;

            }
            // Built by concatenation, so a start of A and an end of B give A至B, and a null time
            // appears as the text null.
            mHolder.date_plan_text.setText(item.getPlanStartTime() + "至" + item.getPlanEndTime());
            // Only the first delay record is shown. A node without one shows no changed dates.
            if (item.getDeleyModifyNodeDTOs() != null && item.getDeleyModifyNodeDTOs().size() > 0) {
                mHolder.date_change_text.setText(item.getDeleyModifyNodeDTOs().get(0).getDeleyStartTime() + "至" + item.getDeleyModifyNodeDTOs().get(0).getDeleyEndTime());
            } else {
                mHolder.date_change_text.setText("");
            }

            imageList = item.getPhotos();
            // A new grid adapter is attached only when there are photos. With null or empty photos
            // the grid's adapter is cleared.
            if (null != imageList && imageList.size() > 0) {
                // A fresh grid adapter is created on every bind, even when a recycled row shows
                // the same node again, so the grid always reflects this node's photos and base
                // URL.
                gridViewAdapter = new GridViewYanqiAdapter(mContext, imageList, item.getBaseUrl());
                mHolder.gridview.setAdapter(gridViewAdapter);
            } else {
                mHolder.gridview.setAdapter(null);
            }
            //说明
            mHolder.des_text.setText(item.getDes());

            // Action codes are 1 for detail, 2 for delete and 3 for modify. Listeners are rebound
            // on each bind so a recycled row reports its current node.
            mHolder.detail_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (switchFunction != null) {
                        switchFunction.swiButton(item, 1);
                    }
                }
            });

            mHolder.detlete_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (switchFunction != null) {
                        switchFunction.swiButton(item, 2);
                    }
                }
            });

            mHolder.modify_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (switchFunction != null) {
                        switchFunction.swiButton(item, 3);
                    }
                }
            });
        }
        return convertView;
    }

    public void setSwitchFunction(SwitchFunction switchFunction) {
        this.switchFunction = switchFunction;
    }

    /**
     * funId is 1 for detail, 2 for delete or 3 for modify. item is never null, because listeners
     * are only attached inside the non-null branch.
     */
    public interface SwitchFunction {
        void swiButton(NodeBean item, int funId);
    }

    /**
     * Child views looked up once for each inflated row and reused through the view's tag.
     */
    class ViewHolder {
        private TextView name_text;
        private TextView state_text;
        private TextView date_plan_text;
        private TextView date_change_text;
        private NoScrollGridview gridview;
        private TextView des_text;
        private TextView detail_text;
        private TextView detlete_text;
        private TextView modify_text;
        private LinearLayout text_linear;
    }

}
