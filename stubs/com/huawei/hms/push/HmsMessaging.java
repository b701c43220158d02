// Stand-in for Huawei HMS push (not served by Maven Central): the vendor push service is not present.
package com.huawei.hms.push;

import android.content.Context;

public class HmsMessaging {
    private static final HmsMessaging INSTANCE = new HmsMessaging();
    private boolean autoInitEnabled;

    public static HmsMessaging getInstance(Context context) {
        return INSTANCE;
    }

    public void setAutoInitEnabled(boolean enabled) {
        // Only stored here; HMS would also request a push token.
        autoInitEnabled = enabled;
    }
}
