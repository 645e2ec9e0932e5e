/*
 * Binds a list of orders to list rows, one row per order. Each row shows the order number, a
 * status label chosen from its state code, the prestart time, room layout, area, community, style
 * and decoration type, plus a cancel and a sure button. getView inflates a new row or reuses an
 * old one, caching its child views in a ViewHolder kept as the row's tag, then fills them from the
 * OrderBean at that position. Button clicks go to the SwitchClickLiener given to
 * setSwitchClickLiener, with the row's bean and "1" for cancel or "2" for sure. The adapter reads
 * the caller's list on every call, so what it shows follows that list's current contents.
 */
package com.android.okehomepartner.ui.fragment.mine.citymanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.entity.OrderBean;
import com.android.okehomepartner.utils.StringUtils;

import java.util.List;

/**
 * 城市经理订单adapter
 */

public class CitymanagerOrderAdapter extends BaseAdapter {

    /**
     * Used only to look up the colours applied to the two buttons.
     */
    private Context context;
    /**
     * The caller's own list, kept by reference and not copied; the count, the items and the row
     * contents are all read from it, and a null list makes getCount throw.
     */
    private List<OrderBean> mAsingleEntityList;
    private LayoutInflater mLayoutInflater;

    /**
     * Holds the state of the row bound last. It is overwritten in getView for every non-null entry
     * and read only by the switch that follows, so its value between calls carries no meaning.
     */
    private int mState;
    /**
     * The inflater is built once here from the same context and reused for every new row.
     */
    public CitymanagerOrderAdapter(Context context, List<OrderBean> mAsingleEntityList) {
        this.context = context;
        this.mAsingleEntityList = mAsingleEntityList;

        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The row count is the list size, so an empty list shows no rows.
        return mAsingleEntityList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the raw entry, which may be null; a position outside the list throws
        // IndexOutOfBoundsException.
        return mAsingleEntityList.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so an id does not stay with an order if the list is
        // reordered.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        final ViewHolder holder;
        final OrderBean orderBean;
        // A null view means the list has no row to recycle, so a new one is inflated and its child
        // views are looked up once; otherwise the holder saved in the tag spares the findViewById
        // calls.
        if (view == null) {

            holder = new ViewHolder();
            view = mLayoutInflater.inflate(R.layout.item_grab_foreman, null);
            holder.mProjectNumber = (TextView) view.findViewById(R.id.project_number_value);
            holder.mProjectNumberState = (TextView) view.findViewById(R.id.project_number_state);
            holder.mTime = (TextView) view.findViewById(R.id.time_value);
            holder.mHouseType = (TextView) view.findViewById(R.id.house_type_value);
            holder.mArea = (TextView) view.findViewById(R.id.area_value);
            holder.mDecorateStyle = (TextView) view.findViewById(R.id.decorate_style_value);
            holder.mDecorateType = (TextView) view.findViewById(R.id.decorate_type_value);
            holder.mCommunity = (TextView) view.findViewById(R.id.community_value);

            holder.mCancel = (TextView) view.findViewById(R.id.cancel_button);
            holder.mSure = (TextView) view.findViewById(R.id.sure_button);
            holder.mView = view.findViewById(R.id.view_vertical);
            // Storing the holder in the tag is what lets the else branch recover it when this row
            // is reused.
            view.setTag(holder);
        }else{

            // The cast relies on every recycled view having been inflated by this adapter, because
            // only those views carry a ViewHolder tag.
            holder = (ViewHolder) view.getTag();
        }

        // Throws if i is outside the list.
        orderBean = mAsingleEntityList.get(i);
        // For a null entry nothing below is set, so a reused row keeps the previous order's texts
        // and button states, while both buttons still get listeners that pass null.
        if (orderBean != null){
            holder.mProjectNumber.setText(orderBean.getNum());
            // The state code picks the label; for example, state 3 shows "待设计中心审核" and state 98
            // shows "已完成".
            mState = orderBean.getState();
            // Every listed state shows a label, greys and disables cancel, and enables sure in
            // black. A disabled cancel never fires its click. A state with no case here, such as
            // 9, clears the label and sets the buttons the same way, so a reused row keeps none
            // of its previous settings.
            switch (mState){
                case 0:
                    holder.mProjectNumberState.setText("待设定设计师");
                    holder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                    holder.mCancel.setEnabled(false);
                    holder.mSure.setTextColor(context.getResources().getColor(R.color.black_text));
                    holder.mSure.setEnabled(true);
                    break;
                // Cases 0 and 1 show the same label, as do 5 and 6, 12 and 13, and 14 and 15, so
                // the label alone cannot tell those states apart.
                case 1:
                    holder.mProjectNumberState.setText("待设定设计师");
                    holder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                    holder.mCancel.setEnabled(false);
                    holder.mSure.setTextColor(context.getResources().getColor(R.color.black_text));
                    holder.mSure.setEnabled(true);
                    break;
                case 2:
                    holder.mProjectNumberState.setText("待提交设计和预算");

                    holder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                    holder.mCancel.setEnabled(false);
                    holder.mSure.setTextColor(context.getResources().getColor(R.color.black_text));
                    holder.mSure.setEnabled(true);

                    break;
                case 3:
                    holder.mProjectNumberState.setText("待设计中心审核");

                    holder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                    holder.mCancel.setEnabled(false);
                    holder.mSure.setTextColor(context.getResources().getColor(R.color.black_text));
                    holder.mSure.setEnabled(true);
                    break;
                case 4:
                    holder.mProjectNumberState.setText("审核驳回");
                    holder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                    holder.mCancel.setEnabled(false);
                    holder.mSure.setTextColor(context.getResources().getColor(R.color.black_text));
                    holder.mSure.setEnabled(true);
                    break;
                case 5:
                    holder.mProjectNumberState.setText("待平台签合同");
                    holder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                    holder.mCancel.setEnabled(false);
                    holder.mSure.setTextColor(context.getResources().getColor(R.color.black_text));
                    holder.mSure.setEnabled(true);
                    break;
                case 6:
                    holder.mProjectNumberState.setText("待平台签合同");
                    holder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                    holder.mCancel.setEnabled(false);
                    holder.mSure.setTextColor(context.getResources().getColor(R.color.black_text));
                    holder.mSure.setEnabled(true);
                    break;
                case 7:
                    holder.mProjectNumberState.setText("待客户签合同");
                    holder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                    holder.mCancel.setEnabled(false);
                    holder.mSure.setTextColor(context.getResources().getColor(R.color.black_text));
                    holder.mSure.setEnabled(true);
                    break;
                case 8:
                    holder.mProjectNumberState.setText("待客户支付大定");
                    holder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                    holder.mCancel.setEnabled(false);
                    holder.mSure.setTextColor(context.getResources().getColor(R.color.black_text));
                    holder.mSure.setEnabled(true);

                    break;
                case 10:
                    holder.mProjectNumberState.setText("待客户支付首期款");

                    holder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                    holder.mCancel.setEnabled(false);
                    holder.mSure.setTextColor(context.getResources().getColor(R.color.black_text));
                    holder.mSure.setEnabled(true);

                    break;

                case 11:
                    holder.mProjectNumberState.setText("待选材");

                    holder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                    holder.mCancel.setEnabled(false);
                    holder.mSure.setTextColor(context.getResources().getColor(R.color.black_text));
                    holder.mSure.setEnabled(true);
                    break;
                case 12:
                    holder.mProjectNumberState.setText("待支付中期款");

                    holder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                    holder.mCancel.setEnabled(false);
                    holder.mSure.setTextColor(context.getResources().getColor(R.color.black_text));
                    holder.mSure.setEnabled(true);
                    break;
                case 13:
                    holder.mProjectNumberState.setText("待支付中期款");
                    holder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                    holder.mCancel.setEnabled(false);
                    holder.mSure.setTextColor(context.getResources().getColor(R.color.black_text));
                    holder.mSure.setEnabled(true);
                    break;
                case 14:
                    holder.mProjectNumberState.setText("待支付尾款");
                    holder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                    holder.mCancel.setEnabled(false);
                    holder.mSure.setTextColor(context.getResources().getColor(R.color.black_text));
                    holder.mSure.setEnabled(true);
                    break;
                case 15:
                    holder.mProjectNumberState.setText("待支付尾款");

                    holder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                    holder.mCancel.setEnabled(false);
                    holder.mSure.setTextColor(context.getResources().getColor(R.color.black_text));
                    holder.mSure.setEnabled(true);
                    break;

                case 98:
                    holder.mProjectNumberState.setText("已完成");
                    holder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                    holder.mCancel.setEnabled(false);
                    holder.mSure.setTextColor(context.getResources().getColor(R.color.black_text));
                    holder.mSure.setEnabled(true);
                    break;
                case 99:
                    holder.mProjectNumberState.setText("已关闭");
                    holder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                    holder.mCancel.setEnabled(false);
                    holder.mSure.setTextColor(context.getResources().getColor(R.color.black_text));
                    holder.mSure.setEnabled(true);
                    break;
                // Besides gaps in the numbering, this also catches negative codes and any code
                // above 15 other than 98 and 99.
                default:
                    holder.mProjectNumberState.setText("");
                    holder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                    holder.mCancel.setEnabled(false);
                    holder.mSure.setTextColor(context.getResources().getColor(R.color.black_text));
                    holder.mSure.setEnabled(true);
                    break;

            }

            //页面赋值
            holder.mTime.setText(StringUtils.splitKeyWord(orderBean.getPrestartTime(), " "));
            // Joins the three counts into a layout text; roomNum 3, parlourNum 2 and toiletNum 1
            // give "3室2厅1卫".
            holder.mHouseType.setText(orderBean.getRoomNum()+"室"+orderBean.getParlourNum()+"厅"+orderBean.getToiletNum()+"卫");
            // The area is appended as returned, with no rounding here; an area of 89 gives
            // "89平方米".
            holder.mArea.setText(orderBean.getArea()+"平方米");
            holder.mCommunity.setText(orderBean.getVillage());
            holder.mDecorateStyle.setText(orderBean.getStyleName());
            // Only codes 0, 1 and 2 set a text, and there is no default, so any other code leaves
            // whatever text the reused row showed before.
            switch (orderBean.getDecoType()){

                case 0:
                    holder.mDecorateType.setText("新房装修");
                    break;
                case 1:
                    holder.mDecorateType.setText("旧房改造");
                    break;
                case 2:
                    holder.mDecorateType.setText("局部装修");
                    break;
            }
        }

        //设置点击事件
        holder.mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The listener is read when the click happens, not when the row is bound, so one
                // set after the list is shown still takes effect; with no listener the click does
                // nothing.
                if (switchClickLiener != null){
                    // The bean is the one captured in this call. Because each bind replaces the
                    // old listener with a new one, a recycled button reports the order it now
                    // shows, not the one it showed before.
                    switchClickLiener.switchClick(orderBean,"1");
                }
            }
        });

     // Built the same way as the cancel listener, but it reports "2" for the row's order.
     holder.mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (switchClickLiener != null){
                    switchClickLiener.switchClick(orderBean,"2");
                }
            }
        });

        return view;
    }

    /**
     * Public, so it can also be assigned directly; while it is null, clicks on either button are
     * ignored.
     */
    public SwitchClickLiener switchClickLiener;

    /**
     * 设置监听
     * @param switchClickLiener
     */
    public void setSwitchClickLiener(SwitchClickLiener switchClickLiener){

        // Replaces any earlier listener for all rows at once; passing null turns click reporting
        // off.
        this.switchClickLiener = switchClickLiener;
    }

    /**
     * 条目点击监听事件
     */
    public interface SwitchClickLiener{

        /**
         * Receives the order of the clicked row, which is null when that list entry is null, and
         * "1" from the cancel button or "2" from the sure button.
         */
        void switchClick(OrderBean mOrderBean,String state);
    }


    /**
     * Holds the child views of one row so that reuse needs no further lookups; one instance lives
     * in each row's tag.
     */
    class ViewHolder{

        private TextView mProjectNumber,mProjectNumberState,mTime,mHouseType,mArea,mDecorateType,mDecorateStyle,
                mCommunity,mCancel,mSure;
        private View mView;
    }
}
