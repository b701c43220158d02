/*
 * Cubic ease, quick at both ends and flat at the middle: inputs 0, 0.5 and 1 give 0, 0.5 and 1.
 */
package com.lorlara.library_base.ui.widget.statusview;

import android.view.animation.Interpolator;

public class SmoothCubicInterpolator implements Interpolator {

    public SmoothCubicInterpolator() {
    }

    @Override
    public float getInterpolation(float v) {
        v = 2 * v - 1;
        return 0.5f * (v * v * v +1);
    }
}
