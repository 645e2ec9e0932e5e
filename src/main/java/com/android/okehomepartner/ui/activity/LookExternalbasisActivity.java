/*
 * Shows one order's external handover record read-only: a date range, a grid of photos, a remark
 * and a confirmation time. init reads the order id from the intent, sets up the top bar and the
 * photo grid adapter, then calls getExternalImgs. getExternalImgs posts the project id while a
 * progress dialog and a TimeChecker run, and lends the dialog to the static
 * TimeOutHandler.pDialogUtils until a callback answers. On success, setData parses the JSON and
 * fills the views, or switches to the empty view when there are no photos.
 */
package com.android.okehomepartner.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.okehomepartner.R;
import com.android.okehomepartner.adapter.LookExternalAdapter;
import com.android.okehomepartner.base.BaseActivity;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.NodeBean;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.event.LookextarnalBean;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.view.ElastticityScrollView;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.DateUtils;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;
import com.android.okehomepartner.utils.StringUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 表头：外部交底  查看
 */

public class LookExternalbasisActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.topbar_textview_leftitle)
    TextView mTopbarTextviewLeftitle;
    @BindView(R.id.ev_root)
    ElastticityScrollView ev_root;
    @BindView(R.id.lv_not_data_rootview)
    LinearLayout lv_not_data_rootview;
    @BindView(R.id.topbar_textview_title)
    TextView mTopbarTextviewTitle;
    @BindView(R.id.topbar_textview_righttitle)
    TextView mTopbarTextviewRighttitle;
    @BindView(R.id.name_text)
    TextView mNameText;
    @BindView(R.id.date_text)
    TextView mDateText;
    @BindView(R.id.listview)
    GridView mListview;
    @BindView(R.id.tv_jiazhuangguanjia)
    TextView tv_jiazhuangguanjia;
    @BindView(R.id.tv_beizhu)
    TextView tv_beizhu;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private TimeChecker timeChecker = null;

    private List<NodeBean> mNodeBeanList;
    private List<NodeBean>  mServiceNodeBeanList;
    private LookExternalAdapter mAcceptanceAdapter;
    //工单Id
    private int mAsingleEntityID;

    private Gson mGson;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lookextarnal);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Falls back to -1 when the extra is missing, and that value is still sent as the project
        // id ("-1").
        mAsingleEntityID = getIntent().getIntExtra("mAsingleEntityID", -1);
        mGson = new Gson();
        // Built with the shared TimeOutHandler handler; it is started before the request and
        // checked in both callbacks, so the pair must stay matched.
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(this);
        mTopbarTextviewLeftitle.setVisibility(View.VISIBLE);
        mTopbarTextviewTitle.setText("外部交底");
        mTopbarTextviewTitle.setVisibility(View.VISIBLE);



        mTopbarTextviewLeftitle.setOnClickListener(this);
        // The adapter is attached before the request, so setData only has to push the URL list
        // into it.
        mAcceptanceAdapter = new LookExternalAdapter(this);
        mListview.setAdapter(mAcceptanceAdapter);

        getExternalImgs();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                finish();
                break;
        }
    }

    /**
     * 获取详情
     */
    public void getExternalImgs() {
        // Two maps: params feeds only the signature, with version, time, device, platform, token,
        // client and project, while paramsMap is the posted body and holds just projectId.
        HashMap<String, String> paramsMap = new HashMap();
        HashMap<String, String> params = new HashMap();
        params.put("v", Constants.APPVERSION);
        params.put("t", Constants.TIME);
        LogUtils.e("AddSchemPost time =", Constants.TIME);
        params.put("deviceId", URLEntity.getInstance().getImei());
        params.put("platform", Constants.PLAFORM);
        params.put("deviceToken", Constants.DEVICETOKEN);
        params.put("client",Constants.CLIENT);
        // The int id becomes text by concatenation, e.g. 42 becomes "42".
        params.put("projectId", mAsingleEntityID + "");


        paramsMap.put("projectId", mAsingleEntityID + "");
        // Exposes this screen's dialog to TimeOutHandler while the request is outstanding; both
        // callbacks reset it to null so a later screen's dialog is not touched.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature goes into the global Constants.SIGN, not into the post call, so it is
        // overwritten by whichever request signs last.
        Constants.SIGN = SignUtil.getInstance().getSign(params);
        HttpClient.post("https://api.renovation.example/api2/project/getExternalImgs.koala", paramsMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                // The checker is checked and the dialog dismissed before any parsing, so a parse
                // exception in setData cannot leave the dialog showing.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                setData(response);
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", error.toString());
            }
        });
    }

    private void setData(String response) {
        // Only code "N000000" changes the views; any other code leaves the layout exactly as
        // inflated.
        LookextarnalBean mLookextarnalBean = mGson.fromJson(response, LookextarnalBean.class);

        if (mLookextarnalBean.getCode().equals("N000000")) {
            lv_not_data_rootview.setVisibility(View.GONE);
            ev_root.setVisibility(View.VISIBLE);

            // Both times must be non-empty. Each one passes through replaceTimeZero, then
            // DateUtils.subString, and the two are joined with "至". If either is missing, the
            // field shows "--".
            String stime = mLookextarnalBean.getData().getBespokeNodeDTO().getStartTime();
            String etime = mLookextarnalBean.getData().getBespokeNodeDTO().getEntTime();
            if (!TextUtils.isEmpty(stime)&&!TextUtils.isEmpty(etime)){
                mDateText.setText(DateUtils.subString(StringUtils.replaceTimeZero(stime)) + "   至   " +DateUtils.subString(StringUtils.replaceTimeZero(etime)));
            }else {
                mDateText.setText("--");
            }
            List<String> urls = new ArrayList<>();
            // A null photo list shows the empty view and a toast, then returns before the remark
            // and confirmation time are filled.
            if(mLookextarnalBean.getData().getNodePhotosDTO()==null){
                lv_not_data_rootview.setVisibility(View.VISIBLE);
                ev_root.setVisibility(View.GONE);
                showShortToast("暂无外部交底");
                return;
            }
            for (LookextarnalBean.DataBean.NodePhotosDTOBean imgurl : mLookextarnalBean.getData().getNodePhotosDTO()){
                // imgpath is taken as relative and prefixed with the API host, e.g. "/a.jpg"
                // becomes host + "/a.jpg".
                String urlstr = "https://api.renovation.example" + imgurl.getImgpath() ;
                urls.add(urlstr);
            }
            // An empty (non-null) list also shows the empty view and a toast but does not return,
            // so the adapter and both text fields are still updated below.
            if(urls.size()==0){
                lv_not_data_rootview.setVisibility(View.VISIBLE);
                ev_root.setVisibility(View.GONE);
                showShortToast("暂无外部交底");
            }
            mAcceptanceAdapter.updata(urls);
            // The remark and the confirmation time both come from ProjectManageExteriorDTO; the
            // creation time gets the same replaceTimeZero treatment as the date range.
            tv_beizhu.setText("备注："+mLookextarnalBean.getData().getProjectManageExteriorDTO().getRemarks());
            tv_jiazhuangguanjia.setText("家装管家确认时间："+ StringUtils.replaceTimeZero(mLookextarnalBean.getData().getProjectManageExteriorDTO().getCreateTime()));
        }
    }

}
