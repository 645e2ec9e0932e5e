package com.android.okehomepartner.lianlianpay.utils;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON text to and from the LianLian payer.
 */
public class BaseHelper {
    private static final Gson GSON = new Gson();

    private BaseHelper() {
    }

    /** The object as a JSON text (null fields left out). */
    public static String toJSONString(Object obj) {
        return GSON.toJson(obj);
    }

    /** The JSON object in str; an empty object when str is not one. */
    public static JSONObject string2JSON(String str) {
        if (str != null) {
            try {
                return new JSONObject(str);
            } catch (JSONException e) {
                // not a JSON object: fall through to the empty one
            }
        }
        return new JSONObject();
    }
}
