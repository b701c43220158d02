/*
 * Reads facts about the running app through the PackageManager of MyApplication.getInstance(): the
 * version code and name, a channel number from manifest meta-data, and whether the version code
 * lies in a range. It also checks whether external storage is mounted.
 */
package com.lorlara.camp.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.lorlara.camp.MyApplication;

/**
 * 配置文件工具类
 */

public class ConfigUtil {
    public ConfigUtil() {
    }

    /**
     * 版本号
     */
    public static int getVersionCode() {
        // Stays 0 when the package lookup throws NameNotFoundException, so callers get 0 instead
        // of an exception.
        int versionCode = 0;
        PackageManager manager = MyApplication.getInstance().getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(MyApplication.getInstance().getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getVersionName() {
        // Falls back to the empty string when the package lookup fails.
        String versionName = "";
        PackageManager manager = MyApplication.getInstance().getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(MyApplication.getInstance().getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * app的版本号是否在一个范围内
     *
     * @param bigNumber
     * @param minNumber
     * @return
     */
    public static boolean isVersionInRange(int bigNumber, int minNumber) {
        int version = getVersionCode();
        // The lower bound is inclusive and the upper bound exclusive. With minNumber 10 and
        // bigNumber 20, versions 10 to 19 give true and 20 gives false. A failed lookup makes the
        // version 0.
        if (bigNumber > version && version >= minNumber) {
            return true;
        } else {
            return false;
        }
    }


    public static int getUmengChannel() {
        ApplicationInfo appinfo = null;
        try {
            // GET_META_DATA is required here; without it metaData is not filled in.
            appinfo = MyApplication.getInstance().getPackageManager().getApplicationInfo(
                    MyApplication.getInstance().getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reads the integer stored under the UMENG_CHANNEL meta-data key.
        return appinfo.metaData.getInt("UMENG_CHANNEL");
    }


    public static boolean isSdCardMounted() {
        boolean isMouted = false;
        String type = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts. A read-only mount or any other state returns false.
        if (type.equals(Environment.MEDIA_MOUNTED)) {
            LogUtil.logDebug("SD卡正常");
            isMouted = true;
        } else {
            LogUtil.logDebug("SD卡不可用");
            isMouted = false;
        }
        return isMouted;
    }
}
