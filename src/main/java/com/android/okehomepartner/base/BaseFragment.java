package com.android.okehomepartner.base;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.android.okehomepartner.R;
import com.android.okehomepartner.utils.PermissionUtil;
import com.android.okehomepartner.utils.Utils;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base of the app's fragments: toasts, `$` view lookup, click throttling and the answers to
 * PermissionUtil requests made by the fragment.
 */
public class BaseFragment extends SupportFragment {
    /** The host activity while attached, as a Context and as an Activity. */
    protected Context mContext;
    protected Activity mActivity;
    private Toast mToastShort, mToastLong;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
    }

    /**
     * Sets up the shared image loader unless it already is: launcher icon for empty URIs, memory
     * and disk cache (MD5 file names), newest requests first.
     */
    public void initImageLoader(Context context) {
        if (ImageLoader.getInstance().isInited()) {
            return;
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.ic_launcher)
                .cacheInMemory(true).cacheOnDisk(true).build();
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                .defaultDisplayImageOptions(options)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build());
    }

    private Context toastContext() {
        Context c = getActivity();
        return c != null ? c : ElvdouParterApplication.getContext();
    }

    public Toast showShortToast(String msg) {
        if (mToastShort == null) {
            mToastShort = Toast.makeText(toastContext(), msg, Toast.LENGTH_SHORT);
        } else {
            mToastShort.setText(msg);
            mToastShort.setDuration(Toast.LENGTH_SHORT);
        }
        mToastShort.setGravity(Gravity.CENTER, 0, 0);
        mToastShort.show();
        return mToastShort;
    }

    public Toast showLongToast(String msg) {
        if (mToastLong == null) {
            mToastLong = Toast.makeText(toastContext(), msg, Toast.LENGTH_LONG);
        } else {
            mToastLong.setText(msg);
            mToastLong.setDuration(Toast.LENGTH_LONG);
        }
        mToastLong.setGravity(Gravity.CENTER, 0, 0);
        mToastLong.show();
        return mToastLong;
    }

    /** True for a second click within 500 ms of the last one (see Utils.isFastDoubleClick). */
    public static boolean isFastDoubleClick() {
        return Utils.isFastDoubleClick();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(View root, int id) {
        return (T) root.findViewById(id);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
