/*
 * Binds a list of Koufa penalty records to rows of R.layout.item_koufa, reusing inflated rows
 * through a ViewHolder kept as the row tag. getView maps each record's state code to a status
 * label and decides whether the action text on the row is shown, writing an isDetail marker back
 * into the record as it goes. Tapping that action text hands the row's record to the ShensuLiener
 * set through setShensuClickLiener, and the tap does nothing while no listener is set. The list is
 * held by reference, so changes the caller makes to it show once the adapter is told its data
 * changed.
 */
package com.android.okehomepartner.ui.fragment.mine.foreman.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.entity.Koufa;

import java.util.List;

import me.lxz.photopicker.view.NoScrollGridview;

public class KoufaForemanAdapter extends BaseAdapter {
    /**
     * Backing rows, kept by reference and read on every getCount, getItem and getView call.
     */
    private List<Koufa> list;
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * Scratch copy of the state code of the row being bound, overwritten on each getView call.
     */
    private int state;
    /**
     * Image list and grid adapter of the row bound last; each getView call replaces them.
     */
    private List<String> listStr;
    private GridViewAdapter mGridViewAdapter;

    public KoufaForemanAdapter(Context context, List<Koufa> list) {
        this.mContext = context;
        this.list = list;
        mLayoutInflater = LayoutInflater.from(mContext);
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
        // The row id is the position, so ids follow list order rather than record identity.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the layout's root parameters are not resolved
            // against the list.
            convertView = mLayoutInflater.inflate(R.layout.item_koufa, null);
            holder.time_text = (TextView) convertView.findViewById(R.id.time_text);
            holder.state_text = (TextView) convertView.findViewById(R.id.state_text);
            holder.name_text = (TextView) convertView.findViewById(R.id.name_text);
            holder.type_text = (TextView) convertView.findViewById(R.id.type_text);
            holder.project_text = (TextView) convertView.findViewById(R.id.project_text);
            holder.money_text = (TextView) convertView.findViewById(R.id.money_text);
            holder.gridview = (NoScrollGridview) convertView.findViewById(R.id.gridview);
            holder.remark_text = (TextView) convertView.findViewById(R.id.remark_text);
            holder.detail_text = (TextView) convertView.findViewById(R.id.detail_text);
            holder.appealTime_linear = (LinearLayout) convertView.findViewById(R.id.appealTime_linear);
            holder.appealTime_text = (TextView) convertView.findViewById(R.id.appealTime_text);
            convertView.setTag(holder);
        } else {
            // A recycled row brings back the holder made when it was first inflated, so no lookups
            // repeat.
            holder = (ViewHolder) convertView.getTag();
        }

        final Koufa item = list.get(position);
        if (item != null) {
            holder.time_text.setText(item.getCreateTime());
            state = item.getState();
            // State codes: 0 pending penalty, 1 and 5 both shown as already penalized, 2 appeal
            // awaiting handling, 3 appeal rejected, 4 penalty revoked. Only state 0 offers "提起申诉"
            // (file an appeal), and only while appealTime is above 0. States 1 to 5 offer "查看申诉详情"
            // (view appeal details) when complaintFlag is set. isDetail records which action was
            // offered: "0" for filing, "1" for details.
            switch (state) {
                case 0:
                    holder.state_text.setText("待扣罚");
                    if (item.getAppealTime() > 0) {
                        holder.detail_text.setVisibility(View.VISIBLE);
                        holder.detail_text.setText("提起申诉");
                        item.setIsDetail("0");
                    } else {
                        holder.detail_text.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    holder.state_text.setText("已扣罚");
                    if (item.isComplaintFlag()) {
                        holder.detail_text.setVisibility(View.VISIBLE);
                        holder.detail_text.setText("查看申诉详情");
                        item.setIsDetail("1");
                    } else {
                        holder.detail_text.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    holder.state_text.setText("待处理申诉");
                    if (item.isComplaintFlag()) {
                        holder.detail_text.setVisibility(View.VISIBLE);
                        holder.detail_text.setText("查看申诉详情");
                        item.setIsDetail("1");
                    } else {
                        holder.detail_text.setVisibility(View.GONE);
                    }
                    break;
                case 3:
                    holder.state_text.setText("申诉驳回");
                    if (item.isComplaintFlag()) {
                        holder.detail_text.setVisibility(View.VISIBLE);
                        holder.detail_text.setText("查看申诉详情");
                        item.setIsDetail("1");
                    } else {
                        holder.detail_text.setVisibility(View.GONE);
                    }
                    break;
                case 4:
                    holder.state_text.setText("已撤销扣罚");
                    if (item.isComplaintFlag()) {
                        holder.detail_text.setVisibility(View.VISIBLE);
                        holder.detail_text.setText("查看申诉详情");
                        item.setIsDetail("1");
                    } else {
                        holder.detail_text.setVisibility(View.GONE);
                    }
                    break;
                case 5:
                    holder.state_text.setText("已扣罚");
                    if (item.isComplaintFlag()) {
                        holder.detail_text.setVisibility(View.VISIBLE);
                        holder.detail_text.setText("查看申诉详情");
                        item.setIsDetail("1");
                    } else {
                        holder.detail_text.setVisibility(View.GONE);
                    }
                    break;

            }

            // The remaining appeal window is shown only while no complaint exists; an appealTime
            // of 3 displays as "3天".
            if (!item.isComplaintFlag()) {
                holder.appealTime_linear.setVisibility(View.VISIBLE);
                holder.appealTime_text.setText(item.getAppealTime() + "天");
            } else {
                holder.appealTime_linear.setVisibility(View.GONE);
            }
            holder.name_text.setText(item.getOffenders());
            holder.type_text.setText(item.getViolationsTypes());
            holder.project_text.setText(item.getViolations());
            holder.money_text.setText(item.getPunishAmount() + "元");
            listStr = item.getConstructionPunishImages();
            // A new GridViewAdapter is installed only for a non-empty image list. A null or empty
            // list clears the grid's adapter.
            if (listStr != null && listStr.size() > 0) {
                mGridViewAdapter = new GridViewAdapter(mContext, listStr);
                holder.gridview.setAdapter(mGridViewAdapter);
            } else {
                holder.gridview.setAdapter(null);
            }
            holder.remark_text.setText(item.getOffendersRemark());

            // The listener is attached again on every bind, so a recycled row reports the record
            // it now shows. item is final so the anonymous class can capture it.
            holder.detail_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shensuClickLiener != null) {
                        shensuClickLiener.shensuClick(item);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * 申诉按钮点击监听事件.
     */
    public interface ShensuLiener {
        void shensuClick(Koufa item);
    }

    /**
     * Public and may be null; the click handler checks it before calling.
     */
    public KoufaForemanAdapter.ShensuLiener shensuClickLiener;

    public void setShensuClickLiener(KoufaForemanAdapter.ShensuLiener shensuClickLiener) {
        this.shensuClickLiener = shensuClickLiener;
    }

    /**
     * Caches a row's child views so findViewById runs only when the row is first inflated.
     */
    class ViewHolder {
        private TextView time_text;
        private TextView state_text;
        private TextView name_text;
        private TextView type_text;
        private TextView project_text;
        private TextView money_text;
        private NoScrollGridview gridview;
        private TextView remark_text;
        private TextView detail_text;
        private LinearLayout appealTime_linear;
        private TextView appealTime_text;

    }
}
