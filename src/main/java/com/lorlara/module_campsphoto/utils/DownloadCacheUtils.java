package com.lorlara.module_campsphoto.utils;

import android.media.MediaScannerConnection;

import com.blankj.utilcode.util.Utils;
import com.luck.picture.lib.tools.SPUtils;

/**
 * Records a downloaded photo file: remembered in the preferences and handed to the media scanner so the
 * gallery shows it.
 */
public class DownloadCacheUtils {

    private static final String KEY = "CAMPS_DOWNLOADED_FILES";

    public static void recordDownloaded(String path) {
        String saved = SPUtils.getInstance().getString(KEY, "");
        // Paths are stored one per line. Wrapping in newlines matches whole entries only, so
        // "/a/b.jpg" is not found inside "/a/b.jpg.bak". A repeat is not stored again but is still
        // scanned.
        if (!("\n" + saved + "\n").contains("\n" + path + "\n")) {
            SPUtils.getInstance().put(KEY, saved.isEmpty() ? path : saved + "\n" + path);
        }
        MediaScannerConnection.scanFile(Utils.getApp(), new String[]{path}, null, null);
    }
}
