/*
 * String helpers: a weighted length where chars 1 to 126 count one and every other char counts
 * two, plus removal of whitespace or double quotes.
 */
package com.lorlara.library_base.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringByteUtils {


    /**
     * 获得字符串实际长度,中文2个字符,英文1个字符
     *
     * @param str 传入字符串
     * @return 字节数
     */
    public static int getWeightedLength(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        int valueLength = 0;
        for (int i = 0; i < str.length(); i++) {
            /* 获取一个字符 */
            char temp = str.charAt(i);
            //如果字符为中文,则计数+2
            if ((temp > 0) && (temp < 127)) {
                valueLength += 1;
            } else {
                valueLength += 2;
            }
        }
        return valueLength;
    }

    public static String removeWhitespace(String str) {
        String dest = "";
        if (str != null) {
            // Since \s already covers tabs and line breaks, every whitespace char is removed,
            // spaces included. A null input returns "".
            Pattern p = Pattern.compile("\t|\r|\n|\\s*");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    public static String removeQuotes(String str) {
        // Expects a non-null str. Only double quotes are removed; single quotes are kept.
        return str.replace("\"", "");
    }


}
