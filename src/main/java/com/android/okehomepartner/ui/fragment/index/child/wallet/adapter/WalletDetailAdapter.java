/*
 * Shows wallet transaction history. Each WalletBean row gets its name, a signed and coloured
 * amount, its creation time and a reference number. Both the sign and the colour depend on the
 * name, and so does the reference caption. Rows reuse item_money_detail through a ViewHolder in
 * the row's tag, and the context supplies the colour resources.
 */
package com.android.okehomepartner.ui.fragment.index.child.wallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.entity.WalletBean;

import java.util.List;

public class WalletDetailAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mLayoutInflater;
    private List<WalletBean> list;


    /**
     * The context is kept because getView reads colour resources from it, besides creating the
     * inflater.
     */
    public WalletDetailAdapter(Context context, List<WalletBean> list) {
        this.context = context;
        this.list = list;
        mLayoutInflater = LayoutInflater.from(context);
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
        ViewHolder viewHolder = null;
        // Inflate and look up the five views only for a new row; recycled rows reuse the holder in
        // their tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_money_detail, null);

            viewHolder.name_text = (TextView) convertView.findViewById(R.id.name_text);

            viewHolder.money_text = (TextView) convertView.findViewById(R.id.money_text);

            viewHolder.time_text = (TextView) convertView.findViewById(R.id.time_text);

            viewHolder.type_text = (TextView) convertView.findViewById(R.id.type_text);

            viewHolder.number_text = (TextView) convertView.findViewById(R.id.number_text);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        WalletBean walletBean = list.get(position);
        if (walletBean != null) {
            viewHolder.name_text.setText(walletBean.getBusiPartnerName());
            // Only the names "提现手续费" and "提现" count as outflows and get a minus sign; every other
            // name gets a plus. Calling equals on the literal means a null name goes to the plus
            // branch instead of throwing.
            if ("提现手续费".equals(walletBean.getBusiPartnerName()) || "提现".equals(walletBean.getBusiPartnerName())) {
                viewHolder.money_text.setText("-" + walletBean.getMoneyOrder());
                // The colour is set in both branches because a recycled row would otherwise keep
                // the previous entry's colour.
                viewHolder.money_text.setTextColor(context.getResources().getColor(R.color.blue_text));
            } else {
                viewHolder.money_text.setText("+" + walletBean.getMoneyOrder());
                viewHolder.money_text.setTextColor(context.getResources().getColor(R.color.yellow_text));
            }

            viewHolder.time_text.setText(walletBean.getCreateTime());
            // This check needs a non-null name. A name containing "佣金" shows the project-number
            // caption with getNum(); any other name shows the serial-number caption with
            // getNoOrder().
            if ((walletBean.getBusiPartnerName().indexOf("佣金") != -1)) {
                viewHolder.type_text.setText("项目编号:");
                viewHolder.number_text.setText(walletBean.getNum());
            } else {
                viewHolder.type_text.setText("流水号:");
                viewHolder.number_text.setText(walletBean.getNoOrder());
            }


        }
        return convertView;
    }

    /**
     * Holds the row's name, amount, time, caption and number views.
     */
    class ViewHolder {
        private TextView name_text;
        private TextView money_text;
        private TextView time_text;
        private TextView type_text;
        private TextView number_text;

    }
}
