/*
 * Binds sub-account rows to a RecyclerView, one row per DataBean, showing its name, order and team
 * counts, account and four partner counts. update replaces the data and drives the no-data view
 * through OnItemClickLitener, and appendData adds further rows. A row tap reports the
 * sub-account's name and id to the same listener. That listener should be set before the first
 * update, because update only notifies a listener that is already set.
 */
package com.android.okehomepartner.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.entity.SubaccountListBean;

import java.util.ArrayList;
import java.util.List;

public class SubaccountAdapter extends RecyclerView.Adapter<SubaccountAdapter.ViewHolder> {
    /**
     * Starts empty, so getItemCount is 0 until update or appendData runs; after a non-empty update
     * it is the caller's own list.
     */
    private List<SubaccountListBean.DataBean> mList = new ArrayList<>();
    private Context mContext;
    /**
     * Optional; when it is null, the no-data callbacks and row taps are skipped.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public SubaccountAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * A null or empty list keeps the rows already shown and only asks the listener to show the
     * no-data view. Otherwise the given list becomes the backing list itself. When the given list is
     * a different instance, clear() runs on the previous backing list, which is the list passed to
     * the earlier update.
     */
    public void update(List<SubaccountListBean.DataBean> list) {
        if (list == null || list.size() == 0) {
            if (mOnItemClickLitener != null) {
                mOnItemClickLitener.showNotDataView();
            }
        } else {
            if (mList != list) {
                mList.clear();
            }
            mList = list;
            if (mOnItemClickLitener != null) {
                mOnItemClickLitener.hindNotDataView();
            }
        }
        notifyDataSetChanged();
    }

    public void appendData(List<SubaccountListBean.DataBean> list) {
        if (list != null) {
            // Adds to the list last given to update, so a caller holding that list sees the new
            // rows too; a null argument only triggers a refresh.
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_subaccount_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position indexes mList directly, so mList must not change without a following notify
        // call.
        holder.showData(position, mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_name;
        public TextView tv_dingdan;
        public TextView tv_tuandui;
        public TextView tv_zhanghao;
        public TextView tv_partner;
        public TextView tv_work;
        public TextView tv_design;
        public TextView tv_housekeeper;

        public ViewHolder(View view) {
            super(view);
            findView(view);
        }

        private void findView(View v) {
            tv_name = (TextView) v.findViewById(R.id.tv_name);
            tv_dingdan = (TextView) v.findViewById(R.id.tv_dingdan);
            tv_tuandui = (TextView) v.findViewById(R.id.tv_tuandui);
            tv_zhanghao = (TextView) v.findViewById(R.id.tv_zhanghao);
            tv_partner = (TextView) v.findViewById(R.id.tv_partner);
            tv_work = (TextView) v.findViewById(R.id.tv_work);
            tv_design = (TextView) v.findViewById(R.id.tv_design);
            tv_housekeeper = (TextView) v.findViewById(R.id.tv_housekeeper);
        }

        public void showData(int position, final SubaccountListBean.DataBean dataBean) {
            // Concatenating with an empty string turns each value into text; for example, an order
            // count of 12 shows as 12.
            tv_name.setText("" + dataBean.getSubname());
            tv_dingdan.setText("" + dataBean.getSubordernum());
            tv_tuandui.setText("" + dataBean.getSubteamnum());
            tv_zhanghao.setText("" + dataBean.getSubaccount());
            tv_partner.setText(dataBean.getBusinessPartnerNum());
            tv_design.setText(dataBean.getDesignPartnerNum());
            tv_work.setText(dataBean.getForeManNum());
            tv_housekeeper.setText(dataBean.getHousekeeperNum());
            // A new listener is set on every bind, so a tap reports the bean bound most recently
            // to this recycled view.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickLitener != null) {
                        // The id is passed as text by concatenating it with an empty string.
                        mOnItemClickLitener.onClickView(dataBean.getSubname(), "" + dataBean.getId());
                    }
                }
            });
        }
    }

    public interface OnItemClickLitener {
        public void showNotDataView();

        public void hindNotDataView();

        public void onClickView(String name, String id);
    }
}
