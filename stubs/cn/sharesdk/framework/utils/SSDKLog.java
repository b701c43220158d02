// Stand-in for ShareSDK (not served by Maven Central): the SDK's logger, writing to logcat.
package cn.sharesdk.framework.utils;

import android.util.Log;

public class SSDKLog {
    private static final String TAG = "ShareSDK";
    private static final SSDKLog INSTANCE = new SSDKLog();

    public static SSDKLog getInstance() {
        return INSTANCE;
    }

    public void d(Throwable t) {
        Log.d(TAG, Log.getStackTraceString(t));
    }

    public void logMessage(String format, Object... args) {
        Log.d(TAG, args == null || args.length == 0 ? format : String.format(format, args));
    }

    public void logThrowable(Throwable t) {
        Log.w(TAG, Log.getStackTraceString(t));
    }
}
