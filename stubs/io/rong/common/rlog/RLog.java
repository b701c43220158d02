// Stand-in for the RongCloud IM SDK (not served): SDK log, written to logcat
package io.rong.common.rlog;

import android.util.Log;

public class RLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
