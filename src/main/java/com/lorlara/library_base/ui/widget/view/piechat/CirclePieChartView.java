/*
 * Draws an animated donut chart with text in its hole. setData turns each slice's fraction into
 * start and sweep angles, beginning at the top and running clockwise, and may insert thin white
 * separators. startAnimation then drives animatedAngle from 0 to 360 over 500 ms. On each frame,
 * onDraw paints every non-zero slice only as far as that angle reaches, covers the middle with a
 * white circle and writes the center text. onSizeChanged must run before drawing, since it sets
 * the arc bounds and the text baselines.
 */
package com.lorlara.library_base.ui.widget.view.piechat;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.lorlara.library_base.R;
import com.lorlara.library_base.ui.widget.view.PaintUtils;

import java.util.ArrayList;
import java.util.List;

public class CirclePieChartView extends View {
    private RectF outerBounds = new RectF();
    private Paint fillPaint;
    private Paint centerPaint;
    private RectF arcBounds;
    private List<PieSlice> slices;
    private CharSequence hintText;
    private float hintSize;
    private int hintColor;
    private float valueSize;
    private int valueColor;
    private float textOffsetPercent;
    /**
     * 中心白色区域半径
     */
    private int centerRadius;
    private TextPaint hintPaint;
    private TextPaint valuePaint;
    private String value;
    private boolean drawValue = true;
    private Point center = new Point();
    private float valueY;
    private float hintY;
    /**
     * 动画的进度值
     */
    private float animatedAngle;
    private Context context;

    public CirclePieChartView(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    private void drawSlice(Canvas canvas, int color, float startAngle, float sweepAngle) {
        fillPaint.setColor(color);
        fillPaint.setAlpha(255);
        canvas.drawArc(arcBounds, startAngle, sweepAngle, true, fillPaint);
    }

    /**
     * Repaints the slice at alpha 150 over bounds 30px larger on every side, so a highlighted
     * slice sticks out past the ring.
     */
    private void drawSliceOverlay(Canvas canvas, int color, float startAngle, float sweepAngle) {
        fillPaint.setColor(color);
        fillPaint.setAlpha(150);
        canvas.drawArc(outerBounds, startAngle, sweepAngle, true, fillPaint);
    }

    private void drawCenterText(Canvas canvas) {

        if (drawValue) {
            // A missing value or a zero value written as "0.0" or "0" is shown as "--"; any other
            // text is drawn as given.
            if (value == null || value.equals("0.0") || value.equals("0")) {
                canvas.drawText("--", center.x, valueY + 20, valuePaint);
            } else {
                canvas.drawText(value, center.x, valueY + 20, valuePaint);
            }

            // 提示文案
            if (hintText != null) {
                canvas.drawText(hintText.toString(), center.x, hintY - 5, hintPaint);
            }

            TextPaint paint = new TextPaint();
            paint.setAntiAlias(true);
            paint.setStrokeWidth(SizeUtils.dp2px(5f));

        } else {
            // Sets the value paint to 15dp for good, so a later frame with drawValue true also
            // uses that size.
            valuePaint.setTextSize(SizeUtils.dp2px(15f));
            canvas.drawText(getContext().getString(R.string.homework_evaluate_type_level_title), center.x, valueY-12, valuePaint);
        }

    }

    private float getTextHalfHeight(Paint paint) {
        return PaintUtils.getTextHeight(paint) / 2f ;
    }

    /**
     * Must run after readAttributes, since initPaints copies the text sizes and colors from the
     * fields; the one-argument constructor skips attributes, leaving those sizes and colors at 0.
     */
    private void init(Context context) {
        initPaints();
        centerRadius = SizeUtils.dp2px( 48f);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.CirclePieChartViewChart);

        hintText = a.getString(R.styleable.CirclePieChartViewChart_ms_hint);
        hintColor = a.getColor(R.styleable.CirclePieChartViewChart_ms_hintColor, Color.BLACK);
        hintSize = a.getDimension(R.styleable.CirclePieChartViewChart_ms_hintSize, 15);
        a.getBoolean(R.styleable.CirclePieChartViewChart_ms_isDrawHint, false);
        a.getFloat(R.styleable.CirclePieChartViewChart_ms_maxValue, 100);

        valueColor = a.getColor(R.styleable.CirclePieChartViewChart_ms_valueColor, Color.BLACK);
        valueSize = a.getDimension(R.styleable.CirclePieChartViewChart_ms_valueSize, 15);
        // Default 0.33: the hint sits a third of the hole radius above the centre.
        textOffsetPercent = a.getFloat(R.styleable.CirclePieChartViewChart_ms_textOffsetPercentInRadius, 0.33f);

        a.recycle();
    }


    private void initPaints() {

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);
        fillPaint.setStyle(Paint.Style.FILL);

        centerPaint = new Paint();
        centerPaint.setAntiAlias(true);
        centerPaint.setStyle(Paint.Style.FILL);
        centerPaint.setColor(Color.WHITE);

        hintPaint = new TextPaint();
        hintPaint.setAntiAlias(true);
        hintPaint.setTextSize(hintSize);
        hintPaint.setColor(hintColor);
        hintPaint.setTextAlign(Paint.Align.CENTER);

