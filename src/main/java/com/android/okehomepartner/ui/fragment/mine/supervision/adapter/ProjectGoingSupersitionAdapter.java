/*
 * Binds a list of AsingleEntity rows, each pairing an order with an optional project, to rows of
 * the item_grab_foreman layout. getView reuses recycled rows through a ViewHolder stored as the
 * view's tag. It takes a numeric state from the project, or from the order when there is no
 * project, and maps it to a status label and to which of the two buttons is enabled. Order fields
 * fill the time, room layout, area, community, style and decoration-type texts. Clicks on either
 * button go, with the row's entity and a type string, to whatever SwitchClickLiener has been set;
 * with none set, clicks do nothing.
 */
package com.android.okehomepartner.ui.fragment.mine.supervision.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.entity.AsingleEntity;
import com.android.okehomepartner.entity.OrderBean;
import com.android.okehomepartner.entity.ProjectBean;
import com.android.okehomepartner.utils.StringUtils;

import java.util.List;

public class ProjectGoingSupersitionAdapter extends BaseAdapter {

    private Context context;
    /**
     * Backing list read by getCount, getItem and getView. The constructor keeps the caller's list
     * reference, so later changes to it appear once the widget asks for views again, for example
     * after notifyDataSetChanged. It must not be null.
     */
    private List<AsingleEntity> mAsingleEntityList;
    private LayoutInflater mLayoutInflater;
    /**
     * Receiver of button clicks. It can be assigned directly or through setSwitchClickLiener. It
     * is read when a click happens, not when the row is bound, so a listener set after rows are
     * drawn still gets their clicks.
     */
    public SwitchClickLiener switchClickLiener;

    /**
     * Scratch value for the state of the row being bound. Each bound row that has an order
     * overwrites it, so it only means something during that one getView call.
     */
    private int mState;

    public ProjectGoingSupersitionAdapter(Context context, List<AsingleEntity> mAsingleEntityList) {
        this.context = context;
        this.mAsingleEntityList = mAsingleEntityList;
        // Created once from the context and reused for every row that has to be inflated.
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The count includes null entries; each one still produces a row.
        return mAsingleEntityList.size();
    }

