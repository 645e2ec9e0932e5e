/*
 * Shows a project's arrival-goods list as an expandable list of material groups, with three tabs
 * for material type 1, 2 and 3, and lets the user tick materials before confirming. getLingliao
 * posts the project id, type and page. It parses the data array into mServiceMaterialList, then
 * rebuilds mList (the material arrays of non-empty groups) and mFather_list (one header per such
 * group), so both lists stay the same length and share indices with the adapter. The adapter's
 * switch and header callbacks keep the parent check flags and each bean's isSelsct value in step
 * with the child selections. Confirming passes the beans and the selected ids to
 * DaohuoSelecetActivity, and returning from it reloads the first tab.
 */
package com.android.okehomepartner.ui.fragment.mine.foreman.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseActivity;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.LingliaoBean;
import com.android.okehomepartner.entity.Material;
import com.android.okehomepartner.entity.MaterialGroup;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.fragment.mine.foreman.adapter.DaohuoAdapter;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

//到货单列表页
public class DaohuoListActivity  extends BaseActivity implements View.OnClickListener {

	private TextView topbar_textview_leftitle=null;
	private TextView topbar_textview_title=null;
	private LinearLayout zhucai_linear;
	private LinearLayout fucai_linear;
	private LinearLayout dingzhijiaju_linear;
	private TextView makesure_text;
	private ExpandableListView lingliao_list;

	private TextView zhucai_text;
	private View zhucai_view;
	private TextView fucai_text;
	private View fucai_view;
	private TextView dingzhijiaju_text;
	private View dingzhijiaju_view;
	private DaohuoAdapter mDaohuoAdapter;

	/**
	 * Beans parsed from the last response, including groups with no materials; getLingliao
	 * replaces this reference with a new list on every successful parse.
	 */
	private List<LingliaoBean> mServiceMaterialList;
	/**
	 * Only ever cleared here; nothing in this class adds to it.
	 */
	private List<Material> mMaterialList;
	private List<Material> mMaterialSelected;
	/**
	 * Read once in onCreate and sent as projectId with every request and to the confirm screen.
	 */
	private int mAsingleEntity; // 项目id 

