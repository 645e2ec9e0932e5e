/*
 * Shows a project's material requisition list for one material category at a time, lets the user
 * adjust arrival dates and selections, and submits the confirmed items. getLingliao fetches the
 * groups into mServiceMaterialList and rebuilds the parallel lists mList and mFather_list that the
 * expandable list's adapter displays. Tab clicks in onClick change isType and reload, and date
 * picks and switch toggles edit the loaded beans in place. SubmitLingliaoContent turns those beans
 * into JSON for makesure. A successful confirm can return tags that are shown in a popup after the
 * next reload, and the popup's choices are posted by setTimerPost.
 */
package com.android.okehomepartner.ui.fragment.mine.supervision.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseActivity;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.BackFagBean;
import com.android.okehomepartner.entity.FagBean;
import com.android.okehomepartner.entity.LingliaoBean;
import com.android.okehomepartner.entity.Material;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.helper.PopUpDialog;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.DatePicker;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.fragment.mine.foreman.activity.LingliaoListActivity;
import com.android.okehomepartner.ui.fragment.mine.foreman.adapter.LingliaoAdapter;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;

import io.rong.imageloader.core.ImageLoader;
import io.rong.imageloader.core.ImageLoaderConfiguration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 领料单列表
 */
public class LingliaoSupervisionListActivity extends BaseActivity implements View.OnClickListener {
	private TextView topbar_textview_leftitle;
	private TextView topbar_textview_title;
	/**
	 * Each category tab has a clickable container, a label and an underline view; onClick paints
	 * the chosen tab's label and underline blue and the other four gray.
	 */
	private LinearLayout zhucai_linear;
	private TextView zhucai_text;
	private View zhucai_view;
	private LinearLayout chengpinjiaju_linear;
	private TextView chengpinjiaju_text;
	private View chengpinjiaju_view;
	private LinearLayout dianqi_linear;
	private TextView dianqi_text;
	private View dianqi_view;
	private LinearLayout buyishipin_linear;
	private TextView buyishipin_text;
	private View buyishipin_view;
	private LinearLayout zhinenghuanbao_linear;
	private TextView zhinenghuanbao_text;
	private View zhinenghuanbao_view;
	/**
	 * Expandable list with one group per material group that has at least one material; its
	 * children are that group's materials.
	 */
	private ExpandableListView daohuo_list;
	private TextView makesure_text;
	private LingliaoAdapter mLingliaoAdapter;
	private TimeChecker timeChecker = null;//倒计时工具类
	private ProgressDrawableAlertDialog pDialogUtils = null; //加载提示框
	/**
	 * Tags returned by a successful confirm in makesure; they are shown in the popup by doalog,
	 * and shown again when setTimerPost is refused or fails.
	 */
	private List<FagBean> tagBeanList = null;
	/**
	 * Set when makesure stores new tags, and cleared by the next successful getLingliao once it
	 * opens the popup, so the popup appears only after the list has been reloaded.
	 */
	private boolean tagDialogPending = false;
	private List<String> mFather_list = null;
	/**
	 * Children of each displayed group, kept index-aligned with mFather_list; both are filled only
	 * from groups whose material array is non-empty.
	 */
	private List<List<Material>> mList = null;
	private List<Material> mMaterialList;
	/**
	 * Raw groups from the last successful load; the date picker and SubmitLingliaoContent read and
	 * modify these beans directly.
	 */
	private List<LingliaoBean> mServiceMaterialList;
	/**
	 * Material type code sent with every load and submit; the default 8 matches the first tab,
	 * which onClick also maps to 8.
	 */
	private int isType = 8;
	private int mProjectId;
	/**
	 * Planned number of the material whose switch was last toggled; getNum compares against it and
	 * falls back to it.
	 */
	private Double collectN;
	/**
	 * Collected number of the toggled material, kept as a string that getNum parses with
	 * Double.parseDouble.
	 */
	private String numEdit;
	/**
	 * Reused between submits: it is created on first use and cleared at the start of each
	 * SubmitLingliaoContent call.
	 */
	private List<HashMap<String, Object>> hashMapLists;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Reads the project id, starts the first load, then wires the adapter and its callbacks.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lingliao_supervision);
		// The launching Intent must carry an Integer extra under "mAsingleEntity"; if the extra is
		// missing, the cast and unboxing throw.
		mProjectId=(int) getIntent().getExtras().get("mAsingleEntity");
		initView();
		// The response handler of this request uses mLingliaoAdapter, which is assigned a few
		// lines below.
		getLingliao(mProjectId,isType,0);
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		// The adapter receives the same mList and mFather_list objects that getLingliao later
		// clears and refills, so those lists are never reassigned.
		mLingliaoAdapter = new LingliaoAdapter(this, mList,mFather_list);
		daohuo_list.setAdapter(mLingliaoAdapter);
		daohuo_list.setCacheColorHint(Color.TRANSPARENT);
		daohuo_list.setGroupIndicator(null);
		daohuo_list.setDivider(null);
		daohuo_list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Index 0 is always present because getLingliao only adds non-empty material
				// arrays to mList; a date can be picked only while the group's first material has
				// iscollect "0".
				if (mList.get(groupPosition).get(0).getIscollect().equals("0")) {
					SelectProjectDate(groupPosition);
				}
				// Returning true marks the click as handled, so the group neither expands nor
				// collapses when tapped.
				return true;
			}
		});
		// When a switch is turned off, the material's planned number becomes collectN and its
		// collected number becomes numEdit, and getNum then checks the collected value against the
		// planned one.
		mLingliaoAdapter.setSwitchClickLiener(new LingliaoAdapter.SwitchClickLiener() {
			@Override
			public void switchClick(Material material, boolean select, int groupPosition, int childPosition) {
				collectN=material.getNum();
				if (!select) {
					numEdit=material.getCollectNum() + "";
					getNum(isType,material,groupPosition,childPosition);
				}
            }
        });

		// The dial action runs only after CALL_PHONE has been granted through XXPermissions; a
		// denial shows a short toast.
		mLingliaoAdapter.setPhoneClickLiener(new LingliaoAdapter.PhoneClickLiener() {
			@Override
			public void phoneClick(String phone) {
				XXPermissions.with(LingliaoSupervisionListActivity.this)
						.permission(Manifest.permission.CALL_PHONE)//请求打电话的权限
						.request(new OnPermission() {
							@Override
							public void hasPermission(List<String> granted, boolean isAll) {
								CallPhone(phone);
							}

							@Override
							public void noPermission(List<String> denied, boolean quick) {
								showShortToast("权限被拒绝");
							}
						});
            }
        });
	}

	//选择到货时间
	public void SelectProjectDate(final int posion) {
		// Opens a date picker preset to tomorrow and stores the picked date, either on the group's
		// first material or on the group, depending on its isAddState.
		final DatePicker picker = new DatePicker(this);
		Calendar calendar = Calendar.getInstance();
		final int nowyear = calendar.get(Calendar.YEAR);
		final int nowmontho = calendar.get(Calendar.MONTH) + 1;
		// Day plus one can exceed the month length, for example 32; SimpleDateFormat is lenient by
		// default, so timeCompare still reads it, rolling it into the next month.
		final int nowdayo = calendar.get(Calendar.DATE) + 1;
		picker.setSelectedItem(nowyear, nowmontho, nowdayo);

		picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
			@Override
			public void onDatePicked(final String year, final String month, final String day) {

					// timeCompare returns 1 only when the picked date is later than tomorrow. If
					// today is the 5th, picking the 6th returns 2 and is rejected, while picking
					// the 7th returns 1 and is accepted.
					if (timeCompare(year + "-" + month + "-" + day, nowyear + "-" + nowmontho + "-" + nowdayo) == 1) {
						// posion counts only non-empty groups in mList and mFather_list, so it can
						// differ from the index of the same group in mServiceMaterialList when an
						// empty group comes before it; the result is checked for null and for an
						// empty material array.
						LingliaoBean group = LingliaoListActivity.groupBean(mServiceMaterialList, posion);
						if (group != null && group.getMaterialArray().size() != 0) {
						// When the first material has isAddState 1, the date is stored per
						// material as supArrivalTime on both the service bean and the displayed
						// child. Otherwise it is stored as the group's arrivalTime and as the
						// group header text.
						if (group.getMaterialArray().get(0).getIsAddState() == 1) {
							group.getMaterialArray().get(0).setSupArrivalTime(year + "-" + month + "-" + day);
							mList.get(posion).get(0).setSupArrivalTime(year + "-" + month + "-" + day);

						}else{
							group.setArrivalTime(year + "-" + month + "-" + day);
							mFather_list.set(posion,year + "-" + month + "-" + day);

						}
							// Redraws only the affected group, after the bean and the display
							// lists have both been updated.
							mLingliaoAdapter.refresh(daohuo_list, posion);
					}
					} else {
						showShortToast("请重新选择时间");
					}
			}
		});
		picker.show();
	}

	/**
	 * Returns 1 when endTime is earlier than startTime, 2 when they are equal, 3 when endTime is
	 * later, and 0 when either string cannot be parsed.
	 */
	public static int timeCompare(String startTime, String endTime) {
		int i = 0;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date date1 = sdf.parse(startTime);
			Date date2 = sdf.parse(endTime);

			// Both dates are parsed with no time of day, so equal calendar days compare as equal
			// milliseconds in the default time zone.
			if (date2.getTime() < date1.getTime()) {
				i = 1;
			} else if (date2.getTime() == date1.getTime()) {
				i = 2;
			} else if (date2.getTime() > date1.getTime()) {
				i = 3;
			}
		} catch (Exception exception) {
			Log.e(TAG, "timeCompare: ", exception);
		}
		return i;
	}

	/**
	 * Checks that the collected number numEdit stays within roughly ten percent of the planned
	 * number collectN, and resets it when it does not.
	 */
	private void getNum(int type, Material material, int groupPosition, int childPosition) {
		double Position=Double.parseDouble(numEdit);
		if (type == 1) {
			// With numEdit 10: ceil(11.0) is 11 and floor(9.0) is 9, so collectN passes when it is
			// below 12 and above 8. The added and subtracted 1 make both bounds inclusive for
			// whole numbers.
			double parsePosition = Math.ceil(Position * 1.1);
			double parcehoulPosition = Math.floor(Position * 0.9);
			if (collectN < parsePosition + 1 && collectN > parcehoulPosition - 1) {
				mLingliaoAdapter.notifyDataSetChanged();
			} else {
				Toast.makeText(this, "上下浮动不超过10%", Toast.LENGTH_SHORT).show();
				// Out of range: the collected number is reset to the planned number on the
				// material and on the matching mList child, and the list is redrawn to show the
				// reset value.
				material.setCollectNum(collectN + "");
				mList.get(groupPosition).get(childPosition).setCollectNum(material.getCollectNum());
				mLingliaoAdapter.notifyDataSetChanged();
			}
		} else if (type == 2) {
			mLingliaoAdapter.notifyDataSetChanged();

		}
	}

	/**
	 * Must run before getLingliao, because the request uses timeChecker, pDialogUtils and the
	 * lists created here.
	 */
	private void initView() {
		// Checker used for the loading dialog of each request: start() is called before a post and
		// check() in both the success and failure callbacks.
		timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
		pDialogUtils = new ProgressDrawableAlertDialog(this);
		topbar_textview_leftitle = (TextView) findViewById(R.id.topbar_textview_leftitle);
		topbar_textview_leftitle.setVisibility(View.VISIBLE);
		topbar_textview_leftitle.setOnClickListener(this);
		topbar_textview_title = (TextView) findViewById(R.id.topbar_textview_title);
		topbar_textview_title.setVisibility(View.VISIBLE);
		topbar_textview_title.setText("领料单");
		zhucai_linear = (LinearLayout) findViewById(R.id.zhucai_linear);
		zhucai_linear.setOnClickListener(this);
		zhucai_text = (TextView) findViewById(R.id.zhucai_text);
		zhucai_view = findViewById(R.id.zhucai_view);
		chengpinjiaju_linear = (LinearLayout) findViewById(R.id.chengpinjiaju_linear);
		chengpinjiaju_linear.setOnClickListener(this);
		chengpinjiaju_text = (TextView) findViewById(R.id.chengpinjiaju_text);
		chengpinjiaju_view = findViewById(R.id.chengpinjiaju_view);
		dianqi_linear = (LinearLayout) findViewById(R.id.dianqi_linear);
		dianqi_linear.setOnClickListener(this);
		dianqi_text = (TextView) findViewById(R.id.dianqi_text);
		dianqi_view = findViewById(R.id.dianqi_view);
		buyishipin_linear = (LinearLayout) findViewById(R.id.buyishipin_linear);
		buyishipin_linear.setOnClickListener(this);
		buyishipin_text = (TextView) findViewById(R.id.buyishipin_text);
		buyishipin_view = findViewById(R.id.buyishipin_view);
		zhinenghuanbao_linear = (LinearLayout) findViewById(R.id.zhinenghuanbao_linear);
		zhinenghuanbao_linear.setOnClickListener(this);
		zhinenghuanbao_text = (TextView) findViewById(R.id.zhinenghuanbao_text);
		zhinenghuanbao_view = findViewById(R.id.zhinenghuanbao_view);
		daohuo_list = (ExpandableListView) findViewById(R.id.daohuo_list);
		makesure_text = (TextView) findViewById(R.id.makesure_text);
		makesure_text.setOnClickListener(this);
		tagBeanList = new ArrayList<>();
		mFather_list = new ArrayList<>();
		mServiceMaterialList = new ArrayList<>();
		mMaterialList = new ArrayList<>();
		mList = new ArrayList<>();

	}

	/**
	 * Tabs map to material type codes 8, 4, 5, 6 and 7. Each tab sets isType and reloads page 0,
	 * and the back label closes the screen.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_textview_leftitle:
			finish();
			break;
		case R.id.zhucai_linear:
			zhucai_text.setTextColor(getResources().getColor(R.color.blue_text));
			zhucai_view.setBackgroundColor(getResources().getColor(R.color.blue_text));
			chengpinjiaju_text.setTextColor(getResources().getColor(R.color.gray_text));
			chengpinjiaju_view.setBackgroundColor(getResources().getColor(R.color.gray_back));
			dianqi_text.setTextColor(getResources().getColor(R.color.gray_text));
			dianqi_view.setBackgroundColor(getResources().getColor(R.color.gray_back));
			buyishipin_text.setTextColor(getResources().getColor(R.color.gray_text));
			buyishipin_view.setBackgroundColor(getResources().getColor(R.color.gray_back));
			zhinenghuanbao_text.setTextColor(getResources().getColor(R.color.gray_text));
			zhinenghuanbao_view.setBackgroundColor(getResources().getColor(R.color.gray_back));
			isType = 8;
			getLingliao(mProjectId,isType,0);
			break;
		case R.id.chengpinjiaju_linear:
			chengpinjiaju_text.setTextColor(getResources().getColor(R.color.blue_text));
			chengpinjiaju_view.setBackgroundColor(getResources().getColor(R.color.blue_text));
			zhucai_text.setTextColor(getResources().getColor(R.color.gray_text));
			zhucai_view.setBackgroundColor(getResources().getColor(R.color.gray_back));
			dianqi_text.setTextColor(getResources().getColor(R.color.gray_text));
			dianqi_view.setBackgroundColor(getResources().getColor(R.color.gray_back));
			buyishipin_text.setTextColor(getResources().getColor(R.color.gray_text));
			buyishipin_view.setBackgroundColor(getResources().getColor(R.color.gray_back));
			zhinenghuanbao_text.setTextColor(getResources().getColor(R.color.gray_text));
			zhinenghuanbao_view.setBackgroundColor(getResources().getColor(R.color.gray_back));
			isType = 4;
			getLingliao(mProjectId,isType,0);
			break;
		case R.id.dianqi_linear:
			chengpinjiaju_text.setTextColor(getResources().getColor(R.color.gray_text));
			chengpinjiaju_view.setBackgroundColor(getResources().getColor(R.color.gray_back));
			zhucai_text.setTextColor(getResources().getColor(R.color.gray_text));
			zhucai_view.setBackgroundColor(getResources().getColor(R.color.gray_back));
			dianqi_text.setTextColor(getResources().getColor(R.color.blue_text));
			dianqi_view.setBackgroundColor(getResources().getColor(R.color.blue_text));
			buyishipin_text.setTextColor(getResources().getColor(R.color.gray_text));
			buyishipin_view.setBackgroundColor(getResources().getColor(R.color.gray_back));
			zhinenghuanbao_text.setTextColor(getResources().getColor(R.color.gray_text));
			zhinenghuanbao_view.setBackgroundColor(getResources().getColor(R.color.gray_back));
			isType = 5;
			getLingliao(mProjectId,isType,0);
			break;
		case R.id.buyishipin_linear:
			chengpinjiaju_text.setTextColor(getResources().getColor(R.color.gray_text));
			chengpinjiaju_view.setBackgroundColor(getResources().getColor(R.color.gray_back));
			zhucai_text.setTextColor(getResources().getColor(R.color.gray_text));
			zhucai_view.setBackgroundColor(getResources().getColor(R.color.gray_back));
			dianqi_text.setTextColor(getResources().getColor(R.color.gray_text));
			dianqi_view.setBackgroundColor(getResources().getColor(R.color.gray_back));
			buyishipin_text.setTextColor(getResources().getColor(R.color.blue_text));
			buyishipin_view.setBackgroundColor(getResources().getColor(R.color.blue_text));
			zhinenghuanbao_text.setTextColor(getResources().getColor(R.color.gray_text));
			zhinenghuanbao_view.setBackgroundColor(getResources().getColor(R.color.gray_back));
			isType = 6;
			getLingliao(mProjectId,isType,0);
			break;
		case R.id.zhinenghuanbao_linear:
			chengpinjiaju_text.setTextColor(getResources().getColor(R.color.gray_text));
			chengpinjiaju_view.setBackgroundColor(getResources().getColor(R.color.gray_back));
			zhucai_text.setTextColor(getResources().getColor(R.color.gray_text));
			zhucai_view.setBackgroundColor(getResources().getColor(R.color.gray_back));
			dianqi_text.setTextColor(getResources().getColor(R.color.gray_text));
			dianqi_view.setBackgroundColor(getResources().getColor(R.color.gray_back));
			buyishipin_text.setTextColor(getResources().getColor(R.color.gray_text));
			buyishipin_view.setBackgroundColor(getResources().getColor(R.color.gray_back));
			zhinenghuanbao_text.setTextColor(getResources().getColor(R.color.blue_text));
			zhinenghuanbao_view.setBackgroundColor(getResources().getColor(R.color.blue_text));
			isType = 7;
			getLingliao(mProjectId,isType,0);
			break;
		// Submits the materials of the current isType; the request is sent only when at least one
		// material qualifies.
		case R.id.makesure_text:
			SubmitLingliaoContent();
			break;
		default:
			break;
		}
	}

	/**
	 * Writes the type to every material, clears every selection, then expands and refreshes each
	 * displayed group. After a reload every material therefore starts unselected.
	 */
	private void setType(int type) {
		if (mServiceMaterialList != null && mServiceMaterialList.size() > 0) {
			for (int i = 0; i < mServiceMaterialList.size(); i++) {
				for (int j = 0; j < mServiceMaterialList.get(i).getMaterialArray().size(); j++) {
					mServiceMaterialList.get(i).getMaterialArray().get(j).setIsType(type);
					mServiceMaterialList.get(i).getMaterialArray().get(j).setSelect(false);
				}
			}

		}

		// Loops over mFather_list, so every displayed group is expanded, including groups the user
		// collapsed earlier.
		for(int i=0;i<mFather_list.size();i++){
			daohuo_list.expandGroup(i);
			mLingliaoAdapter.refresh(daohuo_list,i);
		}
		mLingliaoAdapter.notifyDataSetChanged();
	}

	/**
	 * 获取领料单
	 */
	public void getLingliao(int projectId,int materialType,int pageNo) {
		//公共参数
		HashMap<String, String> headParamsMaps = new HashMap<String, String>();
		// The common parameters and the business parameters are signed together and the signature
		// is stored in the shared Constants.SIGN, while the posted map carries only the three
		// business values. Constants.TIME is refreshed here and is also read later by
		// setTimerPost.
		Constants.TIME = URLEntity.getInstance().getT();
		HashMap<String, String> paramSign = new HashMap<String, String>();
		paramSign.put("v", Constants.APPVERSION);
		paramSign.put("t", Constants.TIME);
		LogUtils.e("SchemListPost time =", Constants.TIME);
		paramSign.put("deviceToken", Constants.DEVICETOKEN);
		paramSign.put("deviceId", URLEntity.getInstance().getImei());
		paramSign.put("platform", Constants.PLAFORM);
		paramSign.put("client", Constants.CLIENT);
		//业务参数
		paramSign.put("projectId", String.valueOf(projectId));
		// This endpoint takes the key "material_type", while makesure sends "materialType".
		paramSign.put("material_type", String.valueOf(materialType));
		paramSign.put("pageNo", String.valueOf(pageNo));

		headParamsMaps.put("projectId", String.valueOf(projectId));
		headParamsMaps.put("material_type", String.valueOf(materialType));
		headParamsMaps.put("pageNo", String.valueOf(pageNo));

		//加载框
		TimeOutHandler.pDialogUtils = pDialogUtils;
		pDialogUtils.show();
		timeChecker.start();
		Constants.SIGN = SignUtil.getInstance().getSign(paramSign);
		HttpClient.post("https://api.partner.example/api2/collectMaterial/findMaterialBytypeList.koala", headParamsMaps,
		new JsonResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				timeChecker.check();
				pDialogUtils.dismiss();
				TimeOutHandler.pDialogUtils = null;
				LogUtils.e("content_领料单", content);
				try {
					JSONTokener jsonParser = new JSONTokener(content);
					JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
					String code = jsonObject.optString("code");
					String message = jsonObject.optString("message");
					// "N000000" is the success code checked by every handler here; a missing
					// "data" array or one Gson cannot map throws, which is handled by the catch
					// below.
					if (code.equals("N000000")) {
						JSONArray data = jsonObject.optJSONArray("data");
						mServiceMaterialList.clear();
                        // The old list is cleared before the field is pointed at a new list from
                        // Gson, so the earlier list object is emptied as well.
                        mServiceMaterialList = new Gson().fromJson(data.toString(), new TypeToken<ArrayList<LingliaoBean>>() {}.getType());
                        // Cleared and refilled in place, because these are the objects the adapter
                        // was built with.
                        mFather_list.clear();
                        mList.clear();
						if(mServiceMaterialList != null && mServiceMaterialList.size() > 0){
							for(int i=0;i<mServiceMaterialList.size();i++){
								// Groups with no materials are skipped entirely, which keeps mList
								// and mFather_list the same length but shifts their indexes
								// against mServiceMaterialList.
								if(mServiceMaterialList.get(i).getMaterialArray().size()!= 0){
									mList.add(mServiceMaterialList.get(i).getMaterialArray());
									// A null arrival time is shown as an empty header string, so
									// each header entry stays paired with its child list.
									if(mServiceMaterialList.get(i).getArrivalTime() != null ){
										mFather_list.add(mServiceMaterialList.get(i).getArrivalTime());
									}else{
										mFather_list.add("");
									}
								}
							}
							// Resets every material's type and selection to the current tab after
							// each load.
							setType(isType);

						}else {
							 // Runs when the list is empty: the adapter is redrawn so the cleared
							 // lists show as empty.
							 mServiceMaterialList.clear();
							showShortToast("暂无领料单");
							mLingliaoAdapter.notifyDataSetChanged();
						}
						// Shows the tag popup only after the reload that followed a successful
						// confirm, and only when makesure returned at least one tag.
						if(tagDialogPending && tagBeanList.size() != 0){
							tagDialogPending = false;
							doalog(tagBeanList);
						}
					} else if (!code.equals(Constants.STATUSTOKENERROR) && !message.equals("null")) {
						showShortToast(message);
					}
				} catch (Exception e) {
					// Any parse or mapping failure empties the displayed lists, while
					// mServiceMaterialList may still hold beans from before.
					LogUtils.e("SchemListPost", "数据获取异常 ");
					mFather_list.clear();
					mList.clear();
					mLingliaoAdapter.notifyDataSetChanged();
					showShortToast("数据获取异常");
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				timeChecker.check();
				pDialogUtils.dismiss();
				TimeOutHandler.pDialogUtils = null;
				LogUtils.e("onFailure", "" + error.toString());

			}
		});
	}

	/**
	 * Builds the JSON array for makesure from mServiceMaterialList and always returns an empty
	 * string; the request itself is sent as a side effect.
	 */
	public String SubmitLingliaoContent() {
		if(hashMapLists == null){
			hashMapLists = new ArrayList<>();
		}
		if(hashMapLists.size()>0){
			hashMapLists.clear();
		}
		// Only materials with iscollect "0" are sent. A material with especialcategory 1 must also
		// be selected, while other categories need no selection. Both "num" and "planNum" take
		// material.getNum().
		for (int i = 0; i < mServiceMaterialList.size(); i++) {
            Map<String,Object> map = new HashMap<>();
			if (mServiceMaterialList.get(i).getMaterialArray().size() != 0) {
				// The first material's isAddState decides the format for the whole group. If it is
				// not 1, the materials are nested under one group entry. If it is 1, each material
				// is added to the top-level list as its own entry with its own arrivalTime.
				if (mServiceMaterialList.get(i).getMaterialArray().get(0).getIsAddState() != 1) {
					List<Map<String, Object>> materialList = new ArrayList<>();

					for (int j = 0; j < mServiceMaterialList.get(i).getMaterialArray().size(); j++) {
						Material material = mServiceMaterialList.get(i).getMaterialArray().get(j);

					// Materials already collected (iscollect other than "0") are left out of the
					// submission.
					if (material.getIscollect().equals("0")) {
							// For especialcategory 1, the switch state decides: unselected items
							// are skipped.
							if (material.getEspecialcategory() == 1) {
								if (material.isSelect()) {
									Map<String, Object> hashMapOthers = new HashMap<>();
									hashMapOthers.put("commodityId", String.valueOf(material.getCommodityId()));//商品ID
									hashMapOthers.put("num", String.valueOf(material.getNum()));//采集数量
									hashMapOthers.put("budgetDetailId", String.valueOf(material.getBdsId()));
									hashMapOthers.put("isInc", material.getIsInc());
									hashMapOthers.put("planNum", String.valueOf(material.getNum()));//计划数量
									hashMapOthers.put("isAddState", String.valueOf(material.getIsAddState()));
									if (material.getCode() == null) {
										hashMapOthers.put("code", null);
									} else {
										hashMapOthers.put("code", String.valueOf(material.getCode()));

									}
									if (material.getAddItemId() == null) {
										hashMapOthers.put("addItemId", null);
									} else {
										hashMapOthers.put("addItemId", String.valueOf(material.getAddItemId()));
									}
									materialList.add(hashMapOthers);
								}
							} else {
								// Any other category is included whether or not it was selected.
								Map<String, Object> hashMapOthers = new HashMap<>();
								hashMapOthers.put("commodityId", String.valueOf(material.getCommodityId()));//商品ID
								hashMapOthers.put("num", String.valueOf(material.getNum()));//采集数量
									hashMapOthers.put("budgetDetailId", String.valueOf(material.getBdsId()));
									hashMapOthers.put("isInc", material.getIsInc());
									hashMapOthers.put("planNum", String.valueOf(material.getNum()));//计划数量
									hashMapOthers.put("isAddState", String.valueOf(material.getIsAddState()));
									if (material.getCode() == null) {
										hashMapOthers.put("code", null);
									} else {
										hashMapOthers.put("code", String.valueOf(material.getCode()));

									}
									if (material.getAddItemId() == null) {
										hashMapOthers.put("addItemId", null);
									} else {
										hashMapOthers.put("addItemId", String.valueOf(material.getAddItemId()));
									}
									materialList.add(hashMapOthers);
                            }
                    }
				}
					// A group adds an entry with its arrivalTime, version, timeId and the material
					// list only if at least one material qualified; otherwise the group is left
					// out.
					if(materialList.size()!= 0){
						map.put("arrivalTime",mServiceMaterialList.get(i).getArrivalTime());
						map.put("version",mServiceMaterialList.get(i).getVersion());
						map.put("timeId",mServiceMaterialList.get(i).getTimeId());
						map.put("materialArray",materialList);
						hashMapLists.add((HashMap<String, Object>) map);
					}

                }else{

					// Each material starts with an empty map; if no rule below fills it, the size
					// check at the end skips it.
					for (int j = 0; j < mServiceMaterialList.get(i).getMaterialArray().size(); j++) {
						Material material = mServiceMaterialList.get(i).getMaterialArray().get(j);
						Map<String, Object> hashMapOthers = new HashMap<>();

						// With isType 2, the especialcategory and selection rules apply here too.
						// Any other type sends every material whose iscollect is "0".
						if (isType == 2) {
							if (material.getIscollect().equals("0")) {
								if (material.getEspecialcategory() == 1) {
									if (material.isSelect()) {
										hashMapOthers.put("commodityId", String.valueOf(material.getCommodityId()));//商品ID
										hashMapOthers.put("num", String.valueOf(material.getNum()));//采集数量
										hashMapOthers.put("budgetDetailId", String.valueOf(material.getBdsId()));
										hashMapOthers.put("isInc", material.getIsInc());
										hashMapOthers.put("planNum", String.valueOf(material.getNum()));//计划数量
										hashMapOthers.put("isAddState", String.valueOf(material.getIsAddState()));
										if (material.getSupArrivalTime() == null) {
											hashMapOthers.put("arrivalTime", null);
										} else {
											hashMapOthers.put("arrivalTime", String.valueOf(material.getSupArrivalTime()));
										}
										if (material.getCode() == null) {
											hashMapOthers.put("code", null);
										} else {
											hashMapOthers.put("code", String.valueOf(material.getCode()));

										}
										if (material.getAddItemId() == null) {
											hashMapOthers.put("addItemId", null);
										} else {
											hashMapOthers.put("addItemId", String.valueOf(material.getAddItemId()));
										}
									}
								} else {
									hashMapOthers.put("commodityId", String.valueOf(material.getCommodityId()));//商品ID
									hashMapOthers.put("num", String.valueOf(material.getNum()));//采集数量
									hashMapOthers.put("budgetDetailId", String.valueOf(material.getBdsId()));
									hashMapOthers.put("isInc", material.getIsInc());
									hashMapOthers.put("planNum", String.valueOf(material.getNum()));//计划数量
									hashMapOthers.put("isAddState", String.valueOf(material.getIsAddState()));
									if (material.getSupArrivalTime() == null) {
										hashMapOthers.put("arrivalTime", null);
									} else {
										hashMapOthers.put("arrivalTime", String.valueOf(material.getSupArrivalTime()));
									}
									if (material.getCode() == null) {
										hashMapOthers.put("code", null);
									} else {
										hashMapOthers.put("code", String.valueOf(material.getCode()));

									}
									if (material.getAddItemId() == null) {
										hashMapOthers.put("addItemId", null);
									} else {
										hashMapOthers.put("addItemId", String.valueOf(material.getAddItemId()));
									}
								}
							}
						}else {
							// Same fields as the isType 2 branch, with arrivalTime taken from the
							// material's own supArrivalTime, which the date picker sets for these
							// groups.
							if (material.getIscollect().equals("0")) {
								hashMapOthers.put("isAddState", String.valueOf(material.getIsAddState()));
								hashMapOthers.put("commodityId", String.valueOf(material.getCommodityId()));//商品ID
								hashMapOthers.put("num", String.valueOf(material.getNum()));//采集数量
								hashMapOthers.put("budgetDetailId", String.valueOf(material.getBdsId()));
								hashMapOthers.put("isInc", material.getIsInc());
								if (material.getSupArrivalTime() == null) {
									hashMapOthers.put("arrivalTime", null);
								} else {
									hashMapOthers.put("arrivalTime", String.valueOf(material.getSupArrivalTime()));
								}

								hashMapOthers.put("planNum", String.valueOf(material.getNum()));//计划数量
								if (material.getCode() == null) {
									hashMapOthers.put("code", null);
								} else {
									hashMapOthers.put("code", String.valueOf(material.getCode()));

								}
								if (material.getAddItemId() == null) {
									hashMapOthers.put("addItemId", null);
								} else {
									hashMapOthers.put("addItemId", String.valueOf(material.getAddItemId()));
								}
							}
						}

						// Materials that did not qualify leave an empty map, and empty maps are
						// not added.
						if(hashMapOthers.size()!= 0){
							hashMapLists.add((HashMap<String, Object>) hashMapOthers);
						}
					}
                }

            }
        }
        // Nothing qualified, so no request is sent and no message is shown.
        if(hashMapLists.isEmpty()){
            return "";
        }
        // The list can mix group entries, which have a nested materialArray, with flat
        // per-material entries, depending on each group's isAddState.
        String json = new Gson().toJson(hashMapLists);

            makesure(mProjectId,isType,json);

				return "";
			}

    /**
     * Posts the submission built by SubmitLingliaoContent. On success it stores any returned tags
     * and reloads the list, and the reload then opens the tag popup.
     */
    public void makesure(int projectId,int materialType,String list) {
        //公共参数
        HashMap<String, String> headParamsMaps = new HashMap<String, String>();
        Constants.TIME = URLEntity.getInstance().getT();
        HashMap<String, String> paramSign = new HashMap<String, String>();
        paramSign.put("v", Constants.APPVERSION);
        paramSign.put("t", Constants.TIME);
        LogUtils.e("SchemListPost time =", Constants.TIME);
        paramSign.put("deviceToken", Constants.DEVICETOKEN);
        paramSign.put("deviceId", URLEntity.getInstance().getImei());
        paramSign.put("platform", Constants.PLAFORM);
        paramSign.put("client", Constants.CLIENT);
        //业务参数
        paramSign.put("projectId", String.valueOf(projectId));
        // Key spelled "materialType" here, unlike the "material_type" key of the list request.
        paramSign.put("materialType", String.valueOf(materialType));
        paramSign.put("list", list);

        headParamsMaps.put("projectId", String.valueOf(projectId));
        headParamsMaps.put("materialType", String.valueOf(materialType));
        // The whole submission is sent as one JSON string parameter, and the same string is also
        // part of the signed map.
        headParamsMaps.put("list", list);

        LogUtils.e("paramMaps", headParamsMaps.toString());
        //加载框
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(paramSign);
        HttpClient.post("https://api.partner.example/api2/collectMaterial/confirmCollectMaterial.koala", headParamsMaps,
        		new JsonResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);

						timeChecker.check();
						pDialogUtils.dismiss();
						TimeOutHandler.pDialogUtils = null;
						LogUtils.e("content_确认领料", content);
						try {
							JSONTokener jsonParser = new JSONTokener(content);
							JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
							String code = jsonObject.optString("code");
							String message = jsonObject.optString("message");
							if (code.equals("N000000")) {
								// The success payload is an object that holds its own "data" array
								// and a "success" flag; if the object is missing, the NPE lands in
								// the catch and no reload happens.
								JSONObject jsonObject1=jsonObject.optJSONObject("data");
								JSONArray data = jsonObject1.optJSONArray("data");
								boolean success=jsonObject1.optBoolean("success");
								// Tags are stored and the popup is scheduled only when success is
								// true. The reload below runs for any "N000000" response, so the
								// list always shows the server's updated state.
								if(success){
									tagBeanList = new Gson().fromJson(data.toString(), new TypeToken<ArrayList<FagBean>>() {}.getType());
										tagDialogPending = true;

									}
									// Reloads the same page 0 and current type; its success
									// handler shows the popup if tagDialogPending was just set.
									LingliaoSupervisionListActivity.this.getLingliao(mProjectId,isType,0);

							} else if (!code.equals(Constants.STATUSTOKENERROR) && !message.equals("null")) {
								showShortToast(message);
							}
						} catch (Exception e) {
							LogUtils.e("SchemListPost", "数据获取异常 ");
						}
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						timeChecker.check();
						pDialogUtils.dismiss();
						TimeOutHandler.pDialogUtils = null;
						LogUtils.e("onFailure", "" + error.toString());

					}
				});
	}

	/**
	 * Serializes the values of the popup's result map as a JSON array. The keys are dropped, and
	 * the order follows tagLists.values().
	 */
	public static <T> String mapToJson(Map<Integer, BackFagBean> tagLists) {
		Gson gson = new Gson();
		List<BackFagBean> backFagBeens = new ArrayList<BackFagBean>();
		for (BackFagBean behindBookBean : tagLists.values()) {//tagLists.values()返回的是Collection类型，是其下的所有value值
			backFagBeens.add(behindBookBean);
		}
		return gson.toJson(backFagBeens);
	}


	//---------------弹窗和列表-----------------------------
	private void doalog(List<FagBean> tagList) {
		// The popup is created, laid out through onCreateView and setUiBeforShow, then shown; it
		// can be dismissed by tapping outside or pressing back.
		PopUpDialog popUpDialog = new PopUpDialog(LingliaoSupervisionListActivity.this, tagList);
		popUpDialog.onCreateView();
		popUpDialog.setUiBeforShow();
		popUpDialog.setCanceledOnTouchOutside(true);//外部点击取消
		popUpDialog.setCancelable(true);
		popUpDialog.show();
		popUpDialog.setOnItemClickLitener(new PopUpDialog.OnItemClickLitener() {

			@Override
			public void OnClick(Map<Integer, BackFagBean> tagList1) {
				// Each confirmation from the popup is sent as a JSON array of the chosen
				// BackFagBean values for the current project.
				setTimerPost(mProjectId, mapToJson(tagList1));
			}

		});

	}

    //提交施工天数确认
    public void setTimerPost(int projectId,String list) {

        // Unlike the other two requests, this one does not refresh Constants.TIME; it signs with
        // the value stored by the most recent getLingliao or makesure call.
        HashMap<String, String> headParamsMaps = new HashMap<String, String>();
        HashMap<String, String> paramSign = new HashMap<String, String>();
        paramSign.put("v", Constants.APPVERSION);
        paramSign.put("t", Constants.TIME);
        paramSign.put("deviceToken", Constants.DEVICETOKEN);

        paramSign.put("client", Constants.CLIENT);
        LogUtils.e("ContractSignPost time =", Constants.TIME);
        paramSign.put("deviceId", URLEntity.getInstance().getImei());
        paramSign.put("platform", Constants.PLAFORM);
        paramSign.put("projectId", String.valueOf(projectId));
        headParamsMaps.put("projectId", String.valueOf(projectId));
        paramSign.put("list", list);
        headParamsMaps.put("list", list);

        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(paramSign);
        HttpClient.post("https://api.partner.example/api2/project/confirmDay.koala", headParamsMaps,
        new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("确认增项节点施工天数", content);
                try {
                    JSONTokener jsonParser = new JSONTokener(content);
                    // Parses through the JSONObject(JSONTokener) constructor, so a body that is
                    // not an object throws JSONException, which is caught below.
                    JSONObject jsonObject = new JSONObject(jsonParser);
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    // A successful confirmation shows a long toast and leaves the popup closed.
                    if (code.equals("N000000")) {
                        Toast.makeText(getApplicationContext(), "确认成功",
                                Toast.LENGTH_LONG).show();
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        Toast.makeText(getApplicationContext(), message,
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // For any other error the popup opens again with the same tags so the
                        // choice can be resubmitted, and the server message is shown.
                        doalog(tagBeanList);
                        Toast.makeText(getApplicationContext(), message,
                                Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    LogUtils.e("setTimerPost", "确认增项节点施工天数");

                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);

                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
                // On a network failure the popup also opens again with the stored tagBeanList.
                doalog(tagBeanList); //请求失败返回
            }
        });
    }
	/**
	 * Asks for confirmation before opening the phone app with the number filled in.
	 */
	private void CallPhone(String phone) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("确定拨打电话？");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				// ACTION_DIAL with a tel: URI opens the dialer with the number filled in; the user
				// still has to start the call.
				Intent intent = new Intent(Intent.ACTION_DIAL);
				Uri data = Uri.parse("tel:" + phone);
				intent.setData(data);
				startActivity(intent);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}
}
