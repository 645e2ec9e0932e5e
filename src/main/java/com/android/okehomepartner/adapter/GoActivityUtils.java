/*
 * Starts an activity, animating a shared view into it on API 16 and above and starting it plainly
 * on older releases.
 */
package com.android.okehomepartner.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;

public class GoActivityUtils {
    public static void GoPhotoViewpagerActivity(Intent viewPagerIntent, Activity activity, View transitionView) {
        // The transition name given here must match the name set on the receiving view so the
        // shared-element animation can pair the two views.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            //用于动画转场
            activity.startActivity(viewPagerIntent, ActivityOptionsCompat.
                    makeSceneTransitionAnimation(activity, transitionView, "LagerImageView").toBundle());

        } else {
            activity.startActivity(viewPagerIntent);
        }
    }
}
