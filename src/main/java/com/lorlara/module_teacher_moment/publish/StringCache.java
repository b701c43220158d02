/*
 * Keeps text per moment and target id in a static map shared by all callers. Each key joins the
 * two ids directly. get returns an empty string when either id is empty or nothing is stored,
 * while put and remove accept any values.
 */
package com.lorlara.module_teacher_moment.publish;

import android.text.TextUtils;

import java.util.HashMap;

public class StringCache {

    private static HashMap<String, String> cache = new HashMap<>();

    public static void clear() {
        cache.clear();
    }

    public static void remove(String momentId, String targetId) {
        String key = momentId + targetId;
        cache.remove(key);
    }

    public static String get(String momentId, String targetId) {

        String key = momentId + targetId;

        if (TextUtils.isEmpty(momentId) || TextUtils.isEmpty(targetId)) {
            return "";
        } else if (cache.get(key) != null) {
            return cache.get(key);
        } else {
            return "";
        }
    }

    public static void put(String momentId, String targetId, String content) {
        String key = momentId + targetId;
        cache.put(key, content);
    }
}
