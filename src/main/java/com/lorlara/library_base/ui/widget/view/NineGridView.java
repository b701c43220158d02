/*
 * Lays out picture cells in rows of equal squares. setImageAdapter rebuilds the children from the
 * adapter, reuses earlier views as convertView and picks the column count. onMeasure sizes every
 * cell from the available width, and onLayout places cells left to right and top to bottom, using
 * the measured size plus spacing. A single picture keeps its own aspect ratio once
 * setSingleImageSize has set both sides.
 */
package com.lorlara.library_base.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of up to nine pictures: one picture at its own size, two or four in two columns, otherwise
 * three columns. When the total is larger than the shown cells, the last cell gets a "+N" overlay.
 */
public class NineGridView extends ViewGroup {

    public interface NineGridAdapter<T> {
        View getView(int index, View convertView);

        int getCount();
    }

    public interface OnImageClickListener {
        void onImageClick(int position, View view);
    }

    private static final int MAX_COUNT = 9;

    /**
     * 5 dp, used between columns and between rows but not around the edges.
     */
    private final int spacing;
    /**
     * Only children that are ImageViews are collected, so these indices match grid positions only
     * when the adapter returns ImageViews.
     */
    private final List<ImageView> imageViews = new ArrayList<>();
    private NineGridAdapter<?> adapter;
    private OnImageClickListener clickListener;
    private int singleWidth, singleHeight;
    private int columns = 3;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (5 * getResources().getDisplayMetrics().density);
    }

    public void setSingleImageSize(int width, int height) {
        singleWidth = width;
        singleHeight = height;
        requestLayout();
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        clickListener = listener;
    }

    /** The cells created for the current adapter, in order. */
    public List<ImageView> getImageViewList() {
        return imageViews;
    }

    /** Fills the grid from adapter; totalCount is the number of pictures there are in all. */
    public void setImageAdapter(NineGridAdapter<?> adapter, int totalCount) {
        this.adapter = adapter;
        // The adapter may report more than nine items; only the first nine become cells.
        int count = Math.min(adapter.getCount(), MAX_COUNT);
        columns = count == 2 || count == 4 ? 2 : 3;
        List<ImageView> old = new ArrayList<>(imageViews);
        removeAllViews();
        imageViews.clear();
        for (int i = 0; i < count; i++) {
            // The view that held index i before is offered back for reuse. getView must return a
            // non-null view for every index.
            View view = adapter.getView(i, i < old.size() ? old.get(i) : null);
            final int position = i;
            // The listener field is read when a click happens, so setOnImageClickListener may be
            // called before or after the adapter is set.
            view.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onImageClick(position, v);
                }
            });
            // Only the last cell shows the count of pictures left over: 12 in total with 9 shown
            // gives "+3". A total not above the shown count hides it.
            if (view instanceof NineGridImageView) {
                ((NineGridImageView) view).setOverlayText(i == count - 1 ? totalCount - count : 0, 0);
            }
            if (view instanceof ImageView) {
                imageViews.add((ImageView) view);
            }
            addView(view, generateDefaultLayoutParams());
        }
        requestLayout();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (count == 0) {
            setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
            return;
        }
        int cellWidth, cellHeight;
        // A single picture of known size is scaled to fit the width but never enlarged, so 600×400
        // in 300 px of width becomes 300×200.
        if (count == 1 && singleWidth > 0 && singleHeight > 0) {
            cellWidth = Math.min(singleWidth, Math.max(width, 0));
            cellHeight = singleHeight * cellWidth / singleWidth;
        } else {
            // For example, 320 px of width, 10 px spacing and three columns give cells of (320 −
            // 20) / 3 = 100 px.
            cellWidth = cellHeight = Math.max(0, (width - spacing * (columns - 1)) / columns);
        }
        int spec = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY);
        int hSpec = MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(spec, hSpec);
        }
        // Rows round up, so five cells in three columns take two rows, which in the example above
        // is 2 × 100 + 10 px plus padding.
        int rows = count == 1 ? 1 : (count + columns - 1) / columns;
        int height = rows * cellHeight + (rows - 1) * spacing + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        // A lone cell sits at the top left, whether it uses its own size or a three-column square.
        int cols = count == 1 ? 1 : columns;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int row = i / cols;
            int col = i % cols;
            int left = getPaddingLeft() + col * (child.getMeasuredWidth() + spacing);
            int top = getPaddingTop() + row * (child.getMeasuredHeight() + spacing);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
