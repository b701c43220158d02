/*
 * Every load helper passes its address through served() before handing it to Glide, so a picture
 * on a listed media host is fetched from the camp server instead. The placeholder overloads all
 * funnel into the one four-argument method. applyGrayFilter desaturates a view in place, and
 * saveBitmap writes a JPEG and then calls scanMediaFile so the new file is announced to the media
 * scanner.
 */
package com.lorlara.camp.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorlara.camp.MyApplication;
import com.lorlara.camp.api.Api;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * Pictures into image views (Glide), grey pictures, and saving pictures to the gallery.
 */
public class ImageViewUtil {

    public static void loadImage(ImageView view, String url) {
        // DiskCacheStrategy.ALL keeps both the fetched data and the resized result on disk; unlike
        // the overloads below, no placeholder or error drawable is set.
        Glide.with(view.getContext()).load(served(url)).diskCacheStrategy(DiskCacheStrategy.ALL).into(view);
    }

    public static void displayImage(ImageView view, String url) {
        loadImage(view, url);
    }

    public static void loadImage(Context context, ImageView view, String url, int placeholder) {
        // The same resource serves as placeholder and error image, so a failed load leaves the
        // placeholder showing.
        Glide.with(context).load(served(url)).placeholder(placeholder).error(placeholder).diskCacheStrategy(DiskCacheStrategy.ALL).into(view);
    }

    public static void loadImage(ImageView view, String url, int placeholder) {
        loadImage(view.getContext(), view, url, placeholder);
    }

    public static void loadImageWithPlaceholder(Context context, ImageView view, String url, int placeholder) {
        loadImage(context, view, url, placeholder);
    }

    public static void loadAppImageWithPlaceholder(ImageView view, String url, int placeholder) {
        // Binds the request to the application context instead of the view's, so the load follows
        // the application lifecycle rather than an activity's.
        loadImage(MyApplication.getContext(), view, url, placeholder);
    }

    public static void loadCircleImage(Context context, ImageView view, String url, int placeholder) {
        // Crops the result to a circle with a CropCircleTransformation drawing from Glide's bitmap
        // pool; no disk cache strategy is set here, so Glide's default applies.
        Glide.with(context).load(served(url)).placeholder(placeholder).error(placeholder)
                .bitmapTransform(new CropCircleTransformation(Glide.get(context).getBitmapPool())).into(view);
    }

    /** The address to load: a photo store host of campbackend.properties' mediaHosts is answered by the camp server (Api.baseUrl()). */
    static String served(String url) {
        // campbackend.properties is read from the class path on every call; nothing is cached
        // between loads.
        Properties p = new Properties();
        try (InputStream in = ImageViewUtil.class.getClassLoader().getResourceAsStream("campbackend.properties")) {
            p.load(in);
        } catch (IOException | NullPointerException e) {
            // A missing resource makes getResourceAsStream return null and load throw
            // NullPointerException, so a missing file and an unreadable file both leave the
            // address unchanged.
            return url;
        }
        // mediaHosts is a comma-separated list; an absent key gives one empty entry, which the
        // isEmpty check skips, so nothing matches. The first matching host wins.
        for (String host : p.getProperty("mediaHosts", "").split(",")) {
            String prefix = "http://" + host.trim() + "/";
            if (!host.trim().isEmpty() && url != null && url.startsWith(prefix)) {
                return Api.baseUrl() + url.substring(prefix.length());
            }
        }
        return url;
    }

    public static void applyGrayFilter(ImageView view) {
        ColorMatrix m = new ColorMatrix();
        // Saturation 0 maps every pixel to its grey level; setColorFilter replaces any filter the
        // view already had.
        m.setSaturation(0);
        view.setColorFilter(new ColorMatrixColorFilter(m));
    }

    /** Saves the picture as a JPEG in the pictures folder and lets the gallery know. */
    public static String saveBitmap(Bitmap bitmap) {
        // Files go into a camp folder under the shared pictures directory. mkdirs does nothing
        // when the folder exists; if it cannot be made, opening the stream fails and the method
        // returns null.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "camp");
        dir.mkdirs();
        // The file is named after the current time in milliseconds, so successive saves normally
        // get distinct names.
        File f = new File(dir, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Quality 90 of 100; try-with-resources closes the stream before the scan below runs.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            LogUtil.e("保存图片出错：" + e.getMessage());
            // On a write failure the error is logged, null is returned and the scanner is not
            // told.
            return null;
        }
        // Runs only after a complete write and close, and the returned path is the same absolute
        // path that was scanned.
        scanMediaFile(f.getAbsolutePath());
        return f.getAbsolutePath();
    }

    public static void scanMediaFile(String path) {
        // Broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE for the file's Uri through the application
        // context, so callers need no activity.
        MyApplication.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }
}
