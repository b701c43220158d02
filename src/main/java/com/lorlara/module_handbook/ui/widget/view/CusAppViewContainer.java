/*
 * A LinearLayout subclass with no behaviour of its own, whose three constructors all chain down to
 * the platform's three-argument LinearLayout constructor.
 */
package com.lorlara.module_handbook.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 自定义View 容器类
 */
public class CusAppViewContainer extends LinearLayout {
    public CusAppViewContainer(Context context) {
        // Passes null attributes and, through the next constructor, a zero default style, so every
        // construction path ends in the same super call.
        this(context, null);
    }

    public CusAppViewContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CusAppViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
