/*
 * Shows a two-tab screen of customer-invitation articles grouped under expandable headers. Each
 * tab selection calls SharedListPost with a partnerType: 0 for the first tab, 5 for the second.
 * SharedListPost signs a common parameter set and posts the page request. On success it rebuilds
 * the parallel group-name and child lists that ExpandableAdapter reads. The type, listgrour and
 * child fields are shared between the network callback and the adapter, so all three must come
 * from the same reply. Tapping a child opens SharedWebview for that article, and the left top-bar
 * item leaves the screen.
 */
package com.android.okehomepartner.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseBackFragment;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.CliengExpadSharedBean;
import com.android.okehomepartner.entity.CliengSharedBean;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.activity.SubaccountShowUiActivity;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.rong.imageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CliengSharedView extends BaseBackFragment implements View.OnClickListener {
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private TextView topbar_textview_righttitle = null;
    private TimeChecker timeChecker=null;
    private ProgressDrawableAlertDialog pDialogUtils=null;
    private FormalUserInfo userInfo;
    /**
     * Holds the last parsed reply, so the next successful load can clear it together with
     * listgrour and child. It is null until the first success.
     */
    private ArrayList<CliengExpadSharedBean> CliengSharedlist=null;
    /**
     * Holds one child list per group, index-aligned with listgrour: child.get(i) holds the
     * articles under the header listgrour.get(i).
     */
    private List<List<CliengSharedBean>> child=new ArrayList<>();
    private List<String> listgrour=null;
    private RecyclerView recyleview_clieng;
    private ExpandableListView clieng_expadlist;
    private ExpandableAdapter adapter;
    private TabLayout mTab;
    /**
     * Read from the arguments set by newInstance and passed unchanged to SharedWebview on a child
     * click.
     */
    private int posion=-1;
    /**
     * Holds the partnerType of the most recent request. SharedListPost sets it before posting, so
     * replies can be matched against it.
     */
    private int type=0;
    private List<String> title_list=null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is non-null only when the fragment was built with newInstance, so that
        // factory is the required way to create it.
        userInfo = (FormalUserInfo) getArguments().getSerializable("userInfo");
        posion=getArguments().getInt("posion");
    }

    public static CliengSharedView newInstance(FormalUserInfo userInfo,int posion) {
        Bundle args = new Bundle();
        CliengSharedView fragment = new CliengSharedView();
        args.putSerializable("userInfo", userInfo);
        args.putInt("posion",posion);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clientshared,container,false);
        initView(view);
        // initView must run first, because initdata uses mTab, title_list and clieng_expadlist,
        // which initView assigns.
        initdata();
        return view;
    }

    private void initView(View view){
        topbar_textview_leftitle=view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_leftitle.setOnClickListener(this);
        topbar_textview_title=view.findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText("邀请客户");
        topbar_textview_righttitle=view.findViewById(R.id.topbar_textview_righttitle);
        recyleview_clieng=view.findViewById(R.id.clieng_list);
        // The layout is shared with PartnerSharedView; this screen hides the RecyclerView and uses
        // the expandable list instead.
        recyleview_clieng.setVisibility(View.GONE);
        clieng_expadlist=view.findViewById(R.id.clieng_expadlist);
        clieng_expadlist.setVisibility(View.VISIBLE);
        mTab=view.findViewById(R.id.tab);
        title_list=new ArrayList<>();
    }

    private void initdata(){
        title_list.add("装修干货");
        title_list.add("优势与保障");
        for (int i = 0; i < title_list.size(); i++) {
            mTab.addTab(mTab.newTab().setText(title_list.get(i)));
        }
        listgrour=new ArrayList<>();
        // The checker gets the shared TimeOutHandler and a limit of 10. SharedListPost starts it,
        // and each callback calls check.
        timeChecker=new TimeChecker(TimeOutHandler.timeOutHandler,10);
        pDialogUtils=new ProgressDrawableAlertDialog(getActivity());
        adapter=new ExpandableAdapter();
        clieng_expadlist.setGroupIndicator(null);
        clieng_expadlist.setDivider(null);
        // Loads the first tab's data directly, since the tab listener is attached only after this
        // call.
        SharedListPost(0);
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab position maps to partnerType, 0 to 0 and 1 to 5; any other position sends no
                // request.
                if(tab.getPosition()==0){
                    SharedListPost(0);
                }else if(tab.getPosition()==1){
                    SharedListPost(5);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        clieng_expadlist.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                // The bean comes from the child list of the latest accepted reply, so it matches
                // what the tapped row displays.
                CliengSharedBean bean= (CliengSharedBean) adapter.getChild(groupPosition,childPosition);
                start(SharedWebview.newInstance(bean,userInfo,0,posion));
                // Returning false leaves the click unconsumed by this listener.
                return false;
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.topbar_textview_leftitle:
                // Calls SubaccountShowUiActivity.newInstance with the current user before leaving
                // through the activity's back handling.
                SubaccountShowUiActivity.newInstance(userInfo);
                _mActivity.onBackPressed();
                break;
        }
    }

    /**
     * Requests only the first page (page 0, up to 20 entries) for the given partnerType, which
     * becomes the type field; a reply for an earlier type is ignored.
     */
    public void SharedListPost(int type){
        // Recorded before the request, so a reply for a previous tab fails the check in onSuccess;
        // requestType is the copy the callback compares.
        CliengSharedView.this.type=type;
        final int requestType=type;
        // params is the body that is posted. params1 adds the version, time, device and client
        // fields and is used only to compute the signature.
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
        // While a request is outstanding, the static TimeOutHandler.pDialogUtils refers to this
        // dialog; each callback sets it back to null.
        TimeOutHandler.pDialogUtils=pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature is stored in the global Constants.SIGN before the post is issued.
        Constants.SIGN=SignUtil.getInstance().getSign(params1);
        HttpClient.post("https://api.partner.example/api2/sharingCustomer/pageJson.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // The dialog and timer are handled before the type check, so this also runs for
                // replies that are then dropped.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils=null;
                LogUtils.e("content_anli",content);
                // Example: tab 1 is picked (type 5) while the tab 0 request (type 0) is pending.
                // The late reply has requestType 0, which is not 5, so it returns without touching
                // the lists.
                if (requestType != CliengSharedView.this.type) {
                    return;
                }
                try {
                    // A reply that is not a JSON object makes this cast throw, and the catch below
                    // logs it.
                    JSONObject jsonObject= (JSONObject) new JSONTokener(content).nextValue();
                    String code=jsonObject.optString("code");
                    String massage=jsonObject.optString("message");
                    Boolean success=jsonObject.optBoolean("success");
                    if(success.booleanValue()==true) {
                        // The lists are cleared only once the new data has parsed. listgrour and
                        // child are emptied together so their sizes stay equal.
                        // Here "data" is the array of groups itself, unlike the nested object read
                        // in PartnerSharedView. If it is absent, array is null and toString throws
                        // into the catch below.
                        JSONArray array=jsonObject.optJSONArray("data");
                        ArrayList<CliengExpadSharedBean> parsed= (ArrayList<CliengExpadSharedBean>) new Gson().fromJson(array.toString(),new TypeToken<ArrayList<CliengExpadSharedBean>>(){}.getType());
                        if (CliengSharedlist != null) {
                            CliengSharedlist.clear();
                            listgrour.clear();
                            child.clear();
                        }
                        // Worked example: a reply with 3 groups yields 3 names in listgrour and 3
                        // child lists in child, in the same order.
                        CliengSharedlist=parsed;
                        for (int i=0;i<CliengSharedlist.size();i++){
                            listgrour.add(CliengSharedlist.get(i).getName());
                            child.add(CliengSharedlist.get(i).getChildren());
                        }
                        // Attaching the adapter again makes the list re-read the refreshed
                        // listgrour and child.
                        clieng_expadlist.setAdapter(adapter);
                    }else {
                        // No toast is shown for the token-error code, or for a message whose text
                        // is the literal string null.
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
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils=null;
                LogUtils.e("onFailure",""+error.toString());
            }
        });
    }

    /**
     * Reads listgrour and child directly, so it always reflects whatever the last accepted reply
     * put there.
     */
    class ExpandableAdapter extends BaseExpandableListAdapter{

        @Override
        public int getGroupCount() {
            return listgrour.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Relies on child having an entry for every index that listgrour has.
            return child.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return listgrour.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return child.get(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // IDs are plain positions, so child IDs restart at 0 in each group.
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are inflated once and reused through convertView, while the child views are
                // looked up again on every bind.
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.item_cliengsharen_item, null);
            }
            TextView title = (TextView) convertView.findViewById(R.id.title_text);
            title.setText(getGroup(groupPosition).toString());
            ImageView jantou=convertView.findViewById(R.id.jiantou_img);
            // The arrow image is chosen from the expanded state on every bind, so a reused row
            // does not keep another group's arrow.
            if(isExpanded){
                jantou.setBackgroundResource(R.mipmap.index_expandablelist_bottom);
            }else {
                jantou.setBackgroundResource(R.mipmap.index_expandablelist_top);
            }
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.item_cliengsharen, null);
            }
            ImageView img = (ImageView) convertView.findViewById(R.id.icon_img);
            // The image path and title come from the same bean that onChildClick passes to
            // SharedWebview.
            ImageLoader.getInstance().displayImage(child.get(groupPosition).get(childPosition).getImagePath(), img);
            TextView title = (TextView) convertView.findViewById(R.id.title_text);
            title.setText(child.get(groupPosition).get(childPosition).getTitle());
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {//子item是否可以选择操作
            return true;
        }
    }
}
