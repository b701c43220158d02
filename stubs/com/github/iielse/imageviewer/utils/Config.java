// Stand-in for the imageviewer library (not served by Maven Central): animation timings of the viewer.
package com.github.iielse.imageviewer.utils;

public final class Config {
    /** Duration (ms) of the background colour fade. */
    public static long DURATION_BG = 240;

    private Config() {
    }
}
