/*
 * Draws a gray full circle with a theme-colored arc from twelve o'clock over it, sized by
 * fraction, and the fraction as a rounded percent text. setPercentage does all the work, and
 * setPercent and setValue forward to it. It clamps the value and stops any running animation. Then
 * it either sets fraction at once or animates from the fraction currently shown to the target,
 * redrawing on each frame.
 */
package com.lorlara.library_base.ui.widget.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lorlara.library_base.R;

/**
 * Ring that fills clockwise from the top to a percentage, with the percentage written in the
 * middle; changes animate over the anim time.
 */
public class CirclePercentView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Milliseconds. Zero or less makes every change immediate, even when animation is asked for.
     */
    private long animTime = 400L;
    /** Shown fraction, 0 to 1. */
    private float fraction;
    private ValueAnimator animator;

    public CirclePercentView(Context context) {
        this(context, null);
    }

    public CirclePercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(6 * density);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.gray_EEEEEE));
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(6 * density);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setColor(ContextCompat.getColor(context, R.color.skin_theme));
        textPaint.setColor(ContextCompat.getColor(context, R.color.black_FF333333));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setAnimTime(long animTime) {
        this.animTime = animTime;
    }

    /** fraction from 0 to 1, e.g. 0.85 for 85 %. */
    public void setPercentage(float fraction, boolean animate) {
        // Out-of-range input is clamped: 1.3 shows 100 % and -0.2 shows 0 %.
        float target = Math.max(0f, Math.min(1f, fraction));
        if (animator != null) {
            // Because the old animation is cancelled first, a new one starts from where it
            // stopped, for example from 0.4 when it was halfway from 0 to 0.8.
            animator.cancel();
        }
        if (!animate || animTime <= 0) {
            this.fraction = target;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(this.fraction, target);
        animator.setDuration(animTime);
        animator.addUpdateListener(a -> {
            this.fraction = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void setPercent(float fraction, boolean animate) {
        setPercentage(fraction, animate);
    }

    /** value in percent, 0 to 100; animated. */
    public void setValue(float value) {
        setPercentage(value / 100f, true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = ringPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        // A square with sides of min(width, height) is centered and inset by half the stroke, so
        // the ring's outer edge touches the square. A 100×80 view with a 12 px stroke gives an
        // oval from (16, 6) to (84, 74).
        float left = (getWidth() - size) / 2f + stroke / 2f;
        float top = (getHeight() - size) / 2f + stroke / 2f;
        oval.set(left, top, left + size - stroke, top + size - stroke);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // -90 degrees is twelve o'clock and a positive sweep runs clockwise, so fraction 0.25 ends
        // at three o'clock.
        canvas.drawArc(oval, -90, 360 * fraction, false, ringPaint);
        // Subtracting half of descent plus ascent centers the glyphs vertically on the view's
        // middle.
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(Math.round(fraction * 100) + "%", getWidth() / 2f, baseline, textPaint);
    }
}
