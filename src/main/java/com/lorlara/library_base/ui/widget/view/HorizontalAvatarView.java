/*
 * Rebuilds its children on each setData call: at most three image views, each 30 dp square and
 * placed 22 dp right of the previous one, so neighbours overlap by 8 dp. The adapter creates every
 * view and loads its picture. Without an adapter or data, the row is simply emptied.
 */
package com.lorlara.library_base.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

/**
 * Row of up to three overlapping round avatars; with more people the third shows the "more"
 * picture (the adapter is told so through hasMore).
 */
public class HorizontalAvatarView extends FrameLayout {

    private static final int MAX_SHOWN = 3;

    private AvatarAdapter adapter;

    public HorizontalAvatarView(Context context) {
        this(context, null);
    }

    public HorizontalAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(AvatarAdapter adapter) {
        this.adapter = adapter;
    }

    @SuppressWarnings("unchecked")
    public <T> void setData(List<T> data) {
        removeAllViews();
        if (adapter == null || data == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (30 * density);
        int step = (int) (22 * density);
        int shown = Math.min(data.size(), MAX_SHOWN);
        for (int i = 0; i < shown; i++) {
            ImageView imageView = adapter.createImageView(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMarginStart(i * step);
            addView(imageView, params);
            // Only the third view of a list longer than three gets hasMore. With five people the
            // views show items 0 to 2, and every load also receives the total of 5.
            boolean hasMore = i == MAX_SHOWN - 1 && data.size() > MAX_SHOWN;
            adapter.loadImage(getContext(), imageView, data.get(i), hasMore, data.size());
        }
    }
}
