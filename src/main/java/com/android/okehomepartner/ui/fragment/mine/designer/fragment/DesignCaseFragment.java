/*
 * Shows a designer's own cases in a list with three tabs (all, passed, rejected), lets the user
 * open a case, add one, or delete a rejected one. DesignIdListPost fetches the full list from the
 * server into mDataBeanServiceList. The tab handlers in onClick then copy or filter that list into
 * mDataBeanList, which is the list the adapter displays. A delete goes through a confirm dialog
 * and DeteleSchemePost, which prunes the local list and then reloads it, using showRejectAfterLoad
 * to land back on the rejected tab. Reloads are also triggered by a successful add result and by a
 * CaseEvevt posted on EventBus.
 */
package com.android.okehomepartner.ui.fragment.mine.designer.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseFragment;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.DataBean;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.event.CaseEvevt;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.activity.MainActivity;
import com.android.okehomepartner.ui.fragment.mine.child.AddCaseFragment;
import com.android.okehomepartner.ui.fragment.mine.child.MineCaseDetailFragment;
import com.android.okehomepartner.ui.fragment.mine.designer.adapter.DesignCaseAdapter;
import com.android.okehomepartner.ui.view.AppPartnerAlertDialog;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/*
* 设计师
* 我的案例
* */
public class DesignCaseFragment extends BaseFragment implements View.OnClickListener {
    private TextView topbar_textview_leftitle = null, topbar_textview_title = null;
    private TextView all_case, pass_case, reject_case;//全部，通过，驳回
    /**
     * Underline indicators beneath the all, passed and rejected tabs; setLine keeps exactly one of
     * them visible.
     */
    private View view_left, view_center, view_right;
    private ImageView topbar_imageview_righttitle;

    private LinearLayout lv_not_data_rootview;  //无案例的时候
    /**
     * Shared by both requests: started before each post and checked in every callback, together
     * with the static TimeOutHandler.pDialogUtils slot.
     */
    private TimeChecker timeChecker = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;

    /**
     * Designer id read from the "id" argument in onCreate and sent as designId with every list
     * request.
     */
    private long designId;
    /**
     * Set only by a delete response; read once and cleared by the next list response or failure,
     * so only the reload right after a delete switches to the rejected tab.
     */
    private boolean showRejectAfterLoad = false;


    /**
     * Rows the adapter shows. The adapter keeps this exact instance, so it is only ever cleared
     * and refilled in place, never reassigned.
     */
    private List<DataBean> mDataBeanList;
    /**
     * Full case list from the last successful load; every tab filters from it. DesignIdListPost
     * replaces the instance with the Gson result.
     */
    private List<DataBean> mDataBeanServiceList;
    private DesignCaseAdapter mDesignCaseAdapter;
    private ListView mPullToRefreshListView;

