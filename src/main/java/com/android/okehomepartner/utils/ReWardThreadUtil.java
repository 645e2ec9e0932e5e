/*
 * Claims a server reward for an action type, and allows a share reward at most once per month per
 * type. The constructor does the work: type 1 always posts, and types 3 to 5 post only when the
 * stored month key differs from the current one. Other types post nothing. ElvdouRewadPost signs
 * and sends the request, and on success it records the month key for share types. The
 * SharedPreferences file "Elvdou" holds a single "MonthTime" string for all types.
 */
package com.android.okehomepartner.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.widget.Toast;

import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.SharedPreferanceUtils;

import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 网络请求
 */
public class ReWardThreadUtil {

	Context mContext;

	private String MY_Elvdou = "Elvdou";
	private String ShareMonth = "MonthTime";

	SharedPreferanceUtils mPreferanceUtils = null;

	public ReWardThreadUtil(Context mContext, int Type) {
		super();
		this.mContext = mContext;
		mPreferanceUtils = new SharedPreferanceUtils(mContext);
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				MY_Elvdou, Context.MODE_PRIVATE);
		Calendar c = Calendar.getInstance();
		// Calendar.MONTH is zero-based, so month index 4 becomes 5, and with type 4 the key ends
		// in "5月4"; the type is part of the key.
		String TicketTime = c.get(Calendar.YEAR) + "年"
				+ (c.get(Calendar.MONTH) + 1) + "月" + Type;
		String CurrentMonTime = sharedPreferences.getString(ShareMonth, "")
				.toString();
		// 对分享 各类型进行处理
		if (Type != 1) {
			if (CurrentMonTime.equals(TicketTime)) {
				showShortToast("(分享任务)当月绿豆已赢取！");
			} else {
				switch (Type) {
				case 3:
					getRewadType(Type);
					// The share-title setters run right after the post starts, before the server
					// answers, so they do not depend on the reward succeeding.
					mPreferanceUtils.setActionShareTitle("分享");
					break;
				case 4:
					getRewadType(Type);
					mPreferanceUtils.setArticleShareTitle("分享");
					break;
				case 5:
					getRewadType(Type);
					mPreferanceUtils.setMallShareTitle("分享");
					break;
				default:
					break;
				}
			}
		} else { // 1为签到
			getRewadType(Type);
		}
	}

	/**
	 * Types 1 to 8 all post the same way with their own number; any other value posts nothing.
	 */
	public void getRewadType(int Type) {
		switch (Type) {
		case 1: // 签到
			ElvdouRewadPost(Type);
			break;
		case 2:
			ElvdouRewadPost(Type);
			break;
		case 3:
			ElvdouRewadPost(Type);
			break;
		case 4:
			ElvdouRewadPost(Type);
			break;
		case 5:
			ElvdouRewadPost(Type);
			break;
		case 6:
			ElvdouRewadPost(Type);
			break;
		case 7:
			ElvdouRewadPost(Type);
			break;
		case 8:
			ElvdouRewadPost(Type);
			break;

		default:
			break;
		}
	}

	public void ElvdouRewadPost(final int Type) {

		HashMap<String, String> subpostparams = new HashMap<String, String>();

		HashMap<String, String> postparams = new HashMap<String, String>();
		// Unlike PushTheadUtil, Constants.TIME is refreshed from URLEntity before signing.
		Constants.TIME = URLEntity.getInstance().getT();
		postparams.put("v", Constants.APPVERSION);
		postparams.put("t", Constants.TIME);
		LogUtils.e("ElvdouRewadPost time =", Constants.TIME);
		postparams.put("deviceId", URLEntity.getInstance().getImei());
		postparams.put("platform", Constants.PLAFORM);
		// type is part of the signed parameters, but the posted body subpostparams stays empty, so
		// the type reaches the server only in the URL path.
		postparams.put("type", String.valueOf(Type));

		Constants.SIGN = SignUtil.getInstance().getSign(postparams);

		HttpClient.post("https://api.partner.example/api2/reward/change/add/" + Type,
				subpostparams, new JsonResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject json = (JSONObject) new JSONTokener(
									content).nextValue();
							String code = json.optString("code");
							String message = json.optString("message");
							if (code.equals("N000000")) {
								LogUtils.e("ElvdouRewadPost time =", content);
								// Type 1 only shows a toast. Types 3 to 5 write the month key, so
								// the constructor skips them until the month changes. Other types
								// record nothing.
								if (Type == 1) {
									showShortToast("签到成功");
								} else if (Type >= 3 && Type <= 5) {
									Calendar c = Calendar.getInstance();
									mContext.getSharedPreferences(MY_Elvdou, Context.MODE_PRIVATE).edit()
											.putString(ShareMonth, c.get(Calendar.YEAR) + "年"
													+ (c.get(Calendar.MONTH) + 1) + "月" + Type)
											.commit();
								}
							} else if (code.equals(Constants.STATUSTOKENERROR)) { // 清除登录状态
								showShortToast(message);
								// The token-error code clears the stored login flag after showing
								// the server message.
								mPreferanceUtils.setIsLogin("");
							} else {
								showShortToast(message);
							}
						} catch (Exception e) {
							// Any exception, including a body that is not a JSON object, is only
							// logged, and the user sees nothing.
							LogUtils.e("EventListPost", "绿豆赢取响应异常 ");
						}
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						LogUtils.e("onFailure", "" + error.toString());
					}

				});
	}

	Toast toastShort;

	/**
	 * One Toast is created lazily and reused, so a new message replaces the current text instead
	 * of queuing another toast.
	 */
	public Toast showShortToast(String mShowString) {
		if (toastShort == null) {
			toastShort = Toast.makeText(mContext, mShowString,
					Toast.LENGTH_SHORT);
		} else {
			toastShort.setText(mShowString);
			toastShort.setDuration(Toast.LENGTH_SHORT);
		}
		toastShort.setGravity(Gravity.CENTER, 0, 0);
		toastShort.show();
		return toastShort;
	}
}
