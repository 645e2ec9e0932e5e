/*
 * Hosts a web page passed in by Intent and turns specially formatted link clicks into sharing or
 * clipboard actions. The launching code supplies a URL, title and tag; initData reads them before
 * init loads the page, and the WebView and WebChromeClient keep the progress bar and top title in
 * step with the page. When the page navigates, SimpleWebViewClient checks the URL: with tag "3" it
 * splits on "text", shortens a built link through getConversion and copies text to the clipboard;
 * otherwise it splits on "#" and shares the link to WeChat through the share SDK. Both paths pass
 * data through the shared fields sharedUrl, sharedString1 and sharedString2.
 */
package com.android.okehomepartner.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseActivity;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.manager.UserManager;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.view.AppPartnerAlertDialog;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;
import com.android.okehomepartner.utils.StringUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {

	private static final String EXTRA_URL = "url";
	private static final String EXTRA_TITLE = "title";
	private static final String EXTRA_TAG = "tag";

	private static final int FILECHOOSER_RESULTCODE = 1;
	private ValueCallback<Uri[]> mUploadMessage;
	private WebView mWebView;
	private TextView topbar_textview_leftitle;
	private ProgressBar mProgressBar;
	private String mUrl;
	private String mTitle;
	private String mTag;
	private TextView tvTitle;
	/**
	 * 超时检测器
	 */
	private TimeChecker timeChecker;
	private ProgressDrawableAlertDialog pDialogUtils;
	private ClipboardManager mClipboardManager;
	private ImageView iv_eorr;
	private boolean isToweb=false;
	private FormalUserInfo userInfo;
	String sharedUrl;
	String  sharedString1;
	String  sharedString2;
	/**
	 * Builds the launch Intent; tag "3" selects copy mode, while other tags are parsed as integers
	 * when sharing, where 0 means a WeChat chat and any other number means the WeChat timeline.
	 */
	public static Intent createIntent(Context context, String url, String title,String tag) {
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra(EXTRA_URL, url);
		intent.putExtra(EXTRA_TITLE, title);
		intent.putExtra(EXTRA_TAG, tag);
		return intent;
	}
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		findViews(savedInstanceState);
	}

	@SuppressWarnings("deprecation")
	protected void findViews(Bundle savedInstanceState) {
		mWebView = (WebView) $(R.id.simple_webview);
		tvTitle = (TextView) $(R.id.topbar_textview_title);
		topbar_textview_leftitle = (TextView) $(R.id.topbar_textview_leftitle);
		iv_eorr = (ImageView) $(R.id.iv_eorr);
		mProgressBar = (ProgressBar) $(R.id.progressBar_bg);
		initData();
		init();
	}

	private void initData() {
		// The TimeChecker drives the same TimeOutHandler that getConversion gives the progress
		// dialog to.
		timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
		pDialogUtils = new ProgressDrawableAlertDialog(this);
		mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		mUrl = getIntent().getStringExtra(EXTRA_URL);
		mTitle = getIntent().getStringExtra(EXTRA_TITLE);
		mTag = getIntent().getStringExtra(EXTRA_TAG);
		topbar_textview_leftitle.setVisibility(View.VISIBLE);
		userInfo = UserManager.getInstance().getUserData();
		topbar_textview_leftitle.setOnClickListener(this);
		tvTitle.setText(mTitle);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_textview_leftitle:
			// Steps back through the page history before leaving, and resets the title to the
			// launch title; onReceivedTitle may replace it again once the earlier page reports its
			// own title.
			if (mWebView.canGoBack()) {
				mWebView.goBack();
				tvTitle.setText(mTitle);
			} else {
				finish();
			}
		}
	}

	protected void init() {
		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		mWebView.getSettings().setLoadWithOverviewMode(true);

		// An empty or missing URL closes the screen right away, so no client is set and nothing is
		// loaded.
		if (TextUtils.isEmpty(mUrl)) {
			showShortToast("请求地址有误");
			finish();
		} else {
			mWebView.setWebViewClient(new SimpleWebViewClient());
			mWebView.getSettings().setJavaScriptEnabled(true);
			mWebView.loadUrl(mUrl);
			setWebProgressBar();
		}
	}

	private void setWebProgressBar() {
		mWebView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 the bar is hidden; any lower value shows it again, so a new navigation
				// brings it back.
				if (newProgress == 100) {
					mProgressBar.setVisibility(View.GONE);
				} else {
					mProgressBar.setVisibility(View.VISIBLE);
					mProgressBar.setProgress(newProgress);
				}
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// Blank titles are skipped, so a page without a title keeps whatever the top bar
				// already shows.
				if (tvTitle != null && !TextUtils.isEmpty(title)) {
					tvTitle.setText(title);
				}
			}

		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Delivers a picked file to a waiting upload callback; a cancelled pick or a missing
		// Intent leaves result null, so onReceiveValue is not called, yet the callback is still
		// cleared so that a later result is not sent to it.
		if (requestCode == FILECHOOSER_RESULTCODE) {
			if (null == mUploadMessage)
				return;
			Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
			Log.i("mrl", result + " ");
			if (null != result) {
				mUploadMessage.onReceiveValue(new Uri[] { result });
			}
			mUploadMessage = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// History is cleared and loading stopped before destroy, with any exception from the
		// teardown caught so that it cannot break the activity's destruction.
		if (mWebView != null) {
			mWebView.clearHistory();
			try {
				mWebView.stopLoading();
				mWebView.destroy();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Same rule as the top-bar back button: the back key is used up only while the WebView has
		// history, and otherwise the default back handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			mWebView.goBack();
			tvTitle.setText(mTitle);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Handles navigation inside the page: a URL carrying the expected separators is used by the
	 * app and not loaded, and any other URL loads normally.
	 */
	private class SimpleWebViewClient extends WebViewClient {

		// 微信弹框，分享形式
		private UMShareListener umShareListener = new UMShareListener() {
			@Override
			public void onResult(SHARE_MEDIA platform) {
				showShortToast("分享活动成功啦");
			}

			@Override
			public void onError(SHARE_MEDIA platform, Throwable t) {
				showShortToast("分享失败啦");
			}

			@Override
			public void onCancel(SHARE_MEDIA platform) {
				showShortToast("分享取消了");
			}

			@Override
			public void onStart(SHARE_MEDIA share_media) {

			}
		};
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true here means the app handled the URL, so a blank URL shows an error
			// dialog and the WebView stays where it is.
			url = url.trim();
			if(TextUtils.isEmpty(url)){
				showAlertMsgDialog("数据有误，请重新获取", "OKE家", "确定");
				return  true;
			}
			if(mTag.equals("3")){
//				{prefix}text{content first part}text{share url}text{content second part}
				String[] strings = url.split("text");
				// A URL without the separator splits into one piece, so returning false lets the
				// WebView load it as an ordinary link.
				if(strings != null && strings.length == 1){
					return  false;
				}
				copyUtils(url);
			}else {
//				{share title}#{the share page url}
				String[] strings = url.split("#");
				if(strings != null && strings.length == 1){
					return  false;
				}
				shareUtils(url);
			}
			return true;
		}

		public void copyUtils(String url) {
//				{prefix}text{content first part}text{share url}text{content second part}
			String[] strings = url.split("text");
			if(strings != null && strings.length == 4){
				try {
					//{content first part }
					sharedString1 = URLDecoder.decode(strings[1],"utf-8");
					//{share url}	userid={id}&invite={id}&type=1&rtype=1
					sharedUrl = strings[2]+"%26userid="+userInfo.getId()+"%26invite="+userInfo.getId()+"%26type=1%26rtype=1";
					//{content second  part}
					sharedString2 = URLDecoder.decode(strings[3],"utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				String flag = StringUtils.UrlUtils(strings[2], "flag");
				// When the flag reports "false", the built link is loaded in this WebView and
				// nothing is copied.
				if(flag.equals("false")){
					mWebView.loadUrl(sharedUrl);
				}else {
					String[]  strings2 = sharedUrl.split(".html");
					if(strings2 != null){
						sharedUrl = strings2[0]+".html?userid="+userInfo.getId();
						getConversion(sharedUrl);
					}
				}
			}else {
				showAlertMsgDialog("数据有误，请重新获取", "OKE家", "确定");
			}
		}
		/**
		 * Expects "title#link", exactly two pieces; the title part is ignored, and the link has
		 * the user id added as userid and invite.
		 */
		public void shareUtils(String url) {
//			{title}#{the share url}
			String[] strings = url.split("#");
			if(strings != null && strings.length == 2){
				String flag = StringUtils.UrlUtils(strings[1], "flag");
				if(flag.equals("false")){
					sharedUrl = strings[1]+"&userid="+userInfo.getId()+"&invite="+userInfo.getId()+"&type=1&rtype=1";
					mWebView.loadUrl(sharedUrl);
				}else {
					// isNum picks the share text in the switch below, while mTag picks the WeChat
					// target.
					String isnum = StringUtils.UrlUtils(strings[1], "isNum");
					sharedUrl = strings[1]+"&userid="+userInfo.getId()+"&invite="+userInfo.getId()+"&type=1&rtype=1";
					// This exact launch title sends the partner variant, which uses the launcher
					// icon as its thumbnail; any other title uses the client image.
					if(mTitle.equals("邀请事业合伙人")) {
						sharePartner(Integer.parseInt(mTag), isnum);
					}else {
						shareCustom(Integer.parseInt(mTag), isnum);
					}

				}
			}else {
				showAlertMsgDialog("数据有误，请重新获取", "OKE家", "确定");
			}
		}

		/**
		 * Maps type "1" to "10" onto a title and description; an unmatched type keeps the
		 * defaults, which are the same as "1".
		 */
		private void shareCustom(int tag,String type)
		{
			UMWeb  web = new UMWeb(sharedUrl);
			String title = "一站搞定成品家，OKE家邀您体验像“买成衣一样方便“的全屋整装";
			String description = "OKE家方案设计全免费，招募本地百名业主，向幸福装修出发";
			switch (type) {
				case "1":
					title = "一站搞定成品家，OKE家邀您体验像“买成衣一样方便“的全屋整装";
					description = "OKE家方案设计全免费，招募本地百名业主，向幸福装修出发";
					break;
				case "2":
					title = "OKE家家装优惠正式开启，多重好礼等您拿";
					description = "从未有过的优惠力度，快来报名参与抢装修好礼吧！";
					break;
				case "3":
					title = "“0”甲醛释放，100%环保，不达标，全额退款";
					description = "OKE家邀您体验七大专属环保工艺，不达标全额退款的服务承诺";
					break;
				case "4":
					title = "慎选择，装修不懂选材？这些材料买错吃大亏";
					description = "OKE家告诉你不知道的装修选材秘密，让你秒变装修达人！";
					break;
				case "5":
					title = "出奇招，有了这样的户型设计，让家越住越大";
					description = "户型不满意没关系，OKE家帮你解救不完美的户型";
					break;
				case "6":
					title = "真全景，装修就要所见即所得，提前看见未来家";
					description = "OKE家邀您体验智能云设计，720度全景预览，所见即所得的效果保证";
					break;
				case "7":
					title = "有学问，装修里的风水禁忌，不看绝对后悔";
					description = "别让风水害了你，OKE家为您讲解房屋装修风水十大禁忌和三大原则";
					break;
				case "8":
					title = "重装饰，不懂软装没关系，这篇文章全包含了";
					description = "软装一点都不会？OKE家告诉你怎么能把房子装漂亮";
					break;
				case "9":
					title = "不用坐班，无需打卡，月入轻松超万元。心动，不如行动";
					description = "合伙人收入至少超同行1.5倍！加入0门槛，入驻全免费！";
					break;
				case "10":
					title = "相同订单，收入倍增，月入轻松超万元。心动，不如行动";
					description = "合伙人收入至少超同行1.5倍！加入0门槛，入驻全免费！";
					break;

				default:
					break;

			}
			web.setTitle(title);
			web.setDescription(description);
			UMImage image = new UMImage(WebViewActivity.this, R.mipmap.client);
			web.setThumb(image);
			// tag 0 shares to a WeChat chat and any other value to the WeChat timeline;
			// umShareListener reports the result as a toast.
			new ShareAction(WebViewActivity.this).setPlatform(
					tag == 0 ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).withMedia(web).share();
		}
		/**
		 * Same mapping as shareCustom, differing only in the thumbnail image.
		 */
		private void sharePartner(int tag,String type)
		{
			UMWeb  web = new UMWeb(sharedUrl);
			String title = "一站搞定成品家，OKE家邀您体验像“买成衣一样方便“的全屋整装";
			String description = "OKE家方案设计全免费，招募本地百名业主，向幸福装修出发";

			switch (type) {
				case "1":
					title = "一站搞定成品家，OKE家邀您体验像“买成衣一样方便“的全屋整装";
					description = "OKE家方案设计全免费，招募本地百名业主，向幸福装修出发";
					break;
				case "2":
					title = "OKE家家装优惠正式开启，多重好礼等您拿";
					description = "从未有过的优惠力度，快来报名参与抢装修好礼吧！";
					break;
				case "3":
					title = "“0”甲醛释放，100%环保，不达标，全额退款";
					description = "OKE家邀您体验七大专属环保工艺，不达标全额退款的服务承诺";
					break;
				case "4":
					title = "慎选择，装修不懂选材？这些材料买错吃大亏";
					description = "OKE家告诉你不知道的装修选材秘密，让你秒变装修达人！";
					break;
				case "5":
					title = "出奇招，有了这样的户型设计，让家越住越大";
					description = "户型不满意没关系，OKE家帮你解救不完美的户型";
					break;
				case "6":
					title = "真全景，装修就要所见即所得，提前看见未来家";
					description = "OKE家邀您体验智能云设计，720度全景预览，所见即所得的效果保证";
					break;
				case "7":
					title = "有学问，装修里的风水禁忌，不看绝对后悔";
					description = "别让风水害了你，OKE家为您讲解房屋装修风水十大禁忌和三大原则";
					break;
				case "8":
					title = "重装饰，不懂软装没关系，这篇文章全包含了";
					description = "软装一点都不会？OKE家告诉你怎么能把房子装漂亮";
					break;
				case "9":
					title = "不用坐班，无需打卡，月入轻松超万元。心动，不如行动";
					description = "合伙人收入至少超同行1.5倍！加入0门槛，入驻全免费！";
					break;
				case "10":
					title = "相同订单，收入倍增，月入轻松超万元。心动，不如行动";
					description = "合伙人收入至少超同行1.5倍！加入0门槛，入驻全免费！";
					break;


			}
			web.setTitle(title);
			web.setDescription(description);
			UMImage image = new UMImage(WebViewActivity.this, R.mipmap.ic_launcher);
			web.setThumb(image);
			new ShareAction(WebViewActivity.this).setPlatform(
					tag == 0 ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).withMedia(web).share();
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// reject pages with invalid certificates
			handler.cancel();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// Any load error shows the error image over the page.
			iv_eorr.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Asks the server to shorten url, then copies sharedString1 + short link + sharedString2 to
	 * the clipboard; sharedString1 and sharedString2 must already be set by copyUtils.
	 */
	public  void getConversion(String url){
		HashMap<String, String> postMap = new HashMap<>();
		HashMap<String, String> paramsMap = new HashMap<>();
		postMap.put("longUrl", url);
		paramsMap.put("v", Constants.APPVERSION);
		paramsMap.put("t", Constants.TIME);
		LogUtils.e("getInfoOPost time =", Constants.TIME);
		paramsMap.put("deviceId", URLEntity.getInstance().getImei());
		paramsMap.put("platform", Constants.PLAFORM);
		paramsMap.put("deviceToken", Constants.DEVICETOKEN);
		paramsMap.put("client", Constants.CLIENT);
		paramsMap.put("longUrl", url);
		// The dialog is handed to TimeOutHandler before the timer starts, so the timeout path can
		// reach it; a successful reply clears that reference again.
		TimeOutHandler.pDialogUtils = pDialogUtils;
		pDialogUtils.show();
		timeChecker.start();
		// The signature is worked out from paramsMap and kept in the shared Constants.SIGN field,
		// while only postMap is passed to the post call.
		Constants.SIGN = SignUtil.getInstance().getSign(paramsMap);
		HttpClient.post("https://api.homeservice.example/api2/shorturl/getUrl.koala", postMap, new JsonResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String response) {
				super.onSuccess(statusCode, response);
				LogUtils.e("mylog", "getInfoPost---" + response);
				// Stops the timeout check before the dialog is dismissed and before the reply is
				// parsed.
				timeChecker.check();
				pDialogUtils.dismiss();
				TimeOutHandler.pDialogUtils = null;
				try {
					JSONObject urlJson = new JSONObject(response);
					// Only this code is handled as success. Any other code or a bad reply leaves
					// the clipboard unchanged and says so; onFailure leaves it unchanged too.
					if (urlJson.optString("code").equals("N000000")) {
						String shortUrl  =  urlJson.optString("data");
						// 对方文字+地址+合作人分享文案
						ClipData clip = ClipData.newPlainText("OKeHomePartner", sharedString1 + shortUrl + sharedString2);
						mClipboardManager.setPrimaryClip(clip);
						showAlertMsgDialog("内容已经粘贴完毕",  "OKE家", "确定");
					} else {
						showShortToast("复制失败，请重试");
					}
				} catch (JSONException e) {
					LogUtils.e("getConversion", "获取短链接异常");
					showShortToast("复制失败，请重试");
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				LogUtils.e("onFailure", error.toString() + "");
			}
		});

	}

	/**
	 * Shows a one-button dialog whose click listener does nothing more.
	 */
	public  void showAlertMsgDialog(String msgAlert ,String aTitle ,String positiveBtn) {
		new AppPartnerAlertDialog(this).builder().setTitle(aTitle).setMsg(msgAlert)
				.setPositiveButton(positiveBtn, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				}).show();
	}
}
