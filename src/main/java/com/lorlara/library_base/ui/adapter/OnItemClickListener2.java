/*
 * Receives a row click with holder, bind-time position and item.
 */
package com.lorlara.library_base.ui.adapter;

public interface OnItemClickListener2<T> {

    void onItemClick(RecyclerViewBaseAdapter.MyViewHolder holder, int position, T item);

}
