// Stand-in for the RongCloud IM SDK (not served): push part: the channel a push notification came through
package io.rong.push;

public enum PushType {
    RONG, HUAWEI, XIAOMI, GOOGLE_FCM, MEIZU, VIVO, OPPO
}
