package com.lorlara.library_base.utils;

import android.app.Application;

import com.liulishuo.filedownloader.FileDownloader;

/**
 * Sets up the libraries that need the application before first use: the file downloader behind
 * the image, video and document downloads.
 */
public class LibraryInitUtils {

    public static void init(Application application) {
        // Must run before the first download task is created.
        FileDownloader.setup(application);
    }
}
