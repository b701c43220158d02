/*
 * Draws a circular progress indicator: a filled inner circle, a full background ring around it,
 * and a foreground arc that sweeps clockwise from twelve o'clock in proportion to progress over
 * totalProgress. The constructor reads colours, stroke width and the maximum from the
 * CircleProgressValue styleable before it builds the paints, because the paints copy those values.
 * An ObjectAnimator whose update listener calls setProgress drives the animation. setProgress
 * stores the value and invalidates, so onDraw repaints. Geometry is recomputed on every draw from
 * the current width and height.
 */
package com.lorlara.module_handbook.ui.widget.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.lorlara.module_handbook.R;

public class HandBookMusicProgressView extends View {
    private int centerX;
    private int centerY;
    private float radius;//内圆半径
    private float arcRadius;//圆环半径
    private Paint circlePaint;//内圆画笔
    private Paint ringBgPaint;//圆环背景画笔
    private Paint ringPaint;//圆环画笔

    private int circleColor;//内圆颜色
    private int ringColor;//圆环颜色
    private int ringBgColor;//圆环背景颜色
    private int totalProgress;//进度最大值
    private int progress;//进度值
    private float strokeWidth;//圆环宽度
    private ObjectAnimator animator;//动画执行器

    public HandBookMusicProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //获取attr中的资源属性(TypedArray)
        readAttributes(context, attrs);
        //创建画笔
        initPaints();
    }

    /**
     * 获取attr中的资源属性(TypedArray)
     *
     * @param context
     * @param attrs
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        // Default style attribute and resource are both 0, so only values from the XML attributes
        // and the theme apply.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircleProgressValue, 0, 0);
        // getDimension returns pixels, so the fallback stroke is 10 px wide.
        strokeWidth = a.getDimension(R.styleable.CircleProgressValue_ms_strokeWidth, 10f);
        // Each colour falls back to opaque white when its attribute is absent.
        circleColor = a.getColor(R.styleable.CircleProgressValue_ms_circleColor, 0xffffffff);
        ringColor = a.getColor(R.styleable.CircleProgressValue_ms_ringColor, 0xffffffff);
        ringBgColor = a.getColor(R.styleable.CircleProgressValue_ms_ringBgColor, 0xffffffff);
        // This value is the divisor for the sweep angle in onDraw.
        totalProgress = a.getInt(R.styleable.CircleProgressValue_ms_totalProgress, 100);//进度最大值设为100
    }

    /**
     * 创建画笔
     */
    private void initPaints() {
        //内圆画笔
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);//抗锯齿
        circlePaint.setColor(circleColor);
        circlePaint.setStyle(Paint.Style.FILL);//实心 STROKE: 空心;

        //圆环背景画笔
        ringBgPaint = new Paint();
        ringBgPaint.setAntiAlias(true);
        ringBgPaint.setColor(ringBgColor);
        ringBgPaint.setStyle(Paint.Style.STROKE);
        // The track and the progress ring share one stroke width, so the arc lies exactly over the
        // background ring.
        ringBgPaint.setStrokeWidth(strokeWidth);
        //圆环画笔
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(ringColor);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);

        // One animator is created per view and reused by every start, pause and cancel call.
        animator = new ObjectAnimator();
        animator.setPropertyName("progress");
        animator.setTarget(this);
    }

    /*
     * 圆环动画暂停
     * */
    public void pauseAnimation() {
        // Pausing is done only while running, so the call does nothing when the animation is idle
        // or already ended.
        if (animator.isRunning()) {
            animator.pause();
        }
    }

    /**
     * 动画效果
     */
    public void startProgressAnimation(int startProgress, int seconds) {
        if (animator.isRunning()) {
            // end() jumps a running animation to its final value before the animator is
            // reconfigured, so the ring briefly shows the old end value.
            animator.end();
        }
        // The end value is fixed at 100 rather than totalProgress. For example, a start of 40 over
        // 30 seconds climbs 60 units, which is 2 per second.
        animator.setFloatValues(startProgress, 100);//初始值为startProgress 终点值为100
        // The duration is in milliseconds as an int, so 30 seconds becomes 30000.
        animator.setDuration(seconds * 1000);//动画时长  总时长,单位：毫秒
        animator.setInterpolator(new LinearInterpolator());//匀速
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float currentValue = (float) animator.getAnimatedValue();
                // The float is truncated, so an animated 57.9 draws as 57.
                setProgress((int) currentValue);
            }
        });
        animator.start();
    }

    /*
     * 取消动画
     * */
    public void cancelAnimation() {
        if (null != animator) {
            // Unlike end(), cancel() stops at the current value, so the ring keeps its last drawn
            // progress.
            animator.cancel();
        }
    }

    /**
     * @return 获取当前进度
     */
    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //画内圆的位置
        centerX = this.getWidth() / 2;
        centerY = this.getHeight() / 2;
        //设置按横屏、竖屏，设置大小
        if (this.getWidth() > this.getHeight()) {
            // The radius comes from the shorter side. A 300×200 view gives centerY 100 and, with a
            // 10 px stroke, a radius of 90.
            radius = centerY - strokeWidth;
        } else {
            radius = centerX - strokeWidth;
        }

        // The stroke is centred on arcRadius, so with radius 90 and stroke 10 the ring spans 90 to
        // 100 and touches the view edge without overlapping the inner circle.
        arcRadius = radius + strokeWidth / 2;//圆边界半径
        //画圆
        canvas.drawCircle(centerX, centerY, radius, circlePaint);

        RectF oval = new RectF();//用于放置圆环的矩形(圆环据圆边界)
        oval.left = (centerX - arcRadius);//左上角x
        oval.top = (centerY - arcRadius);//左上角y
        oval.right = arcRadius * 2 + (centerX - arcRadius);//右下角x arcRadius*2+(centerX-arcRadius) centerX+arcRadius
        oval.bottom = arcRadius * 2 + (centerY - arcRadius);//右下角y centerY+arcRadius
        canvas.drawArc(oval, 0, 360, false, ringBgPaint);    //  绘制圆环背景
        // Zero or negative progress draws only the background track.
        if (progress > 0) {
            //绘制进度条
            RectF oval_ring = new RectF();//用于放置圆环的矩形(圆环据圆边界)
            oval_ring.left = (centerX - arcRadius);//左上角x
            oval_ring.top = (centerY - arcRadius);//左上角y
            oval_ring.right = arcRadius * 2 + (centerX - arcRadius);//右下角x arcRadius*2+(centerX-arcRadius) centerX+arcRadius
            oval_ring.bottom = arcRadius * 2 + (centerY - arcRadius);//右下角y centerY+arcRadius
            // The float cast avoids integer division. Progress 25 of 100 gives a 90° sweep
            // starting at -90°, which is the top. Values above totalProgress are not clamped.
            canvas.drawArc(oval_ring, -90, (progress / (float) totalProgress) * 360, false, ringPaint);
        }
    }

    /**
     * 设置进度
     *
     * @param progress
     */
    public void setProgress(int progress) {
        this.progress = progress;
        // Requests a redraw so the new value appears on the next frame.
        invalidate();
    }

    /**
     * 设置进度条颜色
     *
     * @param color
     */
    public void setRingColor(int color) {
        this.ringColor = color;
        // No invalidate is issued, so the new colour shows on the next redraw.
        this.ringPaint.setColor(color);
    }

    /**
     * 设置进度最大值
     *
     * @param totalProgress
     */
    public void setTotalProgress(int totalProgress) {
        // This takes effect on the next onDraw, since nothing triggers a redraw here.
        this.totalProgress = totalProgress;
    }
}
