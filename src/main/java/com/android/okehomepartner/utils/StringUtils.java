package com.android.okehomepartner.utils;

/**
 * Small text helpers.
 */
public class StringUtils {

    private StringUtils() {
    }

    /**
     * The text before the first keyWord: ("2019-05-01 10:00:00", " ") gives "2019-05-01". The
     * whole text when keyWord is absent, "" for null.
     */
    public static String splitKeyWord(String str, String keyWord) {
        if (str == null) {
            return "";
        }
        int i = keyWord == null || keyWord.length() == 0 ? -1 : str.indexOf(keyWord);
        return i < 0 ? str : str.substring(0, i);
    }

    /**
     * Drops the ".0" fraction a server timestamp text may carry: "2019-05-01 10:00:00.0" gives
     * "2019-05-01 10:00:00". null gives "".
     */
    public static String replaceTimeZero(String time) {
        if (time == null) {
            return "";
        }
        return time.replaceAll("\\.0+$", "");
    }

    /**
     * The value of query parameter key in url ("" when absent), e.g. ("p.html?flag=true&a=1",
     * "flag") gives "true". Separators may also be written "%26".
     */
    public static String UrlUtils(String url, String key) {
        if (url == null || key == null) {
            return "";
        }
        int q = url.indexOf('?');
        String query = (q < 0 ? url : url.substring(q + 1)).replace("%26", "&");
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(key)) {
                return pair.substring(eq + 1);
            }
        }
        return "";
    }

    /**
     * The text without its Chinese characters: "5年" gives "5".
     */
    public static String regHanzi(String str) {
        if (str == null) {
            return "";
        }
        return str.replaceAll("[\\u4e00-\\u9fa5]", "");
    }

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }
}
