/*
 * Supplies the common request values through one lazily created instance. getImei resolves a
 * device id once, trying three sources in order and caching the first non-empty one in the
 * instance. getT is recomputed on each call.
 */
package com.android.okehomepartner.entity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.android.okehomepartner.base.ElvdouParterApplication;

import java.util.UUID;

/**
 * The common request values: the device id ("deviceId") and the request time ("t").
 */
public class URLEntity {
    /**
     * Preferences file holding the generated fallback id, which keeps that id the same across app
     * restarts.
     */
    private static final String PREFS = "okehomepartner.device";
    private static URLEntity sInstance;
    /**
     * Per-process cache; once non-empty it is returned without querying the system again.
     */
    private String mImei;

    private URLEntity() {
    }

    /**
     * Synchronized so two threads racing on first use cannot each create an instance.
     */
    public static synchronized URLEntity getInstance() {
        if (sInstance == null) {
            sInstance = new URLEntity();
        }
        return sInstance;
    }

    /**
     * The phone's IMEI where the system still hands it out (READ_PHONE_STATE granted, Android
     * before 10), else the ANDROID_ID, else an id made once for this install.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public synchronized String getImei() {
        if (!TextUtils.isEmpty(mImei)) {
            return mImei;
        }
        Context ctx = ElvdouParterApplication.getContext();
        String id = null;
        // The version check comes first, so on Android 10 and later the permission is not even
        // queried.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(ctx,
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            id = tm == null ? null : tm.getDeviceId();
        }
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (TextUtils.isEmpty(id)) {
            SharedPreferences sp = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            id = sp.getString("deviceId", null);
            if (id == null) {
                // A random UUID is 36 characters; dropping its four dashes leaves 32 hex digits.
                id = UUID.randomUUID().toString().replace("-", "");
                sp.edit().putString("deviceId", id).apply();
            }
        }
        mImei = id;
        return mImei;
    }

    /**
     * Now in epoch seconds, as text.
     */
    public String getT() {
        // Integer division drops the milliseconds: 1234567 ms gives "1234".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
