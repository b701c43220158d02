// Stand-in for the RongCloud IM SDK (not served): push part: no vendor push channel exists here; the config is kept
package io.rong.push;

import io.rong.push.pushconfig.PushConfig;

public class RongPushClient {
    private static PushConfig pushConfig;

    public static void setPushConfig(PushConfig config) {
        pushConfig = config;
    }
}
