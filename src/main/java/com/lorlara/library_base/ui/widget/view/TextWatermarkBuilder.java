/*
 * Overlays a repeating, rotated text watermark on an activity's content area or on any view group.
 * The single shared builder holds the text, color, size and angle, set through chained setters.
 * Each show call copies those values into a new drawable and sets it as the background of a
 * full-size FrameLayout, which is added after the target's existing children so it draws over
 * them. The drawable lays the text in staggered rows across the rotated canvas each time it is
 * drawn.
 */
package com.lorlara.library_base.ui.widget.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;

/**
 * 功能：水印工具类
 */
public class TextWatermarkBuilder {

    /**
     * Created lazily by getInstance; setter changes persist and affect every later show call.
     */
    private static TextWatermarkBuilder instance=null;

    //水印文字
    private String text = "";
    //文字颜色
    private int textColor = 0xAEAEAEAE;
    //文字大小（sp）
    private float textSize = 18;
    //水印角度
    private float rotation = -25.0f;


    /**
     * Holds its own copy of the settings, so changing the builder later does not alter an overlay
     * already shown.
     */
    private class WatermarkDrawable extends Drawable {
        private Paint p = new Paint();

        //文字内容
        private String text;
        //画笔颜色
        private int color;
        //字体大小
        private float textSize;
        //水印文字的角度
        private float angle;

        @Override
        public void draw(@NonNull Canvas canvas) {
            // Right and bottom serve as the size because a view background's bounds start at the
            // origin.
            int width = getBounds().right;
            int height = getBounds().bottom;

            //用勾股定理求角线长度
            int lineWidth = (int) Math.sqrt(width * width + height * height);

            //重置画笔
            p.setColor(color);
            // The size is stored in sp and converted to pixels at draw time.
            p.setTextSize(SizeUtils.sp2px(textSize));
            p.setAntiAlias(true);
            float textWidth = p.measureText(text);

            //画背景。透明
            canvas.drawColor(android.graphics.Color.TRANSPARENT);

            //旋转画出文字水印。
            canvas.rotate(angle);
            //水印布局：逐行平铺，奇数行错开一个文字宽度
            int per = lineWidth / 10;
            // 间距为0时无法前进，跳过绘制
            if (per > 0 && textWidth > 0) {
                int row = 0;
                // Gives about ten rows, with py stepping from per up to the diagonal.
                for (int py = per; py <= lineWidth; py += per) {
                    // Copies repeat every two text widths, and odd rows shift by one width so they
                    // alternate. Example: with 200 px text in a 1080 px view, row 0 draws at
                    // -1080, -680 … 920 and row 1 at -880, -480 … 720.
                    for (float px = -width + (row % 2) * textWidth; px < width; px += 2 * textWidth) {
                        canvas.drawText(text, px, py, p);
                    }
                    row++;
                }
            }

            canvas.save();
            canvas.restore();
        }

        @Override
        public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            // Translucent because the background is left clear and only the text pixels are
            // painted.
            return PixelFormat.TRANSLUCENT;
        }
    }

    private TextWatermarkBuilder() {
    }

    public static TextWatermarkBuilder getInstance() {
        if (instance == null) {
            synchronized (TextWatermarkBuilder.class) {
                instance = new TextWatermarkBuilder();
            }
        }
        return instance;
    }

    /**
     * Each setter returns the shared instance so calls can be chained.
     */
    public TextWatermarkBuilder setRotation(float rotation) {
        this.rotation = rotation;
        return instance;
    }

    public TextWatermarkBuilder setText(String text) {
        this.text = text;
        return instance;
    }

    public TextWatermarkBuilder setTextColor(int textColor) {
        this.textColor = textColor;
        return instance;
    }

    public TextWatermarkBuilder setTextSize(float textSize) {
        this.textSize = textSize;
        return instance;
    }

    /**
     * Uses the text stored in the builder.
     */
    public void showOnActivity(Activity activity) {
        showOnActivityWithText(activity, text);
    }

    public void showOnActivityWithText(Activity activity, String text) {
        WatermarkDrawable watermarkDrawable = new WatermarkDrawable();
        watermarkDrawable.text = text;
        watermarkDrawable.color = textColor;
        watermarkDrawable.textSize = textSize;
        watermarkDrawable.angle = rotation;

        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout frameLayout = new FrameLayout(activity);
        frameLayout.setLayoutParams(layoutParams);
        frameLayout.setBackground(watermarkDrawable);

        // Each call adds one more overlay, so repeated calls stack watermarks. The plain
        // FrameLayout has no listeners and does not consume touches, so views beneath still
        // receive them.
        content.addView(frameLayout);
    }

    public void showInGroup(Context context, ViewGroup viewGroup) {
        showInGroupWithText(context, viewGroup, text);
    }

    public void showInGroupWithText(Context context, ViewGroup viewGroup, String text) {
        WatermarkDrawable watermarkDrawable = new WatermarkDrawable();
        watermarkDrawable.text = text;
        watermarkDrawable.color = textColor;
        watermarkDrawable.textSize = textSize;
        watermarkDrawable.angle = rotation;

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setLayoutParams(layoutParams);
        frameLayout.setBackground(watermarkDrawable);

        // As with the activity variant, the overlay goes after the group's existing children and
        // each call adds another one.
        viewGroup.addView(frameLayout);
    }
}
