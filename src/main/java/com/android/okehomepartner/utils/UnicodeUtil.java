/*
 * Converts each UTF-16 char of a string to a "0xu" marker followed by hex digits, and converts
 * such text back.
 */
package com.android.okehomepartner.utils;

public class UnicodeUtil {

    //字符串转换成unicode 16进制形式
    public static String stringToUnicode(String string) {

        StringBuffer unicode = new StringBuffer();

        for (int i = 0; i < string.length(); i++) {

            // 取出每一个字符
            char c = string.charAt(i);

            // 转换为unicode 16进制形式
            unicode.append("\\u" + Integer.toHexString(c));
        }
        // Every backslash becomes "0x", so "A" comes out as "0xu41".
        String statis = unicode.toString().replaceAll("\\\\", "0x");
        // 将反斜杠替换为 0x，可用 unicodeToString 方法还原
        return statis;
    }


    //unicode转字符串码 
    public static String unicodeToString(String str) {
        //先把 0x 替换回反斜杠
        String statis = str.replace("0x", "\\");
        StringBuffer strbuff = new StringBuffer();

        // 按 \\u 分割
        String[] hex = statis.split("\\\\u");

        for (int i = 1; i < hex.length; i++) {

            // 转换出每一个代码点，以16为基数
            int data = Integer.parseInt(hex[i], 16);

            // 追加成string
            strbuff.append((char) data);
        }

        return strbuff.toString();
    }
}
