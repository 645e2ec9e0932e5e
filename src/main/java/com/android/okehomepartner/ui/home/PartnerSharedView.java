/*
 * Shows a four-tab list of partner-recruitment articles in a RecyclerView. Each tab maps to
 * partnerType as position plus one, giving 1 to 4. Selecting a tab empties the list, records the
 * type in the type field and calls SharedListPost. SharedListPost signs the common parameters,
 * posts the page-0 request and hands the parsed beans to FundsListAdapter. The type field is
 * shared by the tab listener, the reply check and the row click, which passes it to SharedWebview
 * with the tapped bean.
 */
package com.android.okehomepartner.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseBackFragment;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.CliengSharedBean;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.activity.MainActivity;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class PartnerSharedView extends BaseBackFragment implements View.OnClickListener {
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private TextView topbar_textview_righttitle = null;
    private TimeChecker timeChecker=null;
    private ProgressDrawableAlertDialog pDialogUtils=null;
    private FundsListAdapter fundsListAdapter;
    private FormalUserInfo userInfo;
    /**
     * Holds the beans from the last accepted reply; this same list object is handed to the adapter
     * and is cleared on a tab change.
     */
    private ArrayList<CliengSharedBean> CliengSharedlist=null;
    private RecyclerView recyleview_clieng;
    private TabLayout mTab;
    private List<String> title_list=null;
    /**
     * Holds the current partnerType. It starts at 1 to match the initial SharedListPost(1), so
     * that reply passes the type check.
     */
    private int type=1;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments set by newInstance; otherwise getArguments() is null.
        userInfo = (FormalUserInfo) getArguments().getSerializable("userInfo");
    }

    public static PartnerSharedView newInstance(FormalUserInfo userInfo) {
        Bundle args = new Bundle();
        PartnerSharedView fragment = new PartnerSharedView();
        args.putSerializable("userInfo", userInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clientshared,container,false);
        initView(view);
        initdata();
        return view;
    }


    private void initView(View view){
        topbar_textview_leftitle=view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_leftitle.setOnClickListener(this);
        topbar_textview_title=view.findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText("邀请合伙人");
        topbar_textview_righttitle=view.findViewById(R.id.topbar_textview_righttitle);
        // Shares the layout with CliengSharedView but uses only the RecyclerView, laid out
        // vertically by the LinearLayoutManager.
        recyleview_clieng=view.findViewById(R.id.clieng_list);
        mTab=view.findViewById(R.id.tab);
        title_list=new ArrayList<>();
        LinearLayoutManager manager=new LinearLayoutManager(_mActivity);
        recyleview_clieng.setLayoutManager(manager);
    }

    private void initdata(){
        timeChecker=new TimeChecker(TimeOutHandler.timeOutHandler,10);
        pDialogUtils=new ProgressDrawableAlertDialog(getActivity());
        // The adapter is attached before any data exists, so setData can fill it later.
        fundsListAdapter=new FundsListAdapter(getActivity());
        recyleview_clieng.setAdapter(fundsListAdapter);
        title_list.add("事业合伙人");
        title_list.add("设计合伙人");
        title_list.add("工长");
        title_list.add("家装管家");
        for (int i = 0; i < title_list.size(); i++) {
            mTab.addTab(mTab.newTab().setText(title_list.get(i)));
        }
        // The first load is for tab 0 (partnerType 1); the listener is attached only after this
        // call.
        SharedListPost(1);
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The old rows are dropped before the new request, so the previous tab's articles
                // are not shown under the new tab while waiting.
                if (CliengSharedlist != null) {
                    CliengSharedlist.clear();
                }
                fundsListAdapter.setData(new ArrayList<CliengSharedBean>());
                // Example: the third tab has position 2, so type becomes 3 and the request asks
                // for partnerType 3.
                type=tab.getPosition()+1;
                SharedListPost(type);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.topbar_textview_leftitle:
                // Leaves the screen, then sends message 1 to MainActivity's HideHomeBarHanlder.
                _mActivity.onBackPressed();
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                break;
        }
    }

    public void SharedListPost(int type){
        // params is posted. params1 holds the same values plus the version, time, device and
        // client fields and is used only for the signature in Constants.SIGN.
        HashMap<String ,String> params=new HashMap<>();
        HashMap<String ,String> params1=new HashMap<>();
        params1.put("v",Constants.APPVERSION);
        params1.put("t", Constants.TIME);
        LogUtils.e("LogOnPost time =", Constants.TIME);
        params1.put("deviceId", URLEntity.getInstance().getImei());
        params1.put("platform", Constants.PLAFORM);
        params1.put("deviceToken",Constants.DEVICETOKEN);
        params1.put("client",Constants.CLIENT);
        params1.put("partnerType",""+type);
        params1.put("pagesize","20");
        params1.put("page","0");
        params.put("partnerType",""+type);
        params.put("pagesize","20");
        params.put("page","0");
        // While the request runs, the static TimeOutHandler.pDialogUtils refers to this dialog;
        // both callbacks reset it to null.
        TimeOutHandler.pDialogUtils=pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN=SignUtil.getInstance().getSign(params1);
        // Captured for the callback: a reply whose requestType no longer equals the type field
        // belongs to an earlier tab.
        final int requestType=type;
        HttpClient.post("https://api.partner.example/api2/sharingCustomer/pageJson.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils=null;
                LogUtils.e("content_anli",content);
                // Example: switching from tab 0 to tab 1 sets type to 2, so the late reply for
                // partnerType 1 returns here without replacing the rows.
                if (requestType != PartnerSharedView.this.type) {
                    return;
                }
                try {
                    JSONObject jsonObject= (JSONObject) new JSONTokener(content).nextValue();
                    String code=jsonObject.optString("code");
                    String massage=jsonObject.optString("message");
                    // Unlike CliengSharedView, the array sits one level down, in data.data. A
                    // missing outer data object makes data.optJSONArray throw
                    // NullPointerException, which the catch logs.
                    JSONObject data=jsonObject.optJSONObject("data");
                    Boolean success=jsonObject.optBoolean("success");
                    if(success.booleanValue()==true) {
                        JSONArray array = data.optJSONArray("data");
                        CliengSharedlist= (ArrayList<CliengSharedBean>) new Gson().fromJson(array.toString(),new TypeToken<ArrayList<CliengSharedBean>>(){}.getType());
                        // Replaces the adapter's rows with the parsed beans; after a tab change
                        // the list stays empty until this point.
                        fundsListAdapter.setData(CliengSharedlist);
                    }else {
                        // The toast is skipped for the token-error code, or for a message whose
                        // text is the literal string null.
                        if(!code.equals(Constants.STATUSTOKENERROR)&&!massage.equals("null")) {
                            showShortToast(massage);
                        }
                    }
                }catch (Exception E){
                    LogUtils.e("SchemListPost","数据获取异常 ");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // On network failure the dialog closes and the list stays as the tab change left
                // it, with only a log entry.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils=null;
                LogUtils.e("onFailure",""+error.toString());
            }
        });
    }


    /**
     * Binds each CliengSharedBean to one item_cliengsharen_hehuoren row. All the binding happens
     * in convert, and bind is left empty.
     */
    private class FundsListAdapter extends BaseAdapter<CliengSharedBean> {

        private int mWidth;

        public FundsListAdapter(Context context) {
            mWidth = context.getResources().getDisplayMetrics().widthPixels;
        }

        @Override
        public int getLayoutRes(int viewType) {
            return R.layout.item_cliengsharen_hehuoren;
        }

        @Override
        public void bind(BaseViewHolder h, int pos) {
        }

        @Override
        public void convert(BaseViewHolder holder, final CliengSharedBean data, final int position) {
            ImageView img=holder.itemView.findViewById(R.id.icon_img);
            ImageLoader.getInstance().displayImage(data.getImagePath(),img);
            holder.setText(R.id.title_text,data.getTitle());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the type field at click time, which matches the tab whose rows are
                    // shown. It passes -1 where CliengSharedView passes its posion.
                    start(SharedWebview.newInstance(data,userInfo,type,-1));
                }
            });
        }
    }

}
