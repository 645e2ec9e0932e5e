/*
 * Binds each AsingleEntity in a list to a row of item_construction_project, showing project
 * number, house layout, area and community, and reports taps on the row's two buttons through
 * SwitchClickLiener. Rows are recycled: a ViewHolder is built when the row is first inflated and
 * kept in the view's tag, and every bind rewrites the text fields. The list is held by reference,
 * so an owner that changes it must call notifyDataSetChanged for the rows to follow.
 */
package com.android.okehomepartner.ui.fragment.mine.craftsman.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.entity.AsingleEntity;

import java.util.List;

public class ConstructionProjectAdapter extends BaseAdapter {
    private Context context;
    private List<AsingleEntity> mAsingleEntityList;
    private LayoutInflater mLayoutInflater;
    private int mState;

    public ConstructionProjectAdapter(Context context, List<AsingleEntity> mAsingleEntityList) {
        this.context = context;
        this.mAsingleEntityList = mAsingleEntityList;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Reads the live size of the shared list, so the count changes as soon as the owner adds
        // to it or clears it.
        return mAsingleEntityList.size();
    }

    @Override
    public Object getItem(int position) {
        return mAsingleEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id follows the row slot rather than the entity.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        // Children are looked up only when no recycled view is offered; otherwise the holder
        // stored in the tag at the end of this branch is reused.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_construction_project, null);
            mViewHolder.mProjectNumber = (TextView) convertView.findViewById(R.id.project_number_value);
            mViewHolder.mProjectNumberState = (TextView) convertView.findViewById(R.id.project_number_state);
            mViewHolder.mHouseType = (TextView) convertView.findViewById(R.id.house_type_value);
            mViewHolder.mArea = (TextView) convertView.findViewById(R.id.area_value);
            mViewHolder.mDecorateStyle = (TextView) convertView.findViewById(R.id.decorate_style_value);
            mViewHolder.mDecorateType = (TextView) convertView.findViewById(R.id.decorate_type_value);
            mViewHolder.mCommunity = (TextView) convertView.findViewById(R.id.community_value);
            mViewHolder.mCancel = (TextView) convertView.findViewById(R.id.cancel_button);
            mViewHolder.mSure = (TextView) convertView.findViewById(R.id.sure_button);
            mViewHolder.mView = convertView.findViewById(R.id.view_vertical);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        final AsingleEntity item = mAsingleEntityList.get(position);
        // Every field here needs the order; when the item or its order is null the fields are
        // blanked, so a recycled row does not keep the previous entity's text.
        if (item != null && item.getOrder() != null) {
            // Prefers the project's number and falls back to the order number only when no project
            // is attached.
            mViewHolder.mProjectNumber.setText(item.getProject() != null ? item.getProject().getProjectNum() : item.getOrder().getNum());
            // Joins the three counts with their suffixes, e.g. 3, 2 and 1 give "3室2厅1卫".
            mViewHolder.mHouseType.setText(item.getOrder().getRoomNum() + "室" + item.getOrder().getParlourNum() + "厅" + item.getOrder().getToiletNum() + "卫");
            mViewHolder.mArea.setText(item.getOrder().getArea() + "平方米");
            mViewHolder.mCommunity.setText(item.getOrder().getVillage());
        } else {
            mViewHolder.mProjectNumber.setText("");
            mViewHolder.mHouseType.setText("");
            mViewHolder.mArea.setText("");
            mViewHolder.mCommunity.setText("");
        }

        // Listeners are reattached on every bind, so a recycled row reports the item now at this
        // position, captured through the final local; cancel sends type "1" and confirm sends "2".
        mViewHolder.mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, taps are ignored.
                if (switchClickLiener != null) {
                    switchClickLiener.switchClick(item,"1");
                }
            }
        });
        mViewHolder.mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (switchClickLiener !=null) {
                    switchClickLiener.switchClick(item,"2");
                }
            }
        });
        return convertView;
    }

    /**
     * Read at click time, so a listener set after rows were bound still receives their taps.
     */
    public SwitchClickLiener switchClickLiener;

    public void setSwitchClickLiener(SwitchClickLiener switchClickLiener) {
        this.switchClickLiener = switchClickLiener;
    }

    public interface SwitchClickLiener {
        void switchClick(AsingleEntity asingleEntity, String type);
    }
    class ViewHolder {
        private TextView mProjectNumber;
        private TextView mProjectNumberState;
        private TextView mHouseType;
        private TextView mArea;
        private TextView mDecorateStyle;
        private TextView mDecorateType;
        private TextView mCommunity;
        private TextView mCancel;
        private TextView mSure;
        private View mView;
    }
}
