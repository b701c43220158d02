/*
 * Makes rows of one adapter view type take the full width of a list laid out by a
 * GridLayoutManager or a StaggeredGridLayoutManager. The grid case is set once per list by
 * replacing its span-size lookup. The staggered case must be applied to each holder, because a
 * staggered layout keeps the full-span flag in each item's own layout params.
 */
package com.lorlara.camp.util;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;

/**
 * Rows of one view type (headers) span the whole width of grid and staggered lists.
 */
public class FullSpanUtil {

    public static void setFullSpanByViewType(RecyclerView recyclerView, final RecyclerView.Adapter adapter, final int viewType) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) lm;
            // The previous lookup is kept so that rows of other types keep their old span sizes;
            // calling this twice on one list chains the two lookups.
            final GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With a span count of 4, for example, a row of the chosen type gets 4 spans,
                    // and any other row gets what the earlier lookup gave (1 for the default
                    // lookup).
                    return adapter.getItemViewType(position) == viewType ? grid.getSpanCount() : old.getSpanSize(position);
                }
            });
        }
    }

    public static void setHolderFullSpan(RecyclerView.ViewHolder holder, RecyclerView.Adapter adapter, int viewType) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Nothing changes for other layout params, such as those of a plain grid; the view type is
        // read at the holder's layout position.
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams && adapter.getItemViewType(holder.getLayoutPosition()) == viewType) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }
}