	private TimeChecker timeChecker=null;
	private ProgressDrawableAlertDialog pDialogUtils=null;
	/**
	 * Headers and children handed to the adapter; they are cleared and refilled in place rather
	 * than reassigned, so the adapter keeps seeing the current data.
	 */
	private List<MaterialGroup> mFather_list=null;
	/**
	 * Each entry is the same list object as a bean's getMaterialArray(), so setSelect on mList
	 * items also changes what SubmitDaohuoContent reads.
	 */
	private List<List<Material>> mList=null;
	private int isType= 1;  //1.主材 2.辅材 3.定制家具
	
	
	public DaohuoListActivity() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_daohuo);
		// The extra must be present and an Integer, or unboxing here fails before the screen is
		// built.
		mAsingleEntity = (Integer)getIntent().getExtras().get("mAsingleEntity");

		initView();
		// The request is asynchronous; the adapter created just below is filled when the response
		// arrives.
		getLingliao(mAsingleEntity,isType,0);

		mDaohuoAdapter = new DaohuoAdapter(this,mList,mFather_list);
		lingliao_list.setAdapter(mDaohuoAdapter);
		lingliao_list.setCacheColorHint(Color.TRANSPARENT);
		lingliao_list.setGroupIndicator(null);
		lingliao_list.setDivider(null);
		mDaohuoAdapter.setSwitchClickLiener(new DaohuoAdapter.SwitchClickLiener() {
			
			@Override
			public void switchClick(int groupID, int childItemID) {
				// groupID counts only groups with materials, as mList and mFather_list do, so it
				// is mapped to its position in mServiceMaterialList.
				int serviceGroup = serviceIndex(mServiceMaterialList, groupID);
				if (mServiceMaterialList.get(serviceGroup).isIscheck()) {  //如果父级是选中状态
					mFather_list.get(groupID).setChecked(false);  //勾选父级标题去掉
					mServiceMaterialList.get(serviceGroup).setIscheck(false);  
				}
				// isChildCheck becomes 1 if any child is selected; isChild becomes 1 if any child
				// is not.
				int isChildCheck = -1;  //子级被选中
				int isChild = 0;
				for (int i = 0; i < mServiceMaterialList.get(serviceGroup).getMaterialArray().size(); i++) {
					if (mServiceMaterialList.get(serviceGroup).getMaterialArray().get(i).isSelect()) {
						isChildCheck = 1;
					}else {
						mServiceMaterialList.get(serviceGroup).setIsSelsct(1);  //子级未被选中
						isChild = 1;
					}
				}
				
				
				
				// Net effect: isSelsct ends as 0 when at least one child is selected and 1 when
				// none are; for example children [selected, unselected] first set 1, then this
				// sets 0. An empty group leaves it unchanged.
				if (isChildCheck == 1) {  //子级勾选一个，改变状态
					mServiceMaterialList.get(serviceGroup).setIsSelsct(0);
				}
				
				// A single unticked child is enough to drop the parent's check, so the parent
				// stays ticked only when every child is selected.
				if (isChild == 1) {  //子级有未勾选的
					mFather_list.get(groupID).setChecked(false);  //勾选父级标题去掉
					mServiceMaterialList.get(serviceGroup).setIscheck(false);  
				}
				mDaohuoAdapter.refresh(lingliao_list,groupID);
				
			}
		});
		
		// Returning true stops the default collapse, so groups stay as setType expanded them.
		lingliao_list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@SuppressWarnings("static-access")
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				return true; //消费点击事件，分组不可折叠
			}
		});
		
		
		
		// Header toggle: ticks or unticks every child of the group at once and sets the bean's
		// isSelsct to 0 for all selected or 1 for none selected.
		mDaohuoAdapter.setAddressNoListener(new DaohuoAdapter.AddressNoListener() {

			@Override
			public void addressNo(boolean isSelect,int groupPosition) {
				if (isSelect) { //全部选中 
					for (int i = 0;i < mList.get(groupPosition).size();i++) {
						mList.get(groupPosition).get(i).setSelect(true);
					}
					mFather_list.get(groupPosition).setChecked(true);
					// groupPosition indexes mList and mFather_list, but the bean must be looked up
					// through serviceIndex because empty groups were skipped.
					mServiceMaterialList.get(serviceIndex(mServiceMaterialList, groupPosition)).setIsSelsct(0);
				}else {   //父级未选中
					for (int i = 0;i < mList.get(groupPosition).size();i++) {
						mList.get(groupPosition).get(i).setSelect(false);
					}
					mServiceMaterialList.get(serviceIndex(mServiceMaterialList, groupPosition)).setIsSelsct(1);
					mFather_list.get(groupPosition).setChecked(false);
				}
				mDaohuoAdapter.refresh(lingliao_list,groupPosition);
			}
		});
		
		

	}
	
	/**
	 * Maps a list position to its bean index by counting only beans with materials; for sizes
	 * [2,0,3] and position 1 it skips index 1 and returns 2.
	 */
	public static int serviceIndex(List<LingliaoBean> list, int groupPosition) {  //列表分组位置对应的数据位置
		int n = -1;
		for (int i = 0; i < list.size(); i++) {
			// n is increased only for non-empty beans, so it matches the order in which
			// getLingliao added them to mList.
			if (list.get(i).getMaterialArray().size() != 0 && ++n == groupPosition) {
				return i;
			}
		}
		// If the position is past the last non-empty bean, it comes back unchanged.
		return groupPosition;
	}

	private void initView() {
		// The checker and dialog are created before any request, because getLingliao starts and
		// dismisses them.
		timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler,10);
		pDialogUtils = new ProgressDrawableAlertDialog(this);
		topbar_textview_leftitle=(TextView)findViewById(R.id.topbar_textview_leftitle);
		topbar_textview_leftitle.setVisibility(View.VISIBLE);
		topbar_textview_leftitle.setOnClickListener(this);
		topbar_textview_title=(TextView)findViewById(R.id.topbar_textview_title);
		topbar_textview_title.setVisibility(View.VISIBLE);
		topbar_textview_title.setText("到货单");

		zhucai_linear = (LinearLayout)findViewById(R.id.zhucai_linear);
		zhucai_linear.setOnClickListener(this);
		fucai_linear = (LinearLayout)findViewById(R.id.fucai_linear);
		fucai_linear.setOnClickListener(this);
		dingzhijiaju_linear = (LinearLayout)findViewById(R.id.dingzhijiaju_linear);
		dingzhijiaju_linear.setOnClickListener(this);
		lingliao_list = (ExpandableListView)findViewById(R.id.lingliao_list);

		zhucai_text =(TextView)findViewById(R.id.zhucai_text);
		zhucai_view = findViewById(R.id.zhucai_view);

		fucai_text =(TextView)findViewById(R.id.fucai_text);
		fucai_view = findViewById(R.id.fucai_view);
		dingzhijiaju_text =(TextView)findViewById(R.id.dingzhijiaju_text);
		dingzhijiaju_view = findViewById(R.id.dingzhijiaju_view);

		makesure_text = (TextView) findViewById(R.id.makesure_text);
		makesure_text.setOnClickListener(this);
		// Lists start empty so that SubmitDaohuoContent and setType can run before any response
		// arrives.
		mServiceMaterialList = new ArrayList<LingliaoBean>();
		mMaterialList = new ArrayList<Material>();
		mMaterialSelected = new ArrayList<Material>();
		mFather_list = new ArrayList<MaterialGroup>();
		mList = new ArrayList<List<Material>>();

	}

	@Override
	public void onClick(View v) {
		// Each tab highlights its own label and underline, greys the other two, stores the type
		// and reloads page 0 for it.
		switch (v.getId()) {
		case R.id.zhucai_linear: // 主材
			zhucai_text.setTextColor(getResources().getColor(R.color.blue_text));
			zhucai_view.setBackgroundColor(getResources().getColor(R.color.blue_text));

			fucai_text.setTextColor(getResources().getColor(R.color.gray_text));
			fucai_view.setBackgroundColor(getResources().getColor(R.color.gray_back));
			dingzhijiaju_text.setTextColor(getResources().getColor(R.color.gray_text));
			dingzhijiaju_view.setBackgroundColor(getResources().getColor(R.color.gray_back));

			isType = 1;
			getLingliao(mAsingleEntity,isType,0);
			break;
		case R.id.fucai_linear: // 辅材 
			zhucai_text.setTextColor(getResources().getColor(R.color.gray_text));
			zhucai_view.setBackgroundColor(getResources().getColor(R.color.gray_back));

			fucai_text.setTextColor(getResources().getColor(R.color.blue_text));
			fucai_view.setBackgroundColor(getResources().getColor(R.color.blue_text));
			dingzhijiaju_text.setTextColor(getResources().getColor(R.color.gray_text));
			dingzhijiaju_view.setBackgroundColor(getResources().getColor(R.color.gray_back));
			isType = 2;
			getLingliao(mAsingleEntity,isType,0);
			break;
		case R.id.dingzhijiaju_linear:  // 定制家具
			zhucai_text.setTextColor(getResources().getColor(R.color.gray_text));
			zhucai_view.setBackgroundColor(getResources().getColor(R.color.gray_back));

			fucai_text.setTextColor(getResources().getColor(R.color.gray_text));
			fucai_view.setBackgroundColor(getResources().getColor(R.color.gray_back));
			dingzhijiaju_text.setTextColor(getResources().getColor(R.color.blue_text));
			dingzhijiaju_view.setBackgroundColor(getResources().getColor(R.color.blue_text));
			isType = 3;
			getLingliao(mAsingleEntity,isType,0);
			break;

		case R.id.makesure_text: //确定
			Intent intent = new Intent(DaohuoListActivity.this,DaohuoSelecetActivity.class);
			Bundle bundle = new Bundle();
			// The whole bean list, selections included, goes to the next screen along with the
			// project id and the current type.
			bundle.putSerializable("mMaterialList",(Serializable)mServiceMaterialList);
			bundle.putSerializable("mAsingleEntity", mAsingleEntity);
			bundle.putString("collectIds", SubmitDaohuoContent());   //选中的材料ID
			bundle.putInt("isType",isType);
			intent.putExtras(bundle);
			startActivityForResult(intent, 1);
			break;
		case R.id.topbar_textview_leftitle:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result code and data are ignored; any return from request 1 resets to the first tab
		// and reloads it, which drops the selections made here.
		if (requestCode == 1) {   
			zhucai_text.setTextColor(getResources().getColor(R.color.blue_text));
			zhucai_view.setBackgroundColor(getResources().getColor(R.color.blue_text));

			fucai_text.setTextColor(getResources().getColor(R.color.gray_text));
			fucai_view.setBackgroundColor(getResources().getColor(R.color.gray_back));
			dingzhijiaju_text.setTextColor(getResources().getColor(R.color.gray_text));
			dingzhijiaju_view.setBackgroundColor(getResources().getColor(R.color.gray_back));
			isType = 1;
			getLingliao(mAsingleEntity,isType,0);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Stamps the current tab type on every material and clears all selections, then expands and
	 * refreshes each shown group; getLingliao calls it after each load.
	 */
	private void setType(int index) {  //改变type值

		int i;
		if (mServiceMaterialList!=null && mServiceMaterialList.size()>0) {
			for (i = 0; i < mServiceMaterialList.size(); i++) {
				for (int j = 0; j < mServiceMaterialList.get(i).getMaterialArray().size(); j++) {
					mServiceMaterialList.get(i).getMaterialArray().get(j).setIsType(index);
					mServiceMaterialList.get(i).getMaterialArray().get(j).setSelect(false);
				}	
			}

		}
		// mFather_list has one entry per non-empty group, so these indices match the adapter's
		// groups.
		for (i = 0; i < mFather_list.size(); i++) {
			lingliao_list.expandGroup(i);

			mDaohuoAdapter.refresh(lingliao_list,i);
		}

	}
	
	/**
	 * 到货单列表
	 */
	public void getLingliao(int mAsingleEntity,int catetype,int pageNo) {
		// Only the business parameters in ps are posted; ps1 adds the version, time and device
		// fields and is used just to compute the signature.
		HashMap<String, String> ps = new HashMap<String, String>();

		// The request time comes from URLEntity and is stored in the shared Constants.TIME before
		// it is signed.
		Constants.TIME = URLEntity.getInstance().getT();
		HashMap<String, String> ps1 = new HashMap<String, String>();
		ps1.put("v", Constants.APPVERSION);
		ps1.put("t", Constants.TIME);
		LogUtils.e("SchemListPost time =", Constants.TIME);
		ps1.put("deviceToken",Constants.DEVICETOKEN);
		ps1.put("deviceId",URLEntity.getInstance().getImei());
		ps1.put("platform", Constants.PLAFORM);
		ps1.put("client", Constants.CLIENT);
		ps1.put("projectId", String.valueOf(mAsingleEntity));  //  项目id
		ps1.put("material_type", String.valueOf(catetype));
		ps1.put("pageNo", String.valueOf(pageNo));

		ps.put("projectId", String.valueOf(mAsingleEntity));  //  项目id
		ps.put("material_type", String.valueOf(catetype));
		ps.put("pageNo", String.valueOf(pageNo));


		// While the request is open the dialog is shared with TimeOutHandler, and both callbacks
		// clear that reference again.
		TimeOutHandler.pDialogUtils = pDialogUtils;
		pDialogUtils.show();
		timeChecker.start();

		// The signature is written to the shared Constants.SIGN rather than put in ps.
		Constants.SIGN = SignUtil.getInstance().getSign(ps1);
		HttpClient.post("https://api.partner.example/api2/collectMaterial/findReceiveGoodsList.koala", ps, new JsonResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				timeChecker.check();
				pDialogUtils.dismiss();
				TimeOutHandler.pDialogUtils=null;
				LogUtils.e("content_到货单",content);
				try {
					JSONObject json_obj = (JSONObject) new JSONTokener(content).nextValue();
					String status = json_obj.optString("code");
					String statusinfo = json_obj.optString("message");
					// N000000 is the success code; any other code skips the list update and leaves
					// the old data shown.
					if (status.equals("N000000")) {
						JSONArray data_array = json_obj.optJSONArray("data");
						mFather_list.clear();
						mList.clear();
						mServiceMaterialList.clear();
						// A missing data array hides the list and calls setType, which expands
						// nothing because the lists were just cleared.
						if (data_array==null) {
							mServiceMaterialList.clear();
							showShortToast("暂无到货单");
							lingliao_list.setVisibility(View.GONE);
							setType(isType);
						}else {
							makesure_text.setVisibility(View.VISIBLE);
							lingliao_list.setVisibility(View.VISIBLE);
							mServiceMaterialList.clear();
							mFather_list.clear();
							mList.clear();

							Gson gson = new Gson();
							String jsonstring = data_array.toString();
							// Gson returns a new list, so the adapter's lists are rebuilt from it
							// below instead of holding this reference.
							mServiceMaterialList=gson.fromJson(jsonstring,
									new TypeToken<ArrayList<LingliaoBean>>(){}.getType());  

							if (mServiceMaterialList!=null && mServiceMaterialList.size()>0) {
								mMaterialList.clear();
								for (int i = 0; i < mServiceMaterialList.size(); i++) {
									// Every bean starts with isSelsct -1 and unchecked, before any
									// of the callbacks have run.
									mServiceMaterialList.get(i).setIsSelsct(-1);
									mServiceMaterialList.get(i).setIscheck(false);
									// Beans with no materials stay in mServiceMaterialList but get
									// no header or child list, which is why serviceIndex is
									// needed.
									if (mServiceMaterialList.get(i).getMaterialArray().size()!=0) {
										mList.add(mServiceMaterialList.get(i).getMaterialArray());
										// A header title comes from the first material's
										// supArrivalTime when that material's isAddState is 1;
										// otherwise it is the bean's arrivalTime, or an empty
										// string when that is null.
										if (mServiceMaterialList.get(i).getMaterialArray().get(0).getIsAddState()==1) { //追加
											MaterialGroup fa = new MaterialGroup(mServiceMaterialList.get(i).getMaterialArray().get(0).getSupArrivalTime(),false);
											mFather_list.add(fa);
										}else {
											if (mServiceMaterialList.get(i).getArrivalTime()!=null) {  //后台的时间
												MaterialGroup fa = new MaterialGroup(mServiceMaterialList.get(i).getArrivalTime(),false);
												mFather_list.add(fa);
											}else { //无到货时间
												MaterialGroup fa = new MaterialGroup("",false);
												mFather_list.add(fa);
											}  	
										}	
									}

								}
								setType(isType);
							}else {
								lingliao_list.setVisibility(View.GONE);
								makesure_text.setVisibility(View.GONE);
								showShortToast("暂无到货单");
								mMaterialList.clear();
								mDaohuoAdapter.notifyDataSetChanged();
							}
							
						}		
					} else if (!status.equals(Constants.STATUSTOKENERROR) && !statusinfo.equals("null")) {
						showShortToast(statusinfo);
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
				TimeOutHandler.pDialogUtils=null;
				LogUtils.e("onFailure",""+error.toString());
			}
		});
	}


	/**
	 * 提交到货单内容
	 */

	public String SubmitDaohuoContent () {

		// Gathers ids across all beans, including any whose group is not shown.
		List<String> isSelect = new ArrayList<String>();
		for (int i = 0; i < mServiceMaterialList.size(); i++) { 
			for (int j = 0; j < mServiceMaterialList.get(i).getMaterialArray().size(); j++) {	
				// A material counts only if it is selected and its iscollect value is "0".
				if (mServiceMaterialList.get(i).getMaterialArray().get(j).isSelect() && mServiceMaterialList.get(i).getMaterialArray().get(j).getIscollect().equals("0")) {  //已选中的值
					isSelect.add(String.valueOf(mServiceMaterialList.get(i).getMaterialArray().get(j).getId()));
				}

			}
		}
		// fastjson writes the ids as a JSON array of strings, for example ["12","15"], or [] when
		// nothing qualifies.
		String collectMaterialIds = JSON.toJSONString(isSelect);

		return collectMaterialIds;

	}
	
	
	
}
