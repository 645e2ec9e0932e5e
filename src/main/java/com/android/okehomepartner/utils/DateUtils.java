package com.android.okehomepartner.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts as the server sends them ("yyyy-MM-dd HH:mm:ss", possibly with ".0" or only the
 * date, or epoch milliseconds).
 */
public class DateUtils {
    private static final String DAY = "yyyy-MM-dd";
    private static final String FULL = "yyyy-MM-dd HH:mm:ss";

    private DateUtils() {
    }

    /**
     * The date part: "2019-05-01 10:20:30" gives "2019-05-01"; null gives "".
     */
    public static String subString(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        String t = time.trim();
        int space = t.indexOf(' ');
        return space > 0 ? t.substring(0, space) : t;
    }

    /**
     * The time part: "2019-05-01 10:20:30.0" gives "10:20:30"; "" when there is none.
     */
    public static String subStringEnd(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        String t = time.trim();
        int space = t.indexOf(' ');
        if (space < 0) {
            return "";
        }
        String end = t.substring(space + 1);
        int dot = end.indexOf('.');
        return dot > 0 ? end.substring(0, dot) : end;
    }

    /**
     * True when start is not after end (dates compared by day when either has no time). A text
     * that cannot be read gives false.
     */
    public static boolean timeCompare(String start, String end) {
        Date s = parse(start);
        Date e = parse(end);
        if (s == null || e == null) {
            return false;
        }
        if (hasNoTime(start) || hasNoTime(end)) {
            SimpleDateFormat day = new SimpleDateFormat(DAY, Locale.CHINA);
            return day.format(s).compareTo(day.format(e)) <= 0;
        }
        return !s.after(e);
    }

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String getNowTime() {
        return new SimpleDateFormat(DAY, Locale.CHINA).format(new Date());
    }

    /**
     * The full "yyyy-MM-dd HH:mm:ss" text of a server time in epoch milliseconds.
     */
    public static String createAllName(long time) {
        return new SimpleDateFormat(FULL, Locale.CHINA).format(new Date(time));
    }

    /**
     * Hides the middle four digits of a mobile number: "13812345678" gives "138****5678".
     */
    public static String setPhone(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone == null ? "" : phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    private static boolean hasNoTime(String time) {
        String t = time.trim();
        return !t.matches("\\d{10,}") && subStringEnd(t).isEmpty();
    }

    private static Date parse(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        String t = time.trim();
        if (t.matches("\\d{10,}")) {
            return new Date(Long.parseLong(t));
        }
        String[] patterns = {FULL, "yyyy-MM-dd HH:mm", DAY, "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd"};
        for (String p : patterns) {
            SimpleDateFormat f = new SimpleDateFormat(p, Locale.CHINA);
            f.setLenient(false);
            try {
                return f.parse(t);
            } catch (ParseException ignored) {
                // try the next form
            }
        }
        return null;
    }
}
