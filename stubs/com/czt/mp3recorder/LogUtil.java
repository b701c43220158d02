// Stand-in for mp3recorder (not served by Maven Central): the library's log helper.
package com.czt.mp3recorder;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
