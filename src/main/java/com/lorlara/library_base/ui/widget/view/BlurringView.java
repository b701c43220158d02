/*
 * onDraw does the whole job on every frame. It renders the blurred view into a reused bitmap one
 * eighth the size, blurs it with boxBlur (one pass of pass along rows, then one along columns),
 * and draws it stretched back over this view's bounds. The bitmap is the only state kept between
 * frames, and it is reallocated only when the size changes.
 */
package com.lorlara.library_base.ui.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows a blurred copy of another view (the blurred view) lying under it: the other view is drawn
 * small, box-blurred and stretched over this one. Call invalidate() to take a new copy.
 */
public class BlurringView extends View {

    /**
     * Both sides are divided by 8. For example, a 400 x 240 view is blurred as a 50 x 30 bitmap,
     * so each blurred pixel covers 8 screen pixels and the blur spreads eight times wider on
     * screen.
     */
    private static final int DOWNSAMPLE = 8;
    /**
     * Each output pixel averages up to 2 * 3 + 1 = 7 neighbours per pass.
     */
    private static final int RADIUS = 3;

    /**
     * FILTER_BITMAP_FLAG smooths the eightfold stretch when the small bitmap is drawn over the
     * full view.
     */
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect dest = new Rect();
    private View blurredView;
    private Bitmap bitmap;

    public BlurringView(Context context) {
        this(context, null);
    }

    public BlurringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBlurredView(View blurredView) {
        this.blurredView = blurredView;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until a view has been set and laid out with a non-zero size.
        if (blurredView == null || blurredView.getWidth() == 0 || blurredView.getHeight() == 0) {
            return;
        }
        // Math.max keeps the bitmap at least 1 pixel wide and high. A 5-pixel-wide view gives 5 /
        // 8 = 0, which createBitmap would otherwise reject.
        int w = Math.max(1, getWidth() / DOWNSAMPLE);
        int h = Math.max(1, getHeight() / DOWNSAMPLE);
        if (bitmap == null || bitmap.getWidth() != w || bitmap.getHeight() != h) {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        // The bitmap is reused, so it is cleared to keep transparent parts of the blurred view
        // from showing the previous frame.
        bitmap.eraseColor(0);
        Canvas small = new Canvas(bitmap);
        // Scale is set before translate, so the offset below is given in full-size pixels and
        // shrinks with the drawing.
        small.scale(1f / DOWNSAMPLE, 1f / DOWNSAMPLE);
        // Shifts by the difference of the two views' parent-relative getX/getY, so the part lying
        // under this view lands at the bitmap origin.
        small.translate(blurredView.getX() - getX(), blurredView.getY() - getY());
        blurredView.draw(small);
        boxBlur(bitmap);
        dest.set(0, 0, getWidth(), getHeight());
        canvas.drawBitmap(bitmap, null, dest, paint);
    }

    /** One horizontal and one vertical pass of a box blur over all four channels. */
    private static void boxBlur(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] out = new int[pixels.length];
        // The horizontal pass walks each row (step 1, rows w apart) from pixels into out.
        pass(pixels, out, w, h, 1, w);
        // The second pass swaps length and lines and uses step w, so it walks columns, reading the
        // horizontal result and writing back into pixels.
        pass(out, pixels, h, w, w, 1);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    private static void pass(int[] in, int[] out, int length, int lines, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges, so n varies: i = 0 averages indices 0 to 3
                // with n = 4, while an inner pixel uses 7.
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(length - 1, i + RADIUS); k++) {
                    int c = in[base + k * step];
                    // >>> keeps alpha unsigned. Each channel sum is at most 7 * 255, so it fits in
                    // an int.
                    a += c >>> 24;
                    r += (c >> 16) & 0xFF;
                    g += (c >> 8) & 0xFF;
                    b += c & 0xFF;
                    n++;
                }
                out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
