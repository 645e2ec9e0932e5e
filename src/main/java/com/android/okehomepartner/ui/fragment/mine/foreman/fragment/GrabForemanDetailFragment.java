/*
 * Shows the details of one grabbed order to a foreman and lets them preview or sign the project
 * agreement. newInstance packs an AsingleEntity and a FormalUserInfo into the arguments, and
 * onCreate unpacks them. initView then binds views and listeners, and onViewCreated calls setData
 * to fill them from the order and project. Clicks open a sign/preview dialog, budget list web
 * pages, or a list of contract total details. Preview and sign each post a signed request behind a
 * progress dialog and timer, then open the returned URL; onFragmentResult reacts to signing
 * (request 4) and authentication (request 7).
 */
package com.android.okehomepartner.ui.fragment.mine.foreman.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseFragment;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.AsingleEntity;
import com.android.okehomepartner.entity.ContractTotalDetailBean;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.entity.OrderBean;
import com.android.okehomepartner.entity.ProjectBean;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.ScreenUtils;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.activity.MainActivity;
import com.android.okehomepartner.ui.fragment.index.child.ShowSignCompactsFragment;
import com.android.okehomepartner.ui.fragment.mine.child.MineUserAuthFragment;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;
import com.android.okehomepartner.utils.StringUtils;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Implements OnClickListener itself, so one onClick switch on the view id serves the back title,
 * sign, budget list, cooperate list and detail buttons.
 */
