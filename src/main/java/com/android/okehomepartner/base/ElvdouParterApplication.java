package com.android.okehomepartner.base;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import com.android.okehomepartner.MyEventBusIndex;
import com.android.okehomepartner.R;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.network.HttpClient;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.umeng.commonsdk.UMConfigure;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import java.io.IOException;
import java.io.InputStream;

import io.rong.imkit.RongIM;

/**
 * The application: keeps the context for code without one (Constants reads it when it loads,
 * so it is set first) and sets up the image loader, the EventBus with its subscriber index,
 * Umeng statistics and the IM kit.
 */
public class ElvdouParterApplication extends Application {
    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        initImageLoader();
        initEventBus();
        UMConfigure.init(this, Constants.YOUMENG_APPKEY, Constants.ChannelCode, UMConfigure.DEVICE_TYPE_PHONE, null);
        RongIM.init(this);
    }

    /**
     * Images cached in memory and on disk, newest requests first; an empty address shows the
     * launcher picture. Universal Image Loader and Picasso fetch each picture where
     * HttpClient.resolve sends a request (the api.server setting).
     */
    private void initImageLoader() {
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(this).requestTransformer(new Picasso.RequestTransformer() {
                @Override
                public Request transformRequest(Request request) {
                    return request.uri == null ? request
                            : request.buildUpon().setUri(Uri.parse(HttpClient.resolve(request.uri.toString()))).build();
                }
            }).build());
        } catch (IllegalStateException alreadySet) {
            // a second Application instance in the same process (a test runner) keeps the first
        }
        if (ImageLoader.getInstance().isInited()) {
            return;
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.ic_launcher)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(options)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .imageDownloader(new BaseImageDownloader(this) {
                    @Override
                    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
                        return super.getStreamFromNetwork(HttpClient.resolve(imageUri), extra);
                    }
                })
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * The default bus uses the generated subscriber index. It can be installed once per process;
     * a second Application instance in the same process (a test runner) keeps the installed one.
     */
    private void initEventBus() {
        try {
            EventBus.builder().addIndex(new MyEventBusIndex()).installDefaultEventBus();
        } catch (EventBusException alreadyInstalled) {
            // the default bus already exists and already has the index
        }
    }
}
