package com.lorlara.library_base.utils;

import android.os.Environment;

import java.io.File;

/**
 * 外部存储目录工具类。
 * 存在多个外部目录时优先返回内置存储（emulated）路径。
 */
public class StorageDirs {

    private static String absolutePathOf(File dir) {
        return dir == null ? "" : dir.getAbsolutePath();
    }

    /**
     * Returns "" when SDCardUtils.isSDCardEnableByEnvironment() is false, or when several dirs exist and none path contains
     * "emulated". Entries can be null for unavailable volumes and are skipped. A single entry
     * falls back to getExternalCacheDir().
     */
    public static String externalCacheDirPath() {
        if (!com.blankj.utilcode.util.SDCardUtils.isSDCardEnableByEnvironment()) {
            return "";
        }
        File[] dirs = com.blankj.utilcode.util.Utils.getApp().getExternalCacheDirs();
        if (dirs.length <= 1) {
            return absolutePathOf(com.blankj.utilcode.util.Utils.getApp().getExternalCacheDir());
        }
        for (File dir : dirs) {
            if (dir != null && dir.getAbsolutePath().contains("emulated")) {
                return absolutePathOf(dir);
            }
        }
        return "";
    }

    /**
     * Same rules as externalCacheDirPath, applied to the Downloads files dir.
     */
    public static String downloadsDirPath() {
        if (!com.blankj.utilcode.util.SDCardUtils.isSDCardEnableByEnvironment()) {
            return "";
        }
        File[] dirs = com.blankj.utilcode.util.Utils.getApp().getExternalFilesDirs(Environment.DIRECTORY_DOWNLOADS);
        if (dirs.length <= 1) {
            return absolutePathOf(com.blankj.utilcode.util.Utils.getApp().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS));
        }
        for (File dir : dirs) {
            if (dir != null && dir.getAbsolutePath().contains("emulated")) {
                return absolutePathOf(dir);
            }
        }
        return "";
    }
}
