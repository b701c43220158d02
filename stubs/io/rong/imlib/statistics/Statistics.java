// Stand-in for the RongCloud IM SDK (not served): statistics log tag
package io.rong.imlib.statistics;

public class Statistics {
    public static final String TAG = "Statistics";
}
