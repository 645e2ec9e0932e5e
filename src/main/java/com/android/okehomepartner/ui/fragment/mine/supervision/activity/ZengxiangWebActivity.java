/*
 * Shows an add or remove item page (titled 增项 or 减项 by the type extra) and lets the user cancel it
 * (作废) or confirm it with optional cycle dates. onCreate reads the URL, the Zengxiang item and the
 * type from the Intent, then finds views, sets up the WebView and attaches listeners. onResume
 * checks connectivity and then either loads the page after a short delay or shows the
 * network-error panel. The cancel text posts state 7 through cancelZengxiang, and the confirm text
 * opens a dialog whose choices feed makesureZengxiang with state 2. Both requests go to the same
 * endpoint behind the shared progress dialog and timeChecker, and on code N000000 they return
 * RESULT_OK and finish. The page itself can also close the screen by navigating to a URL ending in
 * #back.
 */
package com.android.okehomepartner.ui.fragment.mine.supervision.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseActivity;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.entity.Zengxiang;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;
import com.android.okehomepartner.utils.Utils;

import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ZengxiangWebActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 头部
     */
    private TextView topbar_textview_leftitle = null, topbar_textview_title = null;
    /**
     * 网页
     */
    private WebView mShowSignCompactsWebView = null;
    /**
     * loading
     */
    private ProgressDrawableAlertDialog pDialogUtils = null;
    /**
     * Built in initData from TimeOutHandler.timeOutHandler and the value 10; each request starts
     * it before posting and checks it in both callbacks.
     */
    private TimeChecker timeChecker = null;
   
    /**
     * Taken from the webview_url extra; loaded on every resume and again by the refresh button.
     */
    private String webview_url;
   
    private RelativeLayout neterror_relative = null;
   
    private Button btn_loadingrefresh = null;

    private LinearLayout zeng_linear;
    private TextView cancel_text;
    private TextView make_sure_text;
    /**
     * A value of 0 titles the page 增项 and any other value titles it 减项.
     */
    private int type = -1;
    /**
     * Today's date, captured in initView, is the initial selection of both date pickers; mMonth
     * stays zero-based as Calendar returns it, which is the form DatePickerDialog takes.
     */
    int mYear, mMonth, mDay;
    /**
     * One-based month scratch value written by both date listeners.
     */
    int month;
    /**
     * Cycle dates in year-MM-dd form, set by the pickers in showDialog; they stay null until
     * picked and, being fields, keep their values if the dialog is opened again.
     */
    String startTime,endTime;
    /**
     * Item from the zengxiang extra; its id identifies the record in both requests.
     */
    private Zengxiang item;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.showsigncompacts_webviewlayout);
        Intent intent = getIntent();
        webview_url = intent.getStringExtra("webview_url");
        item = (Zengxiang) intent.getSerializableExtra("zengxiang");
        // A missing type extra gives 0, so the page gets the 增项 title.
        type = intent.getIntExtra("type",0);
        // initView must come first, because initData and addLinstener use the views it looks up.
        initView();
        initData();
        addLinstener();
    }
    /**
     * Cycle choice for the confirm dialog, where 1 means cycling with dates and 0 means no cycle;
     * it starts at 1 and keeps the last choice across dialogs.
     */
    int isCycle  = 1;

    protected void initView() {
        topbar_textview_leftitle = (TextView) findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) findViewById(R.id.topbar_textview_title);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
       
        mShowSignCompactsWebView = (WebView) findViewById(R.id.showsigncompacts_webview);
        neterror_relative = (RelativeLayout) findViewById(R.id.neterror_relative);
        btn_loadingrefresh = (Button) findViewById(R.id.btn_loadingrefresh);
        zeng_linear = (LinearLayout) findViewById(R.id.zeng_linear);
        cancel_text = (TextView) findViewById(R.id.cancel_text);
        cancel_text.setOnClickListener(this);
        make_sure_text = (TextView) findViewById(R.id.make_sure_text);
        make_sure_text.setOnClickListener(this);
        initData();
        addLinstener();
        Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR); //获取当前年份
        mMonth = c.get(Calendar.MONTH);//获取当前月份
        mDay = c.get(Calendar.DAY_OF_MONTH);//获取当前月份的日期号码
        
    }

    @SuppressLint({ "SetJavaScriptEnabled", "InlinedApi", "NewApi" })
    protected void initData() {
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(this);
        // These settings let the page run scripts, open windows, zoom, fit wide layouts to the
        // screen, and use DOM storage, the database, files and content providers.
        mShowSignCompactsWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mShowSignCompactsWebView.getSettings().setJavaScriptEnabled(true);
        mShowSignCompactsWebView.getSettings().setSupportZoom(true);
        mShowSignCompactsWebView.getSettings().setBuiltInZoomControls(true);
        mShowSignCompactsWebView.getSettings().setUseWideViewPort(true);
        mShowSignCompactsWebView.getSettings().setLoadWithOverviewMode(true);
        mShowSignCompactsWebView.getSettings().setAppCacheEnabled(true);
        mShowSignCompactsWebView.getSettings().setDomStorageEnabled(true);
        mShowSignCompactsWebView.getSettings().setDatabaseEnabled(true); // 设置是否开启数据库
        mShowSignCompactsWebView.getSettings().setAllowFileAccess(true); // 设置允许访问文件数据
        mShowSignCompactsWebView.getSettings().setAllowContentAccess(true); // 设置允许访问内容提供者

        // Mixed-content mode exists only from Lollipop on; compatibility mode lets an HTTPS page
        // load some HTTP resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mShowSignCompactsWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Without a WebViewClient, clicked links would be handed to another app; this client keeps
        // navigation in the view and watches for #back.
        mShowSignCompactsWebView.setWebViewClient(new WebViewClientClass());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen reloads the page.
        if (!Utils.isNetWorkConnected(this)) {
            neterror_relative.setVisibility(View.VISIBLE);
            mShowSignCompactsWebView.setVisibility(View.GONE);
        } else {
            neterror_relative.setVisibility(View.GONE);
            mShowSignCompactsWebView.setVisibility(View.VISIBLE);
            // The title and page load run 500 ms later on the web view's message queue, not at
            // once.
            mShowSignCompactsWebView.postDelayed(new Runnable() {
                @Override
                public void run() {
                	if(type == 0){
                		topbar_textview_title.setText("增项");
                	}else{
                		topbar_textview_title.setText("减项");
                	}
                	
                    mShowSignCompactsWebView.loadUrl(webview_url);
                    item.getState();
                }
            }, 500);
        }
    }

    protected void addLinstener() {
        topbar_textview_leftitle.setOnClickListener(this);
        btn_loadingrefresh.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_loadingrefresh:// 网络刷新
                // If the device is still offline, the screen closes with a toast instead of
                // staying on the error panel.
                if (!Utils.isNetWorkConnected(this)) {
                    neterror_relative.setVisibility(View.VISIBLE);
                    this.finish();
                    showShortToast("网络状态弱，请重试");
                } else {
                    neterror_relative.setVisibility(View.GONE);
                    mShowSignCompactsWebView.setVisibility(View.VISIBLE);
                    mShowSignCompactsWebView.loadUrl(webview_url);
                }
                break;
            case R.id.topbar_textview_leftitle:
                finish();
                break;
            case R.id.cancel_text://取消
            	// 7 is the cancel state; the item is only treated as cancelled once the reply code
            	// is N000000.
            	cancelZengxiang(7,item.getId());// 7作废
            	break;
            case R.id.make_sure_text://确定
            	// Confirming goes through the dialog, which settles isCycle and the dates before
            	// anything is posted.
            	showDialog();
            	break;
        }

    }

    /**
     * 作废
     * @param state
     * @param id
     */
	public void cancelZengxiang(int state,int id) {
		// mapParams holds only the fields sent in the body; SortedParams adds the common client
		// fields and is used only to compute the signature.
		HashMap<String, String> mapParams = new HashMap<String, String>();
		HashMap<String, String> SortedParams = new HashMap<String, String>();
		SortedParams.put("v", Constants.APPVERSION);
		SortedParams.put("t", Constants.TIME);
		SortedParams.put("deviceToken", Constants.DEVICETOKEN);
		SortedParams.put("client", Constants.CLIENT);
		LogUtils.e("ContractSignPost time =", Constants.TIME);
		SortedParams.put("deviceId", URLEntity.getInstance()
				.getImei());
		SortedParams.put("platform", Constants.PLAFORM);
		SortedParams.put("state", String.valueOf(state));//7表示作废
		SortedParams.put("id", String.valueOf(id));
		mapParams.put("state", String.valueOf(state));
		mapParams.put("id", String.valueOf(id));
		// While the request is in flight, the dialog is stored in the static TimeOutHandler field;
		// both callbacks set it back to null.
		TimeOutHandler.pDialogUtils = pDialogUtils;
		pDialogUtils.show();
		timeChecker.start();
		// The signature goes into the static Constants.SIGN before posting, not into mapParams.
		Constants.SIGN = SignUtil.getInstance().getSign(SortedParams);
		HttpClient.post("https://api.partner-app.example/api2/AddItemList/auditDesignItem.koala", mapParams,
				new JsonResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						// Both callbacks check the timer, hide the dialog and clear the static
						// reference before reading the reply.
						timeChecker.check();
						pDialogUtils.dismiss();
						TimeOutHandler.pDialogUtils = null;
						LogUtils.e("content_增项作废", content);
						try {
							JSONObject test = new JSONObject(
									content);
							String code = test.optString("code");
							String message = test.optString("message");
							// Only N000000 counts as success; the starting activity then gets
							// RESULT_OK and this screen closes.
							if (code.equals("N000000")) {// 正常
								showShortToast("已作废");
								setResult(RESULT_OK);
								ZengxiangWebActivity.this.finish();
							} else if (code.equals(Constants.STATUSTOKENERROR)) {// token验证失败
								// Token failures and other codes are handled alike: the message is
								// shown unless it is the text null, which optString returns for a
								// JSON null; a missing message gives an empty string and still
								// shows a toast.
								if (!message.equals("null"))
									Toast.makeText(
											ZengxiangWebActivity.this
													.getApplicationContext(),
											message, Toast.LENGTH_LONG).show();
							} else {// 失败
								if (!message.equals("null"))
									Toast.makeText(
											ZengxiangWebActivity.this
													.getApplicationContext(),
											message, Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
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
     * Builds the confirm dialog: two images act as a yes/no pair for isCycle, two texts open date
     * pickers, and its own confirm text posts through makesureZengxiang.
     */
    private void showDialog(){
    	LayoutInflater factory = LayoutInflater.from(this);
    	LinearLayout layout = (LinearLayout) factory.inflate(R.layout.dialog_zeng, null);

		final ImageView make_sure_image = (ImageView) layout.findViewById(R.id.make_sure_image);
		final TextView time_start_text = (TextView) layout.findViewById(R.id.time_start_text);
		final TextView time_end_text = (TextView) layout.findViewById(R.id.time_end_text);
		final ImageView cancel_image = (ImageView) layout.findViewById(R.id.cancel_image);
		TextView  make_sure_text = (TextView) layout.findViewById(R.id.make_sure_text);
    	
        final Dialog dialog = new Dialog(ZengxiangWebActivity.this, R.style.MyDialogStyle);

        // Touching outside dismisses the dialog without posting, leaving isCycle and the dates as
        // they were.
        dialog.setCanceledOnTouchOutside(true);

        dialog.show();

        dialog.getWindow().setContentView(layout);
        make_sure_image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				make_sure_image.setImageResource(R.mipmap.isselect);
				cancel_image.setImageResource(R.mipmap.unselect);
				// Selecting cycling marks this image and clears the other, like a radio pair;
				// cancel_image does the reverse and sets 0.
				isCycle = 1;
			}
		});
        cancel_image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				make_sure_image.setImageResource(R.mipmap.unselect);
				cancel_image.setImageResource(R.mipmap.isselect);
				isCycle = 0;
				
			}
		});
        make_sure_text.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                // Cycling needs both dates, and the & evaluates both null checks with the same
                // result as &&. For example, isCycle 1 with only startTime set falls to the else
                // branch, shows 请选择时间 and returns with the dialog still open.
                if(isCycle == 1 && (startTime !=null)& ( endTime!= null)){
                	makesureZengxiang(2,isCycle,startTime,endTime, item.getId());
                }else{
                	if(isCycle == 0){
                		// Without cycling, empty strings are sent for both dates so the parameters
                		// are still present and signed.
                		makesureZengxiang(2,isCycle,"","", item.getId());
                	}else{
                		showShortToast("请选择时间");
                		return ;
                	}
                }
				// Reached only after a request has started; its callbacks close the activity on
				// success.
				dialog.dismiss();
			}
		});
        time_start_text.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				new DatePickerDialog(ZengxiangWebActivity.this, new DatePickerDialog.OnDateSetListener() {
		            @Override
		            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		                // monthOfYear is zero-based; for example, monthOfYear 2 and dayOfMonth 5
		                // become month part 03 and day part 05, giving year-03-05.
		                month = monthOfYear + 1;
		                String monthstr = "";
		                if (month < 10) {
		                    monthstr += "0";
		                }
		                monthstr += month;

		                String daystr = "";
		                if (dayOfMonth < 10) {
		                    daystr += "0";
		                }
		                daystr += dayOfMonth;
		                startTime = "" + year +"-"+ monthstr +"-"+ daystr;
		                time_start_text.setText(startTime);// 选中日期
		            }


				}, mYear, mMonth, mDay).show(); // 第一个参数是上下文，第二个是DatePickerDialog监听，第三个是年份，第四个是月份，第五个是日期
			}
		});
        time_end_text.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Formats the date the same way as the start picker but stores endTime; both
				// pickers open on the creation day, not on a date already picked.
				new DatePickerDialog(ZengxiangWebActivity.this, new DatePickerDialog.OnDateSetListener() {
		            @Override
		            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		                month = monthOfYear + 1;
		                String monthstr = "";
		                if (month < 10) {
		                    monthstr += "0";
		                }
		                monthstr += month;

		                String daystr = "";
		                if (dayOfMonth < 10) {
		                    daystr += "0";
		                }
		                daystr += dayOfMonth;
		                endTime = "" + year +"-"+ monthstr +"-"+ daystr;
		                time_end_text.setText(endTime);// 选中日期
		            }


				}, mYear, mMonth, mDay).show(); // 第一个参数是上下文，第二个是DatePickerDialog监听，第三个是年份，第四个是月份，第五个是日期
			}
		});   
    }
    /**
     * @param state
     * @param isloop 是否循环 1、是，0、否
     * @param startTime 循环开始时间
     * @param endTime	循环结束时间
     * @param id
     */
    public void makesureZengxiang(int state,int isloop,String startTime,String endTime,int id) {
		// Follows the same request flow as cancelZengxiang, with state 2 plus isCycle and the two
		// cycle dates, all of which are both signed and sent.
		HashMap<String, String> mapParams = new HashMap<String, String>();
		HashMap<String, String> SortedParams = new HashMap<String, String>();
		SortedParams.put("v", Constants.APPVERSION);
		SortedParams.put("t", Constants.TIME);
		SortedParams.put("deviceToken", Constants.DEVICETOKEN);
		SortedParams.put("client", Constants.CLIENT);
		LogUtils.e("ContractSignPost time =", Constants.TIME);
		SortedParams.put("deviceId", URLEntity.getInstance()
				.getImei());
		SortedParams.put("platform", Constants.PLAFORM);
		SortedParams.put("state", String.valueOf(state));
		SortedParams.put("isCycle", String.valueOf(isloop));//1、是，0、否
		SortedParams.put("cycleStartTime", startTime);
		SortedParams.put("cycleEndTime", endTime);
		SortedParams.put("id", String.valueOf(id));
		mapParams.put("state", String.valueOf(state));
		mapParams.put("isCycle", String.valueOf(isloop));
		mapParams.put("cycleStartTime", startTime);
		mapParams.put("cycleEndTime", endTime);
		mapParams.put("id", String.valueOf(id));
		TimeOutHandler.pDialogUtils = pDialogUtils;
		pDialogUtils.show();
		timeChecker.start();
		Constants.SIGN = SignUtil.getInstance().getSign(SortedParams);
		HttpClient.post("https://api.partner-app.example/api2/AddItemList/auditDesignItem.koala", mapParams,
				new JsonResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						timeChecker.check();
						pDialogUtils.dismiss();
						TimeOutHandler.pDialogUtils = null;
						LogUtils.e("content_增项确认", content);
						try {
							JSONObject test = new JSONObject(
									content);
							String code = test.optString("code");
							String message = test.optString("message");
							if (code.equals("N000000")) {// 正常
								showShortToast("已确认");
								// This is the same RESULT_OK with no data as in cancellation, so
								// the result code alone does not tell the caller which action
								// succeeded.
								setResult(RESULT_OK);
								ZengxiangWebActivity.this.finish();
							} else if (code.equals(Constants.STATUSTOKENERROR)) {// token验证失败
								if (!message.equals("null"))
									Toast.makeText(
											ZengxiangWebActivity.this
													.getApplicationContext(),
											message, Toast.LENGTH_LONG).show();
							} else {// 失败
								if (!message.equals("null"))
									Toast.makeText(
											ZengxiangWebActivity.this
													.getApplicationContext(),
											message, Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							// A reply that is not JSON is only logged with this fixed text; the
							// progress dialog is already hidden and the screen stays open.
							LogUtils.e("ProjectAgreementSignPost", "签署电子合同");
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
     * Keeps navigation inside the view, refuses pages with certificate errors and closes the
     * screen on #back.
     */
    private class WebViewClientClass extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @SuppressLint({ "ResourceAsColor", "NewApi" })
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets this WebView load the link itself.
            return false;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling stops the load, so a page with an invalid certificate is never shown.
            handler.cancel();// 拒绝无效证书
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The page signals that it is done by navigating to a URL ending in #back; the screen
            // then returns RESULT_OK and closes, just as after a successful request.
            if (url.endsWith("#back")) {
            	setResult(RESULT_OK);
                finish();
               
            }
        }

    }

}
