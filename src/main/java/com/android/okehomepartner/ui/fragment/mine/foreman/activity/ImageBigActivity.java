/*
 * Shows one image, loaded through the Universal Image Loader singleton from the "url" extra, and
 * closes itself when the image is tapped.
 */
package com.android.okehomepartner.ui.fragment.mine.foreman.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageBigActivity extends BaseActivity {
    private ImageView image_big;
    private String url;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_activity);
        image_big =  (ImageView) findViewById(R.id.image_big);
        // The launching intent must carry extras with a String under "url"; callers pass a base
        // URL joined with an image path.
        url = (String) getIntent().getExtras().get("url");
        ImageLoader.getInstance().displayImage(url, image_big);
        image_big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
    }


}
