package com.android.okehomepartner.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.okehomepartner.entity.FormalUserInfo;
import com.google.gson.Gson;

/**
 * Typed values in the preference file "okehome_sp": put stores by the value's type and get reads
 * by the type of the default value.
 */
public class SPUtils {
    public static final String FILE_NAME = "okehome_sp";
    /** Key of the logged-in user's JSON copy written by saveUserInfo. */
    public static final String KEY_USER_INFO = "userInfo";

    private SPUtils() {
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /**
     * The default's type picks the getter, so get(ctx, "userId", -1L) returns a Long.
     */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = sp(context);
        if (defaultValue instanceof String) {
            return sp.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    /**
     * Keeps the user as JSON under KEY_USER_INFO; null removes it.
     */
    public static void saveUserInfo(Context context, FormalUserInfo userInfo) {
        put(context, KEY_USER_INFO, userInfo == null ? null : new Gson().toJson(userInfo));
    }
}
