/*
 * Loads two things for the current partner with the same signed userId request: the points total
 * goes into a text view and the points income records go into a RecyclerView. onViewCreated sends
 * both requests at once, tagged TOTAL and INCOME. query checks the common answer code and passes a
 * good answer, with its tag, to onResult, which fills the part that tag names. The two answers
 * touch different views, so they may arrive in either order. Other codes show the server message,
 * and network or parse failures are only logged.
 */
package com.android.okehomepartner.ui.fragment.index.child.wallet.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.android.okehomepartner.R;
import com.android.okehomepartner.adapter.ExpandableItemAdapter;
import com.android.okehomepartner.base.BaseFragment;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.constants.ElvdouApi;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.entity.GroupQianbaoBean;
import com.android.okehomepartner.entity.JifenDuiHuanBean;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 钱包"积分"页：积分总额和积分收入记录。It sits in MineWalletFragment's pager, so it shows no
 * title bar and no progress dialog of its own.
 */
public class JifenshouruFragment extends BaseFragment {

    /**
     * Tags carried from query to onResult to tell which request an answer belongs to; any value
     * other than TOTAL is handled as the income list.
     */
    private static final int TOTAL = 1;
    private static final int INCOME = 2;

    /**
     * Set in onCreateView and used by onResult, so answers are handled on the assumption that the
     * view still exists.
     */
    private TextView jifen_total_text = null;
    private TextView empty_text = null;
    private RecyclerView shouru_recy = null;
    private FormalUserInfo userInfo;

    public static JifenshouruFragment newInstance(FormalUserInfo userInfo) {
        Bundle args = new Bundle();
        JifenshouruFragment fragment = new JifenshouruFragment();
        args.putSerializable("userInfo", userInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userInfo = (FormalUserInfo) getArguments().getSerializable("userInfo");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jifenshouru, container, false);
        jifen_total_text = (TextView) view.findViewById(R.id.jifen_total_text);
        empty_text = (TextView) view.findViewById(R.id.empty_text);
        shouru_recy = (RecyclerView) view.findViewById(R.id.shouru_recy);
        shouru_recy.setLayoutManager(new LinearLayoutManager(getActivity()));
        shouru_recy.setNestedScrollingEnabled(false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // userId is read from the partner record once and used for both requests.
        String userId = userInfo.getUserPartner().getUserId() + "";
        query(TOTAL, ElvdouApi.ELVDOU_INTEGRALTOTAL, userId);
        query(INCOME, ElvdouApi.ELVDOU_QUERYINTEGRALINCOME, userId);
    }

    /**
     * Posts userId (signed with the client fields) and hands a "N000000" answer to onResult.
     */
    private void query(final int what, String url, String userId) {
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> signMap = new HashMap<>();
        signMap.put("v", Constants.APPVERSION);
        signMap.put("t", Constants.TIME);
        signMap.put("deviceId", URLEntity.getInstance().getImei());
        signMap.put("platform", Constants.PLAFORM);
        signMap.put("deviceToken", Constants.DEVICETOKEN);
        signMap.put("client", Constants.CLIENT);
        signMap.put("userId", userId);
        params.put("userId", userId);
        // The sign goes into the shared Constants.SIGN, not into params, and covers the client
        // fields plus userId; each call overwrites it just before its post.
        Constants.SIGN = SignUtil.getInstance().getSign(signMap);
        HttpClient.post(url, params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    LogUtils.e("content_积分收入", "content=" + content);
                    JSONObject json = (JSONObject) new JSONTokener(content).nextValue();
                    String code = json.optString("code");
                    String message = json.optString("message");
                    if (code.equals("N000000")) {
                        // The raw text is passed along too, because the income list is read again
                        // from it with fastjson.
                        onResult(what, content, json);
                    } else if (!message.equals("null")) {
                        showShortToast(message);
                    }
                } catch (Exception e) {
                    // Any parse error, including one thrown inside onResult, is only logged and
                    // leaves the views unchanged.
                    LogUtils.e("JifenshouruFragment", "失败 ");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                LogUtils.e("onFailure", "" + error.toString());
            }
        });
    }

    private void onResult(int what, String content, JSONObject json) {
        if (what == TOTAL) {
            // The total is shown as text, exactly as sent; a missing data field leaves just the
            // label.
            jifen_total_text.setText("积分总额：" + json.optString("data"));
            return;
        }
        JSONArray array = JSON.parseObject(content).getJSONArray("data");
        List<JifenDuiHuanBean> list = array == null ? null : JSONArray.parseArray(array.toString(), JifenDuiHuanBean.class);
        // A missing or empty array replaces the list with the empty message.
        if (list == null || list.isEmpty()) {
            empty_text.setVisibility(View.VISIBLE);
            shouru_recy.setVisibility(View.GONE);
            return;
        }
        // Both visibilities are set on each answer, so after an answer only one of the list and
        // the empty message is visible.
        empty_text.setVisibility(View.GONE);
        shouru_recy.setVisibility(View.VISIBLE);
        // One expanded group holding every record, as the refund records are shown.
        GroupQianbaoBean group = new GroupQianbaoBean("积分收入");
        for (JifenDuiHuanBean bean : list) {
            group.addSubItem(bean);
        }
        List<MultiItemEntity> res = new ArrayList<>();
        res.add(group);
        // A fresh adapter is built for each answer rather than updating the old one.
        ExpandableItemAdapter adapter = new ExpandableItemAdapter(res);
        shouru_recy.setAdapter(adapter);
        // expandAll runs after setAdapter so the single group opens with its records showing.
        adapter.expandAll();
    }
}