    /**
     * Stores the designer id under "id" so onCreate can read it back; the fragment needs to be
     * created here, because onCreate reads the arguments without a null check.
     */
    public static DesignCaseFragment newInstance(long id) {
        Bundle bundle = new Bundle();
        DesignCaseFragment fragment = new DesignCaseFragment();
        bundle.putLong("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Also registers for EventBus so onCaseRefresh receives CaseEvevt posts; onDestroy removes
        // the registration.
        Bundle args = getArguments();     //通过getArguments获取之前传过来的参数
        designId = args.getLong("id");
        // 注册EventBus
        EventBus.getDefault().register(this);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.design_case_fragment, container, false);
        // Binds every view field before onViewCreated runs, which then uses the list view and tab
        // views.
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Has to run before the adapter is built, because the adapter is handed mDataBeanList and
        // that list is only created here.
        initData();
        // 我的案例列表
        mDesignCaseAdapter = new DesignCaseAdapter(getActivity(), mDataBeanList);
        // The first load is requested only after the adapter is attached, so its response can
        // notify the adapter at once.
        mPullToRefreshListView.setAdapter(mDesignCaseAdapter);

        // 设计案例列表
        DesignIdListPost(designId);

        // 点击查看案例详情
        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the row from the adapter, which is backed by mDataBeanList, so the
                // position matches whichever tab is shown.
                DataBean mDataBean = (DataBean) mDesignCaseAdapter.getItem(position);
                if (mDataBean != null) {
                    start(MineCaseDetailFragment.newInstance(mDataBean));
                }
            }
        });

        // 长按被驳回的案例可删除
        mPullToRefreshListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                DataBean mDataBean = (DataBean) mDesignCaseAdapter.getItem(position);
                int case_state = mDataBean.getState();
                // Only state 2, the rejected cases, offers deletion; long presses on other rows do
                // nothing.
                if (case_state == 2) {
                    showAlertMsgDialog(position);
                }
                // Returning true consumes the long press, even when no dialog opens, so it does
                // not also count as a normal click.
                return true;
            }
        });
    }

    private void initData() {
        // Passes the shared TimeOutHandler handler and the value 10 to the checker.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());

        mDataBeanList = new ArrayList<>();
        mDataBeanServiceList = new ArrayList<>();

    }

    /**
     * Values 1, 2 and 3 select the left, center and right indicator. Any other value leaves all
     * three as they are.
     */
    private void setLine(int ct) {
        switch (ct) {
            case 1:
                view_left.setVisibility(View.VISIBLE);
                view_center.setVisibility(View.INVISIBLE);
                view_right.setVisibility(View.INVISIBLE);
                break;
            case 2:
                view_left.setVisibility(View.INVISIBLE);
                view_center.setVisibility(View.VISIBLE);
                view_right.setVisibility(View.INVISIBLE);
                break;
            case 3:
                view_left.setVisibility(View.INVISIBLE);
                view_center.setVisibility(View.INVISIBLE);
                view_right.setVisibility(View.VISIBLE);
                break;

        }
    }

    private void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_leftitle.setOnClickListener(this);

        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText("我的案例");

        topbar_imageview_righttitle = (ImageView) view.findViewById(R.id.topbar_imageview_righttitle);
        topbar_imageview_righttitle.setVisibility(View.VISIBLE);
        topbar_imageview_righttitle.setOnClickListener(this);


        all_case = (TextView) view.findViewById(R.id.all_case);
        all_case.setOnClickListener(this);
        pass_case = (TextView) view.findViewById(R.id.pass_case);
        pass_case.setOnClickListener(this);
        reject_case = (TextView) view.findViewById(R.id.reject_case);
        reject_case.setOnClickListener(this);


        view_left = view.findViewById(R.id.view_left);
        view_center = view.findViewById(R.id.view_center);
        view_right = view.findViewById(R.id.view_right);

        lv_not_data_rootview = (LinearLayout) $(view, R.id.lv_not_data_rootview);   //无案例

        mPullToRefreshListView = (ListView) view.findViewById(R.id.subscription_list_view);

        // The screen starts on the all-cases tab.
        setLine(1);
    }


    /*
    * 删除提示对话框
    * */
    public void showAlertMsgDialog(final int position) {
        // The button labelled "取消" is wired as positive and does nothing. Only the "确定" button,
        // wired as negative, starts the delete.
        new AppPartnerAlertDialog(getActivity()).builder().setTitle("删除").setMsg("是否删除")
                .setPositiveButton("取消",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        })
                .setNegativeButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 删除
                        DataBean mDataBean = mDataBeanList.get(position);
                        // The position is used as an index into mDataBeanList, the list the
                        // long-pressed row came from.
                        int id = mDataBean.getId();
                        DeteleSchemePost(id);

                    }
                }).show();
    }


    /*
    * 删除方案
    * */
    public void DeteleSchemePost(final int id) {
        // params is the request body and signParams is what gets signed. The id goes into both,
        // while the device and version fields are only signed.
        HashMap<String, String> params = new HashMap<>();
        Constants.TIME = URLEntity.getInstance().getT();

        HashMap<String, String> signParams = new HashMap<>();
        signParams.put("v", Constants.APPVERSION);
        signParams.put("t", Constants.TIME);
        LogUtils.e("DeteleSchemePost time =", Constants.TIME);
        signParams.put("deviceToken", Constants.DEVICETOKEN);
        signParams.put("deviceId", URLEntity.getInstance().getImei());
        signParams.put("platform", Constants.PLAFORM);
        signParams.put("client", Constants.CLIENT);
        signParams.put("id", String.valueOf(id));
        params.put("id", String.valueOf(id));
        // Hands this dialog to TimeOutHandler before the checker starts. Both callbacks clear the
        // slot again.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature is written to the static Constants.SIGN, not passed to HttpClient.post, so
        // it is set just before the post.
        Constants.SIGN = SignUtil.getInstance().getSign(signParams);
        HttpClient.post("https://api.partner.example/api2/scheme/del.koala", params, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                // Stops the timeout tracking before the dialog is dismissed and the shared slot
                // cleared. The failure path does the same.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;

                try {
                    JSONObject object = (JSONObject) new JSONTokener(response).nextValue();
                    String code = object.optString("code");
                    String message = object.optString("message");
                    if (code.equals("N000000")) {
                        // Walks backwards so that removing an entry does not shift the next one
                        // past the index. Every entry with the deleted id is removed.
                        for (int i = mDataBeanServiceList.size() - 1; i >= 0; i--) {
                            if (mDataBeanServiceList.get(i).getId() == id) {
                                mDataBeanServiceList.remove(i);
                            }
                        }
                    } else if (code.equals(Constants.STATUSTOKENERROR) || message.equals("null")) {
                    } else {
                        showShortToast(message);
                    }

                    // Runs for any parsed response, whatever its code. The flag makes the coming
                    // list response reopen the rejected tab with fresh server data.
                    showRejectAfterLoad = true;
                    DesignIdListPost(designId);

                    // Marks the rejected tab as selected by colour. The tab handlers in onClick do
                    // not change colours, so only this path does.
                    all_case.setTextColor(mContext.getResources().getColor(R.color.black_text));
                    pass_case.setTextColor(mContext.getResources().getColor(R.color.black_text));
                    reject_case.setTextColor(mContext.getResources().getColor(R.color.green_text));

                    // 清除临时变量中的list
                    mDataBeanList.clear();
                    // Shows the pruned rejected cases at once, before the reload returns. For
                    // example, with rejected ids 7 and 9 and id 7 deleted, only 9 stays visible.
                    if (mDataBeanServiceList.size() > 0) {
                        for (int i = 0; i < mDataBeanServiceList.size(); i++) {
                            DataBean mDataBean = mDataBeanServiceList.get(i);
                            int case_state = mDataBean.getState();
                            if (case_state == 2) {
                                mDataBeanList.add(mDataBeanServiceList.get(i));
                            }
                        }
                    }
                    mDesignCaseAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    // Invalid JSON ends up here. The list is then neither pruned nor reloaded.
                    LogUtils.e("DeteleSchemePost", "数据获取异常 ");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // A network failure only releases the timeout and the dialog; the lists and tabs
                // stay as they were.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                // Goes back and also sends message 1 to MainActivity.HideHomeBarHanlder.
                _mActivity.onBackPressed();
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                break;
            case R.id.topbar_imageview_righttitle://添加新案例
                // Request code 1 is what onFragmentResult checks for before reloading.
                startForResult(AddCaseFragment.newInstance(), 1);
                break;
            case R.id.all_case:
                // Copies the full server list into the visible list. An empty result shows the
                // placeholder view instead of the list.
                mDataBeanList.clear();
                mDataBeanList.addAll(mDataBeanServiceList);
                if (mDataBeanList.size() > 0) {
                    lv_not_data_rootview.setVisibility(View.GONE);
                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                } else {
                    showShortToast("暂无案例列表");
                    lv_not_data_rootview.setVisibility(View.VISIBLE);
                    mPullToRefreshListView.setVisibility(View.GONE);
                }

                mDesignCaseAdapter.notifyDataSetChanged();
                setLine(1);
                break;
            case R.id.pass_case:
                // 清除临时变量中的list
                mDataBeanList.clear();
                // State 1 counts as passed. Example: states [1, 2, 1] give two visible rows.
                if (mDataBeanServiceList.size() > 0) {
                    for (int i = 0; i < mDataBeanServiceList.size(); i++) {
                        DataBean mDataBean = mDataBeanServiceList.get(i);
                        int case_state = mDataBean.getState();
                        if (case_state == 1) {
                            mDataBeanList.add(mDataBeanServiceList.get(i));
                        }
                    }
                }
                if (mDataBeanList.size() == 0) {
                    showShortToast("您目前没有审核通过的案例");
                    lv_not_data_rootview.setVisibility(View.VISIBLE);
                    mPullToRefreshListView.setVisibility(View.GONE);
                } else {
                    lv_not_data_rootview.setVisibility(View.GONE);
                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                }

                mDesignCaseAdapter.notifyDataSetChanged();
                setLine(2);
                break;
            case R.id.reject_case:
                // 被驳回的案例
                // 清除临时变量中的list
                mDataBeanList.clear();
                // State 2 counts as rejected, the same filter the delete path applies. Long
                // presses on these rows offer deletion.
                if (mDataBeanServiceList.size() > 0) {
                    for (int i = 0; i < mDataBeanServiceList.size(); i++) {
                        DataBean mDataBean = mDataBeanServiceList.get(i);
                        int case_state = mDataBean.getState();
                        if (case_state == 2) {
                            mDataBeanList.add(mDataBeanServiceList.get(i));
                        }
                    }
                }
                if (mDataBeanList.size() == 0) {
                    showShortToast("您目前没有被驳回的案例");
                    lv_not_data_rootview.setVisibility(View.VISIBLE);
                    mPullToRefreshListView.setVisibility(View.GONE);
                } else {
                    lv_not_data_rootview.setVisibility(View.GONE);
                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                }

                mDesignCaseAdapter.notifyDataSetChanged();
                setLine(3);
                break;
            default:
                break;
        }
    }

    //  添加案例
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Handles only a RESULT_OK from the add screen started with code 1. It moves the indicator
        // back to the all tab and reloads.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            view_left.setVisibility(View.VISIBLE);
            view_center.setVisibility(View.INVISIBLE);
            view_right.setVisibility(View.INVISIBLE);
            // Empties both lists before the reload. The adapter is notified only when the response
            // arrives.
            mDataBeanServiceList.clear();
            mDataBeanList.clear();
            DesignIdListPost(designId);
        }

    }

    /**
     * Runs on the main thread, so clearing the lists that back the adapter and starting the reload
     * happen on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCaseRefresh(CaseEvevt evevt) {
        //获取消息
        // 清除临时变量
        mDataBeanServiceList.clear();
        mDataBeanList.clear();
        DesignIdListPost(designId);
    }


    /*
    * 设计师案例列表
    * */
    public void DesignIdListPost(Long id) {
        // Follows the same signing and timeout steps as DeteleSchemePost, adding designId and a
        // fixed isDesign "1" to both maps.
        HashMap<String, String> params = new HashMap<>();
        Constants.TIME = URLEntity.getInstance().getT();
        HashMap<String, String> signParams = new HashMap<>();
        signParams.put("v", Constants.APPVERSION);
        signParams.put("t", Constants.TIME);
        LogUtils.e("SchemListPost time =", Constants.TIME);
        signParams.put("deviceToken", Constants.DEVICETOKEN);
        signParams.put("deviceId", URLEntity.getInstance().getImei());
        signParams.put("platform", Constants.PLAFORM);   // 客户端平台类型
        signParams.put("client", Constants.CLIENT);
        signParams.put("designId", String.valueOf(id));
        params.put("designId", String.valueOf(id));
        // 是否为设计案例
        signParams.put("isDesign", "1");
        params.put("isDesign", "1");
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(signParams);
        HttpClient.post("https://api.partner.example/api2/scheme/designlist.koala", params, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("content_anli", response);
                // Takes the flag and resets it at once, so a later load from an event or an add
                // result stays on the all view.
                boolean showReject = showRejectAfterLoad;
                showRejectAfterLoad = false;

                try {
                    JSONObject object = (JSONObject) new JSONTokener(response).nextValue();
                    String code = object.optString("code");
                    String message = object.optString("message");

                    if (code.equals("N000000")) {

                        JSONArray data = object.optJSONArray("data");
                        Gson gson = new Gson();
                        // Replaces the full list with a new instance. mDataBeanList is refilled in
                        // place, because the adapter is bound to it.
                        mDataBeanServiceList = gson.fromJson(data.toString(), new TypeToken<ArrayList<DataBean>>() {
                        }.getType());

                        // A null or empty result takes the else branch.
                        if (mDataBeanServiceList != null && mDataBeanServiceList.size() > 0) {
                            mDataBeanList.clear();
                            mDataBeanList.addAll(mDataBeanServiceList);
                            mDesignCaseAdapter.notifyDataSetChanged();
                            lv_not_data_rootview.setVisibility(View.GONE);
                            mPullToRefreshListView.setVisibility(View.VISIBLE);
                        } else {
                            // In this case mDataBeanList is not cleared or notified here. Only the
                            // list's visibility switches to the placeholder.
                            showShortToast("暂无案例列表");
                            lv_not_data_rootview.setVisibility(View.VISIBLE);
                            mPullToRefreshListView.setVisibility(View.GONE);
                        }
                        if (showReject) {
                            // Runs the rejected tab's handler to filter the fresh data to state 2
                            // and move the indicator.
                            onClick(reject_case);
                        }

                    } else if (code.equals(Constants.STATUSTOKENERROR) || message.equals("null")) {
                    } else {
                        showShortToast(message);
                    }
                } catch (Exception e) {
                    LogUtils.e("SchemListPost", "数据获取异常 ");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // Also clears the flag on failure, so the next successful load does not jump to
                // the rejected tab.
                showRejectAfterLoad = false;
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
            }

        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so a destroyed fragment no longer receives
        // CaseEvevt posts.
        EventBus.getDefault().unregister(this);
    }
}
