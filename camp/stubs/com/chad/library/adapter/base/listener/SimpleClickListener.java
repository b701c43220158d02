// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served): item and item-child clicks of the RecyclerView it is added to.
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Gets clicks only through the static dispatch method, not from touch events: it is added as an
 * item-touch listener so that dispatch can find it in the RecyclerView's own listener list.
 */
public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {

    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Returning false leaves every touch to the RecyclerView and its children, so scrolling
        // and the item views' own click handlers keep working.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /** A click on an item (or one of its child views) goes to the listeners added to its RecyclerView. */
    public static void dispatch(View view, BaseQuickAdapter adapter, int position, boolean child) {
        View v = view;
        // Walks up the parent chain from the clicked view; a parent that is not a View, such as
        // the window root, ends the walk with null.
        while (v != null && !(v instanceof RecyclerView)) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        if (v == null) {
            // A view that is not inside any RecyclerView produces no callbacks and no error.
            return;
        }
        try {
            // Reads the RecyclerView's private list of item-touch listeners by reflection.
            Field f = RecyclerView.class.getDeclaredField("mOnItemTouchListeners");
            f.setAccessible(true);
            // Loops over an array copy, so a callback that adds or removes listeners does not
            // disturb the loop; each callback gets the clicked view itself, not the RecyclerView.
            for (Object l : ((List<?>) f.get(v)).toArray()) {
                if (l instanceof SimpleClickListener) {
                    if (child) {
                        ((SimpleClickListener) l).onItemChildClick(adapter, view, position);
                    } else {
                        ((SimpleClickListener) l).onItemClick(adapter, view, position);
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            // If the field is missing or cannot be read, this throws an unchecked exception rather
            // than silently dropping the click.
            throw new IllegalStateException(e);
        }
    }
}
