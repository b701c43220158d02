/*
 * Clips its drawing to a rounded rectangle the size of the view, using the corner radii that
 * setRadius stores. All radii start at 0, so until setRadius is called the image is drawn with
 * square corners.
 */
package com.lorlara.module_study_cloudlesson.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Cover image whose four corners are rounded each by its own radius (px).
 */
public class RoundImageView extends AppCompatImageView {

    private final float[] radii = new float[8];
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadius(int leftTop, int rightTop, int leftBottom, int rightBottom) {
        // Path.addRoundRect takes x and y radius pairs clockwise from the top left. That is why
        // rightBottom fills slots 4 and 5 before leftBottom fills slots 6 and 7.
        radii[0] = radii[1] = leftTop;
        radii[2] = radii[3] = rightTop;
        radii[4] = radii[5] = rightBottom;
        radii[6] = radii[7] = leftBottom;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path and rect are reused across draws. They are reset and resized each time, so a
        // size change is picked up.
        path.reset();
        rect.set(0, 0, getWidth(), getHeight());
        path.addRoundRect(rect, radii, Path.Direction.CW);
        // save and restore bracket the clip, so it does not stay on the canvas after this view's
        // drawing.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
