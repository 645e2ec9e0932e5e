/*
 * Compares the installed app version with the server's and offers a download when the server
 * version is newer. updateApp calls getAPPServerVersion, which posts a signed version request;
 * only when the code is "N000000" and the data parses does it pass a VersionInfo to the callback.
 * The callback compares version codes and shows a non-cancelable ConfirmDialog, whose confirm
 * action starts DownloadAppUtils.downloadForAutoInstall. A state of 1 stops the cancel button from
 * closing the dialog. Errors and non-success codes end without any message.
 */
package com.android.okehomepartner.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import com.android.okehomepartner.base.ElvdouParterApplication;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.entity.VersionInfo;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.update.ConfirmCallback;
import com.android.okehomepartner.update.ConfirmDialog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class UpdateAppUtils {

    // 获取App安装版本号
    public static int getAPPLocalVersion(Context ctx) {
        // Stays 0 if the package lookup fails, which counts as older than any positive server
        // version.
        int versionCode = 0;
        PackageManager manager = ctx.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
            String versionName = info.versionName;
            versionCode = info.versionCode;// 版本号
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getAPPLocalVersionName(Context ctx) {
        int versionCode = 0;
        // Returns "" if the package lookup fails.
        String versionName = "";
        PackageManager manager = ctx.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
            versionName = info.versionName;
            versionCode = info.versionCode;// 版本号
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static void getAPPServerVersion(final Context context, final VersionCallBack VCB) {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("v", Constants.APPVERSION);
        mHashMap.put("t", Constants.TIME);
        mHashMap.put("deviceId", URLEntity.getInstance().getImei());
        mHashMap.put("platform", Constants.PLAFORM);
        mHashMap.put("deviceToken", Constants.DEVICETOKEN);
        mHashMap.put("client", Constants.CLIENT);

        // mHashMap is used only for the signature; the params map that is posted is empty.
        Constants.SIGN = SignUtil.getInstance().getSign(mHashMap);

        HashMap<String, String> params = new HashMap<>();
        HttpClient.post("https://api.partner.example/api2/Version/v.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("mylog", "content=" + content);
                JSONTokener jsonparse = new JSONTokener(content);
                JSONObject json;
                try {
                    json = new JSONObject(jsonparse);
                } catch (JSONException e) {
                    // A body that is not a JSON object leaves json null, and the response is then
                    // ignored.
                    json = null;
                    e.printStackTrace();
                }

                if (json != null) {
                    String code = json.optString("code");
                    String message = json.optString("message");

                    if (code.equals("N000000")) {
                        VersionInfo vi = JsonUtils.object(json.optJSONObject("data").toString(), VersionInfo.class);
                        // The callback is skipped when mapping fails, so updateApp then shows
                        // nothing.
                        if (vi != null) {
                            VCB.callBack(vi);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }

        });

    }

    public static void updateApp(final Context context) {


        getAPPServerVersion(context, new VersionCallBack() {

            @Override
            public void callBack(final VersionInfo info) {
                // The local version is read from the application context, not from the passed
                // context.
                final int localVersion = UpdateAppUtils.getAPPLocalVersion(ElvdouParterApplication.getContext()); //当前版本信息
                final int serviceVersion = info.getVersion();
                final int update = info.getState();
                final String ReleaseNotes = info.getReleaseNotes();


                LogUtils.i("mylog",
                        "localVersion=" + localVersion + "----serviceVersion="
                                + serviceVersion);

                // Integer codes are compared, e.g. local 12 and server 13 show the dialog, while
                // equal or lower server codes do nothing.
                if (serviceVersion > localVersion) {
                    final ConfirmDialog dialog = new ConfirmDialog(context,
                            new ConfirmCallback() {
                                @Override
                                public void callback() {
                                    // The download always uses the fixed file name
                                    // "OkeHomePartner.apk" and the application context.
                                    DownloadAppUtils.downloadForAutoInstall(ElvdouParterApplication.getContext(), info.getUrl(), "OkeHomePartner.apk", "更新OKE家合伙人");


                                }
                            });
                    dialog.cancleBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // state 为 1 时强制升级
                            if (update == 1) {
                                Toast.makeText(context, "必须升级才能使用",
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                dialog.cancel();
                            }
                        }
                    });
                    dialog.setContent(ReleaseNotes);
                    dialog.setVersion(info.getClientVersion());
                    dialog.setCancelable(false);
                    dialog.show();
                }
            }
        });

    }

    /**
     * Receives the server's VersionInfo only after a successful response that was parsed.
     */
    public interface VersionCallBack {
        void callBack(VersionInfo info);
    }

}
