/*
 * Builds two-state backgrounds for selectable views: each builder returns a StateListDrawable that
 * shows one drawable while the view is selected and an outlined shape otherwise. Colors, icons and
 * dp sizes are resolved through the application object from Utils.getApp(), so no Context is
 * passed in. A color argument of 0 picks the resource default and any other int is used as an ARGB
 * color, which means fully transparent black cannot be requested.
 */
package com.lorlara.library_base.utils;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.Utils;
import com.lorlara.library_base.R;

/**
 * 选中态 StateListDrawable 构建工具
 */
public class DrawableFactory {

    /** 复选框样式：勾图标（tintColor=0 用 skin_theme） */
    public static StateListDrawable checkboxSelector(int tintColor) {
        Drawable checkDrawable = Utils.getApp().getResources().getDrawable(R.mipmap.ic_checkbox_select);
        // ColorStateList.valueOf applies one color to every state, e.g. tintColor 0 tints the tick
        // with skin_theme and 0xFFFF0000 tints it red.
        ColorStateList csl = ColorStateList.valueOf(tintColor != 0 ? tintColor : Utils.getApp().getResources().getColor(R.color.skin_theme));
        checkDrawable.setTintList(csl);
        GradientDrawable normal = new GradientDrawable();
        normal.setColor(Utils.getApp().getResources().getColor(R.color.white));
        normal.setShape(GradientDrawable.OVAL);
        // dp2px scales by screen density, e.g. 1dp becomes 3px at density 3.0.
        normal.setStroke(SizeUtils.dp2px(1), Utils.getApp().getResources().getColor(R.color.gray_DDDDDD));
        StateListDrawable stateDrawable = new StateListDrawable();
        // States are checked in the order added and the first match wins; the empty state set
        // matches every view, so it has to come after the selected entry or the selected look
        // would never show. Every builder here keeps this order.
        stateDrawable.addState(new int[]{android.R.attr.state_selected}, checkDrawable);
        stateDrawable.addState(new int[]{}, normal);
        return stateDrawable;
    }

    /** 描边圆形：6dp accent 描边（0=默认 purple） */
    public static StateListDrawable strokedSelector(int accentColor) {
        GradientDrawable selected = new GradientDrawable();
        selected.setColor(Utils.getApp().getResources().getColor(R.color.white));
        selected.setShape(GradientDrawable.OVAL);
        // GradientDrawable keeps the stroke inside the bounds, so on a 24dp view a 6dp ring leaves
        // a 12dp white center.
        selected.setStroke(SizeUtils.dp2px(6), accentColor != 0 ? accentColor : Utils.getApp().getResources().getColor(R.color.purple_FF96065E));
        GradientDrawable normal = new GradientDrawable();
        normal.setColor(Utils.getApp().getResources().getColor(R.color.white));
        normal.setShape(GradientDrawable.OVAL);
        normal.setStroke(SizeUtils.dp2px(1), Utils.getApp().getResources().getColor(R.color.gray_DDDDDD));
        StateListDrawable stateDrawable = new StateListDrawable();
        stateDrawable.addState(new int[]{android.R.attr.state_selected}, selected);
        stateDrawable.addState(new int[]{}, normal);
        return stateDrawable;
    }

    /** 描边圆形：自定义描边色和宽度（0=默认 purple） */
    public static StateListDrawable strokeWidthSelector(int accentColor, int strokeWidthDp) {
        GradientDrawable selected = new GradientDrawable();
        selected.setColor(Utils.getApp().getResources().getColor(R.color.white));
        selected.setShape(GradientDrawable.OVAL);
        // Same as strokedSelector except the selected ring width comes from strokeWidthDp, so
        // strokeWidthSelector(c, 6) draws the same as strokedSelector(c).
        selected.setStroke(SizeUtils.dp2px(strokeWidthDp), accentColor != 0 ? accentColor : Utils.getApp().getResources().getColor(R.color.purple_FF96065E));
        GradientDrawable normal = new GradientDrawable();
        normal.setColor(Utils.getApp().getResources().getColor(R.color.white));
        normal.setShape(GradientDrawable.OVAL);
        normal.setStroke(SizeUtils.dp2px(1), Utils.getApp().getResources().getColor(R.color.gray_DDDDDD));
        StateListDrawable stateDrawable = new StateListDrawable();
        stateDrawable.addState(new int[]{android.R.attr.state_selected}, selected);
        stateDrawable.addState(new int[]{}, normal);
        return stateDrawable;
    }

    /** 圆角矩形：边框色写入 accentColor（0=默认 skin_theme） */
    public static StateListDrawable roundedSelector(int accentColor) {
        GradientDrawable selected = new GradientDrawable();
        // Both states share this fill and the 16dp corner radius, so selecting only swaps the 1dp
        // outline for a 3dp one in the accent color.
        selected.setColor(Utils.getApp().getResources().getColor(R.color.gray_FFFAFAFA));
        selected.setShape(GradientDrawable.RECTANGLE);
        selected.setCornerRadius(SizeUtils.dp2px(16));
        selected.setStroke(SizeUtils.dp2px(3), accentColor != 0 ? accentColor : Utils.getApp().getResources().getColor(R.color.skin_theme));
        GradientDrawable normal = new GradientDrawable();
        normal.setColor(Utils.getApp().getResources().getColor(R.color.gray_FFFAFAFA));
        normal.setShape(GradientDrawable.RECTANGLE);
        normal.setCornerRadius(SizeUtils.dp2px(16));
        normal.setStroke(SizeUtils.dp2px(1), Utils.getApp().getResources().getColor(R.color.gray_EEEEEE));
        StateListDrawable stateDrawable = new StateListDrawable();
        stateDrawable.addState(new int[]{android.R.attr.state_selected}, selected);
        stateDrawable.addState(new int[]{}, normal);
        return stateDrawable;
    }

    /** 简单：灰色圆形，无选中态（FFF5F5F5/DDDDDD） */
    public static StateListDrawable plainSelector() {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(Utils.getApp().getResources().getColor(R.color.gray_FFF5F5F5));
        gd.setShape(GradientDrawable.OVAL);
        gd.setStroke(SizeUtils.dp2px(1), Utils.getApp().getResources().getColor(R.color.gray_DDDDDD));
        StateListDrawable stateDrawable = new StateListDrawable();
        // Only the catch-all empty state set is added, so the drawable looks the same whether or
        // not the view is selected.
        stateDrawable.addState(new int[]{}, gd);
        return stateDrawable;
    }

}
