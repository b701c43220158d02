package com.lorlara.module_teacher_moment.publish;

import android.text.TextUtils;

import java.util.HashMap;

public class StringCache {

    /**
     * A static map, shared process-wide until clear().
     */
    private static HashMap<String, String> cache = new HashMap<>();

    public static void clear() {
        cache.clear();
    }

    /**
     * The key is plain concatenation, so ("ab","c") and ("a","bc") share one entry.
     */
    public static void remove(String s, String s2) {
        String key = s + s2;
        cache.remove(key);
    }

    public static String get(String s, String s2) {

        String key = s + s2;

        // If either part is empty, the result is "" even when put stored a value under that key.
        if (TextUtils.isEmpty(s) || TextUtils.isEmpty(s2)) {
            return "";
        } else if (cache.get(key) != null) {
            return cache.get(key);
        } else {
            return "";
        }
    }

    public static void put(String s, String s2, String content) {
        String key = s + s2;
        cache.put(key, content);
    }
}
