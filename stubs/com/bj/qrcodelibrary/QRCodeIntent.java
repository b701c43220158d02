// Stand-in for qrcodelibrary (not served by Maven Central): intent extra keys shared by the scanner screen and its callers.
package com.bj.qrcodelibrary;

public final class QRCodeIntent {
    public static final String FRAME_WIDTH = "FRAME_WIDTH";
    public static final String FRAME_HEIGHT = "FRAME_HEIGHT";
    public static final String SET_RESULT = "SET_RESULT";
    public static final String FLASHLIGHT_BUTTON = "FLASHLIGHT_BUTTON";
    public static final String COURSE_ID = "COURSE_ID";
    public static final String SCAN_RESULT = "SCAN_RESULT";

    private QRCodeIntent() {
    }
}
