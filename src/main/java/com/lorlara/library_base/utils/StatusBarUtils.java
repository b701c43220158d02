/*
 * Sets the window's status bar to the given colour after blending a black overlay into it.
 */
package com.lorlara.library_base.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the status bar; alpha (0-255) darkens the colour by a black overlay of that strength.
 */
public class StatusBarUtils {

    public static void setColor(Activity activity, int color, int alpha) {
        Window window = activity.getWindow();
        // The system-bar-background flag has to be set and translucent status cleared for
        // setStatusBarColor to show.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(darken(color, alpha));
    }

    private static int darken(int color, int alpha) {
        if (alpha == 0) {
            return color;
        }
        // Each channel is scaled by 1 - alpha/255 and rounded, so red 200 with alpha 51 gives 200
        // * 0.8 = 160. The result is always opaque.
        float a = 1 - alpha / 255f;
        int red = (int) (Color.red(color) * a + 0.5);
        int green = (int) (Color.green(color) * a + 0.5);
        int blue = (int) (Color.blue(color) * a + 0.5);
        return Color.argb(0xff, red, green, blue);
    }
}
