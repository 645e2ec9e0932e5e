// Stand-in for RongCloud's bundled image loader: its configuration, backed by Universal-Image-Loader's.
package io.rong.imageloader.core;

import android.content.Context;

public final class ImageLoaderConfiguration {
    final com.nostra13.universalimageloader.core.ImageLoaderConfiguration mConfig;

    private ImageLoaderConfiguration(com.nostra13.universalimageloader.core.ImageLoaderConfiguration config) {
        mConfig = config;
    }

    /**
     * Only createDefault exists here; the real class also has a Builder.
     */
    public static ImageLoaderConfiguration createDefault(Context context) {
        return new ImageLoaderConfiguration(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(context));
    }
}
