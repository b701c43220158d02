/*
 * Gives a RelativeLayout rounded corners, an optional border and an elevation shadow. The rounding
 * state and its drawing are held by a RoundLayoutHelper, and the setters only pass values to it.
 * Its draw wraps the normal drawing in the helper's clip, then restores the canvas before stroking
 * the border.
 */
package com.lorlara.library_common.widget.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout with rounded corners (background and children are clipped), an optional border and shadow; see
 * RoundLayoutHelper for the hidden-side values.
 */
public class RoundRelativeLayout extends RelativeLayout {

    private final RoundLayoutHelper helper;

    public RoundRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        // Passes 0 as the default style attribute, so the look comes from the XML attributes only.
        this(context, attrs, 0);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The helper reads the ms_radius, border, hide-side and shadow attributes from this same
        // attrs.
        helper = new RoundLayoutHelper(this, context, attrs);
    }

    public void setRadius(int radius) {
        helper.setRadius(radius);
    }

    public void setRadius(int radius, int hideRadiusSide) {
        helper.setRadius(radius, hideRadiusSide);
    }

    public void setHideRadiusSide(int hideRadiusSide) {
        helper.setHideRadiusSide(hideRadiusSide);
    }

    public void setBorderColor(int borderColor) {
        helper.setBorderColor(borderColor);
    }

    public void setBorderWidth(int borderWidth) {
        helper.setBorderWidth(borderWidth);
    }

    public void setShadowElevation(int elevation) {
        helper.setShadowElevation(elevation);
    }

    @Override
    public void draw(Canvas canvas) {
        // Clipping here cuts both the background and the children to the path built from the
        // current width and height.
        int save = helper.clip(canvas);
        super.draw(canvas);
        // The border is drawn after the restore, so it sits above the children instead of being
        // clipped away.
        canvas.restoreToCount(save);
        helper.drawBorder(canvas);
    }
}
