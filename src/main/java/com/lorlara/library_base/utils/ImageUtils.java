/*
 * Small checks for images: extension tests on paths or URLs, a file-existence test, and a
 * width-to-height ratio test.
 */
package com.lorlara.library_base.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;

import java.util.regex.Pattern;

public class ImageUtils {

    public static boolean isGif(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // The match can fall anywhere in the lowercased path, so both "a.gif?x=1" and "b.GIF.png"
        // count.
        if (path.toLowerCase().contains(".gif")) {
            return true;
        }
        return false;
    }

    public static boolean isLocalPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // True for a non-empty path for which FileUtils finds no existing file; false for null or
        // empty.
        return !FileUtils.isFileExists(path);
    }

    //定义匹配的图片格式
    private static final Pattern imagePattern = Pattern.compile(".*?(gif|jpeg|png|jpg|bmp|JPG|PNG|GIF|webp|WEBP|JPEG)");

    /**
     * 判断URl是不是图片格式
     */
    public static boolean isImageFile(String imgUrl) {
        if (imgUrl == null || imgUrl.trim().length() == 0) {
            return false;
        } else {
            // matches() needs the whole string to end in a listed extension: "a/b.PNG" and
            // "x.webp" pass, while "x.Png" and "x.png?v=1" fail.
            return imagePattern.matcher(imgUrl).matches();
        }
    }

    /**
     * 横纵比例超比较
     */
    public static boolean isAspectRatioExceeded(int width, int height) {
        boolean isFig = false;
        if (width != 0 && height != 0) {
            // True when one side is at least four times the other: 100x400 gives true and 100x399
            // false; a zero side gives false.
            isFig = height >= 4 * width || width >= 4 * height;
        }
        return isFig;
    }


}
