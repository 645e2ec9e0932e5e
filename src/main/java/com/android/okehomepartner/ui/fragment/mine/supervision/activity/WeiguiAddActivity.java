/*
 * Builds a penalty ticket from the selections passed in by the previous screen, lets the user
 * attach photos, and posts the ticket to the server. onCreate reads the extras, setData fills the
 * read-only labels and sums the amount, and the add button leads through a permission check, an
 * action sheet and a photo picker to ImgUPload. Each uploaded photo is appended to mPhontImage,
 * which the grid adapter shows and can also shrink through its delete callback. On submit,
 * SubmitImagePath and SubmitProject flatten the photos and items into comma lists for addKoufa,
 * and a successful post returns RESULT_OK and closes the screen. The progress dialog is shared
 * through the static TimeOutHandler.pDialogUtils, and the request signature is stored in
 * Constants.SIGN.
 */
package com.android.okehomepartner.ui.fragment.mine.supervision.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseActivity;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.AsingleEntity;
import com.android.okehomepartner.entity.KoufaList;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.entity.YsImgList;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.fragment.mine.supervision.adapter.GridViewYanqiChangeAdapter;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.ui.view.popview.ActionSheet;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.PermissionFail;
import com.android.okehomepartner.utils.PermissionSuccess;
import com.android.okehomepartner.utils.SignUtil;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.lxz.photopicker.camera.Mode;
import me.lxz.photopicker.camera.OnPhotoPickFinsh;
import me.lxz.photopicker.camera.PictureSelector;
import me.lxz.photopicker.view.NoScrollGridview;

import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 添加扣罚单
 * 
 * */
public class WeiguiAddActivity extends BaseActivity implements View.OnClickListener, ActionSheet.ActionSheetListener {

	private TextView topbar_textview_title, name_text, type_text, project_text, money_text, submit_text;
	private ImageView add_image;
	private EditText des_text;
	private NoScrollGridview gridview;
	/**
	 * Photos uploaded so far, in upload order; the grid adapter shows this same list, and the
	 * upload and delete callbacks both change it in place.
	 */
	private List<YsImgList> mPhontImage;

	private ProgressDrawableAlertDialog pDialogUtils = null;
	private TimeChecker timeChecker = null;

