package com.lorlara.module_campsphoto.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * Money arithmetic for prices kept in cents.
 */
public class DecimalUtils {

    /** a / b rounded half up to two decimals, e.g. divide2(1250, 100.0) = 12.5. */
    public static double divide2(double a, double b) {
        // valueOf goes through the double's decimal string, so 1250.0 stays exact; a b of 0 throws
        // ArithmeticException.
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), 2, RoundingMode.HALF_UP).doubleValue();
    }

    /** Always two decimals: 12.5 gives "12.50". */
    public static String formatTwoDecimals(double value) {
        // Locale.US keeps the dot on every device locale.
        return String.format(Locale.US, "%.2f", value);
    }
}
