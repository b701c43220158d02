/*
 * Copies a local file into the shared media store so it appears in the gallery. It picks the image
 * or video collection, inserts a row with the name, MIME type and relative folder, then streams
 * the file's bytes into the URI the resolver returns. Success shows a toast and logs the URI;
 * failures are only logged.
 */
package com.lorlara.library_base.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import com.blankj.utilcode.util.ToastUtils;
import com.lorlara.library_base.R;
import com.lorlara.library_base.config.StoragePaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 媒体保存工具 — 支持保存到相册（Android 10+ MediaStore API）
 */
public class FileOpenUtils {

    /**
     * 保存文件到相册
     *
     * @param context 上下文
     * @param file 文件
     * @param isImage 是否为图片
     */
    public static void saveToGallery(Context context, File file, boolean isImage) {
        // A null or missing file ends the call with only a log entry, and no row is inserted.
        if (file == null || !file.exists()) {
            com.blankj.utilcode.util.LogUtils.e("MediaSave", "File does not exist");
            return;
        }

        ContentValues values = new ContentValues();
        Uri collection;

        if (isImage) {
            collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
            // The MIME type is fixed per branch, so every image is recorded as JPEG and every
            // video as MP4, whatever the file holds.
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // Android 10+
            values.put(MediaStore.Images.Media.RELATIVE_PATH, android.os.Environment.DIRECTORY_PICTURES + StoragePaths.imageDir);
        } else {
            collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            // Android 10+
            values.put(MediaStore.Video.Media.RELATIVE_PATH, android.os.Environment.DIRECTORY_MOVIES + StoragePaths.videoDir);
        }

        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(collection, values);
        // insert can return null, in which case nothing is copied and no message is shown.
        if (uri != null) {
            // Both streams close on leaving the block, including when an exception is thrown.
            try (OutputStream os = resolver.openOutputStream(uri);
                    InputStream is = new FileInputStream(file)) {
                byte[] buffer = new byte[1024];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                }
                os.flush();
                ToastUtils.showShort(com.blankj.utilcode.util.Utils.getApp().getString(R.string.save_success));
                com.blankj.utilcode.util.LogUtils.i("MediaSave", "Media saved to gallery: " + uri.toString());
            } catch (FileNotFoundException e) {
                com.blankj.utilcode.util.LogUtils.e("MediaSave", "File not found", e);
            } catch (IOException e) {
                com.blankj.utilcode.util.LogUtils.e("MediaSave", "Error writing media", e);
            }
        }
    }
}
