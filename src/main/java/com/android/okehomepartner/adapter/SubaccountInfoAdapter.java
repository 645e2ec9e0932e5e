/*
 * Lists the partner records of one sub-account in a ListView-style view. Each row shows name,
 * login, partner type and the audit time at which that type was granted. update and appendData
 * follow the same replace-or-append rules as SubaccountAdapter and signal empty data through
 * OnItemClickLitener. Here that listener carries only the no-data callbacks.
 */
package com.android.okehomepartner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.entity.SubaccountItemBean;

import java.util.ArrayList;
import java.util.List;

public class SubaccountInfoAdapter extends BaseAdapter {
    private List<SubaccountItemBean.DataBean.PartnerDTOBean> mList = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private OnItemClickLitener mOnItemClickLitener;
    private Context mContext;

    public SubaccountInfoAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
    }

    public void update(List<SubaccountItemBean.DataBean.PartnerDTOBean> list) {
        if (list == null || list.size() == 0) {
            if (mOnItemClickLitener != null) {
                mOnItemClickLitener.showNotDataView();
            }
        } else {
            // A different list triggers clear() on the old backing list before the new one is
            // adopted; a null or empty list keeps the current rows and only shows the no-data
            // view.
            if (mList != list) mList.clear();
            mList = list;
            if (mOnItemClickLitener != null) {
                mOnItemClickLitener.hindNotDataView();
            }
        }
        notifyDataSetChanged();
    }

    public void appendData(List<SubaccountItemBean.DataBean.PartnerDTOBean> list) {
        if (list != null) {
            // Appends to the adopted list, which also belongs to whoever passed it to update.
            mList.addAll(list);
        }
        notifyDataSetChanged();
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

    class ViewHolder {
        public TextView tv_name;
        public TextView tv_name_info;
        public TextView tv_type;
        public TextView tv_time;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_subaccount_info, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_name_info = (TextView) convertView.findViewById(R.id.tv_name_info);
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            // Recycled rows reuse the holder stored in the tag, which skips the findViewById
            // lookups.
            holder = (ViewHolder) convertView.getTag();
        }
        SubaccountItemBean.DataBean.PartnerDTOBean dataBean = mList.get(position);
        // The labels read "name" and "account"; the values come straight from the bean.
        holder.tv_name.setText("姓名：" + dataBean.getName());
        holder.tv_name_info.setText("账号：" + dataBean.getLogin());
        holder.tv_type.setText("" + dataBean.getPartnertype());
        // With partner type X and audit time T, the text reads 成为X时间：T, meaning the time of
        // becoming X.
        holder.tv_time.setText("成为" + dataBean.getPartnertype() + "时间：" + dataBean.getAudittime());

        return convertView;
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public interface OnItemClickLitener {
        public void showNotDataView();

        public void hindNotDataView();
    }
}
