package com.android.okehomepartner.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.android.okehomepartner.network.HttpClient;

/**
 * Downloads a new app version with the system DownloadManager (progress in the notification
 * bar) and opens the installer when the download is complete.
 */
public class DownloadAppUtils {
    private static final String APK_TYPE = "application/vnd.android.package-archive";

    private DownloadAppUtils() {
    }

    /**
     * Queues url (through the api.server setting, see HttpClient.resolve) into the app's download
     * folder as fileName with title in the notification, and starts the package installer for
     * it once DownloadManager reports it done. Returns the download id.
     */
    public static long downloadForAutoInstall(Context context, String url, String fileName, String title) {
        final Context app = context.getApplicationContext();
        final DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(HttpClient.resolve(url)));
        request.setTitle(title);
        request.setMimeType(APK_TYPE);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(app, Environment.DIRECTORY_DOWNLOADS, fileName);
        final long id = dm.enqueue(request);
        LogUtils.i("DownloadAppUtils", "download " + id + " " + url);
        BroadcastReceiver done = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != id) {
                    return;
                }
                app.unregisterReceiver(this);
                Uri apk = dm.getUriForDownloadedFile(id);
                if (apk == null) {
                    LogUtils.e("DownloadAppUtils", "download " + id + " failed");
                    return;
                }
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(apk, APK_TYPE);
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                app.startActivity(install);
            }
        };
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The completion broadcast comes from the download provider's process.
            app.registerReceiver(done, filter, Context.RECEIVER_EXPORTED);
        } else {
            app.registerReceiver(done, filter);
        }
        return id;
    }
}
