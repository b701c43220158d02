// Stand-in for UTDID's NetworkUtils (not served): connection state from the system.
package com.ta.utdid2.android.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Both checks return false, rather than throwing, when there is no connectivity service or no
 * active network.
 */
public class NetworkUtils {
    private static NetworkInfo info(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing system service gives null, which the callers treat as not connected.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo i = info(context);
        return i != null && i.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo i = info(context);
        // Wi-Fi counts only when that network is active and connected; a connected mobile network
        // gives false.
        return i != null && i.isConnected() && i.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
