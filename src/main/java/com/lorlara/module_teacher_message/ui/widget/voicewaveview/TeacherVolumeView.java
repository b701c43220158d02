/*
 * Draws a row of short rounded bars as a static waveform and animates a brighter overlay across
 * them from left to right to show playback progress. Bar heights repeat a five-step pattern, and
 * onDraw centres the bars vertically. The background pass also counts how many bars fit, and
 * startAnimation uses that count as the animator's end value. The view must therefore be laid out
 * and drawn once before startAnimation is called. When the animation ends or is cancelled, the
 * whole row switches to the full-strength colour.
 */
package com.lorlara.module_teacher_message.ui.widget.voicewaveview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.blankj.utilcode.util.SizeUtils;
import com.lorlara.module_teacher_message.R;

import java.util.ArrayList;
import java.util.List;

public class TeacherVolumeView extends View {

    private Paint backgroundPaint;   // 背景柱画笔
    private Paint foregroundPaint;   // 前景柱画笔
    private int maxWidth;           // 控件最大宽度
    private int barWidth;           // 单个柱宽度
    private int barGap;             // 柱间隙
    /**
     * Cycled by bar index modulo size: bar 7 uses index 2, the 12 dp peak.
     */
    private List<Integer> barHeights = new ArrayList<>(); // 柱高度模板
    /**
     * This is an upper bound only, because drawing stops earlier once the next bar would pass
     * maxWidth.
     */
    private int barCount;           // 总共应画的柱数
    private int animatedIndex = -1; // 当前动画已显示到第几柱
    private boolean animating = false;

    /**
     * Stays 0 until the first onDraw, so a startAnimation before then animates from 0 to 0.
     */
    private int animationMax;       // 背景实际绘制的柱数，作为动画终值

    private ValueAnimator animator;

    public TeacherVolumeView(Context context) {
        super(context);
        init();
    }

    public TeacherVolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TeacherVolumeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void drawBackgroundBars(Canvas canvas) {
        animationMax = 0;
        for (int i = 0; i < barCount; i++) {
            animationMax+=1;
            int heightIndex = i % barHeights.size();
            int barHeight = barHeights.get(heightIndex);
            // Each slot is barWidth wide with barGap cut from its left, so with 3.5 dp slots and 2
            // dp gaps bar 0 spans 2 to 3.5 dp and bar 1 spans 5.5 to 7 dp.
            float left = i * barWidth + barGap;
            float centerY = barHeight / 2f;
            float right = (i + 1) * barWidth;
            // Top and bottom sit at plus and minus half the bar height around the translated
            // centre line.
            RectF rect = new RectF(left, centerY, right, -centerY);
            canvas.drawRoundRect(rect, SizeUtils.dp2px(1f), SizeUtils.dp2px(1f), backgroundPaint);
            // The check comes after drawing, so the bar whose following slot would cross the right
            // edge is the last one drawn and counted.
            if (right + barWidth+barGap > maxWidth) {
                break;
            }
        }
    }

    private void drawForegroundBars(Canvas canvas) {
        if (!animating) {
            return;
        }
        for (int i = 0; i < barCount; i++) {
            // Only bars up to the current animated value get the overlay, which produces the
            // progress effect.
            if (i > animatedIndex) {
                return;
            }
            int heightIndex = i % barHeights.size();
            int barHeight = barHeights.get(heightIndex);
            float left = i * barWidth + barGap;
            float centerY = barHeight / 2f;
            float right = (i + 1) * barWidth;
            RectF rect = new RectF(left, centerY, right, -centerY);
            canvas.drawRoundRect(rect, SizeUtils.dp2px(1f), SizeUtils.dp2px(1f), foregroundPaint);
            if (right + barWidth+barGap > maxWidth) {
                break;
            }
        }
    }

    private void initBarHeights() {
        barHeights = new ArrayList<>();
        //0
        barHeights.add(SizeUtils.dp2px(4f));
        //1
        barHeights.add(SizeUtils.dp2px(8f));
        //2
        barHeights.add(SizeUtils.dp2px(12f));
        //3
        barHeights.add(SizeUtils.dp2px(8f));
        //4
        barHeights.add(SizeUtils.dp2px(4f));

        barCount = 300;
        barGap = SizeUtils.dp2px(2);
    }

    private void initPaints() {
        backgroundPaint = new Paint();
        backgroundPaint.setStrokeWidth(SizeUtils.dp2px(1));
        backgroundPaint.setColor(getResources().getColor(R.color.white_33FFFFFF));
        backgroundPaint.setStyle(Paint.Style.FILL);

        foregroundPaint = new Paint();
        foregroundPaint.setStrokeWidth(SizeUtils.dp2px(1));
        foregroundPaint.setColor(getResources().getColor(R.color.white));
        foregroundPaint.setStyle(Paint.Style.FILL);
    }

    private void init() {
        initPaints();
        initBarHeights();
    }

    /**
     * Cancelling a running animator fires the onAnimationEnd listener added in startAnimation,
     * which resets animating, animatedIndex and the background colour.
     */
    public void cancelAnimation(){
        if (animator != null){
            animator.cancel();
            animator.end();
            animator = null;
        }
    }

    public void startAnimation(final boolean dark,int duration) {
        // The dimmer translucent colour marks unplayed bars while progress runs.
        setBackgroundPaintColor(dark ? getContext().getResources().getColor(R.color.black_33040311) : getContext().getResources().getColor(R.color.white_33FFFFFF));
        animator = ValueAnimator.ofInt(0, animationMax);
        // duration is given in seconds, so 5 becomes 5000 ms, and the linear interpolator lights
        // the bars at an even pace.
        animator.setDuration(duration * 1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animatedIndex = (int) animation.getAnimatedValue();
                // animating is set on the first update rather than at start, so the overlay
                // appears only once values arrive.
                animating = true;
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // After playback the background bars take the full colour, so the entire row looks
                // played until the next startAnimation.
                setBackgroundPaintColor(dark ? getContext().getResources().getColor(R.color.black_ff1e1e24) : getContext().getResources().getColor(R.color.white));
                animating = false;
                animatedIndex = -1;
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 将原点移动到视图垂直中心
        canvas.translate(0, getHeight() / 2);
        drawBackgroundBars(canvas);
        drawForegroundBars(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // barWidth is 0 until the first layout, so bars drawn before this point have no width.
        maxWidth = getWidth();
        barWidth = SizeUtils.dp2px(3.5f);
    }

    public void setBackgroundPaintColor(int color) {
        backgroundPaint.setColor(color);
        invalidate();
    }

    public void setForegrounPaintColor(int color) {
        // This does not invalidate, so the new colour shows on the next redraw.
        foregroundPaint.setColor(color);
    }

}
