// Stand-in for MobSDK tools (not served by Maven Central): a Handler on its own background thread.
package com.mob.tools;

import android.os.Handler;
import android.os.HandlerThread;

public final class MobHandlerThread {
    private MobHandlerThread() {
    }

    public static Handler newHandler(Handler.Callback callback) {
        HandlerThread thread = new HandlerThread("MobHandlerThread");
        thread.start();
        return new Handler(thread.getLooper(), callback);
    }
}
