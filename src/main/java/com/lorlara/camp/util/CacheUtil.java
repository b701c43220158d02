/*
 * Stores objects as JSON strings in SPFUtil under a key and reads them back with JSONUtil, either
 * by a generic Type or by a Class.
 */
package com.lorlara.camp.util;

import android.text.TextUtils;

import java.lang.reflect.Type;

public class CacheUtil {

	public static void saveCache(String cacheKey, Object cacheValue) {
		SPFUtil.putString(cacheKey, JSONUtil.toJson(cacheValue));
	}

	/**
	 * A missing or empty stored string returns null instead of being parsed.
	 */
	public static Object loadCache(String cacheKey, Type type) {
		String json = SPFUtil.getString(cacheKey, "");
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		return JSONUtil.fromJson(json, type);
	}

	public static Object loadCacheAsClass(String cacheKey, Class cls) {
		String json = SPFUtil.getString(cacheKey, "");
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		return JSONUtil.fromJson(json, cls);
	}

}
