/*
 * Sends analytics events to Umeng through MobclickAgent, either as a bare event id or with string
 * attributes. The track, send and params names are aliases of the two onEvent forms.
 */
package com.lorlara.camp.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics events, to Umeng.
 */
public class UmengEventUtil {

    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void onEvent(Context context, String eventId, HashMap<String, String> map) {
        // The cast only selects the Map overload of MobclickAgent.onEvent; the same map object is
        // passed on.
        MobclickAgent.onEvent(context, eventId, (Map<String, String>) map);
    }

    public static void onEventWithParams(Context context, String eventId, HashMap<String, String> map) {
        onEvent(context, eventId, map);
    }

    public static void trackEvent(Context context, String eventId) {
        onEvent(context, eventId);
    }

    public static void trackEvent(Context context, String eventId, HashMap<String, String> map) {
        onEvent(context, eventId, map);
    }

    public static void sendEvent(Context context, String eventId) {
        onEvent(context, eventId);
    }

    public static void sendEventWithMap(Context context, String eventId, HashMap<String, String> map) {
        onEvent(context, eventId, map);
    }
}
