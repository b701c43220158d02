/*
 * Holds draft strings in a static map for the whole process, keyed by momentId followed by
 * targetId. The put, get and remove methods all build the key the same way. There is no separator,
 * so "ab" + "c" and "a" + "bc" share one entry.
 */
package com.lorlara.module_moment.publish;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * 以两个字符串拼接为键的静态字符串缓存
 */
public class MomentStateCache {

    private static HashMap<String, String> cache = new HashMap();

    public static void clear() {
        cache.clear();
    }

    public static void remove(String momentId, String targetId) {
        String key = momentId + targetId;
        cache.remove(key);
    }

    public static String get(String momentId, String targetId) {
        String key = momentId + targetId;
        // An empty momentId or targetId always yields "", as does a missing entry.
        if (TextUtils.isEmpty(momentId) || TextUtils.isEmpty(targetId) || cache.get(key) == null) {
            return "";
        }
        return cache.get(key);
    }

    /**
     * Stores even when an id is empty, but such an entry can never be read back through get.
     */
    public static void put(String momentId, String targetId, String draft) {
        String key = momentId + targetId;
        cache.put(key, draft);
    }
}
