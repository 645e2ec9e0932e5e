// Stand-in for the lxz photo picker: shows a local picture file (decoded, scaled down), a URL (Picasso) or a drawable in an ImageView.
package me.lxz.photopicker.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;

public final class SimpleImageLoader {
    private static final int MAX_SIDE = 1024;

    private SimpleImageLoader() {
    }

    public static void displayImage(File file, ImageView imageView) {
        if (file == null || !file.exists()) {
            imageView.setImageDrawable(null);
            return;
        }
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), o);
        int sample = 1;
        while (Math.max(o.outWidth, o.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        o = new BitmapFactory.Options();
        o.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), o);
        imageView.setImageBitmap(bitmap);
    }

    /** http(s) URLs load through Picasso; anything else is taken as a local path. */
    public static void displayImage(String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageDrawable(null);
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            Picasso.with(imageView.getContext()).load(url).into(imageView);
        } else {
            displayImage(new File(url.startsWith("file://") ? url.substring(7) : url), imageView);
        }
    }

    public static void displayFromDrawable(int resId, ImageView imageView) {
        imageView.setImageResource(resId);
    }
}
