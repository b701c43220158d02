/*
 * Draws a rounded bar filled with a three-colour gradient, from the left edge out to `progress`
 * pixels. `progress` is a width in pixels, not a fraction, and `setProgress` repaints the view.
 * The built-in `ObjectAnimator` targets the property "progress", so values and timing set through
 * `getAnimator` drive `setProgress`. The colour and radius setters do not repaint; their changes
 * show on the next draw.
 */
package com.lorlara.module_teacher_homework.ui.widget.view;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;

/**
 * 横向进度条
 *
 */
public class HorizontalProgressView extends View {

    private Paint paint;
    private ObjectAnimator animator;
    private float progress = 0f;
    /**
     * Converted from 8dp to pixels once, when the view is constructed.
     */
    private float radius= SizeUtils.dp2px(8);
    private int startColor= Color.parseColor("#FF4E8AFB");
    private int midColor= Color.parseColor("#FFAECAFF");
    private int endColor= Color.parseColor("#FF4787FF");

    public HorizontalProgressView(Context context) {
        super(context);
        initAnimator();
    }

    public HorizontalProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAnimator();
    }

    public HorizontalProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimator();
    }

    private void initAnimator() {
        animator = new ObjectAnimator();
        animator.setPropertyName("progress");
        animator.setTarget(this);
    }

    private LinearGradient getLinearGradient() {

        // The gradient spans the whole view diagonally, not just the filled part, so a short bar
        // shows mostly the start colour. Null positions space the three colours at 0, 0.5 and 1.
        LinearGradient mLinearGradient = new LinearGradient(
                0,0,
                getWidth(),
                getHeight(),
                new int[]{startColor, midColor, endColor},
                null,
                Shader.TileMode.CLAMP);
        return mLinearGradient;
    }

    public ObjectAnimator getAnimator() {
        return animator;
    }

    public float getProgress() {
        return progress;
    }

    public void setDuration(long duration) {
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        this.invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
    }

    @SuppressLint({"NewApi", "DrawAllocation"})
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A new Paint and gradient are built on every draw, which is why `DrawAllocation` is
        // suppressed.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(1f);
        paint.setColor(Color.WHITE);
        paint.setShader(getLinearGradient());
        // For example, `progress` 120 fills the leftmost 120 pixels at full height.
        RectF rectF = new RectF(0f,0f,progress,getHeight());
        canvas.drawRoundRect(rectF,radius,radius,paint);
    }
}
