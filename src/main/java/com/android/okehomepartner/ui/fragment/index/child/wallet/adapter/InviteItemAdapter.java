/*
 * Shows invite-reward rows. For each WalletBean it picks a partner-role label from the partnership
 * code and shows the amount in yuan and the description. Rows reuse item_money_invite_item through
 * a ViewHolder stored in the row's tag, so the three TextViews are looked up only when a row is
 * first inflated.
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

public class InviteItemAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mLayoutInflater;
    private List<WalletBean> list;


    /**
     * Stores the caller's list reference; rows reflect its contents at each getView call.
     */
    public InviteItemAdapter(Context context, List<WalletBean> list) {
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
        // Inflate and cache views only for a new row; recycled rows bring their holder in the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_money_invite_item, null);

            viewHolder.name_text = (TextView) convertView.findViewById(R.id.name_text);

            viewHolder.money_text = (TextView) convertView.findViewById(R.id.money_text);

            viewHolder.des_text = (TextView) convertView.findViewById(R.id.des_text);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        WalletBean walletBean = list.get(position);
        if (walletBean != null) {
            // Codes map as follows: 5 is the city-operator partner, 0, 20 and 26 the business
            // partner, 1, 21 and 35 the designer partner, 2 the home-decoration steward, 3 the
            // foreman partner and 15 the customer. No code appears in two branches, so branch
            // order does not change the result. For example, 21 reaches the second test and shows
            // the designer label, while 7 matches none and gets the generic partner label.
            if (walletBean.getPartnership()==5) {
                viewHolder.name_text.setText("城市运营商合伙人");
            } else if (walletBean.getPartnership()==0||walletBean.getPartnership()==20||walletBean.getPartnership()==26) {
                viewHolder.name_text.setText("事业合伙人");
            } else if (walletBean.getPartnership()==1||walletBean.getPartnership()==21||walletBean.getPartnership()==35) {
                viewHolder.name_text.setText("设计师合伙人");
            } else if (walletBean.getPartnership()==2) {
                viewHolder.name_text.setText("家装管家");
            } else if (walletBean.getPartnership()==3) {
                viewHolder.name_text.setText("工长合伙人");
            } else if (walletBean.getPartnership()==15) {
                viewHolder.name_text.setText("客户");
            } else {
                viewHolder.name_text.setText("合伙人");
            }
            // The amount gets a 元 suffix; for example, 50 shows as "50元".
            viewHolder.money_text.setText(walletBean.getAmount()+ "元");
            viewHolder.des_text.setText(walletBean.getDes());
        }
        return convertView;
    }

    /**
     * Holds the row's name, amount and description views.
     */
    class ViewHolder {
        private TextView name_text;
        private TextView money_text;
        private TextView des_text;

    }
}
