package com.lorlara.library_common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Reads image dimensions without decoding the pixels, and scales bitmaps down for sharing.
 */
public class ImageSizeUtils {

    /** Longest side of a bitmap handed to a share SDK. */
    private static final int SHARE_MAX_SIDE = 300;

    public static int getImageWidth(String path) {
        // -1 when the file cannot be decoded; no pixels are allocated.
        return decodeBounds(path).outWidth;
    }

    public static int getImageHeight(String path) {
        return decodeBounds(path).outHeight;
    }

    public static int getImageWidth(Context context, int resId) {
        return decodeBounds(context, resId).outWidth;
    }

    public static int getImageHeight(Context context, int resId) {
        return decodeBounds(context, resId).outHeight;
    }

    /**
     * Scales the bitmap so its longer side is at most SHARE_MAX_SIDE; smaller or null bitmaps are
     * returned as they are.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest <= SHARE_MAX_SIDE) {
            return bitmap;
        }
        // For 1200x800, scale = 0.25, giving 300x200. Math.max keeps a thin side at least 1 px:
        // 6000x5 would round to 0 and becomes 1.
        float scale = SHARE_MAX_SIDE / (float) longest;
        // The source bitmap is not recycled here.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    private static BitmapFactory.Options decodeBounds(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    private static BitmapFactory.Options decodeBounds(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, options);
        return options;
    }
}
