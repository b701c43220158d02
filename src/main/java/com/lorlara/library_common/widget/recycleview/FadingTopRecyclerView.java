package com.lorlara.library_common.widget.recycleview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView whose top edge fades out (only the top) and whose height can be capped.
 */
public class FadingTopRecyclerView extends RecyclerView {

    private int maxHeight = -1;

    public FadingTopRecyclerView(Context context) {
        this(context, null);
    }

    public FadingTopRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FadingTopRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setVerticalFadingEdgeEnabled(true);
    }

    @Override
    protected float getBottomFadingEdgeStrength() {
        // Zero strength removes the bottom fade, while the top edge keeps the default fade.
        return 0f;
    }

    /** Caps the measured height at maxHeight px; a negative value removes the cap. */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (maxHeight >= 0) {
            // This replaces the parent's spec. AT_MOST lets a short list wrap its items and stops
            // a long one at maxHeight; for example, 300 gives at most 300 px.
            heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