public class GrabForemanDetailFragment extends BaseFragment implements
		OnClickListener {

	private TextView mProjectNumber;

	private TextView mProjectNumberState;

	private TextView mTime;

	private TextView mHouseType;

	private TextView mArea;

	private TextView mDecorateStyle;

	private TextView mDecorateType;

	private TextView mCommunity;

	/**
	 * Read from the arguments in onCreate; initView, setData, the click handlers and
	 * onFragmentResult all read it, so it must be set before the view is built.
	 */
	private AsingleEntity mAsingleEntity;
	private TextView topbar_textview_leftitle = null;
	private TextView topbar_textview_title = null;
	private TextView signed_text;
	private TextView project_text;
	/** 网络等待对话框 */
	private ProgressDrawableAlertDialog pDialogUtils = null;
	/**
	 * Created in initView and started before each agreement request; both response callbacks call
	 * check on it.
	 */
	private TimeChecker timeChecker = null;
	private TextView money_text;
	/**
	 * Current user from the arguments; whether its authentication object is null decides between
	 * signing at once and opening the authentication page first.
	 */
	private FormalUserInfo userInfo;

	/**
	 * The keys used here must match the ones onCreate reads back.
	 */
	public static GrabForemanDetailFragment newInstance(
			AsingleEntity mAsingleEntity, FormalUserInfo userInfo) {
		Bundle bundle = new Bundle();
		GrabForemanDetailFragment fragment = new GrabForemanDetailFragment();
		bundle.putSerializable("asingleEntity", mAsingleEntity);
		bundle.putSerializable("userInfo", userInfo);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAsingleEntity = (AsingleEntity) getArguments().getSerializable(
				"asingleEntity");
		userInfo=(FormalUserInfo) getArguments().getSerializable(
				"userInfo");
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_grabforeman_detail,
				container, false);
		initView(view);
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setData();
	}

	/** 初始化View */
	private void initView(View view) {
		// Both helpers are built here, before any click can reach seeAgreement or
		// ProjectAgreementSignPost, which use them directly.
		timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
		pDialogUtils=new ProgressDrawableAlertDialog(getActivity());
		topbar_textview_leftitle = (TextView) view
				.findViewById(R.id.topbar_textview_leftitle);
		topbar_textview_leftitle.setOnClickListener(this);
		topbar_textview_title = (TextView) view
				.findViewById(R.id.topbar_textview_title);

		topbar_textview_leftitle.setVisibility(View.VISIBLE);
		// Reads the order's village straight from mAsingleEntity, so this relies on onCreate
		// having restored the arguments.
		topbar_textview_title.setText(mAsingleEntity.getOrder().getVillage());
		mProjectNumber = (TextView) view
				.findViewById(R.id.project_number_value);
		mProjectNumberState = (TextView) view
				.findViewById(R.id.project_number_state);
		mTime = (TextView) view.findViewById(R.id.time_value);
		mHouseType = (TextView) view.findViewById(R.id.house_type_value);
		mArea = (TextView) view.findViewById(R.id.area_value);
		mDecorateStyle = (TextView) view.findViewById(R.id.decorate_style_value);
		mDecorateType = (TextView) view.findViewById(R.id.decorate_type_value);
		mCommunity = (TextView) view.findViewById(R.id.community_value);
		signed_text = (TextView) view.findViewById(R.id.signed_text);
		signed_text.setOnClickListener(this);
		project_text = (TextView) view.findViewById(R.id.project_text);
		project_text.setOnClickListener(this);
		project_cooperate_text=(TextView) view.findViewById(R.id.project_cooperate_text);
		project_cooperate_text.setOnClickListener(this);	
		money_text=(TextView) view.findViewById(R.id.money_text);
		money_construction_text= (TextView) view.findViewById(R.id.money_construction_text);
		money_cooperate_value= (TextView) view.findViewById(R.id.money_cooperate_value);
		money_chaichu_value= (TextView) view.findViewById(R.id.money_chaichu_value);
		chakan_text= (TextView) view.findViewById(R.id.chakan_text);
		chakan_text.setOnClickListener(this);
	}
	/**
	 * Bound in initView; chakan_text opens the contract detail dialog and project_cooperate_text
	 * the cooperation list page.
	 */
	private TextView chakan_text;
	private TextView project_cooperate_text;
	private TextView money_construction_text;
	private TextView money_cooperate_value;
	private TextView money_chaichu_value;
	/** 设置数据 */
	private void setData() {
		// If the entity or its order is missing, nothing is filled and the views keep their layout
		// text.
		if (mAsingleEntity!=null) {
		OrderBean mOrder = mAsingleEntity.getOrder();
		ProjectBean mProject = mAsingleEntity.getProject();
		if (mOrder!=null) {
			mProjectNumber.setText(mOrder.getNum());
			// The project's state wins over the order's. With no project, an order state of 4
			// shows 待选择工长; once a project exists, a project state of 6 shows 待工长签署协议书, whatever
			// the order says.
			int state;
			if (mProject!=null) {
				state=mProject.getState();
			}else{
				state=mOrder.getState();
			}
			// Only states 5 and 6 touch signed_text: 5 greys and disables it, and 6 colours it
			// blue and enables it. Any other state leaves its look and enabled flag as the layout
			// set them.
			switch (state) {
			case 0:
				mProjectNumberState.setText("待确定");
				break;
			case 1:
				mProjectNumberState.setText("待选择监理");
				break;
			case 2:
				mProjectNumberState.setText("待平台签署监理责任书");
				break;
			case 3:
				mProjectNumberState.setText("待监理签署责任书");
				break;
			case 4:
				mProjectNumberState.setText("待选择工长");
				break;
			case 5:
				mProjectNumberState.setText("待平台签署工长协议书");
				signed_text.setBackgroundColor(getResources().getColor(R.color.gray_text));
				signed_text.setEnabled(false);
				break;
			case 6:
				mProjectNumberState.setText("待工长签署协议书");
				signed_text.setBackgroundColor(getResources().getColor(R.color.blue_back));
				signed_text.setEnabled(true);
				break;
			case 7:
				mProjectNumberState.setText("待内部交底");
				break;
			case 8:
				mProjectNumberState.setText("待外部交底");
				break;
			case 9:
				mProjectNumberState.setText("待设置施工节点");
				break;
			case 10:
				mProjectNumberState.setText("待支付");
				break;
			case 11:
				mProjectNumberState.setText("待施工");
				break;
			case 12:
				mProjectNumberState.setText("施工中");
				break;
			case 13:
				mProjectNumberState.setText("已完工");
				break;
			case 14:
				mProjectNumberState.setText("已关闭");
				break;

			// Unknown states leave the status label unchanged.
			default:
				break;
			}
			mTime.setText(StringUtils.splitKeyWord(mOrder.getPrestartTime(), " "));
			// Three rooms, two halls and one bath show as "3室2厅1卫".
			mHouseType.setText(mOrder.getRoomNum() + "室"
					+ mOrder.getParlourNum() + "厅" + mOrder.getToiletNum()
					+ "卫");
			// Values are concatenated with their unit as the getters return them, with no
			// formatting: an area value of 89.5 shows as 89.5平方米, and the amounts get 元 the same
			// way.
			mArea.setText(mOrder.getArea() + "平方米");
			mCommunity.setText(mOrder.getVillage());
			money_text.setText(mOrder.getFaBaoTotal()+"元");
			money_construction_text.setText(mOrder.getFaBaoMoney()+"元");
			money_cooperate_value.setText(mOrder.getInfrastructureCharge()+"元");
			// Chains through the procombo and its style to reach the name, so both must be present
			// on the order.
			mDecorateStyle.setText(mOrder.getProcombo().getProcombostyle().getName());
			money_chaichu_value.setText(mOrder.getDismantleAmount()+"元");
			// Decoration types 0, 1 and 2 map to new house, renovation and partial decoration;
			// other values leave the label unchanged.
			switch (mOrder.getDecoType()) {
			case 0:
				mDecorateType.setText("新房装修");
				break;
			case 1:
				mDecorateType.setText("旧房改造");
				break;
			case 2:
				mDecorateType.setText("局部装修");
				break;

			default:
				break;
			}
		}
	}}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.topbar_textview_leftitle:
			// Navigates back first, then sends message 2 to MainActivity's static handler, the
			// same message sent after opening the authentication page.
			_mActivity.onBackPressed();
			MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
			break;
		case R.id.signed_text:

			inAgreement();

			break;
		case R.id.project_text:
			// Both list pages open in ShowSignCompactsFragment with the order id in the query
			// string; they differ only in the page and the second argument (4 vs 5).
			start(ShowSignCompactsFragment.newInstance("https://api.homeservice.example/pages/budget/foreman-list.html?orderId="+mAsingleEntity.getOrder().getId(), 4));
			break;
		case R.id.project_cooperate_text:
			start(ShowSignCompactsFragment.newInstance("https://api.homeservice.example/pages/budget/cooperate-list.html?orderId="+mAsingleEntity.getOrder().getId(), 5));
			break;
		case R.id.chakan_text:
			showDialog();
			break;
		default:
			break;

		}
	}

	/**
	 * Builds a full-size dialog anchored at the bottom with sign, preview and cancel buttons; each
	 * button dismisses it after its own action.
	 */
	private void inAgreement() {
		LinearLayout orderView = (LinearLayout) LayoutInflater.from(getActivity())
				.inflate(R.layout.dialog_in_agreement, null);
		TextView signed_agreement_text = (TextView) orderView
				.findViewById(R.id.signed_agreement_text);
		TextView agreement_text = (TextView) orderView
				.findViewById(R.id.agreement_text);
		TextView cancel_text = (TextView) orderView.findViewById(R.id.cancel_text);
		
		signed_agreement_text.setText("协议签署");
		agreement_text.setText("协议预览");
		// 用自定义风格的对话框
		final Dialog signDialog = new Dialog(getActivity(),
				R.style.MyDialogStyle);

		Window dialogWindow = signDialog.getWindow();

		dialogWindow.setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		dialogWindow.setGravity(Gravity.BOTTOM);
		signDialog.show();
		signDialog.getWindow().setContentView(orderView);
		signed_agreement_text.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {				
				// An authenticated user signs at once if a project exists. Otherwise the
				// authentication page opens with request code 7, and onFragmentResult retries the
				// sign when it returns RESULT_OK. With no project, an authenticated tap only
				// closes the dialog.
				if (userInfo.getUserAuthentic()!=null) {
					if (mAsingleEntity.getProject()!=null) {
						ProjectAgreementSignPost(mAsingleEntity.getProject().getId());
					}
				}else{
					startForResult(MineUserAuthFragment.newInstance(1,userInfo),7);
					MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
				}
				signDialog.dismiss();

			}
		});
		
		agreement_text.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Preview needs the project id; without a project the tap only closes the dialog.
				if (mAsingleEntity.getProject()!=null) {
					seeAgreement(mAsingleEntity.getProject().getId());
				}
				signDialog.dismiss();

			}
		});
		
		cancel_text.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				signDialog.dismiss();

			}
		});
		
	}

	/**
	 * Posts the project id as cid and, on code N000000, opens the returned data URL with request
	 * code 2, which onFragmentResult leaves to its default branch. signMap holds the version,
	 * time, device and platform fields plus cid for the signature, while only cid is sent as a
	 * parameter.
	 */
	public void seeAgreement(int cid) {

		// 创建参数
		HashMap<String, String> signParams = new HashMap<String, String>();
		// 创建签名的Map集合
		HashMap<String, String> signMap = new HashMap<String, String>();
		signMap.put("v", Constants.APPVERSION);
		signMap.put("t", Constants.TIME);
		signMap.put("deviceToken", Constants.DEVICETOKEN);
		signMap.put("client", Constants.CLIENT);
		LogUtils.e("ContractSignPost time =", Constants.TIME);
		signMap.put("deviceId", URLEntity.getInstance().getImei());
		signMap.put("platform", Constants.PLAFORM);
		signMap.put("cid", String.valueOf(cid));
		// define传递参数
		signParams.put("cid", String.valueOf(cid));

		// The dialog is put into the static TimeOutHandler.pDialogUtils before the timer starts.
		// Each callback then calls check, dismisses the dialog and clears that field, in that
		// order.
		TimeOutHandler.pDialogUtils=pDialogUtils;
		pDialogUtils.show();
		timeChecker.start();
		// The signature goes into the shared static Constants.SIGN just before posting, after
		// every signMap entry is in place; entries added after this line would not be part of it.
		Constants.SIGN = SignUtil.getInstance().getSign(signMap);
		HttpClient.post(
				"https://api.homeservice.example/api2/ProjectAgreement/preview.koala",
				signParams, new JsonResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						timeChecker.check();
						pDialogUtils.dismiss();
						TimeOutHandler.pDialogUtils=null;
						LogUtils.e("content_预览协议", content);
						try {
							JSONObject jsonObject1 = new JSONObject(content);
							String code = jsonObject1.optString("code");
							String message = jsonObject1.optString("message");
							if (code.equals("N000000")) {
								String url = jsonObject1.optString("data");
								startForResult(ShowSignCompactsFragment.newInstance(url, 2), 2);
							} else if (code.equals(Constants.STATUSTOKENERROR)) {
								// Token errors and all other codes only show the message, skipping
								// the toast when the text is the literal string "null".
								if (!message.equals("null")) {
									showShortToast(message);
								}
							} else {
								if (!message.equals("null")) {
									showShortToast(message);
								}
							}

						} catch (JSONException e) {
							LogUtils.e("ProjectAgreementSignPost", "签署电子合同");
						}

					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						timeChecker.check();
						pDialogUtils.dismiss();
						TimeOutHandler.pDialogUtils=null;
						LogUtils.e("onFailure", "" + error.toString());
					}
				});
	}

	/**
	 * Same request shape as seeAgreement but sent to the sign endpoint. On success the returned
	 * URL opens with request code 4, so coming back from that page disables the sign button.
	 */
	public void ProjectAgreementSignPost(int cid) {

		// 创建参数
		HashMap<String, String> signParams = new HashMap<String, String>();
		// 创建签名的Map集合
		HashMap<String, String> signMap = new HashMap<String, String>();
		signMap.put("v", Constants.APPVERSION);
		signMap.put("t", Constants.TIME);
		signMap.put("deviceToken", Constants.DEVICETOKEN);
		signMap.put("client", Constants.CLIENT);
		LogUtils.e("ContractSignPost time =", Constants.TIME);
		signMap.put("deviceId", URLEntity.getInstance().getImei());
		signMap.put("platform", Constants.PLAFORM);
		signMap.put("cid", String.valueOf(cid));
		// define传递参数
		signParams.put("cid", String.valueOf(cid));

		TimeOutHandler.pDialogUtils=pDialogUtils;
		pDialogUtils.show();
		timeChecker.start();
		Constants.SIGN = SignUtil.getInstance().getSign(signMap);
		HttpClient.post(
				"https://api.homeservice.example/api2/ProjectAgreement/sign.koala",
				signParams, new JsonResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						timeChecker.check();
						pDialogUtils.dismiss();
						TimeOutHandler.pDialogUtils=null;
						try {
							JSONObject jsonObject1 = new JSONObject(content);
							String code = jsonObject1.optString("code");
							String message = jsonObject1.optString("message");
							if (code.equals("N000000")) {
								String url = jsonObject1.optString("data");
								startForResult(ShowSignCompactsFragment.newInstance(url, 2), 4);

							} else if (code.equals(Constants.STATUSTOKENERROR)) {
								if (!message.equals("null")) {
									showShortToast(message);
								}
							} else {
								if (!message.equals("null")) {
									showShortToast(message);
								}
							}

						} catch (JSONException e) {
							LogUtils.e("ProjectAgreementSignPost", "签署电子合同");
						}

					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						timeChecker.check();
						pDialogUtils.dismiss();
						TimeOutHandler.pDialogUtils=null;
						LogUtils.e("onFailure", "" + error.toString());
					}
				});
	}
	/**
	 * Request 4 (after signing) greys and disables signed_text whatever the result code. Request 7
	 * (after authentication) retries the sign only on RESULT_OK and when a project exists.
	 */
	@Override
	public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
		super.onFragmentResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 4:
			signed_text.setBackgroundColor(getResources().getColor(R.color.gray_back));
			signed_text.setEnabled(false);
			break;
		case 7:
			if (resultCode==getActivity().RESULT_OK && mAsingleEntity.getProject()!=null) {
				ProjectAgreementSignPost(mAsingleEntity.getProject().getId());
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * Lists the entity's contract total details in an AlertDialog; tapping the lin_button area
	 * closes it.
	 */
	private void showDialog() {
		final View view = LayoutInflater.from(_mActivity).inflate(R.layout.dialog_list_tem, null,false);
		final AlertDialog alertDialog = new AlertDialog.Builder(_mActivity)
				.setView(view)
				.create();
		RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recy);
		LinearLayout button = (LinearLayout) view.findViewById(R.id.lin_button);
		RecyclerView.LayoutManager manager = new LinearLayoutManager(_mActivity);
		recyclerView.setLayoutManager(manager);
		List<ContractTotalDetailBean> contractTotalDetail = mAsingleEntity.getContractTotalDetail();
		DesignListAdapter adapter = new DesignListAdapter(getActivity(),R.layout.recy_item_dialog,contractTotalDetail);
		recyclerView.setAdapter(adapter);
		alertDialog.show();
		// The width divides before multiplying: a width of 1080 gives 1080/4 = 270, then 270*3 =
		// 810, and 1083 also gives 810. The layout is applied after show().
		alertDialog.getWindow().setLayout(ScreenUtils.getScreenWidth(_mActivity) / 4 * 3, ViewGroup.LayoutParams.WRAP_CONTENT);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
	}

	/**
	 * Binds each ContractTotalDetailBean to a recy_item_dialog row, filling its price and name.
	 */
	private class DesignListAdapter extends CommonRecyclerAdapter<ContractTotalDetailBean> {

		public DesignListAdapter(Context context, int layoutId, List<ContractTotalDetailBean> mDatas) {
			super(context, layoutId, mDatas);
		}

		@Override
		public void onUpdate(BaseAdapterHelper helper, ContractTotalDetailBean item, int position) {
			// Null items skip binding, so that row keeps whatever text its views already had.
			if (item != null) {
				helper.setText(R.id.price_test,item.getPrice())
						.setText(R.id.name_test,item.getName());
			}
		}

	}
	
}
