/*
 * Draws a row of thin rounded bars whose heights repeat in a 4, 8, 12, 8, 4 dp pattern, centred
 * vertically and filling the view's width. During playback an animator lights the bars from left
 * to right with the foreground paint over the given number of seconds. Each background pass
 * recounts the bars that fit into barCount. That count becomes the animator's end value, so
 * startAnimation relies on an earlier draw. When the animation ends, the background paint switches
 * from a translucent colour to an opaque one.
 */
package com.lorlara.module_message.ui.widget.voicewaveview;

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
import com.lorlara.module_message.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 音量条
 */
public class VolumeView extends View {

    private Paint backgroundPaint;
    private Paint foregroundPaint;

    /**
     * Set in onSizeChanged; it is 0 until the first layout.
     */
    private int viewWidth;

    /**
     * Heights in pixels, converted from dp and used cyclically by bar index.
     */
    private List<Integer> barHeights = new ArrayList<>();
    /**
     * Spacing between bar starts: each bar spans from i * barWidth + startOffset to (i + 1) *
     * barWidth, so with 3.5 dp spacing and a 2 dp offset a bar is 1.5 dp wide with a 2 dp gap.
     */
    private int barWidth;
    // 最大音量条个数
    private int maxBars;

    // 当前音量条个数
    private int barCount;

    // 起始位置的偏移量
    private int startOffset;

    private ValueAnimator animator;

    // 正在播放音频的音量条个数
    private int animatedCount = -1;

    // 是否正在播动画
    private boolean animating = false;

    public VolumeView(Context context) {
        super(context);
        initViews();
    }

    public VolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public VolumeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // 初始化画笔
        initPaints();
        // 初始化音量条的高度
        initBarHeights();
    }

    private void initPaints() {
        // 初始化音量条背景画笔
        backgroundPaint = new Paint();
        backgroundPaint.setStrokeWidth(SizeUtils.dp2px(1f));
        backgroundPaint.setColor(getResources().getColor(R.color.white_33FFFFFF));
        backgroundPaint.setStyle(Paint.Style.FILL);

        // 初始化音量条点亮前景画笔
        foregroundPaint = new Paint();
        foregroundPaint.setStrokeWidth(SizeUtils.dp2px(1f));
        foregroundPaint.setColor(getResources().getColor(R.color.white));
        foregroundPaint.setStyle(Paint.Style.FILL);
    }

    private void initBarHeights() {
        barHeights = new ArrayList<>();

        barHeights.add(SizeUtils.dp2px(4f));
        barHeights.add(SizeUtils.dp2px(8f));
        barHeights.add(SizeUtils.dp2px(12f));
        barHeights.add(SizeUtils.dp2px(8f));
        barHeights.add(SizeUtils.dp2px(4f));

        maxBars = 300;
        // Serves as both the left inset of every bar and the gap between bars.
        startOffset = SizeUtils.dp2px(2f);
    }

    /**
     * Cancelling runs the end listener as well, which resets animating, animatedCount and the
     * background colour before the animator is dropped.
     */
    public void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator.end();
            animator = null;
        }
    }

    /**
     * 开始动画
     *
     * @param dark 是否是深色模式
     */
    public void startAnimation(boolean dark, int timeLen) {
        // The background stays translucent while playing so the lit bars stand out.
        setBackgroundPaintColor(dark ? getContext().getResources().getColor(R.color.black_33040311)
                : getContext().getResources().getColor(R.color.white_33FFFFFF));
        // For example, if the last draw counted 40 bars, animatedCount steps from 0 to 40 over the
        // duration.
        animator = ValueAnimator.ofInt(0, barCount);
        // Seconds are converted to milliseconds, so timeLen 5 gives 5000 ms, about 125 ms per bar
        // for 40 bars.
        animator.setDuration(timeLen * 1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                animatedCount = (Integer) valueAnimator.getAnimatedValue(); // 当前音量位置
                animating = true;
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The captured dark flag chooses which opaque colour replaces the translucent one.
                setBackgroundPaintColor(dark ? getContext().getResources().getColor(R.color.black_ff1e1e24)
                        : getContext().getResources().getColor(R.color.white));
                animating = false;
                animatedCount = -1;
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Moves the origin to mid-height so each bar spans from +h/2 to -h/2 around it.
        canvas.translate(0, getHeight() / 2); 
        drawBackgroundBars(canvas);
        drawForegroundBars(canvas);
    }

    private void drawBackgroundBars(Canvas canvas) {
        barCount = 0;
        for (int i = 0; i < maxBars; i++) {
            barCount++;

            // The index cycles through the five heights; bar 7 uses 7 % 5 = 2, the 12 dp bar.
            int index = i % barHeights.size();
            int curHeight = barHeights.get(index);

            RectF rect = new RectF(i * barWidth + startOffset, curHeight / 2f, (i + 1) * barWidth,
                    -(curHeight / 2f));
            float radius = SizeUtils.dp2px(1f);
            canvas.drawRoundRect(rect, radius, radius, backgroundPaint);

            // 可视区域的右侧边界
            int visibleRightBounds = viewWidth;
            // 当前条的右边的距离
            float currentRightBounds = (i + 1) * barWidth + barWidth + startOffset;

            if (currentRightBounds > visibleRightBounds)
                break;
        }
    }

    private void drawForegroundBars(Canvas canvas) {
        // Nothing is lit outside playback, so only the background bars show.
        if (!animating)
            return;
        for (int i = 0; i < maxBars; i++) {
            // Bars 0 through animatedCount inclusive are lit.
            if (i > animatedCount) {
                break;
            }

            int index = i % barHeights.size();
            int curHeight = barHeights.get(index);

            RectF rect = new RectF(i * barWidth + startOffset, curHeight / 2f, (i + 1) * barWidth,
                    -(curHeight / 2f));
            float radius = SizeUtils.dp2px(1f);
            canvas.drawRoundRect(rect, radius, radius, foregroundPaint);

            // 可视区域的右侧边界
            int visibleRightBounds = viewWidth;
            // 当前条的右边的距离
            float currentRightBounds = (i + 1) * barWidth + barWidth + startOffset;

            // Uses the same look-ahead as the background pass, so lit bars never extend past the
            // drawn background bars.
            if (currentRightBounds > visibleRightBounds)
                break;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = getWidth();
        // Set here rather than at construction, so before layout barWidth is 0 and a draw stops
        // after one bar.
        barWidth = SizeUtils.dp2px(3.5f);
    }

    /**
     * 设置背景条颜色
     */
    public void setBackgroundPaintColor(int color) {
        this.backgroundPaint.setColor(color);
        invalidate();
    }

    /**
     * 设置音量条选中时颜色
     */
    public void setForegrounPaintColor(int color) {
        // Unlike the background setter this does not invalidate; the colour shows on the next
        // draw.
        this.foregroundPaint.setColor(color);
    }
}
