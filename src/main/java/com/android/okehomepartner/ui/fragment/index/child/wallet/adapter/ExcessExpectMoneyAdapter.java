/*
 * Fills each list row with one WalletBean's breakdown across three groups (business, design and
 * home), with a header text above them. Each group shows an amount in yuan, a description and a
 * count. Rows reuse item_money_excess through a ViewHolder in the row's tag, so the ten child
 * views are looked up only when a row is first inflated. All values come from the list reference
 * passed to the constructor.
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

public class ExcessExpectMoneyAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mLayoutInflater;
    private List<WalletBean> list;


    /**
     * Keeps the caller's list itself, so the rows follow whatever that list holds when the widget
     * next asks for them.
     */
    public ExcessExpectMoneyAdapter(Context context, List<WalletBean> list) {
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
        // Ids equal positions and are not tied to particular entries.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // New rows are inflated and their ten views cached in the holder; recycled rows reuse the
        // holder from their tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_money_excess, null);

            viewHolder.time_text = (TextView) convertView.findViewById(R.id.time_text);

            viewHolder.busi_money_text= (TextView) convertView.findViewById(R.id.busi_money_text);
            viewHolder.busi_des_text= (TextView) convertView.findViewById(R.id.busi_des_text);
            viewHolder.busi_number_text= (TextView) convertView.findViewById(R.id.busi_number_text);

            viewHolder.design_money_text= (TextView) convertView.findViewById(R.id.design_money_text);
            viewHolder.design_des_text= (TextView) convertView.findViewById(R.id.design_des_text);
            viewHolder.design_number_text= (TextView) convertView.findViewById(R.id.design_number_text);

            viewHolder.home_money_text= (TextView) convertView.findViewById(R.id.home_money_text);
            viewHolder.home_des_text= (TextView) convertView.findViewById(R.id.home_des_text);
            viewHolder.home_number_text= (TextView) convertView.findViewById(R.id.home_number_text);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        WalletBean walletBean = list.get(position);
        // A null entry is skipped, which leaves a recycled row with its earlier values.
        if (walletBean != null) {
            // The header view receives getSign().
            viewHolder.time_text.setText(walletBean.getSign());
            // Each amount gets a 元 suffix; for example, a business amount of 120 shows as "120元".
            viewHolder.busi_money_text.setText(walletBean.getBusiAmount() + "元");
            viewHolder.busi_des_text.setText(walletBean.getDes());
            // Appending an empty string turns each count into text, so a numeric count is not
            // taken as a resource id by setText.
            viewHolder.busi_number_text.setText(walletBean.getBusiNum()+"");

            // The design group takes its description from getDes1() and the home group from
            // getDes2(), while the business group uses getDes().
            viewHolder.design_money_text.setText(walletBean.getDesignAmount() + "元");
            viewHolder.design_des_text.setText(walletBean.getDes1());
            viewHolder.design_number_text.setText(walletBean.getDesignNum() + "");

            viewHolder.home_money_text.setText(walletBean.getHomeAmount() + "元");
            viewHolder.home_des_text.setText(walletBean.getDes2());
            viewHolder.home_number_text.setText(walletBean.getHomeNum() + "");


        }
        return convertView;
    }

    /**
     * Caches the header view plus three views (amount, description, count) for each of the three
     * groups.
     */
    class ViewHolder {
        private TextView time_text;
        private TextView busi_money_text;
        private TextView busi_des_text;
        private TextView busi_number_text;

        private TextView design_money_text;
        private TextView design_des_text;
        private TextView design_number_text;

        private TextView home_money_text;
        private TextView home_des_text;
        private TextView home_number_text;

    }
}
