/*
 * Lists expected project earnings. Each WalletBean row shows a role or fee label chosen from its
 * partnership code, the amount in yuan, an order number and the detail text. Rows reuse
 * item_money_project through a ViewHolder in the row's tag. The chaichu row is hidden at the start
 * of every bind and turned on again only inside one branch, so recycled rows never carry it over
 * to another code.
 */
package com.android.okehomepartner.ui.fragment.index.child.wallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.entity.WalletBean;

import java.util.List;

public class ProjectExpectMoneyAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mLayoutInflater;
    private List<WalletBean> list;


    /**
     * Keeps the caller's list reference; rows read from it on each call.
     */
    public ProjectExpectMoneyAdapter(Context context, List<WalletBean> list) {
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
        // New rows are inflated and their views cached once; a recycled row supplies the cached
        // holder from its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_money_project, null);

            viewHolder.name_text = (TextView) convertView.findViewById(R.id.name_text);
            viewHolder.amount_text = (TextView) convertView.findViewById(R.id.amount_text);
            viewHolder.des_text = (TextView) convertView.findViewById(R.id.des_text);
            viewHolder.number_text = (TextView) convertView.findViewById(R.id.number_text);

            viewHolder.chaichu_text = (TextView) convertView.findViewById(R.id.chaichu_text);

            viewHolder.chaichu_linm = (LinearLayout) convertView.findViewById(R.id.chaichu_linm);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        WalletBean walletBean = list.get(position);
        // A null entry is skipped entirely, so a recycled row keeps its previous labels and
        // visibility.
        if (walletBean != null) {
            // Without this reset, a row recycled from a foreman entry would keep the extra row
            // visible under another code.
            viewHolder.chaichu_linm.setVisibility(View.GONE);
            // Codes 5, 0/20/26, 1/21/35, 2, 3 and 15 get role labels. Codes 102, 103 and 104 get
            // the designer, business and operator design-fee labels. Anything else falls to the
            // generic partner label. No code appears in two branches, so their order does not
            // matter.
            if (walletBean.getPartnership()==5) {
                viewHolder.name_text.setText("城市运营商合伙人");
            } else if (walletBean.getPartnership()==0||walletBean.getPartnership()==20||walletBean.getPartnership()==26) {
                viewHolder.name_text.setText("事业合伙人");
            } else if (walletBean.getPartnership()==1||walletBean.getPartnership()==21||walletBean.getPartnership()==35) {
                viewHolder.name_text.setText("设计师合伙人");
            } else if (walletBean.getPartnership()==2) {
                viewHolder.name_text.setText("家装管家");
            } else if (walletBean.getPartnership()==3) {
                // Only code 3 shows the extra amount row. This branch needs
                // getOrder() to be non-null.
                viewHolder.chaichu_linm.setVisibility(View.VISIBLE);
                // For example, a dismantle amount of 300 shows as "300元" in the extra row.
                viewHolder.chaichu_text.setText(walletBean.getOrder().getDismantleAmount() + "元");
                viewHolder.name_text.setText("工长合伙人");
            } else if (walletBean.getPartnership()==15) {
                viewHolder.name_text.setText("客户");
            }else if (walletBean.getPartnership()==102) {
                viewHolder.name_text.setText("设计师设计费");
            } else if (walletBean.getPartnership()==103) {
                viewHolder.name_text.setText("业务设计费");
            } else if (walletBean.getPartnership()==104) {
                viewHolder.name_text.setText("运营商设计费");
            } else {
                viewHolder.name_text.setText("合伙人");
            }
            // Unlike the amount, the order number and detail text are set without a suffix.
            viewHolder.amount_text.setText(walletBean.getAmount() + "元");
            viewHolder.number_text.setText(walletBean.getOrderNum());
            viewHolder.des_text.setText(walletBean.getDetail());

        }
        return convertView;
    }

    /**
     * Holds the extra row container and its amount text, plus the four views every row fills.
     */
    class ViewHolder {
        private LinearLayout chaichu_linm;
        private TextView chaichu_text;
        private TextView name_text;
        private TextView amount_text;
        private TextView des_text;
        private TextView number_text;

    }
}
