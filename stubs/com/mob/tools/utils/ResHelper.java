// Stand-in for MobSDK tools (not served by Maven Central): converts design-time pixels to device pixels.
package com.mob.tools.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public final class ResHelper {
    private ResHelper() {
    }

    /** Scales px drawn for a screen designWidth wide to this screen's width. */
    public static int designToDevice(Context context, int designWidth, int designPx) {
        DisplayMetrics m = context.getResources().getDisplayMetrics();
        return (int) ((long) designPx * Math.min(m.widthPixels, m.heightPixels) / designWidth);
    }

    /** Scales px drawn at density designScale to this screen's density. */
    public static int designToDevice(Context context, float designScale, int designPx) {
        return (int) (designPx * context.getResources().getDisplayMetrics().density / designScale + 0.5f);
    }
}
