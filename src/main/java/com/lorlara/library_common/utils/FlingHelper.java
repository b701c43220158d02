/*
 * Converts between a fling's velocity and the distance it travels, using a logarithmic decay model
 * built from the platform's scroll friction and the screen density. velocityFromDistance is the
 * inverse of distanceFromVelocity, giving the velocity needed to cover a distance. The density
 * factor is static and is set by the constructor, so an instance must be created first, and each
 * new instance overwrites it for all.
 */
package com.lorlara.library_common.utils;

import android.content.Context;
import android.view.ViewConfiguration;

public final class FlingHelper {
    public static final Companion Companion = new Companion();
    private static float densityScale;
    /**
     * About 2.358; the exponent flingDecay / (flingDecay - 1), about 1.736, makes distance grow
     * faster than velocity.
     */
    private static final float flingDecay = ((float) (Math.log(0.78d) / Math.log(0.9d)));
    private static final float scrollFriction = ViewConfiguration.getScrollFriction();

    public FlingHelper(Context context) {
        float dpi = context.getResources().getDisplayMetrics().density * 160.0f;
        // For example, density 2.0 gives dpi 320 and a factor of about 103,780.
        densityScale = (386.0878f * dpi) * 0.84f;
    }

    private final double logVelocityRatio(int velocity) {
        return Math.log((Math.abs(velocity) * 0.35f) / (scrollFriction * densityScale));
    }

    private final double timeFromDistance(double distance) {
        return (Math.log(distance / (scrollFriction * densityScale)) * (flingDecay - 1.0)) / ((double) flingDecay);
    }

    public final int velocityFromDistance(double distance) {
        double velocity = Math.exp(timeFromDistance(distance));
        return (int) Math.abs((((velocity * ((double) scrollFriction)) * ((double) densityScale)) / ((double) 0.35f)));
    }

    public final double distanceFromVelocity(int velocity) {
        return Math.exp(logVelocityRatio(velocity) * (flingDecay / (flingDecay - 1.0))) * (scrollFriction * densityScale);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
