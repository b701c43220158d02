/*
 * Gives device identity strings: the ANDROID_ID secure setting read through the application's
 * content resolver, the OS release prefixed with "Android ", and the manufacturer and model joined
 * by a space.
 */
package com.lorlara.camp.util;

import android.os.Build;
import android.provider.Settings;

import com.lorlara.camp.MyApplication;

public class DeviceUtil {

    public static String getAndroidId() {
        String androidId = Settings.Secure.getString(MyApplication.getInstance()
                .getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId;
    }

    public static String getOsVersion() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
