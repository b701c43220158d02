/*
 * Reads and writes the app's settings in one private preferences file named "camp", mostly through
 * the application context. Writes use apply, so they are saved in the background while later reads
 * in the same process already see the new value. Sign-in is derived from the stored auth token,
 * and the country defaults hold until a value is saved.
 */
package com.lorlara.camp.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorlara.camp.MyApplication;

/**
 * The app's stored settings (one preferences file).
 */
public class SPFUtil {
    private static final String NAME = "camp";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences sp() {
        return sp(MyApplication.getContext());
    }

    public static String getString(String key, String def) {
        return sp().getString(key, def);
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    /**
     * This is the only getter that takes a context; it reads the same file as the others.
     */
    public static boolean getBoolean(Context context, String key, boolean def) {
        return sp(context).getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }

    public static boolean isLoggedIn() {
        // A missing token and an empty token both count as signed out.
        return !getString("authToken", "").isEmpty();
    }

    public static int getAddressUpdateTime() {
        // Gives 0 when the time was never set.
        return sp().getInt("addressUpdateTime", 0);
    }

    public static void setAddressUpdateTime(int time) {
        sp().edit().putInt("addressUpdateTime", time).apply();
    }

    public static void saveAddressData(String data) {
        putString("addressData", data);
    }

    /**
     * Defaults to "86" here and to "中国" in getCountryCode when nothing was saved.
     */
    public static String getCountryNo() {
        return getString("countryNo", "86");
    }

    public static void saveCountryNo(String countryNo) {
        putString("countryNo", countryNo);
    }

    public static String getCountryCode() {
        return getString("countryCode", "中国");
    }

    public static void saveCountryCode(String countryCode) {
        putString("countryCode", countryCode);
    }
}
