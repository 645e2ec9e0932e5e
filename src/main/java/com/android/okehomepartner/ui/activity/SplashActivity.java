/*
 * Runs the app's launch screen: it sets up analytics, prepares data, checks a stored open count
 * and, on the first launch, shows a non-cancelable privacy and user agreement dialog. After the
 * phone-state permission callback, doStartActivity chooses the path: it shows an error toast and
 * closes, or it posts a delayed message that mStartHandler turns into a switch to MainActivity.
 * The first-launch flag is shared by initView, doStartActivity and the handler. While that flag is
 * set, only the dialog's confirm button leads on to the main screen.
 */
package com.android.okehomepartner.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.AppManager;
import com.android.okehomepartner.base.BaseActivity;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.others.SharedPreferanceUtils;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.utils.DeviceUtil;
import com.android.okehomepartner.utils.DoInFirstOpenApp;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.Utils;
import com.hjq.base.BaseDialog;
import com.hjq.dialog.MessageDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

@SuppressLint("NewApi")
public class SplashActivity extends BaseActivity {
	/**
	 * Passed to both onPageStart and onPageEnd so the analytics page start and end events pair up.
	 */
	private final String mPageName = "SplashActivity";
	Toast toastShort, toastLong;
	private SharedPreferanceUtils sharedPreferance = null;
	private SharedPreferanceUtils mSharedPreferance = null;
	/**
	 * Set in initView when the stored open count is zero. While it is true, GOMAINACTIVITY
	 * messages are ignored.
	 */
	private boolean isFirstOpenApp = false;
	private HashMap<String, String> initparamMap = null;
	/**
	 * Holds the result of prepareData. If it is false, doStartActivity shows an error toast and
	 * closes instead of navigating.
	 */
	private boolean isSussecForDataPrepare = false;
	private final int PER_READPHONE = 1;
	private BaseDialog mBaseDialog;

