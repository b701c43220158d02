/*
 * Produces bitmaps for WeChat shares: either a picture downloaded from a URL, or a picture file
 * decoded to fit a bounding box. Decoding first reads only the image size and picks a power-of-two
 * sample size to save memory. It then scales the result down exactly to fit the box.
 */
package com.lorlara.camp.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Pictures for WeChat shares: loaded from a URL, or decoded from a file at a bounded size.
 */
public class WXShareUtil {

    public static Bitmap getBitmapFromUrl(String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(5000);
            try (InputStream in = c.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            // Any failure, such as a bad URL or a network error, gives null; decodeStream also
            // gives null for data it cannot decode.
            return null;
        }
    }

    public static Bitmap getBitmap(String url) {
        return getBitmapFromUrl(url);
    }

    public static Bitmap loadBitmap(String url) {
        return getBitmapFromUrl(url);
    }

    /** The file scaled down to at most maxWidth x maxHeight; filter smooths the scaling. */
    public static Bitmap decodeBitmap(String path, int maxWidth, int maxHeight, boolean filter) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        int sample = 1;
        // The sample doubles while both halved sides still reach the box. For 4000x3000 into
        // 1000x1000, sample 2 gives 2000x1500, then sample 4 would give 1000x750, which fails on
        // height, so the sample stays 2.
        while (o.outWidth / (sample * 2) >= maxWidth && o.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        o.inJustDecodeBounds = false;
        o.inSampleSize = sample;
        Bitmap b = BitmapFactory.decodeFile(path, o);
        // A failed decode is returned as null, and an image already inside the box is not scaled
        // up.
        if (b == null || b.getWidth() <= maxWidth && b.getHeight() <= maxHeight) {
            return b;
        }
        // Using the smaller ratio keeps the aspect ratio: 2000x1500 into 1000x1000 gives 0.5 and a
        // 1000x750 result.
        float scale = Math.min((float) maxWidth / b.getWidth(), (float) maxHeight / b.getHeight());
        return Bitmap.createScaledBitmap(b, (int) (b.getWidth() * scale), (int) (b.getHeight() * scale), filter);
    }
}
