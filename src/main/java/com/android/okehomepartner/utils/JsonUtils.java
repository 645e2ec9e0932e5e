package com.android.okehomepartner.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.util.Map;

/**
 * JSON to bean and map to JSON text.
 */
public class JsonUtils {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private JsonUtils() {
    }

    /**
     * Parses json into a clazz instance; null when json is empty or does not fit the class.
     */
    public static <T> T object(String json, Class<T> clazz) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            LogUtils.e("JsonUtils", "parse " + clazz.getSimpleName() + " failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * One JSON object for the map; nested lists and maps become JSON arrays and objects.
     */
    public static String hashMapToJson(Map<String, ?> map) {
        return GSON.toJson(map);
    }
}
