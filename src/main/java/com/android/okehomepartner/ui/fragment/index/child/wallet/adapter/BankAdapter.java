/*
 * Builds each bank-card row in code rather than from a layout: a horizontal LinearLayout holding a
 * weighted name TextView and a number TextView. A recycled row is reused as it is, and only its
 * two texts are set again. getView finds the texts by child index 0 and 1, so the build order
 * matters.
 */
package com.android.okehomepartner.ui.fragment.index.child.wallet.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.okehomepartner.entity.BankMessage;

import java.util.List;

/**
 * 已绑定银行卡列表: one row per card with the bank's name and the card number's last four
 * digits. The caller owns the list and tells the adapter when it changes.
 */
public class BankAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<BankMessage> mList;

    public BankAdapter(Context context, List<BankMessage> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list shows as empty. getItem and getView assume the list is non-null when they
        // are called.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change whenever items shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            // Padding is given in dp and scaled by density. For example, at density 2.0, 15dp
            // becomes 30px and 14dp becomes 28px.
            float d = mContext.getResources().getDisplayMetrics().density;
            row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding((int) (15 * d), (int) (14 * d), (int) (15 * d), (int) (14 * d));
            TextView name = new TextView(mContext);
            name.setTextSize(16);
            name.setTextColor(Color.BLACK);
            // Width 0 with weight 1 makes the name take all the space the number leaves.
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            TextView number = new TextView(mContext);
            number.setTextSize(14);
            number.setTextColor(0xFF666666);
            row.addView(number);
        }
        BankMessage bank = mList.get(position);
        // A null card number becomes empty so the suffix step cannot fail. For example, 123456789
        // shows 尾号6789, and a number of four or fewer characters shows in full.
        String cardNo = bank.getCard_no() == null ? "" : bank.getCard_no();
        ((TextView) row.getChildAt(0)).setText(bank.getBank_name());
        ((TextView) row.getChildAt(1)).setText("尾号" + (cardNo.length() > 4 ? cardNo.substring(cardNo.length() - 4) : cardNo));
        return row;
    }
}
