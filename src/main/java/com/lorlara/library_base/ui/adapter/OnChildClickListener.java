/*
 * Receives a child click: holder, bind-time position, item, view id.
 */
package com.lorlara.library_base.ui.adapter;

public interface OnChildClickListener<T> {

    void onChildClick(RecyclerViewBaseAdapter.MyViewHolder holder, int position, T item, int id);
}
