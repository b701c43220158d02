package com.lorlara.module_campsphoto.utils;

import android.graphics.Color;

/**
 * Colour helpers for the collapsing header.
 */
public class ColorUtils {

    /** The colour with its alpha scaled by fraction (0 transparent .. 1 as given). */
    public static int blendColor(int color, float fraction) {
        // Fraction is clamped to 0..1, e.g. 0.5 on alpha 255 gives 128.
        float f = Math.max(0f, Math.min(1f, fraction));
        return Color.argb(Math.round(Color.alpha(color) * f), Color.red(color), Color.green(color), Color.blue(color));
    }
}
