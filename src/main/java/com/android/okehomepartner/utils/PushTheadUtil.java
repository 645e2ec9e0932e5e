/*
 * Sends a push notification to a list of users as a signed POST, with a progress dialog and a
 * timeout checker running while the request is open. getPushMsg dispatches on a numeric type, and
 * only 0 leads to PushToPost. PushToPost builds the parameter maps, stores their signature in
 * Constants.SIGN and posts. If the response code is not "N000000", the handler dismisses the
 * dialog and shows the server message in a reused, centered toast.
 */
package com.android.okehomepartner.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 处理网络请求
 */
public class PushTheadUtil {

	Context mContext;

	private ProgressDrawableAlertDialog pDialogUtils = null;
	private TimeChecker timeChecker = null;

	public PushTheadUtil(Context mContext) {
		super();
		this.mContext = mContext;
		// Built with the shared TimeOutHandler.timeOutHandler and 10; start is called when a
		// request begins, and check is called when its response or failure arrives.
		timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
		// PushToPost replaces this with a new dialog on each call.
		pDialogUtils = new ProgressDrawableAlertDialog(mContext);
	}

	
	/**
	 * Only classname 0 sends anything; any other value does nothing. The builder's contents become
	 * the toUserIds value.
	 */
	public void getPushMsg(int classname, HashMap<String, String> mHashMap,String mMsg,String mTicker,String mTitle,StringBuilder mStringBuilder) {
		switch (classname) {

		case 0: // 通知 数据post请求
			PushToPost(mHashMap,mMsg,mTicker,mTitle,mStringBuilder.toString());
			break;
		default:
			break;
		}
	}
	
	public void PushToPost(final HashMap<String, String> mHashMapString,String mMsg,String mTicker,String mTitle,String mStringBuilder) {

		// subpostparams is the body that is posted; postparams adds the version, time and device
		// fields and is used only to compute the signature.
		HashMap<String, String> subpostparams = new HashMap<String, String>();
		
		HashMap<String, String> postparams = new HashMap<String, String>();
			// The caller's map is sent as a JSON string under extraMap in both maps.
			String mm = JsonUtils.hashMapToJson(mHashMapString);
			postparams.put("v", Constants.APPVERSION);
			// Constants.TIME is read as it stands here and is not refreshed before signing.
			postparams.put("t", Constants.TIME);
			LogUtils.e("PushToPost time =", Constants.TIME);
			postparams.put("deviceId", URLEntity.getInstance().getImei());
			postparams.put("platform", Constants.PLAFORM);
			postparams.put("deviceToken",Constants.DEVICETOKEN);
			postparams.put("client",Constants.CLIENT);
			postparams.put("extraMap", mm);
			postparams.put("target", "1");
			postparams.put("text", mMsg);
			postparams.put("ticker", mTicker);
			postparams.put("title", mTitle);
			postparams.put("toUserIds", mStringBuilder);
			
			
			
			subpostparams.put("target", "1");
			subpostparams.put("text",mMsg);
			subpostparams.put("ticker", mTicker);
			subpostparams.put("title", mTitle);
			subpostparams.put("toUserIds", mStringBuilder);
			subpostparams.put("extraMap", mm);

			pDialogUtils = new ProgressDrawableAlertDialog(mContext);
			// Stored in TimeOutHandler's static field before it is shown, so that field always
			// points to the dialog of the latest request.
			TimeOutHandler.pDialogUtils = pDialogUtils;
			pDialogUtils.show();
			timeChecker.start();
			
			Constants.SIGN = SignUtil.getInstance().getSign(postparams);

			HttpClient.post("https://api.partner.example/api2/push/to.koala",
					subpostparams, new JsonResponseHandler() {
						@Override
						public void onSuccess(int statusCode, String content) {
							super.onSuccess(statusCode, content);
							timeChecker.check();
							pDialogUtils.dismiss();
							try {
								//检验返回码
								
								JSONObject json = (JSONObject) new JSONTokener(content).nextValue();
								String code = json.optString("code");
								String message = json.optString("message");
								// Any code other than "N000000" shows the message unless the
								// message is the literal text "null"; the token-error branch and
								// the other branch act the same way.
								if (!code.equals("N000000")) {
									if (code.equals(Constants.STATUSTOKENERROR)) {
										if (!message.equals("null")) {
											showShortToast(message);
										}
									}else{
										if (!message.equals("null")) {
											showShortToast(message);
										}
									}
								}
							} catch (JSONException e) {
								 LogUtils.e("PushToPost", "sendcode异常 ");
							} catch (ClassCastException e) {
								 LogUtils.e("PushToPost", "sendcode异常 ");
							}
						}

						@Override
						public void onFailure(Throwable error) {
							super.onFailure(error);
							timeChecker.check();
							pDialogUtils.dismiss();
							// Nulled after a failure; the next PushToPost assigns a new dialog
							// before it uses the field.
							pDialogUtils = null;
							LogUtils.e("onFailure", ""+error.toString());
						}

					});
	}

	Toast toastShort;

	/**
	 * One Toast is created lazily and then reused, so a new message replaces the text of a toast
	 * still on screen instead of queuing another.
	 */
	public Toast showShortToast(String mShowString) {
		if (toastShort == null) {
			toastShort = Toast.makeText(mContext, mShowString, Toast.LENGTH_SHORT);
		} else {
			toastShort.setText(mShowString);
			toastShort.setDuration(Toast.LENGTH_SHORT);
		}
		toastShort.setGravity(Gravity.CENTER, 0, 0);
		toastShort.show();
		return toastShort;
	}
	
	
	
}
