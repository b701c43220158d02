/*
 * Decides for each gesture who handles the drag. On touch down it stops the parent from
 * intercepting. On each move it compares the distance travelled since the down point: the list
 * keeps the gesture while vertical travel is at least the horizontal, and otherwise the parent may
 * take it.
 */
package com.lorlara.library_base.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical list placed inside a horizontal pager: it keeps vertical drags for itself and leaves
 * mainly horizontal drags to the pager.
 */
public class CustomRecycleView extends RecyclerView {

    private float downX, downY;

    public CustomRecycleView(Context context) {
        super(context);
    }

    public CustomRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // For example, a move 30 px sideways and 10 px down lets the parent intercept,
                // while equal distances stay with the list.
                getParent().requestDisallowInterceptTouchEvent(dy >= dx);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
