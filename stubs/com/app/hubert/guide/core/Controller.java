// Stand-in for NewbieGuide (not served by Maven Central): puts the guide layer over the activity's decor view: dim background with the highlights cut out, the page layout on top; highlight taps go to their click listener.
package com.app.hubert.guide.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;

/**
 * Only the first page of a guide is ever put on screen, and the label is remembered as a plain
 * shown flag; NewbieGuide steps through every added page and counts shows per label against a
 * limit.
 */
public class Controller {
    private final Builder builder;
    private FrameLayout layer;

    Controller(Builder builder) {
        this.builder = builder;
    }

    void show() {
        SharedPreferences prefs = builder.activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
        if (builder.pages.isEmpty() || !builder.alwaysShow && prefs.getBoolean(builder.label, false)) {
            return;
        }
        prefs.edit().putBoolean(builder.label, true).apply();
        layer = new GuideLayer(builder.activity, builder.pages.get(0));
        ((ViewGroup) builder.activity.getWindow().getDecorView()).addView(layer,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void remove() {
        if (layer != null && layer.getParent() instanceof ViewGroup) {
            ((ViewGroup) layer.getParent()).removeView(layer);
        }
        layer = null;
    }

    @SuppressLint("ViewConstructor")
    private class GuideLayer extends FrameLayout {
        private final GuidePage page;
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

        GuideLayer(Context context, GuidePage page) {
            super(context);
            this.page = page;
            setWillNotDraw(false);
            setClickable(true);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            if (page.layoutResId != 0) {
                View view = LayoutInflater.from(context).inflate(page.layoutResId, this, false);
                addView(view);
                if (page.onLayoutInflatedListener != null) {
                    page.onLayoutInflatedListener.onLayoutInflated(view, Controller.this);
                }
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(page.backgroundColor);
            for (int i = 0; i < page.highlightRects.size(); i++) {
                RectF rect = page.highlightRects.get(i);
                HighLight.Shape shape = page.highlightShapes.get(i);
                if (shape == HighLight.Shape.CIRCLE) {
                    canvas.drawCircle(rect.centerX(), rect.centerY(), Math.max(rect.width(), rect.height()) / 2, clear);
                } else if (shape == HighLight.Shape.OVAL) {
                    canvas.drawOval(rect, clear);
                } else if (shape == HighLight.Shape.ROUND_RECTANGLE) {
                    // The corner radius is fixed at 16 px in this stub, whereas NewbieGuide takes
                    // a round value per highlight.
                    canvas.drawRoundRect(rect, 16, 16, clear);
                } else {
                    canvas.drawRect(rect, clear);
                }
            }
            canvas.restoreToCount(save);
            for (int i = 0; i < page.highlightRects.size(); i++) {
                HighlightOptions options = page.highlightOptions.get(i);
                if (options != null && options.onHighlightDrewListener != null) {
                    options.onHighlightDrewListener.onHighlightDrew(canvas, page.highlightRects.get(i));
                }
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() != MotionEvent.ACTION_UP) {
                return true;
            }
            for (int i = 0; i < page.highlightRects.size(); i++) {
                HighlightOptions options = page.highlightOptions.get(i);
                if (page.highlightRects.get(i).contains(event.getX(), event.getY()) && options != null && options.onClickListener != null) {
                    options.onClickListener.onClick(this);
                    return true;
                }
            }
            if (page.everywhereCancelable) {
                remove();
            }
            return true;
        }
    }
}
