package com.lorlara.camp.util;

import zlc.season.rxdownload2.RxDownload;

/**
 * Whether camp photo downloads may run (they stop on logout), and restarting them.
 */
public class ImageDownloadUtil {
    /**
     * There is one flag for the whole process, and it starts true.
     */
    private static boolean enabled = true;

    public static void setDownloadEnabled(boolean on) {
        enabled = on;
    }

    public static boolean isDownloadEnabled() {
        return enabled;
    }

    /** Downloads resume on their own in the download service; this only allows them again. */
    public static void startAllDownload2() {
        enabled = true;
        RxDownload.getInstance();
    }
}
