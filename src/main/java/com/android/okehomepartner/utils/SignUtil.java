/*
 * Builds the request signature by sorting the parameters into one canonical string and hashing it;
 * a single shared instance serves all callers and holds no state of its own.
 */
package com.android.okehomepartner.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * The request signature sent in the "sign" header: the parameters sorted by name, joined as
 * "k1=v1&k2=v2&...&key=SECRET", MD5, upper-case hex. Null values and a "sign" entry are left
 * out.
 */
public class SignUtil {
    /**
     * Appended after all parameters as the key entry, so it always ends the signed text.
     */
    static final String SECRET = "okehomepartner";
    private static SignUtil sInstance;

    private SignUtil() {
    }

    public static synchronized SignUtil getInstance() {
        if (sInstance == null) {
            sInstance = new SignUtil();
        }
        return sInstance;
    }

    public String getSign(Map<String, ?> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            // TreeMap orders keys by String.compareTo, which is case-sensitive: {b=2, a=1, B=3} is
            // signed as B=3&a=1&b=2 followed by the key entry.
            for (Map.Entry<String, ?> e : new TreeMap<String, Object>(params).entrySet()) {
                if (e.getKey() == null || e.getValue() == null || "sign".equals(e.getKey())) {
                    continue;
                }
                // Values are written with toString, so the number 1 and the string "1" sign the
                // same.
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        sb.append("key=").append(SECRET);
        return md5(sb.toString());
    }

    private static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : d) {
                // Each byte becomes exactly two upper-case hex digits, giving 32 characters for
                // the 16-byte digest.
                sb.append(String.format("%02X", b & 0xFF));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("MD5 not available", e);
        }
    }
}
