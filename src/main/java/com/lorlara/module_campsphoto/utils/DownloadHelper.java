package com.lorlara.module_campsphoto.utils;

import android.net.Uri;

import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.luck.picture.lib.tools.SPUtils;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.module_campsphoto.ui.activity.CampImgsActivity;
import com.lorlara.module_campsphoto.ui.adapter.CampImgsBuyAdapter;

/**
 * Photo download helpers shared by the album and the photo viewer.
 */
public class DownloadHelper {

    /** How many photos the running batch holds. */
    public static void saveDownloadingCount(int count) {
        // Overwrites the stored count; it is not added to.
        SPUtils.getInstance().put("DOWNLOADING_COUNT", count);
    }

    /** A path made absolute (CDN host for relative paths) with spaces and non-ASCII characters escaped. */
    public static String encodeUrl(String path) {
        // The second argument lists the characters left as they are, so the URL's structure and
        // existing escapes survive while a space becomes %20.
        return Uri.encode(ImageUrlUtils.toCdnUrl(path), ":/?&=%#@+,;");
    }

    /** Starts (again) a download kept in the adapter's task map, with the listener of the album screen. */
    public static void startDownload(CampImgsBuyAdapter.DownloadTask task, FileDownloadListener listener) {
        // A missing task or handler starts nothing.
        if (task == null || task.getHandler() == null) {
            return;
        }
        // The task's getPhotoId value is used as the URL and encoded like any path. The handler
        // rides along as tag 22.
        FileDownloader.getImpl().create(encodeUrl(task.getPhotoId()))
                .setPath(CampImgsActivity.defaultSavePath + "/" + task.getHandler().getFileName())
                .setTag(22, task.getHandler())
                .setListener(listener)
                .start();
    }
}
