package com.lorlara.module_teacher_placebooking.ui.widget.view.recycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * One cell of the place grid: a layout around the cell's text.
 */
public class GirdItemView extends LinearLayout {

    public GirdItemView(Context context) {
        super(context);
    }

    /**
     * Used when the view is inflated from XML. Both constructors only pass through to
     * LinearLayout.
     */
    public GirdItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
