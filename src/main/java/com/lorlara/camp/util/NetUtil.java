/*
 * Reports whether the phone has a connected network, and whether that network is Wi-Fi or mobile.
 * Both answers come from the connectivity service's active network.
 */
package com.lorlara.camp.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lorlara.camp.MyApplication;

/**
 * Network state of the phone.
 */
public class NetUtil {
    public enum NetType {
        Wifi, Mobile, Other
    }

    private static NetworkInfo info(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated the same as having no network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        // Uses the application context, so it can be called without an activity.
        NetworkInfo i = info(MyApplication.getContext());
        return i != null && i.isConnected();
    }

    public static boolean isNetworkConnected() {
        return isNetworkAvailable();
    }

    public static boolean isConnected() {
        return isNetworkAvailable();
    }

    public static NetType getNetworkType(Context context) {
        NetworkInfo i = info(context);
        // No active network, or one that is not connected, is reported as Other, the same as any
        // network type besides Wi-Fi and mobile.
        if (i == null || !i.isConnected()) {
            return NetType.Other;
        }
        if (i.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetType.Wifi;
        }
        return i.getType() == ConnectivityManager.TYPE_MOBILE ? NetType.Mobile : NetType.Other;
    }
}
