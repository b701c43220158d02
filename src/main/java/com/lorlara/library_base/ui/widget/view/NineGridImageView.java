package com.lorlara.library_base.ui.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Picture cell of a grid; the last visible cell can carry a dark "+N" overlay for the pictures
 * not shown.
 */
public class NineGridImageView extends AppCompatImageView {

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int moreCount;
    private int cornerRadius;

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Half-transparent black that darkens the picture under the text.
        maskPaint.setColor(0x88000000);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(20 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** Shows "+moreCount" over the picture when moreCount is above 0; the mask has the given corner radius. */
    public void setOverlayText(int moreCount, int cornerRadius) {
        this.moreCount = moreCount;
        this.cornerRadius = cornerRadius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The picture is drawn first, so the mask lies over it.
        super.onDraw(canvas);
        // Zero or a negative count draws only the picture.
        if (moreCount > 0) {
            rect.set(0, 0, getWidth(), getHeight());
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, maskPaint);
            // Ascent is negative, so this centres the text vertically.
            float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText("+" + moreCount, getWidth() / 2f, baseline, textPaint);
        }
    }
}
