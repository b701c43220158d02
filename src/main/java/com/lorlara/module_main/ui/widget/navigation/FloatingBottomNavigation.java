/*
 * A horizontal LinearLayout that lays out the main screen's bottom navigation items.
 */
package com.lorlara.module_main.ui.widget.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 主页底部导航栏, 悬浮于内容之上
 */
public class FloatingBottomNavigation extends LinearLayout {

    public FloatingBottomNavigation(Context context) {
        this(context, null);
    }

    /**
     * Orientation is forced to horizontal in code, which overrides any orientation given in XML.
     */
    public FloatingBottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
