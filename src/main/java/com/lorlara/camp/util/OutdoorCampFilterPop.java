package com.lorlara.camp.util;

/**
 * Whether the outdoor camp list is filtered (the filter icon is highlighted then).
 */
public class OutdoorCampFilterPop {
    /**
     * Process-wide static flag; nothing in this class ever clears it, so whoever sets it must
     * reset it.
     */
    public static boolean filterApplied;
}
