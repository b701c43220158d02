/*
 * Draws five star-shaped paths side by side, each in the lit or grey paint, and turns touches into
 * a whole-star mark. Touches write the mark through setStarMark, which clamps it and requests a
 * redraw. onDraw then rebuilds one shared Path for each star in turn and draws it before building
 * the next. Measurement sizes the view so that five stars with half-star gaps fit a 20dp default
 * height.
 */
package com.lorlara.library_base.ui.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lorlara.library_base.R;

/**
 * Five stars; the mark (0 to 5, whole stars) is set in code or, while clickable, by tapping a
 * star.
 */
public class StarRatingBar extends View {

    private static final int STAR_COUNT = 5;

    private final Paint onPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint offPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused for every star: buildStar resets and refills it, so it only ever holds the star being
     * drawn.
     */
    private final Path star = new Path();
    /**
     * Kept between 0 and 5 by setStarMark. A fractional value is stored as given but drawn
     * rounded.
     */
    private float starMark;

    public StarRatingBar(Context context) {
        this(context, null);
    }

    public StarRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        onPaint.setColor(ContextCompat.getColor(context, R.color.yellow_FFFFB400));
        offPaint.setColor(ContextCompat.getColor(context, R.color.gray_DDDDDD));
        setClickable(true);
    }

    public void setStarMark(float mark) {
        // Clamps the mark: -1 becomes 0, 7 becomes 5, and 3.4 stays 3.4.
        starMark = Math.max(0, Math.min(STAR_COUNT, mark));
        invalidate();
    }

    public float getStarMark() {
        return starMark;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default height is 20dp in pixels. resolveSize lets an exact or at-most spec from the
        // parent replace or cap it.
        int height = resolveSize((int) (20 * getResources().getDisplayMetrics().density), heightMeasureSpec);
        // Five squares of the height plus four gaps of half a height: at a height of 20 px, that
        // is 5*20 + 10*4 = 140 px.
        int width = resolveSize(height * STAR_COUNT + height / 2 * (STAR_COUNT - 1), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A non-clickable bar returns false for every event, the down event included, so the user
        // cannot change the mark.
        if (!isClickable()) {
            return false;
        }
        // Move updates the mark while dragging and up sets it where the finger leaves. Down is
        // consumed without changing it.
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float slot = getWidth() / (float) STAR_COUNT;
            // Each star owns an equal fifth of the width, and ceil picks the slot touched. At
            // width 200 the slot is 40: x 50 gives ceil(1.25) = 2, x 0 or less gives 0, and x past
            // the width gives over 5, which setStarMark clamps to 5.
            setStarMark((float) Math.ceil(Math.max(0, event.getX()) / slot));
        }
        // Returning true for down as well is what keeps the move and up events coming to this
        // view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Slots split the width evenly, ignoring the gaps used in onMeasure, so each star is
        // centred in its fifth.
        float slot = getWidth() / (float) STAR_COUNT;
        // Half the smaller of slot width and view height, so each star fits both ways.
        float radius = Math.min(slot, getHeight()) / 2f;
        for (int i = 0; i < STAR_COUNT; i++) {
            buildStar(slot * i + slot / 2f, getHeight() / 2f, radius);
            // Rounds half up: a mark of 2.5 lights three stars, and 2.4 lights two.
            canvas.drawPath(star, i < Math.round(starMark) ? onPaint : offPaint);
        }
    }

    /**
     * Ten points alternate between radius r and 0.45r, 36 degrees apart, starting at -90 degrees
     * so that point 0 is the top tip.
     */
    private void buildStar(float cx, float cy, float r) {
        star.reset();
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float radius = k % 2 == 0 ? r : r * 0.45f;
            float x = cx + (float) (radius * Math.cos(angle));
            float y = cy + (float) (radius * Math.sin(angle));
            if (k == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}