	/**
	 * Handles the delayed messages posted by goMainActivity and goAppGuideIndex. Both message
	 * cases end by opening MainActivity.
	 */
	public Handler mStartHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case Constants.GOMAINACTIVITY: {
				// This guard means a message queued while the dialog is still pending opens
				// nothing.
				if (!isFirstOpenApp) {
					initSplash();
				}
			}
				break;
			case Constants.GOAPPGUIDEACTIVITY: {
				Intent mIntent = new Intent();
				mIntent.setClass(SplashActivity.this, MainActivity.class);
				startActivity(mIntent);
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
				finish();
			}
			default:
				break;
			}
		};
	};

	public Handler startTimeOutHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Picks the list page size from display density, then runs the same start logic as the
			// permission callback.
			case TimeChecker.TIME_OUT:
				LogUtils.e("SplashActivity", "超时了，进入startTimeOutHandler");

				Constants.SCREENSIZE = DeviceUtil.getDisplayMetrics(
						SplashActivity.this).density;
				// A density of 3.0 gives 10 items per list, and 5.5 gives 20.
				if (Constants.SCREENSIZE <= 5.0) {
					Constants.LISTITEMNUMS = 10;
				} else {
					Constants.LISTITEMNUMS = 20;
				}
				doStartActivity();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Finishing after the start means Back from MainActivity does not return to the splash screen.
	 */
	private void initSplash() {
		Intent mIntent = new Intent();
		mIntent.setClass(SplashActivity.this, MainActivity.class);
		startActivity(mIntent);
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
		finish();
	}

	private void initDialog() {
		SpannableStringBuilder spannable = new SpannableStringBuilder();
		spannable
				.append("感谢您选择安居宝APP!我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《隐私政策》和《用户协议》内的所有条款，尤其是:1.我们对您的个人信息的收集/保存/使用/对外提供/保护等规则条款，以及您的用户权利等条款; 2. 约定我们的限制责任、免责条款; 3.其他以颜色或加粗进行标识的重要条款。如您对以上协议有任何疑问，可通过人工客服与我们联系。您点击\"同意并继续”的行为即表示您已阅读完毕并同意以上协议的全部内容。如您同意以上协议内容，请点击\"同意并继续”，开始使用我们的产品和服务!");

		// Each agreement title with its brackets is 6 characters, for example 《隐私政策》. So the span
		// runs from the first 《 to just past the matching 》.
		int privacy = spannable.toString().indexOf("《");
		int privacy_end = spannable.toString().indexOf("《") + 6;

		spannable.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				if (Utils.isFastDoubleClick()) {
					return;
				}
				startActivity(IndexDetailActivity.newInstance(SplashActivity.this, "隐私政策",
						"http://life.partnerapp.example/app/h5/contract/protocols.html",
						2));
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(getResources().getColor(R.color.blue_text));
				ds.setUnderlineText(false);
			}
		}, privacy, privacy_end, 0);

		// lastIndexOf picks the second bracketed title, 《用户协议》, for the second link span.
		int agreemen = spannable.toString().lastIndexOf("《");
		int agreement_end = spannable.toString().lastIndexOf("《") + 6;

		spannable.setSpan(new ClickableSpan() {//用户协议
			@Override
			public void onClick(View widget) {
				if (Utils.isFastDoubleClick()) {
					return;
				}
				startActivity(IndexDetailActivity.newInstance(SplashActivity.this, "用户协议",
						"http://www.partnerapp.example/h5/agreement/index.html",
						2));
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(getResources().getColor(R.color.blue_text));
				ds.setUnderlineText(false);
			}
		}, agreemen, agreement_end, 0);

		// The dialog cannot be dismissed by Back, so the user must press one of the two buttons.
		mBaseDialog = new MessageDialog.Builder(this)
				.setCancel("暂不使用")
				.setConfirm("同意并继续")
				.setCancelable(false)
				.setTitle("用户协议和隐私政策")
				.setMessage(spannable, TextView.BufferType.SPANNABLE)
				.setListener(new MessageDialog.OnListener() {
					@Override
					public void onConfirm(Dialog dialog) {
						// Stores count+1 (0 becomes 1), so later launches skip the dialog. It then
						// goes straight to the main screen.
						int openSize = sharedPreferance.getActivityOpenCount() + 1;
						sharedPreferance.addActivityOpenCount(openSize);
						initSplash();
					}

					@Override
					public void onCancel(Dialog dialog) {
						// Storing 0 keeps the next launch treated as the first, so the dialog
						// appears again.
						sharedPreferance.addActivityOpenCount(0);
						finish();
					}
				}).create();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_activity);
		/*添加activity到容器里*/
		AppManager.getAppManager().addActivity(SplashActivity.this);
		initView();
		// doStartActivity runs only from this callback, after the phone-state permission flow.
		checkPermission(new CheckPermListener() {
			@Override
			public void superPermission() {
				doStartActivity();
			}
		}, R.string.sys_read_phone_state, "android.permission.READ_PHONE_STATE");

	}

	protected void initView() {
		initDialog();

		MobclickAgent.setDebugMode(true);
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.enableEncrypt(true);////友盟开启日志加密
		// 设置统计场景类型
		MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
		// The named store holds the open count read here and written by the dialog buttons.
		sharedPreferance = new SharedPreferanceUtils("APP_OPEN_TIME", this);
		mSharedPreferance = new SharedPreferanceUtils(this);
		try {
			DoInFirstOpenApp doInFirstOpenApp = new DoInFirstOpenApp();
			// If prepareData throws, the success flag stays false and doStartActivity will close
			// the screen with the toast.
			isSussecForDataPrepare = doInFirstOpenApp.prepareData(this);
			int openSize = sharedPreferance.getActivityOpenCount();
			if (openSize == 0) {
				//第一次进入
				isFirstOpenApp = true;
				mBaseDialog.show();
			} else {
				//非第一次进入
				isFirstOpenApp = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}

	/**
	 * 开启程序关键操作
	 */
	private void doStartActivity() {
		// When data preparation succeeded, an offline device always schedules the main screen.
		// Online, it schedules it only when this is not the first launch.
		if (isSussecForDataPrepare) {
			if (!DeviceUtil.isNetWorkConnected(this)) {
				// On a first launch while offline, the flag is still true, so the handler ignores
				// this message and the dialog decides.
				goMainActivity();
			} else {
				if (isFirstOpenApp) {
					// An online first launch only clears the flag and navigates nowhere. The
					// dialog's confirm button opens MainActivity.
					isFirstOpenApp = false;
				} else {
					goMainActivity();
				}
				isFirstOpenApp = false;
			}
		} else {
			showShortToast("SD卡暂不可用");
			finish();
		}
	}

	/**
	 * 启动首页
	 */
	private void goMainActivity() {
		// Waits one second so the splash layout stays visible before the handler switches screens.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				LogUtils.i("StartActivity", "发消息goMainActivity");
				mStartHandler.sendEmptyMessage(Constants.GOMAINACTIVITY);
			}
		}, 1 * 1000);
	}

	/**
	 * 启动导航页
	 */
	private void goAppGuideIndex() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				LogUtils.i("SplashActivity", "发消息goAppGuideIndex");
				mStartHandler.sendEmptyMessage(Constants.GOAPPGUIDEACTIVITY);
			}
		}, 1 * 1000);
	}

	@Override
	public Toast showShortToast(String msg) {
		// A single Toast instance is reused with new text, so repeated calls replace the message
		// instead of queuing several toasts.
		if (toastShort == null) {
			toastShort = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		} else {
			toastShort.setText(msg);
			toastShort.setDuration(Toast.LENGTH_SHORT);
		}
		toastShort.setGravity(Gravity.CENTER, 0, 0);
		toastShort.show();
		return toastShort;
	}

	@Override
	public Toast showLongToast(String msg) {
		if (toastLong == null) {
			toastLong = Toast.makeText(this, msg, Toast.LENGTH_LONG);
		} else {
			toastLong.setText(msg);
			toastLong.setDuration(Toast.LENGTH_LONG);
		}
		toastLong.setGravity(Gravity.CENTER, 0, 0);
		toastLong.show();
		return toastLong;
	}
}
