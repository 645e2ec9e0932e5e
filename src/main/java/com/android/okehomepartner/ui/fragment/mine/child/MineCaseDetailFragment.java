/*
 * Shows one case read-only from the serialized DataBean handed over through newInstance, in a list
 * whose always-present header carries the case summary and whose rows each show one contents
 * entry's description and first image. onCreate must run before onCreateView, because initView and
 * initData both read mDataBean. The fragment stays subscribed to EventBus from onCreate until
 * onDestroy, and any CaseEvevt posted in that span pops it off the back stack. The network check
 * in onResume and on the refresh button only toggles the error overlay; nothing is reloaded, since
 * all content comes from the arguments.
 */
package com.android.okehomepartner.ui.fragment.mine.child;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseBackFragment;
import com.android.okehomepartner.entity.AsingleEntity;
import com.android.okehomepartner.entity.DataBean;
import com.android.okehomepartner.event.CaseEvevt;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.activity.PhotoViewPagerActivity;
import com.android.okehomepartner.ui.fragment.mine.designer.fragment.DesignEditorCaseFragment;
import com.android.okehomepartner.ui.view.AppPartnerAlertDialog;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

/***
 *
 *案例详情模块
 */
public class MineCaseDetailFragment extends BaseBackFragment implements View.OnClickListener {

    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private TextView topbar_textview_righttitle = null;
    private TextView reject_reason;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private TimeChecker timeChecker = null;
    private RecyclerView recyclerView = null;
    private List<AsingleEntity> asingleEntityList = null;
    private CaseDetailListAdapter caseDetailListAdapter = null;
    private RelativeLayout neterror_relative = null;
    private Button btn_loadingrefresh = null;
    private DataBean mDataBean = null;
    private String casetitle = null;

    /**
     * Stores the bean under the "dataBean" key that onCreate reads back, so the fragment must be
     * created through this factory or getArguments() is null in onCreate.
     */
    public static MineCaseDetailFragment newInstance(DataBean dataBean) {
        Bundle args = new Bundle();
        MineCaseDetailFragment fragment = new MineCaseDetailFragment();
        args.putSerializable("dataBean", dataBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataBean = (DataBean) getArguments().getSerializable("dataBean");
        // Registering here and unregistering in onDestroy, rather than in view callbacks, keeps
        // the subscription alive while the view is destroyed and rebuilt.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mine_casedetaillist_fragment, container, false);
        initView(view);
        initData();
        addLinstener();
        return view;
    }


    /**
     * Delivered on the main thread because onBackPressed changes the fragment stack; any CaseEvevt
     * received while registered closes this screen, whatever its payload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCaseBack(CaseEvevt caseEvevt) {
        _mActivity.onBackPressed();
    }

    private void initView(View view) {
        topbar_textview_leftitle = view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = view.findViewById(R.id.topbar_textview_title);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title.setText("案例详情");
        topbar_textview_righttitle = view.findViewById(R.id.topbar_textview_righttitle);
        topbar_textview_righttitle.setText("编辑");
        topbar_textview_righttitle.setOnClickListener(this);
        reject_reason = view.findViewById(R.id.reject_reason);
        reject_reason.setOnClickListener(this);
        // In state 2 (rejected) the reason link is shown and the edit action stays visible. In
        // every other state only the edit action is made invisible, and the reason view keeps
        // whatever visibility the layout gives it.
        if (mDataBean.getState() == 2){//驳回状态
            reject_reason.setVisibility(View.VISIBLE);
        }else {
            topbar_textview_righttitle.setVisibility(View.INVISIBLE);
        }
        recyclerView = view.findViewById(R.id.caselist_recy);
        recyclerView.setEnabled(false);
        neterror_relative = view.findViewById(R.id.neterror_relative);
        btn_loadingrefresh = view.findViewById(R.id.btn_loadingrefresh);

    }


    private void initData() {
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new MyItemDecoration());
        caseDetailListAdapter = new CaseDetailListAdapter(getActivity());
        recyclerView.setAdapter(caseDetailListAdapter);
        // The header is kept visible even when the list is empty, so the case summary shows for a
        // case with no contents. The header is added before setData so it is in place when the
        // first data arrives.
        caseDetailListAdapter.setAlwaysShowHead(true);//头部布局一直显示
        caseDetailListAdapter.addHeadLayout(R.layout.recyheadlayout);
        // The adapter is bound straight to the bean's contents list; convertHead also reads that
        // same list through mDataBean.
        caseDetailListAdapter.setData(mDataBean.getContents());
    }


    private void addLinstener() {
        topbar_textview_leftitle.setOnClickListener(this);
        btn_loadingrefresh.setOnClickListener(this);
    }

    /**
     * Runs on every resume, so the overlay reflects connectivity each time the screen returns to
     * the foreground. It is shown with a toast when offline and hidden otherwise.
     */
    public void onResume() {
        super.onResume();
        if (!Utils.isNetWorkConnected(getActivity())) {
            neterror_relative.setVisibility(View.VISIBLE);
            showShortToast("网络状态弱，请重试");
        } else {
            neterror_relative.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:

                _mActivity.onBackPressed();

                break;
            // Repeats the onResume connectivity check; with connectivity back the overlay is
            // simply hidden.
            case R.id.btn_loadingrefresh:
                if (!Utils.isNetWorkConnected(getActivity())) {
                    neterror_relative.setVisibility(View.VISIBLE);
                    showShortToast("网络状态弱，请重试");

                } else {
                    neterror_relative.setVisibility(View.GONE);
                }
                break;

            case R.id.topbar_textview_righttitle:
                // Opens the editor on the same bean with request code 2. The edit action only
                // stays visible for rejected cases, so only those can reach here.
                startForResult(DesignEditorCaseFragment.newInstance(mDataBean),2);
                break;
            case R.id.reject_reason:
                showAlertMsgDialog();
                break;
        }
    }

    public void showAlertMsgDialog() {
        // The rejection text comes from the bean's state description, shown as the dialog message
        // under a fixed title.
        new AppPartnerAlertDialog(getActivity()).builder().setTitle("驳回原因").setMsg(mDataBean.getStateDES()).show();
    }



    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    class MyItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(final Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Adds a 1-pixel gap under every row and nothing on the other sides, so the
            // RecyclerView background shows through as a thin divider.
            outRect.set(0, 0, 0, 1);
        }
    }

