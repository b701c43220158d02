// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served): item click listener added with addOnItemTouchListener.
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Add with addOnItemTouchListener. It hears clicks on data rows only, not headers, footers or the
 * empty view.
 */
public abstract class OnItemClickListener extends SimpleClickListener {

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        onSimpleItemClick(adapter, view, position);
    }

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);
}
