/*
 * Holds the rounding state shared by the Round*Layouts and does their drawing. The owner calls
 * clip before its normal draw, restores the canvas, and then calls drawBorder. buildPath creates
 * the same rounded path for the clip and for the border, each time from the owner's current size.
 * The shadow comes from the view's elevation and an outline provider, whose radius and alpha are
 * read again whenever the outline is invalidated.
 */
package com.lorlara.library_common.widget.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.lorlara.library_common.R;

/**
 * Shared part of the Round*Layouts: clips the children to a rounded rectangle, draws an optional
 * border and casts a shadow. One side's two corners can be kept square (hideRadiusSide).
 */
class RoundLayoutHelper {

    /**
     * These are values of hideRadiusSide. A side squares its two corners: TOP squares top-left and
     * top-right, RIGHT squares top-right and bottom-right, and so on. Any other value rounds all
     * four corners.
     */
    static final int HIDE_RADIUS_SIDE_NONE = 0;
    static final int HIDE_RADIUS_SIDE_TOP = 1;
    static final int HIDE_RADIUS_SIDE_RIGHT = 2;
    static final int HIDE_RADIUS_SIDE_BOTTOM = 3;
    static final int HIDE_RADIUS_SIDE_LEFT = 4;

    private final View owner;
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int radius;
    private int hideRadiusSide;
    private int borderColor;
    private int borderWidth;
    /**
     * The outline alpha, from 0 to 1. At the default of 1 the shadow is cast at full strength.
     */
    private float shadowAlpha = 1f;

    RoundLayoutHelper(View owner, Context context, AttributeSet attrs) {
        this.owner = owner;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundLayout);
        radius = a.getDimensionPixelSize(R.styleable.RoundLayout_ms_radius, 0);
        hideRadiusSide = a.getInt(R.styleable.RoundLayout_ms_hideRadiusSide, HIDE_RADIUS_SIDE_NONE);
        borderColor = a.getColor(R.styleable.RoundLayout_ms_borderColor, 0);
        borderWidth = a.getDimensionPixelSize(R.styleable.RoundLayout_ms_borderWidth, 0);
        int shadow = a.getDimensionPixelSize(R.styleable.RoundLayout_ms_shadowElevation, 0);
        a.recycle();
        borderPaint.setStyle(Paint.Style.STROKE);
        // ViewGroups are marked as not drawing by default, and then draw can be skipped when there
        // is no background. Turning this off makes the owner's draw run, so the clip and border
        // are applied.
        owner.setWillNotDraw(false);
        owner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Before layout the size is 0, so the outline is left empty. It is built again
                // after invalidateOutline or a size change.
                if (view.getWidth() > 0 && view.getHeight() > 0) {
                    // The outline always rounds all four corners with the full radius, whatever
                    // hideRadiusSide is set to.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), RoundLayoutHelper.this.radius);
                    outline.setAlpha(shadowAlpha);
                }
            }
        });
        setShadowElevation(shadow);
    }

    void setRadius(int radius) {
        setRadius(radius, hideRadiusSide);
    }

    void setRadius(int radius, int hideRadiusSide) {
        this.radius = radius;
        this.hideRadiusSide = hideRadiusSide;
        // Both are needed: invalidateOutline updates the shadow shape, and invalidate redraws the
        // clip and the border.
        owner.invalidateOutline();
        owner.invalidate();
    }

    void setHideRadiusSide(int hideRadiusSide) {
        setRadius(radius, hideRadiusSide);
    }

    void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        owner.invalidate();
    }

    void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        owner.invalidate();
    }

    void setShadowElevation(int elevation) {
        // The elevation is in pixels. It decides how large the shadow is, while the outline gives
        // its shape.
        owner.setElevation(elevation);
    }

    /** How dark the shadow is, 0 to 1. */
    void setShadowAlpha(float alpha) {
        shadowAlpha = alpha;
        owner.invalidateOutline();
    }

    /** Called before the view is drawn; the caller restores the canvas afterwards. */
    int clip(Canvas canvas) {
        // The canvas is saved even when nothing is clipped, so the caller's restoreToCount always
        // has a matching save.
        int save = canvas.save();
        // A radius of 0 skips clipping, so the layout draws as a plain rectangle.
        if (radius > 0) {
            buildPath(0);
            canvas.clipPath(path);
        }
        return save;
    }

    void drawBorder(Canvas canvas) {
        // With a width of 0 or less, or the colour 0 (fully transparent), nothing is drawn.
        if (borderWidth <= 0 || borderColor == 0) {
            return;
        }
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
        // A stroke is centred on its path, so the path is moved in by half the width to keep the
        // stroke inside the view. With a width of 4 the inset is 2, and a radius of 12 becomes 10.
        buildPath(borderWidth / 2f);
        canvas.drawPath(path, borderPaint);
    }

    private void buildPath(float inset) {
        rect.set(inset, inset, owner.getWidth() - inset, owner.getHeight() - inset);
        // Never negative. When the inset is larger than the radius, the corners become square
        // instead of giving a negative radius.
        float r = Math.max(0, radius - inset);
        float tl = hideRadiusSide == HIDE_RADIUS_SIDE_TOP || hideRadiusSide == HIDE_RADIUS_SIDE_LEFT ? 0 : r;
        float tr = hideRadiusSide == HIDE_RADIUS_SIDE_TOP || hideRadiusSide == HIDE_RADIUS_SIDE_RIGHT ? 0 : r;
        float br = hideRadiusSide == HIDE_RADIUS_SIDE_BOTTOM || hideRadiusSide == HIDE_RADIUS_SIDE_RIGHT ? 0 : r;
        float bl = hideRadiusSide == HIDE_RADIUS_SIDE_BOTTOM || hideRadiusSide == HIDE_RADIUS_SIDE_LEFT ? 0 : r;
        path.reset();
        // There are eight values, an x and a y per corner, going clockwise from top-left. The path
        // is reset first so the previous clip or border shape is not added to.
        path.addRoundRect(rect, new float[]{tl, tl, tr, tr, br, br, bl, bl}, Path.Direction.CW);
    }
}
