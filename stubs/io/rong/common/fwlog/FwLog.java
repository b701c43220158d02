// Stand-in for the RongCloud IM SDK (not served): the SDK's structured log, written to logcat
package io.rong.common.fwlog;

import android.util.Log;

import java.util.Arrays;
import java.util.Locale;

public class FwLog {

    public enum LogTag {
        L_MEDIA_URL_T, L_MEDIA_URL_R, L_INTERCEPT_MSG_S;

        /** L_MEDIA_URL_T gives "L-media_url-T". */
        public String getTag() {
            String name = name();
            int last = name.lastIndexOf('_');
            return "L-" + name.substring(2, last).toLowerCase(Locale.ROOT) + "-" + name.substring(last + 1);
        }
    }

    /** level: -1 statistics, 1 fatal ... 5 verbose; keys name the values, "a|b|c". */
    public static void write(int level, int type, String tag, String keys, Object... values) {
        int priority = level <= 1 ? Log.ERROR : level == 2 ? Log.WARN : level == 3 ? Log.INFO : Log.DEBUG;
        Log.println(priority, "FwLog", tag + " " + keys + "=" + Arrays.toString(values));
    }
}
