package com.lorlara.camp.util;

import java.math.BigDecimal;

/**
 * Money texts. Amounts from the server are in fen (1/100 yuan) unless a text in yuan is given.
 */
public class MoneyUtil {

    /** A yuan amount as text without needless zeros: "12.50" -> "12.5", "12.0" -> "12". */
    public static String formatAmount(String yuan) {
        try {
            // "12.50" gives "12.5", and "1E+3" gives "1000". Null and non-numbers come back
            // unchanged.
            return new BigDecimal(yuan.trim()).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException | NullPointerException e) {
            return yuan;
        }
    }

    /** A yuan amount with two decimals. */
    public static String formatFixedAmount(String yuan) {
        try {
            // Rounding is half up, so "12.345" gives "12.35".
            return new BigDecimal(yuan.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (NumberFormatException | NullPointerException e) {
            return yuan;
        }
    }

    public static String formatMoney(String fen) {
        try {
            // Text with a decimal point is not a fen amount and comes back unchanged.
            return formatMoney(Long.parseLong(fen.trim()));
        } catch (NumberFormatException | NullPointerException e) {
            return fen;
        }
    }

    public static String formatMoney(long fen) {
        // 1250 fen is 12.50 and is shown as "12.5". 1200 is shown as "12".
        return formatAmount(BigDecimal.valueOf(fen, 2).toPlainString());
    }

    public static String formatMoneyWithDecimals(long fen) {
        // There are always two decimals, so 1200 gives "12.00".
        return BigDecimal.valueOf(fen, 2).toPlainString();
    }

    public static String formatPrice(Object fen) {
        return formatMoney(String.valueOf(fen));
    }

    /** A price change: "+￥5" or "-￥5". */
    public static String formatSignedMoney(long fen) {
        // The sign goes before the currency mark: -500 gives "-￥5" and 500 gives "+￥5".
        return (fen < 0 ? "-￥" : "+￥") + formatMoney(Math.abs(fen));
    }

    public static String formatBalancePaid(long fen) {
        return "-￥" + formatMoney(fen);
    }
}
