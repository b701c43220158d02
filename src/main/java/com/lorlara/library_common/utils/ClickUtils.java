package com.lorlara.library_common.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * Guard against repeated taps: a tap on the same view within the interval of the previous one
 * counts as fast and should be dropped by the caller.
 */
public class ClickUtils {

    private static final long MIN_CLICK_INTERVAL = 500L;

    /**
     * Shared by all views in the process, so only the last passing tap is remembered.
     */
    private static long lastClickTime;
    private static int lastViewId = View.NO_ID;

    public static boolean isFastClick(View view) {
        return isFastClickWithin(view, MIN_CLICK_INTERVAL);
    }

    public static boolean isFastDoubleClick(View view) {
        return isFastClick(view);
    }

    /**
     * True when the same view was tapped less than interval ms ago; a tap on another view always
     * passes and starts a new interval.
     */
    public static synchronized boolean isFastClickWithin(View view, long interval) {
        long now = SystemClock.elapsedRealtime();
        // A null view and a view without an id both use NO_ID, so they count as the same view.
        int id = view == null ? View.NO_ID : view.getId();
        // A tap found fast does not restart the interval. Taps at 0, 300 and 600 ms: the first
        // passes, the second is fast, and the third passes because 600 - 0 ≥ 500.
        boolean fast = id == lastViewId && now - lastClickTime < interval;
        if (!fast) {
            lastClickTime = now;
            lastViewId = id;
        }
        return fast;
    }
}
