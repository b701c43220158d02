/*
 * Draws a horizontal bar whose filled width, in pixels, equals the progress value, as a rounded
 * rectangle filled with a three-color diagonal gradient. An ObjectAnimator bound to the progress
 * property calls setProgress on each frame, and setProgress invalidates so onDraw repaints the new
 * width. Callers set the target with setProgress, then call startProgressAnimation to grow the bar
 * from 0 to it.
 */
package com.lorlara.module_homework.ui.widget.view;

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
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;

public class HorizontalProgressView extends View {
    private Paint paint;
    /**
     * Right edge of the filled rectangle in pixels, not a fraction; e.g. 150 on a 300px wide view
     * fills half.
     */
    private float progress = 0;//进度
    private float radius = SizeUtils.dp2px(8.0F);//圆角
    private ObjectAnimator animator; // 属性动画
    private long duration = 1000; // 动画时长

    private int startColor = Color.parseColor("#FF4E8AFB");
    private int middleColor = Color.parseColor("#FFAECAFF");
    private int endColor = Color.parseColor("#FF4787FF");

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

    /**
     * The animator finds setProgress(float) by the property name, so renaming that setter stops
     * the animation from updating the bar.
     */
    private void initAnimator() {
        animator = new ObjectAnimator();
        animator.setPropertyName("progress");
        animator.setTarget(this);
    }

    /**
     * Runs from the view's top-left to its bottom-right corner with the three colors evenly
     * spaced, so it is tied to the view's size, not to the filled length; a short bar shows mostly
     * the start color.
     */
    private LinearGradient getLinearGradient(){
        return new LinearGradient(
                0,
                0,
                getWidth(),
                getHeight(),
                new int[]{startColor,middleColor,endColor},
                null,
                Shader.TileMode.CLAMP);
    }

    // 启动进度动画
    public void startProgressAnimation() {
        // The target is read before end(), because ending a running animation sets progress to its
        // old end value; reading first keeps the value shown at the moment of the call.
        float target = progress;
        if (animator.isRunning()) {
            animator.end(); // 如果动画正在进行，则结束它
        }
        animator.setFloatValues(0, target); // 从0到目标进度
        animator.setDuration(duration); // 设置动画时长
        animator.setInterpolator(new LinearInterpolator()); // 设置线性差值器
        animator.start(); // 启动动画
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
        // A new Paint and gradient are built on every draw, so color changes from the setters
        // appear at the next redraw; the white color is covered by the shader.
        paint=new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(1);
        paint.setColor(Color.WHITE);
        paint.setShader(getLinearGradient());

        RectF rectF = new RectF(0,0,progress,(float) getHeight());
        canvas.drawRoundRect(rectF,radius,radius,paint);
    }

    /**
     * Read only by startProgressAnimation, so a change affects the next start, not a running
     * animation.
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * Does not invalidate; the new radius appears at the next redraw.
     */
    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
    }
}