    /**
     * Every data row uses mine_casedetaillist_item; the header layout is registered separately by
     * initData through addHeadLayout.
     */
    private class CaseDetailListAdapter extends BaseAdapter<DataBean.ContentsBean> {
        private int mWidth;

        public CaseDetailListAdapter(Context context) {
            mWidth = context.getResources().getDisplayMetrics().widthPixels;
        }

        @Override
        public int getLayoutRes(int viewType) {
            return R.layout.mine_casedetaillist_item;
        }

        @Override
        public void convertHead(BaseViewHolder holder, int headType, int position) {
            // The header binds only fields of mDataBean, plus the contents entry at the header's
            // own position.
            ImageView title_img = holder.itemView.findViewById(R.id.title_img);
            // Reads the fragment's own list, not an adapter item. With no contents entry, or an
            // entry with no images, the header image and description are left unset.
            DataBean.ContentsBean contentsBean = mDataBean.getContents().size() > position ? mDataBean.getContents().get(position) : null;
            // Only the first image is shown. The size check keeps an entry with an empty image
            // list from throwing on get(0).
            if (contentsBean != null && contentsBean.getImgPath().size() > 0) {
                ImageLoader.getInstance().displayImage(contentsBean.getImgPath().get(0),title_img);
            }
            // Each summary line is a fixed label followed by the bean value via string
            // concatenation. For example, an area of 90 renders as "• 面积:90", and a null value
            // renders as "• 面积:null".
            holder.setText(R.id.style_text, mDataBean.getTitle());
            holder.setText(R.id.housetype_text, "• 户型:" + mDataBean.getHouseType());
            holder.setText(R.id.area_text, "• 面积:" + mDataBean.getArea());
            holder.setText(R.id.city_text, "• 城市:" + mDataBean.getAddress());
            holder.setText(R.id.caselist_im, contentsBean != null ? contentsBean.getDes() : "");
        }

        @Override
        public void convert(BaseViewHolder holder, DataBean.ContentsBean item, int position) {
            // Rows at position 0 are skipped entirely, and so is a null item; nothing is set on
            // those views.
            if (item != null && position != 0) {
                holder.setText(R.id.caselist_title, item.getDes());
                ImageView imageView = holder.itemView.findViewById(R.id.caselist_im);
                // As in the header, only the first image is loaded, and an entry without images
                // keeps the layout's default image.
                if (item.getImgPath().size()>0){
                    ImageLoader.getInstance().displayImage(item.getImgPath().get(0), imageView);
                }

                // The click hands the row's whole image list and the row position to the photo
                // viewer activity. The item and position are captured here at bind time.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MineCaseDetailFragment.this.mContext.startActivity(PhotoViewPagerActivity.createCircleIntent(MineCaseDetailFragment.this.mContext, item.getImgPath(),position));
                    }
                });
            }
        }
        @Override
        public void bind(BaseViewHolder holder, int position) {
        }
    }


    /**
     * Formats a millisecond timestamp with the "yyyy-MM-dd kk:mm:ss" pattern in the device's
     * default time zone.
     */
    private static String createName(long time) {
        return DateFormat.format("yyyy-MM-dd kk:mm:ss", time).toString();
    }

}
