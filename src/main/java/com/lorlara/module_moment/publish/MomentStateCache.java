package com.lorlara.module_moment.publish;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * 以两个字符串拼接为键的静态字符串缓存
 */
public class MomentStateCache {

    /**
     * Static, so shared across the process. Keys are plain concatenations, so ("ab","c") and
     * ("a","bc") share the key "abc".
     */
    private static HashMap<String, String> cache = new HashMap();

    public static void clear() {
        cache.clear();
    }

    public static void remove(String m, String s) {
        String key = m + s;
        cache.remove(key);
    }

    public static String get(String m, String s) {
        String key = m + s;
        // An empty m or s always yields "", as does a missing entry.
        if (TextUtils.isEmpty(m) || TextUtils.isEmpty(s) || cache.get(key) == null) {
            return "";
        }
        return cache.get(key);
    }

    public static void put(String m, String s, String c) {
        String key = m + s;
        cache.put(key, c);
    }
}
