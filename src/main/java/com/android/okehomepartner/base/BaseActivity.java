package com.android.okehomepartner.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.android.okehomepartner.utils.PermissionUtil;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base of the app's activities: toasts, runtime permission checks, `$` view lookup and an
 * optional back-key listener a fragment can install (setBackListener + setInterception).
 */
public class BaseActivity extends SupportActivity {
    /** Request code of checkPermission's own requests (other codes go to PermissionUtil). */
    private static final int RC_CHECK_PERMISSION = 0x3E8;

    /** The app's log tag, usable from static helpers of the activities too. */
    protected static final String TAG = "OkeHomePartner";
    private Toast mToastShort, mToastLong;
    private CheckPermListener mPermListener;
    private int mPermRationale;
    private FragmentBackListener mBackListener;
    private boolean mInterception = false;

    /** Runs once the permissions asked by checkPermission are granted. */
    public interface CheckPermListener {
        void superPermission();
    }

    /** Gets the back key while interception is on. */
    public interface FragmentBackListener {
        void onBackForward();
    }

    /** One toast is reused, so a new message replaces the one showing instead of queueing. */
    public Toast showShortToast(String msg) {
        if (mToastShort == null) {
            mToastShort = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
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
            mToastLong = Toast.makeText(this, msg, Toast.LENGTH_LONG);
        } else {
            mToastLong.setText(msg);
            mToastLong.setDuration(Toast.LENGTH_LONG);
        }
        mToastLong.setGravity(Gravity.CENTER, 0, 0);
        mToastLong.show();
        return mToastLong;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(int id) {
        return (T) findViewById(id);
    }

    /**
     * Runs listener.superPermission() at once when all perms are granted, else asks for them and
     * runs it when the user grants them all. On refusal a dialog shows the text resource
     * rationaleRes with a way to the app's system settings.
     */
    public void checkPermission(CheckPermListener listener, int rationaleRes, String... perms) {
        List<String> missing = new ArrayList<>();
        for (String p : perms) {
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            if (listener != null) {
                listener.superPermission();
            }
            return;
        }
        mPermListener = listener;
        mPermRationale = rationaleRes;
        ActivityCompat.requestPermissions(this, missing.toArray(new String[missing.size()]), RC_CHECK_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if ((requestCode >> 16) != 0) {
            return; // a fragment's request, already handed to that fragment
        }
        if (requestCode != RC_CHECK_PERMISSION) {
            PermissionUtil.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
            return;
        }
        CheckPermListener listener = mPermListener;
        mPermListener = null;
        boolean granted = grantResults.length > 0;
        for (int r : grantResults) {
            granted &= r == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            if (listener != null) {
                listener.superPermission();
            }
        } else {
            showPermissionRefused();
        }
    }

    private void showPermissionRefused() {
        if (isFinishing()) {
            return;
        }
        String message = mPermRationale != 0 ? getString(mPermRationale) : "缺少必要的权限,请在设置中开启";
        new AlertDialog.Builder(this)
                .setTitle("权限申请")
                .setMessage(message)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public void setBackListener(FragmentBackListener backListener) {
        mBackListener = backListener;
    }

    public boolean isInterception() {
        return mInterception;
    }

    public void setInterception(boolean interception) {
        mInterception = interception;
    }

    /** While interception is on, the back key goes to the listener instead of closing anything. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isInterception() && mBackListener != null) {
            mBackListener.onBackForward();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
