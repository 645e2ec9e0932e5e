/*
 * Supplies a list view with one row per MessageFeedback entry, building each row from the
 * item_message_feedback layout. getView reuses a recycled row when it is given one, and caches the
 * row's ten text views in a ViewHolder stored as the row's tag, so the lookups happen only when
 * the row is first inflated. It then copies the entry's fields into those views. It also maps the
 * integer status to a label, a text colour and the visibility of check_text. The list is held by
 * reference, so rows reflect whatever that list contains when the list view asks for them.
 */
package com.android.okehomepartner.ui.fragment.mine.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.entity.MessageFeedback;
import com.android.okehomepartner.utils.StringUtils;

import java.util.List;

/**
 * Counts and items come straight from the list passed to the constructor, so a null list makes
 * getCount throw a NullPointerException.
 */
public class MessageFeedbackAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private List<MessageFeedback> list;
    /**
     * The inflater is obtained once from the context here so getView does not fetch it for every
     * row, and the context is kept for resolving status colours.
     */
    public MessageFeedbackAdapter(Context context, List<MessageFeedback> list) {
        this.mContext = context;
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
        // Row ids are plain positions, so an id names a slot rather than a particular feedback
        // entry, and after the list changes the same id can refer to a different entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflation and the ten findViewById lookups run only for a new row, and a recycled row
        // returns its holder from the tag set below, so the cast in the else branch relies on
        // every row having been created by this branch.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_message_feedback, null);
            holder.mobile_text = (TextView) convertView.findViewById(R.id.mobile_text);
            holder.state_text = (TextView) convertView.findViewById(R.id.state_text);
            holder.name_text = (TextView) convertView.findViewById(R.id.name_text);
            holder.city_text = (TextView) convertView.findViewById(R.id.city_text);
            holder.cellname_text = (TextView) convertView.findViewById(R.id.cellname_text);
            holder.info_text = (TextView) convertView.findViewById(R.id.info_text);
            holder.area_text = (TextView) convertView.findViewById(R.id.area_text);
            holder.intentiontime_text = (TextView) convertView.findViewById(R.id.intentiontime_text);
            holder.createtime_text = (TextView) convertView.findViewById(R.id.createtime_text);
            holder.check_text = (TextView) convertView.findViewById(R.id.check_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null entry skips all binding, so a recycled row keeps the text and colours of whatever
        // entry it last showed.
        MessageFeedback messageFeedback = list.get(position);
        if(messageFeedback != null) {
            holder.mobile_text.setText(messageFeedback.getMobile());
            int status = messageFeedback.getStatus();
            // Of the handled values, only 0 hides check_text and uses the yellow colour, 2 and 3
            // use the red colour, and 1 and 4 to 7 use blue. There is no default branch, so any
            // other value leaves the label, colour and check_text visibility as the layout or the
            // previously bound entry set them. For example, a recycled row that showed status 0
            // and now binds status 9 still shows the status 0 label with check_text hidden.
            switch(status){
                case 0:
                    //信息核实中
                    holder.state_text.setText("信息核实中");
                    holder.state_text.setTextColor(mContext.getResources().getColor(R.color.yellow_text));
                    holder.check_text.setVisibility(View.GONE);
                    break;
                case 1:
                    //有效信息
                    holder.state_text.setText("有效信息");
                    holder.state_text.setTextColor(mContext.getResources().getColor(R.color.blue_text));
                    holder.check_text.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    //无效信息
                    holder.state_text.setText("无效信息");
                    holder.state_text.setTextColor(mContext.getResources().getColor(R.color.red_time));
                    holder.check_text.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    //已抢注
                    holder.state_text.setText("已抢注");
                    holder.state_text.setTextColor(mContext.getResources().getColor(R.color.red_time));
                    holder.check_text.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    //客户信息
                    holder.state_text.setText("客户信息");
                    holder.state_text.setTextColor(mContext.getResources().getColor(R.color.blue_text));
                    holder.check_text.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    holder.state_text.setText("意向信息");
                    holder.state_text.setTextColor(mContext.getResources().getColor(R.color.blue_text));
                    holder.check_text.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    holder.state_text.setText("定金信息");
                    holder.state_text.setTextColor(mContext.getResources().getColor(R.color.blue_text));
                    holder.check_text.setVisibility(View.VISIBLE);
                    break;
                case 7:
                    holder.state_text.setText("施工中");
                    holder.state_text.setTextColor(mContext.getResources().getColor(R.color.blue_text));
                    holder.check_text.setVisibility(View.VISIBLE);
                    break;
            }

            holder.name_text.setText(messageFeedback.getName());
            holder.city_text.setText(messageFeedback.getCityName());
            holder.cellname_text.setText(messageFeedback.getCellName());
            holder.info_text.setText(messageFeedback.getInfo());
            holder.area_text.setText(messageFeedback.getArea());
            // Only the intention time goes through StringUtils.splitKeyWord, with a single space
            // as the second argument, while the create time below is shown as received.
            holder.intentiontime_text.setText(StringUtils.splitKeyWord(messageFeedback.getIntentionTime(), " "));
            holder.createtime_text.setText(messageFeedback.getCreateTime());
        }
        return convertView;
    }

    /**
     * Inner holder, one per inflated row, keeping direct references to that row's text views so
     * that rebinding a recycled row skips the lookups.
     */
    class ViewHolder {
        private TextView mobile_text;
        private TextView state_text;
        private TextView name_text;
        private TextView city_text;
        private TextView cellname_text;
        private TextView info_text;
        private TextView area_text;
        private TextView intentiontime_text;
        private TextView createtime_text;
        private TextView check_text;
    }
}
