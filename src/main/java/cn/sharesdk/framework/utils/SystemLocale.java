/*
 * Reads the OS language and country through DH.SyncMtd and returns the value when it is non-empty,
 * or else an empty string. An empty value is logged as a message, and a thrown error is logged as
 * a throwable rather than passed on to the caller.
 */
package cn.sharesdk.framework.utils;

import android.text.TextUtils;

import com.mob.tools.utils.DH;

/**
 * 操作系统的locale语言信息
 */
public class SystemLocale {

	/**
	 * 获取操作系统的语言信息
	 */
	public static String getOsLanguage() {
		try {
			String osl = DH.SyncMtd.getOSLanguage();
			if (!TextUtils.isEmpty(osl)) {
				return osl;
			} else {
				SSDKLog.getInstance().logMessage("osl null", new Object[0]);
			}
		} catch (Throwable e) {
			SSDKLog.getInstance().logThrowable(e);
		}
		return "";
	}

	/**
	 * 获取操作系统的Country信息
	 */
	public static String getOsCountry() {
		try {
			String osc = DH.SyncMtd.getOSCountry();
			if (!TextUtils.isEmpty(osc)) {
				return osc;
			} else {
				SSDKLog.getInstance().logMessage("osc null", new Object[0]);
			}
		} catch (Throwable e) {
			SSDKLog.getInstance().logThrowable(e);
		}
		return "";
	}
}
