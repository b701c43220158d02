// Stand-in for LiteAVSDK's log writer (com.tencent.liteav.base.Log), whose native logger does not load here: writes to android.util.Log.
package com.tencent.liteav.base;

import java.util.Locale;

/**
 * Passes each call straight to android.util.Log with the same tag and level, formatting the
 * message with Locale.US and appending the stack trace of a trailing Throwable argument.
 */
public class Log {
    public static final int VERBOSE = android.util.Log.VERBOSE;
    public static final int DEBUG = android.util.Log.DEBUG;
    public static final int INFO = android.util.Log.INFO;
    public static final int WARN = android.util.Log.WARN;
    public static final int ERROR = android.util.Log.ERROR;
    public static final int ASSERT = android.util.Log.ASSERT;

    private Log() {
    }

    public static String normalizeTag(String tag) {
        return tag;
    }

    public static boolean isLoggable(String tag, int level) {
        return android.util.Log.isLoggable(tag, level);
    }

    /** The message with its arguments filled in; a Throwable as the last argument goes after it. */
    private static String text(String message, Object... args) {
        String text = args == null || args.length == 0 ? message : String.format(Locale.US, message, args);
        if (args != null && args.length > 0 && args[args.length - 1] instanceof Throwable) {
            text += "\n" + getStackTraceString((Throwable) args[args.length - 1]);
        }
        return text;
    }

    public static void v(String tag, String message, Object... args) {
        android.util.Log.v(tag, text(message, args));
    }

    public static void d(String tag, String message, Object... args) {
        android.util.Log.d(tag, text(message, args));
    }

    public static void i(String tag, String message, Object... args) {
        android.util.Log.i(tag, text(message, args));
    }

    public static void w(String tag, String message, Object... args) {
        android.util.Log.w(tag, text(message, args));
    }

    public static void e(String tag, String message, Object... args) {
        android.util.Log.e(tag, text(message, args));
    }

    public static void wtf(String tag, String message, Object... args) {
        android.util.Log.wtf(tag, text(message, args));
    }

    public static String getStackTraceString(Throwable t) {
        return android.util.Log.getStackTraceString(t);
    }
}
