/*
 * Reads the ms_* attributes once in the constructor and places three GradientDrawables, one per
 * state, inside a StateListDrawable set as the background. Each setter then changes those same
 * drawables in place, so a colour, stroke or radius change shows without building a new
 * background. Text colours come from a ColorStateList that uses the same state sets as the
 * background. Stroke width and colour are kept in fields because GradientDrawable takes both in a
 * single setStroke call.
 */
package com.lorlara.library_common.widget.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.lorlara.library_common.R;

/**
 * Button whose background, stroke and text take one colour each for the normal, pressed and
 * disabled ("unable") states, on a rounded rectangle.
 */
public class StateButton extends AppCompatButton {

    /**
     * Pressed also requires enabled, so a disabled button that is touched still matches
     * STATE_UNABLE and shows the disabled colours.
     */
    private static final int[] STATE_PRESSED = {android.R.attr.state_pressed, android.R.attr.state_enabled};
    private static final int[] STATE_UNABLE = {-android.R.attr.state_enabled};
    /**
     * The empty set matches every state. It must stay last in both the StateListDrawable and the
     * ColorStateList, because both pick the first entry that matches; placed earlier, it would
     * hide the pressed and disabled entries.
     */
    private static final int[] STATE_NORMAL = {};

    /**
     * These drawables live as long as the button. The setters change their colour, stroke and
     * corners, and the background holds them by reference.
     */
    private final GradientDrawable normalBackground = new GradientDrawable();
    private final GradientDrawable pressedBackground = new GradientDrawable();
    private final GradientDrawable unableBackground = new GradientDrawable();

    /**
     * Stored per state so that changing only the width keeps the colour, and the reverse, when
     * applyStrokes passes both values again.
     */
    private int normalStrokeWidth, pressedStrokeWidth, unableStrokeWidth;
    private int normalStrokeColor, pressedStrokeColor, unableStrokeColor;

    public StateButton(Context context) {
        this(context, null);
    }

    public StateButton(Context context, AttributeSet attrs) {
        // Passes the AppCompat buttonStyle theme attribute, so the theme's button style still
        // applies under the state colours.
        this(context, attrs, androidx.appcompat.R.attr.buttonStyle);
    }

    public StateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StateButton);
        // With no normal colour set, the background is 0, which is fully transparent. Pressed and
        // disabled fall back to the normal colour, so one attribute gives a flat button that does
        // not change between states.
        int normalBg = a.getColor(R.styleable.StateButton_ms_normalBackgroundColor, 0);
        int pressedBg = a.getColor(R.styleable.StateButton_ms_pressedBackgroundColor, normalBg);
        int unableBg = a.getColor(R.styleable.StateButton_ms_unableBackgroundColor, normalBg);
        // One stroke width and one stroke colour from XML are used for all three states. Per-state
        // strokes are possible only through the setters.
        int strokeWidth = a.getDimensionPixelSize(R.styleable.StateButton_ms_strokeWidth, 0);
        int strokeColor = a.getColor(R.styleable.StateButton_ms_strokeColor, 0);
        float radius = a.getDimension(R.styleable.StateButton_ms_radius, 0);
        // The normal text colour defaults to whatever colour the style has already set, so a
        // button without ms_normalTextColor keeps its themed text colour.
        ColorStateList current = getTextColors();
        int normalText = a.getColor(R.styleable.StateButton_ms_normalTextColor, current.getDefaultColor());
        int pressedText = a.getColor(R.styleable.StateButton_ms_pressedTextColor, normalText);
        int unableText = a.getColor(R.styleable.StateButton_ms_unableTextColor, normalText);
        a.recycle();

        // The state order here is pressed, unable, normal, the same as in setStateTextColor. Keep
        // both orders equal if a state is added.
        StateListDrawable background = new StateListDrawable();
        background.addState(STATE_PRESSED, pressedBackground);
        background.addState(STATE_UNABLE, unableBackground);
        background.addState(STATE_NORMAL, normalBackground);
        setBackground(background);
        setStateBackgroundColor(normalBg, pressedBg, unableBg);
        setStateStrokeColor(strokeColor, strokeColor, strokeColor);
        setStateStrokeWidth(strokeWidth, strokeWidth, strokeWidth);
        setStateTextColor(normalText, pressedText, unableText);
        setRadius(radius);
    }

    public void setNormalBackgroundColor(int color) {
        normalBackground.setColor(color);
    }

    public void setPressedBackgroundColor(int color) {
        pressedBackground.setColor(color);
    }

    public void setUnableBackgroundColor(int color) {
        unableBackground.setColor(color);
    }

    public void setStateBackgroundColor(int normal, int pressed, int unable) {
        setNormalBackgroundColor(normal);
        setPressedBackgroundColor(pressed);
        setUnableBackgroundColor(unable);
    }

    /**
     * The colours are listed as pressed, unable, normal to line up with the state array order.
     * This replaces any text colour set earlier.
     */
    public void setStateTextColor(int normal, int pressed, int unable) {
        setTextColor(new ColorStateList(new int[][]{STATE_PRESSED, STATE_UNABLE, STATE_NORMAL},
                new int[]{pressed, unable, normal}));
    }

    public void setStateStrokeColor(int normal, int pressed, int unable) {
        normalStrokeColor = normal;
        pressedStrokeColor = pressed;
        unableStrokeColor = unable;
        applyStrokes();
    }

    public void setStateStrokeWidth(int normal, int pressed, int unable) {
        normalStrokeWidth = normal;
        pressedStrokeWidth = pressed;
        unableStrokeWidth = unable;
        applyStrokes();
    }

    /**
     * Sets all three drawables at once. A width of 0 means the stroke is not drawn.
     */
    private void applyStrokes() {
        normalBackground.setStroke(normalStrokeWidth, normalStrokeColor);
        pressedBackground.setStroke(pressedStrokeWidth, pressedStrokeColor);
        unableBackground.setStroke(unableStrokeWidth, unableStrokeColor);
    }

    /**
     * A single radius for every corner of all three state drawables.
     */
    public void setRadius(float radius) {
        normalBackground.setCornerRadius(radius);
        pressedBackground.setCornerRadius(radius);
        unableBackground.setCornerRadius(radius);
    }

    /**
     * Eight values, two (x, y) per corner, clockwise from the top left.
     */
    public void setRadius(float[] radii) {
        normalBackground.setCornerRadii(radii);
        pressedBackground.setCornerRadii(radii);
        unableBackground.setCornerRadii(radii);
    }
}
