/*
 * Click listener for one child view inside a RecyclerViewBaseAdapter row. It keeps the listener,
 * holder, bind-time position, adapter and view id, and on click passes them and the clicked view
 * to the adapter's static dispatchChildClick, which reads the item only then.
 */
package com.lorlara.library_base.ui.adapter;

import android.view.View;

public final class ChildClickListener implements View.OnClickListener {
    public final OnChildClickListener listener;
    public final RecyclerViewBaseAdapter.MyViewHolder holder;
    public final int position;
    public final RecyclerViewBaseAdapter adapter;
    public final int viewId;

    public ChildClickListener(OnChildClickListener listener, RecyclerViewBaseAdapter.MyViewHolder holder, int position, RecyclerViewBaseAdapter adapter, int viewId) {
        this.listener = listener;
        this.holder = holder;
        this.position = position;
        this.adapter = adapter;
        this.viewId = viewId;
    }

    @Override
    public final void onClick(View view) {
        RecyclerViewBaseAdapter.dispatchChildClick(this.listener, this.holder, this.position, this.adapter, this.viewId, view);
    }
}