	private AsingleEntity mAsingleEntity;
	private List<String> listStr;
	private List<KoufaList> koufaList;
	/**
	 * Sum of every passed item's punish amount, built once in setData and sent unchanged on
	 * submit.
	 */
	private double money;// 总金额
	private TextView topbar_textview_leftitle = null;// 返回
	private GridViewYanqiChangeAdapter mGridViewAdapter;
	private String typeStr = "";// 违规项目类别
	private String projectStr = "";// 违规项目名称
	private String desStr;// 违规描述
	private final int PER_CAMERA = 3;// 相机

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weigui_add);

		// initView must run before setData and before the adapter is built, because setData writes
		// into the views it finds and the adapter wraps the list it creates.
		initView();

		Intent mIntent = getIntent();
		// The three extras come from WeiguiAddProjectActivity; a missing extra leaves a null
		// field, which fails in setData.
		mAsingleEntity = (AsingleEntity) mIntent.getExtras().get("asingleEntity");
		listStr = (List<String>) mIntent.getExtras().get("koufaname");
		koufaList = (List<KoufaList>) mIntent.getExtras().get("koufa");

		setData();
		mGridViewAdapter = new GridViewYanqiChangeAdapter(this, mPhontImage, "https://api.partner.example");
		gridview.setAdapter(mGridViewAdapter);

		// Deleting a thumbnail removes that entry from mPhontImage, so it is also left out of the
		// images sent on submit.
		mGridViewAdapter.setDeleImageLister(new GridViewYanqiChangeAdapter.DeleteImageLister() {

			@Override
			public void deleteImage(YsImgList ysImgList) {
				mPhontImage.remove(ysImgList);
				mGridViewAdapter.notifyDataSetChanged();
			}
		});
	}

	private void initView() {

		// The dialog and checker feed the shared timeout handler; addKoufa arms them, and its
		// callbacks disarm them.
		timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
		pDialogUtils = new ProgressDrawableAlertDialog(this);

		topbar_textview_leftitle = (TextView) findViewById(R.id.topbar_textview_leftitle);
		topbar_textview_leftitle.setVisibility(View.VISIBLE);
		topbar_textview_leftitle.setOnClickListener(this);
		topbar_textview_title = (TextView) findViewById(R.id.topbar_textview_title);
		topbar_textview_title.setText("添加扣罚单");
		gridview = (NoScrollGridview) findViewById(R.id.gridview);
		add_image = (ImageView) findViewById(R.id.add_image);
		add_image.setOnClickListener(this);
		name_text = (TextView) findViewById(R.id.name_text);
		type_text = (TextView) findViewById(R.id.type_text);
		project_text = (TextView) findViewById(R.id.project_text);
		money_text = (TextView) findViewById(R.id.money_text);
		des_text = (EditText) findViewById(R.id.des_text);
		submit_text = (TextView) findViewById(R.id.submit_text);
		submit_text.setOnClickListener(this);

		mPhontImage = new ArrayList<YsImgList>();

	}

	private void setData() {

		// 违规人姓名
		name_text.setText(mAsingleEntity.getForeman());
		// Group labels are joined with no separator; each label already carries its own number
		// prefix from the previous screen.
		for (int i = 0; i < listStr.size(); i++) {
			typeStr = typeStr + listStr.get(i);
		}
		type_text.setText(typeStr);

		for (int i = 0; i < koufaList.size(); i++) {
			projectStr = projectStr + koufaList.get(i).getCivilizedConstructionCodeTypeName();
			// Adding through BigDecimal keeps each step exact in decimal: 0.1 plus 0.2 gives 0.3,
			// where plain double addition gives 0.30000000000000004.
			money = BigDecimal.valueOf(money).add(BigDecimal.valueOf(koufaList.get(i).getPunishAmount())).doubleValue();
		}
		project_text.setText(projectStr);
		money_text.setText(money + "元");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_textview_leftitle:
			// Leaving by the top-bar back button empties both lists before closing; the system
			// back key skips this step.
			koufaList.clear();
			listStr.clear();
			this.finish();
			break;
		case R.id.add_image:
			checkPermission(new BaseActivity.CheckPermListener() {
				@Override
				public void superPermission() {
					// The action sheet's theme is applied just before the sheet is shown, and only
					// after both permissions are granted.
					setTheme(R.style.ActionSheetStyleiOS7);
					showActionSheet(add_image.getId());
				}
			}, R.string.sys_phonecall, "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE");

			break;
		case R.id.submit_text:

			desStr = des_text.getText().toString().trim();

			// The offender role and the appeal deadline are fixed values here; only the remark,
			// photos, amount and items come from the user.
			addKoufa(desStr, mAsingleEntity.getOrder().getId(), mAsingleEntity.getForeman(),
					mAsingleEntity.getForemanId(), SubmitImagePath(), money, SubmitProject(), "工长", "7");
			break;
		}
	}

	// 最终图片使用
	public String SubmitImagePath() {
		// Appends every path with a trailing comma and then cuts at the last comma, so paths a and
		// b become "a,b,", then "a,b"; with no photos the string stays empty, lastIndexOf returns
		// -1 and nothing is cut.
		String patnStr = "";
		for (int i = 0; i < mPhontImage.size(); i++) {
			patnStr += mPhontImage.get(i).getImgPath() + ",";
		}
		int v = patnStr.lastIndexOf(",");
		if (v >= 0) {
			patnStr = patnStr.substring(0, v);
		}
		return patnStr;
	}

	// 最终提交的扣罚项目
	public String SubmitProject() {
		// Same join as SubmitImagePath over the item ids: ids 4 and 9 give "4,9", and an empty
		// list gives "".
		String patnStr = "";
		for (int i = 0; i < koufaList.size(); i++) {
			patnStr += koufaList.get(i).getId() + ",";
		}
		int v = patnStr.lastIndexOf(",");
		if (v >= 0) {
			patnStr = patnStr.substring(0, v);
		}
		return patnStr;
	}

	/**
	 * The permission annotations are matched by this request code.
	 */
	@PermissionFail(requestCode = PER_CAMERA)
	private void grantPersmissionFail() {
		showShortToast("照相机权限被拒绝");
	}

	@PermissionSuccess(requestCode = PER_CAMERA)
	private void grantPermissionSuccess() {

	}

	public void showActionSheet(int id) {
		ActionSheet.createBuilder(this, getSupportFragmentManager(), id).setCancelButtonTitle("取消")
				.setOtherButtonTitles("去拍照", "去图库").setCancelableOnTouchOutside(true).setListener(this).show();
	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

	}

	/**
	 * 拍照或者选取相册回调
	 */
	OnPhotoPickFinsh listen = new OnPhotoPickFinsh() {
		@Override
		public void onPhotoPick(List<File> photoPathArray) {
			// Only the first returned file is uploaded, even if the picker hands back several.
			ImgUPload(photoPathArray.get(0), -1);
		}
	};

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index, int imageResId) {
		// The sheet's index starts at 0 for the first button, so adding 1 maps "去拍照" to case 1
		// (system camera) and "去图库" to case 2 (gallery mode).
		switch (index + 1) {
		case 1:
			PictureSelector.create(this, Mode.SYSTEM_CAMERA).setListen(listen).start();
			break;
		case 2:
			PictureSelector.create(this, Mode.AS_WEIXIN_IMGCAPTRUE).setListen(listen).start();
			break;
		}
	}

	/**
	 * 图片上传
	 */
	private String picture_photoId = null;
	private String photoPath = null;

	public void ImgUPload(File img, int position) {
		HashMap<String, String> paramMaps = new HashMap<String, String>();
		paramMaps.put("v", Constants.APPVERSION);
		paramMaps.put("t", Constants.TIME);
		LogUtils.e("ImgUPload time =", Constants.TIME);
		paramMaps.put("deviceId", URLEntity.getInstance().getImei());
		paramMaps.put("platform", Constants.PLAFORM);
		paramMaps.put("deviceToken", Constants.DEVICETOKEN);
		paramMaps.put("client", Constants.CLIENT);
		// The signature is computed over the common device fields and stored in Constants.SIGN;
		// the upload call itself is given only the URL and the file.
		Constants.SIGN = SignUtil.getInstance().getSign(paramMaps);

		String contract_Url = "https://api.partner.example/api2/Photo/img.koala";

		// The file is sent with type image/png whatever its real format; no progress dialog is
		// shown during an upload.
		HttpClient.uploadFile(contract_Url, img, MediaType.parse("image/png"), new JsonResponseHandler() {

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				TimeOutHandler.pDialogUtils = null;
				LogUtils.e("content_上传图片", content);
				try {
					JSONObject mJsonObject = new JSONObject(content);
					String code = mJsonObject.optString("code");
					String message = mJsonObject.optString("message");
					JSONObject mData = mJsonObject.optJSONObject("data");
					// Only a success code adds a thumbnail, and the returned path is what
					// SubmitImagePath later sends.
					if (code.equals("N000000")) {
						picture_photoId = mData.optString("photoId");
						photoPath = mData.optString("photoPath");
						// 围成九宫格图片
						YsImgList mImgList = new YsImgList();
						mImgList.setImgPath(photoPath);
						mImgList.setId(picture_photoId);
						mPhontImage.add(mImgList);
						mGridViewAdapter.notifyDataSetChanged();
					} else if (code.equals(Constants.STATUSTOKENERROR)) {
						// A message the server sent as JSON null comes back from optString as the
						// text "null", so this check keeps that text from being toasted.
						if (!message.equals("null")) {
							showShortToast(message);
						}
					} else {
						if (!message.equals("null")) {
							showShortToast(message);
						}
					}
				} catch (JSONException e) {
					// A reply that cannot be parsed adds nothing to the grid and only shows a
					// failure toast.
					LogUtils.e("RegisterActivity", "sendcode异常 ");
					showShortToast("图片上传失败");
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				TimeOutHandler.pDialogUtils = null;
				LogUtils.e("onFailure", error.toString() + "");
			}
		});
	}

	// 扣罚添加
	public void addKoufa(String offendersRemark, int orderId, String offenders, String offendersId, String images,
			double punishAmount, String violationsTypes, String offendersRole, String appealDeadline) {
		// Two maps are built with the same ticket fields: paramMaps2 also holds the device and
		// version fields and is used only for the signature, while paramMaps is the body that is
		// posted.
		HashMap<String, String> paramMaps = new HashMap<String, String>();
		HashMap<String, String> paramMaps2 = new HashMap<String, String>();
		paramMaps2.put("v", Constants.APPVERSION);
		paramMaps2.put("t", Constants.TIME);
		paramMaps2.put("deviceToken", Constants.DEVICETOKEN);
		paramMaps2.put("client", Constants.CLIENT);
		LogUtils.e("ContractSignPost time =", Constants.TIME);
		paramMaps2.put("deviceId", URLEntity.getInstance().getImei());
		paramMaps2.put("platform", Constants.PLAFORM);

		paramMaps2.put("offendersRemark", offendersRemark);
		paramMaps2.put("orderId", String.valueOf(orderId));
		paramMaps2.put("offenders", offenders);
		paramMaps2.put("offendersId", offendersId);
		paramMaps2.put("images", images);
		paramMaps2.put("punishAmount", String.valueOf(punishAmount));
		paramMaps2.put("violationsTypes", violationsTypes);
		paramMaps2.put("offendersRole", offendersRole);
		paramMaps2.put("appealDeadline", appealDeadline);

		paramMaps.put("offendersRemark", offendersRemark);
		paramMaps.put("orderId", String.valueOf(orderId));
		paramMaps.put("offenders", offenders);
		paramMaps.put("offendersId", offendersId);
		paramMaps.put("images", images);
		paramMaps.put("punishAmount", String.valueOf(punishAmount));
		paramMaps.put("violationsTypes", violationsTypes);
		paramMaps.put("offendersRole", offendersRole);
		paramMaps.put("appealDeadline", appealDeadline);
		LogUtils.e("paramMaps", paramMaps.toString());

		// Registering the dialog with TimeOutHandler and starting the 10-unit checker lets a
		// timeout close the dialog if no callback arrives.
		TimeOutHandler.pDialogUtils = pDialogUtils;
		pDialogUtils.show();
		timeChecker.start();

		Constants.SIGN = SignUtil.getInstance().getSign(paramMaps2);

		String contract_Url = "https://api.partner.example/api2/ConstructionPunish/create.koala";

		HttpClient.post(contract_Url, paramMaps, new JsonResponseHandler() {

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				// Every reply path stops the checker and clears the shared dialog reference, so a
				// later timeout cannot act on this dialog.
				timeChecker.check();
				pDialogUtils.dismiss();
				TimeOutHandler.pDialogUtils = null;
				LogUtils.e("content_添加扣罚单", content.toString());
				try {
					JSONObject mJsonObject = new JSONObject(content);
					String code = mJsonObject.optString("code");
					String message = mJsonObject.optString("message");
					if (code.equals("N000000")) {
						showShortToast("添加成功");
						// RESULT_OK makes WeiguiAddProjectActivity close as well, which returns
						// the user past the selection screen.
						setResult(RESULT_OK);
						finish();
					} else if (code.equals(Constants.STATUSTOKENERROR)) {
						if (!message.equals("null")) {
							Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
						}
					} else {
						if (!message.equals("null")) {
							Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
						}
					}
				} catch (JSONException e) {
					// Invalid JSON in the reply does not show whether the ticket was created, so
					// the toast asks the user to check again later and the screen stays open.
					LogUtils.e("WeiguiAddActivity", "添加扣罚单返回解析异常");
					showShortToast("提交结果未知，请稍后查看");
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
