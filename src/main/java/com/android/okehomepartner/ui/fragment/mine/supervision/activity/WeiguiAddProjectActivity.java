/*
 * Loads the list of violation groups and their items, lets the user tick items, and passes the
 * choice on to WeiguiAddActivity. getWeigui fetches a single page of up to 100 groups and refills
 * koufaList in place, so the adapter built in onCreate picks up the rows. On confirm,
 * getKoufaSelectList gathers the ticked items and numbered group labels, and both are sent as
 * extras with the order entity. When the ticket screen reports success, this screen closes too,
 * which forms a chain back to the caller.
 */
package com.android.okehomepartner.ui.fragment.mine.supervision.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseActivity;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.AsingleEntity;
import com.android.okehomepartner.entity.Koufa;
import com.android.okehomepartner.entity.KoufaList;
import com.android.okehomepartner.entity.KoufaProject;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.fragment.mine.supervision.adapter.KoufaProjectAdapter;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 扣罚添加-项目类别选择
 * 
 * */
public class WeiguiAddProjectActivity extends BaseActivity implements View.OnClickListener {

	private ListView list_view;
	private KoufaProject koufaProject;
	private List<Koufa> koufaServiceList;
	private KoufaProjectAdapter mKoufaProjectAdapter;

	private TextView topbar_textview_leftitle = null;// 返回
	private TextView topbar_textview_title = null;// 标题
	private TextView make_sure_text;

	private TimeChecker timeChecker = null;
	private ProgressDrawableAlertDialog pDialogUtils = null;