        valuePaint = new TextPaint();
        valuePaint.setAntiAlias(true);
        valuePaint.setTextSize(valueSize);
        valuePaint.setColor(valueColor);
        valuePaint.setTextAlign(Paint.Align.CENTER);

    }

    public CirclePieChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(attrs);
        init(context);
    }

    public CirclePieChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(attrs);
        init(context);
    }

    /**
     * 提示文案
     */
    public CharSequence getHint() {
        return hintText;
    }

    /**
     * 中间文案
     */
    public String getValue() {
        return value;
    }

    /**
     * Only stores the values; the change shows on the next redraw, which this does not request.
     */
    public void setValue(String value, boolean drawValue) {
        this.value = value;
        this.drawValue = drawValue;

    }


    public void startAnimation() {

        ValueAnimator animator = ValueAnimator.ofFloat(0, 360);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each update stores the angle and invalidates, so onDraw runs again for every
                // step until 360.
                animatedAngle = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (slices == null || slices.isEmpty()) {
            return;
        }

        //绘制Slice
        for (int i = 0; i < slices.size(); i++) {
            if (slices.get(i).percent > 0) {
                // A slice that the animated angle is inside is drawn up to that angle; for
                // example, at 100 degrees a slice starting at 90 with sweep 30 is drawn with sweep
                // 10. A slice the angle has passed is drawn whole, and one it has not reached is
                // not drawn.
                if (animatedAngle >= slices.get(i).startAngle && animatedAngle <= (slices.get(i).startAngle + slices.get(i).sweepAngle)) {
                    drawSlice(canvas, slices.get(i).color, slices.get(i).startAngle, animatedAngle - slices.get(i).startAngle);
                } else if (animatedAngle >= (slices.get(i).startAngle + slices.get(i).sweepAngle)) {
                    drawSlice(canvas, slices.get(i).color, slices.get(i).startAngle, slices.get(i).sweepAngle);
                }
                // The overlay uses the full sweep, so a highlighted slice shows before the
                // animation reaches it.
                if (slices.get(i).highlighted) {
                    drawSliceOverlay(canvas, slices.get(i).color, slices.get(i).startAngle, slices.get(i).sweepAngle);
                }

            }
        }

        //挖空中心
        canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredWidth() / 2, centerRadius, centerPaint);

        //绘制中心位置的文字
        drawCenterText(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // A square of side w from the top-left corner: the ring fills the width and assumes the
        // view is at least as tall as it is wide.
        arcBounds = new RectF(0, 0, w, w);
        outerBounds.set(arcBounds);
        outerBounds.inset(-30, -30);

        // center.y uses the height while the hole is drawn at w/2, so the text lines up with the
        // hole only in a square view.
        center.x = w / 2;
        center.y = h / 2;
        valueY = center.y + getTextHalfHeight(valuePaint);
        // For example, with centerRadius 144px and the default 0.33, the hint baseline is about
        // 47.5px above the centre, moved down by half the hint text height.
        hintY = center.y - centerRadius * textOffsetPercent + getTextHalfHeight(hintPaint);
    }

    /**
     * 设置Piechart数据
     *
     * @param slices slices
     */
    public void setData(List<PieSlice> slices) {
        // A null list keeps the previous slices.
        if(slices==null){
            return;
        }
        //除恰好两项为0的情况外，插入白色间隔项

        if (slices.size()>=2){
            boolean isDrawBackImage=false;
            int count=0;

            for (int i = 0; i < slices.size(); i++) {
                if (slices.get(i).percent == 0) {
                    count++;
                    isDrawBackImage=true;
                }

            }
            // Separators are added only when there are more than two slices and the count of zero
            // slices is not two. Each separator is a white slice of 0.004, about 1.44 degrees,
            // added on top of the given fractions, and the separators are inserted into the
            // caller's list itself.
            if (count != 2 && slices.size() > 2) {
                // Inserting at higher indices first keeps the lower indices pointing at the
                // original slices. With a zero slice, [a,b,c,d] becomes [a,W,b,c,W,d]; with none,
                // it becomes [a,W,b,W,c,W,d].
                if (isDrawBackImage){
                    slices.add(3, new PieSlice(context.getResources().getColor(R.color.white), 0.004f));
                    slices.add(1, new PieSlice(context.getResources().getColor(R.color.white), 0.004f));
                }else {
                    slices.add(3, new PieSlice(context.getResources().getColor(R.color.white), 0.004f));
                    slices.add(2, new PieSlice(context.getResources().getColor(R.color.white), 0.004f));
                    slices.add(1, new PieSlice(context.getResources().getColor(R.color.white), 0.004f));
                }

            }
        }

        this.slices = new ArrayList<>();
        this.slices.addAll(slices);

        for (int i = 0; i < this.slices.size(); i++) {
            PieSlice slice = this.slices.get(i);

            // Each start is the previous slice's start plus its sweep, so the previous sweep must
            // already be set in the earlier pass. For fractions 0.25 and 0.75 the slices span -90
            // to 0 and 0 to 270 degrees, with -90 at the top of the circle.
            if (i == 0) {
                slice.startAngle = -90;
            } else {
                slice.startAngle = this.slices.get(i - 1).startAngle + this.slices.get(i - 1).sweepAngle;
            }
            slice.sweepAngle = 360 * slice.percent;
        }

    }

    /**
     * 提示文案
     *
     * @param hint hint
     */
    public void setHint(CharSequence hint) {
        // Takes effect on the next redraw; the hint paint's size and color stay as set at
        // construction.
        hintText = hint;

    }
}
