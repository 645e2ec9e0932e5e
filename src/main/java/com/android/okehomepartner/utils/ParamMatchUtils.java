package com.android.okehomepartner.utils;

import java.util.regex.Pattern;

/**
 * Input checks for the login and application forms.
 */
public class ParamMatchUtils {
    /** Mainland mobile numbers: 11 digits starting with 1 and a second digit 3-9. */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    /** SMS codes are 4 to 6 digits. */
    private static final Pattern CODE = Pattern.compile("^\\d{4,6}$");

    private ParamMatchUtils() {
    }

    public static boolean isPhoneAvailable(String phone) {
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    public static boolean isCodeAvailable(String code) {
        return code != null && CODE.matcher(code.trim()).matches();
    }
}
