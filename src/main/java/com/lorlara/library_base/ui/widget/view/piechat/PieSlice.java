/*
 * One chart segment: its color, its fraction of the circle, the degree angles setData derives from
 * that fraction, and a highlight flag.
 */
package com.lorlara.library_base.ui.widget.view.piechat;

public class PieSlice {
    public int color;
    /**
     * 开始角度
     */
    public  float startAngle;
    /**
     * 扫角度
     */
    public  float sweepAngle;
    /**
     * 占比
     */
    public float percent;
    public  boolean highlighted;
    public PieSlice(int color, float percent) {
        this.color = color;
        this.percent = percent;
    }
}
