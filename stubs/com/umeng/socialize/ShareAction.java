// Stand-in for Umeng share: share board (plain dialog) and share via the platform app's ACTION_SEND; without that app installed the listener gets onError, as the SDK does.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareAction {
    private final Activity mActivity;
    private SHARE_MEDIA[] mDisplayList = SHARE_MEDIA.values();
    private ShareBoardlistener mBoardListener;
    private SHARE_MEDIA mPlatform;
    private UMShareListener mListener;
    private UMWeb mWeb;
    private UMImage mImage;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        mDisplayList = list;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        mBoardListener = listener;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        mWeb = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        mImage = image;
        return this;
    }

    /** Shows the share board; a pick goes to the board listener, or is shared at once when there is none. */
    public void open() {
        String[] names = new String[mDisplayList.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = mDisplayList[i].getShowWord();
        }
        new AlertDialog.Builder(mActivity)
                .setTitle("分享到")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SHARE_MEDIA media = mDisplayList[which];
                        if (mBoardListener != null) {
                            mBoardListener.onclick(new SnsPlatform(media), media);
                        } else {
                            setPlatform(media).share();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public void share() {
        final SHARE_MEDIA platform = mPlatform;
        final UMShareListener listener = mListener;
        if (platform == null) {
            throw new IllegalStateException("setPlatform before share");
        }
        final Handler main = new Handler(Looper.getMainLooper());
        if (listener != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onStart(platform);
                }
            });
        }
        try {
            mActivity.getPackageManager().getPackageInfo(platform.getAppPackage(), 0);
            // Unlike the SDK, which posts to WeChat chat or Moments through WeChat's own API, this
            // stub sends the same ACTION_SEND to the WeChat package for both targets, so the two
            // choices are not told apart here, and the link's thumbnail is never sent.
            Intent send = buildIntent().setPackage(platform.getAppPackage());
            UMShareAPI.get(mActivity).setPending(platform, listener);
            mActivity.startActivityForResult(send, UMShareAPI.REQUEST_SHARE);
        } catch (PackageManager.NameNotFoundException | ActivityNotFoundException e) {
            if (listener != null) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(platform, new Throwable("2008 没有安装应用 " + platform.getShowWord()));
                    }
                });
            }
        }
    }

    private Intent buildIntent() {
        Intent send = new Intent(Intent.ACTION_SEND);
        if (mWeb != null) {
            StringBuilder text = new StringBuilder();
            if (mWeb.getTitle() != null) {
                text.append(mWeb.getTitle()).append('\n');
            }
            if (mWeb.getDescription() != null) {
                text.append(mWeb.getDescription()).append('\n');
            }
            send.setType("text/plain").putExtra(Intent.EXTRA_SUBJECT, mWeb.getTitle()).putExtra(Intent.EXTRA_TEXT, text.append(mWeb.toUrl()).toString());
        } else if (mImage != null && mImage.asBitmap() != null) {
            Bitmap bitmap = mImage.asBitmap();
            String uri = MediaStore.Images.Media.insertImage(mActivity.getContentResolver(), bitmap, "share", null);
            send.setType("image/*");
            if (uri != null) {
                send.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
            }
        } else {
            send.setType("text/plain");
        }
        return send;
    }
}
