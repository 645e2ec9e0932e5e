/*
 * Turns a list of MaeginList records into rows of item_margin for a ListView, showing each as
 * money paid in or spent, with amount, bill number, source, date and time. updata replaces the
 * list as a whole, and getView reuses rows through a ViewHolder kept in each row's tag.
 */
package com.android.okehomepartner.ui.fragment.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.entity.MaeginList;
import com.android.okehomepartner.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class MarginListAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private List<MaeginList> list = new ArrayList<MaeginList>();

    /**
     * l is stored as given, replacing the initial empty list, so it must not be null or getCount
     * will throw.
     */
    public MarginListAdapter(Context context, List<MaeginList> l) {
        this.mContext = context;
        this.list = l;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    //要更新内容的ListView注册
    public void updata(List<MaeginList> l) {
        // A null list is ignored, but notifyDataSetChanged still runs, so the current rows are
        // redrawn.
        if (null != l) {
            list = l;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Inflation and the six lookups happen only for a new row; a recycled convertView reuses
        // the holder saved in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_margin, null);
            holder.type_tv = (TextView) convertView.findViewById(R.id.type_tv);
            holder.serial_number_tv = (TextView) convertView.findViewById(R.id.serial_number_tv);
            holder.money_tv = (TextView) convertView.findViewById(R.id.money_tv);
            holder.source_tv = (TextView) convertView.findViewById(R.id.source_tv);
            holder.date_tv = (TextView) convertView.findViewById(R.id.date_tv);
            holder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MaeginList recordListEntity = list.get(position);
        if (null != recordListEntity) {
            // payDeduction 0 marks money paid in (plus sign, yellow text); any other value is
            // shown as an expense, e.g. payDeduction 1 with moneyOrder 50 shows "-50元" in blue.
            if (recordListEntity.getPayDeduction() == 0) {
                holder.type_tv.setText("缴纳");
                holder.type_tv.setBackgroundResource(R.mipmap.icon_pay);
                holder.money_tv.setText("+" +recordListEntity.getMoneyOrder() + "元");
                holder.money_tv.setTextColor( mContext.getResources().getColor(R.color.yellow_text));
            } else {
                holder.type_tv.setText("支出");
                holder.type_tv.setBackgroundResource(R.mipmap.icon_expend);
                holder.money_tv.setText("-" + recordListEntity.getMoneyOrder() + "元");
                holder.money_tv.setTextColor(mContext.getResources().getColor(R.color.blue_back));
            }
            holder.serial_number_tv.setText(recordListEntity.getOldPaybill());

            // Only codes 0 to 3 set a source label (online transfer, offline transfer, after-sales
            // repair, withdrawal); any other code sets nothing, so a recycled row keeps its
            // earlier text.
            if(recordListEntity.getDescription() == 0){
                holder.source_tv.setText("线上汇款");
            }else if(recordListEntity.getDescription() == 1){
                holder.source_tv.setText("线下汇款");
            }else if(recordListEntity.getDescription() == 2){
                holder.source_tv.setText("售后维修");
            }else if(recordListEntity.getDescription() == 3){
                holder.source_tv.setText("提现");
            }
            // The formatted string is split by index: characters 0–9 fill the date and 10–18 the
            // time, so createAllName must return at least 19 characters or substring throws.
            holder.date_tv.setText(DateUtils.createAllName(recordListEntity.getUpdateTime()).substring(0,10));
            holder.time_tv.setText(DateUtils.createAllName(recordListEntity.getUpdateTime()).substring(10,19));
        }
        return convertView;
    }

    class ViewHolder {
        private TextView type_tv;
        private TextView serial_number_tv;
        private TextView money_tv;
        private TextView source_tv;
        private TextView date_tv;
        private TextView time_tv;

    }

}
