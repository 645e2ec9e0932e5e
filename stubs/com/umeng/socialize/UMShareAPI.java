// Stand-in for Umeng share: receives the result of a share handed to another app and reports it to the share's listener.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    static final int REQUEST_SHARE = 10103;
    private static UMShareAPI sInstance;
    private UMShareListener mPendingListener;
    private SHARE_MEDIA mPendingPlatform;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    synchronized void setPending(SHARE_MEDIA platform, UMShareListener listener) {
        mPendingPlatform = platform;
        mPendingListener = listener;
    }

    /** Forwarded from the activity/fragment: a finished share reports onResult, a backed-out one onCancel. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        UMShareListener listener;
        SHARE_MEDIA platform;
        synchronized (this) {
            if (requestCode != REQUEST_SHARE || mPendingListener == null) {
                return;
            }
            listener = mPendingListener;
            platform = mPendingPlatform;
            mPendingListener = null;
        }
        if (resultCode == Activity.RESULT_OK) {
            listener.onResult(platform);
        } else {
            listener.onCancel(platform);
        }
    }
}
