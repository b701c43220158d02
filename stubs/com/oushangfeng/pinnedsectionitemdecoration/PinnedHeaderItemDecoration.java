// Stand-in for PinnedSectionItemDecoration (not served by Maven Central): draws the header row of the current section pinned at the top of the list, pushed up by the next header.
package com.oushangfeng.pinnedsectionitemdecoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {
    private final int[] headerTypes;
    private final boolean dividerEnabled;
    private final int dividerId;
    private Drawable divider;
    private RecyclerView.Adapter boundAdapter;
    private RecyclerView.ViewHolder headerHolder;
    private int headerPosition = RecyclerView.NO_POSITION;

    private PinnedHeaderItemDecoration(Builder builder) {
        headerTypes = builder.headerTypes;
        dividerEnabled = builder.dividerEnabled;
        dividerId = builder.dividerId;
    }

    private Drawable divider(RecyclerView parent) {
        if (divider == null && dividerEnabled && dividerId != 0) {
            divider = ContextCompat.getDrawable(parent.getContext(), dividerId);
        }
        return divider;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        Drawable d = divider(parent);
        int p = parent.getChildAdapterPosition(view);
        if (d != null && parent.getAdapter() != null && p != RecyclerView.NO_POSITION && !isHeader(parent.getAdapter(), p)) {
            outRect.set(0, 0, Math.max(0, d.getIntrinsicWidth()), Math.max(0, d.getIntrinsicHeight()));
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        Drawable d = divider(parent);
        if (d == null || parent.getAdapter() == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int p = parent.getChildAdapterPosition(child);
            if (p == RecyclerView.NO_POSITION || isHeader(parent.getAdapter(), p)) {
                continue;
            }
            int w = Math.max(0, d.getIntrinsicWidth());
            int h = Math.max(0, d.getIntrinsicHeight());
            d.setBounds(child.getLeft(), child.getBottom(), child.getRight() + w, child.getBottom() + h);
            d.draw(c);
            d.setBounds(child.getRight(), child.getTop(), child.getRight() + w, child.getBottom());
            d.draw(c);
        }
    }

    private boolean isHeader(RecyclerView.Adapter adapter, int position) {
        int type = adapter.getItemViewType(position);
        for (int t : headerTypes) {
            if (t == type) {
                return true;
            }
        }
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || parent.getChildCount() == 0) {
            return;
        }
        int first = parent.getChildAdapterPosition(parent.getChildAt(0));
        int position = RecyclerView.NO_POSITION;
        for (int p = Math.min(first, adapter.getItemCount() - 1); p >= 0; p--) {
            if (isHeader(adapter, p)) {
                position = p;
                break;
            }
        }
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (adapter != boundAdapter || position != headerPosition || headerHolder == null) {
            int type = adapter.getItemViewType(position);
            if (adapter != boundAdapter || headerHolder == null || headerHolder.getItemViewType() != type) {
                headerHolder = adapter.createViewHolder(parent, type);
            }
            adapter.bindViewHolder(headerHolder, position);
            boundAdapter = adapter;
            headerPosition = position;
            View header = headerHolder.itemView;
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        }
        View header = headerHolder.itemView;
        int offset = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int p = parent.getChildAdapterPosition(child);
            if (p > position && p != RecyclerView.NO_POSITION && isHeader(adapter, p)) {
                if (child.getTop() > 0 && child.getTop() < header.getHeight()) {
                    offset = child.getTop() - header.getHeight();
                }
                break;
            }
        }
        c.save();
        c.translate(parent.getPaddingLeft(), parent.getPaddingTop() + offset);
        header.draw(c);
        c.restore();
    }

    public static class Builder {
        private final int[] headerTypes;
        private boolean headerClickDisabled;
        private boolean dividerEnabled;
        private int dividerId;

        public Builder(int... pinnedHeaderTypes) {
            headerTypes = pinnedHeaderTypes;
        }

        /** The pinned header is only drawn, so it takes no clicks either way. */
        public Builder disableHeaderClick(boolean disable) {
            headerClickDisabled = disable;
            return this;
        }

        public Builder setDividerId(int dividerId) {
            this.dividerId = dividerId;
            return this;
        }

        /** Draws the divider drawable below and right of each non-header row. */
        public Builder enableDivider(boolean enable) {
            dividerEnabled = enable;
            return this;
        }

        public PinnedHeaderItemDecoration create() {
            return new PinnedHeaderItemDecoration(this);
        }
    }
}
