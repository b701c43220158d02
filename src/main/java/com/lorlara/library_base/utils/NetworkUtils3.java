/*
 * Two device-state probes. One reads the mobile-data switch by calling getMobileDataEnabled on
 * ConnectivityManager through reflection. The other reads the SIM state from TelephonyManager
 * through the app-wide context from Utils.getApp().
 */
package com.lorlara.library_base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.blankj.utilcode.util.Utils;

import java.lang.reflect.Method;

public class NetworkUtils3 {

    public static boolean isMobileDataEnabled(Context context, Object[] args) {
        try {
            //getMobileDataEnabled获取移动网络状态是开启还是关闭
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Class cmClass = cm.getClass();
            Class[] argClasses = null;
            if (args != null) {
                // With args given, the lookup expects one parameter of args' own array type. With
                // null, getMethod finds the no-argument method and invoke passes no arguments.
                argClasses = new Class[]{args.getClass()};
            }
            Method method = cmClass.getMethod("getMobileDataEnabled", argClasses);
            return (boolean) method.invoke(cm, args);
        } catch (Exception e) {
        }
        // Any exception from the lookup, the invoke or the cast ends up here as false.
        return false;
    }

    public static boolean isSimReady() {
        TelephonyManager telephonyManager = (TelephonyManager)Utils.getApp().getSystemService(
                Context.TELEPHONY_SERVICE);
        int simState = telephonyManager.getSimState();
        // Only ABSENT and UNKNOWN count as not ready, so locked states such as PIN required return
        // true.
        return simState != TelephonyManager.SIM_STATE_ABSENT && simState != TelephonyManager.SIM_STATE_UNKNOWN;
    }

}
