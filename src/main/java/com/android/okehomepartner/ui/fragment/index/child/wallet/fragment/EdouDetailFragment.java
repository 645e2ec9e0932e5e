/*
 * Fetches the user's e-bean records when the view is created and lists them in a RecyclerView,
 * with an empty-state text when there are none. QueryERecord signs a set of client fields into
 * Constants.SIGN and posts an empty map to ELVDOU_QUERYERECORD. On success it parses the JSON data
 * array with Gson into mEdouDetailList and sets a new DetailListAdapter over that list. Any other
 * code shows the server message unless it is the text "null". Parse errors and network failures
 * are only logged.
 */
package com.android.okehomepartner.ui.fragment.index.child.wallet.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseFragment;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.constants.ElvdouApi;
import com.android.okehomepartner.entity.EdouDetailBean;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * e豆明细：the logged-in user's e-bean records (电子钱包记录), newest as the server orders them.
 * The user is the one the request token names, so nothing is passed in.
 */
public class EdouDetailFragment extends BaseFragment implements View.OnClickListener {

    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private TextView empty_text = null;
    private RecyclerView edoudetail_recy = null;
    /**
     * The same list is cleared and refilled on each successful reply, and the adapter built over
     * it reads from it directly.
     */
    private List<EdouDetailBean> mEdouDetailList = new ArrayList<>();

    public static EdouDetailFragment newInstance() {
        Bundle args = new Bundle();
        EdouDetailFragment fragment = new EdouDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edou_detail, container, false);
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_leftitle.setOnClickListener(this);
        topbar_textview_title.setText("e豆明细");
        empty_text = (TextView) view.findViewById(R.id.empty_text);
        edoudetail_recy = (RecyclerView) view.findViewById(R.id.edoudetail_recy);
        // The layout manager is set here, before any reply arrives, so the adapter set later can
        // lay out at once.
        edoudetail_recy.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The query runs from onCreateView, so each time the view is created again it queries
        // again.
        QueryERecord();
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.topbar_textview_leftitle) {
            _mActivity.onBackPressed();
        }
    }

    /**
     * Like the balance query of EdouTaskFragment, the client fields only feed the signature and
     * the posted map stays empty.
     */
    public void QueryERecord() {
        // params is posted as it is, with nothing added; par only feeds the signature.
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> par = new HashMap<>();
        par.put("v", Constants.APPVERSION);
        par.put("t", Constants.TIME);
        par.put("deviceToken", Constants.DEVICETOKEN);
        par.put("client", Constants.CLIENT);
        par.put("deviceId", URLEntity.getInstance().getImei());
        par.put("platform", Constants.PLAFORM);
        // The signature is written to the static Constants.SIGN, not to params.
        Constants.SIGN = SignUtil.getInstance().getSign(par);
        HttpClient.post(ElvdouApi.ELVDOU_QUERYERECORD, params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int status, String content) {
                super.onSuccess(status, content);
                // This is cleared before parsing, so it happens for error replies and unparsable
                // ones too.
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject baby = new JSONObject(content);
                    String code = baby.optString("code");
                    String message = baby.optString("message");
                    // On N000000 a missing data array gives an empty list, which shows the empty
                    // text.
                    if (code.equals("N000000")) {
                        JSONArray data = baby.optJSONArray("data");
                        // The TypeToken keeps the element type, so Gson builds EdouDetailBean
                        // objects instead of maps.
                        List<EdouDetailBean> list = data == null ? null : new Gson().<List<EdouDetailBean>>fromJson(data.toString(),
                                new TypeToken<ArrayList<EdouDetailBean>>() {
                                }.getType());
                        mEdouDetailList.clear();
                        if (list != null) {
                            mEdouDetailList.addAll(list);
                        }
                        // The empty text is shown or hidden from the refilled list, so an empty
                        // reply hides any rows shown before.
                        empty_text.setVisibility(mEdouDetailList.isEmpty() ? View.VISIBLE : View.GONE);
                        edoudetail_recy.setAdapter(new DetailListAdapter(getActivity(), R.layout.item_edou_detail, mEdouDetailList));
                    } else if (!message.equals("null")) {
                        showShortToast(message);
                    }
                } catch (JSONException e) {
                    // Only logged; the list and the empty text keep whatever they showed before.
                    LogUtils.e("EdouDetailFragment", "获取e豆明细异常");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // A network failure leaves the screen as it was, and the user gets no message.
                LogUtils.e("onFailure", "" + error.toString());
            }
        });
    }

    /**
     * One row per record: what it was for, when, the change (signed) and the balance after it.
     */
    private class DetailListAdapter extends CommonRecyclerAdapter<EdouDetailBean> {
        public DetailListAdapter(@NonNull Context context, int layoutId, List<EdouDetailBean> data) {
            super(context, layoutId, data);
        }

        @Override
        public void onUpdate(BaseAdapterHelper helper, EdouDetailBean item, int position) {
            // A null item skips binding, so a reused row keeps the texts it last showed.
            if (item != null) {
                // Positive amounts get a leading "+", negative ones keep their own minus sign, and
                // zero gets no sign.
                helper.setText(R.id.info_text, item.getINFO())
                        .setText(R.id.time_text, item.getCREATE_TIME())
                        .setText(R.id.money_text, (item.getMONEY() > 0 ? "+" : "") + item.getMONEY())
                        .setText(R.id.current_text, "余额:" + item.getCURRENT_MONEY());
            }
        }
    }
}
