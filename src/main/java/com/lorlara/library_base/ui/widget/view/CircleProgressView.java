/*
 * Draws a fixed gray circle and a theme-colored arc from twelve o'clock whose sweep is progress
 * over totalProgress, with free text centered inside. Each setter stores its value and
 * invalidates, and onDraw reads them all, so the setters can be called in any order. Changes are
 * drawn at once, without animation.
 */
package com.lorlara.library_base.ui.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lorlara.library_base.R;

/**
 * Progress ring (progress out of total, 100 by default) with a text in the middle.
 */
public class CircleProgressView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int totalProgress = 100;
    private int progress;
    /**
     * Never null, because setCircleText turns null into an empty string.
     */
    private String circleText = "";

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(4 * density);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.gray_EEEEEE));
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4 * density);
        ringPaint.setColor(ContextCompat.getColor(context, R.color.skin_theme));
        textPaint.setColor(ContextCompat.getColor(context, R.color.black_FF333333));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setTotalProgress(int totalProgress) {
        this.totalProgress = totalProgress;
        invalidate();
    }

    public void setCircleText(String circleText) {
        this.circleText = circleText == null ? "" : circleText;
        invalidate();
    }

    /**
     * Only the progress arc changes color; the track stays gray.
     */
    public void setRingColor(int color) {
        ringPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = ringPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        // Centers a square with the smaller side and insets it by half the stroke, so the ring is
        // not clipped at the edges.
        float left = (getWidth() - size) / 2f + stroke / 2f;
        float top = (getHeight() - size) / 2f + stroke / 2f;
        oval.set(left, top, left + size - stroke, top + size - stroke);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // Progress above the total is capped at a full circle, and a total of zero or less draws
        // no arc. For example, 30 of 120 gives 90 degrees and 150 of 100 gives 360.
        float sweep = totalProgress <= 0 ? 0 : 360f * Math.min(progress, totalProgress) / totalProgress;
        canvas.drawArc(oval, -90, sweep, false, ringPaint);
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(circleText, getWidth() / 2f, baseline, textPaint);
    }
}
