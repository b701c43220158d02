// Stand-in for PickerView (not served by Maven Central): a wheel of text rows, the middle one in the center colour.
package org.jaaksi.pickerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

public class PickerView<T> extends BasePickerView<T> {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int centerColor = Color.BLACK;
    private int outColor = Color.GRAY;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setColor(int centerColor, int outColor) {
        this.centerColor = centerColor;
        this.outColor = outColor;
        invalidate();
    }

    @Override
    protected void drawItem(Canvas canvas, T data, int position, float offset, int top, int itemHeight) {
        float distance = Math.min(1f, Math.abs(offset));
        float density = getResources().getDisplayMetrics().scaledDensity;
        paint.setTextSize(density * (18 - 3 * distance));
        paint.setColor(distance < 0.5f ? centerColor : outColor);
        Paint.FontMetrics m = paint.getFontMetrics();
        float baseline = top + itemHeight / 2f - (m.ascent + m.descent) / 2;
        canvas.drawText(data == null ? "" : data.toString(), getWidth() / 2f, baseline, paint);
    }
}
