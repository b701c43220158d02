package com.lorlara.library_base.utils;

import android.content.Context;

/**
 * Holds the application context handed over at start.
 */
public class AppContextUtils {

    private static Context appContext;

    public static void init(Context context) {
        // Keeping the application context means a passed activity is not held for the whole
        // process.
        appContext = context.getApplicationContext();
    }
}
