// Stand-in for RongCloud's bundled image loader: loads images through Universal-Image-Loader (default setup on first use, as the IM kit's init would do).
package io.rong.imageloader.core;

import android.widget.ImageView;

public final class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public synchronized void init(ImageLoaderConfiguration configuration) {
        if (!com.nostra13.universalimageloader.core.ImageLoader.getInstance().isInited()) {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(configuration.mConfig);
        }
    }

    public void displayImage(String uri, ImageView imageView) {
        if (!com.nostra13.universalimageloader.core.ImageLoader.getInstance().isInited()) {
            init(ImageLoaderConfiguration.createDefault(imageView.getContext().getApplicationContext()));
        }
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(uri, imageView);
    }
}
