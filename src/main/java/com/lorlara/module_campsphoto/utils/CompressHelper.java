/*
 * Shrinks an image file in two stages and writes the result as a new file. compressToFile reads
 * only the bounds, then picks a power-of-two sample size for a cheap first decode. It scales that
 * bitmap to fit within maxWidth by maxHeight, keeping the aspect ratio, and encodes it with the
 * set format and quality into the destination directory. The Builder sets these fields on one
 * instance and returns that same instance.
 */
package com.lorlara.module_campsphoto.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Scales an image file down to fit a maximum size and re-encodes it; the original is kept if that fails.
 */
public class CompressHelper {
    private float maxWidth = 720f;
    private float maxHeight = 960f;
    private int quality = 80;
    private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    private String destinationDirectoryPath;

    public File compressToFile(File file) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size while the next halving would still reach the limit on either
        // side. Example, 4000×3000 with limits 720×960: 2000 and 1000 reach 720, but 500 and 375
        // reach neither limit, so inSampleSize ends at 4 and the decode is about 1000×750.
        while (bounds.outWidth / (options.inSampleSize * 2) >= maxWidth || bounds.outHeight / (options.inSampleSize * 2) >= maxHeight) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            return file;
        }
        // Capped at 1 so small images are never enlarged; continuing the example, min(720/1000,
        // 960/750) = 0.72 gives 720×540.
        float scale = Math.min(1f, Math.min(maxWidth / bitmap.getWidth(), maxHeight / bitmap.getHeight()));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String extension = format == Bitmap.CompressFormat.PNG ? ".png" : format == Bitmap.CompressFormat.WEBP ? ".webp" : ".jpg";
        // Keeps the name up to its last dot and swaps the extension, so IMG_1.heic becomes
        // IMG_1.jpg; an earlier output with the same name is overwritten.
        File out = new File(destinationDirectoryPath, (dot > 0 ? name.substring(0, dot) : name) + extension);
        out.getParentFile().mkdirs();
        // A failure to open or write the output, including a directory that could not be made,
        // lands in the catch and hands back the original file.
        try (FileOutputStream stream = new FileOutputStream(out)) {
            scaled.compress(format, quality, stream);
            return out;
        } catch (IOException e) {
            return file;
        }
    }

    public static class Builder {
        private final CompressHelper helper = new CompressHelper();

        public Builder(Context context) {
            helper.destinationDirectoryPath = context.getCacheDir().getPath();
        }

        public Builder setMaxWidth(float maxWidth) {
            helper.maxWidth = maxWidth;
            return this;
        }

        public Builder setMaxHeight(float maxHeight) {
            helper.maxHeight = maxHeight;
            return this;
        }

        public Builder setQuality(int quality) {
            helper.quality = quality;
            return this;
        }

        public Builder setCompressFormat(Bitmap.CompressFormat format) {
            helper.format = format;
            return this;
        }

        public Builder setDestinationDirectoryPath(String path) {
            helper.destinationDirectoryPath = path;
            return this;
        }

        public CompressHelper build() {
            return helper;
        }
    }
}
