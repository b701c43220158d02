package com.lorlara.library_base.ui.widget.view;

import android.graphics.Paint;

public class PaintUtils {

    /** Height of one line of text drawn with paint, from its font metrics. */
    public static float getTextHeight(Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Ascent is negative, so this is the full line height without extra leading.
        return metrics.descent - metrics.ascent;
    }
}
