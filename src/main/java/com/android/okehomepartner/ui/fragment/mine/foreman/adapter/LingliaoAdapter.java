/*
 * Feeds an ExpandableListView of material requisitions: each group header stands for a required
 * arrival time, and its children are the Material entries for that time. Group i reads
 * mFather_list.get(i) and its children read mList.get(i), so the two lists must have the same
 * length and order. Child rows are quantity forms whose text, focus and toggle handlers write
 * straight into the Material objects, and focus changes and phone taps are passed to listeners set
 * from outside. refresh redraws the data through a Handler and reopens one group.
 */
package com.android.okehomepartner.ui.fragment.mine.foreman.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.entity.Material;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class LingliaoAdapter extends BaseExpandableListAdapter {

    /**
     * Created in the constructor without a Looper argument, so it runs on the constructing
     * thread's looper; its only job is calling notifyDataSetChanged.
     */
    Handler handler;
    private Context context;
    private LayoutInflater mLayoutInflater;
    // 父亲一级数据
    private List<String> mFather_list = null;
    // 子类二级数据
    private List<List<Material>> mList = null;
    /**
     * Scratch holder for the num of the child being bound in getChildView.
     */
    private Double collectNum;
    private int mState;
    private String numEdit;
    private List<Material> mMaterialList;
    private int isType = -1;

    /**
     * list holds the children of each group and list2 the group labels; both are kept by
     * reference.
     */
    public LingliaoAdapter(Context context, List<List<Material>> list, List<String> list2) {
        this.context = context;
        mList = list;
        mFather_list = list2;
        mLayoutInflater = LayoutInflater.from(context);

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                notifyDataSetChanged();
                super.handleMessage(msg);
            }
        };
    }

    /**
     * The data-set notification is queued rather than run at once, so it takes effect after the
     * collapse and expand calls return. Collapsing and then expanding group index makes that group
     * build its child views again.
     */
    public void refresh(ExpandableListView el, int index) {
        handler.sendMessage(new Message());
        el.collapseGroup(index);
        el.expandGroup(index);
    }

    @Override
    public int getGroupCount() {
        return mFather_list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Throws if mList has no entry at groupPosition, which is why it must line up with
        // mFather_list.
        return mList.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mFather_list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they are declared unstable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_lingliao_father, null);
        }
        TextView timer_text = (TextView) convertView.findViewById(R.id.timer_test);
        // The header text is set only when the group has children, and its first child decides the
        // wording.
        if (mList.get(groupPosition).size() != 0) {
            // When the first child has isAddState 1, the date comes from that child's
            // supArrivalTime, and a null value shows the prompt "点击填写到货时间" (tap to fill in the
            // arrival time). Other groups show the group label itself as the date.
            if (mList.get(groupPosition).get(0).getIsAddState() == 1) {
                String supArrivalTime = mList.get(groupPosition).get(0).getSupArrivalTime();
                if (supArrivalTime != null) {
                    timer_text.setText("以下材料要求到货时间:" + supArrivalTime);
                } else {
                    timer_text.setText("点击填写到货时间");
                }
            } else {
                timer_text.setText("以下材料要求到货时间:" + getGroup(groupPosition).toString());
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Each child row is inflated fresh and convertView is ignored, so the watcher and
        // listeners added below go onto a new EditText each time instead of piling up on a reused
        // one.
        final ViewHolder holder = new ViewHolder();
        convertView = mLayoutInflater.inflate(R.layout.item_lingliao, null);
        holder.image_view = (ImageView) convertView.findViewById(R.id.image_view);
        holder.type_text = (TextView) convertView.findViewById(R.id.type_text);
        holder.brands_text = (TextView) convertView.findViewById(R.id.brands_text);
        holder.specification_text = (TextView) convertView.findViewById(R.id.specification_text);
        holder.num_text = (TextView) convertView.findViewById(R.id.num_text);
        holder.num_edit = (EditText) convertView.findViewById(R.id.num_edit);
        holder.yiyanshou_linear = (LinearLayout) convertView.findViewById(R.id.yiyanshou_linear);
        holder.isUse_linear = (LinearLayout) convertView.findViewById(R.id.isUse_linear);
        holder.isUse_text = (TextView) convertView.findViewById(R.id.isUse_text);
        holder.num_linear = (LinearLayout) convertView.findViewById(R.id.num_linear);
        holder.jihua_text = (TextView) convertView.findViewById(R.id.jihua_text);
        holder.lingyong_text = (TextView) convertView.findViewById(R.id.lingyong_text);
        holder.danwei_lin = (LinearLayout) convertView.findViewById(R.id.danwei_lin);
        holder.danwei_text = (TextView) convertView.findViewById(R.id.danwei_text);
        holder.text_phone = (TextView) convertView.findViewById(R.id.text_phone);
        holder.queren_img = (ImageView) convertView.findViewById(R.id.queren_img);
        holder.chanpinbaohan_text = (TextView) convertView.findViewById(R.id.chanpinbaohan_text);
        holder.xinghao_text = (TextView) convertView.findViewById(R.id.xinghao_text);
        holder.type1_text = (TextView) convertView.findViewById(R.id.type1_text);

        convertView.setTag(holder);
        final Material item = mList.get(groupPosition).get(childPosition);
        if (item != null) {
            // type1_text marks children whose isAddState is 1.
            if(item.getIsAddState() == 1) {
                holder.type1_text.setVisibility(View.VISIBLE);
            } else {
                holder.type1_text.setVisibility(View.GONE);
            }

            // isType picks the column labels: 1 for engineering quantities, 2 for material
            // quantities, and any other value gets generic planned and received labels.
            if (item.getIsType() == 1) {
                holder.jihua_text.setText("计划工程量");
                holder.lingyong_text.setText("领用工程量");
            } else if (item.getIsType() == 2) {
                holder.jihua_text.setText("计划材料量");
                holder.lingyong_text.setText("领用材料量");
            } else {
                holder.jihua_text.setText("计划量");
                holder.lingyong_text.setText("领用量");
            }

            holder.xinghao_text.setText(item.getModel());
            // unitName takes precedence, and unit is the fallback when unitName is null.
            if (item.getUnitName() != null) {
                holder.danwei_text.setText(item.getUnitName());
            } else {
                holder.danwei_text.setText(item.getUnit());
            }
            if (!TextUtils.isEmpty(item.getImgUrl())) {
                holder.image_view.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(item.getImgUrl(), holder.image_view);
            } else {
                holder.image_view.setVisibility(View.GONE);
            }

            holder.chanpinbaohan_text.setText(item.getProductPresentation());
            holder.type_text.setText(item.getCommodityName());
            holder.brands_text.setText(item.getBrandName());
            holder.specification_text.setText(item.getStandard() + "");
            collectNum = item.getNum();
            // isType 3 and above is read-only: the box cannot take focus from touch, its
            // background turns white and the toggle is gone. It shows collectNum unless that
            // string is exactly "0.00", in which case it falls back to num; for example,
            // collectNum "0.00" with num 12.0 shows "12.0". The check mark appears when iscollect
            // is "1".
            if (item.getIsType() >= 3) {
                holder.num_edit.setFocusableInTouchMode(false);
                holder.num_edit.setBackgroundResource(R.color.mq_white);
                holder.isUse_linear.setVisibility(View.GONE);
                if (!item.getCollectNum().equals("0.00")) {
                    holder.num_edit.setText(item.getCollectNum()+"");
                } else {
                    holder.num_edit.setText(item.getNum()+"");
                }
                if (item.getIscollect().equals("1") ) {
                    holder.queren_img.setVisibility(View.VISIBLE);
                } else {
                    holder.queren_img.setVisibility(View.GONE);
                }
            } else {
                // The toggle shows only for isType 2 with especialcategory 1. Other type 2 rows
                // use INVISIBLE, so the row keeps its space, while the remaining types below 3
                // drop it with GONE.
                if (item.getIsType() == 2) {
                    if (item.getEspecialcategory() == 1) {
                        holder.isUse_linear.setVisibility(View.VISIBLE);
                    } else {
                        holder.isUse_linear.setVisibility(View.INVISIBLE);
                    }
                } else {
                    holder.isUse_linear.setVisibility(View.GONE);
                }
                holder.num_edit.setBackgroundResource(R.color.gray_back);
                // Once iscollect is "1", the collected quantity fills both the number label and
                // the locked box, and the accepted marker is shown.
                if (item.getIscollect().equals("1") ) {
                    holder.num_text.setText(item.getCollectNum()+"");
                    holder.yiyanshou_linear.setVisibility(View.VISIBLE);
                    holder.num_edit.setFocusableInTouchMode(false);
                    holder.num_edit.setText(item.getCollectNum()+"");
                } else {
                    // Before collection the box is editable and the label shows the planned num.
                    // The box is prefilled by the same "0.00" rule as read-only rows.
                    holder.yiyanshou_linear.setVisibility(View.GONE);
                    holder.num_edit.setFocusableInTouchMode(true);
                    holder.num_text.setText(item.getNum()+"");
                    if (!item.getCollectNum().equals("0.00")) {
                        holder.num_edit.setText(item.getCollectNum()+"");
                    } else {
                        holder.num_edit.setText(item.getNum()+"");
                    }
                    // Writes back the num value read from the item earlier in this call.
                    item.setNum(collectNum);
                }

            }

            // The quantity block appears for isType 1, 2 and 3 only.
            if (item.getIsType() == 1 || item.getIsType() == 2 || item.getIsType() == 3) {
                holder.num_linear.setVisibility(View.VISIBLE);
            }else{
                holder.num_linear.setVisibility(View.GONE);
            }

            // Every edit is parsed into the item's arrivalQuantity, while collectNum changes only
            // in the focus handler below.
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String text = holder.num_edit.getText().toString();
                    // Empty input or a lone decimal point counts as 0 so that parseDouble does not
                    // throw.
                    if(TextUtils.isEmpty(text) || ".".equals(text)){
                        text = "0";
                    }
                    item.setArrivalQuantity(Double.parseDouble(text));
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Keeps at most two digits after the point by deleting the third. For "1.234",
                    // indexOf(".") is 1 and pointLength is 5 - 1 - 1 = 3, so delete(4, 5) removes
                    // the "4" and leaves "1.23". That edit fires the watcher again, so
                    // onTextChanged stores 1.234 first and then 1.23. Longer input loses one digit
                    // per pass until two remain.
                    if(s.toString().indexOf(".")>=0){
                        //小数点后面的数字的长度
                        int pointLength =s.length()-s.toString().indexOf(".")-1;
                        if(pointLength>2){
                            s.delete(s.toString().indexOf(".")+3, s.toString().indexOf(".")+4);
                        }
                    }
                }
            };
            //给用户输入编辑框添加TextChangedListener监听事件
            holder.num_edit.addTextChangedListener(textWatcher);
            holder.num_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // On both gaining and losing focus, the current text (empty or a lone decimal
                    // point becomes "0") is stored as collectNum. It is then reported with the
                    // group and child positions.
                    if (switchClickLiener != null) {
                        String s = holder.num_edit.getText().toString();
                        if(TextUtils.isEmpty(s) || ".".equals(s)){
                            s = "0";
                        }
                        item.setCollectNum(s);
                        switchClickLiener.switchClick(item, hasFocus,groupPosition, childPosition);
                    }
                }
            });

            // The toggle icon starts from isSelect, and each tap flips both the icon and the
            // item's flag without notifying any listener.
            holder.isUse_text.setBackgroundResource(item.isSelect() ? R.drawable.icon_select : R.drawable.icon_unselect);
            holder.isUse_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.isSelect()) {
                        holder.isUse_text.setBackgroundResource(R.drawable.icon_unselect);
                        item.setSelect(false);
                    } else {
                        holder.isUse_text.setBackgroundResource(R.drawable.icon_select);
                        item.setSelect(true);
                    }
                }
            });

            // Passes the item's mobile number straight to phoneClickLiener, so that listener has
            // to be set before any phone text is tapped.
            holder.text_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    phoneClickLiener.phoneClick(item.getMobile());
                }
            });

        }
        return convertView;
    }

    public interface PhoneClickLiener {
        void phoneClick(String phone);
    }

    public PhoneClickLiener phoneClickLiener;

    public void setPhoneClickLiener(PhoneClickLiener phoneClickLiener) {
        this.phoneClickLiener = phoneClickLiener;
    }

    public interface SwitchClickLiener {
        /**
         * pos1 and pos2 are the group and child positions of the row whose box changed focus.
         */
        void switchClick(Material entity, boolean hasFocus, int pos1, int pos2);
    }

    public SwitchClickLiener switchClickLiener;

    public void setSwitchClickLiener(SwitchClickLiener switchClickLiener) {
        this.switchClickLiener = switchClickLiener;
    }

    /**
     * Holds a child row's views. It is set as the row tag, but every row is newly inflated, so the
     * tag is never read back here.
     */
    class ViewHolder {
        private ImageView image_view;
        private TextView type_text;
        private TextView brands_text;
        private TextView specification_text;
        private TextView num_text;
        private EditText num_edit;
        private TextView jihua_text;
        private LinearLayout yiyanshou_linear;
        private LinearLayout isUse_linear;
        private TextView isUse_text;
        private LinearLayout num_linear;
        private TextView lingyong_text;
        private LinearLayout danwei_lin;
        private TextView danwei_text;
        private TextView text_phone;
        private ImageView queren_img;
        private TextView chanpinbaohan_text;
        private TextView xinghao_text;
        private TextView type1_text;
    }
}
