/*
 * Adds a play path, a play URL and an int second value to a RelativeLayout so the rich text editor
 * can keep them on the view; there is no other behaviour.
 */
package com.lorlara.module_teacher_homework.ui.widget.richtext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RichText界面的 RelativeLayout，自定义带属性的 RelativeLayout
 */
public class DataRelativeLayout extends RelativeLayout {

    /**
     * All three start null or 0 and change only through their setters.
     */
    private String playPath;
    private String playUrl;
    private int second;

    /**
     * Unlike DataImageView, each constructor calls RelativeLayout directly rather than chaining.
     */
    public DataRelativeLayout(Context context) {
        super(context);
    }

    public String getPlayPath() {
        return playPath;
    }

    public void setPlayPath(String playPath) {
        this.playPath = playPath;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public DataRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DataRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
