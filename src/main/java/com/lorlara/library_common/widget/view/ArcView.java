/*
 * Fills the view with one color and curves the bottom edge downward. onDraw paints a rectangle
 * down to height minus arcHeight, then a quadratic curve below it, using the sizes onMeasure
 * stored. The arc height and color come from XML attributes, read once in the three-argument
 * constructor that the other constructors chain to.
 */
package com.lorlara.library_common.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.lorlara.library_common.R;

/***
 *Description：下方圆弧背景
 */
public class ArcView extends View {

    private Paint paint;
    /**
     * Pixel height of the curved band at the bottom. It is 0 when the attribute is absent, which
     * leaves a full-height rectangle and a flat curve.
     */
    private int arcHeight;
    private int bgColor;
    /**
     * Set only when onMeasure gets an EXACTLY spec. Otherwise they keep their last values, which
     * are 0 before the first exact measure, so the view then measures and draws as empty.
     */
    private int width, height;

    public ArcView(Context context) {
        this(context, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(bgColor);
        paint.setAntiAlias(true);
        canvas.drawRect(new Rect(0, 0, width, height - arcHeight), paint);
        Path path = new Path();
        path.moveTo(0, height - arcHeight);
        // The control point sits at the bottom centre, so the curve's lowest point is only halfway
        // down the band. For example, height 200 and arcHeight 40 give a rectangle down to y 160
        // and a curve dipping to y 180. Filling closes the path back along y 160.
        path.quadTo(width / 2, height, width, height - arcHeight);
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int specWidthSize = MeasureSpec.getSize(widthMeasureSpec);// 测量的宽度
        int specWidthMode = MeasureSpec.getMode(widthMeasureSpec);// 测量的模式
        int specHeightSize = MeasureSpec.getSize(heightMeasureSpec);// 测量的高度
        int specHeightMode = MeasureSpec.getMode(heightMeasureSpec);// 测量的模式

        if (specWidthMode == MeasureSpec.EXACTLY) {//如果是具体的值或FILL_PARENT
            width = specWidthSize;// 宽度为指定大小
        }
        if (specHeightMode == MeasureSpec.EXACTLY) {// 如果是具体的值或FILL_PARENT
            height = specHeightSize;// 高度为指定大小
        }
        setMeasuredDimension(width, height);
    }////保存测量宽度和测量高度

    public ArcView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public ArcView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ArcView);
        arcHeight = typedArray.getDimensionPixelSize(R.styleable.ArcView_ms_arcHeight, 0);
        // Falls back to a fixed default color when ms_bgColor is unset.
        bgColor = typedArray.getColor(R.styleable.ArcView_ms_bgColor, Color.parseColor("#303F9F"));
        paint = new Paint();
    }

}
