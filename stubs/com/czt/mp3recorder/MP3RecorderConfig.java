// Stand-in for mp3recorder (not served by Maven Central): library set-up (context and log switch).
package com.czt.mp3recorder;

import android.content.Context;

public final class MP3RecorderConfig {
    static Context context;
    static boolean showLog;

    private MP3RecorderConfig() {
    }

    public static void init(Context context, boolean showLog) {
        MP3RecorderConfig.context = context.getApplicationContext();
        MP3RecorderConfig.showLog = showLog;
    }
}
