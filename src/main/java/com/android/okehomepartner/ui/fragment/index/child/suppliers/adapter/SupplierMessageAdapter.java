/*
 * Binds a list of SupplierMessage entries to list rows. Each row reuses the item_supplier_message
 * layout through a ViewHolder kept in the row's tag. getCount and getView both read the list
 * reference given to the constructor. getView looks up the child TextViews only when it inflates a
 * new row, and on every call refills their text from the entry at that position.
 */
package com.android.okehomepartner.ui.fragment.index.child.suppliers.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.entity.SupplierMessage;

import java.util.List;

public class SupplierMessageAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mLayoutInflater;
    private List<SupplierMessage> mSupplierMessageList;
    private int mState;

    /**
     * The list reference is stored as given, not copied, so later changes to it show up in
     * getCount and getView; a null list fails on the first getCount.
     */
    public SupplierMessageAdapter(Context context, List<SupplierMessage> mSupplierMessageList) {
        this.context=context;
        this.mSupplierMessageList=mSupplierMessageList;
        mLayoutInflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mSupplierMessageList.size();
    }

    @Override
    public Object getItem(int position) {
        return mSupplierMessageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means a new row, so it is inflated and its views are looked up once;
        // a recycled row already carries its holder in its tag, which avoids repeated findViewById
        // calls.
        if (convertView==null){
            viewHolder=new ViewHolder();
            // Passing null as the root means the item's root layout params are not resolved
            // against the parent ViewGroup.
            convertView=mLayoutInflater.inflate(R.layout.item_supplier_message,null);
            viewHolder.goods_type= (TextView) convertView.findViewById(R.id.goods_type);
            viewHolder.period= (TextView) convertView.findViewById(R.id.period);
            viewHolder.craft= (TextView) convertView.findViewById(R.id.craft);
            viewHolder.protectLevel= (TextView) convertView.findViewById(R.id.protectLevel);
            viewHolder.brand= (TextView) convertView.findViewById(R.id.brand);
            viewHolder.price= (TextView) convertView.findViewById(R.id.price);
            viewHolder.address= (TextView) convertView.findViewById(R.id.address);
            viewHolder.is_customization= (TextView) convertView.findViewById(R.id.is_customization);


            convertView.setTag(viewHolder);
        } else {
            viewHolder= (ViewHolder) convertView.getTag();
        }
        SupplierMessage supplierMessage=mSupplierMessageList.get(position);
        // A null entry leaves a recycled row showing the text of whatever entry it last displayed,
        // because no field is cleared.
        if (supplierMessage!=null){
            viewHolder.goods_type.setText(supplierMessage.getCommodityType());
            viewHolder.period.setText(supplierMessage.getPeriod());
            viewHolder.craft.setText(supplierMessage.getCraft());
            viewHolder.protectLevel.setText(supplierMessage.getProtectLevel());
            viewHolder.brand.setText(supplierMessage.getBrand());
            // Appending an empty string turns the price into text whatever its type, so a numeric
            // price cannot reach the setText(int) resource-id overload.
            viewHolder.price.setText(supplierMessage.getPrice()+"");
            viewHolder.address.setText(supplierMessage.getSsx());
            // Only isno == 1 shows the "accepts non-standard customization" label; 0 or any other
            // value shows the "does not accept" label.
            if (supplierMessage.getIsno()==1){
                viewHolder.is_customization.setText("接受非标定制");
            } else {
                viewHolder.is_customization.setText("不接受非标定制");
            }
        }
        return convertView;
    }

    /**
     * Holds one row's child views so getView can refill them without searching the view tree
     * again.
     */
    class ViewHolder{
        private TextView goods_type;//商品类别
        private TextView period;
        private TextView craft;//工艺
        private TextView protectLevel;//防护等级
        private TextView brand;//品牌
        private TextView price;//价格
        private TextView address;//地址
        private TextView is_customization;//非标定制
    }
}
