package com.android.okehomepartner.utils;

/**
 * Checks for phone numbers and resident identity card numbers.
 */
public class DataVerifyUtils {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    private DataVerifyUtils() {
    }

    public static boolean verifyTelNum(String tel) {
        return ParamMatchUtils.isPhoneAvailable(tel);
    }

    /**
     * A 15-digit card, or an 18-character card whose last character matches the ISO 7064 check
     * over the first 17 digits.
     */
    public static boolean isIDCard(String id) {
        if (id == null) {
            return false;
        }
        String s = id.trim().toUpperCase();
        if (s.matches("\\d{15}")) {
            return true;
        }
        if (!s.matches("\\d{17}[\\dX]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (s.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK[sum % 11] == s.charAt(17);
    }
}
