/*
 * Converts objects to and from JSON text through one shared Gson instance, which every call
 * reuses.
 */
package com.lorlara.camp.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON through one Gson.
 */
public class JSONUtil {
    private static final Gson GSON = new Gson();

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    /**
     * Use this overload for generic types, such as a TypeToken's type for a list of beans, which a
     * Class cannot express.
     */
    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
