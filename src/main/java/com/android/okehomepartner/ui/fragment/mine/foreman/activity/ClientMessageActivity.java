/*
 * Displays a read-only summary of a client order, taken from the AsingleEntity passed in the
 * intent, which supplies the order, an optional project and the contract amounts. onCreate must
 * call initView before setData, because setData writes into the TextViews that initView looks up.
 * No field is filled unless both the entity and its order are non-null. When a project is present,
 * its state takes precedence over the order's state for the status label.
 */
package com.android.okehomepartner.ui.fragment.mine.foreman.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseActivity;
import com.android.okehomepartner.entity.AsingleEntity;
import com.android.okehomepartner.entity.OrderBean;
import com.android.okehomepartner.entity.ProjectBean;
import com.android.okehomepartner.utils.StringUtils;

public class ClientMessageActivity extends BaseActivity {
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private TextView mProjectNumber;
    private TextView mProjectNumberState;
    private TextView mTime;
    private TextView mHouseType;
    private TextView mArea;
    private TextView mDecorateStyle;
    private TextView mDecorateType;
    private TextView mCommunity;
    private TextView fabaozong;
    private TextView fabao;
    private TextView peihe;
    private TextView chaichu;
    private AsingleEntity mAsingleEntity;
    /**
     * Holds the project's state when a project exists, otherwise the order's state.
     */
    private int mState;//项目状态


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_message);
        // If the extra is absent, mAsingleEntity is null and setData leaves every view showing its
        // layout text.
        mAsingleEntity = (AsingleEntity) getIntent().getExtras().get("mAsingleEntity");
        initView();
        setData();


    }

    private void setData() {
        if (mAsingleEntity != null) {
            OrderBean mOrderBean = mAsingleEntity.getOrder();
            ProjectBean projectBean = mAsingleEntity.getProject();

            if (mOrderBean != null) {
                mProjectNumber.setText(mOrderBean.getNum());
                if (projectBean != null) {
                    // The project's state takes precedence over the order's state.
                    mState = projectBean.getState();
                } else {
                    mState = mOrderBean.getState();
                }
                // A state such as 12 shows 施工中; a value outside 0 to 14 matches no case and leaves
                // the label's previous text.
                switch (mState) {
                    case 0:
                        mProjectNumberState.setText("待确定");
                        break;
                    case 1:
                        mProjectNumberState.setText("待选择监理");
                        break;
                    case 2:
                        mProjectNumberState.setText("待平台签署监理责任书");
                        break;
                    case 3:
                        mProjectNumberState.setText("待监理签署责任书");
                        break;
                    case 4:
                        mProjectNumberState.setText("待选择工长");
                        break;
                    case 5:
                        mProjectNumberState.setText("待平台签署工长协议书");
                        break;
                    case 6:
                        mProjectNumberState.setText("待工长签署协议书");
                        break;
                    case 7:
                        mProjectNumberState.setText("待内部交底");
                        break;
                    case 8:
                        mProjectNumberState.setText("待外部交底");
                        break;
                    case 9:
                        mProjectNumberState.setText("待设置施工节点");
                        break;
                    case 10:
                        mProjectNumberState.setText("待支付");
                        break;
                    case 11:
                        mProjectNumberState.setText("待施工");
                        break;
                    case 12:
                        mProjectNumberState.setText("施工中");
                        break;
                    case 13:
                        mProjectNumberState.setText("已完工");
                        break;
                    case 14:
                        mProjectNumberState.setText("已关闭");
                        break;
                }
                // The prestart time goes through StringUtils.splitKeyWord with a space as the
                // separator.
                mTime.setText(StringUtils.splitKeyWord(mOrderBean.getPrestartTime(), " "));//预约日期
                // The counts are joined with unit labels; for example, 3 rooms, 2 parlours and 1
                // toilet show as 3室2厅1卫.
                mHouseType.setText(mOrderBean.getRoomNum() + "室" + mOrderBean.getParlourNum() + "厅" + mOrderBean.getToiletNum() + "卫");
                // The area is shown with the 平方米 suffix appended to the raw value.
                mArea.setText(mOrderBean.getArea() + "平方米");//面积
                mCommunity.setText(mOrderBean.getVillage()); //小区
                // The order's procombo and its style must both be non-null here.
                mDecorateStyle.setText(mOrderBean.getProcombo().getProcombostyle().getName());//风格
                // The contract total, the two contract parts and the dismantle amount are shown
                // as-is, each followed by 元.
                fabaozong.setText(mAsingleEntity.getContractTotal() + "元");
                fabao.setText(mAsingleEntity.getContract1() + "元");
                chaichu.setText(mOrderBean.getDismantleAmount() + "元");
                peihe.setText(mAsingleEntity.getContract2() + "元");
                // Only decoType values 0 to 2 set a label; any other value leaves the layout text.
                switch (mOrderBean.getDecoType()) { //装修类型
                    case 0:
                        mDecorateType.setText("新房装修");
                        break;
                    case 1:
                        mDecorateType.setText("旧房改造");
                        break;
                    case 2:
                        mDecorateType.setText("局部装修");
                        break;
                }
            }
        }
    }

    private void initView() {
        topbar_textview_leftitle = (TextView) findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        // The visible left label acts as a back button and closes the activity.
        topbar_textview_leftitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topbar_textview_title = (TextView) findViewById(R.id.topbar_textview_title);
        // The title is fixed text, set regardless of the entity.
        topbar_textview_title.setText("客户信息");
        mProjectNumber = (TextView) findViewById(R.id.project_number_value);
        mProjectNumberState = (TextView) findViewById(R.id.project_number_state);
        mTime = (TextView) findViewById(R.id.time_value);
        mHouseType = (TextView) findViewById(R.id.house_type_value);
        mArea = (TextView) findViewById(R.id.area_value);
        mDecorateStyle = (TextView) findViewById(R.id.decorate_style_value);
        mDecorateType = (TextView) findViewById(R.id.decorate_type_value);
        mCommunity = (TextView) findViewById(R.id.community_value);
        fabaozong = (TextView) findViewById(R.id.fabaozong);
        fabao = (TextView) findViewById(R.id.fabao);
        peihe = (TextView) findViewById(R.id.peihe);
        chaichu = (TextView) findViewById(R.id.chaichu);

    }
}
