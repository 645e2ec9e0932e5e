/*
 * Shows the image at the intent's "url" extra in a full-screen activity and closes as soon as the
 * screen is touched.
 */
package com.android.okehomepartner.ui.fragment.mine.designer.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.android.okehomepartner.R;

import io.rong.imageloader.core.ImageLoader;
import io.rong.imageloader.core.ImageLoaderConfiguration;

public class ProListImgFragment extends Activity {
    private ImageView img_bg;
    private String url=null;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    @Override
    protected void onCreate(Bundle savedInstanceBundle) {
        super.onCreate(savedInstanceBundle);
        setContentView(R.layout.proliat_img_layout);
        // The shared ImageLoader is initialised with the default configuration each time the
        // activity is created, before displayImage uses it.
        imageLoader.init(ImageLoaderConfiguration
                .createDefault(ProListImgFragment.this));
        initview();
    }

    private void initview() {
        url=getIntent().getStringExtra("url");
        img_bg=(ImageView)findViewById(R.id.img_bg);
        ImageLoader.getInstance().displayImage(url, img_bg);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN finishes the activity, so the first touch closes it.
        if (event.getAction() == MotionEvent.ACTION_DOWN){
            finish();
        }

        return super.onTouchEvent(event);
    }

}
