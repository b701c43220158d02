package com.lorlara.library_base.config;

import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.lorlara.library_base.utils.StorageDirs;

/**
 * Folders the app writes to. Cache folders live in the external cache dir, kept files (downloads,
 * recordings, saved videos) in the external Downloads files dir; the app's internal dirs stand in
 * when no external storage is mounted.
 */
public class StoragePaths {

    private static String cacheRoot() {
        String dir = StorageDirs.externalCacheDirPath();
        return TextUtils.isEmpty(dir) ? Utils.getApp().getCacheDir().getAbsolutePath() : dir;
    }

    private static String filesRoot() {
        String dir = StorageDirs.downloadsDirPath();
        return TextUtils.isEmpty(dir) ? Utils.getApp().getFilesDir().getAbsolutePath() : dir;
    }

    /**
     * Read once at class load. The folders below copy its value at that moment, so reassigning
     * CACHE_DIR later leaves them on the old root. Static fields initialize in textual order, so
     * it must stay above them.
     */
    public static String CACHE_DIR = cacheRoot();
    public static String cacheImageDir = CACHE_DIR + "/image";
    public static String cacheVideoDir = CACHE_DIR + "/video";
    public static String cacheAudioDir = CACHE_DIR + "/audio";
    public static String cacheFileDir = CACHE_DIR + "/file";
    public static String cacheApkDir = CACHE_DIR + "/apk";

    /** Downloaded documents. */
    public static String externalFileDir = filesRoot();
    public static String externalAudioDir = externalFileDir + "/audio";
    /** Videos saved from the app. */
    public static String EXTERNAL_VIDEO_DIR = externalFileDir + "/video";
    public static String externalCampsImageDir = externalFileDir + "/campsImage";

    /** Sub-folders of the public Pictures / Movies collections. */
    public static final String imageDir = "/VSchool";
    public static final String videoDir = "/VSchool";
}
