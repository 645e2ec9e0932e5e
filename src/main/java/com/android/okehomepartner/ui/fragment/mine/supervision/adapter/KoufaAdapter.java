/*
 * Renders penalty records (Koufa) as rows of item_koufa. Each row shows the creation time, a state
 * label, the offender, the violation type and text, the amount with a currency suffix, a remark,
 * and an image grid fed by a nested GridViewAdapter. The state code picks the label. Whether the
 * detail entry shows depends on the state, the complaint flag and whether an appeal time is set.
 * Tapping the detail entry passes the row's record to the ShensuLiener set through
 * setShensuClickLiener, and each bind hides that entry first before deciding whether to show it.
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
import com.android.okehomepartner.ui.fragment.mine.foreman.adapter.GridViewAdapter;

import java.util.List;

import me.lxz.photopicker.view.NoScrollGridview;

public class KoufaAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<Koufa> list;
    /**
     * Public, and also assignable through setShensuClickLiener; while it is null, detail taps are
     * ignored.
     */
    public ShensuLiener shensuClickLiener;
    /**
     * Holds only the grid adapter created for the most recently bound row; each row's grid keeps
     * its own instance.
     */
    private GridViewAdapter mGridViewAdapter;
    /**
     * Scratch reference to the image list of the row being bound, overwritten on every getView
     * call.
     */
    private List<String> listStr;

    /**
     * state and flage are scratch values copied from the record being bound, not per-row state;
     * each bind overwrites them.
     */
    private int state;
    private boolean flage;

    public KoufaAdapter(Context context, List<Koufa> list) {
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
        private TextView time_text;
        private TextView state_text;
        private TextView name_text;
        private TextView type_text;
        private TextView project_text;
        private TextView money_text;
        private NoScrollGridview gridview;
        private TextView remark_text;
        private TextView detail_text;

    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // A fresh row looks up all nine views once and stores them in the tag; recycled rows reuse
        // them.
        if (convertView == null) {
            holder = new ViewHolder();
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

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        final Koufa item = list.get(i);
        if (item != null) {

            // The creation time is shown as the record supplies it, with no date formatting.
            holder.time_text.setText(item.getCreateTime());
            state=item.getState();
            flage=item.isComplaintFlag();
            // Hidden first so that a recycled row which showed the entry for another record does
            // not keep it; the branches below only turn it on.
            holder.detail_text.setVisibility(View.GONE);

            // 有申诉时间时按状态控制详情入口的显示
            if (item.getAppealTime()>0) {
                // With an appeal time, state 1 shows the detail entry only when the complaint flag
                // is set. States 2 to 5 always show it, and state 0 keeps it hidden.
                switch (state) {
                    case 0:
                        holder.state_text.setText("待扣罚");
                        break;
                    case 1:
                        holder.state_text.setText("已扣罚");
                        // Example: a record with an appeal time of 1 and state 1 shows the entry
                        // when its complaint flag is true and hides it when the flag is false.
                        if (flage){
                            holder.detail_text.setVisibility(View.VISIBLE);
                        }else {
                            holder.detail_text.setVisibility(View.GONE);
                        }
                        break;
                    case 2:
                        holder.state_text.setText("待处理申诉");
                        holder.detail_text.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        holder.state_text.setText("申诉驳回");
                        holder.detail_text.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        holder.state_text.setText("已撤销扣罚");
                        holder.detail_text.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        holder.state_text.setText("已清分");
                        holder.detail_text.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }else {
                // Without an appeal time, only the label is set and detail_text stays hidden.
                switch (state) {
                    // The labels here match the branch above case by case; only the detail
                    // visibility differs.
                    case 0:
                        holder.state_text.setText("待扣罚");
                        break;
                    case 1:
                        holder.state_text.setText("已扣罚");
                        break;
                    case 2:
                        holder.state_text.setText("待处理申诉");
                        break;
                    case 3:
                        holder.state_text.setText("申诉驳回");
                        break;
                    case 4:
                        holder.state_text.setText("已撤销扣罚");
                        break;
                    case 5:
                        holder.state_text.setText("已清分");
                        break;
                    default:
                        break;
                }
            }


            holder.name_text.setText(item.getOffenders());
            holder.type_text.setText(item.getViolationsTypes());
            holder.project_text.setText(item.getViolations());
            // String concatenation turns the amount into its default string form before the suffix
            // is appended.
            holder.money_text.setText(item.getPunishAmount() + "元");

            listStr=item.getConstructionPunishImages();

            // A new GridViewAdapter is built on each bind so the grid shows this record's images.
            // With no images, the grid's adapter is cleared.
            if(listStr != null && listStr.size()>0){
                mGridViewAdapter=new GridViewAdapter(mContext, listStr);
                holder.gridview.setAdapter(mGridViewAdapter);
            } else {
                holder.gridview.setAdapter(null);
            }


            holder.remark_text.setText(item.getOffendersRemark());

            // Re-created on each bind so the closure captures this row's record rather than one
            // from an earlier use of the recycled view.
            holder.detail_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked at tap time, so the listener may be registered after the list is
                    // displayed.
                    if (shensuClickLiener != null) {
                        shensuClickLiener.shensuClick(item);
                    }
                }
            });

        }
        return convertView;
    }

    public interface ShensuLiener {
        /**
         * Receives the record whose detail entry was tapped.
         */
        public void shensuClick(Koufa koufa);
    }

    /**
     * Replaces any earlier listener; null disables the detail callback.
     */
    public void setShensuClickLiener(ShensuLiener shensuClickLiener) {
        this.shensuClickLiener = shensuClickLiener;
    }

}
