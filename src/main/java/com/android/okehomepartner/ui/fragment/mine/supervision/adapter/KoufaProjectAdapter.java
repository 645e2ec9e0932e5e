/*
 * Groups penalty items by category. Each Koufa becomes a row of item_koufa_project holding its
 * name and a NoScrollListView, which lists the group's KoufaList entries through a nested
 * KoufaListAdapter. Expand taps inside a nested list are forwarded through this adapter's own
 * ShowDescribe, so one listener registered here hears from every group. Selection and expansion
 * flags live on the KoufaList items, so they survive the nested adapters being rebuilt on each
 * bind.
 */
package com.android.okehomepartner.ui.fragment.mine.supervision.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.entity.Koufa;
import com.android.okehomepartner.entity.KoufaList;
import com.android.okehomepartner.views.list.NoScrollListView;

import java.util.List;

public class KoufaProjectAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<Koufa> list;
    /**
     * Read when a nested expand tap happens, so it can be set after the rows are bound.
     */
    public ShowDescribe showDescribe;
    /**
     * Holds only the nested adapter of the last bound row; each row's list view keeps its own
     * instance.
     */
    private KoufaListAdapter mKoufaListAdapter;

    public KoufaProjectAdapter(Context context, List<Koufa> list) {
        this.mContext = context;
        this.list = list;
        mLayoutInflater = LayoutInflater.from(mContext);
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    class ViewHolder {
        private TextView type_text;
        private NoScrollListView list_view;

    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_koufa_project, null);
            holder.type_text = (TextView) convertView.findViewById(R.id.type_text);
            holder.list_view = (NoScrollListView) convertView.findViewById(R.id.list_view);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        final Koufa koufa = list.get(i);
        if (koufa != null) {
            holder.type_text.setText(koufa.getName());

            // The nested adapter is rebuilt on each bind from this group's items. A null or empty
            // list clears it.
            List<KoufaList> listStr=koufa.getList();

            if(listStr != null && listStr.size()>0){
                mKoufaListAdapter=new KoufaListAdapter(mContext, listStr);
            } else {
                mKoufaListAdapter = null;
            }
            // Setting null for an empty group detaches the previous group's adapter from a
            // recycled row.
            holder.list_view.setAdapter(mKoufaListAdapter);

            if (mKoufaListAdapter != null) {
                // The relay checks this adapter's showDescribe at tap time instead of capturing
                // its current value.
                mKoufaListAdapter.setShowDescribe(new KoufaListAdapter.ShowDescribe() {
                    @Override
                    public void showDescribeListener() {
                        if(showDescribe != null){
                            showDescribe.showDescribeListener();
                        }
                    }
                });
            }

        }
        return convertView;
    }

    public interface ShowDescribe {
        public void showDescribeListener();
    }

    /**
     * Replaces any earlier listener for all groups at once.
     */
    public void setShowDescribe(ShowDescribe showDescribe) {
        this.showDescribe = showDescribe;
    }

}
