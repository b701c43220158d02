package com.lorlara.library_common.widget.recycleview.decorator;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps of space px between the cells of a grid (none on the outer edges); with another layout
 * manager it acts as a single column.
 */
public class GridSpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public GridSpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        // Column is position modulo spanCount, so this assumes every item takes one span.
        int column = position % spanCount;
        // Each cell gives up the same total width, so the columns stay equally wide.
        outRect.left = column * space / spanCount;
        // Example: space 12 with 3 columns gives left/right of 0/8, 4/4 and 8/0. Each cell gives
        // up 8 px and the outer edges get nothing.
        outRect.right = space - (column + 1) * space / spanCount;
        // Only rows after the first get a top gap, so none appears above the grid.
        outRect.top = position >= spanCount ? space : 0;
    }
}
