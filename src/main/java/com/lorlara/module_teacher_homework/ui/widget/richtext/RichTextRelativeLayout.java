/*
 * Marks a RelativeLayout in the rich text editor with a String type, read back through getType; it
 * adds no layout behaviour.
 */
package com.lorlara.module_teacher_homework.ui.widget.richtext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RichText界面的 RelativeLayout，自定义带属性的 RelativeLayout
 */
public class RichTextRelativeLayout extends RelativeLayout {

    /**
     * Null until setType is called; no value is checked.
     */
    private String type;

    public RichTextRelativeLayout(Context context) {
        super(context);
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public RichTextRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichTextRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
