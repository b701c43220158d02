/*
 * Same bind-time capture as ChildClickListener, but typed to RVEmptyViewBaseAdapter. On click it
 * forwards the listener, holder, position, view id and clicked view to that adapter's static
 * onItemChildClick, which receives them at the moment of the click.
 */
package com.lorlara.library_base.ui.adapter;

import android.view.View;

public final class EmptyViewClickListener implements View.OnClickListener {
    public final OnChildClickListener listener;
    public final RecyclerViewBaseAdapter.MyViewHolder holder;
    public final int position;
    public final RVEmptyViewBaseAdapter adapter;
    public final int viewId;

    public EmptyViewClickListener(OnChildClickListener listener, RecyclerViewBaseAdapter.MyViewHolder holder, int position, RVEmptyViewBaseAdapter adapter, int viewId) {
        this.listener = listener;
        this.holder = holder;
        this.position = position;
        this.adapter = adapter;
        this.viewId = viewId;
    }

    @Override
    public final void onClick(View view) {
        RVEmptyViewBaseAdapter.onItemChildClick(this.listener, this.holder, this.position, this.adapter, this.viewId, view);
    }
}