    @Override
    public Object getItem(int position) {
        return mAsingleEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position; no entity field is used for it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // children are looked up once. Otherwise the holder saved in the tag supplies them without
        // repeating the findViewById calls.
        if (convertView == null) {
            mHolder = new ViewHolder();
            // Inflating with a null parent means the root's XML layout parameters are not resolved
            // against the list.
            convertView = mLayoutInflater.inflate(R.layout.item_grab_foreman, null);
            mHolder.mProjectNumber = (TextView) convertView.findViewById(R.id.project_number_value);
            mHolder.mProjectNumberState = (TextView) convertView.findViewById(R.id.project_number_state);
            mHolder.mTime = (TextView) convertView.findViewById(R.id.time_value);
            mHolder.mHouseType = (TextView) convertView.findViewById(R.id.house_type_value);
            mHolder.mArea = (TextView) convertView.findViewById(R.id.area_value);
            mHolder.mDecorateStyle = (TextView) convertView.findViewById(R.id.decorate_style_value);
            mHolder.mDecorateType = (TextView) convertView.findViewById(R.id.decorate_type_value);
            mHolder.mCommunity = (TextView) convertView.findViewById(R.id.community_value);

            mHolder.mCancel = (TextView) convertView.findViewById(R.id.cancel_button);
            mHolder.mSure = (TextView) convertView.findViewById(R.id.sure_button);
            mHolder.mView = convertView.findViewById(R.id.view_vertical);

            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // Final so the click listeners below can capture it. A null entry skips every text update
        // but still gets listeners, which then pass null.
        final AsingleEntity item = mAsingleEntityList.get(position);
        if (item != null) {
            OrderBean order = item.getOrder();
            ProjectBean pro=item.getProject();
            // All text and button updates depend on the order being present; the project only
            // supplies the number and, when present, the state. Further down, the room layout is
            // built from three counts, so 3, 2 and 1 give 3室2厅1卫, and 平方米 is appended to the area.
            if (order != null) {
                // A project's state takes priority over the order's state. The project number is
                // cleared when no project exists.
                if (pro != null) {
                    //项目编号
                    mHolder.mProjectNumber.setText(pro.getProjectNum());
                    mState = pro.getState();
                } else {
                    mHolder.mProjectNumber.setText("");
                    mState = order.getState();
                }
                // States 0 and 1 gray out and disable both buttons. Every state from 2 through 14
                // keeps cancel gray and disabled, and gives confirm the black text color and
                // enables it. A state outside 0 to 14 matches no case, so the label and buttons
                // keep the values already on the view. For example, a project in state 12 shows
                // 施工中 with only confirm active, even if its order is in state 0, because the
                // project's state wins.
                switch (mState) {
                    case 0://待确定
                        mHolder.mProjectNumberState.setText("待确定");
                        mHolder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                        mHolder.mCancel.setEnabled(false);
                        mHolder.mSure.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                        mHolder.mSure.setEnabled(false);
                        break;
                    case 1://待选择监理
                        mHolder.mProjectNumberState.setText("待选择监理");
                        mHolder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                        mHolder.mCancel.setEnabled(false);
                        mHolder.mSure.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                        mHolder.mSure.setEnabled(false);
                        break;
                    case 2://待平台签署监理责任书
                        mHolder.mProjectNumberState.setText("待平台签署监理责任书");
                        mHolder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                        mHolder.mCancel.setEnabled(false);
                        mHolder.mSure.setTextColor(context.getResources().getColor(R.color.black_text));
                        mHolder.mSure.setEnabled(true);
                        break;
                    case 3://待监理签署责任书
                        mHolder.mProjectNumberState.setText("待监理签署责任书");
                        mHolder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                        mHolder.mCancel.setEnabled(false);
                        mHolder.mSure.setTextColor(context.getResources().getColor(R.color.black_text));
                        mHolder.mSure.setEnabled(true);
                        break;
                    case 4://待选择工长
                        mHolder.mProjectNumberState.setText("待选择工长");
                        mHolder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                        mHolder.mCancel.setEnabled(false);
                        mHolder.mSure.setTextColor(context.getResources().getColor(R.color.black_text));
                        mHolder.mSure.setEnabled(true);
                        break;
                    case 5://待平台签署工长协议书
                        mHolder.mProjectNumberState.setText("待平台签署工长协议书");
                        mHolder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                        mHolder.mCancel.setEnabled(false);
                        mHolder.mSure.setTextColor(context.getResources().getColor(R.color.black_text));
                        mHolder.mSure.setEnabled(true);
                        break;
                    case 6://待工长签署协议书
                        mHolder.mProjectNumberState.setText("待工长签署协议书");
                        mHolder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                        mHolder.mCancel.setEnabled(false);
                        mHolder.mSure.setTextColor(context.getResources().getColor(R.color.black_text));
                        mHolder.mSure.setEnabled(true);
                        break;
                    case 7://待内部交底
                        mHolder.mProjectNumberState.setText("待内部交底");
                        mHolder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                        mHolder.mCancel.setEnabled(false);
                        mHolder.mSure.setTextColor(context.getResources().getColor(R.color.black_text));
                        mHolder.mSure.setEnabled(true);
                        break;
                    case 8://待外部交底
                        mHolder.mProjectNumberState.setText("待外部交底");
                        mHolder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                        mHolder.mCancel.setEnabled(false);
                        mHolder.mSure.setTextColor(context.getResources().getColor(R.color.black_text));
                        mHolder.mSure.setEnabled(true);
                        break;
                    case 9://待设置施工节点
                        mHolder.mProjectNumberState.setText("待设置施工节点");
                        mHolder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                        mHolder.mCancel.setEnabled(false);
                        mHolder.mSure.setTextColor(context.getResources().getColor(R.color.black_text));
                        mHolder.mSure.setEnabled(true);
                        break;
                    case 10://待支付
                        mHolder.mProjectNumberState.setText("待支付");
                        mHolder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                        mHolder.mCancel.setEnabled(false);
                        mHolder.mSure.setTextColor(context.getResources().getColor(R.color.black_text));
                        mHolder.mSure.setEnabled(true);
                        break;
                    case 11://待施工
                        mHolder.mProjectNumberState.setText("待施工");
                        mHolder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                        mHolder.mCancel.setEnabled(false);
                        mHolder.mSure.setTextColor(context.getResources().getColor(R.color.black_text));
                        mHolder.mSure.setEnabled(true);
                        break;
                    case 12://施工中
                        mHolder.mProjectNumberState.setText("施工中");
                        mHolder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                        mHolder.mCancel.setEnabled(false);
                        mHolder.mSure.setTextColor(context.getResources().getColor(R.color.black_text));
                        mHolder.mSure.setEnabled(true);
                        break;
                    case 13://已完工
                        mHolder.mProjectNumberState.setText("已完工");
                        mHolder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                        mHolder.mCancel.setEnabled(false);
                        mHolder.mSure.setTextColor(context.getResources().getColor(R.color.black_text));
                        mHolder.mSure.setEnabled(true);
                        break;
                    case 14://已关闭
                        mHolder.mProjectNumberState.setText("已关闭");
                        mHolder.mCancel.setTextColor(context.getResources().getColor(R.color.gray_text_select));
                        mHolder.mCancel.setEnabled(false);
                        mHolder.mSure.setTextColor(context.getResources().getColor(R.color.black_text));
                        mHolder.mSure.setEnabled(true);
                        break;
                }

                //预约时间
                mHolder.mTime.setText(StringUtils.splitKeyWord(order.getPrestartTime(), " "));
                // 房型
                mHolder.mHouseType.setText(order.getRoomNum() + "室" + order.getParlourNum() + "厅" + order.getToiletNum() + "卫");
                // 面积
                mHolder.mArea.setText(order.getArea() + "平方米");
                //小区名称
                mHolder.mCommunity.setText(order.getVillage());
                // 装修风格
                mHolder.mDecorateStyle.setText(order.getProcombo().getProcombostyle().getName());
                //装修类型   新房装修  旧房改造    局部装修
                switch (order.getDecoType()) {
                    // decoType 0, 1 and 2 pick one of the three labels. Any other value matches no
                    // case and leaves the text the view already had.
                    case 0:
                        mHolder.mDecorateType.setText("新房装修");
                        break;
                    case 1:
                        mHolder.mDecorateType.setText("旧房改造");
                        break;
                    case 2:
                        mHolder.mDecorateType.setText("局部装修");
                        break;
                }

            }
        }

        // Listeners are replaced on every bind, so a recycled row always reports the entity at its
        // current position. Cancel sends type "1"; the switch above disables it for every listed
        // state.
        mHolder.mCancel.setOnClickListener(new View.OnClickListener() {//取消
            @Override
            public void onClick(View v) {
                if (switchClickLiener != null) {
                    switchClickLiener.switchClick(item, "1");
                }
            }
        });

        // Confirm sends type "2". A disabled view does not fire clicks, so this only reaches the
        // callback for states 2 to 14.
        mHolder.mSure.setOnClickListener(new View.OnClickListener() {//确定
            @Override
            public void onClick(View v) {
                if (switchClickLiener != null) {
                    switchClickLiener.switchClick(item, "2");
                }
            }
        });
        return convertView;
    }

    /**
     * Passing null turns both button clicks into no-ops, since each listener checks for null
     * before calling.
     */
    public void setSwitchClickLiener(SwitchClickLiener switchClickLiener) {
        this.switchClickLiener = switchClickLiener;
    }

    /**
     * Callback for the row buttons. type is "1" for cancel and "2" for confirm; item is the row's
     * entity and is null if the list holds null there.
     */
    public interface SwitchClickLiener {
        void switchClick(AsingleEntity item, String type);
    }

    /**
     * Per-row cache of child views, created once for each inflated row and kept as that row's tag.
     */
    class ViewHolder {
        //项目编号
        private TextView mProjectNumber;

        //项目状态
        private TextView mProjectNumberState;
        //预约时间
        private TextView mTime;
        //房型
        private TextView mHouseType;
        //面积
        private TextView mArea;
        //装修风格
        private TextView mDecorateStyle;
        //装修类型
        private TextView mDecorateType;
        //取消
        private TextView mCancel;
        //确定
        private TextView mSure;
        //view垂直的占位
        private View mView;
        //小区名称
        private TextView mCommunity;
    }


}
