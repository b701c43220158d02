/*
 * Sends analytics events through MobclickAgent only when a stored privacy-consent flag is true,
 * reading the flag on every call; getChannel returns the channel the analytics SDK holds for the
 * app.
 */
package com.lorlara.library_base.utils;

import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.luck.picture.lib.tools.SPUtils;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/** 友盟埋点统一封装 */
public class AnalyticsUtils {

    public static String getChannel() {
        return AnalyticsConfig.getChannel(Utils.getApp());
    }

    private static boolean isPrivacyAgreed() {
        // A missing key counts as not agreed, so events are dropped until consent is saved.
        return SPUtils.getInstance().getBoolean("PRIVACY_PROTOCOL_IS_AGREE", false);
    }

    public static void trackEvent(Context context, String eventId) {
        if (isPrivacyAgreed()) MobclickAgent.onEvent(context, eventId);
    }

    public static void trackEventWithParams(Context context, String eventId, Map<String, String> params) {
        if (isPrivacyAgreed()) MobclickAgent.onEvent(context, eventId, params);
    }

}
