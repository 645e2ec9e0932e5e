/*
 * Fills a list with ClientBean rows and hands every button press to one callback. Each bind writes
 * the name, a state label, the mobile number, a type label and a share label read from
 * SharedPreferanceUtils. It also labels the call and message buttons from stored flags keyed by
 * the row's number. The five buttons call switchClickLiener with type codes "1" to "5" together
 * with the row's number and apiId. Presses are dropped until setSwitchClickLiener supplies a
 * listener.
 */
package com.android.okehomepartner.ui.fragment.mine.foreman.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.entity.ClientBean;
import com.android.okehomepartner.others.SharedPreferanceUtils;

import java.util.List;

public class ClientGoingFormanAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mLayoutInflater;
    private List<ClientBean> mAsingleEntityList;
    private SharedPreferanceUtils mSharePreferanceUtils = null;
    private int mState;
    /**
     * Set through setSwitchClickLiener; null until then, which silences all buttons.
     */
    public ClientGoingFormanAdapter.SwitchClickLiener switchClickLiener;

    public ClientGoingFormanAdapter(Context context, List<ClientBean> asingleEntityList) {
        this.context = context;
        this.mAsingleEntityList = asingleEntityList;
        mLayoutInflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return mAsingleEntityList.size();
    }

    @Override
    public Object getItem(int position) {
        return mAsingleEntityList.get(position);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new SharedPreferanceUtils is built on each bind; it supplies the share, call and
        // message flags below.
        mSharePreferanceUtils = new SharedPreferanceUtils(context);
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_client_foreman, null);
            holder.mProjectNumber = (TextView) convertView.findViewById(R.id.project_number_value);
            holder.mProjectNumberState = (TextView) convertView.findViewById(R.id.project_number_state);
            holder.mTime = (TextView) convertView.findViewById(R.id.time_value);
            holder.mHouseType = (TextView) convertView.findViewById(R.id.house_type_value);
            holder.mArea = (TextView) convertView.findViewById(R.id.area_value);
            holder.mCancel = (TextView) convertView.findViewById(R.id.cancel_button);
            holder.mSure = (TextView) convertView.findViewById(R.id.sure_button);
            holder.syaoyue_button = (TextView) convertView.findViewById(R.id.syaoyue_button);
            holder.phone_button = (TextView) convertView.findViewById(R.id.phone_button);
            holder.message_button = (TextView) convertView.findViewById(R.id.message_button);
            holder.mView = convertView.findViewById(R.id.view_vertical);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so the click listeners below capture this row's item; rebinding a recycled view
        // replaces them with the new item.
        final ClientBean item = mAsingleEntityList.get(position);
        if (item != null) {
            holder.mProjectNumber.setText(item.getName());
            // States 0 to 7 each get a label; any other value leaves the text from whatever row
            // the view showed before.
            switch (item.getState()) {
                case 0:
                    holder.mProjectNumberState.setText("信息核实中");
                    break;
                case 1:
                    holder.mProjectNumberState.setText("有效信息");
                    break;
                case 2:
                    holder.mProjectNumberState.setText("无效信息");
                    break;
                case 3:
                    holder.mProjectNumberState.setText("已抢注");
                    break;
                case 4:
                    holder.mProjectNumberState.setText("客户信息");
                    break;
                case 5:
                    holder.mProjectNumberState.setText("意向信息");
                    break;
                case 6:
                    holder.mProjectNumberState.setText("定金信息");
                    break;
                case 7:
                    holder.mProjectNumberState.setText("施工中");
                    break;

            }
            holder.mTime.setText(item.getMobile());
            // Only types 0 and 1 are labelled; other values keep the recycled view's earlier text.
            switch ((item.getType())) {
                case 0:
                    holder.mHouseType.setText("有效信息");
                    break;
                case 1:
                    holder.mHouseType.setText("邀请信息");
                    break;
            }
            mSharePreferanceUtils.getClientSharedweb(item.getApiId());
            // The row reads "待再次分享" only when the stored value for this apiId equals the apiId
            // itself, and "待分享" otherwise.
            if (mSharePreferanceUtils.getClientSharedweb(item.getApiId()) == item.getApiId()) {
                holder.mArea.setText("待再次分享");
            } else {
                holder.mArea.setText("待分享");
            }
        }
        // The call and message labels are keyed by the number the row calls, so each client
        // shows its own state.
        if (mSharePreferanceUtils.getCallPhone(item.getTmobile()) == 1) {
            // A stored call flag of 1 for this number switches the label to the done text; any
            // other value shows the default action text.
            holder.phone_button.setText("已拨打");
        } else {
            holder.phone_button.setText("打电话");

        }
        if (mSharePreferanceUtils.getCallMsg(item.getTmobile()) == 1) {
            holder.message_button.setText("已发送");
        } else {
            holder.message_button.setText("发短信");
        }
        // Cancel reports type "1", sure "2", syaoyue "3", phone "4" and message "5", each with the
        // row's number and apiId.
        holder.mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the press is dropped silently.
                if (switchClickLiener != null) {
                    switchClickLiener.switchClick(item, "1", item.getTmobile(), item.getApiId());
                }
            }
        });
        holder.mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (switchClickLiener != null) {
                    switchClickLiener.switchClick(item, "2", item.getTmobile(), item.getApiId());
                }
            }
        });
        holder.syaoyue_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (switchClickLiener != null) {
                    switchClickLiener.switchClick(item, "3", item.getTmobile(), item.getApiId());
                }
            }
        });
        holder.phone_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (switchClickLiener != null) {
                    switchClickLiener.switchClick(item, "4", item.getTmobile(), item.getApiId());
                }
            }
        });
        holder.message_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (switchClickLiener != null) {
                    switchClickLiener.switchClick(item, "5", item.getTmobile(), item.getApiId());
                }
            }
        });
        return convertView;
    }

    /**
     * Replaces any earlier listener; all rows read the field at click time, so the new one takes
     * effect without rebinding.
     */
    public void setSwitchClickLiener(SwitchClickLiener liener) {
        switchClickLiener = liener;
    }

    class ViewHolder {
        private TextView mProjectNumber, mProjectNumberState, mTime, mHouseType, mArea,
                mCancel, mSure, syaoyue_button, phone_button, message_button;
        private View mView;
    }

    /**
     * type carries the button code "1" to "5", number is the row's getTmobile value and apiId its
     * getApiId.
     */
    public interface SwitchClickLiener {
        public void switchClick(ClientBean item, String type, String number, int apiId);
    }
}
