// Stand-in for NewbieGuide (not served by Maven Central): one page of a guide: dim colour, highlights and a tip layout.
package com.app.hubert.guide.model;

import android.graphics.RectF;

import com.app.hubert.guide.listener.OnLayoutInflatedListener;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {
    public final List<RectF> highlightRects = new ArrayList<>();
    public final List<HighLight.Shape> highlightShapes = new ArrayList<>();
    public final List<HighlightOptions> highlightOptions = new ArrayList<>();
    public int backgroundColor = 0xB2000000;
    public boolean everywhereCancelable = true;
    public int layoutResId;
    public OnLayoutInflatedListener onLayoutInflatedListener;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    /** rectF is in screen coordinates. */
    public GuidePage addHighLightWithOptions(RectF rectF, HighLight.Shape shape, HighlightOptions options) {
        highlightRects.add(rectF);
        highlightShapes.add(shape);
        highlightOptions.add(options);
        return this;
    }

    /**
     * clickToDismissIds is ignored in this stub; in NewbieGuide, tapping a view with one of these
     * ids closes the page.
     */
    public GuidePage setLayoutRes(int resId, int... clickToDismissIds) {
        layoutResId = resId;
        return this;
    }

    public GuidePage setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
        onLayoutInflatedListener = listener;
        return this;
    }

    public GuidePage setEverywhereCancelable(boolean cancelable) {
        everywhereCancelable = cancelable;
        return this;
    }

    public GuidePage setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }
}
