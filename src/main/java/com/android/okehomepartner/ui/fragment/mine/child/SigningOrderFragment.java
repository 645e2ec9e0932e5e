/*
 * Shows an order's design plan and lets the user send a reminder for a delayed order. The order is
 * read from the fragment arguments in onCreate, before onCreateView, because initData reads it
 * when it sends the plan request. That request returns a data object holding up to nine step
 * objects. Eight of them are turned into DesignPlanBean rows, in an order chosen by the response's
 * type, and shown through DesignListAdapter; the same response also fills the delay days, hours
 * and state labels. The plan request and the reminder request share one progress dialog and one
 * TimeChecker: each shows the dialog and starts the checker before posting, and every callback
 * calls check and dismisses the dialog.
 */
package com.android.okehomepartner.ui.fragment.mine.child;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseFragment;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.DesignPlanBean;
import com.android.okehomepartner.entity.OrderBean;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.activity.MainActivity;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;
import com.android.okehomepartner.utils.Utils;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SigningOrderFragment extends BaseFragment implements View.OnClickListener{
	private TextView topbar_textview_leftitle = null;
	private TextView topbar_textview_title = null;
	private RelativeLayout neterror_relative = null;
	private Button btn_loadingrefresh = null;
	private ProgressDrawableAlertDialog pDialogUtils = null;
	private TimeChecker timeChecker = null;

	/**
	 * Order passed in through newInstance; its id is the orderId sent by both requests, so it must
	 * be set before initData runs.
	 */
	private OrderBean orderbean = null;

	private RecyclerView recycle_fundslist =  null;
	/**
	 * Rows built from one plan response; the adapter also reads this list's size to find the last
	 * row.
	 */
	private List<DesignPlanBean> designBeanList = null;
	private DesignListAdapter designListAdapter = null;

	private TextView state_value = null;
	private TextView time_day_value = null;
	private TextView time_hours_value = null;
	/**
	 * Reminder row, clickable; only a delState of 1 in the plan response makes it visible.
	 */
	private LinearLayout cuidan_lin = null;

	/**
	 * Stores the order under the "clientbean" key that onCreate reads back, so the fragment must
	 * be created here or given the same argument.
	 */
	public static SigningOrderFragment newInstance(OrderBean orderbean){
		Bundle bundle = new Bundle();
		SigningOrderFragment fragment = new SigningOrderFragment();
		bundle.putSerializable("clientbean",orderbean);
		fragment.setArguments(bundle);
		return  fragment;
	}
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Casts the stored Serializable back to OrderBean; with no arguments set, getArguments
		// returns null and this line throws.
		orderbean  = (OrderBean) getArguments().getSerializable("clientbean");
	}
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_signorder,container, false);
		initView(view);
		// Runs after initView, because initData writes to the list and label views that initView
		// looked up.
		initData();
		addLinstener();
		return view;
	}
	private void initView(View view){
		topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
		topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
		topbar_textview_leftitle.setVisibility(View.VISIBLE);
		topbar_textview_title.setText("设计计划");
		recycle_fundslist = (RecyclerView) view.findViewById(R.id.recycle_fundslist);
		state_value = (TextView) view.findViewById(R.id.state_value);
		time_day_value = (TextView) view.findViewById(R.id.time_day_value);
		time_hours_value = (TextView) view.findViewById(R.id.time_hours_value);
		cuidan_lin =  (LinearLayout) view.findViewById(R.id.cuidan_lin);
		neterror_relative = (RelativeLayout) view.findViewById(R.id.neterror_relative);
		btn_loadingrefresh = (Button) view.findViewById(R.id.btn_loadingrefresh);
	}
	private void initData(){
		// The 10 passed here is handed to TimeChecker unchanged; start and check are called around
		// each request below.
		timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
		pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
		LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
		recycle_fundslist.setLayoutManager(layoutManager);
		timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
		pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
		// A fresh list per view creation, so a recreated view starts with no rows rather than
		// appending to old ones.
		designBeanList = new ArrayList<DesignPlanBean>();
		// With no network the error panel is shown and no request is sent, so the list keeps no
		// adapter.
		if (!Utils.isNetWorkConnected(getActivity())) {
			neterror_relative.setVisibility(View.VISIBLE);
			showShortToast("网络状态弱，请重试");
		}else{
			neterror_relative.setVisibility(View.GONE);
			designPlanPost(""+orderbean.getId());
		}
	}
	
	private void addLinstener(){
		topbar_textview_leftitle.setOnClickListener(this);
		cuidan_lin.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()){
		case R.id.topbar_textview_leftitle:
			// Pops this fragment, then sends message 2 to MainActivity's static handler.
			_mActivity.onBackPressed();
			MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
			break;
		case R.id.cuidan_lin:
			// Sends the int order id straight to the reminder request, while the plan request is
			// given the same id as a string.
			GrappingEdsPost(orderbean.getId());
			break;
		default:
			break;
		}
	}
	
	/**
	 * Binds one plan step per row: a numbered dot, a status badge, a step name, a time and a
	 * connector view named lin.
	 */
	private class DesignListAdapter extends CommonRecyclerAdapter<DesignPlanBean> {

		public DesignListAdapter(Context context, int layoutResId, List<DesignPlanBean> data) {
			super(context, layoutResId, data);
		}

		@Override
		public void onUpdate(BaseAdapterHelper helper, DesignPlanBean item, int position) {
			if (item != null) {
				TextView dot_test = (TextView) helper.getView().findViewById(R.id.dot_test);
				TextView status_test = (TextView) helper.getView().findViewById(R.id.status_test);
				
				TextView name_test = (TextView) helper.getView().findViewById(R.id.name_test);

				TextView timer_test = (TextView) helper.getView().findViewById(R.id.timer_test);

				LinearLayout lin = (LinearLayout) helper.getView().findViewById(R.id.lin);

				//分别获得样式对象
				GradientDrawable arc_dot_Drawable = (GradientDrawable) dot_test.getBackground();
				GradientDrawable arc_status_Drawable = (GradientDrawable) status_test.getBackground();
				// The dot shows a 1-based step number, so position 0 shows "1".
				int index = position + 1;
				int count = designBeanList.size();
				// Hides the connector on the last row only. With 8 steps, position 7 gives index
				// 8, which equals the count, so lin is GONE; positions 0 to 6 keep it visible.
				if(index==count){
					lin.setVisibility(View.GONE);
				}else{
					lin.setVisibility(View.VISIBLE);
				}

				timer_test.setText(item.getTime());
				//未开始 (白，灰) 进行中 (白，黄) 已完成（蓝，蓝） 已延期 （红，红）
				switch (item.getState()) {
				// State 0 and state 1 share the white dot and grey text and differ only in the
				// badge color; states 2 and 3 fill both the dot and the badge. Any other value,
				// including the -1 used for a step missing from the response, takes the default
				// branch, which draws like state 0 with empty status text.
				case 0:
					arc_dot_Drawable.setColor(Color.WHITE);
					dot_test.setTextColor(Color.parseColor("#A1A6B2"));
					arc_status_Drawable.setColor(Color.parseColor("#FFA1A6B2"));
					status_test.setTextColor(Color.parseColor("#FFFFFF"));
					name_test.setTextColor(Color.parseColor("#A1A6B2"));
					status_test.setText("未开始");
					break;
				case 1:
					arc_dot_Drawable.setColor(Color.WHITE);
					dot_test.setTextColor(Color.parseColor("#A1A6B2"));
					arc_status_Drawable.setColor(Color.parseColor("#FFFFC801"));
					status_test.setTextColor(Color.parseColor("#FFFFFF"));
					name_test.setTextColor(Color.parseColor("#A1A6B2"));
					status_test.setText("进行中");
					break;
				case 2:
					arc_dot_Drawable.setColor(Color.BLUE);
					arc_status_Drawable.setColor(Color.BLUE);
					dot_test.setTextColor(Color.parseColor("#FFFFFF"));
					status_test.setTextColor(Color.parseColor("#FFFFFF"));
					name_test.setTextColor(Color.parseColor("#333333"));
					status_test.setText("已完成");
					break;
				case 3:
					arc_dot_Drawable.setColor(Color.parseColor("#FFF53A23"));
					arc_status_Drawable.setColor(Color.parseColor("#FFF53A23"));
					dot_test.setTextColor(Color.parseColor("#FFFFFFFF"));
					status_test.setTextColor(Color.parseColor("#FFFFFF"));
					name_test.setTextColor(Color.parseColor("#333333"));
					status_test.setText("已延期");
					break;
				default:
					arc_dot_Drawable.setColor(Color.WHITE);
					dot_test.setTextColor(Color.parseColor("#A1A6B2"));
					arc_status_Drawable.setColor(Color.parseColor("#FFA1A6B2"));
					status_test.setTextColor(Color.parseColor("#FFFFFF"));
					name_test.setTextColor(Color.parseColor("#A1A6B2"));
					status_test.setText("");
					break;
				}

				name_test.setText(item.getName());
				dot_test.setText(String.valueOf(index));
			}
		}
	}
	/**
	 * 设计计划
	 */
	public void designPlanPost(String id) {
		// The sign map carries the version, time, device and client fields plus orderId, while the
		// posted params carry only orderId.
		HashMap<String, String> params = new HashMap<String, String>();
		HashMap<String, String> sign = new HashMap<String, String>();
		sign.put("v", Constants.APPVERSION);
		sign.put("t", Constants.TIME);
		sign.put("deviceToken", Constants.DEVICETOKEN);
		sign.put("client", Constants.CLIENT);
		LogUtils.e("FundsPost time =", Constants.TIME);
		sign.put("deviceId", URLEntity.getInstance().getImei());
		sign.put("platform", Constants.PLAFORM);
		sign.put("orderId", String.valueOf(id));

		params.put("orderId", String.valueOf(id));

		// Publishes this fragment's dialog through the static TimeOutHandler field for as long as
		// the request runs; both callbacks set it back to null.
		TimeOutHandler.pDialogUtils = pDialogUtils;
		pDialogUtils.show();
		timeChecker.start();
		// The signature is computed from the sign map and stored in the shared static
		// Constants.SIGN just before the post, so it must be recomputed for every request.
		Constants.SIGN = SignUtil.getInstance().getSign(sign);
		HttpClient.post("https://api.partner.example/api2/signPlan/findByOrderId.koala", params, new JsonResponseHandler() {
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				// Runs the timer check and dismisses the dialog before parsing, so a parse error
				// cannot leave the dialog showing.
				timeChecker.check();
				pDialogUtils.dismiss();
				TimeOutHandler.pDialogUtils = null;
				try {
					JSONObject jobj = new JSONObject(content);
					String statusCode_msg = jobj.optString("code");
					String message = jobj.optString("message");
					boolean success = jobj.optBoolean("success");
					if (success) {
						// If the response has no data object, datas is null and the optInt call
						// that follows throws.
						JSONObject datas =  jobj.optJSONObject("data");
						int type  = datas.optInt("type");
						//预约量房
						//1
						int booking_room_state ;
						String booking_room_time = "";
						// optString returns "" when the key is absent and an object's JSON text
						// when it is present; that text is parsed again into an object.
						String booking_room = datas.optString("bookingRoom");
						if(!booking_room.isEmpty()) {
							JSONObject booking_room_obj = new JSONObject(booking_room);
							booking_room_state = booking_room_obj.optInt("state");
							// A JSON null time comes back from optString as the text "null", which
							// is mapped to an empty time.
							if (!booking_room_obj.optString("time").equals("null")) {
								booking_room_time = booking_room_obj.optString("time");
							} else {
								booking_room_time = "";
							}
						}else{
							// -1 marks a step missing from the response; the adapter draws it in
							// its default style with no status text.
							booking_room_state = -1;
							booking_room_time = "";
						}



						//2
						String plane_design = datas.optString("graphicArtistDesigner");
						int plane_design_state ;
						String plane_design_time = "";
						if(!plane_design.isEmpty()) {
							JSONObject plane_design_obj = new JSONObject(plane_design);
							plane_design_state = plane_design_obj.optInt("state");
							if (!plane_design_obj.optString("time").equals("null")) {
								plane_design_time = plane_design_obj.optString("time");
							} else {
								plane_design_time = "";
							}
						}else{
							plane_design_state = -1;
							plane_design_time = "";
						}

						//3
						String budget_confrim = datas.optString("budgetProgrammeConfirmation");
						int budget_confrim_state ;
						String budget_confrim_time = "";
						if(!budget_confrim.isEmpty()) {
							JSONObject budget_confrim_obj = new JSONObject(budget_confrim);
							budget_confrim_state = budget_confrim_obj.optInt("state");
							if (!budget_confrim_obj.optString("time").equals("null")) {
								budget_confrim_time = budget_confrim_obj.optString("time");
							} else {
								budget_confrim_time = "";
							}
						}else{
							budget_confrim_state = -1;
							budget_confrim_time = "";

						}

						//4
						String sign_contract = datas.optString("signcontract");
						int sign_contract_state ;
						String sign_contract_time = "";
						if(!sign_contract.isEmpty()) {
							JSONObject sign_contract_obj = new JSONObject(sign_contract);
							sign_contract_state = sign_contract_obj.optInt("state");
							if (!sign_contract_obj.optString("time").equals("null")) {
								sign_contract_time = sign_contract_obj.optString("time");
							} else {
								sign_contract_time = "";
							}
						}else{
							sign_contract_state = -1;
							sign_contract_time = "";
						}
						//5
						String delivery_fixed = datas.optString("deliveryfixed");
						int delivery_fixed_state ;
						String delivery_fixed_time = "";
						if(!delivery_fixed.isEmpty()) {
							JSONObject delivery_fixed_obj = new JSONObject(delivery_fixed);
							delivery_fixed_state = delivery_fixed_obj.optInt("state");
							if (!delivery_fixed_obj.optString("time").equals("null")) {
								delivery_fixed_time = delivery_fixed_obj.optString("time");
							} else {
								delivery_fixed_time = "";
							}
						}else{
							delivery_fixed_state = -1;
							delivery_fixed_time = "";
						}
						//6
						String effective_drawing = datas.optString("effectiveDrawingDesign");
						int effective_drawing_state ;
						String effective_drawing_time = "";
						if(!effective_drawing.isEmpty()) {
							JSONObject effective_drawing_obj = new JSONObject(effective_drawing);
							effective_drawing_state = effective_drawing_obj.optInt("state");
							if (!effective_drawing_obj.optString("time").equals("null")) {
								effective_drawing_time = effective_drawing_obj.optString("time");
							} else {
								effective_drawing_time = "";
							}
						}else{
							effective_drawing_state = -1;
							effective_drawing_time = "";
						}

						//7
						String effective_map = datas.optString("effectMapValidation");
						int effective_map_state ;
						String effective_map_time = "";
						if(!effective_map.isEmpty()) {
							JSONObject effective_map_obj = new JSONObject(effective_map);
							effective_map_state = effective_map_obj.optInt("state");
							if (!effective_map_obj.optString("time").equals("null")) {
								effective_map_time = effective_map_obj.optString("time");
							} else {
								effective_map_time = "";
							}
						}else{
							effective_map_state = -1;
							effective_map_time = "";
						}

						//8
						String construction_design = datas.optString("constructionDrawingDesign");
						int construction_design_state ;
						String construction_design_time = "";
						if(!construction_design.isEmpty()) {
							JSONObject construction_design_obj = new JSONObject(construction_design);
							construction_design_state = construction_design_obj.optInt("state");
							if (!construction_design_obj.optString("time").equals("null")) {
								construction_design_time = construction_design_obj.optString("time");
							} else {
								construction_design_time = "";
							}
						}else{
							construction_design_state = -1;
							construction_design_time = "";
						}

						//9
						//graphicDesignConfirmation 平面设计确认
						String graphic_design_confirm = datas.optString("graphicDesignConfirmation");
						int graphic_design_confirm_state ;
						String graphic_design_confirm_time = "";
						if(!graphic_design_confirm.isEmpty()) {
							JSONObject graphic_design_confirm_obj = new JSONObject(graphic_design_confirm);
							graphic_design_confirm_state = graphic_design_confirm_obj.optInt("state");
							if (!graphic_design_confirm_obj.optString("time").equals("null")) {
								graphic_design_confirm_time = graphic_design_confirm_obj.optString("time");
							} else {
								graphic_design_confirm_time = "";
							}
						}else{
							graphic_design_confirm_state = -1;
							graphic_design_confirm_time = "";
						}

						//type 决定计划步骤及其顺序

						if(type==1){
							// Type 1 lists eight steps ending with effectMapValidation and then
							// constructionDrawingDesign, and leaves out graphicDesignConfirmation.
							designBeanList.add(new DesignPlanBean(booking_room_state,"预约量房",booking_room_time));
							designBeanList.add(new DesignPlanBean(plane_design_state,"平面设计",plane_design_time));
							designBeanList.add(new DesignPlanBean(budget_confrim_state,"预算和方案确认",budget_confrim_time));
							designBeanList.add(new DesignPlanBean(sign_contract_state,"签订合同",sign_contract_time));
							designBeanList.add(new DesignPlanBean(delivery_fixed_state,"交付大定",delivery_fixed_time));
							designBeanList.add(new DesignPlanBean(effective_drawing_state,"效果图设计",effective_drawing_time));
							designBeanList.add(new DesignPlanBean(effective_map_state,"效果图确认",effective_map_time));
							designBeanList.add(new DesignPlanBean(construction_design_state,"施工图设计",construction_design_time));
						}else if(type==2){
							designBeanList.add(new DesignPlanBean(booking_room_state,"预约量房",booking_room_time));
							designBeanList.add(new DesignPlanBean(plane_design_state,"平面设计",plane_design_time));
							designBeanList.add(new DesignPlanBean(graphic_design_confirm_state,"平面设计确认",graphic_design_confirm_time));
							designBeanList.add(new DesignPlanBean(effective_drawing_state,"效果图设计",effective_drawing_time));
							designBeanList.add(new DesignPlanBean(budget_confrim_state,"预算和方案确认",budget_confrim_time));
							designBeanList.add(new DesignPlanBean(sign_contract_state,"签订合同",sign_contract_time));
							designBeanList.add(new DesignPlanBean(delivery_fixed_state,"交付大定",delivery_fixed_time));
							designBeanList.add(new DesignPlanBean(construction_design_state,"施工图设计",construction_design_time));

						}


						String delTime = datas.optString("delTime");
						//delState 延期状态
						//0 进行中，1 延期，2、3 完成
						if(delTime.equals("按期完成")){
							// An on-time plan shows zero days and zero hours.
							time_day_value.setText("0");
							time_hours_value.setText("0");
						}else if(delTime.indexOf(":") < delTime.indexOf("天") && delTime.indexOf("天") < delTime.indexOf("小时")){
							time_day_value.setText(delTime.substring(delTime.indexOf(":") + 1, delTime.indexOf("天")));
							time_hours_value.setText(delTime.substring(delTime.indexOf("天") + 1, delTime.indexOf("小时")));
						}
						// Values outside 0 to 3 change no label. Only case 1 shows the reminder
						// row, and no branch hides it again.
						switch (datas.optInt("delState")){
							case 0:
								state_value.setText("进行中");

								break;
							case 1:
								state_value.setText("延期");
								cuidan_lin.setVisibility(View.VISIBLE);
								break;
							case 2:
								state_value.setText("完成");
								break;
							case 3:
								state_value.setText("完成");
								break;
						}
						// The adapter is attached only after every step is parsed, so a
						// JSONException thrown earlier leaves the list without an adapter.
						designListAdapter = new DesignListAdapter(getActivity(), R.layout.recy_item_designplan, designBeanList);
						recycle_fundslist.setAdapter(designListAdapter);

					} else {
						// A token error shows the server message only when it is not the text
						// "null". Any other error falls back to a no-plan toast in that case.
						if (statusCode_msg.equals(Constants.STATUSTOKENERROR)) {
							if (!message.equals("null")) {
								showShortToast(message);
							}
						} else {
							if (!message.equals("null")) {
								showShortToast(message);
							}else{
								showShortToast("暂无设计计划");
							}
						}
					}
				} catch (JSONException e) {
					// A parse failure is only logged; no toast is shown and the list stays
					// unbound.
					LogUtils.e("FundsPost", "获取设计计划失败");
				}
			}
			// On a transport failure the checker is checked and the dialog dismissed, but nothing
			// is shown to the user.
			public void onFailure(Throwable error) {
				super.onFailure(error);
				timeChecker.check();
				pDialogUtils.dismiss();
				TimeOutHandler.pDialogUtils = null;
			}
		});
	}




	/**
	 * 催单功能
	 * @param id
	 */
	public void GrappingEdsPost(int id) {
		// Sends the same signed fields as the plan request, in a different insertion order, with
		// orderId as the only posted param.
		HashMap<String, String> params = new HashMap<String, String>();
		HashMap<String, String> sign = new HashMap<String, String>();
		sign.put("v", Constants.APPVERSION);
		sign.put("t", Constants.TIME);
		LogUtils.e("LogOnPost time =", Constants.TIME);
		sign.put("deviceId", URLEntity.getInstance().getImei());
		sign.put("platform", Constants.PLAFORM);
		sign.put("deviceToken", Constants.DEVICETOKEN);
		sign.put("client", Constants.CLIENT);
		sign.put("orderId", String.valueOf(id));

		params.put("orderId", String.valueOf(id));

		TimeOutHandler.pDialogUtils = pDialogUtils;
		pDialogUtils.show();
		timeChecker.start();
		// Overwrites the shared Constants.SIGN set by the plan request with this request's
		// signature.
		Constants.SIGN = SignUtil.getInstance().getSign(sign);
		HttpClient.post("https://api.partner.example/api2/signPlan/reminderOrder.koala", params, new JsonResponseHandler() {
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				timeChecker.check();
				pDialogUtils.dismiss();
				TimeOutHandler.pDialogUtils = null;
				LogUtils.e("content_签转单催单", "" + content.toString());
				try {
					JSONObject jobj = new JSONObject(content);
					String statusCode_msg = jobj.optString("code");
					String message = jobj.optString("message");
					boolean success = jobj.optBoolean("success");
					if (success) {
						// A successful response shows a toast only when its code field equals the
						// server's success text; any other code on success shows nothing.
						if (statusCode_msg.equals("催单成功!")) {
							showShortToast("催单成功");
						}
					} else {
						// Both error branches show the server message unless it is the text
						// "null"; unlike the plan request, there is no fallback toast.
						if (statusCode_msg.equals(Constants.STATUSTOKENERROR)) {
							if (!message.equals("null")) {
								showShortToast(message);
							}
						} else {
							if (!message.equals("null")) {
								showShortToast(message);
							}
						}
					}

				} catch (JSONException e) {
					// Parse errors are only logged, under a tag and text different from this
					// request's name.
					LogUtils.e("RegisterActivity", "sendcode异常 ");
				}
			}
			// Same cleanup as the plan request's failure path, plus a log of the error.
			public void onFailure(Throwable error) {
				super.onFailure(error);
				timeChecker.check();
				pDialogUtils.dismiss();
				TimeOutHandler.pDialogUtils = null;
				LogUtils.e("onFailure", "" + error.toString());
			}
		});
	}

}
