/*
 * Shows a list of image paths or URLs as a full-screen swipeable pager with a dot indicator,
 * opening at a chosen page. Callers build the launch Intent with createCircleIntent, which stores
 * the list and start index under the POS and LISTDATA keys. findViews reads them back under the
 * same keys, and init then wires the adapter, indicator and start page. Each page is an ImageView
 * filled by ImageLoader, and tapping a page or the toolbar's navigation icon closes the screen.
 */
package com.android.okehomepartner.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.AppManager;
import com.android.okehomepartner.utils.MultiTouchViewPager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class PhotoViewPagerActivity extends Activity {
    private CircleIndicator indicator;
    private MultiTouchViewPager viewPager;
    private int pos;
    private List<String>mPhotoPath = new ArrayList<>();
    /**
     * These extra keys are shared by createCircleIntent and findViews, so changing one side alone
     * breaks the hand-off.
     */
    private static String POS="pos";
    private static String LISTDATA="listdata";
    public static Intent createCircleIntent(Context context, List<String>listdata, int pos) {
        Intent intent = new Intent(context, PhotoViewPagerActivity.class);
        intent.putExtra(POS, pos);
        // The list travels as a Serializable extra, so the List passed in must really be
        // serializable, as ArrayList is.
        intent.putExtra(LISTDATA,(Serializable )listdata);
        return intent;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.large_photo_viewpager);
        AppManager.getAppManager().addActivity(this);
        findViews(savedInstanceState);
        init();
    }

    protected void findViews(Bundle savedInstanceState) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // The fade animations apply only to this toolbar exit; tapping a photo finishes
                // without them.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        indicator = (CircleIndicator) findViewById(R.id.indicator);

        viewPager = (MultiTouchViewPager) findViewById(R.id.view_pager);
        pos = getIntent().getExtras().getInt(POS);
        mPhotoPath = (List<String>)getIntent().getSerializableExtra(LISTDATA);
    }

    /**
     * Depends on findViews having run first, since it uses the viewPager, indicator, pos and
     * mPhotoPath set there. setCurrentItem clamps an out-of-range pos: with three photos, pos 5
     * opens the last page.
     */
    protected void init() {
        DraweePagerAdapter adapter = new DraweePagerAdapter();
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
        viewPager.setCurrentItem(pos);
    }

    public class DraweePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPhotoPath.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = new ImageView(container.getContext());

            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // ImageLoader loads asynchronously, so the page is added to the pager before its image
            // arrives.
            ImageLoader.getInstance().displayImage(mPhotoPath.get(position), view);

            try {
                container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            return view;
        }
    }
}
