/*
 * Sets the given paint's text size to textHeight, changing the caller's paint, and returns the
 * baseline that centres text vertically on startY: startY + (bottom − top) / 2 − bottom.
 */
package com.lorlara.library_base.utils;

import android.graphics.Paint;
import android.text.TextPaint;

public class TextPaintUtils {
    public static float getCenteredBaseline(float startY, TextPaint textPaint, int textHeight) {
        textPaint.setTextSize(textHeight);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        return startY + (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
    }
}
