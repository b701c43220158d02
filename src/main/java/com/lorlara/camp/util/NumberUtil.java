/*
 * Spells whole numbers in Chinese numerals; numbers from 100 up stay in Arabic digits.
 */
package com.lorlara.camp.util;

/**
 * Numbers in Chinese numerals (0-99), as in "三天两夜".
 */
public class NumberUtil {
    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    public static String toChineseNumber(int n) {
        if (n < 10) {
            // Negative numbers become zero, and 2 standing alone reads as 两.
            return n == 2 ? "两" : DIGITS[Math.max(0, n)];
        }
        if (n >= 100) {
            return String.valueOf(n);
        }
        // For example, 12 gives 十二 with no leading 一, 20 gives 二十, and 35 gives 三十五.
        return (n / 10 == 1 ? "" : DIGITS[n / 10]) + "十" + (n % 10 == 0 ? "" : DIGITS[n % 10]);
    }

    public static String convertNum2Str(int n) {
        return toChineseNumber(n);
    }
}
