// Stand-in for ChipsLayoutManager (not served by Maven Central): lays chips out in rows that wrap, with a row-length limit and per-row gravity; rows grow downwards and scroll vertically.
package com.beloo.widget.chipslayoutmanager;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver;

public class ChipsLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 1;
    public static final int VERTICAL = 2;

    private int childGravity = Gravity.CENTER;
    private int maxViewsInRow = Integer.MAX_VALUE;
    private IChildGravityResolver gravityResolver;
    /**
     * orientation is stored but never read, so VERTICAL still gives wrapping rows with vertical
     * scrolling; in the library VERTICAL lays chips out in columns that scroll horizontally.
     */
    private int orientation = HORIZONTAL;
    private boolean withLastRow;
    private int scrollOffset;
    private int contentHeight;

    private ChipsLayoutManager() {
    }

    public static Builder newBuilder(Context context) {
        return new ChipsLayoutManager().new Builder();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int count = state.getItemCount();
        int top = getPaddingTop() - scrollOffset;
        int position = 0;
        // Every item is bound and laid out on each pass, not only the visible ones as in the
        // library, so scrolling just shifts views and never recycles or adds any.
        while (position < count) {
            int rowStart = position;
            int rowWidth = 0;
            int rowHeight = 0;
            java.util.List<View> row = new java.util.ArrayList<>();
            while (position < count && row.size() < maxViewsInRow) {
                View view = recycler.getViewForPosition(position);
                addView(view);
                measureChildWithMargins(view, 0, 0);
                int w = getDecoratedMeasuredWidth(view);
                if (!row.isEmpty() && rowWidth + w > width) {
                    removeAndRecycleView(view, recycler);
                    break;
                }
                row.add(view);
                rowWidth += w;
                rowHeight = Math.max(rowHeight, getDecoratedMeasuredHeight(view));
                position++;
            }
            // A row's horizontal place comes from the gravity of its first chip, CENTER by
            // default; the library aligns rows by its row strategy and uses child gravity only
            // inside a row.
            int horizontal = (gravityResolver != null ? gravityResolver.getItemGravity(rowStart) : childGravity) & Gravity.HORIZONTAL_GRAVITY_MASK;
            int left = getPaddingLeft() + (horizontal == Gravity.CENTER_HORIZONTAL ? (width - rowWidth) / 2
                    : horizontal == Gravity.RIGHT ? width - rowWidth : 0);
            for (int i = 0; i < row.size(); i++) {
                View view = row.get(i);
                int w = getDecoratedMeasuredWidth(view);
                int h = getDecoratedMeasuredHeight(view);
                int gravity = gravityResolver != null ? gravityResolver.getItemGravity(rowStart + i) : childGravity;
                int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
                int y = top + (vertical == Gravity.CENTER_VERTICAL ? (rowHeight - h) / 2 : vertical == Gravity.BOTTOM ? rowHeight - h : 0);
                layoutDecoratedWithMargins(view, left, y, left + w, y + h);
                left += w;
            }
            top += rowHeight;
        }
        contentHeight = top + scrollOffset - getPaddingTop();
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int visible = getHeight() - getPaddingTop() - getPaddingBottom();
        int max = Math.max(0, contentHeight - visible);
        int consumed = Math.max(-scrollOffset, Math.min(dy, max - scrollOffset));
        scrollOffset += consumed;
        offsetChildrenVertical(-consumed);
        return consumed;
    }

    public class Builder {
        public Builder setChildGravity(int gravity) {
            childGravity = gravity;
            return this;
        }

        public Builder setMaxViewsInRow(int max) {
            maxViewsInRow = Math.max(1, max);
            return this;
        }

        public Builder setGravityResolver(IChildGravityResolver resolver) {
            gravityResolver = resolver;
            return this;
        }

        public StrictBuilder setOrientation(int orientation) {
            ChipsLayoutManager.this.orientation = orientation;
            return new StrictBuilder();
        }

        public ChipsLayoutManager build() {
            return ChipsLayoutManager.this;
        }
    }

    public class StrictBuilder extends Builder {
        /** Whether the last row is laid out with the same gravity as the others; rows here always are. */
        public StrictBuilder withLastRow(boolean withLastRow) {
            ChipsLayoutManager.this.withLastRow = withLastRow;
            return this;
        }
    }
}
