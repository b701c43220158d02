/*
 * Compares the running device's API level with Nougat (24) and Android 10 (29), each check
 * inclusive.
 */
package com.lorlara.library_common.utils;

import android.os.Build;

public class AndroidVersionUtils {
    public static boolean isNougatOrLater() {

        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean isAndroid10OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
