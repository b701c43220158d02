/*
 * Draws a filled rounded bar from the left edge out to the current progress width in pixels. An
 * ObjectAnimator bound to the progress property animates that width. startAnimation grows the bar
 * from 0 to the value progress held when it was called, at a constant rate over duration seconds.
 */
package com.lorlara.library_base.ui.widget.view.audio;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

/**
 * 功能：音频进度条
 */
public class AudioProgressView extends View {

    private Paint paint;
    private float progress = 0;
    private ObjectAnimator animator;
    private float radius = 0;//切边
    private long duration = 1000; //时长
    private int color = 0xFFF65553;//颜色

    public AudioProgressView(Context context) {
        super(context);
        initPaint();
    }

    public AudioProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public AudioProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        animator = new ObjectAnimator();
        // ObjectAnimator finds setProgress through this property name, so renaming that setter
        // would break the animation.
        animator.setPropertyName("progress");
        animator.setTarget(this);
    }

    /**
     * 开始动画
     */
    public void startAnimation() {
        // end jumps a running animation to its final value, which sets progress to the old target
        // just before it is read as the new one.
        if (animator.isRunning())
            animator.end();
        animator.setFloatValues(0f, progress);
        // duration holds seconds; for example, 15 gives 15000 ms.
        animator.setDuration(duration * 1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    public ObjectAnimator getAnimator() {
        return animator;
    }

    public float getProgress() {
        return progress;
    }

    @SuppressLint({"NewApi", "DrawAllocation"})
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(1);
        // With progress 0 the rectangle is empty and nothing shows.
        canvas.drawRoundRect(new RectF(0, 0, progress, getHeight()), radius, radius, paint);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // invalidate triggers onDraw, so each animator frame redraws the bar. setColor and
        // setRadius do not redraw and show only on the next draw.
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }
}
