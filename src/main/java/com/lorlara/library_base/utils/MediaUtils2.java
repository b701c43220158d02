/*
 * Reads the size, duration, a frame and the display dimensions of media given by path or URL.
 * Sizes come from an HTTP request for URL-like paths or from the local file, with -1 marking an
 * unknown size, and getSizeInUnit scales them. Video data comes from a fresh
 * MediaMetadataRetriever per call, released in finally. The display-size methods combine the
 * extract helpers with the rotation.
 */
package com.lorlara.library_base.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class MediaUtils2 {

    /**
     * Returns -1 for a null file, a missing file, or a path that is not a regular file, such as a
     * directory.
     */
    public static long getFileSize(File file) {
        if (isExistingFile(file)) {
            return file.length();
        } else {
            return -1;
        }
    }

    /*媒体大小*/
    public static long getSourceSize(String path) {
        if (path.matches("[a-zA-z]+://[^\\s]*")) {
            try {
                URL sourceUrl = new URL(path);
                HttpURLConnection conn = (HttpURLConnection) sourceUrl.openConnection();
                // Requesting identity encoding keeps the server from compressing, so the reported
                // length is the media's own byte count.
                conn.setRequestProperty("Accept-Encoding", "identity");
                conn.connect();
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    // getContentLength gives -1 when the server sends no length, and callers treat
                    // that as unknown.
                    return conn.getContentLength();
                } else {
                    return -1;
                }
            } catch (IOException e) {
                // After an IO failure the method falls through and tries the string as a local
                // path.
                e.printStackTrace();
            }
        }
        return getFileSize(toFile(path));
    }

    /**
     * Example: 2048 bytes with unit 2 gives 2.0; an unknown size (-1) gives 0.
     */
    public static double getSizeInUnit(String path, int sizeUnit) {
        long fileSize = getSourceSize(path);
        double size = 0;
        if (fileSize != -1) {
            size = convertSize(fileSize, sizeUnit);
        }
        return size;
    }

    /*视频*/
    public static int getVideoDuration(String path) {
        // Returns whole seconds: a retriever value of "12500" ms gives 12. If the retriever yields
        // nothing, MediaPlayer is tried and its duration is divided the same way.
        String duration = "";
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(path);
            duration = mmr.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try { mmr.release(); } catch (java.io.IOException ignored) { }
        }
        // isEmpty also covers the null that extractMetadata returns when the key is absent.
        if (TextUtils.isEmpty(duration)) {
            MediaPlayer mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                // This runs even when prepare failed, and the finally releases the player on every
                // path.
                return mediaPlayer.getDuration() / 1000;
            } finally {
                mediaPlayer.release();
            }
        } else {
            return Integer.parseInt(duration) / 1000;
        }
    }


    public static Bitmap getFrameBitmap(String path) {
        Bitmap bitmap = null;

        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(path);

            // With no time given, the retriever chooses the frame; bitmap stays null when the
            // source cannot be opened.
            bitmap = mmr.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try { mmr.release(); } catch (java.io.IOException ignored) { }
        }
        return bitmap;
    }

    public static int getDisplayWidth(String path) {
        // Each extract call opens the source again, so this method can open it up to three times.
        String rotation = extractRotation(path);
        // At a rotation of "90" or "270", stored width and height swap for display. Other values
        // keep the stored order.
        if ("90".equals(rotation) || "270".equals(rotation)) {
            if (!TextUtils.isEmpty(extractHeight(path))) {
                return Integer.parseInt(extractHeight(path));
            }
        } else if (!TextUtils.isEmpty(extractWidth(path))) {
            return Integer.parseInt(extractWidth(path));
        }
        // 0 when the needed dimension could not be read.
        return 0;
    }

    public static int getDisplayHeight(String path) {
        String rotation = extractRotation(path);
        // Mirrors getDisplayWidth: at rotation 90 or 270, a stored 1920x1080 frame gives a display
        // height of 1920.
        if ("90".equals(rotation) || "270".equals(rotation)) {
            if (!TextUtils.isEmpty(extractWidth(path))) {
                return Integer.parseInt(extractWidth(path));
            }
        } else if (!TextUtils.isEmpty(extractHeight(path))) {
            return Integer.parseInt(extractHeight(path));
        }
        return 0;
    }

    public static String extractWidth(String path) {
        // Stays empty when the source cannot be opened; extractMetadata can still return null for
        // a missing key.
        String width = "";
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(path);
            width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try { mmr.release(); } catch (java.io.IOException ignored) { }
        }
        return width;
    }

    public static String extractHeight(String path) {
        String height = "";
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(path);
            height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try { mmr.release(); } catch (java.io.IOException ignored) { }
        }
        return height;
    }
    public static String extractRotation(String path) {
        String rotation = "";
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(path);
            rotation = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try { mmr.release(); } catch (java.io.IOException ignored) { }
        }
        return rotation;
    }

    public static File toFile(String path) {
        // Null for null, empty or all-whitespace paths, so getFileSize returns -1 for them.
        return isBlank(path) ? null : new File(path);
    }

    public static boolean isExistingFile(File file) {
        return (file != null && file.exists() && file.isFile());
    }

    private static boolean isBlank(String str) {
        if (str == null) return true;
        int length = str.length();
        for (int i = 0; i < length; i++) {
            char c = str.charAt(i);
            if (!Character.isWhitespace(c)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Unit 1 is bytes, 2 KB, 3 MB and 4 GB, dividing by powers of 1024; negative sizes and units
     * outside 1..4 give 0.
     */
    private static double convertSize(long size, int sizeUnit) {
        if (size < 0) {
            return 0;
        }
        switch (sizeUnit) {
            case 1:
                return size;
            case 2:
                return size / (double) 1024;
            case 3:
                return size / (double) (1024 * 1024);
            case 4:
                return size / (double) (1024 * 1024 * 1024);
        }
        return 0;
    }

}
