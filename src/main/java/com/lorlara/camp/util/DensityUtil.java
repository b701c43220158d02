package com.lorlara.camp.util;

import android.content.Context;

/**
 * dp/px conversion and screen size in pixels.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 rounds positive values to the nearest pixel. For example, 15dp at density 3
        // is 45px, and 1.5dp at density 1.5 is 2.25, giving 2.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int toPx(Context context, int dp) {
        return dip2px(context, dp);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int pxToDp(Context context, float px) {
        return px2dip(context, px);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Width of a tag in a row of four, with 15dp margins and gaps. */
    public static int getTagWidth(Context context) {
        // There are five 15dp strips: two edge margins and three gaps. At 1080px and density 3
        // this is (1080 - 225) / 4 = 213, with the remainder dropped.
        return (getScreenWidth(context) - dip2px(context, 15) * 5) / 4;
    }

    /** Width of a long tag: two short tags and the gap between them. */
    public static int getLongTagWidth(Context context) {
        // On the same screen this is 213 * 2 + 45 = 471px.
        return getTagWidth(context) * 2 + dip2px(context, 15);
    }
}
