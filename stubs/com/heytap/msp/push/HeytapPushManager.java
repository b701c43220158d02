// Stand-in for OPPO/HeyTap push (not served by Maven Central): the vendor push service is not present; init does nothing.
package com.heytap.msp.push;

import android.content.Context;

public final class HeytapPushManager {
    private HeytapPushManager() {
    }

    public static void init(Context context, boolean debug) {
    }
}