	private List<KoufaList> list = new ArrayList<KoufaList>();
	private List<KoufaList> koufaselectList;
	private List<Koufa> koufaList;
	private AsingleEntity mAsingleEntity;
	/**
	 * Numbered labels of the groups that have any ticked item, rebuilt on each confirm and sent as
	 * "koufaname".
	 */
	private List<String> listStr = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weigui);
		mAsingleEntity = (AsingleEntity) getIntent().getExtras().get("asingleEntity");
		initView();
		// The request runs before the adapter exists, but its callback only refills koufaList and
		// refreshes the adapter, which is in place by the time a reply is handled.
		getWeigui(1, 0, 100);

		// The adapter holds this same list instance, so the callback must clear and refill it
		// rather than assign a new list.
		mKoufaProjectAdapter = new KoufaProjectAdapter(this, koufaList);
		list_view.setAdapter(mKoufaProjectAdapter);

		// The adapter's describe toggle only asks for a redraw of the rows.
		mKoufaProjectAdapter.setShowDescribe(new KoufaProjectAdapter.ShowDescribe() {

			@Override
			public void showDescribeListener() {
				mKoufaProjectAdapter.notifyDataSetChanged();
			}
		});

	}

	private void initView() {
		timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
		pDialogUtils = new ProgressDrawableAlertDialog(this);

		topbar_textview_leftitle = (TextView) findViewById(R.id.topbar_textview_leftitle);
		topbar_textview_leftitle.setVisibility(View.VISIBLE);
		topbar_textview_leftitle.setOnClickListener(this);
		topbar_textview_title = (TextView) findViewById(R.id.topbar_textview_title);
		topbar_textview_title.setVisibility(View.VISIBLE);
		topbar_textview_title.setText("选择扣罚项目");
		list_view = (ListView) findViewById(R.id.list_view);
		make_sure_text = (TextView) findViewById(R.id.make_sure_text);
		make_sure_text.setVisibility(View.VISIBLE);
		make_sure_text.setOnClickListener(this);

		koufaServiceList = new ArrayList<Koufa>();
		koufaList = new ArrayList<Koufa>();
		koufaselectList = new ArrayList<KoufaList>();

	}

	@Override
	public void onClick(View v) {
		Intent mIntent = null;
		switch (v.getId()) {
		case R.id.topbar_textview_leftitle:
			this.finish();
			break;
		case R.id.make_sure_text:
			mIntent = new Intent(this, WeiguiAddActivity.class);
			// Selection is read at the moment of confirming, so the ticket screen receives a
			// snapshot of the current ticks.
			mIntent.putExtra("koufa", (Serializable) getKoufaSelectList());
			mIntent.putExtra("koufaname", (Serializable) listStr);
			mIntent.putExtra("asingleEntity", mAsingleEntity);
			startActivityForResult(mIntent, 1);
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			// Any other result, such as backing out of the ticket screen, keeps this screen open
			// with its ticks intact.
			if (resultCode == RESULT_OK) {
				setResult(RESULT_OK);
				finish();
			}
			break;
		}
	}

	// 扣罚项目列表
	private List<KoufaList> getKoufaSelectList() {
		// Both output lists are cleared first, so pressing confirm again never repeats entries.
		koufaselectList.clear();
		listStr.clear();
		for (int i = 0; i < koufaList.size(); i++) {
			list = koufaList.get(i).getList();
			// Each group's flag is reset before its items are scanned, so a group that had ticks
			// earlier but has none now is dropped.
			koufaList.get(i).setIsSele("0");
			for (int j = 0; j < list.size(); j++) {
				if ("1".equals(list.get(j).getIsSelect())) {
					koufaselectList.add(list.get(j));
					// A group is marked when any of its items is selected. The mark is cleared
					// at the start of each group's pass.
					koufaList.get(i).setIsSele("1");
				}
			}
			if ("1".equals(koufaList.get(i).getIsSele())) {
				// The label number is the group's position in the list, computed as an int before
				// the string join: with groups A, B and C where only A and C have ticks, the
				// labels are "1、A" and "3、C".
				listStr.add(i + 1 + "、" + koufaList.get(i).getName());
			}
		}
		return koufaselectList;
	}

	/**
	 * 违规列表
	 */
	public void getWeigui(int caseType, int pageNo, final int pageSize) {
		HashMap<String, String> paramMaps = new HashMap<String, String>();

		// Refreshes the shared timestamp that this and the other requests put into their signed
		// parameters.
		Constants.TIME = URLEntity.getInstance().getT();
		HashMap<String, String> paramMaps2 = new HashMap<String, String>();
		paramMaps2.put("v", Constants.APPVERSION);
		paramMaps2.put("t", Constants.TIME);
		LogUtils.e("SchemListPost time =", Constants.TIME);
		paramMaps2.put("deviceToken", Constants.DEVICETOKEN);
		paramMaps2.put("deviceId", URLEntity.getInstance().getImei());
		paramMaps2.put("platform", Constants.PLAFORM);
		paramMaps2.put("client", Constants.CLIENT);

		// The state, page and page size go both into the signed map and into the posted body.
		paramMaps2.put("state", String.valueOf(caseType));
		paramMaps2.put("page", String.valueOf(pageNo));
		paramMaps2.put("pageSize", String.valueOf(pageSize));

		paramMaps.put("state", String.valueOf(caseType));
		paramMaps.put("page", String.valueOf(pageNo));
		paramMaps.put("pageSize", String.valueOf(pageSize));

		// The dialog and checker are armed the same way as in addKoufa and are disarmed on either
		// callback.
		TimeOutHandler.pDialogUtils = pDialogUtils;
		pDialogUtils.show();
		timeChecker.start();

		Constants.SIGN = SignUtil.getInstance().getSign(paramMaps2);

		String mUrl = "https://api.partner.example/api2/CivilizedConstructionCode/pageJson.koala";
		HttpClient.post(mUrl, paramMaps, new JsonResponseHandler() {

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);

				timeChecker.check();
				pDialogUtils.dismiss();
				TimeOutHandler.pDialogUtils = null;
				LogUtils.e("content_扣罚项目列表", content);

				try {
					// The org.json parser reads only the status fields; the fastjson parse below
					// maps the data object onto KoufaProject.
					JSONObject mJsonObject2 = (JSONObject) new JSONTokener(content).nextValue();
					String code = mJsonObject2.optString("code");
					String message = mJsonObject2.optString("message");
					if (code.equals("N000000")) {
						com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(content);
						com.alibaba.fastjson.JSONObject result = jsonObject.getJSONObject("data");
						koufaProject = com.alibaba.fastjson.JSONObject.parseObject(result.toString(),
								KoufaProject.class);
						if (koufaProject != null) {
							koufaServiceList = koufaProject.getData();
							if (koufaServiceList != null && koufaServiceList.size() != 0) {
								// A null or empty reply leaves the rows already shown untouched.
								koufaList.clear();
								koufaList.addAll(koufaServiceList);
								mKoufaProjectAdapter.notifyDataSetChanged();
							}
						}
					} else if (!code.equals(Constants.STATUSTOKENERROR)) {
						// A token-error code shows nothing here; every other failure code toasts
						// the server's message unless it is the text "null".
						if (!message.equals("null")) {
							showShortToast(message);
						}
					}
				} catch (Exception e) {
					// Any exception, including a failed mapping, is only logged, and the list
					// keeps its previous rows.
					LogUtils.e("SchemListPost", "数据获取异常 ");
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				timeChecker.check();
				pDialogUtils.dismiss();
				TimeOutHandler.pDialogUtils = null;
				LogUtils.e("onFailure", error.toString() + "");
			}
		});

	}
}
